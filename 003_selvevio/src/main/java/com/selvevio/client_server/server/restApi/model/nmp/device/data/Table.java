package com.selvevio.client_server.server.restApi.model.nmp.device.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.Column;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;

/**
 * Rows are maps keyed by column key, each with its row index under "id".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Table {
    private String key;
    private List<Column> columns;
    private List<Map<String, Object>> rows;
    private boolean numerated;
}
