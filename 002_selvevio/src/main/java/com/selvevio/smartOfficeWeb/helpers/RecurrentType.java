/*
 * The intervals at which a recurring schedule repeats: daily, weekly, monthly or yearly.
 */
package com.selvevio.smartOfficeWeb.helpers;

public enum RecurrentType {
	Daily, Weekly, Monthly, Yearly
}
