/*
 * Builds monthly power consumption reports for the buildings in the smart office model and turns
 * them into parameters for a JasperReports PDF template. createBuildingReport walks a building,
 * its floors and their rooms, and stores each node's kWh for the previous calendar month and the
 * month before in a BuildingReportData. The three fill methods then read that data into the
 * caller's parameter map as strings and JRBeanCollectionDataSource lists. Each kWh figure comes
 * from data point history fetched for one calendar month window, and the class keeps no instance
 * state between calls.
 */
package com.selvevio.client_server.server.reports.controller.pdf.powerConsumption;

import com.selvevio.client_server.server.reports.controller.helpers.ReportsDataController;
import com.selvevio.client_server.server.reports.enums.ReportType;
import com.selvevio.client_server.server.reports.model.BuildingReport;
import com.selvevio.client_server.server.reports.model.BuildingReportData;
import com.selvevio.client_server.server.reports.model.NodeData;
import com.selvevio.client_server.server.reports.model.NodeDataPdfWrapper;
import com.selvevio.client_server.server.reports.model.ReportChartData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.controller.chart.DPHistoryDBController;
import com.selvevio.smartOfficeWeb.model.chart.ChartDataMapWrapper;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.Interval;

public abstract class PowerConsumptionReport {

	/**
	 * The "building" key must be present in the building data map, as createBuildingReport puts
	 * it. findExtremeValues must return "min1", "min2", "max1" and "max2" entries, because
	 * getNodeConsumptionText reads those keys for the floor and room sentences.
	 */
	protected void fillDescriptionData(Map<String, Object> params, BuildingReportData bd) {
		params.put("buildingName", bd.getBuildingData().get("building").getName());
		params.put("reportDetails", "Power Consumption Report for "+ReportsDataController.getMinusNMonthText(true, 1));
		params.put("textInfo1", "Power consumption description");
		params.put("textInfo2", getBuildingConsumptionText(bd.getBuildingData().get("building")));

		HashMap<String, NodeData> floorsExtremeValues = ReportsDataController.findExtremeValues(bd.getFloorsData());
		params.put("textInfo3", getNodeConsumptionText(floorsExtremeValues, "FLOOR", "highest"));
		params.put("textInfo4", getNodeConsumptionText(floorsExtremeValues, "FLOOR", "lowest"));
		
		HashMap<String, NodeData> roomsExtremeValues = ReportsDataController.findExtremeValues(bd.getRoomsData());
		params.put("textInfo5",  getNodeConsumptionText(roomsExtremeValues, "ROOM", "highest"));
		params.put("textInfo6",  getNodeConsumptionText(roomsExtremeValues, "ROOM", "lowest"));
	}

	/**
	 * The top-10 lists chosen by ReportsDataController feed charts 2 and 3. Chart 1 always has
	 * exactly two bars: the previous month and the month before.
	 */
	protected void fillChartsData(Map<String, Object> params,  BuildingReportData bd) {
		// chart section

		params.put("chartsHeader", "Power consumption visualization");
		params.put("buildingConsumptionDataList", new JRBeanCollectionDataSource(
				initBuildingPowerConsChartData(bd.getBuildingData().get("building"))));
		List<NodeData> roomsTop10Data = ReportsDataController.getTop10Nodes(bd.getRoomsData());
		params.put("roomsConsumptionDataList",
				new JRBeanCollectionDataSource(initNodesConsumptionChartData(roomsTop10Data, "ROOM")));
		List<NodeData> floorsTop10Data = ReportsDataController.getTop10Nodes(bd.getFloorsData());
		params.put("floorsConsumptionDataList",
				new JRBeanCollectionDataSource(initNodesConsumptionChartData(floorsTop10Data, "FLOOR")));

		params.put("buildingConsumptionLabel", "Chart 1. Building two-month power consumption comparision");
		params.put("floorsConsumptionLabel", "Chart 2. Top 10 floor highest power consumption");
		params.put("roomsConsumptionLabel", "Chart 3. Top 10 room highest power consumption");
	}

	/**
	 * Month 1 is the previous calendar month and month 2 is the one before it, matching the
	 * offsets 1 and 2 that createBuildingReport passes to calculatePowerConsumption.
	 */
	protected void fillTableData(Map<String, Object> params,  BuildingReportData bd) { 

		// table section

		params.put("pdfDataList", generatePdfData(bd));

		params.put("month1Name", ReportsDataController.getMinusNMonthText(false, 1));
		params.put("month2Name", ReportsDataController.getMinusNMonthText(false, 2));
		params.put("tableHeader", "Power consumption data");
		params.put("tableInfo", "Table 1. Bi-monthly comparision of power consumption of entire building structure");
		params.put("table1info", "0.8\u20ac per kWh in " + ReportsDataController.getMinusNMonthText(false, 1) + " and "
				+ ReportsDataController.getMinusNMonthText(false, 2) + " was used in the price calculation.");
	}

	/**
	 * Buildings sit two levels below the model root, with the root's children as locations and
	 * their children as buildings. A missing or childless root gives an empty list rather than
	 * null.
	 */
	protected List<SmartOfficeNode> getBuildings() {
		SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
		if (root == null || root.getChildren() == null || root.getChildren().isEmpty()) {
			return new ArrayList<SmartOfficeNode>();
		}

		List<SmartOfficeNode> locations = root.getChildren();
		List<SmartOfficeNode> allBuildings = new ArrayList<SmartOfficeNode>();
		locations.forEach(loc -> allBuildings.addAll(loc.getChildren()));
		if (allBuildings.isEmpty()) {
			return new ArrayList<SmartOfficeNode>();
		}
		return allBuildings;
	}

	/**
	 * Floors are taken from the building's first child, so the tree is read as building, one
	 * intermediate node, floors, then rooms. Each node's kWh covers itself and its descendants as
	 * collected by getChildsIds. Floors and rooms are keyed by their id in string form.
	 */
	public BuildingReport createBuildingReport(SmartOfficeNode building) {
		BuildingReportData data = new BuildingReportData();
		
		// find all descendants of the pointed Building Node

		List<SmartOfficeNode> floors = new ArrayList<SmartOfficeNode>();
		List<SmartOfficeNode> rooms = new ArrayList<SmartOfficeNode>();
		// If the building has no children, get(0) throws and the exception is logged. Floors and
		// rooms then stay empty (or hold what was added before the failure), and the building
		// total is still computed.
		try {
			floors.addAll(building.getChildren().get(0).getChildren());
			floors.forEach(floor -> rooms.addAll(floor.getChildren()));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

		// NODE - BUILDING

		HashMap<String, NodeData> buildingData = new HashMap<String, NodeData>();

		List<Integer> nodesIds = new ArrayList<Integer>();
		SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(building, nodesIds);
		// Offset 1 means the calendar month before the current one, and offset 2 means the month
		// before that.
		double valMonth1 = calculatePowerConsumption(nodesIds, 1);
		double valMonth2 = calculatePowerConsumption(nodesIds, 2);

		buildingData.put("building",
				new NodeData(building.getLabel(), "BUILDING", building.getNodeLocationPath(),
						valMonth1, valMonth2, ReportsDataController.calculatePercentageDifference(valMonth1, valMonth2)));

		// NODE - FLOOR

		HashMap<String, NodeData> floorsData = new HashMap<String, NodeData>();
		floors.forEach(floor -> {
			List<Integer> floorNodesIds = new ArrayList<Integer>();
			SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(floor, floorNodesIds);
			double nodeValueMonth1 = calculatePowerConsumption(floorNodesIds, 1);
			double nodeValueMonth2 = calculatePowerConsumption(floorNodesIds, 2);
			double monthsChangeFactor = ReportsDataController.calculatePercentageDifference(nodeValueMonth1, nodeValueMonth2);
			floorsData.put("" + floor.getId(), new NodeData(floor.getLabel(), "FLOOR",
					floor.getNodeLocationPath(), nodeValueMonth1, nodeValueMonth2, monthsChangeFactor));
		});

		// NODE - ROOM

		HashMap<String, NodeData> roomsData = new HashMap<String, NodeData>();
		rooms.forEach(room -> {
			List<Integer> roomNodesIds = new ArrayList<Integer>();
			SmartOfficeModelController.getSmartOfficeModelController().getChildsIds(room, roomNodesIds);
			double nodeValueMonth1 = calculatePowerConsumption(roomNodesIds, 1);
			double nodeValueMonth2 = calculatePowerConsumption(roomNodesIds, 2);
			double monthsChangeFactor = ReportsDataController.calculatePercentageDifference(nodeValueMonth1, nodeValueMonth2);
			roomsData.put("" + room.getId(),
					new NodeData(room.getLabel(), "ROOM", room.getNodeLocationPath(), nodeValueMonth1, nodeValueMonth2, monthsChangeFactor));
		});

		data.setBuildingData(buildingData);
		data.setFloorsData(floorsData);
		data.setRoomsData(roomsData);
		BuildingReport report = new BuildingReport();
		report.setBuildingData(data);
		report.setReportType(ReportType.PowerConsumptionReport);
		return report;
	}

	// chart data for building to compare two-month consumption values

	public List<ReportChartData> initBuildingPowerConsChartData(NodeData bd) {
		List<ReportChartData> chartsData = new ArrayList<ReportChartData>();
		chartsData.add(new ReportChartData(ReportsDataController.getMinusNMonthText(false, 1), bd.getPowerConsumptionValue(),
				"bmonth1"));
		chartsData.add(new ReportChartData(ReportsDataController.getMinusNMonthText(false, 2), bd.getPowerConsumptionValue2(),
				"bmonth2"));
		return chartsData;
	}

	/**
	 * A null or empty name is replaced by a random UUID, so two nameless nodes do not end up with
	 * the same chart label.
	 */
	private String getName(NodeData nd) {
		return (nd.getName() != null && !nd.getName().equals("")) ? nd.getName() : UUID.randomUUID().toString();
	}

	// chart data for floors and rooms to compare consumption of various nodes of
	// the building

	public List<ReportChartData> initNodesConsumptionChartData(List<NodeData> top10Nodes, String nodeType) {
		List<ReportChartData> chartsData = new ArrayList<ReportChartData>();
		top10Nodes.forEach(nd -> chartsData
				.add(new ReportChartData(getName(nd), nd.getPowerConsumptionValue(), getName(nd))));
		return chartsData;
	}

	/**
	 * The sentence reads roughly "Building consumed 120.5kWh, that is 12.3% <word from isNegative>
	 * than in <month 2> (107.3kWh)." The percentage is the change factor stored when the report
	 * was created.
	 */
	private String getBuildingConsumptionText(NodeData data) {
		String text = "Building consumed " + data.getPowerConsumptionValue() + "kWh" + ", that is "
				+ data.getMonthsChangeFactor() + "% " + ReportsDataController.isNegative(data.getMonthsChangeFactor()) + " than in "
				+ ReportsDataController.getMinusNMonthText(false, 2)
				+ " (" + data.getPowerConsumptionValue2() + "kWh)" + ".";
		return text;
	}

	/**
	 * Returns an empty string when either extreme is missing, for example when the building has no
	 * floors or rooms. valueType selects the "min" pair for "lowest" and the "max" pair for
	 * anything else.
	 */
	private String getNodeConsumptionText(HashMap<String, NodeData> extremeValues, String nodeType, String valueType) {
		NodeData month1;// valueType = lowest or highest
		NodeData month2;
		if (valueType.equals("lowest")) {
			month1 = extremeValues.get("min1");
			month2 = extremeValues.get("min2");
		} else {
			month1 = extremeValues.get("max1");
			month2 = extremeValues.get("max2");
		}

		if (month2 != null && month1 != null) {
			double diff = ReportsDataController.calculatePercentageDifference(month1.getPowerConsumptionValue(),
					month1.getPowerConsumptionValue2());
			String text = "The " + nodeType.toLowerCase() + " " + valueType + " consumption - " + month1.getName()
					+ ": " + month1.getPowerConsumptionValue() + "kWh" + ", " + diff + "% "
					+ ReportsDataController.isNegative(diff) + " than in "
					+ ReportsDataController.getMinusNMonthText(false, 2) + " for "
					+ month2.getName() + ": " + month2.getPowerConsumptionValue2() + "kWh" + ".";
			return text;
		}
		return "";
	}

	/**
	 * Each node, whatever its level, becomes one table row with a price for each month. The price
	 * is consumption times that month's price from the report data, rounded to two digits. For
	 * example, 120 kWh at 0.8 gives 96.0.
	 */
	public List<NodeDataPdfWrapper> generatePdfData(BuildingReportData rd) {
		List<NodeData> allNodes = ReportsDataController.getAllNodes(rd);
		List<NodeDataPdfWrapper> pdfDataList = new ArrayList<NodeDataPdfWrapper>();
		allNodes.forEach(node -> pdfDataList
				.add(new NodeDataPdfWrapper(node, calculatePrice(node.getPowerConsumptionValue(), rd.getPriceMonth1()),
						calculatePrice(node.getPowerConsumptionValue2(), rd.getPriceMonth2()))));
		return pdfDataList;
	}

	/**
	 * Only the product is used, so which argument holds the price and which holds the consumption
	 * does not change the result.
	 */
	private double calculatePrice(double energyPrice, double consumption) {
		return ReportsDataController.getValueTwoDigits(consumption * energyPrice);
	}

	// calculate value from energy consumption history

	private ChartDataMapWrapper getDatapointsHistoryFromLastXMonth(List<DataPoint> dpsList, int monthsOffset) {
		HashMap<String, Date> rangeMap = getDateRange(monthsOffset);
		// The window from getDateRange is handed to DPHistoryDBController, whose buildChartData
		// returns the history keyed by data point id.
		DPHistoryDBController dphdbc = new DPHistoryDBController(dpsList, rangeMap, 2);
		return dphdbc.buildChartData();
	}

	// monthsOffset is a number of months to subtract from CURRENT MONTH (today)
	private static HashMap<String, Date> getDateRange(int monthOffset) {
		// Example: in month M, offset 1 rolls back to month M-1, giving its first day at
		// 00:00:00.000 as the start. The end is the last day of that same month at 23:59:59.999,
		// taken from getActualMaximum, so month lengths and leap years are handled.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -monthOffset);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date start = cal.getTime();
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		Date end = cal.getTime();
		HashMap<String, Date> rangeMap = new HashMap<String, Date>();
		rangeMap.put("start", start);
		rangeMap.put("end", end);
		return rangeMap;
	}

	// wrapper method for easier access to chart data map

	private List<Double> findChartDataValues(DataPoint dp, int monthsOffset) {

		// Queries the history for a single data point. A missing map or missing entry gives an
		// empty list, which calculatePowerConsumption skips when averaging.
		List<DataPoint> dpList = new ArrayList<DataPoint>();
		dpList.add(dp);
		ChartDataMapWrapper chartDataMapWrapper = getDatapointsHistoryFromLastXMonth(dpList, monthsOffset);
		ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> chartDataMap = chartDataMapWrapper.getChartDataMap();
		long id = dp.getId();
		if (chartDataMap == null || chartDataMap.get(id) == null) {
			return new ArrayList<Double>();
		}
		ArrayList<ChartHistoryModel> valuesList = chartDataMap.get(id);

		List<Double> values = valuesList.stream().map(x -> x.getValue()).collect(Collectors.toList());

		return values;
	}

	/**
	 * Returns the span in milliseconds, or -1.0 when either date is null. Joda's Interval throws
	 * if end is before start, and that exception propagates to the caller.
	 */
	public double calculateTimeElapsed(Date start, Date end) {
		if (start == null || end == null) {
			return -1.0;
		}
		Interval interval = new Interval(start.getTime(), end.getTime());
		return interval.toDurationMillis();
	}

	/**
	 * Converts the duration to hours and multiplies by power. For example, 500 W for 1,800,000 ms
	 * is 0.5 h, giving 250 Wh. The -1.0 duration sentinel maps to the -255.0 result that
	 * calculateHistoryValue skips.
	 */
	public double calculatePowerConsumed(double powerValue, double duration) {
		if (duration == -1.0) {
			return -255.0;
		}
		double durationH = duration / 3600000.0;
		return powerValue * durationH;
	}

	// returns power consumption in watt-hours

	public double calculateHistoryValue(ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> map) {
		// Uses the current time as the end for each series' last sample. calculatePowerConsumption
		// instead passes the end of the report month.
		return calculateHistoryValue(map, new Date());
	}

	/**
	 * Integrates each data point's power samples as a step function, sorting each list in place
	 * first. A nonzero sample counts until the next sample, or until periodEnd if it is the last
	 * one. Zero samples add nothing. For example, 100 W followed one hour later by 0 W adds 100
	 * Wh.
	 */
	private double calculateHistoryValue(ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> map, Date periodEnd) {

		// A one-element array is used because the lambdas below cannot reassign a local variable.
		final double[] totalPowerConsumption = { 0.0 };

		map.forEach((dpId, dpHistory) -> {
			Collections.sort(dpHistory);
			dpHistory.forEach(actual -> {
				if (actual.getValue() != 0.0) {

					try {
						// The next sample is found by index. Past the end of the list, the catch
						// below counts the last sample's duration up to the period end instead.
						ChartHistoryModel nextPointInHistory = dpHistory.get(dpHistory.indexOf(actual) + 1);
						double durationTime = calculateTimeElapsed(ReportsDataController.getDateFromString(actual.getDate()),
								ReportsDataController.getDateFromString(nextPointInHistory.getDate()));
						double powerConsumed = calculatePowerConsumed(actual.getValue(), durationTime);
						if (powerConsumed != -255.0) {
							totalPowerConsumption[0] += powerConsumed;
						}
					} catch (IndexOutOfBoundsException e) {
						// last point in history: count its duration up to the period end

						double durationTime = calculateTimeElapsed(ReportsDataController.getDateFromString(actual.getDate()),
								periodEnd);
						double powerConsumed = calculatePowerConsumed(actual.getValue(), durationTime);
						if (powerConsumed != -255.0) {
							totalPowerConsumption[0] += powerConsumed;
						}

					}
				}
			});
		});

		return totalPowerConsumption[0];
	}

	/**
	 * Adds two parts: the integrated ElectricalPower history in Wh, and the mean of the per-point
	 * average values of the PowerConsumption data points. The sum is divided by 1000 and rounded
	 * to two digits. For example, 12,000 plus the mean of 3,000 and 5,000 gives 16,000, which
	 * becomes 16.0.
	 */
	public double calculatePowerConsumption(List<Integer> ids, int monthsOffset) {
		try {
			List<DataPoint> dpsElecPowerHistory = SmartOfficeModelController.getSmartOfficeModelController()
					.getDataPointsAssignedToSmartOfficeNodesSpecificClass(ids,
							DataPointClass.DataPointClassName.ElectricalPower);
			ChartDataMapWrapper chartDataMapWrapper = getDatapointsHistoryFromLastXMonth(dpsElecPowerHistory,
					monthsOffset);

			List<DataPoint> dpsPowerConsHistory = SmartOfficeModelController.getSmartOfficeModelController()
					.getDataPointsAssignedToSmartOfficeNodesSpecificClass(ids,
							DataPointClass.DataPointClassName.PowerConsumption);
			List<Double> values = new ArrayList<Double>();
			dpsPowerConsHistory.stream().forEach(dp -> {
				List<Double> v = findChartDataValues(dp, monthsOffset);
				if (v != null && !v.isEmpty()) {
					DoubleSummaryStatistics stats = v.stream().mapToDouble(x -> x).summaryStatistics();
					values.add(stats.getAverage());
				}
			});
			// With no PowerConsumption values, the summary statistics average is 0.0, so only the
			// integrated part remains.
			DoubleSummaryStatistics stats = values.stream().mapToDouble(x -> x).summaryStatistics();

			double totalValue = calculateHistoryValue(chartDataMapWrapper.getChartDataMap(),
					getDateRange(monthsOffset).get("end")) + stats.getAverage();
			return ReportsDataController.getValueTwoDigits(totalValue / 1000.0);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return 0.0;
	}

}
