/*
 * Describes one table column: its key, description, DataType, options, range and editability; it
 * can be built by builder or either constructor, and null fields are omitted in JSON.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Column {
    private String key;
    private String description;
    private DataType dataType;
    private Map<Object,Object> options;
    private String range;
    private boolean editable;
    /**
     * Typed as Object, so any identifier type fits.
     */
    private Object id;

}
