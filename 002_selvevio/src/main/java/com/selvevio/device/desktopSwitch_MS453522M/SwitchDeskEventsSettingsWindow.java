package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Events of the MS453522M desktop switch: for each event whether it is sent as trap, e-mail and
 * SMS.
 * The event objects are shown nowhere in the code: they are taken as the event group that every
 * poll reads (BASE.9.1) and nothing else uses: BASE.9.1.1.0 the number of events, table
 * BASE.9.1.2.1 with .2.n the name of event n and .3.n trap, .4.n e-mail, .5.n SMS (1 on, 0 off).
 */
public class SwitchDeskEventsSettingsWindow {

	public void displayGbEDeskSwitchEventsSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String table = SwitchDeskAdditionalActions.BASE + ".9.1.2.1.";
		int count = 0;
		try {
			count = Integer.parseInt(SwitchDeskAdditionalActions.value(device, null, SwitchDeskAdditionalActions.BASE + ".9.1.1.0"));
		} catch (NumberFormatException e) {
			// no count polled: the events the poll found
			while (!SwitchDeskAdditionalActions.value(device, null, table + "2." + (count + 1)).equals(""))
				count++;
		}
		final int events = count;

		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("info.txt347"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 4);
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.event"));
		SwitchDeskAdditionalActions.label(grp, "Trap");
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.email"));
		SwitchDeskAdditionalActions.label(grp, al.bundle.getString("switchDesk.sms"));
		final Button[][] bt = new Button[events][3];
		for (int n = 1; n <= events; n++) {
			SwitchDeskAdditionalActions.label(grp, SwitchDeskAdditionalActions.value(device, null, table + "2." + n));
			for (int c = 0; c < 3; c++) {
				bt[n - 1][c] = new Button(grp, SWT.CHECK);
				bt[n - 1][c].setSelection(SwitchDeskAdditionalActions.value(device, null, table + (c + 3) + "." + n).equals("1"));
			}
		}

		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> keys = new HashMap<String, String>();
				for (int n = 1; n <= events; n++)
					for (int c = 0; c < 3; c++) {
						String oid = table + (c + 3) + "." + n;
						data.put(oid, "i" + (bt[n - 1][c].getSelection() ? 1 : 0));
						keys.put(oid, oid);
					}
				SwitchDeskAdditionalActions.send(device, data, keys, " [" + al.bundle.getString("info.txt347") + "]", true, null);
				sh.close();
			}
		});
	}
}
