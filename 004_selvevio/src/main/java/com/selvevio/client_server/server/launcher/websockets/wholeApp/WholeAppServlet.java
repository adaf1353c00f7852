/*
 * Jetty WebSocket servlet that hands each upgraded connection to a WholeAppSocket instance and
 * sets a long idle timeout.
 */
package com.selvevio.client_server.server.launcher.websockets.wholeApp;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class WholeAppServlet extends WebSocketServlet {

	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(WholeAppSocket.class);
		// The value is in milliseconds, and Jetty closes a connection that stays idle longer than
		// this.
		factory.getPolicy().setIdleTimeout(90_000_000);// 25h
	}

}
