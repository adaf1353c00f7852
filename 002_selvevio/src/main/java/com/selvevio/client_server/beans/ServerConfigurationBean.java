/*
 * Gives remote clients read access to server state and a few controls over it, as a stateless
 * bean. Each method reads a process-wide singleton (ServerSettings, NmpServer, Replication,
 * UserManager, DbConnector, ServerInfo) and copies what it needs into string maps, arrays or a
 * text report. Most methods catch every exception and return null, so null means both
 * "unavailable" and "failed". The NMP client path starts with loginNmpClient, which registers the
 * user in UserManager; setActiveNmpClientUser and logoutNmpClient then act on that registration by
 * login.
 */
package com.selvevio.client_server.beans;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerInfo;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.client_server.server.launcher.NmpServer;
import com.selvevio.client_server.server.launcher.Utils;
import com.selvevio.client_server.server.replication.Replication;
import com.selvevio.client_server.server.userManager.LoginManager;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.io.FileUtils;

/**
 * 
 *         ServerConfigurationBean is used to provide remote
 *         access to ServerSettings data.
 */
@Remote
@Stateless
public class ServerConfigurationBean implements ServerConfiguration{

	/**
	 * @return Map with Server Properties, Version and HTTP port and protocol settings,
	 *         or null if the server is not active
	 * @see ServerSettings#getConfiguration()
	 */
	public HashMap<String, String> getServerConfiguration()
	{
		try
		{
			// Fixed constant reported to clients under nmps_protocol_version; the StringBuilder
			// append turns it into its decimal text.
			int serverCommandsProtocolVersion = 64;
			// Checked before any map is built: an inactive server yields null, the same result as
			// an exception caught below.
			if(!NmpServer.getNmpServerInstance().isActiveStatus())
				return null;

			HashMap<String, String> configuration = new HashMap<String, String>();
			configuration.put("nmps_protocol_version", new StringBuilder().append(serverCommandsProtocolVersion).toString());
			configuration.put("nmps_version", ReleaseInfo.getReleaseInfo().getVersion());
			configuration.put("nmps_build_number", ReleaseInfo.getReleaseInfo().getBuildNumber());
			configuration.put("nmps_release_date", new StringBuilder().append(ReleaseInfo.getReleaseInfo().getReleaseDate()).toString());
			
			// Properties.getProperty returns null for an absent key and HashMap accepts null
			// values, so a missing setting shows up as its key mapped to null rather than being
			// left out.
			configuration.put("nmps_ftp_port", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("ftpPort"));
			// The two-argument getProperty supplies a fallback when ftpUser or ftpPass is not set;
			// the port above has no fallback.
			configuration.put("nmps_ftp_user", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("ftpUser", "msserverftp"));
			configuration.put("nmps_ftp_pass", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("ftpPass", "msserverftp"));
						
			configuration.put("nmps_db_port", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dbPort"));
			// The database password comes from DerbyDb, not from the configuration properties.
			configuration.put("nmps_db_pass", DerbyDb.getDbPassword());
			
			// Web server status depends on the release flag isSBM, not on configuration, and is
			// stored as the text "true" or "false".
			configuration.put("nmps_web_server_status", (ReleaseInfo.getReleaseInfo().isSBM() ? "true" : "false"));
			configuration.put("nmps_web_server_https_enabled", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("securedHttp"));
			configuration.put("nmps_web_server_port", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("httpPort"));
		
			configuration.put("nmps_event_severity_style", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("eventsSeverityStyle"));
			
			configuration.put("wifiApBridgeEnabled", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("wifiApBridgeEnabled"));
			configuration.put("wifiApBridgeUrl", ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("wifiApBridgeUrl"));
			
			return configuration;
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * @param encrypted - return the encrypted configuration
	 * @param shadowPasswords - shadow all passwords
	 * @return instance of the Properties class containing server settings
	 * @see ServerSettings#getEncryptedConfiguration(boolean)
	 * @see ServerConfigurationBean#getServerConfiguration()
	 */
	public Properties getServerProperties(boolean encrypted, boolean shadowPasswords) {
		try{
			// Either flag selects the encrypted view, and shadowPasswords is passed on, so
			// encrypted=false with shadowPasswords=true still returns the encrypted configuration;
			// the plain configuration is returned only when both are false.
			if(encrypted || shadowPasswords)
				return ServerSettings.getServerSettingsInstance().getEncryptedConfiguration(shadowPasswords);
			else		
				return ServerSettings.getServerSettingsInstance().getConfiguration();
		}
		catch(Exception e)
		{
			// Unlike most methods here, the failure is logged before null is returned.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}
	
	/**
	 * @param key - property name
	 * @return String value of given property name
	 * @see ServerSettings#getConfiguration()
	 */
	public String getServerProperty(String key)
	{
		try
		{
			// Null for an unknown key, and also when reading the settings throws.
			return ServerSettings.getServerSettingsInstance().getConfiguration().getProperty(key);
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	/**
	 * @return HashMap with Server Replication Status
	 */
	public HashMap<String, String> getServerReplicationStatus()
	{
		try
		{
			HashMap<String, String> replicationStatusMap = new HashMap<String, String>();
			// A null controller leads to the else branch, which reports local replication as
			// Disabled and the remote side as Unknown.
			Replication replication = Replication.getReplicationController();
			if (replication != null)
			{	
				// localStatus is "Up" in both branches; only the replication fields differ.
				replicationStatusMap.put("localStatus", "Up");
				// While readyToInit is set every mode and status reads "unknown"; otherwise mode 2
				// is shown locally as Master and remotely as Slave, and any other mode the
				// reverse.
				replicationStatusMap.put("localRepMode", (replication.readyToInit ?
						"unknown" : (replication.getReplicationMode() == 2 ? "Master" :
							"Slave")));
				
				// The non-short-circuit & on two booleans gives Ok only when the remote is up and
				// the replication test passed; remoteRepStatus uses the same expression, so both
				// sides always show the same status.
				replicationStatusMap.put("localRepStatus", replication.readyToInit ?
						"unknown" : ((replication.remoteStatus
						& replication.replicationTest) ? "Ok" : "Error"));
				replicationStatusMap.put("remoteStatus", (replication.remoteStatus ? "Up" : "Down"));
				replicationStatusMap.put("remoteRepMode", (replication.readyToInit ? "unknown" : 
					(replication.getReplicationMode() == 2 ? "Slave" : "Master")));
				replicationStatusMap.put("remoteRepStatus", (replication.readyToInit ?
						"unknown" : ((replication.remoteStatus
						& replication.replicationTest) ? "Ok" : "Error")));
			}
			else
			{
				replicationStatusMap.put("localStatus", "Up");
				replicationStatusMap.put("localRepMode", "Disabled");
				replicationStatusMap.put("localRepStatus","Disabled");
				replicationStatusMap.put("remoteStatus", "Unknown");
				replicationStatusMap.put("remoteRepMode", "Unknown");
				replicationStatusMap.put("remoteRepStatus", "Unknown");
			}
			return replicationStatusMap;
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	/**
	 * @return time stamp of server start and its uptime
	 */
	public long[] getServerUptime()
	{
		try
		{
			// Element 0 is the start time stamp and element 1 the uptime, both in the units
			// ServerSettings uses.
			return new long[] { ServerSettings.getServerSettingsInstance().getServerStartTimeStamp(), ServerSettings.getServerSettingsInstance().getServerUptime() };
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * @return Map of Maps with Connected Clients data
	 */
	public HashMap<String, HashMap<String,String>> getConnectedClients() 
	{
		try
		{
			// Outer key is the user's login; each inner map holds that user's display strings.
			HashMap<String,HashMap<String,String>> usersDataMap = new HashMap<String,HashMap<String,String>>();
			UserManager userManager = UserManager.getUserManager();
			HashMap<String, UserData> usersData = userManager.getUsersData();
			Iterator<String> usersDataIterator = usersData.keySet().iterator();
			while (usersDataIterator.hasNext()) 
			{
				String userLogin = usersDataIterator.next();
				UserData userData = usersData.get(userLogin);
				HashMap<String, String> userDataMap = new HashMap<String, String>(); 
				userDataMap.put("name", userData.getUserName());
				userDataMap.put("surname", userData.getUserSurname());
				userDataMap.put("rights", userData.getUserRightsText());
				userDataMap.put("ip", userData.getUserIp());
				// The app field is "NMP Client" when isNmpClient is true, otherwise "Web Client".
				userDataMap.put("app", (userData.isNmpClient() ? "NMP Client" : "Web Client"));
				userDataMap.put("loginTime", userData.getLoginTimeText());
				usersDataMap.put(userLogin, userDataMap);
			}
			return usersDataMap;
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	/**
	 * @return map with database size data in "dbSize" key
	 */
	public HashMap<String, String> getDatabaseInfo() 
	{
		try
		{
			HashMap<String, String> dbInfo = new HashMap<String, String>();
			// FileUtils.sizeOfDirectory sums every file under the database folder of the
			// application data path, and humanReadableByteCount formats that byte total as text.
			dbInfo.put("dbSize", ApplicationLogic.humanReadableByteCount
				(FileUtils.sizeOfDirectory(new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/database")), true));
			return dbInfo;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * Copies every entry of the given Properties into the server configuration, overwriting keys
	 * that already exist; null or empty input changes nothing, and an exception part way leaves
	 * the entries written so far in place.
	 */
	public void setServerDefaultNewDeviceProperties(Properties properties) {
		try
		{
			if(properties==null || properties.isEmpty())
				return;
			else
			{
				Enumeration<Object> keys = properties.keys();
				while(keys.hasMoreElements())
				{
					Object object = keys.nextElement();
					// keys() and get() cover only entries set directly on the passed Properties,
					// not its defaults.
					ServerSettings.getServerSettingsInstance().getConfiguration().put(object, properties.get(object));
				}
			}
		}
		catch(Exception e)
		{
		}
		
	}

	/**
	 * Writes a plain-text report section by section into an in-memory stream: disk space, a
	 * database probe, replication flags, then EJBD, Derby and memory details from ServerInfo. Only
	 * the database section has its own catch, so an exception in another section leaves the
	 * method.
	 */
	public String serverSelfTest() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos );	
		// This header is returned only if the final conversion throws; otherwise baos.toString()
		// replaces it.
		String testResult= "\nSERVER SELF TEST\n\n";
		ps.println("TESTING SERVER: Disk Space");
		ps.println("--------------------------------");
		ps.println("Data Folder: " + Utils.checkDiskSpace());
		ps.println("Installation Folder: " + Utils.checkInstallationFolderDiskSpace());
		ps.println("================================");
		ps.println();
		
		try {
			ps.println("TESTING SERVER: Database Connection");
			ps.println("--------------------------------");
			DbConnector conector = DbConnector.getDbConnectorInstance();
			if(conector != null)
			{
				Connection dbConnection = conector.getDbConnection();
				if(dbConnection != null)
				{
					Statement dbStatement = dbConnection.createStatement();
					// COUNT(*) returns exactly one row, so a true rs.next() shows that the
					// connection and the users table can be queried; the count itself is never
					// read.
					ResultSet rs = dbStatement.executeQuery("SELECT COUNT(*) FROM users");
					if(rs != null)
					{
						// When next() is false the section prints no verdict line.
						if(rs.next()) {
						ps.println();
						ps.println("Database Connection: OK");
						ps.println("================================");
						ps.println();
						}
						rs.close();
					}
					else
					{
						ps.println();
						ps.println("Database Connection: ERROR (could not get data)");
						ps.println("================================");
						ps.println();
					}
					dbStatement.close();
					
					dbConnection.close();
				}
				else
				{
					ps.println();
					// The connector's errorMessage is shown when it is not empty; an empty message
					// falls back to a generic text.
					ps.println("Database Connection: ERROR (" + (conector.errorMessage.equals("") ?
							"could not establish connection" : conector.errorMessage) + ")");
					ps.println("================================");
					ps.println();
				}
			}
			else
			{
				ps.println();
				ps.println("Database Connection: ERROR (no connection)");
				ps.println("================================");
				ps.println();
			}
		} catch (Exception ignored) {
			ps.println();
			ps.println("Database Connection: ERROR");
			ps.println(ignored.getMessage());
			// The stack trace is written into the report returned to the caller, not to a log.
			ignored.printStackTrace(ps);
			ps.println("================================");
			ps.println();
		}
			
		ps.println("TESTING SERVER: Replication");
		ps.println("--------------------------------");
		// A missing controller is reported as mode 0; the detailed flags below are printed only
		// for mode 2.
		int mode = (Replication.getReplicationController() == null ? 0 : Replication.getReplicationController().getReplicationMode());
		
		ps.println("Replication mode: " + mode);
		if(Replication.getReplicationController() != null)
		{
			if(mode == 2)
			{
				ps.println("ReadyToInit: "+ Replication.getReplicationController().readyToInit);
				ps.println("RemoteStatus: "+ Replication.getReplicationController().remoteStatus);
				ps.println("WaitingForRemote: "+ Replication.getReplicationController().waitingForRemoteServer);
				ps.println("ReplicationTest: "+ Replication.getReplicationController().replicationTest);
			}
		}
		ps.println("================================");
		ps.println();
		ps.println("TESTING SERVER: EJBD");
		ps.println("--------------------------------");
		ps.println(ServerInfo.getServerInfoInstance().getEjbdThreadPoolInfo());
		ps.println("================================");
		ps.println();
		ps.println("TESTING SERVER: DERBY");
		ps.println("--------------------------------");
		ps.println(ServerInfo.getServerInfoInstance().getDerbyDbInfo());
		ps.println("================================");
		ps.println();
		ps.println("TESTING SERVER: NMPS MEMORY");
		ps.println("--------------------------------");
		ps.println(ServerInfo.getServerInfoInstance().getNmpsMemoryInfo(false));
		ps.println("================================");
		ps.println();
		
				
		
		try {
			
			// The text is captured before the streams are reset and closed, so those later calls
			// do not change the returned string.
			testResult = baos.toString();
			baos.flush();
			baos.reset();
			baos.close();
			ps.close();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return testResult;
	}

	/**
	 * The NMP client's login: checked by the server's LoginManager; an accepted client is registered as NMP client
	 * user (if one more user may be active).
	 * @param clientAddress - the client's address, for the user list and the login event
	 * @return the logged user (its login, names, e-mail, rights and id), null if refused
	 */
	public Users loginNmpClient(String login, String password, String clientAddress)
	{
		try
		{
			// checkLogin validates the credentials; the result carries the status flag and the
			// user's fields used below.
			LoginManager.CheckLoginStatus cls = new LoginManager().checkLogin(login, password);
			UserManager userManager = UserManager.getUserManager();
			// Refused when the credentials fail, or when the login is not yet registered and
			// UserManager allows no further active user. A login that is already registered is
			// accepted even when that limit is reached.
			if (!cls.loginStatus || (!userManager.isUserRegistered(cls.login) && !userManager.isNewActiveUserPossible()))
				return null;
			// The user is registered with the client's address, and this method always passes true
			// as the last argument.
			userManager.registerUser(cls.login, cls.name, cls.last_name, cls.email, cls.rights, cls.db_id, clientAddress, true);
			// The returned Users object is filled from the login check result rather than read
			// again from the database.
			Users user = new Users();
			user.setId(cls.db_id);
			user.setLogin(cls.login);
			user.setName(cls.name);
			user.setSurname(cls.last_name);
			user.setEmail(cls.email);
			user.setRights(cls.rights);
			return user;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	public boolean setActiveNmpClientUser(String login)
	{
		// Returns UserManager's result directly; unlike the methods above, exceptions are not
		// caught here.
		return UserManager.getUserManager().setActiveNmpClientUser(login);
	}

	public void logoutNmpClient(String login)
	{
		// Removes the registration that loginNmpClient created for this login.
		UserManager.getUserManager().unregisterUser(login);
	}
}
