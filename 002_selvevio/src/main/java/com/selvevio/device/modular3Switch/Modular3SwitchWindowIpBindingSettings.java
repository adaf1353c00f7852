package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowIpBindingSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * IP binding of the modular switch: the DHCP server address per port, beside its DHCP server table
 * at tree.1.3.1.1 (see SwitchExpertWindowIpBindingSettings).
 */
public class Modular3SwitchWindowIpBindingSettings {

	public void displayExpertSwitchIpBindingSettings(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowIpBindingSettings.displayIpBinding(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE, SwitchExpertSettingsForm.MODULAR3_PORTS);
	}
}
