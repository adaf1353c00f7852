package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowIPSecuritySettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * IP security of the modular switch, at tree.4.3 beside 802.1x/Radius at tree.4.1 and the MAC
 * management at tree.4.2 (see SwitchExpertWindowIPSecuritySettings).
 */
public class Modular3SwitchWindowIPSecuritySettings {

	public void displayExpertSwitchIpSecuritySettings(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowIPSecuritySettings.displayIpSecurity(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE);
	}
}
