package com.selvevio.applicationLogic.controller;

import com.selvevio.applicationLogic.model.UserSelections;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter.AECServletController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import java.util.LinkedHashMap;
import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The users of the server in the database. Rights ids: 0 sysadmin, 1 admin, 2 manager, 3 user, 4 SO admin,
 * 5 SO user, 6 SO sysadmin, 7 super admin, 8 SO web user.
 */
public class UsersController {

	/**
	 * Smart office activities and the rights allowed to do them.
	 */
	public enum ActivityDefinitions {
		ACCOUNT_SMART(4, 5, 6, 8),
		SO_ADMIN(4),
		SO_USER(5),
		SO_WEB_USER(8);

		private final int[] rights;

		ActivityDefinitions(int... rights) {
			this.rights = rights;
		}
	}

	public static boolean isActivityPermitted(int rights, ActivityDefinitions activity) {
		for (int r : activity.rights) {
			if (r == rights) {
				return true;
			}
		}
		return false;
	}

	private static EntityManager getEntityManager() {
		return SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getCommonEntityManager();
	}

	public static synchronized List<Users> getUsers() {
		return getEntityManager().createNamedQuery("Users.findAll", Users.class).getResultList();
	}

	public static synchronized Users getUserById(int id) {
		return getEntityManager().find(Users.class, id);
	}

	/**
	 * Logins are stored encrypted, so the users are compared by their readable login.
	 */
	public static synchronized Users getUserByLogin(String login) {
		if (login == null) {
			return null;
		}
		return getUsers().stream().filter(user -> login.equals(user.getLogin())).findFirst().orElse(null);
	}

	/**
	 * The user with the login and the (DES encrypted) password, null if there is none.
	 */
	public static synchronized Users getUserByLoginAndPassword(String login, String password) {
		Users user = getUserByLogin(login);
		return user != null && password != null && password.equals(user.getPassword()) ? user : null;
	}

	/**
	 * Stores a new user with his table selections (new empty ones for null); the user gets his id.
	 */
	public static synchronized void addUser(Users user, UserSelections userSelections) {
		user.setUserSelections(userSelections != null ? userSelections : new UserSelections());
		EntityManager entityManager = getEntityManager();
		entityManager.getTransaction().begin();
		entityManager.persist(user);
		entityManager.getTransaction().commit();
	}

	public static synchronized Users updateUser(Users user) {
		EntityManager entityManager = getEntityManager();
		entityManager.getTransaction().begin();
		Users merged = entityManager.merge(user);
		entityManager.getTransaction().commit();
		return merged;
	}

	/**
	 * Reads the user from the database again.
	 */
	public static synchronized void refresh(Users user) {
		if (user != null && getEntityManager().contains(user)) {
			getEntityManager().refresh(user);
		}
	}

	public static synchronized void clearFailedAttempts(Users user) {
		user.setFailedLoginAttempts(0);
		user.setAccessLocked(false);
		user.setLastFailedLoginAttempt(null);
		updateUser(user);
	}

	public static synchronized int numOfSysadmins() {
		return getEntityManager().createNamedQuery("Users.findByRights", Users.class).setParameter("rights", 0).getResultList().size();
	}

	/**
	 * Stores the column order and visibility of the alarms (CLIENT_ALARMS) or events table of the alarm events center for the logged user.
	 */
	public static synchronized void setColumnsOrderAndVisibilityAEC(LinkedHashMap<Integer, Boolean> selection, int pageType) {
		Users user = getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
		if (user == null) {
			return;
		}
		if (user.getUserSelections() == null) {
			user.setUserSelections(new UserSelections());
		}
		if (pageType == AECServletController.CLIENT_ALARMS) {
			user.getUserSelections().setAlarmsTableColumnsSelectionAEC(selection);
		} else {
			user.getUserSelections().setEventsTableColumnsSelectionAEC(selection);
		}
		updateUser(user);
	}
}
