package com.selvevio.client_server.server.restApi.model.sbc.socd.areaVisualTemplates;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** The area visualizations of one SOCD room. */
@Data
public class VisualTemplateArea {
	private String roomLabel;
	private String floorLabel;
	private List<TemplateAreaWrapper> areas = new ArrayList<TemplateAreaWrapper>();
}
