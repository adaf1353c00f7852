/*
 * Tests how DeviceListExchangeBean works with the singleton DevicesList lock and the UserManager's
 * user map. Only the login that holds the lock may replace the server's logic tree, and a lock
 * passes to another user only once the holder is unregistered. The singletons are shared across
 * tests, so each test restores the lock, the tree, the users and the data path in finally.
 */
package com.selvevio.client_server.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceListExchangeBeanTest {

	@Test
	void takesTheClientsListOnlyFromTheUserHoldingTheLock(@TempDir Path dataPath) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String oldDataPath = al.getAppDataPath();
		// Redirects the application data path to the temp folder, so the devicesList.nmpdl that an
		// accepted update saves lands there.
		al.setAppDataPath(dataPath.toString());
		DevicesList devicesList = DevicesList.getDevicesListInstance();
		DevicesLogicTree serverTree = devicesList.getLogicTree();
		DevicesLogicTree clientTree = new DevicesLogicTree();
		DeviceListExchangeBean bean = new DeviceListExchangeBean();
		// The lock is taken directly on the list, not through the bean.
		devicesList.lockDeviceList(new UserData(1, 1, "alice", "", "", "", "", true));
		try {
			// A login other than the lock holder is refused, and the server keeps its own tree
			// object.
			assertFalse(bean.updateDevicesLogicTree(clientTree, "bob"));
			assertSame(serverTree, devicesList.getLogicTree());

			// The holder's update is accepted, the client's tree becomes the bean's tree, and the
			// list is saved to the data folder.
			assertTrue(bean.updateDevicesLogicTree(clientTree, "alice"));
			assertSame(clientTree, bean.getDevicesLogicTree());
			assertTrue(new File(dataPath.toFile(), "devicesList.nmpdl").isFile());
		} finally {
			// Releases the lock and puts the original tree back, so later tests see the list as it
			// was.
			devicesList.unlockDeviceList();
			devicesList.setLogicTree(serverTree);
			al.setAppDataPath(oldDataPath);
		}
	}

	@Test
	void givesTheDevicesListLockToOneRegisteredClientUntilItIsUnregistered() {
		DevicesList devicesList = DevicesList.getDevicesListInstance();
		// The user manager's live map is filled directly, making both logins registered without a
		// login.
		HashMap<String, UserData> users = UserManager.getUserManager().getUsersData();
		users.put("alice", new UserData(1, 1, "alice", "", "", "", "", true));
		users.put("bob", new UserData(2, 1, "bob", "", "", "", "", true));
		DeviceListExchangeBean bean = new DeviceListExchangeBean();
		try {
			// A login absent from the user map cannot take the lock.
			assertFalse(bean.lockDevicesList("carol"));
			assertTrue(bean.lockDevicesList("alice"));
			assertFalse(bean.lockDevicesList("bob"));
			// An unlock by a user who does not hold the lock leaves the holder in place.
			bean.unlockDevicesList("bob");
			assertEquals("alice", devicesList.getDeviceListLocker().getLogin());

			// Unregistering the holder lets the next registered user take the lock, whose own
			// unlock then leaves the list with no locker.
			UserManager.getUserManager().unregisterUser("alice");
			assertTrue(bean.lockDevicesList("bob"));
			bean.unlockDevicesList("bob");
			assertNull(devicesList.getDeviceListLocker());
		} finally {
			devicesList.unlockDeviceList();
			users.clear();
		}
	}
}
