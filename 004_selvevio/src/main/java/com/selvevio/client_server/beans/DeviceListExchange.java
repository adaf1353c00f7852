package com.selvevio.client_server.beans;

import com.selvevio.deviceList.DevicesLogicTree;

/**
 * Remote access of the NMP client to the lists the NMP server shares.
 */
public interface DeviceListExchange
{
	/**
	 * Id of the server's current smart office configuration.
	 */
	public long getSmartOfficeConfigId();

	/**
	 * The server's devices list.
	 */
	public DevicesLogicTree getDevicesLogicTree();

	/**
	 * Replaces the server's devices list with the client's (user - login of the client's user); false if it was not taken.
	 */
	public boolean updateDevicesLogicTree(DevicesLogicTree devicesLogicTree, String user);
}
