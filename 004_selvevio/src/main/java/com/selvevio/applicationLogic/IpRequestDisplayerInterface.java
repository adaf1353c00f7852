package com.selvevio.applicationLogic;

/**
 * Shows the IP and BootP requests of devices found while listening on the network.
 */
public interface IpRequestDisplayerInterface
{
	public void displayIpRequest(String[] requestData, byte[] frame, boolean remove);

	public void displayBootPRequest(String[] requestData, byte[] frame, boolean remove);
}
