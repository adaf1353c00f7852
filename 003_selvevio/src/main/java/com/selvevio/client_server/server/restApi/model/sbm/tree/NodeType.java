/*
 * Names the kinds of node a tree can hold, from location down to device, plus All.
 */
package com.selvevio.client_server.server.restApi.model.sbm.tree;

public enum NodeType {
    LocationNode,
    BuildingNode,
    FolderNode,
    TechnicFolderNode,
    FloorNode,
    RoomNode,

    AreaNode,

    GroupNode,
    DeviceNode,
    All
}
