/*
 * Serves a Spring REST API under /sbm that reads and writes a tree of locations, buildings,
 * floors, rooms and technics folders, together with their devices and data points, all held by the
 * SmartOfficeModelController singleton. Most read handlers resolve a node from a chain of ids.
 * When the node is missing they set 404 on the HttpServletResponse and return null; otherwise they
 * serialize it with the node's own JSON methods. Write handlers take the authenticated user name
 * from Spring Security's SecurityContextHolder and pass it into each data point write, turning the
 * boolean result into 200 or 304. Further groups of handlers import MQTT and Modbus definitions,
 * store uploads under the configured dataDir, and manage event rules, filtered events, active
 * alarms, alarm categories and colours, and room types and templates; others aggregate values or
 * export CSV history for lists of data points. The class declares no fields, so all shared state
 * lives in the singleton controllers it calls.
 */
package com.selvevio.client_server.server.restApi.controller;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import javax.json.JsonObject;
import javax.servlet.http.HttpServletResponse;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointValue;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.SmartDirectorDataPointValue;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorClimateConfig;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorHotelRoomStatus;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorHumanCentricLighting;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorScene;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingTechnicsNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import java.util.List;
import java.util.StringTokenizer;
import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.servlet.http.HttpServletRequest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.servlet.HandlerMapping;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointClassParameter;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBusCs;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBusHr;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOfficeWeb.controller.chart.creator.ChartCreator;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;
import org.springframework.web.bind.annotation.PostMapping;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointParameter;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.NewDataPointMqttTopic;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.smartOffice.controller.SmartOfficeController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.json.JsonObjectBuilder;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;
import ch.maxant.rules.CompileException;
import ch.maxant.rules.DuplicateNameException;
import ch.maxant.rules.ParseException;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.eventManager.EventsAmounts;
import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.eventManager.repository.model.Events;
import com.selvevio.smartOfficeWeb.content.controller.UserStructureCache;
import com.selvevio.smartOfficeWeb.controller.rules.EventRules;
import com.selvevio.smartOfficeWeb.controller.rules.RulesController;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;
import java.nio.file.Files;
import java.util.LinkedList;
import org.springframework.core.io.FileSystemResource;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.RequestMethod;
import com.selvevio.applicationLogic.model.UserSelections;
import com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter.AECServletController;
import com.selvevio.client_server.server.restApi.model.common.TableColumnsSelectionWrapper;
import com.selvevio.client_server.server.restApi.model.common.alarms.ActiveAlarmDTO;
import com.selvevio.client_server.server.restApi.model.common.alarms.ActiveAlarmsWrapper;
import com.selvevio.client_server.server.restApi.model.common.alarms.AlarmCategoryDTO;
import com.selvevio.eventManager.activeAlarms.controller.AlarmCategoryController;
import com.selvevio.eventManager.activeAlarms.model.AlarmCategory;
import com.selvevio.eventManager.activeAlarms.model.AlarmsAmounts;
import com.selvevio.eventManager.repository.controller.AlarmEventColorController;
import com.selvevio.eventManager.repository.model.AlarmEventColorConfiguration;
import java.util.Date;
import java.util.LinkedHashMap;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.client_server.server.restApi.model.sbm.DataPointDefinitionFilterWrapper;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointSummaryType;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DatapointDTO;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.NodeDatapointsDTO;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.WrapperDataPointAll;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.WrapperDataPointGroupFilter;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.WrapperDataPointMqttFilter;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.WrapperDataPointSingleActorFilter;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.WrapperDataPointSingleSensorFilter;
import com.selvevio.client_server.server.restApi.model.sbm.tree.NodeType;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomTypeTemplateWrapper;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomTypeWrapper;
import com.selvevio.client_server.server.restApi.model.sbm.tree.SbmTreeType;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterModel;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterParams;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.RoomTemplateController;
import com.selvevio.smartOfficeWeb.controller.technics.ExternalPageManager;
import com.selvevio.smartOfficeWeb.model.buildingStatus.RoomTemplate;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import org.springframework.http.ResponseEntity;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPalett;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointValueType;
import com.selvevio.smartOfficeWeb.controller.chart.DPHistoryDBController;
import java.nio.charset.StandardCharsets;
import javax.validation.Valid;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.http.HttpHeaders;

@RestController
@RequestMapping("/sbm")
public class SbmApiRestController {


	/**
	 * Returns a fixed text without touching the model, so it answers even when the model root is
	 * absent.
	 */
	@GetMapping(value={"/"})
	public String info() {
		return "SBM RestAPI";
	}

	/**
	 * Fixed text for the v1.0 prefix, again independent of any model state.
	 */
	@GetMapping(value={"/v1.0"})
	public String info_v1_0() {
		return "SBM RestAPI v1.0";
	}

	/**
	 * Lists the direct children of the model root. The JSON text comes from
	 * getChildrenAsJsonObject on the root node itself, so its shape is whatever that node method
	 * produces.
	 */
	@GetMapping(value={"/v1.0/locations"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String locations(HttpServletResponse res){
		SmartOfficeNode location;

		location = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
		// A null root means no tree is available: 404 with a null body, which Spring writes as an
		// empty response.
		if (location == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		return location.getChildrenAsJsonObject().toString();

	}

	/**
	 * Looks a node up by id alone. No type check is made, so whatever node carries that id is
	 * returned, not only a location node.
	 */
	@GetMapping(value={"/v1.0/location"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String location(
			@RequestParam(value="id") int id_location,
			HttpServletResponse res){

		SmartOfficeNode location = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location);
		if (location == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		// getAsJsonObject may return null even for an existing node, and that case is reported as
		// 404 just like a missing node.
		JsonObject json = location.getAsJsonObject();
		if (json != null) {
			return json.toString();
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Lists data points under the node with the given location id. direct_child_only binds to
	 * false when omitted, because Spring maps a missing primitive boolean parameter to false.
	 * data_type, when present, switches to the filtered listing.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/dps"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getLocationDataPoints(
			@PathVariable int id_location,
			@RequestParam(required = false) boolean direct_child_only,
			@RequestParam(required = false) String data_type,
			HttpServletResponse res){

		SmartOfficeNode location = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location);
		if (location == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		// Without data_type the full listing is produced by the LocationNode method. With
		// data_type, the generic SmartOfficeNode filter method is used with the same
		// direct_child_only flag.
		if (data_type == null)
			return ((LocationNode)location).getDataPointsAsJsonObject(direct_child_only).toString();
		return location.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
	}

	/**
	 * Lists the children of the node with the given location id as its buildings. Only presence is
	 * checked here, not the node's type.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/buildings"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String buildings(@PathVariable int id_location, HttpServletResponse res){

		SmartOfficeNode location = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location);
		if (location == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		return location.getChildrenAsJsonObject().toString();
	}

	/**
	 * findNodeById with two ids resolves the building inside the location, so a building id that
	 * belongs to another location is not found. A missing node and null JSON both give 404.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String building(
			@PathVariable int id_location,
			@RequestParam(value="id", required = true) int id_building,
			HttpServletResponse res){

		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if (building == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		JsonObject json = building.getAsJsonObject();
		if (json != null) {
			return json.toString();
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Lists only the device children of a building. The instanceof test guards the cast below: a
	 * node that exists under these ids but is not a BuildingNode gets 404 as well.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/ctrls"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getBuildingControlers(
			@PathVariable int id_location,
			@PathVariable int id_building,
			HttpServletResponse res){

		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if ((building == null) || !(building instanceof BuildingNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		return ((BuildingNode) building).getChildrenDevicesAsJsonObject().toString();
	}

	/**
	 * Same resolution and BuildingNode check as the controllers endpoint. data_type chooses
	 * between the building's complete data point listing and the generic filtered one, and
	 * direct_child_only is passed through unchanged (false when omitted).
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/dps"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getBuildingDataPoints(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@RequestParam(required = false) boolean direct_child_only,
			@RequestParam(required = false) String data_type,
			HttpServletResponse res){

		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if ((building == null) || !(building instanceof BuildingNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		if (data_type == null)
			return ((BuildingNode)building).getDataPointsAsJsonObject(direct_child_only).toString();
		return building.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
	}

	/**
	 * Lists a building's floors through getFloorChildrenAsJsonObject rather than the generic
	 * children listing, so only the children that method selects appear.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floors"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String floors(
			@PathVariable int id_location,
			@PathVariable int id_building,
			HttpServletResponse res){

		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if ((building == null) || !(building instanceof BuildingNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		} else {
			return ((BuildingNode) building).getFloorChildrenAsJsonObject().toString();
		}
	}

	/**
	 * Three ids walk location, building and floor. As with the other single-node lookups, the node
	 * type is not checked, and a null JSON form is reported as 404.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String floor(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@RequestParam(value="id", required = true) int id_floor,
			HttpServletResponse res){

		SmartOfficeNode floor = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor);
		if (floor == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		JsonObject json = floor.getAsJsonObject();
		if (json != null) {
			return json.toString();
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Device children of one floor. The FloorNode check both guards the cast and makes a non-floor
	 * node at that id chain answer 404.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/ctrls"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getFloorControlers(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			HttpServletResponse res){

		SmartOfficeNode floor = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor);
		if ((floor == null) || !(floor instanceof FloorNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		return ((FloorNode) floor).getChildrenDevicesAsJsonObject().toString();
	}

	/**
	 * Data points of one floor, with the same data_type switch as the building and location
	 * variants. An omitted direct_child_only is false.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/dps"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getFloorDataPoints(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@RequestParam(required = false) boolean direct_child_only,
			@RequestParam(required = false) String data_type,
			HttpServletResponse res){

		SmartOfficeNode floor = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor);
		if ((floor == null) || !(floor instanceof FloorNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		// The unfiltered listing needs the FloorNode cast, which the check above has already made
		// safe to perform.
		if (data_type == null) {
			return ((FloorNode) floor).getDataPointsAsJsonObject(direct_child_only).toString();
		}
		return floor.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
	}

	/**
	 * Lists the children of the floor node as its rooms. Only the node's presence is checked
	 * before serializing.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/rooms"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String rooms(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			HttpServletResponse res){

		SmartOfficeNode floor = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor);
		if (floor == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		return floor.getChildrenAsJsonObject().toString();
	}

	/**
	 * Four ids walk location, building, floor and room. The room is returned in its own JSON form,
	 * or 404 when that form is null.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String room(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@RequestParam(value="id", required = true) int id_room,
			HttpServletResponse res){

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor, id_room);
		if (room == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		JsonObject json = room.getAsJsonObject();
		if (json != null) {
			return json.toString();
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Device children of one room, with the RoomNode check guarding the cast.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/ctrls"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getRoomControlers(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@PathVariable int id_room,
			HttpServletResponse res){

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor, id_room);
		if ((room == null) || !(room instanceof RoomNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		return ((RoomNode) room).getChildrenDevicesAsJsonObject().toString();
	}

	/**
	 * Four GET handlers share this /dp path, and Spring picks one by the params attribute: id
	 * here, name, device plus instance plus attribute, or group plus struct. A request that
	 * carries none of these sets matches no handler.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/dp"},
			params={"id"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getRoomDataPointById(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@PathVariable int id_room,
			@RequestParam(value="id", required = true) int id_datapoint,
			HttpServletResponse res){

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor, id_room);
		if (room == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		// The data point is searched through the room node's own getDataPointById, so the scope of
		// the search is decided by that method. A null result and a null JSON form both end in
		// 404.
		DataPoint dp = room.getDataPointById(id_datapoint);
		if (dp != null) {
			JsonObject json = dp.getAsJsonObject();
			if (json != null) {
				return json.toString();
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}


	}

	/**
	 * Same flow as the id variant, but the data point is matched by its name through
	 * getDataPointByName.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/dp"},
			params={"name"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getRoomDataPointByName(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@PathVariable int id_room,
			@RequestParam(value="name", required = true) String name_datapoint,
			HttpServletResponse res){

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor, id_room);
		if (room == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		// When names are not unique, which data point is returned depends on getDataPointByName;
		// this handler returns a single object in any case.
		DataPoint dp = room.getDataPointByName(name_datapoint);
		if (dp != null) {
			JsonObject json = dp.getAsJsonObject();
			if (json != null) {
				return json.toString();
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}


	}

	/**
	 * Selects data points by device, instance and attribute strings. The result is the JSON object
	 * built by the room node, which may cover several data points, rather than a single data
	 * point.
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/dp"},
			params={"device", "instance", "attribute"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getRoomDataPointByDeviceInstanceAttribute(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@PathVariable int id_room,
			@RequestParam(value="device", required = true) String device_datapoint,
			@RequestParam(value="instance", required = true) String instance_datapoint,
			@RequestParam(value="attribute", required = true) String attribute_datapoint,
			HttpServletResponse res){


		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor, id_room);
		// The RoomNode check is needed because getDataPointsByDeviceInstanceAttributeAsJsonObject
		// exists only on RoomNode.
		if ((room == null) || !(room instanceof RoomNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		return ((RoomNode) room).getDataPointsByDeviceInstanceAttributeAsJsonObject(device_datapoint, instance_datapoint, attribute_datapoint).toString();

	}

	/**
	 * Reads one structured data point from the SmartDirectorNode assigned to the room. group
	 * selects a family and struct an item within it. idx defaults to the string "-1" and is passed
	 * only to lookups that take an index or name. Example: group=smartoffice,
	 * struct=actor_group_status, idx=3 calls getDataPointActorGroupStatusByName("3").
	 */
	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/dp"},
			params={"group", "struct"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getRoomDataPointByXmlPath(
			@PathVariable int id_location,
			@PathVariable int id_building,
			@PathVariable int id_floor,
			@PathVariable int id_room,
			@RequestParam(value="group", required = true) String group,
			@RequestParam(value="struct", required = true) String struct,
			@RequestParam(value="idx", required = false, defaultValue = "-1") String idx,
			HttpServletResponse res){

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor, id_room);
		if (room == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		// Without an assigned director, dp stays null and the request ends in 404 below.
		SmartDirectorNode smartDirector = ((RoomNode) room).getAssignedSmartDirector();
		DataPoint dp = null;
		if (smartDirector != null) {
			// The smartoffice family covers sensor-group and actor-group status; both treat idx as
			// a name. Any other struct leaves dp null.
			if (group.equals("smartoffice")) {
				switch (struct) {
					case "sensor_group_status":
						dp = smartDirector.getDataPointSensorGroupStatusByName(idx);
						break;
					case "actor_group_status":
						dp = smartDirector.getDataPointActorGroupStatusByName(idx);
						break;
					default:
						break;
				}
			} else if (group.equals("smartdirector")) {
				switch (struct) {
					case "hotel_room_status":
						dp = smartDirector.getDataPointHotelRoomStatus();
						break;
					case "tablet_status":
						dp = smartDirector.getDataPointTabletStatus();
						break;
					case "human_centric_lighting":
						dp = smartDirector.getDataPointHumanCentricLighting();
						break;
					case "climate_config":
						dp = smartDirector.getDataPointClimateConfigByIdx(idx);
						break;
					default:
						break;
				}
			}
		}
		// An unknown group or struct, a missing item and a null JSON form all end in the same 404,
		// so the client cannot tell them apart.
		if (dp != null) {
			JsonObject json = dp.getAsJsonObject();
			if (json != null) {
				return json.toString();
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}


	}

	/**
	 * Writes the par/val pair from the body to a director data point chosen by group and struct.
	 * Status codes: 200 when writeValue returns true, 304 when it returns false, 403 when the data
	 * point exists but is read-only, 404 when the room, director or data point is missing, and 406
	 * for an unknown group or struct. Unlike the GET variant, idx is required here.
	 */
	@PutMapping(value = "/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/dp", produces = "application/json;charset=UTF-8", params = { "group", "struct", "idx" })
	@ResponseBody
	public void setRoomDataPointByXmlPath(@PathVariable int id_location, @PathVariable int id_building, @PathVariable int id_floor,
			@PathVariable int id_room, 
			@RequestParam("group") String group,
			@RequestParam("struct") String struct,
			@RequestParam("idx") String idx,
			@RequestBody SmartDirectorDataPointValue value, 
			HttpServletRequest req, HttpServletResponse res) {

		// The user name is read before any lookup and handed to every write, so the data point
		// layer receives who made each change.
		String username = SecurityContextHolder.getContext().getAuthentication().getName();

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor,
				id_room);
		if (room == null) {
			res.setStatus(404);
			return;
		} else {
			// The assigned director is the only source of writable items here. A room without one
			// falls to the final else and gets 404.
			SmartDirectorNode smartDirector = ((RoomNode) room).getAssignedSmartDirector();
			if (smartDirector != null) {
				// Each case of this switch returns, so control goes on to the smartoffice check
				// only when group is not smartdirector.
				if(group.equals("smartdirector")) {
					switch(struct) {
					// Scenes are addressed by idx, and the body's par and val are forwarded
					// unchanged together with the user name.
					case "scenes":
						DataPointSmartDirectorScene dataPointSmartDirectorScene = smartDirector.getDataPointSceneByIdx(idx);
						if(dataPointSmartDirectorScene != null && dataPointSmartDirectorScene.isReadWrite()) {
							boolean status = dataPointSmartDirectorScene.writeValue(value.getPar(), value.getVal(), username);
							if (status) {
								res.setStatus(200);
								return;
							} else {
								res.setStatus(304);
								return;
							}
						} else if(dataPointSmartDirectorScene != null && !dataPointSmartDirectorScene.isReadWrite()) {
							res.setStatus(403);
							return;
						} else {
							// A missing scene sets 404, and the return after the else ends the
							// request.
							res.setStatus(404);
						}
						return;
					// Climate config uses the same idx lookup and the same 200/304/403/404 outcome
					// as scenes.
					case "climate_config":
						DataPointSmartDirectorClimateConfig dataPointSmartDirectorClimateConfig = smartDirector.getDataPointClimateConfigByIdx(idx);
						
						if(dataPointSmartDirectorClimateConfig != null && dataPointSmartDirectorClimateConfig.isReadWrite()) {
							boolean status = dataPointSmartDirectorClimateConfig.writeValue(value.getPar(), value.getVal(), username);
							if (status) {
								res.setStatus(200);
								return;
							} else {
								res.setStatus(304);
								return;
							}
						} else if(dataPointSmartDirectorClimateConfig != null && !dataPointSmartDirectorClimateConfig.isReadWrite()) {
							res.setStatus(403);
							return;
						} else {
							res.setStatus(404);
						}
						return;
					// Hotel room status and human-centric lighting are single items per director,
					// so idx is ignored for them.
					case "hotel_room_status":
						DataPointSmartDirectorHotelRoomStatus dataPointSmartDirectorHotelRoomStatus = smartDirector.getDataPointHotelRoomStatus();
						
						if(dataPointSmartDirectorHotelRoomStatus != null && dataPointSmartDirectorHotelRoomStatus.isReadWrite()) {
							boolean status = dataPointSmartDirectorHotelRoomStatus.writeValue(value.getPar(), value.getVal(), username);
							if (status) {
								res.setStatus(200);
								return;
							} else {
								res.setStatus(304);
								return;
							}
						} else if(dataPointSmartDirectorHotelRoomStatus != null && !dataPointSmartDirectorHotelRoomStatus.isReadWrite()) {
							res.setStatus(403);
							return;
						} else {
							res.setStatus(404);
						}
						return;
					case "human_centric_lighting":
						DataPointSmartDirectorHumanCentricLighting dataPointSmartDirectorHumanCentricLighting = smartDirector.getDataPointHumanCentricLighting();
						
						if(dataPointSmartDirectorHumanCentricLighting != null && dataPointSmartDirectorHumanCentricLighting.isReadWrite()) {
							boolean status = dataPointSmartDirectorHumanCentricLighting.writeValue(value.getPar(), value.getVal(), username);
							if (status) {
								res.setStatus(200);
								return;
							} else {
								res.setStatus(304);
								return;
							}
						} else if(dataPointSmartDirectorHumanCentricLighting != null && !dataPointSmartDirectorHumanCentricLighting.isReadWrite()) {
							res.setStatus(403);
							return;
						} else {
							res.setStatus(404);
						}
						return;
					// An unknown struct in the smartdirector family is 406, which differs from the
					// GET variant where it would be 404.
					default:
						res.setStatus(406);
						return;
					}
				}
				if(group.equals("smartoffice")) {
					switch(struct) {
					// Only actor_group_status is writable in the smartoffice family. Sensor groups
					// are readable through GET but reach the default 406 here.
					case "actor_group_status":
						DataPointSmartDirectorActorGroup dataPointSmartDirectorActorGroup = smartDirector.getDataPointActorGroupStatusByName(idx);
						if(dataPointSmartDirectorActorGroup != null && dataPointSmartDirectorActorGroup.isReadWrite()) {
							// Actor groups receive only val, with true as the second argument. The
							// body's par is not used in this branch.
							boolean status = dataPointSmartDirectorActorGroup.writeValue(value.getVal(), true, username);
							if (status) {
								res.setStatus(200);
								return;
							} else {
								res.setStatus(304);
								return;
							}
						} else if(dataPointSmartDirectorActorGroup != null && !dataPointSmartDirectorActorGroup.isReadWrite()) {
							res.setStatus(403);
							return;
						} else {
							res.setStatus(404);
						}
						return;
					default:
						res.setStatus(406);
						return;
					}
				}
				// Reached for any group other than smartdirector or smartoffice.
				res.setStatus(406);
				return;
			} else {
				res.setStatus(404);
			}
		}
		return;
	}

	/**
	 * Data points of one room. The unfiltered listing uses the RoomNode method, while data_type
	 * switches to the generic filtered listing.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/room_automation/floor/{id_floor}/room/{id_room}/dps", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getRoomDataPoints(@PathVariable int id_location, @PathVariable int id_building, @PathVariable int id_floor,
			@PathVariable int id_room, 
			@RequestParam(required = false) boolean direct_child_only,
			@RequestParam(required = false) String data_type,
			HttpServletResponse res) {

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor,
				id_room);
		if (room == null) {
			res.setStatus(404);
			return null;
		} else {
			if(data_type == null) return ((RoomNode) room).getDataPointsAsJsonObject(direct_child_only).toString();
			return room.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
		}
	}  
	
	/**
	 * Finds smart devices by their IP address. Exactly one non-null SmartDirectorNode must match:
	 * no match, several matches or another device type all give 404.
	 */
	@GetMapping(value = "/v1.0/sd/{ip_sd}/dps", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getSmartDirectorDataPoints(
			@PathVariable String ip_sd,
			@RequestParam(required = false) String data_type,
			HttpServletResponse res) {
		
		List<DeviceNode> smartDevices = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(ip_sd);

		if(smartDevices == null || smartDevices.size() != 1 || smartDevices.get(0) == null || !(smartDevices.get(0) instanceof SmartDirectorNode)) {
			res.setStatus(404);
			return null;
		} else {
			// Both branches pass true for direct_child_only, so only the director's own data
			// points are listed.
			if(data_type == null) return smartDevices.get(0).getDataPointsAsJsonObject(true).toString();
			return smartDevices.get(0).getFilteredDataPointsAsJsonObject(true, data_type).toString();
		}
	}
	
	/**
	 * Lists the children of the building's technics folder. A missing building, a node that is not
	 * a BuildingNode, or a building without a technics node each give 404.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technics", 
			produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String technics(@PathVariable int id_location, @PathVariable int id_building, HttpServletResponse res) {
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
			return null;
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();
			if(technicsNode == null) {
				res.setStatus(404);
				return null;
			} else {
				return technicsNode.getChildrenAsJsonObject().toString();
			}
		}
	}

	/**
	 * The path after technic/ is a slash-separated list of child ids, walked downward from the
	 * technics node. Example: .../technic/12/40 takes child 12 of the technics node and then child
	 * 40 of that, and lists the children of the folder reached.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**", 
			produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String technic(@PathVariable int id_location, @PathVariable int id_building, HttpServletRequest req, HttpServletResponse res) {
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
			return null;
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();
			if(technicsNode == null) {
				res.setStatus(404);
				return null;
			} else {
				SmartOfficeNode folder = technicsNode;
		        // This request attribute holds the path matched by the handler, including the
		        // segments absorbed by the ** wildcard.
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        // Everything after the first "technic/" is the folder chain. A trailing slash
		        // produces no empty token, because StringTokenizer skips consecutive delimiters.
		        String tailPath = path.substring(path.indexOf("technic/")+"technic/".length());
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		try {
		    			// A segment that is not a number throws in parseInt. The catch then stops
		    			// the walk at the last folder reached, so .../technic/12/abc lists the
		    			// children of folder 12.
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		// An id with no matching child sets folder to null, and the check after the
		    		// loop turns that into 404.
		    		if(folder == null)break;
		    	}
		    	if(folder != null) {
		    		return folder.getChildrenAsJsonObject().toString();
		    	} else {
		    		res.setStatus(404);
		    		return null;
		    	}
			}
		}
	}
	
	/**
	 * Returns one data point of a technics folder, addressed by the folder chain before /dp and
	 * the id query parameter.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**/dp", 
			produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getTechnicDataPoint(@PathVariable int id_location, @PathVariable int id_building, @RequestParam("id") int id_datapoint, HttpServletRequest req, HttpServletResponse res) {
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
			return null;
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();
			if(technicsNode == null) {
				res.setStatus(404);
				return null;
			} else {
				SmartOfficeNode folder = technicsNode;
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        // tailPath is the text between technic/ and the first /dp. For .../technic/dp,
		        // "/dp" starts on the slash at the end of "technic/", so its index is not past
		        // that end and tailPath stays empty. The walk then stays at the technics node. For
		        // .../technic/5/dp, tailPath is "5".
		        String tailPath = path.indexOf("/dp") > path.indexOf("technic/")+"technic/".length() ? path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/dp")) : "";
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		try {
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		if(folder == null)break;
		    	}
		    	// Only a FolderNode can be searched for data points, so any other node reached by
		    	// the walk, or null, gives 404.
		    	if(folder instanceof FolderNode) {
		    		DataPoint dp = ((FolderNode)folder).getDataPointById(id_datapoint);
		    		if(dp != null) {
		    			JsonObject json = dp.getAsJsonObject();
		    			if(json != null) {
		    				return json.toString();
		    			} else {
		    	    		res.setStatus(404);
		    	    		return null;
		    			}
		    		} else {
		    			res.setStatus(404);
			    		return null;
		    		}
		    	} else {
		    		res.setStatus(404);
		    		return null;
		    	}
			}
		}
	}
	
	/**
	 * Lists the data points of the folder reached by the chain between technic/ and /dps.
	 * direct_child_only is false when omitted.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**/dps", 
			produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getTechnicDataPoints(@PathVariable int id_location, @PathVariable int id_building, 
			@RequestParam(required = false) boolean direct_child_only,
			HttpServletRequest req, HttpServletResponse res) {
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
			return null;
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();
			if(technicsNode == null) {
				res.setStatus(404);
				return null;
			} else {
				SmartOfficeNode folder = technicsNode;
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        // The /dps terminator works as /dp does above: .../technic/dps leaves tailPath
		        // empty, and .../technic/3/7/dps walks 3 and then 7.
		        String tailPath = path.indexOf("/dps") > path.indexOf("technic/")+"technic/".length() ? path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/dps")) : "";
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		try {
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		if(folder == null)break;
		    	}
		    	// A null folder, or a node that is not a FolderNode, gives 404 instead of a
		    	// listing.
		    	if(folder instanceof FolderNode) {
		    		return ((FolderNode)folder).getDataPointsAsJsonObject(direct_child_only).toString();
		    	} else {
		    		res.setStatus(404);
		    		return null;
		    	}
			}
		}
	}
	
	
	/**
	 * Without a return value, the outcome is carried only by the status. 200 or 304 comes from
	 * writeValue, 406 from an exception during the write, and 404 from a bad path or a missing
	 * data point. A read-only data point is also 404 here, not 403 as in other write handlers.
	 */
	@PutMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**/dp")
	public void setTechnicDataPoint(@PathVariable int id_location, @PathVariable int id_building, @RequestParam("id") int id_datapoint, @RequestBody DataPointValue value, HttpServletRequest req, HttpServletResponse res) {

		// The authenticated name is passed into writeValue as the author of the change.
		String username = SecurityContextHolder.getContext().getAuthentication().getName();
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();

			if(technicsNode == null) {
				res.setStatus(404);
			} else {
				SmartOfficeNode folder = technicsNode;
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        // Same /dp cut as the GET handler, so .../technic/dp writes into the technics node
		        // itself when that node is a FolderNode.
		        String tailPath = path.indexOf("/dp") > path.indexOf("technic/")+"technic/".length() ? path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/dp")) : "";
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		try {
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		if(folder == null)break;
		    	}
		    	if(folder instanceof FolderNode) {
		    		DataPoint dp = ((FolderNode)folder).getDataPointById(id_datapoint);
		    		// The read-write check comes before the write, so a read-only data point never
		    		// reaches writeValue.
		    		if(dp != null && dp.isReadWrite()) {
		    			try {
		    				boolean status = dp.writeValue(value.getValue(), true, username);
		    				if(status) {
		    					res.setStatus(200);
		    				} else {
		    					res.setStatus(304);
		    				}
		    			} catch(Exception e) {
		    				// Any exception from writeValue, such as a value the data point
		    				// rejects, is reported as 406 and not passed to Spring.
		    				res.setStatus(406);
		    			}
		    		} else {
		    			res.setStatus(404);
		    		}
		    	} else {
		    		res.setStatus(404);
		    	}
			}
		}
	}
	
	/**
	 * Lists the device children of the folder reached by the chain between technic/ and /ctrls,
	 * using the same walk as the other technic handlers.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**/ctrls", 
			produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getTechnicControlers(@PathVariable int id_location, @PathVariable int id_building, HttpServletRequest req, HttpServletResponse res) {
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
			return null;
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();
			if(technicsNode == null) {
				res.setStatus(404);
				return null;
			} else {
				SmartOfficeNode folder = technicsNode;
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        String tailPath = "";
		        int idx1 = path.indexOf("technic/")+"technic/".length();
		        int idx2 = path.indexOf("/ctrls");
		        // With no folder segments, ".../technic/ctrls" puts "/ctrls" one character before
		        // the end of "technic/", so idx2 < idx1. tailPath then stays empty and the
		        // technics node itself is listed.
		        if(idx2 > idx1) tailPath = path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/ctrls"));
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		try {
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		if(folder == null)break;
		    	}
		    	// Only FolderNode has getChildrenDevicesAsJsonObject here, so any other target of
		    	// the walk gives 404.
		    	if(folder instanceof FolderNode) {
		    		return ((FolderNode)folder).getChildrenDevicesAsJsonObject().toString();
		    	} else {
		    		res.setStatus(404);
		    		return null;
		    	}
			}
		}
	}
	
	/**
	 * Returns one device from a technics folder. The folder chain ends at the first "/ctrl", and
	 * the id query parameter selects the device.
	 */
	@GetMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**/ctrl", 
			produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getTechnicControler(@PathVariable int id_location, @PathVariable int id_building, @RequestParam("id") int id_controller, HttpServletRequest req, HttpServletResponse res) {
		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		if(building == null || !(building instanceof BuildingNode)) {
			res.setStatus(404);
			return null;
		} else {
			FolderBuildingTechnicsNode technicsNode = ((BuildingNode) building).getTechnicsNode();
			if(technicsNode == null) {
				res.setStatus(404);
				return null;
			} else {
				SmartOfficeNode folder = technicsNode;
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        // Unlike the other technic handlers, the cut is made without comparing the two
		        // indexes first. For .../technic/7/ctrl the chain is "7".
		        String tailPath = path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/ctrl"));
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		try {
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		if(folder == null)break;
		    	}
		    	if(folder instanceof FolderNode) {
		    		// The device is looked up only among the folder's direct children by
		    		// findChildById, and it must be a DeviceNode to be returned.
		    		SmartOfficeNode deviceNode = ((FolderNode)folder).findChildById(id_controller);
		    		if(deviceNode != null && deviceNode instanceof DeviceNode) {
		    			JsonObject json = deviceNode.getAsJsonObject();
		    			if(json != null) {
		    				return json.toString();
		    			} else {
		    	    		res.setStatus(404);
		    	    		return null;
		    			}
		    		} else {
			    		res.setStatus(404);
			    		return null;
		    		}
		    	} else {
		    		res.setStatus(404);
		    		return null;
		    	}
			}
		}
	}
	
	/**
	 * Builds a JSON array of the names from DataPointClassName.getNames(), in the order that
	 * method returns them.
	 */
	@GetMapping(value = "/v1.0/dp/get_dp_classes_names", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getDataPointClassesNames(HttpServletResponse res) {
		try {
			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
			for(String dpClass : DataPointClass.DataPointClassName.getNames()) {
				jsonArrayBuilder.add(dpClass);
			}
			return jsonArrayBuilder.build().toString();
		} catch(Exception e) {
			// Any exception while building the array becomes 404 with a null body.
			res.setStatus(404);
			return null;
		}
	}


    /**
     * Serializes every configured data point class with Jackson instead of javax.json; each class
     * adds its own serialized form from getAsJsonObjectBuilder.
     */
    @GetMapping (value = {"/v1.0/dp/get_dp_classes"}, produces = "application/json;charset=UTF-8")
    public String getDataPointClasses(HttpServletResponse res){
        try{
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode jsonArrayBuilder = mapper.createArrayNode();
            List<DataPointClass> dpClasses = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClasses();
            dpClasses.forEach((dpClass)->{
                jsonArrayBuilder.add(dpClass.getAsJsonObjectBuilder());
            });
            return jsonArrayBuilder.toString();
        }catch (Exception e){
            // Failures are written to the debug log before answering 404, so a missing model shows
            // up in the log and not in the response body.
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Applies the body map to the data point class named in the path. Jackson turns the body's
     * keys into DataPointClassParameter constants, and the path text is converted into a
     * DataPointClassName.
     */
    @ApiOperation(value = "Allow user to configure DPClass", notes = "DPClass Enum parameters: UNIT")
    @PutMapping(value = {"/v1.0/dp/set_dp_class/{dpClassName}"}, produces = "application/json;charset=UTF-8")
    public String setDataPointClass(@PathVariable DataPointClass.DataPointClassName dpClassName, @RequestBody EnumMap<DataPointClassParameter, String> values, HttpServletRequest req, HttpServletResponse res){
        DataPointClass dpClass = SmartOfficeModelController.getSmartOfficeModelController().getDataPointClass(dpClassName);
        if (dpClass != null) {
            try{
                // Only UNIT changes the class. Any other key is skipped by the default branch and
                // does not cause an error.
                for (Map.Entry<DataPointClassParameter, String> entry : values.entrySet()) {
                    switch (entry.getKey()) {
                        case UNIT:
                            dpClass.setUnit(entry.getValue());
                            break;
                        default:
                            break;
                    }
                }
                // The class is saved once, after all entries have been applied, and then returned
                // as JSON with 200.
                SmartOfficeModelController.getSmartOfficeModelController().saveDataPointClass(dpClass);
                res.setStatus(HttpServletResponse.SC_OK);
                return dpClass.getAsJsonObjectBuilder().toString();
            }catch (Exception e){
                // A failure while updating or saving gives 406. An unknown class name never
                // reaches the try block and gets 404 below.
                res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                NmpLogManager.getLogManager().debugLog(e);
                return null;
            }

        }
        res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        return null;
    }

    /**
     * unassigned_only chooses between all data points and only the unassigned ones. It is false
     * when omitted.
     */
    @GetMapping (value = {"/v1.0/dps"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getDataPoints(@RequestParam(required = false) boolean unassigned_only, HttpServletRequest req, HttpServletResponse res){
        ArrayList<DataPoint> dpsList = null;

        if (unassigned_only) {
            dpsList = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAllUnassigned();

        }else {
            dpsList = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll();
        }

        // A null or empty list is answered with 404 rather than with an empty array.
        if (dpsList!=null && dpsList.size()!=0){
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            dpsList.forEach((dp)->{
                jsonArrayBuilder.add(dp.getAsJsonObjectBuilder());
            });
            return jsonArrayBuilder.build().toString();
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Searches for the id from the model root, so any data point in the tree can be reached by id
     * alone.
     */
    @GetMapping (value = {"/v1.0/dp"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getDataPoint(@RequestParam("id") long id_datapoint, HttpServletRequest req, HttpServletResponse res){
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);

        if (dp!=null && dp instanceof DataPoint){
            JsonObject json = dp.getAsJsonObject();

            if (json!=null){
                return json.toString();
            }else {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Returns chart history for one data point. timestart is a number of days back from now: with
     * timestart=7 on the 10th, the start is the 3rd at the current time of day.
     */
    @GetMapping (value = {"/v1.0/dphistory"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getDataPointHistory(@RequestParam("id") long id_datapoint, @RequestParam("timestart") int daysBefore, HttpServletRequest req, HttpServletResponse res){
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);

        if (dp!=null && dp instanceof DataPoint){

            Calendar cal = Calendar.getInstance();
            // Calendar.add keeps the time of day and rolls months correctly; for example, 5 days
            // before the 2nd lands near the end of the previous month.
            cal.add(Calendar.DATE, -daysBefore);
            ArrayNode chartArray = new ChartCreator().createRestChartData(dp, cal);

            // A null chart array returns null without setting a status, so the client gets the
            // default status with an empty body.
            if (chartArray == null)
                return null;

            ObjectMapper mapper = new ObjectMapper();
            ObjectNode jsonObjectBuilder = mapper.createObjectNode();
            jsonObjectBuilder.set("history", chartArray);
            return jsonObjectBuilder.toString();
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Builds history for several data points over the same window. The body is a list of data
     * point ids; ids that resolve to nothing are skipped without error.
     */
    @PostMapping(value = "/v1.0/dphistoryGroup",
            produces = { "application/json;charset=UTF-8" })
    @ResponseBody
    public String getDataPointHistoryGroup(@RequestParam("timestart") int daysBefore, @RequestBody List<Long> ids, HttpServletRequest req, HttpServletResponse res) {
        ArrayList<DataPoint> dpList = new ArrayList<>();
        for (Long id : ids) {
            DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id);
            if (dp!=null && dp instanceof DataPoint) {
                dpList.add(dp);
            }
        }
        // Only when no id resolves is 404 returned. Otherwise every found data point contributes
        // one entry.
        if (dpList!=null && ! dpList.isEmpty()){

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -daysBefore);

            // One ChartCreator serves all data points. Each entry carries name, chartType fixed to
            // CUSTOM, a lineType chosen from the class name, dpClassName and data, and all entries
            // are wrapped under history.
            ChartCreator chartCreator = new ChartCreator();
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode jsonArrayBuilder = mapper.createArrayNode();
            for (DataPoint dataPoint : dpList) {
                ArrayNode chartArray = chartCreator.createRestChartData(dataPoint, cal);
                ObjectNode jsonObjectBuilder = mapper.createObjectNode();
                jsonObjectBuilder.put("name", dataPoint.getName());
                jsonObjectBuilder.put("chartType", "CUSTOM");
                jsonObjectBuilder.put("lineType", chartCreator.getChartLineType(dataPoint.getDataPointClassName().getName()));
                jsonObjectBuilder.put("dpClassName", dataPoint.getDataPointClassName().getName());
                jsonObjectBuilder.set("data", chartArray);
                jsonArrayBuilder.add(jsonObjectBuilder);
            }

            if (jsonArrayBuilder == null)
                return null;

            ObjectNode jsonObjectBuilder = mapper.createObjectNode();
            jsonObjectBuilder.set("history", jsonArrayBuilder);
            return jsonObjectBuilder.toString();
        }else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Writes a value through the operate call of the data point's parent director. without_update
     * and force_value default to false, and target is converted into a DataPointClassName.
     */
    @PostMapping(value = { "/v1.0/dp/write_value_by_operate" }, produces = { "application/json;charset=UTF-8" })
    @ResponseBody
    public String writeValueByOperate(@RequestParam(name = "dp_id") long dpId,
                                      @RequestParam(name = "without_update", required = false, defaultValue = "false") boolean withoutUpdate,
                                      @RequestParam String value,
                                      @RequestParam(name = "force_value", required = false, defaultValue = "false") boolean forceValue,
                                      @RequestParam DataPointClass.DataPointClassName target, HttpServletResponse res) {
        // The data point must exist and have a parent device node with a device object. If any
        // part of that chain is missing, the answer is 404.
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(dpId);
        if (dp != null && dp.getParentDeviceNode() != null && dp.getParentDeviceNode().getDeviceObject() != null) {
            DeviceNode dev = dp.getParentDeviceNode();
            // Only a parent whose device object reports isSmartDirector is cast to
            // SmartDirectorNode. Other parents get 404.
            if (dev.getDeviceObject().isSmartDirector()) {
                SmartDirectorNode deviceNode = (SmartDirectorNode)dev;
                JsonNode response = deviceNode.writeDpValueByOperate(dp.getName(), value, forceValue, target);
                // Unless without_update is true, the response is handed back to the director
                // together with the data point, even when it is null, before anything is returned.
                if (!withoutUpdate)
                    deviceNode.handleOperateResponse(response, dp);
                if (response != null) {
                    return response.toString();
                }
                // A null operate response means nothing came back, reported as 304.
                res.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
            } else {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            }
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        }
        return null;
    }

    /**
     * Reads a value through the same parent chain as the write. A null response, a parent that is
     * not a director, or a missing parent all end in 404.
     */
    @GetMapping(value = { "/v1.0/dp/read_value_by_operate" }, produces = { "application/json;charset=UTF-8" })
    @ResponseBody
    public String readValueFromOperate(@RequestParam(name = "dp_id") long dpId, @RequestParam DataPointClass.DataPointClassName target, HttpServletResponse res) {
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(dpId);
        if (dp != null && dp.getParentDeviceNode() != null && dp.getParentDeviceNode().getDeviceObject() != null) {
            DeviceNode dev = dp.getParentDeviceNode();
            if (dev.getDeviceObject().isSmartDirector()) {
                SmartDirectorNode deviceNode = (SmartDirectorNode)dev;
                JsonNode response = deviceNode.readValueFromOperate(dp.getName(), target);
                if (response != null)
                    return response.toString();
            }
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
        }
        return null;
    }

    /**
     * Writes one value to many data points and, once the loop completes, answers 200. The body
     * lists, as JSON, the data points that were read-only, of an unsupported type, or whose write
     * failed or threw. Ids that resolve to nothing are skipped and do not appear in that list.
     */
    @PutMapping (value = {"/v1.0/dp_array"}, produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String setDataPointArray(@RequestParam("id") long[] ids_datapoint, @RequestBody DataPointValue value, HttpServletRequest req, HttpServletResponse res){

        // Every write below is attributed to this user name.
        String username = SecurityContextHolder.getContext().getAuthentication().getName();
        List<DataPoint> dpsWithError = new ArrayList<>();

        // The data points are processed one after another in the order of the id query values, and
        // a failure on one does not stop the others.
        for (long id_datapoint : ids_datapoint){
            DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);
            if (dp!=null){
                // A read-only data point is recorded as an error without any write attempt.
                if (!dp.isReadWrite()){
                    dpsWithError.add(dp);
                }else if (dp instanceof DataPointModBusHr || dp instanceof DataPointModBusCs){    /*Modbus*/
                    try {
                        // Modbus holding-register and coil data points receive the raw text. A
                        // false return and an exception both count as an error.
                        boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e1){
                        dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorActorGroup){
                    try {
                        // A numeric value equal to -255 is written to the actor group as an empty
                        // string; any other number is written as given. Text that is not a number
                        // makes parseDouble throw, and the catch writes the raw text instead, so
                        // non-numeric input still reaches the actor group.
                        double value_double = Double.parseDouble(value.getValue());

                        boolean writeStatus;

                        if (value_double == -255) {
                            writeStatus = ((DataPointSmartDirectorActorGroup) dp).writeValue("", true, username);
                        } else {
                            writeStatus = dp.writeValue(value.getValue(), true, username);
                        }
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        // This fallback write is not wrapped in its own try, so an exception here
                        // leaves the loop and the method.
                        boolean writeStatus = ((DataPointSmartDirectorActorGroup)dp).writeValue(value.getValue(), true, username);

                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorClimateConfig){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        // Numbers are cut to an int before being written as text, so "21.7"
                        // becomes "21" and "-1.5" becomes "-1". Text that is not a number is
                        // written unchanged by the catch, together with the body's par.
                        boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorScene){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        // Scenes follow the same number-then-raw-text pattern as climate config,
                        // always paired with par.
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorHotelRoomStatus){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        // Hotel room status also truncates numeric text to an int before writing.
                        boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointSmartDirectorHumanCentricLighting){
                    try {
                        double value_double = Double.parseDouble(value.getValue());
                        // Human-centric lighting likewise truncates numeric text and pairs it with
                        // par.
                        boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), value.getValue(), username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }
                }else if (dp instanceof DataPointMqttTopic){
                    try{
                        // MQTT topic data points receive the raw text. A false return and an
                        // exception both count as an error.
                        boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                        if (!writeStatus)
                            dpsWithError.add(dp);
                    }catch (Exception e){
                        dpsWithError.add(dp);
                    }

                }else {
                    // Every other data point type is counted as an error without a write attempt.
                    dpsWithError.add(dp);
                }
            }
        }
        res.setStatus(HttpServletResponse.SC_OK);
        ObjectMapper mapper = new ObjectMapper();
        ArrayNode jsonArrayBuilder = mapper.createArrayNode();
        // Each failed data point is serialized with the shared mapper, and an empty array means
        // every write succeeded.
        dpsWithError.forEach((dp)->{
            jsonArrayBuilder.add(dp.getAsJsonNodeObject(mapper));
        });
        return jsonArrayBuilder.toString();
    }

    /**
     * Writes one data point. 404 means no such id, 403 means read-only, 200 or 304 follows
     * writeValue, and 406 covers an unsupported type or an exception from a Modbus or MQTT write.
     */
    @PutMapping (value = {"/v1.0/dp"}, produces="application/json;charset=UTF-8")
    public void setDataPoint(@RequestParam("id") long id_datapoint, @RequestBody DataPointValue value, HttpServletRequest req, HttpServletResponse res){

        String username = SecurityContextHolder.getContext().getAuthentication().getName();

        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id_datapoint);
        if (dp == null){
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        if (!dp.isReadWrite()){
            res.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }

        // The status starts at 200, so a branch that writes nothing keeps 200. An example is a
        // scene without par whose value is not true.
        int response = HttpServletResponse.SC_OK;

        if (dp instanceof DataPointModBusHr || dp instanceof DataPointModBusCs){    /*Modbus*/
            try {
                boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                response = HttpServletResponse.SC_NOT_ACCEPTABLE;
            }
        }else if (dp instanceof DataPointSmartDirectorActorGroup){
            try {
                double value_double = Double.parseDouble(value.getValue());

                boolean writeStatus;

                // A numeric -255 is written to the actor group as an empty string, and other
                // numbers are written as given; text that is not a number is written raw by the
                // catch.
                if (value_double == -255) {
                    writeStatus = ((DataPointSmartDirectorActorGroup) dp).writeValue("", true, username);
                } else {
                    writeStatus = dp.writeValue(value.getValue(), true, username);
                }
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                // The fallback write for text that is not a number is not itself guarded, so an
                // exception here escapes to Spring.
                boolean writeStatus = ((DataPointSmartDirectorActorGroup)dp).writeValue(value.getValue(), true, username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointSmartDirectorClimateConfig){
            try {
                double value_double = Double.parseDouble(value.getValue());
                // Climate config receives par together with the number cut to an int, so "22.9" is
                // written as "22". The catch passes text that is not a number unchanged.
                boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorClimateConfig)dp).writeValue(value.getPar(), value.getValue(), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointSmartDirectorScene){
            try {
                // With par, the scene parameter receives the number cut to an int. Without par,
                // the value only activates the scene, and it must be true for that.
                if (value.getPar()!= null){
                    double value_double = Double.parseDouble(value.getValue());
                    boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                    response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                }else {
                    // Boolean.valueOf accepts "true" in any letter case, and it returns false for
                    // every other text, including null.
                    boolean value_boolean = Boolean.valueOf(value.getValue());
                    if (value_boolean){
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).activateScene(false, username);
                        response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                    }
                }
            }catch (Exception e){
                // The catch repeats the par split with the raw text, so a scene parameter can also
                // be set to text that is not a number.
                if (value.getPar()!= null){
                    boolean writeStatus = ((DataPointSmartDirectorScene)dp).writeValue(value.getPar(), value.getValue(), username);
                    response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                }else {
                    boolean value_boolean = Boolean.valueOf(value.getValue());
                    if (value_boolean){
                        boolean writeStatus = ((DataPointSmartDirectorScene)dp).activateScene(false, username);
                        response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
                    }
                }
            }
        }else if (dp instanceof DataPointSmartDirectorHotelRoomStatus){
            try {
                double value_double = Double.parseDouble(value.getValue());
                // Hotel room status and human-centric lighting use the same truncate-or-raw
                // pattern as climate config.
                boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorHotelRoomStatus)dp).writeValue(value.getPar(), value.getValue(), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointSmartDirectorHumanCentricLighting){
            try {
                double value_double = Double.parseDouble(value.getValue());
                boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), Integer.toString((int)value_double), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                boolean writeStatus = ((DataPointSmartDirectorHumanCentricLighting)dp).writeValue(value.getPar(), value.getValue(), username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }
        }else if (dp instanceof DataPointMqttTopic){
            try{
                // MQTT writes the raw text, and an exception here gives 406 rather than escaping.
                boolean writeStatus = dp.writeValue(value.getValue(), true, username);
                response = writeStatus ? HttpServletResponse.SC_OK : HttpServletResponse.SC_NOT_MODIFIED;
            }catch (Exception e){
                response = HttpServletResponse.SC_NOT_ACCEPTABLE;
            }
        }else {
            // Types without a branch, such as sensor data points, are answered with 406 and not
            // written.
            response = HttpServletResponse.SC_NOT_ACCEPTABLE;
        }
        // The status decided by the branch above is the only output, since the method has no body.
        res.setStatus(response);
    }


    /**
     * Removal of all listed ids is delegated to the model controller, and 200 is reported without
     * checking any result.
     */
    @DeleteMapping("/v1.0/dp/remove")
    public void removeDataPoints(
            @RequestParam("ids") long[] ids_datapoint,
            HttpServletRequest req,
            HttpServletResponse res) {
        SmartOfficeModelController.getSmartOfficeModelController().removeDataPoints(ids_datapoint);
        res.setStatus(200);
    }

    /**
     * Creates an MQTT topic data point from the body and returns the new id as the body with 201.
     * When the controller returns -255, the answer is 409 with -255 as the body.
     */
    @PostMapping("/v1.0/dp/add_dp_mqtt")
    public long addDataPointMqttTopic(@RequestBody NewDataPointMqttTopic newDataPoint,
                                      HttpServletRequest req,
                                      HttpServletResponse res) throws IOException {
        try {
            long dpId =  SmartOfficeModelController.getSmartOfficeModelController().addDataPointMqttTopic(
                    newDataPoint.getName(),
                    newDataPoint.getDataPointClassName(),
                    newDataPoint.isReadWrite(),
                    newDataPoint.getCustomId(),
                    newDataPoint.getMinValue(),
                    newDataPoint.getMaxValue(),
                    newDataPoint.isSaveHistory(),
                    newDataPoint.isLogOnValueChange(),
                    newDataPoint.getMqtt_topic(),
                    newDataPoint.isMqtt_retained());

            if(dpId != -255L) {
                res.setStatus(HttpServletResponse.SC_CREATED);
            } else {
                res.setStatus(HttpServletResponse.SC_CONFLICT);
            }

            return dpId;
        } catch (Exception e) {
            // Any exception sets 417 and then sends an error page carrying the exception message.
            // The returned -255 mirrors the conflict value.
            res.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
            res.sendError(HttpServletResponse.SC_EXPECTATION_FAILED, e.getMessage());
            return -255L;
        }
    }

    /**
     * Imports MQTT topic definitions from an uploaded CSV with a comma delimiter, taking the
     * column names from the first record. The file is parsed twice from fresh streams: the first
     * pass only validates and the second imports, because the records of a CSV parser can be
     * iterated only once.
     */
    @PostMapping(value = "/v1.0/dp/import_dps_mqtt",
            consumes = {MediaType.MULTIPART_FORM_DATA_VALUE},
            produces = "application/json;charset=UTF-8"
    )
    public @ResponseBody String importDataPointMqttTopic(
            @RequestPart(value = "file", required = true) MultipartFile file,
            HttpServletRequest req,
            HttpServletResponse res)  {

        Reader in = null;
        try {
            try {
                in = new InputStreamReader(file.getInputStream());
                Iterable<CSVRecord> records = CSVFormat.EXCEL
                        .withDelimiter(',')
                        .withFirstRecordAsHeader()
                        .parse(in);

                // A non-null result is the error text from validation. It is thrown as a
                // CustomException carrying 422, so nothing is imported when validation fails.
                String errors = SmartOfficeModelController.getSmartOfficeModelController().validateMqttTopicDefinitions(records);
                if(errors != null) {
                    throw new CustomException(errors, HttpStatus.UNPROCESSABLE_ENTITY);
                }

                in.close();

                in = new InputStreamReader(file.getInputStream());
                records = CSVFormat.EXCEL
                        .withDelimiter(',')
                        .withFirstRecordAsHeader()
                        .parse(in);

               // The import runs on the second parse. Validation has already passed, so no error
               // result is checked here.
               SmartOfficeModelController.getSmartOfficeModelController().importDataPointMqttTopicDefinitions(records);
               in.close();
            } catch (IOException ie) {
                // An IOException while reading or parsing the upload is answered with 403 and a
                // null body.
                ie.printStackTrace();
                res.setStatus(HttpServletResponse.SC_FORBIDDEN);
                return null;
            }

            res.setStatus(HttpServletResponse.SC_OK);
            return null;

        } catch (CustomException e) {
            // The CustomException is logged and then rethrown, so the 422 it carries leaves this
            // method as an exception rather than as a status set here.
            e.printStackTrace();
            NmpLogManager.getLogManager().debugLog(e);
            throw e;
        }
    }


    /**
     * Imports Modbus definitions by handing the raw upload stream to the model controller, which
     * returns an error array or null.
     */
    @PostMapping(value = "/v1.0/dp/import_modbus",
            consumes = {MediaType.MULTIPART_FORM_DATA_VALUE},
            produces = "application/json;charset=UTF-8"
    )
    public @ResponseBody String importDataPointModbus(
            @RequestPart(value = "file", required = true) MultipartFile file,
            HttpServletRequest req,
            HttpServletResponse res) {
        try {

            ArrayNode errorsArray = SmartOfficeModelController.getSmartOfficeModelController().importDataPointModbussDefinition(file.getInputStream());

            // A non-null error array gives 406 with the array as the body. Null means success,
            // with 200 and an empty body.
            if(errorsArray != null) {
                res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                return errorsArray.toString();
            } else {
                res.setStatus(HttpServletResponse.SC_OK);
                return "";
            }

        } catch (Exception e) {
            // Any exception, including a failure to open the upload stream, is logged and answered
            // with 500 and an empty body.
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return "";
        }
    }

    /**
     * Removes the parent assignment of the listed data points. The controller's boolean becomes
     * both the body and the choice between 200 and 500.
     */
    @PutMapping(value = "/v1.0/dp/unassign_dp",
            produces = "application/json;charset=UTF-8")
    public boolean unassignDataPoints(
            @RequestParam("dp_ids") long[] ids_datapoint,
            HttpServletRequest req,
            HttpServletResponse res) {
        boolean status = SmartOfficeModelController.getSmartOfficeModelController().unassignDataPoints(ids_datapoint);

        if(status) {
            res.setStatus(HttpServletResponse.SC_OK);
        } else {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        return status;
    }

    /**
     * Moves the listed data points under the given parent node without a conflict check, reporting
     * success as a boolean with 200 or 500.
     */
    @PutMapping(value = "/v1.0/dp/assign_to_node",
            produces = "application/json;charset=UTF-8")
    public boolean assignDataPointsToParentNode(
            @RequestParam("dp_ids") long[] ids_datapoint,
            @RequestParam("parent_node_id") long id_parent_node,
            HttpServletRequest req,
            HttpServletResponse res) {
        boolean status = SmartOfficeModelController.getSmartOfficeModelController().setDataPointsParentNode(ids_datapoint, id_parent_node);

        if(status) {
            res.setStatus(HttpServletResponse.SC_OK);
        } else {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

        return status;
    }

    /**
     * Like assign_to_node, but the controller returns the data points that conflict with the
     * target parent. force_set is passed to it unchanged.
     */
    @PutMapping(value = "/v1.0/dp/check_and_assign_to_node",
            produces = "application/json;charset=UTF-8")
    public String assignDataPointsToParentNode(
            @RequestParam("dp_ids") long[] ids_datapoint,
            @RequestParam("parent_node_id") long id_parent_node,
            @RequestParam("force_set") boolean forceSet,
            HttpServletRequest req,
            HttpServletResponse res) {
        ArrayList<DataPoint> conflictList = SmartOfficeModelController.getSmartOfficeModelController()
                .checkAndSetDataPointsParentNode(ids_datapoint, id_parent_node, forceSet);

        // A non-empty conflict list is answered with 409 and the conflicting data points as a JSON
        // array.
        if(!conflictList.isEmpty()) {
            res.setStatus(HttpServletResponse.SC_CONFLICT);
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            for(DataPoint dataPoint : conflictList) {
                jsonArrayBuilder.add(dataPoint.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } else {
            // An empty list means the assignment went through, reported as 200 with an empty body.
            res.setStatus(HttpServletResponse.SC_OK);
            return "";
        }

    }

    /**
     * Applies each entry of the body map to one data point, then saves once and returns its JSON.
     * Jackson converts the body keys into DataPointParameter constants, and an EnumMap iterates
     * them in enum declaration order, so the order of fields in the request does not matter.
     */
    @ApiOperation(value = "Allow user to configure DP", notes = "DP Enum parameters: MIN_VAL, MAX_VAL, NAME, CUSTOM_ID, HISTORY, LOG_ON_VALUE_CHANGE, CLASS_NAME, MQTT : DATA_PATH, MQTT_RETAINED, READ_WRITE")
    @PutMapping(value = "/v1.0/configure_dp/{id}", produces = "application/json;charset=UTF-8")
    public String configureDatapoint(@PathVariable int id, @RequestBody EnumMap<DataPointParameter, String> values, HttpServletRequest req, HttpServletResponse res) {
        
        // The path id is an int, widened to long for the lookup from the root.
        DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id);
        if (dp != null) {
            
            try {
                for(Map.Entry<DataPointParameter, String> entry : values.entrySet()) {

                    switch (entry.getKey()) {
                        
                        case MIN_VAL:
                            // Min and max are parsed as double, and the setter runs only when the
                            // new number differs from the current one. Text that is not a number
                            // throws and ends the request with 406.
                            if (dp.getMinValue() != Double.parseDouble(entry.getValue())) {
                                dp.setMinValue(Double.parseDouble(entry.getValue()));
                            }
                            break;
                        case MAX_VAL:
                            if (dp.getMaxValue() != Double.parseDouble(entry.getValue())) {
                                dp.setMaxValue(Double.parseDouble(entry.getValue()));
                            }
                            break;
                        case NAME:
                            dp.setName(entry.getValue());
                            break;
                        case CUSTOM_ID:
                        	dp.setCustomId(entry.getValue());
                        	break;
						case HISTORY:
                            boolean bhistory;
                            // Flags become true only for the exact lower-case text "true", so
                            // "TRUE" or "1" clear them.
                            bhistory = entry.getValue().equals("true");
                            dp.setSaveHistory(bhistory);
                            break;
						case LOG_ON_VALUE_CHANGE:
                            boolean blog;
                            blog = entry.getValue().equals("true");
                            dp.setLogOnValueChange(blog);
                            break;
                        case CLASS_NAME:
                            // The class name text goes through DataPointClassName.fromString. What
                            // an unknown name produces depends on that method.
                            DataPointClass.DataPointClassName className = DataPointClass.DataPointClassName.fromString(entry.getValue());
                            dp.setDataPointClassName(className);
                            break;
						case MQTT_DATA_PATH:
                            // MQTT keys change only MQTT topic data points and are ignored for any
                            // other type.
                            if (dp instanceof DataPointMqttTopic) {
                            	((DataPointMqttTopic)dp).setMqtt_topic(entry.getValue());
                            }
                            break;
                        case MQTT_RETAINED:
                            if (dp instanceof DataPointMqttTopic) {
                                boolean mqttRetained;
                                mqttRetained = entry.getValue().equals("true");
                                ((DataPointMqttTopic)dp).setMqtt_retained(mqttRetained);
                            }
                            break;
                        case VALUE_UNIT:
                        	dp.setUnit(entry.getValue());
                            break;
                        // READ_WRITE changes whether the write handlers above accept the data
                        // point or answer 403 (404 for the technic handler).
                        case READ_WRITE:
                            boolean rw;
                            rw = entry.getValue().equals("true");
                            dp.setReadWrite(rw);
                            break;
                    }
                }

                // Saving happens once after all entries. On an exception, setters that already ran
                // on the in-memory object are not undone here, and no save takes place.
                SmartOfficeModelController.getSmartOfficeModelController().saveDatapoint(dp);
                res.setStatus(HttpServletResponse.SC_OK);
                return dp.getAsJsonObject().toString();

            } catch (Exception e) {
                res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
                return null;
            }

        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Sets one parameter to one value on many data points. Only HISTORY and LOG_ON_VALUE_CHANGE
     * change anything; other parameters pass the data points through unchanged, but they are still
     * saved.
     */
    @ApiOperation(value = "Allow user to configure DPs", notes = "DP Enum parameters: MIN_VAL, MAX_VAL, NAME, CUSTOM_ID, HISTORY, LOG_ON_VALUE_CHANGE, CLASS_NAME, MQTT : DATA_PATH, MQTT_RETAINED, READ_WRITE")
    @PutMapping(value = "/v1.0/configure_dps", produces = "application/json;charset=UTF-8")
    public boolean configureDatapoints(@RequestParam("ids") ArrayList<Long> dpsIds, @RequestParam("parameter") DataPointParameter parameter, @RequestParam("value") String value, HttpServletRequest req, HttpServletResponse res) {

        ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsByIds(dpsIds);

        try {

            // map is used for its side effect: each data point is changed in place and collected
            // into the list that is saved.
            List<DataPoint> updated = dps.stream().map(dp -> {
                switch (parameter) {
                    case HISTORY:
                        // Only the exact lower-case text "true" sets the flag, and a null value
                        // counts as false.
                        boolean saveHistory = value != null && value.equals("true");
                        dp.setSaveHistory(saveHistory);
                        break;
                    case LOG_ON_VALUE_CHANGE:
                        boolean logOnValueChange = value != null && value.equals("true");
                        dp.setLogOnValueChange(logOnValueChange);
                        break;
                }
                return dp;
            }).collect(Collectors.toList());

            // All data points are saved in one call. The body is true with 200, or false with 500
            // when anything throws.
            SmartOfficeModelController.getSmartOfficeModelController().saveDatapoints(updated);
            res.setStatus(HttpServletResponse.SC_OK);
            return true;

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return false;
        }
    }

    /**
     * Lists the member data points of a sensor-group or actor-group data point.
     */
    @GetMapping(value = "/v1.0/members_of_so_group", produces = "application/json;charset=UTF-8")
    public @ResponseBody String getAssignedActorDataPointsOfActorGroup(@RequestParam("so_group_dp_id") int so_group_dp_id, HttpServletRequest req, HttpServletResponse res) {
        DataPoint dp  = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(so_group_dp_id);
        if(dp != null) {
            // Any other data point type, and an unknown id, give 404.
            if(dp instanceof DataPointSmartDirectorSensorGroup ||
                    dp instanceof DataPointSmartDirectorActorGroup) {
                List <? extends DataPoint> membersOfSoGroup = null;
                if(dp instanceof DataPointSmartDirectorSensorGroup) {
                    membersOfSoGroup = ((DataPointSmartDirectorSensorGroup) dp).getAssignedSensorDataPoints();
                } else if(dp instanceof DataPointSmartDirectorActorGroup) {
                    membersOfSoGroup = ((DataPointSmartDirectorActorGroup) dp).getAssignedActorDataPoints();
                }
                // A group with no members is answered with 404 rather than with an empty array.
                if((membersOfSoGroup != null) && (membersOfSoGroup.size() > 0)) {
                    JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                    for(DataPoint dataPoint : membersOfSoGroup) {
                        JsonObject jsonObject = dataPoint.getAsJsonObject();
                        // Members whose JSON form is null are skipped, so the array can be shorter
                        // than the member list.
                        if(jsonObject != null) {
                            jsonArrayBuilder.add(jsonObject);
                        }
                    }
                    return jsonArrayBuilder.build().toString();
                } else {
                    res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                    return null;
                }
            } else {
                res.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    /**
     * Scans every device in the DevicesList logic tree, keyed by IP address. It describes only
     * devices that are assigned as smart devices, have device type 110 or 115, and carry a
     * smartdirector_config XML frame.
     */
    @GetMapping(value = "/v1.0/cslc/info", produces = "application/json;charset=UTF-8")
    public @ResponseBody String getCentralSmartLightingControllerInfo(HttpServletResponse res) {
        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        ConcurrentHashMap<String,DeviceObject> devicesMap = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
        Iterator<String> it = devicesMap.keySet().iterator();
        // iter counts every map entry visited, not only the matching ones. A fallback name "LZ 3"
        // therefore means the third key visited, in the map's iteration order.
        int iter = 0;
        while(it.hasNext()) {
            iter++;
            String key = it.next();
            DeviceObject device = devicesMap.get(key);
            // The && chain short-circuits, so the type and XML frame are examined only for devices
            // assigned as smart devices.
            if(  SmartOfficeController.getSmartOfficeController().isDeviceAssignedAsSmartDevice(device)  &&(
                    ((device.getDeviceType() == 110) || ( device.getDeviceType() == 115)) &&
                            device.checkDeviceXmlDataFrame("smartdirector_config")
                    ) ) {
                JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
                //get ip address
                String ipaddress = key;
                String name  = device.getDeviceName();
                // The name from the XML config is kept apart from the device name, which is sent
                // as name.
                String deviceName = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_names_director);

                jsonObjectBuilder.add("ip_address", ipaddress);
                jsonObjectBuilder.add("name", name);
                // device_name falls back to "LZ " plus the counter when the XML value is null or
                // empty.
                jsonObjectBuilder.add("device_name", (null != deviceName ? ((!deviceName.isEmpty()) ? deviceName  : ("LZ " + iter)) : ("LZ " + iter)));
                
                // The room configuration is read as a flat key-to-text map from the same XML
                // frame.
                HashMap<String,String> room_config_list = XmlHandler.getXmlHandlerInstance().getStructMap_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_room_config);
               
                // Zone counts are sent only when the map has entries, and each missing count
                // becomes the text "No data".
                if(room_config_list != null && room_config_list.size() > 0) {
                    String number_of_light_zones = (room_config_list.get("number_of_light_zones") != null ? room_config_list.get("number_of_light_zones") : "No data");
                    String number_of_blinds_zones = (room_config_list.get("number_of_blinds_zones") != null ? room_config_list.get("number_of_blinds_zones") : "No data");
                    String number_of_climate_zones =  (room_config_list.get("number_of_climate_zones") != null ? room_config_list.get("number_of_climate_zones") : "No data");
                    jsonObjectBuilder.add("number_of_light_zones", number_of_light_zones);
                    jsonObjectBuilder.add("number_of_blinds_zones", number_of_blinds_zones);
                    jsonObjectBuilder.add("number_of_climate_zones", number_of_climate_zones);

                    // When the light zone count is "No data" or any other non-number, parseInt
                    // throws. The empty catch then omits light_panel_type_zones, while the other
                    // fields stay.
                    try {
                        JsonObjectBuilder panelJsonObjectBuilder = Json.createObjectBuilder();
                        int nolz = Integer.parseInt(number_of_light_zones);
                        if(nolz > 0) {
                            // Zones are numbered from 1. With 3 light zones, the keys
                            // panel_type_zone_1 to panel_type_zone_3 are read, each defaulting to
                            // "No data".
                            for(int i = 1; i < nolz + 1; i++) {
                                String panel_type_zone = (room_config_list.get("panel_type_zone_" + i) != null ? room_config_list.get("panel_type_zone_" + i) : "No data");
                                panelJsonObjectBuilder.add("panel_type_zone_" + i, panel_type_zone);
                            }
                            jsonObjectBuilder.add("light_panel_type_zones", panelJsonObjectBuilder.build());
                        }
                    } catch (Exception e) {

                    }
                }

               
                // If the first light zone setup path yields an empty map, the alternative path is
                // tried.
                HashMap<String,HashMap<Integer,String>> light_zone_setup_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_light_zone_setup);
                if(light_zone_setup_list.isEmpty()) {
                    light_zone_setup_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(device, "smartdirector_config", XmlHandler.xpath_config_smartdirector_light_zone_setup_cslc);
                }
                // Setup names come from the inner map stored under "name". They are added in that
                // map's key iteration order, and a missing entry leaves the array empty.
                Iterator<Integer> lightNamesIter =  (light_zone_setup_list.get("name") != null ? light_zone_setup_list.get("name").keySet().iterator() : null);
                JsonArrayBuilder zoneSetupNamesJsonObjectBuilder = Json.createArrayBuilder();
                if(lightNamesIter != null) {
                    while (lightNamesIter.hasNext()) {
                        String lightZoneSetupName = light_zone_setup_list.get("name").get(lightNamesIter.next());
                        zoneSetupNamesJsonObjectBuilder.add(lightZoneSetupName);
                    }
                }
                // light_zone_setup_names is added for every matching device, possibly as an empty
                // array.
                jsonObjectBuilder.add("light_zone_setup_names", zoneSetupNamesJsonObjectBuilder.build());

                jsonArrayBuilder.add(jsonObjectBuilder.build());

            }
        }
        if(jsonArrayBuilder != null) {
            
            return jsonArrayBuilder.build().toString();
        } else {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }

    @RequestMapping("/v1.0/upload_file")
    public void uploadFile(@RequestParam("file") MultipartFile file, @RequestParam("location") String location,
                           HttpServletRequest httpServletRequest, HttpServletResponse res){

    	// The base directory comes from the dataDir property of the server configuration.
    	String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
        try {
        	File directory = new File(locationPath);
        	if(!directory.exists())
        		directory.mkdir();
            // Example: location "plans/floor1" gives <dataDir>/custom/upload/plans/floor1.svg.
            File fileToWrite = new File(locationPath+"/"+location+".svg"); // File Object
            // reject names that resolve outside the upload directory
            if(!fileToWrite.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            if(!new File(locationPath).exists()) {
            	new File(locationPath).mkdir();
            }
            // transferTo writes the upload to the target file. An IOException or
            // IllegalStateException from it is answered with 404.
            file.transferTo(fileToWrite);
        } catch (IllegalStateException | IOException e) {
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        // Success is reported as 202 with no body.
        res.setStatus(HttpServletResponse.SC_ACCEPTED);
    }
    
    /**
     * Same storage as upload_file, but with a caller-chosen extension appended as given. ext must
     * carry its own dot: location=a with ext=.png gives a.png, while ext=png gives apng.
     */
    @RequestMapping("/v1.0/upload_file_ext")
    public void uploadFile(@RequestParam("file") MultipartFile file, @RequestParam("location") String location,
                           @RequestParam("ext") String ext, HttpServletRequest httpServletRequest, HttpServletResponse res){

    	String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
        try {
        	File directory = new File(locationPath);
        	if(!directory.exists())
        		directory.mkdir();
            // The extension is part of the canonical-path check below, so an ext containing path
            // separators is judged together with location.
            File fileToWrite = new File(locationPath+"/"+location+ext); // File Object
            // reject names that resolve outside the upload directory
            if(!fileToWrite.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            if(!new File(locationPath).exists()) {
            	new File(locationPath).mkdir();
            }
            file.transferTo(fileToWrite);
        } catch (IllegalStateException | IOException e) {
        	e.printStackTrace();
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        res.setStatus(HttpServletResponse.SC_ACCEPTED);
    }

    /**
     * Stores editor icons in the customEditorIcons subdirectory of the upload directory. The file
     * name is built from location and ext, with ext appended as given.
     */
    @RequestMapping(value = "/v1.0/upload_editor_custom_icon_ext")
    public void uploadCustomEditorIcon(@RequestParam("file") MultipartFile file, @RequestParam("location") String fileName,
                           @RequestParam("ext") String ext, HttpServletRequest httpServletRequest, HttpServletResponse res){
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload/customEditorIcons";
        try {
            File directory = new File(locationPath);
            if(!directory.exists())
                directory.mkdir();
            File fileToWrite = new File(locationPath+"/"+fileName+ext); // File Object
            // reject names that resolve outside the upload directory
            if(!fileToWrite.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                res.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }
            if(!new File(locationPath).exists()) {
                new File(locationPath).mkdir();
            }
            file.transferTo(fileToWrite);
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        res.setStatus(HttpServletResponse.SC_ACCEPTED);
    }




    /**
     * Returns custom editor icons JSON array.
     * @return JSON string
     */
    @RequestMapping(value = "/v1.0/find_editor_custom_icons", method = RequestMethod.GET)
    @ResponseBody
    public String findEditorCustomIcons(HttpServletResponse response) {
        // Reads the same customEditorIcons directory that upload_editor_custom_icon_ext writes to.
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload/customEditorIcons";

        try {
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode array = mapper.createArrayNode();

            File locationPathFile = new File(locationPath);

            // listFiles returns null for a missing directory or one that cannot be read, which
            // yields an empty array rather than an error.
            File[] files = locationPathFile != null ? locationPathFile.listFiles() : null;
            if (files != null) {
                for (File file : files) {
                    // Only regular files ending in .jpg, .jpeg, .png or .svg are included. The
                    // match is case-sensitive, so "A.PNG" is left out.
                    if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".svg"))) {
                        // Each file is read fully into memory before being added, so large icons
                        // make the response large.
                        byte[] image = Files.readAllBytes(file.toPath());

                        ObjectNode object = mapper.createObjectNode();
                        if (file.getName().endsWith(".jpg")){
                            // Jackson writes byte arrays as Base64 strings, so image reaches the
                            // client as Base64 text, next to type and name.
                            object.put("image", image);
                            object.put("type", "jpg");
                            object.put("name", file.getName());
                            array.add(object);
                        }else if (file.getName().endsWith(".jpeg")){
                            object.put("image", image);
                            object.put("type", "jpeg");
                            object.put("name", file.getName());
                            array.add(object);
                        }else if (file.getName().endsWith(".png")){
                            object.put("image", image);
                            object.put("type", "png");
                            object.put("name", file.getName());
                            array.add(object);
                        }else if (file.getName().endsWith(".svg")){
                            object.put("image", image);
                            object.put("type", "svg");
                            object.put("name", file.getName());
                            array.add(object);
                        }
                    }
                }
            }


            return array.toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            // On any exception the handler returns null without setting a status.
            return null;
        }
    }

    /**
     * Returns an uploaded file.
     * @param location location to file
     * @param fileName name of file
     * @param response
     * @return file resource, or null with status 404 if the file does not exist
     */
    @RequestMapping(value = "/v1.0/uploaded_files", method = RequestMethod.GET)
    @ResponseBody
    public FileSystemResource getFile(@RequestParam("location") String location, @RequestParam("file_name") String fileName,
                                      HttpServletResponse response) {
        // Uses the same base directory as the upload handlers.
        String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + "/custom/upload";
        // location is joined directly after the upload directory with no separator, so it must
        // start with a slash: location=/plans with file_name=a.svg gives
        // <dataDir>/custom/upload/plans/a.svg.
        String filePath = locationPath + location + "/" + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            response.setStatus(404);
            return null;
        } else if (!file.toPath().toAbsolutePath().normalize()
                .startsWith(new File(locationPath).toPath().toAbsolutePath().normalize())) {
            // only files inside the upload directory may be served
            response.setStatus(404);
            return null;
        } else {
            // Spring streams the file as the body.
            return new FileSystemResource(file);
        }
    }

    /**
     * Returns locations in one json array as string.
     * @param userLogin user login
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_locations")
    @ResponseBody
    public String getFilteredLocations(@RequestParam("login") String userLogin) {
        // Lists every direct child of the root as a location. A null root yields an empty array
        // rather than 404.
        JsonArrayBuilder locationObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        if (root != null) {
            List<SmartOfficeNode> locations = root.getChildren();
            for(SmartOfficeNode locationNode:locations){
                locationObjectList.add(locationNode.getAsJsonObject());
            }
        }
        return locationObjectList.build().toString();
    }

    /**
     * Returns filtered buildings for specific location with ID taken from query params.
     * @param userLogin user login
     * @param locationID location ID
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_buildings")
    @ResponseBody
    public String getFilteredBuildings(@RequestParam("login") String userLogin, @RequestParam("id") int locationID) {
        // Returns buildings of one location from the structure visible to the authenticated user.
        JsonArrayBuilder buildingObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        // The structure cache is built for the name from the security context, so the buildings
        // list is limited to what that cache returns for this user.
        UserStructureCache userStructureCache = new UserStructureCache(-1, null, SecurityContextHolder.getContext().getAuthentication().getName());
        LinkedList<BuildingNode> buildings = userStructureCache.getBuildings();

        if(root != null) {
            for (SmartOfficeNode buildingNode : buildings) {
                // A building belongs to the requested location when its direct parent has that id.
                if (buildingNode.getParent().getId() == locationID) {
                    buildingObjectList.add(((BuildingNode) buildingNode).getAsJsonObject());
                }
            }
        }
        return buildingObjectList.build().toString();
    }

    /**
     * Returns filtered floor for specific building with ID taken from query params.
     * @param userLogin user login
     * @param buildingID building ID
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_floors")
    @ResponseBody
    public String getFilteredFloors(@RequestParam("login") String userLogin, @RequestParam("id") int buildingID) {
        // Returns floors of one building from the user's filtered structure.
        JsonArrayBuilder floorObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        UserStructureCache userStructureCache = new UserStructureCache(-1, null, SecurityContextHolder.getContext().getAuthentication().getName());
        LinkedList<SmartOfficeNode> floors = userStructureCache.getFilteredFloorsNodes();

        if(root != null) {
            for (SmartOfficeNode floorNode : floors) {
                // The building is compared with the floor's grandparent, because the floor's
                // direct parent is an intermediate node between the floor and its building.
                if (floorNode.getParent().getParent().getId() == buildingID) {
                    floorObjectList.add(floorNode.getAsJsonObject());
                }
            }
        }
        return floorObjectList.build().toString();
    }

    /**
     * Returns filtered room for specific floor with ID taken from query params.
     * @param userLogin user login
     * @param floorID floor ID
     * @return JSON string
     */
    @GetMapping("/v1.0/building_structure/get_rooms")
    @ResponseBody
    public String getFilteredRooms(@RequestParam("login") String userLogin, @RequestParam("id") int floorID) {
        // Returns rooms of one floor from the user's structure.
        JsonArrayBuilder roomObjectList = Json.createArrayBuilder();

        SmartOfficeNode root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
        UserStructureCache userStructureCache = new UserStructureCache(-1, null, SecurityContextHolder.getContext().getAuthentication().getName());
        LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();

        if(root != null) {
            for (SmartOfficeNode roomNode : rooms) {
                // A room belongs to the requested floor when its direct parent has that id.
                if (roomNode.getParent().getId() == floorID) {
                    roomObjectList.add(roomNode.getAsJsonObject());
                }
            }
        }
        return roomObjectList.build().toString();
    }

    //********************************************************************//
    //*********************** RULES ENDPOINTS ****************************//
    //*******************************************************************//

    @GetMapping(value = "/v1.0/events/get-rules", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getRules(HttpServletResponse res) {
        // Lists all stored rules as JSON objects. A null list and any exception are both answered
        // with 404.
        try {
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            List<RuleEntity> rules = RulesController.getRulesController().getAllRules();
            if (rules == null) {
                res.setStatus(404);
                return null;
            }
            for (RuleEntity rule : rules) {
                jsonArrayBuilder.add(rule.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } catch (Exception e) {
            res.setStatus(404);
            return null;
        }
    }

    /**
     * Creates a rule from the fields of the body and returns the stored rule's JSON with 200.
     */
    @PostMapping(value = "/v1.0/events/add-rule", produces = "application/json;charset=UTF-8")
    public String addRule(@RequestBody RuleEntity rule, HttpServletRequest req, HttpServletResponse res) throws IOException {
        try {
            RuleEntity ruleEntity = EventRules.getEventRules().addNewRule(rule.getName(), rule.getExpression(), rule.getOutcome(), rule.getPriority(), rule.getNamespace(), rule.getDescription(), rule.getJsonStructure(), rule.getRuleEditorJSON(), rule.getEventEditorJSON(), rule.getRuleActiveMode(), rule.getVersion());
            res.setStatus(200);
            return ruleEntity.getAsJsonObject().toString();
        } catch (DuplicateNameException e) {
            // A duplicate rule name is sent as an error page with 409 and the exception's message.
            res.sendError(409, e.getMessage());
        } catch (CompileException | ParseException e) {
            // A rule that fails to compile or parse is answered with 404 and a null body. Other
            // exceptions propagate to Spring.
            res.setStatus(404);
        }
        return null;
    }

    /**
     * Updates the rule with the body's id using the same fields as add-rule. A duplicate name
     * gives 409, while a compile or parse error, or any other failure, gives 404.
     */
    @PutMapping(value = "/v1.0/events/edit-rule", produces = "application/json;charset=UTF-8")
    public String editRule(@RequestBody RuleEntity rule, HttpServletRequest req, HttpServletResponse res) throws IOException {
        try {
            RuleEntity ruleEntity = EventRules.getEventRules().updateRule(rule.getRuleEntityID(), rule.getName(), rule.getExpression(), rule.getOutcome(), rule.getPriority(), rule.getNamespace(), rule.getDescription(), rule.getJsonStructure(), rule.getRuleEditorJSON(), rule.getEventEditorJSON(), rule.getRuleActiveMode(), rule.getVersion());
            res.setStatus(200);
            return ruleEntity.getAsJsonObject().toString();
        } catch (DuplicateNameException e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.sendError(409, e.getMessage());
        } catch (CompileException | ParseException e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
        return null;
    }

    /**
     * Removes the active alarms tied to the rule id before the rule itself. The id is returned
     * with 200, or -1 with 404 on any exception.
     */
    @DeleteMapping(value = "/v1.0/events/remove-rule", produces = "application/json;charset=UTF-8")
    public long removeRule(@RequestParam(value = "rule_entity_id") long ruleEntityId, HttpServletRequest req, HttpServletResponse res) {
        try {
            ActiveAlarmsController.getInstance().removeRuleAlarms(ruleEntityId);
            EventRules.getEventRules().removeRule(ruleEntityId);
            res.setStatus(200);
            return ruleEntityId;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return -1;
        }
    }

    /**
     * This method sets response code [ResponseCode 200 = OK, others == ERROR] and returns description text.
     * @param infoText description of server response
     * @param responseCode HTTP request response code
     * @return String text
     */
    private String handleReturn(HttpServletResponse response, String infoText, int responseCode) {
        // Sets the status and returns the text, so one return statement in the caller carries
        // both.
        response.setStatus(responseCode);
        return infoText;
    }

    /**
     * Returns filtered events
     */
    public String fetchFilteredEventsAsJson(HttpServletResponse response, Calendar from, Calendar to, int page, int rows, String search, String sortBy, Long[] severity, Integer[] relevance, Integer[] source,
                                            Integer[] acknowledge, int fetchEventsTarget, List<String> searchByColumns, long dpId, Integer[] eventsTypes, long scheduleTaskId, List<Long> dpsIds, AppName appName) {
        // Shared by the get, acknowledge and delete event endpoints, which differ only in
        // fetchEventsTarget and in the dpsIds and appName they pass.
        try {
            // both time bounds are required
            if (from != null && to != null) {
                // sortBy must be "column,direction". Any other shape, such as one value or three,
                // leaves both empty.
                String sortColumnName = "";
                String sortDirection = "";
                if (sortBy != null) {
                    String[] sortValues = sortBy.split(",");
                    if (sortValues.length == 2){
                        sortColumnName = sortValues[0];
                        sortDirection = sortValues[1];
                    }
                }

                // The first row is (page - 1) * rows: page 3 with 20 rows starts at row 40.
                int firsResult = (page - 1) * rows;
                // For acknowledgement and deletion targets, the first row is reset to 0 whatever
                // page was requested.
                if (fetchEventsTarget == EventsController.getEventsController().FETCH_EVENTS_FOR_ACK || fetchEventsTarget == EventsController.getEventsController().FETCH_EVENTS_FOR_DELETE) {
                    // events for acknowledgement or deletion are not paginated
                    firsResult = 0;
                }

                // The query is tied to the authenticated user's id. Without a matching user, the
                // answer is 404 with a text body.
                Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
                if (user == null) {
                    return handleReturn(response, "User have to be logged in", 404);
                }

                // use controller and calendar time data to fetch data from database
                EventsAmounts eventsHelpObj = EventsController.getEventsController().getFilteredEvents(from.getTime(), to.getTime(), sortColumnName, sortDirection, severity,
                        relevance, source, acknowledge, search, firsResult, rows, fetchEventsTarget, searchByColumns, dpId, user.getId(), eventsTypes, scheduleTaskId, null, dpsIds, appName);

                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();

                // The response wraps the events with totalAmount and filteredAmount from the same
                // query result.
                for (Events ev : eventsHelpObj.getFilteredEvents()) {
                    jsonArrayBuilder.add(ev.getAsJsonObject());
                }
                // add total amount info to response
                jsonObjectBuilder.add("totalAmount", eventsHelpObj.getTotalAmount());
                // add filtered amount of events info to response
                jsonObjectBuilder.add("filteredAmount", eventsHelpObj.getFilteredAmount());
                // add events Json array
                jsonObjectBuilder.add("events", jsonArrayBuilder);
                return jsonObjectBuilder.build().toString();
            } else {
                // A missing bound gets 406 with an explanatory text body.
                return handleReturn(response, "Time value for FROM and TO cannot be empty!", 406);
            }
        } catch (Exception e) {
            // Any exception during the query or serialization ends with 404 and a null body.
            response.setStatus(404);
            return null;
        }
    }

    /**
     * Lists events for a time window with paging, sorting and filters. The empty default text for
     * DATE_FROM and DATE_TO converts to a null Calendar, which fetchFilteredEventsAsJson answers
     * with 406. APPNAME defaults to SBM and is converted into an AppName.
     */
    @GetMapping(value = "/v1.0/events/get_filtered_events", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getFilteredEvents(HttpServletResponse response,
            @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page, @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search, @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity, @RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source, @RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns, @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes, @RequestParam(name = "DPS_IDS", required = false, defaultValue = "") List<Long> dpsIds,
            @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId, @RequestParam(name = "APPNAME", required = false, defaultValue = "SBM") AppName appName) {
        // FETCH_EVENTS selects the plain listing, paged as requested.
        return fetchFilteredEventsAsJson(response, from, to, page, rows, search, sortBy, severity, relevance, source, acknowledge, EventsController.getEventsController().FETCH_EVENTS, searchByColumns, dpId, eventsTypes, scheduleTaskId, dpsIds, appName);
    }

    /**
     * Same filters as get_filtered_events, but with the acknowledgement target, so paging starts
     * at row 0. Despite changing state, it is mapped to GET.
     */
    @GetMapping(value = "/v1.0/events/acknowledge_filtered_events", produces = "application/json;charset=UTF-8")
    public String acknowledgeFilteredEvents(HttpServletResponse response,
            @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page, @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search, @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity, @RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source, @RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns, @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes, @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId) {
        // No data point id list and no app name are passed for this target.
        return fetchFilteredEventsAsJson(response, from, to, page, rows, search, sortBy, severity, relevance, source, acknowledge, EventsController.getEventsController().FETCH_EVENTS_FOR_ACK, searchByColumns, dpId, eventsTypes, scheduleTaskId, null, null);
    }

    /**
     * Same filters with the deletion target, also starting at row 0 and also mapped to GET.
     */
    @GetMapping(value = "/v1.0/events/delete_filtered_events", produces = "application/json;charset=UTF-8")
    public String deleteFilteredEvents(HttpServletResponse response,
            @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page, @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search, @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity, @RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source, @RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns, @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes, @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId) {
        return fetchFilteredEventsAsJson(response, from, to, page, rows, search, sortBy, severity, relevance, source, acknowledge, EventsController.getEventsController().FETCH_EVENTS_FOR_DELETE, searchByColumns, dpId, eventsTypes, scheduleTaskId, null, null);
    }

    /**
     * Acknowledges the events with the listed ids one by one and returns them as a JSON array.
     */
    @PutMapping(value = "/v1.0/events/acknowledge_selected_events", produces = "application/json;charset=UTF-8")
    public String acknowledgeSelectedEvents(@RequestBody List<Long> idsToAck, HttpServletRequest req, HttpServletResponse res) {
        List<Events> eventsToACK = null;
        try {
            // An empty id list is answered with 404 without a query.
            if (!idsToAck.isEmpty()) {
                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                eventsToACK = EventsController.getEventsController().getEventsByIds(idsToAck);
                // Each event is acknowledged before it is serialized, so the returned JSON
                // reflects the state after acknowledgement.
                eventsToACK.forEach(event -> {
                    EventsController.getEventsController().acknowledgeEvent(event);
                    jsonArrayBuilder.add(event.getAsJsonObject());
                });
                return jsonArrayBuilder.build().toString();
            } else {
                res.setStatus(404);
                return null;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    /**
     * Deletes the listed events on behalf of the authenticated user, with body true on success.
     */
    @PutMapping(value = "/v1.0/events/delete_selected_events", produces = "application/json;charset=UTF-8")
    public boolean deleteFilteredEvents(@RequestBody List<Long> eventIds, @RequestParam(name = "USER_ID", required = false, defaultValue = "5") int userId,
                                        HttpServletRequest req, HttpServletResponse res) {
        try {
            if (!eventIds.isEmpty()) {
                // The user id comes from the security context, converted through Number into an
                // int for the controller.
                Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
                EventsController.getEventsController().deleteSelectedEvents(eventIds, ((Number) user.getId()).intValue());
                return true;
            } else {
                // An empty list is rejected with 400 and false, and any exception with 404 and
                // false.
                res.setStatus(400);
                return false;
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return false;
        }
    }

    /**
     * Lists active alarms with paging, sorting and filters by severity, source, data point class
     * and category. ROWS defaults to 10 here rather than the 20 used for events.
     */
    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/get_filtered_active_alarms"})
    @ResponseBody
    public ActiveAlarmsWrapper getFilteredActiveAlarms(HttpServletResponse response,
                                                       @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_FROM", required = false, defaultValue = "") Calendar from,
                                                       @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_TO", required = false, defaultValue = "") Calendar to,
                                                       @RequestParam(value = "PAGE", required = false, defaultValue = "1") int page,
                                                       @RequestParam(value = "ROWS", required = false, defaultValue = "10") int rows,
                                                       @RequestParam(value = "SEARCH", required = false, defaultValue = "") String search,
                                                       @RequestParam(value = "SORT", required = false, defaultValue = "") String sortBy,
                                                       @RequestParam(value = "SEV", required = false, defaultValue = "") Long[] severity,
                                                       @RequestParam(value = "SRC", required = false, defaultValue = "") Integer[] source,
                                                       @RequestParam(value = "DP_CLASSES", required = false, defaultValue = "") String[] dpClassesNames,
                                                       @RequestParam(value = "CATEGORY", required = false, defaultValue = "") ArrayList<Long> categories) {

        // False keeps this a plain listing. The acknowledge variant passes true to the same
        // helper.
        boolean needToAcknowledge = false;
        return fetchFilteredAlarmsAndReturnJson(response, from, to, page, rows, search, sortBy, severity, source, dpClassesNames, categories, needToAcknowledge);
    }

    /**
     * Same filters as get_filtered_active_alarms, but it asks the alarms controller to
     * acknowledge, through the true flag passed below.
     */
    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/acknowledge_filtered_alarms"})
    public ActiveAlarmsWrapper ActiveAlarmWrapper(HttpServletResponse response,
                                                  @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_FROM", required = false, defaultValue = "") Calendar from,
                                                  @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") @RequestParam(value = "DATE_TO", required = false, defaultValue = "") Calendar to,
                                                  @RequestParam(value = "PAGE", required = false, defaultValue = "1") int page,
                                                  @RequestParam(value = "ROWS", required = false, defaultValue = "10") int rows,
                                                  @RequestParam(value = "SEARCH", required = false, defaultValue = "") String search,
                                                  @RequestParam(value = "SORT", required = false, defaultValue = "") String sortBy,
                                                  @RequestParam(value = "SEV", required = false, defaultValue = "") Long[] severity,
                                                  @RequestParam(value = "SRC", required = false, defaultValue = "") Integer[] source,
                                                  @RequestParam(value = "DP_CLASSES", required = false, defaultValue = "") String[] dpClassesNames,
                                                  @RequestParam(value = "CATEGORY", required = false, defaultValue = "") ArrayList<Long> categories) {

        boolean needToAcknowledge = true;
        return fetchFilteredAlarmsAndReturnJson(response, from, to, page, rows, search, sortBy, severity, source, dpClassesNames, categories, needToAcknowledge);
    }

    /**
     * Turns the query parameters into an ActiveAlarmsWrapper that Spring serializes. It holds the
     * filtered and total counts, the alarm DTOs and the full category list.
     */
    public ActiveAlarmsWrapper fetchFilteredAlarmsAndReturnJson(HttpServletResponse response,
                                                                Calendar from,
                                                                Calendar to,
                                                                int page,
                                                                int rows,
                                                                String search,
                                                                String sortBy,
                                                                Long[] severity,
                                                                Integer[] source,
                                                                String[] dpClassesNames,
                                                                ArrayList<Long> categories,
                                                                boolean isNeedToAcknowledge)
    {
        // Uses the same "column,direction" sort format as events; any other shape leaves both
        // parts empty.
        String sortColumnName = "";
        String sortDirection = "";

        if (sortBy != null) {
            String[] sortValues = sortBy.split(",");
            if (sortValues.length == 2) {
                sortColumnName = sortValues[0];
                sortDirection = sortValues[1];
            }
        }

        // Null bounds are passed on as null dates, so either side of the window can be open.
        Date dateFrom = (from != null) ? from.getTime() : null;
        Date dateTo = (to != null) ? to.getTime() : null;

        // Paging starts at (page - 1) * rows: page 2 with 10 rows starts at row 10.
        int firsResult = (page - 1) * rows;

        // Category ids are turned into category names, because the alarms query filters by name.
        // Example: CATEGORY=4,-1 gives the name of category 4 followed by "Other".
        ArrayList<String> names = new ArrayList<>();
        AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories().forEach(alarmCat -> {
            if (categories.contains(alarmCat.getAlarmCategoryID())) {
                names.add(alarmCat.getCategoryName());
            }
        });
        // The id -1 is matched to the name "Other", which has no stored category.
        long otherId = -1L;
        if (categories.contains(otherId)) {
            names.add("Other");
        }

        // toArray fills the pre-sized array, which the alarms query receives as the category
        // filter.
        String[] namesAsArray = new String[names.size()];
        namesAsArray = names.toArray(namesAsArray);

        AlarmsAmounts alarmsHelpObj = ActiveAlarmsController.getInstance().getFilteredActiveAlarms(dateFrom, dateTo, sortColumnName,
                sortDirection, severity, source, dpClassesNames, namesAsArray, search, firsResult, rows, isNeedToAcknowledge);

        List<ActiveAlarmDTO> alarms = new ArrayList<>();

        // Null alarms and alarms whose DTO is null are skipped, so the list can be shorter than
        // the page size.
        alarmsHelpObj.getActiveAlarms().forEach(al -> {
            if (al != null) {
                var alarmObj = al.getActiveAlarmDTO();
                if (alarmObj != null) {
                    alarms.add(alarmObj);
                }
            }
        });

        // The client receives every stored category plus Other, whatever filter was applied.
        List<AlarmCategory> alarmCategories = AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories();
        List<AlarmCategoryDTO> alCategories = new ArrayList<>();

        alarmCategories.forEach(ac -> alCategories.add(new AlarmCategoryDTO(ac.getCategoryName(), ac.getAlarmCategoryID())));
        alCategories.add(new AlarmCategoryDTO("Other", -1L)); // Add Other into the list.

        // The wrapper carries the counts from the alarms query next to the converted lists.
        ActiveAlarmsWrapper alarmsData = new ActiveAlarmsWrapper();

        alarmsData.setFilteredAmount(alarmsHelpObj.getFilteredAmount());
        alarmsData.setTotalAmount(alarmsHelpObj.getTotalAmount());
        alarmsData.setAlarmCategories(alCategories);
        alarmsData.setAlarms(alarms);

        return alarmsData;
    }

    /**
     * Saves column order and visibility for the alarms or events table of the given page type.
     */
    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/set_table_columns_selection"})
    @ResponseBody
    public void setAlarmsTableColumnsSelection(@RequestBody TableColumnsSelectionWrapper wrapper, @RequestParam(value = "page_type") int pageType, HttpServletRequest req, HttpServletResponse res) {
        try {
            UsersController.setColumnsOrderAndVisibilityAEC(wrapper.getTableColumnsSelection(), pageType);
        } catch (Exception e) {
            // Failures are only logged, and no status is set, so the client cannot see them.
            NmpLogManager.getLogManager().debugLog(e);
        }
    }

    /**
     * Returns column selection entries for the authenticated user as {columnId, columnVisibility}
     * objects.
     */
    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/get_table_columns_selection"})
    @ResponseBody
    public String getTableColumnsSelection(@RequestParam(value = "page_type") int pageType, HttpServletRequest req, HttpServletResponse res) {
        try {
            Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            if (user != null) {
                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();

                // A user without stored selections gets an empty array.
                UserSelections selections = user.getUserSelections();

                LinkedHashMap<Integer, Boolean> selection;
                if (selections != null) {
                    // A pageType equal to CLIENT_ALARMS picks the alarms table selection, and any
                    // other value picks the events table.
                    if (pageType == AECServletController.CLIENT_ALARMS) {
                        selection = selections.getAlarmsTableColumnsSelectionAEC();
                    } else {
                        selection = selections.getEventsTableColumnsSelectionAEC();
                    }
                    JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
                    // Entries are added in the LinkedHashMap's insertion order, one object per
                    // column.
                    if (selection != null) {
                        selection.forEach((e1, e2) -> {
                            jsonObjectBuilder.add("columnId", e1);
                            jsonObjectBuilder.add("columnVisibility", e2);
                            jsonArrayBuilder.add(jsonObjectBuilder.build());
                        });
                    }
                }
                return jsonArrayBuilder.build().toString();
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(500);
        }
        // Reached when no user matches the login or when the try block throws; both end in 404
        // with a null body.
        res.setStatus(404);
        return null;
    }

    /**
     * Lists alarm categories. A null list from the controller is answered with 200 and an empty
     * array rather than 404.
     */
    @GetMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/get_alarm_categories"})
    public String getAlarmCategories(HttpServletResponse res) {
        try {
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            List<AlarmCategory> categories = AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories();
            if (categories == null) {
                res.setStatus(200);
                return jsonArrayBuilder.build().toString();
            }
            for (AlarmCategory category : categories) {
                jsonArrayBuilder.add(category.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    /**
     * Stores the category from the body and returns the stored category's JSON. Any exception
     * gives 404 with a null body.
     */
    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/add_alarm_category"})
    public String addAlarmCategory(@RequestBody AlarmCategory alarmCategory, HttpServletRequest req, HttpServletResponse res) {
        try {
            AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().addAlarmCategory(alarmCategory);
            return category.getAsJsonObject().toString();

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        }
        return null;
    }

    /**
     * Adds a category only when no existing category has exactly the same name. Otherwise it
     * returns the existing one, so a second call with the same name gets the stored category back
     * instead of a new one.
     */
    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/compare_add_category"})
    public String compareAddCategory(@RequestBody AlarmCategory alarmCategory, HttpServletRequest req, HttpServletResponse res) {
        try {
            // The name comparison uses equals and is case-sensitive, so "Fire" and "fire" count as
            // different categories.
            var categories = AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories();
            var contains = categories.stream()
                    .filter(cat1 -> cat1.getCategoryName().equals(alarmCategory.getCategoryName()))
                    .findFirst().isPresent();
            if (!contains) {
                AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().addAlarmCategory(alarmCategory);
                return category.getAsJsonObject().toString();
            } else {
                // The stored category is looked up again by name and returned in place of the
                // body.
                var cat = categories.stream()
                        .filter(categ -> categ.getCategoryName().equals(alarmCategory.getCategoryName()))
                        .findFirst().orElse(null);
                if (cat == null) {
                    return null;
                } else {
                    return cat.getAsJsonObject().toString();
                }
            }

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        }
        return null;
    }

    /**
     * Loads the category by id and removes it, returning the id. Any exception is logged and
     * answered with 404 and a null body.
     */
    @DeleteMapping(produces = "application/json;charset=UTF-8", value = {"/v1.0/events/remove_alarm_category"})
    public Long removeAlarmCategory(@RequestParam(value = "alarmCategoryID") Long alarmCategoryID, HttpServletRequest req, HttpServletResponse res) {
        try {
            AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().getAlarmCategory(alarmCategoryID);
            AlarmCategoryController.getAlarmCategoryController().removeAlarmCategory(category);
            return alarmCategoryID;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    /**
     * Only the name from the body is applied; the category to change is chosen by the query id and
     * not by any id in the body.
     */
    @PutMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/events/update_alarm_category"})
    public String updateAlarmCategory(@RequestBody AlarmCategory alarmCategory, @RequestParam(value = "alarmCategoryID") Long alarmCategoryID, HttpServletRequest req, HttpServletResponse res) {
        try {
            AlarmCategory category = AlarmCategoryController.getAlarmCategoryController().getAlarmCategory(alarmCategoryID);
            category.setCategoryName(alarmCategory.getCategoryName());
            AlarmCategory updatedCategory = AlarmCategoryController.getAlarmCategoryController().updateAlarmCategory(category);
            return updatedCategory.getAsJsonObject().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

    /**
     * With a stored colour configuration, every severity and relevance colour and font colour is
     * copied from the body onto it and updated. Without one, the body itself is saved.
     */
    @ApiOperation(value = "Save/Update color schema for alarm and event",
            notes = "Save/Update color schema for alarms and events")
    @PutMapping(value = "/v1.0/update_aec_color_schema", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String updateAECColorSchema(@RequestBody AlarmEventColorConfiguration alarmEventColorConfigurationModel, HttpServletRequest req, HttpServletResponse res) {

        try {

            AlarmEventColorConfiguration alarmEventColorConfiguration = AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();

            if (alarmEventColorConfiguration != null) {
                alarmEventColorConfiguration.setDisabledSeverityColor(alarmEventColorConfigurationModel.getDisabledSeverityColor());
                alarmEventColorConfiguration.setInformationSeverityColor(alarmEventColorConfigurationModel.getInformationSeverityColor());
                alarmEventColorConfiguration.setNoticeSeverityColor(alarmEventColorConfigurationModel.getNoticeSeverityColor());
                alarmEventColorConfiguration.setWarningSeverityColor(alarmEventColorConfigurationModel.getWarningSeverityColor());
                alarmEventColorConfiguration.setErrorSeverityColor(alarmEventColorConfigurationModel.getErrorSeverityColor());
                alarmEventColorConfiguration.setCriticalSeverityColor(alarmEventColorConfigurationModel.getCriticalSeverityColor());
                alarmEventColorConfiguration.setAlertSeverityColor(alarmEventColorConfigurationModel.getAlertSeverityColor());
                alarmEventColorConfiguration.setEmergencySeverityColor(alarmEventColorConfigurationModel.getEmergencySeverityColor());
                alarmEventColorConfiguration.setDebugSeverityColor(alarmEventColorConfigurationModel.getDebugSeverityColor());

                alarmEventColorConfiguration.setPositiveRelevanceColor(alarmEventColorConfigurationModel.getPositiveRelevanceColor());
                alarmEventColorConfiguration.setNegativeRelevanceColor(alarmEventColorConfigurationModel.getNegativeRelevanceColor());
                alarmEventColorConfiguration.setInformationRelevanceColor(alarmEventColorConfigurationModel.getInformationRelevanceColor());

                alarmEventColorConfiguration.setDisabledSeverityFontColor(alarmEventColorConfigurationModel.getDisabledSeverityFontColor());
                alarmEventColorConfiguration.setInformationSeverityFontColor(alarmEventColorConfigurationModel.getInformationSeverityFontColor());
                alarmEventColorConfiguration.setNoticeSeverityFontColor(alarmEventColorConfigurationModel.getNoticeSeverityFontColor());
                alarmEventColorConfiguration.setWarningSeverityFontColor(alarmEventColorConfigurationModel.getWarningSeverityFontColor());
                alarmEventColorConfiguration.setErrorSeverityFontColor(alarmEventColorConfigurationModel.getErrorSeverityFontColor());
                alarmEventColorConfiguration.setCriticalSeverityFontColor(alarmEventColorConfigurationModel.getCriticalSeverityFontColor());
                alarmEventColorConfiguration.setAlertSeverityFontColor(alarmEventColorConfigurationModel.getAlertSeverityFontColor());
                alarmEventColorConfiguration.setEmergencySeverityFontColor(alarmEventColorConfigurationModel.getEmergencySeverityFontColor());
                alarmEventColorConfiguration.setDebugSeverityFontColor(alarmEventColorConfigurationModel.getDebugSeverityFontColor());
                alarmEventColorConfiguration.setPositiveRelevanceFontColor(alarmEventColorConfigurationModel.getPositiveRelevanceFontColor());
                alarmEventColorConfiguration.setNegativeRelevanceFontColor(alarmEventColorConfigurationModel.getNegativeRelevanceFontColor());
                alarmEventColorConfiguration.setInformationRelevanceFontColor(alarmEventColorConfigurationModel.getInformationRelevanceFontColor());

                AlarmEventColorController.getLookAndFeelConfigurationController().updateAlarmEventColorConfiguration(alarmEventColorConfiguration);
            } else {
                AlarmEventColorController.getLookAndFeelConfigurationController().saveAlarmEventColorConfiguration(alarmEventColorConfigurationModel);
            }

            // The body is echoed back in both cases rather than the stored entity.
            return alarmEventColorConfigurationModel.getAsJsonObject().toString();
        } catch (CustomException e) {
            // CustomException is rethrown so its own status reaches Spring. Any other exception
            // returns null with the default status.
            throw e;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Removes the stored colour configuration and answers with the JSON of a newly built
     * AlarmEventColorConfiguration, which carries whatever values its constructor sets.
     */
    @ApiOperation(value = "Restore to default color schema for alarm and event",
            notes = "Restore to default color schema for alarms and events")
    @DeleteMapping(value = "/v1.0/restore_default_aec_color_schema", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String restoreToDefaultAECColorSchema(HttpServletRequest req, HttpServletResponse res) {

        try {
            AlarmEventColorConfiguration alarmEventColorConfiguration = AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();

            AlarmEventColorController.getLookAndFeelConfigurationController().removeAlarmEventColorConfiguration(alarmEventColorConfiguration);

            AlarmEventColorConfiguration co = new AlarmEventColorConfiguration();
            return co.getAsJsonObject().toString();

        } catch (CustomException e) {
            throw e;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns the stored colour configuration, or the values of a newly built one when none is
     * stored.
     */
    @ApiOperation(value = "get alarms events color schema", notes = "")
    @GetMapping(value = "/v1.0/get_aec_color_schema", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getAECColorSchema(HttpServletRequest req, HttpServletResponse res) {
        try {

            AlarmEventColorConfiguration aecColorConfiguration = AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();

            if (aecColorConfiguration == null) {
                aecColorConfiguration = new AlarmEventColorConfiguration();
                return aecColorConfiguration.getAsJsonObject().toString();
            } else {
                return aecColorConfiguration.getAsJsonObject().toString();
            }

        } catch (CustomException e) {
            throw e;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns fresh JSON for the listed data point ids, in the order given.
     */
    @PostMapping(produces = {"application/json;charset=UTF-8"}, value = {"/v1.0/datapoint/get_updated_data_points"})
    public String getUpdatedDatapoints(@RequestBody Long[] ids, HttpServletRequest req, HttpServletResponse res) {
        try {
            JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
            // A body that arrives as null is answered with 404.
            if (ids == null) {
                res.setStatus(404);
                return null;
            }

            // Each id is looked up from the root. Any exception inside the loop drops the partial
            // array, and the whole request ends in 404.
            for (Long id : ids) {
                DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().getRoot().getDataPointById(id);
                jsonArrayBuilder.add(dp.getAsJsonObject());
            }
            return jsonArrayBuilder.build().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
        }
        return null;
    }



	/**
	 * This rest service returns the filtered datapoints. If the room type is -1 or 0,
	 * the devices are looked up by the building structure, otherwise by the room nodes
	 * of the given room type.
	 * 
	 * The response is a json object holding the filtered amount and an array of the
	 * filtered datapoints.
	 * 
	 * @param filterParams
	 * @return
	 */
	@PostMapping(
		value = "/v1.0/dp/find_filtered_data_points",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	public String getFilteredDataPoints(
		@RequestBody DataPointFilterParams filterParams,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		try {

			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
			// Stays null only if neither branch below assigns it.
			List<Integer> devices = null;

			// room types -1 and 0 mean no room type is set
			if ((filterParams.getRoomType() == -1 || filterParams.getRoomType() == 0)) {

				devices = SmartOfficeModelController.getSmartOfficeModelController()
					.findDevicesIdsByBuildingStructure(filterParams);
			}
			// a room type is set, so we filter by the room nodes of that type
			else if (
				!(filterParams.getRoomType() == -1 || filterParams.getRoomType() == 0)
			) {
				devices = SmartOfficeModelController.getSmartOfficeModelController()
					.findDevicesIdsByRoomNodes(filterParams.getRoomType());
			}

			// The model applies the remaining filter parameters to the collected device ids.
			DataPointFilterModel dpfm = SmartOfficeModelController
				.getSmartOfficeModelController()
				.findFilteredDataPoints(filterParams, devices);
			// The response holds filteredAmount from the model and the serialized data points; a
			// null model or list gives 404.
			if (dpfm != null && dpfm.getFilteredDps() != null) {
				for (DataPoint dp : dpfm.getFilteredDps()) {
					jsonArrayBuilder.add(dp.getAsJsonObject());
				}
				jsonObjectBuilder.add("filteredAmount", dpfm.getFilteredAmount());
				jsonObjectBuilder.add("datapoints", jsonArrayBuilder);
				return jsonObjectBuilder.build().toString();
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * This rest service returns a string in json array format including the name and
	 * the contextpath of every given node
	 * 
	 * @param ids
	 * @return
	 */
	@PostMapping(
		value = "/v1.0/events/get_location_point_info",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	public String getLocationPointInfo(
		@RequestBody Long[] ids,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Returns the label and location path of each node id, in request order.
		try {
			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();

			for (Long id : ids) {
				JsonObjectBuilder job = Json.createObjectBuilder();
				// Each id is narrowed to int, so a value above the int range wraps: 4294967297
				// becomes 1.
				SmartOfficeNode son = SmartOfficeModelController
					.getSmartOfficeModelController()
					.findNodeById(id.intValue());
				// A missing node throws here, and the catch turns the whole request into 404.
				job.add("name", son.getLabel());
				job.add("contextPath", son.getNodeLocationPath());
				jsonArrayBuilder.add(job);
			}
			return jsonArrayBuilder.build().toString();

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Returns de-duplicated data point definitions for a room status view. Device ids come from
	 * the room type when it is neither -1 nor 0, and from the building structure otherwise, as in
	 * find_filtered_data_points.
	 */
	@PostMapping(
		value = "/v1.0/datapoint/get_filtered_room_status_data_points",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	public DataPointDefinitionFilterWrapper getFilteredRoomStatusDataPoints(
		@RequestBody DataPointFilterParams filterParams,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		try {
			List<Integer> devices = null;
			if (!(filterParams.getRoomType() == -1 || filterParams.getRoomType() == 0)) {
				devices = SmartOfficeModelController.getSmartOfficeModelController()
					.findDevicesIdsByRoomNodes(filterParams.getRoomType());
			} else {
				devices = SmartOfficeModelController.getSmartOfficeModelController()
					.findDevicesIdsByBuildingStructure(filterParams);

			}

			DataPointFilterModel dpfm = SmartOfficeModelController
				.getSmartOfficeModelController()
				.findFilteredDataPoints(filterParams, devices);

			// A null model or list gives 404 before any de-duplication.
			if (!(dpfm != null && dpfm.getFilteredDps() != null)) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			// The summary type picks the wrapper class. Each Wrapper type defines equality for
			// distinct(), which keeps the first data point of each equal group, and unwrap returns
			// the original data point.
			DataPointSummaryType type = filterParams.getType();

			int sizeUnique = 0;
			int sizeNotEditable = 0;
			List<DataPoint> dps = dpfm.getFilteredDps();
			List<DatapointDTO> listOfDpDefinitions = new ArrayList<>();
			if (type.equals(DataPointSummaryType.DataPointSmartDirectorActor)) {
				// Single actors are de-duplicated by WrapperDataPointSingleActorFilter, and the
				// definition DTOs are built with true.
				List<DataPointSmartDirectorActor> unique = dps
					.stream()
					.map(WrapperDataPointSingleActorFilter::new)
					.distinct()
					.map(WrapperDataPointSingleActorFilter::unwrap)
					.collect(Collectors.toList());

				if (unique != null) {
					sizeUnique = unique.size();
					for (DataPoint ev : unique) {
						listOfDpDefinitions.add(ev.getDatapointDTO(true));
					}
				}

			} else if (
				type.equals(DataPointSummaryType.DataPointSmartDirectorActorGroup)
			) {
				// Actor groups and sensor groups share WrapperDataPointGroupFilter for
				// de-duplication.
				List<DataPoint> unique = dps
					.stream()
					.map(WrapperDataPointGroupFilter::new)
					.distinct()
					.map(WrapperDataPointGroupFilter::unwrap)
					.collect(Collectors.toList());

				if (unique != null) {
					sizeUnique = unique.size();
					for (DataPoint ev : unique) {
						listOfDpDefinitions.add(ev.getDatapointDTO(true));
					}
				}
			} else if (
				type.equals(DataPointSummaryType.DataPointSmartDirectorSensor)
			) {
				// Single sensors use their own wrapper, and unlike the MQTT and default branches
				// they ignore getIsOnlyEditable.
				List<DataPointSmartDirectorSensor> unique = dps
					.stream()
					.map(WrapperDataPointSingleSensorFilter::new)
					.distinct()
					.map(WrapperDataPointSingleSensorFilter::unwrap)
					.collect(Collectors.toList());

				if (unique != null) {
					sizeUnique = unique.size();
					for (DataPoint ev : unique) {
						listOfDpDefinitions.add(ev.getDatapointDTO(true));
					}
				}
			} else if (
				type.equals(DataPointSummaryType.DataPointSmartDirectorSensorGroup)
			) {
				List<DataPoint> unique = dps
					.stream()
					.map(WrapperDataPointGroupFilter::new)
					.distinct()
					.map(WrapperDataPointGroupFilter::unwrap)
					.collect(Collectors.toList());

				if (unique != null) {
					sizeUnique = unique.size();
					for (DataPoint ev : unique) {
						listOfDpDefinitions.add(ev.getDatapointDTO(true));
					}
				}
			} else if (type.equals(DataPointSummaryType.DataPointMqttTopic)) {

				// MQTT topics are de-duplicated by WrapperDataPointMqttFilter, and read-only
				// entries are dropped when only editable data points are requested.
				List<DataPoint> unique = dps
					.stream()
					.map(WrapperDataPointMqttFilter::new)
					.distinct()
					.map(WrapperDataPointMqttFilter::unwrap)
					.collect(Collectors.toList());

				if (unique != null) {
					for (DataPoint ev : unique) {
						// Skipped read-only entries are counted so the amount can be reduced
						// below.
						if (filterParams.getIsOnlyEditable() && !ev.isReadWrite()) {
							sizeNotEditable++;
							continue;
						}

						listOfDpDefinitions.add(ev.getDatapointDTO(true));
					}
					// Example: 10 unique topics with 3 read-only and only-editable set give an
					// amount of 7.
					sizeUnique = unique.size() - sizeNotEditable;
				}

			} else {
				// Every other summary type uses WrapperDataPointAll and the same editable
				// filtering as the MQTT branch.
				List<DataPoint> unique = dps
					.stream()
					.map(WrapperDataPointAll::new)
					.distinct()
					.map(WrapperDataPointAll::unwrap)
					.collect(Collectors.toList());
				sizeUnique = unique.size();
				for (DataPoint dp : unique) {
					if (filterParams.getIsOnlyEditable() && !dp.isReadWrite()) {
						sizeNotEditable++;
						continue;
					}

					listOfDpDefinitions.add(dp.getDatapointDTO(true));
				}
				// The amount counts only the definitions actually added to the list.
				sizeUnique = sizeUnique - sizeNotEditable;

			}

			// A non-empty search term replaces the amount with the number of definitions whose
			// name or class name contains it, ignoring case. Example: "temp" keeps a definition
			// named "Room Temp".
			if (
				filterParams.getSearch() != null && !filterParams.getSearch().equals("")
			) {

				final String searchInLowerCase = filterParams.getSearch().toLowerCase();
				List<DatapointDTO> searchedDps = listOfDpDefinitions
					.stream()
					.filter(
						dp ->
							(dp.getName().toLowerCase().contains(searchInLowerCase) ||
								dp
									.getDpClassName()
									.toString()
									.toLowerCase()
									.contains(searchInLowerCase))
					)
					.collect(Collectors.toList());

				sizeUnique = searchedDps.size();
				listOfDpDefinitions = searchedDps;
			}

			// Spring serializes the returned wrapper as JSON.
			DataPointDefinitionFilterWrapper dto = new DataPointDefinitionFilterWrapper();
			dto.setFilteredAmount(sizeUnique);
			dto.setDatapoints(listOfDpDefinitions);

			return dto;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * This rest service returns the name and the index page path of a technic node
	 * 
	 * @param nodeId
	 * @return
	 */
	@GetMapping(
		value = "/v1.0/sbm/get_technic_index",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public String getTechnicIndex(
		@RequestParam long nodeId,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Returns the label of a node and the index page path that ExternalPageManager reports for
		// that node id.
		try {
			// nodeId is narrowed to int for the node lookup but passed unchanged as a long to
			// ExternalPageManager.
			final SmartOfficeNode technicNode = SmartOfficeModelController
				.getSmartOfficeModelController()
				.findNodeById((int) nodeId);
			if (technicNode == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}

			final String indexPath = ExternalPageManager.getIndexHtmlPathIfExists(
				nodeId
			);
			final String name = technicNode.getLabel();
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
			// If the manager returns null, JsonObjectBuilder.add throws a NullPointerException,
			// and the catch answers 404.
			jsonObjectBuilder.add("name", name);
			jsonObjectBuilder.add("path", indexPath);
			return jsonObjectBuilder.build().toString();
		} catch (Exception e) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * Returns the JSON tree for a level and tree type, filtered for the authenticated user. Both
	 * path variables are converted into enums, so an unknown name is rejected by Spring's argument
	 * conversion before this body runs.
	 */
	@GetMapping(
		value = "/v1.0/logic-tree/{level}/{treeType}",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public String getTreeLogic(
		@PathVariable NodeType level,
		@PathVariable SbmTreeType treeType
	) {
		try {
			// getting the authenticated user name
			final String contextUser = SecurityContextHolder
				.getContext()
				.getAuthentication()
				.getName();
			// A tree controller is built per request for the caller, so the filtering follows that
			// user's access.
			SmartOfficeJsonTreeController sm = new SmartOfficeJsonTreeController(
				contextUser
			);
			return sm.getFilteredJSONTree(level, treeType).toString();
		} catch (Exception e) {
			// Any exception returns null with the default status.
			return null;
		}
	}

	/**
	 * This rest service changes the password of the given user id: the logged-in user's own, or
	 * any user's for an admin (403 otherwise)
	 * 
	 * @param userId
	 * @param password
	 * @return
	 */
	@PostMapping(
		value = "/v1.0/sbm/change_user_password/{userId}/{password}",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public ResponseEntity<String> changeUserPassword(
		@PathVariable(value = "userId") int userId,
		@PathVariable(value = "password") String password
	) {
		try {
			// An id with no user leaves currentUser null. If the caller is allowed to proceed, the
			// later use of it throws, and the catch answers 404.
			Users currentUser = UsersController.getUserById(userId);
			Users caller = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
			// The caller must be known and either be the target user or have an access level whose
			// name the access controller reports as admin; otherwise the answer is 403.
			if (caller == null || (caller.getId() != userId && !UserAccessLevelsController.getUserAccessLevelsController().isAdmin(caller.getUserAccessLevel().getName())))
				return new ResponseEntity<>(HttpStatus.FORBIDDEN);
			// We try to get the DES encrypter with the specific key
			DesEncrypter des = new DesEncrypter("<des-passphrase>");
			// We encode it
			String pass = des.encrypt(password);
			// The stored password is compared in encrypted form, so sending the current password
			// changes nothing and gives 422.
			if (!pass.equals(currentUser.getPassword())) {
				currentUser.setLast_password_change_time(
					Timestamp.valueOf(LocalDateTime.now())
				);
				// On a change, the time of the change is set to now, the pending change request is
				// cleared, and the new encrypted password is saved through updateUser.
				currentUser.setPass_change_request(false);
				currentUser.setPassword(pass);
				UsersController.updateUser(currentUser);
				return new ResponseEntity<>(HttpStatus.OK);
			} else {
				return new ResponseEntity<>(HttpStatus.UNPROCESSABLE_ENTITY);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new ResponseEntity<>(HttpStatus.NOT_FOUND);
		}
	}

	/**
	 * This rest service returns the datapoints of the rooms of the given building,
	 * floor or room node
	 * 
	 * @param level
	 * @param buildingId
	 * @param floorId
	 * @param roomId
	 * @param miniDataAmount
	 * @return
	 */
	@GetMapping("/v1.0/summary/rooms_datapoints/{level}")
	@ResponseBody
	public List<NodeDatapointsDTO> getRoomsDatapoints(
		@PathVariable NodeType level,
		@RequestParam int buildingId,
		@RequestParam(required = false) Integer floorId,
		@RequestParam(required = false) Integer roomId,
		HttpServletRequest req,
		HttpServletResponse res,
		@RequestParam(
			name = "minimal-data-amount"
		) boolean miniDataAmount
	) {
		// Returns the rooms' data points for a building, floor or room.
		try {
			List<NodeType> accetableNodeTypes = new ArrayList<>();
			accetableNodeTypes.add(NodeType.BuildingNode);
			accetableNodeTypes.add(NodeType.FloorNode);
			accetableNodeTypes.add(NodeType.RoomNode);
			// Any level other than BuildingNode, FloorNode or RoomNode is rejected with 406.
			if (!accetableNodeTypes.contains(level)) {
				res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
				return null;
			}
			final String contextUser = SecurityContextHolder
				.getContext()
				.getAuthentication()
				.getName();
			// The tree controller is built for the authenticated user, so only that user's visible
			// rooms are considered.
			SmartOfficeJsonTreeController treeController = new SmartOfficeJsonTreeController(
				contextUser
			);
			// A missing model root gives 404 before the tree controller is asked.
			if (
				SmartOfficeModelController
					.getSmartOfficeModelController()
					.getRoot() == null
			) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}

			// floorId and roomId are boxed and optional, so they may reach the tree controller as
			// null. minimal-data-amount is required and passed through as given.
			final List<NodeDatapointsDTO> nodeDps = treeController.getRoomsDatapointsOfNode(
				level,
				buildingId,
				floorId,
				roomId,
				miniDataAmount
			);
			// A null result is 404, while an empty list is returned with 200.
			if (nodeDps == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			res.setStatus(HttpServletResponse.SC_OK);
			return nodeDps;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return null;
		}
	}

	/**
	 * This SmartOffice Rest Service returns the assigned datapoints of a floor
	 * 
	 * @param buildingId
	 * @param floorId
	 * @return
	 */
	@GetMapping("/v1.0/summary/floor_assigned_datapoints")
	@ResponseBody
	public NodeDatapointsDTO getFloorAssignedDatapoints(
		@RequestParam Integer buildingId,
		@RequestParam Integer floorId,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Returns the data points assigned to a floor, found by floorId alone.
		try {
			final SmartOfficeNode floor = SmartOfficeModelController
				.getSmartOfficeModelController()
				.findNodeById(floorId.intValue());
			// A missing floor and a null assignment list both give 404.
			if (floor == null || floor.getAssignedDataPoints() == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			final List<DataPoint> dps = floor.getAssignedDataPoints();
			final NodeDatapointsDTO dto = new NodeDatapointsDTO();
			// buildingId is copied into the DTO as given.
			dto.setBuildingId(buildingId);
			dto.setFloorId(floorId);
			// These DTOs are built with false, unlike the room status summary, which passes true.
			dto.setDataPoints(
				dps
					.stream()
					.map(dp -> dp.getDatapointDTO(false))
					.collect(Collectors.toList())
			);
			res.setStatus(HttpServletResponse.SC_OK);
			return dto;
		} catch (final Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return null;
		}
	}

	@PostMapping(
		value = "/v1.0/summary/add_room_type",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public String addRoomType(
		@RequestBody RoomTypeWrapper roomType,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Creates a room type with the label from the body and returns the controller's result
		// text.
		try {
			// 200 is set before the call and is replaced by 500 if the controller throws.
			res.setStatus(HttpServletResponse.SC_OK);
			return SmartOfficeModelController
				.getSmartOfficeModelController()
				.addRoomType(roomType.getLabel());
		} catch (final Exception e) {
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

			return null;
		}
	}

	@PutMapping(
		value = "/v1.0/summary/connect_template_with_room_type",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public void updateRoomType(
		@RequestBody RoomTypeTemplateWrapper wrapper,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Links one room type to one room template, both chosen by id from the body.
		try {
			SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
			RoomTemplateController templatesController = RoomTemplateController.getRoomTemplateController();
			List<RoomTemplate> templates = templatesController.getRoomTemplates();
			List<RoomType> types = controller.getRoomTypes();
			// Optional.get throws NoSuchElementException when no room type has the id, so an
			// unknown id ends in 500 through the catch.
			RoomType roomType = types
				.stream()
				.filter(type -> type.getId().intValue() == wrapper.getRoomTypeId())
				.findFirst()
				.get();
			// An unknown template id likewise makes get throw, so the request ends in 500.
			RoomTemplate roomTemplate = templates
				.stream()
				.filter(
					template -> template.getId().intValue() == wrapper.getRoomTemplateId()
				)
				.findFirst()
				.get();

			if (roomType != null && roomTemplate != null) {
				roomType.setRoomTemplate(roomTemplate);
				controller.updateRoomType(roomType);
				res.setStatus(HttpServletResponse.SC_OK);
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}

		} catch (final Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	@PutMapping(
		value = "/v1.0/summary/connect_room_types_with_template",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public void connectRoomTypesWithTemplate(
		@RequestBody RoomTypeTemplateWrapper wrapper,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Works in two modes. With no room type ids, every room type that uses the template is
		// switched to the template named UNDEFINED. With ids, the listed room types get the
		// template.
		try {
			SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
			RoomTemplateController templatesController = RoomTemplateController.getRoomTemplateController();

			List<RoomTemplate> templates = templatesController.getRoomTemplates();

			List<RoomType> types = controller.getRoomTypes();

			List<RoomType> roomTypes = null;

			// A null or empty id list selects the reset mode.
			if (
				wrapper.getRoomTypesIds() == null ||
				wrapper.getRoomTypesIds().isEmpty()
			) {
				// without room type ids, every room type using the template is reset
				// to the "UNDEFINED" template
				roomTypes = controller.getRoomTypes();
				if (roomTypes != null) {
					roomTypes.forEach(
						roomType -> {
							if (
								roomType.getRoomTemplate() != null &&
								roomType.getRoomTemplate().getId().intValue() ==
								wrapper.getRoomTemplateId()
							) {
								// The UNDEFINED template is looked up again for each matching room
								// type. If it is missing, the status becomes 404 and that room
								// type keeps its template.
								RoomTemplate undefined = templatesController
									.getRoomTemplates()
									.stream()
									.filter(
										template ->
											template
												.getName()
												.equals(
													"UNDEFINED"
												)
									)
									.findFirst()
									.orElse(null);
								// With several matching room types, the last one handled decides
								// the final status.
								if (undefined != null) {
									roomType.setRoomTemplate(undefined);
									controller.updateRoomType(roomType);
									res.setStatus(HttpServletResponse.SC_OK);
								} else {
									res.setStatus(
										HttpServletResponse.SC_NOT_FOUND
									);
								}
							}
						}
					);
				}
			} else {
				// Room types are selected by testing whether the id list contains each type's id.
				roomTypes =
					types
						.stream()
						.filter(
							type ->
								wrapper
									.getRoomTypesIds()
									.contains(type.getId())
						)
						.collect(Collectors.toList());
				// An unknown template id makes get throw, and the catch answers 500.
				RoomTemplate roomTemplate = templates
					.stream()
					.filter(
						template ->
							template.getId().intValue() == wrapper.getRoomTemplateId()
					)
					.findFirst()
					.get();

				// The template is assigned and saved one room type at a time, so an exception
				// partway leaves the earlier ones changed.
				if (roomTemplate != null && roomTypes != null) {
					roomTypes.forEach(
						roomType -> {
							roomType.setRoomTemplate(roomTemplate);
							controller.updateRoomType(roomType);
						}
					);
					res.setStatus(HttpServletResponse.SC_OK);
				}
			}
		} catch (final Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	@DeleteMapping(
		value = "/v1.0/summary/delete_room_type",
		produces = MediaType.APPLICATION_JSON_UTF8_VALUE
	)
	@ResponseBody
	public void removeRoomType(
		@RequestParam("label") String label,
		HttpServletRequest req,
		HttpServletResponse res
	) {
		// Deletes the room type with the given label. The controller's boolean picks 200 or 404,
		// and an exception gives 500.
		try {
			boolean status = SmartOfficeModelController
				.getSmartOfficeModelController()
				.deleteRoomType(label);
			if (status) {
				res.setStatus(HttpServletResponse.SC_OK);
			} else {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			}
		} catch (final Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}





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
			SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
			List<RoomType> types = controller.getRoomTypes();
			// orElse(null) makes an unknown id a 404 rather than an exception.
			RoomType roomType = types.stream().filter(type -> type.getId().intValue() == roomTypeId).findFirst()
					.orElse(null);
			if (roomType != null) {
				// A room type is reset to the template named exactly UNDEFINED. Without such a
				// template the answer is 404 and nothing changes.
				RoomTemplate undefined = RoomTemplateController.getRoomTemplateController().getRoomTemplates().stream()
						.filter(template -> template.getName().equals("UNDEFINED"))
						.findFirst().orElse(null);
				if (undefined != null) {
					roomType.setRoomTemplate(undefined);
					controller.updateRoomType(roomType);
					res.setStatus(HttpServletResponse.SC_OK);
				} else {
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
	private void saveRoomTemplateVisualization(Long roomTemplateId, MultipartFile file) {
		// Stores the visualization as visualization.svg in a directory named after the template
		// id.
		String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
				+ "/custom/room_templates/" + roomTemplateId;
		try {
			File directory = new File(locationPath);
			if (!directory.exists()) {
				// mkdirs also creates missing parent directories, so a first upload works on a
				// fresh data directory.
				directory.mkdirs();
			}
			File fileToWrite = new File(locationPath + "/" + "visualization.svg");
			file.transferTo(fileToWrite);
		} catch (IllegalStateException | IOException e) {
			// Failures are only logged, so callers still report success even when the file was not
			// written.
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
		// Adds a room template from the json part and an optional visualization file.
		try {
			// Each icon and panel is pointed back at the template before the template is stored.
			if (roomTemplate.getIcons() != null) {
				roomTemplate.getIcons().forEach(icon -> icon.setParentTemplate(roomTemplate));
			}
			if (roomTemplate.getPanels() != null) {
				roomTemplate.getPanels().forEach(panel -> panel.setParentTemplate(roomTemplate));
			}
			// The visualization is saved under the id of the template returned by the controller.
			RoomTemplate updatedTemplate = RoomTemplateController.getRoomTemplateController().addRoomTemplate(roomTemplate);
			if (file != null) {
				saveRoomTemplateVisualization(updatedTemplate.getId(), file);
			}
			res.setStatus(HttpServletResponse.SC_OK);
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
		// Updates a room template with the same parent linking as add_room_template, then replaces
		// the visualization when a file is sent.
		try {
			if (roomTemplate.getIcons() != null) {
				roomTemplate.getIcons().forEach(templateIcon -> templateIcon.setParentTemplate(roomTemplate));
			}
			if (roomTemplate.getPanels() != null) {
				roomTemplate.getPanels().forEach(panel -> panel.setParentTemplate(roomTemplate));
			}

			// The update runs before the file is written, and the file is stored under the id from
			// the incoming template.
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
		// Before deleting a template, every room type that uses it has its template set to null,
		// unlike the unassign handler, which switches to UNDEFINED.
		try {
			List<RoomType> roomTypes = SmartOfficeModelController.getSmartOfficeModelController().getRoomTypes();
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
			// The template is deleted after the room types are updated. Any failure in either step
			// gives 500.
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
		// Serializes all room templates into one JSON array with a shared mapper.
		try {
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
	
	@RequestMapping(value = "/v1.0/summary/get_room_template_visualization", method = RequestMethod.GET, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public FileSystemResource getRoomTemplateVisualization(@RequestParam("room_template_id") long roomTemplateId,
			HttpServletResponse response) {
		// Returns the visualization stored by saveRoomTemplateVisualization for the given template
		// id.
		try {
			String locationPath = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
					+ "/custom/room_templates/" + roomTemplateId + "/" + "visualization.svg";
			File file = new File(locationPath);
			// A template without a saved visualization gives 404.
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
	 * Aggregates the numeric values of data points by value type. Example: values 2, 4 and 9 give
	 * AVG_VALUE 5, TOTAL_VALUE 15, MIN_VALUE 2 and MAX_VALUE 9.
	 */
	private double calculateValueFromDps(DataPointValueType valueType, List<DataPoint> filtered) {
		double value = 0.0;
		// An empty list returns 0.0 for every value type, before the switch is reached.
		if (filtered.isEmpty()) {
			return value;
		}
		// A value type without a case here leaves the result at 0.0.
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
		// Aggregates the values of data points chosen by id.
		try {
			ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsByIds(dpsIds);
			// Data points whose numeric value is exactly -255.0 are left out before aggregation.
			// Example: values 10, -255 and 20 averaged give 15.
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
		// Aggregates over the data points that match the posted definitions, found by searching
		// all data points.
		try {
			ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsAll();
			List<DataPoint> matchedDps = SmartOfficeModelController.getSmartOfficeModelController()
					.findMatchedDps(dps, dpsDefs);

			// The same -255.0 exclusion as get_value_from_dps applies before aggregating.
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
		// Serializes the data points for the given ids with one shared mapper, in the order the
		// controller returns them.
		ArrayList<DataPoint> dps = SmartOfficeModelController.getSmartOfficeModelController().getDataPointsByIds(dpsIds);
		ObjectMapper mapper = new ObjectMapper();
		ArrayNode jsonArrayBuilder = mapper.createArrayNode();
		dps.forEach(dp -> jsonArrayBuilder.add(dp.getAsJsonNodeObject(mapper)));

		return jsonArrayBuilder.toString();
	}
	
	@PostMapping(value = "/v1.0/dps/get-dps-by-defs", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getDpsByDefs(@RequestBody List<DataPointDefinition> dpsDefs, HttpServletResponse response) {
		// Matches the posted definitions against every data point and serializes the matches.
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
		// Returns the options for one automation palette, built for the authenticated user.
		try {			
			String contextUser = SecurityContextHolder.getContext().getAuthentication().getName();
			// The RoomType palette answers with name/key pairs built from the room types, with the
			// id narrowed to int as the key.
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
				// Every other palette is answered from a per-user tree controller, without setting
				// the status explicitly.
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
			// A palette without a branch above returns null with the default status.
			return null;

		} catch (Exception e) {
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}

	@GetMapping("/v1.0/dps/history-to-csv")
	public ResponseEntity<Resource> getDpsHistoryAsCsv(
			@RequestParam(name = "date_from") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
			@RequestParam(name = "date_to") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
			@RequestParam(name = "ids") List<Long> dpsIds, @RequestParam(name = "interval") int interval,
			HttpServletRequest req, HttpServletResponse res) {
		// Exports the history of the listed data points between the two dates at the given
		// interval as a CSV download.
		try {

			List<DataPoint> dpList = SmartOfficeModelController.getSmartOfficeModelController()
					.getDataPointsByIds(dpsIds);
			DPHistoryDBController dphdbc;
			// The history controller reads the window from this map under the keys start and end.
			HashMap<String, Date> rangeMap = new HashMap<String, Date>();
			rangeMap.put("start", from.getTime());
			rangeMap.put("end", to.getTime());
			dphdbc = new DPHistoryDBController(dpList, rangeMap, interval);

			// The CSV text is produced from the data points, the window and the interval passed to
			// the constructor.
			String csvContent = dphdbc.getHistoryToCSV();
			
			// Create a ByteArrayResource with the CSV content
			ByteArrayResource resource = new ByteArrayResource(csvContent.getBytes(StandardCharsets.UTF_8));

			// The headers make the client save the body as data.csv, with a text/plain content
			// type.
			HttpHeaders headers = new HttpHeaders();
			headers.add("Content-Disposition", "attachment; filename=data.csv");
			headers.add("Content-Type", "text/plain");

			return new ResponseEntity<>(resource, headers, HttpStatus.OK);

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			e.printStackTrace();
			// On failure, 500 is set on the raw response and a null entity is returned.
			res.setStatus(500);
		}
		return null;
	}

}
