/*
 * Declares the Temperature data point class as a numeric JPA entity subtype in °C, and gives its
 * value bounds with the texts that display them.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Temperature, unit °C.
 */
@Entity
@DiscriminatorValue("Temperature")
public class DataPointClassTemperature extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassTemperature() {
		super(DataPointClassName.Temperature, DataType.NUMERIC, "°C");
	}

	public static DataPointClassTemperature createDefaultInstance() {
		return new DataPointClassTemperature();
	}

	@Override
	public double getMinValue() {
		// Absolute zero in °C, the lowest possible temperature.
		return -273.15;
	}

	@Override
	public String getMinValuePrettyDisplayString() {
		return "-273.15";
	}

	@Override
	public double getMaxValue() {
		// Double.MAX_VALUE means no upper bound, shown as no_limit.
		return Double.MAX_VALUE;
	}

	@Override
	public String getMaxValuePrettyDisplayString() {
		return "no_limit";
	}
}
