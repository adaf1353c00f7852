/*
 * Writes a semicolon-separated inventory file for a map of monitored devices. The file has
 * sections for switches, modular systems, multiport converters, CWDM systems, multiplexers and MSP
 * 1000 platforms. The public entry point builds one header row from a flag per column, sorts the
 * devices by map key and splits them into category lists. It then calls one private writer per
 * enabled, non-empty category, in a fixed order, all writing through the same BufferedWriter. Each
 * writer keeps key arrays aligned with the header columns and reads values from the data source
 * the device carries: UDP frames, an SNMP value map, XML or JSON data, or LMMP messages.
 */
package com.selvevio.applicationLogic;

import com.selvevio.device.converter.ConverterMibDataResolver;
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
 * Holds no state besides the header array. A caller creates an instance and calls
 * generateCVSInventoryList, which drives every private writer below and passes them the flags,
 * header row and separator padding it builds.
 */
public class DeviceListGenerator {

	/**
	 * Column titles for the current run. They are reassigned at the start of each
	 * generateCVSInventoryList call, with 17 entries normally and 18 in production mode, and only
	 * that method reads them, to build the header row and check the flag count.
	 */
	private String[] headers = null;

	/**
	 * Returns true once every enabled section is written and the file is closed. Returns false
	 * when the flag array has the wrong length or an IOException occurs; the IOException is
	 * logged. The info array holds one flag per column in header order. The category booleans
	 * decide which device kinds are collected and written. addConfiguration and addPortStatus only
	 * affect the switch section.
	 */
	public boolean generateCVSInventoryList(String path, HashMap<String, DeviceObject> devices, boolean switches, boolean modular, boolean converters, boolean cwdm, boolean muxes,
			boolean[] info, boolean addConfiguration, boolean addPortStatus) {
		// Production mode adds a Temperature column that the caller does not select. The flag
		// array is therefore extended by one always-true entry before the length check.
		if (Nmpv2LicenseManager.getLicenseManager().isModeProduction()) {
			// production mode

			headers = new String[] { "Group", "Article no.", "Serial no.", "Firmware version", "Device name", "System contact", "System location", "DHCP mode", "IP address", "Subnet mask",
					"Gateway", "MAC Address", "Inventory string", "Hardware version", "Last Poll", "Last response", "Uptime", "Temperature" };

			// manipulate flags array
			boolean[] tempInfo = new boolean[info.length + 1];
			// The caller's 17 flags are copied into an 18-slot array, and the new last slot is set
			// to true. The caller's own array is left unchanged, because info is only rebound to
			// the copy.
			System.arraycopy(info, 0, tempInfo, 0, info.length);
			tempInfo[tempInfo.length - 1] = true; // add temperature
			info = tempInfo;

			// A wrong count means the flags belong to the other mode. For example, 18 flags in
			// production mode become 19 here. Nothing is written and the method returns before the
			// file is opened.
			if (info.length != headers.length) {
				return false;
			}
		} else {
			// Outside production mode there is no Temperature column, so exactly 17 flags are
			// required and none are added.
			headers = new String[] { "Group", "Article no.", "Serial no.", "Firmware version", "Device name", "System contact", "System location", "DHCP mode", "IP address", "Subnet mask",
					"Gateway", "MAC Address", "Inventory string", "Hardware version", "Last Poll", "Last response", "Uptime" };

			if (info.length != headers.length) {
				return false;
			}
		}

		// info_header becomes the header row. add_separators holds one ';' per selected column. It
		// is appended to section titles so those lines carry as many separators as the data rows.
		String info_header = "";
		String add_separators = "";

		// Worked example: with flags true, false, true and the rest false, info_header is
		// "Group;Serial no.;" and add_separators is ";;". Every writer walks the same flags in the
		// same order, so each data row lines up with this header.
		for (int i = 0; i < headers.length; i++) {
			if (info[i]) {
				info_header += headers[i] + ";";
				add_separators += ";";
			}
		}

		try {
			// separate devices into different array lists
			ArrayList<DeviceObject> switches_list = new ArrayList<DeviceObject>();
			// Each list keeps the sorted key order, and each is handed unchanged to its writer.
			ArrayList<DeviceObject> modular_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> converter_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> cwdm_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> mux_list = new ArrayList<DeviceObject>();
			ArrayList<DeviceObject> msp1000_list = new ArrayList<DeviceObject>();

			// The keys are Strings, so the sort is lexicographic: "10" comes before "9". This
			// order carries into every section.
			Object[] keySet = devices.keySet().toArray();
			Arrays.sort(keySet);

			for (int i = 0; i < keySet.length; i++) {
				DeviceObject device = devices.get(keySet[i]);

				// Missing objects and objects with device type -1 are left out of every section,
				// so the lists built here hold no null entries.
				if (device == null || device.getDeviceType() == -1) {
					continue;
				}

				// The else-if chain puts each device in at most one list, and only when that
				// category's flag is set. Types 100, 110 and 112 to 115 are matched by number, the
				// rest through DeviceTypeAndStatus constants.
				if (switches
						&& (device.getDeviceType() == 110
								|| device.getDeviceType() == 115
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
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
								|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
						)) {
					// The switch writer later chooses a data source per device, so this list mixes
					// UDP, SNMP, XML and JSON switches.
					switches_list.add(device);
				} else if (modular && (device.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_3
						|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || device.getDeviceType() == DeviceTypeAndStatus.SNMP_28
						|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL
						|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT
						|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU
						|| device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU
				)) {
					modular_list.add(device);
				} else if (converters && (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW
						|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW
						|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD)) {

					// Old and new SNMP converters and UDP converters share one list and one
					// section.
					converter_list.add(device);
				} else if (cwdm && device.getDeviceType() == DeviceTypeAndStatus.CWDM_8) {
					// CWDM_8 is the only type collected for the CWDM section.
					cwdm_list.add(device);
				} else if (muxes && (device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || device.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4
						|| device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || device.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8)) {
					// IP and GTDM multiplexers share one section but use different key arrays in
					// their writer.
					mux_list.add(device);
				} else if (modular && device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
					// LMMP devices are also gated by the modular flag, but they go to their own
					// list and to the MSP 1000 section, which is written last.
					msp1000_list.add(device);
				}
			}

			// FileWriter creates the file at path or truncates an existing one. With every list
			// empty, the file is still created and stays empty.
			BufferedWriter out = new BufferedWriter(new FileWriter(path));

			// switches inventory list
			if (switches && switches_list.size() > 0) {
				// All writers receive the same flags, header and padding, so the sections share
				// one column layout. Sections appear in this order: switches, modular, converters,
				// CWDM, multiplexers, MSP 1000.
				writeSwitchesInventory(out, info, switches_list, info_header, add_separators, addConfiguration, addPortStatus);
			}

			// modular systems inventory list
			if (modular && modular_list.size() > 0) {
				writeModularInventory(out, info, modular_list, info_header, add_separators);
			}

			// converters inventory list
			if (converters && converter_list.size() > 0) {
				writeConverterInventory(out, info, converter_list, info_header, add_separators);
			}

			// cwdm inventory list
			if (cwdm && cwdm_list.size() > 0) {
				writeCwdmInventory(out, info, cwdm_list, info_header, add_separators);
			}

			// muxers inventory list
			if (muxes && mux_list.size() > 0) {
				writeMuxInventory(out, info, mux_list, info_header, add_separators);
			}

			// MSP 1000 devices inventory list
			if (modular && msp1000_list.size() > 0) {
				writeMSP1000Inventory(out, info, msp1000_list, info_header, add_separators);
			}

			// Closing flushes the buffered text to disk, and success is reported only after that.
			out.close();

			// Returning here means every enabled section was written without an IOException.
			return true;
		} catch (IOException e) {
			// Only IOException is caught and logged. Other runtime exceptions from the writers
			// propagate to the caller.
			NmpLogManager.getLogManager().debugLog(e);
		}

		// Reached only after a logged IOException. Any output already flushed may remain in the
		// file.
		return false;
	}

	/**
	 * Writes the switch section: a title line, header rows and one data row per switch. A branch
	 * is chosen per device by its type and by which data source is present, and the first match
	 * wins. A switch that matches no specific branch, including one whose expected data map is
	 * null, goes to the generic getter-based branch at the end. With addConfiguration, UDP
	 * switches also get VLAN, ring, port and PoE tables. With addPortStatus, MS653410MX switches
	 * get an interface table.
	 */
	private void writeSwitchesInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> switches_list, String info_header, String add_separators, boolean addConfiguration,
			boolean addPortStatus) throws IOException {
		// device, udp keys
		String[] switch_udp_keys = new String[] { "^GROUP", "^ARTNO", "SERNO", "SREV", "UDS", "CONTACT", "LOCATION", "^DHCP", "IP", "MASK", "GATE", "MAC", "^IS", "^HWS", "^LAST_POLL",
				"^LAST_RESPONSE", "^UPTIME", "TEMP" };

		// desktop switch, snmp keys
		String[] switch_desktop_keys = new String[] { "^GROUP", "^ARTNO", "ms453522mSerialNumber.0", "ms453522mFirmwareVersion.0", ".1.3.6.1.2.1.1.5.0", ".1.3.6.1.2.1.1.4.0",
				".1.3.6.1.2.1.1.5.0", "^ms453522mDhcpSetting.0", "ms453522mIPAddress.0", "ms453522mNetMask.0", "ms453522mDefaultGateway.0", "ms453522mHostMacAddress.0", "^", "^", "^LAST_POLL",
				"^LAST_RESPONSE", "^UPTIME", "^" };

		// expert switches, snmp keys
		String[] switch_expert_keys = new String[] { "^GROUP", "^ARTNO", "^SERNO", "swFwVer.1", "swsysName.1", "swsysContact.1", "swsysLocation.1", "^swIpCfgDHCPStatus.1", "swIpCfgAddress.1",
				"swIpCfgSubMask.1", "swIpCfgGateway.1", "swMacAddress.1", "^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		// xml device keys
		String[] switch_xml_keys = new String[] { "^GROUP", "ARTNO", "SERNO", "SREV", "UDS", "CONTACT", "LOCATION", "DHCP", "IP", "MASK", "GATE", "MAC", "IS", "HWS", "^LAST_POLL",
				"^LAST_RESPONSE", "^UPTIME", "TEMP" };

		// json api device keys
		String[] switch_jsonAPi_keys = new String[] { "^GROUP", "ARTNO", "SERNO", "SREV", "UDS", "CONTACT", "LOCATION", "DHCP", "IP", "MASK", "GATE", "MAC", "IS", "HWS", "^LAST_POLL",
				"^LAST_RESPONSE", "^UPTIME", "TEMP" };

		// larch device keys
		String[] switch_larch_keys = new String[] { "^GROUP", "ARTNO", "SERNO", "SREV", "UDS", "CONTACT", "LOCATION", "DHCP", "IP", "MASK", "GATE", "MAC", "IS", "HWS", "^LAST_POLL",
				"^LAST_RESPONSE", "^UPTIME", "TEMP" };

		// generic device keys
		String[] switch_keys = new String[] { "^GROUP", "ARTNO", "SERNO", "SREV", "UDS", "CONTACT", "LOCATION", "DHCP", "IP", "MASK", "GATE", "MAC", "IS", "HWS", "^LAST_POLL",
				"^LAST_RESPONSE", "^UPTIME", "TEMP" };

		// Each key array above has 18 entries aligned with the header columns. A key without a
		// leading '^' is read directly from the device's data source. A '^' marks a column handled
		// by its position x in the branches below, which sometimes use the text after '^' as the
		// lookup key. A bare '^' with no matching position branch adds no cell.
		String devices_type = Versionization.getBrandingData("company") + " Switches";
		// The title is padded with add_separators so a spreadsheet import sees the same column
		// count as in the data rows. The blank line after it separates it from the header.
		out.write(devices_type + add_separators + "\n\n");

		// Devices are visited in the sorted key order built by the caller.
		for (int i = 0; i < switches_list.size(); i++) {
			// Without configuration, the header is written once, before the first switch. With
			// configuration, every switch is followed by its own tables, so the header is repeated
			// before each switch's row.
			if (!addConfiguration && i == 0) {
				out.write(info_header + "\n");
			} else if (addConfiguration) {
				out.write(info_header + "\n");
			}

			// The lists contain no null entries, so each of the null checks below passes.
			DeviceObject tmp = switches_list.get(i);

			// UDP branch: type 100 with an "M" frame present. Most values come from the M frame by
			// key. The inventory string and hardware version come from the "L" frame and are left
			// empty when that frame is missing.
			if (tmp != null && tmp.getDeviceType() == 100 && tmp.checkDeviceUdpDataFrame("M")) {
				// udp switches
				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_udp_keys[x].startsWith("^")) {
							device_info += removeForbiddenChars(tmp.getUdpData("M", switch_udp_keys[x])) + ";";
						} else {
							// special case as group
							if (x == 0) {
								// The group comes from the device's group chain rather than from
								// the UDP data.
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as article number
							else if (x == 1) {
								// The article number is read from the M frame using the key
								// without its '^'.
								device_info += removeForbiddenChars(tmp.getUdpData("M", switch_udp_keys[x].substring(1))) + ";";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								// The device reports DHCP as a digit. "1" becomes ON; any other
								// value, including an empty string, becomes OFF.
								device_info += (tmp.getUdpData("M", switch_udp_keys[x].substring(1)).equals("1") ? "ON" : "OFF") + ";";
							}
							// special case as inventory string
							else if (x == 12) {
								// The L frame is checked first, so a device without it gets an
								// empty inventory cell instead of a lookup.
								device_info += (tmp.checkDeviceUdpDataFrame("L") ? removeForbiddenChars(tmp.getUdpData("L", "IS")) : "") + ";";
							}
							// special case as hardware version string
							else if (x == 13) {
								// The hardware version is written without the leading-character
								// strip used on the other text columns.
								device_info += (tmp.checkDeviceUdpDataFrame("L") ? tmp.getUdpData("L", "HWS") : "") + ";";
							} else if (x == 14) {
								// Positions 14 to 16 use the poll time, response time and uptime
								// held by the DeviceObject, the same way in every branch.
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");

				// The configuration block follows directly after the device row. Any exception
				// inside it is caught below and its message written as a cell, so one bad device
				// does not abort the file, and lines already written stay in the output.
				if (addConfiguration) {
					try {
						/// configuration setttings from device
						out.write("\nVLAN Filtering Enabled;" + tmp.getUdpData("V", "VEE").equals("1") + ";\n");
						String forceDefVidString = "";
						// The Force Default VID text is filled only when VEEXF is "2". NR values
						// 0, 1 and 2 map to no port, all ports and port select; any other case
						// leaves the cell empty.
						if (tmp.getUdpData("V", "VEEXF").equals("2")) {
							if (tmp.getUdpData("V", "NR").equals("0")) {
								forceDefVidString = "no port";
							}
							if (tmp.getUdpData("V", "NR").equals("1")) {
								forceDefVidString = "all ports";
							}
							if (tmp.getUdpData("V", "NR").equals("2")) {
								forceDefVidString = "port select";
							}
						}
						// An empty forceDefVidString still writes the label, so the line count per
						// switch stays the same.
						out.write("Force Default VID;" + forceDefVidString + ";\n");
						// The three VLAN IDs live in the L frame and print empty when it is
						// missing.
						out.write("Voice VLAN VID;" + (tmp.checkDeviceUdpDataFrame("L") ? tmp.getUdpData("L", "VVID") : "") + ";\n");
						out.write("RSTP VLAN VID;" + (tmp.checkDeviceUdpDataFrame("L") ? tmp.getUdpData("L", "RSTPVID") : "") + ";\n");
						out.write("VLAN ID for unauthorized ports;" + (tmp.checkDeviceUdpDataFrame("L") ? tmp.getUdpData("L", "UVID") : "") + ";\n");

						// The PoE total input power is read from the M frame without any frame
						// check.
						out.write("PoE Max total input power;" + tmp.getUdpData("M", "POLMTP") + ";\n");
						// The extended voltage cell prints true or false from MIBI_3 only when the
						// L frame exists and SF2_13 is "1". Otherwise it is empty.
						out.write("PoE Ext. Voltage range;"
								+ (tmp.checkDeviceUdpDataFrame("L") && tmp.getUdpData("L", "SF2_13").equals("1") ? tmp.getUdpData("L", "MIBI_3").equals("1") : "") + ";\n");

						// ring mode, ring number, ring cfg, ring status, ring port A, ring port B
						if (Switch.enableRingSettings(tmp, tmp.getUdpData("M", "ARTNO"), tmp.getUdpData("M", "SREV"))) {
							int ringNo = Switch.getRingNumber(tmp, tmp.getUdpData("M", "ARTNO"));

							String[] labelsRing = new String[] { "Ring mode", "Ring number", "Ring cfg.", "Ring status", "Ring port A", "Ring port B" };

							// Rings are numbered from 1, so ringNo 2 produces two groups of up to
							// six lines.
							for (int x = 1; x <= ringNo; x++) {
								// The keys carry the ring number. For example, ring 2 reads RIM2,
								// RIN2, RIC2, RS2, RING2PORT1 and RING2PORT2 from the M frame.
								String[] keysRing = new String[] { "RIM" + x, "RIN" + x, "RIC" + x, "RS" + x, "RING" + x + "PORT1", "RING" + x + "PORT2" };

								for (int j = 0; j < labelsRing.length; j++) {
									// j = 4 , 5 : ring port A, ring port B
									// ring ports are only listed if the L frame is present and SF2_7 is not "0"
									if (j == 4 || j == 5) {
										if (tmp.checkDeviceUdpDataFrame("L")) {
											if (tmp.checkDeviceUdpDataFrame("L") && !tmp.getUdpData("L", "SF2_7").equals("0")) {

											} else {
												// Skipping with continue drops the port A and port B
												// lines entirely rather than writing empty values.
												continue;
											}
										} else {
											continue;
										}
									}

									String value = "";

									// Only ring 1 and 2 mode, cfg and status codes are translated
									// through the Switch resolvers. Every other key, and any ring
									// numbered 3 or higher, prints the raw M frame value.
									if (keysRing[j].equals("RIM1") || keysRing[j].equals("RIM2")) {
										value = Switch.ringModeResolver(tmp.getUdpData("M", keysRing[j]));
									} else if (keysRing[j].equals("RIC1") || keysRing[j].equals("RIC2")) {
										value = Switch.ringCfgResolver(tmp.getUdpData("M", keysRing[j]));
									} else if (keysRing[j].equals("RS1") || keysRing[j].equals("RS2")) {
										value = Switch.ringStatResolver(tmp.getUdpData("M", keysRing[j]));
									} else {
										value = tmp.getUdpData("M", keysRing[j]);
									}

									// Each line starts with the ring number in brackets, for
									// example "[2] Ring status;", followed by the value and a
									// trailing separator.
									out.write("[" + x + "] " + labelsRing[j] + ";" + value + ";\n");
								}

							}
						}

						// The port table has a fixed 15-column header that does not depend on the
						// selected info columns.
						out.write("\nDevice Port Configuration" + add_separators + "\n");
						out.write("Port No;Alias;Enabled;Auto-Negotiation;Speed;Duplex;MDI/MDIX;PoE Mode;MAX PSE Power;MAX PD Class;VLAN Mode;Port VID;Force VID;VLAN Priority;VLAN Membership"
								+ "\n");

						// The article number decides the port layout. Port count, connector types,
						// VLAN bit numbers and PoE ports are all looked up from it.
						String articleNumber = tmp.getUdpData("M", "ARTNO");
						// The table size follows the ARTNO value in the M frame.
						int portCount = Switch.getPortCount(articleNumber);
						int portPoeCount = Switch.getPoePortCount(articleNumber);
						// 16 VLAN entries are scanned by default.
						int vlanNo = 16;

						// set the correct vlan
						if (tmp.checkDeviceUdpDataFrame("L") && tmp.checkDeviceUdpDataFrame("W")) {
							try {
								vlanNo = Integer.parseInt(tmp.getUdpData("L", "VLF"));
							} catch (Exception e) {
								// vlan no not set properly, just catch the exception and leave the variable as it is
							}
						}

						// unset cells are written as empty columns
						String[][] portInfo = new String[portCount + 1][15];
						for (int x = 1; x <= portCount; x++) {
							// Rows are zero-based while ports are numbered from 1, so port x lands
							// in row x-1. The connector text from the article number follows in
							// brackets after the port number.
							portInfo[x - 1][0] = x + " [" + Switch.getPortConnector(articleNumber, x) + "];"; // port no
							portInfo[x - 1][1] = removeForbiddenChars(Switch.getPortAlias_Settings(tmp, x)) + ";"; // port alias
							portInfo[x - 1][2] = Switch.getPortStatus_Settings(tmp, articleNumber, x) + ";"; // port enabled
							portInfo[x - 1][3] = Switch.getPortAutoNegotiation_Settings(tmp, articleNumber, x) + ";"; // port auto-negotiation
							portInfo[x - 1][4] = Switch.getPortSpeed_Settings(tmp, articleNumber, x) + ";"; // port speed
							portInfo[x - 1][5] = Switch.getPortDuplex_Settings(tmp, articleNumber, x) + ";"; // port duplex
							// MDI/MDIX is shown only for connectors containing "TP": "auto" when
							// auto MDI is set, otherwise the fixed MDI/MDIX setting. Other
							// connectors get an empty cell.
							portInfo[x - 1][6] = (Switch.getPortConnector(articleNumber, x).indexOf("TP") != -1
									? (Switch.getPortAutoMdi_Settings(tmp, articleNumber, x) ? "auto" : Switch.getPortMdiMdix_Settings(tmp, articleNumber, x))
									: "") + ";"; // if TP = get mdi, else don't set anything

							String mode = "";
							// The VLAN member bit number picks the key family. Bits 0 to 7 use
							// TI<n> and TR<n>; higher bits use ETI and ETR with 8 subtracted, so
							// bit 10 reads ETI2 and ETR2. A TI/TR pair of 0/1, 1/1 or 1/0 gives
							// Access, Hybrid or Trunk; 0/0 leaves the mode empty.
							if (Switch.getPortVlanMemberBitNo(articleNumber, x) < 8) {
								if (tmp.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("0")
										&& tmp.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1")) { // 0 1 = access
									mode = "Access";
								} else if (tmp.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1")
										&& tmp.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1")) { // 1 1 = hybrid
									mode = "Hybrid";
								} else if (tmp.getUdpData("V", "TI" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1")
										&& tmp.getUdpData("V", "TR" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("0")) { // 1 0 = trunk
									mode = "Trunk";
								}
							} else {
								if (tmp.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("0")
										&& tmp.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1")) { // 0 1 = access
									mode = "Access";
								} else if (tmp.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1")
										&& tmp.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1")) { // 1 1 = hybrid
									mode = "Hybrid";
								} else if (tmp.getUdpData("V", "ETI" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1")
										&& tmp.getUdpData("V", "ETR" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("0")) { // 1 0 = trunk
									mode = "Trunk";
								}
							}

							portInfo[x - 1][10] = mode + ";"; // port vlan mode
							// DVID and VPRIO keys are one-based on the bit number, so bit 0 reads
							// DVID1. FVID is indexed by port position, so port 1 reads FVID0.
							// Force VID prints true only for "1".
							portInfo[x - 1][11] = tmp.getUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, x) + 1)) + ";"; // port vlan VID
							portInfo[x - 1][12] = tmp.getUdpData("V", "FVID" + (x - 1)).equals("1") + ";"; // port force VID
							portInfo[x - 1][13] = tmp.getUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, x) + 1)) + ";"; // port VLAN priority

							// Memberships are concatenated without separators, for example
							// "[10/office][20/]".
							String vlanMembership = "";
							// Each VLAN entry from 1 to vlanNo is checked. Without the W frame,
							// entries use one-based V frame keys: PMV<y>_<bit> or EPMV<y>_<bit-8>,
							// then VID<y> and AVID<y>.
							for (int y = 1; y <= vlanNo; y++) {
								if (!tmp.checkDeviceUdpDataFrame("W")) // single line vlan entries
								{
									if ((Switch.getPortVlanMemberBitNo(articleNumber, x) < 8 // vlan membership
											? tmp.getUdpData("V", "PMV" + y + "_" + Switch.getPortVlanMemberBitNo(articleNumber, x)).equals("1")
											: tmp.getUdpData("V", "EPMV" + y + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, x) - 8)).equals("1"))) {
										String vlanNoTxt = tmp.getUdpData("V", "VID" + y);
										// The alias is printed only when VEEXF is "1" or "2".
										// Otherwise a membership reads like "[10/]".
										String vlanAlias = (!tmp.getUdpData("V", "VEEXF").equals("1") && !tmp.getUdpData("V", "VEEXF").equals("2")) ? "" : tmp.getUdpData("V", "AVID" + y);
										vlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]";
									}
								} else {
									// With the W frame, entries use zero-based keys:
									// PMV_<bit>ENTRY<y-1>, VID_ENTRY<y-1> and ALIAS_ENTRY<y-1>.
									// VLAN 1 of the loop therefore reads ENTRY0.
									if (tmp.getUdpData("W", "PMV_" + Switch.getPortVlanMemberBitNo(articleNumber, x) + "ENTRY" + (y - 1)).equals("1")) {
										String vlanNoTxt = tmp.getUdpData("W", "VID_ENTRY" + (y - 1));
										String vlanAlias = (!tmp.getUdpData("V", "VEEXF").equals("1") && !tmp.getUdpData("V", "VEEXF").equals("2")) ? "" : tmp
												.getUdpData("W", "ALIAS_ENTRY" + (y - 1));
										vlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]";
									}
								}
							}

							portInfo[x - 1][14] = vlanMembership + ";"; // port vlan Membership: example: [1/alias] [2/alias] [3/alias] [4/alias]
						}

						// handle manager port (virtual port)
						portInfo[portCount][0] = "Manager;"; // manager

						// The manager row uses the member bit number of port 0 for its VID,
						// priority and membership. Its enable, speed, PoE, force and mode cells
						// stay null and print empty.
						portInfo[portCount][11] = tmp.getUdpData("V", "DVID" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1)) + ";"; // manager vlan VID
						portInfo[portCount][13] = tmp.getUdpData("V", "VPRIO" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) + 1)) + ";"; // manager priority

						String managerVlanMembership = "";
						// This is the same membership scan as for the physical ports, with port 0
						// in place of x.
						for (int y = 1; y <= vlanNo; y++) {
							if (!tmp.checkDeviceUdpDataFrame("W")) // single line vlan entries
							{
								if ((Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8 // vlan membership
										? tmp.getUdpData("V", "PMV" + y + "_" + Switch.getPortVlanMemberBitNo(articleNumber, 0)).equals("1")
										: tmp.getUdpData("V", "EPMV" + y + "_" + (Switch.getPortVlanMemberBitNo(articleNumber, 0) - 8)).equals("1"))) {
									String vlanNoTxt = tmp.getUdpData("V", "VID" + y);
									String vlanAlias = (!tmp.getUdpData("V", "VEEXF").equals("1") && !tmp.getUdpData("V", "VEEXF").equals("2")) ? "" : tmp.getUdpData("V", "AVID" + y);
									managerVlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]";
								}
							} else {
								if (tmp.getUdpData("W", "PMV_" + Switch.getPortVlanMemberBitNo(articleNumber, 0) + "ENTRY" + (y - 1)).equals("1")) {
									String vlanNoTxt = tmp.getUdpData("W", "VID_ENTRY" + (y - 1));
									String vlanAlias = (!tmp.getUdpData("V", "VEEXF").equals("1") && !tmp.getUdpData("V", "VEEXF").equals("2")) ? "" : tmp
											.getUdpData("W", "ALIAS_ENTRY" + (y - 1));
									managerVlanMembership += "[" + vlanNoTxt + "/" + vlanAlias + "]";
								}
							}
						}

						// The manager membership string uses the same bracket format as the
						// physical ports.
						portInfo[portCount][14] = managerVlanMembership + ";"; // port vlan Membership: example: [1/alias] [2/alias] [3/alias] [4/alias]

						// PoE settings are filled only for PoE-capable ports. getPoePortNumber
						// turns the x-th PoE port into a physical port number, whose row is that
						// number minus 1. For example, physical port 5 fills row 4, columns 7 to
						// 9.
						for (int x = 1; x <= portPoeCount; x++) {
							int poePortNumber = Switch.getPoePortNumber(articleNumber, x);

							// get PoE mode
							String poeModeNo = tmp.getUdpData("M", "POLPM" + poePortNumber);
							// POLPM codes 0, 1 and 2 map to disabled, 802.3af and forced. Any
							// other code leaves the cell null, which prints empty.
							if (poeModeNo.equals("0")) {
								portInfo[poePortNumber - 1][7] = "disabled;";
							} else if (poeModeNo.equals("1")) {
								portInfo[poePortNumber - 1][7] = "802.3af;";
							} else if (poeModeNo.equals("2")) {
								portInfo[poePortNumber - 1][7] = "forced;";
							}

							// The maximum PSE power is resolved by Switch for the physical port
							// number, not for the PoE index x.
							portInfo[poePortNumber - 1][8] = Switch.getPortPoePsePower_Settings(tmp, articleNumber, poePortNumber) + ";"; // max PSE power

							// get PoE power class
							String poeClassNo = tmp.getUdpData("M", "POLPCM" + poePortNumber);
							// POLPCM codes 0 to 4 map to a class label with its power limit. Other
							// codes leave the cell empty.
							if (poeClassNo.equals("0")) {
								portInfo[poePortNumber - 1][9] = "0 (max. 15.4 W);";
							} else if (poeClassNo.equals("1")) {
								portInfo[poePortNumber - 1][9] = "1 (max. 4.0 W);";
							} else if (poeClassNo.equals("2")) {
								portInfo[poePortNumber - 1][9] = "2 (max. 7.0 W);";
							} else if (poeClassNo.equals("3")) {
								portInfo[poePortNumber - 1][9] = "3 (max. 15.4 W);";
							} else if (poeClassNo.equals("4")) {
								portInfo[poePortNumber - 1][9] = "4 (reserved);";
							}
						}

						// create the port info string for the device including lines
						String port_info = "";
						// Rows are joined in order, physical ports first and the manager row last,
						// each ending with a newline.
						for (int x = 0; x < portInfo.length; x++) {
							for (int y = 0; y < portInfo[x].length; y++) {
								port_info += (portInfo[x][y] != null ? portInfo[x][y] : ";");
							}

							port_info += "\n"; // append a new line for each row
						}

						// The extra newline leaves a blank line between this table and the next
						// switch's header.
						out.write(port_info + "\n");
					} catch (Exception e) {
						// String concatenation turns a null message into the text "null", so the
						// line then reads "null;".
						out.write(e.getMessage() + ";\n");
					}
				}
			} else if (tmp != null && tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M && tmp.getDeviceHashMapDataSNMP() != null) {
				// desktop switch, snmp
				String device_info = "";
				// Desktop SNMP branch: plain keys are looked up in the SNMP map and print
				// "unknown" when absent.
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_desktop_keys[x].startsWith("^")) {
							// Only values found in the map go through the leading-character strip;
							// the fallback text is written as is.
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(switch_desktop_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(switch_desktop_keys[x])) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								// Unlike the UDP branch, the group chain is written here without
								// the leading-character strip.
								device_info += tmp.getDeviceGroupChain(false) + ";";
							}
							// special case as article number
							else if (x == 1) {
								// The article number is fixed for this model rather than read from
								// the device.
								device_info += "MS453522M;";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								// DHCP uses the key after '^'. "1" gives ON, any other value OFF,
								// and a missing key unknown.
								device_info += tmp.getDeviceHashMapDataSNMP().containsKey(switch_desktop_keys[x].substring(1)) ? (tmp.getDeviceHashMapDataSNMP()
										.get(switch_desktop_keys[x].substring(1)).equals("1") ? "ON" : "OFF") : "unknown";
								device_info += ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				// One row is written per desktop switch; this branch adds no configuration tables.
				out.write(device_info + "\n");
			} else if (tmp != null
					&& (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
							|| tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
					&& tmp.getDeviceHashMapDataSNMP() != null) {
				// expert switches, snmp
				String device_info = "";
				// Expert SNMP branch. Position 2 always prints unknown for the serial number.
				// Positions 12, 13 and 17 have a bare '^' and add no cell.
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_expert_keys[x].startsWith("^")) {
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(switch_expert_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(switch_expert_keys[x])) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += tmp.getDeviceGroupChain(false) + ";";
							}
							// special case as article number
							else if (x == 1) {
								String art_no = "unknown";

								// resolve article no.
								switch (tmp.getDeviceType()) {
								case 70:
									art_no = "MS651310M";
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
								default:
									art_no = "unknown";
									break;
								}

								device_info += art_no + ";";
							}

							// special case as serial number
							else if (x == 2) {
								device_info += "unknown;";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								// DHCP is read from the map with the '^' removed: "1" gives ON,
								// any other value OFF, and a missing key unknown.
								device_info += tmp.getDeviceHashMapDataSNMP().containsKey(switch_expert_keys[x].substring(1)) ? (tmp.getDeviceHashMapDataSNMP()
										.get(switch_expert_keys[x].substring(1)).equals("1") ? "ON" : "OFF") : "unknown";
								device_info += ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else if (tmp != null && tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX && tmp.getDeviceHashMapDataSNMP() != null) {
				// larch switches, snmp
				String device_info = "";

				// MS653410MX branch: every plain key is served by a DeviceObject getter instead of
				// an SNMP lookup, so the key names only select the getter.
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_larch_keys[x].startsWith("^")) {

							if (switch_larch_keys[x].equals("ARTNO")) {
								device_info += tmp.getDeviceArticleNo() + ";";
							} else if (switch_larch_keys[x].equals("SERNO")) {
								device_info += tmp.getDeviceSerialNo() + ";";
							} else if (switch_larch_keys[x].equals("SREV")) {
								device_info += tmp.getDeviceFirmwareVersion() + ";";
							} else if (switch_larch_keys[x].equals("UDS")) {
								device_info += removeForbiddenChars(tmp.getDeviceName()) + ";";
							} else if (switch_larch_keys[x].equals("CONTACT")) {
								device_info += removeForbiddenChars(tmp.getDeviceContact()) + ";";
							} else if (switch_larch_keys[x].equals("LOCATION")) {
								device_info += removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							} else if (switch_larch_keys[x].equals("DHCP")) {
								device_info += tmp.getDeviceDhcpMode() + ";";
							} else if (switch_larch_keys[x].equals("IP")) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (switch_larch_keys[x].equals("MASK")) {
								device_info += tmp.getDeviceSubnetMask() + ";";
							} else if (switch_larch_keys[x].equals("GATE")) {
								device_info += tmp.getDeviceGatewayAddress() + ";";
							} else if (switch_larch_keys[x].equals("MAC")) {
								device_info += tmp.getDeviceMac() + ";";
							} else if (switch_larch_keys[x].equals("IS")) {
								device_info += removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							} else if (switch_larch_keys[x].equals("HWS")) {
								device_info += tmp.getDeviceHardwareVersion() + ";";
							} else if (switch_larch_keys[x].equals("TEMP")) {
								// Temperature is read from the device's "system_status" XML data
								// through XmlHandler. A null result prints unknown.
								String value = XmlHandler.getXmlHandlerInstance().getValue_stax(tmp, "system_status", XmlHandler.xpath_status_system_temperature);
								device_info += (value != null ? value : "unknown") + ";";
							}
						} else {
							// Among the '^' positions, only 0 and 14 to 16 add a cell in this
							// branch.
							if (x == 0) {
								device_info += tmp.getDeviceGroupChain(false) + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");

				// The interface table is built from the SNMP map and written after the device row,
				// with rows sorted by numeric interface index.
				if (addPortStatus) {
					try {
						/// port status from device
						out.write("\nPort Status" + add_separators + "\n");
						out.write("Index;Description;Speed;Admin status;Oper status;Last change;LLDP Neighbour MAC\n");

						// Rows are keyed by integer interface index so they can be sorted before
						// writing.
						HashMap<Integer, String[]> portInfo = new HashMap<Integer, String[]>();

						if (tmp.getDeviceHashMapDataSNMP() != null) {

							// get ifIndex, ifDescr, ifAdminStatus, ifOperStatus and ifLastChange
							Iterator<String> keysIterator = tmp.getDeviceHashMapDataSNMP().keySet().iterator();
							while (keysIterator.hasNext()) {
								String oid = keysIterator.next();

								// search for ifIndex
								if (oid.startsWith(".1.3.6.1.2.1.2.2.1.1.")) {
									try {
										String ifIndex = oid.replaceAll(".1.3.6.1.2.1.2.2.1.1.", "");
										int ifIndexInt = Integer.parseInt(ifIndex);

										// Only interfaces whose ifType entry exists and equals "6"
										// produce a row; all others are skipped.
										if (tmp.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.3." + ifIndex)) {
											// search for port type with value 6 (iso88023-csmacd)
											if (tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.3." + ifIndex).equals("6")) {
												// data holds six cells: the index, four values
												// passed through the RFC MIB resolver with their
												// full OID, and the LLDP neighbour.
												String[] data = new String[6]; // six elements

												// create table

												data[0] = ifIndex + ";"; // index
												data[1] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.2." + ifIndex), ".1.3.6.1.2.1.2.2.1.2." + ifIndex) + ";"; // description
												data[2] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.7." + ifIndex), ".1.3.6.1.2.1.2.2.1.7." + ifIndex) + ";"; // admin status
												data[3] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8." + ifIndex), ".1.3.6.1.2.1.2.2.1.8." + ifIndex) + ";"; // oper status
												data[4] = SelvevioMibDataResolver.rfcMibDataResolver(tmp.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.9." + ifIndex), ".1.3.6.1.2.1.2.2.1.9." + ifIndex) + ";"; // last change

												// lets resolve the lldp neighbourship
												Iterator<String> keysIteratorLldp = tmp.getDeviceHashMapDataSNMP().keySet().iterator();
												while (keysIteratorLldp.hasNext()) {
													String oidLldp = keysIteratorLldp.next();

													// search for lldp remote entries
													if (oidLldp.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
														try {
															// index consists of three parts, the second one is the local port number
															String index = oidLldp.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");

															String localPortNum = "";
															if (index.split("\\.").length == 3) {

																localPortNum = index.split("\\.")[1];
															}

															// check the local lldpPortNum
															if (localPortNum.equals(ifIndex)) {
																// get and store to port info array
																data[5] = tmp.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.5." + index);
																// Only the first matching remote entry is used.
																// Without a match, data[5] stays null and prints as
																// a bare ';'.
																break;
															}
														} catch (Exception e) {
															NmpLogManager.getLogManager().debugLog(e);
														}
													}
												}

												portInfo.put(ifIndexInt, data);
											}
										}
									} catch (Exception e) {
										// A non-numeric index or any other failure skips this
										// interface after logging. The other interfaces still
										// appear.
										NmpLogManager.getLogManager().debugLog(e);
									}
								}
							}
						}

						String port_info = "";
						// structure data
						Object[] indexes = portInfo.keySet().toArray();
						// Integer keys sort numerically, so interface 2 comes before 10.
						Arrays.sort(indexes);
						for (Object portIndex : indexes) {
							String[] data = portInfo.get(portIndex);
							for (int y = 0; y < data.length; y++) {
								port_info += (data[y] != null ? data[y] : ";");
							}

							port_info += "\n"; // append a new line for each row
						}

						out.write(port_info + "\n");
					} catch (Exception e) {
						// As in the configuration block, a failure writes its message as a cell
						// instead of ending the file.
						out.write(e.getMessage() + ";\n");
					}
				}

			} else if (tmp != null && (tmp.getDeviceType() == 110 || tmp.getDeviceType() == 115) && tmp.getDeviceUdpDataMap() != null
					&& tmp.getDeviceXmlDataMap() != null) { // xml device
				// XML branch for types 110 and 115, taken only when both the UDP and XML data maps
				// exist. Otherwise such a switch goes to the generic branch.
				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_xml_keys[x].startsWith("^")) {

							if (switch_xml_keys[x].equals("ARTNO")) {
								device_info += tmp.getDeviceArticleNo() + ";";
							} else if (switch_xml_keys[x].equals("SERNO")) {
								device_info += tmp.getDeviceSerialNo() + ";";
							} else if (switch_xml_keys[x].equals("SREV")) {
								device_info += tmp.getDeviceFirmwareVersion() + ";";
							} else if (switch_xml_keys[x].equals("UDS")) {
								device_info += removeForbiddenChars(tmp.getDeviceName()) + ";";
							} else if (switch_xml_keys[x].equals("CONTACT")) {
								device_info += removeForbiddenChars(tmp.getDeviceContact()) + ";";
							} else if (switch_xml_keys[x].equals("LOCATION")) {
								device_info += removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							} else if (switch_xml_keys[x].equals("DHCP")) {
								device_info += tmp.getDeviceDhcpMode() + ";";
							} else if (switch_xml_keys[x].equals("IP")) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (switch_xml_keys[x].equals("MASK")) {
								device_info += tmp.getDeviceSubnetMask() + ";";
							} else if (switch_xml_keys[x].equals("GATE")) {
								device_info += tmp.getDeviceGatewayAddress() + ";";
							} else if (switch_xml_keys[x].equals("MAC")) {
								device_info += tmp.getDeviceMac() + ";";
							} else if (switch_xml_keys[x].equals("IS")) {
								device_info += removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							} else if (switch_xml_keys[x].equals("HWS")) {
								device_info += tmp.getDeviceHardwareVersion() + ";";
							} else if (switch_xml_keys[x].equals("TEMP")) {
								// Temperature is read from the XML "system_status" data and prints
								// unknown when the lookup returns null.
								String value = XmlHandler.getXmlHandlerInstance().getValue_stax(tmp, "system_status", XmlHandler.xpath_status_system_temperature);
								device_info += (value != null ? value : "unknown") + ";";
							}
						} else {
							if (x == 0) {
								device_info += tmp.getDeviceGroupChain(false) + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else if (tmp != null && tmp.getDeviceType() == 112
					&& tmp.getDeviceJsonDataMap() != null) { // json api device
				// JSON branch for type 112, used when the JSON data map exists. Temperature comes
				// from the DeviceObject getter, not from XML.
				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_jsonAPi_keys[x].startsWith("^")) {

							if (switch_jsonAPi_keys[x].equals("ARTNO")) {
								device_info += tmp.getDeviceArticleNo() + ";";
							} else if (switch_jsonAPi_keys[x].equals("SERNO")) {
								device_info += tmp.getDeviceSerialNo() + ";";
							} else if (switch_jsonAPi_keys[x].equals("SREV")) {
								device_info += tmp.getDeviceFirmwareVersion() + ";";
							} else if (switch_jsonAPi_keys[x].equals("UDS")) {
								device_info += removeForbiddenChars(tmp.getDeviceName()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("CONTACT")) {
								device_info += removeForbiddenChars(tmp.getDeviceContact()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("LOCATION")) {
								device_info += removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("DHCP")) {
								device_info += tmp.getDeviceDhcpMode() + ";";
							} else if (switch_jsonAPi_keys[x].equals("IP")) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (switch_jsonAPi_keys[x].equals("MASK")) {
								device_info += tmp.getDeviceSubnetMask() + ";";
							} else if (switch_jsonAPi_keys[x].equals("GATE")) {
								device_info += tmp.getDeviceGatewayAddress() + ";";
							} else if (switch_jsonAPi_keys[x].equals("MAC")) {
								device_info += tmp.getDeviceMac() + ";";
							} else if (switch_jsonAPi_keys[x].equals("IS")) {
								device_info += removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("HWS")) {
								device_info += tmp.getDeviceHardwareVersion() + ";";
							} else if (switch_jsonAPi_keys[x].equals("TEMP")) {
								device_info += tmp.getDeviceTemperature() + ";";
							}
						} else {
							// special case as group
							if (x == 0) {
								device_info += tmp.getDeviceGroupChain(false) + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else if (tmp != null && (tmp.getDeviceType() == 113 || tmp.getDeviceType() == 114)
					&& tmp.getDeviceJsonDataMap() != null) { // json api devices
				// Types 113 and 114 use the same JSON key array and produce the same columns as
				// type 112.
				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_jsonAPi_keys[x].startsWith("^")) {

							if (switch_jsonAPi_keys[x].equals("ARTNO")) {
								device_info += tmp.getDeviceArticleNo() + ";";
							} else if (switch_jsonAPi_keys[x].equals("SERNO")) {
								device_info += tmp.getDeviceSerialNo() + ";";
							} else if (switch_jsonAPi_keys[x].equals("SREV")) {
								device_info += tmp.getDeviceFirmwareVersion() + ";";
							} else if (switch_jsonAPi_keys[x].equals("UDS")) {
								device_info += removeForbiddenChars(tmp.getDeviceName()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("CONTACT")) {
								device_info += removeForbiddenChars(tmp.getDeviceContact()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("LOCATION")) {
								device_info += removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("DHCP")) {
								device_info += tmp.getDeviceDhcpMode() + ";";
							} else if (switch_jsonAPi_keys[x].equals("IP")) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (switch_jsonAPi_keys[x].equals("MASK")) {
								device_info += tmp.getDeviceSubnetMask() + ";";
							} else if (switch_jsonAPi_keys[x].equals("GATE")) {
								device_info += tmp.getDeviceGatewayAddress() + ";";
							} else if (switch_jsonAPi_keys[x].equals("MAC")) {
								device_info += tmp.getDeviceMac() + ";";
							} else if (switch_jsonAPi_keys[x].equals("IS")) {
								device_info += removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							} else if (switch_jsonAPi_keys[x].equals("HWS")) {
								device_info += tmp.getDeviceHardwareVersion() + ";";
							} else if (switch_jsonAPi_keys[x].equals("TEMP")) {
								device_info += tmp.getDeviceTemperature() + ";";
							}
						} else {
							// special case as group
							if (x == 0) {
								device_info += tmp.getDeviceGroupChain(false) + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else { // all other switches
				// Fallback for all remaining switches, including the types above whose expected
				// data map is null. It relies only on DeviceObject getters.
				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!switch_keys[x].startsWith("^")) {
							if (switch_keys[x].equals("ARTNO")) {
								device_info += tmp.getDeviceArticleNo() + ";";
							} else if (switch_keys[x].equals("SERNO")) {
								device_info += tmp.getDeviceSerialNo() + ";";
							} else if (switch_keys[x].equals("SREV")) {
								device_info += tmp.getDeviceFirmwareVersion() + ";";
							} else if (switch_keys[x].equals("UDS")) {
								device_info += removeForbiddenChars(tmp.getDeviceName()) + ";";
							} else if (switch_keys[x].equals("CONTACT")) {
								device_info += removeForbiddenChars(tmp.getDeviceContact()) + ";";
							} else if (switch_keys[x].equals("LOCATION")) {
								device_info += removeForbiddenChars(tmp.getDeviceLocation()) + ";";
							} else if (switch_keys[x].equals("DHCP")) {
								device_info += tmp.getDeviceDhcpMode() + ";";
							} else if (switch_keys[x].equals("IP")) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (switch_keys[x].equals("MASK")) {
								device_info += tmp.getDeviceSubnetMask() + ";";
							} else if (switch_keys[x].equals("GATE")) {
								device_info += tmp.getDeviceGatewayAddress() + ";";
							} else if (switch_keys[x].equals("MAC")) {
								device_info += tmp.getDeviceMac() + ";";
							} else if (switch_keys[x].equals("IS")) {
								device_info += removeForbiddenChars(tmp.getDeviceInventoryString()) + ";";
							} else if (switch_keys[x].equals("HWS")) {
								device_info += tmp.getDeviceHardwareVersion() + ";";
							} else if (switch_keys[x].equals("TEMP")) {
								device_info += tmp.getDeviceTemperature() + ";";
							}
						} else {
							// special case as group
							if (x == 0) {
								device_info += tmp.getDeviceGroupChain(false) + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				// Each row is written right after it is built.
				out.write(device_info + "\n");
			}
		}

		// Two blank lines end the section before the next writer starts.
		out.write("\n\n");
	}

	/**
	 * Writes the modular systems section. Only devices of types SNMP_2, SNMP_3, SNMP_14 and
	 * SNMP_28 with an SNMP map produce output. Each gets an agent block with its own header row, a
	 * module table and, when SFP data is present, an SFP table. Other entries in the list write
	 * nothing here.
	 */
	private void writeModularInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> modular_list, String info_header, String add_separators) throws IOException {
		// device, snmp keys
		String[] modular_ms_keys = new String[] { "^GROUP", "agentArtNo.0", "agentSerNo.0", "agentVersion.0", "agentDescription.0", ".1.3.6.1.2.1.1.4.0", ".1.3.6.1.2.1.1.6.0", // location
				"^DHCP", "^IP", "MASK", "GATE", ".1.3.6.1.2.1.2.2.1.6.2", "^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		String devices_type = Versionization.getBrandingData("company") + " Modular systems";
		// The title has no trailing newline because each device block starts with two newlines.
		out.write(devices_type + add_separators);

		for (int i = 0; i < modular_list.size(); i++) {
			DeviceObject tmp = modular_list.get(i);

			if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_2 || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_3 || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || tmp
					.getDeviceType() == DeviceTypeAndStatus.SNMP_28) && tmp.getDeviceHashMapDataSNMP() != null) {

				// Each device repeats the header row under its own agent heading.
				out.write("\n\nSNMP Agent info (access platform)" + add_separators + "\n" + info_header + "\n");

				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!modular_ms_keys[x].startsWith("^")) {
							// Keys such as MASK and GATE are looked up literally in the SNMP map
							// and print unknown when absent.
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(modular_ms_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(modular_ms_keys[x])) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								// DHCP is printed as OFF for these agents without reading the
								// device.
								device_info += "OFF;";
							}
							// special case as ip address
							else if (x == 8) {
								// The IP address comes from the DeviceObject rather than from the
								// SNMP map.
								device_info += tmp.getDeviceAddress() + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				// The blank line after the agent row separates it from the module table.
				out.write(device_info + "\n\n");

				out.write("Modules:" + add_separators + "\nSlot no.;Article no.;Serial no.\n");
				// Slots are tried from 1 up to the device type value. A slot is listed only when
				// its artNo and serNo entries exist and artNo is not "unknown".
				for (int j = 1; j <= tmp.getDeviceType(); j++) {
					if (tmp.getDeviceHashMapDataSNMP() != null && tmp.getDeviceHashMapDataSNMP().get("artNo." + j) != null && !tmp.getDeviceHashMapDataSNMP().get("artNo." + j).equals("unknown")
							&& tmp.getDeviceHashMapDataSNMP().get("serNo." + j) != null) {
						String module = j + ";";
						module += tmp.getDeviceHashMapDataSNMP().get("artNo." + j);
						module += ";" + tmp.getDeviceHashMapDataSNMP().get("serNo." + j);
						out.write(module + "\n");
					}
				}

				// The SFP table is attempted only when extPortSlotId.1 exists. Indexes 1 to 112
				// that have an extPortArticleNumber entry are collected.
				if (tmp.getDeviceHashMapDataSNMP().containsKey("extPortSlotId.1")) {
					// indexes
					ArrayList<String> indexList = new ArrayList<String>();
					for (int ii = 1; ii <= 112; ii++) // ii as indexes
					{
						if (tmp.getDeviceHashMapDataSNMP().get("extPortArticleNumber." + ii) != null) {
							indexList.add("" + ii);
						}
					}

					// SFPs/XFPs Info
					if (indexList.size() > 0) {
						out.write("\nSFPs:" + add_separators + "\nSlot no.;Article no.;Serial no.\n");
					} else {
						// With no SFP entries, continue moves straight to the next device,
						// skipping this device's SFP table.
						continue;
					}

					for (int j = 0; j < indexList.size(); j++) {
						// Each SFP line holds the slot id, article number and serial number, each
						// falling back to unknown when its key is missing.
						String sfpStr = tmp.getDeviceHashMapDataSNMP().containsKey("extPortSlotId." + indexList.get(j)) ? tmp.getDeviceHashMapDataSNMP().get(
								"extPortSlotId." + indexList.get(j)) : "unknown";
						sfpStr += ";" + (tmp.getDeviceHashMapDataSNMP().containsKey("extPortArticleNumber." + indexList.get(j)) ? tmp.getDeviceHashMapDataSNMP().get(
								"extPortArticleNumber." + indexList.get(j)) : "unknown");
						sfpStr += ";" + (tmp.getDeviceHashMapDataSNMP().containsKey("extPortSerialNumber." + indexList.get(j)) ? tmp.getDeviceHashMapDataSNMP().get(
								"extPortSerialNumber." + indexList.get(j)) : "unknown");

						out.write(sfpStr + "\n");

					}
				}

			}
		}

		out.write("\n\n");
	}

	/**
	 * Writes the converter section: one header row, then a row per converter. Old SNMP, new SNMP
	 * and UDP converters each have their own key array. A device that matches none of the three
	 * checks, or lacks the data a check requires, writes no row.
	 */
	private void writeConverterInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> converter_list, String info_header, String add_separators) throws IOException {
		// device old generation converter keys
		String[] converter_old_keys = new String[] { "^GROUP", "deviceArtNo.1", "deviceSerNo.1", "agentVersion.0", ".1.3.6.1.2.1.1.5.0", // hostname
				".1.3.6.1.2.1.1.4.0", // contact
				".1.3.6.1.2.1.1.6.0", // location
				"^agentIpMode.0", "^IP", "agentSubnetMask.0", "agentGateway.0", ".1.3.6.1.2.1.2.2.1.6.2", // mac
				"^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		// device new generation converter keys
		String[] converter_new_keys = new String[] { "^GROUP", "deviceArtNo.0", "deviceSerNo.0", "agentFirmware.0", "deviceName.0", // hostname
				"deviceContact.0", // contact
				"deviceLocation.0", // location
				"^agentIpMode.0", "agentIpAddress.0", "agentSubnetMask.0", "agentGateway.0", "agentMacAddress.0", // mac
				"^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		// udp converter keys
		String[] converter_udp_keys = new String[] { "^GROUP", "ARTNO", "SERNO", "SREV", "NAME", "CONTACT", "LOCATION", "^DHCP", "IP", "MASK", "GATE", "MAC", "^", "^", "^LAST_POLL", "^LAST_RESPONSE",
				"^UPTIME", "^" };

		String devices_type = Versionization.getBrandingData("company") + " Multiport converters";
		// Unlike the switch section, the header is written once for all converters, directly under
		// the title.
		out.write(devices_type + add_separators + "\n\n" + info_header + "\n");
		for (int i = 0; i < converter_list.size(); i++) {
			DeviceObject tmp = converter_list.get(i);

			// Old-generation SNMP converters: keys are read directly, DHCP prints OFF and the IP
			// comes from the DeviceObject.
			if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD) && tmp.getDeviceHashMapDataSNMP() != null) {

				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!converter_old_keys[x].startsWith("^")) {
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(converter_old_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(converter_old_keys[x])) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								device_info += "OFF;";
							}
							// special case as ip address
							else if (x == 8) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || tmp.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW)
					&& tmp.getDeviceHashMapDataSNMP() != null) {

				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!converter_new_keys[x].startsWith("^")) {
							// Each value found is passed with its key to ConverterMibDataResolver
							// before the leading-character strip. Absent keys print unknown.
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(converter_new_keys[x]) ? removeForbiddenChars(ConverterMibDataResolver.multiPortConverterDataResolver(tmp
									.getDeviceHashMapDataSNMP().get(converter_new_keys[x]), converter_new_keys[x].toString())) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								// DHCP for new converters comes from agentIpMode.0: "1" gives ON,
								// other values OFF, and a missing key unknown.
								device_info += tmp.getDeviceHashMapDataSNMP().containsKey(converter_new_keys[x].substring(1)) ? (tmp.getDeviceHashMapDataSNMP().get(converter_new_keys[x].substring(1)).equals(
										"1") ? "ON" : "OFF") : "unknown";
								device_info += ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW || tmp.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW) && tmp.checkDeviceUdpDataFrame("C0")) {

				// UDP converters need a "C0" frame. Every value comes from that frame, with DHCP
				// again mapped from "1" to ON.
				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!converter_udp_keys[x].startsWith("^")) {
							device_info += removeForbiddenChars(tmp.getUdpData("C0", converter_udp_keys[x])) + ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as dhcp is either a 0 or a 1
							else if (x == 7) {
								device_info += (tmp.getUdpData("C0", converter_udp_keys[x].substring(1)).equals("1") ? "ON" : "OFF") + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			}
		}
		out.write("\n\n");
	}

	/**
	 * Writes the CWDM section: one header row and one row per device. All values come from the
	 * SNMP map except the group, DHCP (always OFF), IP address and timing columns. There is no
	 * type or null check per device, so every entry in the list must carry an SNMP map.
	 */
	private void writeCwdmInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> cwdm_list, String info_header, String add_separators) throws IOException {
		// device cwdm keys
		String[] cwdm_keys = new String[] { "^GROUP", "deviceArtNo.1", "deviceSerNo.1", "agentFirmware.0", ".1.3.6.1.4.1.3181.3.10.1.4.0", // hostname
				".1.3.6.1.4.1.3181.3.10.1.7.0", // contact
				".1.3.6.1.4.1.3181.3.10.1.6.0", // location
				"^agentIpMode.0", "^IP", "agentSubnetMask.0", "agentGateway.0", ".1.3.6.1.2.1.2.2.1.6.2", // mac
				"^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		String devices_type = Versionization.getBrandingData("company") + " Compact CWDM systems";
		out.write(devices_type + add_separators + "\n\n" + info_header + "\n");
		for (int i = 0; i < cwdm_list.size(); i++) {
			DeviceObject tmp = cwdm_list.get(i);

			String device_info = "";
			for (int x = 0; x < info.length; x++) {
				if (info[x]) {
					if (!cwdm_keys[x].startsWith("^")) {
						// Keys missing from the map print unknown. Values found go through the
						// leading-character strip.
						device_info += tmp.getDeviceHashMapDataSNMP().containsKey(cwdm_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(cwdm_keys[x])) : "unknown"; // device value
						device_info += ";";
					} else {
						// special case as group
						if (x == 0) {
							device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
						}
						// dhcp is always reported as off
						else if (x == 7) {
							device_info += "OFF;";
						}
						// special case as ip address
						else if (x == 8) {
							device_info += tmp.getDeviceAddress() + ";";
						} else if (x == 14) {
							device_info += tmp.lastPollTime + ";";
						} else if (x == 15) {
							device_info += tmp.lastResponseTime + ";";
						} else if (x == 16) {
							device_info += tmp.getDeviceUptime() + ";";
						}
					}
				}
			}
			out.write(device_info + "\n");
		}

		out.write("\n\n");
	}

	/**
	 * Writes the multiplexer section. IP MUX types use unit-prefixed serial and revision keys;
	 * GTDM types use gtdm-prefixed ones. Both look up article number, DHCP, mask, gateway and MAC
	 * under literal keys, print unknown when absent, and take the IP from the DeviceObject.
	 */
	private void writeMuxInventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> mux_list, String info_header, String add_separators) throws IOException {
		// mux/ip device
		String[] mux_ip_keys = new String[] { "^GROUP", "ARTNO", "unitSerialNumber.0", "unitSoftwareRevision.0", ".1.3.6.1.2.1.1.5.0", // hostname
				".1.3.6.1.2.1.1.4.0", // contact
				".1.3.6.1.2.1.1.6.0", // location
				"DHCP",
				"^IP", "MASK", "GATE", "MAC", "^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		// mux/tdm
		String[] mux_tdm_keys = new String[] { "^GROUP", "ARTNO", "gtdmDeviceSerialNumber.0", "gtdmDeviceSoftwareRevision.0", ".1.3.6.1.2.1.1.5.0", // hostname
				".1.3.6.1.2.1.1.4.0", // contact
				".1.3.6.1.2.1.1.6.0", // location
				"DHCP",
				"^IP", "MASK", "GATE", "MAC", "^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		String devices_type = Versionization.getBrandingData("company") + " IP MUX/TDM MUX systems";
		out.write(devices_type + add_separators + "\n\n" + info_header + "\n");

		for (int i = 0; i < mux_list.size(); i++) {
			DeviceObject tmp = mux_list.get(i);

			if (tmp != null && (tmp.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || tmp.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4) && tmp.getDeviceHashMapDataSNMP() != null) {

				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!mux_ip_keys[x].startsWith("^")) {
							// DHCP sits at position 7 without '^', so it is looked up in the SNMP
							// map under the key "DHCP" like any other value.
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(mux_ip_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(mux_ip_keys[x])) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as ip address
							else if (x == 8) {
								// The IP comes from the DeviceObject, as in the other SNMP
								// writers.
								device_info += tmp.getDeviceAddress() + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			} else if (tmp != null
					&& (tmp.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || tmp.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || tmp.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8)
					&& tmp.getDeviceHashMapDataSNMP() != null) {

				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						if (!mux_tdm_keys[x].startsWith("^")) {
							device_info += tmp.getDeviceHashMapDataSNMP().containsKey(mux_tdm_keys[x]) ? removeForbiddenChars(tmp.getDeviceHashMapDataSNMP().get(mux_tdm_keys[x])) : "unknown"; // device value
							device_info += ";";
						} else {
							// special case as group
							if (x == 0) {
								device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";";
							}
							// special case as ip address
							else if (x == 8) {
								device_info += tmp.getDeviceAddress() + ";";
							} else if (x == 14) {
								device_info += tmp.lastPollTime + ";";
							} else if (x == 15) {
								device_info += tmp.lastResponseTime + ";";
							} else if (x == 16) {
								device_info += tmp.getDeviceUptime() + ";";
							}
						}
					}
				}
				out.write(device_info + "\n");
			}
		}

		out.write("\n\n");
	}

	/**
	 * Writes the MSP 1000 section. Each LMMP device with LMMP data gets an agent row built from
	 * DeviceObject getters, then a module table per node and unit. An SFP table from XML status
	 * data follows when that data is present.
	 */
	private void writeMSP1000Inventory(BufferedWriter out, boolean[] info, ArrayList<DeviceObject> msp1000_list, String info_header, String add_separators) throws IOException {
		// lmmp devices
		String[] msp1000_keys = new String[] { "^GROUP", "^agentArtNo.0", "^agentSerNo.0", "^agentVersion.0", "^agentDescription.0", "^sysContact", "^syslocation", "^DHCP", "^IP", "^MASK",
				"^GATE", "^MAC", "^", "^", "^LAST_POLL", "^LAST_RESPONSE", "^UPTIME", "^" };

		String devices_type = Versionization.getBrandingData("company") + " MSP 1000 Platform";
		// As in the modular section, the title has no newline; each device block opens with two
		// newlines.
		out.write(devices_type + add_separators);
		for (int i = 0; i < msp1000_list.size(); i++) {
			DeviceObject tmp = msp1000_list.get(i);

			if (tmp != null && tmp.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && tmp.getTeraMileDeviceData() != null) {
				out.write("\n\nManagement Agent info" + add_separators + "\n" + info_header + "\n");

				String device_info = "";
				for (int x = 0; x < info.length; x++) {
					if (info[x]) {
						// Every key carries '^', so columns are chosen by exact key text, with x
						// == 0 checked first for the group. Positions 12, 13 and 17 match no
						// branch and add no cell.
						if (x == 0) {
							device_info += removeForbiddenChars(tmp.getDeviceGroupChain(false)) + ";"; // group
						} else if (msp1000_keys[x].equals("^agentArtNo.0")) {
							device_info += tmp.getDeviceArticleNo() + ";";
						} else if (msp1000_keys[x].equals("^agentSerNo.0")) {
							device_info += tmp.getDeviceSerialNo() + ";";
						} else if (msp1000_keys[x].equals("^agentVersion.0")) {
							device_info += tmp.getDeviceFirmwareVersion() + ";";
						} else if (msp1000_keys[x].equals("^agentDescription.0")) {
							device_info += removeForbiddenChars(tmp.getDeviceName()) + ";";
						} else if (msp1000_keys[x].equals("^sysContact")) {
							device_info += removeForbiddenChars(tmp.getDeviceContact()) + ";";
						} else if (msp1000_keys[x].equals("^syslocation")) {
							device_info += removeForbiddenChars(tmp.getDeviceLocation()) + ";";
						} else if (msp1000_keys[x].equals("^DHCP")) {
							device_info += tmp.getDeviceDhcpMode() + ";";
						} else if (msp1000_keys[x].equals("^IP")) {
							device_info += tmp.getDeviceAddress() + ";";
						} else if (msp1000_keys[x].equals("^MASK")) {
							device_info += tmp.getDeviceSubnetMask() + ";";
						} else if (msp1000_keys[x].equals("^GATE")) {
							device_info += tmp.getDeviceGatewayAddress() + ";";
						} else if (msp1000_keys[x].equals("^MAC")) {
							device_info += tmp.getDeviceMac() + ";";
						} else if (x == 14) {
							device_info += tmp.lastPollTime + ";";
						} else if (x == 15) {
							device_info += tmp.lastResponseTime + ";";
						} else if (x == 16) {
							device_info += tmp.getDeviceUptime() + ";";
						}
					}
				}
				// The blank line separates the agent row from the node and unit tables.
				out.write(device_info + "\n\n");

				if (tmp.getTeraMileDeviceData() != null) {
					// The data is nested as node id, unit id, slot id, then message id to message.
					// Keys are iterated in HashMap order, so nodes, units and slots are not
					// sorted.
					HashMap<Integer, HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>>> nodes = tmp.getTeraMileDeviceData(); // nodes
					if (nodes != null) {
						Iterator<Integer> nodeIds = nodes.keySet().iterator();
						while (nodeIds.hasNext()) {
							int nodeId = nodeIds.next();
							HashMap<Integer, HashMap<Integer, HashMap<Integer, LmmpMsg>>> units = nodes.get(nodeId); // units
							if (units != null) {
								Iterator<Integer> rackIds = units.keySet().iterator();
								while (rackIds.hasNext()) {
									int unitId = rackIds.next();

									// Each node and unit pair gets its own heading and module
									// table.
									out.write("NodeID: " + nodeId + " Unit ID: " + unitId + add_separators + "\n");
									HashMap<Integer, HashMap<Integer, LmmpMsg>> unitData = units.get(unitId); // modules
									if (unitData != null) {
										out.write("Modules:" + add_separators + "\nSlot no.;Module type;Serial no.;Firmware version;Firmware date\n");

										Object[] slotsKeySet = unitData.keySet().toArray();
										for (Object slotId : slotsKeySet) {

											HashMap<Integer, LmmpMsg> slotData = unitData.get(slotId);
											int moduleType = -1;
											// A slot is listed only when its message map has the
											// key -1; slots without it are skipped.
											if (slotData != null && slotData.containsKey(-1)) { // slot registered
												int slotNo = (int) slotId;
												String moduleTypeStr = "";
												String serialNo = "";
												String firmwareVersion = "";
												String firmwareDate = "";

												// module identification message
												if (slotData.containsKey(26)) {
													// The module type is the 8-bit value at position 1
													// of message 26, turned into a name by
													// Lmmp.resolveModuleName. Without message 26, the
													// cell is empty.
													moduleType = slotData.get(26).getBit8At(1);
													moduleTypeStr = Lmmp.resolveModuleName(moduleType, true);
												}
												// serial number settings message
												if (slotData.containsKey(3)) {
													LmmpMsg msg = slotData.get(3);
													// Message 3 supplies the serial number as a 32-bit
													// value at offset 4 and a 24-character firmware
													// string at offset 106.
													serialNo = String.valueOf(msg.getBit32At(4));

													firmwareVersion = msg.getStringAt(106, 24);

													// The firmware date joins two BCD values and a year
													// with dots, in that order.
													firmwareDate = String.valueOf(msg.getBCDValueAt(99)) + "." + String.valueOf(msg.getBCDValueAt(100)) + "." + msg.getYearAt(101);
												}

												// Cells whose message is missing stay empty strings,
												// so the row still has five columns.
												out.write(slotNo + ";" + moduleTypeStr + ";" + serialNo + ";" + firmwareVersion + ";" + firmwareDate + "\n");
											}
										}
									}
								}
							}
						}
					}
				}

				// MSP 1000: SFP's Inventory
				if (tmp.checkDeviceXmlDataFrame("sfp_status")) {

					// Seven parallel lists come from the "sfp_status" XML data, one entry per SFP
					// position. Index j refers to the same SFP in every list.
					ArrayList<String> sfp_location = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_location);
					ArrayList<String> sfp_type = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_type);
					ArrayList<String> sfp_manufacturer = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_manufacturer);
					ArrayList<String> sfp_part_number = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_part_number);
					ArrayList<String> sfp_serial_number = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_serial_number);
					ArrayList<String> sfp_wavelength = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_wavelength);
					ArrayList<String> sfp_nominal_bitrate = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmp, "sfp_status", XmlHandler.xpath_status_sfp_information_nominal_bitrate);

					// The table is written only when the location, type, manufacturer, part number
					// and serial number lists have equal sizes.
					if (sfp_location.size() == sfp_type.size() && sfp_location.size() == sfp_manufacturer.size() && sfp_location.size() == sfp_part_number
							.size() && sfp_location.size() == sfp_serial_number.size()) {
						// SFPs Info
						out.write("\nSFPs:" + add_separators + "\nSlot/Port;Type;Manufacturer;Article no.;Serial no.;Wavelength;NominalBitrate" + "\n");

						for (int j = 0; j < sfp_type.size(); j++) {

							if (!sfp_type.get(j).equals("0")) // avoid listing modules that are not plugged in
							{
								String sfpStr = sfp_location.get(j);
								// Type codes 1 to 5 and 7 to 11 map to names. Any other non-zero
								// code leaves the type cell empty.
								if (sfp_type.get(j).equals("1")) {
									sfpStr += ";Unknown";
								} else if (sfp_type.get(j).equals("2")) {
									sfpStr += ";SFP";
								} else if (sfp_type.get(j).equals("3")) {
									sfpStr += ";GBIC";
								} else if (sfp_type.get(j).equals("4")) {
									sfpStr += ";SFF";
								} else if (sfp_type.get(j).equals("5")) {
									sfpStr += ";DWDM_SFP";
								} else if (sfp_type.get(j).equals("7")) {
									sfpStr += ";XFP";
								} else if (sfp_type.get(j).equals("8")) {
									sfpStr += ";CSFP_A";
								} else if (sfp_type.get(j).equals("9")) {
									sfpStr += ";CSFP_B";
								} else if (sfp_type.get(j).equals("10")) {
									sfpStr += ";DWDM_XFP";
								} else if (sfp_type.get(j).equals("11")) {
									sfpStr += ";SFP_PLUS";
								} else {
									sfpStr += ";";
								}

								// The remaining cells are written as read from the XML, without
								// the leading-character strip.
								sfpStr += ";" + sfp_manufacturer.get(j);
								sfpStr += ";" + sfp_part_number.get(j);
								sfpStr += ";" + sfp_serial_number.get(j);
								sfpStr += ";" + sfp_wavelength.get(j);
								sfpStr += ";" + sfp_nominal_bitrate.get(j);

								out.write(sfpStr + "\n");
							}
						}
					}
				}

			}
		}

		// Two blank lines end the MSP 1000 section, which is the last one in the file.
		out.write("\n\n");
	}

	// strips leading formula characters so that spreadsheet programs don't evaluate the cell
	private String removeForbiddenChars(String s) {
		// The loop repeats while the first character is =, + or -. Because the string starts with
		// one of them, replaceFirst removes exactly that leading character. For example, "=+SUM"
		// becomes "+SUM" and then "SUM". The same characters later in the string are kept.
		while (s.matches("^(=|\\+|\\-).*$")) {
			s = (s.replaceFirst("=|\\+|\\-", ""));
		}

		return s;
	}

}
