/*
 * Registers the devices socket class with Jetty's WebSocket factory and sets a 90000000 ms
 * (25-hour) idle timeout for those connections.
 */
package com.selvevio.client_server.server.launcher.websockets.devices;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class DevicesServlet extends WebSocketServlet 
{

	@Override
	public void configure(WebSocketServletFactory factory) {
        factory.register(DevicesSocket.class);  
        factory.getPolicy().setIdleTimeout(90000000);
    }
	
}
