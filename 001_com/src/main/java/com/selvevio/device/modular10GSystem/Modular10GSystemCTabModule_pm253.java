/*
 * Builds the detail view for one slot of a modular 10G system inside a tab item: an ExpandBar with
 * an alarms section, a counters and measurements section, a controls section and a startup
 * configuration section. Every cell is filled from the device's cached SNMP map, whose keys are
 * "slot<N>_" plus an OID, usually with a port index appended. Status cells turn green for "1", red
 * for "2" and read "unknown" otherwise. The reset, Apply and control buttons build OID-to-value
 * maps on the UI thread, then start a worker thread that selects the board, writes through
 * DeviceGetSetDataSNMP, copies written values into the cache and reports back through syncExec.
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
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; all widgets, key tables and port counts live as locals of createModuleDetails
 * and are captured by the anonymous listeners and runnables, so each call builds an independent
 * view.
 */
public class Modular10GSystemCTabModule_pm253 {

	/**
	 * Creates every widget of the slot view as a child of moduleTabFolder and finally installs the
	 * ExpandBar as tiModule's control. Widgets are created directly, so this runs on the SWT UI
	 * thread. The line-port count found first decides the number of line columns, the size of the
	 * line control arrays and which startup bit layout is used.
	 */
	public void createModuleDetails(final CTabFolder moduleTabFolder,
			final CTabItem tiModule, final DeviceObject device, final int slotNo) {

		// number of line ports of the module in this slot (default 2)
		int linePortCount = 2;
		// Scans rows 0 to 24 of the device-level module table (keys without a slot prefix) for the
		// row whose .7.1.2.1.1.2 column equals this slot. A later matching row overwrites an
		// earlier one. Example: slotNo 4, row 3 holds "4" in column 2 and "1" in column 5, so
		// linePortCount becomes 1.
		for (int i = 0; i < 25; i++) {
			// The slot match is a plain string comparison against slotNo + "", so a cached value
			// such as "04" does not match slot 4.
			if (device.getDeviceHashMapDataSNMP().containsKey(
					".1.3.6.1.4.1."
							+ Modular10GSystemAdditionlActions.entOid
							+ ".7.1.2.1.1.2." + i)
					&& (device
							.getDeviceHashMapDataSNMP()
							.get(".1.3.6.1.4.1."
									+ Modular10GSystemAdditionlActions.entOid
									+ ".7.1.2.1.1.2." + i)).equals(slotNo + "")) {
				// If the matching row has no .7.1.2.1.1.5 entry, the count stays at the default of
				// 2 or at the value from an earlier matching row.
				if (device.getDeviceHashMapDataSNMP().containsKey(
						".1.3.6.1.4.1."
								+ Modular10GSystemAdditionlActions.entOid
								+ ".7.1.2.1.1.5." + i)) {
					try {
						// The parsed count is not range-checked here; a value of 0 or a negative
						// number flows straight into column counts and array sizes below.
						linePortCount = Integer
								.parseInt(device
										.getDeviceHashMapDataSNMP()
										.get(".1.3.6.1.4.1."
												+ Modular10GSystemAdditionlActions.entOid
												+ ".7.1.2.1.1.5." + i));
					} catch (NumberFormatException e) {
						// A non-numeric port-count value falls back to the default of 2 instead of
						// aborting the view.
						linePortCount = 2;
					}
				}
			}
		}
		// A final copy is needed because the count is read inside the anonymous listeners and
		// runnables created later.
		final int linePortNo = linePortCount;

		// The shared ApplicationLogic instance supplies the resource bundle for all labels and the
		// mode and login flags that decide which buttons are enabled.
		final ApplicationLogic appLogic = ApplicationLogic
				.getApplicationLogicInstance();
		// Each of the four sections becomes an ExpandItem on this bar; V_SCROLL lets the bar
		// scroll when the expanded sections are taller than the tab.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));

		// local and line alarms, other alarms
		Composite composite = new Composite(expandBar, SWT.BORDER);
		// The same margins and 10-pixel vertical spacing are repeated for the composite of each of
		// the four sections, each composite stacking its groups in one column.
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		// local alarms
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// The local alarm group holds one table with a row per alarm and a column per client port
		// (C1, C2, CT).
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(appLogic.bundle.getString("info.txt76")
				+ " "
				+ appLogic.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		// This GridLayout object is also assigned to the line alarm group further down, so both
		// alarm groups share one layout instance.
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;
		localGl.numColumns = 1;
		localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		// Row labels for the local alarm table; index k here pairs with index k of
		// tabKeysLocalAlarmsFin.
		final String[] tabTextLocalAlarmsFin = {
				appLogic.bundle.getString("info.txt266"),// [0]
				appLogic.bundle.getString("info.txt238"),// [1]
				appLogic.bundle.getString("info.txt76") + " - "
						+ appLogic.bundle.getString("info.txt76_4"),// [2]
				appLogic.bundle.getString("info.txt371"),// [3]
				appLogic.bundle.getString("info.txt371_1"),// [4]
				appLogic.bundle.getString("info.txt372"),// [5]
				appLogic.bundle.getString("info.txt77"),// [6]
				appLogic.bundle.getString("info.txt78"),// [7]
				appLogic.bundle.getString("info.txt373"),// [8]
				appLogic.bundle.getString("info.txt239"),// [9]
				appLogic.bundle.getString("info.txt76") + " - "
						+ appLogic.bundle.getString("info.txt76_5"),// [10]
				appLogic.bundle.getString("info.txt374"),// [11]
				appLogic.bundle.getString("info.txt375"),// [12]
				appLogic.bundle.getString("info.txt376"),// [13]
				appLogic.bundle.getString("info.txt377"),// [14]
				appLogic.bundle.getString("info.txt378") // [15]
		};
		// Each key ends in "." so that the client port index 0 to 2 can be appended. Example: slot
		// 3, port C2 gives "slot3_.1.3.6.1.4.1." + entOid + ".13.2.2.3.8.1.2.1".
		final String[] tabKeysLocalAlarmsFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.2.",// [0]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.3.",// [1]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.6.",// [2]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.7.",// [3]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.8.",// [4]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.9.",// [5]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.10.",// [6]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.11.",// [7]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.8.1.17.",// [8]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.16.1.2.",// [9]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.16.1.5.",// [10]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.72.1.2.",// [11]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.72.1.12.",// [12]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.104.1.6.",// [13]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.104.1.7.",// [14]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.2.3.104.1.8."// [15]
		};
		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = SWT.FILL;
		// Column 0 holds the row labels and column j + 1 shows client port index j.
		final Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		// Column 0 gets no header text in this table; columns 1 to 3 are titled for ports C1, C2
		// and CT, with trailing spaces widening the packed column.
		for (int i = 0; i < 4; i++) {
			TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
			if (i != 0) {
				String sNo = "";
				if (i == 1) {
					sNo = "C1 - Client 1";
				}
				if (i == 2) {
					sNo = "C2 - Client 2";
				}
				if (i == 3) {
					sNo = "CT - Client Telecom";
				}
				tc.setText(sNo + "    ");
			}
		}
		// Each row has 3 port cells. A cached "1" colours the cell green, "2" colours it red, and
		// any other value or a missing entry writes "unknown" as cell text.
		for (int k = 0; k < tabTextLocalAlarmsFin.length; k++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0, tabTextLocalAlarmsFin[k] + "    ");
			for (int j = 0; j < 3; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysLocalAlarmsFin[k] + j) != null) {
					// Only the exact strings "1" and "2" are recognised; a value such as "0" or "
					// 1" ends up as "unknown".
					if ((device.getDeviceHashMapDataSNMP().get(
							tabKeysLocalAlarmsFin[k] + j)).equals("1")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightGreen);
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysLocalAlarmsFin[k] + j))
							.equals("2")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j + 1, "unknown");
					}
				} else {
					// A missing map or a missing entry for this port is shown the same way as an
					// unrecognised value.
					ti.setText(j + 1, "unknown");
				}
			}
		}
		// Columns are packed only after all rows are filled so widths fit the longest label and
		// cell text.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		localIntTab.setLayoutData(localGd);

		// line alarms
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// The grp variable is reused for each new group; the previous group stays alive as a child
		// of the composite.
		grp = new Group(composite, SWT.NONE);
		grp.setText(appLogic.bundle.getString("info.txt79")
				+ " " +
				appLogic.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		// Reuses the local alarm group's layout object, so changing localGl changes both alarm
		// groups.
		grp.setLayout(localGl);
		// Row labels for line alarms. Rows 0 and 1 use the same key prefix (.13.2.3.3.4.1.2.), so
		// those two rows always show the same state.
		final String[] tabTextLineAlarmsFin = {
				appLogic.bundle.getString("info.txt79") + " "
						+ appLogic.bundle.getString("info.txt266"),// [0]
				appLogic.bundle.getString("info.txt240"),// [1]
				appLogic.bundle.getString("info.txt79") + " - SFP "
						+ appLogic.bundle.getString("info.txt76"), // [2]
				appLogic.bundle.getString("info.txt379"),// [3]
				appLogic.bundle.getString("info.txt380"),// [4]
				appLogic.bundle.getString("info.txt77_1"),// [5]
				appLogic.bundle.getString("info.txt78_1"),// [6]
				appLogic.bundle.getString("info.txt381"),// [7]
				appLogic.bundle.getString("info.txt382"),// [8]
				appLogic.bundle.getString("info.txt383"),// [9]
				appLogic.bundle.getString("info.txt389"),// [10]
				appLogic.bundle.getString("info.txt390"),// [11]
				appLogic.bundle.getString("info.txt391"),// [12]
				appLogic.bundle.getString("info.txt392"),// [13]
				appLogic.bundle.getString("info.txt393"),// [14]
				appLogic.bundle.getString("info.txt393_1"),// [15]
				appLogic.bundle.getString("info.txt394"),// [16]
				appLogic.bundle.getString("info.txt395"),// [17]
				appLogic.bundle.getString("info.txt396"),// [18]
				appLogic.bundle.getString("info.txt397"),// [19]
				appLogic.bundle.getString("info.txt398") // [20]
		};
		// Line alarm keys, one per row, each ending in "." for the line port index 0 to linePortNo
		// - 1.
		final String[] tabKeysLineAlarmsFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.2.",// [0]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.2.",// [1]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.6.",// [2]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.7.",// [3]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.9.",// [4]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.10.",// [5]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.11.",// [6]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.4.1.17.",// [7]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.2.",// [8]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.3.",// [9]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.4.",// [10]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.5.",// [11]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.10.",// [12]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.11.",// [13]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.12.",// [14]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.13.",// [15]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.15.",// [16]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.16.",// [17]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.128.1.17.",// [18]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.160.1.2.",// [19]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.3.3.160.1.5."// [20]
		};
		localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = SWT.FILL;
		final Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		for (int i = 0; i < linePortNo + 1; i++) {
			TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("L" + i + " - Line " + i + "    ");
			}
		}
		// Same colour rule as the local table, but the inner loop runs over linePortNo ports
		// instead of a fixed 3.
		for (int k = 0; k < tabTextLineAlarmsFin.length; k++) {
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0, tabTextLineAlarmsFin[k] + "    ");
			for (int j = 0; j < linePortNo; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysLineAlarmsFin[k] + j) != null) {
					if ((device.getDeviceHashMapDataSNMP().get(
							tabKeysLineAlarmsFin[k] + j)).equals("1")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightGreen);
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysLineAlarmsFin[k] + j))
							.equals("2")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j + 1, "unknown");
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(localGd);

		// other alarms
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Other alarms are single module-wide values, shown as label and colour swatch pairs
		// rather than a table.
		grp = new Group(composite, SWT.NONE);
		grp.setText(appLogic.bundle.getString("info.txt80")
				+ " " + appLogic.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);
		// Four grid columns hold two label-plus-swatch pairs per row.
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 15;
		othGl.verticalSpacing = 5;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);
		final String[] tabTextOtherAlarmsFin = {
				appLogic.bundle.getString("info.txt81"), // [0]
				appLogic.bundle.getString("info.txt82") // [1]
		};
		// These keys end in ".0" and are used as-is, with no port index appended.
		final String[] tabKeysOtherAlarmsFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.1.1.0.15.0",// [0]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.2.1.1.0.16.0",// [1]
		};
		// For each alarm a text label and a 17-pixel-wide swatch label are created in that order,
		// which fills two of the four grid cells.
		for (int i = 0; i < tabTextOtherAlarmsFin.length; i++) {
			gd = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarmsFin[i]);
			lTxt.setLayoutData(gd);
			gd = new GridData();
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);
			// Unlike the table cells, a missing map or entry leaves the swatch empty rather than
			// writing "unknown".
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysOtherAlarmsFin[i]) != null) {
				if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysOtherAlarmsFin[i])).equals("1")) {
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if ((device.getDeviceHashMapDataSNMP().get(
						tabKeysOtherAlarmsFin[i])).equals("2")) {
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				} else {
					// A value other than "1" or "2" writes "unknown" into the 17-pixel swatch,
					// which may be clipped.
					lInf.setText("unknown");
				}
			}
			lInf.setLayoutData(gd);
		}

		// The alarms section is added as the first item of the bar; items appear in creation
		// order.
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(appLogic.bundle.getString("info.txt83"));
		// The item height is the composite's preferred size at this moment (-1 means SWT.DEFAULT),
		// so it is fixed once the tables are filled.
		alarmsItem.setHeight(composite.computeSize(-1, -1).y);
		alarmsItem.setControl(composite);

		// counters
		composite = new Composite(expandBar, SWT.BORDER);
		layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		// local counters
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// This "Counter" group holds the client counter table, the line counter table and the
		// reset button, stacked in one column.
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
		// Layout data for the client counter table; a new GridData is made per control because SWT
		// layout data must not be shared.
		GridData countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// Column j + 1 of this table shows client port index j, as in the alarm tables.
		final Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		// Here column 0 is titled " Client ports ", unlike the alarm tables where it stays blank.
		for (int i = 0; i < 4; i++) {
			TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
			if (i != 0) {
				String sNo = "";
				if (i == 1) {
					sNo = "C1 - Client 1";
				}
				if (i == 2) {
					sNo = "C2 - Client 2";
				}
				if (i == 3) {
					sNo = "CT - Client Telecom";
				}
				tc.setText(sNo + "    ");
			} else {
				tc.setText(" Client ports ");
			}
		}
		// Six rows in two blocks of three: rows 0 and 3 show counter values as text, rows 1, 2, 4
		// and 5 show status as colour.
		String[] tabTextCounterLocalFin = {
				appLogic.bundle.getString("info.txt399"),// [0]
				appLogic.bundle.getString("global.error"),// [1]
				appLogic.bundle.getString("info.txt400"),// [2]
				appLogic.bundle.getString("info.txt399_1"),// [3]
				appLogic.bundle.getString("global.error"),// [4]
				appLogic.bundle.getString("info.txt400") // [5]
		};
		// Keys for the six rows in the same order: .13.4.2.32.1.{2,3,4} for the first block and
		// .13.4.2.64.1.{2,3,4} for the second.
		final String[] tabKeysCounterLocalFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.2.32.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.2.32.1.3.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.2.32.1.4.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.2.64.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.2.64.1.3.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.2.64.1.4."
		};
		// Each row has 3 client port cells; the row index decides between text and colour display.
		for (int k = 0; k < tabTextCounterLocalFin.length; k++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[k] + "    ");
			for (int j = 0; j < 3; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysCounterLocalFin[k] + j) != null) {
					// Only rows 0 and 3 pass this test and show the raw cached string; the other
					// rows use the green, red or "unknown" rule.
					if (k != 1 && k != 2 && k != 4 && k != 5) {
						ti.setText(
								j + 1,
								device.getDeviceHashMapDataSNMP()
										.get(tabKeysCounterLocalFin[k] + j));
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysCounterLocalFin[k] + j))
							.equals("1")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightGreen);
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysCounterLocalFin[k] + j))
							.equals("2")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j + 1, "unknown");
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);

		// line counters
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// The line counter table is added to the same Counter group, directly under the client
		// counter table.
		final Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		// As with the line alarms, column count is linePortNo + 1, with column 0 titled " Line
		// port ".
		for (int i = 0; i < linePortNo + 1; i++) {
			TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("  L" + i + " - Line " + i + "    ");
			} else {
				tc.setText(" Line port ");
			}
		}
		// Three line counter rows: row 0 a counter value, rows 1 and 2 status values.
		String[] tabTextCounterLineFin = {
				appLogic.bundle.getString("info.txt401"), // [0]
				appLogic.bundle.getString("global.error"), // [1]
				appLogic.bundle.getString("info.txt400") // [2]
		};
		// Keys for the line counter rows, .13.4.3.152.1.{2,3,4}, each completed by the line port
		// index.
		final String[] tabKeysCounterLineFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.3.152.1.2.", // [0]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.3.152.1.3.", // [1]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.3.152.1.4." // [2]
		};
		for (int k = 0; k < tabTextCounterLineFin.length; k++) {
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[k] + "    ");
			for (int j = 0; j < linePortNo; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysCounterLineFin[k] + j) != null) {
					// With k ranging only from 0 to 2, this test lets row 0 show its raw value and
					// sends rows 1 and 2 through the colour rule.
					if (k != 1 && k != 2 && k != 4 && k != 5) {
						ti.setText(
								j + 1,
								device.getDeviceHashMapDataSNMP()
										.get(tabKeysCounterLineFin[k] + j));
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysCounterLineFin[k] + j))
							.equals("1")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightGreen);
					} else if ((device.getDeviceHashMapDataSNMP()
							.get(tabKeysCounterLineFin[k] + j))
							.equals("2")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j + 1, "unknown");
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
			lineCntTab.getColumn(i).pack();
		}
		lineCntTab.setLayoutData(countGd);

		// reset counters
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// The reset button sits in the Counter group below both counter tables.
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(appLogic.bundle.getString("popup.dev.txt25"));
		// Enabled from the user's rights at build time: in client mode from ClientLoginManager
		// edit rights, otherwise from the admin login status. The state is not refreshed if rights
		// change while the tab is open.
		btResetCounter
				.setEnabled(appLogic.nmpClientMode ? ClientLoginManager
						.getInstance().getDeviceDataEditRights() : appLogic
						.getAdminLoggedStatus());
		// Logs a user event, then writes "i2" to the module's counter reset OID on a worker thread
		// and, on success, clears the displayed counters locally without re-reading the device.
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The tab text is read here on the UI thread and captured, so the worker thread
				// never touches the CTabItem for its label.
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager()
						.userDeviceEvent(
								EventManager.getCurrentUserName(),
								device,
								7,
								appLogic.bundle
										.getString("popup.dev.txt25")
										+ " - " + tiModuleString + "...",
								false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// The OID carries no slot prefix; the slot is chosen by the board selection call
				// made first on the worker thread. The value's leading character is kept in the
				// map sent to the device.
				data.put(".1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.4.259.0", "i2");
				// SNMP calls run off the UI thread so the window stays responsive; only the final
				// table update is marshalled back with syncExec.
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						// Every write in this view is preceded by
						// set10GSystemSelectedBoardNo(slotNo), and nothing is written when it
						// returns false.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = setter.setSELVEVIODeviceData(
									data, 2);
							if (setTest) {
								// The display may be gone if the window closed during the SNMP
								// calls; the check avoids calling syncExec on a disposed display.
								if (!GuiDisplay.getDisplayInstance()
										.isDisposed()) {
									// syncExec runs the update on the UI thread and blocks the
									// worker until it finishes, since widgets may only be touched
									// from that thread.
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												@Override
												public void run() {
													// Sets cache and table to the post-reset state for
													// all 3 client ports: rows 0 and 3 become "0" as
													// text, rows 1, 2, 4 and 5 become "1" and green.
													// Example: i = 1, j = 0 stores "0" under the
													// .13.4.2.32.1.2.1 key and writes "0" in column 2 of
													// row 0.
													for (int i = 0; i < 3; i++) {
														for (int j = 0; j < tabKeysCounterLocalFin.length; j++) {
															// Rows 0 and 3 are the counter-value rows matching
															// the text display rule above, so they are zeroed
															// while the status rows are set to "1".
															if (j != 0 && j != 3) {
																device.getDeviceHashMapDataSNMP()
																		.put(tabKeysCounterLocalFin[j]
																				+ i,
																				"1");
																localCntTab
																		.getItem(j)
																		.setBackground(
																				i + 1,
																				GuiApplicationMain.cPastelLightGreen);
															} else {
																device.getDeviceHashMapDataSNMP()
																		.put(tabKeysCounterLocalFin[j]
																				+ i,
																				"0");
																localCntTab
																		.getItem(j)
																		.setText(
																				i + 1,
																				"0");
															}
														}
													}
													// Same update for line ports over the 3 line counter
													// rows: row 0 is zeroed and rows 1 and 2 are set to
													// "1" and green.
													for (int i = 0; i < linePortNo; i++) {
														for (int j = 0; j < tabKeysCounterLineFin.length; j++) {
															if (j != 0 && j != 3) {
																device.getDeviceHashMapDataSNMP()
																		.put(tabKeysCounterLineFin[j]
																				+ i,
																				"1");
																lineCntTab
																		.getItem(j)
																		.setBackground(
																				i + 1,
																				GuiApplicationMain.cPastelLightGreen);
															} else {
																device.getDeviceHashMapDataSNMP()
																		.put(tabKeysCounterLineFin[j]
																				+ i,
																				"0");
																lineCntTab
																		.getItem(j)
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
					}
				});
				// The handler returns right after starting the thread; no device event is posted
				// for the reset's outcome, success or failure.
				thread.start();
			}
		});

		// measurements
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// The Measurement group stacks the client and line measurement tables; it lives in the
		// same composite as the Counter group and so in the same expand item.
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

		// local measurements
		GridData localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;
		final Table localMesTab = new Table(grp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		for (int i = 0; i < 4; i++) {
			TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
			if (i != 0) {
				String sNo = "";
				if (i == 1) {
					sNo = "C1 - Client 1";
				}
				if (i == 2) {
					sNo = "C2 - Client 2";
				}
				if (i == 3) {
					sNo = "CT - Client Telecom";
				}
				tc.setText(sNo + "    ");
			} else {
				tc.setText(" Client ports ");
			}
		}
		// Five SFP measurement rows, shared in layout by the client and line tables; the row
		// labels are built the same way for both.
		String[] tabTextMeasureLocalFin = {
				"SFP - " + appLogic.bundle.getString("info.txt40"),// [0]
				"SFP - " + appLogic.bundle.getString("info.txt41") + " [V]",// [1]
				"SFP - " + appLogic.bundle.getString("info.txt85"),// [2]
				"SFP - TX " + appLogic.bundle.getString("info.txt86"),// [3]
				"SFP - RX " + appLogic.bundle.getString("info.txt86") // [4]
		};
		// Client measurement keys .13.3.2.{16,24,32,40,48}.1.2. plus the client port index.
		final String[] tabKeysMeasureLocalFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.2.16.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.2.24.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.2.32.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.2.40.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.2.48.1.2."
		};
		// Each cached value is formatted by SelvevioMibDataResolver.G10DataResolver before display
		// instead of shown raw.
		for (int k = 0; k < tabTextMeasureLocalFin.length; k++) {
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[k] + "    ");
			for (int j = 0; j < 3; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysMeasureLocalFin[k] + j) != null) {
					// The resolver receives the raw cached value and the full cache key, including
					// the port index, e.g. the key ending in ".13.3.2.24.1.2.2" for port CT.
					ti.setText(
							j + 1,
							SelvevioMibDataResolver.G10DataResolver(
									device.getDeviceHashMapDataSNMP()
											.get(tabKeysMeasureLocalFin[k]
													+ j),
									tabKeysMeasureLocalFin[k] + j));
					// Resolved values are drawn in blue to set them apart from label text.
					ti.setForeground(j + 1, GuiDisplay.getDisplayInstance()
							.getSystemColor(SWT.COLOR_BLUE));
				} else {
					// Missing entries read "unknown" and skip the resolver.
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(localMesGd);

		// line measurements
		GridData lineMesGd = new GridData();
		lineMesGd.grabExcessHorizontalSpace = true;
		lineMesGd.horizontalAlignment = SWT.FILL;
		// Line measurement table with one column per line port, built like the line counter table.
		final Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		for (int i = 0; i < linePortNo + 1; i++) {
			TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("  L" + i + " - Line " + i + "    ");
			} else {
				tc.setText(" Line port ");
			}
		}
		String[] tabTextMeasureLineFin = {
				"SFP - " + appLogic.bundle.getString("info.txt40"),// [0]
				"SFP - " + appLogic.bundle.getString("info.txt41") + " [V]",// [1]
				"SFP - " + appLogic.bundle.getString("info.txt85"),// [2]
				"SFP - TX " + appLogic.bundle.getString("info.txt86"),// [3]
				"SFP - RX " + appLogic.bundle.getString("info.txt86") // [4]
		};
		final String[] tabKeysMeasureLineFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.3.160.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.3.161.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.3.162.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.3.163.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.3.3.164.1.2."
		};
		// Same five rows for each line port, read from keys .13.3.3.{160..164}.1.2. plus the port
		// index.
		for (int k = 0; k < tabTextMeasureLineFin.length; k++) {
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[k] + "    ");
			for (int j = 0; j < linePortNo; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysMeasureLineFin[k] + j) != null) {
					// Here the resolver is given the row key without the port index, unlike the
					// client measurement table.
					ti.setText(
							j + 1,
							SelvevioMibDataResolver.G10DataResolver(
									device.getDeviceHashMapDataSNMP()
											.get(tabKeysMeasureLineFin[k]
													+ j),
									tabKeysMeasureLineFin[k]));
					ti.setForeground(j + 1, GuiDisplay.getDisplayInstance()
							.getSystemColor(SWT.COLOR_BLUE));
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
			lineMesTab.getColumn(i).pack();
		}
		lineMesTab.setLayoutData(lineMesGd);

		// The second expand item holds both counter and measurement groups, titled from the
		// bundle.
		ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		monitoringItem.setText(appLogic.bundle.getString("info.txt88"));
		monitoringItem.setHeight(composite.computeSize(-1, -1).y);
		monitoringItem.setControl(composite);

		// controls
		composite = new Composite(expandBar, SWT.BORDER);
		layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		// local controls
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Client port controls: a table of checkboxes and combos placed into cells with
		// TableEditor, plus an Apply button in an extra row.
		grp = new Group(composite, SWT.NONE);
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
		GridData controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;
		final Table localContTab = new Table(grp, SWT.NONE);
		localContTab.setHeaderVisible(true);
		localContTab.setLinesVisible(true);
		// Four control rows: loopback, out of service and SFP off as checkboxes, and the protocol
		// as a combo.
		String[] tabTextControlLocalFin = {
				appLogic.bundle.getString("info.txt76")
						+ " - "
						+ appLogic.bundle.getString("info.txt402"), // [0] - acceptor loop back
				appLogic.bundle.getString("info.txt76")
						+ " - "
						+ appLogic.bundle.getString("info.txt403"), // [1] - out of service
				appLogic.bundle.getString("info.txt76")
						+ " - "
						+ appLogic.bundle.getString("info.txt404"), // [2] - SFP off
				appLogic.bundle.getString("info.txt405") // [3] - protocol
		};
		// Control keys .13.6.2.{16,18,20,48}.1.2. plus the client port index; the Apply handler
		// strips the "slot<N>_" prefix to get the OID to write.
		final String[] tabKeysControlLocalFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.2.16.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.2.18.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.2.20.1.2.",
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.2.48.1.2."
		};
		for (int i = 0; i < 4; i++) {
			TableColumn tc = new TableColumn(localContTab, SWT.CENTER);
			if (i != 0) {
				String sNo = "";
				if (i == 1) {
					sNo = "C1 - Client 1";
				}
				if (i == 2) {
					sNo = "C2 - Client 2";
				}
				if (i == 3) {
					sNo = "CT - Client Telecom";
				}
				tc.setText(sNo + "    ");
			} else {
				tc.setText("  ");
			}
		}
		// Each array has one widget per client port. An entry stays null when its cache value is
		// missing. The Apply handler skips null entries, so nothing is written for those cells.
		final Button[] btLocAccLoopBack = new Button[3];
		final Button[] btLocOfS = new Button[3];
		final Button[] btLocSFPoff = new Button[3];
		final CCombo[] cbLocProt = new CCombo[3];
		// For each row and port with a cached value, a widget is created as a child of the table
		// and placed over cell j + 1 through a TableEditor.
		for (int k = 0; k < tabTextControlLocalFin.length; k++) {
			TableItem ti = new TableItem(localContTab, SWT.NONE);
			ti.setText(0, tabTextControlLocalFin[k] + "    ");
			for (int j = 0; j < 3; j++) {
				// When the map or entry is missing the cell shows "unknown" and no widget is made,
				// so the Apply handler writes nothing for that port and row.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysControlLocalFin[k] + j) != null) {
					if (k == 0) {
						// TableEditor needs the widget's packed width as minimumWidth so the
						// checkbox is centred and not squeezed in the cell.
						TableEditor editor = new TableEditor(localContTab);
						btLocAccLoopBack[j] = new Button(localContTab,
								SWT.CHECK);
						btLocAccLoopBack[j].pack();
						// Only the loopback checkboxes get their full cache key stored under
						// "oid"; this array is later handed to display10GLoopTimer together with
						// "_LOC".
						btLocAccLoopBack[j].setData("oid",
								tabKeysControlLocalFin[k] + j);
						editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLocAccLoopBack[j], ti, j + 1);
						// A checkbox starts checked only for a cached "2"; any other value leaves
						// it clear.
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLocalFin[k] + j))
								.equals("2")) {
							btLocAccLoopBack[j].setSelection(true);
						}
						// The CT port (index 2) checkbox is disabled but still non-null, so Apply
						// writes back its state as loaded from the cache.
						if (j == 2) {
							btLocAccLoopBack[j].setEnabled(false);
						}
					} else if (k == 1) {
						TableEditor editor = new TableEditor(localContTab);
						btLocOfS[j] = new Button(localContTab, SWT.CHECK);
						btLocOfS[j].pack();
						editor.minimumWidth = btLocOfS[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLocOfS[j], ti, j + 1);
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLocalFin[k] + j))
								.equals("2")) {
							btLocOfS[j].setSelection(true);
						}
						if (j == 2) {
							btLocOfS[j].setEnabled(false);
						}
					} else if (k == 2) {
						TableEditor editor = new TableEditor(localContTab);
						btLocSFPoff[j] = new Button(localContTab, SWT.CHECK);
						btLocSFPoff[j].pack();
						editor.minimumWidth = btLocSFPoff[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLocSFPoff[j], ti, j + 1);
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLocalFin[k] + j))
								.equals("2")) {
							btLocSFPoff[j].setSelection(true);
						}
						if (j == 2) {
							btLocSFPoff[j].setEnabled(false);
						}
					} else if (k == 3) {
						TableEditor editor = new TableEditor(localContTab);
						// Read-only combo offering GBE (cached "1") and GFC (cached "2"); other
						// values are shown as text without being list entries.
						cbLocProt[j] = new CCombo(localContTab, SWT.READ_ONLY);
						cbLocProt[j].setBackground(GuiDisplay
								.getDisplayInstance().getSystemColor(
										SWT.COLOR_WHITE));
						cbLocProt[j].add("GBE");
						cbLocProt[j].add("GFC");
						editor.grabHorizontal = true;
						editor.setEditor(cbLocProt[j], ti, j + 1);
						// The combo text mirrors the cache: "1" to GBE, "2" to GFC, "4" to OC48,
						// anything else to an empty string.
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLocalFin[k] + j))
								.equals("1")) {
							cbLocProt[j].setText("GBE");
						} else if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLocalFin[k] + j))
								.equals("2")) {
							cbLocProt[j].setText("GFC");
						} else if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLocalFin[k] + j))
								.equals("4")) { // SFP - OC48
							// OC48 disables only the CT port's combo; for C1 and C2 an OC48 combo
							// stays enabled but offers only GBE and GFC.
							cbLocProt[j].setText("OC48");
							if (j == 2) {
								cbLocProt[j].setEnabled(false);
							}
						} else {
							// An unrecognised value gives an empty combo text, and the Apply
							// handler then sends no protocol value for that port.
							cbLocProt[j].setText("");
						}
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		// Columns are packed before the Apply column is added, so the fixed 70-pixel width of that
		// column is not overridden.
		for (int i = 0; i < localContTab.getColumnCount(); i++) {
			localContTab.getColumn(i).pack();
		}
		// An extra column and an extra empty row give the Apply button its own cell, column 4 of
		// the new last row.
		TableColumn tcApLocCnt = new TableColumn(localContTab, SWT.CENTER);
		tcApLocCnt.setWidth(70);
		TableItem tiApLocCnt = new TableItem(localContTab, SWT.NONE);
		TableEditor editorApLocCnt = new TableEditor(localContTab);
		final Button btApLocCnt = new Button(localContTab, SWT.FLAT);
		btApLocCnt.setText(appLogic.bundle.getString("global.buttonApply"));
		// Builds two OID-to-value maps from the widgets, then a worker thread writes the first
		// map, pauses 3 seconds and writes the second, updating the cache after each successful
		// write.
		btApLocCnt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Captured on the UI thread for the event messages posted from the worker.
				final String tiModuleString = tiModule.getText();
				EventManager
						.getEventManager()
						.userDeviceEvent(
								EventManager.getCurrentUserName(),
								device,
								7,
								appLogic.bundle.getString("msg.txt36")
										+ " ["
										+ appLogic.bundle
												.getString("msg.txt12")
										+ " - " + tiModuleString + "]", false);
				// data holds only the out-of-service values; data1 holds SFP off, loopback and
				// protocol values, which are written after the pause.
				final HashMap<String, String> data = new HashMap<String, String>();
				final HashMap<String, String> data1 = new HashMap<String, String>();
				// Checked boxes map to "i2", unchecked to "i1", and null widgets are skipped.
				// Example: slot 3, port 1 out of service checked puts key ".1.3.6.1.4.1." + entOid
				// + ".13.6.2.18.1.2.1" with value "i2".
				for (int i = 0; i < 3; i++) {
					if (btLocOfS[i] != null && btLocOfS[i].getSelection()) {
						// substring after the first "_" removes the "slot<N>_" prefix, leaving the
						// OID ending in "." so the port index can be appended.
						data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1]
								.indexOf("_") + 1) + i, "i2");
					} else if (btLocOfS[i] != null) {
						data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1]
								.indexOf("_") + 1) + i, "i1");
					}
					if (btLocSFPoff[i] != null && btLocSFPoff[i].getSelection()) {
						data1.put(tabKeysControlLocalFin[2]
								.substring(tabKeysControlLocalFin[2]
										.indexOf("_") + 1) + i, "i2");
					} else if (btLocSFPoff[i] != null) {
						data1.put(tabKeysControlLocalFin[2]
								.substring(tabKeysControlLocalFin[2]
										.indexOf("_") + 1) + i, "i1");
					}
					if (btLocAccLoopBack[i] != null && btLocAccLoopBack[i].getSelection()) {
						data1.put(tabKeysControlLocalFin[0]
								.substring(tabKeysControlLocalFin[0]
										.indexOf("_") + 1) + i, "i2");
					} else if (btLocAccLoopBack[i] != null) {
						data1.put(tabKeysControlLocalFin[0]
								.substring(tabKeysControlLocalFin[0]
										.indexOf("_") + 1) + i, "i1");
					}
					// Only the texts GFC ("i2") and GBE ("i1") produce a protocol write; a combo
					// showing OC48 or nothing is left out.
					if (cbLocProt[i] != null && cbLocProt[i].getText().equals("GFC")) {
						data1.put(tabKeysControlLocalFin[3]
								.substring(tabKeysControlLocalFin[3]
										.indexOf("_") + 1) + i, "i2");
					} else if (cbLocProt[i] != null && cbLocProt[i].getText().equals("GBE")) {
						data1.put(tabKeysControlLocalFin[3]
								.substring(tabKeysControlLocalFin[3]
										.indexOf("_") + 1) + i, "i1");
					}
				}
				// The worker runs the SNMP sequence; widgets were read beforehand, so it only
				// touches the device, the cache and, via syncExec, the event manager.
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						// Without a successful board selection no value is written and only the
						// failure event is posted.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							// Entries are written one per setSELVEVIODeviceData call; HashMap
							// order is unspecified, so the order between ports is not fixed.
							Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(),
										data.get(keySet[i]));
								boolean setTestOne = setter
										.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// After each successful write the cache gets the value minus its
								// first character under the prefixed key, e.g. "i2" becomes "2",
								// matching what the table compares against when it is built again.
								device.getDeviceHashMapDataSNMP().put(
										"slot" + slotNo + "_"
												+ keySet[i].toString(),
										data.get(keySet[i])
												.substring(1));
								setTest = true;
							}
							try {
								// The pause always runs, even when data is empty or its writes
								// stopped early; an interrupt is swallowed and the second batch
								// follows.
								Thread.sleep(3000L);
							} catch (Exception ex) {
							}
							// Second batch: SFP off, loopback and protocol, written and cached the
							// same way as the first.
							keySet = data1.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(),
										data1.get(keySet[i]));
								boolean setTestOne = setter
										.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								device.getDeviceHashMapDataSNMP().put(
										"slot" + slotNo + "_"
												+ keySet[i].toString(),
										data1.get(keySet[i])
												.substring(1));
								setTest = true;
							}
							// A final copy of the outcome is needed for the runnable posted to the
							// UI thread.
							final boolean setTestFinal = setTest;
							// Success posts a device event built with msg.txt40 and failure one
							// built with msg.txt41, each tagged with the client port label and the
							// tab text.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											@Override
											public void run() {
												if (setTestFinal) {
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	8,
																	appLogic.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ appLogic.bundle
																					.getString("msg.txt40")
																			+ " ["
																			+ appLogic.bundle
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
																	appLogic.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ appLogic.bundle
																					.getString("msg.txt41")
																			+ " ["
																			+ appLogic.bundle
																					.getString("msg.txt12")
																			+ " - "
																			+ tiModuleString
																			+ "]",
																	false);
												}
											}
										});
							}
						} else {
							// Board selection failed, so the failure event is posted without any
							// write having been tried.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											@Override
											public void run() {
												EventManager
														.getEventManager()
														.deviceEvent(
																device,
																9,
																appLogic.bundle
																		.getString("msg.txt37")
																		+ " "
																		+ appLogic.bundle
																				.getString("msg.txt41")
																		+ " ["
																		+ appLogic.bundle
																				.getString("msg.txt12")
																		+ " - "
																		+ tiModuleString
																		+ "]",
																false);
											}
										});
							}
						}
					}
				});
				// The thread is only started here; the handler continues at once and does not wait
				// for the writes to finish.
				thread.start();
				// Called on the UI thread right after starting the writes, with the tab's shell,
				// the slot, the "_LOC" suffix and the loopback checkbox array including null
				// entries.
				new Modular10GSystemAdditionlActions()
						.display10GLoopTimer(tiModule.getParent()
								.getShell(), device, slotNo, "_LOC",
								btLocAccLoopBack);
			}
		});
		// restrict control rights
		btApLocCnt.setEnabled(appLogic.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights() : appLogic
				.getAdminLoggedStatus());
		btApLocCnt.pack();
		// Width is the packed button width plus 10 pixels and height at least 20, so the flat
		// button fits its extra-row cell.
		editorApLocCnt.minimumWidth = btApLocCnt.getSize().x + 10;
		editorApLocCnt.minimumHeight = 20;
		editorApLocCnt.horizontalAlignment = SWT.CENTER;
		// Places the client Apply button in column 4 of the extra row, which is the column added
		// above.
		editorApLocCnt.setEditor(btApLocCnt, tiApLocCnt, 4);
		localContTab.setLayoutData(controlGd);

		// line controls
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Line ports");
		grp.setLayoutData(gd);
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		controlGl.numColumns = 1;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);
		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;
		// Line port controls: the same checkbox and Apply pattern as the client controls, sized by
		// linePortNo and without a protocol row.
		final Table lineContTab = new Table(grp, SWT.NONE);
		lineContTab.setHeaderVisible(true);
		lineContTab.setLinesVisible(true);
		// Three rows: loopback, out of service and SFP off, paired by index with
		// tabKeysControlLineFin.
		String[] tabTextControlLineFin = {
				appLogic.bundle.getString("info.txt79")
						+ " - "
						+ appLogic.bundle.getString("info.txt402"),// [0] - acceptor loop back
				appLogic.bundle.getString("info.txt79")
						+ " - "
						+ appLogic.bundle.getString("info.txt403"),// [1] - out of service
				appLogic.bundle.getString("info.txt79")
						+ " - "
						+ appLogic.bundle.getString("info.txt404")// [2] - SFP off
		};
		// Line control keys .13.6.3.{160,74,162}.1.2. plus the line port index.
		final String[] tabKeysControlLineFin = {
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.3.160.1.2.",// [0]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.3.74.1.2.",// [1]
				"slot"
						+ slotNo
						+ "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.3.162.1.2." // [2]
		};
		for (int i = 0; i < linePortNo + 1; i++) {
			TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("L" + i + " - Line " + i + "    ");
			} else {
				tc.setText("  ");
			}
		}
		// These arrays are sized by the line-port count. Entries are null where a cell's value was
		// missing, and the line Apply handler skips those entries.
		final Button[] btLinAccLoopBack = new Button[linePortNo];
		final Button[] btLinOfS = new Button[linePortNo];
		final Button[] btLinSFPoff = new Button[linePortNo];
		// No line port checkbox is disabled here, unlike the CT column of the client controls.
		for (int k = 0; k < tabTextControlLineFin.length; k++) {
			TableItem ti = new TableItem(lineContTab, SWT.NONE);
			ti.setText(0, tabTextControlLineFin[k] + "    ");
			for (int j = 0; j < linePortNo; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysControlLineFin[k] + j) != null) {
					if (k == 0) {// Acceptor loop back
						final TableEditor editor = new TableEditor(
								lineContTab);
						btLinAccLoopBack[j] = new Button(lineContTab,
								SWT.CHECK);
						btLinAccLoopBack[j].pack();
						btLinAccLoopBack[j].setData("oid",
								tabKeysControlLineFin[k] + j);
						editor.minimumWidth = btLinAccLoopBack[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinAccLoopBack[j], ti, j + 1);
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLineFin[k] + j))
								.equals("2")) {
							btLinAccLoopBack[j].setSelection(true);
						}
					} else if (k == 1) {// Out of service
						final TableEditor editor = new TableEditor(
								lineContTab);
						btLinOfS[j] = new Button(lineContTab, SWT.CHECK);
						btLinOfS[j].pack();
						editor.minimumWidth = btLinOfS[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinOfS[j], ti, j + 1);
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLineFin[k] + j))
								.equals("2")) {
							btLinOfS[j].setSelection(true);
						}
					} else if (k == 2) {// SFP off
						final TableEditor editor = new TableEditor(
								lineContTab);
						btLinSFPoff[j] = new Button(lineContTab, SWT.CHECK);
						btLinSFPoff[j].pack();
						editor.minimumWidth = btLinSFPoff[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinSFPoff[j], ti, j + 1);
						if ((device.getDeviceHashMapDataSNMP()
								.get(tabKeysControlLineFin[k] + j))
								.equals("2")) {
							btLinSFPoff[j].setSelection(true);
						}
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineContTab.getColumnCount(); i++) {
			lineContTab.getColumn(i).pack();
		}
		// Extra 70-pixel column and extra row for the line Apply button, added after the other
		// columns are packed.
		TableColumn tcApLinCnt = new TableColumn(lineContTab, SWT.CENTER);
		tcApLinCnt.setWidth(70);
		TableItem tiApLinCnt = new TableItem(lineContTab, SWT.NONE);
		TableEditor editorApLinCnt = new TableEditor(lineContTab);
		final Button btApLinCnt = new Button(lineContTab, SWT.FLAT);
		btApLinCnt.setText(appLogic.bundle.getString("global.buttonApply"));
		// Same flow as the client Apply: out-of-service values first, a 3-second pause, then SFP
		// off and loopback values, with the event text using msg.txt11.
		btApLinCnt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				final String tiModuleString = tiModule.getText();
				EventManager
						.getEventManager()
						.userDeviceEvent(
								EventManager.getCurrentUserName(),
								device,
								7,
								appLogic.bundle.getString("msg.txt36")
										+ " ["
										+ appLogic.bundle
												.getString("msg.txt11")
										+ " - " + tiModuleString + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				final HashMap<String, String> data1 = new HashMap<String, String>();
				// Iterates over linePortNo ports and skips null entries where the cache had no
				// value; checked maps to "i2", unchecked to "i1".
				for (int i = 0; i < linePortNo; i++) {
					if (btLinOfS[i] != null && btLinOfS[i].getSelection()) {
						data.put(tabKeysControlLineFin[1]
								.substring(tabKeysControlLineFin[1]
										.indexOf("_") + 1) + i, "i2");
					} else if (btLinOfS[i] != null) {
						data.put(tabKeysControlLineFin[1]
								.substring(tabKeysControlLineFin[1]
										.indexOf("_") + 1) + i, "i1");
					}
					if (btLinSFPoff[i] != null && btLinSFPoff[i].getSelection()) {
						data1.put(tabKeysControlLineFin[2]
								.substring(tabKeysControlLineFin[2]
										.indexOf("_") + 1) + i, "i2");
					} else if (btLinSFPoff[i] != null) {
						data1.put(tabKeysControlLineFin[2]
								.substring(tabKeysControlLineFin[2]
										.indexOf("_") + 1) + i, "i1");
					}
					if (btLinAccLoopBack[i] != null && btLinAccLoopBack[i].getSelection()) {
						data1.put(tabKeysControlLineFin[0]
								.substring(tabKeysControlLineFin[0]
										.indexOf("_") + 1) + i, "i2");
					} else if (btLinAccLoopBack[i] != null) {
						data1.put(tabKeysControlLineFin[0]
								.substring(tabKeysControlLineFin[0]
										.indexOf("_") + 1) + i, "i1");
					}
				}
				// Worker thread with the same board selection, per-entry writes, cache updates and
				// event reporting as the client Apply handler.
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(),
										data.get(keySet[i]));
								boolean setTestOne = setter
										.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								device.getDeviceHashMapDataSNMP().put(
										"slot" + slotNo + "_"
												+ keySet[i].toString(),
										data.get(keySet[i])
												.substring(1));
								setTest = true;
							}
							try {
								// Same 3-second pause between the out-of-service batch and the
								// rest as in the client handler.
								Thread.sleep(3000L);
							} catch (Exception ex) {
							}
							keySet = data1.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(),
										data1.get(keySet[i]));
								boolean setTestOne = setter
										.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								device.getDeviceHashMapDataSNMP().put(
										"slot" + slotNo + "_"
												+ keySet[i].toString(),
										data1.get(keySet[i])
												.substring(1));
								setTest = true;
							}
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											@Override
											public void run() {
												if (setTestFinal) {
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	8,
																	appLogic.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ appLogic.bundle
																					.getString("msg.txt40")
																			+ " ["
																			+ appLogic.bundle
																					.getString("msg.txt11")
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
																	appLogic.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ appLogic.bundle
																					.getString("msg.txt41")
																			+ " ["
																			+ appLogic.bundle
																					.getString("msg.txt11")
																			+ " - "
																			+ tiModuleString
																			+ "]",
																	false);
												}
											}
										});
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											@Override
											public void run() {
												EventManager
														.getEventManager()
														.deviceEvent(
																device,
																9,
																appLogic.bundle
																		.getString("msg.txt37")
																		+ " "
																		+ appLogic.bundle
																				.getString("msg.txt41")
																		+ " ["
																		+ appLogic.bundle
																				.getString("msg.txt11")
																		+ " - "
																		+ tiModuleString
																		+ "]",
																false);
											}
										});
							}
						}
					}
				});
				thread.start();
				// Passes "_LIN" and the line loopback array to display10GLoopTimer.
				new Modular10GSystemAdditionlActions()
						.display10GLoopTimer(tiModule.getParent()
								.getShell(), device, slotNo, "_LIN",
								btLinAccLoopBack);
			}
		});
		// restrict control rights
		btApLinCnt.setEnabled(appLogic.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights() : appLogic
				.getAdminLoggedStatus());
		btApLinCnt.pack();
		editorApLinCnt.minimumWidth = btApLinCnt.getSize().x + 10;
		editorApLinCnt.minimumHeight = 20;
		editorApLinCnt.horizontalAlignment = SWT.CENTER;
		// Places the line Apply button in column 2 of the extra row.
		editorApLinCnt.setEditor(btApLinCnt, tiApLinCnt, 2);
		lineContTab.setLayoutData(controlGd);

		// other controls
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Module-wide actions laid out as label-plus-button pairs in a 6-column grid, three pairs
		// per row.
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
		// Fixed English labels; they also appear in the user event text and the failure message
		// for each action.
		final String[] tabTextOthFinal = {
				"Module cold reset", // [0]
				"Module warm reset", // [1]
				"Green leds test", // [2]
				"Red leds test", // [3]
				"Leds off", // [4]
				"Module out of service" // [5]
		};
		// Scalar OIDs ending in ".0"; the handler strips the "slot<N>_" prefix and sends them
		// without a port index.
		final String[] tabKeyOthFinal = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.1.5.2.0",// [0]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.1.5.3.0",// [1]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.1.192.1.0",// [2]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.1.192.2.0",// [3]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.1.192.3.0",// [4]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.6.1.193.1.0" // [5]
		};
		// The array lets each listener reach its own button, which the out-of-service toggle needs
		// to read and flip its text.
		final Button[] btOthContTab = new Button[tabTextOthFinal.length];
		for (int i = 0; i < tabTextOthFinal.length; i++) {
			// Final copy of the loop index so each listener keeps its own action index.
			final int othIdx = i;
			gd = new GridData();
			final Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextOthFinal[i]);
			l.setLayoutData(gd);
			gd = new GridData();
			// Index 5 is a toggle whose text shows the state: cached "2" gives "OFF" and a pressed
			// toggle, any other or missing value gives "ON".
			if (i == 5) { // module out of service
				btOthContTab[i] = new Button(grp, SWT.TOGGLE);
				// This reads the map without the null check used elsewhere, and compares with
				// equals only after containsKey succeeds.
				if (device.getDeviceHashMapDataSNMP().containsKey(tabKeyOthFinal[i])
						&& device.getDeviceHashMapDataSNMP().get(tabKeyOthFinal[i]).equals("2")){
					btOthContTab[i].setText("OFF");
					btOthContTab[i].setSelection(true);
				} else {
					btOthContTab[i].setText("ON");
				}

			} else {
				// Indexes 0 to 4 are one-shot push buttons labelled Apply; pressing one always
				// sends "i2".
				btOthContTab[i] = new Button(grp, SWT.PUSH);
				btOthContTab[i].setText(appLogic.bundle
						.getString("global.buttonApply"));
			}
			btOthContTab[i].setLayoutData(gd);
			// restrict control rights
			btOthContTab[i].setEnabled(appLogic.nmpClientMode ? ClientLoginManager
					.getInstance().getDeviceDataEditRights() : appLogic
					.getAdminLoggedStatus());
			// Logs the action, builds a one-entry map and writes it on a worker thread after
			// selecting the board.
			btOthContTab[i].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					final String tiModuleString = tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(
							EventManager.getCurrentUserName(),
							device,
							7,
							tabTextOthFinal[othIdx] + " - " + tiModuleString
									+ "...", false);
					// Holds the single OID and value for this action.
					final HashMap<String, String> data = new HashMap<String, String>();
					if (othIdx != 5) {
						data.put(tabKeyOthFinal[othIdx]
								.substring(tabKeyOthFinal[othIdx]
										.indexOf("_") + 1), "i2");
					} else {
						// For the toggle the value follows the current text: "OFF" sends "i1",
						// "ON" sends "i2".
						if (btOthContTab[othIdx].getText().equals("OFF")) {
							data.put(tabKeyOthFinal[othIdx]
									.substring(tabKeyOthFinal[othIdx]
											.indexOf("_") + 1), "i1");
						} else {
							data.put(tabKeyOthFinal[othIdx]
									.substring(tabKeyOthFinal[othIdx]
											.indexOf("_") + 1), "i2");
						}
					}
					// Worker thread for the action; only board selection failure produces an event
					// here.
					final Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
									device);
							boolean test = setter
									.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								// The return value of this write is not used; cold reset (0) and
								// warm reset (1) are followed by setActive10GSWMemoryBank(entOid,
								// 13).
								setter.setSELVEVIODeviceData(data, 2);
								// cold / warm reset: select the active software memory bank
								if (othIdx == 0 || othIdx == 1) {
									setter.setActive10GSWMemoryBank(
											Modular10GSystemAdditionlActions.entOid,
											13);
								}
								// After the write the toggle text flips on the UI thread, so the
								// next press sends the opposite value. Example: text "ON" sends
								// "i2" and then shows "OFF".
								if (othIdx == 5) {
									if (!GuiDisplay.getDisplayInstance()
											.isDisposed()) {
										GuiDisplay.getDisplayInstance()
												.syncExec(new Runnable() {
													@Override
													public void run() {
														// The flip reads the text again on the UI thread
														// rather than using the value sent.
														if (btOthContTab[othIdx]
																.getText()
																.equals("OFF")) {
															btOthContTab[othIdx]
																	.setText("ON");
														} else {
															btOthContTab[othIdx]
																	.setText("OFF");
														}
													}
												});
									}
								}
							} else {
								// Failure event when board selection fails, naming the action from
								// tabTextOthFinal.
								if (!GuiDisplay.getDisplayInstance()
										.isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												@Override
												public void run() {
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	9,
																	appLogic.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ appLogic.bundle
																					.getString("msg.txt41")
																			+ "["
																			+ tabTextOthFinal[othIdx]
																			+ " - "
																			+ tiModuleString
																			+ "]",
																	false);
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

		// Third expand item: client, line and other controls.
		ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		controlItem.setText(appLogic.bundle.getString("info.txt369"));
		controlItem.setHeight(composite.computeSize(-1, -1).y);
		controlItem.setControl(composite);

		// configuration
		composite = new Composite(expandBar, SWT.BORDER);
		layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		// Cais/Csf config
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Cais/Csf configuration has one row, one checkbox per client port, driven by bit 0 of the
		// cached value.
		final String[] tabConfigCaisCsfText = {
				appLogic.bundle.getString("info.txt370") // [0]
		};
		// Key .13.9.1.1.1.3. plus the client port index; the same key is rebuilt with the new bit
		// value by the Apply handler.
		final String[] tabConfigCaisCsfKeys = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.1.1.1.3." // [0]
		};
		grp = new Group(composite, SWT.NONE);
		grp.setText("Cais/Csf");
		grp.setLayoutData(gd);
		// FillLayout makes the single table fill the Cais/Csf group.
		grp.setLayout(new FillLayout());
		final Table configCaisCsfTab = new Table(grp, SWT.NONE);
		configCaisCsfTab.setHeaderVisible(true);
		configCaisCsfTab.setLinesVisible(true);
		for (int k = 0; k < 4; k++) {
			TableColumn tc = new TableColumn(configCaisCsfTab, SWT.CENTER);
			if (k != 0) {
				String sNo = "";
				if (k == 1) {
					sNo = "C1 - Client 1";
				}
				if (k == 2) {
					sNo = "C2 - Client 2";
				}
				if (k == 3) {
					sNo = "CT - Client Telecom";
				}
				tc.setText(sNo + "    ");
			}
		}
		// All three checkboxes are always created, whether or not the cache has a value, so the
		// Apply handler reads them without null checks.
		final Button[] btLaserShutdonw = new Button[3];
		TableItem tiCaisCsf = new TableItem(configCaisCsfTab, SWT.NONE);
		tiCaisCsf.setText(0, tabConfigCaisCsfText[0] + "    ");
		// Each checkbox is placed over cell j + 1 of the single row through its own TableEditor.
		for (int j = 0; j < 3; j++) {
			TableEditor editor = new TableEditor(configCaisCsfTab);
			btLaserShutdonw[j] = new Button(configCaisCsfTab, SWT.CHECK);
			btLaserShutdonw[j].pack();
			editor.minimumWidth = btLaserShutdonw[j].getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(btLaserShutdonw[j], tiCaisCsf, j + 1);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabConfigCaisCsfKeys[0] + j) != null) {
				// get10GBit reads bit 0 of the cached value; the box is checked only when that bit
				// is 1.
				if (DeviceGetSetDataSNMP.get10GBit(
						device.getDeviceHashMapDataSNMP().get(
								tabConfigCaisCsfKeys[0] + j), 0) == 1) {
					btLaserShutdonw[j].setSelection(true);
				}
			}
		}
		for (int k = 0; k < configCaisCsfTab.getColumnCount(); k++) {
			configCaisCsfTab.getColumn(k).pack();
		}

		// startup configuration
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Startup rows for client ports: label, out of service, SFP off and protocol.
		final String[] tabConfigStartLocText = {
				"Port label", // [0]
				appLogic.bundle.getString("info.txt76") + " - "
						+ appLogic.bundle.getString("info.txt403"), // [1] - out of service
				appLogic.bundle.getString("info.txt404"), // [2] - sfp off
				appLogic.bundle.getString("info.txt405") // [3] - protocol
		};

		// Rows 1 and 2 share OID .13.9.2.1.1.3. and differ only in the bit they use, bit 2 for out
		// of service and bit 4 for SFP off; the protocol uses bit 0 of .13.9.2.1.1.4.
		final String[] tabConfigStartLocKeys = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.3.1.1.3.",// [0] - Label
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.1.1.3.",// [1] - Out of service
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.1.1.3.",// [2] - SFP off
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.1.1.4." // [3] - Protocol
		};

		grp = new Group(composite, SWT.NONE);
		grp.setText("Startup");
		grp.setLayoutData(gd);
		GridLayout configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = true;
		configGl.numColumns = 1;
		configGl.horizontalSpacing = 5;
		configGl.verticalSpacing = 5;
		configGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(configGl);
		GridData configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;
		// The startup table's widgets are all created unconditionally, as in the Cais/Csf row.
		final Table configStartLocalTab = new Table(grp, SWT.NONE);
		configStartLocalTab.setHeaderVisible(true);
		configStartLocalTab.setLinesVisible(true);
		// Column 0 is titled "Client ports" and columns 1 to 3 are the client ports, as in the
		// other tables.
		for (int i = 0; i < 4; i++) {
			TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
			if (i != 0) {
				String sNo = "";
				if (i == 1) {
					sNo = "C1 - Client 1";
				}
				if (i == 2) {
					sNo = "C2 - Client 2";
				}
				if (i == 3) {
					sNo = "CT - Client Telecom";
				}
				tc.setText(sNo + "    ");
			} else {
				tc.setText("    Client ports    ");
			}
		}
		// One widget per client port per row; all are filled for ports 0 to 2, so Apply can read
		// them without null checks.
		final Text[] txtLabel = new Text[3];
		final Button[] btOoS = new Button[3];
		final Button[] btSfpOff = new Button[3];
		final CCombo[] cbProtocol = new CCombo[3];
		for (int k = 0; k < tabConfigStartLocText.length; k++) {
			TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
			ti.setText(0, tabConfigStartLocText[k] + "    ");
			for (int j = 0; j < 3; j++) {
				// The label row uses a borderless Text editor per port, filled with the cached
				// label if present.
				if (k == 0) { // Label
					TableEditor editor = new TableEditor(
							configStartLocalTab);
					editor.grabHorizontal = true;
					txtLabel[j] = new Text(configStartLocalTab, SWT.NONE);
					// Labels are limited to 16 characters in the widget, which bounds the length
					// sent as "s" + text.
					txtLabel[j].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(txtLabel[j], ti, j + 1);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(
									tabConfigStartLocKeys[k] + j) != null) {
						txtLabel[j]
								.setText(device
										.getDeviceHashMapDataSNMP().get(
												tabConfigStartLocKeys[k]
														+ j));
					}
				} else if (k == 1) { // out of service
					TableEditor editor = new TableEditor(
							configStartLocalTab);
					btOoS[j] = new Button(configStartLocalTab, SWT.CHECK);
					btOoS[j].pack();
					editor.minimumWidth = btOoS[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btOoS[j], ti, j + 1);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(
									tabConfigStartLocKeys[k] + j) != null) {
						// Out of service is bit 2 of the shared startup value.
						if (DeviceGetSetDataSNMP.get10GBit(
								device.getDeviceHashMapDataSNMP()
										.get(tabConfigStartLocKeys[k] + j),
								2) == 1) {
							btOoS[j].setSelection(true);
						}
					}
				} else if (k == 2) { // sfp off
					TableEditor editor = new TableEditor(
							configStartLocalTab);
					btSfpOff[j] = new Button(configStartLocalTab, SWT.CHECK);
					btSfpOff[j].pack();
					editor.minimumWidth = btSfpOff[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btSfpOff[j], ti, j + 1);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(
									tabConfigStartLocKeys[k] + j) != null) {
						// SFP off is bit 4 of the same value as the out-of-service row.
						if (DeviceGetSetDataSNMP.get10GBit(
								device.getDeviceHashMapDataSNMP()
										.get(tabConfigStartLocKeys[k] + j),
								4) == 1) {
							btSfpOff[j].setSelection(true);
						}
					}
				} else if (k == 3) { // protocol
					TableEditor editor = new TableEditor(
							configStartLocalTab);
					cbProtocol[j] = new CCombo(configStartLocalTab,
							SWT.READ_ONLY);
					cbProtocol[j].setBackground(GuiDisplay
							.getDisplayInstance()
							.getSystemColor(SWT.COLOR_WHITE));
					cbProtocol[j].add("GBE");
					cbProtocol[j].add("GFC");
					editor.grabHorizontal = true;
					editor.setEditor(cbProtocol[j], ti, j + 1);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(
									tabConfigStartLocKeys[k] + j) != null) {
						// Protocol is bit 0 of .13.9.2.1.1.4: 0 selects GBE, 1 selects GFC;
						// without a cached value the combo stays empty.
						if (DeviceGetSetDataSNMP.get10GBit(
								device.getDeviceHashMapDataSNMP()
										.get(tabConfigStartLocKeys[k] + j),
								0) == 0) {
							cbProtocol[j].setText("GBE");
						} else if (DeviceGetSetDataSNMP.get10GBit(
								device.getDeviceHashMapDataSNMP()
										.get(tabConfigStartLocKeys[k] + j),
								0) == 1) {
							cbProtocol[j].setText("GFC");
						}
					}
				}
			}
		}
		// Columns packed after filling so the label editors and checkboxes get sized cells.
		for (int i = 0; i < configStartLocalTab.getColumnCount(); i++) {
			configStartLocalTab.getColumn(i).pack();
		}
		configStartLocalTab.setLayoutData(configGd);
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;
		// Line startup rows for a module with one line port. Rows 0 and 1 share .13.9.2.2.2.0
		// (bits 6 and 10), row 2 uses bit 1 of .13.9.2.2.7.0, and rows 3 and 4 share .13.9.2.2.9.0
		// (bits 2 and 7).
		final String[] tabTextStartLine1 = {
				appLogic.bundle.getString("info.txt79")
						+ " - "
						+ appLogic.bundle.getString("info.txt403"),// [0] - out of service
				appLogic.bundle.getString("info.txt79")
						+ " - "
						+ appLogic.bundle.getString("info.txt404"),// [1] - sfp off
				appLogic.bundle.getString("info.txt406"), // [2]
				"DCC - " + appLogic.bundle.getString("global.enable"), // [3] - DCC
				"STS24c - " + appLogic.bundle.getString("global.enable") // [4] - STS24c
		};
		final String[] tabKeysStartLine1 = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.2.0",// [0] - out of service
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.2.0",// [1] - sfp off
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [2]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.9.0",// [3] - DCC
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.9.0" // [4] - STS24c
		};
		// Line startup rows for two line ports. Rows 0 and 1 share .13.9.2.2.2.0 and rows 2 and 3
		// share .13.9.2.2.6.0, each with bits 6 and 10. Rows 4 to 10 share .13.9.2.2.7.0 with bits
		// 1 and 4 to 9, and rows 11 and 12 share .13.9.2.2.9.0 with bits 2 and 7.
		final String[] tabTextStartLine2 = {
				appLogic.bundle.getString("info.txt79")
						+ " 1 - "
						+ appLogic.bundle.getString("info.txt403"),// [0]
				appLogic.bundle.getString("info.txt79")
						+ " 1 - "
						+ appLogic.bundle.getString("info.txt404"),// [1]
				appLogic.bundle.getString("info.txt79")
						+ " 2 - "
						+ appLogic.bundle.getString("info.txt403"),// [2]
				appLogic.bundle.getString("info.txt79")
						+ " 2 - "
						+ appLogic.bundle.getString("info.txt404"),// [3]
				appLogic.bundle.getString("info.txt406"), // [4]
				appLogic.bundle.getString("info.txt407"),// [5]
				appLogic.bundle.getString("info.txt408"),// [6]
				appLogic.bundle.getString("info.txt409"),// [7]
				appLogic.bundle.getString("info.txt410"),// [8]
				appLogic.bundle.getString("info.txt411"),// [9]
				appLogic.bundle.getString("info.txt412"),// [10]
				"DCC - " + appLogic.bundle.getString("global.enable"), // [11] - DCC
				"STS24c - " + appLogic.bundle.getString("global.enable") // [12] - STS24c
		};
		// Keys for the two-port rows, repeating an OID wherever several rows set bits of the same
		// value.
		final String[] tabKeysStartLine2 = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.2.0",// [0]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.2.0",// [1]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.6.0",// [2]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.6.0",// [3]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [4]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [5]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [6]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [7]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [8]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [9]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.7.0",// [10]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.9.0",// [11]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.2.2.9.0" // [12]
		};
		// One label field for a single line port, stored under .13.9.3.2.1.3.0.
		final String[] labelPort1 = { "Label" }; // [0]
		final String[] labelKeyPort1 = { "slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid
				+ ".13.9.3.2.1.3.0" };// [0]
		// Two label fields for two line ports, stored under .13.9.3.2.1.3.0 and .13.9.3.2.1.3.1.
		final String[] labelPort2 = { "Label 1", "Label 2" };
		final String[] labelKeyPort2 = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.3.2.1.3.0", // [0]
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid
						+ ".13.9.3.2.1.3.1" }; // [1]
		// Chosen once below and captured by the Apply handler, so display and write use the same
		// row and key tables.
		final String[] tabTextStartLine, tabKeysStartLine, tabTextLabelLine, tabKeysLabelLine;
		// Only a count of exactly 2 selects the two-port tables; every other count, including 1,
		// uses the one-port tables.
		if (linePortNo == 2) {
			tabTextStartLine = tabTextStartLine2;
			tabKeysStartLine = tabKeysStartLine2;
			tabTextLabelLine = labelPort2;
			tabKeysLabelLine = labelKeyPort2;
		} else {
			tabTextStartLine = tabTextStartLine1;
			tabKeysStartLine = tabKeysStartLine1;
			tabTextLabelLine = labelPort1;
			tabKeysLabelLine = labelKeyPort1;
		}
		final int linePortNoFin = linePortNo;
		// The line port group is nested inside the Startup group, so it appears below the client
		// startup table.
		grp = new Group(grp, SWT.NONE);
		grp.setText("Line port");
		grp.setLayoutData(configGd);
		GridLayout lineStartGl = new GridLayout();
		// Six columns: label fields take a label plus a text spanning two cells, and each checkbox
		// row takes a label plus a box, so three of either fit per row.
		lineStartGl.numColumns = 6;
		lineStartGl.makeColumnsEqualWidth = false;
		lineStartGl.horizontalSpacing = 15;
		lineStartGl.verticalSpacing = 5;
		lineStartGl.marginHeight = 5;
		lineStartGl.marginWidth = 5;
		grp.setLayout(lineStartGl);
		// Sized by linePortNo and filled once per label entry, one for the one-port tables and two
		// for the two-port tables.
		final Text[] txtLinLabStart = new Text[linePortNo];
		for (int i = 0; i < tabTextLabelLine.length; i++) {
			GridData linStartGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextLabelLine[i]);
			l.setLayoutData(linStartGd);
			linStartGd = new GridData();
			// A fixed 100-pixel hint keeps the label fields the same width regardless of cached
			// content.
			linStartGd.widthHint = 100;
			linStartGd.horizontalSpan = 2;
			txtLinLabStart[i] = new Text(grp, SWT.BORDER);
			txtLinLabStart[i].setTextLimit(16);
			txtLinLabStart[i].setLayoutData(linStartGd);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysLabelLine[i]) != null) {
				txtLinLabStart[i].setText(device
						.getDeviceHashMapDataSNMP().get(tabKeysLabelLine[i]));
			}
		}
		// One checkbox per line startup row, in the same order as tabKeysStartLine.
		final Button[] btLinStart = new Button[tabTextStartLine.length];
		for (int i = 0; i < tabTextStartLine.length; i++) {
			GridData linStartGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextStartLine[i]);
			l.setLayoutData(linStartGd);
			linStartGd = new GridData();
			btLinStart[i] = new Button(grp, SWT.CHECK);
			// Without a cached value the checkbox stays clear, and the Apply handler still builds
			// a value for that row.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(
							tabKeysStartLine[i]) != null) {
				// With one line port the row-to-bit mapping is 6, 10, 1, 2, 7 for rows 0 to 4, as
				// in the table comments.
				if (linePortNo == 1) {
					if (i == 0) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 6) == 1) { // out of service
							btLinStart[i].setSelection(true);
						}
					} else if (i == 1) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 10) == 1) { // sfp off
							btLinStart[i].setSelection(true);
						}
					} else if (i == 2) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 1) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 3) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 2) == 1) { // dcc
							btLinStart[i].setSelection(true);
						}
					} else if (i == 4) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 7) == 1) { // sts24c
							btLinStart[i].setSelection(true);
						}
					}
				} else {
					// The two-port mapping is 6, 10, 6, 10, 1, 4, 5, 6, 7, 8, 9, 2, 7 for rows 0
					// to 12; the repeated bits 6 and 10 belong to different OIDs.
					if (i == 0) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 6) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 1) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 10) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 2) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 6) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 3) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 10) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 4) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 1) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 5) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 4) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 6) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 5) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 7) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 6) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 8) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 7) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 9) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 8) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 10) {
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 9) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 11) { // dcc
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 2) == 1) {
							btLinStart[i].setSelection(true);
						}
					} else if (i == 12) { // sts24c
						if (DeviceGetSetDataSNMP.get10GBit(
								(device.getDeviceHashMapDataSNMP()
										.get(tabKeysStartLine[i])), 7) == 1) {
							btLinStart[i].setSelection(true);
						}
					}
				}
			}
			btLinStart[i].setLayoutData(linStartGd);
		}
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;
		// A single Apply button placed in the configuration composite below both groups; it writes
		// the client startup, line startup and Cais/Csf settings together.
		final Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(appLogic.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The user must confirm first; declining returns before anything is logged or
				// written.
				boolean response =MessageDialog.openQuestion(moduleTabFolder
						.getShell(), tiModule.getText(),
						appLogic.bundle.getString("msp3000ModuleConfigConfirmation"));

				if (!response){
					return;
				}
				// Decides from a device-level value (.7.6.2.0, no slot prefix) and this slot's
				// .13.7.5.0 value whether a cold reset write follows the configuration writes.
				final boolean coldResetRequired = ModulesDescriptor_10G
						.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."
								+ Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"),
								device.getDeviceHashMapDataSNMP()
								.get("slot" + slotNo + "_.1.3.6.1.4.1."
										+ Modular10GSystemAdditionlActions.entOid + ".13.7.5.0"));
				// Read on the UI thread for the event texts built later on the worker thread.
				final String tiModuleString = tiModule.getText();
				EventManager
						.getEventManager()
						.userDeviceEvent(
								EventManager.getCurrentUserName(),
								device,
								7,
								appLogic.bundle.getString("msg.txt36")
										+ " ["
										+ appLogic.bundle
												.getString("info.txt368")
										+ ", Cais-Csf - " + tiModuleString
										+ "]",
                                false);
				// Client startup values keyed by raw OID plus port index; a port is written only
				// when the cache holds its key for that row.
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int j = 0; j < tabConfigStartLocKeys.length; j++) {
					for (int i = 0; i < 3; i++) {
						// Labels are sent with an "s" prefix followed by the text field contents,
						// which may be empty.
						if (j == 0
								&& device.getDeviceHashMapDataSNMP()
										.containsKey(
												tabConfigStartLocKeys[j] + i)) {
							// The label value is the field's current text, not the cached one, so
							// an unchanged field is still written.
							data.put(
									tabConfigStartLocKeys[j]
											.substring(tabConfigStartLocKeys[j]
													.indexOf("_") + 1) + i,
									"s" + txtLabel[i].getText());
						} else if (j == 1
								&& device.getDeviceHashMapDataSNMP()
										.containsKey(
												tabConfigStartLocKeys[j] + i)) {
							// Out of service sets bit 2 of the cached value to 1 or 0 with
							// set10GBit and sends it with a "u" prefix.
							if (btOoS[i].getSelection()) {
								data.put(
										tabConfigStartLocKeys[j]
												.substring(tabConfigStartLocKeys[j]
														.indexOf("_") + 1) + i,
										"u"
												+ DeviceGetSetDataSNMP
														.set10GBit(
																device
																		.getDeviceHashMapDataSNMP()
																		.get(tabConfigStartLocKeys[j]
																				+ i),
																2, 1));
							} else {
								data.put(
										tabConfigStartLocKeys[j]
												.substring(tabConfigStartLocKeys[j]
														.indexOf("_") + 1) + i,
										"u"
												+ DeviceGetSetDataSNMP
														.set10GBit(
																device
																		.getDeviceHashMapDataSNMP()
																		.get(tabConfigStartLocKeys[j]
																				+ i),
																2, 0));
							}
						} else if (j == 2
								&& device.getDeviceHashMapDataSNMP()
										.containsKey(
												tabConfigStartLocKeys[j] + i)) {
							// same OID as [1]: continue from the value built there
							if (btSfpOff[i].getSelection()) {
								// SFP off shares the OID of the out-of-service row, so it starts
								// from the value just put in data (minus the "u") and changes bit
								// 4. The j == 1 branch passed the same containsKey test and
								// already put that entry, so the lookup finds it.
								data.put(
										tabConfigStartLocKeys[j]
												.substring(tabConfigStartLocKeys[j]
														.indexOf("_") + 1) + i,
										"u"
												+ DeviceGetSetDataSNMP
														.set10GBit(
																data
																		.get(tabConfigStartLocKeys[j]
																				.substring(tabConfigStartLocKeys[j]
																						.indexOf("_") + 1)
																				+ i)
																		.substring(
																				1),
																4, 1));
							} else {
								data.put(
										tabConfigStartLocKeys[j]
												.substring(tabConfigStartLocKeys[j]
														.indexOf("_") + 1) + i,
										"u"
												+ DeviceGetSetDataSNMP
														.set10GBit(
																data
																		.get(tabConfigStartLocKeys[j]
																				.substring(tabConfigStartLocKeys[j]
																						.indexOf("_") + 1)
																				+ i)
																		.substring(
																				1),
																4, 0));
							}
						} else if (j == 3
								&& device.getDeviceHashMapDataSNMP()
										.containsKey(
												tabConfigStartLocKeys[j] + i)) {
							// Selection index 0 (GBE) clears bit 0 of the cached protocol value
							// and any other index sets it.
							if (cbProtocol[i].getSelectionIndex() == 0) { // gbe
								data.put(
										tabConfigStartLocKeys[j]
												.substring(tabConfigStartLocKeys[j]
														.indexOf("_") + 1) + i,
										"u"
												+ DeviceGetSetDataSNMP
														.set10GBit(
																device
																		.getDeviceHashMapDataSNMP()
																		.get(tabConfigStartLocKeys[j]
																				+ i),
																0, 0));
							} else {
								data.put(
										tabConfigStartLocKeys[j]
												.substring(tabConfigStartLocKeys[j]
														.indexOf("_") + 1) + i,
										"u"
												+ DeviceGetSetDataSNMP
														.set10GBit(
																device
																		.getDeviceHashMapDataSNMP()
																		.get(tabConfigStartLocKeys[j]
																				+ i),
																0, 1));
							}
						}
					}
				}
				// Line startup values: each label key gets "s" plus the field text, then each
				// checkbox row sets its bit.
				final HashMap<String, String> data1 = new HashMap<String, String>();
				// Label keys have no port suffix to append; the index only selects one of the one
				// or two label fields.
				for (int j = 0; j < tabKeysLabelLine.length; j++) {
					data1.put(
							tabKeysLabelLine[j].substring(tabKeysLabelLine[j]
									.indexOf("_") + 1),
							"s" + txtLinLabStart[j].getText());
				}
				// entries sharing an OID with a previous entry continue from the value already built
				for (int j = 0; j < tabKeysStartLine.length; j++) {
					// The first row of each OID starts from the cached value; later rows of the
					// same OID start from the value already in data1. Example with two ports: row
					// 4 sets bit 1 of the cached .13.9.2.2.7.0 value and rows 5 to 10 set bits 4
					// to 9 on that result.
					if (linePortNoFin == 1) {
						String dataStr = device
								.getDeviceHashMapDataSNMP().get(
										tabKeysStartLine[j]);
						int bitNo = 0;
						if (j == 0) {
							bitNo = 6;
						}
						if (j == 1) {
							bitNo = 10;
							// Row 1 shares .13.9.2.2.2.0 with row 0, so bit 10 is applied on top
							// of row 0's result.
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 2) {
							bitNo = 1;
						}
						if (j == 3) {
							bitNo = 2;
						}
						if (j == 4) {
							bitNo = 7;
							dataStr = data1.get(tabKeysStartLine[j]
									.substring(tabKeysStartLine[j].indexOf("_") + 1))
									.substring(1);
						}
						// Checked sets the bit to 1, unchecked to 0, and the result overwrites the
						// OID's entry in data1, carrying earlier bits forward.
						if (btLinStart[j].getSelection()) {
							data1.put(tabKeysStartLine[j]
									.substring(tabKeysStartLine[j].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(dataStr, bitNo, 1));
						} else {
							data1.put(tabKeysStartLine[j]
									.substring(tabKeysStartLine[j].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(dataStr, bitNo, 0));
						}
					} else {
						String dataStr = device
								.getDeviceHashMapDataSNMP().get(
										tabKeysStartLine[j]);
						int bitNo = 0;
						if (j == 0) {
							bitNo = 6;
						}
						if (j == 1) {
							bitNo = 10;
							// Row 1 starts from row 0's result on the same OID, as in the one-port
							// branch.
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 2) {
							bitNo = 6;
						}
						if (j == 3) {
							bitNo = 10;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 4) {
							bitNo = 1;
						}
						if (j == 5) {
							bitNo = 4;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 6) {
							bitNo = 5;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 7) {
							bitNo = 6;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 8) {
							bitNo = 7;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 9) {
							bitNo = 8;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 10) {
							bitNo = 9;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						if (j == 11) {
							bitNo = 2;
						}
						if (j == 12) {
							bitNo = 7;
							dataStr = data1
									.get(tabKeysStartLine[j].substring(tabKeysStartLine[j]
											.indexOf("_") + 1)).substring(1);
						}
						// Same write-back as the one-port branch; after the loop each shared OID
						// holds a single value with all of its rows' bits applied.
						if (btLinStart[j].getSelection()) {
							data1.put(tabKeysStartLine[j]
									.substring(tabKeysStartLine[j].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(dataStr, bitNo, 1));
						} else {
							data1.put(tabKeysStartLine[j]
									.substring(tabKeysStartLine[j].indexOf("_") + 1),
									"u" + DeviceGetSetDataSNMP.set10GBit(dataStr, bitNo, 0));
						}
					}
				}
				// Cais/Csf
				final HashMap<String, String> data2 = new HashMap<String, String>();
				// Cais/Csf values for all three client ports, bit 0 set from the checkbox on top
				// of the cached value.
				for (int j = 0; j < tabConfigCaisCsfKeys.length; j++) {
					for (int i = 0; i < 3; i++) {
						if (btLaserShutdonw[i].getSelection()) {
							data2.put(tabConfigCaisCsfKeys[j]
									.substring(tabConfigCaisCsfKeys[j].indexOf("_") + 1) + i,
									"u" + DeviceGetSetDataSNMP.set10GBit(
											device.getDeviceHashMapDataSNMP()
													.get(tabConfigCaisCsfKeys[j] + i), 0, 1));
						} else {
							data2.put(tabConfigCaisCsfKeys[j]
									.substring(tabConfigCaisCsfKeys[j].indexOf("_") + 1) + i,
									"u" + DeviceGetSetDataSNMP.set10GBit(
											device.getDeviceHashMapDataSNMP()
													.get(tabConfigCaisCsfKeys[j] + i), 0, 0));
						}
					}
				}
				// Worker thread: after board selection it writes client values one by one, then
				// line values in one call, then Cais/Csf values one by one. Each stage runs only
				// if the previous one succeeded, and full success adds the closing writes.
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						// As with every other write here, no value is sent unless selecting this
						// slot's board succeeds.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							// Tracks the overall result; each stage below is skipped once it
							// becomes false.
							boolean setTest = true;
							// client ports
							Object[] keySet = data.keySet().toArray();
							// Client entries go one per call and the loop stops at the first
							// failure, leaving later entries unwritten.
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// Updates the cache with the value minus its type character, e.g.
								// "u…" stored without the leading "u".
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							// line ports
							if (setTest) {
								// Line values, labels and bit fields together, are sent in one
								// call; the cache is updated for all of them only if that call
								// succeeds.
								setTest = setter.setSELVEVIODeviceData(data1, 2);
								if (setTest) {
									keySet = data1.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data1.get(keySet[i]).substring(1));
									}
								}
							}
							// Cais/Csf
							if (setTest) {
								// Cais/Csf entries are written one per call, stopping at the first
								// failure.
								keySet = data2.keySet().toArray();
								for (int i = 0; i < keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data2.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data2.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							// Closing writes run only when all stages succeeded; their return
							// values are not checked and do not change the reported result.
							if (setTest) {
								HashMap<String, String> dataX = new HashMap<String, String>();
								// Writes "i2" to the module OID .13.9.257.0 first.
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".13.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								// Then writes "i2" to .13.6.1.1.10.0, before the optional cold
								// reset.
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".13.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								if (coldResetRequired){
									// Same OID and value as the "Module cold reset" button
									// (tabKeyOthFinal[0] without its prefix), sent only when
									// coldResetProcedure said so.
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".13.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
								}
								// The same memory bank call the cold and warm reset buttons make;
								// here it runs after every fully successful apply, with or without
								// the cold reset.
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 13);
							}

							// The event reports success or failure of the three stages, not of the
							// closing writes.
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										if (setTestFinal) {
											EventManager
													.getEventManager()
													.deviceEvent(
															device,
															8,
															appLogic.bundle.getString("msg.txt37") + " "
																	+ appLogic.bundle.getString("msg.txt40") + " ["
																	+ appLogic.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]",
															false);
										} else {
											EventManager
													.getEventManager()
													.deviceEvent(
															device,
															9,
															appLogic.bundle.getString("msg.txt37") + " "
																	+ appLogic.bundle.getString("msg.txt41") + " ["
																	+ appLogic.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]",
															false);
										}
									}
								});
							}
						} else {
							// Board selection failed, so nothing was written and only the failure
							// event is posted.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										EventManager
												.getEventManager()
												.deviceEvent(
														device,
														9,
														appLogic.bundle.getString("msg.txt37") + " "
																+ appLogic.bundle.getString("msg.txt41") + " ["
																+ appLogic.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]",
														false);
									}
								});
							}
						}
					}
				});
				// Started without waiting; the dialog and handler return while the writes are
				// still running.
				thread.start();
			}
		});
		btApLocStart.setLayoutData(configGd);
		// Same rights rule as the other write buttons, evaluated once when the view is built.
		btApLocStart.setEnabled(appLogic.nmpClientMode ? ClientLoginManager
				.getInstance().getDeviceDataEditRights() : appLogic
				.getAdminLoggedStatus());

		// add expand item to the bar
		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(appLogic.bundle.getString("info.txt369_1"));
		// Last expand item; its height is fixed from the composite size now that all configuration
		// widgets exist.
		configItem.setHeight(composite.computeSize(-1, -1).y);
		configItem.setControl(composite);

		// Installing the bar as the tab's control is the final step, after all four sections are
		// filled.
		tiModule.setControl(expandBar);
	}

}
