package com.selvevio.device.expertLineSwitches;

import com.selvevio.device.DevicePortsView;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Ports of the expert line switches, one per polled swPortStatLink row.
 */
public class SwitchExpertVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if (device != null)
			DevicePortsView.displayPorts(device, deviceVisualisation, DevicePortsView.countKeys(device.getDeviceHashMapDataSNMP(), "swPortStatLink."));
	}
}
