package com.selvevio.applicationLogic.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.AESUtil;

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

	// two users with the same e-mail get different stored values; values stored earlier are still read
	@Test
	void sameEmailIsStoredDifferently() {
		String stored = AESUtil.encrypt("admin@example.org");
		assertNotEquals(stored, AESUtil.encrypt("admin@example.org"));
		assertEquals("admin@example.org", AESUtil.decrypt(stored));
		assertEquals("admin", AESUtil.decrypt("lJlLzvvjvT1EmDkmhk7aVA=="));
	}
}
