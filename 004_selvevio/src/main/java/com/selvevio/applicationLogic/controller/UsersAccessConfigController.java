/*
 * Reads and writes the single UsersAccessConfiguration row through the common EntityManager, which
 * each call fetches anew from the factory. The update path first calls getAccessConfiguration so
 * that a row exists, then merges the caller's values onto that row's id.
 */
package com.selvevio.applicationLogic.controller;

import com.selvevio.applicationLogic.model.UsersAccessConfiguration;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Keeps the one users access configuration in the database; it is created with the defaults on first use.
 */
public class UsersAccessConfigController {
	private static UsersAccessConfigController usersAccessConfigController = null;

	/**
	 * Created lazily under the class lock, so concurrent first calls still share one instance.
	 */
	public static synchronized UsersAccessConfigController getUsersAccessConfigController() {
		if (usersAccessConfigController == null) {
			usersAccessConfigController = new UsersAccessConfigController();
		}
		return usersAccessConfigController;
	}

	private EntityManager getEntityManager() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
	}

	/**
	 * If several rows exist, only the first one in the result list is used. An empty table gets a
	 * new entity with the field defaults (for example 5 attempts and 30 minutes of session time),
	 * persisted in its own transaction.
	 */
	public synchronized UsersAccessConfiguration getAccessConfiguration() {
		EntityManager entityManager = getEntityManager();
		List<UsersAccessConfiguration> list = entityManager.createQuery("SELECT e FROM UsersAccessConfiguration e", UsersAccessConfiguration.class).getResultList();
		if (!list.isEmpty()) {
			return list.get(0);
		}
		UsersAccessConfiguration uac = new UsersAccessConfiguration();
		entityManager.getTransaction().begin();
		entityManager.persist(uac);
		entityManager.getTransaction().commit();
		return uac;
	}

	/**
	 * Stores the values of uac as the configuration and returns the stored one.
	 */
	public synchronized UsersAccessConfiguration updateUsersAccessConfig(UsersAccessConfiguration uac) {
		// Copying the stored id onto uac makes merge update that row; with a null id, merge would
		// insert a second row. merge returns the managed copy, so callers should use the returned
		// object rather than uac.
		uac.setId(getAccessConfiguration().getId());
		EntityManager entityManager = getEntityManager();
		entityManager.getTransaction().begin();
		UsersAccessConfiguration merged = entityManager.merge(uac);
		entityManager.getTransaction().commit();
		return merged;
	}
}
