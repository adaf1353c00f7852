package com.selvevio.client_server.server.restApi.controller;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointValue;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.SmartDirectorDataPointValue;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorClimateConfig;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorHotelRoomStatus;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorHumanCentricLighting;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorScene;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingTechnicsNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartDirectorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import java.util.List;
import java.util.StringTokenizer;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.HandlerMapping;

// REST handlers, among others, for writing and reading smart director, room, and building technic data points.
@RestController
@RequestMapping(value = "/sbm")
public class SbmApiRestController {
	/**
	 * Writes one data point of the smart director assigned to a room. group selects the family and
	 * struct selects the kind of data point. Status codes: 200 when written, 304 when writeValue
	 * returns false, 403 when the data point is read-only, 404 when the room, the smart director
	 * or the data point is missing, and 406 for an unknown group or struct.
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

		// The authenticated user name is passed to every writeValue call below.
		String username = SecurityContextHolder.getContext().getAuthentication().getName();

		SmartOfficeNode room = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(id_location, id_building, id_floor,
				id_room);
		if (room == null) {
			res.setStatus(404);
			return;
		} else {
			SmartDirectorNode smartDirector = ((RoomNode) room).getAssignedSmartDirector();
			if (smartDirector != null) {
				// Every case of this switch returns, so a "smartdirector" request never reaches
				// the "smartoffice" branch.
				if(group.equals("smartdirector")) {
					switch(struct) {
					case "scenes":
						// For scenes and climate_config, idx selects the entry. The
						// hotel_room_status and human_centric_lighting cases ignore idx.
						DataPointSmartDirectorScene dataPointSmartDirectorScene = smartDirector.getDataPointSceneByIdx(idx);
						if(dataPointSmartDirectorScene != null && dataPointSmartDirectorScene.isReadWrite()) {
							// Scene, climate, hotel and lighting data points take both par and val
							// from the body.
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
							res.setStatus(404);
						}
						return;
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
					default:
						res.setStatus(406);
						return;
					}
				}
				// Under "smartoffice", idx is used as the actor group name, not as an index.
				if(group.equals("smartoffice")) {
					switch(struct) {
					case "actor_group_status":
						DataPointSmartDirectorActorGroup dataPointSmartDirectorActorGroup = smartDirector.getDataPointActorGroupStatusByName(idx);
						if(dataPointSmartDirectorActorGroup != null && dataPointSmartDirectorActorGroup.isReadWrite()) {
							// Actor groups are written with val only and a fixed true flag. par is
							// not used here.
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
				// Reached only when group is neither "smartdirector" nor "smartoffice".
				res.setStatus(406);
				return;
			} else {
				res.setStatus(404);
			}
		}
		return;
	}

	/**
	 * Lists a room's data points as JSON. A missing direct_child_only is bound as false, and a
	 * missing data_type returns the unfiltered set.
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
			// Only the unfiltered call goes through RoomNode. The filtered call is made on the
			// node as found.
			if(data_type == null) return ((RoomNode) room).getDataPointsAsJsonObject(direct_child_only).toString();
			return room.getFilteredDataPointsAsJsonObject(direct_child_only, data_type).toString();
		}
	}  
	
	/**
	 * Lists the data points of the smart director reached at ip_sd.
	 */
	@GetMapping(value = "/v1.0/sd/{ip_sd}/dps", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String getSmartDirectorDataPoints(
			@PathVariable String ip_sd,
			@RequestParam(required = false) String data_type,
			HttpServletResponse res) {
		
		List<DeviceNode> smartDevices = SmartOfficeModelController.getSmartOfficeModelController().getSmartDeviceNodesByIp(ip_sd);

		// The IP must resolve to exactly one device, and that device must be a SmartDirectorNode.
		// No match, several matches or another device type all give 404.
		if(smartDevices == null || smartDevices.size() != 1 || smartDevices.get(0) == null || !(smartDevices.get(0) instanceof SmartDirectorNode)) {
			res.setStatus(404);
			return null;
		} else {
			// Always passes true, the same flag that direct_child_only sets in the other listings.
			if(data_type == null) return smartDevices.get(0).getDataPointsAsJsonObject(true).toString();
			return smartDevices.get(0).getFilteredDataPointsAsJsonObject(true, data_type).toString();
		}
	}
	
	/**
	 * Lists the direct children of a building's technics node. Returns 404 if the node is not a
	 * building or the building has no technics node.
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
	 * Lists the children of the folder reached by the numeric ids after "technic/".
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
		        String path = (String) req.getAttribute(HandlerMapping.PATH_WITHIN_HANDLER_MAPPING_ATTRIBUTE);
		        // Strips everything up to and including the first "technic/". For example,
		        // ".../technic/3/7" gives "3/7", which is then walked as child 3 of the technics
		        // node and then child 7 of that.
		        String tailPath = path.substring(path.indexOf("technic/")+"technic/".length());
		        StringTokenizer st = new StringTokenizer(tailPath, "/");
		    	while(st.hasMoreElements()) {
		    		String folderId = st.nextToken();
		    		// A token that is not an integer stops the walk. folder then stays at the last
		    		// node found, and that node's children are returned.
		    		try {
		    			folder = folder.findChildById(Integer.parseInt(folderId));
		    		} catch (Exception e) {
		    			break;
		    		}
		    		// An unknown child id ends the walk with null, which is answered with 404
		    		// below.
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
	 * Returns one data point, by id, from the folder reached by the path before "/dp". Returns 404
	 * if the data point is missing or has no JSON form.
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
		        // Cuts at the first "/dp" in the path. For example, ".../technic/3/7/dp" gives
		        // "3/7". The same cut is used by the PUT handler below.
		        String tailPath = path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/dp"));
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
		    	if(folder != null) {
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
	 * Lists the data points under the folder reached by the path. direct_child_only is false when
	 * absent.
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
		        // Cuts at the first "/dps". For example, ".../technic/5/dps" gives "5".
		        String tailPath = path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/dps"));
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
		    	// Only a FolderNode carries data points, so any other node, or null, gives 404.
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
	 * Writes one technic data point. Missing and read-only data points both give 404 here, not 403
	 * as in the room PUT. A writeValue that throws gives 406, and a false result gives 304.
	 */
	@PutMapping(value = "/v1.0/location/{id_location}/building/{id_building}/technic/**/dp")
	public void setTechnicDataPoint(@PathVariable int id_location, @PathVariable int id_building, @RequestParam("id") int id_datapoint, @RequestBody DataPointValue value, HttpServletRequest req, HttpServletResponse res) {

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
		        String tailPath = path.substring(path.indexOf("technic/")+"technic/".length(), path.indexOf("/dp"));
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
		    	if(folder != null) {
		    		DataPoint dp = ((FolderNode)folder).getDataPointById(id_datapoint);
		    		if(dp != null && dp.isReadWrite()) {
		    			try {
		    				// Only the value field of the body is written, with a fixed true flag.
		    				boolean status = dp.writeValue(value.getValue(), true, username);
		    				if(status) {
		    					res.setStatus(200);
		    				} else {
		    					res.setStatus(304);
		    				}
		    			} catch(Exception e) {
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
	 * Lists the devices directly under the folder reached by the path.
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
		        // technics node itself is listed. The other technic handlers take the substring
		        // without this guard.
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
	 * Returns one controller, found by id among the direct children of the folder.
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
		        // Cuts at the first "/ctrl". For example, ".../technic/2/9/ctrl" gives "2/9".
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
		    		SmartOfficeNode deviceNode = ((FolderNode)folder).findChildById(id_controller);
		    		// The child must be a DeviceNode. A folder or data point with that id gives
		    		// 404.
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
	 * Returns the known data point class names as a JSON array of strings. Any exception while
	 * building the array is answered with 404 and no body.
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
			res.setStatus(404);
			return null;
		}
	}
}
