package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * TFTP transfer of an expert line switch: firmware update and configuration backup/restore from
 * a TFTP server. The poll reads three objects at tree.5; they are defined here: tree.5.1.0
 * tftpSvrAddress, tree.5.2.0 tftpSvrFilePath (names as other devices' TFTP objects) and
 * tree.5.3.0 tftpAction (1 firmware upgrade, 2 configuration backup, 3 configuration restore;
 * setting it starts the transfer).
 */
public class SwitchExpertWindowTftpSettings {

	public void displayExpertSwitchTftpWindow(Shell parentShell, DeviceObject device) {
		displayTftp(parentShell, device, SwitchExpertSettingsForm.expertOid(device));
	}

	public static void displayTftp(Shell parentShell, DeviceObject device, String tree) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "TFTP/" + al.bundle.getString("info.txt369_1"));
		f.group(null, 2);
		f.label("TFTP Server " + al.bundle.getString("ipReq.ip"));
		f.text("tftpSvrAddress.0", tree + ".5.1.0", 'a');
		f.label(al.bundle.getString("main.menu.file"));
		f.text("tftpSvrFilePath.0", tree + ".5.2.0", 's');
		f.label(al.bundle.getString("info.txt103"));
		f.combo("tftpAction.0", tree + ".5.3.0", al.bundle.getString("popup.dev.txt22"), "Backup configuration", "Restore configuration");
		f.open();
	}
}
