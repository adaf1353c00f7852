/*
 * Numeric data point class for relative humidity in percent, limited to 0 to 100. The bounds are
 * returned both as numbers and as display text.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Relative humidity, 0 to 100 %.
 */
@Entity
@DiscriminatorValue("Humidity")
public class DataPointClassHumidity extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassHumidity() {
		super(DataPointClassName.Humidity, DataType.NUMERIC, "%");
	}

	/**
	 * Returns a new instance on each call, with the name, the numeric type and the % unit from the
	 * constructor.
	 */
	public static DataPointClassHumidity createDefaultInstance() {
		return new DataPointClassHumidity();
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
		return 100;
	}

	@Override
	public String getMaxValuePrettyDisplayString() {
		return "100";
	}
}
