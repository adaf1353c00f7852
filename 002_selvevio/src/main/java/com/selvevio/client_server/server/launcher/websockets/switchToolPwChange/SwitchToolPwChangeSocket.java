/*
 * WebSocket endpoint that logs connect, close, errors and each received text message to standard
 * output. It sends nothing back, and its session field is filled only through setSession.
 */
package com.selvevio.client_server.server.launcher.websockets.switchToolPwChange;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class SwitchToolPwChangeSocket extends WebSocketAdapter 
{	
    private Session session;

	@Override
    public void onWebSocketConnect(Session session)
    {
        super.onWebSocketConnect(session);
        // getHostName on the remote address may do a reverse name lookup.
        System.out.println("Switch tool inform about password change  socket Connected: " + session.getRemoteAddress().getHostName());
    }

	@Override
    public void onWebSocketText(String message)
    {
        super.onWebSocketText(message);
        System.out.println("Received TEXT message: " + message);
    }
    
	@Override
    public void onWebSocketClose(int statusCode,String reason)
    {
        super.onWebSocketClose(statusCode,reason);
        System.out.println("Switch tool inform about password change Socket Closed: [" + statusCode + "] " + reason);
    }
    
	@Override
    public void onWebSocketError(Throwable cause)
    {
        super.onWebSocketError(cause);
        System.out.println("Switch tool inform about password change Socket error: ");
        cause.printStackTrace();
    }

	/**
	 * Returns the field set by setSession, not the session passed to onWebSocketConnect, which
	 * only the superclass stores.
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

	
}
