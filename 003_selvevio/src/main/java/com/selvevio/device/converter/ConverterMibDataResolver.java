package com.selvevio.device.converter;

/**
 * Turns the SNMP values of the multiport converters into display text.
 */
public class ConverterMibDataResolver {

	/**
	 * Null gives "unknown". The agent pads its text values with NUL bytes; the text ends at the
	 * first one.
	 */
	public static String multiPortConverterDataResolver(String fromMib, String key) {
		if (fromMib == null)
			return "unknown";
		return fromMib.replaceAll("\u0000.*", "").trim();
	}
}
