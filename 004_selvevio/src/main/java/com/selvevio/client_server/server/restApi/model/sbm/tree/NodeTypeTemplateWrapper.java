package com.selvevio.client_server.server.restApi.model.sbm.tree;

import java.util.List;

import lombok.Data;

/** Assigns a visualization template to one floor/room type (nodeTypeId) or to several (nodeTypesIds). */
@Data
public class NodeTypeTemplateWrapper {
	private TreeNodeType nodeType;
	private int nodeTypeId;
	private List<Integer> nodeTypesIds;
	private long nodeVisualizationId;
}
