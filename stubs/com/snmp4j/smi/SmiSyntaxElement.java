package com.snmp4j.smi;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): one element of an
 * object's SYNTAX, either a named number of an enumeration ("enable(1)") or a range ("0..255").
 */
public class SmiSyntaxElement {
	private final String label;
	private final Long value;
	private final String range;

	SmiSyntaxElement(String label, Long value, String range) {
		this.label = label;
		this.value = value;
		this.range = range;
	}

	public String getLabel() {
		return label;
	}

	public Long getValue() {
		return value;
	}

	@Override
	public String toString() {
		return range != null ? range : label + "(" + value + ")";
	}
}
