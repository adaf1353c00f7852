package com.selvevio.client_server.beans;

/**
 * Remote control of one firmware update procedure on the NMP server: it is started with the firmware file the client
 * uploaded to the server and finished when the update of all devices is done.
 */
public interface DeviceFirmwareUpdateProcedure
{
	public boolean initUpdateProcedure(String serverFirmwareFileName);

	public void finishUpdateProcedure();
}
