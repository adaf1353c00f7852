/*
 * Numeric data point class for the CO2 content of the air in ppm. Values start at 0 and have no
 * upper bound: the maximum is Double.MAX_VALUE and its display text is no_limit.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * CO2 content of the air, unit ppm.
 */
@Entity
@DiscriminatorValue("Co2Content")
public class DataPointClassCo2Content extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassCo2Content() {
		super(DataPointClassName.Co2Content, DataType.NUMERIC, "ppm");
	}

	public static DataPointClassCo2Content createDefaultInstance() {
		return new DataPointClassCo2Content();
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

	/**
	 * The display text is not a number here, because there is no upper bound to show.
	 */
	@Override
	public String getMaxValuePrettyDisplayString() {
		return "no_limit";
	}
}
