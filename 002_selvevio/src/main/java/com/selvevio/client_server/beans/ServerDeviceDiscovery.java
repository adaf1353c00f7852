package com.selvevio.client_server.beans;

import java.util.HashMap;

/**
 * Remote device discovery run by the NMP server for an NMP client.
 */
public interface ServerDeviceDiscovery {
	public void deviceDiscovery(boolean searchForNonMsSnmpDevices, boolean macDiscovery, boolean udpDiscovery,
			boolean utepoDiscovery, boolean snmpDiscovery, boolean msp1000Discovery);

	public HashMap<String[], byte[]> getDiscoveryResults();

	public boolean sendIpRequest(String[] data, byte[] buforIn, String password);

	public boolean sendUtpIpRequest(String[] data, String password);

	public void finishDiscoveryProcedure();
}
