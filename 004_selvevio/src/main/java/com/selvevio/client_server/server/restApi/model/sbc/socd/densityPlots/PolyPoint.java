package com.selvevio.client_server.server.restApi.model.sbc.socd.densityPlots;

import lombok.Data;

/** A point of a SOCD heatmap: the area (or room without areas) it stands for and where it is drawn. */
@Data
public class PolyPoint {
	private String roomName;
	private String areaName;
	private Boolean isNoAreaRoom = false;
	private double x;
	private double y;
	private int pointRadius;
}
