/*
 * Holds string keys for port number, alias, flow control, port role, the port table and gigabit
 * advertising, and toString returns each key.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum UFrameFields {
    PORT_NO("portNo"),
    ALIAS("alias"),
    FLOW_CONTROL("flowControl"),
    PORT_ROLE("portRole"),
    PORT_TABLE("portTable"),
    ADVERTISE_GIGABIT("advertiseGigabit");

    private final String name;

    UFrameFields(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
