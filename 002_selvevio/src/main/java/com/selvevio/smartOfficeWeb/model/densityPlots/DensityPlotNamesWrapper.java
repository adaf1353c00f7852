package com.selvevio.smartOfficeWeb.model.densityPlots;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Id and name of a density plot, for the list of plots.
 */
public class DensityPlotNamesWrapper {

	private final long id;
	private final String name;

	public DensityPlotNamesWrapper(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public ObjectNode getAsJsonObject(ObjectMapper mapper) {
		ObjectNode node = mapper.createObjectNode();
		node.put("id", id);
		node.put("name", name);
		return node;
	}
}
