/*
 * Declares what a report producer must supply: its report type, a JasperReports bean data source
 * and a parameter map built from untyped input, and report generation.
 */
package com.selvevio.client_server.server.reports.interfaces;

import com.selvevio.client_server.server.reports.enums.ReportType;

import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public interface ReportGenerator {

	ReportType getReportType();
	
	void generateReport();

	JRBeanCollectionDataSource initializeData(Object data);

	Map<String, Object> initializeReportParameters(Object data);

}
