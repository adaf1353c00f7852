/*
 * Runs inside the embedded HiveMQ broker as an extension and observes every PUBLISH that clients
 * send to it. On start it registers a client initializer that attaches one shared inbound
 * interceptor to each connecting client. The interceptor decodes topic and payload, applies the
 * same GUI sensor group and health_monitor filtering as MqttClient.messageArrived, and forwards
 * the rest to MqttMessageProcessor with the BROKER source. The publish output is never changed, so
 * the broker keeps routing every message, including those skipped here. Stopping the extension
 * does nothing.
 */
package com.selvevio.client_server.server.launcher;

import com.hivemq.extension.sdk.api.ExtensionMain;
import com.hivemq.extension.sdk.api.annotations.NotNull;
import com.hivemq.extension.sdk.api.client.ClientContext;
import com.hivemq.extension.sdk.api.client.parameter.InitializerInput;
import com.hivemq.extension.sdk.api.interceptor.publish.PublishInboundInterceptor;
import com.hivemq.extension.sdk.api.interceptor.publish.parameter.PublishInboundInput;
import com.hivemq.extension.sdk.api.interceptor.publish.parameter.PublishInboundOutput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartOutput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopOutput;
import com.hivemq.extension.sdk.api.services.Services;
import com.hivemq.extension.sdk.api.services.intializer.ClientInitializer;
import com.selvevio.log.NmpLogManager;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.logging.Logger;

public class MqttMessageInterceptorExtension implements ExtensionMain {
	  private static Logger logger = NmpLogManager.getLogManager().getLogger(
				NmpLogManager.DefaultLogger.MqttLogger);

    @Override
    public void extensionStart(@NotNull ExtensionStartInput extensionStartInput, @NotNull ExtensionStartOutput extensionStartOutput) {

        // A single interceptor instance is shared by all clients.
        final PublishInboundInterceptor publishInboundInterceptor = new PublishInboundInterceptor() {
            @Override
            public void onInboundPublish(@NotNull PublishInboundInput publishInboundInput, @NotNull PublishInboundOutput publishInboundOutput) {
            	try {
					// The payload is decoded with the platform default charset rather than a fixed
					// one.
					Charset     charset = Charset.defaultCharset();
					
					String clientIP = publishInboundInput.getConnectionInformation().getInetAddress().toString();
					String clientId = publishInboundInput.getClientInformation().getClientId(); 
					String topic = publishInboundInput.getPublishPacket().getTopic();
					// get() throws when the publish carries no payload. The catch below then logs
					// it, and that message is not processed.
					String payload = charset.decode(publishInboundInput.getPublishPacket().getPayload().get()).toString();
					
					// drop GUI sensor group messages except scene 1
					if (topic.toLowerCase().contains("/sensorgroup/gui.") && !topic.toLowerCase().contains("_scenes.1")) {
						logger.finest("[RX_drop] (" + clientIP + ":" + clientId + ") "+ topic);
						return;
					}
					
					// Health monitor topics are logged at a finer level and never reach the
					// processor.
					if (topic.contains("health_monitor")) {
						// health monitor messages are only logged
						logger.fine("[RX] (" + clientIP + ":" + clientId + ") " + topic + " : " + payload);
						return;
					} else {
						logger.info("[RX] (" + clientIP + ":" + clientId + ") " +  topic + " : " + payload);
					}

					// Messages are tagged BROKER so the processor can tell them apart from those
					// that MqttClient receives.
					MqttMessageProcessor.processIncomingMqttMessage(
							MqttMessageProcessor.MQTT_MESSAGE_SRC.BROKER, topic, payload);
            	} catch (Exception e){
					NmpLogManager.getLogManager().debugLog(e);
            	}
            }
        };

        final ClientInitializer clientInitializer = new ClientInitializer() {
            @Override
            public void initialize(@NotNull InitializerInput initializerInput, @NotNull ClientContext clientContext) {
                // Runs once for each client as it connects, so every client publish passes through
                // the interceptor.
                clientContext.addPublishInboundInterceptor(publishInboundInterceptor);
            }
        };
        Services.initializerRegistry().setClientInitializer(clientInitializer);
    }

    @Override
    public void extensionStop(@NotNull ExtensionStopInput extensionStopInput, @NotNull ExtensionStopOutput extensionStopOutput) {

    }
}
