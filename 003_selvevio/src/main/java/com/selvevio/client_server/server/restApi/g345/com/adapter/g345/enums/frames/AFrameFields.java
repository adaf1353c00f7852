/*
 * Lists the field keys for A frame data. toString() returns the camelCase key, so code that builds
 * keys with toString() gets "maxMacCount" rather than "MAX_MAC_COUNT".
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum AFrameFields {
    RADIUS_SERVER_TIMEOUT("radiusServerTimeout"),
    AUTH_PORT_ENABLED("authPortEnabled"),
    MODE_FOT_UNAUTHORIZED_PORTS("modeForUnauthorizedPorts"),
    DEFAULT_VLAN_FOR_UNAUTHORIZED_PORTS("defaultVlanForUnauthorizedPorts"),
    MODE("mode"),
    MAX_MAC_COUNT("maxMacCount"),
    PORT_ACCESS_TABLE("portAccessTable"),
    PORT_ACCESS_AND_BASIC_SETTINGS("portAccessAndBasicSettings"),
    HOST_NO("hostNo"),
    ENABLED("enabled"),
    LEARN("learn"),
    MAC_ADDRESS("macAddress"),
    PORT_NO("portNo");

    private final String name;

    AFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
