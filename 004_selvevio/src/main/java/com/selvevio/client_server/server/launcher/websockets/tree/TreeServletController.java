/*
 * Keeps the shared list of open tree sockets and forwards a given text message to every open one,
 * but only while the application's nmpServerMode flag is set.
 */
package com.selvevio.client_server.server.launcher.websockets.tree;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TreeServletController {

	private List<TreeSocket> clients;
	private static TreeServletController instance;

	private TreeServletController() {
		clients = new CopyOnWriteArrayList<>();
	}

	public static TreeServletController getInstance() {
		if (instance == null) {
			instance = new TreeServletController();
		}
		return instance;
	}

	public List<TreeSocket> getClients() {
		return clients;
	}

	public void addClient(TreeSocket client) {
		clients.add(client);
	}

	public void removeClient(TreeSocket client) {
		if (clients.contains(client)) {
			clients.remove(client);
		}
	}

	/**
	 * Sends the same message to each client. updateClient repeats the mode check, so direct calls
	 * to it are guarded too.
	 */
	public void updateWebSocketClients(String message) {
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});

	}

	public void updateClientMemoryData(TreeSocket client) {
		clients.forEach(cl -> {
			if (cl == client) {
				cl = client;
			}
		});
	}

	public void updateClient(TreeSocket client, String message) {
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		// Closed sockets and sockets without a session are skipped, and the send does not wait for
		// delivery.
		if (client.getSession() != null && client.getSession().isOpen()) {
			client.getSession().getRemote().sendStringByFuture(message);
		}
	}

}
