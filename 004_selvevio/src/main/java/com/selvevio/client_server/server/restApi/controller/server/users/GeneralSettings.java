/*
 * REST controller under /server/users/general-settings/ for reading and updating the users access
 * configuration and for clearing a user's failed login attempts. Update and unlock both find the
 * caller by the authenticated login name and require isAdmin to accept that user's access level
 * name; the read endpoint makes no such check. Each method reports its outcome through the
 * response status, and every exception in the shown methods becomes status 500.
 */
package com.selvevio.client_server.server.restApi.controller.server.users;

import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersAccessConfigController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.UsersAccessConfiguration;
import com.selvevio.log.NmpLogManager;

import io.swagger.annotations.ApiOperation;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/server/users/general-settings/")
public class GeneralSettings {
    /**
     * Fetched once when the controller is created; unlockUser writes its unlock message here.
     */
    private Logger debugLogger = NmpLogManager.getLogManager().getDebugLogger();

    @ApiOperation(value = "Get users access configuration", notes = "Possible error codes: []")
    @GetMapping(value = "users-access-config", produces = "application/json;charset=UTF-8")
    public @ResponseBody
    UsersAccessConfiguration getUsersAccessConfig(HttpServletRequest req, HttpServletResponse res) {
        try {
            // Any exception from the lookup is caught below and returned as a null body with
            // status 500.
            UsersAccessConfiguration uac = UsersAccessConfigController.getUsersAccessConfigController().getAccessConfiguration();
            res.setStatus(HttpServletResponse.SC_OK);
            return uac;
        } catch (Exception e) {
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }
    }

    @ApiOperation(value = "Update users access configuration", notes = "Possible error codes:[]")
    @PutMapping(value = "users-access-config", produces = "application/json;charset=UTF-8")
    public @ResponseBody
    UsersAccessConfiguration updateUsersAccessConfig(@RequestBody UsersAccessConfiguration uac, HttpServletRequest req, HttpServletResponse res) {
        try {
            Users validator = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            // The admin check goes through UserAccessLevelsController.isAdmin on the level name. A
            // missing caller or a non-admin level gives 403 with a null body.
            if (validator == null || !UserAccessLevelsController.getUserAccessLevelsController().isAdmin(validator.getUserAccessLevel().getName())) {
                res.setStatus(HttpServletResponse.SC_FORBIDDEN);
                return null;
            }
            // A null request body gives 404 rather than an update.
            if (uac != null) {
                UsersAccessConfiguration uacUpdated = UsersAccessConfigController.getUsersAccessConfigController()
                        .updateUsersAccessConfig(uac);

                //Отправляв заголовок для авто логаута
                res.addHeader("Set-Cookie", "session_time=" + (uac.isAutoLogoutActive() ? uac.getSessionTime() : false) + "; SameSite=None; Secure; Path=/;");

                res.setStatus(HttpServletResponse.SC_OK);
                return uacUpdated;
            }
            res.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        } catch (Exception e) {
            // Unlike the read endpoint, failures here are logged before status 500 is returned.
            NmpLogManager.getLogManager().debugLog(e);
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return null;
        }

    }

    @ApiOperation(value = "Unlock user", notes = "Possible error codes: []")
    @GetMapping(value = "unlock-user", produces = "application/json;charset=UTF-8")
    public @ResponseBody
    void unlockUser(@RequestParam(name = "user-id") int userId, HttpServletRequest req, HttpServletResponse res) {
        try {
            Users validator = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
            if (validator != null && UserAccessLevelsController.getUserAccessLevelsController().isAdmin(validator.getUserAccessLevel().getName())) {
                Users user = UsersController.getUserById(userId);
                if(user != null){
                    debugLogger.fine("User: " + user.getName() + " access unlocked");
                    // Only runs for an admin caller and an existing user, and status 200 is set
                    // only after this call returns.
                    UsersController.clearFailedAttempts(user);
                    res.setStatus(HttpServletResponse.SC_OK);
                    return;
                }
            }
            res.setStatus(HttpServletResponse.SC_NON_AUTHORITATIVE_INFORMATION);
        } catch (Exception e) {
            // Exceptions here give status 500 without being logged.
            res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

}
