package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * M-Ring of an expert line switch. mRingStatus (1 on, 2 off) is the object the RSTP window checks;
 * the poll reads the M-Ring objects at tree.3.6 (beside RSTP at tree.3.2). They are defined here:
 * tree.3.6.1.0 mRingStatus, tree.3.6.2.0 mRingRole (1 client, 2 master), tree.3.6.3.0 and
 * tree.3.6.4.0 mRingPort1/mRingPort2 (the ring's port numbers).
 */
public class SwitchExpertWindowMRingSettings {

	public void displayExpertSwitchWindow(Shell parentShell, DeviceObject device) {
		displayMRing(parentShell, device, SwitchExpertSettingsForm.expertOid(device));
	}

	public static void displayMRing(Shell parentShell, DeviceObject device, String tree) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "M-Ring");
		f.group(null, 2);
		f.label("M-Ring");
		f.check("mRingStatus.0", tree + ".3.6.1.0");
		f.label("Master");
		f.combo("mRingRole.0", tree + ".3.6.2.0", "Client", "Master");
		f.label(al.bundle.getString("info.txt184") + " 1");
		f.text("mRingPort1.0", tree + ".3.6.3.0", 'i');
		f.label(al.bundle.getString("info.txt184") + " 2");
		f.text("mRingPort2.0", tree + ".3.6.4.0", 'i');
		f.open();
	}
}
