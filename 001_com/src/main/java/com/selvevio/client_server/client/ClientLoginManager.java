package com.selvevio.client_server.client;

import com.selvevio.applicationLogic.model.Users;

/**
 * Holds the user logged in to the NMP server from this client and answers what the user may do.
 * Rights ids are those of the server's UserManager: 0 sysadmin, 1 admin, 2 manager, 3 user,
 * 4 SO admin, 5 SO user, 6 SO sysadmin, 7 super admin, 8 SO web user.
 */
public class ClientLoginManager {

	private static ClientLoginManager instance = null;

	private static final String[] rightsNames = {"sysadmin", "admin", "manager", "user", "SO admin",
			"SO user", "SO sysadmin", "super admin", "SO web user"};

	private Users user = null;

	private ClientLoginManager() {
	}

	public static synchronized ClientLoginManager getInstance() {
		if (instance == null) {
			instance = new ClientLoginManager();
		}
		return instance;
	}

	/**
	 * Sets the user the server accepted at login (null at logout).
	 */
	public void setUserObject(Users user) {
		this.user = user;
	}

	public Users getUserObject() {
		return user;
	}

	/** Login of the logged user, null if none. */
	public String getUser() {
		return user != null ? user.getLogin() : null;
	}

	/** Database id of the logged user, -1 if none. */
	public int getUserDbId() {
		return user != null && user.getId() != null ? user.getId() : -1;
	}

	/** Rights id of the logged user, -1 if none. */
	public int getRights() {
		return user != null && user.getRights() != null ? user.getRights() : -1;
	}

	public String getRightsString() {
		int rights = getRights();
		return rights >= 0 && rights < rightsNames.length ? rightsNames[rights] : "none";
	}

	/** Sysadmin, admin and super admin may change the device list. */
	public boolean getDeviceListEditRights() {
		int rights = getRights();
		return rights == 0 || rights == 1 || rights == 7;
	}

	/** Managers may also change the settings of the devices themselves. */
	public boolean getDeviceDataEditRights() {
		int rights = getRights();
		return rights == 0 || rights == 1 || rights == 2 || rights == 7;
	}

	/** Only sysadmin and super admin may change the NMP server licence. */
	public boolean getNmpsLicenseEditRights() {
		int rights = getRights();
		return rights == 0 || rights == 7;
	}
}
