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

    // Builds the list of SNMP commands for a modular switch and runs them to collect the device
    // data into one map; returns null as soon as one of the requests yields no result.
    private HashMap<String, String> getModularSwitchData(int deviceType){
        ArrayList<String[]> commands = null;
        HashMap<String, String> deviceHashMap = null;
        MibParser mp = MibFactory.getMibFactory().getMibParser("MS400820M_10Jul08");
        commands = new ArrayList<String[]>();

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.2.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.1.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.2.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.3.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.3.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.3.3.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.1.3.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.2.8.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "4", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.3.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "13", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.6"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address+"/"+port, "1.3.6.1.4.1.3181.16.1.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.7.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "8", address+"/"+port, "1.3.6.1.4.1.3181.16.1.1.8"});

        for (int i = 2; i <= 13; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.1.1."+i});
        }

        for (int i = 2; i <= 8; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.2.1."+i});
        }

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.1.0"});

        for (int i = 2; i <= 5; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "13", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.2.1."+i});
        }

        for (int i = 2; i <= 3; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "13", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.3.1."+i});
        }

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.3.4.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "3", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.4.1"});

        for (int i = 2; i <= 3; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.2.5.1.1."+i});
        }


        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.6.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.4.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.1.5.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "5", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.6"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.6.1"});

        for (int i = 2; i <= 8; i++) {
            commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.2.8.1."+i});
        }

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "1", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "7", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4.3.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.4.4.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.5.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "2", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.6"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "14", address+"/"+port, "1.3.6.1.4.1.3181.16.1.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "26", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.1.2.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.3.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.4"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.4.1.3181.16.1.4.3.1.1"});


        deviceHashMap = new HashMap<String, String>();
        HashMap<String, String> temp;
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for (int i = 0; i < commands.size(); i++) {
            temp = request.performSnmpOperation(commands.get(i), mp);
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
