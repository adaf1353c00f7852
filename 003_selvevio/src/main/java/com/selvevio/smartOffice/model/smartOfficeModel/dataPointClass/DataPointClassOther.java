/*
 * Declares the Other data point class, a JPA entity subtype stored under its discriminator, with a
 * string value and an empty unit argument.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Any other value, kept as text.
 */
@Entity
@DiscriminatorValue("Other")
public class DataPointClassOther extends DataPointClass {

	public DataPointClassOther() {
		super(DataPointClassName.Other, DataType.STRING, "");
	}

	public static DataPointClassOther createDefaultInstance() {
		return new DataPointClassOther();
	}
}
