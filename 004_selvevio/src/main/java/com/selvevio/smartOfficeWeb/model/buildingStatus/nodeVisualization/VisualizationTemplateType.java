package com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization;

/**
 * A room template is shared by the rooms of a room type; an individual template belongs to one
 * node (individualNodeId).
 */
public enum VisualizationTemplateType {
	ROOMTEMPLATE, INDIVIDUALROOM, INDIVIDUALAREA
}
