package com.selvevio.client_server.beans;

/**
 * Remote access of the NMP client to the lists the NMP server shares.
 */
public interface DeviceListExchange
{
	/**
	 * Id of the server's current smart office configuration.
	 */
	public long getSmartOfficeConfigId();
}
