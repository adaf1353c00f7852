/*
 * Server-side endpoint for one switch password change websocket connection. On connect it stores
 * the session and registers with SwitchToolPwChangeServletController, which immediately sends the
 * current status snapshot through it. Close and error deregister it. Incoming text is handed to
 * the base class and otherwise ignored.
 */
package com.selvevio.client_server.server.launcher.websockets.switchToolPwChange;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class SwitchToolPwChangeSocket extends WebSocketAdapter{
	private Session session;

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		// The session must be set before registering, because addClient sends the snapshot through
		// it straight away.
		setSession(sess);
		SwitchToolPwChangeServletController.getInstance().addClient(this);
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		SwitchToolPwChangeServletController.getInstance().removeClient(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		SwitchToolPwChangeServletController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

}
