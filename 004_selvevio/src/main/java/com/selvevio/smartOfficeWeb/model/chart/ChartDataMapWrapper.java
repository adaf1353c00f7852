/*
 * Holds a concurrent map from data point id to its history list. The constructor stores the map it
 * is given and the getter returns that same instance, so callers share one map.
 */
package com.selvevio.smartOfficeWeb.model.chart;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * History series of several data points, by data point id.
 */
public class ChartDataMapWrapper {

	private final ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> chartDataMap;

	public ChartDataMapWrapper(ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> chartDataMap) {
		this.chartDataMap = chartDataMap;
	}

	public ConcurrentHashMap<Long, ArrayList<ChartHistoryModel>> getChartDataMap() {
		return chartDataMap;
	}
}
