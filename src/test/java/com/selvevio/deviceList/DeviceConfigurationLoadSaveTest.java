package com.selvevio.deviceList;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.client_server.server.restApi.model.nmp.device.configurationBackup.ConfigurationBackup;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceConfigurationLoadSaveTest {

	// an address standing twice in the device tree (after a device list import) still lists its backup
	@Test
	void backupOfARepeatedAddressIsListed(@TempDir Path home) throws Exception {
		// The app path must be set before reloadConfiguration, so the settings, and the database
		// created from them, live in the temporary directory.
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		try (ServerSocket s = new ServerSocket(0)) {
			// The free port goes into dbPort before startNmpServerDatabase reads it.
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(s.getLocalPort()));
		}
		DerbyDb.derbyInstance().startNmpServerDatabase();
		try {
			try (Connection c = DbConnector.getDbConnectorInstance().getDbConnection(); PreparedStatement insert = c.prepareStatement(
					"INSERT INTO device_config (CONFIG_ID, SAVE_TYPE, DEV_ID, CONFIG, TIME) VALUES ('g5-backup', 1, '127.0.0.3', ?, CURRENT_TIMESTAMP)")) {
				// The CONFIG column only needs some content here; a single zero byte is enough for
				// the listing.
				insert.setBytes(1, new byte[1]);
				insert.executeUpdate();
			}
			// The doubled address is the case under test. A listing that collected one entry per
			// occurrence would return the backup twice.
			List<ConfigurationBackup> backups = new DeviceConfigurationLoadSave().getConfigsFromDevices(List.of("127.0.0.3", "127.0.0.3"),
					null, null, "", "", "", 0, 0, new ArrayList<>()).getBackups();
			assertEquals(1, backups.size());
			assertEquals("g5-backup", backups.get(0).getBackupName());
		} finally {
			// Runs even after a failed assert, so the database does not stay open for the next
			// test.
			DerbyDb.derbyInstance().stopNmpServerDatabase();
		}
	}
}
