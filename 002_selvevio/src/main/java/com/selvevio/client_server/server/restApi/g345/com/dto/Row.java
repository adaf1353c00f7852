/*
 * Holds one table row as an id plus values keyed by name; Jackson omits whichever is null.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Row {
    private Object id;
    Map<String, Object> values;
}
