package com.selvevio.client_server.server.launcher;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;

import java.util.List;

/**
 * Joins MQTT messages and the MQTT data points: an incoming message sets the value of the data
 * points of its topic; a written value is published where the data point's messages come from
 * (the embedded broker, or the external broker the MQTT client is connected to).
 */
public class MqttMessageProcessor {

	/** Where a data point's MQTT messages come from. */
	public enum MQTT_MESSAGE_SRC {
		UNKNOWN, BROKER, CLIENT
	}

	public static void processIncomingMqttMessage(MQTT_MESSAGE_SRC src, String topic, String payload) {
		try {
			List<DataPointMqttTopic> dps = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager()
					.createNamedQuery("getDataPointByMqttTopic", DataPointMqttTopic.class).setParameter("mqttTopic", topic).getResultList();
			for (DataPointMqttTopic dp : dps) {
				dp.mqtt_msg_src = src;
				dp.setValue(payload);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/** Returns true when the message was published. */
	public static boolean processOutgoingMqttMessage(DataPointMqttTopic dp, MQTT_MESSAGE_SRC src, String topic, String value, boolean retained) {
		if (src == MQTT_MESSAGE_SRC.CLIENT) return MqttClient.getInstance().publishMessage(topic, value, retained);
		if (MqttBroker.getMqttBrokerInstance().isReady()) return MqttBroker.getMqttBrokerInstance().publishMessage(topic, value, retained);
		return MqttClient.getInstance().publishMessage(topic, value, retained);
	}
}
