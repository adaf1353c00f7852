/*
 * Pairs a data name with a list of segments; Lombok generates constructors, a builder and
 * accessors, and Jackson omits null fields when serializing.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.data;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@JsonInclude(JsonInclude.Include.NON_NULL)
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class DeviceData {
    private String dataName;
    private List<Segment> segmentList;

}
