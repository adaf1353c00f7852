package com.selvevio.device.modular3Switch;

import com.selvevio.device.expertLineSwitches.SwitchExpertSettingsForm;
import com.selvevio.device.expertLineSwitches.SwitchExpertWindowTftpSettings;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.widgets.Shell;

/**
 * TFTP firmware update and configuration backup/restore of the modular switch, at tree.5 (see
 * SwitchExpertWindowTftpSettings).
 */
public class Modular3SwitchWindowTftpSettings {

	public void displayExpertSwitchTftpWindow(Shell parentShell, DeviceObject device) {
		SwitchExpertWindowTftpSettings.displayTftp(parentShell, device, SwitchExpertSettingsForm.MODULAR3_TREE);
	}
}
