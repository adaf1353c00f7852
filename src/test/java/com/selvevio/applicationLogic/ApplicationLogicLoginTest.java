/*
 * Checks that checkLogin accepts a login only with its matching password, and that a successful
 * admin login sets the admin flag while a later user login clears it.
 */
package com.selvevio.applicationLogic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ApplicationLogicLoginTest {

	@Test
	void onlyTheAdminWithItsPasswordRunsAsAdmin() {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		assertFalse(al.checkLogin("admin", "user"));
		assertTrue(al.checkLogin("admin", "admin"));
		assertTrue(al.getAdminLoggedStatus());
		assertFalse(al.checkLogin("user", "admin"));
		assertTrue(al.checkLogin("user", "user"));
		assertFalse(al.getAdminLoggedStatus());
	}
}
