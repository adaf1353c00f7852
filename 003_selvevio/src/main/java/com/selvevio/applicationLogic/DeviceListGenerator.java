/*
 * Builds a semicolon-separated inventory file from a map of polled devices.
 * generateCVSInventoryList fixes the column set from the production-mode check and the caller's
 * flags, walks the devices in sorted key order and sorts them into per-family lists. It then
 * passes one BufferedWriter to one writer method per family, in a fixed order: switches, modular
 * systems, converters, CWDM, muxes and the LMMP-based platform. Each writer walks a key array
 * whose positions line up with the header columns. A key is either looked up in a device data map,
 * or, when it starts with '^', turned into a value by a branch chosen by column position.
 */
package com.selvevio.applicationLogic;

import com.selvevio.device.converter.ConverterMibDataResolver;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpMsg;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps no state between calls apart from the header array, which every call to
 * generateCVSInventoryList builds again.
 */
public class DeviceListGenerator {

	/**
	 * Column titles for the current call, set at the start of generateCVSInventoryList. Their
	 * count, 17 or 18, is the length the info flag array must have once the production-mode step
	 * has run.
	 */
	private String[] headers = null;
	
	/**
	 * Returns false when the flag count does not match the header count, or when writing fails
	 * with an IOException, and true otherwise. The five family booleans decide both which devices
	 * are collected and which sections are written. info selects columns by position, so info[i]
	 * turns on headers[i]. addConfiguration and addPortStatus only affect the switch section.
	 */
	public boolean generateCVSInventoryList(String path, HashMap<String, DeviceObject> devices, boolean switches, 
			boolean modular, boolean converters, boolean cwdm, boolean muxes,				
			boolean[] info, boolean addConfiguration, boolean addPortStatus){
		// In production mode the Temperature column is appended and forced on, so a caller passing
		// 17 flags ends up with 18, matching the 18 headers. Outside production mode the 17 flags
		// must match the 17 headers directly.
		if (Nmpv2LicenseManager.getLicenseManager().isModeProduction())
		{
			this.headers = new String[] { "Group", "Article no.", "Serial no.", "Firmware version", "Device name", "System contact", "System location", "DHCP mode", "IP address", "Subnet mask", "Gateway", "MAC Address",
					"Inventory string", "Hardware version", "Last Poll", "Last response" , "Uptime", "Temperature" };
			// The flags are copied into an array one slot longer instead of changing info in
			// place, so the caller's array keeps its length and values. The new last slot, the
			// Temperature column, is set to true.
			boolean[] tempInfo = new boolean[info.length+1];
			System.arraycopy(info, 0, tempInfo, 0, info.length);
			tempInfo[tempInfo.length-1] = true;
			info = tempInfo;
			// headers must be equal with information array length !!!
			if (info.length != headers.length)
				return false;
		}
		else
		{
			this.headers = new String[] { "Group", "Article no.", "Serial no.", "Firmware version", "Device name", "System contact", "System location", "DHCP mode", "IP address", "Subnet mask", "Gateway", "MAC Address",
					"Inventory string", "Hardware version", "Last Poll", "Last response" , "Uptime" };
			// headers must be equal with information array length !!!
			if (info.length != headers.length)
				return false;
		}
		
		// info_header is the header row. add_separators holds one ';' per chosen column and is
		// appended to section title lines so they span the same number of cells. Example: with
		// Group, IP address and Uptime chosen, info_header is "Group;IP address;Uptime;" and
		// add_separators is ";;;".
		String info_header = "";
		String add_separators = "";
		
		for (int i = 0; i < headers.length; i++) {
			if (info[i]) {
				info_header += headers[i] + ";";
				add_separators += ";";
			}
		}
		
		try {
			// One list per output section. msp1000_list is filled under the modular flag, so that
			// flag controls both the modular section and the LMMP section.
			ArrayList<DeviceObject> switches_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> modular_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> converter_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> cwdm_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> mux_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> msp1000_list = new ArrayList<DeviceObject>();
			
			// The keys are sorted in natural order, so inside each section the devices appear in
			// key order rather than in HashMap iteration order. Arrays.sort on Object[] needs keys
			// that compare with each other.
			Object[] keySet = devices.keySet().toArray();
			Arrays.sort(keySet);
			
			for (int i = 0; i < keySet.length; i++) {
				DeviceObject device = devices.get(keySet[i]);
				
				// Null entries and devices of type -1 are dropped here, so no list ever holds
				// null. The else-if chain puts each device into at most one list: the first family
				// whose flag is set and whose type set contains it. A device that matches no
				// enabled family is not written.
				if (device != null && device.getDeviceType() != -1) {
					// The switch set mixes raw numbers and named constants. The same raw values
					// (100, 110, 112 to 117) choose the row format in writeSwitchesInventory, so a
					// type added here without a branch there falls through to the generic getter
					// row.
					if (switches
							&& 
							(
								device.getDeviceType() == 110 || device.getDeviceType() == 115
								|| device.getDeviceType() == 100
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX
								|| device.getDeviceType() == 112
								|| device.getDeviceType() == 113
								|| device.getDeviceType() == 114
								|| device.getDeviceType() == 116
								|| device.getDeviceType() == 117
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
							)
							) {
						switches_list.add(device);
					} else if (modular
							&& 
							(
								device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_14
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_28
								|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL
								|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT
								|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU
								|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU
							)
							) {
						modular_list.add(device);
					} else if (converters
							&& 
							(
								device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW 
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW 
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD
							)
							) {
						converter_list.add(device);
					} else if (cwdm
							&& 
							(
								device.getDeviceType() == DeviceTypeAndStatus.CWDM_8
							)
							) {
						cwdm_list.add(device);
					} else if (muxes
							&& 
							(
								device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4
								|| device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4
								|| device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8
							)
							) {
						mux_list.add(device);
					}
					else if (modular
							&& 
							(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
							) {
						// An LMMP device only reaches this test when no earlier family claimed it.
						// It goes to its own section, written after the muxes.
						msp1000_list.add(device);
					}

				}
			}
		
			// The file is opened only now, after classification, so a flag-count mismatch returns
			// before the file is touched. The sections are written in this fixed order whatever
			// the order of the flags.
			BufferedWriter out = new BufferedWriter(new FileWriter(path));
			
			// A list can be non-empty only when its flag was set, so an empty family writes
			// neither a title nor a header.
			if (switches && switches_list.size() > 0) {
				writeSwitchesInventory(out, info, switches_list, info_header, add_separators, addConfiguration, addPortStatus);
			}
			
			if (modular && modular_list.size() > 0) {
				writeModularInventory(out, info, modular_list, info_header, add_separators);
			}
			
			if (converters && converter_list.size() > 0) {
				writeConverterInventory(out, info, converter_list, info_header, add_separators);
			}
			if (cwdm && cwdm_list.size() > 0) {
				writeCwdmInventory(out, info, cwdm_list, info_header, add_separators);
			}
			if (muxes && mux_list.size() > 0) {
				writeMuxInventory(out, info, mux_list, info_header, add_separators);
			}
			if (modular && msp1000_list.size() > 0) {
				writeMSP1000Inventory(out, info, msp1000_list, info_header, add_separators);
			}
			// Closing flushes the buffered text. The file content is complete only after this
			// call.
			out.close();
		} catch (IOException e) {
			// Any IOException from opening, writing or closing is logged and reported as false.
			// Sections written before the failure may already be in the file.
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
		return true;
	}

	/**
	 * Writes the switch section: a title row, header rows and one row per device, with the row
	 * format chosen by device type and by which data maps exist. For type-100 devices with the M
	 * frame, addConfiguration appends VLAN, PoE, ring and port-table lines after the row. For the
	 * SNMP_SWITCH_MS653410MX type, addPortStatus appends an interface table.
	 */
	private void writeSwitchesInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> switches_list, 
			String info_header, String add_separators, boolean addConfiguration, boolean addPortStatus) throws IOException
	{

		// Each key array has 18 entries, one per header position, but only the first info.length
		// entries are read, so position 17 is used only in production mode. Keys without '^' are
		// looked up directly. Keys with '^' go to position branches, and the text after '^' is
		// used only where a branch strips it with substring(1).
		String[] switch_udp_keys = { "^GROUP", "^ARTNO", "SERNO", "SREV", "UDS", "CONTACT", "LOCATION", "^DHCP", "IP", "MASK", "GATE", "MAC","^IS" ,"^HWS", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "TEMP" };
		// Plain keys here are SNMP variable names or OIDs looked up in the device's SNMP map. A
		// missing key writes "unknown".
		String[] switch_desktop_keys = { "^GROUP", "^ARTNO", "ms453522mSerialNumber.0", "ms453522mFirmwareVersion.0",
				".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "^ms453522mDhcpSetting.0",
				"ms453522mIPAddress.0", "ms453522mNetMask.0", "ms453522mDefaultGateway.0", "ms453522mHostMacAddress.0",
				"^", "^", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^" };
		// Positions 1 and 2 carry '^' here because the expert branch writes the article number
		// from the device type and "unknown" for the serial number, instead of reading them from
		// the SNMP map.
		String[] switch_expert_keys = {"^GROUP", "^ARTNO", "^SERNO", "swFwVer.1", "swsysName.1", "swsysContact.1", "swsysLocation.1","^swIpCfgDHCPStatus.1", "swIpCfgAddress.1", "swIpCfgSubMask.1", "swIpCfgGateway.1", "swMacAddress.1", 
										"^", "^", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^" };
		// The XML, JSON, larch and generic arrays hold the same entries. Their plain keys are
		// never used as map keys; equals() compares them to pick a DeviceObject getter.
		String[] switch_xml_keys = {"^GROUP", "ARTNO","SERNO", "SREV", "UDS","CONTACT", "LOCATION","DHCP", "IP", "MASK", "GATE", "MAC","IS" ,"HWS", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "TEMP" };
		String[] switch_jsonAPi_keys = {"^GROUP", "ARTNO","SERNO", "SREV", "UDS","CONTACT", "LOCATION","DHCP", "IP", "MASK", "GATE", "MAC","IS" ,"HWS", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "TEMP" };
		String[] switch_larch_keys = {"^GROUP", "ARTNO","SERNO", "SREV", "UDS","CONTACT", "LOCATION","DHCP", "IP", "MASK", "GATE", "MAC","IS" ,"HWS", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "TEMP" };
		
		String[] switch_keys = {"^GROUP", "ARTNO","SERNO", "SREV", "UDS","CONTACT", "LOCATION","DHCP", "IP", "MASK", "GATE", "MAC","IS" ,"HWS", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "TEMP" };
		
		// Title row: the company name from branding data plus the family name, padded with
		// add_separators, followed by a blank line.
		String devices_type = Versionization.getBrandingData("company") + " Switches";
		out.write(devices_type + add_separators + "\n\n");
		
		
		// The label out has the same name as the writer variable. Java keeps labels apart from
		// variables, so continue out goes to this loop while out.write still uses the writer.
		out: for (int i = 0; i < switches_list.size(); i++) {
			// Without configuration the header is written once, before the first device. With
			// configuration each device is followed by its own blocks, so the header is repeated
			// before every device row. The lone ';' is an empty statement that gives the inner if
			// its own else, so the last else belongs to the outer if.
			if(addConfiguration == false)
				if (i == 0)
					out.write(info_header + "\n");
				else
					;
			else
				out.write(info_header + "\n");
					
			// tmp cannot be null here because classification skipped null entries, which is why
			// the final else can call tmp directly.
			DeviceObject tmp = switches_list.get(i);
			
			// Type 100 is read from the UDP frame "M". A type-100 device whose M frame is missing
			// falls through to the generic getter row at the end.
			if (tmp != null && tmp.getDeviceType() == 100 
					&& tmp.checkDeviceUdpDataFrame("M"))
			{
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						// Example: with info[8] set, switch_udp_keys[8] is "IP", so the cell is
						// getUdpData("M", "IP") followed by ';'. Plain values in this branch are
						// not passed through removeForbiddenChars.
						if (!switch_udp_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getUdpData("M", switch_udp_keys[x])) + ";";
						} else {
							// Position 1 reads ARTNO from the M frame after the '^' is dropped.
							// Position 7 writes ON only for the exact value "1" and OFF for
							// anything else. Positions 12 and 13 read the L frame and leave the
							// cell empty when it is absent.
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 1)
								device_info = device_info + removeForbiddenChars(tmp.getUdpData("M", switch_udp_keys[x].substring(1))) + ";";
							else if(x == 7)
								device_info = device_info + (tmp.getUdpData("M", switch_udp_keys[x].substring(1)).equals("1")?"ON":"OFF") + ";";
							else if (x == 12)
								device_info = device_info + (tmp.checkDeviceUdpDataFrame("L")?removeForbiddenChars(tmp.getUdpData("L", "IS")):"") + ";";
							else if (x == 13)
								device_info = device_info + (tmp.checkDeviceUdpDataFrame("L")?tmp.getUdpData("L", "HWS"):"") + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");

				// The configuration lines go between this device's row and the next header row.
				if(addConfiguration)
				{
					try
					{
						// The cell shows true or false, the result of comparing VEE with "1".
						out.write("\nVLAN Filtering Enabled" + ";" + tmp.getUdpData("V", "VEE").equals("1") + ";" + "\n");
						// Stays empty unless VEEXF is "2". Then NR values "0", "1" and "2" give
						// the three texts, and any other NR leaves it empty.
						String forceDefVidString = "";
						if (tmp.getUdpData("V", "VEEXF").equals("2")){
							
							if (tmp.getUdpData("V", "NR").equals("0"))
								forceDefVidString = "no port";
							if (tmp.getUdpData("V", "NR").equals("1"))
								forceDefVidString = "all ports";
							if (tmp.getUdpData("V", "NR").equals("2"))
								forceDefVidString = "port select";
						}
						out.write("Force Default VID" + ";" + forceDefVidString + ";" + "\n");
						
						// These three VLAN IDs are read from the optional L frame. Without it the
						// value cell is empty, but the label row is still written.
						out.write("Voice VLAN VID" + ";" + (tmp.checkDeviceUdpDataFrame("L")?tmp.getUdpData("L", "VVID"):"") + ";" + "\n");
						out.write("RSTP VLAN VID" + ";" + (tmp.checkDeviceUdpDataFrame("L")?tmp.getUdpData("L", "RSTPVID"):"") + ";" + "\n");
						out.write("VLAN ID for unauthorized ports" + ";" + (tmp.checkDeviceUdpDataFrame("L")?tmp.getUdpData("L", "UVID"):"") + ";" + "\n");
						
						out.write("PoE Max total input power" + ";" + tmp.getUdpData("M", "POLMTP") + ";" + "\n");
						// Writes true or false for MIBI_3 only when the L frame exists and its
						// SF2_13 is "1". Otherwise the cell is empty.
						out.write("PoE Ext. Voltage range" + ";" + (tmp.checkDeviceUdpDataFrame("L") && tmp.getUdpData("L", "SF2_13").equals("1")?(tmp.getUdpData("L", "MIBI_3").equals("1")):"") + ";" + "\n");
						
						// RING
						if(Switch.enableRingSettings(tmp, tmp.getUdpData("M", "ARTNO"), tmp.getUdpData("M", "SREV")))
						{
							// getRingNumber sets how many rings get rows. Each ring gets up to six
							// rows labelled with its number.
							int ringNo = Switch.getRingNumber(tmp, tmp.getUdpData("M", "ARTNO"));
							String[] labelsRing = {"Ring mode", "Ring number", "Ring cfg.", "Ring status", "Ring port A", "Ring port B"};
							for(int x = 1; x <= ringNo; x++)
							{
								// The keys carry the ring number. For ring 2 they are RIM2, RIN2,
								// RIC2, RS2, RING2PORT1 and RING2PORT2.
								String[] keysRing = {"RIM" + x, "RIN" + x, "RIC" + x, "RS" + x, "RING" + x + "PORT1", "RING" + x + "PORT2"};
								for(int j = 0; j < labelsRing.length; j++)
								{
									// The port A and port B rows (j 4 and 5) are skipped when the
									// L frame is missing or its SF2_7 is "0". The first four rows
									// are always written.
									if( (j == 4 || j == 5) && (!tmp.checkDeviceUdpDataFrame("L") || (tmp.checkDeviceUdpDataFrame("L") && tmp.getUdpData("L", "SF2_7").equals("0")))){
										continue;
									}
									
									String value = "";
									// Mode, configuration and status go through the Switch
									// resolvers only when the key names ring 1 or 2. For a third
									// ring and later, and for the number and port keys, the raw
									// M-frame value is written.
									if(keysRing[j].equals("RIM1") || keysRing[j].equals("RIM2"))
										value = Switch.ringModeResolver(tmp.getUdpData("M", keysRing[j]));
									else if(keysRing[j].equals("RIC1") || keysRing[j].equals("RIC2"))
										value = Switch.ringCfgResolver(tmp.getUdpData("M", keysRing[j]));
									else if(keysRing[j].equals("RS1") || keysRing[j].equals("RS2"))
										value = Switch.ringStatResolver(tmp.getUdpData("M", keysRing[j]));
									else
										value = tmp.getUdpData("M", keysRing[j]);
									
									// Each row reads "[n] label;value;", for example "[1] Ring
									// mode;" followed by the resolved mode and ';'.
									out.write("[" + x + "] " + labelsRing[j] + ";" + value + ";" + "\n");
								}
							}
						}

						// Port Configuration
						out.write("\nDevice Port Configuration" + add_separators + "\n");
						// This heading has 15 names, matching the 15 cells of every portInfo row.
						out.write("Port No" + ";" + "Alias" + ";" + "Enabled" + ";" + "Auto-Negotiation" + ";" + "Speed" + ";" + "Duplex" + ";" + "MDI/MDIX" + ";" + "PoE Mode" + ";" + "MAX PSE Power" + ";" + "MAX PD Class" + ";" + "VLAN Mode" + ";" + "Port VID" + ";" + "Force VID" + ";" + "VLAN Priority" + ";" + "VLAN Membership" + "\n");
						
						String articleNumber = tmp.getUdpData("M", "ARTNO");
						// The port count and the PoE port count come from the article number
						// alone, not from data the device reports.
						int portCount = Switch.getPortCount(articleNumber);
						int portPoeCount = Switch.getPoePortCount(articleNumber);
						// The number of VLAN entries scanned per port defaults to 16. When both
						// the L and W frames are present it comes from L/VLF, and a value that
						// does not parse keeps 16.
						int vlanNo = 16;
						if(tmp.checkDeviceUdpDataFrame("L") && tmp.checkDeviceUdpDataFrame("W")){
							try
							{
								vlanNo = Integer.parseInt(tmp.getUdpData("L", "VLF"));
							}
							catch(Exception e)
							{
								// Do nothing.
							}
						}
						
						// One row per port at index port-1, plus a last row at index portCount for
						// the management interface, each with 15 cells. Cells left null are
						// printed later as a bare ';', which keeps every row the same width.
						String[][] portInfo = new String[portCount + 1][15];
						
						for(int x = 1; x <= portCount; x++)
						{
							// Cell 0 joins the port number and the connector text: port 3 with
							// connector text C gives "3 [C];".
							portInfo[x - 1][0] = x + " [" + Switch.getPortConnector(articleNumber, x) + "]" +  ";";
							portInfo[x - 1][1] = removeForbiddenChars(Switch.getPortAlias_Settings(tmp, x)) +  ";";
							portInfo[x - 1][2] = Switch.getPortStatus_Settings(tmp, articleNumber, x) +  ";";
							portInfo[x - 1][3] = Switch.getPortAutoNegotiation_Settings(tmp, articleNumber, x) + ";";
							portInfo[x - 1][4] = Switch.getPortSpeed_Settings(tmp, articleNumber, x) +  ";";
							portInfo[x - 1][5] = Switch.getPortDuplex_Settings(tmp, articleNumber, x) +  ";";
							// The MDI cell is filled only for connectors whose text contains "TP".
							// It shows "auto" when auto MDI is set, and the fixed MDI/MDIX setting
							// otherwise.
							portInfo[x - 1][6] = (Switch.getPortConnector(articleNumber, x).indexOf("TP") != -1?(Switch.getPortAutoMdi_Settings(tmp, articleNumber, x)?"auto":Switch.getPortMdiMdix_Settings(tmp, articleNumber, x)):"") +  ";";
							
							String mode = "";
							// Member bit numbers below 8 use the TI/TR keys, and 8 and above use
							// ETI/ETR with 8 subtracted, so bit 10 reads ETI2 and ETR2. TI 0 with
							// TR 1 is Access, 1 with 1 is Hybrid and 1 with 0 is Trunk. Any other
							// pair leaves the mode cell empty.
							if(Switch.getPortVlanMemberBitNo(articleNumber, x) < 8)
							{
								if(tmp.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("0") && tmp.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1"))
									mode = "Access";
								else if(tmp.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1") && tmp.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1"))
									mode = "Hybrid";
								else if(tmp.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1") && tmp.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("0"))
									mode = "Trunk";
							}
							else
							{
								if(tmp.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("0") && tmp.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1"))
									mode = "Access";
								else if(tmp.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1") && tmp.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1"))
									mode = "Hybrid";
								else if(tmp.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1") && tmp.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("0"))
									mode = "Trunk";
							}
							portInfo[x - 1][10] = mode +  ";";
							// DVID and VPRIO keys count from 1, so the member bit is shifted by
							// one, while FVID counts ports from 0 and uses x-1. Example: port 1
							// with member bit 0 reads DVID1, FVID0 and VPRIO1.
							portInfo[x - 1][11] = tmp.getUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, x) + 1)) + ";";
							portInfo[x - 1][12] = tmp.getUdpData("V", "FVID" + (x - 1)).equals("1") + ";";
							portInfo[x - 1][13] = tmp.getUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, x) + 1)) + ";";
							
							// Lists each VLAN entry from 1 to vlanNo whose bit for this port is
							// "1", as "[vid/alias]" pairs written one after another with no
							// separator.
							String vlanMembership = "";
							for(int y = 1; y <= vlanNo; y++)
							{
								// Without the W frame, membership and VIDs come from the V frame
								// with entry numbers counted from 1, for example PMV3_2 for entry
								// 3 and bit 2. The alias is read only when VEEXF is "1" or "2",
								// otherwise the pair is written as "[vid/]".
								if(!tmp.checkDeviceUdpDataFrame("W"))
								{
									if(Switch.getPortVlanMemberBitNo(articleNumber, x) < 8)
									{
										if(tmp.getUdpData("V", "PMV" + y + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, x))).equals("1"))
										{
											String vlanNoTxt = tmp.getUdpData("V", "VID" + y);
											String vlanAlias = "";
											if(tmp.getUdpData("V", "VEEXF").equals("1") || tmp.getUdpData("V", "VEEXF").equals("2"))
												vlanAlias = tmp.getUdpData("V", "AVID" + y);
											vlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]"; 
										}
									}
									else
									{
										if(tmp.getUdpData("V", "EPMV" + y + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1"))
										{
											String vlanNoTxt = tmp.getUdpData("V", "VID" + y);
											String vlanAlias = "";
											if(tmp.getUdpData("V", "VEEXF").equals("1") || tmp.getUdpData("V", "VEEXF").equals("2"))
												vlanAlias = tmp.getUdpData("V", "AVID" + y);
											vlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]"; 
										}
									}
								}
								else
								{
									// With the W frame, entries count from 0: entry y uses
									// PMV_<bit>ENTRY<y-1>, VID_ENTRY<y-1> and ALIAS_ENTRY<y-1>.
									// The bit number is used as it is here, with no split at 8.
									if(tmp.getUdpData("W", "PMV_" + Switch.getPortVlanMemberBitNo(articleNumber, x) + "ENTRY" + (y-1)).equals("1"))
									{
										String vlanNoTxt = tmp.getUdpData("W", "VID_ENTRY" + (y-1));
										String vlanAlias = "";
										if(tmp.getUdpData("V", "VEEXF").equals("1") || tmp.getUdpData("V", "VEEXF").equals("2"))
											vlanAlias = tmp.getUdpData("W", "ALIAS_ENTRY" + (y-1));
										vlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]"; 
									}
								}
							}
							portInfo[x - 1][14] = vlanMembership + ";";
						}

						// Info about Management Interface
						portInfo[portCount][0] = "Manager" + ";";
						// The management row uses the member bit the article assigns to port 0 and
						// fills only cells 0, 11, 13 and 14. Its other cells print as empty cells.
						portInfo[portCount][11] = tmp.getUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1)) + ";";
						portInfo[portCount][13] = tmp.getUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1)) + ";";
						// Uses the same two membership lookups as the per-port list above, applied
						// to port 0's member bit.
						String managerVlanMembership = "";
						for(int y = 1; y <= vlanNo; y++)
						{
							if(!tmp.checkDeviceUdpDataFrame("W"))
							{
								if(Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8)
								{
									if(tmp.getUdpData("V", "PMV" + y + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, 0))).equals("1"))
									{
										String vlanNoTxt = tmp.getUdpData("V", "VID" + y);
										String vlanAlias = "";
										if(tmp.getUdpData("V", "VEEXF").equals("1") || tmp.getUdpData("V", "VEEXF").equals("2"))
											vlanAlias = tmp.getUdpData("V", "AVID" + y);
										managerVlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]"; 
									}
								}
								else
								{
									if(tmp.getUdpData("V", "EPMV" + y + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) - 8)).equals("1"))
									{
										String vlanNoTxt = tmp.getUdpData("V", "VID" + y);
										String vlanAlias = "";
										if(tmp.getUdpData("V", "VEEXF").equals("1") || tmp.getUdpData("V", "VEEXF").equals("2"))
											vlanAlias = tmp.getUdpData("V", "AVID" + y);
										managerVlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]"; 
									}
								}
							}
							else
							{
								if(tmp.getUdpData("W", "PMV_" + Switch.getPortVlanMemberBitNo(articleNumber, 0) + "ENTRY" + (y-1)).equals("1"))
								{
									String vlanNoTxt = tmp.getUdpData("W", "VID_ENTRY" + (y-1));
									String vlanAlias = "";
									if(tmp.getUdpData("V", "VEEXF").equals("1") || tmp.getUdpData("V", "VEEXF").equals("2"))
										vlanAlias = tmp.getUdpData("W", "ALIAS_ENTRY" + (y-1));
									managerVlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]"; 
								}
							}
						}
						portInfo[portCount][14] = managerVlanMembership + ";";
						
						// PoE info
						for(int x = 1; x <= portPoeCount; x++)
						{
							// PoE index x is mapped to a physical port number, and that port's row
							// (number minus 1) gets cells 7 to 9. Ports without PoE keep those
							// cells empty.
							int poePortNumber = Switch.getPoePortNumber(articleNumber, x);
							String poeModeNo = tmp.getUdpData("M", "POLPM" + poePortNumber );
							// Mode "0", "1" and "2" map to text. Any other value leaves cell 7
							// null, so it prints as an empty cell.
							if(poeModeNo.equals("0"))
								portInfo[poePortNumber - 1][7] = "disabled" + ";";
							else if(poeModeNo.equals("1"))
								portInfo[poePortNumber - 1][7] = "802.3af" + ";";
							else if(poeModeNo.equals("2"))
								portInfo[poePortNumber - 1][7] = "forced" + ";";
							
							portInfo[poePortNumber - 1][8] = Switch.getPortPoePsePower_Settings(tmp, articleNumber, poePortNumber) + ";";
							
							// Classes "0" to "4" map to a text with their power limit. Any other
							// value leaves cell 9 empty.
							String poeClassNo = tmp.getUdpData("M", "POLPCM" + poePortNumber );
							if(poeClassNo.equals("0"))
								portInfo[poePortNumber - 1][9] = "0 (max. 15.4 W)" + ";";
							else if(poeClassNo.equals("1"))
								portInfo[poePortNumber - 1][9] = "1 (max. 4.0 W)" + ";";
							else if(poeClassNo.equals("2"))
								portInfo[poePortNumber - 1][9] = "2 (max. 7.0 W)" + ";";
							else if(poeClassNo.equals("3"))
								portInfo[poePortNumber - 1][9] = "3 (max. 15.4 W)" + ";";
							else if(poeClassNo.equals("4"))
								portInfo[poePortNumber - 1][9] = "4 (reserved)" + ";";	
						}
						
						// Every filled cell already ends with ';', so a row is plain
						// concatenation. The whole table is built in memory and written in one
						// call, so a failure while building it writes none of it.
						String port_info = "";
						for(int x = 0; x < portInfo.length; x++)
						{
							for(int y = 0; y < portInfo[x].length; y++)
							{
								port_info = port_info + (portInfo[x][y] != null?portInfo[x][y]:";");
							}
							port_info = port_info + "\n";
						}
						out.write(port_info + "\n");
						
					}
					catch(Exception e)
					{
						// Any exception in the configuration block writes its message as one row
						// and moves on to the next device. Lines already written for this device,
						// such as the VLAN and ring rows, stay in the file.
						out.write(e.getMessage() + ";" + "\n");
						continue out;
					}
				}			
			} else if (tmp != null && tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M && tmp.getDeviceHashMapDataSNMP() != null)
			{
				// Desktop switch values come from the SNMP map by key, with "unknown" for missing
				// keys. The article number is fixed text, DHCP is ON only for "1", and positions
				// 12 and 13 are empty. Position 17 is '^' with no branch, so in production mode
				// these rows get no Temperature cell.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_desktop_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(switch_desktop_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(switch_desktop_keys[x])):"unknown") + ";";
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 1)
								device_info = device_info + "MS453522M" + ";";
							else if(x == 7)
								device_info = device_info + (tmp.getDeviceHashMapDataSNMP().containsKey(switch_desktop_keys[x].substring(1))?(tmp.getDeviceHashMapDataSNMP().get(switch_desktop_keys[x].substring(1)).equals("1")?"ON":"OFF"):"unknown") + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
						
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
					|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
					|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
					|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) && tmp.getDeviceHashMapDataSNMP() != null)
			{
				// The four expert types read the SNMP map like the desktop branch. The article
				// number comes from the device type and the serial number is always "unknown".
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_expert_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(switch_expert_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(switch_expert_keys[x])):"unknown") + ";";
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 1)
							{
								String art_no="unknown";
								// The article number is picked from the raw device type. Any type
								// other than the four listed writes "unknown".
								switch (tmp.getDeviceType())
								{
									case 70:
										art_no="MS651310M";
										break;
									case 71:
										art_no = "MS651220PM-48";
										break;
									case 72:
										art_no = "MS651230M";
										break;
									case 73:
										art_no = "MS655166PM-48";
										break;
								}
								device_info = device_info + art_no + ";";
							}
							else if(x == 2)
								device_info = device_info + "unknown;";
							else if(x == 7)
								device_info = device_info + (tmp.getDeviceHashMapDataSNMP().containsKey(switch_expert_keys[x].substring(1))?(tmp.getDeviceHashMapDataSNMP().get(switch_expert_keys[x].substring(1)).equals("1")?"ON":"OFF"):"unknown") + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
						
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX) && tmp.getDeviceHashMapDataSNMP() != null)
			{
				// For this type the plain keys only choose a getter by name, so the values come
				// from DeviceObject rather than the SNMP map, even though the branch needs that
				// map to be non-null. TEMP is read from the system_status XML data and falls back
				// to "unknown" when the lookup returns null.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_larch_keys[x].startsWith("^")) {
							if(switch_larch_keys[x].equals("ARTNO"))
								device_info = device_info+ tmp.getDeviceArticleNo() + ";";
							else if(switch_larch_keys[x].equals("SERNO"))
								device_info = device_info+ tmp.getDeviceSerialNo() + ";";
							else if(switch_larch_keys[x].equals("SREV"))
								device_info = device_info+ tmp.getDeviceFirmwareVersion() + ";";
							else if(switch_larch_keys[x].equals("UDS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceName()) + ";";
							else if(switch_larch_keys[x].equals("CONTACT"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceContact()) + ";";
							else if(switch_larch_keys[x].equals("LOCATION"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							else if(switch_larch_keys[x].equals("DHCP"))
								device_info = device_info+ tmp.getDeviceDhcpMode() + ";";
							else if(switch_larch_keys[x].equals("IP"))
								device_info = device_info+ tmp.getDeviceAddress() + ";";
							else if(switch_larch_keys[x].equals("MASK"))
								device_info = device_info+ tmp.getDeviceSubnetMask() + ";";
							else if(switch_larch_keys[x].equals("GATE"))
								device_info = device_info+ tmp.getDeviceGatewayAddress() + ";";
							else if(switch_larch_keys[x].equals("MAC"))
								device_info = device_info+ tmp.getDeviceMac() + ";";
							else if(switch_larch_keys[x].equals("IS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							else if(switch_larch_keys[x].equals("HWS"))
								device_info = device_info+ tmp.getDeviceHardwareVersion() + ";";
							else if(switch_larch_keys[x].equals("TEMP"))
							{
								String value = XmlHandler.getXmlHandlerInstance().getValue_stax(tmp, "system_status", XmlHandler.xpath_status_system_temperature);
								device_info = device_info + (value!=null?value:"unknown") + ";";
							}
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
				
				// The port status table is built only from the SNMP map: one row for each
				// interface index whose type entry equals "6", ordered by index.
				if(addPortStatus)
				{
					try
					{
						// Port Status

						out.write("\nPort Status" + add_separators + "\n");
						out.write("Index" + ";" + "Description" + ";" + "Speed" + ";" + "Admin status" + ";" + "Oper status" + ";" + "Last change" + ";" + "LLDP Neighbour MAC" + "\n");
						// Rows are keyed by an Integer interface index so they can be sorted
						// numerically. With String keys, "10" would sort before "2".
						HashMap<Integer, String[]> portInfo = new HashMap<Integer, String[]>();
						
						if(tmp.getDeviceHashMapDataSNMP() != null)
						{
							Iterator<String> keysIterator = tmp.getDeviceHashMapDataSNMP().keySet().iterator();
							while(keysIterator.hasNext()) {
								String oid = keysIterator.next();
								// Each key with this prefix stands for one interface. The rest of
								// the key is its index, which is used to build the other keys of
								// the same row.
								if(oid.startsWith(".1.3.6.1.2.1.2.2.1.1."))
								{
									try{
										String ifIndex = oid.replaceAll(".1.3.6.1.2.1.2.2.1.1.", "");
										// An index that is not a number throws here and is logged
										// by the inner catch, which drops only that interface.
										int ifIndexInt = Integer.parseInt(ifIndex);
										
										// An interface whose type entry is missing or is not "6"
										// gets no row.
										if(tmp.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.3." + ifIndex) 
												&& tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.3." + ifIndex).equals("6"))
										{
											String[] data = new String[6];
											
											data[0] = ifIndex + ";";
											// These four values go through SelvevioMibDataResolver
											// together with their full key, which decides how each
											// raw value is rendered.
											data[1] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.2." + ifIndex), ".1.3.6.1.2.1.2.2.1.2." + ifIndex) + ";";
											data[2] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.7." + ifIndex), ".1.3.6.1.2.1.2.2.1.7." + ifIndex) + ";";
											data[3] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8." + ifIndex), ".1.3.6.1.2.1.2.2.1.8." + ifIndex) + ";";
											data[4] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.9." + ifIndex), ".1.3.6.1.2.1.2.2.1.9." + ifIndex) + ";";
											
											// For each interface the whole map is scanned again
											// for neighbour keys. The rest of each such key is
											// split on dots, and only a three-part rest is used,
											// with its middle part as the local port number.
											// Example: rest "0.5.1" gives local port "5", which
											// matches ifIndex "5". The first match sets data[5]
											// from the key with the same rest under the sibling
											// prefix and ends the scan. With no match data[5]
											// stays null and prints as an empty cell.
											Iterator<String> keysIteratorLldp = tmp.getDeviceHashMapDataSNMP().keySet().iterator();
											while(keysIteratorLldp.hasNext()) {
												String oidLldp = keysIteratorLldp.next();
												if(oidLldp.startsWith(".1.0.8802.1.1.2.1.4.1.1.4."))
												{
													try
													{
														String index = oidLldp.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
														String localPortNum = "";
														if(index.split("\\.").length == 3)
														{
															localPortNum = index.split("\\.")[1];
														}
														if(localPortNum.equals(ifIndex))
														{
															data[5] = tmp.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.5." + index);
															break;
														}
													}
													catch (Exception e)
													{
														NmpLogManager.getLogManager().debugLog(e);
													}
												}
											}
											// Each index comes from one key, so each interface is
											// put into the map once.
											portInfo.put(ifIndexInt, data);
										}
										
									}catch(Exception e)
									{
										NmpLogManager.getLogManager().debugLog(e);
									}
								}
							}
						}
						
						String port_info = "";
						Object[] indexes = portInfo.keySet().toArray();
						
						// Integer keys sort numerically, so rows come out in interface order
						// whatever the HashMap order.
						Arrays.sort(indexes);
						
						for(Object index : indexes)
						{
							String[] data = portInfo.get(index);
							for(int y = 0; y < data.length; y++)
							{
								port_info = port_info + (data[y] != null?data[y]:";");
							}
							port_info = port_info + "\n";
						}
						out.write(port_info + "\n");
					}
					catch(Exception e)
					{
						// On failure the message is written as one row and the loop moves to the
						// next device. No table rows have been written yet, because they are
						// joined before the single write.
						out.write(e.getMessage() + ";" + "\n");
						continue out;
					}
				}
				
			} else if (tmp != null && (tmp.getDeviceType() == 110
					|| tmp.getDeviceType() == 115
					) 
					&& tmp.getDeviceUdpDataMap() != null && tmp.getDeviceXmlDataMap() != null)
			{
				// Types 110 and 115 need both their UDP and their XML map. If either is null, the
				// device falls through to the generic row. Values come from getters, and TEMP from
				// the system_status XML data, with "unknown" when that lookup returns null.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_xml_keys[x].startsWith("^")) {
							if(switch_xml_keys[x].equals("ARTNO"))
								device_info = device_info+ tmp.getDeviceArticleNo() + ";";
							else if(switch_xml_keys[x].equals("SERNO"))
								device_info = device_info+ tmp.getDeviceSerialNo() + ";";
							else if(switch_xml_keys[x].equals("SREV"))
								device_info = device_info+ tmp.getDeviceFirmwareVersion() + ";";
							else if(switch_xml_keys[x].equals("UDS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceName()) + ";";
							else if(switch_xml_keys[x].equals("CONTACT"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceContact()) + ";";
							else if(switch_xml_keys[x].equals("LOCATION"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							else if(switch_xml_keys[x].equals("DHCP"))
								device_info = device_info+ tmp.getDeviceDhcpMode() + ";";
							else if(switch_xml_keys[x].equals("IP"))
								device_info = device_info+ tmp.getDeviceAddress() + ";";
							else if(switch_xml_keys[x].equals("MASK"))
								device_info = device_info+ tmp.getDeviceSubnetMask() + ";";
							else if(switch_xml_keys[x].equals("GATE"))
								device_info = device_info+ tmp.getDeviceGatewayAddress() + ";";
							else if(switch_xml_keys[x].equals("MAC"))
								device_info = device_info+ tmp.getDeviceMac() + ";";
							else if(switch_xml_keys[x].equals("IS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							else if(switch_xml_keys[x].equals("HWS"))
								device_info = device_info+ tmp.getDeviceHardwareVersion() + ";";
							else if(switch_xml_keys[x].equals("TEMP"))
							{
								String value = XmlHandler.getXmlHandlerInstance().getValue_stax(tmp, "system_status", XmlHandler.xpath_status_system_temperature);
								device_info = device_info + (value!=null?value:"unknown") + ";";
							}
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
						
			} else if (tmp != null && tmp.getDeviceType() == 112 && tmp.getDeviceJsonDataMap() != null)
			{
				// Type 112 needs the JSON map and reads TEMP through getDeviceTemperature. The
				// branch below repeats the same code for types 113, 114, 116 and 117.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_jsonAPi_keys[x].startsWith("^")) {
							if(switch_jsonAPi_keys[x].equals("ARTNO"))
								device_info = device_info+ tmp.getDeviceArticleNo() + ";";
							else if(switch_jsonAPi_keys[x].equals("SERNO"))
								device_info = device_info+ tmp.getDeviceSerialNo() + ";";
							else if(switch_jsonAPi_keys[x].equals("SREV"))
								device_info = device_info+ tmp.getDeviceFirmwareVersion() + ";";
							else if(switch_jsonAPi_keys[x].equals("UDS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceName()) + ";";
							else if(switch_jsonAPi_keys[x].equals("CONTACT"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceContact()) + ";";
							else if(switch_jsonAPi_keys[x].equals("LOCATION"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							else if(switch_jsonAPi_keys[x].equals("DHCP"))
								device_info = device_info+ tmp.getDeviceDhcpMode() + ";";
							else if(switch_jsonAPi_keys[x].equals("IP"))
								device_info = device_info+ tmp.getDeviceAddress() + ";";
							else if(switch_jsonAPi_keys[x].equals("MASK"))
								device_info = device_info+ tmp.getDeviceSubnetMask() + ";";
							else if(switch_jsonAPi_keys[x].equals("GATE"))
								device_info = device_info+ tmp.getDeviceGatewayAddress() + ";";
							else if(switch_jsonAPi_keys[x].equals("MAC"))
								device_info = device_info+ tmp.getDeviceMac() + ";";
							else if(switch_jsonAPi_keys[x].equals("IS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							else if(switch_jsonAPi_keys[x].equals("HWS"))
								device_info = device_info+ tmp.getDeviceHardwareVersion() + ";";
							else if(switch_jsonAPi_keys[x].equals("TEMP"))
							{
								device_info = device_info + tmp.getDeviceTemperature() + ";";
							}
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
						
			} else if (tmp != null && (tmp.getDeviceType() == 113 
					|| tmp.getDeviceType() == 114
					|| tmp.getDeviceType() == 116
					|| tmp.getDeviceType() == 117
					) && tmp.getDeviceJsonDataMap() != null)
			{
				// Same row building as the type-112 branch, for the other four types that need the
				// JSON map.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_jsonAPi_keys[x].startsWith("^")) {
							if(switch_jsonAPi_keys[x].equals("ARTNO"))
								device_info = device_info+ tmp.getDeviceArticleNo() + ";";
							else if(switch_jsonAPi_keys[x].equals("SERNO"))
								device_info = device_info+ tmp.getDeviceSerialNo() + ";";
							else if(switch_jsonAPi_keys[x].equals("SREV"))
								device_info = device_info+ tmp.getDeviceFirmwareVersion() + ";";
							else if(switch_jsonAPi_keys[x].equals("UDS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceName()) + ";";
							else if(switch_jsonAPi_keys[x].equals("CONTACT"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceContact()) + ";";
							else if(switch_jsonAPi_keys[x].equals("LOCATION"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							else if(switch_jsonAPi_keys[x].equals("DHCP"))
								device_info = device_info+ tmp.getDeviceDhcpMode() + ";";
							else if(switch_jsonAPi_keys[x].equals("IP"))
								device_info = device_info+ tmp.getDeviceAddress() + ";";
							else if(switch_jsonAPi_keys[x].equals("MASK"))
								device_info = device_info+ tmp.getDeviceSubnetMask() + ";";
							else if(switch_jsonAPi_keys[x].equals("GATE"))
								device_info = device_info+ tmp.getDeviceGatewayAddress() + ";";
							else if(switch_jsonAPi_keys[x].equals("MAC"))
								device_info = device_info+ tmp.getDeviceMac() + ";";
							else if(switch_jsonAPi_keys[x].equals("IS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							else if(switch_jsonAPi_keys[x].equals("HWS"))
								device_info = device_info+ tmp.getDeviceHardwareVersion() + ";";
							else if(switch_jsonAPi_keys[x].equals("TEMP"))
							{
								device_info = device_info + tmp.getDeviceTemperature() + ";";
							}
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
						
			} else {
				// Catch-all for any switch that matched no branch above, including devices whose
				// required data map was missing. All values come from DeviceObject getters.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_keys[x].startsWith("^")) {
							if(switch_keys[x].equals("ARTNO"))
								device_info = device_info+ tmp.getDeviceArticleNo() + ";";
							else if(switch_keys[x].equals("SERNO"))
								device_info = device_info+ tmp.getDeviceSerialNo() + ";";
							else if(switch_keys[x].equals("SREV"))
								device_info = device_info+ tmp.getDeviceFirmwareVersion() + ";";
							else if(switch_keys[x].equals("UDS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceName()) + ";";
							else if(switch_keys[x].equals("CONTACT"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceContact()) + ";";
							else if(switch_keys[x].equals("LOCATION"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							else if(switch_keys[x].equals("DHCP"))
								device_info = device_info+ tmp.getDeviceDhcpMode() + ";";
							else if(switch_keys[x].equals("IP"))
								device_info = device_info+ tmp.getDeviceAddress() + ";";
							else if(switch_keys[x].equals("MASK"))
								device_info = device_info+ tmp.getDeviceSubnetMask() + ";";
							else if(switch_keys[x].equals("GATE"))
								device_info = device_info+ tmp.getDeviceGatewayAddress() + ";";
							else if(switch_keys[x].equals("MAC"))
								device_info = device_info+ tmp.getDeviceMac() + ";";
							else if(switch_keys[x].equals("IS"))
								device_info = device_info+ removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							else if(switch_keys[x].equals("HWS"))
								device_info = device_info+ tmp.getDeviceHardwareVersion() + ";";
							else if(switch_keys[x].equals("TEMP"))
							{
								device_info = device_info + tmp.getDeviceTemperature() + ";";
							}
						} else {
							if (x == 0)
								device_info = device_info + tmp.getDeviceGroupChain(false) + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
			}		
		}

		// Two blank lines end the section. The other writers end the same way, so sections are
		// kept apart.
		out.write("\n\n");
	}
	
	/**
	 * Writes a title, then for each access-platform or 10G device its own header row, agent row
	 * and module lines. Devices of other types, or without an SNMP map, produce no output.
	 */
	private void writeModularInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> modular_list, 
			String info_header, String add_separators) throws IOException
	{
		// Access-platform keys are read from the SNMP map, and position 8 is '^' and filled by
		// getDeviceAddress. The 10G array below builds its vendor keys from
		// Modular10GSystemAdditionlActions.entOid and marks the article, serial, firmware and
		// gateway positions with '^'.
		String[] modular_ms_keys = { "^GROUP", "agentArtNo.0", "agentSerNo.0", "agentVersion.0", "agentDescription.0",
				".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "^DHCP", "^IP", "MASK", "GATE", ".1.3.6.1.2.1.2.2.1.6.2",
				"^", "^", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^" };

		// 10G Platform oids
		String[] modular_10g_keys = { "^GROUP", "^agentArtNo.0", "^agentSerNo.0", "^agentVersion.0",
		".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.5.0",
		".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "^.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.3.0",
		".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.2.0",
		".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0",
		"^GATE", ".1.3.6.1.2.1.2.2.1.6.2", "^", "^", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^" };

		String devices_type = Versionization.getBrandingData("company") + " Modular systems";
		// No line break here. Every device block starts with "\n\n", which ends the title line.
		out.write(devices_type + add_separators);

		for (int i = 0; i < modular_list.size(); i++) {
			DeviceObject tmp = modular_list.get(i);

			if (tmp != null
					&&
					(
							tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_2 
							|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_3
							|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_14
							|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_28) 
					&& tmp.getDeviceHashMapDataSNMP() != null)
			{
				// The header row is repeated for each access-platform device, since module and SFP
				// lines sit between devices.
				out.write("\n\nSNMP Agent info (access platform)" + add_separators + "\n" + info_header + "\n");
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!modular_ms_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(modular_ms_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(modular_ms_keys[x])):"unknown") + ";";
						} else {
							// Position 7 is always written as OFF for these systems, whatever the
							// device data says.
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if(x == 7)
								device_info = device_info + "OFF" + ";";
							else if (x == 8)
								device_info = device_info + tmp.getDeviceAddress() + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n\n");

				// Modules
				out.write("Modules:" + add_separators + "\nSlot no." + ";" + "Article no." + ";" + "Serial no." + "\n");
				// The numeric device type is used as the highest slot number scanned. A slot is
				// listed only when its artNo is present and not "unknown" and its serNo is
				// present.
				for (int j = 1; j <= tmp.getDeviceType(); j++) {
					if (tmp.getDeviceHashMapDataSNMP() != null 
							&& tmp.getDeviceHashMapDataSNMP().get("artNo." + j) != null
							&& !tmp.getDeviceHashMapDataSNMP().get("artNo." + j).equals("unknown")
							&& tmp.getDeviceHashMapDataSNMP().get("serNo." + j) != null) {
						// Module rows have three cells: slot number, article number and serial
						// number.
						String module = j + ";";
						module += tmp.getDeviceHashMapDataSNMP().get("artNo." + j);
						module += ";" + tmp.getDeviceHashMapDataSNMP().get("serNo." + j);
						out.write(module + "\n");
					}
				}

				// SFP
				if (tmp.getDeviceHashMapDataSNMP().containsKey("extPortSlotId.1")) {
					// SFP rows are looked for only when slot ID index 1 exists. Indices 1 to 112
					// (2 * 56) are then checked for an article number, and each hit becomes one
					// row, with "unknown" for a missing slot, article or serial.
					ArrayList<String> indexList = new ArrayList<String>();

					for (int ii = 1; ii <= 2 * 56; ii++)
						if (tmp.getDeviceHashMapDataSNMP().get("extPortArticleNumber." + ii) != null)
							indexList.add(ii + "");

					// The SFP heading is written only when at least one index was found.
					if(indexList.size() > 0)
					{
						out.write("\nSFPs:" + add_separators + "\nSlot no." + ";" + "Article no." + ";" + "Serial no." + "\n");
	
						for (int j = 0; j < indexList.size(); j++) {
							String sfpStr = tmp.getDeviceHashMapDataSNMP().containsKey("extPortSlotId." + indexList.get(j))?tmp.getDeviceHashMapDataSNMP().get("extPortSlotId." + indexList.get(j)):"unknown";
							sfpStr += ";" + (tmp.getDeviceHashMapDataSNMP().containsKey("extPortArticleNumber." + indexList.get(j))?tmp.getDeviceHashMapDataSNMP().get("extPortArticleNumber." + indexList.get(j)):"unknown");
							sfpStr += ";" + (tmp.getDeviceHashMapDataSNMP().containsKey("extPortSerialNumber." + indexList.get(j))?tmp.getDeviceHashMapDataSNMP().get("extPortSerialNumber." + indexList.get(j)):"unknown");
							out.write(sfpStr + "\n");
						}
					}
				}

			} else if (tmp != null 
					&& (tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL 
					|| tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT
					|| tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU
					|| tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU) 
					&& tmp.getDeviceHashMapDataSNMP() != null)
			{
				// 10G devices get their own heading and a repeated header row, like the access
				// platform.
				out.write("\n\nSNMP Agent info (10G platform)" + add_separators + "\n" + info_header + "\n");
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!modular_10g_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(modular_10g_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(modular_10g_keys[x])):"unknown") + ";";
						} 
						else 
						{
							// The article number is fixed text for 10G agents. Serial, firmware,
							// gateway, inventory string and hardware version are empty cells. DHCP
							// reads the key after '^' and is ON only for "2", unlike the "1" used
							// by the other families.
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 1)
								device_info = device_info + "MS430520M" + ";";
							else if (x == 2)
								device_info = device_info + ";";
							else if (x == 3)
								device_info = device_info + ";";
							else if (x == 7)
								device_info = device_info + (tmp.getDeviceHashMapDataSNMP().containsKey(modular_10g_keys[x].substring(1))?(tmp.getDeviceHashMapDataSNMP().get(modular_10g_keys[x].substring(1)).equals("2")?"ON":"OFF"):"unknown") + ";";
							else if (x == 10)
								device_info = device_info + ";";
							else if (x == 12)
								device_info = device_info + ";";
							else if (x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n\n");

				// Modules
				out.write("Modules:" + add_separators + "\n");
				
				// HW Inventory
				if (tmp.getDeviceHashMapDataSNMP() != null && tmp.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0"))
				{
					// The inventory text is rewritten: internal module names become article
					// numbers, and line breaks are removed so the whole inventory fits on one
					// line. Each replaceAll works on the result of the one before, in the order
					// shown.
					String hwInv = tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0").replaceAll("msXTP600FRS06-SF", "MS430951M").replaceAll("msXTPE1008", "MS430686M-10GE")
					.replaceAll("pmmc", "MS430580M").replaceAll("msXTP2G53R", "MS430580M")
					.replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M")
					.replaceAll("pm1005", "MS430674M").replaceAll("msXTP10GTDM5", "MS430674M")
					.replaceAll("pm1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M")
					.replaceAll("msXTPagent", "MS430520M").replaceAll("msXTPchassis", "MS430500M").replaceAll("msXTPfan", "MS430525")
					.replaceAll("msXTP6chassis", "MS430502M").replaceAll("msXTP6fan", "MS430526")
					.replaceAll("ekinops", "ACMENET").replaceAll("Ekinops", "ACMENET").replaceAll("EKINOPS", "ACMENET")
					.replace("\n", "");
					out.write(hwInv + "\n");
				}
				// SW Inventory
				if (tmp.getDeviceHashMapDataSNMP() != null && tmp.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0"))
				{
					// Same renaming and line-break removal, applied to the software inventory
					// value.
					String swInv = tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0").replaceAll("msXTP600FRS06-SF", "MS430951M").replaceAll("msXTPE1008", "MS430686M-10GE")
					.replaceAll("pmmc", "MS430580M").replaceAll("msXTP2G53R", "MS430580M")
					.replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M")
					.replaceAll("pm1005", "MS430674M").replaceAll("msXTP10GTDM5", "MS430674M")
					.replaceAll("pm1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M")
					.replaceAll("msXTPagent", "MS430520M").replaceAll("msXTPchassis", "MS430500M").replaceAll("msXTPfan", "MS430525")
					.replaceAll("msXTP6chassis", "MS430502M").replaceAll("msXTP6fan", "MS430526")
					.replaceAll("ekinops", "ACMENET").replaceAll("Ekinops", "ACMENET").replaceAll("EKINOPS", "ACMENET")
					.replace("\n", "");
					out.write(swInv + "\n");
				}
				// FAN Inventory
				if (tmp.getDeviceHashMapDataSNMP() != null && tmp.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.9.0"))
				{
					// Same renaming and line-break removal, applied to the fan inventory value.
					String fanInv = tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.9.0").replaceAll("msXTP600FRS06-SF", "MS430951M").replaceAll("msXTPE1008", "MS430686M-10GE")
					.replaceAll("pmmc", "MS430580M").replaceAll("msXTP2G53R", "MS430580M")
					.replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M")
					.replaceAll("pm1005", "MS430674M").replaceAll("msXTP10GTDM5", "MS430674M")
					.replaceAll("pm1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M")
					.replaceAll("msXTPagent", "MS430520M").replaceAll("msXTPchassis", "MS430500M").replaceAll("msXTPfan", "MS430525")
					.replaceAll("msXTP6chassis", "MS430502M").replaceAll("msXTP6fan", "MS430526")
					.replaceAll("ekinops", "ACMENET").replaceAll("Ekinops", "ACMENET").replaceAll("EKINOPS", "ACMENET")
					.replace("\n", "");
					out.write(fanInv + "\n");
				}
				// BACKPLANE Inventory
				if (tmp.getDeviceHashMapDataSNMP() != null && tmp.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.8.0"))
				{
					// Same renaming and line-break removal, applied to the backplane inventory
					// value.
					String backplaneInv = tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.8.0").replaceAll("msXTP600FRS06-SF", "MS430951M").replaceAll("msXTPE1008", "MS430686M-10GE")
					.replaceAll("pmmc", "MS430580M").replaceAll("msXTP2G53R", "MS430580M")
					.replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M")
					.replaceAll("pm1005", "MS430674M").replaceAll("msXTP10GTDM5", "MS430674M")
					.replaceAll("pm1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M")
					.replaceAll("msXTPagent", "MS430520M").replaceAll("msXTPchassis", "MS430500M").replaceAll("msXTPfan", "MS430525")
					.replaceAll("msXTP6chassis", "MS430502M").replaceAll("msXTP6fan", "MS430526")
					.replaceAll("ekinops", "ACMENET").replaceAll("Ekinops", "ACMENET").replaceAll("EKINOPS", "ACMENET")
					.replace("\n", "");
					out.write(backplaneInv + "\n");
				}
				
				out.write("\n\n");
				// Slot count by chassis: 6 for GIGA10_SMALL, 8 for GIGA10_SMALL_8SLOT and 20 for
				// both big chassis. Only these four types reach this branch, so the starting value
				// of 20 matters only through the big-chassis case.
				int slots = 20;
				if(tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL)
					slots = 6; 
				else if(tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT)
					slots = 8;
				else if(tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU || tmp.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU)
					slots = 20;
				// Scanning starts at slot 2, so no slot-1 line is written here. For each slot the
				// first module family whose key exists is used. A slot matching none writes
				// nothing.
				for(int x = 2; x <= slots; x++)
				{
					// Per-slot keys are the vendor OID with "slot<x>_" in front, so slot 3 uses
					// "slot3_" followed by the OID. The first value gives the name line, and the
					// second key of the same family gives the next line. Both go through that
					// family's renaming.
					if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".8.7.4.0"))// Trap Manager/Transp.Module
					{
						out.write("Slot no " + x + "\n" +
						tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".8.7.4.0").replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M").replaceAll("OTX", "FFI") + "\n"
						+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".8.7.5.0").replaceAll("PM1001RR", "MS430550M").replaceAll("msXTP10GRR", "MS430550M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".10.7.3.0"))//Trap Manager/Transp.Module
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".10.7.3.0").replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".10.7.5.0").replaceAll("PM1001RR", "MS430550M").replaceAll("msXTP10GRR", "MS430550M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".16.7.3.0"))//Regenerator Module
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".16.7.3.0").replaceAll("pm1001rr", "MS430550M").replaceAll("msXTP10GRR", "MS430550M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".16.7.5.0").replaceAll("PM1001RR", "MS430550M").replaceAll("msXTP10GRR", "MS430550M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".21.7.4.0"))//Converter PMMC
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".21.7.4.0").replaceAll("pmmc", "MS430580M").replaceAll("msXTP2G53R", "MS430580M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".21.7.5.0").replaceAll("PMMC", "MS430580M").replaceAll("msXTP2G53R", "MS430580M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".13.7.3.0"))//Custom PM253R
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".13.7.3.0").replaceAll("pm253r", "MS430605M").replaceAll("msXTP2G5TDM3", "MS430605M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".13.7.5.0").replaceAll("PM253R", "MS430605M").replaceAll("msXTP2G5TDM3", "MS430605M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".18.7.3.0"))//Converter PM1004
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".18.7.3.0").replaceAll("pm1004", "MS430650M").replaceAll("msXTP10GTDM4", "MS430650M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".18.7.5.0").replaceAll("PM1004", "MS430650M").replaceAll("msXTP10GTDM4", "MS430650M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".3.7.3.0"))//Dual MUX PM1008
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".3.7.3.0").replaceAll("pm1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M").replaceAll("msXTP10GD", "MS430624MT").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".3.7.5.0").replaceAll("PM1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".27.7.3.0"))//Industrial converter PM1008
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".27.7.3.0").replaceAll("pm1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M").replaceAll("msXTP10GD", "MS430624MT").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".27.7.5.0").replaceAll("PM1008", "MS430624M").replaceAll("msXTP10GTDM8", "MS430624M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".79.7.3.0"))//Custom 10GE module
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".79.7.3.0").replaceAll("msXTPE1008", "MS430686M-10GE").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".79.7.5.0").replaceAll("msXTPE1008", "MS430686M-10GE") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.7.3.0"))//Custom 10GE LR module
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.7.3.0").replaceAll("msXTP600FRS06-SF", "MS430951M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".115.7.5.0").replaceAll("msXTP600FRS06-SF", "MS430951M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.3.0"))//Osnos40G100GOutMux1x/4x
					{
						// For this family and the next, both values are written as they are,
						// without renaming.
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.3.0") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".70.7.5.0") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.7.3.0"))//Osnos40G100GOutMux1x/4x
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.7.3.0") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".69.7.5.0") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".26.7.3.0"))//Converter PM1005
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".26.7.3.0").replaceAll("pm1005", "MS430674M").replaceAll("msXTP10GTDM5", "MS430674M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".26.7.5.0").replaceAll("PM1005", "MS430674M").replaceAll("msXTP10GTDM5", "MS430674M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".25.7.3.0"))//ConverterPM404
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".25.7.3.0").replaceAll("pm404", "MS430584M").replaceAll("msXTP4G43R", "MS430584M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".25.7.5.0").replaceAll("PM404", "MS430584M").replaceAll("msXTP4G43R", "MS430584M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".77.7.3.0"))//Custom16G/Transponder
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".77.7.3.0").replaceAll("pm1604", "MS430558M").replaceAll("msXTP16G43R", "MS430558M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".77.7.5.0").replaceAll("PM1604", "MS430558M").replaceAll("msXTP16G43R", "MS430558M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.7.3.0"))//Custom 16G
					{
						// This family and the last one write a single value line per slot.
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".95.7.3.0") + "\n");
					}
					
					// Custom
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".9.7.3.0"))//ConverterPM404
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".9.7.3.0").replaceAll("pm404", "MS430584M").replaceAll("msXTP4G43R", "MS430584M").replaceAll("OTX", "FFI") + "\n"
								+ tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".9.7.5.0").replaceAll("PM404", "MS430584M").replaceAll("msXTP4G43R", "MS430584M") + "\n");
					}
					else if(tmp.getDeviceHashMapDataSNMP().containsKey("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".20.1.1.0"))//HD-SDI module/Converter
					{
						out.write("Slot no " + x + "\n" +
								tmp.getDeviceHashMapDataSNMP().get("slot" +x+ "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".20.1.1.0").replaceAll("OTX", "FFI") + "\n");
					}
				}
			}
		}

		// Two blank lines end the modular section.
		out.write("\n\n");
	}

	/**
	 * Writes one title and one header row for all converters, then one row per device. Old and new
	 * SNMP converters read the SNMP map, and UDP converters read frame C0. Devices of these types
	 * whose data is missing get no row.
	 */
	private void writeConverterInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> converter_list, 
			String info_header, String add_separators) throws IOException
	{
		// Old-model keys use index 1 for the device article and serial number, but index 0 for
		// agent values.
		String[] converter_old_keys = { "^GROUP", "deviceArtNo.1", "deviceSerNo.1", "agentVersion.0",
				".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "^agentIpMode.0", "^IP",
				"agentSubnetMask.0", "agentGateway.0", ".1.3.6.1.2.1.2.2.1.6.2", "^", "^", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^" };
		String[] converter_new_keys = { "^GROUP", "deviceArtNo.0", "deviceSerNo.0", "agentFirmware.0", "deviceName.0",
				"deviceContact.0", "deviceLocation.0", "^agentIpMode.0", "agentIpAddress.0", "agentSubnetMask.0",
				"agentGateway.0", "agentMacAddress.0", "^", "^", "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^" };
		// The UDP keys are names inside frame C0; NAME, not UDS, holds the device name here.
		String[] converter_udp_keys = { "^GROUP", "ARTNO", "SERNO", "SREV", "NAME", "CONTACT", "LOCATION","^DHCP", "IP", "MASK", "GATE", "MAC","^", "^" , "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };
		
		String devices_type = Versionization.getBrandingData("company") + " Multiport converters";
		out.write(devices_type + add_separators + "\n\n" + info_header + "\n");

		for (int i = 0; i < converter_list.size(); i++) {
			DeviceObject tmp = converter_list.get(i);

			// A converter of these types without an SNMP map matches no later branch either, so it
			// gets no row.
			if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD 
					|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD)
					&& tmp.getDeviceHashMapDataSNMP() != null) 
			{
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!converter_old_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(converter_old_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(converter_old_keys[x])):"unknown") + ";";
						} else {
							// Old converters always write DHCP as OFF and take the IP address from
							// getDeviceAddress.
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if(x == 7)
								device_info = device_info + "OFF" + ";";
							else if (x == 8)
								device_info = device_info + tmp.getDeviceAddress() + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW 
					|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW)
					&& tmp.getDeviceHashMapDataSNMP() != null) 
			{
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!converter_new_keys[x].startsWith("^")) {
							// New-model values pass through ConverterMibDataResolver with their
							// key before the leading characters are stripped. Calling toString()
							// on the key gives back the same String.
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(converter_new_keys[x])?
											removeForbiddenChars(ConverterMibDataResolver.multiPortConverterDataResolver(tmp.getDeviceHashMapDataSNMP().get(converter_new_keys[x]), converter_new_keys[x].toString())):"unknown") + ";";
						} else {
							// DHCP reads agentIpMode, the key after '^', and is ON only for "1". A
							// missing key writes "unknown".
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 7)
								device_info = device_info + (tmp.getDeviceHashMapDataSNMP().containsKey(converter_new_keys[x].substring(1))?(tmp.getDeviceHashMapDataSNMP().get(converter_new_keys[x].substring(1)).equals("1")?"ON":"OFF"):"unknown") + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW
					|| tmp.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)
					&& tmp.checkDeviceUdpDataFrame("C0"))
			{
				// UDP converters need the C0 frame. Position 7 is ON only for "1", and a missing
				// value is treated like any other non-"1" value.
				String device_info = "";
				for (int x = 0; x < info.length; x++)
				{
					if (info[x]) {
						if (!converter_udp_keys[x].startsWith("^")) 
							device_info += removeForbiddenChars(tmp.getUdpData("C0", converter_udp_keys[x])) + ";";
						else
						{
							if (x == 0) 
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if(x == 7)
								device_info = device_info + (tmp.getUdpData("C0", converter_udp_keys[x].substring(1)).equals("1")?"ON":"OFF") + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}
				out.write(device_info + "\n");
			}
		}

		out.write("\n\n");
	}
	
	/**
	 * Writes a single header row and one SNMP-based row per CWDM device.
	 */
	private void writeCwdmInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> cwdm_list, 
			String info_header, String add_separators) throws IOException
	{
		// Name, contact and location come from enterprise OIDs written out in full here. DHCP is
		// always OFF, and the IP address comes from getDeviceAddress.
		String[] cwdm_keys = {"^GROUP", "deviceArtNo.1", "deviceSerNo.1", "agentFirmware.0", 
				".1.3.6.1.4.1.3181.3.10.1.4.0", ".1.3.6.1.4.1.3181.3.10.1.7.0", ".1.3.6.1.4.1.3181.3.10.1.6.0", "^agentIpMode.0", "^IP", 
				"agentSubnetMask.0", "agentGateway.0", ".1.3.6.1.2.1.2.2.1.6.2", "^", "^" , "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^"};
			
		
		String devices_type = Versionization.getBrandingData("company") + " Compact CWDM systems";
		out.write(devices_type + add_separators + "\n\n" + info_header + "\n");

		// CWDM devices are written without a null check. Devices without an SNMP map are left
		// out without a row.
		for (int i = 0; i < cwdm_list.size(); i++) {
			DeviceObject tmp = cwdm_list.get(i);
			if (tmp.getDeviceHashMapDataSNMP() == null)
				continue;
			String device_info = "";

			for (int x = 0; x < info.length; x++) {
				if (info[x]) {
					if (!cwdm_keys[x].startsWith("^")) {
						device_info = device_info
								+ (tmp.getDeviceHashMapDataSNMP().containsKey(cwdm_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(cwdm_keys[x])):"unknown") + ";";
					} else {
						if (x == 0)
							device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
						else if (x == 7)
							device_info = device_info + "OFF" + ";";
						else if (x == 8)
							device_info = device_info + tmp.getDeviceAddress() + ";";
						else if (x == 12 || x == 13)
							device_info = device_info + ";";
						else if (x == 14)
							device_info = device_info + tmp.lastPollTime + ";";
						else if (x == 15)
							device_info = device_info + tmp.lastResponseTime + ";";
						else if (x == 16)
							device_info = device_info + tmp.getDeviceUptime() + ";";
					}
				}
			}

			out.write(device_info + "\n");
		}

		out.write("\n\n");
	}
	
	/**
	 * IP muxes and TDM muxes share one header, and each device needs its SNMP map. ARTNO, DHCP,
	 * MASK, GATE and MAC are plain keys here, so they are looked up in the SNMP map as written and
	 * show "unknown" when the map has no such entry.
	 */
	private void writeMuxInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> mux_list, 
			String info_header, String add_separators) throws IOException
	{
		String[] mux_ip_keys = {"^GROUP", "ARTNO", "unitSerialNumber.0", "unitSoftwareRevision.0",
				".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "DHCP", "^IP", "MASK", "GATE", "MAC", "^", "^" , "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^"};
		// TDM muxes differ only in the serial and firmware keys.
		String[] mux_tdm_keys = {"^GROUP", "ARTNO", "gtdmDeviceSerialNumber.0", "gtdmDeviceSoftwareRevision.0",
				".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", "DHCP", "^IP", "MASK", "GATE", "MAC", "^", "^" , "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^"};
		
		String devices_type = Versionization.getBrandingData("company") + " IP MUX/TDM MUX systems";
		out.write(devices_type + add_separators + "\n\n" + info_header + "\n");

		for (int i = 0; i < mux_list.size(); i++) {
			DeviceObject tmp = mux_list.get(i);

			// IP muxes: position 8 comes from getDeviceAddress, 12 and 13 are empty, and 7 is read
			// as a plain DHCP key.
			if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 
					|| tmp.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4) 
					&& tmp.getDeviceHashMapDataSNMP() != null) 
			{
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!mux_ip_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(mux_ip_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(mux_ip_keys[x])):"unknown") + ";";
						} else {
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 8)
								device_info = device_info + tmp.getDeviceAddress() + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 
					|| tmp.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4
					|| tmp.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8)
					&& tmp.getDeviceHashMapDataSNMP() != null) 
			{
				// TDM muxes use the same position handling with their own key array.
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!mux_tdm_keys[x].startsWith("^")) {
							device_info = device_info
									+ (tmp.getDeviceHashMapDataSNMP().containsKey(mux_tdm_keys[x])?removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(mux_tdm_keys[x])):"unknown") + ";";
						} else {
							if (x == 0)
								device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							else if (x == 8)
								device_info = device_info + tmp.getDeviceAddress() + ";";
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}

				out.write(device_info + "\n");
			}
		}
		out.write("\n\n");
	}
	
	/**
	 * Writes the LMMP section. For each device it writes an agent row from getters, a module table
	 * from the nested LMMP message maps, and an SFP table from the sfp_status XML data. Only
	 * LMMP_DEVICE entries whose TeraMile data is non-null produce output.
	 */
	private void writeMSP1000Inventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> msp1000_list, 
			String info_header, String add_separators) throws IOException
	{
		// Every key is marked with '^', so all columns come from DeviceObject getters matched by
		// key name. Columns 12 and 13 get an empty cell; column 17 has no branch and adds no cell.
		String[] msp1000_keys = { "^GROUP", "^agentArtNo.0", "^agentSerNo.0", "^agentVersion.0", "^agentDescription.0",
				"^sysContact", "^syslocation", "^DHCP", "^IP", "^MASK", "^GATE", "^MAC", "^", "^" , "^LAST_POLL", "^LAST_RESPONSE" , "^UPTIME", "^"};

		String devices_type = Versionization.getBrandingData("company") + " MSP 1000 Platform";
		// Title without a line break, as in the modular section; each device block starts with
		// "\n\n".
		out.write(devices_type + add_separators);

		for (int i = 0; i < msp1000_list.size(); i++) {
			DeviceObject tmp = msp1000_list.get(i);

			// A device whose TeraMile data is null is skipped entirely, including its SFP table.
			if (tmp != null 
					&& (tmp.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)				
					&& tmp.getTeraMileDeviceData() != null)
			{
				out.write("\n\nManagement Agent info" + add_separators + "\n" + info_header + "\n");
				String device_info = "";

				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						// Position 0 is handled first. Other positions compare the full key, '^'
						// included, to choose a getter, and positions 12 to 16 fall back to the
						// position tests.
						if( x ==0)
						{	device_info = device_info + removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";}
						else 
						{
							if(msp1000_keys[x].equals("^agentArtNo.0"))
								device_info = device_info + tmp.getDeviceArticleNo()+ ";";
							else if(msp1000_keys[x].equals("^agentSerNo.0"))
								device_info = device_info + tmp.getDeviceSerialNo()+ ";";
							else if(msp1000_keys[x].equals("^agentVersion.0"))
								device_info = device_info + tmp.getDeviceFirmwareVersion()+ ";";
							else if(msp1000_keys[x].equals("^agentDescription.0"))
								device_info = device_info + removeForbiddenChars(tmp.getDeviceName())+ ";";
							else if (msp1000_keys[x].equals("^sysContact"))
								device_info = device_info + removeForbiddenChars(tmp.getDeviceContact())+ ";";
							else if(msp1000_keys[x].equals("^syslocation"))
								device_info = device_info + removeForbiddenChars(tmp.getDeviceLocation())+ ";";
							
							else if(msp1000_keys[x].equals("^DHCP"))
								device_info = device_info + tmp.getDeviceDhcpMode()+ ";";
							else if(msp1000_keys[x].equals("^IP"))
								device_info = device_info + tmp.getDeviceAddress()+ ";";
							else if(msp1000_keys[x].equals("^MASK"))
								device_info = device_info + tmp.getDeviceSubnetMask()+ ";";
							else if(msp1000_keys[x].equals("^GATE"))
								device_info = device_info + tmp.getDeviceGatewayAddress()+ ";";
							else if(msp1000_keys[x].equals("^MAC"))
								device_info = device_info + tmp.getDeviceMac()+ ";";
							
							else if (x == 12 || x == 13)
								device_info = device_info + ";";
							else if (x == 14)
								device_info = device_info + tmp.lastPollTime + ";";
							else if (x == 15)
								device_info = device_info + tmp.lastResponseTime + ";";
							else if (x == 16)
								device_info = device_info + tmp.getDeviceUptime() + ";";
						}
					}
				}
				out.write(device_info + "\n\n");

				// Modules
				if ( tmp.getTeraMileDeviceData() !=null)
				{
					// The data nests four maps: node ID, unit ID, slot ID, then integer keys to
					// LmmpMsg. Each unit gets a NodeID/Unit ID line and, when its slot map exists,
					// a module table.
					HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> nodes = tmp.getTeraMileDeviceData();
					if (nodes != null)
					{						
						Iterator<Integer> nodeIds = nodes.keySet().iterator();
						while(nodeIds.hasNext()){
							int nodeId = nodeIds.next();
							HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> units = nodes.get(nodeId);
							if ( units != null)
							{
							Iterator<Integer> rackIds = units.keySet().iterator();
							while(rackIds.hasNext()){ 								
								int unitId = rackIds.next();
								out.write("NodeID: " + nodeId + " Unit ID: " + unitId + add_separators + "\n");
								 HashMap<Integer, HashMap<Integer, LmmpMsg>> unitData = units.get(unitId);
								 if (unitData !=null)
								 {
									 out.write("Modules:" + add_separators + "\nSlot no." + ";" + "Module type" + ";" + "Serial no." + ";" + "Firmware version" + ";" + "Firmware date" + "\n");						 
									 
									 // Slots are written in the map's iteration order; unlike the
									 // switch interface table, no sort is applied.
									 Object[] slotsKeySet = unitData.keySet().toArray();
									 
									 for (Object slotId : slotsKeySet) {
										 HashMap<Integer, LmmpMsg> slotData = unitData.get(slotId);
										 
										 int moduleType = -1;
										 
										 // A slot is listed only when its message map has an entry
										 // under key -1. Entries 26 and 3 then fill the other
										 // cells, and each stays empty when its entry is absent.
										 if ( slotData !=null && slotData.containsKey(-1))
										 {
											 int slotNo = (Integer) slotId;
											 String moduleTypeStr = "";
											 String serialNo = "";
											 String firmwareVersion = "";
											 String firmwareDate = "";
											 
											 if ( slotData.containsKey(26))
											 {												 									
												// The module type is the 8-bit value at position 1
												// of entry 26, turned into a name by
												// Lmmp.resolveModuleName.
												moduleType = slotData.get(26).getBit8At(1);
												moduleTypeStr = Lmmp.resolveModuleName(moduleType, true);
											 }
											 if ( slotData.containsKey(3))
											 {												 												
												LmmpMsg msg = slotData.get(3);
												
												// From entry 3: the serial number is the 32-bit
												// value at position 4, and the firmware version is
												// getStringAt(106, 24). The date is two BCD values
												// at positions 99 and 100 and a year at 101, joined
												// with dots.
												serialNo =  String.valueOf(msg.getBit32At(4));
												firmwareVersion =  msg.getStringAt(106, 24);
												firmwareDate = String.valueOf(msg.getBCDValueAt(99)) + "." +  String.valueOf(msg.getBCDValueAt(100)) + "." + String.valueOf(msg.getYearAt(101));
												
											 }
											 
											 out.write(slotNo + ";" + moduleTypeStr + ";" + serialNo + ";" + firmwareVersion + ";" + firmwareDate + "\n");
																				 
										 }
									}
								 }
							}					
						}			
						}	
					}
				}							
				// SFP
				if (tmp.checkDeviceXmlDataFrame("sfp_status")) {
					// Seven parallel lists are read from the sfp_status XML frame. Index j of each
					// list describes the same SFP.
					ArrayList<String> sfp_location = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_location);
					ArrayList<String> sfp_type = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_type);
					ArrayList<String> sfp_manufacturer = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_manufacturer);
					ArrayList<String> sfp_part_number = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_part_number);
					ArrayList<String> sfp_serial_number = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_serial_number);
					ArrayList<String> sfp_wavelength = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_wavelength);
					ArrayList<String> sfp_nominal_bitrate = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_nominal_bitrate);
					// The table is written only when the location, type, manufacturer, part number
					// and serial lists have the same size. The wavelength and bitrate lists may be
					// shorter and give empty cells past their end.
					if(sfp_location.size() == sfp_type.size() 
							&& sfp_location.size() == sfp_manufacturer.size()
							&& sfp_location.size() == sfp_part_number.size()
							&& sfp_location.size() == sfp_serial_number.size())
					{
						out.write("\nSFPs:" + add_separators + "\nSlot/Port" + ";" + "Type" + ";" + "Manufacturer" + ";" + "Article no." + ";" + "Serial no." + ";" + "Wavelength" + ";" + "NominalBitrate" + "\n");
	
						// Type codes 1 to 5 and 7 to 11 map to names. Any other non-zero code, 6
						// for example, leaves the type cell empty.
						for (int j = 0; j < sfp_type.size(); j++) {
							if(sfp_type.get(j).equals("0")) // -> SFP not inserted!
								continue;
							// Row cells are location, type name, manufacturer, part number,
							// serial, wavelength and bitrate. The part number sits under the
							// Article no. heading.
							String sfpStr = sfp_location.get(j);
							if(sfp_type.get(j).equals("1")) // -> 1 UNKNOWN
								sfpStr += ";" + "Unknown";
							else if(sfp_type.get(j).equals("2")) // -> 2 SFP
								sfpStr += ";" + "SFP";
							else if(sfp_type.get(j).equals("3")) // -> 3 GBIC
								sfpStr += ";" + "GBIC";
							else if(sfp_type.get(j).equals("4")) // -> 4 SFF
								sfpStr += ";" + "SFF";
							else if(sfp_type.get(j).equals("5")) // -> 5 DWDM_SFP
								sfpStr += ";" + "DWDM_SFP";
							else if(sfp_type.get(j).equals("7")) // -> 7 XFP
								sfpStr += ";" + "XFP";
							else if(sfp_type.get(j).equals("8")) // -> 8 CSFP_A
								sfpStr += ";" + "CSFP_A";
							else if(sfp_type.get(j).equals("9")) // -> 9 CSFP_B
								sfpStr += ";" + "CSFP_B";
							else if(sfp_type.get(j).equals("10")) // -> 10 DWDM_XFP
								sfpStr += ";" + "DWDM_XFP";
							else if(sfp_type.get(j).equals("11")) // -> 11 SFP_PLUS
								sfpStr += ";" + "SFP_PLUS";
							else
								sfpStr += ";";
							
							sfpStr += ";" + sfp_manufacturer.get(j);
							sfpStr += ";" + sfp_part_number.get(j);
							sfpStr += ";" + sfp_serial_number.get(j);
							sfpStr += ";" + (j < sfp_wavelength.size() ? sfp_wavelength.get(j) : "");
							sfpStr += ";" + (j < sfp_nominal_bitrate.size() ? sfp_nominal_bitrate.get(j) : "");
							out.write(sfpStr + "\n");
						}
					}
				}

			} 
		}

		// Two blank lines end the LMMP section.
		out.write("\n\n");
	}

	/**
	 * Strips leading '=', '+' and '-' characters one at a time until the first character is none
	 * of them. Characters later in the string are kept. Example: "=+-1" loses three characters and
	 * becomes "1", while "a-b" is unchanged. Spreadsheet programs read cells that begin with these
	 * characters as formulas.
	 */
	private String removeForbiddenChars(String s)
	{
		// replaceFirst removes the first such character anywhere in the string. That is always the
		// leading one, because the loop only runs while the string starts with one of them.
		while(s.matches("^(=|\\+|\\-).*$"))
			s = s.replaceFirst("=|\\+|\\-", "");
		return s;
	}
}
