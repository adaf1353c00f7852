package com.selvevio.smartOfficeWeb.controller.buildingStatus;

/**
 * Kinds of data points a definition can point at.
 */
public enum DataPointType {
	ACTOR("actor"), ACTOR_GROUP("actorGroup"), MQTT("mqtt"), SCENE("scene");

	private final String value;

	DataPointType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
