package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The data points of one room with the room's place in the building and its status.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class NodeDatapointsDTO {
	private int buildingId;
	private int floorId;
	private int roomId;
	private String roomStatus;
	private List<DatapointDTO> dataPoints;
}
