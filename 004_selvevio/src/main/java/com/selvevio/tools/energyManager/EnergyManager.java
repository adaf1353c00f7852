package com.selvevio.tools.energyManager;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Energy manager of PoE switches: it keeps the original (user set) PoE configuration of each switch, the settings
 * frames L and M as last sent, to put back after an energy saving change. The configurations are kept in
 * energyManager.nmp in the application data folder.
 */
public class EnergyManager
{
	private static EnergyManager energyManager = null;

	// device address -> frame id (L, M) -> settings frame
	private HashMap<String, HashMap<String, byte[]>> originalConfigurations = new HashMap<String, HashMap<String, byte[]>>();

	public static synchronized EnergyManager getEnergyManager()
	{
		if (energyManager == null)
		{
			energyManager = new EnergyManager();
			energyManager.load();
		}
		return energyManager;
	}

	private File getFile()
	{
		return new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath(), "energyManager.nmp");
	}

	@SuppressWarnings("unchecked")
	private void load()
	{
		if (!getFile().exists()) return;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getFile())))
		{
			originalConfigurations = (HashMap<String, HashMap<String, byte[]>>) in.readObject();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Takes the device's current PoE settings (after the user changed them) as its original configuration.
	 */
	public synchronized void updateOriginalDeviceConfiguration(DeviceObject device)
	{
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		for (String frameId : new String[] {"L", "M"})
			if (device.getDeviceUdpDataSendFrame(frameId) != null) frames.put(frameId, device.getDeviceUdpDataSendFrame(frameId));
		originalConfigurations.put(device.getDeviceAddress(), frames);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile())))
		{
			out.writeObject(originalConfigurations);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
