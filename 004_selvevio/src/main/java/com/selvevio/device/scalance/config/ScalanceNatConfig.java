/*
 * Builds a modal SWT dialog that shows one device's NAT settings from its SNMP value map and
 * writes edits back with SNMP sets. The global enable flag and three timeouts are read into
 * widgets tagged with their OID and sent together by Apply. Each qualifying interface row has its
 * own Set button, and the Static, Pool and NAPT tables each have Create and Delete, which write to
 * the device at once. Every write goes through DeviceGetSetDataSNMP.setSELVEVIODeviceData and, on
 * success, updates the device map so the widgets and the map stay in step. Table items keep their
 * row suffix under "IDX" for duplicate checks and deletes, and the method blocks in its own event
 * loop until the shell is disposed.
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

import org.apache.commons.net.util.SubnetUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Has no fields. All state lives in locals captured by the listeners that displayConfigWindow
 * creates, so each call builds a separate dialog with its own widgets, lists and tables.
 */
public class ScalanceNatConfig {
	/**
	 * Display dialog for device config
	 */
	public void displayConfigWindow(final Shell parentShell, final DeviceObject device) {
		// Final so that the listeners and worker runnables below can capture it for bundle lookups
		// and IPv4 checks.
		final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open, so the device map is only edited from here until it closes.
		final Shell shell = new Shell(parentShell,
				SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("Network Address Translation (NAT) Protocol - " + device.getDeviceAddress());
		shell.setImage(parentShell.getImage());

		// Kept aside and installed on the shell only just before pack, so every group created
		// below stacks in one column in creation order.
		final GridLayout shellLayout = new GridLayout(1,
				false);

		// Two columns pair each label with its input widget, so the label/widget pairs below must
		// be created in strict alternation.
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.horizontalSpacing = 10;
		Group grpGlobal = new Group(shell, SWT.NONE);
		grpGlobal.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		grpGlobal.setLayout(gridLayout);
		grpGlobal.setText("NAT");

		// Nat Enabled Status
		String snMspsNatv2EnabledStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.1.0";
		Label labelGlobal = new Label(grpGlobal, SWT.NONE);
		labelGlobal.setText("NAT");
		final Button snMspsNatv2EnabledStatusBt = new Button(grpGlobal, SWT.CHECK);
		// Checked only when the map holds exactly "1" for this OID. A missing value falls back to
		// "-", which leaves the box unchecked.
		snMspsNatv2EnabledStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2EnabledStatusOid, "-").equals("1"));
		// The OID is stored on the widget so Apply can build its request from getData("OID")
		// instead of repeating the string.
		snMspsNatv2EnabledStatusBt.setData("OID", snMspsNatv2EnabledStatusOid);

		snMspsNatv2EnabledStatusBt.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1));

		// Idle Timeout
		String snMspsNatv2IdleTimeOutOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.2.0";
		labelGlobal = new Label(grpGlobal, SWT.NONE);
		labelGlobal.setText("Idle Timeout [s]");
		GridData gdTxt = new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1);
		gdTxt.widthHint = 70;
		final Text snMspsNatv2IdleTimeOutTxt = new Text(grpGlobal, SWT.BORDER);
		// When the map lacks the value, the field shows 60 so that Apply still finds a number to
		// validate. The TCP and UDP fields below do the same with their own fallbacks.
		snMspsNatv2IdleTimeOutTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IdleTimeOutOid, "60"));
		snMspsNatv2IdleTimeOutTxt.setData("OID", snMspsNatv2IdleTimeOutOid);

		snMspsNatv2IdleTimeOutTxt.setLayoutData(gdTxt);

		// TCP Timeout
		String snMspsNatv2TcpTimeOutOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.3.0";
		labelGlobal = new Label(grpGlobal, SWT.NONE);
		labelGlobal.setText("TCP Timeout [s]");
		gdTxt = new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1);
		gdTxt.widthHint = 70;
		final Text snMspsNatv2TcpTimeOutTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2TcpTimeOutTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2TcpTimeOutOid, "300"));
		snMspsNatv2TcpTimeOutTxt.setData("OID", snMspsNatv2TcpTimeOutOid);

		snMspsNatv2TcpTimeOutTxt
				.setLayoutData(gdTxt);

		// UDP Timeout
		String snMspsNatv2UdpTimeOutOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.4.0";
		labelGlobal = new Label(grpGlobal, SWT.NONE);
		labelGlobal.setText("UDP Timeout [s]");
		gdTxt = new GridData(SWT.BEGINNING, GridData.CENTER,
				false, false, 1, 1);
		gdTxt.widthHint = 70;
		final Text snMspsNatv2UdpTimeOutTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2UdpTimeOutTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2UdpTimeOutOid, "30"));
		snMspsNatv2UdpTimeOutTxt.setData("OID", snMspsNatv2UdpTimeOutOid);

		snMspsNatv2UdpTimeOutTxt
				.setLayoutData(gdTxt);

		//Interface Name
		String snMspsIfIpInterfaceNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.";

		// Five columns match the five header labels: interface name, entry checkbox, NAT, NAPT and
		// the Set button. Each qualifying interface below therefore fills exactly one row, and
		// adding or removing a widget per row would shift every later row.
		gridLayout = new GridLayout(5, false);
		gridLayout.horizontalSpacing = 10;
		grpGlobal = new Group(shell, SWT.NONE);
		grpGlobal.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		grpGlobal.setLayout(gridLayout);
		grpGlobal.setText("NAT - Interface Configuration");
		
		String[] headers = new String[] {"Interface", "Status", "NAT", "NAPT", ""}; 
		for (String str : headers) {
			labelGlobal = new Label(grpGlobal, SWT.NONE);
			labelGlobal.setText(str);
		}
		
		// The separator spans all five columns, so it takes a full row of its own and the first
		// interface row starts in the first column.
		new Label(grpGlobal, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
				false, 5, 1));
		
		// NAT
		String snMspsNatv2IfTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		String snMspsIfIpAddrOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.2.";
		String snMspsIfIpSubnetMaskOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.3.";
		String snMspsNatv2IfEntryStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.4.";
		String snMspsNatv2IfNatOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.2.";
		String snMspsNatv2IfNaptOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.9.1.3.";
		// findTableIntIndexes returns the integer suffixes found under the type column prefix.
		// Each one is used as the interface index that also keys the name, address and NAT entry
		// columns, for example type key prefix + "5" and name key prefix + "5".
		ArrayList<Integer> snMspsIfIfIndexList = ScalanceHelper.findTableIntIndexes(device, snMspsNatv2IfTypeOid);
		for (Integer idx : snMspsIfIfIndexList) {
			String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfTypeOid + idx, "-");
			// Only interfaces whose type value is "136" get a row. Others, and indexes with no
			// stored type ("-"), add no widgets.
			if (snMspsIfMainTypeVal.equals("136")) {
				labelGlobal = new Label(grpGlobal, SWT.NONE);
				labelGlobal.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + idx, "-"));
				// NAT Enabled Status
				final Button snMspsNatv2IfEntryStatusBt = new Button(grpGlobal, SWT.CHECK);
				// Checked when the entry's status exists and equals "1". The box gates the NAT and
				// NAPT boxes: they start disabled whenever it starts clear.
				snMspsNatv2IfEntryStatusBt.setSelection(device.getDeviceHashMapDataSNMP().containsKey(snMspsNatv2IfEntryStatusOid + idx) && device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfEntryStatusOid + idx, "-").equals("1"));
				
				// NAT Status
				final Button snMspsNatv2IfNatBt = new Button(grpGlobal, SWT.CHECK);
				// containsKey is tested first, so get() never returns null here, and a missing
				// value reads as unchecked.
				snMspsNatv2IfNatBt.setSelection(device.getDeviceHashMapDataSNMP().containsKey(snMspsNatv2IfNatOid + idx) && device.getDeviceHashMapDataSNMP().get(snMspsNatv2IfNatOid + idx).equals("1"));
				snMspsNatv2IfNatBt.setEnabled(snMspsNatv2IfEntryStatusBt.getSelection());
				
				// NAPT Status
				final Button snMspsNatv2IfNaptBt = new Button(grpGlobal, SWT.CHECK);
				// Same rule as the NAT box: a missing key or any value other than "1" leaves NAPT
				// unchecked.
				snMspsNatv2IfNaptBt.setSelection(device.getDeviceHashMapDataSNMP().containsKey(snMspsNatv2IfNaptOid + idx) ? device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfNaptOid + idx, "-").equals("1") : false);
				snMspsNatv2IfNaptBt.setEnabled(snMspsNatv2IfEntryStatusBt.getSelection());
				
				// Set writes only this interface's entry. Global settings and other rows are
				// unchanged until Apply or their own Set.
				final Button setBt = new Button(grpGlobal, SWT.PUSH);
				setBt.setText("Set");
				setBt.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// With the entry box checked, the entry is rebuilt: destroy,
								// createAndWait, write NAT and NAPT, then activate. With it clear,
								// an existing active entry is only destroyed.
								if (snMspsNatv2IfEntryStatusBt.getSelection()) {
									// destroy existing entry
									DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
											device);
									HashMap<String, String> data = new HashMap<String, String>();
									boolean test = true;
									
									data.clear();
									// Destroying first means the entry is always rebuilt from
									// nothing, whether or not a row existed before. Each later
									// step runs only while test is still true.
									data.put(snMspsNatv2IfEntryStatusOid + idx, "i6");
									test = sender.setSELVEVIODeviceData(data,
											device.getSnmpVersionNo());
									
									// set createAndWait
									if (test) {
										data.put(snMspsNatv2IfEntryStatusOid + idx, "i5");
										test = sender.setSELVEVIODeviceData(data,
												device.getSnmpVersionNo());
									}
									
									// set NAT and NAPT
									if (test) {
										// The order of the two writes depends on the wanted state.
										// If NAPT is on, NAT is written, then NAPT. If both are
										// off, NAPT is cleared, then NAT. If only NAT is on, NAT
										// is written, then NAPT. Example: NAT on and NAPT off
										// takes the last branch and sends "i1" to NAT, then "i2"
										// to NAPT.
										if (snMspsNatv2IfNaptBt.getSelection()) {
											data.clear();
											// A checked box maps to 1 and a clear one to 2, the
											// same pair the map gets after activation.
											data.put(snMspsNatv2IfNatOid + idx, "i" + (snMspsNatv2IfNatBt.getSelection() ? "1" : "2"));
											test = sender.setSELVEVIODeviceData(data,
													device.getSnmpVersionNo());
											
											data.clear();
											data.put(snMspsNatv2IfNaptOid + idx, "i" + (snMspsNatv2IfNaptBt.getSelection() ? "1" : "2"));
											test = sender.setSELVEVIODeviceData(data,
													device.getSnmpVersionNo());
										}else if (!snMspsNatv2IfNatBt.getSelection()) {
											// set NAPT first
											data.clear();
											data.put(snMspsNatv2IfNaptOid + idx, "i" + (snMspsNatv2IfNaptBt.getSelection() ? "1" : "2"));
											test = sender.setSELVEVIODeviceData(data,
													device.getSnmpVersionNo());
											
											// afterwards set NAT
											data.clear();
											data.put(snMspsNatv2IfNatOid + idx, "i" + (snMspsNatv2IfNatBt.getSelection() ? "1" : "2"));
											test = sender.setSELVEVIODeviceData(data,
													device.getSnmpVersionNo());
										} else {
											// set NAT before NAPT
											data.clear();
											data.put(snMspsNatv2IfNatOid + idx, "i" + (snMspsNatv2IfNatBt.getSelection() ? "1" : "2"));
											test = sender.setSELVEVIODeviceData(data,
													device.getSnmpVersionNo());
											
											// set NAPT
											data.clear();
											data.put(snMspsNatv2IfNaptOid + idx, "i" + (snMspsNatv2IfNaptBt.getSelection() ? "1" : "2"));
											test = sender.setSELVEVIODeviceData(data,
													device.getSnmpVersionNo());
										}
									} 
									
									// set active
									if (test) {
										// Reached only when every earlier step left test true. The
										// map then gets status "1" and NAT/NAPT as 1 or 2, so the
										// boxes start in the same state when the dialog is
										// reopened.
										data.clear();
										data.put(snMspsNatv2IfEntryStatusOid + idx, "i1");
										test = sender.setSELVEVIODeviceData(data,
												device.getSnmpVersionNo());
										// save value to hashmap
										device.getDeviceHashMapDataSNMP().put(snMspsNatv2IfEntryStatusOid+idx, "1");
										device.getDeviceHashMapDataSNMP().put(snMspsNatv2IfNatOid + idx, snMspsNatv2IfNatBt.getSelection() ? "1" : "2");
										device.getDeviceHashMapDataSNMP().put(snMspsNatv2IfNaptOid + idx, snMspsNatv2IfNaptBt.getSelection() ? "1" : "2");
									} else {
										// On a failed step the half-built entry is destroyed so
										// that no row is left waiting on the device. The map is
										// not touched in this branch.
										data.clear();
										data.put(snMspsNatv2IfEntryStatusOid + idx, "i6");
										test = sender.setSELVEVIODeviceData(data,
												device.getSnmpVersionNo());
									}
									// A final copy of the outcome, so the UI runnable below can
									// read it.
									final boolean testFin = test;
									// The report is skipped once the display is disposed.
									// Otherwise syncExec runs the event logging and any error box
									// on the UI thread and waits for them.
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance()
												.syncExec(new Runnable() {
													public void run() {
														// Success is logged with event code 8 and failure
														// with 9. The text joins two bundle strings and a
														// suffix naming the section, so log entries from
														// this dialog can be told apart.
														if (testFin) {
															com.selvevio.eventManager.EventManager
																	.getEventManager()
																	.deviceEvent(
																			device,
																			8,
																			appLogic.bundle
																					.getString("msg.txt37")
																					+ " "
																					+ appLogic.bundle
																							.getString("msg.txt40") +
																							" [NAT Interface]",
																			false);
														} else {
															com.selvevio.eventManager.EventManager
																	.getEventManager()
																	.deviceEvent(
																			device,
																			9,
																			appLogic.bundle
																					.getString("msg.txt37")
																					+ " "
																					+ appLogic.bundle
																							.getString("msg.txt41") +
																							" [NAT Interface]",
																			false);
															
															MsgBox.displayBox(
																	GuiDisplay
																			.getDisplayInstance()
																			.getActiveShell(),
																	SWT.ICON_ERROR | SWT.OK,
																	"NAT"
																			+ device.getDeviceAddress(),
																	"Changes not applied");
														}
													}
												});
									}
								} else {
									// destroy the entry if it exists
									boolean wasCreated = device.getDeviceHashMapDataSNMP().containsKey(snMspsNatv2IfEntryStatusOid + idx) && device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfEntryStatusOid + idx, "-").equals("1");
									// Only an entry the map records as active ("1") is destroyed.
									// With any other status, or no key, nothing is sent and no
									// event is logged. For example, Set on an interface that never
									// had an entry does nothing.
									if (wasCreated) {
										HashMap<String, String> data = new HashMap<String, String>();
										data.put(snMspsNatv2IfEntryStatusOid + idx, "i6");
										DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
												device);
										boolean test = sender.setSELVEVIODeviceData(data,
												device.getSnmpVersionNo());
										if (test) {
											// After a successful destroy, all three of the
											// interface's map keys are removed, so the
											// initial-state checks read unchecked next time the
											// dialog opens.
											device.getDeviceHashMapDataSNMP().remove(snMspsNatv2IfEntryStatusOid + idx);
											device.getDeviceHashMapDataSNMP().remove(snMspsNatv2IfNatOid + idx);
											device.getDeviceHashMapDataSNMP().remove(snMspsNatv2IfNaptOid + idx);
										}
										final boolean testFin = test;
										if (!GuiDisplay.getDisplayInstance().isDisposed()) {
											GuiDisplay.getDisplayInstance()
													.syncExec(new Runnable() {
														public void run() {
															if (testFin) {
																com.selvevio.eventManager.EventManager
																		.getEventManager()
																		.deviceEvent(
																				device,
																				8,
																				appLogic.bundle
																						.getString("msg.txt37")
																						+ " "
																						+ appLogic.bundle
																								.getString("msg.txt40") +
																								" [NAT Interface]",
																				false);
															} else {
																com.selvevio.eventManager.EventManager
																		.getEventManager()
																		.deviceEvent(
																				device,
																				9,
																				appLogic.bundle
																						.getString("msg.txt37")
																						+ " "
																						+ appLogic.bundle
																								.getString("msg.txt41") +
																								" [NAT Interface]",
																				false);
																
																MsgBox.displayBox(
																		GuiDisplay
																				.getDisplayInstance()
																				.getActiveShell(),
																		SWT.ICON_ERROR | SWT.OK,
																		"NAT"
																				+ device.getDeviceAddress(),
																		"Changes not applied");
															}
														}
													});
										}
									}
								}
							}
						}).run();
					}
				});
					
				
				// Keeps the three boxes of a row consistent. Turning the entry on needs a usable
				// interface address, and turning it off clears and disables NAT and NAPT.
				snMspsNatv2IfEntryStatusBt.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (snMspsNatv2IfEntryStatusBt.getSelection()) {
							// check if ip address is set
							String ifIpAddress = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "0.0.0.0");
							if (ifIpAddress.equals("0.0.0.0") || !appLogic.isValidIPv4(ifIpAddress)) {
								// does not have IP address assigned
								MsgBox.displayBox(parentShell,
										SWT.ICON_ERROR | SWT.OK, "NAT",
										"Please assign IP address to interface.");
								// After the error the row is reset only if neither NAT nor NAPT is
								// checked. A row that already had one of them checked keeps its
								// entry box checked.
								if (!snMspsNatv2IfNaptBt.getSelection() && !snMspsNatv2IfNatBt.getSelection()) {
									snMspsNatv2IfEntryStatusBt.setSelection(false);
									snMspsNatv2IfNatBt.setSelection(false);
									snMspsNatv2IfNatBt.setEnabled(false);
									snMspsNatv2IfNaptBt.setEnabled(false);
									snMspsNatv2IfNaptBt.setSelection(false);
								}
							} else {
								// enable NAT Status checkbox
								snMspsNatv2IfNatBt.setEnabled(snMspsNatv2IfEntryStatusBt.getSelection());
								// With a valid address, enabling the entry also checks NAT by
								// default. NAPT is only enabled and keeps its current state.
								snMspsNatv2IfNatBt.setSelection(snMspsNatv2IfEntryStatusBt.getSelection());
								// enable NAPT Status checkbox
								snMspsNatv2IfNaptBt.setEnabled(snMspsNatv2IfEntryStatusBt.getSelection());
							}
						} else {
							// Clearing the entry box clears and disables both NAT and NAPT, which
							// makes the next Set destroy the entry.
							snMspsNatv2IfNatBt.setSelection(false);
							snMspsNatv2IfNatBt.setEnabled(false);
							snMspsNatv2IfNaptBt.setEnabled(false);
							snMspsNatv2IfNaptBt.setSelection(false);
						}
					}
				});
				
				// Checking NAPT needs a valid interface address and also checks NAT. When both end
				// up unchecked, the entry box is cleared.
				snMspsNatv2IfNaptBt.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (snMspsNatv2IfNaptBt.getSelection()) {
							// check if ip address is set
							String ifIpAddress = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "0.0.0.0");
							if (ifIpAddress.equals("0.0.0.0") || !appLogic.isValidIPv4(ifIpAddress)) {
								// does not have IP address assigned
								MsgBox.displayBox(parentShell,
										SWT.ICON_ERROR | SWT.OK, "NAT",
										"Please assign IP address to interface.");
								// NAPT is cleared before the test below, so that test depends only
								// on whether NAT is unchecked.
								snMspsNatv2IfNaptBt.setSelection(false);
								if (!snMspsNatv2IfNaptBt.getSelection() && !snMspsNatv2IfNatBt.getSelection()) {
									snMspsNatv2IfEntryStatusBt.setSelection(false);
									snMspsNatv2IfNatBt.setEnabled(false);
									snMspsNatv2IfNaptBt.setEnabled(false);
								}
								// Returning here skips both the automatic NAT check and the final
								// both-off test.
								return;
							}
							// if NAPT is enabled, NAT gets enabled as well
							snMspsNatv2IfNatBt.setSelection(true);
						}
						// Runs after a successful check as well as after an uncheck. Example: NAT
						// already off and the user unchecks NAPT, so the entry box is cleared and
						// both boxes are disabled.
						if (!snMspsNatv2IfNaptBt.getSelection() && !snMspsNatv2IfNatBt.getSelection()) {
							// disable NAT and interface if NAPT/NAT are disabled
							snMspsNatv2IfEntryStatusBt.setSelection(false);
							snMspsNatv2IfNatBt.setEnabled(false);
							snMspsNatv2IfNaptBt.setEnabled(false);
						}
					}
				});
				
				// Mirrors the NAPT listener. Unchecking NAT also unchecks NAPT, and checking NAT
				// needs a valid interface address.
				snMspsNatv2IfNatBt.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (!snMspsNatv2IfNatBt.getSelection()) {
							// disable NAPT if NAT is disabled
							snMspsNatv2IfNaptBt.setSelection(false);
						} else {
							// check if ip address is set
							String ifIpAddress = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "0.0.0.0");
							if (ifIpAddress.equals("0.0.0.0") || !appLogic.isValidIPv4(ifIpAddress)) {
								// does not have IP address assigned
								MsgBox.displayBox(parentShell,
										SWT.ICON_ERROR | SWT.OK, "NAT",
										"Please assign IP address to interface.");
								snMspsNatv2IfNatBt.setSelection(false);
								if (!snMspsNatv2IfNaptBt.getSelection() && !snMspsNatv2IfNatBt.getSelection()) {
									snMspsNatv2IfEntryStatusBt.setSelection(false);
									snMspsNatv2IfNatBt.setEnabled(false);
									snMspsNatv2IfNaptBt.setEnabled(false);
								}
								return;
							}
						}
						// After an uncheck, NAPT was cleared just above, so this test always
						// succeeds in that case and the entry box is cleared too.
						if (!snMspsNatv2IfNaptBt.getSelection() && !snMspsNatv2IfNatBt.getSelection()) {
							// disable NAT and interface if NAPT/NAT are disabled
							snMspsNatv2IfEntryStatusBt.setSelection(false);
							snMspsNatv2IfNatBt.setEnabled(false);
							snMspsNatv2IfNaptBt.setEnabled(false);
						}
					}
				});
			}
		}

		// NAT - Static	
		String snMspsNatv2StaticTranslatedLocalIpOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.7.1.3.";
		String snMspsNatv2StaticEntryStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.7.1.4.";
		
		// Three columns. The table spans all three, then the label row and the input row each fill
		// them one widget per cell.
		gridLayout = new GridLayout(3, false);
		gridLayout.horizontalSpacing = 10;
		grpGlobal = new Group(shell, SWT.NONE);
		grpGlobal.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		grpGlobal.setLayout(gridLayout);
		grpGlobal.setText("Static");
		
		// The table spans all three columns with a fixed height of 150, so long lists scroll
		// inside it instead of growing the dialog.
		gdTxt = new GridData(SWT.FILL, SWT.BEGINNING, true,
				false, 3, 1);
		gdTxt.heightHint = 150;
		final Table tableStatic = new Table(grpGlobal, SWT.FULL_SELECTION | SWT.BORDER
				| SWT.SINGLE);
		tableStatic.setHeaderVisible(true);
		tableStatic.setLinesVisible(true);
		tableStatic.setLayoutData(gdTxt);
		
		for (String str : new String[] {"Interface", "Inside Local Address", "Inside Global Address"}) {
		  TableColumn column = new TableColumn(tableStatic, SWT.NONE);
		  column.setText(str);
		}
		
		ArrayList<String> snMspsNatv2StaticOidIdxList = ScalanceHelper.findTableOidIndexes(device, snMspsNatv2StaticTranslatedLocalIpOid);
		for (String idx : snMspsNatv2StaticOidIdxList) {
			String [] idxsplit = idx.split("\\.");
			// split never returns null, so the length tests are what guard the indexing. Suffixes
			// with fewer than five parts, or whose parts do not form a valid IPv4 address, add no
			// row.
			String snMspsNatv2StaticInterfaceNum = idxsplit != null && idxsplit.length >= 1 ? idxsplit[0] : null;
			String snMspsNatv2StaticLocalIp = idxsplit != null && idxsplit.length >= 5 ? idxsplit[1] + "." + idxsplit[2] + "." + idxsplit[3] + "." + idxsplit[4] : null;
			
			if (snMspsNatv2StaticInterfaceNum != null && 
					snMspsNatv2StaticLocalIp != null &&
							ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2StaticLocalIp)) {
				TableItem ti = new TableItem(tableStatic, SWT.NONE);
				// The name is looked up by the interface part alone. The global address comes from
				// the map value under the full suffix.
				ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + snMspsNatv2StaticInterfaceNum, "-"));
				ti.setText(1, snMspsNatv2StaticLocalIp);
				ti.setText(2,device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2StaticTranslatedLocalIpOid + idx, "-"));
				// The full suffix is kept on the item so Create can detect duplicates and Delete
				// can rebuild the OIDs of the row.
				ti.setData("IDX", idx);
			}
		}
		
		// establish columns size
		for (TableColumn tc : tableStatic.getColumns()) {
			// pack runs after the rows are loaded, so the column widths fit them. Rows added later
			// by Create do not resize the columns.
			tc.pack();
		}
		
		// add configuration options
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Interface");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Inside Local Address");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Inside Global Address");
	    
	    GridData gdCmb = new GridData();
		gdCmb.widthHint = 100;
		
		// These three lists run parallel to the combo items: position i in each holds the address,
		// mask and interface index of combo entry i, so the combo's selection index reads all
		// three.
		final ArrayList<String> snMspsNatv2StaticInterfaceNumCbIpList = new ArrayList<String>();
		final ArrayList<String> snMspsNatv2StaticInterfaceNumCbMaskList = new ArrayList<String>();
		final ArrayList<Integer> snMspsNatv2StaticInterfaceNumCbIdList = new ArrayList<Integer>();
		final Combo snMspsNatv2StaticInterfaceNumCb = new Combo(grpGlobal, SWT.BORDER | SWT.READ_ONLY);
		snMspsNatv2StaticInterfaceNumCb.setLayoutData(gdCmb);
		
		// Indexes come from the name column here, but the same type filter applies. Interfaces
		// without a stored address ("-") are left out of the combo and its lists.
		ArrayList<Integer> snMspsIfIntIndexList = ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid);
		for (Integer idx : snMspsIfIntIndexList) {
			String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfTypeOid + idx, "-");
			if (snMspsIfMainTypeVal.equals("136")) {
				String snMspsIfIpAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "-");
				String snMspsIfMaskAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpSubnetMaskOid + idx, "-");
				if (!snMspsIfIpAddrVal.equals("-")) {
					String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + idx, "-");
					snMspsNatv2StaticInterfaceNumCb.add(ipIfName);
					snMspsNatv2StaticInterfaceNumCbIpList.add(snMspsIfIpAddrVal);
					snMspsNatv2StaticInterfaceNumCbMaskList.add(snMspsIfMaskAddrVal);
					snMspsNatv2StaticInterfaceNumCbIdList.add(idx);
				}
			}
		}

		
		// Picks the first interface. If none qualified, the combo has no items and its selection
		// index stays -1.
		snMspsNatv2StaticInterfaceNumCb.select(0);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 100;
		final Text snMspsNatv2StaticLocalIpTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticLocalIpTxt.setLayoutData(gdCmb);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 100;
		final Text snMspsNatv2StaticTranslatedLocalIpTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticTranslatedLocalIpTxt.setLayoutData(gdCmb);
		
		// The button composite spans all three columns and aligns to the right. Its zero margins
		// keep the buttons flush with the table edge.
		final Composite actionsCmp = new Composite(grpGlobal, SWT.NONE);
		  GridLayout glActionsCmp = new GridLayout(2, false);
		  glActionsCmp.marginWidth = 0;
		  glActionsCmp.marginTop = 0;
		  glActionsCmp.marginRight = 0;
		  glActionsCmp.marginLeft = 0;
		  glActionsCmp.marginHeight = 0;
		  glActionsCmp.marginBottom = 0;
		  actionsCmp.setLayout(glActionsCmp);
		  actionsCmp.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 3, 1));
		
	    final Button createStaticBt = new Button(actionsCmp, SWT.PUSH);
	    createStaticBt.setText("Create"); 
	    createStaticBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
	    final Button deleteStaticBt = new Button(actionsCmp, SWT.PUSH);
	    deleteStaticBt.setText("Delete"); 
	    deleteStaticBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
	    
	    // Delete is enabled only while exactly one row is selected. With a SINGLE-select table,
	    // this amounts to whether any row is selected.
	    tableStatic.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				deleteStaticBt.setEnabled(tableStatic.getSelectionCount() == 1);
			}
		});
	    
	    createStaticBt.addSelectionListener(new SelectionAdapter() {
			// Validates both addresses and the subnet, rejects a duplicate row, then writes the
			// row in three steps. The table and map change only when all three steps succeed.
			public void widgetSelected(SelectionEvent e) {
				// insert values. Validate input first
				if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2StaticLocalIpTxt.getText())) {
					MsgBox.displayBox(
							GuiDisplay.getDisplayInstance().getActiveShell(),
							SWT.ICON_ERROR | SWT.OK,
							"NAT " + device.getDeviceAddress(),
							"Inside Local Address: Invalid IP address!");
					return;
				}
				
				if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2StaticTranslatedLocalIpTxt.getText())) {
					MsgBox.displayBox(
							GuiDisplay.getDisplayInstance().getActiveShell(),
							SWT.ICON_ERROR | SWT.OK,
							"NAT " + device.getDeviceAddress(),
							"Inside Global Address: Invalid IP address!");
					return;
				}
				
				//check if translatedIp is in range of interface
				SubnetUtils utils = new SubnetUtils(snMspsNatv2StaticInterfaceNumCbIpList.get(snMspsNatv2StaticInterfaceNumCb.getSelectionIndex()), snMspsNatv2StaticInterfaceNumCbMaskList.get(snMspsNatv2StaticInterfaceNumCb.getSelectionIndex()));
				if (!utils.getInfo().isInRange(snMspsNatv2StaticTranslatedLocalIpTxt.getText())) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Inside Global Address is not in the subnet of the interface!");
					return;
				}
				
				// Built the same way as the loaded suffixes, interface index then local address,
				// so the string comparison with the stored IDX values works.
				String requestedIdx = String.valueOf(snMspsNatv2StaticInterfaceNumCbIdList.get(snMspsNatv2StaticInterfaceNumCb.getSelectionIndex())) + "." + snMspsNatv2StaticLocalIpTxt.getText();
				
				// reject duplicate entries
				for (TableItem ti : tableStatic.getItems()) {
					// Compared against every row in the table, including rows created earlier in
					// this dialog, by exact string match.
					String existingIfIdx = (String) ti.getData("IDX");
					if (requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(),
								"Entry already exists.");
						return;
					}
				}
				
				// set values
				// createandwait
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<String, String>();
				
				// Three steps: createAndWait (5), the global address, then active (1). Each runs
				// only if the previous one succeeded.
				data.put(snMspsNatv2StaticEntryStatusOid + requestedIdx, "i5");
				boolean status = setter.setSELVEVIODeviceData(data,
						device.getSnmpVersionNo());
				if (status) {
					// translatedLocalIp
					data.clear();
					// The leading letter marks the value kind for setSELVEVIODeviceData: "a" for
					// addresses, "i" for integers, "s" for strings. The cache stores the bare
					// value; Apply strips the letter with substring(1).
					data.put(snMspsNatv2StaticTranslatedLocalIpOid + requestedIdx, "a" + snMspsNatv2StaticTranslatedLocalIpTxt.getText());
					status = setter.setSELVEVIODeviceData(data,
							device.getSnmpVersionNo());
				}
				
				if (status) {
					data.clear();	
					data.put(snMspsNatv2StaticEntryStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data,
							device.getSnmpVersionNo());
				}
				
				// The map and the table are updated only after activation succeeds. The new row
				// reuses the typed values rather than reading them back from the device.
				if (status) {
					device.getDeviceHashMapDataSNMP().put(snMspsNatv2StaticEntryStatusOid + requestedIdx, "1");
					device.getDeviceHashMapDataSNMP().put(snMspsNatv2StaticTranslatedLocalIpOid + requestedIdx, snMspsNatv2StaticTranslatedLocalIpTxt.getText());
					
					TableItem ti = new TableItem(tableStatic, SWT.NONE);
					ti.setText(new String[] {
							snMspsNatv2StaticInterfaceNumCb.getText(),
							snMspsNatv2StaticLocalIpTxt.getText(),
							snMspsNatv2StaticTranslatedLocalIpTxt.getText()});
					
					ti.setData("IDX", requestedIdx);
				} else {
					// set entryStatus to destroy
					data.clear();
					// On any failure the half-created row is destroyed. The result of the destroy
					// is not checked, and the error box is shown in either case.
					data.put(snMspsNatv2StaticEntryStatusOid + requestedIdx, "i6");
					setter.setSELVEVIODeviceData(data,
							device.getSnmpVersionNo());
					MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(),
							"Changes not applied. Check if provided values are correct.");
				}
			}
		});
	    
	    // Sends a single destroy to the status column of the selected row's suffix. On success the
	    // row's map keys and table item are removed; on failure the table is left unchanged.
	    deleteStaticBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tableStatic.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableStatic.getItem(selectedIdx);
					if (ti != null) {
						String idx = (String) ti.getData("IDX");
						
						String oid = snMspsNatv2StaticEntryStatusOid + idx;
						DeviceGetSetDataSNMP changer = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(oid, "i6");
						boolean status = changer.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						
						if (status) {
							// delete from snmpDataHM
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2StaticTranslatedLocalIpOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2StaticEntryStatusOid + idx);
							tableStatic.remove(selectedIdx);
						}
						else {
							MsgBox.displayBox(tableStatic.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}
		});
		
		// Pool group, same pattern as Static: rows are keyed by interface index and global
		// address, and the third value is a mask instead of a local address.
		gridLayout = new GridLayout(3, false);
		gridLayout.horizontalSpacing = 10;
		grpGlobal = new Group(shell, SWT.NONE);
		grpGlobal.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		grpGlobal.setLayout(gridLayout);
		grpGlobal.setText("Pool");
		
		gdTxt = new GridData(SWT.FILL, SWT.BEGINNING, true,
				false, 3, 1);
		gdTxt.heightHint = 150;
		final Table tablePool = new Table(grpGlobal, SWT.FULL_SELECTION | SWT.BORDER
				| SWT.SINGLE);
		tablePool.setHeaderVisible(true);
		tablePool.setLinesVisible(true);
		tablePool.setLayoutData(gdTxt);
		
		for (String str : new String[] {"Interface", "Inside Global Address", "Inside Global Address Mask"}) {
			  TableColumn column = new TableColumn(tablePool, SWT.NONE);
			  column.setText(str);
		}
		
		String snMspsNatv2GlobalAddressMaskOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.6.1.3.";
		String snMspsNatv2GlobalAddressEntryStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.6.1.4.";
		
		// Rows are found from the mask column. Each suffix has the form interface.a.b.c.d, where
		// a.b.c.d is the global address shown in the second column.
		ArrayList<String> snMspsNatv2GlobalAddressOidIdxList = ScalanceHelper.findTableOidIndexes(device, snMspsNatv2GlobalAddressMaskOid);
		for (String idx : snMspsNatv2GlobalAddressOidIdxList) {
			String [] idxsplit = idx.split("\\.");
			String snMspsNatv2GlobalAddressInterfaceNum = idxsplit != null && idxsplit.length >= 1 ? idxsplit[0] : null;
			String snMspsNatv2GlobalAddressTranslatedLocalIp = idxsplit != null && idxsplit.length >= 5 ? idxsplit[1] + "." + idxsplit[2] + "." + idxsplit[3] + "." + idxsplit[4] : null;
			if (snMspsNatv2GlobalAddressInterfaceNum != null && 
					snMspsNatv2GlobalAddressTranslatedLocalIp != null &&
							ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2GlobalAddressTranslatedLocalIp)) {
				TableItem ti = new TableItem(tablePool, SWT.NONE);
				ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + snMspsNatv2GlobalAddressInterfaceNum, "-"));
				ti.setText(1,snMspsNatv2GlobalAddressTranslatedLocalIp);
				ti.setText(2,device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2GlobalAddressMaskOid + idx, "-"));
				ti.setData("IDX", idx);
			}
		}
		
		// establish columns size
		for (TableColumn tc : tablePool.getColumns()) {
			tc.pack();
		}
		
		// add configuration options
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Interface");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Inside Global Address");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Inside Global Address Mask");
	    
	    gdCmb = new GridData();
		gdCmb.widthHint = 100;
		
		final ArrayList<String> snMspsNatv2GlobalAddressInterfaceNumCbIpList = new ArrayList<String>();
		final ArrayList<Integer> snMspsNatv2GlobalAddressInterfaceNumCbIdList = new ArrayList<Integer>();
		final Combo snMspsNatv2GlobalAddressInterfaceNumCb = new Combo(grpGlobal, SWT.BORDER | SWT.READ_ONLY);
		snMspsNatv2GlobalAddressInterfaceNumCb.setLayoutData(gdCmb);
		
		// Rebuilt from the name column so the Pool combo gets its own parallel lists. No mask list
		// is kept, since Pool Create does no subnet check.
		snMspsIfIntIndexList = ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid);
		for (Integer idx : snMspsIfIntIndexList) {
			String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfTypeOid + idx, "-");
			if (snMspsIfMainTypeVal.equals("136")) {
				String snMspsIfIpAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "-");
				if (!snMspsIfIpAddrVal.equals("-")) {
					String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + idx, "-");
					snMspsNatv2GlobalAddressInterfaceNumCb.add(ipIfName);
					snMspsNatv2GlobalAddressInterfaceNumCbIpList.add(snMspsIfIpAddrVal);
					snMspsNatv2GlobalAddressInterfaceNumCbIdList.add(idx);
				}
			}
		}
		
		snMspsNatv2GlobalAddressInterfaceNumCb.select(0);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 100;
		final Text snMspsNatv2GlobalAddressTranslatedLocalIpTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2GlobalAddressTranslatedLocalIpTxt.setLayoutData(gdCmb);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 100;
		final Text snMspsNatv2GlobalAddressMaskTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2GlobalAddressMaskTxt.setLayoutData(gdCmb);
		
		  final Composite actionsCmp1 = new Composite(grpGlobal, SWT.NONE);
		  glActionsCmp = new GridLayout(2, false);
		  glActionsCmp.marginWidth = 0;
		  glActionsCmp.marginTop = 0;
		  glActionsCmp.marginRight = 0;
		  glActionsCmp.marginLeft = 0;
		  glActionsCmp.marginHeight = 0;
		  glActionsCmp.marginBottom = 0;
		  actionsCmp1.setLayout(glActionsCmp);
		  actionsCmp1.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 3, 1));
		
	    final Button createPoolBt = new Button(actionsCmp1, SWT.PUSH);
	    createPoolBt.setText("Create"); 
	    createPoolBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
	    final Button deletePoolBt = new Button(actionsCmp1, SWT.PUSH);
	    deletePoolBt.setText("Delete"); 
	    deletePoolBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
	    
	    tablePool.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				deletePoolBt.setEnabled(tablePool.getSelectionCount() == 1);
			}
		});
	    
	    createPoolBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// insert values. Validate input first
				if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2GlobalAddressTranslatedLocalIpTxt.getText())) {
					MsgBox.displayBox(
							GuiDisplay.getDisplayInstance().getActiveShell(),
							SWT.ICON_ERROR | SWT.OK,
							"NAT " + device.getDeviceAddress(),
							"Inside Global Address: Invalid IP address!");
					return;
				}
				// The mask passes only the same IPv4 format test used for addresses.
				if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2GlobalAddressMaskTxt.getText())) {
					MsgBox.displayBox(
							GuiDisplay.getDisplayInstance().getActiveShell(),
							SWT.ICON_ERROR | SWT.OK,
							"NAT " + device.getDeviceAddress(),
							"Inside Global Address Mask: Invalid IP address!");
					return;
				}
				
				// Interface index plus global address. A row with the same interface and address
				// counts as a duplicate whatever its mask.
				String requestedIdx = String.valueOf(snMspsNatv2GlobalAddressInterfaceNumCbIdList.get(snMspsNatv2GlobalAddressInterfaceNumCb.getSelectionIndex())) + "." + snMspsNatv2GlobalAddressTranslatedLocalIpTxt.getText();
				
				// reject duplicate entries
				for (TableItem ti : tablePool.getItems()) {
					String existingIfIdx = (String) ti.getData("IDX");
					if (requestedIdx.equals(existingIfIdx)) {
						MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(),
								"Entry already exists.");
						return;
					}
				}
				
				// set values
				// createandwait
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> data = new HashMap<String, String>();
				
				// The same createAndWait, value, active sequence as Static, with the mask as the
				// middle write.
				data.put(snMspsNatv2GlobalAddressEntryStatusOid + requestedIdx, "i5");
				boolean status = setter.setSELVEVIODeviceData(data,
						device.getSnmpVersionNo());
				if (status) {
					// address mask
					data.clear();
					data.put(snMspsNatv2GlobalAddressMaskOid + requestedIdx, "a" + snMspsNatv2GlobalAddressMaskTxt.getText());
					status = setter.setSELVEVIODeviceData(data,
							device.getSnmpVersionNo());
				}
				
				if (status) {
					data.clear();	
					data.put(snMspsNatv2GlobalAddressEntryStatusOid + requestedIdx, "i1");
					status = setter.setSELVEVIODeviceData(data,
							device.getSnmpVersionNo());
				}
				
				if (status) {
					device.getDeviceHashMapDataSNMP().put(snMspsNatv2GlobalAddressEntryStatusOid + requestedIdx, "1");
					device.getDeviceHashMapDataSNMP().put(snMspsNatv2GlobalAddressMaskOid + requestedIdx, snMspsNatv2GlobalAddressMaskTxt.getText());
					
					TableItem ti = new TableItem(tablePool, SWT.NONE);
					ti.setText(new String[] {
							snMspsNatv2GlobalAddressInterfaceNumCb.getText(),
							snMspsNatv2GlobalAddressTranslatedLocalIpTxt.getText(),
							snMspsNatv2GlobalAddressMaskTxt.getText()});
					
					ti.setData("IDX", requestedIdx);
				} else {
					// set entryStatus to destroy
					data.clear();
					data.put(snMspsNatv2GlobalAddressEntryStatusOid + requestedIdx, "i6");
					setter.setSELVEVIODeviceData(data,
							device.getSnmpVersionNo());
					MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(),
							"Changes not applied. Check if provided values are correct.");
				}
			}
		});
	    
	    deletePoolBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectedIdx = tablePool.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tablePool.getItem(selectedIdx);
					if (ti != null) {
						String idx = (String) ti.getData("IDX");
						
						String oid = snMspsNatv2GlobalAddressEntryStatusOid + idx;
						DeviceGetSetDataSNMP changer = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(oid, "i6");
						boolean status = changer.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						
						if (status) {
							// delete from snmpDataHM
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2GlobalAddressMaskOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2GlobalAddressEntryStatusOid + idx);
							tablePool.remove(selectedIdx);
						}
						else {
							MsgBox.displayBox(tablePool.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}
		});

		// Eight columns match the eight inputs of the NAPT row. The table and the button bar each
		// span all eight.
		gridLayout = new GridLayout(8, false);
		gridLayout.horizontalSpacing = 10;
		grpGlobal = new Group(shell, SWT.NONE);
		grpGlobal.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				true));
		grpGlobal.setLayout(gridLayout);
		grpGlobal.setText("Pool");
		
		gdTxt = new GridData(SWT.FILL, SWT.BEGINNING, true,
				false, 8, 1);
		gdTxt.heightHint = 150;
		final Table tableNapt = new Table(grpGlobal, SWT.FULL_SELECTION | SWT.BORDER
				| SWT.SINGLE);
		tableNapt.setHeaderVisible(true);
		tableNapt.setLinesVisible(true);
		tableNapt.setLayoutData(gdTxt);
		
		for (String str : new String[] {"Interface", "Inside Local Address", "Start Port", "End Port", "Protocol", "Inside Global Address", "Inside Global Port", "Description"}) {
			  TableColumn column = new TableColumn(tableNapt, SWT.NONE);
			  column.setText(str);
		}
		
		// NAPT rows use a longer suffix: interface.a.b.c.d.start.end.protocol.
		String snMspsNatv2StaticNaptTranslatedLocalIpOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.8.1.6.";
		String snMspsNatv2StaticNaptTranslatedLocalPortOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.8.1.7.";
		String snMspsNatv2StaticNaptDescriptionOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.8.1.8.";
		String snMspsNatv2StaticNaptEntryStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.75.8.1.9.";
		
		ArrayList<String> snMspsNatv2StaticNaptOidIdxList = ScalanceHelper.findTableOidIndexes(device, snMspsNatv2StaticNaptTranslatedLocalIpOid);
		for (String idx : snMspsNatv2StaticNaptOidIdxList) {
			String [] idxsplit = idx.split("\\.");
			String snMspsNatv2StaticNaptInterfaceNum = idxsplit != null && idxsplit.length >= 1 ? idxsplit[0] : null;
			String snMspsNatv2StaticNaptLocalIp = idxsplit != null && idxsplit.length >= 5 ? idxsplit[1] + "." + idxsplit[2] + "." + idxsplit[3] + "." + idxsplit[4] : null;
			String snMspsNatv2StaticNaptStartLocalPort = idxsplit != null && idxsplit.length >= 6 ? idxsplit[5] : null;
			String snMspsNatv2StaticNaptEndLocalPort = idxsplit != null && idxsplit.length >= 7 ? idxsplit[6] : null;
			String snMspsNatv2StaticNaptProtocolNumber = idxsplit != null && idxsplit.length >= 8 ? idxsplit[7] : null;
			if (snMspsNatv2StaticNaptInterfaceNum != null && 
					snMspsNatv2StaticNaptLocalIp != null &&
							ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2StaticNaptLocalIp) &&
							snMspsNatv2StaticNaptStartLocalPort != null &&
							snMspsNatv2StaticNaptEndLocalPort != null &&
							snMspsNatv2StaticNaptProtocolNumber != null) {
				// Any protocol number other than 6, 17 or 255 matches no case and is shown as the
				// raw number.
				switch (snMspsNatv2StaticNaptProtocolNumber) {
					case "6":
						snMspsNatv2StaticNaptProtocolNumber = "TCP";
						break;
						
					case "17":
						snMspsNatv2StaticNaptProtocolNumber = "UDP";
						break;
						
					case "255":
						snMspsNatv2StaticNaptProtocolNumber = "Any";
						break;
				}
				String snMspsNatv2StaticNaptTranslatedLocalPortVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2StaticNaptTranslatedLocalPortOid + idx, "-");
				// A stored global port of "0" is shown as the local range instead. Example: start
				// 1000, end 1010, port 0 shows "1000-1010".
				if (snMspsNatv2StaticNaptTranslatedLocalPortVal.equals("0")) {
					snMspsNatv2StaticNaptTranslatedLocalPortVal = snMspsNatv2StaticNaptStartLocalPort + "-" + snMspsNatv2StaticNaptEndLocalPort;
				}
				
				TableItem ti = new TableItem(tableNapt, SWT.NONE);
				ti.setText(0, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + snMspsNatv2StaticNaptInterfaceNum, "-"));
				ti.setText(1,snMspsNatv2StaticNaptLocalIp);
				ti.setText(2,snMspsNatv2StaticNaptStartLocalPort);
				ti.setText(3,snMspsNatv2StaticNaptEndLocalPort);
				ti.setText(4,snMspsNatv2StaticNaptProtocolNumber);
				ti.setText(5,device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2StaticNaptTranslatedLocalIpOid + idx, "-"));
				ti.setText(6,snMspsNatv2StaticNaptTranslatedLocalPortVal);
				ti.setText(7,device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2StaticNaptDescriptionOid + idx, "-"));
				ti.setData("IDX", idx);
			}
		}
		
		// establish columns size
		for (TableColumn tc : tableNapt.getColumns()) {
			tc.pack();
		}
		
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Interface");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Inside Local Address");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Service");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Start Port");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("End Port");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Inside Global Port");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Protocol");
	    labelGlobal = new Label(grpGlobal, SWT.NONE);
	    labelGlobal.setText("Description");
	    
	    gdCmb = new GridData();
		gdCmb.widthHint = 100;
		
		final ArrayList<String> snMspsNatv2StaticNaptInterfaceNumCbIpList = new ArrayList<String>();
		final ArrayList<Integer> snMspsNatv2StaticNaptInterfaceNumCbIdList = new ArrayList<Integer>();
		final Combo snMspsNatv2StaticNaptInterfaceNumCb = new Combo(grpGlobal, SWT.BORDER | SWT.READ_ONLY);
		snMspsNatv2StaticNaptInterfaceNumCb.setLayoutData(gdCmb);
		
		snMspsIfIntIndexList = ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid);
		for (Integer idx : snMspsIfIntIndexList) {
			String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2IfTypeOid + idx, "-");
			if (snMspsIfMainTypeVal.equals("136")) {
				String snMspsIfIpAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid + idx, "-");
				if (!snMspsIfIpAddrVal.equals("-")) {
					String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid + idx, "-");
					snMspsNatv2StaticNaptInterfaceNumCb.add(ipIfName);
					snMspsNatv2StaticNaptInterfaceNumCbIpList.add(snMspsIfIpAddrVal);
					snMspsNatv2StaticNaptInterfaceNumCbIdList.add(idx);
				}
			}
		}
		
		// As with the other combos, this leaves index -1 when no interface qualifies.
		snMspsNatv2StaticNaptInterfaceNumCb.select(0);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 100;
		final Text snMspsNatv2StaticNaptLocalIpTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticNaptLocalIpTxt.setLayoutData(gdCmb);
		
		gdCmb = new GridData();
		// Choosing a named service fills all three port fields with its port and disables the end
		// and global port fields. Choosing "-" re-enables them for manual entry.
		final Combo serviceCb = new Combo(grpGlobal, SWT.READ_ONLY);
		serviceCb.setLayoutData(gdCmb);
		// servicesList and servicesPort are parallel arrays: index i of one matches index i of the
		// other, and index 0 ("-") means no preset.
		final String[] servicesList = new String[] {"-", "Auth", "DNS", "FTP", "POP3", "PPTP", "SMTP", "Telnet", "HTTP", "NNTP", "SNMP"};
		final String[] servicesPort = new String[] {"-", "113", "53", "21", "110", "1723", "25", "23", "80", "119", "161"};
		serviceCb.setItems(servicesList);
		serviceCb.select(0);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 70;
		final Text snMspsNatv2StaticNaptStartLocalPortTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticNaptStartLocalPortTxt.setLayoutData(gdCmb);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 70;
		final Text snMspsNatv2StaticNaptEndLocalPortTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticNaptEndLocalPortTxt.setLayoutData(gdCmb);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 70;
		final Text snMspsNatv2StaticNaptTranslatedLocalPortTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticNaptTranslatedLocalPortTxt.setLayoutData(gdCmb);
		
		serviceCb.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (serviceCb.getSelectionIndex() == 0) { 
				snMspsNatv2StaticNaptStartLocalPortTxt.setEnabled(true);
				snMspsNatv2StaticNaptEndLocalPortTxt.setEnabled(true);
				snMspsNatv2StaticNaptTranslatedLocalPortTxt.setEnabled(true);
				// Fires the start field's FocusOut handler so the global port field is recomputed
				// from the current start and end values.
				snMspsNatv2StaticNaptStartLocalPortTxt.notifyListeners(SWT.FocusOut, null);
				} else {
					snMspsNatv2StaticNaptStartLocalPortTxt.setEnabled(true);
					snMspsNatv2StaticNaptEndLocalPortTxt.setEnabled(false);
					snMspsNatv2StaticNaptTranslatedLocalPortTxt.setEnabled(false);
					// The start field stays enabled with a preset. Editing it copies the new value
					// to the end field through the focus handler below.
					snMspsNatv2StaticNaptStartLocalPortTxt.setText(servicesPort[serviceCb.getSelectionIndex()]);
					snMspsNatv2StaticNaptEndLocalPortTxt.setText(servicesPort[serviceCb.getSelectionIndex()]);
					snMspsNatv2StaticNaptTranslatedLocalPortTxt.setText(servicesPort[serviceCb.getSelectionIndex()]);
				}
			}
		});
		
		snMspsNatv2StaticNaptStartLocalPortTxt.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// With a preset service, the end port simply follows the start port, giving a
				// single-port entry.
				if (serviceCb.getSelectionIndex() != 0) {
					snMspsNatv2StaticNaptEndLocalPortTxt.setText(snMspsNatv2StaticNaptStartLocalPortTxt.getText());
				} else {
					// With no preset and both fields filled, equal ports enable the global port
					// field with that value, and unequal ports disable it and show the range.
					// Example: 8000 and 8010 give a disabled "8000-8010". An empty field leaves
					// the global port as it is.
					if (!snMspsNatv2StaticNaptStartLocalPortTxt.getText().equals("") && 
							!snMspsNatv2StaticNaptEndLocalPortTxt.getText().equals("")) {
						if (snMspsNatv2StaticNaptStartLocalPortTxt.getText().equals(snMspsNatv2StaticNaptEndLocalPortTxt.getText())) {
							snMspsNatv2StaticNaptTranslatedLocalPortTxt.setEnabled(true);
							snMspsNatv2StaticNaptTranslatedLocalPortTxt.setText(snMspsNatv2StaticNaptStartLocalPortTxt.getText());
						} else {
							snMspsNatv2StaticNaptTranslatedLocalPortTxt.setEnabled(false);
							snMspsNatv2StaticNaptTranslatedLocalPortTxt.setText(snMspsNatv2StaticNaptStartLocalPortTxt.getText() + "-" + snMspsNatv2StaticNaptEndLocalPortTxt.getText());
						}
					}
				}
				
			}

			@Override
			public void focusGained(FocusEvent e) {
				
			}
			
		});
		
		snMspsNatv2StaticNaptEndLocalPortTxt.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// Applies the same rule whatever service is selected, since the end field is
				// disabled while a preset is chosen.
				if (!snMspsNatv2StaticNaptStartLocalPortTxt.getText().equals("") && 
						!snMspsNatv2StaticNaptEndLocalPortTxt.getText().equals("")) {
					if (snMspsNatv2StaticNaptStartLocalPortTxt.getText().equals(snMspsNatv2StaticNaptEndLocalPortTxt.getText())) {
						snMspsNatv2StaticNaptTranslatedLocalPortTxt.setEnabled(true);
						snMspsNatv2StaticNaptTranslatedLocalPortTxt.setText(snMspsNatv2StaticNaptStartLocalPortTxt.getText());
					} else {
						snMspsNatv2StaticNaptTranslatedLocalPortTxt.setEnabled(false);
						snMspsNatv2StaticNaptTranslatedLocalPortTxt.setText(snMspsNatv2StaticNaptStartLocalPortTxt.getText() + "-" + snMspsNatv2StaticNaptEndLocalPortTxt.getText());
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});
		
		gdCmb = new GridData();
		final Combo snMspsNatv2StaticNaptProtocolNumberCb = new Combo(grpGlobal, SWT.READ_ONLY);
		snMspsNatv2StaticNaptProtocolNumberCb.setLayoutData(gdCmb);
		// protocolsList and protocolsId are parallel arrays. The chosen index gives the protocol
		// number that ends the row suffix.
		final String[] protocolsList = new String[] {"TCP", "UDP", "Any"};
		final String[] protocolsId = new String[] {"6", "17", "255"};
		snMspsNatv2StaticNaptProtocolNumberCb.setItems(protocolsList);
		snMspsNatv2StaticNaptProtocolNumberCb.select(0);
		
		gdCmb = new GridData();
		gdCmb.widthHint = 100;
		final Text snMspsNatv2StaticNaptDescriptionTxt = new Text(grpGlobal, SWT.BORDER);
		snMspsNatv2StaticNaptDescriptionTxt.setLayoutData(gdCmb);
		// Input is capped at 20 characters.
		snMspsNatv2StaticNaptDescriptionTxt.setTextLimit(20);
		
		  final Composite actionsCmp2 = new Composite(grpGlobal, SWT.NONE);
		  glActionsCmp = new GridLayout(2, false);
		  glActionsCmp.marginWidth = 0;
		  glActionsCmp.marginTop = 0;
		  glActionsCmp.marginRight = 0;
		  glActionsCmp.marginLeft = 0;
		  glActionsCmp.marginHeight = 0;
		  glActionsCmp.marginBottom = 0;
		  actionsCmp2.setLayout(glActionsCmp);
		  actionsCmp2.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 8, 1));
		
	    final Button createNaptBt = new Button(actionsCmp2, SWT.PUSH);
	    createNaptBt.setText("Create"); 
	    createNaptBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
	    final Button deleteNaptBt = new Button(actionsCmp2, SWT.PUSH);
	    deleteNaptBt.setText("Delete"); 
	    deleteNaptBt.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
	    
	    tableNapt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Same rule as the other tables: Delete follows whether a row is selected.
				deleteNaptBt.setEnabled(tableNapt.getSelectionCount() == 1);
			}
		});
	    
	    createNaptBt.addSelectionListener(new SelectionAdapter() {
			// Checks, in order: the local address format, that no Static row has this interface
			// and local address, that the local address differs from the interface address, port
			// values, port overlap with NAPT rows on the interface, and a duplicate suffix. It
			// then writes the row.
			public void widgetSelected(SelectionEvent e) {
				// insert values. Validate input first
				if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2StaticNaptLocalIpTxt.getText())) {
					MsgBox.displayBox(
							GuiDisplay.getDisplayInstance().getActiveShell(),
							SWT.ICON_ERROR | SWT.OK,
							"NAT " + device.getDeviceAddress(),
							"Inside Local Address: Invalid IP address!");
					return;
				}
				
				// the Inside Local Address must not be used by a Static entry of the same interface
				ArrayList<String> oidIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsNatv2StaticTranslatedLocalIpOid);
				Iterator<String> it = oidIdxs.iterator();
				String snMspsNatv2StaticInterfaceNum, snMspsNatv2StaticLocalIp;
				do {
					if (!it.hasNext()) {
						// The interface's own address becomes the inside global address, so it
						// must differ from the typed local address.
						if (snMspsNatv2StaticNaptInterfaceNumCbIpList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex()).equals(snMspsNatv2StaticNaptLocalIpTxt.getText())) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Inside Local and Global Address must be different");
							return;
						}
						
						// check ports value and range
						try {
							// Non-numeric ports throw NumberFormatException, which the outer catch
							// reports with the port range message.
							int startPort = Integer.parseInt(snMspsNatv2StaticNaptStartLocalPortTxt.getText());
							int endPort = Integer.parseInt(snMspsNatv2StaticNaptEndLocalPortTxt.getText());
							
							if (startPort < 1 || startPort > 65535) {
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Invalid input! Port value must be in between 1 and 65535");
								return;
							}
							
							if (endPort < 1 || endPort > 65535) {
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Invalid input! Port value must be in between 1 and 65535");
								return;
							}
							
							// Example: start 90 and end 80 are rejected, while equal values give a
							// single port.
							if (startPort > endPort) {
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Start Port can not be bigger than End Port!");
								return;
							}
							
							// Parsed only when enabled. A disabled field holds a range such as
							// "8000-8010" or a preset port and is not checked here.
							if (snMspsNatv2StaticNaptTranslatedLocalPortTxt.isEnabled()) {
								int insideGlobalPort = Integer.parseInt(snMspsNatv2StaticNaptTranslatedLocalPortTxt.getText());
								if (insideGlobalPort < 1 || insideGlobalPort > 65535) {
									MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Invalid input! Port value must be in between 1 and 65535");
									return;
								}
							}
							
							// check for port conflicts on the same interface
							for (String idx : ScalanceHelper.findTableOidIndexes(device, snMspsNatv2StaticNaptTranslatedLocalIpOid)) {
								String [] idxsplit = idx.split("\\.");
								String snMspsNatv2StaticNaptInterfaceNum = idxsplit != null && idxsplit.length >= 1 ? idxsplit[0] : null;
								String snMspsNatv2StaticNaptStartLocalPort = idxsplit != null && idxsplit.length >= 6 ? idxsplit[5] : null;
								String snMspsNatv2StaticNaptEndLocalPort = idxsplit != null && idxsplit.length >= 7 ? idxsplit[6] : null;
								
								// Only NAPT rows on the selected interface are compared. The
								// combo's index is turned into text so it matches the suffix part.
								if (snMspsNatv2StaticNaptInterfaceNum.equals("" + String.valueOf(snMspsNatv2StaticNaptInterfaceNumCbIdList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex())))) {
									try {
										int startPortExisting = Integer.parseInt(snMspsNatv2StaticNaptStartLocalPort);
										int endPortExisting = Integer.parseInt(snMspsNatv2StaticNaptEndLocalPort);
										// Two closed ranges overlap if any end of one lies inside
										// the other. Example: existing 80–90 and new 85–100
										// overlap because 90 lies in 85–100, so Create is refused.
										if ((startPort >= startPortExisting && startPort <= endPortExisting) ||
												(endPort >= startPortExisting && endPort <= endPortExisting) ||
													(startPortExisting >= startPort && startPortExisting <= endPort) ||
														(endPortExisting >= startPort && endPortExisting <= endPort)) {
											MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Start-End Port range overlaps with an existing entry.");
											return;
										}
									} catch (Exception ex) {
										// A row whose ports do not parse is skipped, and its
										// global port is then not compared either.
										continue;
									}
									// A row on the same interface with the same stored global port
									// text also blocks Create, even when the ranges do not
									// overlap.
									String snMspsNatv2StaticNaptTranslatedLocalPortVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNatv2StaticNaptTranslatedLocalPortOid + idx, "-");
									if (snMspsNatv2StaticNaptTranslatedLocalPortVal.equals(snMspsNatv2StaticNaptTranslatedLocalPortTxt.getText())) {
										MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Inside Global Port is already used for the interface.");
										return;
									}
								}
							}
						} catch (Exception ex) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "NAT " + device.getDeviceAddress(), "Invalid input! Port value must be in between 1 and 65535");
							return;
						}
						
						String requestedIdx = String.valueOf(snMspsNatv2StaticNaptInterfaceNumCbIdList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex())) + "." + snMspsNatv2StaticNaptLocalIpTxt.getText() + "." + snMspsNatv2StaticNaptStartLocalPortTxt.getText() + "." + snMspsNatv2StaticNaptEndLocalPortTxt.getText() + "." + protocolsId[snMspsNatv2StaticNaptProtocolNumberCb.getSelectionIndex()];
						
						// reject duplicate entries
						for (TableItem ti : tableNapt.getItems()) {
							String existingIfIdx = (String) ti.getData("IDX");
							if (requestedIdx.equals(existingIfIdx)) {
								MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(),
										"Entry already exists for interfce.");
								return;
							}
						}
						
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						
						// create and wait
						data.put(snMspsNatv2StaticNaptEntryStatusOid + requestedIdx, "i5");
						boolean status = setter.setSELVEVIODeviceData(data,
								device.getSnmpVersionNo());
						
						// add translated local port
						String snMspsNatv2StaticNaptTranslatedLocalPortVal = "0";
						// The port stays "0" unless the global port field is enabled, or both the
						// end and global fields are disabled, which is the preset-service case. A
						// manual range therefore keeps "0", which the loader shows as the range.
						if (snMspsNatv2StaticNaptTranslatedLocalPortTxt.isEnabled() || (!snMspsNatv2StaticNaptEndLocalPortTxt.isEnabled() && !snMspsNatv2StaticNaptTranslatedLocalPortTxt.isEnabled())) {
							snMspsNatv2StaticNaptTranslatedLocalPortVal = snMspsNatv2StaticNaptTranslatedLocalPortTxt.getText();
						}
						if (status) {
							// The port set is sent only when the field is enabled or the value is
							// not "0". For a manual range, no port set is sent at all.
							if (snMspsNatv2StaticNaptTranslatedLocalPortTxt.isEnabled() || !snMspsNatv2StaticNaptTranslatedLocalPortVal.equals("0")) {
								data.clear();
								data.put(snMspsNatv2StaticNaptTranslatedLocalPortOid + requestedIdx, "i" + snMspsNatv2StaticNaptTranslatedLocalPortVal);
								status = setter.setSELVEVIODeviceData(data,
										device.getSnmpVersionNo());
							}
						}
						
						// add translated local ip address
						if (status) {
							data.clear();
							// The inside global address is always the selected interface's own
							// address; the dialog has no input for it.
							data.put(snMspsNatv2StaticNaptTranslatedLocalIpOid + requestedIdx, "a" + snMspsNatv2StaticNaptInterfaceNumCbIpList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex()));
							status = setter.setSELVEVIODeviceData(data,
									device.getSnmpVersionNo());
						}
						
						// add description
						if (status && !snMspsNatv2StaticNaptDescriptionTxt.getText().replaceAll(" ", "").equals("")) {
							// Sent only when the text holds something other than spaces. Even when
							// nothing is sent, the map still gets the typed text after a
							// successful activation.
							data.clear();
							data.put(snMspsNatv2StaticNaptDescriptionOid + requestedIdx, "s" + snMspsNatv2StaticNaptDescriptionTxt.getText());
							status = setter.setSELVEVIODeviceData(data,
									device.getSnmpVersionNo());
						}
						
						// set entryStatus to active
						if (status) {
							data.clear();
							data.put(snMspsNatv2StaticNaptEntryStatusOid + requestedIdx, "i1");
							status = setter.setSELVEVIODeviceData(data,
									device.getSnmpVersionNo());
						}
						
						if (status) {
							// The map gets the values just written, including a port of "0" and a
							// possibly blank description, so the loader shows the same row next
							// time.
							device.getDeviceHashMapDataSNMP().put(snMspsNatv2StaticNaptEntryStatusOid + requestedIdx, "1");
							device.getDeviceHashMapDataSNMP().put(snMspsNatv2StaticNaptTranslatedLocalIpOid + requestedIdx, snMspsNatv2StaticNaptInterfaceNumCbIpList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex()));
							device.getDeviceHashMapDataSNMP().put(snMspsNatv2StaticNaptTranslatedLocalPortOid + requestedIdx, snMspsNatv2StaticNaptTranslatedLocalPortVal);
							device.getDeviceHashMapDataSNMP().put(snMspsNatv2StaticNaptDescriptionOid + requestedIdx, snMspsNatv2StaticNaptDescriptionTxt.getText());
							
							TableItem ti = new TableItem(tableNapt, SWT.NONE);
							ti.setText(new String[] {
									snMspsNatv2StaticNaptInterfaceNumCb.getText(),
									snMspsNatv2StaticNaptLocalIpTxt.getText(),
									snMspsNatv2StaticNaptStartLocalPortTxt.getText(),
									snMspsNatv2StaticNaptEndLocalPortTxt.getText(),
									snMspsNatv2StaticNaptProtocolNumberCb.getText(),
									snMspsNatv2StaticNaptInterfaceNumCbIpList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex()),
									snMspsNatv2StaticNaptTranslatedLocalPortVal,
									snMspsNatv2StaticNaptDescriptionTxt.getText()});
							
							ti.setData("IDX", requestedIdx);
						} else {
							// set entryStatus to destroy
							data.clear();
							data.put(snMspsNatv2StaticNaptEntryStatusOid + requestedIdx, "i6");
							setter.setSELVEVIODeviceData(data,
									device.getSnmpVersionNo());
							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, shell.getText(),
									"Changes not applied. Check if provided values are correct.");
						}
						
						// Ends the handler after the write, so the loop condition and the error
						// box below are never reached on this path.
						return;
					} else {
						// Parses the next Static suffix as the Static loader does. Missing parts
						// give null, which keeps the loop going.
						String idx = it.next();
						String [] idxsplit = idx.split("\\.");
						snMspsNatv2StaticInterfaceNum = idxsplit != null && idxsplit.length >= 1 ? idxsplit[0] : null;
						snMspsNatv2StaticLocalIp = idxsplit != null && idxsplit.length >= 5 ? idxsplit[1] + "." + idxsplit[2] + "." + idxsplit[3] + "." + idxsplit[4] : null;
					}
				} while (snMspsNatv2StaticInterfaceNum == null || 
						snMspsNatv2StaticLocalIp == null ||
						!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(snMspsNatv2StaticLocalIp) ||
						!snMspsNatv2StaticInterfaceNum.equals(Integer.toString(snMspsNatv2StaticNaptInterfaceNumCbIdList.get(snMspsNatv2StaticNaptInterfaceNumCb.getSelectionIndex()))) ||
						!snMspsNatv2StaticLocalIp.equals(snMspsNatv2StaticNaptLocalIpTxt.getText()));
				
				// Reached only when the loop condition turns false, which means a Static row on
				// this interface already uses the local address.
				MsgBox.displayBox(
						GuiDisplay.getDisplayInstance().getActiveShell(),
						SWT.ICON_ERROR | SWT.OK,
						"NAT " + device.getDeviceAddress(),
						"Inside Local Address is already used for the interface in Static.");
			}
		});
	    
	    deleteNaptBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Works like the other Deletes, but removes four map keys, because NAPT rows also
				// store a port and a description.
				int selectedIdx = tableNapt.getSelectionIndex();
				if (selectedIdx != -1) {
					TableItem ti = tableNapt.getItem(selectedIdx);
					if (ti != null) {
						String idx = (String) ti.getData("IDX");
						
						String oid = snMspsNatv2StaticNaptEntryStatusOid + idx;
						DeviceGetSetDataSNMP changer = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						data.put(oid, "i6");
						boolean status = changer.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						
						if (status) {
							// delete from snmpDataHM
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2StaticNaptTranslatedLocalIpOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2StaticNaptTranslatedLocalPortOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2StaticNaptDescriptionOid + idx);
							device.getDeviceHashMapDataSNMP().remove(snMspsNatv2StaticNaptEntryStatusOid + idx);
							tableNapt.remove(selectedIdx);
						}
						else {
							MsgBox.displayBox(tableNapt.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			}
		});
	    
		// separator line
		new Label(shell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(
				SWT.FILL, GridData.CENTER, true, false, 5, 1));

		// actions
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		gl.marginTop = 0;
		gl.marginRight = 0;
		gl.marginLeft = 0;
		gl.marginHeight = 0;
		gl.marginBottom = 0;
		// The action composite aligns to the bottom right of the shell, with zero margins so its
		// buttons line up with the groups above.
		Composite cmp = new Composite(shell, SWT.NONE);
		cmp.setLayoutData(new GridData(GridData.END, GridData.END, false, false));
		cmp.setLayout(gl);

		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		// apply
		Button btApply = new Button(cmp, SWT.PUSH);
		btApply.setText(appLogic.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false,
				false));
		// Validates the three timeouts, then sends the enable flag and the timeouts in one request
		// on a background thread and closes the dialog at once. Per-row Set, Create and Delete
		// changes are not part of this request.
		btApply.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// check values for global NAT params
				try {
					// Example: idle "59" is rejected and "60" accepted. Non-numeric text reaches
					// the catch and shows the same message.
					int val = Integer.parseInt(snMspsNatv2IdleTimeOutTxt.getText());
					if (val < 60 || val > 86400) {
						MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "NAT",
								"Idle Timeout: value must be in between 60 and 86400.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "NAT",
							"Idle Timeout: value must be in between 60 and 86400.");
					return;
				}
				
				try {
					int val = Integer.parseInt(snMspsNatv2TcpTimeOutTxt.getText());
					// TCP and UDP share the range 300–86400, unlike the idle timeout, which starts
					// at 60.
					if (val < 300 || val > 86400) {
						MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "NAT",
								"TCP Timeout: value must be in between 300 and 86400.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "NAT",
							"TCP Timeout: value must be in between 300 and 86400.");
					return;
				}
				
				try {
					int val = Integer.parseInt(snMspsNatv2UdpTimeOutTxt.getText());
					if (val < 300 || val > 86400) {
						MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "NAT",
								"UDP Timeout: value must be in between 300 and 86400.");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "NAT",
							"UDP Timeout: value must be in between 300 and 86400.");
					return;
				}

				// Built on the UI thread before the worker starts, because SWT throws an invalid
				// thread access error when widgets are read from another thread.
				final HashMap<String, String> dataNat = new HashMap<String, String>();
				dataNat.put(snMspsNatv2EnabledStatusBt.getData("OID").toString(), "i"+(snMspsNatv2EnabledStatusBt.getSelection()?"1":"2"));
				dataNat.put(snMspsNatv2IdleTimeOutTxt.getData("OID").toString(), "i"+snMspsNatv2IdleTimeOutTxt.getText());
				dataNat.put(snMspsNatv2TcpTimeOutTxt.getData("OID").toString(), "i"+snMspsNatv2TcpTimeOutTxt.getText());
				dataNat.put(snMspsNatv2UdpTimeOutTxt.getData("OID").toString(), "i"+snMspsNatv2UdpTimeOutTxt.getText());
				// start() runs the set off the UI thread. The dialog closes right after, so
				// results are reported through events and a message box on the main display rather
				// than this shell.
				new Thread(new Runnable() {
					public void run() {
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							// A user event with the current user name is logged before the set is
							// sent, whatever its outcome.
							GuiDisplay.getDisplayInstance().syncExec(
									new Runnable() {
										public void run() {
											com.selvevio.eventManager.EventManager
													.getEventManager()
													.userDeviceEvent(
															com.selvevio.eventManager.EventManager
																	.getCurrentUserName(),
															device,
															7,
															appLogic.bundle
																	.getString("msg.txt26_1")+" [NAT]",false);
										}
									});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
								device);
						// All four values go in one request, so a single result covers the whole
						// group.
						boolean test = sender.setSELVEVIODeviceData(
								dataNat, device.getSnmpVersionNo());

						if (test) {
							// update data
							Iterator<String> oids = dataNat.keySet()
									.iterator();
							// Strips the type letter before storing. Keys missing from the map are
							// not added, so a timeout that was shown with its fallback value stays
							// missing after success.
							while (oids.hasNext()) {
								String oid = oids.next();
								if (device.getDeviceHashMapDataSNMP()
										.containsKey(oid))
									device.getDeviceHashMapDataSNMP()
											.put(oid,
													dataNat.get(oid)
															.substring(1));
							}
						}

						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance()
									.syncExec(new Runnable() {
										public void run() {
											if (testFin) {
												com.selvevio.eventManager.EventManager
														.getEventManager()
														.deviceEvent(
																device,
																8,
																appLogic.bundle
																		.getString("msg.txt37")
																		+ " "
																		+ appLogic.bundle
																				.getString("msg.txt40") +
																				" [NAT]",
																false);
											} else {
												com.selvevio.eventManager.EventManager
														.getEventManager()
														.deviceEvent(
																device,
																9,
																appLogic.bundle
																		.getString("msg.txt37")
																		+ " "
																		+ appLogic.bundle
																				.getString("msg.txt41") +
																				" [NAT]",
																false);
												
												// Uses the active shell, because this dialog is
												// already closed when the result arrives.
												MsgBox.displayBox(
														GuiDisplay
																.getDisplayInstance()
																.getActiveShell(),
														SWT.ICON_ERROR | SWT.OK,
														"NAT"
																+ device.getDeviceAddress(),
														"Changes not applied");
											}
										}
									});
						}
					}
				}).start();
				
				// Closes without waiting for the set; the worker keeps its own copies of the
				// values.
				shell.close();
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		// close
		Button btClose = new Button(cmp, SWT.PUSH);
		btClose.setText(appLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.END, GridData.CENTER, false,
				false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Closing drops any unapplied global edits. Set, Create and Delete have already
				// written their changes.
				shell.close();
			}
		});

		// open shell
		shell.setLayout(shellLayout);
		// pack sizes the shell to fit all groups once the layout is installed.
		shell.pack();
		shell.open();
		// event loop for shell
		while (!shell.isDisposed()) {
			// This nested loop keeps displayConfigWindow blocked until the dialog is disposed,
			// sleeping whenever there are no events to dispatch.
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
