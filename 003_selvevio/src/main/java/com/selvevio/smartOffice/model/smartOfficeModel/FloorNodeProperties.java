/*
 * JPA subclass of the node properties, stored with discriminator FLOOR, that links a floor to a
 * shared FloorType through the floor_type_id column. The named query returns the floor properties
 * that use a given floor type.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

/**
 * Properties of a floor: its type.
 */
@Entity
@DiscriminatorValue("FLOOR")
@NamedQuery(name = "FloorType.findByFloorType", query = "select p from FloorNodeProperties p where p.floorType = :floorType")
public class FloorNodeProperties extends NodeProperties {

	@ManyToOne
	@JoinColumn(name = "floor_type_id")
	private FloorType floorType;

	public FloorType getFloorType() {
		return floorType;
	}

	public void setFloorType(FloorType floorType) {
		this.floorType = floorType;
	}
}
