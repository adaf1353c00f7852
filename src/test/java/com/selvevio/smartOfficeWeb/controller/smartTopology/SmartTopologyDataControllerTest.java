package com.selvevio.smartOfficeWeb.controller.smartTopology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.smartOfficeWeb.model.smartTopology.SmartTopology;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmartTopologyDataControllerTest {

	@TempDir
	static Path home;

	@BeforeEach
	void startServerDatabase() throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.nmpServerMode = true;
		al.setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		try (ServerSocket s = new ServerSocket(0)) {
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(s.getLocalPort()));
		}
		assertTrue(DerbyDb.derbyInstance().startNmpServerDatabase());
	}

	@AfterEach
	void stopServerDatabase() {
		DerbyDb.derbyInstance().stopNmpServerDatabase();
	}

	// removing a topology that does not exist fails, and a topology added after it is still stored
	@Test
	void failedRemoveLeavesNoTransactionOpen() {
		SmartTopologyDataController controller = new SmartTopologyDataController();
		assertThrows(IllegalArgumentException.class, () -> controller.removeSmartTopology(9999));
		SmartTopology topology = new SmartTopology();
		topology.setName("Floor 1");
		controller.addNewSmartTopology(topology);
		assertEquals("Floor 1", controller.getSmartTopology(topology.getId()).getName());
	}
}
