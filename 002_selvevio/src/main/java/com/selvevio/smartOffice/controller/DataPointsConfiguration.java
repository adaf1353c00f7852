package com.selvevio.smartOffice.controller;

import java.util.HashMap;

/**
 * Contents of DataPointsConfiguration.json: the settings of data points by their name
 * ({@code {"dataPoints": {"dev1:3:Temperature": {"SAVE_HISTORY": true, "UNIT": "°C"}}}}).
 */
public class DataPointsConfiguration {

	private HashMap<String, DataPointConfiguration> dataPoints = new HashMap<>();

	public HashMap<String, DataPointConfiguration> getDataPoints() {
		return dataPoints;
	}

	public void setDataPoints(HashMap<String, DataPointConfiguration> dataPoints) {
		this.dataPoints = dataPoints;
	}
}
