/*
 * Runs one grouped SQL query over the DataPointHistory table for all given data points between the
 * start and end of the range, both inclusive. Numeric and unsigned integer classes get the average
 * value per data point, while every other class gets the count of entries whose value is above 0.
 * Each result row becomes a ChartHistoryModel keyed by data point id, and all of them carry the
 * end of the range as their date text.
 */
package com.selvevio.smartOfficeWeb.controller.densityPlots;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Value of each point of a density plot over a time range, from the data point history: the
 * average for numeric classes, otherwise the number of entries above 0 (times switched on, detected...).
 */
public class DensityPlotHistoryController {

	private final List<DataPoint> dataPoints;
	private final Date start;
	private final Date end;
	private final DataPointClass.DataType dataType;

	/**
	 * The range map must hold the keys "start" and "end"; they are read once here.
	 */
	public DensityPlotHistoryController(List<DataPoint> dataPoints, HashMap<String, Date> range, DataPointClass.DataType dataType) {
		this.dataPoints = dataPoints;
		this.start = range.get("start");
		this.end = range.get("end");
		this.dataType = dataType;
	}

	/**
	 * Data point id -> value; data points without history in the range are left out.
	 */
	public ConcurrentHashMap<Long, ChartHistoryModel> buildDensityPlotData() {
		ConcurrentHashMap<Long, ChartHistoryModel> result = new ConcurrentHashMap<>();
		// Returns before the SQL is built, since an IN list with no placeholders would not be
		// valid SQL.
		if (dataPoints.isEmpty()) {
			return result;
		}
		boolean numeric = dataType == DataPointClass.DataType.NUMERIC || dataType == DataPointClass.DataType.UNSIGNED_INTEGER;
		// One placeholder per data point: for example, three points give "DP_ID IN (?, ?, ?)", so
		// the ids take parameters 1 to 3, start takes 4 and end takes 5, filled by the loop below
		// in list order.
		String sql = "SELECT DP_ID, " + (numeric ? "AVG(VALUE)" : "COUNT(VALUE)") + " FROM DataPointHistory WHERE DP_ID IN ("
				+ String.join(", ", Collections.nCopies(dataPoints.size(), "?")) + ") AND ENTRY_TIME >= ? AND ENTRY_TIME <= ?"
				+ (numeric ? "" : " AND VALUE > 0") + " GROUP BY DP_ID";
		// Every result gets this same date, the range end formatted as "dd.MM.yyyy HH:mm:ss".
		String date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(end);
		try (Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
				PreparedStatement ps = connection.prepareStatement(sql)) {
			int i = 1;
			for (DataPoint dp : dataPoints) {
				ps.setLong(i++, dp.getId());
			}
			ps.setTimestamp(i++, new Timestamp(start.getTime()));
			ps.setTimestamp(i, new Timestamp(end.getTime()));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					result.put(rs.getLong(1), new ChartHistoryModel(rs.getLong(1), date, rs.getDouble(2)));
				}
			}
		} catch (Exception e) {
			// Failures are only logged, and the method returns the rows read so far.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return result;
	}
}
