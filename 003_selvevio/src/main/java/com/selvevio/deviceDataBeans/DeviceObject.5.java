package com.selvevio.deviceDataBeans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is a device record that answers port link queries from data cached per device address. Type
 * constants used unqualified here are resolved through the implemented interfaces.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource
{
	/**
	 * This is the key for this device's shared storage entry. checkDeviceLinkStatus reads its SNMP
	 * values from that entry rather than from the map field below.
	 */
	private String deviceAddress;
	/**
	 * This selects the branch taken in checkDeviceLinkStatus. The values 100, 110 and 112 to 117
	 * are compared there as literals, and the rest by interface constant.
	 */
	private int deviceType;
	/**
	 * A local variable of the same name hides this field inside checkDeviceLinkStatus.
	 */
	private HashMap<String, String> deviceHashMapDataSNMP;

	/**
	 * Decides whether the given port has link up, using the SNMP, XML or JSON data stored for this device.
	 */
	public boolean checkDeviceLinkStatus(int nodeId, int unitId, int moduleNo, int portNo) {
		
		// The result starts as up. Every SNMP path that finds no stored value, an unknown module
		// name, an unhandled port number or an unlisted device type leaves it unchanged, so
		// missing data reads as link up. Only the XML branch and the catch blocks of the JSON
		// branches turn failures into down. nodeId and unitId are only passed on in the LMMP
		// branch.
		boolean link = true;
		// This local map is the shared storage entry for deviceAddress and hides the field of the
		// same name. Branches that name deviceHashMapDataSNMP read this local map. Branches that
		// call getDeviceHashMapDataSNMP() go through the getter instead.
		HashMap<String,String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
		// Each SNMP branch also requires the map to be non-null. With a null map these types fall
		// through to the later tests and otherwise keep the default up.
		if(deviceHashMapDataSNMP != null && (deviceType == SNMP_14 
				|| deviceType == SNMP_28
				|| deviceType == SNMP_2
				|| deviceType == SNMP_3))
		{						
			// For this article number the link values are kept per channel, not in the per-module
			// tp/fb keys used below. The article lookup key uses the 1-based slot, moduleNo+1.
			if(deviceHashMapDataSNMP.containsKey("artNo."+(moduleNo+1)) && deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)).indexOf("MS416195")!=-1)
			{
				// This one-element array holds the first matching channel index. It stays -1 when
				// none of the 84 entries carries this slot.
				int[] dataIndex = {-1};
				
				// Channel entries are numbered 1 to 84 and the scan stops at the first channel
				// whose slot id equals the 1-based slot. That channel and the two after it are
				// taken as belonging to this module.
				for(int u=1;u<=84;u++)
				{
					if(deviceHashMapDataSNMP.get("geamChannelSlotId."+u) != null && deviceHashMapDataSNMP.get("geamChannelSlotId."+u).equals(""+(moduleNo+1)))
					{
						dataIndex[0] = u;
						break;
					}
				}
				// When no channel carries this slot, nothing is read and the port reports up.
				if(dataIndex[0] != -1)
				{
					String key = "";
					// Each of the three consecutive channels carries an Fx and a Tx value. Ports 0
					// and 1 read channel u, ports 2 and 3 read u+1, and ports 4 and 5 read u+2.
					// For example, with the channel found at 10, port 3 gives key
					// geamChannelTxLink.11. Ports above 5 build no key and keep the default.
					if(portNo == 0)
					{
						key = "geamChannelFxLink."+(dataIndex[0]+0);
					}
					else if(portNo == 1)
					{
						key = "geamChannelTxLink."+(dataIndex[0]+0);
					}
					else if(portNo == 2)
					{
						key = "geamChannelFxLink."+(dataIndex[0]+1);
					}
					else if(portNo == 3)
					{
						key = "geamChannelTxLink."+(dataIndex[0]+1);
					}
					else if(portNo == 4)
					{
						key = "geamChannelFxLink."+(dataIndex[0]+2);
					}
					else if(portNo == 5)
					{
						key = "geamChannelTxLink."+(dataIndex[0]+2);
					}
					// "1" means up, and "2" or "-255" means down. Any other value or a missing key
					// leaves the default up.
					if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && deviceHashMapDataSNMP.get(key).equals("1"))
					{
						link = true;
					}
					else if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && (deviceHashMapDataSNMP.get(key).equals("2") || deviceHashMapDataSNMP.get(key).equals("-255")))
					{
						link = false;
					}
				}
			}
			else
			{
				String key = "";
				if(deviceHashMapDataSNMP.containsKey("artNo."+(moduleNo+1)))
				{
					String[] ports = getModulePorts(deviceHashMapDataSNMP.get("artNo."+(moduleNo+1)));
					// Remapping only happens when the port list has fewer than 4 entries and still
					// reaches past portNo. A null list, a list of 4 or more, or a portNo beyond
					// the list keeps the caller's number as the key selector.
					if(ports != null && ports.length > portNo && ports.length < 4)
					{
						// The caller's port number is translated into the fixed four-key layout
						// using what its descriptor contains. A first port marked FO reads fbLink1
						// (1), and a second port marked FO reads fbLink2 (3). A second port marked
						// TP reads tpLink2 (2), and a third port marked FO reads fbLink2 (3). For
						// example, a list of {"TP","FO"} with port 1 reads fbLink2. A first port
						// marked TP keeps 0 and reads tpLink1.
						if(portNo == 0 && ports[portNo].indexOf("FO")!=-1)
						{
							portNo = 1;
						}
						else if(portNo == 1 && ports[portNo].indexOf("FO")!=-1)
						{
							// FO is tested before TP, so a second descriptor containing both
							// markers maps to 3.
							portNo = 3;
						}
						else if(portNo == 1 && ports[portNo].indexOf("TP")!=-1)
						{
							portNo = 2;
						}
						else if(portNo == 2 && ports[portNo].indexOf("FO")!=-1)
						{
							portNo = 3;
						}						
					}
				}
				// Ports 0 to 3 pick tpLink1, fbLink1, tpLink2 and fbLink2, each suffixed with the
				// 1-based slot. Ports above 3 build no key and keep the default up.
				if(portNo == 0)
				{
					key = "tpLink1." + (moduleNo + 1);
				} 
				else if(portNo == 1)
				{
					key = "fbLink1."+(moduleNo+1);
				} 
				else if(portNo == 2)
				{
					key = "tpLink2."+(moduleNo+1);
				} 
				else if(portNo == 3)
				{
					key = "fbLink2."+(moduleNo+1);
				}
					
				// "1" means up, and "0" or "2" means down. "-255" is not a down value here, unlike
				// the channel lookup above; it leaves the default up.
				if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && deviceHashMapDataSNMP.get(key).equals("1"))
				{
					link = true;
				} 
				else if(deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(key) && (deviceHashMapDataSNMP.get(key).equals("0") || deviceHashMapDataSNMP.get(key).equals("2") ))
				{
					link = false;
				}
			}

		}
		else if(deviceHashMapDataSNMP != null && deviceType == GIGA100_1HU) // 1 HU model common oid
		{
			
			String name = "";
			int linePortCount = -1;
			int moduleId = moduleNo + 1;

			// unit slot module list, the first slot is the control card
			for(int u=0;u<=1;u++)
			{
				// Only entries 0 and 1 of the module list are checked, and this loop has no break.
				// When both entries carry this slot, entry 1 is evaluated after entry 0 and can
				// overwrite the link set for it. name and linePortCount are declared outside the
				// loop, so entry 1 reuses entry 0's values where its own are missing. Column 2
				// holds the slot number compared with moduleNo+1, column 3 the module name and
				// column 5 the line port count.
				if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) != null && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u).equals(""+(moduleNo + 1)))
				{
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) != null)
					{
						name = deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u);
					}
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) != null)
					{
						try
						{
							// A non-numeric count is swallowed and leaves -1. That skips the
							// module at the check below and keeps the default up.
							linePortCount = Integer.parseInt(deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u));
						}
						catch(Exception e)
						{
							
						}
					}
					// A module is only evaluated when both its name and its line port count were
					// found. Otherwise the port reports up.
					if(!name.equals("") && linePortCount != -1)
					{
						// For these names, port 0 reads the scalar values ending in .0. Any other
						// port reads the tables at index portNo-1, so port 3 reads index 2. All
						// three values must equal "1", and a missing or different one makes the
						// port down. Any other module name keeps the default up.
						if(name.equals("RM_10010MP") || name.equals("msXTP100G10MP-RM") || name.equals("msXTP100G10MP"))
						{				
							// port 0 is the network block, the other ports are client ports
							if(portNo == 0)
							{					
								// Module values are stored under a "slot<moduleId>_" prefix, so
								// each lookup uses the 1-based slot. Two modules with the same
								// names in different slots keep separate values.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.7.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.7.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.7.0").equals("1"))
								{
									///// Oid to Check if admin has enabled the port
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.3.24.1.2.0").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.2.152.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.2.152.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.3.2.152.1.2.0").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.7."+(portNo - 1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.7."+(portNo - 1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.7."+(portNo - 1)).equals("1"))
							{
								///// Oid to Check if admin has enabled the port
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.2."+(portNo - 1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.2."+(portNo - 1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.3.8.1.2."+(portNo - 1)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.2.88.1.3."+(portNo - 1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.2.88.1.3."+(portNo - 1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".54.2.2.2.88.1.3."+(portNo - 1)).equals("1"))
									{	
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								link  = false;
							}
						} 
						else if(name.equals("msXTP100GE40")) 
						{               
							// This has the same layout as the names above, under this module's own
							// prefix: port 0 reads scalars, and port n reads index n-1, so port 1
							// reads index 0.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.7.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.7.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.7.0").equals("1"))
								{
									///// Oid to Check if admin has enabled the port
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.3.24.1.2.0").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.2.152.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.2.152.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.3.2.152.1.2.0").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.7."+(portNo-1)).equals("1"))
								{
									///// Oid to Check if admin has enabled the port
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.3.8.1.2."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.2.88.1.3."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.2.88.1.3."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".57.2.2.2.88.1.3."+(portNo-1)).equals("1"))
										{   
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link  = false;
								}
							}
						} 
					}
				}							
			}
		}
		else if(deviceHashMapDataSNMP != null && (deviceType == GIGA10_SMALL || 
				 deviceType == GIGA10_SMALL_8SLOT || 
				 deviceType == GIGA10_BIG_6HU || 
				 deviceType == GIGA10_BIG_7HU)) // mostly uses "entOid" prefix
		{
			
			String name = "";
			int linePortCount = -1;
			int moduleId = moduleNo + 1;

			// unit slot module list, only the first entry of the module is looked at
			for(int u=0;u<25;u++)
			{
				// Up to 25 module entries are scanned. The break at the end of this block stops at
				// the first entry whose slot matches, whether or not its name is handled below.
				if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u) != null && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+u).equals(""+(moduleNo + 1)))
				{
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u) != null)
					{
						name = deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.3."+u);
					}
					if(deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) && deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u) != null)
					{
						try
						{
							linePortCount = Integer.parseInt(deviceHashMapDataSNMP.get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+u));
						}
						catch(Exception e)
						{
							
						}
					}
					// A count that failed to parse stays -1 and skips every module check, leaving
					// the port up. Only some module layouts below depend on the count.
					if(!name.equals("") && linePortCount != -1)
					{
						// Port 1 reads the .2.3 scalars and port 0 the .2.2 scalars. Both the
						// first and the second value must be "1". Other ports keep the default up.
						if(name.equals("msXTP2G53R")) 
						{				
							if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.24.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.24.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.3.3.24.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.16.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.16.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".21.2.2.3.16.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPAPC"))
						{
							// Ports 0 and 1 share one stored value, so they always report the
							// same. Other ports keep the default up.
							if(portNo == 0 || portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".42.2.1.2.64.16.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".42.2.1.2.64.16.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".42.2.1.2.64.16.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPO6006MP"))
						{
							// Ports 0 to 5 read the .2.2 tables at portNo. From port 6 on, they
							// read the .2.3 tables at portNo-6, so port 7 reads index 1.
							if(portNo <= 5)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.2.88.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.2.88.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.2.2.88.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								int p = portNo - 6;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.3.24.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.3.24.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.3.24.1.2."+p).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.2.152.1.3."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.2.152.1.3."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".70.2.3.2.152.1.3."+p).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP20020E40MA")) 
						{				
							// Ports 0 to 19 read the .2.2 tables at portNo, except ports 2, 5, 8
							// and 11, which are always down. From port 20 on, the .2.3 tables are
							// read at portNo-20.
							if(portNo <= 19)
							{					
								if(portNo != 2 && portNo != 5 && portNo != 8 && portNo != 11)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.3.8.1.2."+portNo).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.2.2.152.1.3."+portNo).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								// Port 20 reads index 0 and port 23 reads index 3.
								int p = portNo - 20;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.3.40.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.3.40.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.3.40.1.2."+p).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.2.196.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.2.196.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".69.2.3.2.196.1.2."+p).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						} 
						else if(name.equals("msXTP200G20MPF-PM")) 
						{				
							// Ports 0 to 19 read the .2.2 tables at portNo, and from port 20 the
							// .2.3 tables at portNo-20. Port 21 reads index 1.
							if(portNo <= 19)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								int p = portNo - 20;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.3.40.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.3.40.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.3.40.1.2."+p).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.2.196.1.2."+p) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.2.196.1.2."+p) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".87.2.3.2.196.1.2."+p).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}	 
						else if(name.equals("PM_100G-AGG") || name.equals("msXTP100G-AGG")) 
						{				
							// Ports 0 to 9 read the .2.2 tables at portNo. Every higher port reads
							// index 0 of the .2.3 tables, so ports 10 and up all report the same
							// value.
							if(portNo <= 9)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}												
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".91.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}						
								}
								else
								{
									link = false;
								}
							}		
						} 
						else if(name.equals("msXTPCRYPTO") || name.equals("msXTPCRYPTO-E40")) 
						{				
							// Ports 0 to 9 read the .2.2 tables at portNo. Every higher port reads
							// index 0 of the .2.3 tables and reports alike.
							if(portNo <= 9)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".96.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}
							}										
						}
						else if(name.equals("msXTPCRYPTO-E100-PM")) 
						{				
							// Ports 0 and 1 read the .2.2 tables at portNo. Every higher port
							// reads index 0 of the .2.3 tables, so ports 2 and up report alike.
							if(portNo <= 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".101.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}
							}										
						}
						else if(name.equals("PM_200FRS02") || name.equals("msXTP200FRS02")) 
						{				
							// Ports 0 and 1 read the .2.2 tables at portNo. Every higher port
							// shares index 0 of the .2.3 tables.
							if(portNo <= 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.3.8.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.3.8.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.3.8.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.2.152.1.3."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.2.152.1.3."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.2.2.152.1.3."+portNo).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}												
								}
								else
								{
									link = false;
								}
							}				
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.3.40.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.3.40.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.3.40.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.2.196.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.2.196.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".90.2.3.2.196.1.2.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}
							}									
						} 
						else if(name.equals("msXTP1G2TDM4")) 
						{				
							// Port 4 reads the .2.3 values at index 0. Every other port reads the
							// .2.2 tables at portNo itself, without an offset, so port 5 reads
							// index 5 and port 0 reads index 0.
							if(portNo == 4)
							{
								//// backplane interface
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.7.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.7.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.7.1.2.0").equals("1"))
								{
									/// operation status
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.64.1.5.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.64.1.5.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.3.3.64.1.5.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else 
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									/// operation status
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.16.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.16.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".16.2.2.3.16.1.5."+(portNo)).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}	
								}
								else
								{
									link = false;
								}											
							}				
						}
						else if(name.equals("msXTP10GLH") || name.equals("msXTP10GVLH") || name.equals("msXTPC10G") || name.equals("msXTPC10GHC")) 
						{				
							// Port 1 reads the .2.2 scalars and port 0 the .2.3 scalars. Other
							// ports keep the default up.
							if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.2.3.16.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".10.2.3.3.133.16.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("PM_OTDR") || name.equals("msXTPOTDR-PM")) 
						{				
							// Ports 0 and 1 are always reported down. Other ports keep the default
							// up.
							if(portNo == 0)
							{
								link = false;
							}
							else if(portNo == 1)
							{
								link = false;
							}
						}
						else if(name.equals("msXTP10GRR") || name.equals("msXTP10GRRT")) 
						{				
							// Port 0 reads the .2.3 scalars and port 1 the .2.2 scalars. Other
							// ports keep the default up.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP10GTDM4V")) 
						{				
							// Ports 0 and 1 read the .2.3 tables at portNo and need both values at
							// "1". Port 6 has its own case.
							if(portNo == 0 || portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.7.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.3.3.133.1.17."+(portNo)).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}							
								}
								else
								{
									link = false;
								}					
							}
							else if(portNo == 6)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)).equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								// Any port other than 0, 1 and 6 only needs the single status
								// value at portNo-1; no enable value is checked. Port 3 reads
								// index 2.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.2.2.3.16.1.5."+(portNo-1)).equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP10GTDM2")) 
						{				
							// Ports 0 and 1 read the .2.3 tables with three checks.
							if(portNo == 0 || portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.2."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.2."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.2."+portNo).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.7."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.7."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.7.1.7."+portNo).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.133.1.17."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.133.1.17."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.3.3.133.1.17."+(portNo-1)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}													
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								// Every port other than 0 and 1 reads index 0 of the .2.2 tables,
								// so they all report the same value.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.7.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.7.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.8.1.7.0").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.16.1.5.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.16.1.5.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".50.2.2.3.16.1.5.0").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP8GRR")) 
						{				
							// Port 0 reads the .2.3 scalars and port 1 the .2.2 scalars. Other
							// ports keep the default up.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPOSC")) 
						{				
							// Port 1 reads the .2.3 scalars and port 0 the .2.2 scalars. Other
							// ports keep the default up.
							if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.7.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.7.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.7.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.24.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.24.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.3.3.24.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.8.1.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.8.1.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.8.1.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.16.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.16.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".14.2.2.3.16.4.0").equals("1"))
									{
										link = true;
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						} 
						else if(name.equals("msXTPE1008")) 
						{				
							// Only a line port count of 1 is handled, and every port stays up for
							// other counts. Port 0 reads the .2.3 tables at index 0. Other ports
							// read the .2.2 tables at portNo-1, so port 2 reads index 1.
							if(linePortCount == 1)
							{
								if(portNo == 0)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.3.24.1.7."+(portNo)).equals("1"))
										{
											/////	Backplane
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.2.152.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.2.152.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.3.2.152.1.2."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.2."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.3.8.1.7."+(portNo-1)).equals("1"))
										{
											/////	Backplane
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.2.88.1.3."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.2.88.1.3."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".79.2.2.2.88.1.3."+(portNo-1)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP600FRS06-SF")) 
						{				
							// Port 0 reads the .2.3 tables at index 0. Other ports read the .2.2
							// tables at portNo-1, so port 4 reads index 3. The line port count is
							// not consulted.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.3.40.1.7."+(portNo)).equals("1"))
									{
										/////	Backplane
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.2.196.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.2.196.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.3.2.196.1.2."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.2."+(portNo-1)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.3.8.1.7."+(portNo-1)).equals("1"))
									{
										/////	Backplane
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.2.152.1.3."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.2.152.1.3."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.2.2.2.152.1.3."+(portNo-1)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						} 
						else if(name.equals("msXTP10GTDMXC") || name.equals("msXTP10GTDM8") || name.equals("msXTP10GTDM8T") || name.equals("msXTP10GD")) 
						{				
							// The line port count sets the offset. With a count of 1, port 0 reads
							// the .2.3 tables and other ports read the .2.2 tables at portNo-1.
							// With a count of 2, ports 0 and 1 read the .2.3 tables and other
							// ports read at portNo-2, so port 5 reads index 3. Any other count
							// keeps every port up.
							if(linePortCount == 1)
							{
								if(portNo == 0)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}													
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									// With one line port, port 3 reads .2.2 index 2.
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-1)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-1)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
							else if(linePortCount == 2)
							{
								if(portNo == 0 || portNo == 1)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.7.1.7."+(portNo)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.3.3.133.1.17."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}													
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									// With two line ports, port 2 reads .2.2 index 0.
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.2."+(portNo-2)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.8.1.7."+(portNo-2)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".3.2.2.3.16.1.5."+(portNo-2)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP10GTDM8DC") || name.equals("msXTP10GTDM8GE") || name.equals("msXTP10G8GEC")) 
						{				
							// Only a line port count of 2 is handled. Ports 0 and 1 read the .2.3
							// tables, and other ports read the .2.2 tables at portNo-2. For other
							// counts every port stays up.
							if(linePortCount == 2)
							{
								if(portNo == 0 || portNo == 1)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.7."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.7."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.7.1.7."+portNo).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.133.1.17."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.133.1.17."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.3.3.133.1.17."+portNo).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.2."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.2."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.2."+(portNo-2)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.7."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.7."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.8.1.7."+(portNo-2)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.16.1.5."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.16.1.5."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".27.2.2.3.16.1.5."+(portNo-2)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						} 
						else if(name.equals("msXTP10G8MPC") || name.equals("msXTP10G8MPLH") || name.equals("msXTP10G8MPHC")) 
						{				
							// Only a line port count of 2 is handled. Ports 0 and 1 read the .2.3
							// tables, and port 4 reads .2.2 index 2. For other counts every port
							// stays up.
							if(linePortCount == 2)
							{
								if(portNo == 0 || portNo == 1)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.7."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.7."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.7.1.7."+portNo).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.133.1.17."+portNo) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.133.1.17."+portNo) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.3.3.133.1.17."+portNo).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.2."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.2."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.2."+(portNo-2)).equals("1"))
									{
										/// operation status
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.7."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.7."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.8.1.7."+(portNo-2)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.16.1.5."+(portNo-2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.16.1.5."+(portNo-2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.2.2.3.16.1.5."+(portNo-2)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP10GTDM5") || name.equals("msXTP10GTDM5T")) 
						{				
							// Port 0 reads the .2.3 tables at index 0. Other ports read the .2.2
							// tables at portNo-1, regardless of the line port count.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.7.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.3.3.133.1.17."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.2."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.2."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.2."+(portNo-1)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.7."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.7."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.8.1.7."+(portNo-1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.16.1.5."+(portNo-1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.16.1.5."+(portNo-1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".26.2.2.3.16.1.5."+(portNo-1)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP10GTDM4") || name.equals("msXTP10GTDM4T") || name.equals("msXTP10GTD")) 
						{				
							// Only a line port count of 1 is handled, and every port stays up for
							// other counts. Port 0 reads the .2.3 tables, and other ports read the
							// .2.2 tables at portNo-1.
							if(linePortCount == 1)
							{					
								if(portNo == 0)
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.2."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.7.1.7."+(portNo)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.133.1.17."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.133.1.17."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.3.3.133.1.17."+(portNo)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}													
										}
										else
										{
											link  = false;
										}
									}
									else
									{
										link  = false;
									}
								}
								else
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.2."+(portNo -1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.2."+(portNo -1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.2."+(portNo -1)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.7."+(portNo -1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.7."+(portNo -1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.8.1.7."+(portNo -1)).equals("1"))
										{
											if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.16.1.5."+(portNo -1)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.16.1.5."+(portNo -1)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".18.2.2.3.16.1.5."+(portNo -1)).equals("1"))
											{
												link = true;
											}
											else
											{
												link = false;
											}
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
							}
						}
						else if(name.equals("msXTP4G43R")) 
						{				
							// even ports are line ports, odd ports are backplane ports
							if(portNo == 0 || portNo == 2 || portNo == 4 || portNo == 6) 
							{
								// Even ports are halved onto the table index: port 0 reads index
								// 0, port 4 reads index 2 and port 6 reads index 3. portNo is
								// overwritten here, so after this line it no longer holds the
								// caller's number.
								portNo = portNo/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.8.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.16.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.16.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.2.3.16.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1 || portNo == 3 || portNo == 5 || portNo == 7)
							{
								// Odd ports map as (portNo-1)/2: port 1 reads index 0, port 5
								// reads index 2 and port 7 reads index 3. Ports above 7 take
								// neither branch and keep the default up.
								portNo = (portNo-1)/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.12.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.20.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.20.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".25.2.3.3.20.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP16G43R")) 
						{				
							// even ports are line ports, odd ports are backplane ports
							if(portNo == 0 || portNo == 2 || portNo == 4 || portNo == 6) 
							{
								// This uses the same even-port halving as the branch above, but
								// under this module's own prefix. Port 6 reads index 3 and
								// overwrites portNo.
								portNo = portNo/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.8.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.16.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.16.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.2.3.16.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1 || portNo == 3 || portNo == 5 || portNo == 7)
							{
								// This uses the same odd-port mapping as above: port 3 reads index
								// 1. Ports above 7 keep the default up.
								portNo = (portNo-1)/2;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.12.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.20.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.20.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".77.2.3.3.20.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTP2G5TDM3")) 
						{				
							// The port number is shifted up by one before any test, so the
							// conditions below use shifted numbers. Caller port 0 becomes 1 and
							// reads .2.2 table index 2. Caller ports 1 and 2 become 2 and 3 and
							// read .2.2 indexes 0 and 1. Caller ports 3 and 4 become 4 and 5 and
							// read .2.3 indexes 0 and 1. Caller ports above 4 match no test and
							// keep the default up.
							portNo = portNo + 1;
							if(portNo == 2 || portNo == 3)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2."+(portNo - 2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2."+(portNo - 2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2."+(portNo - 2)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7."+(portNo - 2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7."+(portNo - 2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7."+(portNo - 2)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5."+(portNo - 2)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5."+(portNo - 2)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5."+(portNo - 2)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								// Shifted port 1, which is caller port 0, reads .2.2 index 2 with
								// fixed keys.
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2.2") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2.2") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.2.2").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7.2") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7.2") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.8.1.7.2").equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5.2") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5.2") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.2.3.16.1.5.2").equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}										
							}
							else if(portNo == 4 || portNo == 5)
							{
								// The shifted number is reduced again here, so caller port 3 ends
								// at index 0 and caller port 4 at index 1. Moving this line below
								// the first lookup would read indexes 4 and 5 instead.
								portNo = portNo - 4;
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.2."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.2."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.2."+(portNo)).equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.7."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.7."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.4.1.7."+(portNo)).equals("1"))
									{
										if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.160.1.5."+(portNo)) && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.160.1.5."+(portNo)) != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".13.2.3.3.160.1.5."+(portNo)).equals("1"))
										{
											link = true;
										}
										else
										{
											link = false;
										}
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
						}
						else if(name.equals("msXTPOAB") || name.equals("msXTPoab") || name.equals("msXTPOAB-E") || name.equals("msXTPOAB-EO") || name.equals("PMOAB-E")) 
						{				
							// Ports 0 and 2 share one stored value. Every other port is down.
							if(portNo == 0 || portNo == 2)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".23.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".23.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".23.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPOABP-E") || name.equals("msXTPOABP-EO") || name.equals("msXTPOABP-LC")) 
						{				
							// Ports 0 and 1 read separate scalars. Every other port is down.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.3.3.43.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.3.3.43.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.3.3.43.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPLPM1") || name.equals("PM_OPS2")) 
						{				
							// Ports 0 and 1 read index 0 and index 1 of the same tables. Every
							// other port is down.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.0").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.0").equals("1"))
									{
										link = true;						
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.1") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.1") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.2.1").equals("1"))
								{
									if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.1") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.1") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.2.3.2.32.1.4.1").equals("1"))
									{
										link = true;						
									}
									else
									{
										link = false;
									}
								}
								else
								{
									link = false;
								}
							}	
							else
							{
								link = false;
							}
						} 
						else if(name.equals("msXTPOAB-17")) 
						{				
							// Port 0 reads a .2.3 scalar and port 1 a .2.2 scalar. Every other
							// port is down.
							if(portNo == 0)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.3.3.43.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.3.3.43.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.3.3.43.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else if(portNo == 1)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".61.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPOABP") || name.equals("msXTPoabp") || name.equals("pm_oabp")) 
						{				
							// Ports 0 to 3 share one stored value and always report alike. Every
							// other port is down.
							if(portNo == 0 || portNo == 2 ||portNo == 1 || portNo == 3)
							{
								if(deviceHashMapDataSNMP.containsKey("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0") != null && deviceHashMapDataSNMP.get("slot"+moduleId+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".9.2.2.3.35.4.0").equals("1"))
								{
									link = true;
								}
								else
								{
									link = false;
								}
							}	
							else
							{
								link = false;
							}
						}
						else if(name.equals("msXTPETH")) 
						{				
							// This is always down, regardless of port or stored data.
							link = false;
						}
						else if(name.equals("msXTPOAIL")) 
						{				
							// This is always down, regardless of port or stored data.
							link = false;		
						}
					}
					// The scan stops at the first entry matching the slot, whether or not its name
					// was handled. A later entry for the same slot is never evaluated.
					break;
				}							
			}
		}
		else if(deviceHashMapDataSNMP != null && (deviceType == SNMP_SWITCH_EXPERT_6TX
				  || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD
				  || deviceType == SNMP_SWITCH_EXPERT_8TX
				  || deviceType == SNMP_SWITCH_EXPERT_16TX))
		{
			// The link value is only consulted when the state value is "1". When the state is
			// anything else or absent, link keeps the default up. Both keys use the 1-based port.
			if(deviceHashMapDataSNMP.containsKey("swPortStatState."+(portNo+1)) && deviceHashMapDataSNMP.get("swPortStatState."+(portNo+1)).equals("1"))
			{
				if(deviceHashMapDataSNMP.containsKey("swPortStatLink."+(portNo+1)) && deviceHashMapDataSNMP.get("swPortStatLink."+(portNo+1)).equals("1"))
				{
					link = true;
				}
				else
				{
					link = false;
				}
			}
				
		}
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS453522M)
		{

			// The state counts as enabled when the value is absent or does not contain "Disable".
			// The test is case-sensitive, so missing data does not turn the port down here.
			boolean state = (deviceHashMapDataSNMP.get("ms453522mPortStatusPortState."+(portNo+1)) == null || deviceHashMapDataSNMP.get("ms453522mPortStatusPortState."+(portNo+1)).indexOf("Disable") == -1)?true:false;
			// Link needs a value containing "up", and an absent value means down. This is a
			// substring test, so any value containing those two letters counts.
			boolean power = (deviceHashMapDataSNMP.get("ms453522mPortStatusLink."+(portNo+1))!= null && deviceHashMapDataSNMP.get("ms453522mPortStatusLink."+(portNo+1)).indexOf("up")!=-1)?true:false;
			if(state && power)
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS400834M)
		{

			// These are columns 7 and 8 of the standard interface table, admin and operational
			// status, at ifIndex portNo+1. Both must be "1" for the port to be up; a missing value
			// means down.
			boolean state = (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.7."+(portNo+1))!= null && deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.7."+(portNo+1)).equals("1"))?true:false;
			boolean power = (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.8."+(portNo+1))!= null && deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.8."+(portNo+1)).equals("1"))?true:false;		

			if(state && power)
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceHashMapDataSNMP != null && deviceType == SNMP_SWITCH_MS653410MX)
		{

			// ifIndex is portNo+1, so port 0 reads ifIndex 1. Only the operational status column
			// is read here, and the admin status is not consulted.
			int ifIndex = portNo+1;

			// This reads through getDeviceHashMapDataSNMP(), not through the local map checked at
			// the branch condition.
			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1"))
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceHashMapDataSNMP != null && (deviceType == SNMP_SWITCH_UTP_MS400980M || 
				deviceType == SNMP_SWITCH_UTP_MS400970M || 
				deviceType == SNMP_SWITCH_UTP_MS657308PMX ||
				deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || 
				deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP ||
				deviceType == SNMP_SWITCH_UTP_MS400981M || 
				deviceType == SNMP_SWITCH_UTP_MS400990M))
		{
			// This uses the same rule as the branch above. Only operational status at ifIndex
			// portNo+1 decides, and a missing value means down.
			int ifIndex = portNo+1;

			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1"))
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		else if(deviceType == 100) 
		{
			// The port is passed 1-based here.
			boolean deviceStatus = Switch.getPortLink_Status(this, getUdpData("M", "ARTNO"), portNo+1);
				
			// The ON/OFF text mirrors deviceStatus one to one, so link ends equal to the returned
			// flag.
			String linkRes = deviceStatus?"ON":"OFF";
				
			if(linkRes.equals("ON"))
			{
				link = true;
			}
			else if(linkRes.equals("OFF"))
			{
				link = false;
			}
		}
		else if (deviceType == 110 || deviceType == 115) {
			try {
				// Without a "port_status" frame the port is reported down. Missing data means up
				// in the SNMP branches but down here.
				if (checkDeviceXmlDataFrame("port_status"))
				{
					try {
						
						// portNo is passed unchanged as the index. A null value fails at equals,
						// and that failure is caught below as down.
						String value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(this,
								"port_status", XmlHandler.xpath_status_port_status_link_up, portNo);
						
						if(value.equals("1"))
						{
							link = true;
						}
						else {
							link = false;
						}
					} catch (Exception e) {
						
						// A failed value lookup is reported as down without logging. Only failures
						// of the frame check reach the logging catch.
						link = false;
					}
				}
				else
				{
					link = false;
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}

		}
		else if (deviceType == 112) 
		{
			try {
				
				// This endpoint, the "list" array and the "portNo" field differ from those read
				// for types 113 to 117. Changing one branch does not carry over to the other.
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/port/basic/status");
				
				// stays as it is when the port is not listed
				boolean linkUp = link;
				
				// When the node or its "list" array is missing, linkUp keeps the incoming link.
				// That is still true here, so the port reads as up.
				if (portsStatusJsonNode != null && portsStatusJsonNode.has("list")) {
					
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("list");
					
					if (portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						JsonNode portStatusListJsonNode;
						
						while (true) {
							
							if (!elementsList.hasNext()) {
								break;
							}
							
							portStatusListJsonNode = elementsList.next();
							
							// The JSON port number is 1-based. Jackson's asInt gives 0 for
							// non-numeric values, which never equals portNo+1 for a non-negative
							// portNo.
							if (portStatusListJsonNode.has("portNo") && portStatusListJsonNode.get("portNo").asInt() == (portNo + 1)) {
								
								if (portStatusListJsonNode.has("linkUp")) {
									
									// Values Jackson cannot read as a boolean give false. An entry
									// with a matching port but no linkUp field is skipped, and the
									// search goes on to later entries.
									linkUp = portStatusListJsonNode.get("linkUp").asBoolean(false);
									
									break;
								}
							}
						}
					}
				}
				
				// This returns from inside the try. Only an exception reaches the final return,
				// and then link is false.
				return (linkUp);
				
			} catch (Exception e) {
				// A failed request or parse is logged and the port is reported down.
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}
		}	
		else if (deviceType == 113 || deviceType == 114
				 || deviceType == 116 || deviceType == 117) 
		{
			try {
				
				// This endpoint uses the "ports" array and the "port" field. The port value is the
				// 1-based number.
				JsonNode portsStatusJsonNode =  JsonHandler.getJsonHandler().getDeviceJsonNode(this, "/api/v1/ports/basic/status");
				
				// stays as it is when the port is not listed
				boolean linkUp = link;
				
				if (portsStatusJsonNode != null && portsStatusJsonNode.has("ports")) {
					
					JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("ports");
					
					if (portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
						
						Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
						JsonNode portStatusListJsonNode;
						
						while (true) {
							
							if (!elementsList.hasNext()) {
								break;
							}
							
							portStatusListJsonNode = elementsList.next();
							
							// A port listed twice only counts once, at its first entry that has a
							// status field.
							if (portStatusListJsonNode.has("port") && portStatusListJsonNode.get("port").asInt() == (portNo + 1)) {
								
								if (portStatusListJsonNode.has("status")) {
									
									// A null status reads as empty text and so counts as down.
									String statusString = portStatusListJsonNode.get("status").asText("");
									
									// Only this exact text means up, and any other status is down.
									// An unlisted port keeps the incoming true.
									linkUp = statusString.equals("PORTS_STATUS_STATUS_UP");
									
									break;
								}
							}
						}
					}
				}
				
				// This returns from inside the try. Only an exception reaches the final return,
				// with link false.
				return (linkUp);
				
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				link = false;
			}
		}
		else if(deviceType == LMMP_DEVICE) {
			// The module is passed 1-based but the port stays 0-based, unlike most other branches
			// of this method.
			link = checkLmmpModuleLinkStatus(nodeId, unitId, moduleNo+1, portNo);
		}
		else if(deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) {
			
			// This uses the same ifIndex and operational-status rule as the switch branches above,
			// read through the getter.
			int ifIndex = portNo+1;

			if(getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8."+ifIndex) && getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8."+ifIndex).equals("1"))
			{
				link = true;
			}
			else
			{
				link = false;
			}
		}
		// Every branch reaches this return except the successful JSON paths, which return
		// directly.
		return link;
	}
}
