/*
 * Lists the field keys for C frame data. toString() returns the stored camelCase key, so SECRET
 * appears as "secret" and RADIUS_SERVER_TABLE as "radiusServerTable" wherever a key is built from
 * a constant.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum CFrameFields {
    RADIUS_ACCESS_SERVICE("radiusAccessService"),
    RADIUS_ACCOUNT_SERVICE("radiusAccountService"),
    RADIUS_MAC_AUTH_PASSWORD("radiusMacAuthPassword"),
    STATIC_PASSWORD("staticPassword"),
    MAC_ADDRESS_SEPARATOR("macAddressSeparator"),
    MAC_ADDRESS_LETTER_CASE("macAddressLetterCase"),
    ALIAS("alias"),
    IP_ADDRESS("ipAddress"),
    ACCESS_SERVICE("accessService"),
    ACCOUNT_SERVICE("accountService"),
    UDP_ACCESS("udpAccess"),
    UDP_ACCOUNT("udpAccount"),
    RADIUS_SERVER_TABLE("radiusServerTable"),
    SECRET("secret");

    private final String name;

    CFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
