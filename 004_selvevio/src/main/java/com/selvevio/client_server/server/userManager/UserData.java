/*
 * Holds the fixed identity, rights level and client kind of a logged-in user, plus a last-activity
 * time that can move forward. Both constructors stamp the login time when the object is created.
 * The rights number picks a display name from a table. The linked Users row is transient, so it is
 * lost when the object is serialized.
 */
package com.selvevio.client_server.server.userManager;

import com.selvevio.applicationLogic.model.Users;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** A user logged in to the NMP server (desktop client or web), as kept by the UserManager. */
@Getter
public class UserData implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Indexed by userRights. For example, 1 gives "admin" and 8 gives "SO web user".
	 */
	private static final String[] RIGHTS_NAMES = { "sysadmin", "admin", "manager", "user", "SO admin", "SO user", "SO sysadmin", "super admin",
			"SO web user" };

	private final int userDbId;
	private final int userRights;
	private final String login;
	private final String userName;
	private final String userSurname;
	private final String userEmail;
	private final String userIp;
	private final boolean nmpClient;
	private final long loginTime = System.currentTimeMillis();
	/**
	 * Starts equal to loginTime, so a user who has never called setLastActiveTime counts as active
	 * since login.
	 */
	private long lastActiveTime = loginTime;
	@Setter
	private transient Users usersUser;

	public UserData(int userDbId, int userRights, String login, String userName, String userSurname, String userEmail, String userIp, boolean nmpClient) {
		this.userDbId = userDbId;
		this.userRights = userRights;
		this.login = login;
		this.userName = userName;
		this.userSurname = userSurname;
		this.userEmail = userEmail;
		this.userIp = userIp;
		this.nmpClient = nmpClient;
	}

	/** A web user taken from the users table. */
	public UserData(Users user) {
		// A null id or rights value becomes -1. That rights value shows as "none", because
		// getUserRightsText accepts only 0 to 8.
		this(user.getId() != null ? user.getId() : -1, user.getRights() != null ? user.getRights() : -1, user.getLogin(), user.getName(),
				user.getSurname(), user.getEmail(), "", false);
		this.usersUser = user;
	}

	/** Marks the user as active now (the inactivity logout counts from here). */
	public void setLastActiveTime() {
		lastActiveTime = System.currentTimeMillis();
	}

	public String getUserRightsText() {
		return userRights >= 0 && userRights < RIGHTS_NAMES.length ? RIGHTS_NAMES[userRights] : "none";
	}

	public String getLoginTimeText() {
		// A new SimpleDateFormat is built on each call because that class is not thread-safe and
		// must not be shared.
		return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(loginTime));
	}
}
