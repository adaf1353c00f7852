/*
 * One instance serves each browser connection: on connect it registers with the
 * FirmwareUpdateServletController singleton, which sends it the current update state and later
 * broadcasts, and on close or error it unregisters; received text gets only the adapter's default
 * handling.
 */
package com.selvevio.client_server.server.launcher.websockets.firmwareUpdate;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class FirmwareUpdateSocket extends WebSocketAdapter {
	private Session session;

	@Override
	public void onWebSocketConnect(Session sess) 
	{
		super.onWebSocketConnect(sess);
		// The session must be stored before addClient, because addClient at once sends the state
		// snapshot through getSession(), and updateClient skips a client whose session is null.
		setSession(sess);
		FirmwareUpdateServletController.getInstance().addClient(this);
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);

	}

	@Override
	public void onWebSocketClose(int statusCode, java.lang.String reason) {
		super.onWebSocketClose(statusCode, reason);
		FirmwareUpdateServletController.getInstance().removeClient(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		FirmwareUpdateServletController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);

	}

	public Session getSession() {
		return session;
	}

	/**
	 * This method set the client session to the class memory
	 * 
	 * @param session: session of the new client.
	 */
	public void setSession(Session session) {
		this.session = session;
	}
}
