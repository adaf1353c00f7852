package com.selvevio.applicationLogic.controller;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class UserAccessLevelsControllerTest {

	// a level of its own name has no rank, so it is not ranked at or above Super Admin
	@Test
	void customLevelIsNotRankedAboveSuperAdmin() {
		assertFalse(UserAccessLevelsController.getUserAccessLevelsController().isFirstAccessLevelGreaterThanSecond("Night shift", "Super Admin"));
	}
}
