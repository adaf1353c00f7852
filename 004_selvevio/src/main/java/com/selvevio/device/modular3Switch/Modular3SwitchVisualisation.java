package com.selvevio.device.modular3Switch;

import com.selvevio.device.DevicePortsView;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Ports of the modular switch: a port has link when it is enabled (swPortStatState 1) and linked (swPortStatLink 1).
 */
public class Modular3SwitchVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if (device != null)
			DevicePortsView.displayPorts(device, deviceVisualisation, DevicePortsView.countKeys(device.getDeviceHashMapDataSNMP(), "swPortStatLink."),
					port -> "1".equals(device.getDeviceHashMapDataSNMP().get("swPortStatState." + (port + 1)))
							&& "1".equals(device.getDeviceHashMapDataSNMP().get("swPortStatLink." + (port + 1))));
	}
}
