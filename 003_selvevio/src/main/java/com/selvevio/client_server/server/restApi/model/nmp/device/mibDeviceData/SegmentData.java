package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Map;

/**
 * One scalar MIB object of a segment: its value, how the client shows it and the instance OID
 * (id) it is set through.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SegmentData {
    private String key;
    private Map<Object,Object> options;
    private Object value;
    private DataType dataType;
    private String range;
    private boolean editable;
    private Object id;

}
