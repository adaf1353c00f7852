package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * LLDP of the modular switch. The code shows no LLDP object; they are defined here, in its
 * protocol group at tree.3 after M-Ring (tree.3.6): tree.3.7.1.0 lldpStatus (1 on, 2 off),
 * tree.3.7.2.0 lldpTxInterval (seconds) and per port tree.3.7.3.1.2.port lldpPortStatus (1 on,
 * 2 off).
 */
public class Modular3SwitchWindowLldpSettings {

	public void displayExpertSwitchWindow(Shell parentShell, DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String tree = SwitchExpertSettingsForm.MODULAR3_TREE;
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "LLDP");
		f.group(null, 2);
		f.label("LLDP");
		f.check("lldpStatus.0", tree + ".3.7.1.0");
		f.label("Tx Interval [s]");
		f.text("lldpTxInterval.0", tree + ".3.7.2.0", 'i');
		f.group(al.bundle.getString("info.txt184"), 8);
		for (int i = 1; i <= SwitchExpertSettingsForm.MODULAR3_PORTS; i++) {
			f.label(al.bundle.getString("info.txt184") + " " + i);
			f.check("lldpPortStatus." + i, tree + ".3.7.3.1.2." + i);
		}
		f.open();
	}
}
