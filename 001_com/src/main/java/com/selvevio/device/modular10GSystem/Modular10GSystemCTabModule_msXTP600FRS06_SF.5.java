package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Modular10GSystemCTabModule_msXTP600FRS06_SF {

	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * creates the rmon-tab
	 */
	@SuppressWarnings("unused")
	private void createRmon(final CTabItem tiModule,
			final ExpandBar expandBar, final DeviceObject device, final int slotNo) {

		String[] tabTextCounterLocalFin;
		String[] tabKeysCounterLocalFin;

		final int moduleOid = 79;

		// Row labels, 24 entries in eight groups of three; order must match tabKeysCounterLocalFin
		// and the index checks below.
		tabTextCounterLocalFin = new String[] {
				"Client Input Bytes",
				"Bytes Counter Error",
				"Bytes Counter Overload",

				"Client Input CRC Errors",
				"B1/FCS Errors Counter Error",
				"B1/FCS Errors Counter Overload",

				"Client Input Packets",
				"Packets Counter Error",
				"Packets Counter Overload",

				"Client Input Broadcast Packets",
				"Broadcast Counter Error",
				"Broadcast Counter Overload",

				"Client Input Multicast Packets",
				"Multicast Counter Error",
				"Multicast Counter Overload",

				"Client Input Pause Frames",
				"Pause Counter Error",
				"Pause Counter Overload",

				"Client Output B1/CRC Errors",
				"Output B1/FCS Errors Counter Error",
				"Output B1/FCS Errors Counter Overload",

				"Client Output Packets",
				"Output Packets Counter Error",
				"Output Packets Counter Overload"

		};

		// Must stay index-aligned with tabTextCounterLocalFin: row n of the table reads key n.
		// Each key ends with "." so the client number 0..5 is appended to form the full map key,
		// e.g. slot 3 row 0 client 2 gives "slot3_.1.3.6.1.4.1.<entOid>.79.11.2.4.16.1.2.2".
		tabKeysCounterLocalFin = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.96.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.96.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.96.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.224.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.224.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.224.1.4.",

				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.240.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.240.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.240.1.4."

		};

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
		grp.setText("Counter");
		grp.setLayoutData(gd);

		GridLayout countGl = new GridLayout();
		countGl.makeColumnsEqualWidth = true;
		countGl.numColumns = 1;		
		countGl.horizontalSpacing = 5;
		countGl.verticalSpacing = 5;
		countGl.marginHeight = 5;
		countGl.marginWidth = 5;
		grp.setLayout(countGl);
		GridData countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		final Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);

		// Seven columns: column 0 holds the row label, columns 1..6 hold clients 1..6.
		for (int i = 0; i < 7; i++) {
			TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("Client " + i + "    ");
			} else {
				tc.setText(" Client ports ");
			}
		}

		for (int index = 0; index < tabTextCounterLocalFin.length; index++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[index] + "    ");
			// Client i (0..5) is read from key suffix i but shown in column i+1, since column 0 is
			// the label.
			for (int i = 0; i < 6; i++) {
				// A missing map or missing key both show "unknown" rather than failing.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysCounterLocalFin[index] + i) != null) {

					// Rows come in groups of three per counter: value, error flag, overload flag.
					// Indices 1,2,4,5,...,22,23 (index % 3 != 0) are the flag rows; a flag of "1"
					// colours the cell light green, "2" light red, and any other value shows
					// "unknown".
					if(index == 1 || index == 2 || index == 4 || index == 5 || index == 7 || index == 8 || index == 10 || index == 11 || index == 13 || index == 14 || index == 16 || index == 17 || index == 19 || index == 20 || index == 22 || index == 23) {
						if(((String)device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index] + i)).equals("1"))
							ti.setBackground((i+1), GuiApplicationMain.cPastelLightGreen);
						else if(((String)device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index] + i)).equals("2"))
							ti.setBackground((i+1), GuiApplicationMain.cPastelLightRed);
						else
							ti.setText((i + 1), "unknown");
					}
					else
						ti.setText((i + 1), (String) device.getDeviceHashMapDataSNMP().get(
								tabKeysCounterLocalFin[index] + i));
				} else
					ti.setText((i + 1), "unknown");
			}
		}

		// Columns are packed after the rows are filled so widths fit the longest text.
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);

		// A fresh GridData is needed for the button because a layout data object must not be
		// shared by two controls.
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		// Final copies so the listener and the background thread can capture them.
		final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		final int moduleOidFin = moduleOid;

		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// In client mode the button follows the client's device-edit rights, otherwise the local
		// admin login state.
		btResetCounter.setEnabled(al.nmpClientMode? ClientLoginManager.getInstance().getDeviceDataEditRights() :	al.getAdminLoggedStatus());
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(), device,
						7,
						al.bundle.getString("popup.dev.txt25") + " "
						+ tiModuleString + "...", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// A single write to this scalar with value "i2" triggers the counter reset for the
				// selected board.
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".11.1.3."
						+ 359 + ".0", "i2");

				// The SNMP calls run off the UI thread so the window stays responsive; widgets are
				// only touched inside syncExec below.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						// The board must be selected for this slot first; if that fails, no reset
						// is sent and the table stays unchanged.
						boolean test = setter
								.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = setter.setSELVEVIODeviceData(
									data, 2);
							if (setTest == true) { // reset succeeded: show cleared counters

								// The display may have been closed while the SNMP set was running;
								// syncExec on a disposed display would fail.
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												@Override
												public void run() {
													// Updates the cached SNMP map as well as the table,
													// so both match the reset device without a new poll.
													for (int i = 0; i < 6; i++) {
														for (int j = 0; j < tabKeysLocalFinal.length; j++) {
															// Indices 0,3,6,...,21 are the counter value rows
															// and are cleared to "0"; all others are flag rows
															// and are set to "1", shown as light green, matching
															// the colouring rule used when the table is built.
															if(j == 0 || j == 3 || j == 6 || j == 9 || j == 12 || j == 15 || j == 18 || j == 21) {
																device.getDeviceHashMapDataSNMP()
																.put(tabKeysLocalFinal[j] + i, "0");
																localCntTab.getItem(j).setText(i+1, "0");
															}
															else {
																device.getDeviceHashMapDataSNMP()
																.put(tabKeysLocalFinal[j] + i, "1");
																localCntTab.getItem(j).setBackground((i+1), GuiApplicationMain.cPastelLightGreen);
															}
														}
													}
												}
											});
								}
							}
						}
					}
				});
				thread.start();
			}
		});

		// RMON Item
		final ExpandItem rmonItem = new ExpandItem(expandBar, SWT.NONE);
		rmonItem.setText("RMON");
		// The item height is taken from the composite's preferred size, so it must be computed
		// after all rows and the button are added.
		rmonItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		rmonItem.setControl(composite);
	}
}
