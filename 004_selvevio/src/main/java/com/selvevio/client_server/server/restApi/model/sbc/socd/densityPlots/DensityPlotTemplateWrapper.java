package com.selvevio.client_server.server.restApi.model.sbc.socd.densityPlots;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** A SOCD heatmap of a floor: background image, size, point radius, classes and points. */
@Data
public class DensityPlotTemplateWrapper {
	private String floorName;
	private String backgroundName;
	private String extension;
	private int width;
	private int height;
	private int radius;
	private String[] classNames;
	private List<PolyPoint> polyPoints = new ArrayList<PolyPoint>();
}
