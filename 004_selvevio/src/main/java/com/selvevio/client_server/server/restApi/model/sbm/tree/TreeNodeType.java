package com.selvevio.client_server.server.restApi.model.sbm.tree;

/** Types of the nodes of the building structure tree. */
public enum TreeNodeType {
	LOCATION, BUILDING, FLOOR, ROOM, AREA, FOLDER
}
