package com.selvevio.smartOffice.controller;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.log.NmpLogManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.List;

/**
 * Value history of the data points that save it (table DataPointHistory of the local database).
 */
public class DataPointHistoryController {

	private static DataPointHistoryController dataPointHistoryController = null;

	public static synchronized DataPointHistoryController getHistoryInstance() {
		if (dataPointHistoryController == null) {
			dataPointHistoryController = new DataPointHistoryController();
		}
		return dataPointHistoryController;
	}

	/**
	 * Adds the CREATE TABLE statement of the history table.
	 */
	public void addCreateTable(List<String> dpQuery) {
		dpQuery.add("CREATE TABLE DataPointHistory "
				+ "(ID bigint NOT NULL GENERATED ALWAYS AS IDENTITY,"
				+ "DP_ID bigint NOT NULL,"
				+ "ENTRY_TIME timestamp NOT NULL,"
				+ "VALUE double NOT NULL,"
				+ "PRIMARY KEY (ID))");
	}

	/**
	 * Stores the value of the data point with the current time.
	 */
	public void insertHistoryValues(long dpId, double value) {
		execute("INSERT INTO DataPointHistory (DP_ID, ENTRY_TIME, VALUE) VALUES (?, ?, ?)", dpId, new Timestamp(System.currentTimeMillis()), value);
	}

	/**
	 * Removes the whole history of the data point.
	 */
	public void deleteHistory(Long dpId) {
		if (dpId != null) {
			execute("DELETE FROM DataPointHistory WHERE DP_ID = ?", dpId);
		}
	}

	private void execute(String sql, Object... params) {
		try (Connection dbConnection = DbConnector.getDbConnectorInstance().getDbConnection()) {
			if (dbConnection != null) {
				try (PreparedStatement ps = dbConnection.prepareStatement(sql)) {
					for (int i = 0; i < params.length; i++) {
						ps.setObject(i + 1, params[i]);
					}
					ps.executeUpdate();
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
