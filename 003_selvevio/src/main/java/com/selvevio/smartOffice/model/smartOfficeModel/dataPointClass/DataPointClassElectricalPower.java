/*
 * Numeric data point class for electrical power, from 0 without an upper limit. Values in W or kW
 * are converted to the base unit W.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Electrical power, base unit W.
 */
@Entity
@DiscriminatorValue("ElectricalPower")
public class DataPointClassElectricalPower extends DataPointClass implements InterfaceDataPointNumericClass, InterfaceDataPointBaseUnitNumericValue {

	/**
	 * Each constant holds its factor to W, and its name is the unit text matched in the conversion
	 * below.
	 */
	public static enum Units {
		W(1), kW(1000);

		private final double factor;

		Units(double factor) {
			this.factor = factor;
		}
	}

	public DataPointClassElectricalPower() {
		super(DataPointClassName.ElectricalPower, DataType.NUMERIC, Units.W.name());
	}

	public static DataPointClassElectricalPower createDefaultInstance() {
		return new DataPointClassElectricalPower();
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
	 * Value in W; an unknown unit is taken as W.
	 */
	@Override
	public double calculateBaseUnitValue(String unit, double value) {
		// The unit is matched by case-sensitive name. For example, 1.5 with kW gives 1500 and 40
		// with W stays 40, while "KW", null or any other unit returns the value as it is.
		for (Units u : Units.values()) {
			if (u.name().equals(unit)) {
				return value * u.factor;
			}
		}
		return value;
	}
}
