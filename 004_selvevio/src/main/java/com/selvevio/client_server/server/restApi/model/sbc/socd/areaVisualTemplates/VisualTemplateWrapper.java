package com.selvevio.client_server.server.restApi.model.sbc.socd.areaVisualTemplates;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** The room visualizations of the rooms one smart director serves. */
@Data
public class VisualTemplateWrapper {
	private String ipAddress;
	private List<VisualTemplateArea> roomAreas = new ArrayList<VisualTemplateArea>();
}
