/*
 * Room-specific node properties, stored in the shared properties table under the discriminator
 * ROOM. They add a free-text room number and a link to a RoomType, and the named query lists every
 * properties row that uses a given type.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;

/**
 * Properties of a room: its number and its type.
 */
@Entity
@DiscriminatorValue("ROOM")
@NamedQuery(name = "RoomType.findByRoomType", query = "select p from RoomNodeProperties p where p.roomType = :roomType")
public class RoomNodeProperties extends NodeProperties {

	private String roomNumber;

	/**
	 * Many rooms may share one type; the link is held in the room_type_id column.
	 */
	@ManyToOne
	@JoinColumn(name = "room_type_id")
	private RoomType roomType;

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
	}
}
