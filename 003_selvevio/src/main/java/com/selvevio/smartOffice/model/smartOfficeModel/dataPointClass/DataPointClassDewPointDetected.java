/*
 * Data point class for dew point detection. The value is boolean with an empty unit, and there is
 * no range because the class does not implement the numeric interface.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Dew point reached or not.
 */
@Entity
@DiscriminatorValue("DewPointDetected")
public class DataPointClassDewPointDetected extends DataPointClass {

	public DataPointClassDewPointDetected() {
		super(DataPointClassName.DewPointDetected, DataType.BOOLEAN, "");
	}

	public static DataPointClassDewPointDetected createDefaultInstance() {
		return new DataPointClassDewPointDetected();
	}
}
