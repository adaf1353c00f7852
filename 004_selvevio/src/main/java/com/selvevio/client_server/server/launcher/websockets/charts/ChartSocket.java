/*
 * Creates one instance for each chart connection. On connect it stores the session and registers
 * with ChartServletController so broadcasts reach it, and on close or error it unregisters. Text
 * from the client is parsed as JSON, and its clientType field is stored on the socket.
 */
package com.selvevio.client_server.server.launcher.websockets.charts;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.json.JSONObject;

public class ChartSocket extends WebSocketAdapter {
    private Session session;
    private int clientType;

    @Override
    public void onWebSocketConnect(Session sess) {
        super.onWebSocketConnect(sess);
        System.out.println("Socket connection !");
        setSession(sess);
        ChartServletController.getInstance().addClient(this);
    }

    @Override
    public void onWebSocketText(String message) {
        super.onWebSocketText(message);
        System.out.println("Message from client: ");
        System.out.println(message);
        System.out.println("----------------------");
        // A body that is not valid JSON makes the JSONObject constructor throw a JSONException,
        // and the stored client type stays unchanged.
        decodeMessageAndSetValues(new JSONObject(message));
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
        super.onWebSocketClose(statusCode, reason);
        System.out.println("Socked close");
        ChartServletController.getInstance().removeClient(this);
    }

    @Override
    public void onWebSocketError(Throwable cause) {
        super.onWebSocketError(cause);
        System.out.println("socket error!");
        // Removing the socket a second time after a close does nothing, because removeClient
        // checks contains first.
        ChartServletController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
    }

    public Session getSession(){
        return this.session;
    }

    public void setSession(Session session){
        this.session = session;
    }

    private void decodeMessageAndSetValues(JSONObject jsonResult){
        // get throws a JSONException when clientType is missing, and the cast throws when the
        // value is not an integer, for example the string "2".
        Integer clientType = (Integer) jsonResult.get("clientType");
        setClientType(clientType);
        ChartServletController.getInstance().updateClientMemoryData(this);
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
