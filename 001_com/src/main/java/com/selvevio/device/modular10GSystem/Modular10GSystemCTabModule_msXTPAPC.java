/*
 * Builds the detail view for the module in one chassis slot as an SWT ExpandBar placed in a tab.
 * It adds alarm, monitoring, maintenance and configuration sections in that order. Each section
 * reads the device's cached SNMP map, whose keys are "slot", the slot number, an underscore and an
 * OID, so every display is a snapshot taken when the tab is built. Apply buttons gather values
 * into a map keyed by the bare OID. A worker thread then selects the board, sends the values,
 * updates the cached map on success and reports the outcome through EventManager on the UI thread.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no per-module state besides al, so one instance can build several tabs; each
 * createModuleDetails call makes a new widget tree.
 */
public class Modular10GSystemCTabModule_msXTPAPC {

	/**
	 * Shared application singleton: its bundle supplies the localized texts, and nmpClientMode
	 * together with the login status decides whether the apply buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * createModuleDetails
	 * 
	 * @param moduleTabFolder
	 * @param tiModule
	 * @param device
	 * @param slotNo
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder,
			final CTabItem tiModule, final DeviceObject device, final int slotNo) {
		// define ExpandBar
		final ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		// Each section builder below appends one ExpandItem to this bar, so the call order fixes
		// the order of sections on screen; the bar becomes the tab's control only after all four
		// are built.
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		/**
		 * NODE alarms
		 */
		createAlarms(expandBar, device, slotNo);
		/**
		 * NODE Performance
		 */
		createMonitoring(expandBar, device, slotNo);
		/**
		 * NODE Control
		 */
		createMaintenance(tiModule, expandBar, device, slotNo);
		/**
		 * NODE Configuration
		 */
		createConfiguration(tiModule, expandBar, device, slotNo);
		// set ExpandBar to CTabFolder Item
		tiModule.setControl(expandBar);
	}// createModuleDetails

	/**
	 * Shows each alarm as a text label followed by a colour swatch. A cached value of "1" paints
	 * the swatch light green and "2" light red; any other value leaves it unpainted, and a missing
	 * map or key puts the info.txt67 text in its place. Each group has four columns and each alarm
	 * fills two cells, so two alarms share a row.
	 */
	private void createAlarms(ExpandBar expandBar, final DeviceObject device,
			int slotNo) {
		// ********************************** DEFINE ALARMS COMPOSITE
		/**
		 * create composite
		 */
		Composite composite = new Composite(expandBar, SWT.BORDER);
		// The outer layout stacks the groups vertically; gd makes each group stretch across the
		// full width.
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		int i;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Laser 1");
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		// labelsLoc and keysLoc are parallel arrays: index i names the alarm whose cached value is
		// stored under key i, so both arrays must change together.
		String[] labelsLoc = { "Stuff. Wavelength 1 Fail",
				"Stuff. Wavelength 1 TEC Fail",
				"Stuff. Wavelength 1 Not Ready",
				"Stuff. Wavelength 1 Out Of Service", };
		// Each key is "slot" + slotNo + "_" + OID; for slotNo 3 it begins "slot3_.1.3.6.1.4.1.",
		// the form used to look up per-slot values in the device map.
		String[] keysLoc = {
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.2.2.16.1.0",// Stuff. Wavelength 1 Fail[1,2]
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.2.2.16.2.0",// Stuff. Wavelength1 TEC Fail[1,2]
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.2.3.8.2.0",// Stuff. WavelengthMonitorFailure1[1,2]
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.2.3.8.6.0",// Stuff. Wavelength Monitor LevelFailure[1,2]
		};
		for (i = 0; i < labelsLoc.length; i++) {
			GridData localGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labelsLoc[i]);
			l.setLayoutData(localGd);
			localGd = new GridData();
			// A fixed width of 17 keeps the swatch visible even though the label has no text when
			// a value is present.
			localGd.widthHint = 17;
			l = new Label(grp, SWT.NONE);
			// Both the map and the key are checked, so a device that has not been polled yet, or a
			// value missing for this slot, shows the placeholder text instead of throwing.
			if ((device.getDeviceHashMapDataSNMP() != null)
					&& (device.getDeviceHashMapDataSNMP().get(keysLoc[i]) != null)) {
				if (device.getDeviceHashMapDataSNMP().get(keysLoc[i]).equals(
						"1")) {
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if (device.getDeviceHashMapDataSNMP().get(keysLoc[i])
						.equals("2")) {
					l.setBackground(GuiApplicationMain.cPastelLightRed);
				}
			} else {
				l.setText(al.bundle.getString("info.txt67"));
			}
			l.setLayoutData(localGd);
		}// for
		/**
		 * other
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);
		String[] labelsOth = { "Loss Of Input Signal", "Fuse A Fail",
				"Fuse B Fail", };
		// Same parallel-array rule as the laser group: three labels and three keys, matched by
		// index.
		String[] keysOth = {
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.1.2.64.16.0",// Loss Of Input Signal[1,2]
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.1.3.0.15.0",// Fuse A Fail[1,2]
				"slot" + slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.2.1.3.0.16.0",// Fuse B Fail[1,2]
		};
		for (i = 0; i < labelsOth.length; i++) {
			GridData localGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labelsOth[i]);
			l.setLayoutData(localGd);
			localGd = new GridData();
			localGd.widthHint = 17;
			l = new Label(grp, SWT.NONE);
			if ((device.getDeviceHashMapDataSNMP() != null)
					&& (device.getDeviceHashMapDataSNMP().get(keysOth[i]) != null)) {
				if (device.getDeviceHashMapDataSNMP().get(keysOth[i])
						.equals("1")) {
					// 1=good
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if (device.getDeviceHashMapDataSNMP().get(keysOth[i])
						.equals("2")) {
					l.setBackground(GuiApplicationMain.cPastelLightRed);
				}
			} else {
				l.setText(al.bundle.getString("info.txt67"));
			}
			l.setLayoutData(localGd);
		}// for

		final ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		// The height is measured only after all rows exist; measuring earlier would size the item
		// for an empty composite and clip the rows.
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}

	/**
	 * Shows measured values as blue text, two label/value pairs per row. Each raw cached value
	 * goes through SelvevioMibDataResolver.G10DataResolver to produce the displayed text, and a
	 * missing map or key shows the info.txt67 placeholder.
	 */
	private void createMonitoring(ExpandBar expandBar,
			final DeviceObject device, int slotNo) {
		int i;
		// ********************************** DEFINE Monitoring COMPOSITE
		/**
		 * create composite
		 */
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
		gd.horizontalAlignment = SWT.FILL;

		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Laser 1");
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		String[] labelsLocM = { "Stuff. Wavelength 1 Temp. Reg. Volt",
				"Stuff. Wavelength 1 TEC. Voltage", };
		String[] keysLocM = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.3.2.17.0",// Stuff. Wavelength1 Laser Temp. Reg.Volt
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.3.2.18.0",// Stuff. Wavelength1 TEC. Voltage
		};
		for (i = 0; i < labelsLocM.length; i++) {
			// An empty key skips both the name and the value cell together, which keeps the
			// four-column grid aligned.
			if (!keysLocM[i].equals("")) {
				GridData localGd = new GridData();
				Label l = new Label(grp, SWT.NONE);
				l.setText(labelsLocM[i]);
				l.setLayoutData(localGd);
				localGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(
						SWT.COLOR_BLUE));
				if ((device.getDeviceHashMapDataSNMP() != null)
						&& (device.getDeviceHashMapDataSNMP().get(keysLocM[i]) != null)) {
					// The resolver receives both the raw value and its full key, including the
					// slot prefix.
					l.setText(SelvevioMibDataResolver.G10DataResolver(device
							.getDeviceHashMapDataSNMP().get(keysLocM[i]),
							keysLocM[i]));
				} else {
					l.setText(al.bundle.getString("info.txt67"));
				}
				l.setLayoutData(localGd);
			}
		}// for
		/**
		 * other
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Other");
		grp.setLayoutData(gd);
		localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		String[] labelsOther = { "Module Input Power [dBm]",
				"Module Temperature [C]", "Module Voltage [V]", };
		// The units appear only in the label text; the value column shows whatever the resolver
		// returns for each key.
		String[] keysOther = { "slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + ".42.3.1.64.0",// Module Input Power [dBm]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.3.1.67.0",// Module Temperature [C]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.3.1.68.0",// Module Voltage [V]
		};
		for (i = 0; i < labelsOther.length; i++) {
			if (!keysOther[i].equals("")) {
				GridData localGd = new GridData();
				Label l = new Label(grp, SWT.NONE);
				l.setText(labelsOther[i]);
				l.setLayoutData(localGd);
				localGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(
						SWT.COLOR_BLUE));
				if ((device.getDeviceHashMapDataSNMP() != null)
						&& (device.getDeviceHashMapDataSNMP().get(keysOther[i]) != null)) {
					l.setText(SelvevioMibDataResolver.G10DataResolver(device
							.getDeviceHashMapDataSNMP().get(keysOther[i]),
							keysOther[i]));
				} else {
					l.setText(al.bundle.getString("info.txt67"));
				}
				l.setLayoutData(localGd);
			}
		}// for

		final ExpandItem mesItem = new ExpandItem(expandBar, SWT.NONE);
		mesItem.setText(al.bundle.getString("info.txt88"));
		mesItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		mesItem.setControl(composite);
	}

	/**
	 * maintenance
	 * 
	 * @param tiModule
	 * @param expandBar
	 * @param device
	 * @param slotNo
	 */
	private void createMaintenance(final CTabItem tiModule,
			ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// ********************************** DEFINE MAINTENANCE COMPOSITE
		/**
		 * create composite
		 */
		Composite composite = new Composite(expandBar, SWT.BORDER);
		// Builds two groups. The first holds a laser shutdown check box applied by one shared
		// button; the second holds five one-shot commands, each with its own apply button. Both
		// paths select the board for slotNo before any write and run the SNMP calls on a worker
		// thread.
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		int i;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76") + " "
				+ al.bundle.getString("info.txt89"));
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		// The check box starts ticked when the cached shutdown value is "2". On apply, a ticked
		// box sends "i2" and a clear one sends "i1", so the value sent is a letter prefix plus the
		// same code the display reads.
		String[] labelsLocC = { "Stuff. Wavelength 1 Laser shutdown" };
		String[] keysLocC = { "slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid
				+ ".42.6.2.16.1.0" };// Stuff. Wavelength 1 Laser shutdown
		// The buttons are kept in an array indexed like keysLocC so the apply listener can read
		// each box later; setData also tags each box with its full key.
		final Button[] btLocC = new Button[2];
		for (i = 0; i < labelsLocC.length; i++) {
			GridData localGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labelsLocC[i]);
			l.setLayoutData(localGd);
			localGd = new GridData();
			btLocC[i] = new Button(grp, SWT.CHECK);
			btLocC[i].setLayoutData(localGd);
			btLocC[i].setData("oid", keysLocC[i]);
			if ((device.getDeviceHashMapDataSNMP() != null)
					&& (device.getDeviceHashMapDataSNMP().get(keysLocC[i]) != null)) {
				if (device.getDeviceHashMapDataSNMP().get(keysLocC[i])
						.equals("2")) {
					btLocC[i].setSelection(true);
				}
			}
		}// for
		/**
		 * button "apply"
		 */
		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalSpan = 4;
		localGd.horizontalAlignment = GridData.CENTER;
		Button btApplyLoc = new Button(grp, SWT.PUSH);
		btApplyLoc.setText(al.bundle.getString("global.buttonApply"));
		// Runs on the UI thread: it logs the request and reads every check box into data, then
		// hands the network work to a new thread so the window stays responsive.
		btApplyLoc.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// The tab text is read here, on the UI thread, because the worker thread below
				// still needs it for its event messages.
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(),
						device,
						7,
						al.bundle.getString("msg.txt36") + " ["
								+ al.bundle.getString("msg.txt12") + " - "
								+ tiModuleString + "]", false);
				/**
				 * Setting data to sending HashMap en mass
				 */
				final HashMap<String, String> data = new HashMap<String, String>();
				// Keys are sent without the slot prefix. The substring after the first underscore
				// turns "slot3_.1.3..." into ".1.3...", and the slot travels separately through
				// set10GSystemSelectedBoardNo.
				for (int i = 0; i < keysLocC.length; i++) {
					if (btLocC[i].getSelection()) {
						data.put(keysLocC[i]
								.substring(keysLocC[i].indexOf("_") + 1), "i2");
					} else {
						data.put(keysLocC[i]
								.substring(keysLocC[i].indexOf("_") + 1), "i1");
					}
				}// for i

				// create anonymous thread to prevent main gui thread
				// doing longrunning operations
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						/**
						 * Sending data block
						 */
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						// Board selection must succeed before any value is sent; if it fails,
						// nothing is written and only the failure event with code 9 is raised.
						if (test) {
							boolean testSet = setter
									.setSELVEVIODeviceData(data, 2);
							/**
							 * Refreshing data in local hashmap of device
							 */
							if (testSet) {
								// On success the cached map is updated from the worker thread,
								// storing the sent value minus its first letter; for example "i2"
								// becomes "2", which a rebuilt tab shows as ticked.
								for (int i = 0; i < keysLocC.length; i++) {
									device.getDeviceHashMapDataSNMP()
											.put(keysLocC[i],
													data.get(
															keysLocC[i]
																	.substring(keysLocC[i]
																			.indexOf("_") + 1))
															.substring(1));
								}
							}
							// Events are posted through syncExec so EventManager runs on the UI
							// thread. The disposed check keeps the worker from calling into a
							// display that closed while the send was running.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
												/**
												 * raise eventManager event
												 */
												if (testSet) {
													// Code 8 is passed after a successful send and 9
													// after a failed one; both messages name the tab
													// text captured earlier.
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
																			+ " ["
																			+ al.bundle
																					.getString("msg.txt12")
																			+ " - "
																			+ tiModuleString
																			+ "]",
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
																			+ " ["
																			+ al.bundle
																					.getString("msg.txt12")
																			+ " - "
																			+ tiModuleString
																			+ "]",
																	false);
												}
											}// run
										});// syncExec
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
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
																		+ " ["
																		+ al.bundle
																				.getString("msg.txt12")
																		+ " - "
																		+ tiModuleString
																		+ "]",
																false);
											}// run
										});
							}
						}// ifElse 1
					}// run
				});// thread
				thread.start();
			}
		});// SelectionListener
		btApplyLoc.setLayoutData(localGd);
		// The rights are read once, when the button is built; this call does not follow later
		// changes to the client edit right or the administrator login.
		btApplyLoc
				.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance()
						.getDeviceDataEditRights()
						: al.getAdminLoggedStatus());
		/**
		 * other
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt92"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);
		String[] labelsOthC = { al.bundle.getString("info.txt95"),// "Restart Laser",
				al.bundle.getString("info.txt96"),// "Autostart Enable",
				al.bundle.getString("info.txt97"),// "Monitor Reset",
				al.bundle.getString("info.txt98"),// "Submit Data To Flash",
				al.bundle.getString("info.txt99"),// "Cold Start"
		};
		// These command keys have no slot prefix, so they go into data as they are; the slot comes
		// only from the board selection.
		String[] keysOthC = { ".1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + ".42.6.1.5.2.0", // "Restart Laser",[1,2]
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
						+ ".42.6.1.5.3.0", // "Autostart Enable",[1,2]
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
						+ ".42.6.1.64.1.0", // "Monitor Reset",[1,2]
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
						+ ".42.6.1.64.2.0", // "Submit Data To Flash",[1,2]
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
						+ ".42.6.1.64.3.0", // "Cold Start",[1,2]
		};
		// idx below gives each listener its own copy of the loop index, because the listener runs
		// after the loop has finished and i has moved on.
		final Button[] btOthC = new Button[5];
		for (i = 0; i < labelsOthC.length; i++) {
			final int idx = i;
			GridData othGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labelsOthC[i]);
			l.setLayoutData(othGd);
			othGd = new GridData();
			btOthC[i] = new Button(grp, SWT.PUSH);
			btOthC[i].setLayoutData(othGd);
			btOthC[i].setText(al.bundle.getString("global.buttonApply"));
			btOthC[i].setEnabled(al.nmpClientMode ? ClientLoginManager
					.getInstance().getDeviceDataEditRights() : al
					.getAdminLoggedStatus());
			btOthC[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					final String tiModuleString = tiModule.getText();
					EventManager.getEventManager()
							.userDeviceEvent(
									EventManager.getCurrentUserName(),
									device,
									7,
									labelsOthC[idx] + " - " + tiModuleString
											+ "...", false);
					/**
					 * Setting data to sending HashMap en mass
					 */
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each command sends "i2" to its own OID only, and nothing is written back to
					// the cached map.
					data.put(keysOthC[idx], "i2");
					// create anonymous thread to prevent main gui thread
					// doing longrunning operations
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
									device);
							/**
							 * Sending data block
							 */
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							// Only a failed board selection raises an event here; the result of
							// setSELVEVIODeviceData is not checked, so a completed command
							// produces no completion event.
							if (test) {// test1
								setter.setSELVEVIODeviceData(data, 2);
							} else {
								if (!GuiDisplay.getDisplayInstance()
										.isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												public void run() {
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
																			+ labelsOthC[idx]
																			+ " - "
																			+ tiModuleString
																			+ "]",
																	false);
												}
											});
								}
							}// ifElse 1
						}// run
					});// thread
					thread.start();
				}
			});// SelectionListener
		}

		final ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		controlItem.setText(al.bundle.getString("info.txt1159"));
		controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(composite);
	}

	/**
	 * createConfiguration
	 * 
	 * @param tiModule
	 * @param expandBar
	 * @param device
	 * @param slotNo
	 */
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar,
			final DeviceObject device, final int slotNo) {
		// ********************************** DEFINE CONFIGURATION COMPOSITE
		/**
		 * create composite
		 */
		Composite composite = new Composite(expandBar, SWT.BORDER);
		// Edits the laser label, the out-of-service bit and the module output power. One apply
		// button below both groups sends all three after a confirmation dialog. The Startup group
		// uses two columns so each label sits beside its field, while the Other group uses four.
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Startup");
		grp.setLayoutData(gd);
		// set grid layout
		GridLayout cGl = new GridLayout();
		cGl.makeColumnsEqualWidth = false;
		cGl.numColumns = 2;
		cGl.horizontalSpacing = 20;
		cGl.verticalSpacing = 10;
		cGl.marginHeight = 5;
		cGl.marginWidth = 5;
		grp.setLayout(cGl);
		// config
		String[] labelsStartup = { "Laser 1 label", "Laser 1 Out Of Service" };
		String[] keysStartup = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.9.3.1.1.3.0",// Stuff. Wavelength1 Label
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".42.9.2.1.2.0",// Stuff. Wavelength1 Out Of Service
		};

		GridData cGd = new GridData();
		// "Label"
		cGd.grabExcessHorizontalSpace = false;
		Label l = new Label(grp, SWT.NONE);
		l.pack();
		l.setText(labelsStartup[0]);
		l.setLayoutData(cGd);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		cGd.horizontalAlignment = SWT.BEGINNING;
		// A width of 150 gives the label field a usable width even when the cached label is empty.
		cGd.widthHint = 150;
		final Text txtLabel = new Text(grp, SWT.BORDER);
		txtLabel.setLayoutData(cGd);
		// As in the alarm and monitoring sections, a null map leaves the fields empty, and fields
		// whose key is absent are skipped.
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().containsKey(keysStartup[0])) {
			txtLabel.setText(device.getDeviceHashMapDataSNMP().get(
					keysStartup[0]));
		}
		// Out Of Service
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		l = new Label(grp, SWT.NONE);
		l.pack();
		l.setText(labelsStartup[1]);
		l.setLayoutData(cGd);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		cGd.horizontalAlignment = SWT.BEGINNING;
		final Button btStartup = new Button(grp, SWT.CHECK);
		btStartup.setLayoutData(cGd);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().containsKey(keysStartup[1])) {
			// The map is checked for null above. The check box is ticked only when bit 0 of the
			// stored value is 1.
			if (DeviceGetSetDataSNMP.get10GBit(
					device.getDeviceHashMapDataSNMP().get(keysStartup[1]), 0) == 1) {
				btStartup.setSelection(true);
			}
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Other");
		grp.setLayoutData(gd);
		// set grid layout
		cGl = new GridLayout();
		cGl.makeColumnsEqualWidth = false;
		cGl.numColumns = 4;
		cGl.horizontalSpacing = 20;
		cGl.verticalSpacing = 10;
		cGl.marginHeight = 5;
		cGl.marginWidth = 5;
		grp.setLayout(cGl);
		String[] labelsC = { "Module Output Power [-14, +6 dBm]", };
		String[] keysC = { "slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + ".42.9.2.2.10.0", };
		// Module Output Power
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		l = new Label(grp, SWT.NONE);
		l.pack();
		l.setText(labelsC[0]);
		l.setLayoutData(cGd);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		cGd.horizontalAlignment = SWT.BEGINNING;
		final Text txtPower = new Text(grp, SWT.BORDER);
		txtPower.setLayoutData(cGd);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().containsKey(keysC[0])) {
			try {
				double val = Double.parseDouble(device
						.getDeviceHashMapDataSNMP().get(keysC[0]));
				// The raw value is shifted by 32768 and divided by 200; for example, raw 33968
				// gives (33968 - 32768) / 200 = 6.0, shown as "6.0". Locale.ROOT keeps the decimal
				// separator a dot, so the same text parses again with Double.parseDouble on apply.
				double valDisp = (val - 32768.0) / 200.0;
				DecimalFormat df = new DecimalFormat("#.0",
						DecimalFormatSymbols.getInstance(Locale.ROOT));
				txtPower.setText("" + df.format(valDisp));
			} catch (Exception e) {
				// An unparsable cached value shows "-5" instead, while a missing key leaves the
				// field empty.
				txtPower.setText("-5");
			}
		}

		/**
		 * button "apply"
		 */
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.horizontalAlignment = SWT.FILL;
		// The button is placed in the outer composite, below both groups, because it applies every
		// field in the section.
		Button btApplyC = new Button(composite, SWT.FLAT);
		btApplyC.setText(al.bundle.getString("global.buttonApply"));
		btApplyC.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// The user must confirm first; answering no returns before anything is logged or
				// sent.
				boolean response = MessageDialog
						.openQuestion(
								composite.getShell(),
								tiModule.getText(),
								al.bundle
										.getString("msp3000ModuleConfigConfirmation"));
				// return if user selected "NO"
				if (!response) {
					return;
				}
				// coldResetProcedure
				boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(
						device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."
								+ Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"),
						device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo + "_.1.3.6.1.4.1."
										+ Modular10GSystemAdditionlActions.entOid + ".42.7.5.0"));
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(),
						device,
						7,
						al.bundle.getString("msg.txt36") + " ["
								+ al.bundle.getString("info.txt368") + " - "
								+ tiModuleString + "]", false);
				/**
				 * Setting data from HashMap to sending HashMap
				 */
				final HashMap<String, String> data = new HashMap<String, String>();
				/**
				 * Laser 1 label
				 */
				data.put(
						keysStartup[0].substring(keysStartup[0].indexOf("_") + 1),
						"s" + txtLabel.getText());
				/**
				 * Laser 1 Out Of Service
				 */
				if (device.getDeviceHashMapDataSNMP().containsKey(keysStartup[1])) {
					// Out-of-service is sent only when its cached value exists. set10GBit changes
					// bit 0 of that value and keeps the other bits, so the cached value is the
					// base and only bit 0 follows the check box.
					String deviceData = device.getDeviceHashMapDataSNMP().get(
							keysStartup[1]);
					String toSendData = deviceData;
					if (btStartup.getSelection()) {
						toSendData = DeviceGetSetDataSNMP
								.set10GBit(toSendData, 0, 1);
					} else {
						toSendData = DeviceGetSetDataSNMP
								.set10GBit(toSendData, 0, 0);
					}
					data.put(
							keysStartup[1].substring(keysStartup[1].indexOf("_") + 1),
							"u" + toSendData);
				}
				/**
				 * Module Output Power
				 */
				try {
					double val = Double.parseDouble(txtPower.getText());
					// This reverses the display conversion. For example, -5.0 gives -5 * 200 +
					// 32768 = 31768. The cast truncates toward zero, so a value that is not a
					// whole number of steps loses its fraction. If the text does not parse, the
					// catch below reports a failed send and nothing is sent.
					int valSet = (int) (val * 200.0 + 32768.0);
					data.put(keysC[0].substring(keysC[0].indexOf("_") + 1), "u"
							+ valSet);
				} catch (Exception e1) {
					// This is reported directly because the handler is already on the UI thread.
					// The return also means the label and out-of-service changes are not sent.
					EventManager.getEventManager().deviceEvent(
							device,
							9,
							al.bundle.getString("msg.txt37") + " "
									+ al.bundle.getString("msg.txt41") + " ["
									+ al.bundle.getString("info.txt368") + " - "
									+ tiModuleString + "]", false);
					return;
				}
				// create anonymous thread to prevent main gui thread
				// doing longrunning operations
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						/**
						 * Sending data block
						 */
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						// testSet reflects only this first send; the follow-up writes below go out
						// whatever its result, and their own results are ignored.
						if (test) {
							boolean testSet = setter
									.setSELVEVIODeviceData(data, 2);
							// dataX is reused for up to three single-OID writes and cleared
							// between them, so each send carries one key. All of them follow the
							// main data block, in this order.
							HashMap<String, String> dataX = new HashMap<String, String>();
							dataX.put(
									".1.3.6.1.4.1."
											+ Modular10GSystemAdditionlActions.entOid
											+ ".42.9.257.0", ("i2"));
							setter.setSELVEVIODeviceData(dataX, 2);
							dataX.clear();
							dataX.put(
									".1.3.6.1.4.1."
											+ Modular10GSystemAdditionlActions.entOid
											+ ".42.6.1.0.9.0", ("i2"));
							setter.setSELVEVIODeviceData(dataX, 2);
							dataX.clear();
							// The extra write targets the same OID as the first maintenance
							// command (info.txt95) and is sent only when coldResetRequired was
							// true.
							if (coldResetRequired) {
								dataX.put(".1.3.6.1.4.1."
										+ Modular10GSystemAdditionlActions.entOid
										+ ".42.6.1.5.2.0", ("i2"));
								setter.setSELVEVIODeviceData(dataX, 2);
							}// if 2
							/**
							 * Refreshing data in local hashmap of device
							 */
							if (testSet) {
								// The label's cache entry is refreshed from what was sent, with
								// the leading "s" dropped.
								device.getDeviceHashMapDataSNMP()
										.put(keysStartup[0],
												data.get(
														keysStartup[0].substring(keysStartup[0]
																.indexOf("_") + 1))
														.substring(1));
								for (int i = 0; i < keysC.length; i++) {
									// power is only sent when its text was a valid number
									String sent = data.get(keysC[i].substring(keysC[i]
											.indexOf("_") + 1));
									if (sent != null) {
										device.getDeviceHashMapDataSNMP()
												.put(keysC[i], sent.substring(1));
									}
								}
							}
							// sync exec
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
												/**
												 * raise eventManager event
												 */
												if (testSet) {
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
																			+ " ["
																			+ al.bundle
																					.getString("info.txt368")
																			+ " - "
																			+ tiModuleString
																			+ "]",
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
																			+ " ["
																			+ al.bundle
																					.getString("info.txt368")
																			+ " - "
																			+ tiModuleString
																			+ "]",
																	false);
												}
											}// run
										});// syncExec
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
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
																		+ " ["
																		+ al.bundle
																				.getString("info.txt368")
																		+ " - "
																		+ tiModuleString
																		+ "]",
																false);
											}// run
										});
							}
						}// ifElse 1
					}// run
				});// thread
				thread.start();
			}
		});// SelectionListener
		btApplyC.setLayoutData(cGd);
		btApplyC
				.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance()
						.getDeviceDataEditRights()
						: al.getAdminLoggedStatus());

		final ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		// The height is measured after the apply button is added, so the expanded item is tall
		// enough to show it.
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}// createConfiguration
}// class
