/*
 * Declares the WaterPressure data point class as a numeric JPA entity subtype in bar, bounded
 * below by 0 and unbounded above.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Water pressure, unit bar.
 */
@Entity
@DiscriminatorValue("WaterPressure")
public class DataPointClassWaterPressure extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassWaterPressure() {
		super(DataPointClassName.WaterPressure, DataType.NUMERIC, "bar");
	}

	public static DataPointClassWaterPressure createDefaultInstance() {
		return new DataPointClassWaterPressure();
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
