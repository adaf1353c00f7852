package com.selvevio.device.scalance;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Conversions and table lookups for the SCALANCE SNMP values. Octet strings are held as snmp4j
 * prints them: hex bytes separated by ":" ("c0:a8:00:01"), or the plain text when every byte is
 * printable. Port and VLAN lists are bit strings, the first octet's high bit is the first member.
 */
public class ScalanceHelper {

	/** Indexes (the OID rest after tableOid, e.g. "1.0.17.34.51.68.85.0") of the table rows held for the device, in OID order. */
	public static ArrayList<String> findTableOidIndexes(DeviceObject device, String tableOid) {
		ArrayList<String> idxs = new ArrayList<String>();
		for (String oid : device.getDeviceHashMapDataSNMP().keySet())
			if (oid.startsWith(tableOid) && oid.length() > tableOid.length())
				idxs.add(oid.substring(tableOid.length()));
		Collections.sort(idxs, (a, b) -> {
			String[] x = a.split("\\."), y = b.split("\\.");
			for (int i = 0; i < Math.min(x.length, y.length); i++) {
				int c = Long.compare(Long.parseLong(x[i]), Long.parseLong(y[i]));
				if (c != 0)
					return c;
			}
			return x.length - y.length;
		});
		return idxs;
	}

	/** Single number indexes of the table rows held for the device, ascending. */
	public static ArrayList<Integer> findTableIntIndexes(DeviceObject device, String tableOid) {
		ArrayList<Integer> idxs = new ArrayList<Integer>();
		for (String idx : findTableOidIndexes(device, tableOid))
			if (idx.matches("\\d+"))
				idxs.add(Integer.parseInt(idx));
		return idxs;
	}

	/** Lowest index from 1 up that the table doesn't use yet, for a new row. */
	public static int findTableFirstFreeIndex(DeviceObject device, String tableOid) {
		ArrayList<Integer> idxs = findTableIntIndexes(device, tableOid);
		int idx = 1;
		while (idxs.contains(idx))
			idx++;
		return idx;
	}

	public static boolean isPositiveNumber(String value) {
		try {
			return Integer.parseInt(value.trim()) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** Bytes of an octet string value, hex ("00:ff") or plain text. */
	private static byte[] octets(String value) {
		if (value.matches("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2})*")) {
			String[] parts = value.split(":");
			byte[] bytes = new byte[parts.length];
			for (int i = 0; i < parts.length; i++)
				bytes[i] = (byte) Integer.parseInt(parts[i], 16);
			return bytes;
		}
		return value.equals("-") ? new byte[0] : value.getBytes();
	}

	private static String hex(byte[] bytes, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++)
			sb.append(i == 0 ? "" : separator).append(String.format("%02x", bytes[i] & 0xff));
		return sb.toString();
	}

	public static boolean isPortMemberOfPortList(String portList, int port) {
		byte[] bytes = octets(portList);
		return port > 0 && (port - 1) / 8 < bytes.length && (bytes[(port - 1) / 8] & (0x80 >>> ((port - 1) % 8))) != 0;
	}

	public static boolean isAnyPortMemberOfPortList(String portList) {
		for (byte b : octets(portList))
			if (b != 0)
				return true;
		return false;
	}

	/** The port list with the port's bit set or cleared, as ":" separated hex. */
	public static String setPortMemberOfPortList(String portList, int port, boolean member) {
		byte[] bytes = octets(portList);
		if ((port - 1) / 8 >= bytes.length)
			bytes = java.util.Arrays.copyOf(bytes, (port - 1) / 8 + 1);
		if (member)
			bytes[(port - 1) / 8] |= (0x80 >>> ((port - 1) % 8));
		else
			bytes[(port - 1) / 8] &= ~(0x80 >>> ((port - 1) % 8));
		return hex(bytes, ":");
	}

	/** Position (from 0) of the first member of a VLAN list, -1 when it has none. */
	public static int getFirstVidMemberOfVidList(String vidList) {
		byte[] bytes = octets(vidList);
		for (int i = 0; i < bytes.length * 8; i++)
			if ((bytes[i / 8] & (0x80 >>> (i % 8))) != 0)
				return i;
		return -1;
	}

	/** "c0:a8:00:01" to "192.168.0.1"; throws when the value isn't four hex bytes. */
	public static String convertHexToIPv4(String hex, String separator) {
		String[] parts = hex.split(separator);
		if (parts.length != 4)
			throw new IllegalArgumentException("Not an IPv4 address: " + hex);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++)
			sb.append(i == 0 ? "" : ".").append(Integer.parseInt(parts[i], 16));
		return sb.toString();
	}

	/** An address whose four bytes are all printable, held as text, to "a.b.c.d". */
	public static String convertInetAddressOctetStringToIPv4(String value) {
		byte[] bytes = value.getBytes();
		if (bytes.length != 4)
			return value;
		return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
	}

	public static String convertIPv4ToHex(String ip, String separator) {
		String[] parts = ip.trim().split("\\.");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++)
			bytes[i] = (byte) Integer.parseInt(parts[i]);
		return hex(bytes, separator);
	}

	public static String convertStringToHex(String text, String separator) {
		return hex(text.getBytes(), separator);
	}

	/** Hex bytes to text; a value that is already text stays as it is. */
	public static String convertHexToString(String hex, String separator) {
		try {
			String[] parts = hex.split(separator);
			byte[] bytes = new byte[parts.length];
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].length() != 2)
					return hex;
				bytes[i] = (byte) Integer.parseInt(parts[i], 16);
			}
			return new String(bytes);
		} catch (Exception e) {
			return hex;
		}
	}

	/** "0.17.34.51.68.85" to "00-11-22-33-44-55". */
	public static String convertDecimalMacAddressStringToHexMacAddressString(String mac) {
		String[] parts = mac.split("\\.");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++)
			sb.append(i == 0 ? "" : "-").append(String.format("%02X", Integer.parseInt(parts[i])));
		return sb.toString();
	}

	/** "00-11-22-33-44-55" to the OID part "0.17.34.51.68.85". */
	public static String convertHexMacAddressStringToDecimalMacAddressOidString(String mac, String separator) {
		String[] parts = mac.trim().split(separator);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++)
			sb.append(i == 0 ? "" : ".").append(Integer.parseInt(parts[i], 16));
		return sb.toString();
	}
}
