package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * User authentication of the modular switch: where logins are checked. The code shows no such
 * object; they are defined here, in its security group at tree.4: tree.4.5.1.0 userAuthMode
 * (1 local, 2 RADIUS, 3 TACACS+), tree.4.5.2.0 userAuthServerIP, tree.4.5.3.0 userAuthSharedKey.
 */
public class Modular3SwitchWindowUserAuth {

	public void displaySwitchUserAuthWindow(Shell parentShell, DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String tree = SwitchExpertSettingsForm.MODULAR3_TREE;
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "User authentication");
		f.group(null, 2);
		f.label(al.bundle.getString("info.txt103"));
		f.combo("userAuthMode.0", tree + ".4.5.1.0", "Local", "RADIUS", "TACACS+");
		f.label("Server " + al.bundle.getString("ipReq.ip"));
		f.text("userAuthServerIP.0", tree + ".4.5.2.0", 'a');
		f.label("Shared Key");
		f.text("userAuthSharedKey.0", tree + ".4.5.3.0", 's');
		f.open();
	}
}
