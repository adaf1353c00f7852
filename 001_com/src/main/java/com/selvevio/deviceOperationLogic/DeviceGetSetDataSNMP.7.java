package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

public class DeviceGetSetDataSNMP {
	private String address;
	private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public";
	private String retries= "2";
	private String timeout = "5000";
	// Adds the SNMP request argument sets for this device type, built under the given enterprise OID.
	private void msXTP100G_AGG_commands(String ent, ArrayList<String[]>commands){
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","2", address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.1.2.336"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.1.3.0"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.2.2.152.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.2.3.8.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","9",address + "/" + port,"1.3.6.1.4.1." + ent +".91.2.1.3.78"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + ent +".91.2.3.2.196.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1." + ent +".91.2.3.3.40.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.16.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.48.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.80.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.2.112.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.4.3.192.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.4.3.193.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.144.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.160.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.176.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.192.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.208.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.3.240.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.3.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.2.16.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.2.17.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.3.64.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.6.3.66.1"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.3.1.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.1.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.1.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.3.2.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.2.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.2.1.14"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.2.3.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.4.1.1.6"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","1","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.4.1.1.7"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","4","" + address + "/" + port, "1.3.6.1.4.1." + ent +".91.9.5.1"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.48.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.48.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.48.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.80.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.80.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.80.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.432.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.432.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.432.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.464.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.464.1.3"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr","10",address + "/" + port,"1.3.6.1.4.1." + ent +".91.11.2.4.464.1.4"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.1.1.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow",  address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.1.2.1.2"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.3.0"});
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + ent +".91.7.5.0"});
	}
	
}
