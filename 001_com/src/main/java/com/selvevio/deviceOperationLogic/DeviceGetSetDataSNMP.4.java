package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

public class DeviceGetSetDataSNMP {

    /*
     * SELVEVIO-SPECIFIC OIDs - SELVEVIO DEVICES
     * */

    private String address; //switch ip address
    private String port = "161"; //default port
    private String debug = "OFF"; //disable debugging for command execution
    private String version = "2c";
    private String getCommunity = "public";
    private String retries = "2"; //number of retries (-r)
    private String timeout = "5000"; //timeout (-t)

    private void msXTPE1008_commands(String entOid, ArrayList<String[]> snmpCommands){

        /***POWER SUPPLY***/

        // FIRST POWER SUPPLY EXISTS
        String[] powerSupply1Commands = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"3",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.1.3.0"};
        snmpCommands.add(powerSupply1Commands);
        // FIRST POWER SUPPLY EXISTS (GET INDEX)
        String[] powerSupplyTable1IndexCommand = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.3.8.1"}; //GET MSPSUSTATUSINDEX
        snmpCommands.add(powerSupplyTable1IndexCommand);
        // FIRST POWER SUPPLY POWER STATUS
        String[] powerSupplyTable1PowStatus = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.2.88.1"}; //GET MSPSUPOWERSUPPLYSTATUS
        snmpCommands.add(powerSupplyTable1PowStatus);
        // FIRST POWER SUPPLY DESCRIPTION
        String[] powerSupplyTable1Desc = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.2.216.1"}; //GET MSPSUPOWERSUPPLYDESCRIPTION
        snmpCommands.add(powerSupplyTable1Desc);
        // FIRST POWER SUPPLY LAST VOLTAGE READING
        String[] powerSupplyTable1LastReading = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.2.1.232.1"}; //GET MSPSUPOWERSUPPLYACTUALVOLTAGE
        snmpCommands.add(powerSupplyTable1LastReading);

        // SECOND POWER SUPPLY EXISTS (GET INDEX)
        String[] powerSupplyTable2IndexCommand = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.3.24.1"};
        snmpCommands.add(powerSupplyTable2IndexCommand);
        // SECOND POWER SUPPLY POWER STATUS
        String[] powerSupplyTable2PowStatus = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.2.104.1"}; //GET MSPSUEOWERSUPPLYSTATUS
        snmpCommands.add(powerSupplyTable2PowStatus);
        // SECOND POWER SUPPLY DESCRIPTION
        String[] powerSupplyTable2Desc = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.2.120.1"}; //GET MSPSUEOWERSUPPLYDESCRIPTION
        snmpCommands.add(powerSupplyTable2Desc);
        // SECOND POWER SUPPLY LAST VOLTAGE READING
        String[] powerSupplyTable2LastReading = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.2.3.2.152.1"}; //GET MSPSUEOWERSUPPLYACTUALVOLTAGE
        snmpCommands.add(powerSupplyTable2LastReading);

        /***SERIAL NUMBERS***/

        // SERIAL NUMBER HARDWARE
        String[] serialNumHardware = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.4.2.96.1"}; //GET HARDWARE SERIAL NUMBER
        snmpCommands.add(serialNumHardware);
        // PRODUCTION DATE HARDWARE
        String[] prodDateHardware = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.4.3.192.1"}; //GET HARDWARE PRODUCTION DATE
        snmpCommands.add(prodDateHardware);
        // SOFTWARE VERSION
        String[] softwareHardware = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.4.3.216.1"}; //GET SOFTWARE VERSION
        snmpCommands.add(softwareHardware);

        /***FANS***/

        // FAN 1
        String[] fan1OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.16.1"}; //GET FAN 1 OIDs
        snmpCommands.add(fan1OID);
        // FAN 2
        String[] fan2OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.32.1"}; //GET FAN 2 OIDs
        snmpCommands.add(fan2OID);
        // FAN 3
        String[] fan3OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.48.1"}; //GET FAN 3 OIDs
        snmpCommands.add(fan3OID);
        // FAN 4
        String[] fan4OID = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.2.64.1"}; //GET FAN 4 OIDs
        snmpCommands.add(fan4OID);

        /***TEMPERATURE AND TEMPERATURE CONTROL***/

        // TEMPERATURE INDEX
        String[] temeratureIndex = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.80.1"}; //GET TEMPERATURE INDEX
        snmpCommands.add(temeratureIndex);
        // TEMPERATURE OID & DESCRIPTION
        String[] temeratureDescOid = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.96.1"}; //GET TEMPERATURE DESCRIPTION AND TEMP OID
        snmpCommands.add(temeratureDescOid);
        // TEMPERATURE VALUE
        String[] temperatureValue = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.112.1"}; //GET TEMPERATURE VALUE
        snmpCommands.add(temperatureValue);
        // TEMPERATURE OID
        String[] temperatureOid = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.3.3.128.1"}; //GET TEMPERATURE OID
        snmpCommands.add(temperatureOid);

        /***PERFORMANCE AND PERFORMANCE CONTROL***/

        // PERFORMANCE INDEX
        String[] performanceIndex = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.2.16.1"}; //GET PERFORMANCE INDEX
        snmpCommands.add(performanceIndex);
        // PERFORMANCE DESCRIPTION
        String[] performanceDesc = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.2.17.1"}; //GET PERFORMANCE DESCRIPTION
        snmpCommands.add(performanceDesc);
        // TX VALUE
        String[] performanceTXValue = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.3.64.1.2"}; //GET TX VALUE (0.1 uW)
        snmpCommands.add(performanceTXValue);
        // RX VALUE
        String[] performanceRXValue = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.6.3.66.1.2"}; //GET RX VALUE (0.1 uW)
        snmpCommands.add(performanceRXValue);

        /***CARD INFORMATION (NODE 79.9)***/

        String[] cardNode9_2_1 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.2.1.1"};
        snmpCommands.add(cardNode9_2_1);
        String[] cardNode9_1_1 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.1.1.1"};
        snmpCommands.add(cardNode9_1_1);
        String[] cardNode9_2_2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.2.2.1"};
        snmpCommands.add(cardNode9_2_2);
        String[] cardNode9_1_2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.9.1.2.1"};
        snmpCommands.add(cardNode9_1_2);

        // CARD DESCRIPTION/NAME
        String[] linePort1CardDescr = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETNEXT", "-Ow",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.7"}; //GET CARD DESCRIPTION/NAME
        snmpCommands.add(linePort1CardDescr);

        /***LINE CARD VALUES (NODE 79.11.2.4), 8 REPETITIONS EACH***/

        // LINE VALUES NODE 16
        String[] lineValues16Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.16.1.2"};
        snmpCommands.add(lineValues16Index2);
        String[] lineValues16Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.16.1.3"};
        snmpCommands.add(lineValues16Index3);
        String[] lineValues16Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.16.1.4"};
        snmpCommands.add(lineValues16Index4);

        // LINE VALUES NODE 32
        String[] lineValues32Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.32.1.2"};
        snmpCommands.add(lineValues32Index2);
        String[] lineValues32Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.32.1.3"};
        snmpCommands.add(lineValues32Index3);
        String[] lineValues32Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.32.1.4"};
        snmpCommands.add(lineValues32Index4);

        // LINE VALUES NODE 48
        String[] lineValues48Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.48.1.2"};
        snmpCommands.add(lineValues48Index2);
        String[] lineValues48Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.48.1.3"};
        snmpCommands.add(lineValues48Index3);
        String[] lineValues48Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.48.1.4"};
        snmpCommands.add(lineValues48Index4);

        // LINE VALUES NODE 64
        String[] lineValues64Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.64.1.2"};
        snmpCommands.add(lineValues64Index2);
        String[] lineValues64Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.64.1.3"};
        snmpCommands.add(lineValues64Index3);
        String[] lineValues64Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.64.1.4"};
        snmpCommands.add(lineValues64Index4);

        // LINE VALUES NODE 80
        String[] lineValues80Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.80.1.2"};
        snmpCommands.add(lineValues80Index2);
        String[] lineValues80Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.80.1.3"};
        snmpCommands.add(lineValues80Index3);
        String[] lineValues80Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.80.1.4"};
        snmpCommands.add(lineValues80Index4);

        // LINE VALUES NODE 96
        String[] lineValues96Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.96.1.2"};
        snmpCommands.add(lineValues96Index2);
        String[] lineValues96Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.96.1.3"};
        snmpCommands.add(lineValues96Index3);
        String[] lineValues96Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.96.1.4"};
        snmpCommands.add(lineValues96Index4);

        // LINE VALUES NODE 224
        String[] lineValues224Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.224.1.2"};
        snmpCommands.add(lineValues224Index2);
        String[] lineValues224Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.224.1.3"};
        snmpCommands.add(lineValues224Index3);
        String[] lineValues224Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.224.1.4"};
        snmpCommands.add(lineValues224Index4);

        // LINE VALUES NODE 240
        String[] lineValues240Index2 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.240.1.2"};
        snmpCommands.add(lineValues240Index2);
        String[] lineValues240Index3 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.240.1.3"};
        snmpCommands.add(lineValues240Index3);
        String[] lineValues240Index4 = {
                "-d", debug,
                "-r", retries,
                "-t", timeout,
                "-v", version,
                "-c", getCommunity,
                "-p", "GETBULK","-Cr" ,"8",
                address + "/" + port,
                "1.3.6.1.4.1." + entOid + ".79.11.2.4.240.1.4"};
        snmpCommands.add(lineValues240Index4);

    }

}
