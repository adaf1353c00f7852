package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

/**
 * The kinds of data points a data point summary can be filtered to; All takes every kind.
 */
public enum DataPointSummaryType {
	All,
	DataPointMqttTopic,
	DataPointSmartDirectorActor,
	DataPointSmartDirectorActorGroup,
	DataPointSmartDirectorSensor,
	DataPointSmartDirectorSensorGroup
}
