/*
 * Numeric data point class for dim level in percent, limited to 0 to 100. Both bounds are also
 * given as display text.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Light dim level, 0 to 100 %.
 */
@Entity
@DiscriminatorValue("LightDimLevel")
public class DataPointClassLightDimLevel extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassLightDimLevel() {
		super(DataPointClassName.LightDimLevel, DataType.NUMERIC, "%");
	}

	/**
	 * Returns a new instance on each call; the constructor sets the name, the numeric type and the
	 * % unit.
	 */
	public static DataPointClassLightDimLevel createDefaultInstance() {
		return new DataPointClassLightDimLevel();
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
