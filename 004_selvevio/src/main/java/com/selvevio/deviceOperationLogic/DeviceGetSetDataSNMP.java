package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds SNMP request argument arrays for each device family and merges every response into one
 * key/value map. Port stays "161" and debug stays "OFF" in both constructors.
 */
public class DeviceGetSetDataSNMP {
    private String address;
    private String port = "161";
    private String debug = "OFF";
    private String version = "2c";
    private String getCommunity = "public";
    private String setCommunity = "private";
    private String retries = "2"; // 3 times TOTAL (see SNMP man page)
    private String timeout = "5" + "000"; // timeout in milliseconds
    private String usmUser = "user";
    private String authAlg = "MD5";
    private String authPass = "";
    private String privAlg = "DES";
    private String privPass = "";
    private String context = "context";

    private DeviceObject device = null;

    /**
     * This constructor leaves version at "2c" and device at null.
     */
    public DeviceGetSetDataSNMP(String address, String getCommunityString, String setCommunityString,
            String usmUser, String authAlg, String authPass, String privAlg,
            String privPass, String context, int snmpRetriesCount,
            int snmpTimeoutSec, ApplicationLogic al) {
        this.address = address;
        this.getCommunity = getCommunityString;
        this.setCommunity = setCommunityString;
        // The count includes the first try, so one is subtracted: a count of 3 gives "2", meaning
        // 3 attempts in total. A count of 0 gives "-1".
        this.retries = snmpRetriesCount - 1 + ""; // minus first try
        // Seconds are converted to milliseconds, so 5 gives "5000". Values above 2147483 seconds
        // overflow int and produce a negative string.
        this.timeout = snmpTimeoutSec * 1000 + ""; // timeout in
                                                           // milliseconds
        this.usmUser = usmUser;
        this.authAlg = authAlg;
        // A passphrase that is empty or made only of spaces is stored as null. Only spaces are
        // stripped, so tabs count as content. A null argument throws NullPointerException here.
        this.authPass = authPass.replaceAll(" ", "").equals("") ? null : authPass;
        this.privAlg = privAlg;
        this.privPass = privPass.replaceAll(" ", "").equals("") ? null : privPass;
        this.context = context;
    }

    /**
     * All SNMP settings, including the version, are taken from the device. Retries and timeout are
     * converted the same way as in the other constructor.
     */
    public DeviceGetSetDataSNMP(DeviceObject device) {
        this.device = device;
        this.address = device.getDeviceAddress();
        this.version = device.getSnmpVersion();
        this.getCommunity = device.getSnmpGetCommunityString();
        this.setCommunity = device.getSnmpSetCommunityString();
        // A count of 3 gives "2" retries, meaning 3 attempts in total.
        this.retries = device.getSnmpRetriesCount() - 1 + ""; // minus
                                                                      // first try

        this.timeout = device.getSnmpTimeoutSec() * 1000 + ""; // timeout in
                                                               // milliseconds
        this.usmUser = device.getSnmpUsmUser();
        this.authAlg = device.getSnmpAuthAlgorithm();
        // Same rule as the other constructor: a blank or all-space passphrase becomes null. A null
        // from the device getter throws NullPointerException.
        this.authPass = device.getSnmpAuthPass().replaceAll(" ", "").equals("") ? null : device
                .getSnmpAuthPass();
        this.privAlg = device.getSnmpPrivAlgorithm();
        this.privPass = device.getSnmpPrivPass().replaceAll(" ", "").equals("") ? null : device
                .getSnmpPrivPass();
        this.context = device.getSnmpContext();
    }

    public void setTimeOut(int timeoutSec) {
        // Only commands built after this call see the new timeout, because each command array
        // copies the string when it is built.
        this.timeout = timeoutSec * 1000 + "";
    }

    /**
     * Queries a modular system. deviceType sets both the power supply repetition count and the
     * number of alarm resolution passes. Returns null if any request returns null.
     */
    private HashMap<String, String> getModularSystemData(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        MibParser mp = MibFactory.getMibFactory().getMibParser("mic_mod");
        ArrayList<String[]> commands = new ArrayList<String[]>();
        // 1.3.6.1.2.1.2.2.1.6.2 - micrOS1
        // 1.3.6.1.4.1.3181.3.4.10 - psNumberTable
        // 1.3.6.1.4.1.3181.3.4.5.1 - powerSupplyTable
        // 1.3.6.1.4.1.3181.3.4.6.1 - systemFanTable
        // 1.3.6.1.4.1.3181.3.4.28.1 - Boolean alarm: Management Channel
        // 1.3.6.1.4.1.3181.3.4.28.2 - Boolean alarm: Max temperature
        // 1.3.6.1.4.1.3181.3.4.28.3 - Boolean alarm: Min temperature
        // 1.3.6.1.4.1.3181.3.4.28.4 - Boolean alarm: Min PS count
        // 1.3.6.1.4.1.3181.3.4.30.2 - Fixed Boolean alarm: powering by
        // management module

        // Add for mibSystem
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port,
                "1.3.6.1.2.1.1" });
        // Add micrOS1
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.2.1.6.2" });
        // Add psNumberTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "8", address + "/" + port,
                "1.3.6.1.4.1.3181.3.4.10" });
        // Add power supplies
        for (int i = 2; i <= 17; i++) {
            // deviceType is used here as the GETBULK repetition count for each power supply column
            // 2 to 17. That is 16 commands, each fetching deviceType rows.
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", deviceType + "",
                    address + "/" + port, "1.3.6.1.4.1.3181.3.4.5.1." + i });

        }
        // Add fans
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.4.6.1" });
        // Add boolean alarms
        for (int i = 1; i <= 4; i++) {
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.3.4.28." + i });
        }
        // Add fixed alarm: powering by management module
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.4.30.2" });

        deviceHashMap = new HashMap<String, String>();
        // One SnmpRequest is built from the first command and reused. Every command, including the
        // first, is then passed in again on each call.
        SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
            // Any request that returns null ends the loop. The later commands are never sent and
            // the method returns null, dropping everything collected so far.
            if (temp == null) {
                deviceHashMap = null;
                break;
            }
            // Results are merged in command order. If two responses return the same key, the later
            // one overwrites the earlier.
            deviceHashMap.putAll(temp);
            // putAll has already copied the entries, so clearing temp does not empty
            // deviceHashMap.
            temp.clear();
        }

        // Runs the alarm status resolver once per index from 1 to deviceType on the merged map. A
        // deviceType of 0 or less runs no pass.
        for (int i = 1; i <= deviceType; i++) {
            SelvevioMibDataResolver.setSelvevioDeviceNewAlarmStatus(deviceHashMap, i);
        }

        mp = null;
        return deviceHashMap;
    }

    /**
     * Queries a compact CWDM system with a fixed set of requests. Returns null if any request
     * returns null.
     */
    private HashMap<String, String> getCompactCwdmSystemData(int deviceType) {

        HashMap<String, String> deviceHashMap = null;

        MibParser mp = MibFactory.getMibFactory().getMibParser("miccwdm8");
        ArrayList<String[]> commands = new ArrayList<String[]>();

        // micrOS1 - 1.3.6.1.2.1.2.2.1.6.1
        // systemUnitDevice - 1.3.6.1.4.1.3181.6.4.1.1.2
        // powerSupplyTable - 1.3.6.1.4.1.3181.6.4.2.1
        // powerSupplyStatusTable - 1.3.6.1.4.1.3181.6.4.3.1
        // powerSupplyMonitorTable - 1.3.6.1.4.1.3181.6.4.4.1
        // systemTemperatureTable - 1.3.6.1.4.1.3181.6.4.5.1
        // systemFanTable - 1.3.6.1.4.1.3181.6.4.6.1
        // systemCriticalOutputMonitorTable - 1.3.6.1.4.1.3181.6.4.7.1
        // userDefinedTrapTable - 1.3.6.1.4.1.3181.6.4.8.1

        // Add mibSystem
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port,
                "1.3.6.1.2.1.1" });
        // Add micrOS1
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "1", address + "/" + port,
                "1.3.6.1.2.1.2.2.1.6.1" });
        // Add systemUnitDevice
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "10", address + "/" + port,
                "1.3.6.1.4.1.3181.6.4.1.1.2" });
        // Add power supplies
        for (int i = 2; i <= 13; i++) {
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",
                    address + "/" + port, "1.3.6.1.4.1.3181.6.4.2.1." + i });
        }
        // Add power supply status and monitor tables
        for (int i = 2; i <= 22; i++) {
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",
                    address + "/" + port, "1.3.6.1.4.1.3181.6.4.3.1." + i });
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",
                    address + "/" + port, "1.3.6.1.4.1.3181.6.4.4.1." + i });
        }
        // Add systemTemperatureTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "16", address + "/" + port,
                "1.3.6.1.4.1.3181.6.4.5.1.2" });
        // Add systemFanTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "8", address + "/" + port,
                "1.3.6.1.4.1.3181.6.4.6.1.2" });
        // Add systemCriticalOutputMonitorTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "2", address + "/" + port,
                "1.3.6.1.4.1.3181.6.4.7.1.2" });
        // Add user defined traps
        for (int i = 2; i <= 4; i++) {
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",
                    address + "/" + port, "1.3.6.1.4.1.3181.6.4.8.1." + i });
        }
        deviceHashMap = new HashMap<String, String>();
        SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
            if (temp == null) {
                deviceHashMap = null;
                break;
            }
            deviceHashMap.putAll(temp);
            temp.clear();
        }

        mp = null;
        return deviceHashMap;
    }

    /**
     * Sends six fixed requests. Returns null if any request returns null.
     */
    private HashMap<String, String> getMpcOldData(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        MibParser mp = MibFactory.getMibFactory().getMibParser("micMPold24");
        ArrayList<String[]> commands = new ArrayList<String[]>();
        // mibSystem
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "6", address + "/" + port,
                "1.3.6.1.2.1.1" });
        // systemEntTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c",
                getCommunity, "-p", "GETBULK", "-Cr", "7", address + "/" + port,
                "1.3.6.1.4.1.3181.3.6.10" });
        // systemTempTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.6.1.1" });
        // systemVoltageTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.6.2.1" });
        // systemCurrentTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.6.3.1" });
        // systemFanTable
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.6.4.1" });

        deviceHashMap = new HashMap<String, String>();
        SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
            if (temp == null) {
                deviceHashMap = null;
                break;
            }
            deviceHashMap.putAll(temp);
            temp.clear();
        }

        mp = null;
        return deviceHashMap;
    }

    /**
     * First reads one value to pick IP_MUX_1, IP_MUX_4 or -1, then reads the full data set for
     * that type.
     */
    private HashMap<String, String> getIpMuxData(int deviceType) {
        HashMap<String, String> deviceHashMap = null;

        // read the module count to determine the device type
        SnmpRequest request = new SnmpRequest(new String[] { "-d", debug, "-r", retries, "-t",
                timeout, "-v", version, "-c", getCommunity, "-p", "GET",
                address + "/" + port, "1.3.6.1.4.1.3181.8.3.2.1.0" });
        // This probe is sent without a MIB parser.
        HashMap<String, String> response = request.performSnmpOperation(null);
        // The device type is only changed when exactly one value comes back and it is not one of
        // the null or noSuch markers. Otherwise the deviceType passed in is kept and the device is
        // not updated.
        if (response != null && response.size() == 1) {
            Object[] tempX = response.keySet().toArray();
            String valueX = response.get(tempX[0]);
            // The comparison is case sensitive, so only "Null" and "null" are treated as null
            // markers.
            if (!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance")
                    && !valueX.equals("noSuchObject")) {
                try {
                    int xx = Integer.parseInt(valueX);
                    // A module count of 1 maps to IP_MUX_1 and 4 maps to IP_MUX_4. Any other
                    // number, or text that does not parse, gives -1, and that value is also
                    // written to the device.
                    if (xx == 1) {
                        deviceType = DeviceTypeAndStatus.IP_MUX_1;
                        device.setDeviceType(deviceType);
                    } else if (xx == 4) {
                        deviceType = DeviceTypeAndStatus.IP_MUX_4;
                        device.setDeviceType(deviceType);
                    } else {
                        deviceType = -1;
                        device.setDeviceType(deviceType);
                    }
                } catch (NumberFormatException e) {
                    deviceType = -1;
                    device.setDeviceType(deviceType);
                }
            }
        }

        deviceHashMap = new HashMap<String, String>();

        // With type -1 no further requests are made and an empty map is returned, not null. A
        // caller can therefore tell "unknown type" (empty) apart from "request failed" (null).
        if (deviceType != -1) {

            MibParser mp = MibFactory.getMibFactory().getMibParser("muxpdhoverip.mib");
            ArrayList<String[]> commands = new ArrayList<String[]>();
            // 1.3.6.1.2.1.1.4.0
            // 1.3.6.1.2.1.1.5.0
            // 1.3.6.1.2.1.1.6.0
            // 1.3.6.1.4.1.3181.8.3.1.1.0
            // 1.3.6.1.4.1.3181.8.3.1.3.0
            // 1.3.6.1.4.1.3181.8.3.1.4.0 - Phone numbers
            // 1.3.6.1.4.1.3181.8.3.1.5.0 - Phone numbers
            // 1.3.6.1.4.1.3181.8.3.1.6.0 - Phone numbers
            // 1.3.6.1.4.1.3181.8.3.1.7.0 - Phone numbers
            // 1.3.6.1.4.1.3181.8.3.2.1.0 - Voltage
            // 1.3.6.1.4.1.3181.8.3.2.2 - Fan table
            // 1.3.6.1.4.1.3181.8.3.2.3 - Fan mode
            // 1.3.6.1.4.1.3181.8.3.3.1.0 - EVENT
            // 1.3.6.1.4.1.3181.8.3.3.2 - EVENT ALARM table
            // 1.3.6.1.4.1.3181.8.3.3.3 - EVENT ALARM
            // 1.3.6.1.4.1.3181.8.3.4.1.0, till 7 - settings
            // 1.3.6.1.4.1.3181.8.3.4.10.1.0, till 8 - settings
            // 1.3.6.1.4.1.3181.8.3.5.1.0 - pimIndexTable
            // 1.3.6.1.4.1.3181.8.3.5.2 - pimConfigTable

            // Add mibSystem sysContact, sysName, sysLocation
            for (int i = 4; i <= 6; i++) {
                commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
                        version, "-c", getCommunity, "-p", "GET", address + "/" + port,
                        "1.3.6.1.2.1.1." + i + ".0" });
            }
            // Add system info 1-7
            for (int i = 1; i <= 7; i++) {
                commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
                        version, "-c", getCommunity, "-p", "GET", address + "/" + port,
                        "1.3.6.1.4.1.3181.8.3.1." + i + ".0" });
            }
            // Add voltage
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GET", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.2.1.0" });
            // Add fan state
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.2.2" });
            // Add fan mode
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.2.3" });
            // Add X event
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GET", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.3.1.0" });
            // Add X event alarm table
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.3.2" });
            // Add X event alarm
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.3.3" });
            // Add settings 1-7
            for (int i = 1; i <= 7; i++) {
                commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
                        version, "-c", getCommunity, "-p", "GET", address + "/" + port,
                        "1.3.6.1.4.1.3181.8.3.4." + i + ".0" });
            }
            // Add settings 1-8
            for (int i = 1; i <= 8; i++) {
                commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
                        version, "-c", getCommunity, "-p", "GET", address + "/" + port,
                        "1.3.6.1.4.1.3181.8.3.4.10." + i + ".0" });
            }
            // Add pimIndexTable
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GET", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.5.1.0" });
            // Add pimConfigTable
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.8.3.5.2" });

            // Reuses the probe request built above. Each command array passed in carries its own
            // target and options.
            for (int i = 0; i < commands.size(); i++) {
                HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
                // A single null response turns the whole result into null.
                if (temp == null) {
                    deviceHashMap = null;
                    break;
                }
                deviceHashMap.putAll(temp);
                temp.clear();
            }

            mp = null;
            return deviceHashMap;
        } else {
            return deviceHashMap;
        }
    }

}
