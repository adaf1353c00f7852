/*
 * Reads and writes DeviceTemplate entities through the smart office model's common entity manager,
 * fetched again on every call. Each write opens its own transaction, and all writes are
 * synchronized on the DAO, so only one at a time begins, commits or rolls back on that manager.
 * Reads run outside a transaction and return the templates sorted by name.
 */
package com.selvevio.client_server.server.restApi.dao;

import com.selvevio.client_server.server.restApi.entities.DeviceTemplate;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.stereotype.Repository;

/** The stored device templates. */
@Repository
public class DeviceTemplateDao {

	private EntityManager em() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
	}

	public List<DeviceTemplate> getAllDeviceTemplates() {
		return em().createQuery("SELECT t FROM DeviceTemplate t ORDER BY t.name", DeviceTemplate.class).getResultList();
	}

	public synchronized DeviceTemplate addDeviceTemplate(DeviceTemplate template) {
		EntityManager em = em();
		em.getTransaction().begin();
		try {
			// Clearing the id makes persist treat the template as a new entity, so an id sent by
			// the caller is never kept.
			template.setId(null);
			em.persist(template);
			em.getTransaction().commit();
		} finally {
			// The transaction is still active only if persist or commit threw. It is rolled back
			// so the manager is not left inside a transaction for the next caller, and the
			// exception still propagates.
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
		}
		return template;
	}

	public synchronized DeviceTemplate updateDeviceTemplate(DeviceTemplate template) {
		EntityManager em = em();
		em.getTransaction().begin();
		DeviceTemplate merged;
		try {
			// merge returns the managed copy, and that copy, not the argument, is what the caller
			// gets back.
			merged = em.merge(template);
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
		}
		return merged;
	}

	public synchronized void removeDeviceTemplate(Long id) {
		EntityManager em = em();
		DeviceTemplate template = em.find(DeviceTemplate.class, id);
		// An unknown id returns without opening a transaction.
		if (template == null) return;
		em.getTransaction().begin();
		try {
			em.remove(template);
			em.getTransaction().commit();
		} finally {
			if (em.getTransaction().isActive()) em.getTransaction().rollback();
		}
	}
}
