/*
 * Connects the server as a Paho asynchronous MQTT client to the broker configured in
 * ServerSettings, subscribes to SmartOffice topics, and hands each received message to
 * MqttMessageProcessor tagged with the CLIENT source. start() reads the settings, builds the
 * broker URI and connect options, blocks until connected and then subscribes. reload() stops the
 * connection and starts it again only when "mqtt_client" is "true". Because sessions are clean,
 * connectComplete subscribes again after each automatic reconnect. All callers share one instance
 * from getInstance() and its client field, which is null until start() creates it.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;

import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Logger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClient implements MqttCallbackExtended {
	private static Logger logger = NmpLogManager.getLogManager().getLogger(
			NmpLogManager.DefaultLogger.MqttLogger);

	/**
	 * Created on the first getInstance() call and returned by every later call.
	 */
	private static MqttClient mqttClient = null;

	private MqttClient() {
	}

	public static MqttClient getInstance() {
		if (mqttClient == null) {
			mqttClient = new MqttClient();
		}

		return mqttClient;
	}

	/**
	 * Shared by the subscribe, publish and stop methods. It stays null if start() never gets past
	 * building the URI, and stop() does not reset it.
	 */
	private MqttAsyncClient client = null;

	/**
	 * Returns true only when connect and subscribe_topics both return without throwing.
	 * subscribe_topics catches its own errors, so failed subscriptions still yield true.
	 */
	public boolean start() {

		ServerInitLogs.getServerInitLogs().addMessage(Relevance.INFO,
				Severity.NOTICE, "MQTT Client: starting...");
		boolean status = false;
		try {
			ServerSettings configuration = ServerSettings
					.getServerSettingsInstance();

			String brokerAddress = configuration.getConfiguration()
					.getProperty("mqtt_client_broker_address", "");
			// A non-numeric port throws NumberFormatException, which the catch below turns into a
			// false result.
			int mqttPort = Integer.parseInt(configuration.getConfiguration()
					.getProperty("mqtt_client_broker_port", "1883"));
			String clientId = configuration.getConfiguration().getProperty(
					"mqtt_client_id", "SbmMqttClient");
			// Flags are on only for the exact lowercase string "true", because equals is
			// case-sensitive; "TRUE" counts as off.
			boolean authRequired = configuration.getConfiguration()
					.getProperty("mqtt_client_authentication_enabled", "false")
					.equals("true");
			String mqttUserName = configuration.getConfiguration()
					.getProperty("mqtt_client_user_name", "");
			String mqttUserPassword = configuration.getConfiguration()
					.getProperty("mqtt_client_user_password", "");
			boolean customTrustStore = configuration.getConfiguration()
					.getProperty("custom_truststore", "false").equals("true");
			boolean securedCommunication = configuration.getConfiguration()
							.getProperty("mqtt_client_tls_enabled", "false")
							.equals("true");
			String trustStorePath = configuration.getConfiguration()
					.getProperty("custom_truststore_path", "");
			String trustStorePassword = configuration.getConfiguration()
					.getProperty("custom_truststore_password", "");

			String broker = (securedCommunication ? "ssl" : "tcp") + "://"
					+ brokerAddress + ":" + mqttPort;
			client = new MqttAsyncClient(broker, clientId, null);
			MqttConnectOptions connOpts = new MqttConnectOptions();
			// With a clean session the broker keeps no subscriptions between connections, which is
			// why connectComplete subscribes again after a reconnect.
			connOpts.setCleanSession(true);
			connOpts.setAutomaticReconnect(true);
			if (authRequired) {
				connOpts.setUserName(mqttUserName);
				connOpts.setPassword(mqttUserPassword.toCharArray());
			}

			if (securedCommunication) {
				Properties sslProperties = new Properties();
				if (customTrustStore) {
					sslProperties.put("com.ibm.ssl.trustStore", trustStorePath);
					// The truststore password is stored encrypted in the settings and is decrypted
					// with DesEncrypter before Paho receives it.
					sslProperties.put("com.ibm.ssl.trustStorePassword",
							new DesEncrypter("<des-passphrase>")
									.decrypt(trustStorePassword));
					sslProperties.put("com.ibm.ssl.trustStoreType", "JKS");
				}
				// No client certificate is presented. The broker certificate is still checked
				// against the host name by the next setting.
				sslProperties.put("com.ibm.ssl.clientAuthentication", false);
				connOpts.setSSLProperties(sslProperties);
				connOpts.setHttpsHostnameVerificationEnabled(true);
			}

			// The callback is registered before connecting so that connectComplete and
			// messageArrived fire from the first connection on.
			client.setCallback(this);
			// Blocks until the first connect attempt ends. A failure throws MqttException into the
			// catch below, and automatic reconnect only applies after one successful connect.
			client.connect(connOpts).waitForCompletion();
			subscribe_topics();
			status = true;

			ServerInitLogs.getServerInitLogs().addMessage(
					(status ? Relevance.POSITIVE : Relevance.NEGATIVE),
					(status ? Severity.INFO : Severity.ERROR),
					(status ? "MQTT Client: started" : "MQTT Client: not started"));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			ServerInitLogs.getServerInitLogs().addMessage(Relevance.NEGATIVE,
					Severity.ERROR, "MQTT Client: not started. " + e.getMessage());
		}

		return status;
	}

	/**
	 * Uses QoS 2 for every topic. The wildcard "+/SmartOffice/#" matches, for example,
	 * "site1/SmartOffice/room/temp". If one subscribe throws, the loop stops and the remaining
	 * data-point topics are not subscribed.
	 */
	private void subscribe_topics() {
		try {
			// subscribe to all SmartOffice topics
			client.subscribe("+/SmartOffice/#", 2);

			ArrayList<String> mqtt_topics = SmartOfficeModelController
					.getSmartOfficeModelController().getDataPointMqttTopics();
			for (String mqtt_topic : mqtt_topics) {
				client.subscribe(mqtt_topic, 2);

			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			ServerInitLogs.getServerInitLogs().addMessage(Relevance.NEGATIVE,
					Severity.ERROR, "MQTT Client: topics not subscribed. " + e.getMessage());
		}
	}

	/**
	 * Does nothing when start() has not created the client yet.
	 */
	public void subscribe_topic(String topic) {
		if (client != null) {
			try {
				client.subscribe(topic, 2);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				ServerInitLogs.getServerInitLogs().addMessage(
						Relevance.NEGATIVE,
						Severity.ERROR,
						"MQTT Client: topic not subscribed. " + e.getMessage());
			}
		}
	}

	public void unsubscribe_topic(String topic) {
		if (client != null) {
			try {
				client.unsubscribe(topic);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				ServerInitLogs.getServerInitLogs().addMessage(
						Relevance.NEGATIVE,
						Severity.ERROR,
						"MQTT Client: topic not unsubscribed. "
								+ e.getMessage());
			}
		}
	}

	/**
	 * Waits up to 1000 ms for in-flight work to finish and up to 1000 ms for the disconnect
	 * itself.
	 */
	public void stop() {
		if (client != null) {
			try {
				ServerInitLogs.getServerInitLogs().addMessage(Relevance.INFO,
						Severity.NOTICE, "MQTT Client: stop");
				client.disconnectForcibly(1000, 1000);
			} catch (MqttException e) {
				NmpLogManager.getLogManager().debugLog(e);
				ServerInitLogs.getServerInitLogs().addMessage(Relevance.NEGATIVE,
						Severity.ERROR, "MQTT Client: " + e.getMessage());
			}
		}
	}

	/**
	 * Returns true when the client is disabled in the settings. Otherwise it returns the result of
	 * start().
	 */
	public boolean reload() {
		stop();

		boolean status = true;
		ServerSettings configuration = ServerSettings
				.getServerSettingsInstance();

		if (configuration.getConfiguration().getProperty("mqtt_client", "false")
				.equals("true")) {
			status = start();
		}

		return status;
	}

	@Override
	public void connectionLost(Throwable cause) {
		// Only logs the cause. Reconnecting is left to the automatic reconnect set in start().
		NmpLogManager.getLogManager().debugLog(cause);
	}

	@Override
	public void connectComplete(boolean reconnect, String serverURI) {
		// reconnect is false on the initial connect, whose subscriptions start() already makes.
		if (reconnect) {
			subscribe_topics();
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	/**
	 * Example: "x/SensorGroup/GUI.Room_Scenes.1" passes, while "x/sensorgroup/gui.lamp" is
	 * dropped. Both checks are case-insensitive.
	 */
	@Override
	public void messageArrived(String topic, MqttMessage message)
			throws Exception {
		// drop GUI sensor group messages except scene 1
		if (topic.toLowerCase().contains("/sensorgroup/gui.") && !topic.toLowerCase().contains("_scenes.1")) {
			logger.finest("[RX_drop] " + topic);
			return;
		}
		
		// Decodes the payload with the platform default charset, whereas publishMessage encodes
		// with UTF-8.
		String data = new String(message.getPayload());

		// Unlike the GUI filter above, this match is case-sensitive.
		if (topic.contains("health_monitor")) {
			// health monitor messages are only logged
			logger.fine("[RX] " + topic + " : " + data);
			return;
		} else {
			logger.info("[RX] " + topic + " : " + data);
		}

		MqttMessageProcessor.processIncomingMqttMessage(
				MqttMessageProcessor.MQTT_MESSAGE_SRC.CLIENT, topic, data);
	}

	/**
	 * Returns false without queuing anything when the client is absent or disconnected. True means
	 * Paho accepted the QoS 2 publish, not that it was delivered.
	 */
	public boolean publishMessage(String topic, String payload, boolean retained) {
		boolean status = false;
		try {
			if ((client != null) && client.isConnected()) {
				client.publish(topic, payload.getBytes("UTF-8"),
						2, retained);
				logger.info("[TX] " + topic + " : " + payload
						+ " (retained = " + retained + ")");
				status = true;
			}
		} catch (Exception e) {
			logger.severe("[TX] " + topic + " : " + payload
					+ " (retained = " + retained + ") => " + e.getMessage());

		}

		return status;
	}
}
