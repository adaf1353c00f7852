/*
 * Shows a modal dialog to set local port mirroring on expert line switches: a mode and an analysis
 * and a monitored port, preselected from the device's cached SNMP values. On Apply,
 * getPortMirrorData turns the three combo indexes into OID/value pairs under the model's OID
 * prefix. A background thread sends them, copies what was written back into the cache under the
 * KEYS names, and posts start and result events on the display thread.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Local port mirroring of the expert line switches: the port mirror group (.2.4) of the expert
 * mib, as the Modular3Switch window sets it, under the OID prefix of the switch model.
 */
public class SwitchExpertWindowPortMirrorSettings {

	/**
	 * Cache keys in combo order: mode, analysis port, monitored port. The position in this array
	 * is both the combo index and the OID column minus one.
	 */
	private static final String[] KEYS = { "swPortMirrorStatus.0", "swPortMirrorAnlysisPort.0", "swPortMirrorMonitoredPort.0" };

	public void displayExpertSwitchPortMirrorWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Port mirroring - " + device.getDeviceAddress());
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		sh.setLayout(new GridLayout(1, true));
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grp.setLayout(new GridLayout(2, false));

		// number of ports depends on the switch model
		int portNo = 0;
		// Any other device type leaves portNo at 0, so both port combos get no items.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX)
			portNo = 8;
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD)
			portNo = 10;
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
			portNo = 18;

		String[] labels = { "Mode", "Analysis port", "Monitored port" };
		final Combo[] cb = new Combo[3];
		for (int c = 0; c < 3; c++) {
			new Label(grp, SWT.NONE).setText(labels[c]);
			cb[c] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			if (c == 0)
				cb[c].setItems(new String[] { "Disabled", "RX", "TX", "Both RX/TX" });
			else
				for (int i = 1; i <= portNo; i++)
					cb[c].add("Port " + i);
			// stored values are 1-based, the combo index 0-based
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(KEYS[c])) {
				try {
					// A cached "3" for the mode selects index 2 (TX). A cached 0 or a value past
					// the item count gives an index SWT ignores, leaving the combo unselected. A
					// non-numeric value falls back to the first item.
					cb[c].select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get(KEYS[c])) - 1);
				} catch (NumberFormatException e) {
					cb[c].select(0);
				}
			}
		}

		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grp.setLayout(new GridLayout(2, true));
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The indexes are read here, on the UI thread, because sh.close() below disposes
				// the combos before the worker runs.
				final HashMap<String, String> data = getPortMirrorData(device.getDeviceType(), cb[0].getSelectionIndex(), cb[1].getSelectionIndex(), cb[2].getSelectionIndex());
				new Thread(new Runnable() {
					public void run() {
						if (!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Port Mirroring]", false);
								}
							});
						// On success an OID ending in ".2.4.2.0" with value "i4" has '2' at
						// length-3. That gives KEYS[1] and stores "4" as
						// swPortMirrorAnlysisPort.0. With mode Disabled only the mode key is
						// updated, and the cached ports keep their old values.
						final boolean test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 1);
						// store the values just written in the local copy (without type prefix); the column
						// number 1..3 before the final ".0" of the OID picks the key
						if (test)
							for (String oid : data.keySet())
								device.getDeviceHashMapDataSNMP().put(KEYS[oid.charAt(oid.length() - 3) - '1'], data.get(oid).substring(1));
						if (!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if (test)
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Port Mirroring]", false);
									else
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Port Mirroring]", false);
								}
							});
					}
				}).start();
				// The set runs on after the dialog is gone; its result reaches the user only
				// through the events.
				sh.close();
			}
		});
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		sh.pack();
		sh.open();
		// Local event loop: the call returns only once the shell is disposed, by Apply, Close or
		// the window trim.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

	/**
	 * the SNMP set for the chosen combo indexes: mode (.2.4.1), and with a mode other than
	 * "Disabled" the analysis (.2.4.2) and monitored (.2.4.3) port, under the OID prefix of the
	 * model (type 17 with its id, the old 8TX under type 303, id 64)
	 */
	static HashMap<String, String> getPortMirrorData(int deviceType, int mode, int analysisPort, int monitoredPort) {
		// Defaults fit the 8TX (type 17, id 1). Example: 16TX with mode index 1, analysis index 0
		// and monitored index 2 gives prefix .1.3.6.1.4.1.3181.17.1.2.2.4. and the values "i2",
		// "i1", "i3" under columns 1, 2, 3.
		String devType = "17", devId = "1";
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			devType = "303";
			devId = "64";
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX)
			devId = "3";
		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
			devId = "2";
		String prefix = ".1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.4.";
		HashMap<String, String> data = new HashMap<String, String>();
		// A combo with no selection reports -1, which becomes "i0". For the mode that also differs
		// from 0, so the port columns are sent too.
		data.put(prefix + "1.0", "i" + (mode + 1));
		if (mode != 0) {
			data.put(prefix + "2.0", "i" + (analysisPort + 1));
			data.put(prefix + "3.0", "i" + (monitoredPort + 1));
		}
		return data;
	}
}
