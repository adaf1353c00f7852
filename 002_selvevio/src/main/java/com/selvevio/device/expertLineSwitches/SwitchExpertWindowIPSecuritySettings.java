package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * IP security of an expert line switch: only the listed addresses may manage it. The poll reads
 * 13 objects at tree.4.3 (beside 802.1x/Radius at tree.4.1 and the MAC table at tree.4.2); they
 * are defined here: tree.4.3.1.0 ipSecurityStatus, tree.4.3.2.0 ipSecurityWeb, tree.4.3.3.0
 * ipSecuritySnmp (each 1 on, 2 off) and the ten allowed addresses ipSecurityAddr at tree.4.3.4.1.2.
 */
public class SwitchExpertWindowIPSecuritySettings {

	public void displayExpertSwitchIpSecuritySettings(Shell parentShell, DeviceObject device) {
		displayIpSecurity(parentShell, device, SwitchExpertSettingsForm.expertOid(device));
	}

	public static void displayIpSecurity(Shell parentShell, DeviceObject device, String tree) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "IP " + al.bundle.getString("config.txt1"));
		f.group(null, 2);
		f.label("IP Security");
		f.check("ipSecurityStatus.0", tree + ".4.3.1.0");
		f.label("Web");
		f.check("ipSecurityWeb.0", tree + ".4.3.2.0");
		f.label("SNMP");
		f.check("ipSecuritySnmp.0", tree + ".4.3.3.0");
		f.group(al.bundle.getString("ipReq.ip"), 4);
		for (int i = 1; i <= 10; i++) {
			f.label("" + i);
			f.text("ipSecurityAddr." + i, tree + ".4.3.4.1.2." + i, 'a');
		}
		f.open();
	}
}
