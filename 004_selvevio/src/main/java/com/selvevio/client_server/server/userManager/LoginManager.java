/*
 * Decides whether a login and password may sign in. Configuration properties, read again on every
 * call, choose one of five modes: local database only, TACACS+ or RADIUS with a local fallback, or
 * TACACS+ or RADIUS alone. checkLogin runs one branch. It asks the main server and, when enabled,
 * a backup server, then maps the reply to a numeric rights level. It then creates or refreshes the
 * matching local user row through addUser or updateUser and fills a CheckLoginStatus.
 * localAuthentication is both the local-only path and the fallback that the mixed modes use when a
 * server is unreachable or throws. Local password matching works only because addUser, updateUser
 * and localAuthentication all encrypt with the same DesEncrypter construction.
 */
package com.selvevio.client_server.server.userManager;

import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.client_server.server.AdditionalFunctions;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.TacacsPlusClient;
import com.selvevio.client_server.server.TacacsPlusClient.AUTH_STATUS;
import com.selvevio.client_server.server.TacacsPlusClient.AUTH_TYPE;
import com.selvevio.client_server.server.TacacsPlusClient.TacacsPlusAuthStatus;
import com.selvevio.client_server.server.TacacsPlusClient.TacacsPlusUserData;
import com.selvevio.client_server.server.loggers.NmpServerLogger;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS;
import com.selvevio.log.NmpLogManager;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusClient;

/**
 * Holds no fields, so one checkLogin call shares nothing with the next except the configuration,
 * the controllers and the database it reads and writes.
 */
public class LoginManager {

    /**
     * Returns a status object that starts as a refused login for the given login, and whichever
     * mode branch runs fills it in; the returned object is never null. An exception that escapes a
     * branch's own handling lands in the outer catch and is logged, leaving the fields as they
     * were when it was thrown, which in every branch means loginStatus is still false.
     */
    public CheckLoginStatus checkLogin(String login, String password) {
        Logger debugLogger = NmpLogManager.getLogManager().getDebugLogger();
        CheckLoginStatus cls = new CheckLoginStatus();
        // Refusal is the default, so any path that returns without setting loginStatus reports a
        // failed login.
        cls.loginStatus = false;
        cls.login = login;

        // Only a fixed mask is logged in place of the password.
        debugLogger.fine("Login user " + login + " with password ***********");

        try {
            // authenticationServer defaults to LOCAL, useAuthenticationServer to false and
            // useLocalAuthentication to true, and the three together pick the branch. For example,
            // TACACS with useAuthenticationServer=true and useLocalAuthentication=true runs this
            // mixed branch. The same values with useLocalAuthentication=yes match neither the
            // mixed test nor the server-only test and end in the local-only default.
            String authenticationServer = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("authenticationServer", "LOCAL");
            // Mixed TACACS mode: the server's answer decides, but a server that gives no usable
            // answer, or any exception inside this try, sends the login to the local database
            // instead.
            if (authenticationServer.equals("TACACS") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useAuthenticationServer", "false").equals("true") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useLocalAuthentication", "true").equals("true")) {
                debugLogger.fine("Use local DB + " + authenticationServer + " for user " + login + " login");

                try {

                    // A property that is missing comes back null. A null port makes parseInt throw
                    // and a null protocol makes the String switch throw, and either one lands in
                    // the catch below, which falls back to local authentication.
                    String tacacsServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerIp");
                    int tacacsServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerPort"));
                    String tacacsServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerSharedSecret");
                    String tacacsServerServiceName = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerServiceName");
                    String tacacsServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerAuthProtocol");

                    // backup TACACS server
                    boolean tacacsBackupServerEnabled = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerEnabled", "false").equals("true");

                    // Unknown protocol names map to ASCII, the same value the variable starts
                    // with.
                    AUTH_TYPE authType = AUTH_TYPE.ASCII;
                    switch (tacacsServerAuthProtocol) {
                        case "ASCII":
                            authType = AUTH_TYPE.ASCII;
                            break;
                        case "PAP":
                            authType = AUTH_TYPE.PAP;
                            break;
                        case "CHAP":
                            authType = AUTH_TYPE.CHAP;
                            break;
                        default:
                            authType = AUTH_TYPE.ASCII;
                            break;
                    }

                    TacacsPlusClient client = new TacacsPlusClient(tacacsServerAddress, tacacsServerPort, tacacsServerSharedSecret, authType, 10, false, tacacsServerServiceName);

                    // A null status and SERVER_ERROR both count as "server unavailable".
                    // AUTH_ERROR is a definite answer and is never retried against the backup.
                    TacacsPlusAuthStatus authStatus = client.login(login, password);
                    TacacsPlusUserData userData = authStatus != null ? authStatus.getUserData() : null;

                    // The backup is tried once, and only when it is enabled and the main server
                    // gave no usable answer. Its result replaces authStatus and userData
                    // completely, so the checks below see only the last server's reply.
                    if (tacacsBackupServerEnabled && (authStatus == null || (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.SERVER_ERROR))) {
                        debugLogger.severe("TACACS+LocalDB authentication mode: main TACACS server not accessible, try backup server...");
                        EventManager.getEventManager().systemEvent(2, "Problem with main TACACS server... Try backup server...");

                        tacacsServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerIp");
                        tacacsServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerPort"));
                        tacacsServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerSharedSecret");
                        tacacsServerServiceName = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerServiceName");
                        tacacsServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerAuthProtocol");

                        client = new TacacsPlusClient(tacacsServerAddress, tacacsServerPort, tacacsServerSharedSecret, authType, 10, false, tacacsServerServiceName);

                        authStatus = client.login(login, password);
                        userData = authStatus != null ? authStatus.getUserData() : null;

                        // This only logs; a backup that still fails is handled by the final else
                        // below, which falls back to local authentication.
                        if (authStatus == null || (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.SERVER_ERROR)) {
                            debugLogger.severe("TACACS+LocalDB authentication mode: backup TACACS server not accessible...");
                        }
                    }

                    // Success needs both AUTH_OK and user data. AUTH_OK with null user data
                    // matches neither this test nor the AUTH_ERROR test, so it reaches the final
                    // else and local authentication.
                    if (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.AUTH_OK && userData != null) {

                        debugLogger.fine("TACACS+LocalDB authentication mode: Received user access level = " + userData.getAccess_level() + " from TACACS for user with login " + login);

                        // Starts at 3, so in mixed mode an access level that contains none of the
                        // four words still yields rights 3. The TACACS-only branch starts at -1
                        // and refuses such a level instead.
                        int tacacsRights = 3;

                        // The substring tests run from most to least specific: "sysadmin" also
                        // contains "admin", so it must be caught here to get 0 rather than 1.
                        // Matching ignores case through toLowerCase. A null access level throws
                        // here, and the catch below turns that into a local fallback.
                        if (userData.getAccess_level().toLowerCase().indexOf("sysadmin") != -1) {
                            tacacsRights = 0;
                        } else if (userData.getAccess_level().toLowerCase().indexOf("admin") != -1) {
                            tacacsRights = 1;
                        } else if (userData.getAccess_level().toLowerCase().indexOf("manager") != -1) {
                            tacacsRights = 2;
                        } else if (userData.getAccess_level().toLowerCase().indexOf("user") != -1) {
                            tacacsRights = 3;
                        }

                        // The local row is looked up by login alone; the local password is not
                        // compared in this mode because the server has already accepted it.
                        Users user = com.selvevio.applicationLogic.controller.UsersController.getUserByLogin(login);

                        if (user != null) {
                            debugLogger.fine("TACACS+LocalDB authentication mode: local account already exists for user with login " + login);

                            // Each name field from the server wins, and a null one keeps the
                            // stored value. A server that sends only an email therefore leaves the
                            // stored name and surname unchanged.
                            String name = userData.getName() != null ? userData.getName() : user.getName();
                            String surname = userData.getLastName() != null ? userData.getLastName() : user.getSurname();
                            String email = userData.getEmail() != null ? userData.getEmail() : user.getEmail();

                            int localRights = user.getRights();
                            int db_id = user.getId();

                            // true means the stored rights are replaced by the server's value; the
                            // check below can turn it off.
                            boolean updateLocalRights = true;

                            // Protects the last sysadmin. If the stored rights are 0, the server
                            // maps to something else, and at most one sysadmin exists, the stored
                            // 0 is kept. For example, a sole sysadmin whose server level now reads
                            // manager stays at 0 in the database.
                            if (localRights != tacacsRights && localRights == 0) {
                                int sysadmins = UsersController.numOfSysadmins();
                                if (sysadmins <= 1) {
                                    updateLocalRights = false;
                                }
                            }

                            debugLogger.fine("TACACS+LocalDB authentication mode: Update local data for user with login " + login + "." + (updateLocalRights ? " Update local rights to " + tacacsRights : ""));

                            // Also encrypts and stores the password the server just accepted, so a
                            // later local fallback accepts the same password. The boolean result
                            // is not checked. An exception thrown here is caught below and
                            // triggers a local login attempt.
                            updateUser(user, password, updateLocalRights ? tacacsRights : localRights, name, surname, email);

                            // Rights 4, 5, 6 and 8 are refused when the license software class is
                            // NMP. The account has already been updated above before this refusal
                            // happens.
                            if (Nmpv2LicenseManager.getLicenseManager().getSoftwareClass().equals(SOFTWARE_CLASS.NMP)
                                    && (tacacsRights == 4 || tacacsRights == 5 || tacacsRights == 6 || tacacsRights == 8)) {
                                cls.loginStatus = false;
                                debugLogger.fine("TACACS+LocalDB authentication mode: user with login " + login + " is SBM user, not allowed to login to NMP app");
                            } else {
                                cls.loginStatus = true;
                            }

                            cls.login = login;
                            cls.name = name;
                            cls.last_name = surname;
                            cls.email = email;
                            // rights carries the server-derived value even when the stored rights
                            // were kept at 0 above, so the caller and the database can differ for
                            // that one case.
                            cls.rights = tacacsRights;
                            cls.db_id = db_id;

                        } else {
                            // No local row exists yet, so one is created from the server's data
                            // unless the license check refuses the user.
                            debugLogger.fine("TACACS+LocalDB authentication mode: local account does not exists for user with login " + login);

                            if (Nmpv2LicenseManager.getLicenseManager().getSoftwareClass().equals(SOFTWARE_CLASS.NMP)
                                    && (tacacsRights == 4 || tacacsRights == 5 || tacacsRights == 6 || tacacsRights == 8)) {
                                cls.loginStatus = false;
                                debugLogger.warning("TACACS+LocalDB authentication mode: user with login " + login + " is SBM user, not allowed to login to NMP app");
                            } else {
                                // Server fields that are missing become empty strings before the
                                // row is created and before they are returned.
                                cls.name = userData.getName() != null ? userData.getName() : "";
                                cls.last_name = userData.getLastName() != null ? userData.getLastName() : "";
                                cls.email = userData.getEmail() != null ? userData.getEmail() : "";
                                // Creates the account with the accepted password encrypted. Login
                                // succeeds only if addUser returns a user, which it does only when
                                // the database assigned a positive id.
                                user = addUser(login, password, tacacsRights, cls.name, cls.last_name, cls.email);
                                cls.loginStatus = user != null ? true : false;
                                // -1 matches the default in CheckLoginStatus, so a caller sees the
                                // same "no row" value whether creation failed or never ran.
                                cls.db_id = user != null ? user.getId() : -1;
                                debugLogger.fine("TACACS+LocalDB authentication mode: Local user data for user with " + login + " did not exists at DB. " + (user != null ? "Added" : "Not added!"));
                            }

                            cls.login = login;
                            cls.rights = tacacsRights;
                        }
                    } else if (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.AUTH_ERROR) {
                        cls.loginStatus = false;
                        debugLogger.warning("TACACS+LocalDB authentication mode: user with login " + login + " not logged in. Authorization/authentication error.");
                    } else {
                        // Reached for a null status, SERVER_ERROR after any backup attempt,
                        // AUTH_OK without user data, or any other status value. All of these are
                        // treated as the server being unusable.
                        EventManager.getEventManager().systemEvent(2, "Problem with TACACS server... Fallback to local authenticator...");
                        debugLogger.severe("TACACS+LocalDB authentication mode: user with login " + login + " not logged in. Problem with TACACS authentication... Fallback to local authenticator...");
                        localAuthentication(cls, login, password);
                    }
                } catch (Exception e) {
                    // Catches configuration parse errors, a null protocol or access level, and
                    // database exceptions from updateUser or addUser alike; each one leads to a
                    // local login attempt.
                    EventManager.getEventManager().systemEvent(2, "Problem with TACACS authentication... Fallback to local authenticator... (" + e.getMessage() + ")");

                    NmpLogManager.getLogManager().debugLog(e);
                    debugLogger.severe("TACACS+LocalDB authentication mode: user with login " + login + " not logged in. Problem with TACACS authentication... Fallback to local authenticator...");
                    localAuthentication(cls, login, password);
                }
            } else if (authenticationServer.equals("RADIUS") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useAuthenticationServer", "false").equals("true") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useLocalAuthentication", "true").equals("true")) {
                debugLogger.fine("Use local DB + " + authenticationServer + " for user " + login + " login");

                // The port parse and client setup are not inside any inner try. A missing or
                // non-numeric radiusServerAuthPort therefore reaches the outer catch and ends with
                // loginStatus false, without the local fallback that the mixed TACACS branch
                // gives.
                String radiusServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerIp");
                int radiusServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerAuthPort"));
                String radiusServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerSharedSecret");
                // The protocol defaults to CHAP. Any value other than exactly CHAP selects pap on
                // the request below.
                String radiusServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerAuthProtocol", "CHAP");
                boolean radiusBackupServerEnabled = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerEnabled", "false").equals("true");

                RadiusClient rc = new RadiusClient(radiusServerAddress, radiusServerSharedSecret);
                rc.setAuthPort(radiusServerPort);
                AccessRequest ar = new AccessRequest(login, password);

                ar.setAuthProtocol(radiusServerAuthProtocol.equals("CHAP") ? "chap" : "pap");
                RadiusPacket response = null;

                // Only an exception from the main server leads to the backup. A reply of any kind,
                // including a reject or a null return, is taken as final.
                try {
                    response = rc.authenticate(ar);
                } catch (Exception e) {
                    EventManager.getEventManager().systemEvent(2, "Problem with main Radius authentication serever... (" + e.getMessage() + ")");
                    debugLogger.severe("RADIUS+LocalDB authentication mode: user with login " + login + " not logged in. Problem with main Radius authentication server...");

                    NmpLogManager.getLogManager().debugLog(e);

                    // Try backup server
                    if (radiusBackupServerEnabled) {
                        debugLogger.info("RADIUS+LocalDB authentication mode: try backup Radius authentication server...");

                        radiusServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerIp");
                        // A parse failure of the backup port is thrown from inside this catch
                        // block. It therefore reaches the outer catch of checkLogin rather than
                        // the local fallback below.
                        radiusServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerAuthPort"));
                        radiusServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerSharedSecret");
                        radiusServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerAuthProtocol", "CHAP");

                        rc = new RadiusClient(radiusServerAddress, radiusServerSharedSecret);
                        rc.setAuthPort(radiusServerPort);
                        ar = new AccessRequest(login, password);

                        ar.setAuthProtocol(radiusServerAuthProtocol.equals("CHAP") ? "chap" : "pap");
                        // If the backup also throws, response stays null, and the code below falls
                        // back to local authentication.
                        try {
                            response = rc.authenticate(ar);
                        } catch (Exception e2) {
                            EventManager.getEventManager().systemEvent(2, "Problem with backup Radius authentication serever... (" + e2.getMessage() + ")");
                            debugLogger.severe("RADIUS+LocalDB authentication mode: user with login " + login + " not logged in. Problem with backup Radius authentication server...");

                            NmpLogManager.getLogManager().debugLog(e2);
                        }
                    }
                }
                // Wraps all reply handling, so any exception here falls back to local
                // authentication, including one from updateUser or addUser.
                try {
                    if (response != null && response.getPacketType() == 2) { // Access-Accept

                        RadiusAttribute ra = response.getAttribute("Service-Type");
                        String user_rights = ra != null ? ra.getAttributeValue() : null;

                        debugLogger.fine("RADIUS+LocalDB authentication mode: Received Service-Type = " + (user_rights != null ? user_rights : "null") + " from RADIUS for user with login " + login);

                        // Starts at 3, so an accepted reply with a missing or unrecognised
                        // Service-Type still logs in as rights 3 in this mixed mode.
                        int radiusRights = 3;

                        if (user_rights != null) {
                            // Order matters because the tests look for substrings in the
                            // lowercased value. "login" is checked first, so Callback-Login maps
                            // to 3. Callback-Administrative is tested before plain
                            // "administrative", so it gets 0 while Administrative-User gets 1.
                            // NAS-Prompt-User contains both "nas" and "prompt" and gets 2.
                            if (user_rights.toLowerCase().indexOf("login") != -1) { // user
                                radiusRights = 3;
                            } else if (user_rights.toLowerCase().indexOf("nas") != -1 && user_rights.toLowerCase().indexOf("prompt") != -1) { // manager
                                radiusRights = 2;
                            } else if (user_rights.toLowerCase().indexOf("callback") != -1 && user_rights.toLowerCase().indexOf("administrative") != -1) { // sysadmin
                                radiusRights = 0;
                            } else if (user_rights.toLowerCase().indexOf("administrative") != -1) { // admin
                                radiusRights = 1;
                            }
                        }

                        Users user = com.selvevio.applicationLogic.controller.UsersController.getUserByLogin(login);

                        if (user != null) {
                            debugLogger.fine("RADIUS+LocalDB authentication mode: local account already exists for user with login " + login);

                            // Starts from the stored values. A well-formed Reply-Message overrides
                            // all three at once; otherwise all three stay unchanged.
                            String name = user.getName();
                            String surname = user.getSurname();
                            String email = user.getEmail();

                            int localRights = user.getRights();
                            int db_id = user.getId();

                            // Get user name, last_name and email from Reply-Message attribute
                            // reply_message = [UserData:][name][|][last_name][|][email]
                            ra = response.getAttribute("Reply-Message");

                            try {
                                if (ra != null) {
                                    String user_data = ra.getAttributeValue();

                                    // Only values that start exactly with "UserData:" are parsed,
                                    // and the pipe is escaped because split takes a regular
                                    // expression. split drops trailing empty parts:
                                    // "UserData:Ann|Lee|" gives two parts and is rejected, while
                                    // "UserData:Ann|Lee|x" gives three and is used.
                                    String user_data_array[] = user_data.startsWith("UserData:") ? user_data.substring("UserData:".length()).split("\\|") : null;

                                    // Exactly three parts are required, so "UserData:a|b|c|d",
                                    // with four parts, is rejected as well and the stored values
                                    // are kept.
                                    if (user_data_array != null && user_data_array.length == 3) {
                                        name = user_data_array[0];
                                        surname = user_data_array[1];
                                        email = user_data_array[2];
                                    } else {
                                        EventManager.getEventManager().systemEvent(2, "Wrong user data format at the RADIUS reply. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                        debugLogger.fine("RADIUS+LocalDB authentication mode: Wrong user data format for user with login " + login + " at the RADIUS reply. Check RADIUS Reply-Message attribute");
                                    }
                                } else {
                                    debugLogger.fine("RADIUS+LocalDB authentication mode: No user data for user with login " + login + " at the RADIUS reply. Check RADIUS Reply-Message attribute");
                                }
                            } catch (Exception e) {
                                EventManager.getEventManager().systemEvent(2, "No user data at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                debugLogger.fine("RADIUS+LocalDB authentication mode: No user data for user with login " + login + " at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute");
                                NmpLogManager.getLogManager().debugLog(e);
                            }

                            boolean updateLocalRights = true;

                            // Applies the same last-sysadmin protection as the TACACS branch: a
                            // sole sysadmin keeps stored rights 0 whatever the RADIUS Service-Type
                            // maps to.
                            if (localRights != radiusRights && localRights == 0) {
                                int sysadmins = UsersController.numOfSysadmins();
                                if (sysadmins <= 1) {
                                    updateLocalRights = false;
                                }
                            }
                            
                            debugLogger.fine("RADIUS+LocalDB authentication mode: Update local data for user with login " + login + "." + (updateLocalRights ? " Update local rights to " + radiusRights : ""));

                            // As in the TACACS branch, this also stores the accepted password in
                            // encrypted form, so a later local fallback accepts it.
                            updateUser(user, password, updateLocalRights ? radiusRights : localRights, name, surname, email);

                            // Applies the same license refusal as the other branches, checked only
                            // after the local row has been updated.
                            if (com.selvevio.licenseManager.v2.Nmpv2LicenseManager.getLicenseManager().getSoftwareClass().equals(com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.NMP) && (radiusRights == 4 || radiusRights == 5 || radiusRights == 6 || radiusRights == 8)) {
                                cls.loginStatus = false;
                                debugLogger.fine("RADIUS+LocalDB authentication mode: user with login " + login + " is SBM user, not allowed to login to NMP app");
                            } else {
                                cls.loginStatus = true;
                            }

                            cls.login = login;
                            cls.name = name;
                            cls.last_name = surname;
                            cls.email = email;
                            // rights reports the RADIUS-derived value even when the stored rights
                            // were kept at 0 above.
                            cls.rights = radiusRights;
                            cls.db_id = db_id;

                        } else {
                            debugLogger.fine("RADIUS+LocalDB authentication mode: local account does not exists for user with login " + login);

                            if (com.selvevio.licenseManager.v2.Nmpv2LicenseManager.getLicenseManager().getSoftwareClass().equals(com.selvevio.licenseManager.v2.Nmpv2LicenseManager.Definitions.SOFTWARE_CLASS.NMP) && (radiusRights == 4 || radiusRights == 5 || radiusRights == 6 || radiusRights == 8)) {
                                cls.loginStatus = false;
                                debugLogger.fine("RADIUS+LocalDB authentication mode: user with login " + login + " is SBM user, not allowed to login to NMP app");
                            } else {
                                // Get user name, last_name and email from Reply-Message attribute
                                // reply_message = [UserData:][name][|][last_name][|][email]
                                ra = response.getAttribute("Reply-Message");

                                try {
                                    if (ra != null) {
                                        String user_data = ra.getAttributeValue();
                                        // Uses the same parsing rule as above. On a wrong format
                                        // the three cls fields keep their initial null values and
                                        // are passed to addUser that way.
                                        String[] user_data_array = user_data.startsWith("UserData:") ? user_data.substring("UserData:".length()).split("\\|") : null;

                                        if (user_data_array != null && user_data_array.length == 3) {
                                            cls.name = user_data_array[0];
                                            cls.last_name = user_data_array[1];
                                            cls.email = user_data_array[2];
                                        } else {
                                            debugLogger.fine("RADIUS+LocalDB authentication mode: Wrong user data format for user with login " + login + " at the RADIUS reply. Check RADIUS Reply-Message attribute");
                                        }
                                    } else {
                                        // With no Reply-Message at all, empty strings are used
                                        // instead of the null defaults.
                                        cls.name = "";
                                        cls.last_name = "";
                                        cls.email = "";
                                        EventManager.getEventManager().systemEvent(2, "No user data at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                        debugLogger.fine("RADIUS+LocalDB authentication mode: No user data data for user with login " + login + " at the RADIUS reply. Check RADIUS Reply-Message attribute");
                                    }
                                } catch (Exception e) {
                                    // A failure here leaves the cls fields as they were and still
                                    // goes on to create the account below.
                                    EventManager.getEventManager().systemEvent(2, "No user data at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                    debugLogger.fine("RADIUS+LocalDB authentication mode: No user data for user with login " + login + " at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute");
                                    NmpLogManager.getLogManager().debugLog(e);
                                }

                                // Creates the account with the accepted password encrypted. The
                                // result decides loginStatus, and db_id becomes -1 when creation
                                // fails.
                                user = addUser(login, password, radiusRights, cls.name, cls.last_name, cls.email);
                                cls.loginStatus = user != null ? true : false;
                                cls.db_id = user != null ? user.getId() : -1;
                                debugLogger.fine("RADIUS+LocalDB authentication mode: Local user data for user with " + login + " did not exists at DB. " + (user != null ? "Added" : "Not added!"));
                            }

                            cls.login = login;
                            cls.rights = radiusRights;
                        }
                    } else if (response != null) {
                        cls.loginStatus = false;
                        debugLogger.warning("RADIUS+LocalDB authentication mode: user with login " + login + " not logged in. No ACCESS_ACCEPT from RADIUS.");
                    } else {
                        // Reached only when response is null: both servers threw, the main server
                        // threw with no backup enabled, or authenticate returned nothing.
                        EventManager.getEventManager().systemEvent(2, "Problem with Radius authentication... Fallback to local authenticator...");
                        debugLogger.severe("RADIUS+LocalDB authentication mode: user with login " + login + " not logged in. Problem with Radius authentication... Fallback to local authenticator...");
                        localAuthentication(cls, login, password);
                    }
                } catch (Exception e) {
                    EventManager.getEventManager().systemEvent(2, "Problem with Radius authentication... Fallback to local authenticator... (" + e.getMessage() + ")");

                    NmpLogManager.getLogManager().debugLog(e);
                    debugLogger.severe("RADIUS+LocalDB authentication mode: user with login " + login + " not logged in. Problem with Radius authentication... Fallback to local authenticator...");
                    localAuthentication(cls, login, password);
                }
            } else if (authenticationServer.equals("TACACS") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useAuthenticationServer", "false").equals("true") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useLocalAuthentication", "true").equals("false")) {
                debugLogger.fine("Use TACACS only for user " + login + " login");

                try {

                    // Reads the same settings as the mixed branch. A missing port or protocol now
                    // throws into the catch below, which refuses the login instead of falling
                    // back.
                    String tacacsServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerIp");
                    int tacacsServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerPort"));
                    String tacacsServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerSharedSecret");
                    String tacacsServerServiceName = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerServiceName");
                    String tacacsServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsServerAuthProtocol");

                    // backup TACACS server
                    boolean tacacsBackupServerEnabled = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerEnabled", "false").equals("true");

                    AUTH_TYPE authType = AUTH_TYPE.ASCII;
                    switch (tacacsServerAuthProtocol) {
                        case "ASCII":
                            authType = AUTH_TYPE.ASCII;
                            break;
                        case "PAP":
                            authType = AUTH_TYPE.PAP;
                            break;
                        case "CHAP":
                            authType = AUTH_TYPE.CHAP;
                            break;
                        default:
                            authType = AUTH_TYPE.ASCII;
                            break;
                    }

                    TacacsPlusClient client = new TacacsPlusClient(tacacsServerAddress, tacacsServerPort, tacacsServerSharedSecret, authType, 10, false, tacacsServerServiceName);

                    TacacsPlusAuthStatus authStatus = client.login(login, password);
                    TacacsPlusUserData userData = authStatus != null ? authStatus.getUserData() : null;

                    // The backup is retried under the same conditions as in mixed mode: only a
                    // null status or SERVER_ERROR, never AUTH_ERROR.
                    if (tacacsBackupServerEnabled && (authStatus == null || (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.SERVER_ERROR))) {
                        debugLogger.severe("TACACS+LocalDB authentication mode: main TACACS server not accessible, try backup server...");
                        EventManager.getEventManager().systemEvent(2, "Problem with main TACACS server... Try backup server...");

                        tacacsServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerIp");
                        tacacsServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerPort"));
                        tacacsServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerSharedSecret");
                        tacacsServerServiceName = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerServiceName");
                        tacacsServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("tacacsBackupServerAuthProtocol");

                        client = new TacacsPlusClient(tacacsServerAddress, tacacsServerPort, tacacsServerSharedSecret, authType, 10, false, tacacsServerServiceName);

                        authStatus = client.login(login, password);
                        userData = authStatus != null ? authStatus.getUserData() : null;

                        if (authStatus == null || (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.SERVER_ERROR)) {
                            debugLogger.severe("TACACS+LocalDB authentication mode: backup TACACS server not accessible...");
                        }
                    }

                    // As in mixed mode, AUTH_OK without user data is not accepted. Here it lands
                    // in the final else, which refuses.
                    if (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.AUTH_OK && userData != null) {

                        debugLogger.fine("TACACS authentication mode: Received user access level = " + userData.getAccess_level() + " from TACACS for user with login " + login);

                        // -1 means "no recognised level". Unlike mixed mode, an access level that
                        // contains none of the four words is refused.
                        int tacacsRights = -1;

                        // Keeps the same most-specific-first order, so SysAdmin maps to 0 before
                        // the "admin" test can see it.
                        if (userData.getAccess_level().toLowerCase().indexOf("sysadmin") != -1) {
                            tacacsRights = 0;
                        } else if (userData.getAccess_level().toLowerCase().indexOf("admin") != -1) {
                            tacacsRights = 1;
                        } else if (userData.getAccess_level().toLowerCase().indexOf("manager") != -1) {
                            tacacsRights = 2;
                        } else if (userData.getAccess_level().toLowerCase().indexOf("user") != -1) {
                            tacacsRights = 3;
                        }

                        // Accepts only 0 to 3. The mapping above produces nothing else, so in
                        // effect this test only rejects -1.
                        if (tacacsRights >= 0 && (tacacsRights >= 0 && tacacsRights <= 3)) {

                            cls.loginStatus = true;
                            cls.login = login;
                            cls.rights = tacacsRights;
                            // Server fields are copied as they come and may be null. updateUser
                            // and addUser pass them through the same sanitising call before
                            // storing.
                            cls.name = userData.getName();
                            cls.last_name = userData.getLastName();
                            cls.email = userData.getEmail();

                            // The account is written with a null password. updateUser then leaves
                            // the stored password as it was, and addUser stores a fixed marker
                            // string instead of an encrypted password.
                            Users user = com.selvevio.applicationLogic.controller.UsersController.getUserByLogin(login);

                            if (user != null) {
                                cls.db_id = user.getId();
                                // loginStatus stays true here whatever updateUser returns; only
                                // creating a new row can still turn the login into a refusal.
                                updateUser(user, null, tacacsRights, cls.name, cls.last_name, cls.email);
                                debugLogger.fine("TACACS authentication mode: Local user data for user with " + login + " exists at DB. Updated.");
                            } else {
                                // A new row decides the outcome: a failed creation turns the
                                // already-set true back to false and gives db_id -1.
                                user = addUser(login, null, tacacsRights, cls.name, cls.last_name, cls.email);
                                cls.loginStatus = user != null ? true : false;
                                cls.login = login;
                                cls.rights = tacacsRights;
                                cls.db_id = user != null ? user.getId() : -1;
                                debugLogger.fine("TACACS authentication mode: Local user data for user with " + login + " does not exists at DB. " + (user != null ? "Added" : "Not added!"));
                            }
                        } else {
                            cls.loginStatus = false;
                            debugLogger.warning("TACACS authentication mode: user with login " + login + " not logged in. Wrong access rights received from TACACS -> tacacsRights = " + tacacsRights);
                        }
                    } else if (authStatus != null && authStatus.getAuthStatus() == AUTH_STATUS.AUTH_ERROR) {
                        // An explicit TACACS rejection refuses the login.
                        cls.loginStatus = false;
                        debugLogger.warning("TACACS authentication mode: user with login " + login + " not logged in. Authorization/authentication error.");
                    } else {
                        // Unavailable servers, a null status and any other status all refuse the
                        // login, because this mode has no local fallback.
                        cls.loginStatus = false;
                        EventManager.getEventManager().systemEvent(2, "Problem with TACACS authentication...");
                        debugLogger.severe("TACACS authentication mode: user with login " + login + " not logged in. Problem with TACACS authentication...");
                    }
                } catch (Exception e) {
                    // Any exception in this branch, including a configuration parse error, refuses
                    // the login.
                    EventManager.getEventManager().systemEvent(2, "Problem with TACACS authentication... (" + e.getMessage() + ")");
                    cls.loginStatus = false;
                    NmpLogManager.getLogManager().debugLog(e);
                    debugLogger.severe("TACACS authentication mode: user with login " + login + " not logged in. Problem with TACACS authentication...");
                }
            } else if (authenticationServer.equals("RADIUS") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useAuthenticationServer", "false").equals("true") && ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("useLocalAuthentication", "true").equals("false")) {
                debugLogger.fine("Use RADIUS only for user " + login + " login");

                // As in mixed RADIUS mode, a bad port here reaches the outer catch. In this mode
                // that gives the same result as a refusal.
                String radiusServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerIp");
                int radiusServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerAuthPort"));
                String radiusServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerSharedSecret");
                String radiusServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusServerAuthProtocol", "CHAP");
                boolean radiusBackupServerEnabled = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerEnabled", "false").equals("true");

                RadiusClient rc = new RadiusClient(radiusServerAddress, radiusServerSharedSecret);
                rc.setAuthPort(radiusServerPort);
                AccessRequest ar = new AccessRequest(login, password);

                ar.setAuthProtocol(radiusServerAuthProtocol.equals("CHAP") ? "chap" : "pap");
                RadiusPacket response = null;

                // The backup is tried only when the main server throws, not when it rejects or
                // returns nothing.
                try {
                    response = rc.authenticate(ar);
                } catch (Exception e) {
                    EventManager.getEventManager().systemEvent(2, "Problem with main Radius authentication serever... (" + e.getMessage() + ")");
                    debugLogger.severe("RADIUS authentication mode: user with login " + login + " not logged in. Problem with main Radius authentication server...");

                    NmpLogManager.getLogManager().debugLog(e);

                    // Try backup server
                    if (radiusBackupServerEnabled) {
                        debugLogger.info("RADIUS authentication mode: try backup Radius authentication server...");

                        radiusServerAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerIp");
                        radiusServerPort = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerAuthPort"));
                        radiusServerSharedSecret = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerSharedSecret");
                        radiusServerAuthProtocol = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("radiusBackupServerAuthProtocol", "CHAP");

                        rc = new RadiusClient(radiusServerAddress, radiusServerSharedSecret);
                        rc.setAuthPort(radiusServerPort);
                        ar = new AccessRequest(login, password);

                        ar.setAuthProtocol(radiusServerAuthProtocol.equals("CHAP") ? "chap" : "pap");
                        try {
                            response = rc.authenticate(ar);
                        } catch (Exception e2) {
                            EventManager.getEventManager().systemEvent(2, "Problem with backup Radius authentication serever... (" + e2.getMessage() + ")");
                            debugLogger.severe("RADIUS authentication mode: user with login " + login + " not logged in. Problem with backup Radius authentication server...");

                            NmpLogManager.getLogManager().debugLog(e2);
                        }
                    }
                }
                try {
                    // A null response, meaning both servers failed, falls to the else below and
                    // refuses, with no local fallback.
                    if (response != null && response.getPacketType() == 2) { // Access-Accept

                        RadiusAttribute service_type = response.getAttribute("Service-Type");
                        String user_rights = service_type != null ? service_type.getAttributeValue() : null;
                        RadiusAttribute reply_message = response.getAttribute("Reply-Message");

                        debugLogger.fine("RADIUS authentication mode: Received Service-Type = " + (user_rights != null ? user_rights : "null") + " from RADIUS for user with login " + login);

                        // -1 means "not recognised", so a missing Service-Type or a value matching
                        // none of the tests is refused in this mode.
                        int radiusRights = -1;

                        if (user_rights != null) {
                            if (user_rights.toLowerCase().indexOf("login") != -1) { // user
                                radiusRights = 3;
                            } else if (user_rights.toLowerCase().indexOf("nas") != -1 && user_rights.toLowerCase().indexOf("prompt") != -1) { // manager
                                radiusRights = 2;
                            } else if (user_rights.toLowerCase().indexOf("callback") != -1 && user_rights.toLowerCase().indexOf("administrative") != -1) { // sysadmin
                                radiusRights = 0;
                            } else if (user_rights.toLowerCase().indexOf("administrative") != -1) { // admin
                                radiusRights = 1;
                            }
                        }

                        // loginStatus is set before the user data is parsed, so a malformed or
                        // missing Reply-Message never refuses an accepted login.
                        if (radiusRights >= 0 && (radiusRights >= 0 && radiusRights <= 3)) {
                            cls.loginStatus = true;
                            cls.login = login;
                            cls.rights = radiusRights;

                            // Get user name, last_name and email from Reply-Message attribute
                            // reply_message = [UserData:][name][|][last_name][|][email]
                            try {
                                if (reply_message != null) {
                                    String user_data = reply_message.getAttributeValue();
                                    // Uses the same rule as in mixed mode: exactly three
                                    // pipe-separated parts after "UserData:", with trailing empty
                                    // parts dropped by split.
                                    String[] user_data_array = user_data.startsWith("UserData:") ? user_data.substring("UserData:".length()).split("\\|") : null;

                                    // A wrong format leaves the cls fields at null, and those
                                    // nulls are passed on to updateUser or addUser.
                                    if (user_data_array != null && user_data_array.length == 3) {
                                        cls.name = user_data_array[0];
                                        cls.last_name = user_data_array[1];
                                        cls.email = user_data_array[2];
                                    } else {
                                        EventManager.getEventManager().systemEvent(2, "Wrong user data format at the RADIUS reply. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                        debugLogger.fine("RADIUS authentication mode: Wrong user data for user with login " + login + " at the RADIUS reply. Check RADIUS Reply-Message attribute");
                                    }
                                } else {
                                    // With no Reply-Message at all, the fields become empty
                                    // strings.
                                    cls.name = "";
                                    cls.last_name = "";
                                    cls.email = "";
                                    EventManager.getEventManager().systemEvent(2, "No user data at the RADIUS reply. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                    debugLogger.fine("RADIUS authentication mode: No user data for user with login " + login + " at the RADIUS reply. Check RADIUS Reply-Message attribute");
                                }
                            } catch (Exception e) {
                                EventManager.getEventManager().systemEvent(2, "No user data at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute (Correct format: Reply-Message = UserData:name|last_name|email");
                                debugLogger.fine("RADIUS authentication mode: No user data for user with login " + login + " at the RADIUS reply or wrong format. Check RADIUS Reply-Message attribute");
                                NmpLogManager.getLogManager().debugLog(e);
                            }

                            // The local row is looked up only after the server has accepted the
                            // login and the data has been parsed.
                            Users user = com.selvevio.applicationLogic.controller.UsersController.getUserByLogin(login);

                            if (user != null) {
                                cls.db_id = user.getId();
                                // Passing a null password keeps whatever password is stored. An
                                // existing local password therefore survives logins made in this
                                // mode.
                                updateUser(user, null, radiusRights, cls.name, cls.last_name, cls.email);
                                debugLogger.fine("RADIUS authentication mode: Local user data for user with " + login + " exists at DB. Updated.");
                            } else {
                                // A new account gets the fixed marker instead of an encrypted
                                // password, and a failed creation turns the login into a refusal.
                                user = addUser(login, null, radiusRights, cls.name, cls.last_name, cls.email);
                                cls.loginStatus = user != null ? true : false;
                                cls.login = login;
                                cls.rights = radiusRights;
                                cls.db_id = user != null ? user.getId() : -1;
                                debugLogger.fine("RADIUS authentication mode: Local user data for user with " + login + " does not exists at DB. " + (user != null ? "Added" : "Not added!"));
                            }
                        } else {
                            cls.loginStatus = false;
                            debugLogger.warning("RADIUS authentication mode: user with login " + login + " not logged in. Wrong access rights received from RADIUS -> radiusRights = " + radiusRights);
                        }
                    } else {
                        // Covers both a non-accept reply and a null response.
                        cls.loginStatus = false;
                        debugLogger.warning("RADIUS authentication mode: user with login " + login + " not logged in. No ACCESS_ACCEPT from RADIUS.");
                    }
                } catch (Exception e) {
                    EventManager.getEventManager().systemEvent(2, "Problem with Radius authentication... (" + e.getMessage() + ")");
                    // Any exception in reply handling, including a database error from updateUser
                    // or addUser, refuses the login.
                    cls.loginStatus = false;
                    NmpLogManager.getLogManager().debugLog(e);
                    debugLogger.severe("RADIUS authentication mode: user with login " + login + " not logged in. Problem with Radius authentication...");
                }
            } else {// default
                debugLogger.fine("Use local DB only for user " + login + " login");
                localAuthentication(cls, login, password);
            }
        } catch (Exception e) {
            // Logged twice: once to the server's database log and once to the debug log.
            NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.SEVERE);

            NmpLogManager.getLogManager().debugLog(e);
        }

        // cls is always non-null here. The message reflects the final loginStatus, whichever
        // branch set it.
        if (cls != null && cls.loginStatus) {
            debugLogger.fine("User with login " + login + " logged in");
        } else {
            debugLogger.warning("User with login " + login + " not logged in!");
        }

        return cls;
    }

    /**
     * Fills cls in place from the local database. It checks the password by encrypting the
     * supplied one and searching for a row with that login and that ciphertext. Stored passwords
     * must therefore have been written by the same DesEncrypter construction that addUser and
     * updateUser use.
     */
    private void localAuthentication(CheckLoginStatus cls, String login, String password) {
        Logger debugLogger = NmpLogManager.getLogManager().getDebugLogger();

        // Empty passwords are refused before any lookup. A null password throws here, and the
        // exception reaches checkLogin's outer catch, so loginStatus stays false.
        if (!password.equals("")) {
            // Must stay identical to the constructions in addUser and updateUser, or no stored
            // password will match.
            DesEncrypter des = new DesEncrypter("nmp_server");
            String password_encrypted = des.encrypt(password);

            Users user = com.selvevio.applicationLogic.controller.UsersController.getUserByLoginAndPassword(login, password_encrypted);

            if (user != null) {
                debugLogger.fine("Local authentication mode: user with login " + login + " and password ****** exists");

                String name = user.getName();
                String surname = user.getSurname();
                String email = user.getEmail();
                int rights = user.getRights();
                int db_id = user.getId();

                // Software Class check
                if (Nmpv2LicenseManager.getLicenseManager().getSoftwareClass().equals(SOFTWARE_CLASS.NMP) && (rights == 4 || rights == 5 || rights == 6 || rights == 8)) {
                    debugLogger.fine("Local authentication mode: user with login " + login + " is SBM user, not allowed to login to NMP app");
                    cls.loginStatus = false;
                } else {
                    cls.loginStatus = true;
                }

                // The fields are filled even for a refused user, so the caller can see who was
                // refused and with what rights.
                cls.login = login;
                cls.name = name;
                cls.last_name = surname;
                cls.email = email;
                cls.rights = rights;
                cls.db_id = db_id;

                // -1 means no predefined access level matches this user's rights. This refusal is
                // applied on top of the license check, and either one alone refuses.
                int userRightId = UserAccessLevelsController.getUserAccessLevelsController().getRightIdByPredefinedAccessLevel(user);

                if (userRightId == -1) {
                    debugLogger.fine("Local authentication mode: wrong access rights for user with login " + login + " (" + userRightId + ")");
                    cls.loginStatus = false;
                }

                // Only a successful login is written back. The null password keeps the stored one,
                // and the call refreshes the login time and may reassign the access level.
                if (cls.loginStatus) {
                    updateUser(user, null, rights, cls.name, cls.last_name, cls.email);
                    debugLogger.fine("Local authentication mode: user with login " + login + " logged in");
                } else {
                    debugLogger.fine("Local authentication mode: user with login " + login + " not logged in");
                }
            } else {
                debugLogger.fine("Local authentication mode: user with login " + login + " and password ****** not found at database");
                // A wrong password and an unknown login give the same result, because both come
                // back from the single lookup as null.
                cls.loginStatus = false;
            }
        } else {
            debugLogger.fine("Local authentication mode: provided password is empty for user with login " + login);
            cls.loginStatus = false;
        }
    }

    /**
     * Creates and saves a local account. It returns the account only when the database assigned a
     * positive id. Any exception returns null, including the one thrown when getId is still unset,
     * and callers turn a null into a refused login with db_id -1.
     */
    private Users addUser(String login, String password, int rights, String name, String last_name, String email) {
        try {
            Users user = new Users();

            // The login is stored in sanitised form, like the name fields below.
            user.setLogin(AdditionalFunctions.remoweMySQLSpecialCharacters(login));

            // A null password comes from the server-only modes. Such accounts get a fixed marker
            // string rather than an encrypted password.
            if (password != null) {
                DesEncrypter des = new DesEncrypter("nmp_server");
                password = des.encrypt(password);
                user.setPassword(password);
            } else {
                user.setPassword("no_local_password");
            }

            user.setName(AdditionalFunctions.remoweMySQLSpecialCharacters(name));

            user.setSurname(AdditionalFunctions.remoweMySQLSpecialCharacters(last_name));

            user.setEmail(AdditionalFunctions.remoweMySQLSpecialCharacters(email));

            user.setRights(rights);

            // The creation counts as a login, so the login time is set to the current time.
            Timestamp time = new Timestamp(new Date().getTime());
            user.setLogin_time(time);

            // The row is saved first; an access level is then assigned from the predefined list
            // according to the rights id.
            com.selvevio.applicationLogic.controller.UsersController.addUser(user, null);

            List<UserAccessLevel> list = UserAccessLevelsController.getUserAccessLevelsController().getPredefinedUserAccessLevels();
            UserAccessLevelsController.getUserAccessLevelsController().assignToUserSpecificLevelByRightsId(user, list);

            // Read after the save. If the id is still null, intValue throws and the catch returns
            // null.
            int id = user.getId().intValue();

            if (id > 0) {
                return user;
            }
            return null;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }
    }

    /**
     * Refreshes a stored account with sanitised name fields, new rights and the current login
     * time, and re-encrypts the password only when one is given. Returns whether
     * UsersController.updateUser returned non-null, a result that none of the calls in this class
     * checks.
     */
    private boolean updateUser(Users user, String password, int rights, String name, String last_name, String email) {
        user.setName(AdditionalFunctions.remoweMySQLSpecialCharacters(name));

        user.setSurname(AdditionalFunctions.remoweMySQLSpecialCharacters(last_name));

        user.setEmail(AdditionalFunctions.remoweMySQLSpecialCharacters(email));

        // A null password leaves the stored password as it was; the server-only modes and the
        // local path rely on this.
        if (password != null) {
            DesEncrypter des = new DesEncrypter("nmp_server");
            password = des.encrypt(password);
            user.setPassword(password);
        }

        // Compared before setRights overwrites the value. Moving this after setRights would make
        // rightsChanged always false and skip reassigning the access level.
        boolean rightsChanged = user.getRights() != rights;

        user.setRights(rights);

        Timestamp time = new Timestamp(new Date().getTime());
        user.setLogin_time(time);

        // The access level is reassigned only when the user has none or the rights changed, for
        // example from 3 to 2; otherwise the existing level is kept.
        if (user.getUserAccessLevel() == null || rightsChanged) {
            List<UserAccessLevel> list = UserAccessLevelsController.getUserAccessLevelsController().getPredefinedUserAccessLevels();
            UserAccessLevelsController.getUserAccessLevelsController().assignToUserSpecificLevelByRightsId(user, list);
        }

        // The result is true when the controller returns an updated object and false when it
        // returns null.
        return com.selvevio.applicationLogic.controller.UsersController.updateUser(user) != null;
    }

    /**
     * Result holder with public, mutable fields. It is a non-static inner class, so each instance
     * belongs to a LoginManager instance, which is how checkLogin creates it.
     */
    public class CheckLoginStatus {

        /**
         * false means refused; every path leaves it false unless it explicitly accepts.
         */
        public boolean loginStatus = false;
        public String login = null;
        public String name = null;
        public String last_name = null;
        public String email = null;
        /**
         * -1 means no rights were determined, for example when a login failed before any mapping.
         */
        public int rights = -1;
        /**
         * -1 means no local row is linked, either because none was found or because creation
         * failed.
         */
        public int db_id = -1;

        public CheckLoginStatus() {

        }
    }

}
