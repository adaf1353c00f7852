/*
 * Reads, adds, updates and removes saved smart topologies through the common entity manager of the
 * smart topology factory. Reads use a JPQL query or find, and each write runs in its own
 * transaction on that shared manager.
 */
package com.selvevio.smartOfficeWeb.controller.smartTopology;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.smartTopology.SmartTopology;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the saved smart topology views.
 */
public class SmartTopologyDataController {

	/**
	 * Taken once, when the controller is created.
	 */
	private final SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();

	public List<SmartTopology> getSmartTopologies() {
		// Sorted by ascending id.
		return jpaEntityManagerFactory.getCommonEntityManager().createQuery("select t from SmartTopology t order by t.id", SmartTopology.class).getResultList();
	}

	public SmartTopology getSmartTopology(long id) {
		// Returns null when no topology has this id.
		return jpaEntityManagerFactory.getCommonEntityManager().find(SmartTopology.class, id);
	}

	public SmartTopology addNewSmartTopology(SmartTopology smartTopology) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(smartTopology);
		entitymanager.getTransaction().commit();
		// The argument itself is now managed and is returned, with the generated id set after the
		// commit.
		return smartTopology;
	}

	/**
	 * Stores the given topology under id; returns the stored copy.
	 */
	public SmartTopology updateSmartTopology(long id, SmartTopology smartTopology) {
		// The id argument overrides any id in the body; for example, a body with id 0 and an id of
		// 7 is merged onto row 7.
		smartTopology.setId(id);
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		SmartTopology merged = entitymanager.merge(smartTopology);
		entitymanager.getTransaction().commit();
		return merged;
	}

	public void removeSmartTopology(long id) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			// find returns null for an unknown id, so remove fails; the exception reaches the
			// caller after the finally block rolls back.
			entitymanager.remove(entitymanager.find(SmartTopology.class, id));
			entitymanager.getTransaction().commit();
		} finally {
			// Rolls back only when the commit was not reached.
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
		}
	}
}
