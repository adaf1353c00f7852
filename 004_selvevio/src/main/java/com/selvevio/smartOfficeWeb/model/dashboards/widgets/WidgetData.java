/*
 * Persists a widget's data part as its own entity, and the ids of its data points go in a separate
 * table. WidgetIconValue and WidgetLabel refer to rows of it. Unknown JSON properties are ignored
 * when it is read.
 */
package com.selvevio.smartOfficeWeb.model.dashboards.widgets;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * Data shown by a part of a widget: the data points it reads and how they are combined.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "WidgetData")
@JsonIgnoreProperties(ignoreUnknown = true)
public class WidgetData {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String valueType;
	private String text;

	/**
	 * Eager loading means the ids are read together with the entity, so they are present even
	 * after its persistence session has ended. A new object starts with an empty list.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(schema = "APP", name = "WidgetDataDps", joinColumns = @JoinColumn(name = "widget_data_id"))
	private List<Long> dpsIds = new ArrayList<>();
}
