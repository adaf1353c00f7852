/*
 * Builds the SWT view for one module slot of a modular 10G chassis. createModuleDetails fills a
 * tab with an ExpandBar whose sections are Alarms, Monitoring, Maintenance and Configuration,
 * added in that order. Each section reads the device's cached SNMP map, whose keys are "slot<N>_"
 * followed by an OID and whose values are strings, and turns those values into coloured cells,
 * text, checkboxes, combos and spinners. Write actions send bare OIDs on a background thread after
 * set10GSystemSelectedBoardNo(slotNo) selects the board, copy successful values back into the same
 * cache, and report results through EventManager on the UI thread via syncExec.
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
 * Holds no per-module state apart from the channel list and the shared ApplicationLogic. Each
 * createModuleDetails call builds a new set of widgets, and its listeners capture the device, slot
 * number and tab item they were built for.
 */
public class Modular10GSystemCTabModule_msXTP10GTDM2 {
	
	 /**
	  * ITU channel labels for the line ITU Channel combos: 93 entries from C15.00 to C61.00, in
	  * 0.05 THz steps. The list position is tied to the device value. Index k is written as
	  * channel k+1, and a cached value n selects index n-1, so inserting or reordering entries
	  * shifts every channel that is read or sent.
	  */
	 String[] items = { "C15.00: 1565,496nm/191,500THz",
		        "C15.50: 1565,087nm/191,550THz", "C16.00: 1564,679nm/191,600THz",
		        "C16.50: 1564,271nm/191,650THz", "C17.00: 1563,863nm/191,700THz",
		        "C17.50: 1563,455nm/191,750THz", "C18.00: 1563,047nm/191,800THz",
		        "C18.50: 1562,640nm/191,850THz", "C19.00: 1562,233nm/191,900THz",
		        "C19.50: 1561,826nm/191,950THz", "C20.00: 1561,419nm/192,000THz",
		        "C20.50: 1561,013nm/192,050THz", "C21.00: 1560,606nm/192,100THz",
		        "C21.50: 1560,200nm/192,150THz", "C22.00: 1559,794nm/192,200THz",
		        "C22.50: 1559,389nm/192,250THz", "C23.00: 1558,983nm/192,300THz",
		        "C23.50: 1558,578nm/192,350THz", "C24.00: 1558,173nm/192,400THz",
		        "C24.50: 1557,768nm/192,450THz", "C25.00: 1557,363nm/192,500THz",
		        "C25.50: 1556,959nm/192,550THz", "C26.00: 1556,555nm/192,600THz",
		        "C26.50: 1556,151nm/192,650THz", "C27.00: 1555,747nm/192,700THz",
		        "C27.50: 1555,343nm/192,750THz", "C28.00: 1554,940nm/192,800THz",
		        "C28.50: 1554,537nm/192,850THz", "C29.00: 1554,134nm/192,900THz",
		        "C29.50: 1553,731nm/192,950THz", "C30.00: 1553,329nm/193,000THz",
		        "C30.50: 1552,926nm/193,050THz", "C31.00: 1552,524nm/193,100THz",
		        "C31.50: 1552,122nm/193,150THz", "C32.00: 1551,721nm/193,200THz",
		        "C32.50: 1551,319nm/193,250THz", "C33.00: 1550,918nm/193,300THz",
		        "C33.50: 1550,517nm/193,350THz", "C34.00: 1550,116nm/193,400THz",
		        "C34.50: 1549,715nm/193,450THz", "C35.00: 1549,315nm/193,500THz",
		        "C35.50: 1548,915nm/193,550THz", "C36.00: 1548,515nm/193,600THz",
		        "C36.50: 1548,115nm/193,650THz", "C37.00: 1547,715nm/193,700THz",
		        "C37.50: 1547,316nm/193,750THz", "C38.00: 1546,917nm/193,800THz",
		        "C38.50: 1546,518nm/193,850THz", "C39.00: 1546,119nm/193,900THz",
		        "C39.50: 1545,720nm/193,950THz", "C40.00: 1545,322nm/194,000THz",
		        "C40.50: 1544,924nm/194,050THz", "C41.00: 1544,526nm/194,100THz",
		        "C41.50: 1544,128nm/194,150THz", "C42.00: 1543,730nm/194,200THz",
		        "C42.50: 1543,333nm/194,250THz", "C43.00: 1542,936nm/194,300THz",
		        "C43.50: 1542,539nm/194,350THz", "C44.00: 1542,142nm/194,400THz",
		        "C44.50: 1541,746nm/194,450THz", "C45.00: 1541,349nm/194,500THz",
		        "C45.50: 1540,953nm/194,550THz", "C46.00: 1540,557nm/194,600THz",
		        "C46.50: 1540,162nm/194,650THz", "C47.00: 1539,766nm/194,700THz",
		        "C47.50: 1539,371nm/194,750THz", "C48.00: 1538,976nm/194,800THz",
		        "C48.50: 1538,581nm/194,850THz", "C49.00: 1538,186nm/194,900THz",
		        "C49.50: 1537,792nm/194,950THz", "C50.00: 1537,397nm/195,000THz",
		        "C50.50: 1537,003nm/195,050THz", "C51.00: 1536,609nm/195,100THz",
		        "C51.50: 1536,216nm/195,150THz", "C52.00: 1535,822nm/195,200THz",
		        "C52.50: 1535,429nm/195,250THz", "C53.00: 1535,036nm/195,300THz",
		        "C53.50: 1534,643nm/195,350THz", "C54.00: 1534,250nm/195,400THz",
		        "C54.50: 1533,858nm/195,450THz", "C55.00: 1533,465nm/195,500THz",
		        "C55.50: 1533,073nm/195,550THz", "C56.00: 1532,681nm/195,600THz",
		        "C56.50: 1532,290nm/195,650THz", "C57.00: 1531,898nm/195,700THz",
		        "C57.50: 1531,507nm/195,750THz", "C58.00: 1531,116nm/195,800THz",
		        "C58.50: 1530,725nm/195,850THz", "C59.00: 1530,334nm/195,900THz",
		        "C59.50: 1529,944nm/195,950THz", "C60.00: 1529,553nm/196,000THz",
		        "C60.50: 1529,163nm/196,050THz", "C61.00: 1528,773nm/196,100THz" };	
	
	 /**
	  * Shared application singleton. It supplies the localized texts (bundle), the client-mode
	  * flag and the admin-login check that set each button's enabled state.
	  */
	 ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	 /**
	 * Call all the methods for tab creation
	 * @param moduleTabFolder CTabFolder on which the tabItem is added
	 * @param tiModule  TabItem in which data is displayed
	 * @param device    Selected device
	 * @param slotNo    Slot number for this module
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule,
			DeviceObject device, int slotNo) {
		
		//Expand bar
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		// Small gap between the collapsible sections.
		expandBar.setSpacing(2);
		// White background so the bar matches the white combos and tables inside the sections.
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));	
			
		// The four sections are added to the ExpandBar in call order, so this sequence is the
		// top-to-bottom order on screen. Each call creates and sizes its own ExpandItem.
		createAlarms(expandBar, device, slotNo);
		createMonitoring(tiModule, expandBar, device, slotNo);
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		
		// The bar becomes the tab's content only after every section exists. CTabItem.setControl
		// needs a child of the CTabFolder, which is why the bar was created on moduleTabFolder and
		// not on the item.
		tiModule.setControl(expandBar);

	}
	
	
	/**
	 * Create the Alarms tab
	 * @param expandBar ExpandBar on which the tabItem is added
	 * @param device    Selected device
	 * @param slotNo    Slot number for this module
	 */
	private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo) {
		
		// Fixed OID segment placed after entOid in every alarm key. Later methods write the same
		// ".50." literally into their keys, so both places must change together.
		int moduleOid = 50;
		// Client
		String[] tabTextLocalAlarm = new String[] { "Client SFP+ not plugged",
				"Client Optical Module Ready", "Client SFP+ optical TX ON",
				"Local Client Port In Service", "Client AIS Inserted",
				"Warning on Client SFP+ DDM", "Alarm on Client SFP+ DDM",
				"Client Signal Fail inserted",
				"Loss of Optical signal on Client",
				"Client Loss of Synchronization",
				"Client Signal Fail detected" };
		
		// Each key is a cache prefix ending in a dot, and the port index is appended when it is
		// read. For example, slot 3 and port 0 give
		// "slot3_.1.3.6.1.4.1.<entOid>.50.2.2.3.8.1.2.0". Entries must stay index-aligned with
		// tabTextLocalAlarm, because row i uses text i and key i.
		String[] tabKeysLocalAlarm = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.2.", // Plugged
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.3.", // ,module Ready
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.6.", // TX ON
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.7.", // in service
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.9.", // AIS inserted 
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.10.", // Warnign on DDM
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.11.", // Alarm on DDM
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.17.", // Signal fail
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.16.1.5.", // Optical signla
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.72.1.2.", // Loss of synchronization
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.72.1.12." // Signal fail
		};
		
		// Line
		String[] tabTextLineAlarm = new String[] {
				"Line Optical Module Present", "Line Optical Module Ready",
				"Line Opical TX ON", "Line Port in Service",
				"MS-RDI/L-RDI inserted on Line",
				"Warning on Line Optical Module DDM",
				"Alarm on Line Optical Module DDM", "Line Active",
				"MS-AIS/L-AIS detected on line input",
				"MS-RDI/L-RDI detected on line input",
				"SONET/SDH Line Out Of Frame",
				"SONET/SDH Line Loss Of Frame",
				"Line input Loss of Signal" };
		
		// Aligned one-to-one with tabTextLineAlarm, and the fill loop appends port index 0 or 1.
		// Position 7 ("Line Active") is shown as NO/YES text rather than as a colour, so moving
		// entries changes which row gets that treatment.
		String[] tabKeysLineAlarm = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.2.", //Plugged
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.3.", //Module Ready
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.6.", //TX ON
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.7.", // In service
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.9.", // MS or L RDI 
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.10.", // DDM Warining
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.11.", // Alarm on DDM
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.17.", // Active line
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.2.", //MS / L AIS
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.3.", // MS or L RDI
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.5.", // Loss of frame
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.133.1.17." // Loss of signal
		};
		
		// Other
		String[] tabTextOtherAlarm = new String[] { "Fuse A fail",
				"Fuse B fail" };
		
		// Unlike the table keys, these are complete OIDs ending in ".0" and are looked up as they
		// stand, with no index appended.
		String[] tabKeysOtherAlarm = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.15.0", // Fuse A fail
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.16.0" // Fuse B fail
		};
		
		
			// Bordered panel that becomes the Alarms ExpandItem's control. Its GridLayout keeps
			// the default single column, so the three groups stack vertically.
			Composite composite = new Composite(expandBar, SWT.BORDER);
			GridLayout layout = new GridLayout();
			layout.marginBottom = 5;
			layout.marginRight = 5;
			layout.marginTop = 5;
			layout.marginLeft = 5;
			layout.verticalSpacing = 10;
			composite.setLayout(layout);
			
			// Add Group
			GridData gd = new GridData();
			// Grab plus FILL lets the group stretch to the panel width, so the table inside can
			// widen with it.
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			Group grp = new Group(composite, SWT.NONE);
			// The group title joins two bundle strings with a space. The missing-key behaviour is
			// that of ResourceBundle.getString, which throws rather than returning null.
			grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1"));
			grp.setLayoutData(gd);
			
			// Create a table //Local alarms
			GridLayout localGl = new GridLayout();
			localGl.makeColumnsEqualWidth = true;
			localGl.numColumns = 1;
			localGl.horizontalSpacing = 5;
			localGl.verticalSpacing = 5;
			localGl.marginHeight = 5;
			localGl.marginWidth = 5;
			// One column inside the group, so the table takes a full row.
			grp.setLayout(localGl);
			GridData localGd = new GridData();
			localGd.grabExcessHorizontalSpace = true;
			localGd.horizontalAlignment = SWT.FILL;
			// Plain table used only for display. No selection style is requested, and rows are
			// never read back.
			Table localIntTab = new Table(grp, SWT.NONE);
			localIntTab.setHeaderVisible(true);
			localIntTab.setLinesVisible(true);

			// Create a table columns for every located interface
			for (int i = 0; i <= 1; i++) {
				TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
				if (i > 0) {
					// Header text only for i = 1; the name column keeps an empty header.
					tc.setText("   S" + i + "-Client " + i + "   ");
				}
			}

			// Write data to Table
			for (int i = 0; i < tabTextLocalAlarm.length; i++) {
				// One row per alarm text, created in array order, so row i always matches key i.
				TableItem ti = new TableItem(localIntTab, SWT.NONE);
				// Trailing spaces widen the name column when it is packed.
				ti.setText(0, tabTextLocalAlarm[i] + "    ");
				// j runs only as 1. It is the table column, while the key suffix is j-1, so column
				// 1 shows port index 0.
				for (int j = 1; j < 2; j++) {
					// A null map or a missing key writes "unknown" into the cell. A present key is
					// judged by its string value, not parsed as a number.
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + (j-1)) != null) {
						if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + (j-1)).equals("1")) {
							// Status "1" paints the cell pastel green and "2" paints it pastel
							// red, with the text left empty. Any other value writes "unknown".
							ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						}  else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + (j-1)).equals("2")) {
							ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
						} else {
							ti.setText(j, "unknown");
						}
					} else {
						ti.setText(j, "unknown");
					}
				}
			}

			// Columns are packed only after all rows exist, so each width fits its longest text.
			// Packing earlier would size the columns to the headers alone.
			for (int i = 0; i < localIntTab.getColumnCount(); i++) {
				localIntTab.getColumn(i).pack();
			}
			// Layout data is set after packing. The table then fills the group width while keeping
			// the packed column widths.
			localIntTab.setLayoutData(localGd);
			
			
			// Add Group
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			grp = new Group(composite, SWT.NONE);
			// Line group title, reusing the second half of the alarm group title.
			grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
			grp.setLayoutData(gd);
			// Create a table for Line port alarms
			GridLayout lineGl = new GridLayout();
			lineGl.makeColumnsEqualWidth = true;
			lineGl.numColumns = 1;
			lineGl.horizontalSpacing = 5;
			lineGl.verticalSpacing = 5;
			lineGl.marginHeight = 5;
			lineGl.marginWidth = 5;
			grp.setLayout(lineGl);
			GridData lineGd = new GridData();
			lineGd.grabExcessHorizontalSpace = true;
			lineGd.horizontalAlignment = SWT.FILL;
			// Line alarm table. It has the same structure as the client table but two port
			// columns.
			Table lineIntTab = new Table(grp, SWT.NONE);
			lineIntTab.setHeaderVisible(true);
			lineIntTab.setLinesVisible(true);

			// Create a table columns for every located interface
			for (int i = 0; i < 3; i++) {
				TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
				if (i != 0)
					tc.setText("X" + i + " - Line " + i + "    ");
			}

			// Write data to Table
			for (int i = 0; i < tabTextLineAlarm.length; i++) {
				TableItem ti = new TableItem(lineIntTab, SWT.NONE);
				ti.setText(0, tabTextLineAlarm[i] + "    ");
				// Two ports per row. The cache key is the row prefix plus j, for example
				// "...2.3.3.7.1.2.1" for port 1 of the first row.
				for (int j = 0; j < 2; j++) {
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j) != null) {
						// Every row except 7 uses colours: "1" is green, "2" is red, and anything
						// else is "unknown".
						if (i != 7 ) {
							if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("1")) {
								ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
							} else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("2")) {
								ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
							} else {
								ti.setText(j+1, "unknown");
							}
						} else {
							// Row 7 ("Line Active") shows text instead: "1" gives NO, "2" gives
							// YES, and any other value gives "unknown".
							if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("1")) {
								ti.setText(j+1, "NO");
							} else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("2")) {
								ti.setText(j+1, "YES");
							} else {
								ti.setText(j+1, "unknown");
							}
						}
					} else {
						// A null map or a missing key for this port shows "unknown" in the port's
						// column.
						ti.setText(j+1, "unknown");
					}
				}
			}

			for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
				lineIntTab.getColumn(i).pack();
			}
			lineIntTab.setLayoutData(lineGd);
			
			
			// Add Group
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			grp = new Group(composite, SWT.NONE);
			// Title built from two bundle keys. The second is the same key used as the Alarms item
			// caption.
			grp.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
			grp.setLayoutData(gd);
			// Layout for other alarms
			GridLayout othGl = new GridLayout();
			othGl.makeColumnsEqualWidth = false;
			// Four columns hold a name label and a status swatch per alarm, so both fuse alarms
			// share one row.
			othGl.numColumns = 4;
			othGl.horizontalSpacing = 15;
			othGl.verticalSpacing = 5;
			othGl.marginHeight = 5;
			othGl.marginWidth = 5;
			grp.setLayout(othGl);
			
			// Write data to labels
			for (int i = 0; i < tabTextOtherAlarm.length; i++) {
				
				// Each label gets its own GridData, because SWT layout data must not be shared
				// between controls.
				gd = new GridData();
				
				Label lTxt = new Label(grp, SWT.NONE);
				lTxt.setText(tabTextOtherAlarm[i]);
				lTxt.setLayoutData(gd);
				gd = new GridData();
				// A narrow width turns the empty status label into a small coloured swatch.
				gd.widthHint = 17;
				
				Label lInf = new Label(grp, SWT.NONE);
				// Only a present key changes the swatch: "1" makes it green, "2" makes it red, and
				// other values show "unknown". When the key or the map is missing, the label stays
				// empty, unlike the tables, which write "unknown".
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
					if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1")) {
						lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2")) {
						lInf.setBackground(GuiApplicationMain.cPastelLightRed);
					} else {
						lInf.setText("unknown");
					}
				}
				 lInf.setLayoutData(gd);
			}
			
			

			// Adds the Alarms section to the bar. Its position follows the order of the create
			// calls in createModuleDetails.
			ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
			alarmsItem.setText(al.bundle.getString("info.txt83"));
			// ExpandItem does not size itself from its control, so the height is taken from the
			// panel's preferred size once all groups exist. Widgets added later would be clipped
			// unless the height is recomputed.
			alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			alarmsItem.setControl(composite);
	}
	
	
	/**
	 * Creates the Monitoring tab
	 * @param tiModule  TabItem in which data is displayed
	 * @param expandBar ExpandBar on which the tabItem is added
	 * @param device    Selected device
	 * @param slotNo    Slot number for this module
	 */
	private void createMonitoring(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {
		// Same module segment as in createAlarms. It is also copied into a final variable for the
		// counter-reset OID.
		int moduleOid = 50;
		// Meaurement
		// Client
		String[] tabTextMeasureLocalFin = new String[] {
				"Client SFP+ temperature [C]", "Client SFP+ laser bias [mA]",
				"Client SFP+ trasmitted power [dBm]",
				"Client SFP+ received power [dBm]" };
		
		// Client measurement prefixes. Only port index "0" is appended when they are read.
		String[] tabKeysMeasureLocalFin = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.16.1.2.", // temperature
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.32.1.2.", // laser bias
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.40.1.2.", // tx power
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.48.1.2." // rx power
		};
		
		// Line
		String[] tabTextMeasureLineFin = new String[] {
				"XFP or FFI temperature [C]",
				"XFP or FFI trasmitted power [dBm]",
				"XFP or FFI received power [dBm]",
				"XFP or FFI laser wavelength [nm]" };
		
		// Line measurement prefixes, read with port index 0 or 1 appended.
		String[] tabKeysMeasureLineFin = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.208.1.2.", // Temp
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.211.1.2.", //tx power
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.212.1.2.", //rx power
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.227.1.2." // Wavelength
		};
	

			// Panel for the Monitoring section. It holds the Counter group and the Measurement
			// group stacked vertically.
			Composite composite = new Composite(expandBar, SWT.BORDER);
			GridLayout layout = new GridLayout();
			layout.marginBottom = 5;
			layout.marginRight = 5;
			layout.marginTop = 5;
			layout.marginLeft = 5;
			layout.verticalSpacing = 10;
			composite.setLayout(layout);
			
			// Add Group
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			Group grp = new Group(composite, SWT.NONE);
			// The Counter group holds the client counter table, the line counter table and the
			// reset button, one per row.
			grp.setText("Counter");
			grp.setLayoutData(gd);
			
			// Create a table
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
			// Client counter table. Its rows are addressed by index later when the reset updates
			// the display.
			Table localCntTab = new Table(grp, SWT.NONE);
			localCntTab.setHeaderVisible(true);
			localCntTab.setLinesVisible(true);
			
			// Table Columns
			for (int col = 0; col < 2; col++) {
				TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);

				if (col != 0)
					tc.setText("S" + col + " - Client" + col + "      ");
				else
					tc.setText(" Client  ");
			}
			
			// Row order here is the row index used by the reset's display update: row 0 is the
			// count, and rows 1 and 2 are flags.
			final String[] tabTextCounterLocalFin = new String[] {
					"Input counter", "Input counter error",
					"Input counter overload" };
			// Complete keys ending in ".0". They are looked up without an appended index when the
			// table is filled.
			final String[] tabKeysCounterLocalFin = new String[] {
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.2.32.1.2.0", 	// Input counter 
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.2.32.1.3.0", 	// Input counter error
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.2.32.1.4.0" 	// Input counter overload
			};
			
			
			// Table items
			for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
				TableItem ti = new TableItem(localCntTab, SWT.NONE);
				ti.setText(0, tabTextCounterLocalFin[i] + "    ");
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]) != null) {
					// Rows 1 and 2 are flags, coloured green for "1" and red for "2", with
					// "unknown" for any other value. Row 0 falls to the else branch and shows the
					// raw cached string as the count.
					if (i == 1 || i == 2) {
						if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]).equals("1")) {
							ti.setBackground(1, GuiApplicationMain.cPastelLightGreen);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]).equals("2")) {
							ti.setBackground(1, GuiApplicationMain.cPastelLightRed);
						} else {
							ti.setText(1, "unknown");
						}
					} else {
						ti.setText(1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]));
					}
				} else {
					// A null map or a missing key shows "unknown" for the whole row.
					ti.setText(1, "unknown");
				}
			}

			for (int i = 0; i < localCntTab.getColumnCount(); i++) {
				// Set the table column width
				localCntTab.getColumn(i).pack();
			}
			localCntTab.setLayoutData(countGd);

			// Create a new table
			countGd = new GridData();
			countGd.grabExcessHorizontalSpace = true;
			countGd.horizontalAlignment = SWT.FILL;
			// Line counter table, placed below the client table in the same group.
			Table lineCntTab = new Table(grp, SWT.NONE);
			lineCntTab.setHeaderVisible(true);
			lineCntTab.setLinesVisible(true);

			// Table Columns
			for (int col = 0; col < 3; col++) {
				TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);

				if (col != 0) {
					String sNo = "";
					sNo = "X" + col + " - Line" + col;

					tc.setText(sNo + "    ");
				} else
					tc.setText(" Line  ");
			}

			// Six rows in two blocks, the B1 block and the FEC block. Each block is a count
			// followed by its error and overload flags.
			final String[] tabTextCounterLineFin = new String[] {
					"Line B1 error counter", "Counter error",
					"Counter overload", "FEC corrected errors counter",
					"Counter error", "Counter overload" };
			// Prefixes ending in a dot. Port index 0 or 1 is appended, and row j of the table
			// matches key j.
			final String[] tabKeysCounterLineFin = new String[] {
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.3.152.1.2.", //B1 error counter
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.3.152.1.3.", // counter error
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.3.152.1.4.", // Counter overload
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.3.154.1.2.", // FEC corrected error counter
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.3.154.1.3.", // Counter error
					"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.4.3.154.1.4." // Counter overload
			};
			
			for (int i = 0; i < tabTextCounterLineFin.length; i++) {
				// Table Items
				TableItem ti = new TableItem(lineCntTab, SWT.NONE);
				ti.setText(0, tabTextCounterLineFin[i] + "    ");
				// Two ports per row. The value goes into column j+1.
				for (int j = 0; j < 2; j++) {
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
						// Rows 1, 2, 4 and 5 are flags coloured by value. Rows 0 and 3 are counts
						// shown as text: for example, a cached "...50.4.3.154.1.2.1" of "17" shows
						// 17 in the X2 column of the FEC row.
						if (i == 1 || i == 2 || i == 4 || i == 5) {
							if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1")) {
								ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
							} else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2")) {
								ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
							} else {
								ti.setText(j + 1, "unknown");
							}
						} else {
							ti.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
						}
					} else {
						ti.setText(j + 1, "unknown");
					}
				}
			}

			// Column widths are fitted after every row is filled.
			for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
				lineCntTab.getColumn(i).pack();
			}
			lineCntTab.setLayoutData(countGd);
			// A new GridData for the button, since the previous one now belongs to lineCntTab.
			countGd = new GridData();
			countGd.grabExcessHorizontalSpace = true;
			countGd.horizontalAlignment = SWT.FILL;
			
			// Final copies captured by the reset listener and its nested runnables.
			final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
			final String[] tabKeysLineFinal = tabKeysCounterLineFin;
			final int moduleOidFin = moduleOid;
			
			// Button for counter reset
			Button btResetCounter = new Button(grp, SWT.FLAT);
			btResetCounter.setLayoutData(countGd);
			// Same bundle text as the event logged on click, so button caption and log entry
			// match.
			btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
			// In client mode the button follows the logged-in user's edit rights from
			// ClientLoginManager. Otherwise it is enabled only while an administrator is logged
			// in. The state is evaluated once, when the section is built.
			btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			btResetCounter.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {   	
					// Logs the user action first with event code 7, using the tab's current text
					// as the module name.
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+tiModule.getText()+"...", false); 
					//Set data
					final HashMap<String, String> data = new HashMap<String, String>();  
					// Reset counters
					data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".4.259.0", "i2"); 
					// SNMP I/O runs off the UI thread so the GUI stays responsive. The bare OID
					// carries no slot, so the board must be selected first. If either selection or
					// write fails, nothing is shown or logged.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								// A single-entry map sends "i2" to the module's counter-reset OID,
								// which is built without the "slot<N>_" prefix.
								boolean setTest = setter.setSELVEVIODeviceData(data, 2);
								if (setTest) {
									// Widgets may be touched only on the display thread, so the
									// display reset runs through syncExec. The isDisposed check
									// skips it when the display has already been closed.
									if (!GuiDisplay.getDisplayInstance().isDisposed())
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												// Reset local counters display
												for (int i = 0; i < 1; i++) {
													for (int j = 0; j < tabKeysLocalFinal.length; j++) {
														if (j == 0) {
															device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "0");
															localCntTab.getItem((j)).setText((i + 1), "0");
														} else {
															device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "1");
															localCntTab.getItem(j).setBackground((i + 1), GuiApplicationMain.cPastelLightGreen);
														}
													}
												}
												// Reset line counters display
												for (int i = 0; i < 2; i++) {
													for (int j = 0; j < tabKeysLineFinal.length; j++) {
														if (j == 0 || j == 3) {
															device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "0");
															lineCntTab.getItem(j).setText((i + 1), "0");
														} else {
															device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "1");
															lineCntTab.getItem(j).setBackground((i + 1), GuiApplicationMain.cPastelLightGreen);
														}
													}
												}
											}
										});
								}
							}
						}
					});
					// start() returns at once. The listener does not wait for the device, and the
					// display changes only if the write succeeds.
					thread.start();
				}
			});
			
			// Table measurement
			// Group measurement
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			grp = new Group(composite, SWT.NONE);
			// The Measurement group holds the client and line measurement tables stacked in one
			// column.
			grp.setText("Measurement");
			grp.setLayoutData(gd);
			
			// Create a table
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
			localMesGd.horizontalAlignment = SWT.FILL;
			Table localMesTab = new Table(grp, SWT.NONE);
			localMesTab.setHeaderVisible(true);
			localMesTab.setLinesVisible(true);

			// Table Columns
			for (int col = 0; col < 2; col++) {
				TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);

				if (col != 0)
					tc.setText("  S1-Client1   ");
				else
					tc.setText(" Client ");
			}

			// Table items
			for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
				TableItem ti = new TableItem(localMesTab, SWT.NONE);
				ti.setText(0, tabTextMeasureLocalFin[i] + "    ");
				// Only port index 0 is read. The raw value and its full key go to G10DataResolver,
				// and the returned string is shown in blue. A missing key or map shows "unknown"
				// in the default colour.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + "0") != null) {
					ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + "0"), (tabKeysMeasureLocalFin[i] + "0")));
					ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				} else {
					ti.setText(1, "unknown");
				}

			}

			for (int i = 0; i < localMesTab.getColumnCount(); i++) {
				// Set the table column width
				localMesTab.getColumn(i).pack();
			}
			localMesTab.setLayoutData(localMesGd);

			// LINE
			// Create a table for line port measurment
			GridData lineMesGd = new GridData();
			lineMesGd.grabExcessHorizontalSpace = true;
			lineMesGd.horizontalAlignment = SWT.FILL;
			Table lineMesTab = new Table(grp, SWT.NONE);
			lineMesTab.setHeaderVisible(true);
			lineMesTab.setLinesVisible(true);

			// Table Columns
			for (int col = 0; col < 3; col++) {
				// Three columns: " Line port " for names and one column per line port.
				TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);

				if (col != 0) {
					String iName = "";
					iName = "X" + col + " -  Line " + col + "    ";
					tc.setText(iName);
				} else
					tc.setText(" Line port ");
			}

			// Table items
			for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
				TableItem ti = new TableItem(lineMesTab, SWT.NONE);
				ti.setText(0, tabTextMeasureLineFin[i] + "    ");
				// Same lookup as the client table, for ports 0 and 1, with the resolved value
				// placed in column j+1.
				for (int j = 0; j < 2; j++) {
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j) != null) {
						ti.setText(j + 1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j), (tabKeysMeasureLineFin[i] + j)));
						ti.setForeground(j + 1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
					} else {
						ti.setText(j + 1, "unknown");
					}
				}
			}

			for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
				// Set the table column width
				lineMesTab.getColumn(i).pack();
			}
			lineMesTab.setLayoutData(lineMesGd);

			// Second section of the bar, sized from the panel after both groups are filled.
			ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
			monitoringItem.setText(al.bundle.getString("info.txt88"));
			monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			monitoringItem.setControl(composite);
	}
	
	
	/**
	 * Creates the maintenance tab
	 * @param tiModule  TabItem in which data is displayed
	 * @param expandBar ExpandBar on which the tabItem is added
	 * @param device    Selected device
	 * @param slotNo    Slot number for this module
	 */
	private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {	
		// Control
		final String[] tabTextControlLocalFin = new String[] { "Client out loop back" };

		// Prefix for the client loop-back control. The port index is appended both when reading
		// and when writing.
		final String[] tabKeysControlLocalFin = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.2.16.1.2.", // loop back
		};

		// Row 0 is line loop back and row 1 is FFI-VLH reset. The button arrays below depend on
		// this order.
		final String[] tabTextControlLineFin = new String[] { "Line Out loop back", "FFI-VLH Reset" };
		// Prefixes aligned with tabTextControlLineFin, each getting port index 0 or 1.
		final String[] tabKeysControlLineFin = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.3.66.1.2.", // Loop back
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.3.216.1.2." // FFI-VLH reset
		};

		// Labels for the "Other controls" group, index-aligned with tabKeysControlOthFin.
		final String[] tabTextControlOthFin = new String[] { "Module cold reset",
				"Module warm reset", "Green leds test", "Red leds test", "Leds off" };
		
		// Complete OIDs. Positions 0 and 1 are the cold and warm reset entries that also trigger
		// setActive10GSWMemoryBank, so reordering changes which buttons do that.
		final String[] tabKeysControlOthFin = new String[] {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.5.2.0", // Cold reset
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.5.3.0", // Warm reset
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.192.1.0", // Green led test
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.192.2.0", // Red led test
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.192.3.0" }; // Led off
			// Panel for the maintenance section. It holds the Client ports, Line port and Other
			// controls groups.
			Composite composite = new Composite(expandBar, SWT.BORDER);
			GridLayout layout = new GridLayout();
			layout.marginBottom = 5;
			layout.marginRight = 5;
			layout.marginTop = 5;
			layout.marginLeft = 5;
			layout.verticalSpacing = 10;
			composite.setLayout(layout);
			
			
			// Local
			// Add Group
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			Group grp = new Group(composite, SWT.NONE);
			grp.setText("Client ports");
			grp.setLayoutData(gd);

			// Create a table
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
			Table localContTab = new Table(grp, SWT.NONE);
			localContTab.setHeaderVisible(true);
			localContTab.setLinesVisible(true);

			// Table Columns
			for (int col = 0; col < 2; col++) {
				TableColumn tc = new TableColumn(localContTab, SWT.CENTER);

				if (col != 0)
					tc.setText("   S" + col + " - Client " + col + "    ");
				else
					tc.setText("  ");
			}
			
			// Buton local
			final Button btLocAccLoopBack[] = new Button[1];

			// Local Control Items
			for (int i = 0; i < tabTextControlLocalFin.length; i++) {
				// One row for the loop-back control of the client port.
				TableItem ti = new TableItem(localContTab, SWT.NONE);
				ti.setText(0, tabTextControlLocalFin[i] + "    ");
				for (int j = 0; j < 1; j++) {
					// A checkbox is placed only when the cached value exists, and it starts
					// checked for "2". Otherwise the button slot stays null, and Apply skips it.
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null) {
						// Table editor for loop back checkbox
						TableEditor editor = new TableEditor(localContTab);
						
						// check boxes for local control items
						btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
						btLocAccLoopBack[j].pack();
						// Stores the checkbox's full cache key under "oid" on the widget.
						btLocAccLoopBack[j].setData("oid", tabKeysControlLocalFin[i] + j);
						// Packing first gives the checkbox its natural size. minimumWidth then
						// stops the editor from squeezing it below that.
						editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						// Places the checkbox over row ti, column j+1, the port column.
						editor.setEditor(btLocAccLoopBack[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")) {
							btLocAccLoopBack[j].setSelection(true);
						}

					} else {
						ti.setText(j, "unknown");
					}
				}
			}

			for (int i = 0; i < localContTab.getColumnCount(); i++) {
				// Set the table column width
				localContTab.getColumn(i).pack();
			}
			localContTab.setLayoutData(controlGd);

			controlGd = new GridData();
			controlGd.grabExcessHorizontalSpace = true;
			controlGd.horizontalAlignment = SWT.FILL;
			
			// Apply button for the client loop-back state. It is placed in the group below the
			// table.
			Button btApLocCnt = new Button(grp, SWT.FLAT);
			btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
			btApLocCnt.setLayoutData(controlGd);
			btApLocCnt.pack();
			btApLocCnt.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The tab text is read on the UI thread when clicked and reused in all log
					// messages for this action.
					String tiModuleString = tiModule.getText();

					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " ["+al.bundle.getString("msg.txt12")+" - " + tiModuleString+ "]", false);
					final HashMap<String, String> data = new HashMap<String, String>();

					// Builds one entry per existing checkbox. The key is the bare OID (text after
					// the first "_") plus the port index, and the value is "i2" when checked or
					// "i1" when not. Slot 3 therefore sends
					// ".1.3.6.1.4.1.<entOid>.50.6.2.16.1.2.0".
					for (int i = 0; i < 1; i++) {
						if (btLocAccLoopBack[i] == null)
							continue;
						if (btLocAccLoopBack[i].getSelection())
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i2");
						else
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i1");
					}

					// Background writer. It selects the board and then sends the collected
					// entries.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								boolean setTest = true;
								boolean setTestOne = true;
								// OK - > loop through data arrayList and set SNMP data
								Object[] keySet = data.keySet().toArray();
								// Each key is sent in its own single-entry map, and the loop stops
								// at the first failure, so earlier keys may already be applied.
								// After a success the cache gets the value without its one-letter
								// tag: "i2" is stored as "2", the value that checks the box on the
								// next rebuild.
								for (int i = 0; i < keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data.get(keySet[i]));
									setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									} else {
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
										setTest = true;
									}
								}

								// Final copy so the UI runnable can read the outcome. Event 8
								// follows full success and event 9 any failed write.
								final boolean setTestFinal = setTest;
								if (!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if (setTestFinal)
												EventManager.getEventManager().deviceEvent(device, 8,
														al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt40")+ " [" +
																al.bundle.getString("msg.txt12") + " - " +
																tiModuleString + "]", false);
											else
												EventManager.getEventManager().deviceEvent(device, 9,
														al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41")+ " [" +
																al.bundle.getString("msg.txt12") + " - " +
																tiModuleString + "]", false);
										}
									});
							} else if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									// Reached when board selection fails. It is logged with the
									// same failure event as a failed write.
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41")+ " [" +
														al.bundle.getString("msg.txt12") + " - " +
														tiModuleString + "]", false);
									}
								});
						}
					});
					// The writer starts here and the listener continues without waiting for its
					// result.
					thread.start();
					
					// Runs on the UI thread right after the writer starts, without waiting for it.
					// It gets the shell, device, slot, the "_LOC" tag and the client checkbox
					// array.
					new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", btLocAccLoopBack);
				}
			});
			// Same enablement rule as the counter reset, evaluated once at build time.
			btApLocCnt.setEnabled(al.nmpClientMode == true ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			
			
			// Line
			// Add Group
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			grp = new Group(composite, SWT.NONE);
			grp.setText("Line port");
			grp.setLayoutData(gd);

			// Create a table
			controlGl = new GridLayout();
			controlGl.makeColumnsEqualWidth = true;
			// Four equal columns. The table and the Apply button each span all four.
			controlGl.numColumns = 4;
			controlGl.horizontalSpacing = 5;
			controlGl.verticalSpacing = 5;
			controlGl.marginHeight = 5;
			controlGl.marginWidth = 5;
			grp.setLayout(controlGl);
			controlGd = new GridData();
			controlGd.horizontalSpan = 4;
			controlGd.grabExcessHorizontalSpace = true;
			controlGd.horizontalAlignment = SWT.FILL;
			Table lineContTab = new Table(grp, SWT.NONE);
			lineContTab.setHeaderVisible(true);
			lineContTab.setLinesVisible(true);
			
			// Table Columns
			for (int col = 0; col < 3; col++) {
				TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);

				if (col != 0)
					tc.setText("X" + col + " - Line " + col + "    ");
				else
					tc.setText("  ");
			}
			
			// Buttons for buttonBanks for line ports
			final Button btLinLoop[] = new Button[2];
			// Index j of btLinLoop and btLinVLHReset is the checkbox of port j. An entry stays
			// null when that port's key was absent at build time.
			final Button btLinVLHReset[] = new Button[2];
		
			// Line ports
			for (int i = 0; i < tabTextControlLineFin.length; i++) {
				TableItem ti = new TableItem(lineContTab, SWT.NONE);
				ti.setText(0, tabTextControlLineFin[i] + "    ");
				// Two ports per row, each checked against the row prefix plus j.
				for (int j = 0; j < 2; j++) {
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
						// Row 0 places loop-back checkboxes and row 1 places FFI-VLH reset
						// checkboxes. Both start checked when the cached value is "2", and each
						// stores its full key under "oid".
						if (i == 0) {
							// Loop back checkbox
							TableEditor editor = new TableEditor(lineContTab);
							btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
							btLinLoop[j].pack();
							btLinLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
							editor.minimumWidth = btLinLoop[j].getSize().x;
							editor.horizontalAlignment = SWT.CENTER;
							editor.setEditor(btLinLoop[j], ti, j + 1);
							if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
								btLinLoop[j].setSelection(true);
														
						} else if (i == 1) {
							// FFI-VLH reset checkbox
							TableEditor editor = new TableEditor(lineContTab);
							btLinVLHReset[j] = new Button(lineContTab, SWT.CHECK);
							btLinVLHReset[j].pack();
							btLinVLHReset[j].setData("oid", tabKeysControlLineFin[i] + j);
							editor.minimumWidth = btLinVLHReset[j].getSize().x;
							editor.horizontalAlignment = SWT.CENTER;
							editor.setEditor(btLinVLHReset[j], ti, j + 1);
							if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
								btLinVLHReset[j].setSelection(true);
						}				

						
					} else {
						// The port column shows "unknown" when the key is missing, and no checkbox
						// is created there.
						ti.setText((j + 1), "unknown");
					}
				}
			}

			for (int i = 0; i < lineContTab.getColumnCount(); i++) {
				// Set the table column width
				lineContTab.getColumn(i).pack();
			}
			lineContTab.setLayoutData(controlGd);

			// Submit button
			controlGd = new GridData();
			controlGd.grabExcessHorizontalSpace = true;
			controlGd.horizontalAlignment = SWT.FILL;
			controlGd.horizontalSpan = 4;

			// Apply button for both line controls of both ports.
			Button btApLinCnt = new Button(grp, SWT.FLAT);
			btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
			btApLinCnt.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String tiModuleString = tiModule.getText();

					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " ["+al.bundle.getString("msg.txt11")+" - " + tiModuleString+ "]", false);
					final HashMap<String, String> data = new HashMap<String, String>();

					// For each port, each existing checkbox adds an entry. Key 0 is loop back and
					// key 1 is VLH reset, each with the port index appended. Port 1 with loop back
					// checked and reset unchecked gives "...50.6.3.66.1.2.1" = "i2" and
					// "...50.6.3.216.1.2.1" = "i1".
					for (int i = 0; i < 2; i++) {
						if (btLinLoop[i] != null) {
							if (btLinLoop[i].getSelection())
								data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
							else
								data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
						}
						if (btLinVLHReset[i] != null) {
							if (btLinVLHReset[i].getSelection())
								data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + i, "i2");
							else
								data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + i, "i1");
						}
					}

					// Same write pattern as the client Apply: board selection, one key per
					// request, stop at the first failure, then the tag-stripped value is cached.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								boolean setTest = true;
								boolean setTestOne = true;
								// OK - > loop through data arrayList and set SNMP data
								Object[] keySet = data.keySet().toArray();
								for (int i = 0; i < keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data.get(keySet[i]));
									setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									} else {
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
										setTest = true;
									}
								}

								// Outcome passed to the UI thread as event 8 or 9 with the
								// line-port label.
								final boolean setTestFinal = setTest;
								if (!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if (setTestFinal)
												EventManager.getEventManager().deviceEvent(device, 8,
														al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt40")+ " [" +
																al.bundle.getString("msg.txt11") + " - " +
																tiModuleString + "]", false);
											else
												EventManager.getEventManager().deviceEvent(device, 9,
														al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41")+ " [" +
																al.bundle.getString("msg.txt11") + " - " +
																tiModuleString + "]", false);
										}
									});
							} else if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41")+ " [" +
														al.bundle.getString("msg.txt11") + " - " +
														tiModule.getText() + "]", false);
									}
								});
						}
					});
					thread.start();
					
					// Joins the arrays for the timer. Positions 0 and 1 are the loop-back boxes of
					// ports 0 and 1, and positions 2 and 3 are the reset boxes. Null entries are
					// passed through as they are.
					Button loopButtons[] = new Button[btLinLoop.length + btLinVLHReset.length];
					for (int xx=0;xx<btLinLoop.length;xx++)
						loopButtons[xx] = btLinLoop[xx];
					for (int xx=btLinLoop.length;xx<btLinLoop.length+btLinVLHReset.length;xx++)
						loopButtons[xx] = btLinVLHReset[xx-btLinLoop.length];
					
					// Same timer call as for the client ports, with the "_LIN" tag and the
					// four-button array.
					new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
					
				}
			});
			btApLinCnt.setLayoutData(controlGd);
			// Enablement is evaluated once, after the listener is attached.
			btApLinCnt.setEnabled(al.nmpClientMode == true ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());


			// Others
			// Add Group
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			grp = new Group(composite, SWT.NONE);
			grp.setText("Other controls");
			grp.setLayoutData(gd);

			// Layout for other controls
			controlGl = new GridLayout();
			controlGl.makeColumnsEqualWidth = false;
			// Six uneven columns. Each control uses a label and an Apply button, so three controls
			// fit per row.
			controlGl.numColumns = 6;
			controlGl.horizontalSpacing = 15;
			controlGl.verticalSpacing = 5;
			controlGl.marginHeight = 5;
			controlGl.marginWidth = 5;
			grp.setLayout(controlGl);

			// Final aliases captured by the per-button listeners.
			final String[] tabTextOthFinal = tabTextControlOthFin;
			final String[] tabKeyOthFinal = tabKeysControlOthFin;
			
			final Button btOthContTab[] = new Button[tabTextControlOthFin.length - 1];

			// Other Control Items
			for (int i = 0; i < tabTextControlOthFin.length - 1; i++) {
				// Final copy of the loop index, so each listener keeps the position of its own
				// control.
				final int j = i;
				
				controlGd = new GridData();
				Label l = new Label(grp, SWT.NONE);
				l.setText(tabTextControlOthFin[i]);
				l.setLayoutData(controlGd);

				// Apply button for this control
				controlGd = new GridData();
				btOthContTab[i] = new Button(grp, SWT.PUSH);
				btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
				btOthContTab[i].setLayoutData(controlGd);
				// Each button gets the same rights check as the other Apply buttons.
				btOthContTab[i].setEnabled(al.nmpClientMode == true ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
				btOthContTab[i].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						String tiModuleString = tiModule.getText();

						// The user event names the control, for example "Green leds test - "
						// followed by the tab text.
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[j] + " - " +  tiModuleString+ "...", false);
						final HashMap<String, String> data = new HashMap<String, String>();
						// Sends "i2" to the control's complete OID, with the slot prefix removed
						// and no index appended. Position 2, for example, writes
						// ".1.3.6.1.4.1.<entOid>.50.6.1.192.1.0".
						data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
						Thread thread = new Thread(new Runnable() {
							public void run() {
								DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
								boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
								if (test) {
									// The write result is not checked, and the cache is not
									// updated. No success or failure event follows the write
									// itself.
									setter.setSELVEVIODeviceData(data, 2);
									// Set the active memory bank after a module reset
									if (j == 0 || j == 1) {
										setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 50);
									}
								} else if (!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// Reached only when board selection fails. The failure
											// event names the control and the module.
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37")+ " " +
															al.bundle.getString("msg.txt41")+"[" +
															tabTextOthFinal[j] + " - " +  tiModuleString + "]", false);
									}
								});
							}
						});
						thread.start();
					}
				});
			}
			
			
			// Third section, captioned from the bundle and sized from the finished panel.
			ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
			controlItem.setText(al.bundle.getString("info.txt1159"));
			controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			controlItem.setControl(composite);
	}
	
	/**
	 * Creates the configuration tab
	 * @param tiModule  TabItem in which data is displayed
	 * @param expandBar ExpandBar on which the tabItem is added
	 * @param device    Selected device
	 * @param slotNo    Slot number for this module
	 */
	private void createConfiguration(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {
			// Config Client
			final String[] tabTextConfigClientFin = new String[] { "Laser auto shutdown" }; 
			// Prefix of the client laser auto shutdown value. Port index 0 is appended, and bit 0
			// holds the setting.
			final String[] tabKeysConfigClientFin = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.1.1.1.3." };
	
			// Row order of the client startup table. The fill loop and the Apply loop both
			// dispatch on these positions.
			final String[] tabTextStartClientFin = new String[] { "Port label", "Client Port Out of Service", "XFP OFF", "Protocol", "SONET(check) / SDH(uncheck) mode" }; 															
			// Positions 1 and 2 (Out of Service and XFP OFF) share one key and differ only by bit,
			// bits 2 and 4 of the same value. Both checkboxes therefore edit a single device
			// value.
			final String[] tabKeysStartClientFin = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.3.1.1.3.", //Port label
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.1.1.3.",//OOS
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.1.1.3.", // XFP OFF
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.1.1.4.", // Protocol
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.1.1.6." //SONET
			};
	
			final String[] tabTextStartLineFin = new String[] { "Line 1 port label", "Line 1 Out Of Service", "Line 1 XFP Off", "Line 1 SBS Suppression Tone" ,
			"Line 1 Laser outupt power [3 - 5]", "Line 1 ITU Channel",
			"Line 2 port label", "Line 2 Out Of Service", "Line 2 XFP Off", "Line 2 SBS Suppression Tone" ,
			"Line 2 Laser outupt power [3 - 5]", "Line 2 ITU Channel"
			}; 															
			final String[] tabKeysStartLineFin = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.3.2.1.3.0", //Port label
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.2.0",//OOS
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.3.1.3.0", // XFP OFF
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.3.1.3.0", // SBS suppression
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.4.1.6.0", // Laser out power
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.4.1.7.0", // ITU channel
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.3.2.1.3.1", //Port label
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.6.0", //OOS
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.3.1.3.1", // XFP OFF
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.3.1.3.1", // SBS suppression
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.4.1.6.1", // Laser out power
			"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.4.1.7.1", // ITU channel
			};
		
			// Two combos backed by the same OID.
			final String[] startOtherTxt = new String[] { "DCC Mode",  "Module Mode" };
			// DCC Mode uses bits 6 to 8 and Module Mode bits 2 to 4 of this single value.
			final String[] startOtherKeys = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.4.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.4.1.2.0" // Module mode
			};
			// Panel for the configuration section: the Cais/Csf group, the Startup group and a
			// final Apply button.
			Composite composite = new Composite(expandBar, SWT.BORDER);
			GridLayout layout = new GridLayout();
			layout.marginBottom = 5;
			layout.marginRight = 5;
			layout.marginTop = 5;
			layout.marginLeft = 5;
			layout.verticalSpacing = 10;
			composite.setLayout(layout);
	
			// Cais/Csf group
			// Add Group
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			Group grp = new Group(composite, SWT.NONE);
			grp.setText("Cais/Csf");
			grp.setLayoutData(gd);
			// FillLayout lets the single table fill the group.
			grp.setLayout(new FillLayout());
	
			// Table
			Table configCaisCsfTab = new Table(grp, SWT.NONE);
			configCaisCsfTab.setHeaderVisible(true);
			configCaisCsfTab.setLinesVisible(true);
	
			// Table Columns
			for (int col = 0; col < 2; col++) {
				TableColumn tc = new TableColumn(configCaisCsfTab, SWT.CENTER);

				if (col != 0)
					tc.setText("S" + col + " - Client " + col + "    ");
			}
	
			// Laser Auto shutdown for local ports
			final Button btLaserShutdonw[] = new Button[1];
			// One row for laser auto shutdown, shared by the loop below.
			TableItem ti = new TableItem(configCaisCsfTab, SWT.NONE);
			ti.setText(0, tabTextConfigClientFin[0] + "    ");
			
			// The checkbox is always created, whether or not data is cached, so Apply can read it
			// without a null check.
			for (int i = 0; i < 1; i++) {
				// Table editor for checkbox
				TableEditor editor = new TableEditor(configCaisCsfTab);
	
				// check boxes
				btLaserShutdonw[i] = new Button(configCaisCsfTab, SWT.CHECK);
				btLaserShutdonw[i].pack();
				editor.minimumWidth = btLaserShutdonw[i].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btLaserShutdonw[i], ti, i + 1);
				
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0] + i) != null) {
					// The box is checked when bit 0 of the cached value, read with get10GBit, is
					// 1. With no cached value it stays unchecked.
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0] + i), 0) == 1)
						btLaserShutdonw[i].setSelection(true);
				}
			}
	
			for (int i = 0; i < configCaisCsfTab.getColumnCount(); i++) {
				// Set the table column width
				configCaisCsfTab.getColumn(i).pack();
			}
			
			// Groups
			// Config Startup
			// Add Group
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			// The Startup group holds the client table, the nested Line port group and the nested
			// Other group.
			grp = new Group(composite, SWT.NONE);
			grp.setText("Startup");
			grp.setLayoutData(gd);
			// Create a table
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
			configGd.horizontalAlignment = SWT.FILL;
			Table configStartLocalTab = new Table(grp, SWT.NONE);
			configStartLocalTab.setHeaderVisible(true);
			configStartLocalTab.setLinesVisible(true);
	
			// Table Columns
			for (int col = 0; col < 2; col++) {
				// Columns: "Client ports" for names and "S1 - Client 1" for port 0.
				TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);

				if (col != 0)
					tc.setText("      S" + col + " - Client " + col + "       ");
				else
					tc.setText("    Client ports    ");
			}
			
			// Table editor items
			final Text label[] = new Text[1];
			// One-element arrays keep each editor control for the Apply listener. Index 0 is the
			// only client port.
			final Button btOos[] = new Button[1];
			final Button btSfpOff[] = new Button[1];
			final CCombo cbProtocol[] = new CCombo[1];
			final Button btSonet[] = new Button[1];

			// Items for startup
			// Local startup
			for (int i = 0; i < tabTextStartClientFin.length; i++) {
				// One row per startup item. Row i decides which editor control goes into its port
				// cell.
				ti = new TableItem(configStartLocalTab, SWT.NONE);
				ti.setText(0, tabTextStartClientFin[i] + "    ");
				for (int j = 0; j < 1; j++) {
					if (i == 0) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						// Row 0 uses a Text editor that stretches over the whole cell.
						editor.grabHorizontal = true;
						label[j] = new Text(configStartLocalTab, SWT.NONE);
						// Port labels are limited to 16 characters. Text typed past that is
						// rejected.
						label[j].setTextLimit(16);
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(label[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP() != null
								&& device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
							label[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
						}
					} else if (i == 1) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btOos[j] = new Button(configStartLocalTab, SWT.CHECK);
						btOos[j].pack();
						editor.minimumWidth = btOos[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btOos[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP() != null
								&& device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
							// Out of Service reflects bit 2 of the shared key.
							if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2) == 1)
								btOos[j].setSelection(true);
						}
					} else if (i == 2) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btSfpOff[j] = new Button(configStartLocalTab, SWT.CHECK);
						btSfpOff[j].pack();
						editor.minimumWidth = btSfpOff[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btSfpOff[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP() != null
								&& device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
							// XFP OFF reflects bit 4 of the same key as Out of Service.
							if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4) == 1)
								btSfpOff[j].setSelection(true);
						}
					} else if (i == 3) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						// Read-only CCombo with the protocol choices 10GBE (index 0) and OC192
						// (index 1).
						cbProtocol[j] = new CCombo(configStartLocalTab, SWT.READ_ONLY);
						cbProtocol[j].setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));
						cbProtocol[j].add("10GBE");
						cbProtocol[j].add("OC192");
						editor.grabHorizontal = true;
						editor.setEditor(cbProtocol[j], ti, j + 1);
						
						if (device.getDeviceHashMapDataSNMP() != null
								&& device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
							// Value "7" shows 10GBE, "8" shows OC192, and any other value falls
							// back to 10GBE. On a read-only CCombo, setText selects the matching
							// entry, so Apply later sees index 0 or 1. With no cached value the
							// combo stays empty.
							if (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j).equals("7"))
								cbProtocol[j].setText("10GBE");
							else if ((device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j)).equals("8"))
								cbProtocol[j].setText("OC192");
							else
								cbProtocol[j].setText("10GBE");
						}
					} else if (i == 4) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btSonet[j] = new Button(configStartLocalTab, SWT.CHECK);
						btSonet[j].pack();
						editor.minimumWidth = btSonet[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btSonet[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP() != null
								&& device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
							// SONET mode is checked when bit 8 is 1 and unchecked for SDH.
							if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8) == 1)
								btSonet[j].setSelection(true);
						}
					}
				}
			}
	
			for (int i = 0; i < configStartLocalTab.getColumnCount(); i++) {
				// Set the table column width
				configStartLocalTab.getColumn(i).pack();
			}
			configStartLocalTab.setLayoutData(configGd);
	
			// Group line config
			// Add Group
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = SWT.FILL;
			// The Line port group is nested inside the Startup group, under the client table.
			Group lineGrp = new Group(grp, SWT.NONE);
			lineGrp.setText("Line port");
			lineGrp.setLayoutData(gd);
			GridLayout lineStartGl = new GridLayout();
			// Four uneven columns. Each item is a label plus a control, so two items share a row.
			lineStartGl.numColumns = 4;
			lineStartGl.makeColumnsEqualWidth = false;
			lineStartGl.horizontalSpacing = 15;
			lineStartGl.verticalSpacing = 5;
			lineStartGl.marginHeight = 5;
			lineStartGl.marginWidth = 5;
			lineGrp.setLayout(lineStartGl);

			
			// Table editor items
			final Text txtLinStart[] = new Text[2];
			final Button btLinStartOos[] = new Button[2];
			final Button btLinStartXfpOff[] = new Button[2];
			final Button btLinStartSbs[] = new Button[2];
			final Spinner spLinStart[] = new Spinner[2];
			final Combo cbItuChannelLineStart[] = new Combo[2];
			
			// Items for line startup
			for (int i = 0; i < tabTextStartLineFin.length; i++) {
				// Each row picks its array slot by integer division. i/6 gives 0 or 1 for i = 0 or
				// 6, i/7 does the same for 1 or 7, and so on up to i/11 for 5 or 11.
				GridData linStartGd = new GridData();
				Label l = new Label(lineGrp, SWT.NONE);
				l.setText(tabTextStartLineFin[i]);
				l.setLayoutData(linStartGd);
				linStartGd = new GridData();
				if (i == 0 || i == 6) { // Port label
					linStartGd.widthHint = 100; 
					// Line port label field, 100 pixels wide, filled from the cached text if
					// present.
					txtLinStart[i/6] = new Text(lineGrp, SWT.BORDER);
					txtLinStart[i/6].setLayoutData(linStartGd);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
						txtLinStart[i/6].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
					}
				} else if (i == 1 || i == 7) { // Out Of Service
					btLinStartOos[i/7] = new Button(lineGrp, SWT.CHECK);
					btLinStartOos[i/7].setLayoutData(linStartGd);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
						// Out of Service reflects bit 6 of the line's key.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6) == 1)
							btLinStartOos[i/7].setSelection(true);
					}
				} else if (i == 2 || i == 8) { // Xfp of
					btLinStartXfpOff[i/8] = new Button(lineGrp, SWT.CHECK);
					btLinStartXfpOff[i/8].setLayoutData(linStartGd);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
						// XFP Off reflects bit 10, on the key it shares with SBS.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10) == 1)
							btLinStartXfpOff[i/8].setSelection(true);
					}
				} else if (i == 3 || i == 9) { // SBS supression
					btLinStartSbs[i/9] = new Button(lineGrp, SWT.CHECK);
					btLinStartSbs[i/9].setLayoutData(linStartGd);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
						// SBS Suppression Tone reflects bit 14 of the same shared key.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 14) == 1)
							btLinStartSbs[i/9].setSelection(true);
					}
				} else if (i == 4 || i == 10) {// Laser out power
					linStartGd.widthHint = 70;
					spLinStart[i/10] = new Spinner(lineGrp, SWT.BORDER);
					spLinStart[i/10].setLayoutData(linStartGd);
					// One decimal digit and a range of 30 to 50 show 3.0 to 5.0, matching the "[3
					// - 5]" in the label. 30 is shown when nothing is cached.
					spLinStart[i/10].setDigits(1);
					spLinStart[i/10].setMinimum(30);
					spLinStart[i/10].setMaximum(50);
					spLinStart[i/10].setIncrement(1);
					spLinStart[i/10].setSelection(30);
					spLinStart[i/10].setLayoutData(linStartGd);
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {						
						try {
							// Converts the device value to spinner units by subtracting 188 and
							// adding 30, so a cached 198 becomes 40 and is shown as 4.0. SWT's
							// Spinner clamps values outside 30 to 50, and a non-numeric value
							// falls back to 30.
							int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i])); //Exp 188
							val -= 188;
							int newVal = 30 + val;
							spLinStart[i/10].setSelection(newVal);
						} catch (Exception ee) {
							spLinStart[i/8].setSelection(30);
						}
					}
				} else if (i == 5 || i == 11) { // ITU Channel Select
					// Read-only combo over the 93 channel labels.
					cbItuChannelLineStart[i/11] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
					cbItuChannelLineStart[i/11].setItems(items);
					cbItuChannelLineStart[i/11].setLayoutData(linStartGd);
					// Enable only for tunable line modules
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.7.1.2.1.2." + (i/9)) && 
							(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.7.1.2.1.2." + (i/9)).indexOf("TLH") != -1 || 
									device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.7.1.2.1.2." + (i/9)) .indexOf("tlh") != -1 ||
									device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.7.1.2.1.2." + (i/9)) .indexOf("Tunable") != -1 ||
									device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.7.1.2.1.2." + (i/9)) .indexOf("tunable") != -1)) {
						// Enabled only when the cached text at ".50.7.1.2.1.2." plus the line
						// index contains "TLH", "tlh", "Tunable" or "tunable". i/9 gives 0 for i =
						// 5 and 1 for i = 11. Otherwise the combo is disabled, and Apply sends no
						// channel for that line.
						cbItuChannelLineStart[i/11].setEnabled(true);
					} else {
						cbItuChannelLineStart[i/11].setEnabled(false);
					}
					
					if (cbItuChannelLineStart[i/11].isEnabled() && device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
						try {
							// Cached channel n selects index n-1, so 1 selects "C15.00". SWT Combo
							// ignores indexes out of range, a non-numeric value selects index 0,
							// and a disabled combo gets no selection.
							int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
							cbItuChannelLineStart[i/11].select(selection-1);
						} catch (Exception ee) {
							cbItuChannelLineStart[i/11].select(0);
						}
					}					
				}
			}
			
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText("Automatic line switch");
			l.setLayoutData(new GridData());
			// Automatic line switch has no TableEditor. It sits in the Line port grid, filling the
			// next two cells.
			Button btAutoLineSwitch = new Button(lineGrp, SWT.CHECK);
			btAutoLineSwitch.setLayoutData(new GridData());
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.6.0") != null) {
				// Checked when bit 4 of ".50.10.2.2.6.0" is 1.
				if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.6.0"), 4) == 1) {
					btAutoLineSwitch.setSelection(true);
				}
			}
			
			//Active line
			l = new Label(lineGrp, SWT.NONE);
			l.setText("Active Line (1/uncheck - 2/check)");
			l.setLayoutData(new GridData());
			Button btActiveLine = new Button(lineGrp, SWT.CHECK);
			btActiveLine.setLayoutData(new GridData());
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.7.0") != null) {
				if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.7.0"), 0) == 1) {
					btActiveLine.setSelection(true);
				}
			}
			
			// Add Group
			configGd = new GridData();
			configGd.grabExcessHorizontalSpace = true;
			configGd.horizontalAlignment = SWT.FILL;
			// The Other group, with DCC and Module mode, closes the Startup group.
			Group otherGrp = new Group(grp, SWT.NONE);
			otherGrp.setText("Other");
			otherGrp.setLayoutData(configGd);
			GridLayout othStartGl = new GridLayout();
			// Two columns: a label and its combo per row.
			othStartGl.numColumns = 2;
			othStartGl.makeColumnsEqualWidth = false;
			othStartGl.horizontalSpacing = 15;
			othStartGl.verticalSpacing = 5;
			othStartGl.marginHeight = 5;
			othStartGl.marginWidth = 5;
			otherGrp.setLayout(othStartGl);
			
			// One combo per entry of startOtherTxt, read back by index in the Apply listener.
			final Combo cbOtherStart[] = new Combo[startOtherTxt.length]; 
			for (int i = 0; i < startOtherTxt.length; i++) {
				GridData startGd = new GridData();
				l = new Label(otherGrp, SWT.NONE);
				l.setText(startOtherTxt[i]);
				l.setLayoutData(startGd);
				startGd = new GridData();
				cbOtherStart[i] = new Combo(otherGrp, SWT.READ_ONLY | SWT.BORDER);				
				if (i == 0) {
					cbOtherStart[i].add("No DCC");
					cbOtherStart[i].add("Terminal line 1");
					cbOtherStart[i].add("Terminal line 2");
					cbOtherStart[i].add("Terminal line 1&2");
					
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0) {
							cbOtherStart[i].select(0);
						} else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 0 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0) {
							cbOtherStart[i].select(1);
						} else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 0 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0) {
							cbOtherStart[i].select(2);
						} else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6) == 1 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 7) == 1 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 8) == 0) {
							cbOtherStart[i].select(3);
						}
					}
					
				} else if (i == 1) {
					cbOtherStart[i].add("Dual - unprotected");
					cbOtherStart[i].add("Single - line protected");
					cbOtherStart[i].add("Single - regenerator");
					
					if (device.getDeviceHashMapDataSNMP() != null
							&& device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])) {
						// Module mode is decoded from bits 2, 3 and 4. None set gives Dual, only
						// bit 2 gives line protected, and only bit 3 gives regenerator. Other
						// patterns leave no selection.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2) == 0 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 3) == 0 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 4) == 0) {
							cbOtherStart[i].select(0);
						} else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2) == 1 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 3) == 0 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 4) == 0) {
							cbOtherStart[i].select(1);
						} else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2) == 0 &&
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 3) == 1 && 
								DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 4) == 0) {
							cbOtherStart[i].select(2);
						}
					}
				}
				cbOtherStart[i].setLayoutData(startGd);
			}
			
			
			
			//Apply button
			configGd = new GridData();
			configGd.grabExcessHorizontalSpace = true;
			configGd.horizontalAlignment = SWT.FILL;
			// The Apply button sits directly in the panel, below both groups, and covers every
			// setting in this section.
			Button btApLocStart = new Button(composite, SWT.FLAT);
			btApLocStart.setText(al.bundle.getString("global.buttonApply"));
			btApLocStart.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Asks for confirmation first. Answering No returns before anything is logged
					// or written.
					boolean response = MessageDialog.openQuestion(
		    				composite.getShell(), 
		    				tiModule.getText(), 
		    				al.bundle.getString("msp3000ModuleConfigConfirmation")
		    				);
		    		
		    		if (!response)
		    			return;
					boolean coldResetRequired = true;
					
					String tiModuleString = tiModule.getText();
					// Logs the start of the configuration change with event code 7.
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" +  al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]" , false);

					final HashMap<String, String> data = new HashMap<String, String>(); // For Client ports
					// data collects client-port writes only for keys that are already cached. The
					// label text is tagged "s", and the bit fields and protocol are tagged "u".
					for (int i = 0; i < tabKeysStartClientFin.length; i++) {
						for (int j = 0; j < 1; j++) {
							if (i == 0) {
								// Port label
								if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i] + j))
									data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "s" +  label[j].getText());
							} else if (i == 1) {
								// Out Of Service
								if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i] + j)) {
									// Out of Service and XFP Off share one key, and each step
									// writes its new value to the cache at once. The XFP Off step
									// then starts from a value that already carries the OOS bit,
									// and its data.put replaces the earlier entry for that OID, so
									// one write carries both bits.
									if (btOos[j].getSelection()) {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2 , 1);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
									} else {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2 , 0);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
									}									
								}
							} else if (i == 2) {
								// XFP Off
								if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i] + j)) {
									if (btSfpOff[j].getSelection()) {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4 , 1);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
									} else {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4 , 0);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
									}
								}
							} else if (i == 3) {
								// Protocol
								if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i] + j)) {
									// Protocol index 0 is sent as "u7" and index 1 as "u8", the
									// values the fill code maps back to the names. With no
									// selection, no entry is added.
									if (cbProtocol[j].getSelectionIndex() == 0) {
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u7");
									} else if (cbProtocol[j].getSelectionIndex() == 1) {
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u8");
									}
								}
							} else if (i == 4) {
								// Sonet
								if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i] + j)) {
									// SONET sets or clears bit 8 in the sent value only. The cache
									// is updated after the write succeeds.
									if (btSonet[j].getSelection()) {
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" +  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8 , 1));
									} else {
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" +  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8 , 0));
									}
								}
							}
						}
					}
					
					final HashMap<String, String> data1 = new HashMap<String, String>(); // For Line ports
					// data1 holds line writes. Its keys already end with the line index, and the
					// inner loop runs once.
					for (int i = 0; i < tabKeysStartLineFin.length; i++) {
						for (int j = 0; j < 1; j++) {
							if (i == 0 || i == 6) {
								//Label
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "s" + txtLinStart[i/6].getText());
							}  else if (i == 1 || i == 7) {
								//OOS
								if (btLinStartOos[i/7].getSelection()) {
									// The line bit fields are Out of Service on bit 6, XFP Off on
									// bit 10 and SBS on bit 14. XFP Off and SBS share a key, so
									// the SBS step reads the value the XFP Off step just cached
									// and overwrites the same data1 entry.
									String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6 , 1);
									data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
									device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
								} else {
									String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6 , 0);
									data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
									device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
								}
							}  else if (i == 2 || i == 8) {
								//XFP Off
								if (btLinStartXfpOff[i/8].getSelection()) {
									String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10 , 1);
									data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
									device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
								} else {
									String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10 , 0);
									data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
									device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
								}
							} else if (i == 3 || i == 9) {
								//SBS supression
								if (btLinStartSbs[i/9].getSelection()) {
									String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 14 , 1);
									data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
									device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
								} else {
									String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 14 , 0);
									data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
									device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
								}
							} else if (i == 4 || i == 10) {
								//Laser out power
								int val =  spLinStart[i/10].getSelection() - 30 + 188;
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "i" + val);
							} else if ((i == 5 || i == 11) && cbItuChannelLineStart[i/11].isEnabled()) {
								//ITU Channel
								int val =  cbItuChannelLineStart[i/11].getSelectionIndex() + 1;
								// Channel index k is sent as k+1, so "C15.00" at index 0 is sent
								// as "u1". Disabled combos were skipped by the isEnabled test.
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + val);
							}
						}
					}
					
					// Laser auto shutdown
					final HashMap<String, String> data2 = new HashMap<String, String>(); // For laser auto shutdown
					
					for (int i = 0; i < tabKeysConfigClientFin.length; i++) {
						for (int j = 0; j < 1; j++) {
							if (i == 0) {
								if (btLaserShutdonw[j].getSelection()) {
									// Laser auto shutdown changes bit 0 only. The cache takes the
									// value after a successful write.
									data2.put(tabKeysConfigClientFin[i].substring(tabKeysConfigClientFin[i].indexOf("_") + 1) +  j, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[i] + j), 0, 1));
								} else {
									data2.put(tabKeysConfigClientFin[i].substring(tabKeysConfigClientFin[i].indexOf("_") + 1) +  j, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[i] + j), 0, 0));
								}
							}
						}
					}
					
					//Line ports DCC and module mode
					final HashMap<String, String> data3 = new HashMap<String, String>(); // For DDC mode and modul emode
					
					// DCC mode and Module mode address the same OID. The DCC step caches its
					// result, so the Module mode step starts from a value with the new bits 6 to
					// 8, and its data3.put replaces the DCC entry, so one write carries both
					// fields. With no combo selection, the cached value is sent unchanged.
					for (int i = 0; i < startOtherKeys.length; i++) {
						for (int j = 0; j < 1; j++) {
							if (i == 0) {
								//DCC mode
								String d = device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
								if (cbOtherStart[i].getSelectionIndex() == 0) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 7 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 8 , 0);
								} else if (cbOtherStart[i].getSelectionIndex() == 1) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6 , 1);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 7 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 8 , 0);
								} else if (cbOtherStart[i].getSelectionIndex() == 2) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 7 , 1);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 8 , 0);
								} else if (cbOtherStart[i].getSelectionIndex() == 3) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 6 , 1);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 7 , 1);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 8 , 0);
								}
								data3.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + d);
								device.getDeviceHashMapDataSNMP().put(startOtherKeys[i], d);
								
							} else if (i == 1) {
								//Module mode
								String d = device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
								if (cbOtherStart[i].getSelectionIndex() == 0) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 3 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 4 , 0);
								} else if (cbOtherStart[i].getSelectionIndex() == 1) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2 , 1);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 3 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 4 , 0);
								} else if (cbOtherStart[i].getSelectionIndex() == 2) {
									d =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 2 , 0);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 3 , 1);
									d =  DeviceGetSetDataSNMP.set10GBit(d, 4 , 0);
								}
								data3.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_") + 1), "u" + d);
								device.getDeviceHashMapDataSNMP().put(startOtherKeys[i], d);
							}
						}
					}
					
					//Automatic line switch
					String key = "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.6.0";
					if (btAutoLineSwitch.getSelection()) {
						String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 4 , 1);
						data3.put(key.substring(key.indexOf("_") + 1), "u" +  tmp);
						device.getDeviceHashMapDataSNMP().put(key, tmp);
					} else {
						String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 4 , 0);
						data3.put(key.substring(key.indexOf("_") + 1), "u" +  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 4 , 0));
						device.getDeviceHashMapDataSNMP().put(key, tmp);
					}
					
					//Active line
					key = "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.2.2.7.0";
					// Active line changes bit 0 of ".50.10.2.2.7.0". The cache is updated only
					// after a successful write.
					if (btActiveLine.getSelection()) {
						data3.put(key.substring(key.indexOf("_") + 1), "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 0, 1));
					} else {
						data3.put(key.substring(key.indexOf("_") + 1), "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 0, 0));
					}

					// Writes the four maps in order: data, data1, data2, data3, one key per
					// request. Within a map, HashMap order decides the sequence. The first failed
					// write skips all later writes and leaves the earlier ones applied.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							// Every OID here is bare, so the module slot has to be selected before
							// any write.
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								boolean setTest = true;
								boolean setTestOne = true;

								//Local ports
								// OK - > loop through data arrayList and set SNMP data
								Object[] keySet = data.keySet().toArray();
								for (int i = 0; i < keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data.get(keySet[i]));
									setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									} else {
										// On success the cache gets the value without its tag, so
										// "u7" is stored as "7" and "sEAST" as "EAST". These are
										// the forms the fill code reads.
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
								
								//Line ports
								if (setTest) {
									keySet = data1.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(), data1.get(keySet[i]));
										setTestOne = setter.setSELVEVIODeviceData(temp, 2);
										if (!setTestOne) {
											setTest = false;
											break;
										} else {
											device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data1.get(keySet[i]).substring(1));
											setTest = true;
										}
									}
								}
								
								//Local ports laser Of configuration
								if (setTest) {
									keySet = data2.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(), data2.get(keySet[i]));
										setTestOne = setter.setSELVEVIODeviceData(temp, 2);
										if (!setTestOne) {
											setTest = false;
											break;
										} else {
											device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data2.get(keySet[i]).substring(1));
											setTest = true;
										}
									}
								}
								
								//Line ports DCC and module mode
								if (setTest) {
									keySet = data3.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(), data3.get(keySet[i]));
										setTestOne = setter.setSELVEVIODeviceData(temp, 2);
										if (!setTestOne) {
											setTest = false;
											break;
										} else {
											device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data3.get(keySet[i]).substring(1));
											setTest = true;
										}
									}
								}
								
								// Runs only if every write succeeded. It sends "i2" to three more
								// OIDs, the last being the one the Maintenance section uses for
								// "Module cold reset", and then calls setActive10GSWMemoryBank.
								// Their results are not checked and do not change the outcome that
								// is reported.
								if (setTest) {
									final HashMap<String, String> dataX = new HashMap<String, String>();
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.10.257.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
									
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.1.10.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
									
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".50.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
									
									//Setting this variable the agent will activate the modified memory bank
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 50);
								}

								// Final copy for the UI runnable. Success is logged as event 8 and
								// failure as event 9, both with the configuration label.
								final boolean setTestFinal = setTest;
								if (!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if (setTestFinal)
												EventManager.getEventManager().deviceEvent(device, 8,
														al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt40")+ " [" +
														al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
											else
												EventManager.getEventManager().deviceEvent(device, 9,
														al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41")+ " [" +
														al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
										}
									});
							} else if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt41")+ " [" +
												al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
									}
								});
						}
					});
					thread.start();
				}
			});
			btApLocStart.setLayoutData(configGd);
			// Same rights check as the other Apply buttons, evaluated once.
			btApLocStart.setEnabled(al.nmpClientMode == true ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			
			ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
			// Last section. It is sized after the Apply button exists, so the button is included
			// in the height.
			configItem.setText(al.bundle.getString("info.txt369_1"));
			configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			configItem.setControl(composite);
	}

}
