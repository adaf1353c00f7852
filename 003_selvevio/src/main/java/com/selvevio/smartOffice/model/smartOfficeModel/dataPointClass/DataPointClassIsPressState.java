/*
 * Data point class for a button's pressed state: a boolean with an empty unit and no numeric
 * range. createDefaultInstance returns a new instance on each call.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Button pressed or not.
 */
@Entity
@DiscriminatorValue("IsPressState")
public class DataPointClassIsPressState extends DataPointClass {

	public DataPointClassIsPressState() {
		super(DataPointClassName.IsPressState, DataType.BOOLEAN, "");
	}

	public static DataPointClassIsPressState createDefaultInstance() {
		return new DataPointClassIsPressState();
	}
}
