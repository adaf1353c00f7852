package com.selvevio.smartOfficeWeb.content.controller;

import com.selvevio.client_server.server.restApi.model.sbm.tree.NodeType;
import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The data points of the rooms a web user may see (see UserStructureCache).
 */
public class SmartOfficeTreeController {

	private final String userLogin;

	public SmartOfficeTreeController(String userLogin) {
		this.userLogin = userLogin;
	}

	/**
	 * The data points of the user's rooms in the building (level BuildingNode), in one of its
	 * floors (FloorNode) or of one room (RoomNode); ids not used by the level are ignored. An
	 * unknown building gives an empty list.
	 */
	public List<DataPoint> getNodeDatapoints(NodeType level, int buildingId, int floorId, int roomId) {
		List<DataPoint> dps = new ArrayList<>();
		BuildingNode building = new UserStructureCache(-1, null, userLogin).getBuildings().stream()
				.filter(b -> b.getId() == buildingId).findFirst().orElse(null);
		if (building == null)
			return dps;

		int floor = level == NodeType.FloorNode || level == NodeType.RoomNode ? floorId : -1;
		for (RoomNode room : new UserStructureCache(floor, building, userLogin).getBuildingRooms()) {
			if (level != NodeType.RoomNode || room.getId() == roomId) {
				for (DataPoint dp : room.getDataPoints())
					if (!dps.contains(dp))
						dps.add(dp);
			}
		}
		return dps;
	}
}
