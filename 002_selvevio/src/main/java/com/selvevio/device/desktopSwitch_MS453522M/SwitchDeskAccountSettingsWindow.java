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
 * User accounts of the MS453522M desktop switch: name and password of each account.
 * The account objects are shown nowhere in the code: they are taken as the account group that
 * every poll reads (BASE.1.4) and nothing else uses: BASE.1.4.1.0 the number of accounts, table
 * BASE.1.4.2.1 with .2.n user name and .3.n password of account n. A password is sent only when
 * one is typed.
 */
public class SwitchDeskAccountSettingsWindow {

	public void displayGbEDeskSwitchAccountSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String table = SwitchDeskAdditionalActions.BASE + ".1.4.2.1.";
		int count = 1;
		try {
			count = Math.max(1, Integer.parseInt(SwitchDeskAdditionalActions.value(device, null, SwitchDeskAdditionalActions.BASE + ".1.4.1.0")));
		} catch (NumberFormatException e) {
		}
		final int accounts = count;

		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("info.txt247"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 3);
		SwitchDeskAdditionalActions.label(grp, "No");
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.userName"));
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.password"));
		final Text[] txtName = new Text[accounts];
		final Text[] txtPass = new Text[accounts];
		for (int n = 1; n <= accounts; n++) {
			SwitchDeskAdditionalActions.label(grp, n + ".");
			txtName[n - 1] = new Text(grp, SWT.BORDER);
			txtName[n - 1].setLayoutData(new GridData(120, SWT.DEFAULT));
			txtName[n - 1].setText(SwitchDeskAdditionalActions.value(device, null, table + "2." + n));
			txtPass[n - 1] = new Text(grp, SWT.BORDER | SWT.PASSWORD);
			txtPass[n - 1].setLayoutData(new GridData(120, SWT.DEFAULT));
		}

		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> keys = new HashMap<String, String>();
				for (int n = 1; n <= accounts; n++) {
					data.put(table + "2." + n, "s" + txtName[n - 1].getText());
					keys.put(table + "2." + n, table + "2." + n);
					if (txtPass[n - 1].getText().length() > 0)
						data.put(table + "3." + n, "s" + txtPass[n - 1].getText());
				}
				SwitchDeskAdditionalActions.send(device, data, keys, " [" + al.bundle.getString("info.txt247") + "]", true, null);
				sh.close();
			}
		});
	}
}
