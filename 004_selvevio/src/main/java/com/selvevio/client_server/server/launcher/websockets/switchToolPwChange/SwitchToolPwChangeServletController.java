/*
 * Tracks a switch password change run and streams its state as JSON to every connected websocket.
 * Start sets a running flag, table status calls record the latest message per address, progress
 * calls bump a counter, and finish resets all three. addClient sends those fields as a snapshot to
 * each newly connected socket, so late joiners catch up. The fields change even outside server
 * mode; only the sends are skipped.
 */
package com.selvevio.client_server.server.launcher.websockets.switchToolPwChange;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwitchToolPwChangeServletController {

	private List<SwitchToolPwChangeSocket> clients = new CopyOnWriteArrayList<SwitchToolPwChangeSocket>();

	private static SwitchToolPwChangeServletController instance;

	/**
	 * Latest status message per IP address. A repeated address overwrites its earlier value, so
	 * there is one row per address.
	 */
	private HashMap<String, String> statusMap = new HashMap<String, String>();

	/**
	 * Running flag and step counter, both reset by updateSwitchPwToolFinished.
	 */
	private boolean isProcessStarted = false;
	private int progress = 0;

	ObjectMapper mapper = new ObjectMapper();

	private SwitchToolPwChangeServletController() {
	}
	public static SwitchToolPwChangeServletController getInstance() {
		if (instance == null) {
			instance = new SwitchToolPwChangeServletController();
		}
		return instance;
	}

	public List<SwitchToolPwChangeSocket> getClients() {
		return clients;
	}

	/**
	 * The snapshot goes only to the joining client; existing clients receive nothing here.
	 */
	public void addClient(SwitchToolPwChangeSocket client) {
		clients.add(client);
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isInitialUpdate", true);
		// build Current List:
		ArrayNode dataTableBuilder = mapper.createArrayNode();
		// Example: with two addresses recorded and progress 1, the client gets isInitialUpdate
		// true, two ipAddress/message rows, isProcessStarted, progress 1 and maxProggressBar 2.
		// HashMap order is unspecified, so row order may vary.
		for (Map.Entry<String, String> entry : statusMap.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			ObjectNode builderMap = mapper.createObjectNode();
			builderMap.put("ipAddress", key);
			builderMap.put("message", val);
			dataTableBuilder.add(builderMap);

		}
		msgBuilder.set("tableStatusData", dataTableBuilder);
		msgBuilder.put("isProcessStarted", isProcessStarted);
		msgBuilder.put("progress", progress);
		// Here maxProggressBar is the count of distinct addresses seen so far. Values passed to
		// updateMaxProggressSize are not stored, so they do not appear in this snapshot.
		msgBuilder.put("maxProggressBar", dataTableBuilder.size());
		String message = msgBuilder.toString();
		updateClient(client, message);
	}

	public void removeClient(SwitchToolPwChangeSocket client) {
		if (clients.contains(client)) {
			clients.remove(client);
		}
	}

	public void updateSwitchPwToolStart() {
		// The flag is set before the server-mode check, so a client joining later still sees the
		// run as started.
		isProcessStarted = true;
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", "isProcessStarted");
		msgBuilder.put("value", true);
		String message = msgBuilder.toString();
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateSwitchPwToolFinished() {
		isProcessStarted = false;
		progress = 0;
		// Replacing the map empties the table that clients joining after the finish receive.
		statusMap = new HashMap<String, String>();
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", "isProcessStarted");
		msgBuilder.put("value", false);
		String message = msgBuilder.toString();
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateSwitchToolPwTableStatus(String ipAddress, String key, String value) {
		// The map is keyed by ipAddress, but the broadcast carries the separate key argument and
		// not the address.
		statusMap.put(ipAddress, value);
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", true);
		msgBuilder.put("key", key);
		msgBuilder.put("message", value);
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		String message = msgBuilder.toString();
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateMaxProggressSize(String key, int value) {
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", key);
		msgBuilder.put("value", value);
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		String message = msgBuilder.toString();
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateSwitchPwToolProgress() {
		// Counts up by one per call from 0 after construction or finish. The third call after a
		// finish broadcasts progress 3.
		progress++;
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", "progress");
		msgBuilder.put("value", progress);
		String message = msgBuilder.toString();
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateClientMemoryData(SwitchToolPwChangeSocket client) {
		clients.forEach(cl -> {
			if (cl == client) {
				cl = client;
			}
		});
	}

	public void updateClient(SwitchToolPwChangeSocket client, String message) {
		// is Server Mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		// Sessions that are missing or closed are skipped; the asynchronous send's future is not
		// checked.
		if (client.getSession() != null && client.getSession().isOpen()) {
			client.getSession().getRemote().sendStringByFuture(message);
		}
	}

	public boolean isProcessStarted() {
		return isProcessStarted;
	}

	/**
	 * Changes the flag without broadcasting. Clients see the new value only in a later snapshot or
	 * start/finish message.
	 */
	public void setProcessStarted(boolean isProcessStarted) {
		this.isProcessStarted = isProcessStarted;
	}

}
