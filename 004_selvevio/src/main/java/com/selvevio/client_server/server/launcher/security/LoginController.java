package com.selvevio.client_server.server.launcher.security;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersAccessConfigController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.UsersAccessConfiguration;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.userManager.LoginManager;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Description: Rest Controller for user Login and Logout. Top-level controller. User have to be logged-in to access any other resources
 *
 */

@Controller
public class LoginController {

    public static final String signingKey = new BigInteger(256, new SecureRandom()).toString(16);
    //TODO from properties
    private Logger debugLogger = NmpLogManager.getLogManager().getDebugLogger();
    @Autowired
    public AuthenticationManager authenticationManager2; //TODO: use this at all?


    /**
     * @param user         user tha logged-in - we have to update number of failed attempts
     * @param uac          access config object
     * @Description: Method called when user failed to log-in. Checks whether user exceed limit of failed attempts and block user in that case.
     */
    private void handleFailedAttempts(Users user, UsersAccessConfiguration uac) {
        //always update number of failed attempts
        int failedAttemptsAmount = user.getFailedLoginAttempts() + 1;
        boolean isAdmin = user.getUserAccessLevel() != null && UserAccessLevelsController.getUserAccessLevelsController().isAdmin(user.getUserAccessLevel().getName());
        //if login failed, but settings not turned on, just return
        if ((!uac.isLockUsers() && !isAdmin) || (!uac.isLockAdmins() && isAdmin)) {
            return;
        }
        //if number of failed attempts exceeded
        if ((failedAttemptsAmount >= uac.getUsersPossibleAttempts() && !isAdmin) || (failedAttemptsAmount >= uac.getAdminsPossibleAttempts() && isAdmin)) {
            debugLogger.fine("Access for user: " + user.getName() + " has been locked!");
            user.setAccessLocked(true);
        } else {
            debugLogger.fine("User: " + user.getName() + " login failed");
            user.setFailedLoginAttempts(failedAttemptsAmount);
        }
        user.setLastFailedLoginAttempt(new Date());
        UsersController.updateUser(user);
    }

    private String getDomain(HttpServletRequest req){
        return "Domain="+req.getServerName()+";";
    }

    /**
     * @param req     HttpRequest to server
     * @param resp    HttpResponse returned from server
     * @param creditentials     Credentials send by user
     * @return Returns ResponseEntity containing JWT token ( this should be set as cookie)
     * @Description: Method for users log-in. Configures cookies and sends the generated JWT token
     */
    @RequestMapping(value = "login", method = RequestMethod.POST)
    public ResponseEntity<?> login(HttpServletRequest req, HttpServletResponse resp, @RequestBody LoginPasswordWrapper creditentials) {
        //remove possible old attributes from header
        CookieUtil.removeAllUserCookies(req, resp);
        resp.addHeader("Set-Cookie", "is_product_type_sbm=" + ReleaseInfo.getReleaseInfo().isSBM() + "; SameSite=None; Secure; Path=/;"+ getDomain(req));
        boolean isSoftwareReleaseUsagePossible = Nmpv2LicenseManager.getLicenseManager().isSoftwareReleaseUsagePossible(ReleaseInfo.getReleaseInfo().getReleaseDate());

        if (!isSoftwareReleaseUsagePossible) {
            return new ResponseEntity<>(HttpStatus.FORBIDDEN);
        }

        String login = creditentials.getLogin();
        String password = creditentials.getPassword();
        if (login == null || login.equals("") || password == null || password.equals("")) {
            return new ResponseEntity<>(HttpStatus.FORBIDDEN);
        }
        String authenticationServer = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("authenticationServer", "LOCAL");
        boolean authenticationControlledByRemoteAuthenticationServer = false;
        if (authenticationServer.equals("RADIUS") || authenticationServer.equals("TACACS")) {
            authenticationControlledByRemoteAuthenticationServer = true;
            LoginManager lm = new LoginManager();
            LoginManager.CheckLoginStatus cls = lm.checkLogin(login, password);
            if (!cls.loginStatus) {
                return new ResponseEntity<>(HttpStatus.NOT_FOUND);  // todo add some more debug info on client side
            }
        }

        DesEncrypter des = new DesEncrypter("nmp_server");
        String password_encrypted = des.encrypt(password);

        //check UAC first
        Users userFoundByLogin = UsersController.getUserByLogin(login);
        if (userFoundByLogin != null && userFoundByLogin.isAccessLocked()) {
            debugLogger.fine("Attempt to login by user: " + userFoundByLogin.getLogin() + ", but account is locked!");
            return new ResponseEntity<>(HttpStatus.LOCKED);  // todo add some more debug info on client side
        }
        Users user;
        if (authenticationControlledByRemoteAuthenticationServer) {
            //remember, that during the log-in we confirmed the password using RADIUS / TACACS+ server. So for LOCAL/LDAP accounts, we do not need password an we can use this shorter query
            user = userFoundByLogin;
        } else {
            user = UsersController.getUserByLoginAndPassword(login, password_encrypted);
        }
        //get parameters object
        UsersAccessConfiguration uac = UsersAccessConfigController.getUsersAccessConfigController().getAccessConfiguration();
        if (user != null) {
            UserManager userManager = UserManager.getUserManager();
            if (userManager.isNewActiveUserPossible()) {
                debugLogger.fine("User: " + user.getName() + " login successfully");
                // if login successful, clear all failed attempts
                UsersController.clearFailedAttempts(user);
                String ipAddress = req.getHeader("X-FORWARDED-FOR");  // TODO check if getHeader() works,  msy be a different header variable
                if (ipAddress == null) {
                    ipAddress = req.getRemoteAddr();
                }
                userManager.registerUser(user.getLogin(), user.getName(), user.getSurname(), user.getEmail(), user.getRights(), user.getId(), ipAddress, false);
            } else {
                debugLogger.fine("Login attempt. No more active users possible!");
                return new ResponseEntity<>(HttpStatus.NOT_ACCEPTABLE);  // todo add some more debug info on client side

            }
            String token = JwtUtil.generateToken(signingKey, login, -1, user.getId().intValue());
            //put variable which determine if user has admin rights
            boolean isAdmin = UserAccessLevelsController.getUserAccessLevelsController().isAdmin(user.getUserAccessLevel().getName());
            //check if user is requested to change password

            boolean userPasswordRequest = user.isPassword_change_request();
            resp.addHeader("Set-Cookie", "user_id=" + user.getId() + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "user_id=" + user.getId() + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "user_login=" + user.getLogin() + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "user_login=" + user.getLogin() + "; SameSite=None; Secure; Path=/; Domain=.127.0.0.1;" + getDomain(req));
            resp.addHeader("Set-Cookie", "user_request_change=" + userPasswordRequest + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "token=" + token + "; HttpOnly; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "session_tk=" + new SecureRandom().nextDouble() + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "user_admin=" + isAdmin + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            resp.addHeader("Set-Cookie", "session_time=" + (uac.isAutoLogoutActive() ? uac.getSessionTime() : false) + "; SameSite=None; Secure; Path=/;" + getDomain(req));

            // add header containing access level
            try {
                // here use a reduced object with restricted access level data to protect e.g. portId ranges
                UserAccessLevel copyTempObject = UserAccessLevelsController.getUserAccessLevelsController().getFilteredCopyOfAccessLevel(user); // filtered copy for e.g. set portId ranges
                String cookieData = CookieUtil.createCookieStringForUserAppPermissions(copyTempObject.getAsJsonObjectNode().toString());
                // add header e.g. "Set-Cookie: user_access_level=NMP%20User"
                resp.addHeader("Set-Cookie", "user_access_level=" + cookieData + "; SameSite=None; Secure; Path=/;" + getDomain(req));
                // add  header containing simple access type (Admin, Operator, User, All)
                String userAccessType = userManager.getUserAccessType(copyTempObject.getUseByProduct());
                resp.addHeader("Set-Cookie", "user_access_type=" + userAccessType + "; SameSite=None; Secure; Path=/;" + getDomain(req));
            } catch (IOException e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
            return new ResponseEntity<>(token, HttpStatus.OK);
        }
        if (userFoundByLogin != null) {
            // if login could not be confirmed, increment userLoginFailureCounter
            handleFailedAttempts(userFoundByLogin, uac);
        }
        return new ResponseEntity<>(HttpStatus.NOT_FOUND);  // todo add some more debug info on client side
    }

    /**
     * @param httpServletRequest    request send by client
     * @param httpServletResponse   response send by server
     * @return Return ResponseEntity whose status says whether logout was done or not
     * @description: Method which logout current logged-in user (cookies are removed in this case). In other case, NOT_ACCEPTABLE status is returned
     */
    @RequestMapping(value = "logout_user", method = RequestMethod.GET)
    public ResponseEntity<?> logout(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        //make logout
        if (CookieUtil.logoutUserByRemoveCookies(httpServletRequest)) {
            //then parameter is ok and logout was made correctly
            httpServletResponse.setHeader("Access-Control-Allow-Credentials", "true");
            return new ResponseEntity<>(HttpStatus.OK);
        } else {
            return new ResponseEntity<>(HttpStatus.NOT_ACCEPTABLE);
        }
    }

}
