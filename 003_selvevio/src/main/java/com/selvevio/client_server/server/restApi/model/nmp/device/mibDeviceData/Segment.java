/*
 * One named section of DeviceData, holding scalar entries as SegmentData and tabular entries as
 * Table; either list may be null and is then left out of JSON.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter @Setter @Builder
@AllArgsConstructor
@NoArgsConstructor
public class Segment {
    private String key;
    private List<SegmentData> segmentDataList;
    private List<Table> tableList;

}
