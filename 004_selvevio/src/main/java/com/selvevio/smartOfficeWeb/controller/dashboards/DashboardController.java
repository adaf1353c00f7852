package com.selvevio.smartOfficeWeb.controller.dashboards;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;
import com.selvevio.smartOfficeWeb.model.dashboards.Dashboard;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the dashboards of the web interface with their cards and widgets.
 */
public class DashboardController {

	/**
	 * predefinedId of the predefined eco dashboard.
	 */
	public final int ECO_DASHBOARD = 1;

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static DashboardController dashboardController = null;

	private DashboardController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	public static DashboardController getDashboardController() {
		if (dashboardController == null) {
			dashboardController = new DashboardController();
		}
		return dashboardController;
	}

	public List<Dashboard> getDashboards() {
		return jpaEntityManagerFactory.getCommonEntityManager().createQuery("select d from Dashboard d order by d.id", Dashboard.class).getResultList();
	}

	public Dashboard getDashboardById(long id) {
		return jpaEntityManagerFactory.getCommonEntityManager().find(Dashboard.class, id);
	}

	/**
	 * Links every card of a dashboard received as JSON to the dashboard, which owns the relation.
	 */
	public void setParents(Dashboard dashboard) {
		dashboard.getCards().forEach(card -> card.setParentDashboard(dashboard));
	}

	public void newDashboard(Dashboard dashboard) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(dashboard);
		entitymanager.getTransaction().commit();
	}

	public Dashboard updateDashboard(Dashboard dashboard) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		Dashboard merged = entitymanager.merge(dashboard);
		entitymanager.getTransaction().commit();
		return merged;
	}

	public void deleteDashboard(long dashboardId) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			entitymanager.remove(entitymanager.find(Dashboard.class, dashboardId));
			entitymanager.getTransaction().commit();
		} finally {
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
		}
	}

	/**
	 * Drops the widgets whose expiration time has passed; with save the pruned dashboard is
	 * stored and the stored copy returned.
	 */
	public Dashboard deleteExpiredWidgets(Dashboard dashboard, boolean save) {
		long now = System.currentTimeMillis();
		boolean changed = false;
		for (var card : dashboard.getCards()) {
			changed |= card.getWidgets().removeIf(widget -> widget.isExpired(now));
		}
		return changed && save ? updateDashboard(dashboard) : dashboard;
	}

	/**
	 * Puts under key the data points of the node's subtree of the given class.
	 */
	public void addArray(SmartOfficeNode node, ObjectNode json, ObjectMapper mapper, String key, DataPointClass.DataPointClassName className) {
		ArrayNode array = mapper.createArrayNode();
		node.getDataPoints().stream().filter(dp -> dp.getDataPointClassName() == className).forEach(dp -> array.add(dp.getAsJsonNodeObject(mapper)));
		json.set(key, array);
	}
}
