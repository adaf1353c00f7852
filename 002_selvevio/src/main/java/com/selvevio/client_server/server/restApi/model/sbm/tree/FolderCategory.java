package com.selvevio.client_server.server.restApi.model.sbm.tree;

/**
 * Building folders a schedule task or chart belongs to.
 */
public enum FolderCategory {
	FolderBuildingRoomAutomationNode,
	FolderBuildingTechnicsNode
}
