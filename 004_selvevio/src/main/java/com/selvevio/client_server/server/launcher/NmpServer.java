package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.backup.Backup;
import com.selvevio.client_server.server.DataCollector;
import com.selvevio.client_server.server.replication.Replication;
import com.selvevio.client_server.server.replication.ReplicationFtpServer;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.client_server.server.wifiApMgntBridge.WiFiAccessPointsManagementBridge;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventRecipient_Database;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.NetworkInterfaces;
import com.selvevio.smartOffice.controller.SmartOfficeController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.taskExecutorService.QuartzRuleScheduler;
import com.selvevio.taskExecutorService.globalData.GlobalDataScheduler;
import com.selvevio.taskExecutorService.scheduler.SchedulesQuartzController;

import java.util.Properties;

import org.apache.openejb.server.ejbd.EjbServer;

/**
 * Starts and stops the services of the NMP server in order: database, device list, event
 * recipients, web server, MQTT broker and client, InfluxDB client, schedulers, backup and (if
 * enabled) the replication with the partner server.
 */
public class NmpServer {

	private static NmpServer nmpServer = null;
	private boolean activeStatus = false;

	private NmpServer() {
	}

	public static synchronized NmpServer getNmpServerInstance() {
		if (nmpServer == null) nmpServer = new NmpServer();
		return nmpServer;
	}

	public boolean isActiveStatus() {
		return activeStatus;
	}

	/** Returns true when the database and the web server started. */
	public synchronized boolean startServer(boolean serviceMode, Launcher launcher) {
		if (activeStatus) return true;
		ServerSettings settings = ServerSettings.getServerSettingsInstance();
		Properties cfg = settings.getConfiguration();
		ServerInitLogs log = ServerInitLogs.getServerInitLogs();
		log.addMessage(EventsConfig.Relevance.INFO, EventsConfig.Severity.NOTICE, "NMP Server: starting...");

		if (settings.loadDatabaseProperties()) DerbyDb.setDbPassword(cfg.getProperty("dbPass"));
		if (!DerbyDb.derbyInstance().startNmpServerDatabase()) return false;
		// the persistence unit creates the missing tables (e.g. EVENTS) before anything writes to them
		SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
		// the SBM model: ROOT node, predefined data and access levels
		SmartOfficeController.getSmartOfficeController().init();

		DevicesList.getDevicesListInstance().loadDevicesList(null);
		ApplicationLogic.getApplicationLogicInstance().setCurrentApplicationStatus(true);
		// the automatic device polls run from here on
		DataCollector.getDataCollector();

		EventManager em = EventManager.getEventManager();
		em.registerRecipient(EventManager.EVENT_RECIPIENT_DATABASE_ID, new EventRecipient_Database(EventManager.EVENT_RECIPIENT_DATABASE_ID));
		em.registerRecipient_logFile(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
		em.registerNotificationRecipients(true);

		boolean web = Jetty.jettyInstance().reloadJetty();
		NetworkInterfaces.startNmpServerNetworkServices(cfg.getProperty("deviceInterfaceAddress", "0.0.0.0"));
		UserManager.getUserManager().startNmpClientTimer();
		if ("true".equals(cfg.getProperty("wifiApBridgeEnabled"))) WiFiAccessPointsManagementBridge.getAskeyWiFiManagementBridge().startBridge();
		MqttBroker.getMqttBrokerInstance().start();
		MqttClient.getInstance().reload();
		InfluxDbClient.getInfluxDbClient().reload();
		try {
			SchedulesQuartzController.getScheduleInstance().initTasksFromDB();
			QuartzRuleScheduler.getScheduleInstance().initTasksFromDB();
			GlobalDataScheduler.getScheduleInstance().initGlobalChartsFromDB();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			log.addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.ERROR, "Schedulers: not started. " + e.getMessage());
		}
		Backup.getBackup().startBackupProcedure(null);
		// the remote beans of the NMP clients and of the replication partner (named <bean class>Remote)
		EjbServer.start(cfg.getProperty("clientServerCommunicationInterface", "127.0.0.1"), Integer.parseInt(cfg.getProperty("commandsPort", "4000")), "com.selvevio.client_server.beans", "com.selvevio.client_server.server.replication");
		activeStatus = web;

		// the FTPS server takes the replication partner's database sync and the NMP clients' firmware uploads
		ReplicationFtpServer.start(cfg);
		if (Replication.isReplicationEnabled()) {
			Replication replication = Replication.initReplicationController(serviceMode,
					cfg.getProperty("replicationMode", "master").equals("master"),
					cfg.getProperty("remoteReplicationServerIp", "127.0.0.1"),
					Integer.parseInt(cfg.getProperty("replicationRemoteServerCommunicationPort", "4000")),
					cfg.getProperty("clientServerCommunicationInterface", "127.0.0.1"),
					Integer.parseInt(cfg.getProperty("replicationServerPort", "4003")));
			replication.setLauncher(launcher);
			Thread t = new Thread(replication::initReplication, "ReplicationInit");
			t.setDaemon(true);
			t.start();
		}

		em.systemEvent(activeStatus ? 1 : 2, "NMP Server " + (activeStatus ? "started" : "not started"));
		log.addMessage(activeStatus ? EventsConfig.Relevance.POSITIVE : EventsConfig.Relevance.NEGATIVE,
				activeStatus ? EventsConfig.Severity.INFO : EventsConfig.Severity.ERROR, "NMP Server: " + (activeStatus ? "started" : "not started"));
		return activeStatus;
	}

	public synchronized void stopServer() {
		ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.INFO, EventsConfig.Severity.NOTICE, "NMP Server: stopping...");
		if (Replication.getReplicationController() != null) {
			// the controller and its timer stay: its failover stops and starts the server; the launcher's Stop ends it
			Replication.getReplicationController().stopReplicationServer();
		}
		ReplicationFtpServer.stop();
		Backup.getBackup().stopBackupProcedure();
		if (WiFiAccessPointsManagementBridge.getAskeyWiFiManagementBridgeInstance() != null) WiFiAccessPointsManagementBridge.getAskeyWiFiManagementBridgeInstance().stopBridge();
		UserManager.getUserManager().stopNmpClientTimer();
		// the restart logs users in as a new process does (a still valid token registers its user again)
		UserManager.getUserManager().unregisterAllUsers();
		NetworkInterfaces.stopNetworkServices();
		SchedulesQuartzController.shutdownScheduler();
		QuartzRuleScheduler.shutdownScheduler();
		GlobalDataScheduler.shutdownScheduler();
		InfluxDbClient.getInfluxDbClient().disconnect();
		MqttClient.getInstance().stop();
		MqttBroker.getMqttBrokerInstance().stop();
		Jetty.jettyInstance().stopJetty();
		DevicesList.getDevicesListInstance().saveDevicesList(null);
		EventManager.getEventManager().unregisterRecipient(EventManager.EVENT_RECIPIENT_DATABASE_ID);
		EventManager.getEventManager().registerNotificationRecipients(false);
		// the next start loads the SBM model from the database (a takeover's is the partner's) as a new process does
		SmartOfficeController.getSmartOfficeController().setConfigId(-1);
		SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().reset();
		DerbyDb.derbyInstance().stopNmpServerDatabase();
		activeStatus = false;
		ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.INFO, EventsConfig.Severity.NOTICE, "NMP Server: stopped");
	}
}
