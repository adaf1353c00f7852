package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import lombok.Data;

/** A parameter and value written to a smart director data point (e.g. a scene). */
@Data
public class SmartDirectorDataPointValue {
	private String par;
	private String val;
}
