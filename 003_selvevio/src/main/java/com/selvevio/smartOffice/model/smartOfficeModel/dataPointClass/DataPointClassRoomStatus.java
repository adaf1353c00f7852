/*
 * Declares the RoomStatus data point class, a JPA entity subtype with an ENUM value whose trailing
 * constructor arguments name the values free and occupied.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Room free or occupied.
 */
@Entity
@DiscriminatorValue("RoomStatus")
public class DataPointClassRoomStatus extends DataPointClass {

	public DataPointClassRoomStatus() {
		super(DataPointClassName.RoomStatus, DataType.ENUM, "", "free", "occupied");
	}

	public static DataPointClassRoomStatus createDefaultInstance() {
		return new DataPointClassRoomStatus();
	}
}
