/*
 * Reads and writes data on one SNMP target by turning the connection fields into argument arrays
 * for SnmpRequest and running them. checkSELVEVIODeviceMainType reads the standard sysObjectID,
 * 1.3.6.1.2.1.1.2.0, and maps the reply to a type code; getSELVEVIODeviceData dispatches on such a
 * code to one private reader per device family. Each reader queues GET, GETNEXT and GETBULK arrays
 * in a fixed order and merges every reply into one map keyed by OID, and most return null as soon
 * as one query fails. setSELVEVIODeviceData and its Unsort twin either forward values through the
 * client link or run a local SET. The methods that write to the device field need the DeviceObject
 * constructor, because the other constructor leaves that field null.
 */
package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.mibFactory.MibFactory;
import com.selvevio.mibFactory.MibParser;
import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;

/**
 * Holds one target's connection settings and turns them into request arrays. The fields are
 * written only by the two constructors and setTimeOut, so every array built later takes whatever
 * values are current at the moment it is built, and arrays already built are not affected by later
 * changes.
 */
public class DeviceGetSetDataSNMP {
    /**
     * Host part of every endpoint argument: requests send address + "/" + port, for example
     * host/161, as the target string that comes just before the OID.
     */
    private String address;
    /**
     * Neither constructor assigns this, so every request built from the fields goes to port 161,
     * the standard SNMP agent port. Only the discovery scan ignores it, because it writes its own
     * endpoints with "/161".
     */
    private String port = "161";
    /**
     * Passed as the -d value of every request; no method here changes it, so all requests carry
     * "OFF".
     */
    private String debug = "OFF";
    /**
     * Only the DeviceObject constructor overwrites this default, so an instance made with the
     * explicit-value constructor sends "2c" wherever an array uses the version field. The two
     * local SET paths compare it with exactly "3" to choose between USM credentials and the set
     * community.
     */
    private String version = "2c";
    /**
     * Sent with -c on reads and on discovery. The SNMPv3 type-detection probes and the SNMPv3 SET
     * arrays leave it out, but many read arrays carry it next to the USM options.
     */
    private String getCommunity = "public";
    /**
     * Read only by the two local SET paths, and only when version is not "3"; no read or discovery
     * request sends it.
     */
    private String setCommunity = "private";
    /**
     * Holds the attempts after the first one, as a string: both constructors store the configured
     * total minus one, so a configured total of 3 becomes "2".
     */
    private String retries = "2"; // 3 times TOTAL (see SNMP man page)
    /**
     * The default is "5000"; both constructors and setTimeOut replace it with seconds times 1000,
     * so the -t value is always in milliseconds. The set paths and type detection take their own
     * timeout argument instead of this field.
     */
    private String timeout = "5" + "000"; // timeout in milliseconds
    /**
     * SNMPv3 user, sent with -u. It appears together with the community in many read arrays,
     * whatever the version field holds, so the request builder receives both kinds of credential
     * at once.
     */
    private String usmUser = "user";
    /**
     * Both constructors overwrite this default, so the value actually sent with -a always comes
     * from a constructor argument or from the device.
     */
    private String authAlg = "MD5";
    /**
     * After either constructor this is the caller's text or null: a blank password is turned into
     * null before it is stored, and that null is later placed into arrays as it is.
     */
    private String authPass = "";
    /**
     * Both constructors overwrite this default as well; the value sent with -x comes from the
     * constructor argument or from the device.
     */
    private String privAlg = "DES";
    /**
     * Same blank-to-null rule as the authentication password; the stored value is either non-blank
     * text or null.
     */
    private String privPass = "";
    /**
     * SNMPv3 context, sent with -n in every array that carries USM options.
     */
    private String context = "context";

    /**
     * Stays null with the explicit-value constructor. getIpMuxData, getTdmMuxData, getMpcNewData,
     * checkSELVEVIODeviceMainType and pollSnmpTableData dereference it when they run, so those
     * need an instance built from a DeviceObject.
     */
    private DeviceObject device = null;

    /**
     * Builds settings from explicit values without a DeviceObject. version, port and debug keep
     * their field defaults, so reads from this instance go out as SNMP 2c to port 161 unless a
     * method pins its own version string, and the device field stays null.
     */
    public DeviceGetSetDataSNMP(String address, String getCommunityString, String setCommunityString,
            String usmUser, String authAlg, String authPass, String privAlg,
            String privPass, String context, int snmpRetriesCount,
            int snmpTimeoutSec, ApplicationLogic al) {
        this.address = address;
        this.getCommunity = getCommunityString;
        this.setCommunity = setCommunityString;
        // Turns a total attempt count into retries after the first try: 3 gives "2" and 1 gives
        // "0".
        this.retries = snmpRetriesCount - 1 + ""; // minus first try
        // Seconds to milliseconds as a string, for example 5 gives "5000". The product is an int,
        // so values above 2147483 seconds overflow.
        this.timeout = snmpTimeoutSec * 1000 + ""; // timeout in
                                                           // milliseconds
        this.usmUser = usmUser;
        this.authAlg = authAlg;
        // Blank passwords become null: "   " strips to "" and is stored as null, while " pw " is
        // not blank and is stored unchanged, spaces included. Only space characters are stripped,
        // so a value made only of tabs is kept. authPass must not be null, since replaceAll is
        // called on it.
        this.authPass = authPass.replaceAll(" ", "").equals("") ? null : authPass;
        this.privAlg = privAlg;
        // Same blank-to-null rule for the privacy password: "" and "  " both end as null, any
        // other text is kept as given.
        this.privPass = privPass.replaceAll(" ", "").equals("") ? null : privPass;
        this.context = context;
    }

    /**
     * Copies every connection setting from the device and keeps the device reference, which type
     * detection, the probing readers and table polling later write back into.
     */
    public DeviceGetSetDataSNMP(DeviceObject device) {
        this.device = device;
        this.address = device.getDeviceAddress();
        // Taken from the device as it is. The set paths treat exactly "3" as SNMPv3 and every
        // other string as a community-based version.
        this.version = device.getSnmpVersion();
        this.getCommunity = device.getSnmpGetCommunityString();
        this.setCommunity = device.getSnmpSetCommunityString();
        // Same total-minus-one conversion as the other constructor, so a device total of 2 gives
        // "1".
        this.retries = device.getSnmpRetriesCount() - 1 + ""; // minus
                                                                      // first try

        this.timeout = device.getSnmpTimeoutSec() * 1000 + ""; // timeout in
                                                               // milliseconds
        this.usmUser = device.getSnmpUsmUser();
        this.authAlg = device.getSnmpAuthAlgorithm();
        // Same blank-to-null rule as the other constructor; the getter is called twice, once for
        // the test and once for the stored value.
        this.authPass = device.getSnmpAuthPass().replaceAll(" ", "").equals("") ? null : device
                .getSnmpAuthPass();
        this.privAlg = device.getSnmpPrivAlgorithm();
        // Privacy password under the same rule, so a device value of " " is stored as null.
        this.privPass = device.getSnmpPrivPass().replaceAll(" ", "").equals("") ? null : device
                .getSnmpPrivPass();
        this.context = device.getSnmpContext();
    }

    /**
     * Replaces only the timeout, given in seconds, so 3 becomes "3000". Arrays already built keep
     * their old value, and the set paths and type detection are not affected because they take
     * their own timeout argument.
     */
    public void setTimeOut(int timeoutSec) {
        this.timeout = timeoutSec * 1000 + "";
    }

    /**
     * Reads modular-chassis data by running 25 queries in a fixed order with the "mic_mod" parser
     * and merging the replies. The numeric deviceType is used as a count twice: as the repetition
     * count of each of the sixteen column reads under 1.3.6.1.4.1.3181.3.4.5.1, and as the number
     * of units handed to setSelvevioDeviceNewAlarmStatus afterwards. A failed query makes the
     * result null.
     */
    private HashMap<String, String> getModularSystemData(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        // Looked up by name from the factory singleton on every call; the same parser instance is
        // handed to every query of this method.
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
            // Sixteen columns, .2 to .17, each read by GETBULK. With a deviceType value of n every
            // read asks for n repetitions, so the reply size follows the type constant.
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
            // Four subtrees, .28.1 to .28.4, each read by GETNEXT with -Ow at a fixed SNMP version
            // 1, whatever the version field holds.
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                    getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                    "1.3.6.1.4.1.3181.3.4.28." + i });
        }
        // Add fixed alarm: powering by management module
        commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", "1", "-c",
                getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.4.1.3181.3.4.30.2" });

        // Starts empty; the loop below either fills it with every reply or replaces it with null.
        deviceHashMap = new HashMap<String, String>();
        // Seeded with the first array, but each call below passes its own array and the parser, so
        // one SnmpRequest object serves the whole list.
        SnmpRequest request = new SnmpRequest(commands.get(0));
        // Queries run strictly in list order. putAll overwrites equal keys, so when two reads
        // return the same OID the later reply decides the stored value.
        for (int i = 0; i < commands.size(); i++) {
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
            // A null reply from any query discards everything gathered so far and stops the loop,
            // so a caller gets either every reply or null.
            if (temp == null) {
                deviceHashMap = null;
                break;
            }
            deviceHashMap.putAll(temp);
            // Clears the reply map once its entries are copied; deviceHashMap holds its own
            // entries, so nothing is removed from the result.
            temp.clear();
        }

        // Calls setSelvevioDeviceNewAlarmStatus once for each unit index from 1 to deviceType on
        // the merged map, so a type value of n processes units 1 to n in that order.
        for (int i = 1; i <= deviceType; i++) {
            SelvevioMibDataResolver.setSelvevioDeviceNewAlarmStatus(deviceHashMap, i);
        }

        mp = null;
        return deviceHashMap;
    }

    /**
     * Reads the compact CWDM system with the "miccwdm8" parser: 63 queries, all GET or GETBULK at
     * the configured version and none by GETNEXT, merged in list order. A failed query makes the
     * result null.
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
            // Twelve columns, .2 to .13 of 1.3.6.1.4.1.3181.6.4.2.1, each read with 8 repetitions.
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",
                    address + "/" + port, "1.3.6.1.4.1.3181.6.4.2.1." + i });
        }
        // Add power supply status and monitor tables
        for (int i = 2; i <= 22; i++) {
            // Each pass adds two reads for the same column number, first under .6.4.3.1 and then
            // under .6.4.4.1, so columns .2 to .22 give 42 requests in interleaved order.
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
            // Columns .2 to .4 under 1.3.6.1.4.1.3181.6.4.8.1, 8 repetitions each, the last three
            // queries of the list.
            commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v", version,
                    "-c", getCommunity, "-p", "GETBULK", "-Cr", "8",
                    address + "/" + port, "1.3.6.1.4.1.3181.6.4.8.1." + i });
        }
        // Fresh map for the merge; a failed query below replaces it with null.
        deviceHashMap = new HashMap<String, String>();
        // Seeded with the system-group array; every loop call passes its own arguments together
        // with the CWDM parser.
        SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            // Runs the 63 queries in list order; on equal keys the later reply wins because putAll
            // overwrites.
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
            // Any missing reply ends the whole read with null and throws away replies already
            // merged.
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
     * Reads the older 24-port converter with the "micMPold24" parser from six queries: two GETBULK
     * reads at the configured version, then four subtree reads by GETNEXT with -Ow pinned to SNMP
     * version 1. A failed query makes the result null.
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

        // Empty map that collects the six replies in list order.
        deviceHashMap = new HashMap<String, String>();
        // One request object built from the first array runs all six commands, each call passing
        // its own array.
        SnmpRequest request = new SnmpRequest(commands.get(0));
        for (int i = 0; i < commands.size(); i++) {
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
            // A single failed read makes the method return null instead of partial data; earlier
            // replies are dropped with it.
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
     * Reads an IP multiplexer after probing one value that settles its variant: a reply of 1 or 4
     * selects IP_MUX_1 or IP_MUX_4 and is written to the device, while any other usable reply
     * selects -1. With no usable probe reply the caller's deviceType stands. For -1 no data
     * queries run and an empty map is returned; otherwise 33 queries run with the
     * "muxpdhoverip.mib" parser and a failure returns null.
     */
    private HashMap<String, String> getIpMuxData(int deviceType) {
        HashMap<String, String> deviceHashMap = null;

        // read the module count to determine the device type
        SnmpRequest request = new SnmpRequest(new String[] { "-d", debug, "-r", retries, "-t",
                timeout, "-v", version, "-c", getCommunity, "-p", "GET",
                address + "/" + port, "1.3.6.1.4.1.3181.8.3.2.1.0" });
        HashMap<String, String> response = request.performSnmpOperation(null);
        // Only a reply with exactly one entry counts; a null reply or one with several entries
        // leaves deviceType as passed in.
        if (response != null && response.size() == 1) {
            Object[] tempX = response.keySet().toArray();
            // Takes the single value without knowing its key, through the first key of the
            // one-entry map.
            String valueX = response.get(tempX[0]);
            // These four strings mean no data, the same sentinels every probe in this file
            // rejects; they leave deviceType unchanged rather than forcing -1.
            if (!valueX.equals("Null") && !valueX.equals("null") && !valueX.equals("noSuchInstance")
                    && !valueX.equals("noSuchObject")) {
                try {
                    // A non-numeric reply such as "abc" throws here and is caught below, which
                    // stores -1.
                    int xx = Integer.parseInt(valueX);
                    // The refined type is both used locally and stored on the device, so a caller
                    // that asked for IP_MUX_1 can end with IP_MUX_4 on the device object.
                    if (xx == 1) {
                        deviceType = DeviceTypeAndStatus.IP_MUX_1;
                        device.setDeviceType(deviceType);
                    } else if (xx == 4) {
                        deviceType = DeviceTypeAndStatus.IP_MUX_4;
                        device.setDeviceType(deviceType);
                    } else {
                        // Any other count, for example 2, stores -1 on the device and suppresses
                        // all data queries below.
                        deviceType = -1;
                        device.setDeviceType(deviceType);
                    }
                } catch (NumberFormatException e) {
                    deviceType = -1;
                    device.setDeviceType(deviceType);
                }
            }
        }

        // Created before the type check, so a -1 probe result returns this empty map rather than
        // null.
        deviceHashMap = new HashMap<String, String>();

        // -1 can only come from a usable probe reply with an unexpected or non-numeric value; a
        // silent probe keeps the caller's type and lets the queries run.
        if (deviceType != -1) {

            // Parser looked up by its file-style name and handed to every data query of this
            // block.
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
                // Three GETs for the instances .4.0, .5.0 and .6.0 of the standard system group,
                // built from the loop index.
                commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
                        version, "-c", getCommunity, "-p", "GET", address + "/" + port,
                        "1.3.6.1.2.1.1." + i + ".0" });
            }
            // Add system info 1-7
            for (int i = 1; i <= 7; i++) {
                // Seven scalar GETs, 1.3.6.1.4.1.3181.8.3.1.1.0 to .1.7.0, built from the loop
                // index.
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
                // Seven scalars .4.1.0 to .4.7.0; the next loop adds eight more under .4.10.
                commands.add(new String[] { "-d", debug, "-r", retries, "-t", timeout, "-v",
                        version, "-c", getCommunity, "-p", "GET", address + "/" + port,
                        "1.3.6.1.4.1.3181.8.3.4." + i + ".0" });
            }
            // Add settings 1-8
            for (int i = 1; i <= 8; i++) {
                // Eight scalars .4.10.1.0 to .4.10.8.0, at the configured version like the other
                // GETs of this method.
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

            // Reuses the probe's request object for all 33 queries, passing each array and the
            // parser explicitly on every call.
            for (int i = 0; i < commands.size(); i++) {
                HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
                if (temp == null) {
                    // A failed query discards all merged data and returns null, unlike the -1
                    // case, which returns an empty map.
                    deviceHashMap = null;
                    break;
                }
                deviceHashMap.putAll(temp);
                temp.clear();
            }

            mp = null;
            return deviceHashMap;
        } else {
            // Reached only when the probe set -1; the map is still empty here.
            return deviceHashMap;
        }
    }



	/**
	 * Reads a TDM multiplexer after probing one value over SNMP version 1: 2, 4 or 8 select
	 * GTDM_MUX_2, GTDM_MUX_4 or GTDM_MUX_8 and are written to the device, while any other usable
	 * value gives -1. An unusable probe keeps the passed type. For -1 an empty map is returned
	 * without further queries; otherwise 32 queries run with the "selvevio-gbe1e3tdm.mib" parser
	 * and one failure yields null.
	 */
	private HashMap<String,String> getTdmMuxData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		// probe the port count to tell which TDM mux variant answers
		SnmpRequest request = new SnmpRequest(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.1.1.0"});
		HashMap<String, String> response = request.performSnmpOperation(null);
		// A null probe reply skips detection entirely and leaves deviceType as passed.
		if(response!=null) {
			// Exactly one entry is required; a reply with more or fewer entries is ignored like a
			// failure.
			if(response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				// The four no-data strings leave the type unchanged rather than forcing -1.
				if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance")&&!value.equals("noSuchObject")) {
					try {
						// Non-numeric text throws NumberFormatException, caught below as -1.
						int deviceData = Integer.parseInt(value);
						// Example: a reply of "4" selects GTDM_MUX_4, both for the queries below
						// and on the device object.
						if(deviceData == 2) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_2;
							device.setDeviceType(deviceType);
						}else if(deviceData == 4) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_4;
							device.setDeviceType(deviceType);
						}else if(deviceData == 8) {
							deviceType = DeviceTypeAndStatus.GTDM_MUX_8;				
							device.setDeviceType(deviceType);
						}else {
							// Any other number, such as 16, stores -1 on the device and skips the
							// data queries.
							deviceType = -1;
							device.setDeviceType(deviceType);
						}
					}catch(NumberFormatException ex) {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				}


			}
		}
		// Allocated before the -1 check, so the -1 path returns an empty map, not null.
		deviceHashMap = new HashMap<String, String>();
		if(deviceType!=-1) {	
			MibParser mp = MibFactory.getMibFactory().getMibParser("selvevio-gbe1e3tdm.mib");
			ArrayList<String[]> commands = new ArrayList<String[]>();
			// System-group scalars .4.0 to .6.0 at the configured version.
			for(int i=4;i<=6;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.2.1.1."+i+".0"});
			}		

			// Four scalars, 1.3.6.1.4.1.3181.8.2.1.1.0 to .1.4.0, at the configured version.
			for(int i=1;i<=4;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.1."+i+".0"});
			}

			//			TDM1_TALK  ::= { tdm 2 } 
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.1.1.0"});

			//			tdm1talkStatus OBJECT-TYPE
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.1.2.0"});

			//			TDM1_TALK  ::= { tdm 2} 
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.2"});

			// Subtree .2.2.3 read by GETNEXT with -Ow, pinned to SNMP version 1 like every GETNEXT
			// in this method.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.2.3"});

			// Scalar GET at the configured version; the GETs in this method use the version field,
			// while the GETNEXT reads always send version 1.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.1.1.0"});

			//			tdm1msLineRxLos OBJECT-TYPE
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.1.2.0"});

			//			tdm1msTalkTable  ::= { tdm 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.2"});

			//			MIB_tabularTdm1msLineData  ::={ tdm 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.3"});

			// Subtree .2.3.4, read the same way as the two subtrees before it.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.3.4"});			

			//			TDM,multiplex_dte,pool,tdm1dte,tdm1dteUplink ::= { tdm 4}
			for(int i=1;i<=3;i++){
				// Three scalars .2.4.1.1.0 to .2.4.1.3.0, built from the loop index.
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.4.1."+i+".0"});
			}


			//			tdm1dteTable  ::= { tdm 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.4.3"});

			//			tabularTdm1Ether  ::= { tdm 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.4.4"});			

			// First of two scalars under .2.5.2; the second follows directly.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.5.2.1.0"});
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.5.2.2.0"});

			// Nine scalars .2.5.10.1.0 to .2.5.10.9.0, the last group in the list.
			for(int i=1;i<=9;i++){
				commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.8.2.5.10."+i+".0"});
			}	



			// Runs all 32 queries on the probe's request object; putAll lets a later reply
			// overwrite an equal key from an earlier one.
			for(int i=0;i<commands.size();i++){
				HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
				// One failed query returns null for the whole read, even though the probe
				// succeeded.
				if(temp == null) {
					deviceHashMap = null;
					break;
				}
				deviceHashMap.putAll(temp);
				temp.clear();
			}
			mp = null;
		}

		// Null after a failed query, empty when the probe gave -1, filled otherwise.
		return deviceHashMap;
	}



	/**
	 * Reads the newer converter after probing a port count over SNMP version 1: 24 or 12 select
	 * SNMP_CONV_24_NEW or SNMP_CONV_12_NEW and are written to the device, while any other usable
	 * value gives -1. Unlike the multiplexer readers, a -1 result returns null, because the map is
	 * only created inside the query branch. Otherwise 32 queries run with the "mcMPnew24" parser.
	 */
	private HashMap<String, String> getMpcNewData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		// probe the port count to tell which MPC variant answers
		SnmpRequest request = new SnmpRequest(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.1.0"});
		HashMap<String, String> response = request.performSnmpOperation(null);
		// A missing probe reply keeps the caller's deviceType and goes on to the queries.
		if(response!=null) {
			if(response.size() == 1) {
				Object[] tempResponse = response.keySet().toArray();
				String value = response.get(tempResponse[0]);
				// No-data strings are ignored, so the type passed in is kept.
				if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance")&&!value.equals("noSuchObject")) {
					try {
						// For example "24" selects the 24-port type, while "abc" throws and ends
						// as -1.
						int deviceData = Integer.parseInt(value);
						if(deviceData == 24) {
							deviceType = DeviceTypeAndStatus.SNMP_CONV_24_NEW;
							device.setDeviceType(deviceType);
						}else if(deviceData == 12) {
							deviceType = DeviceTypeAndStatus.SNMP_CONV_12_NEW;
							device.setDeviceType(deviceType);
						}else {
							// Any other count, such as 16, stores -1 on the device and leads to a
							// null result.
							deviceType = -1;
							device.setDeviceType(deviceType);
						}
					}catch(NumberFormatException ex) {
						deviceType = -1;
						device.setDeviceType(deviceType);
					}
				}


			}
		}
		// -1 skips this block entirely, so deviceHashMap is still null on return.
		if(deviceType!=-1) {	
			// Parser handed to every query of this block.
			MibParser mp = MibFactory.getMibFactory().getMibParser("mcMPnew24");
			ArrayList<String[]> commands = new ArrayList<String[]>();
			//		=================MPC OBJECT NAMES====================================//				
			//			MPCentry ::= { test 10}
			//			MPCreset ::={ MPCentry 1}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.1"});
			//			MPCresetStatus ::={ MPCentry 2}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.2"});		
			//			MPCoutput ::={ MPCentry 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.1.0"});
			// Second scalar under .3.10.3; the GETs here use the configured version, while the
			// subtree reads are pinned to version 1.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.2.0"});		
			//			MPCslotFailure OBJECT-TYPE
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.2"});		
			//			MPCslotState ::={ MPCslotEntry 3}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.3"});		
			//			MPCslotPodFailure ::={ MPCslotEntry 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.4"});		
			//			MPCslotRxPower ::={ MPCslotEntry 5}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.5"});		
			//			MPCslotTxPower ::={ MPCslotEntry 6}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.6"});		
			//			MPCslotRxTrafficCounter ::={ MPCslotEntry 7}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.7"});		
			//			MPCslotTxTrafficCounter ::={ MPCslotEntry 8}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.8"});		
			//			MPCslotBoxType ::={ MPCslotEntry 9}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.9"});				
			// Column .10 under .3.10.3.5.1, read like its neighbours by GETNEXT with -Ow.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.10"});		
			//			MPCslotPodTemperature ::={ MPCslotEntry 11}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.11"});		
			//			MPCslotPodDriveCurrent ::={ MPCslotEntry 12}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.3.5.1.12"});		
			//			MPCpowSupplyFailureTable ::= { MPCentry 4}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.4"});		
			//			MPCpowSupplyFailStatus ::={ MPCpowSupply 1}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.2"});		
			//			MPCpowSupplyFailNotification ::={ MPCpowSupply 2}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.3"});		
			// Column .4 under .3.10.5.2.1, between column .3 and the run of columns .5 to .15.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.4"});		
			//			MPCpowSupplySlot0Fail ::={ MPCpowSupplySlotFailEntry 5}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.5"});		
			//			MPCpowSupplySlot1Fail ::={ MPCpowSupplySlotFailEntry 6}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.6"});		
			//			MPCpowSupplySlot2Fail ::={ MPCpowSupplySlotFailEntry 7}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.7"});		
			//			MPCpowSupplySlot3Fail ::={ MPCpowSupplySlotFailEntry 8}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.8"});		
			//			MPCpowSupplySlot4Fail ::={ MPCpowSupplySlotFailEntry 9}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.9"});				
			//			MPCpowSupplySlot5Fail ::={ MPCpowSupplySlotFailEntry 10}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.10"});		
			//			MPCpowSupplySlot6Fail ::={ MPCpowSupplySlotFailEntry 11}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.11"});		
			//			MPCpowSupplySlot7Fail ::={ MPCpowSupplySlotFailEntry 12}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.12"});		
			//			MPCpowSupplySlot8Fail ::={ MPCpowSupplySlotFailEntry 13}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.13"});		
			//			MPCpowSupplySlot9Fail ::={ MPCpowSupplySlotFailEntry 14}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.14"});				
			//			MPCpowSupplySlot10Fail ::={ MPCpowSupplySlotFailEntry 15}
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.5.2.1.15"});		
			// Two more subtrees, .3.10.10 and .3.10.11, close the list.
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.10"});		
			commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v","1","-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.3181.3.10.11"});		
			//		=================MPC OBJECT NAMES END HERE============================//		

			deviceHashMap = new HashMap<String, String>();

			// Queries run in list order; on duplicate keys the later reply wins.
			for(int i=0;i<commands.size();i++){
				HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
				// Any failed query turns the result into null.
				if(temp == null) {
					deviceHashMap = null;
					break;
				}
				deviceHashMap.putAll(temp);
				temp.clear();
			}
			mp = null;
		}
		// Null both after a failed query and when the probe gave -1.
		return deviceHashMap;
	}



	/**
	 * Reads two subtrees at the configured version without a parser, the system group and
	 * 1.3.6.1.4.1.22468, both by GETNEXT with -Ow; either one failing makes the result null.
	 */
	private HashMap<String, String> getRamanData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();

		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.2.1.1"});
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.22468"});

		// Empty map filled by the two replies in order.
		deviceHashMap = new HashMap<String, String>();
		SnmpRequest request = new SnmpRequest(commands.get(0));			
		for(int i=0;i<commands.size();i++){
			// mp is null here, so every query is run with no parser argument.
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			// A failure of either read makes the whole result null.
			if(temp == null) {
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
	 * Reads four sets without a parser: the system group, the interface count scalar
	 * 1.3.6.1.2.1.2.1.0, the interface table entries and the subtree 1.3.6.1.4.1.17491.1.1. Any
	 * failure makes the whole result null.
	 */
	private HashMap<String, String> getSmartIoModuleData(int deviceType) {
		HashMap<String, String> deviceHashMap = null;
		MibParser mp = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();

		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.2.1.1"});
		// Single GET for the interface count; the neighbouring reads use GETNEXT with -Ow on whole
		// subtrees.
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GET",this.address+"/"+this.port,"1.3.6.1.2.1.2.1.0"});
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.2.1.2.2.1"});
		commands.add(new String[] {"-d",this.debug,"-r",this.retries,"-t",this.timeout,"-v",this.version,"-c",this.getCommunity,"-p","GETNEXT","-Ow",this.address+"/"+this.port,"1.3.6.1.4.1.17491.1.1"});

		deviceHashMap = new HashMap<String, String>();
		// Seeded with the first array; each loop call passes its own array and the null parser.
		SnmpRequest request = new SnmpRequest(commands.get(0));			
		for(int i=0;i<commands.size();i++){
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),mp);
			// Any null reply discards the merged data and the method returns null.
			if(temp == null) {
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
	 * Reads the system group, the interface count and five subtrees under 1.3.6.1.4.1.27418.1.1,
	 * seven queries in all, with no parser; one failure makes the result null.
	 */
	private HashMap<String, String> getFisecFm100ModuleData(int deviceType)
	{
	    HashMap<String, String> deviceHashMap = null;
		//inject MibParser
		MibParser mp = null;

		//prepare commands to execute
		ArrayList<String[]> commands = new ArrayList<String[]>();

		// System
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.1"});
		// Interface
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.2.1.2.1.0",});
		// Subtrees .1.1.1 to .1.1.4 follow one after another; .1.1.5.1 comes last.
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.1"});
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.2"});
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.3"});
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.27418.1.1.4"});
		commands.add(new String[]{ "-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.27418.1.1.5.1"});
		
		deviceHashMap = new HashMap<String, String>();
		// run commands and OR results
		SnmpRequest request = new SnmpRequest(commands.get(0));
		// Runs all seven queries in order, each with a null parser.
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
			// One failed query replaces the map with null and ends the loop.
			if (temp == null) {
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
			}
		}
		mp = null;
		return deviceHashMap;
	}
	
	/**
	 * Reads a desktop switch with the "ms453522m_v2.22c" parser. It first reads the VLAN count
	 * scalar 1.3.6.1.2.1.17.7.1.1.4.0; when that count is known the five columns under
	 * 1.3.6.1.2.1.17.7.1.4.3.1 are fetched by GETBULK with one repetition per VLAN, otherwise each
	 * by GETNEXT with -Ow. The remaining queries are fixed, and any failure makes the result null.
	 */
	private HashMap<String,String> getDesktopSwitch_MS453522M_Data(int deviceType){

		//find out how many vlans exist on the device
		int numVlans = -1;
	    // The VLAN probe has its own request object, separate from the one that later runs the
	    // main list.
	    SnmpRequest requestTmp = new SnmpRequest( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.2.1.17.7.1.1.4.0",});
	    HashMap<String, String> response = requestTmp.performSnmpOperation(null);
	    // Only a one-entry reply is used; otherwise numVlans stays -1 and the GETNEXT branch is
	    // taken.
	    if(response!=null && response.size() == 1){
	    	Object[] tempResponse = response.keySet().toArray();
	    	String value = response.get(tempResponse[0]);
	    	// No-data strings keep -1.
	    	if(!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")){
	    		//try to use the value as numVlans
	    		try{
	    			// Example: "12" gives 12, and each of the five column reads below then asks
	    			// for 12 repetitions.
	    			numVlans = Integer.parseInt(value);
	    		}catch(Exception e){
	    			// Any parse failure, such as text, falls back to -1.
	    			numVlans = -1;
	    		}
	    	}
	    }
	    
		//inject MibParser
	    HashMap<String,String> deviceHashMap = null;
		MibParser mp = MibFactory.getMibFactory().getMibParser("ms453522m_v2.22c");
		
		//prepare commands to execute
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		//snmpwalk -v2c -Cr6 -cpublic 1.3.6.1.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address + "/" + port,"1.3.6.1.2.1.1",});
		//snmpwalk -v2c -Cr5 -cpublic 1.3.6.1.2.1.17.7.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","5",address + "/" + port,"1.3.6.1.2.1.17.7.1.1",});
		// -1 means the count is unknown; every other parsed value, including 0, takes the GETBULK
		// branch with that value as the repetition count.
		if( numVlans == -1){
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.1
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.1",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.2
			commands.add( 	new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.2",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.3
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.3",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.4
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.4",});
			//snmpwalk -v2c -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.3.1.5
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.5",});
		}else{
			// one bulk repetition per VLAN
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.1",});
			// Same per-VLAN repetition count for the next column; all five columns of this branch
			// share it.
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.2",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.3",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.4",});
			commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr",""+numVlans,address + "/" + port,"1.3.6.1.2.1.17.7.1.4.3.1.5",});
		}
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.2.1.17.7.1.4.5
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.2.1.17.7.1.4.5",});
		
		//snmpwalk -v2c -Cr9 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.1.1.0
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","9",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.1.1.0",});
		//snmpwalk -v2c -Cr6 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.2",});
		//snmpwalk -v2c -Cr8 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.3
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","8",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.3",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.4
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.4",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.1.4.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.1.4.2",});
		//snmpwalk -v2c -Cr3 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.2",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.2.4
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.2.4",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.1.2.1",});
		//snmpwalk -v2c -Cr4 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","4",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.2",});
		//snmpwalk -v2c -Cr4 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.3
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","4",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.3",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.2.5.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.2.5.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.3.3.5.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.3.3.5.1",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.9.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.9.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.9.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.9.1.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.9.2.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.9.2.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.11.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.11.1.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.12.1.2.1",});
		//snmpwalk -v1 -Ow -cpublic 1.3.6.1.4.1.3181.10.14.1.1.13.2.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v","1","-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.13.2.1",});
		//snmpget -v2c -cpublic 1.3.6.1.4.1.3181.10.14.1.1.13.3.0
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GET",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.13.3.0",});
		//snmpwalk -v2c -Cr3 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.10
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","3",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.10",});
		
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.4
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.4",});
		
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.8
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.8",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.5.2
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.5.2",});
		//snmpwalk -v2c -Cr1 -cpublic 1.3.6.1.4.1.3181.10.14.1.1.5.2.2.0
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","1",address + "/" + port,"1.3.6.1.4.1.3181.10.14.1.1.5.2.2.0",});
	

	    // Starts empty; the loop fills it in list order.
	    deviceHashMap  = new HashMap<String, String>();
		//run commands and OR results
	    SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), mp);
			// One failed query nulls the whole result, even when the VLAN probe succeeded.
			if (temp == null) {
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
			}
		}
		mp = null;
		return deviceHashMap;
	}
	
	/**
	 * Reads a second desktop switch with seven queries: the system group, the interface columns
	 * .1, .7 and .8 by GETBULK with 10 repetitions, and three subtrees under
	 * 1.3.6.1.4.1.3181.10.14.2.1 by GETNEXT with -Ow. No parser is used, and one failure makes the
	 * result null.
	 */
	private HashMap<String,String> getDesktopSwitch_MS453490M_Data(int deviceType)
	{

	    HashMap<String, String> deviceHashMap  = null;
			
		//prepare commands to execute
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		//snmpwalk -d -v2c -Cr6 -cpublic 1.3.6.1.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address + "/" + port,"1.3.6.1.2.1.1",});
		//snmpwalk -d -v2c -Ow -cpublic .1.3.6.1.4.1.3181.10.14.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.2.1.1",});

		//snmpwalk -d -v2c -Cr10 -cpublic 1.3.6.1.2.1.2.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address + "/" + port,"1.3.6.1.2.1.2.2.1.1",});
		//snmpwalk -d -v2c -Cr10 -cpublic 1.3.6.1.2.1.2.2.1.7
		commands.add( 	new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address + "/" + port,"1.3.6.1.2.1.2.2.1.7",});
		//snmpwalk -d -v2c -Cr10 -cpublic 1.3.6.1.2.1.2.2.1.8
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","10",address + "/" + port,"1.3.6.1.2.1.2.2.1.8",});

		//snmpwalk -d -v2c -Ow -cpublic 1.3.6.1.4.1.3181.10.14.2.1.2.1.1
		commands.add( new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.2.1.2.1.1",});
		
		//snmpwalk -d -v2c -Ow -cpublic 1.3.6.1.4.1.3181.10.14.2.1.17.4
		commands.add( 	new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETNEXT","-Ow",address + "/" + port,"1.3.6.1.4.1.3181.10.14.2.1.17.4",});

		 // Filled in list order by the loop below.
		 deviceHashMap = new HashMap<String, String>();
		//run commands and OR results
	    SnmpRequest request = new SnmpRequest(commands.get(0));
		for (int i = 0; i < commands.size(); i++) {
			// The parser argument is the literal null here, not a variable.
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
			if (temp == null) {
				// Any null reply makes the whole result null.
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp);
				temp.clear();
			}
		}
		return deviceHashMap;
	}



    /**
     * Reads an OEM switch with 28 queries merged in list order without a parser; the numbers at
     * the ends of the lines are the file's own notes. Any failure makes the result null.
     */
    private HashMap<String, String> getOemSnmpSwitch_MS400834M_Data(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        ArrayList<String[]> commands = new ArrayList<>();
        // Each array carries community and USM options together: -u, -a, -A, -x, -X and -n follow
        // -c, and a password that a constructor turned into null is placed into the array as null.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});// 0 -> device basics
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, ".1.3.6.1.2.1.2.2"});// 1 -> ifTable ports
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "12", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.1"});//2 -> phyPortEntry 1.3.6.1.2.1.26.2.1.1 entity phy
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "14", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.2.1"});// 3 -> phyATUCconfEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.2.2"}); // 4 -> phyATUCOperEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.3"});// 5 -> phyATURconfEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.4"});// 6 -> phyATUROperEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.5.1"});// 7 + 8 -> phyCUfastPortConfEntry + phyCUfastPortOperEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.5.2"});//9 -> remote port link speed
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.7"});// 10 + 11 ->uas connect state and register + time stamp
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.10"});// 12 -> fec and mTu
        // From here through the line noted 19 the arrays carry only the community, with no USM
        // options, unlike the queries before and after them.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.1.5.1"});// 13 -> poe settings
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.10"});// 14 -> poe device plugged
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.12"});// 15 -> allocated power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.13"});// 16 -> measured power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.18"});// 17 -> sum of measured and reserved power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.23"});// 18 -> poe sync timestamp
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.24"});// 19 -> poe overall power supply
        // USM options are included again from this query to the end of the list.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.1"});// 20 + 21 ->uas connect state and register + time stamp
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.2"});// 22 -> overall t a remote device power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.3"});// 23 -> overall t a p remote device
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.5"});//24 -> sum uas overall
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.7"});//25 -> A U Gwire length
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.9"});//26 -> overall a wire attenuation
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.4.3"});//27 -> uas mode
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.4.4"});//28 -> uas lr config channel
        // Subtree 1.3.111.2.802.1.1.3, outside the enterprise branch, read the same way by GETNEXT
        // with -Ow; .1.1.6 follows.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.111.2.802.1.1.3"});// 29 -> device ips
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.111.2.802.1.1.6"});//30 -> remote ips

        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for (int i = 0; i < commands.size(); i++) {
            // Runs each of the 28 arrays in order with a null parser; the first array only seeds
            // the object.
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                // One failed query discards everything merged so far.
                deviceHashMap = null;
                break;
            }
            deviceHashMap.putAll(temp);
            temp.clear();
        }

        return deviceHashMap;
    }


    /**
     * Reads another OEM switch: a VLAN count probe, then 19 fixed queries with full USM options
     * and no parser, merged in list order. A failed query makes the result null.
     */
    private HashMap<String, String> getOemSnmpSwitch_MS653410MX_Data(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        int numVlans = -1;

        // Probe for the VLAN count scalar, with USM options and its own request object.
        String command[] = new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};
        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // A one-entry reply is needed; otherwise numVlans stays -1.
        if (response != null && response.size() == 1) {
            Object tempResponse[] = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
                try {
                    // Example: "8" sets numVlans to 8, text falls back to -1; the list below is
                    // the same whatever the count.
                    numVlans = Integer.parseInt(value);
                } catch (Exception e) {
                    numVlans = -1;
                }
            }
        }

        ArrayList<String[]> commands = new ArrayList<>();
        // Entry 0 in the inline numbering; the notes number the queries 0 to 18 in list order.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});// 0 -> device basics
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});// 1 -> device ifNumber ports
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});// 2 -> ifTable ports

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.2.4.0"});// 3

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.2.11.1.0"});// 4 -> connect sensor state
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.2.12.0"});// 5 -> link speed

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.217.1.7.0.1"});// 6 -> press cu fast port link state

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482"});// 7 -> rßu ips
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.1.20.26.1.1"});// 8 -> lag ports
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1.3181.1.20.26.17.1.1.4"});// 9 ->sum of lag partner ports
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.1.20.57.9"});// 10 -> storm thresholds

        // RMON subtree 1.3.6.1.2.1.16.1.1 by GETNEXT with -Ow.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});// 11 -> rmon

        // VLAN base group 1.3.6.1.2.1.17.7.1.1 by GETBULK with 5 repetitions, followed by three
        // subtrees under 1.3.6.1.2.1.17.7.1.4.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "5", address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});// 12 -> vlan general config
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"}); // 13
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});// 14
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});// 15

        // First of three LLDP subtrees under 1.0.8802.1.1.2.1, the last three queries of the list.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"}); // 16
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});// 17
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});// 18

        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for (int i = 0; i < commands.size(); i++) {
            // Each query runs with a null parser; results merge with putAll.
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                // Any null reply ends the loop and the method returns null.
                deviceHashMap = null;
                break;
            }
            deviceHashMap.putAll(temp);
            temp.clear();
        }

        return deviceHashMap;
    }



    /**
     * Reads the switch types that getSELVEVIODeviceData routes here: a VLAN count probe, then 13
     * queries with full USM options covering the system group, interfaces, RMON, the VLAN branch
     * 1.3.6.1.2.1.17.7.1, LLDP and one GETNEXT over 1.3.6.1.4.1.3181. Replies merge without a
     * parser, and a single failure returns null.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTEPO_Data(int deviceType){


        HashMap<String, String> deviceHashMap = null;
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        // The probe uses its own request object with the USM options.
        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // Only a reply with exactly one entry is looked at; otherwise numVlans stays -1.
        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            // No-data strings set -1 explicitly, which matches the starting value.
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    // Example: "20" gives 20; the local vlans variable only relays the parsed
                    // value.
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    // A parse failure gives -1 through the same relay.
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        // Entry 0: the system group by GETBULK with 6 repetitions; the later notes number the
        // entries that follow.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });

        // 3
        commands.add(new String[]{
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address + "/" + port,
                "1.3.6.1.2.1.16.1.1",
        });

        //4

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "5", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1"

        });

        // 5

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.4.2"
        });

        // 6
        // vlan member port
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.4.3"
        });
        // 7
        // port pvid
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.4.5"
        });
        //Lldp
        // 8.1
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        // 8.2
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        // 8.3
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        // Last LLDP subtree, 1.0.8802.1.1.2.1.4.2; the entry after it reads from 1.3.6.1.4.1.3181
        // onward.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
                commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.3181"
                });


        // Filled by the loop below in list order.
        deviceHashMap = new HashMap<>();
        // Seeded with entry 0; each loop call supplies its own array.
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            // Any null reply ends the loop and the method returns null.
            if (temp == null) {

                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }

    /**
     * Reads one UTP switch model with the same VLAN probe and the same seven standard queries as
     * the other UTP readers, plus one GETNEXT with -Ow rooted at 1.3.6.1.4.1.6339.100. The three
     * UTPRUJ readers differ only in that last root.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTPRUJ_MS400991_Data(int deviceType){

        HashMap<String, String> deviceHashMap = null;
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        // Own request object for the VLAN probe, separate from the list runner.
        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // One-entry reply required; otherwise numVlans stays -1.
        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            // No-data strings give -1.
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    // Example: "4" gives 4; text ends as -1 in the catch.
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        // System group by GETBULK with 6 repetitions, the first of eight queries.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });


        //Lldp
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        // Second LLDP read; with the one before it and the two after it, four subtrees of
        // 1.0.8802.1.1.2.1 are read.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.6339.100"
        });


        // Filled in list order by the loop.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            // Null parser on every query; replies merge by putAll.
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                // A single failed query returns null.
                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }

    /**
     * Same structure as the MS400991 reader, with the last query rooted at
     * 1.3.6.1.4.1.3181.1.1.10. That root is a prefix of the sysObjectID that
     * checkSELVEVIODeviceMainType maps to SNMP_SWITCH_UTP_MS400995M.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTPRUJ_MS400995_Data(int deviceType){

        HashMap<String, String> deviceHashMap = null;
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        // VLAN count probe with its own request object.
        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // Only a one-entry reply is parsed.
        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    // Example: "6" gives 6; a parse failure gives -1.
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        // System group first, then ifNumber and the interface table.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });


        //Lldp
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        // Second of four LLDP subtrees, read in ascending order.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.3181.1.1.10"
        });


        // Filled in list order.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            // Null parser on every query.
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                // One failure makes the result null.
                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }

    /**
     * Same structure again, with the last root 1.3.6.1.4.1.0.1.1.10, a prefix of the sysObjectID
     * that checkSELVEVIODeviceMainType maps to SNMP_SWITCH_UTP_MS400996M.
     */
    private HashMap<String,String> getOemSnmpSwitch_UTPRUJ_MS400996_Data(int deviceType){

        HashMap<String, String> deviceHashMap = null;
        int numVlans = -1;
        /* get numVlans */
        String [] command = new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.17.7.1.1.4.0",
        };

        // VLAN count probe, run before the main list.
        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // Only a one-entry reply is parsed; anything else keeps -1.
        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                numVlans = -1;
            } else {
                int vlans = -1;
                try {
                    // Example: "3" gives 3; a parse failure gives -1.
                    vlans = Integer.parseInt(value);
                    numVlans = vlans;
                } catch (Exception e) {
                    vlans = -1;
                    numVlans = vlans;
                }
            }
        }

        /* End vlans */

        ArrayList<String[]> commands = new ArrayList<String[]>();
        // System group by GETBULK with 6 repetitions.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETBULK", "-Cr", "6", address+"/"+port,
                "1.3.6.1.2.1.1",
        });

        // 1

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GET", address+"/"+port,
                "1.3.6.1.2.1.2.1.0",
        });

        // 2

        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.2.1.2.2.1",
        });


        //Lldp
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.1"
        });
        // Second of four LLDP subtrees.
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.3.7"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.1"
        });
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.0.8802.1.1.2.1.4.2"
        });
        // Device Enterprise info
        commands.add(new String[] {
                "-d", debug, "-r", retries, "-t", timeout,
                "-v", version, "-c", getCommunity, "-u", usmUser,
                "-a", authAlg, "-A", authPass,
                "-x", privAlg, "-X", privPass,
                "-n", context,
                "-p", "GETNEXT", "-Ow", address+"/"+port,
                "1.3.6.1.4.1.0.1.1.10"
        });


        // Filled in list order.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        for(int i = 0; i<commands.size(); i++){

            // Null parser on every query; replies merge by putAll.
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
            if (temp == null) {

                // A single failed query returns null.
                deviceHashMap = null;
                break;
            }
            else
            {

                deviceHashMap.putAll(temp);
                temp.clear();
            }
        }

        return  deviceHashMap;
    }


	

	/**
	 * Function to perform SNMP get on target device and save data in a hash
	 * @param deviceType: Type of device
	 *  
	 * @return deviceHashMap: hashmap containing all the device returns in the form:
	 * 		     <key1,value1>,<key2,value2>,... etc
	 */
	private HashMap<String, String> getExperLineSwitchData(int deviceType) {		
		// portNo and devId shape every OID root and repetition count below; trunkGroups is fixed
		// at 4 later.
		int portNo, trunkGroups;
		HashMap<String, String> deviceHashMap = null;
		HashMap<String, String> temp;
		MibParser mp = null;
		ArrayList<String[]> commands;
		SnmpRequest request = null;
		// Defaults kept when deviceType matches none of the four expert types: devType "17", devId
		// "1", 10 ports and no parser.
		String devId = "1";
		String devType = "17";
		portNo = 10;
		// The OID root becomes 1.3.6.1.4.1.3181.<devType>.1.<devId>, which for each of the four
		// types equals the sysObjectID that checkSELVEVIODeviceMainType maps to it; EXPERT_8TX
		// gives 1.3.6.1.4.1.3181.17.1.1.
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
			mp = MibFactory.getMibFactory().getMibParser("MS651220PM_v103k169");
			devId = "1";
			portNo = 10;
		} else
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
			// 6TX: devId "3" and 8 ports, so the port-sized reads ask for 8 repetitions and the
			// statistics read for 16.
			mp = MibFactory.getMibFactory().getMibParser("MS651310M_v100k169");
			devId = "3";
			portNo = 8;
		} else
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
			// 16TX: devId "2" and 18 ports, so the statistics read asks for 36 repetitions.
			mp = MibFactory.getMibFactory().getMibParser("MS651230M_v100k169");
			devId = "2";
			portNo = 18;
		} else
		if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			// Old 8TX: the only branch that changes devType, to "303" with devId "64", giving root
			// 1.3.6.1.4.1.3181.303.1.64.
			mp = MibFactory.getMibFactory().getMibParser("MS655166PM");
			devType = "303";
			devId = "64";
			portNo = 10;
		} 
 
		// Build the list of SNMP commands to run on the device
		commands = new ArrayList<>();
		
		// System group
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1" });	
		
		// Single scalar .11.2.0 under the device root.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GET", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".11.2.0"});
		
		// First column read under .1.1.1.1 with 8 repetitions; the next read is sized at twice
		// portNo.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "8", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.1.1.1"});
				
		// Interface statistics data table. (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + (portNo * 2), address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.1.2.1"});		
		
		// Interface status table (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "6", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.2.1.1"});				
		
		// Interface description status table (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "7", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.3.1.1"});						

		// VLAN (8. & 10. & 16.)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.3.2.1"});						

		// Sized by portNo, so 10 ports ask for 10 repetitions.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.3.3.1.2"});						
		
		// RTSTP switching information (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "8", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4"});
		
		// RTSTP switching information (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "12", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.9.1"});
		
		// Port status (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "4", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.10.1"});
		
		// Port Manual config information (8. & 10. & 16.)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "30", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.11.1"});
		
		// Port Status (8. & 10. & 16.)	
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.11.1"});
		
		// Port Status Speed/mode (8. & 10. & 16.)	
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "8", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".1.4.12.1"});
		
		// .4.3 read with 13 repetitions; counts in this list are fixed unless built from portNo or
		// trunkGroups.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "13", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.3"});
		
		// Whole .5 branch with 3 repetitions, then .6 with 2.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "3", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".5"});
		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".6"});
				
		// Link Aggregation
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.4"});
		
		// Link Aggregation Port Table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.4.3.1.2"});
				
		// Link Aggregation Port Manual Table (manual config info)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.5.1.1.2"});
		
		// Link Aggregation Port Auto Table (manual config info)		
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.5.1.1.3"});
		
		// Link Aggregation Status Trunk System ID
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.5.1.1.4"});		
		
		// Link Aggregation Port Status of Eth0
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GET", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.1.0"});
		
		//////Link Aggregation Port Group Table Per trunk group ID (2 - 5)
		trunkGroups=4;
		// trunkGroups of 4 sets the repetitions of the four trunk-group column reads .2 to .5.
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.2"});
		
		////Link Aggregation Port Group Table trunk group state (2 - 5)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.3"});		
		
		////Link Aggregation Port Group Table trunk group member mask (2 - 5)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.4"});
		////Link Aggregation Port Group Table trunk group member state (2 - 5)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + trunkGroups, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.2.1.5"});		
		
		//Link Aggregation Port Group Table port number per trunk group ID (8 - 18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-n", context, "-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.3.3.1.2"});
		
		// SNTP
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "14", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.6"});
		
		// SNTP
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.5"});
		
		// SNTP active server information
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.5.3.1"});
		
		// Connection management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "2", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3"});
		
		// Configure interfaces available connection to management table (15/18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3.3.1.2"});
		
		// Active connection table (15/18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3.4.1.2"});
		
		// available connection table (15/18)
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.3.5.1.2"});
		
		// Web service config //5
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "5", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2"});
		
		// Service configuration table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.2"});		
		
		// Web service authmode
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.3"});
		
		// Web service authmode
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.4"});
		// Web service auth type
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.5"});
		// Web service authstatus
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.7.1.6"});
		// Web service active table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "7", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.6.1"});		
		// Active service configuration table 
		for (int i = 2; i <= 8; i++) {
			// Seven columns .2 to .8 under .3.2.8.1, portNo repetitions each.
			commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.2.8.1."+i});
		}
		// Email management //3
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "3", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1"});
		// Email management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1.4.1"});
		// Email management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1.5.1"});
		// Email management
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".3.1.6.1"});		
		// Link Aggregation STP //12
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "12", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.1"});
		// Link Aggregation Port Table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.1.13.1.3"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.1.1.2"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.1.1.3"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.1.1.4"});
		// Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".4.2.2.1.2"});
		// Static Bridging address table
		commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "11", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".9.1.1"});
		// Ten columns .2 to .11 under .9.2.1, each with portNo - 2 repetitions: 10 ports give 8,
		// 18 give 16 and 8 give 6.
		for (int i = 2; i <= 11; i++) {
			commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + (portNo - 2), address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".9.2.1."+i});
		}
		
		// Filled by the main loop; the follow-up reads add to it later.
		deviceHashMap = new HashMap<>();
		// Seeded with the first array and reused for every query, including the follow-up reads
		// below.
		request = new SnmpRequest(commands.get(0));
		// Any failed request invalidates the whole result
		for (int i = 0; i < commands.size(); i++) {
			
			// Every listed query has to succeed; the first null stops the loop and makes the
			// result null.
			temp = request.performSnmpOperation(commands.get(i), mp);
			if(temp == null) {
				deviceHashMap = null;
				break;
			}
			// Later replies overwrite equal keys from earlier ones.
			deviceHashMap.putAll(temp);
			temp.clear();
		}

		// Follow-up reads run only when every listed query succeeded; unlike the main list, their
		// failures are skipped instead of nulling the result.
		if(deviceHashMap != null) {
		 	// GETNEXT over column .2.1.1.2 finds the group rows; its entry count sizes the next
		 	// reads.
		 	temp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETNEXT", "-Ow", address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.1.1.2"}, mp); 

			if(temp != null) {
				deviceHashMap.putAll(temp);
				// The number of entries returned becomes the repetition count: 3 returned rows
				// give GETBULK -Cr "3" for columns .3 to .8, and an empty reply gives "0".
				int grpNo = temp.size();

		 		// Columns .3 to .8 of the same table; a null reply for one column leaves the
		 		// others unaffected.
		 		for (int i = 3; i <= 8; i++) {
					temp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + grpNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.1.1."+i}, mp); 

					if(temp != null) {
						deviceHashMap.putAll(temp);
					}
				}

				// Twelve columns .2 to .13 under .2.2.1, sized by portNo; these run only when the
				// group read above returned a map.
				for (int i = 2; i <= 13; i++) {
					temp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version,"-c", getCommunity,"-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context,"-p", "GETBULK", "-Cr", "" + portNo, address + "/" + port,"1.3.6.1.4.1.3181."+devType+".1."+devId+".2.2.1."+i}, mp); 

					if(temp != null) {
						deviceHashMap.putAll(temp);
					}
				}
			}

		}

		mp = null;

		// Null when any listed query failed; otherwise the merged map plus whatever follow-up
		// reads succeeded.
		return deviceHashMap;

	}


	// Builds the SNMP query list for a modular switch and merges the results
	// of those queries into one map.
	private HashMap<String,String> getModularSwitchData(int deviceType) {

		HashMap<String, String> deviceHashMap = null;

		// Factory singleton; the parser it returns is handed to every query below.
		MibFactory mibf = MibFactory.getMibFactory();
		MibParser mp = mibf.getMibParser("MS400820M_10Jul08");

		ArrayList<String[]> commandsList = new ArrayList<String[]>();

		// system group
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1" });
		// internet switch
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.1.1.1.2" });

		// table -ctrlLastStatus
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.2.1.1.2" });


		// table - ctrlActiveLink
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.3.1.1.2" });

		// GETNEXT with -Ow under .3.2.1, between two GETBULK column reads.
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.3.2.1" });


		// table - ctrlMedia
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.3.3.1.2" });

		// table- ctrlModuleTable
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.1.1" });

		// table-ctrlModuleTable-ctrltModuleStart
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.1.3.1.2" });

		// table-ctrlModuleTable-ctrlEntModuleNumber
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.2.1" });

		// table-ctrlModuleTable-ctrlModuleType
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.2.8.1.2" });

		// table-ctrlModuleTable-ctrlModuleInternalPort
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "4", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.3.1.1.2" });

		// table-ctrlModuleTable-ctrlModulePortStatusLink
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.2" });
		
		// table-ctrlModuleTable-ctrlModulePortStatusStateChanges
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.4.3.2.1.3" });

		// table-ctrlFaultCurrent

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.5" });

		// table-ctrlFaultTable

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.6" });

		// table-ctrlTemperature
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181.16.1.5" });

		// table-ctrlMTUSize
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.7.1.0" });

		// table-ctrlEntInfo

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK", 
				"-Cr", "8", address + "/" + port, "1.3.6.1.4.1.3181.16.1.1.8" });

		// table-ctrlConfigEntry

		for (int i = 2; i <= 13; i++) {
			// Twelve columns .2 to .13 under .2.1.1, 26 repetitions each.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.1.1."+i});
		}

		// table-ctrlGSCPEntry
		
		for (int i = 2; i <= 8; i++) {
			// Seven columns .2 to .8 under .2.2.1, 26 repetitions each.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.2.1."+i});
		}

		
		// table-ctrlAdminTable
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.1.0" });
		
		// Four columns .2 to .5 under .2.3.2.1, 13 repetitions each.
		for (int i = 2; i <= 5; i++) {
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.2.1."+i });
		}

		// Two columns .2 and .3 under .2.3.3.1, 13 repetitions each.
		for (int i = 2; i <= 3; i++) {
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "13", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.3.1."+i });
		}
		
		
		// table-ctrlAdminIpAddr

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.3.4.1.2" });

		
		// table-ctrlAllTable-ctrlAllIP
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "3", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.4.1" });

		
		// table-ctrlNtpTable
		
		for (int i = 2; i <= 3; i++) {
			// Two columns .2 and .3 under .2.5.1.1, 26 repetitions each.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.2.5.1.1."+i });
		}
		

		// table-ctrlL2

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1" });

		
		// ctrlLogin

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GET",
				address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.6.0" });
		
		// - after ctrlLogin
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.3.1" });
		
		
		// ctrLoginDuration
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.4.1" });
		
		// - after ctrlLoginDuration
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.1.5.1" });

		// web server complete table

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "5", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2" });

		// HTTP port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.2"});
		
		// HTTPS port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.3"});
		
		// SSH port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.4"});
		
		// Telnet port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.5"});
		
		// UDP port
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.7.1.6"});
		
		// redirect
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.6.1"});
		
		// enable
		
		for (int i = 2; i <= 8; i++) {
			// Seven columns .2 to .8 under .3.2.8.1, 26 repetitions each.
			commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
					timeout, "-v", version, "-c", getCommunity, "-p",
					"GETBULK", "-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.2.8.1."+i });
		}

		// table SNMP

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "1", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4" });

		
		// community rd
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "7", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4.2.1.2" });
		
		// community wr
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4.3.1.2" });
		
		// ro password
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.4.4.1.2" });
		
		// table ntp

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.5" });

		// ntpServerUrl
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.5.3.1" });

		// table syslog

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "2", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.6" });

		
		// table port def
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "14", address + "/" + port, "1.3.6.1.4.1.3181.16.1.3.7" });

		// ctrlSysSeverity
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.1.1" });
		
		// ctsupportTable
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "6", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.1.3" });

		// Column .3 under .4.1.2.1, 26 repetitions, between two GETBULK reads of the same branch.
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETBULK",
				"-Cr", "26", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.1.2.1.3" });

		// ctrlSysMsgTable

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.2" });
		
		// date of format 
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.3" });
		
		// time of format
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.1.1.4" });
		
		// code
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.2" });
		
		// level

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.2.1.3" });

		// message
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.3.1" });

		// HardwareMessage
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.2" });

		
		// HardwareIndex

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.3" });
		
		// HardwareValue
		
		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.2.5.1.4" });
		
		// ctrlSysFaultTable

		commandsList.add(new String[] { "-d", debug, "-r", retries, "-t",
				timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT",
				"-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.1.4.3.1.1" });

		// Filled in list order by the loop below.
		deviceHashMap = new HashMap<String, String>();
		// Built from the first array and reused for every query, each with its own array and the
		// parser.
		SnmpRequest temp_snmp=new SnmpRequest(commandsList.get(0));

		// a single failed query makes the whole result null
		for (int i = 0; i < commandsList.size(); i++) {

			// Runs the queries in list order with the parser; putAll lets later replies overwrite
			// equal keys.
			HashMap<String, String> temp_hash =temp_snmp.performSnmpOperation(
					commandsList.get(i), mp);
			// The first null reply makes the whole result null and ends the loop.
			if (temp_hash == null) {
				deviceHashMap = null;
				break;
			} else {
				deviceHashMap.putAll(temp_hash);
				temp_hash.clear();
			}

		}
		// Null after any failed query, otherwise every reply merged.
		return deviceHashMap;
	}

	

	
	/**
	 * Reads system, interface, RMON, VLAN and LLDP data from a connected non-Selvevio device.
	 * Returns null if any of the requests fails.
	 */
	private HashMap<String,String> getNonSelvevioData(int deviceType)
	{
		HashMap<String,String> deviceHashMap = null;
		// VLAN count from the standard scalar; the query list below is the same whatever it holds.
		int numVlans = -1;
		
		// The probe carries the full USM option set, like every query in this method.
		String[] command = new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GET",address+"/"+port,"1.3.6.1.2.1.17.7.1.1.4.0"};
		SnmpRequest requestTmp = new SnmpRequest(command);
		
		HashMap<String, String> response = requestTmp.performSnmpOperation(null);
		
		// Needs a one-entry reply; otherwise numVlans keeps -1.
		if(response!=null && response.size()==1)
		{
			Object[] tempResponse = response.keySet().toArray();
			String value = response.get(tempResponse[0]);
			// No-data strings give -1.
			if(value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject"))
			{
				numVlans = -1;
			}
			else
				try{
					// Example: "5" gives 5, while text gives -1 in the catch.
					numVlans = Integer.parseInt(value);
				}
				catch(Exception e)
				{
					numVlans = -1;
				}
		}
		
		
		
		// Eleven queries, all carrying community and USM options together.
		ArrayList<String[]> commands = new ArrayList<String[]>();
		
		// System group by GETBULK with 6 repetitions.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		// Interface count scalar 1.3.6.1.2.1.2.1.0.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GET",address+"/"+port,"1.3.6.1.2.1.2.1.0"});
		// Interface table entries by GETNEXT with -Ow.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.2.2.1"});
		// RMON subtree 1.3.6.1.2.1.16.1.1.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow",address+"/"+port,"1.3.6.1.2.1.16.1.1"});
		
		// VLAN base group by GETBULK with 5 repetitions.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETBULK","-Cr","5",address+"/"+port,"1.3.6.1.2.1.17.7.1.1"});
		
		// VLAN tables (Q-BRIDGE MIB)
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.3.6.1.2.1.17.7.1.4.2"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.3.6.1.2.1.17.7.1.4.3"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.3.6.1.2.1.17.7.1.4.5"});
		
		// LLDP MIB: local port table, remote systems table, remote management address table
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.0.8802.1.1.2.1.3.7"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.0.8802.1.1.2.1.4.1"});
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-u",usmUser,"-a",authAlg,"-A",authPass,"-x",privAlg,"-X",privPass,"-n",context,"-p","GETNEXT","-Ow", address+"/"+port,"1.0.8802.1.1.2.1.4.2"});
		
		// Get the response for the SNMP request
		deviceHashMap = new HashMap<String, String>();
		// Seeded with the first array; every call passes its own.
		SnmpRequest request = new SnmpRequest(commands.get(0));
		
		for(int i=0;i<commands.size();i++ )
		{
			// Null parser on every query.
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
			if(temp==null)
			{
				// A single failed query returns null for the whole read.
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		
		return deviceHashMap;
	}
	
	
	
	
	/**
	 * Reads the system group of a connected LMMP device.
	 * Returns null if the request fails.
	 */
	private HashMap<String,String> getLmmpDeviceData(int deviceType)
	{
		HashMap<String,String> deviceHashMap = null;
		ArrayList<String[]> commands = new ArrayList<String[]>();
				
		// Unlike the non-Selvevio path, this command passes only the community, with no SNMPv3
		// user, auth, privacy or context options.
		commands.add(new String[]{"-d",debug,"-r",retries,"-t",timeout,"-v",version,"-c",getCommunity,"-p","GETBULK","-Cr","6",address+"/"+port,"1.3.6.1.2.1.1"});
		
		// Single-query list, so a failure leaves null and success leaves only the system-group
		// replies.
		deviceHashMap = new HashMap<String, String>();
		SnmpRequest request = new SnmpRequest(commands.get(0));
		for(int i=0;i<commands.size();i++ )
		{
			// Null parser, as in the other readers without a MIB file.
			HashMap<String, String> temp = request.performSnmpOperation(commands.get(i),null);
			if(temp==null)
			{
				// The one failure case: the map is replaced with null.
				deviceHashMap = null;
				break;
			}
			deviceHashMap.putAll(temp);
			temp.clear();
		}
		
		return deviceHashMap;
	}
	


	
	

	/**
	 * Queries the device with a fixed list of SNMP requests and merges all answers.
	 * @return map of OID to value
	 */
	private HashMap<String, String> getScalance_Data(){
		// Unlike the other readers this map is never set to null: failed queries are skipped, so a
		// caller gets whatever subset answered, possibly an empty map.
		HashMap<String, String> deviceHashMap = null;
		ArrayList<String[]> cmds = new ArrayList<String[]>();
		// cmds are basically collection of oids what we need to get from device.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.2.1.31.1.2.1" });
		// System group by GETBULK with 6 repetitions; the list opens with a GETNEXT read under
		// 1.3.6.1.2.1.31.1.2.1 instead.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","6",  address+"/"+port,"1.3.6.1.2.1.1" });
		// GETBULK with 6 repetitions under 1.3.6.1.4.1.4329.6.1.2.100.2.1.1.1.1.3.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","6",  address+"/"+port,"1.3.6.1.4.1.4329.6.1.2.100.2.1.1.1.1.3" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.4.1.4329.20.1.1.1.1.2" });
		/**
		 * wpSsidTable
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","9",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28"});
		/**
		 * wpSsidTable - SSID
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.60.1"});
		// IP branch 1.3.6.1.2.1.4.35.1 read by GETNEXT with -Ow.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.4.35.1"});
		/**
		 * wpAuthenticationMode
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.31"});
		/**
		 * ifTable - System Properties , interfaces
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.2.2.1"});
		// RMON subtree, as in the non-SELVEVIO reader.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.16.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.7.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.20"});
		// GETBULK with 7 repetitions; the same read appears again near the end of the list.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","7",  address+"/"+port,"1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1" });
		/**
		 * u8DeviceNumberNext
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.1.0"});
		/**
		 * device Model
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.60.0"});
		// Two neighbouring subtrees under 1.3.6.1.4.1.4329.6.1.2.100.3.1.4 follow one after the
		// other.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.4.1.4329.6.1.2.100.3.1.4.3.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.3.6.1.4.1.4329.6.1.2.100.3.1.4.4.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  ".1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		// The GETBULK reads of this list keep fixed repetition counts; none depends on a port or
		// VLAN count.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","8",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","12",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","8",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","2",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","12",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.23"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.35"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.5"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.8"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.11"});
		// Four columns .2 to .5 under .34.15.1, each with 20 repetitions.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","20",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.15.1.5"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.65.1.2.1.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","2",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.17.2.1.4.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","2",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.49.3.1.3.1"});
		// Scalar GET; every GET in this list targets a .0 instance.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.20.7.0"});
		/**
		 * system Configuration checksum
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port, "1.3.6.1.4.1.4329.6.3.8.1.3.0" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.14.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.23.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.5.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.24.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.13.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.21.1.20.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.100.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.80.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.85.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.10.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.11.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.28.12.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","8",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.32"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.62"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.3.41.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.6.1.2.1.1.1"});
		// VLAN base group by GETBULK with 5 repetitions, then the three subtrees under
		// 1.3.6.1.2.1.17.7.1.4, as in the other switch readers.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","5",  address+"/"+port, "1.3.6.1.2.1.17.7.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.4.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.4.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.4.5"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.3.51.7.1.2"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.3.48.20.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.1.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.5.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.10"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.10.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.26.10.11.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.24.1.11.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","7",  address+"/"+port,"1.3.6.1.4.1.4329.20.1.1.1.1.4.1.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.54.1"});
		/**
		 * wpPurgeRemember
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.27.0"});
		/**
		 * maxAlarmNumber
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.30.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.19.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","4",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.33.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1"});
		// LLDP subtree 1.0.8802.1.1.2.1.1.6.1.2, followed by 1.0.8802.1.1.2.1.4.1.1.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.0.8802.1.1.2.1.1.6.1.2" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,"1.0.8802.1.1.2.1.4.1.1" });
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.12.3.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.2.1.16.2.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.36"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.22.3.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.22.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.3.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.15.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.2.1.17.4.2.0"});
		/**
		 * System firmware version
		 */
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.20.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.82.10.1"});
		// Three more subtrees under 1.3.6.1.2.1.17.7.1, read by GETNEXT with -Ow.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.2.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.3.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.7.1.3.2.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.2.1.17.6.1.1.3.0"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.17.6.1.4.1.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.19"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.2.1.20"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.9"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.9.3.1.12"});
		// The largest repetition count in this list, 38, under .6, followed by several subtrees of
		// the same branch.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr","38",  address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.63.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.60.1.3"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.64.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.6"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.7"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.8"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.6.47.1.9"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.35.0"});
		// Interface extension table 1.3.6.1.2.1.31.1.1.1, read near the end of the list.
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port, "1.3.6.1.2.1.31.1.1.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.29.90.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.34.4.1.4"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.1.5.1"});
		cmds.add(new String[] { "-d",debug, "-r",retries, "-t",timeout,"-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address+"/"+port,  "1.3.6.1.4.1.4329.20.1.1.1.1.5.12.1.8"});
		
		deviceHashMap = new HashMap<String, String>();
		// Seeded with the first array; every call passes its own array and a null parser.
		SnmpRequest snmpGet = new SnmpRequest(cmds.get(0));
		/*
		 * Looping through ArrayList to call snmpGet and combine data 
		 */
		for(int i =0;i<cmds.size();i++){
			// Runs every query; later replies overwrite equal keys from earlier ones.
			HashMap<String, String> tempCurrent = snmpGet.performSnmpOperation(cmds.get(i), null);
			// A null reply is skipped rather than ending the loop.
			if(tempCurrent !=null){
				deviceHashMap.putAll(tempCurrent);
				tempCurrent.clear();
			}
			
		}
		// Never null; empty when no query answered.
		return deviceHashMap;
	}



    /**
     * This Methode is able to find the correct device data related to the deviice type
	 * @param deviceType Device Type related to DeviceTypeAndStatus
     * @return returns a Hashmap with all Information related to the device, or null for an unknown type
     */
    public HashMap<String, String> getSELVEVIODeviceData(int deviceType) {

    	// modular Systems
		if (deviceType == DeviceTypeAndStatus.SNMP_2 || deviceType == DeviceTypeAndStatus.SNMP_3 || deviceType == DeviceTypeAndStatus.SNMP_14 
			|| deviceType == DeviceTypeAndStatus.SNMP_28)
			return this.getModularSystemData(deviceType);


		//  compact CWDM
		else if (deviceType == DeviceTypeAndStatus.CWDM_8)
			return this.getCompactCwdmSystemData(deviceType);


		// old MPCs
		else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD)
			return this.getMpcOldData(deviceType);


		// IP Muxes
		else if (deviceType == DeviceTypeAndStatus.IP_MUX_1 || deviceType == DeviceTypeAndStatus.IP_MUX_4)
			return this.getIpMuxData(deviceType);

		
		// GTDM Muxes
		else if (deviceType == DeviceTypeAndStatus.GTDM_MUX_2 || deviceType == DeviceTypeAndStatus.GTDM_MUX_4 
			|| deviceType == DeviceTypeAndStatus.GTDM_MUX_8)
			return this.getTdmMuxData(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW)
			return this.getMpcNewData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.RAMAN)
			return this.getRamanData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SMART_IO_MODULE)
			return this.getSmartIoModuleData(deviceType);


		else if  (deviceType == DeviceTypeAndStatus.FISEC_FM_100)
			return this.getFisecFm100ModuleData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M)
    		return this.getDesktopSwitch_MS453522M_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)
			return this.getDesktopSwitch_MS453490M_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M)
			return this.getOemSnmpSwitch_MS400834M_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX)
			return this.getOemSnmpSwitch_MS653410MX_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M)
			return this.getOemSnmpSwitch_UTEPO_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M)
			return this.getOemSnmpSwitch_UTPRUJ_MS400991_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M)
			return this.getOemSnmpSwitch_UTPRUJ_MS400995_Data(deviceType);


		else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M)
			return this.getOemSnmpSwitch_UTPRUJ_MS400996_Data(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX
				|| deviceType == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
    		return this.getExperLineSwitchData(deviceType);


		else if ( deviceType == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3 )
			return this.getModularSwitchData(deviceType);


		else if ( deviceType == DeviceTypeAndStatus.LMMP_DEVICE )
			return this.getLmmpDeviceData(deviceType);


		//----------------------------------------------------- NON SELVEVIO EQUIPMENT --------------------------------------//

		else if ( deviceType == DeviceTypeAndStatus.SNMP_NON_SELVEVIO )
			return this.getNonSelvevioData(deviceType);


    	else if (deviceType == DeviceTypeAndStatus.SCALANCE
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_4C
				|| deviceType == DeviceTypeAndStatus.SCALANCE_XM408_8C)
			return this.getScalance_Data();
    	

    	else 
    		return null;
    	
    }


	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 */
	public boolean setSELVEVIODeviceData(HashMap<String, String> setDataHashmap, int snmpVersion) {
		// set standard timeout of 20 sec
		return setSELVEVIODeviceData(setDataHashmap, snmpVersion, 20000);
	}


	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 * @return returns a boolean value if change was succsessfull or not
	 */
	public boolean setSELVEVIODeviceData(HashMap<String, String> setDataHashmap, int snmpVersion, int timeout) {

		// The local SET takes the instance's version field, not the snmpVersion argument;
		// snmpVersion only goes to the server in client mode.
		String versionInfo = version;
		// The timeout goes straight into -t; the two-argument overload passes 20000, described
		// there as 20 seconds, so it is in milliseconds and replaces the field's value for this
		// call only.
		String time = Integer.toString(timeout);
		boolean result;

		// Client mode sends the address, the map and snmpVersion to the server; nothing goes to
		// the device from here.
		if( ApplicationLogic.getApplicationLogicInstance().nmpClientMode ){

			// client mode: forward the configuration to the server
			try {
				// The server's boolean is returned as it is.
				result = ClientCommands.getClientCommands().getRemoteDevice().sendDeviceSnmpConfiguration(this.address, setDataHashmap, snmpVersion);
				return result;
			} catch (Exception e) {
				// Any exception, from the client lookup or from the send, is reported as a plain
				// false.
				return false;
			}

		}
		
		else{

			// used for local SNMP
			String[] snmpVariables = null;

			// SNMPv3 uses the USM credentials
			if (versionInfo.equals("3")) {
				
				// SNMPv3 SET: USM options only, no community; a password stored as null goes into
				// the array as null.
				snmpVariables = new String[] { 
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-u", usmUser, 
						"-a", authAlg,
						"-A", authPass,
						"-x", privAlg,
						"-X", privPass, 
						"-n", context, 
						"-p", "SET", address + "/" + port };
		
			} // end if -- == 3

			else {
				// Any version other than "3" sends the set community with -c.
				snmpVariables = new String[] { 
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-c", setCommunity,
						"-p", "SET", address + "/" + port };
				
			} // end else -- == 3


			// The array holds no OID; the OIDs and values come from setDataHashmap.
			SnmpRequest snmpRequest = new SnmpRequest(snmpVariables);
			// runs the snmp set operation. The method receives a hashmap defined per objectID
			result = snmpRequest.performSnmpSetOperation(setDataHashmap);
			// The set operation's boolean is returned directly; retries beyond the array's -r
			// value are not attempted here.
			return result;

		}

	}



	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 */
	public boolean setSELVEVIODeviceDataUnsort(HashMap<String, String> setDataHashmap, int snmpVersion) {
		// Uses the same 20000 ms default as setSELVEVIODeviceData.
		return setSELVEVIODeviceDataUnsort(setDataHashmap, snmpVersion, 20000);
	}



	/**
	 * This Method will distinguishe and sends the Information based on the client mode
	 * @param setDataHashmap the values to set, keyed by object ID
	 */
	public boolean setSELVEVIODeviceDataUnsort(HashMap<String, String> setDataHashmap, int snmpVersion, int timeout) {

		// Identical to setSELVEVIODeviceData up to the final call. Keep both argument arrays in
		// step when changing either.
		String versionInfo = version;
		// Milliseconds, as in the sorted variant; the two-argument overload passes 20000.
		String time = Integer.toString(timeout);
		boolean result;

		// The client path does not distinguish sorted and unsorted sets; both variants call
		// sendDeviceSnmpConfiguration the same way.
		if( ApplicationLogic.getApplicationLogicInstance().nmpClientMode ){

			// client mode: forward the configuration to the server
			try {
				result = ClientCommands.getClientCommands().getRemoteDevice().sendDeviceSnmpConfiguration(this.address, setDataHashmap, snmpVersion);
				return result;
			} catch (Exception e) {
				// Any exception on the client path becomes false.
				return false;
			}

		}

		else{

			// used for local SNMP
			String[] snmpVariables = null;

			// SNMPv3 uses the USM credentials
			if (versionInfo.equals("3")) {

				// SNMPv3 array: USM options and no community.
				snmpVariables = new String[] {
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-u", usmUser,
						"-a", authAlg,
						"-A", authPass,
						"-x", privAlg,
						"-X", privPass,
						"-n", context,
						"-p", "SET", address + "/" + port };

			} // end if -- == 3

			else {
				// Community-based array with the set community.
				snmpVariables = new String[] {
						"-d", debug,
						"-r", retries,
						"-t", time,
						"-v", versionInfo,
						"-c", setCommunity,
						"-p", "SET", address + "/" + port };

			} // end else -- == 3


			SnmpRequest snmpRequest = new SnmpRequest(snmpVariables);
			// runs the snmp set operation without sorting. The method receives a hashmap defined per objectID
			result = snmpRequest.performSnmpSetOperationUnsort(setDataHashmap);
			// The unsorted set's boolean is returned directly.
			return result;

		}

	}






    /**
     * DEVICES WITH MAIN TYPES SMART_EXPERT_16, EXPERT, MODULAR
     *
     * @param timeout         request timeout
     * @param snmpVersionXarg SNMP version to use, -1 to try all versions
     * @return int CODE
     */
    public int checkSELVEVIODeviceMainType(long timeout, int snmpVersionXarg) {
        // -1 survives to the end only when no version yields a usable sysObjectID, or when
        // snmpVersionXarg is none of -1, 1, 2 or 3, so that no probe is queued.
        int returnType = -1;
        // The long timeout becomes the -t string unchanged, so it is in the same unit as the
        // timeout field, milliseconds; retries still come from the field.
        String timeOut = "" + timeout;
        String snmpVersion = "";
        String value = "";
        SnmpRequest requestX;
        HashMap<String, String> responseX;

        /**
         * this array will contain all the snmp get commands that
         * need to be performed on an device (auto detection)
         */
        ArrayList<String[]> typeCommands = new ArrayList<>();
        // With -1 all three versions are queued, SNMPv3 first, then 2c, then 1; the first one that
        // answers with a usable value decides the type.
        if (snmpVersionXarg == -1 || snmpVersionXarg == 3) {
            typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t",
                    timeOut, "-v", "3", "-u", usmUser, "-a", authAlg, "-A",
                    authPass, "-x", privAlg, "-X", privPass, "-n", context,
                    "-p", "GET", address + "/" + port,
                    "1.3.6.1.2.1.1.2.0"});
        }
        // Version 2c probe with the get community; it runs before version 1 when both are queued.
        if (snmpVersionXarg == -1 || snmpVersionXarg == 2) {
            typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t",
                    timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                    address + "/" + port, "1.3.6.1.2.1.1.2.0"});
        }
        if (snmpVersionXarg == -1 || snmpVersionXarg == 1) {
            typeCommands.add(new String[]{"-d", debug, "-r", retries, "-t",
                    timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                    address + "/" + port, "1.3.6.1.2.1.1.2.0"});
        }


        /**
         * testing all the commands to determine the type
         */
        for (int i = 0; i < typeCommands.size(); i++) {
            // Index 7 holds the value after "-v" in all three arrays, so snmpVersion becomes "3",
            // "2c" or "1"; that string is what is stored on the device.
            snmpVersion = typeCommands.get(i)[7];
            // A fresh request object per version.
            requestX = new SnmpRequest(typeCommands.get(i));
            responseX = requestX.performSnmpOperation(null);
            // A failed or empty reply moves on to the next queued version.
            if (responseX != null) {
                if (responseX.size() == 1) {
                    Object[] temp = responseX.keySet().toArray();
                    value = responseX.get(temp[0]);
                    // A no-data reply also moves on, so an agent that answers SNMPv3 with
                    // noSuchObject can still be detected over 2c.
                    if (value.equals("Null") || value.equals("null") || value.equals("noSuchInstance") || value.equals("noSuchObject")) {
                        /**
                         * SNMP Stack couldn't determine the result
                         * try with next command
                         */

                    } else {
                        /**
                         * check what type the result is equal to
                         */
                        if (value.equals("1.3.6.1.4.1.20044")) {
                            // Exact-match branches are tested before the prefix branches further
                            // down, so a value such as 1.3.6.1.4.1.3181.10.14.1 is caught here and
                            // never reaches the general 1.3.6.1.4.1.3181 case.
                            returnType = DeviceTypeAndStatus.GIGA10_SMALL;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.22468.1") || value.equals("1.3.6.1.4.1.22468.10")) {
                            // Two sysObjectIDs map to RAMAN; each matched branch stores the
                            // answering version before returning.
                            returnType = DeviceTypeAndStatus.RAMAN;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.3.10")) {
                            /**Converter headless device**/
                            returnType = DeviceTypeAndStatus.SNMP_CONV_12_NEW;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.10.14.1")) {
                            /**Standard Switch MS453522M (SESAM5)**/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MS453522M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.10.14.2")) {
                            /**no selvevio device**/
                            returnType = DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.16.5")) {
                            /**Expert Switch MS400834M**/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MS400834M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.1.20")) {
                            /**Switch MS653410MX**/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.17.1.1")) {
                            // 1.3.6.1.4.1.3181.17.1.1 is also the OID root getExperLineSwitchData
                            // builds for EXPERT_8TX.
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.17.1.3")) {
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.17.1.2")) {
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        } else if (value.equals("1.3.6.1.4.1.3181.303.1.64")) {
                            // Old 8TX: root 1.3.6.1.4.1.3181.303.1.64, matching the devType and
                            // devId getExperLineSwitchData sets for this type.
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        }
                        else if (value.equals("1.3.6.1.4.1.3181.16.1")) {
                            /**Switch MS653103MX (Modular Switch) **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;

                        }
                        else if (value.equals("1.3.6.1.4.1.3181.8.2")) {
                            /**gtdm_mux_2**/
                            returnType = DeviceTypeAndStatus.GTDM_MUX_2;
                            // Every GTDM mux answers here as GTDM_MUX_2; getTdmMuxData later
                            // probes the port count and can change it to 4 or 8.
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.8.3")) {
                            /**ip_mux_1*/
                            returnType = DeviceTypeAndStatus.IP_MUX_1;
                            // Likewise IP_MUX_1 is a starting value that getIpMuxData can change
                            // to IP_MUX_4.
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.17491.2.1.3")) {
                            /**smart I/O modul 8 Ports digital**/
                            returnType = DeviceTypeAndStatus.SMART_IO_MODULE;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.27418.1.1")) {
                            /**FISEC FM 100 / FM 700**/
                            returnType = DeviceTypeAndStatus.FISEC_FM_100;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.6339.1.1.3.397")) {
                            /**utp switch 8 ports **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400991M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.3181.1.1.10.1.740")) {
                            /**utp switch 16 ports **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400995M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.0.1.1.10.1.516")) {
                            /**utp switch 16 ports **/
                            returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400996M;
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.6089.1") || value.equals("1.3.6.1.4.1.3181.30")) {
                            /**LMMP Device get System Config set System Config**/
                            returnType = DeviceTypeAndStatus.LMMP_DEVICE;
                            // Two different sysObjectIDs map to LMMP_DEVICE.
                            device.setSnmpVersion(snmpVersion);
                            return returnType;
                        } else if (value.startsWith("1.3.6.1.4.1.3181.10.120")) {
                            /**UTP module devices
                             *  3181.10.120.1 			"DesktopSwitchtype1OIDs"
                             *  3181.10.120.2 			"IndustrialSwitchtype1OIDs"
                             *  3181.10.120.5 			"IndustrialmanageableSwitchtype1OIDs"

                             */
                            returnType = -1;
                            // The 10.120 prefix has to be tested before the broader
                            // 1.3.6.1.4.1.3181 prefix below, or these switches would be classed
                            // there. An unknown suffix under this prefix returns -1.
                            device.setSnmpVersion(snmpVersion);
                            // Exact values pick the UTP model; for example ...10.120.3.2 selects
                            // SNMP_SWITCH_UTP_MS400990M.
                            if (value.equals("1.3.6.1.4.1.3181.10.120.1.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.9.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.2.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.5.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.3.2")) {
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.4.1")) {
                                /**UTP Station 10 Desktop Switch**/
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP;
                                device.setSnmpVersion(snmpVersion);
                            } else if (value.equals("1.3.6.1.4.1.3181.10.120.6.1")) {
                                /**UTP industrial switch**/
                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP;
                                device.setSnmpVersion(snmpVersion);
                            }
                            // Only the ...10.120.5.2 value triggers a second probe, because the
                            // probe's text decides between two models; otherwise the earlier
                            // MS657308PMX choice is kept.
                            if (value.equals("1.3.6.1.4.1.3181.10.120.5.2")) {
                                String[] subTypeCommand = null;
                                // The sub-probe repeats the version that answered: "3" uses the
                                // USM options, "1" uses version 1, and the remaining case, "2c",
                                // uses 2c.
                                if (snmpVersion.equals("3")) {
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                            timeOut, "-v", "3", "-u", usmUser, "-a", authAlg, "-A",
                                            authPass, "-x", privAlg, "-X", privPass, "-n", context,
                                            "-p", "GET", address + "/" + port,
                                            "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                } else if (snmpVersion.equals("1")) {
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                            timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                                            address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                } else {
                                    subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                            timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                            address + "/" + port, "1.3.6.1.4.1.3181.10.120.5.2.1.1.0"};
                                }

                                // A failed sub-probe keeps the type chosen from the sysObjectID.
                                SnmpRequest request = new SnmpRequest(subTypeCommand);
                                HashMap<String, String> response = request.performSnmpOperation(null);
                                if (response != null) {
                                    if (response.size() == 1) {
                                        Object[] tempX = response.keySet().toArray();
                                        String valueX = response.get(tempX[0]);
                                        if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                        } else {
                                            // The reply is converted with
                                            // UtepoHelper.convertHexToString using ":" as
                                            // separator, and the result is searched for a model
                                            // name; if it contains neither name, the earlier
                                            // choice stands.
                                            String convertedValue = UtepoHelper.convertHexToString(valueX, ":");
                                            if (convertedValue.contains("MS657308PMX")) {
                                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX;
                                            } else if (convertedValue.contains("MS400990M")) {
                                                returnType = DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M;
                                            }
                                        }
                                    }
                                }
                            }

                            // Returns even when returnType is -1, so an unknown 10.120 suffix does
                            // not fall through to later versions.
                            return returnType;
                        } else if (value.startsWith("1.3.6.1.4.1.3181")) {
                            // Any other value under 1.3.6.1.4.1.3181 starts at -1 and is refined
                            // by up to three probes.
                            returnType = -1;
                            // Over v3 no extra probes are sent, so a v3 answer in this range
                            // always ends as SNMP_NON_SELVEVIO. The probes below use fixed
                            // versions (2c, 2c, 1) whatever version answered first.
                            if (!snmpVersion.equals("3")) {
                                // The probes run in fixed order and none ends the loop early, so
                                // when several answer, the last usable one sets the type.
                                ArrayList<String[]> commands = new ArrayList<>();
                                /**get commands to determine if we have an SNMPcard, Old Switch, CWDM**/
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.3181.3.4.100.0"});

                                /**check if we have a CWDM device**/
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.3181.6.4.100.0"});

                                /**check if we have an Old Converter device**/
                                commands.add(new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.3181.3.6.1.1.6.1"});
                                // Each probe gets its own request object and fixed version,
                                // independent of the version that answered the sysObjectID.
                                for (int x = 0; x < commands.size(); x++) {
                                    SnmpRequest request = new SnmpRequest(commands.get(x));
                                    HashMap<String, String> response = request.performSnmpOperation(null);
                                    if (response != null) {
                                        if (response.size() == 1) {
                                            Object[] tempX = response.keySet().toArray();
                                            String valueX = response.get(tempX[0]);
                                            // The answering version is stored for every probe that
                                            // returns one entry, even a no-data one.
                                            device.setSnmpVersion(snmpVersion);
                                            if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                            } else {
                                                // Probe 0's reply is the type code itself: "14"
                                                // gives 14 unless a later probe replaces it.
                                                if (x == 0) {
                                                    /**SMART EXPERT 16**/
                                                    try {
                                                        returnType = Integer.parseInt(valueX);
                                                    } catch (NumberFormatException e) {
                                                        returnType = -1;
                                                    }
                                                } else if (x == 1) {
                                                    // Any usable value from probe 1 means CWDM_8,
                                                    // whatever the value is.
                                                    returnType = DeviceTypeAndStatus.CWDM_8;
                                                } else if (x == 2) {
                                                    try {
                                                        // Only 24 ports maps to a type; 12 or any other
                                                        // count leaves -1, which becomes SNMP_NON_SELVEVIO
                                                        // below.
                                                        int portCount = Integer.parseInt(valueX);
                                                        if (portCount == 24)
                                                            returnType = DeviceTypeAndStatus.SNMP_CONV_24_OLD;
                                                        else if (portCount == 12)
                                                            returnType = -1;
                                                        else
                                                            returnType = -1;
                                                    } catch (NumberFormatException e) {
                                                        returnType = -1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Over SNMPv3 only the version is stored; no probe runs.
                                device.setSnmpVersion(snmpVersion);
                            }
                            // Every unresolved value in this range ends as SNMP_NON_SELVEVIO,
                            // never -1.
                            if (returnType == -1)
                                returnType = DeviceTypeAndStatus.SNMP_NON_SELVEVIO;

                            return returnType;
                        } else if (value.equals("1.3.6.1.4.1.4329.6.1.2.1.4")) {
                            /**SIEMENS SCALANCE*/
                            returnType = -1;
                            // Stores the version first, then reads a model string with the version
                            // that answered.
                            device.setSnmpVersion(snmpVersion);
                            String[] subTypeCommand = null;
                            // Version-matched sub-probe, built the same way as in the UTP branch.
                            if (snmpVersion.equals("3")) {
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "3", "-u", usmUser, "-a", authAlg, "-A",
                                        authPass, "-x", privAlg, "-X", privPass, "-n", context,
                                        "-p", "GET", address + "/" + port,
                                        "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            } else if (snmpVersion.equals("1")) {
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "1", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            } else {
                                subTypeCommand = new String[]{"-d", debug, "-r", retries, "-t",
                                        timeOut, "-v", "2c", "-c", getCommunity, "-p", "GET",
                                        address + "/" + port, "1.3.6.1.4.1.4329.20.1.1.1.1.2.5.0"};
                            }
                            SnmpRequest request = new SnmpRequest(subTypeCommand);
                            HashMap<String, String> response = request.performSnmpOperation(null);
                            // A failed sub-probe leaves -1, which is returned as it is rather than
                            // mapped to SNMP_NON_SELVEVIO.
                            if (response != null) {
                                if (response.size() == 1) {
                                    Object[] tempX = response.keySet().toArray();
                                    String valueX = response.get(tempX[0]);
                                    if (valueX.equals("Null") || valueX.equals("null") || valueX.equals("noSuchInstance") || valueX.equals("noSuchObject")) {
                                    } else {
                                        // The L3 tests come before the plain model tests, so a
                                        // string containing both XM408-4C and L3 selects the L3
                                        // type; a string with neither model name leaves -1.
                                        if (valueX.contains("XM408-4C") && valueX.contains("L3")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_4C_L3;
                                        } else if (valueX.contains("XM408-4C")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_4C;
                                        } else if (valueX.contains("XM408-8C") && valueX.contains("L3")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_8C_L3;
                                        } else if (valueX.contains("XM408-8C")) {
                                            returnType = DeviceTypeAndStatus.SCALANCE_XM408_8C;
                                        }

                                    }
                                }
                            }
                            return returnType;
                        } else {
                            // Any other OID that answered is treated as a non-SELVEVIO device,
                            // and its version is still stored.
                            device.setSnmpVersion(snmpVersion);
                            returnType = DeviceTypeAndStatus.SNMP_NON_SELVEVIO;
                            return returnType;
                        }
                    }
                }//else check with next snmp command
            }//else check with next snmp command
        }//check with next snmp command
        // Reached only after every queued version failed or returned a no-data value.
        return returnType;
    }


    /* DEVICE RELATED METHODS */
    /**
     * This method checks the update status of the current device. It polls the device type's
     * status oid every two seconds until a value is available, then reads a second value.
     *
     * @param deviceType The current device type
     * @return An array holding at 0 the polled status value and at 1 the second value read,
     *         or null for an unsupported device type or when the waiting thread is interrupted
     */
    public String[] checkSELVEVIOAgentUpdateStatus(int deviceType) {

        // Both slots stay null until written; an unsupported type returns null instead of this
        // array.
        String response[] = new String[2];

        // The four chassis types share one status OID; the two converter groups below each poll
        // their own.
        if (deviceType == DeviceTypeAndStatus.SNMP_2 || deviceType == DeviceTypeAndStatus.SNMP_3 || deviceType == DeviceTypeAndStatus.SNMP_14 || deviceType == DeviceTypeAndStatus.SNMP_28) {

            // Built once and reused by every poll; the other branches build a new request inside
            // the loop.
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.4.10.4.0"});

            // This loop only exits once a value other than null or "noSuchObject" is read, with no
            // attempt limit. An interrupted sleep ends the poll and the method returns null.
            do {

                // Repeats the same GET on each pass; a failed or multi-entry reply counts as null
                // and keeps the loop going.
                HashMap<String, String> tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object[] temp = tmp.keySet().toArray();
                    // Only null and "noSuchObject" keep polling, so a "noSuchInstance" reply ends
                    // the loop and is returned in slot 0.
                    response[0] = tmp.get(temp[0]);
                } else
                    response[0] = null;

                try {
                    // Sleeps 2 s after every read, including the one that ends the loop, so the
                    // method takes at least 2 s; five unanswered reads take about 10 s plus
                    // request time.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before returning null, so callers can still see
                    // the interruption.
                    Thread.currentThread().interrupt();
                    return null;
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));

            // Follow-up read of sysDescr, 1.3.6.1.2.1.1.1.0, through the same request object with
            // a new argument array.
            HashMap<String, String> tmp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"}, null);

            // A failed follow-up leaves slot 1 null but still returns the array.
            if (tmp != null && tmp.size() == 1) {
                Object[] temp = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else
                response[1] = null;

            return response;

        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_OLD) {
            // Old converters poll their own status OID, with the same 2 s pause.
            do {

                SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.6.10.4.0"});

                HashMap<String, String> tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object[] temp = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else
                    response[0] = null;

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));

            // Then sysDescr, as in the chassis branch.
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"});

            HashMap<String, String> tmp = request.performSnmpOperation(null);
            if (tmp != null && tmp.size() == 1) {
                Object[] temp = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else
                response[1] = null;

            return response;

        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
            do {

                // New converters poll .3.10.2.1.0 and follow up with .3.10.1.4.0 rather than
                // sysDescr.
                SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.10.2.1.0"});

                HashMap<String, String> tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object[] temp = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else
                    response[0] = null;

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));

            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.10.1.4.0"});

            HashMap<String, String> tmp = request.performSnmpOperation(null);
            if (tmp != null && tmp.size() == 1) {
                Object[] temp = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else
                response[1] = null;

            return response;

        } else
            return null;
    }

    /**
     * This method scans the net for SNMP devices
     *
     * @return A hashmap containing the discovered devices ips
     */
    public HashMap<String, DeviceObject> scanForSnmpDevices(Object displayer, boolean searchForNonMsSnmp) {

        // Discovery always uses version 1, one retry, the get community and the IPv4 broadcast
        // endpoint on port 161, reading sysObjectID, and passes true as the second constructor
        // argument.
        SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", "1", "-t", timeout, "-v", "1", "-c", getCommunity, "-p", "GET", "255.255.255.255/161", "1.3.6.1.2.1.1.2.0"}, true);
        // Returns a map whose keys become device addresses and whose values are tested below.
        HashMap<String, String> responses = request.scanForSNMPDevices(displayer, searchForNonMsSnmp);

        // When enabled, IPv6 discovery repeats the scan at the link-local all-nodes multicast
        // group and merges its replies; an equal key from IPv6 replaces the IPv4 one.
        if (ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceDiscoveryUsed()) {
            request = new SnmpRequest(new String[]{"-d", debug, "-r", "1", "-t", timeout, "-v", "1", "-c", getCommunity, "-p", "GET", "FF02::1/161", "1.3.6.1.2.1.1.2.0"}, true);
            HashMap<String, String> responses_v6 = request.scanForSNMPDevices(displayer, searchForNonMsSnmp);
            responses.putAll(responses_v6);
        }

        // Always returned, empty when nothing answered.
        HashMap<String, DeviceObject> foundedDevices = new HashMap<String, DeviceObject>();

        if (responses != null) {
            Object[] keySet = responses.keySet().toArray();
            // Local variable that shadows the device field; the field is not touched.
            DeviceObject device = null;
            for (int i = 0; i < keySet.length; i++) {
                // A DeviceObject is built for every responder, even when the filter then drops it.
                device = new DeviceObject(keySet[i].toString(), ApplicationLogic.getApplicationLogicInstance());
                // With searchForNonMsSnmp every responder is kept; otherwise only replies whose
                // value starts with 1.3.6.1.4.1.3181.
                if (searchForNonMsSnmp)
                    foundedDevices.put(keySet[i].toString(), device);
                else if (responses.get(keySet[i]).startsWith("1.3.6.1.4.1.3181"))
                    foundedDevices.put(keySet[i].toString(), device);
            }

            // Clears the reply map once the devices are built; the returned map holds its own
            // entries.
            responses.clear();
            responses = null;

            return foundedDevices;
        } else
            return foundedDevices;
    }

    /**
     * Returns the value of the target oid
     *
     * @param oid The oid to read
     * @return The snmp value, or null if none is available
     */
    public String getSingleSnmpOid(String oid) {
        // Plain GET at the configured version with the get community; no USM options are included.
        SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, oid});
        HashMap<String, String> response = request.performSnmpOperation(null);

        // Only a single-entry reply with a real value is returned; the four no-data strings become
        // null, like a failure.
        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject"))
                return value;
            else
                return null;

        } else
            return null;
    }


    /**
     * Refreshes one table in the device's SNMP map: removes every key under the OID, then reads
     * the subtree by GETNEXT with -Ow and merges the reply. It uses the device field, so it needs
     * the DeviceObject constructor.
     */
    public void pollSnmpTableData(String oid) {
        // Keys are copied to an array first so entries can be removed while iterating.
        Object[] oids = device.getDeviceHashMapDataSNMP().keySet().toArray();
        /**
         * Remove any old data
         */
        for (Object tmp : oids) {
            String current_oid = (String) tmp;
            // Stored keys are matched with a leading dot, so oid is passed without one: "1.2.3"
            // clears ".1.2.3.1". Being a plain string prefix, it also matches ".1.2.30".
            if (current_oid.startsWith("." + oid))
                device.getDeviceHashMapDataSNMP().remove(current_oid);
        }

        // Carries community and USM options together, like the other switch readers.
        String command[] = new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, oid};
        SnmpRequest request = new SnmpRequest(command);
        // Passes the same array again explicitly, with a null parser.
        HashMap<String, String> response = request.performSnmpOperation(command, null);

        // A failed read leaves the table removed, with no old rows put back.
        if (response != null)
            device.getDeviceHashMapDataSNMP().putAll(response);
    }

    /**
     * Returns the length of the table indexed by the given oid
     *
     * @return The highest index found, or 0 if the table is empty
     */
    public static int getTableLength(DeviceObject device, String tableIndexOid) {
        /**
         * Remember table indexing starts from 1
         */
        int idx = 1;
        // Steps through the index in strides of 10 while keys exist, then walks back one at a time
        // to the last present key. Example with rows .1 to .23: 1, 11 and 21 exist and 31 does
        // not, so the walk goes 31, 30 and on down to 23, which is returned.
        while (device.getDeviceHashMapDataSNMP().containsKey(tableIndexOid + "." + idx)) {
            // Assumes indices run without gaps from 1; the stride stops at the first missing
            // multiple, so rows that start above .1 give 0.
            idx += 10;
        }

        // The idx > 0 bound stops the walk at 0 when .1 is absent, which covers an empty table.
        while (!device.getDeviceHashMapDataSNMP().containsKey(tableIndexOid + "." + idx) && idx > 0)
            idx--;

        // Worked empty case: .1 is missing, the first loop never runs, the second lowers idx from
        // 1 to 0, and 0 is returned.
        return idx;
    }

}
