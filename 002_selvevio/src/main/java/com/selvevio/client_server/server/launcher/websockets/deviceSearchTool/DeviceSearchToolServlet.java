/*
 * Jetty WebSocket servlet whose only setup is to register DeviceSearchToolSocket, so that class
 * handles each upgraded connection on this servlet's path.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceSearchTool;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class DeviceSearchToolServlet extends WebSocketServlet{

    @Override
    public void configure(WebSocketServletFactory factory) {
        // register socket class
        factory.register(DeviceSearchToolSocket.class);
    }

}
