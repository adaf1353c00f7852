/*
 * Persists changes to single dashboard widgets through JPA: one lazily created instance takes its
 * entity manager factory when constructed, and updateWidget merges the given widget inside a
 * transaction of its own.
 */
package com.selvevio.smartOfficeWeb.controller.dashboards;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.dashboards.Widget;

import javax.persistence.EntityManager;

/**
 * Stores single dashboard widgets.
 */
public class WidgetsController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static WidgetsController widgetsController = null;

	private WidgetsController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	public static WidgetsController getWidgetsController() {
		if (widgetsController == null) {
			widgetsController = new WidgetsController();
		}
		return widgetsController;
	}

	/**
	 * The result is the managed copy returned by merge, not the argument, so callers should go on
	 * with the returned widget.
	 */
	public Widget updateWidget(Widget widget) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		Widget merged = entitymanager.merge(widget);
		entitymanager.getTransaction().commit();
		return merged;
	}
}
