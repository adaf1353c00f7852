package com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** A SOCD room: its data points and scenes directly (a room without areas) or per area. */
@Data
public class RoomDpsWrapper {
	private String roomLabel;
	private String floorLabel;
	private Boolean isNoAreaRoom = false;
	private AreaDpsWrapper dps;
	private List<SceneWrapper> scenes = new ArrayList<SceneWrapper>();
	private List<AreaWrapper> areas = new ArrayList<AreaWrapper>();
}
