/*
 * Creates the global charts for building 42 named Old, renames the building to New, and checks
 * that no transaction is left open and that the new names are in the database. The entity manager
 * factory is reset before reading, so the names come back from the database rather than from
 * entities held in memory.
 */
package com.selvevio.smartOfficeWeb.controller.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.controller.ServerDatabaseTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class GlobalChartHistoryControllerTest extends ServerDatabaseTest {

	// renaming a building renames its global charts in the database and leaves no transaction open
	@Test
	void buildingRenameIsStored() {
		GlobalChartHistoryController.getHistoryInstance().createGlobalChartForNewBuilding(42, "Old");
		GlobalChartHistoryController.getHistoryInstance().renameGlobalChartIfBuildingNameChanged(42, "New");
		// The controller is shared, so a transaction left open here would carry over into its next
		// call.
		assertFalse(ChartsEntityController.getChartsController().getEntityTransaction().isActive());
		SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().reset();
		List<String> names = ChartsEntityController.getChartsController().getAllGlobalSummaryChartModels().stream()
				.filter(c -> c.getPallettDataId() == 42).map(c -> c.getName()).sorted().collect(Collectors.toList());
		// Both charts of the building end in its name after a dash; sorted, Electrical Power comes
		// before Power Consumption.
		assertEquals(List.of("Global Electrical Power - New", "Global Power Consumption - New"), names);
	}
}
