/*
 * Spring REST endpoints under /sbm/dashboards/ for several jobs: reading, creating, updating and
 * deleting dashboards, updating single widgets, storing and serving widget images, and building
 * eco dashboard data for building and location nodes. Dashboard changes go through the
 * DashboardController singleton, and both save paths link parents before they persist. Uploaded
 * images go to the dataDir/custom/dashboard_widgets_images directory under their original file
 * names. Every path that reads or writes an image first filters the name through isPlainFileName.
 * Failures are logged through NmpLogManager and turned into HTTP status codes with a null or empty
 * body.
 */
package com.selvevio.client_server.server.restApi.controller.sbm.dashboards;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.controller.dashboards.DashboardController;
import com.selvevio.smartOfficeWeb.controller.dashboards.EcoDashboardControlller;
import com.selvevio.smartOfficeWeb.controller.dashboards.WidgetsController;
import com.selvevio.smartOfficeWeb.model.dashboards.Dashboard;
import com.selvevio.smartOfficeWeb.model.dashboards.EcoDashboard;
import com.selvevio.smartOfficeWeb.model.dashboards.Widget;

import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.io.IOUtils;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/sbm/dashboards/")
public class Dashboards {

    /**
     * Looks up the node in the smart office model and returns it only if it is a building or a
     * location. An unknown id throws BC005 with 404, and any other node kind throws DD001 with
     * 406, so callers need no type checks of their own.
     */
    private SmartOfficeNode checkNodeForEcoDashboard(Long nodeId) {
        SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);
        if (foundNode == null)
            throw new CustomException(ExceptionCode.BC005, HttpStatus.NOT_FOUND);
        if (!(foundNode instanceof BuildingNode) && !(foundNode instanceof LocationNode))
            throw new CustomException(ExceptionCode.DD001, HttpStatus.NOT_ACCEPTABLE);
        else
            return foundNode;
    }

    // Rejects names that could point outside the widget images directory.
    private static boolean isPlainFileName(String fileName) {
        // For example, "chart.png" passes, while "../chart.png" fails on the slash, "..\chart.png"
        // fails on the backslash, and a null name fails before any contains call can throw.
        return fileName != null && !fileName.contains("/") && !fileName.contains("\\") && !fileName.equals("..");
    }

    /**
     * Returns the eco dashboard label data as a string, optionally limited to a date range given
     * in dd.MM.yyyy HH:mm:ss format.
     */
    @ApiOperation(value = "Get aggregation dps of specific node", notes = "Possible error codes: [BC005, DD001]")
    @GetMapping(value = "/aggregation-dps")
    public String getAggregateDpsOfNode(HttpServletResponse res,
            @RequestParam(name = "node-id", required = true) long nodeId,
            @RequestParam(name = "date-from", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "date-to", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar to) {
        try {
            SmartOfficeNode foundNode = checkNodeForEcoDashboard(nodeId);

            // A missing bound stays null and is passed on as null to getEcoDashboardData.
            Date dateStart = from != null ? from.getTime() : null;
            Date dateEnd = to != null ? to.getTime() : null;

            EcoDashboard ecoDashboard = EcoDashboardControlller.getEcoDashboardData(foundNode, dateStart, dateEnd);
            res.setStatus(200);
            return ecoDashboard.getLabelsData().toString();

        } catch (CustomException e) {
            NmpLogManager.getLogManager().debugLog(e);
            // The status comes from the thrown CustomException, so an unknown node answers 404 and
            // a node of the wrong kind answers 406.
            res.setStatus(e.getStatus().value());
            return null;
        } catch (SQLException e2) {
            // A database failure is only logged, and this handler sets no status before returning
            // null.
            NmpLogManager.getLogManager().debugLog(e2);
            return null;
        }
    }

    /**
     * Writes each uploaded file into the widget images directory under its original name and
     * creates the directory first if needed. Files whose names fail isPlainFileName are skipped
     * without notice. A write failure is rethrown as a RuntimeException, which this method's own
     * catch does not handle, so files written before it stay on disk.
     */
    private void saveDashboardWidgetsImages(List<MultipartFile> files) {
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/dashboard_widgets_images";
        try {
            File directory = new File(locationPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            files.forEach(file -> {
                if (!isPlainFileName(file.getOriginalFilename())) {
                    return;
                }
                // transferTo replaces an existing file with the same name, so uploading again
                // overwrites an image, unlike the import endpoint below.
                File fileToWrite = new File(locationPath + "/" + file.getOriginalFilename());
                try {
                    fileToWrite.createNewFile();
                    file.transferTo(fileToWrite);
                } catch (IllegalStateException | IOException e1) {
                    // A failed file ends the save, and the calling endpoint answers its failure
                    // status.
                    NmpLogManager.getLogManager().debugLog(e1);
                    throw new RuntimeException(e1);
                }
            });
        } catch (IllegalStateException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Merges the posted widget through WidgetsController and returns the merged widget as JSON.
     * Any exception gives 500 with an empty body.
     */
    @PostMapping(value = "update_widget", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    public @ResponseBody String saveDashboard(
            @RequestBody Widget widget,
            HttpServletRequest req, HttpServletResponse res) {
        try {
            Widget mergedWidget = WidgetsController.getWidgetsController().updateWidget(widget);
            res.setStatus(200);
            return mergedWidget.getAsJsonObject().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return "";
        }
    }

    /**
     * Takes a multipart request with a validated "json" part holding the dashboard and an optional
     * "files" part. Parents are set before updateDashboard so the merge sees a linked tree. Images
     * are written only after the update returns: a failed update writes no files, but a failed
     * image write still answers 500 after the dashboard has already been updated.
     */
    @PostMapping(value = "save_dashboard"
            , produces = MediaType.APPLICATION_JSON_UTF8_VALUE
            , consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE})
    public @ResponseBody String saveDashboard(
              @Valid @RequestPart(value = "json") Dashboard dashboard
            , @RequestPart(name="files", required = false, value = "") List<MultipartFile> files,
            HttpServletRequest req, HttpServletResponse res) {
        try {
            DashboardController.getDashboardController().setParents(dashboard);
            Dashboard mergedDashboard = DashboardController.getDashboardController().updateDashboard(dashboard);
            if (files != null) {
                saveDashboardWidgetsImages(files);
            }
            res.setStatus(200);
            // The true argument includes the dashboard data in the returned JSON.
            return mergedDashboard.getAsJsonObject(true).toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
            return "";
        }
    }

    /**
     * Works like save_dashboard but creates the dashboard. Every failure answers 406 instead of
     * 500.
     */
    @PostMapping(value = "new_dashboard"
            , produces = MediaType.APPLICATION_JSON_UTF8_VALUE
            , consumes = {MediaType.APPLICATION_JSON_VALUE, MediaType.MULTIPART_FORM_DATA_VALUE})
    public @ResponseBody String newDashboard(
              @Valid @RequestPart(value = "json") Dashboard dashboard
            , @RequestPart(name="files", required = false, value = "") List<MultipartFile> files
            , HttpServletRequest req, HttpServletResponse res) {
        try {
            DashboardController.getDashboardController().setParents(dashboard);
            DashboardController.getDashboardController().newDashboard(dashboard);
            if (files != null) {
                saveDashboardWidgetsImages(files);
            }
            res.setStatus(200);
            // The response is built from the request's own dashboard object after newDashboard has
            // handled it, since that call's return value is not used.
            return dashboard.getAsJsonObject(true).toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(406);
            return "";
        }
    }

    /**
     * The with-data flag is passed straight to getAsJsonObject for each dashboard. If the
     * controller returns null, the body is an empty JSON array and this method sets no status.
     */
    @GetMapping(value = "get_dashboards", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    public @ResponseBody String getDashboards(@RequestParam(name = "with-data", required = false, defaultValue = "false") boolean withData, HttpServletRequest req, HttpServletResponse res) {
        List<Dashboard> dashboards = DashboardController.getDashboardController().getDashboards();
        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        if (dashboards != null) {
            dashboards.forEach(dd -> {
                jsonArrayBuilder.add(dd.getAsJsonObject(withData));
            });
            res.setStatus(200);
         }
        return jsonArrayBuilder.build().toString();
    }

    @GetMapping(value = "get_dashboard", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    public @ResponseBody String getDashboard(@RequestParam int id, HttpServletRequest req, HttpServletResponse res) {
        List<Dashboard> dashboards = DashboardController.getDashboardController().getDashboards();
        // This is a linear search. If more than one dashboard has the same id, the first in list
        // order wins.
        Dashboard found = dashboards.stream().filter(d -> d.getId() == id).findFirst().orElse(null);
        if (found != null) {
            res.setStatus(200);
            // Expired widgets are removed through the controller before the response is built, and
            // the dashboard that call returns is the one serialized.
            Dashboard updated = DashboardController.getDashboardController().deleteExpiredWidgets(found, true);
            return updated.getAsJsonObject(true).toString();
        }
        res.setStatus(404);
        return null;
    }

    /**
     * Any exception from deleteDashboard is reported as 404, whatever its cause.
     */
    @DeleteMapping(value = "delete_dashboard", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    public @ResponseBody void deleteDashboard(@RequestParam long dashboardId, HttpServletRequest req, HttpServletResponse res) {
        try {
            DashboardController.getDashboardController().deleteDashboard(dashboardId);
            res.setStatus(200);
        } catch (Exception e) {
            res.setStatus(404);
        }
    }

    /**
     * Returns the raw bytes of one widget image. For example, file-name=chart.png reads
     * dataDir/custom/dashboard_widgets_images/chart.png. A rejected name and a missing file both
     * give 404, and a read error gives 500.
     */
    @GetMapping(value="get-dashboard-widget-image")
    public @ResponseBody byte[] getDashboard(@RequestParam(value = "file-name") String fileName, HttpServletRequest req, HttpServletResponse response) {
        try {
            if (!isPlainFileName(fileName)) {
                response.setStatus(404);
                return null;
            }
            String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/dashboard_widgets_images/" + fileName;
            File file = new File(locationPath);
            if (!file.exists()) {
                response.setStatus(404);
                return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                // The whole file is loaded into memory, and try-with-resources closes the stream
                // even when the read fails.
                return IOUtils.toByteArray(in);
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            response.setStatus(500);
            return null;
        }
    }

    /**
     * Returns a map from each requested file name to its bytes. Names that fail the filter, files
     * that are missing and files that cannot be read (the last are logged) are all left out, so
     * the map holds only successes. Repeated names collapse into one key.
     */
    @GetMapping(value="get-dashboard-widgets-images")
    public @ResponseBody Map<String, byte[]> getDashboardWidgetsImages(@RequestParam(value = "file-names") ArrayList<String> fileNames, HttpServletRequest req, HttpServletResponse response) {
        final Map<String, byte[]> images = new HashMap<>();
        try {
            String dirPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/dashboard_widgets_images";
            File dir = new File(dirPath);
            // When the directory does not exist yet, no image can be found, so it is created and
            // an empty map is returned with 200.
            if (!dir.exists()) {
                dir.mkdirs();
                response.setStatus(200);
                return new HashMap<>();
            }
            fileNames.forEach(fileName -> {
                if (!isPlainFileName(fileName)) {
                    return;
                }
                String fileDir = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/dashboard_widgets_images/" + fileName;
                File image = new File(fileDir);
                if (image.exists()) {
                    try (InputStream in = new FileInputStream(image)) {
                        images.put(fileName, IOUtils.toByteArray(in));
                    } catch (IOException e1) {
                        NmpLogManager.getLogManager().debugLog(e1);
                    }
                }
            });
            // On this path the method sets no status itself.
            return images;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            response.setStatus(500);
            return null;
        }
    }

    /**
     * Stores uploaded images only when no file with that name exists yet, so existing images are
     * kept. A failure on one file sets 500 but, unlike saveDashboardWidgetsImages, the loop goes
     * on with the remaining files.
     */
    @PostMapping(value="save-no-exisiting-widget-images")
    public @ResponseBody void saveImagesWhileConfigImport(@RequestPart(name="files") List<MultipartFile> files, HttpServletRequest req, HttpServletResponse response) {
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/dashboard_widgets_images";
        try {
            File directory = new File(locationPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            files.forEach(file -> {
                if (!isPlainFileName(file.getOriginalFilename())) {
                    return;
                }
                File fileToWrite = new File(locationPath + "/" + file.getOriginalFilename());
                try {
                    if (!fileToWrite.exists()) {
                        fileToWrite.createNewFile();
                        file.transferTo(fileToWrite);
                    }
                } catch (IllegalStateException | IOException e1) {
                    NmpLogManager.getLogManager().debugLog(e1);
                    response.setStatus(500);
                }
            });
        } catch (IllegalStateException e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Describes the power data points of a node as JSON. A building gives one object with nodeId,
     * type and the two history arrays. A location with children gives the same shape for each
     * child under "buildings". A location without children, or any other node kind, answers 406.
     * Unknown ids answer 404, and any exception answers 500 without logging.
     */
    @ApiOperation(value = "Get ECO Dashboard data points", notes = "Possible error codes: []")
    @GetMapping(value = "eco-dashboard-datapoints", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    public @ResponseBody String getEcoDashboardDatapoints(HttpServletRequest req, HttpServletResponse res, @RequestParam(value = "nodeId") long nodeId) {
        try {
            ObjectMapper mapperRef = new ObjectMapper();

            ObjectNode json = mapperRef.createObjectNode();

            SmartOfficeNode found = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(nodeId);

            if (found == null) {
                res.setStatus(404);
                return null;
            }

            if (found instanceof BuildingNode) {
                json.put("nodeId", nodeId);
                json.put("type", "BuildingNode");

                // addArray fills the named array on the given JSON object from the node's data
                // points of the given class. The same pair of calls runs for each child of a
                // location.
                DashboardController.getDashboardController().addArray(found, json, mapperRef, "dpsElecPowerHistory", DataPointClass.DataPointClassName.ElectricalPower);
                DashboardController.getDashboardController().addArray(found, json, mapperRef, "dpsPowerConsHistory", DataPointClass.DataPointClassName.PowerConsumption);

                res.setStatus(200);
                return json.toString();
            } else if (found instanceof LocationNode) {
                if (found.getChildren() != null && !found.getChildren().isEmpty()) {
                    json.put("nodeId", nodeId);
                    json.put("type", "LocationNode");

                    // The array is created detached and is attached under "buildings" only after
                    // every child has been added.
                    ArrayNode buildings = json.arrayNode();
                    found.getChildren().forEach(node -> {
                        ObjectNode jsonBuilding = mapperRef.createObjectNode();

                        jsonBuilding.put("nodeId", node.getId());
                        // Each child is labeled BuildingNode whatever its actual class, because
                        // the code does not check the child's type.
                        jsonBuilding.put("type", "BuildingNode");

                        DashboardController.getDashboardController().addArray(node, jsonBuilding, mapperRef, "dpsElecPowerHistory", DataPointClass.DataPointClassName.ElectricalPower);
                        DashboardController.getDashboardController().addArray(node, jsonBuilding, mapperRef, "dpsPowerConsHistory", DataPointClass.DataPointClassName.PowerConsumption);

                        buildings.add(jsonBuilding);
                    });
                    json.set("buildings", buildings);

                    res.setStatus(200);
                    return json.toString();
                }
            }
            res.setStatus(406);
            return null;
        } catch (Exception e) {
            res.setStatus(500);
            return null;
        }
    }
}
