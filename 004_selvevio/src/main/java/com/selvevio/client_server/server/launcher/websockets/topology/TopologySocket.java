/*
 * Handles one topology WebSocket connection. It joins TopologyServletController's client list on
 * connect and leaves it on close or error. It also stores the group node id and device ids that
 * the client's JSON messages select, and the controller reads those device ids to decide whether
 * this connection receives an update for a changed device.
 */
package com.selvevio.client_server.server.launcher.websockets.topology;

import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopologySocket extends WebSocketAdapter {

	private Session session;
	private String groupNodeId;
	private ArrayList<String> groupDevices;

	/**
	 * groupNodeId is stored before groupDevices is read, so a message without a groupDevices array
	 * throws after the node id has changed and keeps the old device list.
	 */
	private void decodeMessageAndSetValues(JSONObject jsonResult) {
		if (!jsonResult.has("groupNodeId")) { // ignore requests that don't select a group
			return;
		}
		String groupNodeId = jsonResult.getString("groupNodeId");
		setGroupNodeId(groupNodeId);
		JSONArray devicesArray = jsonResult.getJSONArray("groupDevices");
		// A fresh list replaces the old one as a whole, so the controller reads either the
		// previous selection or the complete new one.
		ArrayList<String> devicesList = new ArrayList<>();
		for (int i = 0; i < devicesArray.length(); i++) {
			devicesList.add(devicesArray.getString(i));
		}
		setGroupDevices(devicesList);
	}

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		setSession(sess);
		TopologyServletController.getInstance().addClient(this);
	}

	@Override
	public void onWebSocketText(String message) {
		super.onWebSocketText(message);
		// Text that is not a JSON object makes this constructor throw before any value is set.
		JSONObject jsonResult = new JSONObject(message);
		decodeMessageAndSetValues(jsonResult);
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		TopologyServletController.getInstance().removeClient(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		TopologyServletController.getInstance().removeClient(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}

	public Session getSession() {
		return session;
	}

	public String getGroupNodeId() {
		return groupNodeId;
	}

	public ArrayList<String> getGroupDevices() {
		return groupDevices;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void setGroupNodeId(String groupNodeId) {
		this.groupNodeId = groupNodeId;
	}

	public void setGroupDevices(ArrayList<String> groupDevices) {
		this.groupDevices = groupDevices;
	}

}
