/*
 * Top-level named device data, split into a list of Segment objects; it can be built or
 * constructed, and a null name or list is omitted from JSON.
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
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DeviceData {

    private String dataName;
    private List<Segment> segmentList;
}
