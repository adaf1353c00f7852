/*
 * Jetty WebSocket servlet that sets an idle timeout in milliseconds and hands each connection to
 * SwitchToolPwChangeSocket.
 */
package com.selvevio.client_server.server.launcher.websockets.switchToolPwChange;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

public class SwitchToolPwChangeServlet extends WebSocketServlet{
	
    /**
     * Jetty closes a connection after it carries no traffic for the timeout period.
     */
    @Override
    public void configure(WebSocketServletFactory factory) {
        // set a 10 second idle timeout
        factory.getPolicy().setIdleTimeout(10000);        

        // register socket class 
        factory.register(SwitchToolPwChangeSocket.class);                
    }

}
