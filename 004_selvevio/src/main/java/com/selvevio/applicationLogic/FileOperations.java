package com.selvevio.applicationLogic;

import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileOperations
{
	/**
	 * Copies the file to the target path, replacing it; returns true on success.
	 */
	public static boolean copyFile(String source, String target)
	{
		try
		{
			Files.copy(new File(source).toPath(), new File(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
	}
}
