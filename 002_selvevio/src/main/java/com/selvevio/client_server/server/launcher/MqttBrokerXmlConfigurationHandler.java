/*
 * Builds the HiveMQ broker configuration in memory and writes it out as XML with JAXB. The nested
 * Config classes mirror the hivemq document: listeners grouped into plain and TLS, TCP and
 * WebSocket kinds, plus usage-statistics and persistence sections, with JAXB taking element names
 * from the annotated setters. The constructor attaches an empty listeners section and the
 * defaults, the set...Listener methods append entries, and saveXmlConfig() writes the result to
 * config.xml in the given folder. Listeners only accumulate; nothing removes one once it has been
 * added.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

public class MqttBrokerXmlConfigurationHandler {

    /**
     * Root of the document, written as the hivemq element. Any section left null produces no
     * element.
     */
    @XmlRootElement(name = "hivemq")
    private static class Config implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Set by the constructor to the handler's configListeners object, so listener methods that
         * change that object change this document.
         */
        private Listeners listeners;
        private AnonymousUsageStatistics anonymousUsageStatistics;
        private ConfigGeneral general;
        private Persistence persistence;

        /**
         * Holds four independent lists. A list that is still null writes no elements, and each
         * entry of a list becomes one repeated element with that list's element name.
         */
        @XmlRootElement(name = "listeners")
        private static class Listeners implements Serializable {

            private static final long serialVersionUID = 1L;

            private List<TcpListener> tcpListeners;
            private List<WebSocketListener> webSocketListeners;

            /**
             * The annotation on the setter names each list entry tcp-listener, with no wrapper
             * element around the list.
             */
            @XmlElement(name = "tcp-listener")
            public void setTcpListeners(List<TcpListener> tcpListeners) {
                this.tcpListeners = tcpListeners;
            }

            public List<TcpListener> getTcpListeners() {
                return this.tcpListeners;
            }

            /**
             * Creates the list on first use, so a Listeners with no entries marshals to an empty
             * listeners element.
             */
            public void addTcpListener(TcpListener tcpListener) {
                if (this.tcpListeners == null) {
                    this.tcpListeners = new ArrayList<TcpListener>();
                }
                this.tcpListeners.add(tcpListener);
            }

            @XmlElement(name = "websocket-listener")
            public void setWebSocketListeners(List<WebSocketListener> webSocketListeners) {
                this.webSocketListeners = webSocketListeners;
            }

            public List<WebSocketListener> getWebSocketListeners() {
                return this.webSocketListeners;
            }

            /**
             * Same lazy creation as addTcpListener, for the plain WebSocket entries.
             */
            public void addWebSocketListener(WebSocketListener webSocketListener) {
                if (this.webSocketListeners == null) {
                    this.webSocketListeners = new ArrayList<WebSocketListener>();
                }
                this.webSocketListeners.add(webSocketListener);
            }

            /**
             * TLS listeners are kept apart from the plain lists because they marshal under their
             * own element names. There is no add method here, so the handler's addTls overloads
             * create these lists on first use.
             */
            private List<TcpListener> tlsTcpListeners;
            private List<WebSocketListener> tlsWebSocketListeners;

            /**
             * Entries reuse TcpListener, so a tls-tcp-listener element differs from a plain one by
             * its name and its tls child.
             */
            @XmlElement(name = "tls-tcp-listener")
            public void setTlsTcpListeners(List<TcpListener> tlsTcpListeners) {
                this.tlsTcpListeners = tlsTcpListeners;
            }

            public List<TcpListener> getTlsTcpListeners() {
                return this.tlsTcpListeners;
            }

            /**
             * Entries reuse WebSocketListener and carry a tls child in addition to the plain
             * fields.
             */
            @XmlElement(name = "tls-websocket-listener")
            public void setTlsWebSocketListeners(List<WebSocketListener> tlsWebSocketListeners) {
                this.tlsWebSocketListeners = tlsWebSocketListeners;
            }

            public List<WebSocketListener> getTlsWebSocketListeners() {
                return this.tlsWebSocketListeners;
            }

            /**
             * The tls element of a TLS listener: the keystore with the broker's certificate.
             */
            @XmlRootElement(name = "tls")
            private static class Tls implements Serializable {

                private static final long serialVersionUID = 1L;

                private Keystore keystore;

                @XmlElement(name = "keystore")
                public void setKeystore(Keystore keystore) {
                    this.keystore = keystore;
                }

                public Keystore getKeystore() {
                    return this.keystore;
                }

                /**
                 * The keystore element; its three values are written as the path, password and
                 * private-key-password children.
                 */
                @XmlRootElement(name = "keystore")
                private static class Keystore implements Serializable {

                    private static final long serialVersionUID = 1L;

                    private String path;
                    private String password;
                    private String privateKeyPassword;

                    @XmlElement(name = "path")
                    public void setPath(String path) {
                        this.path = path;
                    }

                    public String getPath() {
                        return this.path;
                    }

                    @XmlElement(name = "password")
                    public void setPassword(String password) {
                        this.password = password;
                    }

                    public String getPassword() {
                        return this.password;
                    }

                    @XmlElement(name = "private-key-password")
                    public void setPrivateKeyPassword(String privateKeyPassword) {
                        this.privateKeyPassword = privateKeyPassword;
                    }

                    public String getPrivateKeyPassword() {
                        return this.privateKeyPassword;
                    }
                }

                /**
                 * Builds the tls element in one call: a new Keystore is attached first, so the
                 * three setters that follow fill that same object.
                 */
                static Tls of(String path, String password, String privateKeyPassword) {
                    Tls tls = new Tls();
                    tls.setKeystore(new Keystore());
                    tls.getKeystore().setPath(path);
                    tls.getKeystore().setPassword(password);
                    tls.getKeystore().setPrivateKeyPassword(privateKeyPassword);
                    return tls;
                }
            }

            /**
             * One listener entry. The handler always supplies port, bind-address and name, and
             * supplies tls only for the TLS variants.
             */
            @XmlRootElement(name = "tcp-listener")
            private static class TcpListener implements Serializable {

                private static final long serialVersionUID = 1L;

                /**
                 * A primitive, so the port element is written even when never set, as 0.
                 */
                private int port;
                private String bindAddress;
                private String name;
                private Tls tls;

                /**
                 * Set only for a tls-tcp-listener.
                 */
                @XmlElement(name = "tls")
                public void setTls(Tls tls) {
                    this.tls = tls;
                }

                public Tls getTls() {
                    return this.tls;
                }

                @XmlElement(name = "port")
                public void setPort(int port) {
                    this.port = port;
                }

                public int getPort() {
                    return this.port;
                }

                @XmlElement(name = "bind-address")
                public void setBindAddress(String bindAddress) {
                    this.bindAddress = bindAddress;
                }

                public String getBindAddress() {
                    return this.bindAddress;
                }

                @XmlElement(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return this.name;
                }
            }

            /**
             * Entry for MQTT over WebSocket. Besides the TCP fields it adds the URL path, the
             * allow-extensions flag and the list of accepted subprotocols.
             */
            @XmlRootElement(name = "websocket-listener")
            private static class WebSocketListener implements Serializable {

                private static final long serialVersionUID = 1L;

                private int port;
                private String bindAddress;
                private String path;
                private String name;
                /**
                 * A primitive like port, so allow-extensions is always written; the handler sets
                 * it to true.
                 */
                private boolean allowExtensions;
                private Subprotocols subprotocols;
                private Tls tls;

                /**
                 * Set only for a tls-websocket-listener.
                 */
                @XmlElement(name = "tls")
                public void setTls(Tls tls) {
                    this.tls = tls;
                }

                public Tls getTls() {
                    return this.tls;
                }

                /**
                 * toString() gives the text put into the XML, mqttv3.1 for MQTTv3 and mqtt for
                 * MQTT; the handler adds both, in that order.
                 */
                enum SubprotocolVersion {
                    MQTTv3("mqttv3.1"), MQTT("mqtt");

                    private String subprotocol;

                    SubprotocolVersion(final String subprotocol) {
                        this.subprotocol = subprotocol;
                    }

                    @Override
                    public String toString() {
                        return this.subprotocol;
                    }
                }

                @XmlElement(name = "port")
                public void setPort(int port) {
                    this.port = port;
                }

                public int getPort() {
                    return this.port;
                }

                @XmlElement(name = "bind-address")
                public void setBindAddress(String bindAddress) {
                    this.bindAddress = bindAddress;
                }

                public String getBindAddress() {
                    return this.bindAddress;
                }

                @XmlElement(name = "path")
                public void setPath(String path) {
                    this.path = path;
                }

                public String getPath() {
                    return this.path;
                }

                @XmlElement(name = "subprotocols")
                public void setSubprotocols(Subprotocols subprotocols) {
                    this.subprotocols = subprotocols;
                }

                public Subprotocols getSubprotocols() {
                    return this.subprotocols;
                }

                @XmlElement(name = "name")
                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return this.name;
                }

                @XmlElement(name = "allow-extensions")
                public void setAllowExtensions(boolean allowWebSocketExtensions) {
                    this.allowExtensions = allowWebSocketExtensions;
                }

                public boolean getAllowExtensions() {
                    return this.allowExtensions;
                }

                /**
                 * Wrapper element holding one repeated subprotocol child for each string in the
                 * list.
                 */
                @XmlRootElement(name = "subprotocols")
                private static class Subprotocols implements Serializable {

                    private static final long serialVersionUID = 1L;

                    private List<String> subprotocols;

                    @XmlElement(name = "subprotocol")
                    public void setSubprotocols(List<String> subprotocols) {
                        this.subprotocols = subprotocols;
                    }

                    public List<String> getSubprotocols() {
                        return this.subprotocols;
                    }

                    /**
                     * Creates the list on first use and keeps insertion order, which becomes the
                     * order of the subprotocol elements in the file.
                     */
                    public void addSubprotocol(String subprotocol) {
                        if (subprotocols == null) {
                            subprotocols = new ArrayList<String>();
                        }
                        this.subprotocols.add(subprotocol);
                    }
                }
            }
        }

        /**
         * Persistence section. mode is stored as the text from PersistenceMode.toString(), not as
         * the enum, so any string set here is written unchanged.
         */
        @XmlRootElement(name = "persistence")
        private static class Persistence implements Serializable{

            private static final long serialVersionUID = 1L;

            private String mode;

            /**
             * Maps the two modes to their XML text, in-memory and file.
             */
            enum PersistenceMode {
                IN_MEMORY("in-memory"), FILE("file");
                private String mode;

                PersistenceMode(final String mode) {
                    this.mode = mode;
                }

                @Override
                public String toString() {
                    return this.mode;
                }
            }

            @XmlElement(name = "mode")
            public void setMode(String persistenceMode) {
                mode = persistenceMode;
            }

            public String getMode() {
                return this.mode;
            }
        }

        @XmlElement(name = "listeners")
        public void setListeners(Listeners listeners) {
            this.listeners = listeners;
        }

        public Listeners getListeners() {
            return this.listeners;
        }

        /**
         * Marshal the HiveMQ anonymous-usage-statistics object
         */
        @XmlRootElement(name = "anonymous-usage-statistics")
        private static class AnonymousUsageStatistics implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * A primitive, so the enabled element is always written; the defaults set it to false.
             */
            private boolean enabled;

            @XmlElement(name = "enabled")
            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public boolean getEnabled() {
                return this.enabled;
            }
        }

        @XmlElement(name = "anonymous-usage-statistics")
        public void setAnonymousUsageStatistics(AnonymousUsageStatistics anonymousUsageStatistics) {
            this.anonymousUsageStatistics = anonymousUsageStatistics;
        }

        public AnonymousUsageStatistics getAnonymousUsageStatistics() {
            return this.anonymousUsageStatistics;
        }

        /**
         * Marshal the HiveMQ general object
         */
        @XmlRootElement(name = "general")
        private static class ConfigGeneral implements Serializable {
            private static final long serialVersionUID = 1L;

            private boolean updateCheckEnabled;

            @XmlElement(name = "update-check-enabled")
            public void setUpdateCheckEnabled(boolean updateCheckEnabled) {
                this.updateCheckEnabled = updateCheckEnabled;
            }

            public boolean getUpdateCheckEnabled() {
                return this.updateCheckEnabled;
            }
        }

        @XmlElement(name = "general")
        public void setGeneral(ConfigGeneral general) {
            this.general = general;
        }

        public ConfigGeneral getGeneral() {
            return this.general;
        }

        @XmlElement(name = "persistence")
        public void setPersistence(Persistence persistence) {
            this.persistence = persistence;
        }

        public Persistence getPersistence() {
            return this.persistence;
        }

    }

    /**
     * Each handler owns its own Config, so a new handler starts from the defaults with no
     * listeners.
     */
    private Config config = new Config();
    /**
     * The same object stored in config's listeners section; every set...Listener method appends
     * through this field.
     */
    private Config.Listeners configListeners;

    /**
     * configListeners must exist before any set...Listener call, or those calls would hit a null
     * field; the constructor guarantees that.
     */
    public MqttBrokerXmlConfigurationHandler() {
        addListenersConfiguration();
        addDefaultConfiguration();
    }

    private void addListenersConfiguration() {
        this.configListeners = new Config.Listeners();
        config.setListeners(this.configListeners);
    }

    public void setIPv4TcpListener(final String interfaceAddesss, final int port) {
        Config.Listeners.TcpListener configListenersTcpListener = new Config.Listeners.TcpListener();
        configListenersTcpListener.setPort(port);
        configListenersTcpListener.setBindAddress(interfaceAddesss);
        configListenersTcpListener.setName("IPv4-interface");
        configListeners.addTcpListener(configListenersTcpListener);
    }

    /**
     * Builds the entry by the same steps as webSocketListener() under the name
     * IPv4-websocket-interface, with extensions allowed and subprotocols mqttv3.1 then mqtt.
     */
    public void setIPv4WebSocketListener(final String interfaceAddesss, final int port, final String path) {
        Config.Listeners.WebSocketListener configListenersWebsocketListener = new Config.Listeners.WebSocketListener();
        configListenersWebsocketListener.setPort(port);
        configListenersWebsocketListener.setBindAddress(interfaceAddesss);
        configListenersWebsocketListener.setPath(path);
        configListenersWebsocketListener.setName("IPv4-websocket-interface");
        configListenersWebsocketListener.setAllowExtensions(true);
        Config.Listeners.WebSocketListener.Subprotocols configListenersWebsocketListenerSubprotocols = new Config.Listeners.WebSocketListener.Subprotocols();
        configListenersWebsocketListenerSubprotocols.addSubprotocol(Config.Listeners.WebSocketListener.SubprotocolVersion.MQTTv3.toString());
        configListenersWebsocketListenerSubprotocols.addSubprotocol(Config.Listeners.WebSocketListener.SubprotocolVersion.MQTT.toString());
        configListenersWebsocketListener.setSubprotocols(configListenersWebsocketListenerSubprotocols);
        configListeners.addWebSocketListener(configListenersWebsocketListener);
    }

    /**
     * Same as the IPv4 TCP entry but named IPv6-interface. It goes into the same tcp-listener
     * list, so both listeners appear as sibling elements.
     */
    public void setIPv6TcpListener(final String interfaceAddesss, final int port) {
        Config.Listeners.TcpListener configListenersTcpListener = new Config.Listeners.TcpListener();
        configListenersTcpListener.setPort(port);
        configListenersTcpListener.setBindAddress(interfaceAddesss);
        configListenersTcpListener.setName("IPv6-interface");
        configListeners.addTcpListener(configListenersTcpListener);
    }

    /**
     * Creates a TCP entry with a tls child built from the keystore path and passwords; the caller
     * decides which list receives it.
     */
    private Config.Listeners.TcpListener tlsTcpListener(final String interfaceAddesss, final int port, final String name,
            final String keyStorePath, final String keyStorePassword, final String privateKeyPassword) {
        Config.Listeners.TcpListener listener = new Config.Listeners.TcpListener();
        listener.setPort(port);
        listener.setBindAddress(interfaceAddesss);
        listener.setName(name);
        listener.setTls(Config.Listeners.Tls.of(keyStorePath, keyStorePassword, privateKeyPassword));
        return listener;
    }

    /**
     * Shared builder for WebSocket entries: the given address, port, path and name, extensions
     * allowed, and subprotocols mqttv3.1 then mqtt.
     */
    private Config.Listeners.WebSocketListener webSocketListener(final String interfaceAddesss, final int port, final String path, final String name) {
        Config.Listeners.WebSocketListener listener = new Config.Listeners.WebSocketListener();
        listener.setPort(port);
        listener.setBindAddress(interfaceAddesss);
        listener.setPath(path);
        listener.setName(name);
        listener.setAllowExtensions(true);
        Config.Listeners.WebSocketListener.Subprotocols subprotocols = new Config.Listeners.WebSocketListener.Subprotocols();
        subprotocols.addSubprotocol(Config.Listeners.WebSocketListener.SubprotocolVersion.MQTTv3.toString());
        subprotocols.addSubprotocol(Config.Listeners.WebSocketListener.SubprotocolVersion.MQTT.toString());
        listener.setSubprotocols(subprotocols);
        return listener;
    }

    /**
     * Overload for TCP entries: creates the tls-tcp-listener list on first use, then appends.
     */
    private void addTls(Config.Listeners.TcpListener listener) {
        if (configListeners.getTlsTcpListeners() == null) configListeners.setTlsTcpListeners(new ArrayList<Config.Listeners.TcpListener>());
        configListeners.getTlsTcpListeners().add(listener);
    }

    /**
     * Overload for WebSocket entries, writing to the tls-websocket-listener list; the compile-time
     * type of the argument picks the overload.
     */
    private void addTls(Config.Listeners.WebSocketListener listener) {
        if (configListeners.getTlsWebSocketListeners() == null) configListeners.setTlsWebSocketListeners(new ArrayList<Config.Listeners.WebSocketListener>());
        configListeners.getTlsWebSocketListeners().add(listener);
    }

    /**
     * Named IPv4-tls-interface and stored only in the TLS list, so it does not appear among the
     * plain tcp-listener elements.
     */
    public void setIPv4TlsTcpListener(final String interfaceAddesss, final int port, final String keyStorePath, final String keyStorePassword, final String privateKeyPassword) {
        addTls(tlsTcpListener(interfaceAddesss, port, "IPv4-tls-interface", keyStorePath, keyStorePassword, privateKeyPassword));
    }

    public void setIPv6TlsTcpListener(final String interfaceAddesss, final int port, final String keyStorePath, final String keyStorePassword, final String privateKeyPassword) {
        addTls(tlsTcpListener(interfaceAddesss, port, "IPv6-tls-interface", keyStorePath, keyStorePassword, privateKeyPassword));
    }

    /**
     * Unlike the IPv4 WebSocket method, this one uses the shared builder; the entry has the same
     * shape and is named IPv6-websocket-interface.
     */
    public void setIPv6WebSocketListener(final String interfaceAddesss, final int port, final String path) {
        configListeners.addWebSocketListener(webSocketListener(interfaceAddesss, port, path, "IPv6-websocket-interface"));
    }

    /**
     * Builds a plain WebSocket entry, adds the keystore-backed tls child, then files it under
     * tls-websocket-listener.
     */
    public void setIPv4TlsWebSocketListener(final String interfaceAddesss, final int port, final String path, final String keyStorePath,
            final String keyStorePassword, final String privateKeyPassword) {
        Config.Listeners.WebSocketListener listener = webSocketListener(interfaceAddesss, port, path, "IPv4-tls-websocket-interface");
        listener.setTls(Config.Listeners.Tls.of(keyStorePath, keyStorePassword, privateKeyPassword));
        addTls(listener);
    }

    public void setIPv6TlsWebSocketListener(final String interfaceAddesss, final int port, final String path, final String keyStorePath,
            final String keyStorePassword, final String privateKeyPassword) {
        // The IPv6 counterpart of the method above, named IPv6-tls-websocket-interface.
        Config.Listeners.WebSocketListener listener = webSocketListener(interfaceAddesss, port, path, "IPv6-tls-websocket-interface");
        listener.setTls(Config.Listeners.Tls.of(keyStorePath, keyStorePassword, privateKeyPassword));
        addTls(listener);
    }

    /**
     * Turns off usage statistics and keeps persistence on file (the broker's schema has no general
     * element).
     */
    private void addDefaultConfiguration () {
        // Usage statistics get an explicit enabled element set to false.
        Config.AnonymousUsageStatistics configAnonymousUsageStatistics = new Config.AnonymousUsageStatistics();
        configAnonymousUsageStatistics.setEnabled(false);
        config.setAnonymousUsageStatistics(configAnonymousUsageStatistics);

        Config.Persistence configPersistence = new Config.Persistence();
        // Stores the text file, taken from PersistenceMode.FILE.toString().
        configPersistence.setMode(Config.Persistence.PersistenceMode.FILE.toString());
        config.setPersistence(configPersistence);
    }

    /**
     * Returns true once JAXB has written the file. The folder is joined with a literal
     * /config.xml, so "conf" gives "conf/config.xml". Any exception, from building the context to
     * writing the file, is reported as an error to the server init log and to the debug log, and
     * yields false.
     */
    public boolean saveXmlConfig(String confFolder) {
        boolean configurationFileCreated = false;
        try {
            // A new JAXB context is built on each save; it reaches the nested types through the
            // properties of Config.
            JAXBContext jc = JAXBContext.newInstance(Config.class);
            Marshaller marshaller = jc.createMarshaller();
            // Formatted output indents the XML so the file stays readable.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(config, new File(confFolder + "/config.xml"));
            configurationFileCreated = true;

        } catch (Exception e) {
            configurationFileCreated = false;
            ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE,EventsConfig.Severity.ERROR,"MQTT Broker configuration could not be saved.");
            NmpLogManager.getLogManager().getDebugLogger().warning("MQTT Broker configuration could not be saved at " + confFolder);
            NmpLogManager.getLogManager().debugLog(e);
            e.printStackTrace();
        }
        return configurationFileCreated;
    }
}
