/*
 * Checks that saving the device tree into the Derby DeviceList table replaces earlier rows: after
 * a device node is removed and the tree is saved again, only the remaining device is stored, with
 * its group path.
 */
package com.selvevio.client_server.server.deviceList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DbDeviceListLoaderTest {

	@TempDir
	Path dbHome;

	@Test
	void eachSaveReplacesTheRowsByTheDeviceNodesOfTheTree() throws Exception {
		// Derby reads this property when its engine boots, so it is set before the first
		// connection to put the database in the temporary folder.
		System.setProperty("derby.system.home", dbHome.toString());
		DriverManager.getConnection(DerbyDb.getJdbcUrl(), DerbyDb.DB_USER, null).close();
		DevicesLogicTree tree = new DevicesLogicTree();
		TreeNode group = tree.addTreeRootNode("Site", false).addChildNode("Floor 1", false);
		TreeNode first = group.addChildNode("10.0.0.1", true);
		group.addChildNode("10.0.0.2", true);
		assertTrue(new DbDeviceListLoader().saveDeviceListIntoDb(tree));
		group.removeChildNode(first);
		assertTrue(new DbDeviceListLoader().saveDeviceListIntoDb(tree));
		try (Connection c = DriverManager.getConnection(DerbyDb.getJdbcUrl(), DerbyDb.DB_USER, null);
				ResultSet rs = c.createStatement().executeQuery("SELECT DEV_IP, NODE_PATH FROM DeviceList")) {
			assertTrue(rs.next());
			assertEquals("10.0.0.2", rs.getString(1));
			// NODE_PATH joins the group names above the device with slashes and leaves out the
			// device's own address.
			assertEquals("Site/Floor 1", rs.getString(2));
			assertTrue(!rs.next());
		}
	}
}
