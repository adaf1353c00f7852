package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Device settings of an expert line switch: its name, contact and location. They are the
 * standard system group objects (sysContact, sysName, sysLocation of MIB-2), which the poll reads
 * and the device list takes the device name from; the switch's own names for them are
 * swsysName/swsysContact/swsysLocation.
 */
public class SwitchExpertWindowDeviceSettings {

	public void displayExpertSwitchDeviceWindow(Shell parentShell, DeviceObject device) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		SwitchExpertSettingsForm f = new SwitchExpertSettingsForm(parentShell, device, al.bundle.getString("popup.dev.txt26"));
		f.group(null, 2);
		f.label(al.bundle.getString("info.txt708"));
		f.text("swsysName.1", ".1.3.6.1.2.1.1.5.0", 's');
		f.label("Contact");
		f.text("swsysContact.1", ".1.3.6.1.2.1.1.4.0", 's');
		f.label(al.bundle.getString("info.txt1073"));
		f.text("swsysLocation.1", ".1.3.6.1.2.1.1.6.0", 's');
		f.open();
	}
}
