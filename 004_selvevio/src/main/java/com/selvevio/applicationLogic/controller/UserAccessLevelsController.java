/*
 * Manages named user access levels and their per-view read/write permissions, stored through JPA,
 * and keeps the levels assigned to users consistent with them. Callers reach one shared instance
 * through getUserAccessLevelsController. Every query runs on the entity manager from the shared
 * factory's getCommonEntityManager, and each write method that touches it directly begins, flushes
 * and commits its own transaction. Six predefined levels are built from navigation items whose
 * titles match view enum names, then persisted, then mapped onto users from their numeric rights
 * code; getRightIdByPredefinedAccessLevel gives the reverse mapping. Updating or removing a level
 * rewrites every user that holds it through UsersController, and getFilteredCopyOfAccessLevel
 * assembles an unsaved view of a user's level that adds read-only global navigation items.
 */
package com.selvevio.applicationLogic.controller;

import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.accessLevel.ReadWritePermission;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevelAppsPermissions;
import com.selvevio.client_server.server.gui.BuildingConfigUIViewsNames;
import com.selvevio.client_server.server.gui.CommonUIViewsNames;
import com.selvevio.client_server.server.gui.LicenseManagementUIViewsNames;
import com.selvevio.client_server.server.gui.NMPUIViewsNames;
import com.selvevio.client_server.server.gui.SBMUIViewsNames;
import com.selvevio.client_server.server.gui.ServerUIViewsNames;
import com.selvevio.client_server.server.gui.UsersUIViewsNames;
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
import javax.persistence.TypedQuery;

/**
 * The only per-instance state is the six level-name constants; all persistence goes through the
 * static factory that the constructor assigns.
 */
public class UserAccessLevelsController {
    /**
     * Single instance returned by getUserAccessLevelsController; it is built on the first call and
     * reused by every later call.
     */
    private static UserAccessLevelsController userAccessLevelsController = null;
    /**
     * Factory whose getCommonEntityManager supplies the entity manager for every query and
     * transaction here. The constructor sets it, so it is populated whenever an instance exists.
     */
    private static SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;

    /**
     * Names of the six predefined levels; everywhere in this class, levels are matched to them by
     * exact, case-sensitive name. They must stay final with literal initializers, because
     * getUseByProductsOfPredefinedName uses them as switch case labels, and Java accepts only
     * constant expressions there. getPredefinedViews, getRightIdByPredefinedAccessLevel and
     * isFirstAccessLevelGreaterThanSecond repeat the same strings as literals, so renaming a level
     * means changing all of them.
     */
    public final String PREDEFINED_LEVEL_NAME_SUPER_ADMIN = "Super Admin";
    public final String PREDEFINED_LEVEL_NAME_SYS_ADMIN = "System Administrator";
    public final String PREDEFINED_LEVEL_NAME_BUILDING_ADMIN = "Building Administrator";
    public final String PREDEFINED_LEVEL_NAME_ADMIN = "Admin";
    public final String PREDEFINED_LEVEL_NAME_MANAGER = "Manager";
    public final String PREDEFINED_LEVEL_NAME_USER = "User";

    private UserAccessLevelsController() {
        jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
    }

    /**
     * Returns the shared controller, constructing it on the first call; later calls return that
     * same object.
     */
    public static UserAccessLevelsController getUserAccessLevelsController() {
        if (userAccessLevelsController == null){
            userAccessLevelsController = new UserAccessLevelsController();
        }

        return userAccessLevelsController;
    }

    /**
     * Exposes the transaction of the common entity manager. The catch blocks of
     * persistUserAccessLevel and removeUserAccessLevel get their rollback target here, because
     * their local entity manager variable is declared inside the try.
     */
    public EntityTransaction getEntityTransaction(){
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        return entitymanager.getTransaction();
    }

    /**
     * Saves changes to an existing level, then points its users at the merged result. Before
     * merging, each permission's navigation item is swapped for the copy loaded by id, so the
     * merged permission references the stored item rather than the object the caller sent. The
     * merged permissions replace the level's list before the level itself is merged. A
     * RuntimeException rolls the transaction back if it is still active and is rethrown, so the
     * user update below runs only after a successful commit.
     */
    public UserAccessLevel updateUserAccessLevel(UserAccessLevel ual){
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();

        UserAccessLevel merged;
        try {
            // Collects the managed instances returned by merge. Merge leaves its argument
            // unmanaged, so the level must carry these instead of the caller's objects.
            List<UserAccessLevelAppsPermissions> updatedList = new ArrayList<>();

            ual.getAppsPermissions().forEach(appPermission -> {
                int naviItemId = appPermission.getNavigationItem().getId();
                NavigationItem naviItemDB = NavigationItemsController.getNaviItemsController().getNavigationItemById(naviItemId);
                appPermission.setNavigationItem(naviItemDB);
                UserAccessLevelAppsPermissions updated = entitymanager.merge(appPermission);
                updatedList.add(updated);
            });

            ual.setAppsPermissions(updatedList);

            merged = entitymanager.merge(ual);
            entitymanager.flush();
            entitymanager.getTransaction().commit();
        } catch (RuntimeException e) {
            if (entitymanager.getTransaction().isActive()) {
                entitymanager.getTransaction().rollback();
            }
            throw e;
        }

        // Users are matched by level id rather than object identity, since the users' level
        // objects and the caller's object are different instances. Each matching user gets the
        // merged level and is saved through UsersController.updateUser, outside the transaction
        // above.
        List<Users> users = UsersController.getUsers();

        List<Users> usersToUpdate = users.stream().filter(user -> user.getUserAccessLevel() != null && Objects.equals(user.getUserAccessLevel().getId(), ual.getId())).collect(Collectors.toList());
        usersToUpdate.forEach(user -> {
            user.setUserAccessLevel(merged);
            UsersController.updateUser(user);
        });

        return merged;
    }

    /**
     * Stores a new level together with its permissions. Each permission's navigation item is first
     * replaced by the one loaded by id, the permissions are persisted, and the level is persisted
     * last. Any exception is logged at debug level and the transaction rolled back if active.
     * Nothing is rethrown, so the caller cannot tell whether the level was stored.
     */
    public void persistUserAccessLevel(UserAccessLevel ual){


        try {
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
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
        }

    }

    /**
     * Deletes a level after detaching every user that holds it. With clearData true, those users
     * end up with no level and the level's permission rows are deleted too. With clearData false,
     * they move to the predefined User level, or to no level if no predefined level has that name.
     * Users, permissions and the level all change in one transaction, so a failure on any of them
     * rolls back the whole removal; the exception is logged, not rethrown.
     */
    public void removeUserAccessLevel(UserAccessLevel ual, boolean clearData){
        try {
            List<Users> users = UsersController.getUsers();
            EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
            // getPredefinedUserAccessLevels returns null when its query fails. stream() on null
            // then throws here, before the transaction begins, and the catch block only logs it.
            List<UserAccessLevel> array = getPredefinedUserAccessLevels();
            UserAccessLevel ualDefault = array.stream()
                    .filter(e -> e.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null);
            entitymanager.getTransaction().begin();

            // Permissions are gathered from each affected user's level while the users are
            // detached from it, and deleted after the loop.
            List<UserAccessLevelAppsPermissions> usersAppP = new ArrayList<>();

            users.forEach(user -> {
                if(user.getUserAccessLevel() != null && Objects.equals(user.getUserAccessLevel().getId(), ual.getId())){
                    if(clearData) {
                        if (user.getUserAccessLevel() != null && user.getUserAccessLevel().getAppsPermissions() != null)
                            usersAppP.addAll(user.getUserAccessLevel().getAppsPermissions());
                        user.setUserAccessLevel(null);
                    } else {
                        user.setUserAccessLevel(ualDefault);
                    }
                    entitymanager.persist(user);
                }
            });

            // Clears each permission's reference to its navigation item before removal; only the
            // permission itself is passed to remove.
            usersAppP.forEach(app -> {
                app.setNavigationItem(null);
                entitymanager.remove(app);
            });

            // The level is removed last, after every user holding it has been repointed within
            // this transaction.
            entitymanager.remove(ual);

            entitymanager.flush();
            entitymanager.getTransaction().commit();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            EntityTransaction transaction = getEntityTransaction();
            if (transaction.isActive()) {
                transaction.rollback();
            }
        }
    }

    /**
     * Returns the level with the given id, or null when no row matches. getSingleResult throws
     * NoResultException in that case, and the catch turns that and any other failure into null.
     */
    public UserAccessLevel getUserAccessLevelById(int id){
        try {
            EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
            UserAccessLevel ual = (UserAccessLevel) entityManager.createQuery("SELECT e FROM UserAccessLevel e WHERE e.id = :id")
                    .setParameter("id", id).getSingleResult();
            return ual;
        } catch (Exception e) {
            //todo: log exception
            return null;
        }
    }

    /**
     * Returns every stored level, an empty list when none exist, or null when the query throws.
     */
    public List<UserAccessLevel> getUserAccessLevels(){
        try {
            EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();

            List<UserAccessLevel> levels = entityManager.createQuery("SELECT e FROM UserAccessLevel e", UserAccessLevel.class).getResultList();

            return levels;
        } catch (Exception e) {
            //todo: log exception
            return null;
        }
    }

    /**
     * Runs the named query getPredefinedUserAccessLevels and returns null on any failure;
     * checkForUpdatesInPredefinedUserAccessLevels tests for null and empty before using the
     * result.
     */
    public List<UserAccessLevel> getPredefinedUserAccessLevels(){
        try {
            EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();

            List<UserAccessLevel> userAccessLevels = entityManager.createNamedQuery("getPredefinedUserAccessLevels",UserAccessLevel.class).getResultList();

            return userAccessLevels;
        } catch (Exception e) {
            //todo: log exception
            return null;
        }
    }


    /**
     * Deletes one permission row. A detached instance is first merged to get its managed copy,
     * because remove accepts only managed entities. On failure the exception is logged and the
     * transaction rolled back; nothing is rethrown.
     */
    public void removeAppPermisson(UserAccessLevelAppsPermissions appPermission) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();

        try {
            if(!entitymanager.contains(appPermission)){
                appPermission = entitymanager.merge(appPermission);
            }
            entitymanager.remove(appPermission);

            entitymanager.flush();
            entitymanager.getTransaction().commit();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            entitymanager.getTransaction().rollback();
        }
    }

    /**
     * Inserts one permission in its own transaction. There is no catch here, so persistence
     * exceptions propagate to the caller.
     */
    public void persistAppPermission(UserAccessLevelAppsPermissions appPermission){
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();

        entitymanager.persist(appPermission);

        entitymanager.flush();
        entitymanager.getTransaction().commit();

    }

    /**
     * Merges one permission and returns the managed copy from merge, so callers must use the
     * returned object rather than the argument. Exceptions propagate as in persistAppPermission.
     */
    public UserAccessLevelAppsPermissions updateAppPermission(UserAccessLevelAppsPermissions appPermission) {
        EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
        entitymanager.getTransaction().begin();

        UserAccessLevelAppsPermissions updated = entitymanager.merge(appPermission);

        entitymanager.flush();
        entitymanager.getTransaction().commit();

        return updated;
    }

    /**
     * Grants READ_WRITE on every supplied navigation item without consulting getPredefinedViews,
     * which has no Super Admin case and would return an empty array. The level is marked
     * predefined and tagged with the Super Admin product list.
     */
    private UserAccessLevel initSuperAdminAccessLevel(List<NavigationItem> items){
        UserAccessLevel userAccessLevel = new UserAccessLevel();
        List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();
        items.forEach(item -> {
            appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));

        });
        userAccessLevel.setPredefined(true);
        userAccessLevel.setAppsPermissions(appsPermissions);
        userAccessLevel.setName(PREDEFINED_LEVEL_NAME_SUPER_ADMIN);
        userAccessLevel.setUseByProduct(getUseByProductsOfPredefinedName(PREDEFINED_LEVEL_NAME_SUPER_ADMIN));

        return userAccessLevel;
    }

    /**
     * Grants READ_WRITE only on items whose title equals one of the System Administrator view
     * names; items with other titles get no permission row. The next four init methods follow the
     * same pattern with their own level name.
     */
    private UserAccessLevel initSysadminAccessLevel(List<NavigationItem> items){
        UserAccessLevel userAccessLevel = new UserAccessLevel();
        List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();
        String[] views = getPredefinedViews(PREDEFINED_LEVEL_NAME_SYS_ADMIN);
        items.forEach(item -> {
            if(Arrays.asList(views).contains(item.getTitle())){
                appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
            }
        });
        userAccessLevel.setPredefined(true);
        userAccessLevel.setAppsPermissions(appsPermissions);
        userAccessLevel.setName(PREDEFINED_LEVEL_NAME_SYS_ADMIN);
        userAccessLevel.setUseByProduct(getUseByProductsOfPredefinedName(PREDEFINED_LEVEL_NAME_SYS_ADMIN));

        return userAccessLevel;
    }

    /**
     * Same selection rule with the Building Administrator view list, the only list that includes
     * the datapoint management, smart topology and building configuration views.
     */
    private UserAccessLevel initBuildingAdminAccessLevel(List<NavigationItem> items){
        UserAccessLevel userAccessLevel = new UserAccessLevel();
        List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();
        String[] views = getPredefinedViews(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN);
        items.forEach(item -> {
            if(Arrays.asList(views).contains(item.getTitle())){
                appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
            }
        });
        userAccessLevel.setPredefined(true);
        userAccessLevel.setAppsPermissions(appsPermissions);
        userAccessLevel.setName(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN);
        userAccessLevel.setUseByProduct(getUseByProductsOfPredefinedName(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN));

        return userAccessLevel;
    }

    /**
     * Same selection rule with the Admin view list; as in all six init methods, every permission
     * granted is READ_WRITE.
     */
    private UserAccessLevel initAdminAccessLevel(List<NavigationItem> items){
        UserAccessLevel userAccessLevel = new UserAccessLevel();
        List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();
        String[] views = getPredefinedViews(PREDEFINED_LEVEL_NAME_ADMIN);
        items.forEach(item -> {
            if(Arrays.asList(views).contains(item.getTitle())){
                appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
            }
        });
        userAccessLevel.setPredefined(true);
        userAccessLevel.setAppsPermissions(appsPermissions);
        userAccessLevel.setName(PREDEFINED_LEVEL_NAME_ADMIN);
        userAccessLevel.setUseByProduct(getUseByProductsOfPredefinedName(PREDEFINED_LEVEL_NAME_ADMIN));

        return userAccessLevel;
    }

    /**
     * Same selection rule with the Manager view list, the only list containing the density plots
     * view.
     */
    private UserAccessLevel initManagerAccessLevel(List<NavigationItem> items){
        UserAccessLevel userAccessLevel = new UserAccessLevel();
        List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();
        String[] views = getPredefinedViews(PREDEFINED_LEVEL_NAME_MANAGER);

        items.forEach(item -> {
            if(Arrays.asList(views).contains(item.getTitle())){
                appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
            }

        });
        userAccessLevel.setPredefined(true);
        userAccessLevel.setAppsPermissions(appsPermissions);
        userAccessLevel.setName(PREDEFINED_LEVEL_NAME_MANAGER);
        userAccessLevel.setUseByProduct(getUseByProductsOfPredefinedName(PREDEFINED_LEVEL_NAME_MANAGER));

        return userAccessLevel;
    }

    /**
     * Same selection rule with the four-entry User list. An item titled DEVICES gets a READ_WRITE
     * permission here, while one titled DASHBOARD gets none.
     */
    private UserAccessLevel initUserAccessLevel(List<NavigationItem> items){
        UserAccessLevel userAccessLevel = new UserAccessLevel();
        List<UserAccessLevelAppsPermissions> appsPermissions = new ArrayList<>();
        String[] views = getPredefinedViews(PREDEFINED_LEVEL_NAME_USER);

        items.forEach(item -> {
            if(Arrays.asList(views).contains(item.getTitle())){
                appsPermissions.add(new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item));
            }
        });
        userAccessLevel.setPredefined(true);
        userAccessLevel.setAppsPermissions(appsPermissions);
        userAccessLevel.setName(PREDEFINED_LEVEL_NAME_USER);
        userAccessLevel.setUseByProduct(getUseByProductsOfPredefinedName(PREDEFINED_LEVEL_NAME_USER));

        return userAccessLevel;
    }

    /**
     * Builds all six predefined levels from the same item list and persists each in a separate
     * transaction. persistUserAccessLevel swallows failures, so one level failing to store does
     * not stop the others. The returned list always holds all six objects in the order Super
     * Admin, System Administrator, Building Administrator, Admin, Manager, User, which suits the
     * levels argument of assignToUsersPredefinedAccessLevels.
     */
    public List<UserAccessLevel> storePredefinedAccessLevels(List<NavigationItem> naviItems){

        UserAccessLevel superAdminAL  = initSuperAdminAccessLevel(naviItems);
        UserAccessLevel sysadminAL  = initSysadminAccessLevel(naviItems);
        UserAccessLevel buildingAdminAL  = initBuildingAdminAccessLevel(naviItems);
        UserAccessLevel adminAL  = initAdminAccessLevel(naviItems);
        UserAccessLevel managernAL  = initManagerAccessLevel(naviItems);
        UserAccessLevel userAL  = initUserAccessLevel(naviItems);

        persistUserAccessLevel(superAdminAL);
        persistUserAccessLevel(sysadminAL);
        persistUserAccessLevel(buildingAdminAL);
        persistUserAccessLevel(adminAL);
        persistUserAccessLevel(managernAL);
        persistUserAccessLevel(userAL);

        return Arrays.asList(superAdminAL, sysadminAL, buildingAdminAL, adminAL, managernAL, userAL);

    }

    /**
     * Sets one user's level by ids and saves the user. When no level has accessLevelId,
     * getUserAccessLevelById returns null and the user is saved with no level.
     */
    public Users assignAccessLevelToUser(int userId, int accessLevelId) {
        Users user = UsersController.getUserById(userId);
        UserAccessLevel accessLevel = getUserAccessLevelById(accessLevelId);
        user.setUserAccessLevel(accessLevel);
        UsersController.updateUser(user);

        return user;
    }

    /**
     * Gives the level to exactly the listed users; ids that match no user are ignored. Unlisted
     * users who currently hold the level move to the level named User, searched among all levels
     * rather than only predefined ones, and then the listed users receive it. Example: ids [1, 2]
     * with level 5 while user 3 also holds level 5; user 3 switches to User, and users 1 and 2 get
     * level 5. If the level id is unknown, no user changes and the matched users are returned as
     * they were.
     */
    public List<Users> assignAccessLevelToUsers(List<Integer> usersId, int accessLevelId) {
        UserAccessLevel accessLevel = getUserAccessLevelById(accessLevelId);

        List<Users> foundUsers = UsersController.getUsers().stream()
                .filter(user -> usersId.contains(user.getId()))
                .collect(Collectors.toList());

        if(accessLevel != null) {
            List<Users> cleanAccessLevel = UsersController.getUsers().stream()
                    .filter(user -> !usersId.contains(user.getId()) &&
                            user.getUserAccessLevel() != null &&
                            user.getUserAccessLevel().getId().equals(accessLevel.getId()))
                    .collect(Collectors.toList());

            // The fallback level is looked up only when someone has to be moved. If no level is
            // named User, those users are saved with no level.
            if(!cleanAccessLevel.isEmpty()){
                UserAccessLevel ualDefault = getUserAccessLevels().stream()
                        .filter(e -> e.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null);
                cleanAccessLevel.forEach(user -> {
                    user.setUserAccessLevel(ualDefault);
                    UsersController.updateUser(user);
                });
            }

            foundUsers.forEach(user -> {
                user.setUserAccessLevel(accessLevel);
                UsersController.updateUser(user);
            });
        }

        return foundUsers;
    }

    /**
     * Moves each listed user to the predefined User level, or to no level if that level is
     * missing, and returns the matched users; ids with no matching user are skipped.
     */
    public List<Users> unassignAccessLevelFromUsers(List<Integer> usersId) {
        List<Users> foundUsers = UsersController.getUsers().stream()
                .filter(user -> usersId.contains(user.getId()))
                .collect(Collectors.toList());

        List<UserAccessLevel> array = getPredefinedUserAccessLevels();
        UserAccessLevel ual = array.stream()
                .filter(e -> e.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null);
        foundUsers.forEach(user -> {
            user.setUserAccessLevel(ual);
            UsersController.updateUser(user);
        });

        return foundUsers;
    }

    /**
     * Maps the numeric rights code to a predefined level name and assigns the level with that name
     * from the given list. 0 and 6 give System Administrator, 1 Admin, 2 Manager, 3, 5 and 8 User,
     * 4 Building Administrator, and 7 Super Admin. Any other code leaves the level unchanged, and
     * a mapped name missing from the list sets it to null. The user is not saved here.
     */
    public void assignToUserSpecificLevelByRightsId(Users user, List<UserAccessLevel> levels){
        switch(user.getRights()){
            case 0:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_SYS_ADMIN)).findFirst().orElse(null));
                break;
            case 1:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_ADMIN)).findFirst().orElse(null));
                break;
            case 2:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_MANAGER)).findFirst().orElse(null));
                break;
            case 3:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null));
                break;
            case 4:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_BUILDING_ADMIN)).findFirst().orElse(null));
                break;
            case 5:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null));
                break;
            case 6:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_SYS_ADMIN)).findFirst().orElse(null));
                break;
            case 7:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_SUPER_ADMIN)).findFirst().orElse(null));
                break;
            case 8:
                user.setUserAccessLevel(levels.stream().filter(level -> level.getName().equals(PREDEFINED_LEVEL_NAME_USER)).findFirst().orElse(null));
                break;
            default:
                break;
        }
    }

    /**
     * Derives a rights code for a user. A user with no level returns its stored rights code when
     * that is not -1, and -1 otherwise. With a level, each predefined name maps back to one code
     * and any other name gives -1. The mapping is not a round trip for every code. Rights 5 gets
     * User from assignToUserSpecificLevelByRightsId, and User maps back to 3; likewise 6 comes
     * back as 0 and 8 as 3.
     */
    public int getRightIdByPredefinedAccessLevel(Users user){
        int rightNoFound = -1;
        Integer userRight = user.getRights();
        if(userRight != -1 && user.getUserAccessLevel() == null) {
            return userRight;
        }

        if(user.getUserAccessLevel() == null){
            return rightNoFound;
        }
        String name = user.getUserAccessLevel().getName();
        // A switch on a String throws NullPointerException for a null name, so a level that
        // reaches this point must have a name.
        switch (name){
            case "Admin":
                return 1;
            case "System Administrator":
                return 0;
            case "Super Admin":
                return 7;
            case "Manager":
                return 2;
            case "Building Administrator":
                return 4;
            case "User":
                return 3;
        }

        return rightNoFound;
    }

    /**
     * Applies the rights-code mapping to every user and saves each one, including users whose code
     * matched no case and were left unchanged.
     */
    public void assignToUsersPredefinedAccessLevels(List<UserAccessLevel> levels){
        List<Users> users = UsersController.getUsers();

        users.forEach(user -> {
            assignToUserSpecificLevelByRightsId(user, levels);
            UsersController.updateUser(user);
        });
    }

    /**
     * True for the four administrator names; Manager, User, any custom level name and null give
     * false.
     */
    public boolean isAdmin(String ualName){

        return Arrays.asList(PREDEFINED_LEVEL_NAME_SUPER_ADMIN, PREDEFINED_LEVEL_NAME_SYS_ADMIN, PREDEFINED_LEVEL_NAME_BUILDING_ADMIN, PREDEFINED_LEVEL_NAME_ADMIN).contains(ualName);
    }

    /**
     * Calling equals on the constant makes a null name return false instead of throwing.
     */
    public boolean isSuperAdmin(String ualName){

        return PREDEFINED_LEVEL_NAME_SUPER_ADMIN.equals(ualName);
    }

    /**
     * Lists the products that use a predefined level; for example, Manager gives SBM, NMP and
     * LICENCE. Names other than the six predefined ones return null, and a null name throws
     * NullPointerException from the switch.
     */
    private List<AppName> getUseByProductsOfPredefinedName(String name) {
        switch (name){
            case PREDEFINED_LEVEL_NAME_ADMIN:
                return Arrays.asList(AppName.SBM, AppName.NMP, AppName.SERVER, AppName.LICENCE);
            case PREDEFINED_LEVEL_NAME_SUPER_ADMIN:
                return Arrays.asList(AppName.SBM, AppName.NMP, AppName.SBC, AppName.SERVER, AppName.LICENCE, AppName.USERS);
            case PREDEFINED_LEVEL_NAME_SYS_ADMIN:
                return Arrays.asList(AppName.SBM, AppName.NMP, AppName.SERVER, AppName.LICENCE, AppName.USERS);
            case PREDEFINED_LEVEL_NAME_BUILDING_ADMIN:
                return Arrays.asList(AppName.SBM, AppName.NMP, AppName.SBC, AppName.SERVER, AppName.LICENCE);
            case PREDEFINED_LEVEL_NAME_MANAGER:
                return Arrays.asList(AppName.SBM, AppName.NMP, AppName.LICENCE);
            case PREDEFINED_LEVEL_NAME_USER:
                return Arrays.asList(AppName.SBM, AppName.NMP);

        }

        return  null;
    }

    // when new appName was added, there is need to update existed predefined accessLevels - for every predefinedAccessLevel will be set new useByProduct;
    public void checkForUpdatesInPredefinedUserAccessLevels(){
        // Each stored predefined level is compared with the product list this class currently
        // defines for its name.
        List<UserAccessLevel> levels = getPredefinedUserAccessLevels();
        if(levels != null && !levels.isEmpty()) {
            levels.forEach(level -> {
                List<AppName> useByProducts = getUseByProductsOfPredefinedName(level.getName());
                // Only the counts are compared, so a stored list with the same number of products
                // is left as it is even if its entries differ. A null or differently sized list is
                // replaced. Example: a stored Manager list with two products differs from the
                // three defined, so it is replaced.
                if(level.getUseByProduct() == null || level.getUseByProduct().size() != useByProducts.size()){
                    level.setUseByProduct(useByProducts);
                    // The save also rewrites the users holding this level. A RuntimeException from
                    // it propagates out of forEach, and the levels after it are not checked.
                    updateUserAccessLevel(level);
                }
            });
        }
    }

    /**
     * Builds the permission list a user actually sees. It starts with the entries from the user's
     * level whose item passes the owner check, then adds a READ entry for each global navigation
     * item the level does not already cover. A null user, or a user without a level, gets an empty
     * list before global items are considered.
     */
    private List<UserAccessLevelAppsPermissions> getAllUserAppsPermissions(Users user) {
        if(user == null || user.getUserAccessLevel() == null) return new ArrayList<>();

        List<UserAccessLevelAppsPermissions> appPermissions = new ArrayList<>();

        // An item owner id of 0 passes for every user; any other owner id passes only when it
        // equals this user's id.
        appPermissions.addAll(user.getUserAccessLevel().getAppsPermissions().stream()
                .filter(e -> e.getNavigationItem().getPrivateItemUserId() == 0 || e.getNavigationItem().getPrivateItemUserId() == user.getId())
                .map(permision -> {
                    // A permission on a predefined item is replaced by a copy whose item carries
                    // only app names, title, predefined flag and id.
                    NavigationItem item = permision.getNavigationItem();
                    if (item != null && item.isPredefined()) {
                        NavigationItem copy = new NavigationItem();
                        copy.setAppNames(item.getAppNames());
                        copy.setTitle(item.getTitle());
                        copy.setPredefined(true);
                        copy.setId(item.getId());
                        UserAccessLevelAppsPermissions permisionCopy = new UserAccessLevelAppsPermissions(permision.getPermission(), copy);
                        permisionCopy.setId(permision.getId());
                        return permisionCopy;
                    }
                    return permision;
                }).collect(Collectors.toList()));

        List<UserAccessLevelAppsPermissions> filteredAppPermissions = new ArrayList<>();

        List<NavigationItem> globalItems = NavigationItemsController.getNaviItemsController().getGlobalNavigationItems();

        globalItems.forEach(item -> {
            if (item == null) return;
            // Synthetic permissions for global items carry id -1 and READ only; nothing here
            // persists them.
            UserAccessLevelAppsPermissions permission = new UserAccessLevelAppsPermissions();
            permission.setId(-1);
            permission.setNavigationItem(item);
            permission.setPermission(ReadWritePermission.READ);
            filteredAppPermissions.add(permission);
        });

        // Items already covered by the user's own permissions keep those entries, and a global
        // item is appended only when its id is absent. Example: own permissions on items 3 and 7
        // plus global items 7 and 9 give entries for 3 and 7 from the level, then item 9 with READ
        // and id -1.
        List<Integer> ids = appPermissions.stream().filter(p -> p != null && p.getNavigationItem() != null).map(p -> p.getNavigationItem().getId()).collect(Collectors.toList());
        filteredAppPermissions.forEach(permission -> {
            if (!ids.contains(permission.getNavigationItem().getId())) {
                appPermissions.add(permission);
            }
        });

        return appPermissions;
    }

    /**
     * Returns a new, unsaved level object that mirrors the user's level name, predefined flag,
     * products and id, with the filtered permission list from getAllUserAppsPermissions. The user
     * and the user's level must be non-null, because the name is read directly from the level. The
     * stored level is not modified.
     */
    public UserAccessLevel getFilteredCopyOfAccessLevel(Users user){
        UserAccessLevel copyTempObject = new UserAccessLevel();
        copyTempObject.setAppsPermissions(getAllUserAppsPermissions(user));
        copyTempObject.setName(user.getUserAccessLevel().getName());
        copyTempObject.setPredefined(user.getUserAccessLevel().isPredefined());
        copyTempObject.setUseByProduct(user.getUserAccessLevel().getUseByProduct());
        copyTempObject.setId(user.getUserAccessLevel().getId());

        return copyTempObject;
    }

    /**
     * Returns the view titles of a predefined level as enum constant names; the init methods
     * compare these with navigation item titles. Super Admin has no case and, like any unknown
     * name, yields an empty array, while a null name throws NullPointerException from the switch.
     * Each call builds a new array.
     */
    public String[] getPredefinedViews(String name){
        switch (name) {
            case "System Administrator": {
                String[] views = new String[] {NMPUIViewsNames.DASHBOARD.name(), NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.TOOLS.name(),
                        NMPUIViewsNames.STORE.name(), NMPUIViewsNames.TOPOLOGY.name(),
                        CommonUIViewsNames.AEC.name(), CommonUIViewsNames.SCHEDULES.name(),
                        SBMUIViewsNames.DASHBOARDS.name(), SBMUIViewsNames.CHARTS.name(),
                        ServerUIViewsNames.SETTINGS.name(), ServerUIViewsNames.CERTIFICATES.name(),
                        LicenseManagementUIViewsNames.LICENCE_INFO.name(), LicenseManagementUIViewsNames.LICENCE_RECORDS.name(), LicenseManagementUIViewsNames.LICENCE_AGREEMENT.name(),
                        UsersUIViewsNames.USERS_LIST.name(), UsersUIViewsNames.USERS_INTERFACE_PERMISSIONS.name(), UsersUIViewsNames.BUILDING_PERMISSIONS.name(), UsersUIViewsNames.NETWORK_PERMISSIONS.name(),
                        UsersUIViewsNames.STATISTICS.name(), UsersUIViewsNames.GENERAL_SETTINGS.name()};
                return views;
            }

            case "Admin" : {
                String[] views = new String[] {NMPUIViewsNames.DASHBOARD.name(), NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.TOOLS.name(), NMPUIViewsNames.STORE.name(),
                        NMPUIViewsNames.TOPOLOGY.name(),
                        CommonUIViewsNames.AEC.name(), CommonUIViewsNames.SCHEDULES.name(),
                        SBMUIViewsNames.BUILDING_STATUS.name(), SBMUIViewsNames.CHARTS.name(),
                        ServerUIViewsNames.SETTINGS.name(), ServerUIViewsNames.CERTIFICATES.name(),
                        LicenseManagementUIViewsNames.LICENCE_INFO.name(), LicenseManagementUIViewsNames.LICENCE_RECORDS.name(), LicenseManagementUIViewsNames.LICENCE_AGREEMENT.name()};
                return views;
            }

            case "Building Administrator": {
                String[] views = new String[] {NMPUIViewsNames.DASHBOARD.name(), NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.TOOLS.name(), NMPUIViewsNames.STORE.name(),
                        NMPUIViewsNames.TOPOLOGY.name(),
                        CommonUIViewsNames.AEC.name(), CommonUIViewsNames.SCHEDULES.name(), CommonUIViewsNames.DATAPOINT_MANAGEMENT.name(),
                        CommonUIViewsNames.SMART_TOPOLOGY.name(), BuildingConfigUIViewsNames.SOCD_GUIDE.name(), BuildingConfigUIViewsNames.BUILDING_CUSTOMIZATION.name(),
                        SBMUIViewsNames.DASHBOARDS.name(), SBMUIViewsNames.CHARTS.name(), SBMUIViewsNames.BUILDING_STATUS.name(), SBMUIViewsNames.SBM_STORE.name(),
                        SBMUIViewsNames.TECHNICS.name(),
                        ServerUIViewsNames.SETTINGS.name(), ServerUIViewsNames.CERTIFICATES.name(),
                        LicenseManagementUIViewsNames.LICENCE_INFO.name(), LicenseManagementUIViewsNames.LICENCE_RECORDS.name(), LicenseManagementUIViewsNames.LICENCE_AGREEMENT.name()};
                return views;
            }

            case "Manager": {
                String[] views = new String[] {NMPUIViewsNames.DASHBOARD.name(), NMPUIViewsNames.DEVICES.name(), NMPUIViewsNames.TOOLS.name(),
                        SBMUIViewsNames.CHARTS.name(), SBMUIViewsNames.DENSITY_PLOTS.name(),
                        SBMUIViewsNames.DASHBOARDS.name(),
                        ServerUIViewsNames.SETTINGS.name(), ServerUIViewsNames.CERTIFICATES.name(),
                        LicenseManagementUIViewsNames.LICENCE_INFO.name(), LicenseManagementUIViewsNames.LICENCE_RECORDS.name(), LicenseManagementUIViewsNames.LICENCE_AGREEMENT.name()};
                return views;
            }

            case "User": {
                String[] views = new String[] {NMPUIViewsNames.DEVICES.name(), SBMUIViewsNames.BUILDING_STATUS.name(),
                        SBMUIViewsNames.CHARTS.name(),
                        NMPUIViewsNames.TOOLS.name()};
                return views;
            }

            default: {
                String[] views = new String[] {};
                return views;
            }
        }
    }

    /**
     * Returns every permission, across all levels, whose navigation item has the given id. The
     * read runs inside a begin/commit pair on the common entity manager, and an exception during
     * the query propagates.
     */
    public List<UserAccessLevelAppsPermissions> filterPermissionsByNaviItem(long itemId) {
        String jpql = "SELECT p FROM UserAccessLevelAppsPermissions p WHERE p.navigationItem.id = :navItemId";
        EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
        entityManager.getTransaction().begin();
        TypedQuery<UserAccessLevelAppsPermissions> query = entityManager.createQuery(jpql, UserAccessLevelAppsPermissions.class);
        query.setParameter("navItemId", itemId);
        List<UserAccessLevelAppsPermissions> resultList = query.getResultList();
        entityManager.getTransaction().commit();
        return resultList;
    }

    /**
     * Ranks the predefined names with 0 as the most privileged, from Super Admin at 0 to User at
     * 4, and returns true when the first ranks at least as high as the second. Equal ranks count
     * as true, and System Administrator and Building Administrator share rank 1, so each is
     * reported as greater than or equal to the other. Example: Admin (2) against Manager (3) is
     * true, while User (4) against Admin (2) is false.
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
            if (firstAccessLevelValue <= secondAccessLevelValue) {
                return true;
            } else {
                return false;
            }
        }
        // If either name is not one of the six predefined names, the result is false.
        return false;
    }

}
