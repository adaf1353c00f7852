/*
 * Handles one tree WebSocket connection. It joins TreeServletController's client list on connect,
 * leaves it on close or error, and records the clientType number sent in each JSON text message.
 */
package com.selvevio.client_server.server.launcher.websockets.tree;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.json.JSONObject;

public class TreeSocket extends WebSocketAdapter {

	private Session session;
	private int clientType;

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		setSession(sess);
		TreeServletController.getInstance().addClient(this);
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);
		JSONObject jsonResult = new JSONObject(message);
		decodeMessageAndSetValues(jsonResult);
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		TreeServletController.getInstance().removeClient(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		TreeServletController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	private void decodeMessageAndSetValues(JSONObject jsonResult) {
		// "clientType" must hold a JSON integer. A missing key makes get throw a JSONException,
		// and a value of another type fails the cast, so in both cases the previous clientType is
		// kept.
		Integer clientType = (Integer) jsonResult.get("clientType");
		setClientType(clientType);
		TreeServletController.getInstance().updateClientMemoryData(this);

	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

}
