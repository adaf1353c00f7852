package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

//Builds SNMP command argument lists for a device.
//It adds sets of SNMP request arguments to a supplied list, using the connection fields declared below.
public class DeviceGetSetDataSNMP {

    private String address;
    private String port = "161";
    private String debug = "OFF";
    private String version = "2c";
    private String getCommunity = "public";
    private String retries = "2";
    private String timeout = "5000";

	// method to set commands for OTDR - XTP device
	private void msXTPOTDR_commands(String entOid, ArrayList<String[]> commands) {
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4",  address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.1.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.3.3.24.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.3.3.40.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.2.3.3.56.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.3.3.20.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.3.3.28.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.9.1.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.9.2.2.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.7.1.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.7.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",	version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".95.7.5.0" });

	}
	
	//method to set commands for XTP20020E40MA - XTP device
	private void msXTP20020E40MA_commands(String entOid, ArrayList<String[]> commands) {
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETBULK", "-Cr", "2",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.1.2.336" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETBULK", "-Cr", "4",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.1.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.2.2.152.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.2.3.8.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETBULK", "-Cr", "9",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.1.3.78" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.3.2.196.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.2.3.3.40.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.2.112.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.2.144.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.16.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.48.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.80.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.2.112.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.3.192.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.4.3.196.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.144.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.148.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.156.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.160.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.164.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p","GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.1" });
		
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.3.3.12.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.6.3.64.1" });

		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "20", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.3.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "20", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "20", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.1.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.3.2.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.2.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.2.1.14" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.2.3.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.9.4.1.1.7" });
		
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.1.1.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.1.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.3.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1." + entOid + ".69.7.5.0" });
		
	}            
	

}
