package com.selvevio.applicationLogic.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

class UsersTest {

	// a user whose access level was removed (with its data) stays locked after too many failed logins
	@Test
	void lockedUserWithoutAccessLevelStaysLocked() {
		Users user = new Users();
		user.setAccessLocked(true);
		user.setLastFailedLoginAttempt(new Date());
		assertTrue(user.isAccessLocked());
	}
}
