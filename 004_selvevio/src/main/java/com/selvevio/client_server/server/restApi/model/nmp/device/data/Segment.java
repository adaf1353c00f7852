package com.selvevio.client_server.server.restApi.model.nmp.device.data;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.selvevio.client_server.server.restApi.model.nmp.device.mibDeviceData.SegmentData;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/** A named part of a device's data: scalar entries, tables or both; a null list is left out of the JSON. */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Segment {
	private String key;
	private List<SegmentData> segmentDataList;
	private List<Table> tableList;
}
