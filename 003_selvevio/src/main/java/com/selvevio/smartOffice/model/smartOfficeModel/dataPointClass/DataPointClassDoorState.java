/*
 * Data point class for door state: a boolean with an empty unit and no numeric range.
 * createDefaultInstance returns a new instance on each call.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Door open or closed.
 */
@Entity
@DiscriminatorValue("DoorState")
public class DataPointClassDoorState extends DataPointClass {

	public DataPointClassDoorState() {
		super(DataPointClassName.DoorState, DataType.BOOLEAN, "");
	}

	public static DataPointClassDoorState createDefaultInstance() {
		return new DataPointClassDoorState();
	}
}
