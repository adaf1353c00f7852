package com.selvevio.client_server.server.replication;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.keyStoreEditor.SslManager;

import java.io.File;
import java.util.Collections;
import java.util.Properties;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The FTPS server (implicit TLS, SslManager's settings) on which the replication partner puts its database sync and
 * the NMP clients their firmware files (ServerConfigurationBean gives them its port, user and password):
 * one account, ftpUser/ftpPass of the server settings, whose folder is the data folder's FTP (the sync arrives as
 * FTP/sync.db). It listens on clientServerCommunicationInterface:ftpPort.
 */
public class ReplicationFtpServer {

	private static FtpServer ftpServer = null;

	/** Starts the server anew with the given settings; false (and logged) if it could not start. */
	public static synchronized boolean start(Properties cfg) {
		stop();
		try {
			File home = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + "FTP");
			home.mkdirs();
			SslConfiguration ssl = SslManager.getFtpsServerSslConfig();

			ListenerFactory listener = new ListenerFactory();
			listener.setServerAddress(cfg.getProperty("clientServerCommunicationInterface", "127.0.0.1"));
			listener.setPort(Integer.parseInt(cfg.getProperty("ftpPort", "4001")));
			listener.setSslConfiguration(ssl);
			listener.setImplicitSsl(true);
			DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
			data.setSslConfiguration(ssl);
			listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());

			PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
			users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
			UserManager userManager = users.createUserManager();
			BaseUser user = new BaseUser();
			user.setName(cfg.getProperty("ftpUser", "msserverftp"));
			user.setPassword(cfg.getProperty("ftpPass", "FTP_PASSWORD_PLACEHOLDER"));
			user.setHomeDirectory(home.getAbsolutePath());
			user.setAuthorities(Collections.singletonList(new WritePermission()));
			userManager.save(user);

			FtpServerFactory factory = new FtpServerFactory();
			factory.addListener("default", listener.createListener());
			factory.setUserManager(userManager);
			ftpServer = factory.createServer();
			ftpServer.start();
			NmpLogManager.getLogManager().getServerReplicationLogger().info("FTPS server started on "
					+ listener.getServerAddress() + ":" + listener.getPort());
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().getServerReplicationLogger().severe("FTPS server not started, " + e.getMessage());
			NmpLogManager.getLogManager().debugLog(e);
			ftpServer = null;
			return false;
		}
	}

	public static synchronized void stop() {
		if (ftpServer != null) {
			ftpServer.stop();
			ftpServer = null;
		}
	}
}
