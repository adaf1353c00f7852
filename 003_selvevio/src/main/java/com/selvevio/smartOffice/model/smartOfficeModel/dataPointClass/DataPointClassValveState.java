/*
 * Declares the ValveState data point class, a JPA entity subtype stored under its discriminator,
 * with a boolean value and an empty unit argument.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Valve open or closed.
 */
@Entity
@DiscriminatorValue("ValveState")
public class DataPointClassValveState extends DataPointClass {

	public DataPointClassValveState() {
		super(DataPointClassName.ValveState, DataType.BOOLEAN, "");
	}

	public static DataPointClassValveState createDefaultInstance() {
		return new DataPointClassValveState();
	}
}
