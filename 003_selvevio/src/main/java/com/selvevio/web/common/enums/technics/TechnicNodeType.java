/*
 * Levels of a folder-tree node, each with a string code equal to its name.
 */
package com.selvevio.web.common.enums.technics;

public enum TechnicNodeType {
    ROOT("ROOT"),
    GROUP("GROUP"),
    AREA("AREA")
    ;


    private String type;

    TechnicNodeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
