package com.selvevio.client_server.server.restApi.model.sbc.socd.buildingDpWrappers;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** An area of a SOCD room with its data points and scenes. */
@Data
public class AreaWrapper {
	private String areaName;
	private AreaDpsWrapper dps;
	private List<SceneWrapper> scenes = new ArrayList<SceneWrapper>();
}
