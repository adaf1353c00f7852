package com.selvevio.client_server.server;

public class AdditionalFunctions {

	/** Drops the characters that end or quote an SQL string or comment: ' " ` \ ; and NUL. */
	public static String remoweMySQLSpecialCharacters(String text) {
		return text == null ? null : text.replaceAll("['\"`\\\\;\\x00]", "");
	}
}
