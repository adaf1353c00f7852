/*
 * Jackson serializer that writes a TechnicElementType as a JSON string of its constant name, which
 * TechnicElementTypeDeserializer reads back with valueOf.
 */
package com.selvevio.web.common.controller.technics;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.selvevio.web.common.enums.technics.TechnicElementType;

import java.io.IOException;

public class TechnicElementTypeSerializer extends JsonSerializer<TechnicElementType> {

    @Override
    public void serialize(TechnicElementType technicElementType, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // name() is used rather than toString, so overriding toString does not change the JSON.
        jsonGenerator.writeString(technicElementType.name());
    }
}
