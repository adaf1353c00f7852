/*
 * Builds a modal SWT dialog for viewing and editing per-port bandwidth settings on a desktop
 * switch. Each setting group (ingress, storm, egress) has an enable flag and a rate, and the
 * dialog's initial values come from the device's SNMP string map. On Apply, every rate field must
 * be an integer from 0 to 1000. The values are then packed into one OID-to-value map per port and
 * sent from a background thread through DeviceGetSetDataSNMP. Only when every port's set succeeds
 * are the applied values written back into the device's SNMP map, under the same keys the dialog
 * reads. Events are logged on the UI thread before and after sending.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; all state lives in locals of one method call, so each call builds an
 * independent dialog.
 */
public class SwitchDeskBandwidthSettingsWindow {

	public SwitchDeskBandwidthSettingsWindow() {

	}

	/**
	 * Blocks the caller until the dialog is disposed, by running its own event loop. The parent
	 * shell is used for the dialog's position and icon.
	 */
	public void displayGbEDeskSwitchBandwidthSettings(final Shell parentShell,
			final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("info.txt351") + " - "
				+ device.getDeviceAddress());
		// Places the dialog near the parent's horizontal centre, 20 pixels below its top edge; for
		// example, a parent at x=200 and 800 wide gives x = 200 + 400 - 100 = 500.
		sh.setLocation(
				parentShell.getLocation().x + parentShell.getSize().x / 2
						- 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;

		// First group
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		// Seven columns match the seven header labels and the seven widgets added per port: a
		// label, then three checkbox/text pairs. Each port therefore fills exactly one row, so
		// changing either count breaks the grid alignment.
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);

		// The header row, filled in the same left-to-right order as the widgets in each port row.
		String[] labels = new String[] { al.bundle.getString("info.txt69"),
				al.bundle.getString("info.txt551") + " - "
						+ al.bundle.getString("info.txt355_1"),
				al.bundle.getString("info.txt551") + " - "
						+ al.bundle.getString("info.txt355_2"),
				al.bundle.getString("info.txt353") + " - "
						+ al.bundle.getString("info.txt355_1"),
				al.bundle.getString("info.txt353") + " - "
						+ al.bundle.getString("info.txt355_2"),
				al.bundle.getString("info.txt552") + " - "
						+ al.bundle.getString("info.txt355_1"),
				al.bundle.getString("info.txt552") + " - "
						+ al.bundle.getString("info.txt355_2") };
		GridData grpGd;
		Label l;
		for (int i = 0; i < labels.length; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(grpGd);
		}

		// Line
		grpGd = new GridData();
		// Spanning all seven columns makes the separator take a whole row, so the first port row
		// starts in column one.
		grpGd.horizontalSpan = 7;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(grpGd);

		// Falls back to 8 rows when the SNMP map is null, has no port-count key, or holds text
		// that is not an integer; the NumberFormatException is swallowed for that last case.
		int portCount = 8;
		try {
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mPortStatusNumber.0"))
				portCount = Integer.parseInt(device.getDeviceHashMapDataSNMP()
						.get("ms453522mPortStatusNumber.0"));
		} catch (NumberFormatException e2) {
		}

		// Final copies so the anonymous Apply listener can read the count and the widget arrays
		// after this method has moved on.
		final int portCountFin = portCount;
		// Arrays are indexed by zero-based port, while SNMP keys use port + 1; port 0 reads keys
		// ending in ".1".
		final Button[] btStateIng = new Button[portCount];
		final Text[] txtRateIng = new Text[portCount];
		final Button[] btStateStr = new Button[portCount];
		final Text[] txtRateStr = new Text[portCount];
		final Button[] btStateEgr = new Button[portCount];
		final Text[] txtRateEgr = new Text[portCount];
		for (int port = 0; port < portCount; port++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setLayoutData(grpGd);
			// The row label shows the index value stored for that port and stays blank when the
			// key is missing.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfIndex." + (port + 1)))
				l.setText(device.getDeviceHashMapDataSNMP().get(
						"ms453522mBandwidthConfIndex." + (port + 1)));

			grpGd = new GridData();
			btStateIng[port] = new Button(grp, SWT.CHECK);
			btStateIng[port].setLayoutData(grpGd);
			btStateIng[port].setText(al.bundle.getString("global.enable"));
			// The checkbox starts selected only when the stored value is exactly "1"; any other
			// value, or a missing key, leaves it unchecked.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfIngressState." + (port + 1))
					&& (device.getDeviceHashMapDataSNMP()
							.get("ms453522mBandwidthConfIngressState."
									+ (port + 1))).equals("1"))
				btStateIng[port].setSelection(true);
			grpGd = new GridData();
			// Rate fields get a fixed 50-pixel width hint so the seven columns stay compact.
			grpGd.widthHint = 50;
			txtRateIng[port] = new Text(grp, SWT.BORDER);
			txtRateIng[port].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfIngressBW." + (port + 1)))
				txtRateIng[port].setText(device.getDeviceHashMapDataSNMP().get(
						"ms453522mBandwidthConfIngressBW." + (port + 1)));

			grpGd = new GridData();
			btStateStr[port] = new Button(grp, SWT.CHECK);
			btStateStr[port].setLayoutData(grpGd);
			btStateStr[port].setText(al.bundle.getString("global.enable"));
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfStormState." + (port + 1))
					&& (device.getDeviceHashMapDataSNMP()
							.get("ms453522mBandwidthConfStormState."
									+ (port + 1))).equals("1"))
				btStateStr[port].setSelection(true);
			grpGd = new GridData();
			grpGd.widthHint = 50;
			txtRateStr[port] = new Text(grp, SWT.BORDER);
			txtRateStr[port].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfStormBW." + (port + 1)))
				txtRateStr[port].setText(device.getDeviceHashMapDataSNMP().get(
						"ms453522mBandwidthConfStormBW." + (port + 1)));

			grpGd = new GridData();
			btStateEgr[port] = new Button(grp, SWT.CHECK);
			btStateEgr[port].setLayoutData(grpGd);
			btStateEgr[port].setText(al.bundle.getString("global.enable"));
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfEgressState." + (port + 1))
					&& (device.getDeviceHashMapDataSNMP()
							.get("ms453522mBandwidthConfEgressState."
									+ (port + 1))).equals("1"))
				btStateEgr[port].setSelection(true);
			grpGd = new GridData();
			grpGd.widthHint = 50;
			txtRateEgr[port] = new Text(grp, SWT.BORDER);
			txtRateEgr[port].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"ms453522mBandwidthConfEgressBW." + (port + 1)))
				txtRateEgr[port].setText(device.getDeviceHashMapDataSNMP().get(
						"ms453522mBandwidthConfEgressBW." + (port + 1)));
		}

		// Button group
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Checks all three rate fields of every port before anything is sent; the first
				// bad field stops the scan.
				boolean testData = true;
				int rate;
				for (int i = 0; i < portCountFin; i++) {
					try {
						rate = Integer.parseInt(txtRateIng[i].getText());
						// The range is inclusive, so "0" and "1000" pass while "-1" or "1001"
						// fail. Empty or non-numeric text throws NumberFormatException, which the
						// catch below turns into a failure.
						if (rate > 1000 || rate < 0) {
							testData = false;
							break;
						}
						rate = Integer.parseInt(txtRateStr[i].getText());
						if (rate > 1000 || rate < 0) {
							testData = false;
							break;
						}
						rate = Integer.parseInt(txtRateEgr[i].getText());
						if (rate > 1000 || rate < 0) {
							testData = false;
							break;
						}
					} catch (NumberFormatException e1) {
						testData = false;
						break;
					}
				}
				if (testData) {
					// One map per port, with list index equal to port index; the write-back below
					// depends on that when it calls dataMain.get(i).
					final ArrayList<HashMap<String, String>> dataMain = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> data;
					for (int i = 0; i < portCountFin; i++) {
						data = new HashMap<String, String>();
						// Each value is the letter "i" followed by the number: a checked box gives
						// "i1", an unchecked one "i0", and a rate of "250" gives "i250". The
						// next-to-last OID component selects the field: 2 ingress state, 3 ingress
						// rate, 4 storm state, 5 storm rate, 6 egress state, 7 egress rate. The
						// port number is the suffix.
						if (btStateIng[i].getSelection())
							data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.2."
									+ (i + 1), "i" + "1");
						else
							data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.2."
									+ (i + 1), "i" + "0");
						data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.3."
								+ (i + 1), "i" + txtRateIng[i].getText());
						if (btStateStr[i].getSelection())
							data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.4."
									+ (i + 1), "i" + "1");
						else
							data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.4."
									+ (i + 1), "i" + "0");
						data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.5."
								+ (i + 1), "i" + txtRateStr[i].getText());
						if (btStateEgr[i].getSelection())
							data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.6."
									+ (i + 1), "i" + "1");
						else
							data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.6."
									+ (i + 1), "i" + "0");
						data.put(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.7."
								+ (i + 1), "i" + txtRateEgr[i].getText());
						dataMain.add(data);
					}
					// SNMP sets run off the UI thread so the dialog does not freeze. The dialog
					// closes right after the thread starts, so the result is reported only through
					// events.
					new Thread(new Runnable() {
						public void run() {
							// syncExec runs the logging on the UI thread and waits for it; it is
							// skipped if the display is already disposed.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
												EventManager
														.getEventManager()
														.userDeviceEvent(
																EventManager
																		.getCurrentUserName(),
																device,
																7,
																al.bundle
																		.getString("msg.txt36")
																		+ "["
																		+ al.bundle
																				.getString("info.txt351")
																		+ "]",
																false);
											}
										});
							boolean test = true;
							// Sends each port's map in a separate call and stops at the first call
							// that returns false. Ports sent before the failure are not rolled
							// back here.
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
									device);
							for (int i = 0; i < dataMain.size(); i++) {
								test = sender.setSELVEVIODeviceData(
										dataMain.get(i), 1);
								if (!test)
									break;
							}
							// The cached map is updated only when every port succeeded. After a
							// partial failure it keeps its old values, even for ports whose set
							// went through.
							if (test) {
								for (int i = 0; i < portCountFin; i++) {
									// substring(1) strips the leading "i", so the map holds
									// "1"/"0" and plain rates such as "250", the same format the
									// dialog reads when it is next opened.
									device.getDeviceHashMapDataSNMP().put(
											"ms453522mBandwidthConfIngressState."
													+ (i + 1),
											dataMain.get(i)
													.get(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.2."
															+ (i + 1))
													.substring(1));
									device.getDeviceHashMapDataSNMP().put(
											"ms453522mBandwidthConfIngressBW."
													+ (i + 1),
											dataMain.get(i)
													.get(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.3."
															+ (i + 1))
													.substring(1));
									device.getDeviceHashMapDataSNMP().put(
											"ms453522mBandwidthConfStormState."
													+ (i + 1),
											dataMain.get(i)
													.get(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.4."
															+ (i + 1))
													.substring(1));
									device.getDeviceHashMapDataSNMP().put(
											"ms453522mBandwidthConfStormBW."
													+ (i + 1),
											dataMain.get(i)
													.get(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.5."
															+ (i + 1))
													.substring(1));
									device.getDeviceHashMapDataSNMP().put(
											"ms453522mBandwidthConfEgressState."
													+ (i + 1),
											dataMain.get(i)
													.get(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.6."
															+ (i + 1))
													.substring(1));
									device.getDeviceHashMapDataSNMP().put(
											"ms453522mBandwidthConfEgressBW."
													+ (i + 1),
											dataMain.get(i)
													.get(".1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1.7."
															+ (i + 1))
													.substring(1));
								}
							}
							// Final copy so the UI-thread runnable can read the outcome.
							final boolean testFin = test;
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
												// Logs a success message or a failure message, each
												// with its own event code, depending on whether all
												// sets succeeded.
												if (testFin)
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	8,
																	al.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ al.bundle
																					.getString("msg.txt40")
																			+ "["
																			+ al.bundle
																					.getString("info.txt351")
																			+ "]",
																	false);
												else
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	9,
																	al.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ al.bundle
																					.getString("msg.txt41")
																			+ "["
																			+ al.bundle
																					.getString("info.txt351")
																			+ "]",
																	false);
											}
										});
						}
					}).start();
					// Closing disposes the shell and ends the event loop below. The worker thread
					// keeps running on the captured device and dataMain.
					sh.close();
				} else {
					// On invalid input the dialog stays open with the entries unchanged, so the
					// user can correct them.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182")
							+ " 0 < rate < 1000");
					mb.open();
				}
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
				// Closes without validating or sending, so any edits are discarded.
				sh.close();
			}
		});

		// The layout is set after all children exist; pack then sizes the shell to fit every port
		// row.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// A local modal event loop, which keeps this method from returning while the dialog is
		// open.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
