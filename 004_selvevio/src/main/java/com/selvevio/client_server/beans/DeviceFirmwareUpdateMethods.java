package com.selvevio.client_server.beans;

/**
 * Remote access of the NMP client to the firmware update steps the NMP server runs on its devices.
 */
public interface DeviceFirmwareUpdateMethods {

	public boolean checkUpdatedDeviceStatus(String deviceAddress);

	public int updateDeviceFirmware(String deviceAddress, String firmwareFileName);

	public boolean checkAfterUpdateAvailability(String deviceAddress, boolean testEndOfUploadAction);

	public boolean checkDeviceUmacRights(String deviceAddress);

	public boolean changeG6DeviceFtpServerStatus(String deviceAddress, boolean start, boolean previousStatus);

	public String uploadG6DeviceFirmwareFile(String deviceAddress, String serverFirmwareFileName, String originalFileName, boolean https);

	public String uploadJsonApiDeviceFirmwareFile(String deviceAddress, String serverFirmwareFileName, String originalFileName);
}
