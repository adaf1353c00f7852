/*
 * Numeric data point class for colour temperature in K, from 0 with no upper bound.
 * Double.MAX_VALUE serves as the maximum, with no_limit as its display text.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Light colour temperature, unit K.
 */
@Entity
@DiscriminatorValue("LightColourTemp")
public class DataPointClassLightColourTemp extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassLightColourTemp() {
		super(DataPointClassName.LightColourTemp, DataType.NUMERIC, "K");
	}

	/**
	 * Each call builds a new instance, with the name, the numeric type and the K unit set by the
	 * constructor.
	 */
	public static DataPointClassLightColourTemp createDefaultInstance() {
		return new DataPointClassLightColourTemp();
	}

	@Override
	public double getMinValue() {
		return 0;
	}

	@Override
	public String getMinValuePrettyDisplayString() {
		return "0";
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
