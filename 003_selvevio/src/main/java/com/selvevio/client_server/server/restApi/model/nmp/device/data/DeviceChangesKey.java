package com.selvevio.client_server.server.restApi.model.nmp.device.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Identifies one changed table cell: the table key, the table entry OID (id), the column OID and
 * the row index.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeviceChangesKey {
    private String key;
    private String id;
    private String columnId;
    private String rowId;
}
