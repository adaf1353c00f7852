/*
 * Lists the field keys for L frame data. toString() returns the camelCase key, such as
 * "loopProtectionInterval".
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum LFrameFields {
    INVENTORY("inventory"),
    HARDWARE_VERSION("hardwareVersion"),
    LOOP_PROTECTION("loopProtection"),
    LOOP_PROTECTION_INTERVAL("loopProtectionInterval"),
    MANAGEMENT_PORT_RATE_LIMITING("managementPortRateLimiting"),
    LOOP_PROTECTION_PORT_ENABLE("loopProtectionPortEnable");

    private final String name;

    LFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
