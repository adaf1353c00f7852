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
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Fills the module tab with an expand bar. Only the alarm section is built in this class. The
	 * bar is set as the tab's control only after every section has been added.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo) {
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

		// The bar is created as a child of the folder. It is not shown in this tab until it is set
		// as the item's control.
		tiModule.setControl(eBar);
	}
	
	
	/**
	 * Builds the alarm section and adds it as the first expand item of the bar. Three groups:
	 * local (client) alarms, line alarms and other alarms. Every value is read from the device
	 * SNMP map, and a missing map or key only changes the text of a cell. It never throws.
	 */
	private void createAlarms (ExpandBar eBar, DeviceObject device, int slotNo) {
		/* msxtp600FRS06_SF ***************************************************************/
		int moduleOid = 115;
		String[] tabTextLocalAlarm = new String[]{"Client Frame Alignment Loss","Client Input Loss Of Signal",
				"Client Signal Fail Detected","Client Optical Module Absent","Client Trscv Laser Shutdown",
				"Local Client Port In Service","Client AIS Inserted","Warning On Client Trscv DDM",
				"Alarm On Client Trscv DDM","Client Signal Fail Inserted","Client Loopback Enabled",
				"BIST Errro Results","BIST Alarm Results","BIST Mode"};
		// Each key is "slot<slotNo>_" plus an OID prefix ending in a dot. The client index 0..5 is
		// appended when the table is filled, e.g. slot 3, row 0, client 2 gives
		// "slot3_...152.1.2.2". This array must stay the same length and order as
		// tabTextLocalAlarm, because row i reads key i.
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
		// Parallel to tabTextLineAlarm, entry for entry. Only index 0 is appended later, since the
		// line table has a single data column.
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
		String[] tabTextOtherAlarm = new String[]{"Fan Module Failure","Fuse A Fail","Fuse B Fail"};
		// These keys are complete, with no index appended. The "Other" loop looks them up as they
		// stand, so they must not end with a dot.
		String[] tabKeysOtherAlarm = new String[]{"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0"};
		
		//////////////////////////////////////////////////////////////////////
		// Create the Alarm Composite
		Composite cModule = new Composite(eBar, SWT.BORDER);
		GridLayout glModule = new GridLayout();
		// Margins and spacing apply to the outer alarm composite that holds the three groups.
		glModule.marginBottom = 5;glModule.marginRight = 5;glModule.marginTop = 5;glModule.marginLeft = 5;glModule.verticalSpacing = 10;
		cModule.setLayout(glModule);
		GridData gdModule = new GridData();
		gdModule.grabExcessHorizontalSpace = true;gdModule.horizontalAlignment = SWT.FILL;
		
		/*Local Alarms GUI **************************************************/
		Group localGroup = new Group(cModule,SWT.NONE);
		// The group title joins two bundle texts with a space. A missing key makes getString throw
		// MissingResourceException, and the whole section is then not built.
		localGroup.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1"));
		localGroup.setLayoutData(gdModule);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;localGl.numColumns = 1;localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;localGl.marginHeight = 5;localGl.marginWidth = 5;
		localGroup.setLayout(localGl);
		GridData localTabGd = new GridData();
		localTabGd.grabExcessHorizontalSpace = true;localTabGd.horizontalAlignment = SWT.FILL;
		
		final Table localIntTab = new Table(localGroup, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		
		// Column 0 holds the alarm names and has no header. Columns 1..6 are the six clients, so
		// the table has 7 columns and data column j+1 matches client index j.
		for(int i=0;i<7;i++){
			TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
			if(i != 0) tc.setText("Q"+i+" - Client "+i+"    ");
		}
		for(int i=0;i<tabTextLocalAlarm.length;i++){
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0,tabTextLocalAlarm[i]+"    ");
			for(int j=0;j<6;j++){
				// "1" gives green and "2" gives red. Any other value shows "unknown", and a
				// missing map or key shows "-". Colour is set per cell, so the cell index j+1 must
				// stay below the 7 columns created above.
				if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j) != null)){
					if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("1")) ti.setBackground(j+1,GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("2")) ti.setBackground(j+1,GuiApplicationMain.cPastelLightRed);
					else ti.setText(j+1,"unknown");
				}
				else ti.setText(j+1,"-");
			}
		}
		
		// Columns are packed after all rows are filled, so the widths fit the longest text,
		// including the padding added to names and headers.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		localIntTab.setLayoutData(localTabGd);
		
		/*Line Alarms GUI **************************************************/
		gdModule = new GridData();
		gdModule.grabExcessHorizontalSpace = true;gdModule.horizontalAlignment = SWT.FILL;
		localGroup = new Group(cModule,SWT.NONE);
		// The group reuses the "info.txt76_1" suffix from the local group, so only the leading
		// word of the title differs.
		localGroup.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
		localGroup.setLayoutData(gdModule);
		localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;localGl.numColumns = 1;localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;localGl.marginHeight = 5;localGl.marginWidth = 5;
		localGroup.setLayout(localGl);
		localTabGd = new GridData();
		localTabGd.grabExcessHorizontalSpace = true;localTabGd.horizontalAlignment = SWT.FILL;
		
		final Table lineIntTab = new Table(localGroup, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		
		// The line table has one name column and one data column. The inner loop below runs only
		// for j = 0 and must match this count.
		for(int i=0;i<2;i++){
			TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
			if(i != 0) tc.setText("X1 - Line    ");
		}
		for(int i=0;i<tabTextLineAlarm.length;i++){
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0,tabTextLineAlarm[i]+"    ");
			for(int j=0;j<1;j++){
				// Unlike the local table, a missing map or key shows "unknown" here instead of
				// "-".
				if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j) != null)){
					// the first row ("Line Trscv Ready") has inverted colours
					if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("1")) ti.setBackground(j+1,(i==0) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("2")) ti.setBackground(j+1,(i==0) ? GuiApplicationMain.cPastelLightGreen : GuiApplicationMain.cPastelLightRed);
					else ti.setText(j+1,"unknown");
				}
				else ti.setText(j+1,"unknown");
			}
		}
		
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(localTabGd);
		
		/*Other Alarms GUI **************************************************/
		gdModule = new GridData();
		gdModule.grabExcessHorizontalSpace = true;gdModule.horizontalAlignment = SWT.FILL;
		localGroup = new Group(cModule,SWT.NONE);
		localGroup.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
		localGroup.setLayoutData(gdModule);
		localGl = new GridLayout();
		// Six columns hold three label pairs (name, status swatch) per row, so the three "other"
		// alarms fit on a single line. Adding a fourth alarm wraps it to a second row.
		localGl.makeColumnsEqualWidth = false;localGl.numColumns = 6;localGl.horizontalSpacing = 15;
		localGl.verticalSpacing = 5;localGl.marginHeight = 5;localGl.marginWidth = 5;
		localGroup.setLayout(localGl);
		
		for(int i=0;i<tabTextOtherAlarm.length;i++){
			gdModule = new GridData();
			Label lTxt = new Label(localGroup, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gdModule);
			gdModule = new GridData();
			// The fixed width hint keeps the empty status label visible as a coloured swatch.
			// Without a hint a label with no text would collapse to almost nothing.
			gdModule.widthHint = 17;
			Label lInf = new Label(localGroup, SWT.NONE);
			// When the map or key is missing, the swatch is left blank with no colour and no text.
			// This differs from the "-" and "unknown" text used in the tables.
			if((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null)){
				if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1")) lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2")) lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				else lInf.setText("unknown");
			}
			lInf.setLayoutData(gdModule);
		}
		
		/**************************************************/
		ExpandItem eiAlarms = new ExpandItem (eBar, SWT.NONE);
		eiAlarms.setText(al.bundle.getString("info.txt83"));
		// The item height is taken from the preferred size of the fully built composite. That is
		// why it is set only after all three groups are filled. Rows or groups added later would
		// be clipped.
		eiAlarms.setHeight(cModule.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
		eiAlarms.setControl (cModule);
	}

}
