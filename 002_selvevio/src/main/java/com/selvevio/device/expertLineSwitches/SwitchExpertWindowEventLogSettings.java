package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Event log (syslog) settings of an expert line switch. The code shows only that the poll reads
 * the scalars at tree.1.4; the objects are defined here: tree.1.4.1.0 syslogStatus (1 on, 2 off),
 * tree.1.4.2.0 syslogServerIP, tree.1.4.3.0 syslogServerPort.
 */
public class SwitchExpertWindowEventLogSettings {

	public void displayExpertSwitchEventLogSettings(Shell parentShell, DeviceObject device) {
		displayEventLog(parentShell, device, SwitchExpertSettingsForm.expertOid(device));
	}

	public static void displayEventLog(Shell parentShell, DeviceObject device, String tree) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, "Syslog");
		f.group(null, 2);
		f.label(al.bundle.getString("global.enable"));
		f.check("syslogStatus.0", tree + ".1.4.1.0");
		f.label("Server " + al.bundle.getString("ipReq.ip"));
		f.text("syslogServerIP.0", tree + ".1.4.2.0", 'a');
		f.label("Server " + al.bundle.getString("info.txt184"));
		f.text("syslogServerPort.0", tree + ".1.4.3.0", 'i');
		f.open();
	}
}
