/*
 * Describes one keyed data segment: its value, type, options, range and editability. Jackson
 * leaves out null fields, but the primitive editable flag is always written.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SegmentData {
    private String key;
    private Map<Object, Object> options;
    private Object value;
    private DataType dataType;
    private String range;
    private boolean editable;
    private String enabledWhenLinkedElementIsOn;
}
