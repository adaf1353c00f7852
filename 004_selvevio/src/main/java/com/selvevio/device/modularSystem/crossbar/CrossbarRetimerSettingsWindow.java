package com.selvevio.device.modularSystem.crossbar;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;

/**
 * Crossbar module retimers: the crossbar port table of the poll for this slot (ocbPortIndex, ocbPortSlotId, ocbPortModule, ocbPortTxDep ...).
 */
public class CrossbarRetimerSettingsWindow {

	public void crossbarRetimerSettingsWindow(Shell parentShell, int slotNo, DeviceObject device, HashMap<String, String> deviceData) {
		CrossbarDeviceInfoWindow.tableWindow(parentShell, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt138"), slotNo, device, deviceData, "ocbPort");
	}
}
