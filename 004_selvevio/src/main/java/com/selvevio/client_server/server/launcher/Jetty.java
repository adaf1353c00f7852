/*
 * Builds, runs, stops and restarts the embedded Jetty web server that serves static GIS pages, the
 * Spring authorization and REST APIs, a custom content folder and the websocket endpoints. One
 * instance is created lazily by jettyInstance. reloadJetty is the usual entry point: it stops any
 * running server, copies the address, port and TLS choice from ServerSettings into fields, then
 * calls startJetty, which reads those fields to build the connectors and the handler tree.
 * startJetty keeps the server, the context collection and any start error in fields that
 * stopJetty, getUrl and the getters read later, and a successful start in replication master mode
 * sends the new URL to the slave.
 */
package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.security.JwtFilter;
import com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter.AECServlet;
import com.selvevio.client_server.server.launcher.websockets.charts.ChartServlet;
import com.selvevio.client_server.server.launcher.websockets.cliScripts.CliScriptServlet;
import com.selvevio.client_server.server.launcher.websockets.dashboards.DashboardsServlet;
import com.selvevio.client_server.server.launcher.websockets.dataPoints.DataPointsServlet;
import com.selvevio.client_server.server.launcher.websockets.deviceAction.DeviceActionServlet;
import com.selvevio.client_server.server.launcher.websockets.deviceDiscovery.DeviceDiscoveryServlet;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolServlet;
import com.selvevio.client_server.server.launcher.websockets.devices.DevicesServlet;
import com.selvevio.client_server.server.launcher.websockets.firmwareProgressTester.FirmwareProgressTesterServlet;
import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServlet;
import com.selvevio.client_server.server.launcher.websockets.ipRangeScan.IpRangeScanServlet;
import com.selvevio.client_server.server.launcher.websockets.nmpTree.NmpTreeServlet;
import com.selvevio.client_server.server.launcher.websockets.switchToolPwChange.SwitchToolPwChangeServlet;
import com.selvevio.client_server.server.launcher.websockets.topology.TopologyServlet;
import com.selvevio.client_server.server.launcher.websockets.tree.TreeServlet;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.WholeAppServlet;
import com.selvevio.client_server.server.loggers.JettyLogger;
import com.selvevio.client_server.server.loggers.NmpServerLogger;
import com.selvevio.client_server.server.replication.Replication;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.MultipartConfigElement;

import org.eclipse.jetty.alpn.server.ALPNServerConnectionFactory;
import org.eclipse.jetty.deploy.DeploymentManager;
import org.eclipse.jetty.deploy.PropertiesConfigurationManager;
import org.eclipse.jetty.deploy.providers.WebAppProvider;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http2.HTTP2Cipher;
import org.eclipse.jetty.http2.server.HTTP2ServerConnectionFactory;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.server.handler.gzip.GzipHandler;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlets.CrossOriginFilter;
import org.eclipse.jetty.util.log.Log;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ScheduledExecutorScheduler;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * This class serve for Jetty initialization and ending. We use this object for
 * start and often stop and reload web socket server.
 *
 */
public class Jetty {

    /**
     * Lazily created shared instance; the constructor is private, so jettyInstance is the only way
     * to obtain it.
     */
    private static Jetty jetty = null;
    /**
     * Non-null from the start of startJetty until a stop succeeds; reloadJetty uses a non-null
     * value to decide whether a server must be stopped first.
     */
    private Server server = null;
    private boolean securedHttp = false;
    private String interfaceAddress = "127.0.0.1";
    private int port = 8080;
    /**
     * Message of the last exception thrown during startJetty; it is never cleared, so after a
     * later successful start it still holds the old failure, and reloadJetty reads it only after a
     * failed start.
     */
    private String startErrorMessage = null;
    /**
     * Rebuilt on every start, so getServerContexts returns the collection of the latest start, or
     * null before the first start.
     */
    private ContextHandlerCollection contexts;

    private Jetty() {
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static Jetty jettyInstance() {
        if (jetty == null) {
            jetty = new Jetty();
        }
        return jetty;
    }

    /**
     * Reads securedHttp, interfaceAddress and port as they are at call time, so the setters must
     * run before this method; returns true only when the server was built and started without an
     * exception.
     */
    public boolean startJetty() {
        // Class lookups that go through the thread context class loader during startup then
        // resolve against the loader that loaded this class, whichever thread calls this method.
        Thread.currentThread().setContextClassLoader(Jetty.class.getClassLoader());
        boolean startTest = true;
        JettyLogger logger = new JettyLogger();
        logger.setDebugEnabled(false);
        // Routes Jetty's own logging to JettyLogger, with debug output turned off.
        Log.setLog(logger);
        //Init WebServer
        server = new Server(new QueuedThreadPool(50));
        // The server is capped at a pool of at most 50 threads; the scheduler bean handles Jetty's
        // timed tasks and shares the server lifecycle.
        server.addBean(new ScheduledExecutorScheduler());

        server.setDumpAfterStart(false);
        server.setDumpBeforeStop(false);
        // Registers a JVM shutdown hook, so the server is stopped when the process exits even
        // without a stopJetty call.
        server.setStopAtShutdown(true);

        HttpConfiguration http_config = new HttpConfiguration();
        // Secure port equals the listening port, since this server has just one connector, either
        // plain or TLS.
        http_config.setSecurePort(port);
        http_config.setOutputBufferSize(32768);

        // Plain HTTP: one connector on the configured address and port, closing connections idle
        // for 30000 ms.
        if (!securedHttp) {
            ServerConnector http = new ServerConnector(server, new HttpConnectionFactory(http_config));
            http.setHost(interfaceAddress);
            http.setPort(port);
            http.setIdleTimeout(30000);
            server.addConnector(http);
        } else {
            http_config.setSecureScheme("https");
            HttpConfiguration https_config = new HttpConfiguration(http_config);
            SecureRequestCustomizer src = new SecureRequestCustomizer();
            // SecureRequestCustomizer adds a Strict-Transport-Security header with a max age of
            // 2000 seconds that also covers subdomains.
            src.setStsMaxAge(2000);
            src.setStsIncludeSubDomains(true);
            https_config.addCustomizer(src);
            SslContextFactory.Server sslContextFactory = new SslContextFactory.Server();
            // With customCert set to "true" the keystore path and both passwords come from
            // settings, and each stored password is passed through DesEncrypter.decrypt before
            // use; any other value uses the bundled keystore and fixed passwords.
            if (ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("customCert", "false").equals("true")) { //custom certificate
                sslContextFactory.setKeyStorePath(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("keyStoreFilePath", "./resources/default_nmps_websrv.jks"));
                sslContextFactory.setKeyStorePassword((new DesEncrypter("nmpspass")).decrypt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("keyStorePassword", "nmp_server")));
                sslContextFactory.setKeyManagerPassword((new DesEncrypter("nmpspass")).decrypt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("keyStorePrivateKeyPassword", "nmp_server")));
            } else { //default certificate
                sslContextFactory.setKeyStorePath("./resources/default_nmps_websrv.jks");
                sslContextFactory.setKeyStorePassword("nmp_server");
                sslContextFactory.setKeyManagerPassword("nmp_server");
            }
            // Sorts cipher suites so those acceptable for HTTP/2 come first and makes the server's
            // order win over the client's during the handshake.
            sslContextFactory.setCipherComparator(HTTP2Cipher.COMPARATOR);
            sslContextFactory.setUseCipherSuitesOrder(true);

            HttpConnectionFactory http1 = new HttpConnectionFactory(https_config);
            HTTP2ServerConnectionFactory h2 = new HTTP2ServerConnectionFactory(https_config);
            ALPNServerConnectionFactory alpn = new ALPNServerConnectionFactory();
            // ALPN picks h2 or HTTP/1.1 during the TLS handshake; a client that offers no protocol
            // ALPN can match falls back to HTTP/1.1.
            alpn.setDefaultProtocol(http1.getProtocol());

            // After decrypting TLS the SSL factory hands the connection to the factory named by
            // the ALPN protocol, which is why ALPN follows SSL in the connector list below.
            SslConnectionFactory ssl = new SslConnectionFactory(sslContextFactory, alpn.getProtocol());

            // Factory order is the processing chain: TLS, then protocol negotiation, then
            // whichever of h2 or HTTP/1.1 was chosen.
            ServerConnector https = new ServerConnector(server, ssl, alpn, h2, http1);
            https.setHost(interfaceAddress);
            https.setPort(port);
            https.setIdleTimeout(30000);
            server.addConnector(https);

        }
        try {
            //Create directory for temporary files
            Path path = Paths.get(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/temp");
            // The temp folder is used as the base temp dir of every web app context, the multipart
            // upload location and the deployer temp dir; failure to create it is only logged and
            // startup goes on.
            if (!Files.exists(path)) {
                try {
                    Files.createDirectories(path);
                } catch (IOException e) {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
            //GIS context
            ContextHandler context_gis = new ContextHandler();
            context_gis.setContextPath("/GIS");
            context_gis.setResourceBase("./webapps/GIS");
            ResourceHandler rh1 = new ResourceHandler();
            // Static files under ./webapps/GIS are served at /GIS, with directory listings allowed
            // and index.html as the welcome file.
            rh1.setDirectoriesListed(true);
            rh1.setWelcomeFiles(new String[]{"index.html"});
            context_gis.setHandler(rh1);

            // The collection routes each request to the context whose path matches best, so /GIS,
            // /security/auth, /api and /custom take their own prefixes and the root websocket
            // context takes the rest.
            contexts = new ContextHandlerCollection();

            contexts.setHandlers(new Handler[]{context_gis});

            // Set up the security auth context
            WebAppContext securityAuthContext = new WebAppContext();
            securityAuthContext.setResourceBase("./webapps/spring");
            // Stops the default servlet of this context from listing directory contents.
            securityAuthContext.setInitParameter("org.eclipse.jetty.servlet.Default.dirAllowed", "false");
            securityAuthContext.setContextPath("/security/auth/");
            // Jetty creates this web app's working folder under the app data temp folder rather
            // than the system temp folder.
            securityAuthContext.setAttribute("org.eclipse.jetty.webapp.basetempdir", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/temp");
            // Servlet context for spring dispatcher
            AnnotationConfigWebApplicationContext authConfig = new AnnotationConfigWebApplicationContext();
            authConfig.setConfigLocation("com.selvevio.client_server.server.launcher.security");

            // Create spring dispatch servlet holder
            ServletHolder securityAuthContextHolder = new ServletHolder("Authorization API", new DispatcherServlet(authConfig));

            // The same Spring context serves as the root context, through the listener, and as the
            // dispatcher servlet context, so both see the same security beans.
            securityAuthContext.addEventListener(new ContextLoaderListener(authConfig));
            securityAuthContext.addServlet(securityAuthContextHolder, "/");

            // DelegatingFilterProxy hands every request, whatever its dispatcher type, to the bean
            // named springSecurityFilterChain, which it looks up in the root context that the
            // listener above publishes to the servlet context.
            securityAuthContext.addFilter(new FilterHolder(new DelegatingFilterProxy("springSecurityFilterChain")), "/*", EnumSet.allOf(DispatcherType.class));

            contexts.addHandler(securityAuthContext);

            // Set up the SBM api context
            WebAppContext sbmApiWebAppContext = new WebAppContext();
            sbmApiWebAppContext.setResourceBase("./webapps");
            sbmApiWebAppContext.setInitParameter("org.eclipse.jetty.servlet.Default.dirAllowed", "false");
            sbmApiWebAppContext.setContextPath("/api");
            sbmApiWebAppContext.setAttribute("org.eclipse.jetty.webapp.basetempdir", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/temp");

            // JwtFilter is mapped over the whole /api context for every dispatcher type, so it
            // runs before the REST dispatcher.
            FilterHolder jwtFilter = sbmApiWebAppContext.addFilter(JwtFilter.class, "/*", EnumSet.allOf(DispatcherType.class));

            // Create servlet context for spring dispatcher
            AnnotationConfigWebApplicationContext restApiConfig = new AnnotationConfigWebApplicationContext();
            restApiConfig.setConfigLocation("com.selvevio.client_server.server.restApi.configuration");
            // Spring names its CGLIB proxies per the context's class loader but defines them in the loader of the
            // proxied classes: with each start's new web app loader, a restart in the same process (replication
            // failover) would define the same proxy class again (LinkageError, /api unavailable).
            restApiConfig.setClassLoader(Jetty.class.getClassLoader());

            //declare filtering
            jwtFilter.getRegistration().addMappingForServletNames(EnumSet.of(DispatcherType.REQUEST), true, "*?id=");

            jwtFilter.getRegistration().addMappingForServletNames(EnumSet.of(DispatcherType.REQUEST), true, "*?");

            // Create spring dispatch servlet holder
            ServletHolder sbmResftullApiServletHolder = new ServletHolder("RestFull NMP/SBM API", new DispatcherServlet(restApiConfig));
            sbmApiWebAppContext.addEventListener(new ContextLoaderListener(restApiConfig));
            // The Spring dispatcher takes every path under /api; with dispatchOptionsRequest true,
            // OPTIONS requests reach Spring handlers instead of the servlet's default OPTIONS
            // reply.
            sbmApiWebAppContext.addServlet(sbmResftullApiServletHolder, "/*");
            sbmResftullApiServletHolder.setInitParameter("dispatchOptionsRequest", "true");
            // Uploads (CSV imports, licence, firmware, MIB files) go to a temp file in the data folder: a part
            // kept in memory (threshold 0) cannot be moved to an absolute path by transferTo.
            sbmResftullApiServletHolder.getRegistration().setMultipartConfig(new MultipartConfigElement(
                    ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/temp", -1, -1, 1));

            // CrossOriginFilter adds CORS headers to direct requests on /api for the listed
            // methods and headers.
            FilterHolder cors = sbmApiWebAppContext.addFilter(CrossOriginFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));

            cors.setInitParameter("allowedOrigins", "*");
            cors.setInitParameter("Access-Control-Allow-Origin", "*");
            cors.setInitParameter("allowedMethods", "OPTIONS,GET,POST,HEAD");
            cors.setInitParameter("allowedHeaders", "X-Requested-With,Content-Type,Accept,Origin,Cache-Control,Authorization");
            // With chainPreflight false, the filter answers preflight OPTIONS requests itself and
            // does not pass them on to the Spring dispatcher.
            cors.setInitParameter("chainPreflight", "false");

            contexts.addHandler(sbmApiWebAppContext);

            WebAppContext customContext = new WebAppContext();
            // Serves files from the custom subfolder of the configured dataDir at /custom;
            // JwtFilter runs on direct requests only, not on forwards or includes.
            customContext.setResourceBase(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/");
            customContext.setInitParameter("org.eclipse.jetty.servlet.Default.dirAllowed", "false");
            customContext.setContextPath("/custom");
            customContext.addFilter(JwtFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
            customContext.setAttribute("org.eclipse.jetty.webapp.basetempdir", ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/temp");

            contexts.addHandler(customContext);

            // WebSockets server init - map Servlets to specified context path
            ServletContextHandler websocketsHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);

            // No context path is set, so this handler is the root context; the default servlet
            // serves any path not claimed by a websocket servlet below.
            websocketsHandler.addServlet(DefaultServlet.class, "/");

            websocketsHandler.addFilter(JwtFilter.class, "*", EnumSet.of(DispatcherType.REQUEST));
            // Events
            ServletHolder holderEvents = new ServletHolder(AECServlet.class);

            // Each websocket servlet takes a path prefix in the root context; a client connects
            // to, for example, /aecws/ on the server URL.
            websocketsHandler.addServlet(holderEvents, "/aecws/*");
            //Charts
            ServletHolder holderCharts = new ServletHolder(ChartServlet.class);

            websocketsHandler.addServlet(holderCharts, "/chartws/*");
            //Tree
            ServletHolder holderTree = new ServletHolder(TreeServlet.class);

            websocketsHandler.addServlet(holderTree, "/treews/*");
            //Data Points
            ServletHolder holderSummary = new ServletHolder(DataPointsServlet.class);

            websocketsHandler.addServlet(holderSummary, "/dpsws/*");
            //NMP tree
            ServletHolder holderNmpTree = new ServletHolder(NmpTreeServlet.class);

            websocketsHandler.addServlet(holderNmpTree, "/nmptreews/*");
            //Whole app
            ServletHolder holderWholeApp = new ServletHolder(WholeAppServlet.class);

            websocketsHandler.addServlet(holderWholeApp, "/wholeappws/*");
            //Dashboards
            ServletHolder holderDashboards = new ServletHolder(DashboardsServlet.class);

            websocketsHandler.addServlet(holderDashboards, "/dashboardsws/*");
            //Device Discovery
            ServletHolder holderDeviceDiscovery = new ServletHolder(DeviceDiscoveryServlet.class);

            websocketsHandler.addServlet(holderDeviceDiscovery, "/discoverysws/*");

            //Ip Range Scan
            ServletHolder holderIpRangeScan = new ServletHolder(IpRangeScanServlet.class);

            websocketsHandler.addServlet(holderIpRangeScan, "/ip-range-scan-ws/*");

            //Devices
            ServletHolder holderDevices = new ServletHolder(DevicesServlet.class);

            websocketsHandler.addServlet(holderDevices, "/devicesws/*");
            //Device Action 
            ServletHolder holderDeviceAction = new ServletHolder(DeviceActionServlet.class);

            websocketsHandler.addServlet(holderDeviceAction, "/device-action-ws/*");
            //Firmware update
            ServletHolder holderFUAction = new ServletHolder(FirmwareUpdateServlet.class);

            websocketsHandler.addServlet(holderFUAction, "/firmware-update-ws/*");
            //Firmware progress Tester
            ServletHolder holderFPTAction = new ServletHolder(FirmwareProgressTesterServlet.class);

            websocketsHandler.addServlet(holderFPTAction, "/firmware-progress-tester-ws/*");
            //CLI
            ServletHolder holderCliAction = new ServletHolder(CliScriptServlet.class);

            websocketsHandler.addServlet(holderCliAction, "/cli-scripts-ws/*");
            //Switch Tool PW Change 
            ServletHolder holderPWToolAction = new ServletHolder(SwitchToolPwChangeServlet.class);

            websocketsHandler.addServlet(holderPWToolAction, "/pw-tool-ws/*");

            //Device Search Tool
            ServletHolder holderDeviceSearchTool = new ServletHolder(DeviceSearchToolServlet.class);

            websocketsHandler.addServlet(holderDeviceSearchTool, "/device-search-tool-ws/*");

            //Topology
            ServletHolder holderTopology = new ServletHolder(TopologyServlet.class);

            websocketsHandler.addServlet(holderTopology, "/topology-ws/*");

            // Added last, so this root context sits behind the four prefixed contexts in the
            // collection.
            contexts.addHandler(websocketsHandler);
            // Class that serve for deploying web applications to the server
            DeploymentManager deployer = new DeploymentManager();

            // Web apps found by the deployer are added to the same collection, next to the
            // contexts built above.
            deployer.setContexts(contexts);

            WebAppProvider webapp_provider = new WebAppProvider();

            // The webapps folder is scanned every 15 seconds; WAR files are unpacked into the temp
            // folder, and properties files configure the deployed apps.
            webapp_provider.setMonitoredDirName("webapps");
            webapp_provider.setScanInterval(15);
            webapp_provider.setExtractWars(true);
            webapp_provider.setConfigurationManager(new PropertiesConfigurationManager());
            File tempDir = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/temp");
            webapp_provider.setTempDir(tempDir);

            GzipHandler gzipHandlerRES = new GzipHandler();
            // Only GET, POST and PUT responses of the listed text, script, JSON and XML types are
            // compressed.
            gzipHandlerRES.setIncludedMethods(HttpMethod.GET.name(), HttpMethod.POST.name(), HttpMethod.PUT.name());
            gzipHandlerRES.addIncludedMimeTypes("text/html", "text/xml", "text/css", "text/plain", "text/javascript", "application/javascript", "application/json", "application/xml");
            deployer.addAppProvider(webapp_provider);

            // As a server bean, the deployer starts and stops with the server.
            server.addBean(deployer);

            gzipHandlerRES.setHandler(contexts);

            // The handler chain is gzip, then the context collection, then the matching context,
            // so every context's responses can be compressed.
            server.setHandler(gzipHandlerRES);

            // Starts connectors, contexts and deployer; a failure here, such as a keystore that
            // cannot be loaded or a port in use, ends in the catch below.
            server.start();
        } catch (Exception e) {
            NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(e, NmpServerLogger.SEVERE);
            NmpLogManager.getLogManager().debugLog(e);
            // The failed server stays in the field, so the next reloadJetty still calls stopJetty
            // on it.
            startErrorMessage = e.getMessage();
            startTest = false;
        }

        return startTest;
    }

    /**
     * Expects a server built by startJetty; reloadJetty calls it only when the field is non-null.
     */
    public void stopJetty() {
        try {
            server.stop();
            // Cleared only after a successful stop; when stop throws, the error is logged and the
            // field keeps the old server.
            server = null;
        } catch (Exception e) {
            NmpServerLogger.getNmpServerLoggerInstance().logHttpMessage(e, NmpServerLogger.SEVERE);
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Returns true only when the settings allow a start and startJetty succeeds; every outcome is
     * also written to the server init log.
     */
    public boolean reloadJetty() {
        try {
            boolean status = false;
            if (server != null) {
                ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.INFO, EventsConfig.Severity.NOTICE, "Web Server: stop");
                stopJetty();
            }
            ServerSettings configuration = ServerSettings.getServerSettingsInstance();

            // A start is tried when customCert is "false", or missing, or when it is "true" with a
            // non-empty keyStoreFilePath naming an existing file; for example customCert "true"
            // with an empty path skips the start and logs the keystore error below.
            if (configuration.getConfiguration().getProperty("customCert", "false").equals("false")
                    || (configuration.getConfiguration().getProperty("customCert", "false").equals("true")
                    && (!configuration.getConfiguration().getProperty("keyStoreFilePath", "").equals(""))
                    && (new File(configuration.getConfiguration().getProperty("keyStoreFilePath", ""))).exists())) {
                setInterfaceAddress(configuration.getConfiguration().getProperty("clientServerCommunicationInterface", "127.0.0.1"));
                // httpPort defaults to 8443 here, while the port field starts at 8080; a
                // non-numeric value throws, and the catch at the end returns false.
                setPort(Integer.parseInt(configuration.getConfiguration().getProperty("httpPort", "8443")));
                // securedHttp is true unless the setting is present and not "true".
                setSecuredHttp(configuration.getConfiguration().getProperty("securedHttp", "true").equals("true"));

                ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.INFO, EventsConfig.Severity.NOTICE, "Web Server: starting...");

                // Settings are applied before this call because startJetty reads the fields to
                // build its connectors.
                status = startJetty();

                ServerInitLogs.getServerInitLogs().addMessage(status ? EventsConfig.Relevance.POSITIVE : EventsConfig.Relevance.NEGATIVE,
                        status ? EventsConfig.Severity.INFO : EventsConfig.Severity.ERROR,
                        status ? "Web Server: started" : "Web Server: not started");

                if (status) {
                    ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.POSITIVE, EventsConfig.Severity.INFO, "Web Server: started. Server available at: " + getUrl());
                    // Mode defaults to master; the URL is sent only when a replication controller
                    // exists and its status is true.
                    boolean replicationMaster = configuration.getConfiguration().getProperty("replicationMode", "master").equals("master");
                    if (replicationMaster && Replication.getReplicationController() != null && Replication.getReplicationController().getReplicationStatus()) {
                        Replication.getReplicationController().sendMasterUrlToSlave(getUrl());
                    }
                } else {
                    ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.ERROR, "Web Server: not started. " + ((getStartErrorMessage() != null) ? " (" + getStartErrorMessage() + ")" : ""));
                }
            } else {
                // No start was tried, so any previous server has already been stopped and the
                // method returns false.
                ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.ERROR, "Web Server: not started. Could not load KeyStore with custom certificate.");
            }
            return status;
        } catch (Exception e) {
            // Any unexpected exception, such as a bad httpPort value, turns into a logged failure
            // and a false result.
            NmpLogManager.getLogManager().debugLog(e);
            ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.ERROR, "Web Server: not started. " + e.getMessage());
            return false;
        }
    }

    public boolean isSecuredHttp() {
        return securedHttp;
    }

    public void setSecuredHttp(boolean securedHttp) {
        this.securedHttp = securedHttp;
    }

    public String getInterfaceAddress() {
        return interfaceAddress;
    }

    public void setInterfaceAddress(String interfaceAddress) {
        this.interfaceAddress = interfaceAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUrl() {
        String url = "";
        if (securedHttp) {
            url = "https://";
        } else {
            url = "http://";
        }
        url = url + interfaceAddress + ":" + port;
        return url;
    }

    /**
     * Null until a start fails; then holds that exception's message, which may itself be null.
     */
    public String getStartErrorMessage() {
        return startErrorMessage;
    }

    /**
     * Collection built by the latest startJetty, where the deployer also adds the web apps it
     * finds.
     */
    public ContextHandlerCollection getServerContexts() {
        return contexts;
    }
}
