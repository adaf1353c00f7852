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

    /*
     *  Builds the SNMP command argument arrays for the E100PM device (GET_BULK, GET_NEXT and GET) and adds them to the given list.
     */
    private void msXTPCRYPTO_E100_PM_commands(String deviceEnterprise, ArrayList<String[]> entriesList) {
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.1.2.336"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.1.3.0"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.2.2.152.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.2.3.8.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "9", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.1.3.78"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.3.2.196.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.2.3.3.40.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.256.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.272.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.288.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.304.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.336.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.2.368.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.4.3.192.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.4.3.193.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.144.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.160.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.176.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.192.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.208.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.3.240.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.3.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.2.16.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.2.17.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.3.64.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.6.3.66.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.3.1.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.1.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.1.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.3.2.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.2.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.2.1.14"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.2.3.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.4.1.1.6"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.4.1.1.7"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.9.5.1"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.48.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.48.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.48.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.80.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.80.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.80.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.432.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.432.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.432.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.464.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.464.1.3"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.11.2.4.464.1.4"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.1.1.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.1.2.1.2"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.3.0"});
        entriesList.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + deviceEnterprise + ".101.7.5.0"});
    }

}
