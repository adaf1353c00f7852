package com.selvevio.client_server.server.launcher.websockets.wholeApp;

import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Job of {@link WholeAppScheduler}: once the software maintenance is over, tells every web client
 * (each user once) that the licence expired.
 */
public class WholeAppExecutor implements Job {

	@Override
	public void execute(JobExecutionContext context) {
		if (!Nmpv2LicenseManager.getLicenseManager().isSoftwareInMaintenancePeriod()) {
			WholeAppServletController.getInstance().updateAllClientsAboutLicenceExpiration(
					WholeAppServletController.getInstance().licenceExpirationJSON());
		}
	}
}
