package com.snmp4j.smi;

import java.util.List;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry): the outcome of
 * compiling one MIB file. The error list is null when the file compiled cleanly.
 */
public class CompilationResult {
	private final String fileName;
	private final List<String> moduleNames;
	private final List<SmiError> smiErrorList;

	public CompilationResult(String fileName, List<String> moduleNames, List<SmiError> smiErrorList) {
		this.fileName = fileName;
		this.moduleNames = moduleNames;
		this.smiErrorList = smiErrorList;
	}

	public String getFileName() {
		return fileName;
	}

	public List<String> getModuleNames() {
		return moduleNames;
	}

	public List<SmiError> getSmiErrorList() {
		return smiErrorList;
	}
}
