/*
 * Shows text fields for the system objects in OIDS, filled from the polled values. Apply sends all
 * of them in one set and closes the window.
 */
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
 * Device settings of the MS453522M desktop switch: name, contact and location, the MIB-II system
 * objects the poll reads and the info tab shows.
 */
public class SwitchDeskDeviceSettingsWindow {

	/**
	 * Index i pairs with labels[i] and txt[i] in the window.
	 */
	private static final String[] OIDS = { ".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0" };

	public void displayGbEDeskSwitchDeviceWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("popup.dev.txt26"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 2);
		String[] labels = { al.bundle.getString("info.txt13"), al.bundle.getString("info.txt12"), al.bundle.getString("info.txt14") };
		final Text[] txt = new Text[OIDS.length];
		for (int i = 0; i < OIDS.length; i++) {
			SwitchDeskAdditionalActions.label(grp, labels[i]);
			txt[i] = new Text(grp, SWT.BORDER);
			txt[i].setLayoutData(new GridData(200, SWT.DEFAULT));
			txt[i].setText(SwitchDeskAdditionalActions.value(device, null, OIDS[i]));
		}
		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> keys = new HashMap<String, String>();
				for (int i = 0; i < OIDS.length; i++) {
					// Each value carries the string type letter "s", and each OID is its own key,
					// so accepted values are stored under the OIDs they were read from.
					data.put(OIDS[i], "s" + txt[i].getText());
					keys.put(OIDS[i], OIDS[i]);
				}
				SwitchDeskAdditionalActions.send(device, data, keys, " [" + al.bundle.getString("popup.dev.txt26") + "]", true, null);
				// Closes at once; the set runs on its own thread and reports its result as a
				// device event.
				sh.close();
			}
		});
	}
}
