package com.selvevio.client_server.server.restApi.services;

import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * The automatic unlock of the topology: it runs LOCK_TIMEOUT_S after the lock was taken or last
 * extended, unless the lock is released first.
 */
@Component
public class TreeLockingComponent {

	public static final long LOCK_TIMEOUT_S = 300;

	private final TreeLockingService treeLockingService;
	private ScheduledFuture<?> unlockTask = null;

	public TreeLockingComponent(TreeLockingService treeLockingService) {
		this.treeLockingService = treeLockingService;
	}

	public synchronized void scheduleDelayedExecution() {
		cancelDelayedExecution();
		unlockTask = NmpThreadExecutorService.getNmpThreadExecutorService().schedule(treeLockingService::unlockTree, LOCK_TIMEOUT_S, TimeUnit.SECONDS);
	}

	public synchronized void cancelDelayedExecution() {
		if (unlockTask != null) unlockTask.cancel(false);
		unlockTask = null;
	}

	/** Starts the timeout again, if an unlock is pending. */
	public synchronized void extendDelay() {
		if (unlockTask != null) scheduleDelayedExecution();
	}
}
