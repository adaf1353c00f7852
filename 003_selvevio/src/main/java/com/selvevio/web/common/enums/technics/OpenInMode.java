/*
 * Ways to open a target, each carrying an identical string in getType.
 */
package com.selvevio.web.common.enums.technics;

public enum OpenInMode {
    MODAL("MODAL"),
    NEW_TAB("NEW_TAB"),
    DIRECTLY("DIRECTLY");

    private String type;

    OpenInMode(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
