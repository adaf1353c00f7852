/*
 * Jackson deserializer that reads a JSON string and returns the TechnicElementType constant with
 * exactly that name.
 */
package com.selvevio.web.common.controller.technics;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.selvevio.web.common.enums.technics.TechnicElementType;

import java.io.IOException;

public class TechnicElementTypeDeserializer extends JsonDeserializer<TechnicElementType> {

    @Override
    public TechnicElementType deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        String type = jsonParser.getText();
        // valueOf is case-sensitive and throws IllegalArgumentException for a name with no
        // matching constant, which fails the parse.
        return TechnicElementType.valueOf(type);
    }
}
