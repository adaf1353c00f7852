package com.selvevio.deviceOperationLogic;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects a modular switch's SNMP data as one flat map by sending a fixed list of queries one
 * after another. The string fields below go into every query's argument array unchanged.
 */
public class DeviceGetSetDataSNMP {
	/**
	 * Has no default and must be set before querying. Otherwise Java string concatenation builds
	 * the target as "null/161".
	 */
	private String address;
	private String port = "161";
	private String debug = "OFF";

	/**
	 * GETBULK, used by most queries here, does not exist in SNMPv1, so this has to stay at "2c" or
	 * higher.
	 */
	private String version = "2c";
	/**
	 * Sent with every query after "-c", both bulk and single reads.
	 */
	private String getCommunity = "public";
	private String retries = "2";

	private String timeout = "5000";

	// Builds the SNMP query list for a modular switch and merges the results
	// of those queries into one map.
	private HashMap<String,String> getModularSwitchData(int deviceType) {

		HashMap<String, String> deviceHashMap = null;

		MibFactory mibf = MibFactory.getMibFactory();
		// The parser is chosen by a fixed name and handed to every performSnmpOperation call to
		// interpret replies.
		MibParser mp = mibf.getMibParser("MS400820M_10Jul08");

		// Each entry is one complete argument vector. List order is both the send order and the
		// merge order, so moving entries can change which value wins for a repeated key.
		ArrayList<String[]> commandsList = new ArrayList<String[]>();

		// system group
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1" });
		// internet switch
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.1.1.1.2" });

		// table -ctrlLastStatus
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.2.1.1.2" });


		// table - ctrlActiveLink
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.3.1.1.2" });

		// GETNEXT entries carry "-Ow" and no repetition count. They read only the single object
		// that follows the given OID.
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.3.2.1" });


		// table - ctrlMedia
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.3.3.1.2" });

		// table- ctrlModuleTable
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.1.1" });

		// table-ctrlModuleTable-ctrltModuleStart
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.1.3.1.2" });

		// table-ctrlModuleTable-ctrlEntModuleNumber
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.2.1" });

		// table-ctrlModuleTable-ctrlModuleType
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.2.8.1.2" });

		// table-ctrlModuleTable-ctrlModuleInternalPort
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "4", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.3.1.1.2" });

		// table-ctrlModuleTable-ctrlModulePortStatusLink
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.2" });
		
		// table-ctrlModuleTable-ctrlModulePortStatusStateChanges
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.3" });

		// table-ctrlFaultCurrent

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.5" });

		// table-ctrlFaultTable

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.6" });

		// table-ctrlTemperature
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181.16.1.5" });

		// table-ctrlMTUSize
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.7.1.0" });

		// table-ctrlEntInfo

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", 
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.8" });

		// table-ctrlConfigEntry

		for (int i = 2; i <= 13; i++) {
			// Each column is fetched as its own bulk request. i runs 2..13, giving 12 queries; i =
			// 2 asks for "1.3.6.1.4.1.3181.16.1.2.1.1.2".
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.1.1."+i});
		}

		// table-ctrlGSCPEntry
		
		for (int i = 2; i <= 8; i++) {
			// Columns 2..8 give 7 queries, each with a count of 26.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.2.1."+i});
		}

		
		// table-ctrlAdminTable
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.1.0" });
		
		// Columns 2..5 give 4 queries, each with a count of 13.
		for (int i = 2; i <= 5; i++) {
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.2.1."+i });
		}

		// Only columns 2 and 3 are read here.
		for (int i = 2; i <= 3; i++) {
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.3.1."+i });
		}
		
		
		// table-ctrlAdminIpAddr

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.4.1.2" });

		
		// table-ctrlAllTable-ctrlAllIP
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.4.1" });

		
		// table-ctrlNtpTable
		
		for (int i = 2; i <= 3; i++) {
			// Only columns 2 and 3 are read, each with a count of 26.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.5.1.1."+i });
		}
		

		// table-ctrlL2

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1" });

		
		// ctrlLogin

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.6.0" });
		
		// - after ctrlLogin
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.3.1" });
		
		
		// ctrLoginDuration
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.4.1" });
		
		// - after ctrlLoginDuration
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.5.1" });

		// web server complete table

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "5", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2" });

		// HTTP port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.2"});
		
		// HTTPS port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.3"});
		
		// SSH port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.4"});
		
		// Telnet port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.5"});
		
		// UDP port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.6"});
		
		// redirect
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.6.1"});
		
		// enable
		
		for (int i = 2; i <= 8; i++) {
			// Columns 2..8 give 7 queries, each with a count of 26.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.8.1."+i });
		}

		// table SNMP

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "1", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4" });

		
		// community rd
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4.2.1.2" });
		
		// community wr
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4.3.1.2" });
		
		// ro password
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4.4.1.2" });
		
		// table ntp

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.5" });

		// ntpServerUrl
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.5.3.1" });

		// table syslog

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.6" });

		
		// table port def
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "14", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.7" });

		// ctrlSysSeverity
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.1.1" });
		
		// ctsupportTable
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.1.3" });

		// This entry has no label of its own. It reads column 3 under
		// "1.3.6.1.4.1.3181.16.1.4.1.2.1" with a count of 26.
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.1.2.1.3" });

		// ctrlSysMsgTable

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.2" });
		
		// date of format 
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.3" });
		
		// time of format
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.4" });
		
		// code
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.2" });
		
		// level

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.3" });

		// message
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.3.1" });

		// HardwareMessage
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.2" });

		
		// HardwareIndex

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.3" });
		
		// HardwareValue
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.4" });
		
		// ctrlSysFaultTable

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.3.1.1" });

		// The map is created only after the whole list is built, so each call returns a new map.
		deviceHashMap = new HashMap<String, String>();
		// One SnmpRequest is built from the first argument vector and reused. Every call below
		// still passes its own vector.
		SnmpRequest temp_snmp=new SnmpRequest(commandsList.get(0));

		// a single failed query makes the whole result null
		for (int i = 0; i < commandsList.size(); i++) {

			// The list holds 88 queries: 61 single entries plus 27 from the loops. They run
			// strictly in sequence, so the total time grows with every query added.
			HashMap<String, String> temp_hash =temp_snmp.performSnmpOperation(
					commandsList.get(i), mp);
			// A null result means that query failed. The remaining queries are not sent.
			if (temp_hash == null) {
				// Entries merged from earlier successful queries are discarded. The caller gets
				// null, not a partial map.
				deviceHashMap = null;
				break;
			} else {
				// If two queries return the same key, the later one overwrites the earlier value.
				deviceHashMap.putAll(temp_hash);
				// The returned map is cleared only after its entries have been copied into
				// deviceHashMap.
				temp_hash.clear();
			}

		}
		// Returns null if any single query failed, otherwise the union of all replies.
		return deviceHashMap;
	}

	
}
