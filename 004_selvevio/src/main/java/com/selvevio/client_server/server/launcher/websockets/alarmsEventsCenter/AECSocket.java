/*
 * Handles one Alarm & Events center websocket client. On connect it stores the session and
 * registers with the shared AECServletController, and on close or error it removes itself. Text
 * messages carry JSON whose clientType decides which updateWebSocketClients calls send this socket
 * "update".
 */
package com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.json.JSONObject;

/**
 * @Description: Implementation of Jetty Websocket which is subscripted for any updates from server
 *
 */

public class AECSocket extends WebSocketAdapter{

    private Session session;
    /**
     * Stays 0 (CLIENT_EVENTS) until the client sends its first message.
     */
    private int clientType;

    @Override
    public void onWebSocketConnect(Session sess) {
        super.onWebSocketConnect(sess);
        setSession(sess);
        AECServletController.getInstance().addClient(this);
    }

    @Override
    public void onWebSocketText(String message) {
        super.onWebSocketText(message);
        decodeMessageAndSetValues(new JSONObject(message));
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        super.onWebSocketClose(statusCode, reason);
        AECServletController.getInstance().removeClient(this);
    }

    @Override
    public void onWebSocketError(Throwable cause) {
        super.onWebSocketError(cause);
        AECServletController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    private void decodeMessageAndSetValues(JSONObject jsonResult) {
        // The message must hold an integer clientType; for example {"clientType":1} makes this
        // socket receive updates sent for CLIENT_ALARMS.
        Integer clientType = (Integer) jsonResult.get("clientType");
        setClientType(clientType);
        // The controller's list already holds this instance from connect, so the new type takes
        // effect at once.
        AECServletController.getInstance().updateClientMemoryData(this);
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
