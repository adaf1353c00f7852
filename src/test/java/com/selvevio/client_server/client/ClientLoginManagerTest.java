/*
 * Tests the rights that ClientLoginManager derives from its current user's rights number. login
 * puts a new Users with that number into the shared singleton and returns it. The AfterEach step
 * clears the user, so a later test such as the no-user case starts logged out.
 */
package com.selvevio.client_server.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.model.Users;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientLoginManagerTest {

	static ClientLoginManager login(int rights) {
		Users user = new Users();
		user.setRights(rights);
		ClientLoginManager.getInstance().setUserObject(user);
		return ClientLoginManager.getInstance();
	}

	@AfterEach
	void logout() {
		ClientLoginManager.getInstance().setUserObject(null);
	}

	// admins edit the device list, managers only device settings, users nothing
	@Test
	void rightsFollowTheUserLevel() {
		assertTrue(login(1).getDeviceListEditRights());
		assertFalse(login(2).getDeviceListEditRights());
		assertTrue(login(2).getDeviceDataEditRights());
		assertFalse(login(3).getDeviceDataEditRights());
		// Only level 0 gets license edit rights here; level 1, which may edit the device list, may
		// not.
		assertFalse(login(1).getNmpsLicenseEditRights());
		assertTrue(login(0).getNmpsLicenseEditRights());
		assertEquals("manager", login(2).getRightsString());
	}

	@Test
	void noUserHasNoRights() {
		// With no user set, getRights reports -1 and the data edit right is denied.
		assertEquals(-1, ClientLoginManager.getInstance().getRights());
		assertFalse(ClientLoginManager.getInstance().getDeviceDataEditRights());
	}
}
