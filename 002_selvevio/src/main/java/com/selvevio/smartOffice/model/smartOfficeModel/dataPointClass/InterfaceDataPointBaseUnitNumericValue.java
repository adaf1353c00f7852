package com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass;

/**
 * Numeric classes whose values can be given in several units; history and aggregations use the base unit.
 */
public interface InterfaceDataPointBaseUnitNumericValue {
	public double calculateBaseUnitValue(String unit, double value);
}
