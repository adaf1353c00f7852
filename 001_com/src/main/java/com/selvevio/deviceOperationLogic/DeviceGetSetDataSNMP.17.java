package com.selvevio.deviceOperationLogic;

import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class DeviceGetSetDataSNMP {
	// Address of the device to be discovered
	private String address;

	// Port number of the device to be discovered
	private String port = "161";


	/* SNMP settings to access the device */
	// All settings are constant for the time being.  Only address and port are dynamically given (arguments).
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



	// Pre-commands for UTEPO which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTEPO_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;
		
		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}
				
			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();

		
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// RMON and Q_BRIDGE
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK", "-Cr", "5", address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}


	// Pre-commands for UTPRUJ which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTPRUJ_MS400991_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;

		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}

			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB: UTPRUJ
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.6339.100"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}



	// Pre-commands for UTPRUJ which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTPRUJ_MS400995_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;

		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}

			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB: UTPRUJ
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.1.1.10"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}



	// Pre-commands for UTPRUJ which are specific to a certain device type.
	private HashMap<String, String> getOemSnmpSwitch_UTPRUJ_MS400996_Data(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		int numVlans = -1;

		{
			// Get Q_BRIDGE num of VLANs
			String[] command = {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
					"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
					"-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};

			// The request
			SnmpRequest requestTmp = new SnmpRequest(command);

			// Response: Hashmap with response data
			HashMap<String, String> response = requestTmp.performSnmpOperation(null);

			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
					try {
						numVlans = Integer.parseInt(value);
					} catch (Exception e) {
						numVlans = -1;
					}
				}

			}
		}

		ArrayList<String[]> commands = new ArrayList<String[]>();


		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETBULK"	, "-Cr","6", address + "/" + port, "1.3.6.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});

		// IF Table
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});

		// LLDP
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});

		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});

		// OEM SNMP MIB: UTPRUJ
		commands.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser,
				"-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,
				"-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.0.1.1.10"});

		deviceHashMap = new HashMap<>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		return deviceHashMap;
	}


}
