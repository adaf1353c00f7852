package com.selvevio.deviceDataBeans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.converter.ConverterMibDataResolver;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds one device's identity (deviceAddress, deviceType) and the display values that
 * setCachedValues derives from whatever protocol data is stored for it. Each value stays as it is
 * until a source that provides it is parsed again.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

    /**
     * IP Address of the device. The IP address is used as a device identifier...
     */
    private String deviceAddress;

    /**
     * The type of the device... Device type is defined into the {@link DeviceTypeAndStatus} interface.
     */
    private int deviceType;

    /**
     * The Device description.
     */
    private String deviceDescription;

    /**
     * The device entry hash map storing full SNMP data...
     */
    private HashMap<String, String> deviceHashMapDataSNMP;

    /**
     * These fields start as "" so that a value no source has set reads as empty rather than null.
     */
    protected String mask = "";
    protected String gateway = "";
    protected String dhcp_mode = "";
    protected String mac = "";
    protected String article_no = "";
    protected String serial_no = "";
    protected String hw_ver = "";
    protected String inv_str = "";
    protected String firmware_ver = "";
    protected String contact = "";
    protected String location = "";
    /**
     * Transient fields are not serialized. After deserialization they hold null, not "", because
     * field initializers do not run then, and they stay null until setCachedValues assigns them.
     */
    protected transient String uptime = "";
    protected transient String temperature = "";
    protected transient String total_poe_power_consumed = "";
    protected transient String hostname = "";

    /**
     * This method sets / updates all the object's cached Values, based on the static properties of the network device
     * instance.
     */
    public void setCachedValues() {

        // Dispatch on deviceType. 100 reads UDP frames M/L/G. 110, 115 and LMMP_DEVICE read XML
        // frames plus the Y frame, but only when a Y frame is present. 112 and 113/114 read JSON
        // API resources. The UDP converter types read the C0 frame, and other types below 100
        // (except -1) read the SNMP map. A field that the selected source does not provide keeps
        // its previous value.
        if (deviceType == 100) {
            // Each frame is checked on its own, so a device that has sent only some of M, L and G
            // still gets the fields from those frames.
            if (checkDeviceUdpDataFrame("M")) {
                // Parse all necessary values from the UDP frames
                deviceDescription = getUdpData("M", "UDS");
                location = getUdpData("M", "LOCATION");
                contact = getUdpData("M", "CONTACT");
                inv_str = getUdpData("L", "IS");
                mac = getUdpData("M", "MAC");
                firmware_ver = getUdpData("M", "SREV");
                article_no = getUdpData("M", "ARTNO");
                serial_no = getUdpData("M", "SERNO");
                gateway = getUdpData("M", "GATE");
                mask = getUdpData("M", "MASK");
                // Only "1" maps to "on". Any other value, including an empty one, gives "off".
                dhcp_mode = (getUdpData("M", "DHCP").equals("1")) ? "on" : "off";
                temperature = getUdpData("M", "TEMP");
            }

            if (checkDeviceUdpDataFrame("L")) {
                hw_ver = getUdpData("L", "HWS");
            }

            if (checkDeviceUdpDataFrame("G")) {
                // The G-frame uptime is stored as sent, with no formatting, unlike the XML and
                // JSON branches.
                uptime = getUdpData("G", "UPT");
            }
        } else if ((deviceType == 110) && checkDeviceUdpDataFrame("Y") || (deviceType == 115) && checkDeviceUdpDataFrame("Y") || (deviceType == LMMP_DEVICE) && checkDeviceUdpDataFrame("Y")) {
            //Parse all necessary values for g6+ devices
            try {
                //From snmp_config frame
                if (checkDeviceXmlDataFrame("snmp_config")) {
                    // Reached only when a Y frame exists, because every alternative of the branch
                    // condition requires one. A null from getValue_stax means the element was not
                    // found and is stored as "".
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_location);
                    location = (value != null) ? value : "";
                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_contact);
                    contact = (value != null) ? value : "";
                }

                //From system_config frame
                if (checkDeviceXmlDataFrame("system_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_config", XmlHandler.xpath_config_system_inventory);
                    inv_str = (value != null) ? value : "";
                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name);
                    deviceDescription = (value != null) ? value : "";
                }

                //From system_status frame
                if (checkDeviceXmlDataFrame("system_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_uptime);
                    // The XML uptime is a count of seconds. Text that is not numeric makes
                    // Long.parseLong throw. The outer catch then sets the name from the Y frame,
                    // and hostname, the PoE total and all Y-frame fields are skipped for this
                    // call.
                    uptime = (value != null) ? ApplicationLogic.formatSecondsIntoHHMMSS(Long.parseLong(value)) : "";
                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_temperature);
                    temperature = (value != null) ? value : "";
                }

                //From ip_config frame
                if (checkDeviceXmlDataFrame("ip_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "ip_config", XmlHandler.xpath_config_ip_hostname);
                    hostname = (value != null) ? value : "";
                }

                //From poe_status frame
                if (checkDeviceXmlDataFrame("poe_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "poe_status", XmlHandler.xpath_status_poe_total_power_consumed);
                    // This inner try keeps a bad PoE value from reaching the outer catch, which
                    // would skip the Y-frame fields and replace deviceDescription.
                    try {
                        // A null value makes parseDouble throw, so an absent element also ends
                        // with an empty total_poe_power_consumed.
                        double total_poe_power_consumed_num = Double.parseDouble(value);
                        // The reported figure is divided by 1000 before storing. For example,
                        // "12500" becomes "12.5".
                        total_poe_power_consumed_num = total_poe_power_consumed_num / 1000;
                        total_poe_power_consumed = Double.toString(total_poe_power_consumed_num);
                    } catch (Exception ex) {
                        NmpLogManager.getLogManager().debugLog(ex);
                        total_poe_power_consumed = "";
                    }

                }

                //From Y Frame
                mac = getUdpData("Y", "MAC");
                // The Y-frame fields are read after all XML frames. Any exception in the XML part
                // above skips them, and they keep their previous values.
                hw_ver = getUdpData("Y", "HWVER");
                firmware_ver = getUdpData("Y", "FWVER");
                article_no = getUdpData("Y", "ARTNO");
                serial_no = getUdpData("Y", "SERNO");
                gateway = getUdpData("Y", "GATE");
                mask = getUdpData("Y", "MASK");
                String dhcpMode = getUdpData("Y", "DHCP");

                // A null dhcpMode makes the String switch throw, which lands in the outer catch
                // and its Y-frame name fallback. Values other than 0, 1 and 2 give "?".
                switch (dhcpMode) {
                    case "1":
                        dhcp_mode = "on";
                        break;
                    case "2":
                        dhcp_mode = "on with script";
                        break;
                    case "0":
                        dhcp_mode = "off";
                        break;
                    default:
                        dhcp_mode = "?";
                        break;
                }
            } catch (Exception ex) {    //Fall back to the name from the Y frame
                // Fields assigned earlier in the try keep their new values. Fields after the
                // failing step keep their old ones.
                deviceDescription = getUdpData("Y", "NAME");
            }
            // Runs whether or not the try block above completed.
            setG6_ring_data();

        } else if (deviceType == 112) {
            //Parse all necessary values from the JSON API resources
            try {
                //From factory
                if (checkDeviceJsonDataFrame("/api/v1/system/information/factory")) {
                    // JsonNode.get returns null for an absent key, so asText then throws. The
                    // catch at the end of this branch logs it, and every resource after the
                    // failing one is skipped for this call.
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/factory"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("articleNumber").asText();
                        mac = informationJsonNode.get("deviceMAC").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        hw_ver = informationJsonNode.get("hardwareVersion").asText();
                        inv_str = informationJsonNode.get("inventory").asText();
                    }
                }

                //From system status
                if (checkDeviceJsonDataFrame("/api/v1/system/information/system-status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/system-status"));
                    if (informationJsonNode != null) {
                        temperature = informationJsonNode.get("temperature").asText();
                        try {
                            // asLong yields 0 for non-numeric text instead of throwing. If
                            // "uptime" is absent, the fallback below throws as well and the outer
                            // catch applies.
                            uptime = ApplicationLogic.formatSecondsIntoHHMMSS(informationJsonNode.get("uptime").asLong());
                        } catch (Exception e) {
                            uptime = informationJsonNode.get("uptime").asText();
                        }
                    }
                }
                if (checkDeviceJsonDataFrame("/api/v1/port/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/port/poe/status"));
                    if (informationJsonNode != null) {
                        // The JSON total is stored as text with no scaling, unlike the XML branch,
                        // which divides by 1000.
                        total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                    }
                }
                //From information firmware
                if (checkDeviceJsonDataFrame("/api/v1/system/information/firmware")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/firmware"));
                    if (informationJsonNode != null) {
                        firmware_ver = informationJsonNode.get("runningVersion").asText();
                    }
                }
                //From ip status
                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/status")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/status"));
                    if (ipv4JsonNode != null) {
                        // The gateway and mask come from the dynamic fields of the status
                        // resource, not from the configuration resource.
                        gateway = ipv4JsonNode.get("dynamicGateway").asText();
                        mask = ipv4JsonNode.get("dynamicSubnetMask").asText();
                    }
                }
                //From ip configuration
                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/configuration")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/configuration"));
                    if (ipv4JsonNode != null) {
                        // dhcpMode is stored as the device's own text, with no mapping to on/off.
                        dhcp_mode = ipv4JsonNode.get("dhcpMode").asText();
                    }
                }
                //From ip basic
                if (checkDeviceJsonDataFrame("/api/v1/ip/basic")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/basic"));
                    if (ipv4JsonNode != null) {
                        hostname = ipv4JsonNode.get("hostname").asText();
                    }
                }
                //From SNMP configuration
                if (checkDeviceJsonDataFrame("/api/v1/ui/snmp/configuration")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ui/snmp/configuration"));
                    if (ipv4JsonNode != null) {
                        location = ipv4JsonNode.get("sysLocation").asText();
                        contact = ipv4JsonNode.get("sysContact").asText();
                        deviceDescription = ipv4JsonNode.get("sysName").asText();
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        } else if (deviceType != 113 && deviceType != 114) {
            // For the UDP converter types, all fields come from the single C0 frame. Without that
            // frame, and because these types are not below 100 in the test that follows, nothing
            // is updated.
            if ((deviceType == UDP_CONV_12_NEW || deviceType == UDP_CONV_24_NEW) && checkDeviceUdpDataFrame("C0")) {
                //From C0 Frame
                deviceDescription = getUdpData("C0", "NAME");
                location = getUdpData("C0", "LOCATION");
                contact = getUdpData("C0", "CONTACT");
                mac = getUdpData("C0", "MAC");
                firmware_ver = getUdpData("C0", "SREV");
                article_no = getUdpData("C0", "ARTNO");
                serial_no = getUdpData("C0", "SERNO");
                gateway = getUdpData("C0", "GATE");
                mask = getUdpData("C0", "MASK");
                uptime = getUdpData("C0", "UPT");
                dhcp_mode = (getUdpData("C0", "DHCP").equals("1") ? "on" : "off");
            } else if (!(deviceType == -1) && deviceType < 100) {
                // The map is taken from the storage entry registered under deviceAddress. When
                // that entry holds no SNMP data, nothing below runs and every field keeps its
                // value.
                HashMap<String, String> deviceHashMapDataSnmp = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
                if (deviceHashMapDataSnmp != null) {
                    if (deviceType == SNMP_CONV_12_NEW || deviceType == SNMP_CONV_24_NEW) {
                        // Each SNMP lookup falls back to "" when the key is absent or maps to
                        // null. The keys here are MIB object names as stored, not numeric OIDs.
                        deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceName.0") && deviceHashMapDataSnmp.get("deviceName.0") != null) ? deviceHashMapDataSnmp.get("deviceName.0") : "";
                        location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceLocation.0") && deviceHashMapDataSnmp.get("deviceLocation.0") != null) ? deviceHashMapDataSnmp.get("deviceLocation.0") : "";
                        contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceContact.0") && deviceHashMapDataSnmp.get("deviceContact.0") != null) ? deviceHashMapDataSnmp.get("deviceContact.0") : "";
                    } else if (deviceType != SNMP_SWITCH_UTP_MS657308PMX && deviceType != SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP && deviceType != SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP && deviceType != SNMP_SWITCH_UTP_MS400970M && deviceType != SNMP_SWITCH_UTP_MS400980M && deviceType != SNMP_SWITCH_UTP_MS400981M && deviceType != SNMP_SWITCH_UTP_MS400990M) {
                        // The description prefers the enterprise OID, then the standard MIB-II
                        // sysName (.1.3.6.1.2.1.1.5.0), then a fixed default name.
                        if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                            deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.20044.7.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.5.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.5.0") : (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") : "SELVEVIO MSP3000";
                            //Resolve the device name string, from EKINOPS to SELVEVIO
                            if (deviceDescription.toUpperCase().contains("EKINOPS")) {
                                // The upper-case test only decides whether replacement is
                                // attempted. Only the three listed spellings are rewritten.
                                deviceDescription = deviceDescription.replaceAll("EKINOPS", "SELVEVIO").replaceAll("Ekinops", "SELVEVIO").replaceAll("ekinops", "SELVEVIO");
                            }
                            //Other parameters
                            location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.6.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") : "";
                            contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") : "";
                            //Replace an EKINOPS contact with the support contact
                            if (contact.toUpperCase().contains("EKINOPS")) {
                                // A contact that contains the brand name in any casing is replaced
                                // by a fixed contact string.
                                contact = "support@vendor.example";
                            }
                        } else {
                            // These are the standard MIB-II objects sysName (1.5.0), sysLocation
                            // (1.6.0) and sysContact (1.4.0).
                            deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") : "";
                            location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.6.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") : "";
                            contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") : "";
                        }
                    } else {
                        // For the listed switch types, the same MIB-II values are passed through
                        // UtepoHelper.convertHexToString with ":" as separator before they are
                        // stored.
                        deviceDescription = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.5.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.5.0"), ":") : "";
                        location = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.6.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.6.0"), ":") : "";
                        contact = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.2.1.1.4.0"), ":") : "";
                    }

                    // No SNMP type provides an inventory string, so it is always "-" on this path.
                    inv_str = "-"; // Not available ...

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mHostMacAddress.0") && deviceHashMapDataSnmp.get("ms453522mHostMacAddress.0") != null) ? deviceHashMapDataSnmp.get("ms453522mHostMacAddress.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentMacAddress.0") && deviceHashMapDataSnmp.get("agentMacAddress.0") != null) ? deviceHashMapDataSnmp.get("agentMacAddress.0") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        // .1.3.6.1.2.1.2.2.1.6.2 is the MIB-II ifPhysAddress of interface index 2.
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                    } else if (deviceType != SNMP_SWITCH_EXPERT_16TX && deviceType != SNMP_SWITCH_EXPERT_6TX && deviceType != SNMP_SWITCH_EXPERT_8TX && deviceType != SNMP_SWITCH_EXPERT_8TX_OLD) {
                        if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                        } else if (deviceType == CWDM_8) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                        } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                            // The GIGA types fall back to "-" instead of "" when no MAC is stored.
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.2.1.2.2.1.6.2") : "-";
                        } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MAC") && deviceHashMapDataSnmp.get("MAC") != null) ? deviceHashMapDataSnmp.get("MAC") : "";
                        } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MAC") && deviceHashMapDataSnmp.get("MAC") != null) ? deviceHashMapDataSnmp.get("MAC") : "";
                        } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.1.20.2.12.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.12.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.12.0") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                            mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0"), ":") : "";
                        } else {
                            // Types with no MAC source listed here get "-".
                            mac = "-";
                        }
                    } else {
                        // Reached only for the four expert switch types.
                        mac = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swMacAddress.1") && deviceHashMapDataSnmp.get("swMacAddress.1") != null) ? deviceHashMapDataSnmp.get("swMacAddress.1") : "";
                    }

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        hw_ver = "-";
                    } else if (deviceType != SNMP_SWITCH_EXPERT_16TX && deviceType != SNMP_SWITCH_EXPERT_6TX && deviceType != SNMP_SWITCH_EXPERT_8TX && deviceType != SNMP_SWITCH_EXPERT_8TX_OLD) {
                        if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                            hw_ver = "-";
                        } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                            hw_ver = "-";
                        } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                            hw_ver = "-";
                        } else if (deviceType == CWDM_8) {
                            hw_ver = "-";
                        } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                            hw_ver = "-";
                        } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                            hw_ver = "-";
                        } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.1.20.2.11.1.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0"), ":") : "";
                        } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                            hw_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0"), ":") : "";
                        }
                    } else {
                        hw_ver = "-";
                    }

                    // Types not listed in this chain, such as the GIGA ones, keep their previous
                    // firmware_ver.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mFirmwareVersion.0") && deviceHashMapDataSnmp.get("ms453522mFirmwareVersion.0") != null) ? deviceHashMapDataSnmp.get("ms453522mFirmwareVersion.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swFwVer.1") && deviceHashMapDataSnmp.get("swFwVer.1") != null) ? deviceHashMapDataSnmp.get("swFwVer.1") : "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentVersion.0") && deviceHashMapDataSnmp.get("agentVersion.0") != null) ? deviceHashMapDataSnmp.get("agentVersion.0") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        // The converter values are passed through ConverterMibDataResolver
                        // together with their key name before they are stored.
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentVersion.0") && deviceHashMapDataSnmp.get("agentVersion.0") != null) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSnmp.get("agentVersion.0"), "agentVersion.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentFirmware.0") && deviceHashMapDataSnmp.get("agentFirmware.0") != null) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSnmp.get("agentFirmware.0"), "agentFirmware.0") : "";
                    } else if (deviceType == CWDM_8) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentFirmware.0") && deviceHashMapDataSnmp.get("agentFirmware.0") != null) ? deviceHashMapDataSnmp.get("agentFirmware.0") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("unitSoftwareRevision.0") && deviceHashMapDataSnmp.get("unitSoftwareRevision.0") != null) ? deviceHashMapDataSnmp.get("unitSoftwareRevision.0") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("gtdmDeviceSoftwareRevision.0") && deviceHashMapDataSnmp.get("gtdmDeviceSoftwareRevision.0") != null) ? deviceHashMapDataSnmp.get("gtdmDeviceSoftwareRevision.0") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.1.20.2.4.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.4.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.1.20.2.4.0") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0"), ":") : "";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                        firmware_ver = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0"), ":") : "";
                    }

                    // Types whose data holds no article number get a fixed one per type.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        article_no = "MS453522M";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        String art_no = "unknown";
                        // Switches on the numeric type. An expert type whose value is not 70 to 73
                        // gets "unknown".
                        switch (getDeviceType()) {
                            case 70:
                                art_no = "MS651310M";
                                break;
                            case 71:
                                art_no = "MS651220PM-48";
                                break;
                            case 72:
                                art_no = "MS651230M";
                                break;
                            case 73:
                                art_no = "MS655166PM-48";
                                break;
                            default:
                                art_no = "unknown";
                                break;
                        }
                        article_no = art_no;

                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentArtNo.0") && deviceHashMapDataSnmp.get("agentArtNo.0") != null) ? deviceHashMapDataSnmp.get("agentArtNo.0") : "";
                    } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                        article_no = "MS430520M";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceArtNo.1") && deviceHashMapDataSnmp.get("deviceArtNo.1") != null) ? deviceHashMapDataSnmp.get("deviceArtNo.1") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceArtNo.0") && deviceHashMapDataSnmp.get("deviceArtNo.0") != null) ? deviceHashMapDataSnmp.get("deviceArtNo.0") : "";
                    } else if (deviceType == CWDM_8) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceArtNo.1") && deviceHashMapDataSnmp.get("deviceArtNo.1") != null) ? deviceHashMapDataSnmp.get("deviceArtNo.1") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ARTNO") && deviceHashMapDataSnmp.get("ARTNO") != null) ? deviceHashMapDataSnmp.get("ARTNO") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        article_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ARTNO") && deviceHashMapDataSnmp.get("ARTNO") != null) ? deviceHashMapDataSnmp.get("ARTNO") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        article_no = "MS653410MX";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                        article_no = "MS657308PMX";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                        article_no = "MS657409PMX";
                    } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                        article_no = "MS453536PM";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        article_no = "MS400981M";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                        article_no = "MS400990M";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                        article_no = "MS400980M";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                        article_no = "MS400970M";
                    }


                    // Types not listed here (the GIGA and most UTP types) keep their previous
                    // serial_no.
                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mSerialNumber.0") && deviceHashMapDataSnmp.get("ms453522mSerialNumber.0") != null) ? deviceHashMapDataSnmp.get("ms453522mSerialNumber.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        serial_no = "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSerNo.0") && deviceHashMapDataSnmp.get("agentSerNo.0") != null) ? deviceHashMapDataSnmp.get("agentSerNo.0") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceSerNo.1") && deviceHashMapDataSnmp.get("deviceSerNo.1") != null) ? deviceHashMapDataSnmp.get("deviceSerNo.1") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceSerNo.0") && deviceHashMapDataSnmp.get("deviceSerNo.0") != null) ? deviceHashMapDataSnmp.get("deviceSerNo.0") : "";
                    } else if (deviceType == CWDM_8) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("deviceSerNo.1") && deviceHashMapDataSnmp.get("deviceSerNo.1") != null) ? deviceHashMapDataSnmp.get("deviceSerNo.1") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("unitSerialNumber.0") && deviceHashMapDataSnmp.get("unitSerialNumber.0") != null) ? deviceHashMapDataSnmp.get("unitSerialNumber.0") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        serial_no = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("gtdmDeviceSerialNumber.0") && deviceHashMapDataSnmp.get("gtdmDeviceSerialNumber.0") != null) ? deviceHashMapDataSnmp.get("gtdmDeviceSerialNumber.0") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // Reads this object's own SNMP map and falls back to "-" when the key is
                        // absent.
                        serial_no = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") : "-";
                    }

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mDefaultGateway.0") && deviceHashMapDataSnmp.get("ms453522mDefaultGateway.0") != null) ? deviceHashMapDataSnmp.get("ms453522mDefaultGateway.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swIpCfgGateway.1") && deviceHashMapDataSnmp.get("swIpCfgGateway.1") != null) ? deviceHashMapDataSnmp.get("swIpCfgGateway.1") : "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("GATE") && deviceHashMapDataSnmp.get("GATE") != null) ? deviceHashMapDataSnmp.get("GATE") : "";
                    } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                        // The GIGA types fall back to "-" instead of "".
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") != null) ? deviceHashMapDataSnmp.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") : "-";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentGateway.0") && deviceHashMapDataSnmp.get("agentGateway.0") != null) ? deviceHashMapDataSnmp.get("agentGateway.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentGateway.0") && deviceHashMapDataSnmp.get("agentGateway.0") != null) ? deviceHashMapDataSnmp.get("agentGateway.0") : "";
                    } else if (deviceType == CWDM_8) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentGateway.0") && deviceHashMapDataSnmp.get("agentGateway.0") != null) ? deviceHashMapDataSnmp.get("agentGateway.0") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("GATE") && deviceHashMapDataSnmp.get("GATE") != null) ? deviceHashMapDataSnmp.get("GATE") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        gateway = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("GATE") && deviceHashMapDataSnmp.get("GATE") != null) ? deviceHashMapDataSnmp.get("GATE") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // Takes the first key under this prefix. HashMap iteration order is
                        // unspecified, so with several matching rows the chosen gateway is not
                        // fixed.
                        for (String oid : this.getDeviceHashMapDataSNMP().keySet()) {
                            if (oid.startsWith(".1.3.6.1.4.1.3181.1.20.26.17.1.1.4.")) {
                                gateway = oid != null && this.getDeviceHashMapDataSNMP().containsKey(oid) ? this.getDeviceHashMapDataSNMP().get(oid) : "-";
                                break;
                            }
                        }
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M || deviceType == SNMP_SWITCH_UTP_MS400980M || deviceType == SNMP_SWITCH_UTP_MS400990M || deviceType == SNMP_SWITCH_UTP_MS657308PMX || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || deviceType == SNMP_SWITCH_UTP_MS400981M) {

                        // getSnmpOID supplies the per-device arc inserted after ".10.120." in
                        // every key built below.
                        int oid = UtepoHelper.getSnmpOID(this);

                        Map<String, String> filteredMap = this.getDeviceHashMapDataSNMP().entrySet()
                                .stream()
                                .filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().equals("0.0.0.0"))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                        // With zero matches or more than one, gateway keeps its previous value. A
                        // matching row with nothing in column 2 gives "".
                        if (filteredMap != null && filteredMap.size() == 1) {//there should be only one entry with same data
                            try {
                                String key = filteredMap.keySet().iterator().next();
                                String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                                gateway = this.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.2." + keyIndex, "");
                            } catch (Exception ex) {
                                // gateway stays unchanged
                            }
                        }
                    }


                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("ms453522mNetMask.0") && deviceHashMapDataSnmp.get("ms453522mNetMask.0") != null) ? deviceHashMapDataSnmp.get("ms453522mNetMask.0") : "";
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("swIpCfgSubMask.1") && deviceHashMapDataSnmp.get("swIpCfgSubMask.1") != null) ? deviceHashMapDataSnmp.get("swIpCfgSubMask.1") : "";
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MASK") && deviceHashMapDataSnmp.get("MASK") != null) ? deviceHashMapDataSnmp.get("MASK") : "";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSubnetMask.0") && deviceHashMapDataSnmp.get("agentSubnetMask.0") != null) ? deviceHashMapDataSnmp.get("agentSubnetMask.0") : "";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSubnetMask.0") && deviceHashMapDataSnmp.get("agentSubnetMask.0") != null) ? deviceHashMapDataSnmp.get("agentSubnetMask.0") : "";
                    } else if (deviceType == CWDM_8) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("agentSubnetMask.0") && deviceHashMapDataSnmp.get("agentSubnetMask.0") != null) ? deviceHashMapDataSnmp.get("agentSubnetMask.0") : "";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MASK") && deviceHashMapDataSnmp.get("MASK") != null) ? deviceHashMapDataSnmp.get("MASK") : "";
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        mask = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey("MASK") && deviceHashMapDataSnmp.get("MASK") != null) ? deviceHashMapDataSnmp.get("MASK") : "";
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        mask = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) : "-";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {

                        int oid = UtepoHelper.getSnmpOID(this);
                        String ipAddressPrefix = this.deviceAddress.substring(0, this.deviceAddress.lastIndexOf("."));

                        Map<String, String> filteredMap = this.getDeviceHashMapDataSNMP().entrySet()
                                .stream()
                                .filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().startsWith(ipAddressPrefix))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                        if (filteredMap != null && filteredMap.size() == 1) {//there should be only one entry with same data
                            try {
                                String key = filteredMap.keySet().iterator().next();
                                String keyIndex = key.substring(key.lastIndexOf(".") + 1);

                                // The mask is read from column ".13.1.1.1.7." of the same row as
                                // the matched address.
                                mask = this.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.7." + keyIndex, "");
                            } catch (Exception ex) {
                                // mask stays unchanged
                            }
                        }
                    }

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        // .1.3.6.1.2.1.1.3.0 is the MIB-II sysUpTime. It is stored as held in the
                        // map, with no formatting, and "-" is used when it is absent.
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        // The new converter types report uptime under their own key instead of
                        // sysUpTime.
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey("deviceUpTime.0") ? this.getDeviceHashMapDataSNMP().get("deviceUpTime.0") : "-");
                    } else if (deviceType == CWDM_8) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        uptime = (this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-");
                    }

                    if (deviceType == SNMP_SWITCH_MS453522M) {
                        // A value of "1" gives "on" and anything else gives "off". An absent key
                        // gives "unknown".
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("ms453522mDhcpSetting.0") ? (this.getDeviceHashMapDataSNMP().get("ms453522mDhcpSetting.0").equals("1") ? "on" : "off") : "unknown");
                    } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("swIpCfgDHCPStatus.1") ? (this.getDeviceHashMapDataSNMP().get("swIpCfgDHCPStatus.1").equals("1") ? "on" : "off") : "unknown");
                    } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                        // These types have no DHCP value in their data, so "off" is fixed.
                        dhcp_mode = "off";
                    } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                        dhcp_mode = "off";
                    } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("agentIpMode.0") ? (this.getDeviceHashMapDataSNMP().get("agentIpMode.0").equals("1") ? "on" : "off") : "unknown");
                    } else if (deviceType == CWDM_8) {
                        dhcp_mode = "off";
                    } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                        // The DHCP value is stored as held in the map, with no mapping.
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("DHCP") ? this.getDeviceHashMapDataSNMP().get("DHCP") : "unknown");
                    } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                        dhcp_mode = (this.getDeviceHashMapDataSNMP().containsKey("DHCP") ? this.getDeviceHashMapDataSNMP().get("DHCP") : "unknown");
                    } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // For this type "2" means "on", not "1". The table is indexed by the
                        // device's own address, as for the mask.
                        dhcp_mode = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress) ? (this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress).equals("2") ? "on" : "off") : "-";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {

                        // This finds the row of column ".7.1.1.1.4." whose value starts with the
                        // device's network prefix, then reads the DHCP setting from column
                        // ".7.1.1.1.3." at the same index.
                        int oid = UtepoHelper.getSnmpOID(this);
                        String ipAddressPrefix = this.deviceAddress.substring(0, this.deviceAddress.lastIndexOf("."));

                        Map<String, String> filteredMap = this.getDeviceHashMapDataSNMP().entrySet()
                                .stream()
                                .filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.4.") && x.getValue().startsWith(ipAddressPrefix))
                                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                        // With zero matches or more than one, dhcp_mode keeps its previous value.
                        if (filteredMap != null && filteredMap.size() == 1) {//there should be only one entry with same data
                            try {
                                String key = filteredMap.keySet().iterator().next();
                                String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                                String dhcpModeTmp = this.getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.3." + keyIndex, "");

                                // "0" gives "off" and "1" gives "on". Any other value, including
                                // an absent column read as "", gives "".
                                if (dhcpModeTmp.equals("0")) {
                                    dhcp_mode = "off";
                                } else if (dhcpModeTmp.equals("1")) {
                                    dhcp_mode = "on";
                                } else {
                                    dhcp_mode = "";
                                }
                            } catch (Exception ex) {
                                // dhcp mode stays unchanged
                            }
                        }
                    }

                    if (deviceType == SNMP_SWITCH_MS653410MX) {
                        // The hostname for this type is the MIB-II sysName, or "-" when it is
                        // absent.
                        this.hostname = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.5.0") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0") : "-";
                    } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                            || deviceType == SNMP_SWITCH_UTP_MS400980M
                            || deviceType == SNMP_SWITCH_UTP_MS400990M
                            || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                            || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                            || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                        // getSnmpOID is evaluated again for each key, so the keys match the ones
                        // built in the sections above.
                        this.hostname = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0"), ":") : "";
                        // After hex conversion, \P{Print} removes every character outside ASCII
                        // printable, which drops control characters and also any non-ASCII
                        // letters.
                        this.total_poe_power_consumed = (deviceHashMapDataSnmp != null && deviceHashMapDataSnmp.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") && deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") != null) ? UtepoHelper.convertHexToString(deviceHashMapDataSnmp.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0"), ":").replaceAll("\\P{Print}", "") : "";
                    }

                    if (deviceType == SNMP_SWITCH_MS653410MX) {
                        String tempValue = "";
                        // Temperature is read from one fixed instance of the table, and "-" is
                        // used when that instance is absent.
                        tempValue = this.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") ? this.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") : "-";
                        this.temperature = tempValue;
                    }
                }
            }
        } else {
            //Parse all necessary values for the device types 113 and 114 from the JSON API resources
            try {
                //From system information
                if (checkDeviceJsonDataFrame("/api/v1/system/information")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information"));
                    if (informationJsonNode != null) {
                        // For types 113 and 114 the uptime is stored as the device's text, with no
                        // formatting.
                        article_no = informationJsonNode.get("article").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        temperature = informationJsonNode.get("cpuTemperature").asText();
                        uptime = informationJsonNode.get("upTime").asText();
                        firmware_ver = informationJsonNode.get("softwareVersion").asText();
                    }
                }
                //From poe status
                if (checkDeviceJsonDataFrame("/api/v1/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/poe/status"));
                    if (informationJsonNode != null) {
                        // This inner try keeps a PoE failure from reaching the outer catch, so the
                        // resources after it are still read.
                        try {
                            total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                        } catch (Exception e) {
                            NmpLogManager.getLogManager().debugLog(e);
                        }
                    }
                }
                //From hardware configuration
                if (checkDeviceJsonDataFrame("/api/v1/system/hardware/configuration")) {
                    JsonNode hardwareJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/hardware/configuration"));
                    if (hardwareJsonNode != null) {
                        mac = hardwareJsonNode.get("macAddress").asText();
                    }
                }
                //From system configuration
                if (checkDeviceJsonDataFrame("/api/v1/system/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/configuration"));
                    if (configurationJsonNode != null) {
                        inv_str = configurationJsonNode.get("inventory").asText();
                    }
                }
                //From SNMP configuration
                if (checkDeviceJsonDataFrame("/api/v1/userinterface/snmp/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/userinterface/snmp/configuration"));
                    if (configurationJsonNode != null) {
                        deviceDescription = configurationJsonNode.get("sysName").asText();
                        location = configurationJsonNode.get("sysLocation").asText();
                        contact = configurationJsonNode.get("sysContact").asText();
                    }
                }
                //From hostname
                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/hostname")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/hostname"));
                    if (configurationJsonNode != null) {
                        hostname = configurationJsonNode.get("hostname").asText();
                    }
                }
                //From ipv4 configuration
                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/ipv4/configuration")) {
                    JsonNode ipv4ConfigurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/ipv4/configuration"));
                    // has("mainip") guards the nested object. A missing key inside it still throws
                    // and stops the remaining parsing.
                    if (ipv4ConfigurationJsonNode != null && ipv4ConfigurationJsonNode.has("mainip")) {
                        JsonNode ipv4ConfigurationMainIpJsonNode = ipv4ConfigurationJsonNode.get("mainip");
                        if (ipv4ConfigurationMainIpJsonNode != null) {
                            // dhcpClient is stored as the device's text, with no mapping to
                            // on/off.
                            dhcp_mode = ipv4ConfigurationMainIpJsonNode.get("dhcpClient").asText();
                            gateway = ipv4ConfigurationMainIpJsonNode.get("gw").asText();
                            mask = ipv4ConfigurationMainIpJsonNode.get("mask").asText();
                        }
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
        // Runs after every branch, so the stored MAC is colon-separated and upper case whatever
        // its source. For example, "0a-1b-2c" becomes "0A:1B:2C". mac must not be null here, or
        // this line throws.
        this.mac = this.mac.replaceAll("-", ":").toUpperCase();
    }

}
