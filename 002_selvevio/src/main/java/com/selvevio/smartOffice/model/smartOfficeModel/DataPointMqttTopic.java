package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.launcher.MqttClient;
import com.selvevio.client_server.server.launcher.MqttMessageProcessor;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.List;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PreRemove;
import javax.persistence.Transient;

/**
 * SmartOfficeModel DataPoint class, extends {@link DataPoint}.
 * The MQTT_topic defines the dataPath
 * Writing this DataPoint leads to a mqtt message, handled by {@link MqttMessageProcessor}
 * When the DataPoint is removed, its MQTT topic is unsubscribed through {@link MqttClient}
 * @see DataPoint
 * @see MqttClient
 */
@Entity
@DiscriminatorValue("MQTT_TOPIC")
@NamedQueries({@NamedQuery(name = "getDataPointMqttTopics", query = "select n.mqtt_topic from DataPointMqttTopic n where n.mqtt_topic != null"),
				@NamedQuery(name = "getDataPointByMqttTopic", query = "select n from DataPointMqttTopic n where n.mqtt_topic = :mqttTopic")
				})
public class DataPointMqttTopic extends DataPoint {


	/**
	 * The MQTT topic that defines the dataPoint
	 */
	protected String mqtt_topic;

	/**
	 * The mqtt_retained flag used when publishing MQTT messages
	 */
	protected boolean mqtt_retained;

	/**
	 * The mqtt_msg_src defines the client
	 */
	@Transient
	public MqttMessageProcessor.MQTT_MESSAGE_SRC mqtt_msg_src = MqttMessageProcessor.MQTT_MESSAGE_SRC.UNKNOWN;

	/**
	 * Constructor.
	 */
	public DataPointMqttTopic() {
		super();
	}

	/**
	 * @return the mqtt_topic
	 */
	public String getMqtt_topic() {
		return mqtt_topic;
	}

	/**
	 * @param mqtt_topic the mqtt_topic to set
	 */
	public void setMqtt_topic(String mqtt_topic) {
		this.mqtt_topic = mqtt_topic;
	}

	public boolean isMqtt_retained() {
		return mqtt_retained;
	}

	public void setMqtt_retained(boolean mqtt_retained) {
		this.mqtt_retained = mqtt_retained;
	}

	/**
	 * Publishes the new value to the MQTT topic and stores it locally if publishing succeeded.
	 */
	@Override
	public boolean writeValue(String value, boolean log_write_status, String user) {
		// The local value changes only after the outgoing message is accepted; on failure the
		// previous value stays and false is returned to the caller.
		boolean status = MqttMessageProcessor.processOutgoingMqttMessage(this, mqtt_msg_src, mqtt_topic, value, mqtt_retained);
		if (status == true)
			setValue(value);
		return status;
	}

	/*
	 * (non-Javadoc)
	 * @see com.selvevio.smartOffice.model.smartOfficeModel.DataPoint#getDataPath()
	 */
	@Override
	public String getDataPath() {
		return mqtt_topic;
	}

	/**
	 * Logs the value change
	 */
	@Override
	protected void logOnValueChange() {

		// An empty or null name gets no extra space, so the identifier starts with the space
		// before the class in brackets; a non-empty name is followed by two spaces.
		String identifier = getName() + (name != null && !name.equals("") ? " " : "") + " [" + getDataPointClassName().getName() + "]";
		String sourceId = getDataPath();
		String message = identifier + " = " + getValue() + (sourceId == null ? "" : " (" + sourceId + ")");
		// Event type 34 is read from the event configuration and also passed as the event type to
		// newEvent, so both uses must stay in step.
		long event_mode = EventManager.getEventManager().getEventConfiguration(34);
		// lower nibble holds the relevance, next nibble the severity
		EventsConfig.Relevance event_relevance = EventsConfig.Relevance.valueOf(event_mode & 0xfL);
		// The severity is taken from the masked byte without shifting, so Severity.valueOf
		// receives values such as 0x10 or 0x20, not 1 or 2.
		EventsConfig.Severity event_severity = EventsConfig.Severity.valueOf(event_mode & 0xf0L);
		List<EventsController.Action> actions = EventsController.getEventsController().getActionsForSpecificEventType(event_mode);
		EventsController.getEventsController().newEvent(null, getId(), event_relevance.getId(), event_severity.getId(), false, message,
		    actions, EventsConfig.Source.MQTT, sourceId, true, 34, null);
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
		if (!(o instanceof DataPointMqttTopic))
			return false;

		// compare the common DataPoint fields
		if (!super.isEqual(o))
			return false;

		// mqtt_topic is assumed non-null here; a data point with no topic throws instead of
		// returning false.
		if (!mqtt_topic.equals(((DataPointMqttTopic) o).mqtt_topic))
			return false;

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.selvevio.smartOffice.model.smartOfficeModel.DataPoint#getAsJsonNodeObject(com.fasterxml.jackson.databind.ObjectMapper)
	 */
	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode jsonObjectBuilder = super.getAsJsonNodeObject(mapper);
		jsonObjectBuilder.put("value_range_min", getMinValue());
		jsonObjectBuilder.put("value_range_max", getMaxValue());
		jsonObjectBuilder.put("mqtt_retained", mqtt_retained);
		jsonObjectBuilder.put("type", "MQTT_TOPIC");

		// parent_room_node_id is added only when the parent is a RoomNode; other parents leave the
		// key out.
		if (parentNode != null && parentNode instanceof RoomNode)
			jsonObjectBuilder.put("parent_room_node_id", getParentRoomNodeId());

		return jsonObjectBuilder;
	}

	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		JsonObjectBuilder jsonObjectBuilder = super.getAsJsonObjectBuilder();
		jsonObjectBuilder.add("value_range_min", getMinValue());
		jsonObjectBuilder.add("value_range_max", getMaxValue());
		jsonObjectBuilder.add("mqtt_retained", mqtt_retained);
		jsonObjectBuilder.add("type", "MQTT_TOPIC");

		if (parentNode != null && parentNode instanceof RoomNode)
			jsonObjectBuilder.add("parent_room_node_id", getParentRoomNodeId());

		return jsonObjectBuilder;
	}
	
	@Override
	public JsonObject getAsJsonObject() {
		try {
			JsonObjectBuilder builder = getAsJsonObjectBuilder();
			if (builder == null)
				return null;
			// The builder is built a second time here, so the one checked for null is not the one
			// returned.
			return getAsJsonObjectBuilder().build();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	/**
	 * Unsubscribe MQTT_topic
	 */
	@Override
	@PreRemove
	void onPreRemove() {
		// The topic is unsubscribed before the base class removal runs, while mqtt_topic is still
		// set.
		MqttClient.getInstance().unsubscribe_topic(mqtt_topic);
		super.onPreRemove();
	}

	@Override
	public Class<?> getDataPointJavaClass() {
		return DataPointClass.class;
	}
}
