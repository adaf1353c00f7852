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

	/**
	 * The client's user (login) takes the server's devices list lock to change the list; false if it is held by another.
	 */
	public boolean lockDevicesList(String user);

	/**
	 * Gives the server's devices list lock back if the user holds it.
	 */
	public void unlockDevicesList(String user);
}
