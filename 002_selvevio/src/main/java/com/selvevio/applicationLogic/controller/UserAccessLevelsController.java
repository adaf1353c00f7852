/*
 * Manages stored user access levels, each a named set of per-navigation-item permissions plus the
 * products it applies to. All database work goes through the common entity manager from a factory
 * that is stored when the singleton is first built. The write methods in this class run begin,
 * flush and commit themselves. Predefined levels are built from navigation items whose titles
 * match the view-name lists in getPredefinedViews, then persisted. Users are moved between levels
 * through UsersController, and the predefined User level is the fallback when a level is removed
 * or unassigned. Numeric rights codes map to predefined level names in both directions, and a
 * name-based rank compares levels.
 */
package com.selvevio.applicationLogic.controller;

import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.accessLevel.ReadWritePermission;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevelAppsPermissions;
import com.selvevio.client_server.server.gui.NMPUIViewsNames;
import com.selvevio.client_server.server.gui.SBMUIViewsNames;
import com.selvevio.client_server.server.gui.ServerUIViewsNames;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.controller.navigation.NavigationItemsController;
import com.selvevio.smartOfficeWeb.model.navigation.NavigationItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

/**
 * The Class UserAccessLevelsController provides CRUD access to user access
 * levels and appPermission DB entities.
 */
public class UserAccessLevelsController {

	/** The UserAccessLevels controller. */
	private static UserAccessLevelsController userAccessLevelsController = null;

	/** The standard Entity Manager Factory. */
	private static SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;

	/**
	 * The six predefined names are instance fields. Because they are final and set to constant
	 * strings, they are constant variables, which lets the switch statements below use them as
	 * case labels. isFirstAccessLevelGreaterThanSecond and getPredefinedViews repeat the same
	 * strings as literals, so renaming a level means changing those places as well.
	 */
	public final String PREDEFINED_LEVEL_NAME_SUPER_ADMIN = "Super Admin";
	public final String PREDEFINED_LEVEL_NAME_SYS_ADMIN = "System Administrator";
	public final String PREDEFINED_LEVEL_NAME_BUILDING_ADMIN = "Building Administrator";
	public final String PREDEFINED_LEVEL_NAME_ADMIN = "Admin";
	public final String PREDEFINED_LEVEL_NAME_MANAGER = "Manager";
	public final String PREDEFINED_LEVEL_NAME_USER = "User";

	/**
	 * Instantiates a new UserAccessLevels controller.
	 */
	private UserAccessLevelsController() {
		// The factory is static and every method reads it, so instances must come from
		// getUserAccessLevelsController and not from reflection or subclassing.
		jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/**
	 * Method uses Singleton design pattern to return a single
	 * UserAccessLevelsController object.
	 * 
	 * @return the UserAccessLevels controller
	 */
	public static UserAccessLevelsController getUserAccessLevelsController() {
		// Built lazily on the first call, and every later call returns that same instance.
		if (userAccessLevelsController == null) {
			userAccessLevelsController = new UserAccessLevelsController();
		}
		return userAccessLevelsController;
	}

	/**
	 * Gets the entity transaction.
	 *
	 * @return the entity transaction
	 */
	public EntityTransaction getEntityTransaction() {
		// Used by the persist and remove handlers to roll back. Their own entity manager variable
		// is scoped inside the try block, so they fetch the transaction again through this method.
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		return entitymanager.getTransaction();
	}

	/**
	 * Updates user access level by merging the user access level passed as
	 * parameter with the DB values.
	 *
	 * @param ual the user access level
	 * @return the merged user access level
	 */
	public UserAccessLevel updateUserAccessLevel(UserAccessLevel ual) {
		// The transaction begins before the loop, so every permission merge and the level merge
		// commit together or are rolled back together.
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		try {
			List<UserAccessLevelAppsPermissions> updatedList = new ArrayList<>();
			ual.getAppsPermissions().forEach(appPermission -> {
				// Each permission's navigation item is replaced with the one loaded by id, so the
				// merge points at the stored item rather than the caller's copy. A permission
				// without a navigation item throws here, and the catch rolls the whole update
				// back.
				int naviItemId = appPermission.getNavigationItem().getId();
				NavigationItem naviItemDB = NavigationItemsController.getNaviItemsController()
						.getNavigationItemById(naviItemId);
				appPermission.setNavigationItem(naviItemDB);
				// merge returns a managed copy and leaves the argument detached. The list is
				// therefore rebuilt from the returned copies before the level itself is merged, so
				// the level refers to the managed permissions.
				UserAccessLevelAppsPermissions updated = entitymanager.merge(appPermission);
				updatedList.add(updated);
			});
			ual.setAppsPermissions(updatedList);
			UserAccessLevel merged = entitymanager.merge(ual);
			// Flushing before commit raises constraint errors while still inside the try, where
			// the rollback can handle them.
			entitymanager.flush();
			entitymanager.getTransaction().commit();
			return merged;
		} catch (RuntimeException e) {
			// Unlike the persist and remove methods, this handler rethrows the original
			// RuntimeException unwrapped.
			if (entitymanager.getTransaction().isActive()) {
				entitymanager.getTransaction().rollback();
			}
			throw e;
		}
	}

	/**
	 * Persists user access level passed as parameter.
	 *
	 * @param ual the user access level
	 */
	public void persistUserAccessLevel(UserAccessLevel ual) {
		try {
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			// Permissions are persisted before the level that lists them, and each navigation item
			// is first reloaded by id, as in the update path.
			entitymanager.getTransaction().begin();
			ual.getAppsPermissions().forEach(appPermission -> {
				int id = appPermission.getNavigationItem().getId();
				NavigationItem naviItem = NavigationItemsController.getNaviItemsController().getNavigationItemById(id);
				appPermission.setNavigationItem(naviItem);
				entitymanager.persist(appPermission);
			});
			entitymanager.persist(ual);
			entitymanager.flush();
			entitymanager.getTransaction().commit();

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			EntityTransaction transaction = getEntityTransaction();
			if (transaction.isActive()) {
				transaction.rollback();
			}
			// Any failure reaches callers wrapped in a RuntimeException with the original as its
			// cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes user access level from the DB.
	 *
	 * @param ual       the user access level
	 * @param clearData if true, the users' access level is cleared and its app
	 *                  permissions removed; otherwise the users get the User level
	 */
	public void removeUserAccessLevel(UserAccessLevel ual, boolean clearData) {
		// All failures are debug-logged, an open transaction is rolled back, and the failure is rethrown.
		// With clearData, the deleted level's permissions are removed. Without it, affected users
		// fall back to the predefined User level, or to null if that level does not exist.
		try {
			// Users and predefined levels are read before the transaction begins. If the
			// predefined query fails it returns null, the stream call then throws, and the removal
			// fails before anything is written.
			List<Users> users = UsersController.getUsers();
			EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
			List<UserAccessLevel> array = getPredefinedUserAccessLevels();
			UserAccessLevel ualDefault = array.stream().filter(e -> e.getName().equals(PREDEFINED_LEVEL_NAME_USER))
					.findFirst().orElse(null);
			entitymanager.getTransaction().begin();
			List<UserAccessLevelAppsPermissions> usersAppP = new ArrayList<>();
			users.forEach(user -> {
				// Only users whose level id equals the removed level's id are touched.
				// Objects.equals compares the ids without failing on null; for example, a user on
				// level 5 matches when ual has id 5.
				if (user.getUserAccessLevel() != null && Objects.equals(user.getUserAccessLevel().getId(), ual.getId())) {
					if (clearData) {
						if (user.getUserAccessLevel() != null && user.getUserAccessLevel().getAppsPermissions() != null)
							usersAppP.addAll(user.getUserAccessLevel().getAppsPermissions());
						user.setUserAccessLevel(null);
					} else {
						user.setUserAccessLevel(ualDefault);
					}
					entitymanager.persist(user);
				}
			});
			// Each collected permission loses its navigation-item link before it is removed. The
			// navigation item itself is not removed here.
			usersAppP.forEach(app -> {
				app.setNavigationItem(null);
				entitymanager.remove(app);
			});
			// The level is removed last, after no user in the list points at it any more.
			entitymanager.remove(ual);
			entitymanager.flush();
			entitymanager.getTransaction().commit();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			EntityTransaction transaction = getEntityTransaction();
			if (transaction.isActive()) {
				transaction.rollback();
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gets the user access level by its id.
	 *
	 * @param id the user access level id
	 * @return the user access level, or null if not found
	 */
	public UserAccessLevel getUserAccessLevelById(int id) {
		// getSingleResult throws when no row matches, and the catch turns that, or any other
		// failure, into null. A null result therefore means either a missing id or a failed query.
		try {
			EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			UserAccessLevel ual = (UserAccessLevel) entityManager.createQuery("SELECT e FROM UserAccessLevel e WHERE e.id = :id")
					.setParameter("id", id).getSingleResult();
			return ual;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Gets all user access levels.
	 *
	 * @return the user access levels
	 */
	public List<UserAccessLevel> getUserAccessLevels() {
		// Returns null when the query fails and an empty list when there are no rows, so callers
		// must handle both.
		try {
			EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			List<UserAccessLevel> levels = entityManager.createQuery("SELECT e FROM UserAccessLevel e", UserAccessLevel.class)
					.getResultList();
			return levels;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Runs the named query getPredefinedUserAccessLevels and returns null instead of throwing on
	 * failure. checkForUpdatesInPredefinedUserAccessLevels tests for null; removeUserAccessLevel
	 * and unassignAccessLevelFromUsers stream the result directly.
	 */
	public List<UserAccessLevel> getPredefinedUserAccessLevels() {
		try {
			EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			List<UserAccessLevel> userAccessLevels = entityManager.createNamedQuery("getPredefinedUserAccessLevels", UserAccessLevel.class)
					.getResultList();
			return userAccessLevels;
		} catch (Exception e) {
			return null;
		}
	}



	/**
	 * Removes one permission in its own transaction. JPA remove accepts only a managed entity, so
	 * a detached instance makes it throw an IllegalArgumentException.
	 */
	public void removeAppPermisson(UserAccessLevelAppsPermissions appPermission) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.remove(appPermission);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
	}

	/**
	 * Inserts a new permission in its own transaction. Unlike persistUserAccessLevel, its
	 * navigation item is not reloaded first.
	 */
	public void persistAppPermission(UserAccessLevelAppsPermissions appPermission) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(appPermission);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
	}

	/**
	 * Returns the managed copy produced by merge. The argument stays detached, so callers should
	 * keep using the returned object.
	 */
	public UserAccessLevelAppsPermissions updateAppPermission(UserAccessLevelAppsPermissions appPermission) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		UserAccessLevelAppsPermissions x = entitymanager.merge(appPermission);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
		return x;
	}

	/**
	 * Grants READ_WRITE on every item passed in, with no title filter. The level is only built
	 * here; storePredefinedAccessLevels persists it.
	 */
	private UserAccessLevel initSuperAdminAccessLevel(List<NavigationItem> items) {
		UserAccessLevel userAccessLevel = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<UserAccessLevelAppsPermissions>();
		items.forEach(item -> {
			appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
		});
		userAccessLevel.setPredefined(true);
		userAccessLevel.setAppsPermissions(appsPermissions);
		userAccessLevel.setName(PREDEFINED_LEVEL_NAME_SUPER_ADMIN);
		userAccessLevel.setUseByProduct(Arrays.asList(AppName.SBM, AppName.NMP));
		return userAccessLevel;
	}

	/**
	 * Keeps only items whose title appears in this level's view list. For example, an item titled
	 * DEVICES matches NMPUIViewsNames.DEVICES.name(). Items with no match get no permission entry
	 * at all rather than a read-only one.
	 */
	private UserAccessLevel initSysadminAccessLevel(List<NavigationItem> items) {
		UserAccessLevel userAccessLevel = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<UserAccessLevelAppsPermissions>();
		String views[] = getPredefinedViews(PREDEFINED_LEVEL_NAME_SYS_ADMIN);
		items.forEach(item -> {
			if (Arrays.asList(views).contains(item.getTitle())) {
				appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
			}
		});
		userAccessLevel.setPredefined(true);
		userAccessLevel.setAppsPermissions(appsPermissions);
		userAccessLevel.setName(PREDEFINED_LEVEL_NAME_SYS_ADMIN);
		userAccessLevel.setUseByProduct(Arrays.asList(AppName.SBM, AppName.NMP));
		return userAccessLevel;
	}

	/**
	 * Same title filter and READ_WRITE grant as the System Administrator level, using the Building
	 * Administrator view list.
	 */
	private UserAccessLevel initBuildingAdminAccessLevel(List<NavigationItem> items) {
		UserAccessLevel userAccessLevel = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<UserAccessLevelAppsPermissions>();
		String views[] = getPredefinedViews(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN);
		items.forEach(item -> {
			if (Arrays.asList(views).contains(item.getTitle())) {
				appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
			}
		});
		userAccessLevel.setPredefined(true);
		userAccessLevel.setAppsPermissions(appsPermissions);
		userAccessLevel.setName(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN);
		userAccessLevel.setUseByProduct(Arrays.asList(AppName.SBM, AppName.NMP));
		return userAccessLevel;
	}

	/**
	 * Same pattern, using the Admin view list.
	 */
	private UserAccessLevel initAdminAccessLevel(List<NavigationItem> items) {
		UserAccessLevel userAccessLevel = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<UserAccessLevelAppsPermissions>();
		String views[] = getPredefinedViews(PREDEFINED_LEVEL_NAME_ADMIN);
		items.forEach(item -> {
			if (Arrays.asList(views).contains(item.getTitle())) {
				appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
			}
		});
		userAccessLevel.setPredefined(true);
		userAccessLevel.setAppsPermissions(appsPermissions);
		userAccessLevel.setName(PREDEFINED_LEVEL_NAME_ADMIN);
		userAccessLevel.setUseByProduct(Arrays.asList(AppName.SBM, AppName.NMP));
		return userAccessLevel;
	}

	/**
	 * Same pattern, using the Manager view list.
	 */
	private UserAccessLevel initManagerAccessLevel(List<NavigationItem> items) {
		UserAccessLevel userAccessLevel = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<UserAccessLevelAppsPermissions>();
		String views[] = getPredefinedViews(PREDEFINED_LEVEL_NAME_MANAGER);
		items.forEach(item -> {
			if (Arrays.asList(views).contains(item.getTitle())) {
				appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
			}
		});
		userAccessLevel.setPredefined(true);
		userAccessLevel.setAppsPermissions(appsPermissions);
		userAccessLevel.setName(PREDEFINED_LEVEL_NAME_MANAGER);
		userAccessLevel.setUseByProduct(Arrays.asList(AppName.SBM, AppName.NMP));
		return userAccessLevel;
	}

	/**
	 * Same pattern, using the User view list. This is the level used as the fallback elsewhere in
	 * this class.
	 */
	private UserAccessLevel initUserAccessLevel(List<NavigationItem> items) {
		UserAccessLevel userAccessLevel = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<UserAccessLevelAppsPermissions>();
		String views[] = getPredefinedViews(PREDEFINED_LEVEL_NAME_USER);
		items.forEach(item -> {
			if (Arrays.asList(views).contains(item.getTitle())) {
				appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
			}
		});
		userAccessLevel.setPredefined(true);
		userAccessLevel.setAppsPermissions(appsPermissions);
		userAccessLevel.setName(PREDEFINED_LEVEL_NAME_USER);
		userAccessLevel.setUseByProduct(Arrays.asList(AppName.SBM, AppName.NMP));
		return userAccessLevel;
	}

	/**
	 * Adds the predefined user access levels to the DB.
	 */
	public List<UserAccessLevel> storePredefinedAccessLevels(List<NavigationItem> naviItems) {
		// All six levels are built before any is saved. Each is then persisted in its own
		// transaction, so a failure on the fourth leaves the first three committed and throws a
		// RuntimeException. The returned list holds the same objects in this fixed order.
		UserAccessLevel superAdminAL = initSuperAdminAccessLevel(naviItems);
		UserAccessLevel sysadminAL = initSysadminAccessLevel(naviItems);
		UserAccessLevel buildingAdminAL = initBuildingAdminAccessLevel(naviItems);
		UserAccessLevel adminAL = initAdminAccessLevel(naviItems);
		UserAccessLevel managernAL = initManagerAccessLevel(naviItems);
		UserAccessLevel userAL = initUserAccessLevel(naviItems);
		persistUserAccessLevel(superAdminAL);
		persistUserAccessLevel(sysadminAL);
		persistUserAccessLevel(buildingAdminAL);
		persistUserAccessLevel(adminAL);
		persistUserAccessLevel(managernAL);
		persistUserAccessLevel(userAL);
		return Arrays.asList(superAdminAL, sysadminAL, buildingAdminAL, adminAL, managernAL, userAL);
	}

	public Users assignAccessLevelToUser(int userId, int accessLevelId) {
		// The user found by id is used without a null check. If the level id is unknown, the user
		// is saved with no level.
		Users user = UsersController.getUserById(userId);
		UserAccessLevel accessLevel = getUserAccessLevelById(accessLevelId);
		user.setUserAccessLevel(accessLevel);
		UsersController.updateUser(user);
		return user;
	}

	public List<Users> assignAccessLevelToUsers(List<Integer> usersId, int accessLevelId) {
		// Gives the level to exactly the listed users. Users outside the list who hold it are
		// reset to the User level, and then the listed users receive it. For example, with level 9
		// and ids [1, 2], a user 3 on level 9 gets User, and users 1 and 2 get level 9. If the
		// level id is not found, nothing is saved and the matched users are returned unchanged.
		UserAccessLevel accessLevel = getUserAccessLevelById(accessLevelId);
		List<Users> foundUsers = UsersController.getUsers().stream().filter(user -> usersId.contains(user.getId()))
				.collect(Collectors.toList());
		if (accessLevel != null) {
			List<Users> cleanAccessLevel = UsersController.getUsers().stream()
					.filter(user -> !usersId.contains(user.getId()) && user.getUserAccessLevel() != null
							&& user.getUserAccessLevel().getId().equals(accessLevel.getId()))
					.collect(Collectors.toList());
			// Assign User level
			if (!cleanAccessLevel.isEmpty()) {
				// This searches all levels, not just the predefined ones, and takes the first
				// named User. If none exists, the displaced users end up with no level.
				UserAccessLevel ualDefault = (UserAccessLevel) getUserAccessLevels().stream()
						.filter(e -> e.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null);
				cleanAccessLevel.forEach(user -> {
					user.setUserAccessLevel(ualDefault);
					UsersController.updateUser(user);
				});
			}
			// Assign current access level
			foundUsers.forEach(user -> {
				user.setUserAccessLevel(accessLevel);
				UsersController.updateUser(user);
			});
		}
		return foundUsers;
	}

	/**
	 * Listed users get the predefined User level, or no level if it is absent. Ids that match no
	 * user are ignored.
	 */
	public List<Users> unassignAccessLevelFromUsers(List<Integer> usersId) {
		List<Users> foundUsers = UsersController.getUsers().stream().filter(user -> usersId.contains(user.getId()))
				.collect(Collectors.toList());
		List<UserAccessLevel> array = getPredefinedUserAccessLevels();
		UserAccessLevel ual = array.stream().filter(e -> e.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst()
				.orElse(null);
		foundUsers.forEach(user -> {
			user.setUserAccessLevel(ual);
			UsersController.updateUser(user);
		});
		return foundUsers;
	}

	/**
	 * Only sets the field; the caller saves the user. A code outside 0–8 leaves the current level
	 * unchanged. A code whose level name is missing from levels sets it to null. Codes 5 and 8 map
	 * to User and code 6 to System Administrator.
	 */
	public void assignToUserSpecificLevelByRightsId(Users user, List<UserAccessLevel> levels) {
		switch (user.getRights()) {
		case 0: // SYS_ADMIN
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_SYS_ADMIN)).findFirst()
					.orElse(null));
			break;
		case 1: // ADMINISTRATOR
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_ADMIN)).findFirst()
					.orElse(null));
			break;
		case 2: // MANAGER
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_MANAGER)).findFirst()
					.orElse(null));
			break;
		case 3: // USER
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst()
					.orElse(null));
			break;
		case 4: // BUILDING_ADMINISTRATOR
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN)).findFirst()
					.orElse(null));
			break;
		case 5:
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst()
					.orElse(null));
			break;
		case 6:
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_SYS_ADMIN)).findFirst()
					.orElse(null));
			break;
		case 7: // SUPER ADMIN
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_SUPER_ADMIN)).findFirst()
					.orElse(null));
			break;
		case 8:
			user.setUserAccessLevel(levels.stream()
					.filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst()
					.orElse(null));
			break;
		default:
			break;
		}
	}

	/**
	 * Reverse of the rights mapping. A user with no level keeps their stored rights code unless it
	 * is -1. Custom level names give -1 even when a code is stored. Because several codes share a
	 * level, round trips collapse: code 5 with the User level returns 3, and code 6 returns 0.
	 */
	public int getRightIdByPredefinedAccessLevel(Users user) {
		int  rightNoFound = -1;
		Integer userRight = user.getRights();
		if(userRight!=-1 && user.getUserAccessLevel()==null) {
			return userRight;
		}
		if (user.getUserAccessLevel() == null)
			return rightNoFound;
		switch (user.getUserAccessLevel().getName()) {
		case PREDEFINED_LEVEL_NAME_USER: return 3;
		case PREDEFINED_LEVEL_NAME_MANAGER: return 2;
		case PREDEFINED_LEVEL_NAME_ADMIN: return 1;
		case PREDEFINED_LEVEL_NAME_SYS_ADMIN: return 0;
		case PREDEFINED_LEVEL_NAME_SUPER_ADMIN: return 7;
		case PREDEFINED_LEVEL_NAME_BUILDING_ADMIN: return 4;
		default:
			break;
		}
		return rightNoFound;
	}

	/**
	 * Assign to users the predefined access levels.
	 *
	 * @param levels the levels
	 */
	public void assignToUsersPredefinedAccessLevels(List<UserAccessLevel> levels) {
		// Every user is saved, including those whose rights code falls to the default branch and
		// so keep their current level.
		List<Users> users = UsersController.getUsers();
		users.forEach(user -> {
			assignToUserSpecificLevelByRightsId(user, levels);
			UsersController.updateUser(user);
		});
	}

	/**
	 * Exact, case-sensitive name match. A custom level that reuses one of these four names also
	 * counts as admin, while Manager and User do not.
	 */
	public boolean isAdmin(String ualName) {
		return Arrays.asList(PREDEFINED_LEVEL_NAME_SUPER_ADMIN, PREDEFINED_LEVEL_NAME_SYS_ADMIN,
				PREDEFINED_LEVEL_NAME_BUILDING_ADMIN, PREDEFINED_LEVEL_NAME_ADMIN).contains(ualName);
	}

	public boolean isSuperAdmin(String ualName) {
		// equals is called on the constant, so a null name returns false rather than throwing.
		return PREDEFINED_LEVEL_NAME_SUPER_ADMIN.equals(ualName);
	}

	/**
	 * Each of the six predefined names currently maps to SBM and NMP. Any other name returns null.
	 */
	private List<AppName> getUseByProductsOfPredefinedName(String name) {
		switch (name) {
		case PREDEFINED_LEVEL_NAME_SUPER_ADMIN:
			return Arrays.asList(AppName.SBM, AppName.NMP);
		case PREDEFINED_LEVEL_NAME_SYS_ADMIN:
			return Arrays.asList(AppName.SBM, AppName.NMP);
		case PREDEFINED_LEVEL_NAME_BUILDING_ADMIN:
			return Arrays.asList(AppName.SBM, AppName.NMP);
		case PREDEFINED_LEVEL_NAME_ADMIN:
			return Arrays.asList(AppName.SBM, AppName.NMP);
		case PREDEFINED_LEVEL_NAME_MANAGER:
			return Arrays.asList(AppName.SBM, AppName.NMP);
		case PREDEFINED_LEVEL_NAME_USER:
			return Arrays.asList(AppName.SBM, AppName.NMP);
		}
		return null;
	}

	/**
	 * Only the size of each level's product list is compared, so a list with the same count but
	 * different products is left as it is. Each changed level is saved in its own transaction
	 * through updateUserAccessLevel. The loop relies on every predefined level carrying one of the
	 * six names.
	 */
	public void checkForUpdatesInPredefinedUserAccessLevels() {
		List<UserAccessLevel> levels = getPredefinedUserAccessLevels();
		if (levels != null && !levels.isEmpty()) {
			levels.forEach(level -> {
				List<AppName> useByProducts = getUseByProductsOfPredefinedName(level.getName());
				if(level.getUseByProduct()==null || level.getUseByProduct().size()!=useByProducts.size()) {
					level.setUseByProduct(useByProducts);
					updateUserAccessLevel(level);
				}
			});
		}
	}

	/**
	 * Builds an unsaved level for display, keeping permissions whose navigation item has
	 * privateItemUserId 0 or the user's own id. For user 12, items marked 0 or 12 are kept and an
	 * item marked 7 is dropped. The user must have a level. The copy receives the same permission
	 * objects, product list and id.
	 */
	public UserAccessLevel getFilteredCopyOfAccessLevel(Users user) {
		UserAccessLevel copyTempObject = new UserAccessLevel();
		List<UserAccessLevelAppsPermissions> filteredAppPermissions = user.getUserAccessLevel().getAppsPermissions()
				.stream().filter(
						e -> e.getNavigationItem().getPrivateItemUserId() == 0 || e.getNavigationItem().getPrivateItemUserId() == user.getId())
				.collect(Collectors.toList());
		copyTempObject.setAppsPermissions(filteredAppPermissions);
		copyTempObject.setName(user.getUserAccessLevel().getName());
		copyTempObject.setPredefined(user.getUserAccessLevel().isPredefined());
		copyTempObject.setUseByProduct(user.getUserAccessLevel().getUseByProduct());
		copyTempObject.setId(user.getUserAccessLevel().getId());
		return copyTempObject;
	}

	/**
	 * Ranks levels by name: a smaller number means a more powerful level, so "greater" here means
	 * ranked at or above. System Administrator and Building Administrator share rank 1, so either
	 * counts as greater than the other. If either name is missing from the map, for example a
	 * custom level, the result is always false.
	 */
	public boolean isFirstAccessLevelGreaterThanSecond(String firstAccessLevelName, String secondAccessLevelName) {
		Map<String, Integer> accessLevelMap = new HashMap<>();
		accessLevelMap.put("Super Admin", 0);
		accessLevelMap.put("System Administrator", 1);
		accessLevelMap.put("Building Administrator", 1);
		accessLevelMap.put("Admin", 2);
		accessLevelMap.put("Manager", 3);
		accessLevelMap.put("User", 4);

		Integer firstAccessLevelValue = accessLevelMap.get(firstAccessLevelName);
		Integer secondAccessLevelValue = accessLevelMap.get(secondAccessLevelName);

		if (firstAccessLevelValue != null && secondAccessLevelValue != null) {
			// For example, Admin against Manager compares 2 with 3 and returns true, while Manager
			// against Admin returns false.
			return firstAccessLevelValue <= secondAccessLevelValue;
		}
		return false;
	}

	/**
	 * Returns the enum constant names that navigation item titles are matched against, mixing the
	 * three view-name enums. Super Admin has no entry because its level takes every item. A fresh
	 * array is built on each call.
	 */
	public String[] getPredefinedViews(String name) {
		switch (name) {
		case "System Administrator":
			String views[] = { NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.GROUPS.name(),
					NMPUIViewsNames.STATISTICS.name(), NMPUIViewsNames.MAINTENANCE.name(),
					NMPUIViewsNames.STORE.name(), NMPUIViewsNames.TOPOLOGY.name(),
					NMPUIViewsNames.ALARMS_EVENTS.name(), SBMUIViewsNames.DASHBOARDS.name(),
					SBMUIViewsNames.CHARTS.name(), SBMUIViewsNames.AEC.name(), SBMUIViewsNames.SCHEDULES.name(),
					SBMUIViewsNames.USERS_MANAGEMENT.name(), ServerUIViewsNames.LICENSE_MANAGER.name(),
					ServerUIViewsNames.SERVER_SETTINGS.name(), ServerUIViewsNames.USERS_MANAGEMENT.name(), NMPUIViewsNames.TOOLS.name() };
			return views;
		case "Building Administrator":
			String viewsBA[] = { NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.GROUPS.name(),
					NMPUIViewsNames.STATISTICS.name(), NMPUIViewsNames.MAINTENANCE.name(),
					NMPUIViewsNames.STORE.name(), NMPUIViewsNames.TOPOLOGY.name(),
					NMPUIViewsNames.ALARMS_EVENTS.name(), SBMUIViewsNames.DASHBOARDS.name(),
					SBMUIViewsNames.CHARTS.name(), SBMUIViewsNames.AEC.name(), SBMUIViewsNames.SCHEDULES.name(),
					SBMUIViewsNames.BUILDING_STATUS.name(), SBMUIViewsNames.TECHNICS.name(),SBMUIViewsNames.BUILDING_CUSTOMIZATION.name(),
					SBMUIViewsNames.USERS_MANAGEMENT.name(), SBMUIViewsNames.ZONES.name(),ServerUIViewsNames.LICENSE_MANAGER.name(),
					ServerUIViewsNames.SERVER_SETTINGS.name(), NMPUIViewsNames.TOOLS.name()};
			return viewsBA;
		case "Admin":
			String views1[] = { NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.GROUPS.name(),
					NMPUIViewsNames.STATISTICS.name(), NMPUIViewsNames.MAINTENANCE.name(),
					NMPUIViewsNames.STORE.name(), NMPUIViewsNames.TOPOLOGY.name(),
					SBMUIViewsNames.BUILDING_STATUS.name(), SBMUIViewsNames.CHARTS.name(), SBMUIViewsNames.AEC.name(),
					SBMUIViewsNames.SCHEDULES.name(), SBMUIViewsNames.BUILDING_CUSTOMIZATION.name(),SBMUIViewsNames.ZONES.name(),ServerUIViewsNames.LICENSE_MANAGER.name()
					, ServerUIViewsNames.SERVER_SETTINGS.name(), NMPUIViewsNames.TOOLS.name()};
			return views1;
		case "Manager":
			String views2[] = { NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.GROUPS.name(),
					NMPUIViewsNames.STATISTICS.name(), SBMUIViewsNames.CHARTS.name(),
					SBMUIViewsNames.DENSITY_PLOTS.name(), SBMUIViewsNames.DASHBOARDS.name(),ServerUIViewsNames.LICENSE_MANAGER.name(),NMPUIViewsNames.TOOLS.name() };
			return views2;
		case "User":
			String views3[] = { NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.GROUPS.name(),
					SBMUIViewsNames.BUILDING_STATUS.name(), SBMUIViewsNames.CHARTS.name(),
					SBMUIViewsNames.ZONES.name(), ServerUIViewsNames.LICENSE_MANAGER.name(), NMPUIViewsNames.TOOLS.name() };
			return views3;
		}
		// An empty array rather than null, so the callers' Arrays.asList(...).contains calls still
		// work and grant nothing for an unknown name.
		String[] viewsNotFound = {};
		return viewsNotFound;
	}
}
