/*
 * Returned by the GET data endpoint, it pairs a data-set name with its list of segments. Jackson
 * leaves out null fields when it serializes the object.
 */
package com.selvevio.client_server.server.restApi.g345.com.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeviceData {
    private String dataName;
    private List<Segment> segmentList;

    DeviceData(String dataName, List<Segment> segmentList) {
        this.dataName = dataName;
        this.segmentList = segmentList;
    }
}
