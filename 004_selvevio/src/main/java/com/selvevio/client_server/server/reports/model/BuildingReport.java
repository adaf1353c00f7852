/*
 * Pairs a building report's data with the type of report it is.
 */
package com.selvevio.client_server.server.reports.model;

import com.selvevio.client_server.server.reports.enums.ReportType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BuildingReport {
	private BuildingReportData buildingData;
	private ReportType reportType;
}
