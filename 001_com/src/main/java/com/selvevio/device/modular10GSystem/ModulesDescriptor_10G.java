package com.selvevio.device.modular10GSystem;

import java.util.HashMap;

/**
 * Describes the modules of the modular 10G/100G system: their ports, the monitored values of a
 * port and whether a changed startup configuration needs a cold reset of the module.
 */
public class ModulesDescriptor_10G {

	/**
	 * Port layout per module image, one letter per port index: S = client port, X = line port,
	 * - = other port.
	 * Indexes follow the port order of the link and SFP checks of DeviceObject.
	 */
	static final HashMap<String, String> portLayouts = new HashMap<String, String>();
	static {
		portLayouts.put("a10g.jpg", "XS");
		portLayouts.put("b10g.jpg", "SX");
		portLayouts.put("c10g.jpg", "XSSSSS");
		portLayouts.put("e10g.jpg", "XSSSSSSSS");
		portLayouts.put("e10_2g.jpg", "XXSSSSSSSS");
		portLayouts.put("f10g.jpg", "XSSSS");
		portLayouts.put("g10g.jpg", "-SSSXX");
		portLayouts.put("h10g.jpg", "SXSXSXSX");
		portLayouts.put("l10g.jpg", "SX");
		portLayouts.put("l10g_lc.jpg", "SX");
		portLayouts.put("m10g.jpg", "XS");
		portLayouts.put("n10g.jpg", "SSSSX");
		portLayouts.put("o10g.jpg", "XS");
		portLayouts.put("q10g.jpg", "XXSSSSS");
		portLayouts.put("s10g.jpg", "XXS");
		portLayouts.put("t_1_10g.jpg", "XS");
		portLayouts.put("x10g.jpg", "SSSSSSX");
		portLayouts.put("y10g.jpg", "SSSSSSSSSSSSSSSSSSSSX");
		portLayouts.put("y_1_10g.jpg", "SSSSSSSSSSSSSSSSSSSSX");
		portLayouts.put("z10g.jpg", "XX");
		portLayouts.put("msxtpotdr.jpg", "XS");
		portLayouts.put("msxtp100gagg.jpg", "SSSSSSSSSSX");
		portLayouts.put("msxtpcrypto.jpg", "SSSSSSSSSSX");
		portLayouts.put("msxtp200frs02.jpg", "SSX");
		portLayouts.put("msxtp600frs06_sf.jpg", "XSSSSSS");
		portLayouts.put("msxtpe1008.jpg", "XSSSSSSSS");
	}

	/**
	 * Module OID (entOid.moduleOid) of the 10G TDM module families, whose client transceiver
	 * values are in the .3.2 tables and line transceiver values in the .3.3 tables.
	 */
	private static int getTdmModuleOid(String artNo) {
		if (artNo.equals("pm1008") || artNo.equals("msXTP10GTDM8") || artNo.equals("msXTP10GTDM8T") || artNo.equals("msXTP10GD") || artNo.equals("msXTP10GTDMXC")) return 3;
		if (artNo.equals("pm1005") || artNo.equals("msXTP10GTDM5") || artNo.equals("msXTP10GTDM5T")) return 26;
		if (artNo.equals("pm1004") || artNo.equals("msXTP10GTDM4") || artNo.equals("msXTP10GTD")) return 18;
		if (artNo.equals("pm1008dc") || artNo.equals("msXTP10GTDM8DC") || artNo.equals("msXTP10GTDM8GE")) return 27;
		if (artNo.equals("msXTP10G8MPC") || artNo.equals("msXTP10G8MPLH") || artNo.equals("msXTP10G8MPHC") || artNo.equals("msXTP10G8GEC")) return 47;
		if (artNo.equals("msXTP10GTDM4V")) return 32;
		if (artNo.equals("msXTP10GTDM2")) return 50;
		return -1;
	}

	/**
	 * Returns the names of the module's ports by port index, e.g. "X1 - Line 1", or null for a
	 * module without ports or of unknown layout.
	 */
	public static String[] getModulePortList(String artNo) {
		if (artNo == null) return null;
		String image = Modular10GSystemVisualisation.getModule10GImage(artNo);
		String layout = portLayouts.get(image);
		if (layout == null) return null;
		String[] ports = new String[layout.length()];
		Modular10GSystemAdditionlActions actions = new Modular10GSystemAdditionlActions();
		for (int i = 0; i < ports.length; i++) ports[i] = actions.get10GmodulePortName(image, i);
		return ports;
	}

	/**
	 * Returns the values that can be monitored on a module port: shown name -> data key
	 * ("slotN_" + OID) as stored in the device data map, or null when the module's values are not
	 * known.
	 */
	public static HashMap<String, String> getModulePortMonitorParameters(String artNo, int slotNo, int portNo) {
		if (artNo == null) return null;
		int moduleOid = getTdmModuleOid(artNo);
		String layout = portLayouts.get(Modular10GSystemVisualisation.getModule10GImage(artNo));
		if (moduleOid == -1 || layout == null || portNo < 0 || portNo >= layout.length()) return null;

		char kind = layout.charAt(portNo);
		if (kind != 'S' && kind != 'X') return null;
		int index = -1;
		for (int i = 0; i <= portNo; i++)
			if (layout.charAt(i) == kind) index++;
		String base = "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid;
		HashMap<String, String> parameters = new HashMap<String, String>();
		if (kind == 'S') {
			parameters.put("Client transceiver temperature", base + ".3.2.16.1.2." + index);
			parameters.put("Client transceiver TX power [dBm]", base + ".3.2.40.1.2." + index);
			parameters.put("Client transceiver RX power [dBm]", base + ".3.2.48.1.2." + index);
		} else {
			parameters.put("Line transceiver temperature", base + ".3.3.208.1.2." + index);
			parameters.put("Line transceiver TX power [dBm]", base + ".3.3.211.1.2." + index);
			parameters.put("Line transceiver RX power [dBm]", base + ".3.3.212.1.2." + index);
		}
		return parameters;
	}

	/**
	 * Tells whether a changed startup configuration of a module only takes effect after a cold
	 * reset of the module. Modules with firmware (boardVersion, moduleOid.7.5.0) older than the
	 * management agent (agentVersion, 7.6.2.0) need it, as do modules whose versions are unknown.
	 */
	public static boolean coldResetProcedure(String agentVersion, String boardVersion) {
		int[] agent = parseVersion(agentVersion);
		int[] board = parseVersion(boardVersion);
		if (agent == null || board == null) return true;
		for (int i = 0; i < Math.max(agent.length, board.length); i++) {
			int a = i < agent.length ? agent[i] : 0;
			int b = i < board.length ? board[i] : 0;
			if (a != b) return b < a;
		}
		return false;
	}

	/** Numbers of a version text such as "V2.13" or "2.13.1", null if it holds none. */
	private static int[] parseVersion(String version) {
		if (version == null) return null;
		String[] parts = version.replaceAll("[^0-9.]", "").split("\\.");
		int[] numbers = new int[parts.length];
		int count = 0;
		for (String part : parts) {
			if (!part.isEmpty()) numbers[count++] = Integer.parseInt(part);
		}
		return count == 0 ? null : java.util.Arrays.copyOf(numbers, count);
	}
}
