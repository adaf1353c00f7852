/*
 * Pairs each constant with a fixed camel-case key for SNMP trap settings. The keys cover two table
 * names, the destination entry's alias, address, version and community, and one key per generic or
 * enterprise event. Because Enum.name() and valueOf still use the constant identifiers, code that
 * matches these keys has to go through toString.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum TFrameFields{
    SNMP_TRAPS("snmpTraps"),
    DESTINATION_SETTINGS_TABLE("destinationSettingsTable"),
    SNMP_EVENTS_SETTINGS_TABLE("snmpEventsSettingsTable"),
    DESTINATION("destination"),
    EVENTS("events"),
    ALIAS("alias"),
    IP_ADDRESS("ipAddress"),
    VERSION("version"),
    COMMUNITY("community"),
    GENERIC_COLD_START("genericColdStart"),
    GENERIC_WARM_START("genericWarmStart"),
    GENERIC_LINK_DOWN("genericLinkDown"),
    GENERIC_LINKUP("genericLinkup"),
    GENERIC_AUTH_FAILURE("genericAuthFailure"),
    GENERIC_EGP_NEIGHBOR_LOSS("genericEgpNeighborLoss"),
    ENTERPRISE_LINK_CHANGE("enterpriseLinkChange"),
    ENTERPRISE_FACTORY_RESET("enterpriseFactoryReset"),
    ENTERPRISE_TEMPERATURE("enterpriseTemperature"),
    ENTERPRISE_ERROR_COUNTER("enterpriseErrorCounter"),
    ENTERPRISE_OVUV("enterpriseOvuv"),
    ENTERPRISE_SHUTDOWN("enterpriseShutdown"),
    ENTERPRISE_POE_LIMIT_EXCEEDED("enterprisePoeLimitExceeded"),
    ENTERPRISE_SUPPLY_STATUS_CHANGE("enterpriseSupplyStatusChange"),
    ENTERPRISE_SFP_PLUG_CHANGE("enterpriseSfpPlugChange"),
    ENTERPRISE_LOGIN_FAILURE("enterpriseLoginFailure"),
    ENTERPRISE_RING_BROKEN("enterpriseRingBroken"),
    ENTERPRISE_RING_ALARM("enterpriseRingAlarm"),
    ENTERPRISE_SV3_AUTH_PW_FAIL("enterpriseSv3AuthPwFail"),
    ENTERPRISE_SV3_PRIV_PW_FAIL("enterpriseSv3PrivPwFail"),
    ENTERPRISE_SV3_ACCESS_PERMISSION("enterpriseSv3AccessPermission"),
    ENTERPRISE_SV3_SEC_LEVEL("enterpriseSv3SecLevel"),
    ENTERPRISE_LOOP_PROTECTION("enterpriseLoopProtection"),
    ENTERPRISE_MAC_TABLE_CHANGE("enterpriseMacTableChange");

    private final String name;

    TFrameFields(String name) {
        this.name = name;
    }

    /**
     * Replaces the default, which would return the constant identifier, so String concatenation
     * and String.valueOf produce the key; for example, GENERIC_LINKUP prints as genericLinkup.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
