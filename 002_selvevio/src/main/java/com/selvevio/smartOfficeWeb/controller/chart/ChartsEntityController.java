/*
 * Persists and loads GlobalSummaryChart entities through one shared entity manager from the smart
 * topology factory, reached through a lazily created singleton. Writes either run in a transaction
 * of their own or, for updateGlobalSummaryChartModel, join a transaction that the caller got from
 * getEntityTransaction and commits itself.
 */
package com.selvevio.smartOfficeWeb.controller.chart;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.chart.global.GlobalSummaryChart;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;

/**
 * Stores the global summary charts.
 */
public class ChartsEntityController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static ChartsEntityController chartsController = null;

	private ChartsEntityController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized ChartsEntityController getChartsController() {
		if (chartsController == null) {
			chartsController = new ChartsEntityController();
		}
		return chartsController;
	}

	/**
	 * A transaction of the common entity manager, for several updates in one go.
	 */
	public EntityTransaction getEntityTransaction() {
		return jpaEntityManagerFactory.getCommonEntityManager().getTransaction();
	}

	public void addGlobalSummaryChartModel(GlobalSummaryChart chart) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		// begin throws IllegalStateException if the shared transaction is already active, so this
		// must not be called inside a batch started with getEntityTransaction.
		entitymanager.getTransaction().begin();
		entitymanager.persist(chart);
		entitymanager.getTransaction().commit();
	}

	/**
	 * Saves the chart in the given transaction (begun and committed here if not active) or, with
	 * null, in a transaction of its own.
	 */
	public void updateGlobalSummaryChartModel(GlobalSummaryChart chart, EntityTransaction transaction) {
		if (chart == null) {
			return;
		}
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		EntityTransaction tx = transaction != null ? transaction : entitymanager.getTransaction();
		// When the caller's transaction is already active, this method neither begins nor commits
		// it; the flush still sends the change to the database inside it.
		boolean ownTransaction = !tx.isActive();
		if (ownTransaction) {
			tx.begin();
		}
		// merge copies the chart into a managed instance; the object passed in stays unmanaged.
		entitymanager.merge(chart);
		entitymanager.flush();
		if (ownTransaction) {
			tx.commit();
		}
	}

	public List<GlobalSummaryChart> getAllGlobalSummaryChartModels() {
		return jpaEntityManagerFactory.getCommonEntityManager()
				.createNamedQuery("getGlobalSummaryChartsObject", GlobalSummaryChart.class).getResultList();
	}

	public GlobalSummaryChart getGlobalSummaryChartModel(long id) {
		try {
			return jpaEntityManagerFactory.getCommonEntityManager()
					.createNamedQuery("getGlobalSummaryChartObject", GlobalSummaryChart.class).setParameter("id", id).getSingleResult();
		} catch (NoResultException e) {
			// no chart with this id
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		// Returns null both for a missing id and after a logged query error.
		return null;
	}
}
