/*
 * Adds an icon and two owned WidgetData parts, one for the title and one for the value, to the
 * Widget entity.
 */
package com.selvevio.smartOfficeWeb.model.dashboards.widgets;

import com.selvevio.smartOfficeWeb.model.dashboards.Widget;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * Icon with a value and a title, each read from data points.
 */
@Getter
@Setter
@Entity
public class WidgetIconValue extends Widget {

	private String icon;

	/**
	 * CascadeType.ALL with orphanRemoval makes the widget own its WidgetData. Saving or deleting
	 * the widget does the same to the part, and replacing the part deletes the old row.
	 */
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	@JoinColumn(name = "title_data_id")
	private WidgetData titleData;

	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	@JoinColumn(name = "value_data_id")
	private WidgetData valueData;
}
