package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Static MAC address table of an expert line switch. The poll walks its columns at
 * tree.4.2.1.1.2 to .4 (the MAC management beside the modular switch's multicast filter table
 * macMgtMulticastFilterAddr/Vid/Members at tree.4.2.5.1.2 to .4); they are defined here as
 * macMgtStaticAddr (MAC, "00:1f:..."), macMgtStaticVid and macMgtStaticPort. The window shows
 * the polled rows and one free row for a new entry.
 */
public class SwitchExpertWindowMacAddressSettings {

	public void displayExpertSwitchWindow(Shell parentShell, DeviceObject device) {
		displayMacTable(parentShell, device, SwitchExpertSettingsForm.expertOid(device));
	}

	public static void displayMacTable(Shell parentShell, DeviceObject device, String tree) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, al.bundle.getString("duplicatedDevices.mac"));
		String col = tree + ".4.2.1.1.";
		java.util.TreeSet<Integer> rows = f.indices("macMgtStaticAddr", col + "2");
		rows.add(rows.isEmpty() ? 1 : rows.last() + 1);
		f.group(null, 4);
		f.label("");
		f.label(al.bundle.getString("duplicatedDevices.mac"));
		f.label("VID");
		f.label(al.bundle.getString("info.txt184"));
		for (int i : rows) {
			f.label("" + i);
			f.text("macMgtStaticAddr." + i, col + "2." + i, 'x');
			f.text("macMgtStaticVid." + i, col + "3." + i, 'i');
			f.text("macMgtStaticPort." + i, col + "4." + i, 'i');
		}
		f.open();
	}
}
