/*
 * One history entry of a data point, holding its id, the time of the entry and the value, all set
 * once in the constructor.
 */
package com.selvevio.smartOfficeWeb.model.dashboards;

import java.util.Date;

/**
 * One stored value of a data point's history.
 */
public class DataPointHistory {

	private final long dpId;
	private final Date date;
	private final double value;

	public DataPointHistory(long dpId, Date date, double value) {
		this.dpId = dpId;
		this.date = date;
		this.value = value;
	}

	public long getDpId() {
		return dpId;
	}

	public Date getDate() {
		return date;
	}

	public double getValue() {
		return value;
	}
}
