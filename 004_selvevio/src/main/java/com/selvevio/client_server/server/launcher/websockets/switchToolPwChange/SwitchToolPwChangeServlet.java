/*
 * Jetty websocket servlet that creates a SwitchToolPwChangeSocket for each connection and sets the
 * idle timeout to 90,000,000 ms, which is 25 hours.
 */
package com.selvevio.client_server.server.launcher.websockets.switchToolPwChange;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class SwitchToolPwChangeServlet extends WebSocketServlet {
	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(SwitchToolPwChangeSocket.class);
		factory.getPolicy().setIdleTimeout(90000000);
	}
}
