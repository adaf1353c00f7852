/*
 * Translates between the program's model of UTEPO-type SNMP switches and the raw SNMP data they
 * expose. Most lookups start from getSnmpOID, which turns the device type into one path component
 * placed after .1.3.6.1.4.1.3181.10.120, so every private OID built here depends on the device
 * passed in. Reads go against the device's cached SNMP hash map (OID string to value string), not
 * the network, with string defaults when a key is absent. Raw values flow through getValue, which
 * sends INTEGER values to mapOidValue for readable labels and HEXSTRING values to
 * convertHexToString. mapOidValueColor picks a GUI highlight colour for a few status columns. The
 * remaining helpers derive port counts, port names, aliases and optical power from the same cache.
 */
package com.selvevio.device.switch_UTEPO.tools;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.log.NmpLogManager;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.graphics.Color;

/**
 * Has only static members and no instance state, so each helper depends only on its arguments and
 * the device's cached SNMP map.
 */
public class UtepoHelper {

    // snmp value 0 = disable and 1 = enable
    public static int snmp_value_disable = 0;
    public static int snmp_value_enable = 1;

    // systemManagement configurationFile actionConfig 1 = upload and 2 = download
    public static int systemManagement_configurationFile_actionConfig_upload = 1;
    public static int systemManagement_configurationFile_actionConfig_download = 2;

    // systemManagement firmware aciton 1 = upgrade
    public static int systemManagement_firmware_aciton_upgrade = 1;

    // systemManagement reboot 1 = reboot
    public static int systemManagement_rebootConfig_reboot = 1;

    // systemManagement factory 1 = restore
    public static int systemManagement_factoryConfig_restore = 1;

    /**
     * Names the writable management and one-key settings whose OID differs per model; each
     * constant becomes a full OID through getOid.
     */
    public static enum DEFINED_OID {
        // systemManagement configurationFile
        systemManagement_configurationFile_tftpIPConfig,
        systemManagement_configurationFile_tftpFileNameConfig,
        systemManagement_configurationFile_actionConfig,

        // systemManagement firmware
        systemManagement_firmware_tftpIPConfig,
        systemManagement_firmware_tftpFirmwareNameConfig,
        systemManagement_firmware_aciton,

        // systemManagement reboot
        systemManagement_rebootConfig,

        // systemManagement factory
        systemManagement_factoryConfig,

        // 1.1 cctvMode
        oneKeySmart_cctvMode,

        // 1.2 deviceLock
        oneKeySmart_deviceLock,

        // 1.3 fastRing
        oneKeySmart_fastRing,

        // 1.4 deviceOnline
        oneKeySmart_deviceOnline;

        /**
         * Builds this constant's OID for the given device from the common prefix, then getSnmpOID,
         * then a fixed suffix ending in .0, the scalar instance. Returns an empty string when the
         * device type is not in this constant's supported list, so callers must check for ""
         * before sending a request. Example: systemManagement_rebootConfig on an MS400980M gets
         * model 1 and so .1.3.6.1.4.1.3181.10.120.1.5.6.0.
         */
        public String getOid(DeviceObject device) {
            // The empty result is kept for every unmatched device type and for the default branch.
            String oid = "";
            switch (this) {
            // Configuration-file objects sit under .5.4 with leaves 1 to 3, the third being the
            // action leaf that takes the upload or download constant above. Example: MS400970M,
            // model 9, gives .1.3.6.1.4.1.3181.10.120.9.5.4.1.0 here.
            case systemManagement_configurationFile_tftpIPConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.4.1.0";
                }
                break;
            case systemManagement_configurationFile_tftpFileNameConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.4.2.0";
                }
                break;
            case systemManagement_configurationFile_actionConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.4.3.0";
                }
                break;
            // Firmware objects follow the configuration-file layout one branch over, under .5.5
            // with leaves 1 to 3; the action leaf is written with
            // systemManagement_firmware_aciton_upgrade.
            case systemManagement_firmware_tftpIPConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.5.1.0";
                }
                break;
            case systemManagement_firmware_tftpFirmwareNameConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.5.2.0";
                }
                break;
            case systemManagement_firmware_aciton:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.5.3.0";
                }
                break;
            // Reboot and factory reset are single scalars, .5.6.0 and .5.7.0, each written with
            // its value-1 constant.
            case systemManagement_rebootConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.6.0";
                }
                break;
            case systemManagement_factoryConfig:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.7.0";
                }
                break;
            // The one-key settings live under .1 with leaves 1 to 4 in declaration order.
            case oneKeySmart_cctvMode:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".1.1.0";
                }
                break;
            case oneKeySmart_deviceLock:
                // Only three of the five MS models get a deviceLock OID; MS400970M and MS400980M
                // fall through and return "".
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".1.2.0";
                }
                break;
            case oneKeySmart_fastRing:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".1.3.0";
                }
                break;
            case oneKeySmart_deviceOnline:
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                        || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                    oid = ".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".1.4.0";
                }
                break;
            // Every constant has its own case, so this branch only keeps the result empty for a
            // constant added without one.
            default:
                break;
            }
            return oid;
        }
    }

    /**
     * Maps a device type to the model number placed after .120 in every private OID in this file.
     * Five MS models and two L2 types are listed; any other type returns 0, so callers get OIDs
     * under .120.0 rather than an error. Example: MS657308PMX returns 5, so its port 3 alias is
     * read from .1.3.6.1.4.1.3181.10.120.5.3.1.2.1.2.3.
     */
    public static int getSnmpOID(DeviceObject device) {
        if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) {
            return 9;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M) {
            return 1;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M) {
            return 2;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
            return 3;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP) {
            return 4;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX) {
            return 5;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP) {
            return 6;
        }
        return 0;
    }

    /**
     * Returns the port count, preferring the model's own count object over the standard MIB-II
     * ifNumber and falling back to 28. Example: cache holds ifNumber "30" and the private .3.1.1.0
     * key "10" gives 10; only ifNumber "30" gives 30; neither gives 28.
     */
    public static int getIfNumber(DeviceObject device) {
        int ifNumber = 28;
        // The standard ifNumber scalar .1.3.6.1.2.1.2.1.0 is read first, defaulting to "28" when
        // absent.
        String ifNumberStr = device.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.2.1.2.1.0", "28");
        // The containsKey check means the private value replaces ifNumber only when that key is
        // cached, so the "12" default does not override ifNumber when the key is missing.
        if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.1.0")) {
            ifNumberStr = device.getDeviceHashMapDataSNMP()
                    .getOrDefault(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.1.0", "12");
        }
        // A non-numeric cached value is logged at debug level and the count reverts to 28, so
        // callers get a number instead of an exception.
        try {
            ifNumber = Integer.parseInt(ifNumberStr);
        } catch (Exception e) {
            ifNumber = 28;
            NmpLogManager.getLogManager().debugLog(e);
        }
        return ifNumber;
    }

    /**
     * Returns the SFP port count from a fixed table: 4 for MS657308PMX, 0 for the other six listed
     * types, and -1 for any other type, so -1 marks an unrecognised device rather than a count.
     */
    public static int getSfpNumber(DeviceObject device) {
        if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) {
            return 0;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M) {
            return 0;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M) {
            return 0;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
            return 0;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP) {
            return 0;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX) {
            return 4;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP) {
            return 0;
        }
        return -1;
    }

    /**
     * Reads the PoE port count from the cache. The MS family and the L2 family keep it in
     * different subtrees, .3.5.3.1.0 versus .4.1.3.1.0, and any other type keeps the "0" start
     * value. Example: an L2_DESK device, model 4, reads .1.3.6.1.4.1.3181.10.120.4.4.1.3.1.0,
     * giving 0 when absent.
     */
    public static int getPoeIfNumber(DeviceObject device) {
        int poeIfNumber = 0;
        String poeIfNumberStr = "0";
        if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
            poeIfNumberStr = device.getDeviceHashMapDataSNMP()
                    .getOrDefault(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.5.3.1.0", "0");
        } else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP)
                || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) {
            poeIfNumberStr = device.getDeviceHashMapDataSNMP()
                    .getOrDefault(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.1.3.1.0", "0");
        }
        // Parse errors are logged at debug level and replaced with a fixed count instead of being
        // thrown.
        try {
            poeIfNumber = Integer.parseInt(poeIfNumberStr);
        } catch (Exception e) {
            poeIfNumber = 28;
            NmpLogManager.getLogManager().debugLog(e);
        }
        return poeIfNumber;
    }

    /**
     * Decodes a separator-delimited hex dump into text, one character per token. Example:
     * ("48:69", ":") splits into 48 and 69, parses each in base 16 to 72 and 105, and appends 'H'
     * and 'i', giving "Hi". Any unparsable token makes the whole input come back unchanged, not a
     * partial decode. splitStr is a regular expression, as String.split treats it, so separators
     * such as "." or "|" need escaping.
     */
    public static String convertHexToString(String hex, String splitStr) {
        String txt = "";
        try {
            String[] splitStrs = hex.split(splitStr);
            for (int j = 0; j < splitStrs.length; j++) {
                // The char cast keeps the low 16 bits, so each token is taken as one UTF-16 code
                // unit, not as a byte of a multi-byte encoding.
                int num = Integer.parseInt(splitStrs[j], 16);
                txt += (char) num;
            }
        } catch (Exception e) {
            // A null hex also lands here through the NullPointerException from split, and null is
            // returned.
            txt = hex;
        }
        return txt;
    }

    /**
     * Turns a raw INTEGER value into a label by testing the OID against known columns in order and
     * returning the first match's label. Unknown values in a matched column, and OIDs that match
     * nothing, come back unchanged. Matching is by prefix, so a column prefix covers every indexed
     * row; for example .1.3.6.1.2.1.2.2.1.8.5 is ifOperStatus for interface 5. Private prefixes
     * are rebuilt from getSnmpOID on each test, so one value can map differently per model.
     */
    public static String mapOidValue(DeviceObject device, String oid, String value) {
        // The standard IF-MIB checks are separate if statements that each return, so they are
        // tried before the private chain below.
        if (oid.startsWith(".1.3.6.1.2.1.2.2.1.3")) {
            // snmpoid ifType
            switch (value) {
            // Only code 6 gets a name; other ifType codes pass through as numbers.
            case "6":
                return "ethernetCsmacd";
            default:
                return value;
            }
        }
        if (oid.startsWith(".1.3.6.1.2.1.2.2.1.5")) {
            // snmpoid ifSpeed
            try {
                // Integer division drops the remainder: 1000000000 becomes "1000 Mbps", 1500000
                // becomes "1 Mbps", and anything under 1000000 becomes "0 Mbps"; non-numeric text
                // is returned unchanged.
                long speed = Long.parseLong(value);
                return speed / 1000000 + " Mbps";
            } catch (Exception e) {
                return value;
            }
        }
        // One code table serves both the admin and oper status columns.
        if (oid.startsWith(".1.3.6.1.2.1.2.2.1.7") || oid.startsWith(".1.3.6.1.2.1.2.2.1.8")) {
            // snmpoid ifAdminStatus, ifOperStatus
            switch (value) {
            case "1":
                return "up";
            case "2":
                return "down";
            case "3":
                return "testing";
            case "4":
                return "unknown";
            case "5":
                return "dormant";
            case "6":
                return "notPresent";
            case "7":
                return "lowerLayerDown";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".2.3.2.1.5")) {
            // A single else-if chain starts here. Once an OID prefix matches, later branches are
            // not tried, even when the model check inside the matched branch fails and the method
            // drops to the final return. Here 0 reads as dynamic and 1 as static.
            switch (value) {
            case "0":
                return "dynamic";
            case "1":
                return "static";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.4")) {
            // Port speed codes 0 to 4, the same codes that column .6 uses on L2 models.
            switch (value) {
            case "0":
                return "auto";
            case "1":
                return "10M";
            case "2":
                return "100M";
            case "3":
                return "1000M";
            case "4":
                return "10G";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.5")) {
            // This column holds different codes per family: for MS models 4 to 6 are duplex modes,
            // for L2 models 0 to 2 are media types; any other type returns the raw value.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                switch (value) {
                case "4":
                    return "auto";
                case "5":
                    return "full";
                case "6":
                    return "half";
                default:
                    return value;
                }
            } else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) {
                switch (value) {
                case "0":
                    return "copper";
                case "1":
                    return "fiber or copper";
                case "2":
                    return "fiber";
                default:
                    return value;
                }
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.6")) {
            // Column .6 is an on/off flag on MS models but a speed code on L2 models, using column
            // .4's codes without 10G.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                switch (value) {
                case "0":
                    return "disable";
                case "1":
                    return "enable";
                default:
                    return value;
                }
            } else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) {
                switch (value) {
                case "0":
                    return "auto";
                case "1":
                    return "10M";
                case "2":
                    return "100M";
                case "3":
                    return "1000M";
                default:
                    return value;
                }
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.7")) {
            // Column .7 swaps the roles seen in column .6: a flag on MS models, duplex codes 4 to
            // 6 on L2 models.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                switch (value) {
                case "0":
                    return "disable";
                case "1":
                    return "enable";
                default:
                    return value;
                }
            } else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) {
                switch (value) {
                case "4":
                    return "auto";
                case "5":
                    return "full";
                case "6":
                    return "half";
                default:
                    return value;
                }
            }
        } else if ((oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.8"))
                || (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.9"))) {
            // Columns .8 and .9 are labelled only on L2 models; MS values pass through.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) {
                switch (value) {
                case "0":
                    return "disable";
                case "1":
                    return "enable";
                default:
                    return value;
                }
            }

        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.4.1.1.3")) {
            // Labelled only for the MS family; L2 values pass through unchanged.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                switch (value) {
                case "0":
                    return "normal";
                case "1":
                    return "isolation";
                default:
                    return value;
                }
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.2.1.0")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.3.1.1.0")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.3.2.1.0")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.2.4.1.2")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.7.1.0")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".8.1.1.0")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.14.0")

        ) {
            // A group of scalars and the table column .6.2.4.1.2 sharing the 0/1 disable/enable
            // coding, labelled for every model.
            switch (value) {
            case "0":
                return "disable";
            case "1":
                return "enable";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.2.4.1.3")) {
            // Here 0 is forward and 1 is block; mapOidValueColor colours them green and red.
            switch (value) {
            case "0":
                return "forward";
            case "1":
                return "block";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.2.2.1.3")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.2.2.1.4")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.3.1.1.2")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.3.1.1.3")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.3.1.1.4")) {
            // In these columns only 0 has a label; any other number is shown as is.
            switch (value) {
            case "0":
                return "no limit";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.5.3.2.1.5")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.1.3.2.1.5")) {
            // The two prefixes sit under the same .3.5.3 and .4.1.3 subtrees that getPoeIfNumber
            // reads, one per model family, and share one low/medium/high coding.
            switch (value) {
            case "0":
                return "low";
            case "1":
                return "medium";
            case "2":
                return "high";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.5.3.2.1.6")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.1.3.2.1.6")) {
            // The same pair of subtrees, with a 0/1 off/on coding.
            switch (value) {
            case "0":
                return "off";
            case "1":
                return "on";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.3.1.2.0")) {
            // snmpoid headOfQueuingAlgo
            switch (value) {
            // A 0/1 choice between relative and absolute queue priority.
            case "0":
                return "relativePriority";
            case "1":
                return "absolutePriority";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.1.1.0")) {
            // snmpoid hashAlgorithm
            switch (value) {
            // Codes start at 1; a value of 0 passes through as "0".
            case "1":
                return "srcMacAndDstMac";
            case "2":
                return "srcMAC";
            case "3":
                return "dstMAC";
            case "4":
                return "srcIpAndDstIp";
            case "5":
                return "srcIP";
            case "6":
                return "dstIP";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.1.2.1.3")) {
            // snmpoid aggregationType
            switch (value) {
            // Codes 1 to 3 label the aggregation mode of each group row.
            case "1":
                return "manualAggregation";
            case "2":
                return "staticLacpAggregation";
            case "3":
                return "dynamicLacpAggregation";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.1.2.1.6")) {
            // snmpoid aggregationStatus
            switch (value) {
            // Codes 1 to 3 label each aggregation row's status.
            case "1":
                return "active";
            case "2":
                return "create";
            case "3":
                return "destroy";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.2.1.1.3")
                || oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".5.1.1.1.3")) {
            // snmpoid interfaceMode
            switch (value) {
            // Only 1 and 3 have labels; 2 and anything else pass through.
            case "1":
                return "access";
            case "3":
                return "trunk";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".2.1.1.0")) {
            // snmpoid timeZone
            switch (value) {
            // Most codes join the hour offset with a trailing digit that tells apart zones sharing
            // that offset: -51 and -52 are both GMT-05, 81 and 82 both GMT+08. Offsets with one
            // zone use the bare hour, such as -8 or 7, and 1 and 2 are the two GMT+0 entries.
            case "-1":
                return "gMT-01-Azores-Cape-Verde-Is";
            case "-2":
                return "gMT-02-Mid-Atlantic";
            case "-31":
                return "gMT-03-Buenos-Aires-Georgetown";
            case "-32":
                return "gMT-03-Brazil-East-Greenland";
            case "-41":
                return "gMT-04-Bolivia-Venezuela";
            case "-42":
                return "gMT-04-Atlantic-Time-Canada-Brazil-West";
            case "-51":
                return "gMT-05-Indiana-East-Colombia-Panama";
            case "-52":
                return "gMT-05-Eastern-Time-USA-and-Canada";
            case "-61":
                return "gMT-06-Mexico";
            case "-62":
                return "gMT-06-Central-Time-USA-and-Canada";
            case "-71":
                return "gMT-07-Arizona";
            case "-72":
                return "gMT-07-Mountain-Time-USA-and-Canada";
            case "-8":
                return "gMT-08-Pacific-Time-USA-and-Canada-Tijuana";
            case "-9":
                return "gMT-09-Alaska";
            case "-10":
                return "gMT-10-Hawaii";
            case "-11":
                return "gMT-11-Midway-Island-Samoa";
            case "-12":
                return "gMT-12-Eniwetok-kwajalein";
            case "1":
                return "gMT-Gambia-Liberia-Morocco";
            case "2":
                return "gMT-Greenwich-Mean-Time-Dublin-Edinburgh-Lisbon-London";
            case "11":
                return "gMT01-Amsterdam-Berlin-Rome-Copenhagen-Madrid-Paris-Vilnius";
            case "12":
                return "gMT01-Tunisia";
            case "21":
                return "gMT02-South-Africa";
            case "22":
                return "gMT02-Helsinki-Jerusalem-Athens-kiev-bucharest-Ankara";
            case "31":
                return "gMT03-Moscow-ST-Petersburg-Volgograd";
            case "32":
                return "gMT03-Baghdad-Amman-Kuwait-City";
            case "41":
                return "gMT04-Yerevan";
            case "42":
                return "gMT04-Abu-Dhabi-Muscat";
            case "5":
                return "gMT05-Islamabad-Karachi-Tashkent";
            case "6":
                return "gMT06-Almaty-Dhaka";
            case "7":
                return "gMT07-Bangkok-Hanoi-Jakarta";
            case "81":
                return "gMT08-Beijing-Chongqing-Hong-Kong-Urumqi-Australia-Western";
            case "82":
                return "gMT08-Singapore-Taipei";
            case "91":
                return "gMT09-Osaka-Sapporo-Tokyo";
            case "92":
                return "gMT09-Seoul";
            case "101":
                return "gMT10-Guam-Port-Moresby";
            case "102":
                return "gMT10-Sydney";
            case "110":
                return "-Magadan-Solomon-Is-New-Caledonia";
            case "121":
                return "gMT12-Suvarna";
            case "122":
                return "gMT12-Auckland-Wellington";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".2.1.2.0")) {
            // snmpoid isDSTEnable
            switch (value) {
            // A 0/1 no/yes flag.
            case "0":
                return "no";
            case "1":
                return "yes";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".2.1.3.0")) {
            // 0 selects the local clock, 1 selects NTP.
            switch (value) {
            case "0":
                return "local";
            case "1":
                return "ntp";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".4.7.2.1.2")) {
            // Codes 1 and 2 label Manual and Auto.
            switch (value) {
            case "1":
                return "Manual";
            case "2":
                return "Auto";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".8.1.3.0")) {
            // 0 and 1 label Remote and Local.
            switch (value) {
            case "0":
                return "Remote";
            case "1":
                return "Local";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".8.1.8.1.2")) {
            // Codes 1 to 3 label the forced and automatic authorisation modes.
            switch (value) {
            case "1":
                return "Authorized force";
            case "2":
                return "Auto";
            case "3":
                return "Unauthorized force";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".8.1.8.1.3")) {
            // 0 and 1 label MAC based and port based.
            switch (value) {
            case "0":
                return "MAC Based";
            case "1":
                return "Port Based";
            default:
                return value;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".8.1.8.1.6")) {
            // Only negative numbers get a label; a non-negative number leaves the try block
            // without returning and reaches the final return, as does any unmatched case.
            try {
                int intValue = Integer.parseInt(value);
                if (intValue < 0) {
                    return "undefined";
                }
            } catch (Exception e) {
                return value;
            }
        } else if (oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.4.0")
                || oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.11.0")) {
            // These branches use equals, not startsWith, so only the exact scalar OID matches;
            // .6.7.4.0 and .6.7.11.0 share one role coding.
            switch (value) {
            case "0":
                return "unknown";
            case "1":
                return "Slave Switch";
            case "2":
                return "Master Switch";
            case "3":
                return "not enabled";
            default:
                return value;
            }
        } else if (oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.5.0")
                || oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.12.0")
                || oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.6.0")
                || oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.13.0")) {
            // Four scalars share a port-state coding in which 1 is block and 3 is forward, unlike
            // column .6.2.4.1.3 where 0 is forward and 1 is block.
            switch (value) {
            case "0":
                return "unknown";
            case "1":
                return "block";
            case "2":
                return "backup";
            case "3":
                return "forward";
            default:
                return value;
            }
        } else if (oid.equals(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.7.7.0")) {
            // Codes 0 to 2 label disable, double and coupling.
            switch (value) {
            case "0":
                return "disable";
            case "1":
                return "double";
            case "2":
                return "coupling";
            default:
                return value;
            }
        }
        // Reached when nothing matched, or when a matched branch's model check or switch left the
        // value unlabelled.
        return value;
    }

    /**
     * Chooses a highlight colour for a status value, or null when the OID or value has none. It
     * uses the same prefix tests as mapOidValue but covers only four columns, and its green and
     * red line up with the labels mapOidValue gives the same codes; e.g. ifOperStatus "2" is
     * labelled down and coloured red.
     */
    public static Color mapOidValueColor(DeviceObject device, String oid, String value) {
        if (oid.startsWith(".1.3.6.1.2.1.2.2.1.7") || oid.startsWith(".1.3.6.1.2.1.2.2.1.8")) {
            // snmpoid ifAdminStatus, ifOperStatus
            switch (value) {
            // Up is green, down red and testing orange; states 4 to 7 get no colour.
            case "1":
                return GuiApplicationMain.cPastelLightGreen;
            case "2":
                return GuiApplicationMain.cPastelLightRed;
            case "3":
                return GuiApplicationMain.cPastelLightOrange;
            default:
                return null;
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.7")) {
            // Column .7 is coloured only on MS models, where mapOidValue reads it as
            // disable/enable; on L2 models it holds duplex codes and gets null.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                switch (value) {
                case "0":
                    return GuiApplicationMain.cPastelLightRed;
                case "1":
                    return GuiApplicationMain.cPastelLightGreen;
                default:
                    return null;
                }
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.9")) {
            // Column .9 is coloured only on L2 models, matching the disable/enable labels
            // mapOidValue gives it there.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP)) {
                switch (value) {
                case "0":
                    return GuiApplicationMain.cPastelLightRed;
                case "1":
                    return GuiApplicationMain.cPastelLightGreen;
                default:
                    return null;
                }
            }
        } else if (oid.startsWith(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".6.2.4.1.3")) {
            // The sense is reversed here: 0 (forward) is green and 1 (block) is red.
            if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M)
                    || (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
                switch (value) {
                case "0":
                    return GuiApplicationMain.cPastelLightGreen;
                case "1":
                    return GuiApplicationMain.cPastelLightRed;
                default:
                    return null;
                }
            }
        }
        // Also reached when a matched branch's model check fails, since the chain stops at the
        // first matching prefix.
        return null;
    }

    /**
     * Turns a raw SNMP value into display text according to its declared type; a null type or one
     * without a case leaves the value untouched. Example: HEXSTRING with "41:42" gives "AB";
     * INTEGER on an ifOperStatus OID with "1" gives "up".
     */
    public static String getValue(DeviceObject device, SNMP_OBJECT_TYPE type, String oid, String value) {
        String newValue = value;
        // The null check keeps the switch from throwing NullPointerException on a null enum; the
        // raw value is returned instead.
        if (type != null) {
            switch (type) {
            case INTEGER:
                // Only INTEGER values are labelled, so an enumerated column reported under another
                // type keeps its number.
                newValue = mapOidValue(device, oid, value);
                break;
            case DISPLAYSTRING:
                newValue = value;
                break;
            case HEXSTRING:
                // Hex values are split on colons, and newline characters in the decoded text
                // become spaces so the result stays on one line.
                newValue = convertHexToString(value, ":").replaceAll("\n", " ");
                break;
            case TIMETICKS:
                newValue = value;
                break;
            default:
                break;
            }
        }
        return newValue;
    }

    /**
     * Type tags passed to getValue; only INTEGER and HEXSTRING change the value there.
     */
    public static enum SNMP_OBJECT_TYPE {
        HEXSTRING, INTEGER, DISPLAYSTRING, TIMETICKS;
    }

    /**
     * Finds the position of the parsed integer in values, or with values null returns the integer
     * itself. Returns -1 when the text is not a number or the number is not in values. Example:
     * ("5", {1, 5, 9}) gives 1; ("5", null) gives 5; ("x", {1}) gives -1 and logs the parse error
     * at debug level.
     */
    public static int findIntValueIndex(String valueStr, int[] values) {
        int index = -1;
        try {
            if (values == null) {
                index = Integer.parseInt(valueStr);
            } else {
                // ArrayUtils.indexOf returns the first matching position when values has
                // duplicates, and -1 when none match.
                index = ArrayUtils.indexOf(values, Integer.parseInt(valueStr));
            }
        } catch (Exception e) {
            // On a parse error index keeps its -1 start value.
            NmpLogManager.getLogManager().debugLog(e);
        }
        return index;
    }

    /**
     * Every listed model uses the SNMP port index as is, so this returns portIndex unchanged and
     * never reads portName; any other device type gets -1.
     */
    public static int resolvePortIndex(DeviceObject device, String portName, int portIndex) {
        if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) {
            return portIndex;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M) {
            return portIndex;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M) {
            return portIndex;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
            return portIndex;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP) {
            return portIndex;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX) {
            return portIndex;
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP) {
            return portIndex;
        }
        return -1;
    }

    /**
     * Builds the label shown for a port: a plain decimal number for every type except MS657308PMX,
     * unlisted types included, unlike resolvePortIndex, which returns -1 for them.
     */
    public static String resolvePortName(DeviceObject device, int portIndex) {
        if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) {
            return Integer.toString(portIndex);
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M) {
            return Integer.toString(portIndex);
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M) {
            return Integer.toString(portIndex);
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
            return Integer.toString(portIndex);
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP) {
            return Integer.toString(portIndex);
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX) {
            // Ports up to 8 are labelled Ge0/n and higher ones Te0/n, keeping the overall index: 3
            // gives "Ge0/3", 9 gives "Te0/9". The split at 8 matches the portIndex − 8 offset in
            // the optical power readers, which puts port 9 at slot 1.
            if (portIndex <= 8) {
                return "Ge0/" + portIndex;
            } else {
                return "Te0/" + portIndex;
            }
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP) {
            return Integer.toString(portIndex);
        }
        return Integer.toString(portIndex);
    }

    /**
     * Reads the alias column .3.1.2.1.2 for the port from the cache, with "-" meaning no entry.
     * Example: MS400990M, model 3, port 7 reads .1.3.6.1.4.1.3181.10.120.3.3.1.2.1.2.7.
     */
    public static String getPortAlias(DeviceObject device, int portIndex) {
        String portAlias = device.getDeviceHashMapDataSNMP()
                .getOrDefault(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".3.1.2.1.2." + portIndex, "-");
        return portAlias;
    }

    /**
     * Returns a port's received optical power as a double, with -255 meaning no reading. Only
     * MS657308PMX reads the cache; every other type keeps "-255".
     */
    public static double getOpticalPortRxPower(DeviceObject device, int portIndex) {
        String portRxPower = "-255";
        if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) {
            portRxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M) {
            portRxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M) {
            portRxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
            portRxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP) {
            portRxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX) {
            // SFP slots are numbered from the first port after the eight Ge0 ports: port 10 gives
            // slot 2 and key .1.3.6.1.4.1.3181.10.120.5.2.4.3.1.1.14.2. A Ge0 port gives slot 0 or
            // less, and if that key is absent the default applies.
            int sfpIndex = portIndex - 8;
            portRxPower = device.getDeviceHashMapDataSNMP()
                    .getOrDefault(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".2.4.3.1.1.14." + (sfpIndex),
                            "-255");
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP) {
            portRxPower = "-255";
        }
        // Non-numeric cached text also collapses to -255, so callers can test for one sentinel.
        try {
            return Double.parseDouble(portRxPower);
        } catch (Exception e) {
            return -255;
        }
    }

    /**
     * Transmit-side reader with the same -255 sentinel, the same model handling and the same slot
     * offset as getOpticalPortRxPower.
     */
    public static double getOpticalPortTxPower(DeviceObject device, int portIndex) {
        String portTxPower = "-255";
        if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M) {
            portTxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M) {
            portTxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M) {
            portTxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M) {
            portTxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_DESK_8x1G_RJ_2x1G_SFP) {
            portTxPower = "-255";
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX) {
            // Same portIndex − 8 slot mapping as the receive reader, e.g. port 12 gives slot 4.
            int sfpIndex = portIndex - 8;
            portTxPower = device.getDeviceHashMapDataSNMP()
                    .getOrDefault(".1.3.6.1.4.1.3181.10.120." + getSnmpOID(device) + ".2.4.3.1.1.14." + (sfpIndex),
                            "-255");
        } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_L2_IND_8x1G_RJ_2x1G_SFP) {
            portTxPower = "-255";
        }
        try {
            return Double.parseDouble(portTxPower);
        } catch (Exception e) {
            return -255;
        }
    }
}
