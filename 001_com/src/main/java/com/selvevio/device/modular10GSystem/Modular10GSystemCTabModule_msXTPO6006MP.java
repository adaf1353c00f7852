/*
 * Builds the per-board view for a module with six client ports and six line ports inside a tab.
 * The view is a scrolling expand bar with five sections: alarms, monitoring, maintenance,
 * configuration and RMON, each filled from the device's cached SNMP value map. Per-port table
 * cells are looked up by keys of the form "slot" + board number + "_" + OID + port index, where
 * port index 0 to 5 lands in table column 1 to 6. Buttons read widget state on the UI thread and
 * then start a worker thread. That thread calls set10GSystemSelectedBoardNo before any write, and
 * the loopback and configuration writes update the cached map on success. Results return to the UI
 * thread through syncExec, guarded by a disposed-display check, and are reported through the event
 * manager.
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
 * Keeps only two pieces of instance state shared by its methods: the ITU channel label list used
 * by the line ITU channel combos, and the application logic instance. Each create method builds
 * its own composite and keeps its widgets only in locals captured by listeners. A second call of
 * createModuleDetails therefore builds a fresh, independent set of widgets.
 */
public class Modular10GSystemCTabModule_msXTPO6006MP {
  /*
  * ITU list
  */
  String[] items = {"C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz",
      "C16.00: 1564,679nm/191,600THz", "C16.50: 1564,271nm/191,650THz", "C17.00: 1563,863nm/191,700THz",
      "C17.50: 1563,455nm/191,750THz", "C18.00: 1563,047nm/191,800THz", "C18.50: 1562,640nm/191,850THz",
      "C19.00: 1562,233nm/191,900THz", "C19.50: 1561,826nm/191,950THz", "C20.00: 1561,419nm/192,000THz",
      "C20.50: 1561,013nm/192,050THz", "C21.00: 1560,606nm/192,100THz", "C21.50: 1560,200nm/192,150THz",
      "C22.00: 1559,794nm/192,200THz", "C22.50: 1559,389nm/192,250THz", "C23.00: 1558,983nm/192,300THz",
      "C23.50: 1558,578nm/192,350THz", "C24.00: 1558,173nm/192,400THz", "C24.50: 1557,768nm/192,450THz",
      "C25.00: 1557,363nm/192,500THz", "C25.50: 1556,959nm/192,550THz", "C26.00: 1556,555nm/192,600THz",
      "C26.50: 1556,151nm/192,650THz", "C27.00: 1555,747nm/192,700THz", "C27.50: 1555,343nm/192,750THz",
      "C28.00: 1554,940nm/192,800THz", "C28.50: 1554,537nm/192,850THz", "C29.00: 1554,134nm/192,900THz",
      "C29.50: 1553,731nm/192,950THz", "C30.00: 1553,329nm/193,000THz", "C30.50: 1552,926nm/193,050THz",
      "C31.00: 1552,524nm/193,100THz", "C31.50: 1552,122nm/193,150THz", "C32.00: 1551,721nm/193,200THz",
      "C32.50: 1551,319nm/193,250THz", "C33.00: 1550,918nm/193,300THz", "C33.50: 1550,517nm/193,350THz",
      "C34.00: 1550,116nm/193,400THz", "C34.50: 1549,715nm/193,450THz", "C35.00: 1549,315nm/193,500THz",
      "C35.50: 1548,915nm/193,550THz", "C36.00: 1548,515nm/193,600THz", "C36.50: 1548,115nm/193,650THz",
      "C37.00: 1547,715nm/193,700THz", "C37.50: 1547,316nm/193,750THz", "C38.00: 1546,917nm/193,800THz",
      "C38.50: 1546,518nm/193,850THz", "C39.00: 1546,119nm/193,900THz", "C39.50: 1545,720nm/193,950THz",
      "C40.00: 1545,322nm/194,000THz", "C40.50: 1544,924nm/194,050THz", "C41.00: 1544,526nm/194,100THz",
      "C41.50: 1544,128nm/194,150THz", "C42.00: 1543,730nm/194,200THz", "C42.50: 1543,333nm/194,250THz",
      "C43.00: 1542,936nm/194,300THz", "C43.50: 1542,539nm/194,350THz", "C44.00: 1542,142nm/194,400THz",
      "C44.50: 1541,746nm/194,450THz", "C45.00: 1541,349nm/194,500THz", "C45.50: 1540,953nm/194,550THz",
      "C46.00: 1540,557nm/194,600THz", "C46.50: 1540,162nm/194,650THz", "C47.00: 1539,766nm/194,700THz",
      "C47.50: 1539,371nm/194,750THz", "C48.00: 1538,976nm/194,800THz", "C48.50: 1538,581nm/194,850THz",
      "C49.00: 1538,186nm/194,900THz", "C49.50: 1537,792nm/194,950THz", "C50.00: 1537,397nm/195,000THz",
      "C50.50: 1537,003nm/195,050THz", "C51.00: 1536,609nm/195,100THz", "C51.50: 1536,216nm/195,150THz",
      "C52.00: 1535,822nm/195,200THz", "C52.50: 1535,429nm/195,250THz", "C53.00: 1535,036nm/195,300THz",
      "C53.50: 1534,643nm/195,350THz", "C54.00: 1534,250nm/195,400THz", "C54.50: 1533,858nm/195,450THz",
      "C55.00: 1533,465nm/195,500THz", "C55.50: 1533,073nm/195,550THz", "C56.00: 1532,681nm/195,600THz",
      "C56.50: 1532,290nm/195,650THz", "C57.00: 1531,898nm/195,700THz", "C57.50: 1531,507nm/195,750THz",
      "C58.00: 1531,116nm/195,800THz", "C58.50: 1530,725nm/195,850THz", "C59.00: 1530,334nm/195,900THz",
      "C59.50: 1529,944nm/195,950THz", "C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz",
      "C61.00: 1528,773nm/196,100THz"};

  /**
   * Application logic singleton, fetched once per instance. The create methods read localized
   * strings from its bundle and decide button enablement from its client mode, edit rights and
   * admin-login state.
   */
  ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

  /**
   * Tabs for board configuration management
   * 
   * @param moduleTabFolder tabfolder for board configuration
   * @param tiModule module's tabitem
   * @param device device object
   * @param slotNo slot number
   */
  public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo) {

    // Vertical scrolling lets the five sections grow past the tab height. Each create method below
    // appends its own ExpandItem at its end, so the order of the five calls is the order of the
    // sections on screen.
    ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
    expandBar.setSpacing(2);
    expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));

    // alarms
    //
    createAlarms(expandBar, device, slotNo);

    // monitoring
    //
    createMonitoring(tiModule, expandBar, device, slotNo);

    // control
    //
    createMaintenance(tiModule, expandBar, device, slotNo);

    // configuration
    //
    createConfiguration(tiModule, expandBar, device, slotNo);

    // RMON
    //
    createRmon(tiModule, expandBar, device, slotNo);

    // The expand bar is attached as the tab content only once all five sections have been added to
    // it.
    tiModule.setControl(expandBar);

  }

  /**
   * create alarm information tab
   * 
   * @param expandBar expand bar
   * @param device device object
   */
  private void createAlarms(ExpandBar expandBar, DeviceObject device, int boardNo) {
    // Module branch number that follows entOid in every key built in this method. The maintenance
    // and configuration sections write the same 70 as a literal instead.
    int moduleOid = 70;

    /**
     * Fill tab's array
     */
    final String tabTextLocalAlarm[] = new String[] {"Client Frame Alignment Loss", "Client Input Loss oF Signal",
        "ODU2e DPLM", "ODU2e DDEG", "ETH DCSF", "ODU2e IAIS", "ODU2e DTIM", "ODU2e DAIS", "ODU2e IOCI", "ODU2e DOCI",
        "ODU2e IBDI", "ODU2e DBDI", "ODU2e ILCK", "ODU2e DLCK", "Client SFP Absent", "DDM Supported On Client Trscv",
        "Client SFP Laser Shutdown", "Local Client Port In Service", "Client AIS Inserted",
        "Warning On Client Trscv DDM", "Alarm On Client Trscv DDM", "Client Signal Fail Inserted"};

    // Parallel to tabTextLocalAlarm: entry i is the key prefix for row i, and the table loop
    // appends the port index 0 to 5. For board 2, row 0, port 3 the lookup key is
    // "slot2_.1.3.6.1.4.1." + entOid + ".70.2.2.2.88.1.2.3". Both arrays hold 22 entries and must
    // keep the same order. The loop takes its length from the text array and uses the same i on
    // the key array.
    final String tabKeysLocalAlarm[] = new String[] { //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.7.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.8.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.9.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.10.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.12.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.13.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.14.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.15.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.16.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.17.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.7.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.9.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.10.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.11.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.17." //
    };

    // Thirteen line-side alarm labels, paired by position with the thirteen prefixes in
    // tabKeysLineAlarm. The same length-and-order rule applies as for the client arrays.
    final String tabTextLineAlarm[] =
        new String[] {"OPS2e DLOS-P", "OTU2e - DLOF", "OTU2e IBDI", "OTU2e DBDI", "OTU2e DDEG", "OTU2e DTIM",
            "Ochr2e - DLOS-P", "OTU2e DLOM", "Line Optical Module Absent", "Line Optical Module Laser Shutdown",
            "Line Port In Service", "Alarm On Line Optical Module DDM", "Warning On Line Optical Module DDM",};

    final String tabKeysLineAlarm[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.5.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.8.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.9.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.12.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.17.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.7.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.10.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.11." //
    };

    // Two board-wide alarms whose labels come from the resource bundle rather than literals.
    final String tabTextOtherAlarm[] = new String[] {al.bundle.getString("info.txt81"),
        al.bundle.getString("info.txt82")
    };

    // Scalar keys with no port suffix. Each already ends in ".0" and is looked up as is, which
    // gives one status per board rather than one per port.
    final String tabKeysOtherAlarm[] = new String[] { //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.15.0",
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.16.0"};

    // Outer composite for the alarm section. The three groups below stack in its single column
    // with 10 pixels between them.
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
    // First group holds the client-side alarm table. gd makes it take all spare width of the
    // section.
    Group grp = new Group(composite, SWT.NONE);
    /*
     * Client Input Alarms
     */
    grp.setText(al.bundle.getString("info.txt76") + " " + al.bundle.getString("info.txt76_1"));
    grp.setLayoutData(gd);
    // One equal-width column, so the table fills the group's single cell.
    GridLayout gl = new GridLayout();
    gl.makeColumnsEqualWidth = true;
    gl.numColumns = 1;
    gl.horizontalSpacing = 5;
    gl.verticalSpacing = 5;
    gl.marginHeight = 5;
    gl.marginWidth = 5;
    grp.setLayout(gl);

    // Separate layout data for the table itself. It is set after packing so the table can stretch
    // with the group.
    GridData localGd = new GridData();
    localGd.grabExcessHorizontalSpace = true;
    localGd.horizontalAlignment = GridData.FILL;
    // Seven columns: column 0 carries the alarm name, and columns 1 to 6 carry the status for
    // client ports 1 to 6. Port index j in the key is shown in column j + 1.
    Table localIntTab = new Table(grp, SWT.NONE);
    localIntTab.setHeaderVisible(true);
    localIntTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      // Column 0 gets no header text; the others read "Client 1" to "Client 6". The trailing
      // spaces widen each column when it is packed.
      TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Client " + i + "    ");
      }
    }
    // table content
    for (int i = 0; i < tabTextLocalAlarm.length; i++) {
      // One row per alarm label, in the order of tabTextLocalAlarm, so row i always matches key
      // prefix i.
      TableItem ti = new TableItem(localIntTab, SWT.NONE);
      ti.setText(0, tabTextLocalAlarm[i] + "    ");
      for (int j = 0; j < 6; j++) {
        // A missing map and a missing key both fall through to "unknown". The map is fetched again
        // on each check rather than held in a local.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j) != null) {
          // Status "1" paints the port cell pastel green and "2" paints it pastel red, with no
          // text. Any other stored string leaves the cell uncoloured and shows "unknown".
          if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("1")) {
            ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
          } else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("2")) {
            ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
          } else {
            ti.setText(j + 1, "unknown");
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < localIntTab.getColumnCount(); i++) {
      // Packing after all rows exist sizes each column to its widest header or cell text.
      localIntTab.getColumn(i).pack();
    }

    // Layout data is attached after packing: the table widget can stretch with the group while the
    // packed column widths stay as computed.
    localIntTab.setLayoutData(localGd);


    // Fresh layout data for the second group. A GridData instance must not be shared between two
    // controls, so gd is not reused.
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;
    grp = new Group(composite, SWT.NONE);
    /*
     * Line Alarms
     */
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
    lineGd.horizontalAlignment = GridData.FILL;
    // Line alarm table with the same seven-column shape: the alarm name, then line ports 1 to 6.
    Table lineIntTab = new Table(grp, SWT.NONE);
    lineIntTab.setHeaderVisible(true);
    lineIntTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Line " + i + "    ");
      }
    }
    // table content
    for (int i = 0; i < tabTextLineAlarm.length; i++) {
      TableItem ti = new TableItem(lineIntTab, SWT.NONE);
      ti.setText(0, tabTextLineAlarm[i] + "    ");
      for (int j = 0; j < 6; j++) {
        // Same status rule as the client table: "1" is green, "2" is red, and anything else or a
        // missing key shows "unknown".
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j) != null) {
          if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("1")) {
            ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
          } else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("2")) {
            ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
          } else {
            ti.setText(j + 1, "unknown");
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
      // Packed after filling for the same reason as the client table.
      lineIntTab.getColumn(i).pack();
    }

    lineIntTab.setLayoutData(lineGd);


    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;
    // Third group holds the board-wide alarms as name/indicator label pairs rather than a table.
    grp = new Group(composite, SWT.NONE);
    /*
     * Other Alarms
     */
    grp.setText(al.bundle.getString("info.txt80") + " " + al.bundle.getString("info.txt83"));
    grp.setLayoutData(gd);
    GridLayout othGl = new GridLayout();
    othGl.makeColumnsEqualWidth = false;
    // Four columns hold two name/indicator pairs per row, so the two alarms here share one row.
    othGl.numColumns = 4;
    othGl.horizontalSpacing = 15;
    othGl.verticalSpacing = 5;
    othGl.marginHeight = 5;
    othGl.marginWidth = 5;
    grp.setLayout(othGl);
    for (int i = 0; i < tabTextOtherAlarm.length; i++) {
      gd = new GridData();
      Label lTxt = new Label(grp, SWT.NONE);
      lTxt.setText(tabTextOtherAlarm[i]);
      lTxt.setLayoutData(gd);
      gd = new GridData();
      // The indicator label is a 17-pixel-wide colour swatch. Text appears in it only for
      // unexpected values.
      gd.widthHint = 17;
      Label lInf = new Label(grp, SWT.NONE);
      // Unlike the tables, a missing map or key leaves the indicator blank. Only a present value
      // other than "1" or "2" prints "unknown".
      if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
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

    // The alarm section's expandable item, titled from the bundle.
    ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
    alarmsItem.setText(al.bundle.getString("info.txt83"));
    // The height is fixed to the composite's preferred height measured now, once all three groups
    // exist, so the expanded item shows them without inner scrolling.
    alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    alarmsItem.setControl(composite);


  }

  /**
   * create measure information tab
   * 
   * @param tiModule information board (Modul) tabitem
   * @param expandBar expand bar
   * @param device device
   * @param boardNo board number
   */
  private void createMonitoring(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int boardNo) {
    // Same module number as in createAlarms. It is copied into moduleOidFin below for the reset
    // listener.
    int moduleOid = 70;

    /**
     * Fill tab's array
     */
    final String tabTextCounterLocalFin[] = new String[] {"ODU2e_Sk_pN_EBC", al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        "ODU2e_Sk_pF_EBC", al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
    };

    // Keys come in triples per counter. Suffix .1.2. holds the count, and .1.3. and .1.4. hold two
    // status flags that are shown as colours. Rows 0 and 3 are counts and rows 1, 2, 4 and 5 are
    // flags, which is exactly the index set tested in the content loop below.
    final String tabKeysCounterLocalFin[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.64.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.64.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.64.1.4.", //
    };

    // Three counters, each followed by its two flag rows, giving nine rows. The flag rows sit at
    // indexes 1, 2, 4, 5, 7 and 8.
    final String tabTextCounterLineFin[] = new String[] {"OTU2e_Sk_pN_EBC",
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        "OTU2e_Sk_pF_EBC", al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        "OCh/OTU2e_Sk_pFECcorrErr",
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
    };
    // Parallel to tabTextCounterLineFin: indexes 0, 3 and 6 are the counts (.1.2. suffix), and
    // every other index is a flag (.1.3. or .1.4.).
    final String tabKeysCounterLineFin[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.208.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.208.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.208.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.200.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.200.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.200.1.4.", //
    };

    // Four client optical readings per port, paired by position with tabKeysMeasureLocalFin.
    final String tabTextMeasureLocalFin[] = new String[] {"SFP temperature [C]", "SFP laser bias [mA]",
        "SFP trasmitted power [dBm]", "SFP received power [dBm]",};

    final String tabKeysMeasureLocalFin[] = new String[] { //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.16.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.32.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.48.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.64.1.2.", //
    };

    final String tabTextMeasureLineFin[] = new String[] {"Line Optical Module temperature [C]",
        "Line Optical Module laser bias [mA]", "Line Optical Module trasmitted power [dBm]",
        "Line Optical Module received power [dBm]",};

    // Paired with tabTextMeasureLineFin by position, not by numeric OID order. Row 1 (laser bias)
    // uses .112 while row 2 (transmitted power) uses .80.
    final String tabKeysMeasureLineFin[] = new String[] { //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.96.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.112.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.80.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.128.1.2.", //
    };


    // Outer composite for monitoring. It holds a counter group (two tables and a reset button) and
    // a measurement group.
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
    // Counter group titled with a literal; both counter tables and the reset button stack in its
    // single column.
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

    GridData countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;
    // Client counter table. Column 0 is headed " Client ports " and columns 1 to 6 hold one client
    // port each.
    Table localCntTab = new Table(grp, SWT.NONE);
    localCntTab.setHeaderVisible(true);
    localCntTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Client " + i + "    ");
      } else {
        tc.setText(" Client ports ");
      }
    }
    // table content
    for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
      // One row per entry of tabTextCounterLocalFin. Row index i selects both the key prefix and
      // whether the row is shown as a count or as a flag.
      TableItem ti = new TableItem(localCntTab, SWT.NONE);
      ti.setText(0, tabTextCounterLocalFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
          // Count rows (0 and 3) show the stored string as text. Flag rows use the same colouring
          // as the alarm tables: "1" green, "2" red, otherwise "unknown". Adding rows to the text
          // and key arrays means updating this index list as well.
          if (i != 1 && i != 2 && i != 4 && i != 5) {
            ti.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
          } else {
            if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1")) {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
            } else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2")) {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
            } else {
              ti.setText(j + 1, "unknown");
            }
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < localCntTab.getColumnCount(); i++) {
      // Columns are packed to content once all cells are filled.
      localCntTab.getColumn(i).pack();
    }

    localCntTab.setLayoutData(countGd);


    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;
    // Line counter table, placed under the client table in the same group. It reuses the
    // count-or-flag logic with its own index list.
    Table lineCntTab = new Table(grp, SWT.NONE);
    lineCntTab.setHeaderVisible(true);
    lineCntTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Line " + i + "    ");
      } else {
        tc.setText(" Line port ");
      }
    }
    // table content
    for (int i = 0; i < tabTextCounterLineFin.length; i++) {
      TableItem ti = new TableItem(lineCntTab, SWT.NONE);
      ti.setText(0, tabTextCounterLineFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
          // For the line table the counts are rows 0, 3 and 6; every other row is a flag.
          if (i != 1 && i != 2 && i != 4 && i != 5 && i != 7 && i != 8) {
            ti.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
          } else {
            if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1")) {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
            } else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2")) {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
            } else {
              ti.setText(j + 1, "unknown");
            }
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
      lineCntTab.getColumn(i).pack();
    }

    lineCntTab.setLayoutData(countGd);
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;
    // Final aliases used by the reset listener's nested runnables, which run after this method has
    // returned.
    final String[] tabKeysCounterLocalFinal = tabKeysCounterLocalFin;
    final String[] tabKeysCounterLineFinal = tabKeysCounterLineFin;
    final int moduleOidFin = moduleOid;


    // The reset button sits below both counter tables in the same group and covers both of them.
    Button btResetCounter = new Button(grp, SWT.FLAT);
    btResetCounter.setLayoutData(countGd);
    btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
    // Enablement is fixed when the section is built: edit rights decide in client mode, admin
    // login otherwise. Later permission changes do not update this button.
    btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
    btResetCounter.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // The tab text is read here on the UI thread, because SWT widgets must not be touched from
        // the worker thread started below.
        final String tiModuleString = tiModule.getText();
        // Reports the reset request to the event manager before any device write starts.
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("popup.dev.txt25") + " " + tiModuleString + "...", false);
        final HashMap<String, String> data = new HashMap<String, String>();
        // Board-wide reset OID with no "slot" prefix, because it is sent to the device as is. The
        // leading letter of "i2" is the form every write in this file uses; elsewhere the code
        // strips it with substring(1) when caching.
        data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".4.259.0", "i2");
        // Device writes run on their own thread, so the UI stays responsive during the SNMP round
        // trips.
        Thread thread = new Thread(new Runnable() {
          @Override
          public void run() {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            // The board must be selected first. If selection fails, nothing is written and no UI
            // update follows.
            boolean test = setter.set10GSystemSelectedBoardNo(boardNo);
            if (test) {
              // test now holds the result of the reset write. Only a successful write leads to the
              // local table update.
              test = setter.setSELVEVIODeviceData(data, 2);
              // syncExec is skipped when the display is already disposed, because SWT rejects it
              // once the display is gone.
              if (test && !GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    // Mirrors the device reset locally for each of the six ports. Count rows are
                    // cached as "0" and flag rows as "1" with green cells, so the cached map and
                    // the table agree without rereading the device.
                    for (int i = 0; i < 6; i++) {
                      for (int j = 0; j < tabKeysCounterLocalFinal.length; j++) {
                        // j indexes the key arrays, which follow the table row order, so
                        // getItem(j) is the row for key j and column i + 1 is port i.
                        if (j == 0 || j == 3) {
                          device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFinal[j] + i, "0");
                          localCntTab.getItem(j).setText(i + 1, "0");
                        } else {
                          device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFinal[j] + i, "1");
                          localCntTab.getItem(j).setBackground(i + 1, GuiApplicationMain.cPastelLightGreen);
                        }
                      }
                    }
                    // Same reset for the line counters, for the same six ports.
                    for (int i = 0; i < 6; i++) {
                      for (int j = 0; j < tabKeysCounterLineFinal.length; j++) {
                        // Line count rows are 0, 3 and 6, the same index list used when the table
                        // was filled.
                        if (j == 0 || j == 3 || j == 6) {
                          device.getDeviceHashMapDataSNMP().put(tabKeysCounterLineFinal[j] + i, "0");
                          lineCntTab.getItem(j).setText(i + 1, "-1");
                        } else {
                          device.getDeviceHashMapDataSNMP().put(tabKeysCounterLineFinal[j] + i, "1");
                          lineCntTab.getItem(j).setBackground(i + 1, GuiApplicationMain.cPastelLightGreen);
                        }
                      }
                    }

                  }
                });
              }
            }
          }
        });
        // Starting the thread returns at once; the listener does not wait for the outcome.
        thread.start();
      }
    });

    /*
     * Measurement table
     */
    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;
    // Measurement group with the client and line optical readings, one table each.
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
    // Client measurement table. Column 0 names the reading and columns 1 to 6 hold client ports 1
    // to 6.
    Table localMesTab = new Table(grp, SWT.NONE);
    localMesTab.setHeaderVisible(true);
    localMesTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Client " + i + "    ");
      } else {
        tc.setText(" Client ports ");
      }
    }
    // table content
    for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
      TableItem ti = new TableItem(localMesTab, SWT.NONE);
      ti.setText(0, tabTextMeasureLocalFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null) {
          // Each raw cached value is passed to G10DataResolver together with its full key, and the
          // result is shown instead of the raw string.
          ti.setText(j + 1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j),
              tabKeysMeasureLocalFin[i] + j));
          // Resolved readings are drawn in blue; "unknown" cells keep the default colour.
          ti.setForeground(j + 1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < localMesTab.getColumnCount(); i++) {
      localMesTab.getColumn(i).pack();
    }

    localMesTab.setLayoutData(localMesGd);


    GridData lineMesGd = new GridData();
    lineMesGd.grabExcessHorizontalSpace = true;
    lineMesGd.horizontalAlignment = GridData.FILL;
    // Line measurement table, built like the client one but with "Line" headings and the line key
    // prefixes.
    Table lineMesTab = new Table(grp, SWT.NONE);
    lineMesTab.setHeaderVisible(true);
    lineMesTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Line " + i + "    ");
      } else {
        tc.setText(" Line ports ");
      }
    }
    // table content
    for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
      TableItem ti = new TableItem(lineMesTab, SWT.NONE);
      ti.setText(0, tabTextMeasureLineFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j) != null) {
          ti.setText(j + 1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j),
              tabKeysMeasureLineFin[i] + j));
          ti.setForeground(j + 1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
      lineMesTab.getColumn(i).pack();
    }

    lineMesTab.setLayoutData(lineMesGd);



    // Monitoring section item; its height is taken from the composite's preferred size, as in the
    // alarm section.
    ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
    monitoringItem.setText(al.bundle.getString("info.txt88"));
    monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    monitoringItem.setControl(composite);



  }


  /**
   * create control information tab
   * 
   * @param tiModule information board (Modul) tabitem
   * @param expandBar expand bar
   * @param device device
   * @param boardNo board number
   */
  private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int boardNo) {
    /**
     * Fill tab's array
     */
    final String tabTextControlLocalFin[] = new String[] {"Client facility loopback", "Client terminal loopback"};

    // These keys write 70 as a literal where the other sections use moduleOid; both produce the
    // same prefix. Index 0 is facility loopback and index 1 is terminal loopback, and each gets
    // the port index appended.
    final String tabKeysControlLocalFin[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.2.16.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.2.17.1.2.", //
    };



    final String tabTextControlLineFin[] = new String[] {"Line facility loopback", "Line terminal loopback"};

    final String tabKeysControlLineFin[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.3.66.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.3.64.1.2.", //
    };


    // Five control labels paired by position with tabKeysControlOthFin. The button loop further
    // down uses indexes 0 to 3.
    final String tabTextControlOthFin[] =
        new String[] {"Module cold reset", "Module warm reset", "Green leds test", "Red leds test", "Leds off",};

    // Scalar board-wide keys ending in ".0"; no port index is appended to them.
    final String tabKeysControlOthFin[] = new String[] { //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.5.2.0", // coldReset
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.5.3.0", // warmReset
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.192.1.0", // greenTest
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.192.2.0", // redTest
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.192.3.0", // offTest
    };

    // Outer composite for maintenance, with one group each for client loopbacks, line loopbacks
    // and other controls.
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
    Group grp = new Group(composite, SWT.NONE);
    grp.setText("Client ports");
    grp.setLayoutData(gd);
    GridLayout gl = new GridLayout();
    gl.makeColumnsEqualWidth = true;
    gl.numColumns = 1;
    gl.horizontalSpacing = 5;
    gl.verticalSpacing = 5;
    gl.marginHeight = 5;
    gl.marginWidth = 5;
    grp.setLayout(gl);


    GridData controlGd = new GridData();
    controlGd.grabExcessHorizontalSpace = true;
    controlGd.horizontalAlignment = GridData.FILL;
    Table localContTab = new Table(grp, SWT.NONE);
    // One slot per client port. An entry stays null when the device map has no value for that
    // port, and both the apply loop and the timer array below carry those nulls.
    final Button[] btLocAccLoopBack = new Button[6];
    final Button[] btLocTerminalLoopBack = new Button[6];

    localContTab.setHeaderVisible(true);
    localContTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      // Column 0 gets a blank heading because its cells hold the loopback names.
      TableColumn tc = new TableColumn(localContTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Client " + i + "    ");
      } else {
        tc.setText("  ");
      }
    }
    // table content

    for (int i = 0; i < tabTextControlLocalFin.length; i++) {
      TableItem ti = new TableItem(localContTab, SWT.NONE);
      ti.setText(0, tabTextControlLocalFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        // A checkbox is created only where the map holds a value. A port without one shows
        // "unknown" text instead and gets no widget.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null) {
          if (i == 0) {
            // The TableEditor floats the checkbox over cell j + 1. minimumWidth, taken from the
            // packed button size, keeps the box from being squeezed.
            TableEditor editor = new TableEditor(localContTab);
            btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
            btLocAccLoopBack[j].pack();
            btLocAccLoopBack[j].setData("oid", tabKeysControlLocalFin[i] + j);
            editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btLocAccLoopBack[j], ti, j + 1);
            // A stored "2" ticks the box; "1" or any other value leaves it clear. This matches the
            // "i2"/"i1" values that Apply writes.
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")) {
              btLocAccLoopBack[j].setSelection(true);
            }
          } else if (i == 1) {
            TableEditor editor = new TableEditor(localContTab);
            btLocTerminalLoopBack[j] = new Button(localContTab, SWT.CHECK);
            btLocTerminalLoopBack[j].pack();
            btLocTerminalLoopBack[j].setData("oid", tabKeysControlLocalFin[i] + j);
            editor.minimumWidth = btLocTerminalLoopBack[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btLocTerminalLoopBack[j], ti, j + 1);
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")) {
              btLocTerminalLoopBack[j].setSelection(true);
            }
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < localContTab.getColumnCount(); i++) {
      // Columns are packed after the checkboxes are placed, so each column fits its heading and
      // the row names.
      localContTab.getColumn(i).pack();
    }
    localContTab.setLayoutData(controlGd);


    controlGd = new GridData();
    controlGd.grabExcessHorizontalSpace = true;
    controlGd.horizontalAlignment = GridData.FILL;

    // Apply button for the client loopbacks, placed under the client table.
    Button btApLocCnt = new Button(grp, SWT.FLAT);
    btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
    btApLocCnt.setLayoutData(controlGd);
    btApLocCnt.pack();
    btApLocCnt.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Tab text is captured on the UI thread for the messages built inside the worker.
        final String tiModuleString = tiModule.getText();
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);

        final HashMap<String, String> data = new HashMap<String, String>();
        String tempOid = null;
        // For each port that has a checkbox, both loopback OIDs are put in the map, "i2" when
        // ticked and "i1" when clear. Ports without a checkbox are left out entirely.
        for (int i = 0; i < 6; i++) {

          if (btLocAccLoopBack[i] == null) {
            // no checkbox for this port, nothing is written
          } else if (btLocAccLoopBack[i].getSelection()) {
            // Drops "slotN_" to get the bare OID, then the port index is appended. For example,
            // "slot2_.1.3.6.1.4.1." + entOid + ".70.6.2.16.1.2." becomes ".1.3.6.1.4.1." + entOid
            // + ".70.6.2.16.1.2." and then ends in "0" to "5".
            tempOid = tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i2"); // ENABLED
          } else {
            tempOid = tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i1"); // DISABLED
          }
          if (btLocTerminalLoopBack[i] == null) {
            // no checkbox for this port, nothing is written
          } else if (btLocTerminalLoopBack[i].getSelection()) {
            tempOid = tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i2"); // ENABLED
          } else {
            tempOid = tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i1"); // DISABLED
          }
        }

        Thread thread = new Thread(new Runnable() {
          @Override
          public void run() {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            // Board selection comes first. If it fails, the else branch below only reports
            // failure.
            boolean test = setter.set10GSystemSelectedBoardNo(boardNo);
            if (test) {
              boolean setTest = true;
              // Values are written one OID per call, so the loop can stop at the first failure and
              // cache only what the device accepted. HashMap iteration order is unspecified, so
              // writes do not follow port order.
              Object[] keySet = data.keySet().toArray();

              for (int i = 0; i < keySet.length; i++) {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data.get(keySet[i]));
                setTest = setter.setSELVEVIODeviceData(temp, 2);
                if (setTest) {
                  // The cache key gets its "slotN_" prefix back and the value loses its leading
                  // letter. For example, "i2" is cached as "2", the form the table reads on its
                  // next build.
                  device.getDeviceHashMapDataSNMP().put("slot" + boardNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
                } else {
                  // Stopping at the first failed write leaves the remaining OIDs unwritten and
                  // uncached, and the failure event below is raised.
                  break;
                }
              }
              // Copy for the UI runnable. Code 8 is raised when every write succeeded and code 9
              // when one failed.
              final boolean setTestFinal = setTest;
              if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    if (setTestFinal) {
                      EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40")
                          + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                    } else {
                      EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")
                          + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                    }
                  }
                });
              }
            } else {
              // Board selection failed, so nothing was written; a failure event is still raised on
              // the UI thread.
              if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
                        + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                  }
                });
              }
            }
          }
        });
        // The listener continues to the loop timer right after starting the thread, without
        // waiting for the writes.
        thread.start();
        /*
         * Loop timer for the applied loopbacks
         */
        Button[] loopButtons = new Button[btLocAccLoopBack.length + btLocTerminalLoopBack.length];
        // Packs both arrays into one array of twelve buttons for the loop timer. Positions 0 to 5
        // are facility loopbacks and 6 to 11 are terminal loopbacks, and null entries stay null.
        for (int xx = 0; xx < btLocAccLoopBack.length; xx++) {
          loopButtons[xx] = btLocAccLoopBack[xx];
        }
        for (int xx = btLocAccLoopBack.length; xx < btLocAccLoopBack.length + btLocTerminalLoopBack.length; xx++) {
          loopButtons[xx] = btLocTerminalLoopBack[xx - btLocAccLoopBack.length];
        }
        // The timer is opened right after the write thread starts, not after it finishes. "_LOC"
        // marks the client set; the line Apply passes "_LIN".
        new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, boardNo, "_LOC", loopButtons);

      }
    });
    // Same enablement rule as the reset counter buttons, evaluated once at build time.
    btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;
    // The line loopback group uses two columns; the table and its Apply button each span both.
    grp = new Group(composite, SWT.NONE);
    grp.setText("Line port");
    grp.setLayoutData(gd);
    gl = new GridLayout();
    gl.makeColumnsEqualWidth = true;
    gl.numColumns = 2;
    gl.horizontalSpacing = 5;
    gl.verticalSpacing = 5;
    gl.marginHeight = 5;
    gl.marginWidth = 5;
    grp.setLayout(gl);

    controlGd = new GridData();
    // horizontalSpan 2 lets the table take both grid columns of its group.
    controlGd.horizontalSpan = 2;
    controlGd.grabExcessHorizontalSpace = true;
    controlGd.horizontalAlignment = GridData.FILL;
    Table lineContTab = new Table(grp, SWT.NONE);
    lineContTab.setHeaderVisible(true);
    lineContTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Line " + i + "    ");
      } else {
        tc.setText("  ");
      }
    }
    // table content
    // check boxes for line facility and line terminal loopback
    final Button[] btLinFacillityLoop = new Button[6];
    // One slot per line port, null where the map has no value. This matches the client arrays.
    final Button[] btLinTerminalLoop = new Button[6];
    for (int i = 0; i < tabTextControlLineFin.length; i++) {
      TableItem ti = new TableItem(lineContTab, SWT.NONE);
      ti.setText(0, tabTextControlLineFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        // Same pattern as the client table: a checkbox appears only when the key is cached, and it
        // is ticked when the stored value is "2".
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
          if (i == 0) {
            TableEditor editor = new TableEditor(lineContTab);
            btLinFacillityLoop[j] = new Button(lineContTab, SWT.CHECK);
            btLinFacillityLoop[j].pack();
            btLinFacillityLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
            editor.minimumWidth = btLinFacillityLoop[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btLinFacillityLoop[j], ti, j + 1);
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2")) {
              btLinFacillityLoop[j].setSelection(true);
            }
          } else if (i == 1) {
            TableEditor editor = new TableEditor(lineContTab);
            btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK);
            btLinTerminalLoop[j].pack();
            btLinTerminalLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
            editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            editor.setEditor(btLinTerminalLoop[j], ti, j + 1);
            if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2")) {
              btLinTerminalLoop[j].setSelection(true);
            }
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < lineContTab.getColumnCount(); i++) {
      lineContTab.getColumn(i).pack();
    }
    // Layout data with span 2 is attached after packing.
    lineContTab.setLayoutData(controlGd);

    controlGd = new GridData();
    controlGd.horizontalSpan = 2;
    controlGd.grabExcessHorizontalSpace = true;
    controlGd.horizontalAlignment = GridData.FILL;
    // Apply for line loopbacks. Its listener matches the client one except for the bundle label in
    // messages and the "_LIN" timer suffix.
    final Button btApLinCnt = new Button(grp, SWT.FLAT);
    btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
    btApLinCnt.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        final String tiModuleString = tiModule.getText();
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);

        final HashMap<String, String> data = new HashMap<String, String>();
        String tempOid = null;
        for (int i = 0; i < 6; i++) {

          // As on the client side, "i2" is sent for checked boxes and "i1" for cleared ones, for
          // each line port that has a checkbox.
          if (btLinFacillityLoop[i] == null) {
            // no checkbox for this port, nothing is written
          } else if (btLinFacillityLoop[i].getSelection()) {
            tempOid = tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i2"); // ENABLED
          } else {
            tempOid = tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i1"); // DISABLED
          }
          if (btLinTerminalLoop[i] == null) {
            // no checkbox for this port, nothing is written
          } else if (btLinTerminalLoop[i].getSelection()) {
            tempOid = tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i2"); // ENABLED
          } else {
            tempOid = tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1);
            data.put(tempOid + "" + i, "i1"); // DISABLED
          }
        }

        // Same flow as the client loopback Apply: one OID per call, caching on success, and an
        // event on the UI thread.
        Thread thread = new Thread(new Runnable() {
          @Override
          public void run() {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            boolean test = setter.set10GSystemSelectedBoardNo(boardNo);
            if (test) {
              boolean setTest = true;
              Object[] keySet = data.keySet().toArray();

              for (int i = 0; i < keySet.length; i++) {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data.get(keySet[i]));
                // Each call carries a single-entry map, so a failure pinpoints one OID and the
                // loop stops there.
                setTest = setter.setSELVEVIODeviceData(temp, 2);
                if (setTest) {
                  device.getDeviceHashMapDataSNMP().put("slot" + boardNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
                } else {
                  break;
                }
              }
              final boolean setTestFinal = setTest;
              if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    if (setTestFinal) {
                      EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40")
                          + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                    } else {
                      EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")
                          + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                    }
                  }
                });
              }
            } else {
              if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
                        + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);

                  }
                });
              }
            }
          }
        });
        thread.start();
        /*
         * Loop timer for the applied loopbacks
         */
        Button[] loopButtons = new Button[btLinFacillityLoop.length + btLinTerminalLoop.length];
        // Twelve-slot array for the line set: facility buttons first, then terminal buttons, with
        // nulls kept.
        for (int xx = 0; xx < btLinFacillityLoop.length; xx++) {
          loopButtons[xx] = btLinFacillityLoop[xx];
        }
        for (int xx = btLinFacillityLoop.length; xx < btLinFacillityLoop.length + btLinTerminalLoop.length; xx++) {
          loopButtons[xx] = btLinTerminalLoop[xx - btLinFacillityLoop.length];
        }
        // "_LIN" distinguishes this timer from the client loopback timer.
        new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, boardNo, "_LIN", loopButtons);
      }
    });
    btApLinCnt.setLayoutData(controlGd);
    btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;
    grp = new Group(composite, SWT.NONE);
    grp.setText("Other controls");
    grp.setLayoutData(gd);
    gl = new GridLayout();
    gl.makeColumnsEqualWidth = false;
    // Six columns give three label/button pairs per row, so the four pairs fill one row and start
    // a second.
    gl.numColumns = 6;
    gl.horizontalSpacing = 15;
    gl.verticalSpacing = 5;
    gl.marginHeight = 5;
    gl.marginWidth = 5;
    grp.setLayout(gl);

    final String tabTextOthFinal[] = tabTextControlOthFin;
    final String tabKeyOthFinal[] = tabKeysControlOthFin;
    // Sized to one less than the label count, so the loop makes four label/button pairs for
    // indexes 0 to 3.
    final Button[] btOthContTab = new Button[tabTextControlOthFin.length - 1];
    for (int j = 0; j < tabTextControlOthFin.length - 1; j++) {
      // Per-iteration copy of the index, so each listener keeps the index of its own control.
      final int i = j;
      controlGd = new GridData();
      Label l = new Label(grp, SWT.NONE);
      l.setText(tabTextControlOthFin[j]);
      l.setLayoutData(controlGd);
      controlGd = new GridData();
      //
      btOthContTab[j] = new Button(grp, SWT.PUSH);
      btOthContTab[j].setText(al.bundle.getString("global.buttonApply"));
      btOthContTab[j].setLayoutData(controlGd);
      // Each push button gets the same build-time enablement rule as the other Apply buttons.
      btOthContTab[j].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

      btOthContTab[j].addSelectionListener(new SelectionAdapter() {
        @Override
        public void widgetSelected(SelectionEvent e) {
          // The tab text is read on the UI thread before the worker starts.
          final String tiModuleString = tiModule.getText();
          EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[i] + " - " + tiModuleString + "...",
              false);
          final HashMap<String, String> data = new HashMap<String, String>();
          // Each button writes "i2" to its own scalar OID once the "slotN_" prefix has been
          // removed.
          data.put(tabKeyOthFinal[i].substring(tabKeyOthFinal[i].indexOf("_") + 1), "i2");
          Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
              DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
              boolean test = setter.set10GSystemSelectedBoardNo(boardNo);
              if (test) {
                setter.setSELVEVIODeviceData(data, 2);
                // Indexes 0 and 1 are the cold and warm reset keys. After writing one of them, the
                // worker also calls setActive10GSWMemoryBank with entOid and 70.
                if (i == 0 || i == 1) {
                  setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 70);
                }
              } else {
                // In this worker, only a failed board selection raises an event.
                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                    @Override
                    public void run() {
                      EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "["
                          + tabTextOthFinal[i] + " - " + tiModuleString + "]", false);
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

    // Maintenance section item, sized from its composite like the others.
    ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
    controlItem.setText(al.bundle.getString("info.txt1159"));
    controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    controlItem.setControl(composite);


  }

  /**
   * create configuration information tab
   * 
   * @param tiModule information board (Modul) tabitem
   * @param expandBar expand bar
   * @param device device
   * @param boardNo board number
   */
  private void createConfiguration(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int boardNo) {
    /**
     * Fill tab's array
     */
    final String tabTextStartClientFin[] =
        new String[] {"Port label", "Client Port Out Of Service", "Client Optical Laser Shutdown",
            "Client Laser Auto Shutdown", "Client Protocol", "ODU2e_Sk_DEGThr",
            "ODU2e_Sk_DEGM",
            "ODU2e_So_TxTISAPI", // transmitted trail trace identifier (SAPI)
            "ODU2e_Sk_ExSAPI", // expected received trail trace identifier (SAPI)
            "ODU2e_So_TxTIDAPI", // transmitted trail trace identifier (DAPI)
            "ODU2e_Sk_ExDAPI", // expected received trail trace identifier (DAPI)
        };

    // Several rows share one OID because they are positions in the same value. Rows 1 and 2 both
    // use .70.9.1.1.1.3. (positions 2 and 4), and rows 3 and 4 both use .70.9.1.1.1.4. (position
    // 8, and positions 0 and 1). The Apply handler relies on this sharing to merge the positions
    // into one write.
    final String tabKeysStartClientFin[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.2.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.1.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.1.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.4.1.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.4.1.1.5.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.6.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.7.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.9.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.10.1.1.3.", //
    };

    final String tabTextStartLineFin[] = new String[] { //
        "Port label", "Line Port Out Of service", "Line Optical Laser Shutdown", "Forward Error Correction Inhibition",
        "DCC Enable", "ITU Channel", "OTU2e_Sk_DegThr", "OTU2e_Sk_DEGM", "MI_TIM_DetMo", "ODU2e-OCI", "ODU2e-LCK", "ODU2e-AIS", "OTU2e_So_TxTISAPI",
        "OTU2e_Sk_ExSAPI", "OTU2e_So_TxTIDAPI", "OTU2e_Sk_ExDAPI",};

    // Line-side keys with the same sharing. Rows 1 to 3 share .70.9.1.2.1.3. (positions 6, 4 and
    // 5), and rows 8 to 11 share .70.9.5.1.1.6. (positions 0 and 1, then 5, 4 and 6).
    final String tabKeysStartLineFin[] = new String[] {
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.2.2.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.2.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.2.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.2.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.2.1.14.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.1.3.1.7.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.5.1.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.5.1.1.5.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.5.1.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.5.1.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.5.1.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.5.1.1.6.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.12.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.13.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.15.1.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.16.1.1.3.", //
    };

    // The configuration section places two tables directly in the composite, without groups,
    // followed by one Apply button for both.
    Composite composite = new Composite(expandBar, SWT.BORDER);
    GridLayout layout = new GridLayout();
    layout.marginBottom = 5;
    layout.marginRight = 5;
    layout.marginTop = 5;
    layout.marginLeft = 5;
    layout.verticalSpacing = 10;
    composite.setLayout(layout);
    GridData configGd = new GridData();
    configGd.grabExcessHorizontalSpace = true;
    configGd.horizontalAlignment = GridData.FILL;
    // Eleven rows by six client ports. Every cell gets an editor widget whether or not the map
    // holds a value for it.
    Table configStartClientTab = new Table(composite, SWT.NONE);
    configStartClientTab.setHeaderVisible(true);
    configStartClientTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(configStartClientTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("      Client " + i + "       ");
      } else {
        tc.setText("    Client ports    ");
      }
    }
    /*
     * arrays for items
     */
    final Text[] labelClient = new Text[6];
    // Widget arrays indexed by port. The client loop fills all six ports for each row, so Apply
    // can read them for any port.
    final Button[] btClientOutOfService = new Button[6];
    final Button[] btClientOpticalLaserShutdown = new Button[6];
    final Button[] btClientLaserAutoShutdown = new Button[6];
    final CCombo[] cbClientProtocol = new CCombo[6];
    final Text[] txtClientOduDegThr = new Text[6];
    final Text[] txtClientOduDegM = new Text[6];
    final Text[] txtClientTxSapi = new Text[6];
    final Text[] txtClientExpSapi = new Text[6];
    final Text[] txtClientTxDapi = new Text[6];
    final Text[] txtClientExpDapi = new Text[6];
    // table content
    TableEditor editor;
    // Row i picks the editor kind. Row 0 is a label text, rows 1 to 3 are checkboxes, row 4 is the
    // protocol combo, and rows 5 to 10 are text fields. A widget is prefilled only when the map
    // holds a value for its cell.
    for (int i = 0; i < tabTextStartClientFin.length; i++) {
      TableItem ti = new TableItem(configStartClientTab, SWT.NONE);
      ti.setText(0, tabTextStartClientFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        if (i == 0) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          labelClient[j] = new Text(configStartClientTab, SWT.NONE);
          // Port labels are capped at 16 characters by the text widget.
          labelClient[j].setTextLimit(16);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(labelClient[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            labelClient[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        } else if (i == 1) {
          editor = new TableEditor(configStartClientTab);
          btClientOutOfService[j] = new Button(configStartClientTab, SWT.CHECK);
          btClientOutOfService[j].pack();
          editor.minimumWidth = btClientOutOfService[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btClientOutOfService[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            // The checkbox state comes from one position of the shared value: 2 here, 4 for laser
            // shutdown and 8 for auto shutdown. The box is ticked when get10GBit returns 1.
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2) == 1) {
              btClientOutOfService[j].setSelection(true);
            }
          }
        } else if (i == 2) {
          editor = new TableEditor(configStartClientTab);
          btClientOpticalLaserShutdown[j] = new Button(configStartClientTab, SWT.CHECK);
          btClientOpticalLaserShutdown[j].pack();
          editor.minimumWidth = btClientOpticalLaserShutdown[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btClientOpticalLaserShutdown[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4) == 1) {
              btClientOpticalLaserShutdown[j].setSelection(true);
            }
          }
        } else if (i == 3) {
          editor = new TableEditor(configStartClientTab);
          btClientLaserAutoShutdown[j] = new Button(configStartClientTab, SWT.CHECK);
          btClientLaserAutoShutdown[j].pack();
          editor.minimumWidth = btClientLaserAutoShutdown[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btClientLaserAutoShutdown[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8) == 1) {
              btClientLaserAutoShutdown[j].setSelection(true);
            }
          }
        } else if (i == 4) {
          editor = new TableEditor(configStartClientTab);
          // Read-only combo with two fixed entries, so the user can pick only index 0 or 1.
          cbClientProtocol[j] = new CCombo(configStartClientTab, SWT.READ_ONLY);
          cbClientProtocol[j].add("OC192");
          cbClientProtocol[j].add("10GBE");
          editor.grabHorizontal = true;
          editor.setEditor(cbClientProtocol[j], ti, j + 1);

          // The protocol uses positions 0 and 1 of the shared value. The pair (0,1) selects OC192
          // and (1,1) selects 10GBE; any other pair leaves the combo with no selection.
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            int b0 = DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 0);
            int b1 = DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 1);
            if (b0 == 0 && b1 == 1) {
              cbClientProtocol[j].select(0);
            } else if (b0 == 1 && b1 == 1) {
              cbClientProtocol[j].select(1);
            }
          }
        } else if (i == 5) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          txtClientOduDegThr[j] = new Text(configStartClientTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtClientOduDegThr[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            txtClientOduDegThr[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        } else if (i == 6) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          txtClientOduDegM[j] = new Text(configStartClientTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtClientOduDegM[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            txtClientOduDegM[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        } else if (i == 7) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          // Trail trace fields get at least 160 pixels so that longer identifiers stay readable.
          editor.minimumWidth = 160;
          txtClientTxSapi[j] = new Text(configStartClientTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtClientTxSapi[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            txtClientTxSapi[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        } else if (i == 8) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          editor.minimumWidth = 160;
          txtClientExpSapi[j] = new Text(configStartClientTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtClientExpSapi[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            txtClientExpSapi[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        } else if (i == 9) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          editor.minimumWidth = 160;
          txtClientTxDapi[j] = new Text(configStartClientTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtClientTxDapi[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            txtClientTxDapi[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        } else if (i == 10) {
          editor = new TableEditor(configStartClientTab);
          editor.grabHorizontal = true;
          editor.minimumWidth = 160;
          txtClientExpDapi[j] = new Text(configStartClientTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtClientExpDapi[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
            txtClientExpDapi[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
          }
        }
      }
    }
    /*
     * fixed column widths
     */
    for (int i = 0; i < configStartClientTab.getColumnCount(); i++) {
      // Columns are fixed at 200 pixels rather than packed, so the seven columns take 1400 pixels
      // and the editors size to these cells.
      configStartClientTab.getColumn(i).setWidth(200);
    }
    configStartClientTab.setLayoutData(configGd);

    /*
     * items for the line ports
     */
    configGd = new GridData();
    configGd.grabExcessHorizontalSpace = true;
    configGd.horizontalAlignment = GridData.FILL;
    // Line configuration table, sixteen rows by six line ports, built like the client one.
    Table configStartLineTab = new Table(composite, SWT.NONE);
    configStartLineTab.setHeaderVisible(true);
    configStartLineTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(configStartLineTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("      Line " + i + "       ");
      } else {
        tc.setText("    Line ports    ");
      }
    }
    /*
     * arrays for items
     */
    final Text[] labelLine = new Text[6];
    // Per-port widget arrays for the line rows. The ITU combos may be disabled, and the DCC
    // checkbox is shown only for port 0.
    final Button[] btLineOutOfService = new Button[6];
    final Button[] btLineOpticalLaserShutdown = new Button[6];
    final Button[] btLineForwardErrorCorrectionInhibition = new Button[6];
    final Button[] btLineDccEnable = new Button[6];
    final CCombo[] cbLineItuChannel = new CCombo[6];
    final Text[] txtLineOduDegThr = new Text[6];
    final Text[] txtLineOduDegM = new Text[6];
    final CCombo[] cbLineMiTimDetMo = new CCombo[6];
    final Button[] btLineOdu2eOCI = new Button[6];
    final Button[] btLineOdu2eLCK = new Button[6];
    final Button[] btLineOdu2eAIS = new Button[6];
    final Text[] txtLineTxTISAPI = new Text[6];
    final Text[] txtLineExSAPI = new Text[6];
    final Text[] txtLineTxTIDAPI = new Text[6];
    final Text[] txtLineExDAPI = new Text[6];
    // table content
    for (int i = 0; i < tabTextStartLineFin.length; i++) {
      TableItem ti = new TableItem(configStartLineTab, SWT.NONE);
      ti.setText(0, tabTextStartLineFin[i] + "    ");
      for (int j = 0; j < 6; j++) {
        // Row i selects the editor kind, following tabTextStartLineFin. Checkbox rows read one
        // position of the value, rows 5 and 8 use combos, and the rest are text fields.
        if (i == 0) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          labelLine[j] = new Text(configStartLineTab, SWT.NONE);
          labelLine[j].setTextLimit(16);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(labelLine[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            labelLine[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        } else if (i == 1) {
          editor = new TableEditor(configStartLineTab);
          btLineOutOfService[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineOutOfService[j].pack();
          editor.minimumWidth = btLineOutOfService[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btLineOutOfService[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            // Out of service reads position 6 here, not position 2 as on the client side, even
            // though both use a ".1.3." key.
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 6) == 1) {
              btLineOutOfService[j].setSelection(true);
            }
          }
        } else if (i == 2) {
          editor = new TableEditor(configStartLineTab);
          btLineOpticalLaserShutdown[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineOpticalLaserShutdown[j].pack();
          editor.minimumWidth = btLineOpticalLaserShutdown[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btLineOpticalLaserShutdown[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 4) == 1) {
              btLineOpticalLaserShutdown[j].setSelection(true);
            }
          }
        } else if (i == 3) {
          editor = new TableEditor(configStartLineTab);
          btLineForwardErrorCorrectionInhibition[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineForwardErrorCorrectionInhibition[j].pack();
          editor.minimumWidth = btLineForwardErrorCorrectionInhibition[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btLineForwardErrorCorrectionInhibition[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 5) == 1) {
              btLineForwardErrorCorrectionInhibition[j].setSelection(true);
            }
          }
        } else if (i == 4) {
          editor = new TableEditor(configStartLineTab);
          btLineDccEnable[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineDccEnable[j].pack();
          /*
           * Enable only for 1st line port
           */
          btLineDccEnable[j].setEnabled((j == 0));
          // Only port 0 shows and enables its DCC checkbox. The others are created but stay hidden
          // and disabled.
          btLineDccEnable[j].setVisible((j == 0));

          editor.minimumWidth = btLineDccEnable[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          // Passing null for ports 1 to 5 attaches no editor to their cells.
          editor.setEditor((j == 0 ? btLineDccEnable[j] : null), ti, j + 1);
          /*
           * bit fields
           */
          if (j == 0 && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 2) == 1) {
              btLineDccEnable[j].setSelection(true);
            }
          }
        } else if (i == 5) {
          editor = new TableEditor(configStartLineTab);
          cbLineItuChannel[j] = new CCombo(configStartLineTab, SWT.BORDER | SWT.READ_ONLY);
          // The channel list holds 93 labels, C15.00 to C61.00 in steps of 0.50, spanning 191.500
          // to 196.100 THz in 0.050 THz steps. List position plus one is the value stored on the
          // device.
          cbLineItuChannel[j].setItems(items);
          cbLineItuChannel[j].pack();
          editor.minimumWidth = cbLineItuChannel[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(cbLineItuChannel[j], ti, j + 1);
          /*
           * ITU channel selection only for tunable line modules
           */
          if (device.getDeviceHashMapDataSNMP().containsKey("slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
              + ".70.7.1.2.1.2." + j)) {
            // The channel combo is enabled only when the module description at
            // .70.7.1.2.1.2.<port> contains "TLH", "tlh", "Tunable" or "tunable". Without a
            // description the combo stays disabled.
            if ((device.getDeviceHashMapDataSNMP()
                .get("slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.1.2.1.2." + j))
                    .indexOf("TLH") != -1
                || (device.getDeviceHashMapDataSNMP().get(
                    "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.1.2.1.2." + j))
                        .indexOf("tlh") != -1
                || (device.getDeviceHashMapDataSNMP().get(
                    "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.1.2.1.2." + j))
                        .indexOf("Tunable") != -1
                || (device.getDeviceHashMapDataSNMP().get(
                    "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.1.2.1.2." + j))
                        .indexOf("tunable") != -1) {
              cbLineItuChannel[j].setEnabled(true);
            } else {
              cbLineItuChannel[j].setEnabled(false);
            }

          } else {
            cbLineItuChannel[j].setEnabled(false);
          }
          // A disabled combo is never prefilled, and Apply skips its row.
          if (cbLineItuChannel[j].isEnabled() && device.getDeviceHashMapDataSNMP() != null
              && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            try {
              // The stored value is one-based. For example, "3" selects index 2, the label
              // "C16.00: 1564,679nm/191,600THz".
              int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
              cbLineItuChannel[j].select(selection - 1);
            } catch (Exception e) {
              // A value that cannot be parsed as a number falls back to the first channel in the
              // list.
              cbLineItuChannel[j].select(0);
            }
          }
        } else if (i == 6) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          txtLineOduDegThr[j] = new Text(configStartLineTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtLineOduDegThr[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            txtLineOduDegThr[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        } else if (i == 7) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          txtLineOduDegM[j] = new Text(configStartLineTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtLineOduDegM[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            txtLineOduDegM[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        } else if (i == 8) {
          editor = new TableEditor(configStartLineTab);
          // Read-only mode combo with four entries, in the order of the two-position encoding
          // below.
          cbLineMiTimDetMo[j] = new CCombo(configStartLineTab, SWT.READ_ONLY);
          cbLineMiTimDetMo[j].add("Off");
          cbLineMiTimDetMo[j].add("SAPI");
          cbLineMiTimDetMo[j].add("DAPI");
          cbLineMiTimDetMo[j].add("SAPI+DAPI");
          editor.grabHorizontal = true;
          editor.setEditor(cbLineMiTimDetMo[j], ti, j + 1);
          /*
           * bit fields ( more than 1 bit )
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            // Two positions encode four modes. (b0,b1) = (0,0) is Off, (1,0) is SAPI, (0,1) is
            // DAPI and (1,1) is SAPI+DAPI. For example, a value with position 0 set and position 1
            // clear selects "SAPI".
            int b0 = DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 0);
            int b1 = DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 1);
            if (b0 == 0 && b1 == 0) {
              cbLineMiTimDetMo[j].select(0);
            } else if (b0 == 1 && b1 == 0) {
              cbLineMiTimDetMo[j].select(1);
            } else if (b0 == 0 && b1 == 1) {
              cbLineMiTimDetMo[j].select(2);
            } else if (b0 == 1 && b1 == 1) {
              cbLineMiTimDetMo[j].select(3);
            }
          }
        } else if (i == 9) {
          editor = new TableEditor(configStartLineTab);
          btLineOdu2eOCI[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineOdu2eOCI[j].pack();
          editor.minimumWidth = btLineOdu2eOCI[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btLineOdu2eOCI[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            // OCI, LCK and AIS read positions 5, 4 and 6 of the same value that holds the mode
            // bits.
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 5) == 1) {
              btLineOdu2eOCI[j].setSelection(true);
            }
          }
        } else if (i == 10) {
          editor = new TableEditor(configStartLineTab);
          btLineOdu2eLCK[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineOdu2eLCK[j].pack();
          editor.minimumWidth = btLineOdu2eLCK[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btLineOdu2eLCK[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 4) == 1) {
              btLineOdu2eLCK[j].setSelection(true);
            }
          }
        } else if (i == 11) {
          editor = new TableEditor(configStartLineTab);
          btLineOdu2eAIS[j] = new Button(configStartLineTab, SWT.CHECK);
          btLineOdu2eAIS[j].pack();
          editor.minimumWidth = btLineOdu2eAIS[j].getSize().x;
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(btLineOdu2eAIS[j], ti, j + 1);
          /*
           * bit fields
           */
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 6) == 1) {
              btLineOdu2eAIS[j].setSelection(true);
            }
          }
        } else if (i == 12) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          txtLineTxTISAPI[j] = new Text(configStartLineTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtLineTxTISAPI[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            txtLineTxTISAPI[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        } else if (i == 13) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          txtLineExSAPI[j] = new Text(configStartLineTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtLineExSAPI[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            txtLineExSAPI[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        } else if (i == 14) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          txtLineTxTIDAPI[j] = new Text(configStartLineTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtLineTxTIDAPI[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            txtLineTxTIDAPI[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        } else if (i == 15) {
          editor = new TableEditor(configStartLineTab);
          editor.grabHorizontal = true;
          txtLineExDAPI[j] = new Text(configStartLineTab, SWT.BORDER);
          editor.horizontalAlignment = SWT.CENTER;
          editor.setEditor(txtLineExDAPI[j], ti, j + 1);
          if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null) {
            txtLineExDAPI[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
          }
        }
      }
    }
    /*
     * fixed column widths
     */
    for (int i = 0; i < configStartLineTab.getColumnCount(); i++) {
      // Same fixed 200-pixel columns as the client table.
      configStartLineTab.getColumn(i).setWidth(200);
    }
    configStartLineTab.setLayoutData(configGd);
    /*
     * Fill configuration
     */
    final String[] tabKeysStartClientFinal = tabKeysStartClientFin;
    final String[] tabKeysStartLineFinal = tabKeysStartLineFin;

    // One Apply for both configuration tables. Both value maps are built on the UI thread, and one
    // worker writes them.
    Button btApLocStart = new Button(composite, SWT.FLAT);
    btApLocStart.setText(al.bundle.getString("global.buttonApply"));
    btApLocStart.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {

        // If the confirmation is declined, the handler returns before anything is logged or
        // written.
        boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(),
            al.bundle.getString("msp3000ModuleConfigConfirmation"));
        if (!response) {
          return;
        }
        // Decided here on the UI thread from a device-wide value and the board's own value. It is
        // used only after every write has succeeded, to add the cold reset write.
        boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(
            device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"),
            device.getDeviceHashMapDataSNMP()
                .get("slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.5.0"));


        final String tiModuleString = tiModule.getText();
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);

        final HashMap<String, String> data = new HashMap<String, String>();
        // j runs over all eleven client rows. Only ports whose key is already cached are written,
        // so ports the device never reported are skipped.
        for (int j = 0; j <= 10; j++) {
          for (int i = 0; i < 6; i++) {
            if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[j] + i)) {
              if (j == 0) {
                // Port labels are sent as "s" + text. The leading letter is stripped again when
                // the value is cached after the write.
                data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "s" + labelClient[i].getText());
              } else {
                String val = "";
                /*
                 * Port out of service
                 */
                if (j == 1) {
                  // Rows that set positions start from the value already in data when an earlier
                  // row with the same OID has set it; otherwise they start from the cached device
                  // value. For example, row 1 sets position 2 of .70.9.1.1.1.3.<port>, then row 2
                  // reads that result back from data without its "u" and sets position 4. One
                  // write then carries both checkbox states.
                  val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i)
                      ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 2, (btClientOutOfService[i].getSelection() ? 1 : 0));
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * Optical Laser Shutdown
                   */
                } else if (j == 2) {
                  // This row shares its OID with row 1, so it continues from row 1's value in
                  // data.
                  val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i)
                      ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 4, (btClientOpticalLaserShutdown[i].getSelection() ? 1 : 0));
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * Client Laser Auto Shutdown
                   */
                } else if (j == 3) {
                  val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i)
                      ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 8, (btClientLaserAutoShutdown[i].getSelection() ? 1 : 0));
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * Protocol
                   */
                } else if (j == 4) {
                  // This row shares its OID with row 3 (auto shutdown), so the protocol positions
                  // are merged into the same value.
                  val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i)
                      ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
                  // Index 0 (OC192) writes positions (0,1) = (0,1); any other index writes (1,1).
                  if (cbClientProtocol[i].getSelectionIndex() == 0) {
                    val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
                    val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
                  } else {
                    val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
                    val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
                  }
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);

                } else if (j == 5) {
                  // Threshold and M values are sent as typed, with a "u" prefix; the trace
                  // identifiers below use "s".
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + txtClientOduDegThr[i].getText());
                } else if (j == 6) {
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + txtClientOduDegM[i].getText());
                } else if (j == 7) {
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "s" + txtClientTxSapi[i].getText());
                } else if (j == 8) {
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "s" + txtClientExpSapi[i].getText());
                } else if (j == 9) {
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "s" + txtClientTxDapi[i].getText());
                } else if (j == 10) {
                  data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "s" + txtClientExpDapi[i].getText());
                }
              }
            }
          }
        }
        /*
         * values for the line ports
         */
        final HashMap<String, String> data1 = new HashMap<String, String>();
        // Line rows 0 to 15 follow the same rules: only cached ports are written, and shared OIDs
        // are merged through data1.
        for (int j = 0; j <= 15; j++) {
          for (int i = 0; i < 6; i++) {
            if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFinal[j] + i)) {
              if (j == 0) {
                data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "s" + labelLine[i].getText());
              } else {
                String val = "";
                /*
                 * Port out of service
                 */
                if (j == 1) {
                  // Row 1 is the first of three rows on .70.9.1.2.1.3., so it usually starts from
                  // the cached device value. Rows 2 and 3 then build on its result.
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 6, (btLineOutOfService[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * Optical Laser Shutdown
                   */
                } else if (j == 2) {
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 4, (btLineOpticalLaserShutdown[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * Forward Error Correction Inhibition
                   */
                } else if (j == 3) {
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 5, (btLineForwardErrorCorrectionInhibition[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * Dcc Enable
                   */
                } else if (j == 4 && i == 0) {
                  // DCC is written for port 0 only. For ports 1 to 5 no branch matches row 4, so
                  // nothing is added.
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 2, (btLineDccEnable[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * ITU channel
                   */
                } else if ((j == 5) && cbLineItuChannel[i].isEnabled()) {
                  // Turns the combo index back into the one-based device value; for example, index
                  // 2 becomes "3".
                  val = cbLineItuChannel[i].getSelectionIndex() + 1 + "";
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);

                } else if (j == 6) {
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + txtLineOduDegThr[i].getText());
                } else if (j == 7) {
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + txtLineOduDegM[i].getText());
                  /*
                   * MI_TIM_DetMo
                   */
                } else if (j == 8) {
                  // The mode overwrites positions 0 and 1 of the shared .70.9.5.1.1.6. value. The
                  // OCI, LCK and AIS rows that follow then change positions 5, 4 and 6 of that
                  // merged value.
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  if (cbLineMiTimDetMo[i].getSelectionIndex() == 0) {
                    val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
                    val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
                  } else if (cbLineMiTimDetMo[i].getSelectionIndex() == 1) {
                    val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
                    val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
                  } else if (cbLineMiTimDetMo[i].getSelectionIndex() == 2) {
                    val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
                    val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
                  } else if (cbLineMiTimDetMo[i].getSelectionIndex() == 3) {
                    val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
                    val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
                  }
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * OCI
                   */
                } else if (j == 9) {
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 5, (btLineOdu2eOCI[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * LCK
                   */
                } else if (j == 10) {
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 4, (btLineOdu2eLCK[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                  /*
                   * AIS
                   */
                } else if (j == 11) {
                  val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i)
                      ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1)
                      : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
                  val = DeviceGetSetDataSNMP.set10GBit(val, 6, (btLineOdu2eAIS[i].getSelection() ? 1 : 0));
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
                } else if (j == 12) {
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "s" + txtLineTxTISAPI[i].getText());
                } else if (j == 13) {
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "s" + txtLineExSAPI[i].getText());
                } else if (j == 14) {
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "s" + txtLineTxTIDAPI[i].getText());
                } else if (j == 15) {
                  data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "s" + txtLineExDAPI[i].getText());
                }
              }
            }
          }
        }
        // The worker selects the board, writes the client values, then the line values, and then
        // the follow-up writes.
        Thread thread = new Thread(new Runnable() {
          @Override
          public void run() {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            boolean test = setter.set10GSystemSelectedBoardNo(boardNo);
            if (test) {
              boolean setTest = true;
              Object[] keySet = data.keySet().toArray();

              // One OID per call, as in the loopback Apply. The first failure stops the client
              // loop and leaves setTest false.
              for (int i = 0; i < keySet.length; i++) {
                HashMap<String, String> temp = new HashMap<String, String>();
                temp.put(keySet[i].toString(), data.get(keySet[i]));
                setTest = setter.setSELVEVIODeviceData(temp, 2);
                if (setTest) {
                  // Each accepted value is cached under its slot key without the leading letter,
                  // so the next build of the tables shows it.
                  device.getDeviceHashMapDataSNMP().put("slot" + boardNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
                } else {
                  break;
                }
              }
              // Line values are attempted only if every client write succeeded.
              if (setTest) {
                keySet = data1.keySet().toArray();

                for (int i = 0; i < keySet.length; i++) {
                  HashMap<String, String> temp = new HashMap<String, String>();

                  temp.put(keySet[i].toString(), data1.get(keySet[i]));

                  setTest = setter.setSELVEVIODeviceData(temp, 2);
                  if (setTest) {
                    device.getDeviceHashMapDataSNMP().put("slot" + boardNo + "_" + keySet[i].toString(), data1.get(keySet[i]).substring(1));
                  } else {
                    break;
                  }
                }
              }
              // The follow-up writes run only after every client and line write succeeded; their
              // results do not change the event raised below.
              if (setTest) {
                HashMap<String, String> dataX = new HashMap<String, String>();
                dataX.put(
                    ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.9.257.0",
                    "i2");

                setter.setSELVEVIODeviceData(dataX, 2);

                // dataX is cleared between follow-ups so each call carries exactly one OID.
                dataX.clear();
                dataX.put(
                    ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.1.10.0",
                    "i2");

                setter.setSELVEVIODeviceData(dataX, 2);
                dataX.clear();
                // The cold reset OID is the same key that the "Module cold reset" control in
                // maintenance writes.
                if (coldResetRequired) {
                  dataX.put(
                      ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.6.1.5.2.0", // resetModule
                      "i2");

                  setter.setSELVEVIODeviceData(dataX, 2);
                  dataX.clear();
                }

                // Called last, after the writes, as the maintenance reset buttons also do.
                setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 70);
              }
              // Code 8 when every client and line write succeeded; code 9 when one of them failed.
              final boolean setTestFinal = setTest;
              if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    if (setTestFinal) {
                      EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40")
                          + " [" + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
                    } else {
                      EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")
                          + " [" + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
                    }
                  }
                });
              }
            } else {
              // Board selection failed, so no value was written; only the failure event is raised.
              if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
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
    btApLocStart.setLayoutData(configGd);
    // Same build-time enablement rule as the other Apply buttons.
    btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

    ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
    configItem.setText(al.bundle.getString("info.txt369_1"));
    configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    configItem.setControl(composite);

  }

  /**
   * create RMON information tab
   *
   * @param tiModule information board (Modul) tabitem
   * @param expandBar expand bar
   * @param device device
   * @param boardNo board number
   */
  private void createRmon(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int boardNo) {
    // Module number for the RMON keys, copied into moduleOidFin for the reset listener.
    int moduleOid = 70;


    /**
     * Fill tab's array
     */
    final String tabTextCounterLocalFin[] = new String[] {"Client Input Bytes", "Bytes Counter Error", "Bytes Counter Overload",
        "Client Input CRC Errors", "B1/FCS Errors Counter Error", "B1/FCS Errors Counter Overload",
        "Client Input Packets", "Packets Counter Error", "Packets Counter Overload",
        "Client Input Broadcast Packets", "Broadcast Counter Error", "Broadcast Counter Overload",
        "Client Input Multicast Packets", "Multicast Counter Error", "Multicast Counter Overload",
        "Client Input Pause Frames", "Pause Counter Error", "Pause Counter Overload",
        "Client Output B1/FCS Errors", "Output B1/FCS Errors Counter Error",
        "Output B1/FCS Errors Counter Overload", "Client Output Packets", "Output Packets Counter Error",
        "Output Packets Counter Overload"
    };
    // Eight counters, each a triple of count (.1.2.) and two flags (.1.3. and .1.4.), for 24 rows
    // in all, paired by position with the texts.
    final String tabKeysCounterLocalFin[] = new String[] { //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.96.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.96.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.96.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.224.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.224.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.224.1.4.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.240.1.2.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.240.1.3.", //
        "slot" + boardNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.240.1.4."};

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
    GridData countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;
    // Single client table; RMON has no line-side table.
    Table localCntTab = new Table(grp, SWT.NONE);
    localCntTab.setHeaderVisible(true);
    localCntTab.setLinesVisible(true);
    // table header
    for (int i = 0; i < 7; i++) {
      TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
      if (i != 0) {
        tc.setText("Client " + i + "    ");
      } else {
        tc.setText(" Client ports ");
      }
    }
    // table content
    for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
      TableItem ti = new TableItem(localCntTab, SWT.NONE);
      ti.setText(0, tabTextCounterLocalFin[i] + "    ");
      for (int j = 0; j < 6; j++) {

        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
          // Flag rows are the two after each count (1, 2, 4, 5 and so on up to 22, 23), that is,
          // every index not divisible by 3. Count rows (0, 3, and so on up to 21) show raw text.
          if (i != 1 && i != 2 && i != 4 && i != 5 && i != 7 && i != 8 && i != 10 && i != 11 && i != 13 && i != 14 && i != 16 && i != 17 && i != 19
              && i != 20 && i != 22 && i != 23) {
            ti.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
          } else {
            if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1")) {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
            } else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2")) {
              ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
            } else {
              ti.setText(j + 1, "unknown");
            }
          }
        } else {
          ti.setText(j + 1, "unknown");
        }
      }
    }
    /*
     * pack
     */
    for (int i = 0; i < localCntTab.getColumnCount(); i++) {
      localCntTab.getColumn(i).pack();
    }
    localCntTab.setLayoutData(countGd);

    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;
    final String[] tabKeysCounterLocalFinal = tabKeysCounterLocalFin;
    final int moduleOidFin = moduleOid;
    // Reset button under the RMON table, with the same build-time enablement rule.
    Button btResetCounter = new Button(grp, SWT.FLAT);
    btResetCounter.setLayoutData(countGd);
    btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
    btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
    btResetCounter.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        final String tiModuleString = tiModule.getText();
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
            al.bundle.getString("popup.dev.txt25") + " " + tiModuleString + "...", false);
        final HashMap<String, String> data = new HashMap<String, String>();
        // RMON counters have their own reset OID, separate from the monitoring reset.
        data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".11.1.3.359.0", "i2");
        Thread thread = new Thread(new Runnable() {
          @Override
          public void run() {
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            // As in the monitoring reset, failure of board selection or of the write skips the
            // local update.
            boolean test = setter.set10GSystemSelectedBoardNo(boardNo);
            if (test) {
              test = setter.setSELVEVIODeviceData(data, 2);
              if (test && !GuiDisplay.getDisplayInstance().isDisposed()) {
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                  @Override
                  public void run() {
                    for (int i = 0; i < 6; i++) {
                      /*
                       * loop through table: counters back to 0, error/overload flags set green
                       */
                      for (int j = 0; j < tabKeysCounterLocalFinal.length; j++) {
                        // Count rows are the multiples of 3 from 0 to 21. The remaining rows are
                        // flags, cached as "1" and coloured green.
                        if (j == 0 || j == 3 || j == 6 || j == 9 || j == 12 || j == 15 || j == 18 || j == 21) {
                          device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFinal[j] + i, "0");
                          localCntTab.getItem(j).setText(i + 1, "0");
                        } else {
                          device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFinal[j] + i, "1");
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



    // The section title is a literal "RMON" rather than a bundle key.
    ExpandItem rmonItem = new ExpandItem(expandBar, SWT.NONE);
    rmonItem.setText("RMON");
    // The height is measured after the reset button is added, so the expanded item shows the table
    // and the button.
    rmonItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    rmonItem.setControl(composite);


  }


}
