/*
 * Keys for G frame fields. UserInterfacesDataService uses TYPE, SUPPORTED and ENABLED as column
 * keys, seven constants as row types and DISPLAY_ON_LOGOUT as a setting key, all through
 * toString().
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum GFrameFields {
    UP_TIME("upTime"),
    HTTP("http"),
    TYPE("type"),
    SUPPORTED("supported"),
    ENABLED("enabled"),
    DEVICE_MANAGER("deviceManager"),
    SNMP_V1("snmpV1"),
    SNMP_V2c("snmpV2c"),
    SNMP_V3("snmpV3"),
    SSH("ssh"),
    DISPLAY_ON_LOGOUT("displayOnLogout"),
    TELNET("telnet");

    private final String name;

    GFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
