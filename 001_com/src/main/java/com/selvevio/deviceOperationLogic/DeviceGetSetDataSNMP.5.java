package com.selvevio.deviceOperationLogic;

import java.util.ArrayList;

/**
 * Holds the SNMP connection settings and builds lists of SNMP command argument
 * arrays for several device object groups.
 */
public class DeviceGetSetDataSNMP {

    private String address;
    private String port = "161";
    private String debug = "OFF";
    private String version = "2c";
    private String getCommunity = "public";
    private String retries = "2";
    private String timeout = "5000";

    /*
    These functions define the different snmp commands. The commands are added
    to the given commands list.
     */


    private void msXTPOABP_commands(String entOid, ArrayList<String[]> commands){
        String oid;
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.1.3.0"}); //ifTypeforQBPLC

        oid = "1.3.6.1.4.1." + entOid + ".9.2.2.2.32"; //ifOperStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        oid = "1.3.6.1.4.1." + entOid + ".9.2.2.1.33"; //ifAdminStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.2.3.8"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.2.3.35"}); //updatePeriodforQBPLC

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.3.1.41"}); //overloadStatusforQBPLC

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." +entOid + ".9.2.3.2.40"}); //reactivatePeriodforQBPLC

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.3.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.2.3.3.43"}); //autoResetStatusforQBPLC

        //***** Channel Redundancy *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.3.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.3.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.3.1"});

        //***** SNMP McSystem Configuration *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.1.72.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.6.1.75.1.0"});

        //***** ACL ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.1.1.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.1.1.3.1"});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.2.1.3.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.9.3.2.1.3.1"});

        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.7.3.0"}); //summaryEndStationAddressinfoforQBPLC
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".9.7.5.0"}); //summarysecurityAddressesinfoforQBPLC
    }

    private void msXTPLPM1_commands(String entOid, ArrayList<String[]> commands){
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3",address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.1.3.0"}); //ifTypeforLPM1

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." +entOid + ".71.2.1.1.64"}); //vlanInterfaceNumberforR300

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.2.2.24.1"}); //ifOperStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.3.2.32.1"}); //ifAdminStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.2.3.3.16.1"}); //overloadThresholdforLP73A
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.3.3.16.1"}); //Threshold for port overloadThresholdTable

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." +entOid + ".71.3.3.24.1"}); //disableByHwReset

        //***** LP73A additions ***********
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.2.1.1"}); //portPwManagementTable
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.2.2.1"}); //portBasedPwManagementTable
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.4.1.1"}); //epms timer info etc for LP73A
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.4.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.9.3.1.2.0"});

        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.7.3.0"}); //summaryEndStationAddressinfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".71.7.5.0"}); //summarysecurityAddressesinfo
    }

    private void msXTPOAIL_commands(String entOid, ArrayList<String[]> commands){
        String oid;
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.1.3.0"}); //ifTypeforIL

        oid = "1.3.6.1.4.1." + entOid + ".36.2.2.2.32"; //ifOperStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        oid = "1.3.6.1.4.1." + entOid + ".36.2.2.1.33"; //ifAdminStatus
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, oid});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.2.3.8"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.2.3.35"}); //updatePeriodforIL

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.3.1.41"}); //overloadStatusforIL

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." +entOid + ".36.2.3.2.40"}); //reactivatePeriodforIL

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.3.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.2.3.3.43"}); //autoResetStatusforIL

        //***** Channel Redundancy *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.3.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.3.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.3.1"});

        //***** SNMP McSystem Configuration *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.1.72.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.6.1.75.1.0"});

        //***** ACL ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.1.1"});

        //no "-Cr" switch here
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.3.1.1"});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.2.1"});

        //no "-Cr" switch here
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.9.3.2.1"});

        //***** Summary ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.7.3.0"}); //summaryEndStationAddressinfoforIL
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".36.7.5.0"}); //summarysecurityAddressesinfoforIL
    }

    private void msXTPOAB_commands(String entOid, ArrayList<String[]> commands) {
        //***** Ethernet ports ******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.1.3.0"}); //ifTypeforBaB

        //***** Ethernet ports for BaB *********
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.2.1.33"}); //ifAdminStatus

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.2.2.32"}); //OperStatus

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.2.3.35"}); //updatePeriodforBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.1.41"}); //overloadStatusforBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.2.40"}); //reactivatePeriodforBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.2.3.3.43"}); //autoResetStatusforBaB


        //***** Channel Redundancy *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.3.3"}); //channelRedundancyTypeBaB
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.3.2"}); // channelRedundancyMinimumFreeThresholdBaB
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.3.1"}); // channelRedundancyNumberOfConfigurationsBaB

        //***** SNMP McSystem Configuration for BaB *****
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.6.3"}); //snmpEnablePasswordProtectionBaB

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.6.1.72.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.6.1.75.1.0"});

        //***** ACL for BaB******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2",address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.9.2.1"});

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.9.3.1.1.3.0"}); //endStationAddressTableBaB

        //***** Summary for BaB******
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.7.3.0"}); //summaryEndStationAddressinfoforBaB
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.7.4.0"}); //summaryportBasedAuthInfo
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1." + entOid + ".23.7.5.0"}); //summarysecurityAddressesinfoforBaB
    }

}
