/*
 * Lists the field keys for M frame data, the largest of these enums. It covers device information,
 * IP settings, port status, two parallel sets of ring keys, coupling, console, PoE values and the
 * group keys that name whole sections. Like the other frame field enums, each constant stores a
 * camelCase string and exposes it through toString(). Several strings, such as "alias" and
 * "macAddress", also occur in other frame enums.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum MFrameFields {
    DEVICE_NAME("deviceName"),
    LOCATION("location"),
    GROUP_NAME("groupName"),
    CONTACT("contact"),
    ARTICLE_NUMBER("articleNumber"),
    SERIAL_NUMBER("serialNumber"),
    SOFTWARE_VERSION("softwareVersion"),
    MAC_ADDRESS("macAddress"),
    DEVICE_INFORMATION("deviceInformation"),
    DHCP("dhcp"),
    IP_ADDRESS("ipAddress"),
    SUBNET_MASK("subnetMask"),
    DEFAULT_GATEWAY("defaultGateway"),
    UP_TIME("upTime"),
    TEMPERATURE("temperature"),
    SUPPLY_STATUS("supplyStatus"),
    RING_STATUS("ringStatus"),
    COUPLING_REDUNDANCY("couplingRedundancy"),
    PORT_ENABLED("portEnabled"),
    LINK_STATUS("linkStatus"),
    SPEED("speed"),
    DUPLEX("duplex"),
    PORTS_STATUS("portsStatus"),
    GENERAL_INFORMATION("generalInformation"),
    IP_SETTINGS("ipSettings"),
    ALIAS("alias"),
    PORT_PRIORITY("portPriority"),
    AUTO_MDI_MDIX("autoMdiMdix"),
    PORT_STATUS("portStatus"),
    MDI_MDIX("mdiMdix"),
    AUTO_NEG("autoNeg"),
    RING_1_CONFIG("ring1Config"),
    RING_1_NUMBER("ring1number"),
    RING_1_MODE("ring1mode"),
    RING_1_PORT_A("ring1portA"),
    RING_1_PORT_B("ring1portB"),
    RING_1_LOCAL_STATUS("ring1LocalStatus"),
    RING_1_GLOBAL_STATUS("ring1GlobalStatus"),
    RING_2_CONFIG("ring2Config"),
    RING_2_NUMBER("ring2Number"),
    RING_2_MODE("ring2Mode"),
    RING_2_PORT_A("ring2PortA"),
    RING_2_PORT_B("ring2PortB"),
    RING_2_LOCAL_STATUS("ring2LocalStatus"),
    RING_2_GLOBAL_STATUS("ring2GlobalStatus"),
    PARTNER_IP("partnerIP"),
    COUPLING_PORT("couplingPort"),
    COUPLING_PORT_STATUS("couplingPortStatus"),
    CONFIG_VALIDATION("configValidation"),
    STATUS_VALIDATION("statusValidation"),
    /**
     * UserInterfacesDataService uses these two keys for the console segment data it builds from
     * the M frame.
     */
    CONSOLE_PROMPT("consolePrompt"),
    CONSOLE_TIMEOUT("consoleTimeout"),
    GLOBAL_SECURITY_SCHEME("globalSecurityScheme"),
    MAX_TOTAL_INPUT_POWER("maxTotalInputPower"),
    MAXIMUM_PD_CLASS("maximumPdClass"),
    SWITCH_SUPPLY_POWER("switchSupplyPower"),
    AVAILABLE_POE_POWER("availablePoePower"),
    SWITCH_POWER_LIMIT("switchPowerLimit"),
    PORT_NO("portNo"),
    POE_MODE("poeMode"),
    POE_STATUS("poeStatus"),
    PERMITTED_POWER("permittedPower"),
    MEASURED_POWER("measuredPower"),
    MEASURED_VOLTAGE("measuredVoltage"),
    DETECTED_PD_CLASS("detectedPdClass"),
    POE_INFORMATION_TABLE("poeInformationTable"),
    POE_INFORMATION("poeInformation"),
    PORT_SETTINGS("portSettings"),
    STP_SETTINGS("stpSettings"),
    DEVICE_STATUS("deviceStatus"),
    DEVICE_SETTINGS("deviceSettings"),
    COUPLING_REDUNDANCY_MODE("couplingRedundancyMode"),
    FORWARDING("forwarding"),
    NOT_FORWARDING("notForwarding"),
    VALID("valid"),
    INVALID("invalid"),
    POE("poe");

    /**
     * Holds the key that toString() returns. It is set once per constant and never changes.
     */
    private final String name;

    MFrameFields(String name) {
        this.name = name;
    }

    /**
     * Returning the key makes toString() give, for example, "ring2PortA" for RING_2_PORT_A, so
     * code that builds keys from constants gets the camelCase form.
     */
    @Override
    public String toString() {
        return name;
    }
}
