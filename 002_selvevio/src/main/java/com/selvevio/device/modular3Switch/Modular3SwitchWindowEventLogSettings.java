package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowEventLogSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * System event log (syslog) of the modular switch, at tree.1.4 beside its SNTP settings at tree.1.5
 * (see SwitchExpertWindowEventLogSettings).
 */
public class Modular3SwitchWindowEventLogSettings {

	public void displayExpertSwitchEventLogSettings(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowEventLogSettings.displayEventLog(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE);
	}
}
