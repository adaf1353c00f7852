package com.selvevio.deviceDataBeans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.converter.ConverterMibDataResolver;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A serializable bean for one device. It caches display values such as addresses, versions and
 * identity strings. They come from whichever source the device type uses: UDP frames, XML
 * documents, JSON API resources or an SNMP value map.
 */
public class DeviceObject implements DeviceTypeAndStatus, Serializable, AccumulatedDbLogSource {

    private String deviceAddress;

    private int deviceType;

    private String deviceDescription;

    private HashMap<String, String> deviceHashMapDataSNMP;

    /**
     * These fields start as "" on construction. They keep their previous value whenever the branch
     * for the device type does not assign them.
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
     * Java serialization does not write transient fields. Field initialisers do not run on
     * deserialisation, so these come back as null, not "". They stay null until a branch of
     * setCachedValues assigns them.
     */
    protected transient String uptime = "";
    protected transient String temperature = "";
    protected transient String total_poe_power_consumed = "";
    protected transient String hostname = "";

    /**
     * Set cached values from data containers.
     */
    public void setCachedValues() {
        // Fills the cached fields according to deviceType. Type 100 and the UDP converter types
        // read UDP frames. 110, 115 and LMMP_DEVICE read XML plus the "Y" frame. 112, and 113,
        // 114, 116 and 117, read JSON resources. Types below 100 other than -1 read the SNMP map.
        if (deviceType == 100) {
            // Each UDP frame is checked on its own. A missing frame leaves untouched only the
            // fields that would have come from it.
            if (checkDeviceUdpDataFrame("M")) {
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
                // Only "1" counts as on. Any other value, including an empty one, shows as off.
                dhcp_mode = getUdpData("M", "DHCP").equals("1") ? "on" : "off";
                temperature = getUdpData("M", "TEMP");
            }
            if (checkDeviceUdpDataFrame("L")) {
                hw_ver = getUdpData("L", "HWS");
            }
            if (checkDeviceUdpDataFrame("G")) {
                uptime = getUdpData("G", "UPT");
            }

        } else if ((deviceType == 110 && checkDeviceUdpDataFrame("Y")) || (deviceType == 115 && checkDeviceUdpDataFrame("Y")) || (deviceType == LMMP_DEVICE && checkDeviceUdpDataFrame("Y"))) {
            // The steps in this try run in order. An exception from any XML read or parse skips
            // the remaining XML blocks and all the "Y" frame reads below. The catch then refills
            // only the description, from the UDP NAME field.
            try {
                if (checkDeviceXmlDataFrame("snmp_config")) {
                    // A missing XML value gives "" rather than null.
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_location);
                    location = (value != null) ? value : "";

                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_contact);
                    contact = (value != null) ? value : "";
                }

                if (checkDeviceXmlDataFrame("system_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_config", XmlHandler.xpath_config_system_inventory);
                    inv_str = (value != null) ? value : "";

                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name);
                    deviceDescription = (value != null) ? value : "";

                }

                if (checkDeviceXmlDataFrame("system_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_uptime);
                    // The XML value is a count of seconds. A non-numeric value throws
                    // NumberFormatException, and control passes to the outer catch.
                    uptime = (value != null) ? ApplicationLogic.formatSecondsIntoHHMMSS(Long.parseLong(value)) : "";

                    value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "system_status", XmlHandler.xpath_status_system_temperature);
                    temperature = (value != null) ? value : "";
                }

                if (checkDeviceXmlDataFrame("ip_config")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "ip_config", XmlHandler.xpath_config_ip_hostname);
                    hostname = (value != null) ? value : "";
                }

                if (checkDeviceXmlDataFrame("poe_status")) {
                    String value = XmlHandler.getXmlHandlerInstance().getValue_stax(this, "poe_status", XmlHandler.xpath_status_poe_total_power_consumed);

                    // This block has its own try, so a missing PoE total (parseDouble(null) throws
                    // NullPointerException) or a non-numeric one clears only this field. The rest
                    // of the block carries on. The reading is divided by 1000, so "12500" becomes
                    // "12.5".
                    try {
                        double total_poe_power_consumed_num = Double.parseDouble(value);
                        total_poe_power_consumed_num = total_poe_power_consumed_num / 1000.0;
                        total_poe_power_consumed = Double.toString(total_poe_power_consumed_num);
                    } catch (Exception e) {
                        NmpLogManager.getLogManager().debugLog(e);
                        total_poe_power_consumed = "";
                    }

                }

                mac = getUdpData("Y", "MAC");
                hw_ver = getUdpData("Y", "HWVER");

                firmware_ver = getUdpData("Y", "FWVER");
                article_no = getUdpData("Y", "ARTNO");
                serial_no = getUdpData("Y", "SERNO");
                gateway = getUdpData("Y", "GATE");
                mask = getUdpData("Y", "MASK");

                // Maps the codes "0", "1" and "2" to text. Any other code gives "?".
                String dhcpMode = getUdpData("Y", "DHCP");
                switch (dhcpMode) {
                    case "0":
                        dhcp_mode = "off";
                        break;
                    case "1":
                        dhcp_mode = "on";
                        break;
                    case "2":
                        dhcp_mode = "on with script";
                        break;
                    default:
                        dhcp_mode = "?";
                }
            } catch (Exception e) {
                deviceDescription = getUdpData("Y", "NAME");
            }
            // Runs whether or not the try above completed.
            setG6_ring_data();
        } else if (deviceType == 112) {
            // JsonNode.get returns null for an absent field, so asText on it throws
            // NullPointerException. That exception is logged and skips every resource read after
            // it in this try. Fields assigned before the failure keep their new values.
            try {
                if (checkDeviceJsonDataFrame("/api/v1/system/information/factory")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/factory"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("articleNumber").asText();
                        mac = informationJsonNode.get("deviceMAC").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        hw_ver = informationJsonNode.get("hardwareVersion").asText();
                        inv_str = informationJsonNode.get("inventory").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/information/system-status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/system-status"));
                    if (informationJsonNode != null) {
                        temperature = informationJsonNode.get("temperature").asText();
                        try {
                            uptime = ApplicationLogic.formatSecondsIntoHHMMSS(informationJsonNode.get("uptime").asLong());
                        } catch (Exception ignored) {
                            uptime = informationJsonNode.get("uptime").asText();
                        }
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/port/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/port/poe/status"));
                    if (informationJsonNode != null) {
                        total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/information/firmware")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information/firmware"));
                    if (informationJsonNode != null) {
                        firmware_ver = informationJsonNode.get("runningVersion").asText();

                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/status")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/status"));
                    // Gateway and mask come from the dynamic values in the status resource. The
                    // DHCP mode comes from the configuration resource below.
                    if (ipv4JsonNode != null) {
                        gateway = ipv4JsonNode.get("dynamicGateway").asText();
                        mask = ipv4JsonNode.get("dynamicSubnetMask").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ip/v4/configuration")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/v4/configuration"));
                    if (ipv4JsonNode != null) {
                        dhcp_mode = ipv4JsonNode.get("dhcpMode").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/ip/basic")) {
                    JsonNode ipv4JsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/ip/basic"));
                    if (ipv4JsonNode != null) {
                        hostname = ipv4JsonNode.get("hostname").asText();
                    }
                }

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
        } else if (deviceType == 113 || deviceType == 114 || deviceType == 116 || deviceType == 117) {
            // The same rule as in the branch above applies: a field missing from any resource
            // aborts the remaining reads. The exception is the PoE total, which has its own try.
            try {
                if (checkDeviceJsonDataFrame("/api/v1/system/information")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/information"));
                    if (informationJsonNode != null) {
                        article_no = informationJsonNode.get("article").asText();
                        serial_no = informationJsonNode.get("serialNumber").asText();
                        temperature = informationJsonNode.get("cpuTemperature").asText();
                        uptime = informationJsonNode.get("upTime").asText();
                        firmware_ver = informationJsonNode.get("softwareVersion").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/poe/status")) {
                    JsonNode informationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/poe/status"));
                    if (informationJsonNode != null) {
                        try {
                            // This read has its own try, so a missing total is only logged and the
                            // later resources are still read.
                            total_poe_power_consumed = informationJsonNode.get("totalPowerConsumed").asText();
                        } catch (Exception e) {
                            NmpLogManager.getLogManager().debugLog(e);
                        }
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/hardware/configuration")) {
                    JsonNode hardwareJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/hardware/configuration"));
                    if (hardwareJsonNode != null) {
                        mac = hardwareJsonNode.get("macAddress").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/configuration"));
                    if (configurationJsonNode != null) {
                        inv_str = configurationJsonNode.get("inventory").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/userinterface/snmp/configuration")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/userinterface/snmp/configuration"));
                    if (configurationJsonNode != null) {
                        deviceDescription = configurationJsonNode.get("sysName").asText();
                        location = configurationJsonNode.get("sysLocation").asText();
                        contact = configurationJsonNode.get("sysContact").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/hostname")) {
                    JsonNode configurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/hostname"));
                    if (configurationJsonNode != null) {
                        hostname = configurationJsonNode.get("hostname").asText();
                    }
                }

                if (checkDeviceJsonDataFrame("/api/v1/system/ipaddress/ipv4/configuration")) {
                    JsonNode ipv4ConfigurationJsonNode = JsonHandler.getJsonHandler().resourceToJson(getDeviceJsonByteArray("/api/v1/system/ipaddress/ipv4/configuration"));
                    // has() guards the nested "mainip" object before use, but its three fields are
                    // read without a guard.
                    if (ipv4ConfigurationJsonNode != null && ipv4ConfigurationJsonNode.has("mainip")) {
                        JsonNode ipv4ConfigurationMainIpJsonNode = ipv4ConfigurationJsonNode.get("mainip");
                        if (ipv4ConfigurationMainIpJsonNode != null) {
                            dhcp_mode = ipv4ConfigurationMainIpJsonNode.get("dhcpClient").asText();
                            gateway = ipv4ConfigurationMainIpJsonNode.get("gw").asText();
                            mask = ipv4ConfigurationMainIpJsonNode.get("mask").asText();
                        }
                    }
                }
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        } else if ((deviceType == UDP_CONV_12_NEW || deviceType == UDP_CONV_24_NEW) && checkDeviceUdpDataFrame("C0")) {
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

            dhcp_mode = getUdpData("C0", "DHCP").equals("1") ? "on" : "off";
        } else if (deviceType == -1 || deviceType >= 100) {
            // do nothing
        } else {

            // This local map shadows the field of the same name and is read from the storage entry
            // for deviceAddress. Calls to getDeviceHashMapDataSNMP() further down go through the
            // accessor, not through this local.
            HashMap<String, String> deviceHashMapDataSNMP = DeviceDataStorage.getDeviceDataContainer().getDeviceDataStorageEntry(deviceAddress).getDeviceHashMapDataSNMP();
            if (deviceHashMapDataSNMP != null) {
                if (deviceType == SNMP_CONV_12_NEW || deviceType == SNMP_CONV_24_NEW) {
                    deviceDescription = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceName.0") && (deviceHashMapDataSNMP.get("deviceName.0") != null)) ? deviceHashMapDataSNMP.get("deviceName.0") : "";
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceLocation.0") && (deviceHashMapDataSNMP.get("deviceLocation.0") != null)) ? deviceHashMapDataSNMP.get("deviceLocation.0") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceContact.0") && (deviceHashMapDataSNMP.get("deviceContact.0") != null)) ? deviceHashMapDataSNMP.get("deviceContact.0") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    // Values for this group arrive hex-encoded. UtepoHelper turns them into text,
                    // with ":" passed as the separator.
                    deviceDescription = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0"), ":") : "";
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.6.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0"), ":") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0"), ":") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    // The description is taken in this order of preference: the
                    // enterprise-specific name key, then the standard system name, then a fixed
                    // default.
                    if ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.20044.7.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0") != null)) {
                        deviceDescription = deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.5.0");
                    } else if ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") != null)) {
                        deviceDescription = deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0");
                    } else {
                        deviceDescription = "SELVEVIO MSP3000";
                    }
                    // The check ignores case, but the rewrite covers only the all-upper,
                    // capitalised and all-lower spellings of that brand name. Any other mix of
                    // case is kept as it is.
                    if (deviceDescription.toUpperCase().contains("EKINOPS")) {
                        deviceDescription = deviceDescription.replaceAll("EKINOPS", "SELVEVIO").replaceAll("Ekinops", "SELVEVIO").replaceAll("ekinops", "SELVEVIO");
                    }
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.6.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") : "";
                    if (contact.toUpperCase().contains("EKINOPS")) {
                        // A contact that mentions that brand in any case is replaced whole by a
                        // fixed support address.
                        contact = "support@vendor.example";
                    }
                } else {
                    deviceDescription = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.5.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.5.0") : "";
                    location = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.6.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.6.0") : "";
                    contact = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.1.4.0") : "";
                }


                // Every type in the SNMP branch shows "-" as its inventory string.
                inv_str = "-";

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mHostMacAddress.0") && (deviceHashMapDataSNMP.get("ms453522mHostMacAddress.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mHostMacAddress.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentMacAddress.0") && (deviceHashMapDataSNMP.get("agentMacAddress.0") != null)) ? deviceHashMapDataSNMP.get("agentMacAddress.0") : "";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swMacAddress.1") && (deviceHashMapDataSNMP.get("swMacAddress.1") != null)) ? deviceHashMapDataSNMP.get("swMacAddress.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                } else if (deviceType == CWDM_8) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    // For this group, an absent MAC shows "-" rather than "".
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.2.1.2.2.1.6.2") && (deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.2.1.2.2.1.6.2") : "-";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MAC") && (deviceHashMapDataSNMP.get("MAC") != null)) ? deviceHashMapDataSNMP.get("MAC") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MAC") && (deviceHashMapDataSNMP.get("MAC") != null)) ? deviceHashMapDataSNMP.get("MAC") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.1.20.2.12.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.12.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.12.0") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.2.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    mac = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.2.0"), ":") : "";
                } else {
                    // Types with no MAC source listed above show "-".
                    mac = "-";
                }

                // This chain has no final else. So do the chains for firmware, article, serial,
                // gateway, mask, uptime, DHCP, hostname and temperature. A type not listed keeps
                // whatever value the field held before this call, which is "" on a newly
                // constructed object.
                if (deviceType == SNMP_SWITCH_MS453522M) {
                    hw_ver = "-";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    hw_ver = "-";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    hw_ver = "-";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    String hwInv = null;
                    // The key is built from Modular10GSystemAdditionlActions.entOid. The brand
                    // name in its three spellings is rewritten in the hardware inventory text
                    // before the labels are searched.
                    if (getDeviceHashMapDataSNMP() != null && getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0")) {
                        hwInv = getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0");
                        hwInv = hwInv.replaceAll("ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("Ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("EKINOPS", "SELVEVIO");
                    }

                    if (hwInv != null) {
                        String start_search = "Part Number";
                        int start = hwInv.indexOf(start_search);
                        if (start != -1) {
                            // Takes the text between the "Part Number" label and the next line
                            // break, then drops every colon and space. For example, "Part Number :
                            // AB-12 X\n" gives "AB-12X". A line break must follow the label. With
                            // none, indexOf returns -1 and substring throws; nothing in this
                            // branch catches that, so the method ends before the MAC is
                            // normalised.
                            hw_ver = hwInv.substring(start + start_search.length(), hwInv.indexOf("\n", start + start_search.length())).replaceAll(":", "").replaceAll(" ", "");
                        } else {
                            hw_ver = "-";
                        }
                    } else {
                        hw_ver = "-";
                    }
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
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.4.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    hw_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.1.20.2.11.1.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.11.1.0") : "";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mFirmwareVersion.0") && (deviceHashMapDataSNMP.get("ms453522mFirmwareVersion.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mFirmwareVersion.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swFwVer.1") && (deviceHashMapDataSNMP.get("swFwVer.1") != null)) ? deviceHashMapDataSNMP.get("swFwVer.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentVersion.0") && (deviceHashMapDataSNMP.get("agentVersion.0") != null)) ? deviceHashMapDataSNMP.get("agentVersion.0") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    String swInv = null;
                    // The release name follows the "Active Release Name" label and is cut out
                    // under the same line-break rule as the part number. When it is absent, the
                    // firmware becomes "", whereas the part number and serial fall back to "-".
                    if (getDeviceHashMapDataSNMP() != null && getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0")) {
                        swInv = getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.2.0");
                        swInv = swInv.replaceAll("ekinops", "SELVEVIO");
                        swInv = swInv.replaceAll("Ekinops", "SELVEVIO");
                        swInv = swInv.replaceAll("EKINOPS", "SELVEVIO");
                    }

                    if (swInv != null) {
                        String start_search = "Active Release Name";
                        int start = swInv.indexOf(start_search);
                        if (start != -1) {
                            firmware_ver = swInv.substring(start + start_search.length(), swInv.indexOf("\n", start + start_search.length())).replaceAll(":", "").replaceAll(" ", "");
                        } else {
                            firmware_ver = "";
                        }
                    } else {
                        firmware_ver = "";
                    }
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    // Old and new converters keep the version under different keys. The raw value
                    // goes through ConverterMibDataResolver together with its key name.
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentVersion.0") && (deviceHashMapDataSNMP.get("agentVersion.0") != null)) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSNMP.get("agentVersion.0"), "agentVersion.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentFirmware.0") && (deviceHashMapDataSNMP.get("agentFirmware.0") != null)) ? ConverterMibDataResolver.multiPortConverterDataResolver(deviceHashMapDataSNMP.get("agentFirmware.0"), "agentFirmware.0") : "";
                } else if (deviceType == CWDM_8) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentFirmware.0") && (deviceHashMapDataSNMP.get("agentFirmware.0") != null)) ? deviceHashMapDataSNMP.get("agentFirmware.0") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("unitSoftwareRevision.0") && (deviceHashMapDataSNMP.get("unitSoftwareRevision.0") != null)) ? deviceHashMapDataSNMP.get("unitSoftwareRevision.0") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("gtdmDeviceSoftwareRevision.0") && (deviceHashMapDataSNMP.get("gtdmDeviceSoftwareRevision.0") != null)) ? deviceHashMapDataSNMP.get("gtdmDeviceSoftwareRevision.0") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.1.20.2.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.1.20.2.4.0") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.5.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.6.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.4.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.2.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.3.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.1.2.1.3.0"), ":") : "";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    firmware_ver = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120.9.2.1.3.0"), ":") : "";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    article_no = "MS453522M";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    String art_no;
                    // Reads the type through the getter. Any code in this group other than the
                    // four listed gives "unknown".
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
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentArtNo.0") && (deviceHashMapDataSNMP.get("agentArtNo.0") != null)) ? deviceHashMapDataSNMP.get("agentArtNo.0") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    article_no = "MS430520M";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    // Old converters and CWDM_8 index their article and serial keys with ".1"; new
                    // converters use ".0".
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceArtNo.1") && (deviceHashMapDataSNMP.get("deviceArtNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceArtNo.1") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceArtNo.0") && (deviceHashMapDataSNMP.get("deviceArtNo.0") != null)) ? deviceHashMapDataSNMP.get("deviceArtNo.0") : "";
                } else if (deviceType == CWDM_8) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceArtNo.1") && (deviceHashMapDataSNMP.get("deviceArtNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceArtNo.1") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ARTNO") && (deviceHashMapDataSNMP.get("ARTNO") != null)) ? deviceHashMapDataSNMP.get("ARTNO") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    article_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ARTNO") && (deviceHashMapDataSNMP.get("ARTNO") != null)) ? deviceHashMapDataSNMP.get("ARTNO") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    article_no = "MS653410MX";
                } else if (deviceType == SNMP_SWITCH_UTP_MS657308PMX) {
                    article_no = "MS657308PMX";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M) {
                    article_no = "MS400970M";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400980M) {
                    article_no = "MS400980M";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    article_no = "MS400981M";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400990M) {
                    article_no = "MS400990M";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP) {
                    article_no = "MS657409PMX";
                } else if (deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP) {
                    article_no = "MS453536PM";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mSerialNumber.0") && (deviceHashMapDataSNMP.get("ms453522mSerialNumber.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mSerialNumber.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    serial_no = "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSerNo.0") && (deviceHashMapDataSNMP.get("agentSerNo.0") != null)) ? deviceHashMapDataSNMP.get("agentSerNo.0") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {

                    // The hardware inventory text is read a second time for the serial, with the
                    // same rewrite and the same line-break precondition.
                    String hwInv = null;
                    if (getDeviceHashMapDataSNMP() != null && getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0")) {
                        hwInv = getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0");
                        hwInv = hwInv.replaceAll("ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("Ekinops", "SELVEVIO");
                        hwInv = hwInv.replaceAll("EKINOPS", "SELVEVIO");
                    }

                    if (hwInv != null) {
                        String start_search = "Serial Number";
                        int start = hwInv.indexOf(start_search);
                        if (start != -1) {
                            serial_no = hwInv.substring(start + start_search.length(), hwInv.indexOf("\n", start + start_search.length())).replaceAll(":", "").replaceAll(" ", "");
                        } else {
                            serial_no = "-";
                        }
                    } else {
                        serial_no = "-";
                    }
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceSerNo.0") && (deviceHashMapDataSNMP.get("deviceSerNo.0") != null)) ? deviceHashMapDataSNMP.get("deviceSerNo.0") : "";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceSerNo.1") && (deviceHashMapDataSNMP.get("deviceSerNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceSerNo.1") : "";
                } else if (deviceType == CWDM_8) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("deviceSerNo.1") && (deviceHashMapDataSNMP.get("deviceSerNo.1") != null)) ? deviceHashMapDataSNMP.get("deviceSerNo.1") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("unitSerialNumber.0") && (deviceHashMapDataSNMP.get("unitSerialNumber.0") != null)) ? deviceHashMapDataSNMP.get("unitSerialNumber.0") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    serial_no = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("gtdmDeviceSerialNumber.0") && (deviceHashMapDataSNMP.get("gtdmDeviceSerialNumber.0") != null)) ? deviceHashMapDataSNMP.get("gtdmDeviceSerialNumber.0") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    // An absent serial gives "-".
                    serial_no = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.217.1.7.0.1") : "-";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mDefaultGateway.0") && (deviceHashMapDataSNMP.get("ms453522mDefaultGateway.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mDefaultGateway.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swIpCfgGateway.1") && (deviceHashMapDataSNMP.get("swIpCfgGateway.1") != null)) ? deviceHashMapDataSNMP.get("swIpCfgGateway.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("GATE") && (deviceHashMapDataSNMP.get("GATE") != null)) ? deviceHashMapDataSNMP.get("GATE") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {

                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1.20044.7.1.1.5.1.2.0") : "-";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentGateway.0") && (deviceHashMapDataSNMP.get("agentGateway.0") != null)) ? deviceHashMapDataSNMP.get("agentGateway.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentGateway.0") && (deviceHashMapDataSNMP.get("agentGateway.0") != null)) ? deviceHashMapDataSNMP.get("agentGateway.0") : "";
                } else if (deviceType == CWDM_8) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentGateway.0") && (deviceHashMapDataSNMP.get("agentGateway.0") != null)) ? deviceHashMapDataSNMP.get("agentGateway.0") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("GATE") && (deviceHashMapDataSNMP.get("GATE") != null)) ? deviceHashMapDataSNMP.get("GATE") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    gateway = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("GATE") && (deviceHashMapDataSNMP.get("GATE") != null)) ? deviceHashMapDataSNMP.get("GATE") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    String oid = null;
                    // This picks the first key with the prefix in HashMap iteration order. That
                    // order is unspecified, so when several rows match, which one supplies the
                    // gateway is not fixed.
                    for (Iterator<String> oidsiter = getDeviceHashMapDataSNMP().keySet().iterator(); oidsiter.hasNext(); ) {
                        oid = oidsiter.next();
                        if (!oid.startsWith(".1.3.6.1.4.1.3181.1.20.26.17.1.1.4.")) {
                            oid = null;
                            continue;
                        }
                        break;
                    }
                    // the gateway stays unchanged when no matching entry exists
                    if (oid != null) {
                        gateway = getDeviceHashMapDataSNMP().containsKey(oid) ? getDeviceHashMapDataSNMP().get(oid) : "-";
                    }
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    int oid = UtepoHelper.getSnmpOID(this);
                    Map<String, String> filteredMap = getDeviceHashMapDataSNMP().entrySet().stream().filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().equals("0.0.0.0")).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                    if (filteredMap != null && filteredMap.size() == 1) {
                        try {
                            String key = filteredMap.keySet().iterator().next();
                            String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                            gateway = getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.2." + keyIndex, "");
                        } catch (Exception e) {
                        }
                    }
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("ms453522mNetMask.0") && (deviceHashMapDataSNMP.get("ms453522mNetMask.0") != null)) ? deviceHashMapDataSNMP.get("ms453522mNetMask.0") : "";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("swIpCfgSubMask.1") && (deviceHashMapDataSNMP.get("swIpCfgSubMask.1") != null)) ? deviceHashMapDataSNMP.get("swIpCfgSubMask.1") : "";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MASK") && (deviceHashMapDataSNMP.get("MASK") != null)) ? deviceHashMapDataSNMP.get("MASK") : "";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0") != null)) ? deviceHashMapDataSNMP.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.4.0") : "";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSubnetMask.0") && (deviceHashMapDataSNMP.get("agentSubnetMask.0") != null)) ? deviceHashMapDataSNMP.get("agentSubnetMask.0") : "";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSubnetMask.0") && (deviceHashMapDataSNMP.get("agentSubnetMask.0") != null)) ? deviceHashMapDataSNMP.get("agentSubnetMask.0") : "";
                } else if (deviceType == CWDM_8) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("agentSubnetMask.0") && (deviceHashMapDataSNMP.get("agentSubnetMask.0") != null)) ? deviceHashMapDataSNMP.get("agentSubnetMask.0") : "";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MASK") && (deviceHashMapDataSNMP.get("MASK") != null)) ? deviceHashMapDataSNMP.get("MASK") : "";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    mask = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey("MASK") && (deviceHashMapDataSNMP.get("MASK") != null)) ? deviceHashMapDataSNMP.get("MASK") : "";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    mask = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) ? getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.3." + deviceAddress) : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    int oid = UtepoHelper.getSnmpOID(this);

                    String ipAddressPrefix = deviceAddress.substring(0, deviceAddress.lastIndexOf("."));
                    // As with the gateway, the mask is read only when exactly one row matches.
                    // That row's index selects the ".7." column; otherwise the mask stays as it
                    // was.
                    Map<String, String> filteredMap = getDeviceHashMapDataSNMP().entrySet().stream().filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.1.") && x.getValue().startsWith(ipAddressPrefix)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                    if (filteredMap != null && filteredMap.size() == 1) {
                        try {
                            String key = filteredMap.keySet().iterator().next();
                            String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                            mask = getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".13.1.1.1.7." + keyIndex, "");
                        } catch (Exception e) {
                        }
                    }
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    // The SNMP uptime is stored as received, without the seconds formatting used
                    // on the XML path. An absent value shows "-".
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    uptime = getDeviceHashMapDataSNMP().containsKey("deviceUpTime.0") ? getDeviceHashMapDataSNMP().get("deviceUpTime.0") : "-";
                } else if (deviceType == CWDM_8) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    uptime = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.3.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.3.0") : "-";
                }

                if (deviceType == SNMP_SWITCH_MS453522M) {
                    // If the key is present, "1" means on and anything else off. If the key is
                    // absent, the mode is "unknown".
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("ms453522mDhcpSetting.0") ? (getDeviceHashMapDataSNMP().get("ms453522mDhcpSetting.0").equals("1") ? "on" : "off") : "unknown";
                } else if (deviceType == SNMP_SWITCH_EXPERT_16TX || deviceType == SNMP_SWITCH_EXPERT_6TX || deviceType == SNMP_SWITCH_EXPERT_8TX || deviceType == SNMP_SWITCH_EXPERT_8TX_OLD) {
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("swIpCfgDHCPStatus.1") ? (getDeviceHashMapDataSNMP().get("swIpCfgDHCPStatus.1").equals("1") ? "on" : "off") : "unknown";
                } else if (deviceType == SNMP_2 || deviceType == SNMP_3 || deviceType == SNMP_14 || deviceType == SNMP_28) {
                    dhcp_mode = "off";
                } else if (deviceType == GIGA10_BIG_6HU || deviceType == GIGA10_BIG_7HU || deviceType == GIGA10_SMALL || deviceType == GIGA10_SMALL_8SLOT || deviceType == GIGA100_1HU) {
                    // For this group the code "2" means on, while most other types use "1".
                    dhcp_mode = (getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.3.0") ? (getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.1.3.0").equals("2") ? "on" : "off") : "unknown");
                } else if (deviceType == SNMP_CONV_24_OLD || deviceType == SNMP_CONV_12_OLD) {
                    dhcp_mode = "off";
                } else if (deviceType == SNMP_CONV_24_NEW || deviceType == SNMP_CONV_12_NEW) {
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("agentIpMode.0") ? (getDeviceHashMapDataSNMP().get("agentIpMode.0").equals("1") ? "on" : "off") : "unknown";
                } else if (deviceType == CWDM_8) {
                    dhcp_mode = "off";
                } else if (deviceType == IP_MUX_1 || deviceType == IP_MUX_4) {
                    // The stored DHCP text is shown as it is.
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("DHCP") ? getDeviceHashMapDataSNMP().get("DHCP") : "unknown";
                } else if (deviceType == GTDM_MUX_2 || deviceType == GTDM_MUX_4 || deviceType == GTDM_MUX_8) {
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey("DHCP") ? getDeviceHashMapDataSNMP().get("DHCP") : "unknown";
                } else if (deviceType == SNMP_SWITCH_MS653410MX) {
                    // This key ends with the device address, like the mask key. "2" means on, and
                    // an absent key gives "-".
                    dhcp_mode = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress) ? (getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.26.1.1.10." + deviceAddress).equals("2") ? "on" : "off") : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    int oid = UtepoHelper.getSnmpOID(this);

                    String ipAddressPrefix = deviceAddress.substring(0, deviceAddress.lastIndexOf("."));
                    // The same single-row rule applies, on a table whose ".4." column holds the
                    // address and whose ".3." column holds the DHCP code. "0" maps to "off" and
                    // "1" to "on". Any other value, including a missing entry, gives "".
                    Map<String, String> filteredMap = getDeviceHashMapDataSNMP().entrySet().stream().filter(x -> x.getKey().startsWith(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.4.") && x.getValue().startsWith(ipAddressPrefix)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

                    if (filteredMap != null && filteredMap.size() == 1) {
                        try {
                            String key = filteredMap.keySet().iterator().next();
                            String keyIndex = key.substring(key.lastIndexOf(".") + 1);
                            String dhcpModeTmp = getDeviceHashMapDataSNMP().getOrDefault(".1.3.6.1.4.1.3181.10.120." + oid + ".7.1.1.1.3." + keyIndex, "");
                            if (dhcpModeTmp.equals("0")) {
                                dhcp_mode = "off";
                            } else if (dhcpModeTmp.equals("1")) {
                                dhcp_mode = "on";
                            } else {
                                dhcp_mode = "";
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                if (deviceType == SNMP_SWITCH_MS653410MX) {
                    hostname = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.5.0") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0") : "-";
                } else if (deviceType == SNMP_SWITCH_UTP_MS400970M
                        || deviceType == SNMP_SWITCH_UTP_MS400980M
                        || deviceType == SNMP_SWITCH_UTP_MS400990M
                        || deviceType == SNMP_SWITCH_UTP_MS657308PMX
                        || deviceType == SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP
                        || deviceType == SNMP_SWITCH_UTP_MS400981M) {
                    // The key is built from the value UtepoHelper.getSnmpOID returns for this
                    // device, the same one used for the gateway and mask tables.
                    hostname = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".2.1.1.0"), ":") : "";
                    // After the hex conversion, characters matched by \P{Print} are removed.
                    // Without flags that class covers everything outside printable ASCII, so
                    // non-ASCII characters go as well.
                    total_poe_power_consumed = ((deviceHashMapDataSNMP != null) && deviceHashMapDataSNMP.containsKey(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") && (deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0") != null)) ? UtepoHelper.convertHexToString(deviceHashMapDataSNMP.get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(this) + ".3.5.2.1.0"), ":").replaceAll("\\P{Print}", "") : "";
                }

                if (deviceType == SNMP_SWITCH_MS653410MX) {
                    temperature = getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") ? getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.1.20.83.2.1.1.1.4.68420482") : "-";
                }
            }
        }

        // Runs after every branch, including the one that does nothing. Hyphens become colons and
        // letters become upper case, so "00-1a-2b-3c-4d-5e" becomes "00:1A:2B:3C:4D:5E". mac must
        // not be null at this point.
        mac = mac.replaceAll("-", ":").toUpperCase();
    }

}
