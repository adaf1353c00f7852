/*
 * Builds Jackson JSON views of the smart-office model for one user login, and collects room
 * datapoint DTOs for a building, floor or room. Each query starts from the model root fetched in
 * the constructor and makes a fresh UserStructureCache for the login, which supplies the
 * buildings, floors and rooms; nodes from it are matched to parents by id. The nested tree is
 * built top-down: locations, buildings, room-automation and technic folders, floors, rooms, areas,
 * each level putting children under "childs" and its location path under "path". The depth
 * argument names the first level left out, and the tree type picks the folder branches.
 */
package com.selvevio.smartOfficeWeb.content.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DatapointDTO;
import com.selvevio.client_server.server.restApi.model.sbm.datapoints.NodeDatapointsDTO;
import com.selvevio.client_server.server.restApi.model.sbm.tree.NodeType;
import com.selvevio.client_server.server.restApi.model.sbm.tree.SbmTreeType;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.AreaNode;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingRoomAutomationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FolderBuildingTechnicsNode;
import com.selvevio.smartOffice.model.smartOfficeModel.LocationNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.web.common.model.technics.TechnicFolderNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public class SmartOfficeJsonTreeController {

	/**
	 * Root fetched once in the constructor; every location walk starts from this reference.
	 */
	private SmartOfficeNode root;
	/**
	 * Login handed to each UserStructureCache built here; buildings, floors and rooms come only
	 * from those caches, while locations, folders and areas are read straight from model children.
	 */
	private String userLogin;
	private ObjectMapper mapper;

	SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory;

	public SmartOfficeJsonTreeController(final String userLogin) {
		this.userLogin = userLogin;
		this.root = SmartOfficeModelController.getSmartOfficeModelController().getRoot();
		this.mapper = new ObjectMapper();
	}

	/**
	 * Returns one element per LocationNode child of the root, so it is empty when the root has
	 * none. For example, depth FolderNode gives locations with their buildings, and those
	 * buildings carry no childs key.
	 */
	public ArrayNode getFilteredJSONTree(final NodeType deepthLevel, final SbmTreeType treeType) {
		return getLocations(deepthLevel, treeType);
	}

	private ArrayNode getLocations(final NodeType deepthLevel, final SbmTreeType treeType) {
		ArrayNode jarr = mapper.createArrayNode();
		for (SmartOfficeNode location : root.getChildren()) {
			if (location instanceof LocationNode) {
				final LocationNode locationNode = (LocationNode) location;
				// The building array is built even when depth is BuildingNode, and is then left
				// unattached.
				final ArrayNode buildings = getFilteredBuildings(locationNode.getId(), deepthLevel, treeType);
				final ObjectNode builder = locationNode.getAsJsonNodeObject(mapper);
				builder.put("path", locationNode.getNodeLocationPath());
				// At depth BuildingNode locations have a path but no childs key at all, not an
				// empty array.
				if (!deepthLevel.equals(NodeType.BuildingNode)) {
					builder.set("childs", buildings);
				}
				jarr.add(builder);
			}
		}
		return jarr;
	}

	private ArrayNode getFilteredBuildings(final int id, final NodeType deepthLevel, final SbmTreeType treeType) {
		ArrayNode jarr = mapper.createArrayNode();
		// A new cache per location; the returned buildings are narrowed to those whose parent has
		// this location's id.
		final UserStructureCache userStructureCache = new UserStructureCache(-1, null, userLogin);
		final LinkedList<BuildingNode> buildings = userStructureCache.getBuildings();

		for (SmartOfficeNode building : buildings) {
			if (building.getParent().getId() == id && building instanceof BuildingNode) {
				final BuildingNode buildingNode = (BuildingNode) building;
				final ObjectNode builder = building.getAsJsonNodeObject(mapper);
				builder.put("path", buildingNode.getNodeLocationPath());
				// Depth FolderNode keeps buildings but drops their folders.
				if (!deepthLevel.equals(NodeType.FolderNode)) {
					builder.set("childs", getFolders(buildingNode, deepthLevel, treeType));
				}
				jarr.add(builder);
			}
		}
		return jarr;
	}

	/**
	 * Only two child kinds are output: room-automation folders when the tree type is BOTH or
	 * ROOM_AUTOMATION, technic folders when it is BOTH or TECHNIC; other building children are
	 * skipped. Unlike other levels, folder objects get no path field.
	 */
	private ArrayNode getFolders(final BuildingNode bnode, final NodeType deepthLevel, final SbmTreeType treeType) {
		final ArrayNode jarr = mapper.createArrayNode();
		final List<SmartOfficeNode> folders = bnode.getChildren();
		for (SmartOfficeNode folder : folders) {
			if (folder instanceof FolderBuildingRoomAutomationNode) {
				if (treeType.equals(SbmTreeType.BOTH) || treeType.equals(SbmTreeType.ROOM_AUTOMATION)) {
					final FolderBuildingRoomAutomationNode roomAutomationNode = (FolderBuildingRoomAutomationNode) folder;
					final ObjectNode builder = roomAutomationNode.getAsJsonNodeObject(mapper);
					if (!deepthLevel.equals(NodeType.FloorNode)) {
						// Floors are matched against this folder's id, so only floors whose parent
						// is the room-automation folder appear under it.
						builder.set("childs", getFilteredFloors(bnode, folder.getId(), deepthLevel));
					}
					jarr.add(builder);
				}
			} else if (folder instanceof FolderBuildingTechnicsNode) {
				if (treeType.equals(SbmTreeType.BOTH) || treeType.equals(SbmTreeType.TECHNIC)) {
					final FolderBuildingTechnicsNode roomTechnicNode = (FolderBuildingTechnicsNode) folder;
					final ObjectNode builder = roomTechnicNode.getAsJsonNodeObject(mapper);
					final ArrayNode technicArray = mapper.createArrayNode();
					// The technic branch ignores the FloorNode and RoomNode cut-offs and always
					// carries childs, filled by recursion over the folder subtree.
					getTechnicFolders(roomTechnicNode, technicArray, deepthLevel);
					builder.set("childs", technicArray);
					jarr.add(builder);

				}
			}
		}
		return jarr;
	}

	/**
	 * The id is the room-automation folder's id; the building's cache supplies candidate floors,
	 * and only FloorNode entries whose parent has that id are kept.
	 */
	private ArrayNode getFilteredFloors(final BuildingNode bnode, final int id, final NodeType deepthLevel) {
		final ArrayNode jarr = mapper.createArrayNode();
		final UserStructureCache userStructureCache = new UserStructureCache(-1, bnode,
				userLogin);
		final LinkedList<SmartOfficeNode> floors = userStructureCache.getFilteredFloorsNodes();
		for (SmartOfficeNode floor : floors) {
			if (floor.getParent().getId() == id && floor instanceof FloorNode) {
				final FloorNode floorNode = (FloorNode) floor;
				final ObjectNode builder = floor.getAsJsonNodeObject(mapper);
				builder.put("path", floorNode.getNodeLocationPath());
				// Depth RoomNode keeps floors but leaves out their rooms.
				if (!deepthLevel.equals(NodeType.RoomNode)) {
					builder.set("childs", getFilteredRooms(bnode, floor.getId(), deepthLevel));
				}
				jarr.add(builder);
			}
		}
		return jarr;
	}


	/**
	 * Rooms from the building's cache are kept when their parent id equals the floor id passed in.
	 */
	private ArrayNode getFilteredRooms(final BuildingNode bnode, final int id, final NodeType deepthLevel) {
		final ArrayNode jarr = mapper.createArrayNode();
		final UserStructureCache userStructureCache = new UserStructureCache(-1, bnode,
				userLogin);
		final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();
		for (RoomNode room : rooms) {
			if (room.getParent().getId() == id) {
				ObjectNode builder = room.getAsJsonNodeObject(mapper);
				builder.put("path", room.getNodeLocationPath());
				// getFilteredFloors calls this only when depth is not RoomNode, so on that path
				// areas are always attached.
				if (!deepthLevel.equals(NodeType.RoomNode)) {
					builder.set("childs", getFilteredAreas(room));
				}
				jarr.add(builder);
			}
		}
		return jarr;

	}

	/**
	 * Areas are the room's direct AreaNode children, each with a path and no childs key; a room
	 * without areas yields an empty array.
	 */
	private ArrayNode getFilteredAreas(final RoomNode rNode) {
		final ArrayNode jarr = mapper.createArrayNode();
		final List<SmartOfficeNode> areas = rNode.getChildren().stream().filter(node -> node instanceof AreaNode)
				.collect(Collectors.toList());

		for (SmartOfficeNode area : areas) {
			if (area instanceof AreaNode) {
				final ObjectNode builder = area.getAsJsonNodeObject(mapper);
				builder.put("path", area.getNodeLocationPath());
				jarr.add(builder);
			}
		}
		return jarr;
	}

	private void initializeTechnicCardFolders(final SmartOfficeNode technicFolderNode, final ObjectNode builder,
			final ArrayNode technicArray) {
		// A missing card, root node or child list, or an empty child list, leaves the array
		// untouched.
		if (technicFolderNode.getTechnicCard() == null || technicFolderNode.getTechnicCard().getRootNode() == null
				|| technicFolderNode.getTechnicCard().getRootNode().getChildren() == null
				|| technicFolderNode.getTechnicCard().getRootNode().getChildren().isEmpty()) {
			return;
		}
		// Card folders are appended after the sub-folders the recursion already added.
		for (TechnicFolderNode folderNode : technicFolderNode.getTechnicCard().getRootNode().getChildren()) {
			technicArray.add(folderNode.getAsJsonNodeObject(mapper));
		}

	}

	private void setTechnicCardData(final SmartOfficeNode technicFolderNode, final ObjectNode builder) {
		// Both fields hinge on the icon name: a card without a custom icon adds neither, not even
		// its id.
		if (technicFolderNode.getTechnicCard() != null
				&& technicFolderNode.getTechnicCard().getCustomIconName() != null) {
			builder.put("customIconName", technicFolderNode.getTechnicCard().getCustomIconName());
			builder.put("technicCardId", technicFolderNode.getTechnicCard().getId());

		}
	}

	/**
	 * Recursively turns technic folder children into JSON, each with a childs array (possibly
	 * empty) and a path; card folders join a node's childs only at depth TechnicFolderNode.
	 */
	private void getTechnicFolders(final SmartOfficeNode roomTechnicNode, final ArrayNode jsonArray,
			final NodeType deepthLevel) {
		for (final SmartOfficeNode technicFolderNode : roomTechnicNode.getChildren()) {
			// The first DeviceNode child ends the loop, so no sibling after it is emitted, folder
			// or not.
			if (technicFolderNode instanceof DeviceNode) {
				break;
			}
			final ObjectNode builder = technicFolderNode.getAsJsonNodeObject(mapper);
			final ArrayNode technicArray = mapper.createArrayNode();
			if (!technicFolderNode.getChildren().isEmpty()) {
				getTechnicFolders(technicFolderNode, technicArray, deepthLevel);
			}
			if (deepthLevel.equals(NodeType.TechnicFolderNode)) {
				initializeTechnicCardFolders(technicFolderNode, builder, technicArray);
			}
			setTechnicCardData(technicFolderNode, builder);
			builder.set("childs", technicArray);
			builder.put("path", technicFolderNode.getNodeLocationPath());
			jsonArray.add(builder);
		}
	}

	/**
	 * Depth picks the scope and a buildingId of 0 counts as absent. For example, RoomNode with
	 * building 5, floor 2 and room null matches no branch and returns null, while FloorNode with a
	 * floor id missing from the user's view gives an empty list.
	 */
	public List<NodeDatapointsDTO> getRoomsDatapointsOfNode(final NodeType deepthLevel, final int buildingId,
			final Integer floorId, final Integer roomId, final boolean miniDataAmount) {
		if (deepthLevel.equals(NodeType.BuildingNode) && buildingId != 0) {
			return getBuildingRoomsDatapoints(buildingId, miniDataAmount);

		} else if (deepthLevel.equals(NodeType.FloorNode) && buildingId != 0 && floorId != null) {
			return getFloorRoomsDatapoints(buildingId, floorId, miniDataAmount);

		} else if (deepthLevel.equals(NodeType.RoomNode) && buildingId != 0 && floorId != null && roomId != null) {
			return getRoomDatapoints(buildingId, floorId, roomId, miniDataAmount);

		}
		return null;
	}

	private BuildingNode getBuildingById(final int buildingId) {
		// The one-element arrays let the lambda store the match; if several buildings share the id
		// the last wins, and null is returned when none does.
		final UserStructureCache[] userStructureCache = { new UserStructureCache(-1, null, userLogin) };
		final LinkedList<BuildingNode> buildings = userStructureCache[0].getBuildings();
		final BuildingNode[] bNode = new BuildingNode[1];
		buildings.forEach(building -> {
			if (building.getId() == buildingId)
				bNode[0] = building;
		});
		return bNode[0];
	}

	private NodeDatapointsDTO initRoomData(final RoomNode room, final int buildingId, final int floorId,
			final boolean miniDataAmount) {

		// A null datapoint list becomes an empty DTO list, so the result always carries a list;
		// miniDataAmount goes to each datapoint's own conversion.
		final List<DataPoint> dataPoints = room.getDataPoints();
		List<DatapointDTO> dps = new ArrayList<>();
		if (dataPoints != null) {
			dps = dataPoints.stream().map(dp -> dp.getDatapointDTO(miniDataAmount)).collect(Collectors.toList());
		}
		final NodeDatapointsDTO roomDps = new NodeDatapointsDTO(buildingId, floorId, room.getId(),
				room.getRoomStatus(room), dps);
		return roomDps;
	}

	private List<NodeDatapointsDTO> getBuildingRoomsDatapoints(final int buildingId, final boolean miniDataAmount) {
		final List<NodeDatapointsDTO> roomsObject = new ArrayList<>();
		final BuildingNode building = getBuildingById(buildingId);
		final UserStructureCache userStructureCache = new UserStructureCache(-1, building,
				userLogin);

		final LinkedList<SmartOfficeNode> floors = userStructureCache.getFilteredFloorsNodes();
		final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();

		// Output runs floor by floor in cache order, each floor's rooms in room-list order; rooms
		// whose parent is not a listed FloorNode are left out. The whole room list is scanned once
		// per floor.
		for (SmartOfficeNode floor : floors) {
			if (floor instanceof FloorNode) {
				final int floorId = floor.getId();
				for (RoomNode room : rooms) {
					if (room.getParent().getId() == floorId) {
						roomsObject.add(initRoomData(room, buildingId, floorId, miniDataAmount));
					}
				}
			}
		}
		return roomsObject;

	}

	private List<NodeDatapointsDTO> getFloorRoomsDatapoints(final int buildingId, final int floorId,
			final boolean miniDataAmount) {
		final List<NodeDatapointsDTO> roomsObject = new ArrayList<>();
		final BuildingNode building = getBuildingById(buildingId);
		final UserStructureCache userStructureCache = new UserStructureCache(-1, building,
				userLogin);

		final LinkedList<SmartOfficeNode> floors = userStructureCache.getFilteredFloorsNodes();
		final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();

		// The floor is matched by id only, with no FloorNode type check; a floor absent from this
		// user's list gives an empty result.
		final SmartOfficeNode floor = floors.stream().filter(f -> f.getId() == floorId).findFirst().orElse(null);
		if (floor != null) {
			final List<RoomNode> floorRooms = rooms.stream().filter(r -> r.getParent().getId() == floor.getId())
					.collect(Collectors.toList());
			floorRooms.forEach(room -> roomsObject.add(initRoomData(room, buildingId, floorId, miniDataAmount)));
		}
		return roomsObject;
	}

	private List<NodeDatapointsDTO> getRoomDatapoints(final int buildingId, final int floorId, final int roomId,
			final boolean miniDataAmount) {
		final List<NodeDatapointsDTO> roomsObject = new ArrayList<>();
		final BuildingNode building = getBuildingById(buildingId);
		final UserStructureCache userStructureCache = new UserStructureCache(-1, building,
				userLogin);

		final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();

		// When no room in the user's view has this id, the list stays empty.
		// The floorId argument is passed through unchecked against the room's parent.
		final RoomNode room = rooms.stream().filter(r -> r.getId() == roomId).findFirst().orElse(null);
		if (room != null) {
			roomsObject.add(initRoomData(room, buildingId, floorId, miniDataAmount));
		}
		return roomsObject;
	}

	private List<BuildingNode> getAllBuildingsList() {
		final List<BuildingNode> bnodeList = new ArrayList<>();
		// Buildings are grouped by LocationNode in root-child order; one whose parent is not such
		// a location is not listed. The cache is rebuilt for every location.
		for (SmartOfficeNode location : root.getChildren()) {
			if (location instanceof LocationNode) {
				final UserStructureCache userStructureCache = new UserStructureCache(-1, null,
						userLogin);
				final LinkedList<BuildingNode> buildings = userStructureCache.getBuildings();
				for (SmartOfficeNode building : buildings) {
					if (building.getParent().getId() == location.getId() && building instanceof BuildingNode) {
						bnodeList.add((BuildingNode) building);
					}
				}
			}
		}
		return bnodeList;
	}

	/**
	 * Flat array of room JSON across all listed buildings, without path or childs.
	 */
	public ArrayNode getFilteredBuildingsRooms() {
		final ArrayNode jArRooms = mapper.createArrayNode();
		final List<BuildingNode> buildings = getAllBuildingsList();
		buildings.forEach(b -> {
			final UserStructureCache userStructureCache = new UserStructureCache(-1, b,
					userLogin);
			final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();
			rooms.forEach(r -> {
				jArRooms.add(r.getAsJsonNodeObject(mapper));
			});
		});
		return jArRooms;
	}

	/**
	 * Flat array of areas from every room, with paths, as each room's area array is merged by
	 * addAll.
	 */
	public ArrayNode getFilteredBuildingsAreas() {
		final ArrayNode jArRooms = mapper.createArrayNode();
		final List<BuildingNode> buildings = getAllBuildingsList();
		buildings.forEach(b -> {
			final UserStructureCache userStructureCache = new UserStructureCache(-1, b,
					userLogin);
			final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();
			rooms.forEach(r -> {
				jArRooms.addAll(getFilteredAreas(r));
			});
		});
		return jArRooms;
	}

	/**
	 * Compares the room type's id with the given number, skipping rooms whose properties or room
	 * type are null; results follow building, then room order.
	 */
	public List<RoomNode> findRoomsByRoomType(final int type) {
		final List<BuildingNode> buildings = getAllBuildingsList();
		final List<RoomNode> rNodes = new ArrayList<>();
		buildings.forEach(b -> {
			final UserStructureCache userStructureCache = new UserStructureCache(-1, b, userLogin);
			final LinkedList<RoomNode> rooms = userStructureCache.getBuildingRooms();
			rooms.forEach(r -> {
				if (r.getRoomNodeProperties() != null && r.getRoomNodeProperties().getRoomType() != null
						&& r.getRoomNodeProperties().getRoomType().getId().intValue() == type) {
					rNodes.add(r);
				}
			});
		});

		return rNodes;
	}

	/**
	 * Uses getBuildingFloors, the cache's FloorNode list, not the filtered floor nodes the tree
	 * uses.
	 */
	public ArrayNode getFilteredBuildingsFloors() {
		final ArrayNode jArRooms = mapper.createArrayNode();
		final List<BuildingNode> buildings = getAllBuildingsList();
		buildings.forEach(b -> {
			final UserStructureCache userStructureCache = new UserStructureCache(-1, b,
					userLogin);
			final LinkedList<FloorNode> floors = userStructureCache.getBuildingFloors();
			floors.forEach(f -> {
				jArRooms.add(f.getAsJsonNodeObject(mapper));
			});
		});
		return jArRooms;
	}

	public ArrayNode getFilteredBuildings() {
		final ArrayNode jArRooms = mapper.createArrayNode();
		final List<BuildingNode> buildings = getAllBuildingsList();
		buildings.forEach(b -> {

			jArRooms.add(b.getAsJsonNodeObject(mapper));

		});
		return jArRooms;
	}

	/**
	 * Flattens a technic subtree into one array with paths; each folder's descendants are added
	 * before the folder itself, and as in getTechnicFolders the first DeviceNode child ends its
	 * sibling loop.
	 */
	private void findAllTechnicFolders(final SmartOfficeNode roomTechnicNode, final ArrayNode technicArray) {
		for (final SmartOfficeNode technicFolderNode : roomTechnicNode.getChildren()) {
			if (technicFolderNode instanceof DeviceNode) {
				break;
			}
			final ObjectNode builder = technicFolderNode.getAsJsonNodeObject(mapper);
			builder.put("path", technicFolderNode.getNodeLocationPath());
			if (!technicFolderNode.getChildren().isEmpty()) {
				findAllTechnicFolders(technicFolderNode, technicArray);
			}
			technicArray.add(builder);
		}

	}
	/**
	 * Merges the flattened technic folders of every listed building's technics node into one
	 * array.
	 */
	public ArrayNode getAllTechnicFolders() {
		final ArrayNode jArRooms = mapper.createArrayNode();
		final List<BuildingNode> buildings = getAllBuildingsList();
		buildings.forEach(b -> {
			final FolderBuildingTechnicsNode technicsNode = b.getTechnicsNode();
			findAllTechnicFolders(technicsNode, jArRooms);
		});

		return jArRooms;
	}
}
