package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Builds the detail tabs for a device from its SNMP key/value map. The two static colors mark good
 * and bad states in every table here and are only read in this class, never created.
 */
public class GuiApplicationMain {

	/**GUI logic and additional windows*/
	public GuiLogicAndAdditionalWindows glanw = null;
	 
	/**red color*/
	public static Color cPastelLightRed;
	/**green color*/
	public static Color cPastelLightGreen;
	
	/**
	 * Creates a table for detailed SNMP device type data for Selvevio products. 
	 * @param device device data
	 * @param generalInfoTabItem tab item reference
	 */
	private void createDeviceModulesTableSelvevioSnmp(DeviceObject device, CTabItem generalInfoTabItem) {

		// The table's parent must be the tab folder, because CTabItem.setControl accepts only a
		// child of its own folder.
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont != null)
			modulesTable.setFont(glanw.textInfoFont);

		// For any other device type no columns or rows are made, but the empty table is still
		// placed in the tab.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {

			//indices of the slots holding a known module
			ArrayList<String> indexList = new ArrayList<String>();
			// The device type value also serves as the highest slot number probed, so keys run
			// from "artNo.1" to "artNo.<type>". Slots with no article number or "unknown" get no
			// column.
			for (int i = 1; i <= device.getDeviceType(); i++) {
				if (device.getDeviceHashMapDataSNMP().get("artNo." + i) != null) {
					if (!device.getDeviceHashMapDataSNMP().get("artNo." + i).equals("unknown")) {
						indexList.add("" + i);
					}
				}
			}

			// The inclusive bound gives one column per listed slot plus column 0 for the row
			// labels. For example, three known slots give four columns.
			for (int i = 0; i <= indexList.size(); i++) {
				TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
				tc.setWidth(100);
			}

			// Labels and keys are parallel arrays and must keep the same length and order. Each
			// key gets the slot number appended, for example "tpLink1." and slot "3" give
			// "tpLink1.3".
			String[] labels = { "Slot-No.", "Article-No.", "Serial-No.", "Link 1", "Link 2", "Link 3", "Link 4", "Port 1", "Port 2", "Port 3", "Port 4", "Temperature [C]", "Module Power [W]", "Module Power Load [%]", "Module Power Stat.", "Status" };
			String[] keys = { "slot", "artNo.", "serNo.", "tpLink1.", "fbLink1.", "tpLink2.", "fbLink2.", "tpPort1.", "fbPort1.", "tpPort2.", "fbPort2.", "moduleTemp.", "modulePower.", "modulePowerLoad.", "modulePowerStat.", "moduleAlarm." };
			for (int i = 0; i < labels.length; i++) {
				TableItem ti = new TableItem(modulesTable, SWT.NONE);
				ti.setText(0, labels[i]);
				for (int j = 1; j <= indexList.size(); j++) {
					// The "slot" row has no map entry and shows the slot number itself.
					if (!keys[i].equals("slot")) {
						if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)) != null) {
							if (keys[i].equals("tpLink1.") || keys[i].equals("tpLink2.") || keys[i].equals("fbLink2.") || keys[i].equals("fbLink1.")) {
								// A link value of "0" is red and "1" is green. Any other value
								// keeps the default background but is still passed to the
								// resolver.
								if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("0")) ti.setBackground(j, cPastelLightRed);
								else
									if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("1")) ti.setBackground(j, cPastelLightGreen);
								ti.setText(j, SelvevioMibDataResolver.linkStatusResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1))));
							} else if (keys[i].equals("tpPort1.") || keys[i].equals("tpPort2.")) {
								// This reads the Article-No. row (row 1) of the same column. It
								// works only because rows are added in label order, so that row is
								// already filled when the port rows are built.
								if (modulesTable.getItem(1).getText(j).equals("MS416453MR")) ti.setText(j, "sfp");
								else
									ti.setText(j, SelvevioMibDataResolver.portResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)), true));
							} else if (keys[i].equals("fbPort1.") || keys[i].equals("fbPort2.")) ti.setText(j, SelvevioMibDataResolver.portResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)), false));
							else if (keys[i].equals("modulePowerStat.")) ti.setText(j, SelvevioMibDataResolver.powerStatusResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1))));
							else if (keys[i].equals("moduleAlarm.")) {
								// Alarm colors are the reverse of link colors: "0" is green and
								// "1" is red.
								if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("0")) ti.setBackground(j, cPastelLightGreen);
								else
									if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("1")) ti.setBackground(j, cPastelLightRed);
								ti.setText(j, SelvevioMibDataResolver.alarmResolver(device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1))));
							} else
								if (device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)).equals("-255")) ti.setText(j, glanw.al.bundle.getString("info.txt67"));
								else
									ti.setText(j, device.getDeviceHashMapDataSNMP().get(keys[i] + indexList.get(j - 1)));
						} else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
					} else ti.setText(j, indexList.get(j - 1));
				}

			}

		}

		// Packing after filling sizes each column to its text and replaces the fixed width of 100
		// set above.
		for (int i = 0; i < modulesTable.getColumnCount(); i++)
			modulesTable.getColumn(i).pack();

		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	/**
	 * Creates TDM Mux uplink status tab.
	 * @param device device data
	 * @param generalInfoTabItem instance of a tab item where to add text
	 */
	private void createTdmMuxUplinkTable(DeviceObject device, CTabItem generalInfoTabItem) {
		
		//every module in its own frame
		GridLayout glGeneralInfo = new GridLayout();
		glGeneralInfo.numColumns = 1;
		glGeneralInfo.makeColumnsEqualWidth = true;
		glGeneralInfo.marginHeight = 7;
		glGeneralInfo.marginWidth = 7;
		glGeneralInfo.horizontalSpacing = 20;
		
		// As with the tables, the scrolled composite must be a child of the tab folder to be set
		// as the tab's control.
		ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(glanw.cTabFolderText, SWT.V_SCROLL | SWT.H_SCROLL);
		Composite compositGeneralInfo = new Composite(scrolledGeneralInfo, SWT.NONE);
		compositGeneralInfo.setLayout(glGeneralInfo);
		
		// Two uplinks is the default when the count key is missing or not a number. A zero or
		// negative count produces no groups.
		int numUplinks = 2;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumUplinkSlots.0")){
				numUplinks = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumUplinkSlots.0"));
			}
		}catch(NumberFormatException e){}
		
		String[] labels = { glanw.al.bundle.getString("info.txt104"), glanw.al.bundle.getString("info.txt266"), glanw.al.bundle.getString("info.txt267"), glanw.al.bundle.getString("info.txt268"), glanw.al.bundle.getString("info.txt269"),
				glanw.al.bundle.getString("ipReq.art"), glanw.al.bundle.getString("ipReq.ser"), glanw.al.bundle.getString("info.txt28"), glanw.al.bundle.getString("info.txt122"), glanw.al.bundle.getString("info.txt173"), glanw.al.bundle.getString("info.txt33"),
				glanw.al.bundle.getString("info.txt270"), "TX " + glanw.al.bundle.getString("info.txt110"), "RX " + glanw.al.bundle.getString("info.txt110"), "SFP " + glanw.al.bundle.getString("info.txt272") };
		
		// Parallel to labels, with 15 entries each. The uplink number is appended to each key, for
		// example "sfpSerialNo.2".
		String[] keys = { "uplLinkStatus.", "uplSFPDetStatus.", "uplStatusTrap.", "uplDetectTrap.", "sfpVendorName.", "sfpProductId.", "sfpSerialNo.", "sfpConnType.", "sfpWavelength.",
				"sfpTemperatureStatus.", "sfpSupplyVccStatus.", "sfpTxBiasStatus.", "sfpTxPowerStatus.", "sfpRxPowerStatus.", "sfpTrapsEnable." };
		
		
		for(int i = 1; i <= numUplinks; i++){
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.FILL;
			GridLayout grpLayout = new GridLayout();
			// Each entry takes two cells, a label and a value, so six columns hold three pairs per
			// row. The 15 pairs fill five rows.
			grpLayout.numColumns = 6;
			grpLayout.makeColumnsEqualWidth = true;
			grpLayout.marginHeight = 5;
			grpLayout.marginWidth = 5;
			grpLayout.horizontalSpacing = 25;
			Group grp = new Group(compositGeneralInfo, SWT.NONE);
			grp.setText(glanw.al.bundle.getString("info.txt297") + " "+i);
			grp.setLayoutData(gd);
			grp.setLayout(grpLayout);
			for(int x = 0; x < labels.length; x++){
				GridData gdGrp = new GridData();
				gdGrp.grabExcessHorizontalSpace = false;
				gdGrp.horizontalAlignment = GridData.BEGINNING;
				Label l = new Label(grp, SWT.NONE);
				l.setText(labels[x]);
				l.setLayoutData(gdGrp);
				
				gdGrp = new GridData();
				gdGrp.grabExcessHorizontalSpace = false;
				gdGrp.horizontalAlignment = GridData.BEGINNING;
				l = new Label(grp, SWT.NONE);
				l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_BLUE));
				if(device.getDeviceHashMapDataSNMP().containsKey(keys[x] + i)){
					l.setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[x] + i), keys[x] + i, device.getDeviceType()));
					// Colors depend on the resolved text, not the raw value. The red check uses
					// prefixes, so any text starting with "lo" or "hi" turns red.
					if(l.getText().equals("up") || l.getText().equals("detected") || l.getText().equals("good")){
						l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					}else{
						if(l.getText().equals("down") || l.getText().startsWith("lo") || l.getText().startsWith("hi")){
							l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_RED));
						}
					}
				}else{
					l.setText(glanw.al.bundle.getString("info.txt68"));
				}
				l.setLayoutData(gdGrp);
			}
		}
		
		// The scrolled composite shows its content at the content's current size, so the size has
		// to be set before setContent.
		compositGeneralInfo.pack();
		scrolledGeneralInfo.setContent(compositGeneralInfo);
		generalInfoTabItem.setControl(scrolledGeneralInfo);
	}

	/**
	 * Creates a table with TDM Mux ethernet ports data/interfaces.
	 * @param device device data
	 * @param generalInfoTabItem reference to the tab item in the window
	 */
	private void createTdmMuxEthernetTable(DeviceObject device, CTabItem generalInfoTabItem) {
		
		//Table with interface data for TDM Devices
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont != null)
			modulesTable.setFont(glanw.textInfoFont);
		
		//TableColumn labels
		String[] columns = new String[] { "No.", glanw.al.bundle.getString("info.txt104"), glanw.al.bundle.getString("info.txt105"), glanw.al.bundle.getString("info.txt106"),
				glanw.al.bundle.getString("config.txt16"), glanw.al.bundle.getString("info.txt277"), glanw.al.bundle.getString("info.txt278"), glanw.al.bundle.getString("info.txt279"),
				glanw.al.bundle.getString("global.default")+" Vlan", glanw.al.bundle.getString("info.txt280") + " [Mbps]", glanw.al.bundle.getString("info.txt267") };
		
		//create labels
		for (int i = 0; i < columns.length; i++) {
			TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
			tc.setText(columns[i]);
		}
		
		//Check no. of available interfaces
		int numInterfaces = 5;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumEthernetPorts.0")){
				// Row 0 is the uplink, so rows run from index 0 to the port count. For example, 4
				// ports give 5 rows. A missing or unparsable count falls back to 5.
				numInterfaces = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumEthernetPorts.0"))+1;//Uplink needs to be added +1!
			}
		}catch(NumberFormatException e){
			numInterfaces = 5;
		}
		
		// Parallel to columns, with 11 entries each, and matched by index j. A missing key shows
		// the info.txt23 text in that cell.
		String[] keys = new String[] { "ethConfigPortIndex.", "ethLinkStatus.", "ethSpeed.", "ethDuplex.", "ethDescription.", "ethSpeedmode.", "ethFlowCtrlEn.",
				"ethVlanMode.", "ethDefaultVlan.", "ethRateLimitMb.", "ethLinkTrap." };
		
		for(int i = 0; i < numInterfaces; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
				for(int j = 0; j < keys.length; j++){
					if(device.getDeviceHashMapDataSNMP().containsKey(keys[j] + i)){
						ti.setText(j, SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()));
						
						if(j == 0){
							// Only row 0's number cell is replaced, and it is replaced after the
							// resolved text has been written.
							if(i == 0) ti.setText(j, "uplink");
						}else if(j == 1){
							// Link status is green for "up" and red for "down". Other results keep
							// the default background.
							if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("up")) ti.setBackground(j, cPastelLightGreen);
							else
								if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("down")) ti.setBackground(j, cPastelLightRed);
						}
					}else ti.setText(j, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt23"));
				}
			
		}
		
		for (int i = 0; i < modulesTable.getColumnCount(); i++)
			modulesTable.getColumn(i).pack();
		
		generalInfoTabItem.setControl(modulesTable);
		
		glanw.cTabFolderText.setSelection(1);
		
	}
	
	/**
	 * Creates a table with TDM Mux E1/T1 slot data.
	 * @param device device data
	 * @param generalInfoTabItem reference to the tab item in the window
	 */
	private void createTdmMuxE1T1Table(DeviceObject device, CTabItem generalInfoTabItem) {
		
		//Table with interface data for TDM Devices
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont != null)
			modulesTable.setFont(glanw.textInfoFont);
		
		//TableColumn labels
		String[] columns = new String[] { "No.", glanw.al.bundle.getString("info.txt104"), "AIS", glanw.al.bundle.getString("config.txt16"), glanw.al.bundle.getString("info.txt281"),
				glanw.al.bundle.getString("info.txt282"), glanw.al.bundle.getString("info.txt283"), glanw.al.bundle.getString("info.txt284"), glanw.al.bundle.getString("info.txt285"),
				glanw.al.bundle.getString("info.txt286"), glanw.al.bundle.getString("info.txt287"), glanw.al.bundle.getString("info.txt288"), glanw.al.bundle.getString("info.txt267"),
			glanw.al.bundle.getString("info.txt267_1")
				
		};
		
		//create labels
		for (int i = 0; i < columns.length; i++) {
			
			TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
			tc.setText(columns[i]);
		
		}
		
		//number of interfaces, taken from the device if available
		int numInterfaces = 8;
		try{
			if(device.getDeviceHashMapDataSNMP().containsKey("gtdmNumInterfaces.0")){
				// Unlike the Ethernet table, these interfaces are numbered from 1. A missing or
				// unparsable count falls back to 8.
				numInterfaces = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumInterfaces.0"));
			}
		}catch(NumberFormatException e){
			numInterfaces = 8;
		}
		
		// Parallel to columns, with 14 entries each. Keys get the interface number appended, for
		// example "ifBaud.3".
		String[] keys = new String[] { "ifIfIndex.", "ifLinkStatus.", "ifAISStatus.", "ifDescription.", "ifLineType.", "ifType.", "ifEmulation.",
				"ifBaud.", "ifLineCoding.", "ifLineBuildout.", "ifClock.", "ifDataMode.", "ifLinkTraps.", "ifAISTraps." };
		
		for(int i = 1; i <= numInterfaces; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
				for(int j = 0; j < keys.length; j++){
					if(device.getDeviceHashMapDataSNMP().containsKey(keys[j] + i)){
						ti.setText(j, SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()));
						
						// Columns 1 and 2 (link and AIS status) are colored with the same up/down
						// rule.
						if(j == 1 || j == 2){
							if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("up")) ti.setBackground(j, cPastelLightGreen);
							else
								if(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get(keys[j] + i), keys[j] + i, device.getDeviceType()).equals("down")) ti.setBackground(j, cPastelLightRed);
						}
					}else ti.setText(j, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt23"));
				}
		}
		
		for (int i = 0; i < modulesTable.getColumnCount(); i++)
			modulesTable.getColumn(i).pack();
		
		generalInfoTabItem.setControl(modulesTable);
		
		glanw.cTabFolderText.setSelection(1);
		
	}
	
}
