package com.selvevio.device.msSwitches;

import com.selvevio.device.DevicePortsView;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Ports of the UDP managed switches, as many as the article number has.
 */
public class SwitchVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if (device != null)
			DevicePortsView.displayPorts(device, deviceVisualisation, Switch.getPortCount(device.getUdpData("M", "ARTNO")));
	}
}
