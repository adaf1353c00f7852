package com.selvevio.client_server.server.restApi.controller;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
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
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterModel;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterParams;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomType;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.content.controller.SmartOfficeJsonTreeController;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.RoomTemplateController;
import com.selvevio.smartOfficeWeb.controller.technics.ExternalPageManager;
import com.selvevio.smartOfficeWeb.model.buildingStatus.RoomTemplate;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sbm")
public class SbmApiRestController {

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

			DataPointFilterModel dpfm = SmartOfficeModelController
				.getSmartOfficeModelController()
				.findFilteredDataPoints(filterParams, devices);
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
		try {
			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();

			for (Long id : ids) {
				JsonObjectBuilder job = Json.createObjectBuilder();
				SmartOfficeNode son = SmartOfficeModelController
					.getSmartOfficeModelController()
					.findNodeById(id.intValue());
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

			if (!(dpfm != null && dpfm.getFilteredDps() != null)) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			DataPointSummaryType type = filterParams.getType();

			int sizeUnique = 0;
			int sizeNotEditable = 0;
			List<DataPoint> dps = dpfm.getFilteredDps();
			List<DatapointDTO> listOfDpDefinitions = new ArrayList<>();
			if (type.equals(DataPointSummaryType.DataPointSmartDirectorActor)) {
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

				List<DataPoint> unique = dps
					.stream()
					.map(WrapperDataPointMqttFilter::new)
					.distinct()
					.map(WrapperDataPointMqttFilter::unwrap)
					.collect(Collectors.toList());

				if (unique != null) {
					for (DataPoint ev : unique) {
						if (filterParams.getIsOnlyEditable() && !ev.isReadWrite()) {
							sizeNotEditable++;
							continue;
						}

						listOfDpDefinitions.add(ev.getDatapointDTO(true));
					}
					sizeUnique = unique.size() - sizeNotEditable;
				}

			} else {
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
				sizeUnique = sizeUnique - sizeNotEditable;

			}

			if (
				filterParams.getSearch() != null && filterParams.getSearch() != ""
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
			}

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
		try {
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
			jsonObjectBuilder.add("name", name);
			jsonObjectBuilder.add("path", indexPath);
			return jsonObjectBuilder.build().toString();
		} catch (Exception e) {
			res.setStatus(HttpServletResponse.SC_NOT_FOUND);
			return null;
		}
	}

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
			SmartOfficeJsonTreeController sm = new SmartOfficeJsonTreeController(
				contextUser
			);
			return sm.getFilteredJSONTree(level, treeType).toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This rest service changes the password of the given user id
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
			Users currentUser = UsersController.getUserById(userId);
			// We try to get the DES encrypter with the specific key
			DesEncrypter des = new DesEncrypter("<des-passphrase>");
			// We encode it
			String pass = des.encrypt(password);
			if (!pass.equals(currentUser.getPassword())) {
				currentUser.setLast_password_change_time(
					Timestamp.valueOf(LocalDateTime.now())
				);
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
		try {
			List<NodeType> accetableNodeTypes = new ArrayList<>();
			accetableNodeTypes.add(NodeType.BuildingNode);
			accetableNodeTypes.add(NodeType.FloorNode);
			accetableNodeTypes.add(NodeType.RoomNode);
			if (!accetableNodeTypes.contains(level)) {
				res.setStatus(HttpServletResponse.SC_NOT_ACCEPTABLE);
				return null;
			}
			final String contextUser = SecurityContextHolder
				.getContext()
				.getAuthentication()
				.getName();
			SmartOfficeJsonTreeController treeController = new SmartOfficeJsonTreeController(
				contextUser
			);
			if (
				SmartOfficeModelController
					.getSmartOfficeModelController()
					.getRoot() == null
			) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}

			final List<NodeDatapointsDTO> nodeDps = treeController.getRoomsDatapointsOfNode(
				level,
				buildingId,
				floorId,
				roomId,
				miniDataAmount
			);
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
		try {
			final SmartOfficeNode floor = SmartOfficeModelController
				.getSmartOfficeModelController()
				.findNodeById(floorId.intValue());
			if (floor == null || floor.getAssignedDataPoints() == null) {
				res.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			final List<DataPoint> dps = floor.getAssignedDataPoints();
			final NodeDatapointsDTO dto = new NodeDatapointsDTO();
			dto.setBuildingId(buildingId);
			dto.setBuildingId(floorId);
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
		try {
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
		try {
			SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
			RoomTemplateController templatesController = RoomTemplateController.getRoomTemplateController();
			List<RoomTemplate> templates = templatesController.getRoomTemplates();
			List<RoomType> types = controller.getRoomTypes();
			RoomType roomType = types
				.stream()
				.filter(type -> type.getId().intValue() == wrapper.getRoomTypeId())
				.findFirst()
				.get();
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
		try {
			SmartOfficeModelController controller = SmartOfficeModelController.getSmartOfficeModelController();
			RoomTemplateController templatesController = RoomTemplateController.getRoomTemplateController();

			List<RoomTemplate> templates = templatesController.getRoomTemplates();

			List<RoomType> types = controller.getRoomTypes();

			List<RoomType> roomTypes = null;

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
				RoomTemplate roomTemplate = templates
					.stream()
					.filter(
						template ->
							template.getId().intValue() == wrapper.getRoomTemplateId()
					)
					.findFirst()
					.get();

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

}
