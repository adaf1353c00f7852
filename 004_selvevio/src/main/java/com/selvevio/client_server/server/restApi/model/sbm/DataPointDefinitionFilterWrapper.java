package com.selvevio.client_server.server.restApi.model.sbm;

import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DatapointDTO;

import java.util.List;

import lombok.Data;

/** A page of data point definitions and the number of all that match the filter. */
@Data
public class DataPointDefinitionFilterWrapper {
	private int filteredAmount;
	private List<DatapointDTO> datapoints;
}
