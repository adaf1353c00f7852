/*
 * Starts the server's database before each test of a subclass and stops it after each one. The app
 * path points at a temp folder that is static, so all tests of one class share it.
 */
package com.selvevio.smartOfficeWeb.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Tests of the server's controllers: each test runs on the server's own database, started in a fresh folder on a free port. */
public abstract class ServerDatabaseTest {

	@TempDir
	static Path home;

	@BeforeEach
	void startServerDatabase() throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Mode and path are set first, then the settings are reloaded, and only then is the port
		// written, so that the reload cannot overwrite it.
		al.nmpServerMode = true;
		al.setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		try (ServerSocket s = new ServerSocket(0)) {
			// Port 0 gives a free port; the socket is closed before the database binds it.
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(s.getLocalPort()));
		}
		// A false result fails the setup before any test body runs.
		assertTrue(DerbyDb.derbyInstance().startNmpServerDatabase());
	}

	@AfterEach
	void stopServerDatabase() {
		DerbyDb.derbyInstance().stopNmpServerDatabase();
	}
}
