package com.selvevio.client_server.dbConnection;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.client_server.server.loggers.NmpServerLogger;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connections to the NMP server database: embedded on the server, through the Derby network
 * server from a client; and the Derby master/slave replication of that database.
 */
public class DbConnector {

	private static DbConnector dbConnector = null;

	/** The message of the last failed replication call. */
	public String errorMessage = null;
	/** Set while the replication holds the database; no connections are given out. */
	public boolean serverDisabled = false;
	/** Set while the database is frozen; events are not written. */
	public boolean serverLocked = false;
	/** Set while the slave waits for its master: until the master connects, every connection to the database waits. */
	public volatile boolean slaveWaitingForMaster = false;

	private DbConnector() {
	}

	public static synchronized DbConnector getDbConnectorInstance() {
		if (dbConnector == null) dbConnector = new DbConnector();
		return dbConnector;
	}

	/** A connection to the local (embedded) database, null if it can't be opened. */
	public Connection getDbConnection() {
		if (serverDisabled) return null;
		try {
			return DriverManager.getConnection("jdbc:derby:" + DerbyDb.DB_NAME, DerbyDb.DB_USER, DerbyDb.getDbPassword());
		} catch (SQLException e) {
			NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.SEVERE);
			return null;
		}
	}

	/** A connection to the database of the NMP server the client works with (nmps_host, nmps_db_port). */
	public Connection getRemoteDbConnection() {
		try {
			ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
			String host = al.getApplicationConfigData().getOrDefault("nmps_host", "127.0.0.1");
			String port = al.getApplicationConfigData().getOrDefault("nmps_db_port", "1527");
			return DriverManager.getConnection("jdbc:derby://" + host + ":" + port + "/" + DerbyDb.DB_NAME, DerbyDb.DB_USER, DerbyDb.getDbPassword());
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	private SQLException replicationCommand(String attributes) {
		try {
			DriverManager.getConnection("jdbc:derby:" + DerbyDb.DB_NAME + ";" + attributes, DerbyDb.DB_USER, DerbyDb.getDbPassword()).close();
			return null;
		} catch (SQLException e) {
			errorMessage = e.getMessage();
			return e;
		}
	}

	/**
	 * Starts sending the database log to the slave. Returns null when started, otherwise
	 * {code, message}: 0 out of sync, 1 database error, 2 master already started.
	 */
	public Object[] startMasterReplicationServer(String slaveHost, int slavePort) {
		SQLException e = replicationCommand("startMaster=true;slaveHost=" + slaveHost + ";slavePort=" + slavePort);
		// a database stopped for the slave's copy (Replication.masterNeedSync) runs as the server's start leaves it:
		// network server listening, SBM model loaded anew from the imported database
		if (e == null && !DerbyDb.derbyInstance().isStarted() && DerbyDb.derbyInstance().startNmpServerDatabase()) {
			SmartOfficeController.getSmartOfficeController().setConfigId(-1);
			SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().reset();
			SmartOfficeController.getSmartOfficeController().init();
		}
		if (e == null) return null;
		String state = e.getSQLState();
		if ("XRE22".equals(state)) return new Object[] { 2, e.getMessage() };
		// a failed start leaves Derby's master module, with its closed connection to the slave, in the booted
		// database: every later start would fail on it (XRE04, Socket closed), so the database boots anew on next use
		try {
			DriverManager.getConnection("jdbc:derby:" + DerbyDb.DB_NAME + ";shutdown=true", DerbyDb.DB_USER, DerbyDb.getDbPassword());
		} catch (SQLException shutdown) {
			// 08006: shut down
		}
		if ("XRE05".equals(state)) return new Object[] { 0, e.getMessage() };
		return new Object[] { 1, e.getMessage() };
	}

	/**
	 * Puts the local database in slave mode, listening on the given interface and port. Returns
	 * {Boolean ok, Integer code}; code 1 is an authentication error.
	 */
	public Object[] startSlaveReplicationServer(String slaveHost, int slavePort) {
		DerbyDb.derbyInstance().stopNmpServerDatabase();
		slaveWaitingForMaster = true;
		SQLException e = replicationCommand("startSlave=true;slaveHost=" + slaveHost + ";slavePort=" + slavePort);
		slaveWaitingForMaster = false;
		// XRE08: slave mode started
		if (e == null || "XRE08".equals(e.getSQLState())) return new Object[] { true, 0 };
		if ("08004".equals(e.getSQLState())) return new Object[] { false, 1 };
		return new Object[] { false, 2 };
	}

	public boolean stopMasterReplicationServer(String slaveHost, int slavePort) {
		SQLException e = replicationCommand("stopMaster=true");
		return e == null || "XRE09".equals(e.getSQLState());
	}

	public boolean stopSlaveReplicationServer(String slaveHost, int slavePort) {
		// a slave without its master has nothing to stop; the command would wait for the master
		if (slaveWaitingForMaster) return false;
		SQLException e = replicationCommand("stopSlave=true;slaveHost=" + slaveHost + ";slavePort=" + slavePort);
		return e == null || "XRE42".equals(e.getSQLState());
	}

	private boolean freeze(boolean freeze) {
		Connection c = getDbConnection();
		if (c == null) return false;
		try (Statement s = c.createStatement()) {
			s.execute(freeze ? "CALL SYSCS_UTIL.SYSCS_FREEZE_DATABASE()" : "CALL SYSCS_UTIL.SYSCS_UNFREEZE_DATABASE()");
			serverLocked = freeze;
			return true;
		} catch (SQLException e) {
			errorMessage = e.getMessage();
			NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.SEVERE);
			return false;
		} finally {
			try {
				c.close();
			} catch (SQLException e) {
			}
		}
	}

	/** Freezes the master database so its files can be copied to the slave. */
	public boolean freezMasterReplicationServer() {
		return freeze(true);
	}

	public boolean unfreezMasterReplicationServer() {
		return freeze(false);
	}
}
