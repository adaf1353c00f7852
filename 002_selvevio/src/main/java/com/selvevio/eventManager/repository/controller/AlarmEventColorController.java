/*
 * Keeps the alarm and event colour configuration in the common JPA entity manager, read back as
 * the row with the lowest id. A lazily created singleton holds the entity manager factory, and its
 * synchronized accessor builds only one instance. Save persists a new entity, update merges a
 * given one, and remove merges first when the entity is not managed; each runs in its own
 * transaction.
 */
package com.selvevio.eventManager.repository.controller;

import com.selvevio.eventManager.repository.model.AlarmEventColorConfiguration;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the alarm and event colour configuration (one row).
 */
public class AlarmEventColorController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static AlarmEventColorController alarmEventColorController = null;

	private AlarmEventColorController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/**
	 * The constructor is private, so this synchronized accessor is the only way in; it creates the
	 * instance on its first call.
	 */
	public static synchronized AlarmEventColorController getLookAndFeelConfigurationController() {
		if (alarmEventColorController == null) {
			alarmEventColorController = new AlarmEventColorController();
		}
		return alarmEventColorController;
	}

	/**
	 * The stored configuration, or null when none was saved yet.
	 */
	public AlarmEventColorConfiguration getAlarmEventColorConfiguration() {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		// Ordering by id and taking one result picks the lowest id when several rows exist; an
		// empty table gives null.
		List<AlarmEventColorConfiguration> list = entitymanager
				.createQuery("select c from AlarmEventColorConfiguration c order by c.id", AlarmEventColorConfiguration.class)
				.setMaxResults(1).getResultList();
		return list.isEmpty() ? null : list.get(0);
	}

	public void saveAlarmEventColorConfiguration(AlarmEventColorConfiguration configuration) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// Under JPA rules, persist is for a new entity; a detached one that already has a row goes
		// through update.
		entitymanager.persist(configuration);
		entitymanager.getTransaction().commit();
	}

	public void updateAlarmEventColorConfiguration(AlarmEventColorConfiguration configuration) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// merge copies the state onto a managed instance, so an object from an earlier read can be
		// passed.
		entitymanager.merge(configuration);
		entitymanager.getTransaction().commit();
	}

	public void removeAlarmEventColorConfiguration(AlarmEventColorConfiguration configuration) {
		// null is ignored instead of failing.
		if (configuration == null) {
			return;
		}
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// remove accepts only managed entities, so a detached one is merged first and the managed
		// copy is removed.
		entitymanager.remove(entitymanager.contains(configuration) ? configuration : entitymanager.merge(configuration));
		entitymanager.getTransaction().commit();
	}
}
