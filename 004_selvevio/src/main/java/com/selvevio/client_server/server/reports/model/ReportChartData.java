package com.selvevio.client_server.server.reports.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** One bar of a report chart. */
@Getter
@AllArgsConstructor
public class ReportChartData {
	private String label;
	private double value;
	private String key;
}
