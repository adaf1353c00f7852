/*
 * Numeric data point class for frequency in Hz. Values start at 0 with no upper bound:
 * Double.MAX_VALUE stands for the maximum, and no_limit is its display text.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Frequency, unit Hz.
 */
@Entity
@DiscriminatorValue("Frequency")
public class DataPointClassFrequency extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassFrequency() {
		super(DataPointClassName.Frequency, DataType.NUMERIC, "Hz");
	}

	/**
	 * Returns a new instance; the constructor sets the name, the numeric type and the Hz unit.
	 */
	public static DataPointClassFrequency createDefaultInstance() {
		return new DataPointClassFrequency();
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
