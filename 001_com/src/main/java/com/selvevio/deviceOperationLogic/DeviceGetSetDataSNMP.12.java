package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

public class DeviceGetSetDataSNMP {

	private String address;

	// SNMP private properties
	private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public";
	private String retries = "2";
	private String timeout = "5000";
	
	/**
	 * Adds the SNMP command argument arrays that read the MIB entries of an XTP-100 GEMUX device.
	 */
	private void msXTP100GEMUX_commands(String deviceID, ArrayList<String[]> mibs)
	{
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.2.1.3.0" }); // OID_GEMUX_CHASSIS_DataBASE
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.2.2.2.152.1" }); // OID_GEMUX_SLOT_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.2.2.3.8.1" }); // OID_GEMUX_SLOT_CFG_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.2.3.2.196.1" }); // OID_GEMUX_MANAGEMENT_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.2.3.3.40.1" }); // OID_GEMUX_DEVICENAMING_EntryTable
		// IF-17
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.2.16.1" }); // OID_GEMUX_IF_17_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.2.48.1" }); // OID_GEMUX_IF_17_G9031_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.2.80.1" }); // OID_GEMUX_IF_17_G9080__EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.2.112.1" }); // OID_GEMUX_IF_17_G9032__EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.2.256.1" }); // OID_GEMUX_IF_17_G9024__EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.2.288.1" }); // OID_GEMUX_IF_17_G9025__EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.4.3.192.1" }); // OID_GEMUX_TEMPERATURE_G9033_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.4.3.196.1" }); // OID_GEMUX_TEMPERATURE_G9034_EntryTable
		// SC-GBIC-XT devices
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.144.1" }); // OID_GEMUX_IF_04_G7220__EntryTable          
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.160.1" }); // OID_GEMUX_IF_05_G7220__EntryTable         
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.176.1" }); // OID_GEMUX_IF_06_G7220__EntryTable          
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.192.1" }); // OID_GEMUX_IF_07_G7220__EntryTable          
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.208.1" }); // OID_GEMUX_IF_08_G7220__EntryTable          
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.224.1" }); // OID_GEMUX_IF_09_G7220__EntryTable

		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.3.12.0" }); // OID_GEMUX_IF_09_CFG_G7220__EntryTable 
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.3.1" });
		// IF-40
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.6.2.16.1" }); // OID_GEMUX_IF_40_G9821_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.6.2.17.1" }); // OID_GEMUX_IF_41_CFG_G9822_EntryTable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.6.3.64.1" }); // OID_GEMUX_IF_46_CFG_G9821
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.6.3.66.1" }); // OID_GEMUX_IF_47_CFG_G9821
		// config table IF-41
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.3.1.1.3" }); // OID_GEMUX_IF_41_CFG_G9822_HDX
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.2.1.1.3" }); // OID_GEMUX_IF_01_CFG_G9811_DataRate
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.2.1.1.4" }); // OID_GEMUX_IF_01_CFG_G9811_FDX            
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.3.2.1.3" }); // OID_GEMUX_IF_42_CFG_G9822_HDX_1 
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.2.2.1.3" }); // OID_GEMUX_IF_02_CFG_G9811_DataRate      
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.2.2.1.14" }); // OID_GEMUX_IF_02_CFG_G9811_RateUnit       
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.2.3.1.3" }); // OID_GEMUX_IF_03_CFG_G9811_HDX_1         
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.4.1.1.6" }); // OID_GEMUX_IF_04_CFG_G9817_Enable        
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.4.1.1.7" }); // OID_GEMUX_IF_04_CFG_G9817_Mode          
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.9.5.1.5.0" });               // OID_GEMUX_IF_05_CFG_G9813_HDX_1             
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.7.1.1.1.2" }); // OID_GEMUX_VLAN_CFG_0001_Flags
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.7.1.2.1.2" }); // OID_GEMUX_VLAN_CFG_0001_PVID

		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.7.3.0" });               // OID_GEMUX_VLAN_Rules_AssignVIDHiddenPorts
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.7.5.0" });               // OID_GEMUX_VLAN_Rules_AssignVIDUntaggedPriority
		// IF-64
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.48.1.2" });               // OID_GEMUX_IF_64_CFG_G9841_Enable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.48.1.3" });               // OID_GEMUX_IF_64_CFG_G9841_PossiblePPS
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.48.1.4" });               // OID_GEMUX_IF_64_CFG_G9841_ActivePPS
		// IF-65
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.80.1.2" });               // OID_GEMUX_IF_65_CFG_G9841_Enable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.80.1.3" });               // OID_GEMUX_IF_65_CFG_G9841_PossiblePPS
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.80.1.4" });               // OID_GEMUX_IF_65_CFG_G9841_ActivePPS

		// IF-42
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.432.1.2" });               // OID_GEMUX_IF_42_CFG_G9822_Enable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.432.1.3" });               // OID_GEMUX_IF_42_CFG_G9822_PossiblePPS
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.432.1.4" });               // OID_GEMUX_IF_42_CFG_G9822_ActivePPS
		// IF-58
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.464.1.2" });               // OID_GEMUX_IF_58_CFG_G9836_Enable
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.464.1.3" });               // OID_GEMUX_IF_58_CFG_G9836_PossiblePPS
		mibs.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceID + ".103.11.2.4.464.1.4" });               // OID_GEMUX_IF_58_CFG_G9836_ActivePPS
	}


}
