/*
 * Tabular block of column definitions plus rows held as maps, built through the Lombok builder;
 * Jackson leaves out null fields.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
@Builder
public class Table {
    private String key;
    private List<Column> columns;
    private List<Map<String,Object>> rows;
    /**
     * Always serialized, false by default.
     */
    private boolean numerated;

}
