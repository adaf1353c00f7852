package com.selvevio.client_server.server.restApi.services;

import com.selvevio.deviceList.DevicesList;
import com.selvevio.log.NmpLogManager;

import org.springframework.stereotype.Service;

/** Releases the topology (device list) edit lock when its holder stopped extending it. */
@Service
public class TreeLockingService {

	public void unlockTree() {
		if (DevicesList.getDevicesListInstance().getDeviceListLocker() != null) {
			NmpLogManager.getLogManager().getDebugLogger().fine("Topology edit lock of user " + DevicesList.getDevicesListInstance().getDeviceListLocker().getLogin() + " expired");
			DevicesList.getDevicesListInstance().unlockDeviceList();
		}
	}
}
