/*
 * Lombok's @Data gives each of the ten fields a getter and setter plus equals, hashCode and
 * toString; a field left unset stays false, 0.0 or null.
 */
package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass.DataPointClassName;

import lombok.Data;

/** The definition of a new MQTT topic data point. */
@Data
public class NewDataPointMqttTopic {
	private String name;
	private DataPointClassName dataPointClassName;
	private boolean readWrite;
	private String customId;
	private double minValue;
	private double maxValue;
	private boolean saveHistory;
	private boolean logOnValueChange;
	private String mqtt_topic;
	private boolean mqtt_retained;
}
