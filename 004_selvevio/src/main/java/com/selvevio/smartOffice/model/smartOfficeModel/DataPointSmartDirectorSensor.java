/*
 * Models one Smart Director sensor, keyed by its device and instance strings, as a read-only data
 * point. The status-frame setters fill transient fields. setState parses the numeric sensor_state
 * and sets the base State, setAssociated_groups splits the group list that isInGroup later
 * searches for DataPointSmartDirectorSensorGroup, and setLast_update_timestamp converts seconds.
 * getName and getDataPath are built from device and instance, and isEqual compares those two plus
 * the attribute.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.Arrays;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * SmartOfficeModel DataPoint class, extends {@link DataPoint}.
 * Represents the sensor data (sensor_list) of a Smart Director network; read only.
 */
@Entity
@DiscriminatorValue("SD_SENSOR")
public class DataPointSmartDirectorSensor extends DataPoint {

	/**
	 * The numeric ids match the sensor_state strings of the status frame.
	 */
	public static enum SensorState {
		/**
		 * fromString matches the id as text, so "4" gives LOW_BATTERY; unmatched or null input
		 * gives UNKNOWN.
		 */
		ORPHAN(-1), UNKNOWN(0), OK(1), OUT_OF_RANGE(2), NOT_UPDATED(3), LOW_BATTERY(4), TIMEOUT(5), FAILED(6);

		private final int id;

		SensorState(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}

		public static SensorState fromString(String value) {
			for (SensorState state : SensorState.values()) {
				if (Integer.toString(state.getValue()).equals(value)) {
					return state;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * device and instance are persisted, and together they form the key used by getName,
	 * getDataPath and isEqual.
	 */
	public String device;

	public String instance;

	@Transient
	public SensorState sensorState;

	@Transient
	public String[] associated_groups;

	public void setAttribute(String attributeString) {
		attribute = Attribute.fromString(attributeString);
	}

	public void forceDataPointClassName(DataPointClass.DataPointClassName dpClassName) {
		this.dpClassName = dpClassName;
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

	@Override
	public String getStateName() {
		if (getState() == State.ALARM || getState() == State.ORPHAN || getState() == State.DEVICE_ERROR)
			return getState().name();
		return sensorState != null ? sensorState.name() : SensorState.UNKNOWN.name();
	}

	public void setState(String stateString) {
		sensorState = SensorState.fromString(stateString);
		// Only ORPHAN reaches the base state; LOW_BATTERY, TIMEOUT, FAILED and all the others set
		// it to OK.
		super.setState(sensorState == SensorState.ORPHAN ? State.ORPHAN : State.OK);
	}

	/**
	 * @param value The timestamp in seconds as String; invalid values are ignored
	 */
	public void setLast_update_timestamp(String value) {
		try {
			// Seconds are scaled to milliseconds; unparsable or null input leaves the timestamp
			// unchanged.
			super.setLast_update_timestamp(Long.parseLong(value) * 1000);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * @param associated_groups A comma separated String with the associated sensor groups
	 */
	public void setAssociated_groups(String associated_groups) {
		try {
			// Spaces are removed before splitting, so " a, b" becomes ["a", "b"]. An empty string
			// yields one empty name, and null input is caught and clears the array.
			this.associated_groups = associated_groups.replaceAll(" ", "").split(",");
		} catch (Exception e) {
			this.associated_groups = null;
		}
	}

	public boolean isInGroup(String groupName) {
		return associated_groups != null && Arrays.asList(associated_groups).contains(groupName);
	}

	@Override
	public String getName() {
		// Device "d1" and instance "3" give "d1/3"; if either is null, the name is empty.
		return (device != null && instance != null ? device + "/" + instance : "");
	}

	@Override
	public String getDataPath() {
		// Uses the fields directly, so a null part appears here as the text null, unlike in
		// getName.
		return super.getDataPath() + "/smartoffice/sensor/" + device + "/" + instance;
	}

	@Override
	public boolean isEqual(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DataPointSmartDirectorSensor) || !super.isEqual(o))
			return false;
		DataPointSmartDirectorSensor other = (DataPointSmartDirectorSensor) o;
		// A sensor with a null device or instance is equal only to itself.
		return device != null && device.equals(other.device) && instance != null && instance.equals(other.instance)
				&& attribute == other.attribute;
	}

	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode json = super.getAsJsonNodeObject(mapper);
		json.put("type", "sensor");
		json.put("device", device != null ? device : "");
		json.put("instance", instance != null ? instance : "");
		json.put("value", getStringValue("-255"));
		json.put("value_range_min", getMinValue());
		json.put("value_range_max", getMaxValue());
		// associated_groups is left out of the JSON when it is null, in both serializers.
		if (associated_groups != null) {
			json.set("associated_groups", json.arrayNode().addAll(Arrays.stream(associated_groups).map(json::textNode).toList()));
		}
		return json;
	}

	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		JsonObjectBuilder json = super.getAsJsonObjectBuilder();
		json.add("type", "sensor");
		json.add("device", device != null ? device : "");
		json.add("instance", instance != null ? instance : "");
		json.add("value", getStringValue("-255"));
		json.add("value_range_min", getMinValue());
		json.add("value_range_max", getMaxValue());
		if (associated_groups != null) {
			JsonArrayBuilder groups = Json.createArrayBuilder();
			for (String group : associated_groups)
				groups.add(group);
			json.add("associated_groups", groups);
		}
		return json;
	}
}
