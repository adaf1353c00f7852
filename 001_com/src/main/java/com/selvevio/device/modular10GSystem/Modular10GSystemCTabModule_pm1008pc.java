/*
 * Builds the SWT contents of one module tab: an expand bar with five sections (alarms, monitoring,
 * maintenance, configuration and add/drop), each filled from the device's cached SNMP map, whose
 * keys are an OID with a "slot<N>_" prefix. Action buttons turn widget state into maps from the
 * unprefixed OID to a value that starts with a one-letter prefix. A worker thread then selects the
 * board slot and sends the entries. The loopback, configuration and add/drop apply buttons send
 * them one SNMP set at a time, stop at the first failure, copy each accepted value back into the
 * cache without its prefix, and report the outcome through EventManager inside syncExec. The
 * add/drop section keeps its time-slot state in instance fields shared by many listeners. It
 * allows only one open in-place combo, and each handler commits that combo before it reads the
 * shared state. All widgets are created here, so the entry point must run on the SWT UI thread.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiApplicationMain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import java.util.HashMap;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;

public class Modular10GSystemCTabModule_pm1008pc {

    /**
     * Ninety-three channel labels, each pairing a channel name with a wavelength and frequency.
     * They start at 191,500 THz and rise in steps of 0,050 THz; the decimal comma is part of the
     * text. createConfiguration loads the list into both line ITU channel combos, where list
     * position p stands for device value p+1. A cached value of 1 therefore shows "C15.00", and 93
     * shows "C61.00".
     */
    String[] items = { "C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", 
			"C16.00: 1564,679nm/191,600THz","C16.50: 1564,271nm/191,650THz","C17.00: 1563,863nm/191,700THz","C17.50: 1563,455nm/191,750THz",
			"C18.00: 1563,047nm/191,800THz","C18.50: 1562,640nm/191,850THz","C19.00: 1562,233nm/191,900THz","C19.50: 1561,826nm/191,950THz",
			"C20.00: 1561,419nm/192,000THz","C20.50: 1561,013nm/192,050THz","C21.00: 1560,606nm/192,100THz","C21.50: 1560,200nm/192,150THz",
			"C22.00: 1559,794nm/192,200THz","C22.50: 1559,389nm/192,250THz","C23.00: 1558,983nm/192,300THz","C23.50: 1558,578nm/192,350THz",
			"C24.00: 1558,173nm/192,400THz","C24.50: 1557,768nm/192,450THz","C25.00: 1557,363nm/192,500THz","C25.50: 1556,959nm/192,550THz",
			"C26.00: 1556,555nm/192,600THz","C26.50: 1556,151nm/192,650THz","C27.00: 1555,747nm/192,700THz","C27.50: 1555,343nm/192,750THz",
			"C28.00: 1554,940nm/192,800THz","C28.50: 1554,537nm/192,850THz","C29.00: 1554,134nm/192,900THz","C29.50: 1553,731nm/192,950THz",
			"C30.00: 1553,329nm/193,000THz","C30.50: 1552,926nm/193,050THz","C31.00: 1552,524nm/193,100THz","C31.50: 1552,122nm/193,150THz",
			"C32.00: 1551,721nm/193,200THz","C32.50: 1551,319nm/193,250THz","C33.00: 1550,918nm/193,300THz","C33.50: 1550,517nm/193,350THz",
			"C34.00: 1550,116nm/193,400THz","C34.50: 1549,715nm/193,450THz","C35.00: 1549,315nm/193,500THz","C35.50: 1548,915nm/193,550THz",
			"C36.00: 1548,515nm/193,600THz","C36.50: 1548,115nm/193,650THz","C37.00: 1547,715nm/193,700THz","C37.50: 1547,316nm/193,750THz",
			"C38.00: 1546,917nm/193,800THz","C38.50: 1546,518nm/193,850THz","C39.00: 1546,119nm/193,900THz","C39.50: 1545,720nm/193,950THz",
			"C40.00: 1545,322nm/194,000THz","C40.50: 1544,924nm/194,050THz","C41.00: 1544,526nm/194,100THz","C41.50: 1544,128nm/194,150THz",
			"C42.00: 1543,730nm/194,200THz","C42.50: 1543,333nm/194,250THz","C43.00: 1542,936nm/194,300THz","C43.50: 1542,539nm/194,350THz",
			"C44.00: 1542,142nm/194,400THz","C44.50: 1541,746nm/194,450THz","C45.00: 1541,349nm/194,500THz","C45.50: 1540,953nm/194,550THz",
			"C46.00: 1540,557nm/194,600THz","C46.50: 1540,162nm/194,650THz","C47.00: 1539,766nm/194,700THz","C47.50: 1539,371nm/194,750THz",
			"C48.00: 1538,976nm/194,800THz","C48.50: 1538,581nm/194,850THz","C49.00: 1538,186nm/194,900THz","C49.50: 1537,792nm/194,950THz",
			"C50.00: 1537,397nm/195,000THz","C50.50: 1537,003nm/195,050THz","C51.00: 1536,609nm/195,100THz","C51.50: 1536,216nm/195,150THz",
			"C52.00: 1535,822nm/195,200THz","C52.50: 1535,429nm/195,250THz","C53.00: 1535,036nm/195,300THz","C53.50: 1534,643nm/195,350THz",
			"C54.00: 1534,250nm/195,400THz","C54.50: 1533,858nm/195,450THz","C55.00: 1533,465nm/195,500THz","C55.50: 1533,073nm/195,550THz",
			"C56.00: 1532,681nm/195,600THz","C56.50: 1532,290nm/195,650THz","C57.00: 1531,898nm/195,700THz","C57.50: 1531,507nm/195,750THz",
			"C58.00: 1531,116nm/195,800THz","C58.50: 1530,725nm/195,850THz","C59.00: 1530,334nm/195,900THz","C59.50: 1529,944nm/195,950THz",
			"C60.00: 1529,553nm/196,000THz","C60.50: 1529,163nm/196,050THz","C61.00: 1528,773nm/196,100THz"};

    /**
     * Shared application logic instance. It supplies the resource bundle for localized captions,
     * plus nmpClientMode and the admin login status, which together decide whether every action
     * button in this tab is enabled.
     */
    ApplicationLogic al = ApplicationLogic
			.getApplicationLogicInstance();

    /**
     * Each create step appends one ExpandItem to the bar, so the order of these calls is the order
     * of the sections on screen. The bar is handed to the tab item only after all five are built.
     * createAddDrop also preloads its time-slot widgets from the cache before it returns.
     */
    public void createModuleDetails(CTabFolder moduleTabFolder,
			CTabItem tiModule, DeviceObject device, int slotNo) {
		// Vertical scrolling lets the bar show sections whose total height exceeds the tab, since
		// each item takes the full preferred height of its composite.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));

		createAlarms(expandBar, device, slotNo);			
		createMonitoring(tiModule, expandBar, device, slotNo);		
		createMaintenance(tiModule, expandBar, device, slotNo);		
		createConfiguration(tiModule, expandBar, device, slotNo);		
		createAddDrop(tiModule, expandBar, device, slotNo);		

		tiModule.setControl(expandBar); // at last add the expand bar into the
										// CTabItem!
	}


    /**
     * Shows the cached alarm state of the module in three groups: a client table with eight port
     * columns, a line table with two port columns, and two module-wide indicators. A cell turns
     * green for "1", red for "2" and reads "unknown" otherwise. The section is read-only, and its
     * colours are fixed when the tab is built.
     */
    private void createAlarms(ExpandBar expandBar,
			DeviceObject device, int slotNo) {
		int moduleOid = 47; // PM1008-PC OID
		// Row captions for the client alarm table. Caption i belongs with key i of
		// tabKeysLocalAlarm, so both arrays must keep the same order and the same length of
		// twelve.
		String[] tabTextLocalAlarm = { al.bundle.getString("info.txt774"),
				al.bundle.getString("info.txt775"),
				al.bundle.getString("info.txt776"),
				al.bundle.getString("info.txt371"),
				al.bundle.getString("info.txt372"),
				al.bundle.getString("info.txt77"),
				al.bundle.getString("info.txt78"),
				al.bundle.getString("info.txt373"),
				al.bundle.getString("info.txt239"),
				al.bundle.getString("info.txt777"),
				al.bundle.getString("info.txt374"),
				al.bundle.getString("info.txt375") };

		// Each key ends in "." because the client index 0..7 is appended at lookup. For slot 2 and
		// client 3, the first row reads "slot2_.1.3.6.1.4.1.<entOid>.47.2.2.3.8.1.2.3". The slot
		// prefix matters because the cache holds values of every slot of the device side by side.
		String[] tabKeysLocalAlarm = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.6.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.9.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.10.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.11.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.17.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.16.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.16.1.5.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.72.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.72.1.12."

		};

		// Fourteen line alarm captions, the first two in fixed English text. They pair by position
		// with the fourteen keys of tabKeysLineAlarm, which receive the line index 0 or 1 at
		// lookup.
		String[] tabTextLineAlarm = { "Line RX CDR status", "Line TX CDR status",
				al.bundle.getString("info.txt778"),
				al.bundle.getString("info.txt779"),
				al.bundle.getString("info.txt780"),
				al.bundle.getString("info.txt379"),
				al.bundle.getString("info.txt380"),
				al.bundle.getString("info.txt77_1"),
				al.bundle.getString("info.txt78_1"),
				al.bundle.getString("info.txt382"),
				al.bundle.getString("info.txt383"),
				al.bundle.getString("info.txt389"),
				al.bundle.getString("info.txt390"),
				al.bundle.getString("info.txt398")

		};

		String[] tabKeysLineAlarm = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.211.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.211.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.6.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.9.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.10.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.11.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.5.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.133.1.17."

		};

		// The two module-wide alarms are single values ending in ".0", with no per-port suffix, so
		// their keys are used exactly as built.
		String[] tabTextOtherAlarm = { al.bundle.getString("info.txt81"),
				al.bundle.getString("info.txt82") };
		// 2.1.3.0.15.0 (PM1008_pwrAlert1)
		// 2.1.3.0.16.0 (PM1008_pwrAlert2)

		String[] tabKeysOtherAlarm = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.1.3.0.15.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.1.3.0.16.0" };

		// The bordered composite becomes the control of the ExpandItem created at the end. Its
		// preferred height is measured then, so all groups must be added before that point.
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
		// The caption joins two bundle texts with a space. The group holds the client table in a
		// single column that fills the width.
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76") + " " +al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout gl = new GridLayout();
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		gl.horizontalSpacing = 5;

		gl.verticalSpacing = 5;
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		grp.setLayout(gl);
		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = SWT.FILL;
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		// first column holds the row captions and has no header text
		for (int i = 0; i < 9; i++) {
			TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("C" + i + " - "+"Client "+i+"    ");
			}
		}
		// For every alarm row the inner loop visits all eight clients. A cached "1" paints the
		// cell pastel green and "2" paints it pastel red. Any other value, or a missing key or
		// map, writes "unknown" instead. The comparison is an exact string match, so a value such
		// as "01" also shows as "unknown".
		for (int i = 0; i < tabTextLocalAlarm.length; i++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0, tabTextLocalAlarm[i]+"    ");
			for (int j = 0; j < 8; j++) {

				// The map itself may be null when nothing has been read from the device yet. In
				// that case every cell falls through to "unknown".
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysLocalAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP()
							.get(tabKeysLocalAlarm[i] + j).equals("1")) {
						ti
								.setBackground(j + 1,
										GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(
							tabKeysLocalAlarm[i] + j).equals("2")) {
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
		// The columns are packed only after all rows are filled, so each width fits the longest of
		// the header, the padded captions and the "unknown" texts.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		localIntTab.setLayoutData(localGd);

		// A new GridData is needed for each control because SWT layout data objects must not be
		// shared between widgets.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// grp is reused for the line alarm group. The earlier group keeps its own layout data,
		// since gd was replaced just before.
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt79") + " " +al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout gl2 = new GridLayout();
		gl2.makeColumnsEqualWidth = true;
		gl2.numColumns = 1;
		gl2.horizontalSpacing = 5;

		gl2.verticalSpacing = 5;
		gl2.marginHeight = 5;
		gl2.marginWidth = 5;
		
		grp.setLayout(gl2);
		GridData lineGd = new GridData();
		lineGd.grabExcessHorizontalSpace = true;
		lineGd.horizontalAlignment = SWT.FILL;
		Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		// Three columns: the caption column plus line ports X1 and X2, matching the two-port inner
		// loop below.
		for (int i = 0; i < 3; i++) {
			TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("X" + i + " - "+"Line "+i+"    ");				
			}
		}
		for (int i = 0; i < tabTextLineAlarm.length; i++) {
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0, tabTextLineAlarm[i]+"    ");
			// The same colour rule as the client table, applied to line index 0 and 1, with the
			// cell at column j+1.
			for (int j = 0; j < 2; j++) {

				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysLineAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP()
							.get(tabKeysLineAlarm[i] + j).equals("1")) {
						ti
								.setBackground(j + 1,
										GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(
							tabKeysLineAlarm[i] + j).equals("2")) {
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
		lineIntTab.setLayoutData(lineGd);

		// 'other Alarms'
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80") + " " +al.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);
		GridLayout gl3 = new GridLayout();
		gl3.makeColumnsEqualWidth = false;
		// Four columns hold two caption and indicator pairs per row, so the two module-wide alarms
		// share one row.
		gl3.numColumns = 4;
		gl3.horizontalSpacing = 15;
		gl3.verticalSpacing = 5;
		gl3.marginHeight = 5;
		gl3.marginWidth = 5;
		grp.setLayout(gl3);
		for (int i = 0; i < tabTextOtherAlarm.length; i++) {
			gd = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gd);
			gd = new GridData();
			// The narrow width hint makes the indicator label a small coloured patch beside its
			// caption.
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);

			// Unlike the tables, a missing key leaves this indicator blank, with no "unknown"
			// text. Only a cached value other than "1" or "2" produces that word.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
				if (device.getDeviceHashMapDataSNMP()
						.get(tabKeysOtherAlarm[i]).equals("1")) {
					lInf
							.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if (device.getDeviceHashMapDataSNMP().get(
						tabKeysOtherAlarm[i]).equals("2")) {
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				} else {
					lInf.setText("unknown");
				}
			}
			lInf.setLayoutData(gd);
		}
		// An ExpandItem does not size itself from its control, so its height is set to the
		// composite's preferred height. Content added after this call would be clipped.
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}



  // Builds the monitoring item: counter and measurement tables for the client and line ports of a module slot.
  private void createMonitoring(CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

    // Local alias for the module number used in every OID below. It is final because the reset
    // button's listener captures it.
    final int moduleOid = 47;

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *                     Monitoring
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    // -----------------------------------------------
    // pm1008pc Counter Client Port OIDs
    // -----------------------------------------------
    final String[] tabTextCounterLocalFin = new String[]{
        al.bundle.getString("info.txt781"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        al.bundle.getString("info.txt782"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400")
        };
    // Six counter keys in two blocks of three. Rows 0 and 3 hold counts shown as text, while rows
    // 1, 2, 4 and 5 hold status values shown as colours. The row loop and the reset handler both
    // depend on this split.
    final String[] tabKeysCounterLocalFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.4.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.4."
        };
    // -----------------------------------------------
    // pm1008pc Counter Line Port OIDs
    // -----------------------------------------------
    final String[] tabTextCounterLineFin = new String[]{
        al.bundle.getString("info.txt401"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        al.bundle.getString("info.txt783"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400")
        };
    // The line counters use the same six-row split as the client counters, with line index 0 or 1
    // appended at lookup.
    final String[] tabKeysCounterLineFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.4.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.4."
        };
    // -----------------------------------------------
    // pm1008pc Measurement Local Module
    // -----------------------------------------------
    final String[] tabTextMeasureLocalFin = new String[]{
        "SFP temperature [C]",
        "SFP power supply [V]",
        "SFP laser bias [mA]",
        "SFP trasmitted power [dBm]",
        "SFP received power [dBm]"
        };
    // Five measurement keys per client. The raw cached values are turned into display text by the
    // resolver before they are shown.
    final String[] tabKeysMeasureLocalFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.24.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.32.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.40.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2."
        };
    // -----------------------------------------------
    // pm1008pc Measurement Line Module
    // -----------------------------------------------
    final String[] tabTextMeasureLineFin = new String[]{
        "Line Optical Module temperature [C]",
        "Line Optical Module laser bias [mA]",
        "Line Optical Module trasmitted power [dBm]",
        "Line Optical Module received power [dBm]",
        "Line Optical Module Wavelength"
        };
    // Five measurement keys per line port, in the order of the captions in tabTextMeasureLineFin.
    final String[] tabKeysMeasureLineFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.210.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.211.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.212.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.227.1.2."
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
    gd.horizontalAlignment = GridData.FILL;

    // The counter group stacks the client table, the line table and the reset button in one
    // column.
    Group grp =  new Group(composite, SWT.NONE);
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

    // The table is final because the reset thread rewrites its cells after a successful write.
    final Table localCntTab = new Table(grp, SWT.NONE);
    localCntTab.setHeaderVisible(true);
    localCntTab.setLinesVisible(true);

    for(int index=0;index!=9;index++){
      TableColumn tc =new TableColumn(localCntTab,SWT.CENTER);
      if(index != 0){
        tc.setText("C"+index+ " - Client "+index+"    ");
      }else{
        tc.setText(" Client ports ");
      }
    }

    // populate rows with data
    for(int index=0;index!=tabTextCounterLocalFin.length;index++){
      // Caption cells get four trailing spaces, which widen the column after packing.
      TableItem ti =new TableItem(localCntTab,SWT.NULL);
      ti.setText(0, tabTextCounterLocalFin[index]+"    ");
      for(int j=0; j < 8; j++){
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j) != null)) {
          // Status rows use the alarm colour rule: "1" is green, "2" is red, anything else is
          // "unknown". Count rows show the cached text as is. A count of "1534" in row 0 appears
          // as 1534, while "2" in row 1 turns the cell red.
          if(index == 1 || index == 2 || index == 4 || index == 5){
            if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j).equals("1")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
            }else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j).equals("2")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
            }else{
              ti.setText(j+1, "unknown");
            }
          }else{
            // The count text is shown without conversion, so whatever string the cache holds
            // appears in the cell.
            ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j));
          }
        }else{
          ti.setText(j +1 , "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < localCntTab.getColumnCount(); index++){
      localCntTab.getColumn(index).pack();
    }

    // set layout data to the table
    localCntTab.setLayoutData(countGd);
    // Fresh layout data for the next control, because a GridData instance may belong to only one
    // widget.
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;

    // The line counter table is final for the same reason as the client one: the reset thread
    // updates it.
    final Table lineCntTab = new Table(grp, SWT.NONE);
    lineCntTab.setHeaderVisible(true);
    lineCntTab.setLinesVisible(true);

    // create Table
    for(int index = 0 ; index < 3; index++){
      TableColumn tc =new TableColumn(lineCntTab,SWT.CENTER);
      if(index != 0){
        tc.setText("X"+index+ " -  Line "+index+"    ");  ;
      }else{
        tc.setText(" Line port ");;
      }
    }

    // populate rows with data
    for(int index = 0 ; index!= tabTextCounterLineFin.length; index++){
      TableItem ti =new TableItem(lineCntTab,SWT.NULL);
      ti.setText(0, tabTextCounterLineFin[index]+"    ");
      for(int j = 0 ; j < 2; j++){
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j) != null)) {
          // The same four status rows as in the client table are coloured, and the remaining two
          // show raw counts.
          if(index == 1 || index == 2 || index == 4 || index == 5){
            if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j).equals("1")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
            }else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j).equals("2")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
            }else{
              ti.setText(j+1, "unknown");
            }
          }else{
            ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j));
          }
        } else{
          ti.setText(j+1, "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < lineCntTab.getColumnCount();index++){
      lineCntTab.getColumn(index).pack();
    }

    // set layout data to the table
    lineCntTab.setLayoutData(countGd);
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;

    // Final aliases let the anonymous reset listener and its nested runnables capture these
    // values.
    final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
    final String[] tabKeysLineFinal = tabKeysCounterLineFin;
    final int moduleOidFin = moduleOid;

    Button btResetCounter = new Button(grp,SWT.FLAT);
    btResetCounter.setLayoutData(countGd);
    btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
    // In client mode the button follows the edit rights granted by the login manager; otherwise it
    // follows the local admin login. Every action button in this tab uses the same rule.
    btResetCounter.setEnabled((al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus()));
    btResetCounter.addSelectionListener(new SelectionAdapter(){
      public void widgetSelected(SelectionEvent e){

        // The tab text is read here, on the UI thread, before any background work starts.
        final String tiModuleString = tiModule.getText();
        // Logs the user's reset request under event type 7 before anything is sent to the device.
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+ tiModuleString+"...", false);
        final HashMap<String, String> data = new HashMap<String, String>();
        // The key has no slot prefix; the target board is chosen by the board selection call in
        // the worker thread. The single value is sent with the prefix "i".
        data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".4.259.0", "i2");
        // SNMP traffic runs on its own thread so the UI stays responsive while the device answers.
        Thread thread = new Thread(new Runnable(){
          public void run(){
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            // The reset is sent only after the board for this slot has been selected. If selection
            // fails, nothing is written and nothing is reported.
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if(test){
              boolean setTest = setter.setSELVEVIODeviceData(data, 2);
              if(setTest){
                // Reset Counter to 0 ON Success
                if (!GuiDisplay.getDisplayInstance().isDisposed()){
                  // Widgets may only be changed on the UI thread, so the cache and table updates
                  // are handed to the display and run there synchronously.
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
                    public void run(){
                      // Mirrors a successful reset locally for 8 clients and 6 rows. Count rows 0
                      // and 3 become "0" in both the cache and the table. Status rows become "1"
                      // and pastel green. Keys are written for every client, including those that
                      // had no cached value before.
                      for(int i=0; i!=8; i++){
                        for(int j = 0; j < tabKeysLocalFinal.length; j++){
                          if (j==0 || j==3){
                            device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "0");
                            localCntTab.getItem(j).setText(i+1, "0");
                          }else{
                            device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "1");
                            localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
                          }
                        }
                      }
                      // The same local reset for the two line ports, covering all six counter rows
                      // of the line table.
                      for(int i=0; i!=2; i++){
                        for(int j = 0; j < tabKeysLineFinal.length; j++){
                          if (j==0 || j==3){
                            device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "0");
                            lineCntTab.getItem(j).setText(i+1, "0");
                          }else{
                            device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "1");
                            lineCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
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
        // Neither the outcome of the write nor a failed board selection is reported through
        // EventManager here. Success becomes visible only through the reset tables.
        thread.start();
      }
    });

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *                     Measurement
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;

    // grp is reused for the measurement group, which stacks the client and line measurement tables
    // in one column.
    grp =  new Group(composite, SWT.NONE);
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

    final Table localMesTab = new Table(grp, SWT.NONE);
    localMesTab.setHeaderVisible(true);
    localMesTab.setLinesVisible(true);

    for(int index=0; index!=9; index++){
      TableColumn tc =new TableColumn(localMesTab,SWT.CENTER);
      if(index != 0){
        tc.setText("C"+index+ " - Client "+index+"    ");
      }else{
        tc.setText(" Client ports ");
      }
    }

    // populate rows with data
    for(int index = 0 ; index < tabTextMeasureLocalFin.length; index++){
      TableItem ti =new TableItem(localMesTab,SWT.NULL);
      ti.setText(0, tabTextMeasureLocalFin[index]+"    ");
      for(int j=0; j < 8 ;j++){
        // A cell is filled only when the map exists and holds a value for this client; otherwise
        // it reads "unknown".
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[index]+j) != null)) {
          // The resolver receives the raw value together with its full slot-prefixed key, so the
          // conversion can depend on which measurement and port it belongs to.
          ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[index]+j), tabKeysMeasureLocalFin[index]+j));
          // Resolved values are shown in blue, which sets them apart from the black "unknown"
          // cells.
          ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }else{
          ti.setText(j+1, "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < localMesTab.getColumnCount(); index++){
      localMesTab.getColumn(index).pack();
    }

    // set layout data to the table
    localMesTab.setLayoutData(localMesGd);

    GridData lineMesGd = new GridData();
    lineMesGd.grabExcessHorizontalSpace = true;
    lineMesGd.horizontalAlignment = GridData.FILL;

    final Table lineMesTab = new Table(grp, SWT.NONE);
    lineMesTab.setHeaderVisible(true);
    lineMesTab.setLinesVisible(true);

    // create Table
    for(int index = 0; index < 3; index++){
      TableColumn tc =new TableColumn(lineMesTab,SWT.CENTER);
      if(index != 0){
        tc.setText("X"+index+ " -  Line "+index+"    ");  ;
      }else{
        tc.setText(" Line port ");;
      }
    }

    // populate rows with data
    for(int index = 0 ; index < tabTextMeasureLineFin.length; index++){
      TableItem ti =new TableItem(lineMesTab,SWT.NULL);
      ti.setText(0, tabTextMeasureLineFin[index]+"    ");
      for(int j=0; j < 2; j++){
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[index]+j) != null)) {
          // The same resolution for the two line ports, again passing the full key with the line
          // index appended.
          ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[index]+j), tabKeysMeasureLineFin[index]+j));
          ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }else{
          ti.setText(j+1, "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < lineMesTab.getColumnCount(); index++){
      lineMesTab.getColumn(index).pack();
    }

    // set layout data to the table
    lineMesTab.setLayoutData(lineMesGd);

    // The height is taken after both groups are complete, for the same reason as in the alarm
    // section.
    ExpandItem monitoringItem = new ExpandItem(expandBar , SWT.NONE);
    monitoringItem.setText(al.bundle.getString("info.txt88"));
    monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    monitoringItem.setControl(composite);
  }


	
	// Builds the maintenance section: the client and line port loopback tables,
	// and the other reset and LED controls, inside an expand bar.
	private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo){
		// Row 0 holds the client facility loopbacks and row 1 the client terminal loopbacks. The
		// apply handler reads key 0 for the first button array and key 1 for the second, so the
		// order here must not change.
		String [] tabTextControlLocalFin = {"Client facility loopback","Client terminal loopback"};
		String [] tabKeysControlLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.2.16.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.2.26.1.2."};
		// Row 0 is the reset row and rows 1 and 2 are the line loopbacks. The apply handler uses
		// the keys in the same order.
		String [] tabTextControlLineFin = {"OTX-VLH Reset","Line facility loopback","Line terminal loopback"};
		String [] tabKeysControlLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.3.216.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.3.217.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.3.218.1.2."};
		// Five module-wide actions with full OIDs ending in ".0". The "Module cold reset" key is
		// the same OID that the configuration and add/drop apply handlers write when a cold reset
		// is required.
		String [] tabTextControlOthFin = {"Module cold reset","Module warm reset","Green leds test","Red leds test","Leds off"};
		String [] tabKeysControlOthFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.5.2.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.5.3.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.192.1.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.192.2.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.192.3.0"};
		
		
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
                    Group grp = new Group(composite,SWT.NONE);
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
                    controlGd.horizontalAlignment = GridData.FILL;
        			
        			// Cells of this table carry check buttons placed by TableEditor. The table is
        			// final so the listeners can refer to it.
        			final Table localContTab = new Table(grp,SWT.NONE);
        			localContTab.setHeaderVisible(true);
        			localContTab.setLinesVisible(true);
        			for(int i=0;i<9;i++){
        				TableColumn tc = new TableColumn(localContTab,SWT.CENTER);
        		        if(i!=0)
        		        	tc.setText("C"+i+" - Client "+i+"    ");
        		        else
        		        	tc.setText("  ");
        		  }
        			
        			// One slot per client. An element stays null when the cache has no value for
        			// that port, and the cell then reads "unknown".
        			final Button [] btLocAccLoopBack = new Button[8];
                    final Button [] btLocTerminalLoopBack = new Button[8];
        			
        			for(int i=0;i<tabTextControlLocalFin.length;i++){
            			TableItem ti = new TableItem(localContTab,SWT.NONE);
            			ti.setText(0, tabTextControlLocalFin[i] +"    " );
                        for(int j=0;j<8;j++){
                        	// A checkbox is created only for ports with a cached value. It starts
                        	// checked when that value is "2", which is also what a successful
                        	// apply stores for a checked box.
                        	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j)!=null){
                        		if(i==0){
                      			  	// TableEditor overlays the checkbox on cell j+1 of this row.
                      			  	// Taking minimumWidth from the packed size keeps the box from
                      			  	// being squeezed when the column is narrow.
                      			  	TableEditor editor = new TableEditor (localContTab);
                                    btLocAccLoopBack[j]=new Button(localContTab,SWT.CHECK);
                                    btLocAccLoopBack[j].pack();
                                    btLocAccLoopBack[j].setData("oid",tabKeysControlLocalFin[i]+j);
                                    editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
                                    editor.horizontalAlignment = SWT.CENTER;
                                    editor.setEditor (btLocAccLoopBack[j], ti, j+1);
                                    if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j).equals("2"))
                  			  	   btLocAccLoopBack[j].setSelection(true);
                                  
                      		  }else if(i==1){
                      			    TableEditor editor = new TableEditor (localContTab);
	                                btLocTerminalLoopBack[j]=new Button(localContTab,SWT.CHECK);
	                                btLocTerminalLoopBack[j].pack();
	                                btLocTerminalLoopBack[j].setData("oid",tabKeysControlLocalFin[i]+j);
	                                editor.minimumWidth = btLocTerminalLoopBack[j].getSize().x;
	                                editor.horizontalAlignment = SWT.CENTER;
	                                editor.setEditor (btLocTerminalLoopBack[j], ti, j+1);
	                                if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j).equals("2"))
					  			  	   btLocTerminalLoopBack[j].setSelection(true);
                      		  }
                        	}else{
                        		ti.setText(j+1, "unknown");
                        	}
                        	
                        }
        			}
        			
        		    // Final alias so the apply listener can strip the slot prefix from these keys.
        		    final String [] finalOidArray1  = tabKeysControlLocalFin;
        		    
        			for(int i=0;i<localContTab.getColumnCount();i++){
        			 	    localContTab.getColumn(i).pack();
        		    }
        			localContTab.setLayoutData(controlGd);
        			
        			controlGd = new GridData();
                    controlGd.grabExcessHorizontalSpace = true;
                    controlGd.horizontalAlignment = GridData.FILL;
                    Button btApLocCnt = new Button(grp,SWT.FLAT);
                    btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
                    btApLocCnt.setLayoutData(controlGd);
                    btApLocCnt.pack();
                    btApLocCnt.addSelectionListener(new SelectionAdapter(){
         			 	public void widgetSelected(SelectionEvent e){
         			 		String tiModuleString = tiModule.getText();
         			 		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
         			 		final HashMap<String, String> data = new HashMap<String, String>();
         			 		// Builds one entry per existing checkbox: "i2" when checked, "i1" when
         			 		// not. The slot prefix is cut at the first "_" and the port index is
         			 		// appended. For slot 3, client 5 and facility loopback, the entry key
         			 		// is ".1.3.6.1.4.1.<entOid>.47.6.2.16.1.2.5".
         			 		for(int i=0;i<8;i++){
         			 			// Every index 0..7 is read, but a button exists only where the
         			 			// cached SNMP data held a value for that port. A port shown as
         			 			// "unknown" leaves a null slot here, and that port is skipped.
         			 			if(btLocAccLoopBack[i]!=null)
         			 			if(btLocAccLoopBack[i].getSelection()){
         			 				
         			 				data.put(finalOidArray1[0].substring(finalOidArray1[0].indexOf("_")+1)+i, "i2");
         			 			}else{
         			 				data.put(finalOidArray1[0].substring(finalOidArray1[0].indexOf("_")+1)+i, "i1");
         			 			}
         			 			if(btLocTerminalLoopBack[i]!=null)
         			 			if(btLocTerminalLoopBack[i].getSelection()){
          			 				data.put(finalOidArray1[1].substring(finalOidArray1[1].indexOf("_")+1)+i, "i2");
          			 			}else{
          			 				data.put(finalOidArray1[1].substring(finalOidArray1[1].indexOf("_")+1)+i, "i1");
          			 			}
         			 		}
         			 		// The worker selects the board, then sends each entry in its own
         			 		// single-entry map. At the first rejected write it stops, and the
         			 		// remaining entries are not sent.
         			 		Thread t = new Thread(new Runnable(){
         			 			public void run(){
         			 				DeviceGetSetDataSNMP dgsd = new DeviceGetSetDataSNMP(device);
         			 				boolean test = dgsd.set10GSystemSelectedBoardNo(slotNo);
         			 				if(test){
         			 					boolean setTest = true;
         			 					// HashMap key order is unspecified, so the order in which
         			 					// ports are written can differ between runs.
         			 					Object[] datakeys=data.keySet().toArray();
         			 					for(int i=0;i<datakeys.length;i++){
         			 						HashMap<String,String> temp = new HashMap<String,String>();
         			 						temp.put((String)datakeys[i],data.get(datakeys[i]));
         			 						boolean setTestOne =dgsd.setSELVEVIODeviceData(temp,2);
         			 						if(!setTestOne){
         			 							setTest = false;
         			 							break;
         			 						}else{
         			 							// On success the cache gets the slot-prefixed key
         			 							// and the value without its one-letter prefix, so
         			 							// "i2" is stored as "2". That matches the value the
         			 							// checkboxes test when the tab is rebuilt.
         			 							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+datakeys[i].toString(), data.get(datakeys[i]).substring(1));
         			 							setTest = true;
         			 						}
         			 					}
         			 					// Final copy of the outcome for the UI runnable. Event
         			 					// type 8 reports success and type 9 reports failure.
         			 					final boolean setTestFinal = setTest;
        			 						if (!GuiDisplay.getDisplayInstance().isDisposed())
    								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
    								        	public void run(){
    								        		if(setTestFinal)
    								        			EventManager.getEventManager().deviceEvent(device,8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
    								        		else
    								        			EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
        			 						}});
         			 				}else{
         			 					// A failed board selection is reported as a failure, with
         			 					// the same message text as a failed write.
         			 					if (!GuiDisplay.getDisplayInstance().isDisposed())
 								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
 								        	public void run(){
 								        		EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
        			 					}});
         			 				}
         			 			}
         			 		});
         			 		t.start();
         			 		// The timer dialog is opened right after the thread starts, without
         			 		// waiting for it. It receives all sixteen slots, facility buttons
         			 		// first and then terminal buttons, including null entries for ports
         			 		// that have no checkbox.
         			 		Button[] loopButtons = new Button[btLocAccLoopBack.length+btLocTerminalLoopBack.length];
         			 		for(int xx=0;xx<btLocAccLoopBack.length;xx++){
         			 			loopButtons[xx] =  btLocAccLoopBack[xx];
         			 		}
         			 		for(int xx=btLocAccLoopBack.length;xx<(btLocAccLoopBack.length+btLocTerminalLoopBack.length);xx++){
         			 			loopButtons[xx] =  btLocTerminalLoopBack[xx-btLocAccLoopBack.length];
         			 		}
         			 		Modular10GSystemAdditionlActions addAcs = new Modular10GSystemAdditionlActions();
         			 		// The "_LOC" tag marks these as client loopbacks. The line handler
         			 		// passes "_LIN" for its own buttons.
         			 		addAcs.display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", loopButtons);
                   
         			 	}});
                    // Enabled by the same rights rule as every other action button in this tab.
                    btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
        			
                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;
                    // The line group has two columns. The table and the apply button each span
                    // both.
                    grp = new Group(composite,SWT.NONE);
                    grp.setText("Line port");
                    grp.setLayoutData(gd);
                    controlGl = new GridLayout();
        			controlGl.makeColumnsEqualWidth = true;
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
        			
        			final Table lineContTab = new Table(grp,SWT.NONE);
        			lineContTab.setHeaderVisible(true);
        			lineContTab.setLinesVisible(true);
        			for(int x=0;x<3;x++){
        				TableColumn tc = new TableColumn(lineContTab,SWT.CENTER);
        		        if(x!=0)
        		        	tc.setText("X"+x+" - Line "+x+"    ");
        		        else
        		        	tc.setText("  ");
        		  }
        			
        			// Two slots each, indexed by line port. An element stays null when the cache
        			// has no value for that port and row.
        			final Button [] btOtxVlhRestart =new Button [2];
        			final Button [] btLinFacillityLoop  =new Button [2];
        			final Button [] btLinTerminalLoop= new Button [2];
        			
        			for(int i=0;i<tabTextControlLineFin.length;i++){
            			TableItem ti = new TableItem(lineContTab,SWT.NONE);
            			ti.setText(0, tabTextControlLineFin[i] +"    " );
                        for(int j=0;j<2;j++){
                        	// Same rule as the client table: a checkbox exists only for cached
                        	// values, and "2" checks it.
                        	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j)!=null){
                        		if(i==0){
                      			  	TableEditor editor = new TableEditor (lineContTab);
                                    btOtxVlhRestart[j]=new Button(lineContTab,SWT.CHECK);
                                    btOtxVlhRestart[j].pack();
                                    btOtxVlhRestart[j].setData("oid",tabKeysControlLineFin[i]+j);
                                    editor.minimumWidth = btOtxVlhRestart[j].getSize().x;
                                    editor.horizontalAlignment = SWT.CENTER;
                                    editor.setEditor (btOtxVlhRestart[j], ti, j+1);
                                    if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
                  			  	   btOtxVlhRestart[j].setSelection(true);
                                  
                      		  }else if(i==1){
                      			   TableEditor editor = new TableEditor (lineContTab);
                                   btLinFacillityLoop[j]=new Button(lineContTab,SWT.CHECK);
                                   btLinFacillityLoop[j].pack();
                                   btLinFacillityLoop[j].setData("oid",tabKeysControlLineFin[i]+j);
                                   editor.minimumWidth = btLinFacillityLoop[j].getSize().x;
                                   editor.horizontalAlignment = SWT.CENTER;
                                   editor.setEditor (btLinFacillityLoop[j], ti, j+1);
                                   if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
	                  			  	   btLinFacillityLoop[j].setSelection(true);
                      		  }else if(i==2){
                      			   TableEditor editor = new TableEditor (lineContTab);
                                   btLinTerminalLoop[j]=new Button(lineContTab,SWT.CHECK);
                                   btLinTerminalLoop[j].pack();
                                   btLinTerminalLoop[j].setData("oid",tabKeysControlLineFin[i]+j);
                                   editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
                                   editor.horizontalAlignment = SWT.CENTER;
                                   editor.setEditor (btLinTerminalLoop[j], ti, j+1);
                                   if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
	                  			  	   btLinTerminalLoop[j].setSelection(true);
                      		  }
                        	}else{
                        		ti.setText(j+1, "unknown");
                        	}
                        	
                        }
                        
        			}
        			
        		    // Final alias so the line apply listener can strip the slot prefix from the
        		    // three row keys.
        		    final String [] finalOidArray2  = tabKeysControlLineFin;
        			
        			for(int i=0;i<lineContTab.getColumnCount();i++){
        			 	    lineContTab.getColumn(i).pack();
        		    }
        			lineContTab.setLayoutData(controlGd);
        			
        			
        			
        			controlGd = new GridData();
        			controlGd.horizontalSpan = 2;
                    controlGd.grabExcessHorizontalSpace = true;
                    controlGd.horizontalAlignment = GridData.FILL;
                    Button btApLinCnt = new Button(grp,SWT.FLAT);
                    btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
                    btApLinCnt.addSelectionListener(new SelectionAdapter(){
         			 	public void widgetSelected(SelectionEvent e){
         			 		String tiModuleString = tiModule.getText();
         			 		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
         			 		final HashMap<String, String> data = new HashMap<String, String>();
         			 		// Builds entries for all three rows of both line ports, using "i2" for
         			 		// checked and "i1" for unchecked, and skips ports without a checkbox.
         			 		for(int i=0;i<2;i++){
         			 			if(btOtxVlhRestart[i]!=null)
         			 			if(btOtxVlhRestart[i].getSelection()){
         			 				
         			 				data.put(finalOidArray2[0].substring(finalOidArray2[0].indexOf("_")+1)+i, "i2");
         			 			}else{
         			 				data.put(finalOidArray2[0].substring(finalOidArray2[0].indexOf("_")+1)+i, "i1");
         			 			}
         			 			if(btLinFacillityLoop[i]!=null)
         			 			if(btLinFacillityLoop[i].getSelection()){
          			 				data.put(finalOidArray2[1].substring(finalOidArray2[1].indexOf("_")+1)+i, "i2");
          			 			}else{
          			 				data.put(finalOidArray2[1].substring(finalOidArray2[1].indexOf("_")+1)+i, "i1");
          			 			}
         			 			if(btLinTerminalLoop[i]!=null)
         			 			if(btLinTerminalLoop[i].getSelection()){
           			 				data.put(finalOidArray2[2].substring(finalOidArray2[2].indexOf("_")+1)+i, "i2");
           			 			}else{
           			 				data.put(finalOidArray2[2].substring(finalOidArray2[2].indexOf("_")+1)+i, "i1");
           			 			}
         			 		}
         			 		// Same per-entry write loop as the client apply: it stops at the first
         			 		// failure and caches each accepted value without its prefix.
         			 		Thread t = new Thread(new Runnable(){
	         			 			public void run(){
	         			 				DeviceGetSetDataSNMP dgsd = new DeviceGetSetDataSNMP(device);
	         			 				boolean test = dgsd.set10GSystemSelectedBoardNo(slotNo);
	         			 				if(test){
	         			 					boolean setTest = true;
	         			 					Object[] datakeys=data.keySet().toArray();
	         			 					for(int i=0;i<datakeys.length;i++){
	         			 						HashMap<String,String> temp = new HashMap<String,String>();
	         			 						temp.put((String)datakeys[i],data.get(datakeys[i]));
	         			 						boolean setTestOne =dgsd.setSELVEVIODeviceData(temp,2);
	         			 						if(!setTestOne){
	         			 							setTest = false;
	         			 							break;
	         			 						}else{
	         			 							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+datakeys[i].toString(), data.get(datakeys[i]).substring(1));
	         			 							setTest = true;
	         			 						}
	         			 					}
	         			 					final boolean setTestFinal = setTest;
	        			 						if (!GuiDisplay.getDisplayInstance().isDisposed())
	    								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
	    								        	public void run(){
	    								        		if(setTestFinal)
	    								        			EventManager.getEventManager().deviceEvent(device,8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	    								        		else
	    								        			EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	        			 						}});
	         			 				}else{
	         			 					if (!GuiDisplay.getDisplayInstance().isDisposed())
	 								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
	 								        	public void run(){
	 								        		EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	        			 					}});
	         			 				}
         			 				}
         			 		});
         			 		t.start();
         			 		// Only the two loopback rows go to the timer, as four slots in the
         			 		// order facility 1, facility 2, terminal 1, terminal 2. The reset row
         			 		// is left out.
         			 		Button[] loopButtons = new Button[btLinFacillityLoop.length+btLinTerminalLoop.length];
         			 		for(int xx=0;xx<btLinFacillityLoop.length;xx++){
         			 			loopButtons[xx] =  btLinFacillityLoop[xx];
         			 		}
         			 		for(int xx=btLinFacillityLoop.length;xx<(btLinFacillityLoop.length+btLinTerminalLoop.length);xx++){
         			 			loopButtons[xx] =  btLinTerminalLoop[xx-btLinFacillityLoop.length];
         			 		}
         			 		Modular10GSystemAdditionlActions addAcs = new Modular10GSystemAdditionlActions();
         			 		// The "_LIN" tag marks these as line loopbacks for the timer.
         			 		addAcs.display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
         			 	}});
                    btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
                    btApLinCnt.setLayoutData(controlGd);
        			
        			
        			
        			
                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;
                    grp = new Group(composite,SWT.NONE);
                    grp.setText("Other controls");
                    grp.setLayoutData(gd);
                    controlGl = new GridLayout();
        			controlGl.makeColumnsEqualWidth = false;
        			// Six columns hold three caption and button pairs per row, so the four buttons
        			// fill one full row and part of a second.
        			controlGl.numColumns = 6;
        			controlGl.horizontalSpacing = 15;
        			controlGl.verticalSpacing = 5;
        			controlGl.marginHeight = 5;
        			controlGl.marginWidth = 5;
        			grp.setLayout(controlGl);
        			
        			final String [] tabTextOthFinal=tabTextControlOthFin;
        		    final String [] tabKeyOthFinal=tabKeysControlOthFin;
        			
        			// the last entry ("Leds off") gets no button
        			final Button [] btOthContTab  =  new Button[tabTextControlOthFin.length-1];
        			for(int i=0;i<tabTextControlOthFin.length-1;i++){
        				// Final copy of the loop index so each listener keeps its own action.
        				final int j = i;
        				controlGd = new GridData();
                        Label l = new Label(grp,SWT.NONE);
                        l.setText(tabTextControlOthFin[j]);
                        l.setLayoutData(controlGd);
                        controlGd = new GridData();
                        btOthContTab[j] = new Button(grp,SWT.PUSH);
                        btOthContTab[j].setText(al.bundle.getString("global.buttonApply"));
                        btOthContTab[j].setLayoutData(controlGd);
                        btOthContTab[j].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
                        btOthContTab[j].addSelectionListener(new SelectionAdapter(){
                 			 	public void widgetSelected(SelectionEvent e){
                 			 		String tiModuleString = tiModule.getText();
                 			 		// The log text uses the fixed English caption of the action
                 			 		// rather than a bundle text.
                 			 		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, tabTextOthFinal[j]+" - "+tiModuleString+"...", false);
                 			 		final HashMap<String, String> data = new HashMap<String, String>();
                 			 		// Each action is a single write of "i2" to its full OID, with
                 			 		// the slot prefix removed.
                 			 		data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_")+1), "i2");
       			
                     
                 			 		Thread t = new Thread(new Runnable(){
       			 				public void run(){
       			 					DeviceGetSetDataSNMP dgsd = new DeviceGetSetDataSNMP(device);
                 			 		boolean test = dgsd.set10GSystemSelectedBoardNo(slotNo);
                 			 		if(test){
                 			 			// The result of the write is not checked, and a successful
                 			 			// action raises no device event.
                 			 			dgsd.setSELVEVIODeviceData(data,2);
                 			 			// cold or warm reset
                 			 			if(j==0 || j ==1){
                 			 				// For the two reset actions, the write is followed by
                 			 				// setActive10GSWMemoryBank with entOid and 47.
                 			 				dgsd.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid,47);
                 			 			}
           			 				}else{
           			 					// A failure event is raised only when the board cannot be
           			 					// selected.
           			 					if (!GuiDisplay.getDisplayInstance().isDisposed())
				                        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
				                        	public void run(){
				                        		EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+tabTextOthFinal[j]+" - "+tiModuleString+"]", false);
           			 					}});
           			 				}
         			 				}});
         			 				t.start();
                 			 	}});
        			}
        			ExpandItem controlItem = new ExpandItem(expandBar, SWT.NULL);
        			controlItem.setText(al.bundle.getString("info.txt1159"));	
        			
        			// Measured after all three groups and their buttons exist, so the expanded
        			// item shows every control.
        			int height = composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
        			controlItem.setHeight(height);
        			controlItem.setControl(composite);

	}
	


	// Configuration SubCTab
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

		// One row per client, taken from bit position 0 of the cached value as get10GBit reports
		// it.
		String tabTextConfigClientFin[] = { "Laser auto shutdown" };
		String tabKeysConfigClientFin[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.1.1.1.3." };

		// Row 0 is an editable port label of up to 16 characters. Row 1 is the SFP OFF checkbox,
		// read from and written to bit position 4.
		String tabTextStartClientFin[] = { "Port label", "SFP OFF" };
		String tabKeysStartClientFin[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.4.1.1.3.", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.1.1.3." };

		String tabTextStartLineFin[] = { "Line Port 1 port label", "Line Port 1 Out of service", "Line 1 Optical Laser Shutdown", "Line 1 SBS Tone", "Line 1 Laser outupt power [3-5]", "Line 1 ITU Channel", "Line 2 port label", "Line Port 2 Out of service", "Line 2 Optical Laser Shutdown", "Line 2 SBS Tone", "Line 2 Laser outupt power [3-5]", "Line 2 ITU Channel" };

		// Keys pair with the captions by position, and several repeat. Entries 2 and 3 share one
		// OID, as do entries 8 and 9. Entry 7 equals the "Automatic Line Switch" key in
		// startOtherKeys. The apply handler merges bits into values it has already built, so a
		// shared register keeps every bit that was set.
		String tabKeysStartLineFin[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.4.2.1.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.2.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.6.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.7.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.4.2.1.3.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.6.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.3.1.3.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.6.1", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.4.1.7.1" };

		// Module-wide options. The first three are checkboxes over single bits; "DCC Mode" is a
		// combo over three bits.
		String startOtherTxt[] = { "DCC Enable", "Automatic Line Switch", "Active Line (1/uncheck - 2/check)", "DCC Mode" };
		String startOtherKeys[] = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.5.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.6.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.2.2.7.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.3.1.2.0" };

		// Final so the confirmation dialog can take its shell from it.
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
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Cais/Csf");
		grp.setLayoutData(gd);
		grp.setLayout(new FillLayout());

		Table configCaisCsfTab = new Table(grp, SWT.NONE);
		configCaisCsfTab.setHeaderVisible(true);
		configCaisCsfTab.setLinesVisible(true);

		// Column 0 has no header, and columns 1..8 hold clients C1..C8.
		for (int i = 0; i < 9; i++) {
			TableColumn tc = new TableColumn(configCaisCsfTab, SWT.CENTER);
			// create column headers
			if (i != 0)
				tc.setText("C" + i + " - Client " + i + "    ");
		}

		final String tabTextConfigClient[] = tabTextConfigClientFin;
		final String tabKeysConfigClient[] = tabKeysConfigClientFin;
		// Unlike the maintenance tables, all eight checkboxes are always created. The cache only
		// decides whether a box starts checked.
		Button btLaserShutdonw[] = new Button[8];
		TableItem ti = new TableItem(configCaisCsfTab, SWT.NONE);
		ti.setText(0, tabTextConfigClient[0] + "    ");

		for (int i = 0; i < 8; i++) {
			TableEditor editor = new TableEditor(configCaisCsfTab);
			btLaserShutdonw[i] = new Button(configCaisCsfTab, SWT.CHECK);
			btLaserShutdonw[i].pack();
			editor.minimumWidth = btLaserShutdonw[i].getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(btLaserShutdonw[i], ti, i + 1);
			// A box starts checked when bit position 0 of the cached value is 1.
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysConfigClient[0] + i) != null) {
				if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClient[0] + i), 0) == 1)
					btLaserShutdonw[i].setSelection(true);
			}
		}

		for (int i = 0; i < configCaisCsfTab.getColumnCount(); i++) {
			configCaisCsfTab.getColumn(i).pack();
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Startup");
		grp.setLayoutData(gd);
		// Group layout
		GridLayout configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = true;
		configGl.numColumns = 1;
		configGl.horizontalSpacing = 5;
		configGl.verticalSpacing = 5;
		configGl.marginHeight = 5;
		configGl.marginWidth = 5;
		grp.setLayout(configGl);
		GridData configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = GridData.FILL;

		// Rows of this table hold a text field or a checkbox per client, placed by TableEditor.
		Table configStartLocalTab = new Table(grp, SWT.NONE);
		configStartLocalTab.setHeaderVisible(true);
		configStartLocalTab.setLinesVisible(true);

		for (int i = 0; i < 9; i++) {
			TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
			// create column headers
			if (i == 0)
				tc.setText("    Client ports    ");
			else
				tc.setText("      C" + i + " - Client " + i + "       ");
		}

		final String tabTextStartClient[] = tabTextStartClientFin;
		final String tabKeysStartClient[] = tabKeysStartClientFin;
		final Text label[] = new Text[8];
		final Button btSfpOff[] = new Button[8];

		for (int j = 0; j < tabTextStartClient.length; j++) {
			ti = new TableItem(configStartLocalTab, SWT.NONE);
			ti.setText(0, tabTextStartClient[j] + "    ");
			for (int i = 0; i < 8; i++) {

				// Row 0 gets text editors with grabHorizontal, so the text fills the whole cell.
				// Row 1 gets checkboxes.
				if (j == 0) {
					TableEditor editor = new TableEditor(configStartLocalTab);
					editor.grabHorizontal = true;
					label[i] = new Text(configStartLocalTab, SWT.NONE);
					// The 16-character limit caps what the apply handler can send as a port label.
					label[i].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(label[i], ti, i + 1);
					// value
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i) != null) {
						label[i].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i));
					}
				} else if (j == 1) {
					TableEditor editor = new TableEditor(configStartLocalTab);
					btSfpOff[i] = new Button(configStartLocalTab, SWT.CHECK);
					btSfpOff[i].pack();
					editor.minimumWidth = btSfpOff[i].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btSfpOff[i], ti, i + 1);
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i) != null) {
						// The SFP OFF box starts checked when bit position 4 of the cached value
						// is 1.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClient[j] + i), 4) == 1)
							btSfpOff[i].setSelection(true);
					}
				}
			}
		}

		for (int i = 0; i < configStartLocalTab.getColumnCount(); i++) {
			configStartLocalTab.getColumn(i).pack();
		}

		configStartLocalTab.setLayoutData(configGd);

		// Line port Group +++++++++++++++++++++++
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = GridData.FILL;
		// Nested inside the Startup group. Four columns hold two caption and control pairs per
		// row.
		Group lineGrp = new Group(grp, SWT.NONE);
		lineGrp.setText("Line port");
		lineGrp.setLayoutData(configGd);
		GridLayout lineStartGl = new GridLayout();
		lineStartGl.numColumns = 4;
		lineStartGl.makeColumnsEqualWidth = false;
		lineStartGl.horizontalSpacing = 15;
		lineStartGl.verticalSpacing = 5;
		lineStartGl.marginHeight = 5;
		lineStartGl.marginWidth = 5;
		lineGrp.setLayout(lineStartGl);

		Text txtLinStart[] = new Text[2];
		Button btLinStartOOS[] = new Button[2];
		Button btLinStartXFPOff[] = new Button[2];
		Button btLinStartSbsTone[] = new Button[2];
		Spinner spLinStart[] = new Spinner[2];
		Combo cbItuChannelLineStart[] = new Combo[2];
		for (int i = 0; i < tabTextStartLineFin.length; i++) {
			GridData linStartGd = new GridData();
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText(tabTextStartLineFin[i]);
			l.setLayoutData(linStartGd);
			linStartGd = new GridData();
			if (i == 0 || i == 6) {
				linStartGd.widthHint = 100;
				txtLinStart[i / 6] = new Text(lineGrp, SWT.BORDER);
				txtLinStart[i / 6].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					txtLinStart[i / 6].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
				}
			} else if (i == 1 || i == 7) {
				btLinStartOOS[i / 7] = new Button(lineGrp, SWT.CHECK);
				btLinStartOOS[i / 7].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					// Out of service is read from bit position 6 of the shared OOS register of
					// that line.
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6) == 1)
						btLinStartOOS[i / 7].setSelection(true);

				}
			} else if (i == 2 || i == 8) {
				btLinStartXFPOff[i / 8] = new Button(lineGrp, SWT.CHECK);
				btLinStartXFPOff[i / 8].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					// The shutdown checkbox uses bit position 10 of the key it shares with the SBS
					// tone row.
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10) == 1)
						btLinStartXFPOff[i / 8].setSelection(true);
				}
			} else if (i == 3 || i == 9) {
				btLinStartSbsTone[i / 9] = new Button(lineGrp, SWT.CHECK);
				btLinStartSbsTone[i / 9].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					// The SBS tone uses bit position 14 of that same key, so the apply handler
					// must merge both bits into one value.
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 14) == 1)
						btLinStartSbsTone[i / 9].setSelection(true);
				}
			} else if (i == 4 || i == 10) {
				linStartGd.widthHint = 70;
				// One decimal digit and a range of 30..50 make the spinner show 3.0 to 5.0,
				// matching the "[3-5]" caption.
				spLinStart[i / 10] = new Spinner(lineGrp, SWT.BORDER);
				spLinStart[i / 10].setLayoutData(linStartGd);
				spLinStart[i / 10].setDigits(1);
				spLinStart[i / 10].setMinimum(30);
				spLinStart[i / 10].setMaximum(50);
				spLinStart[i / 10].setIncrement(1);
				spLinStart[i / 10].setSelection(30);
				spLinStart[i / 10].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
					try {
						int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
						// The device value is offset by 188 from the spinner value of 30. A cached
						// 200 gives 200 - 188 + 30 = 42, shown as 4.2. The apply handler reverses
						// this: 42 - 30 + 188 = 200.
						val = val - 188;
						int test = 30 + val;
						spLinStart[i / 10].setSelection(test);
					} catch (Exception e) {
						spLinStart[i / 10].setSelection(30);
					}
				}
			} else if (i == 5 || i == 11) {
				cbItuChannelLineStart[i / 11] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
				cbItuChannelLineStart[i / 11].setItems(items);
				cbItuChannelLineStart[i / 11].setLayoutData(linStartGd);
				// value
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11)) && (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11)).indexOf("TLH") != -1 || device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11)).indexOf("tlh") != -1 || device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11)).indexOf("Tunable") != -1 || device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.1.2.1.2." + (i / 11)).indexOf("tunable") != -1)) {
					cbItuChannelLineStart[i / 11].setEnabled(true);
				} else {
					cbItuChannelLineStart[i / 11].setEnabled(false);
				}

				// A disabled combo is left with no selection, and the apply handler sends nothing
				// for it.
				if (cbItuChannelLineStart[i / 11].isEnabled()) {
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
						try {
							int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
							// A cached value of 3 selects position 2, "C16.00". A value outside
							// 1..93 leaves the combo without a selection.
							cbItuChannelLineStart[i / 11].select(selection - 1);
						} catch (Exception e) {
							cbItuChannelLineStart[i / 11].select(0);
						}
					}
				}
			}
		} // for
		// Line port Group -----------------------

		// Other Group +++++++++++++++++++++++
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = GridData.FILL;
		Group otherGrp = new Group(grp, SWT.NONE);
		otherGrp.setText("Other");
		otherGrp.setLayoutData(configGd);
		GridLayout otherStartGl = new GridLayout();
		// Two columns give one caption and control pair per row for the four options.
		otherStartGl.numColumns = 2;
		otherStartGl.makeColumnsEqualWidth = false;
		otherStartGl.horizontalSpacing = 15;
		otherStartGl.verticalSpacing = 5;
		otherStartGl.marginHeight = 5;
		otherStartGl.marginWidth = 5;
		otherGrp.setLayout(otherStartGl);

		Button btDccEnabel[] = new Button[1];
		Button btAutomaticLineSwitch[] = new Button[1];
		Button btActiveLine[] = new Button[1];
		Combo cbDccMode[] = new Combo[1];
		for (int i = 0; i < 4; i++) {
			GridData startGd = new GridData();
			Label l = new Label(otherGrp, SWT.NONE);
			l.setText(startOtherTxt[i]);
			l.setLayoutData(startGd);
			if (i == 0) {
				btDccEnabel[0] = new Button(otherGrp, SWT.CHECK);
				btDccEnabel[0].pack();
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]) != null) {
					// DCC Enable starts checked when bit position 2 of its register is 1.
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2) == 1)
						btDccEnabel[0].setSelection(true);
				}
			} else if (i == 1) {
				btAutomaticLineSwitch[0] = new Button(otherGrp, SWT.CHECK);
				btAutomaticLineSwitch[0].pack();
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 4) == 1)
						btAutomaticLineSwitch[0].setSelection(true);
				}
			} else if (i == 2) {
				btActiveLine[0] = new Button(otherGrp, SWT.CHECK);
				btActiveLine[0].pack();
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0) == 1)
						btActiveLine[0].setSelection(true);
				}
			} else if (i == 3) {
				startGd = new GridData();
				cbDccMode[0] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
				cbDccMode[0].add("No DCC");
				cbDccMode[0].add("Terminal line 1");
				cbDccMode[0].add("Terminal line 2");
				cbDccMode[0].add("Terminal line 1&2");
				cbDccMode[0].add("Master");
				cbDccMode[0].add("Slave line 1&2");

				// Bits 6, 7 and 8 map to combo positions: 0,0,0 gives 0; 1,0,0 gives 1; 0,1,0
				// gives 2; 1,1,0 gives 3; 0,0,1 gives 4; 1,1,1 gives 5. Any other combination
				// leaves the combo unselected, and apply then sends the cached bits unchanged.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(0);
					else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(1);
					else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(2);
					else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0)
						cbDccMode[0].select(3);
					else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 1)
						cbDccMode[0].select(4);
					else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 1)
						cbDccMode[0].select(5);
				}

				cbDccMode[0].setLayoutData(startGd);
			}
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// Final aliases so the apply listener can read the key tables.
		final String tabKeysStartClientFinal[] = tabKeysStartClientFin;
		final String tabKeysStartLineFinal[] = tabKeysStartLineFin;
		final String tabKeysConfigClientFinal[] = tabKeysConfigClientFin;

		// Added to the section composite, not to a group, so it sits below the Startup group and
		// spans the width.
		final Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// The user must confirm first. Answering no returns before anything is logged or
				// sent.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;

				// Decided on the UI thread before the thread starts, from two cached values: one
				// key with no slot prefix and this slot's ".47.7.5.0" key.
				boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"), device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.7.5.0"));

				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
				// Four maps, sent in the order client, line, config, other. A later map is sent
				// only if every write of the earlier ones succeeded.
				final HashMap<String, String> clientData = new HashMap<String, String>();
				HashMap<String, String> lineData = new HashMap<String, String>();
				HashMap<String, String> configData = new HashMap<String, String>();

				for (int i = 0; i < tabKeysStartClientFinal.length; i++) {
					for (int j = 0; j < 8; j++) {
						// Client rows are written only for clients whose key is cached. A label is
						// sent with the prefix "s" followed by the field text.
						if (i == 0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i] + j)) {
							clientData.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_") + 1) + j, "s" + label[j].getText());
						} else if (i == 1 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i] + j)) {
							if (btSfpOff[j].getSelection()) {
								// SFP OFF rewrites bit position 4 of the cached value and leaves
								// the other bits as they are. The result is sent with the prefix
								// "u".
								clientData.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i] + j), 4, 1));
							} else {
								clientData.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i] + j), 4, 0));
							}
						}

					}
				}

				for (int i = 0; i < tabKeysStartLineFinal.length; i++) {
					if (i == 0 || i == 6) {
						// Line labels are sent with the prefix "s" whether or not the key was
						// cached.
						lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "s" + txtLinStart[i / 6].getText());
					} else if (i == 1 || i == 7) {
						if (btLinStartOOS[i / 7].getSelection()) {
							// When an earlier entry already put this key into lineData, the
							// pending value, with its prefix letter removed, is the base.
							// Otherwise the cached value is the base. Shared registers then
							// collect every bit: index 3 builds on the value that index 2 just
							// set.
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 6, 1);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						} else {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					} else if (i == 2 || i == 8) {
						if (btLinStartXFPOff[i / 8].getSelection()) {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 10, 1);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						} else {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 10, 0);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					} else if (i == 3 || i == 9) {
						if (btLinStartSbsTone[i / 9].getSelection()) {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 14, 1);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						} else {
							String val = lineData.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)) ? lineData.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
							val = DeviceGetSetDataSNMP.set10GBit(val, 14, 0);
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					} else if (i == 4 || i == 10) {
						// Reverses the display offset: a spinner value of 35 (3.5) is sent as 35 -
						// 30 + 188 = 193 with the prefix "i".
						int val = spLinStart[i / 10].getSelection() - 30 + 188;
						lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "i" + val);
					} else if (i == 5 || i == 11) {
						// The channel is sent as position + 1, so "C15.00" goes out as "u1".
						if (cbItuChannelLineStart[i / 11].isEnabled()) {
							int val = cbItuChannelLineStart[i / 11].getSelectionIndex() + 1;
							lineData.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_") + 1), "u" + val);
						}
					}
				}

				for (int i = 0; i < tabKeysConfigClientFinal.length; i++) {
					for (int j = 0; j < 8; j++) {
						// As with the client rows, a client is written only when its value is
						// already in the cache.
						if (device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[i] + j) == null)
							continue;
						// Only clients with a cached value reach this point. Bit position 0
						// follows the checkbox and the other bits keep their cached state.
						if (btLaserShutdonw[j].getSelection()) {
							configData.put(tabKeysConfigClientFinal[i].substring(tabKeysConfigClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[i] + j), 0, 1));
						} else {
							configData.put(tabKeysConfigClientFinal[i].substring(tabKeysConfigClientFinal[i].indexOf("_") + 1) + j, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[i] + j), 0, 0));
						}
					}
				}

				// The other options go out last, so a register shared with lineData is written
				// with the merged value.
				final HashMap<String, String> otherData = new HashMap<String, String>();
				for (int i = 0; i < 4; i++) {
					if (i == 0) {
						// Uses the pending clientData value if that map already holds this key,
						// otherwise the cached value. Bit position 2 follows the DCC Enable box.
						String val = clientData.containsKey(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)) ? clientData.get(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, btDccEnabel[0].getSelection() ? 1 : 0);
						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + val);
					} else if (i == 1) {
						String val = lineData.containsKey(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)) ? lineData.get(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						val = DeviceGetSetDataSNMP.set10GBit(val, 4, btAutomaticLineSwitch[0].getSelection() ? 1 : 0);
						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + val);
					} else if (i == 2) {
						String val = clientData.containsKey(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)) ? clientData.get(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1)).substring(1) : device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, btActiveLine[0].getSelection() ? 1 : 0);
						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + val);
					} else if (i == 3) {
						// Starts from the cached value. When the combo has no selection, none of
						// the branches match, and the value is sent unchanged.
						String d = device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						if (cbDccMode[0].getSelectionIndex() == 0) {
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 1) {
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 2) {
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 3) {
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 0);
						} else if (cbDccMode[0].getSelectionIndex() == 4) {
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 1);
						} else if (cbDccMode[0].getSelectionIndex() == 5) {
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 7, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 8, 1);
						}

						otherData.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + d);
						System.out.println(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1) + " : " + d);
					}
				}

				// SNMP writes run off the UI thread. The board is selected once, then every entry
				// is sent through the same setter.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							// Each entry is sent alone, so a failure identifies the first rejected
							// key. Entries after it are not sent.
							Object[] keySet = clientData.keySet().toArray();
							for (int j = 0; j < keySet.length; j++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[j].toString(), clientData.get(keySet[j]));

								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// Only accepted values reach the cache, under the slot-prefixed
								// key and without the one-letter prefix.
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), clientData.get(keySet[j]).substring(1));
								setTest = true;
							}

							// Each later group runs only if the previous one finished without a
							// failure.
							if (setTest) {
								keySet = lineData.keySet().toArray();
								for (int j = 0; j < keySet.length; j++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[j].toString(), lineData.get(keySet[j]));

									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), lineData.get(keySet[j]).substring(1));
									setTest = true;
								}
							}

							if (setTest) {
								keySet = configData.keySet().toArray();
								for (int j = 0; j < keySet.length; j++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[j].toString(), configData.get(keySet[j]));

									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), configData.get(keySet[j]).substring(1));
									setTest = true;
								}
							}

							if (setTest) {
								keySet = otherData.keySet().toArray();
								for (int j = 0; j < keySet.length; j++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[j].toString(), otherData.get(keySet[j]));

									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), otherData.get(keySet[j]).substring(1));
									setTest = true;
								}
							}

							// After all four groups succeed, two module-wide flags are written
							// with "i2", and then the cold reset OID if one is required. The
							// results of these writes are not checked.
							if (setTest) {
								HashMap<String, String> flagData = new HashMap<String, String>();
								flagData.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.257.0", "i2");
								setter.setSELVEVIODeviceData(flagData, 2);
								flagData.clear();

								flagData.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(flagData, 2);
								flagData.clear();

								if (coldResetRequired) {
									// This OID is the same one the "Module cold reset" button
									// writes in the maintenance section.
									flagData.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(flagData, 2);
									flagData.clear();
								}

								// The sequence ends with setActive10GSWMemoryBank, called with
								// entOid and 47.
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 47);
							}

							final boolean setTestFinal = setTest;
							// The outcome event is raised on the UI thread. A failure anywhere in
							// the four groups produces event type 9.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
										} else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
									}
								});
							}
						} else {
							// A failed board selection is reported with the same failure text.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}

				});
				thread.start();
			}
		});

		btApLocStart.setLayoutData(gd);
		// Enabled by the same rights rule as the other action buttons.
		btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		// Measured after the apply button is added, so the button stays visible when the section
		// expands.
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}

	/**
	 * Protocol combo per client port. Its position indexes the slot counts, the protocol codes
	 * sent on apply and the codes decoded by setTsMappingData.
	 */
	private Combo[] physProtocolCb = new Combo[8];
	private Text[] physTsLeft1 = new Text[8];
	private Text[] physTsLeft2 = new Text[8];

	/**
	 * Protocol combo per pass-through port, with the same item order as the client combos.
	 */
	private Combo[] ptProtocolCb = new Combo[8];
	private Text[] ptTsLeft1 = new Text[8];
	private Text[] ptTsLeft2 = new Text[8];

	private Label tsLine1Label[] = new Label[16];
	private Text tsLine1PortText[] = new Text[16];

	private Label tsLine2Label[] = new Label[16];
	private Text tsLine2PortText[] = new Text[16];

	/**
	 * The single open in-place combo, shared by both lines. Every handler fires its Selection
	 * first, so a pending choice is committed before any state is read.
	 */
	private Combo cbFocusLine = null;
	/**
	 * Kept in fields so that each recreated time-slot field can register the same focus handler
	 * again.
	 */
	private FocusAdapter faLine1 = null, faLine2 = null;

	/**
	 * Light colours for clients and dark colours for pass-through ports. Each index matches the
	 * port whose slots it paints.
	 */
	private Color[] colorsPhys = new Color[8];
	private Color[] colorsPt = new Color[8];


	
	/**
	 * Builds the add/drop section: a switch mode per client, protocol choices that set how many
	 * time slots each port may use, and sixteen time slots per line that the user assigns through
	 * in-place combos. The "cnt" counters and "pindex" tags stay consistent as slots are taken and
	 * returned. Apply encodes the protocols and slot bitmasks into OID values. The section is
	 * preloaded from the cache last, because that step needs every widget.
	 */
	private void createAddDrop(CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Colours are operating-system resources, so they are allocated here and released by the
		// dispose listener below.
		colorsPhys[0] = new Color(expandBar.getDisplay(), 252, 114, 147);
		colorsPhys[1] = new Color(expandBar.getDisplay(), 252, 181, 114);
		colorsPhys[2] = new Color(expandBar.getDisplay(), 224, 252, 114);
		colorsPhys[3] = new Color(expandBar.getDisplay(), 124, 252, 114);
		colorsPhys[4] = new Color(expandBar.getDisplay(), 114, 252, 204);
		colorsPhys[5] = new Color(expandBar.getDisplay(), 114, 200, 252);
		colorsPhys[6] = new Color(expandBar.getDisplay(), 127, 114, 252);
		colorsPhys[7] = new Color(expandBar.getDisplay(), 227, 114, 252);
		
		colorsPt[0] = new Color(expandBar.getDisplay(), 166, 2, 41);
		colorsPt[1] = new Color(expandBar.getDisplay(), 166, 81, 2);
		colorsPt[2] = new Color(expandBar.getDisplay(), 132, 166, 2);
		colorsPt[3] = new Color(expandBar.getDisplay(), 13, 166, 2);
		colorsPt[4] = new Color(expandBar.getDisplay(), 2, 166, 109);
		colorsPt[5] = new Color(expandBar.getDisplay(), 2, 104, 166);
		colorsPt[6] = new Color(expandBar.getDisplay(), 18, 2, 166);
		colorsPt[7] = new Color(expandBar.getDisplay(), 136, 2, 166);
		
		// The listener reads the colour fields when the bar is disposed, so it releases whatever
		// Colors those arrays hold at that moment.
		expandBar.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				for(Color c : colorsPhys) {
					c.dispose();
				}
				
				for(Color c : colorsPt) {
					c.dispose();
				}
			}
		});
		
		
		// The per-client switch-mode register. Bit positions 12 and 13 carry the mode, and its
		// other bits are kept as they are on apply.
		final String[] tabKeysConfigClientFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.2.1.1.4."};
		
		/*
		 * Setting up dialog
		 */
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout(1, false);
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		Label l;
		
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		// Composite with Client switch mode
		Group grp = new Group(composite, SWT.None);
		grp.setLayoutData(gd);
		grp.setText("Client A switch mode");
		grp.setLayout(new GridLayout(1, false));
		
		Composite switchModeComposite = new Composite(grp, SWT.None);
		switchModeComposite.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		// Four columns hold two client caption and combo pairs per row.
		switchModeComposite.setLayout(new GridLayout(4, false));
		
		final Combo[] cbSwitchMode = new Combo[8];	
		for(int i=0; i<8; i++) {
			final int clientIdx = i;
			l = new Label(switchModeComposite, SWT.NONE);
			l.setLayoutData(new GridData());
			l.setText("C"+(i+1)+" - Client "+(i+1));
			
			cbSwitchMode[clientIdx] = new Combo(switchModeComposite, SWT.BORDER|SWT.READ_ONLY);
			cbSwitchMode[clientIdx].add("Manual force switch to line 1");
			cbSwitchMode[clientIdx].add("Manual force switch to line 2");
			cbSwitchMode[clientIdx].add("Auto");
			cbSwitchMode[clientIdx].pack();
			
			if(device.getDeviceHashMapDataSNMP()!=null)
				if(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i)!=null)
					if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 12)==0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 13)==0) {
						cbSwitchMode[clientIdx].select(0);
					} else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 12)==1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 13)==0) {
						cbSwitchMode[clientIdx].select(1);
					} else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 12)==0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 13)==1) {
						cbSwitchMode[clientIdx].select(2);
					}
		}
		
		/*
		 * Setting up time slots dispatching config
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		// Composite with Time Slots dispatch
		grp = new Group(composite, SWT.None);
		grp.setLayoutData(gd);
		grp.setText("Time Slots dispatch");
		grp.setLayout(new GridLayout(2, false));
		
		// group with physical ports
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalAlignment = GridData.BEGINNING;
		
		final Group grpPhys = new Group(grp, SWT.None);
		grpPhys.setLayoutData(gd);
		grpPhys.setText("Physical ports");
		grpPhys.setLayout(new GridLayout(4, false));
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("Port protocol");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("TS left 1");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("TS left 2");
		l.setLayoutData(new GridData());
		
		for(int pi=0; pi<8; pi++) {
			final int physFin = pi;
			
			l = new Label(grpPhys, SWT.NONE);
			l.setText("C"+(pi+1)+" - Client"+(pi+1));
			l.setLayoutData(new GridData());
			
			// Item positions are fixed: the listener, the apply handler and setTsMappingData all
			// decode the position, so the order must not change.
			physProtocolCb[pi] = new Combo(grpPhys, SWT.BORDER|SWT.READ_ONLY);
			physProtocolCb[pi].setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
			physProtocolCb[pi].add("(Not used)");
			physProtocolCb[pi].add("GBE");
			physProtocolCb[pi].add("GFC");
			physProtocolCb[pi].add("2GFC");
			physProtocolCb[pi].add("4GFC");
			physProtocolCb[pi].add("OC48");
			physProtocolCb[pi].add("OC12");
			
			// The "cnt" Integer is the real counter, and the text only displays it. Handlers
			// always update both together.
			physTsLeft1[pi] = new Text(grpPhys, SWT.BORDER|SWT.READ_ONLY);
			physTsLeft1[pi].setText("0");
			physTsLeft1[pi].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			physTsLeft1[pi].setLayoutData(gd);
			
			physTsLeft2[pi] = new Text(grpPhys, SWT.BORDER|SWT.READ_ONLY);
			physTsLeft2[pi].setText("0");
			physTsLeft2[pi].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			physTsLeft2[pi].setLayoutData(gd);
			
			physProtocolCb[pi].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Commits any open slot combo before the counters and slot fields are reset.
					if(cbFocusLine!=null &&
							!cbFocusLine.isDisposed()) {
						cbFocusLine.notifyListeners(SWT.Selection, null);
					}
					
					Combo c = (Combo)e.widget;
					// The "sel" data is not set when the combo is created, so the first
					// selection always counts as a change.
					// Afterwards it keeps repeat selections of the same protocol from resetting
					// the counters.
					if(c.getData("sel")==null || (Integer)c.getData("sel")!=c.getSelectionIndex()) {
						// A new protocol grants a fresh budget on both lines: none for Not used, 2
						// for GBE or GFC, 3 for 2GFC, 6 for 4GFC, 4 for OC48 and 1 for OC12.
						// Switching client 1 from GBE to 4GFC sets both counters to 6.
						if(c.getSelectionIndex()==0) {
							physTsLeft1[physFin].setText("0");
							physTsLeft1[physFin].setData("cnt", 0);
							
							physTsLeft2[physFin].setText("0");
							physTsLeft2[physFin].setData("cnt", 0);
						} else if(c.getSelectionIndex()==1 || c.getSelectionIndex()==2) {
							physTsLeft1[physFin].setText("2");
							physTsLeft1[physFin].setData("cnt", 2);
							
							physTsLeft2[physFin].setText("2");
							physTsLeft2[physFin].setData("cnt", 2);
						} else if(c.getSelectionIndex()==3) {
							physTsLeft1[physFin].setText("3");
							physTsLeft1[physFin].setData("cnt", 3);
							
							physTsLeft2[physFin].setText("3");
							physTsLeft2[physFin].setData("cnt", 3);
						} else if(c.getSelectionIndex()==4) {
							physTsLeft1[physFin].setText("6");
							physTsLeft1[physFin].setData("cnt", 6);
							
							physTsLeft2[physFin].setText("6");
							physTsLeft2[physFin].setData("cnt", 6);
						} else if(c.getSelectionIndex()==5) {
							physTsLeft1[physFin].setText("4");
							physTsLeft1[physFin].setData("cnt", 4);
							
							physTsLeft2[physFin].setText("4");
							physTsLeft2[physFin].setData("cnt", 4);
						} else if(c.getSelectionIndex()==6) {
							physTsLeft1[physFin].setText("1");
							physTsLeft1[physFin].setData("cnt", 1);
							
							physTsLeft2[physFin].setText("1");
							physTsLeft2[physFin].setData("cnt", 1);
						}
						
						c.setData("sel", c.getSelectionIndex());
						
						// Frees every slot on either line that held this port. The counters were
						// already reset to the full budget, so nothing is added back.
						for(int x=0; x<16; x++) {
							if((Integer)tsLine1PortText[x].getData("pindex")==(physFin)) {
								tsLine1PortText[x].setData("pindex", -1);
								tsLine1PortText[x].setText("");
								tsLine1PortText[x].setBackground(null);
							}
							if((Integer)tsLine2PortText[x].getData("pindex")==(physFin)) {
								tsLine2PortText[x].setData("pindex", -1);
								tsLine2PortText[x].setText("");
								tsLine2PortText[x].setBackground(null);
							}
						}
					}
				}
			});
		}
		
		// Group for TS mapping
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = SWT.FILL;
		gd.verticalSpan = 2;
		
		// Spans two rows of the outer grid, so it sits beside both the physical group and the
		// pass-through group placed below it.
		final Group grpTs = new Group(grp, SWT.None);
		grpTs.setLayoutData(gd);
		grpTs.setText("TS Mapping");
		
		// Two equal columns, one per line, with a caption row on top.
		GridLayout tsGl = new GridLayout(2, true); 
		tsGl.horizontalSpacing = 20;
		grpTs.setLayout(tsGl);
		
		l = new Label(grpTs, SWT.BORDER);
		l.setText("Line 1 Framer/Deframer");
		l.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		l = new Label(grpTs, SWT.BORDER);
		l.setText("Line 2 Framer/Deframer");
		l.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		final Button btClearTSCfg = new Button(grpTs, SWT.PUSH);
		btClearTSCfg.setText("Clear TS configuration");
		btClearTSCfg.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		// Shown checked and disabled, so the user cannot switch it off.
		final Button btMatchPtTimeSlots = new Button(grpTs, SWT.CHECK);
		btMatchPtTimeSlots.setText("Match PT Time Slots");
		btMatchPtTimeSlots.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		btMatchPtTimeSlots.setEnabled(false);
		btMatchPtTimeSlots.setSelection(true);
		
		Label lineFill = new Label(grpTs, SWT.SEPARATOR|SWT.HORIZONTAL);
		lineFill.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		// Rows of two columns: each time-slot label followed by its field or, while it is being
		// edited, its combo.
		Composite cLine1 = new Composite(grpTs, SWT.None);
		cLine1.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		cLine1.setLayout(new GridLayout(2, false));
		
		l = new Label(cLine1, SWT.NONE);
		l.setText("TS");
		l.setLayoutData(new GridData());
		
		l = new Label(cLine1, SWT.NONE);
		l.setText("Port (Protocol)");
		l.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, true, false));
		
		lineFill = new Label(cLine1, SWT.SEPARATOR|SWT.HORIZONTAL);
		lineFill.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		Composite cLine2 = new Composite(grpTs, SWT.None);
		cLine2.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		cLine2.setLayout(new GridLayout(2, false));
		
		l = new Label(cLine2, SWT.NONE);
		l.setText("TS");
		l.setLayoutData(new GridData());
		
		l = new Label(cLine2, SWT.NONE);
		l.setText("Port (Protocol)");
		l.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, true, false));
		
		lineFill = new Label(cLine2, SWT.SEPARATOR|SWT.HORIZONTAL);
		lineFill.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		// On focus, the clicked field is replaced by a combo listing the free slots, and the
		// choice is written back when the combo fires Selection.
		faLine1 = new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Commits a combo that is still open from an earlier click before a new one is
				// opened.
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				Text txt = (Text) e.widget;
				String currentText = txt.getText();
				
				int index = ArrayUtils.indexOf(tsLine1PortText, txt);
				
				// -1: unassigned, 0..7: client ports, 8..15: pass-through ports
				int pindex = (Integer) txt.getData("pindex");
				
				// Until the combo commits, this array element points to a disposed widget. That is
				// why every other handler commits cbFocusLine before reading the fields.
				tsLine1PortText[index].dispose();
				
				GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
				gd.widthHint = 160;
				
				cbFocusLine = new Combo(cLine1, SWT.BORDER|SWT.READ_ONLY);
				// The list starts with an empty entry, which frees the slot, followed by the
				// current text, so the present assignment can be kept.
				cbFocusLine.add("");
				cbFocusLine.add(currentText);
				
				// Adds one entry per remaining slot. A GBE client 1 with a count of 2 appears
				// twice as "C1 - Client1(GBE)", so the list shows how many slots are still free.
				for(int i=0; i<physTsLeft1.length; i++) {
					int cnt = (int) physTsLeft1[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("C"+(i+1)+" - Client"+(i+1)+"("+physProtocolCb[i].getText()+")");
					}
				}
				
				for(int i=0; i<ptTsLeft1.length; i++) {
					int cnt = (int) ptTsLeft1[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("PT"+(i+1)+"("+ptProtocolCb[i].getText()+")");
					}
				}

				// Selects the current assignment. For an empty field, indexOf finds the leading
				// empty entry first.
				cbFocusLine.select(cbFocusLine.indexOf(currentText));
				// Moving the combo below the slot's label puts it in the grid cell the disposed
				// field occupied.
				cbFocusLine.moveBelow(tsLine1Label[index]);
				cbFocusLine.setLayoutData(gd);
				
				cbFocusLine.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						String text = cbFocusLine.getText();
						cbFocusLine.dispose();
						
						// The port is read from fixed character positions. "C3 - Client3(GBE)"
						// gives 3 - 1 = 2, "PT5(OC12)" gives 5 - 1 + 8 = 12, and an empty text
						// gives -1. Only one-digit port numbers can be decoded, and a trailing "
						// *" does not matter.
						int newPindex = text.equals("")?-1:(text.startsWith("C")?Integer.parseInt(text.substring(1,2))-1:Integer.parseInt(text.substring(2,3))-1+8);
						
						// Choosing the same port again leaves the counters alone. Otherwise the
						// old port gets one slot back and the new port gives one up. Moving a slot
						// from C1 to C2 changes their counts from 0 and 2 to 1 and 1.
						if(pindex!=newPindex) {
							if(pindex!=-1) {
								if(pindex<8) {
									int cnt = (int)physTsLeft1[pindex].getData("cnt");
									cnt++;
									physTsLeft1[pindex].setData("cnt", cnt);
									physTsLeft1[pindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft1[pindex-8].getData("cnt");
									cnt++;
									ptTsLeft1[pindex-8].setData("cnt", cnt);
									ptTsLeft1[pindex-8].setText(""+cnt);
									
									ptTsLeft2[pindex-8].setData("cnt", cnt);
									ptTsLeft2[pindex-8].setText(""+cnt);
								}
							}
							
							if(newPindex!=-1) {
								if(newPindex<8) {
									int cnt = (int)physTsLeft1[newPindex].getData("cnt");
									cnt--;
									physTsLeft1[newPindex].setData("cnt", cnt);
									physTsLeft1[newPindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft1[newPindex-8].getData("cnt");
									cnt--;
									ptTsLeft1[newPindex-8].setData("cnt", cnt);
									ptTsLeft1[newPindex-8].setText(""+cnt);
									
									ptTsLeft2[newPindex-8].setData("cnt", cnt);
									ptTsLeft2[newPindex-8].setText(""+cnt);
								}
							}
						}
						
						GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
						gd.widthHint = 160;
						
						// A new field replaces the disposed one, carrying the chosen port, its
						// colour and its text.
						tsLine1PortText[index] = new Text(cLine1, SWT.BORDER|SWT.READ_ONLY);
						tsLine1PortText[index].setData("pindex", newPindex);
						tsLine1PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						tsLine1PortText[index].setText(text);
						
						// pass-through time slots are mirrored on the other line
						if(newPindex>=8 || (pindex>=8 && newPindex==-1)) {
							tsLine2PortText[index].setData("pindex", newPindex);
							tsLine2PortText[index].setText(text);
							tsLine2PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						} else if(newPindex<8 && pindex>=8) {
							tsLine2PortText[index].setData("pindex", -1);
							tsLine2PortText[index].setText("");
							tsLine2PortText[index].setBackground(null);
						}

						// The new field needs the focus handler again, because the listener was
						// attached to the disposed one.
						tsLine1PortText[index].addFocusListener(faLine1);
						tsLine1PortText[index].moveBelow(tsLine1Label[index]);
						tsLine1PortText[index].setLayoutData(gd);
						
						// Moves keyboard focus to the clear button, so focus does not stay on the
						// disposed combo.
						btClearTSCfg.setSelection(true);
						btClearTSCfg.setFocus();
						btClearTSCfg.setSelection(false);
							
						cLine1.layout();
					}
				});
				// Relayout makes the combo appear in place of the field right away.
				cLine1.layout();
			}
		};
		
		faLine2 = new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				Text txt = (Text) e.widget;
				String currentText = txt.getText();
				
				int index = ArrayUtils.indexOf(tsLine2PortText, txt);
				
				int pindex = (Integer) txt.getData("pindex");
				
				tsLine2PortText[index].dispose();
				
				GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
				gd.widthHint = 160;
				
				cbFocusLine = new Combo(cLine2, SWT.BORDER|SWT.READ_ONLY);
				cbFocusLine.add("");
				cbFocusLine.add(currentText);
				
				for(int i=0; i<physTsLeft2.length; i++) {
					int cnt = (int) physTsLeft2[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("C"+(i+1)+" - Client"+(i+1)+"("+physProtocolCb[i].getText()+")");
					}
				}
				
				for(int i=0; i<ptTsLeft2.length; i++) {
					int cnt = (int) ptTsLeft2[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("PT"+(i+1)+"("+ptProtocolCb[i].getText()+")");
					}
				}

				cbFocusLine.select(cbFocusLine.indexOf(currentText));
				cbFocusLine.moveBelow(tsLine2Label[index]);
				cbFocusLine.setLayoutData(gd);
				
				cbFocusLine.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						String text = cbFocusLine.getText();
						cbFocusLine.dispose();
						
						int newPindex = text.equals("")?-1:(text.startsWith("C")?Integer.parseInt(text.substring(1,2))-1:Integer.parseInt(text.substring(2,3))-1+8);
						
						if(pindex!=newPindex) {
							if(pindex!=-1) {
								if(pindex<8) {
									int cnt = (int)physTsLeft2[pindex].getData("cnt");
									cnt++;
									physTsLeft2[pindex].setData("cnt", cnt);
									physTsLeft2[pindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft2[pindex-8].getData("cnt");
									cnt++;
									ptTsLeft2[pindex-8].setData("cnt", cnt);
									ptTsLeft2[pindex-8].setText(""+cnt);
									
									ptTsLeft1[pindex-8].setData("cnt", cnt);
									ptTsLeft1[pindex-8].setText(""+cnt);
								}
							}
							
							if(newPindex!=-1) {
								if(newPindex<8) {
									int cnt = (int)physTsLeft2[newPindex].getData("cnt");
									cnt--;
									physTsLeft2[newPindex].setData("cnt", cnt);
									physTsLeft2[newPindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft2[newPindex-8].getData("cnt");
									cnt--;
									ptTsLeft2[newPindex-8].setData("cnt", cnt);
									ptTsLeft2[newPindex-8].setText(""+cnt);
									
									ptTsLeft1[newPindex-8].setData("cnt", cnt);
									ptTsLeft1[newPindex-8].setText(""+cnt);
								}
							}
						}
						
						GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
						gd.widthHint = 160;
						
						tsLine2PortText[index] = new Text(cLine2, SWT.BORDER|SWT.READ_ONLY);
						tsLine2PortText[index].setData("pindex", newPindex);
						tsLine2PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						tsLine2PortText[index].setText(text);

						if(newPindex>=8 || (pindex>=8 && newPindex==-1)) {
							tsLine1PortText[index].setData("pindex", newPindex);
							tsLine1PortText[index].setText(text);
							tsLine1PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						} else if(newPindex<8 && pindex>=8) {
							tsLine1PortText[index].setData("pindex", -1);
							tsLine1PortText[index].setText("");
							tsLine1PortText[index].setBackground(null);
						}
						
						tsLine2PortText[index].addFocusListener(faLine2);
						tsLine2PortText[index].moveBelow(tsLine2Label[index]);
						tsLine2PortText[index].setLayoutData(gd);
						
						btClearTSCfg.setSelection(true);
						btClearTSCfg.setFocus();
						btClearTSCfg.setSelection(false);
						
						cLine2.layout();
					}
				});
				cLine2.layout();
			}
		};
		
		// Creates all sixteen slot rows on both lines, each starting free with a "pindex" of -1.
		// The protocol listeners and the apply handler read that tag on every field.
		for(int tsi=0; tsi<16; tsi++) {
			final int tsIdx = tsi;
			
			tsLine1Label[tsIdx] = new Label(cLine1, SWT.NONE);
			tsLine1Label[tsIdx].setText("TS"+(tsIdx+1));
			tsLine1Label[tsIdx].setLayoutData(new GridData());
			
			tsLine1PortText[tsIdx] = new Text(cLine1, SWT.BORDER|SWT.READ_ONLY);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			gd.widthHint = 160;
			tsLine1PortText[tsIdx].setLayoutData(gd);
			tsLine1PortText[tsIdx].setData("pindex", -1);
			
			tsLine1PortText[tsIdx].addFocusListener(faLine1);
			
			tsLine2Label[tsIdx] = new Label(cLine2, SWT.NONE);
			tsLine2Label[tsIdx].setText("TS"+(tsIdx+1));
			tsLine2Label[tsIdx].setLayoutData(new GridData());
			
			tsLine2PortText[tsIdx] = new Text(cLine2, SWT.BORDER|SWT.READ_ONLY);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			gd.widthHint = 160;
			tsLine2PortText[tsIdx].setLayoutData(gd);
			tsLine2PortText[tsIdx].setData("pindex", -1);
			
			tsLine2PortText[tsIdx].addFocusListener(faLine2);
		}
		
		// group with pass-through ports
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalAlignment = GridData.BEGINNING;
		
		Group grpPt = new Group(grp, SWT.None);
		grpPt.setLayoutData(gd);
		grpPt.setText("Pass-through");
		// Four columns, like the physical group: caption, protocol and the two slot counters.
		grpPt.setLayout(new GridLayout(4, false));
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("Pass-through Protocol");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("TS left 1");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("TS left 2");
		l.setLayoutData(new GridData());

		for(int ptIdx=0; ptIdx<8; ptIdx++) {
			final int ptFin = ptIdx;
			
			l = new Label(grpPt, SWT.NONE);
			l.setText("PT "+(ptIdx+1)+" ");
			l.setLayoutData(new GridData());
			
			// Items must keep the order of the client combos, because the same position-to-code
			// mapping is applied to both.
			ptProtocolCb[ptIdx] = new Combo(grpPt, SWT.BORDER|SWT.READ_ONLY);
			ptProtocolCb[ptIdx].setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
			ptProtocolCb[ptIdx].add("(Not used)");
			ptProtocolCb[ptIdx].add("GBE");
			ptProtocolCb[ptIdx].add("GFC");
			ptProtocolCb[ptIdx].add("2GFC");
			ptProtocolCb[ptIdx].add("4GFC");
			ptProtocolCb[ptIdx].add("OC48");
			ptProtocolCb[ptIdx].add("OC12");
			
			ptTsLeft1[ptIdx] = new Text(grpPt, SWT.BORDER|SWT.READ_ONLY);
			ptTsLeft1[ptIdx].setText("0");
			ptTsLeft1[ptIdx].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			ptTsLeft1[ptIdx].setLayoutData(gd);
			
			ptTsLeft2[ptIdx] = new Text(grpPt, SWT.BORDER|SWT.READ_ONLY);
			ptTsLeft2[ptIdx].setText("0");
			ptTsLeft2[ptIdx].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			ptTsLeft2[ptIdx].setLayoutData(gd);
			
			ptProtocolCb[ptIdx].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Commits an open slot combo before this port's counters and slots are reset.
					if(cbFocusLine!=null &&
							!cbFocusLine.isDisposed()) {
						cbFocusLine.notifyListeners(SWT.Selection, null);
					}
					
					Combo c = (Combo)e.widget;
					// The same budgets as for client ports, written to both pass-through counters.
					if(c.getData("sel")==null || (Integer)c.getData("sel")!=c.getSelectionIndex()) {
						if(c.getSelectionIndex()==0) {
							ptTsLeft1[ptFin].setText("0");
							ptTsLeft1[ptFin].setData("cnt", 0);
							
							ptTsLeft2[ptFin].setText("0");
							ptTsLeft2[ptFin].setData("cnt", 0);
						} else if(c.getSelectionIndex()==1 || c.getSelectionIndex()==2) {
							ptTsLeft1[ptFin].setText("2");
							ptTsLeft1[ptFin].setData("cnt", 2);
							
							ptTsLeft2[ptFin].setText("2");
							ptTsLeft2[ptFin].setData("cnt", 2);
						} else if(c.getSelectionIndex()==3) {
							ptTsLeft1[ptFin].setText("3");
							ptTsLeft1[ptFin].setData("cnt", 3);
							
							ptTsLeft2[ptFin].setText("3");
							ptTsLeft2[ptFin].setData("cnt", 3);
						} else if(c.getSelectionIndex()==4) {
							ptTsLeft1[ptFin].setText("6");
							ptTsLeft1[ptFin].setData("cnt", 6);
							
							ptTsLeft2[ptFin].setText("6");
							ptTsLeft2[ptFin].setData("cnt", 6);
						} else if(c.getSelectionIndex()==5) {
							ptTsLeft1[ptFin].setText("4");
							ptTsLeft1[ptFin].setData("cnt", 4);
							
							ptTsLeft2[ptFin].setText("4");
							ptTsLeft2[ptFin].setData("cnt", 4);
						} else if(c.getSelectionIndex()==6) {
							ptTsLeft1[ptFin].setText("1");
							ptTsLeft1[ptFin].setData("cnt", 1);
							
							ptTsLeft2[ptFin].setText("1");
							ptTsLeft2[ptFin].setData("cnt", 1);
						}
						
						c.setData("sel", c.getSelectionIndex());
						
						// Frees every slot on either line that holds this pass-through port, which
						// is tagged 8 plus the port index.
						for(int x=0; x<16; x++) {
							if((Integer)tsLine1PortText[x].getData("pindex")==(8+ptFin)) {
								tsLine1PortText[x].setData("pindex", -1);
								tsLine1PortText[x].setText("");
								tsLine1PortText[x].setBackground(null);
							}
							if((Integer)tsLine2PortText[x].getData("pindex")==(8+ptFin)) {
								tsLine2PortText[x].setData("pindex", -1);
								tsLine2PortText[x].setText("");
								tsLine2PortText[x].setBackground(null);
							}
						}
					}
				}
			});
		}
		
		// Frees all thirty-two slots and gives each assigned slot back to its port on its own
		// line.
		btClearTSCfg.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				for(int i=0; i<16; i++) {
					int index = (int)tsLine1PortText[i].getData("pindex");
					if(index!=-1) {
						if(index<8) {
							int cnt = (int)physTsLeft1[index].getData("cnt");
							physTsLeft1[index].setData("cnt", cnt+1);
							physTsLeft1[index].setText(""+(cnt+1));
						} else {
							int cnt = (int)ptTsLeft1[index-8].getData("cnt");
							ptTsLeft1[index-8].setData("cnt", cnt+1);
							ptTsLeft1[index-8].setText(""+(cnt+1));
						}
					}
					
					tsLine1PortText[i].setText("");
					tsLine1PortText[i].setData("pindex", -1);
					tsLine1PortText[i].setBackground(null);
					
					index = (int)tsLine2PortText[i].getData("pindex");
					if(index!=-1) {
						if(index<8) {
							int cnt = (int)physTsLeft2[index].getData("cnt");
							physTsLeft2[index].setData("cnt", cnt+1);
							physTsLeft2[index].setText(""+(cnt+1));
						} else {
							int cnt = (int)ptTsLeft2[index-8].getData("cnt");
							ptTsLeft2[index-8].setData("cnt", cnt+1);
							ptTsLeft2[index-8].setText(""+(cnt+1));
						}
					}
					
					tsLine2PortText[i].setText("");
					tsLine2PortText[i].setData("pindex", -1);
					tsLine2PortText[i].setBackground(null);
				}
			}
		});
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		Button btApLocStart = new Button(composite, SWT.FLAT) ;
		btApLocStart.setText(al.bundle.getString("global.buttonApply")) ;
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Decided before the thread starts from the same two cached values as in the
				// configuration section.
				final boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(
						device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), 
						device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.7.5.0"));
				
				final String tiModuleString = tiModule.getText();
				
				// Commits an open slot combo, so its choice is part of the slot fields read below.
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [AddDrop - "+tiModuleString+"]", false);
				
				/*
				 * Preparing data
				 */
				final HashMap<String,String> data = new HashMap<String,String>();
				
				// Writes bit positions 12 and 13 for each client from its combo and keeps the
				// other cached bits. All eight clients are sent.
				for(int i=0; i<8; i++) {
					String d = device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i);
					if(cbSwitchMode[i].getSelectionIndex()==0) {
						d = DeviceGetSetDataSNMP.set10GBit(d, 12, 0);
						d = DeviceGetSetDataSNMP.set10GBit(d, 13, 0);
					} else if(cbSwitchMode[i].getSelectionIndex()==1) {
						d = DeviceGetSetDataSNMP.set10GBit(d, 12, 1);
						d = DeviceGetSetDataSNMP.set10GBit(d, 13, 0);
					} else if(cbSwitchMode[i].getSelectionIndex()==2) {
						d = DeviceGetSetDataSNMP.set10GBit(d, 12, 0);
						d = DeviceGetSetDataSNMP.set10GBit(d, 13, 1);
					}
					
					data.put(tabKeysConfigClientFin[0].substring(tabKeysConfigClientFin[0].indexOf("_")+1)+i, "u"+d);
				}
				
				// Table prefixes for both lines: one key ending .5. for the protocol and one
				// ending .4. for the slot bitmask. The port index is appended later.
				String line1ProtocolPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.5.1.1.5.";
				String line1TimeslotPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.5.1.1.4.";
				
				String line2ProtocolPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.6.1.1.5.";
				String line2TimeslotPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.6.1.1.4.";
				
				String line1ProtocolPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.7.1.1.5.";
				String line1TimeslotPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.7.1.1.4.";
				
				String line2ProtocolPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.8.1.1.5.";
				String line2TimeslotPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.8.1.1.4.";

				final HashMap<String,String> dataTs = new HashMap<String,String>();
				
				for(int i=0; i<8; i++) {
					// Protocol positions map to the codes 0, 1, 2, 12, 4 and 10, the same codes
					// setTsMappingData decodes. Not used, or no selection, sends 32783 for client
					// ports.
					int selection = physProtocolCb[i].getSelectionIndex();
					
					int value = 0;
					if(selection==1) value = 0;
					else if(selection==2) value = 1;
					else if(selection==3) value = 2;
					else if(selection==4) value = 12;
					else if(selection==5) value = 4;
					else if(selection==6) value = 10;
					else value = 32783;
					
					// The same protocol code is written to both line tables of the port.
					dataTs.put(line1ProtocolPort.substring(line1ProtocolPort.indexOf("_")+1)+i, "u"+value);
					dataTs.put(line2ProtocolPort.substring(line2ProtocolPort.indexOf("_")+1)+i, "u"+value);
					
					selection = ptProtocolCb[i].getSelectionIndex();
					
					value = 0;
					// Pass-through ports use the same codes, with 15 for Not used.
					if(selection==1) value = 0;
					else if(selection==2) value = 1;
					else if(selection==3) value = 2;
					else if(selection==4) value = 12;
					else if(selection==5) value = 4;
					else if(selection==6) value = 10;
					else value = 15;
					
					dataTs.put(line1ProtocolPortPt.substring(line1ProtocolPortPt.indexOf("_")+1)+i, "u"+value);
					dataTs.put(line2ProtocolPortPt.substring(line2ProtocolPortPt.indexOf("_")+1)+i, "u"+value);
					
					String binaryPhysL1 = "";
					String binaryPtL1 = "";
					String binaryPhysL2 = "";
					String binaryPtL2 = "";
					
					// Each pass prepends one character, so TS1 ends up as the lowest bit. Client 1
					// on TS1 and TS3 builds "0000000000000101", which is sent as 5. Subtracting 8
					// maps pass-through tags onto port indices, while a free slot (-1) never
					// matches.
					for(int x=0; x<16; x++) {
						int index = (int)tsLine1PortText[x].getData("pindex");
						if(index==i)
							binaryPhysL1 = "1"+binaryPhysL1;
						else
							binaryPhysL1 = "0"+binaryPhysL1;
							
						if((index-8)==i)
							binaryPtL1 = "1"+binaryPtL1;
						else
							binaryPtL1 = "0"+binaryPtL1;
						
						index = (int)tsLine2PortText[x].getData("pindex");
						if(index==i)
							binaryPhysL2 = "1"+binaryPhysL2;
						else
							binaryPhysL2 = "0"+binaryPhysL2;
							
						if((index-8)==i)
							binaryPtL2 = "1"+binaryPtL2;
						else
							binaryPtL2 = "0"+binaryPtL2;
					}
					
					if(!binaryPhysL1.equals("")) {
						// Parsed in base 2. Sixteen digits fit easily in an int, so the largest
						// mask is 65535.
						int val = Integer.parseInt(binaryPhysL1, 2);
						dataTs.put(line1TimeslotPort.substring(line1TimeslotPort.indexOf("_")+1)+i, "u"+val);
					} else{
						dataTs.put(line1TimeslotPort.substring(line1TimeslotPort.indexOf("_")+1)+i, "u0");
					}
					if(!binaryPhysL2.equals("")) {
						int val = Integer.parseInt(binaryPhysL2, 2);
						dataTs.put(line2TimeslotPort.substring(line2TimeslotPort.indexOf("_")+1)+i, "u"+val);
					} else {
						dataTs.put(line2TimeslotPort.substring(line2TimeslotPort.indexOf("_")+1)+i, "u0");
					}
					
					if(!binaryPtL1.equals("")) {
						int val = Integer.parseInt(binaryPtL1, 2);
						dataTs.put(line1TimeslotPortPt.substring(line1TimeslotPortPt.indexOf("_")+1)+i, "u"+val);
					} else {
						dataTs.put(line1TimeslotPortPt.substring(line1TimeslotPortPt.indexOf("_")+1)+i, "u0");
					}
					if(!binaryPtL2.equals("")) {
						int val = Integer.parseInt(binaryPtL2, 2);
						dataTs.put(line2TimeslotPortPt.substring(line2TimeslotPortPt.indexOf("_")+1)+i, "u"+val);
					} else {
						dataTs.put(line2TimeslotPortPt.substring(line2TimeslotPortPt.indexOf("_")+1)+i, "u0");
					}
				}
				
				// Switch-mode entries are sent first, then the slot entries. The flags follow only
				// if all of them succeeded.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo); // selected slot no
						if(test) {
							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							// Entries are sent one per SNMP set, in HashMap order. The loop stops
							// at the first rejected key.
							for(int i=0; i<keySet.length; i++) {
								HashMap<String,String> temp = new HashMap<String,String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne) {
									setTest = false;
									break;
								} else {
									device.getDeviceHashMapDataSNMP().put(
											"slot"+slotNo+"_"+keySet[i].toString(), 
											data.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							
							if(setTest) {
								// The protocol and bitmask entries are written only after every
								// switch-mode entry was accepted.
								keySet = dataTs.keySet().toArray();
								for(int i=0; i<keySet.length; i++) {
									HashMap<String,String> temp = new HashMap<String,String>();
									temp.put(keySet[i].toString(), dataTs.get(keySet[i]));
									
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne) {
										setTest = false;
										break;
									} else {
										device.getDeviceHashMapDataSNMP().put(
												"slot"+slotNo+"_"+keySet[i].toString(), 
												dataTs.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
							}
							
							
							// The same closing sequence as the configuration apply: two flags, an
							// optional cold reset, then setActive10GSWMemoryBank.
							if(setTest) {						
								HashMap<String,String> dataX = new HashMap<String,String>();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								
								dataX.clear();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								
								if(coldResetRequired) {
									dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
								}
								
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 47);
							}
							
							// The outcome is reported on the UI thread, with event type 8 for
							// success and type 9 for failure.
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										if(setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40")+" [AddDrop - "+tiModuleString+"]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")+" [AddDrop - "+tiModuleString+"]", false);
									}
								});
							}
						} else {
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")+" [AddDrop - "+tiModuleString+"]", false);
										
									}
								});
							}
						}
					}
				});
				t.start();
			}
		});
		btApLocStart.setLayoutData(gd);
		
		btApLocStart.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		// The section title is fixed English text rather than a bundle key.
		configItem.setText("AddDrop");
		configItem.setHeight(composite.computeSize(SWT.DEFAULT,  SWT.DEFAULT).y);
		configItem.setControl(composite);
		
		// Runs after every combo, counter and slot field exists, because it writes into all of
		// them.
		setTsMappingData(device, slotNo);
	}


    /**
     * Preloads the add/drop widgets from the cache. It decodes each port's protocol code into a
     * combo position and slot budget, then marks every slot set in the line bitmasks and lowers
     * the counter for each one. It also stores "sel", so re-selecting the loaded protocol later
     * does not reset the counts.
     */
    private void setTsMappingData(DeviceObject device, int slotNo) {
        String line1ProtocolPort =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.5.1.1.5.";
        String line1TimeslotPort =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.5.1.1.4.";
        String line2TimeslotPort =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.6.1.1.4.";
        String line1ProtocolPortPt =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.7.1.1.5.";
        String line1TimeslotPortPt =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.7.1.1.4.";
        String line2TimeslotPortPt =
                "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".47.9.8.1.1.4.";
        // Without a device or a cache there is nothing to load, and every widget keeps its initial
        // free state.
        if (device == null || device.getDeviceHashMapDataSNMP() == null) {
            return;
        }
        HashMap<String, String> data = device
                .getDeviceHashMapDataSNMP();
        for (int i = 0; i < 8; i++) {
            int starr = 0; // 1: Line 1 - 2: Line 2
            if (data.containsKey("slot" + slotNo + "_.1.3.6.1.4.1.20044.47.2.2.3.8.1.16." + i)) {
                if ((device.getDeviceHashMapDataSNMP().get(
                        "slot" + slotNo + "_.1.3.6.1.4.1.20044.47.2.2.3.8.1.16." + i)).equals("1")) {
                    starr = 1;
                }
                if ((device.getDeviceHashMapDataSNMP().get(
                        "slot" + slotNo + "_.1.3.6.1.4.1.20044.47.2.2.3.8.1.16." + i)).equals("2")) {
                    starr = 2;
                }
            }
            if (data.containsKey(line1ProtocolPort + i)
                    && data.containsKey(line1TimeslotPort + i)
                    && data.containsKey(line2TimeslotPort + i)) {
                // Decodes the codes the apply handler writes: 0 is GBE, 1 GFC, 2 2GFC, 12 4GFC, 4
                // OC48 and 10 OC12. Anything else, including 32783, becomes Not used with no
                // slots.
                if (data.get(line1ProtocolPort + i).equals("0")) {
                    physProtocolCb[i].select(1);
                    // Records the loaded position, so re-selecting it in the combo is not treated
                    // as a change.
                    physProtocolCb[i].setData("sel", 1);
                    physTsLeft1[i].setText("2");
                    physTsLeft1[i].setData("cnt", 2);
                    physTsLeft2[i].setText("2");
                    physTsLeft2[i].setData("cnt", 2);
                } else if (data.get(line1ProtocolPort + i).equals("1")) {
                    physProtocolCb[i].select(2);
                    physProtocolCb[i].setData("sel", 2);
                    physTsLeft1[i].setText("2");
                    physTsLeft1[i].setData("cnt", 2);
                    physTsLeft2[i].setText("2");
                    physTsLeft2[i].setData("cnt", 2);
                } else if (data.get(line1ProtocolPort + i).equals("2")) {
                    physProtocolCb[i].select(3);
                    physProtocolCb[i].setData("sel", 3);
                    physTsLeft1[i].setText("3");
                    physTsLeft1[i].setData("cnt", 3);
                    physTsLeft2[i].setText("3");
                    physTsLeft2[i].setData("cnt", 3);
                } else if (data.get(line1ProtocolPort + i).equals("12")) {
                    physProtocolCb[i].select(4);
                    physProtocolCb[i].setData("sel", 4);
                    physTsLeft1[i].setText("6");
                    physTsLeft1[i].setData("cnt", 6);
                    physTsLeft2[i].setText("6");
                    physTsLeft2[i].setData("cnt", 6);
                } else if (data.get(line1ProtocolPort + i).equals("4")) {
                    physProtocolCb[i].select(5);
                    physProtocolCb[i].setData("sel", 5);
                    physTsLeft1[i].setText("4");
                    physTsLeft1[i].setData("cnt", 4);
                    physTsLeft2[i].setText("4");
                    physTsLeft2[i].setData("cnt", 4);
                } else if (data.get(line1ProtocolPort + i).equals("10")) {
                    physProtocolCb[i].select(6);
                    physProtocolCb[i].setData("sel", 6);
                    physTsLeft1[i].setText("1");
                    physTsLeft1[i].setData("cnt", 1);
                    physTsLeft2[i].setText("1");
                    physTsLeft2[i].setData("cnt", 1);
                } else {
                    physProtocolCb[i].select(0);
                    physProtocolCb[i].setData("sel", 0);
                    physTsLeft1[i].setText("0");
                    physTsLeft1[i].setData("cnt", 0);
                    physTsLeft2[i].setText("0");
                    physTsLeft2[i].setData("cnt", 0);
                }
                try {
                    // The bitmask is turned into binary text and reversed, so character x is the
                    // bit for TS x+1. A cached 5 becomes "101", which marks TS1 and TS3.
                    String binaryString = Integer.toBinaryString(Integer
                            .parseInt(data.get(line1TimeslotPort + i)));
                    char[] binary = binaryString.toCharArray();
                    ArrayUtils.reverse(binary);
                    for (int x = 0; x < 16; x++) {
                        // The length check covers masks shorter than sixteen bits. Bits above the
                        // sixteenth are ignored.
                        if ((binary.length > x) && (binary[x] == '1')) {
                            tsLine1PortText[x].setText("C"
                                    + (i + 1)
                                    + " - Client"
                                    + (i + 1)
                                    + "("
                                    + physProtocolCb[i].getText()
                                    + ")" + ((starr == 1) ? " *" : ""));
                            tsLine1PortText[x].setData("pindex", i);
                            tsLine1PortText[x].setBackground(colorsPhys[i]);
                            // Each marked slot uses up one unit of the budget granted above. A GBE
                            // client with two marked slots ends with a count of 0.
                            int counter = ((Integer) physTsLeft1[i].getData("cnt")).intValue();
                            physTsLeft1[i].setData("cnt", counter - 1);
                            physTsLeft1[i].setText("" + (counter - 1));
                        }
                    }
                    binaryString = Integer.toBinaryString(Integer
                            .parseInt(data.get(line2TimeslotPort + i)));
                    binary = binaryString.toCharArray();
                    ArrayUtils.reverse(binary);
                    for (int x = 0; x < 16; x++) {
                        if ((binary.length > x) && (binary[x] == '1')) {
                            tsLine2PortText[x].setText("C"
                                    + (i + 1)
                                    + " - Client"
                                    + (i + 1)
                                    + "("
                                    + physProtocolCb[i].getText()
                                    + ")" + ((starr == 2) ? " *" : ""));
                            tsLine2PortText[x].setData("pindex", i);
                            tsLine2PortText[x].setBackground(colorsPhys[i]);
                            int counter = ((Integer) physTsLeft2[i].getData("cnt")).intValue();
                            physTsLeft2[i].setData("cnt", counter - 1);
                            physTsLeft2[i].setText("" + (counter - 1));
                        }
                    }
                } catch (Exception e) {
                    // malformed timeslot values are ignored
                }
            }
            // Pass-through ports are skipped when any of their three keys is missing, but client
            // ports of this index are still loaded above.
            if ((!data.containsKey(line1ProtocolPortPt + i))
                    || (!data.containsKey(line1TimeslotPortPt + i))
                    || (!data.containsKey(line2TimeslotPortPt + i))) {
                continue;
            }
            // The same decoding as for client ports, with 15 or any other unknown code becoming
            // Not used.
            if (data.get(line1ProtocolPortPt + i).equals("0")) {
                ptProtocolCb[i].select(1);
                ptProtocolCb[i].setData("sel", 1);
                ptTsLeft1[i].setText("2");
                ptTsLeft1[i].setData("cnt", 2);
                ptTsLeft2[i].setText("2");
                ptTsLeft2[i].setData("cnt", 2);
            } else if (data.get(line1ProtocolPortPt + i).equals("1")) {
                ptProtocolCb[i].select(2);
                ptProtocolCb[i].setData("sel", 2);
                ptTsLeft1[i].setText("2");
                ptTsLeft1[i].setData("cnt", 2);
                ptTsLeft2[i].setText("2");
                ptTsLeft2[i].setData("cnt", 2);
            } else if (data.get(line1ProtocolPortPt + i).equals("2")) {
                ptProtocolCb[i].select(3);
                ptProtocolCb[i].setData("sel", 3);
                ptTsLeft1[i].setText("3");
                ptTsLeft1[i].setData("cnt", 3);
                ptTsLeft2[i].setText("3");
                ptTsLeft2[i].setData("cnt", 3);
            } else if (data.get(line1ProtocolPortPt + i).equals("12")) {
                ptProtocolCb[i].select(4);
                ptProtocolCb[i].setData("sel", 4);
                ptTsLeft1[i].setText("6");
                ptTsLeft1[i].setData("cnt", 6);
                ptTsLeft2[i].setText("6");
                ptTsLeft2[i].setData("cnt", 6);
            } else if (data.get(line1ProtocolPortPt + i).equals("4")) {
                ptProtocolCb[i].select(5);
                ptProtocolCb[i].setData("sel", 5);
                ptTsLeft1[i].setText("4");
                ptTsLeft1[i].setData("cnt", 4);
                ptTsLeft2[i].setText("4");
                ptTsLeft2[i].setData("cnt", 4);
            } else if (data.get(line1ProtocolPortPt + i).equals("10")) {
                ptProtocolCb[i].select(6);
                ptProtocolCb[i].setData("sel", 6);
                ptTsLeft1[i].setText("1");
                ptTsLeft1[i].setData("cnt", 1);
                ptTsLeft2[i].setText("1");
                ptTsLeft2[i].setData("cnt", 1);
            } else {
                ptProtocolCb[i].select(0);
                ptProtocolCb[i].setData("sel", 0);
                ptTsLeft1[i].setText("0");
                ptTsLeft1[i].setData("cnt", 0);
                ptTsLeft2[i].setText("0");
                ptTsLeft2[i].setData("cnt", 0);
            }
            // A non-numeric mask ends the marking for this port at that point. Slots already
            // marked stay, and the remaining pass-through data of this index is skipped.
            try {
                String binaryString = Integer.toBinaryString(Integer
                        .parseInt(data.get(line1TimeslotPortPt + i)));
                char[] binary = binaryString.toCharArray();
                ArrayUtils.reverse(binary);
                for (int x = 0; x < 16; x++) {
                    if ((binary.length > x) && (binary[x] == '1')) {
                        tsLine1PortText[x].setText("PT"
                                + (i + 1)
                                + "(" + ptProtocolCb[i].getText() + ")"
                                + ((starr == 1) ? " *" : ""));
                        // Pass-through slots are tagged 8 plus the port index, which is the
                        // encoding the focus handlers and apply expect.
                        tsLine1PortText[x].setData("pindex", i + 8);
                        tsLine1PortText[x].setBackground(colorsPt[i]);
                        int counter = ((Integer) ptTsLeft1[i].getData("cnt"))
                                .intValue();
                        ptTsLeft1[i].setData("cnt", counter - 1);
                        ptTsLeft1[i].setText("" + (counter - 1));
                    }
                }
                binaryString = Integer.toBinaryString(Integer
                        .parseInt(data.get(line2TimeslotPortPt + i)));
                binary = binaryString.toCharArray();
                ArrayUtils.reverse(binary);
                for (int x = 0; x < 16; x++) {
                    if ((binary.length > x) && (binary[x] == '1')) {
                        tsLine2PortText[x].setText("PT"
                                + (i + 1)
                                + "(" + ptProtocolCb[i].getText() + ")"
                                + ((starr == 2) ? " *" : ""));
                        tsLine2PortText[x].setData("pindex", i + 8);
                        tsLine2PortText[x].setBackground(colorsPt[i]);
                        int counter = ((Integer) ptTsLeft2[i].getData("cnt"))
                                .intValue();
                        ptTsLeft2[i].setData("cnt", counter - 1);
                        ptTsLeft2[i].setText("" + (counter - 1));
                    }
                }
            } catch (Exception e) {
                // malformed timeslot values are ignored
            }
        }
    }
}
