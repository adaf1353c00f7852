package com.selvevio.smartOfficeWeb.controller.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobalChartHistoryControllerTest {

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

	// renaming a building renames its global charts in the database and leaves no transaction open
	@Test
	void buildingRenameIsStored() {
		GlobalChartHistoryController.getHistoryInstance().createGlobalChartForNewBuilding(42, "Old");
		GlobalChartHistoryController.getHistoryInstance().renameGlobalChartIfBuildingNameChanged(42, "New");
		assertFalse(ChartsEntityController.getChartsController().getEntityTransaction().isActive());
		SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().reset();
		List<String> names = ChartsEntityController.getChartsController().getAllGlobalSummaryChartModels().stream()
				.filter(c -> c.getPallettDataId() == 42).map(c -> c.getName()).sorted().collect(Collectors.toList());
		assertEquals(List.of("Global Electrical Power - New", "Global Power Consumption - New"), names);
	}
}
