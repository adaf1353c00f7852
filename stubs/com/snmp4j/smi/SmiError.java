package com.snmp4j.smi;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): one error found
 * while compiling a MIB file.
 */
public class SmiError {
	private final String message;

	public SmiError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
