package com.selvevio.deviceDataBeans;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.eventManager.EventManager;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.lmmpProcessor.Lmmp;
import com.selvevio.lmmpProcessor.LmmpProcessor;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * One managed device, identified by deviceAddress. devicePoolData picks SNMP, UDP, HTTP or the
 * JSON API from deviceType and keeps the polled data in DeviceDataStorage.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

    /**
     * This is the key for DeviceDataStorage. Most branches dereference the entry without a null
     * test, so an entry must exist before polling.
     */
    private String      deviceAddress;
    /**
     * This selects the polling branch. Some codes are compared as literals (100, 110 to 117)
     * rather than through named constants.
     */
    private int         deviceType;
    /**
     * The value -1 disables polling entirely. The G6 branch also uses this field to decide whether
     * XML is polled.
     */
    private int         downloadDeviceType;

    private String      deviceDescription;
    private HashMap<String, String> deviceHashMapDataSNMP;
    // HashMap with the frame id as key and the raw frame data as value
    private HashMap<String, byte[]> udpData;
    /**
     * devicePoolData moves this to 1 at the start and to 2, 3 or 8 at the end, through
     * setDeviceStatus.
     */
    private int		deviceStatus;


    /**
     * Pollt die Daten des Geräts und setzt Status und Geräte-Beschreibung neu
     */
    public void devicePoolData() {
        // Exactly one branch runs, chosen by deviceType in the order written. Each branch sets
        // status 1 before its first request and normally ends by setting 2, 3 or 8. All polled
        // data goes to the DeviceDataStorage entry keyed by deviceAddress.
        Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);
        loggerDevicePoll.fine(this.deviceAddress + ": polling device data");

        // Every branch requires downloadDeviceType != -1, so -1 falls through to the final else
        // and no request is sent. Only this branch strips single quotes from the keys and checks
        // deviceDescription and the appended map for null.
        if (this.downloadDeviceType != -1 && this.deviceType == SNMP_NON_SELVEVIO) {
            // loads get and save data from "non SELVEVIO" devices which do offer a SNMP interface
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            // A null or empty result appends nothing and leaves the description as it is, then
            // ends with status 2.
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap (keys without quotes)
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(
                            temp.entrySet().stream().collect(HashMap::new,
                                    (m, e) -> m.put(e.getKey().replaceAll("'", ""), e.getValue()), HashMap::putAll)
                        );

                // set and/or check name
                if (deviceHashMapDataSNMP != null && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null
                            && !this.deviceDescription.equals("")
                            && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '"
                                        + this.deviceDescription
                                        + "' to '"
                                        + deviceHashMapDataSNMP
                                        .get(".1.3.6.1.2.1.1.5.0")
                                        + "'", true);
                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                // cache some values
                this.setCachedValues();
                // Status 3 follows setCachedValues, so the cached values are in place by the time
                // the status reads 3.
                this.setDeviceStatus(3, true);
                // Clearing temp does not touch the appended data here, because collect built a
                // separate map with the stripped keys.
                temp.clear();
            } else {
                this.setDeviceStatus(2, true);
            }
            temp = null;
            snmpOP = null;
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_2 || this.deviceType == SNMP_3 || this.deviceType == SNMP_14 ||this.deviceType == SNMP_28 )) {

            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16, "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus(3, true);
                // Here temp itself was passed to append, so clearing it leaves the stored data
                // intact only if append does not keep that map.
                temp.clear();
            } else {
                this.setDeviceStatus(2, true);
            }
            temp = null;
            snmpOP = null;
        } else if (this.downloadDeviceType != -1 && this.deviceType == CWDM_8) {
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("")
                            && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"+ deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == SMART_IO_MODULE || this.deviceType == FISEC_FM_100)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription
                                        + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == IP_MUX_1 || this.deviceType == IP_MUX_4)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent (this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription
                                        + "' to '" + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == GTDM_MUX_2 || this.deviceType == GTDM_MUX_4 || this.deviceType == GTDM_MUX_8)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS453522M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS453490M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS400834M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MS653410MX) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_SWITCH_UTP_MS400980M || this.deviceType == SNMP_SWITCH_UTP_MS400970M || this.deviceType == SNMP_SWITCH_UTP_MS657308PMX || this.deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || this.deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || this.deviceType == SNMP_SWITCH_UTP_MS400981M || this.deviceType == SNMP_SWITCH_UTP_MS400990M)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name (delivered as hex string)
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":")) ) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_UTP_MS400991M) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name (delivered as hex string)
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":")) ) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_SWITCH_UTP_MS400995M || this.deviceType == SNMP_SWITCH_UTP_MS400996M)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name (delivered as hex string)
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (this.deviceDescription != null && !this.deviceDescription.equals("") && !this.deviceDescription.equals(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":")) ) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") + "'", true);
                    }
                    // update
                    this.setDeviceDescription(UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_SWITCH_EXPERT_8TX_OLD || this.deviceType == SNMP_SWITCH_EXPERT_8TX || this.deviceType == SNMP_SWITCH_EXPERT_6TX || this.deviceType == SNMP_SWITCH_EXPERT_16TX)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_SWITCH_MODULAR_3) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription+ "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == SNMP_CONV_24_OLD) {
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == SNMP_CONV_24_NEW || this.deviceType == SNMP_CONV_12_NEW)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);

                /** get console settings from UDP */
                DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
                // If hwInfo is null, the console keys are not added and the map is left as it was.
                // The poll still counts as successful because the SNMP data was present.
                byte[] hwInfo = udpOP.getHardwareConverterInfo();
                if (hwInfo != null) {
                    // This local hides the udpData field, which stays unchanged. For these
                    // converters the storage entry's UDP map is replaced by a new empty map on
                    // each poll that returns hwInfo, and the hwInfo bytes are not put into it.
                    HashMap<String, byte[]> udpData = new HashMap<String, byte[]>();
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
                    String consolePrompt = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONSP", hwInfo);
                    String consoleTimeout = udpOP.getDataFrom_CONV_HARDWARE_C0_frame("CONST", hwInfo);
                    // The console values are written into the map returned by append before
                    // setCachedValues runs.
                    deviceHashMapDataSNMP.put("consolePrompt.0", consolePrompt);
                    deviceHashMapDataSNMP.put("consoleTimeout.0", consoleTimeout);
                }

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey("deviceName.0"))
                {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get("deviceName.0")))
                    {

                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this, 16,

                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get("deviceName.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get("deviceName.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && (this.deviceType == GIGA10_SMALL || this.deviceType == GIGA10_SMALL_8SLOT || this.deviceType == GIGA10_BIG_6HU || this.deviceType == GIGA10_BIG_7HU || this.deviceType == GIGA100_1HU)) {
            this.setDeviceStatus( 1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.20044.7.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0"));
                }
                else if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                // set alarms lists
                Modular10GSystemAdditionlActions.setActiveAlarmsList(this);

                // The alarm list is rebuilt only after a successful SNMP poll, before the cached
                // values and status 3.
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        } else if (this.downloadDeviceType != -1 && this.deviceType == RAMAN) {
            this.setDeviceStatus(1, true);
            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        EventManager.getEventManager().deviceEvent( this, 16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);
                    }
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == UDP_CONV_12_NEW || this.deviceType == UDP_CONV_24_NEW)) {
            this.setDeviceStatus(1, true);
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
            HashMap<String, byte[]> udpData = udpOP.getDataFromConverter();
            DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);

            // A poll counts only if the C0 frame arrived. The name is read from its NAME field,
            // and the description is updated even when it has not changed.
            if (udpData != null && udpData.size() > 0 && udpData.containsKey("C0")) {
                // check if name was changed at device
                if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("C0", "NAME"))) {
                    // name was changed at device
                    EventManager.getEventManager().deviceEvent( this,  16,
                            "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                    + this.getUdpData("C0", "NAME") + "'", true);
                }
                // update
                this.setDeviceDescription(this.getUdpData("C0", "NAME"));
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && this.deviceType == LMMP_DEVICE) {
            this.setDeviceStatus(1, true);

            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);
            // The inner null test cannot be true once the outer test has passed, so this condition
            // means a UDP map is already stored and holds at least one frame. Only then are frames
            // merged; otherwise the stored map is replaced as a whole.
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null &&
            (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() == null ||
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() != 0)) {
                // In a merge, frame ids in the new result overwrite their stored bytes. Frames
                // missing from this poll keep the bytes from an earlier poll, so one failed frame
                // does not erase older data.
                HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
                for (Iterator<String> it = tmpData.keySet().iterator(); it.hasNext(); ) {
                    String frameId = it.next();
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
                }
                tmpData = null;
            } else {
                HashMap<String, byte[]> udpData = udpOP.getDataFromG6Device();
                DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpData);
            }
            // test if the udp port is online
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
                // udp port is online -> poll the xml data
                DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
                // XML is polled only when the Y frame shows the UDP side answered. Success then
                // needs both Y and factory_config in the entry.
                xmlOP.poolData();
                // test if all was ok
                if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null &&
                   DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y") &&
                   DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")) {
                    // set values
                    this.setCachedValues();
                    // This 3 is provisional; the processor check below sets the status again.
                    this.setDeviceStatus(3, true);
                }
            } else {
                // get data from SNMP
                DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
                // If the Y frame is missing, the LMMP branch falls back to SNMP only to refresh
                // the name. No status is set here; the processor check below decides it.
                HashMap<String, String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
                if (temp != null && temp.size() > 0) {
                    // append data to the stored HashMap
                    HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).appendDeviceHashMapDataSNMP(temp);

                    // set and/or check name
                    if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                        // check if name was changed at device
                        if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                            // name was changed at device
                            EventManager.getEventManager().deviceEvent(this, 16,
                                    "Device name was changed at the device -> from '"
                                            + this.deviceDescription
                                            + "' to '"
                                            + deviceHashMapDataSNMP
                                            .get(".1.3.6.1.2.1.1.5.0")
                                            + "'", true);
                        }
                        // update
                        this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                    }
                }
            }

            // call lmmpProcessor to check polled data and start a discover
            LmmpProcessor lmmpProcessor = Lmmp.lmmpInstance().getLmmpProcessor(this);
            // The final LMMP status is decided only here. A processor means 3 and no processor
            // means 2, whatever the UDP, XML or SNMP steps above returned, so the 3 set earlier
            // after the XML check can still become 2. setUsedNodeId runs before discover on every
            // poll.
            if(lmmpProcessor != null) {
                lmmpProcessor.setUsedNodeId();
                lmmpProcessor.discover();
                // set values
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && this.deviceType == 100) { // switch
            // Type 100, the switch, is polled over UDP only, with no SNMP or XML.
            this.setDeviceStatus(1, true);
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

            // The same merge-or-replace rule as the LMMP branch, but the merge skips locked
            // frames.
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null &&
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() != 0) {
                HashMap<String, byte[]> tmpData = udpOP.getDataFromSwitch();
                for (Iterator<String> it = tmpData.keySet().iterator(); it.hasNext(); ) {
                    String frameId = it.next();
                    // Locked frames keep their stored bytes even when the switch sent newer data.
                    if (!this.isFrameLocked(frameId))
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
                }
                tmpData = null;
            } else {
                // On the replacement path the whole map is stored without consulting
                // isFrameLocked, so locks only take effect once a non-empty map exists.
                DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpOP.getDataFromSwitch());
            }

            // A poll counts only if the M frame is present. The name comes from its UDS field.
            if (DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("M")) {
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(this.getUdpData("M", "UDS"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent(this, 16,
                                "Device name was changed at the device -> from '" + this.deviceDescription + "' to '" + this.getUdpData("M", "UDS") + "'", true);
                    }
                // update
                this.setDeviceDescription(this.getUdpData("M", "UDS"));
                // fill the device port usage map
                this.fillDevicePortUsageMap();
                // The port usage map is filled before cached values are taken and status 3 is set.
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus(2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == 110 || this.deviceType == 115 || this.deviceType == 111)) // G6 device
        {
            // G6 codes 110, 115 and 111 always merge or replace UDP frames first. Only the
            // download type decides whether XML follows.
            this.setDeviceStatus( 1, true);
            DeviceSelvevioUdpGetSetData udpOP = new DeviceSelvevioUdpGetSetData(this);

            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap() != null &&
               DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).getDeviceUdpDataMap().size() != 0) {
                HashMap<String, byte[]> tmpData = udpOP.getDataFromG6Device();
                for (Iterator<String> it = tmpData.keySet().iterator(); it.hasNext(); ) {
                    String frameId = it.next();
                    DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataFrame(frameId, tmpData.get(frameId));
                }
                tmpData = null;
            } else {
                DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setDeviceUdpDataMap(udpOP.getDataFromG6Device());
            }


            // This tests downloadDeviceType, not deviceType, so only 110 and 115 poll XML. Any
            // other value skips XML and ends with status 8 or 2, and setCachedValues is never
            // called on that path.
            if (this.downloadDeviceType == 110 || this.downloadDeviceType == 115) {
                DeviceHttpGetSetData xmlOP = new DeviceHttpGetSetData(this);
                xmlOP.poolData();
                // test if all was ok
                if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null &&
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y") &&
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceXmlDataFrame("factory_config")) {
                    // fill the device port usage map
                    this.fillDevicePortUsageMap();
                    // store the free memory values
                    HashMap<String, Double> freeMemory = new G6Actions(this).fireAction_get_available_memory();
                    // Each memory value is stored only when its device key is returned. A missing
                    // key leaves the stored value untouched for this poll.
                    if(freeMemory.containsKey("/dev/root")) {
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT, freeMemory.get("/dev/root"));
                    }
                    if(freeMemory.containsKey("/dev/ram0")) {
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM0, freeMemory.get("/dev/ram0"));
                    }
                    if(freeMemory.containsKey("/dev/ram1")) {
                        DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).setAdditionalData(DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1, freeMemory.get("/dev/ram1"));
                    }
                    this.setCachedValues();
                    this.setDeviceStatus(3, true);
                } else {
                    this.setDeviceStatus( 2, true);
                }
            } else {
                // test if the udp port is online
                if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress).checkDeviceUdpDataFrame("Y")) {
                    // Status 8 is set without setCachedValues, so cached values stay as the last
                    // successful XML poll left them.
                    this.setDeviceStatus(8, true);
                } else {
                    this.setDeviceStatus( 2, true);
                }
            }
        }
        else if ( this.downloadDeviceType != -1 && this.deviceType == 112 ) // G7 device
        {
            // G7 is polled through the JSON API. Every detail of the poll stays inside the
            // controller.
            this.setDeviceStatus( 1, true);
            JsonApiCommunicationController g7CommunicationController = new JsonApiCommunicationController(this);
            g7CommunicationController.pollData();
            // The only success test is that the storage entry still exists after pollData. Its
            // result is not inspected, so any poll that leaves the entry in place ends with status
            // 3.
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
                // set values
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == 113 || this.deviceType == 114 || this.deviceType == 116 || this.deviceType == 117)) // G6S device
        {
            // The same JSON sequence as the G7 branch, for codes 113, 114, 116 and 117.
            this.setDeviceStatus( 1, true);
            JsonApiCommunicationController g6sCommunicationController = new JsonApiCommunicationController(this);
            g6sCommunicationController.pollData();
            if(DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(this.deviceAddress) != null) {
                // set values
                this.setCachedValues();
                this.setDeviceStatus(3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else if (this.downloadDeviceType != -1 && (this.deviceType == SCALANCE || this.deviceType == SCALANCE_XM408_4C_L3  || this.deviceType == SCALANCE_XM408_8C_L3 || this.deviceType == SCALANCE_XM408_4C || this.deviceType == SCALANCE_XM408_8C) )
        {
            this.setDeviceStatus( 1, true);

            DeviceGetSetDataSNMP snmpOP = new DeviceGetSetDataSNMP(this);
            HashMap<String,String> temp = snmpOP.getSELVEVIODeviceData(this.deviceType);
            if (temp != null && temp.size() > 0) {
                // append data to the stored HashMap
                HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer()
                        .getDeviceDataStorageEntry(this.deviceAddress)
                        .appendDeviceHashMapDataSNMP(temp);

                // set and/or check name
                if (deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0")) {
                    // check if name was changed at device
                    if (!this.deviceDescription.equals("") && !this.deviceDescription.equals(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"))) {
                        // name was changed at device
                        EventManager.getEventManager().deviceEvent( this,  16,
                                "Device name was changed at the device -> from '"+ this.deviceDescription + "' to '"
                                        + deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") + "'", true);

                    }
                    // update
                    this.setDeviceDescription(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"));
                }
                this.setCachedValues();
                this.setDeviceStatus( 3, true);
            } else {
                this.setDeviceStatus( 2, true);
            }
        }
        else
        {
            // Reached for any unknown type and for downloadDeviceType -1. Status goes to 2 without
            // status 1 and without contacting the device.
            this.setDeviceStatus( 2, true);
        }

        // This logs the status as the chosen branch left it.
        loggerDevicePoll.fine(this.deviceAddress + ": polling device data finished, device status = " + this.deviceStatus);
    }

}
