/*
 * Site node that accepts only buildings as children and puts its id into its REST path and its
 * URL.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Site holding buildings.
 */
@Entity
@DiscriminatorValue("LOCATION")
public class LocationNode extends SmartOfficeNode {

	@Override
	public boolean canBeChild(Class<? extends Object> contentClass) {
		return contentClass == BuildingNode.class;
	}

	@Override
	protected String getRestApiNodeUrlPath() {
		return super.getRestApiNodeUrlPath() + "/location/" + getId();
	}

	@Override
	public String getRestApiNodeUrl() {
		// super's path skips this class's override, so the id appears once, as a query parameter:
		// with a root parent and id 4 this gives /sbm/v1.0/location?id=4.
		return super.getRestApiNodeUrlPath() + "/location?id=" + getId();
	}
}
