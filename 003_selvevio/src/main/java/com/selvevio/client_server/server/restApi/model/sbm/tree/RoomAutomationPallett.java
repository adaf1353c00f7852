/*
 * Defines six fixed constants naming building, floor, room, room-type, folder and area kinds.
 */
package com.selvevio.client_server.server.restApi.model.sbm.tree;

public enum RoomAutomationPallett {
    BuildingNode,
    FloorNode,
    RoomNode,
    RoomType,
    FolderNode,
    AreaNode
}
