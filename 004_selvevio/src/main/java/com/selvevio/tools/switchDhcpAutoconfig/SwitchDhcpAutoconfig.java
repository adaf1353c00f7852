package com.selvevio.tools.switchDhcpAutoconfig;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * Server side of the switch DHCP autoconfiguration: a switch that has booted with an address and boot file from DHCP
 * announces itself (UDP frame 0x05F2D75C); it is then put into the devices list, group "DHCP Autoconfig", so that it
 * is managed from then on.
 */
public class SwitchDhcpAutoconfig
{
	private static SwitchDhcpAutoconfig switchDhcpAutoconfig = null;
	private static final Logger logger = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery);

	public static synchronized SwitchDhcpAutoconfig getSwitchDhcpAutoconfig()
	{
		if (switchDhcpAutoconfig == null) switchDhcpAutoconfig = new SwitchDhcpAutoconfig();
		return switchDhcpAutoconfig;
	}

	/**
	 * A switch announces itself again on every boot; one already in the list is left as it is.
	 */
	public synchronized void createTask(String ipAddress, String macAddress, String currentFirmwareVersion, String bootFileName)
	{
		logger.info("DHCP autoconfig switch " + ipAddress + " [" + macAddress + "], firmware " + currentFirmwareVersion + ", boot file " + bootFileName);
		if (DevicesList.getDevicesListInstance().containsDevice(ipAddress)) return;
		HashMap<String, DeviceObject> devices = new HashMap<String, DeviceObject>();
		devices.put(ipAddress, new DeviceObject(ipAddress));
		DevicesList.getDevicesListInstance().addScanResultsToList(devices, 6);
		DevicesList.getDevicesListInstance().setDeviceListId();
	}
}
