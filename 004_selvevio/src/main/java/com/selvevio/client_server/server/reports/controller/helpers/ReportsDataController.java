package com.selvevio.client_server.server.reports.controller.helpers;

import com.selvevio.client_server.server.reports.model.BuildingReportData;
import com.selvevio.client_server.server.reports.model.NodeData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Calculations and texts of the PDF reports. */
public class ReportsDataController {

	public static double getValueTwoDigits(double value) {
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** Change of value1 against value2 in percent (two digits); 0 when value2 is 0. */
	public static double calculatePercentageDifference(double value1, double value2) {
		if (value2 == 0.0) return 0.0;
		return getValueTwoDigits((value1 - value2) / value2 * 100.0);
	}

	/** The comparison word for a change: "less" for a negative one, else "more". */
	public static String isNegative(double value) {
		return value < 0 ? "less" : "more";
	}

	/** Name of the month n months before the current one, e.g. "March" or, with year, "March 2026". */
	public static String getMinusNMonthText(boolean withYear, int n) {
		return LocalDate.now().minusMonths(n).format(DateTimeFormatter.ofPattern(withYear ? "MMMM yyyy" : "MMMM", Locale.ENGLISH));
	}

	public static String createDateRangeString(Date from, Date to, boolean shortFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(shortFormat ? "dd.MM.yyyy" : "dd.MM.yyyy HH:mm");
		return sdf.format(from) + " - " + sdf.format(to);
	}

	/** Parses a history date ("yyyy-MM-dd HH:mm:ss", fractions ignored); null if it can't be read. */
	public static Date getDateFromString(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.length() > 19 ? date.substring(0, 19) : date);
		} catch (Exception e) {
			return null;
		}
	}

	/** The building, then its floors and rooms. */
	public static List<NodeData> getAllNodes(BuildingReportData data) {
		List<NodeData> nodes = new ArrayList<NodeData>(data.getBuildingData().values());
		nodes.addAll(data.getFloorsData().values());
		nodes.addAll(data.getRoomsData().values());
		return nodes;
	}

	/** The 10 nodes with the highest value of the first period, highest first. */
	public static List<NodeData> getTop10Nodes(HashMap<String, NodeData> nodes) {
		return nodes.values().stream().sorted(Comparator.comparingDouble(NodeData::getPowerConsumptionValue).reversed()).limit(10)
				.collect(Collectors.toList());
	}

	/** The nodes with the lowest and highest value of each period: keys min1, max1, min2, max2. */
	public static HashMap<String, NodeData> findExtremeValues(HashMap<String, NodeData> nodes) {
		HashMap<String, NodeData> extremes = new HashMap<String, NodeData>();
		Comparator<NodeData> month1 = Comparator.comparingDouble(NodeData::getPowerConsumptionValue);
		Comparator<NodeData> month2 = Comparator.comparingDouble(NodeData::getPowerConsumptionValue2);
		nodes.values().stream().min(month1).ifPresent(n -> extremes.put("min1", n));
		nodes.values().stream().max(month1).ifPresent(n -> extremes.put("max1", n));
		nodes.values().stream().min(month2).ifPresent(n -> extremes.put("min2", n));
		nodes.values().stream().max(month2).ifPresent(n -> extremes.put("max2", n));
		return extremes;
	}
}
