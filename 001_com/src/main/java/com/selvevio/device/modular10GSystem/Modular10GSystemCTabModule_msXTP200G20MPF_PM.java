/*
 * Builds the SWT view for one module slot of a modular 10G chassis device and connects its buttons
 * to SNMP writes. createModuleDetails fills one ExpandBar with four sections in a fixed order:
 * alarms, monitoring, maintenance and configuration. Each section is drawn from the device's
 * cached SNMP map, whose keys are "slot"+slotNo+"_" followed by an OID under the enterprise
 * prefix. Drawing only reads that cache. Each apply or reset listener strips the slot prefix,
 * selects the board with set10GSystemSelectedBoardNo on a background thread, writes the values,
 * copies accepted values back into the cache and raises result events on the UI thread through
 * syncExec. Maintenance and configuration keep their editor widgets in instance fields, and the
 * listeners read those fields when clicked.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiApplicationMain;

import org.apache.commons.lang3.ArrayUtils;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.CCombo;

public class Modular10GSystemCTabModule_msXTP200G20MPF_PM {

	/**
	 * Channel labels for the line ITU channel combo in the configuration section. The list has 98
	 * entries, and their position matters. The device value is the combo index plus one, so entry
	 * 0 is channel 1 and the last entry is channel 98. For example, a cached value of 22 selects
	 * index 21, the "C24.00" entry, and choosing that entry writes 22 back. Adding, removing or
	 * reordering entries shifts every channel mapping in both directions.
	 */
	String[] items = { 
			"C13.50: 1566,723nm/191,350THz",
			"C14.00: 1566,314nm/191,400THz",
	        "C14.50: 1565,905nm/191,450THz",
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
	        "C61.00: 1528,773nm/196,100THz",
	        "C61.50: 1528,384nm/196,150THz",
	        "C62.00: 1527,994nm/196,200THz" 
			};
	
	/**
	 * Shared ApplicationLogic instance. Its bundle supplies every localized text by key. Its
	 * nmpClientMode flag, together with getAdminLoggedStatus or the client login's edit rights,
	 * decides whether the apply and reset buttons are enabled when a section is built.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	/**
	 * Zero-based client indexes (0 to 19) that are drawn grey and whose editors are disabled.
	 * While this is null, ArrayUtils.contains returns false for every index, so all 20 clients
	 * count as present. Disabled editors are left out of every apply, so a client listed here is
	 * never written.
	 */
	private int[] skipClientIds = null;

	/**
	 * Builds the whole module view into tiModule. The ExpandBar is created first because each
	 * create method adds its own ExpandItem to it. Items appear in call order, so swapping the
	 * calls reorders the sections. Each call passes the same device and slot, so every section
	 * builds its cache keys with the same "slot"+slotNo+"_" prefix.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo) {
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		// A white bar background sits behind the bordered section composites.
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		
		createAlarms(expandBar, device, slotNo);
		createMonitoring(tiModule, expandBar, device, slotNo);
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		
		// The bar becomes the tab's control only after all four sections are filled. Each
		// ExpandItem height has already been computed from its finished composite at this point.
		tiModule.setControl(expandBar);

	}

	/**
	 * Builds the read-only alarm section: a 20-client table, a one-line table and a grid of
	 * module-level alarms. Each status is drawn from the cached value. "1" gives green and "2"
	 * gives red, except for the two inverted rows noted below. Any other value, or a missing key,
	 * shows "unknown" in the tables. No SNMP request is made here, so the colours show what the
	 * cache held when the section was built.
	 */
	private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo) {
		// This module number is placed after the enterprise number in every key below.
		// createMonitoring writes the same number as 0x57, and the other sections spell it as
		// ".87".
		final int moduleOid = 87;
		// Labels and keys are paired by index, so tabTextLocalAlarm[i] is read from
		// tabKeysLocalAlarm[i]. Both arrays must keep the same length and order, or rows show
		// another alarm's state.
		String[] tabTextLocalAlarm = new String[] {
				"Client Frame Alignment Loss",
				"Client Input Loss oF Signal",
				"Client Signal Fail Detected",
				"Client Optical Module Absent",
				"Client Trscv Laser Shutdown",
				"Local Client Port In Service",
				"Client AIS Inserted",
				"Warning On Client Trscv DDM",
				"Alarm On Client Trscv DDM",
				"Client Signal Fail Inserted",
		};

		// per-client keys; the client index is appended when reading
		String[] tabKeysLocalAlarm = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.2.152.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.2.152.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.2.152.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.9.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.2.3.8.1.17.",
		};	

		// The line alarm labels are paired by index with tabKeysLineAlarm, just as the client
		// arrays are.
		String[] tabTextLineAlarm = new String[] {
			"Line Trscv Ready",
			"Line Trscv Fault",
			"Line Input Loss Of Signal",
			"Line Loss Of Frame", 
			"Line SM BDI Inserted",
			"Line SM BDI Detected",
			"Line SM IAE Inserted",
			"Line SM IAE Detected",
			"Line Trscv Laser Shutdown",
			"Line Port In Service",
			"Warning On Line Optical Module DDM",
			"Alarm On Line Optical Module DDM"
			};
		// Line alarm keys already end in ".0" and are never extended with a port index, because
		// the line table has a single data column.
		String[] tabKeysLineAlarm = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.1.3.78.6.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.1.3.78.7.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.2.196.1.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.2.196.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.2.196.1.4.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.2.196.1.5.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.2.196.1.6.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.2.196.1.7.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.3.40.1.6.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.3.40.1.7.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.3.40.1.10.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.3.3.40.1.11.0",
		};
		
		// Module-wide alarms, paired by index with tabKeysOtherAlarm. Each one becomes a name
		// label followed by a coloured status label.
		String[] tabTextOtherAlarm = new String[] {
				"Fan Module Failure",
				"Fan High Speed",
				"Fuse A Fail",
				"Fuse B Fail",
		};
		
		String[] tabKeysOtherAlarm = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.1.2.336.1.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.1.2.336.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.1.3.0.15.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"." + moduleOid + ".2.1.3.0.16.0",
		};
		// One bordered composite holds the three alarm groups stacked vertically. Its preferred
		// height later becomes the ExpandItem height, so it must be fully filled before that call.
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
		// The group title is two bundle texts joined by a space. The line group below reuses the
		// second text.
		grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1") );
		grp.setLayoutData(gd);
		
		GridLayout localGl = new GridLayout(); 
		localGl.makeColumnsEqualWidth = true;
		localGl.numColumns = 1;
		localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		
		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace 	= true;
		localGd.horizontalAlignment			= SWT.FILL;
		
		// The client alarm table lives inside the group. Its layout data is set only after the
		// rows are filled and the columns are packed.
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		
		// This first column has no title and holds the row labels. The loop below adds 20 more, so
		// client index j lands in column j+1. For example, the header "Client 5" is column 5,
		// which is index j = 4, read from the key prefix plus "4".
		TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
		
		for (int i = 0; i < 20; i++) {
			tc = new TableColumn(localIntTab, SWT.CENTER);
			tc.setText("Client "+(i+1)+"    ");
		}
		// One row per local alarm. Within a row, every client cell is coloured, greyed or marked
		// "unknown".
		for (int i = 0; i < tabTextLocalAlarm.length; i++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0, tabTextLocalAlarm[i]+"    ");
			for (int j = 0; j < 20; j++) {
				// A skipped client keeps a blank grey cell, and its key is never looked up.
				if (ArrayUtils.contains(skipClientIds, j)) {
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
				} else {
					// Either the whole map or the single per-client key may be missing, for
					// instance before the first poll. Both cases print "unknown" instead of a
					// colour.
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j) != null) {
						if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("1")) {
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("2")) {
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);						
						} else {
							ti.setText(j+1, "unknown");
						}					
					} else {
						ti.setText(j+1, "unknown");
					}	
				}
			}
		}
		// Packing after the rows are filled sizes each column to its widest text, including header
		// padding and any "unknown" cells.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		localIntTab.setLayoutData(localGd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		// The line alarm group reuses gd and grp with fresh objects, because SWT layout data must
		// not be shared between controls.
		grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		
		GridLayout lineGl = new GridLayout(); 
		lineGl.makeColumnsEqualWidth = true;
		lineGl.numColumns = 1;
		lineGl.horizontalSpacing = 5;
		lineGl.verticalSpacing = 5;
		lineGl.marginHeight = 5;
		lineGl.marginWidth = 5;
		grp.setLayout(lineGl);
		
		GridData lineGd = new GridData();
		lineGd.grabExcessHorizontalSpace 	= true;
		lineGd.horizontalAlignment			= SWT.FILL;
		
		Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		
		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(lineIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("Line "+i+"    ");
			}
		}
		// The green and red values swap for row 0 only. There a cached "2" paints green and "1"
		// paints red. Every later row uses "1" for green and "2" for red.
		for (int i = 0; i < tabTextLineAlarm.length; i++) {
			// "Line Trscv Ready" has inverted semantics
			String greenVal = i == 0 ? "2" : "1";
			String redVal = i == 0 ? "1" : "2";
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0, tabTextLineAlarm[i]+"    ");
			for (int j = 0; j < 1; j++) {
				// Unlike the client table, the key is used as it stands, without the loop index j
				// appended, so the single cell always reads the fixed ".0" key.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]) != null) {
					if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]).equals(greenVal)) {
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]).equals(redVal)) {
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);						
					} else {
						ti.setText(j+1, "unknown");
					}					
				} else {
					ti.setText(j+1, "unknown");
				}				
			}
		}
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(lineGd);		

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		// The module-level group takes its title from two different bundle texts. The second of
		// them is the same text that names the alarm ExpandItem.
		grp.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);
		
		// Four columns hold two alarms per row, each as a name label and a status label. The
		// columns do not share a common width.
		GridLayout othGl = new GridLayout(); 
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 15;
		othGl.verticalSpacing = 5;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);	
		
		// Here row 1, "Fan High Speed", is the inverted one: a cached "2" gives green and "1"
		// gives red. The fan failure and the two fuse rows use the usual mapping.
		for (int i = 0; i < tabTextOtherAlarm.length; i++) {
			// "Fan High Speed" has inverted semantics
			String greenVal = i == 1 ? "2" : "1" ;
			String redVal = i == 1 ? "1" : "2" ;
			gd = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gd);
			
			gd = new GridData();
			// The status label gets a fixed width hint of 17, so the colour patch keeps the same
			// size for every alarm.
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);
			// When the map or the key is missing, the status label stays blank and uncoloured. The
			// table cells above print "unknown" in that case instead.
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
				if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals(greenVal)) {
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals(redVal)){
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				} else {
					lInf.setText("unknown");
				}
			}
			
			lInf.setLayoutData(gd);
		}
		
		// The alarm ExpandItem is created first and takes the composite's preferred height.
		// Anything added to the composite after computeSize would fall outside that height.
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);

	}


	
	/**
	 * Builds the monitoring section: counter tables for the clients and the line with a reset
	 * button, measurement tables, and one extra line temperature label. In both counter tables,
	 * rows 0 and 3 show the raw cached text, while rows 1, 2, 4 and 5 are status rows coloured
	 * like alarms. Measurement values pass through SelvevioMibDataResolver.G10DataResolver
	 * together with their cache key. The parameters are final because the reset listener and its
	 * worker thread capture them.
	 */
	private void createMonitoring(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// 0x57 equals 87, the module number used in every other section's keys.
		int moduleOid = 0x57;
		
		// There are six rows per table: an input counter followed by two status rows, then the
		// same three rows for output. Row i here matches tabKeysCounterLocalFin[i], and that index
		// also picks the display style below.
		String [] tabTextCounterLocalFin = new String [] {"Client Input Error", al.bundle.getString("global.error"), al.bundle.getString("info.txt400"), "Client Output Error", al.bundle.getString("global.error"), al.bundle.getString("info.txt400")};
		final String [] tabKeysCounterLocalFin = new String [] {
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1."+"4.",	
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1."+"4."};
		
		// The line counters use the same six-row shape, with keys in tabKeysCounterLineFin. Rows 0
		// and 3 are counts and the other rows are status.
		String [] tabTextCounterLineFin = new String [] {"Uncorrected SD FEC Errors", al.bundle.getString("global.error"), al.bundle.getString("info.txt400"), "Pre-SD FEC Errors", al.bundle.getString("global.error"), al.bundle.getString("info.txt400")};
		final String [] tabKeysCounterLineFin = new String [] {
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1."+"4.",	
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1."+"4."};
		
		// Client measurements. Each key ends with a dot and is completed with the client index j
		// when read.
		String [] tabTextMeasureLocalFin = new String [] {"Client Trscv temperature [C]", "Client Trscv laser bias [mA]", "Client Trscv TX power [dBm]", "Client Trscv RX power [dBm]"};
		final String [] tabKeysMeasureLocalFin = new String [] {
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1."+"2.", //temp
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1."+"2.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.80.1."+"2.",
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.112.1."+"2."};
		
		// There are fifteen line measurement labels in groups of current, minimum and maximum.
		// Their order must stay in step with tabKeysMeasureLineFin.
		String [] tabTextMeasureLineFin = new String [] {"Current Line Trscv TX Power [dBm]", "Min Line Trscv TX Power [dBm]", "Max Line Trscv TX Power [dBm]", "Current Line Trscv Laser Temperature [C]", "Min Line Trscv Laser Temperature [C]", "Max Line Trscv Laser Temperature [C]", 
				"Current Line Trscv RX Power [dBm]", "Min Line Trscv RX Power [dBm]", "Max Line Trscv RX Power [dBm]", "Current Residual Chromatic Dispersion [ps/nm]", "Min Residual Chromatic Dispersion [ps/nm]", "Max Residual Chromatic Dispersion [ps/nm]", 
				"Current Differential Group Delay [ps]", "Min Differential Group Delay [ps]", "Max Differential Group Delay [ps]"};
		// Line measurement keys are complete, ending in ".2.0" or ".0". Each is read as it stands,
		// one per row of tabTextMeasureLineFin.
		final String [] tabKeysMeasureLineFin = new String [] {
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.144.1."+"2.0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.212."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.228."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.148.1."+"2.0",//laser temp 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.213."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.229."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.156.1."+"2.0",//rx power
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.215."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.231."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.160.1."+"2.0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.216."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.232."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.164.1."+"2.0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.217."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.233."+"0", 
				};
		
		// The monitoring composite holds two groups, counters and measurements, and its height
		// later sizes the ExpandItem.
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
		GridLayout gl = new GridLayout();
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		gl.horizontalSpacing = 5;
		gl.verticalSpacing = 5;
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		grp.setLayout(gl);
		GridData gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		
		/*###################################################################*/
		/* Local Counter Table */
		/*###################################################################*/
		final Table localCntTab = new Table(grp, SWT.NONE); 
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		TableColumn tc;
		TableItem ti;
		// Column 0 is titled "Client ports", and columns 1 to 20 hold the clients, so client index
		// j is written to column j+1.
		for (int i = 0; i < 21; ++i) {
			tc = new TableColumn(localCntTab, SWT.CENTER);
			if(i!=0) tc.setText("Client " + i+ "    ");
			else tc.setText(" Client ports ");
		}
		
		for (int i = 0; i < tabTextCounterLocalFin.length; ++i) {
			ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i]+"    ");
			for (int j = 0; j < 20; ++j) {
				if(ArrayUtils.contains(skipClientIds, j)) {
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
					continue;
				}
				// Counter rows (i = 0 and 3) print the cached text directly. The other rows map
				// "1" to green, "2" to red and anything else to "unknown". For example, a cached
				// "17" in row 0 for client index 2 shows "17" under "Client 3".
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j)!=null) {
					if(i==1 || i==2 || i==4 || i==5) 
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j).equals("1")) ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j).equals("2")) ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else ti.setText(j+1, "unknown");
					else ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j));									 
				}
				else {
					ti.setText(j+1, "unknown");
				}
			}
		}		
		// Columns are packed after filling, so the widest count or label sets each width.
		for (int i = 0; i < localCntTab.getColumnCount(); ++i) {
			localCntTab.getColumn(i).pack();
		}	
				
		localCntTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Local Counter Table */
		/*###################################################################*/
		
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		/*###################################################################*/
		/* Line Counter Table */
		/*###################################################################*/
		final Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		for (int i = 0; i < 2; ++i) {
			tc = new TableColumn(lineCntTab, SWT.CENTER);
			if(i!=0) tc.setText("Line " + i+ "    ");
			else tc.setText(" Line port ");
		}
		
		for (int i = 0; i < tabTextCounterLineFin.length; ++i) {
			ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[i]+"    ");
			for (int j = 0; j < 1; ++j) {	
				// Here the line index j = 0 is appended, so the row 0 key ends in
				// "...4.3.192.1.2.0". The line alarm and line measurement keys already end in ".0"
				// and get nothing appended.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j)!=null) {
					// The row split matches the client table. Rows 0 and 3 print the cached text,
					// and rows 1, 2, 4 and 5 are coloured.
					if(i!=1 && i!=2 && i!=4 && i!=5) {
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j));
					} else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("1")) {
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
					} else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("2")) {
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j+1, "unknown");
					}
				}
				else {
					ti.setText(j+1, "unknown");					
				}									
			}
		}
		
		
		for (int i = 0; i < lineCntTab.getColumnCount(); ++i) {
			lineCntTab.getColumn(i).pack();
		}	
		
		lineCntTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Line Counter Table */
		/*###################################################################*/
			
		/**
		 * add reset button
		 */
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		// The reset button sits in the counter group, below both counter tables.
		final Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(gdGroup);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// The enabled state is decided once, when the section is built. In client mode it comes
		// from the login's edit rights, otherwise from the admin login status. A later login
		// change does not update this button.
		btResetCounter.setEnabled( al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus() );
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			/**
			 * resets all counters
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The tab text is read on the UI thread before the worker starts, because widgets
				// are accessed only on the display thread.
				final String tiModuleString = tiModule.getText();
				// Event type 7 logs the user's request before any SNMP traffic. The tab text names
				// the module in the message.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+tiModuleString+"...", false);
				/**
				 * reset all local and line port counters
				 */
				final HashMap<String, String> data = new HashMap<String, String>();
				// A single write of "i2" to the module's reset object. The key has no slot prefix,
				// because the board is selected separately just before the write.
				data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.259.0", "i2");
				// SNMP runs on a new thread so the UI stays responsive during the request. The
				// cache and table updates are posted back with syncExec, which makes the worker
				// wait until the UI thread has run them.
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// Selecting the board for slotNo must succeed first. If it fails, nothing
						// is written, nothing on screen changes and no event is raised.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test) {
							// The cached values and tables are overwritten only after the device
							// accepts the reset, so a refused reset leaves the old counters on
							// screen.
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							if(setTest) {
								// The display may have been disposed while the request ran, for
								// example when the application closed. In that case the UI update
								// is skipped.
								if( !GuiDisplay.getDisplayInstance().isDisposed() ) {
									GuiDisplay.getDisplayInstance().syncExec( new Runnable() {
										@Override
										public void run() {											
											// Each pass covers client index i 0..19 and row j of
											// the local counter table, so after a reset every
											// client column changes in both the cached
											// map and the table. Rows 0 and 3 hold counts and are
											// written as "0"; the other rows are status rows,
											// where "1" paints the cell green, the same way the
											// initial fill reads them.
											for (int i = 0; i < 20; ++i) {
												for(int j = 0; j < tabKeysCounterLocalFin.length; j++) {
													// local error counter
													if(j == 0 || j == 3)
													{
														// set local received error counter to "0" and display it
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFin[j]+i, "0");
														localCntTab.getItem(j).setText(i+1, "0");
													} else
													{
														// set local error counter to "1" (ok) and set item color to green
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFin[j]+i, "1");
														localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
													}
												}											
											}

											for (int i = 0; i < 6; i++) {
												for(int j = 0; j < tabKeysCounterLineFin.length; j++) {
													// line error counter
													if(j == 0 || j == 3 || j == 6)
													{
														// store "0" for the line received error counter and display "-1"
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLineFin[j]+i, "0");
														lineCntTab.getItem(j).setText(i+1, "-1");
													} else
													{
														// set line error counter to "1" (ok) and set item color to green
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLineFin[j]+i, "1");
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
				thread.start();			
			}
		});
		/*###################################################################*/
		/* END-reset button*/
		/*###################################################################*/
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		// The second group holds the client and line measurement tables and the extra temperature
		// label.
		grp.setText("Measurement");
		grp.setLayoutData(gd);
		gl = new GridLayout();
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		gl.horizontalSpacing = 5;
		gl.verticalSpacing = 5;
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		grp.setLayout(gl);
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		
		/*###################################################################*/
		/* Local Measurement Table */
		/*###################################################################*/
		final Table localMesTab = new Table(grp, SWT.NONE); 
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		// Column layout is the same as in the counter table: one label column and twenty client
		// columns.
		for (int i = 0; i < 21; ++i) {
			tc = new TableColumn(localMesTab, SWT.CENTER);
			if(i!=0) tc.setText("Client " + i+ "    ");
			else tc.setText(" Client ports ");
		}
		
		for (int i = 0; i < tabTextMeasureLocalFin.length; ++i) {
			ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[i]+"    ");
			for (int j = 0; j < 20; ++j) {						
				// Skipped clients get a grey cell, and their value is never resolved.
				if(ArrayUtils.contains(skipClientIds, j)) {
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
					continue;
				}
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+j)!=null) {
					// The resolver receives both the raw value and the full cache key, including
					// the client index. Its result is shown in blue. Both happen only when the key
					// exists, and a missing value prints "unknown" in the default colour.
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+j), tabKeysMeasureLocalFin[i]+j));	
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else {
					ti.setText(j+1, "unknown");					
				}
			}
		}
		
		for (int i = 0; i < localMesTab.getColumnCount(); ++i) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Local Measurement Table */
		/*###################################################################*/
		
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		/*###################################################################*/
		/* Line Measurement Table */
		/*###################################################################*/
		final Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		// The line measurement table has the label column plus one data column.
		for (int i = 0; i < 2; ++i) {
			tc = new TableColumn(lineMesTab, SWT.CENTER);
			if(i!=0) tc.setText("Line " + i+ "    ");
			else tc.setText(" Line ports ");
		}
		
		for (int i = 0; i < tabTextMeasureLineFin.length; ++i) {
			ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[i]+"    ");
			for (int j = 0; j < 1; ++j) {	
				// Line measurement keys are looked up without appending j. Each row reads exactly
				// one fixed key, and the resolver gets that same key.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i])!=null) {
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]), tabKeysMeasureLineFin[i]));	
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else {
					ti.setText(j+1, "unknown");					
				}									
			}
		}
		
		for (int i = 0; i < lineMesTab.getColumnCount(); ++i) {
			lineMesTab.getColumn(i).pack();
		}	
		lineMesTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Line Measurement Table */
		/*###################################################################*/
		Label l;		
		l = new Label(grp, SWT.NONE);
		// A single label shows the value stored under the ".3.1.400.0" key. It is resolved like
		// the table cells, or shows "unknown" when the map or that key is missing.
		l.setText("Line Trscv Temperature [C]:      "+(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.400.0")!=null ? SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.400.0"), "slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.400.0") : "unknown"));
		
		/**
		 * fill expand bar with widgets
		 */
		final ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		// The monitoring item is the second in the bar, after alarms, and its height comes from
		// the finished composite.
		monitoringItem.setText(al.bundle.getString("info.txt88"));				
		monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(composite);				
	}


    // maintenance part
    private Button btLocAccLoopBack[] = new Button[20];
    /**
     * Checkboxes for client facility loopback and terminal loopback, each indexed by client 0 to
     * 19. createMaintenance fills both arrays, and the client apply listener reads them when
     * clicked. The listener therefore uses the buttons from the latest build on this instance.
     */
    private Button btLocTerminalLoopBack[] = new Button[20];

    /**
     * Create maintenance tab
     */
    private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {

        // Builds the maintenance section: loopback checkboxes for 20 clients and for the line,
        // each group with its own apply button, plus one-shot module commands. A checkbox starts
        // checked only when the cached value is "2". Applying writes "i2" for checked and "i1" for
        // unchecked, then opens a loop timer through
        // Modular10GSystemAdditionlActions.display10GLoopTimer with the affected checkboxes. Keys
        // here spell the module number 87 literally.
        Composite composite;
        Group grp;

        String tabTextControlLocalFin[] = {"Client facility loopback", "Client terminal loopback"};

        // Loopback keys end in a dot so the client index can be appended. Index 0 is facility and
        // index 1 is terminal, and the apply code relies on that order when it reads
        // tabKeysControlLocalFin[0] and [1].
        String tabKeysControlLocalFin[] = {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.2.16.1.2.", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.2.17.1.2."};

        String tabTextControlLineFin[] = {"Line Terminal loopback"};

        // The line loopback key also ends in a dot. The line index 0 is appended both when reading
        // and when writing.
        String tabKeysControlLineFin[] = {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.3.64.1.2."};

        String tabTextControlOthFin[] = {"Module cold reset", "Module warm reset", "Green leds test", "Red leds test", "Leds off"};
        // Five command keys, matched by index with the labels above. Their order also decides
        // which buttons run the memory bank step after the write: indexes 0 and 1.
        String tabKeysControlOthFin[] = {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.5.2.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.5.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.192.1.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.192.2.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.192.3.0"};

        composite = new Composite(expandBar, SWT.BORDER);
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

        // The table shows client loopback states as checkboxes placed into cells through
        // TableEditors, not as cell text.
        Table localContTab = new Table(grp, SWT.NONE);
        localContTab.setHeaderVisible(true);
        localContTab.setLinesVisible(true);

        // Column 0 holds the row labels under a blank title, and columns 1 to 20 are the clients.
        for (int i = 0; i < 21; i++) {
            TableColumn tc = new TableColumn(localContTab, SWT.CENTER);

            if (i != 0)
                tc.setText("Client " + i + "    ");
            else
                tc.setText("  ");
        }


        for (int i = 0; i < tabTextControlLocalFin.length; i++) {
            TableItem ti = new TableItem(localContTab, SWT.NONE);
            ti.setText(0, tabTextControlLocalFin[i] + "    ");
            for (int j = 0; j < 20; j++) {
                // Row 0 builds the facility checkboxes and row 1 the terminal ones. Each checkbox
                // is placed into cell j+1 through its own TableEditor and carries its full cache
                // key as "oid" data.
                if (i == 0) {
                    TableEditor editor = new TableEditor(localContTab);
                    btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
                    btLocAccLoopBack[j].pack();
                    btLocAccLoopBack[j].setData("oid", (tabKeysControlLocalFin[i] + j));
                    // Skipped clients get a disabled checkbox, and the apply below ignores
                    // disabled boxes.
                    btLocAccLoopBack[j].setEnabled(!ArrayUtils.contains(skipClientIds, j));
                    // The editor's minimum width comes from the packed checkbox, so the box is
                    // centred in its cell without being stretched.
                    editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
                    editor.horizontalAlignment = SWT.CENTER;
                    editor.setEditor(btLocAccLoopBack[j], ti, j + 1);

                    // Only an exact "2" checks the box. A missing key, a missing map or any other
                    // value leaves it unchecked.
                    if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2"))
                        btLocAccLoopBack[j].setSelection(true);
                } else if (i == 1) {
                    TableEditor editor = new TableEditor(localContTab);
                    btLocTerminalLoopBack[j] = new Button(localContTab, SWT.CHECK);
                    btLocTerminalLoopBack[j].pack();
                    btLocTerminalLoopBack[j].setData("oid", (tabKeysControlLocalFin[i] + j));
                    btLocTerminalLoopBack[j].setEnabled(!ArrayUtils.contains(skipClientIds, j));
                    editor.minimumWidth = btLocTerminalLoopBack[j].getSize().x;
                    editor.horizontalAlignment = SWT.CENTER;
                    editor.setEditor(btLocTerminalLoopBack[j], ti, j + 1);

                    if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2"))
                        btLocTerminalLoopBack[j].setSelection(true);
                }
            }
        }

        // Columns are packed once all checkboxes are placed.
        for (int i = 0; i < localContTab.getColumnCount(); i++)
            localContTab.getColumn(i).pack();

        localContTab.setLayoutData(controlGd);

        controlGd = new GridData();
        controlGd.grabExcessHorizontalSpace = true;
        controlGd.horizontalAlignment = SWT.FILL;

        Button btApLocCnt = new Button(grp, SWT.FLAT);
        btApLocCnt.setText(al.bundle.getString("global.buttonApply"));

        btApLocCnt.setLayoutData(controlGd);
        // This apply button sends both client loopback rows together.
        btApLocCnt.pack();

        btApLocCnt.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                String tiModuleString = tiModule.getText();

                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);

                final HashMap<String, String> data = new HashMap<String, String>();
                // Only enabled checkboxes contribute, so every active client sends both loopback
                // states, whether or not they changed. Keys drop the "slotN_" prefix. For client
                // index 4, "slot3_...87.6.2.16.1.2." becomes "...87.6.2.16.1.2.4", with value "i2"
                // when checked and "i1" otherwise.
                for (int i = 0; i < 20; i++) {
                    if (btLocAccLoopBack[i].isEnabled())
                        if (btLocAccLoopBack[i].getSelection())
                            data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i2");
                        else
                            data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i1");

                    // Terminal loopback uses the second key prefix with the same client index and
                    // the same "i2"/"i1" values.
                    if (btLocTerminalLoopBack[i].isEnabled())
                        if (btLocTerminalLoopBack[i].getSelection())
                            data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i2");
                        else
                            data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i1");
                }

                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // first of all set the right board for SNMP request
                        DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                        // The board for slotNo is selected before any write. The writes that
                        // follow depend on this selection succeeding.
                        boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

                        if (test == true) {

                            boolean setTest = true;

                            // Values are sent one key per request, in HashMap iteration order,
                            // which need not follow client order. The first refused write stops
                            // the loop. Writes accepted before it stay on the device and in the
                            // cache.
                            Object key[] = data.keySet().toArray();

                            for (int i = 0; i < key.length; i++) {
                                HashMap<String, String> temp = new HashMap<String, String>();
                                temp.put(key[i].toString(), data.get(key[i]));

                                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

                                if (!setTestOne) {
                                    setTest = false;
                                    break;
                                } else {
                                    // The cache is updated with the value minus its leading tag
                                    // character, so "i2" is cached as "2". That is the form the
                                    // checkbox test reads on the next build.
                                    device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + key[i].toString(), data.get(key[i]).substring(1));
                                    setTest = true;
                                }
                            }

                            // The loop's outcome is copied into a final local so the UI runnable
                            // can read it.
                            final boolean setTestFinal = setTest;

                            // Event type 8 reports success and type 9 reports failure. Both are
                            // raised on the UI thread, and only if the display still exists.
                            if (!GuiDisplay.getDisplayInstance().isDisposed())
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                    public void run() {

                                        if (setTestFinal) {
                                            EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                                        } else
                                            EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                                    }
                                });

                            // The return skips the failure report below, which is raised only when
                            // board selection fails.
                            return;
                        }

                        // Board selection failed, so no key was written and only the failure event
                        // is raised.
                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                public void run() {
                                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                                }
                            });
                    }
                });
                t.start();

                // timer
                Button[] loopButtons = new Button[btLocAccLoopBack.length + btLocTerminalLoopBack.length];

                for (int xx = 0; xx < btLocAccLoopBack.length; xx++)
                    loopButtons[xx] = btLocAccLoopBack[xx];

                for (int xx = btLocAccLoopBack.length; xx < btLocAccLoopBack.length + btLocTerminalLoopBack.length; xx++)
                    loopButtons[xx] = btLocTerminalLoopBack[xx - btLocAccLoopBack.length];

                // The timer is parented to the module tab's shell and tagged "_LOC". The line
                // apply passes "_LIN" with its single checkbox.
                new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", loopButtons);
            }
        });

        // The client apply button's enabled state follows the same rule as the reset button and is
        // decided once, at build time.
        btApLocCnt.setEnabled(al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()));

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;

        grp = new Group(composite, SWT.NONE);
        grp.setText("Line port");

        grp.setLayoutData(gd);

        controlGl = new GridLayout();
        controlGl.makeColumnsEqualWidth = true;
        // The grid has two columns, but the table and the apply button both span two, so they
        // stack vertically.
        controlGl.numColumns = 2;
        controlGl.horizontalSpacing = 5;
        controlGl.verticalSpacing = 5;
        controlGl.marginHeight = 5;
        controlGl.marginWidth = 5;

        grp.setLayout(controlGl);

        controlGd = new GridData();
        controlGd.horizontalSpan = 2;
        controlGd.grabExcessHorizontalSpace = true;
        controlGd.horizontalAlignment = SWT.FILL;

        // The line loopback table has one label column and one line column.
        Table lineContTab = new Table(grp, SWT.NONE);
        lineContTab.setHeaderVisible(true);
        lineContTab.setLinesVisible(true);

        for (int i = 0; i < 2; i++) {
            TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);

            if (i != 0)
                tc.setText("Line " + i + "    ");
            else
                tc.setText("  ");
        }

        // A local one-element array lets the listener reach the line checkbox. Its slot stays null
        // when the cached value was missing at build time.
        final Button[] btLinTerminalLoop = new Button[1];

        for (int i = 0; i < tabTextControlLineFin.length; i++) {
            TableItem ti = new TableItem(lineContTab, SWT.NONE);
            ti.setText(0, tabTextControlLineFin[i] + "    ");
            for (int j = 0; j < 1; j++) {
                // Unlike the client rows, the line checkbox is created only when its cached value
                // exists. Otherwise the cell shows "unknown". The cache key is the prefix plus
                // "0".
                if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
                    TableEditor editor = new TableEditor(lineContTab);
                    btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK);
                    btLinTerminalLoop[j].pack();
                    btLinTerminalLoop[j].setData("oid", (tabKeysControlLineFin[i] + j));
                    editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
                    editor.horizontalAlignment = SWT.CENTER;
                    editor.setEditor(btLinTerminalLoop[j], ti, j + 1);

                    // As with the client boxes, only an exact "2" leaves the line box checked.
                    if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
                        btLinTerminalLoop[j].setSelection(true);
                } else
                    ti.setText(j + 1, "unknown");
            }
        }

        for (int i = 0; i < lineContTab.getColumnCount(); i++)
            lineContTab.getColumn(i).pack();

        lineContTab.setLayoutData(controlGd);

        controlGd = new GridData();
        controlGd.horizontalSpan = 2;
        controlGd.grabExcessHorizontalSpace = true;
        controlGd.horizontalAlignment = SWT.FILL;

        // The line apply button sits under the line table and spans both columns.
        Button btApLinCnt = new Button(grp, SWT.FLAT);
        btApLinCnt.setText(al.bundle.getString("global.buttonApply"));

        btApLinCnt.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                String tiModuleString = tiModule.getText();

                // The request is logged with event type 7 before any SNMP traffic, naming the line
                // section and the module tab.
                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);

                HashMap<String, String> data = new HashMap<String, String>();
                for (int i = 0; i < 1; i++) {

                    // btLinTerminalLoop[0] is null when the line value was missing from the cache
                    // at build time; in that case nothing is sent.
                    if (btLinTerminalLoop[i] == null)
                        return;
                    // A checked box sends "i2" and an unchecked box sends "i1", to the line key
                    // with the slot prefix removed and "0" appended.
                    if (btLinTerminalLoop[i].getSelection())
                        data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
                    else
                        data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
                }

                final HashMap<String, String> finalData = data;

                // The worker follows the same sequence as the client apply. It selects the board,
                // writes each key alone, stops at the first refusal, and caches each accepted
                // value without its tag character.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // first of all set the right board for SNMP request
                        DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                        boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

                        if (test == true) {

                            boolean setTest = true;

                            Object key[] = finalData.keySet().toArray();

                            for (int i = 0; i < key.length; i++) {
                                HashMap<String, String> temp = new HashMap<String, String>();
                                temp.put(key[i].toString(), finalData.get(key[i]));

                                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

                                if (!setTestOne) {
                                    setTest = false;
                                    break;
                                } else {
                                    // The cache key is rebuilt from slotNo and the sent OID, so it
                                    // matches the key the checkbox is read from.
                                    device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + key[i].toString(), finalData.get(key[i]).substring(1));
                                    setTest = true;
                                }
                            }

                            final boolean setTestFinal = setTest;

                            // Success raises event type 8 and failure raises type 9, both on the
                            // UI thread.
                            if (!GuiDisplay.getDisplayInstance().isDisposed())
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                    public void run() {

                                        if (setTestFinal) {
                                            EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                                        } else
                                            EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                                    }
                                });

                            return;
                        }

                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                public void run() {
                                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                                }
                            });
                    }
                });
                // The timer starts right after the thread, with the one-element line array and the
                // "_LIN" tag.
                t.start();

                // timer
                new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", btLinTerminalLoop);
            }
        });

        btApLinCnt.setLayoutData(controlGd);

        // The enabled state is decided once, at build time, as for the other apply buttons.
        btApLinCnt.setEnabled(al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()));

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;

        grp = new Group(composite, SWT.NONE);
        grp.setText("Other controls");

        grp.setLayoutData(gd);

        controlGl = new GridLayout();
        controlGl.makeColumnsEqualWidth = false;
        // Six unequal columns hold three command label and button pairs per row.
        controlGl.numColumns = 6;
        controlGl.horizontalSpacing = 15;
        controlGl.verticalSpacing = 5;
        controlGl.marginHeight = 5;
        controlGl.marginWidth = 5;

        grp.setLayout(controlGl);

        // Final copies of the label and key arrays, for the listeners below.
        final String[] tabTextOthFinal = tabTextControlOthFin;
        final String[] tabKeyOthFinal = tabKeysControlOthFin;
        final Button[] btOthContTab = new Button[tabTextControlOthFin.length];

        for (int i = 0; i < tabTextControlOthFin.length; i++) {
            // buttonIdx captures the loop index, so each listener sends its own key and logs its
            // own label.
            final int buttonIdx = i;

            controlGd = new GridData();
            Label l = new Label(grp, SWT.NONE);
            l.setText(tabTextControlOthFin[i]);

            l.setLayoutData(controlGd);

            controlGd = new GridData();

            // Each command gets its own push button labelled with the shared apply text.
            btOthContTab[i] = new Button(grp, SWT.PUSH);
            btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
            btOthContTab[i].setLayoutData(controlGd);

            // Each command button's enabled state follows the same rights check as the other
            // controls, decided at build time.
            btOthContTab[i].setEnabled(al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()));
            btOthContTab[i].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    String tiModuleString = tiModule.getText();

                    // The request is logged with the command label instead of a bundle text.
                    EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[buttonIdx] + " - " + tiModuleString + "...", false);

                    HashMap<String, String> data = new HashMap<String, String>();

                    // Every command writes "i2" to its key with the slot prefix removed. The
                    // button itself holds no state.
                    data.put(tabKeyOthFinal[buttonIdx].substring(tabKeyOthFinal[buttonIdx].indexOf("_") + 1), "i2");

                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            // first of all set the right board for SNMP request
                            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                            // The board is selected first. If that fails, the command is not sent.
                            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

                            if (test == true) {

                                // The result of this write is not used and no event follows it.
                                // For cold and warm reset (indexes 0 and 1),
                                // setActive10GSWMemoryBank then runs with the enterprise number
                                // and module 87.
                                setter.setSELVEVIODeviceData(data, 2);

                                // cold and warm reset
                                if (buttonIdx == 0 || buttonIdx == 1)
                                    setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 87);
                            } else {
                                // Only a failed board selection produces an event here, of type 9.
                                if (!GuiDisplay.getDisplayInstance().isDisposed())
                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                        public void run() {
                                            EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[buttonIdx] + " - " + tiModuleString + "]", false);
                                        }
                                    });
                            }
                        }
                    });

                    t.start();
                }
            });

        }

        final ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
        controlItem.setText(al.bundle.getString("info.txt1159"));
        // computeSize(-1, -1) is the same as passing SWT.DEFAULT for both hints, so the item takes
        // the composite's preferred height.
        controlItem.setHeight(composite.computeSize(-1, -1).y);
        controlItem.setControl(composite);
    }

    /**
     * Client configuration editors indexed by client 0 to 19. createConfiguration fills them, and
     * the client apply listener reads them when clicked.
     */
    private Text[] labelClient = new Text[20];
    private Button[] btClientOutOfService = new Button[20];
    private Button[] btClientOpticalLaserShutdown = new Button[20];
    private Button[] btClientLaserAutoShutdown = new Button[20];
    private Combo[] cbClientProtocol = new Combo[20];
    /**
     * The 13-16 and 17-20 protocol mode combos are fields, while the 1-4 and 5-8 combos are locals
     * in createConfiguration. The "Other" apply reads all four.
     */
    private Combo cbProtocolMode_13_16 = null, cbProtocolMode_17_20 = null;


	/**
	 * Builds the configuration section in three groups, Client, Line and Other, each with its own
	 * apply button behind a confirmation dialog. Editors are filled from the cache. Several rows
	 * share one cached value and read different flags of it through
	 * DeviceGetSetDataSNMP.get10GBit. Each apply rebuilds those values with set10GBit, starting
	 * from the cached value, and writes them key by key. On full success it sends two follow-up
	 * writes and a memory bank call.
	 */
	private void createConfiguration(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		final String[] tabTextStartClientFin = { "Port label", "Client Port Out Of Service", "Client Optical Laser Shutdown", "Client Laser Auto Shutdown",
				"Client protocol (EMP)" };
		// Rows 1 and 2 share the key ".87.9.2.1.1.3.", and rows 3 and 4 share ".87.9.2.1.1.4.".
		// Each row reads its own get10GBit argument. So a client's out-of-service and optical
		// shutdown flags live in one value, and so do its auto shutdown flag and its protocol.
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
		// All six line keys differ. Row 2 holds a scaled power value, row 3 a channel number, row
		// 0 a text label, and the rest are read with get10GBit.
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

		// The client configuration table hosts one editor per cell through TableEditors.
		final Table configStartClientTab = new Table(grpClient, SWT.NONE);

		configStartClientTab.setHeaderVisible(true);
		configStartClientTab.setLinesVisible(true);

		/** Horizontal Columns */
		for (int c = 0; c < 20 + 1; c++) {
			// Column 0 holds the row labels, and columns 1 to 20 hold the clients, padded with
			// spaces in their titles.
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
				// Row 0 is an editable port label of at most 16 characters, filled with the cached
				// text. A skipped client's label is disabled.
				if (r == 0) {
					TableEditor editor = new TableEditor(configStartClientTab);
					editor.grabHorizontal = true;
					labelClient[c] = new Text(configStartClientTab, SWT.NONE);
					labelClient[c].setTextLimit(16);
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
						// The box is checked when get10GBit returns 1 for the cached value with
						// argument 2.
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
						// This row reads the same cached value as the previous row, but with
						// argument 4.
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
						// This reads argument 8 of the value under ".87.9.2.1.1.4.", the same
						// value the protocol row reads.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c), 8) == 1) {
							btClientLaserAutoShutdown[c].setSelection(true);
						}
					}
				} else if (r == 4) {
					TableEditor editor = new TableEditor(configStartClientTab);
					// Nine protocol entries, whose positions match the select calls below. The
					// apply compares by item text, so renaming an entry also breaks the write.
					cbClientProtocol[c] = new Combo(configStartClientTab, SWT.BORDER | SWT.READ_ONLY);
					cbClientProtocol[c].setEnabled(!ArrayUtils.contains(skipClientIds, c));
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
						// The protocol is matched on the get10GBit results for arguments 0 to 3,
						// written here as (0,1,2,3). 8GFC is (1,0,0,0), OC192/STM64 (0,1,0,0),
						// 10GbE LAN (1,1,0,0), OTU2e (0,0,1,0), OTU1e (1,0,1,0), OTU2 (0,1,1,0),
						// 10GFC (1,1,1,0), 11G Wrapper (0,0,0,1) and 16GFC (0,0,1,1). Any other
						// pattern leaves the combo without a selection.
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
		// All 21 columns get a fixed width of 200 pixels instead of being packed, which leaves
		// room for the editors, including the protocol combos.
		for (int i = 0; i <= 20; i++) {
			configStartClientTab.getColumn(i).setWidth(200);
		}

		// The client apply button sits below the table in the Client group.
		Button btApplyLocal = new Button(grpClient, SWT.FLAT);
		btApplyLocal.setText(al.bundle.getString("global.buttonApply"));
		btApplyLocal.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Nothing is sent unless the user confirms the dialog, which is titled with the
				// tab text.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response == false) {
					return;
				}

				final String tiModuleString = tiModule.getText();

				// Event type 7 records the client configuration request before any traffic.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [Client ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

				final HashMap<String, String> data = new HashMap<String, String>();
				// Rows are processed in order 0 to 4, which matters for the shared keys. Row 1
				// starts from the cached value. Row 2 finds row 1's result already in data and
				// builds on that. Rows 3 and 4 work the same way. For example, with both
				// out-of-service and optical shutdown checked, the value for ".87.9.2.1.1.3.5"
				// gets argument 2 set, then argument 4 set on that result, and is sent once with a
				// "u" tag.
				for (int r = 0; r <= 4; r++) {
					for (int c = 0; c < 20; c++) {
						/**
						 * We put data the hashmap only when hashmap
						 * contains keys with configured interfaces.
						 */
						if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[r] + c)) {
							if (r == 0) {
								if (labelClient[c].isEnabled()) {
									// Labels are tagged "s" and sent as typed, up to the
									// 16-character limit, only for enabled clients.
									data.put(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c, "s" + labelClient[c].getText());
								}
							} else if (r == 1) {
								if (btClientOutOfService[c].isEnabled()) {
									String val;
									if (data.containsKey(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c)) {
										// substring(1) removes the "u" tag added by the earlier
										// row before more flags are set.
										val = data.get(tabKeysStartClientFin[r].substring(tabKeysStartClientFin[r].indexOf("_") + 1) + c).substring(1);
									} else {
										val = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[r] + c);
									}
									// A checked box sets argument 2 to 1, and an unchecked box
									// sets it to 0. The result is tagged "u".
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
									// Optical shutdown uses argument 4 on the same value that row
									// 1 already prepared.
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
									// Auto shutdown uses argument 8. The protocol row then
									// continues from this result.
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
									int selProtocolIdx = cbClientProtocol[c].getSelectionIndex();
									// With no selection, the index is -1 and the protocol string
									// is empty. No branch matches, and the value is sent with its
									// protocol arguments unchanged.
									String protocol = selProtocolIdx >= 0 ? cbClientProtocol[c].getItem(selProtocolIdx) : "";
									if (protocol.equals("8GFC")) {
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
									// The combined auto-shutdown and protocol value is stored
									// under one key and sent once.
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
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The board for slotNo must be selected before any configuration write. If
						// selection fails, the else branch at the end raises the failure event.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							// Keys are sent one per request, in HashMap iteration order, and the
							// loop stops at the first refusal. Values accepted before the refusal
							// stay on the device and in the cache.
							final Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

								if (setTestOne) {
									// The accepted value is cached without its tag character, so
									// the editors read the new value on the next build.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								} else {
									setTest = false;// One invalid set request,
													// break the loop
									break;
								}
							}
							// The two "i2" follow-up writes and setActive10GSWMemoryBank run only
							// when every value was accepted. Their own results are not checked, so
							// the success event depends only on the main writes.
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
							// The result event is raised on the UI thread, and only while the
							// display exists.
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
							// A failed board selection raises the failure event without any write.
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
		// The button fills the group width and stays at the top of its cell.
		btApplyLocal.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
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

		// The line configuration table works like the client table, with a single line column.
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

		// One-element editor arrays let the apply listener read the line editors. Index 0 is the
		// single line.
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
				// Row 0 is the line label, limited to 16 characters. It has no skip check, because
				// no line index is ever skipped.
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
						// Line optical shutdown reads get10GBit argument 10 of its cached value.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c), 10) == 1) {
							btLineOpticalLaserShutdown[c].setSelection(true);
						}
					}
				} else if (r == 2) {// Line TRSCV Output power (+3 / -25)
					TableEditor editor = new TableEditor(configStartLineTab);
					editor.grabHorizontal = true;
					labelLineOutputPower[c] = new Text(configStartLineTab, SWT.NONE);
					// The output power text holds at most 10 characters and starts with the
					// resolver's rendering of the raw value. The apply parses this text back as a
					// decimal number.
					labelLineOutputPower[c].setTextLimit(10);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(labelLineOutputPower[c], ti, c + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
						labelLineOutputPower[c].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c),
								tabKeysStartLineFin[r] + c));
					}
				} else if (r == 3) {// ITU Channel
					TableEditor editor = new TableEditor(configStartLineTab);
					// A read-only combo listing items. The cached channel number becomes an index
					// by subtracting one.
					cbLineItuChannel[c] = new CCombo(configStartLineTab, SWT.BORDER | SWT.READ_ONLY);
					cbLineItuChannel[c].setItems(items);
					cbLineItuChannel[c].pack();
					editor.minimumWidth = cbLineItuChannel[c].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(cbLineItuChannel[c], ti, c + 1);
					if (cbLineItuChannel[c].isEnabled()) {
						if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c) != null)) {
							try {
								// A cached "1" selects index 0, the first entry. A value that does
								// not parse as an integer also selects index 0. A missing key
								// leaves the combo empty.
								int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c));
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
						// Line out-of-service reads get10GBit argument 6 of its own cached value.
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
						// DCC enable reads argument 2 of the ".87.9.2.2.1.14." value, which is a
						// different key from the client row that also uses argument 2.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c), 2) == 1) {
							btLinePortDccEnable[c].setSelection(true);
						}
					}
				}
			}
		}
		// Both line columns get a fixed width of 200 pixels, to fit the channel combo.
		for (int i = 0; i <= 1; i++) {
			configStartLineTab.getColumn(i).setWidth(200);
		}

		Button btApplyLine = new Button(grpLine, SWT.FLAT);
		btApplyLine.setText(al.bundle.getString("global.buttonApply"));
		btApplyLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The line apply also requires confirmation before anything is logged or sent.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response == false) {
					return;
				}

				final String tiModuleString = tiModule.getText();

				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [Line ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

				final HashMap<String, String> data = new HashMap<String, String>();
				// Rows 0 to 5 each have their own key, so every line value is built once, from the
				// cache and the editor. Only keys present in the cache are sent.
				for (int r = 0; r <= 5; r++) {
					for (int c = 0; c < 1; c++) {
						/**
						 * We put data the hashmap only when hashmap
						 * contains keys with configured interfaces.
						 */
						if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[r] + c)) {
							if (r == 0) {// Port label
								// The line label is tagged "s" and sent without an enabled check.
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "s" + labelLine[c].getText());
							} else if (r == 1) {// Line Optical Laser Shutdown
								String val;
								if (data.containsKey(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c)) {
									val = data.get(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c).substring(1);
								} else {
									val = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c);
								}
								// A checked box sets argument 10 to 1, and an unchecked box sets
								// it to 0. The cached value is the starting point.
								val = DeviceGetSetDataSNMP.set10GBit(val, 10, btLineOpticalLaserShutdown[c].getSelection() ? 1 : 0);
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + val);
							} else if (r == 2) {// Line TRSCV Output power (+3 /
												// -25)
								int set_data = 0;
								try {
									// The typed power value is scaled by 10 and offset by 65536.
									// For example, -5.0 gives -50 + 65536 = 65486, and +3.0 gives
									// 30 + 65536 = 65566. Text that does not parse is reported as a
									// failure and nothing is written.
									double val = Double.parseDouble(labelLineOutputPower[c].getText());
									set_data = (int) ((val * 10) + 65536);
									data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + set_data);
								} catch (Exception e1) {
									EventManager.getEventManager().deviceEvent(
											device,
											9,
											al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Line ports: "
													+ al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									// This return happens on the UI thread before any thread
									// starts. A bad power value therefore cancels the whole line
									// apply, including the rows already prepared.
									return;
								}
							} else if (r == 3) {// ITU Channel
								// With no channel selected, getSelectionIndex is -1, so -1 + 1 = 0
								// is sent. Selecting the first entry sends 1.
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
								// Out-of-service sets argument 6 of its own cached value.
								val = DeviceGetSetDataSNMP.set10GBit(val, 6, btLinePortOutOfService[c].getSelection() ? 1 : 0);
								data.put(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c, "u" + val);
							} else if (r == 5) {// DCC Enable
								String val;
								if (data.containsKey(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c)) {
									val = data.get(tabKeysStartLineFin[r].substring(tabKeysStartLineFin[r].indexOf("_") + 1) + c).substring(1);
								} else {
									val = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[r] + c);
								}
								// DCC enable sets argument 2 of the ".14." value and tags the
								// result "u".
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
						// The worker sequence is the same as in the client apply: select the
						// board, send each key alone, stop at the first refusal, then send the
						// follow-up writes on full success.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							final Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

								if (setTestOne) {
									// Accepted values are cached without their tag, keyed by slot
									// and OID.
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
							// The result event is posted on the UI thread, and only if the display
							// still exists.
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
							// A failed board selection reports failure and sends nothing.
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
		// The button fills the group width under the line table.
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
		// Two columns pair each name label with its combo. The apply button below spans both
		// columns.
		grpOther.setLayout(new GridLayout(2, false));

		Label label = new Label(grpOther, SWT.NONE);
		label.setText("Module mode");

		// Module mode reads get10GBit arguments 12 and 13 of ".87.9.5.1.2.0". (0,1) selects
		// 200G-MR and (1,1) selects 100G-ULH. Other patterns, or a missing value, leave the combo
		// unselected.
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

		// Each protocol mode combo reads four get10GBit arguments of the one value under
		// ".87.9.5.1.5.0": 0-3 for clients 1-4, 4-7 for 5-8, 8-11 for 13-16 and 12-15 for 17-20.
		// Within a group, the patterns (1,0,0,0), (0,1,0,0), (1,1,0,0) and (0,0,1,0) select 5xMP,
		// 4xEMP, 2xMP + 2x16GFC and 3x16GFC.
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

		// The entries are the same as above, read from arguments 4 to 7 of the same cached value.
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

		// This combo is stored in a field, unlike the two combos above, and reads arguments 8 to
		// 11.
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

		// This combo is also a field and reads arguments 12 to 15, the last group of the shared
		// value.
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

		// The Other apply sends module mode and protocol mode together.
		Button btApplyOther = new Button(grpOther, SWT.FLAT);
		btApplyOther.setText(al.bundle.getString("global.buttonApply"));
		btApplyOther.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// As with the other apply buttons, nothing happens without confirmation.
				final boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response == false) {
					return;
				}

				final String tiModuleString = tiModule.getText();

				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [Other: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

				// Module mode and protocol mode are each sent only when their cached value exists.
				// Each starts from that cached value rather than from zero, so whatever the
				// set10GBit calls leave unchanged is sent as cached.
				final HashMap<String, String> data = new HashMap<String, String>();

				/**
				 * Module mode
				 */
				if (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0") != null) {
					String val = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0");
					// With no module mode selected (index -1), neither branch runs, and the cached
					// value is sent unchanged.
					if (cbModuleMode.getSelectionIndex() == 0) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 1);
					} else if (cbModuleMode.getSelectionIndex() == 1) {
						val = DeviceGetSetDataSNMP.set10GBit(val, 12, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 13, 1);
					}
					// Module mode is sent without a slot prefix under its own key, tagged "u".
					data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.2.0", "u" + val);
				}

				/**
				 * Protocol mode
				 */
				if (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0") != null) {
					String val = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0");

					// All four groups update the same val in turn, and the result is sent as one
					// "u" value. For example, choosing 4xEMP for clients 5-8 sets argument 4 to 0,
					// argument 5 to 1 and arguments 6 and 7 to 0. A group with no selection is
					// left as cached.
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
					// One write carries all four protocol groups, so they cannot be applied
					// separately.
					data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.9.5.1.5.0", "u" + val);
				}

				/**
				 * XP200G20MPF-PM
				 */
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The same board selection, per-key writes, follow-up writes and result
						// events are used as in the client and line applies.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							final Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

								if (setTestOne) {
									// Accepted values are cached without their tag, so the combos
									// show them on the next build.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								} else {
									setTest = false;// One invalid set request,
													// break the loop.
									break;
								}
							}
							// The follow-up writes and the memory bank call run only after every
							// key was accepted, and their results are not checked.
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
							// A failed board selection reports failure without writing module or
							// protocol mode.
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
		// The apply button spans both grid columns, so it sits on its own row below the combos.
		btApplyOther.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		btApplyOther.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		// The configuration item is the last of the four. Its height is taken after all three
		// groups exist.
		final ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}

}
