/*
 * Mutable result of one device's CLI action that is read back mainly as a Jackson JSON object,
 * which adds the state and log that have no getters.
 */
package com.selvevio.client_server.server.restApi.services.cliScripts;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Result of a CLI script upload or execution on one device.
 */
public class ActionResult {

	private boolean actionResult;
	private String actionMessage;
	private CliActionStates actionState;
	/**
	 * Starts as an empty string, so the JSON shows "" rather than null until a log is set.
	 */
	private String executionLog = "";

	public ActionResult(boolean actionResult, String actionMessage) {
		this.actionResult = actionResult;
		this.actionMessage = actionMessage;
	}

	public boolean isActionResult() {
		return actionResult;
	}

	public void setActionResult(boolean actionResult) {
		this.actionResult = actionResult;
	}

	public String getActionMessage() {
		return actionMessage;
	}

	public void setActionMessage(String actionMessage) {
		this.actionMessage = actionMessage;
	}

	public void setActionState(CliActionStates actionState) {
		this.actionState = actionState;
	}

	public void setExecutionLog(String executionLog) {
		this.executionLog = executionLog;
	}

	public ObjectNode getAsJsonNodeObject() {
		// A new ObjectMapper is built on each call; the returned node is detached and owned by the
		// caller.
		ObjectNode node = new ObjectMapper().createObjectNode();
		node.put("actionResult", actionResult);
		// A null message is written as a JSON null value.
		node.put("actionMessage", actionMessage);
		// An unset state is written as "" so the web table always gets a string.
		node.put("actionState", actionState != null ? actionState.getValue() : "");
		node.put("executionLog", executionLog);
		return node;
	}
}
