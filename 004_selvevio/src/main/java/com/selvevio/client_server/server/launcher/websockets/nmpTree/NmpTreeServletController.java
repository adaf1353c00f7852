/*
 * Holds the process-wide list of open NMP tree websocket connections and sends text to them.
 * Sockets add themselves on connect and remove themselves on close or error.
 * updateWebSocketClients broadcasts to every listed socket and updateClient writes to one. Both
 * send nothing when the application is not in server mode.
 */
package com.selvevio.client_server.server.launcher.websockets.nmpTree;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class for handling websockets responsible for NMP Tree
 *
 */
public class NmpTreeServletController {

	/**
	 * Copy-on-write list, so forEach walks a snapshot while sockets connect or disconnect
	 * concurrently.
	 */
	private List<NmpTreeSocket> clients = new CopyOnWriteArrayList<NmpTreeSocket>();

	private static NmpTreeServletController instance;

	private NmpTreeServletController() {

	}

	public static NmpTreeServletController getInstance() {
		if (instance == null) {
			instance = new NmpTreeServletController();
		}
		return instance;
	}

	public List<NmpTreeSocket> getClients() {
		return clients;
	}

	public void addClient(NmpTreeSocket client) {
		clients.add(client);
	}

	/**
	 * Removes only the first matching entry; duplicates are not prevented by addClient.
	 */
	public void removeClient(NmpTreeSocket client) {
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

	public void updateClientMemoryData(NmpTreeSocket client) {
		clients.forEach(cl -> {
			if (cl == client) {
				cl = client;
			}
		});
	}

	public void updateClient(NmpTreeSocket client, String message) {
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		// Skips sockets whose session is missing or already closed; the asynchronous send's future
		// is not checked.
		if (client.getSession() != null && client.getSession().isOpen()) {
			client.getSession().getRemote().sendStringByFuture(message);
		}
	}
}
