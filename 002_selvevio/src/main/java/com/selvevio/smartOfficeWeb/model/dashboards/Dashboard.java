/*
 * Persists a titled dashboard that owns its cards, and turns it into a javax.json object for
 * clients. The cards sit on the inverse side of a one-to-many relation keyed by each card's
 * parentDashboard field. They load eagerly with the dashboard and share its lifecycle through
 * cascade and orphan removal. getAsJsonObject builds the JSON from the dashboard's fields plus
 * each card's own getAsJsonObject output.
 */
package com.selvevio.smartOfficeWeb.model.dashboards;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selvevio.log.NmpLogManager;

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
import javax.persistence.OneToMany;

@Entity
public class Dashboard {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	/**
	 * Because the relation is mapped by parentDashboard, a card in this list is linked in the
	 * database only if its parentDashboard points back to this dashboard. A card removed from the
	 * list is deleted.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "parentDashboard")
	private List<DashboardCard> cards = new ArrayList<>();

	private String title;

	private String version;

	/**
	 * Meaningful only together with predefined; getAsJsonObject writes it only when that flag is
	 * set.
	 */
	private int predefinedId;
	/**
	 * flag set for predefined Dashboards.
	 */
	private boolean predefined;

	/**
	 * With withData false the result holds only id, title and predefined, with no cards key at
	 * all. With withData true it adds a cards array, which is empty when cards is null. version is
	 * not written. Any exception, such as the NullPointerException javax.json throws for a null
	 * title, is logged and null is returned.
	 */
	@JsonIgnore
	public JsonObject getAsJsonObject(boolean withData) {
		try {
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
			jsonObjectBuilder.add("id", this.id);
			jsonObjectBuilder.add("title", this.title);
			jsonObjectBuilder.add("predefined", this.predefined);

			JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
			if (this.cards != null && withData) {
				this.cards.forEach(card -> {
					jsonArrayBuilder.add(card.getAsJsonObject());
				});
			}
			if (withData) {
				jsonObjectBuilder.add("cards", jsonArrayBuilder);
			}
			if (this.predefined) {
				jsonObjectBuilder.add("predefinedId", this.predefinedId);
			}

			return jsonObjectBuilder.build();

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<DashboardCard> getCards() {
		return cards;
	}

	public void setCards(List<DashboardCard> cards) {
		this.cards = cards;
	}

	public boolean isPredefined() {
		return predefined;
	}

	public void setPredefined(boolean predefined) {
		this.predefined = predefined;
	}

	public int getPredefinedId() {
		return predefinedId;
	}

	public void setPredefinedId(int predefinedId) {
		this.predefinedId = predefinedId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
