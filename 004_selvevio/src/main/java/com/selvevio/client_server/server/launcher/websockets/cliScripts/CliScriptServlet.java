/*
 * Registers CliScriptSocket so that Jetty creates one instance for each CLI script WebSocket
 * connection.
 */
package com.selvevio.client_server.server.launcher.websockets.cliScripts;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class CliScriptServlet extends WebSocketServlet {
    @Override
    public void configure(WebSocketServletFactory factory) {
        factory.register(CliScriptSocket.class);
        // 90,000,000 ms is 25 hours without traffic before Jetty closes the connection.
        factory.getPolicy().setIdleTimeout(90000000);
    }
}
