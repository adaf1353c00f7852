package com.selvevio.client_server.server.restApi.controller;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPalett;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointValueType;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.RoomTemplateController;
import com.selvevio.smartOfficeWeb.controller.chart.DPHistoryDBController;
import com.selvevio.smartOfficeWeb.model.buildingStatus.RoomTemplate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

// REST controller of the SBM API. Among others it holds the endpoints for room templates and their
// visualizations, the value and history queries for data points, and the lookup of palette options
// for the room automation tree.
@RestController
@RequestMapping(value = "/sbm")
public class SbmApiRestController {



	/**
	 * Resets the room template of the given room type to the "UNDEFINED" template.
	 * 
	 * @param roomTypeId id of the room type
	 */
	@PutMapping(value = "/v1.0/summary/unassign_room_template_from_room_type", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public void unassignRoomTemplateFromRoomType(@RequestParam("id") int roomTypeId, HttpServletRequest req,
			HttpServletResponse res) {
		try {			
			// Only the first room type with a matching id is changed.
			SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
			List<RoomType> types = controller.getRoomTypes();
			RoomType roomType = types.stream().filter(type -> type.getId().intValue() == roomTypeId).findFirst()
					.orElse(null);
			if (roomType != null) {
				// The replacement template is found by the exact, case-sensitive name "UNDEFINED".
				// If no such template exists, nothing is changed.
				RoomTemplate undefined = RoomTemplateController.getRoomTemplateController().getRoomTemplates().stream()
						.filter(template -> template.getName().equals("UNDEFINED"))
						.findFirst().orElse(null);
				if (undefined != null) {
					roomType.setRoomTemplate(undefined);
					controller.updateRoomType(roomType);
					res.setStatus(HttpServletResponse.SC_OK);
				} else {
					// A missing "UNDEFINED" template and a missing room type both answer 404.
					res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				}
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * Save a visualization for a given room template
	 * 
	 * @param roomTemplateId
	 * @param file           the file as multipart/form-data
	 */
	private void saveRoomTemplateVisualization(Integer roomTemplateId, MultipartFile file) {
		// The layout is <dataDir>/custom/room_templates/<id>/visualization.svg.
		// getRoomTemplateVisualization reads from the same path, so both must change together.
		String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
				+ "/custom/room_templates/" + roomTemplateId;
		try {
			File directory = new File(locationPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// Each template has exactly one visualization file under a fixed name. A new upload
			// writes to that same file.
			File fileToWrite = new File(locationPath + "/" + "visualization.svg");
			file.transferTo(fileToWrite);
		} catch (IllegalStateException | IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Can be called only with multipart/form-data (!)
	 * 
	 * @param roomTemplate the room template as json part
	 * @param file         optional visualization
	 * @return the added room template as json
	 */
	@PostMapping(value = "/v1.0/summary/add_room_template", consumes = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.MULTIPART_FORM_DATA_VALUE }, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String addRoomTemplate(@Valid @RequestPart("json") RoomTemplate roomTemplate,
			@RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest req,
			HttpServletResponse res) {
		try {
			// Back-references to the owning template are set on icons and panels before saving.
			// Null lists are skipped.
			if (roomTemplate.getIcons() != null) {
				roomTemplate.getIcons().forEach(icon -> icon.setParentTemplate(roomTemplate));
			}
			if (roomTemplate.getPanels() != null) {
				roomTemplate.getPanels().forEach(panel -> panel.setParentTemplate(roomTemplate));
			}
			// The directory for the visualization is named after the id of the template returned
			// here, not the id in the request body.
			RoomTemplate updatedTemplate = RoomTemplateController.getRoomTemplateController().addRoomTemplate(roomTemplate);
			if (file != null) {
				saveRoomTemplateVisualization(updatedTemplate.getId(), file);
			}
			res.setStatus(HttpServletResponse.SC_OK);
			// On failure this endpoint sets 500 and returns a null body.
			return updatedTemplate.getAsJsonObjectNode(null).toString();
		} catch (Exception e) {
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}

	/**
	 * Can be called only with multipart/form-data (!)
	 * 
	 * @param roomTemplate the room template as json part
	 * @param file         optional visualization
	 */
	@PostMapping(value = "/v1.0/summary/update_room_template", consumes = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.MULTIPART_FORM_DATA_VALUE })
	@ResponseBody
	public void updateRoomTemplate(@Valid @RequestPart("json") RoomTemplate roomTemplate,
			@RequestPart(value = "file", required = false) MultipartFile file, HttpServletRequest req,
			HttpServletResponse res) {
		try {
			// Same parent linking as in addRoomTemplate, done before the update is stored.
			if (roomTemplate.getIcons() != null) {
				roomTemplate.getIcons().forEach(templateIcon -> templateIcon.setParentTemplate(roomTemplate));
			}
			if (roomTemplate.getPanels() != null) {
				roomTemplate.getPanels().forEach(panel -> panel.setParentTemplate(roomTemplate));
			}

			RoomTemplateController.getRoomTemplateController().updateRoomTemplate(roomTemplate);
			if (file != null) {
				saveRoomTemplateVisualization(roomTemplate.getId(), file);
			}
			res.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	@DeleteMapping(value = "/v1.0/summary/delete_room_template", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public void removeRoomTemplate(@RequestParam("id") int id, HttpServletRequest req, HttpServletResponse res) {
		try {
			List<RoomType> roomTypes = SmartOfficeModelController.getSmartOfficeModelController().getRoomTypes();
			// Room types that point at this template are detached and stored first. Only then is
			// the template deleted, so no stored room type keeps referring to it. Room types
			// without a template are skipped.
			List<RoomType> typesToUpdate = roomTypes.stream()
					.filter(roomType -> roomType.getRoomTemplate() != null && roomType.getRoomTemplate().getId().intValue() == id)
					.collect(Collectors.toList());
			if (typesToUpdate != null && !typesToUpdate.isEmpty()) {
				typesToUpdate.forEach(roomType -> {
					if (roomType != null) {
						roomType.setRoomTemplate(null);
						SmartOfficeModelController.getSmartOfficeModelController().updateRoomType(roomType);
					}
				});
			}
			RoomTemplateController.getRoomTemplateController().deleteRoomTemplate(id);
			res.setStatus(HttpServletResponse.SC_OK);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	@GetMapping(value = "/v1.0/summary/get_room_templates", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getRoomTemplates(HttpServletRequest req, HttpServletResponse res) {
		try {
			// One mapper serves every template in the array. An empty template list gives "[]".
			ObjectMapper mapper = new ObjectMapper();
			ArrayNode arr =	mapper.createArrayNode();
			
			List<RoomTemplate> templates = RoomTemplateController.getRoomTemplateController().getRoomTemplates();
		
			templates.forEach(template -> arr.add(template.getAsJsonObjectNode(mapper)));			
			res.setStatus(HttpServletResponse.SC_OK);
			return arr.toString();
		} catch (Exception e) {
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}
	
	/**
	 * The id is read as a long here, while saving uses the Integer template id. Both end up as the
	 * same decimal directory name.
	 */
	@RequestMapping(value = "/v1.0/summary/get_room_template_visualization", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public FileSystemResource getRoomTemplateVisualization(@RequestParam("room_template_id") long roomTemplateId,
			HttpServletResponse response) {
		try {
			String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
					+ "/custom/room_templates/" + roomTemplateId + "/" + "visualization.svg";
			File file = new File(locationPath);
			// A template saved without a file has no visualization, so this answers 404.
			if (!file.exists()) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			return new FileSystemResource(file);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}
	
	/**
	 * Aggregates the numeric values of the given data points. An empty list yields 0.0 rather than
	 * NaN, so callers always get a number. The NaN fallbacks are never reached, because the list
	 * is known to be non-empty there. Example: values 2, 4 and 9 give AVG 5, TOTAL 15, MIN 2 and
	 * MAX 9. Any other value type keeps 0.0.
	 */
	private double calculateValueFromDps(DataPointValueType valueType, List<DataPoint> filtered) {
		double value = 0.0;
		if (filtered.isEmpty()) {
			return value;
		}
		switch (valueType) {
		case AVG_VALUE:
			value = filtered.stream().mapToDouble(dp -> dp.getNumericValue()).average().orElse(Double.NaN);
			break;
		case TOTAL_VALUE:
			value = filtered.stream().mapToDouble(dp -> dp.getNumericValue()).sum();
			break;
		case MIN_VALUE:
			value = filtered.stream().mapToDouble(dp -> dp.getNumericValue()).min().orElse(Double.NaN);
			break;
		case MAX_VALUE:
			value = filtered.stream().mapToDouble(dp -> dp.getNumericValue()).max().orElse(Double.NaN);
			break;
		default:
			break;
		}

		return value;
	}

	@RequestMapping(value = "/v1.0/dps/get_value_from_dps", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public Double getValuesFromDps(@RequestParam("dpsIds") List<Long> dpsIds,
			@RequestParam("valueType") DataPointValueType valueType, HttpServletResponse response) {
		try {
			ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsByIds(dpsIds);
			// Data points whose numeric value equals -255.0 are left out before aggregating, so
			// they never change the result. If every point is left out, the result is 0.0.
			List<DataPoint> filtered = dps.stream().filter(e -> e.getNumericValue() != -255.0)
					.collect(Collectors.toList());
			return calculateValueFromDps(valueType, filtered);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}

	@RequestMapping(value = "/v1.0/dps/get_value_from_dps_defs", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public Double getValueFromDpsDefs(@RequestBody List<DataPointDefinition> dpsDefs,
			@RequestParam("valueType") DataPointValueType valueType, HttpServletResponse response) {
		try {
			ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll();
			List<DataPoint> matchedDps = SmartOfficeModelController.getSmartOfficeModelController()
					.findMatchedDps(dps, dpsDefs);

			// Same exclusion of -255.0 values as in getValuesFromDps, so both endpoints aggregate
			// the same way.
			List<DataPoint> filtered = matchedDps.stream().filter(e -> e.getNumericValue() != -255.0)
					.collect(Collectors.toList());
			return calculateValueFromDps(valueType, filtered);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}

	@RequestMapping(value = "/v1.0/dps/get-dps-by-ids", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getDpsByIds(@RequestParam("dps-ids") List<Long> dpsIds, HttpServletResponse response) {
		// Not wrapped in try/catch, unlike the value endpoints. Exceptions from the lookup leave
		// this method.
		ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsByIds(dpsIds);
		ObjectMapper mapper = new ObjectMapper();
		ArrayNode jsonArrayBuilder = mapper.createArrayNode();
		dps.forEach(dp -> jsonArrayBuilder.add(dp.getAsJsonNodeObject(mapper)));

		return jsonArrayBuilder.toString();
	}
	
	@PostMapping(value = "/v1.0/dps/get-dps-by-defs", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getDpsByDefs(@RequestBody List<DataPointDefinition> dpsDefs, HttpServletResponse response) {
		// All data points are loaded, then matched against the posted definitions.
		ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll();
		List<DataPoint> matchedDps = SmartOfficeModelController.getSmartOfficeModelController().findMatchedDps(dps, dpsDefs);
		ObjectMapper mapper = new ObjectMapper();

		ArrayNode jsonArrayBuilder = mapper.createArrayNode();
		matchedDps.forEach(dp -> jsonArrayBuilder.add(dp.getAsJsonNodeObject(mapper)));
		return jsonArrayBuilder.toString();
	}

	/**
	 * Returns the data options for the given palette of the room automation.
	 * */
	@GetMapping(value = "/v1.0/schedules/get_palett_data_options/{palett}")
	@ResponseBody
	public String getPalettDataOptions(@PathVariable RoomAutomationPalett palett, HttpServletRequest req, HttpServletResponse res ) {
		try {			
			// The name of the authenticated user limits which buildings, floors, areas, rooms and
			// folders the tree controller returns.
			String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
			// Room types are listed for every user, as name/key pairs. The key is the room type
			// id.
			if(palett.equals(RoomAutomationPalett.RoomType) ) {
				JsonArrayBuilder jab = Json.createArrayBuilder();
				List<RoomType> roomTypes = SmartOfficeModelController.getSmartOfficeModelController().getRoomTypes();

				roomTypes.forEach(roomType -> {
					JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
					jsonObjectBuilder.add("name", roomType.getLabel());
					jsonObjectBuilder.add("key", roomType.getId().intValue());
					jab.add(jsonObjectBuilder);
				});

				res.setStatus(HttpServletResponse.SC_OK);
				return jab.build().toString();
			} else {
				SmartOfficeJsonTreeController smr = new SmartOfficeJsonTreeController(contextUser);

				if (palett.equals(RoomAutomationPalett.RoomNode)) {
					return smr.getFilteredBuildingsRooms().toString();
				} else if (palett.equals(RoomAutomationPalett.AreaNode)) {
					return smr.getFilteredBuildingsAreas().toString();
				} else if (palett.equals(RoomAutomationPalett.FloorNode)) {
					return smr.getFilteredBuildingsFloors().toString();
				} else if (palett.equals(RoomAutomationPalett.BuildingNode)) {
					return smr.getFilteredBuildings().toString();
				} else if (palett.equals(RoomAutomationPalett.FolderNode)) {
					return smr.getAllTechnicFolders().toString();
				}
			}
			// Any palette not handled above gives a null body. Only the RoomType branch sets the
			// status explicitly.
			return null;

		} catch (Exception e) {
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}

	/**
	 * Both dates must follow the pattern dd.MM.yyyy HH:mm:ss. The interval is passed unchanged to
	 * the history controller.
	 */
	@GetMapping("/v1.0/dps/history-to-csv")
	public ResponseEntity<Resource> getDpsHistoryAsCsv(
			@RequestParam(name = "date_from") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
			@RequestParam(name = "date_to") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
			@RequestParam(name = "ids") List<Long> dpsIds, @RequestParam(name = "interval") int interval,
			HttpServletRequest req, HttpServletResponse res) {
		try {

			List<DataPoint> dpList = SmartOfficeModelController.getSmartOfficeModelController()
					.getDataPointsByIds(dpsIds);
			DPHistoryDBController dphdbc;
			// The range is handed over under the keys "start" and "end".
			HashMap<String, Date> rangeMap = new HashMap<String, Date>();
			rangeMap.put("start", from.getTime());
			rangeMap.put("end", to.getTime());
			dphdbc = new DPHistoryDBController(dpList, rangeMap, interval);

			String csvContent = dphdbc.getHistoryToCSV();
			
			// Create a ByteArrayResource with the CSV content
			ByteArrayResource resource = new ByteArrayResource(csvContent.getBytes(StandardCharsets.UTF_8));

			HttpHeaders headers = new HttpHeaders();
			// Sent as a download named data.csv with Content-Type text/plain.
			headers.add("Content-Disposition", "attachment; filename=data.csv");
			headers.add("Content-Type", "text/plain");

			return new ResponseEntity<>(resource, headers, HttpStatus.OK);

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			e.printStackTrace();
			res.setStatus(500);
		}
		return null;
	}

}
