package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * E-mail and SMS recipients of the events of the MS453522M desktop switch.
 * The recipient objects are shown nowhere in the code: they are taken as the recipient table that
 * every poll walks (BASE.9.2.2.1) and nothing else reads: .2.n e-mail address and .3.n mobile
 * number of recipient n, n from 1 to RECIPIENTS.
 */
public class SwitchDeskEmailSmsmSettingsWindow {

	private static final int RECIPIENTS = 4;

	public void displayGbEDeskSwitchEmailSmsSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String table = SwitchDeskAdditionalActions.BASE + ".9.2.2.1.";

		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, "Email/SMS", device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 3);
		SwitchDeskAdditionalActions.label(grp, "No");
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.email"));
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.mobile"));
		final Text[][] txt = new Text[RECIPIENTS][2];
		for (int n = 1; n <= RECIPIENTS; n++) {
			SwitchDeskAdditionalActions.label(grp, n + ".");
			for (int c = 0; c < 2; c++) {
				txt[n - 1][c] = new Text(grp, SWT.BORDER);
				txt[n - 1][c].setLayoutData(new GridData(c == 0 ? 180 : 110, SWT.DEFAULT));
				txt[n - 1][c].setText(SwitchDeskAdditionalActions.value(device, null, table + (c + 2) + "." + n));
			}
		}

		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> keys = new HashMap<String, String>();
				for (int n = 1; n <= RECIPIENTS; n++)
					for (int c = 0; c < 2; c++) {
						String oid = table + (c + 2) + "." + n;
						data.put(oid, "s" + txt[n - 1][c].getText().trim());
						keys.put(oid, oid);
					}
				SwitchDeskAdditionalActions.send(device, data, keys, " [Email/SMS]", true, null);
				sh.close();
			}
		});
	}
}
