/*
 * Stores and loads schedule definitions, sub-definitions and tasks through JPA, with one lazily
 * created instance handed out by a static getter. Each write method takes an entity manager from
 * the factory, begins its transaction, then persists, removes or merges the entity and commits.
 * Reads run named queries: list methods choose a search or a full query from the search text, and
 * single lookups return null instead of throwing. Only updateScheduleTask uses a local entity
 * manager, which it closes; every other method uses the common one.
 */
package com.selvevio.smartOfficeWeb.controller.scheduler;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleSubDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

public class ScheduleEntityController {

	/**
	 * Set once by the constructor; every method gets its entity managers from this factory.
	 */
	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	
	/**
	 * Created on the first call to getScheduleEntityController and returned by every later call.
	 */
	private static ScheduleEntityController  scheduleEntityController = null;
	
	public ScheduleEntityController()
	{
		jpaEntityManagerFactory =  SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}
	public static ScheduleEntityController getScheduleEntityController()
	{
		if(scheduleEntityController ==null)
		{
			scheduleEntityController = new ScheduleEntityController();
		}
		
		return scheduleEntityController;
	}
	
	/**
	 * Hands callers the transaction of the common entity manager, the same kind of manager that
	 * most methods here use.
	 */
	public EntityTransaction getEntityTransaction()
	{
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
		return entitymanager.getTransaction();
	}
	 /**
	  * The entity becomes managed by the common manager and is inserted when the transaction
	  * commits.
	  */
	 public void addScheduleDefinition (ScheduleDefinition  scheduleDefinition )
		{
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
			entitymanager.getTransaction().begin();     
			entitymanager.persist(scheduleDefinition);     
			entitymanager.getTransaction().commit();
		}
	 
	 
	 /**
	  * JPA's remove accepts only an entity managed by this manager; passing a detached instance
	  * makes remove throw IllegalArgumentException.
	  */
	 public void removeScheduleDefinition (ScheduleDefinition  scheduleDefinition )
		{
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
		entitymanager.getTransaction().begin();     
		entitymanager.remove(scheduleDefinition);     
		entitymanager.getTransaction().commit();
		}
	 
		 /**
		  * merge copies the state of a possibly detached entity onto a managed one. flush sends
		  * the SQL before commit, so database errors are raised inside the try.
		  */
		 public void updateScheduleDefinition(ScheduleDefinition  scheduleDefinition )
		{
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
		    	entitymanager.getTransaction().begin();
		    	try {
		    	entitymanager.merge(scheduleDefinition);
		    	entitymanager.flush();
		    	entitymanager.getTransaction().commit();
		    	} finally {
		    		if (entitymanager.getTransaction().isActive())
		    			entitymanager.getTransaction().rollback();
		    	}
		 }
		 
		 
		 /**
		  * A non-empty search binds the raw text to searchText in the search query. For null or ""
		  * the other named query runs, for example "" yields every definition that query returns.
		  */
		 public List<ScheduleDefinition> getAllScheduleDefinitions(String  search)
			{
		    	if ((search != null) && (!search.isEmpty()))
		       	{
		    		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
		    	    return entitymanager.createNamedQuery("getScheduleDefinitionsObjectsSearch", ScheduleDefinition.class).setParameter("searchText", search).getResultList();
			    }
		    	else
		    	{
		    	   	EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
		        	return entitymanager.createNamedQuery("getScheduleDefinitionsObject", ScheduleDefinition.class).getResultList();
		    	}
			}
		 
		
	    /**
	     * An id of -1 returns null without a query. getSingleResult throws when no row or several
	     * rows match; the catch logs at debug level and returns null, so null covers -1, not found
	     * and any failure.
	     */
	    public ScheduleDefinition getScheduleDefinition(long scheduleDefinitionID)
		{
			
			try{
				if(scheduleDefinitionID ==-1)
				{
					return null;
				}
				 EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
				 ScheduleDefinition c= entitymanager.createNamedQuery("getScheduleDefinitionObject", ScheduleDefinition.class).setParameter("id", scheduleDefinitionID).getSingleResult();
				 
				 return c;
			}catch(Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
				 return null;
			}
		}
	    
		 /**
		  * Same precondition as the other remove methods: the sub-definition must be managed by
		  * the common manager.
		  */
		 public void removeScheduleSubDefinition (ScheduleSubDefinition  scheduleSubDefinition )
		{
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
			entitymanager.getTransaction().begin();     
			entitymanager.remove(scheduleSubDefinition);     
			entitymanager.getTransaction().commit();
		}
		 
		 /**
		  * Returns the same object it persisted, which is now managed by the common manager.
		  */
		 public ScheduleTask  addScheduleTask (ScheduleTask  scheduleTask )
			{
				EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
				entitymanager.getTransaction().begin();     
				entitymanager.persist(scheduleTask);   
				entitymanager.getTransaction().commit();
				
				return scheduleTask;
			}
		 
			public void removeScheduleTask(ScheduleTask  scheduleTask )
			{
				EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
				entitymanager.getTransaction().begin();     
				entitymanager.remove(scheduleTask);     
				entitymanager.getTransaction().commit();
			}
			
			 /**
			  * The managed copy that merge returns is discarded; the caller gets back the object
			  * it passed in, whose state was written on commit.
			  */
			 public ScheduleTask  updateScheduleTask (ScheduleTask  scheduleTask )
			 {
				    // a separate local entity manager, closed after the update
				    EntityManager entitymanager = jpaEntityManagerFactory.getLocalEntityManager();
				    entitymanager.getTransaction().begin();
				    
				     entitymanager.merge(scheduleTask);  
				     entitymanager.flush();
				     entitymanager.getTransaction().commit();
				     
				     entitymanager.close();
			     		     
			     return scheduleTask;
			 }
	    
			
	/**
	 * Chooses between the two task queries in the same way that getAllScheduleDefinitions chooses
	 * between the definition queries.
	 */
	public List<ScheduleTask> getAllScheduleTasks(String  search)
	{
    	if ((search != null) && (!search.isEmpty()))
       	{
    		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
    	    return entitymanager.createNamedQuery("getScheduleTasksObjectsSearch", ScheduleTask.class).setParameter("searchText", search).getResultList();
	    }
    	else
    	{
    	   	EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
        	return entitymanager.createNamedQuery("getScheduleTasksObject", ScheduleTask.class).getResultList();
    	}
	}
    /**
     * Works like getScheduleDefinition: it returns null for -1, for no match or for any exception,
     * and logs the exception at debug level.
     */
    public ScheduleTask getScheduleTask(long scheduleTaskID)
	{
		
		try{
			if(scheduleTaskID ==-1)
			{
				return null;
			}
			 EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();     
			 ScheduleTask c= entitymanager.createNamedQuery("getScheduleTaskObject", ScheduleTask.class).setParameter("id", scheduleTaskID).getSingleResult();
			 
			 return c;
		}catch(Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			 return null;
		}
	}
}
