package com.selvevio.smartOfficeWeb.controller.dashboards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selvevio.smartOfficeWeb.controller.ServerDatabaseTest;
import com.selvevio.smartOfficeWeb.model.dashboards.Dashboard;

import org.junit.jupiter.api.Test;

class DashboardControllerTest extends ServerDatabaseTest {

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
