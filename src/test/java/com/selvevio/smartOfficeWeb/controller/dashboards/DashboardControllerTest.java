package com.selvevio.smartOfficeWeb.controller.dashboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.smartOfficeWeb.model.dashboards.Dashboard;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DashboardControllerTest {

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

	// deleting a dashboard that does not exist fails, and a dashboard created after it is still stored
	@Test
	void failedDeleteLeavesNoTransactionOpen() {
		DashboardController controller = DashboardController.getDashboardController();
		assertThrows(IllegalArgumentException.class, () -> controller.deleteDashboard(9999));
		Dashboard dashboard = new Dashboard();
		dashboard.setTitle("Energy");
		controller.newDashboard(dashboard);
		assertEquals("Energy", controller.getDashboardById(dashboard.getId()).getTitle());
	}
}
