package com.selvevio.deviceOperationLogic;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP
{
	// SNMP communication parameters 
	private String address; // Mandatory for SNMP communication
	private String port = "161";
	
	private String debug = "OFF";
	private String version = "2c";
	
	private String getCommunity = "public";
	
	private String retries = "2";
	private String timeout = "5000";
	
	// these parameters are used in case of SNMPv3 version 
	private String usmUser = "user";
	private String authAlg = "MD5";
	private String authPass = "";
	private String privAlg = "DES";
	private String privPass = "";
	private String context = "context";
		
	private HashMap<String, String> getScalance_Data()
	{
		HashMap<String, String> deviceHashMap = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
									       ,"-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.31.1.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
									       ,"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg 
										,"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1.4329.6.1.2.100.2.1.1.1.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
									       ,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		 							       ,"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "9", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		 								,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.60.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		                		       	,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.4.35.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
		                		       	,"-X", privPass, "-n", context, "-p", "GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.31"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.7.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.20"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							       "-X",privPass,"-n",context,"-p","GETBULK","-Cr", "7", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.1.0"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.60.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.6.1.2.100.3.1.4.3.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.6.1.2.100.3.1.4.4.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, ".1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "12",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "12",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.23"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.35"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.5"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port,"1.3.6.1.4.1.4329.20.1.1.1.1.34.8"});
		
		commands.add(new String[] {"-d",debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context ,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.11"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
 							       ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETBULK", "-Cr", "20",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.5"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.65.1.2.1.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "2",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "2",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.3.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.20.7.0"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.6.3.8.1.3.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.14.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.23.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.5.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.24.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.13.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.20.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.100.10.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.80.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.85.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.10.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.11.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.28.12.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "8",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.32"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.62"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.3.41.1"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.6.1.2.1.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "5",address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.3.51.7.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.3.48.20.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.1.0"});
		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.5.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.10"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.11.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.24.1.11.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "7",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.54.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.27.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.30.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.19.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "4",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.33.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
			       					,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1.6.1.2"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
						       		,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.12.3.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
						        		,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.16.2.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.36"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg   
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.22.3.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg   
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.22.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.15.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.2.1.17.4.2.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.20.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.2.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.3.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.3.2.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.2.1.17.6.1.1.3.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.17.6.1.4.1.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
					                        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.19"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.20"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
					                        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.9"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg 
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.12"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg 
								        ,"-X",privPass,"-n",context,"-p","GETBULK","-Cr", "38",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
			       						,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.60.1.3"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.6"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.7"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.8"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.9"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GET",address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.35.0"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.2.1.31.1.1.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
							       ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.34.4.1.4"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.1.5.1"});
		
		commands.add(new String[] {"-d", debug,"-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg      
								        ,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.5.12.1.8"});
		
		deviceHashMap = new HashMap<String, String>();
		HashMap<String, String> temp;
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for(int i = 0; i < commands.size();i++)
		{
			 temp = request.performSnmpOperation(commands.get(i),null);
			if(temp != null)
			{
				deviceHashMap.putAll(temp);
				temp.clear();
			}
		}
		
		return deviceHashMap;
	}
}
