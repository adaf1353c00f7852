/*
 * Exposes HTTP endpoints for user access levels and navigation items, handing storage to the
 * UserAccessLevelsController and NavigationItemsController singletons. Navigation-item handlers
 * find the caller from the Spring Security authentication name and run a validation helper that
 * throws CustomException. They then save the item and keep its app permissions in step across
 * every access level that refers to it, including the super admin level. After each change they
 * reissue a user_access_level cookie. Errors become a response status with a null or message body
 * and are not rethrown.
 */
package com.selvevio.client_server.server.restApi.controller.server.users;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.accessLevel.ReadWritePermission;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevelAppsPermissions;
import com.selvevio.client_server.server.launcher.security.CookieUtil;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOfficeWeb.controller.navigation.NavigationItemsController;
import com.selvevio.smartOfficeWeb.model.navigation.NavigationItem;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every mapping below is relative to this base path, so the access-level GET is served at
 * /server/users/ui-view-permissions/access-level.
 */
@RestController
@RequestMapping("/server/users/ui-view-permissions/")
public class UIViewPermission {

    /**
     * Used only to create the ArrayNode containers for list responses; getNavigationItems creates
     * its own local mapper instead.
     */
    private ObjectMapper mapper;

    public UIViewPermission() {
        mapper = new ObjectMapper();
    }

    /**
     * Checks whether a new navigation item may be created, in this order: a missing user gives
     * BP002/404, a user without a level gives UAL003/404, a title already among the caller's
     * permissions gives UAL003/409, a global item whose title exists anywhere gives UAL003/409,
     * and a non-admin creating a global item gives UAL004/203. Titles are compared with equals, so
     * "Reports" and "reports" do not clash.
     */
    private void canItemBePersisted(UserAccessLevelsController ctrl,  NavigationItem navigationItem, Users user) {
        if (user == null)
            throw new CustomException(ExceptionCode.BP002, HttpStatus.NOT_FOUND);

        final UserAccessLevel level = user.getUserAccessLevel();

        if (level == null)
            throw new CustomException(ExceptionCode.UAL003, HttpStatus.NOT_FOUND);
        // A null permissions list means the caller holds nothing, so the duplicate-title check is
        // skipped rather than failing.
        if (level.getAppsPermissions() != null) {
            List<UserAccessLevelAppsPermissions> duplicates = level
                    .getAppsPermissions()
                    .stream()
                    .filter(item -> item.getNavigationItem().getTitle().equals(navigationItem.getTitle()))
                    .collect(Collectors.toList());
            if (!duplicates.isEmpty())
                throw new CustomException(ExceptionCode.UAL003, HttpStatus.CONFLICT);
        }
        // The store-wide title lookup only blocks global items, so a private item may reuse the
        // title of another user's item.
        NavigationItem itemAlreadyExist = NavigationItemsController.getNaviItemsController().findByYourField(navigationItem.getTitle(), "title");
        if (itemAlreadyExist != null && navigationItem.isGlobalItem())
            throw new CustomException(ExceptionCode.UAL003, HttpStatus.CONFLICT);
        // addNavigationItem catches every exception and answers 404, so this 203 status never
        // reaches the client from that path.
        if (!ctrl.isAdmin(level.getName()) && navigationItem.isGlobalItem())
            throw new CustomException(ExceptionCode.UAL004, HttpStatus.NON_AUTHORITATIVE_INFORMATION);
    }

    /**
     * Runs the same checks as canItemBePersisted for an edit, but leaves out entries with the
     * edited item's own id. An item can therefore keep its title, while renaming it to a title
     * used by another of the caller's items gives a 409.
     */
    private void canItemBeMerged(UserAccessLevelsController ctrl,  NavigationItem navigationItem, Users user) {
        if (user == null)
            throw new CustomException(ExceptionCode.BP002, HttpStatus.NOT_FOUND);

        final UserAccessLevel level = user.getUserAccessLevel();

        if (level == null)
            throw new CustomException(ExceptionCode.UAL003, HttpStatus.NOT_FOUND);
        if (level.getAppsPermissions() != null) {
            List<UserAccessLevelAppsPermissions> duplicates = level
                    .getAppsPermissions()
                    .stream()
                    .filter(item -> item.getNavigationItem().getTitle().equals(navigationItem.getTitle()) && item.getNavigationItem().getId() != navigationItem.getId())
                    .collect(Collectors.toList());
            if (!duplicates.isEmpty())
                throw new CustomException(ExceptionCode.UAL003, HttpStatus.CONFLICT);
        }

        List<NavigationItem> naviItems = NavigationItemsController.getNaviItemsController().getNavigationItems();

        // The predicate reduces to "predefined or global". For example, editing item 5 to the
        // title of predefined item 2 conflicts, but matching the title of another user's private
        // item 9 does not.
        List<NavigationItem> duplicates = naviItems
                .stream()
                .filter(item -> item.getId() != navigationItem.getId() && (item.isPredefined() ||  (!item.isPredefined() && item.isGlobalItem())) && item.getTitle().equals(navigationItem.getTitle()))
                .collect(Collectors.toList());
        if (!duplicates.isEmpty())
            throw new CustomException(ExceptionCode.UAL003, HttpStatus.CONFLICT);

        // A non-admin may edit only private items. Making an item global is rejected here, after
        // the title checks.
        if (!ctrl.isAdmin(level.getName()) && navigationItem.isGlobalItem())
            throw new CustomException(ExceptionCode.UAL004, HttpStatus.NON_AUTHORITATIVE_INFORMATION);
    }

    /**
     * Creates a READ_WRITE permission for the newly saved item, persists it and appends it to the
     * caller's level. For a global item created by an admin who is not super admin, the same
     * permission object is also added to the super admin level in memory. Only the caller's level
     * is then written through updateUserAccessLevel.
     */
    private UserAccessLevelAppsPermissions assignToUsersNewNaviItem(Users user, UserAccessLevelsController ctrl, NavigationItem item) {
        UserAccessLevelAppsPermissions newAppPermission = new UserAccessLevelAppsPermissions(ReadWritePermission.READ_WRITE, item);
        ctrl.persistAppPermission(newAppPermission);
        user.getUserAccessLevel().getAppsPermissions().add(newAppPermission);
        if(item.isGlobalItem() && ctrl.isAdmin(user.getUserAccessLevel().getName()) && (!user.getUserAccessLevel().getName().equals(ctrl.PREDEFINED_LEVEL_NAME_SUPER_ADMIN))){
            // Finds the super admin level by its predefined name among all levels.
            UserAccessLevel superAdmin = ctrl.getUserAccessLevels().stream().filter(level -> level.getName().equals(ctrl.PREDEFINED_LEVEL_NAME_SUPER_ADMIN)).findFirst().orElse(null);
            superAdmin.getAppsPermissions().add(newAppPermission);
        }
        ctrl.updateUserAccessLevel(user.getUserAccessLevel());
        return newAppPermission;
    }

    /**
     * Pushes an edited navigation item into every permission that refers to its id and returns the
     * caller's matching permission. Other levels are updated first. The caller's own level is
     * handled afterwards so that the index of its permission can be recorded.
     */
    private UserAccessLevelAppsPermissions updateAppPermissionsWithUpdatedNaviItem(Users user, UserAccessLevelsController ctrl, NavigationItem item) {
        List<UserAccessLevel> uals = ctrl.getUserAccessLevels();
        // Keeps only the levels that hold at least one permission whose navigation item has the
        // edited id.
        List<UserAccessLevel> ualsToUpdate = uals.stream().filter(ual -> ual.getAppsPermissions().stream().filter(ap -> ap.getNavigationItem().getId() == item.getId()).collect(Collectors.toList()).size() != 0).collect(Collectors.toList());
        int userAl = user.getUserAccessLevel().getId();
        ualsToUpdate.forEach(ual -> {
            // The caller's level is skipped here because the loop below updates it and records the
            // index.
            if (ual.getId() != userAl)
                ual.getAppsPermissions().forEach(ap -> {
                    if (ap.getNavigationItem().getId() == item.getId()) {
                        ap.setNavigationItem(item);
                        ctrl.updateAppPermission(ap);
                    }
                });
        });
        // holder so the lambda below can record the index of the user's permission
        final int[] indexOfUserAppPermission = new int[1];
        user.getUserAccessLevel().getAppsPermissions().forEach(ap -> {
            if (ap.getNavigationItem().getId() == item.getId()) {
                ap.setNavigationItem(item);
                // If several permissions match, the last one's index wins. If none match, the
                // index stays 0.
                indexOfUserAppPermission[0] = user.getUserAccessLevel().getAppsPermissions().indexOf(ap);
                ctrl.updateAppPermission(ap);
            }
        });

        UserAccessLevelAppsPermissions apP = user.getUserAccessLevel().getAppsPermissions().get(indexOfUserAppPermission[0]);
        // Same rule as for creation: a global item edited by a non-super admin is also attached to
        // the super admin level.
        if (item.isGlobalItem() && ctrl.isAdmin(user.getUserAccessLevel().getName()) && (!user.getUserAccessLevel().getName().equals(ctrl.PREDEFINED_LEVEL_NAME_SUPER_ADMIN)))
        {
            UserAccessLevel superAdmin = ctrl.getUserAccessLevels().stream().filter(level -> level.getName().equals(ctrl.PREDEFINED_LEVEL_NAME_SUPER_ADMIN)).findFirst().orElse(null);
            // Matches by permission id, so the permission is added to the super admin level only
            // once however many times the item is edited.
            UserAccessLevelAppsPermissions found = superAdmin.getAppsPermissions().stream().filter( app -> app.getId() == apP.getId()).findFirst().orElse(null);
            if (found == null)
                superAdmin.getAppsPermissions().add(apP);
        }
        return user.getUserAccessLevel().getAppsPermissions().get(indexOfUserAppPermission[0]);
    }

    /**
     * Accepts a level only when it is non-null and has both a name and a permissions list.
     * Otherwise it throws UAL001 with 406.
     */
    public void checkIfCorrectBody(HttpServletResponse res, @RequestBody UserAccessLevel accessLevel) {
        if ((accessLevel != null && accessLevel.getName() != null && accessLevel.getAppsPermissions() != null))
            return;
        throw new CustomException(ExceptionCode.UAL001, HttpStatus.NOT_ACCEPTABLE);
    }

    @ApiOperation(value = "Get user access level", notes = "Possible error codes: [BC005, DD001]")
    @GetMapping(value = "access-level", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getUserAccessLevel(HttpServletRequest req, HttpServletResponse res) {
        try {
            // The authentication name is used as the login for the user lookup.
            Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            if (user == null)
                throw new CustomException(ExceptionCode.BP002, HttpStatus.NOT_FOUND);
            res.setStatus(200);
            if (user.getUserAccessLevel() == null)
                return null;
            return user.getUserAccessLevel().getAsJsonObjectNode().toString();
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @ApiOperation(value = "Add user access level", notes = "Possible error codes: [BC005, DD001]")
    @PostMapping(value = "access-level", produces = "application/json;charset=UTF-8", consumes = "application/json")
    @ResponseBody
    public String addUserAccessLevel(HttpServletRequest req, HttpServletResponse res, @RequestBody UserAccessLevel accessLevel) {
        try {
            UserAccessLevelsController.getUserAccessLevelsController().persistUserAccessLevel(accessLevel);
            res.setStatus(200);

            return accessLevel.getAsJsonObjectNode().toString();
        } catch (CustomException e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @ApiOperation(value = "Remove user access level", notes = "Possible error codes: [BC005, DD001]")
    @DeleteMapping(value = "access-level", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public void removeUserAccessLevel(HttpServletRequest req, HttpServletResponse res, @RequestBody UserAccessLevel accessLevel) {
        try {
            UserAccessLevel foundAccessLevel = UserAccessLevelsController.getUserAccessLevelsController().getUserAccessLevelById(accessLevel.getId());
            if (foundAccessLevel == null)
                throw new CustomException(HttpStatus.NOT_FOUND);

            UserAccessLevelsController.getUserAccessLevelsController().removeUserAccessLevel(foundAccessLevel, false);
            res.setStatus(200);
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
        }
    }

    @ApiOperation(value = "Update user access level", notes = "Possible error codes: [BC005, DD001]")
    @PutMapping(value = "access-level", produces = "application/json;charset=UTF-8", consumes = "application/json")
    @ResponseBody
    public String updateUserAccessLevel(HttpServletRequest req, HttpServletResponse res, @RequestBody UserAccessLevel accessLevel) {
        try {
            UserAccessLevel ual = UserAccessLevelsController.getUserAccessLevelsController().updateUserAccessLevel(accessLevel);

            List<UserAccessLevelAppsPermissions> appPermissions = ual.getAppsPermissions();

            ArrayNode array = mapper.createArrayNode();
            appPermissions.forEach(e -> array.add(e.getAsJsonObjectNode()));
            res.setStatus(200);
            return array.toString();
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @ApiOperation(value = "Get users access levels", notes = "Possible error codes: [BC005, DD001]")
    @GetMapping(value = "access-levels", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getUserAccessLevels(HttpServletRequest req, HttpServletResponse res) {
        try {
            List<UserAccessLevel> levels = UserAccessLevelsController.getUserAccessLevelsController().getUserAccessLevels();
            ArrayNode array = mapper.createArrayNode();
            levels.forEach(e -> array.add(e.getAsJsonObjectNode()));
            res.setStatus(200);
            return array.toString();
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @ApiOperation(value = "Assign to user access level", notes = "Possible error codes: [BC005, DD001]")
    @PutMapping(value = "access-level/assign", produces = "application/json;charset=UTF-8", consumes = "application/json")
    @ResponseBody
    public String assignToUserAccessLevel(HttpServletRequest req, HttpServletResponse res, @RequestParam int userId, @RequestParam int accessLevelId) {
        try {
            Users user = UserAccessLevelsController.getUserAccessLevelsController().assignAccessLevelToUser(userId, accessLevelId);
            res.setStatus(200);
            return user.getAsJsonObjectNode().toString();
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @ApiOperation(value = "Assign access level to users", notes = "Possible error codes: [BC005, DD001]")
    @PutMapping(value = "access-level/assign-users", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String assignToUsersAccessLevel(HttpServletRequest req, HttpServletResponse res, @RequestParam List<Integer> usersIds, @RequestParam int accessLevelId) {
        try {
            List<Users> users = UserAccessLevelsController.getUserAccessLevelsController().assignAccessLevelToUsers(usersIds, accessLevelId);
            res.setStatus(200);
            ArrayNode array = mapper.createArrayNode();
            users.forEach(e -> array.add(e.getAsJsonObjectNode()));
            return array.toString();
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @ApiOperation(value = "Unassign access level from users", notes = "Possible error codes: [BC005, DD001]")
    @PutMapping(value = "access-level/unassign", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String unassignUsersFromAccessLevel(HttpServletRequest req, HttpServletResponse res, @RequestParam List<Integer> usersIds) {
        try {
            List<Users> users = UserAccessLevelsController.getUserAccessLevelsController().unassignAccessLevelFromUsers(usersIds);
            res.setStatus(200);
            ArrayNode array = mapper.createArrayNode();
            users.forEach(e -> array.add(e.getAsJsonObjectNode()));
            return array.toString();
        } catch (CustomException e) {
            res.setStatus(e.getStatus().value());
            return null;
        }
    }

    @PostMapping(value = "navigation-item", produces = "application/json;charset=UTF-8", consumes = "application/json")
    @ResponseBody
    public String addNavigationItem(@RequestBody NavigationItem navigationItem, HttpServletRequest req, HttpServletResponse res) {
        try {
            UserAccessLevelsController ctrl = UserAccessLevelsController.getUserAccessLevelsController();
            Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            canItemBePersisted(ctrl, navigationItem, user);
            // Only non-global items get an owner. A global item keeps whatever privateItemUserId
            // the request body held.
            if (!navigationItem.isGlobalItem())
                navigationItem.setPrivateItemUserId(user.getId());
            // The item is persisted before the permission that references it is created and
            // persisted.
            NavigationItemsController.getNaviItemsController().persistNavigationItem(navigationItem);
            UserAccessLevelAppsPermissions newAppPermission = assignToUsersNewNaviItem(user, ctrl, navigationItem);
            try {
                // The user is reloaded after the permission changes so that the cookie is built
                // from fresh data.
                user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
                UserAccessLevel copyTempObject = UserAccessLevelsController.getUserAccessLevelsController().
                        getFilteredCopyOfAccessLevel(user);
                // The cookie carries a filtered copy of the caller's level. Browsers accept
                // SameSite=None only together with Secure, which is why both are set.
                res.addHeader("Set-Cookie","user_access_level=" + CookieUtil.createCookieStringForUserAppPermissions(copyTempObject.getAsJsonObjectNode().
                        toString()) + "; SameSite=None; Secure; Path=/;");
            } catch (IOException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
            res.setStatus(200);
            return newAppPermission.getAsJsonObjectNode().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return e.getMessage();
        }
    }


	@PutMapping(value = "navigation-item", produces = "application/json;charset=UTF-8", consumes = "application/json")
	@ResponseBody
	public String editNavigationItem(@RequestBody NavigationItem navigationItem, HttpServletRequest req, HttpServletResponse res) {
        try {
            // Looks the item up by its id. An unknown id throws UAL002, which the outer catch
            // turns into 404 like every other failure.
            NavigationItem dbItem = NavigationItemsController.getNaviItemsController().findByYourField(navigationItem.getId(), "id");
            if (dbItem == null)
                throw new  CustomException(ExceptionCode.UAL002, HttpStatus.NOT_FOUND);
            UserAccessLevelsController ctrl = UserAccessLevelsController.getUserAccessLevelsController();
            Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            canItemBeMerged(ctrl, navigationItem, user);
            // Saving a private item through this endpoint makes the editor its owner.
            if (!navigationItem.isGlobalItem())
                navigationItem.setPrivateItemUserId(user.getId());
            UserAccessLevelAppsPermissions permission = user.getUserAccessLevel()
                    .getAppsPermissions()
                    .stream()
                    .filter(e -> e.getNavigationItem().getId() == navigationItem.getId())
                    .findFirst()
                    .orElse(null);
            // A caller without a permission on the item must be an admin. The first existing
            // permission for the item is then attached to the admin's level so that
            // updateAppPermissionsWithUpdatedNaviItem can find it there.
            if (permission == null){
                if (!ctrl.isAdmin(user.getUserAccessLevel().getName()))
                    throw new CustomException(ExceptionCode.UAL004, HttpStatus.FORBIDDEN);
                List<UserAccessLevelAppsPermissions> found = ctrl.filterPermissionsByNaviItem(navigationItem.getId());
                if (!found.isEmpty()){
                    user.getUserAccessLevel().getAppsPermissions().add(found.get(0));
                    ctrl.updateUserAccessLevel(user.getUserAccessLevel());
                }
            }
            // The stored item returned by editNavigationItem, not the request body, is what gets
            // copied into the permissions.
            NavigationItem item = NavigationItemsController.getNaviItemsController().editNavigationItem(navigationItem);
            UserAccessLevelAppsPermissions updatedAppPermission = updateAppPermissionsWithUpdatedNaviItem(user, ctrl, item);
            try {
                // Unlike addNavigationItem, the cookie is built from the user object already in
                // memory, which the steps above have just updated.
                UserAccessLevel copyTempObject = UserAccessLevelsController.getUserAccessLevelsController().
                        getFilteredCopyOfAccessLevel(user);
                res.addHeader("Set-Cookie","user_access_level=" + CookieUtil.createCookieStringForUserAppPermissions(copyTempObject.getAsJsonObjectNode().
                        toString()) + "; SameSite=None; Secure; Path=/;");
            } catch (IOException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
            res.setStatus(200);
            return updatedAppPermission.getAsJsonObjectNode().toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            // Failures answer 404 with no body, unlike addNavigationItem, which returns the
            // message.
            res.setStatus(404);
            return null;
        }
	}

	@DeleteMapping(value = "navigation-item", produces = "application/json;charset=UTF-8")
	@ResponseBody
	public void deleteNavigationItem(@RequestParam int itemId, HttpServletRequest req, HttpServletResponse res) {
        try {
            NavigationItem item = NavigationItemsController.getNaviItemsController().getNavigationItemById(itemId);
            Users caller = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            // An admin may delete any item. Anyone else may delete only a non-global item for
            // which their level holds a permission, and is otherwise refused.
            if (!UserAccessLevelsController.getUserAccessLevelsController().isAdmin(caller.getUserAccessLevel().getName())
                    && (item.isGlobalItem() || caller.getUserAccessLevel().getAppsPermissions().stream().noneMatch(e -> e.getNavigationItem().getId() == itemId)))
                throw new CustomException(ExceptionCode.UAL004, HttpStatus.FORBIDDEN);
            NavigationItemsController.getNaviItemsController().deleteNaviItemWithDependencies(item);
            try {
                // The user is reloaded after the deletion so that the cookie no longer lists the
                // removed item.
                Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
                UserAccessLevel copyTempObject = UserAccessLevelsController.getUserAccessLevelsController().
                        getFilteredCopyOfAccessLevel(user);
                res.addHeader("Set-Cookie","user_access_level=" + CookieUtil.createCookieStringForUserAppPermissions(copyTempObject.getAsJsonObjectNode().
                        toString()) + "; SameSite=None; Secure; Path=/;");
            } catch (IOException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
            res.setStatus(200);
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            // A refusal, an unknown item id and any other failure all answer 404.
            res.setStatus(404);
        }
	}

    @GetMapping(value = "navigation-items", produces = "application/json;charset=UTF-8")
    @ResponseBody
    public String getNavigationItems(HttpServletRequest req, HttpServletResponse res) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            ArrayNode arrayN = mapper.createArrayNode();
            List<NavigationItem> naviItems = NavigationItemsController.getNaviItemsController().getNavigationItems();
            if (naviItems == null){
                res.setStatus(404);
                return null;
            }
            for (NavigationItem item : naviItems)
                arrayN.add(item.getAsJsonObjectNode());
            return arrayN.toString();
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(404);
            return null;
        }
    }

}
