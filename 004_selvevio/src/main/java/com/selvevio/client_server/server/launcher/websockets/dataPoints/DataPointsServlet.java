/*
 * Registers DataPointsSocket so each upgraded connection gets its own instance, with a 90,000,000
 * ms idle timeout (25 hours).
 */
package com.selvevio.client_server.server.launcher.websockets.dataPoints;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class DataPointsServlet extends WebSocketServlet{

    @Override
    public void configure(WebSocketServletFactory factory)
    {
        factory.register(DataPointsSocket.class);
        factory.getPolicy().setIdleTimeout(90000000);
    }



}
