package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

/** The settings of a data point class the web client can change. */
public enum DataPointClassParameter {
	UNIT
}
