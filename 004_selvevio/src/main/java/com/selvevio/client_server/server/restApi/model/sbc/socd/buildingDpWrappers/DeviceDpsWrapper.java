package com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** The rooms a SOCD configuration gives the data points of one smart director. */
@Data
public class DeviceDpsWrapper {
	private String ipAddress;
	private List<RoomDpsWrapper> roomDps = new ArrayList<RoomDpsWrapper>();
}
