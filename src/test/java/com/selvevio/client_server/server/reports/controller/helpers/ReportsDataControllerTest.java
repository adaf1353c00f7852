/*
 * Tests the month-over-month percentage helpers and the ranking of room nodes by their month
 * values.
 */
package com.selvevio.client_server.server.reports.controller.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.reports.model.NodeData;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReportsDataControllerTest {

	// the power consumption report compares the last month with the month before
	@Test
	void changeIsRelativeToTheEarlierMonth() {
		// (125 - 100) / 100 × 100 = 25; the later month is passed first.
		assertEquals(25.0, ReportsDataController.calculatePercentageDifference(125, 100));
		// (2 - 3) / 3 × 100 = -33.33, rounded to two decimals.
		assertEquals(-33.33, ReportsDataController.calculatePercentageDifference(2, 3));
		// A zero earlier month gives 0.0 instead of a division by zero.
		assertEquals(0.0, ReportsDataController.calculatePercentageDifference(5, 0));
		assertEquals("less", ReportsDataController.isNegative(-33.33));
	}

	@Test
	void topAndExtremeNodesUseTheirMonthValues() {
		HashMap<String, NodeData> rooms = new HashMap<String, NodeData>();
		// Room i gets i as its fourth argument and 13 - i as its fifth, so r1 holds 1 and 12, and
		// r12 holds 12 and 1.
		for (int i = 1; i <= 12; i++) rooms.put("" + i, new NodeData("r" + i, "ROOM", "", i, 13 - i, 0));
		List<NodeData> top = ReportsDataController.getTop10Nodes(rooms);
		assertEquals(10, top.size());
		assertEquals("r12", top.get(0).getName());
		HashMap<String, NodeData> ext = ReportsDataController.findExtremeValues(rooms);
		// The 1 and 2 keys follow the fourth and fifth arguments: r1 has the smallest fourth value
		// and the largest fifth, and r12 has the smallest fifth.
		assertEquals("r1", ext.get("min1").getName());
		assertEquals("r1", ext.get("max2").getName());
		assertEquals("r12", ext.get("min2").getName());
	}
}
