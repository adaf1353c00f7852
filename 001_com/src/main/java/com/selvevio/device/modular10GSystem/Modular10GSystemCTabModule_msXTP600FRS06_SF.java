/*
 * Builds the SWT page for one module, identified by its slot number, inside a device tab.
 * createModuleDetails puts one ExpandBar into the module's tab and fills it with alarm,
 * monitoring, maintenance and configuration sections, in that order. Every section reads the
 * device's SNMP value cache, a string map keyed by "slot"+slotNo+"_" plus an OID, with a port
 * index appended for per-port values. Apply and reset buttons read widget state on the UI thread
 * into maps keyed by the bare OID. A worker thread then selects the board by slot, writes the
 * entries, updates the cache and reports back through EventManager via Display.syncExec. A further
 * method lays out an RMON counter page in the same style.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Text;

/**
 * Class for creating a moduleView GUI that depicts the alarms, monitoring, maintenance and configuration of the module
 *
 */

public class Modular10GSystemCTabModule_msXTP600FRS06_SF {

	// DWDM channel list: channel, wavelength and frequency
	String[] items = {"C13.50: 1566,723nm/191,350THz", "C14.00: 1566,314nm/191,400THz", "C14.50: 1565,905nm/191,450THz",
			"C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", "C16.00: 1564,679nm/191,600THz",
			"C16.50: 1564,271nm/191,650THz", "C17.00: 1563,863nm/191,700THz", "C17.50: 1563,455nm/191,750THz",
			"C18.00: 1563,047nm/191,800THz", "C18.50: 1562,640nm/191,850THz", "C19.00: 1562,233nm/191,900THz",
			"C19.50: 1561,826nm/191,950THz", "C20.00: 1561,419nm/192,000THz", "C20.50: 1561,013nm/192,050THz",
			"C21.00: 1560,606nm/192,100THz", "C21.50: 1560,200nm/192,150THz", "C22.00: 1559,794nm/192,200THz",
			"C22.50: 1559,389nm/192,250THz", "C23.00: 1558,983nm/192,300THz", "C23.50: 1558,578nm/192,350THz",
			"C24.00: 1558,173nm/192,400THz", "C24.50: 1557,768nm/192,450THz", "C25.00: 1557,363nm/192,500THz",
			"C25.50: 1556,959nm/192,550THz", "C26.00: 1556,555nm/192,600THz", "C26.50: 1556,151nm/192,650THz",
			"C27.00: 1555,747nm/192,700THz", "C27.50: 1555,343nm/192,750THz", "C28.00: 1554,940nm/192,800THz",
			"C28.50: 1554,537nm/192,850THz", "C29.00: 1554,134nm/192,900THz", "C29.50: 1553,731nm/192,950THz",
			"C30.00: 1553,329nm/193,000THz", "C30.50: 1552,926nm/193,050THz", "C31.00: 1552,524nm/193,100THz",
			"C31.50: 1552,122nm/193,150THz", "C32.00: 1551,721nm/193,200THz", "C32.50: 1551,319nm/193,250THz",
			"C33.00: 1550,918nm/193,300THz", "C33.50: 1550,517nm/193,350THz", "C34.00: 1550,116nm/193,400THz",
			"C34.50: 1549,715nm/193,450THz", "C35.00: 1549,315nm/193,500THz", "C35.50: 1548,915nm/193,550THz",
			"C36.00: 1548,515nm/193,600THz", "C36.50: 1548,115nm/193,650THz", "C37.00: 1547,715nm/193,700THz",
			"C37.50: 1547,316nm/193,750THz", "C38.00: 1546,917nm/193,800THz", "C38.50: 1546,518nm/193,850THz",
			"C39.00: 1546,119nm/193,900THz", "C39.50: 1545,720nm/193,950THz", "C40.00: 1545,322nm/194,000THz",
			"C40.50: 1544,924nm/194,050THz", "C41.00: 1544,526nm/194,100THz", "C41.50: 1544,128nm/194,150THz",
			"C42.00: 1543,730nm/194,200THz", "C42.50: 1543,333nm/194,250THz", "C43.00: 1542,936nm/194,300THz",
			"C43.50: 1542,539nm/194,350THz", "C44.00: 1542,142nm/194,400THz", "C44.50: 1541,746nm/194,450THz",
			"C45.00: 1541,349nm/194,500THz", "C45.50: 1540,953nm/194,550THz", "C46.00: 1540,557nm/194,600THz",
			"C46.50: 1540,162nm/194,650THz", "C47.00: 1539,766nm/194,700THz", "C47.50: 1539,371nm/194,750THz",
			"C48.00: 1538,976nm/194,800THz", "C48.50: 1538,581nm/194,850THz", "C49.00: 1538,186nm/194,900THz",
			"C49.50: 1537,792nm/194,950THz", "C50.00: 1537,397nm/195,000THz", "C50.50: 1537,003nm/195,050THz",
			"C51.00: 1536,609nm/195,100THz", "C51.50: 1536,216nm/195,150THz", "C52.00: 1535,822nm/195,200THz",
			"C52.50: 1535,429nm/195,250THz", "C53.00: 1535,036nm/195,300THz", "C53.50: 1534,643nm/195,350THz",
			"C54.00: 1534,250nm/195,400THz", "C54.50: 1533,858nm/195,450THz", "C55.00: 1533,465nm/195,500THz",
			"C55.50: 1533,073nm/195,550THz", "C56.00: 1532,681nm/195,600THz", "C56.50: 1532,290nm/195,650THz",
			"C57.00: 1531,898nm/195,700THz", "C57.50: 1531,507nm/195,750THz", "C58.00: 1531,116nm/195,800THz",
			"C58.50: 1530,725nm/195,850THz", "C59.00: 1530,334nm/195,900THz", "C59.50: 1529,944nm/195,950THz",
			"C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz", "C61.00: 1528,773nm/196,100THz",
			"C61.50: 1528,384nm/196,150THz", "C62.00: 1527,994nm/196,200THz"};
	/**
	 * Instance returned by ApplicationLogic.getApplicationLogicInstance(). Every section uses its
	 * bundle for localized captions. Its client-mode flag, together with the admin login status or
	 * the ClientLoginManager edit rights, decides whether the write buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Entry point for one module tab. Each builder appends an ExpandItem to eBar, and ExpandBar
	 * shows items in creation order, so the call order here is the on-screen order. slotNo is
	 * baked into every cache key the builders form, so one DeviceObject can back pages for several
	 * slots without the keys clashing.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo) {
		// V_SCROLL lets the bar scroll when the expanded sections are taller than the tab. The
		// white background matches the bordered section composites placed inside it.
		ExpandBar eBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		eBar.setSpacing(2);
		eBar.setBackground(eBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		// creating alarms
		createAlarms(eBar, device, slotNo);

		// creating monitoring
		createMonitoring(tiModule, eBar, device, slotNo);
		
		// creating maintenance
		createMaintenance(tiModule, eBar, device, slotNo);

		// creating configuration
		createConfiguration(tiModule, eBar, device, slotNo);

		// The bar is handed to the tab only after all four sections exist, so the tab never shows
		// a half-built page.
		tiModule.setControl(eBar);
	}
	
	
	/**
	 * Builds the alarm section from three caption/key array pairs. A caption at index i is shown
	 * with the value cached under the key at the same index, so each pair must keep the same
	 * length and order. Per-port keys end in a dot and get a port index appended (0 to 5 for
	 * clients, 0 for the line). In every alarm cell a cached "1" paints green, "2" paints red, and
	 * any other value prints "unknown".
	 */
	private void createAlarms (ExpandBar eBar, DeviceObject device, int slotNo) {
		/* msxtp600FRS06_SF ***************************************************************/
		int moduleOid = 115;
		// Client alarm captions. Index-aligned with tabKeysLocalAlarm: reordering one array
		// without the other would show an alarm under the wrong name.
		String[] tabTextLocalAlarm = new String[]{"Client Frame Alignment Loss","Client Input Loss Of Signal",
				"Client Signal Fail Detected","Client Optical Module Absent","Client Trscv Laser Shutdown",
				"Local Client Port In Service","Client AIS Inserted","Warning On Client Trscv DDM",
				"Alarm On Client Trscv DDM","Client Signal Fail Inserted","Client Loopback Enabled",
				"BIST Errro Results","BIST Alarm Results","BIST Mode"};
		// Example key: slot 2, row 0, port 3 is looked up as "slot2_.1.3.6.1.4.1." + entOid +
		// ".115.2.2.2.152.1.2.3". The rows do not follow OID order: index 9 uses column 17 and
		// index 10 uses column 14. A caption and its key are therefore matched only by position.
		String[] tabKeysLocalAlarm = new String[]{"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.14.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.15.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.16.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.17."};
		String[] tabTextLineAlarm = new String[]{"Line Trscv Ready","Line Trscv Temperature Shutdown","Line Trscv Temperature Warning",
				"Line Trscv Temperature Alarm","Line Input Loss Of Signal","Line Loss Of Frame",
				"Line SM BDI Inserted","Line SM BDI Detected","Line Trscv Laser Shutdown",
				"Line Port In Service","Warning On Line Optical Module DDM","Alarm On Line Optical Module DDM",
				"Line Port Failure","Line Loopback Enabled","Module Mode Not Supported",
				"Line Trscv Rx Power Low Alarm","Line Trscv Rx Power Low Warning","Line Trscv Rx Power High Warning",
				"Line Trscv Rx Power High Alarm","Line Trscv Tx Power Low Alarm","Line Trscv Tx Power Low Warning",
				"Line Trscv Tx Power High Warning","Line Trscv Tx Power High Alarm"};
		// Line alarm keys, index-aligned with tabTextLineAlarm, and only ever given the suffix 0.
		// Index 14 ("Module Mode Not Supported") lies in the same .2.1.3.78 branch as indexes 0 to
		// 3, not next to its table neighbours. Edits must keep the two arrays in step by position.
		String[] tabKeysLineAlarm = new String[]{"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.13.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.14.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.15.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.5.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.13.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.14.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.78.12.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.5.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.12.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.1.184.1.13."};
		// General alarms with no port dimension; each needs exactly one key at the same index.
		String[] tabTextOtherAlarm = new String[]{"Fan Module Failure","Fuse A Fail","Fuse B Fail"};
		// These keys already end in ".0", so they are looked up exactly as written, with no index
		// appended.
		String[] tabKeysOtherAlarm = new String[]{"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0"};
		
		//////////////////////////////////////////////////////////////////////
		// Create the Alarm Composite
		Composite cModule = new Composite(eBar, SWT.BORDER);
		// A single-column grid: the three alarm groups stack top to bottom, 5 pixels inside the
		// border and 10 pixels apart.
		GridLayout glModule = new GridLayout();
		glModule.marginBottom = 5;glModule.marginRight = 5;glModule.marginTop = 5;glModule.marginLeft = 5;glModule.verticalSpacing = 10;
		cModule.setLayout(glModule);
		// Fill and grab make the first group stretch to the section width. Each later group gets a
		// fresh GridData, since GridLayout needs a distinct GridData per control.
		GridData gdModule = new GridData();
		gdModule.grabExcessHorizontalSpace = true;gdModule.horizontalAlignment = SWT.FILL;
		
		/*Local Alarms GUI **************************************************/
		Group localGroup = new Group(cModule,SWT.NONE);
		// The caption is two bundle strings joined by a space. The line group below reuses
		// info.txt76_1 as its second part.
		localGroup.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1"));
		localGroup.setLayoutData(gdModule);
		GridLayout localGl = new GridLayout();
		// One column, so the group holds just the alarm table, stretched to the group width by
		// localTabGd.
		localGl.makeColumnsEqualWidth = true;localGl.numColumns = 1;localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;localGl.marginHeight = 5;localGl.marginWidth = 5;
		localGroup.setLayout(localGl);
		GridData localTabGd = new GridData();
		localTabGd.grabExcessHorizontalSpace = true;localTabGd.horizontalAlignment = SWT.FILL;
		
		// Plain table with header and grid lines; rows are added below and never change after the
		// page is built.
		final Table localIntTab = new Table(localGroup, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		
		// Seven columns: column 0 has a blank header and holds the row caption, and columns 1 to 6
		// hold port indexes 0 to 5. A value for port j therefore lands in cell j+1; for example,
		// j=2 appears under "Q3 - Client 3".
		for(int i=0;i<7;i++){
			TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
			// The trailing spaces widen the header, so pack() leaves room around the coloured
			// cells.
			if(i != 0) tc.setText("Q"+i+" - Client "+i+"    ");
		}
		// One row per caption. The row index i also selects the key prefix, and the inner loop
		// appends the port index.
		for(int i=0;i<tabTextLocalAlarm.length;i++){
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			// Captions are padded with spaces for the same column-width reason as the headers.
			ti.setText(0,tabTextLocalAlarm[i]+"    ");
			for(int j=0;j<6;j++){
				// A null cache and a missing key are treated alike, and the cell shows "-". Only
				// the exact strings "1" and "2" give a colour; for example, "0" or "3" prints
				// "unknown" instead.
				if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j) != null)){
					if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("1")) ti.setBackground(j+1,GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("2")) ti.setBackground(j+1,GuiApplicationMain.cPastelLightRed);
					else ti.setText(j+1,"unknown");
				}
				else ti.setText(j+1,"-");
			}
		}
		
		// pack() runs after every row is filled, so each column fits its widest header or cell
		// text.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		// The layout data is set last; the table is laid out when the section is measured at the
		// end.
		localIntTab.setLayoutData(localTabGd);
		
		/*Line Alarms GUI **************************************************/
		gdModule = new GridData();
		gdModule.grabExcessHorizontalSpace = true;gdModule.horizontalAlignment = SWT.FILL;
		// The same local variables are reused for the line group. Each group still gets new
		// GridData and GridLayout objects.
		localGroup = new Group(cModule,SWT.NONE);
		localGroup.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
		localGroup.setLayoutData(gdModule);
		localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;localGl.numColumns = 1;localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;localGl.marginHeight = 5;localGl.marginWidth = 5;
		localGroup.setLayout(localGl);
		localTabGd = new GridData();
		localTabGd.grabExcessHorizontalSpace = true;localTabGd.horizontalAlignment = SWT.FILL;
		
		// The line port has a single port, so this table has one data column.
		final Table lineIntTab = new Table(localGroup, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		
		// Two columns: the caption, plus the single line port in column 1, whose key suffix is 0.
		for(int i=0;i<2;i++){
			TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
			if(i != 0) tc.setText("X1 - Line    ");
		}
		// Rows follow tabTextLineAlarm. Row 0's colours are swapped further down, so that row must
		// stay first.
		for(int i=0;i<tabTextLineAlarm.length;i++){
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0,tabTextLineAlarm[i]+"    ");
			for(int j=0;j<1;j++){
				// Unlike the client table, a missing value here prints "unknown" rather than "-".
				if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j) != null)){
					// the first row ("Line Trscv Ready") has inverted colours
					if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("1")) ti.setBackground(j+1,(i==0) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("2")) ti.setBackground(j+1,(i==0) ? GuiApplicationMain.cPastelLightGreen : GuiApplicationMain.cPastelLightRed);
					else ti.setText(j+1,"unknown");
				}
				else ti.setText(j+1,"unknown");
			}
		}
		
		// The columns are packed after filling, as in the client table.
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(localTabGd);
		
		/*Other Alarms GUI **************************************************/
		gdModule = new GridData();
		gdModule.grabExcessHorizontalSpace = true;gdModule.horizontalAlignment = SWT.FILL;
		localGroup = new Group(cModule,SWT.NONE);
		// The second caption part, info.txt83, is also the title of the whole alarms ExpandItem.
		localGroup.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
		localGroup.setLayoutData(gdModule);
		localGl = new GridLayout();
		// Six unequal columns, with one caption label and one status label per alarm, so all three
		// general alarms fit on one row.
		localGl.makeColumnsEqualWidth = false;localGl.numColumns = 6;localGl.horizontalSpacing = 15;
		localGl.verticalSpacing = 5;localGl.marginHeight = 5;localGl.marginWidth = 5;
		localGroup.setLayout(localGl);
		
		// Each loop pass adds exactly two grid cells, so the six-column layout stays aligned only
		// while that pairing holds.
		for(int i=0;i<tabTextOtherAlarm.length;i++){
			gdModule = new GridData();
			Label lTxt = new Label(localGroup, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gdModule);
			gdModule = new GridData();
			// widthHint 17 gives the status label a fixed swatch width, because a coloured swatch
			// has no text to size it.
			gdModule.widthHint = 17;
			Label lInf = new Label(localGroup, SWT.NONE);
			// If the cache or the key is missing, the swatch stays blank. This differs from the
			// tables, which print "-" or "unknown".
			if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null)){
				if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1")) lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2")) lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				else lInf.setText("unknown");
			}
			// A new GridData is created for each label, as GridLayout needs.
			lInf.setLayoutData(gdModule);
		}
		
		/**************************************************/
		ExpandItem eiAlarms = new ExpandItem (eBar, SWT.NONE);
		// The item title comes from the bundle; the content is the cModule composite.
		eiAlarms.setText(al.bundle.getString("info.txt83"));
		// The height is taken from cModule's preferred size after all groups exist. ExpandItem
		// keeps this fixed height, so anything added to cModule later would be clipped.
		eiAlarms.setHeight(cModule.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
		eiAlarms.setControl (cModule);
	}



	/*
	 * Builds the monitoring page of the module: the counter and measurement tables
	 * for the client and line ports, and adds the page to the expand bar.
	 */
	private void createMonitoring(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

		// Module OID part shared by every key in this section. The reset handler reaches it
		// through the final copy moduleOidFin.
		final int moduleOid = 115;
		
		//Counter Local Port
		String[] tabTextCounterLocalFin = {
				"Client Input Errors", "Error", "Overload", 
				"Client Output Errors", "Error", "Overload"};

		// Client counter keys come in two triples: a count (index 0 or 3) followed by two flag
		// values (indexes 1, 2 and 4, 5). Both the rendering loop and the reset handler rely on
		// this layout. Reordering rows would colour a count or print a flag as text.
		final String[] tabKeysCounterLocalFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.112.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.112.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.112.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.144.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.144.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.144.1.4."};
		
		//Counter Line Port
		String[] tabTextCounterLineFin = {
				"Uncorrected FEC Errors", "Error", "Overload", 
				"Pre FEC Errors", "Error", "Overload"};

		// Same triple layout as the client counters, read for the single line port with suffix 0.
		final String[] tabKeysCounterLineFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.192.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.192.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.192.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.196.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.196.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.196.1.4."};
		
		//Measurement Local Port
		String[] tabTextMeasureLocalFin = {
				"Min Client Trscv Tx Power Per Lane [dBm]", "Max Client Trscv Tx Power Per Lane [dBm]", "Client Composite Tx Power (LR4/SR4) [dBm]",
				"Min Client Trscv Rx Power Per Lane [dBm]", "Max Client Trscv Rx Power Per Lane [dBm]", "Client Composite Rx Power (LR4/SR4) [dBm]"
				};

		// Index-aligned with tabTextMeasureLocalFin. The raw cached value is not shown directly;
		// it goes through the MIB data resolver together with its full key.
		final String[] tabKeysMeasureLocalFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.16.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.80.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.256.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.48.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.112.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.288.1.2.",
				};

		String[] tabTextMeasureLineFin = {
				"Line Trscv Tx Power [dBm]", "Line Trscv Rx Power [dBm]", 
				"Residual Chromatic Dispersion [ps/nm]"};

		// Line measurements, read with suffix 0 and formatted by the same resolver.
		final String[] tabKeysMeasureLineFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.144.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.156.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.160.1.2.",
		};

		String[] tabTextMeasureOtherFin = {
				"Line Trscv Temperature [C]", "Client1 Trscv Temperature [C]", "Client2 Trscv Temperature [C]", "Client3 Trscv Temperature [C]", "Client4 Trscv Temperature [C]"};
		

		// Temperature keys end in ".0" and are looked up without a port suffix, one row each.
		final String[] tabKeysMeasureOtherFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.12.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.240.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.241.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.242.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.243.0", };
		

		//Monitoring
		Composite composite = new Composite(expandBar, SWT.BORDER);		//create Composite for pages of ExpandBar
		// Same outer layout as the alarm section: the groups stack in one column with 10 pixels
		// between them.
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft  = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// The Counter group holds the client table, the line table and the reset button, stacked
		// in one column.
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

		//Local Port
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// Kept as a local variable; the reset handler's UI runnable captures it to update cells
		// after a reset.
		Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);

		// Column 0 holds the captions and columns 1 to 6 hold port indexes 0 to 5, as in the alarm
		// tables.
		for (int i = 0; i < 7; i++) {
			TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
			if(i != 0)
				tc.setText("Q"+i+" - Client " + (i) + "    ");
			else
				tc.setText(" Client ports ");
		}

		// Rows 1, 2, 4 and 5 are flags: "1" is green, "2" is red and anything else prints
		// "unknown". Rows 0 and 3 show the cached count text as is. For example, "17" cached for
		// row 0, port 1 prints 17 in column 2.
		for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i]+"    ");
			for (int j = 0; j < 6; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
					if ((i == 1) || (i == 2) 
							|| (i == 4) || (i == 5) ){
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else 
							ti.setText(j+1, "unknown");
					}
					else
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
				}
				else{
					// No cached value for this port prints "-".
					ti.setText(j+1, "-");
				}
			}
		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);


		//Line Port
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// Line counter table; it uses the same row meaning as the client table, with one data
		// column.
		Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
			if(i != 0)
				tc.setText("X1 -  Line     ");
			else
				tc.setText(" Line port ");
		}

		// Same flag/count split as the client rows, but a missing value prints "unknown".
		for (int i = 0; i < tabTextCounterLineFin.length; i++) {
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[i]+"    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
					if ((i == 1) || (i == 2) 
							|| (i == 4) || (i == 5) ){
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else 
							ti.setText(j+1, "unknown");
					}
					else
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
				}
				else{
					ti.setText(j+1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
			lineCntTab.getColumn(i).pack();
		}
		// The line table sits under the client table in the same group.
		lineCntTab.setLayoutData(countGd);


		// Reset counter
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// Final aliases, so the anonymous listener and the runnables nested in it can capture
		// these arrays and the module OID.
		final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		final String[] tabKeysLineFinal = tabKeysCounterLineFin;
		final int moduleOidFin = moduleOid;
		
		// The reset button is the last child of the Counter group, placed under both tables.
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// With the client-mode flag set, the button follows the edit rights from
		// ClientLoginManager; otherwise it follows the admin login status. The state is fixed when
		// the page is built.
		btResetCounter.setEnabled(al.nmpClientMode ?
				ClientLoginManager.getInstance().getDeviceDataEditRights()
				: al.getAdminLoggedStatus()
				);
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The tab text is read here on the UI thread, before the worker starts, and reused
				// in the log text.
				String tiModuleString = tiModule.getText();
				// Logs the user action with code 7 before anything is sent. The text is the reset
				// caption plus the tab text.
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(), device,
						7,
						al.bundle.getString("popup.dev.txt25")+" "+tiModuleString+"...", false);
				// A single write: the reset OID without a slot prefix and the value "i2". Which
				// slot is addressed is decided by the board selection call, not by the OID.
				final HashMap<String, String> data = new HashMap<String, String>(); 
				data.put("."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin
						+".6.1.259.1.0", "i2");
				
				// The SNMP calls run on a new thread so the UI thread is not blocked while the
				// device is contacted.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test;
						// The board must be selected first. If selection fails, nothing is
						// written, the table is left as is and no event is raised.
						test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							// The second argument, 2, is passed the same way by every write call
							// in this class.
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							if(setTest){
								// syncExec runs the cache and table updates on the UI thread, as
								// SWT requires for widget access. The disposed check avoids
								// posting to a display that is gone.
								if(!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// Client side: for each port that has a cached
											// counter, count rows 0 and 3 become "0" and flag rows
											// become "1" with a green cell. Both the cache and
											// table row j, cell i+1 are updated, so a later
											// rebuild shows the same state.
											for (int i = 0; i < 6; i++) {
												for (int j = 0; j < tabKeysLocalFinal.length; j++) {
													if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i)) {
														if((j != 0) && (j != 3)){
															device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "1");
															localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
														}else{
															device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "0");
															localCntTab.getItem(j).setText(i+1, "0");
														}
													}
												}
												
											}
											// Line side: the single port gets the same treatment;
											// rows 0 and 3 become "0" and the flag rows become
											// "1".
											for (int i = 0; i < 1; i++) {
												for (int j = 0; j < tabKeysLineFinal.length; j++) {
														if((j != 0) && (j != 3)){
															device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "1");
															lineCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
														}else{
															device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "0");
															lineCntTab.getItem(j).setText(i+1, "0");
														}
												}
												
											}
										}
									});
							}
						}
					}
				});
				// start() returns at once; the outcome shows only through the table refresh on
				// success.
				thread.start();
			}
		});
		
		//Measurement
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// Measurement group: client, line and other tables, stacked in one column below the
		// Counter group.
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
		
		//Local Measurement
		GridData localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;
		// Client measurement table with the same seven-column port layout as the counters.
		Table localMesTab = new Table(grp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		

		for (int i = 0; i < 7; i++) {
			TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
			if(i != 0)
				tc.setText("Q"+i+" - Client " + i+ "    ");
			else
				tc.setText(" Client ports ");
		}

		for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[i]+"    ");
			for (int j = 0; j < 6; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null) {
					// The resolver receives the raw value and its full key and returns the display
					// text. Resolved values are drawn blue to set them apart from "-"
					// placeholders.
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j), tabKeysMeasureLocalFin[i] + j));
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else{
					ti.setText(j+1, "-");
				}
			}
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(localMesGd);
		
		//Line Measurement
		localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;
		// Line measurement table with a single data column for suffix 0.
		Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
			if(i != 0)
				tc.setText("X1 -  Line     ");
			else
				tc.setText(" Line port ");
		}

		for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[i]+"    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j) != null) {
					// Same resolver call as the client rows, with the key suffix 0.
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j), tabKeysMeasureLineFin[i] + j));
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else{
					// Missing line values print "unknown", the same rule as the line counters.
					ti.setText(j+1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
			lineMesTab.getColumn(i).pack();
		}
		lineMesTab.setLayoutData(localMesGd);
		
		//Other Measurement
		GridData otherMesGd = new GridData();
		otherMesGd.grabExcessHorizontalSpace = true;
		otherMesGd.horizontalAlignment = SWT.FILL;
		// The other-measurement table has two unheaded columns: caption and value.
		Table otherMesTab = new Table(grp, SWT.NONE);
		otherMesTab.setHeaderVisible(true);
		otherMesTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			new TableColumn(otherMesTab, SWT.CENTER);
		}

		for (int i = 0; i < tabTextMeasureOtherFin.length; i++) {
			TableItem ti = new TableItem(otherMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureOtherFin[i]+"    ");
			// Scalar keys are used as written, with no suffix appended.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureOtherFin[i]) != null) {
				ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureOtherFin[i]), tabKeysMeasureOtherFin[i]));
				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else{
				ti.setText(1, "unknown");
			}
		}
		for (int i = 0; i < otherMesTab.getColumnCount(); i++) {
			otherMesTab.getColumn(i).pack();
		}
		otherMesTab.setLayoutData(otherMesGd);
		
		//setting Monitoring page to the ExpandBar
		ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		monitoringItem.setText(al.bundle.getString("info.txt88"));
		// Height is measured after both groups exist, since the ExpandItem keeps this fixed size.
		monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(composite);		
	}


	



	/**
	 * Builds the maintenance section of the module's expand bar with the
	 * client port, line port and other controls.
	 * 
	 * @param tiModule
	 *            tab item of the module
	 */
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Client control rows. The row index t picks the widget kind below: rows 0 to 2 get check
		// boxes and row 3 gets a mode combo.
		String[] tabTextControlLocalFin = { "Client facility loopback", "Client terminal loopback", "BIST Reset", "BIST Mode" };
		// Each key ends with a dot for port index 0 to 5. The Apply handler removes "slotN_" and
		// appends the index to form the OID it sends.
		String[] tabKeysControlLocalFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.16.1.2.", // Facility loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.17.1.2.", // Terminal loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.24.1.2.", // BIST reset
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.2.36.1.2." }; // BIST mode

		String[] tabTextControlLineFin = { "Line facility loopback", "Line terminal loopback", "Coherent Line Resync", "Ber Optimization",
				"Force Line Restart" };
		// Line control keys; the line port uses only suffix 0.
		String[] tabKeysControlLineFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.66.1.2.", // Facility loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.64.1.2.", // Terminal loopback
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.210.1.2.", // Coherent line resync
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.211.1.2.", // BER optimization
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.3.213.1.2." }; // Force line restart

		// Other-control captions with scalar ".0" keys. The loop further down gives a label and
		// button only to entries below the last index.
		String[] tabTextControlOthFin = { "Module cold reset", "Module warm reset", "Green leds test", "Red leds test", "Leds off" };
		String[] tabKeysControlOthFin = { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.5.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.5.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.192.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.192.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.6.1.192.3.0" };
		// One widget per client port, indexed 0 to 5. An entry stays null when the cache had no
		// value for that port, and the Apply handler skips nulls. Only controls that were shown
		// are ever written.
		Button[] btCliFroLoop = new Button[6];
		Button[] btCliTerLoop = new Button[6];
		Button[] btCliBistReset = new Button[6];
		Combo[] cbCliBistMode = new Combo[6];

		ExpandItem controlItem;

		// ================================================
		// Creation of ExpandBar section MAINTAINANCE Outer Composite
		// ================================================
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

		// The Client ports group holds the control table and its Apply button in one column.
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
		GridData controlGd;

		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;

		// ================================================
		// Creation of ExpandBar section MAINTAINANCE - Client port
		// ================================================
		Table localContTab = new Table(grp, SWT.NONE);
		TableColumn tc;
		// 6 + 1 columns: a blank caption column plus one column per client port.
		for (int columnsloop = 0; columnsloop < (6 + 1); columnsloop++) {
			tc = new TableColumn(localContTab, SWT.CENTER);
			if (columnsloop != 0) {
				tc.setText("Q" + columnsloop + " - Client " + columnsloop + "    ");
			} else
				tc.setText("  ");
		}
		localContTab.setHeaderVisible(true);
		localContTab.setLinesVisible(true);
		TableItem ti;
		// Rows follow tabTextControlLocalFin. Reordering that array would attach the wrong widget
		// kind to a caption.
		for (int t = 0; t < tabTextControlLocalFin.length; t++) {
			ti = new TableItem(localContTab, SWT.NONE);
			ti.setText(0, tabTextControlLocalFin[t] + "    ");
			// Generate the Loop back button and add the required ID and
			// initial state of OID

			for (int j = 0; j < 6; j++) {
				// A control is created only when the cache holds a value for that port. Otherwise
				// the cell shows "-" and no widget exists, so Apply sends nothing for it.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j) != null) {
					if (t == 0) {
						// The TableEditor lays the check box over cell j+1. The box is packed
						// first so minimumWidth can use its natural width.
						final TableEditor editor = new TableEditor(localContTab);
						btCliFroLoop[j] = new Button(localContTab, SWT.CHECK);

						btCliFroLoop[j].pack();
						// Attaches the full cache key to the widget under "oid".
						btCliFroLoop[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = btCliFroLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btCliFroLoop[j], ti, j + 1);
						// A cached "2" means checked, which is also what Apply sends for a checked
						// box ("i2"). Any other cached value leaves the box cleared, and Apply
						// then sends "i1".
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							btCliFroLoop[j].setSelection(true);
						}
					} else if (t == 1) {
						final TableEditor editor = new TableEditor(localContTab);
						btCliTerLoop[j] = new Button(localContTab, SWT.CHECK);

						btCliTerLoop[j].pack();
						btCliTerLoop[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = btCliTerLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btCliTerLoop[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							btCliTerLoop[j].setSelection(true);
						}
					} else if (t == 2) {
						final TableEditor editor = new TableEditor(localContTab);
						btCliBistReset[j] = new Button(localContTab, SWT.CHECK);

						btCliBistReset[j].pack();
						btCliBistReset[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = btCliBistReset[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btCliBistReset[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							btCliBistReset[j].setSelection(true);
						}
					}

					// BIST Mode
					else if (t == 3) {
						final TableEditor editor = new TableEditor(localContTab);
						// Read-only combo, so only the three listed modes can be chosen; their
						// positions are the values written.
						cbCliBistMode[j] = new Combo(localContTab, SWT.READ_ONLY);
						cbCliBistMode[j].add("Disable");
						cbCliBistMode[j].add("Tx Enable");
						cbCliBistMode[j].add("Rx Enable");
						cbCliBistMode[j].pack();
						cbCliBistMode[j].setData("oid", tabKeysControlLocalFin[t] + j);
						editor.minimumWidth = cbCliBistMode[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(cbCliBistMode[j], ti, j + 1);

						// set selection to combo
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("0")) {
							cbCliBistMode[j].select(0);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("1")) {
							cbCliBistMode[j].select(1);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[t] + j).equals("2")) {
							cbCliBistMode[j].select(2);
						}

					}
				} else {
					// No cached value shows "-" and leaves the widget slot null.
					ti.setText(j + 1, "-");
				}
			}

		}
		// pack columns

		for (int col = 0; col < localContTab.getColumnCount(); col++) {
			// Columns are packed after the editors are set so the headers fit. The editors follow
			// their cells.
			localContTab.getColumn(col).pack();
		}
		localContTab.setLayoutData(controlGd);
		// Add the apply button for client control
		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;

		// Apply for the client port table; it writes every shown control, changed or not.
		final Button btApLocCnt = new Button(grp, SWT.FLAT);
		btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLocCnt.setLayoutData(controlGd);
		btApLocCnt.pack();

		btApLocCnt.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Read on the UI thread for the log text and for the result events posted later.
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);

				// Built on the UI thread because widget state can only be read there. Example: for
				// port 2, a checked facility-loopback box puts ".1.3.6.1.4.1." + entOid +
				// ".115.6.2.16.1.2.2" with the value "i2", or "i1" when cleared.
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int r = 0; r < 6; r++) {
					if (btCliFroLoop[r] != null) {
						if (btCliFroLoop[r].getSelection()) {
							// indexOf("_")+1 removes the "slotN_" prefix and keeps the OID with
							// its leading dot; the port index r is then appended.
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btCliTerLoop[r] != null) {
						if (btCliTerLoop[r].getSelection()) {
							data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btCliBistReset[r] != null) {
						if (btCliBistReset[r].getSelection()) {
							data.put(tabKeysControlLocalFin[2].substring(tabKeysControlLocalFin[2].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLocalFin[2].substring(tabKeysControlLocalFin[2].indexOf("_") + 1) + r, "i1");
						}
					}

					if (cbCliBistMode[r] != null) {
						// Sends "i" plus the combo position, the inverse of how the cached value
						// chose it.
						data.put(tabKeysControlLocalFin[3].substring(tabKeysControlLocalFin[3].indexOf("_") + 1) + r, "i" + cbCliBistMode[r].getSelectionIndex());
					}

				}
				// Writes run off the UI thread. data is complete before start() and is not changed
				// afterwards.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The board must be selected before any write. If selection fails, only a
						// failure event is raised.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							// Each key is sent in its own one-entry map, so a failure stops at
							// that key: earlier keys stay written and cached, later keys are not
							// sent. HashMap iteration order is not fixed, so which keys come
							// before a failure can vary.
							Object[] keySet = data.keySet().toArray();
							for (int j = 0; j < keySet.length; j++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[j].toString(), data.get(keySet[j]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (setTestOne) {
									// On success the cache gets the sent value without its type
									// letter, under the slot-prefixed key. For example, "i2" is
									// cached as "2", which checks the box on the next build.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), data.get(keySet[j]).substring(1));
									setTest = true;
								} else {
									setTest = false;
									break;
								}
							}
							// Final copy, so the UI runnable can read the outcome.
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// Code 8 is used on the success path and code 9 on the
										// failure path, with the bundle texts msg.txt40 and
										// msg.txt41 respectively.
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12") + " - "
															+ tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - "
															+ tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							// Board selection failed: a failure event with code 9 is raised on the
							// UI thread, and nothing was written.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - "
														+ tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		// The same enable rule as the counter reset, set after the listener is attached.
		btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		// ================================================
		// Creation of ExpandBar item Maintainance-Client Port done
		// ================================================

		// ================================================
		// Creation of ExpandBar item Maintainance-Line Port
		// ================================================

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// The Line port group uses two columns; the table and button span both via horizontalSpan
		// 2.
		grp = new Group(composite, SWT.NONE);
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

		// Line control table: a caption column plus one column for the single line port.
		Table lineContTab = new Table(grp, SWT.NONE);
		TableColumn tc1;
		for (int columnsloop = 0; columnsloop < 2; columnsloop++) {
			tc1 = new TableColumn(lineContTab, SWT.CENTER);
			if (columnsloop != 0)
				tc1.setText("X1 - Line     ");
			else
				tc1.setText("  ");
		}
		lineContTab.setHeaderVisible(true);
		lineContTab.setLinesVisible(true);
		// One-element arrays keep the line controls in the same indexed shape as the client
		// arrays. An entry stays null when the cache lacks the value.
		Button[] btLinFacillityLoop = new Button[1];
		Button[] btLinTerminalLoop = new Button[1];
		Button[] btLinCoherentLineResync = new Button[1];
		Button[] btLinBerOptimization = new Button[1];
		Button[] btLinForceLineRestart = new Button[1];
		TableItem ti1;
		// Rows follow tabTextControlLineFin. t selects which array the check box is stored in.
		for (int t = 0; t < tabTextControlLineFin.length; t++) {
			ti1 = new TableItem(lineContTab, SWT.NONE);
			ti1.setText(0, tabTextControlLineFin[t] + "    ");
			// Generate the Loop back button and add the required ID and
			// initial state of OID

			for (int j = 0; j < 1; j++) {
				// A check box is created only for a cached value; otherwise the cell shows
				// "unknown" and Apply skips that row.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j) != null) {
					if (t == 0) {
						// Each check box uses its own TableEditor, sized to the packed box and
						// centred in column 1.
						TableEditor editor = new TableEditor(lineContTab);
						btLinFacillityLoop[j] = new Button(lineContTab, SWT.CHECK);

						btLinFacillityLoop[j].pack();
						btLinFacillityLoop[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinFacillityLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinFacillityLoop[j], ti1, j + 1);
						// A cached "2" means checked, matching the "i2" that Apply sends.
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinFacillityLoop[j].setSelection(true);
						}
					} else if (t == 1) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK);

						btLinTerminalLoop[j].pack();
						btLinTerminalLoop[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinTerminalLoop[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinTerminalLoop[j].setSelection(true);
						}
					} else if (t == 2) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinCoherentLineResync[j] = new Button(lineContTab, SWT.CHECK);

						btLinCoherentLineResync[j].pack();
						btLinCoherentLineResync[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinCoherentLineResync[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinCoherentLineResync[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinCoherentLineResync[j].setSelection(true);
						}
					} else if (t == 3) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinBerOptimization[j] = new Button(lineContTab, SWT.CHECK);

						btLinBerOptimization[j].pack();
						btLinBerOptimization[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinBerOptimization[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinBerOptimization[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinBerOptimization[j].setSelection(true);
						}
					} else if (t == 4) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinForceLineRestart[j] = new Button(lineContTab, SWT.CHECK);

						btLinForceLineRestart[j].pack();
						btLinForceLineRestart[j].setData("oid", tabKeysControlLineFin[t] + j);
						editor.minimumWidth = btLinForceLineRestart[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinForceLineRestart[j], ti1, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[t] + j).equals("2")) {
							btLinForceLineRestart[j].setSelection(true);
						}
					}
				} else {
					// Missing line values print "unknown", not the "-" used in the client table.
					ti1.setText(j + 1, "unknown");
				}
			}

		}
		// pack columns
		for (int col = 0; col < lineContTab.getColumnCount(); col++) {
			lineContTab.getColumn(col).pack();
		}
		lineContTab.setLayoutData(controlGd);
		// The button is created now and receives its text, layout data and enabled state after its
		// listener is attached.
		final Button btApLinCnt = new Button(grp, SWT.FLAT);
		controlGd = new GridData();
		controlGd.horizontalSpan = 2;
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = GridData.FILL;
		btApLinCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Read on the UI thread for use in the log and result messages.
				final String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);

				// Filled from the line check boxes with the same "i2"/"i1" rule as the client
				// handler.
				final HashMap<String, String> data = new HashMap<String, String>();

				// Runs once, for line port index 0.
				for (int r = 0; r < 1; r++) {

					// controls are missing when the device does not report the value
					if (btLinFacillityLoop[r] != null) {
						if (btLinFacillityLoop[r].getSelection()) {
							data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinTerminalLoop[r] != null) {
						if (btLinTerminalLoop[r].getSelection()) {
							data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinCoherentLineResync[r] != null) {
						if (btLinCoherentLineResync[r].getSelection()) {
							data.put(tabKeysControlLineFin[2].substring(tabKeysControlLineFin[2].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[2].substring(tabKeysControlLineFin[2].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinBerOptimization[r] != null) {
						if (btLinBerOptimization[r].getSelection()) {
							data.put(tabKeysControlLineFin[3].substring(tabKeysControlLineFin[3].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[3].substring(tabKeysControlLineFin[3].indexOf("_") + 1) + r, "i1");
						}
					}

					if (btLinForceLineRestart[r] != null) {
						if (btLinForceLineRestart[r].getSelection()) {
							data.put(tabKeysControlLineFin[4].substring(tabKeysControlLineFin[4].indexOf("_") + 1) + r, "i2");
						} else {
							data.put(tabKeysControlLineFin[4].substring(tabKeysControlLineFin[4].indexOf("_") + 1) + r, "i1");
						}
					}

				}

				// Same write flow as the client Apply: select the board, then send one key at a
				// time.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

						if (test) {
							boolean setTest = true;
							Object[] keySet = data.keySet().toArray();
							// Stops at the first failed key. Keys written before it stay set on
							// the device and in the cache.
							for (int j = 0; j < keySet.length; j++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[j].toString(), data.get(keySet[j]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (setTestOne) {
									// Updates the cache with the sent value minus its type letter,
									// under the slot-prefixed key.
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[j].toString(), data.get(keySet[j]).substring(1));
									setTest = true;
								} else {
									setTest = false;
									break;
								}
							}
							final boolean setTestFinal = setTest;

							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// Success and failure events use the msg.txt11 tag in the
										// line context.
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") + " - "
															+ tiModuleString + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - "
															+ tiModuleString + "]", false);
										}
									}
								});
							}
						} else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - "
														+ tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLinCnt.setLayoutData(controlGd);
		// Enabled by the same rule as the other write buttons.
		btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		// ================================================
		// Creation of ExpandBar item Maintainance-Others Port
		// ================================================

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		// The Other controls group holds one label and one Apply button per action.
		grp = new Group(composite, SWT.NONE);
		grp.setText("Other controls");
		grp.setLayoutData(gd);
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = false;
		// Six columns, with one label and one button per entry, so three entries share a row. With
		// four entries, the fourth starts a second row.
		controlGl.numColumns = 6;
		controlGl.horizontalSpacing = 15;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);

		int othIndex;
		String[] tabTextOthFinal;
		String[] tabKeyOthFinal;
		Button[] btOthContTab;
		Label l;
		tabTextOthFinal = tabTextControlOthFin;
		tabKeyOthFinal = tabKeysControlOthFin;
		// The button array is sized to the loop bound below, one less than the caption table.
		btOthContTab = new Button[tabTextControlOthFin.length - 1];

		for (othIndex = 0; othIndex < tabTextControlOthFin.length - 1; othIndex++) {
			// Copies the loop index into a final local so each listener keeps its own entry.
			// othIndex itself changes and cannot be captured.
			final int j = othIndex;
			controlGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(tabTextControlOthFin[othIndex]);
			l.setLayoutData(controlGd);
			controlGd = new GridData();
			btOthContTab[othIndex] = new Button(grp, SWT.PUSH);
			btOthContTab[othIndex].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[othIndex].setLayoutData(controlGd);
			// Each button checks the same edit rights as the Apply buttons.
			btOthContTab[othIndex].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

			btOthContTab[othIndex].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					final String tiModuleString = tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
							tabTextOthFinal[j] + " - " + tiModuleString + "...", false);
					final HashMap<String, String> data = new HashMap<String, String>();
					// Every action button sends "i2" to its scalar OID with the slot prefix
					// removed.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");

					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							// Board selection comes first. If it fails, a failure event with code
							// 9 names the action.
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if (test) {
								// Unlike the table Apply handlers, this path raises no success
								// event and does not touch the cache.
								setter.setSELVEVIODeviceData(data, 2);
								// cold and warm reset
								if (j == 0 || j == 1) {
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 115);
								}
							} else {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[j] + " - " + tiModuleString
															+ "]", false);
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
		// The maintenance item is added third, after alarms and monitoring, and its height is
		// measured once all groups exist.
		controlItem = new ExpandItem(expandBar, SWT.NONE);
		controlItem.setText(al.bundle.getString("info.txt1159"));
		controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(composite);

		// ================================================
		// Creation of ExpandBar section MAINTAINANCE Others Port done
		// ================================================

	}



    /**
     * Builds the startup configuration section and its single Apply button. Apply asks for
     * confirmation, calls the cold-reset procedure, then collects three maps (client, line,
     * other). A worker writes them in that order, and each group is sent only if every write of
     * the previous group succeeded.
     */
    private void createConfiguration(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {

        String[] tabTextStartClientFin = {
                "Port label",
                "Port Out Of Service",
                "Optical Laser Shutdown",
                "Force BJ-FEC",
                "Laser auto shutdown",
                "Protocol" };
        // Several rows share one OID. Rows 1 to 3 read positions 2, 4 and 5 of one client value,
        // and rows 4 and 5 read position 8 and positions 0 to 3 of another. Apply relies on this
        // by editing the value it has already built for a shared key, so settings from earlier
        // rows are kept.
        String[] tabKeysStartClientFin = {
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.3.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.4.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.4."
        };

        String[] tabTextStartLineFin = {
                "Port label",
                "Line Port Out of service",
                "DCC Enable",
                "Line Optical Laser Shutdown",
                "Line Trscv Output Power [3...-25 dBm]",
                "ITU Channel",
                "Tx ITU Channel",
                "Input Power High Alarm Thresh [4...-25 dBm]",
                "Input Power High Warning Thresh [4...-25 dBm]",
                "Input Power Low Warning Thresh [4...-25 dBm]",
                "Input Power Low Alarm Thresh [4...-25 dBm]",
                "Output Power High Alarm Thresh [4...-26 dBm]",
                "Output Power High Warning Thresh [4...-26 dBm]",
                "Output Power Low Warning Thresh [4...-26 dBm]",
                "Output Power Low Alarm Thresh [4...-26 dBm]",
                "Loss Of Signal Thresh [-2...-27 dBm]"
        };
        // Scalar line keys ending in ".0". Rows 1, 2 and 3 each read a single position (6, 2 and
        // 10) of their own key, while the power rows hold whole values.
        String[] tabKeysStartLineFin = {
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.3.2.1.3.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.2.1.3.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.2.1.14.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.3.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.4.1.1.6.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.4.1.1.7.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.4.1.1.10.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.6.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.7.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.8.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.9.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.10.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.11.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.12.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.13.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.14.0"
        };

        String[] tabTextStartOtherFin = {
                "Q1-Q4 Client Mode",
                "Module mode"
        };
        // Client mode and module mode keys, scalar and slot-prefixed like the rest.
        String[] tabKeysStartOtherFin = {
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.5.1.2.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.5.1.5.0"
        };

        //expand item
        final Composite composite = new Composite(expandBar, SWT.BORDER);
        GridLayout layout = new GridLayout();
        layout.marginBottom = 5;
        layout.marginRight = 5;
        layout.marginTop = 5;
        layout.marginLeft = 5;
        layout.verticalSpacing=10;
        composite.setLayout(layout);
        GridData gd=new GridData();
        gd.grabExcessHorizontalSpace=true;
        gd.horizontalAlignment=SWT.FILL;


        // The Startup group holds the client table, the nested line and other groups, and nothing
        // else. The Apply button sits outside it, on the section composite.
        Group grp = new Group(composite,SWT.NONE);
        grp.setText("Startup");
        grp.setLayoutData(gd);

        GridLayout configGl=new GridLayout();
        configGl.makeColumnsEqualWidth=true;
        configGl.numColumns=1;
        configGl.horizontalSpacing=5;
        configGl.verticalSpacing=5;
        configGl.marginHeight=5;
        configGl.marginWidth=5;
        grp.setLayout(configGl);

        GridData configGd=new GridData();
        configGd.grabExcessHorizontalSpace=true;
        configGd.horizontalAlignment=SWT.FILL;

        final Table configStartLocalTab = new Table(grp, SWT.NONE);
        configStartLocalTab.setHeaderVisible(true);
        configStartLocalTab.setLinesVisible(true);
        // The wide padded headers leave room for the text editors and combos placed in the cells.
        for(int i = 0; i < 7; i++)
        {
            TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
            if(i!=0)
            {
                tc.setText("             Q"+(i)+" - Client "+(i)+"              ");
            }
            else
            {
                tc.setText("    Client ports    ");
            }
        }
        // Final so the Apply listener can read them. Entries stay null for ports without a cached
        // value.
        final Text [] label = new Text[6];
        final Button [] btClientPortOOS = new Button[6];
        final Button [] btClientOpticalLaserShutdown = new Button[6];
        final Button [] btClientForceBjFec = new Button[6];
        final Button [] btClientLaserAutoShutdown = new Button[6];
        final Combo [] cbClientProtocol = new Combo[6];
        for(int i = 0; i < tabTextStartClientFin.length; i++)
        {
            TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
            ti.setText(0, tabTextStartClientFin[i]+"    ");
            for(int y = 0; y < 6; y++)
            {
                // Uses containsKey rather than a null check, so a key that is present but mapped
                // to null still gets a widget. The value is null-checked again before use.
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i]+y))
                {
                    if(i==0)
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        // grabHorizontal stretches the text field across the whole cell.
                        editor.grabHorizontal = true;
                        label[y] = new Text(configStartLocalTab, SWT.NONE);
                        // Port labels are limited to 16 characters.
                        label[y].setTextLimit(16);
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(label[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            label[y].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y));
                        }

                    }
                    else if(i==1)//Port Out Of Service
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientPortOOS[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientPortOOS[y].pack();
                        editor.minimumWidth = btClientPortOOS[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientPortOOS[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            // get10GBit is asked for position 2 of the cached value; a result of 1
                            // checks the box. Apply sets the same position from the box.
                            if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 1)
                            {
                                btClientPortOOS[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==2)//Optical Laser Shutdown
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientOpticalLaserShutdown[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientOpticalLaserShutdown[y].pack();
                        editor.minimumWidth = btClientOpticalLaserShutdown[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientOpticalLaserShutdown[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y)!= null)
                        {
                            // Position 4 of the same shared value as the row above.
                            if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 4) == 1)
                            {
                                btClientOpticalLaserShutdown[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==3)//Force BJ-FEC
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientForceBjFec[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientForceBjFec[y].pack();
                        editor.minimumWidth = btClientForceBjFec[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientForceBjFec[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            // Position 5, again of the shared value.
                            if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 5) == 1)
                            {
                                btClientForceBjFec[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==4)//Laser auto shutdown
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientLaserAutoShutdown[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientLaserAutoShutdown[y].pack();
                        editor.minimumWidth = btClientLaserAutoShutdown[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientLaserAutoShutdown[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y)!= null)
                        {
                            // Position 8 of the second shared value, which the Protocol row also
                            // uses.
                            if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 8) == 1)
                            {
                                btClientLaserAutoShutdown[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==5)//Protocol
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        cbClientProtocol[y] = new Combo(configStartLocalTab, SWT.BORDER | SWT.READ_ONLY);
                        cbClientProtocol[y].add("OTU4");
                        cbClientProtocol[y].add("100GbE");
                        cbClientProtocol[y].add("100GbE Clear Channel");
                        cbClientProtocol[y].pack();
                        editor.minimumWidth = cbClientProtocol[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(cbClientProtocol[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            // The protocol is chosen from positions 0 to 3. The pattern 1,0,0,0
                            // (positions 0 to 3) selects OTU4, 0,1,0,0 selects 100GbE, and 0,1,1,0
                            // selects 100GbE Clear Channel. Any other pattern leaves the combo
                            // without a selection.
                            if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 0) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 1) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 3) == 0)//0001
                            {
                                cbClientProtocol[y].select(0);
                            }
                            else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 0) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 1) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 3) == 0)//0010
                            {
                                cbClientProtocol[y].select(1);
                            }
                            else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 0) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 1) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 3) == 0)//0110
                            {
                                cbClientProtocol[y].select(2);
                            }
                        }
                    }
                }
            }
        }
        //pack colmn
        for(int i = 0; i < configStartLocalTab.getColumnCount(); i++)
        {
            configStartLocalTab.getColumn(i).pack();
        }
        // The client table comes first in the Startup group, above the line and other groups.
        configStartLocalTab.setLayoutData(configGd);

        configGd=new GridData();
        configGd.grabExcessHorizontalSpace=true;
        configGd.horizontalAlignment=SWT.FILL;
        //Group Line start
        Group lineGrp = new Group(grp,SWT.NONE);
        lineGrp.setText("X1 - Line port");
        lineGrp.setLayoutData(configGd);

        GridLayout lineStartGl=new GridLayout();
        // Four columns hold two label/field pairs per row, so the 16 line rows take 8 grid rows.
        lineStartGl.numColumns=4;
        lineStartGl.makeColumnsEqualWidth=false;
        lineStartGl.horizontalSpacing=15;
        lineStartGl.verticalSpacing=5;
        lineStartGl.marginHeight=5;
        lineStartGl.marginWidth=5;
        lineGrp.setLayout(lineStartGl);
        Text [] txtLinStart = new Text[1];
        Button [] btLinStartOOS = new Button[1];
        Button [] btLinStartDCC = new Button[1];
        Button [] btLinStartLaserOff = new Button[1];
        Text [] txtLinTrscvOutputPower = new Text[1];
        Text [] txtLinInputPowerHighAlarmThresh = new Text[1];
        Text [] txtLinInputPowerHighWarningThresh = new Text[1];
        Text [] txtLinInputPowerLowWarningThresh = new Text[1];
        Text [] txtLinInputPowerLowAlarmThresh = new Text[1];
        Text [] txtLinOutputPowerHighAlarmThresh = new Text[1];
        Text [] txtLinOutputPowerHighWarningThresh = new Text[1];
        Text [] txtLinOutputPowerLowWarningThresh = new Text[1];
        Text [] txtLinOutputPowerLowAlarmThresh = new Text[1];
        Text [] txtLinLossOfSignalThresh = new Text[1];
        Combo [] cbItuChannelLineStart = new Combo[1];
        Combo [] cbTxItuChannelLineStart = new Combo[1];

        // Each pass adds a label and then one field. Every index from 0 to 15 has a branch, which
        // keeps the pairs aligned.
        for(int i = 0; i < tabTextStartLineFin.length; i++)
        {
            GridData linStartGd = new GridData();
            Label l = new Label(lineGrp, SWT.NONE);
            l.setText(tabTextStartLineFin[i]);
            l.setLayoutData(linStartGd);
            linStartGd = new GridData();
            if(i==0)
            {
                // The port label field is 100 pixels wide; the numeric fields below use 50.
                linStartGd.widthHint=100;
                txtLinStart[0] = new Text(lineGrp, SWT.BORDER);
                txtLinStart[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinStart[0].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                }
            }
            else if(i==1)//x1_Port OOS
            {
                btLinStartOOS[0] = new Button(lineGrp,SWT.CHECK);
                btLinStartOOS[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6) == 1)
                    {
                        btLinStartOOS[0].setSelection(true);
                    }
                }
            }
            else if(i==2)//DCC Enable
            {
                btLinStartDCC[0] = new Button(lineGrp,SWT.CHECK);
                btLinStartDCC[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 2) == 1)
                    {
                        btLinStartDCC[0].setSelection(true);
                    }
                }
            }
            else if(i==3)//Optical Laser Shutdown
            {
                btLinStartLaserOff[0] = new Button(lineGrp,SWT.CHECK);
                btLinStartLaserOff[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10) == 1)
                    {
                        btLinStartLaserOff[0].setSelection(true);
                    }
                }
            }
            else if(i==4)//Line Trscv Output Power
            {
                linStartGd.widthHint=50;
                txtLinTrscvOutputPower[0] = new Text(lineGrp, SWT.BORDER);
                txtLinTrscvOutputPower[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    // Shows the resolved display text. Apply parses this text back as a decimal
                    // number, so the resolver's output must stay parseable.
                    txtLinTrscvOutputPower[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==5)//ITU Channel
            {
                cbItuChannelLineStart[0] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
                // items lists the channels in ascending order, starting at C13.50 in 0.5 steps. A
                // device number n maps to index n-1. For example, cached "34" selects index 33,
                // "C30.00: 1553,329nm/193,000THz".
                cbItuChannelLineStart[0].setItems(items);
                cbItuChannelLineStart[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    try
                    {
                        // A non-numeric value selects the first channel. A number outside the list
                        // leaves the combo empty, because Combo.select ignores indexes that are
                        // out of range.
                        int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                        cbItuChannelLineStart[0].select(selection-1);
                    }
                    catch(Exception e)
                    {
                        cbItuChannelLineStart[0].select(0);
                    }
                }
            }
            else if(i==6)//TX ITU Channel
            {
                cbTxItuChannelLineStart[0] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
                cbTxItuChannelLineStart[0].setItems(items);
                cbTxItuChannelLineStart[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    try
                    {
                        // Same mapping as the ITU Channel row: the device number n selects index
                        // n-1.
                        int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                        cbTxItuChannelLineStart[0].select(selection-1);
                    }
                    catch(Exception e)
                    {
                        cbTxItuChannelLineStart[0].select(0);
                    }
                }
            }
            else if(i==7)//Input Power High Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerHighAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerHighAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    // Threshold fields show resolved text that Apply later parses as dBm.
                    txtLinInputPowerHighAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==8)//Input Power High Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerHighWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerHighWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerHighWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==9)//Input Power Low Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerLowWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerLowWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerLowWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==10)//Input Power Low Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerLowAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerLowAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerLowAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==11)//Output Power High Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerHighAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerHighAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerHighAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==12)//Output Power High Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerHighWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerHighWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerHighWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==13)//Output Power Low Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerLowWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerLowWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerLowWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==14)//Output Power Low Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerLowAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerLowAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerLowAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==15)//Loss Of Signal Thresh
            {
                linStartGd.widthHint=50;
                txtLinLossOfSignalThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinLossOfSignalThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    // The last line row. Its field is read by the matching i==15 branch in Apply.
                    txtLinLossOfSignalThresh[0].setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
        }
        configGd=new GridData();
        configGd.grabExcessHorizontalSpace=true;
        configGd.horizontalAlignment=SWT.FILL;
        //Group Line end
        //Group Other start
        Group otherGrp = new Group(grp,SWT.NONE);
        otherGrp.setText("Other");
        otherGrp.setLayoutData(configGd);

        // Four columns, so both pairs, client mode and module mode, fit on one row.
        GridLayout otherStartGl=new GridLayout();
        otherStartGl.numColumns=4;
        otherStartGl.makeColumnsEqualWidth=false;
        otherStartGl.horizontalSpacing=15;
        otherStartGl.verticalSpacing=5;
        otherStartGl.marginHeight=5;
        otherStartGl.marginWidth=5;
        otherGrp.setLayout(otherStartGl);
        Combo [] cbClientMode = new Combo[1];
        Combo [] cbModuleMode = new Combo[1];
        for(int i = 0; i < tabTextStartOtherFin.length; i++)
        {
            GridData othStartGd = new GridData();
            Label l = new Label(otherGrp, SWT.NONE);
            l.setText(tabTextStartOtherFin[i]);
            l.setLayoutData(othStartGd);
            othStartGd = new GridData();
            if(i==0)//Q1-Q4 Client Mode
            {
                cbClientMode[0] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
                cbClientMode[0].add("4 x 100GbE");
                cbClientMode[0].add("400Gbe");
                cbClientMode[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]) != null)
                {
                    try
                    {
                        // Cached 1 selects "4 x 100GbE" and 2 selects "400Gbe". A non-numeric
                        // value falls back to the first entry, and Apply writes the position plus
                        // one.
                        int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]));
                        cbClientMode[0].select(selection-1);
                    }
                    catch(Exception e)
                    {
                        cbClientMode[0].select(0);
                    }
                }
            }
            else if(i==1)//Module mode
            {
                cbModuleMode[0] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
                cbModuleMode[0].add("100G-ULH");
                cbModuleMode[0].add("200G-LH");
                cbModuleMode[0].add("200G-MR");
                cbModuleMode[0].add("300G-MR");
                cbModuleMode[0].add("400G-MA");
                cbModuleMode[0].add("500G-MA");
                cbModuleMode[0].add("600G-ZR");
                cbModuleMode[0].add("200G-MR-Master");
                cbModuleMode[0].add("200G-MR-Slave");
                cbModuleMode[0].add("200G-LH-Master");
                cbModuleMode[0].add("200G-LH-Slave");
                cbModuleMode[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]) != null)
                {
                    try
                    {
                        // Module mode is a coded number, not an index: each combo entry matches
                        // one number, and Apply writes the same numbers back. An unmatched number
                        // leaves no selection, and a non-numeric one selects 100G-ULH.
                        int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]));
                        // 100G-ULH
                        if(selection == 1008)//0000 0011 1111 0000
                        {
                            cbModuleMode[0].select(0);
                        }
                        //200G-LH
                        else if(selection == 688)//0000 0010 1011 0000
                        {
                            cbModuleMode[0].select(1);
                        }
                        //200G-MR
                        else if(selection == 609)//0000 0010 0110 0001
                        {
                            cbModuleMode[0].select(2);
                        }
                        //300G-MR
                        else if(selection == 321)//0000 0001 0100 0001
                        {
                            cbModuleMode[0].select(3);
                        }
                        //400G-MA
                        else if(selection == 128)//0000 0000 1000 0000
                        {
                            cbModuleMode[0].select(4);
                        }
                        //500G-MA
                        else if(selection == 1184)//0000 0100 1010 0000
                        {
                            cbModuleMode[0].select(5);
                        }
                        //600G-ZR
                        else if(selection == 1136)//0000 0100 0111 0000
                        {
                            cbModuleMode[0].select(6);
                        }
                        //200G-MR-Master
                        else if(selection == 610)//0000 0010 0110 0010
                        {
                            cbModuleMode[0].select(7);
                        }
                        //200G-MR-Slave
                        else if(selection == 611)//0000 0010 0110 0011
                        {
                            cbModuleMode[0].select(8);
                        }
                        //200G-LH-Master
                        else if(selection == 689)//0000 0010 1011 0001
                        {
                            cbModuleMode[0].select(9);
                        }
                        //200G-LH-Slave
                        else if(selection == 690)//0000 0010 1011 0010
                        {
                            cbModuleMode[0].select(10);
                        }
                    }
                    catch(Exception e)
                    {
                        cbModuleMode[0].select(0);
                    }
                }
            }
        }
        //Group Other end
        //Button Apply
        final String[] tabKeysStartClientFinal = tabKeysStartClientFin;
        // Final aliases so the Apply listener can capture the key arrays.
        final String[] tabKeysStartLineFinal = tabKeysStartLineFin;
        final String[] tabKeysStartOtherFinal = tabKeysStartOtherFin;
        // A child of the section composite, placed below the Startup group.
        Button btApLocStart = new Button(composite, SWT.FLAT);
        btApLocStart.setText(al.bundle.getString("global.buttonApply"));
        btApLocStart.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(final SelectionEvent e)
            {
                // openQuestion returns true only for Yes. Any other answer ends the handler before
                // anything is read or sent.
                boolean response=false;
                response=MessageDialog.openQuestion(composite
                        .getShell(), tiModule.getText(),al.bundle
                        .getString("msp3000ModuleConfigConfirmation"));
                if (response == false)
                {
                    return;
                }
                //Cold Reset
                String tempIndex = device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0");
                String tempBoardKey = device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.7.5.0");
                // Called right after confirmation with two cached values: tempIndex from a key
                // without a slot prefix, and tempBoardKey from this slot's key. Either is null
                // when not cached.
                ModulesDescriptor_10G.coldResetProcedure(tempIndex, tempBoardKey);

                // Read on the UI thread for the log line and for events raised later from the
                // worker.
                final String tiModuleString = tiModule.getText();
                EventManager.getEventManager().userDeviceEvent(
                        EventManager.getCurrentUserName(),device,7
                        , al.bundle.getString("msg.txt36") + " ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                        , false);

                // Client map. Keys are bare OIDs plus the port index, and each value starts with a
                // one-letter type tag.
                final HashMap<String, String> data = new HashMap<String, String>();
                for(int i = 0; i < tabKeysStartClientFinal.length; i++)
                {
                    for(int y = 0; y < 6; y++)
                    {
                        // The port label is sent as "s" plus the text. The containsKey and null
                        // checks restrict it to ports that have a field.
                        if(i==0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && label[y] != null)
                        {
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "s"+label[y].getText());
                        }
                        else if(i==1 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientPortOOS[y] != null)
                        {
                            // Start value: what this handler already stored for the key (type
                            // letter removed), else the cached value. Because rows 1 to 3 share a
                            // key, row 2 builds on row 1's result and row 3 on row 2's.
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y )?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 2, btClientPortOOS[y].getSelection()?1:0);
                            // Stored with a "u" tag. The next row sharing this key reads it back
                            // and strips the tag again.
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==2 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientOpticalLaserShutdown[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 4, btClientOpticalLaserShutdown[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==3 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientForceBjFec[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 5, btClientForceBjFec[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==4 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientLaserAutoShutdown[y] != null)
                        {
                            // Starts the second shared value. The Protocol row below continues
                            // from this result.
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 8, btClientLaserAutoShutdown[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==5 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && cbClientProtocol[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            // With no selection the index is -1, no branch runs, and the current
                            // value is sent back unchanged.
                            int selProtocolIdx = cbClientProtocol[y].getSelectionIndex();
                            if(selProtocolIdx == 0)//0001
                            {
                                val = DeviceGetSetDataSNMP.set10GBit(val, 0,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 1,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 2,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 3,0);
                            }
                            else if(selProtocolIdx == 1)//0010
                            {
                                val = DeviceGetSetDataSNMP.set10GBit(val, 0,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 1,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 2,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 3,0);
                            }
                            else if(selProtocolIdx == 2)//0110
                            {
                                val = DeviceGetSetDataSNMP.set10GBit(val, 0,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 1,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 2,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 3,0);
                            }
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                    }
                }
                // Line map, keyed by bare scalar OIDs. Each row reads its widget directly, with no
                // null check.
                final HashMap<String, String> data1 = new HashMap<String, String>();
                for(int i = 0; i < tabKeysStartLineFinal.length; i++)
                {
                    if(i==0)
                    {
                        // The line port label is sent as text with the "s" tag.
                        data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "s"+txtLinStart[0].getText());
                    }
                    else if(i==1 )//Port OOS
                    {
                        if(btLinStartOOS[0].getSelection())
                        {
                            // Starts from the cached value, since this key appears only once.
                            // Position 6 follows the check box.
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 6, 1);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                        else
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==2)//DCC Enable
                    {
                        if(btLinStartDCC[0].getSelection())
                        {
                            // DCC Enable sets position 2 of its own key.
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                        else
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==3)//LaserOff
                    {
                        if(btLinStartLaserOff[0].getSelection())
                        {
                            // Laser shutdown sets position 10 of its own key.
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 10, 1);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                        else
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val,10, 0);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==4)//Line Trscv Output Power
                    {
                        try
                        {
                            // Power values are typed in dBm and sent in tenths as a 16-bit value,
                            // with 65536 added to negatives. For example, -3.5 gives -35 and then
                            // 65501; 2.0 gives 20; and 1.25 gives 12, since the cast truncates.
                            double val = Double.parseDouble(txtLinTrscvOutputPower[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            // Text that does not parse ends the handler on the UI thread: event 9
                            // is raised and no map is sent.
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==5)//ITU Channel
                    {
                        // Sends the combo position plus one, the inverse of the select(n-1) used
                        // when loading.
                        if(cbItuChannelLineStart[0].isEnabled())
                        {
                            int val = cbItuChannelLineStart[0].getSelectionIndex()+1;
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==6)//TX ITU Channel
                    {
                        if(cbTxItuChannelLineStart[0].isEnabled())
                        {
                            int val = cbTxItuChannelLineStart[0].getSelectionIndex()+1;
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==7)//Input Power High Alarm
                    {
                        try
                        {
                            // Same tenths encoding as the output power, e.g. -20.0 becomes 65336.
                            double val = Double.parseDouble(txtLinInputPowerHighAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==8)//Input Power High Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerHighWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==9)//Input Power Low Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerLowWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==10)//Input Power Low Alarm
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerLowAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==11)//Output Power High Alarm
                    {
                        try
                        {
                            // Output thresholds use the same encoding; the bracketed ranges are
                            // shown only in the captions and are not enforced here.
                            double val = Double.parseDouble(txtLinOutputPowerHighAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==12)//Output Power High Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerHighWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==13)//Output Power Low Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerLowWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==14)//Output Power Low Alarm
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerLowAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                    else if(i==15)//LossOfSignalThresh
                    {
                        try
                        {
                            // Loss-of-signal threshold, the same encoding. A typical input such as
                            // -27 becomes 65266.
                            double val = Double.parseDouble(txtLinLossOfSignalThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {
                            EventManager.getEventManager().deviceEvent(device,9,
                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                    ,false);
                            return;
                        }
                    }
                }
                // Other map: client mode and module mode, both with the "u" tag.
                final HashMap<String, String> data2 = new HashMap<String, String>();
                for(int i=0; i<tabKeysStartOtherFinal.length; i++)
                {
                    if(i==0)
                    {
                        // The client mode is sent as the position plus one, matching how it was
                        // loaded.
                        int val = cbClientMode[0].getSelectionIndex()+1;
                        data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u"+val);
                    }
                    else if(i==1)
                    {
                        // Each position maps back to the coded number used when loading, e.g.
                        // position 6 (600G-ZR) sends "u1136". With no selection, no entry is
                        // added.
                        int selection = cbModuleMode[0].getSelectionIndex();
                        //100G-ULH
                        if(selection == 0)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u1008");
                        }
                        //200G-LH
                        else if(selection == 1)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u688");
                        }
                        //200G-MR
                        else if(selection == 2)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u609");
                        }
                        //300G-MR
                        else if(selection == 3)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u321");
                        }
                        //400G-MA
                        else if(selection == 4)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u128");
                        }
                        //500G-MA
                        else if(selection == 5)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u1184");
                        }
                        //600G-ZR
                        else if(selection == 6)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u1136");
                        }
                        //200G-MR Master
                        else if(selection == 7)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u610");
                        }
                        //200G-MR Slave
                        else if(selection == 8)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u611");
                        }
                        //200G-LH Master
                        else if(selection == 9)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u689");
                        }
                        //200G-LH Slave
                        else if(selection == 10)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u690");
                        }
                    }
                }

                // All three maps are final and complete before the worker starts, so the worker
                // never touches widgets.
                Thread thread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                        // Board selection gates every write in this handler.
                        boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
                        if(test)
                        {
                            boolean setTest = true;
                            // Client values go first, one key per call, updating the cache after
                            // each accepted write.
                            Object [] keySet = data.keySet().toArray();
                            for(int i= 0; i<keySet.length;i++)
                            {
                                final HashMap<String, String> temp = new HashMap<String, String>();
                                temp.put(keySet[i].toString(), data.get(keySet[i]));
                                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                                if(!setTestOne)
                                {
                                    setTest = false;
                                    break;
                                }
                                else
                                {
                                    device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
                                    setTest = true;
                                }
                            }
                            // Line values are sent only if every client write succeeded.
                            if(setTest)
                            {
                                keySet = data1.keySet().toArray();
                                for(int i= 0; i<keySet.length;i++)
                                {
                                    final HashMap<String, String> temp = new HashMap<String, String>();
                                    temp.put(keySet[i].toString(), data1.get(keySet[i]));
                                    boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                                    if(!setTestOne)
                                    {
                                        setTest = false;
                                        break;
                                    }
                                    else
                                    {
                                        device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data1.get(keySet[i]).substring(1));
                                        setTest = true;
                                    }
                                }
                            }
                            // Other values are sent only if every line write also succeeded.
                            if(setTest)
                            {
                                keySet = data2.keySet().toArray();
                                for(int i= 0; i<keySet.length;i++)
                                {
                                    final HashMap<String, String> temp = new HashMap<String, String>();
                                    temp.put(keySet[i].toString(), data2.get(keySet[i]));
                                    boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                                    if(!setTestOne)
                                    {
                                        setTest = false;
                                        break;
                                    }
                                    else
                                    {
                                        device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data2.get(keySet[i]).substring(1));
                                        setTest = true;
                                    }
                                }
                            }
                            // After all three groups succeed, two further OIDs without a slot
                            // prefix get "i2", then the memory bank call follows. Their results do
                            // not change setTest.
                            if(setTest)
                            {
                                final HashMap<String, String> dataX = new HashMap<String, String>();
                                dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.257.0", "i"+2);
                                setter.setSELVEVIODeviceData(dataX, 2);
                                dataX.clear();
                                dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.6.1.1.10.0", "i"+2);
                                setter.setSELVEVIODeviceData(dataX, 2);
                                dataX.clear();
                                setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid,115);
                            }
                            // Final copy for the UI runnable that reports the outcome.
                            final boolean setTestFinal = setTest;
                            if(!GuiDisplay.getDisplayInstance().isDisposed())
                            {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        // Success raises code 8 and any stopped group raises code
                                        // 9, both tagged info.txt368 with the tab text.
                                        if(setTestFinal){
                                            EventManager.getEventManager().deviceEvent(device,8,
                                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                                    ,false);
                                        }else{
                                            EventManager.getEventManager().deviceEvent(device,9,
                                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                                    ,false);
                                        }
                                    }
                                });
                            }
                        }
                        else
                        {
                            // Board selection failed: nothing was written, and a failure event is
                            // raised.
                            if(!GuiDisplay.getDisplayInstance().isDisposed())
                            {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        EventManager.getEventManager().deviceEvent(device,9
                                                ,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")
                                                + " ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                                ,false);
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
        // Enabled by the same rule as the other write buttons.
        btApLocStart.setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

        final ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
        configItem.setText(al.bundle.getString("info.txt369_1"));
        // Height is measured after the Apply button exists, so the button is not clipped.
        configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
        configItem.setControl(composite);
    }


	/**
	 * creates the rmon-tab
	 */
	@SuppressWarnings("unused")
	private void createRmon(final CTabItem tiModule,
			final ExpandBar expandBar, final DeviceObject device, final int slotNo) {

		String[] tabTextCounterLocalFin;
		String[] tabKeysCounterLocalFin;

		// Uses 79 where the other sections use 115, so every key below sits under a different
		// branch.
		final int moduleOid = 79;

		// Eight counters, each a triple: the count followed by its error and overload flags, so
		// the counts sit at indexes 0, 3, 6 and so on up to 21.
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

		// Index-aligned with the captions. Each triple shares a table number, with columns 2, 3
		// and 4.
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

		// Final so the reset runnable can update its cells.
		final Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);

		// Headers read "Client n" without the Q prefix used by the other sections.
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
			for (int i = 0; i < 6; i++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysCounterLocalFin[index] + i) != null) {

					// Flag rows are every index not divisible by 3 (1, 2, 4, 5 and so on up to
					// 23). The remaining rows are counts shown as text.
					if(index == 1 || index == 2 || index == 4 || index == 5 || index == 7 || index == 8 || index == 10 || index == 11 || index == 13 || index == 14 || index == 16 || index == 17 || index == 19 || index == 20 || index == 22 || index == 23) {
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index] + i).equals("1"))
							ti.setBackground((i+1), GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index] + i).equals("2"))
							ti.setBackground((i+1), GuiApplicationMain.cPastelLightRed);
						else
							ti.setText((i + 1), "unknown");
					}
					else
						ti.setText((i + 1), device.getDeviceHashMapDataSNMP().get(
								tabKeysCounterLocalFin[index] + i));
				} else
					ti.setText((i + 1), "unknown");
			}
		}

		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		// Only this table and the reset button fill the Counter group.
		localCntTab.setLayoutData(countGd);

		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		final int moduleOidFin = moduleOid;

		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// Same enable rule as the other write buttons.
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
				// The reset OID is built from moduleOidFin with the fixed parts .11.1.3., 359 and
				// .0, without a slot prefix.
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".11.1.3."
						+ 359 + ".0", "i2");

				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(
								device);
						boolean test = setter
								.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = setter.setSELVEVIODeviceData(
									data, 2);
							if (setTest == true) { // reset succeeded: show cleared counters

								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(
											new Runnable() {
												@Override
												public void run() {
													// For all six ports, count rows (multiples of 3)
													// become "0" and flag rows become "1" with a green
													// cell, in both the cache and the table.
													for (int i = 0; i < 6; i++) {
														for (int j = 0; j < tabKeysLocalFinal.length; j++) {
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
		// The title is a literal rather than a bundle string.
		rmonItem.setText("RMON");
		// Height is measured after the reset button is added.
		rmonItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		rmonItem.setControl(composite);
	}
}
