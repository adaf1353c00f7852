/*
 * Builds the SWT detail view for one chassis module: an ExpandBar holding Alarms, Monitoring,
 * Maintenance, Configuration and RMON panels, filled from the device's cached SNMP map. Keys in
 * that map are "slot<N>_" plus an OID and, for table rows, a port index. createModuleDetails first
 * reads the module mode to narrow valid_client_port_idx, which then decides the client columns in
 * most tables and which ports the startup apply writes. Every write runs on a new thread that
 * calls set10GSystemSelectedBoardNo(slotNo) first, sends OIDs with the slot prefix cut off,
 * updates the cache, and returns to the UI thread through syncExec for widgets and events.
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
import org.eclipse.swt.custom.TableEditor;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps valid_client_port_idx between calls, so the port set chosen by createModuleDetails is what
 * the panel builders and their button listeners on the same instance read later, including
 * listeners that run long after the panels were built.
 */
public class Modular100GSystemCTabModule_msXTP100GE40
{
  
  /**
   * Starts with all twelve client port indices 0..11, so the panels still get a full port list
   * when createModuleDetails cannot read or parse the module mode and its catch block leaves this
   * default in place.
   */
  public Modular100GSystemCTabModule_msXTP100GE40()
  {
	  int[] cpi =
		  { 0, 1, 2, 3 , 4, 5, 6 , 7, 8, 9, 10, 11 };
	  valid_client_port_idx = cpi;
  }

  /**
   * ITU channel labels shared by both line channel combos. The device value is the 1-based
   * position in this array: index 0 pairs with value 1 and "C13.50..." at index 4 with value 5.
   * The 100 labels step by 0.05 THz from 191,150 to 196,100 THz. Adding, removing or reordering
   * entries changes which value each label reads and writes.
   */
  String[] items =
  { "C11.50: 1568,362nm/191,150THz",
      "C12.00: 1567,952nm/191,200THz", "C12.50: 1567,542nm/191,250THz",
      "C13.00: 1567,133nm/191,300THz", "C13.50: 1566,723nm/191,350THz",
      "C14.00: 1566,314nm/191,400THz", "C14.50: 1565,905nm/191,450THz",
      "C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz",
      "C16.00: 1564,679nm/191,600THz", "C16.50: 1564,271nm/191,650THz",
      "C17.00: 1563,863nm/191,700THz", "C17.50: 1563,455nm/191,750THz",
      "C18.00: 1563,047nm/191,800THz", "C18.50: 1562,640nm/191,850THz",
      "C19.00: 1562,233nm/191,900THz", "C19.50: 1561,826nm/191,950THz",
      "C20.00: 1561,419nm/192,000THz", "C20.50: 1561,013nm/192,050THz",
      "C21.00: 1560,606nm/192,100THz", "C21.50: 1560,200nm/192,150THz",
      "C22.00: 1559,794nm/192,200THz", "C22.50: 1559,389nm/192,250THz",
      "C23.00: 1558,983nm/192,300THz", "C23.50: 1558,578nm/192,350THz",
      "C24.00: 1558,173nm/192,400THz", "C24.50: 1557,768nm/192,450THz",
      "C25.00: 1557,363nm/192,500THz", "C25.50: 1556,959nm/192,550THz",
      "C26.00: 1556,555nm/192,600THz", "C26.50: 1556,151nm/192,650THz",
      "C27.00: 1555,747nm/192,700THz", "C27.50: 1555,343nm/192,750THz",
      "C28.00: 1554,940nm/192,800THz", "C28.50: 1554,537nm/192,850THz",
      "C29.00: 1554,134nm/192,900THz", "C29.50: 1553,731nm/192,950THz",
      "C30.00: 1553,329nm/193,000THz", "C30.50: 1552,926nm/193,050THz",
      "C31.00: 1552,524nm/193,100THz", "C31.50: 1552,122nm/193,150THz",
      "C32.00: 1551,721nm/193,200THz", "C32.50: 1551,319nm/193,250THz",
      "C33.00: 1550,918nm/193,300THz", "C33.50: 1550,517nm/193,350THz",
      "C34.00: 1550,116nm/193,400THz", "C34.50: 1549,715nm/193,450THz",
      "C35.00: 1549,315nm/193,500THz", "C35.50: 1548,915nm/193,550THz",
      "C36.00: 1548,515nm/193,600THz", "C36.50: 1548,115nm/193,650THz",
      "C37.00: 1547,715nm/193,700THz", "C37.50: 1547,316nm/193,750THz",
      "C38.00: 1546,917nm/193,800THz", "C38.50: 1546,518nm/193,850THz",
      "C39.00: 1546,119nm/193,900THz", "C39.50: 1545,720nm/193,950THz",
      "C40.00: 1545,322nm/194,000THz", "C40.50: 1544,924nm/194,050THz",
      "C41.00: 1544,526nm/194,100THz", "C41.50: 1544,128nm/194,150THz",
      "C42.00: 1543,730nm/194,200THz", "C42.50: 1543,333nm/194,250THz",
      "C43.00: 1542,936nm/194,300THz", "C43.50: 1542,539nm/194,350THz",
      "C44.00: 1542,142nm/194,400THz", "C44.50: 1541,746nm/194,450THz",
      "C45.00: 1541,349nm/194,500THz", "C45.50: 1540,953nm/194,550THz",
      "C46.00: 1540,557nm/194,600THz", "C46.50: 1540,162nm/194,650THz",
      "C47.00: 1539,766nm/194,700THz", "C47.50: 1539,371nm/194,750THz",
      "C48.00: 1538,976nm/194,800THz", "C48.50: 1538,581nm/194,850THz",
      "C49.00: 1538,186nm/194,900THz", "C49.50: 1537,792nm/194,950THz",
      "C50.00: 1537,397nm/195,000THz", "C50.50: 1537,003nm/195,050THz",
      "C51.00: 1536,609nm/195,100THz", "C51.50: 1536,216nm/195,150THz",
      "C52.00: 1535,822nm/195,200THz", "C52.50: 1535,429nm/195,250THz",
      "C53.00: 1535,036nm/195,300THz", "C53.50: 1534,643nm/195,350THz",
      "C54.00: 1534,250nm/195,400THz", "C54.50: 1533,858nm/195,450THz",
      "C55.00: 1533,465nm/195,500THz", "C55.50: 1533,073nm/195,550THz",
      "C56.00: 1532,681nm/195,600THz", "C56.50: 1532,290nm/195,650THz",
      "C57.00: 1531,898nm/195,700THz", "C57.50: 1531,507nm/195,750THz",
      "C58.00: 1531,116nm/195,800THz", "C58.50: 1530,725nm/195,850THz",
      "C59.00: 1530,334nm/195,900THz", "C59.50: 1529,944nm/195,950THz",
      "C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz",
      "C61.00: 1528,773nm/196,100THz" };
  
  /**
   * Application logic instance used here for the localized texts in its bundle and for
   * nmpClientMode and getAdminLoggedStatus, which together decide whether every apply and reset
   * button starts enabled.
   */
  ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

  /**
   * Inserted after entOid in every OID this class builds; string concatenation prints it as
   * decimal 57, the same number passed to setActive10GSWMemoryBank after resets. createRmon
   * declares a local with the same value that shadows this field.
   */
  int moduleOid = 0x39;
  /**
   * Port indices 0..11 that get a table column. A port's column is its position in this array plus
   * one, not its index, so with {0, 5, 6, 8} port 8 lands in column 4 while its cache key still
   * ends in 8.
   */
  int[] valid_client_port_idx;
  
  /**
   * Chooses the client port set from the module mode, then builds the five panels in a fixed order
   * and installs the ExpandBar as the tab's control. The mode must be read first, because each
   * panel builder reads valid_client_port_idx while it creates columns and rows, and the listeners
   * capture that field for later writes.
   */
  public void createModuleDetails(final CTabFolder moduleTabFolder, final CTabItem tiModule, 
		  final DeviceObject device, final int slotNo)
	{
	  // Any failure here, such as an absent mode key (Integer.parseInt(null) throws
	  // NumberFormatException) or a null map, is swallowed and leaves the previous port set, which
	  // for a new instance is all twelve ports.
	  try {
		  // Same mode key the Configuration panel edits through its Module Mode combo, so a mode
		  // applied there only changes the columns here the next time the panels are built.
		  String[] tabKeys0 = {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.5.1.2.0"};
		  String mode = device.getDeviceHashMapDataSNMP().get(tabKeys0[0]);
		  // the low three bits of the module mode select which client ports are in use
		  int moduleSubT = Integer.parseInt(mode)&7;
		  
		  // Worked example: a cached mode of "11" gives 11 & 7 = 3 and the ten ports 0-3, 5, 6 and
		  // 8-11, so ports 4 and 7 get no column.
		  if (moduleSubT == 3)
		  {
			  int[] cpi = {0, 1, 2, 3, 5, 6, 8, 9, 10, 11};
			  valid_client_port_idx = cpi;
		  }
		  else if (moduleSubT == 4)
		  {
			  // Subtype 4 keeps seven ports; the same set is enabled when the Module Mode combo
			  // shows index 1.
			  int[] cpi = {0, 5, 6, 8, 9, 10, 11};
			  valid_client_port_idx = cpi;
		  }
		  else if (moduleSubT == 6)
		  {
			  // Subtype 6 keeps only four ports, matching the set enabled when the Module Mode
			  // combo shows index 2.
			  int[] cpi = {0, 5, 6, 8};
			  valid_client_port_idx = cpi;
		  }
		  else
		  {
			  // Every other subtype, including 0, 1, 2, 5 and 7, shows all twelve ports.
			  int[] cpi = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
			  valid_client_port_idx = cpi;
		  }
	  } catch (Exception e) {
	  }
	  
	  // V_SCROLL lets the panel stack scroll when the expanded items are taller than the tab area.
	  ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
	  expandBar.setSpacing(2);
	  expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
	  
	  // Each builder appends one ExpandItem, so this call order is the on-screen order of the
	  // panels.
	  createAlarms(expandBar, device, slotNo);
	  createMonitoring(tiModule, expandBar, device, slotNo);
	  createMaintenance(tiModule, expandBar, device, slotNo);
	  createConfiguration(tiModule, expandBar, device, slotNo);
	  createRmon(tiModule, expandBar, device, slotNo);
	  
	  // Installed only after every panel exists; setSelection then brings this module tab to the
	  // front.
	  tiModule.setControl(expandBar);
	  moduleTabFolder.setSelection(tiModule);

	}
  
  /**
   * Alarm Panel
   * @param expandBar
   * @param device
   * @param slotNo
   */
  private void createAlarms(ExpandBar expandBar, final DeviceObject device, int slotNo)
  {    
    // Row labels and key prefixes are parallel arrays: row i reads tabKeysLocalAlarm[i] with the
    // port index appended, so both arrays must keep the same length and order.
    String[] tabTextLocalAlarm = new String[]
    { 
        "Client Frame Alignment Loss", "Client Input Loss of Signal", 
        "Client Signal Fail detected", "Client Trscv not plugged", "Client Trscv Laser Shutdown", 
        "Local Client Port in Service", "Client AIS inserted",  "Warning on Client Trscv DDM",  
        "Alarm on Client Trscv DDM", "Client Signal Fail inserted"};
    // Each prefix ends with a dot so that appending a port index gives the full cache key. For
    // slot 3 and port 5 the key starts "slot3_.1.3.6.1.4.1." and ends ".57.2.2.2.88.1.2.5",
    // because moduleOid 0x39 is concatenated as decimal 57.
    String[] tabKeysLocalAlarm = new String[]
    { "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.2.88.1.2.", 
        "slot" + slotNo + "_"+ ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.2.88.1.3.",  
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.2.88.1.7.",
        "slot" + slotNo + "_"+ ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.2.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.6.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.7.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.9.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.10.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.11.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.2.3.8.1.17."
        };
    // Twelve line alarm rows; each prefix gets suffix 0 only, since the table below has a single
    // line port column.
    String[] tabTextLineAlarm = new String[]
    { "Line Trscv Ready", "Line Trscv Fault", 
        "Line Input Loss of Signal", "Line Loss of Frame", 
        "Line SM BDI Inserted", "Line SM BDI Detected",
        "Line SM IAE Inserted", "Line SM IAE Detected", "Line Trscv Laser Shutdown", 
        "Line Port in Service",
        "Warning on Line Optical Module DDM", "Alarm on Line Optical Module DDM"
    };
    String[] tabKeysLineAlarm = new String[]
    { "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.3.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.5.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.3.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.4.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.5.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.6.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.7.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.6.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.7.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.10.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.11."
    };
    // Fan and fuse alarm names, paired by position with tabKeysOtherAlarm below.
    String[] tabTextOtherAlarm = new String[]
    { 
        "Fan Module Absent", "Fan Module Failure", 
        "Fan Unit 1 Failed On Fan Module", "Fan Unit 2 Failed On Fan Module",
        "Fan Unit 3 Failed On Fan Module", "Fan Unit 4 Failed On Fan Module", 
        "Fuse A fail", "Fuse B fail"
        };
    // These are complete scalar keys ending in .0, read as they stand without any port suffix.
    String[] tabKeysOtherAlarm = new String[]
    { 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.2.248.1.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.2.248.2.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.2.248.4.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.2.248.5.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.2.248.6.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
        + "." + moduleOid + ".2.1.2.248.7.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.3.0.15.0", 
        "slot" + slotNo + "_" +".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".2.1.3.0.16.0"
    };
 
    // Each panel builds one bordered Composite that becomes its ExpandItem control; its height is
    // measured only after all groups and tables are added.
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
    grp.setText(al.bundle.getString("info.txt76") + " " + al.bundle.getString("info.txt76_1"));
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
    localGd.grabExcessHorizontalSpace = true;
    localGd.horizontalAlignment = SWT.FILL;
    
    // The first column holds the alarm names and gets no header text; one column follows for each
    // entry of valid_client_port_idx.
    Table localIntTab = new Table(grp, SWT.NONE);
    localIntTab.setHeaderVisible(true);
    localIntTab.setLinesVisible(true);
    TableColumn tc;
    TableItem ti;
    tc = new TableColumn(localIntTab, SWT.CENTER);
    for (int i : valid_client_port_idx)
    {
    	tc = new TableColumn(localIntTab, SWT.CENTER);
    	// Port index i is shown 1-based, e.g. index 5 gives "S6-Client 6".
    	tc.setText("   S"+ (i +1) + "-Client " + (i+1) + "   ");
    }
    
    for (int i = 0; i < tabTextLocalAlarm.length; i++)
    {
      ti = new TableItem(localIntTab, SWT.NONE);
      ti.setText(0, tabTextLocalAlarm[i] + "    ");
      
      // column counts table columns while j is the port index used in the key; the two diverge as
      // soon as a port is skipped, e.g. port 5 after port 0 lands in column 2.
      int column = 1;
      for (int j : valid_client_port_idx)
      { 
        // Status cell rule used throughout: "1" paints green, "2" paints red, any other value or
        // an absent key shows "unknown". The null check on the map itself covers a device with no
        // cached data at all.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j) != null)
        {
          if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("1"))
          {
            ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
          }
          else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("2"))
          {
            ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
          }
          else 
          {
            ti.setText(column, "unknown");
          }
        }
        else
        {
          ti.setText(column, "unknown");
        }
        
        column++;
      }
    }
    // Columns are packed after the rows are filled so each width fits its widest text, including
    // the padding spaces added to names and headers.
    for (int i = 0; i < localIntTab.getColumnCount(); i++)
    {
      localIntTab.getColumn(i).pack();
    }
    localIntTab.setLayoutData(localGd);
    
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = SWT.FILL;
    grp = new Group(composite, SWT.NONE);
    grp.setText(al.bundle.getString("info.txt79") + " " + al.bundle.getString("info.txt76_1"));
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
    lineGd.grabExcessHorizontalSpace = true;
    lineGd.horizontalAlignment = SWT.FILL;

    Table lineIntTab = new Table(grp, SWT.NONE);
    lineIntTab.setHeaderVisible(true);
    lineIntTab.setLinesVisible(true);
    // Two columns: an unlabeled name column and one for the single line port.
    tc = new TableColumn(lineIntTab, SWT.CENTER);
    tc = new TableColumn(lineIntTab, SWT.CENTER);
    tc.setText("X1 - Line 1    ");
    
    for (int i = 0; i < tabTextLineAlarm.length; i++)
    {
      ti = new TableItem(lineIntTab, SWT.NONE);
      ti.setText(0, tabTextLineAlarm[i] + "    ");
      
      // A single pass with j = 0, so every key ends in 0 and the status goes into column 1.
      for (int j = 0; j < 1; j++)
      {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j) != null)
        {
          if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("1"))
          {
            ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
          }
          else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("2"))
          {
            ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
          }
          else 
          {
            ti.setText(j + 1, "unknown");
          }
        }
        else
        {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    for (int i = 0; i < lineIntTab.getColumnCount(); i++)
    {
      lineIntTab.getColumn(i).pack();
    }
    lineIntTab.setLayoutData(lineGd);
    
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = SWT.FILL;
    grp = new Group(composite, SWT.NONE);
    // Fan and fuse states use label and indicator pairs in a four-column grid, so two alarms share
    // each row.
    grp.setText(al.bundle.getString("info.txt80") + " " + al.bundle.getString("info.txt83"));
    grp.setLayoutData(gd);
    GridLayout othGl = new GridLayout();
    othGl.makeColumnsEqualWidth = false;
    othGl.numColumns = 4;
    othGl.horizontalSpacing = 15;
    othGl.verticalSpacing = 5;
    othGl.marginHeight = 5;
    othGl.marginWidth = 5;
    grp.setLayout(othGl);
    
    for (int i = 0; i < tabTextOtherAlarm.length; i++)
    {
      GridData othGd;
      Label lTxt;
      Label lInf;
      othGd = new GridData();
      lTxt = new Label(grp, SWT.NONE);
      lTxt.setText(tabTextOtherAlarm[i]);
      lTxt.setLayoutData(othGd);
      
      othGd = new GridData();
      // Fixed 17-pixel indicator whose background colour carries the state.
      othGd.widthHint = 17;
      lInf = new Label(grp, SWT.NONE);
      
      // Unlike the tables, an absent key or map leaves the indicator blank instead of writing
      // "unknown".
      if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) 
      {
        if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1"))
          lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
        else if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2"))
          lInf.setBackground(GuiApplicationMain.cPastelLightRed);
        else 
          lInf.setText("unknown");
      }

      lInf.setLayoutData(othGd);
    }

    // ExpandItem needs an explicit height, so the composite's preferred height is measured here,
    // after all its children exist; measuring earlier would cut off the later groups.
    ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
    alarmsItem.setText(al.bundle.getString("info.txt83"));
    alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    alarmsItem.setControl(composite);

  }
  
  /**
   * Monitoring Panel 
   * @param tiModule
   * @param expandBar
   * @param device
   * @param slotNo
   */
  private void createMonitoring(CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, int slotNo)
  {
    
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
    
    // Counter table: row 0 shows the raw counter text, rows 1 and 2 are Error and Overload flags
    // drawn with the green/red rule.
    Table localCntTab = new Table(grp, SWT.NONE);
    localCntTab.setHeaderVisible(true);
    localCntTab.setLinesVisible(true);
    TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
    tc.setText("Client Output Errors");
    for (int i : valid_client_port_idx)
    {
      tc = new TableColumn(localCntTab, SWT.CENTER);
      tc.setText("   S"+ (i +1) + "-Client " + (i+1) + "   ");
    }
    
    String[] tabTextCounterLocalFin = new String[]
    {"Counter", "Error", "Overload"};
    String[] tabKeysCounterLocalFin = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.2.",
       "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.3.",
       "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.4."};
    
    for (int i = 0; i < tabTextCounterLocalFin.length; i++)
    {
      TableItem ti = new TableItem(localCntTab, SWT.NONE);
      ti.setText(0, tabTextCounterLocalFin[i] + "    ");

      int column = 1;
      for (int j: valid_client_port_idx)
      {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null)
        {
          // Rows 1 and 2 are coloured flags; row 0 prints the cached string unchanged.
          if (i == 1 || i == 2)
          {
            if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1"))
            {
              ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
            }
            else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2"))
            {
              ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
            }
            else
            {
              ti.setText(column, "unknown");
            }
          }
          else 
          {
            ti.setText(column, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
          }
        }
        else
        {
          ti.setText(column, "unknown");
        }
        
        column++;
      }
    }

    for (int i = 0; i < localCntTab.getColumnCount(); i++)
    {
      localCntTab.getColumn(i).pack();
    }
    localCntTab.setLayoutData(countGd);
   
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = SWT.FILL;
    
    
    // Shares the Counter group with the client table; countGd is renewed because each control
    // needs its own GridData instance.
    Table lineCntTab = new Table(grp, SWT.NONE);
    lineCntTab.setHeaderVisible(true);
    lineCntTab.setLinesVisible(true);
    tc = new TableColumn(lineCntTab, SWT.CENTER);
    tc.setText(" Line  ");
    tc = new TableColumn(lineCntTab, SWT.CENTER);
    tc.setText("X1 - Line 1    ");
    
    String[] tabTextCounterLineFin = new String[]
    {"SM-BIP8 Erros Counter", "SM-BIP8 Erros Counter error", "SM-BIP8 Erros Counter overload", 
        "SD-FEC Corrected Errors Counter", "SD-FEC Corrected Errors Counter error", 
        "SD-FEC Corrected Errors Counter overload"};
    
    String[] tabKeysCounterLineFin = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.2.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.3.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.4.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.2.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.3.",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.4."
    };

    
    // Six rows in two triples of counter, error, overload: rows 1, 2, 4 and 5 are coloured, rows 0
    // and 3 print the cached value.
    for (int i = 0; i < tabTextCounterLineFin.length; i++)
    {
      TableItem ti = new TableItem(lineCntTab, SWT.NONE);
      ti.setText(0, tabTextCounterLineFin[i] + "    ");

      for (int j = 0; j < 1; j++)
      {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null)
        {
          if (i == 1 || i == 2 || i == 4 || i == 5)
          {
            if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1"))
            {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
            }
            else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2"))
            {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
            }
            else
            {
              ti.setText(j + 1, "unknown");
            }
          }
          else 
          {
              ti.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
          }
        }
        else
        {
          ti.setText(j + 1, "unknown");
        }
      }
    }

    for (int i = 0; i < lineCntTab.getColumnCount(); i++)
    {
      lineCntTab.getColumn(i).pack();
    }
    lineCntTab.setLayoutData(countGd);
    
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = SWT.FILL;
    // Final copies let the anonymous listener and its runnables capture these arrays and the OID
    // value.
    final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
    final String[] tabKeysLineFinal = tabKeysCounterLineFin;
    final int moduleOidFin = moduleOid;
    // Built with SWT.FLAT and placed below both tables; it sends a single reset OID rather than
    // per-port writes.
    final Button btResetCounter = new Button(grp, SWT.FLAT);
    btResetCounter.setLayoutData(countGd);
    btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
    // Enabled in client mode only with device edit rights, otherwise only while an admin is logged
    // in; every write button in this class uses the same rule.
    btResetCounter.setEnabled(al.nmpClientMode
        ? ClientLoginManager.getInstance().getDeviceDataEditRights() : 
          al.getAdminLoggedStatus());
    btResetCounter.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        // Event 7 is logged with the user name before anything is sent, so the attempt is recorded
        // even if the write later fails.
        EventManager.getEventManager().userDeviceEvent(
            EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("popup.dev.txt25" ) + " " + tiModule.getText() + "...", false);
        final HashMap<String, String> data = new HashMap<String, String>();
        // Reset OID without the slot prefix; "i2" is the value as sent, type letter included.
        data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".6.1.259.1.0", "i2");
        
        // The thread keeps the SNMP calls off the UI thread; widget and table updates go back
        // through syncExec, because SWT widgets may only be touched on the display thread.
        Thread thread = new Thread(new Runnable() 
        {
          @Override
          public void run() 
          {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            // Board selection comes first and gates the write; if it returns false nothing is sent
            // and no event follows.
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if (test)
            {
              test = setter.setSELVEVIODeviceData(data, 2);
              // The display check avoids syncExec after the display was disposed while the thread
              // ran; a failed write leaves both the cache and the table as they were.
              if (test && ! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    // After a successful reset the cache and cells are updated without re-reading
                    // the device: counters become "0", Error and Overload flags become "1" and
                    // green. Ports are walked in the same order the columns were built, so column
                    // advances in step with the port index.
                    int column = 1;
                    for (int i : valid_client_port_idx)
                    {
                      for (int j = 0; j < tabKeysLocalFinal.length; j++)
                      {
                        if (j == 0)
                        {
                          device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "0");
                          localCntTab.getItem(j).setText(column, "0");
                        }
                        else
                        {
                          device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "1");
                          localCntTab.getItem(j).setBackground(column, GuiApplicationMain.cPastelLightGreen);
                        }
                        
                      }
                      column++;
                    }
                    // Line rows 0 and 3 are counters and become "0"; the other four flag rows
                    // become "1" with green.
                    for (int i = 0; i < 2; i++)
                    {
                      for (int j = 0; j < tabKeysLineFinal.length; j++)
                      {
                        if (j == 0 || j == 3)
                        {
                          device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "0");
                          lineCntTab.getItem(j).setText(i+1, "0");
                        }
                        else
                        {
                          device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "1");
                          lineCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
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
   
    // A two-column grid lets each table span both columns while the transceiver temperature
    // caption and value sit side by side below them.
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = SWT.FILL;
    grp = new Group(composite, SWT.NONE);
    grp.setText("Measurement");
    grp.setLayoutData(gd);
    GridLayout measGl = new GridLayout();
    measGl.makeColumnsEqualWidth = true;
    measGl.numColumns = 2;
    measGl.horizontalSpacing = 5;
    measGl.verticalSpacing = 5;
    measGl.marginHeight = 5;
    measGl.marginWidth = 5;
    grp.setLayout(measGl);
    GridData localMesGd = new GridData();
    localMesGd.grabExcessHorizontalSpace = true;
    localMesGd.horizontalAlignment = SWT.FILL;
    localMesGd.horizontalSpan = 2;
    
    // Client measurements, one column per listed port as in the other client tables.
    Table localMesTab = new Table(grp, SWT.NONE);
    localMesTab.setHeaderVisible(true);
    localMesTab.setLinesVisible(true);
    tc = new TableColumn(localMesTab, SWT.CENTER);
    tc.setText(" Client ");
    for (int i : valid_client_port_idx)
    {
      tc = new TableColumn(localMesTab, SWT.CENTER);
      tc.setText("   S"+ (i +1) + "-Client " + (i+1) + "   ");
    }
    
    String[] tabTextMeasureLocalFin = new String[]
    {"Client Trscv Laser Temperature [C]", "Client Trscv Laser Bias [mA]", 
        "Client Trscv Transmit Power [dBm]", "Client Trscv Received Power [dBm]"};

    String[] tabKeysMeasureLocalFin  = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.16.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.32.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.48.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.64.1.2."
    };
    
    for (int i = 0; i < tabTextMeasureLocalFin.length; i++)
    {
      TableItem ti = new TableItem(localMesTab, SWT.NONE);
      ti.setText(0, tabTextMeasureLocalFin[i] + "    ");

      int column = 1;
      for (int j : valid_client_port_idx)
      {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null)
        {
          // The raw value goes to SelvevioMibDataResolver.G10DataResolver together with its full
          // key, and the returned text is shown in blue; "unknown" cells keep the default colour.
          ti.setText(column, SelvevioMibDataResolver.G10DataResolver(
              device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j), tabKeysMeasureLocalFin[i] + j));

          ti.setForeground(column, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }
        else
        {
          ti.setText(column, "unknown");
        }
        
        column++;
      }
    }
    for (int i = 0; i < localMesTab.getColumnCount(); i++)
    {
      localMesTab.getColumn(i).pack();
    }
    localMesTab.setLayoutData(localMesGd);
    
    localMesGd = new GridData();
    localMesGd.grabExcessHorizontalSpace = true;
    localMesGd.horizontalAlignment = SWT.FILL;
    localMesGd.horizontalSpan = 2;
    
    Table lineMesTab = new Table(grp, SWT.NONE);
    lineMesTab.setHeaderVisible(true);
    lineMesTab.setLinesVisible(true);
    // Column order Current, Min, Max matches the three lookups made for each row below.
    tc = new TableColumn(lineMesTab, SWT.CENTER);
    tc.setText(" Line port (X1 - Line 1)");
    tc = new TableColumn(lineMesTab, SWT.CENTER);
    tc.setText("Current");
    tc = new TableColumn(lineMesTab, SWT.CENTER);
    tc.setText("Min");
    tc = new TableColumn(lineMesTab, SWT.CENTER);
    tc.setText("Max");
    
    String[] tabTextMeasureLineFin = new String[]
    {"Line Trscv Tx Laser Output Power [dBm]", "Line Trscv Tx Laser Temperature [C]", 
        "Line Trscv Rx Input Power [dBm]", "Residual Chromatic Dispersion [ps/nm]", "Differential Group Delay [ps]"};

    String[] tabKeysMeasureLineFin  = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.80.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.96.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.128.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.144.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.148.1.2."
    };

    // Min and max are scalar keys ending in .0 with no port suffix, aligned by row with
    // tabKeysMeasureLineFin; all three arrays must keep five entries in the same order.
    String[] tabKeysMeasureLineMinFin = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.196.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.197.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.199.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.200.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.201.0",
    };

    String[] tabKeysMeasureLineMaxFin = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.212.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.213.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.215.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.216.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.217.0"
    };
    
    // Each row fills Current, Min and Max independently, so any of the three can show "unknown"
    // while the others have values.
    for (int i = 0; i < tabTextMeasureLineFin.length; i++)
    {
      TableItem ti = new TableItem(lineMesTab, SWT.NONE);
      ti.setText(0, tabTextMeasureLineFin[i] + "    ");
      // The current value of the single line port is read with suffix "0".
      if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + "0") != null)
      {
        ti.setText(1, SelvevioMibDataResolver.G10DataResolver(
            device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + "0"), tabKeysMeasureLineFin[i] + 0));
        ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
      }
      else
      {
        ti.setText(1, "unknown");
      }
          
      if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMinFin[i]) != null)
      {
        ti.setText(2, SelvevioMibDataResolver.G10DataResolver(
            device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMinFin[i]), tabKeysMeasureLineMinFin[i]));
        ti.setForeground(2, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
      }
      else
      {
        ti.setText(2, "unknown");
      }

      if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMaxFin[i]) != null)
      {
        ti.setText(3, SelvevioMibDataResolver.G10DataResolver(
            device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMaxFin[i]), tabKeysMeasureLineMaxFin[i]));
        ti.setForeground(3, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
      }
      else
      {
        ti.setText(3, "unknown");
      }
    }
    for (int i = 0; i < lineMesTab.getColumnCount(); i++)
    {
      lineMesTab.getColumn(i).pack();
    }
    lineMesTab.setLayoutData(localMesGd);
    
    GridData lineTrscvTempGd = new GridData();
    lineTrscvTempGd.grabExcessHorizontalSpace = true;
    // END and BEGINNING push the caption and its value toward each other across the two grid
    // columns.
    lineTrscvTempGd.horizontalAlignment = SWT.END;
    Label l = new Label(grp, SWT.NONE);
    l.setText("Line Trscv Temperature [C]");
    l.setLayoutData(lineTrscvTempGd);
    lineTrscvTempGd = new GridData();
    lineTrscvTempGd.grabExcessHorizontalSpace = true;
    lineTrscvTempGd.horizontalAlignment = SWT.BEGINNING;
    l = new Label(grp, SWT.NONE);
    // This key uses the "slot<N>_" prefix of this module's slot.
    l.setText(device.getDeviceHashMapDataSNMP() != null && 
        device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_" + ".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid 
            + "." + moduleOid + ".3.3.12.0") != null ? 
        SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
                + "." + moduleOid + ".3.3.12.0"),
            ".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0") : 
              "unknown");
    l.setLayoutData(lineTrscvTempGd);
    
    l.setForeground(GuiDisplay.getDisplayInstance()
        .getSystemColor(SWT.COLOR_BLUE));
    
    // Appended second, directly after the Alarms item.
    ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
    monitoringItem.setText(al.bundle.getString("info.txt88"));
    monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    monitoringItem.setControl(composite);
  
  }
  
  /**
   *  Maintenance Panel 
   * @param tiModule
   * @param expandBar
   * @param device
   * @param slotNo
   */
  private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, 
      final DeviceObject device, final int slotNo)
  {
    
    // Loopback rows read client keys with a port suffix; a cached "2" starts the checkbox
    // selected, and applying writes "i2" for checked and "i1" for unchecked boxes.
    String[] tabTextControlLocalFin = new String[]{ 
        "Client Facility Loopback", "Client Terminal Loopback"};
    String[] tabKeysControlLocalFin = new String[]{ 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".6.2.16.1.2.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".6.2.17.1.2."};
        
    String[] tabTextControlLineFin = new String[]{ 
        "Line Terminal Loopback"};
    String[] tabKeysControlLineFin = new String[]{ 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." +moduleOid + ".6.3.64.1.2."};

    // Five one-shot controls, each a scalar key; the first of them, .6.1.5.2.0, is also written by
    // the Configuration apply after a successful startup change.
    String[] tabTextControlOthFin = new String[]{
        "Module cold reset", "Module warm reset", "Green leds test", "Red leds test", "Leds off"};
    String[] tabKeysControlOthFin = new String[]{
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." +moduleOid + ".6.1.5.2.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".6.1.5.3.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".6.1.192.1.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".6.1.192.2.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".6.1.192.3.0"};
        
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
    
    Table localContTab = new Table(grp, SWT.NONE);
    localContTab.setHeaderVisible(true);
    localContTab.setLinesVisible(true);
    TableColumn tc = new TableColumn(localContTab, SWT.CENTER);
    tc.setText("");
    for (int i : valid_client_port_idx)
    {
      tc = new TableColumn(localContTab, SWT.CENTER);
      tc.setText("   S"+ (i +1) + "-Client " + (i+1) + "   ");
    }

    // Sized for all twelve ports and indexed by port index, not by column; entries stay null for
    // ports without a checkbox, which the apply listener tests before reading.
    Button[] btClientOutLoop = new Button[12];
    Button[] btClientInLoop = new Button[12];
    
    for (int i = 0; i < tabTextControlLocalFin.length; i++)
    {
      TableItem ti = new TableItem(localContTab, SWT.NONE);
      ti.setText(0, tabTextControlLocalFin[i] + "    ");
      int column = 1;
      for (int j : valid_client_port_idx)
      {
        // A checkbox is created only where the key is cached; otherwise the cell shows "unknown"
        // and that port is left out of the apply.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null)
        {
          if (i == 0)
          {
            // The TableEditor overlays the checkbox on its cell; pack runs first so getSize
            // returns the width used as minimumWidth.
            TableEditor editor = new TableEditor(localContTab);
            btClientOutLoop[j] = new Button(localContTab, SWT.CHECK);
            btClientOutLoop[j].pack();
            // Tags the checkbox with its full cache key, slot prefix included.
            btClientOutLoop[j].setData("oid", tabKeysControlLocalFin[i] + j);
            editor.minimumWidth = btClientOutLoop[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btClientOutLoop[j], ti, column);
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2"))
            {
              btClientOutLoop[j].setSelection(true);
            }
          }
          else if (i == 1)
          {
            TableEditor editor = new TableEditor(localContTab);
            btClientInLoop[j] = new Button(localContTab, SWT.CHECK);
            btClientInLoop[j].pack();
            btClientInLoop[j].setData("oid", tabKeysControlLocalFin[i] + j);
            editor.minimumWidth = btClientInLoop[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btClientInLoop[j], ti, column);
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2"))
            {
              btClientInLoop[j].setSelection(true);
            }
          }
        }
        else 
        {
          ti.setText(column, "unknown");
        }
        column++;
      }
    }
    for (int i = 0; i < localContTab.getColumnCount(); i++)
    {
      localContTab.getColumn(i).pack();
    }
    localContTab.setLayoutData(controlGd);

    controlGd = new GridData();
    controlGd.grabExcessHorizontalSpace = true;
    controlGd.horizontalAlignment = SWT.FILL;
    Button btApLocCnt = new Button(grp, SWT.FLAT);
    btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
    btApLocCnt.setLayoutData(controlGd);
    btApLocCnt.pack();
    btApLocCnt.addSelectionListener(new SelectionAdapter() 
    {
      @Override
      public void widgetSelected(SelectionEvent e) 
      {
        // Client-port messages use msg.txt12 and line-port messages msg.txt11; the tab text names
        // the module in each.
        EventManager.getEventManager().userDeviceEvent(
            EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("msg.txt36" ) + " [" 
                + al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
        
        final HashMap<String, String> data = new HashMap<String, String>();

        // Each listed port writes the loopbacks it has a checkbox for: checked sends "i2", unchecked sends "i1".
        for (int j : valid_client_port_idx)
        {
          if (btClientOutLoop[j] != null && btClientOutLoop[j].getSelection())
          {
            // Write keys drop the "slot<N>_" prefix by cutting after the first underscore; the OID
            // part has no underscore, so the cut lands at the prefix end. For slot 3, the prefix
            // "slot3_" is removed and port 5 is appended to the remaining ".1.3.6.1.4.1..." OID.
            data.put(tabKeysControlLocalFin[0].substring(
                tabKeysControlLocalFin[0].indexOf("_") + 1) + j, "i2");
          }
          else if (btClientOutLoop[j] != null)
          {
            data.put(tabKeysControlLocalFin[0].substring(
                tabKeysControlLocalFin[0].indexOf("_") + 1) + j, "i1");
          }
          if (btClientInLoop[j] != null && btClientInLoop[j].getSelection())
          {
            data.put(tabKeysControlLocalFin[1].substring(
                tabKeysControlLocalFin[1].indexOf("_") + 1) + j, "i2");
          }
          else if (btClientInLoop[j] != null)
          {
            data.put(tabKeysControlLocalFin[1].substring(
                tabKeysControlLocalFin[1].indexOf("_") + 1) + j , "i1");
          }
        }

        Thread thread = new Thread(new Runnable() 
        {
          @Override
          public void run() 
          {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if (test)
            {
              boolean setTest = true;
              // HashMap key order is unspecified, so ports are written in no fixed order; each
              // entry goes out in its own set call through a one-entry map.
              Object[] keySet = data.keySet().toArray();

              for (int i = 0; i < keySet.length; i++)
              {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data.get(keySet[i]));
                // Stops at the first failed set: entries already written stay on the device and in
                // the cache, later ones are not sent.
                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                if (! setTestOne)
                {
                  setTest = false;
                  break;
                }
                else
                {
                  // On success the cache gets the value without its type letter, so "i2" becomes
                  // "2", the form the checkbox test reads when the panel is built again.
                  device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
                  setTest = true;
                }
              }

              // Copied to a final local so the UI runnable can read the outcome.
              final boolean setTestFinal = setTest;
              if (! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    if (setTestFinal)
                    {
                      // Event 8 reports success and event 9 failure; the board-selection branch
                      // below raises the same failure text.
                      EventManager.getEventManager().deviceEvent(device, 8,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12") 
                          + " - " + tiModule.getText() + "]", false);
                    }
                    else
                    {
                      EventManager.getEventManager().deviceEvent(device, 9,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") 
                          + " - " + tiModule.getText() + "]", false);
                    }
                  }
                });
              }
            }
            else
            {
              // Reached when board selection failed, so nothing was sent and only event 9 is
              // raised.
              if (! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    EventManager.getEventManager().deviceEvent(device, 9,
                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") 
                        + " - " + tiModule.getText() + "]", false);
                  }
                });
              }
            }
          }
        });
        thread.start();
      }
    });
    
    // Enabled by the same edit-rights rule as the reset button, independent of whether any
    // checkbox was created.
    btApLocCnt.setEnabled(al.nmpClientMode
        ? ClientLoginManager.getInstance().getDeviceDataEditRights() : 
          al.getAdminLoggedStatus());
   
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = SWT.FILL;
    grp = new Group(composite, SWT.NONE);
    grp.setText("Line port");
    grp.setLayoutData(gd);
    controlGl = new GridLayout();
    controlGl.makeColumnsEqualWidth = true;
    // Four grid columns; the table and the apply button each span all four.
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

    for (int i = 0; i < 2; i++)
    {
      tc = new TableColumn(lineContTab, SWT.CENTER);
      if (i != 0)
        tc.setText("X" + i + " - Line " + i + "    ");
      else
        tc.setText("  ");
    }

    // One slot for the single line port, indexed by suffix 0.
    Button[] btLinLoop = new Button[1];
    
    for (int i = 0; i < tabTextControlLineFin.length; i++)
    {
      TableItem ti = new TableItem(lineContTab, SWT.NONE);
      ti.setText(0, tabTextControlLineFin[i] + "    ");
      for (int j = 0; j < 1; j++)
      {
        // Same rule as the client loopbacks: a checkbox only where the key is cached, otherwise
        // "unknown" in column 1.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null)
        {
          if (i == 0)
          {
            TableEditor editor = new TableEditor(lineContTab);
            btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
            btLinLoop[j].pack();
            btLinLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
            editor.minimumWidth = btLinLoop[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btLinLoop[j], ti, j+1);
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
            {
              btLinLoop[j].setSelection(true);
            }
          }
        }
        else 
        {
          ti.setText(j+1, "unknown");
        }
      }
    }
    for (int i = 0; i < lineContTab.getColumnCount(); i++)
    {
      lineContTab.getColumn(i).pack();
    }
    lineContTab.setLayoutData(controlGd);
    
    controlGd = new GridData();
    controlGd.grabExcessHorizontalSpace = true;
    controlGd.horizontalAlignment = SWT.FILL;
    controlGd.horizontalSpan = 4;
    Button btApLinCnt = new Button(grp, SWT.FLAT);
    btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
    btApLinCnt.addSelectionListener(new SelectionAdapter() 
    {
      @Override
      public void widgetSelected(SelectionEvent e) 
      {
        EventManager.getEventManager().userDeviceEvent(
            EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("msg.txt36" ) + " [" 
                + al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
        final HashMap<String, String> data = new HashMap<String, String>();

        // Single line port with suffix 0 and the same "i2"/"i1" rule; nothing is added when no
        // checkbox exists, leaving data empty.
        for (int i = 0; i < 1; i++)
        {
          if (btLinLoop[i] != null && btLinLoop[i].getSelection())
          {
            data.put(tabKeysControlLineFin[0].substring(
                tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
          }
          else if (btLinLoop[i] != null)
          {
            data.put(tabKeysControlLineFin[0].substring(
                tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
          }
        }
        
        // Same sequence as the client apply: select the board, send each entry alone, stop at the
        // first failure, update the cache without the type letter, then report through syncExec.
        Thread thread = new Thread(new Runnable() 
        {
          @Override
          public void run() 
          {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if (test)
            {
              boolean setTest = true;
              Object[] keySet = data.keySet().toArray();

              for (int i = 0; i < keySet.length; i++)
              {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data.get(keySet[i]));
                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                if (! setTestOne)
                {
                  setTest = false;
                  break;
                }
                else
                {
                  // Cached as "2" or "1", so a rebuilt panel shows the state just written.
                  device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
                  setTest = true;
                }
              }

              final boolean setTestFinal = setTest;
              if (! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    if (setTestFinal)
                    {
                      EventManager.getEventManager().deviceEvent(device, 8,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") 
                          + " - " + tiModule.getText() + "]", false);
                    }
                    else
                    {
                      EventManager.getEventManager().deviceEvent(device, 9,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") 
                          + " - " + tiModule.getText() + "]", false);
                    }
                  }
                });
              }
            }
            else
            {
              if (! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    EventManager.getEventManager().deviceEvent(device, 9,
                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") 
                        + " - " + tiModule.getText() + "]", false);
                  }
                });
              }
            }
          }
        });
        thread.start();
      }
    });
    btApLinCnt.setLayoutData(controlGd);
    btApLinCnt.setEnabled(al.nmpClientMode
        ? ClientLoginManager.getInstance().getDeviceDataEditRights() : 
          al.getAdminLoggedStatus());
    
    
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = SWT.FILL;
    grp = new Group(composite, SWT.NONE);
    grp.setText("Other controls");
    grp.setLayoutData(gd);
    controlGl = new GridLayout();
    controlGl.makeColumnsEqualWidth = false;
    // Six columns hold three label/button pairs per row for the five controls.
    controlGl.numColumns = 6;
    controlGl.horizontalSpacing = 15;
    controlGl.verticalSpacing = 5;
    controlGl.marginHeight = 5;
    controlGl.marginWidth = 5;
    grp.setLayout(controlGl);

    final String[] tabTextOthFinal = tabTextControlOthFin;
    final String[] tabKeyOthFinal = tabKeysControlOthFin;
    // Kept in a local array sized by the label count; each button gets its own listener below.
    Button[] btOthContTab = new Button[tabTextControlOthFin.length];
    
    for (int i = 0; i < tabTextControlOthFin.length; i++)
    {
      // The loop index is copied into a final local so each listener remembers which control it
      // triggers.
      final int j = i;
      GridData othGd;
      Label l;
      othGd = new GridData();
      l = new Label(grp, SWT.NONE);
      l.setText(tabTextControlOthFin[i]);
      l.setLayoutData(othGd);
      othGd = new GridData();
      btOthContTab[i] = new Button(grp, SWT.PUSH);
      btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
      btOthContTab[i].setLayoutData(othGd);
      btOthContTab[i].setEnabled(al.nmpClientMode
          ? ClientLoginManager.getInstance().getDeviceDataEditRights() : 
            al.getAdminLoggedStatus());
      btOthContTab[i].addSelectionListener(new SelectionAdapter() 
      {
        @Override
        public void widgetSelected(SelectionEvent e) 
        {
          EventManager.getEventManager().userDeviceEvent(
              EventManager.getCurrentUserName(), device, 7,
              tabTextOthFinal[j] + " - " + tiModule.getText() + "...", false);
          final HashMap<String, String> data = new HashMap<String, String>();
                  
          // Each control writes "i2" to its own key with the slot prefix cut off.
          data.put(tabKeyOthFinal[j].substring(
              tabKeyOthFinal[j].indexOf("_") + 1), "i2");
          
          Thread thread = new Thread(new Runnable() 
          {
            @Override
            public void run() 
            {
              DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
              boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
              if (test)
              {
                // Only board selection decides whether an event is raised here; the return of this
                // set is not read.
                setter.setSELVEVIODeviceData(data, 2);
                // cold and warm reset
                if (j == 0 || j == 1)
                {
                  // The call takes entOid and 57, the decimal value of moduleOid 0x39.
                  setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 57);
                }
              }
              else
              {
                if (! GuiDisplay.getDisplayInstance().isDisposed())
                {
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                  {
                    @Override
                    public void run() 
                    {
                      EventManager.getEventManager().deviceEvent(device, 9,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") 
                          + "[" + tabTextOthFinal[j] + " - " + tiModule.getText() + "]", false);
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

    
    ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
    controlItem.setText(al.bundle.getString("info.txt1159"));
    controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    controlItem.setControl(composite);
  }
  
  /**
   * Configuration Panel 
   * @param tiModule
   * @param expandBar
   * @param device
   * @param slotNo
   */
  private void createConfiguration(CTabItem tiModule, ExpandBar expandBar, 
      final DeviceObject device, final int slotNo)
  {
    
    // Client rows 0 and 1 share the prefix .9.2.1.1.3. and differ only in the get10GBit/set10GBit
    // argument (2 and 4); row 2 uses .9.2.1.1.4. with 8, and row 3 is the text label.
    String[] tabTextStartClientFin = new String[]
    {"Client port Out Of Service", "Client Optical Laser Shutdown", 
        "Client Laser Auto Shutdown", "Label"};
    
    String[] tabKeysStartClientFin  = new String[]
    {"slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".9.2.1.1.3.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".9.2.1.1.3.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".9.2.1.1.4.", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid 
        + "." + moduleOid + ".9.3.1.1.3."
    };
    
    // Line rows 1 and 4 also share one key, .9.2.3.1.3.0, with arguments 10 and 1; rows 5 and 6
    // hold 1-based positions in items.
    String[] tabTextStartLineFin = new String[]
    {"Line port label", "Line Optical Laser Shutdown", "Line Port Out Of Service", "DCC Enable", "100G Transceiver Tx/Rx channel split", "ITU Channel", "TX ITU Channel"};
    
    String[] tabKeysStartLineFin  = new String[]
    { "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.3.2.1.3.0", 
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.3.1.3.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.2.1.3.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.2.1.14.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.3.1.3.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.4.1.1.7.0",
        "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.4.1.1.10.0"
    };
    
    // Same key createModuleDetails reads to pick the port set.
    String[] startOtherTxt = new String[]{"Module Mode"};
    String[] startOtherKeys = new String[]{ "slot" + slotNo + "_" + ".1.3.6.1.4.1." 
        + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.5.1.2.0"};
    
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
    grp.setText("Startup");
    grp.setLayoutData(gd);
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
    TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
    tc.setText("");
    // This table always lists all twelve ports; the Module Mode listener disables the controls of
    // ports outside the selected mode instead of hiding their columns.
    for (int i = 0; i < 12; i++)
    {
      tc = new TableColumn(configStartLocalTab, SWT.CENTER);
      tc.setText("   S"+ (i +1) + "-Client " + (i+1) + "   ");
    }
    
    // All four arrays are indexed by port index and stay null for ports whose key is not cached.
    Button[] btclientPortOos = new Button[12];
    Button[] btClientTrscvLaserOff = new Button[12];
    Button[] btClientLaserAutoShutdonw = new Button[12];
    Text[] txtClientLabel = new Text[12];
    
    for (int i = 0; i < tabTextStartClientFin.length; i++)
    {
      TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
      ti.setText(0, tabTextStartClientFin[i] + "    ");
      int column = 1;
      for (int j = 0; j < 12; j++)
      {
         if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)
        {
          if (i == 0)
          {
            TableEditor editor = new TableEditor(configStartLocalTab);
            btclientPortOos[j] = new Button(configStartLocalTab, SWT.CHECK);
            btclientPortOos[j].pack();
            btclientPortOos[j].setData("oid", tabKeysStartClientFin[i] + j);
            editor.minimumWidth = btclientPortOos[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btclientPortOos[j], ti, column);
            // The checkbox starts selected when get10GBit of the cached value with argument 2
            // returns 1.
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2) == 1)
            {
              btclientPortOos[j].setSelection(true);
            }
          }
          else if (i == 1)
          {
            TableEditor editor = new TableEditor(configStartLocalTab);
            btClientTrscvLaserOff[j] = new Button(configStartLocalTab, SWT.CHECK);
            btClientTrscvLaserOff[j].pack();
            btClientTrscvLaserOff[j].setData("oid", tabKeysStartClientFin[i] + j);
            editor.minimumWidth = btClientTrscvLaserOff[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btClientTrscvLaserOff[j], ti, column);
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4) == 1)
            {
              btClientTrscvLaserOff[j].setSelection(true);
            }
          }
          else if (i == 2)
          {
            TableEditor editor = new TableEditor(configStartLocalTab);
            btClientLaserAutoShutdonw[j] = new Button(configStartLocalTab, SWT.CHECK);
            btClientLaserAutoShutdonw[j].pack();
            btClientLaserAutoShutdonw[j].setData("oid", tabKeysStartClientFin[i] + j);
            editor.minimumWidth = btClientLaserAutoShutdonw[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btClientLaserAutoShutdonw[j], ti, column);
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8) == 1)
            {
              btClientLaserAutoShutdonw[j].setSelection(true);
            }
          }
          else if (i == 3)
          { 
            TableEditor editor = new TableEditor(configStartLocalTab);
            txtClientLabel[j] = new Text(configStartLocalTab, SWT.BORDER);
            // Labels are capped at 16 characters and start from the cached text.
            txtClientLabel[j].setTextLimit(16);
            txtClientLabel[j].setData("oid", tabKeysStartClientFin[i] + j);
            editor.horizontalAlignment = SWT.CENTER;
            editor.grabHorizontal = true;
            editor.setEditor(txtClientLabel[j], ti, column);
            txtClientLabel[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
          
        }
        else 
        {
          ti.setText(column, "unknown");
        }
        column++;
      }
    }
    for (int i = 0; i < configStartLocalTab.getColumnCount(); i++)
    {
      configStartLocalTab.getColumn(i).pack();
    }
    configStartLocalTab.setLayoutData(configGd);
    
    configGd = new GridData();
    configGd.grabExcessHorizontalSpace = true;
    configGd.horizontalAlignment = SWT.FILL;
    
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
    
    // Single-element arrays give the listeners final references to widgets created inside the
    // loop.
    final Text[] txtLinStart = new Text[1];
    Button btLinStartTrscvLaserOff[] = new Button[1];
    Button btLinStartOos[] = new Button[1];
    Button btLinStartDcc[] = new Button[1];
    final Button btLinChannelSplit[] = new Button[1];
    final Combo cbItuChannelLineStart[] = new Combo[1];
    final Combo cbTxItuChannelLineStart[] = new Combo[1];
    GridData linStartGd;
    
    for (int i = 0; i < tabTextStartLineFin.length; i++)
    {
      Label l;
      linStartGd = new GridData();
      l = new Label(lineGrp, SWT.NONE);
      l.setText(tabTextStartLineFin[i]);
      l.setLayoutData(linStartGd);
      linStartGd = new GridData();
      // Each row puts a different widget into the second grid column; row order matters because
      // row 6 reads the split checkbox created in row 4.
      if (i == 0)
      {
        linStartGd.widthHint = 100;
        txtLinStart[0] = new Text(lineGrp, SWT.BORDER);
        txtLinStart[0].setLayoutData(linStartGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
        {
          txtLinStart[0].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
        }
      }
      else if (i == 1)
      {
        btLinStartTrscvLaserOff[0] = new Button(lineGrp, SWT.CHECK);
        btLinStartTrscvLaserOff[0].setLayoutData(linStartGd);
        // Laser shutdown reads argument 10 of the key it shares with the channel split row.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),10) == 1)
        {
          btLinStartTrscvLaserOff[0].setSelection(true);
        }
      }
      else if (i == 2)
      {
        btLinStartOos[0] = new Button(lineGrp, SWT.CHECK);
        btLinStartOos[0].setLayoutData(linStartGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),6) == 1)
        {
          btLinStartOos[0].setSelection(true);
        }
      }
      else if (i == 3)
      {
          btLinStartDcc[0] = new Button(lineGrp, SWT.CHECK);
          btLinStartDcc[0].setLayoutData(linStartGd);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),2) == 1)
          {
            btLinStartDcc[0].setSelection(true);
          }
      }
      else if (i == 4)
      {
          btLinChannelSplit[0] = new Button(lineGrp, SWT.CHECK);
          btLinChannelSplit[0].setLayoutData(linStartGd);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),1) == 1)
          {
            btLinChannelSplit[0].setSelection(true);
          }
      }
      else if (i == 5)
      {
          cbItuChannelLineStart[0] = new Combo(lineGrp, SWT.READ_ONLY | SWT.BORDER);
          cbItuChannelLineStart[0].setItems(items);
          cbItuChannelLineStart[0].setLayoutData(linStartGd);
          // The stored value is 1-based: "5" selects index 4, "C13.50: 1566,723nm/191,350THz". A
          // value that fails to parse falls back to index 0; one outside 1..100 is ignored by
          // select, leaving no selection.
          if (cbItuChannelLineStart[0].isEnabled() && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i]))
          {
        	  try {
                  int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                  cbItuChannelLineStart[0].select(selection - 1);
        	  } catch (Exception e) {
        		  cbItuChannelLineStart[0].select(0);
        	  }
          }
      }
      else if (i == 6)
      {
          cbTxItuChannelLineStart[0] = new Combo(lineGrp, SWT.READ_ONLY | SWT.BORDER);
          cbTxItuChannelLineStart[0].setItems(items);
          cbTxItuChannelLineStart[0].setLayoutData(linStartGd);
          // The TX channel is editable only while channel split is checked; the listener below
          // keeps this in step when the checkbox changes.
          if (btLinChannelSplit[0].getSelection())
          {
        	  cbTxItuChannelLineStart[0].setEnabled(true);
          }
          else cbTxItuChannelLineStart[0].setEnabled(false);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i]))
          {
        	  try {
                  int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                  cbTxItuChannelLineStart[0].select(selection - 1);
        	  } catch (Exception e) {
        		  cbTxItuChannelLineStart[0].select(0);
        	  }
          }
      }
    }
    
    // Added after the loop because both widgets must already exist; btLinChannelSplit[0] is
    // created unconditionally in row 4.
    btLinChannelSplit[0].addSelectionListener(new SelectionAdapter() 
    {
    	@Override
    	public void widgetSelected(SelectionEvent e)
    	{
    		cbTxItuChannelLineStart[0].setEnabled(btLinChannelSplit[0].getSelection());
    	}
    });
    
    configGd = new GridData();
    configGd.grabExcessHorizontalSpace = true;
    configGd.horizontalAlignment = SWT.FILL;
    
    Group otherGrp = new Group(grp, SWT.NONE);
    otherGrp.setText("Other");
    otherGrp.setLayoutData(configGd);
    GridLayout otherStartGl = new GridLayout();
    otherStartGl.numColumns = 2;
    otherStartGl.makeColumnsEqualWidth = false;
    otherStartGl.horizontalSpacing = 15;
    otherStartGl.verticalSpacing = 5;
    otherStartGl.marginHeight = 5;
    otherStartGl.marginWidth = 5;
    otherGrp.setLayout(otherStartGl);
    
    final Combo[] cbOtherStart = new Combo[startOtherTxt.length];
    for (int i = 0; i < startOtherTxt.length; i++ )
    {
      Label l;
      GridData startGd;
      startGd = new GridData();
      l = new Label(otherGrp, SWT.NONE);
      l.setText(startOtherTxt[i]);
      l.setLayoutData(startGd);
 
      startGd = new GridData();
      // The three entries pair with mode values "3", "4" and "6" in that order; any other cached
      // value leaves the combo with no selection, index -1.
      cbOtherStart[i] = new Combo(otherGrp, SWT.READ_ONLY | SWT.BORDER);
      cbOtherStart[i].add("10x10GbE");
      cbOtherStart[i].add("40GbE + 6x10GbE");
      cbOtherStart[i].add("2x40GbE + 2x10GbE");
      if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i]) )
      {
        if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("3"))
        {
          cbOtherStart[i].select(0);
        }
        else if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("4"))
        {
          cbOtherStart[i].select(1);
        }
        else if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("6"))
        {
          cbOtherStart[i].select(2);
        }
      }
      cbOtherStart[i].setLayoutData(startGd);
    }

    // enable only the client port controls that the selected module mode uses
    cbOtherStart[0].addSelectionListener(new SelectionAdapter() 
    {
    	@Override
    	public void widgetSelected(SelectionEvent e)
    	{
    		// Index 2 (mode 6) enables ports 0, 5, 6 and 8; index 1 (mode 4) adds 9 to 11; index 0
    		// (mode 3) enables all but 4 and 7. These are the sets createModuleDetails uses for
    		// subtypes 6, 4 and 3. With no selection (-1) nothing changes.
    		if (cbOtherStart[0].getSelectionIndex() == 2)
    		{
    			for (int i = 0; i < 12; i++)
    			{
    				if (i==0 || i==5 || i==6 || i==8)
    				{
    					// The null checks skip ports whose cached key was absent, since no control
    					// was created for them.
    					if (btclientPortOos[i] != null) btclientPortOos[i].setEnabled(true);
    					if (btClientTrscvLaserOff[i] != null) btClientTrscvLaserOff[i].setEnabled(true);
    					if (btClientLaserAutoShutdonw[i] != null)btClientLaserAutoShutdonw[i].setEnabled(true);
    					if (txtClientLabel[i] != null) txtClientLabel[i].setEnabled(true);
    				}
    				else
    				{
    					if (btclientPortOos[i] != null) btclientPortOos[i].setEnabled(false);
    					if (btClientTrscvLaserOff[i] != null) btClientTrscvLaserOff[i].setEnabled(false);
    					if (btClientLaserAutoShutdonw[i] != null)btClientLaserAutoShutdonw[i].setEnabled(false);
    					if (txtClientLabel[i] != null) txtClientLabel[i].setEnabled(false);
    				}
    			}
    		}
    		else
    		{
    			if (cbOtherStart[0].getSelectionIndex() == 1)
    			{
    				for (int i = 0; i < 12; i++)
        			{
        				if (i==0 || i==5 || i==6 || i>=8)
        				{
        					if (btclientPortOos[i] != null) btclientPortOos[i].setEnabled(true);
        					if (btClientTrscvLaserOff[i] != null) btClientTrscvLaserOff[i].setEnabled(true);
        					if (btClientLaserAutoShutdonw[i] != null)btClientLaserAutoShutdonw[i].setEnabled(true);
        					if (txtClientLabel[i] != null) txtClientLabel[i].setEnabled(true);
        				}
        				else
        				{
        					if (btclientPortOos[i] != null) btclientPortOos[i].setEnabled(false);
        					if (btClientTrscvLaserOff[i] != null) btClientTrscvLaserOff[i].setEnabled(false);
        					if (btClientLaserAutoShutdonw[i] != null)btClientLaserAutoShutdonw[i].setEnabled(false);
        					if (txtClientLabel[i] != null) txtClientLabel[i].setEnabled(false);
        				}
        			}
    			}
    			else
    			{
    				if (cbOtherStart[0].getSelectionIndex() == 0)
    				{
    					for (int i = 0; i < 12; i++)
            			{
            				if (i <= 3 || i==5 || i==6 || i>=8)
            				{
            					if (btclientPortOos[i] != null) btclientPortOos[i].setEnabled(true);
            					if (btClientTrscvLaserOff[i] != null) btClientTrscvLaserOff[i].setEnabled(true);
            					if (btClientLaserAutoShutdonw[i] != null)btClientLaserAutoShutdonw[i].setEnabled(true);
            					if (txtClientLabel[i] != null) txtClientLabel[i].setEnabled(true);
            				}
            				else
            				{
            					if (btclientPortOos[i] != null) btclientPortOos[i].setEnabled(false);
            					if (btClientTrscvLaserOff[i] != null) btClientTrscvLaserOff[i].setEnabled(false);
            					if (btClientLaserAutoShutdonw[i] != null)btClientLaserAutoShutdonw[i].setEnabled(false);
            					if (txtClientLabel[i] != null) txtClientLabel[i].setEnabled(false);
            				}
            			}
    				}
    			}
    		}
    	}
    });
    // Fires the listener once so the enabled state matches the cached mode before the user touches
    // the combo.
    cbOtherStart[0].notifyListeners(SWT.Selection, null);

    configGd = new GridData();
    configGd.grabExcessHorizontalSpace = true;
    configGd.horizontalAlignment = SWT.FILL;
    // Placed on the panel composite below the Startup group; it writes client, line and mode
    // settings in one action.
    Button btApLocStart = new Button(composite, SWT.FLAT);
    btApLocStart.setText(al.bundle.getString("global.buttonApply"));
    btApLocStart.addSelectionListener(new SelectionAdapter() 
    {
      @Override
      public void widgetSelected(SelectionEvent e) 
      {
        // Answering no on the confirmation dialog returns before anything is logged or sent.
        boolean response = MessageDialog.openQuestion(
            composite.getShell(), tiModule.getText(), 
            al.bundle.getString("msp3000ModuleConfigConfirmation"));
        if (! response)
            return;
        // Always true here, so every fully successful apply ends with the reset sequence in the
        // worker thread.
        boolean coldResetRequired = true;
        
        EventManager.getEventManager().userDeviceEvent(
            EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("msg.txt36" ) + " [" 
                + al.bundle.getString("info.txt368") + " - " + tiModule.getText() + "]", false);
        
        final HashMap<String, String> data = new HashMap<String, String>();
        // Client entries are gathered only for ports in valid_client_port_idx that have a cached
        // key, so ports outside that set are not written even if their controls are enabled.
        for (int i = 0; i < tabKeysStartClientFin.length; i++)
        {
            for (int j : valid_client_port_idx)
            {
              if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)
              {
                if (i == 0)
                {
                  if (btclientPortOos[j].getSelection())
                  {
                    // The new value is computed from the cached one and stored back at once,
                    // before anything is sent. Rows 0 and 1 share a key and row 0 runs for every
                    // port first, so row 1 starts from row 0's result and its entry replaces row
                    // 0's with a value holding both changes.
                    String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2, 1);
                    data.put(tabKeysStartClientFin[i].substring(
                        tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
                    device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
                  }
                  else
                  {
                    String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2, 0);
                    data.put(tabKeysStartClientFin[i].substring(
                        tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
                    device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
                  }
                }
                else if (i == 1)
                {
                  if (btClientTrscvLaserOff[j].getSelection())
                  {
                    String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4, 1);
                    data.put(tabKeysStartClientFin[i].substring(
                        tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
                    device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
                  }
                  else
                  {
                    String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4, 0);
                    data.put(tabKeysStartClientFin[i].substring(
                        tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
                    device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
                  }
                }
                else if (i == 2)
                {
                  if (btClientLaserAutoShutdonw[j].getSelection())
                  {
                    String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8, 1);
                    data.put(tabKeysStartClientFin[i].substring(
                        tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
                    device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
                  }
                  else
                  {
                    String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8, 0);
                    data.put(tabKeysStartClientFin[i].substring(
                        tabKeysStartClientFin[i].indexOf("_") + 1) + j, "u" + tmp);
                    device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + j, tmp);
                  }
                }
                else if (i == 3)
                {
                  // The label goes out with an "s" type letter and is not cached here; the worker
                  // thread stores it without the letter after a successful set.
                  data.put(tabKeysStartClientFin[i].substring(
                      tabKeysStartClientFin[i].indexOf("_") + 1) + j, "s" + txtClientLabel[j].getText());
                }
              }
            }
        }
        
        final HashMap<String, String> data1 = new HashMap<String, String>();
        for (int i = 0; i < tabKeysStartLineFin.length; i++)
        {
            if (i == 0)
            {
            	 // The line label is always sent, even when the field is empty.
            	 data1.put(tabKeysStartLineFin[i].substring(
                         tabKeysStartLineFin[i].indexOf("_") + 1), "s" + txtLinStart[0].getText());
            }
        	else if (i == 1)
  	        {
              if (btLinStartTrscvLaserOff[0].getSelection())
              {
                // Same shared-key pattern as the client rows: row 4 later reads the cache this row
                // just updated, so the single entry sent for .9.2.3.1.3.0 carries both the laser
                // and split changes.
                String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10, 1);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
              else
              {
            	String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10, 0);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
  	        }
        	else if (i == 2)
        	{
              if (btLinStartOos[0].getSelection())
              {
                String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6, 1);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
              else
              {
            	String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6, 0);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
        	}
        	else if (i == 3)
        	{
              if (btLinStartDcc[0].getSelection())
              {
                String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 2, 1);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
              else
              {
            	String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 2, 0);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
        	}
        	else if (i == 4)
        	{
              if (btLinChannelSplit[0].getSelection())
              {
                String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 1, 1);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
              else
              {
            	String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 1, 0);
                data1.put(tabKeysStartLineFin[i].substring(
                    tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
                device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
              }
        	}
        	else if (i == 5)
        	{
        		if (cbItuChannelLineStart[0].isEnabled())
        		{
        			 // getSelectionIndex is 0-based and the device value 1-based: index 4 sends
        			 // "u5"; with no selection the index is -1 and "u0" is sent.
        			 int val = cbItuChannelLineStart[0].getSelectionIndex() + 1;
       			     data1.put(tabKeysStartLineFin[i].substring(
       			    		 tabKeysStartLineFin[i].indexOf("_") + 1), "u" + val);
        		} 
        	}
        	else if (i == 6)
        	{
        		 // The TX channel is sent only while its combo is enabled, which follows the split
        		 // checkbox.
        		 if (cbTxItuChannelLineStart[0].isEnabled())
            	 {
        			 int val = cbTxItuChannelLineStart[0].getSelectionIndex() + 1;
        		     data1.put(tabKeysStartLineFin[i].substring(
        		    		 tabKeysStartLineFin[i].indexOf("_") + 1), "u" + val);
       		     }
        	}
        }
        
        // Combo index back to mode value: 0 gives "u3", 1 gives "u4", 2 gives "u6"; with no
        // selection the mode is not sent.
        int selection = cbOtherStart[0].getSelectionIndex();
        if (selection == 0)
        	data1.put(startOtherKeys[0].substring(
        			startOtherKeys[0].indexOf("_") + 1), "u3");
        else if (selection == 1)
        	data1.put(startOtherKeys[0].substring(
        			startOtherKeys[0].indexOf("_") + 1), "u4");
        else if (selection == 2)
        	data1.put(startOtherKeys[0].substring(
        			startOtherKeys[0].indexOf("_") + 1), "u6");

        Thread thread = new Thread(new Runnable() 
        {
          @Override
          public void run() 
          {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if (test)
            {
              boolean setTest = true;
              // Client settings go first; the line and mode map is sent only if every client set
              // succeeded.
              Object[] keySet = data.keySet().toArray();

              for (int i = 0; i < keySet.length; i++)
              {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data.get(keySet[i]));
                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                if (! setTestOne)
                {
                  setTest = false;
                  break;
                }
                else
                {
                  // Successful entries are cached without the type letter, so the label text and
                  // bit values match the next build.
                  device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
                  setTest = true;
                }
              }
              if (setTest)
            {
              keySet = data1.keySet().toArray();

              for (int i = 0; i < keySet.length; i++)
              {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data1.get(keySet[i]));
                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                if (! setTestOne)
                {
                  setTest = false;
                  break;
                }
                else
                {
                  // Same cache update for line, channel and mode values; a channel sent as "u5" is
                  // cached as "5".
                  device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data1.get(keySet[i]).substring(1));
                  setTest = true;
                }
              }
            }
            if(setTest)
            {
            	// After a fully successful apply three more "i2" writes go out, the last to the
            	// key the Maintenance panel lists first, then setActive10GSWMemoryBank with 57;
            	// their results do not change the reported outcome.
            	if (coldResetRequired == true)
                {
            		 final HashMap<String, String> dataX = new HashMap<String, String>();
                    
                     dataX.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.257.0", "i2");
                     setter.setSELVEVIODeviceData(dataX, 2);
                     dataX.clear();
         
                     dataX.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.1.10.0", "i2");
                     setter.setSELVEVIODeviceData(dataX, 2);
                     dataX.clear();
                     dataX.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.5.2.0", "i2");
                     setter.setSELVEVIODeviceData(dataX, 2);
                     dataX.clear();
                     setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 57);
                  }
              }
          
              // Copied to a final local so the UI runnable can choose between event 8 and event 9.
              final boolean setTestFinal = setTest;
              if (! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    if (setTestFinal)
                    {
                      EventManager.getEventManager().deviceEvent(device, 8,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt368") 
                          + " - " + tiModule.getText() + "]", false);
                    }
                    else
                    {
                      EventManager.getEventManager().deviceEvent(device, 9,
                          al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") 
                          + " - " + tiModule.getText() + "]", false);
                    }
                  }
                });
              }
            }
            else 
            {
              // Board selection failed, so nothing was sent and only event 9 is raised.
              if (! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    EventManager.getEventManager().deviceEvent(device, 9,
                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") 
                        + " - " + tiModule.getText() + "]", false);
                  }
                });
              }
            }
          }
        });
        thread.start();
      }
    });
    btApLocStart.setLayoutData(configGd);
    // Enabled by the same edit-rights rule as the other write buttons.
    btApLocStart.setEnabled(al.nmpClientMode
        ? ClientLoginManager.getInstance().getDeviceDataEditRights() : 
          al.getAdminLoggedStatus());
    
    ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
    configItem.setText(al.bundle.getString("info.txt369_1"));
    configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    configItem.setControl(composite);
    
  }
  
  /**
   * RMON Panel 
   * @param tiModule
   * @param expandBar
   * @param device
   * @param slotNo
   */
  private void createRmon(CTabItem tiModule, ExpandBar expandBar, 
      final DeviceObject device, final int slotNo)
  {
    // Same value as the field; it shadows moduleOid for the rest of the method.
    final int moduleOid = 0x39;
    // Five counters, each as a triple of value, Error flag and Overload flag, giving 15 rows
    // paired by position with the 15 key prefixes.
    String[] tabTextCounterLocalFin = new String[]
    { "Client Input Bytes", "Bytes Counter Error", "Bytes Counter Overload",
        "Client Input CRC Errors", "B1/FCS Errors Counter Error", "B1/FCS Errors Counter Overload",
        "Client Input Packets", "Packets Counter Error", "Packets Counter Overload", "Client Input Broadcast Packets",
        "Broadcast Counter Error", "Broadcast Counter Overload", "Client Input Multicast Packets", "Multicast Counter Error", "Multicast Counter Overload"};
    String[] tabKeysCounterLocalFin = new String[]
    { "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
        + moduleOid + ".11.2.4.16.1.2.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.16.1.3.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.16.1.4.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.32.1.2.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.32.1.3.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.32.1.4.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.48.1.2.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.48.1.3.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.48.1.4.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.64.1.2.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.64.1.3.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.64.1.4.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.80.1.2.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.80.1.3.", "slot" + slotNo + "_" + ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." 
    	+ moduleOid + ".11.2.4.80.1.4."};
    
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
    
    Table localCntTab = new Table(grp, SWT.NONE);
    localCntTab.setHeaderVisible(true);
    localCntTab.setLinesVisible(true);
    TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
    // One column per listed port, after an unlabeled name column.
    for (int i : valid_client_port_idx)
    {
      tc = new TableColumn(localCntTab, SWT.CENTER);
      tc.setText("   S"+ (i +1) + "-Client " + (i+1) + "   ");
    }
    
    for (int i = 0; i < tabTextCounterLocalFin.length; i++)
    {
      TableItem ti = new TableItem(localCntTab, SWT.NONE);
      ti.setText(0, tabTextCounterLocalFin[i] + "    ");
      int column = 1;
      for (int j: valid_client_port_idx)
      {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null)
        {
          // Positions 1 and 2 of each triple are coloured flags; rows 0, 3, 6, 9 and 12 print the
          // raw count.
          if (i == 1 || i == 2 || i == 4 || i == 5 || i == 7 || i == 8 
              || i == 10 || i == 11 || i == 13 || i == 14 || i == 16 || i == 17 )
          {
            if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1"))
            {
              ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
            }
            else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2"))
            {
              ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
            }
            else
            {
              ti.setText(column, "unknown");
            }
          }
          else
          {
            ti.setText(column, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
          }
        }
        else
        {
          ti.setText(column, "unknown");
        }
        column++;
      }
    }
    for (int i = 0; i < localCntTab.getColumnCount(); i++)
    {
      localCntTab.getColumn(i).pack();
    }
    localCntTab.setLayoutData(countGd);
    
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = SWT.FILL;
    final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
    final int moduleOidFin = moduleOid;
    Button btResetCounter = new Button(grp, SWT.FLAT);
    btResetCounter.setLayoutData(countGd);
    btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
    btResetCounter.setEnabled(al.nmpClientMode
        ? ClientLoginManager.getInstance().getDeviceDataEditRights() : 
          al.getAdminLoggedStatus());
    btResetCounter.addSelectionListener(new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        // Read on the UI thread before the worker starts, since the tab item may only be accessed
        // there.
        final String tiModuleString = tiModule.getText();
        
        EventManager.getEventManager().userDeviceEvent(
            EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("popup.dev.txt25" ) + " " + tiModuleString + "...", false);
        final HashMap<String, String> data = new HashMap<String, String>();
        // The RMON reset uses its own OID, separate from the Monitoring panel's reset.
        data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".11.1.3.359.0", "i2");
        
        Thread thread = new Thread(new Runnable() 
        {
          @Override
          public void run() 
          {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if (test)
            {
              test = setter.setSELVEVIODeviceData(data, 2);
              if (test && ! GuiDisplay.getDisplayInstance().isDisposed())
              {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() 
                {
                  @Override
                  public void run() 
                  {
                    for (int i = 0; i < valid_client_port_idx.length; i++) 
                    {
                      for (int j = 0; j < tabKeysLocalFinal.length; j++)
                      {
                        // Counter rows are set to "0" and flag rows to "1" with green, the same
                        // cache and cell update pattern as the Monitoring reset.
                        if (j == 0 || j == 3 || j == 6 || j == 9 || j == 12 || j == 15 || j == 18 || j == 21)
                        {
                          device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "0");
                          localCntTab.getItem(j).setText(i + 1, "0");
                        }
                        else
                        {
                          device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "1");
                          localCntTab.getItem(j).setBackground(i + 1, GuiApplicationMain.cPastelLightGreen);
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

    // Appended last, after the Configuration item.
    ExpandItem rmonItem = new ExpandItem(expandBar, SWT.NONE);
    rmonItem.setText("RMON");
    rmonItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    rmonItem.setControl(composite);
  }

}
