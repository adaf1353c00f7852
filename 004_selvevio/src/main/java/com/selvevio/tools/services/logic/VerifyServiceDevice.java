package com.selvevio.tools.services.logic;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.tools.services.ServicesLogicHandler;
import com.selvevio.tools.services.logic.deviceSupport.DevicePorts;
import com.selvevio.tools.services.logic.objects.ActiveDeviceObject;
import com.selvevio.tools.services.logic.objects.ServiceObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks a polled device against the services it is an active device of: the same article number (module for
 * chassis devices) and both service ports up. The result is kept in each ActiveDeviceObject (status false: error,
 * status true with a message: warning) and shown by the services view.
 */
public class VerifyServiceDevice
{
	public static void verifyDeviceInParentServices(DeviceObject device)
	{
		device.parentServices = ServicesLogicHandler.getInstance().getServicesOfDevice(device.getDeviceAddress());
		for (ServiceObject service : device.parentServices)
			for (ActiveDeviceObject activeDevice : service.getActiveDevices())
				if (device.getDeviceAddress().equals(activeDevice.getIpAddress()))
				{
					// the port lists read the device frames, whose values may not parse
					try { verifyActiveDevice(device, activeDevice); }
					catch (Exception e) { activeDevice.setStatus(false, "Device data unreadable: " + e); }
				}
	}

	static void verifyActiveDevice(DeviceObject device, ActiveDeviceObject activeDevice)
	{
		// typed ports of devices the port checks don't support can't be checked
		if (!DevicePorts.isSupportedDevice(device))
		{
			activeDevice.setStatus(true, "Device not supported, ports aren't checked");
			return;
		}
		if (!DevicePorts.isSameArticleNo(device, activeDevice))
		{
			activeDevice.setStatus(false, "Device article number or module changed");
			return;
		}
		String module = activeDevice.getModuleDetials();
		String[] ports = DevicePorts.getPorts(device, module);
		// the ports are stored as the texts of the port list, whose index is the port number (-1: not found)
		List<String> portList = ports == null ? Collections.<String>emptyList() : Arrays.asList(ports);
		StringBuilder left = new StringBuilder(), right = new StringBuilder();
		boolean leftOk = DevicePorts.isPortStatus(device, module, portList.indexOf(activeDevice.getPortLeftSide()), left);
		boolean rightOk = DevicePorts.isPortStatus(device, module, portList.indexOf(activeDevice.getPortRightSide()), right);
		String msg = null;
		if (!leftOk) msg = "Port " + activeDevice.getPortLeftSide() + ": " + left;
		if (!rightOk) msg = (msg == null ? "" : msg + "\n") + "Port " + activeDevice.getPortRightSide() + ": " + right;
		activeDevice.setStatus(leftOk && rightOk, msg);
	}
}
