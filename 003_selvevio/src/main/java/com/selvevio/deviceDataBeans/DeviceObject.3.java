package com.selvevio.deviceDataBeans;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import java.io.Serializable;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;

/**
 * Holds a device's identity and type. The data maps used by the methods below are fetched from
 * DeviceDataStorage using deviceAddress on every call, not read from the fields of this object.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {    
    /**
     * This address is the key for every DeviceDataStorage lookup in this class, so it must be set
     * before any data method is called.
     */
    private String deviceAddress; 		//inetAddress

    // type of the device
    private int deviceType;
    // type that selects which firmware update check is used
    private int downloadDeviceType;


    private HashMap<String, String> deviceHashMapDataSNMP;
    private HashMap<String, byte[]> udpData;
    /**
     * -1 marks a timestamp that was never set, and isAddedWithinLast24h treats it as not recent.
     */
    private long creationTimestamp = -1;


    /**
     * checks the device for a changed firmware or device type, depending on the download device type
     *
     * @return true if new version data or a new device type was taken over
     */
    public boolean deviceCheckFirmwareUpdateStatus() {        
        String oldVer, newVer[] = null;
        // Every branch returns, so at most one check runs per call, and the first matching
        // download type wins.
        if (downloadDeviceType == SNMP_2 || downloadDeviceType == SNMP_3
                || downloadDeviceType == SNMP_14 || downloadDeviceType == SNMP_28) {
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);
            // This local map hides the field of the same name, so the puts below go into the map
            // returned by the storage entry.
            oldVer = ""; HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
            if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentVersion.0") != null) {
                oldVer = deviceHashMapDataSNMP.get("agentVersion.0");
            }
            // newVer is only taken over when it has exactly two elements: [0] is the version and
            // [1] is the text for the second key. A missing stored version is compared as "", so
            // any returned version counts as a change.
            if ( ( newVer != null && newVer.length == 2 )
                    && !oldVer.equals(newVer[0]) ) {
                if (newVer != null && newVer.length == 2) {
                    deviceHashMapDataSNMP.put("agentVersion.0", newVer[0]);
                    deviceHashMapDataSNMP.put(".1.3.6.1.2.1.1.1.0", newVer[1]);
                } else {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        // Same pattern as the SNMP branch above, but the version is kept under agentFirmware.0 and
        // the second element under deviceName.0.
        if (downloadDeviceType == SNMP_CONV_12_NEW || downloadDeviceType == SNMP_CONV_24_NEW) {
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            newVer = snmpOP.checkSELVEVIOAgentUpdateStatus(deviceType);
            oldVer = ""; HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
            if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.get("agentFirmware.0") != null) {
                oldVer = deviceHashMapDataSNMP.get("agentFirmware.0");
            }
            if (( newVer != null && newVer.length == 2 )
                    && !oldVer.equals(newVer[0]) ) {
                if ( newVer != null && newVer.length == 2 ) {
                    deviceHashMapDataSNMP.put("agentFirmware.0", newVer[0]);
                    deviceHashMapDataSNMP.put("deviceName.0", newVer[1]);
                } else {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }

        if (downloadDeviceType == UDP_CONV_12_NEW || downloadDeviceType == UDP_CONV_24_NEW) {   //check media converter
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, 2, 1);
            // The call gets -1 and returns -1 when no type is found, which leaves deviceType
            // unchanged and gives false.
            int newDeviceType = udpOP.isTypeMediaConverter(-1);
            udpOP = null;
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

        if (downloadDeviceType == 100) {
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, 2, 1);
            int newDeviceType = udpOP.isTypeG5OrOlderUDP(-1);
            udpOP = null;
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

        // LMMP_DEVICE takes this path only while the storage entry holds a "Y" frame.
        if (downloadDeviceType == 110 || downloadDeviceType == 115
                || (downloadDeviceType == LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this, 3, 2);
            int newDeviceType = udpOP.isTypeG6OrMSP1000NM3(-1);
            udpOP = null;
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

        if (downloadDeviceType == 112 || downloadDeviceType == 113 || downloadDeviceType == 114
                || downloadDeviceType == 116 || downloadDeviceType == 117) {
            // A result of -1 means the JSON API check failed, and deviceType is kept.
            int newDeviceType = JsonApiCommunicationController.checkDeviceType(this);
            if (newDeviceType == -1) {
                return false;
            } else {
                deviceType = newDeviceType;
                return true;
            }
        }

	// No check applies to this download type, so nothing is changed.
	return false;
}

    /**
     * return the last creation timestamp of this device object
     *
     * @return creation timestamp of this device object
     */
    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    /**
     * check if this device object was created within the last 24 hours
     * this method checks if the created timestamp is equal to
     * or after the timestamp from 24 hours ago and before the current timestamp
     *
     * @return true if the object was created within the last 24 hours
     */
    public boolean isAddedWithinLast24h() {
        if (creationTimestamp != -1) {
            Instant creation = Instant.ofEpochMilli(creationTimestamp);
            Instant now = Instant.now();
            Instant twentyFourHoursEarlier = now.minus(24, ChronoUnit.HOURS);
            // The start bound is inclusive and now is exclusive. A creation exactly 24 h ago gives
            // true, while one equal to now or 1 ms in the future gives false.
            boolean within24Hours = !creation.isBefore(twentyFourHoursEarlier) && creation.isBefore(now);
            return within24Hours;
        }
        return false;
    }

    /**
     * Returns the value for key from the frame named by dataIdentifier, or "" when there is no
     * map, no frame under that identifier, no valid frame or no matching branch.
     */
    public String getUdpData(String dataIdentifier, String key) {
        String data = "";
        HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
        // Both this map check and checkDeviceUdpDataFrame in each branch must pass before a frame
        // is parsed.
        if (udpData == null || !udpData.containsKey(dataIdentifier)) {
            return data;
        }
        DeviceSelvevioUdpGetSetData operation = new DeviceSelvevioUdpGetSetData(this);
        // Single-letter frames need an exact identifier. R, S, 6, 4, 7 and C0 to C4 are matched by
        // prefix, so suffixed identifiers such as "S3" reach their parser with the full
        // identifier. "C" is tested by equality before the C0 to C4 prefixes, so "C0" does not
        // fall into the RADIUS branch.
        if (dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P")) {
            data = operation.getDataFrom_SNMP_P_frame(key, udpData.get("P"));
        } else if (dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T")) {
            data = operation.getDataFrom_TRAP_T_frame(key, udpData.get("T"));
        } else if (dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G")) {
            data = operation.getDataFrom_ADMIN_G_frame(key, udpData.get("G"));
        } else if (dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D")) {
            data = operation.getDataFrom_SYSLOG_D_frame(key, udpData.get("D"));
        } else if (dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L")) {
            data = operation.getDataFrom_ENHANCED_SWITCH_L_frame(key, udpData.get("L"));
        } else if (dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W")) {
            data = operation.getDataFrom_EXT_VLAN_W_frame(key, udpData.get("W"));
        } else if (dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H")) {
            data = operation.getDataFrom_CDP_H_frame(key, udpData.get("H"));
        } else if (dataIdentifier.equals("N") && checkDeviceUdpDataFrame("N")) {
            data = operation.getDataFrom_MAC_TABLE_ENTRY_N_frame(key, udpData.get("N"));
        } else if (dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C")) {
            data = operation.getDataFrom_RADIUS_C_frame(key, udpData.get("C"));
        } else if (dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A")) {
            data = operation.getDataFrom_AUTHENTICATION_A_frame(key, udpData.get("A"));
        } else if (dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U")) {
            data = operation.getDataFrom_ENHANCED_PORT_U_frame(key, udpData.get("U"));
        } else if (dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B")) {
            data = operation.getDataFrom_RSTP_B_frame(key, udpData.get("B"));
        } else if (dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V")) {
            data = operation.getDataFrom_VLAN_V_frame(key, udpData.get("V"));
        } else if (dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M")) {
            data = operation.getDataFrom_HARDWARE_M_frame(key, udpData.get("M"));
        } else if (dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J")) {
            data = operation.getDataFrom_IGMP_J_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X")) {
            data = operation.getDataFrom_RTC_X_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.equals("K") && checkDeviceUdpDataFrame("K")) {
            data = operation.getDataFrom_IGMP_K_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("R") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_AUTHENTICATION_STATUS_Rx_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("S") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_PORT_STATS_Sx_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("6") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_SNMPv3_6_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("4") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_SfpInfo_4_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("7") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_IPv6_7_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C0") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_HARDWARE_C0_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C1") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_CHANNEL_C1_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C2") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_SNMP_C2_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C3") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_SYSLOG_C3_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.startsWith("C4") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_CONV_ADMIN_C4_frame(key, udpData.get(dataIdentifier));
        } else if (dataIdentifier.equals("Y") && checkDeviceUdpDataFrame(dataIdentifier)) {
            data = operation.getDataFrom_DISCOVERY_Y_frame(key, udpData.get(dataIdentifier));
        }
        return data;
    }

    /**
     * Writes data for key into the stored frame. Only the identifiers listed below can be written,
     * all by exact match, so suffixed ones such as "S3" and the N, K, R, S and Y frames are not
     * written here.
     */
    public void setDeviceUdpData(String dataIdentifier, String key, String data) {
        HashMap<String, byte[]> udpData = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceUdpDataMap();
        if (udpData == null || !udpData.containsKey(dataIdentifier)) {
            return;
        }
        // The frame is locked before any branch modifies it.
        lockFrame(dataIdentifier);
        DeviceSelvevioUdpGetSetData operation = new DeviceSelvevioUdpGetSetData(this);
        if (dataIdentifier.equals("P") && checkDeviceUdpDataFrame("P")) {
            operation.setDataTo_SNMP_P_frame(key, udpData.get("P"), data);
        } else if (dataIdentifier.equals("T") && checkDeviceUdpDataFrame("T")) {
            operation.setDataTo_TRAP_T_frame(key, udpData.get("T"), data);
        } else if (dataIdentifier.equals("G") && checkDeviceUdpDataFrame("G")) {
            operation.setDataTo_ADMIN_G_frame(key, udpData.get("G"), data);
        } else if (dataIdentifier.equals("D") && checkDeviceUdpDataFrame("D")) {
            operation.setDataTo_SYSLOG_D_frame(key, udpData.get("D"), data);
        } else if (dataIdentifier.equals("L") && checkDeviceUdpDataFrame("L")) {
            operation.setDataTo_ENHANCED_SWITCH_L_frame(key, udpData.get("L"), data);
        } else if (dataIdentifier.equals("W") && checkDeviceUdpDataFrame("W")) {
            operation.setDataTo_EXT_VLAN_W_frame(key, udpData.get("W"), data);
        } else if (dataIdentifier.equals("H") && checkDeviceUdpDataFrame("H")) {
            operation.setDataTo_CDP_H_frame(key, udpData.get("H"), data);
        } else if (dataIdentifier.equals("C") && checkDeviceUdpDataFrame("C")) {
            operation.setDataTo_RADIUS_C_frame(key, udpData.get("C"), data);
        } else if (dataIdentifier.equals("A") && checkDeviceUdpDataFrame("A")) {
            operation.setDataTo_AUTHENTICATION_A_frame(key, udpData.get("A"), data);
        } else if (dataIdentifier.equals("U") && checkDeviceUdpDataFrame("U")) {
            operation.setDataTo_ENHANCED_PORT_U_frame(key, udpData.get("U"), data);
        } else if (dataIdentifier.equals("B") && checkDeviceUdpDataFrame("B")) {
            operation.setDataTo_RSTP_B_frame(key, udpData.get("B"), data);
        } else if (dataIdentifier.equals("V") && checkDeviceUdpDataFrame("V")) {
            operation.setDataTo_VLAN_V_frame(key, udpData.get("V"), data);
        } else if (dataIdentifier.equals("M") && checkDeviceUdpDataFrame("M")) {
            operation.setDataTo_HARDWARE_M_frame(key, udpData.get("M"), data);
        } else if (dataIdentifier.equals("J") && checkDeviceUdpDataFrame("J")) {
            operation.setDataTo_IGMP_J_frame(key, udpData.get("J"), data);
        } else if (dataIdentifier.equals("X") && checkDeviceUdpDataFrame("X")) {
            operation.setDataTo_RTC_X_frame(key, udpData.get("X"), data);
        } else if (dataIdentifier.equals("6") && checkDeviceUdpDataFrame("6")) {
            operation.setDataTo_SNMPv3_6_frame(key, udpData.get("6"), data);
        } else if (dataIdentifier.equals("4") && checkDeviceUdpDataFrame("4")) {
            operation.setDataTo_SfpInfo_4_frame(key, udpData.get("4"), data);
        } else if (dataIdentifier.equals("7") && checkDeviceUdpDataFrame("7")) {
            operation.setDataTo_IPv6_7_frame(key, udpData.get("7"), data);
        } else if (dataIdentifier.equals("C0") && checkDeviceUdpDataFrame("C0")) {
            operation.setDataTo_CONV_HARDWARE_C0_frame(key, udpData.get("C0"), data);
        } else if (dataIdentifier.equals("C1") && checkDeviceUdpDataFrame("C1")) {
            operation.setDataTo_CONV_CHANNEL_C1_frame(key, udpData.get("C1"), data);
        } else if (dataIdentifier.equals("C2") && checkDeviceUdpDataFrame("C2")) {
            operation.setDataTo_CONV_SNMP_C2_frame(key, udpData.get("C2"), data);
        } else if (dataIdentifier.equals("C3") && checkDeviceUdpDataFrame("C3")) {
            operation.setDataTo_CONV_SYSLOG_C3_frame(key, udpData.get("C3"), data);
        } else if (dataIdentifier.equals("C4") && checkDeviceUdpDataFrame("C4")) {
            operation.setDataTo_CONV_ADMIN_C4_frame(key, udpData.get("C4"), data);
        }
    }

    /**
     * Asks the storage entry for this address whether the frame is present and valid.
     */
    public boolean checkDeviceUdpDataFrame(String dataIdentifier) {
        return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier);
    }

    public byte[] getDeviceUdpDataFrame(String dataIdentifier) {
        return DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getUdpData(dataIdentifier);
    }

    /**
     * The frame is written only when the storage entry already reports it. When requested, the
     * lock is taken before the write.
     */
    public void setDeviceUdpDataFrame(String dataIdentifier, byte[] data, boolean lockFrame) {
        if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).checkDeviceUdpDataFrame(dataIdentifier)) {
        	if (lockFrame) {
        		lockFrame(dataIdentifier);
        	}
            DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).setDeviceUdpDataFrame(dataIdentifier, data);
        }
    }
}
