package com.selvevio.eventManager.repository.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DatabaseControlTest {

	// the CSV export gets the WHERE text of createNativeQueryString, which starts with "WHERE"
	// even without conditions and joins the first condition with AND
	@Test
	void exportFilterBecomesValidSql() {
		assertEquals("", DatabaseControl.normalizeWhere("WHERE"));
		assertEquals("WHERE EVENT_SEVERITY IN (64)", DatabaseControl.normalizeWhere("WHERE AND EVENT_SEVERITY IN (64)"));
		assertEquals("ORDER BY EVENT_TIME DESC", DatabaseControl.normalizeWhere("WHERE ORDER BY EVENT_TIME DESC"));
		assertEquals("WHERE EVENT_TIME > '2026-01-01 00:00:00'", DatabaseControl.normalizeWhere("WHERE EVENT_TIME > '2026-01-01 00:00:00'"));
	}
}
