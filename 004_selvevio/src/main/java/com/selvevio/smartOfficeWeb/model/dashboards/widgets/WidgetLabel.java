/*
 * Adds one owned WidgetData part, holding the label's value, to the Widget entity.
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
 * Label whose text may be read from data points.
 */
@Getter
@Setter
@Entity
public class WidgetLabel extends Widget {

	/**
	 * Cascading all operations and removing orphans ties this part's lifecycle to the label.
	 * Swapping in a new part deletes the old row.
	 */
	@OneToOne(cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
	@JoinColumn(name = "label_data_id")
	private WidgetData labelValueData;
}
