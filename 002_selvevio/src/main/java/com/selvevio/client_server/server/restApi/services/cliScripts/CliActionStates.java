package com.selvevio.client_server.server.restApi.services.cliScripts;

/**
 * State of one device in a CLI script run, as shown in the web table.
 */
public enum CliActionStates {
	ACTION("action"), SUCCESS("success"), ERROR("error");

	private final String value;

	CliActionStates(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
