/*
 * Shows the TFTP server and file fields, filled from the polled TFTP values, with two buttons that
 * start a configuration save or load through SwitchDeskAdditionalActions.tftp. A button closes the
 * window only when tftp accepts the input; on invalid input tftp shows its error and the window
 * stays open. Since open gets no apply action, the bottom row holds only Close.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Saves the configuration of the MS453522M desktop switch to a TFTP server or loads it from there,
 * through the TFTP objects of SwitchDeskAdditionalActions.
 */
public class SwitchDeskConfigSaveLoadSettingsWindow {

	public void displayGbEDeskSwitchConfigSaveLoadSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("popup.dev.txt15"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 2);
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.tftpServer"));
		final Text txtServer = new Text(grp, SWT.BORDER);
		txtServer.setLayoutData(new GridData(120, SWT.DEFAULT));
		// Empty when the poll has no value, as value returns "".
		txtServer.setText(SwitchDeskAdditionalActions.value(device, null, SwitchDeskAdditionalActions.TFTP_SERVER));
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.fileName"));
		final Text txtFile = new Text(grp, SWT.BORDER);
		txtFile.setLayoutData(new GridData(200, SWT.DEFAULT));
		txtFile.setText(SwitchDeskAdditionalActions.value(device, null, SwitchDeskAdditionalActions.TFTP_FILE));

		grp = SwitchDeskAdditionalActions.createGroup(sh, null, 2);
		SwitchDeskAdditionalActions.button(grp, al.bundle.getString("switchDesk.saveToServer"), new Runnable() {
			public void run() {
				// The fields are read at press time; the bracketed button text is what the events
				// report, and nothing runs on success.
				if (SwitchDeskAdditionalActions.tftp(sh, device, txtServer.getText(), txtFile.getText(), SwitchDeskAdditionalActions.TFTP_SAVE_CONFIG,
						" [" + al.bundle.getString("switchDesk.saveToServer") + "]", null))
					sh.close();
			}
		});
		SwitchDeskAdditionalActions.button(grp, al.bundle.getString("switchDesk.loadFromServer"), new Runnable() {
			public void run() {
				if (SwitchDeskAdditionalActions.tftp(sh, device, txtServer.getText(), txtFile.getText(), SwitchDeskAdditionalActions.TFTP_LOAD_CONFIG,
						" [" + al.bundle.getString("switchDesk.loadFromServer") + "]", null))
					sh.close();
			}
		});
		SwitchDeskAdditionalActions.open(sh, null);
	}
}
