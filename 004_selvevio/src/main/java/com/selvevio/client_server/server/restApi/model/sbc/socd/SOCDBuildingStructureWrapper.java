package com.selvevio.client_server.server.restApi.model.sbc.socd;

import java.util.List;

import lombok.Data;

/** A node (building, floor, room) of the building structure a SOCD configuration creates. */
@Data
public class SOCDBuildingStructureWrapper {
	private String label;
	private List<SOCDBuildingStructureWrapper> children;
}
