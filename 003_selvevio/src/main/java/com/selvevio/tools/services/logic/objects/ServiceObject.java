package com.selvevio.tools.services.logic.objects;

/**
 * A service of the services tool: a named chain of devices and cables. Devices keep the services
 * they belong to (DeviceObject.parentServices).
 */
public class ServiceObject {
	private final String name;

	public ServiceObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
