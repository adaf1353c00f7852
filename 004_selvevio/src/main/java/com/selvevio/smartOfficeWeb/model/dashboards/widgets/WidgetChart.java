/*
 * Adds a chart type and the ids of the charted data points to the Widget entity. Under Widget's
 * single-table inheritance, chartType is a column of the Widget table.
 */
package com.selvevio.smartOfficeWeb.model.dashboards.widgets;

import com.selvevio.smartOfficeWeb.model.dashboards.Widget;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;

import lombok.Getter;
import lombok.Setter;

/**
 * Chart of the history of some data points.
 */
@Getter
@Setter
@Entity
public class WidgetChart extends Widget {

	private String chartType;

	/**
	 * The ids live in their own table keyed by widget_id and are loaded eagerly with the widget. A
	 * new object starts with an empty list.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(schema = "APP", name = "WidgetChartDps", joinColumns = @JoinColumn(name = "widget_id"))
	private List<Long> dpsIds = new ArrayList<>();
}
