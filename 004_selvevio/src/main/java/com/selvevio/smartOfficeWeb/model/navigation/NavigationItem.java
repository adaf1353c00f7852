package com.selvevio.smartOfficeWeb.model.navigation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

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

import lombok.Getter;
import lombok.Setter;

/**
 * Entry of the web navigation (a link to an application page). A global item is seen by every
 * user, a private one only by privateItemUserId; predefined items come with the product.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "NavigationItem")
public class NavigationItem {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	private String title;
	private String url;
	private String icon;
	private boolean predefined;
	private boolean globalItem;
	private int privateItemUserId;

	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(schema = "APP", name = "NavigationItemApps", joinColumns = @JoinColumn(name = "item_id"))
	private List<String> appNames = new ArrayList<>();

	@JsonIgnore // not a property: the JSON of this object itself
	public ObjectNode getAsJsonObjectNode() {
		return new ObjectMapper().valueToTree(this);
	}
}
