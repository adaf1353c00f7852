/*
 * Lists the field keys for D frame data. These include four numbered destination keys, event keys
 * and syslog table keys, each held as a camelCase string.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum DFrameFields {
    ALIAS("alias"),
    ENABLED("enabled"),
    IP_ADDRESS("ipAddress"),
    UDP_PORT("udpPort"),
    DESTINATION_1("destination1"),
    DESTINATION_2("destination2"),
    DESTINATION_3("destination3"),
    DESTINATION_4("destination4"),
    RESET("reset"),
    LINK_CHANGE("linkChange"),
    CONFIG_CHANGE("configChange"),
    LOGIN_LOGOUT("loginLogout"),
    FIRMWARE_UPGRADE("firmwareUpgrade"),
    POWER_REDUNDANCY("powerRedundancy"),
    PORT_ACCESS_CONTROL("portAccessControl"),
    TEMPERATURE("temperature"),
    RING("ring"),
    SFP("sfp"),
    POE("poe"),
    RTC("rtc"),
    LOOP_PROTECTION("loopProtection"),
    TYPE("type"),
    SYSLOG_ENABLED("syslogEnabled"),
    SYSLOG_DESTINATION_TABLE("syslogDestinationTable"),
    SYSLOG_EVENT_TABLE("syslogEventTable"),
    FACILITY("facility");

    private final String name;

    DFrameFields(String name) {
        this.name = name;
    }

    /**
     * Returns the key instead of the constant name, so DESTINATION_1 turns into "destination1".
     */
    @Override
    public String toString() {
        return name;
    }
}
