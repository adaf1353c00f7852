package com.selvevio.client_server.beans;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartDirectorLightSceneSwitchController;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.HashMap;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * Gives the NMP client the smart office status and light scene control of the NMP server.
 */
@Remote
@Stateless
public class SmartOfficeRemoteInterfaceBean implements SmartOfficeRemoteInterface
{

	/**
	 * @return status of every smart device of the server by its IP address as a number, null on error
	 */
	@Override
	public HashMap<Long, SmartOfficeNode.GeneralNodeStatus> getSmartDevicesStatusList()
	{
		try
		{
			return SmartOfficeModelController.getSmartOfficeModelController().getSmartDevicesStatusList();
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	/**
	 * The scene is set on the server's own device object of the same address, so the refreshed data stays on the
	 * server; false if the server does not know the device.
	 */
	@Override
	public boolean setSmartDirectorLightScene(DeviceObject device, int sceneIdx)
	{
		try
		{
			if (device == null) return false;
			DeviceObject serverDevice = DevicesList.getDevicesListInstance().getDeviceObject(device.getDeviceAddress());
			if (serverDevice == null) return false;
			return new SmartDirectorLightSceneSwitchController().executeSceneChange(serverDevice, sceneIdx);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		return false;
	}
}
