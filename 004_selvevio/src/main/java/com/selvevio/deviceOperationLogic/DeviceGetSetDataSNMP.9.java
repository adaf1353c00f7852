package com.selvevio.deviceOperationLogic;

import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

// Holds the SNMP connection settings as fields and gathers device data by running
// a batch of SNMP queries and merging their results.
public class DeviceGetSetDataSNMP  {
	
	/*
	 * SNMP Settings
	 */
	private String address,port="161",debug="OFF",version="2c",getCommunity="public",retries="2",timeout="5000",usmUser="user",authAlg="MD5",authPass="",privAlg="DES",privPass="",context="context";

	
	

	/**
	 * Queries the device with a fixed list of SNMP requests and merges all answers.
	 * @return map of OID to value
	 */
	private HashMap<String, String> getScalance_Data(){
		HashMap<String, String> deviceHashMap = null;
		// The order of this list is the order the requests are sent and merged. A later answer
		// that holds a key already present replaces the earlier value, so moving an entry can
		// change which value the caller gets.
		ArrayList<String[]> cmds = new ArrayList<String[]>();
		// cmds are basically collection of oids what we need to get from device.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.2.1.31.1.2.1" });
		// Every array starts with the same 24 elements: eleven flag/value pairs for the settings,
		// then "-p" and the operation. Only the tail differs. GET adds target and OID, for 26
		// elements. GETNEXT adds "-Ow", target and OID, for 27. GETBULK adds "-Cr", a count,
		// target and OID, for 28. The target is always second to last and the OID always last.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","6",  address+"/"+port,"1.3.6.1.2.1.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","6",  address+"/"+port,"1.3.6.1.4.1.4329.6.1.2.100.2.1.1.1.1.3" });
		// By SNMP rules, a GETNEXT answer carries the OID that follows the one given here, not
		// this exact OID. A caller that looks up a result should expect that following OID.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.4.1.4329.20.1.1.1.1.2" });
		/**
		 * wpSsidTable
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","9",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28"});
		/**
		 * wpSsidTable - SSID
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.60.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.4.35.1"});
		/**
		 * wpAuthenticationMode
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.31"});
		/**
		 * ifTable - System Properties , interfaces
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.2.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.16.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.7.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.20"});
		// GETBULK entries pass "-Cr" and a count in place of the "-Ow" that GETNEXT entries carry.
		// Swapping the operation on an entry means swapping that flag too, or the array lengths
		// listed above no longer hold.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","7",  address+"/"+port,"1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1" });
		/**
		 * u8DeviceNumberNext
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.1.0"});
		/**
		 * device Model
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.60.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.4.1.4329.6.1.2.100.3.1.4.3.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.4.1.4329.6.1.2.100.3.1.4.4.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  ".1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","8",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","12",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","8",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","2",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","12",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.23"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.35"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.5"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.8"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.11"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.5"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.65.1.2.1.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","2",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","2",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.3.1"});
		// GET entries name one exact instance, so their OIDs end in .0, the SNMP suffix for a
		// scalar object. GETNEXT entries instead name a prefix and ask for the object after it.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.20.7.0"});
		/**
		 * system Configuration checksum
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.4329.6.3.8.1.3.0" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.14.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.23.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.5.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.24.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.13.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.20.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.100.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.80.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.85.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.10.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.11.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.12.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","8",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.32"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.62"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.3.41.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.6.1.2.1.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","5",  address+"/"+port, "1.3.6.1.2.1.17.7.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.4.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.4.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.4.5"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.3.51.7.1.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.3.48.20.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.1.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.5.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.10"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.11.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.1.11.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","7",  address+"/"+port,"1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.54.1"});
		/**
		 * wpPurgeRemember
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.27.0"});
		/**
		 * maxAlarmNumber
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.30.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.19.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.33.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.0.8802.1.1.2.1.1.6.1.2" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.0.8802.1.1.2.1.4.1.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.12.3.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.16.2.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.36"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.22.3.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.22.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.15.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.2.1.17.4.2.0"});
		/**
		 * System firmware version
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.20.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.2.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.3.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.3.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.2.1.17.6.1.1.3.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.6.1.4.1.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.19"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.20"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.9"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.12"});
		// The number after "-Cr" differs from entry to entry, from 2 up to 38 on this line. It is
		// the only per-request count in the arguments, so it controls how much a GETBULK entry
		// asks for.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","38",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.60.1.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.7"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.8"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.9"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.35.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.31.1.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.4.1.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.5.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.5.12.1.8"});
		
		// A new map is made on each call, so results never carry over from one call to the next.
		// Only the requests of this call fill it.
		deviceHashMap = new HashMap<String, String>();
		// One SnmpRequest is built from the first argument array and reused for every request.
		// Each call also receives its own array. This line needs at least one entry in cmds, or
		// get(0) throws.
		SnmpRequest snmpGet = new SnmpRequest(cmds.get(0));
		/*
		 * Looping through ArrayList to call snmpGet and combine data 
		 */
		for(int i =0;i<cmds.size();i++){
			// A null result is skipped. One request that gives nothing does not stop the rest; the
			// merged map just lacks those keys.
			HashMap<String, String> tempCurrent = snmpGet.performSnmpOperation(cmds.get(i), null);
			if(tempCurrent !=null){
				deviceHashMap.putAll(tempCurrent);
				// putAll has already copied these entries into deviceHashMap. Clearing tempCurrent
				// empties only the returned map and leaves the merged result as it is.
				tempCurrent.clear();
			}
			
		}
		// The result is never null. If every request gave null or an empty map, the caller gets an
		// empty map.
		return deviceHashMap;
	}
}
