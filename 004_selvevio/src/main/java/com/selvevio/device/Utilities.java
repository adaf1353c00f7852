/*
 * Builds per-module and per-port status tables for one device. Values come from the device's SNMP
 * map, UDP frames, XML status documents or LMMP frames, picked by device type. getModulesData and
 * getModulesPortsData are independent and both only read the DeviceObject given to the
 * constructor. Module keys have the form "node:unit:module"; device types without nodes and units
 * use "0:0:" plus a module or slot number. Inner maps are keyed by the int index constants
 * declared here and hold string status codes, so callers can read every device family the same
 * way.
 */
package com.selvevio.device;

import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpMsg;

import java.util.HashMap;
import java.util.Iterator;

public class Utilities {
	/**
	 * Source of every value read here; it is set once by the constructor and never replaced.
	 */
	private DeviceObject device = null;
	
	public Utilities(DeviceObject deviceP) {
		device = deviceP;
	}

	
	/**
	 * Keys into a single module's inner map as returned by getModulesData; a key is absent when
	 * its source value was not found.
	 */
	public static int ARTICLE_NO = 0;
	public static int SERIAL_NO = 1;
	public static int FW_VER = 2;
	public static int HW_VER = 3;
	public static int TEMPERATURE = 4;
	public static int STATUS = 5;
	
	/**
	 * Module status codes stored under STATUS, kept as strings so they sit in the same map as the
	 * other module values.
	 */
	public static String MODULE_STATUS_OK = "1";
	public static String MODULE_STATUS_SPARE_MODE = "2";
	public static String MODULE_STATUS_INACTIVE = "3";
	public static String MODULE_STATUS_WARNING = "4";
	public static String MODULE_STATUS_ALARM = "5";
	public static String MODULE_STATUS_UNKNOWN = "255";
	
	/**
	 * Keys into a single port's inner map as returned by getModulesPortsData.
	 */
	public static int PORT_ALIAS = 0;
	public static int PORT_STATUS = 1;
	
	/**
	 * Port status codes stored under PORT_STATUS; PORT_LOOPED and PORT_NO_SFP_XFP are produced
	 * only by the LMMP branch.
	 */
	public static String PORT_OK = "1";
	public static String PORT_NO_SIGNAL = "2";
	public static String PORT_OUT_OF_SERVICE = "3";
	public static String PORT_NO_SFP_XFP = "4";
	public static String PORT_ALARM = "5";
	public static String PORT_LOOPED = "6";
	public static String PORT_STATUS_UNKNOWN = "255";
	
	/**
	 * Returns module key to module values, filled by the branch for the device type; an unmatched
	 * type or missing source data gives an empty map, never null.
	 */
	public HashMap<String, HashMap<Integer, String>> getModulesData() {
		HashMap<String, HashMap<Integer, String>> modulesData = new HashMap<String, HashMap<Integer,String>>();
		
		int deviceType = device.getDeviceType();
		HashMap<Integer, String> moduleData = null;
		
		if (deviceType == DeviceTypeAndStatus.SNMP_2
				|| deviceType == DeviceTypeAndStatus.SNMP_3
				|| deviceType == DeviceTypeAndStatus.SNMP_14
				|| deviceType == DeviceTypeAndStatus.SNMP_28) {
						
			if (device.getDeviceHashMapDataSNMP() != null) {
				// The loop bound is the device type value itself, so module indexes run from 1 up
				// to that value and are looked up as "artNo.1", "artNo.2" and so on.
				for (int i = 1; i <= deviceType; i++) {
					// Any exception from an entry skips only that module index; the rest of the
					// loop goes on.
					try {														
						moduleData = new HashMap<Integer, String>();
						
						// A module is listed only when its article number is present and is not
						// the text "unknown"; serial, temperature and alarm are added only when
						// their own keys exist.
						if (device.getDeviceHashMapDataSNMP().get("artNo."+i) != null && !device.getDeviceHashMapDataSNMP().get("artNo."+i).equals("unknown")) {
							moduleData.put(ARTICLE_NO, device.getDeviceHashMapDataSNMP().get("artNo."+i));
							if (device.getDeviceHashMapDataSNMP().get("serNo."+i) != null) {
								moduleData.put(SERIAL_NO, device.getDeviceHashMapDataSNMP().get("serNo."+i));
							}
							if (device.getDeviceHashMapDataSNMP().get("moduleTemp."+i) != null) {
								moduleData.put(TEMPERATURE, device.getDeviceHashMapDataSNMP().get("moduleTemp."+i));
							}
							if (device.getDeviceHashMapDataSNMP().get("moduleAlarm."+i) != null) {
								// Alarm value "0" maps to OK, "1" to alarm, "2" to inactive, and
								// anything else to unknown.
								if (device.getDeviceHashMapDataSNMP().get("moduleAlarm."+i).equals("0")) {
									moduleData.put(STATUS, MODULE_STATUS_OK);
								} else if (device.getDeviceHashMapDataSNMP().get("moduleAlarm."+i).equals("1")) {
									moduleData.put(STATUS, MODULE_STATUS_ALARM);
								} else if (device.getDeviceHashMapDataSNMP().get("moduleAlarm."+i).equals("2")) {
									moduleData.put(STATUS, MODULE_STATUS_INACTIVE);								
								} else {
									moduleData.put(STATUS, MODULE_STATUS_UNKNOWN);
								}
							}
														
							modulesData.put("0:0:"+i, moduleData);
						}
					} catch (Exception ex) {}
				}
			}
		} else if (deviceType == 100) {
			
				// Type 100 has a single module under "0:0:0", read from UDP frame "M"; the
				// hardware version comes from frame "L" only when that frame is present, otherwise
				// it is "unknown".
				moduleData = new HashMap<Integer, String>();
				moduleData.put(ARTICLE_NO,device.getUdpData("M", "ARTNO"));
				moduleData.put(SERIAL_NO,device.getUdpData("M", "SERNO"));
				moduleData.put(FW_VER,device.getUdpData("M", "SREV"));
				moduleData.put(HW_VER,device.checkDeviceUdpDataFrame("L") ? device.getUdpData("L", "HWS") : "unknown");				
				moduleData.put(TEMPERATURE,device.getUdpData("M", "TEMP"));
				moduleData.put(STATUS,MODULE_STATUS_OK);				
				modulesData.put("0:0:0", moduleData);				
		
		} else if (deviceType == 110 || deviceType == 115) {
			
				
				moduleData = new HashMap<Integer, String>();
				// Each value from frame "Y" is guarded separately, so a missing frame gives
				// "unknown" for all four instead of calling getUdpData.
				moduleData.put(ARTICLE_NO,device.checkDeviceUdpDataFrame("Y") ? device.getUdpData("Y", "ARTNO") : "unknown");
				moduleData.put(SERIAL_NO,device.checkDeviceUdpDataFrame("Y") ? device.getUdpData("Y", "SERNO") : "unknown");
				moduleData.put(FW_VER,device.checkDeviceUdpDataFrame("Y") ? device.getUdpData("Y", "FWVER") : "unknown");
				moduleData.put(HW_VER,device.checkDeviceUdpDataFrame("Y") ? device.getUdpData("Y", "HWVER") : "unknown");
				// Temperature comes from the "system_status" XML document and status is always OK
				// for these types.
				moduleData.put(TEMPERATURE,XmlHandler.getXmlHandlerInstance().getValue_stax( device, "system_status", XmlHandler.xpath_status_system_temperature));
				moduleData.put(STATUS,MODULE_STATUS_OK);				
				modulesData.put("0:0:0", moduleData);				
		} else if (deviceType == DeviceTypeAndStatus.LMMP_DEVICE) {
			// Walks node, unit, then module ids; an exception anywhere ends the whole walk,
			// leaving the modules already added in the result.
			try {
				Iterator<Integer> Nodes = device.getLmmpDeviceNodeIds();				
				if (Nodes != null) {
					int NodeNumber;
					while (Nodes.hasNext()) {
						NodeNumber = Nodes.next().intValue();
						// Ids of -1 are skipped at node and unit level.
						if (NodeNumber != -1) {						
							Iterator<Integer> Units = device.getLmmpDeviceUnitIds(NodeNumber);							
							int UnitNumber;
							while (Units.hasNext()) {
								UnitNumber = Units.next().intValue();
								if (UnitNumber != -1) {
									HashMap<Integer, String> list = device.getLmmpDeviceModulesList(NodeNumber, UnitNumber);									
									LmmpMsg leds_msg, id_msg, status_msg;
									// The module ids are copied into an array before looping; only
									// the keys of this list are used.
									Object[] ln = list.keySet().toArray();
									int ii;
									for (Object i : ln) {
										ii = (Integer)i;
										moduleData = new HashMap<Integer, String>();
										
										// Stays -1 when frame 26 (held in leds_msg) is
										// unavailable, and in that case the module has no article
										// number or status.
										int siTypeRead = -1;
										if (device.isLmmpFrameAvailable(NodeNumber, UnitNumber, ii, 26))
											leds_msg = device.getTeraMileDeviceData(NodeNumber, UnitNumber, ii, 26);
										else
											leds_msg = null;
										if (leds_msg != null) {
											// Byte 1 of leds_msg holds a type code that
											// Lmmp.resolveModuleName turns into a name, stored as
											// both article number and hardware version.
											siTypeRead = leds_msg.getBit8At(1);
											String _si = Lmmp.resolveModuleName(siTypeRead, true);
											moduleData.put(ARTICLE_NO, _si);
											moduleData.put(HW_VER, _si);
											
											int leds_status = leds_msg.getBit8At(3);
											// Bits are tested in priority order 0x08 spare, 0x02
											// alarm, 0x04 warning, 0x01 OK; for example 0x0A gives
											// spare mode because 0x08 is checked first. With none
											// of these bits set, STATUS is not put at all.
											if ((leds_status & 0x08) != 0)
												moduleData.put(STATUS, MODULE_STATUS_SPARE_MODE);
											else if ((leds_status & 0x02) != 0)
												moduleData.put(STATUS, MODULE_STATUS_ALARM);
											else if ((leds_status & 0x04) != 0)
												moduleData.put(STATUS, MODULE_STATUS_WARNING);
											else if ((leds_status & 0x01) != 0)
												moduleData.put(STATUS, MODULE_STATUS_OK);											
										}
										
										if (device.isLmmpFrameAvailable(NodeNumber, UnitNumber, ii, 3))
											id_msg = device.getTeraMileDeviceData(NodeNumber, UnitNumber, ii, 3);
										else
											id_msg = null;
										if (id_msg != null) {
											
											// The 32-bit value at offset 4 of id_msg becomes the
											// serial number as decimal text; the 24 characters at
											// offset 106 give the firmware revision.
											String serial_no =  String.valueOf(id_msg.getBit32At(4));
											moduleData.put(SERIAL_NO, serial_no);
											
											String firmware_rev = id_msg.getStringAt(106, 24);
											moduleData.put(FW_VER, firmware_rev);

										}
										
										if (device.isLmmpFrameAvailable(NodeNumber, UnitNumber, ii, 14))
											status_msg = device.getTeraMileDeviceData(NodeNumber, UnitNumber, ii, 14);
										else
											status_msg = null;
										if (status_msg != null) {																					
											// status blocks: type byte, length byte, then block data
											int status_ofs = 2;
											// Byte 1 is the number of blocks and the first block
											// starts at offset 2.
											int status_c = status_msg.getBit8At(1);
											int sd_len = 0;
											while (status_c > 0) {
												status_c--;
												
												// Each block's length byte excludes its own two
												// header bytes, which is why the next block starts
												// at status_ofs + sd_len + 2; for example length 12
												// at offset 2 moves to offset 16.
												sd_len = status_msg.getBit8At(status_ofs+1);
												// For 'C' and 'B' blocks the temperature is byte 11
												// of the block masked to its low 7 bits, so 0x9A
												// gives 26; a later 'C' or 'B' block overwrites an
												// earlier one.
												if (status_msg.getBit8At(status_ofs) == 'C') {
													String temp = ""+(status_msg.getBit8At(status_ofs+0xB) & 0x7F);
													moduleData.put(TEMPERATURE, temp);		
												} else if (status_msg.getBit8At(status_ofs) == 'B') {
													String temp = ""+(status_msg.getBit8At(status_ofs+0xB) & 0x7F);
													moduleData.put(TEMPERATURE, temp);
												} else if (status_msg.getBit8At(status_ofs) == 'A') {
													// An 'A' block stores byte 11 unmasked and ends the
													// scan, so blocks after it are not read.
													String temp = ""+(status_msg.getBit8At(status_ofs+0xB));
													moduleData.put(TEMPERATURE, temp);
													break;
												}
												
												status_ofs += (sd_len+2);
											}
										}
																				
										// The module is added even when none of its frames were
										// available, in which case its map is empty.
										modulesData.put(NodeNumber+":"+UnitNumber+":"+ii, moduleData);
									}									
								}
							}
						}
					}
				}
			} catch (Exception ex) {}			
			
		} else if (deviceType == DeviceTypeAndStatus.GIGA10_SMALL
				|| deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT
				|| deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU
				|| deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU) {
			// When the SNMP map is missing, this family produces no entries at all.
			if (device.getDeviceHashMapDataSNMP() != null) {
					moduleData = new HashMap<Integer, String>();
					// The management entry "0:0:0" always has article "MGNT"; its status is alarm
					// when the status key's value is "2", OK for any other value, and unknown when
					// the key is absent.
					moduleData.put(ARTICLE_NO, "MGNT");
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.6.1.0"))
						moduleData.put(SERIAL_NO, device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.6.1.0"));
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.6.2.0"))
						moduleData.put(FW_VER, device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.6.2.0"));
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.9.0"))
						moduleData.put(STATUS, device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.9.0").equals("2") ? MODULE_STATUS_ALARM : MODULE_STATUS_OK);
					else
						moduleData.put(STATUS, MODULE_STATUS_UNKNOWN);
					modulesData.put("0:0:0", moduleData);
					moduleData = new HashMap<Integer, String>();
					// The fan entry under "0:0:23" uses the first of two fan keys present and
					// names the article after it; with neither key present it holds only an
					// unknown status.
					if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.45.2.1.3.0.9.0")) {
						moduleData.put(ARTICLE_NO, "msXTP6HCfan");
						moduleData.put(STATUS, device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.45.2.1.3.0.9.0").equals("2") ? MODULE_STATUS_ALARM : MODULE_STATUS_OK);
					} else if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.59.2.1.3.0.9.0")) {
						moduleData.put(ARTICLE_NO, "msXTPHCfan");
						moduleData.put(STATUS, device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.59.2.1.3.0.9.0").equals("2") ? MODULE_STATUS_ALARM : MODULE_STATUS_OK);
					} else
						moduleData.put(STATUS, MODULE_STATUS_UNKNOWN);
					modulesData.put("0:0:23", moduleData);
					// Scans table rows 0 to 19 and uses a row only when its slot, article and
					// prefix columns all exist.
					for (int i = 0; i < 20; i++) {
						if (device.getDeviceHashMapDataSNMP() != null &&		
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.1.2.1.1.2."+i) &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.1.2.1.1.3."+i) &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.1.2.1.1.7."+i)) 
						{
							
								try	{
									// The slot number is taken from the row value, not the row
									// index; a non-numeric value throws and only that row is
									// skipped.
									int slot_no = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.1.2.1.1.2."+i));
									String slot_prefix = device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.1.2.1.1.7."+i);									
									// Slots outside 1 to 20 are ignored, so the result key "0:0:"
									// plus slot never collides with the fan entry at 23.
									if (slot_no >= 1 && slot_no <= 20) {									
										moduleData = new HashMap<Integer, String>();									
										moduleData.put(ARTICLE_NO, device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.1.2.1.1.3."+i));
										// Per-slot details are read only when the prefix ends in
										// "7", from keys of the form "slotN_." plus prefix plus
										// ".4.0" (firmware) and ".3.0" (serial).
										if (slot_prefix.endsWith("7") && device.getDeviceHashMapDataSNMP().containsKey("slot"+slot_no+"_."+slot_prefix+".4.0"))
											moduleData.put(FW_VER, device.getDeviceHashMapDataSNMP().get("slot"+slot_no+"_."+slot_prefix+".4.0"));
										if (slot_prefix.endsWith("7") && device.getDeviceHashMapDataSNMP().containsKey("slot"+slot_no+"_."+slot_prefix+".3.0"))
											moduleData.put(SERIAL_NO, device.getDeviceHashMapDataSNMP().get("slot"+slot_no+"_."+slot_prefix+".3.0"));
										// The status key swaps the trailing "7" of the prefix for
										// "2.1.3.0.9.0", so prefix "P7" in slot 5 looks up
										// "slot5_.P2.1.3.0.9.0"; value "2" means alarm, anything
										// else OK.
										if (slot_prefix.endsWith("7") && device.getDeviceHashMapDataSNMP().containsKey("slot"+slot_no+"_."+slot_prefix.substring(0, slot_prefix.length()-1)+"2.1.3.0.9.0"))
											moduleData.put(STATUS, device.getDeviceHashMapDataSNMP().get("slot"+slot_no+"_."+slot_prefix.substring(0, slot_prefix.length()-1)+"2.1.3.0.9.0").equals("2") ? MODULE_STATUS_ALARM : MODULE_STATUS_OK);
										// Two rows naming the same slot number leave only the
										// later one in the result.
										modulesData.put("0:0:"+slot_no, moduleData);
									}
								} catch (Exception ex) {}						
						}
					}
			}
		}
		
		// Filled only by the branch that matched; an unmatched type returns the empty map.
		return modulesData;
	}

	
	/**
	 * Returns module key to port name to port values, with module keys that follow the same rules
	 * as getModulesData; port names are "1" to "4", a number, or "slot/port" depending on the
	 * device type.
	 */
	public HashMap<String, HashMap<String, HashMap<Integer, String>>> getModulesPortsData() {
		HashMap<String, HashMap<String, HashMap<Integer, String>>> modulesPortsData = new HashMap<String, HashMap<String,HashMap<Integer,String>>>();

		int deviceType = device.getDeviceType();
		if (deviceType == DeviceTypeAndStatus.SNMP_2
				|| deviceType == DeviceTypeAndStatus.SNMP_3
				|| deviceType == DeviceTypeAndStatus.SNMP_14
				|| deviceType == DeviceTypeAndStatus.SNMP_28) {

			// Each listed module gets four ports, taken in the order tpLink1, fbLink1, tpLink2,
			// fbLink2 and named "1" to "4".
			if (device.getDeviceHashMapDataSNMP() != null) {			
				// Modules are found exactly as in getModulesData: indexes from 1 to the device
				// type value, each with a known article number.
				for (int i = 1; i <= deviceType; i++) {
					try {

						if (device.getDeviceHashMapDataSNMP().get("artNo."+i) != null && !device.getDeviceHashMapDataSNMP().get("artNo."+i).equals("unknown")) {
							HashMap<String, HashMap<Integer, String>> portsData = new HashMap<String, HashMap<Integer,String>>();									
							HashMap<Integer, String> portData = new HashMap<Integer, String>();
							
							// A missing link key makes equals throw, and the catch below then
							// drops the whole module, including ports already filled.
							if (device.getDeviceHashMapDataSNMP().get("tpLink1."+i).equals("0")) {
								// Link value "0" means no signal, "1" means OK, and any other
								// value means unknown.
								portData.put(PORT_STATUS,PORT_NO_SIGNAL);
							} else if (device.getDeviceHashMapDataSNMP().get("tpLink1."+i).equals("1")) {
								portData.put(PORT_STATUS,PORT_OK);
							} else {
								portData.put(PORT_STATUS,PORT_STATUS_UNKNOWN);
							}
							portsData.put("1", portData);

							portData = new HashMap<Integer, String>();
							if (device.getDeviceHashMapDataSNMP().get("fbLink1."+i).equals("0")) {
								portData.put(PORT_STATUS,PORT_NO_SIGNAL);
							} else if (device.getDeviceHashMapDataSNMP().get("fbLink1."+i).equals("1")) {
								portData.put(PORT_STATUS,PORT_OK);
							} else {
								portData.put(PORT_STATUS,PORT_STATUS_UNKNOWN);
							}
							portsData.put("2", portData);

							portData = new HashMap<Integer, String>();
							if (device.getDeviceHashMapDataSNMP().get("tpLink2."+i).equals("0")) {
								portData.put(PORT_STATUS,PORT_NO_SIGNAL);
							} else if (device.getDeviceHashMapDataSNMP().get("tpLink2."+i).equals("1")) {
								portData.put(PORT_STATUS,PORT_OK);
							} else {
								portData.put(PORT_STATUS,PORT_STATUS_UNKNOWN);
							}
							portsData.put("3", portData);

							portData = new HashMap<Integer, String>();
							if (device.getDeviceHashMapDataSNMP().get("fbLink2."+i).equals("0")) {
								portData.put(PORT_STATUS,PORT_NO_SIGNAL);	
							} else if (device.getDeviceHashMapDataSNMP().get("fbLink2."+i).equals("1")) {
								portData.put(PORT_STATUS,PORT_OK);
							} else {
								portData.put(PORT_STATUS,PORT_STATUS_UNKNOWN);
							}
							portsData.put("4", portData);

							modulesPortsData.put("0:0:"+i, portsData);
						}
					} catch (Exception ex) {}
				}
			}
			

		} else if (deviceType == 100) {
		
				// Port rows exist only when frame "M" is present and Switch knows a port count for
				// its article number; -1 means no count, and then nothing is added.
				HashMap<String, HashMap<Integer, String>> portsData = new HashMap<String, HashMap<Integer,String>>();
				if (device. checkDeviceUdpDataFrame("M")) {
					String deviceArticleNumber =  device.getUdpData("M", "ARTNO");	
					int portCount = Switch. getPortCount(deviceArticleNumber);
					
					if (portCount != -1) {
						for (int i = 1; i <= portCount; i++) {
							HashMap<Integer, String> portData = new HashMap<Integer, String>();								
																									
							// A port turned off in its settings reports out of service; otherwise
							// its link state picks OK or no signal.
							if (Switch.getPortStatus_Settings(device, deviceArticleNumber, i)) {									
								portData.put(PORT_STATUS,Switch.getPortLink_Status(device, deviceArticleNumber, i) ? PORT_OK : PORT_NO_SIGNAL);
							} else {							
								portData.put(PORT_STATUS,PORT_OUT_OF_SERVICE);
							}
							
							// Aliases come from frame "U" field "PA" plus the port number and are
							// left out when that frame is absent.
							if (device.checkDeviceUdpDataFrame("U"))
								portData.put(PORT_ALIAS, device.getUdpData("U", "PA"+i));
							portsData.put(""+i, portData);
						}
						modulesPortsData.put("0:0:0", portsData);
					}
				}
				
		} else if (deviceType == 110 || deviceType == 115) {
			
			try {				
				// A port count that cannot be parsed ends this branch, so no "0:0:0" entry is
				// added.
				int numberOfPorts = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax( device, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
				HashMap<String, HashMap<Integer, String>> portsData = new HashMap<String, HashMap<Integer,String>>();
				
				for (int i = 1; i <= numberOfPorts; i++) {
					HashMap<Integer, String> portData = new HashMap<Integer, String>();
					try {													
						// XML lists are zero-based, so port i is read at index i-1; a failure on
						// any single field skips only that port.
						boolean is_enabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax( device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i-1).equals("1");
						String alias = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax( device, "port_config", XmlHandler.xpath_config_port_config_alias, i-1); 						
						short userSlot = Short.parseShort(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax( device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, i-1));
						short userPort = Short.parseShort(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax( device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, i-1));
						boolean is_linkup = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax( device, "port_status", XmlHandler.xpath_status_port_status_link_up, i-1).equals("1");
						
																		
						// Disabled ports report out of service whatever their link state; enabled
						// ports report OK or no signal.
						if (is_enabled) 							
																		
							portData.put(PORT_STATUS, is_linkup ? PORT_OK : PORT_NO_SIGNAL);
						else
							portData.put(PORT_STATUS, PORT_OUT_OF_SERVICE);
						
						portData.put(PORT_ALIAS, alias);							
						
						// Ports are named by their user slot and user port, for example "1/3", so
						// two ports reporting the same pair leave only the last one.
						portsData.put(""+userSlot+"/"+userPort, portData);
					} catch (Exception ex) {}
				}
				
				// Added even when the port count is 0 or every port failed, giving an empty port
				// map.
				modulesPortsData.put("0:0:0", portsData);
				
			} catch (Exception ex) {}
			
		} else if (deviceType == DeviceTypeAndStatus.LMMP_DEVICE) {
			try {
				// Same node, unit and module walk as getModulesData; an exception ends the whole
				// walk.
				Iterator<Integer> Nodes = device.getLmmpDeviceNodeIds();				
				if (Nodes != null) {
					int NodeNumber;
					while (Nodes.hasNext()) {
						NodeNumber = Nodes.next().intValue();
						if (NodeNumber != -1) {						
							Iterator<Integer> Units = device.getLmmpDeviceUnitIds(NodeNumber);							
							int UnitNumber;
							while (Units.hasNext()) {
								UnitNumber = Units.next().intValue();
								if (UnitNumber != -1) {
									HashMap<Integer, String> list = device.getLmmpDeviceModulesList(NodeNumber, UnitNumber);									
									LmmpMsg leds_msg, msg; 
									Object[] ln = list.keySet().toArray();
									int ii;
									for (Object i : ln) {
										ii = (Integer)i;
										
										HashMap<String, HashMap<Integer,String>> portsData = new HashMap<String, HashMap<Integer,String>>();
										
										int siTypeRead = -1;
										if (device.isLmmpFrameAvailable(NodeNumber, UnitNumber, ii, 26))
											leds_msg = device.getTeraMileDeviceData(NodeNumber, UnitNumber, ii, 26);
										else
											leds_msg = null;
										// Only the type code at byte 1 of frame 26 is needed here,
										// to pick the bit layout and alias offsets below.
										if (leds_msg != null) {
											siTypeRead = leds_msg.getBit8At(1);
										} 
																				
										if (device.isLmmpFrameAvailable(NodeNumber, UnitNumber, ii, 14))
											msg = device.getTeraMileDeviceData(NodeNumber, UnitNumber, ii, 14);
										else
											msg = null;
										
										// Without both the status frame and a type code the module
										// still gets an entry, with an empty port map.
										if (msg != null && siTypeRead != -1) {
											// status blocks: type byte, length byte, then block data
											int status_ofs = 2;
											int status_c = msg.getBit8At(1);
											int sd_len = 0;
											while (status_c > 0) {
												status_c--;													
												
												sd_len = msg.getBit8At(status_ofs+1);
												// Only blocks of type 0x81 describe ports: byte 2 is
												// the port number and byte 3 its status bits.
												if (msg.getBit8At(status_ofs) == 0x81) 
												{
													int port_num = msg.getBit8At(status_ofs+2);
													int port_status = msg.getBit8At(status_ofs+3);
													
													// Port numbers outside 0 to 3 are skipped, but the
													// offset still has to move past the block, or the
													// next pass would read the same block again.
													if (port_num < 0 || port_num > 3) {
														status_ofs += (sd_len+2);
														continue;
													}
													
													// Frame 16 supplies the aliases; when it is
													// unavailable the port has a status but no alias.
													LmmpMsg cfg_msg;
													if (device.isLmmpFrameAvailable(NodeNumber, UnitNumber, ii, 16))
														cfg_msg = device.getTeraMileDeviceData(NodeNumber, UnitNumber, ii, 16);
													else
														cfg_msg = null;
													
													HashMap<Integer, String> portData = new HashMap<Integer, String>();	
													
													// Types 103 and 104 use a different status bit
													// layout and alias table than every other type.
													if (siTypeRead != 103 && siTypeRead != 104)																									
													{
														// 0x80 means out of service and wins over
														// everything; then 0x40, 0x02 and 0x10 are tested in
														// that order, else OK.
														if ((port_status & 0x80) != 0)												
															portData.put(PORT_STATUS, PORT_OUT_OF_SERVICE);
														else {
															if ((port_status & 0x40) != 0) 
																portData.put(PORT_STATUS, PORT_NO_SFP_XFP);
															else if ((port_status & 0x02) != 0) 														
																portData.put(PORT_STATUS, PORT_NO_SIGNAL);
															else if ((port_status & 0x10) != 0) {
																portData.put(PORT_STATUS, PORT_ALARM);
															} else											
																portData.put(PORT_STATUS, PORT_OK);
														
															// Bit 0x01 overrides the result above, so 0x03 gives
															// looped rather than no signal; it is never tested
															// when 0x80 is set.
															if ((port_status & 0x01) != 0) 
																portData.put(PORT_STATUS, PORT_LOOPED);
														}
														
														if (cfg_msg != null) {
															// Aliases are fixed-width text from offset 14: type
															// 101 uses 12 characters per port, others 16; port 2
															// of type 101 reads 12 characters at offset 38.
															if (siTypeRead == 101) {
																portData.put(PORT_ALIAS, cfg_msg.getStringAt(14+0xC*port_num, 0xC));	
															} else 
																portData.put(PORT_ALIAS, cfg_msg.getStringAt(14+0x10*port_num, 0x10));
														}
													} else {
														// For types 103 and 104, 0x80 means out of service,
														// 0x02 or 0x08 mean alarm, and anything else is OK;
														// aliases start at offset 20 with 16 characters
														// each.
														if ((port_status & 0x80) == 0x80)														
															portData.put(PORT_STATUS, PORT_OUT_OF_SERVICE);
														else if ((port_status & 0x02) == 0x02) 
															portData.put(PORT_STATUS, PORT_ALARM);
														else if ((port_status & 0x08) == 0x08)
															portData.put(PORT_STATUS, PORT_ALARM);
														else											
															portData.put(PORT_STATUS, PORT_OK);
														
														if (cfg_msg != null) {
															portData.put(PORT_ALIAS, cfg_msg.getStringAt(20+0x10*port_num, 0x10));
														}
													}
													
													// Port numbers 0 to 3 become port names "1" to "4";
													// a repeated port number overwrites the earlier
													// block's data.
													portsData.put(""+(port_num+1), portData);
												}
												// Moves to the next block for every block type, the
												// skip above being handled separately.
												status_ofs += (sd_len+2);
											}										
											
										}
										modulesPortsData.put(NodeNumber+":"+UnitNumber+":"+ii, portsData);
									}									
								}
							}
						}
					}
				}
			} catch (Exception ex) {}
		}		

		// Empty when no branch matched or its source data was missing.
		return modulesPortsData;
	}

}
