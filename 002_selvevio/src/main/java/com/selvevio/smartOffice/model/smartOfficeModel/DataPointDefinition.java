package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.persistence.Embeddable;

/**
 * Identifies data points by their properties rather than their id (e.g. all actors of one device,
 * instance and class), so a schedule keeps working when data points are recreated.
 */
@Embeddable
public class DataPointDefinition {

	private String name;
	private String dataPointType;
	private String device;
	private String instance;
	private String dpClassName;
	private String mqttTopic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataPointType() {
		return dataPointType;
	}

	public void setDataPointType(String dataPointType) {
		this.dataPointType = dataPointType;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getInstance() {
		return instance;
	}

	public void setInstance(String instance) {
		this.instance = instance;
	}

	public String getDpClassName() {
		return dpClassName;
	}

	public void setDpClassName(String dpClassName) {
		this.dpClassName = dpClassName;
	}

	public String getMqttTopic() {
		return mqttTopic;
	}

	public void setMqttTopic(String mqttTopic) {
		this.mqttTopic = mqttTopic;
	}

	@JsonIgnore // not a property: the JSON of this object itself
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		final JsonObjectBuilder job = Json.createObjectBuilder();
		job.add("name", name != null ? name : "");
		job.add("dataPointType", dataPointType != null ? dataPointType : "");
		job.add("device", device != null ? device : "");
		job.add("instance", instance != null ? instance : "");
		job.add("dpClassName", dpClassName != null ? dpClassName : "");
		job.add("mqttTopic", mqttTopic != null ? mqttTopic : "");
		return job;
	}
}
