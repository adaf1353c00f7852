package com.selvevio.device.oem_switch_MS400834M;

/**
 * Display text of SNMP values shown in the switch status tables: interface states and the status
 * of MAC address table entries. Other values are shown as they are.
 */
public class MS400834M_OidValueMap {

	private static final String[] IF_STATUS = { "up", "down", "testing", "unknown", "dormant", "notPresent", "lowerLayerDown" };
	private static final String[] FDB_STATUS = { "other", "invalid", "learned", "self", "mgmt" };

	public static String mapOidValue(String oid, String value) {
		// ifAdminStatus, ifOperStatus
		if (oid.startsWith(".1.3.6.1.2.1.2.2.1.7.") || oid.startsWith(".1.3.6.1.2.1.2.2.1.8.")) {
			return fromList(IF_STATUS, value);
		}
		// dot1dTpFdbStatus, dot1qTpFdbStatus
		if (oid.startsWith(".1.3.6.1.2.1.17.4.3.1.3.") || oid.startsWith(".1.3.6.1.2.1.17.7.1.2.2.1.3.")) {
			return fromList(FDB_STATUS, value);
		}
		return value;
	}

	/** Texts of the values 1, 2, 3 ...; other values unchanged. */
	private static String fromList(String[] texts, String value) {
		try {
			int i = Integer.parseInt(value);
			return i >= 1 && i <= texts.length ? texts[i - 1] : value;
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
