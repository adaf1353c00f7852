package com.selvevio.client_server.server.restApi.model.sbm.tree;

/** The palettes of the room automation editor. */
public enum RoomAutomationPalett {
	RoomType, BuildingNode, FloorNode, RoomNode, AreaNode, FolderNode
}
