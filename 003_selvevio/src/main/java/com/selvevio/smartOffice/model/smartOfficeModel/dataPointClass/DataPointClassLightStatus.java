/*
 * Declares the LightStatus data point class, a JPA entity subtype stored under its discriminator,
 * with a boolean value and an empty unit argument.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Light on or off.
 */
@Entity
@DiscriminatorValue("LightStatus")
public class DataPointClassLightStatus extends DataPointClass {

	public DataPointClassLightStatus() {
		super(DataPointClassName.LightStatus, DataType.BOOLEAN, "");
	}

	public static DataPointClassLightStatus createDefaultInstance() {
		return new DataPointClassLightStatus();
	}
}
