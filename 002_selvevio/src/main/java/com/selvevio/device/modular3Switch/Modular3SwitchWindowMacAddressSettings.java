package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowMacAddressSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Static MAC address table of the modular switch, at tree.4.2.1 beside its multicast filter table
 * at tree.4.2.5 (see SwitchExpertWindowMacAddressSettings).
 */
public class Modular3SwitchWindowMacAddressSettings {

	public void displayExpertSwitchWindow(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowMacAddressSettings.displayMacTable(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE);
	}
}
