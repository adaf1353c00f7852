/*
 * Declares the ValvePosition data point class as a numeric JPA entity subtype in percent, with
 * value bounds 0 and 100.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Valve position, 0 to 100 %.
 */
@Entity
@DiscriminatorValue("ValvePosition")
public class DataPointClassValvePosition extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassValvePosition() {
		super(DataPointClassName.ValvePosition, DataType.NUMERIC, "%");
	}

	public static DataPointClassValvePosition createDefaultInstance() {
		return new DataPointClassValvePosition();
	}

	@Override
	public double getMinValue() {
		return 0;
	}

	@Override
	public String getMinValuePrettyDisplayString() {
		// Each display string repeats its numeric bound, so when a bound changes, its text must
		// change with it.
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
