package com.selvevio.smartOffice.model.smartOfficeModel;

/**
 * How the values of several data points are combined into one.
 */
public enum DataPointValueType {
	AVG_VALUE, TOTAL_VALUE, MIN_VALUE, MAX_VALUE
}
