/*
 * JPA entity tying one ReadWritePermission to one NavigationItem, stored as rows of
 * APP.UserAccessLevelAppsPermissions that access levels reference through their join table.
 */
package com.selvevio.applicationLogic.model.accessLevel;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOfficeWeb.model.navigation.NavigationItem;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The permission of an access level on one navigation item (application page).
 */
@Getter
@Setter
@NoArgsConstructor
@Entity
@Table(schema = "APP", name = "UserAccessLevelAppsPermissions")
public class UserAccessLevelAppsPermissions {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	/**
	 * Stored by enum constant name, not by ordinal.
	 */
	@Enumerated(EnumType.STRING)
	private ReadWritePermission permission;

	@ManyToOne
	private NavigationItem navigationItem;

	/**
	 * Leaves id null, so the database assigns it when the row is persisted.
	 */
	public UserAccessLevelAppsPermissions(ReadWritePermission permission, NavigationItem navigationItem) {
		this.permission = permission;
		this.navigationItem = navigationItem;
	}

	@JsonIgnore // not a property: the JSON of this object itself
	public ObjectNode getAsJsonObjectNode() {
		// Builds a new ObjectMapper on each call and converts this object through its Lombok
		// getters, the referenced navigation item included.
		return new ObjectMapper().valueToTree(this);
	}
}
