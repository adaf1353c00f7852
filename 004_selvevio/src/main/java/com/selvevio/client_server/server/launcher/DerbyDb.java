package com.selvevio.client_server.server.launcher;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.loggers.NmpServerLogger;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.ServerInitLogs;
import com.selvevio.smartOffice.controller.DataPointHistoryController;
import com.selvevio.smartOffice.model.smartStatistics.StatisticDB;
import com.selvevio.smartOfficeWeb.controller.chart.GlobalChartHistoryController;

import java.io.File;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.derby.drda.NetworkServerControl;

/**
 * The server's Derby database nmpdb in dataDir/database, opened embedded and shared with the
 * clients through the Derby network server on 127.0.0.1 (or dbInterfaceAddress) at dbPort.
 */
public class DerbyDb {

	public static final String DB_NAME = "nmpdb";
	public static final String DB_USER = "APP";

	private static DerbyDb derbyDb = null;
	private static String dbPassword = null;

	private NetworkServerControl networkServer = null;
	private boolean started = false;

	private DerbyDb() {
	}

	public static synchronized DerbyDb derbyInstance() {
		if (derbyDb == null) derbyDb = new DerbyDb();
		return derbyDb;
	}

	public static String getDbPassword() {
		return dbPassword;
	}

	public static void setDbPassword(String password) {
		dbPassword = password;
	}

	public static String getDatabaseHome() {
		return ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + File.separator + "database";
	}

	/** The embedded JDBC URL of the database; the database is created on first use. */
	public static String getJdbcUrl() {
		return "jdbc:derby:" + DB_NAME + ";create=true";
	}

	public boolean isStarted() {
		return started;
	}

	/** Boots the database and starts the network server. */
	public synchronized boolean startNmpServerDatabase() {
		if (started) return true;
		ServerSettings settings = ServerSettings.getServerSettingsInstance();
		try {
			new File(getDatabaseHome()).mkdirs();
			System.setProperty("derby.system.home", getDatabaseHome());
			// the history tables the controllers write with plain SQL (X0Y32: the table is there already)
			List<String> tables = new ArrayList<String>();
			DataPointHistoryController.getHistoryInstance().addCreateTable(tables);
			GlobalChartHistoryController.getHistoryInstance().addCreateTable(tables);
			StatisticDB.addCreateTable(tables);
			DeviceConfigurationLoadSave.addCreateTable(tables);
			try (Connection c = DriverManager.getConnection(getJdbcUrl(), DB_USER, dbPassword); Statement st = c.createStatement()) {
				for (String table : tables) {
					try {
						st.executeUpdate(table);
					} catch (SQLException e) {
						if (!"X0Y32".equals(e.getSQLState())) throw e;
					}
				}
			}

			int port = Integer.parseInt(settings.getConfiguration().getProperty("dbPort", "1527"));
			String address = settings.getConfiguration().getProperty("dbInterfaceAddress", "127.0.0.1");
			networkServer = new NetworkServerControl(InetAddress.getByName(address), port);
			networkServer.start(new PrintWriter(System.out, true));
			for (int i = 0; i < 50; i++) {
				try {
					networkServer.ping();
					break;
				} catch (Exception e) {
					if (i == 49) throw e;
					Thread.sleep(100);
				}
			}
			started = true;
			ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.POSITIVE, EventsConfig.Severity.INFO, "Database: started (" + address + ":" + port + ")");
		} catch (Exception e) {
			NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.SEVERE);
			ServerInitLogs.getServerInitLogs().addMessage(EventsConfig.Relevance.NEGATIVE, EventsConfig.Severity.FATAL, "Database: not started. " + e.getMessage());
		}
		return started;
	}

	/** Stops the network server and shuts the database down. */
	public synchronized void stopNmpServerDatabase() {
		try {
			if (networkServer != null) networkServer.shutdown();
		} catch (Exception e) {
			NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.WARNING);
		}
		networkServer = null;
		// a slave waiting for its master can't be shut down: the shutdown would wait for the master
		if (!DbConnector.getDbConnectorInstance().slaveWaitingForMaster) try {
			DriverManager.getConnection("jdbc:derby:" + DB_NAME + ";shutdown=true", DB_USER, dbPassword);
		} catch (SQLException e) {
			// 08006: the database was shut down as asked
			if (!"08006".equals(e.getSQLState()) && !"XJ004".equals(e.getSQLState()))
				NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.WARNING);
		}
		started = false;
	}
}
