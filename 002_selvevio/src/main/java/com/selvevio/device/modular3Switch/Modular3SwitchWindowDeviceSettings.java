package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertWindowDeviceSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * Device settings of the modular switch: name, contact and location, the standard system group
 * objects, in the expert line switch window.
 */
public class Modular3SwitchWindowDeviceSettings {

	public void displaySwitchDeviceWindow(Shell parentShell, DeviceObject device) {
		new SwitchExpertWindowDeviceSettings().displayExpertSwitchDeviceWindow(parentShell, device);
	}
}
