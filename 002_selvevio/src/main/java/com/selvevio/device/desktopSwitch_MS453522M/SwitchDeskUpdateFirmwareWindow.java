package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Firmware update of the MS453522M desktop switch over SNMP: the switch fetches the firmware file
 * from a TFTP server, started through the TFTP objects of SwitchDeskAdditionalActions; it shows
 * the switch as updating its firmware until the next poll.
 */
public class SwitchDeskUpdateFirmwareWindow {

	public void updateFirmwareGigaSwitchSNMP(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("popup.dev.txt22"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 2);
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.tftpServer"));
		final Text txtServer = new Text(grp, SWT.BORDER);
		txtServer.setLayoutData(new GridData(120, SWT.DEFAULT));
		txtServer.setText(SwitchDeskAdditionalActions.value(device, null, SwitchDeskAdditionalActions.TFTP_SERVER));
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.fileName"));
		final Text txtFile = new Text(grp, SWT.BORDER);
		txtFile.setLayoutData(new GridData(200, SWT.DEFAULT));

		grp = SwitchDeskAdditionalActions.createGroup(sh, null, 1);
		SwitchDeskAdditionalActions.button(grp, al.bundle.getString("switchDesk.startUpdate"), new Runnable() {
			public void run() {
				if (SwitchDeskAdditionalActions.tftp(sh, device, txtServer.getText(), txtFile.getText(), SwitchDeskAdditionalActions.TFTP_FIRMWARE,
						" [" + al.bundle.getString("popup.dev.txt22") + "]", new Runnable() {
							public void run() {
								device.setDeviceStatus(5, true);
							}
						}))
					sh.close();
			}
		});
		SwitchDeskAdditionalActions.open(sh, null);
	}
}
