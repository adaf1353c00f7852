/*
 * Declares the Voltage data point class as a numeric JPA entity subtype in V, with no bound in
 * either direction.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Voltage, unit V.
 */
@Entity
@DiscriminatorValue("Voltage")
public class DataPointClassVoltage extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassVoltage() {
		super(DataPointClassName.Voltage, DataType.NUMERIC, "V");
	}

	public static DataPointClassVoltage createDefaultInstance() {
		return new DataPointClassVoltage();
	}

	@Override
	public double getMinValue() {
		// This is the most negative finite double; Double.MIN_VALUE would instead be the smallest
		// positive value.
		return -Double.MAX_VALUE;
	}

	@Override
	public String getMinValuePrettyDisplayString() {
		return "no_limit";
	}

	@Override
	public double getMaxValue() {
		return Double.MAX_VALUE;
	}

	@Override
	public String getMaxValuePrettyDisplayString() {
		return "no_limit";
	}
}
