/*
 * Area node of the smart office tree that accepts device and smart director children and builds
 * its REST paths from its parent's path.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Area of a room (e.g. a desk group); holds devices and smart directors.
 */
@Entity
@DiscriminatorValue("AREA")
public class AreaNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		// DeviceNode and any of its subclasses are accepted, but a smart director only by its
		// exact class.
		return DeviceNode.class.isAssignableFrom(contentClass) || contentClass == SmartDirectorNode.class;
	}

	@Override
	protected String getRestApiNodeUrlPath() {
		return getParent().getRestApiNodeUrlPath() + "/area/" + getId();
	}

	/**
	 * Needs a parent like the path above; the id goes in a query parameter instead of a path
	 * segment, e.g. parent path plus /area?id=7.
	 */
	@Override
	public String getRestApiNodeUrl() {
		return getParent().getRestApiNodeUrlPath() + "/area?id=" + getId();
	}
}
