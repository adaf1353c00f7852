/*
 * An enum with no constants holding the folders for generated reports and for report templates,
 * each built from the dataDir property and ending in a separator.
 */
package com.selvevio.client_server.server.reports.utils;

import com.selvevio.client_server.server.ServerSettings;

import java.io.File;

/** Folders of the PDF reports under the server's dataDir. */
public enum ReportsNames {
	;
	/**
	 * Both paths are read once at class initialization; later changes of dataDir are not seen.
	 */
	public static final String REPORT_DESTINATION_DIRECTORY = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
			+ File.separator + "custom" + File.separator + "reports" + File.separator;
	public static final String REPORT_TEMPLATES_DIRECTORY = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
			+ File.separator + "reports" + File.separator + "templates" + File.separator;
}
