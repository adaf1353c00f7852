package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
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
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("unused")
public class Modular10GSystemCTabModule_msXTP200G20MPF_PM {

	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	/**
	 * While this is null, ArrayUtils.contains returns false, so every client control starts
	 * enabled. Disabled clients are never included in an Apply.
	 */
	private int[] skipClientIds = null;

	private Text[] labelClient = new Text[20];
	private Button[] btClientOutOfService = new Button[20];
	private Button[] btClientOpticalLaserShutdown = new Button[20];
	private Button[] btClientLaserAutoShutdown = new Button[20];
	private Combo[] cbClientProtocol = new Combo[20];

	private Combo cbProtocolMode_13_16 = null;
	private Combo cbProtocolMode_17_20 = null;

	/**
	 * Builds the module's configuration page as one composite inside the expand bar, with three
	 * groups (Client, Line, Other). Each group has its own Apply button, and each button writes
	 * only the values of its own group.
	 */
	private void createConfiguration(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		final String[] tabTextStartClientFin = { "Port label", "Client Port Out Of Service", "Client Optical Laser Shutdown", "Client Laser Auto Shutdown",
				"Client protocol (EMP)" };
		// Rows 1 and 2 share one OID prefix, and so do rows 3 and 4. Each such pair edits
		// different bits of the same per-client value. The Apply handler merges the pair into one
		// write, so these key pairs must stay aligned with the bit numbers used below.
		final String[] tabKeysStartClientFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.3.1.1.3.",// Port
				// label
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.1.1.3.",// Client
																												// Port
																												// Out
																												// Of
																												// Service
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.1.1.3.",// Client
																												// Optical
																												// Laser
																												// Shutdown
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.1.1.4.",// Client
																												// Laser
																												// Auto
																												// Shutdown
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.1.1.4.",// Client
																												// protocol
																												// (EMP)
		};

		final String[] tabTextStartLineFin = { "Port label", "Line Optical Laser Shutdown", "Line TRSCV Output power (+3 / -25)", "ITU Channel",
				"Line Port Out Of Service", "DCC Enable" };
		// Every key carries the "slotN_" cache prefix and gets the port index appended. When a
		// value is sent, the prefix is cut at the first "_". For example,
		// "slot3_.1.3.6.1.4.1.X.87.9.3.2.1.3.0" becomes ".1.3.6.1.4.1.X.87.9.3.2.1.3.0".
		final String[] tabKeysStartLineFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.3.2.1.3.",// Port
																																// label
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.3.1.3.",// Line
																												// Optical
																												// Laser
																												// Shutdown
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.4.1.1.6.",// Line
																												// TRSCV
																												// Output
																												// power
																												// (+3
																												// /
																												// -25)
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.4.1.1.7.",// ITU
																												// Channel
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.2.1.3.",// Line
																												// Port
																												// Out
																												// Of
																												// Service
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.2.2.1.14.",// DCC
																													// Enable
		};

		/*
		 * 
		 * Client ports configuration
		 */

		final Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;

		final Group grpClient = new Group(composite, SWT.NONE);
		grpClient.setText("Client");
		grpClient.setLayout(new GridLayout(1, true));
		grpClient.setLayoutData(data);

		final Table configStartClientTab = new Table(grpClient, SWT.NONE);

		configStartClientTab.setHeaderVisible(true);
		configStartClientTab.setLinesVisible(true);

		/** Horizontal Columns */
		for (int c = 0; c < 20 + 1; c++) {
			TableColumn tc = new TableColumn(configStartClientTab, SWT.CENTER);
			if (c != 0) {
				tc.setText("      Client " + c + "       ");
			} else {
				tc.setText("    Client ports    ");
			}
		}
		/** Vertical Rows */
		for (int r = 0; r < tabTextStartClientFin.length; r++) {
			TableItem ti = new TableItem(configStartClientTab, SWT.NONE);
			ti.setText(0, tabTextStartClientFin[r] + "    ");
			for (int c = 0; c < 20; c++) {
				if (r == 0) {
					TableEditor editor = new TableEditor(configStartClientTab);
					editor.grabHorizontal = true;
					labelClient[c] = new Text(configStartClientTab, SWT.NONE);
					labelClient[c].setTextLimit(16);
					// A disabled control is still filled from the cache, but the Apply handler
					// skips it through isEnabled().
					labelClient[c].setEnabled(!ArrayUtils.contains(skipClientIds, c));
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(labelClient[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c) != null)) {
						labelClient[c].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c));
					}
				} else if (r == 1) {
					TableEditor editor = new TableEditor(configStartClientTab);
					btClientOutOfService[c] = new Button(configStartClientTab, SWT.CHECK);
					btClientOutOfService[c].pack();
					btClientOutOfService[c].setEnabled(!ArrayUtils.contains(skipClientIds, c));
					editor.minimumWidth = btClientOutOfService[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientOutOfService[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c) != null)) {
						// Out Of Service is bit 2 of the shared value. Optical Laser Shutdown (row
						// 2) uses bit 4 of that same value.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 1) {
							btClientOutOfService[c].setSelection(true);
						}
					}
				} else if (r == 2) {// Client Optical Laser Shutdown
					TableEditor editor = new TableEditor(configStartClientTab);
					btClientOpticalLaserShutdown[c] = new Button(configStartClientTab, SWT.CHECK);
					btClientOpticalLaserShutdown[c].pack();
					btClientOpticalLaserShutdown[c].setEnabled(!ArrayUtils.contains(skipClientIds, c));
					editor.minimumWidth = btClientOpticalLaserShutdown[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientOpticalLaserShutdown[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c) != null)) {
						// Bit 4 of the value also read by row 1. The Apply handler must edit both
						// bits on one copy of the value.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 4) == 1) {
							btClientOpticalLaserShutdown[c].setSelection(true);
						}
					}
				} else if (r == 3) {// Client Laser Auto Shutdown
					TableEditor editor = new TableEditor(configStartClientTab);
					btClientLaserAutoShutdown[c] = new Button(configStartClientTab, SWT.CHECK);
					btClientLaserAutoShutdown[c].pack();
					btClientLaserAutoShutdown[c].setEnabled(!ArrayUtils.contains(skipClientIds, c));
					editor.minimumWidth = btClientLaserAutoShutdown[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientLaserAutoShutdown[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c) != null)) {
						// Auto Shutdown is bit 8 of the value whose bits 0-3 hold the client
						// protocol (row 4).
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 8) == 1) {
							btClientLaserAutoShutdown[c].setSelection(true);
						}
					}
				} else if (r == 4) {
					TableEditor editor = new TableEditor(configStartClientTab);
					cbClientProtocol[c] = new Combo(configStartClientTab, SWT.BORDER | SWT.READ_ONLY);
					cbClientProtocol[c].setEnabled(!ArrayUtils.contains(skipClientIds, c));
					// The item order must match the select() indices below and the name checks in
					// the Apply handler.
					cbClientProtocol[c].add("8GFC");
					cbClientProtocol[c].add("OC192/STM64");
					cbClientProtocol[c].add("10GbE LAN");
					cbClientProtocol[c].add("OTU2e");
					cbClientProtocol[c].add("OTU1e");
					cbClientProtocol[c].add("OTU2");
					cbClientProtocol[c].add("10GFC");
					cbClientProtocol[c].add("11G Wrapper");
					cbClientProtocol[c].add("16GFC");
					cbClientProtocol[c].pack();
					editor.minimumWidth = cbClientProtocol[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(cbClientProtocol[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c) != null)) {
						// Bits 0-3 form the protocol code, read with bit 0 lowest: 8GFC=1,
						// OC192/STM64=2, 10GbE LAN=3, OTU2e=4, OTU1e=5, OTU2=6, 10GFC=7, 11G
						// Wrapper=8, 16GFC=12. Any other pattern leaves the combo with no
						// selection.
						if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(0);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(1);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(2);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(3);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(4);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(5);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 0)) {
							cbClientProtocol[c].select(6);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 1)) {
							cbClientProtocol[c].select(7);
						} else if ((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 0) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 1) == 0)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 2) == 1)
								&& (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 3) == 1)) {
							cbClientProtocol[c].select(8);
						}
					}
				}
			}
		}
		// Sets the width of all 21 columns, including the caption column 0.
		for (int i = 0; i <= 20; i++) {
			configStartClientTab.getColumn(i).setWidth(200);
		}

		Button btApplyLocal = new Button(grpClient, SWT.FLAT);
		btApplyLocal.setText(al.bundle.getString("global.buttonApply"));
		btApplyLocal.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Nothing is sent unless the user confirms.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response == false) {
					return;
				}

				final String tiModuleString = tiModule.getText();

				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [Client ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

				// Maps the OID without the slot prefix to a typed value. The leading character is
				// a type tag: "s" for a string and "u" for a number. substring(1) removes it
				// again.
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int r = 0; r <= 4; r++) {
					for (int c = 0; c < 20; c++) {
						/**
						 * We put data the hashmap only when hashmap
						 * contains keys with configured interfaces.
						 */
						if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[r] + c)) {
							if (r == 0) {
								if (labelClient[c].isEnabled()) {
									// The label replaces the whole value. It is limited to 16
									// characters by setTextLimit.
									data.put(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c, "s" + labelClient[c].getText());
								}
							} else if (r == 1) {
								if (btClientOutOfService[c].isEnabled()) {
									String val;
									// Rows 1-2 and rows 3-4 write the same key. If the earlier row
									// already placed a value, that value is taken (without its
									// tag) so its bit survives. Otherwise the cached device value
									// is the base. If this merge were dropped, the second row
									// would overwrite the first row's bit.
									if (data.containsKey(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c)) {
										val = data.get(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c).substring(1);
									} else {
										val = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c);
									}
									val = DeviceGetSetDataSNMP.set10GBit(val, 2, btClientOutOfService[c].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c, "u" + val);
								}
							} else if (r == 2) {// Client Optical Laser
												// Shutdown
								if (btClientOpticalLaserShutdown[c].isEnabled()) {
									String val;
									if (data.containsKey(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c)) {
										val = data.get(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c).substring(1);
									} else {
										val = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c);
									}
									// Only bit 4 changes. Bit 2 from row 1 stays as merged above.
									val = DeviceGetSetDataSNMP.set10GBit(val, 4, btClientOpticalLaserShutdown[c].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c, "u" + val);
								}
							} else if (r == 3) {// Client Laser Auto
								// Shutdown
								if (btClientLaserAutoShutdown[c].isEnabled()) {
									String val;
									if (data.containsKey(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c)) {
										val = data.get(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c).substring(1);
									} else {
										val = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c);
									}
									// Only bit 8 changes. Row 4 then edits bits 0-3 of the result.
									val = DeviceGetSetDataSNMP.set10GBit(val, 8, btClientLaserAutoShutdown[c].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c, "u" + val);
								}
							} else if (r == 4) {
								if (cbClientProtocol[c].isEnabled()) {
									String val;
									if (data.containsKey(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c)) {
										val = data.get(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c).substring(1);
									} else {
										val = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c);
									}
									// The protocol is matched by item text, so these strings must
									// equal the ones added to the combo.
									int selProtocolIdx = cbClientProtocol[c].getSelectionIndex();
									String protocol = cbClientProtocol[c].getItem(selProtocolIdx);
									if (protocol.equals("8GFC")) {
										// Each branch writes all four code bits, so no bit from
										// the old protocol remains. The codes are the same ones
										// decoded when the table is filled.
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("OC192/STM64")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("10GbE LAN")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("OTU2e")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("OTU1e")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("OTU2")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("10GFC")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
									} else if (protocol.equals("11G Wrapper")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 1);
									} else if (protocol.equals("16GFC")) {
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
										val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
										val = DeviceGetSetDataSNMP.set10GBit(val, 3, 1);
									}
									data.put(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c, "u" + val);
								}
							}
						}
					}
				}

				/**
				 * XP200G20MPF-PM
				 */
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs off the UI thread so the blocking SNMP calls do not freeze the
						// window. The board slot is selected first, and if that fails nothing is
						// written.
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							final Object[] keySet = data.keySet().toArray();
							// Sends one OID per request in HashMap order. The loop stops at the
							// first failure. Values already sent stay applied on the device and in
							// the cache.
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

								if (setTestOne) {
									// After a successful write, the cache gets the sent value
									// under its slot-prefixed key with the type tag removed. The
									// next Apply then merges from the new value.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								} else {
									setTest = false;// One invalid set request,
													// break the loop
									break;
								}
							}
							// These follow-up writes run only when every value was set. Their
							// results are not checked.
							if (setTest) {
								// follow-up writes once all values were set
								HashMap<String, String> dataX = new HashMap<String, String>();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 87);
							}
							final boolean setTestFinal = setTest;
							// Events are posted on the UI thread through syncExec, and only while
							// the display still exists. This keeps a late reply after shutdown
							// from touching a disposed display.
							if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(
													device,
													8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Client ports: "
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(
													device,
													9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Client ports: "
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(
												device,
												9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Client ports: "
														+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApplyLocal.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		// In client mode the edit right comes from the login manager. Otherwise it comes from
		// admin login state. The same rule applies to all three Apply buttons.
		btApplyLocal.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;

		/*
		 * 
		 * Line configuration
		 */
		final Group grpLine = new Group(composite, SWT.NONE);
		grpLine.setText("Line");
		grpLine.setLayout(new GridLayout(1, true));
		grpLine.setLayoutData(data);

		final Table configStartLineTab = new Table(grpLine, SWT.NONE);

		configStartLineTab.setHeaderVisible(true);
		configStartLineTab.setLinesVisible(true);

		/** Horizontal Columns */
		for (int c = 0; c < 1 + 1; c++) {
			TableColumn tc = new TableColumn(configStartLineTab, SWT.CENTER);
			if (c != 0) {
				tc.setText("      Line " + c + "       ");
			} else {
				tc.setText("    Line ports    ");
			}
		}

		// Unlike the client controls, these are local arrays. The Apply listener captures them as
		// finals.
		final Text[] labelLine = new Text[1];
		final Button[] btLineOpticalLaserShutdown = new Button[1];
		final Text[] labelLineOutputPower = new Text[1];
		final CCombo[] cbLineItuChannel = new CCombo[1];
		final Button[] btLinePortOutOfService = new Button[1];
		final Button[] btLinePortDccEnable = new Button[1];

		/** Vertical Rows */
		for (int r = 0; r < tabTextStartLineFin.length; r++) {
			TableItem ti = new TableItem(configStartLineTab, SWT.NONE);
			ti.setText(0, tabTextStartLineFin[r] + "    ");
			for (int c = 0; c < 1; c++) {
				if (r == 0) {
					TableEditor editor = new TableEditor(configStartLineTab);
					editor.grabHorizontal = true;
					labelLine[c] = new Text(configStartLineTab, SWT.NONE);
					labelLine[c].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(labelLine[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
						labelLine[c].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c));
					}
				} else if (r == 1) {// Line Optical Laser Shutdown
					TableEditor editor = new TableEditor(configStartLineTab);
					btLineOpticalLaserShutdown[c] = new Button(configStartLineTab, SWT.CHECK);
					btLineOpticalLaserShutdown[c].pack();
					editor.minimumWidth = btLineOpticalLaserShutdown[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLineOpticalLaserShutdown[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
						// Line laser shutdown is bit 10 of its value. Out Of Service (row 4) uses
						// bit 6 and DCC (row 5) uses bit 2, each with its own OID.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c), 10) == 1) {
							btLineOpticalLaserShutdown[c].setSelection(true);
						}
					}
				} else if (r == 2) {// Line TRSCV Output power (+3 / -25)
					TableEditor editor = new TableEditor(configStartLineTab);
					editor.grabHorizontal = true;
					labelLineOutputPower[c] = new Text(configStartLineTab, SWT.NONE);
					labelLineOutputPower[c].setTextLimit(10);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(labelLineOutputPower[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
						// The cached raw value is shown in the form given by G10DataResolver for
						// this key. The user edits that displayed form.
						labelLineOutputPower[c].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c),
								tabKeysStartLineFin[r] + c));
					}
				} else if (r == 3) {// ITU Channel
					TableEditor editor = new TableEditor(configStartLineTab);
					cbLineItuChannel[c] = new CCombo(configStartLineTab, SWT.BORDER | SWT.READ_ONLY);
					cbLineItuChannel[c].setItems(items);
					cbLineItuChannel[c].pack();
					editor.minimumWidth = cbLineItuChannel[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(cbLineItuChannel[c], ti, c + 1);
					if (cbLineItuChannel[c].isEnabled()) {
						if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
							try {
								int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c));
								// Device channels start at 1, so channel n is combo index n - 1. A
								// value that does not parse falls back to the first entry.
								cbLineItuChannel[c].select(selection - 1); // device
																			// channel
																			// numbers
																			// start
																			// at 1
							} catch (Exception e) {
								cbLineItuChannel[c].select(0);
							}
						}
					}
				} else if (r == 4) {// Line Port Out Of Service
					TableEditor editor = new TableEditor(configStartLineTab);
					btLinePortOutOfService[c] = new Button(configStartLineTab, SWT.CHECK);
					btLinePortOutOfService[c].pack();
					editor.minimumWidth = btLinePortOutOfService[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLinePortOutOfService[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c), 6) == 1) {
							btLinePortOutOfService[c].setSelection(true);
						}
					}
				} else if (r == 5) {// DCC Enable
					TableEditor editor = new TableEditor(configStartLineTab);
					btLinePortDccEnable[c] = new Button(configStartLineTab, SWT.CHECK);
					btLinePortDccEnable[c].pack();
					editor.minimumWidth = btLinePortDccEnable[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLinePortDccEnable[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c), 2) == 1) {
							btLinePortDccEnable[c].setSelection(true);
						}
					}
				}
			}
		}
		for (int i = 0; i <= 1; i++) {
			configStartLineTab.getColumn(i).setWidth(200);
		}

		Button btApplyLine = new Button(grpLine, SWT.FLAT);
		btApplyLine.setText(al.bundle.getString("global.buttonApply"));
		btApplyLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response == false) {
					return;
				}

				final String tiModuleString = tiModule.getText();

				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [Line ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

				final HashMap<String, String> data = new HashMap<String, String>();
				for (int r = 0; r <= 5; r++) {
					for (int c = 0; c < 1; c++) {
						/**
						 * We put data the hashmap only when hashmap
						 * contains keys with configured interfaces.
						 */
						if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[r] + c)) {
							if (r == 0) {// Port label
								// The line label is written without an isEnabled check, because
								// these controls are never disabled.
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "s" + labelLine[c].getText());
							} else if (r == 1) {// Line Optical Laser Shutdown
								String val;
								if (data.containsKey(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c)) {
									val = data.get(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c).substring(1);
								} else {
									val = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c);
								}
								val = DeviceGetSetDataSNMP.set10GBit(val, 10, btLineOpticalLaserShutdown[c].getSelection() ? 1 : 0);
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + val);
							} else if (r == 2) {// Line TRSCV Output power (+3 /
												// -25)
								int set_data = 0;
								try {
									// The typed power value is scaled by 10 and offset by 65536.
									// For example, -5.0 gives -50 + 65536 = 65486, and +3.0 gives
									// 30 + 65536 = 65566. Text that does not parse leaves the row
									// out of the write.
									double val = Double.parseDouble(labelLineOutputPower[c].getText());
									set_data = (int) ((val * 10) + 65536);
									data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + set_data);
								} catch (Exception e1) {

								}
							} else if (r == 3) {// ITU Channel
								if (cbLineItuChannel[c].isEnabled()) {
									/**
									 * Device ITU channel numbers start at 1.
									 */
									int val = cbLineItuChannel[c].getSelectionIndex() + 1;
									data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + val);
								}
							} else if (r == 4) {// Line Port Out Of Service
								String val;
								if (data.containsKey(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c)) {
									val = data.get(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c).substring(1);
								} else {
									val = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c);
								}
								val = DeviceGetSetDataSNMP.set10GBit(val, 6, btLinePortOutOfService[c].getSelection() ? 1 : 0);
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + val);
							} else if (r == 5) {// DCC Enable
								String val;
								if (data.containsKey(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c)) {
									val = data.get(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c).substring(1);
								} else {
									val = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c);
								}
								val = DeviceGetSetDataSNMP.set10GBit(val, 2, btLinePortDccEnable[c].getSelection() ? 1 : 0);
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + val);
							}
						}
					}
				}

				/**
				 * XP200G20MPF-PM
				 */
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							final Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

								if (setTestOne) {
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								} else {
									setTest = false;// One invalid set request,
													// break the loop.
									break;
								}
							}
							if (setTest) {
								// follow-up writes once all values were set
								HashMap<String, String> dataX = new HashMap<String, String>();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 87);
							}
							final boolean setTestFinal = setTest;
							if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(
													device,
													8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Line ports: "
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(
													device,
													9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Line ports: "
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(
												device,
												9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Line ports: "
														+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApplyLine.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btApplyLine.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		/*
		 * 
		 * Other configuration - Module mode, Protocol mode
		 */
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.FILL;

		final Group grpOther = new Group(composite, SWT.NONE);
		grpOther.setText("Other");
		grpOther.setLayout(new GridLayout(2, false));

		Label label = new Label(grpOther, SWT.NONE);
		label.setText("Module mode");

		// Module mode is bits 12-13 of its own value: 200G-MR is 12=0, 13=1, and 100G-ULH is 12=1,
		// 13=1. Other patterns leave the combo unselected.
		final Combo cbModuleMode = new Combo(grpOther, SWT.BORDER | SWT.READ_ONLY);
		cbModuleMode.add("200G-MR");
		cbModuleMode.add("100G-ULH");

		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0") != null)) {
			String value = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0");
			if ((DeviceGetSetDataSNMP.get10GBit(value, 12) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 13) == 1)) {
				cbModuleMode.select(0);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 12) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 13) == 1)) {
				cbModuleMode.select(1);
			}
		}

		label = new Label(grpOther, SWT.NONE);
		label.setText("Protocol mode (Client 1-4)");

		// The four protocol-mode combos share one register, 4 bits each: clients 1-4 use bits 0-3,
		// 5-8 use bits 4-7, 13-16 use bits 8-11, and 17-20 use bits 12-15. In each group the
		// patterns are 1, 2, 3, 4 (bit 0 of the group lowest) for the items in order.
		final Combo cbProtocolMode_1_4 = new Combo(grpOther, SWT.BORDER | SWT.READ_ONLY);
		cbProtocolMode_1_4.add("5xMP");
		cbProtocolMode_1_4.add("4xEMP");
		cbProtocolMode_1_4.add("2xMP + 2x16GFC");
		cbProtocolMode_1_4.add("3x16GFC");

		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0") != null)) {
			String value = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0");
			if ((DeviceGetSetDataSNMP.get10GBit(value, 0) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 1) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 2) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 3) == 0)) {
				cbProtocolMode_1_4.select(0);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 0) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 1) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 2) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 3) == 0)) {
				cbProtocolMode_1_4.select(1);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 0) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 1) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 2) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 3) == 0)) {
				cbProtocolMode_1_4.select(2);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 0) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 1) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 2) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 3) == 0)) {
				cbProtocolMode_1_4.select(3);
			}
		}

		label = new Label(grpOther, SWT.NONE);
		label.setText("Protocol mode (Client 5-8)");

		final Combo cbProtocolMode_5_8 = new Combo(grpOther, SWT.BORDER | SWT.READ_ONLY);
		cbProtocolMode_5_8.add("5xMP");
		cbProtocolMode_5_8.add("4xEMP");
		cbProtocolMode_5_8.add("2xMP + 2x16GFC");
		cbProtocolMode_5_8.add("3x16GFC");

		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0") != null)) {
			String value = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0");
			if ((DeviceGetSetDataSNMP.get10GBit(value, 4) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 5) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 6) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 7) == 0)) {
				cbProtocolMode_5_8.select(0);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 4) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 5) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 6) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 7) == 0)) {
				cbProtocolMode_5_8.select(1);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 4) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 5) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 6) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 7) == 0)) {
				cbProtocolMode_5_8.select(2);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 4) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 5) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 6) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 7) == 0)) {
				cbProtocolMode_5_8.select(3);
			}
		}

		label = new Label(grpOther, SWT.NONE);
		label.setText("Protocol mode (Client 13-16)");

		cbProtocolMode_13_16 = new Combo(grpOther, SWT.BORDER | SWT.READ_ONLY);
		cbProtocolMode_13_16.add("5xMP");
		cbProtocolMode_13_16.add("4xEMP");
		cbProtocolMode_13_16.add("2xMP + 2x16GFC");
		cbProtocolMode_13_16.add("3x16GFC");

		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0") != null)) {
			String value = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0");
			if ((DeviceGetSetDataSNMP.get10GBit(value, 8) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 9) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 10) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 11) == 0)) {
				cbProtocolMode_13_16.select(0);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 8) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 9) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 10) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 11) == 0)) {
				cbProtocolMode_13_16.select(1);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 8) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 9) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 10) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 11) == 0)) {
				cbProtocolMode_13_16.select(2);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 8) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 9) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 10) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 11) == 0)) {
				cbProtocolMode_13_16.select(3);
			}
		}

		label = new Label(grpOther, SWT.NONE);
		label.setText("Protocol mode (Client 17-20)");

		cbProtocolMode_17_20 = new Combo(grpOther, SWT.BORDER | SWT.READ_ONLY);
		cbProtocolMode_17_20.add("5xMP");
		cbProtocolMode_17_20.add("4xEMP");
		cbProtocolMode_17_20.add("2xMP + 2x16GFC");
		cbProtocolMode_17_20.add("3x16GFC");

		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0") != null)) {
			String value = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0");
			if ((DeviceGetSetDataSNMP.get10GBit(value, 12) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 13) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 14) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 15) == 0)) {
				cbProtocolMode_17_20.select(0);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 12) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 13) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 14) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 15) == 0)) {
				cbProtocolMode_17_20.select(1);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 12) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 13) == 1)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 14) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 15) == 0)) {
				cbProtocolMode_17_20.select(2);
			} else if ((DeviceGetSetDataSNMP.get10GBit(value, 12) == 0) && (DeviceGetSetDataSNMP.get10GBit(value, 13) == 0)
					&& (DeviceGetSetDataSNMP.get10GBit(value, 14) == 1) && (DeviceGetSetDataSNMP.get10GBit(value, 15) == 0)) {
				cbProtocolMode_17_20.select(3);
			}
		}

		grpOther.setLayoutData(data);

		Button btApplyOther = new Button(grpOther, SWT.FLAT);
		btApplyOther.setText(al.bundle.getString("global.buttonApply"));
		btApplyOther.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response == false) {
					return;
				}

				final String tiModuleString = tiModule.getText();

				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [Other: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

				final HashMap<String, String> data = new HashMap<String, String>();

				/**
				 * Module mode
				 */
				if (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0") != null) {
					String val = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0");
					// With no selection (index -1), neither branch runs and bits 12-13 go out
					// unchanged.
					if (cbModuleMode.getSelectionIndex() == 0) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 1);
					} else if (cbModuleMode.getSelectionIndex() == 1) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 1);
					}
					data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0", "u" + val);
				}

				/**
				 * Protocol mode
				 */
				if (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0") != null) {
					// All four groups edit one copy of the register and are sent as a single
					// value. A group whose combo has no selection keeps its cached bits.
					String val = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0");

					if (cbProtocolMode_1_4.getSelectionIndex() == 0) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
					} else if (cbProtocolMode_1_4.getSelectionIndex() == 1) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
					} else if (cbProtocolMode_1_4.getSelectionIndex() == 2) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
					} else if (cbProtocolMode_1_4.getSelectionIndex() == 3) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 3, 0);
					}

					if (cbProtocolMode_5_8.getSelectionIndex() == 0) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 4, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 5, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 7, 0);
					} else if (cbProtocolMode_5_8.getSelectionIndex() == 1) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 4, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 5, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 7, 0);
					} else if (cbProtocolMode_5_8.getSelectionIndex() == 2) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 4, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 5, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 7, 0);
					} else if (cbProtocolMode_5_8.getSelectionIndex() == 3) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 4, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 5, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 6, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 7, 0);
					}

					if (cbProtocolMode_13_16.getSelectionIndex() == 0) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 8, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 9, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 10, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 11, 0);
					} else if (cbProtocolMode_13_16.getSelectionIndex() == 1) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 8, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 9, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 10, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 11, 0);
					} else if (cbProtocolMode_13_16.getSelectionIndex() == 2) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 8, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 9, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 10, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 11, 0);
					} else if (cbProtocolMode_13_16.getSelectionIndex() == 3) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 8, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 9, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 10, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 11, 0);
					}

					if (cbProtocolMode_17_20.getSelectionIndex() == 0) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 14, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 15, 0);
					} else if (cbProtocolMode_17_20.getSelectionIndex() == 1) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 14, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 15, 0);
					} else if (cbProtocolMode_17_20.getSelectionIndex() == 2) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 14, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 15, 0);
					} else if (cbProtocolMode_17_20.getSelectionIndex() == 3) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 14, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 15, 0);
					}
					// Unlike the table rows, the key is built here without the slot prefix. The
					// prefix is added back only when the cache is updated.
					data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0", "u" + val);
				}

				/**
				 * XP200G20MPF-PM
				 */
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							final Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

								if (setTestOne) {
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								} else {
									setTest = false;// One invalid set request,
													// break the loop.
									break;
								}
							}
							if (setTest) {
								// follow-up writes once all values were set
								HashMap<String, String> dataX = new HashMap<String, String>();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 87);
							}
							final boolean setTestFinal = setTest;
							if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(
													device,
													8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Other: "
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(
													device,
													9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Other: "
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							if (!(GuiDisplay.getDisplayInstance().isDisposed())) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(
												device,
												9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Other: "
														+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApplyOther.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		btApplyOther.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		final ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		// The item height is taken from the composite's preferred size after all three groups are
		// built, so groups added later must come before this line.
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}

}
