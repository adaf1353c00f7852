/*
 * Holds a key, an id, a column key and an integer row id. Other code builds it through the Lombok
 * builder, because the constructor is package-private.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class DeviceChangesKey {
    private String key;
    private String id;
    private String columnKey;
    private int rowId;

    DeviceChangesKey(String key, String id, String columnKey, int rowId) {
        this.key = key;
        this.id = id;
        this.columnKey = columnKey;
        this.rowId = rowId;
    }
}
