/*
 * Declares the MotionDetected data point class, a JPA entity subtype stored under its
 * discriminator, with a boolean value and an empty unit argument.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Motion detected or not.
 */
@Entity
@DiscriminatorValue("MotionDetected")
public class DataPointClassMotionDetected extends DataPointClass {

	public DataPointClassMotionDetected() {
		super(DataPointClassName.MotionDetected, DataType.BOOLEAN, "");
	}

	public static DataPointClassMotionDetected createDefaultInstance() {
		return new DataPointClassMotionDetected();
	}
}
