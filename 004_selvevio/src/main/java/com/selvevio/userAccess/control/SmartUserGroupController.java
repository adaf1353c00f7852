package com.selvevio.userAccess.control;

import com.selvevio.applicationLogic.model.Users;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * The groups of smart building users in the database, each below the admin group that manages it.
 */
public class SmartUserGroupController {

	private static EntityManager getEntityManager() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
	}

	/**
	 * The user groups; queryDetails is appended to the query (e.g. a WHERE or ORDER BY clause, "" for all).
	 */
	public static synchronized List<SmartUserGroup> getGroupList(String queryDetails) {
		return getEntityManager().createQuery("SELECT e FROM SmartUserGroup e " + queryDetails, SmartUserGroup.class).getResultList();
	}

	public static synchronized SmartUserGroup getUserGroupById(Integer id) {
		return id == null ? null : getEntityManager().find(SmartUserGroup.class, id);
	}

	/**
	 * Stores the new group; without a parent it goes below the admin group of the user who creates it.
	 */
	public static synchronized SmartUserGroup addGroup(SmartUserGroup group, Users creator) {
		if (group.getParentGroup() == null && creator != null) group.setParentGroup(creator.getSmartAdminGroup());
		EntityManager em = getEntityManager();
		em.getTransaction().begin();
		em.persist(group);
		for (SmartOfficeNode node : group.getSmartOfficeNodes()) {
			node.getSmartUserGroups().add(group);
		}
		for (Users user : group.getUserMembers()) {
			if (!user.getUserGroups().contains(group)) user.getUserGroups().add(group);
		}
		em.getTransaction().commit();
		return group;
	}

	/**
	 * Stores the changed group; nodes and users no longer in it (oldNodes, oldUsers: its lists before the change) leave it.
	 */
	public static synchronized SmartUserGroup updateGroup(SmartUserGroup group, List<SmartOfficeNode> oldNodes, List<Users> oldUsers) {
		EntityManager em = getEntityManager();
		em.getTransaction().begin();
		for (SmartOfficeNode node : oldNodes) {
			node.getSmartUserGroups().remove(group);
		}
		for (SmartOfficeNode node : group.getSmartOfficeNodes()) {
			if (!node.getSmartUserGroups().contains(group)) node.getSmartUserGroups().add(group);
		}
		for (Users user : oldUsers) {
			user.getUserGroups().remove(group);
		}
		for (Users user : group.getUserMembers()) {
			if (!user.getUserGroups().contains(group)) user.getUserGroups().add(group);
		}
		SmartUserGroup merged = em.merge(group);
		em.getTransaction().commit();
		return merged;
	}

	public static synchronized void deleteGroup(SmartUserGroup group) {
		EntityManager em = getEntityManager();
		em.getTransaction().begin();
		for (SmartOfficeNode node : group.getSmartOfficeNodes()) {
			node.getSmartUserGroups().remove(group);
		}
		for (Users user : group.getUserMembers()) {
			user.getUserGroups().remove(group);
		}
		em.remove(em.contains(group) ? group : em.merge(group));
		em.getTransaction().commit();
	}
}
