/*
 * Stateless remote bean that answers an NMP client's licensing questions. Each call is passed
 * straight to the server's Nmpv2LicenseManager singleton, except the software class, which comes
 * from ReleaseInfo. Nothing is kept between calls.
 */
package com.selvevio.client_server.beans;

import com.selvevio.ReleaseInfo;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * Gives the NMP client the licensing of the NMP server: the answers of the server's own licence manager.
 */
@Stateless
@Remote
public class NmpServerLicenseBean implements NmpServerLicense
{

	@Override
	public int getNmpServerNumberOfManagedDevices()
	{
		return Nmpv2LicenseManager.getLicenseManager().getCurrentNumberOfManagedDevices();
	}

	@Override
	public int getNmpServerSoftwareClass()
	{
		return ReleaseInfo.getReleaseInfo().getSoftwareClass();
	}

	@Override
	public boolean isServerLicenseVilated()
	{
		return Nmpv2LicenseManager.getLicenseManager().isLicenseViolated();
	}

	@Override
	public Object[] getNmpServerLicenseContainerData()
	{
		Nmpv2LicenseManager licenseManager = Nmpv2LicenseManager.getLicenseManager();
		// Positional pair that the client must unpack in this order: licence entries at index 0,
		// licence records at index 1.
		return new Object[] { licenseManager.getLicenseEntries(), licenseManager.getLicenseRecords() };
	}

	@Override
	public void deleteLicenseFile(String fileName)
	{
		try
		{
			// Failures are only written to the debug log, so the remote caller gets no sign that
			// the delete failed.
			Nmpv2LicenseManager.getLicenseManager().deleteLicenseFile(fileName);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * @return null if the licence was installed, else what went wrong
	 */
	@Override
	public String installNewLicense(String fileName, byte[] licenseFileBytes)
	{
		// Unlike deleteLicenseFile, this method does not catch exceptions from the install, so
		// they reach the remote caller.
		return Nmpv2LicenseManager.getLicenseManager().installLicenseFile(fileName, licenseFileBytes);
	}

	@Override
	public long getLicenseViolationPeriod()
	{
		return Nmpv2LicenseManager.getLicenseManager().getLicenseViolationPeriod();
	}

	@Override
	public String getNmpServerUsedSystemKey()
	{
		return Nmpv2LicenseManager.getLicenseManager().getUsedSystemKey();
	}

	@Override
	public int getNmpServerUsedUsbKey(boolean forceUsbHardwareRead)
	{
		return Nmpv2LicenseManager.getLicenseManager().getUsedUsbKey(forceUsbHardwareRead);
	}
}
