/*
 * Declares the WindSpeed data point class as a numeric JPA entity subtype in m/s, bounded below by
 * 0 and unbounded above.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Wind speed, unit m/s.
 */
@Entity
@DiscriminatorValue("WindSpeed")
public class DataPointClassWindSpeed extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassWindSpeed() {
		super(DataPointClassName.WindSpeed, DataType.NUMERIC, "m/s");
	}

	public static DataPointClassWindSpeed createDefaultInstance() {
		return new DataPointClassWindSpeed();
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
		// Double.MAX_VALUE means no upper bound, shown as no_limit.
		return Double.MAX_VALUE;
	}

	@Override
	public String getMaxValuePrettyDisplayString() {
		return "no_limit";
	}
}
