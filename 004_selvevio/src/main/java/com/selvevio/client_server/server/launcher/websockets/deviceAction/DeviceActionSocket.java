/*
 * Represents one WebSocket client for device action messages. It adds itself to the
 * DeviceActionController singleton on connect and removes itself on close or error. Each text
 * message is taken as the user's login, which updateWebSocketClient compares to pick its
 * recipients.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceAction;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class DeviceActionSocket extends WebSocketAdapter  {
    private Session session;
    private int clientType;
    private String login;


    public void onWebSocketConnect(Session sess) {
        super.onWebSocketConnect(sess);
        setSession(sess);
        DeviceActionController.getInstance().addClient(this);
    }

    @Override
    public void onWebSocketText(String message) {
        super.onWebSocketText(message);
        // The raw, unparsed message becomes the login, and a later message overwrites it. Until
        // then the login is null, so updateWebSocketClient skips this client while
        // updateWebSocketClients still sends to it.
        decodeMessageAndSetValues(message);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        super.onWebSocketClose(statusCode, reason);
        DeviceActionController.getInstance().removeClient(this);
    }

    @Override
    public void onWebSocketError(Throwable cause) {
        super.onWebSocketError(cause);
        DeviceActionController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }



    private void decodeMessageAndSetValues(String user){
        this.setLogin(user);
        DeviceActionController.getInstance().updateClientMemoryData(this);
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
