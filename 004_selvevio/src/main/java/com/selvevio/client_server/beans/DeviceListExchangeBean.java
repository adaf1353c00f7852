package com.selvevio.client_server.beans;

import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServletController;
import com.selvevio.client_server.server.userManager.UserData;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * Gives the NMP client the server's devices list and smart office configuration id, and takes the client's
 * devices list as the server's.
 */
@Stateless
@Remote
public class DeviceListExchangeBean implements DeviceListExchange
{

	@Override
	public long getSmartOfficeConfigId()
	{
		return SmartOfficeController.getSmartOfficeController().getConfigId();
	}

	@Override
	public DevicesLogicTree getDevicesLogicTree()
	{
		return DevicesList.getDevicesListInstance().getLogicTree();
	}

	/**
	 * The list is not taken while another user holds the server's devices list lock. Otherwise it is checked, keeps
	 * the polled data of the devices it shares with the old list, gets a new id (the clients reload it) and is saved.
	 */
	@Override
	public boolean updateDevicesLogicTree(DevicesLogicTree devicesLogicTree, String user)
	{
		try
		{
			DevicesList devicesList = DevicesList.getDevicesListInstance();
			UserData locker = devicesList.getDeviceListLocker();
			if (devicesLogicTree == null || (locker != null && !locker.getLogin().equals(user)))
			{
				return false;
			}
			devicesList.checkDevicesList(devicesLogicTree);
			devicesLogicTree.removeDynamicGroups();
			devicesList.copyExistingDeviceDataToNewLogicTree(devicesLogicTree);
			devicesList.setLogicTree(devicesLogicTree);
			devicesList.setDeviceListId();
			devicesList.setSaveDevicesList(true);
			devicesList.saveDevicesList(null);
			Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
			return true;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}

	/**
	 * As the web client's topology lock: only a user registered on the server, not while the list is locked or a
	 * firmware update runs. The lock ends with unlockDevicesList or when the user is unregistered.
	 */
	@Override
	public boolean lockDevicesList(String user)
	{
		DevicesList devicesList = DevicesList.getDevicesListInstance();
		UserData locker = devicesList.getDeviceListLocker();
		if (locker != null)
			return locker.getLogin().equals(user);
		UserData userData = UserManager.getUserManager().getUserData(user);
		return userData != null && !devicesList.isDeviceListLocked() && !FirmwareUpdateServletController.getInstance().isProcessStarted()
				&& devicesList.lockDeviceList(userData);
	}

	@Override
	public void unlockDevicesList(String user)
	{
		UserData locker = DevicesList.getDevicesListInstance().getDeviceListLocker();
		if (locker != null && locker.getLogin().equals(user))
			DevicesList.getDevicesListInstance().unlockDeviceList();
	}
}
