/*
 * Builds PDF reports with JasperReports by loading a JRXML template chosen by report type,
 * compiling it, filling it with the caller's parameters and bean data source, and exporting the
 * result into the reports destination directory. The output name is built from the building label
 * and the previous month, and a label that fails the file-name check is filtered first. Custom
 * reports get a numeric suffix when files for the same base name and month already exist. A
 * separate check scans that directory for a matching file last modified in the current calendar
 * month.
 */
package com.selvevio.client_server.server.reports.controller.helpers;

import com.selvevio.client_server.server.reports.enums.ReportType;
import com.selvevio.client_server.server.reports.model.customDpClass.CustomReportDataWrapper;
import com.selvevio.client_server.server.reports.utils.ReportsNames;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.io.File;
import java.net.URISyntaxException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class ReportsController {

    // Only letters, numbers, underscores, hyphens and dots are kept
    public static String cleanString(String input) {
        // Define the allowed characters.
        final String ALLOWED_CHARACTERS_REGEX = "[a-zA-Z0-9_\\-\\.]+";
        // Replace all not allowed characters with an empty string
        // The ^ inside the square brackets [^...] negates the character class, meaning matches anything NOT allowed
        String cleaned = input.replaceAll("[^"+ALLOWED_CHARACTERS_REGEX+"]", "");
        return cleaned;
    }

    /**
     * Accepts only names made entirely of letters, digits, underscores, hyphens and dots, so
     * "Block-A.1" passes while "Block A" fails on the space; an empty name also fails because the
     * pattern needs at least one character. The pattern is compiled again on every call.
     */
    public static boolean isValidFileName(String fileName) {
        // Define the regex for valid file names.
        final String FILE_NAME_REGEX = "^[a-zA-Z0-9_\\-\\.]+$";
        
        // Compile the regex into a Pattern.
        Pattern pattern = Pattern.compile(FILE_NAME_REGEX);
        
        // Check if the filename matches the pattern.
        return pattern.matcher(fileName).matches();
    }

    /**
     * Returns the destination directory joined with a generated name, or null for report types it
     * does not handle. The data must be a SmartOfficeNode for power consumption reports and a
     * CustomReportDataWrapper for custom reports, or the cast throws.
     */
    public static String getOutputFilePath(ReportType type, Object data) throws URISyntaxException {
        String outputFileName;
        // the reports folder is made with the first report
        new File(ReportsNames.REPORT_DESTINATION_DIRECTORY).mkdirs();
    
        if (type.equals(ReportType.PowerConsumptionReport)) {
            SmartOfficeNode bNode = (SmartOfficeNode) data;
            // Uses the month before today, so a run in January is labelled with December of the
            // previous year.
            String monthAndYear = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MM.yyyy"));
            String buildingName = (isValidFileName(bNode.getLabel())) ? bNode.getLabel() : cleanString(bNode.getLabel());
            // Building name comes before the date
            outputFileName = "PCR_" + buildingName + "_" + monthAndYear + "_SM.pdf";

        } else if (type.equals(ReportType.UserCustomReport)) {
            CustomReportDataWrapper wrapper = (CustomReportDataWrapper) data;
            // Excluding current month data
            String monthAndYear = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MM.yyyy"));

            String buildingName = (isValidFileName(wrapper.getBuildingNode().getLabel())) ? wrapper.getBuildingNode().getLabel()
                                    : cleanString(wrapper.getBuildingNode().getLabel());

            // The class name is appended unfiltered, and the parts are joined with " - ", so this
            // base name is not limited to the characters the label check allows.
            String baseFileName = "DPCU_" + buildingName + " - " + wrapper.getClassName();

            // Checking if any file name already contains the baseFileName & monthAndYear
            long count = Arrays.stream(new File(ReportsNames.REPORT_DESTINATION_DIRECTORY).listFiles())
                    .filter(
                            file -> file.getName().contains(baseFileName) && file.getName().contains(monthAndYear))
                    .count();
            // If there are files with same name, create file from last version + 1
            String fileVersion = (count > 0) ? String.valueOf(count + 1) : "";

            // Building name comes before the date
            outputFileName = baseFileName + fileVersion + "_" + monthAndYear + "_UR.pdf";

        } else {
            return null;
        }

        // The name is appended with no separator, so the directory constant is expected to end
        // with one.
        String outputFilePath = ReportsNames.REPORT_DESTINATION_DIRECTORY + outputFileName;
    
        return outputFilePath;
    }
    
    /**
     * Returns null both for unsupported types and when the template file is missing, so callers
     * cannot tell the two cases apart.
     */
    public static JasperDesign getTemplate(ReportType type) throws URISyntaxException, JRException {
        File templateFile = null;
        if (type.equals(ReportType.PowerConsumptionReport)) {
            templateFile = new File(ReportsNames.REPORT_TEMPLATES_DIRECTORY + "power_consumption_report.jrxml");
        } else if (type.equals(ReportType.UserCustomReport)) {
            templateFile = new File(ReportsNames.REPORT_TEMPLATES_DIRECTORY + "custom_user_report.jrxml");
        } else {
            return null;
        }

        if (templateFile.exists()) {
            return JRXmlLoader.load(templateFile);
        }

        return null;
    }
    
    /**
     * The steps run in order: template, compile, fill, then name. The output path, and with it the
     * version count for custom reports, is therefore worked out only after filling, just before
     * export. A missing template ends the call silently. Jasper and URI errors are logged at debug
     * level and not rethrown, so the caller gets no result either way.
     */
    public static void generateSingleBuildingReport(Object data, ReportType type, Map<String, Object> params,
                JRBeanCollectionDataSource dataSource) {
        String outputFilePath;
        try {
            JasperDesign jasperDesign = getTemplate(type);
            if(jasperDesign == null) return;
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, dataSource);
            outputFilePath = getOutputFilePath(type, data);
            JasperExportManager.exportReportToPdfFile(jasperPrint, outputFilePath);
        } catch (URISyntaxException | JRException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Returns true at the first file whose name contains the given text and whose last-modified
     * date falls in the current year and month in the system time zone. A missing folder is
     * created and then yields false.
     */
    public static boolean checkReportsStoreContainsReportCreatedThisMonth(String fileNameContains) {
        File folder = new File(ReportsNames.REPORT_DESTINATION_DIRECTORY);
        if(!folder.exists()) {
            folder.mkdirs();
        }
        if (folder.isDirectory() && folder.listFiles().length != 0) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains(fileNameContains)) {
                        // The modification time stands in for the creation time, so a file
                        // rewritten this month also counts.
                        long fileCreationTime = file.toPath().toFile().lastModified();
                        
                        // Convert milliseconds to Instant
                        Instant instant = Instant.ofEpochMilli(fileCreationTime);
                        
                        // Convert Instant to ZonedDateTime using the system's default time zone
                        ZonedDateTime zonedDateTime = instant.atZone(ZoneId.systemDefault());
                        
                        LocalDate fileCreationDate = zonedDateTime.toLocalDate();
                        YearMonth currentYearMonth = YearMonth.now();
                        if(fileCreationDate.getYear() == currentYearMonth.getYear() && fileCreationDate.getMonth() == currentYearMonth.getMonth()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
