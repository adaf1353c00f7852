/*
 * Shows a modal dialog that edits a switch's port mirroring setup: a mode, an analysis port and a
 * monitored port, each chosen from a read-only combo. The combos are prefilled from the device's
 * cached SNMP values, where a stored number n maps to combo index n - 1. Apply builds an
 * OID-to-value map, closes the dialog, and runs the SNMP set on a background thread. That thread
 * copies the written values back into the device cache only on success, and posts start and result
 * events through the display thread. The caller stays blocked in a dispatch loop until the shell
 * is disposed.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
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
 * 
 *         This window provides all user functionalities and settings for
 *         localport mirroring features for the expert mib of an
 *         Modular3Switch-device.
 * 
 * content
 * <ul>
 * <li>displayExpertSwitchPortMirrorWindow(Shell, DeviceObject)</li>
 * </ul>
 * 
 */
public class Modular3SwitchWindowPortMirrorSettings {

	/**
	 * This method is responsible for handling expert settings of the Modular3Switch
	 * 
	 * @param parentShell
	 * @param device
	 */
	public void displayExpertSwitchPortMirrorWindow(Shell parentShell,
			final DeviceObject device) {
		// Fetched once so the listeners and the background thread can read localized button and
		// message strings from its bundle.
		final ApplicationLogic al = ApplicationLogic
				.getApplicationLogicInstance();

		// Define and draw Editor Window
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		sh.setText("Port mirroring - " + device.getDeviceAddress());
		// Places the dialog near the parent's top centre: for a parent at x=200 with width 800, x
		// = 200 + 400 - 100 = 500, and y is 20 below the parent's top.
		sh.setLocation(parentShell.getLocation().x
				+ (parentShell.getSize().x / 2) - 100, parentShell
				.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		// The first group holds label/combo pairs in two columns; its layout grpGl is only
		// attached at the end of the group's setup.
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		GridData grpGd = new GridData();
		Label l = null;
		l = new Label(grp, SWT.NONE);
		l.setText("Mode");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		Combo cbMode;
		// Item order fixes the value mapping: index 0..3 corresponds to device value 1..4, so
		// "Both RX/TX" is sent and cached as 4.
		cbMode = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
		cbMode.add("Disabled");
		cbMode.add("RX");
		cbMode.add("TX");
		cbMode.add("Both RX/TX");
		cbMode.setLayoutData(grpGd);
		// Prefills the mode only when a cache exists and holds the key; a non-numeric value falls
		// back to "Disabled". An index outside 0..3 is ignored by Combo.select, which leaves the
		// combo with no selection.
		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP()
						.containsKey("swPortMirrorStatus.0"))) {
			try {
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(
						"swPortMirrorStatus.0"));
				cbMode.select(x - 1);
			} catch (NumberFormatException e) {
				cbMode.select(0);
			}
		}

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Analysis port");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		Combo cbAnalisis = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
		// Builds 26 port names in groups of eight: i=0 gives Port.1-1, i=8 gives Port.2-1, and
		// i=25 gives Port.4-2 (25/8+1=4, 25%8+1=2).
		for (int i = 0; i < 26; i++) {
			cbAnalisis.add("Port." + (i / 8 + 1) + "-" + (i % 8 + 1));
		}
		cbAnalisis.setLayoutData(grpGd);
		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP()
						.containsKey("swPortMirrorAnlysisPort.0"))) {
			try {
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(
						"swPortMirrorAnlysisPort.0"));
				// A cached value of 1 selects Port.1-1, and 10 selects Port.2-2.
				cbAnalisis.select(x - 1);
			} catch (NumberFormatException e) {
				cbAnalisis.select(0);
			}
		}

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Monitored port");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		Combo cbMonitored = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
		for (int i = 0; i < 26; i++) {
			cbMonitored.add("Port." + (i / 8 + 1) + "-" + (i % 8 + 1));
		}
		cbMonitored.setLayoutData(grpGd);
		if ((device.getDeviceHashMapDataSNMP() != null)
				&& (device.getDeviceHashMapDataSNMP()
						.containsKey("swPortMirrorMonitoredPort.0"))) {
			try {
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(
						"swPortMirrorMonitoredPort.0"));
				cbMonitored.select(x - 1);
			} catch (NumberFormatException e) {
				cbMonitored.select(0);
			}
		}

		grp.setLayout(grpGl);
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		// The second group holds the two buttons in equal-width columns, below the settings.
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
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The values are read from the combos here, on the GUI thread and before
				// sh.close(), because the widgets are disposed once the dialog closes and the
				// background thread only ever sees this map.
				final HashMap<String, String> data = new HashMap<String, String>();
				data.put(".1.3.6.1.4.1.3181.16.1.2.4.1.0", "i"
						+ (cbMode.getSelectionIndex() + 1));
				// When the mode is "Disabled" (index 0), only the status value is written; the
				// port entries are left out of the map, so their cached values also stay
				// unchanged.
				if (cbMode.getSelectionIndex() != 0) {
					data.put(".1.3.6.1.4.1.3181.16.1.2.4.2.0", "i"
							+ (cbAnalisis.getSelectionIndex() + 1));
					data.put(".1.3.6.1.4.1.3181.16.1.2.4.3.0", "i"
							+ (cbMonitored.getSelectionIndex() + 1));
				}

				// The SNMP set runs off the GUI thread so the UI keeps responding. The dialog
				// closes without waiting for the outcome, which is reported through events only.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Skips posting when the display is already disposed, since syncExec on a
						// disposed display throws; syncExec itself blocks this thread until the
						// event has run.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							// Report the start of the change on the GUI thread
							GuiDisplay.getDisplayInstance().syncExec(
									new Runnable() {
										public void run() {
											EventManager.getEventManager()
													.userDeviceEvent(
															EventManager
																	.getCurrentUserName(),
															device,
															7,
															al.bundle
																	.getString("msg.txt36")
																	+ " [Port Mirroring]",
															false);
										}
									});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
								device);
						// Sends the whole map in one call; the returned flag decides both the
						// cache update and which result event follows.
						boolean test = sender
								.setSELVEVIODeviceData(data, 1);
						// Each value carries a one-character prefix, which substring(1) strips
						// before caching, so "i3" is stored as "3"; that is the form the prefill
						// code parses.
						if (test) {
							if (data.containsKey(".1.3.6.1.4.1.3181.16.1.2.4.1.0"))
								device.getDeviceHashMapDataSNMP().put(
										"swPortMirrorStatus.0",
										data.get(
												".1.3.6.1.4.1.3181.16.1.2.4.1.0")
												.substring(1));
							if (data.containsKey(".1.3.6.1.4.1.3181.16.1.2.4.2.0"))
								device.getDeviceHashMapDataSNMP().put(
										"swPortMirrorAnlysisPort.0",
										data.get(
												".1.3.6.1.4.1.3181.16.1.2.4.2.0")
												.substring(1));
							if (data.containsKey(".1.3.6.1.4.1.3181.16.1.2.4.3.0"))
								device.getDeviceHashMapDataSNMP().put(
										"swPortMirrorMonitoredPort.0",
										data.get(
												".1.3.6.1.4.1.3181.16.1.2.4.3.0")
												.substring(1));
						}

						// Copied into a final local so the inner runnable can read the outcome.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							// Report the result on the GUI thread
							GuiDisplay.getDisplayInstance().syncExec(
									new Runnable() {
										public void run() {
											// Success is reported with event code 8 and message
											// txt40, failure with code 9 and txt41.
											if (testFin) {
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
																		+ " [Port Mirroring]",
																false);
											} else {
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
																		+ " [Port Mirroring]",
																false);
											}
										}
									});
						}
					}
				}).start();
				// Closes right after starting the thread; the thread works only from the map and
				// the device, never from widgets.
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

		// Open the window and block main window until it is closed
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Runs a local event loop so this method returns only after the dialog is disposed, either
		// by Apply, Close, or the window trim.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
