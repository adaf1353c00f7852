/*
 * Hooks into the embedded broker so that every incoming MQTT publish is counted, logged and, when
 * InfluxDB is enabled, stored as a data point. MqttBroker attaches this extension when it builds
 * the broker. On start it sets one interceptor on the publish service, which reads each payload as
 * text and hands it to the InfluxDbClient singleton, connecting first if needed. It also gives
 * each connecting client its own interceptor, whose body is empty.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;

import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.logging.Logger;

import com.hivemq.extension.sdk.api.client.ClientContext;
import com.hivemq.extension.sdk.api.services.intializer.ClientInitializer;
import com.hivemq.extension.sdk.api.ExtensionMain;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStartOutput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopInput;
import com.hivemq.extension.sdk.api.parameter.ExtensionStopOutput;
import com.hivemq.extension.sdk.api.client.parameter.InitializerInput;
import com.hivemq.extension.sdk.api.annotations.NotNull;
import com.hivemq.extension.sdk.api.interceptor.publish.parameter.PublishInboundInput;
import com.hivemq.extension.sdk.api.interceptor.publish.PublishInboundInterceptor;
import com.hivemq.extension.sdk.api.interceptor.publish.parameter.PublishInboundOutput;
import com.hivemq.extension.sdk.api.services.Services;

public class MqttMessageInterceptorExtension implements ExtensionMain {
    /**
     * Uses MqttBroker's class name, so records from this class appear under that class's logger.
     */
    private static Logger logger = Logger.getLogger(MqttBroker.class.getName());

    @Override
    public void extensionStart(@NotNull ExtensionStartInput extensionStartInput, @NotNull ExtensionStartOutput extensionStartOutput) {
        Services.publishService().setPublishInboundInterceptor(new PublishInboundInterceptor() {
            @Override
            public void onInboundPublish(@NotNull PublishInboundInput publishInboundInput, @NotNull PublishInboundOutput publishInboundOutput) {
                final String clientId = publishInboundInput.getClientInformation().getClientId();
                final String topicName = publishInboundInput.getPublishPacket().getTopic();
                StringBuilder message = null;

                // In order to show a statistic of the number of messages received from the MQTT broker,
                // we have to increment here a counter
                MQTTStatisticCounter.getMQTTStatisticCounter().incrementReceivedMessages();

                // A publish without a payload is still counted, but it is neither logged nor
                // stored.
                final Optional<ByteBuffer> payload = publishInboundInput.getPublishPacket().getPayload();
                if (payload.isPresent()) {
                    // Copies the remaining bytes and decodes them with the platform default
                    // charset, since new String(bytes) names none.
                    final byte[] bytes = new byte[payload.get().remaining()];
                    payload.get().get(bytes);
                    message = new StringBuilder(new String(bytes));
                    ElasticSearchLogger.getElasticSearchLogger().info(new StringBuilder("Client ").append(clientId).append(" published message '").append(message).append("' to topic ").append(topicName).toString());
                    // Each message becomes one DataPoint stamped with the receive time in
                    // milliseconds; fixed strings fill the point's other descriptive fields.
                    DataPoint dataPoint = new DataPoint(System.currentTimeMillis(), "Mqtt broker", "Mqtt broker", message.toString(), "Mqtt broker", "broker");
                    InfluxDbClient influxDbClient = InfluxDbClient.getInfluxDbClient();
                    if (influxDbClient != null && influxDbClient.isInfluxDbUsed()) {
                        boolean isConnected = influxDbClient.isConnected();
                        // isConnected() pings the server, so each message costs one round trip
                        // before the write.
                        if (isConnected) {
                            influxDbClient.write(dataPoint);
                            ElasticSearchLogger.getElasticSearchLogger().info(new StringBuilder("DataPoint was written to InfluxDB. ").append(dataPoint).toString());
                        } else {
                            // Here connect() returns true only after a new verified connection:
                            // the enabled check above rules out its switched-off case, and this
                            // branch rules out its already-connected case. The write then goes
                            // through getInfluxDbClient() again rather than the local reference.
                            if (influxDbClient.connect())
                                InfluxDbClient.getInfluxDbClient().write(dataPoint);
                            else
                                ElasticSearchLogger.getElasticSearchLogger().warning(new StringBuilder("DataPoint was not written to InfluxDB: ").append(dataPoint).toString());
                        }
                    }
                }
                // Runs for every publish, whether or not a payload was present.
                publishInboundOutput.getPublishPacket().automaticResponseTopic();
            }
        });

        // Each connecting client also gets its own interceptor, separate from the global one
        // above; its empty body leaves messages unchanged.
        Services.initializerRegistry().setClientInitializer(new ClientInitializer() {
            @Override
            public void initialize(@NotNull InitializerInput initializerInput, @NotNull ClientContext clientContext) {
                clientContext.addPublishInboundInterceptor(new PublishInboundInterceptor() {
                    @Override
                    public void onInboundPublish(@NotNull PublishInboundInput publishInboundInput, @NotNull PublishInboundOutput publishInboundOutput) {
                        // you can modify or delete  the message in here
                    }
                });
            }
        });

    }

    @Override
    public void extensionStop(@NotNull ExtensionStopInput extensionStopInput, @NotNull ExtensionStopOutput extensionStopOutput) {
    }

}
