/*
 * Reads and writes the look and feel configuration through the common entity manager of the
 * topology persistence unit, held by a lazily created singleton. Reads take the row with the
 * lowest id, a new configuration is stored with persist and an existing one with merge, and each
 * write runs in its own transaction.
 */
package com.selvevio.smartOfficeWeb.controller.buildingCustomization;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.buildingCustomization.LookAndFeelConfiguration;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the default look and feel of the web interface (one row).
 */
public class LookAndFeelConfigurationController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static LookAndFeelConfigurationController lookAndFeelConfigurationController = null;

	private LookAndFeelConfigurationController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	public static LookAndFeelConfigurationController getLookAndFeelConfigurationController() {
		if (lookAndFeelConfigurationController == null) {
			lookAndFeelConfigurationController = new LookAndFeelConfigurationController();
		}
		return lookAndFeelConfigurationController;
	}

	/**
	 * The stored configuration, or null when none was saved yet.
	 */
	public LookAndFeelConfiguration getLookAndFeelConfiguration() {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		// Ordering by id with setMaxResults(1) returns the oldest row when more than one exists,
		// so rows saved later are not read.
		List<LookAndFeelConfiguration> list = entitymanager.createQuery("select c from LookAndFeelConfiguration c order by c.id", LookAndFeelConfiguration.class)
				.setMaxResults(1).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}

	public void saveLookAndFeelConfiguration(LookAndFeelConfiguration configuration) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// The finally block rolls back only when commit was not reached or failed, so a failing
		// write leaves no open transaction on the shared entity manager while the exception still
		// propagates.
		try {
			entitymanager.persist(configuration);
			entitymanager.getTransaction().commit();
		} finally {
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
		}
	}

	public void updateLookAndFeelConfiguration(LookAndFeelConfiguration configuration) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			// merge copies the detached object's state onto the managed row; the argument itself
			// stays unmanaged.
			entitymanager.merge(configuration);
			entitymanager.getTransaction().commit();
		} finally {
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
		}
	}
}
