package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;

/** Makes data points of one kind distinct by the fields WrapperDataPointAll compares. */
public class WrapperDataPointSingleSensorFilter extends WrapperDataPointAll {

	public WrapperDataPointSingleSensorFilter(DataPoint dataPoint) {
		super(dataPoint);
	}

	@Override
	public DataPointSmartDirectorSensor unwrap() {
		return (DataPointSmartDirectorSensor) super.unwrap();
	}
}
