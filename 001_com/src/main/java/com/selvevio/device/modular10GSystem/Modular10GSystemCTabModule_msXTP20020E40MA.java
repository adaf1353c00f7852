/*
 * Builds the detail view for one 10G module slot as an SWT ExpandBar with Alarms, Monitoring,
 * Maintenance and Configuration sections, each filled from the device's cached SNMP map and
 * attached to the given CTabItem. Cache keys are "slot<n>_" plus a dotted OID under module subtree
 * 69, and table rows append a port index to that key. Every button starts a background thread that
 * first selects the board of the slot, then writes through DeviceGetSetDataSNMP, and returns to
 * the GUI thread with syncExec for widget updates and event-log entries. The skipClientIds field,
 * set in createModuleDetails, is read by all client-port tables and handlers to grey out or skip
 * client indices 2, 5, 8 and 11.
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

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no per-view state except skipClientIds; every widget and key table is a local of the
 * create methods, and the listeners reach them through captured final locals.
 */
public class Modular10GSystemCTabModule_msXTP20020E40MA {
 
    /**
     * Entries for the line ITU channel combo, in the order used by the device value: item k is
     * shown for stored value k+1, so a stored value of 1 selects the first entry and a value of 36
     * selects "C31.00: 1552,524nm/193,100THz".
     */
    String items[] = {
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
            "C62.00: 1527,994nm/196,200THz"};

	/**
	 * Shared application singleton; used here for the localized bundle strings and for the
	 * client-mode and admin flags that decide whether edit buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	/**
	 * Zero-based client indices that get no data and no editors; stays null until
	 * createModuleDetails assigns it, so the create methods must only run from there.
	 */
	private int[] skipClientIds = null;
	
  public Modular10GSystemCTabModule_msXTP20020E40MA() {
  }
  
  /**
   * Entry point that builds the whole module view for one slot; the order of the four create calls
   * fixes the order of the expand items in the bar.
   */
  public void createModuleDetails(CTabFolder moduleTabFolder, final CTabItem tiModule,
		  						  final DeviceObject device, final int slotNo) {
	  // Must be set before any create method runs, because each of them, and the reset-counter
	  // handler when it fires later, reads this array to skip client columns; index 2 is the third
	  // column, shown as "Client 3".
	  skipClientIds = new int[] {2, 5, 8, 11};
	  
	  //-------------------------------------------------------------
	  // expand bar
	  //-------------------------------------------------------------
	  ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
	  // Small gap between the expand items so the bordered section composites stay visually apart.
	  expandBar.setSpacing(2);
	  expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
	  
	  // Each create method adds its own ExpandItem to the bar, so calling them in another order
	  // reorders the sections on screen.
	  createAlarms(expandBar, device, slotNo);
	  createMonitoring(tiModule, expandBar, device, slotNo);   
	  createMaintenance(tiModule, expandBar, device, slotNo);
	  createConfiguration(tiModule, expandBar, device, slotNo);	  
	  
	  //---------------------------------------------------
      // set the expand-bar as control of the CTabItem-Module
      //---------------------------------------------------
      tiModule.setControl(expandBar);
  }
  
  /**
   * Builds a read-only alarm view from the current cache snapshot: a client table with 20 port
   * columns, a single-column line table and a grid of coloured indicator labels for fan and fuse
   * alarms; nothing here refreshes later.
   */
  private void createAlarms(final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
	  	
	// Subtree number inserted into every key of this section; it must match the number used when
	// the cache was filled, or every cell shows "unknown".
	int moduleOid = 69;
	// Client port alarms
	String tabTextLocalAlarm[] = {
		"Client Frame Alignment Loss",
		"Client Input Loss oF Signal",
		"Client Signal Fail Detected",
		"Client Optical Module Absent",
		"Client Trscv Laser Shutdown",
		"Local Client Port In Service",
		"Client AIS Inserted",
		"Warning On Client Trscv DDM",
		"Alarm On Client Trscv DDM",
		"Client Signal Fail Inserted"
	};	
	// Prefixes ending in "." that receive the zero-based client index; for slot 3 and Client 1 the
	// first row reads "slot3_.1.3.6.1.4.1." + entOid + ".69.2.2.2.152.1.2.0". Order must match
	// tabTextLocalAlarm row for row.
	String tabKeysLocalAlarm[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.2.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.3.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.7.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17."
	};
	
	// Line port alarms
	String tabTextLineAlarm[] = {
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
	// Complete keys ending in ".0"; unlike the client prefixes no index is appended, because the
	// line table has only one data column.
	String tabKeysLineAlarm[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.6.0",			//Line Trscv Ready
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.7.0",			//Line Trscv Fault
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.2.0",			//Line Input Loss Of Signal
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.3.0",			//Line Loss Of Frame
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.4.0",			//Line SM BDI Inserted
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.5.0",			//Line SM BDI Detected
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.6.0",			//Line SM IAE Inserted
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.7.0",			//Line SM IAE Detected
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.6.0",			//Line Trscv Laser Shutdown
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.7.0",			//Line Port In Service
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.10.0",			//Warning On Line Optical Module DDM
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.11.0"				//Alarm On Line Optical Module DDM
	};
	
	//Alarms
	String tabTextOtherAlarm[] = {
		"Fan Module Failure",
		"Fan High Speed",
		"Fuse A Fail",
		"Fuse B Fail"
	};	
	// Complete scalar keys for the indicator grid, one per entry of tabTextOtherAlarm in the same
	// order.
	String tabKeysOtherAlarm[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.2.336.1.0",			//Fan Module Failure
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.2.336.2.0",			//Fan High Speed
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",			//Fuse A Fail
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0"				//Fuse B Fail
	};
	
	//---------------------------------------------------
    // composite
	//---------------------------------------------------
	final Composite composite = new Composite(expandBar, SWT.BORDER);
	// Outer layout shared by the groups of this section; the 10-pixel vertical spacing separates
	// the three groups.
	GridLayout layout = new GridLayout();
	layout.marginBottom = 5;
	layout.marginRight = 5;
	layout.marginTop = 5;
	layout.marginLeft = 5;
	layout.verticalSpacing = 10;
	composite.setLayout(layout);
	// Layout data for the first group only; SWT layout data must not be shared, which is why a new
	// GridData is created before each later group.
	GridData gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;

	//---------------------------------------------------
    // group - local interface table
    //---------------------------------------------------
	Group grp = new Group(composite, SWT.NONE);
	// Title is two bundle strings joined with a space; the line group below reuses the second
	// string with a different first part.
	grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1")); 
	grp.setLayoutData(gd);
	
	GridLayout localGl = new GridLayout();
	localGl.makeColumnsEqualWidth = true;
	localGl.numColumns = 1;
	localGl.horizontalSpacing = 5;
	localGl.verticalSpacing = 5;
	localGl.marginHeight = 5;
	localGl.marginWidth  = 5;
	grp.setLayout(localGl);
	GridData localGd = new GridData();
	localGd.grabExcessHorizontalSpace = true;
	localGd.horizontalAlignment = GridData.FILL;
	
	// The table fills the group width through localGd, which is only assigned after the columns
	// are packed.
	final Table localIntTab = new Table(grp, SWT.NULL);
	localIntTab.setHeaderVisible(true);
	localIntTab.setLinesVisible(true);
		
	// Column 0 is created without text and holds the row labels; the loop then adds columns 1 to
	// 20, so client index j lands in column j+1.
	TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
	for(int i = 0; i < 20; i++) {
		tc = new TableColumn(localIntTab, SWT.CENTER);
		tc.setText("Client "+(i+1)+"    ");
	}
	
	// One table row per alarm text; the key of row i, cell j is tabKeysLocalAlarm[i] + j.
	for(int i = 0; i < tabTextLocalAlarm.length; i++) {
		TableItem ti = new TableItem(localIntTab, SWT.NONE);
		ti.setText(0, tabTextLocalAlarm[i]+"    ");
		for(int j = 0; j < 20; j++) {
			//---------------------------------------------------
	        // if this client port is not supported by the system-ports (device) 
	        // skip to the next column
	        //---------------------------------------------------
			if(ArrayUtils.contains(skipClientIds, j)) {
				// Unsupported client columns are painted grey and get no lookup, so they never
				// show "unknown".
				ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
				continue;
			}
			// A missing cache map and a missing key both end in the "unknown" text rather than a
			// colour.
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j) != null) {
				// Value "1" paints the cell green, "2" paints it red, any other string shows
				// "unknown"; the cell text itself stays empty for the two known values.
				if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("1"))
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
				else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("2"))
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
				else
					ti.setText(j+1, "unknown");
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	// Packing after the rows are filled sizes each column to its longest text, including the
	// trailing spaces added to headers and labels.
	for(int i = 0; i < localIntTab.getColumnCount(); i++)
		localIntTab.getColumn(i).pack();
	localIntTab.setLayoutData(localGd);
	
	//---------------------------------------------------
    // group - line interface table
    //---------------------------------------------------		
	gd = new GridData();
	// Fresh layout data for the line group, as layout data objects are not shared between
	// controls.
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
		
	// The grp local is reused; the earlier group keeps its own reference in the composite.
	grp = new Group(composite, SWT.NONE);
	grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1")); 
	grp.setLayoutData(gd);
	
	GridLayout lineGl = new GridLayout();
	lineGl.makeColumnsEqualWidth = true;
	lineGl.numColumns = 1;
	lineGl.horizontalSpacing = 5;
	lineGl.verticalSpacing = 5;
	lineGl.marginHeight = 5;
	lineGl.marginWidth  = 5;
	grp.setLayout(lineGl);
	GridData lineGd = new GridData();
	lineGd.grabExcessHorizontalSpace = true;
	lineGd.horizontalAlignment = GridData.FILL;
	
	final Table lineIntTab = new Table(grp, SWT.NULL);
	lineIntTab.setHeaderVisible(true);
	lineIntTab.setLinesVisible(true);
		
	for(int i = 0; i < 2; i++) {
		tc = new TableColumn(lineIntTab, SWT.CENTER);
		if(i != 0)
			tc.setText("Line "+i+"    ");
	}
	
	// Every row except row 0 treats "1" as green and "2" as red; row 0 swaps them.
	for(int i = 0; i < tabTextLineAlarm.length; i++) {
		// the first entry (Trscv Ready) uses inverted values
		String greenVal = (i == 0) ? "2" : "1";
		String redVal   = (i == 0) ? "1" : "2";
		TableItem ti = new TableItem(lineIntTab, SWT.NONE);
		ti.setText(0, tabTextLineAlarm[i]+"    ");
		// Loop of exactly one pass, writing into column 1.
		for(int j = 0; j < 1; j++) {
			// The line key is used as stored, without the loop index, since these keys already end
			// in ".0".
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]) != null) {
				if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]).equals(greenVal))
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
				else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]).equals(redVal))
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
				else
					ti.setText(j+1, "unknown");
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	// Same packing step as the client table, after all rows exist.
	for(int i = 0; i < lineIntTab.getColumnCount(); i++)
		lineIntTab.getColumn(i).pack();
	lineIntTab.setLayoutData(lineGd);
	
	//---------------------------------------------------
    // group - other interface table
    //---------------------------------------------------		
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
		
	grp = new Group(composite, SWT.NONE);
	grp.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83")); 
	grp.setLayoutData(gd);
	
	GridLayout othGl = new GridLayout();
	// Four unequal columns hold label/indicator pairs, so two alarms share one grid row: four
	// alarms give two rows.
	othGl.makeColumnsEqualWidth = false;
	othGl.numColumns = 4;
	othGl.horizontalSpacing = 15;
	othGl.verticalSpacing = 5;
	othGl.marginHeight = 5;
	othGl.marginWidth  = 5;
	grp.setLayout(othGl);
	
	// Row index 1 is the swapped case here; the other three entries use "1" green and "2" red.
	for(int i = 0; i < tabTextOtherAlarm.length; i++) {
		// the second entry (Fan High Speed) uses inverted values
		String greenVal = (i == 1) ? "2" : "1";
		String redVal   = (i == 1) ? "1" : "2";
		// Each label gets its own GridData; the text label takes its natural size.
		gd = new GridData();
		Label lTxt = new Label(grp, SWT.NONE);
		lTxt.setText(tabTextOtherAlarm[i]);
		lTxt.setLayoutData(gd);
		
		gd = new GridData();
		// A fixed 17-pixel width gives the indicator label a visible patch of colour even when it
		// has no text.
		gd.widthHint = 17;
		Label lInf = new Label(grp, SWT.NONE);
		// With no map or no key the indicator label stays blank and uncoloured, unlike the tables,
		// which write "unknown".
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
			if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals(greenVal))
				lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
			else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals(redVal))
				lInf.setBackground(GuiApplicationMain.cPastelLightRed);
			else
				lInf.setText("unknown");
		}
		lInf.setLayoutData(gd);
	}
	
	//---------------------------------------------------
    // set expand-item as control of the Composite of Alarms
    //---------------------------------------------------
    ExpandItem moduleTabItem;
    // The expand item is created last so that computeSize below measures the fully built
    // composite.
    moduleTabItem = new ExpandItem(expandBar, SWT.NONE);
    moduleTabItem.setText(al.bundle.getString("info.txt83")); 
    // Height is fixed at build time; content added to the composite afterwards would not be shown
    // unless the height were recomputed.
    moduleTabItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    moduleTabItem.setControl(composite);	
  }
  
  /**
   * Builds the monitoring section: client and line counter tables with a reset button in one
   * group, then client and line measurement tables and a single temperature label in a second
   * group.
   */
  private void createMonitoring(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
	  
	// Same subtree number as the alarm section, and also captured as moduleOidFin for the reset
	// request.
	int moduleOid = 69;
	// Client port counters
	String tabTextCounterLocalFin[] = {
		"Client Input Error",
		al.bundle.getString("global.error"),
		al.bundle.getString("info.txt400"),
		"Client Output Error",
		al.bundle.getString("global.error"),
		al.bundle.getString("info.txt400"),
	};	
	// Rows come in threes: a counter (rows 0 and 3) followed by two flag rows (1, 2 and 4, 5); the
	// client index is appended to each prefix.
	String tabKeysCounterLocalFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1.2.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1.3.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1.4.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1.2.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1.3.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1.4."
	};
	
	// Line port counters
	String tabTextCounterLineFin[] = {
		"Uncorrected SD FEC Errors",
		al.bundle.getString("global.error"),
		al.bundle.getString("info.txt400"),
		"Pre-SD FEC Errors",
		al.bundle.getString("global.error"),
		al.bundle.getString("info.txt400"),
	};	
	// Same three-row pattern for the line port; the prefixes end in "." and receive index 0 from
	// the single-pass loop.
	String tabKeysCounterLineFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1.2.",		//Uncorrected SD FEC Errors
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1.3.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1.4.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1.2.",		//Pre-SD FEC Errors
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1.3.",
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1.4."
	};
  
	// Client port measures
	String tabTextMeasureLocalFin[] = {
		"Client Trscv temperature [C]",
		"Client Trscv laser bias [mA]",
		"Client Trscv TX power [dBm]",
		"Client Trscv RX power [dBm]"
	};	
	// One prefix per measurement row, with the client index appended; the resolver later converts
	// the raw value using the full key.
	String tabKeysMeasureLocalFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",			//Client Trscv Temperature
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2.",			//Client Trscv bias current
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.80.1.2.",			//Client Trscv TX Power
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.112.1.2."			//Client Trscv RX Power
	};
	
	// Line port measures
	String tabTextMeasureLineFin[] = {
		"Current Line Trscv TX Power [dBm]",
		"Min Line Trscv TX Power [dBm]",
		"Max Line Trscv TX Power [dBm]",
		"Current Line Trscv Laser Temperature [C]",
		"Min Line Trscv Laser Temperature [C]",
		"Max Line Trscv Laser Temperature [C]",
		"Current Line Trscv RX Power [dBm]",
		"Min Line Trscv RX Power [dBm]",
		"Max Line Trscv RX Power [dBm]",
		"Current Residual Chromatic Dispersion [ps/nm]",
		"Min Residual Chromatic Dispersion [ps/nm]",
		"Max Residual Chromatic Dispersion [ps/nm]",
		"Current Differential Group Delay [ps]",
		"Min Differential Group Delay [ps]",
		"Max Differential Group Delay [ps]",
	};	
	// Complete ".0" keys for the fifteen line measurements, in current/min/max triples matching
	// tabTextMeasureLineFin.
	String tabKeysMeasureLineFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.144.1.2.0",		//Line Trscv TX Power Current
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.212.0",			//Line Trscv TX Power Min
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.228.0",			//Line Trscv TX Power Max
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.148.1.2.0",		//Line Trscv TX Laser Temperature Current
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.213.0",			//Line Trscv TX Laser Temperature Min
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.229.0",			//Line Trscv TX Laser Temperature Max
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.156.1.2.0",		//Line Trscv RX Power Current
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.215.0",			//Line Trscv RX Power Min
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.231.0",			//Line Trscv RX Power Max
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.160.1.2.0",		//Line Residual Chromatic Dispersion Current
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.216.0",			//Line Residual Chromatic Dispersion Min
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.232.0",			//Line Residual Chromatic Dispersion Max
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.164.1.2.0",		//Line Differential Group Delay Current
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.217.0",			//Line Differential Group Delay Min
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.233.0"			//Line Differential Group Delay Max
	};
	
	//---------------------------------------------------
    // composite
	//---------------------------------------------------
	final Composite composite = new Composite(expandBar, SWT.BORDER);
	// Same outer layout as the alarm section, shared by the counter group and the measurement
	// group.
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

	//---------------------------------------------------
    // group - local counter table
    //---------------------------------------------------		
	Group grp = new Group(composite, SWT.NONE);
	// This one group holds, top to bottom, the client counter table, the line counter table and
	// the reset button, through its one-column layout.
	grp.setText("Counter"); 
	grp.setLayoutData(gd);
	
	// A single column stacks the two tables and the button vertically inside the group.
	GridLayout countGl = new GridLayout();
	countGl.makeColumnsEqualWidth = true;
	countGl.numColumns = 1;
	countGl.horizontalSpacing = 5;
	countGl.verticalSpacing = 5;
	countGl.marginHeight = 5;
	countGl.marginWidth  = 5;
	grp.setLayout(countGl);
	GridData countGd = new GridData();
	countGd.grabExcessHorizontalSpace = true;
	countGd.horizontalAlignment = GridData.FILL;
	
	// Final so that the reset handler's GUI runnable can write zeros and colours into its cells.
	final Table localCntTab = new Table(grp, SWT.NULL);
	localCntTab.setHeaderVisible(true);
	localCntTab.setLinesVisible(true);
		
	// 21 columns: the label column with header " Client ports " and columns 1 to 20 for client
	// indices 0 to 19.
	for(int i = 0; i < (20+1); i++) {
		TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
		if(i != 0)
			tc.setText("Client "+i+"    ");
		else
			tc.setText(" Client ports ");
	}
	
	// Row i uses tabKeysCounterLocalFin[i] + client index; skipped clients are greyed as in the
	// alarm table.
	for(int i = 0; i < tabTextCounterLocalFin.length; i++) {
		TableItem ti = new TableItem(localCntTab, SWT.NONE);
		ti.setText(0, tabTextCounterLocalFin[i]+"    ");
		for(int j = 0; j < 20; j++) {
			//---------------------------------------------------
	        // if this client port is not supported by the system-ports (device) 
	        // skip to the next column
	        //---------------------------------------------------
			if(ArrayUtils.contains(skipClientIds, j)) {
				ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
				continue;
			}
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j) != null) {
				// Flag rows 1, 2, 4 and 5 are coloured ("1" green, "2" red, other "unknown");
				// counter rows 0 and 3 show the raw cached string unchanged.
				if(i == 1 || i == 2 || i == 4 || i ==5) {
					if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j).equals("1"))
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j).equals("2"))
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
					else
						ti.setText(j+1, "unknown");
				}
				else
					ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j));
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	// Packed after filling, so the widths follow the counter values present at build time.
	for(int i = 0; i < localCntTab.getColumnCount(); i++)
		localCntTab.getColumn(i).pack();
	localCntTab.setLayoutData(countGd);
	
	//---------------------------------------------------
    // group - line counter table
    //---------------------------------------------------		
	countGd = new GridData();
	countGd.grabExcessHorizontalSpace = true;
	countGd.horizontalAlignment = GridData.FILL;
		
	// Placed in the same group as the client table, so it appears directly below it.
	final Table lineCntTab = new Table(grp, SWT.NULL);
	lineCntTab.setHeaderVisible(true);
	lineCntTab.setLinesVisible(true);
		
	for(int i = 0; i < 2; i++) {
		TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
		if(i != 0)
			tc.setText("Line "+i+"    ");
		else
			tc.setText(" Line port ");
	}
	
	for(int i = 0; i < tabTextCounterLineFin.length; i++) {
		TableItem ti = new TableItem(lineCntTab, SWT.NONE);
		ti.setText(0, tabTextCounterLineFin[i]+"    ");
		for(int j = 0; j < 1; j++) {
			// Line counter keys are prefix + j with j always 0, unlike the line alarm keys, which
			// already end in ".0".
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j) != null) {
				// Same split as the client table: flag rows are coloured, counter rows show the
				// raw value.
				if(i == 1 || i == 2 || i == 4 || i == 5) {
					if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("1"))
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("2"))
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
					else
						ti.setText(j+1, "unknown");
				}
				else
					ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j));
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	for(int i = 0; i < lineCntTab.getColumnCount(); i++)
		lineCntTab.getColumn(i).pack();
	lineCntTab.setLayoutData(countGd);
	
	// New layout data for the reset button, which is placed after the two tables.
	countGd = new GridData();
	countGd.grabExcessHorizontalSpace = true;
	countGd.horizontalAlignment = GridData.FILL;
		
	// Final copies of the key arrays and subtree number so the anonymous listener and its
	// runnables can capture them.
	final String tabKeysLocalFinal[] = tabKeysCounterLocalFin;
	final String tabKeysLineFinal[]  = tabKeysCounterLineFin;
	final int moduleOidFin = moduleOid;
	
	//---------------------------------------------------
    // button counters reset
    //---------------------------------------------------	
	Button btResetCounter;
	btResetCounter = new Button(grp, SWT.FLAT);
	btResetCounter.setLayoutData(countGd);
	btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));	
	// Enabled from edit rights in client mode, otherwise from the admin login state; this is
	// evaluated once at build time.
	btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
	btResetCounter.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {	
			// Tab text is read on the GUI thread before the worker starts, because the worker must
			// not touch widgets directly.
			final String tiModuleString = tiModule.getText();
			// Logs the user action with event code 7 before the request is sent; code 8 and 9 mark
			// success and failure elsewhere in this class.
			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+tiModuleString+"...", false);
			final HashMap<String, String> data = new HashMap<String, String>();
			// One write with an "i"-prefixed value to the module counter-reset OID; the key starts
			// with "." and carries no slot prefix, the slot being chosen by the board selection
			// below.
			data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".4.259.0", "i2");
			// SNMP calls run on a new thread so the GUI does not block while the device answers.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					//-----------------------------------------
					// select the board of this slot
					//-----------------------------------------
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					// Board selection has to succeed before the reset write; if it fails nothing
					// is written and no message is shown.
					final boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
					if (test) {
						//-----------------------------------------
						// action - reset the counters of the module
						//-----------------------------------------
						final boolean test1 = setter.setSELVEVIODeviceData(data, 2);
						//-----------------------------------------
						// action - update the displayed counters
						//-----------------------------------------
						if (test1) {
							// The display can be disposed when the application closes while the
							// thread runs; syncExec is skipped in that case.
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								// Cache and table cells are changed on the GUI thread; syncExec
								// also keeps the worker waiting until the update is done.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// After a successful reset, the cache and the visible
										// cells are updated directly for every supported client
										// column: counter rows (0 and 3) are set to zero and flag
										// rows are marked green, without re-reading the device.
										for(int i = 0; i < 20; i++) {
											// Skipped clients have no cells or cache entries to
											// reset, so they are left out here as well.
											if(ArrayUtils.contains(skipClientIds, i))
												continue;
											for(int j = 0; j < tabKeysLocalFinal.length; j++) {
												// Index j is the row of the client counter table, so
												// rows 0 and 3 receive "0" text and the flag rows
												// are turned green.
												if((j == 0 || j == 3)) {
													device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "0");
													localCntTab.getItem(j).setText(i+1, "0");
												}
												else {
													device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "1");
													localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
												}	
											}											
										}
										for(int i = 0; i < 6; i++) {
											for(int j = 0; j < tabKeysLineFinal.length; j++) {
												if((j == 0 || j == 3 ||j == 6)) {
													device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "0");
													lineCntTab.getItem(j).setText(i+1, "-1");														
												}
												else {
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
			// Starts the worker; the listener returns at once and the table is updated later from
			// the worker through syncExec.
			thread.start();
		}
	});
	
	//---------------------------------------------------
    // group - measures
    //---------------------------------------------------
	gd = new GridData();
	// Layout data for the measurement group, the second group of the monitoring composite.
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	
	// This group stacks the client measurement table, the line measurement table and the
	// temperature label.
	grp = new Group(composite, SWT.NONE);
	grp.setText("Measurement"); 
	grp.setLayoutData(gd);
	
	GridLayout measGl = new GridLayout();
	measGl.makeColumnsEqualWidth = true;
	measGl.numColumns = 1;
	measGl.horizontalSpacing = 5;
	measGl.verticalSpacing = 5;
	measGl.marginHeight = 5;
	measGl.marginWidth  = 5;
	grp.setLayout(measGl);
	
	GridData localMesGd = new GridData();
	localMesGd.grabExcessHorizontalSpace = true;
	localMesGd.horizontalAlignment = GridData.FILL;
	
	// Client measurement table; no listener refers to it, so it needs no updating after build.
	final Table localMesTab = new Table(grp, SWT.NULL);
	localMesTab.setHeaderVisible(true);
	localMesTab.setLinesVisible(true);
		
	// Same 21-column layout as the client counter table.
	for(int i = 0; i < (20+1); i++) {
		TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
		if(i != 0)
			tc.setText("Client "+i+"    ");
		else
			tc.setText(" Client ports ");
	}
	
	// One row per client measurement, with grey cells for skipped clients.
	for(int i = 0; i < tabTextMeasureLocalFin.length; i++) {
		TableItem ti = new TableItem(localMesTab, SWT.NONE);
		ti.setText(0, tabTextMeasureLocalFin[i]+"    ");
		for(int j = 0; j < 20; j++) {
			//---------------------------------------------------
	        // if this client port is not supported by the system-ports (device) 
	        // skip to the next column
	        //---------------------------------------------------
			if(ArrayUtils.contains(skipClientIds, j)) {
				ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
				continue;
			}
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+j) != null) {
				// Raw value and full key are both passed to G10DataResolver, which returns the
				// display text; the key tells it which conversion to apply.
				ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+j), tabKeysMeasureLocalFin[i]+j));
				// Resolved values are drawn in blue, so they stand apart from "unknown" cells in
				// the default colour.
				ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	for(int i = 0; i < localMesTab.getColumnCount(); i++)
		localMesTab.getColumn(i).pack();
	localMesTab.setLayoutData(localMesGd);
	
	GridData lineMesGd = new GridData();
	lineMesGd.grabExcessHorizontalSpace = true;
	lineMesGd.horizontalAlignment = GridData.FILL;
	
	// Line measurement table with one data column for the single line port.
	final Table lineMesTab = new Table(grp, SWT.NULL);
	lineMesTab.setHeaderVisible(true);
	lineMesTab.setLinesVisible(true);
		
	for(int i = 0; i < 2; i++) {
		TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
		if(i != 0)
			tc.setText("Line "+i+"    ");
		else
			tc.setText(" Line ports ");
	}
	
	for(int i = 0; i < tabTextMeasureLineFin.length; i++) {
		TableItem ti = new TableItem(lineMesTab, SWT.NONE);
		ti.setText(0, tabTextMeasureLineFin[i]+"    ");
		for(int j = 0; j < 1; j++) {
			// Keys are used as stored (no index appended) because each already ends in ".0".
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]) != null) {
				ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]), tabKeysMeasureLineFin[i]));
				ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	for(int i = 0; i < lineMesTab.getColumnCount(); i++)
		lineMesTab.getColumn(i).pack();
	lineMesTab.setLayoutData(lineMesGd);
	
	// Shows one scalar line value outside the tables; when the map or key is missing the text ends
	// in "unknown".
	Label l =  new Label(grp, SWT.NONE);
	l.setText("Line Trscv Temperature [C]:      "+(device.getDeviceHashMapDataSNMP() != null  && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.12.0") != null ? 
																																	SelvevioMibDataResolver.G10DataResolver(  device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.12.0"),
																																			"slot"+ slotNo +"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.12.0") 
																																	: "unknown")); 
	//---------------------------------------------------
    // set expand-item as control of the Composite of Measures
    //---------------------------------------------------
    ExpandItem moduleTabItem;
    // Added last so the computed height covers both groups and the reset button.
    moduleTabItem = new ExpandItem(expandBar, SWT.NONE);
    moduleTabItem.setText(al.bundle.getString("info.txt88")); 
    moduleTabItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    moduleTabItem.setControl(composite);	
  }	
	
  /**
   * Builds the maintenance section: a line loopback checkbox applied with its own button, and a
   * row of apply buttons that each write one fixed module command.
   */
  private void createMaintenance(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		  
	// Line port control
	String tabTextControlLineFin[] = {
		"Line Terminal loopback"
	};	
	// Key prefix with a trailing ".", so index 0 is appended; the subtree number 69 is written
	// directly into the string here.
	String tabKeysControlLineFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.6.3.64.1.2.",							//Line Terminal Loop
	};
	
	// Other controls
	String tabTextControlOthFin[] = {
		"Module cold reset",
		"Module warm reset",
		"Green leds test",
		"Red leds test",
		"Leds off",
	};	
	// Complete ".0" keys for the command buttons; the "slotN_" part is cut off before sending,
	// leaving an OID that starts with ".".
	String tabKeysControlOthFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.6.1.5.2.0",													//Cold reset
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.6.1.5.3.0",													//Warm reset
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.6.1.192.1.0",												//Green leds test
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.6.1.192.2.0",												//Red leds test
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.6.1.192.3.0"													//Leds off  
	};
	
	//---------------------------------------------------
    // composite
	//---------------------------------------------------
	final Composite composite = new Composite(expandBar, SWT.BORDER);
	// Same outer layout as the other sections.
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

	//---------------------------------------------------
    // group - line
    //---------------------------------------------------	
	Group grp = new Group(composite, SWT.NONE);
	grp.setText("Line port"); 
	grp.setLayoutData(gd);
	
	GridLayout controlGl = new GridLayout();
	controlGl.makeColumnsEqualWidth = true;
	// Two equal columns; both the table and the apply button span them through horizontalSpan 2.
	controlGl.numColumns = 2;
	controlGl.horizontalSpacing = 5;
	controlGl.verticalSpacing = 5;
	controlGl.marginHeight = 5;
	controlGl.marginWidth  = 5;
	grp.setLayout(controlGl);
	GridData controlGd = new GridData();
	controlGd.horizontalSpan = 2;
	controlGd.grabExcessHorizontalSpace = true;
	controlGd.horizontalAlignment = GridData.FILL;
	
	// Line table whose single data cell holds the loopback checkbox in a TableEditor.
	final Table lineContTab = new Table(grp, SWT.NULL);
	lineContTab.setHeaderVisible(true);
	lineContTab.setLinesVisible(true);
		
	for(int i = 0; i < 2; i++) {
		TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);
		if(i != 0)
			tc.setText("Line "+i+"    ");
		else
			tc.setText("  ");
	}
	
	// Array of one, kept final so the apply handler can read it; the entry stays null when the
	// cache has no loopback key.
	final Button[] btLinTerminalLoop = new Button[1]; 
	for(int i = 0; i < tabTextControlLineFin.length; i++) {
		TableItem ti = new TableItem(lineContTab, SWT.NONE);
		ti.setText(0, tabTextControlLineFin[i]+"    ");
		for(int j = 0; j < 1; j++) {
			// Without a cached value no checkbox is created and the cell shows "unknown" instead.
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j) != null) {
				TableEditor editor = new TableEditor(lineContTab);
				// Packed first so its natural width can be used as the editor's minimum width.
				btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK); 
				btLinTerminalLoop[j].pack();
				// Stores the full cache key on the button under "oid".
				btLinTerminalLoop[j].setData("oid", tabKeysControlLineFin[i]+j);
				editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				// Places the checkbox over column j+1 of this row; the editor keeps it aligned
				// with the cell.
				editor.setEditor(btLinTerminalLoop[j], ti, j+1);
				// Cached "2" means checked; any other value leaves it unchecked.
				if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
					btLinTerminalLoop[j].setSelection(true);
			}
			else
				ti.setText(j+1, "unknown");
		}
	}
	
	// Columns are packed to their text; the checkbox editor follows the cell bounds.
	for(int i = 0; i < lineContTab.getColumnCount(); i++)
		lineContTab.getColumn(i).pack();
	lineContTab.setLayoutData(controlGd);
	
	// New layout data for the apply button, again spanning both columns.
	controlGd = new GridData();
	controlGd.horizontalSpan = 2;
	controlGd.grabExcessHorizontalSpace = true;
	controlGd.horizontalAlignment = GridData.FILL;
	
	//---------------------------------------------------
    // button line loop apply
    //---------------------------------------------------	
	Button btApLinCnt;
	btApLinCnt = new Button(grp, SWT.FLAT);
	btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
	
	// Writes the checkbox state to the device and then opens the loop timer from the GUI thread.
	btApLinCnt.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {	
			// Read on the GUI thread before the worker starts, for use in the event texts.
			final String tiModuleString = tiModule.getText();
			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt11") + " - " + tiModuleString+"]", false);
			final HashMap<String, String> data = new HashMap<String, String>();		
			// With no checkbox (key missing at build time) the data map stays empty, so the worker
			// selects the board but sends nothing and reports success.
			for(int i = 0; i < 1; i++) {
				if(btLinTerminalLoop[i] == null)
					continue;
				if(btLinTerminalLoop[i].getSelection()) {
					// Checked becomes "i2" and unchecked "i1" for the same key; the key is the
					// cache key with everything up to and including "_" removed.
					data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1)+i, "i2");
				}
				else {
					data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1)+i, "i1");
				}
			}
			//-----------------------------------------
			// action - run the SNMP requests outside the GUI thread
			//-----------------------------------------
			Thread thread = new Thread(new Runnable() {
				// Worker that selects the board and then sends each entry separately, stopping at
				// the first failed write.
				public void run() {
					//-----------------------------------------
					// select the board of this slot
					//-----------------------------------------
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					// Board selection failure skips all writes and is reported with event code 9.
					boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
					if (test) {
						//-----------------------------------------
						// action - set the loopback values one by one
						//-----------------------------------------
						boolean test1 = true;
						// The keys are copied to an array so each is sent in its own one-entry
						// map.
						Object[] keySet = data.keySet().toArray();
						for(int i = 0 ; i < keySet.length ; i++) {
								HashMap<String, String> temp = new HashMap<String,String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								// A failed single write ends the loop; entries already sent stay
								// applied on the device and in the cache.
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne) {
									test1 = false;
									break;
								}
								// After a successful write the cache entry is rebuilt as
								// "slot<n>_" + OID and given the value without its one-letter
								// prefix, e.g. "i2" is stored as "2", so the next build shows the
								// checkbox checked.
								device.getDeviceHashMapDataSNMP().put(("slot"+slotNo+"_"+keySet[i].toString()), data.get(keySet[i]).substring(1));
								test1 = true;
						}
						// Final copy so the GUI runnable can read the loop outcome.
						final boolean fin = test1;
						//-----------------------------------------
						// action - report the result
						//-----------------------------------------
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							// Reports the outcome on the GUI thread: code 8 with the success text,
							// code 9 with the failure text.
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(fin)
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt11") + " - " + tiModuleString+"]", false);
									else
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11") + " - " + tiModuleString+"]", false);
								}
							});
						}
					}
					else {
						// Failure branch for the board selection; it uses the same code 9 message
						// as a failed write.
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11") + " - " + tiModuleString+"]", false);
								}
							});
						}
					}
				}
			});
			// The worker runs in parallel with the call below, so the timer opens without waiting
			// for the SNMP result.
			thread.start();
			// Receives the shell, device, slot, the "_LIN" tag and the checkbox array, and is
			// called on every apply whether or not a checkbox exists.
			new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", btLinTerminalLoop);
		}
	});
	
	btApLinCnt.setLayoutData(controlGd);
	// Rights are evaluated once at build time, as for the other edit buttons.
	btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
	
	//---------------------------------------------------
    // group - other controls
    //---------------------------------------------------	
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	
	// Second group of the maintenance composite holding the command label/button pairs.
	grp = new Group(composite, SWT.NONE);
	grp.setText("Other controls"); 
	grp.setLayoutData(gd);
	
	controlGl = new GridLayout();
	controlGl.makeColumnsEqualWidth = false;
	// Six unequal columns fit three label/button pairs per grid row.
	controlGl.numColumns = 6;
	controlGl.horizontalSpacing = 15;
	controlGl.verticalSpacing = 5;
	controlGl.marginHeight = 5;
	controlGl.marginWidth  = 5;
	grp.setLayout(controlGl);
	
	// Final aliases so each button's listener can reach its text and key by index.
	final String tabTextOthFinal[] = tabTextControlOthFin;
	final String tabKeyOthFinal[] = tabKeysControlOthFin;
		
	// Sized one less than the entry list, matching the loop bound below.
	final Button[] btOthContTab = new Button[tabTextControlOthFin.length-1]; 
	// Rows are made for entries 0 to length-2, so with five entries the first four get a label and
	// button.
	for(int i = 0; i < tabTextControlOthFin.length-1; i++) {
		// Final copy of the loop index, captured by the listener to choose the command.
		final int j = i;
		controlGd = new GridData();
		
		Label l = new Label(grp, SWT.NONE);
		l.setText(tabTextControlOthFin[i]);
		l.setLayoutData(controlGd);
		
		controlGd = new GridData();
		btOthContTab[i] = new Button(grp, SWT.PUSH);
		btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
		btOthContTab[i].setLayoutData(controlGd);
		// Enabled from the same client-mode rights or admin status as the other edit buttons.
		btOthContTab[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
				
		btOthContTab[i].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				final String tiModuleString = tiModule.getText();
				// Logs the user action with code 7 and the command text before the worker starts.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[j]+" - "+tiModuleString+"...", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Each command writes "i2" to its OID with the "slotN_" part removed.
				data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						//-----------------------------------------
						// select the board of this slot
						//-----------------------------------------
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The command is only sent after the board of this slot is selected.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							// The result of this write is not read; only a failed board selection
							// leads to a message.
							setter.setSELVEVIODeviceData(data, 2);
							// Entries 0 and 1 are the two reset commands; after them
							// setActive10GSWMemoryBank is called with the enterprise number and
							// subtree 69.
							if(j == 0 || j == 1) {
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 69);
							}
						} 
						else
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								// Reports the failed board selection with code 9 on the GUI
								// thread.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+tabTextOthFinal[j]+" - "+tiModuleString+"]", false);
									}
								});
							}
					}
				});
				// Each click starts its own worker, so quick repeated clicks can run concurrently.
				thread.start();
			}
		});
	}
	
	//---------------------------------------------------
    // set expand-item as control of the Composite of Maintenance
    //---------------------------------------------------
    ExpandItem moduleTabItem;
    // Expand item for maintenance, sized to the composite after both groups are built.
    moduleTabItem = new ExpandItem(expandBar, SWT.NONE);
    moduleTabItem.setText(al.bundle.getString("info.txt1159")); 
    moduleTabItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    moduleTabItem.setControl(composite);	
  }
  
  /**
   * Builds the editable configuration: a client table with a label field and three checkboxes per
   * supported port, a line table with label, checkboxes and channel combo, and one apply button
   * that writes all of them.
   */
  private void createConfiguration(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
	  
	// Client port configuration
	String tabTextStartClientFin[] = {
		"Port label",
		"Client Port Out Of Service",
		"Client Optical Laser Shutdown",
		"Client Laser Auto Shutdown"
	};	
	// Rows 1 and 2 share the same OID prefix, so both checkboxes edit different parts of one
	// value, and the apply handler merges them into a single write per port.
	String tabKeysStartClientFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.3.1.1.3.",						// Port label
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.2.1.1.3.",						// Client Port Out Of Service
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.2.1.1.3.",						// Client Optical Laser Shutdown
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.2.1.1.4." 						// Client Laser Auto Shutdown
	};
	
	// Line port configuration
	String tabTextStartLineFin[] = {
		"Port label",
		"Line Optical Laser Shutdown",
		"ITU Channel",
		"Line Port Out Of Service",
		"DCC Enable"
	};	
	// Line configuration prefixes; the single-pass loops append index 0, and rows 1, 3 and 4 use
	// get10GBit/set10GBit on their cached values.
	String tabKeysStartLineFin[] = {
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.3.2.1.3.",						// Port label
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.2.3.1.3.",						// Line Optical Laser Shutdown
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.4.1.1.7.",						// ITU Channel
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.2.2.1.3.",						// Line Port Out Of Service
		"slot"+slotNo+"_."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.9.2.2.1.14."					// DCC Enable
	};
	  
	//---------------------------------------------------
    // composite
	//---------------------------------------------------
	final Composite composite = new Composite(expandBar, SWT.BORDER);
	// Layout of the configuration composite; unlike the other sections the tables sit directly in
	// it, not in groups.
	GridLayout layout = new GridLayout();
	layout.marginBottom = 5;
	layout.marginRight = 5;
	layout.marginTop = 5;
	layout.marginLeft = 5;
	layout.verticalSpacing = 10;
	composite.setLayout(layout);

	//---------------------------------------------------
    // group - client ports
    //---------------------------------------------------		
	GridData configGd = new GridData();
	configGd.grabExcessHorizontalSpace = true;
	configGd.horizontalAlignment = GridData.FILL;
		
	// Final so the editors created over its cells remain reachable by the apply listener through
	// the arrays below.
	final Table configStartClientTab = new Table(composite, SWT.NULL);
	configStartClientTab.setHeaderVisible(true);
	configStartClientTab.setLinesVisible(true);

	// 21 columns with the header text padded with spaces; the widths are set to a fixed value
	// after filling.
	for(int i = 0; i < (20+1); i++) {
		TableColumn tc = new TableColumn(configStartClientTab, SWT.CENTER);
		if(i != 0)
			tc.setText("      Client "+i+"       ");
		else
			tc.setText("    Client ports    ");
	}
	
	// Editor arrays indexed by client index 0 to 19; entries for skipped clients stay null, and
	// the apply handler skips the same indices before reading them.
	final Text[] labelClient = new Text[20]; 
	final Button[] btClientOutOfService = new Button[20]; 
	final Button[] btClientOpticalLaserShutdown = new Button[20]; 
	final Button[] btClientLaserAutoShutdown = new Button[20]; 
	TableItem ti;
	// Row 0 gets text fields, rows 1 to 3 get checkboxes; skipped clients get no editor and no
	// grey colour here.
	for(int i = 0; i < tabTextStartClientFin.length; i++) {
		ti = new TableItem(configStartClientTab, SWT.NONE);
		ti.setText(0, tabTextStartClientFin[i]+"    ");
		for(int j = 0; j < 20; j++) {
			//---------------------------------------------------
	        // if this port is not supported by the system-ports (device) 
	        // skip to the next column
	        //---------------------------------------------------
			if(ArrayUtils.contains(skipClientIds, j))
				continue;
			// Text fields are created even when the cache has no value, so every supported client
			// has a label editor.
			if(i == 0) {
				TableEditor editor = new TableEditor(configStartClientTab);
				editor.grabHorizontal = true;
				labelClient[j] = new Text(configStartClientTab, SWT.NONE);
				// Input is capped at 16 characters; the typed text is later sent as an
				// "s"-prefixed value.
				labelClient[j].setTextLimit(16);
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(labelClient[j], ti, j+1);
				// The text is left empty when the map or the key is missing.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j) != null)
					labelClient[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j));
			}
			else if(i == 1) {
				TableEditor editor = new TableEditor(configStartClientTab);
				btClientOutOfService[j] = new Button(configStartClientTab, SWT.CHECK); 
				btClientOutOfService[j].pack();
				editor.minimumWidth = btClientOutOfService[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btClientOutOfService[j], ti, j+1);
				// Checked when get10GBit of the cached value with argument 2 returns 1; the apply
				// handler writes the state back with set10GBit and the same argument.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j) != null && DeviceGetSetDataSNMP.get10GBit(	device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j),2) == 1)
					btClientOutOfService[j].setSelection(true);
			}
			else if(i == 2) {
				TableEditor editor = new TableEditor(configStartClientTab);
				btClientOpticalLaserShutdown[j] = new Button(configStartClientTab, SWT.CHECK); 
				btClientOpticalLaserShutdown[j].pack();
				editor.minimumWidth = btClientOpticalLaserShutdown[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btClientOpticalLaserShutdown[j], ti, j+1);
				// Same shared value as row 1 but read with argument 4, so this checkbox and the
				// out-of-service checkbox show separate parts of one cached value.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j) != null && DeviceGetSetDataSNMP.get10GBit(	device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j),4) == 1)
					btClientOpticalLaserShutdown[j].setSelection(true);
			}
			else if(i == 3) {
				TableEditor editor = new TableEditor(configStartClientTab);
				btClientLaserAutoShutdown[j] = new Button(configStartClientTab, SWT.CHECK); 
				btClientLaserAutoShutdown[j].pack();
				editor.minimumWidth = btClientLaserAutoShutdown[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btClientLaserAutoShutdown[j], ti, j+1);
				// Reads its own OID with argument 8; the apply handler uses argument 8 to write it
				// back.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j) != null && DeviceGetSetDataSNMP.get10GBit(	device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j),8) == 1)
					btClientLaserAutoShutdown[j].setSelection(true);
			}
		}
	}
	
	// A fixed width of 200 for every column, applied instead of pack.
	for(int i = 0; i < configStartClientTab.getColumnCount(); i++) 
		configStartClientTab.getColumn(i).setWidth(200);
	configStartClientTab.setLayoutData(configGd);

	//---------------------------------------------------
    // group - line ports
    //---------------------------------------------------
	configGd = new GridData();
	configGd.grabExcessHorizontalSpace = true;
	configGd.horizontalAlignment = GridData.FILL;
		
	// Line configuration table, also placed directly in the composite below the client table.
	final Table configStartLineTab = new Table(composite, SWT.NULL);
	configStartLineTab.setHeaderVisible(true);
	configStartLineTab.setLinesVisible(true);
	
	for(int i = 0; i < 2; i++) {
		TableColumn tc = new TableColumn(configStartLineTab, SWT.CENTER);
		if(i != 0)
			tc.setText("      Line "+i+"       ");
		else
			tc.setText("    Line ports    ");
	}
	
	// Arrays of one for the single line port, kept final for the apply listener.
	final Text[] labelLine = new Text[1]; 
	final Button[] btLineOpticalLaserShutdown = new Button[1]; 
	final CCombo[] cbLineItuChannel = new CCombo[1];
	final Button[] btLinePortOutOfService = new Button[1]; 
	final Button[] btLinePortDccEnable = new Button[1]; 
	
	for(int i = 0; i < tabTextStartLineFin.length; i++) {
		TableItem ti1 = new TableItem(configStartLineTab, SWT.NONE);
		ti1.setText(0, tabTextStartLineFin[i]+"    ");
		for(int j = 0; j < 1; j++) {
			// Each row creates one kind of editor in column 1; rows 1, 3 and 4 are checkboxes read
			// with arguments 10, 6 and 2.
			if(i == 0) {
				TableEditor editor = new TableEditor(configStartLineTab);
				editor.grabHorizontal = true;
				labelLine[j] = new Text(configStartLineTab, SWT.NONE);
				// Same 16-character limit as the client labels.
				labelLine[j].setTextLimit(16);
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(labelLine[j], ti1, j+1);
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j) != null)
					labelLine[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j));
			}
			else if(i == 1) {
				TableEditor editor = new TableEditor(configStartLineTab);
				btLineOpticalLaserShutdown[j] = new Button(configStartLineTab, SWT.CHECK); 
				btLineOpticalLaserShutdown[j].pack();
				editor.minimumWidth = btLineOpticalLaserShutdown[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btLineOpticalLaserShutdown[j], ti1, j+1);
				// Checked when get10GBit of the cached value with argument 10 returns 1.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j) != null && DeviceGetSetDataSNMP.get10GBit(	device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j),10) == 1)
					btLineOpticalLaserShutdown[j].setSelection(true);
			}
			else if(i == 2) {
				TableEditor editor = new TableEditor(configStartLineTab);
				// Read-only, so only the listed channel entries can be chosen.
				cbLineItuChannel[j] = new CCombo(configStartLineTab, SWT.READ_ONLY | SWT.BORDER);
				cbLineItuChannel[j].setItems(items);
				cbLineItuChannel[j].pack();
				editor.minimumWidth = cbLineItuChannel[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(cbLineItuChannel[j], ti1, j+1);
				// Without a cached value the combo keeps no selection; the apply handler then
				// sends getSelectionIndex() + 1, which is 0.
				if(cbLineItuChannel[j].isEnabled() && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j) != null) {
					try {
						// A stored value v selects entry v-1, e.g. 1 selects the first entry.
						int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j));
						cbLineItuChannel[j].select(selection-1);
					}
					catch(Exception e) {
						// A value that is not an integer selects the first entry instead.
						cbLineItuChannel[j].select(0);
					}
				}
			}
			else if(i == 3) {
				TableEditor editor = new TableEditor(configStartLineTab);
				btLinePortOutOfService[j] = new Button(configStartLineTab, SWT.CHECK); 
				btLinePortOutOfService[j].pack();
				editor.minimumWidth = btLinePortOutOfService[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btLinePortOutOfService[j], ti1, j+1);
				// Checked when get10GBit with argument 6 returns 1.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j) != null && DeviceGetSetDataSNMP.get10GBit(	device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j),6) == 1)
					btLinePortOutOfService[j].setSelection(true);
			}
			else if(i == 4) {
				TableEditor editor = new TableEditor(configStartLineTab);
				btLinePortDccEnable[j] = new Button(configStartLineTab, SWT.CHECK); 
				btLinePortDccEnable[j].pack();
				editor.minimumWidth = btLinePortDccEnable[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btLinePortDccEnable[j], ti1, j+1);
				// Checked when get10GBit with argument 2 returns 1, the same argument as the
				// client out-of-service box but on a different OID.
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j) != null && DeviceGetSetDataSNMP.get10GBit(	device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]+j),2) == 1)
					btLinePortDccEnable[j].setSelection(true);
			}
		}
	}
	// Same fixed 200 width as the client table.
	for(int i = 0; i < configStartLineTab.getColumnCount(); i++) 
		configStartLineTab.getColumn(i).setWidth(200);
	configStartLineTab.setLayoutData(configGd);
	
	configGd = new GridData();
	configGd.grabExcessHorizontalSpace = true;
	configGd.horizontalAlignment = GridData.FILL;

	//---------------------------------------------------
    // button local apply
    //---------------------------------------------------	
	Button btApLocStart;
	// One apply button for both tables; it sends the client values first and the line values
	// second.
	btApLocStart = new Button(composite, SWT.FLAT);
	btApLocStart.setText(al.bundle.getString("global.buttonApply"));
	btApLocStart.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// Nothing is collected or sent unless the user confirms the dialog.
			boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation")); 
			// Collects all editor values on the GUI thread, then hands only the prepared maps to
			// the worker.
			if(response) {
				//-----------------------------------------
				// check whether a cold reset of the module is required after applying
				//-----------------------------------------
				final boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(
						device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"), 
						device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.7.5.0"));
				// Captured on the GUI thread for use in the worker's event messages.
				final String tiModuleString = tiModule.getText();
				// Logs the user action with code 7 before the values are collected.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt368") + " - " + tiModuleString+"]", false);	
				// Client writes keyed by OID without the "slotN_" part; the values carry a
				// one-letter prefix, "s" for labels and "u" for the check values.
				final HashMap<String, String> data = new HashMap<String, String>();
				//---------------------------------------------------
	            // for each type of the client-port data ([0] label/[1] outofservice etc)
	            //---------------------------------------------------
				for(int j = 0; j < 4; j++) {
					//---------------------------------------------------
		            // for each client-port
		            //---------------------------------------------------
					for(int i = 0; i < 20; i++) {
						//---------------------------------------------------
				        // if this port is not supported by the system-ports (device) 
				        // skip to the next column
				        //---------------------------------------------------
						if(ArrayUtils.contains(skipClientIds, i))
							continue;
						// A port is only written when its key was in the cache, so ports that were
						// never read are left out even if their editors exist.
						if(device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[j]+i)) {
							if(j == 0)
								data.put(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i, "s"+labelClient[i].getText());
							else if(j == 1) {
								// Row 2 uses the same key as row 1, so the value staged in data is
								// reused (prefix cut off) instead of the cached one: the cached v
								// becomes set10GBit(v, 2, …) in row 1 and then set10GBit(that, 4,
								// …) in row 2, and both land in one "u" entry.
								String val = data.containsKey(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i) ? data.get(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[j]+i);
								// Argument 2 matches the get10GBit call that set the checkbox
								// state when the table was built.
								val = DeviceGetSetDataSNMP.set10GBit(val, 2, btClientOutOfService[i].getSelection() ? 1 : 0);
								data.put(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i, "u"+val);
							}
							else if(j == 2) {
								String val = data.containsKey(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i) ? data.get(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[j]+i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 4, btClientOpticalLaserShutdown[i].getSelection() ? 1 : 0);
								data.put(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i, "u"+val);
							}
							else if(j == 3) {
								String val = data.containsKey(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i) ? data.get(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[j]+i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 8, btClientLaserAutoShutdown[i].getSelection() ? 1 : 0);
								data.put(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1)+i, "u"+val);
							}
						}
					}
				}
				// Line writes are kept in a separate map so the worker can send them only after
				// all client writes succeed.
				final HashMap<String, String> data1 = new HashMap<String, String>();
				//---------------------------------------------------
	            // for each type of the line-port data ([0] label/[1] laser shutdown etc)
	            //---------------------------------------------------
				for(int j = 0; j <= 4; j++) {
					for(int i = 0; i < 1; i++) {
						// As with the client ports, only keys present in the cache are written.
						if(device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[j]+i)) {
							if(j == 0)
								data1.put(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i, "s"+labelLine[i].getText());
							else if(j == 1) {
								// The staged-value lookup follows the client pattern; line rows 1,
								// 3 and 4 use different OIDs, so here it always reads from the
								// cache.
								String val = data1.containsKey(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i) ? data1.get(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[j]+i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 10, btLineOpticalLaserShutdown[i].getSelection() ? 1 : 0);
								data1.put(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i, "u"+val);
							}
							else if(j == 2 && cbLineItuChannel[i].isEnabled()) {
								// The selection index is zero-based and the device value starts at
								// 1, e.g. the first entry is sent as "u1".
								int val = cbLineItuChannel[i].getSelectionIndex() + 1;
								data1.put(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i, "u"+val);
							}
							else if(j == 3) {
								// Argument 6 matches the read done when the table was built.
								String val = data1.containsKey(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i) ? data1.get(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[j]+i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 6, btLinePortOutOfService[i].getSelection() ? 1 : 0);
								data1.put(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i, "u"+val);
							}
							else if(j == 4) {
								// Argument 2 matches the read of the DCC checkbox.
								String val = data1.containsKey(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i) ? data1.get(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[j]+i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 2, btLinePortDccEnable[i].getSelection() ? 1 : 0);
								data1.put(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1)+i, "u"+val);
							}
						}
					}
				}
				// Worker that sends client values, then line values, then the finishing commands,
				// and reports the overall result.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						//-----------------------------------------
						// select the board of this slot
						//-----------------------------------------
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// All writes depend on selecting the board of this slot first; on failure
						// nothing is sent.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							//-----------------------------------------
							// action - set the client port values one by one
							//-----------------------------------------
							boolean test1 = true;
							// Client entries are sent one per request in HashMap key order, which
							// does not follow the row or port order.
							Object[] keySet = data.keySet().toArray();
							for(int i = 0 ; i < keySet.length ; i++) {
									HashMap<String, String> temp = new HashMap<String,String>();
									temp.put(keySet[i].toString(), data.get(keySet[i]));
									// The first failed write ends the client loop, and the line
									// values are then not sent.
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne) {
										test1 = false;
										break;
									}
									// A successful write is mirrored into the cache under
									// "slot<n>_" + OID with the prefix letter removed, so a label
									// "sPort1" is stored as "Port1".
									device.getDeviceHashMapDataSNMP().put(("slot"+slotNo+"_"+keySet[i].toString()), data.get(keySet[i]).substring(1));
									test1 = true;
							}
							// Line values are only sent when every client write succeeded; an
							// empty client map counts as success.
							if (test1) {
								//-----------------------------------------
								// action - set the line port values one by one
								//-----------------------------------------
								keySet = data1.keySet().toArray();
								// Same one-by-one sending and cache mirroring as for the client
								// values.
								for(int i = 0 ; i < keySet.length ; i++) {
										HashMap<String, String> temp = new HashMap<String,String>();
										temp.put(keySet[i].toString(), data1.get(keySet[i]));
										boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
										if(!setTestOne) {
											test1 = false;
											break;
										}
										device.getDeviceHashMapDataSNMP().put(("slot"+slotNo+"_"+keySet[i].toString()), data1.get(keySet[i]).substring(1));
										test1 = true;
								}
							}
							// The finishing commands run only after all client and line writes
							// succeed; their own results are not checked.
							if (test1) {
								HashMap<String, String> dataX = new HashMap<String, String>();
								// Two "i2" writes in fixed order, then the optional cold reset and
								// the memory-bank call.
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								//-----------------------------------------
								// if required, perform the module cold reset
								//-----------------------------------------
								if (coldResetRequired) {
									// Same OID as the "Module cold reset" maintenance command,
									// sent only when coldResetProcedure returned true for the two
									// cached values read before the worker started.
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
								}
								// Called after every complete apply, with or without the cold
								// reset.
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 69);
							}
							// Final copy of the result for the GUI runnable: true only if all
							// client and line writes succeeded.
							final boolean fin = test1;
							//-----------------------------------------
							// action - report the result
							//-----------------------------------------
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								// Reports the outcome on the GUI thread with code 8 or code 9.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(fin)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt368") + " - " + tiModuleString+"]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368") + " - " + tiModuleString+"]", false);
									}
								});
							}
						}
						else {
							// Board selection failure is reported with the same code 9 text as a
							// failed write.
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368") + " - " + tiModuleString+"]", false);
									}
								});
							}
						}
					}
				});
				// The confirm dialog closes before this; the listener returns while the worker is
				// still sending.
				thread.start();
			}	
		}
	});
	btApLocStart.setLayoutData(configGd);
	// Enabled from the same rights check as the other edit buttons, evaluated once at build time.
	btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
	//---------------------------------------------------
    // set expand-item as control of the Composite of Configuration
    //---------------------------------------------------
    ExpandItem moduleTabItem;
    // Last of the four expand items, so configuration appears at the bottom of the bar.
    moduleTabItem = new ExpandItem(expandBar, SWT.NONE);
    moduleTabItem.setText(al.bundle.getString("info.txt369_1")); 
    // Height measured after both tables and the apply button are in place.
    moduleTabItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    moduleTabItem.setControl(composite);
  }
}
