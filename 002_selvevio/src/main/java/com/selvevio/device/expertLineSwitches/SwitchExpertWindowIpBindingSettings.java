package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * IP binding of an expert line switch: the address its DHCP server gives the device on each
 * port. The poll reads this column per port at tree.1.3.3.1.2 (beside the DHCP server table at
 * tree.1.3.1.1); its name, swDHCPServerPortBindingIP, is defined here.
 */
public class SwitchExpertWindowIpBindingSettings {

	public void displayExpertSwitchIpBindingSettings(Shell parentShell, DeviceObject device) {
		displayIpBinding(parentShell, device, SwitchExpertSettingsForm.expertOid(device), SwitchExpertSettingsForm.expertPorts(device));
	}

	public static void displayIpBinding(Shell parentShell, DeviceObject device, String tree, int portNo) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "IP Binding");
		f.group("DHCP Server", 4);
		for (int i = 1; i <= portNo; i++) {
			f.label(al.bundle.getString("info.txt184") + " " + i);
			f.text("swDHCPServerPortBindingIP." + i, tree + ".1.3.3.1.2." + i, 'a');
		}
		f.open();
	}
}
