/*
 * Declares the Scene data point class, a JPA entity subtype stored under its discriminator, with a
 * boolean value and empty unit.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Scene active or not.
 */
@Entity
@DiscriminatorValue("Scene")
public class DataPointClassScene extends DataPointClass {

	public DataPointClassScene() {
		super(DataPointClassName.Scene, DataType.BOOLEAN, "");
	}

	public static DataPointClassScene createDefaultInstance() {
		return new DataPointClassScene();
	}
}
