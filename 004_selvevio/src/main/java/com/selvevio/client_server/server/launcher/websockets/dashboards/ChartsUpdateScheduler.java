package com.selvevio.client_server.server.launcher.websockets.dashboards;

import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * While eco dashboards are open, tells their clients once a minute to reload the global charts;
 * it stops by itself when no eco dashboard client is left.
 */
public class ChartsUpdateScheduler {

	public static final long UPDATE_PERIOD_S = 60;

	private static ChartsUpdateScheduler chartsUpdateScheduler = null;
	private ScheduledFuture<?> task = null;

	public static synchronized ChartsUpdateScheduler getScheduleInstance() {
		if (chartsUpdateScheduler == null) chartsUpdateScheduler = new ChartsUpdateScheduler();
		return chartsUpdateScheduler;
	}

	public synchronized void launchSchedulerToUpdateEcoDashboardCharts() {
		if (task != null && !task.isDone()) return;
		task = NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(this::update, UPDATE_PERIOD_S, UPDATE_PERIOD_S, TimeUnit.SECONDS);
	}

	private void update() {
		DashboardsServletController controller = DashboardsServletController.getInstance();
		if (controller.getClients().stream().noneMatch(controller::isEcoDashboardClient)) {
			synchronized (this) {
				task.cancel(false);
				task = null;
			}
			return;
		}
		controller.updateEcoDashboardGlobalCharts(controller.GLOBAL_DATA_CALCULATION_UPDATE, Long.toString(System.currentTimeMillis()));
	}
}
