/*
 * Creates one instance for each CLI script connection. Connecting registers it with
 * CliScriptServletController, which at once sends it the current run snapshot; closing or failing
 * removes it.
 */
package com.selvevio.client_server.server.launcher.websockets.cliScripts;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class CliScriptSocket extends WebSocketAdapter {
    private Session session;

    @Override
    public void onWebSocketConnect(Session sess) {
        super.onWebSocketConnect(sess);
        // The session must be set before addClient, because addClient sends the snapshot through
        // it and skips clients without a session.
        setSession(sess);
        CliScriptServletController.getInstance().addClient(this);
    }

    @Override
    public void onWebSocketText(String message) {
        // Messages from the client are not acted on; this channel only pushes updates out.
        super.onWebSocketText(message);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        super.onWebSocketClose(statusCode, reason);
        CliScriptServletController.getInstance().removeClient(this);
    }

    @Override
    public void onWebSocketError(Throwable cause) {
        super.onWebSocketError(cause);
        CliScriptServletController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
    }

    public Session getSession(){
        return this.session;
    }

    public void setSession(Session session){
        this.session = session;
    }

}
