package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowIpSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * IP settings of the modular switch: the IP configuration table of its tree, laid out as the expert
 * line switch's (see SwitchExpertWindowIpSettings).
 */
public class Modular3SwitchWindowIpSettings {

	public void displayExpertSwitchIpSettings(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowIpSettings.displayIpSettings(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE);
	}
}
