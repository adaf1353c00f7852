/*
 * Gives STP_PORT_SETTINGS the key portSettings, which toString returns in place of the constant
 * identifier.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames;

public enum TableNames {

    STP_PORT_SETTINGS("portSettings");

    private final String name;

    TableNames(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
