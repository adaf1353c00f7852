/*
 * Runs an embedded HiveMQ MQTT broker as one shared, lazily created instance, and lets the rest of
 * the server publish messages through it. start() first calls configure(), which creates the conf
 * and data folders under the application data path and decides the IPv4 and IPv6 listeners from
 * the server settings. configure() also checks that each chosen port can be bound and writes the
 * broker XML configuration. Only then is the broker built from those folders and the interceptor
 * extension. The broker field and the isStopping flag are shared state that stop(), isReady() and
 * publishMessage() read to tell whether publishing is possible.
 */
package com.selvevio.client_server.server.launcher;

import com.hivemq.embedded.EmbeddedExtension;
import com.hivemq.embedded.EmbeddedHiveMQ;
import com.hivemq.embedded.EmbeddedHiveMQBuilder;
import com.hivemq.extension.sdk.api.packets.general.Qos;
import com.hivemq.extension.sdk.api.services.Services;
import com.hivemq.extension.sdk.api.services.admin.LifecycleStage;
import com.hivemq.extension.sdk.api.services.builder.Builders;
import com.hivemq.extension.sdk.api.services.publish.Publish;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * MQTT Broker singleton class
 */

public final class MqttBroker {

  /**
   * Logger for MQTT traffic; publishMessage writes each sent message and each failure here.
   */
  private static Logger logger = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.MqttLogger);

  /**
   * Created on the first call to getMqttBrokerInstance and kept for the life of the JVM.
   */
  private static MqttBroker mqttBroker = null;
  /**
   * Singleton MqttBroker object instance getter
   *
   * @return {@link MqttBroker} instance
   */
  public static MqttBroker getMqttBrokerInstance(){
    // The check and the creation are not synchronized, so the first call is expected before
    // concurrent use.
    if (mqttBroker == null){
      mqttBroker = new MqttBroker();
    }
    return mqttBroker;
  }

  /**
   * Non-null only between a successful start() and the next stop(); a failed start resets it to
   * null, so isReady() and stop() treat the broker as absent.
   */
  private EmbeddedHiveMQ broker = null;

  /**
   * Folder paths set by configure() and read by start() when it builds the broker, so configure()
   * must run first.
   */
  private String conf;
  private String data;

  /**
   * Built once in the constructor and attached to every broker that start() builds, so reload()
   * reuses the same extension instance.
   */
  private EmbeddedExtension mqttMessageInterceptorExtension;

  /**
   * Private MqttBroker constructor
   */
  private MqttBroker(){
    mqttMessageInterceptorExtension =
            EmbeddedExtension.builder()
                    .withId("MqttMessageInterceptor")
                    .withName("Mqtt Message Interceptor")
                    .withVersion("1.0.0")
                    .withPriority(0)
                    .withStartPriority(1000)
                    .withAuthor("selvevio")
                    .withExtensionMain(new MqttMessageInterceptorExtension())
                    .build();
  }

  /**
   * Start MQTT Broker
   *
   * @see MqttBroker#configure()
   *
   * @return status code .TRUE if broker have started, else FALSE
   */
  public boolean start(){
    ServerInitLogs.getServerInitLogs().addMessage(
            EventsConfig.Relevance.INFO,
            EventsConfig.Severity.NOTICE,
            "MQTT Broker: starting..."
    );
    // Configuration runs on every start, so a reload picks up changed settings and ports.
    boolean isConfigured = configure();

    if (isConfigured){
      try {
        EmbeddedHiveMQBuilder embeddedHiveMQBuilder = EmbeddedHiveMQ.builder()
                .withConfigurationFolder(Path.of(conf))
                .withDataFolder(Path.of(data))
                .withEmbeddedExtension(mqttMessageInterceptorExtension);
        broker = embeddedHiveMQBuilder.build();

        // join() blocks until HiveMQ has finished starting; a startup failure surfaces here as an
        // exception and is handled by the catch below.
        broker.start().join();

        ServerInitLogs.getServerInitLogs().addMessage(
                EventsConfig.Relevance.POSITIVE,
                EventsConfig.Severity.INFO,
                "MQTT Broker: started."
        );
        // Log manager is re-initialised after the broker is up, once HiveMQ's logging is active.
        NmpLogManager.getLogManager().reInit();
        return true;
      } catch (Exception e) {
        // Clearing the half-built broker keeps isReady() false and makes a later stop() do
        // nothing.
        broker = null;
        NmpLogManager.getLogManager().debugLog(e);

        ServerInitLogs.getServerInitLogs().addMessage(
                EventsConfig.Relevance.NEGATIVE,
                EventsConfig.Severity.ERROR,
                "MQTT Broker: not started. " + e.getMessage()
        );
        return false;
      }
    }

    ServerInitLogs.getServerInitLogs().addMessage(
            EventsConfig.Relevance.NEGATIVE,
            EventsConfig.Severity.ERROR,
            "MQTT Broker could not be configured."
    );
    return false;
  }

  /**
   * Prepare configuration files and necessary folders. Read configuration file for mqtt broker and generate
   * configuration file for HiveMQ
   *
   * @see HiveMQ documentation
   *
   * @return status code, TRUE if successful, else FALSE
   *
   */
  private boolean configure(){
    //Setup log folder for mqtt logs
    String dataFolder = ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
    // Must be set before the broker is built in start(), which is why it is done at the top of
    // configuration.
    System.setProperty("hivemq.log.folder", dataFolder + "/LOG/hivemq");
    try {
      conf = dataFolder + "/mqtt_broker/conf";
      Path mqttPath  = Paths.get(conf);
      // createDirectories also succeeds when the folder already exists, so repeated starts do not
      // fail here.
      Files.createDirectories(mqttPath);
      data = dataFolder + "/mqtt_broker/data";
      Path mqttDataPath = Paths.get(data);
      Files.createDirectories(mqttDataPath);

      if (!Files.exists(mqttPath) || !Files.exists(mqttDataPath)){
        ServerInitLogs.getServerInitLogs().addMessage(
                EventsConfig.Relevance.NEGATIVE,
                EventsConfig.Severity.ERROR,
                "MQTT Broker config folders does not exist."
        );
        NmpLogManager.getLogManager().getDebugLogger().severe("MQTT Broker config folders does not exist.");
        return false;
      }
      //Copy resource logback.xml configuration file to mqtt broker
      if (!Files.exists(Paths.get(conf + "/logback.xml"))) {
        // Copied only when absent, so a logback.xml already edited in the conf folder is kept
        // across restarts.
        FileUtils.copyFile(new File("./resources/hivemq_logback.xml"), new File(conf + "/logback.xml"));
      }
    } catch (Exception e){
      e.printStackTrace();

      ServerInitLogs.getServerInitLogs().addMessage(
              EventsConfig.Relevance.NEGATIVE,
              EventsConfig.Severity.ERROR,
              "Could not create necessary folders for MQTT Broker."
      );
      NmpLogManager.getLogManager().debugLog(e);
      return false;
    }

    MqttBrokerXmlConfigurationHandler xmlConfigService = new MqttBrokerXmlConfigurationHandler();
    ServerSettings srvConfiguration = ServerSettings.getServerSettingsInstance();
    // Only the exact lowercase string "true" enables a flag; any other value, including "TRUE",
    // counts as false.
    boolean tlsEnabled = srvConfiguration
            .getConfiguration()
            .getProperty("mqtt_broker_tls", "false")
            .equals("true");
    boolean customCert = srvConfiguration
            .getConfiguration()
            .getProperty("mqtt_broker_customCert", "false")
            .equals("true");
    String jksPath;
    String keyStorePassword;
    String keyStorePrivateKeyPassword;
    // With a custom certificate the keystore path comes from settings, falling back to the bundled
    // keystore, and both stored passwords are decrypted first. Without it the bundled keystore and
    // its fixed passwords are used.
    if (customCert){
       jksPath = srvConfiguration.getConfiguration()
              .getProperty("mqtt_broker_keyStoreFilePath", System.getProperty("user.dir") + File.separator + "resources" +File.separator+"default_nmps_websrv.jks");
       keyStorePassword = new DesEncrypter("nmpspass").decrypt(srvConfiguration.getConfiguration()
              .getProperty("mqtt_broker_keyStorePassword", "nmp_server"));
       keyStorePrivateKeyPassword = new DesEncrypter("nmpspass").decrypt(srvConfiguration.getConfiguration()
              .getProperty("mqtt_broker_keyStorePrivateKeyPassword", "nmp_server"));
    } else {
      jksPath = System.getProperty("user.dir") + File.separator + "resources" +File.separator+"default_nmps_websrv.jks";
      keyStorePassword = "nmp_server";
      keyStorePrivateKeyPassword = "nmp_server";
    }

    // These record whether each address family ended up with a usable listener; at least one must
    // be true for configuration to succeed.
    boolean isConfiguredIPv4 = false;
    boolean isConfiguredIPv6 = false;
    int mqttPort;
    boolean testPort;

    //IPv4 control interface
    if (srvConfiguration
            .getConfiguration()
            .getProperty("mqtt_broker_local_ipv4", "false")
            .equals("true")
    ){
      // IPv4 TCP interface
      mqttPort = NumberUtils.toInt(srvConfiguration
              .getConfiguration()
              .getProperty("mqtt_broker_local_ipv4_port", "1883"), 1883);
      String ipv4Interface = srvConfiguration.getConfiguration().getProperty("deviceInterfaceAddress", "127.0.0.1");
      // The port is bound and released before HiveMQ starts, so a port that is already taken is
      // reported here instead of failing broker startup.
      testPort = testPort(ipv4Interface, mqttPort);
      if (testPort){
        //Set IPv4 TCP listener
        if (tlsEnabled){
          xmlConfigService.setIPv4TlsTcpListener(
                  ipv4Interface,
                  mqttPort,
                  Paths.get(jksPath).toAbsolutePath().toString(),
                  keyStorePassword,
                  keyStorePrivateKeyPassword
          );
        } else {
          xmlConfigService.setIPv4TcpListener(ipv4Interface, mqttPort);
        }
        isConfiguredIPv4 = true;

        // IPv4 WebSocket interface
        if (srvConfiguration
                .getConfiguration()
                .getProperty("mqtt_broker_local_ipv4_webSocket", "false")
                .equals("true")){
          // The WebSocket listener is only considered after the TCP listener on the same interface
          // was accepted.
          mqttPort = NumberUtils.toInt(srvConfiguration.getConfiguration().getProperty("mqtt_broker_local_ipv4_port_webSocket", "8883"));
          testPort = testPort(ipv4Interface, mqttPort);

          if (testPort){
            if (tlsEnabled) {
              xmlConfigService.setIPv4TlsWebSocketListener(
                      ipv4Interface,
                      mqttPort,
                      srvConfiguration.getConfiguration().getProperty("mqtt_broker_local_ipv4_port_webSocket_basePath", "/mqtt"),
                      Paths.get(jksPath).toAbsolutePath().toString(),
                      keyStorePassword,
                      keyStorePrivateKeyPassword
              );
            } else {
              xmlConfigService.setIPv4WebSocketListener(
                      ipv4Interface,
                      mqttPort,
                      srvConfiguration.getConfiguration().getProperty("mqtt_broker_local_ipv4_port_webSocket_basePath", "/mqtt")
              );
            }
          } else {
            // A rejected WebSocket port marks the whole IPv4 side as not configured, even though
            // the TCP listener is already set on the handler. Without a working IPv6 side,
            // configure() then returns false.
            isConfiguredIPv4 = false;
            ServerInitLogs.getServerInitLogs().addMessage(
                    EventsConfig.Relevance.NEGATIVE,
                    EventsConfig.Severity.ERROR,
                    "Cannot use selected port for IPv4:WebSocket MQTT Broker."
            );
            NmpLogManager.getLogManager().getDebugLogger().severe("Cannot use selected port for IPv4:WebSocket MQTT Broker.");
          }
        }

      } else {
        ServerInitLogs.getServerInitLogs().addMessage(
                EventsConfig.Relevance.NEGATIVE,
                EventsConfig.Severity.ERROR,
                "Cannot use selected port for IPv4:TCP MQTT Broker."
        );
        NmpLogManager.getLogManager().getDebugLogger().severe("Cannot use selected port for IPv4:TCP MQTT Broker.");
      }
  }

    //IPV6 control interface
    if (srvConfiguration
            .getConfiguration()
            .getProperty("mqtt_broker_local_ipv6", "false")
            .equals("true")
    ){
      // IPv6 listeners need both the broker's IPv6 switch and the server-wide ipv6Enabled setting;
      // with only the first, an informational message is logged and IPv6 is skipped.
      boolean ipv6InterfaceEnabled = srvConfiguration
              .getConfiguration()
              .getProperty("ipv6Enabled", "false")
              .equals("true");
      if (ipv6InterfaceEnabled){
        //IPv6 TCP interface
        String ipv6Interface = srvConfiguration.getConfiguration().getProperty("deviceInterfaceAddressV6", "0:0:0:0:0:0:0:1");
        mqttPort = NumberUtils.toInt(srvConfiguration
                .getConfiguration()
                .getProperty("mqtt_broker_local_ipv6_port", "1883"), 1883);
        // Same bind check as for IPv4, here on the IPv6 interface, which defaults to the loopback
        // address.
        testPort = testPort(ipv6Interface, mqttPort);

        if (testPort){
          //Set IPv6 TCP listener
          if (tlsEnabled) {
            xmlConfigService.setIPv6TlsTcpListener(
                    ipv6Interface,
                    mqttPort,
                    Paths.get(jksPath).toAbsolutePath().toString(),
                    keyStorePassword,
                    keyStorePrivateKeyPassword
            );
          } else {
            xmlConfigService.setIPv6TcpListener(ipv6Interface, mqttPort);
          }
          isConfiguredIPv6 = true;

          // IPv6 WebSocket interface
          if (srvConfiguration
                  .getConfiguration()
                  .getProperty("mqtt_broker_local_ipv6_webSocket", "false")
                  .equals("true")){
            mqttPort = NumberUtils.toInt(srvConfiguration.getConfiguration().getProperty("mqtt_broker_local_ipv6_port_webSocket", "8883"));
            testPort = testPort(ipv6Interface, mqttPort);

            if (testPort){
              if (tlsEnabled) {
                xmlConfigService.setIPv6TlsWebSocketListener(
                        ipv6Interface,
                        mqttPort,
                        srvConfiguration.getConfiguration().getProperty("mqtt_broker_local_ipv6_port_webSocket_basePath", "/mqtt"),
                        Paths.get(jksPath).toAbsolutePath().toString(),
                        keyStorePassword,
                        keyStorePrivateKeyPassword
                );
              } else {
                xmlConfigService.setIPv6WebSocketListener(
                        ipv6Interface,
                        mqttPort,
                        srvConfiguration.getConfiguration().getProperty("mqtt_broker_local_ipv6_port_webSocket_basePath", "/mqtt")
                );
              }
            } else {
              // As with IPv4, a failed WebSocket port marks the IPv6 side as not configured.
              isConfiguredIPv6 = false;
              ServerInitLogs.getServerInitLogs().addMessage(
                      EventsConfig.Relevance.NEGATIVE,
                      EventsConfig.Severity.ERROR,
                      "Cannot use selected port for IPv6:WebSocket MQTT Broker."
              );
              NmpLogManager.getLogManager().getDebugLogger().severe("Cannot use selected port for IPv6:WebSocket MQTT Broker.");
            }
          }

        } else {
          ServerInitLogs.getServerInitLogs().addMessage(
                  EventsConfig.Relevance.NEGATIVE,
                  EventsConfig.Severity.ERROR,
                  "Cannot use selected port for IPv6 MQTT Broker."
          );
          NmpLogManager.getLogManager().getDebugLogger().severe("Cannot use selected port for IPv6 MQTT Broker.");
        }
      } else {
        ServerInitLogs.getServerInitLogs().addMessage(
                EventsConfig.Relevance.INFO,
                EventsConfig.Severity.NOTICE,
                "MQTT Broker IPV6 is enabled, but IPv6 inteface is not used. IPv6 MQTT Broker will not be used."
        );
        NmpLogManager.getLogManager().getDebugLogger().warning("MQTT Broker IPV6 is enabled, but IPv6 inteface is not used. IPv6 MQTT Broker will not be used.");
      }
    }

    // The XML is written into the conf folder that start() hands to HiveMQ as its configuration
    // folder.
    boolean configSaved = xmlConfigService.saveXmlConfig(conf);

    // Example: IPv4 TCP accepted, IPv6 switched off, XML saved gives true. If the XML could not be
    // saved, or neither family has a listener, the result is false and start() does not build the
    // broker.
    if(configSaved && (isConfiguredIPv4 || isConfiguredIPv6)){
      return true;
    } else {
      return false;
    }
  }

  /**
   * Test method if server port is empty or used on selected interface.
   *
   * @param address network interface
   * @param port network port for requested service
   * @return satus, TRUE if port is empty, else FALSE
   */
  private boolean testPort(String address, int port) {
    boolean result;
    try {
      // try to bind the port on the given interface
      InetAddress iAddr = InetAddress.getByName(address);
      // Binding a server socket with a backlog of 50 to the given address proves the port is free
      // there. Any failure, such as an unknown host, a port in use or no permission, makes the
      // result false.
      ServerSocket s = new ServerSocket(port, 50, iAddr);
      // Closed right away so the port is free again for HiveMQ.
      s.close();
      result = true;
    } catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
      result = false;
    }
    return result;
  }

  /**
   * True only while stop() waits for the broker to shut down, so isReady() reports false during
   * that window.
   */
  private boolean isStopping = false;
  /**
   * Stop the HiveMQ service.
   *
   * @see EmbeddedHiveMQ
   * @see EmbeddedExtension
   */
  public void stop(){
    // Calling stop() when no broker is running does nothing, which lets reload() run even after a
    // failed start.
    if (broker != null) {
      isStopping = true;
      ServerInitLogs.getServerInitLogs().addMessage(
              EventsConfig.Relevance.INFO,
              EventsConfig.Severity.NOTICE,
              "MQTT Broker: stop"
      );
      // Waits for shutdown to finish before clearing the reference, so a following start() does
      // not overlap the old broker.
      broker.stop().join();
      broker = null;
      isStopping = false;
    }
  }

  /**
   * Restart HiveMQ service by stop() and start() method
   *
   * @see MqttBroker#stop()
   * @see MqttBroker#start()
   *
   * @return TRUE if service restated successfully, else FALSE
   */
  public boolean reload(){
    // Because start() reruns configure(), the restarted broker uses the current settings; the
    // result reflects only the new start.
    stop();
    return start();
  }

  /**
   * Check if HiveMQ Service is started and ready for publishing
   *
   * @return TRUE if HiveMQ Service is started and ready for publishing, else FALSE
   */
  public boolean isReady(){
    // The broker null check comes first, so the HiveMQ admin service is queried only after a
    // broker has been built.
    if (broker != null && !isStopping && Services.adminService().getCurrentStage() == LifecycleStage.STARTED_SUCCESSFULLY){
      return true;
    } else {
      return false;
    }
  }

  /**
   * Publish new MQTT message
   *
   * @param topic mqtt topic name
   * @param payload message body
   * @param retained retain the message for subscribers
   *
   * @return satus code, TRUE if successful, else FALSE
   */
  public boolean publishMessage(String topic, String payload, boolean retained) {
    boolean status = false;

    //Check if HiveMQ service is stopped
    if (!isReady()){
      logger.severe("MQTT publish failed! Broker not started!");
      // Returns false without touching the publish service when the broker is not running or is
      // stopping.
      return status;
    }
    try {
      // Messages are sent with QoS 2 (exactly once), and the payload string is encoded as a UTF-8
      // byte buffer.
      final Publish message = Builders.publish()
              .topic(topic)
              .qos(Qos.EXACTLY_ONCE)
              .payload(Charset.forName("UTF-8").encode(payload))
              .retain(retained)
              .build();

      // The returned future is not waited on, so true means the message was handed to HiveMQ, not
      // that subscribers received it.
      Services.publishService().publish(message);
      logger.info("[TX] " + topic + " : " + payload + " (retained = " + retained + ")");
      status = true;
    } catch (Exception e) {
      e.printStackTrace();
      logger.severe("[TX] " + topic + " : " + payload + " (retained = " + retained + ") => " + e.getMessage());
    }
    return status;
  }
}
