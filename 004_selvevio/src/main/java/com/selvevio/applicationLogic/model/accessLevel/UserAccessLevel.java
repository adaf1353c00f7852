/*
 * JPA entity of a user access level in APP.UserAccessLevel: its products are kept as enum names in
 * a side table keyed by level_id, and its per-item permission rows are linked through a join
 * table. Both lists load eagerly with the level, and the named query selects the predefined
 * levels. The Lombok accessors serve JPA and Jackson alike.
 */
package com.selvevio.applicationLogic.model.accessLevel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An access level of users: its name, the products (applications) it is used in and its permission on each
 * navigation item. Predefined levels come with the product.
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "UserAccessLevel")
@NamedQuery(name = "getPredefinedUserAccessLevels", query = "SELECT e FROM UserAccessLevel e WHERE e.predefined = true")
public class UserAccessLevel {

	/**
	 * Null until the level is persisted; the database identity column assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	private String name;

	private boolean predefined;

	/**
	 * Saved by constant name, so renaming an AppName constant no longer matches rows already
	 * stored.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@Enumerated(EnumType.STRING)
	@CollectionTable(schema = "APP", name = "UserAccessLevelProducts", joinColumns = @JoinColumn(name = "level_id"))
	private List<AppName> useByProduct = new ArrayList<>();

	@OneToMany(fetch = FetchType.EAGER)
	@JoinTable(schema = "APP", name = "UserAccessLevelPermissions", joinColumns = @JoinColumn(name = "level_id"), inverseJoinColumns = @JoinColumn(name = "permission_id"))
	private List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();

	@JsonIgnore // not a property: the JSON of this object itself
	public ObjectNode getAsJsonObjectNode() {
		// Without the ignore above, Jackson would take this getter as a property and call it again
		// while serializing, recursing without end.
		return new ObjectMapper().valueToTree(this);
	}
}
