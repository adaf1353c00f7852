package com.selvevio.userAccess.control;

import com.selvevio.applicationLogic.model.Users;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartAccess.SmartAdminGroup;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * The groups of smart building administrators in the database. A user is in one admin group at most (the user holds
 * the link); the nodes know the groups that administer them.
 */
public class SmartAdminGroupController {

	private static EntityManager getEntityManager() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
	}

	public static synchronized List<SmartAdminGroup> getGroupList() {
		return getEntityManager().createQuery("SELECT e FROM SmartAdminGroup e", SmartAdminGroup.class).getResultList();
	}

	public static synchronized SmartAdminGroup getGroupById(Integer id) {
		return id == null ? null : getEntityManager().find(SmartAdminGroup.class, id);
	}

	public static synchronized SmartAdminGroup addGroup(SmartAdminGroup group) {
		EntityManager em = getEntityManager();
		em.getTransaction().begin();
		em.persist(group);
		for (SmartOfficeNode node : group.getSmartOfficeNodes()) {
			node.getSmartAdminGroups().add(group);
		}
		for (Users user : group.getUserMembers()) {
			user.setSmartAdminGroup(group);
			em.merge(user);
		}
		em.getTransaction().commit();
		return group;
	}

	/**
	 * Stores the changed group; nodes and users no longer in it (oldNodes, oldUsers: its lists before the change) leave it.
	 */
	public static synchronized SmartAdminGroup updateGroup(SmartAdminGroup group, List<SmartOfficeNode> oldNodes, List<Users> oldUsers) {
		EntityManager em = getEntityManager();
		em.getTransaction().begin();
		for (SmartOfficeNode node : oldNodes) {
			node.getSmartAdminGroups().remove(group);
		}
		for (SmartOfficeNode node : group.getSmartOfficeNodes()) {
			if (!node.getSmartAdminGroups().contains(group)) node.getSmartAdminGroups().add(group);
		}
		for (Users user : oldUsers) {
			if (!group.getUserMembers().contains(user)) {
				user.setSmartAdminGroup(null);
				em.merge(user);
			}
		}
		for (Users user : group.getUserMembers()) {
			user.setSmartAdminGroup(group);
			em.merge(user);
		}
		SmartAdminGroup merged = em.merge(group);
		em.getTransaction().commit();
		return merged;
	}

	/**
	 * Deletes the group; its users, nodes and user groups are set free of it.
	 */
	public static synchronized void deleteGroup(SmartAdminGroup group) {
		EntityManager em = getEntityManager();
		em.getTransaction().begin();
		for (Users user : group.getUserMembers()) {
			user.setSmartAdminGroup(null);
			em.merge(user);
		}
		for (SmartOfficeNode node : group.getSmartOfficeNodes()) {
			node.getSmartAdminGroups().remove(group);
		}
		for (SmartUserGroup userGroup : em.createQuery("SELECT e FROM SmartUserGroup e WHERE e.parentGroup = :group", SmartUserGroup.class)
				.setParameter("group", group).getResultList()) {
			userGroup.setParentGroup(null);
		}
		em.remove(em.contains(group) ? group : em.merge(group));
		em.getTransaction().commit();
	}
}
