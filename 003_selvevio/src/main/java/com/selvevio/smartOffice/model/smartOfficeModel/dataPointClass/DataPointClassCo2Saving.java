/*
 * Numeric data point class for saved CO2, from 0 with no upper limit. Values can be given in g, kg
 * or t and are converted to the base unit kg.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Saved CO2, base unit kg.
 */
@Entity
@DiscriminatorValue("Co2Saving")
public class DataPointClassCo2Saving extends DataPointClass implements InterfaceDataPointNumericClass, InterfaceDataPointBaseUnitNumericValue {

	/**
	 * Each constant holds its factor to kg, and its name is the unit string that the conversion
	 * matches.
	 */
	public static enum Units {
		g(0.001), kg(1), t(1000);

		private final double factor;

		Units(double factor) {
			this.factor = factor;
		}
	}

	public DataPointClassCo2Saving() {
		super(DataPointClassName.Co2Saving, DataType.NUMERIC, Units.kg.name());
	}

	public static DataPointClassCo2Saving createDefaultInstance() {
		return new DataPointClassCo2Saving();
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
	 * Value in kg; an unknown unit is taken as kg.
	 */
	@Override
	public double calculateBaseUnitValue(String unit, double value) {
		// The unit is matched by exact, case-sensitive name. For example, 2.5 with t gives 2500
		// and 500 with g gives 0.5, while a null unit or "KG" falls through and returns the value
		// unchanged.
		for (Units u : Units.values()) {
			if (u.name().equals(unit)) {
				return value * u.factor;
			}
		}
		return value;
	}
}
