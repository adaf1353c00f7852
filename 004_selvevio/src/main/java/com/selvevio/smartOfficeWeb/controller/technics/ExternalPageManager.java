package com.selvevio.smartOfficeWeb.controller.technics;

import com.selvevio.client_server.server.ServerSettings;

import java.io.File;

/**
 * Finds and removes external web pages (portlets) stored below the data directory; paths are
 * given and returned relative to the data directory, as the web server serves them, e.g.
 * "/custom/technics/12/portlet/index.html".
 */
public class ExternalPageManager {

	private ExternalPageManager() {
	}

	static String getDataDir() {
		return ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir");
	}

	/**
	 * Deletes the directory with everything in it.
	 */
	public static boolean deleteDirectory(File directory) {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		return directory.delete();
	}

	/**
	 * The index.html found below location (the shallowest one), or null.
	 */
	private static File findIndexHtml(File directory) {
		File index = new File(directory, "index.html");
		if (index.isFile()) {
			return index;
		}
		File[] files = directory.listFiles(File::isDirectory);
		if (files != null) {
			for (File sub : files) {
				File found = findIndexHtml(sub);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String toLocation(File file) {
		return file.getAbsolutePath().substring(new File(getDataDir()).getAbsolutePath().length()).replace(File.separatorChar, '/');
	}

	/**
	 * Path of the index.html below location, or "" when there is none.
	 */
	public static String getIndexHtmlPathIfExists(String location) {
		File index = location != null ? findIndexHtml(new File(getDataDir() + location)) : null;
		return index != null ? toLocation(index) : "";
	}

	/**
	 * Path of the index.html of the technic node, or "" when there is none.
	 */
	public static String getIndexHtmlPathIfExists(long nodeId) {
		return getIndexHtmlPathIfExists(TechnicController.TECHNICS_LOCATION + "/" + nodeId);
	}

	/**
	 * Path of the directory holding the index.html below location, or "" when there is none.
	 */
	public static String getIndexHtmlLocationPathIfExists(String location) {
		File index = location != null ? findIndexHtml(new File(getDataDir() + location)) : null;
		return index != null ? toLocation(index.getParentFile()) : "";
	}
}
