/*
 * Spring REST controller under /server/users/building-permissions/ that lists, creates, edits and
 * deletes building groups. The {type} path variable picks either user groups or admin groups.
 * Create and edit both run checkFields first, which checks the body, the logged-in user, the
 * caller's access level and the node list. They then hand off to handleSaveNew or handleEdit,
 * which turn the member ids and node ids into entities and persist the group through the matching
 * group controller. Delete does its own caller check and then looks the group up by id. Successful
 * calls return the group's getAsJsonObjectNode output as a JSON string.
 */
package com.selvevio.client_server.server.restApi.controller.server.users;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.client_server.server.restApi.model.sbm.SmartBuildingGroup;
import com.selvevio.client_server.server.restApi.model.sbm.SmartBuildingGroupType;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartAccess.SmartAdminGroup;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.userAccess.control.SmartAdminGroupController;
import com.selvevio.userAccess.control.SmartUserGroupController;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/server/users/building-permissions/")
public class BuildingPermissions {
    /**
     * One mapper shared by all requests; here it only creates the ArrayNode that the list endpoint
     * fills.
     */
    private ObjectMapper mapper = new ObjectMapper();

    BuildingPermissions() {
    }


    /**
     * Builds a JSON array string with one entry per group of the requested type, using each
     * group's getAsJsonObjectNode. Status 200 is set before the list is fetched.
     */
    @GetMapping(value = "/building-groups/{type}")
    public String getAllBuildingGroups(HttpServletRequest req, HttpServletResponse res,
                                       @PathVariable(required = true) SmartBuildingGroupType type) {

        if (type.equals(SmartBuildingGroupType.USER_GROUP)) {

            // The user-group lookup takes a query details argument and gets an empty string here;
            // the admin-group lookup takes no argument.
            String queryDeatils = "";
            res.setStatus(HttpServletResponse.SC_OK);
            List<SmartUserGroup> suGroups = SmartUserGroupController.getGroupList(queryDeatils);
            ArrayNode array = mapper.createArrayNode();
            suGroups.forEach(e -> array.add(e.getAsJsonObjectNode()));

            return array.toString();
        } else if (type.equals(SmartBuildingGroupType.ADMIN_GROUP)) {
            res.setStatus(HttpServletResponse.SC_OK);
            List<SmartAdminGroup> saGroups = SmartAdminGroupController.getGroupList();
            ArrayNode array = mapper.createArrayNode();
            saGroups.forEach(e -> array.add(e.getAsJsonObjectNode()));

            return array.toString();
        }
        // Reached only for a type value that neither branch handles, giving a null body with no
        // status set here.
        return null;

    }


    /**
     * A null body stops the request with BP001 and status 204.
     */
    private void checkBody(SmartBuildingGroup wrapper) {
        if (wrapper == null) {
            throw new CustomException(ExceptionCode.BP001, HttpStatus.NO_CONTENT);
        }
    }

    /**
     * Resolves the caller through the name in Spring Security's current authentication. A login
     * with no matching Users record ends the request with BP002 and status 404.
     */
    private Users checkUser(SmartBuildingGroup wrapper) {
        Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());

        if (user == null) {
            throw new CustomException(ExceptionCode.BP002, HttpStatus.NOT_FOUND);
        }

        return user;
    }

    /**
     * The body is checked before anything reads it, so the later getters never run on a null
     * wrapper. The caller found here is returned for handleSaveNew and handleEdit.
     */
    private Users checkFields(SmartBuildingGroup wrapper, SmartBuildingGroupType type) {
        checkBody(wrapper);
        Users user = checkUser(wrapper);

        // "Admin" level users may only create user groups, and only below a parent group
        if (user.getUserAccessLevel().getName().equals("Admin")
                && (wrapper.getParentGroupId() == null || type.equals(SmartBuildingGroupType.ADMIN_GROUP))) {
            // Only the exact level name "Admin" is restricted here. For example, an Admin with
            // type USER_GROUP and parentGroupId 7 passes, the same request with a null
            // parentGroupId fails, and ADMIN_GROUP always fails for that level.
            throw new CustomException(ExceptionCode.BP004, HttpStatus.NOT_ACCEPTABLE);
        }

        // A group must name at least one office node; a null or empty list gives BP005 with status
        // 406.
        if (wrapper.getSmartOfficeNodesIds() == null || wrapper.getSmartOfficeNodesIds().isEmpty()) {
            throw new CustomException(ExceptionCode.BP005, HttpStatus.NOT_ACCEPTABLE);
        }
        return user;
    }

    /**
     * Creates a fresh group entity, fills it from the wrapper and persists it. The user group also
     * gets a parent admin group and passes the creating user to addGroup. The JSON of the
     * persisted object is returned, not the unsaved one.
     */
    private String handleSaveNew(HttpServletResponse res, Users user, SmartBuildingGroup wrapper, SmartBuildingGroupType type) {

        if (type.equals(SmartBuildingGroupType.USER_GROUP)) {

            SmartUserGroup suGroup = new SmartUserGroup();

            suGroup.setName(wrapper.getName());

            // Each known user is kept if its id appears in the wrapper's list, so ids with no user
            // are dropped and a repeated id adds a user only once. For example, ids [3, 9] with
            // users 3 and 5 on record give members [3], in getUsers order.
            List<Users> users = UsersController.getUsers()
                    .stream()
                    .filter(usr -> wrapper.getUserMembersIds().contains(usr.getId()))
                    .collect(Collectors.toList());

            suGroup.setUserMembers(users);

            List<SmartOfficeNode> nodes = SmartOfficeModelController.getSmartOfficeModelController()
                    .findNodesByIds(wrapper.getSmartOfficeNodesIds());

            suGroup.setSmartOfficeNodes(nodes);

            // For an Admin-level caller, checkFields has already required a non-null parent id.
            SmartAdminGroup parentGroup = SmartAdminGroupController.getGroupById(wrapper.getParentGroupId());
            suGroup.setParentGroup(parentGroup);

            SmartUserGroup persistedSuGroup = SmartUserGroupController.addGroup(suGroup, user);

            res.setStatus(HttpServletResponse.SC_OK);

            return persistedSuGroup.getAsJsonObjectNode().toString();
        } else if (type.equals(SmartBuildingGroupType.ADMIN_GROUP)) {
            // Admin groups get no parent group, and their addGroup call takes no user.
            SmartAdminGroup saGroup = new SmartAdminGroup();

            saGroup.setName(wrapper.getName());

            List<Users> users = UsersController.getUsers()
                    .stream()
                    .filter(usr -> wrapper.getUserMembersIds().contains(usr.getId()))
                    .collect(Collectors.toList());

            saGroup.setUserMembers(users);

            List<SmartOfficeNode> nodes = SmartOfficeModelController.getSmartOfficeModelController()
                    .findNodesByIds(wrapper.getSmartOfficeNodesIds());

            saGroup.setSmartOfficeNodes(nodes);

            SmartAdminGroup persistedSaGroup = SmartAdminGroupController.addGroup(saGroup);

            res.setStatus(HttpServletResponse.SC_OK);

            return persistedSaGroup.getAsJsonObjectNode().toString();
        }

        // Reached only for a type value that neither branch handles.
        return null;
    }

    /**
     * Loads the existing group by the wrapper's id and overwrites its name, members and nodes. The
     * group's member and node lists are read before the setters replace them, and updateGroup
     * receives those earlier lists along with the edited group. The merged result is returned as
     * JSON.
     */
    private String handleEdit(HttpServletResponse res, Users user, SmartBuildingGroup wrapper, SmartBuildingGroupType type) {
        if (type.equals(SmartBuildingGroupType.USER_GROUP)) {

            SmartUserGroup suGroup = SmartUserGroupController.getUserGroupById(wrapper.getId());

            suGroup.setName(wrapper.getName());

            // Must stay above setUserMembers so it holds the members the group had before this
            // request.
            List<Users> oldUsers = suGroup.getUserMembers();
            List<Users> users = UsersController.getUsers()
                    .stream()
                    .filter(usr -> wrapper.getUserMembersIds().contains(usr.getId()))
                    .collect(Collectors.toList());

            suGroup.setUserMembers(users);
            // Must stay above setSmartOfficeNodes so it holds the nodes the group had before this
            // edit.
            List<SmartOfficeNode> oldNodes = suGroup.getSmartOfficeNodes();
            List<SmartOfficeNode> nodes = SmartOfficeModelController.getSmartOfficeModelController()
                    .findNodesByIds(wrapper.getSmartOfficeNodesIds());

            suGroup.setSmartOfficeNodes(nodes);

            SmartUserGroup mergedSuGroup = SmartUserGroupController.updateGroup(suGroup, oldNodes, oldUsers);

            res.setStatus(HttpServletResponse.SC_OK);

            return mergedSuGroup.getAsJsonObjectNode().toString();
        } else if (type.equals(SmartBuildingGroupType.ADMIN_GROUP)) {
            SmartAdminGroup saGroup = SmartAdminGroupController.getGroupById(wrapper.getId());

            saGroup.setName(wrapper.getName());

            // Must stay above setUserMembers so updateGroup gets the members the group had before
            // this edit.
            List<Users> oldUsers = saGroup.getUserMembers();

            List<Users> users = UsersController.getUsers()
                    .stream()
                    .filter(usr -> wrapper.getUserMembersIds().contains(usr.getId()))
                    .collect(Collectors.toList());

            saGroup.setUserMembers(users);

            // Must stay above setSmartOfficeNodes so updateGroup gets the nodes the group had
            // before this edit.
            List<SmartOfficeNode> oldNodes = saGroup.getSmartOfficeNodes();
            List<SmartOfficeNode> newNodes = SmartOfficeModelController.getSmartOfficeModelController()
                    .findNodesByIds(wrapper.getSmartOfficeNodesIds());

            saGroup.setSmartOfficeNodes(newNodes);

            SmartAdminGroup mergedSaGroup = SmartAdminGroupController.updateGroup(saGroup, oldNodes, oldUsers);

            res.setStatus(HttpServletResponse.SC_OK);

            return mergedSaGroup.getAsJsonObjectNode().toString();
        }

        return null;
    }


    @ApiOperation(value = "Add new group", notes = "Possible error codes: [BP001, BP002, BP003, BP004, BP005]")
    @PostMapping(value = "/building-group/{type}")
    public String addNewBuildingGroup(HttpServletRequest req, HttpServletResponse res,
                                      @RequestBody SmartBuildingGroup wrapper,
                                      @PathVariable(required = true) SmartBuildingGroupType type) {


        // The checks must pass before anything is built; if one throws, handleSaveNew never runs.
        Users user = checkFields(wrapper, type);

        return handleSaveNew(res, user, wrapper, type);
    }

    @ApiOperation(value = "Edit group", notes = "Possible error codes: [BP001, BP002, BP003, BP004, BP005]")
    @PutMapping(value = "/building-group/{type}")
    public String editBuildingGroup(HttpServletRequest req, HttpServletResponse res,
                                    @RequestBody SmartBuildingGroup wrapper,
                                    @PathVariable(required = true) SmartBuildingGroupType type) {

        // Edits pass the same checks as creation. So an Admin-level caller must still send a
        // parent group id, and an edited group must keep at least one node.
        Users user = checkFields(wrapper, type);

        return handleEdit(res, user, wrapper, type);
    }

    @ApiOperation(value = "Remove group", notes = "Possible error codes: [BP006]")
    @DeleteMapping(value = "/building-group/{type}")
    public void removeBuildingGroupById(HttpServletRequest req, HttpServletResponse res,
                                        @RequestParam(required = true) Integer groupId,
                                        @PathVariable(required = true) SmartBuildingGroupType type) {
        // No body exists for delete, so only the caller lookup runs.
        Users user = checkUser(null);
        // Unlike checkFields, this rule ignores the parent group. It is thrown outside the try, so
        // BP004 leaves the method.
        if (user.getUserAccessLevel().getName().equals("Admin") && type.equals(SmartBuildingGroupType.ADMIN_GROUP)) {
            throw new CustomException(ExceptionCode.BP004, HttpStatus.NOT_ACCEPTABLE);
        }
        // A CustomException thrown inside this block, such as BP006 for a missing group, is caught
        // below and only logged, so it does not leave the method.
        try {
            if (type.equals(SmartBuildingGroupType.USER_GROUP)) {
                SmartUserGroup suGroup = SmartUserGroupController.getUserGroupById(groupId);
                if (suGroup == null) {
                    throw new CustomException(ExceptionCode.BP006, HttpStatus.NOT_FOUND);
                }

                SmartUserGroupController.deleteGroup(suGroup);

                res.setStatus(HttpServletResponse.SC_OK);
            } else if (type.equals(SmartBuildingGroupType.ADMIN_GROUP)) {

                SmartAdminGroup saGroup = SmartAdminGroupController.getGroupById(groupId);
                if (saGroup == null) {
                    throw new CustomException(ExceptionCode.BP006, HttpStatus.NOT_FOUND);
                }

                SmartAdminGroupController.deleteGroup(saGroup);

                res.setStatus(HttpServletResponse.SC_OK);
            }

        } catch (CustomException e) {
            // Logged through the debug log manager; no status is set for the caught case.
            NmpLogManager.getLogManager().debugLog(e);
        }
    }


}
