package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;

/** Makes data points of one kind distinct by the fields WrapperDataPointAll compares. */
public class WrapperDataPointGroupFilter extends WrapperDataPointAll {

	public WrapperDataPointGroupFilter(DataPoint dataPoint) {
		super(dataPoint);
	}

	@Override
	public DataPoint unwrap() {
		return super.unwrap();
	}
}
