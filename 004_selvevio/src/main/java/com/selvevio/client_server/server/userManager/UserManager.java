/*
 * Tracks logged-in users in memory, keyed by login, through one shared instance. Registering a
 * user stores a UserData, attaches the user's database record and logs a login event.
 * Unregistering releases any device-list or Smart Office configuration lock the user holds, logs a
 * logout event and drops the entry. A cap derived from the license limits how many entries may
 * exist at once, and an optional timer evicts client sessions idle for more than five minutes. It
 * also builds a comma-separated list of stored user emails and maps rights ids and application
 * lists to access-type strings.
 */
package com.selvevio.client_server.server.userManager;

import com.selvevio.applicationLogic.AESUtil;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class UserManager
{
	/**
	 * Created on the first getUserManager call and reused afterwards.
	 */
	private static UserManager userManager = null;
	/**
	 * Maps each login to its session data; register, unregister and the idle timer change it while
	 * holding this instance's lock. Its size is what the concurrent-user cap is checked against.
	 */
	private HashMap<String, UserData> userDataMap;

	//license defines a limit of concurrent active users
	//if MAX_NUMBER_OF_CONCURRENT_USERS==-1, no limit is applicable
	private int MAX_NUMBER_OF_CONCURRENT_USERS = -1;

	//user rights definition
	public static final int RIGHT_ID_ADMIN = 1;
	public static final int RIGHT_ID_MANAGER = 2;
	public static final int RIGHT_ID_USER = 3;
	public static final int RIGHT_ID_SO_USER = 5;
	public static final int RIGHT_ID_SO_ADMIN = 4;
	public static final int RIGHT_ID_SO_SYSADMIN = 6;
	public static final int RIGHT_ID_SYSADMIN = 0;
	public static final int RIGHT_ID_SUPER_ADMIN = 7;
	public static final int RIGHT_ID_SO_WEB_USER = 8;

	/**
	 * The cap is set to 1 for the standard or professional license variant and to -1 (no limit)
	 * for any other variant.
	 */
	private UserManager()
	{
		this.userDataMap = new HashMap<String, UserData>();

		//set maximum number of concurrent (active) users
		this.MAX_NUMBER_OF_CONCURRENT_USERS = 
				!Nmpv2LicenseManager.getLicenseManager().isStandardVariant() 
						&& !Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant() ? -1 : 1;
	}

	public static UserManager getUserManager()
	{
		if (UserManager.userManager == null)
		{
			UserManager.userManager = new UserManager();
		}
		return UserManager.userManager;
	}


	/**
	 * The super admin id appears in both the admin and SBM groups, and the system admin and admin
	 * ids appear in both the admin and NMP groups.
	 */
	public static final Integer[] adminsRights = {RIGHT_ID_SYSADMIN, RIGHT_ID_ADMIN,RIGHT_ID_SO_ADMIN,RIGHT_ID_SO_SYSADMIN, RIGHT_ID_SUPER_ADMIN};
	public static final Integer[] sbmUsersRights = {RIGHT_ID_SO_ADMIN,RIGHT_ID_SO_USER, RIGHT_ID_SO_SYSADMIN, RIGHT_ID_SUPER_ADMIN, RIGHT_ID_SO_WEB_USER};
	public static final Integer[] nmpUsersRights = {RIGHT_ID_SYSADMIN, RIGHT_ID_ADMIN, RIGHT_ID_MANAGER, RIGHT_ID_USER};
	public static final Integer superAdminRights = RIGHT_ID_SUPER_ADMIN;

	public boolean isUserRegistered(String login)
	{
		if (this.userDataMap.containsKey(login))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns false, changing and logging nothing, when the login is already present, so a second
	 * session for the same login is refused. The concurrent-user cap is not checked here;
	 * isNewActiveUserPossible does that.
	 */
	public synchronized boolean registerUser(String login, String name, String last_name, String email, int rights, int db_id, String ip, boolean nmpClient)
	{
		if (!this.userDataMap.containsKey(login))
		{
			UserData userData = new UserData(db_id, rights, login, name, last_name, email, ip, nmpClient);
			// The database record is looked up by the session's db id and refreshed before the
			// entry is put in the map.
			userData.setUsersUser(UsersController.getUserById(userData.getUserDbId()));
			UsersController.refresh(userData.getUsersUser());
			this.userDataMap.put(login, userData);
			// The event subject is "name last_name" when both parts are given, otherwise the
			// login.
			String user_id = ((name != null) && (last_name != null)) ? (name + " " + last_name) : login;
			int event_type = 0; //none
			// Users whose rights permit the ACCOUNT_SMART activity get the smart event type; all
			// others are logged with type 0.
			if (UsersController.isActivityPermitted(rights, UsersController.ActivityDefinitions.ACCOUNT_SMART))
			{
				event_type = 23; //smart login
			}
			EventManager.getEventManager().userEvent(user_id, event_type, "User login (client IP: " + ip + ")");
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Does nothing for an unknown login. Locks are released before the entry is removed, so a
	 * leaving user does not keep the device list or Smart Office configuration locked.
	 */
	public synchronized void unregisterUser( String login)
	{
		if (this.userDataMap.containsKey(login))
		{
			{
				// The locker is matched by login, not by object, so a lock taken under any session
				// with the same login is released.
				UserData locker = DevicesList.getDevicesListInstance().getDeviceListLocker();

				if (locker != null)
				{
					if (locker.getLogin().equals(login))
					{
						DevicesList.getDevicesListInstance().unlockDeviceList();
					}
				}

				locker = SmartOfficeController.getSmartOfficeController().getConfigLocker();
				if (locker != null)
				{
					if (locker.getLogin().equals(login))
					{
						SmartOfficeController.getSmartOfficeController().unlockConfig();
					}
				}

			}

			UserData userData = this.userDataMap.get(login);
			String user_id = ((userData != null) ? ((userData.getUserName() != null) && (userData.getUserSurname() != null)
					? (userData.getUserName() + " " + userData.getUserSurname()) : login) : "unknown");
			int event_type = 0; //none
			if (UsersController.isActivityPermitted(userData.getUserRights(), UsersController.ActivityDefinitions.ACCOUNT_SMART))
			{
				event_type = 23; //smart login
			}
			EventManager.getEventManager().userEvent(user_id, event_type, "User logout" + (userData != null ? (" (client IP: " + userData.getUserIp() + ")") : ""));
			// Removal comes last, after the logout event has been written.
			this.userDataMap.remove(login);
		}
	}

	/**
	 * Follows the same steps as unregisterUser: lock release, then a logout event with the same
	 * type rule, then removal.
	 */
	public synchronized void unregisterWebUser( String login)
	{
		if (this.userDataMap.containsKey(login))
		{
			{
				UserData locker = DevicesList.getDevicesListInstance().getDeviceListLocker();

				if (locker != null)
				{
					if (locker.getLogin().equals(login))
					{
						DevicesList.getDevicesListInstance().unlockDeviceList();
					}
				}

				locker = SmartOfficeController.getSmartOfficeController().getConfigLocker();
				if (locker != null)
				{
					if (locker.getLogin().equals(login))
					{
						SmartOfficeController.getSmartOfficeController().unlockConfig();
					}
				}

			}

			UserData userData = this.userDataMap.get(login);
			String user_id = ((userData != null) ? ((userData.getUserName() != null) && (userData.getUserSurname() != null)
					? (userData.getUserName() + " " + userData.getUserSurname()) : login) : "unknown");
			int event_type = 0; //none
			if (UsersController.isActivityPermitted(userData.getUserRights(), UsersController.ActivityDefinitions.ACCOUNT_SMART))
			{
				event_type = 23; //smart login
			}
			EventManager.getEventManager().userEvent(user_id, event_type, "User logout" + (userData != null ? (" (client IP: " + userData.getUserIp() + ")") : ""));
			this.userDataMap.remove(login);
		}
	}
	/**
	 * Clears the map without releasing locks or writing logout events.
	 */
	public synchronized void unregisterAllUsers()
	{
		this.userDataMap.clear();		
	}

	/**
	 * Counts every map entry, web and client alike. With a cap of 1 and one user registered, 1 >=
	 * 1 gives false; with a cap of -1 the result is always true.
	 */
	public boolean isNewActiveUserPossible()
	{
		//NOTE:we count also web users
		if (MAX_NUMBER_OF_CONCURRENT_USERS != -1)
		{
			if (this.userDataMap.size() >= MAX_NUMBER_OF_CONCURRENT_USERS)
			{
				return false;
			}
		}

		return true;
	}

	public UserData getUserData(String login)
	{
		return this.userDataMap.get(login);
	}

	/**
	 * Returns the live map field itself, so callers see the registered sessions as they change.
	 */
	public HashMap<String, UserData> getUsersData()
	{
		return this.userDataMap;
	}

	/**
	 * Records client activity for the idle timer; returns false for an unknown login.
	 */
	public boolean setActiveNmpClientUser(String login)
	{
		if (this.userDataMap.containsKey(login))
		{
			UserData userData = this.userDataMap.get(login);
			if (userData != null)
			{
				userData.setLastActiveTime();
				return true;
			}
		}
		return false;
	}

	public int getMAX_NUMBER_OF_CONCURRENT_USERS()
	{
		return MAX_NUMBER_OF_CONCURRENT_USERS;
	}

	private Timer nmpClientsTimer = null;
	private TimerTask nmpClientsTimerTask = null;

	/**
	 * Starts only when no timer exists, so a second call while it runs is ignored. The first check
	 * runs 100 ms after start, then every 300000 ms (five minutes).
	 */
	public void startNmpClientTimer()
	{
		if (this.nmpClientsTimer == null)
		{
			nmpClientsTimerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// Locks the manager so the scan cannot interleave with register or unregister
					// calls; unregisterUser re-enters the same lock.
					synchronized (UserManager.this)
					{
						// Iterates over a copied key array because unregisterUser removes entries
						// from the map during the loop.
						for (Object key : userDataMap.keySet().toArray())
						{
							UserData userData = userDataMap.get(key);
							if (userData != null)
							{
								// Only client sessions are evicted here; other sessions stay until
								// they are unregistered explicitly. Because checks run every five
								// minutes, a client can remain up to about ten minutes after its
								// last activity.
								if (userData.isNmpClient())
								{
									long unactivity = System.currentTimeMillis() - userData.getLastActiveTime();
									//time over 5 minutes?
									if (unactivity > 300000)
									{
										unregisterUser(userData.getLogin());
									}
								}
							}
						}
					}
				}
			};
			nmpClientsTimer = new Timer("nmpClientsTimer");
			nmpClientsTimer.scheduleAtFixedRate(nmpClientsTimerTask, 100, 300000);
		}
	}

	/**
	 * Cancels and clears both fields so that startNmpClientTimer can create a fresh timer later.
	 */
	public void stopNmpClientTimer()
	{
		if (nmpClientsTimerTask != null)
		{
			nmpClientsTimerTask.cancel();
			nmpClientsTimerTask = null;
		}
		if (nmpClientsTimer != null)
		{
			nmpClientsTimer.cancel();
			nmpClientsTimer = null;
		}
	}
	public String getUserEmailRecipients()
	{
		String rcps = "";
		String query;
		Statement dbStatement = null;
		ResultSet rs = null;
		String email;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Connection connection = DbConnector.getDbConnectorInstance().getDbConnection();
		if (connection != null)
		{
			//execute recipients query			
			try {
				query = "SELECT EMAIL FROM users";
				dbStatement = connection.createStatement();
				rs = dbStatement.executeQuery(query);
				if (rs != null)
				{
					Pattern pattern = Pattern.compile(EMAIL_PATTERN);

					while (rs.next())
					{

						email = rs.getString("EMAIL");
						email = AESUtil.decrypt(email);
						//check if email is not empty or contains spaces only
						if(!email.replaceAll(" ", "").equals(""))
						{
							//check if email is in apropriate format
							if (pattern.matcher(email).matches()) {

								email = (rcps.equals("") ? "" : ",") + email;
								rcps += email;
							}
						}
					}
					rs.close();
				}

				dbStatement.close();
				connection.close();
			} catch (Exception e) {
				// Any failure, including one in decryption, is logged, and the addresses gathered
				// up to that point are returned.
				NmpLogManager.getLogManager().debugLog(e);
			} finally {
				// This close covers the exception path; on success these objects were already
				// closed above.
				try {
					if (rs != null) rs.close();
					if (dbStatement != null) dbStatement.close();
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
				try {
					connection.close();
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}

		return rcps;
	}

	public Integer[] getAdminsRights(){
		return adminsRights;
	}
	public Integer[] getSbmUsersRights(){
		return sbmUsersRights;
	}
	public Integer[] getNmpUsersRights(){
		return nmpUsersRights;
	}
	public Integer getSuperAdminRights(){
		return superAdminRights;
	}
	private final String ACCES_TYPE_ALL = "ALL";
	public String getACCES_TYPE_ALL()
	{
		return ACCES_TYPE_ALL;
	}

	/**
	 * The SBM and NMP access types are the enum constant names, the same strings getUserAccessType
	 * returns for a single application.
	 */
	public String getACCES_TYPE_SBM()
	{
		return AppName.SBM.name();
	}

	public String getACCES_TYPE_NMP()
	{
		return AppName.NMP.name();
	}
	/**
	 * Returns ALL when both SBM and NMP are present, SBM when only SBM is present, and NMP
	 * otherwise, including for an empty list; null gives "".
	 */
	public String getUserAccessType(List<AppName> types)
	{
		if(types==null)
		{
			return "";
		}
		return types.contains(AppName.SBM)&&types.contains(AppName.NMP)?this.ACCES_TYPE_ALL
				:(types.contains(AppName.SBM)?AppName.SBM.name():AppName.NMP.name());
	}

	/**
	 * True only for ids in adminsRights: 0, 1, 4, 6 or 7. It reads the static instance field, so
	 * getUserManager must have been called before.
	 */
	public boolean isAdmin(int userRightId)
	{
		List<Integer> adminRightsList = Arrays.asList(userManager.getAdminsRights());
		return adminRightsList.contains(userRightId);
	}
}
