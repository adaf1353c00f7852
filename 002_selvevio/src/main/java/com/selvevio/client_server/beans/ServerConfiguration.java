package com.selvevio.client_server.beans;

import com.selvevio.applicationLogic.model.Users;

import java.util.HashMap;
import java.util.Properties;

/**
 * Remote access of the NMP client to the configuration and state of the NMP server.
 */
public interface ServerConfiguration {
	public HashMap<String, String> getServerConfiguration();

	public Properties getServerProperties(boolean encrypted, boolean shadowPasswords);

	public String getServerProperty(String key);

	public HashMap<String, String> getServerReplicationStatus();

	public long[] getServerUptime();

	public HashMap<String, HashMap<String, String>> getConnectedClients();

	public HashMap<String, String> getDatabaseInfo();

	public void setServerDefaultNewDeviceProperties(Properties properties);

	public String serverSelfTest();

	/** The NMP client's login (see ServerConfigurationBean); the logged user, null if refused. */
	public Users loginNmpClient(String login, String password, String clientAddress);
}
