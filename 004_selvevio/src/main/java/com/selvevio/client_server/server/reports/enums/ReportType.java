/*
 * The two kinds of PDF report: power consumption or custom.
 */
package com.selvevio.client_server.server.reports.enums;

public enum ReportType {
	PowerConsumptionReport, UserCustomReport
}
