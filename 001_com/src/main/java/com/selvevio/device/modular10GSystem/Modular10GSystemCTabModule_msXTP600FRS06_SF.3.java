package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Modular10GSystemCTabModule_msXTP600FRS06_SF {
	
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Builds the maintenance section of the module's expand bar with the
	 * client port, line port and other controls.
	 * 
	 * @param tiModule
	 *            tab item of the module
	 */
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		String[] tabTextControlLocalFin = { "Client facility loopback", "Client terminal loopback", "BIST Reset", "BIST Mode" };
		// Each key is "slot<slotNo>_" followed by an OID prefix that ends in a dot. The port index
		// 0..5 is appended to form the full cache key and OID, so the texts and keys arrays must
		// stay in the same order.
		String[] tabKeysControlLocalFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.16.1.2.", // Facility loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.17.1.2.", // Terminal loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.24.1.2.", // BIST reset
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.36.1.2." }; // BIST mode

		String[] tabTextControlLineFin = { "Line facility loopback", "Line terminal loopback", "Coherent Line Resync", "Ber Optimization",
				"Force Line Restart" };
		String[] tabKeysControlLineFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.66.1.2.", // Facility loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.64.1.2.", // Terminal loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.210.1.2.", // Coherent line resync
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.211.1.2.", // BER optimization
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.213.1.2." }; // Force line restart

		String[] tabTextControlOthFin = { "Module cold reset", "Module warm reset", "Green leds test", "Red leds test", "Leds off" };
		// These keys are already complete scalar OIDs ending in ".0", so unlike the client and
		// line keys no index is appended.
		String[] tabKeysControlOthFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.5.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.5.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.192.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.192.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.192.3.0" };
		// There is one slot per client port 0..5. Entries stay null for ports whose value is
		// absent from the device map.
		Button[] btCliFroLoop = new Button[6];
		Button[] btCliTerLoop = new Button[6];
		Button[] btCliBistReset = new Button[6];
		Combo[] cbCliBistMode = new Combo[6];

		ExpandItem controlItem;

		// ================================================
		// Creation of ExpandBar section MAINTAINANCE Outer Composite
		// ================================================
		Composite composite = new Composite(expandBar, SWT.BORDER);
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
		grp.setText("Client ports");
		grp.setLayoutData(gd);

		GridLayout controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		controlGl.numColumns = 1;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);
		GridData controlGd;

		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;

		// ================================================
		// Creation of ExpandBar section MAINTAINANCE - Client port
		// ================================================
		Table localContTab = new Table(grp, SWT.NONE);
		TableColumn tc;
		// Column 0 holds the row labels. Columns 1..6 map to client ports 0..5, which is why
		// editors and texts use index j + 1.
		for (int columnsloop = 0; columnsloop < (6 + 1); columnsloop++) {
			tc = new TableColumn(localContTab, SWT.CENTER);
			if (columnsloop != 0) {
				tc.setText("Q" + columnsloop + " - Client " + columnsloop + "    ");
			} else
				tc.setText("  ");
		}
		localContTab.setHeaderVisible(true);
		localContTab.setLinesVisible(true);
		TableItem ti;
		for (int t = 0; t < tabTextControlLocalFin.length; t++) {
			ti = new TableItem(localContTab, SWT.NONE);
			ti.setText(0, tabTextControlLocalFin[t] + "    ");
			// Generate the Loop back button and add the required ID and
			// initial state of OID

			for (int j = 0; j < 6; j++) {
				// A control is created only when the device map exists and holds a value for this
				// exact key. Otherwise the cell shows "-", and the matching array entry stays null
				// so the apply handler skips it.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j) != null) {
					if (t == 0) {
						final TableEditor editor = new TableEditor(localContTab);
						btCliFroLoop[j] = new Button(localContTab, SWT.CHECK);

						btCliFroLoop[j].pack();
						btCliFroLoop[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = btCliFroLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btCliFroLoop[j], ti, j + 1);
						// A device value of "2" shows as checked. Any other value leaves the box
						// unchecked, and applying then writes "i1".
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							btCliFroLoop[j].setSelection(true);
						}
					} else if (t == 1) {
						final TableEditor editor = new TableEditor(localContTab);
						btCliTerLoop[j] = new Button(localContTab, SWT.CHECK);

						btCliTerLoop[j].pack();
						btCliTerLoop[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = btCliTerLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btCliTerLoop[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							btCliTerLoop[j].setSelection(true);
						}
					} else if (t == 2) {
						final TableEditor editor = new TableEditor(localContTab);
						btCliBistReset[j] = new Button(localContTab, SWT.CHECK);

						btCliBistReset[j].pack();
						btCliBistReset[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = btCliBistReset[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btCliBistReset[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							btCliBistReset[j].setSelection(true);
						}
					}

					// BIST Mode
					else if (t == 3) {
						final TableEditor editor = new TableEditor(localContTab);
						cbCliBistMode[j] = new Combo(localContTab, SWT.READ_ONLY);
						cbCliBistMode[j].add("Disable");
						cbCliBistMode[j].add("Tx Enable");
						cbCliBistMode[j].add("Rx Enable");
						cbCliBistMode[j].pack();
						cbCliBistMode[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = cbCliBistMode[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(cbCliBistMode[j], ti, j + 1);

						// set selection to combo
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("0")) {
							cbCliBistMode[j].select(0);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("1")) {
							cbCliBistMode[j].select(1);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							cbCliBistMode[j].select(2);
						}

					}
				} else {
					ti.setText(j + 1, "-");
				}
			}

		}
		// pack columns

		for (int col = 0; col < localContTab.getColumnCount(); col++) {
			localContTab.getColumn(col).pack();
		}
		// The layout data is attached after the columns are packed. controlGd is then replaced, so
		// the apply button does not share the table's GridData object.
		localContTab.setLayoutData(controlGd);
		// Add the apply button for client control
		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;

		final Button btApLocCnt = new Button(grp, SWT.FLAT);
		btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLocCnt.setLayoutData(controlGd);
		btApLocCnt.pack();

		btApLocCnt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The tab text is read on the UI thread here, because the worker thread below must
				// not touch widgets.
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);

				// The values are collected on the UI thread before the worker starts, since widget
				// getters may only be called from the display thread.
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int r = 0; r < 6; r++) {
					// A null entry means the device reported no value for that port, so no control
					// was built and nothing is sent for it.
					if (btCliFroLoop[r] != null) {
						if (btCliFroLoop[r].getSelection()) {
							// The key drops the "slotN_" prefix up to the first underscore and
							// appends the port index. For example,
							// "slot3_.1.3.6.1.4.1.<entOid>.115.6.2.16.1.2." with r = 2 becomes
							// ".1.3.6.1.4.1.<entOid>.115.6.2.16.1.2.2". A checked box sends "i2"
							// and an unchecked box sends "i1".
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btCliTerLoop[r] != null) {
						if (btCliTerLoop[r].getSelection()) {
							data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btCliBistReset[r] != null) {
						if (btCliBistReset[r].getSelection()) {
							data.put(tabKeysControlLocalFin[2].substring(tabKeysControlLocalFin[2].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLocalFin[2].substring(tabKeysControlLocalFin[2].indexOf("_") + 1) + r, "i1");
						}
					}

					if (cbCliBistMode[r] != null) {
						// The combo index is sent directly as the value, so item order must match
						// the device values read above: 0 Disable, 1 Tx Enable, 2 Rx Enable. With
						// no selection, getSelectionIndex returns -1 and "i-1" is sent.
						data.put(tabKeysControlLocalFin[3].substring(tabKeysControlLocalFin[3].indexOf("_") + 1) + r, "i" + cbCliBistMode[r].getSelectionIndex());
					}

				}
				// The SNMP writes run off the UI thread so the window stays responsive. Results
				// are reported back through syncExec.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The slot must be selected on the device before any per-slot value is
						// written. If selection fails, nothing is written and only the failure
						// event is raised.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							Object[] keySet = data.keySet().toArray();
							for (int j = 0; j < keySet.length; j++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[j].toString(), data.get(keySet[j]));
								// Each key is written in its own request so a failure can stop the
								// loop at that key. Values written before the failure stay
								// written, and their cache entries stay updated.
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (setTestOne) {
									// After a successful write the cached value is updated under
									// the slot-prefixed key, with the leading type character
									// removed, so "i2" is stored as "2". That is the same form the
									// builder compares against when it sets the initial check
									// state.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), data.get(keySet[j]).substring(1));
									setTest = true;
								} else {
									setTest = false;
									break;
								}
							}
							final boolean setTestFinal = setTest;
							// syncExec on a disposed display would fail, so the event is dropped
							// when the application has already closed.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12") + " - "
															+ tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - "
															+ tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - "
														+ tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		// In client mode, edit rights come from the server login. Otherwise, the local admin login
		// state decides.
		btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		// ================================================
		// Creation of ExpandBar item Maintainance-Client Port done
		// ================================================

		// ================================================
		// Creation of ExpandBar item Maintainance-Line Port
		// ================================================

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		grp = new Group(composite, SWT.NONE);
		grp.setText("Line port");
		grp.setLayoutData(gd);
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		// There are two columns so the table and the apply button, each spanning 2, take the full
		// width of the group.
		controlGl.numColumns = 2;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);
		controlGd = new GridData();
		controlGd.horizontalSpan = 2;
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;

		Table lineContTab = new Table(grp, SWT.NONE);
		TableColumn tc1;
		// Column 0 holds the row labels and column 1 holds the single line port, index 0.
		for (int columnsloop = 0; columnsloop < 2; columnsloop++) {
			tc1 = new TableColumn(lineContTab, SWT.CENTER);
			if (columnsloop != 0)
				tc1.setText("X1 - Line     ");
			else
				tc1.setText("  ");
		}
		lineContTab.setHeaderVisible(true);
		lineContTab.setLinesVisible(true);
		// These are single-element arrays indexed by the line port number, which is always 0 here,
		// matching the client-port structure.
		Button[] btLinFacillityLoop = new Button[1];
		Button[] btLinTerminalLoop = new Button[1];
		Button[] btLinCoherentLineResync = new Button[1];
		Button[] btLinBerOptimization = new Button[1];
		Button[] btLinForceLineRestart = new Button[1];
		TableItem ti1;
		for (int t = 0; t < tabTextControlLineFin.length; t++) {
			ti1 = new TableItem(lineContTab, SWT.NONE);
			ti1.setText(0, tabTextControlLineFin[t] + "    ");
			// Generate the Loop back button and add the required ID and
			// initial state of OID

			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j) != null) {
					if (t == 0) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinFacillityLoop[j] = new Button(lineContTab, SWT.CHECK);

						btLinFacillityLoop[j].pack();
						btLinFacillityLoop[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinFacillityLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinFacillityLoop[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinFacillityLoop[j].setSelection(true);
						}
					} else if (t == 1) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK);

						btLinTerminalLoop[j].pack();
						btLinTerminalLoop[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinTerminalLoop[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinTerminalLoop[j].setSelection(true);
						}
					} else if (t == 2) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinCoherentLineResync[j] = new Button(lineContTab, SWT.CHECK);

						btLinCoherentLineResync[j].pack();
						btLinCoherentLineResync[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinCoherentLineResync[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinCoherentLineResync[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinCoherentLineResync[j].setSelection(true);
						}
					} else if (t == 3) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinBerOptimization[j] = new Button(lineContTab, SWT.CHECK);

						btLinBerOptimization[j].pack();
						btLinBerOptimization[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinBerOptimization[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinBerOptimization[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinBerOptimization[j].setSelection(true);
						}
					} else if (t == 4) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinForceLineRestart[j] = new Button(lineContTab, SWT.CHECK);

						btLinForceLineRestart[j].pack();
						btLinForceLineRestart[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinForceLineRestart[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinForceLineRestart[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinForceLineRestart[j].setSelection(true);
						}
					}
				} else {
					// If the device reports no value, the cell reads "unknown" and no control is
					// created, so this row is skipped on apply.
					ti1.setText(j + 1, "unknown");
				}
			}

		}
		// pack columns
		for (int col = 0; col < lineContTab.getColumnCount(); col++) {
			lineContTab.getColumn(col).pack();
		}
		lineContTab.setLayoutData(controlGd);
		final Button btApLinCnt = new Button(grp, SWT.FLAT);
		controlGd = new GridData();
		controlGd.horizontalSpan = 2;
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;
		btApLinCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);

				final HashMap<String, String> data = new HashMap<String, String>();

				// There is only one line port, so r is always 0 and each key gets suffix "0".
				for (int r = 0; r < 1; r++) {

					// controls are missing when the device does not report the value
					if (btLinFacillityLoop[r] != null) {
						if (btLinFacillityLoop[r].getSelection()) {
							data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinTerminalLoop[r] != null) {
						if (btLinTerminalLoop[r].getSelection()) {
							data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinCoherentLineResync[r] != null) {
						if (btLinCoherentLineResync[r].getSelection()) {
							data.put(tabKeysControlLineFin[2].substring(tabKeysControlLineFin[2].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[2].substring(tabKeysControlLineFin[2].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinBerOptimization[r] != null) {
						if (btLinBerOptimization[r].getSelection()) {
							data.put(tabKeysControlLineFin[3].substring(tabKeysControlLineFin[3].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[3].substring(tabKeysControlLineFin[3].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinForceLineRestart[r] != null) {
						if (btLinForceLineRestart[r].getSelection()) {
							data.put(tabKeysControlLineFin[4].substring(tabKeysControlLineFin[4].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[4].substring(tabKeysControlLineFin[4].indexOf("_") + 1) + r, "i1");
						}
					}

				}

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							Object[] keySet = data.keySet().toArray();
							for (int j = 0; j < keySet.length; j++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[j].toString(), data.get(keySet[j]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (setTestOne) {
									// As in the client handler, only successful writes update the
									// cached value, stored without its leading type character.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), data.get(keySet[j]).substring(1));
									setTest = true;
								} else {
									setTest = false;
									break;
								}
							}
							final boolean setTestFinal = setTest;

							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") + " - "
															+ tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - "
															+ tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - "
														+ tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLinCnt.setLayoutData(controlGd);
		btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		// ================================================
		// Creation of ExpandBar item Maintainance-Others Port
		// ================================================

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		grp = new Group(composite, SWT.NONE);
		grp.setText("Other controls");
		grp.setLayoutData(gd);
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = false;
		controlGl.numColumns = 6;
		controlGl.horizontalSpacing = 15;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);

		int othIndex;
		String[] tabTextOthFinal;
		String[] tabKeyOthFinal;
		Button[] btOthContTab;
		Label l;
		tabTextOthFinal = tabTextControlOthFin;
		tabKeyOthFinal = tabKeysControlOthFin;
		// Buttons are created for the first length - 1 entries of the label and key arrays.
		btOthContTab = new Button[tabTextControlOthFin.length - 1];

		for (othIndex = 0; othIndex < tabTextControlOthFin.length - 1; othIndex++) {
			// The loop index is copied into a final variable so each listener keeps its own row
			// index.
			final int j = othIndex;
			controlGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(tabTextControlOthFin[othIndex]);
			l.setLayoutData(controlGd);
			controlGd = new GridData();
			btOthContTab[othIndex] = new Button(grp, SWT.PUSH);
			btOthContTab[othIndex].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[othIndex].setLayoutData(controlGd);
			btOthContTab[othIndex].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

			btOthContTab[othIndex].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					final String tiModuleString = tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
							tabTextOthFinal[j] + " - " + tiModuleString + "...", false);
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each action writes the value "i2" once to its scalar OID, with the slot
					// prefix stripped.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");

					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								// The result of this write is not checked, so no success or
								// failure event follows a completed board selection.
								setter.setSELVEVIODeviceData(data, 2);
								// cold and warm reset
								if (j == 0 || j == 1) {
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 79);
								}
							} else {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[j] + " - " + tiModuleString
															+ "]", false);
										}
									});
								}
							}
						}
					});
					thread.start();
				}
			});
		}
		controlItem = new ExpandItem(expandBar, SWT.NONE);
		controlItem.setText(al.bundle.getString("info.txt1159"));
		// The item height is fixed from the composite's preferred size at build time, so all
		// groups must be fully populated before this point.
		controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(composite);

		// ================================================
		// Creation of ExpandBar section MAINTAINANCE Others Port done
		// ================================================

	}

}
