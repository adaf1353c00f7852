/*
 * Registers FirmwareUpdateSocket as the class Jetty instantiates for each WebSocket connection
 * here, and sets the idle timeout to 90,000,000 ms, which is 25 hours.
 */
package com.selvevio.client_server.server.launcher.websockets.firmwareUpdate;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

@SuppressWarnings("serial")
public class FirmwareUpdateServlet extends WebSocketServlet {
	@Override
	public void configure(WebSocketServletFactory factory) {
		factory.register(FirmwareUpdateSocket.class);
		// set timeout to approx 1 day
		factory.getPolicy().setIdleTimeout(90000000L);
	}
}
