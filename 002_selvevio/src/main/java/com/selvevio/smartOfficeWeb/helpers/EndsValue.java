package com.selvevio.smartOfficeWeb.helpers;

/**
 * How a repeating schedule ends: never, on a date, or after a number of occurrences.
 */
public enum EndsValue {
	Never, On, After
}
