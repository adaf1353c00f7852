package com.selvevio.client_server.server.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerSettings;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class DerbyDbTest {

	// the server's database is created in dataDir and served to clients on 127.0.0.1:dbPort
	@Test
	void databaseIsServedToClients() throws Exception {
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(Files.createTempDirectory("nmps").toString());
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(port));
		ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().put("nmps_db_port", Integer.toString(port));
		try {
			assertTrue(DerbyDb.derbyInstance().startNmpServerDatabase());
			try (Connection local = DbConnector.getDbConnectorInstance().getDbConnection(); Statement st = local.createStatement()) {
				st.execute("CREATE TABLE probe (v INT)");
				st.execute("INSERT INTO probe VALUES (42)");
			}
			try (Connection remote = DbConnector.getDbConnectorInstance().getRemoteDbConnection()) {
				assertNotNull(remote);
				ResultSet rs = remote.createStatement().executeQuery("SELECT v FROM probe");
				assertTrue(rs.next());
				assertEquals(42, rs.getInt(1));
			}
		} finally {
			DerbyDb.derbyInstance().stopNmpServerDatabase();
		}
	}
}
