package com.selvevio.client_server.server.launcher.websockets.devices;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class DevicesSocket extends WebSocketAdapter {
    private Session session;
	private int clientType;
	private String login;

	
    @Override
    public void onWebSocketConnect(Session sess) {
        super.onWebSocketConnect(sess);
        this.setSession(sess);
        DevicesServletController.getInstance().addClient(this);
    }


    /**
     * Template method that can be implemented in derived classes to handle when
     * <a href= "http://tools.ietf.org/html/rfc6455#section-5.6">Text
     * frames</a> are received.
     *
     * @param message
     *            The UTF8 decoded message.
     */
    @Override
    public void onWebSocketText(String message) {
        super.onWebSocketText(message);
        decodeMessageAndSetValues(message);
    }

    /**
     * Template method for when the <a href="http://tools.ietf.org/html/rfc6455"
     * >WebSocket connection</a> is closed.
     *
     * @param statusCode
     *            The <a href="http://tools.ietf.org/html/rfc6455#section-7.4">
     *            WebSocket Status Code</a>
     * @param reason
     *            The reason for disconnection.
     */
    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        super.onWebSocketClose(statusCode, reason);

         DevicesServletController.getInstance().removeClient(this);

    }

    /**
     * Template method for when a <a href=
     * "http://download.oracle.com/otndocs/jcp/websocket-1.0-fr-eval-oth-JSpec/">WebSocket
     * error</a> occurs.
     *
     * @param cause
     *            The cause of the connection problem.
     */
    @Override
    public void onWebSocketError(Throwable cause) {
        super.onWebSocketError(cause);

        DevicesServletController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);

    }
    
    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }


	private void decodeMessageAndSetValues(String login) {
		 this.setLogin(login);
		 DevicesServletController.getInstance().updateClientMemoryData(this);
	}


	public int getClientType() {
		return clientType;
	}


	public void setClientType(int clientType) {
		this.clientType = clientType;
	}



	public String getLogin() {
		return login;
	}


	public void setLogin(String login) {
		this.login = login;
	}
    
   
}
