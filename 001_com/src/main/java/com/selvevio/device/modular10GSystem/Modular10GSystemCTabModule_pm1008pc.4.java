package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class Modular10GSystemCTabModule_pm1008pc {

	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	// Configuration SubCTab
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

		String tabTextConfigClientFin[] = { "Laser auto shutdown" };
		String tabKeysConfigClientFin[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.1.1.1.3." };

		String tabTextStartClientFin[] = { "Port label", "SFP OFF" };
		String tabKeysStartClientFin[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.4.1.1.3.", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.1.1.3." };

		String tabTextStartLineFin[] = { "Line Port 1 port label", "Line Port 1 Out of service", "Line 1 Optical Laser Shutdown", "Line 1 SBS Tone", "Line 1 Laser outupt power [3-5]", "Line 1 ITU Channel", "Line 2 port label", "Line Port 2 Out of service", "Line 2 Optical Laser Shutdown", "Line 2 SBS Tone", "Line 2 Laser outupt power [3-5]", "Line 2 ITU Channel" };

		String tabKeysStartLineFin[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.4.2.1.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.2.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.6.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.7.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.4.2.1.3.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.6.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.6.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.7.1" };

		String startOtherTxt[] = { "DCC Enable", "Automatic Line Switch", "Active Line (1/uncheck - 2/check)", "DCC Mode" };
		String startOtherKeys[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.5.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.6.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.7.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.3.1.2.0" };

		final Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Cais/Csf");
		grp.setLayoutData(gd);
		grp.setLayout(new FillLayout());

		Table configCaisCsfTab = new Table(grp, SWT.NONE);
		configCaisCsfTab.setHeaderVisible(true);
		configCaisCsfTab.setLinesVisible(true);

		// Column 0 holds row titles, columns 1 to 8 one client each.
		for (int i = 0; i < 9; i++) {
			TableColumn tc = new TableColumn(configCaisCsfTab, SWT.CENTER);
			// create column headers
			if (i != 0)
				tc.setText("C" + i + " - Client " + i + "    ");
		}

		final String tabTextConfigClient[] = tabTextConfigClientFin;
		final String tabKeysConfigClient[] = tabKeysConfigClientFin;
		// One checkbox per client; the apply handler reads them directly, so the eight-entry sizes
		// must match the loops.
		Button btLaserShutdonw[] = new Button[8];
		TableItem ti = new TableItem(configCaisCsfTab, SWT.NONE);
		ti.setText(0, tabTextConfigClient[0] + "    ");

		for (int i = 0; i < 8; i++) {
			TableEditor editor = new TableEditor(configCaisCsfTab);
			btLaserShutdonw[i] = new Button(configCaisCsfTab, SWT.CHECK);
			btLaserShutdonw[i].pack();
			editor.minimumWidth = btLaserShutdonw[i].getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(btLaserShutdonw[i], ti, i + 1);
			// Laser auto shutdown is bit 0 of each client's value; a missing map or key leaves the
			// box unchecked.
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysConfigClient[0] + i) != null) {
				if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClient[0] + i), 0) == 1)
					btLaserShutdonw[i].setSelection(true);
			}
		}

		for (int i = 0; i < configCaisCsfTab.getColumnCount(); i++) {
			configCaisCsfTab.getColumn(i).pack();
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Startup");
		grp.setLayoutData(gd);
		// Group layout
		GridLayout configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = true;
		configGl.numColumns = 1;
		configGl.horizontalSpacing = 5;
		configGl.verticalSpacing = 5;
		configGl.marginHeight = 5;
		configGl.marginWidth = 5;
		grp.setLayout(configGl);
		GridData configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = GridData.FILL;

		Table configStartLocalTab = new Table(grp, SWT.NONE);
		configStartLocalTab.setHeaderVisible(true);
		configStartLocalTab.setLinesVisible(true);

		for (int i = 0; i < 9; i++) {
			TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
			// create column headers
			if (i == 0)
				tc.setText("    Client ports    ");
			else
				tc.setText("      C" + i + " - Client " + i + "       ");
		}

		final String tabTextStartClient[] = tabTextStartClientFin;
		final String tabKeysStartClient[] = tabKeysStartClientFin;
		final Text label[] = new Text[8];
		final Button btSfpOff[] = new Button[8];

		for (int j = 0; j < tabTextStartClient.length; j++) {
			ti = new TableItem(configStartLocalTab, SWT.NONE);
			ti.setText(0, tabTextStartClient[j] + "    ");
			for (int i = 0; i < 8; i++) {

				if (j == 0) {
					TableEditor editor = new TableEditor(configStartLocalTab);
					editor.grabHorizontal = true;
					label[i] = new Text(configStartLocalTab, SWT.NONE);
					// Port labels are limited to 16 characters.
					label[i].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(label[i], ti, i + 1);
					// value
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i) != null) {
						label[i].setText((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i));
					}
				} else if (j == 1) {
					TableEditor editor = new TableEditor(configStartLocalTab);
					btSfpOff[i] = new Button(configStartLocalTab, SWT.CHECK);
					btSfpOff[i].pack();
					editor.minimumWidth = btSfpOff[i].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btSfpOff[i], ti, i + 1);
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i) != null) {
						// SFP OFF is bit 4 of the per-client value.
						if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i), 4) == 1)
							btSfpOff[i].setSelection(true);
					}
				}
			}
		}

		for (int i = 0; i < configStartLocalTab.getColumnCount(); i++) {
			configStartLocalTab.getColumn(i).pack();
		}

		configStartLocalTab.setLayoutData(configGd);

		// Line port Group +++++++++++++++++++++++
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = GridData.FILL;
		Group lineGrp = new Group(grp, SWT.NONE);
		lineGrp.setText("Line port");
		lineGrp.setLayoutData(configGd);
		GridLayout lineStartGl = new GridLayout();
		lineStartGl.numColumns = 4;
		lineStartGl.makeColumnsEqualWidth = false;
		lineStartGl.horizontalSpacing = 15;
		lineStartGl.verticalSpacing = 5;
		lineStartGl.marginHeight = 5;
		lineStartGl.marginWidth = 5;
		lineGrp.setLayout(lineStartGl);

		Text txtLinStart[] = new Text[2];
		Button btLinStartOOS[] = new Button[2];
		Button btLinStartXFPOff[] = new Button[2];
		Button btLinStartSbsTone[] = new Button[2];
		Spinner spLinStart[] = new Spinner[2];
		Combo cbItuChannelLineStart[] = new Combo[2];
		for (int i = 0; i < tabTextStartLineFin.length; i++) {
			GridData linStartGd = new GridData();
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText(tabTextStartLineFin[i]);
			l.setLayoutData(linStartGd);
			linStartGd = new GridData();
			// Each row of the "Line port" table needs a label and an editor in a four-column grid,
			// so two rows fit on one grid line.
			if (i == 0 || i == 6) {
				linStartGd.widthHint = 100;
				// Index 0 and 6 start the two line blocks of six rows each, so i / 6 picks line 1
				// or line 2; each branch below uses the same trick with its own row number.
				txtLinStart[i / 6] = new Text(lineGrp, SWT.BORDER);
				txtLinStart[i / 6].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					txtLinStart[i / 6].setText((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
				}
			} else if (i == 1 || i == 7) {
				btLinStartOOS[i / 7] = new Button(lineGrp, SWT.CHECK);
				btLinStartOOS[i / 7].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6) == 1)
						btLinStartOOS[i / 7].setSelection(true);

				}
			} else if (i == 2 || i == 8) {
				btLinStartXFPOff[i / 8] = new Button(lineGrp, SWT.CHECK);
				btLinStartXFPOff[i / 8].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10) == 1)
						btLinStartXFPOff[i / 8].setSelection(true);
				}
			} else if (i == 3 || i == 9) {
				btLinStartSbsTone[i / 9] = new Button(lineGrp, SWT.CHECK);
				btLinStartSbsTone[i / 9].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 14) == 1)
						btLinStartSbsTone[i / 9].setSelection(true);
				}
			} else if (i == 4 || i == 10) {
				linStartGd.widthHint = 70;
				spLinStart[i / 10] = new Spinner(lineGrp, SWT.BORDER);
				spLinStart[i / 10].setLayoutData(linStartGd);
				spLinStart[i / 10].setDigits(1);
				// With one decimal digit the range 30..50 displays as 3.0 to 5.0, matching the row
				// label.
				spLinStart[i / 10].setMinimum(30);
				spLinStart[i / 10].setMaximum(50);
				spLinStart[i / 10].setIncrement(1);
				spLinStart[i / 10].setSelection(30);
				spLinStart[i / 10].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
					try {
						// The device stores output power as an integer offset by 188 from the
						// spinner scale; e.g. a stored 190 gives 30 + (190 - 188) = 32, shown as
						// 3.2 with one decimal digit.
						int val = Integer.parseInt((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
						val = val - 188;
						int test = 30 + val;
						spLinStart[i / 10].setSelection(test);
					} catch (Exception e) {
						spLinStart[i / 10].setSelection(30);
					}
				}
			} else if (i == 5 || i == 11) {
				cbItuChannelLineStart[i / 11] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
				cbItuChannelLineStart[i / 11].setItems(items);
				cbItuChannelLineStart[i / 11].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11)) && (((String) device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11))).indexOf("TLH") != -1 || ((String) device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11))).indexOf("tlh") != -1 || ((String) device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11))).indexOf("Tunable") != -1 || ((String) device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11))).indexOf("tunable") != -1)) {
					cbItuChannelLineStart[i / 11].setEnabled(true);
				} else {
					cbItuChannelLineStart[i / 11].setEnabled(false);
				}

				if (cbItuChannelLineStart[i / 11].isEnabled()) {
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
						try {
							int selection = Integer.parseInt((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
							// Stored channel numbers are 1-based while combo indices are 0-based,
							// so channel 1 selects item 0; a non-numeric value falls back to the
							// first item.
							cbItuChannelLineStart[i / 11].select(selection - 1);
						} catch (Exception e) {
							cbItuChannelLineStart[i / 11].select(0);
						}
					}
				}
			}
		} // for
		// Line port Group -----------------------

		// Other Group +++++++++++++++++++++++
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = GridData.FILL;
		Group otherGrp = new Group(grp, SWT.NONE);
		otherGrp.setText("Other");
		otherGrp.setLayoutData(configGd);
		GridLayout otherStartGl = new GridLayout();
		otherStartGl.numColumns = 2;
		otherStartGl.makeColumnsEqualWidth = false;
		otherStartGl.horizontalSpacing = 15;
		otherStartGl.verticalSpacing = 5;
		otherStartGl.marginHeight = 5;
		otherStartGl.marginWidth = 5;
		otherGrp.setLayout(otherStartGl);

		Button btDccEnabel[] = new Button[1];
		Button btAutomaticLineSwitch[] = new Button[1];
		Button btActiveLine[] = new Button[1];
		Combo cbDccMode[] = new Combo[1];
		for (int i = 0; i < 4; i++) {
			GridData startGd = new GridData();
			Label l = new Label(otherGrp, SWT.NONE);
			l.setText(startOtherTxt[i]);
			l.setLayoutData(startGd);
			if (i == 0) {
				btDccEnabel[0] = new Button(otherGrp, SWT.CHECK);
				btDccEnabel[0].pack();
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2) == 1)
						btDccEnabel[0].setSelection(true);
				}
			} else if (i == 1) {
				btAutomaticLineSwitch[0] = new Button(otherGrp, SWT.CHECK);
				btAutomaticLineSwitch[0].pack();
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 4) == 1)
						btAutomaticLineSwitch[0].setSelection(true);
				}
			} else if (i == 2) {
				btActiveLine[0] = new Button(otherGrp, SWT.CHECK);
				btActiveLine[0].pack();
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]) != null) {
					// Unchecked means line 1 active and checked means line 2, as the row text
					// says; the state is bit 0.
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0) == 1)
						btActiveLine[0].setSelection(true);
				}
			} else if (i == 3) {
				startGd = new GridData();
				cbDccMode[0] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
				cbDccMode[0].add("No DCC");
				cbDccMode[0].add("Terminal line 1");
				cbDccMode[0].add("Terminal line 2");
				cbDccMode[0].add("Terminal line 1&2");
				cbDccMode[0].add("Master");
				cbDccMode[0].add("Slave line 1&2");

				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])) {
					// DCC mode is encoded in bits 6, 7 and 8; six of the eight combinations map to
					// combo entries in the order added above, and any other combination leaves
					// nothing selected.
					if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(0);
					else if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(1);
					else if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(2);
					else if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(3);
					else if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 1)
						cbDccMode[0].select(4);
					else if (DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 1)
						cbDccMode[0].select(5);
				}

				cbDccMode[0].setLayoutData(startGd);
			}
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		final String tabKeysStartClientFinal[] = tabKeysStartClientFin;
		final String tabKeysStartLineFinal[] = tabKeysStartLineFin;
		final String tabKeysConfigClientFinal[] = tabKeysConfigClientFin;

		final Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;

				// Evaluated on the UI thread before the worker starts, from the system value and
				// this slot's value, so the worker only needs the resulting flag.
				boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure((String) device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"), (String) device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.5.0"));

				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
				final HashMap<String, String> clientData = new HashMap<String, String>();
				HashMap<String, String> lineData = new HashMap<String, String>();
				HashMap<String, String> configData = new HashMap<String, String>();

				for (int i = 0; i < tabKeysStartClientFinal.length; i++) {
					for (int j = 0; j < 8; j++) {
						// Only clients whose value is already in the cache are written, so empty
						// slots in the table produce no set request.
						if (i == 0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i] + j)) {
							// Keys are written without the "slotN_" prefix, since the slot is
							// chosen separately on the device before the writes; the leading
							// letter of each value ("s", "u", "i") is a type tag that is removed
							// again before the value is put back in the cache.
							clientData.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_") + 1) + j, "s" + label[j].getText());
						} else if (i == 1 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i] + j)) {
							if (btSfpOff[j].getSelection()) {
								clientData.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i] + j), 4, 1));
							} else {
								clientData.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i] + j), 4, 0));
							}
						}

					}
				}

				for (int i = 0; i < tabKeysStartLineFinal.length; i++) {
					if (i == 0 || i == 6) {
						lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "s" + txtLinStart[i / 6].getText());
					} else if (i == 1 || i == 7) {
						if (btLinStartOOS[i / 7].getSelection()) {
							// Out-of-service, laser shutdown and SBS tone for one line can share
							// one key, so the value is taken from lineData when an earlier row
							// already changed it; reading the device map again would drop that
							// earlier bit change.
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 6, 1);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						} else {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					} else if (i == 2 || i == 8) {
						if (btLinStartXFPOff[i / 8].getSelection()) {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 10, 1);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						} else {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 10, 0);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					} else if (i == 3 || i == 9) {
						if (btLinStartSbsTone[i / 9].getSelection()) {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 14, 1);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						} else {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 14, 0);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					} else if (i == 4 || i == 10) {
						// Inverse of the load mapping: spinner 32 becomes 32 - 30 + 188 = 190, so
						// the range 30..50 maps to 188..208 on the device.
						int val = spLinStart[i / 10].getSelection() - 30 + 188;
						lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "i" + val);
					} else if (i == 5 || i == 11) {
						if (cbItuChannelLineStart[i / 11].isEnabled()) {
							// Writes the 0-based combo index back as a 1-based channel number,
							// matching the load side; a disabled combo writes nothing, so the
							// channel stays unchanged on non-tunable line modules.
							int val = cbItuChannelLineStart[i / 11].getSelectionIndex() + 1;
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					}
				}

				for (int i = 0; i < tabKeysConfigClientFinal.length; i++) {
					for (int j = 0; j < 8; j++) {
						// Unlike the client rows, these keys are written for all eight clients
						// without a containsKey check.
						if (btLaserShutdonw[j].getSelection()) {
							configData.put(tabKeysConfigClientFinal[i].substring(tabKeysConfigClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[i] + j), 0, 1));
						} else {
							configData.put(tabKeysConfigClientFinal[i].substring(tabKeysConfigClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[i] + j), 0, 0));
						}
					}
				}

				final HashMap<String, String> otherData = new HashMap<String, String>();
				for (int i = 0; i < 4; i++) {
					if (i == 0) {
						// Reads from clientData first so a bit change made to the same key earlier
						// in this apply is kept; otherwise the cached device value is used.
						String val = clientData.containsKey(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)) ? clientData.get(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, btDccEnabel[0].getSelection() ? 1 : 0);
						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + val);
					} else if (i == 1) {
						String val = clientData.containsKey(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)) ? clientData.get(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						val = DeviceGetSetDataSNMP.set10GBit(val, 4, btAutomaticLineSwitch[0].getSelection() ? 1 : 0);
						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + val);
					} else if (i == 2) {
						String val = clientData.containsKey(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)) ? clientData.get(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)).substring(1) : (String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, btActiveLine[0].getSelection() ? 1 : 0);
						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + val);
					} else if (i == 3) {
						String d = (String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						// Mirrors the decoding above: each combo index sets bits 6, 7 and 8 to the
						// same pattern read on load; with no selection, d keeps the current device
						// value.
						if (cbDccMode[0].getSelectionIndex() == 0) {
							d = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 1) {
							d = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 2) {
							d = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 3) {
							d = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 4) {
							d = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 1);
						} else if (cbDccMode[0].getSelectionIndex() == 5) {
							d = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 1);
						}

						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + d);
						System.out.println(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1) + " : " + d);
					}
				}

				// SNMP writes run off the UI thread so the dialog stays responsive; results are
				// reported back through syncExec.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// All later writes address the selected board, so nothing is written when
						// selecting this slot fails.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							Object[] keySet = clientData.keySet().toArray();
							// Each key is sent in its own request; the first failure stops this
							// group and, through setTest, all later groups, while values written
							// before it stay on the device and in the cache.
							for (int j = 0; j < keySet.length; j++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[j].toString(), (String) clientData.get(keySet[j]));

								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// The cache is updated only after the device accepted the value,
								// with the "slotN_" prefix restored and the type tag removed.
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), ((String) clientData.get(keySet[j])).substring(1));
								setTest = true;
							}

							if (setTest) {
								keySet = lineData.keySet().toArray();
								for (int j = 0; j < keySet.length; j++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[j].toString(), (String) lineData.get(keySet[j]));

									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), ((String) lineData.get(keySet[j])).substring(1));
									setTest = true;
								}
							}

							if (setTest) {
								keySet = configData.keySet().toArray();
								for (int j = 0; j < keySet.length; j++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[j].toString(), (String) configData.get(keySet[j]));

									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), ((String) configData.get(keySet[j])).substring(1));
									setTest = true;
								}
							}

							if (setTest) {
								keySet = otherData.keySet().toArray();
								for (int j = 0; j < keySet.length; j++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[j].toString(), (String) otherData.get(keySet[j]));

									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), ((String) otherData.get(keySet[j])).substring(1));
									setTest = true;
								}
							}

							// Flags and the memory bank switch are sent only after every group
							// succeeded; their own results are not checked.
							if (setTest) {
								HashMap<String, String> flagData = new HashMap<String, String>();
								flagData.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.257.0", "i2");
								setter.setSELVEVIODeviceData(flagData, 2);
								flagData.clear();

								flagData.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(flagData, 2);
								flagData.clear();

								// The extra flag is sent only when coldResetProcedure judged a
								// cold reset necessary for this module.
								if (coldResetRequired) {
									flagData.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(flagData, 2);
									flagData.clear();
								}

								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 47);
							}

							final boolean setTestFinal = setTest;
							// Skips reporting when the display is already gone, since syncExec on
							// a disposed display would fail.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
										} else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
									}
								});
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}

				});
				thread.start();
			}
		});

		btApLocStart.setLayoutData(gd);
		// In client mode the button follows the edit rights from the login manager; otherwise it
		// follows the local admin login.
		btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		// The item height is fixed from the composite's preferred size at creation time; controls
		// added later would not enlarge it.
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}

	private Combo[] physProtocolCb = new Combo[8];
	private Text[] physTsLeft1 = new Text[8];
	private Text[] physTsLeft2 = new Text[8];

	private Combo[] ptProtocolCb = new Combo[8];
	private Text[] ptTsLeft1 = new Text[8];
	private Text[] ptTsLeft2 = new Text[8];

	private Label tsLine1Label[] = new Label[16];
	private Text tsLine1PortText[] = new Text[16];

	private Label tsLine2Label[] = new Label[16];
	private Text tsLine2PortText[] = new Text[16];

	private Combo cbFocusLine = null;
	private FocusAdapter faLine1 = null, faLine2 = null;

	private Color[] colorsPhys = new Color[8];
	private Color[] colorsPt = new Color[8];

}
