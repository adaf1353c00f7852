package com.selvevio.smartOfficeWeb.controller.chart;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOfficeWeb.model.chart.ChartDataMapWrapper;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the stored value history (table DataPointHistory) of some data points between
 * range "start" and "end". interval selects the aggregation: 0 every stored value, 1 hourly,
 * 2 daily, 3 monthly averages (each dated by the start of its period).
 */
public class DPHistoryDBController {

	private static final String[] PERIOD_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:00:00", "yyyy-MM-dd 00:00:00", "yyyy-MM-01 00:00:00" };

	private final List<DataPoint> dataPoints;
	private final Date start;
	private final Date end;
	private final int interval;

	public DPHistoryDBController(List<DataPoint> dataPoints, HashMap<String, Date> rangeMap, int interval) {
		this.dataPoints = dataPoints;
		this.start = rangeMap.get("start");
		this.end = rangeMap.get("end");
		this.interval = interval >= 0 && interval < PERIOD_FORMATS.length ? interval : 0;
	}

	public ChartDataMapWrapper buildChartData() {
		ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> chartDataMap = new ConcurrentHashMap<>();
		try (Connection conn = DbConnector.getDbConnectorInstance().getDbConnection();
				PreparedStatement ps = conn.prepareStatement(
						"SELECT ENTRY_TIME, VALUE FROM DataPointHistory WHERE DP_ID = ? AND ENTRY_TIME >= ? AND ENTRY_TIME <= ? ORDER BY ENTRY_TIME")) {
			SimpleDateFormat period = new SimpleDateFormat(PERIOD_FORMATS[interval]);
			for (DataPoint dp : dataPoints) {
				ps.setLong(1, dp.getId());
				ps.setTimestamp(2, new Timestamp(start.getTime()));
				ps.setTimestamp(3, new Timestamp(end.getTime()));
				// period -> {sum, count}, in time order
				Map<String, double[]> periods = new LinkedHashMap<>();
				try (ResultSet rs = ps.executeQuery()) {
					for (int row = 0; rs.next(); row++) {
						// Without aggregation every value is its own period.
						double[] sum = periods.computeIfAbsent(period.format(rs.getTimestamp(1)) + (interval == 0 ? "#" + row : ""), k -> new double[2]);
						sum[0] += rs.getDouble(2);
						sum[1]++;
					}
				}
				ArrayList<ChartHistoryModel> history = new ArrayList<>();
				periods.forEach((date, sum) -> history.add(new ChartHistoryModel(dp.getId(), date.split("#")[0], sum[0] / sum[1])));
				chartDataMap.put(dp.getId(), history);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return new ChartDataMapWrapper(chartDataMap);
	}

	/**
	 * The history as CSV: a header line, then one line per value (data point id, name, date,
	 * value), separated by ";".
	 */
	public String getHistoryToCSV() {
		StringBuilder csv = new StringBuilder("id;name;date;value\n");
		ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> data = buildChartData().getChartDataMap();
		for (DataPoint dp : dataPoints) {
			for (ChartHistoryModel value : data.getOrDefault(dp.getId(), new ArrayList<>())) {
				csv.append(dp.getId()).append(';').append(dp.getName()).append(';').append(value.getDate()).append(';').append(value.getValue()).append('\n');
			}
		}
		return csv.toString();
	}
}
