/*
 * Numeric data point class for gas consumption, from 0 with no upper limit. Its only unit is m3,
 * which is also the base unit.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Gas consumption, base unit m3.
 */
@Entity
@DiscriminatorValue("GasConsumption")
public class DataPointClassGasConsumption extends DataPointClass implements InterfaceDataPointNumericClass, InterfaceDataPointBaseUnitNumericValue {

	/**
	 * There is a single unit with factor 1, so the conversion can only return the value it was
	 * given.
	 */
	public static enum Units {
		m3(1);

		private final double factor;

		Units(double factor) {
			this.factor = factor;
		}
	}

	public DataPointClassGasConsumption() {
		super(DataPointClassName.GasConsumption, DataType.NUMERIC, Units.m3.name());
	}

	public static DataPointClassGasConsumption createDefaultInstance() {
		return new DataPointClassGasConsumption();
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
	 * Value in m3; an unknown unit is taken as m3.
	 */
	@Override
	public double calculateBaseUnitValue(String unit, double value) {
		// The result always equals the input, whether the unit is m3, unknown or null; for
		// example, 12.5 stays 12.5.
		for (Units u : Units.values()) {
			if (u.name().equals(unit)) {
				return value * u.factor;
			}
		}
		return value;
	}
}
