/*
 * Reads and writes navigation items, and removes them, through the common entity manager of the
 * smart topology factory. getNaviItemsController creates a single instance the first time and
 * returns it after that. Reads run JPQL queries or find, and every write runs in its own begin and
 * commit on that shared entity manager. A delete first unlinks the item's permissions from the
 * access levels that hold them, then removes those permissions, and then removes the item.
 */
package com.selvevio.smartOfficeWeb.controller.navigation;

import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevelAppsPermissions;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.navigation.NavigationItem;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Stores the navigation items of the web interface.
 */
public class NavigationItemsController {

	/**
	 * Set once in the constructor; each method asks it for the common entity manager again on
	 * every call instead of keeping one.
	 */
	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static NavigationItemsController naviItemsController = null;

	private NavigationItemsController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/**
	 * The first call builds the instance; every later call returns that same object.
	 */
	public static NavigationItemsController getNaviItemsController() {
		if (naviItemsController == null) {
			naviItemsController = new NavigationItemsController();
		}
		return naviItemsController;
	}

	public List<NavigationItem> getNavigationItems() {
		// Sorted by ascending id, so callers get the same order on every call.
		return jpaEntityManagerFactory.getCommonEntityManager().createQuery("select n from NavigationItem n order by n.id", NavigationItem.class).getResultList();
	}

	public List<NavigationItem> getGlobalNavigationItems() {
		// Only rows with globalItem true, in the same ascending id order as getNavigationItems.
		return jpaEntityManagerFactory.getCommonEntityManager().createQuery("select n from NavigationItem n where n.globalItem = true order by n.id", NavigationItem.class)
				.getResultList();
	}

	public NavigationItem getNavigationItemById(int id) {
		// A JPA find, so it returns null when no item has this id.
		return jpaEntityManagerFactory.getCommonEntityManager().find(NavigationItem.class, id);
	}

	/**
	 * The first item whose attribute named field equals value, or null; field must be an
	 * attribute of NavigationItem (e.g. "id", "title").
	 */
	public NavigationItem findByYourField(Object value, String field) {
		// The query has no ordering, so when several items match, the database decides which one
		// comes first.
		List<NavigationItem> items = jpaEntityManagerFactory.getCommonEntityManager()
				.createQuery("select n from NavigationItem n where n." + field + " = :value", NavigationItem.class).setParameter("value", value).getResultList();
		return items.isEmpty() ? null : items.get(0);
	}

	public void persistNavigationItem(NavigationItem item) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(item);
		entitymanager.getTransaction().commit();
	}

	public NavigationItem editNavigationItem(NavigationItem item) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// merge copies the state of item onto a managed instance; callers should keep the returned
		// object, because item itself is not made managed.
		NavigationItem merged = entitymanager.merge(item);
		entitymanager.getTransaction().commit();
		return merged;
	}

	/**
	 * Removes the item and the access level permissions that point to it (first from the levels
	 * holding them). A failed delete is rolled back, so the shared entity manager stays usable.
	 */
	public void deleteNaviItemWithDependencies(NavigationItem item) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			List<UserAccessLevelAppsPermissions> permissions = entitymanager
					.createQuery("select p from UserAccessLevelAppsPermissions p where p.navigationItem = :item", UserAccessLevelAppsPermissions.class)
					.setParameter("item", item).getResultList();
			// Every access level is loaded and the matched permissions are removed from its list,
			// so no level still holds one of them when they are deleted.
			for (UserAccessLevel level : entitymanager.createQuery("select l from UserAccessLevel l", UserAccessLevel.class).getResultList()) {
				level.getAppsPermissions().removeAll(permissions);
			}
			// The permissions go before the item, so the item is removed only after nothing in
			// this transaction still refers to it.
			permissions.forEach(entitymanager::remove);
			// The item is merged first because it may be detached, and remove accepts only a
			// managed instance.
			entitymanager.remove(entitymanager.merge(item));
			entitymanager.getTransaction().commit();
		} finally {
			// This also runs after a successful commit; the transaction is no longer active then,
			// so the rollback happens only when an exception left it open.
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
		}
	}
}
