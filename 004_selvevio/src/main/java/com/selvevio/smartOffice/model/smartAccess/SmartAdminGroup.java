/*
 * Maps an administrator group of the smart building to the APP.SmartAdminGroup table, with its
 * member users and the nodes it administers. The users are linked from the Users side through
 * smartAdminGroup, the nodes through the GROUP_SA_NODES join table owned here; getAsJsonObjectNode
 * serialises both as id lists through SmartUserGroup.groupJson.
 */
package com.selvevio.smartOffice.model.smartAccess;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Group of smart building administrators and the nodes they administer. A user belongs to at most
 * one admin group (GROUP_SA_USERS, owned by Users).
 */
@Entity
@Table(schema = "APP", name = "SmartAdminGroup")
public class SmartAdminGroup {

	/**
	 * Set by the database identity column on insert, so it is null, and written as null in the
	 * JSON, until the group is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	private String name;

	/**
	 * Users owns this link, so only setting the group on a Users entity is stored; adding to this
	 * list alone changes nothing in the database.
	 */
	@OneToMany(mappedBy = "smartAdminGroup")
	private List<Users> userMembers = new ArrayList<>();

	/**
	 * Owning side of GROUP_SA_NODES, so changes to this list are what gets stored.
	 */
	@ManyToMany
	@JoinTable(name = "GROUP_SA_NODES", joinColumns = @JoinColumn(name = "GROUP_ID"), inverseJoinColumns = @JoinColumn(name = "NODE_ID"))
	private List<SmartOfficeNode> smartOfficeNodes = new ArrayList<>();

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Users> getUserMembers() {
		return userMembers;
	}

	public void setUserMembers(List<Users> userMembers) {
		this.userMembers = userMembers;
	}

	public List<SmartOfficeNode> getSmartOfficeNodes() {
		return smartOfficeNodes;
	}

	public void setSmartOfficeNodes(List<SmartOfficeNode> smartOfficeNodes) {
		this.smartOfficeNodes = smartOfficeNodes;
	}

	/**
	 * Same layout as a user group, without parentGroupId.
	 */
	public ObjectNode getAsJsonObjectNode() {
		return SmartUserGroup.groupJson(id, name, userMembers, smartOfficeNodes);
	}
}
