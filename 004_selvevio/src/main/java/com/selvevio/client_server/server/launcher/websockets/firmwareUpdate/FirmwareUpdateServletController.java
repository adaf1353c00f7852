package com.selvevio.client_server.server.launcher.websockets.firmwareUpdate;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirmwareUpdateServletController {
	private List<FirmwareUpdateSocket> clients = new CopyOnWriteArrayList<FirmwareUpdateSocket>();
	private static FirmwareUpdateServletController instance;
	private HashMap<String, SwitchUpdateInfoCopy> updateInfo = new HashMap<String, SwitchUpdateInfoCopy>();
	private boolean isProcessStarted = false;
	private String globalStatusText = "";
	private int totalProgressBar;
	ObjectMapper mapper = new ObjectMapper();

	private FirmwareUpdateServletController() {

	}

	/**
	 * This method returns FirmwareUpdateServletController instance.
	 * 
	 * @return a FirmwareUpdateServletController instance of the class
	 *         FirmwareUpdateServletController
	 */
	public static FirmwareUpdateServletController getInstance() {
		if (instance == null) {
			instance = new FirmwareUpdateServletController();
		}
		return instance;
	}

	/**
	 * This method returns the active clients list data.
	 * 
	 * @return a list of the socket struct of the clients.
	 */
	public List<FirmwareUpdateSocket> getClients() {
		return clients;
	}

	/**
	 * This method is adding client to the active clients and send him the actual
	 * data.
	 * 
	 * @param client
	 */
	public void addClient(FirmwareUpdateSocket client) {
		clients.add(client);
		ObjectNode msgBuilder = mapper.createObjectNode();
		// pass initial update true, which tells the frontend to build the
		// interface from zero
		// otherwise only update the value
		msgBuilder.put("isInitialUpdate", true);

		// data update for the new client
		ArrayNode dataTableBuilder = mapper.createArrayNode();
		for (Map.Entry<String, SwitchUpdateInfoCopy> entry : updateInfo.entrySet()) {
			String key = entry.getKey();
			SwitchUpdateInfoCopy val = entry.getValue();
			
			ObjectNode builderMap = mapper.createObjectNode();
			builderMap.put("ipAddress", key);
			builderMap.set("data", val.getAsJsonNodeObject());
			dataTableBuilder.add(builderMap);
		}
		msgBuilder.set("updateDataTable", dataTableBuilder);
		msgBuilder.put("totalProgress", totalProgressBar);
		msgBuilder.put("globalStatusText", globalStatusText);
		msgBuilder.put("isProcessStarted", isProcessStarted);
		String message = msgBuilder.toString();
		updateClient(client, message);
	}

	public void removeClient(FirmwareUpdateSocket client) {
		if (clients.contains(client)) {
			clients.remove(client);
		}
	}

	public void updateFirmwareProcessStatus(boolean value) {
		this.isProcessStarted = value;
		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", "isProcessStarted");
		msgBuilder.put("value", value);

		String message = msgBuilder.toString();
		// send nothing if nmp is not running in server mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateFirmwareProcedureFinished() {
		// reset the process started value, global status, and the total progress
		this.isProcessStarted = false;
		globalStatusText = "";
		totalProgressBar = 0;

		// create a new map object
		updateInfo = new HashMap<String, SwitchUpdateInfoCopy>();

		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", "isProcessStarted");
		// set process started false
		msgBuilder.put("value", false);
		String message = msgBuilder.toString();
		// send nothing if nmp is not running in server mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	private void handleUpdateInfoMap(SwitchUpdateInfoCopy switchUpdateInfo, String key, Object value) {
		
		switch (key) {
		case "message":
			switchUpdateInfo.setMessage((String) value);
			break;
		case "oldVersion":
			switchUpdateInfo.setOldVersion((String) value);
			break;
		case "newVersion":
			switchUpdateInfo.setNewVersion((String) value);
			break;
		case "progress":
			switchUpdateInfo.setProgress((Integer) value);
			break;
		case "updateStatus":
			switchUpdateInfo.setUpdateStatus((Integer) value);
			break;

		default:
			break;
		}
	}

	public void updateFirmwareTableStatus(String ipAddress, String key, Object value) {
		SwitchUpdateInfoCopy switchUpdateInfo = null;
		if (updateInfo.containsKey(ipAddress)) {
			switchUpdateInfo = updateInfo.get(ipAddress);
		} else {
			switchUpdateInfo = new SwitchUpdateInfoCopy();
			updateInfo.put(ipAddress, switchUpdateInfo);
		}
		handleUpdateInfoMap(switchUpdateInfo, key, value);

		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", true);
		msgBuilder.put("ipAddress", ipAddress);
		msgBuilder.put("key", key);
		if (value instanceof String)
			msgBuilder.put("value", (String) value);
		else if (value instanceof Integer)
			msgBuilder.put("value", (int) value);
		else if (value instanceof Boolean)
			msgBuilder.put("value", (boolean) value);
		else {
			msgBuilder.put("value", (String) value);
		}

		String message = msgBuilder.toString();
		// send nothing if nmp is not running in server mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateFirmwareTotalStatus(String key, String value) {
		globalStatusText = value;

		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", key);
		msgBuilder.put("value", value);
		String message = msgBuilder.toString();
		// send nothing if nmp is not running in server mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateFirmwareTotalProgress(String key, int value) {
		totalProgressBar = value;

		ObjectNode msgBuilder = mapper.createObjectNode();
		msgBuilder.put("isTableStatusUpdate", false);
		msgBuilder.put("key", key);
		msgBuilder.put("value", value);
		String message = msgBuilder.toString();
		// send nothing if nmp is not running in server mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		clients.forEach(client -> {
			updateClient(client, message);
		});
	}

	public void updateClientMemoryData(FirmwareUpdateSocket client) {
		clients.forEach(cl -> {
			if (cl == client)
				cl = client;
		});
	}

	/**
	 * This method send a message to the given client.
	 * 
	 * @param client  : Client to which the message need to be send.
	 * @param message : The message the shall be send to the client.
	 */
	public void updateClient(FirmwareUpdateSocket client, String message) {
		// send nothing if nmp is not running in server mode
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		if (client.getSession() != null && client.getSession().isOpen()) {
			client.getSession().getRemote().sendStringByFuture(message);
		}
	}

	public boolean isProcessStarted() {
		return isProcessStarted;
	}

	public void setProcessStarted(boolean isProcessStarted) {
		this.isProcessStarted = isProcessStarted;
	}

}
