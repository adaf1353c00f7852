/*
 * Keyed table of Column definitions and rows, each row a map from string to value; unlike the g345
 * Table it also has no-args and all-args constructors.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Table {
    private String key;
    private List<Column> columns;
    private List<Map<String,Object>> rows;
    private boolean numerated;

}
