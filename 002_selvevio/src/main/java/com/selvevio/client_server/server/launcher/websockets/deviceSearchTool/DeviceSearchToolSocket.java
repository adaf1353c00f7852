/*
 * Jetty WebSocket endpoint for the device search tool that logs connect, close and error events to
 * standard output and otherwise just holds state. That state is a session, a list size, a session
 * id and a DeviceSearchTool reference, each written and read through plain accessors by outside
 * code. Incoming text goes to the adapter unchanged, and nothing is sent back from here.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceSearchTool;

import com.selvevio.tools.DeviceSearchTool;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class DeviceSearchToolSocket extends WebSocketAdapter {

    private Session session;
    private int listSize;
    private String sessionId;
    
    private DeviceSearchTool ref;
    
    public DeviceSearchToolSocket()
    {
    	ref=null;
    }
    
    @Override
    public void onWebSocketConnect(Session session)
    {
        super.onWebSocketConnect(session);
        // getHostName on the remote socket address may do a reverse name lookup before the line
        // prints.
        System.out.println("DeviceSearchToolSocket socket Connected: " + session.getRemoteAddress().getHostName());
    }
    
    @Override
    public void onWebSocketText(String message)
    {
        super.onWebSocketText(message);
    }
    
    @Override
    public void onWebSocketClose(int statusCode,String reason)
    {
        super.onWebSocketClose(statusCode,reason);
        System.out.println("DeviceSearchToolSocket Socket Closed: [" + statusCode + "] " + reason);
    }
    
    @Override
    public void onWebSocketError(Throwable cause)
    {
        super.onWebSocketError(cause);
        // sessionId is null here unless setSessionId was called earlier.
        System.out.println("DeviceSearchToolSocket Socket error: " + this.sessionId);
        cause.printStackTrace();
    }

	/**
	 * Returns the field filled by setSession, not the session given to onWebSocketConnect, which
	 * only the superclass keeps.
	 */
	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		if (this.session==null)
		{
			this.session = session;
		}
		this.session = session;
	}

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public DeviceSearchTool getToolRef() {
		return ref;
	}

	public void setToolRef(DeviceSearchTool ref) {
		this.ref = ref;
	}
}
