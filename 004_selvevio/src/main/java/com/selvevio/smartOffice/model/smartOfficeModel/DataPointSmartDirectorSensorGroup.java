/*
 * Models one Smart Director sensor group as a data point whose aggregates come from the status
 * frame. Setters store the persisted identifier and mainValueKey and the transient average,
 * minimum, maximum, total and count strings. setState turns the numeric group_state into a
 * SensorGroupState and a base State, and getStateName merges the two. getAssignedSensorDataPoints
 * asks each DataPointSmartDirectorSensor of the parent device whether it belongs to this group,
 * and both JSON serializers report the stored strings.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.ArrayList;
import java.util.List;

import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * SmartOfficeModel DataPoint class, extends {@link DataPoint}.
 * Represents a sensor group (sensor_group_status) of a Smart Director; its value is the column
 * named by mainValueKey (average_value unless configured otherwise).
 */
@Entity
@DiscriminatorValue("SD_SENSOR_GRP")
public class DataPointSmartDirectorSensorGroup extends DataPoint {

	/**
	 * The numeric ids match the group_state strings of the status frame.
	 */
	public static enum SensorGroupState {
		/**
		 * Parsed by id text: "2" gives ACTIVE, and anything unmatched, null included, gives
		 * UNKNOWN.
		 */
		ORPHAN(-1), UNKNOWN(0), OK(1), ACTIVE(2), FAILED(3);

		private final int id;

		SensorGroupState(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}

		public static SensorGroupState fromString(String value) {
			for (SensorGroupState state : SensorGroupState.values()) {
				if (Integer.toString(state.getValue()).equals(value)) {
					return state;
				}
			}
			return UNKNOWN;
		}
	}

	private String identifier;

	private String mainValueKey = "average_value";

	/**
	 * Transient and refreshed from each status frame. The average arrives through
	 * setAverage_value_str but is written to JSON under average_value, and nulls are written as
	 * empty strings.
	 */
	@Transient
	private String average_value_str, minimum_value, maximum_value, total_value, num_assigned_sensors, num_failed_sensors;

	@Transient
	public SensorGroupState groupState;

	public void setAttribute(String attributeString) {
		attribute = Attribute.fromString(attributeString);
	}

	public void forceDataPointClassName(DataPointClass.DataPointClassName dpClassName) {
		this.dpClassName = dpClassName;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getMainValueKey() {
		return mainValueKey;
	}

	public void setMainValueKey(String mainValueKey) {
		this.mainValueKey = mainValueKey;
	}

	public void setAverage_value_str(String average_value_str) {
		this.average_value_str = average_value_str;
	}

	public void setMinimum_value(String minimum_value) {
		this.minimum_value = minimum_value;
	}

	public void setMaximum_value(String maximum_value) {
		this.maximum_value = maximum_value;
	}

	public void setTotal_value(String total_value) {
		this.total_value = total_value;
	}

	public void setNum_assigned_sensors(String num_assigned_sensors) {
		this.num_assigned_sensors = num_assigned_sensors;
	}

	public void setNum_failed_sensors(String num_failed_sensors) {
		this.num_failed_sensors = num_failed_sensors;
	}

	public void setState(String stateString) {
		groupState = SensorGroupState.fromString(stateString);
		// Only ORPHAN maps to the base ORPHAN state; FAILED and ACTIVE both set OK, which keeps
		// the detail in groupState.
		super.setState(groupState == SensorGroupState.ORPHAN ? State.ORPHAN : State.OK);
	}

	@Override
	public String getStateName() {
		// A base ALARM, ORPHAN or DEVICE_ERROR state takes precedence; otherwise the group state
		// name is returned, or UNKNOWN before any setState.
		if (getState() == State.ALARM || getState() == State.ORPHAN || getState() == State.DEVICE_ERROR)
			return getState().name();
		return groupState != null ? groupState.name() : SensorGroupState.UNKNOWN.name();
	}

	/**
	 * @param value The timestamp in seconds as String; invalid values are ignored
	 */
	public void setLast_update_timestamp(String value) {
		try {
			// The frame gives seconds, which are stored as milliseconds, so "5" becomes 5000; bad
			// or null text is ignored.
			super.setLast_update_timestamp(Long.parseLong(value) * 1000);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * The sensors of the same device that name this group among their associated groups.
	 */
	public List<DataPoint> getAssignedSensorDataPoints() {
		List<DataPoint> sensors = new ArrayList<>();
		if (getParentDeviceNode() != null) {
			for (DataPoint dp : getParentDeviceNode().getDataPoints()) {
				// Membership is decided by the sensor's isInGroup with this group's getName, so
				// names must match exactly after the sensor has stripped spaces; with no parent
				// device node the list is empty.
				if (dp instanceof DataPointSmartDirectorSensor && ((DataPointSmartDirectorSensor) dp).isInGroup(getName())) {
					sensors.add(dp);
				}
			}
		}
		return sensors;
	}

	@Override
	public String getDataPath() {
		return super.getDataPath() + "/smartoffice/sensor_group/" + getName();
	}

	@Override
	public boolean isEqual(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DataPointSmartDirectorSensorGroup) || !super.isEqual(o))
			return false;
		// Requires a non-null, equal identifier and the same attribute;
		// DeviceNode.containsDataPoint relies on this to find the stored group.
		return identifier != null && identifier.equals(((DataPointSmartDirectorSensorGroup) o).identifier)
				&& attribute == ((DataPointSmartDirectorSensorGroup) o).attribute;
	}

	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode json = super.getAsJsonNodeObject(mapper);
		json.put("type", "sensor_group");
		// The value is read with -255 passed to getStringValue, followed by the raw aggregate
		// strings.
		json.put("value", getStringValue("-255"));
		json.put("average_value", average_value_str != null ? average_value_str : "");
		json.put("minimum_value", minimum_value != null ? minimum_value : "");
		json.put("maximum_value", maximum_value != null ? maximum_value : "");
		json.put("total_value", total_value != null ? total_value : "");
		json.put("num_assigned_sensors", num_assigned_sensors != null ? num_assigned_sensors : "");
		json.put("num_failed_sensors", num_failed_sensors != null ? num_failed_sensors : "");
		return json;
	}

	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		// Must emit the same keys as getAsJsonNodeObject.
		JsonObjectBuilder json = super.getAsJsonObjectBuilder();
		json.add("type", "sensor_group");
		json.add("value", getStringValue("-255"));
		json.add("average_value", average_value_str != null ? average_value_str : "");
		json.add("minimum_value", minimum_value != null ? minimum_value : "");
		json.add("maximum_value", maximum_value != null ? maximum_value : "");
		json.add("total_value", total_value != null ? total_value : "");
		json.add("num_assigned_sensors", num_assigned_sensors != null ? num_assigned_sensors : "");
		json.add("num_failed_sensors", num_failed_sensors != null ? num_failed_sensors : "");
		return json;
	}
}
