/*
 * Stores and loads density plots and their points through JPA, using the common entity manager
 * from the smart-office entity manager factory. One lazily created shared instance is handed out
 * by getDensityPlotsController. Each change runs in its own transaction that is committed at once,
 * and lookups use named queries.
 */
package com.selvevio.smartOfficeWeb.controller.densityPlots;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlot;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotNamesWrapper;
import com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotPoint;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

public class DensityPlotsEntityController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	/**
	 * Shared instance, created on first request and reused afterwards.
	 */
	private static DensityPlotsEntityController densityPlotsController = null;

	public DensityPlotsEntityController() {

		// The factory is obtained once here and reused by every method.
		this.jpaEntityManagerFactory = this.jpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();

	}

	public static DensityPlotsEntityController getDensityPlotsController() {

		// No locking, so concurrent first calls can each build an instance.
		if (densityPlotsController == null) {
			densityPlotsController = new DensityPlotsEntityController();
		}

		return densityPlotsController;
	}

	public void addDensityPlotModel(DensityPlot heatmap) {

		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		// Each write begins and commits its own transaction; a failure before commit leaves it
		// open.
		entitymanager.getTransaction().begin();
		entitymanager.persist(heatmap);
		entitymanager.getTransaction().commit();
	}

	public void removeDensityPlotModel(DensityPlot ob) {

		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.remove(ob);
		entitymanager.getTransaction().commit();

	}

	public void updateDensityPlotModel(DensityPlot ob) {

		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// merge copies the given state into the managed entity, and flush writes it before the
		// commit.
		entitymanager.merge(ob);
		entitymanager.flush();

		entitymanager.getTransaction().commit();
	}

	public void deleteDensityPlotPointObject(DensityPlotPoint ob) {

		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.remove(ob);
		entitymanager.getTransaction().commit();
	}

	public List<DensityPlot> getAllDensityPlotModels() {

		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		TypedQuery<DensityPlot> namedQuery = entitymanager.createNamedQuery("getDensityPlotsObject", DensityPlot.class);

		// A null result is returned only when the query is null.
		if (namedQuery != null) {
			return namedQuery.getResultList();
		}

		return null;
	}

	public List<DensityPlotNamesWrapper> getAllDensityPlotNameModels() {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		Query namedQuery = entitymanager.createNamedQuery("getDensityPlotsNames", DensityPlotNamesWrapper.class);
		if (namedQuery != null) {
			return namedQuery.getResultList();
		}

		return null;
	}

	public DensityPlot getDensityPlotModel(long id) {
		try {
			// -1 is treated as no plot and returns null without a query.
			if (id == -1) {
				return null;
			}

			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			return entitymanager.createNamedQuery("getDensityPlotObject", DensityPlot.class).setParameter("id", id).getSingleResult();

		} catch (NoResultException e) {
			// no plot with this id
		} catch (Exception e) {
			// Any other failure is logged at debug level and the method returns null, so callers
			// cannot tell a failed lookup from a missing plot.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

}
