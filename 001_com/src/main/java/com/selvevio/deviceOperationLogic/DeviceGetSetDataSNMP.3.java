package com.selvevio.deviceOperationLogic;

import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

	private String address; // Address of the device (IP-Address)
	private String port = "161"; // Port for SNMP
	private String debug = "OFF"; // Debug mode for SNMP
	private String version = "2c"; // SNMP Version
	private String getCommunity = "public"; // Community string for GET requests
	private String retries = "2"; // How often should a request be repeated if
	// it fails
	private String timeout = "5000"; // Timeout of a request
	private DeviceObject device = null;

	/**
	 * This method gets 10G System data using SNMP programs
	 * 
	 * @param deviceType
	 *            integer specifying the device type
	 * @return returns data in HashMap
	 */
	private HashMap<String, String> get10GSystemData(int deviceType) {

		HashMap<String, String> deviceHashMap = null;
		// read the chassis type
		SnmpRequest request = new SnmpRequest(new String[] { "-d", debug, "-r",
				retries, "-t", timeout, "-v", "2c", "-c", getCommunity, "-p",
				"GET",
				address + "/" + port,
				"1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
						+ ".7.6.8.0" });
		HashMap<String, String> response = request.performSnmpOperation(null);
		if (response != null && response.size() == 1) {
			Object[] tempResponse = response.keySet().toArray();
			String value = response.get(tempResponse[0]);

			if (value.equals("Null")
					|| value.equals("null")
					|| value.equals("noSuchInstance")
					|| value.equals("noSuchObject")) {
				deviceType = -1;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C600HC") != -1
					|| value.indexOf("msXTP6HCchassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_BIG_7HU;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C600") != -1
					|| value.indexOf("msXTP6chassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_BIG_6HU;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C200HC") != -1
					|| value.indexOf("msXTPHCchassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_SMALL_8SLOT;
				device.setDeviceType(deviceType);
			} else if (value.indexOf("C200") != -1
					|| value.indexOf("msXTPchassis") != -1) {
				deviceType = DeviceTypeAndStatus.GIGA10_SMALL;
				device.setDeviceType(deviceType);
			} else {
				deviceType = -1;
				device.setDeviceType(deviceType);
			}

		}

		if (deviceType == -1) {

			// this is probably a GIGA100 device

			request = new SnmpRequest(new String[] { "-d", debug, "-r",
					retries, "-t", timeout, "-v", "2c", "-c", getCommunity,
					"-p", "GET",
					address + "/" + port,
					"1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid
					+ ".7.6.1.0" });
			response = request.performSnmpOperation(null);
			if (response != null && response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				if (value.equals("Null")
						|| value.equals("null")
						|| value.equals("noSuchInstance")
						|| value.equals("noSuchObject")) {
					deviceType = -1;
					device.setDeviceType(deviceType);
				} else if (value.indexOf("msXTP100G") != -1
						|| value.indexOf("RM-100xx") != -1
						|| value.indexOf("RM_100xx") != -1) {
					deviceType = DeviceTypeAndStatus.GIGA100_1HU;
					device.setDeviceType(deviceType);
				}
			}
		}
		deviceHashMap = new HashMap<String, String>();

		// Start building SNMP commands for different platforms
		if (deviceType != -1) {
			String entOid = "20044";
			MibParser mp=null;
			ArrayList<String[]> commands = new ArrayList<String[]>();

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"6",
					address + "/" + port,
					"1.3.6.1.2.1.1"
			});

			// /start building command array for individual snmp requests

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETNEXT",
					"-Ow",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.1"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETNEXT",
					"-Ow",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.2"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.5.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"3",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.8"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.17.1.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.17.2.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.18.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.25.1.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.25.2.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.27.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"1",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.1.7"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"12",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.3.20"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"6",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.0.9"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"4",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.1.1"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"12",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.16"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"3",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.24.13"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"7",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.20.2"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"2",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.32.1"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETBULK",
					"-Cr",
					"2",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.2.1.34.1"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.9.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.8.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.1.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".7.6.2.0"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GETNEXT",
					"-Ow",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".1000.1.1"
			});

			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".45.2.1.2.16.15.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".45.2.1.3.0.9.0"
			});
			commands
			.add(new String[] {
					"-d",
					debug,
					"-r",
					retries,
					"-t",
					timeout,
					"-v",
					version,
					"-c",
					getCommunity,
					"-p",
					"GET",
					address + "/" + port,
					"1.3.6.1.4.1." + entOid + ".45.2.1.3.1.10.0"
			});

			// do the SNMP GET commands and store results in HashMap

			for (int i = 0; i < commands.size(); i++) {
				HashMap<String, String> temp = request
				.performSnmpOperation(
						(String[]) commands.get(i),mp);

				if (temp == null) {
					deviceHashMap = null;
					break;
				} else {
					deviceHashMap.putAll(temp);
					temp.clear();
				}
			}

			commands.clear();
			if (deviceHashMap==null) {
				return deviceHashMap;
			}

			// get all boards information
			// do the SNMP GETNEXT command and store results in HashMap
			HashMap<String, String> temp = request.performSnmpOperation(
					new String[] {
							"-d",
							debug,
							"-r",
							retries,
							"-t",
							timeout,
							"-v",
							version,
							"-c",
							getCommunity,
							"-p",
							"GETNEXT",
							"-Ow",
							address + "/" + port,
							"1.3.6.1.4.1." + entOid + ".7.1.2.1.1"
					},mp);
			if (temp == null) {
				return deviceHashMap;
			} else {
				deviceHashMap.putAll(temp);
				// search for the boardPart to determine the next command/s to
				// build
				Object[] keySet = temp.keySet().toArray();
				ArrayList<String> tmpListPart = new ArrayList<String>();
				ArrayList<String> tmpListPos = new ArrayList<String>();
				ArrayList<String> tmpListOid = new ArrayList<String>();
				for (int i = 0; i < keySet.length; i++) {
					if (keySet[i].toString().startsWith(
							".1.3.6.1.4.1." + entOid + ".7.1.2.1.1.1."))
					{
						if (temp.containsKey(".1.3.6.1.4.1." + entOid
								+ ".7.1.2.1.1.3."
								+ temp.get(keySet[i]))
								&& temp.get(".1.3.6.1.4.1." + entOid
										+ ".7.1.2.1.1.3."
										+ temp.get(keySet[i])) != null
										&& !temp.get(
												".1.3.6.1.4.1."
												+ entOid
												+ ".7.1.2.1.1.3."
												+ temp
												.get(keySet[i]))
												.equals("empty")
												&& temp
												.containsKey(".1.3.6.1.4.1."
														+ entOid
														+ ".7.1.2.1.1.2."
														+ temp.get(keySet[i]))
														&& temp.get(".1.3.6.1.4.1."
																+ entOid
																+ ".7.1.2.1.1.2."
																+ temp
																.get(keySet[i])) != null
																&& tmpListPos
																.indexOf(".1.3.6.1.4.1."
																		+ entOid
																		+ ".7.1.2.1.1.2."
																		+ temp
																		.get(keySet[i])) == -1)
						{

							// the position must be an integer

							try {

								Integer.parseInt(temp.get(".1.3.6.1.4.1."
										+ entOid + ".7.1.2.1.1.2."
										+ temp.get(keySet[i])));
								// store part, position and oid of the board
								tmpListPart
								.add(temp.get(".1.3.6.1.4.1."
										+ entOid
										+ ".7.1.2.1.1.3."
										+ temp
										.get(keySet[i])));
								tmpListPos
								.add(temp.get(".1.3.6.1.4.1."
										+ entOid
										+ ".7.1.2.1.1.2."
										+ temp
										.get(keySet[i])));
								tmpListOid
								.add(temp.get(".1.3.6.1.4.1."
										+ entOid
										+ ".7.1.2.1.1.7."
										+ temp
										.get(keySet[i])));
							} catch (Exception e) {

								NmpLogManager.getLogManager().debugLog(e);
							}
						}
					}
				}

				// For each part get that part dependant OID list and then do
				// SNMP
				for (int i = 0; i < tmpListPart.size(); i++) {

					// select the slot of the board, up to three attempts
					boolean test = false;
					int count = 0;
					do {
						try {

							HashMap<String, String> boardSelector = new HashMap<String, String>();
							boardSelector.put("1.3.6.1.4.1." + entOid
									+ ".7.1.2.7.0", "i"
									+ (String) tmpListPos.get(i));

							test = setSELVEVIODeviceData(boardSelector, 2);
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}
						count++;
						if (test) {
							count = 3;
						}

					} while (count != 3);

					if (test) {
						// create the command list based upon the part number
						// or the oid of the board
						if (tmpListOid.get(i).equals("1.3.6.1.4.1.20044.59.7")) {

							msXTPHCfan_commands(entOid, commands);

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.9.7")) {

							msXTPOABP_commands(entOid, commands);

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.71.7")) {

							msXTPLPM1_commands(entOid, commands);

						} else if (tmpListPart.get(i).equals("msXTPOAIL")) {

							msXTPOAIL_commands(entOid, commands);

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.23.7")) {
							msXTPOAB_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.61.7")) {
							msXTPOAB_17_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.87.7")) {
							msXTP200G20MPF_PM_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.91.7")) {
							msXTP100G_AGG_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.95.7")) {
							msXTPOTDR_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.96.7")) {
							msXTPCRYPTO_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.101.7")) {
							msXTPCRYPTO_E100_PM_commands(entOid, commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.90.7")) {
							msXTP200FRS02_commands(entOid, commands);

						} else if (tmpListPart.get(i).equals("msXTP10GTDM4V")) {

							msXTP10GTDM4V_commands(entOid, commands);

						} else if (tmpListPart.get(i).equals("pm1001lh")
								|| tmpListPart.get(i).equals("msXTP10GLH")
								|| tmpListPart.get(i).equals("pm1001vlh")
								|| tmpListPart.get(i).equals("msXTP10GVLH")
								|| tmpListPart.get(i).equals("msXTPC10G")
								|| tmpListPart.get(i).equals("msXTPC10GHC")) {

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.1.1.2.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"9",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.3.3.7"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.3.3.128"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.3.3.133"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"10",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.2.3.8"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.2.3.16"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.2.2.3.72"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.2.32.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.2.64.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.3.152.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.4.3.154.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.3.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"7",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.2.18.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.2.20.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.2.52.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.74.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.208.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.209.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.210.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.212.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.3.215.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.1.193.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.1.197.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.6.1.198.1.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.10.1.1.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.1.1.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.1.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.3.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.10.2.4.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.10.3.1.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".10.10.3.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.7.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".10.7.8.0"
							});

						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.16.7")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.1.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.2.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.3.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.3.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.17.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.18.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.19.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.2.20.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.3.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.3.66.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.1.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.1.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.2.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.2.24.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.4.3.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.68.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.67.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.66.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.48.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.40.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.32.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.24.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.3.2.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.3.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.3.7.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.2.65.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.3.1.66.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.3.40.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.3.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.3.8.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.2.24.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.2.1.32.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.1.73"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".16.6.1.41.0"});
						} else if (tmpListPart.get(i).equals("pm404")
								|| tmpListPart.get(i).equals("msXTP4G43R")) {
							msXTP4G43R_commands(entOid,commands);
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.77.9")) {
							msXTP16G43R_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTPAPC")) {
							msXTPAPC_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTPO6006MP")) {
							msXTPO6006MP_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTP100GEMUX")) {

							msXTP100GEMUX_commands(entOid,commands);

						} else if (tmpListPart.get(i).equals("msXTP20020E40MA")) {
							msXTP20020E40MA_commands(entOid,commands);

						} else if (tmpListPart.get(i).equals("msXTP10GTDM2")) {
							msXTP10GTDM2_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTPE1008")) {
							msXTPE1008_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("msXTP600FRS06-SF")) {
							msXTP600FRS06_SF_commands(entOid,commands);
						} else if (tmpListPart.get(i).equals("pm1001rr")
								|| tmpListPart.get(i).equals("msXTP10GRR")
								|| tmpListPart.get(i).equals("msXTP10GRRT")) {
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.2.2.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.2.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.3.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.6.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.6.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.9.2.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.9.2.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.9.1.1.2.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.4.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.4.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.3.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".8.9.2.3.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.4.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".8.7.7.0"
							});

						} else if (tmpListPart.get(i).equals("msXTP8GRR")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.2.2.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.2.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.3.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.6.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.6.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.3.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.3.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.4"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.1.1.2.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.4.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.4.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.3.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.9.2.3.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.4.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".48.7.7.0"});
						} else if (tmpListPart.get(i).equals("msXTPOSC")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.2.2.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.2.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.3.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.3.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.2.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.3.1.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.9.3.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.4.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.6.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".14.7.7.0"});
						} else if (tmpListPart.get(i).equals("msXTP6HCfan")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.2.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.2.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.3.1.64.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.9.2.1.10.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.7.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".45.7.5.0"});
						} else if (tmpListPart.get(i).equals("pmmc")
								|| tmpListPart.get(i).equals("msXTP2G53R")) {
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".21.2.1.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"9",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.2.2.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"9",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.2.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.6.2.16"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.6.3.24"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"5",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.3.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"5",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.3.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.9.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.4.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.5.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".21.7.7.0"
							});
						} else if (tmpListPart.get(i).equals("pm253")
								|| tmpListPart.get(i).equals("msXTP2G5TDM3")) {
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.1.1.0.9.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.8.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.72.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.2.3.104.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.3.3.4.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.3.3.128.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.2.3.3.160.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.4.2.32.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.4.2.64.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.4.3.152.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.24.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.32.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.40.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.2.48.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.160.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.161.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.162.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.163.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.3.3.164.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.18.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.20.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.2.48.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.3.74.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.3.160.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.6.3.162.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.1.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.2.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.3.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.2.1.1.4"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.2.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.9.3.2.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.7.1.1.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid
									+ ".13.7.1.2.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.7.3.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + ".13.7.5.0"
							});
						} else if (tmpListOid.get(i).equals(
								"1.3.6.1.4.1.20044.47.7")) {
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.1.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.2.3.8.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.2.3.16.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.2.3.72.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.7.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.128.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.133.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.2.3.3.211.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.16.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.24.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.32.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.40.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.2.48.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.208.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.210.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.211.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.212.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.3.3.227.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.2.32.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.2.64.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.3.152.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.4.3.154.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.1.5.5"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.1.5.6"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.2.16.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.2.20.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.2.26.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.3.216.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.3.217.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.6.3.218.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.1.1.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.4.1.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.1.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.1.1.4"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.4.2.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","5",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.3.1.3"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.4.1.6"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.2.4.1.7"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.3.1.2.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.5.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.6.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.7.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.9.8.1.1"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.3.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.5.0"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.1.1.1.2"});
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","2",address+"/"+port,"1.3.6.1.4.1."+entOid+".47.7.1.2.1.2"});
						} else if (tmpListPart.get(i).equals("msXTP10G8GEC")
								|| tmpListPart.get(i).equals("msXTP10GTDM8GE")
								|| tmpListPart.get(i).equals("pm1008dc")
								|| tmpListPart.get(i).equals("msXTP10GTDM8DC")
								|| tmpListPart.get(i).equals("pm1008")
								|| tmpListPart.get(i).equals("msXTP10GTDM8")
								|| tmpListPart.get(i).equals("msXTP10GTDM8T")
								|| tmpListPart.get(i).equals("pm1004")
								|| tmpListPart.get(i).equals("msXTP10GTDM4")
								|| tmpListPart.get(i).equals("msXTP10GTD")
								|| tmpListPart.get(i).equals("pm1005")
								|| tmpListPart.get(i).equals("msXTP10GTDM5")
								|| tmpListPart.get(i).equals("msXTP10GTDM5T")
								|| tmpListPart.get(i).equals("msXTP10GD")
								|| tmpListPart.get(i).equals("msXTP10GTDMXC")) {
							int moduleOid = -1;
							int bulkCount = -1;
							// get the correct moduleOid
							if (tmpListPart.get(i).equals("pm1008")
									|| tmpListPart.get(i).equals("msXTP10GTDM8")
									||tmpListPart.get(i).equals("msXTP10GTDM8T")
									|| tmpListPart.get(i).equals("msXTP10GTDMXC")
									|| tmpListPart.get(i).equals("msXTP10GD")) {
								moduleOid = 3;
								bulkCount = 8;
							} else if (tmpListPart.get(i).equals("pm1008dc")
									|| tmpListPart.get(i).equals(
											"msXTP10GTDM8DC")
											|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								moduleOid = 27;
								bulkCount = 8;
							} else if (tmpListPart.get(i).equals("pm1005")
									|| tmpListPart.get(i).equals("msXTP10GTDM5")
									|| tmpListPart.get(i).equals("msXTP10GTDM5T")) {
								moduleOid = 26;
								bulkCount = 5;
							} else if (tmpListPart.get(i).equals("pm1004")
									|| tmpListPart.get(i).equals("msXTP10GTDM4")
									|| tmpListPart.get(i).equals("msXTP10GTD")) {
								moduleOid = 18;
								bulkCount = 4;
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"3",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.1.3.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.8.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.16.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.72.1.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.2.3.72.1.12"
							});

							if (moduleOid == 18) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".2.2.3.104.1.6"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".2.2.3.104.1.7"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".2.2.3.104.1.8"
								});

							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.3.3.7.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.3.3.128.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".2.3.3.133.1.17"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.2.32.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.2.64.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.3.152.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".4.3.154.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.16.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.24.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.32.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.40.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.2.48.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.208.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.210.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.211.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.212.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".3.3.227.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.5.5"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"1",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.5.6"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.16.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.18.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.19.1.2"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.20.1.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.2.48.1.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.74.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.208.1"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.209.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.210.1"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8T")
									|| tmpListPart.get(i).equals(
									"msXTP10GTDM5T")
									|| tmpListPart.get(i).equals(
									"msXTP10GTDM4T")
									|| tmpListPart.get(i).equals("msXTP10GD")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.3.212.1"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.3.215.1"
								});
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.192.3.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.197.1.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.1.196.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.1.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.1.1.3"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"" + bulkCount,
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.1.1.4"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.4.1.1.3"
								});

							} else {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"" + bulkCount,
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.3.1.1.3"
								});
							}
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"4",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.2"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.3.1.3"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"2",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.4.2.1.3"
								});
							} else {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"2",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.3.2.1.3"
								});
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETBULK",
									"-Cr",
									"2",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.2.4.1.6"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.4.1.1.6.0"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".9.4.1.1.7.0"
							});

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETBULK",
										"-Cr",
										"5",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".9.3.1"
								});
							}

							if (tmpListPart.get(i).equals("msXTP10GTDM8DC")
									|| tmpListPart.get(i).equals("msXTP10GTDM8GE") || tmpListPart.get(i).equals("msXTP10G8GEC")) {
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.2.128.1"
								});
								commands
								.add(new String[] {
										"-d",
										debug,
										"-r",
										retries,
										"-t",
										timeout,
										"-v",
										version,
										"-c",
										getCommunity,
										"-p",
										"GETNEXT",
										"-Ow",
										address + "/" + port,
										"1.3.6.1.4.1." + entOid + "."
										+ moduleOid + ".6.2.136.1"
								});
							}

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.3.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.5.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.4.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.1.1.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GETNEXT",
									"-Ow",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".7.1.2.1"
							});
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.73.1.0"
							});

							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + moduleOid
									+ ".6.3.73.2.0"
							});

						} 

						else if(tmpListPart.get(i).startsWith("msXTPOM1") || tmpListPart.get(i).startsWith("msXTPODC") ||  tmpListPart.get(i).startsWith("msXTPOC"))
						{
							commands
							.add(new String[] {
									"-d",
									debug,
									"-r",
									retries,
									"-t",
									timeout,
									"-v",
									version,
									"-c",
									getCommunity,
									"-p",
									"GET",
									address + "/" + port,
									"1.3.6.1.4.1." + entOid + "." + "20.1.1.0"
							});


						}
						else if(tmpListPart.get(i).startsWith("msXTP100G10MP") || tmpListPart.get(i).startsWith("msXTP100G10MP-RM") || tmpListPart.get(i).startsWith("RM_10010MP"))
						{
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".54" });
						}
						else if(tmpListPart.get(i).startsWith("msXTP100GE40"))
						{
							commands.add(new String[] {"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.4.1."+entOid+".57"});

						}

					}

					for (int l = 0; l < commands.size(); l++) {
						temp = request.performSnmpOperation((String[]) commands.get(l),mp);
						if (temp == null) {
							deviceHashMap = null;
							break;
						} else {
							Object[] keySetX = temp.keySet().toArray();
							HashMap<String, String> tempX = new HashMap<String, String>();
							for (int x = 0; x < keySetX.length; x++) {
								tempX
								.put(
										"slot" + (String) tmpListPos.get(i)
										+ "_" + keySetX[x],
										(String) temp.get(keySetX[x]));

							}
							deviceHashMap.putAll(tempX);
							tempX.clear();
						}
					}

					commands.clear();
					if (deviceHashMap == null) {
						return deviceHashMap;
					}
				}
			}
		}
		return deviceHashMap;

	}

}
