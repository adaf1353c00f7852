package com.selvevio.client_server.server.deviceList;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.log.NmpLogManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * The server's device list in table DeviceList of the server database: one row per device node
 * (address, group path, name, device type), written anew on each save. The .nmpdl file stays the
 * full copy the server loads; the table is the same list for SQL readers.
 */
public class DbDeviceListLoader {

	static final String CREATE_TABLE_SQL = "CREATE TABLE DeviceList (DEV_IP VARCHAR(255) NOT NULL, NODE_PATH VARCHAR(2048) NOT NULL,"
			+ " DEV_NAME VARCHAR(255), DEV_TYPE int NOT NULL)";
	static final String INSERT_SQL = "INSERT INTO DeviceList (DEV_IP, NODE_PATH, DEV_NAME, DEV_TYPE) VALUES (?, ?, ?, ?)";

	/**
	 * Replaces the rows of the table by the device nodes of the tree; false if the database can't be written.
	 */
	public boolean saveDeviceListIntoDb(DevicesLogicTree tree) {
		if (tree == null)
			return false;
		ArrayList<TreeNode> nodes = new ArrayList<TreeNode>();
		tree.getChildDeviceNodesList(nodes);
		try (Connection connection = DbConnector.getDbConnectorInstance().getDbConnection()) {
			if (connection == null)
				return false;
			try (Statement st = connection.createStatement()) {
				st.executeUpdate(CREATE_TABLE_SQL);
			} catch (SQLException e) {
				if (!"X0Y32".equals(e.getSQLState())) // X0Y32: the table exists
					throw e;
			}
			connection.setAutoCommit(false);
			try (Statement delete = connection.createStatement(); PreparedStatement insert = connection.prepareStatement(INSERT_SQL)) {
				delete.executeUpdate("DELETE FROM DeviceList");
				for (TreeNode node : nodes) {
					DeviceObject device = node.getDeviceObject();
					String path = node.getParentTreeNode() != null ? node.getParentTreeNode().getTreeNodePath() : "";
					insert.setString(1, device != null ? device.getDeviceAddress() : node.getTreeNodeName());
					insert.setString(2, path.length() > 2048 ? path.substring(0, 2048) : path);
					insert.setString(3, device != null && device.getDeviceName() != null && device.getDeviceName().length() <= 255 ? device.getDeviceName() : null);
					insert.setInt(4, device != null ? device.getDeviceType() : -1);
					insert.addBatch();
				}
				insert.executeBatch();
				connection.commit();
				return true;
			} catch (SQLException e) {
				connection.rollback();
				throw e;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
