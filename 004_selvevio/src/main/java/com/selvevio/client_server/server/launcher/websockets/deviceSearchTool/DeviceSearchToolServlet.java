/*
 * Registers the search-tool socket class with Jetty's WebSocket factory, giving each connection
 * its own instance with a 25-hour idle timeout.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceSearchTool;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class DeviceSearchToolServlet extends WebSocketServlet



{

	@Override
	public void configure(WebSocketServletFactory factory) {
        factory.register(DeviceSearchToolSocket.class);  
        factory.getPolicy().setIdleTimeout(90000000);
    }
	
}
