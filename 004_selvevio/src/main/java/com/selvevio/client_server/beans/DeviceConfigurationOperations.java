package com.selvevio.client_server.beans;

/**
 * Remote access of the NMP client to the device configurations the NMP server backs up, restores and moves to
 * replacement (RMA) devices.
 */
public interface DeviceConfigurationOperations
{
	public boolean isDeviceAccessible(String deviceAddress);

	/**
	 * Backs up the configuration of the device under the name; returns a DeviceConfigurationLoadSave status.
	 */
	public int exportSingleDeviceConfiguration(String configurationName, String deviceAddress, String user, boolean overWrite);

	/**
	 * The IP settings (DHCP, IP, mask, gateway) of the backed up configuration of the device searched for, null if none.
	 */
	public String[] searchDeviceConfiguration(String deviceToSearch);

	public boolean changeDeviceIpAddress(String deviceAddress, String[] ipSettings);

	public boolean importAndSaveRmaDeviceConfig(String deviceAddress, String user, String oldDeviceAddress);

	public boolean importLastSingleDeviceConfigurationByIp(String deviceAddress, String user, String oldDeviceAddress, boolean... parts);

	public boolean applyRmaConfiguration(String deviceName, String deviceAddress, String oldDeviceAddress, String user);
}
