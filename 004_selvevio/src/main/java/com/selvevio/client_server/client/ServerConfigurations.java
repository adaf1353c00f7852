package com.selvevio.client_server.client;

import java.util.HashMap;

/**
 * The settings of the connected NMP server the client needs (its FTP server for uploads, its web server), taken from
 * the server's configuration when the client connects.
 */
public class ServerConfigurations
{
	public static int ftpPort = 4001;
	public static String ftpUser = "";
	public static String ftpPass = "";
	public static boolean webServerEnabled = false;
	public static String webServerUrl = "";

	/**
	 * Takes the values from the server configuration (ServerConfiguration.getServerConfiguration) of the server at host.
	 */
	public static void load(HashMap<String, String> configuration, String host)
	{
		if (configuration == null) return;
		try
		{
			ftpPort = Integer.parseInt(configuration.get("nmps_ftp_port"));
		}
		catch (NumberFormatException e)
		{
		}
		ftpUser = configuration.getOrDefault("nmps_ftp_user", ftpUser);
		ftpPass = configuration.getOrDefault("nmps_ftp_pass", ftpPass);
		webServerEnabled = "true".equals(configuration.get("nmps_web_server_status"));
		webServerUrl = ("true".equals(configuration.get("nmps_web_server_https_enabled")) ? "https" : "http") + "://" + host + ":"
				+ configuration.get("nmps_web_server_port");
	}
}
