/*
 * Builds the SWT detail view for one module slot from the device's cached SNMP values, and sends
 * user changes back to the device. createModuleDetails first reads the module mode to decide which
 * of the client ports 0–11 appear, and stores that choice in valid_client_port_idx. It then adds
 * alarm, monitoring, maintenance, configuration and RMON sections to one ExpandBar, in that order.
 * Every displayed value is read from the device's SNMP hash map under a key made of
 * "slot"+slotNo+"_" and an OID under the enterprise number and module number 54, usually with a
 * port index appended. The Apply and reset buttons gather OID/value pairs. On a new thread they
 * always select the board with set10GSystemSelectedBoardNo before writing, then hand UI updates
 * back to the UI thread through syncExec.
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
 * The only per-instance state is valid_client_port_idx, so one instance can build tabs for several
 * slots. Listeners made by an earlier createModuleDetails call read that field when they are
 * clicked, not when they were created. A later call on the same instance therefore changes which
 * ports those older listeners iterate over.
 */
public class Modular100GSystemCTabModule_msXTP100G10MP {
	
	/**
	 * Zero-based port indexes shown as client columns, in ascending order. Port index p is
	 * labelled "S(p+1)-Client (p+1)" and is the suffix appended to per-port keys. The n-th entry
	 * sits in table column n+1, because column 0 holds the row labels.
	 */
	int[] valid_client_port_idx;
	
	public Modular100GSystemCTabModule_msXTP100G10MP() {
		// Starts with all twelve ports, so the tables are complete if the mode value cannot be
		// read later.
		valid_client_port_idx = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
	}
	
	
	/**
	 * Choices for both ITU channel combos: 100 entries from 191.150 to 196.100 THz in 0.05 THz
	 * steps. The device value is the 1-based position in this array, so value 1 selects the first
	 * entry and value 100 the last. Reordering or inserting entries changes which channel every
	 * stored number means.
	 */
	String items[] = {"C11.50: 1568,362nm/191,150THz",
            "C12.00: 1567,952nm/191,200THz",
            "C12.50: 1567,542nm/191,250THz",
            "C13.00: 1567,133nm/191,300THz",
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
            "C61.00: 1528,773nm/196,100THz"};
	
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	/**
	 * Module number placed after the enterprise number in every OID built here. createRmon
	 * declares its own local with the same value and builds its keys from that instead.
	 */
	int moduleOid = 54;
	
	
	/**
	 * Fills tiModule with the module's sections and brings that tab to the front. slotNo chooses
	 * which cached values are read, through the key prefix "slot"+slotNo+"_", and which board the
	 * write threads select before sending anything.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo){
		
		// the module mode decides which client ports are in use
		try{
			// If the mode key is missing, parseInt(null) throws NumberFormatException and the
			// empty catch swallows it. valid_client_port_idx then stays as it was: all twelve
			// ports on a fresh instance, or whatever a previous call on this instance stored.
			int mode = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.5.1.2.0"));
			// Only the low two bits choose the port set. Example: raw 7 gives 7 & 3 = 3, so ports
			// 4 and 7 are dropped and ten columns remain. Raw 1 or 5 gives 1 and falls into the
			// last branch, with all twelve ports. The branch values 0, 2 and 3 are the same raw
			// values the Module Mode combo in createConfiguration writes.
			mode = mode & 3;
			if(mode == 3){
				valid_client_port_idx = new int[]{0,1,2,3,5,6,8,9,10,11};
			}else if(mode == 2){
				valid_client_port_idx = new int[]{0,1,2,3,5,8,9,10,11};				
			}else if(mode == 0){
				valid_client_port_idx = new int[]{0,1,2,3,8,9,10,11};				
			}else{
				valid_client_port_idx = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};				
			}
			
		}catch(Exception ex){
			
		}
		// One vertically scrolling bar holds all sections. Each create method appends an
		// ExpandItem, so the order of the calls below is the order of the sections on screen.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder,SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		
		// valid_client_port_idx must already be set here, because the alarm, monitoring,
		// maintenance and RMON tables take their port columns from it.
		createAlarms(expandBar, device, slotNo);
		createMonitoring(tiModule, expandBar, device, slotNo);
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		createRmon(tiModule,expandBar, device, slotNo);
		// The bar becomes the tab's content only after every section has been added to it.
		tiModule.setControl(expandBar);
		moduleTabFolder.setSelection(tiModule);
	}

	/**
	 * Builds three read-only groups: a per-port client table, a one-column line table and a grid
	 * of module-wide indicators. In each group a cached "1" paints the cell light green, "2"
	 * paints it light red, and any other value shows "unknown".
	 */
	private void createAlarms(ExpandBar expandBar,DeviceObject device, int slotNo){
		String[] tabTextLocalAlarm = {"Client Frame Alignment Loss",
				"Client Input Loss of Signal",
				"Client Signal Fail detected",
				"Client Trscv not plugged",
				"Client Trscv Laser Shutdown",
				"Local Client Port in Service",
				"Client AIS inserted",
				"Warning on Client Trscv DDM",
				"Alarm on Client Trscv DDM",
				"Client Signal Fail inserted"};
		// Row i of the client table reads tabKeysLocalAlarm[i] with the port index appended. The
		// text and key arrays must therefore keep the same length and order; adding an alarm means
		// adding to both. Each key ends with a dot so the appended index becomes the last OID
		// component.
		String[] tabKeysLocalAlarm = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.88.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.9.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.17."};
		String[] tabTextLineAlarm = {"Line Trscv Ready",
			"Line Trscv Fault",
			"Line Input Loss of Signal",
			"Line Loss of Frame",
			"Line SM BDI Inserted",
			"Line SM BDI Detected",
			"Line SM IAE Inserted",
			"Line SM IAE Detected",
			"Line Trscv Laser Shutdown",
			"Line Port in Service",
			"Warning on Line Optical Module DDM",
			"Alarm on Line Optical Module DDM"};
		// Line keys get the suffix 0 appended in the loop below, for the single line port, so each
		// entry here also ends with a dot.
		String[] tabKeysLineAlarm = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.5.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.5.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.152.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.7.", 
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.24.1.11."};
		String[] tabTextOtherAlarm = {"Fan Module Absent",
				"Fan Module Failure",
				"Fan Unit 1 Failed On Fan Module",
				"Fan Unit 2 Failed On Fan Module",
				"Fan Unit 3 Failed On Fan Module",
				"Fan Unit 4 Failed On Fan Module",
				"Fuse A fail",
				"Fuse B fail"};
		// Module-wide alarms are complete keys ending in .0, and no index is appended to them.
		String[] tabKeysOtherAlarm = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.2.248.1.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.2.248.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.2.248.4.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.2.248.5.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.2.248.6.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.2.248.7.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.15.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.16.0"};
		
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
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		// The first column has no header and holds the alarm names.
		TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
		
		// One column per entry of valid_client_port_idx. With mode 0, for example, the headers
		// jump from S4-Client 4 straight to S9-Client 9.
		for(int port : valid_client_port_idx){
			tc = new TableColumn(localIntTab, SWT.CENTER);
			tc.setText("   S" + (port + 1)+"-Client "+(port + 1)+"   ");
		}
		for (int i = 0; i < tabTextLocalAlarm.length; i++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0, tabTextLocalAlarm[i] + "    ");
			// column counts table positions, while j is the port index, and the two differ once a
			// port is skipped. Example with mode 0: port 8 lands in column 5.
			int column = 1;
			for(int j : valid_client_port_idx){
				// A null map and a missing key both show "unknown", so a port without data still
				// appears in its column.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("1")) {
						ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("2")) {
						ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(column, "unknown");
					}
				} else {
					ti.setText(column, "unknown");
				}
				column++;
			}
		}
		// Columns are packed only after all rows are filled, so each width fits its longest text,
		// including the "unknown" entries.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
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
		
		tc = new TableColumn(lineIntTab, SWT.CENTER);
		for (int i = 1; i < 2; i++) {
			tc = new TableColumn(lineIntTab, SWT.CENTER);
			tc.setText("X"+i+" - Line "+i+"    ");
		}
		for (int i = 0; i < tabTextLineAlarm.length; i++) {
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0, tabTextLineAlarm[i] + "    ");
			// Only line index 0 exists. Its value is read from the key plus "0" and drawn in
			// column j + 1 = 1.
			for (int j = 0; j < 1; j++) {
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
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(lineGd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80") + " " + al.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		// Four grid columns hold a name label and an indicator label per alarm, so two alarms
		// share each row.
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
			// The indicator is a label 17 pixels wide whose background carries the state, like the
			// table cells.
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);
			// Unlike the tables, a null map or a missing key leaves this indicator blank instead
			// of writing "unknown".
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
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		// ExpandItem does not size itself. Its height comes from the composite's preferred size,
		// so this must follow the creation of every child widget, or later widgets would be cut
		// off.
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}
	
	/**
	 * Builds a Counter group with client and line counter tables and a reset button, and a
	 * Measurement group with client and line readings. Counter tables mix rows that show a raw
	 * count as text with status rows coloured like the alarms. Measurements are passed through
	 * G10DataResolver and drawn in blue.
	 */
	private void createMonitoring(CTabItem tiModule,ExpandBar expandBar,DeviceObject device, int slotNo){
		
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
		tc.setText("Client Output Errors");
		for(int i : valid_client_port_idx){
			tc = new TableColumn(localCntTab, SWT.CENTER);
			tc.setText("   S" + (i+1)+"-Client "+(i+1)+"   ");
		}
		String[] tabTextCounterLocalFin = {"Counter",
				"Error",
				"Overload"};
		String[] tabKeysCounterLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.96.1.4."};
		for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i] + "    ");
			int column = 1;
			for(int j : valid_client_port_idx){
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
					// Rows 1 and 2 are flags and get green or red. Row 0 is the count itself,
					// written as its raw text.
					if (i == 1 || i == 2) {
						if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1")) {
							ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2")) {
							ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
						} else {
							ti.setText(column, "unknown");
						}
					} else {
						ti.setText(column, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+ j));
					}
				} else {
					ti.setText(column, "unknown");
				}
				column++;
			}

		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);
		
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		tc = new TableColumn(lineCntTab, SWT.CENTER);
		tc.setText(" Line  ");
		for (int i = 0; i < 1; i++) {
			tc = new TableColumn(lineCntTab, SWT.CENTER);
			tc.setText("X" + (i + 1) + " - Line " + (i + 1) + "    ");
		}

		String[] tabTextCounterLineFin = {"SM-BIP8 Erros Counter",
				"SM-BIP8 Erros Counter error",
				"SM-BIP8 Erros Counter overload",
				"SD-FEC Corrected Errors Counter",
				"SD-FEC Corrected Errors Counter error",
				"SD-FEC Corrected Errors Counter overload"};
		String[] tabKeysCounterLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.4."};
		for (int i = 0; i < tabTextCounterLineFin.length; i++) {
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
					// Rows 0 and 3 are the two counts and are shown as text. The other four rows
					// are flags, coloured like the alarms.
					if (i == 0 || i == 3) {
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
		for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
			lineCntTab.getColumn(i).pack();
		}
		lineCntTab.setLayoutData(countGd);
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// Local copies for the reset listener below. That listener also reads the two tables and
		// valid_client_port_idx when it runs, not when it is created.
		String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		String[] tabKeysLineFinal = tabKeysCounterLineFin;
		int moduleOidFin = moduleOid;
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// Enabled from edit rights in client mode, and otherwise from the admin login status. The
		// same rule gates every write button in this class.
		btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The user event is logged before the write starts, whatever the write's outcome.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25") + " " + tiModule.getText() + "...", false);
				HashMap<String, String> data = new HashMap<String, String>();
				// A single write of i2 to a module-level OID. Keys sent to the setter never carry
				// the slot prefix; the slot is chosen separately by set10GSystemSelectedBoardNo
				// before the write.
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".6.1.259.1.0", "i2");
				// Device I/O runs on a new thread so the UI stays responsive. Widget and cache
				// updates after it are posted back with syncExec, because SWT widgets may only be
				// touched on the UI thread.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// Board selection must succeed before the write. If it fails, nothing is
						// written and nothing is reported.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest =  setter.setSELVEVIODeviceData(data,2);
							// Checks for a disposed display first, because syncExec on a disposed
							// display throws.
							if (setTest && !GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// On success the cache and the table are reset without
										// re-reading the device. Count rows become "0", and flag
										// rows become "1" with a green cell, which is how a
										// freshly read "1" is drawn.
										int column = 1;
										for(int i : valid_client_port_idx){
											for (int j = 0; j < tabKeysLocalFinal.length; j++) {
												if (j == 0) {
													device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "0");
													localCntTab.getItem(j).setText(column, "0");
												} else {
													device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + i, "1");
													localCntTab.getItem(j).setBackground(column, GuiApplicationMain.cPastelLightGreen);
												}
											}
											column ++;
										}
										for (int i = 0; i < 2; i++) {
											for (int j = 0; j < tabKeysLineFinal.length; j++) {
												if (j == 0 || j == 3) {
													device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "0");
													lineCntTab.getItem(j).setText(i + 1, "0");
												} else {
													device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "1");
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
				thread.start();
			}
		});
		// ----- measurement ------
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Measurement");
		grp.setLayoutData(gd);
		GridLayout measGl = new GridLayout();
		measGl.makeColumnsEqualWidth = true;
		// Two columns: both tables span both of them, and the line transceiver temperature label
		// and its value share the last row.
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
		Table localMesTab = new Table(grp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		
		tc = new TableColumn(localMesTab, SWT.CENTER);
		tc.setText(" Client ");
		
		// One column per shown port, labelled the same way as in the other client tables, so the
		// same column position means the same port throughout the tab.
		for(int i : valid_client_port_idx){
			tc = new TableColumn(localMesTab, SWT.CENTER);
			tc.setText("   S" + (i+1)+"-Client "+(i+1)+"   ");
		}
		
		String[] tabTextMeasureLocalFin = {"Client Trscv Laser Temperature [C]",
				"Client Trscv Laser Bias [mA]",
				"Client Trscv Transmit Power [dBm]",
				"Client Trscv Received Power [dBm]"};
		String[] tabKeysMeasureLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.16.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.32.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.48.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.64.1.2."};
		for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[i] + "    ");
			int column = 1;
			// Each value that is present goes through G10DataResolver together with its full key,
			// and the returned text is drawn in blue. A missing value shows "unknown" in the
			// default colour.
			for(int j : valid_client_port_idx){
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null) {
					ti.setText(column, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+ j), tabKeysMeasureLocalFin[i]+ j));
					ti.setForeground(column, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else{
					ti.setText(column, "unknown");
				}
				column++;
			}
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(localMesGd);
		
		GridData lineMesGd = new GridData();
		lineMesGd.grabExcessHorizontalSpace = true;
		lineMesGd.horizontalAlignment = SWT.FILL;
		lineMesGd.horizontalSpan = 2;
		Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		// Five columns: the row name, then Current, Average, Min and Max.
		tc = new TableColumn(lineMesTab, SWT.CENTER);
		tc.setText(" Line port (X1 - Line 1");
		tc = new TableColumn(lineMesTab, SWT.CENTER);
		tc.setText("Current");
		tc = new TableColumn(lineMesTab, SWT.CENTER);
		tc.setText("Average");
		tc = new TableColumn(lineMesTab, SWT.CENTER);
		tc.setText("Min");
		tc = new TableColumn(lineMesTab, SWT.CENTER);
		tc.setText("Max");
		String[] tabTextMeasureLineFin = {"Line Trscv Tx Laser Output Power [dBm]",
				"Line Trscv Tx Laser Temperature [C]",
				"Line Trscv Tx Laser Bias [mA]",
				"Line Trscv Rx Input Power [dBm]",
				"Residual Chromatic Dispersion [ps/nm]",
				"Differential Group Delay [ps]"};
		// Current values are per-port keys, and "0" is appended for the single line port. The
		// average, minimum and maximum keys that follow are complete scalar keys. All four arrays
		// are indexed by the same row i, so each must keep six entries in the order of
		// tabTextMeasureLineFin.
		String[] tabKeysMeasureLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.80.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.96.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.112.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.128.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.144.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.148.1.2."};
		String[] tabKeysMeasureLineAverageFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.180.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.181.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.182.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.183.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.184.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.185.0",};
		String[] tabKeysMeasureLineMinFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.196.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.197.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.198.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.199.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.200.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.201.0",};
		String[] tabKeysMeasureLineMaxFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.212.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.213.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.214.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.215.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.216.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.217.0",};
		for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[i] + "    ");
			// Column 1 shows the current value; columns 2 to 4 show average, minimum and maximum.
			// Each column falls back to "unknown" on its own, so a row can mix resolved values and
			// "unknown".
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + "0") != null) {
				ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]+"0"), tabKeysMeasureLineFin[i]+"0"));
				ti.setForeground(1,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else{
				ti.setText(1, "unknown");
			}
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineAverageFin[i]) != null) {
				ti.setText(2, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineAverageFin[i]), tabKeysMeasureLineAverageFin[i]));
				ti.setForeground(2,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else{
				ti.setText(2, "unknown");
			}
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMinFin[i]) != null) {
				ti.setText(3, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMinFin[i]), tabKeysMeasureLineMinFin[i]));
				ti.setForeground(3,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else{
				ti.setText(3, "unknown");
			}
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMaxFin[i]) != null) {
				ti.setText(4, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineMaxFin[i]), tabKeysMeasureLineMaxFin[i]));
				ti.setForeground(4,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else{
				ti.setText(4, "unknown");
			}
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
			lineMesTab.getColumn(i).pack();
		}
		lineMesTab.setLayoutData(lineMesGd);
		
		GridData lineTrscvTempGd = new GridData();
		lineTrscvTempGd.grabExcessHorizontalSpace = true;
		lineTrscvTempGd.horizontalAlignment = SWT.END;
		Label l = new Label(grp, SWT.NONE);
		l.setText("Line Trscv Temperature [C]");
		l.setLayoutData(lineTrscvTempGd);
		
		lineTrscvTempGd = new GridData();
		lineTrscvTempGd.grabExcessHorizontalSpace = true;
		lineTrscvTempGd.horizontalAlignment = SWT.BEGINNING;
		l = new Label(grp, SWT.NONE);
		// Shows the single transceiver temperature through G10DataResolver, or "unknown" when the
		// map or the key is missing.
		l.setText(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0") != null ? SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0"), ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0") : "unknown");
		l.setLayoutData(lineTrscvTempGd);
		l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
		
		ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		monitoringItem.setText(al.bundle.getString("info.txt88"));
		monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(composite);
	}
	
	/**
	 * Builds three control groups: per-port client loopback checkboxes, one line loopback
	 * checkbox, and one-shot module actions. Each checkbox stores its full cached key under "oid".
	 * The Apply buttons build the values they send from the checkbox states, not from the cache.
	 */
	private void createMaintenance(CTabItem tiModule,ExpandBar expandBar,DeviceObject device, int slotNo){
		String[] tabTextControlLocalFin = {"Client Facility Loopback",
				"Client Terminal Loopback"};
		String[] tabKeysControlLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.2.16.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.2.17.1.2."};
		String[] tabTextControlLineFin = {"Line Terminal Loopback"};
		String[] tabKeysControlLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.3.64.1.2."};
		String[] tabTextControlOthFin = {"Module cold reset",
				"Module warm reset",
				"Green leds test",
				"Red leds test",
				"Leds off"};
		String[] tabKeysControlOthFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.5.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.5.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.192.1.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.192.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.192.3.0"};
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
		for(int i : valid_client_port_idx){
			tc = new TableColumn(localContTab, SWT.CENTER);
			tc.setText("   S" + (i+1)+"-Client "+(i+1)+"   ");
		}
		// Indexed by port index, not by column, and twelve slots long. Entries stay null for ports
		// not shown or without a cached value, and the Apply listener checks for null before
		// reading them.
		Button[] btClientOutLoop = new Button[12];
		Button[] btClientInLoop = new Button[12];
		for (int i = 0; i < tabTextControlLocalFin.length; i++) {
			TableItem ti = new TableItem(localContTab, SWT.NONE);
			ti.setText(0, tabTextControlLocalFin[i] + "    ");
			int column = 1;
			for(int j : valid_client_port_idx){
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null) {
					if (i == 0) {
						// A TableEditor lays a real checkbox over the cell. minimumWidth is the
						// packed button width, so the box is not squeezed when the column is
						// narrow.
						TableEditor editor = new TableEditor(localContTab);
						btClientOutLoop[j] = new Button(localContTab, SWT.CHECK);
						btClientOutLoop[j].pack();
						btClientOutLoop[j].setData("oid", tabKeysControlLocalFin[i] + j);
						editor.minimumWidth = btClientOutLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientOutLoop[j], ti, column);
						// For loopbacks a cached "2" means on and shows the box checked. Any other
						// value leaves it clear.
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")) {
							btClientOutLoop[j].setSelection(true);
						}
					} else if (i == 1) {
						TableEditor editor = new TableEditor(localContTab);
						btClientInLoop[j] = new Button(localContTab, SWT.CHECK);
						btClientInLoop[j].pack();
						btClientInLoop[j].setData("oid", tabKeysControlLocalFin[i] + j);
						editor.minimumWidth = btClientInLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientInLoop[j], ti, column);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")) {
							btClientInLoop[j].setSelection(true);
						}
					}
				} else {
					ti.setText(column, "unknown");
				}
				column++;
			}

		}
		for (int i = 0; i < localContTab.getColumnCount(); i++) {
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
		// Adds one entry per existing checkbox: i2 when checked, i1 when clear. The key is the
		// cached key with everything up to the first underscore removed, plus the port index.
		// Example: "slot3_" + OID + ".6.2.16.1.2." with port 5 gives OID + ".6.2.16.1.2.5".
		btApLocCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				for(int i : valid_client_port_idx){
					if (btClientOutLoop[i] != null && btClientOutLoop[i].getSelection()) {
						data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i2");
					} else if (btClientOutLoop[i] != null) {
						data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i1");
					}
					if (btClientInLoop[i] != null && btClientInLoop[i].getSelection()) {
						data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i2");
					} else if (btClientInLoop[i] != null) {
						data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i1");
					}
				}	
				// Values are written one key per request so that a failure stops the loop at that
				// key. Earlier keys are already on the device and in the cache; later ones are
				// never sent.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							// Keys are sent in HashMap iteration order, not in port order.
							Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(),data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp,2);
								if(!setTestOne){
									setTest = false;
									break;
								}else{
									// After each successful write the cache gets the value without
									// its one-character prefix, so "i2" is stored as "2" under the
									// slot-prefixed key. This keeps the cache in the form the
									// checkboxes read when the tab is built again.
									device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							// Copied into a final local so the UI runnable can read it. Success
							// posts a deviceEvent with code 8 and text key msg.txt40; a failure
							// uses code 9 and msg.txt41.
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt40")+" [" + al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
										}
									}
								});
							}
						}else{
							// Board selection failed, so nothing was written and only the failure
							// event is posted.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		// ---- line -----
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Line port");
		grp.setLayoutData(gd);
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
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
		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(lineContTab, SWT.CENTER);
			if(i != 0){
				tc.setText("X" + i + " - Line " + i + "    ");
			}else{
				tc.setText("  ");
			}
		}
		Button[] btLinLoop = new Button[1];
		for (int i = 0; i < tabTextControlLineFin.length; i++) {
			TableItem ti = new TableItem(lineContTab, SWT.NONE);
			ti.setText(0, tabTextControlLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
					if (i == 0) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinLoop[j].pack();
						btLinLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
						editor.minimumWidth = btLinLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						// Placed in column j + 1, because column 0 holds the row label.
						editor.setEditor(btLinLoop[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2")) {
							btLinLoop[j].setSelection(true);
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
		lineContTab.setLayoutData(controlGd);
		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;
		controlGd.horizontalSpan = 4;
		Button btApLinCnt = new Button(grp, SWT.FLAT);
		btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLinCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Only line index 0 exists. No entry is added if its checkbox was never built
				// because the cached key was missing, and then the thread sends nothing.
				for (int i = 0; i < 1; i++) {
					if (btLinLoop[i] != null && btLinLoop[i].getSelection()) {
						data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
					} else if (btLinLoop[i] != null) {
						data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
					}
				}
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(),data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp,2);
								if(!setTestOne){
									setTest = false;
									break;
								}else{
									device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt40")+" [" + al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
										}
									}
								});
							}
						}else{
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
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
		btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		// ---- other -----
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Other controls");
		grp.setLayoutData(gd);
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = false;
		// Six columns hold three label/button pairs per row, so the five actions fill two rows.
		controlGl.numColumns = 6;
		controlGl.horizontalSpacing = 15;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);
		String[] tabTextOthFinal = tabTextControlOthFin;
		String[] tabKeyOthFinal = tabKeysControlOthFin;
		Button[] btOthContTab = new Button[tabTextControlOthFin.length];
		for (int i = 0; i < tabTextControlOthFin.length; i++) {
			// Copied into a final local so each listener keeps its own row index for the event
			// text, the key and the reset check.
			final int j = i;
			controlGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextControlOthFin[i]);
			l.setLayoutData(controlGd);
			controlGd = new GridData();
			btOthContTab[i] = new Button(grp, SWT.PUSH);
			btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[i].setLayoutData(controlGd);
			btOthContTab[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
			btOthContTab[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[j] + " - " + tiModule.getText() + "...", false);
					HashMap<String, String> data = new HashMap<String, String>();
					// Each action is a single write of i2 to its own key, with the slot prefix
					// removed.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if(test){
								// The write result is not checked and no success event is posted.
								// Only a failed board selection reports an event.
								setter.setSELVEVIODeviceData(data,2);
								// Rows 0 and 1 are the cold and warm reset. Only after those is
								// setActive10GSWMemoryBank also called, with 54.
								if(j == 0 || j == 1){
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 54);
								}
							}else{
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+"[" + tabTextOthFinal[j] + " - " + tiModule.getText() + "]", false);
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
	 * Builds a Startup group with client and line settings and a Module Mode combo, and an Apply
	 * button. After confirmation, Apply writes the values and then a reset sequence. Several
	 * settings share one device value and are kept as separate positions of it through get10GBit
	 * and set10GBit, so the order of reads and writes in the Apply listener matters.
	 */
	private void createConfiguration(CTabItem tiModule,ExpandBar expandBar,DeviceObject device, int slotNo){
		
		String[] tabTextStartClientFin = {"Client port Out Of Service",
				"Client Trscv Optical Laser Off",
				"Laser Auto Shutdown",
				"Label",
				"Client Protocol",
				"Clear Channel"};
		// Rows 0 and 1 share one key, and rows 2, 4 and 5 share another. Those rows differ only in
		// the position (2, 4, 8, 9) or the byte of the shared value that they read and write. Row
		// 3, the label, has its own key.
		String[] tabKeysStartClientFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.1.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.1.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.1.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.3.1.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.1.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.1.1.4."};
		
		String[] tabTextStartLineFin = {"Line port label",
					"Line Trscv Optical Laser OFF",
					"Line Port Out Of Service",
					"DCC Enable",
					"100G Transceiver Tx/Rx channel split",
					"ITU Channel",
					"TX ITU Channel"};
		// Line rows 1 and 4 share one key and use positions 10 and 1. Rows 2 and 3 have their own
		// keys and use positions 6 and 2. The two ITU channel rows hold plain 1-based channel
		// numbers.
		String[] tabKeysStartLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.3.2.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.3.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.2.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.2.1.14.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.2.3.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.4.1.1.7.0",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.4.1.1.10.0"};
		String startOtherTxt[] = {"Module Mode"};
		// The same key that createModuleDetails reads to choose the visible ports.
		String startOtherKeys[] = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.5.1.2.0"};
		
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
		
		// Unlike the other client tables, this one always has twelve port columns, so here column
		// equals port index + 1. The Module Mode listener disables the ports a mode does not use.
		for (int i = 0; i < 12; i++) {
			tc = new TableColumn(configStartLocalTab, SWT.CENTER);
			tc.setText("   S" + (i+1)+"-Client "+(i+1)+"   ");
		}
		
		// Indexed by port index and twelve slots long. An entry stays null when the cached key for
		// that port and row is missing.
		Button[] btclientPortOos = new Button[12];
		Button[] btClientTrscvLaserOff = new Button[12];
		Button[] btClientLaserAutoShutdonw = new Button[12];
		Text[] txtClientLabel = new Text[12];
		CCombo[] cbClientProtocol = new CCombo[12];
		Button[] btClientClearChannel = new Button[12];
		
		for (int i = 0; i < tabTextStartClientFin.length; i++) {
			TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
			ti.setText(0, tabTextStartClientFin[i] +"    ");
			int column = 1;
			for (int j = 0; j < 12; j++) {
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
					if (i == 0) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btclientPortOos[j] = new Button(configStartLocalTab, SWT.CHECK);
						btclientPortOos[j].pack();
						btclientPortOos[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btclientPortOos[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btclientPortOos[j], ti, column);
						// Checked when get10GBit returns 1 for position 2 of the cached value. Row
						// 1 reads the same value again with position 4.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j),2) == 1) {
							btclientPortOos[j].setSelection(true);
						}
					} else if (i == 1) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btClientTrscvLaserOff[j] = new Button(configStartLocalTab, SWT.CHECK);
						btClientTrscvLaserOff[j].pack();
						btClientTrscvLaserOff[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btClientTrscvLaserOff[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientTrscvLaserOff[j], ti, column);
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j),4) == 1) {
							btClientTrscvLaserOff[j].setSelection(true);
						}
					} else if (i == 2) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btClientLaserAutoShutdonw[j] = new Button(configStartLocalTab, SWT.CHECK);
						btClientLaserAutoShutdonw[j].pack();
						btClientLaserAutoShutdonw[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btClientLaserAutoShutdonw[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientLaserAutoShutdonw[j], ti, column);
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j),8) == 1) {
							btClientLaserAutoShutdonw[j].setSelection(true);
						}
					} else if (i == 3) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						txtClientLabel[j] = new Text(configStartLocalTab, SWT.BORDER);
						// The field accepts at most 16 characters.
						txtClientLabel[j].setTextLimit(16);
						txtClientLabel[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.horizontalAlignment = SWT.CENTER;
						editor.grabHorizontal = true;
						editor.setEditor(txtClientLabel[j], ti, column);
						txtClientLabel[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
					} else if (i == 4) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						// Eight protocols. The low byte of the device value is the 1-based
						// position in this list.
						cbClientProtocol[j] = new CCombo(configStartLocalTab, SWT.READ_ONLY | SWT.BORDER);
						cbClientProtocol[j].add("8GFC");
						cbClientProtocol[j].add("OC192/STM64");
						cbClientProtocol[j].add("10GbE");
						cbClientProtocol[j].add("OTU2e");
						cbClientProtocol[j].add("OTU1e");
						cbClientProtocol[j].add("OTU2");
						cbClientProtocol[j].add("10GFC");
						cbClientProtocol[j].add("11G wrapper");
						cbClientProtocol[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.horizontalAlignment = SWT.CENTER;
						editor.grabHorizontal = true;
						editor.setEditor(cbClientProtocol[j], ti, column);
						if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
							try{
								// Only the low byte picks the protocol. Example: 0x0305 (773) &
								// 0xFF = 5 selects index 4, "OTU1e". A value that does not parse
								// leaves the combo without a selection.
								int value = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
								value = value & 0x000000FF;
								cbClientProtocol[j].select(value-1);
							}catch(Exception ex){
								
							}
						}
					} 
					// A separate if, but still inside the branch that found the cached value, so a
					// clear-channel checkbox only exists for ports with data.
					if (i == 5) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btClientClearChannel[j] = new Button(configStartLocalTab, SWT.CHECK);
						btClientClearChannel[j].pack();
						btClientClearChannel[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btClientClearChannel[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientClearChannel[j], ti, column);
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j),9) == 1) {
							btClientClearChannel[j].setSelection(true);
						}
					}
				} else {
					ti.setText(column, "unknown");
				}
				column++;
			}
		}
		for (int i = 0; i < configStartLocalTab.getColumnCount(); i++) {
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
		Text[] txtLinStart = new Text[1];
		Button[] btLinStartTrscvLaserOff = new Button[1];
		Button[] btLinStartOos = new Button[1];
		Button[] btLinStartDcc = new Button[1];
		Button[] btLinChannelSplit = new Button[1];
		Combo[] cbItuChannelLineStart = new Combo[1];
		Combo[] cbTxItuChannelLineStart = new Combo[1];
		for (int i = 0; i < tabTextStartLineFin.length; i++) {
			GridData linStartGd = new GridData();
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText(tabTextStartLineFin[i]);
			l.setLayoutData(linStartGd);
			linStartGd = new GridData();
			if (i == 0) {
				// A width hint of 100 pixels keeps the empty label field from collapsing.
				linStartGd.widthHint = 100;
				txtLinStart[0] = new Text(lineGrp, SWT.BORDER);
				txtLinStart[0].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					txtLinStart[0].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
				}
			} else if (i == 1) {
				btLinStartTrscvLaserOff[0] = new Button(lineGrp, SWT.CHECK);
				btLinStartTrscvLaserOff[0].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),10) == 1) {
						btLinStartTrscvLaserOff[0].setSelection(true);
					}
				}
			} else if (i == 2) {
				btLinStartOos[0] = new Button(lineGrp, SWT.CHECK);
				btLinStartOos[0].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),6) == 1) {
						btLinStartOos[0].setSelection(true);
					}
				}
				
			} else if (i == 3) {
				btLinStartDcc[0] = new Button(lineGrp, SWT.CHECK);
				btLinStartDcc[0].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),2) == 1) {
						btLinStartDcc[0].setSelection(true);
					}
				}
				
			}else if (i == 4) {
				btLinChannelSplit[0] = new Button(lineGrp, SWT.CHECK);
				btLinChannelSplit[0].setLayoutData(linStartGd);
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null) {
					if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),1) == 1) {
						btLinChannelSplit[0].setSelection(true);
					}
				}
				
			}else if (i == 5) {
				// The cached value is the 1-based position in items, so 3 selects "C12.50". A
				// value that does not parse selects the first channel. A missing key leaves the
				// combo unselected.
				cbItuChannelLineStart[0] = new Combo(lineGrp,SWT.READ_ONLY | SWT.BORDER);
				cbItuChannelLineStart[0].setItems(items);
				cbItuChannelLineStart[0].setLayoutData(linStartGd);
				if(cbItuChannelLineStart[0].isEnabled()){
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
						try{
							int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
							cbItuChannelLineStart[0].select(selection-1);
						}catch(Exception ex){
							cbItuChannelLineStart[0].select(0);//default value
						}
					}
				}
			}else if (i == 6) {
				cbTxItuChannelLineStart[0] = new Combo(lineGrp,SWT.READ_ONLY | SWT.BORDER);
				cbTxItuChannelLineStart[0].setItems(items);
				cbTxItuChannelLineStart[0].setLayoutData(linStartGd);
				// Relies on the split checkbox built in the earlier i == 4 pass. The TX channel is
				// editable only while split is checked.
				if(btLinChannelSplit[0].getSelection()){
					cbTxItuChannelLineStart[0].setEnabled(true);
				}else{
					cbTxItuChannelLineStart[0].setEnabled(false);
				}
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
					try{
						int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
						cbTxItuChannelLineStart[0].select(selection-1);
					}catch(Exception ex){
						cbTxItuChannelLineStart[0].select(0);//default value
					}
				}
			}
		} 
		// Keeps the TX channel combo enabled exactly while split is checked. Apply sends the TX
		// channel only while the combo is enabled.
		btLinChannelSplit[0].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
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
		Combo cbOtherStart[] = new Combo[startOtherTxt.length];
		for (int i = 0; i < startOtherTxt.length; i++) {
			GridData startGd = new GridData();
			Label l = new Label(otherGrp, SWT.NONE);
			l.setText(startOtherTxt[i]);
			l.setLayoutData(startGd);
			startGd = new GridData();
			cbOtherStart[i] = new Combo(otherGrp, SWT.READ_ONLY | SWT.BORDER);
			// Combo positions 0, 1 and 2 stand for device values 0, 2 and 3. Any other cached
			// value leaves the combo unselected.
			cbOtherStart[i].add("8xOther");
			cbOtherStart[i].add("5x10GbE + 4xOther");
			cbOtherStart[i].add("10x10GbE");
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])) {
				if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("0")) {
					cbOtherStart[i].select(0);
				} else if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("2")) {
					cbOtherStart[i].select(1);
				} else if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("3")) {
					cbOtherStart[i].select(2);
				}
			}
			cbOtherStart[i].setLayoutData(startGd);
		}
		// enable only the client port controls that the selected module mode supports
		cbOtherStart[0].addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Position 2 (value 3): ports 4 and 7 are disabled. The other ports keep their
				// port settings, but protocol and clear channel are disabled. The three branches
				// mirror the port sets createModuleDetails keeps for values 3, 2 and 0.
				if(cbOtherStart[0].getSelectionIndex() == 2){
					for(int i=0;i<btClientClearChannel.length;i++){
						if(i > 3 && i != 5 && i!= 6 && i < 8){
							if(btclientPortOos[i] != null){
								btclientPortOos[i].setEnabled(false);
							}
							if(btClientTrscvLaserOff[i] != null){
								btClientTrscvLaserOff[i].setEnabled(false);
							}
							if(btClientLaserAutoShutdonw[i] != null){
								btClientLaserAutoShutdonw[i].setEnabled(false);
							}
							if(txtClientLabel[i] != null){
								txtClientLabel[i].setEnabled(false);
							}
							if(cbClientProtocol[i] != null){
								cbClientProtocol[i].setEnabled(false);
							}
							if(btClientClearChannel[i] != null){
								btClientClearChannel[i].setEnabled(false);
							}
						}else{
							if(btclientPortOos[i] != null){
								btclientPortOos[i].setEnabled(true);
							}
							if(btClientTrscvLaserOff[i] != null){
								btClientTrscvLaserOff[i].setEnabled(true);
							}
							if(btClientLaserAutoShutdonw[i] != null){
								btClientLaserAutoShutdonw[i].setEnabled(true);
							}
							if(txtClientLabel[i] != null){
								txtClientLabel[i].setEnabled(true);
							}
							if(cbClientProtocol[i] != null){
								cbClientProtocol[i].setEnabled(false);
							}
							if(btClientClearChannel[i] != null){
								btClientClearChannel[i].setEnabled(false);
							}
						}
					}
				}else if(cbOtherStart[0].getSelectionIndex() == 1){
					// Position 1 (value 2): ports 0–3 and 5 get port settings without protocol or
					// clear channel. Ports 8–11 get everything, and ports 4, 6 and 7 are disabled.
					for(int i=0;i<btClientClearChannel.length;i++){
						if(i <= 3 || i == 5){
							if(btclientPortOos[i] != null){
								btclientPortOos[i].setEnabled(true);
							}
							if(btClientTrscvLaserOff[i] != null){
								btClientTrscvLaserOff[i].setEnabled(true);
							}
							if(btClientLaserAutoShutdonw[i] != null){
								btClientLaserAutoShutdonw[i].setEnabled(true);
							}
							if(txtClientLabel[i] != null){
								txtClientLabel[i].setEnabled(true);
							}
							if(cbClientProtocol[i] != null){
								cbClientProtocol[i].setEnabled(false);
							}
							if(btClientClearChannel[i] != null){
								btClientClearChannel[i].setEnabled(false);
							}
						}else{
							if(i >= 8){
								if(btclientPortOos[i] != null){
									btclientPortOos[i].setEnabled(true);
								}
								if(btClientTrscvLaserOff[i] != null){
									btClientTrscvLaserOff[i].setEnabled(true);
								}
								if(btClientLaserAutoShutdonw[i] != null){
									btClientLaserAutoShutdonw[i].setEnabled(true);
								}
								if(txtClientLabel[i] != null){
									txtClientLabel[i].setEnabled(true);
								}
								if(cbClientProtocol[i] != null){
									cbClientProtocol[i].setEnabled(true);
								}
								if(btClientClearChannel[i] != null){
									btClientClearChannel[i].setEnabled(true);
								}
							}else{
								if(btclientPortOos[i] != null){
									btclientPortOos[i].setEnabled(false);
								}
								if(btClientTrscvLaserOff[i] != null){
									btClientTrscvLaserOff[i].setEnabled(false);
								}
								if(btClientLaserAutoShutdonw[i] != null){
									btClientLaserAutoShutdonw[i].setEnabled(false);
								}
								if(txtClientLabel[i] != null){
									txtClientLabel[i].setEnabled(false);
								}
								if(cbClientProtocol[i] != null){
									cbClientProtocol[i].setEnabled(false);
								}
								if(btClientClearChannel[i] != null){
									btClientClearChannel[i].setEnabled(false);
								}
							}
						}
					}
				}else if(cbOtherStart[0].getSelectionIndex() == 0){
					// Position 0 (value 0): ports 4–7 are disabled and every other port is fully
					// enabled. With no selection the index is -1, no branch runs, and every
					// control stays enabled.
					for(int i=0;i<btClientClearChannel.length;i++){
						if(i > 3 && i < 8){
							if(btclientPortOos[i] != null){
								btclientPortOos[i].setEnabled(false);
							}
							if(btClientTrscvLaserOff[i] != null){
								btClientTrscvLaserOff[i].setEnabled(false);
							}
							if(btClientLaserAutoShutdonw[i] != null){
								btClientLaserAutoShutdonw[i].setEnabled(false);
							}
							if(txtClientLabel[i] != null){
								txtClientLabel[i].setEnabled(false);
							}
							if(cbClientProtocol[i] != null){
								cbClientProtocol[i].setEnabled(false);
							}
							if(btClientClearChannel[i] != null){
								btClientClearChannel[i].setEnabled(false);
							}
						}else{
							if(btclientPortOos[i] != null){
								btclientPortOos[i].setEnabled(true);
							}
							if(btClientTrscvLaserOff[i] != null){
								btClientTrscvLaserOff[i].setEnabled(true);
							}
							if(btClientLaserAutoShutdonw[i] != null){
								btClientLaserAutoShutdonw[i].setEnabled(true);
							}
							if(txtClientLabel[i] != null){
								txtClientLabel[i].setEnabled(true);
							}
							if(cbClientProtocol[i] != null){
								cbClientProtocol[i].setEnabled(true);
							}
							if(btClientClearChannel[i] != null){
								btClientClearChannel[i].setEnabled(true);
							}
						}
					}
				}
			}
		});
		// Fires the listener once so the enable states match the stored mode before the user
		// touches anything. This matters for Apply, which skips disabled protocol and
		// clear-channel controls.
		cbOtherStart[0].notifyListeners(SWT.Selection, null);
		configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;
		// Sits in the outer composite below the Startup group and applies client, line and mode
		// settings together.
		Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {

				// Nothing is written unless the user confirms the dialog.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (response) {
					boolean coldResetRequired = true;
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368") + " - " + tiModule.getText() + "]", false);
					HashMap<String, String> data = new HashMap<String, String>();
					// Only ports in valid_client_port_idx are written, and only those whose cached
					// key exists. That list was fixed when the tab was built, not by the mode now
					// chosen in the combo.
					for (int i = 0; i < tabKeysStartClientFin.length; i++) {
						for (int k : valid_client_port_idx) {
							if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k) != null) {
								if (i == 0) {
									if (btclientPortOos[k].getSelection()) {
										// The new value goes into the cache at once because later
										// rows read the same key again. Row 1 applies position 4
										// on top of the value row 0 just produced, and its data
										// entry replaces row 0's under the same key. Without the
										// cache write, the last row would send its change on the
										// old value and drop the earlier ones.
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),2,1);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
									} else {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),2,0);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
									}
								} else if (i == 1) {
									if (btClientTrscvLaserOff[k].getSelection()) {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),4,1);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
									} else {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),4,0);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
									}
								} else if (i == 2) {
									if (btClientLaserAutoShutdonw[k].getSelection()) {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),8,1);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
									} else {
										String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),8,0);
										data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
										device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
									}
								} else if (i == 3) {
									// The label is sent with an s prefix and cached only after the
									// device accepts it.
									data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "s" + txtClientLabel[k].getText());
								} else if (i == 4) {
									// Protocol and clear channel are sent only for ports whose
									// controls the Module Mode listener left enabled.
									if (cbClientProtocol[k].isEnabled()) {
										try {
											int selectedValue = cbClientProtocol[k].getSelectionIndex() + 1;
											int current_value = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k));
											// Keeps bits 8–15 of the stored value and replaces the
											// low byte with the chosen position + 1. Example:
											// stored 0x0305 with 10GbE (index 2) chosen gives
											// 0x0300 | 3 = 0x0303, sent as u771.
											current_value = current_value & 0x0000ff00;
											current_value |= selectedValue;
											data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + current_value);
											device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k, "" + current_value);
										} catch (Exception ex) {

										}
									}
								}
								
								// Reads the value row 4 just cached, so a protocol change and a
								// clear-channel change for the same port end up in one value.
								if (i == 5) {
									if (btClientClearChannel[k].isEnabled()) {
										if (btClientClearChannel[k].getSelection()) {
											String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),9,1);
											data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
											device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k, tmp);
										} else {
											String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + k),9,0);
											data.put(tabKeysStartClientFin[i].substring(tabKeysStartClientFin[i].indexOf("_") + 1) + k, "u" + tmp);
											device.getDeviceHashMapDataSNMP().put(tabKeysStartClientFin[i] + k,tmp);
										}
									}
								}
							}
						}
					}
					final HashMap<String, String> data1 = new HashMap<String, String>();
					for (int i = 0; i < tabKeysStartLineFin.length; i++) {
						if (i == 0) {
							// Line settings use whole keys with no index. The label goes out with
							// an s prefix, the flags as u plus the updated number, which is also
							// cached right away as for the client rows.
							data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "s" + txtLinStart[0].getText());
						} else if (i == 1) {
							if (btLinStartTrscvLaserOff[0].getSelection()) {
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),10,1);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							} else {
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),10,0);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							}
						} else if (i == 2) {
							if (btLinStartOos[0].getSelection()) {
								String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),6,1);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							} else {
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),6,0);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							}
						} else if (i == 3) {
							if (btLinStartDcc[0].getSelection()) {
								String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),2,1);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							} else {
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),2,0);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							}
						}else if (i == 4){
							if (btLinChannelSplit[0].getSelection()) {
								String tmp =  DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),1,1);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							} else {
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),1,0);
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i],tmp);
							}
						}else if(i == 5){
							if (cbItuChannelLineStart[0].isEnabled()) {
								// Sends the 1-based channel position. With no selection
								// getSelectionIndex returns -1, so 0 is sent.
								int val = cbItuChannelLineStart[0].getSelectionIndex()+1;
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + val);
							}
						}else if(i == 6){
							if (cbTxItuChannelLineStart[0].isEnabled()) {
								int val = cbTxItuChannelLineStart[0].getSelectionIndex()+1;
								data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1), "u" + val);
							}
						}
					}

					// Maps the combo position back to the raw mode value: 0→0, 1→2, 2→3. With no
					// selection no mode value is sent.
					int selection = cbOtherStart[0].getSelectionIndex();
					if(selection == 0){
						data1.put(startOtherKeys[0].substring(startOtherKeys[0].indexOf("_") + 1), "u" + 0);
					}else if(selection == 1){
						data1.put(startOtherKeys[0].substring(startOtherKeys[0].indexOf("_") + 1), "u" + 2);
					}else if(selection == 2){
						data1.put(startOtherKeys[0].substring(startOtherKeys[0].indexOf("_") + 1), "u" + 3);
					}
					
					
					// Client values go first, one key per request. Line and mode values are
					// attempted only if every client write succeeded, and the reset sequence only
					// if every write succeeded.
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if(test){
								boolean setTest = true;
								Object[] keySet = data.keySet().toArray();
								for (int i = 0; i < keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(),data.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp,2);
									if(!setTestOne){
										setTest = false;
										break;
									}else{
										device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
								if(setTest){
									keySet = data1.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(),data1.get(keySet[i]));
										boolean setTestOne = setter.setSELVEVIODeviceData(temp,2);
										if(!setTestOne){
											setTest = false;
											break;
										}else{
											device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data1.get(keySet[i]).substring(1));
											setTest = true;
										}
									}
								}
								if(setTest){
									// reset the module so the new configuration takes effect
									HashMap<String, String> dataX = new HashMap<String, String>();
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".9.257.0","i2");
									// None of the three writes or the memory bank call is checked.
									// The reported result depends only on the configuration writes
									// before them.
									setter.setSELVEVIODeviceData(dataX,2);
									dataX.clear();
									
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.1.10.0","i2");
									setter.setSELVEVIODeviceData(dataX,2);
									dataX.clear();
									
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.5.2.0","i2");
									setter.setSELVEVIODeviceData(dataX,2);
									dataX.clear();
									
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 54);
								}
								// The event shows success only if both maps were fully written. A
								// failure partway leaves earlier values applied on the device and
								// in the cache.
								final boolean setTestFinal = setTest;
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if (setTestFinal) {
												EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt40")+" ["+ al.bundle.getString("info.txt368")+" - "+tiModule.getText()+"]", false);
											} else {
												EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("info.txt368") +" - "+tiModule.getText()+"]", false);
											}
										}
									});
								}
							}else{
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("info.txt368") +" - "+tiModule.getText()+"]", false);
										}
									});
								}
							}
						}
					});
					thread.start();
				}
			}
		});
		btApLocStart.setLayoutData(configGd);
		btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}
	
	/**
	 * Builds the RMON counter table and a reset button. The table has five counters, each with a
	 * count row followed by an error row and an overload row; the reset button clears them all
	 * with one write.
	 */
	private void createRmon(CTabItem tiModule,ExpandBar expandBar,DeviceObject device, int slotNo){
		
		// Same value as the field. The keys and the reset OID below use this local.
		int moduleOid = 54;
		
		String[] tabTextCounterLocalFin = {"Client Input Bytes",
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
				"Multicast Counter Overload"};
		String[] tabKeysCounterLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.16.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.32.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.64.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.4."};
		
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
		for(int i : valid_client_port_idx){
			tc = new TableColumn(localCntTab, SWT.CENTER);
			tc.setText("   S" + (i+1)+"-Client "+(i+1)+"   ");
		}
		
		for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i] + "    ");
			int column = 1;
			for(int j : valid_client_port_idx){
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
					// Error and overload rows are coloured like the alarms. The count rows 0, 3,
					// 6, 9 and 12 show their raw text.
					if (i == 1 || i == 2 || i == 4 || i == 5 || i == 7 || i == 8 || i == 10 || i == 11 || i == 13|| i == 14|| i == 16|| i == 17) {
						if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1")) {
							ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
						} else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2")) {
							ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
						} else {
							ti.setText(column, "unknown");
						}
					} else {
						ti.setText(column, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+ j));
					}
				} else {
					ti.setText(column, "unknown");
				}
				column++;
			}
		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);
		
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		int moduleOidFin = moduleOid;
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The tab text is read here, on the UI thread, before the worker thread starts.
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25") + " " + tiModuleString + "...", false);
				HashMap<String, String> data = new HashMap<String, String>();
				// A single write of i2 resets all counters in the table, sent without the slot
				// prefix after the board is selected.
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".11.1.3.359.0", "i2");
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = setter.setSELVEVIODeviceData(data,2);
							if (setTest && !GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// The column is i + 1 from the port's position in
										// valid_client_port_idx, which matches the column counter
										// used when the table was filled.
										for (int i=0;i<valid_client_port_idx.length;i++) {
											int port = valid_client_port_idx[i];
											for (int j = 0; j < tabKeysLocalFinal.length; j++) {
												if (j == 0 || j == 3 || j==6 || j==9 || j== 12 || j==15 || j==18 || j==21) {
													device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + port, "0");
													localCntTab.getItem(j).setText(i+1, "0");
												} else {
													device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j] + port, "1");
													localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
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
		
		// Sized from the composite only after the table and button exist, like the other sections.
		ExpandItem rmonItem = new ExpandItem(expandBar, SWT.NONE);
		rmonItem.setText("RMON");
		rmonItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		rmonItem.setControl(composite);
		
	}
}
