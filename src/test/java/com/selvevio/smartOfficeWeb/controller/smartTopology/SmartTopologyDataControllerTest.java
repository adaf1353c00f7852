/*
 * Removing topology id 9999, which the test never stores, must throw IllegalArgumentException. A
 * topology added afterwards on the same controller must still be stored and read back by its id.
 */
package com.selvevio.smartOfficeWeb.controller.smartTopology;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selvevio.smartOfficeWeb.controller.ServerDatabaseTest;
import com.selvevio.smartOfficeWeb.model.smartTopology.SmartTopology;

import org.junit.jupiter.api.Test;

class SmartTopologyDataControllerTest extends ServerDatabaseTest {

	// removing a topology that does not exist fails, and a topology added after it is still stored
	@Test
	void failedRemoveLeavesNoTransactionOpen() {
		SmartTopologyDataController controller = new SmartTopologyDataController();
		assertThrows(IllegalArgumentException.class, () -> controller.removeSmartTopology(9999));
		SmartTopology topology = new SmartTopology();
		topology.setName("Floor 1");
		controller.addNewSmartTopology(topology);
		// The id is read from the object passed to addNewSmartTopology, so reading by it shows
		// that the add was stored.
		assertEquals("Floor 1", controller.getSmartTopology(topology.getId()).getName());
	}
}
