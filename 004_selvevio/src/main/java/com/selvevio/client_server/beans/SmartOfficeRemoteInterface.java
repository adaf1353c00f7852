package com.selvevio.client_server.beans;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.util.HashMap;

/**
 * Remote access of the NMP client to the smart office devices of the NMP server.
 */
public interface SmartOfficeRemoteInterface
{
	/**
	 * The status of every smart device, by its IP address as a number.
	 */
	public HashMap<Long, SmartOfficeNode.GeneralNodeStatus> getSmartDevicesStatusList();

	public boolean setSmartDirectorLightScene(DeviceObject device, int sceneIdx);
}
