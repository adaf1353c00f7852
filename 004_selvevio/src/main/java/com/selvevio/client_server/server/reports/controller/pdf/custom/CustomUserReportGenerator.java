/*
 * Runs CustomUserReport through the ReportGenerator interface for the building chosen in a
 * CustomReportDataWrapper. generateReport takes the wrapper's building node, builds the parameter
 * map and then the table data source, and hands both to
 * ReportsController.generateSingleBuildingReport. initializeData and initializeReportParameters
 * each call createBuildingReport separately, so one generateReport runs both time frame queries
 * twice.
 */
package com.selvevio.client_server.server.reports.controller.pdf.custom;

import com.selvevio.client_server.server.reports.controller.helpers.ReportsController;
import com.selvevio.client_server.server.reports.enums.ReportType;
import com.selvevio.client_server.server.reports.interfaces.ReportGenerator;
import com.selvevio.client_server.server.reports.model.BuildingReport;
import com.selvevio.client_server.server.reports.model.BuildingReportData;
import com.selvevio.client_server.server.reports.model.customDpClass.CustomReportDataWrapper;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class CustomUserReportGenerator extends CustomUserReport implements ReportGenerator {
    /**
     * Supplies the building, time frames, class, data type and unit for every step; the
     * constructor's argument replaces this default instance.
     */
    private CustomReportDataWrapper dataWrapper = new CustomReportDataWrapper();

    public CustomUserReportGenerator(CustomReportDataWrapper dataWrapper) {
        this.dataWrapper = dataWrapper;
    }

    @Override
    public ReportType getReportType() {
        return ReportType.UserCustomReport;
    }

    /***
     * initialize report data
     * @param data
     */
    @Override
    public JRBeanCollectionDataSource initializeData(Object data) {
        // data must be a SmartOfficeNode or the cast throws; the rows are the generatePdfData
        // wrappers for that building.
        SmartOfficeNode building = (SmartOfficeNode) data;

        // building report
        BuildingReport reportPC = createBuildingReport(building, dataWrapper);
        // building report data
        BuildingReportData bd = reportPC.getBuildingData();
        // init table source data
        List<?> tableDataList = generatePdfData(bd);
        JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(tableDataList);
        return dataSource;
    }

    @Override
    public Map<String, Object> initializeReportParameters(Object data) {
        // Rebuilds the report data instead of reusing what initializeData built, then fills text,
        // chart and table parameters into one map.
        SmartOfficeNode building = (SmartOfficeNode) data;

        // building report
        BuildingReport reportPC = createBuildingReport(building, dataWrapper);
        // building report data
        BuildingReportData bd = reportPC.getBuildingData();
        // init report parameters
        Map<String, Object> params = new HashMap<>();

        // fill description text
        fillDescriptionData(params, bd);
        // fill charts data
        fillChartsData(params, bd);
        // fill tables data
        fillTableData(params, bd);

        return params;
    }


    @Override
    public void generateReport() {
        BuildingNode building = dataWrapper.getBuildingNode();
        // Without a building node nothing is generated; any exception from building the data or
        // the report is logged and not rethrown.
        if (building != null) {
            try {
                Map<String, Object> params = initializeReportParameters(building);
                JRBeanCollectionDataSource dataSource = initializeData(building);
                ReportsController.generateSingleBuildingReport(dataWrapper, getReportType(), params, dataSource);
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
        }
    }
}
