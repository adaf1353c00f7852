/*
 * Maps a user group of the smart building to the APP.SmartUserGroup table: its users and nodes
 * through the GROUP_SU_USERS and GROUP_SU_NODES join tables, both owned by this entity, and the
 * admin group it belongs to through PARENT_GROUP_ID. Unlike admin membership, a user may appear in
 * several user groups because the user link is many-to-many. groupJson builds the id, name and
 * id-list JSON shared with SmartAdminGroup, and getAsJsonObjectNode adds the parent group id.
 */
package com.selvevio.smartOffice.model.smartAccess;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Group of smart building users and the nodes they may access; created below an admin group.
 */
@Entity
@Table(schema = "APP", name = "SmartUserGroup")
public class SmartUserGroup {

	/**
	 * Null until the database assigns the identity on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;

	private String name;

	/**
	 * A user can be in any number of user groups; this side owns the join table, so list changes
	 * are what gets stored.
	 */
	@ManyToMany
	@JoinTable(name = "GROUP_SU_USERS", joinColumns = @JoinColumn(name = "GROUP_ID"), inverseJoinColumns = @JoinColumn(name = "USER_ID"))
	private List<Users> userMembers = new ArrayList<>();

	@ManyToMany
	@JoinTable(name = "GROUP_SU_NODES", joinColumns = @JoinColumn(name = "GROUP_ID"), inverseJoinColumns = @JoinColumn(name = "NODE_ID"))
	private List<SmartOfficeNode> smartOfficeNodes = new ArrayList<>();

	/**
	 * Many user groups may point to one admin group; the admin group keeps no list of them.
	 */
	@ManyToOne
	@JoinColumn(name = "PARENT_GROUP_ID")
	private SmartAdminGroup parentGroup;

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

	public SmartAdminGroup getParentGroup() {
		return parentGroup;
	}

	public void setParentGroup(SmartAdminGroup parentGroup) {
		this.parentGroup = parentGroup;
	}

	public ObjectNode getAsJsonObjectNode() {
		ObjectNode json = groupJson(id, name, userMembers, smartOfficeNodes);
		// A group without parent simply lacks the parentGroupId key rather than carrying null.
		if (parentGroup != null) {
			json.put("parentGroupId", parentGroup.getId());
		}
		return json;
	}

	/**
	 * Package-private so SmartAdminGroup can share it; ids are listed in list order, and a null id
	 * or name is written as JSON null.
	 */
	static ObjectNode groupJson(Integer id, String name, List<Users> users, List<SmartOfficeNode> nodes) {
		ObjectNode json = new ObjectMapper().createObjectNode();
		json.put("id", id);
		json.put("name", name);
		ArrayNode userIds = json.putArray("userMembersIds");
		users.forEach(u -> userIds.add(u.getId()));
		ArrayNode nodeIds = json.putArray("smartOfficeNodesIds");
		nodes.forEach(n -> nodeIds.add(n.getId()));
		return json;
	}
}
