/*
 * Runs once per ReportType: the template that ReportsController.getTemplate gives for that type is
 * compiled and filled with three parameters and a bean data source of one NodeDataPdfWrapper row.
 * The filled report is then exported to a PDF in a JUnit temp directory. A template that fails to
 * compile or fill makes the test fail through the exception it throws.
 */
package com.selvevio.client_server.server.reports.controller.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.client_server.server.reports.enums.ReportType;
import com.selvevio.client_server.server.reports.model.NodeData;
import com.selvevio.client_server.server.reports.model.NodeDataPdfWrapper;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

// the shipped templates take the generators' parameters and table rows and give a PDF
class ReportTemplatesTest {

	/**
	 * JUnit gives each run its own directory and deletes it afterwards.
	 */
	@TempDir
	Path out;

	@ParameterizedTest
	@EnumSource(ReportType.class)
	void templatesFillIntoAPdf(ReportType type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("buildingName", "B1");
		params.put("month1Name", "November");
		params.put("tableColDpClassName", "Temperature");
		// There is a single row, so the filled report must fit on one page.
		List<NodeDataPdfWrapper> rows = List.of(new NodeDataPdfWrapper(new NodeData("Room 1", "ROOM", "/L1/B1/F1", 12.5, 10, 25), 10, 8));
		JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(ReportsController.getTemplate(type)), params,
				new JRBeanCollectionDataSource(rows));
		assertEquals(1, print.getPages().size());
		// The file is named after the report type being run.
		File pdf = out.resolve(type + ".pdf").toFile();
		JasperExportManager.exportReportToPdfFile(print, pdf.getPath());
		// The file must be over 1000 bytes, so an export that wrote a near-empty file fails here.
		assertTrue(pdf.length() > 1000);
	}
}
