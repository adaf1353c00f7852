/*
 * Data point class for counter readings, typed as unsigned integers with no unit. The value is
 * bounded below by 0 and above only by Double.MAX_VALUE, which is shown as no_limit.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Counter reading, a whole number from 0.
 */
@Entity
@DiscriminatorValue("Counter")
public class DataPointClassCounter extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassCounter() {
		super(DataPointClassName.Counter, DataType.UNSIGNED_INTEGER, "");
	}

	/**
	 * Returns a new instance on each call, with the name, type and empty unit set by the
	 * constructor.
	 */
	public static DataPointClassCounter createDefaultInstance() {
		return new DataPointClassCounter();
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
