/*
 * Declares the TreeSaving data point class as a numeric JPA entity subtype with an empty unit and
 * bounds from zero upward.
 */
package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * Saved trees.
 */
@Entity
@DiscriminatorValue("TreeSaving")
public class DataPointClassTreeSaving extends DataPointClass implements InterfaceDataPointNumericClass {

	public DataPointClassTreeSaving() {
		super(DataPointClassName.TreeSaving, DataType.NUMERIC, "");
	}

	public static DataPointClassTreeSaving createDefaultInstance() {
		return new DataPointClassTreeSaving();
	}

	@Override
	public double getMinValue() {
		// The lower bound is 0, and its display text must stay in step with it.
		return 0;
	}

	@Override
	public String getMinValuePrettyDisplayString() {
		return "0";
	}

	@Override
	public double getMaxValue() {
		// Double.MAX_VALUE means no upper bound, shown as no_limit.
		return Double.MAX_VALUE;
	}

	@Override
	public String getMaxValuePrettyDisplayString() {
		return "no_limit";
	}
}
