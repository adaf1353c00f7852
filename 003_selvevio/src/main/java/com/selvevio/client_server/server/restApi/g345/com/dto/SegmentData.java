/*
 * One keyed field value with its DataType, choice options and range; Lombok generates accessors,
 * builder, equals, hashCode and toString.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.DataType;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Data @Builder
@ToString
@EqualsAndHashCode
public class SegmentData {
    private String key;
    private Map<Object,Object> options;
    private Object value;
    private DataType dataType;
    private String range;
    /**
     * Primitive, so NON_NULL never drops it, and an unset builder value is serialized as false.
     */
    private boolean editable;
    private String enabledWhenLinkedElementIsOn;

}
