package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import java.util.ArrayList;
import java.util.Arrays;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class GuiApplicationMain {
	/**
	 * Must be set before any table method runs. Every method reads its folder, font and bundle
	 * through it.
	 */
	public GuiLogicAndAdditionalWindows glanw=null;
	/**
	 * Background for cells whose resolved text reads as a bad state. While this is null, SWT uses
	 * the default cell background, so no highlight appears.
	 */
	public static Color cPastelLightRed = null;
	/**
	 * Background for cells whose resolved text reads as a good state. While this is null, no
	 * highlight appears.
	 */
	public static Color cPastelLightGreen = null;
	
	private void createTdmMuxVlanTable (DeviceObject device, CTabItem generalInfoTabItem){
		ArrayList<String> vlansId = new ArrayList<>();
		Object[] keySet = device.getDeviceHashMapDataSNMP().keySet().toArray();
		// Sorting fixes the row order, but it uses the keys' natural order, so as strings
		// "vlanID.10" comes before "vlanID.2". All keys must be comparable with each other, or the
		// sort throws ClassCastException.
		Arrays.sort(keySet);
		for (int i=0; i<keySet.length;i++){
			if (keySet[i].toString().startsWith("vlanID.")){
				// Duplicate VLAN ID values give duplicate rows, since nothing filters them. If no
				// key starts with "vlanID.", the table has headers but no rows.
				vlansId.add((String)device.getDeviceHashMapDataSNMP().get(keySet[i]));
			}		
		}
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		String[] columns = {
				"Vlan ID",		
				"Vlan valid",			
				"Vlan "+glanw.al.bundle.getString("config.txt16"),
				"Vlan "+glanw.al.bundle.getString("info.txt108"),
				glanw.al.bundle.getString("info.txt151")+" 1 "+glanw.al.bundle.getString("info.txt302"),	
				glanw.al.bundle.getString("info.txt151")+" 2 "+glanw.al.bundle.getString("info.txt302"),					
				glanw.al.bundle.getString("info.txt151")+" 3 "+glanw.al.bundle.getString("info.txt302"),
				glanw.al.bundle.getString("info.txt151")+" 4 "+glanw.al.bundle.getString("info.txt302"),
				"Uplink "+glanw.al.bundle.getString("info.txt302"),			
		};
		for ( int i=0; i<columns.length; i++ ) {
			 TableColumn tc = new TableColumn(modulesTable, SWT.LEFT);
			 tc.setText(columns[i]);
		}
		String[]keys={
				"vlanID.",
				"vlanValid.",
				"vlanName.",
				"vlanPrio.",
				"vlanPort1EgressMode.",
				"vlanPort2EgressMode.",
				"vlanPort3EgressMode.",
				"vlanPort4EgressMode.",
				"vlanUplinkEgressMode."
		};
		for (int i=0; i<vlansId.size(); i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			for (int j=0; j<keys.length; j++){
				// The row key is built from the VLAN ID value, not from the suffix of the vlanID
				// key it came from. A value "5" looks up "vlanName.5", "vlanPrio.5" and so on.
				// Each keys entry fills the column at the same index, so keys and columns must
				// keep the same order and length.
				if (device.getDeviceHashMapDataSNMP().containsKey(keys[j]+(String)vlansId.get(i))){
					ti.setText(j,SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(
							(String)device.getDeviceHashMapDataSNMP().get(keys[j]+(String)vlansId.get(i)),
							keys[j]+(String)vlansId.get(i),device.getDeviceType()));				
				}
				else {
					// A column whose key is absent for this VLAN shows the placeholder text
					// instead of staying blank.
					ti.setText(j, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt23"));		
				}
			}
		}
		// Packing after the rows are filled sizes each column to fit both its header and its cell
		// text.
		for (int i=0; i<modulesTable.getColumnCount(); i++) modulesTable.getColumn(i).pack(); 
		generalInfoTabItem.setControl(modulesTable);
		// SWT rejects a tab control whose parent is a different folder, so generalInfoTabItem must
		// belong to glanw.cTabFolderText. After the control is set, the tab at index 1 is
		// selected.
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmPortTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Nine columns: column 0 holds the row label and columns 1 to 8 hold ports 1 to 8. Only
		// column 0 is packed later, so the port columns keep this fixed width.
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(90);
		String[]labels={
				"Port-No.",
				"Channel Status",			
				"Local-Line Link-Through",
				"Line-Local Link-Through",
				"Local Module",
				"Line Module",
				"Local Link",
				"Line Link",
				"Local TX-Fault",
				"Line TX-Fault",
				"Local Power Fault",
				"Line Power Fault",
				"Port Rate"			
		};
		// Parallel to labels: row i shows labels[i] and reads keys[i] followed by the port number.
		// For port 3, "portLocalLink." reads "portLocalLink.3". keys needs at least as many
		// entries as labels.
		String[]keys={
				"port",
				"portChannelEnabled.",
				"portLinkThroughLocalLine.",
				"portLinkThroughLineLocal.",
				"portLocalModuleInstalled.",
				"portLineModuleInstalled.",
				"portLocalLink.",
				"portLineLink.",
				"portLocalTxFault.",
				"portLineTxFault.",
				"portLocalPowerFault.",
				"portLinePowerFault.",
				"portRateSelect."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				// The "port" row reads no data and numbers the columns instead, e.g. "- 3 -".
				if (!keys[i].equals("port")){
					// A missing or null value shows the info.txt68 text and gets no colour.
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
						// Set background with color depending on text of ti(j)
						if (ti.getText(j).equals("enabled") || ti.getText(j).equals("installed") || ti.getText(j).equals("on") || ti.getText(j).equals("no alarm")) {
							ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						}
						else if (ti.getText(j).equals("disabled") || ti.getText(j).equals("not installed") || ti.getText(j).equals("off") || ti.getText(j).equals("alarm")) {
							ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
						}
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		// Only the label column is packed; the port columns keep the width set when they were
		// created.
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmLocalModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Same layout as the port table, with wider columns for the longer module values: the
		// label column plus ports 1 to 8.
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(130);
		String[]labels={"Port-No.",
				"Connector type",			
				"SONET compliance",
				"Gigabit ethernet compliance",
				"Fibre channel link length",
				"Fibre channel transmitter technology",
				"Fibre channel transmission media",
				"Fibre channel speed",
				"Nominal bit rate",
				"Link length 9micron/km",
				"Link length 9micron/100m",
				"Link length 50micron/10m",
				"Link length 62.5micron/10m",
				"Link length copper",
				"Vendor serial number",
				"Vendor date code",
				"Laser bias current",
				"Optical output power",
				"Optical received power",
				"Laser temperature",
				"Transceiver supply voltage",
				"Wavelength"};
		// Parallel to labels. The "port" entry marks the numbering row; every other key gets the
		// port number appended.
		String[]keys={"port",
				"localModuleConnector.",
				"localModuleTrCodeSonet.",
				"localModuleTrCodeGigabit.",
				"localModuleTrCodeFbLinkLength.",
				"localModuleTrCodeFbTrTech.",
				"localModuleTrCodeFbTrMedia.",
				"localModuleTrCodeFbSpeed.",
				"localModuleBrNominal.",
				"localModuleLength9km.",
				"localModuleLength9m.",
				"localModuleLength50.",
				"localModuleLength62.",
				"localModuleLengthCopper.",
				"localModuleVendorSN.",
				"localModuleDateCode.",
				"localModuleLaserCurrent.",
				"localModuleTransmittedPower.",
				"localModuleReceivedPower.",
				"localModuleLaserTemperature.",
				"localModuleVoltage.",
				"localModuleWaveLength."
		};
		
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmLineModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(130);
		String[]labels={"Port-No.",
				"Connector type",			
				"SONET compliance",
				"Gigabit ethernet compliance",
				"Fibre channel link length",
				"Fibre channel transmitter technology",
				"Fibre channel transmission media",
				"Fibre channel speed",
				"Nominal bit rate",
				"Link length 9micron/km",
				"Link length 9micron/100m",
				"Link length 50micron/10m",
				"Link length 62.5micron/10m",
				"Link length copper",
				"Vendor serial number",
				"Vendor date code",
				"Laser bias current",
				"Optical output power",
				"Optical received power",
				"Laser temperature",
				"Transceiver supply voltage",
				"Wavelength"};
		// Same rows as the local module table, but reading the line-side keys.
		String[]keys={"port",
				"lineModuleConnector.",
				"lineModuleTrCodeSonet.",
				"lineModuleTrCodeGigabit.",
				"lineModuleTrCodeFbLinkLength.",
				"lineModuleTrCodeFbTrTech.",
				"lineModuleTrCodeFbTrMedia.",
				"lineModuleTrCodeFbSpeed.",
				"lineModuleBrNominal.",
				"lineModuleLength9km.",
				"lineModuleLength9m.",
				"lineModuleLength50.",
				"lineModuleLength62.",
				"lineModuleLengthCopper.",
				"lineModuleVendorSN.",
				"lineModuleDateCode.",
				"lineModuleLaserCurrent.",
				"lineModuleTransmittedPower.",
				"lineModuleReceivedPower.",
				"lineModuleLaserTemperature.",
				"lineModuleVoltage.",
				"lineModuleWaveLength."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmPowerModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Three columns: the label and power supplies 1 and 2. The inner loop bound of 2 must
		// match this count.
		for (int i=0; i<=2; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(180);
		String[]labels={
				"Power Supply No.",
				"Art.-No.",			
				"Ser.-No.",
				"Description",
				"Temperature [C]",
				"Operation status",
				"Power output [W]",
				"Load level [%]",
				"Fan status"
		};
		String[]keys={
				"port",
				"powerArtNo.",
				"powerSerNo.",
				"powerDesc.",
				"powerTemperature.",
				"powerStatus.",
				"powerSuppliedPower.",
				"powerLoad.",
				"powerFanStatus."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=2; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
						// Only "active" and "not active" are coloured; any other text keeps the
						// default background.
						if (ti.getText(j).equals("active")) ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						else if (ti.getText(j).equals("not active")) ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmLineIntTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Two columns: the label and a single interface at index 1. Every key is therefore read
		// with suffix 1, e.g. "lineIfArtNo.1".
		for (int i=0; i<=1; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(180);
		String[]labels={"Art.-No.",
				"Ser.-No.",
				"West link status",			
				"East link status",
				"West channel status",
				"East channel status",
				"West link receive power [dBm]",
				"East link receive power [dBm]"
				};
		String[]keys={
				"lineIfArtNo.",
				"lineIfSerNo.",
				"lineIfWestLinkStatus.",
				"lineIfEastLinkStatus.",
				"lineIfWestChannelStatus.",
				"lineIfEastChannelStatus.",
				"lineIfWestLinkRcvPower.",
				"lineIfEastLinkRcvPower."
		};
		// There is no "port" row here, so every row reads data and no key is skipped.
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=1; j++){
				if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
					ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
					// Text other than the listed values, including the placeholder, is left
					// uncoloured.
					if (ti.getText(j).equals("on") || ti.getText(j).equals("in use")) ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
					else if (ti.getText(j).equals("of") || ti.getText(j).equals("unknown") || ti.getText(j).equals("not in use"))
						ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
				}
				else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmPassiveModuleTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// Same single-index layout as the line interface table, so the keys are read as
		// "passiveArtNo.1" and "passiveSerNo.1".
		for (int i=0; i<=1; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(180);
		String[]labels={"Art.-No.",
				"Ser.-No."
				};
		String[]keys={
				"passiveArtNo.",
				"passiveSerNo."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=1; j++){
				if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
					ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
				}
				else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
	
	private void createCwdmChProtTable (DeviceObject device, CTabItem generalInfoTabItem){
		Table modulesTable = new Table(glanw.cTabFolderText, SWT.SINGLE | SWT.FULL_SELECTION);
		modulesTable.setLinesVisible(true);
		modulesTable.setHeaderVisible(true);
		modulesTable.setBackground(modulesTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		if (glanw.textInfoFont!=null) modulesTable.setFont(glanw.textInfoFont);
		// The label column plus ports 1 to 8.
		for (int i=0; i<=8; i++) (new TableColumn(modulesTable, SWT.CENTER)).setWidth(100);
		String[]labels={
				"Port No.",
				"Coupling",			
				"Mode",
				"Status"
		};
		// Parallel to labels, with the "port" entry giving the numbering row. The row count is
		// taken from labels, so keys must not be shorter.
		String[]keys={
				"port",
				"channelProtectionCoupling.",
				"channelProtectionStatus.",
				"channelProtectionActivationFlag."
		};
		for (int i=0; i<labels.length; i++){
			TableItem ti = new TableItem(modulesTable, SWT.NONE);
			ti.setText(0, labels[i]);
			for (int j=1; j<=8; j++){
				if (!keys[i].equals("port")){
					if (device.getDeviceHashMapDataSNMP().get(keys[i]+j)!=null){
						ti.setText(j,SelvevioMibDataResolver.compactCwdmDataResolver((String)device.getDeviceHashMapDataSNMP().get(keys[i]+j),keys[i]));
						// Set background with color depending on text of ti(j)
						if (ti.getText(j).equals("enabled") || ti.getText(j).equals("active")){
							ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
						}
						else if (ti.getText(j).equals("disabled") ||ti.getText(j).equals("not active")){
								ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
						}
					}
					else ti.setText(j, glanw.al.bundle.getString("info.txt68"));
				}
				else ti.setText(j, "- "+j+" -");
			}
		}
		modulesTable.getColumn(0).pack();
		generalInfoTabItem.setControl(modulesTable);
		glanw.cTabFolderText.setSelection(1);
	}
}
