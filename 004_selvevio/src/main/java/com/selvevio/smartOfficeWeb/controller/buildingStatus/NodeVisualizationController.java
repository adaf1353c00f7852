/*
 * Loads and stores the templates used to draw nodes in the building status view, through the
 * common entity manager of the topology persistence unit held by a lazily created singleton. Each
 * write runs in its own transaction; on a RuntimeException an active transaction is rolled back
 * and the exception rethrown, so the shared entity manager is never left inside a failed
 * transaction.
 */
package com.selvevio.smartOfficeWeb.controller.buildingStatus;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.buildingStatus.nodeVisualization.NodeVisualizationTemplate;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the node visualization templates of the building status view.
 */
public class NodeVisualizationController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static NodeVisualizationController nodeVisualizationController = null;

	private NodeVisualizationController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	public static NodeVisualizationController getNodeVisualizationController() {
		if (nodeVisualizationController == null) {
			nodeVisualizationController = new NodeVisualizationController();
		}
		return nodeVisualizationController;
	}

	public NodeVisualizationTemplate getNodeVisualizationTemplateById(long id) {
		// find returns null when no template has that id.
		return jpaEntityManagerFactory.getCommonEntityManager().find(NodeVisualizationTemplate.class, id);
	}

	public List<NodeVisualizationTemplate> getNodeVisualizationTemplates() {
		return jpaEntityManagerFactory.getCommonEntityManager().createNamedQuery("NodeVisualizationTemplate.findAll", NodeVisualizationTemplate.class)
				.getResultList();
	}

	/**
	 * Stores a new template with its groups and canvas elements; returns it with its id.
	 */
	public NodeVisualizationTemplate persistNodeVisualizationTemplate(NodeVisualizationTemplate template) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			entitymanager.persist(template);
			// Flushing makes the insert, and any constraint failure with it, happen inside the
			// try, before commit.
			entitymanager.flush();
			entitymanager.getTransaction().commit();
		} catch (RuntimeException e) {
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
			throw e;
		}
		return template;
	}

	/**
	 * Returns the managed copy holding the merged changes.
	 */
	public NodeVisualizationTemplate updateNodeVisualizationTemplate(NodeVisualizationTemplate template) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			// Callers must go on with the returned managed copy; later changes to the passed
			// object are not tracked.
			NodeVisualizationTemplate merged = entitymanager.merge(template);
			entitymanager.flush();
			entitymanager.getTransaction().commit();
			return merged;
		} catch (RuntimeException e) {
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
			throw e;
		}
	}

	public void removeNodeVisualizationTemplate(NodeVisualizationTemplate template) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			// remove accepts only a managed instance, so a detached template is first merged to
			// obtain the managed copy of the same row.
			entitymanager.remove(entitymanager.contains(template) ? template : entitymanager.merge(template));
			entitymanager.getTransaction().commit();
		} catch (RuntimeException e) {
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
			throw e;
		}
	}
}
