/*
 * Writes one power consumption PDF per building found in the model tree. generateReport visits
 * each building. For each one it builds the template parameters and the table data source,
 * compiles the template for the report type, fills it and exports it to the path that
 * ReportsController gives for that type and building. Parameters and data source each call
 * createBuildingReport, so every history query runs twice per building.
 */
package com.selvevio.client_server.server.reports.controller.pdf.powerConsumption;

import com.selvevio.client_server.server.reports.controller.helpers.ReportsController;
import com.selvevio.client_server.server.reports.enums.ReportType;
import com.selvevio.client_server.server.reports.interfaces.ReportGenerator;
import com.selvevio.client_server.server.reports.model.BuildingReport;
import com.selvevio.client_server.server.reports.model.BuildingReportData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;

public class PowerConsumptionReportGenerator extends PowerConsumptionReport implements ReportGenerator {

	@Override
	public ReportType getReportType() {
		return ReportType.PowerConsumptionReport;
	}

	@Override
	public JRBeanCollectionDataSource initializeData(Object data) {
		// The cast throws ClassCastException for anything other than a SmartOfficeNode.
		SmartOfficeNode building = (SmartOfficeNode) data;
		BuildingReport reportPC = createBuildingReport(building);
		BuildingReportData bd = reportPC.getBuildingData();
		List<?> tableDataList = generatePdfData(bd);
		// The raw Collection cast lets a List<?> be passed to the data source constructor.
		JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource((Collection) tableDataList);
		return dataSource;
	}

	@Override
	public Map<String, Object> initializeReportParameters(Object data) {
		// generate initial data for the report template
		SmartOfficeNode building = (SmartOfficeNode) data;
		BuildingReport reportPC = createBuildingReport(building);
		BuildingReportData bd = reportPC.getBuildingData();

		Map<String, Object> params = new HashMap<String, Object>();
		// The three fill steps write disjoint keys into the same map, so their order does not
		// change the result.
		fillDescriptionData(params, bd);
		fillChartsData(params, bd);
		fillTableData(params, bd);

		return params;
	}

	@Override
	public void generateReport() {
		List<SmartOfficeNode> buildings = getBuildings();
		if (buildings.isEmpty()) {
			return;
		}
		buildings.forEach(building -> {
			// A per-building catch lets a failing building be logged while the others are still
			// generated.
			try {
				generateSingleBuildingReport(building);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		});
	}

	private void generateSingleBuildingReport(SmartOfficeNode building) {
		ReportType type = getReportType();
		Map<String, Object> params = initializeReportParameters(building);
		JRBeanCollectionDataSource dataSource = initializeData(building);
		try {
			JasperDesign jasperTemplate = ReportsController.getTemplate(type);	
			// Without a template for this type, the building is skipped silently.
			if (jasperTemplate == null) {
				return;
			}
			// The template is compiled again for every building.
			JasperReport jasperReport = JasperCompileManager.compileReport(jasperTemplate);
			JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, dataSource);
			JasperExportManager.exportReportToPdfFile(jasperPrint, ReportsController.getOutputFilePath(type, building));
		} catch (URISyntaxException | JRException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

}
