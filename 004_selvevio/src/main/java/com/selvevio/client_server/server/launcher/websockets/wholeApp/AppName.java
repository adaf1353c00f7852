/*
 * The web client's applications, each with the lowercase text getValue returns.
 */
package com.selvevio.client_server.server.launcher.websockets.wholeApp;

/** The applications of the web client. */
public enum AppName {
	NMP("nmp"), SBM("sbm"), SBC("sbc"), SERVER("server"), USERS("users"), LICENCE("licence");

	private final String value;

	AppName(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
