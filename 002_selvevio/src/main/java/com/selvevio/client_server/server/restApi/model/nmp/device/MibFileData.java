package com.selvevio.client_server.server.restApi.model.nmp.device;

/**
 * A MIB file as listed to the web client: its name, the library it belongs to ("-" for none) and
 * its kind.
 */
public class MibFileData {

	private final String name;
	private final String parentName;
	private final MibFileType type;

	public MibFileData(String name, String parentName, MibFileType type) {
		this.name = name;
		this.parentName = parentName;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getParentName() {
		return parentName;
	}

	public MibFileType getType() {
		return type;
	}
}
