/*
 * Numeric data point class for brightness in lx. The value is bounded below by 0 and above only by
 * Double.MAX_VALUE, whose display text is no_limit rather than a number.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Light brightness, unit lx.
 */
@Entity
@DiscriminatorValue("LightBrightness")
public class DataPointClassLightBrightness extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassLightBrightness() {
		super(DataPointClassName.LightBrightness, DataType.NUMERIC, "lx");
	}

	/**
	 * Returns a new instance; the name, the numeric type and the lx unit come from the
	 * constructor.
	 */
	public static DataPointClassLightBrightness createDefaultInstance() {
		return new DataPointClassLightBrightness();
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
