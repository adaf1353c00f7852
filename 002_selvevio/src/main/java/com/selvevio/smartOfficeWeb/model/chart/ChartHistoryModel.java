package com.selvevio.smartOfficeWeb.model.chart;

/**
 * One point of a chart series: the data point (or -1 when not from a data point), its formatted
 * date and value.
 */
public class ChartHistoryModel implements Comparable<ChartHistoryModel> {

	private final long dpId;
	private final String date;
	private final double value;

	public ChartHistoryModel(long dpId, String date, double value) {
		this.dpId = dpId;
		this.date = date;
		this.value = value;
	}

	public long getDpId() {
		return dpId;
	}

	public String getDate() {
		return date;
	}

	public double getValue() {
		return value;
	}

	/** In time order: the dates are "yyyy-MM-dd HH:mm:ss" text, which sorts as time. */
	@Override
	public int compareTo(ChartHistoryModel o) {
		return date.compareTo(o.date);
	}
}
