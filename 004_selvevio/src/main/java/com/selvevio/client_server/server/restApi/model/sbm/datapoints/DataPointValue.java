package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import lombok.Data;

/** A value written to a data point (par: the parameter, where the data point has several). */
@Data
public class DataPointValue {
	private String par;
	private String value;
}
