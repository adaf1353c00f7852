/*
 * Jetty websocket endpoint that registers each connecting client with the device discovery
 * controller and removes it again on close or error, so the controller's client list follows the
 * open connections.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceDiscovery;

import com.selvevio.log.NmpLogManager;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

/**
 * Websocket for the device discovery: the client receives the discovery progress and results.
 */
public class DeviceDiscoverySocket extends WebSocketAdapter {

	private Session session;

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		// The session is stored before the client is registered, so the controller can reach it
		// through getSession as soon as it sees this client.
		session = sess;
		DeviceDiscoveryServletController.getInstance().addClient(this);
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		DeviceDiscoveryServletController.getInstance().removeClient(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		DeviceDiscoveryServletController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}

	public Session getSession() {
		return session;
	}
}
