package com.selvevio.client_server.server.launcher.websockets.firmwareProgressTester;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/** This class implements the Websocket Servlet for progress testing of other switches while firmware update on G6 switches.
 * 
 *
 */
@SuppressWarnings("serial")
public class FirmwareProgressTesterServlet  extends WebSocketServlet{
	  @Override
	    public void configure(WebSocketServletFactory factory)
	    {
	        factory.register(FirmwareProgressTesterSocket.class);
	        //set timeout to approx 1 day
	        factory.getPolicy().setIdleTimeout(90000000L);
	    }
}
