package com.selvevio.client_server.server.restApi.controller.sbm.aec;

import java.util.Map;

/**
 * Category an events chart is split by (severity, source, room, device): the selected values, each
 * drawn as a line, the names of the values and optionally a colour per value.
 */
public class ChartCategoryWrapper {

	private final String categoryKey;
	private final Object[] categoryValues;
	private final Map<Object, Object> valuesMap;
	private Map<Object, String> columnsColors;

	public ChartCategoryWrapper(String categoryKey, Object[] categoryValues, Map<Object, Object> valuesMap) {
		this.categoryKey = categoryKey;
		this.categoryValues = categoryValues;
		this.valuesMap = valuesMap;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public Object[] getCategoryValues() {
		return categoryValues;
	}

	public Map<Object, Object> getValuesMap() {
		return valuesMap;
	}

	public Map<Object, String> getColumnsColors() {
		return columnsColors;
	}

	public void setColumnsColors(Map<Object, String> columnsColors) {
		this.columnsColors = columnsColors;
	}
}
