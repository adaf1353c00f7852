/*
 * Declares the SwitchedDevice data point class, a JPA entity subtype stored under its
 * discriminator, with a boolean value and an empty unit argument.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Switched device on or off.
 */
@Entity
@DiscriminatorValue("SwitchedDevice")
public class DataPointClassSwitchedDevice extends DataPointClass {

	public DataPointClassSwitchedDevice() {
		super(DataPointClassName.SwitchedDevice, DataType.BOOLEAN, "");
	}

	public static DataPointClassSwitchedDevice createDefaultInstance() {
		return new DataPointClassSwitchedDevice();
	}
}
