/*
 * Data point class for fan state: a boolean with an empty unit and no numeric range.
 * createDefaultInstance returns a new instance on each call.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Fan on or off.
 */
@Entity
@DiscriminatorValue("FanState")
public class DataPointClassFanState extends DataPointClass {

	public DataPointClassFanState() {
		super(DataPointClassName.FanState, DataType.BOOLEAN, "");
	}

	public static DataPointClassFanState createDefaultInstance() {
		return new DataPointClassFanState();
	}
}
