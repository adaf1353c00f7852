/*
 * Reads and writes scheduler definitions, sub-definitions and tasks through JPA. Each method asks
 * the shared factory for an entity manager, and each write wraps a persist, merge or remove in its
 * own begin and commit. List reads run a named query, switching to the search query when search
 * text is given, then filter the rows by app name in memory. Single lookups return null for the -1
 * sentinel or for any query failure.
 */
package com.selvevio.web.common.controller.scheduler;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleSubDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

public class ScheduleEntityController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;

	/**
	 * Created on the first call to getScheduleEntityController and returned on every later call.
	 */
	private static ScheduleEntityController scheduleEntityController = null;

	public ScheduleEntityController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();

	}
	public static ScheduleEntityController getScheduleEntityController(){
		if (scheduleEntityController==null){
			scheduleEntityController = new ScheduleEntityController();
		}
		return scheduleEntityController;
	}
	/**
	 * Hands out the transaction of the manager getCommonEntityManager returns, without beginning
	 * it.
	 */
	public EntityTransaction getEntityTransaction() {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		return entitymanager.getTransaction();
	}
	public void addScheduleDefinition(ScheduleDefinition scheduleDefinition) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(scheduleDefinition);
		entitymanager.getTransaction().commit();
	}

	public void removeScheduleDefinition(ScheduleDefinition scheduleDefinition){
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.remove(scheduleDefinition);
		entitymanager.getTransaction().commit();
	}
	
	/**
	 * merge copies the argument's state onto a managed instance, and flush sends the SQL before
	 * the commit.
	 */
	public void updateScheduleDefinition(ScheduleDefinition scheduleDefinition) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();	
		entitymanager.merge(scheduleDefinition);
		entitymanager.flush();
		entitymanager.getTransaction().commit();

	}

	/**
	 * Matches by equals on getAppName().getValue(), so a null appName keeps nothing. For example,
	 * with appName "HR" only definitions whose value is "HR" remain.
	 */
	private List<ScheduleDefinition> filterDefinitionsByAppName(List<ScheduleDefinition> definitions, String appName){
		List<ScheduleDefinition> filtered = definitions.stream()
				.filter(def -> def.getAppName().getValue().equals(appName))
				.collect(Collectors.toList());
		return filtered;
	}

	public List<ScheduleDefinition> getAllScheduleDefinitions(String search,String appName) {
		// A null or empty search falls through to the unfiltered query. Either path is then
		// narrowed by appName.
		if (search!=null&&(!search.isEmpty())){
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			List<ScheduleDefinition> list = entitymanager
					.createNamedQuery("getScheduleDefinitionsObjectsSearch", ScheduleDefinition.class)
					.setParameter("searchText", search)
					.getResultList();
			return filterDefinitionsByAppName(list,appName);
		}
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		List<ScheduleDefinition> list = entitymanager
				.createNamedQuery("getScheduleDefinitionsObject", ScheduleDefinition.class)
				.getResultList();
		return filterDefinitionsByAppName(list,appName);
	}

	public ScheduleDefinition getScheduleDefinition(long scheduleDefinitionID) {

		try {
			// -1 means no definition, so null is returned without running a query.
			if (scheduleDefinitionID == -1) {
				return null;
			}

			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			return entitymanager
					.createNamedQuery("getScheduleDefinitionObject", ScheduleDefinition.class)
					.setParameter("id",
							scheduleDefinitionID)
					.getSingleResult();
		} catch (Exception e) {

			// getSingleResult throws when no row or several rows match. That failure, like any
			// other, is logged at debug level and becomes null.
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	public void removeScheduleSubDefinition(ScheduleSubDefinition scheduleSubDefinition){
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.remove(scheduleSubDefinition);
		entitymanager.getTransaction().commit();

	}

	public ScheduleTask addScheduleTask(ScheduleTask scheduleTask) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(scheduleTask);
		entitymanager.getTransaction().commit();
		// Returns the same object that was passed in, now persisted.
		return scheduleTask;
	}

	public void removeScheduleTask(ScheduleTask scheduleTask){
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.remove(scheduleTask);
		entitymanager.getTransaction().commit();

	}

	
	public ScheduleTask updateScheduleTask(ScheduleTask scheduleTask) {
		// Unlike the other writes, this uses a local manager and closes it after the commit.
		EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
		entitymanager.getTransaction().begin();	
		entitymanager.merge(scheduleTask);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
		entitymanager.close();
		// Returns the argument, not the managed copy made by merge, so state set during the merge
		// does not show on this object.
		return scheduleTask;
	}

	/**
	 * Tasks without a parent definition are dropped. Matching uses toString() of the parent's app
	 * name, whereas definitions are matched with getValue().
	 */
	public List<ScheduleTask> filterTasksByAppName(List<ScheduleTask> tasks, String appName){
		List<ScheduleTask> filtered = tasks.stream()
				.filter(task -> task.getParentDefinition()!=null&&task.getParentDefinition().getAppName().toString().equals(appName) )
				.collect(Collectors.toList());
		return filtered;
	}
	public List<ScheduleTask> getAllScheduleTasks(String search,String appName,boolean getAll) {
		if (search!=null&&(!search.isEmpty())){
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			List<ScheduleTask> tasks = entitymanager
					.createNamedQuery("getScheduleTasksObjectsSearch", ScheduleTask.class)
					.setParameter("searchText", search)
					.getResultList();
			// When getAll is true, appName is ignored and every row from the query is returned.
			return !getAll?filterTasksByAppName(tasks,appName):tasks;
		}
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		List<ScheduleTask> tasks = entitymanager
				.createNamedQuery("getScheduleTasksObject", ScheduleTask.class)
				.getResultList();
		return !getAll?filterTasksByAppName(tasks,appName):tasks;
	}

	public ScheduleTask getScheduleTask(long scheduleTaskID) {

		try {
			// The -1 sentinel short-circuits to null, as it does for definitions.
			if (scheduleTaskID == -1) {
				return null;
			}

			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			return entitymanager
					.createNamedQuery("getScheduleTaskObject", ScheduleTask.class).setParameter("id",
							scheduleTaskID)
					.getSingleResult();
		} catch (Exception e) {

			// A missing or non-unique task, or any other query error, is logged and reported as
			// null.
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}	
}
