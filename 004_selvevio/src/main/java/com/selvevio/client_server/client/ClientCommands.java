/*
 * Holds one lazily built connection from the client to the server's remote EJB interfaces.
 * getClientCommands creates the instance, whose constructor connects at once. Each bean getter
 * then goes through getBean, which reconnects when no naming context exists, looks up the bean and
 * caches it per interface. connectionStatus is rewritten by each connection attempt and lookup, so
 * it reflects the most recent one. Only the firmware update procedure bypasses the cache.
 */
package com.selvevio.client_server.client;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceConfigurationOperations;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.client_server.beans.DeviceListExchange;
import com.selvevio.client_server.beans.NmpServerLicense;
import com.selvevio.client_server.beans.ServerConfiguration;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.beans.ServerDeviceDiscovery;
import com.selvevio.client_server.beans.ServerScheduler;
import com.selvevio.client_server.beans.SmartOfficeRemoteInterface;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;
import java.util.Properties;

import javax.naming.InitialContext;

/**
 * The NMP client's connection to the remote beans of the NMP server (OpenEJB over ejbds, at "nmps_host" and
 * "nmps_ejb_port" of the application configuration). A bean is looked up as "&lt;interface&gt;BeanRemote"; the
 * connection status tells whether the server could be reached.
 */
public class ClientCommands
{
	private static ClientCommands clientCommands = null;

	/** true while the server's beans can be reached */
	public boolean connectionStatus = false;

	private InitialContext context = null;
	/**
	 * Maps each remote interface to the bean looked up for it; guarded by getBean's lock.
	 */
	private final HashMap<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	private ClientCommands()
	{
		connect();
	}

	public static synchronized ClientCommands getClientCommands()
	{
		if (clientCommands == null)
		{
			clientCommands = new ClientCommands();
		}
		return clientCommands;
	}

	private void connect()
	{
		Properties properties = new Properties();
		properties.setProperty("java.naming.factory.initial", "org.apache.openejb.client.RemoteInitialContextFactory");
		properties.setProperty("java.naming.provider.url", "ejbds://" + getNmps_ip_address() + ":"
				+ ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("nmps_ejb_port"));
		try
		{
			context = new InitialContext(properties);
			// context is set before getRemoteConfiguration runs, so getBean finds it and does not
			// call connect again. If that lookup fails, getBean resets connectionStatus to false
			// while context stays set.
			connectionStatus = true;
			ServerConfiguration configuration = getRemoteConfiguration();
			// The server-wide configuration is handed to ServerConfigurations together with the
			// host it came from.
			if (configuration != null) ServerConfigurations.load(configuration.getServerConfiguration(), getNmps_ip_address());
		}
		catch (Exception e)
		{
			// On failure context stays null, so the next getBean call retries connect.
			NmpLogManager.getLogManager().debugLog(e);
			connectionStatus = false;
		}
	}

	/**
	 * The remote bean of the interface, looked up once; null (and no connection) if the server can't give it.
	 */
	private synchronized <T> T getBean(Class<T> beanInterface, boolean newInstance)
	{
		// Cached beans are returned without contacting the server, so connectionStatus is left
		// unchanged on this path.
		if (!newInstance && beans.containsKey(beanInterface)) return beanInterface.cast(beans.get(beanInterface));
		if (context == null) connect();
		if (context == null) return null;
		try
		{
			// The JNDI name is the interface's simple name plus BeanRemote, for example
			// ServerDeviceBeanRemote for ServerDevice.
			T bean = beanInterface.cast(context.lookup(beanInterface.getSimpleName() + "BeanRemote"));
			// Beans requested with newInstance are never stored, and a failed lookup stores
			// nothing, so in both cases the next call looks the bean up again.
			if (!newInstance) beans.put(beanInterface, bean);
			connectionStatus = true;
			return bean;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			connectionStatus = false;
			return null;
		}
	}

	public String getNmps_ip_address()
	{
		return ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("nmps_host");
	}

	public ServerDevice getRemoteDevice()
	{
		return getBean(ServerDevice.class, false);
	}

	public ServerScheduler getServerScheduler()
	{
		return getBean(ServerScheduler.class, false);
	}

	public ServerConfiguration getRemoteConfiguration()
	{
		return getBean(ServerConfiguration.class, false);
	}

	public DeviceConfigurationOperations getDeviceConfigurationOperations()
	{
		return getBean(DeviceConfigurationOperations.class, false);
	}

	public NmpServerLicense getNmpServerLicense()
	{
		return getBean(NmpServerLicense.class, false);
	}

	public DeviceListExchange getDeviceListExchange()
	{
		return getBean(DeviceListExchange.class, false);
	}

	public ServerDeviceDiscovery getServerDeviceDiscovery()
	{
		return getBean(ServerDeviceDiscovery.class, false);
	}

	public SmartOfficeRemoteInterface getSmartOfficeRemoteInterface()
	{
		return getBean(SmartOfficeRemoteInterface.class, false);
	}

	public DeviceFirmwareUpdateMethods getDeviceFirmwareUpdateMethodsBean()
	{
		return getBean(DeviceFirmwareUpdateMethods.class, false);
	}

	/**
	 * A new procedure (its own server side state) for every firmware update.
	 */
	public DeviceFirmwareUpdateProcedure getDeviceFirmwareUpdateProcedureBean()
	{
		return getBean(DeviceFirmwareUpdateProcedure.class, true);
	}
}
