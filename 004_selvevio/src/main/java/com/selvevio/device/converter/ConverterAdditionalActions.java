/*
 * Turns a converter's SNMP data into a map keyed by OID and back again. Export checks every device
 * data entry against CONFIG, prefixes each value with its type letter and adds CONFIG_* entries.
 * The file form is that map written with Java object streams. Import reads the file, allowing only
 * HashMap and String classes, and checks CONFIG_TYPE. importConverterConfigurationDb then stores
 * the CONFIG_* entries in the device data and, when apply is set, sends the other entries in one
 * SNMP set, raising a user event with code 8 on success and 9 on failure.
 */
package com.selvevio.device.converter;

import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * Export and import of the configuration of the SNMP converters (MPC_NEW): the settable values
 * as an OID -> typed value map ("s" text, "i" number, "a" address), as the converter windows set
 * them, plus CONFIG_TYPE and the IP settings under CONFIG_IP, CONFIG_MASK, CONFIG_GATE and
 * CONFIG_DHCP.
 */
public class ConverterAdditionalActions {

	/** Name in the device data, OID to set, value type; a name ending in "." is a table column. */
	private static final String[][] CONFIG = {
			{ "deviceName.0", ".1.3.6.1.4.1.3181.3.10.1.4.0", "s" },
			{ "deviceGroup.0", ".1.3.6.1.4.1.3181.3.10.1.5.0", "s" },
			{ "deviceLocation.0", ".1.3.6.1.4.1.3181.3.10.1.6.0", "s" },
			{ "deviceContact.0", ".1.3.6.1.4.1.3181.3.10.1.7.0", "s" },
			{ "agentIpMode.0", ".1.3.6.1.4.1.3181.3.10.2.3.0", "i" },
			{ "agentIpAddress.0", ".1.3.6.1.4.1.3181.3.10.2.4.0", "a" },
			{ "agentSubnetMask.0", ".1.3.6.1.4.1.3181.3.10.2.5.0", "a" },
			{ "agentGateway.0", ".1.3.6.1.4.1.3181.3.10.2.6.0", "a" },
			{ "snmpCommunityRead.0", ".1.3.6.1.4.1.3181.3.10.3.1.0", "s" },
			{ "snmpCommunityWrite.0", ".1.3.6.1.4.1.3181.3.10.3.2.0", "s" },
			{ "snmpTrapDestEn.", ".1.3.6.1.4.1.3181.3.10.3.5.1.2.", "i" },
			{ "snmpTrapDestIP.", ".1.3.6.1.4.1.3181.3.10.3.5.1.3.", "a" },
			{ "snmpTrapDestCommunity.", ".1.3.6.1.4.1.3181.3.10.3.5.1.4.", "s" },
			{ "syslogDestEn.", ".1.3.6.1.4.1.3181.3.10.4.2.1.2.", "i" },
			{ "syslogDestIP.", ".1.3.6.1.4.1.3181.3.10.4.2.1.3.", "a" },
			{ "syslogDestPort.", ".1.3.6.1.4.1.3181.3.10.4.2.1.4.", "i" },
			{ "channelAlias.", ".1.3.6.1.4.1.3181.3.10.5.2.1.2.", "s" },
			{ "channelEnable.", ".1.3.6.1.4.1.3181.3.10.5.2.1.3.", "i" },
			{ "channelMode.", ".1.3.6.1.4.1.3181.3.10.5.2.1.4.", "i" },
			{ "channelLFPT.", ".1.3.6.1.4.1.3181.3.10.5.2.1.5.", "i" },
			{ "tpConfig.", ".1.3.6.1.4.1.3181.3.10.5.2.1.14.", "i" },
			{ "foConfig.", ".1.3.6.1.4.1.3181.3.10.5.2.1.15.", "i" } };

	/** The IP settings, left out when one configuration goes to many converters. */
	private static final String IP_OIDS = ".1.3.6.1.4.1.3181.3.10.2.";

	/**
	 * Returns null when the device has no SNMP data, and exportConverterConfiguration turns that
	 * into false.
	 */
	public HashMap<String, String> exportConverterConfigurationDb(DeviceObject device) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		if (data == null)
			return null;
		HashMap<String, String> config = new HashMap<String, String>();
		config.put("CONFIG_TYPE", "MPC_NEW");
		for (Map.Entry<String, String> entry : data.entrySet())
			for (String[] c : CONFIG) {
				// Example: key "channelAlias.3" with value "Uplink" matches the column entry
				// "channelAlias." because the rest, "3", is all digits, so it gives
				// ".1.3.6.1.4.1.3181.3.10.5.2.1.2.3" -> "sUplink". The key "deviceName.0" matches
				// exactly and uses its OID unchanged. A key such as "channelAlias.3.1" is skipped,
				// because "3.1" is not all digits.
				String key = entry.getKey();
				// Null values never produce an entry.
				if (entry.getValue() == null)
					continue;
				if (key.equals(c[0]))
					config.put(c[1], c[2] + entry.getValue());
				else if (c[0].endsWith(".") && key.startsWith(c[0]) && key.substring(c[0].length()).matches("\\d+"))
					config.put(c[1] + key.substring(c[0].length()), c[2] + entry.getValue());
			}
		// The CONFIG_* values are stored raw, with no type letter, and an empty string for a
		// missing setting.
		config.put("CONFIG_IP", data.getOrDefault("agentIpAddress.0", ""));
		config.put("CONFIG_MASK", data.getOrDefault("agentSubnetMask.0", ""));
		config.put("CONFIG_GATE", data.getOrDefault("agentGateway.0", ""));
		config.put("CONFIG_DHCP", data.getOrDefault("agentIpMode.0", ""));
		return config;
	}

	/**
	 * Returns false when there is no data or the file cannot be written; the error goes only to
	 * the debug log.
	 */
	public boolean exportConverterConfiguration(DeviceObject device, String path) {
		HashMap<String, String> config = exportConverterConfigurationDb(device);
		if (config == null)
			return false;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(config);
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Takes the configuration file on the device, and sets it on the converter with apply;
	 * withoutIp leaves the converter's IP settings as they are.
	 */
	@SuppressWarnings("unchecked")
	public boolean importConverterConfiguration(DeviceObject device, String path, boolean apply, boolean withoutIp) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Any class in the stream other than HashMap or String makes resolveClass throw,
				// which ends in the catch below and returns false.
				if (!HashMap.class.getName().equals(desc.getName()) && !String.class.getName().equals(desc.getName()))
					throw new InvalidClassException(desc.getName(), "Unexpected class in configuration file");
				return super.resolveClass(desc);
			}
		}) {
			// A stream holding a plain String passes resolveClass but fails this cast, which also
			// ends in false.
			HashMap<String, String> config = (HashMap<String, String>) in.readObject();
			// A missing or different CONFIG_TYPE raises a device event with code 9, and nothing is
			// imported.
			if (!"MPC_NEW".equals(config.get("CONFIG_TYPE"))) {
				EventManager.getEventManager().deviceEvent(device, 9,
						"Converter configuration restore -> Imported configuration comes from another type of device, import and apply not possible!", true);
				return false;
			}
			// Imports from a file pass no user data, so the event names EventManager's current
			// user.
			return importConverterConfigurationDb(device, config, apply, withoutIp, null);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	public boolean importConverterConfigurationDb(DeviceObject device, HashMap<String, String> config, boolean apply,
			boolean withoutIp, UserData userData) {
		HashMap<String, String> set = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : config.entrySet()) {
			// CONFIG_* entries go straight into the device data, even when apply is false. With
			// withoutIp, every key under IP_OIDS (address, mask, gateway, mode) is dropped from
			// the set, while CONFIG_IP and the other CONFIG_* entries are still stored.
			if (entry.getKey().startsWith("CONFIG_"))
				device.getDeviceHashMapDataSNMP().put(entry.getKey(), entry.getValue());
			else if (!(withoutIp && entry.getKey().startsWith(IP_OIDS)))
				set.put(entry.getKey(), entry.getValue());
		}
		// Without apply, the device data is updated and true is returned, with no SNMP request and
		// no event.
		if (!apply)
			return true;
		// The whole map goes in a single set call, and its result decides both the event code (8
		// or 9) and the return value.
		boolean test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(set, device.getSnmpVersionNo());
		// The event names userData's name and surname when user data is given, otherwise
		// EventManager's current user.
		EventManager.getEventManager().userDeviceEvent(
				userData != null ? userData.getUserName() + " " + userData.getUserSurname() : EventManager.getCurrentUserName(),
				device, test ? 8 : 9, "Converter configuration restore", true);
		return test;
	}
}
