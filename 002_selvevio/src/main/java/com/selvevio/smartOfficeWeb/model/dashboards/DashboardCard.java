/*
 * JPA entity for one card of a dashboard; it owns its widgets through a card_id column and points
 * back to its dashboard through parent_dashboard_id. getAsJsonObject builds the card's JSON from
 * its own fields and the JSON objects of its widgets.
 */
package com.selvevio.smartOfficeWeb.model.dashboards;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * One card of a dashboard, holding its widgets.
 */
@Entity
public class DashboardCard {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String title;

	/**
	 * Left out of Jackson output, so a card serialized from its dashboard doesn't loop back to
	 * that dashboard.
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "parent_dashboard_id")
	private Dashboard parentDashboard;

	/**
	 * Cascade with orphan removal: saving or deleting the card does the same to its widgets, and a
	 * widget taken out of this list is deleted.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
	@JoinColumn(name = "card_id")
	private List<Widget> widgets = new ArrayList<>();

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Dashboard getParentDashboard() {
		return parentDashboard;
	}

	public void setParentDashboard(Dashboard parentDashboard) {
		this.parentDashboard = parentDashboard;
	}

	public List<Widget> getWidgets() {
		return widgets;
	}

	public void setWidgets(List<Widget> widgets) {
		this.widgets = widgets;
	}

	/**
	 * Ignored by Jackson so it isn't also written out as an "asJsonObject" property; a null title
	 * gives "" and null widgets give an empty array.
	 */
	@JsonIgnore
	public JsonObject getAsJsonObject() {
		JsonObjectBuilder job = Json.createObjectBuilder();
		job.add("id", id);
		job.add("title", title != null ? title : "");
		JsonArrayBuilder jab = Json.createArrayBuilder();
		if (widgets != null) {
			widgets.forEach(w -> jab.add(w.getAsJsonObject()));
		}
		job.add("widgets", jab);
		return job.build();
	}
}
