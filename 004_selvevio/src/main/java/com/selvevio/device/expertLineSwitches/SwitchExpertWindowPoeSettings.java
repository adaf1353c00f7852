/*
 * Builds and runs a modal SWT dialog that shows and edits one switch device's PoE settings.
 * Starting values come from the device's SNMP data map, and changes are written back over SNMP.
 * The dialog has three groups: global PoE readings and switches, a per-port table whose row count
 * depends on the device type, and Apply/Close buttons. Apply copies every widget into maps of OID
 * strings to values, closes the dialog and hands the writes to a background thread. That thread
 * sends the global map first, then one map per port, refreshes the device data and reports the
 * outcome through the event manager on the UI thread.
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
import org.eclipse.swt.widgets.Text;

public class SwitchExpertWindowPoeSettings {
	/**
	 * Blocks the caller until the dialog is disposed, because it runs its own event loop at the
	 * end. Any field whose key is missing from the device's SNMP map is left empty or unticked
	 * rather than filled with a default.
	 */
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Application-modal, so the parent window gets no input while this dialog is open.
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setText("PoE - " + device.getDeviceAddress());
		// Places the dialog 20 pixels below the parent's top edge, 100 pixels left of the parent's
		// horizontal centre; for a parent at x=200 that is 800 wide, the dialog's left edge lands
		// at 500.
		sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		// Four columns hold two caption/value pairs per row, so each reading below adds a caption
		// label followed by its value cell.
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt157"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(grpGd);
		// The ".1" suffix picks the single global entry; a missing key leaves the value label
		// blank.
		if (device.getDeviceHashMapDataSNMP().containsKey("poeMaximumPowerAvailable.1")) {
			l.setText(device.getDeviceHashMapDataSNMP().get("poeMaximumPowerAvailable.1") + " W");
		}
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt534"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poeActualPowerConsumption.1")) {
			l.setText(device.getDeviceHashMapDataSNMP().get("poeActualPowerConsumption.1") + " W");
		}
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt535"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poePowerSource.1")) {
			l.setText(device.getDeviceHashMapDataSNMP().get("poePowerSource.1"));
		}
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt536"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poeMainSupplyVoltage.1")) {
			// Shown as stored with the "dV" unit appended; the value is not converted.
			l.setText(device.getDeviceHashMapDataSNMP().get("poeMainSupplyVoltage.1") + " dV");
		}
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt537") + " [W]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		// Narrow editable field whose raw text is sent on Apply without any numeric check in this
		// dialog.
		grpGd.widthHint = 50;
		final Text txtPowSrc1 = new Text(grp, SWT.BORDER);
		txtPowSrc1.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poePowerSource1.1")) {
			txtPowSrc1.setText(device.getDeviceHashMapDataSNMP().get("poePowerSource1.1"));
		}
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt538") + " [W]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 50;
		final Text txtPowSrc2 = new Text(grp, SWT.BORDER);
		txtPowSrc2.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poePowerSource2.1")) {
			txtPowSrc2.setText(device.getDeviceHashMapDataSNMP().get("poePowerSource2.1"));
		}
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.horizontalSpan = 4;
		// The separator spans all four columns so it takes a full row of its own.
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt37"));
		l.setLayoutData(grpGd);
		// Spans the remaining three columns so the firmware value fills the row after its caption.
		grpGd = new GridData();
		grpGd.horizontalSpan = 3;
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poeFwVer.1")) {
			l.setText(device.getDeviceHashMapDataSNMP().get("poeFwVer.1"));
		}
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt539"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		final Button btPortKnockoff = new Button(grp, SWT.CHECK);
		btPortKnockoff.setLayoutData(grpGd);
		if (device.getDeviceHashMapDataSNMP().containsKey("poePortKnockoffDisabled.1")) {
			// Only the exact string "1" ticks the box; any other stored value leaves it unticked,
			// and Apply writes 1 or 2 back.
			if (device.getDeviceHashMapDataSNMP().get("poePortKnockoffDisabled.1").equals("1")) {
				btPortKnockoff.setSelection(true);
			}
		}
		// One-element arrays let the Apply listener, an inner class, read checkboxes that may
		// never be created; they stay null for old 8TX devices.
		final Button[] btAcDisc = new Button[1];
		final Button[] btCapDec = new Button[1];
		if (device.getDeviceType() != DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) { // PoE AC Disconnect + PoE Capacitive Detection: not offered for old 8TX devices
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt540"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			btAcDisc[0] = new Button(grp, SWT.CHECK);
			btAcDisc[0].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("poeACDisconnect.1")) {
				if (device.getDeviceHashMapDataSNMP().get("poeACDisconnect.1").equals("1")) {
					btAcDisc[0].setSelection(true);
				}
			}
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt541"));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			btCapDec[0] = new Button(grp, SWT.CHECK);
			btCapDec[0].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("poeCapacitiveDetection.1")) {
				if (device.getDeviceHashMapDataSNMP().get("poeCapacitiveDetection.1").equals("1")) {
					btCapDec[0].setSelection(true);
				}
			}
		}
		// The layout is set after the children are added; SWT applies it when the shell is packed.
		grp.setLayout(grpGl);
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 6;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt542"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt543"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt544"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt108"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		// The 15400 bound appears only in the header text; nothing in this dialog enforces it.
		l.setText(al.bundle.getString("info.txt153") + " (<= 15400) [mW]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.horizontalSpan = 6;
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		// Any other device type keeps 0, which gives empty arrays, a header with no rows and, on
		// Apply, no per-port writes.
		int portNo = 0;
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
			portNo = 6;
		} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX || device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			portNo = 8;
		} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
			portNo = 16;
		}
		final Button[] btState = new Button[portNo];
		final Button[] btPowerLimitClass = new Button[portNo];
		final Button[] btLegacy = new Button[portNo];
		final Combo[] cbPrio = new Combo[portNo];
		final Text[] txtPowLimit = new Text[portNo];
		// Ports are numbered from 1 to match the SNMP key suffixes, while the arrays are indexed
		// from 0, hence i - 1 throughout.
		for (int i = 1; i <= portNo; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("" + (i));
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btState[i - 1] = new Button(grp, SWT.CHECK);
			btState[i - 1].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("poePortMgtEnableState." + (i))) {
				if (device.getDeviceHashMapDataSNMP().get("poePortMgtEnableState." + (i)).equals("1")) {
					btState[i - 1].setSelection(true);
				}
			}
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btPowerLimitClass[i - 1] = new Button(grp, SWT.CHECK);
			btPowerLimitClass[i - 1].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("poePortMgtPwrLimFrmClass." + (i))) {
				if (device.getDeviceHashMapDataSNMP().get("poePortMgtPwrLimFrmClass." + (i)).equals("1")) {
					btPowerLimitClass[i - 1].setSelection(true);
				}
			}
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btLegacy[i - 1] = new Button(grp, SWT.CHECK);
			btLegacy[i - 1].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("poePortMgtLegacy." + (i))) {
				if (device.getDeviceHashMapDataSNMP().get("poePortMgtLegacy." + (i)).equals("1")) {
					btLegacy[i - 1].setSelection(true);
				}
			}
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			// Read-only so that only the three listed priorities can be chosen; their order maps
			// to stored values 1, 2 and 3.
			cbPrio[i - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbPrio[i - 1].setLayoutData(grpGd);
			cbPrio[i - 1].add(al.bundle.getString("info.txt545"));
			cbPrio[i - 1].add(al.bundle.getString("info.txt546"));
			cbPrio[i - 1].add(al.bundle.getString("info.txt547"));
			if (device.getDeviceHashMapDataSNMP().containsKey("poePortMgtPriority." + (i))) {
				try {
					// The stored priority is 1-based and the combo is 0-based: a stored 2 selects
					// the second entry.
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("poePortMgtPriority." + (i)));
					cbPrio[i - 1].select(x - 1);
				} catch (Exception e) {
					// A value that fails to parse falls back to the third entry, as does a missing
					// key below.
					cbPrio[i - 1].select(2);
				}
			} else {
				cbPrio[i - 1].select(2);
			}
			grpGd = new GridData();
			grpGd.widthHint = 50;
			grpGd.horizontalAlignment = GridData.CENTER;
			txtPowLimit[i - 1] = new Text(grp, SWT.BORDER);
			txtPowLimit[i - 1].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("poePortMgtPwrLimValue." + (i))) {
				txtPowLimit[i - 1].setText(device.getDeviceHashMapDataSNMP().get("poePortMgtPwrLimValue." + (i)));
			}
		}
		grp.setLayout(grpGl);
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		// Two equal columns so Apply and Close share the width evenly.
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Arrays give the nested thread final holders. devId and devType start at "1" and
				// "17", and only the old 8TX case changes devType.
				final String[] devId = new String[] {"1"};
				final String[] devType = new String[] {"17"};
				final int[] portNo = new int[1];
				// The port count is recomputed from the device type rather than read from the
				// table, and for each known type it matches the row count built above.
				if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
					devId[0] = "1";
					portNo[0] = 8;
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
					devId[0] = "64";
					devType[0] = "303";
					portNo[0] = 8;
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
					devId[0] = "3";
					portNo[0] = 6;
				} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
					devId[0] = "2";
					portNo[0] = 16;
				}
				// Global settings: the two power-source limits, port knockoff and, when present,
				// AC disconnect and capacitive detection. Each is keyed by its full OID and its
				// value is prefixed with "i".
				final HashMap<String, String> data1 = new HashMap<String, String>();
				data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.1.1.7.1", "i" + txtPowSrc1.getText());
				data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.1.1.8.1", "i" + txtPowSrc2.getText());
				// Checkboxes map ticked to 1 and unticked to 2, the same encoding the initial
				// state was read from.
				data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.1.1.9.1", "i" + (btPortKnockoff.getSelection() ? "1" : "2"));
				if (btAcDisc[0] != null && btCapDec[0] != null) { // PoE AC Disconnect + PoE Capacitive Detection: only present when the checkboxes were created
					data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.1.1.10.1", "i" + (btAcDisc[0].getSelection() ? "1" : "2"));
					data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.1.1.11.1", "i" + (btCapDec[0].getSelection() ? "1" : "2"));
				}
				// One map per port, keyed by the port number as a string. HashMap iteration order
				// is unspecified, so ports are not necessarily written in numeric order.
				final HashMap<String, HashMap<String, String>> data2 = new HashMap<String, HashMap<String, String>>();
				for (int i = 1; i <= portNo[0]; i++) {
					HashMap<String, String> tmp = new HashMap<String, String>();
					tmp.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.2.1.2." + (i), "i" + (btState[i - 1].getSelection() ? "1" : "2")); // State
					tmp.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.2.1.3." + (i), "i" + (btPowerLimitClass[i - 1].getSelection() ? "1" : "2")); // Power Limit Class
					tmp.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.2.1.4." + (i), "i" + (btLegacy[i - 1].getSelection() ? "1" : "2")); // Legacy
					// Adds 1 to turn the combo index back into the 1-based stored priority.
					tmp.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.2.1.5." + (i), "i" + (cbPrio[i - 1].getSelectionIndex() + 1)); // Prio
					// Raw text goes out unvalidated; an empty field sends just "i".
					tmp.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".9.2.1.6." + (i), "i" + txtPowLimit[i - 1].getText()); // Power Limit Value
					data2.put("" + i, tmp);
				}
				// SNMP writes run off the UI thread so the dialog can close at once. Every widget
				// value was already copied into data1 and data2 above, which matters because the
				// widgets are disposed when the shell closes.
				Thread t = new Thread(new Runnable() {
					public void run() {
						// Event-manager calls run on the UI thread through syncExec and are
						// skipped once the display is disposed.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [PoE]", false);
								}
							});
						}

						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// Global settings go first, and per-port maps are sent only if that write
						// returned true. The first failing port stops the loop, so earlier ports
						// keep their new values.
						boolean test = sender.setSELVEVIODeviceData(data1, 1);
						if (test) {
							Object[] keySet = data2.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> tmp = data2.get(keySet[i]);
								test = sender.setSELVEVIODeviceData(tmp, 1);
								if (!test) {
									break;
								}
							}
						}
						// Copied into a final local so the UI runnable below can read the result.
						final boolean testFin = test;

						// Refreshes the device's data after the writes, whether they succeeded or
						// not, before the outcome is reported.
						device.devicePoolData();

						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									// Success is reported with event code 8 and failure with 9;
									// both messages share the same prefix and the "[PoE]" tag.
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [PoE]", false);
									} else {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [PoE]", false);
									}
								}
							});
						}
					}
				});
				t.start();
				// Closes without waiting for the thread, so the outcome shows only through the
				// events it posts.
				sh.close();
			}
		});
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		// The shell layout is set last, and pack then sizes the shell to its three groups before
		// it opens.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Local event loop that dispatches events, sleeping when idle, until either button or the
		// window trim closes the shell.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
