/*
 * Keeps a process-wide registry of open IP range scan websocket connections and pushes text
 * messages to them. Sockets register themselves on connect and deregister on close or error. Other
 * code calls updateWebSocketClients to broadcast to all of them, or updateClient to reach one.
 * Neither sends anything unless the application is in server mode.
 */
package com.selvevio.client_server.server.launcher.websockets.ipRangeScan;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class for handling websockets responsible for IP Range Scan
 *
 */
public class IpRangeScanController {

	/**
	 * Copy-on-write list, so a broadcast iterates a snapshot and sockets joining or leaving during
	 * it do not disturb the loop.
	 */
	private List<IpRangeScanSocket> clients = new CopyOnWriteArrayList<IpRangeScanSocket>();

	private static IpRangeScanController instance;

	private IpRangeScanController() {

	}

	public static IpRangeScanController getInstance() {
		if (instance == null) {
			instance = new IpRangeScanController();
		}
		return instance;
	}

	public List<IpRangeScanSocket> getClients() {
		return clients;
	}

	public void addClient(IpRangeScanSocket client) {
		clients.add(client);
	}

	/**
	 * Only the first matching entry is removed, and addClient does not check for duplicates.
	 */
	public void removeClient(IpRangeScanSocket client) {
		if (clients.contains(client)) {
			clients.remove(client);
		}
	}

	public void updateWebSocketClients(String message) {
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateClientMemoryData(IpRangeScanSocket client) {
		clients.forEach(cl -> {
			if (cl == client) {
				cl = client;
			}
		});
	}

	public void updateClient(IpRangeScanSocket client, String message) {
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		// A socket registers before any message can reach it, but its session may already be
		// closed. Such clients are skipped rather than failing the whole broadcast.
		if (client.getSession() != null && client.getSession().isOpen()) {
			// The send is asynchronous and the returned future is not checked, so delivery
			// failures are not seen here.
			client.getSession().getRemote().sendStringByFuture(message);
		}
	}
}
