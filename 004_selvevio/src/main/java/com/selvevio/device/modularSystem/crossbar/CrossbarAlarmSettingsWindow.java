/*
 * Opens the shared modal table window for one crossbar slot, showing only the "ocbAlarm" rows
 * under a bundle title.
 */
package com.selvevio.device.modularSystem.crossbar;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;

/**
 * Crossbar module alarms: the crossbar alarm table of the poll (ocbAlarmIndex ...).
 */
public class CrossbarAlarmSettingsWindow {

	public void crossbarAlarmSettingsWindow(Shell parentShell, int slotNo, DeviceObject device, HashMap<String, String> deviceData) {
		// The call blocks until the window closes. A null device makes Refresh re-read deviceData
		// instead of polling.
		CrossbarDeviceInfoWindow.tableWindow(parentShell, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt137"), slotNo, device, deviceData, "ocbAlarm");
	}
}
