package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.device.DevicePortsView;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Composite;

/**
 * Ports of the MS453522M desktop switch, one per polled ms453522mPortStatusLink row.
 */
public class SwitchDeskVisualisation {

	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if (device != null)
			DevicePortsView.displayPorts(device, deviceVisualisation, DevicePortsView.countKeys(device.getDeviceHashMapDataSNMP(), "ms453522mPortStatusLink."));
	}
}
