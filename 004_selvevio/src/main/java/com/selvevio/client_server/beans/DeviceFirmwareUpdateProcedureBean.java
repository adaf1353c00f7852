package com.selvevio.client_server.beans;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.log.NmpLogManager;

import java.io.File;

import javax.ejb.Remote;
import javax.ejb.Stateful;

/**
 * One firmware update procedure of an NMP client: holds the firmware file the client uploaded to the server's FTP
 * folder from initUpdateProcedure until finishUpdateProcedure, which deletes it. A client that scheduled the update
 * does not finish the procedure, so the file stays for the scheduled task.
 */
@Remote
@Stateful
public class DeviceFirmwareUpdateProcedureBean implements DeviceFirmwareUpdateProcedure
{

	/** the uploaded firmware file of this procedure, null when none */
	private File firmwareFile = null;

	/**
	 * @param serverFirmwareFileName - name of the uploaded file in the server's FTP folder
	 * @return true if the file is in the FTP folder (not outside it) and exists
	 */
	@Override
	public boolean initUpdateProcedure(String serverFirmwareFileName)
	{
		try
		{
			if (serverFirmwareFileName == null) return false;
			String ftpFolderPath = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/FTP/";
			File file = new File(ftpFolderPath + serverFirmwareFileName);
			String ftpFolderCanonical = new File(ftpFolderPath).getCanonicalPath() + File.separator;
			if (!file.getCanonicalPath().startsWith(ftpFolderCanonical) || !file.isFile()) return false;
			// a new upload in the same window replaces the previous one, which no update uses
			if (firmwareFile != null && !firmwareFile.equals(file)) firmwareFile.delete();
			firmwareFile = file;
			return true;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		return false;
	}

	/**
	 * Deletes the firmware file of this procedure; a second call does nothing.
	 */
	@Override
	public void finishUpdateProcedure()
	{
		try
		{
			if (firmwareFile != null) firmwareFile.delete();
			firmwareFile = null;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
