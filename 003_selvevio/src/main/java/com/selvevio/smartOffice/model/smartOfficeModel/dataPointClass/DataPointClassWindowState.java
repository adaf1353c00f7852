/*
 * Declares the WindowState data point class, a JPA entity subtype stored under its discriminator,
 * with a boolean value and an empty unit argument.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Window open or closed.
 */
@Entity
@DiscriminatorValue("WindowState")
public class DataPointClassWindowState extends DataPointClass {

	public DataPointClassWindowState() {
		super(DataPointClassName.WindowState, DataType.BOOLEAN, "");
	}

	public static DataPointClassWindowState createDefaultInstance() {
		return new DataPointClassWindowState();
	}
}
