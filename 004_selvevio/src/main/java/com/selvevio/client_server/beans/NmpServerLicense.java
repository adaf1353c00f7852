package com.selvevio.client_server.beans;

/**
 * Remote access of the NMP client to the licensing of the NMP server.
 */
public interface NmpServerLicense
{
	public int getNmpServerNumberOfManagedDevices();

	public int getNmpServerSoftwareClass();

	public boolean isServerLicenseVilated();

	/**
	 * The licence entries (index 0) and licence records (index 1) of the server.
	 */
	public Object[] getNmpServerLicenseContainerData();

	public void deleteLicenseFile(String fileName);

	public String installNewLicense(String fileName, byte[] licenseFileBytes);

	public long getLicenseViolationPeriod();

	public String getNmpServerUsedSystemKey();

	public int getNmpServerUsedUsbKey(boolean forceUsbHardwareRead);
}
