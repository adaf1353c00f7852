package com.selvevio.smartOfficeWeb.content.controller;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.FloorNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.LinkedList;
import java.util.List;

/**
 * The buildings, floors and rooms of the smart office model that one web user may see, in tree
 * order. The rules are those of the desktop's SmartOfficeModelController.isNodeUserAccessible:
 * rights 6 and 7 see everything; rights 4 see the rooms of their admin group, rights 5 and 8 the
 * rooms sharing one of their user groups, all other rights every room; a floor or building is seen
 * when one of its rooms is.
 */
public class UserStructureCache {

	private final LinkedList<BuildingNode> buildings = new LinkedList<>();
	private final LinkedList<FloorNode> floors = new LinkedList<>();
	private final LinkedList<RoomNode> rooms = new LinkedList<>();

	private final Users user;
	private final int rights;
	private final int floorId;

	/**
	 * @param floorId  only this floor and its rooms, -1 for all floors
	 * @param building only this building, null for all buildings
	 */
	public UserStructureCache(int floorId, BuildingNode building, String userLogin) {
		this.floorId = floorId;
		this.user = UsersController.getUserByLogin(userLogin);
		this.rights = (user != null && user.getRights() != null) ? user.getRights() : -1;

		SmartOfficeNode root = building != null ? building : SmartOfficeModelController.getSmartOfficeModelController().getRoot();
		if (root != null && user != null)
			collect(root);
	}

	/**
	 * Adds the visible nodes below node to the lists; true if node itself is visible.
	 */
	private boolean collect(SmartOfficeNode node) {
		if (node instanceof RoomNode) {
			if (!isRoomAccessible(node))
				return false;
			rooms.add((RoomNode) node);
			return true;
		}
		if (node instanceof FloorNode && floorId != -1 && node.getId() != floorId)
			return false;

		// the node is listed before its children, so the lists keep tree order
		int buildingIdx = buildings.size(), floorIdx = floors.size();
		boolean accessible = rights == 6 || rights == 7;
		for (SmartOfficeNode child : node.getChildren())
			accessible |= collect(child);

		if (accessible && node instanceof BuildingNode)
			buildings.add(buildingIdx, (BuildingNode) node);
		else if (accessible && node instanceof FloorNode)
			floors.add(floorIdx, (FloorNode) node);
		return accessible;
	}

	private boolean isRoomAccessible(SmartOfficeNode room) {
		if (rights == 4)
			return room.getSmartAdminGroups() != null && room.getSmartAdminGroups().contains(user.getSmartAdminGroup());
		if (rights == 5 || rights == 8) {
			List<SmartUserGroup> userGroups = user.getUserGroups();
			List<SmartUserGroup> roomGroups = room.getSmartUserGroups();
			return userGroups != null && roomGroups != null && roomGroups.stream().anyMatch(userGroups::contains);
		}
		return true;
	}

	public LinkedList<BuildingNode> getBuildings() {
		return buildings;
	}

	public LinkedList<FloorNode> getBuildingFloors() {
		return floors;
	}

	public LinkedList<SmartOfficeNode> getFilteredFloorsNodes() {
		return new LinkedList<>(floors);
	}

	public LinkedList<RoomNode> getBuildingRooms() {
		return rooms;
	}
}
