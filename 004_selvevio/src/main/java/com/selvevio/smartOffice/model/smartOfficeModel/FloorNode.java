package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Floor of a building, below the building's room automation folder; holds rooms.
 */
@Entity
@DiscriminatorValue("FLOOR")
public class FloorNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		return contentClass == RoomNode.class;
	}

	public FloorNodeProperties getFloorNodeProperties() {
		return nodeProperties instanceof FloorNodeProperties ? (FloorNodeProperties) nodeProperties : null;
	}

	public void setFloorNodeProperties(FloorNodeProperties floorNodeProperties) {
		this.nodeProperties = floorNodeProperties;
	}

	// The room automation folder has no URL segment, so the floor hangs directly below the
	// building.
	@Override
	protected String getRestApiNodeUrlPath() {
		return getParent().getRestApiNodeUrlPath() + "/floor/" + getId();
	}

	@Override
	public String getRestApiNodeUrl() {
		return getParent().getRestApiNodeUrlPath() + "/floor?id=" + getId();
	}
}
