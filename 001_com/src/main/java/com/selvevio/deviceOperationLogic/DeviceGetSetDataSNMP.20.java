package com.selvevio.deviceOperationLogic;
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

    private HashMap<String, String> getNonSelvevioData(final int deviceType) {
        String[] command;
        SnmpRequest requestTmp;
        HashMap<String, String> response;
        Object[] tempResponse;
        String value;
        int numVlans = -1;
        command = new String[]{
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
                "-u",
                usmUser,
                "-a",
                authAlg,
                "-A",
                authPass,
                "-x",
                privAlg,
                "-X",
                privPass,
                "-n",
                context,
                "-p",
                "GET",
                address + "/" + port,
                "1.3.6.1.2.1.17.7.1.1.4.0"};
        requestTmp = new SnmpRequest(command);
        response = requestTmp.performSnmpOperation(null);
        if (response != null && response.size() == 1) {
            tempResponse = response.keySet().toArray();
            value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
            } else {
                try {
                    numVlans = Integer.parseInt(value);
                } catch (Exception e) {
                    numVlans = -1;
                }
            }
        }

        HashMap<String, String> deviceHashMap = null;
        ArrayList<String[]> commands = new ArrayList<>();
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "5", address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});
        deviceHashMap = new HashMap<>();
        final SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            final HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                deviceHashMap = null;
                break;
            } else {
                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }
        return deviceHashMap;
    }

    private HashMap<String, String> getLmmpDeviceData(final int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        final ArrayList<String[]> commands = new ArrayList<>();
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});
        deviceHashMap = new HashMap<>();
        final SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            final HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                deviceHashMap = null;
                break;
            } else {
                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }
        return deviceHashMap;
    }

}
