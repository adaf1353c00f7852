/*
 * Wraps two java.util.concurrent pools behind a lazily created singleton. A scheduled pool of 8
 * threads runs delayed and repeating tasks. A cached pool runs one-off tasks and starts a new
 * thread whenever none is idle. Both pools create daemon threads, so they do not keep the JVM
 * alive.
 */
package com.selvevio.taskExecutorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** The program's shared pool for scheduled and single background tasks (daemon threads). */
public class NmpThreadExecutorService {

	/**
	 * Created on the first call to the synchronized getter, whose lock makes concurrent first
	 * callers receive the same instance.
	 */
	private static NmpThreadExecutorService nmpThreadExecutorService = null;

	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(8, r -> {
		Thread t = new Thread(r, "NmpScheduledTask");
		t.setDaemon(true);
		return t;
	});
	private final ExecutorService backgroundTasks = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "NmpBackgroundTask");
		t.setDaemon(true);
		return t;
	});

	public static synchronized NmpThreadExecutorService getNmpThreadExecutorService() {
		if (nmpThreadExecutorService == null) nmpThreadExecutorService = new NmpThreadExecutorService();
		return nmpThreadExecutorService;
	}

	public void executeSingleBackgroundTask(Runnable task) {
		backgroundTasks.execute(task);
	}

	public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
		return scheduler.schedule(task, delay, unit);
	}

	/**
	 * At a fixed rate, runs start one period apart. With a fixed delay (below), the delay is
	 * counted from the end of each run.
	 */
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
		return scheduler.scheduleAtFixedRate(task, initialDelay, period, unit);
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit unit) {
		return scheduler.scheduleWithFixedDelay(task, initialDelay, delay, unit);
	}
}
