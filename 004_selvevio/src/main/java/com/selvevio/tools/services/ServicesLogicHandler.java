package com.selvevio.tools.services;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.services.logic.objects.ActiveDeviceObject;
import com.selvevio.tools.services.logic.objects.CableObject;
import com.selvevio.tools.services.logic.objects.ServiceObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the services (chains of active devices joined by cables) and the cables of the services tool. Both lists are
 * kept in services.nmp in the application data folder. The tool is shown when the application configuration switches
 * it on ("servicesActive" = "1").
 */
public class ServicesLogicHandler
{
	private static ServicesLogicHandler instance = null;

	private ArrayList<ServiceObject> arrayServices = new ArrayList<ServiceObject>();
	private ArrayList<CableObject> arrayCables = new ArrayList<CableObject>();

	private ServicesLogicHandler()
	{
	}

	public static synchronized ServicesLogicHandler getInstance()
	{
		if (instance == null)
		{
			instance = new ServicesLogicHandler();
			instance.load();
		}
		return instance;
	}

	public boolean getServicesActiveFlag()
	{
		return "1".equals(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("servicesActive"));
	}

	public ArrayList<ServiceObject> getArrayServices()
	{
		return arrayServices;
	}

	public ArrayList<CableObject> getArrayCables()
	{
		return arrayCables;
	}

	/**
	 * The services that have an active device with this IP address.
	 */
	public synchronized ArrayList<ServiceObject> getServicesOfDevice(String ipAddress)
	{
		ArrayList<ServiceObject> services = new ArrayList<ServiceObject>();
		// a copy, as the services tab may change the list while a poll thread asks
		for (ServiceObject service : new ArrayList<ServiceObject>(arrayServices))
			for (ActiveDeviceObject activeDevice : service.getActiveDevices())
				if (activeDevice.getIpAddress() != null && activeDevice.getIpAddress().equals(ipAddress) && !services.contains(service))
					services.add(service);
		return services;
	}

	private File getServicesFile()
	{
		return new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath(), "services.nmp");
	}

	@SuppressWarnings("unchecked")
	private void load()
	{
		File file = getServicesFile();
		if (!file.exists()) return;
		// one stream, so a cable used by a service stays the same object as in the cable list
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
		{
			arrayServices = (ArrayList<ServiceObject>) in.readObject();
			arrayCables = (ArrayList<CableObject>) in.readObject();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public synchronized void save()
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getServicesFile())))
		{
			out.writeObject(arrayServices);
			out.writeObject(arrayCables);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
