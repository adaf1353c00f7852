package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Scanner;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * 
 * SmartOfficeModel DataPoint class, extends {@link DataPoint}.
 * Represent the actor data from a Smart Director network
 * @see DataPoint
 */
@Entity
@DiscriminatorValue("SD_ACTOR")
public class DataPointSmartDirectorActor extends DataPoint {

	/**
	 * The numeric ids match the state strings received for an actor; fromString compares against
	 * their decimal text, so "4" gives CONFIRMED.
	 */
	public static enum ActorState {
		ORPHAN(-1), UNKNOWN(0), OK(1), REQUESTED(2), RETRYING(3), CONFIRMED(4), DENIED(5), FAILED(6), RESTORED(7), MANUALLY(8);

		private final int id;

		ActorState(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
		
		public static ActorState fromString(String value) {
			for (ActorState state : ActorState.values()) {
				if (Integer.toString(state.getValue()).equals(value)) {
					return state;
				}
			}
			// Any text that matches no id, including null, gives UNKNOWN rather than an exception.
			return UNKNOWN;
		}
	}

	public String device;

	/**
	 * The instance of the actor. One Device can have multiple instances
	 */
	public String instance;
	
	// ORPHAN is reserved for the DataPoint state, see DataPoint.State
	@Transient
	public ActorState state;
	
	@Transient
	public String[] associated_groups;

	/**
	 * Constructor.
	 */
	public DataPointSmartDirectorActor() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see com.selvevio.smartOffice.model.smartOfficeModel.DataPoint#isForceReadOnly()
	 */
	@Override
	public boolean isForceReadOnly() {
		return false;
	}

	@Override
	public void setReadWrite(boolean isReadWrite) {
		// The argument is ignored; actors always stay read-write.
		this.isReadWrite = true;			
	}

	/**
	 * Only allow read-write mode for actor datapoints
	 */
	@Override
	public boolean isReadWrite() {
		return true;
	}

	public void setAttribute(String attributeString) {
		attribute = Attribute.fromString(attributeString);
	}

	/**
	 * Sets the dataPoint class. If already set, no override is done
	 */
	@Override
	public void setDataPointClassName(DataPointClass.DataPointClassName dpClassName) {
		// prevent override if set
		if (getDataPointClassName().equals(DataPointClass.DataPointClassName.Other)) {
			// Only a class still at Other is replaced; use forceDataPointClassName to overwrite an
			// existing class.
			this.dpClassName = dpClassName;
		}
	}
	
	public void forceDataPointClassName(DataPointClass.DataPointClassName dpClassName) {
		this.dpClassName = dpClassName;
	}


	/**
	 * 
	 * @return device The device id of this DataPointSmartDirectorActor as String.
	 */
	public String getDevice() {
		return device;
	}

	/**
	 * 
	 * @param device The device id of this DataPointSmartDirectorActor as String.
	 */
	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * 
	 * @return instance The instance id of this DataPointSmartDirectorActor as String.
	 */
	public String getInstance() {
		return instance;
	}

	/**
	 * 
	 * @param instance The instance id of this DataPointSmartDirectorActor as String.
	 */
	public void setInstance(String instance) {
		this.instance = instance;
	}

	@Override
	public String getStateName() {
		if (getState() == State.ALARM || getState() == State.ORPHAN)
			return getState().name();
		
		// Without an actor state, the name comes from the sensor group UNKNOWN constant.
		return state != null ? state.name() : DataPointSmartDirectorSensorGroup.SensorGroupState.UNKNOWN.name();
	}
	
	public ActorState getActorState() {
		// The DataPoint-level ORPHAN state takes precedence over the stored actor state.
		if (super.state == State.ORPHAN)
			return ActorState.ORPHAN;
		return state;
	}
	
	public void setState(String stateString) {
		state = ActorState.fromString(stateString);
		// Any actor state other than ORPHAN, including FAILED or DENIED, sets the base state to
		// OK.
		super.setState(state == ActorState.ORPHAN ? State.ORPHAN : State.OK);
	}
	
	@Override
	public void setValue(String value) {
		if (value == null) {
			super.setValue(null);
			return;
		}
			
		
		try {
			// typically it is a number
			Scanner sc = new Scanner(value);
			// A US locale makes the decimal point a dot, so "21.5" parses the same on any server
			// locale.
			sc.useLocale(Locale.US);
			BigDecimal bd = sc.nextBigDecimal();
			double doubleVal = bd.doubleValue();
			
			// round numbers to 1 digit for temperature or slider values
			if (attribute == Attribute.SLIDER || attribute == Attribute.ROOM_TEMP || attribute == Attribute.TEMPERATURE) {
				// Rounds to one decimal: 21.46 becomes 214.6, rounds to 215, and gives 21.5.
				doubleVal = Math.round(doubleVal * 10.0) / 10.0;
			}
			// Integers are stored in double form, so "1" becomes "1.0".
			super.setValue(Double.toString(doubleVal));
			sc.close();
		} catch (Exception e) {
			// or it can be on / off
			String lcValue = value.toLowerCase();
			
			// Text matching is case-insensitive, so "ON" and "On" both give "1"; anything else is
			// stored as the invalid marker "-255".
			if (lcValue.equals("off"))
				super.setValue("0");
			else if (lcValue.equals("on"))
				super.setValue("1");
			else
				// or we set it invalid
				super.setValue("-255");
		}
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.selvevio.smartOffice.model.smartOfficeModel.DataPoint#getDataPath()
	 */
	@Override
	public String getDataPath() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.getDataPath());
		sb.append("/smartoffice/actor/");
		sb.append(device);
		sb.append("/");
		sb.append(instance);
		return sb.toString();
		
	}

	/**
	 * @param value The timestamp in seconds as String; invalid values are ignored
	 */
	public void setLast_update_timestamp(String value) {
		try {
			// The timestamp arrives in seconds and is stored in milliseconds: "1700" becomes
			// 1700000.
			super.setLast_update_timestamp(Long.parseLong(value) * 1000);
		} catch (Exception e) {
			// ignore
		}
	}
	
	/**
	 * @param associated_groups A comma separated String with the associated sensorGroups
	 */
	public void setAssociated_groups(String associated_groups){
    	try {
    		// Spaces are stripped before splitting, so "a, b" gives ["a","b"]; a null argument
    		// ends in null.
    		this.associated_groups = associated_groups.replaceAll(" ", "").split(",");
    	} catch (Exception e) {
    		this.associated_groups = null;
    	}
    }
	
	@Override
	public String getName() {
		// Without both device and instance the name is empty, whatever the stored name.
		return (device != null && instance != null ? device + "/" + instance : "");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selvevio.smartOffice.model.smartOfficeModel.DataPoint#isEqual(java.lang.Object)
	 */
	@Override
	public boolean isEqual(Object o) {
		// same reference
		if (this == o)
			return true;

		// different type
		if (!(o instanceof DataPointSmartDirectorActor))
			return false;

		// compare the common DataPoint fields
		if (!super.isEqual(o))
			return false;

		// A null device or instance on this side makes the points unequal, even if both are null.
		if (device == null || !device.equals(((DataPointSmartDirectorActor) o).device))
			return false;

		if (instance == null || !instance.equals(((DataPointSmartDirectorActor) o).instance))
			return false;

		return true;
	}

	
	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode jsonObjectBuilder = super.getAsJsonNodeObject(mapper);
		jsonObjectBuilder.put("type", "actor");
		jsonObjectBuilder.put("device", (device != null ? device : ""));
		jsonObjectBuilder.put("instance", (instance != null ? instance : ""));
		jsonObjectBuilder.put("value", getStringValue("-255"));
		jsonObjectBuilder.put("value_range_min", getMinValue());
		jsonObjectBuilder.put("value_range_max", getMaxValue());
		jsonObjectBuilder.put("mode", isReadWrite() ? "RW" : "R");
		
		// parent_room_node_id is written only when both a parent device node and a parent node
		// exist.
		if (getParentDeviceNode() != null && parentNode != null) 
			jsonObjectBuilder.put("parent_room_node_id", getParentRoomNodeId());
		
		if (associated_groups != null) {
			ArrayNode jsonArrayBuilder = mapper.createArrayNode();
			for (String associated_group : associated_groups)
				jsonArrayBuilder.add(associated_group);
	        
	        jsonObjectBuilder.set("associated_groups", jsonArrayBuilder);
		}
		
		return jsonObjectBuilder;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selvevio.smartOffice.model.smartOfficeModel.DataPoint#getAsJsonObjectBuilder()
	 */
	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		JsonObjectBuilder jsonObjectBuilder = super.getAsJsonObjectBuilder();
		jsonObjectBuilder.add("type", "actor");
		jsonObjectBuilder.add("device", (device != null ? device : ""));
		jsonObjectBuilder.add("instance", (instance != null ? instance : ""));
		jsonObjectBuilder.add("value", getStringValue("-255"));
		jsonObjectBuilder.add("value_range_min", getMinValue());
		jsonObjectBuilder.add("value_range_max", getMaxValue());
		jsonObjectBuilder.add("mode", isReadWrite() ? "RW" : "R");
		
		if (getParentDeviceNode() != null && parentNode != null) 
			jsonObjectBuilder.add("parent_room_node_id", getParentRoomNodeId());
		
		if (associated_groups != null) {
			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
			for (String associated_group : associated_groups)
				jsonArrayBuilder.add(associated_group);
	        
	        jsonObjectBuilder.add("associated_groups", jsonArrayBuilder);
		}
		
		return jsonObjectBuilder;
	}

	@Override
	public JsonObject getAsJsonObject() {
		try {
			JsonObjectBuilder builder = getAsJsonObjectBuilder();
			if (builder == null)
				return null;
			return getAsJsonObjectBuilder().build();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	@Override
	public Class<?> getDataPointJavaClass() {
		return DataPointClass.class;
	}
}
