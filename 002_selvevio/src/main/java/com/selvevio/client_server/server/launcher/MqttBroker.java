/*
 * Runs an embedded HiveMQ MQTT broker inside the server process and lets the rest of the program
 * publish through it. The single instance reads the configuration and data folders from
 * MicroSettingsReader and prepares the message interceptor extension. start() first has
 * configure() validate the listener addresses and ports and write config.xml through
 * MqttBrokerXmlConfigurationHandler, then builds and starts the broker from those folders.
 * isReady() gates publishMessage(), stop() tears the broker down, and reload() replaces the shared
 * instance.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLogs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.logging.Logger;

import com.hivemq.extension.sdk.api.services.builder.Builders;
import com.hivemq.embedded.EmbeddedExtension;
import com.hivemq.embedded.EmbeddedHiveMQ;
import com.hivemq.embedded.EmbeddedHiveMQBuilder;
import com.hivemq.extension.sdk.api.services.admin.LifecycleStage;
import com.hivemq.extension.sdk.api.services.publish.Publish;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.services.Services;

public final class MqttBroker {

    private EmbeddedHiveMQ broker;
    /**
     * The shared instance; reload() swaps in a new object, so earlier references keep the old one.
     */
    private static MqttBroker mqttBroker = null;
    /**
     * True only while stop() is running, so isReady() refuses publishes during shutdown.
     */
    private boolean isStopping=false;
    private EmbeddedExtension mqttMessageInterceptorExtension;

    private String conf;
    private String data;

    private static Logger logger = Logger.getLogger(MqttBroker.class.getName());

    public static MqttBroker getMqttBrokerInstance() {
        if (mqttBroker == null) {
            mqttBroker = new MqttBroker();
        }
        return mqttBroker;
    }

    private MqttBroker() {
        conf = MicroSettingsReader.getConfPath();
        data = MicroSettingsReader.getDataPath();
        // One trailing slash is removed from each path, e.g. "conf/" becomes "conf", and
        // saveXmlConfig then writes "conf/config.xml".
        if(conf.endsWith("/")) conf = conf.substring(0, conf.length()-1);
        if(data.endsWith("/")) data = data.substring(0, data.length()-1);
        System.setProperty("projectDir", "");

        // Built once per MqttBroker object and attached to the broker built in start(), so every
        // inbound publish passes through MqttMessageInterceptorExtension.
        mqttMessageInterceptorExtension = EmbeddedExtension.builder()
                .withId("mqtt-message-interceptor")
                .withName("MQTT Message Interceptor")
                .withVersion("1.0")
                .withExtensionMain(new MqttMessageInterceptorExtension())
                .build();

    }

    /**
     * Returns true if a broker was built and started here or already exists. With an existing
     * broker nothing is reconfigured. With none, a failing configure() returns false before any
     * build, and an exception while building or starting clears broker so that a later call can
     * retry.
     */
    public boolean start() {
        boolean isStarted=false;
        if(broker==null && configure()) {
            try {
                final EmbeddedHiveMQBuilder builder = EmbeddedHiveMQ.builder().withConfigurationFolder(Paths.get(conf)).withDataFolder(Paths.get(data)).withEmbeddedExtension(mqttMessageInterceptorExtension);
                broker = builder.build();
                broker.start();
                isStarted=true;
            }
            catch (Exception e) {
                isStarted=false;
                logger.severe("Error while configuring mqtt broker");
                broker=null;
            }
        }
        else isStarted = broker!=null;

        return isStarted;
    }

    /**
     * Validates each enabled listener and records it in a fresh handler, then writes config.xml
     * only if every check passed. A failure marks the result false but does not stop the remaining
     * checks, so each bad address or busy port is reported in one pass. If the settings did not
     * load, nothing is checked and false is returned.
     */
    private boolean configure() {
        boolean isConfigured=false;
        MicroSettingsReader msReader = MicroSettingsReader.getMicroSettingsReaderInstance();
        // The assignment inside the condition seeds the result with the load status.
        if (isConfigured=msReader.isLoadedCorrect()) {
            MqttBrokerXmlConfigurationHandler mqttConfigHandler = new MqttBrokerXmlConfigurationHandler();
            // IF listener values not entered then use the default values: listen on all interfaces
            String interfaceToBind4 = msReader.getMqttBrokerBindInterfaceIpV4();
            String interfaceToBind6 = msReader.getMqttBrokerBindInterfaceIpV6();
            int port = msReader.getMqttBrokerBindInterfacePort();
            // With TCP binding disabled no TCP listener is added at all; when it is enabled, the
            // IPv4 and IPv6 listeners share one port.
            if (msReader.isMqttBrokerBindingEnabled()) {
                if(interfaceToBind4.isEmpty()) {
                    interfaceToBind4 = "0.0.0.0";
                    mqttConfigHandler.setIPv4TcpListener(interfaceToBind4, port);
                }
                else {
                    // The port probe runs first; only if the port binds is the text checked to be
                    // an IPv4 and not an IPv6 address.
                    if(testPort(interfaceToBind4,port)) {
                        if (((InetUtils.isIpAddressIPv4(interfaceToBind4) && !InetUtils.isIpAddressIPv6(interfaceToBind4)))) {
                            mqttConfigHandler.setIPv4TcpListener(interfaceToBind4, port);
                            logger.info("Bound to "+interfaceToBind4+":"+port);
                        } else {
                            ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, new StringBuilder("Given IP address(es) are not invalid. To bind to all IPv4 and IPv6 adresses leave the textfield empty.").toString());
                            logger.severe("Given IP address(es) are not invalid. To bind to all IPv4 and IPv6 adresses leave the textfield empty.");
                            isConfigured = false;
                        }
                    }
                    else {
                        ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, new StringBuilder("Port ").append(port).append(" is already in use. You can use 'Port Discovery' button to explore other available ports").toString());
                        logger.severe("Port " + port + " is already in use. You can use 'Port Discovery' button to explore other available ports");
                        isConfigured = false;
                    }
                }

                // set IPv6 address(es)
                if(interfaceToBind6.isEmpty()) {
                    interfaceToBind6 = "::";
                    mqttConfigHandler.setIPv6TcpListener(interfaceToBind6, port);
                }
                else {
                    if(testPort(interfaceToBind6,port)) {
                        if (((InetUtils.isIpAddressIPv6(interfaceToBind6) && !InetUtils.isIpAddressIPv4(interfaceToBind6)))) {
                            mqttConfigHandler.setIPv6TcpListener(interfaceToBind6, port);
                        } else {
                            ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, new StringBuilder("Given IP address(es) are not invalid. To bind to all IPv4 and IPv6 adresses leave the textfield empty.").toString());
                            logger.severe("Given IP address(es) are not invalid. To bind to all IPv4 and IPv6 adresses leave the textfield empty.");
                            isConfigured = false;
                        }
                    }
                    else {
                        ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, new StringBuilder("Port ").append(port).append(" is already in use. You can use 'Port Discovery' button to explore other available ports").toString());
                        logger.severe("Port " + port + " is already in use. You can use 'Port Discovery' button to explore other available ports");
                        isConfigured = false;
                    }
                }
            }

            if (msReader.isMqttBrokerBindingWebSocketEnabled()) {
                interfaceToBind4 = msReader.getMqttBrokerBindInterfaceWebsocketIpV4();
                port = msReader.getMqttBrokerBindInterfaceWebsocketPort();
                String path = msReader.getMqttBrokerBindInterfaceWebsocketPath();
                if (interfaceToBind4.isEmpty()) {
                    interfaceToBind4 = "0.0.0.0";
                    mqttConfigHandler.setIPv4WebSocketListener(interfaceToBind4, port, path);
                } else {
                    if (testPort(interfaceToBind4, port)) {
                        if (((InetUtils.isIpAddressIPv4(interfaceToBind4) && !InetUtils.isIpAddressIPv6(interfaceToBind4)))) {
                            mqttConfigHandler.setIPv4WebSocketListener(interfaceToBind4, port, path);
                        } else {
                            ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, new StringBuilder("Given IP address is not invalid. To bind to all IPv4 addresses leave the textfield empty.").toString());
                            logger.severe("Given IP address is not invalid. To bind to all IPv4 addresses leave the textfield empty.");
                            isConfigured = false;
                        }
                    } else {
                        ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, new StringBuilder("Port ").append(port).append(" is already in use. You can use 'Port Discovery' button to explore other available ports").toString());
                        logger.severe("Port " + port + " is already in use. You can use 'Port Discovery' button to explore other available ports");
                        isConfigured = false;
                    }
                }

            }
            // Only a fully valid configuration is saved, and a failed save also makes configure()
            // return false, which stops start().
            if(isConfigured) {
                isConfigured = mqttConfigHandler.saveXmlConfig(conf);
            }
        }
        else {
            ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE,EventsConfig.Severity.FATAL,"MQTT Broker configuration not found and could not be saved.");
            logger.severe("MQTT Broker configuration not found and could not be saved.");
        }

        return isConfigured;
    }

    /**
     * Probes a port by binding a ServerSocket with backlog 1 on the resolved host and closing it
     * at once. Any IOException, including an unresolvable host, counts as not free, and a free
     * result holds only at the moment of the probe.
     */
    private boolean testPort(String host, int port) {
        boolean portIsFree=false;
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getByName(host))) {
            portIsFree=true;
            socket.close();
        }catch (IOException e) {
            portIsFree=false;
        }
        return portIsFree;
    }

    /**
     * Clears broker whether stopping succeeds or throws, so a later start() builds a new broker.
     * Does nothing if no broker exists.
     */
    public void stop() {
        if(broker!=null && broker instanceof EmbeddedHiveMQ) {
            isStopping = true;
            try {
                broker.stop();

                broker = null;
                isStopping = false;
            } catch (Exception e) {
                isStopping = false;
                broker = null;
                logger.severe("Exception closing HiveMQ Mosquitto broker subsequent to errors while starting up: " + e);
            }
        }
    }

    /**
     * Stops this broker, then builds and starts a new shared instance, which rereads the folder
     * paths and rewrites config.xml. Callers must fetch getMqttBrokerInstance() again to reach it.
     */
    public boolean reload() {
        stop();
        mqttBroker = null;
        mqttBroker = new MqttBroker();
        return mqttBroker.start();
    }

    /**
     * Ready only when this object holds a broker, is not stopping, and the HiveMQ admin service
     * reports the lifecycle stage as started successfully.
     */
    public boolean isReady() {
        boolean isReady=false;
        if(broker !=null && broker instanceof EmbeddedHiveMQ)
            if(!isStopping && Services.adminService().getCurrentStage() == LifecycleStage.STARTED_SUCCESSFULLY) isReady=true;

        return isReady;
    }

    /**
     * Returns false without trying when the broker is not ready. Otherwise the text is sent as
     * UTF-8 with QoS 0 (at most once) and the given retain flag. True means the publish service
     * accepted the message; an exception is logged and yields false.
     */
    public boolean publishMessage(String topic, String message, boolean retained) {
        boolean isPublished=false;
        if(isReady()) {
            try {
                Publish publish = Builders.publish()
                        .qos(Qos.AT_MOST_ONCE)
                        .topic(topic)
                        .payload(ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)))
                        .retain(retained)
                        .build();
                Services.publishService().publish(publish);
                isPublished = true;
            } catch (Exception e) {
                logger.severe("Exception in MQTT Broker when sending message: " + e);
            }
        }

        return isPublished;
    }
}
