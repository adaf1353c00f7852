/*
 * Describes one displayed field: its key, description, data type, option map, range text and
 * whether it can be edited. Jackson leaves out null fields, but editable is a primitive and is
 * always written. Instances are made through the Lombok builder, because the constructor is
 * package-private.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Column {
    private String key;
    private String description;
    private DataType dataType;
    private Map<Object, Object> options;
    private String range;
    private boolean editable;

    Column(String key, String description, DataType dataType, Map<Object, Object> options, String range, boolean editable) {
        this.key = key;
        this.description = description;
        this.dataType = dataType;
        this.options = options;
        this.range = range;
        this.editable = editable;
    }

}
