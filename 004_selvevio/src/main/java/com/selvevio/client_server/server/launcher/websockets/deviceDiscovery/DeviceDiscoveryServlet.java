/*
 * Registers the discovery socket class with Jetty's WebSocket factory, so each upgraded connection
 * gets its own socket instance.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceDiscovery;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class DeviceDiscoveryServlet extends WebSocketServlet 
{

	@Override
	public void configure(WebSocketServletFactory factory) {
        factory.register(DeviceDiscoverySocket.class);  
        // The idle timeout is in milliseconds, so 90000000 ms is 25 hours.
        factory.getPolicy().setIdleTimeout(90000000);
    }
	
}
