/*
 * Builds the SWT detail view for the module in one chassis slot and lets the user read and change
 * that module over SNMP. createModuleDetails first works out the usable client ports from the
 * cached module mode value. It then fills one ExpandBar with alarm, monitoring, maintenance,
 * configuration and RMON sections, each read from the device's cached map, whose keys are
 * "slot<N>_" followed by an OID under moduleOid. Action buttons collect their values on the UI
 * thread, write them from a new thread through DeviceGetSetDataSNMP after selecting the slot's
 * board, and return to the display thread with syncExec to log events or update widgets. A
 * successful configuration apply re-reads the mode, replaces valid_client_port_idx and rebuilds
 * the port-dependent sections in place.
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
 * Widget state is kept in instance fields because the configuration apply later disposes and
 * recreates the alarm, monitoring, maintenance and RMON composites. It also reuses their expand
 * items, so an instance carries the widgets of the module tab it built.
 */
public class Modular100GSystemCTabModule_msXTP100GEMUX {
	

	/**
	 * Zero-based client port indices that the alarm, monitoring, maintenance and RMON tables turn
	 * into columns, and that the client Apply handlers iterate. The default lists all ten ports.
	 * createModuleDetails and a successful configuration apply replace it according to the cached
	 * module mode, so it must be set before those builders run.
	 */
	int[] valid_client_port_idx = new int[] {0,1,2,3,4,5,6,7,8,9};
	
	String[] items = new String[] { "C11.50: 1568,362nm/191,150THz", "C12.00: 1567,952nm/191,200THz", "C12.50: 1567,542nm/191,250THz",
            "C13.00: 1567,133nm/191,300THz", "C13.50: 1566,723nm/191,350THz", "C14.00: 1566,314nm/191,400THz", "C14.50: 1565,905nm/191,450THz",
            "C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", "C16.00: 1564,679nm/191,600THz", "C16.50: 1564,271nm/191,650THz",
            "C17.00: 1563,863nm/191,700THz", "C17.50: 1563,455nm/191,750THz", "C18.00: 1563,047nm/191,800THz", "C18.50: 1562,640nm/191,850THz",
            "C19.00: 1562,233nm/191,900THz", "C19.50: 1561,826nm/191,950THz", "C20.00: 1561,419nm/192,000THz", "C20.50: 1561,013nm/192,050THz",
            "C21.00: 1560,606nm/192,100THz", "C21.50: 1560,200nm/192,150THz", "C22.00: 1559,794nm/192,200THz", "C22.50: 1559,389nm/192,250THz",
            "C23.00: 1558,983nm/192,300THz", "C23.50: 1558,578nm/192,350THz", "C24.00: 1558,173nm/192,400THz", "C24.50: 1557,768nm/192,450THz",
            "C25.00: 1557,363nm/192,500THz", "C25.50: 1556,959nm/192,550THz", "C26.00: 1556,555nm/192,600THz", "C26.50: 1556,151nm/192,650THz",
            "C27.00: 1555,747nm/192,700THz", "C27.50: 1555,343nm/192,750THz", "C28.00: 1554,940nm/192,800THz", "C28.50: 1554,537nm/192,850THz",
            "C29.00: 1554,134nm/192,900THz", "C29.50: 1553,731nm/192,950THz", "C30.00: 1553,329nm/193,000THz", "C30.50: 1552,926nm/193,050THz",
            "C31.00: 1552,524nm/193,100THz", "C31.50: 1552,122nm/193,150THz", "C32.00: 1551,721nm/193,200THz", "C32.50: 1551,319nm/193,250THz",
            "C33.00: 1550,918nm/193,300THz", "C33.50: 1550,517nm/193,350THz", "C34.00: 1550,116nm/193,400THz", "C34.50: 1549,715nm/193,450THz",
            "C35.00: 1549,315nm/193,500THz", "C35.50: 1548,915nm/193,550THz", "C36.00: 1548,515nm/193,600THz", "C36.50: 1548,115nm/193,650THz",
            "C37.00: 1547,715nm/193,700THz", "C37.50: 1547,316nm/193,750THz", "C38.00: 1546,917nm/193,800THz", "C38.50: 1546,518nm/193,850THz",
            "C39.00: 1546,119nm/193,900THz", "C39.50: 1545,720nm/193,950THz", "C40.00: 1545,322nm/194,000THz", "C40.50: 1544,924nm/194,050THz",
            "C41.00: 1544,526nm/194,100THz", "C41.50: 1544,128nm/194,150THz", "C42.00: 1543,730nm/194,200THz", "C42.50: 1543,333nm/194,250THz",
            "C43.00: 1542,936nm/194,300THz", "C43.50: 1542,539nm/194,350THz", "C44.00: 1542,142nm/194,400THz", "C44.50: 1541,746nm/194,450THz",
            "C45.00: 1541,349nm/194,500THz", "C45.50: 1540,953nm/194,550THz", "C46.00: 1540,557nm/194,600THz", "C46.50: 1540,162nm/194,650THz",
            "C47.00: 1539,766nm/194,700THz", "C47.50: 1539,371nm/194,750THz", "C48.00: 1538,976nm/194,800THz", "C48.50: 1538,581nm/194,850THz",
            "C49.00: 1538,186nm/194,900THz", "C49.50: 1537,792nm/194,950THz", "C50.00: 1537,397nm/195,000THz", "C50.50: 1537,003nm/195,050THz",
            "C51.00: 1536,609nm/195,100THz", "C51.50: 1536,216nm/195,150THz", "C52.00: 1535,822nm/195,200THz", "C52.50: 1535,429nm/195,250THz",
            "C53.00: 1535,036nm/195,300THz", "C53.50: 1534,643nm/195,350THz", "C54.00: 1534,250nm/195,400THz", "C54.50: 1533,858nm/195,450THz",
            "C55.00: 1533,465nm/195,500THz", "C55.50: 1533,073nm/195,550THz", "C56.00: 1532,681nm/195,600THz", "C56.50: 1532,290nm/195,650THz",
            "C57.00: 1531,898nm/195,700THz", "C57.50: 1531,507nm/195,750THz", "C58.00: 1531,116nm/195,800THz", "C58.50: 1530,725nm/195,850THz",
            "C59.00: 1530,334nm/195,900THz", "C59.50: 1529,944nm/195,950THz", "C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz",
            "C61.00: 1528,773nm/196,100THz" };
	
	
	/**
	 * Application singleton whose bundle supplies the localized texts. Its nmpClientMode flag
	 * decides whether button enablement comes from client edit rights or from the admin login
	 * status.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	/**
	 * Enterprise sub-identifier placed after entOid in every OID built here. The mode key, for
	 * example, reads ".1.3.6.1.4.1.<entOid>.103.9.5.1.5.0" behind its slot prefix.
	 */
	int moduleOid = 103;

	/**
	 * Creates the section widgets, so it has to run on the SWT display thread. slotNo chooses the
	 * cache key prefix for every lookup, and in the handlers it also chooses the board that
	 * set10GSystemSelectedBoardNo addresses before any write.
	 */
	public void createModuleDetails(final CTabFolder moduleTabFolder, final CTabItem tiModule,
			final DeviceObject device, final int slotNo) {
		
		/*
		 * Initializing the valid client port array from the module mode
		 */
		
		try {

			// The cached mode string is parsed and masked to its low three bits, so "2" and "10"
			// both give 2. A missing key or a non-numeric value makes parseInt throw, and the
			// catch below then leaves the port set unchanged, which at first build is all ten
			// ports.
			int mode = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(
							"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "."
							+ moduleOid + ".9.5.1.5.0")) & 7;		

			if (mode == 1) { // 10x10Gb
				valid_client_port_idx = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
			} else if (mode == 2) { // 4x10Gb + 1x40Gb
				// Mode 2 keeps ports 0 and 4 to 7, which the tables label Q1-Client 1 and
				// Q2-Client 5 to 8.
				valid_client_port_idx = new int[] { 0, 4, 5, 6, 7 };
			} else if (mode == 4) {
				// Mode 4 keeps ports 0 and 4. This is the value the configuration combo writes for
				// its "2x40GbE" entry.
				valid_client_port_idx = new int[] { 0, 4 };
			} else {
				// Any other mode value falls back to all ten ports.
				valid_client_port_idx = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
			}

		} catch (Exception e) {
			// keep the current port set when the mode cannot be read
		}
		
		
		// The bar scrolls vertically, and each of its items holds one section composite.
		expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		// Sections are built in this order because ExpandItems are appended as they are created.
		// Later rebuilds reuse the existing items, so the order set here stays fixed on screen.
		createAlarms(expandBar, device, slotNo);
		createMonitoring(tiModule, expandBar, device, slotNo);
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		createRmon(tiModule, expandBar, device, slotNo);
		// The bar becomes the tab's control only after every section exists, and the tab is then
		// selected so it is shown at once.
		tiModule.setControl(expandBar);
		moduleTabFolder.setSelection(tiModule);
	}

	/**
	 * Parent of every section composite. The configuration handler passes it on when it rebuilds
	 * the other sections.
	 */
	ExpandBar expandBar;

	/**
	 * Created on the first createAlarms call only. On a rebuild the same item just receives the
	 * new composite and height, so it keeps its position in the bar.
	 */
	ExpandItem alarmsItem;

	/**
	 * Current alarms composite. The configuration apply disposes it before calling createAlarms
	 * again, and createAlarms then assigns the replacement.
	 */
	Composite compositeAlarms;

	/**
	 * Builds three read-only alarm groups: a client table with one column per port in
	 * valid_client_port_idx, a one-column line table, and two fuse indicators. Each cell looks up
	 * its key in the cache. "1" paints it light green, "2" light red, and any other value or a
	 * missing key shows the text "unknown".
	 */
	private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo) {
		String[] tabTextLocalAlarm = new String[] { "Client Input Loss of Signal", "Client Optical Module Absent",
				"Client Trscv Laser Shutdown", "Local Client Port in Service", "Warning on Client Trscv DDM",
				"Alarm on Client Trscv DDM", "Client Link Status", "Client RX Fault", "Client TX Fault" };

		String[] tabKeysLocalAlarm = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.15.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.16.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.152.1.17." };

		String[] tabTextLineAlarm = new String[] { "Line Input Loss of Signal", "Line Optical Module Absent",
				"Line Trscv Laser Shutdown", "Line Port in Service", "Warning on Line Trscv DDM",
				"Alarm on Line Trscv DDM", "Line Link Status", "Line RX Fault", "Line TX Fault" };

		// Line keys are completed with index 0 only, matching the single line column in this
		// table.
		String[] tabKeysLineAlarm = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.6.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.10.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.40.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.15.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.16.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.196.1.17." };

		String[] tabTextOtherAlarm = new String[] { "Fuse A fail", "Fuse B fail" };

		// These two keys are complete scalars ending in .0, so no index is appended when they are
		// looked up.
		String[] tabKeysOtherAlarm = new String[] { 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0" };

		// Each section composite gets the same margins and a 10-pixel vertical gap between its
		// groups.
		compositeAlarms = new Composite(expandBar, SWT.BORDER);
		GridLayout localGl = new GridLayout();
		localGl.marginBottom = 5;
		localGl.marginRight = 5;
		localGl.marginTop = 5;
		localGl.marginLeft = 5;
		localGl.verticalSpacing = 10;
		compositeAlarms.setLayout(localGl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(compositeAlarms, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76") + " " + al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout glCntLocals = new GridLayout();
		glCntLocals.makeColumnsEqualWidth = true;
		glCntLocals.numColumns = 1;
		glCntLocals.horizontalSpacing = 5;
		glCntLocals.verticalSpacing = 5;
		glCntLocals.marginHeight = 5;
		glCntLocals.marginWidth = 5;
		grp.setLayout(glCntLocals);
		GridData gdLocalIntTab = new GridData();
		gdLocalIntTab.grabExcessHorizontalSpace = true;
		gdLocalIntTab.horizontalAlignment = SWT.FILL;
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		// The first column carries the row labels and has no header text, so port columns start at
		// index 1.
		TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
		int q;
		// The quad in each header follows the port index: 0 to 3 give Q1, 4 to 7 give Q2, and 8
		// and 9 give Q3. The client number is the index plus one, so port 5 becomes "Q2-Client 6".
		for (int port : valid_client_port_idx) {

			if (port >= 0 && port <= 3) {
				q = 1;
			} else if (port >= 4 && port <= 7) {
				q = 2;
			} else
				q = 3;
			tc = new TableColumn(localIntTab, SWT.CENTER);
			tc.setText("   Q" + q + "-Client "+ (port+1) + "   ");
		}
		// Cells are filled in the same port order as the headers. column therefore counts up from
		// 1 alongside the port loop rather than using the port index, so with ports {0,4} port 4
		// lands in column 2.
		for (int i = 0; i < tabTextLocalAlarm.length; i++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0, tabTextLocalAlarm[i] + "    ");
			int column = 1;
			for (int j : valid_client_port_idx) {
				// The null check on the whole map covers a device whose data has not been fetched,
				// and every cell then reads "unknown". The map is looked up again for each
				// comparison, so the cell uses whatever value is cached at that moment.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("1"))
						ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("2"))
						ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
					else
						ti.setText(column, "unknown");
				} else
					ti.setText(column, "unknown");
				column++;
			}
		}
		// Columns are packed only after all rows exist, so their widths fit the longest label or
		// "unknown" text.
		for (int i = 0; i < localIntTab.getColumnCount(); i++)
			localIntTab.getColumn(i).pack();
		localIntTab.setLayoutData(gdLocalIntTab);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(compositeAlarms, SWT.NONE);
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
		GridData gdLineIntTab = new GridData();
		gdLineIntTab.grabExcessHorizontalSpace = true;
		gdLineIntTab.horizontalAlignment = SWT.FILL;
		Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		// An untitled label column comes first, then the one line column.
		TableColumn c = new TableColumn(lineIntTab, SWT.CENTER);
		c = new TableColumn(lineIntTab, SWT.CENTER);
		c.setText("Q4 - Line 1    ");
		for (int i = 0; i < tabTextLineAlarm.length; i++) {
			TableItem it = new TableItem(lineIntTab, SWT.NONE);
			it.setText(0, tabTextLineAlarm[i] + "    ");
			// The loop runs once with j = 0, and j + 1 addresses the line column.
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("1"))
						it.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i] + j).equals("2"))
						it.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
					else
						it.setText(j + 1, "unknown");
				} else
					it.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < lineIntTab.getColumnCount(); i++)
			lineIntTab.getColumn(i).pack();
		lineIntTab.setLayoutData(gdLineIntTab);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(compositeAlarms, SWT.NONE);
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
		// Each pass adds a label and an indicator. With four grid columns, the two fuse pairs
		// share a single row.
		for (int i = 0; i < tabTextOtherAlarm.length; i++) {
			GridData gdt = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gdt);
			gdt = new GridData();
			gdt.widthHint = 17;
			// The indicator is a blank label 17 pixels wide that is colored by value. Unlike the
			// table cells, it stays empty rather than showing "unknown" when the key is absent or
			// the map is null.
			Label lInf = new Label(grp, SWT.NONE);
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
				if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1"))
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2"))
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				else
					lInf.setText("unknown");
			}
			lInf.setLayoutData(gdt);
		}
		// The expand item is made only once. On a rebuild the existing item takes the new
		// composite, so the section keeps its place in the bar.
		if (alarmsItem == null) {
			alarmsItem = new ExpandItem(expandBar, SWT.NONE);
			alarmsItem.setText(al.bundle.getString("info.txt83"));
		}
		// The height must be computed from the filled composite, otherwise the expanded item clips
		// its content or leaves empty space.
		alarmsItem.setHeight(compositeAlarms.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(compositeAlarms);
	}

	/**
	 * Monitoring expand item, created once and reused when the section is rebuilt.
	 */
	ExpandItem monitoringItem;

	/**
	 * Current monitoring composite, disposed and replaced by the configuration apply.
	 */
	Composite compositeMonitoring;

	/**
	 * Builds a line FEC counter table with a reset button, then a measurement group with per-port
	 * client optical power, line optical power and transceiver temperatures. Counter values appear
	 * as raw text. Measurement values pass through SelvevioMibDataResolver.G10DataResolver and are
	 * drawn in blue.
	 */
	private void createMonitoring(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		
		compositeMonitoring = new Composite(expandBar, SWT.BORDER);
		GridLayout localGl = new GridLayout();
		localGl.marginBottom = 5;
		localGl.marginRight = 5;
		localGl.marginTop = 5;
		localGl.marginLeft = 5;
		localGl.verticalSpacing = 10;
		compositeMonitoring.setLayout(localGl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(compositeMonitoring, SWT.NONE);
		grp.setText("Counter");
		grp.setLayoutData(gd);
		GridLayout glCntLocals = new GridLayout();
		glCntLocals.makeColumnsEqualWidth = true;
		glCntLocals.numColumns = 1;
		glCntLocals.horizontalSpacing = 5;
		glCntLocals.verticalSpacing = 5;
		glCntLocals.marginHeight = 5;
		glCntLocals.marginWidth = 5;
		grp.setLayout(glCntLocals);
		GridData gdLocalIntTab = new GridData();
		gdLocalIntTab.grabExcessHorizontalSpace = true;
		gdLocalIntTab.horizontalAlignment = SWT.FILL;
		// Final because the reset handler repaints these cells from the display thread after its
		// write succeeds.
		final Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		TableColumn c = new TableColumn(lineCntTab, SWT.CENTER);
		c.setText(" Line  ");
		c = new TableColumn(lineCntTab, SWT.CENTER);
		c.setText("Q1 - Line 1    ");
		String[] tabTextCounterLineFin = new String[] { "Uncorrected FEC  Errors - Counter", "Uncorrected FEC  Errors - Err",
				"Uncorrected FEC  Errors - Ovl", "Pre FEC  Errors - Counter", "Pre FEC  Errors - Err",
				"Pre FEC  Errors - Ovl" };
 
		// Rows 0 and 3 are counters. Rows 1, 2, 4 and 5 are error and overflow flags. The reset
		// handler relies on this layout when it writes values back, so the row order must stay
		// matched with the texts.
		final String[] tabKeysCounterLineFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1.4.",
		};

		for (int i = 0; i < tabTextCounterLineFin.length; i++) {
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
					// Counter rows show the raw cached value. Flag rows 1, 2, 4 and 5 are colored
					// instead: "1" green, "2" red, anything else "unknown".
					if (i != 1 && i != 2 && i != 4 && i != 5) {
						ti.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
					} else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1"))
						ti.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2"))
						ti.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
					else
						ti.setText(j + 1, "unknown");
				} else
					ti.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < lineCntTab.getColumnCount(); i++)
			lineCntTab.getColumn(i).pack();
		lineCntTab.setLayoutData(gdLocalIntTab);

		gdLocalIntTab = new GridData();
		gdLocalIntTab.grabExcessHorizontalSpace = true;
		gdLocalIntTab.horizontalAlignment = SWT.FILL;

		// These final copies let the anonymous listener and thread below read the keys and OID
		// part.
		final String[] tabKeysLineFinal = tabKeysCounterLineFin;
		final int moduleOidFin = moduleOid;
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(gdLocalIntTab);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// When running as a network client, enablement comes from the login manager's edit rights,
		// otherwise from the admin login status. It is fixed when the section is built and only
		// changes when the section is rebuilt.
		btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The user action is logged with code 7 and the tab text before the write is
				// attempted, whatever its outcome.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
						7, al.bundle.getString("popup.dev.txt25") + " "
								+ tiModule.getText() + "...", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// A single write of integer 2 to this scalar requests the counter reset. The
				// leading "i" in the value is the type tag passed to setSELVEVIODeviceData.
				data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.1.259.1.0", "i2");
				// The SNMP calls run on a new thread so the UI does not block. The board for
				// slotNo is selected first. If that fails, nothing is written and, unlike the
				// Apply buttons, nothing is reported.
				final Thread t = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							// Widgets may only be touched on the display thread, so the update
							// goes through syncExec, and only while the display still exists.
							if (setTest && !GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// After a successful reset the cache and the table are
										// updated locally, without re-reading the device. Counter
										// rows 0 and 3 become "0" as text, and the flag rows
										// become "1" with a green cell, the same rendering a fresh
										// build would give.
										for (int i = 0; i < 2; i++) {
											for (int j = 0; j < tabKeysLineFinal.length; j++) {
												if (j != 0 && j != 3) {
													device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "1");
													lineCntTab.getItem(j).setBackground(i + 1, GuiApplicationMain.cPastelLightGreen);
												} else {
													device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + i, "0");
													lineCntTab.getItem(j).setText(i + 1, "0");
												}
											}
										}
									}
								});
							}
						}
					}
				});
				t.start();
			}
		});

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		// The measurement group has two grid columns, and each table spans both so it gets a full
		// row.
		grp = new Group(compositeMonitoring, SWT.NONE);
		grp.setText("Measurement");
		grp.setLayoutData(gd);
		GridLayout glMesLines = new GridLayout();
		glMesLines.makeColumnsEqualWidth = true;
		glMesLines.numColumns = 2;
		glMesLines.horizontalSpacing = 5;
		glMesLines.verticalSpacing = 5;
		glMesLines.marginHeight = 5;
		glMesLines.marginWidth = 5;
		grp.setLayout(glMesLines);

		GridData gdLocalMesTab = new GridData();
		gdLocalMesTab.grabExcessHorizontalSpace = true;
		gdLocalMesTab.horizontalAlignment = SWT.FILL;
		gdLocalMesTab.horizontalSpan = 2;
		Table localMesTab = new Table(grp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		TableColumn cc = new TableColumn(localMesTab, SWT.CENTER);
		cc.setText(" Client ");
		int q;
		// Same port-to-quad labelling as the alarm table, so the columns of every section line up
		// with the same ports.
		for (int port : valid_client_port_idx) {

			if (port >= 0 && port <= 3) {
				q = 1;
			} else if (port >= 4 && port <= 7) {
				q = 2;
			} else
				q = 3;
			cc = new TableColumn(localMesTab, SWT.CENTER);
			cc.setText("   Q" + q + "-Client "+ (port+1) + "   ");
		}

		String[] tabTextMeasureLocalFin = new String[] { "Min Client Trscv Tx Power Per Lane [dBm]",
				"Max Client Trscv Tx Power Per Lane [dBm]", "Client Composite Tx Power (LR4/SR4) [dBm]",
				"Min Client Trscv Rx Power Per Lane [dBm]", "Max Client Trscv Rx Power Per Lane [dBm]",
				"Client Composite Rx Power (LR4/SR4) [dBm]" };

		String[] tabKeysMeasureLocalFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.80.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.256.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.112.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.288.1.2." };

		for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[i] + "    ");
			// Column numbering follows the port loop here too, keeping values under their headers.
			int column = 1;
			for (int j : valid_client_port_idx) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null) {
					// The resolver gets both the raw value and its full key, so the key travels
					// with the value into the conversion. Cells with no cached value show
					// "unknown" in the default color.
					ti.setText(column, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(
							tabKeysMeasureLocalFin[i] + j), tabKeysMeasureLocalFin[i] + j));
					ti.setForeground(column, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				} else
					ti.setText(column, "unknown");
				column++;
			}
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++)
			localMesTab.getColumn(i).pack();
		localMesTab.setLayoutData(gdLocalMesTab);

		GridData gdLineMesTab = new GridData();
		gdLineMesTab.grabExcessHorizontalSpace = true;
		gdLineMesTab.horizontalAlignment = SWT.FILL;
		gdLineMesTab.horizontalSpan = 2;
		Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		cc = new TableColumn(lineMesTab, SWT.CENTER);
		cc.setText(" Line ");
		cc = new TableColumn(lineMesTab, SWT.CENTER);
		cc.setText("Q4-Line 1");

		String[] tabTextMeasureLineFin = new String[] { "Min Line Trscv Tx Power [dBm]", "Max Line Trscv Tx Power [dBm]",
				"Line Composite Tx Power (LR4/SR4) [dBm]", "Min Line Trscv Rx Power [dBm]",
				"Max Line Trscv Rx Power [dBm]", "Line Composite Rx Power (LR4/SR4) [dBm]" };

		String[] tabKeysMeasureLineFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.144.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.160.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.176.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.224.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.192.1.2." };

		for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[i] + "    ");
			int column = 1;
			// One pass with j = 0 fills the single line column.
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j) != null) {
					ti.setText(column, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(
							tabKeysMeasureLineFin[i] + j), tabKeysMeasureLineFin[i] + j));
					ti.setForeground(column, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				} else
					ti.setText(column, "unknown");
				column++;
			}
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++)
			lineMesTab.getColumn(i).pack();
		lineMesTab.setLayoutData(gdLineMesTab);

		GridData gdOtherMesTab = new GridData();
		gdOtherMesTab.grabExcessHorizontalSpace = true;
		gdOtherMesTab.horizontalAlignment = SWT.FILL;
		gdOtherMesTab.horizontalSpan = 2;
		Table otherMesTab = new Table(grp, SWT.NONE);
		otherMesTab.setHeaderVisible(true);
		otherMesTab.setLinesVisible(true);
		cc = new TableColumn(otherMesTab, SWT.CENTER);
		// Both headers are empty. The table has one label column and one value column.
		cc.setText("");
		cc = new TableColumn(otherMesTab, SWT.CENTER);
		cc.setText("");

		// Four fixed rows: the line transceiver and one per client quad. Each key is completed
		// with "0" rather than a port index.
		String[] tabTextMeasureOtherFin = new String[] { "Line Trscv Temperature [C]", "Q1 Client Trscv Temperature [C]",
				"Q2 Client Trscv Temperature [C]", "Q3 Client Trscv Temperature [C]" };

		String[] tabKeysMeasureOtherFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.12.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.240.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.241.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.242." };

		for (int i = 0; i < tabTextMeasureOtherFin.length; i++) {
			TableItem ti = new TableItem(otherMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureOtherFin[i] + "    ");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureOtherFin[i] + "0") != null) {
				ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(
						tabKeysMeasureOtherFin[i] + "0"), tabKeysMeasureOtherFin[i] + "0"));
				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			} else
				ti.setText(1, "unknown");
		}
		for (int i = 0; i < otherMesTab.getColumnCount(); i++)
			otherMesTab.getColumn(i).pack();
		otherMesTab.setLayoutData(gdOtherMesTab);

		// Created once and reused on rebuilds, like the alarms item.
		if (monitoringItem == null) {
			monitoringItem = new ExpandItem(expandBar, SWT.NONE);
			monitoringItem.setText(al.bundle.getString("info.txt88"));
		}
		monitoringItem.setHeight(compositeMonitoring.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(compositeMonitoring);
	}

	/**
	 * Maintenance expand item, created once and reused on rebuilds.
	 */
	ExpandItem controlItem;

	/**
	 * Current maintenance composite, disposed and replaced by the configuration apply.
	 */
	Composite compositeMaintenance;

	/**
	 * Builds loopback check tables for client and line ports, each with its own Apply button, plus
	 * a row of immediate commands for resets and LED tests. A checkbox exists only where the cache
	 * holds a value, and it starts ticked when that value is "2". The Apply handlers write "i2"
	 * for ticked boxes and "i1" for unticked ones.
	 */
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		String[] tabTextControlLocalFin = new String[] {"Client Facility Loopback",
				"Client Terminal Loopback"
		};
		final String[] tabKeysControlLocalFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.2.16.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.2.17.1.2.",
		};
		String[] tabTextControlLineFin = new String[] { "Line Facility Loopback", "Line Terminal Loopback" };
		final String[] tabKeysControlLineFin = new String[] { 
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.66.1.2.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.64.1.2.",
		};
		String[] tabTextControlOthFin = new String[] { "Module cold reset", "Module warm reset", "Green leds test",
				"Red leds test", "Leds off" };
		// Full scalar OIDs. The command handler strips only the slot prefix and appends no index.
		final String[] tabKeysControlOthFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.1.0", // "Green leds test"
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.2.0", // "Red leds test"
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.3.0" // "Leds off"
		};

		compositeMaintenance = new Composite(expandBar, SWT.BORDER);
		GridLayout localGl = new GridLayout();
		localGl.marginBottom = 5;
		localGl.marginRight = 5;
		localGl.marginTop = 5;
		localGl.marginLeft = 5;
		localGl.verticalSpacing = 10;
		compositeMaintenance.setLayout(localGl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(compositeMaintenance, SWT.NONE);
		grp.setText("Client ports");
		grp.setLayoutData(gd);
		GridLayout glCntLocals = new GridLayout();
		glCntLocals.makeColumnsEqualWidth = true;
		glCntLocals.numColumns = 1;
		glCntLocals.horizontalSpacing = 5;
		glCntLocals.verticalSpacing = 5;
		glCntLocals.marginHeight = 5;
		glCntLocals.marginWidth = 5;
		grp.setLayout(glCntLocals);
		GridData gdLocalContTab = new GridData();
		gdLocalContTab.grabExcessHorizontalSpace = true;
		gdLocalContTab.horizontalAlignment = SWT.FILL;
		Table localContTab = new Table(grp, SWT.NONE);
		localContTab.setHeaderVisible(true);
		localContTab.setLinesVisible(true);
		TableColumn cc = new TableColumn(localContTab, SWT.CENTER);
		cc.setText("");
		int q;
		for (int port : valid_client_port_idx) {

			if (port >= 0 && port <= 3) {
				q = 1;
			} else if (port >= 4 && port <= 7) {
				q = 2;
			} else
				q = 3;
			cc = new TableColumn(localContTab, SWT.CENTER);
			cc.setText("   Q" + q + "-Client "+ (port+1) + "   ");
		}

		// Indexed by port number rather than by column, so the Apply handler can find a box from
		// valid_client_port_idx. Ports without a cached value leave a null entry, which the
		// handler skips.
		final Button[] btClientOutLoop = new Button[12];
		final Button[] btClientInLoop = new Button[12];
		for (int i = 0; i < tabTextControlLocalFin.length; i++) {
			TableItem ti = new TableItem(localContTab, SWT.NONE);
			ti.setText(0, tabTextControlLocalFin[i] + "    ");
			int column = 1;
			for (int j : valid_client_port_idx) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null) {
					if (i == 0) {
						TableEditor editor = new TableEditor(localContTab);
						// The checkbox is packed before its width is used as the editor's minimum,
						// so the editor is at least as wide as the box.
						btClientOutLoop[j] = new Button(localContTab, SWT.CHECK);
						btClientOutLoop[j].pack();
						btClientOutLoop[j].setData("oid", tabKeysControlLocalFin[i] + j);
						editor.minimumWidth = btClientOutLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientOutLoop[j], ti, column);
						// Ticked only for "2". Any other value leaves the box unticked, and a
						// later Apply then sends "i1" for it.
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

				} else
					ti.setText(column, "unknown");
				column++;
			}
		}
		// Packing runs after the editors are placed. The editors follow their cells, so they stay
		// aligned with the packed columns.
		for (int i = 0; i < localContTab.getColumnCount(); i++)
			localContTab.getColumn(i).pack();
		localContTab.setLayoutData(gdLocalContTab);

		gdLocalContTab = new GridData();
		gdLocalContTab.grabExcessHorizontalSpace = true;
		gdLocalContTab.horizontalAlignment = SWT.FILL;
		Button btApLocCnt = new Button(grp, SWT.FLAT);
		btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLocCnt.setLayoutData(gdLocalContTab);
		btApLocCnt.pack();
		btApLocCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
						7, al.bundle.getString("msg.txt36") + " ["
								+ al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Both loopback values are sent for every port in the current set that has a checkbox. A checked box
				// sends "i2" and an unchecked one sends "i1".
				for (int j : valid_client_port_idx) {
					if (btClientOutLoop[j] == null) {
						// no checkbox for this port, so nothing is sent
					} else if (btClientOutLoop[j].getSelection()) {
						// The key is cut after its first underscore, so "slot3_.1.3..." becomes
						// ".1.3...", and the port index is appended. The result is the bare OID
						// written to the device.
						data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + j, "i2");
					} else {
						data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + j, "i1");
					}
					if (btClientInLoop[j] == null) {
						// no checkbox for this port, so nothing is sent
					} else if (btClientInLoop[j].getSelection()) {
						data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + j, "i2");
					} else {
						data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + j, "i1");
					}
				}
				// The board is selected first. Then each OID is written in its own call so the
				// loop can stop at the first failure. Writes made before a failure stay applied,
				// and the order of writes follows the HashMap rather than port order.
				Thread t = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// After each successful write the cache receives the value without
								// its type tag, "i2" becoming "2", so a later rebuild shows the
								// new state without a fresh read.
								device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							final boolean setTestFinal = setTest;
							// The outcome is logged on the display thread: code 8 when every write
							// succeeded, code 9 when one failed. An empty data map counts as
							// success.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " ["
															+ al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
															+ al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
										}
									}
								});
							}
						}else{
							// A failed board selection is logged with code 9, and no write is
							// attempted.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
											al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
													+ al.bundle.getString("msg.txt12") + " - " + tiModule.getText() + "]", false);
									}
								});
							}
						}
					}
				});
				t.start();
			}
		});
		// Enablement is set after the listener is attached, with the same rights rule as the other
		// buttons.
		btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(compositeMaintenance, SWT.NONE);
		grp.setText("Line port");
		grp.setLayoutData(gd);
		// Four grid columns. The table and the Apply button each span all four, so each takes its
		// own row.
		GridLayout glCntLines = new GridLayout();
		glCntLines.makeColumnsEqualWidth = true;
		glCntLines.numColumns = 4;
		glCntLines.horizontalSpacing = 5;
		glCntLines.verticalSpacing = 5;
		glCntLines.marginHeight = 5;
		glCntLines.marginWidth = 5;
		grp.setLayout(glCntLines);

		GridData gdLineContTab = new GridData();
		gdLineContTab.horizontalSpan = 4;
		gdLineContTab.grabExcessHorizontalSpace = true;
		gdLineContTab.horizontalAlignment = SWT.FILL;
		Table lineContTab = new Table(grp, SWT.NONE);
		lineContTab.setHeaderVisible(true);
		lineContTab.setLinesVisible(true);
		for (int s = 0; s < 2; s++) {
			cc = new TableColumn(lineContTab, SWT.CENTER);
			if (s != 0)
				cc.setText("Q4-Line " + s + "    ");
			else 
				cc.setText("  ");
		}
		
		// One-element arrays let the anonymous listener reach the boxes. A null entry means the
		// line key was absent and that box was never created.
		final Button[] btLinLoop = new Button[1];
		final Button[] btLinTeminalLoop = new Button[1];
		for (int i = 0; i < tabTextControlLineFin.length; i++) {
			TableItem ti = new TableItem(lineContTab, SWT.NONE);
			ti.setText(0, tabTextControlLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
					if (i == 0) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinLoop[j].pack();
						btLinLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
						editor.minimumWidth = btLinLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						// The editor sits in column j + 1, the line column, because column 0 holds
						// the labels.
						editor.setEditor(btLinLoop[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
							btLinLoop[j].setSelection(true);
					} else if (i == 1) {
						TableEditor editor = new TableEditor(lineContTab);
						btLinTeminalLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinTeminalLoop[j].pack();
						btLinTeminalLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
						editor.minimumWidth = btLinTeminalLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinTeminalLoop[j], ti, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
							btLinTeminalLoop[j].setSelection(true);
					}

				} else
					ti.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < lineContTab.getColumnCount(); i++)
			lineContTab.getColumn(i).pack();
		lineContTab.setLayoutData(gdLineContTab);
		gdLineContTab = new GridData();
		gdLineContTab.grabExcessHorizontalSpace = true;
		gdLineContTab.horizontalAlignment = SWT.FILL;
		gdLineContTab.horizontalSpan = 4;
		Button btApLinCnt = new Button(grp, SWT.FLAT);
		btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLinCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
						7, al.bundle.getString("msg.txt36") + " ["
								+ al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// A single pass with index 0 builds each OID as the stripped prefix plus "0".
				for (int i = 0; i < 1; i++) {
					if (btLinLoop[i] == null) {
						// no checkbox for this port, so nothing is sent
					} else if (btLinLoop[i].getSelection()) {
						data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
					} else {
						data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
					}
					if (btLinTeminalLoop[i] == null) {
						// no checkbox for this port, so nothing is sent
					} else if (btLinTeminalLoop[i].getSelection()) {
						data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + i, "i2");
					} else {
						data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + i, "i1");
					}
				}
				// Same write loop and outcome logging as the client Apply, reported under the line
				// text key instead of the client one.
				Thread t = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// The cache is updated per successful write, tag removed, as in
								// the client handler.
								device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " ["
														+ al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
														+ al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
										}
									}
								});
							}
						}else{
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
														+ al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
									}
								});
							}
						}
					}
				});
				t.start();
			}
		});
		btApLinCnt.setLayoutData(gdLineContTab);
		btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(compositeMaintenance, SWT.NONE);
		grp.setText("Other controls");
		grp.setLayoutData(gd);
		GridLayout glCntOthers = new GridLayout();
		glCntOthers.makeColumnsEqualWidth = false;
		// Six grid columns hold three label and button pairs per row, so the five commands take
		// two rows.
		glCntOthers.numColumns = 6;
		glCntOthers.horizontalSpacing = 15;
		glCntOthers.verticalSpacing = 5;
		glCntOthers.marginHeight = 5;
		glCntOthers.marginWidth = 5;
		grp.setLayout(glCntOthers);
		final String[] tabTextOthFinal = tabTextControlOthFin;
		final String[] tabKeyOthFinal = tabKeysControlOthFin;
		final Button[] btOthContTab = new Button[tabTextControlOthFin.length];
		for (int i = 0; i < tabTextControlOthFin.length; i++) {
			// The loop index is copied into a final local so each listener keeps its own command
			// index.
			final int j = i;
			GridData gdt = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextControlOthFin[i]);
			l.setLayoutData(gdt);
			gdt = new GridData();
			btOthContTab[i] = new Button(grp, SWT.PUSH);
			btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[i].setLayoutData(gdt);
			btOthContTab[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			
			btOthContTab[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
							7, tabTextOthFinal[j] + " - " + tiModule.getText() + "...", false);
					final HashMap<String, String> data = new HashMap<String, String>();
					// Every command writes "i2" to its own scalar OID, with only the slot prefix
					// removed.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
					final Thread t = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if(test){
								// The result of the command write is not turned into an event.
								// Only a failed board selection is reported, with code 9 and the
								// command's text.
								setter.setSELVEVIODeviceData(data, 2);
								// The two reset commands are followed by setActive10GSWMemoryBank
								// with 103. The LED commands skip that call.
								if (j == 0 || j == 1) {
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 103);
								}
							} else {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "["
														+ tabTextOthFinal[j] + " - " + tiModule.getText() + "]", false);
										}
									});
								}								
							}
						}
					});
					t.start();
				}
			});
		}
		// Created once and reused on rebuilds, so the maintenance section keeps its place.
		if (controlItem == null) {
			controlItem = new ExpandItem(expandBar, SWT.NONE);
			controlItem.setText(al.bundle.getString("info.txt1159"));
		}
		controlItem.setHeight(compositeMaintenance.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(compositeMaintenance);
	}

	/**
	 * Builds the startup configuration: per-port client status bits and labels, the line port
	 * label and bits, and the module mode combo. Apply asks for confirmation and folds the
	 * checkbox states into the cached bit fields. It writes client values first, then line and
	 * mode values, then a fixed store-and-reset sequence, and on success rebuilds the
	 * port-dependent sections.
	 */
	private void createConfiguration(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		String[] tabTextStartClientFin = new String[] { "Client port Out Of Service", "Client Optical Laser Shutdown",
				"Client Laser Auto Shutdown", "Label" };

		// Rows 0 and 1 use the same OID because they are bit arguments 2 and 4 of one value. Row 2
		// uses bit argument 8 on its own OID, and row 3 holds the label text. The Apply handler
		// depends on this pairing.
		final String[] tabKeysStartClientFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.3.1.1.3." };

		String[] tabTextStartLineFin = new String[] { "Line port label", "Line Optical Laser Shutdown",
				"Line Port Out Of Service", "BJFEC Enable" };

		// All four are full scalars ending in .0. Row 0 is the label, and row 1 uses bit argument
		// 10. Rows 2 and 3 share one OID and differ only by bit arguments 6 and 5.
		final String[] tabKeysStartLineFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.3.2.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.1.3.0" };

		String[] startOtherTxt = new String[] { "Module Mode" };

		// The same mode key that createModuleDetails reads to derive the port set.
		final String[] startOtherKeys = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.5.1.5.0" };

		// Final so the Apply handler can use its shell as the parent of the confirmation dialog.
		final Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout localGl = new GridLayout();
		localGl.marginBottom = 5;
		localGl.marginRight = 5;
		localGl.marginTop = 5;
		localGl.marginLeft = 5;
		localGl.verticalSpacing = 10;
		composite.setLayout(localGl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText("Startup");
		grp.setLayoutData(gd);
		GridLayout glStartLocals = new GridLayout();
		glStartLocals.makeColumnsEqualWidth = true;
		glStartLocals.numColumns = 1;
		glStartLocals.horizontalSpacing = 5;
		glStartLocals.verticalSpacing = 5;
		glStartLocals.marginHeight = 5;
		glStartLocals.marginWidth = 5;
		grp.setLayout(glStartLocals);
		GridData gdStartLocalTab = new GridData();
		gdStartLocalTab.grabExcessHorizontalSpace = true;
		gdStartLocalTab.horizontalAlignment = SWT.FILL;
		Table configStartLocalTab = new Table(grp, SWT.NONE);
		configStartLocalTab.setHeaderVisible(true);
		configStartLocalTab.setLinesVisible(true);
		TableColumn cc = new TableColumn(configStartLocalTab, SWT.CENTER);
		cc.setText("");
		int q;
		// Unlike the other sections, this table always lists all ten ports. Ports that the
		// selected mode does not use are disabled by the combo listener rather than left out.
		for (int port = 0; port < 10; port++) {

			if (port >= 0 && port <= 3) {
				q = 1;
			} else if (port >= 4 && port <= 7) {
				q = 2;
			} else
				q = 3;
			cc = new TableColumn(configStartLocalTab, SWT.CENTER);
			cc.setText("   Q" + q + "-Client "+ (port+1) + "   ");
		}

		// Indexed by port. An entry stays null where the cache has no value for that row and port.
		final Button[] btClientPortOos = new Button[10];
		final Button[] btClientTrscvLaserOff = new Button[10];
		final Button[] btClientLaserAutoShutdown = new Button[10];
		final Text[] txtClientLabel = new Text[10];
		for (int i = 0; i < tabTextStartClientFin.length; i++) {
			TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
			ti.setText(0, tabTextStartClientFin[i] + "    ");
			int column = 1;
			for (int j = 0; j < 10; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null) {
					if (i == 0) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btClientPortOos[j] = new Button(configStartLocalTab, SWT.CHECK);
						btClientPortOos[j].pack();
						btClientPortOos[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btClientPortOos[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientPortOos[j], ti, column);
						// The box is ticked when get10GBit returns 1 for bit argument 2 of the
						// cached value. The other two checkbox rows do the same with arguments 4
						// and 8.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2) == 1)
							btClientPortOos[j].setSelection(true);
					} else if (i == 1) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btClientTrscvLaserOff[j] = new Button(configStartLocalTab, SWT.CHECK);
						btClientTrscvLaserOff[j].pack();
						btClientTrscvLaserOff[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btClientTrscvLaserOff[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientTrscvLaserOff[j], ti, column);
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4) == 1)
							btClientTrscvLaserOff[j].setSelection(true);
					} else if (i == 2) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						btClientLaserAutoShutdown[j] = new Button(configStartLocalTab, SWT.CHECK);
						btClientLaserAutoShutdown[j].pack();
						btClientLaserAutoShutdown[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.minimumWidth = btClientLaserAutoShutdown[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btClientLaserAutoShutdown[j], ti, column);
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8) == 1)
							btClientLaserAutoShutdown[j].setSelection(true);
					} else if (i == 3) {
						TableEditor editor = new TableEditor(configStartLocalTab);
						txtClientLabel[j] = new Text(configStartLocalTab, SWT.BORDER);
						// Label input is limited to 16 characters.
						txtClientLabel[j].setTextLimit(16);
						txtClientLabel[j].setData("oid", tabKeysStartClientFin[i] + j);
						editor.horizontalAlignment = SWT.CENTER;
						// The text editor fills the whole column width, unlike the centered
						// checkboxes.
						editor.grabHorizontal = true;
						editor.setEditor(txtClientLabel[j], ti, column);
						// The field starts with the cached label as is.
						txtClientLabel[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
					}

				} else
					ti.setText(column, "unknown");
				column++;
			}
		}
		for (int i = 0; i < configStartLocalTab.getColumnCount(); i++)
			configStartLocalTab.getColumn(i).pack();
		configStartLocalTab.setLayoutData(gdStartLocalTab);

		gdStartLocalTab = new GridData();
		gdStartLocalTab.grabExcessHorizontalSpace = true;
		gdStartLocalTab.horizontalAlignment = SWT.FILL;
		Group lineGrp = new Group(grp, SWT.NONE);
		lineGrp.setText("Line port");
		lineGrp.setLayoutData(gdStartLocalTab);
		GridLayout glStartLine = new GridLayout();
		glStartLine.numColumns = 4;
		glStartLine.makeColumnsEqualWidth = false;
		glStartLine.horizontalSpacing = 15;
		glStartLine.verticalSpacing = 5;
		glStartLine.marginHeight = 5;
		glStartLine.marginWidth = 5;
		lineGrp.setLayout(glStartLine);
		// One-element arrays so the Apply listener can reach the line controls.
		final Text[] txtLinStart = new Text[1];
		final Button[] btLinStartTrscvLaserOff = new Button[1];
		final Button[] btLinStartOos = new Button[1];
		final Button[] btLinStartBjfec = new Button[1];
		for (int i = 0; i < tabTextStartLineFin.length; i++) {
			GridData gdt = new GridData();
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText(tabTextStartLineFin[i]);
			l.setLayoutData(gdt);
			gdt = new GridData();
			// Line controls are always created. The cache only sets their initial state, so a
			// missing key leaves the text empty and the boxes unticked.
			if (i == 0) {
				gdt.widthHint = 100;
				txtLinStart[0] = new Text(lineGrp, SWT.BORDER);
				txtLinStart[0].setLayoutData(gdt);
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
					txtLinStart[0].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
			} else if (i == 1) {
				btLinStartTrscvLaserOff[0] = new Button(lineGrp, SWT.CHECK);
				btLinStartTrscvLaserOff[0].setLayoutData(gdt);
				// The short-circuit order matters: get10GBit is called only after the map and the
				// key are known to exist.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null
						&& DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10) == 1)
					btLinStartTrscvLaserOff[0].setSelection(true);
			} else if (i == 2) {
				btLinStartOos[0] = new Button(lineGrp, SWT.CHECK);
				btLinStartOos[0].setLayoutData(gdt);
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null
						&& DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6) == 1)
					btLinStartOos[0].setSelection(true);
			} else if (i == 3) {
				btLinStartBjfec[0] = new Button(lineGrp, SWT.CHECK);
				btLinStartBjfec[0].setLayoutData(gdt);
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null
						&& DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 5) == 1)
					btLinStartBjfec[0].setSelection(true);
			}
		}

		gdStartLocalTab = new GridData();
		gdStartLocalTab.grabExcessHorizontalSpace = true;
		gdStartLocalTab.horizontalAlignment = SWT.FILL;
		Group otherGrp = new Group(grp, SWT.NONE);
		otherGrp.setText("Other");
		otherGrp.setLayoutData(gdStartLocalTab);
		GridLayout glStartOther = new GridLayout();
		glStartOther.numColumns = 2;
		glStartOther.makeColumnsEqualWidth = false;
		glStartOther.horizontalSpacing = 15;
		glStartOther.verticalSpacing = 5;
		glStartOther.marginHeight = 5;
		glStartOther.marginWidth = 5;
		otherGrp.setLayout(glStartOther);
		final Combo[] cbOtherStart = new Combo[startOtherTxt.length];
		for (int i = 0; i < startOtherTxt.length; i++) {
			GridData gdt = new GridData();
			Label l = new Label(otherGrp, SWT.NONE);
			l.setText(startOtherTxt[i]);
			l.setLayoutData(gdt);
			gdt = new GridData();
			// Entries 0, 1 and 2 match cached values "1", "2" and "4". Any other value leaves the
			// combo with no selection.
			cbOtherStart[i] = new Combo(otherGrp, SWT.READ_ONLY | SWT.BORDER);
			cbOtherStart[i].add("10x10GbE");
			cbOtherStart[i].add("4x10GbE + 1x40GbE");
			cbOtherStart[i].add("2x40GbE");
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])) {
				if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("1"))
					cbOtherStart[i].select(0);
				else if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("2"))
					cbOtherStart[i].select(1);
				else if (device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]).equals("4"))
					cbOtherStart[i].select(2);
			}
			cbOtherStart[i].setLayoutData(gdt);
		}
		// Only the single mode combo gets this listener.
		cbOtherStart[0].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// only the client ports usable in the selected module mode stay editable
				int selection = cbOtherStart[0].getSelectionIndex();
				// With no selection the index is -1, and the method returns early, leaving every
				// editor as it is.
				if (selection < 0 || selection > 2)
					return;
				// The enabled sets mirror valid_client_port_idx for the same mode: index 2 keeps
				// ports 0 and 4, index 1 keeps ports 0 and 4 to 7, and index 0 keeps all ten. The
				// null checks skip ports that have no editor.
				for (int i = 0; i < 10; i++) {
					boolean enabled;
					if (selection == 2)
						enabled = i == 0 || i == 4;
					else if (selection == 1)
						enabled = i == 0 || (i >= 4 && i <= 7);
					else
						enabled = true;
					if (btClientPortOos[i] != null)
						btClientPortOos[i].setEnabled(enabled);
					if (btClientTrscvLaserOff[i] != null)
						btClientTrscvLaserOff[i].setEnabled(enabled);
					if (btClientLaserAutoShutdown[i] != null)
						btClientLaserAutoShutdown[i].setEnabled(enabled);
					if (txtClientLabel[i] != null)
						txtClientLabel[i].setEnabled(enabled);
				}
			}
		});
		// Firing the listener once applies the enable state for the cached mode before the user
		// touches the combo.
		cbOtherStart[0].notifyListeners(SWT.Selection, null);

		gdStartLocalTab = new GridData();
		gdStartLocalTab.grabExcessHorizontalSpace = true;
		gdStartLocalTab.horizontalAlignment = SWT.FILL;
		Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The user must confirm first. Declining returns before anything is logged or
				// written.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(),
						al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;
				boolean coldResetRequired = true;
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
						7, al.bundle.getString("msg.txt36") + " ["
								+ al.bundle.getString("info.txt368") + " - " + tiModule.getText() + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Only ports in valid_client_port_idx that have a cached value are sent, so
				// disabled ports keep their values on the device.
				for (int j = 0; j < tabKeysStartClientFin.length; j++) {
					String oid = tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_") + 1);
					for (int port : valid_client_port_idx) {
						String key = tabKeysStartClientFin[j] + port;
						if (device.getDeviceHashMapDataSNMP() != null
								&& device.getDeviceHashMapDataSNMP().get(key) != null) {
							if (j == 3) {
								// Labels are sent with the "s" tag followed by the raw text. The
								// same presence check that created the text field guards this use.
								data.put(oid + port, "s" + txtClientLabel[port].getText());
							} else {
								Button bt;
								int bit;
								if (j == 0) {
									bt = btClientPortOos[port];
									bit = 2;
								} else if (j == 1) {
									bt = btClientTrscvLaserOff[port];
									bit = 4;
								} else {
									bt = btClientLaserAutoShutdown[port];
									bit = 8;
								}
								// Rows 0 and 1 share a key, so the updated value is written back
								// to the cache at once. The next row then reads it and adds its
								// own bit. For port 3, row 0 sets bit argument 2, row 1 starts
								// from that result and sets argument 4, and the single "u" entry
								// left in data carries both.
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), bit,
										bt.getSelection() ? 1 : 0);
								data.put(oid + port, "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(key, tmp);
							}
						}
					}
				}
				final HashMap<String, String> data1 = new HashMap<String, String>();
				for (int i = 0; i < tabKeysStartLineFin.length; i++) {
					String oid = tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_") + 1);
					// The line label is sent on every Apply, even when its text is empty.
					if (i == 0) {
						data1.put(oid, "s" + txtLinStart[0].getText());
					} else {
						Button bt;
						int bit;
						if (i == 1) {
							bt = btLinStartTrscvLaserOff[0];
							bit = 10;
						} else if (i == 2) {
							bt = btLinStartOos[0];
							bit = 6;
						} else {
							bt = btLinStartBjfec[0];
							bit = 5;
						}
						// Rows 2 and 3 share a key. The cache write-back lets row 3 start from row
						// 2's result, so the one data1 entry ends up holding both bits.
						String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]),
								bit, bt.getSelection() ? 1 : 0);
						data1.put(oid, "u" + tmp);
						device.getDeviceHashMapDataSNMP().put(tabKeysStartLineFin[i], tmp);
					}
				}
				// Combo index 0, 1 or 2 is written as "u1", "u2" or "u4". With no selection, no
				// mode value is sent.
				int selection = cbOtherStart[0].getSelectionIndex();
				if (selection == 0)
					data1.put(startOtherKeys[0].substring(startOtherKeys[0].indexOf("_") + 1), "u1");
				else if (selection == 1)
					data1.put(startOtherKeys[0].substring(startOtherKeys[0].indexOf("_") + 1), "u2");
				else if (selection == 2)
					data1.put(startOtherKeys[0].substring(startOtherKeys[0].indexOf("_") + 1), "u4");
				// All SNMP work runs off the UI thread. Client values go first, and line and mode
				// values follow only if every client write succeeded.
				Thread t = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// On each success the cache takes the untagged value, so "u2" is
								// stored as "2".
								device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							// Second phase: line and mode values, written one per call and
							// stopping at the first failure.
							if (setTest) {
								keySet = data1.keySet().toArray();
								for (int i = 0; i < keySet.length; i++) {
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data1.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if (!setTestOne) {
										setTest = false;
										break;
									}
									device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data1.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							// This runs only after every write has succeeded. It sends three
							// single writes with integer 2 in fixed order, ending with the module
							// cold reset OID also used by the maintenance "Module cold reset"
							// button. It then calls setActive10GSWMemoryBank with 103. The results
							// of these calls are not checked.
							if (setTest) {
								// store the configuration, then cold reset the module
								HashMap<String, String> dataX = new HashMap<String, String>();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.2.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 103);
							}
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal) {
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " ["
															+ al.bundle.getString("info.txt368") + " - " + tiModule.getText() + "]", false);
											// Runs on the display thread after the write loop has
											// cached the new mode, so it picks up the mode just
											// sent. For example, "u4" cached as "4" gives ports
											// {0,4}.
											try {
												int mode = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "."
														+ moduleOid + ".9.5.1.5.0")) & 7;
												if (mode == 1) {
													valid_client_port_idx = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
												} else if (mode == 2) {
													valid_client_port_idx = new int[] { 0, 4, 5, 6, 7 };
												} else if (mode == 4) {
													valid_client_port_idx = new int[] { 0, 4 };
												} else {
													valid_client_port_idx = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
												}
											} catch (Exception e1) {
												// keep the current port set when the mode cannot be read
											}
											// rebuild the port dependent views for the new module mode
											compositeAlarms.dispose();
											createAlarms(expandBar, device, slotNo);
											compositeMonitoring.dispose();
											createMonitoring(tiModule, expandBar, device, slotNo);
											compositeMaintenance.dispose();
											createMaintenance(tiModule, expandBar, device, slotNo);
											compositeRmon.dispose();
											createRmon(tiModule, expandBar, device, slotNo);
										} else {
											// Any failed write in either phase is reported with
											// code 9, and the view is left as it was.
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
															+ al.bundle.getString("info.txt368") + " - " + tiModule.getText() + "]", false);
										}
									}
								});
							}
						}else{
							// A failed board selection skips every write and is reported with code
							// 9.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9,
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " ["
														+ al.bundle.getString("info.txt368") + " - " + tiModule.getText() + "]", false);
									}
								});
							}
						}
					}
				});
				t.start();
			}
		});
		btApLocStart.setLayoutData(gdStartLocalTab);
		btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		// A new item is added on each call. This section is built only from createModuleDetails,
		// so the bar holds one configuration item.
		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}

	/**
	 * RMON expand item, created once and reused when the section is rebuilt.
	 */
	ExpandItem rmonItem;

	/**
	 * Current RMON composite, disposed and replaced by the configuration apply.
	 */
	Composite compositeRmon;

	/**
	 * Builds the read-only RMON table of client CRC and packet counters, one column per port in
	 * the current set, using the same port labels as the other sections.
	 */
	private void createRmon(final CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {
		// This local 103 shadows the field, which holds the same value, for the keys below.
		int moduleOid = 103;
		String[] tabTextCounterLocalFin = new String[] { "Client Input CRC - Errors",
				"Client Input CRC - Counter Error", "Client Input CRC - Counter Overload", "Client Input - Packets",
				"Client Input - Packets Counter Error", "Client Input - Packets Counter Overload",
				"Client Output CRC - Errors", "Client Output CRC - Counter Error",
				"Client Output CRC - Counter Overload", "Client Output - Packets",
				"Client Output - Packets Counter Error", "Client Output - Packets Counter Overload" };

		// Keys come in triples per counter, value then error flag then overload flag, matching the
		// row texts in order.
		final String[] tabKeysCounterLocalFin = new String[] {
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.48.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.48.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.48.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.80.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.80.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.80.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.432.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.432.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.432.1.4.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.464.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.464.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".11.2.4.464.1.4." };

		compositeRmon = new Composite(expandBar, SWT.BORDER);
		GridLayout localGl = new GridLayout();
		localGl.marginBottom = 5;
		localGl.marginRight = 5;
		localGl.marginTop = 5;
		localGl.marginLeft = 5;
		localGl.verticalSpacing = 10;
		compositeRmon.setLayout(localGl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(compositeRmon, SWT.NONE);
		grp.setText("Counter");
		grp.setLayoutData(gd);
		GridLayout glCntLocals = new GridLayout();
		glCntLocals.makeColumnsEqualWidth = true;
		glCntLocals.numColumns = 1;
		glCntLocals.horizontalSpacing = 5;
		glCntLocals.verticalSpacing = 5;
		glCntLocals.marginHeight = 5;
		glCntLocals.marginWidth = 5;
		grp.setLayout(glCntLocals);
		GridData gdLocalCntTab = new GridData();
		gdLocalCntTab.grabExcessHorizontalSpace = true;
		gdLocalCntTab.horizontalAlignment = SWT.FILL;
		Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		TableColumn c = new TableColumn(localCntTab, SWT.CENTER);
	
		int q;
		// Port columns are labelled by quad, as in the other port tables.
		for (int port : valid_client_port_idx) {

			if (port >= 0 && port <= 3) {
				q = 1;
			} else if (port >= 4 && port <= 7) {
				q = 2;
			} else
				q = 3;
			c = new TableColumn(localCntTab, SWT.CENTER);
			c.setText("   Q" + q + "-Client "+ (port+1) + "   ");
		}
		for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i] + "    ");
			int column = 1;
			for (int j : valid_client_port_idx) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
					// Rows 0, 3, 6 and 9 are counter values shown as text. The flag rows between
					// them are colored "1" green and "2" red, so row 4 for a port holding "2"
					// turns red.
					if (i != 1 && i != 2 && i != 4 && i != 5 && i != 7 && i != 8 && i != 10 && i != 11) {
						ti.setText(column, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
					} else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1"))
						ti.setBackground(column, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2"))
						ti.setBackground(column, GuiApplicationMain.cPastelLightRed);
					else
						ti.setText(column, "unknown");
				} else
					ti.setText(column, "unknown");
				column++;
			}
		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++)
			localCntTab.getColumn(i).pack();
		localCntTab.setLayoutData(gdLocalCntTab);

		gdLocalCntTab = new GridData();
		gdLocalCntTab.grabExcessHorizontalSpace = true;
		gdLocalCntTab.horizontalAlignment = SWT.FILL;

		final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		final int moduleOidFin = moduleOid;

		// Created once and reused on rebuilds, so RMON stays the last item in the bar.
		if (rmonItem == null) {
			rmonItem = new ExpandItem(expandBar, SWT.NONE);
			rmonItem.setText("RMON");
		}
		// The height comes from the filled composite so the expanded item fits the whole table.
		rmonItem.setHeight(compositeRmon.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		rmonItem.setControl(compositeRmon);
	}

}
