/*
 * Lists the three field keys for N frame data, each returned by toString().
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum NFrameFields {
    MAC_ADDRESS("macAddress"),
    PORT_NO("portNo"),
    VLAN_ID("vlanId");

    private final String name;

    NFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
