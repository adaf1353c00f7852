/*
 * Building node in the smart office tree, stored in the node table with discriminator BUILDING. It
 * accepts only the room automation and technics folders as children; the getters find those
 * folders among its children, and floors are read through the room automation folder. Its REST
 * path and URL extend the parent's path.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.json.Json;
import javax.json.JsonArray;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Building; its children are the two fixed folders: room automation (floors) and technics.
 */
@Entity
@DiscriminatorValue("BUILDING")
public class BuildingNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		// Compares exact classes, so subclasses of the two folders are refused too.
		return contentClass == FolderBuildingRoomAutomationNode.class || contentClass == FolderBuildingTechnicsNode.class;
	}

	public FolderBuildingRoomAutomationNode getRoomAutomationNode() {
		// First matching child, or null when the building has no such folder yet.
		for (SmartOfficeNode child : getChildren()) {
			if (child instanceof FolderBuildingRoomAutomationNode) {
				return (FolderBuildingRoomAutomationNode) child;
			}
		}
		return null;
	}

	public FolderBuildingTechnicsNode getTechnicsNode() {
		for (SmartOfficeNode child : getChildren()) {
			if (child instanceof FolderBuildingTechnicsNode) {
				return (FolderBuildingTechnicsNode) child;
			}
		}
		return null;
	}

	/**
	 * The floors of the room automation folder.
	 */
	public JsonArray getFloorChildrenAsJsonObject() {
		// A building without a room automation folder gives an empty array instead of null.
		return getRoomAutomationNode() != null ? getRoomAutomationNode().getChildrenAsJsonObject() : Json.createArrayBuilder().build();
	}

	@Override
	protected String getRestApiNodeUrlPath() {
		// With parent path P and id 7: the path is P/building/7, while the URL below is
		// P/building?id=7.
		return getParent().getRestApiNodeUrlPath() + "/building/" + getId();
	}

	@Override
	public String getRestApiNodeUrl() {
		return getParent().getRestApiNodeUrlPath() + "/building?id=" + getId();
	}
}
