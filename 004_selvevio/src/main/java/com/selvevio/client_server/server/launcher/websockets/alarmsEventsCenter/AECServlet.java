package com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * @Description: Class which is injected into Jetty webserver as a Websocket servlet for data transmision for Alarm & Events center
 *
 */

public class AECServlet extends WebSocketServlet {

    @Override
    public void configure(WebSocketServletFactory factory) {
        factory.register(AECSocket.class);
        factory.getPolicy().setIdleTimeout(90000000L);
    }
}
