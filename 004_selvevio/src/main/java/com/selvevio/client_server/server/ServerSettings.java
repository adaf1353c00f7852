package com.selvevio.client_server.server;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The NMP server settings, kept in Settings.properties in the static application path. The
 * database password comes from database/db.properties under dataDir.
 */
public class ServerSettings {

	public static final String SETTINGS_FILE = "Settings.properties";

	private static ServerSettings serverSettings = null;

	private final Properties configuration = new Properties();
	private final long serverStartTimeStamp = System.currentTimeMillis();

	public int maxServerDeviceLogSize_MB = 50;
	public int maxServerDeviceLogsCount = 20;

	private ServerSettings() {
		reloadConfiguration();
	}

	public static synchronized ServerSettings getServerSettingsInstance() {
		if (serverSettings == null) serverSettings = new ServerSettings();
		return serverSettings;
	}

	private File getSettingsFile() {
		return new File(ApplicationLogic.getApplicationLogicInstance().getStaticAppPath(), SETTINGS_FILE);
	}

	/** Defaults of the settings the server needs to start; the file overrides them. */
	private void setDefaults() {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		configuration.setProperty("dataDir", al.getStaticAppPath());
		configuration.setProperty("dbPort", "1527");
		configuration.setProperty("httpPort", "8080");
		configuration.setProperty("securedHttp", "false");
		configuration.setProperty("ftpPort", "2121");
		configuration.setProperty("eventsSeverityStyle", "SYSLOG");
		configuration.setProperty("deviceInterfaceAddress", "127.0.0.1");
		configuration.setProperty("deviceDiscoveryIPv4InterfaceAddress", "127.0.0.1");
		configuration.setProperty("ipv6Enabled", "false");
		configuration.setProperty("useAuthenticationServer", "false");
		configuration.setProperty("maxServerDeviceLogSize_MB", "50");
		configuration.setProperty("maxServerDeviceLogsCount", "20");
	}

	/** Reads Settings.properties again, over the defaults. */
	public synchronized void reloadConfiguration() {
		configuration.clear();
		setDefaults();
		File f = getSettingsFile();
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				configuration.load(in);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		try {
			maxServerDeviceLogSize_MB = Integer.parseInt(configuration.getProperty("maxServerDeviceLogSize_MB"));
			maxServerDeviceLogsCount = Integer.parseInt(configuration.getProperty("maxServerDeviceLogsCount"));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public Properties getConfiguration() {
		return configuration;
	}

	/** Takes over the given properties and saves the settings; false if the file can't be written. */
	public synchronized boolean setProperties(Properties properties) {
		configuration.putAll(properties);
		File f = getSettingsFile();
		f.getParentFile().mkdirs();
		Properties toSave = new Properties();
		toSave.putAll(configuration);
		toSave.remove("dbPass");
		try (OutputStream out = new FileOutputStream(f)) {
			toSave.store(out, "NMP Server settings");
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/** Loads dataDir/database/db.properties (the database password, dbPass) into the settings. */
	public synchronized boolean loadDatabaseProperties() {
		File f = new File(configuration.getProperty("dataDir"), "database/db.properties");
		try (InputStream in = new FileInputStream(f)) {
			Properties p = new Properties();
			p.load(in);
			configuration.putAll(p);
			return true;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * A copy of the settings for a client: passwords and shared secrets are encrypted, or
	 * replaced by stars when shadowPasswords is set.
	 */
	public Properties getEncryptedConfiguration(boolean shadowPasswords) throws Exception {
		Properties copy = new Properties();
		DesEncrypter encrypter = new DesEncrypter("nmpspass");
		for (String key : configuration.stringPropertyNames()) {
			String value = configuration.getProperty(key);
			String k = key.toLowerCase();
			if (k.contains("pass") || k.contains("secret"))
				value = shadowPasswords ? "********" : encrypter.encrypt(value);
			copy.setProperty(key, value);
		}
		return copy;
	}

	public long getServerStartTimeStamp() {
		return serverStartTimeStamp;
	}

	/** Milliseconds since the server started. */
	public long getServerUptime() {
		return System.currentTimeMillis() - serverStartTimeStamp;
	}
}
