/*
 * Data point class for blind positions. The value is numeric, in percent, and limited to 0 to 100,
 * and the bounds are also given as display text.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Blind position, 0 (open) to 100 % (closed).
 */
@Entity
@DiscriminatorValue("BlindPosition")
public class DataPointClassBlindPosition extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassBlindPosition() {
		super(DataPointClassName.BlindPosition, DataType.NUMERIC, "%");
	}

	/**
	 * Returns a new instance on each call. The no-arg constructor already sets the name, the
	 * numeric type and the % unit.
	 */
	public static DataPointClassBlindPosition createDefaultInstance() {
		return new DataPointClassBlindPosition();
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
