/*
 * Server-side endpoint for one IP range scan websocket connection. On connect it stores the
 * session and registers with IpRangeScanController, which later sends messages through that
 * session. On close or error it deregisters. Each incoming text frame is parsed as JSON and
 * printed to standard output.
 */
package com.selvevio.client_server.server.launcher.websockets.ipRangeScan;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.json.JSONObject;

/**
 * Websocket for IP Range Scan
 *
 */
public class IpRangeScanSocket extends WebSocketAdapter {

	// session
	private Session session;
	private int clientType;

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		setSession(sess);
		IpRangeScanController.getInstance().addClient(this);
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);
		// Text that is not a JSON object makes the JSONObject constructor throw before anything is
		// printed.
		decodeMessageAndSetValues(new JSONObject(message));
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		IpRangeScanController.getInstance().removeClient(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		// Deregistering here as well as on close keeps a failed connection out of later
		// broadcasts.
		IpRangeScanController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	private void decodeMessageAndSetValues(JSONObject jsonResult) {
		System.out.println(jsonResult.toString());
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

}
