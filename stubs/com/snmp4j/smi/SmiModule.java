package com.snmp4j.smi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): one compiled MIB
 * module with its object definitions and type assignments.
 */
public class SmiModule {
	final String moduleName;
	final List<SmiObject> objects = new ArrayList<>();
	final Map<String, SmiObjectType.Syntax> types = new HashMap<>();

	SmiModule(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleName() {
		return moduleName;
	}
}
