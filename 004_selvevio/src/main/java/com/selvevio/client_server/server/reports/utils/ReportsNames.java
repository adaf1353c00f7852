package com.selvevio.client_server.server.reports.utils;

import com.selvevio.client_server.server.ServerSettings;

import java.io.File;

/** Folders of the PDF reports: written under the server's dataDir, templates from the working folder. */
public enum ReportsNames {
	;
	public static final String REPORT_DESTINATION_DIRECTORY = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir")
			+ File.separator + "custom" + File.separator + "reports" + File.separator;
	/** The shipped report templates, read from the working folder like the server's other shipped files. */
	public static final String REPORT_TEMPLATES_DIRECTORY = "resources" + File.separator + "reports" + File.separator + "templates" + File.separator;
}
