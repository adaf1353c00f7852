/*
 * Registers TopologySocket as the handler for each WebSocket connection on this servlet, and lets
 * idle connections stay open for 90,000,000 milliseconds.
 */
package com.selvevio.client_server.server.launcher.websockets.topology;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class TopologyServlet extends WebSocketServlet {

	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(TopologySocket.class);
		factory.getPolicy().setIdleTimeout(90_000_000);// 25h
	}

}
