package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

/** The settings of a data point the web client can change. */
public enum DataPointParameter {
	NAME, CUSTOM_ID, CLASS_NAME, MIN_VAL, MAX_VAL, VALUE_UNIT, HISTORY, LOG_ON_VALUE_CHANGE, READ_WRITE, MQTT_DATA_PATH, MQTT_RETAINED
}
