package com.snmp4j.smi.util;

import com.snmp4j.smi.SmiModule;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): keeps compiled MIB
 * modules in memory, by module name.
 */
public class MemRepositoryDriver {
	private final Map<String, SmiModule> modules = new LinkedHashMap<>();

	public Map<String, SmiModule> getModules() {
		return modules;
	}
}
