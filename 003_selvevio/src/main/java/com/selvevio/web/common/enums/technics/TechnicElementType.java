/*
 * Kinds of canvas element, each holding a string code equal to its own name. Jackson reads and
 * writes this enum only through the custom serializer and deserializer classes named in the
 * annotations, and fromString turns a code back into a constant.
 */
package com.selvevio.web.common.enums.technics;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.selvevio.web.common.controller.technics.TechnicElementTypeDeserializer;
import com.selvevio.web.common.controller.technics.TechnicElementTypeSerializer;

@JsonDeserialize(using = TechnicElementTypeDeserializer.class)
@JsonSerialize(using = TechnicElementTypeSerializer.class)
public enum TechnicElementType {
    IMAGE("IMAGE"),
    ICON("ICON"),
    LABEL("LABEL"),
    POLYGON("POLYGON"),
    WIDGET_LINK("WIDGET_LINK"),
    WIDGET_DATAPOINT("WIDGET_DATAPOINT"),
    ;

    private String type;

    TechnicElementType(String type) {
        this.setType(type);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The match ignores case, so "polygon" gives POLYGON; null or unknown text matches no constant
     * and ends in the exception below.
     */
    public static TechnicElementType fromString(String text) {
        for (TechnicElementType element : TechnicElementType.values()) {
            if (element.type.equalsIgnoreCase(text)) {
                return element;
            }
        }
        throw new IllegalArgumentException("No constant with text " + text + " found");
    }
}
