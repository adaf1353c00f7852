package com.snmp4j.smi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): an OBJECT-TYPE
 * node with its SYNTAX and MAX-ACCESS.
 */
public class SmiObjectType extends SmiObject {
	Syntax syntax;
	MaxAccess maxAccess;

	public Syntax getSyntax() {
		return syntax;
	}

	public MaxAccess getMaxAccess() {
		return maxAccess;
	}

	public static class Syntax {
		String typeName;
		final List<SmiSyntaxElement> elements = new ArrayList<>();

		Syntax(String typeName) {
			this.typeName = typeName;
		}

		public List<SmiSyntaxElement> getElements() {
			return elements;
		}
	}

	public static class MaxAccess {
		private final String smiValue;

		MaxAccess(String smiValue) {
			this.smiValue = smiValue;
		}

		/** The access as written in the MIB, e.g. "read-write". */
		public String getSmiValue() {
			return smiValue;
		}
	}
}
