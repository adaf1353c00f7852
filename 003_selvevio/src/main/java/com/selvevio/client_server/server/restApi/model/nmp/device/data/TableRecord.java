package com.selvevio.client_server.server.restApi.model.nmp.device.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

/**
 * Rows sent by the client for one table: key is the table key, id the table entry OID. Each row
 * maps column OIDs to values and carries its row index under "id".
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TableRecord {
    private String key;
    private String id;
    private List<Map<String, Object>> rows;
}
