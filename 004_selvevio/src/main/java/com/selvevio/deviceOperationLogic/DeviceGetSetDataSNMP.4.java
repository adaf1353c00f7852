package com.selvevio.deviceOperationLogic;

import com.selvevio.network.SnmpRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects SNMP data from two switch models. Each query is a flat argument array of option/value
 * pairs, followed by the operation after -p, then the "address/port" target and the start OID,
 * handed to SnmpRequest.
 */
public class DeviceGetSetDataSNMP {

    /**
     * No default is set. String concatenation turns an unset address into the target "null/161",
     * so set it before any query.
     */
    private String address;

    /**
     * Settings are kept as strings because they go straight into the argument arrays without
     * conversion.
     */
    private String port = "161";

    private String debug = "OFF";

    private String version = "2c";

    private String getCommunity = "public";
    /**
     * Passed after -r. Together with the timeout it bounds how long one unanswered query can block
     * the loop, for example 5000 ms per try.
     */
    private String retries = "2";
    private String timeout = "5000";

    private String usmUser = "user";
    /**
     * Passed after -a. Only the names listed here are expected by the callers of these arrays.
     */
    private String authAlg = "MD5"; //MD5, SHA, SHA-224, SHA-256, SHA-384, SHA-512
    private String authPass = "";
    /**
     * Passed after -x. Only the names listed here are expected by the callers of these arrays.
     */
    private String privAlg = "DES"; //DES, AES-128, AES-192, AES-256
    private String privPass = "";
    private String context = "context";


    /**
     * Gathers the full data set of this switch model in one pass over a fixed list of queries. It
     * returns null if any query yields no response.
     */
    private HashMap<String, String> getOemSnmpSwitch_MS400834M_Data(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        ArrayList<String[]> commands = new ArrayList<>();
        // The number after -Cr is passed as the repetition count of the bulk request. For example,
        // 6 asks for up to six successive objects under the system group.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});// 0 -> device basics
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, ".1.3.6.1.2.1.2.2"});// 1 -> ifTable ports
        // A larger count of 12 is used here because this entry table is read in one bulk call
        // instead of a walk.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "12", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.1"});//2 -> phyPortEntry 1.3.6.1.2.1.26.2.1.1 entity phy
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "14", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.2.1"});// 3 -> phyATUCconfEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.2.2"}); // 4 -> phyATUCOperEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.3"});// 5 -> phyATURconfEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.4"});// 6 -> phyATUROperEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.5.1"});// 7 + 8 -> phyCUfastPortConfEntry + phyCUfastPortOperEntry
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.5.2"});//9 -> remote port link speed
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.7"});// 10 + 11 ->uas connect state and register + time stamp
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.1.10"});// 12 -> fec and mTu
        // Entries 13 to 19 of this list carry only the community. They pass no -u, -a, -A, -x, -X
        // or -n options, unlike the queries around them.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.1.5.1"});// 13 -> poe settings
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.10"});// 14 -> poe device plugged
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.12"});// 15 -> allocated power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.13"});// 16 -> measured power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.18"});// 17 -> sum of measured and reserved power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.23"});// 18 -> poe sync timestamp
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.2.24"});// 19 -> poe overall power supply
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.1"});// 20 + 21 ->uas connect state and register + time stamp
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.2"});// 22 -> overall t a remote device power
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.3"});// 23 -> overall t a p remote device
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.5"});//24 -> sum uas overall
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.7"});//25 -> A U Gwire length
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.3.9"});//26 -> overall a wire attenuation
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.4.3"});//27 -> uas mode
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.16.5.4.4"});//28 -> uas lr config channel
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.111.2.802.1.1.3"});// 29 -> device ips
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.111.2.802.1.1.6"});//30 -> remote ips

        deviceHashMap = new HashMap<>();
        // The request is built from the first argument array. Every loop pass still supplies its
        // own array, so each query runs with its own operation and OID.
        SnmpRequest request = new SnmpRequest(commands.get(0));

        // This is all-or-nothing. A single null response throws away everything gathered so far,
        // and the method returns null rather than partial data.
        for (int i = 0; i < commands.size(); i++) {
            HashMap<String, String> temp = request.performSnmpOperation(commands.get(i), null);
            if (temp == null) {
                deviceHashMap = null;
                break;
            }
            // Keys from later queries overwrite equal keys from earlier ones. The list order
            // decides which value wins if subtrees overlap.
            deviceHashMap.putAll(temp);
            // putAll has already copied the entries, so clearing temp leaves deviceHashMap intact.
            temp.clear();
        }

        return deviceHashMap;
    }


    /**
     * Gathers the data set of this switch model. It first tries to read a VLAN count, then runs a
     * fixed list of queries in order, and returns null if any of them fails.
     */
    private HashMap<String, String> getOemSnmpSwitch_MS653410MX_Data(int deviceType) {
        HashMap<String, String> deviceHashMap = null;
        int numVlans = -1;

        // This is a single GET of one scalar, read before the main query list is built.
        String command[] = new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.17.7.1.1.4.0"};
        SnmpRequest requestTmp = new SnmpRequest(command);
        HashMap<String, String> response = requestTmp.performSnmpOperation(null);

        // The count is accepted only if exactly one entry came back. An empty, missing or
        // multi-entry response leaves numVlans at -1.
        if (response != null && response.size() == 1) {
            Object tempResponse[] = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            // These strings mark an empty or absent value rather than a number, so they are not
            // parsed and -1 stays.
            if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject")) {
                try {
                    numVlans = Integer.parseInt(value);
                } catch (Exception e) {
                    numVlans = -1;
                }
            }
        }

        ArrayList<String[]> commands = new ArrayList<>();
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "6", address + "/" + port, "1.3.6.1.2.1.1"});// 0 -> device basics
        // A plain GET of the interface count comes before the ifTable walk at the next entry.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.2.1.0"});// 1 -> device ifNumber ports
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.2.2.1"});// 2 -> ifTable ports

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.2.4.0"});// 3

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.2.11.1.0"});// 4 -> connect sensor state
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.2.12.0"});// 5 -> link speed

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.217.1.7.0.1"});// 6 -> press cu fast port link state

        // This GET reads one fixed instance. The trailing number is part of the OID as given and
        // is not changed per device.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482"});// 7 -> rßu ips
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.1.20.26.1.1"});// 8 -> lag ports
        // A repetition count of 1 asks for just the next object after this OID.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "1", address + "/" + port, "1.3.6.1.4.1.3181.1.20.26.17.1.1.4"});// 9 ->sum of lag partner ports
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.4.1.3181.1.20.57.9"});// 10 -> storm thresholds

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.16.1.1"});// 11 -> rmon

        // Five repetitions cover the first objects of this VLAN subtree in one bulk call.
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETBULK", "-Cr", "5", address + "/" + port, "1.3.6.1.2.1.17.7.1.1"});// 12 -> vlan general config
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.2"}); // 13
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.3"});// 14
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.3.6.1.2.1.17.7.1.4.5"});// 15

        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.3.7"}); // 16
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.1"});// 17
        commands.add(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, "1.0.8802.1.1.2.1.4.2"});// 18

        // The result map is created only after all arguments are assembled. It is reset to null on
        // the first failed query.
        deviceHashMap = new HashMap<>();
        SnmpRequest request = new SnmpRequest(commands.get(0));

        // Queries run strictly in list order and one at a time. Each waits for its reply, which
        // can take the timeout times the retries before failing.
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
