/*
 * Shows a modal SWT dialog of a switch's loop-detection settings, filled from the device's cached
 * SNMP value map, and writes edited values back over SNMP. displayConfigWindow builds two global
 * checkboxes and a per-port table. Every editable widget stores its full OID under the "OID" data
 * key, so the Apply handler can turn widgets into OID-to-value maps without tracking row numbers.
 * Apply validates on the UI thread, copies widget state into maps, closes the dialog and hands the
 * maps to a background thread. That thread sends them in a fixed order, stops at the first failed
 * send, copies successful values back into the cache and reports the outcome through EventManager
 * on the UI thread.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; each call to displayConfigWindow builds a fresh dialog, and all per-dialog
 * state lives in the method's final locals, which the listeners capture.
 */
public class ScalanceLoopDetectionConfig {
	/**
	 * Blocks the caller until the dialog is disposed, because it runs its own event loop at the
	 * end. While building, it only reads device.getDeviceHashMapDataSNMP(); a missing OID shows as
	 * "-", an unchecked box or an unselected combo rather than failing.
	 */
	public void displayConfigWindow(Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL keeps the user out of other windows of the application while the
		// settings are edited.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Loop Detection - " + device.getDeviceAddress());
		sh.setImage(parentShell.getImage());
		// Two columns: each label is followed by its control, and full-width pieces (the port
		// group, the separator and the button row) span both columns. The layout is attached to
		// the shell only just before pack at the end.
		GridLayout shGl = new GridLayout(2, false);
		
		Label l;
		
		// global enable
		l = new Label(sh, SWT.NONE);
		l.setText("Loop Detection");
		// Scalar OID ending in .0, read and written as one value rather than per port.
		final String snMspsLoopDGlobalEnableOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.1.1.0";
		final Button snMspsLoopDGlobalEnableBt = new Button(sh, SWT.CHECK);
		snMspsLoopDGlobalEnableBt.setData("OID", snMspsLoopDGlobalEnableOid);
		// Checked only when the cached value is exactly "1"; a missing entry reads as "-" and
		// leaves the box unchecked. Apply writes "i1" for checked and "i2" for unchecked.
		snMspsLoopDGlobalEnableBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDGlobalEnableOid, "-").equals("1"));
		snMspsLoopDGlobalEnableBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		
		// vlan enable
		l = new Label(sh, SWT.NONE);
		l.setText("VLAN Loop Detection");
		final String snMspsLoopDVlanEnableOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.1.2.0";
		final Button snMspsLoopDVlanEnableBt = new Button(sh, SWT.CHECK);
		snMspsLoopDVlanEnableBt.setData("OID", snMspsLoopDVlanEnableOid);
		// Same read rule as the global box: only "1" means checked.
		snMspsLoopDVlanEnableBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDVlanEnableOid, "-").equals("1"));
		snMspsLoopDVlanEnableBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
		
		
		// Eleven columns, one per header in columns. Each port row below must add exactly eleven
		// widgets in header order, or every following cell shifts into the wrong column.
		GridLayout grpGl = new GridLayout(11, false);
		grpGl.horizontalSpacing = 10;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		grp.setLayout(grpGl);
		
		String[] columns = new String[] {"Port", "Setting", "Interval [ms]", "Threshold", "Timeout [s]", "Local Reaction", "Remote Reaction", "Status", "Source Port", "Source Port VLAN", "Reset"};
		for (String column : columns) {
			l = new Label(grp, SWT.NONE);
			l.setText(column);
		}
		// The separator spans all eleven columns, so the first port row starts on a fresh grid
		// row.
		new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 11, 1));
				
		// Prefixes ending in "." are completed by appending the port index. For example, index 3
		// gives snMspsLoopDPortEnableOid + 3, which is the key both for the cache lookup and for
		// the later write.
		final String snMspsPortIndex = ".1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1.1.";
		final String portIfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		final String portIfOperStatusOid = ".1.3.6.1.2.1.2.2.1.8.";
		final String portIdOid = ".1.3.6.1.2.1.31.1.1.1.1.";
		// The value at this prefix plus the port index gates every editable control in a row. Only
		// "2" enables them, and disabled controls are skipped by both validation and writing in
		// Apply.
		final String ifStackStatusOid = ".1.3.6.1.2.1.31.1.2.1.3.0.";
		final String snMspsLoopDPortEnableOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.2.";
		final String snMspsLoopDTransmissionIntervalOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.3.";
		final String snMspsLoopDPortDetectThresholdOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.4.";
		final String snMspsLoopDPortReactionTimeoutOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.5.";
		final String snMspsLoopDPortReactionLocalOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.6.";
		final String snMspsLoopDPortReactionRemoteOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.7.";
		final String snMspsLoopDPortStateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.9.";
		final String snMspsLoopDPortIncomingPortIndexOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.10.";
		final String snMspsLoopDPortIncomingVlanIdOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.11.";
		final String snMspsLoopDPortResetOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.36.2.3.1.8.";
		
		// Each list collects one column's widgets across all rows. Apply walks the lists
		// separately, and each widget carries its own OID, so the lists never need to line up with
		// each other.
		final ArrayList<Combo> snMspsLoopDPortEnableCbList = new ArrayList<Combo>();
		final ArrayList<Text> snMspsLoopDTransmissionIntervalTxtList = new ArrayList<Text>();
		final ArrayList<Text> snMspsLoopDPortDetectThresholdTxtList = new ArrayList<Text>();
		final ArrayList<Text> snMspsLoopDPortReactionTimeoutTxtList = new ArrayList<Text>();
		final ArrayList<Combo> snMspsLoopDPortReactionLocalCbList = new ArrayList<Combo>();
		final ArrayList<Combo> snMspsLoopDPortReactionRemoteCbList = new ArrayList<Combo>();
		
		String portIfTypeVal, portIfOperStatusVal;
		// findTableIntIndexes supplies integer indexes for the port table prefix. Each index is
		// then used for both the standard interface OIDs and the loop-detection table OIDs.
		ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, snMspsPortIndex);
		for (int idx : idxs) {
			portIfTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfTypeOid + idx, "-");
			portIfOperStatusVal = device.getDeviceHashMapDataSNMP().getOrDefault(portIfOperStatusOid + idx, "-");
			// A row is built only when the oper-status value is not "6" and the type value is "6"
			// or "161". Other indexes get no row and no widgets, so Apply never touches them. A
			// missing type reads as "-" and fails the test, dropping the port.
			if (!portIfOperStatusVal.equals("6") && (portIfTypeVal.equals("6") || portIfTypeVal.equals("161"))) {
				
				// column 0 - port id
				l = new Label(grp, SWT.NONE);
				l.setText(device.getDeviceHashMapDataSNMP().getOrDefault(portIdOid + idx, "-"));
				
				// column 1 - setting
				String snMspsLoopDPortEnableVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortEnableOid + idx, "-");
				Combo snMspsLoopDPortEnableCb = new Combo(grp, SWT.READ_ONLY);
				snMspsLoopDPortEnableCb.add("blocked");
				snMspsLoopDPortEnableCb.add("forwarder");
				snMspsLoopDPortEnableCb.add("sender");
				snMspsLoopDPortEnableCb.setData("OID", snMspsLoopDPortEnableOid + idx);
				// Disabled unless the stack-status value for this index is "2"; a disabled combo
				// is also left out of Apply.
				snMspsLoopDPortEnableCb.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				snMspsLoopDPortEnableCbList.add(snMspsLoopDPortEnableCb);
				// Device values "1", "2" and "3" map to list positions 0, 1 and 2. Any other
				// value, including "-", leaves the combo unselected; getSelectionIndex then
				// returns -1, and Apply writes nothing for this port's setting.
				switch (snMspsLoopDPortEnableVal) {
					case "1":
						snMspsLoopDPortEnableCb.select(0);
						break;
					case "2":
						snMspsLoopDPortEnableCb.select(1);
						break;
					case "3":
						snMspsLoopDPortEnableCb.select(2);
						break;
				}
				
				GridData gd;
				
				// column 2 - interval
				gd = new GridData();
				gd.widthHint = 100;
				Text snMspsLoopDTransmissionIntervalTxt = new Text(grp, SWT.BORDER);
				snMspsLoopDTransmissionIntervalTxt.setLayoutData(gd);
				snMspsLoopDTransmissionIntervalTxt.setData("OID", snMspsLoopDTransmissionIntervalOid + idx);
				// A missing value shows "-". Apply rejects "-" during validation only when this
				// field would be written.
				snMspsLoopDTransmissionIntervalTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDTransmissionIntervalOid + idx, "-"));
				// Every editable control in the row uses the same stack-status gate, so a row is
				// either wholly editable or wholly read-only.
				snMspsLoopDTransmissionIntervalTxt.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				snMspsLoopDTransmissionIntervalTxtList.add(snMspsLoopDTransmissionIntervalTxt);
				
				// column 3 - threshold
				gd = new GridData();
				gd.widthHint = 100;
				Text snMspsLoopDPortDetectThresholdTxt = new Text(grp, SWT.BORDER);
				snMspsLoopDPortDetectThresholdTxt.setLayoutData(gd);
				snMspsLoopDPortDetectThresholdTxt.setData("OID", snMspsLoopDPortDetectThresholdOid + idx);
				snMspsLoopDPortDetectThresholdTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortDetectThresholdOid + idx, "-"));
				snMspsLoopDPortDetectThresholdTxt.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				snMspsLoopDPortDetectThresholdTxtList.add(snMspsLoopDPortDetectThresholdTxt);
				
				// column 4 - timeout
				gd = new GridData();
				gd.widthHint = 100;
				Text snMspsLoopDPortReactionTimeoutTxt = new Text(grp, SWT.BORDER);
				snMspsLoopDPortReactionTimeoutTxt.setLayoutData(gd);
				snMspsLoopDPortReactionTimeoutTxt.setData("OID", snMspsLoopDPortReactionTimeoutOid + idx);
				snMspsLoopDPortReactionTimeoutTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortReactionTimeoutOid + idx, "-"));
				snMspsLoopDPortReactionTimeoutTxt.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				snMspsLoopDPortReactionTimeoutTxtList.add(snMspsLoopDPortReactionTimeoutTxt);
				
				// column 5 - local reaction
				String snMspsLoopDPortReactionLocalVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortReactionLocalOid + idx, "-");
				Combo snMspsLoopDPortReactionLocalCb = new Combo(grp, SWT.READ_ONLY);
				snMspsLoopDPortReactionLocalCb.add("no action");
				snMspsLoopDPortReactionLocalCb.add("disable");
				snMspsLoopDPortReactionLocalCb.setData("OID", snMspsLoopDPortReactionLocalOid + idx);
				snMspsLoopDPortReactionLocalCb.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				snMspsLoopDPortReactionLocalCbList.add(snMspsLoopDPortReactionLocalCb);
				// Values "1" and "2" select positions 0 and 1. Anything else leaves no selection,
				// and then Apply writes nothing, the same as with the setting combo.
				switch (snMspsLoopDPortReactionLocalVal) {
					case "1":
						snMspsLoopDPortReactionLocalCb.select(0);
						break;
					case "2":
						snMspsLoopDPortReactionLocalCb.select(1);
						break;
				}
				
				// column 6 - remote reaction
				String snMspsLoopDPortReactionRemoteVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortReactionRemoteOid + idx, "-");
				Combo snMspsLoopDPortReactionRemoteCb = new Combo(grp, SWT.READ_ONLY);
				snMspsLoopDPortReactionRemoteCb.add("no action");
				snMspsLoopDPortReactionRemoteCb.add("disable");
				snMspsLoopDPortReactionRemoteCb.setData("OID", snMspsLoopDPortReactionRemoteOid + idx);
				snMspsLoopDPortReactionRemoteCb.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				snMspsLoopDPortReactionRemoteCbList.add(snMspsLoopDPortReactionRemoteCb);
				switch (snMspsLoopDPortReactionRemoteVal) {
					case "1":
						snMspsLoopDPortReactionRemoteCb.select(0);
						break;
					case "2":
						snMspsLoopDPortReactionRemoteCb.select(1);
						break;
				}
				
				// column 7 - state
				String snMspsLoopDPortStateVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortStateOid + idx, "-");
				// Turns the read-only state code into text. An unknown code, or "-" when the value
				// is missing, is shown unchanged. This label is not refreshed after Apply or
				// Reset.
				switch (snMspsLoopDPortStateVal) {
					case "1":
						snMspsLoopDPortStateVal = "Disabled";
						break;
					case "2":
						snMspsLoopDPortStateVal = "Active";
						break;
					case "3":
						snMspsLoopDPortStateVal = "DetectedLocalLoop";
						break;
					case "4":
						snMspsLoopDPortStateVal = "DetectedRemoteLoop";
						break;
				}
				l = new Label(grp, SWT.NONE);
				l.setText(snMspsLoopDPortStateVal);
				
				// column 8 - source port
				l = new Label(grp, SWT.NONE);
				// Shown exactly as cached; nothing turns this index into a port name.
				l.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortIncomingPortIndexOid + idx, "-"));
				
				// column 9 - source port vlan
				l = new Label(grp, SWT.NONE);
				l.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsLoopDPortIncomingVlanIdOid + idx, "-"));
				
				// column 10 - reset
				Button snMspsLoopDPortResetBt = new Button(grp, SWT.PUSH);
				snMspsLoopDPortResetBt.setText("Reset");
				snMspsLoopDPortResetBt.setData("OID", snMspsLoopDPortResetOid + idx);
				snMspsLoopDPortResetBt.setEnabled(device.getDeviceHashMapDataSNMP().getOrDefault(ifStackStatusOid + idx, "-").equals("2"));
				// Reset acts at once and apart from Apply: it sends "i2" to this row's reset OID,
				// using the loop's idx captured by the listener. It runs on the UI thread, so the
				// dialog waits for the SNMP set to finish, and the cached map is not updated.
				snMspsLoopDPortResetBt.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						HashMap<String, String> data = new HashMap<>();
						data.put(snMspsLoopDPortResetOid + idx, "i2");
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						// The boolean result picks between the information box and the error box.
						boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if (test) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_INFORMATION | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Port reenabled.");
						} else {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Port not reenabled.");
						}
					}
				});
				
			}
		}
		
		// separator
		new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		
		GridLayout actionCmpLayout = new GridLayout(2, false);
		actionCmpLayout.marginWidth = 0;
		actionCmpLayout.marginTop = 0;
		actionCmpLayout.marginRight = 0;
		actionCmpLayout.marginLeft = 0;
		actionCmpLayout.marginHeight = 0;
		actionCmpLayout.marginBottom = 0;
		// The button row is aligned bottom-right and spans both shell columns. Its margins are
		// zero so the buttons line up with the group's edges.
		Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		cmp.setLayout(actionCmpLayout);
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		
		// action button: Apply
		Button btApply = new Button(cmp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		// Runs in three phases on each click: validate the enabled fields, copy widget state into
		// OID maps, then send from a background thread and close the dialog.
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// input check
				for (Text snMspsLoopDTransmissionIntervalTxt : snMspsLoopDTransmissionIntervalTxtList) {
					// A field is checked only if it is enabled and global loop detection is
					// checked. When the global box is clear, no per-port field is validated,
					// matching the write phase, which then sends no per-port values.
					if (!snMspsLoopDTransmissionIntervalTxt.isEnabled() || !snMspsLoopDGlobalEnableBt.getSelection()) {
						continue;
					}
					try {
						// Non-numeric text, including the "-" shown for a missing value, throws
						// NumberFormatException and reaches the catch with the same message. The
						// first bad field returns early and leaves the dialog open for correction;
						// for example, 400 or 6000 is rejected and 1000 passes.
						int val = Integer.parseInt(snMspsLoopDTransmissionIntervalTxt.getText());
						if (val < 500 || val > 5000) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Valid Transmission Interval range is 500...5000");
							return;
						}
					} catch(Exception ex) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Valid Transmission Interval range is 500...5000");
						return;
					}
				}
				for (Text snMspsLoopDPortDetectThresholdTxt : snMspsLoopDPortDetectThresholdTxtList) {
					if (!snMspsLoopDPortDetectThresholdTxt.isEnabled() || !snMspsLoopDGlobalEnableBt.getSelection()) {
						continue;
					}
					try {
						// Accepts 1 through 500; 0, 501 or text such as "-" stops Apply before
						// anything is sent.
						int val = Integer.parseInt(snMspsLoopDPortDetectThresholdTxt.getText());
						if (val < 1 || val > 500) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Valid Detect Threshold range is 1...500");
							return;
						}
					} catch(Exception ex) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Valid Detect Threshold range is 1...500");
						return;
					}
				}
				for (Text snMspsLoopDPortReactionTimeoutTxt : snMspsLoopDPortReactionTimeoutTxtList) {
					if (!snMspsLoopDPortReactionTimeoutTxt.isEnabled() || !snMspsLoopDGlobalEnableBt.getSelection()) {
						continue;
					}
					try {
						// Accepts 0 through 86400, so a timeout of 0 is valid; negative values and
						// non-integers stop Apply.
						int val = Integer.parseInt(snMspsLoopDPortReactionTimeoutTxt.getText());
						if (val < 0 || val > 86400) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Valid Reaction Timeout range is 0...86400");
							return;
						}
					} catch(Exception ex) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Valid Reaction Timeout range is 0...86400");
						return;
					}
				}
				
					// global
					HashMap<String, String> globalData = new HashMap<>();
					// Each map value is "i" followed by the number. The background thread later
					// strips that first character with substring(1) to store the plain number in
					// the cache. Checked boxes become "i1" and unchecked boxes "i2".
					globalData.put(snMspsLoopDGlobalEnableBt.getData("OID").toString(), "i" + (snMspsLoopDGlobalEnableBt.getSelection() ? 1 : 2));
					globalData.put(snMspsLoopDVlanEnableBt.getData("OID").toString(), "i" + (snMspsLoopDVlanEnableBt.getSelection() ? 1 : 2));
					
					// per port enable
					HashMap<String, String> dataSnMspsLoopDPortEnable = new HashMap<>();
					// Maps the position back to the codes read earlier: 0 gives "i1", 1 gives "i2"
					// and 2 gives "i3". An unselected combo (index -1) matches no branch and is
					// left out of the map.
					for (Combo snMspsLoopDPortEnableCb : snMspsLoopDPortEnableCbList) {
						if (snMspsLoopDPortEnableCb.isEnabled() && snMspsLoopDGlobalEnableBt.getSelection()) {
							if (snMspsLoopDPortEnableCb.getSelectionIndex() == 0) {
								dataSnMspsLoopDPortEnable.put(snMspsLoopDPortEnableCb.getData("OID").toString(), "i1");
							} else if (snMspsLoopDPortEnableCb.getSelectionIndex() == 1) {
								dataSnMspsLoopDPortEnable.put(snMspsLoopDPortEnableCb.getData("OID").toString(), "i2");
							} else if (snMspsLoopDPortEnableCb.getSelectionIndex() == 2) {
								dataSnMspsLoopDPortEnable.put(snMspsLoopDPortEnableCb.getData("OID").toString(), "i3");
							}
						}
					}
					
					// per port interval
					HashMap<String, String> dataSnMspsLoopDTransmissionInterval = new HashMap<>();
					for (Text snMspsLoopDTransmissionIntervalTxt : snMspsLoopDTransmissionIntervalTxtList) {
						if (snMspsLoopDTransmissionIntervalTxt.isEnabled() && snMspsLoopDGlobalEnableBt.getSelection()) {
							// The text is sent as typed, so "1000" becomes "i1000" and the cache
							// later receives "1000". Validation used the same enabled-and-global
							// test, so every text written here has passed its range check.
							dataSnMspsLoopDTransmissionInterval.put(snMspsLoopDTransmissionIntervalTxt.getData("OID").toString(), "i" + snMspsLoopDTransmissionIntervalTxt.getText());
						}
					}
					
					// per port threshold
					HashMap<String, String> dataSnMspsLoopDPortDetectThreshold = new HashMap<>();
					for (Text snMspsLoopDPortDetectThresholdTxt : snMspsLoopDPortDetectThresholdTxtList) {
						if (snMspsLoopDPortDetectThresholdTxt.isEnabled() && snMspsLoopDGlobalEnableBt.getSelection()) {
							dataSnMspsLoopDPortDetectThreshold.put(snMspsLoopDPortDetectThresholdTxt.getData("OID").toString(), "i" + snMspsLoopDPortDetectThresholdTxt.getText());
						}
					}
					
					// per port timeout
					HashMap<String, String> dataSnMspsLoopDPortReactionTimeout = new HashMap<>();
					for (Text snMspsLoopDPortReactionTimeoutTxt : snMspsLoopDPortReactionTimeoutTxtList) {
						if (snMspsLoopDPortReactionTimeoutTxt.isEnabled() && snMspsLoopDGlobalEnableBt.getSelection()) {
							dataSnMspsLoopDPortReactionTimeout.put(snMspsLoopDPortReactionTimeoutTxt.getData("OID").toString(), "i" + snMspsLoopDPortReactionTimeoutTxt.getText());
						}
					}
					
					// per port local reaction
					HashMap<String, String> dataSnMspsLoopDPortReactionLocal = new HashMap<>();
					// Same selection-to-code mapping as the enable combo, limited to positions 0
					// and 1.
					for (Combo snMspsLoopDPortReactionLocalCb : snMspsLoopDPortReactionLocalCbList) {
						if (snMspsLoopDPortReactionLocalCb.isEnabled() && snMspsLoopDGlobalEnableBt.getSelection()) {
							if (snMspsLoopDPortReactionLocalCb.getSelectionIndex() == 0) {
								dataSnMspsLoopDPortReactionLocal.put(snMspsLoopDPortReactionLocalCb.getData("OID").toString(), "i1");
							} else if (snMspsLoopDPortReactionLocalCb.getSelectionIndex() == 1) {
								dataSnMspsLoopDPortReactionLocal.put(snMspsLoopDPortReactionLocalCb.getData("OID").toString(), "i2");
							}
						}
					}
					
					// per port remote reaction
					HashMap<String, String> dataSnMspsLoopDPortReactionRemote = new HashMap<>();
					for (Combo snMspsLoopDPortReactionRemoteCb : snMspsLoopDPortReactionRemoteCbList) {
						if (snMspsLoopDPortReactionRemoteCb.isEnabled() && snMspsLoopDGlobalEnableBt.getSelection()) {
							if (snMspsLoopDPortReactionRemoteCb.getSelectionIndex() == 0) {
								dataSnMspsLoopDPortReactionRemote.put(snMspsLoopDPortReactionRemoteCb.getData("OID").toString(), "i1");
							} else if (snMspsLoopDPortReactionRemoteCb.getSelectionIndex() == 1) {
								dataSnMspsLoopDPortReactionRemote.put(snMspsLoopDPortReactionRemoteCb.getData("OID").toString(), "i2");
							}
						}
					}
					
					// All widget values were copied into maps above, because sh.close() disposes
					// the widgets right after start() and SWT widgets may be read only on the UI
					// thread. The thread itself touches only the maps, the device and the Display.
					new Thread(new Runnable() {
						public void run() {
							
							// The user event goes through syncExec so EventManager runs on the UI
							// thread. The isDisposed check avoids scheduling work on a Display
							// that has been shut down.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt26_1") + " [Loop Detection]", false);
									}
								});
							}
							
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							
							// Global settings are always sent first. On success, only OIDs already
							// present in the cached map are updated, so the cache never gains keys
							// it did not have.
							boolean test = sender.setSELVEVIODeviceData(globalData, device.getSnmpVersionNo());
							if (test) {
								Iterator<String> oids = globalData.keySet().iterator();
								while (oids.hasNext()) {
								     String oid = oids.next();
								     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
								    	 device.getDeviceHashMapDataSNMP().put(oid, globalData.get(oid).substring(1));
								     }
								}
							}
							// Per-port groups are sent only when global detection was set on: "i1"
							// minus its prefix is "1". The groups go in a fixed order: enable,
							// interval, threshold, timeout, local reaction, remote reaction. Each
							// is sent only if every earlier send succeeded, so a failure leaves
							// the later groups unsent, while groups already sent stay applied and
							// cached.
							if (globalData.getOrDefault(snMspsLoopDGlobalEnableOid, "-").substring(1).equals("1")) {
								if (test) {
									test = sender.setSELVEVIODeviceData(dataSnMspsLoopDPortEnable, device.getSnmpVersionNo());
									if (test) {
										Iterator<String> oids = dataSnMspsLoopDPortEnable.keySet().iterator();
										while (oids.hasNext()) {
										     String oid = oids.next();
										     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										    	 device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsLoopDPortEnable.get(oid).substring(1));
										     }
										}
									}
								}
								if (test) {
									test = sender.setSELVEVIODeviceData(dataSnMspsLoopDTransmissionInterval, device.getSnmpVersionNo());
									if (test) {
										Iterator<String> oids = dataSnMspsLoopDTransmissionInterval.keySet().iterator();
										while (oids.hasNext()) {
										     String oid = oids.next();
										     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										    	 device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsLoopDTransmissionInterval.get(oid).substring(1));
										     }
										}
									}
								}
								if (test) {
									test = sender.setSELVEVIODeviceData(dataSnMspsLoopDPortDetectThreshold, device.getSnmpVersionNo());
									if (test) {
										Iterator<String> oids = dataSnMspsLoopDPortDetectThreshold.keySet().iterator();
										while (oids.hasNext()) {
										     String oid = oids.next();
										     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										    	 device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsLoopDPortDetectThreshold.get(oid).substring(1));
										     }
										}
									}
								}
								if (test) {
									test = sender.setSELVEVIODeviceData(dataSnMspsLoopDPortReactionTimeout, device.getSnmpVersionNo());
									if (test) {
										Iterator<String> oids = dataSnMspsLoopDPortReactionTimeout.keySet().iterator();
										while (oids.hasNext()) {
										     String oid = oids.next();
										     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										    	 device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsLoopDPortReactionTimeout.get(oid).substring(1));
										     }
										}
									}
								}
								if (test) {
									test = sender.setSELVEVIODeviceData(dataSnMspsLoopDPortReactionLocal, device.getSnmpVersionNo());
									if (test) {
										Iterator<String> oids = dataSnMspsLoopDPortReactionLocal.keySet().iterator();
										while (oids.hasNext()) {
										     String oid = oids.next();
										     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										    	 device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsLoopDPortReactionLocal.get(oid).substring(1));
										     }
										}
									}
								}
								if (test) {
									test = sender.setSELVEVIODeviceData(dataSnMspsLoopDPortReactionRemote, device.getSnmpVersionNo());
									if (test) {
										Iterator<String> oids = dataSnMspsLoopDPortReactionRemote.keySet().iterator();
										while (oids.hasNext()) {
										     String oid = oids.next();
										     if (device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										    	 device.getDeviceHashMapDataSNMP().put(oid, dataSnMspsLoopDPortReactionRemote.get(oid).substring(1));
										     }
										}
									}
								}
							}
							// Copied into a final local so the UI-thread runnable can read it.
							// When global detection is off, it holds only the result of the global
							// send.
							final boolean testFin = test;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (testFin) {
											// Success and failure are logged with event codes 8
											// and 9. Only a failure also shows a message box, on
											// whatever shell is active, because the dialog has
											// already closed.
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Loop Detection]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Loop Detection]", false);
											MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Loop Detection " + device.getDeviceAddress(), "Changes not applied");
										}
									}
								});
							}
							
						}
					}).start();
				
				// Closes the dialog right after the thread starts, before any SNMP send is known
				// to have succeeded; results arrive later through the event log and the message
				// box. A validation failure returns earlier and never reaches this line.
				sh.close();
			}
		});
		
		// action button: Close
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(cmp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Close discards all edits without sending anything to the device.
				sh.close();
			}
		});
		
		// open window
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// This local event loop keeps displayConfigWindow from returning until the dialog is
		// disposed, whether by Apply, Close or the title-bar close button.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
	
}
