package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Advanced configuration of the modular switch. The code shows no such object; they are defined
 * here, in its system group at tree.1 after SNTP (tree.1.5): tree.1.6.1.0 macAgingTime (seconds),
 * tree.1.6.2.0 jumboFrame and tree.1.6.3.0 broadcastStormControl (1 on, 2 off).
 */
public class Modular3SwitchWindowAdvancedConfig {

	public void displaySwitchAdvancedConfigWindow(Shell parentShell, DeviceObject device) {
		String tree = SwitchExpertSettingsForm.MODULAR3_TREE;
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "Advanced configuration");
		f.group(null, 2);
		f.label("MAC aging time [s]");
		f.text("macAgingTime.0", tree + ".1.6.1.0", 'i');
		f.label("Jumbo frames");
		f.check("jumboFrame.0", tree + ".1.6.2.0");
		f.label("Broadcast storm control");
		f.check("broadcastStormControl.0", tree + ".1.6.3.0");
		f.open();
	}
}
