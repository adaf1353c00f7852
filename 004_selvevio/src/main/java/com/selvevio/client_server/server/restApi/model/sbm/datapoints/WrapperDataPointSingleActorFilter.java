package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;

/** Makes data points of one kind distinct by the fields WrapperDataPointAll compares. */
public class WrapperDataPointSingleActorFilter extends WrapperDataPointAll {

	public WrapperDataPointSingleActorFilter(DataPoint dataPoint) {
		super(dataPoint);
	}

	@Override
	public DataPointSmartDirectorActor unwrap() {
		return (DataPointSmartDirectorActor) super.unwrap();
	}
}
