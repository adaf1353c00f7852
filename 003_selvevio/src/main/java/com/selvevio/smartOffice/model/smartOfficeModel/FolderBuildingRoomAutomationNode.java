package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Fixed room automation folder of a building; holds the building's floors. Its floors keep the
 * building's REST path.
 */
@Entity
@DiscriminatorValue("FOLDER_ROOM_AUTOMATION")
public class FolderBuildingRoomAutomationNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		return contentClass == FloorNode.class;
	}

	@Override
	public boolean canBeDeleted() {
		return false;
	}

	@Override
	public boolean canBeMoved() {
		return false;
	}
}
