/*
 * Immutable description of one chart line, whose identity is its category key and value only; its
 * name and colour are carried along for display.
 */
package com.selvevio.client_server.server.restApi.controller.sbm.aec;

import java.util.Objects;

/**
 * One line of an events chart: its category, the category value it shows, its name and colour.
 */
public class ChartCategoryItemWrapper {

	private final String categoryKey;
	private final Object categoryValue;
	private final String lineName;
	private final String lineColor;

	public ChartCategoryItemWrapper(String categoryKey, Object categoryValue, String lineName, String lineColor) {
		this.categoryKey = categoryKey;
		this.categoryValue = categoryValue;
		this.lineName = lineName;
		this.lineColor = lineColor;
	}

	public String getCategoryKey() {
		return categoryKey;
	}

	public Object getCategoryValue() {
		return categoryValue;
	}

	public String getLineName() {
		return lineName;
	}

	public String getLineColor() {
		return lineColor;
	}

	/**
	 * lineName and lineColor are ignored, so two items for the same category value but different
	 * names or colours are equal, and a set keeps only the first one added.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ChartCategoryItemWrapper)) {
			return false;
		}
		ChartCategoryItemWrapper other = (ChartCategoryItemWrapper) o;
		return Objects.equals(categoryKey, other.categoryKey) && Objects.equals(categoryValue, other.categoryValue);
	}

	/**
	 * Hashes the same two fields equals compares, keeping hash-based collections consistent with
	 * equals.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(categoryKey, categoryValue);
	}
}
