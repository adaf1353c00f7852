/*
 * Holds string keys for local time, time status, timezone offset, daylight saving time and SNTP
 * settings. toString returns the key, so SNTP_IP_ADDRESS prints as sntpIpAddress, while name()
 * keeps the identifier.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum XFrameFields {
    LOCAL_TIME("localTime"),
    TIME_STATUS("timeStatus"),
    TIMEZONE_OFFSET("timezoneOffset"),
    DAYLIGHT_SAVING_TIME_SUPPORT("daylightSavingTimeSupport"),
    DAYLIGHT_SAVING_TIME_OFFSET("daylightSavingTimeOffset"),
    SNTP_SUPPORT("sntpSupport"),
    SNTP_SYNC_INTERVAL("sntpSyncInterval"),
    SNTP_SERVER_STATUS("sntpServerStatus"),
    DST_STATUS("dstStatus"),
    SNTP_IP_ADDRESS("sntpIpAddress");

    private final String name;

    XFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
