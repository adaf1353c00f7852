/*
 * Serves a REST API under /sbm/v1.0/density_plots for listing, reading, creating, updating and
 * deleting density plots, and for fetching current values of the data points placed on a plot.
 * Handlers fetch and store plot models through the DensityPlotsEntityController singleton and turn
 * them into JSON strings with one shared ObjectMapper. The data endpoint resolves each plot point
 * to a data point in the SmartOffice model tree and asks a DensityPlotHistoryController for its
 * values over a time range. Update and remove also delete the plot's SVG map file from the upload
 * directory under the configured dataDir. Every handler catches any exception, logs it and answers
 * 404 with a null body.
 */
package com.selvevio.client_server.server.restApi.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.controller.densityPlots.DensityPlotHistoryController;
import com.selvevio.smartOfficeWeb.controller.densityPlots.DensityPlotsEntityController;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlot;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotNamesWrapper;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sbm/v1.0/density_plots")
public class SbmDensityPlotRestController {

	/**
	 * Single ObjectMapper shared by all handlers, used only to create JSON tree nodes that are
	 * then serialized with toString.
	 */
	private ObjectMapper mapper;
	
	public SbmDensityPlotRestController() {
		mapper = new ObjectMapper();
	}

	/**
	 * Maps a plot location to the file locationPath/location.svg, canonicalizing both paths so
	 * that links and '..' segments are resolved before the containment check. Returns null when
	 * the result lies outside the base directory or canonicalization throws; for example location
	 * '../x' resolves into the parent of the base directory and yields null, while 'floor1' yields
	 * base/floor1.svg.
	 */
	private static File resolveUploadFile(String locationPath, String location) {
		try {
			File baseDir = new File(locationPath).getCanonicalFile();
			File file = new File(baseDir, location + ".svg").getCanonicalFile();
			if (!file.toPath().startsWith(baseDir.toPath())) {
				return null;
			}
			return file;
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * Returns the plot's JSON with a points array holding, for each plot point, its own fields
	 * plus a value from the history data. Range bounds are epoch milliseconds; when omitted, -1 is
	 * passed on as new Date(-1), and how that is read is left to DensityPlotHistoryController.
	 */
	@GetMapping(value = { "/find_density_plot_data" }, produces = { "application/json;charset=UTF-8" })
	public String getDensityPlotData(
			@RequestParam(name = "dateStart", required = false, defaultValue = "-1") long dateStart,
			@RequestParam(name = "dateEnd", required = false, defaultValue = "-1") long dateEnd, 
			@RequestParam(name = "id") long id,
			HttpServletResponse res) {
		try {
			DensityPlot densityPlot = DensityPlotsEntityController.getDensityPlotsController().getDensityPlotModel(id);

			if (densityPlot == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			
			List<DensityPlotPoint> points = densityPlot.getPoints();
			SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
			List<DataPoint> dpsList = new ArrayList<>();
			// Plot points whose data point id is not found in the model tree are skipped here, so
			// they get no history data.
			for(DensityPlotPoint densityPlotPoint: points) {
				DataPoint dp = root.getDataPointById(densityPlotPoint.getDpId());
				if (dp != null)
					dpsList.add(dp);
			}
			
			// Answers 404 when the plot has no points or none of them resolves to a data point.
			if(dpsList == null || dpsList.isEmpty()) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}

			Date ds = new Date(dateStart);
			Date de = new Date(dateEnd);

			HashMap<String, Date> rangeMap = new HashMap<>();
			rangeMap.put("start", ds);
			rangeMap.put("end", de);

			// The data type comes from the first resolved data point's class alone and is applied
			// to the whole list handed to the history controller.
			DataPointClass.DataType dataType = SmartOfficeModelController.getSmartOfficeModelController()
					.getDataPointClass(dpsList.get(0).getDataPointClassName()).getDataType();

			DensityPlotHistoryController densityPlotController = new DensityPlotHistoryController(dpsList, rangeMap, dataType);
			ConcurrentHashMap<Long, ChartHistoryModel> densityPlotDataMap = densityPlotController.buildDensityPlotData();

			ArrayNode jsonArrayBuilder = mapper.createArrayNode();
			// Iterates the plot's points rather than dpsList, so output keeps the plot's point
			// order; a point missing from the result map is left out, so the array can be shorter
			// than the plot's point list, and two points sharing a data point id get the same
			// value.
			for(DensityPlotPoint densityPlotPoint: points) {
				ChartHistoryModel model = densityPlotDataMap.get(densityPlotPoint.getDpId());
				if(model != null) {
					ObjectNode job = densityPlotPoint.getAsJsonObject(mapper);
					job.put("value", model.getValue());
					jsonArrayBuilder.add(job);
				}
			}
			ObjectNode densityPlotJob = densityPlot.getAsJsonObject(mapper);
			// set replaces any points field that getAsJsonObject produced with the array built
			// above.
			densityPlotJob.set("points", jsonArrayBuilder); 
			return densityPlotJob.toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
	
	/**
	 * Lists every stored plot as a JSON array of full plot objects; an empty store gives an empty
	 * array, and only a null list answers 404.
	 */
	@GetMapping(value = {"/get_density_plots"}, produces = {"application/json;charset=UTF-8"})
	public String getDensityPlots(HttpServletResponse res) {
		try {

			ArrayNode jsonArrayBuilder = mapper.createArrayNode();
			List<DensityPlot> densityPlots = DensityPlotsEntityController.getDensityPlotsController().getAllDensityPlotModels();
			if (densityPlots == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			for (DensityPlot densityPlot : densityPlots) {
				jsonArrayBuilder.add(densityPlot.getAsJsonObject(mapper));
			}
			
			return jsonArrayBuilder.toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
	
	@GetMapping(value = {"/get_density_plot"}, produces = {"application/json;charset=UTF-8"})
	public String getDensityPlot(@RequestParam(name="id") long id, HttpServletResponse res) {
		try {
			
			DensityPlot densityPlot = DensityPlotsEntityController.getDensityPlotsController().getDensityPlotModel(id);
			if (densityPlot == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}

			return densityPlot.getAsJsonObject(mapper).toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
	
	/**
	 * Same shape as get_density_plots but built from the DensityPlotNamesWrapper objects returned
	 * by getAllDensityPlotNameModels.
	 */
	@GetMapping(value = {"/get_density_plots_items"}, produces = {"application/json;charset=UTF-8"})
	public String getDensityPlotsItems(HttpServletResponse res) {
		try {

			ArrayNode jsonArrayBuilder = mapper.createArrayNode();
			List<DensityPlotNamesWrapper> densityPlots = DensityPlotsEntityController.getDensityPlotsController().getAllDensityPlotNameModels();
			if (densityPlots == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			for (DensityPlotNamesWrapper densityPlotCustom : densityPlots) {
				jsonArrayBuilder.add(densityPlotCustom.getAsJsonObject(mapper));
			}
			return jsonArrayBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
	
	/**
	 * Each point gets its parent set before the plot is stored, since the request JSON carries the
	 * points without that back-reference; the stored plot is then echoed back as JSON.
	 */
	@PostMapping(value = {"/add_density_plot"}, produces = {"application/json;charset=UTF-8"})
	public String addDensityPlot(@RequestBody DensityPlot densityPlot, HttpServletRequest req, HttpServletResponse res) {
		try {
			
			for(DensityPlotPoint zd: densityPlot.getPoints()) {
				zd.setParentDensityPlot(densityPlot);
			}
			
			DensityPlotsEntityController.getDensityPlotsController().addDensityPlotModel(densityPlot);

			return densityPlot.getAsJsonObject(mapper).toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
	
	/**
	 * Merges the request body into the stored plot with the given id: location, name and point
	 * configuration are overwritten, and points are reconciled by densityPlotPointId. Example:
	 * stored points 1, 2, 3 and a body with point 2 plus one point without id leave point 2
	 * updated in place, points 1 and 3 removed and deleted, and one new point added.
	 */
	@PutMapping(value = {"/update_density_plot"}, produces = {"application/json;charset=UTF-8"})
	public String updateDensityPlot(@RequestParam(name = "id") long id, @RequestParam(name="hasNewMap") boolean hasNewMap, @RequestBody DensityPlot newDensityPlot, 
			HttpServletRequest req, HttpServletResponse res) {
		try {
			
			DensityPlot densityPlot = DensityPlotsEntityController.getDensityPlotsController().getDensityPlotModel(id);
			// Captured before setLocation overwrites it, so the hasNewMap branch deletes the
			// previous map file rather than the new one.
			String oldLocation = densityPlot.getLocation();
			
			List<DensityPlotPoint> newListDensityPlotPoints = new ArrayList<>();
			List<Long> listExistingIds = new ArrayList<>();


			if(densityPlot != null) {
				densityPlot.setLocation(newDensityPlot.getLocation());
				densityPlot.setName(newDensityPlot.getName());
				densityPlot.setDensityPlotPointConfiguration(newDensityPlot.getDensityPlotPointConfiguration());
				
				for(DensityPlotPoint newDensityPlotPoint: newDensityPlot.getPoints()) {
					// A point without id is new; it is copied into a fresh DensityPlotPoint
					// holding only the data point id and coordinates, and appended after the
					// deletion pass.
					if(newDensityPlotPoint.getDensityPlotPointId() == null) {
						DensityPlotPoint cdc = new DensityPlotPoint();
						cdc.setDpId(newDensityPlotPoint.getDpId());
						cdc.setPx(newDensityPlotPoint.getPx());
						cdc.setPy(newDensityPlotPoint.getPy());
						cdc.setParentDensityPlot(densityPlot);
						newListDensityPlotPoints.add(cdc);
					}else {
						// Body points whose id matches no stored point are ignored: they are
						// neither added nor recorded in listExistingIds.
						DensityPlotPoint oldDensityPlotData = densityPlot.getPoints().stream().filter(cdce -> newDensityPlotPoint.getDensityPlotPointId().equals(cdce.getDensityPlotPointId())).findAny().orElse(null);
						if(oldDensityPlotData != null) {
							oldDensityPlotData.setDpId(newDensityPlotPoint.getDpId());
							oldDensityPlotData.setPx(newDensityPlotPoint.getPx());
							oldDensityPlotData.setPy(newDensityPlotPoint.getPy());
							oldDensityPlotData.setParentDensityPlot(densityPlot);
							listExistingIds.add(oldDensityPlotData.getDensityPlotPointId());
						}
					}
				}
				
				// Stale points are gathered into a separate list first, because removing from
				// getPoints while iterating it would throw ConcurrentModificationException.
				ArrayList<DensityPlotPoint> densityPlotConfigsToDelete = new ArrayList<>();
				for(DensityPlotPoint cdcToCheck: densityPlot.getPoints()) {
					if(!listExistingIds.contains(cdcToCheck.getDensityPlotPointId())) {
						densityPlotConfigsToDelete.add(cdcToCheck);
					}
				}
				
				for(DensityPlotPoint cdcToDelete: densityPlotConfigsToDelete) {
					// Only stored points that carry an id are removed from the plot and deleted
					// through the entity controller.
					if(cdcToDelete.getDensityPlotPointId() != null) {
						densityPlot.getPoints().remove(cdcToDelete);
						DensityPlotsEntityController.getDensityPlotsController().deleteDensityPlotPointObject(cdcToDelete);
					}
				}
				// New points are added after the deletion pass, so they are never candidates for
				// it.
				for(DensityPlotPoint cdcToUpdate: newListDensityPlotPoints) {
					densityPlot.getPoints().add(cdcToUpdate);
				}
				// The merged plot is persisted before the old map file is touched.
				DensityPlotsEntityController.getDensityPlotsController().updateDensityPlotModel(densityPlot);

				// A new map was uploaded, so the previous map file is removed
				if(hasNewMap) {
					String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
					String location = oldLocation;
				
					try {
						File fileToWrite = resolveUploadFile(locationPath, location);
						if (fileToWrite != null && fileToWrite.exists()) {
							fileToWrite.delete();
						}
					} catch (IllegalStateException e) {
						// This status is set only if file handling throws IllegalStateException;
						// the merged plot JSON is still returned as the body.
						res.setStatus(HttpServletResponse.SC_NOT_FOUND);
					}
				}

			}
			return densityPlot.getAsJsonObject(mapper).toString();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
	
	/**
	 * Removes the stored plot and then its SVG map file, and on success returns the requested id
	 * as the body.
	 */
	@DeleteMapping(value = {"/remove_density_plot"}, produces = {"application/json;charset=UTF-8"})
	public Long removeDensityPlot(@RequestParam(name = "id") long id, HttpServletRequest req, HttpServletResponse res) {
		try {
			DensityPlot densityPlot = DensityPlotsEntityController.getDensityPlotsController().getDensityPlotModel(id);
			String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload"; 
			String location = densityPlot.getLocation();
			if(densityPlot != null) {
				DensityPlotsEntityController.getDensityPlotsController().removeDensityPlotModel(densityPlot);
				try {
					File fileToWrite = resolveUploadFile(locationPath, location);
					// A file that does not exist, or a location that resolves outside the upload
					// directory, is skipped without any status change.
					if (fileToWrite != null && fileToWrite.exists()) {
						fileToWrite.delete();
					}
				} catch (IllegalStateException e) {
					res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				}
			}
			return id;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}
}
