/*
 * Numeric data point class for power consumption with W as its unit, a range from zero with no
 * upper limit, and conversion of W or kW values to W.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Power consumption, base unit W.
 */
@Entity
@DiscriminatorValue("PowerConsumption")
public class DataPointClassPowerConsumption extends DataPointClass implements InterfaceDataPointNumericClass, InterfaceDataPointBaseUnitNumericValue {

	/**
	 * Each unit's factor to W, so kW is 1000.
	 */
	public static enum Units {
		W(1), kW(1000);

		private final double factor;

		Units(double factor) {
			this.factor = factor;
		}
	}

	/**
	 * Stores the unit as the text "W" and gives no allowed values.
	 */
	public DataPointClassPowerConsumption() {
		super(DataPointClassName.PowerConsumption, DataType.NUMERIC, Units.W.name());
	}

	public static DataPointClassPowerConsumption createDefaultInstance() {
		return new DataPointClassPowerConsumption();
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
		// No upper bound, displayed as "no_limit".
		return Double.MAX_VALUE;
	}

	@Override
	public String getMaxValuePrettyDisplayString() {
		return "no_limit";
	}

	/**
	 * Value in W; a unit other than W or kW is taken as W.
	 */
	@Override
	public double calculateBaseUnitValue(String unit, double value) {
		// Unit names compare case-sensitively, e.g. ("kW", 2.5) gives 2500, but "KW" or null
		// matches nothing and 2.5 is returned unchanged.
		for (Units u : Units.values()) {
			if (u.name().equals(unit)) {
				return value * u.factor;
			}
		}
		return value;
	}
}
