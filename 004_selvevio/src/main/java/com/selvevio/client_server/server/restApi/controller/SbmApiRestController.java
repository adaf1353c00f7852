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

@RestController
@RequestMapping("/sbm")
public class SbmApiRestController {


	/**
	 * Plain-text banners for the API root and the v1.0 root. They are not JSON, unlike the
	 * endpoints below.
	 */
	@GetMapping(value={"/"})
	public String info() {
		return "SBM RestAPI";
	}

	@GetMapping(value={"/v1.0"})
	public String info_v1_0() {
		return "SBM RestAPI v1.0";
	}

	@GetMapping(value={"/v1.0/locations"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String locations(HttpServletResponse res){
		SmartOfficeNode location;

		// The root itself is never returned. Only its children are listed, as the locations.
		location = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
		if (location == null) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		return location.getChildrenAsJsonObject().toString();

	}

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

		// A node that is found but yields no JSON is also reported as 404, so a client cannot tell
		// it apart from an unknown id.
		JsonObject json = location.getAsJsonObject();
		if (json != null) {
			return json.toString();
		} else {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

	/**
	 * direct_child_only is a primitive boolean, so when the parameter is absent Spring binds
	 * false.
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

		// Without data_type the unfiltered set comes from the subtype method. With it, the
		// filtered lookup is called on SmartOfficeNode itself and needs no cast.
		if (data_type == null)
			return ((LocationNode)location).getDataPointsAsJsonObject(direct_child_only).toString();
		return location.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
	}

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

	@GetMapping(value={"/v1.0/location/{id_location}/building"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String building(
			@PathVariable int id_location,
			@RequestParam(value="id", required = true) int id_building,
			HttpServletResponse res){

		// The building is looked up by location id and building id together, not by its own id
		// alone.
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

	@GetMapping(value={"/v1.0/location/{id_location}/building/{id_building}/ctrls"}, produces = "application/json;charset=UTF-8")
	public @ResponseBody
	String getBuildingControlers(
			@PathVariable int id_location,
			@PathVariable int id_building,
			HttpServletResponse res){

		SmartOfficeNode building = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building);
		// The id chain may resolve to a node of another type. Only a BuildingNode offers the
		// device list, so any other type is answered with 404, the same as a missing node.
		if ((building == null) || !(building instanceof BuildingNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
		return ((BuildingNode) building).getChildrenDevicesAsJsonObject().toString();
	}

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
			// Floor listing is offered only by BuildingNode, so the type check above must stay in
			// front of this cast.
			return ((BuildingNode) building).getFloorChildrenAsJsonObject().toString();
		}
	}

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
		if (data_type == null) {
			return ((FloorNode) floor).getDataPointsAsJsonObject(direct_child_only).toString();
		}
		return floor.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
	}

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
	 * Here "id" names the data point, while the room comes from the path.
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

		// Both a missing data point and one with no JSON form end in 404.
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
		if ((room == null) || !(room instanceof RoomNode)) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}

		// Lookup by device, instance and attribute exists only on RoomNode, hence the type check
		// above. Its result is returned as is, with no 404 branch.
		return ((RoomNode) room).getDataPointsByDeviceInstanceAttributeAsJsonObject(device_datapoint, instance_datapoint, attribute_datapoint).toString();

	}

	/**
	 * All four mappings on this "/dp" path share one URL and are told apart only by which query
	 * parameters are present: id, name, device plus instance plus attribute, or group plus struct.
	 * A request carrying none of these sets matches none of them.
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
		SmartDirectorNode smartDirector = ((RoomNode) room).getAssignedSmartDirector();
		// When idx is omitted it arrives as the string "-1" and is passed unchanged to the by-name
		// and by-idx lookups. The other three structs ignore it.
		DataPoint dp = null;
		// No assigned smart director, an unknown group and an unknown struct all leave dp null and
		// end in 404, the same answer as a missing room.
		if (smartDirector != null) {
			// group and struct are required parameters, so they are never null here, and neither
			// equals nor the string switch can throw on them.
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
}
