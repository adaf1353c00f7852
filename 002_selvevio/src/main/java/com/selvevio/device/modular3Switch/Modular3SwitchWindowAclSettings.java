package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Access control list of the modular switch: which source addresses are permitted or denied. The
 * code shows no ACL object; the table is defined here, in its security group at tree.4 after IP
 * security (tree.4.3): tree.4.4.1.1.2.row aclSourceIP, .3.row aclSourceMask, .4.row aclAction
 * (1 permit, 2 deny). The window shows the polled rows and one free row for a new entry.
 */
public class Modular3SwitchWindowAclSettings {

	public void displayExpertSwitchWindow(Shell parentShell, DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String col = SwitchExpertSettingsForm.MODULAR3_TREE + ".4.4.1.1.";
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "Access control list");
		java.util.TreeSet<Integer> rows = f.indices("aclSourceIP", col + "2");
		rows.add(rows.isEmpty() ? 1 : rows.last() + 1);
		f.group(null, 4);
		f.label("");
		f.label(al.bundle.getString("ipReq.ip"));
		f.label(al.bundle.getString("ipReq.mask"));
		f.label(al.bundle.getString("info.txt103"));
		for (int i : rows) {
			f.label("" + i);
			f.text("aclSourceIP." + i, col + "2." + i, 'a');
			f.text("aclSourceMask." + i, col + "3." + i, 'a');
			f.combo("aclAction." + i, col + "4." + i, "Permit", "Deny");
		}
		f.open();
	}
}
