package com.selvevio.smartOffice.model.smartDevices;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

/**
 * A smart device found in the device list (smart director, modbus controller), identified by its
 * IP address.
 */
public class SmartDevice {

	public enum SmartDeviceType {
		UNKNOWN, SMART_DIRECTOR, MODBUS_CONTROLLER
	}

	private final String ipAddress;
	private final String name;
	private final SmartDeviceType type;

	public SmartDevice(String ipAddress, String name, SmartDeviceType type) {
		this.ipAddress = ipAddress;
		this.name = name;
		this.type = type;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getName() {
		return name;
	}

	public SmartDeviceType getType() {
		return type;
	}

	public JsonObjectBuilder getJsonObjectBuilder() {
		return Json.createObjectBuilder().add("ip", ipAddress).add("name", name != null ? name : "").add("type", type.name());
	}
}
