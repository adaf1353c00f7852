/*
 * Lazily created shared object that owns a Quartz scheduler and registers a WholeAppExecutor job
 * to run every 15 minutes. checkLicenceAndUpdateApps is the entry point: while isTaskActive is
 * false it builds and starts the scheduler through init, then schedules the job. shutdownScheduler
 * clears the flag and stops the scheduler, so a later call starts a new one. init sets the flag
 * only after start succeeds, so a failed start leaves it false and the next call tries again.
 */
package com.selvevio.client_server.server.launcher.websockets.wholeApp;

import com.selvevio.log.NmpLogManager;

import java.util.Date;
import java.util.Properties;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class WholeAppScheduler {

	private boolean isTaskActive = false;
	private Scheduler scheduler;
	static WholeAppScheduler licenceScheduler;

	public boolean isTaskActive() {
		return isTaskActive;
	}

	public void setTaskActive(boolean isTaskActive) {
		this.isTaskActive = isTaskActive;
	}

	/**
	 * Creates the shared instance on first call and returns it after that.
	 */
	public static WholeAppScheduler getScheduleInstance() {
		if (licenceScheduler == null) {
			licenceScheduler = new WholeAppScheduler();
		}

		return licenceScheduler;

	}

	public void init() {
		Properties config = new Properties();
		config.setProperty("org.quartz.scheduler.instanceName", "WholeAppScheduler");
		// Quartz worker pool of 10 threads at priority 5, Java's normal thread priority.
		config.setProperty("org.quartz.threadPool.threadCount", "10");
		config.setProperty("org.quartz.threadPool.threadPriority", "5");

		SchedulerFactory schedFact;

		try {
			schedFact = new StdSchedulerFactory(config);
			scheduler = schedFact.getScheduler();
			scheduler.start();
			setTaskActive(true);
		} catch (SchedulerException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public void shutdownScheduler() {
		try {
			setTaskActive(false);
			if (scheduler != null) {
				scheduler.shutdown();
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public void checkLicenceAndUpdateApps() {
		if (!isTaskActive()) {
			init();
			updateAboutSoftOutOfMaintenance();
		}

	}

	public void updateAboutSoftOutOfMaintenance() {
		try {
			final String key = "outOfMaintenanceUpdatePerEach15mins";
			// The cron fires at second 0 of minutes 0, 15, 30 and 45 of every hour. Started at
			// 10:07, the first run is 10:15. A missed firing is skipped, not run late.
			Trigger trigger = TriggerBuilder.newTrigger().withIdentity(key + "Trigger").startAt(new Date()).withSchedule(
					CronScheduleBuilder.cronSchedule("0 0/15 * * * ?").withMisfireHandlingInstructionDoNothing()).build();

			JobDetail job = JobBuilder.newJob(WholeAppExecutor.class).withIdentity(key + "Job").build();
			// Covers a failed init, which leaves scheduler null, and a scheduler already shut
			// down.
			if (scheduler != null && !scheduler.isShutdown()) {
				// A second call on the same running scheduler reuses the same job and trigger
				// keys, which Quartz rejects with an exception that the catch logs.
				scheduler.scheduleJob(job, trigger);
			}

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

}
