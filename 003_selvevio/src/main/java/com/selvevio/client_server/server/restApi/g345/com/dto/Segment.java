/*
 * Groups the content under one key as a list of SegmentData and a list of Table. Jackson leaves
 * out either list when it is null, and instances are made through the builder.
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
public class Segment {
    private String key;
    private List<SegmentData> segmentDataList;
    private List<Table> tableList;

    Segment(String key, List<SegmentData> segmentDataList, List<Table> tableList) {
        this.key = key;
        this.segmentDataList = segmentDataList;
        this.tableList = tableList;
    }
}
