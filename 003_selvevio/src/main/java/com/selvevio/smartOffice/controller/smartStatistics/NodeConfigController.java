package com.selvevio.smartOffice.controller.smartStatistics;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The per node configuration rows of the SOConfig table (see StatisticDB).
 */
public class NodeConfigController {

	/**
	 * Deletes the configuration rows of a removed node; a null node has none.
	 */
	public static void checkAndDeleteConfig(Connection conn, SmartOfficeNode node) {
		if (node == null)
			return;
		try (PreparedStatement delete = conn.prepareStatement("DELETE FROM SOConfig WHERE NODE_ID = ?")) {
			delete.setInt(1, node.getId());
			delete.executeUpdate();
		} catch (SQLException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
