package com.selvevio.smartOfficeWeb.model.dashboards;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetChart;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetIconValue;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetLabel;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonObject;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Widget of a dashboard card. widgetKey names the kind of widget (dd_wdg_icon_value,
 * dd_wdg_label, dd_wdg_chart ...) and selects the subclass when the JSON is read; the kind
 * specific settings the server does not use stay in configuration (JSON).
 */
@Getter
@Setter
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@Table(schema = "APP", name = "Widget")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "widgetKey", visible = true, defaultImpl = Widget.class)
@JsonSubTypes({ @JsonSubTypes.Type(value = WidgetIconValue.class, name = "dd_wdg_icon_value"),
		@JsonSubTypes.Type(value = WidgetLabel.class, name = "dd_wdg_label"),
		@JsonSubTypes.Type(value = WidgetChart.class, name = "dd_wdg_chart") })
public class Widget {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String widgetKey;
	private String title;
	private int position;
	// Time (ms) after which the widget is dropped from its dashboard; 0 keeps it.
	private long expirationTime;
	@Lob
	private String configuration;

	@JsonIgnore // not a property: the JSON of this object itself
	public JsonObject getAsJsonObject() {
		try {
			return Json.createReader(new StringReader(new ObjectMapper().writeValueAsString(this))).readObject();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return Json.createObjectBuilder().build();
		}
	}

	public boolean isExpired(long now) {
		return expirationTime > 0 && expirationTime < now;
	}
}
