package com.selvevio.tools.services.logic.deviceSupport;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.tools.services.ServicesLogicHandler;

/**
 * Tells whether a device is an active device of any service (such devices are polled every 1 or 5 minutes).
 */
public class DeviceService
{
	/**
	 * False for null (a multiple selection).
	 */
	public static boolean isServiceDevice(DeviceObject device)
	{
		return device != null && !ServicesLogicHandler.getInstance().getServicesOfDevice(device.getDeviceAddress()).isEmpty();
	}
}
