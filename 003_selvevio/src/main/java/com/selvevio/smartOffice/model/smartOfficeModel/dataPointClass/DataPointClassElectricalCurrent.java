/*
 * Numeric data point class for electrical current, from 0 with no upper limit. Values can be given
 * in mA or A and are converted to the base unit A.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Electrical current, base unit A.
 */
@Entity
@DiscriminatorValue("ElectricalCurrent")
public class DataPointClassElectricalCurrent extends DataPointClass implements InterfaceDataPointNumericClass, InterfaceDataPointBaseUnitNumericValue {

	/**
	 * Each constant holds its factor to A, and its name is the unit text that the conversion
	 * matches.
	 */
	public static enum Units {
		mA(0.001), A(1);

		private final double factor;

		Units(double factor) {
			this.factor = factor;
		}
	}

	public DataPointClassElectricalCurrent() {
		super(DataPointClassName.ElectricalCurrent, DataType.NUMERIC, Units.A.name());
	}

	public static DataPointClassElectricalCurrent createDefaultInstance() {
		return new DataPointClassElectricalCurrent();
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

	/**
	 * Value in A; an unknown unit is taken as A.
	 */
	@Override
	public double calculateBaseUnitValue(String unit, double value) {
		// The unit is matched by exact name. For example, 250 with mA gives 0.25 and 3 with A
		// stays 3, while "ma", null or any unknown unit returns the value unchanged.
		for (Units u : Units.values()) {
			if (u.name().equals(unit)) {
				return value * u.factor;
			}
		}
		return value;
	}
}
