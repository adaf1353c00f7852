/*
 * Declares the WaterConsumption data point class as a numeric JPA entity subtype with a
 * non-negative range, and converts values given in l or m3 to litres.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Water consumption, base unit l.
 */
@Entity
@DiscriminatorValue("WaterConsumption")
public class DataPointClassWaterConsumption extends DataPointClass implements InterfaceDataPointNumericClass, InterfaceDataPointBaseUnitNumericValue {

	public static enum Units {
		/**
		 * Each factor is the number of litres in one unit.
		 */
		l(1), m3(1000);

		private final double factor;

		Units(double factor) {
			this.factor = factor;
		}
	}

	public DataPointClassWaterConsumption() {
		// The default unit is the enum name l, so it matches the lookup in calculateBaseUnitValue.
		super(DataPointClassName.WaterConsumption, DataType.NUMERIC, Units.l.name());
	}

	public static DataPointClassWaterConsumption createDefaultInstance() {
		return new DataPointClassWaterConsumption();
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
	 * Value in l; an unknown unit is taken as l.
	 */
	@Override
	public double calculateBaseUnitValue(String unit, double value) {
		// The match is exact and case-sensitive: unit m3 with value 2.5 gives 2500, while M3 or
		// null falls through and returns 2.5 unchanged.
		for (Units u : Units.values()) {
			if (u.name().equals(unit)) {
				return value * u.factor;
			}
		}
		return value;
	}
}
