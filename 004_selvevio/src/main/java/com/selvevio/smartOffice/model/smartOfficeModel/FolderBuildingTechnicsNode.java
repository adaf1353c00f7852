/*
 * Fixed building folder that accepts only FolderNode children and cannot be deleted or moved. It
 * adds a fixed URL segment with no id, and every technics folder below it builds its path on that
 * segment.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Fixed technics folder of a building; holds the technics folders (FolderNode).
 */
@Entity
@DiscriminatorValue("FOLDER_TECHNICS")
public class FolderBuildingTechnicsNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		// The class is compared exactly, so a subclass of FolderNode is refused.
		return contentClass == FolderNode.class;
	}

	@Override
	public boolean canBeDeleted() {
		return false;
	}

	@Override
	public boolean canBeMoved() {
		return false;
	}

	@Override
	protected String getRestApiNodeUrlPath() {
		// The parent's path plus "/technic", e.g. P becomes P/technic.
		return getParent().getRestApiNodeUrlPath() + "/technic";
	}
}
