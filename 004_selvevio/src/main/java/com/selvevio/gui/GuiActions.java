package com.selvevio.gui;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GuiActions {

	
	private class ComparePriority<T extends RunWithPriority> implements Comparator<T> {

		@Override
		public int compare(T o1, T o2) {

			return o1.getPriority().compareTo(o2.getPriority());
		}

	}

	private abstract class RunWithPriority implements Runnable {

		private Long priority = -1L;

		public RunWithPriority(Long priority) {
			this.priority = priority;
		}

		public Long getPriority() {
			return priority.longValue();
		}

	}

	private static GuiActions guiActionsInstance = null;

	private GuiActions() {}

	public static GuiActions getGuiActionsInstance() {

		if (guiActionsInstance == null)
			guiActionsInstance = new GuiActions();
		return guiActionsInstance;
	}

	private ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	private int maxThreadsNonUser = al.nmpClientMode ? 10 : 200;
	public boolean isSuspended = false;
	public int runnningThreadsNonUser = 0;
	private int currentInProgress = 0;
	private long alreadyProcessed = 0;
	private TimerTask devicesTimerTask = null;
	private Timer devicesTimer = null;
	private ThreadPoolExecutor threadPool = null;
	private PriorityBlockingQueue<Runnable> queue = null;
	private LinkedBlockingQueue<String> queuedAddresses = null;

	private ConcurrentLinkedQueue<DeviceObject> refreshNodes = new ConcurrentLinkedQueue<DeviceObject>();

	private boolean isRunning = false;

	private long guiRefreshDelay = 10 * 1000;
	private long guiRefreshCounter = 5000;

	int counter = 0;

	// start devices timer to refresh regular devices
	public void startDevicesTimer() {
		if (devicesTimerTask == null) {
			try {
				// The maxPollThread setting is capped at 10 in client mode. Outside it, values
				// above 200 become 150. A missing or non-numeric value falls back to 10 or 150.
				maxThreadsNonUser = Integer
						.parseInt((String) al.getApplicationConfigData().get("maxPollThread"));
				if (al.nmpClientMode && maxThreadsNonUser > 10)
					maxThreadsNonUser = 10;

				else if (!al.nmpClientMode && maxThreadsNonUser > 200)
					maxThreadsNonUser = 150;
			} catch (Exception e) {
				maxThreadsNonUser = al.nmpClientMode ? 10 : 150;
			}

			// Pending polls leave the queue earliest scheduled time first, since each task's
			// priority is the device's advancedCounter. The queue is unbounded, so the pool never
			// grows past the core size.
			queue = new PriorityBlockingQueue<Runnable>(20, new ComparePriority());
			queuedAddresses = new LinkedBlockingQueue<String>();
			threadPool = new ThreadPoolExecutor(maxThreadsNonUser, maxThreadsNonUser, 5, TimeUnit.SECONDS, queue);

			isRunning = true;
			isSuspended = false;
			devicesTimerTask = new TimerTask() {
				@Override
				public void run() {

					if (isSuspended || !isRunning)
						return;

					Object[] keySet = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().keySet()
							.toArray();
					// In client mode, polling and GUI flushing alternate. The counter starts at
					// 5000: the first tick polls and raises it to 10000, the next tick flushes and
					// resets it to 0, then adds 5000.
					if (al.nmpClientMode && guiRefreshCounter < guiRefreshDelay
							|| !al.nmpClientMode) {
						for (int i = 0; i < keySet.length; i++) {

							DeviceObject dev = (DeviceObject) DevicesList.getDevicesListInstance().getLogicTree()
									.getDevicesList().get(keySet[i]);

							// poll the device once its scheduled poll time has come
							if (!isSuspended && isRunning && dev != null && (dev.getAutoRefresh() || dev.advancedCounter == -2)
									&& queuedAddresses != null && !isSuspended && isRunning
									&& dev.advancedCounter <= System.currentTimeMillis()
									&& !queuedAddresses.contains(dev.getDeviceAddressx())) {

								Runnable task = createPollTask(dev, false, false);
								if (!isSuspended && isRunning && task != null)
									runTask(task);
							}

							if (!al.nmpClientMode && dev != null
									&& (dev.getDeviceType() == 110 || dev.getDeviceType() == 115)
									&& dev.getDeviceStatus() != 2) {
								// A zero counter means no login is scheduled yet, so the first
								// pass only schedules one.
								if (dev.loginStatusCounter == 0) {
									dev.setG6NextLoginUpdate();
								} else if (dev.loginStatusCounter <= System.currentTimeMillis()) {
									new DeviceHttpGetSetData(dev).login();
									dev.setG6NextLoginUpdate();
								}
							}

						}
					} else {
						Iterator<DeviceObject> iterator = refreshNodes.iterator();
						ArrayList<DeviceObject> tmp = new ArrayList<DeviceObject>();
						// At most 200 nodes are flushed per pass. The rest stay queued for a later
						// flush.
						for (int counter = 0; iterator.hasNext() && counter < 200; counter++) {
							DeviceObject device = iterator.next();
							if (device != null)
								tmp.add(device);

							refreshNodes.remove(device);
						}
						updateDeviceGuiElements(tmp);
						guiRefreshCounter = 0;
					}

					guiRefreshCounter = guiRefreshCounter + 5 * 1000;

				}

			};

			devicesTimer = new Timer("DevicePoll - Timer");
			// Ticks every 1000 ms in client mode, otherwise every 100 ms.
			devicesTimer.schedule(devicesTimerTask, 0,
					al.nmpClientMode ? 1000 : 100);
		}

	}

	public void stopDevicesTimer() {

		isRunning = false;
		isSuspended = false;

		try {
			this.shutDown();

			if (devicesTimerTask != null) {
				devicesTimerTask.cancel();
				devicesTimer.cancel();
			}
			devicesTimerTask = null;
			devicesTimer = null;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

	}

	public int getMaxThreadsNonUser() {
		return maxThreadsNonUser;
	}

	public void setMaxThreadsNonUser(int maxThreadsNonUser) {
		this.maxThreadsNonUser = maxThreadsNonUser;

		if (threadPool != null) {
			// Raise the maximum before the core when growing, and lower the core first when
			// shrinking. ThreadPoolExecutor rejects a core size above the maximum.
			if (threadPool.getMaximumPoolSize() < maxThreadsNonUser) {
				threadPool.setMaximumPoolSize(maxThreadsNonUser);
				threadPool.setCorePoolSize(maxThreadsNonUser);
			} else {
				threadPool.setCorePoolSize(maxThreadsNonUser);
				threadPool.setMaximumPoolSize(maxThreadsNonUser);
			}
		}

	}

	public void shutDown() {

		isRunning = false;

		if (queue != null) {
			queue.clear();
			queue = null;
		}

		if (queuedAddresses != null) {
			queuedAddresses.clear();
			queuedAddresses = null;
		}
		if (threadPool != null) {
			// shutdownNow interrupts running polls and drops queued ones.
			threadPool.shutdownNow();
			threadPool = null;
		}

	}
	
	private Runnable createPollTask(DeviceObject device, boolean forcePoll, boolean groupPoll) {
		try {

			String deviceAddress = device.getDeviceAddressx();

			if (isSuspended || !isRunning || queuedAddresses == null || deviceAddress == null
					|| queuedAddresses.contains(deviceAddress))
				return null;
			// The address stays listed until the task finishes, so each address has at most one
			// pending poll.
			queuedAddresses.add(deviceAddress);

			Runnable task = new RunWithPriority(device.advancedCounter) {

				@Override
				public void run() {

					// A task may wait in the queue past a suspend or stop, so the flags are
					// checked again here.
					if (!isRunning || isSuspended)
						return;

					currentInProgress++;

					if (device != null)
						devicePollAction(device, forcePoll, groupPoll);

					if (queuedAddresses != null)
						queuedAddresses.remove(deviceAddress);

					currentInProgress--;
					alreadyProcessed++;
				}

			};

			return task;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

		return null;
	}

	private void runTask(Runnable task) {
		try {

			if (isSuspended)
				return;

			threadPool.execute(task);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

}
