package com.selvevio.deviceOperationLogic;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the target agent and credential settings as strings and turns them into command-line style
 * argument arrays for SnmpRequest.
 */
public class DeviceGetSetDataSNMP {

	/**
	 * This is joined with port as "address/port" to form the target argument of every command.
	 */
	private String address; //target SNMP agent Address
	private String port = "161"; //target SNMP agent Port
	// Optional:
	private String debug = "OFF";
	/**
	 * Every command carries both the community and all v3 user, algorithm and passphrase options,
	 * whatever the version.
	 */
	private String version = "2c";
	private String getCommunity = "public";
	private String retries = "2";
	private String timeout = "5000";

	// v3 related - some optional
	private String usmUser = "user";
	private String authAlg = "MD5";
	private String authPass = "";
	private String privAlg = "DES";
	private String privPass = "";	
	private String context = "context";
	

	/**
	 * Function to perform SNMP get on target device and save data in a hash
	 * @param deviceType: Type of device
	 *  
	 * @return deviceHashMap: hashmap containing all the device returns in the form:
	 * 		     <key1,value1>,<key2,value2>,... etc
	 */
	private HashMap<String, String> getExperLineSwitchData(int deviceType) {		
		// When deviceType matches none of the branches below, devType "17", devId "1" and portNo
		// 10 stay in force. mp stays null and is passed to every request.
		int portNo, trunkGroups;
		HashMap<String, String> deviceHashMap = null;
		HashMap<String, String> temp;
		MibParser mp = null;
		ArrayList<String[]> commands;
		SnmpRequest request = null;
		String devId = "1";
		// devType and devId are spliced into every enterprise OID as
		// 1.3.6.1.4.1.3181.<devType>.1.<devId>. For example, the old 8TX branch yields
		// 1.3.6.1.4.1.3181.303.1.64 and the 6TX branch yields 1.3.6.1.4.1.3181.17.1.3.
		String devType = "17";
		// portNo is passed as the "-Cr" count of the per-port tables, so it bounds how many rows
		// of each such table are read.
		portNo = 10;
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651220PM_v103k169");
			devId = "1";
			portNo = 10;
		} else
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651310M_v100k169");
			devId = "3";
			portNo = 8;
		} else
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651230M_v100k169");
			devId = "2";
			portNo = 18;
		} else
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			// Only this older model changes devType, so its OIDs sit under a different enterprise
			// branch than the other three.
			mp = MibFactory.getMibFactory().getMibParser("MS655166PM");
			devType = "303";
			devId = "64";
			portNo = 10;
		} 
 
		// Build the list of SNMP commands to run on the device
		commands = new ArrayList<>();
		
		// System group
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1" });	
		
		// A GET on the ".0" instance reads a single scalar value instead of walking a subtree.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GET", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".11.2.0"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "8", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.1.1.1"});
				
		// Interface statistics data table. (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + (portNo * 2), address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.1.2.1"});		
		
		// Interface status table (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "6", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.2.1.1"});				
		
		// Interface description status table (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "7", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.3.1.1"});						

		// VLAN (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.3.2.1"});						

		// This per-port column is read with one repetition per port.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.3.3.1.2"});						
		
		// RTSTP switching information (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "8", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4"});
		
		// RTSTP switching information (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "12", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.9.1"});
		
		// Port status (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "4", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.10.1"});
		
		// Port Manual config information (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "30", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.11.1"});
		
		// Port Status (8. & 10. & 16.)	
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.11.1"});
		
		// Port Status Speed/mode (8. & 10. & 16.)	
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "8", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.12.1"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "13", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.3"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "3", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".5"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".6"});
				
		// Link Aggregation
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.4"});
		
		// Link Aggregation Port Table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.4.3.1.2"});
				
		// Link Aggregation Port Manual Table (manual config info)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.5.1.1.2"});
		
		// Link Aggregation Port Auto Table (manual config info)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.5.1.1.3"});
		
		// Link Aggregation Status Trunk System ID
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.5.1.1.4"});		
		
		// Link Aggregation Port Status of Eth0
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GET", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.1.0"});
		
		//////Link Aggregation Port Group Table Per trunk group ID (2 - 5)
		trunkGroups=4;
		// Four repetitions cover group IDs 2 to 5 of the tables below. Widening that range means
		// raising this count.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.2"});
		
		////Link Aggregation Port Group Table trunk group state (2 - 5)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.3"});		
		
		////Link Aggregation Port Group Table trunk group member mask (2 - 5)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.4"});
		////Link Aggregation Port Group Table trunk group member state (2 - 5)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.5"});		
		
		//Link Aggregation Port Group Table port number per trunk group ID (8 - 18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-n", context, "-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.3.1.2"});
		
		// SNTP
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "14", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.6"});
		
		// SNTP
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.5"});
		
		// SNTP active server information
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.5.3.1"});
		
		// Connection management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3"});
		
		// Configure interfaces available connection to management table (15/18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3.3.1.2"});
		
		// Active connection table (15/18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3.4.1.2"});
		
		// available connection table (15/18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3.5.1.2"});
		
		// Web service config //5
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "5", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2"});
		
		// Service configuration table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.2"});		
		
		// Web service authmode
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.3"});
		
		// Web service authmode
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.4"});
		// Web service auth type
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.5"});
		// Web service authstatus
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.6"});
		// Web service active table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "7", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.6.1"});		
		// Active service configuration table 
		for (int i = 2; i <= 8; i++) {
			// One GETBULK is sent per column, 2 to 8, of this table, each limited to portNo rows.
			commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.8.1."+i});
		}
		// Email management //3
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "3", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1"});
		// Email management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1.4.1"});
		// Email management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1.5.1"});
		// Email management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1.6.1"});		
		// Link Aggregation STP //12
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "12", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.1"});
		// Link Aggregation Port Table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.1.13.1.3"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.1.1.2"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.1.1.3"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.1.1.4"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.2.1.2"});
		// Static Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "11", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".9.1.1"});
		for (int i = 2; i <= 11; i++) {
			// Columns 2 to 11 are each read with portNo - 2 repetitions. For example, that is 16
			// for the 16TX, 8 for the 8TX models and 6 for the 6TX.
			commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + (portNo - 2), address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".9.2.1."+i});
		}
		
		deviceHashMap = new HashMap<>();
		// One SnmpRequest is reused for every operation, and each call passes its own full
		// argument array.
		request = new SnmpRequest(commands.get(0));
		// Any failed request invalidates the whole result
		for (int i = 0; i < commands.size(); i++) {
			
			// A null reply counts as failure. The map is dropped and the remaining commands are
			// never sent, so the caller gets null rather than a partial set of the required
			// groups.
			temp = request.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				break;
			}
			// putAll copies the entries, so clearing temp afterwards leaves deviceHashMap intact.
			// A key returned by two commands keeps the value from the later command.
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		// This second phase runs only when every command in the list succeeded. Here a failed
		// request is tolerated and just leaves its rows out, so the returned map may lack some of
		// these tables.
		if(deviceHashMap != null) {
		 	// A GETNEXT on column 2 of the group table lists the groups the device reports. Its
		 	// reply size sets grpNo below.
		 	temp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.1.1.2"}, mp); 

			if(temp != null) {
				deviceHashMap.putAll(temp);
				// The number of entries the GETNEXT returned becomes the repetition count for the
				// next six columns, so each reads one row per group. For example, 3 entries give
				// "-Cr" "3", and an empty reply gives "0".
				int grpNo = temp.size();

		 		// Columns 3 to 8 of the group table are read here. Column 2 was already fetched by
		 		// the GETNEXT above.
		 		for (int i = 3; i <= 8; i++) {
					temp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + grpNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.1.1."+i}, mp); 

					if(temp != null) {
						deviceHashMap.putAll(temp);
					}
				}

				// Columns 2 to 13 of this port table are each read with portNo repetitions,
				// independent of grpNo.
				for (int i = 2; i <= 13; i++) {
					temp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.2.1."+i}, mp); 

					if(temp != null) {
						deviceHashMap.putAll(temp);
					}
				}
			}

		}

		mp = null;

		// This is null when any command in the first list failed. Otherwise it holds the merged
		// replies of all commands, keyed as SnmpRequest returns them.
		return deviceHashMap;

	}
}
