package com.selvevio.client_server.server.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.smartOffice.controller.DataPointHistoryController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DerbyDbTest {

	@TempDir
	Path home;

	// the server's database is created in dataDir with its tables and served to clients on 127.0.0.1:dbPort
	@Test
	void databaseIsServedToClients() throws Exception {
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		// a Derby engine booted by an earlier test keeps its derby.system.home: boot it again here
		System.setProperty("derby.system.home", DerbyDb.getDatabaseHome());
		try {
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException e) {
		}
		new org.apache.derby.jdbc.EmbeddedDriver();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(port));
		ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().put("nmps_db_port", Integer.toString(port));
		try {
			assertTrue(DerbyDb.derbyInstance().startNmpServerDatabase());
			assertTrue(new File(home.toFile(), "database/" + DerbyDb.DB_NAME).isDirectory());
			// the history table is created at start: a value stored locally is read by a client
			DataPointHistoryController.getHistoryInstance().insertHistoryValues(7, 42);
			try (Connection remote = DbConnector.getDbConnectorInstance().getRemoteDbConnection()) {
				assertNotNull(remote);
				ResultSet rs = remote.createStatement().executeQuery("SELECT VALUE FROM DataPointHistory WHERE DP_ID = 7");
				assertTrue(rs.next());
				assertEquals(42, rs.getInt(1));
			}
			// so is the table of the configuration backups: a backup stored there is found by the RMA search
			HashMap<String, String> backup = new HashMap<String, String>();
			backup.put("CONFIG_TYPE", "MPC_NEW");
			backup.put("CONFIG_MAC", "00-60-A7-05-0A-01");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(backup);
			}
			try (Connection c = DbConnector.getDbConnectorInstance().getDbConnection(); PreparedStatement insert = c.prepareStatement(
					"INSERT INTO device_config (CONFIG_ID, SAVE_TYPE, DEV_ID, CONFIG, TIME, MAC) VALUES ('a', 1, '127.0.0.9', ?, CURRENT_TIMESTAMP, ?)")) {
				insert.setObject(1, bytes.toByteArray());
				insert.setString(2, "00-60-A7-05-0A-01");
				insert.executeUpdate();
			}
			assertEquals("127.0.0.9", new DeviceConfigurationLoadSave().searchMacDeviceConfiguration("00-60-A7-05-0A-01")[1]);
		} finally {
			DerbyDb.derbyInstance().stopNmpServerDatabase();
		}
	}
}
