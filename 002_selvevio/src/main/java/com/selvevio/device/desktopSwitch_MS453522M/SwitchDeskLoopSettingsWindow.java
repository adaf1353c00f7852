package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Loop detection of the MS453522M desktop switch, port by port.
 * The loop detection objects are shown nowhere in the code: they are taken as the table that
 * every poll walks (BASE.11.1.2.1) and nothing else reads: .2.n loop detection of port n
 * (1 enabled, 0 disabled).
 */
public class SwitchDeskLoopSettingsWindow {

	public void displayGbEDeskSwitchLoopSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String column = SwitchDeskAdditionalActions.BASE + ".11.1.2.1.2.";
		final int ports = SwitchDeskAdditionalActions.portCount(device);

		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("info.txt356"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, al.bundle.getString("switchDesk.loopDetection"), 4);
		final Button[] btLoop = new Button[ports];
		for (int p = 1; p <= ports; p++) {
			btLoop[p - 1] = new Button(grp, SWT.CHECK);
			btLoop[p - 1].setText(al.bundle.getString("info.txt151") + " " + p);
			btLoop[p - 1].setSelection(SwitchDeskAdditionalActions.value(device, null, column + p).equals("1"));
		}

		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> keys = new HashMap<String, String>();
				for (int p = 1; p <= ports; p++) {
					data.put(column + p, "i" + (btLoop[p - 1].getSelection() ? 1 : 0));
					keys.put(column + p, column + p);
				}
				SwitchDeskAdditionalActions.send(device, data, keys, " [" + al.bundle.getString("switchDesk.loopDetection") + "]", true, null);
				sh.close();
			}
		});
	}
}
