package com.selvevio.device.teraMileChassis.utilities;

import java.util.HashMap;

/**
 * Describes the modules of the LMMP (MSP 1000) systems by their module type code, byte 1 of the
 * LED status frame (26): the name Lmmp.resolveModuleName gives them and their ports.
 * Only the kinds the code tells apart are named.
 */
public class ModulesDescriptor_LMMP {

	static final HashMap<Integer, String> moduleNames = new HashMap<Integer, String>();
	static {
		// management module: its ports are the switch ports of the device's XML port status
		for (int type : new int[] { 0x65, 0x6c, 0x6e })
			moduleNames.put(type, "NM3");
		// passive modules (DevicePorts' passive list)
		for (int type : new int[] { 2, 3, 10, 11, 12, 13, 14, 15, 16, 17, 18 })
			moduleNames.put(type, "Passive");
		// modules reporting the state of their ports 0..3 in the status frame (14)
		for (int type : new int[] { 0x36, 0x38, 0x3c, 0x3d, 0x3e, 0x3f, 0x54, 0x55, 0x57, 0x58 })
			moduleNames.put(type, "Module");
	}

	/** Port names by module name; NM3 and passive ports are read from the device's status XML. */
	static final HashMap<String, String[]> portLists = new HashMap<String, String[]>();
	static {
		portLists.put("Module", new String[] { "Port 1", "Port 2", "Port 3", "Port 4" });
	}

	/** Name of the module type code, null for a code without a descriptor. */
	public static String getModuleName(int moduleType) {
		return moduleNames.get(moduleType);
	}

	/**
	 * Port names by port index of the module named artNo (a resolved module name, or its first
	 * word), or null when its ports are not described here.
	 */
	public static String[] getModulePortList(String artNo) {
		if (artNo == null || artNo.isEmpty())
			return null;
		return portLists.get(artNo.split(" ")[0]);
	}
}
