package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

public class DeviceGetSetDataSNMP {

	private String address;
	private String port = "161";
	private String debug = "OFF";
	private String version = "2c";
	private String getCommunity = "public";
	private String retries = "2";
	private String timeout = "5000";

	/**
	 * Adds the SNMP query argument arrays for an XTP 4G43R device to the given command list,
	 * using the device address, port and session settings.
	 */
	private void msXTP4G43R_commands(String entOid, ArrayList<String[]> cList) {
		cList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.1.3.0"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.2.3.8.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.2.3.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.3.3.12.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.2.3.3.20.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.24.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.32.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.40.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.2.48.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.28.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.36.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.44.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.3.3.52.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.17.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.2.48.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.3.64.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.3.65.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.3.66.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.6.1.73.1.0"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.1.1.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.1.1.4"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.2.1.4"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.2.1.1.5"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.3.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.9.3.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.1.1.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.1.2.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.3.0"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".25.7.5.0"});
	}

	/**
	 * Adds the SNMP query argument arrays for an XTP 16G43R device to the given command list,
	 * using the device address, port and session settings.
	 */
	private void msXTP16G43R_commands(String entOid, ArrayList<String[]> cList) {
		cList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.1.3.0"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.2.3.8.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.2.3.16.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.3.3.12.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.2.3.3.20.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.24.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.32.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.40.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.2.48.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.28.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.36.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.44.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.3.3.52.1"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.16.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.20.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.17.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.2.48.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.3.64.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.3.65.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.3.66.1"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.6.1.73.1.0"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.1.1.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.1.1.4"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.2.1.4"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.1.1.5"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.2.3.1.7"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.3.1.1.3"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.9.3.2.1.3"});

		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.1.1.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.1.2.1.2"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.3.0"});
		cList.add(new String[] {"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".77.7.5.0"});
	}

}
