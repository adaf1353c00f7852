/*
 * Tests that ServerSettings writes settings to its file under the application path and reads them
 * back on reload, and that the database password comes only from db.properties in the database
 * folder under dataDir.
 */
package com.selvevio.client_server.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerSettingsTest {

	@TempDir
	Path home;

	/**
	 * The settings object is a singleton shared by every test; the BeforeEach step, which points
	 * the application path at a fresh temporary folder and reloads, is what keeps the tests apart.
	 */
	private final ServerSettings s = ServerSettings.getServerSettingsInstance();

	@BeforeEach
	void appPath() {
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(home.toString());
		s.reloadConfiguration();
	}

	// settings given by the web client survive a reload
	@Test
	void savedSettingsAreReadBack() {
		Properties p = new Properties();
		p.setProperty("httpPort", "8443");
		p.setProperty("maxServerDeviceLogsCount", "7");
		assertTrue(s.setProperties(p));
		assertTrue(new File(home.toFile(), ServerSettings.SETTINGS_FILE).exists());

		// Overwriting the value in memory before reloading shows that 8443 comes from the saved
		// file and is not simply kept in memory.
		s.getConfiguration().setProperty("httpPort", "1");
		s.reloadConfiguration();
		assertEquals("8443", s.getConfiguration().getProperty("httpPort"));
		assertEquals(7, s.maxServerDeviceLogsCount);
	}

	// the database password is read from the database folder, shown shadowed and never saved
	@Test
	void databasePasswordComesFromTheDatabaseFolder() throws Exception {
		File db = new File(s.getConfiguration().getProperty("dataDir"), "database");
		db.mkdirs();
		try (FileWriter w = new FileWriter(new File(db, "db.properties"))) {
			w.write("dbPass=secret\n");
		}
		assertTrue(s.loadDatabaseProperties());
		assertEquals("secret", s.getConfiguration().getProperty("dbPass"));
		assertEquals("********", s.getEncryptedConfiguration(true).getProperty("dbPass"));

		// Saving an empty set still rewrites the settings file, which is then read back to check
		// that the password held in memory was left out.
		s.setProperties(new Properties());
		Properties saved = new Properties();
		try (FileReader r = new FileReader(new File(home.toFile(), ServerSettings.SETTINGS_FILE))) {
			saved.load(r);
		}
		assertFalse(saved.containsKey("dbPass"));
	}
}
