/*
 * Registers DeviceActionSocket so each upgraded connection gets its own instance, with a
 * 90,000,000 ms idle timeout (25 hours).
 */
package com.selvevio.client_server.server.launcher.websockets.deviceAction;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class DeviceActionServlet extends WebSocketServlet {

    @Override
    public void configure(WebSocketServletFactory factory) {
        factory.register(DeviceActionSocket.class);
        factory.getPolicy().setIdleTimeout(90000000);
    }


}
