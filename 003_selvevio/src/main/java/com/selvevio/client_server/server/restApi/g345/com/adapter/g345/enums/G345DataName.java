/*
 * Maps each kind of device data to the short key used as its data name. Callers read that key
 * through getName(), because toString() still returns the constant name, such as USER_INTERFACES.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums;

public enum G345DataName {
    GENERAL_INFORMATION("general"),
    PORT("port"),
    PORT_AUTH("portAuth"),
    MIB("mib"),
    RING("ring"),
    POE("poe"),
    STP("stp"),
    IGMP("igmp"),
    VLAN("vlan"),
    CDP("cdp"),
    MAC("mac"),
    PRIORITIZATION("prioritization"),
    SNMP("snmp"),
    RADIUS("radius"),
    SYSLOG("syslog"),
    USER_INTERFACES("userInterfaces"),
    RTC("rtc");

    private final String name;

    G345DataName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
