/*
 * Registers TreeSocket as the handler for each WebSocket connection on this servlet, and lets idle
 * connections stay open for 90,000,000 milliseconds.
 */
package com.selvevio.client_server.server.launcher.websockets.tree;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class TreeServlet extends WebSocketServlet {

	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(TreeSocket.class);
		factory.getPolicy().setIdleTimeout(90_000_000);// 25h
	}

}
