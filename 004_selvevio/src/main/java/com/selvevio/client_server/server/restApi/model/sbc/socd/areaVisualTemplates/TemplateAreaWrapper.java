package com.selvevio.client_server.server.restApi.model.sbc.socd.areaVisualTemplates;

import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** The visualization of a SOCD area (or of a room without areas): background layer and canvas elements. */
@Data
public class TemplateAreaWrapper {
	private String areaName;
	private Boolean isNoAreaRoom = false;
	private String layerBackgroundName;
	private String layerBackgroundExtenstion;
	private List<CanvasElementWrapper> canvasElements = new ArrayList<CanvasElementWrapper>();

	/** An element drawn on the area's canvas and the data points it shows. */
	@Data
	public static class CanvasElementWrapper {
		private String name;
		private String sourceType;
		private double x;
		private double y;
		private double width;
		private double height;
		private String states;
		private List<DataPointDefinition> definitionDps = new ArrayList<DataPointDefinition>();
	}
}
