/*
 * Lazily created single instance that reads and writes AlarmCategory rows through the common
 * entity manager of the smart topology factory. Reads run without a transaction, while each write
 * opens and commits its own and is synchronized on the instance.
 */
package com.selvevio.eventManager.activeAlarms.controller;

import com.selvevio.eventManager.activeAlarms.model.AlarmCategory;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.util.List;

import javax.persistence.EntityManager;

/** The stored alarm categories. */
public class AlarmCategoryController {

	private static AlarmCategoryController alarmCategoryController = null;

	public static synchronized AlarmCategoryController getAlarmCategoryController() {
		if (alarmCategoryController == null) alarmCategoryController = new AlarmCategoryController();
		return alarmCategoryController;
	}

	private EntityManager em() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
	}

	public List<AlarmCategory> getAllAlarmCategories() {
		return em().createQuery("SELECT a FROM AlarmCategory a ORDER BY a.alarmCategoryID", AlarmCategory.class).getResultList();
	}

	public AlarmCategory getAlarmCategory(Long alarmCategoryID) {
		return em().find(AlarmCategory.class, alarmCategoryID);
	}

	public synchronized AlarmCategory addAlarmCategory(AlarmCategory alarmCategory) {
		EntityManager em = em();
		em.getTransaction().begin();
		// A null ID makes the identity column assign a new key, so this inserts rather than
		// overwrites, and the passed object holds that key after commit.
		alarmCategory.setAlarmCategoryID(null);
		em.persist(alarmCategory);
		em.getTransaction().commit();
		return alarmCategory;
	}

	public synchronized AlarmCategory updateAlarmCategory(AlarmCategory alarmCategory) {
		EntityManager em = em();
		em.getTransaction().begin();
		// Callers must use the returned managed copy, because the argument stays detached.
		AlarmCategory merged = em.merge(alarmCategory);
		em.getTransaction().commit();
		return merged;
	}

	public synchronized void removeAlarmCategory(AlarmCategory alarmCategory) {
		EntityManager em = em();
		em.getTransaction().begin();
		// remove needs a managed entity, so a detached category is merged first.
		em.remove(em.contains(alarmCategory) ? alarmCategory : em.merge(alarmCategory));
		em.getTransaction().commit();
	}
}
