package com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** The data points of a SOCD area or room, found again on the smart director by their definitions. */
@Data
public class AreaDpsWrapper {
	private List<DataPointDefinition> actors = new ArrayList<DataPointDefinition>();
	private List<DataPointDefinition> actorGroups = new ArrayList<DataPointDefinition>();
	private List<DataPointDefinition> sensorGroups = new ArrayList<DataPointDefinition>();
}
