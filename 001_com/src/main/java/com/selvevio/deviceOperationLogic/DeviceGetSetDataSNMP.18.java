package com.selvevio.deviceOperationLogic;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

	private String address;
	private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public";
	private String retries = "2";
	private String timeout = "5000";
	private String usmUser = "user";
	private String authAlg = "MD5";
	private String authPass = "";
	private String privAlg = "DES";
	private String privPass = "";
	private String context = "context";

	// Reads the data of an expert line switch; returns null if one of the base requests fails.
	private HashMap<String, String> getExperLineSwitchData(int deviceType) {
		int portNo;
		String devId, devType;
		HashMap<String, String> deviceHashMap = null;
		MibParser mp = null;
		devId = "1";
		devType = "17";
		portNo = 10;
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651220PM_v103k169");
			devId = "1";
			portNo = 10;
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651310M_v100k169");
			devId = "3";
			portNo = 8;
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651230M_v100k169");
			devId = "2";
			portNo = 18;
		} else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			mp = MibFactory.getMibFactory().getMibParser("MS655166PM");
			devType = "303";
			devId = "64";
			portNo = 10;
		}
		ArrayList<String[]> commands = new ArrayList<String[]>();
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".11.2.0" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.1.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + (portNo * 2), address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.1.2.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.2.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.3.1.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.3.2.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.3.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "12", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.9.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "4", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.10.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "30", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.11.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.11.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".1.4.12.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".6" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.4.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.5.1.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.5.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.5.1.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.1.0" });
		int trunkGroups = 4;
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + trunkGroups, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.2.1.5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-n", context,
				"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.3.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "14", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.6" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.5.3.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3.3.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3.4.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.3.5.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "5", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.5" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.7.1.6" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.2.6.1" });
		for (int i = 2; i <= 8; i++)
			commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity,
					"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p",
					"GETBULK", "-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId
							+ ".3.2.8.1." + i });

		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1.4.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1.5.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".3.1.6.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "12", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.1" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "" + portNo, address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.1.13.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.1.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.1.1.3" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.1.1.4" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".4.2.2.1.2" });
		commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u",
				usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK",
				"-Cr", "11", address + "/" + port, "1.3.6.1.4.1.3181." + devType + ".1." + devId + ".9.1.1" });
		for (int i = 2; i <= 11; i++)
			commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity,
					"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p",
					"GETBULK", "-Cr", "" + (portNo - 2), address + "/" + port,
					"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".9.2.1." + i });
		deviceHashMap = new HashMap<String, String>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
			if (temp != null) {
				deviceHashMap.putAll(temp);
				temp.clear();
			} else {
				deviceHashMap = null;
				break;
			}
		}
		if (deviceHashMap != null) {
			HashMap<String, String> temp = request.performSnmpOperation(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
					version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X",
					privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port,
					"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.1.1.2" }, mp);
			if (temp != null) {
				deviceHashMap.putAll(temp);
				int grpNo = temp.size();
				for (int i = 3; i <= 8; i++) {
					temp = request.performSnmpOperation(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
							version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "" + grpNo, address + "/" + port,
							"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.1.1." + i }, mp);
					if (temp != null)
						deviceHashMap.putAll(temp);
				}
				for (int i = 2; i <= 13; i++) {
					temp = request.performSnmpOperation(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
							version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg,
							"-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,
							"1.3.6.1.4.1.3181." + devType + ".1." + devId + ".2.2.1." + i }, mp);
					if (temp != null)
						deviceHashMap.putAll(temp);
				}
			}
		}
		mp = null;
		return deviceHashMap;
	}
}
