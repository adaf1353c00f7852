/*
 * Keeps a registry, in one shared instance, of the smart devices, each built from the device list
 * entry with the same IP address. All access goes through methods synchronized on that instance,
 * and the list returned is a copy that callers can walk without holding the lock.
 */
package com.selvevio.smartOffice.model.smartDevices;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceList.DevicesList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The smart devices of the device list, keyed by IP address (shared singleton).
 */
public class SmartDevicesModel {

	private static SmartDevicesModel smartDevicesModel = null;

	/**
	 * Insertion-ordered, so getSmartDevices lists devices in the order they were first added;
	 * adding an address again replaces its entry but keeps its place.
	 */
	private final Map<String, SmartDevice> smartDevices = new LinkedHashMap<>();

	private SmartDevicesModel() {
	}

	public static synchronized SmartDevicesModel getSmartDevicesModelInstance() {
		if (smartDevicesModel == null) {
			smartDevicesModel = new SmartDevicesModel();
		}
		return smartDevicesModel;
	}

	/**
	 * Adds the device of the device list with this IP address; its name and type come from the
	 * device object.
	 */
	public synchronized void addSmartDevice(String ipAddress) {
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		SmartDevice.SmartDeviceType type = SmartDevice.SmartDeviceType.UNKNOWN;
		// Modbus is tested before the smart director flag, so a modbus device object is always
		// MODBUS_CONTROLLER.
		if (device instanceof ModBusDeviceObject) {
			type = SmartDevice.SmartDeviceType.MODBUS_CONTROLLER;
		} else if (device != null && device.isSmartDirector()) {
			type = SmartDevice.SmartDeviceType.SMART_DIRECTOR;
		}
		// An address missing from the device list is still added, as UNKNOWN with the address as
		// its name.
		smartDevices.put(ipAddress, new SmartDevice(ipAddress, device != null ? device.getDeviceName() : ipAddress, type));
	}

	public synchronized void removeSmartDevice(String ipAddress) {
		smartDevices.remove(ipAddress);
	}

	public synchronized boolean containsDevice(String ipAddress) {
		return smartDevices.containsKey(ipAddress);
	}

	public synchronized SmartDevice getSmartDevice(String ipAddress) {
		return smartDevices.get(ipAddress);
	}

	public synchronized List<SmartDevice> getSmartDevices() {
		// A copy, so later additions or removals do not show in a list already handed out.
		return new ArrayList<>(smartDevices.values());
	}
}
