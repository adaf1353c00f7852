/*
 * Opens the shared modal table window for one crossbar slot, showing only the "ocb" table under a
 * bundle title.
 */
package com.selvevio.device.modularSystem.crossbar;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;

/**
 * Crossbar module operation mode: the crossbar table of the poll (ocbIndex ...).
 */
public class CrossbarOperationModeSettingsWindow {

	public void crossbarOperationModeWindow(Shell parentShell, int slotNo, DeviceObject device, HashMap<String, String> deviceData) {
		// Columns starting with "ocbPort" or "ocbAlarm" go to those tables and not here, since the
		// first matching prefix wins.
		CrossbarDeviceInfoWindow.tableWindow(parentShell, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt136"), slotNo, device, deviceData, "ocb");
	}
}
