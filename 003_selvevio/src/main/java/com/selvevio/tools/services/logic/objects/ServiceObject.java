package com.selvevio.tools.services.logic.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service of the services tool: a named chain of devices and cables. Devices keep the services
 * they belong to (DeviceObject.parentServices).
 */
public class ServiceObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;
	// the chain: activeDevices.get(i) and activeDevices.get(i + 1) are joined by cables.get(i)
	private final ArrayList<ActiveDeviceObject> activeDevices = new ArrayList<ActiveDeviceObject>();
	private final ArrayList<CableObject> cables = new ArrayList<CableObject>();

	public ServiceObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<ActiveDeviceObject> getActiveDevices() {
		return activeDevices;
	}

	public ArrayList<CableObject> getCables() {
		return cables;
	}
}
