/*
 * Builds the SWT tab content for an OTDR module in a given slot of a modular device, filling four
 * expandable sections in order: alarms, monitoring, maintenance and configuration. The alarm,
 * monitoring and configuration sections read cached SNMP values from the device's map using keys
 * made of "slot" + slotNo + "_" and an OID; the SET paths strip that prefix and send bare OIDs.
 * Each action button first selects the board with set10GSystemSelectedBoardNo(slotNo) on a
 * background thread, and sends its SETs only if that succeeds. Results are logged as device events
 * back on the UI thread through syncExec, and only when the display is not disposed.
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
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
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
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * One instance holds no per-tab state besides the shared application logic, so createModuleDetails
 * can be called once per module tab.
 */
public class Modular10GSystemCTabModule_msXTPOTDR {

	/**
	 * Shared singleton that supplies the resource bundle for all texts, the client-mode flag and
	 * the admin login status used to enable the action buttons.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	public Modular10GSystemCTabModule_msXTPOTDR() {
	}

	/**
	 * Fills tiModule with an ExpandBar whose four sections show the module in slotNo of device,
	 * and must run on the SWT UI thread because it creates widgets directly.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, final CTabItem tiModule, final DeviceObject device,
			final int slotNo) {
		// V_SCROLL lets the bar scroll when the expanded sections are taller than the tab.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		// ExpandItems appear in the order they are created, so these four calls fix the order of
		// the sections on screen.
		createAlarms(expandBar, device, slotNo);
		createMonitoring(expandBar, device, slotNo);

		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);

		// The bar becomes the tab's control only after every section has been added.
		tiModule.setControl(expandBar);

	}

	/**
	 * Shows status lamps: a label followed by a 17-pixel swatch per state. A value of "1" paints
	 * the swatch green and "2" paints it red. Any other value leaves it blank and uncoloured, and
	 * a missing value or map shows the bundle's info.txt67 text instead.
	 */
	private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo) {

		Composite composite = new Composite(expandBar, SWT.BORDER);

		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;

		composite.setLayout(layout);

		gd: {
		}
		// This GridData makes the group stretch across the full width of the section.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Group S1-OTDR1
		Group grp = new Group(composite, SWT.NONE);
		// With four columns, each row holds two label/lamp pairs, so the seven states of this
		// group take four rows.
		grp.setText("S1-OTDR1");
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;

		grp.setLayout(localGl);

		// Alarm states
		String[] labels = { "OTDR Module Absent", "OTDR Module Out Of Service", "OTDR Processing",
				"OTDR Temp High Alarm", "OTDR Temp Low Alarm", "OTDR Temp High Warning", "OTDR Temp Low Warning" };
		// Keys match labels by index; the trailing ".0" instance selects the first OTDR. With
		// slotNo 3, the first key begins "slot3_.1.3.6.1.4.1.".
		String[] keys = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.24.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.24.1.7.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.40.1.10.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.40.1.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.40.1.5.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.56.1.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.56.1.5.0" };

		// Each pass adds exactly two cells, a name label and a swatch, which keeps the name/lamp
		// pairs aligned in the four-column grid.
		for (int i = 0; i < labels.length; i++) {
			GridData localGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(localGd);

			localGd = new GridData();
			// A fixed width hint gives the empty swatch a visible size, since it has no text to
			// size itself from.
			localGd.widthHint = 17;
			l = new Label(grp, SWT.NONE);
			// Both the map and the entry are checked because the map may not be filled yet when
			// the tab is built.
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keys[i]) != null) {
				if (device.getDeviceHashMapDataSNMP().get(keys[i]).equals("1"))
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if (device.getDeviceHashMapDataSNMP().get(keys[i]).equals("2"))
					l.setBackground(GuiApplicationMain.cPastelLightRed);
			} else
				l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Group S2-OTDR2
		grp = new Group(composite, SWT.NONE);
		grp.setText("S2-OTDR2");
		grp.setLayoutData(gd);
		GridLayout lineGl = new GridLayout();
		lineGl.makeColumnsEqualWidth = false;
		lineGl.numColumns = 4;
		lineGl.horizontalSpacing = 20;
		lineGl.verticalSpacing = 10;
		lineGl.marginHeight = 5;
		lineGl.marginWidth = 5;

		grp.setLayout(lineGl);

		// Alarm states
		labels = new String[] { "OTDR Module Absent", "OTDR Module Out Of Service", "OTDR Processing",
				"OTDR Temp High Alarm", "OTDR Temp Low Alarm", "OTDR Temp High Warning", "OTDR Temp Low Warning" };
		// Same OIDs as the first group, but with instance ".1" for the second OTDR.
		keys = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.24.1.2.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.24.1.7.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.40.1.10.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.40.1.4.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.40.1.5.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.56.1.4.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.3.3.56.1.5.1" };

		for (int i = 0; i < labels.length; i++) {
			GridData localGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(localGd);

			localGd = new GridData();
			localGd.widthHint = 17;
			l = new Label(grp, SWT.NONE);
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keys[i]) != null) {
				if (device.getDeviceHashMapDataSNMP().get(keys[i]).equals("1"))
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if (device.getDeviceHashMapDataSNMP().get(keys[i]).equals("2"))
					l.setBackground(GuiApplicationMain.cPastelLightRed);
			} else
				l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Group other
		grp = new Group(composite, SWT.NONE);
		// The third group holds two general states from a different OID branch, shown with the
		// same colour rules.
		grp.setText(al.bundle.getString("info.txt80"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;

		grp.setLayout(lineGl);

		// Other states
		String[] labelsOth = { al.bundle.getString("info.txt81"), al.bundle.getString("info.txt82") };
		// These two keys share the ".0" instance and are not split per OTDR.
		String[] keysOth = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.1.3.0.15.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.2.1.3.0.16.0" };

		for (int i = 0; i < labelsOth.length; i++) {
			GridData localGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(labelsOth[i]);
			l.setLayoutData(localGd);

			localGd = new GridData();
			localGd.widthHint = 17;
			l = new Label(grp, SWT.NONE);
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysOth[i]) != null) {
				if (device.getDeviceHashMapDataSNMP().get(keysOth[i]).equals("1"))
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if (device.getDeviceHashMapDataSNMP().get(keysOth[i]).equals("2"))
					l.setBackground(GuiApplicationMain.cPastelLightRed);
			} else
				l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
		}

		// Creating the ExpandItem attaches the section to the bar, and it appears after any items
		// created earlier.
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		// The height is taken from the composite's preferred size after all groups are filled, so
		// the expanded item shows every row; computing it earlier would cut the content off.
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}

	/**
	 * Shows the measured fault distance and temperature for each OTDR as blue text. Each raw SNMP
	 * value goes through SelvevioMibDataResolver.G10DataResolver together with its key, so the
	 * formatting can depend on which value it is.
	 */
	private void createMonitoring(ExpandBar expandBar, DeviceObject device, int slotNo) {
		// Create the Composite to be the ExpandBar's child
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

		// Group S1-OTDR1 measurement
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("S1-OTDR1 Measurement");
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;

		grp.setLayout(localGl);

		// Measured values
		String labels[] = new String[] { "Fault Distance", "Temperature" };
		// The ".0" and ".1" instance suffixes select the first and second OTDR, as in the alarm
		// section.
		String keys[] = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.3.3.20.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.3.3.28.1.2.0" };

		for (int i = 0; i < labels.length; i++) {
			// An empty key skips both cells of that entry, so entries can be left out without
			// breaking the grid pairing.
			if (!keys[i].equals("")) {
				GridData localGd = new GridData();
				Label l = new Label(grp, SWT.NONE);
				l.setText(labels[i]);
				l.setLayoutData(localGd);

				localGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				// When the map or the value is missing, the bundle's info.txt67 text is shown in
				// place of a resolved value.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keys[i]) != null)
					l.setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]), keys[i]));
				else
					l.setText(al.bundle.getString("info.txt67"));
				l.setLayoutData(localGd);
			}
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Group S2-OTDR2 measurement
		grp = new Group(composite, SWT.NONE);
		grp.setText("S2-OTDR2 Measurement");
		grp.setLayoutData(gd);
		localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;

		grp.setLayout(localGl);

		// Measured values
		labels = new String[] { "Fault Distance", "Temperature" };
		keys = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.3.3.20.1.2.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.3.3.28.1.2.1" };

		for (int i = 0; i < labels.length; i++) {
			if (!keys[i].equals("")) {
				GridData localGd = new GridData();
				Label l = new Label(grp, SWT.NONE);
				l.setText(labels[i]);
				l.setLayoutData(localGd);

				localGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keys[i]) != null)
					l.setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(keys[i]), keys[i]));
				else
					l.setText(al.bundle.getString("info.txt67"));
				l.setLayoutData(localGd);
			}
		}

		// Added as the second item, so it sits below the alarms in the bar.
		ExpandItem mesItem = new ExpandItem(expandBar, SWT.NONE);
		mesItem.setText(al.bundle.getString("info.txt88"));
		mesItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		mesItem.setControl(composite);
	}

	/**
	 * Creates one-shot command buttons. Each click logs a user event, then on a background thread
	 * selects the board and SETs a single OID to "i2". Only a failed board selection is reported
	 * back here as a failure event.
	 */
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Create the Composite to be the ExpandBar's child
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

		// Group S1-OTDR1
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("S1-OTDR1");
		grp.setLayoutData(gd);

		// Actions
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 2;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		gd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText("Start processing");
		l.setLayoutData(gd);

		gd = new GridData();
		Button bt = new Button(grp, SWT.PUSH);
		bt.setLayoutData(gd);
		bt.setText("Start");
		// Edit rights are read once, when the button is built: in client mode from the login
		// manager, otherwise from the local admin login status. A later login change does not
		// re-enable the button.
		bt.setEnabled(
				al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		// The tab text is read inside the click handler, so the log entry uses the tab title as it
		// is at click time.
		bt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// generate event/protocol to logfile
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						"S1-OTDR1: " + "Start processing" + " - " + tiModuleString + "...",
						false);

				// perform device SNMP SET
				final HashMap<String, String> data = new HashMap<String, String>();

				// The OID has no slot prefix: the board is chosen by the separate selection step,
				// and this map is sent as-is to the device.
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.3.16.1.2.0", "i2");

				// The SNMP exchange runs off the UI thread so the window stays responsive while
				// waiting for the device.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The board must be selected before the SET. If selection fails, no SET is
						// sent and only a failure event is raised.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test)
							setter.setSELVEVIODeviceData(data, 2);
						else {
							// Device events are posted through syncExec because this code runs on
							// the worker thread. The disposed check avoids posting after the
							// display has been shut down.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[S1-OTDR1: "
														+ "Start processing" + " - " + tiModuleString + "]",
												false);
									}
								});
						}
					}
				});
				thread.start();
			}
		});
		// Two columns put the label and its Start button on one row.
		grp.setLayout(othGl);
		

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Group S2-OTDR2
		grp = new Group(composite, SWT.NONE);
		grp.setText("S2-OTDR2");
		grp.setLayoutData(gd);

		// Actions
		othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 2;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		gd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Start processing");
		l.setLayoutData(gd);

		gd = new GridData();
		bt = new Button(grp, SWT.PUSH);
		bt.setLayoutData(gd);
		bt.setText("Start");
		bt.setEnabled(
				al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		bt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// generate event/protocol to logfile
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						"S2-OTDR2: " + "Start processing" + " - " + tiModuleString + "...",
						false);

				// perform device SNMP SET
				final HashMap<String, String> data = new HashMap<String, String>();

				// The second OTDR uses the same command OID with instance ".1".
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.3.16.1.2.1", "i2");

				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The flow is the same as the first Start button: select the board first,
						// and send the SET only if that succeeds.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test)
							setter.setSELVEVIODeviceData(data, 2);
						else {
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[S2-OTDR2: "
														+ "Start processing" + " - " + tiModuleString + "]",
												false);
									}
								});
						}
					}
				});
				thread.start();
			}
		});
		grp.setLayout(othGl);
		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Group other
		grp = new Group(composite, SWT.NONE);
		// Five general commands, each a label with an Apply button. Four columns place two
		// commands per row.
		grp.setText(al.bundle.getString("info.txt92"));
		grp.setLayoutData(gd);
		othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);

		String[] labelsOthC = { al.bundle.getString("info.txt95"), al.bundle.getString("info.txt96"),
				al.bundle.getString("info.txt97"), al.bundle.getString("info.txt98"), al.bundle.getString("info.txt99") };
		// These keys are bare OIDs without the slot prefix, because they are only used for SET and
		// not looked up in the cached map.
		String[] keysOthC = { ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.1.5.2.0",
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.1.5.3.0",
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.1.72.1.0",
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.1.72.2.0",
				".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.1.72.3.0" };

		// The array size matches the five labels and keys, so labelsOthC, keysOthC and btOthC
		// share the same index.
		Button[] btOthC = new Button[5];
		for (int i = 0; i < labelsOthC.length; i++) {
			// The listener needs a final copy of the loop index; i itself changes on each pass and
			// cannot be captured by the anonymous class.
			final int j = i;
			GridData othGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(labelsOthC[i]);
			l.setLayoutData(othGd);

			othGd = new GridData();
			btOthC[i] = new Button(grp, SWT.PUSH);
			btOthC[i].setLayoutData(othGd);
			btOthC[i].setText(al.bundle.getString("global.buttonApply"));
			btOthC[i].setEnabled(
					al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			btOthC[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					// generate event/protocol to logfile
					final String tiModuleString = tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
							labelsOthC[j] + " - " + tiModuleString + "...", false);

					// perform device SNMP SET
					final HashMap<String, String> data = new HashMap<String, String>();

					// Each command sends only its own OID, so clicking one Apply does not send the
					// others.
					data.put(keysOthC[j], "i2");

					// The worker pattern is the same as the Start buttons: board selection, then
					// the SET, and a failure event on the UI thread only when selection fails.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test)
								setter.setSELVEVIODeviceData(data, 2);
							else {
								if (!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "["
															+ labelsOthC[j] + " - " + tiModuleString + "]",
													false);
										}
									});
							}
						}
					});
					thread.start();
				}
			});
		}

		// Added as the third item, after monitoring.
		ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		controlItem.setText(al.bundle.getString("info.txt1159"));
		controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(composite);
	}


	/**
	 * Edits per-OTDR settings: a text label, an out-of-service check, a 1–24 h period and a
	 * Manual/Auto mode, four per OTDR. A confirmed Apply sends each changed OID, updates the
	 * cached map and logs the result. It requires the device's SNMP map to be non-null, because
	 * containsKey is called on it directly.
	 */
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, DeviceObject device, final int slotNo) {
		// Create the Composite to be the ExpandBar's child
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

		// Group configuration
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt368"));
		grp.setLayoutData(gd);

		GridLayout cGl = new GridLayout();
		cGl.makeColumnsEqualWidth = false;
		cGl.numColumns = 4;
		cGl.horizontalSpacing = 20;
		cGl.verticalSpacing = 10;
		cGl.marginHeight = 5;
		cGl.marginWidth = 5;

		grp.setLayout(cGl);

		String[] labelsC = { "S1-OTDR1 label", "S1-OTDR1 " + al.bundle.getString("info.txt403"),
				"S1-OTDR1 SFP Period [1-24 h]", "S1-OTDR1 SFP Mode", "S2-OTDR2 label",
				"S2-OTDR2 " + al.bundle.getString("info.txt403"), "S2-OTDR2 SFP Period [1-24 h]", "S2-OTDR2 SFP Mode" };
		// Period and mode share one OID per OTDR (entries 2/3 and 6/7). The period sits in the low
		// bits and the mode in bit 15 of the same value, so both controls read from and write to
		// one register.
		String[] keysC = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.2.2.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.1.1.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.1.1.1.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.1.1.1.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.2.2.1.3.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.1.1.1.3.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.1.1.1.4.1",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.1.1.1.4.1" };

		// Controls are kept per OTDR, index 0 for S1 and 1 for S2. The loop maps label positions
		// into them: i/4, (i-1)/4, (i-2)/4 and (i-3)/4 give 0 for i = 0..3 and 1 for i = 4..7.
		Text[] txtC = new Text[2];
		Button[] btOOS = new Button[2];
		Spinner[] spPeriod = new Spinner[2];
		Combo[] cbMode = new Combo[2];
		for (int i = 0; i < labelsC.length; i++) {
			GridData cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;

			Label l = new Label(grp, SWT.NONE);
			l.pack();
			l.setText(labelsC[i]);
			l.setLayoutData(cGd);

			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			// Each label index selects one control type, repeating with a period of 4 for the
			// second OTDR.
			if (i == 0 || i == 4) {
				cGd.widthHint = 150;
				// A 16-character limit bounds what the user can enter for the label string sent on
				// Apply.
				txtC[i / 4] = new Text(grp, SWT.BORDER);
				txtC[i / 4].setTextLimit(16);
				txtC[i / 4].setLayoutData(cGd);

				// Without a cached value the field starts empty.
				if (device.getDeviceHashMapDataSNMP().containsKey(keysC[i]))
					txtC[i / 4].setText(device.getDeviceHashMapDataSNMP().get(keysC[i]));
			} else if (i == 1 || i == 5) {
				// The check is ticked only when bit 4 of the cached value, as read by get10GBit,
				// is 1.
				btOOS[(i - 1) / 4] = new Button(grp, SWT.CHECK);
				btOOS[(i - 1) / 4].setLayoutData(cGd);

				// A missing key leaves the box unticked.
				if (device.getDeviceHashMapDataSNMP().containsKey(keysC[i])
						&& DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysC[i]), 4) == 1)
					btOOS[(i - 1) / 4].setSelection(true);
			} else if (i == 2 || i == 6) {
				// The 1–24 range matches the hours given in the label, so out-of-range periods
				// cannot be entered.
				spPeriod[(i - 2) / 4] = new Spinner(grp, SWT.BORDER);
				spPeriod[(i - 2) / 4].setMinimum(1);
				spPeriod[(i - 2) / 4].setMaximum(24);
				spPeriod[(i - 2) / 4].setLayoutData(cGd);

				if (device.getDeviceHashMapDataSNMP().containsKey(keysC[i])) {
					try {
						int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(keysC[i]));
						// Only the low five bits hold the period, which strips the mode bit
						// sharing this value; for example 37 & 0x1f gives 5.
						val &= 0x001f;
						spPeriod[(i - 2) / 4].setSelection(val);

					} catch (Exception e) {
						// A value that does not parse as an integer falls back to the 24 h maximum
						// and is logged at debug level.
						spPeriod[(i - 2) / 4].setSelection(24);
						 NmpLogManager.getLogManager().debugLog(e);
					}
				}

			} else if (i == 3 || i == 7) {
				// READ_ONLY limits the combo to its two entries, so index 0 is Manual and index 1
				// is Auto.
				cbMode[(i - 3) / 4] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbMode[(i - 3) / 4].add("Manual");
				cbMode[(i - 3) / 4].add("Auto");
				cbMode[(i - 3) / 4].setLayoutData(cGd);
				// Bit 15 of the shared period/mode value selects Auto. A missing key or a clear
				// bit selects Manual.
				if (device.getDeviceHashMapDataSNMP().containsKey(keysC[i])
						&& DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysC[i]), 15) == 1)
					cbMode[(i - 3) / 4].select(1);
				else
					cbMode[(i - 3) / 4].select(0);

			}

		}

		GridData cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		// The Apply button sits outside the group, below it, and acts on all eight controls at
		// once.
		final Button btApplyC = new Button(composite, SWT.FLAT);
		btApplyC.setText(al.bundle.getString("global.buttonApply"));
		btApplyC.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// openQuestion returns false when the user declines, and in that case nothing is
				// logged or sent.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(),
						al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;
				boolean coldResetRequired = false;
				// generate event/protocol to logfile
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]",
						false);

				// perform device SNMP SET
				final HashMap<String, String> data = new HashMap<String, String>();
				// Builds the SET map from the controls. The slot prefix is removed with substring
				// after "_", so "slot3_.1.3…" becomes ".1.3…". Later entries for the same OID
				// build on earlier ones.
				for (int i = 0; i < keysC.length; i++) {

					// The label text is sent with an "s" prefix; the prefix is removed again with
					// substring(1) wherever the value is reused.
					if (i == 0 || i == 4)
						data.put(keysC[i].substring(keysC[i].indexOf("_") + 1), "s" + txtC[i / 4].getText());
					else if (i == 1 || i == 5) {
						// The out-of-service bit is changed on top of the current register value,
						// so the other bits keep their cached state.
						String data_set = device.getDeviceHashMapDataSNMP().get(keysC[i]);
						// If an earlier entry already queued this OID, its value without the
						// one-character prefix becomes the base, so both edits end up in a single
						// SET.
						if (data.containsKey(keysC[i].substring(keysC[i].indexOf("_") + 1))) {
							data_set = data.get(keysC[i].substring(keysC[i].indexOf("_") + 1)).substring(1);
						}
						if (btOOS[(i - 1) / 4].getSelection())
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 4, 1));
						else
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 4, 0));
					} else if (i == 2 || i == 6) {
						// The period value replaces the whole register. The following mode entry
						// then re-applies bit 15 to it, because both use the same OID.
						try {
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),
									"u" + spPeriod[(i - 2) / 4].getSelection());
						} catch (Exception ex) {
						}
					}
					else if (i == 3 || i == 7) {
						// The cached value is the base only when the period entry has not already
						// queued this OID.
						String data_set = device.getDeviceHashMapDataSNMP().get(keysC[i]);
						
						if (data.containsKey(keysC[i].substring(keysC[i].indexOf("_") + 1))) {
							data_set = data.get(keysC[i].substring(keysC[i].indexOf("_") + 1)).substring(1);
						}
						
						// The index (i-1)/4 gives 0 for i = 3 and 1 for i = 7, which picks the
						// same combo as (i-3)/4. For example, period 6 with Auto sends
						// set10GBit("6", 15, 1).
						if (cbMode[(i - 1) / 4].getSelectionIndex() == 1)// Auto
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 15, 1));
						else
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 15, 0));
					}
				}

				// generate thread to execute SNMP set message
				Thread thread = new Thread(new Runnable() {
					// Runs the configuration SETs on a worker thread. Board selection must succeed
					// first; otherwise only a failure event is raised.
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean testSetTmp = true;
							// Each OID goes out in its own SET, and the results are combined with
							// AND, so one failed SET marks the whole apply as failed. HashMap
							// order means the send order is not fixed.
							for (Iterator<String> iter = data.keySet().iterator(); iter.hasNext();) {
								String key = iter.next();
								HashMap<String, String> dataTmp = new HashMap<String, String>();
								dataTmp.put(key, data.get(key));
								// loop through hashmap
								boolean tmp = setter.setSELVEVIODeviceData(dataTmp, 2);
								testSetTmp &= tmp;

							}
							final boolean testSet = testSetTmp;
							// These two fixed "i2" SETs are sent after the per-key SETs whether
							// they succeeded or not, and their results are not checked.
							HashMap<String, String> dataX = new HashMap<String, String>();
							dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.9.257.0", "i2");
							setter.setSELVEVIODeviceData(dataX, 2);
							dataX.clear();
							dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.6.1.1.10.0", "i2");
							setter.setSELVEVIODeviceData(dataX, 2);
							dataX.clear();
							// The cached map is updated only when every per-key SET succeeded. It
							// stores the prefix-stripped values under the slot-prefixed keys, so a
							// rebuilt tab shows the applied settings.
							if (testSet) {
								for (int i = 0; i < keysC.length; i++) {
									if (data.containsKey(keysC[i].substring(keysC[i].indexOf("_") + 1))) {
										device.getDeviceHashMapDataSNMP().put(keysC[i],
												data.get(keysC[i].substring(keysC[i].indexOf("_") + 1)).substring(1));
									}
								}
							}
							// The success or failure event for the whole apply is posted on the UI
							// thread, and skipped when the display is already disposed.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (testSet) {
											System.out.println("gen log");
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " ["
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]",
													false);
										} else
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
															+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]",
													false);
									}
								});
							return;
						}

						// This is reached only when board selection fails; the success path
						// returns before it.
						if (!GuiDisplay.getDisplayInstance().isDisposed())
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().deviceEvent(device, 9,
											al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
													+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]",
											false);
								}
							});
					}
				});
				thread.start();

			}
		});
		btApplyC.setLayoutData(cGd);
		// Like the other buttons, its enabled state is fixed when it is built, from client edit
		// rights or the admin login status.
		btApplyC.setEnabled(
				al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		// The height is computed after the Apply button has been added, so the expanded section
		// includes it.
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);

	}
}
