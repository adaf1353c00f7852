package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Top of the topology tree (id 1). Holds the locations and the devices not placed yet.
 */
@Entity
@DiscriminatorValue("ROOT")
public class RootNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		return contentClass == LocationNode.class || DeviceNode.class.isAssignableFrom(contentClass);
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
