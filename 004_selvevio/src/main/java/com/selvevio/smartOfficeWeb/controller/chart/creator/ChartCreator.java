package com.selvevio.smartOfficeWeb.controller.chart.creator;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.controller.chart.DPHistoryDBController;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the chart JSON of the web client: series of {"date", "value"} points.
 */
public class ChartCreator {

	private final ObjectMapper mapper = new ObjectMapper();

	private ArrayNode toChartData(List<ChartHistoryModel> history) {
		ArrayNode data = mapper.createArrayNode();
		for (ChartHistoryModel point : history) {
			data.add(mapper.createObjectNode().put("date", point.getDate()).put("value", point.getValue()));
		}
		return data;
	}

	/**
	 * Every stored value of the data point from start until now.
	 */
	public ArrayNode createRestChartData(DataPoint dp, Calendar start) {
		HashMap<String, Date> range = new HashMap<>();
		range.put("start", start.getTime());
		range.put("end", new Date());
		List<DataPoint> dps = new ArrayList<>();
		dps.add(dp);
		return toChartData(new DPHistoryDBController(dps, range, 0).buildChartData().getChartDataMap().getOrDefault(dp.getId(), new ArrayList<>()));
	}

	/**
	 * "step" for data point classes with on/off values, "line" for the others.
	 */
	public String getChartLineType(String dpClassName) {
		DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController()
				.getDataPointClass(DataPointClass.DataPointClassName.fromString(dpClassName));
		return dpClass != null && dpClass.getDataType() == DataPointClass.DataType.BOOLEAN ? "step" : "line";
	}

	/**
	 * One chart per category item (named by the item), each with the label and interval given.
	 */
	public ArrayNode createEventsCharts(String chartLabel, Map<?, ? extends List<ChartHistoryModel>> chartsData, int chartInterval) {
		ArrayNode charts = mapper.createArrayNode();
		chartsData.forEach((item, history) -> {
			ObjectNode chart = mapper.createObjectNode();
			chart.put("name", String.valueOf(item));
			chart.put("label", chartLabel);
			chart.put("interval", chartInterval);
			chart.set("data", toChartData(history));
			charts.add(chart);
		});
		return charts;
	}
}
