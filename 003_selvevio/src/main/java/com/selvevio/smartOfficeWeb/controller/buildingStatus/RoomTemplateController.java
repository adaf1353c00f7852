/*
 * Stores RoomTemplate entities through the shared common entity manager and hands out the named
 * built-in templates, creating each one the first time it is asked for. Reads use the named query
 * RoomTemplate.findAll. updateRoomTemplate and deleteRoomTemplate each open and commit their own
 * transaction, while addRoomTemplate joins a transaction its caller already has running.
 */
package com.selvevio.smartOfficeWeb.controller.buildingStatus;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.buildingStatus.RoomTemplate;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the room templates. The built-in ones (UNDEFINED, MVP1, MVP2) are created empty on first
 * use and can then be edited like any other.
 */
public class RoomTemplateController {

	public static final String UNDEFINED = "UNDEFINED", MVP1 = "MVP1", MVP2 = "MVP2", AUTOCONFIGURED = "AUTOCONFIGURED";

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static RoomTemplateController roomTemplateController = null;

	private RoomTemplateController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/**
	 * The single instance is created on first call.
	 */
	public static RoomTemplateController getRoomTemplateController() {
		if (roomTemplateController == null) {
			roomTemplateController = new RoomTemplateController();
		}
		return roomTemplateController;
	}

	public List<RoomTemplate> getRoomTemplates() {
		return jpaEntityManagerFactory.getCommonEntityManager().createNamedQuery("RoomTemplate.findAll", RoomTemplate.class)
				.getResultList();
	}

	/**
	 * Stores a new template with its icons and panels; returns it with its id.
	 */
	public RoomTemplate addRoomTemplate(RoomTemplate template) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		// The room type set-up calls in with its own transaction running.
		boolean ownTransaction = !entitymanager.getTransaction().isActive();
		if (ownTransaction)
			entitymanager.getTransaction().begin();
		try {
			entitymanager.persist(template);
			// Flushing sends the insert now, so database errors surface inside this try block even
			// when the caller's transaction stays open.
			entitymanager.flush();
			if (ownTransaction)
				entitymanager.getTransaction().commit();
		} catch (RuntimeException e) {
			// Only a transaction begun here is rolled back; a caller's transaction is left to the
			// caller, and the exception is rethrown either way.
			if (ownTransaction && entitymanager.getTransaction().isActive())
				entitymanager.getTransaction().rollback();
			throw e;
		}
		return template;
	}

	public RoomTemplate updateRoomTemplate(RoomTemplate template) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		RoomTemplate merged;
		try {
			// merge returns the managed copy, which is what callers get back; the argument itself
			// is not made managed.
			merged = entitymanager.merge(template);
			entitymanager.flush();
			entitymanager.getTransaction().commit();
		} catch (RuntimeException e) {
			if (entitymanager.getTransaction().isActive())
				entitymanager.getTransaction().rollback();
			throw e;
		}
		return merged;
	}

	public void deleteRoomTemplate(long id) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		// An unknown id is ignored and no transaction is opened.
		RoomTemplate template = entitymanager.find(RoomTemplate.class, id);
		if (template != null) {
			entitymanager.getTransaction().begin();
			entitymanager.remove(template);
			entitymanager.getTransaction().commit();
		}
	}

	public RoomTemplate getUndefinedTemplate() {
		return getOrCreateTemplate(UNDEFINED);
	}

	public RoomTemplate getMVP1Template() {
		return getOrCreateTemplate(MVP1);
	}

	public RoomTemplate getMVP2Template() {
		return getOrCreateTemplate(MVP2);
	}

	/**
	 * A new template for the room type of devices configured automatically.
	 */
	public RoomTemplate createAutoconfiguredTemplate() {
		// No lookup by name happens here, so every call stores one more AUTOCONFIGURED template.
		return addRoomTemplate(new RoomTemplate(AUTOCONFIGURED));
	}

	/**
	 * Takes the first template with that name in query order; if there is none, one is stored
	 * empty through addRoomTemplate and returned.
	 */
	private RoomTemplate getOrCreateTemplate(String name) {
		return getRoomTemplates().stream().filter(template -> name.equals(template.getName())).findFirst()
				.orElseGet(() -> addRoomTemplate(new RoomTemplate(name)));
	}
}
