/*
 * Builds the detail view for one module slot of a modular 10G system. The view is an expandable
 * panel with four sections: alarm states, counters and measurements, on-demand controls, and
 * startup configuration. Every value shown is read from the device's SNMP cache map. Its keys are
 * "slot", the slot number, "_" and an OID under the enterprise number held in
 * Modular10GSystemAdditionlActions.entOid. Each button first logs a user event, then starts a
 * background thread that selects the board with set10GSystemSelectedBoardNo before writing through
 * setSELVEVIODeviceData. Successful writes are copied back into the cache, and outcome events are
 * raised on the UI thread through syncExec.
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

import java.util.HashMap;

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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps no fields. All widgets and handler state are locals of createModuleDetails, captured by
 * its anonymous listeners and runnables.
 */
public class Modular10GSystemCTabModule_pm1001lh {

	/**
	 * Creates an ExpandBar inside moduleTabFolder, fills it with four sections and installs it as
	 * the control of tiModule. slotNo builds every cache key and is passed to board selection
	 * before each write. moduleArt "msXTPC10GHC" adds the SONET/SDH checkbox. It must run on the
	 * UI thread because it creates SWT widgets. Cached values are read only once, here, so the
	 * view shows the cache as it was at build time, apart from the cells and entries that the
	 * handlers update afterwards.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder,
			CTabItem tiModule, String moduleArt, final DeviceObject device,
			final int slotNo) {
		
		// Supplies the resource bundle for the localized texts, plus the client-mode and login
		// flags that decide, once at build time, whether the write buttons are enabled.
		final ApplicationLogic al = ApplicationLogic
				.getApplicationLogicInstance();
		
		// V_SCROLL lets the bar scroll when the expanded sections are taller than the tab area.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		// Content of the first section. Each ExpandItem needs its own composite parented to the
		// bar, so this variable is reassigned for each of the later three sections.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		
		// A fresh GridData is made for each control because SWT layout data must not be shared
		// between widgets. That is why gd and its siblings are reassigned before every use.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76") + " "
				+ al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;
		localGl.numColumns = 1;
		localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);

		
		// Row texts pair by index with tabKeysLocalAlarms. Both arrays must keep the same length
		// and order, because the fill loop walks the text array and indexes the key array with the
		// same j.
		String[] tabTextLocalAlarms = {"Client XFP not plugged",
				"Client optical module ready", "Client XFP optical TX on",
				"Local client port in service", "Client AIS inserted",
				"Warning on client XFP DDM", "Alarm on client XFP DDM",
				"Client signal fail insterted",
				"Loss of optical signal on client",
				"Client loss of synchronisation",
				"Client signal fail detected" };
		
		// Each key matches the cache format. With slotNo 3, every key starts with
		// "slot3_.1.3.6.1.4.1.", then entOid, then the listed suffix.
		String[] tabKeysLocalAlarms = {
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.5.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.6.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.8.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.9.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.10.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.16.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.72.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.72.11.0"
				};

		// These final names point to the same arrays as the non-final ones. No copy is made.
		final String[] tabTextLocalAlarmsFin = tabTextLocalAlarms;
		final String[] tabKeysLocalAlarmsFin = tabKeysLocalAlarms;
		

		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = GridData.FILL;
		// Column 0 holds the alarm text and has an empty header. Column 1 is the X1 state cell,
		// which is shown by colour rather than by text.
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
			String sNo = "";
			if (i != 0) {
				if (i == 1)
					sNo = "X1 - Client  ";
				tc.setText(sNo + "    ");
			}
		}
		// State rule for every alarm row: a cached "1" paints column 1 green, "2" paints it red,
		// and any other value, a missing key or a null map writes "unknown". Example: if the third
		// key holds "2", the "Client XFP optical TX on" row turns red.
		for (int j = 0; j < tabTextLocalAlarmsFin.length; j++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0, tabTextLocalAlarmsFin[j] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysLocalAlarmsFin[j]) != null) {
				if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysLocalAlarmsFin[j])).equals("1")) {
					ti.setBackground(1,
							GuiApplicationMain.cPastelLightGreen);
				} else if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysLocalAlarmsFin[j])).equals("2")) {
					ti.setBackground(1,
							GuiApplicationMain.cPastelLightRed);
				} else
					ti.setText(1, "unknown");
			} else
				ti.setText(1, "unknown");
		}
		// Columns are packed only after all rows exist, so each column is as wide as its longest
		// text. Packing earlier would size the columns to the headers alone.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		localIntTab.setLayoutData(localGd);

		// Second group, for line-side alarms. It gets its own GridData but reuses the localGl
		// layout object built for the client group.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt79") + " "
				+ al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		grp.setLayout(localGl);
		
		
		// Twelve texts, paired by index with the twelve keys in tabKeysLineAlarms. The same rule
		// about length and order applies.
		String[] tabTextLineAlarms = {
				"Line optical module present",
				"Line optical module ready",
				"Line optical TX on",
				"Line port in service",
				"MS-RDI/L-RDI inserted on line",
				"Warning on line optical module DDM",
				"Alarm on line optical module DDM",
				"MS-AIS/L-AIS detected on line input",
				"MS-RDI/L-RDI detected on line input",
				"SONET/SDH line out of frame",
				"SONET/SDH line loss of frame",
				"Line input loss of signal"};

		String[] tabKeysLineAlarms = {
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.5.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.6.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.8.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.9.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.10.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.128.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.128.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.128.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.128.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0"};
		
		final String[] tabTextLineAlarmsFin = tabTextLineAlarms;
		final String[] tabKeysLineAlarmsFin = tabKeysLineAlarms;

		localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = GridData.FILL;
		// Same two-column shape as the client table. Only column 1 has a header, fixed to the line
		// port.
		Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("L2 - Line 2    ");
			}
		}
		// Applies the same rule as the client table: "1" is green, "2" is red, and anything else
		// or absent is "unknown".
		for (int j = 0; j < tabTextLineAlarmsFin.length; j++) {
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0, tabTextLineAlarmsFin[j] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysLineAlarmsFin[j]) != null) {
				if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysLineAlarmsFin[j])).equals("1")) {
					ti.setBackground(1,
							GuiApplicationMain.cPastelLightGreen);
				} else if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysLineAlarmsFin[j])).equals("2")) {
					ti.setBackground(1,
							GuiApplicationMain.cPastelLightRed);
				} else
					ti.setText(1, "unknown");
			} else
				ti.setText(1, "unknown");
		}
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(localGd);

		// Third group. Its four-column grid places two text/indicator pairs on each row, so the
		// three entries take two rows.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80") + " "
				+ al.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 15;
		othGl.verticalSpacing = 5;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);
		
		
		// The first two texts come from the bundle and the third is literal. They pair by index
		// with tabKeysOtherAlarms.
		String[] tabTextOtherAlarms = { al.bundle.getString("info.txt81"),
				al.bundle.getString("info.txt82"), "Maintenance mode" };
		

		String[] tabKeysOtherAlarms = {
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.1.3.0.15.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.1.3.0.16.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.1.1.2.5.0"};
 
		final String[] tabTextOtherAlarmsFin = tabTextOtherAlarms;
		final String[] tabKeysOtherAlarmsFin = tabKeysOtherAlarms;
		
		// Each entry adds a text label and then a 17-pixel indicator label, coloured green for "1"
		// and red for "2", with "unknown" for any other value. When the map or the key is absent,
		// the indicator stays blank, unlike the table rows, which show "unknown".
		for (int i = 0; i < tabTextOtherAlarmsFin.length; i++) {
			gd = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarmsFin[i]);
			lTxt.setLayoutData(gd);
			gd = new GridData();
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysOtherAlarmsFin[i]) != null) {
				if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysOtherAlarmsFin[i])).equals("1")) {
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysOtherAlarmsFin[i])).equals("2")) {
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				} else
					lInf.setText("unknown");
			}
			lInf.setLayoutData(gd);
		}

		// The item height is taken from the composite's preferred size after all its children are
		// added. Widgets added later would not enlarge the item.
		ExpandItem expandItem = new ExpandItem(expandBar, SWT.NONE);
		expandItem.setText(al.bundle.getString("info.txt83"));
		expandItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		expandItem.setControl(composite);

		
		// Second section: counters and measurements. It gets a new composite with the same margins
		// as the first.
		composite = new Composite(expandBar, SWT.BORDER);
		layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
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
		countGd.horizontalAlignment = GridData.FILL;
		// Declared final so the reset-counter handler can repaint its cells later on the UI
		// thread.
		final Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		// Column 0 gets the header " Client  " and column 1 gets the X1 client header.
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
			String sNo = "";
			if (i != 0) {
				if (i == 1)
					sNo = "X1 - Client  ";
				tc.setText(sNo + "    ");
			} else
				tc.setText(" Client  ");
		}
			
		// Six rows. Indices 0 and 3 are counts shown as raw text. Indices 1, 2, 4 and 5 are error
		// and overload flags, coloured like alarms.
		String[] tabTextCounterLocal = { "Input counter",
				"Input counter error", "Input counter overload",
				"Output counter", "Output counter error",
				"Output counter overload"};
		
		String[] tabKeysCounterLocal = { 
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.2.32.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.2.32.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.2.32.1.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.2.64.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.2.64.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.2.64.1.4.0"};

		final String[] tabTextCounterLocalFin = tabTextCounterLocal;
		final String[] tabKeysCounterLocalFin = tabKeysCounterLocal;

		// Example: if row 0 caches "1234", column 1 shows "1234". If row 1 caches "2", the cell
		// turns red. If row 4 caches "7", the cell shows "unknown", because flag rows accept only
		// "1" and "2".
		for (int j = 0; j < tabTextCounterLocalFin.length; j++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[j] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysCounterLocalFin[j]) != null) {
				// This index test chooses between the flag branch and the count branch. It must
				// match the row layout of the text and key arrays.
				if (j == 1 || j == 2 || j == 4 || j == 5) {
					if ((device.getDeviceHashMapDataSNMP().get(
							tabKeysCounterLocalFin[j])).equals("1")) {
						ti.setBackground(1,
								GuiApplicationMain.cPastelLightGreen);
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysCounterLocalFin[j]))
							.equals("2")) {
						ti.setBackground(1,
								GuiApplicationMain.cPastelLightRed);
					} else
						ti.setText(1, "unknown");
				} else
					ti.setText(1,
							device.getDeviceHashMapDataSNMP().get(
									tabKeysCounterLocalFin[j]));
			} else
				ti.setText(1, "unknown");
		}

		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);
		// A new GridData for the second table, because the first one now belongs to localCntTab.
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = GridData.FILL;

		// Final for the same reason as localCntTab: the reset handler repaints it.
		final Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("  X2 - Line ");
			} else
				tc.setText(" Line port ");
		}
			
		// Same pattern as the client counters: indices 0 and 3 are counts, and the "Counter error"
		// and "Counter overload" rows after each are the flags for that count.
		String[] tabTextCounterLine = {
				"Line B1 error counter",
				"Counter error",
				"Counter Overload",
				"FEC corrected errors counter",
				"Counter error",
				"Counter overload"};
		
		String[] tabKeysCounterLine = {
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.3.152.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.3.152.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.3.152.1.4.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.3.154.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.3.154.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.4.3.154.1.4.0"};

		final String[] tabTextCounterLineFin = tabTextCounterLine;
		final String[] tabKeysCounterLineFin = tabKeysCounterLine;

		// Same split between counts and flags as the client counter loop, applied to the line
		// keys.
		for (int j = 0; j < tabTextCounterLineFin.length; j++) {
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[j] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysCounterLineFin[j]) != null) {
				if (j == 1 || j == 2 || j == 4 || j == 5) {
					if ((device.getDeviceHashMapDataSNMP().get(
							tabKeysCounterLineFin[j])).equals("1")) {
						ti.setBackground(1,
								GuiApplicationMain.cPastelLightGreen);
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysCounterLineFin[j]))
							.equals("2")) {
						ti.setBackground(1,
								GuiApplicationMain.cPastelLightRed);
					} else
						ti.setText(1, "unknown");
				} else
					ti.setText(1,
							device.getDeviceHashMapDataSNMP().get(
									tabKeysCounterLineFin[j]));
			} else
				ti.setText(1, "unknown");
		}

		for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
			lineCntTab.getColumn(i).pack();
		}
		lineCntTab.setLayoutData(countGd);

		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = GridData.FILL;
		// The reset button sits in the counter group under both tables, spanning the width.
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// Enabled from the client edit rights in client mode and from the admin login state
		// otherwise. This is evaluated once, so a later login change does not update it.
		btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights()
				: al.getAdminLoggedStatus());
		// Logs the user action, then writes "i2" to the counter-reset OID. The OID has no slot
		// prefix because the board is selected first. When the write succeeds, the cached counter
		// entries and the table cells are reset.
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(), device,
						7,
						al.bundle.getString("popup.dev.txt25") + " - "
						+ tiModuleString + "...", false);

				// The leading letter of each written value is dropped with substring(1) wherever
				// this class copies a write into the cache, so only the text after it is the
				// value.
				final HashMap<String, String> data = new HashMap<String, String>();
				data.put(".1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + ".10.4.259.0", "i2");
				// SNMP runs off the UI thread so the window stays responsive. Board selection must
				// succeed first because the written OID carries no slot number.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = setter.setSELVEVIODeviceData(data,
									2);
							// Only a successful write leads to the cache and table reset. A failed
							// selection or write raises no event in this handler.
							if (setTest) {
								// syncExec on a disposed Display would throw, so the update is
								// skipped once the application display is gone.
								if (!GuiDisplay.getDisplayInstance()
										.isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												public void run() {
													// For each of three passes i, the flag rows (indices
													// other than 0 and 3) are stored as "1" and painted
													// green, and the count rows are stored as "0" and
													// shown as "0". The cache keys written here have the
													// pass index appended to the table key.
													for (int i = 0; i < 3; i++) {
														for (int j = 0; j < tabKeysCounterLocalFin.length; j++) {
															if (j != 0 && j != 3) {
																device
																		.getDeviceHashMapDataSNMP()
																		.put(
																				tabKeysCounterLocalFin[j]
																						+ i,
																				"1");
																localCntTab
																		.getItem(
																				j)
																		.setBackground(
																				i + 1,
																				GuiApplicationMain.cPastelLightGreen);
															} else {
																device
																		.getDeviceHashMapDataSNMP()
																		.put(
																				tabKeysCounterLocalFin[j]
																						+ i,
																				"0");
																localCntTab
																		.getItem(
																				j)
																		.setText(
																				i + 1,
																				"0");
															}
														}
													}
													// A single pass for the line table. It applies the
													// same split between flags and counts, with "1"
													// appended to each cache key.
													for (int i = 0; i < 1; i++) {
														for (int j = 0; j < tabKeysCounterLineFin.length; j++) {
															if (j != 0 && j != 3) {
																device
																		.getDeviceHashMapDataSNMP()
																		.put(
																				tabKeysCounterLineFin[j]
																						+ "1",
																				"1");
																lineCntTab
																		.getItem(
																				j)
																		.setBackground(
																				i + 1,
																				GuiApplicationMain.cPastelLightGreen);
															} else {
																device
																		.getDeviceHashMapDataSNMP()
																		.put(
																				tabKeysCounterLineFin[j]
																						+ "1",
																				"0");
																lineCntTab
																		.getItem(
																				j)
																		.setText(
																				i + 1,
																				"0");
															}
														}
													}
												}
											});
							}
						}
					}
				});
				thread.start();
			}
		});

		// Measurement group. It holds two one-column tables for the client and line sides.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Measurement");
		grp.setLayoutData(gd);
		GridLayout measGl = new GridLayout();
		measGl.makeColumnsEqualWidth = true;
		measGl.numColumns = 1;
		measGl.horizontalSpacing = 5;
		measGl.verticalSpacing = 5;
		measGl.marginHeight = 5;
		measGl.marginWidth = 5;
		grp.setLayout(measGl);

		GridData localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = GridData.FILL;
		// Values in this table are converted for display by
		// SelvevioMibDataResolver.G10DataResolver, not shown raw.
		Table localMesTab = new Table(grp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
			String sNo = "";
			if (i != 0) {
				if (i == 1)
					sNo = "X1 - Client";
				tc.setText(sNo + "    ");
			} else
				tc.setText(" Client port ");
		}
			
		String[] tabTextMeasureLocal = {
				"Client XFP temperature [C]",
				"Client XFP laser bias [mA]",
				"Client XFP transmitted power [dBm]",
				"Client XFP received power [dBm]"};
		
		String[] tabKeysMeasureLocal = {
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.2.16.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.2.32.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.2.40.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.2.48.0"};

		final String[] tabTextMeasureLocalFin = tabTextMeasureLocal;
		final String[] tabKeysMeasureLocalFin = tabKeysMeasureLocal;

		// Present values are passed to G10DataResolver together with their own key, and the result
		// is drawn in blue. A missing value or null map shows "unknown".
		for (int j = 0; j < tabTextMeasureLocalFin.length; j++) {
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[j] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysMeasureLocalFin[j]) != null) {
				ti.setText(1, SelvevioMibDataResolver
						.G10DataResolver(
								device.getDeviceHashMapDataSNMP()
										.get(tabKeysMeasureLocalFin[j]),
								tabKeysMeasureLocalFin[j]));
				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			} else
				ti.setText(1, "unknown");
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(localMesGd);

		GridData lineMesGd = new GridData();
		lineMesGd.grabExcessHorizontalSpace = true;
		lineMesGd.horizontalAlignment = GridData.FILL;
		Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("  X2 - Line  ");
			} else
				tc.setText(" Line port ");
		}
			
		// Five line texts, paired by index with the five keys in tabKeysMeasureLine.
		String[] tabTextMeasureLine = {
				"XFP/FFI temperature [C]",
				"XFP/FFI transmitted bias current [mA]",
				"XFP/FFI transmitted power [dBm]",
				"XFP/FFI received power [dBm]",
				"Line FFI TLH laser wavelength [nm]",
		};
		
		String[] tabKeysMeasureLine = {
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.3.208.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.3.210.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.3.211.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.3.212.0",
			"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.3.3.227.0"};

		final String[] tabTextMeasureLineFin = tabTextMeasureLine;
		final String[] tabKeysMeasureLineFin = tabKeysMeasureLine;

		// Same conversion and blue colouring as the client measurements.
		for (int j = 0; j < tabTextMeasureLineFin.length; j++) {
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[j] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysMeasureLineFin[j]) != null) {
				ti.setText(1, SelvevioMibDataResolver
						.G10DataResolver(
								device.getDeviceHashMapDataSNMP()
										.get(tabKeysMeasureLineFin[j]),
								tabKeysMeasureLineFin[j]));
				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			} else
				ti.setText(1, "unknown");
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
			lineMesTab.getColumn(i).pack();
		}
		lineMesTab.setLayoutData(lineMesGd);
		
		// The second item's height is measured after both the counter and the measurement groups
		// are complete.
		expandItem = new ExpandItem(expandBar, SWT.NONE);
		expandItem.setText(al.bundle.getString("info.txt88"));
		expandItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		expandItem.setControl(composite);

		
		// Third section: controls that act right away, for loops on the line port and one-shot
		// module commands.
		composite = new Composite(expandBar, SWT.BORDER);
		layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		// Two-column grid, with the label in the left column and the checkbox in the right.
		grp.setText("X2 - Line port");
		grp.setLayoutData(gd);
		GridLayout controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = false;
		controlGl.numColumns = 2;
		controlGl.horizontalSpacing = 15;
		controlGl.verticalSpacing = 10;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);
		
		
		GridData gdCtrl = new GridData();
		Label lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Line XFP/FFI loop");
		gdCtrl = new GridData();
		// The checkbox carries its full cache key under the data name "oid". It is ticked only
		// when the cached value is "2". Any other value, or no value, leaves it unticked.
		final Button btLineXfpLoop = new Button(grp, SWT.CHECK);
		btLineXfpLoop.setLayoutData(gdCtrl);
		btLineXfpLoop.setData("oid", "slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.209.1.2.0");
		if (device.getDeviceHashMapDataSNMP() != null
		&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.209.1.2.0") != null) {
			if(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.209.1.2.0").equals("2")) {
				btLineXfpLoop.setSelection(true);
			}
		}
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Line XFP/FFI XFI loop");
		gdCtrl = new GridData();
		// Same pattern for the XFI loop, with its own key and the same rule that "2" means ticked.
		final Button btLineXfpXfiLoop = new Button(grp, SWT.CHECK);
		btLineXfpXfiLoop.setLayoutData(gdCtrl);
		btLineXfpXfiLoop.setData("oid", "slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.210.1.2.0");
		if (device.getDeviceHashMapDataSNMP() != null
		&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.210.1.2.0") != null) {
			if(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.210.1.2.0").equals("2")) {
				btLineXfpXfiLoop.setSelection(true);
			}
		}
		
		// The 93 ITU channel entries run in half-steps from C15.00 to C61.00. The combo index
		// equals the device channel number minus one, so the order of this array is part of the
		// device mapping.
		String[] items = {
		"C15.00: 1565,496nm/191,500THz",
		"C15.50: 1565,087nm/191,550THz",
		"C16.00: 1564,679nm/191,600THz",
		"C16.50: 1564,271nm/191,650THz",
		"C17.00: 1563,863nm/191,700THz",
		"C17.50: 1563,455nm/191,750THz",
		"C18.00: 1563,047nm/191,800THz",
		"C18.50: 1562,640nm/191,850THz",
		"C19.00: 1562,233nm/191,900THz",
		"C19.50: 1561,826nm/191,950THz",
		"C20.00: 1561,419nm/192,000THz",
		"C20.50: 1561,013nm/192,050THz",
		"C21.00: 1560,606nm/192,100THz",
		"C21.50: 1560,200nm/192,150THz",
		"C22.00: 1559,794nm/192,200THz",
		"C22.50: 1559,389nm/192,250THz",
		"C23.00: 1558,983nm/192,300THz",
		"C23.50: 1558,578nm/192,350THz",
		"C24.00: 1558,173nm/192,400THz",
		"C24.50: 1557,768nm/192,450THz",
		"C25.00: 1557,363nm/192,500THz",
		"C25.50: 1556,959nm/192,550THz",
		"C26.00: 1556,555nm/192,600THz",
		"C26.50: 1556,151nm/192,650THz",
		"C27.00: 1555,747nm/192,700THz",
		"C27.50: 1555,343nm/192,750THz",
		"C28.00: 1554,940nm/192,800THz",
		"C28.50: 1554,537nm/192,850THz",
		"C29.00: 1554,134nm/192,900THz",
		"C29.50: 1553,731nm/192,950THz",
		"C30.00: 1553,329nm/193,000THz",
		"C30.50: 1552,926nm/193,050THz",
		"C31.00: 1552,524nm/193,100THz",
		"C31.50: 1552,122nm/193,150THz",
		"C32.00: 1551,721nm/193,200THz",
		"C32.50: 1551,319nm/193,250THz",
		"C33.00: 1550,918nm/193,300THz",
		"C33.50: 1550,517nm/193,350THz",
		"C34.00: 1550,116nm/193,400THz",
		"C34.50: 1549,715nm/193,450THz",
		"C35.00: 1549,315nm/193,500THz",
		"C35.50: 1548,915nm/193,550THz",
		"C36.00: 1548,515nm/193,600THz",
		"C36.50: 1548,115nm/193,650THz",
		"C37.00: 1547,715nm/193,700THz",
		"C37.50: 1547,316nm/193,750THz",
		"C38.00: 1546,917nm/193,800THz",
		"C38.50: 1546,518nm/193,850THz",
		"C39.00: 1546,119nm/193,900THz",
		"C39.50: 1545,720nm/193,950THz",
		"C40.00: 1545,322nm/194,000THz",
		"C40.50: 1544,924nm/194,050THz",
		"C41.00: 1544,526nm/194,100THz",
		"C41.50: 1544,128nm/194,150THz",
		"C42.00: 1543,730nm/194,200THz",
		"C42.50: 1543,333nm/194,250THz",
		"C43.00: 1542,936nm/194,300THz",
		"C43.50: 1542,539nm/194,350THz",
		"C44.00: 1542,142nm/194,400THz",
		"C44.50: 1541,746nm/194,450THz",
		"C45.00: 1541,349nm/194,500THz",
		"C45.50: 1540,953nm/194,550THz",
		"C46.00: 1540,557nm/194,600THz",
		"C46.50: 1540,162nm/194,650THz",
		"C47.00: 1539,766nm/194,700THz",
		"C47.50: 1539,371nm/194,750THz",
		"C48.00: 1538,976nm/194,800THz",
		"C48.50: 1538,581nm/194,850THz",
		"C49.00: 1538,186nm/194,900THz",
		"C49.50: 1537,792nm/194,950THz",
		"C50.00: 1537,397nm/195,000THz",
		"C50.50: 1537,003nm/195,050THz",
		"C51.00: 1536,609nm/195,100THz",
		"C51.50: 1536,216nm/195,150THz",
		"C52.00: 1535,822nm/195,200THz",
		"C52.50: 1535,429nm/195,250THz",
		"C53.00: 1535,036nm/195,300THz",
		"C53.50: 1534,643nm/195,350THz",
		"C54.00: 1534,250nm/195,400THz",
		"C54.50: 1533,858nm/195,450THz",
		"C55.00: 1533,465nm/195,500THz",
		"C55.50: 1533,073nm/195,550THz",
		"C56.00: 1532,681nm/195,600THz",
		"C56.50: 1532,290nm/195,650THz",
		"C57.00: 1531,898nm/195,700THz",
		"C57.50: 1531,507nm/195,750THz",
		"C58.00: 1531,116nm/195,800THz",
		"C58.50: 1530,725nm/195,850THz",
		"C59.00: 1530,334nm/195,900THz",
		"C59.50: 1529,944nm/195,950THz",
		"C60.00: 1529,553nm/196,000THz",
		"C60.50: 1529,163nm/196,050THz",
		"C61.00: 1528,773nm/196,100THz"};
		
		// The Apply button spans both grid columns so it sits on its own row below the two loop
		// checkboxes.
		gdCtrl = new GridData();
		gdCtrl.grabExcessHorizontalSpace = true;
		gdCtrl.horizontalAlignment = GridData.FILL;
		gdCtrl.horizontalSpan = 2;
		Button btApplyLine = new Button(grp, SWT.FLAT);
		btApplyLine.setText("Apply");
		btApplyLine.setLayoutData(gdCtrl);
		// Sends both loop settings in one background run, then opens the loop timer for these two
		// buttons.
		btApplyLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(),
						device,
						7,
						al.bundle.getString("msg.txt36")+" [X2 line controls]",
						false);

				// A ticked box becomes "i2" and an unticked one "i1". This matches reading a
				// cached "2" as ticked.
				final HashMap<String, String> data = new HashMap<String, String>();
				if(btLineXfpLoop.getSelection()) {
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.209.1.2.0", "i2");
				} else {
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.209.1.2.0", "i1");
				}
				
				if(btLineXfpXfiLoop.getSelection()) {
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.210.1.2.0", "i2");
				} else {
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.3.210.1.2.0", "i1");
				}
				
				// Selects the board, then writes each entry on its own, so a failure stops at that
				// entry while earlier ones stay applied and cached.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							// HashMap order is unspecified, so which loop setting is written first
							// is not fixed.
							Object[] keySet = data.keySet().toArray();
							for(int i=0; i<keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne) {
									setTest = false;
									break;
								} else {
									// Caches under the slot-prefixed key with the type letter
									// removed. For example, "i2" is stored as "2", so a rebuilt
									// view shows the box ticked.
									device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), (data.get(keySet[i]).substring(1)));
									setTest = true;
								}
							}
							// Waits three seconds before reporting. Any exception during the sleep
							// is ignored, and reporting goes ahead.
							try {
								Thread.sleep(3000);
							} catch(Exception e) {	
							}
							// A final copy, so the UI runnable can read the outcome.
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance()
									.isDisposed())
								GuiDisplay.getDisplayInstance()
										.syncExec(new Runnable() {
											public void run() {
												// Raises event 8 on success and 9 on failure. Both
												// carry the bundle texts and the "[X2 line
												// controls]" tag.
												if (setTestFinal)
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	8,
																	al.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ al.bundle
																					.getString("msg.txt40")+" [X2 line controls]",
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
																					.getString("msg.txt41")+" [X2 line controls]",
																	false);
											}
										});
						} else {
							// Board selection failed, so nothing was written. The failure event is
							// raised without any cache change.
							if (!GuiDisplay.getDisplayInstance()
									.isDisposed())
								GuiDisplay.getDisplayInstance()
										.syncExec(new Runnable() {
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
																				.getString("msg.txt41")+" [X2 line controls]",
																false);
											}
										});
						}
					}
				});
				thread.start();
				// The two checkboxes are handed to display10GLoopTimer with slotNo and "_LIN".
				// This runs on the UI thread right after thread.start and does not wait for the
				// write result.
				Button[] loopButtons = new Button[2];
				loopButtons[0] = btLineXfpLoop;
				loopButtons[1] = btLineXfpXfiLoop;
				
				new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
			}
		});
		// Same enablement rule as the other write buttons, evaluated once when the view is built.
		btApplyLine.setEnabled(al.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights() : al
				.getAdminLoggedStatus());
		
		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		// Six columns fit three label/button pairs on a row, so the five commands take two rows.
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
		
		
		// Command texts, paired by index with tabKeyOth. Each button writes "i2" to its key.
		String[] tabTextOth = { "Module cold reset", "Module warm reset", "Green leds test", 
				"Red leds test", "Leds off"};
		
		String[] tabKeyOth = { 
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.5.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.5.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.192.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.192.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.192.3.0"};

		final String[] tabTextOthFinal = tabTextOth;
		final String[] tabKeyOthFinal = tabKeyOth;
		
		// rowIdx is a final copy of con, so each listener keeps its own row. The loop variable
		// itself cannot be captured.
		final Button[] btOthContTab = new Button[tabTextOthFinal.length];
		for(int con=0; con<tabTextOthFinal.length; con++) {
			
			final int rowIdx = con;
			GridData controlGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextOthFinal[con]);
			l.setLayoutData(controlGd);
			
			controlGd = new GridData();
			btOthContTab[con] = new Button(grp, SWT.PUSH);
			btOthContTab[con].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[con].setLayoutData(controlGd);
			btOthContTab[con].setEnabled(al.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights() : al
				.getAdminLoggedStatus());
			
			btOthContTab[con].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(),
						device, 7,
						tabTextOthFinal[rowIdx]+" - "
								+ tiModuleString + "...", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// the device key without its "slotN_" prefix
				data.put(tabKeyOthFinal[rowIdx].substring(tabKeyOthFinal[rowIdx].indexOf("_")+1), "i2");

				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							// The result of this write is not checked. Only a failed board
							// selection raises an event, tagged with the command text and the
							// module tab text.
							setter.setSELVEVIODeviceData(data, 2);
						} else {
							if (!GuiDisplay.getDisplayInstance()
									.isDisposed())
								GuiDisplay.getDisplayInstance()
										.syncExec(new Runnable() {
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
																		+"["+tabTextOthFinal[rowIdx]+" - "
																		+ tiModuleString+"]",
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
		
		// The third item's height is taken once its two groups are complete.
		expandItem = new ExpandItem(expandBar, SWT.NONE);
		expandItem.setText(al.bundle.getString("info.txt1159"));
		expandItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		expandItem.setControl(composite);

		// Fourth section: startup configuration. It holds a Cais/Csf group and a Startup group
		// with X1 and X2 subgroups, followed by one Apply button that writes them all.
		composite = new Composite(expandBar, SWT.BORDER);
		layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Cais/Csf");
		grp.setLayoutData(gd);
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		gl.makeColumnsEqualWidth = false;
		grp.setLayout(gl);
		
		gd = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gd);
		lab.setText("Laser auto shutdown");
		gd = new GridData();
		// Ticked when get10GBit reports 1 for bit 0 of the cached .10.10.1.1.1.3.0 value. Apply
		// writes that bit back from this box.
		final Button btLaserShutdonw = new Button(grp, SWT.CHECK);
		btLaserShutdonw.setLayoutData(gd);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.1.1.1.3.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.1.1.1.3.0"), 0) == 1) {
			btLaserShutdonw.setSelection(true);
		}
		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		final Group grpStart = new Group(composite, SWT.NONE);
		grpStart.setText("Startup");
		grpStart.setLayoutData(gd);
		GridLayout configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = true;
		configGl.numColumns = 1;
		configGl.horizontalSpacing = 5;
		configGl.verticalSpacing = 5;
		configGl.marginHeight = 5;
		configGl.marginWidth = 5;
		grpStart.setLayout(configGl);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(grpStart, SWT.NONE);
		grp.setText("X1 - Client port");
		grp.setLayoutData(gd);
		configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = false;
		configGl.numColumns = 2;
		configGl.horizontalSpacing = 15;
		configGl.verticalSpacing = 10;
		configGl.marginHeight = 5;
		configGl.marginWidth = 5;
		grp.setLayout(configGl);
		
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("X1 - Client port label");
		gdCtrl = new GridData();
		gdCtrl.widthHint = 150;
		// The label is limited to 16 characters and prefilled from the cache. Apply sends it as
		// "s" followed by the text.
		final Text txtClientLabeltart = new Text(grp, SWT.BORDER);
		txtClientLabeltart.setTextLimit(16);
		txtClientLabeltart.setLayoutData(gdCtrl);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.3.1.1.3.0") != null) {
			txtClientLabeltart.setText(device
					.getDeviceHashMapDataSNMP().get(
							"slot" + slotNo
							+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.3.1.1.3.0"));
		}
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Client port out of service");
		gdCtrl = new GridData();
		// Ticked from bit 2 of the .10.10.2.1.1.3.0 value. The next checkbox reads bit 4 of the
		// same value, and Apply writes both bits back in one value.
		final Button btClientOOSStart = new Button(grp, SWT.CHECK);
		btClientOOSStart.setLayoutData(gdCtrl);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0"), 2) == 1) {
			btClientOOSStart.setSelection(true);
		}
		
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Client XFP optical laser off");
		gdCtrl = new GridData();
		final Button btClientXfpOffStart = new Button(grp, SWT.CHECK);
		btClientXfpOffStart.setLayoutData(gdCtrl);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0"), 4) == 1) {
			btClientXfpOffStart.setSelection(true);
		}
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Protocol used for client port");
		gdCtrl = new GridData();
		// Read-only, so the user can pick only "10GBE" at index 0 or "OC192" at index 1.
		final Combo cbProtLocalStart = new Combo(grp, SWT.BORDER
				| SWT.READ_ONLY);
		cbProtLocalStart.setLayoutData(gdCtrl);
		cbProtLocalStart.add("10GBE");
		cbProtLocalStart.add("OC192");
		// Decoding from bits 0 to 3 of .10.10.2.1.1.4.0: bits 0, 1 and 2 set with bit 3 clear
		// selects 10GBE, and bits 0 to 2 clear with bit 3 set selects OC192. Any other mix falls
		// back to 10GBE. If the key is absent, nothing is selected.
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0") != null) {
			if (DeviceGetSetDataSNMP.get10GBit(
					device.getDeviceHashMapDataSNMP()
							.get(
									"slot" + slotNo
									+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 0) == 1
					&& DeviceGetSetDataSNMP.get10GBit(
							device.getDeviceHashMapDataSNMP()
									.get(
											"slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 1) == 1
					&& DeviceGetSetDataSNMP.get10GBit(
							device.getDeviceHashMapDataSNMP()
									.get(
											"slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 2) == 1
					&& DeviceGetSetDataSNMP.get10GBit(
							device.getDeviceHashMapDataSNMP()
									.get(
											"slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 3) == 0) {
				cbProtLocalStart.select(0);
			} else if (DeviceGetSetDataSNMP.get10GBit(
					device.getDeviceHashMapDataSNMP()
							.get(
									"slot" + slotNo
									+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 0) == 0
					&& DeviceGetSetDataSNMP.get10GBit(
							device.getDeviceHashMapDataSNMP()
									.get(
											"slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 1) == 0
					&& DeviceGetSetDataSNMP.get10GBit(
							device.getDeviceHashMapDataSNMP()
									.get(
											"slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 2) == 0
					&& DeviceGetSetDataSNMP.get10GBit(
							device.getDeviceHashMapDataSNMP()
									.get(
											"slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0"), 3) == 1) {
				cbProtLocalStart.select(1);
			} else {
				cbProtLocalStart.select(0);
			}
		}
		
		// A one-element array lets the Apply listener capture a final reference. The checkbox is
		// created only for moduleArt "msXTPC10GHC" and stays null otherwise.
		final Button[] btClientSonetSdhStart = new Button[1];
		if(moduleArt.equals("msXTPC10GHC")) {
			gdCtrl = new GridData();
			lab = new Label(grp, SWT.NONE);
			lab.setLayoutData(gdCtrl);
			lab.setText("SONET (check)/SDH (uncheck)");
			gdCtrl = new GridData();
			btClientSonetSdhStart[0] = new Button(grp, SWT.CHECK);
			btClientSonetSdhStart[0].setLayoutData(gdCtrl);
			// Ticked from bit 8 of .10.10.2.1.1.6.0. Apply writes that bit back when the checkbox
			// exists.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
							+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.6.0") != null
					&& DeviceGetSetDataSNMP.get10GBit(device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
									+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.6.0"), 8) == 1) {
				btClientSonetSdhStart[0].setSelection(true);
			}
		}
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(grpStart, SWT.NONE);
		grp.setText("X2 - Line port");
		grp.setLayoutData(gd);
		configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = false;
		configGl.numColumns = 2;
		configGl.horizontalSpacing = 15;
		configGl.verticalSpacing = 10;
		configGl.marginHeight = 5;
		configGl.marginWidth = 5;
		grp.setLayout(configGl);
		
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("X2 - Line port label");
		gdCtrl = new GridData();
		gdCtrl.widthHint = 150;
		// Same 16-character limit and prefill as the client label, from the line label key.
		final Text txtLineLabeltart = new Text(grp, SWT.BORDER);
		txtLineLabeltart.setTextLimit(16);
		txtLineLabeltart.setLayoutData(gdCtrl);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.3.2.1.3.0") != null) {
			txtLineLabeltart.setText(device
					.getDeviceHashMapDataSNMP().get(
							"slot" + slotNo
							+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.3.2.1.3.0"));
		}
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Line port out of service");
		gdCtrl = new GridData();
		final Button btLineOOSStart = new Button(grp, SWT.CHECK);
		btLineOOSStart.setLayoutData(gdCtrl);
		// Line out of service reflects bit 6 of .10.10.2.2.2.0.
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.2.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.2.0"), 6) == 1) {
			btLineOOSStart.setSelection(true);
		}
		
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("Line XFP optical laser off");
		gdCtrl = new GridData();
		final Button btLineXfpOffStart = new Button(grp, SWT.CHECK);
		btLineXfpOffStart.setLayoutData(gdCtrl);
		// Laser off is bit 10 of .10.10.2.3.1.3.0. The SBS tone checkbox below reads bit 14 of the
		// same value, and Apply combines both.
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0"), 10) == 1) {
			btLineXfpOffStart.setSelection(true);
		}
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("DCC enable");
		gdCtrl = new GridData();
		final Button btLineDccStart = new Button(grp, SWT.CHECK);
		btLineDccStart.setLayoutData(gdCtrl);
		// DCC enable reflects bit 2 of .10.10.2.2.5.0.
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.5.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.5.0"), 2) == 1) {
			btLineDccStart.setSelection(true);
		}
		
		gdCtrl = new GridData();
		lab = new Label(grp, SWT.NONE);
		lab.setLayoutData(gdCtrl);
		lab.setText("SBS Suppression tone");
		gdCtrl = new GridData();
		final Button btLineSbsToneStart = new Button(grp, SWT.CHECK);
		btLineSbsToneStart.setLayoutData(gdCtrl);
		if (device.getDeviceHashMapDataSNMP() != null
				&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0") != null
				&& DeviceGetSetDataSNMP.get10GBit(device
						.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0"), 14) == 1) {
			btLineSbsToneStart.setSelection(true);
		}
		
		
		// One-element arrays again. The channel combo and the power spinner are created only for
		// tunable optics, and Apply skips both settings while they are null.
		final Combo[] cbItuChannelStartLine = new Combo[1];
		final Spinner[] spOutputPowerStartLine = new Spinner[1];
		// Tunable optics are detected when the cached .10.7.8.0 text contains "TLH", "tlh",
		// "Tunable" or "tunable".
		if (device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo
				+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.7.8.0")
				&& ((device.getDeviceHashMapDataSNMP().get(
						"slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.7.8.0")).indexOf("TLH") != -1
						|| (device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.7.8.0")).indexOf("tlh") != -1
						|| (device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
								+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.7.8.0")).indexOf("Tunable") != -1 
								|| (device.getDeviceHashMapDataSNMP()
										.get("slot" + slotNo
												+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.7.8.0")).indexOf("tunable") != -1)) {
			gdCtrl = new GridData();
			gdCtrl.grabExcessHorizontalSpace = false;
			gdCtrl.horizontalAlignment = GridData.BEGINNING;
			lab = new Label(grp, SWT.NONE);
			lab.setText("Line ITU Channel");
			lab.pack();
			lab.setLayoutData(gdCtrl);
			gdCtrl = new GridData();
			gdCtrl.grabExcessHorizontalSpace = false;
			gdCtrl.horizontalAlignment = GridData.BEGINNING;
			cbItuChannelStartLine[0] = new Combo(grp, SWT.BORDER
					| SWT.READ_ONLY);
			cbItuChannelStartLine[0].setItems(items);
			cbItuChannelStartLine[0].setLayoutData(gdCtrl);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo
					+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.7.0")) {
					try {
						// Example: a cached "1" selects index 0, "C15.00", and "30" selects index
						// 29, "C29.50". Text that is not a number falls back to the first entry.
						int selection = (Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.7.0")));
						cbItuChannelStartLine[0].select(selection-1);
					} catch(Exception e) {
						cbItuChannelStartLine[0].select(0);
					}
				}
			
			gdCtrl = new GridData();
			gdCtrl.grabExcessHorizontalSpace = false;
			gdCtrl.horizontalAlignment = GridData.END;
			lab = new Label(grp, SWT.NONE);
			lab.setText("Line Laser Output Power [3-5 dBm]");
			lab.pack();
			lab.setLayoutData(gdCtrl);
			gdCtrl = new GridData();
			gdCtrl.grabExcessHorizontalSpace = false;
			gdCtrl.horizontalAlignment = GridData.BEGINNING;
			gdCtrl.widthHint = 70;
			// With one digit, the spinner shows its selection divided by ten. The range 30 to 50
			// therefore displays 3.0 to 5.0 dBm in steps of 0.1, starting at 3.0.
			spOutputPowerStartLine[0] = new Spinner(grp, SWT.BORDER);
			spOutputPowerStartLine[0].setLayoutData(gdCtrl);
			spOutputPowerStartLine[0].setDigits(1);
			spOutputPowerStartLine[0].setMinimum(30);
			spOutputPowerStartLine[0].setMaximum(50);
			spOutputPowerStartLine[0].setIncrement(1);
			spOutputPowerStartLine[0].setSelection(30);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo
					+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.6.0")) {
					try {
						// device value 188 corresponds to the spinner minimum 30
						int val = (Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.6.0")));
						// Example: a cached 198 gives 10, then 40, which shows as 4.0. A value
						// that is not a number leaves the spinner at 30.
						val = val - 188;
						int newVal = 30 + val;
						spOutputPowerStartLine[0].setSelection(newVal);
					} catch(Exception e) {
						spOutputPowerStartLine[0].setSelection(30);
					}
				}
		}
		
		gdCtrl = new GridData();
		gdCtrl.grabExcessHorizontalSpace = true;
		gdCtrl.horizontalAlignment = GridData.FILL;
		// The Apply button sits in the section composite below both groups, so one confirmation
		// covers all startup settings.
		Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Choosing no returns before anything is logged or written.
				boolean response = MessageDialog.openQuestion(moduleTabFolder
						.getShell(), tiModule.getText(), al.bundle
						.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;
				// Computed on the UI thread before the thread starts. It uses the device-wide
				// .7.6.2.0 value, which has no slot prefix, and this slot's .10.7.5.0 value. It
				// decides whether the finishing steps include the cold reset write.
				final boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"),
						device.getDeviceHashMapDataSNMP().get("slot"
											+ slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.7.5.0"));
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(),
						device,
						7,
						al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+ tiModuleString+"]",
						false);

				// data holds bit-field values that are written one call each. data1 holds the
				// client label, sent in a single call. data2 holds the line settings, also written
				// one call each. Bit fields and numbers are prefixed "u" and labels "s".
				final HashMap<String, String> data = new HashMap<String, String>();
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
										+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.1.1.1.3.0") != null) {
					String dataStr = device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.1.1.1.3.0");
					// Built only when the cached value exists, because set10GBit starts from that
					// cached string.
					if (btLaserShutdonw.getSelection())
						data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.1.1.1.3.0", "u"
								+ DeviceGetSetDataSNMP.set10GBit(dataStr, 0, 1));
					else
						data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.1.1.1.3.0", "u"
								+ DeviceGetSetDataSNMP.set10GBit(dataStr, 0, 0));
				}
				
				// The SONET/SDH bit is sent only for that module type and only when its checkbox
				// was created.
				if(moduleArt.equals("msXTPC10GHC") && btClientSonetSdhStart[0]!=null) {
					String dataStr = device
					.getDeviceHashMapDataSNMP().get(
							"slot" + slotNo
									+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.6.0");
					if (btClientSonetSdhStart[0].getSelection())
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.6.0", "u"
							+ DeviceGetSetDataSNMP.set10GBit(dataStr, 8, 1));
					else
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.6.0", "u"
							+ DeviceGetSetDataSNMP.set10GBit(dataStr, 8, 0));
				}
				
				// The label is always sent, even when unchanged, as "s" followed by the current
				// text.
				final HashMap<String, String> data1 = new HashMap<String, String>();
				data1.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.3.1.1.3.0", "s"
						+ txtClientLabeltart.getText());
				
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
										+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0") != null) {
					
					String dataStr = device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0");
					
					// Both bits are set on the same string in turn, so a single write carries both
					// the out-of-service and laser-off choices.
					dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 2, (btClientOOSStart
							.getSelection() ? 1 : 0));
					dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 4, (btClientXfpOffStart
							.getSelection() ? 1 : 0));
					
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.3.0", "u"
							+ dataStr);
				}
				
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
										+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0") != null) {
					
					String dataStr = device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0");
					
					// Index 0 writes bits 1,1,1,0 and index 1 writes 0,0,0,1, matching the
					// read-side decoding. With no selection (-1), the cached string is sent back
					// unchanged.
					if (cbProtLocalStart.getSelectionIndex() == 0) {
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 0, 1);
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 1, 1);
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 2, 1);
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 3, 0);
						
					} else if (cbProtLocalStart.getSelectionIndex() == 1) {
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 0, 0);
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 1, 0);
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 2, 0);
						dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 3, 1);
					}
					
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.1.1.4.0", "u"
							+ dataStr);
				}
				
				// The line label always goes into data2, so a failure on it during the per-entry
				// loop stops the remaining line writes.
				final HashMap<String, String> data2 = new HashMap<String, String>();
				data2.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.3.2.1.3.0", "s"
						+ txtLineLabeltart.getText());
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
										+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.2.0") != null) {
					
					String dataStr = device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.2.0");
					
					dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 6, (btLineOOSStart
							.getSelection() ? 1 : 0));
					
					data2.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.2.0", "u"
							+ dataStr);
				}
				
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
										+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0") != null) {
					
					String dataStr = device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0");
					
					// Bits 10 and 14 come from two checkboxes and share one write, mirroring how
					// they were read.
					dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 10, (btLineXfpOffStart
							.getSelection() ? 1 : 0));
					
					dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 14, (btLineSbsToneStart
							.getSelection() ? 1 : 0));
					
					data2.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.3.1.3.0", "u"
							+ dataStr);
				}
				
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								"slot" + slotNo
										+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.5.0") != null) {
					
					String dataStr = device
							.getDeviceHashMapDataSNMP().get(
									"slot" + slotNo
											+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.5.0");
					
					dataStr = DeviceGetSetDataSNMP.set10GBit(dataStr, 2, (btLineDccStart
							.getSelection() ? 1 : 0));
					data2.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.2.5.0", "u"
							+ dataStr);
				}
				
				if (cbItuChannelStartLine[0] != null && device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.7.0")) {
						// Example: index 29, "C29.50", is sent as "u30". This inverts the
						// minus-one used when the combo was filled.
						int val = cbItuChannelStartLine[0].getSelectionIndex();
						val = val + 1;
						data2.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.7.0", "u"
								+ val);
				}
				
				if (spOutputPowerStartLine[0] != null && device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo
						+ "_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.6.0")) {
						// Example: a spinner at 40 (4.0 dBm) is sent as 40 - 30 + 188 = 198, the
						// inverse of the read mapping.
						int val = spOutputPowerStartLine[0].getSelection();
						val = val - 30;
						val = val + 188;
						data2.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.2.4.1.6.0", "u"
								+ val);
				}
				
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						// All later writes use slot-less OIDs, so they reach the board only after
						// this selection succeeds.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							// Each entry is written alone. The first failure stops the loop, and
							// entries already written stay on the device and in the cache.
							Object[] keySet = data.keySet().toArray();
							for(int i=0; i<keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne) {
									setTest = false;
									break;
								} else {
									device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), (data.get(keySet[i]).substring(1)));
									setTest = true;
								}
							}
							
							// data1 is sent only if every data entry succeeded, as one call. Its
							// key is cached only on success.
							if (setTest) {
								setTest = setter.setSELVEVIODeviceData(data1,
										2);
								if (setTest) {
									keySet = data1.keySet().toArray();
									for(int i=0; i<keySet.length; i++) {
										device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), (data1.get(keySet[i]).substring(1)));
									}
								}
							}
							// data2 runs only if everything before it succeeded. It has the same
							// stop-at-first-failure behaviour as data.
							if (setTest) {
								keySet = data2.keySet().toArray();
								for(int i=0; i<keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data2.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne) {
										setTest = false;
										break;
									} else {
										device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), (data2.get(keySet[i]).substring(1)));
										setTest = true;
									}
								}
							}

							// The finishing writes run only after all configuration writes
							// succeed. Their results do not change setTest, so the reported
							// outcome depends only on the configuration writes. The optional cold
							// reset writes the same key as "Module cold reset" under other
							// controls.
							if(setTest) {
								HashMap<String, String> dataX = new HashMap<String, String>();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.10.257.0","i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.1.10.0","i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								if(coldResetRequired) {
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.6.1.5.2.0","i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								}
								// Runs last in the success path, after the optional cold reset
								// write.
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 10);
							}
							// A final copy of the outcome for the UI runnable.
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance()
									.isDisposed())
								GuiDisplay.getDisplayInstance()
										.syncExec(new Runnable() {
											public void run() {
												// Event 8 on success and 9 on failure, both tagged
												// with the info.txt368 text, "Cais-Csf" and the
												// module tab text captured before the thread
												// started.
												if (setTestFinal)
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
																			+ ", Cais-Csf - "
																			+ tiModuleString + "]",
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
																			+ " ["
																			+ al.bundle
																					.getString("info.txt368")
																			+ ", Cais-Csf - "
																			+ tiModuleString + "]",
																	false);
											}
										});
						} else {
							// Board selection failed: nothing was written and the cache is
							// unchanged, so only the failure event is raised.
							if (!GuiDisplay.getDisplayInstance()
									.isDisposed())
								GuiDisplay.getDisplayInstance()
										.syncExec(new Runnable() {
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
																		+ ", Cais-Csf - "
																		+ tiModuleString + "]",
																false);
											}
										});
						}
					}
				});
				thread.start();
			}
		});
		btApLocStart.setLayoutData(gdCtrl);
		// Same enablement rule as the other write buttons, evaluated once when the view is built.
		btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights() : al
				.getAdminLoggedStatus());
		
		
		// The last item's height is measured after the Apply button is added, so the button stays
		// inside the visible area.
		ExpandItem expandItemConfig = new ExpandItem(expandBar, SWT.NONE);
		expandItemConfig.setText(al.bundle.getString("info.txt369_1"));
		expandItemConfig.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		expandItemConfig.setControl(composite);

		// The bar becomes the tab's content only after all four sections are built.
		tiModule.setControl(expandBar);
	}
}
