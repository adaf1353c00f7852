package com.selvevio.deviceOperationLogic;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.network.SnmpRequest;
import java.util.HashMap;

public class DeviceGetSetDataSNMP {

    /**
     * This is used as the host part of every "address/port" target and is null by default.
     */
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

    /**
     * pollSnmpTableData dereferences this, so it must be non-null before that call.
     */
    private DeviceObject device = null;

    /* DEVICE RELATED METHODS */
    /**
     * This method checks the update status of the current device. It polls the device type's
     * status oid every two seconds until a value is available, then reads a second value.
     *
     * @param deviceType The current device type
     * @return An array holding at 0 the polled status value and at 1 the second value read,
     *         or null for an unsupported device type
     */
    public String[] checkSELVEVIOAgentUpdateStatus(int deviceType) {

        String response[] = new String[2];

        if (deviceType == DeviceTypeAndStatus.SNMP_2 || deviceType == DeviceTypeAndStatus.SNMP_3 || deviceType == DeviceTypeAndStatus.SNMP_14 || deviceType == DeviceTypeAndStatus.SNMP_28) {

            // This one request is reused for every poll. The other branches build a fresh request
            // on each pass.
            SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.4.1.3181.3.4.10.4.0"});

            // This loop only exits once a value other than null or "noSuchObject" is read, with no
            // attempt limit. An interrupted sleep is ignored, so the poll goes on.
            do {

                HashMap<String, String> tmp = request.performSnmpOperation(null);
                if (tmp != null && tmp.size() == 1) {
                    Object[] temp = tmp.keySet().toArray();
                    response[0] = tmp.get(temp[0]);
                } else
                    response[0] = null;

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));

            // The arguments are passed again on the reused request to read the standard MIB-2
            // sysDescr instead of the status oid.
            HashMap<String, String> tmp = request.performSnmpOperation(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, "1.3.6.1.2.1.1.1.0"}, null);

            if (tmp != null && tmp.size() == 1) {
                Object[] temp = tmp.keySet().toArray();
                response[1] = tmp.get(temp[0]);
            } else
                response[1] = null;

            return response;

        } else if (deviceType == DeviceTypeAndStatus.SNMP_CONV_24_OLD || deviceType == DeviceTypeAndStatus.SNMP_CONV_12_OLD) {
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
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));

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
                }

            } while (response[0] == null || response[0].equals("noSuchObject"));

            // For these types the second value comes from an enterprise oid rather than sysDescr.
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

        // This broadcasts a v1 GET of sysObjectID with a single retry, so each reply's value
        // identifies the device's vendor subtree.
        SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", "1", "-t", timeout, "-v", "1", "-c", getCommunity, "-p", "GET", "255.255.255.255/161", "1.3.6.1.2.1.1.2.0"}, true);
        HashMap<String, String> responses = request.scanForSNMPDevices(displayer, searchForNonMsSnmp);

        if (ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceDiscoveryUsed()) {
            request = new SnmpRequest(new String[]{"-d", debug, "-r", "1", "-t", timeout, "-v", "1", "-c", getCommunity, "-p", "GET", "FF02::1/161", "1.3.6.1.2.1.1.2.0"}, true);
            HashMap<String, String> responses_v6 = request.scanForSNMPDevices(displayer, searchForNonMsSnmp);
            // Replies are keyed by address, so an address seen in both scans keeps the IPv6 reply.
            responses.putAll(responses_v6);
        }

        HashMap<String, DeviceObject> foundedDevices = new HashMap<String, DeviceObject>();

        if (responses != null) {
            Object[] keySet = responses.keySet().toArray();
            DeviceObject device = null;
            for (int i = 0; i < keySet.length; i++) {
                device = new DeviceObject(keySet[i].toString(), ApplicationLogic.getApplicationLogicInstance());
                if (searchForNonMsSnmp)
                    foundedDevices.put(keySet[i].toString(), device);
                else if (responses.get(keySet[i]).startsWith("1.3.6.1.4.1.3181"))
                    foundedDevices.put(keySet[i].toString(), device);
            }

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
        SnmpRequest request = new SnmpRequest(new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-p", "GET", address + "/" + port, oid});
        HashMap<String, String> response = request.performSnmpOperation(null);

        if (response != null && response.size() == 1) {
            Object[] tempResponse = response.keySet().toArray();
            String value = response.get(tempResponse[0]);
            // These strings are how an empty or absent variable comes back, so they are mapped to
            // null like a failed request.
            if (!value.equals("Null") && !value.equals("null") && !value.equals("noSuchInstance") && !value.equals("noSuchObject"))
                return value;
            else
                return null;

        } else
            return null;
    }


    public void pollSnmpTableData(String oid) {
        // The keys are copied to an array first, so entries can be removed while iterating without
        // a ConcurrentModificationException.
        Object[] oids = device.getDeviceHashMapDataSNMP().keySet().toArray();
        /**
         * Remove any old data
         */
        for (Object tmp : oids) {
            String current_oid = (String) tmp;
            // Stored keys carry a leading dot, so the prefix is matched with one added.
            if (current_oid.startsWith("." + oid))
                device.getDeviceHashMapDataSNMP().remove(current_oid);
        }

        // Only this request carries the USM user, auth, priv and context settings alongside the
        // community. It is a GETNEXT walk starting at oid.
        String command[] = new String[]{"-d", debug, "-r", retries, "-t", timeout, "-v", version, "-c", getCommunity, "-u", usmUser, "-a", authAlg, "-A", authPass, "-x", privAlg, "-X", privPass, "-n", context, "-p", "GETNEXT", "-Ow", address + "/" + port, oid};
        SnmpRequest request = new SnmpRequest(command);
        HashMap<String, String> response = request.performSnmpOperation(command, null);

        // The new rows are merged into the device map that the old rows were just removed from.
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
        // Strides of 10 find the first missing index cheaply. With indices 1 to 23 present, idx
        // goes 1, 11, 21 and stops at 31.
        while (device.getDeviceHashMapDataSNMP().containsKey(tableIndexOid + "." + idx)) {
            idx += 10;
        }

        // Step back down to the last index present, e.g. 31 down to 23. If index 1 is absent, this
        // ends at 0, which means an empty table.
        while (!device.getDeviceHashMapDataSNMP().containsKey(tableIndexOid + "." + idx) && idx > 0)
            idx--;

        return idx;
    }

}
