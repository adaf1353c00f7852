package com.selvevio.client_server.server.launcher.websockets.firmwareUpdate;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import lombok.Setter;

/** The firmware update state of one switch, as kept for the web clients that connect later. */
@Setter
public class SwitchUpdateInfoCopy {
	private String message = "";
	private String oldVersion = "";
	private String newVersion = "";
	private int progress = 0;
	private int updateStatus = 0;

	public ObjectNode getAsJsonNodeObject() {
		ObjectNode node = new ObjectMapper().createObjectNode();
		node.put("message", message);
		node.put("oldVersion", oldVersion);
		node.put("newVersion", newVersion);
		node.put("progress", progress);
		node.put("updateStatus", updateStatus);
		return node;
	}
}
