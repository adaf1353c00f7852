package com.selvevio.client_server.server.restApi.controller.nmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.backup.Backup;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventRecipient;
import com.selvevio.eventManager.EventsConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// server settings posted by the web client take effect at once
class ServerControllerTest {

	@TempDir
	Path home;

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private final List<String> events = new ArrayList<String>();

	@BeforeEach
	void server() {
		al.setStaticAppPath(home.toString());
		al.nmpServerMode = true;
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		EventManager.getEventManager().unregisterRecipient(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
		EventManager.getEventManager().registerRecipient("test", new EventRecipient("test") {
			@Override
			public void event(long timestamp, EventsConfig.Source source, String sourceId, int type, EventsConfig.Relevance relevance,
					EventsConfig.Severity severity, long mode, String text) {
				events.add(text);
			}

			@Override
			public void register() {
			}

			@Override
			public void unregister() {
			}
		});
	}

	@AfterEach
	void desktop() {
		Backup.getBackup().stopBackupProcedure();
		EventManager.getEventManager().unregisterRecipient("test");
		al.nmpServerMode = false;
	}

	@Test
	void eventModesApplyAtOnce() {
		long mode = EventsConfig.Relevance.NEGATIVE.getId() | EventsConfig.Severity.CRITICAL.getId() | EventsConfig.NOTIFY_EMAIL_ENABLED;
		assertTrue(new ServerController().changeConfiguration(Map.of("eventCfg_16", Long.toString(mode))));
		assertEquals(mode, EventManager.getEventManager().getEventConfiguration(16));
	}

	// the first save of a backup path starts the backup procedure with that path
	@Test
	void backupStartsWithTheSettingsJustSaved() {
		new ServerController().changeConfiguration(Map.of("backupPath", home.toString()));
		assertTrue(events.stream().anyMatch(text -> text.startsWith("Database backup procedure started")), events.toString());
	}

	// the events configuration read by the web client does not carry the FTP backup password
	@Test
	void eventsConfigurationLeavesOutTheBackupPassword() {
		ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("ftpBackupPass", "ftp-secret");
		assertFalse(new ServerController().eventsConfiguration().getBody().containsKey("ftpBackupPass"));
	}

	// the poll and discovery levels are set while the poll logger has no level of its own (a logging.properties
	// reload without it), and the device communication logger follows them
	@Test
	void loggingLevelsAreSetWhenPollLoggerHasNoLevel() {
		Logger.getLogger("DevicePoll").setLevel(null);
		new ServerController().changeLoggingSettings("FINE", "WARNING");
		assertEquals(Level.FINE, Logger.getLogger("DevicePoll").getLevel());
		assertEquals(Level.FINE, Logger.getLogger("DeviceCommunication").getLevel());
	}
}
