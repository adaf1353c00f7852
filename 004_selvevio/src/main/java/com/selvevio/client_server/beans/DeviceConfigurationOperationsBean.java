package com.selvevio.client_server.beans;

import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.rmaExchanger.RmaConfigurator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * Runs the client's configuration backups and RMA steps on the server's devices, with the same classes the
 * desktop uses in local mode. Every method catches all exceptions and returns its failure value.
 */
@Stateless
@Remote
public class DeviceConfigurationOperationsBean implements DeviceConfigurationOperations
{

	/**
	 * Probes the listed device, or a bare address (the old IP of an RMA device) as the RMA tool does locally.
	 */
	@Override
	public boolean isDeviceAccessible(String deviceAddress)
	{
		try
		{
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			return (device != null ? device : new DeviceObject(deviceAddress)).isAccesible(5);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	@Override
	public int exportSingleDeviceConfiguration(String configurationName, String deviceAddress, String user, boolean overWrite)
	{
		try
		{
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			if (device == null)
			{
				return DeviceConfigurationLoadSave.STATUS_BACKUP_ERROR;
			}
			return new DeviceConfigurationLoadSave().writeDeviceConfig(configurationName, DeviceConfigurationLoadSave.MODE_BACKUP_MANUAL,
					Arrays.asList(device), overWrite, UserManager.getUserManager().getUserData(user));
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return DeviceConfigurationLoadSave.STATUS_BACKUP_ERROR;
		}
	}

	/**
	 * deviceToSearch is the MAC address of the old device.
	 */
	@Override
	public String[] searchDeviceConfiguration(String deviceToSearch)
	{
		try
		{
			return new DeviceConfigurationLoadSave().searchMacDeviceConfiguration(deviceToSearch);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}
	}

	@Override
	public boolean changeDeviceIpAddress(String deviceAddress, String[] ipSettings)
	{
		try
		{
			return new RmaConfigurator().changeDeviceIpAddress(deviceAddress, ipSettings);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Sends the newest backup of the old device address to the RMA switch and saves it there; the M frame
	 * follows in applyRmaConfiguration.
	 */
	@Override
	public boolean importAndSaveRmaDeviceConfig(String deviceAddress, String user, String oldDeviceAddress)
	{
		try
		{
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			HashMap<String, ?> deviceConfig = new DeviceConfigurationLoadSave().getDeviceConfig(device, oldDeviceAddress);
			return deviceConfig != null && new RmaConfigurator().saveConfigurationAtDevice(device, deviceConfig);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Restores the newest backup of the old device address to the device; parts are the 18 area flags of
	 * DeviceConfigurationLoadSave.readDeviceConfig, from replaceName on.
	 */
	@Override
	public boolean importLastSingleDeviceConfigurationByIp(String deviceAddress, String user, String oldDeviceAddress, boolean... parts)
	{
		try
		{
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			if (device == null)
			{
				return false;
			}
			DeviceConfigurationLoadSave loadSave = new DeviceConfigurationLoadSave();
			return loadSave.readDeviceConfig(new ArrayList<DeviceObject>(Arrays.asList(device)), true, UserManager.getUserManager().getUserData(user),
					loadSave.getLastCfgIdByIp(oldDeviceAddress), null, parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6], parts[7],
					parts[8], parts[9], parts[10], parts[11], parts[12], parts[13], parts[14], parts[15], parts[16], parts[17]);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * Sends the M frame of the newest backup of the old device address to the RMA switch, now at deviceAddress.
	 */
	@Override
	public boolean applyRmaConfiguration(String deviceName, String deviceAddress, String oldDeviceAddress, String user)
	{
		try
		{
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			HashMap<String, ?> deviceConfig = new DeviceConfigurationLoadSave().getDeviceConfig(device, oldDeviceAddress);
			return deviceConfig != null && new RmaConfigurator().applyConfigurationAtDevice(device, deviceConfig, deviceName);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
