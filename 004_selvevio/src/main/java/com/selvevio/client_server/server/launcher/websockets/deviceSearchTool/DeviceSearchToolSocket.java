package com.selvevio.client_server.server.launcher.websockets.deviceSearchTool;

import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.DeviceSearchTool;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonStructure;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class DeviceSearchToolSocket extends WebSocketAdapter {

	private Session session;
	
	private int listSize=0;
	
	private String sessionId=null;
    
    private DeviceSearchTool ref=null;

    @Override
    public void onWebSocketConnect(Session sess) {
        super.onWebSocketConnect(sess);
        this.setSession(sess);
        DeviceSearchToolSocketController.getInstance().addClient(this);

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

        try
        {
	        JsonReader reader = Json.createReader(new StringReader(message));
			JsonStructure js = reader.read();	
	        JsonObject json = (JsonObject)js;
	        
	        if(json.get("sessionId")!=null)
	        {
	        	String sessionProperty = json.getString("sessionId");

	        	setSessionId(sessionProperty);
	        }
	        
	        
	        if(json.get("close")!=null)
	        {
	        	boolean close = json.getBoolean("close");
	        	if(close && ref!=null)ref.cancelSearch();

	        }
        }
        catch(Exception ex)
        {
     	  NmpLogManager.getLogManager().debugLog(ex);
        }
        
      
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
        DeviceSearchToolSocketController.getInstance().removeClient(this);
        if(ref!=null)ref.cancelSearch();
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
        DeviceSearchToolSocketController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
        if(ref!=null)ref.cancelSearch();
    }
    
    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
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
