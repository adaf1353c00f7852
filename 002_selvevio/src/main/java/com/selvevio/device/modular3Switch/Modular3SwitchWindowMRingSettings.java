package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowMRingSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * M-Ring of the modular switch, at tree.3.6 beside RSTP at tree.3.2; its RSTP window checks
 * mRingStatus (see SwitchExpertWindowMRingSettings).
 */
public class Modular3SwitchWindowMRingSettings {

	public void displayExpertSwitchWindow(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowMRingSettings.displayMRing(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE);
	}
}
