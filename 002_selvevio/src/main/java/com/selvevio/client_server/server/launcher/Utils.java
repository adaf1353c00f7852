package com.selvevio.client_server.server.launcher;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.io.File;

/**
 * Checks of the server machine for the server self test.
 */
public class Utils {

	/**
	 * Free and total space of the disk holding the data folder.
	 */
	public static String checkDiskSpace() {
		return diskSpace(new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath()));
	}

	/**
	 * Free and total space of the disk holding the installation (working) folder.
	 */
	public static String checkInstallationFolderDiskSpace() {
		return diskSpace(new File(System.getProperty("user.dir")));
	}

	private static String diskSpace(File folder) {
		if (!folder.exists()) {
			return "ERROR (" + folder.getAbsolutePath() + " does not exist)";
		}
		return folder.getAbsolutePath() + ": " + (folder.getUsableSpace() / (1024 * 1024)) + " MB free of "
				+ (folder.getTotalSpace() / (1024 * 1024)) + " MB";
	}
}
