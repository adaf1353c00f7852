package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Port settings of the MS453522M desktop switch: state, speed / duplex and flow control of each
 * port, beside its link as polled (ms453522mPortStatusLink).
 * The port configuration objects are shown nowhere in the code: they are taken as the columns of
 * the port configuration table that every poll walks (BASE.3.2.5.1) and nothing else reads:
 * .2.n state (1 enabled, 0 disabled), .3.n speed / duplex (index of SPEEDS), .4.n flow control
 * (1 on, 0 off), n the port number.
 */
public class SwitchDeskPortSettingsWindow {

	private static final String[] SPEEDS = { "auto", "10M half", "10M full", "100M half", "100M full", "1000M full" };

	public void displayGbEDeskSwitchPortSettings(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String table = SwitchDeskAdditionalActions.BASE + ".3.2.5.1.";
		final int ports = SwitchDeskAdditionalActions.portCount(device);

		final Shell sh = SwitchDeskAdditionalActions.createShell(parentShell, al.bundle.getString("info.txt142"), device);
		Group grp = SwitchDeskAdditionalActions.createGroup(sh, null, 5);
		String[] columns = { "No", "Link", al.bundle.getString("global.enable"), al.bundle.getString("switchDesk.speedDuplex"), al.bundle.getString("switchDesk.flowControl") };
		for (String column : columns)
			SwitchDeskAdditionalActions.label(grp, column);
		final Button[] btState = new Button[ports];
		final Combo[] cbSpeed = new Combo[ports];
		final Button[] btFlow = new Button[ports];
		for (int p = 1; p <= ports; p++) {
			SwitchDeskAdditionalActions.label(grp, p + ".");
			SwitchDeskAdditionalActions.label(grp, SwitchDeskAdditionalActions.value(device, "ms453522mPortStatusLink." + p, ""));
			btState[p - 1] = new Button(grp, SWT.CHECK);
			btState[p - 1].setSelection(!SwitchDeskAdditionalActions.value(device, null, table + "2." + p).equals("0"));
			cbSpeed[p - 1] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbSpeed[p - 1].setItems(SPEEDS);
			try {
				cbSpeed[p - 1].select(Integer.parseInt(SwitchDeskAdditionalActions.value(device, null, table + "3." + p)));
			} catch (NumberFormatException e) {
				cbSpeed[p - 1].select(0);
			}
			btFlow[p - 1] = new Button(grp, SWT.CHECK);
			btFlow[p - 1].setSelection(SwitchDeskAdditionalActions.value(device, null, table + "4." + p).equals("1"));
		}

		SwitchDeskAdditionalActions.open(sh, new Runnable() {
			public void run() {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> keys = new HashMap<String, String>();
				for (int p = 1; p <= ports; p++) {
					data.put(table + "2." + p, "i" + (btState[p - 1].getSelection() ? 1 : 0));
					data.put(table + "3." + p, "i" + Math.max(cbSpeed[p - 1].getSelectionIndex(), 0));
					data.put(table + "4." + p, "i" + (btFlow[p - 1].getSelection() ? 1 : 0));
				}
				for (String oid : data.keySet())
					keys.put(oid, oid);
				SwitchDeskAdditionalActions.send(device, data, keys, " [" + al.bundle.getString("info.txt142") + "]", true, null);
				sh.close();
			}
		});
	}
}
