package com.selvevio.smartOffice.model.smartOfficeModel;

import java.util.List;

/**
 * One page of filtered data points and how many matched the filter in all.
 */
public class DataPointFilterModel {

	private final Long filteredAmount;
	private final List<DataPoint> filteredDps;

	public DataPointFilterModel(Long filteredAmount, List<DataPoint> filteredDps) {
		this.filteredAmount = filteredAmount;
		this.filteredDps = filteredDps;
	}

	public Long getFilteredAmount() {
		return filteredAmount;
	}

	public List<DataPoint> getFilteredDps() {
		return filteredDps;
	}
}
