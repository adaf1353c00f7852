/*
 * Jetty websocket servlet that creates an NmpTreeSocket for each connection and sets the idle
 * timeout to 90,000,000 ms, which is 25 hours.
 */
package com.selvevio.client_server.server.launcher.websockets.nmpTree;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class NmpTreeServlet extends WebSocketServlet {
	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(NmpTreeSocket.class);
		factory.getPolicy().setIdleTimeout(90000000);
	}
}
