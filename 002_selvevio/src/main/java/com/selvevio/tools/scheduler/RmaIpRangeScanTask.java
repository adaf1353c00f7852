package com.selvevio.tools.scheduler;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.restApi.services.DeviceHelpers;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.eventManager.EventManager;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Scheduled scan of an IP range for replacement (RMA) devices. Every address of the range that is not
 * in the device list yet is probed for its device type; the devices that answer are put into the RMA
 * list (the root node with flag 3), where the RMA configurator looks for the new device.
 */
public class RmaIpRangeScanTask extends ScheduledTask {

	private static final long serialVersionUID = 1L;

	private static final String RMA_LIST_NAME = "RMA List";

	private String startIp;
	private String endIp;

	public RmaIpRangeScanTask() {
		setType(TASK_RMA_IP_RANGE_SCAN);
	}

	@Override
	public TimerTask initTimerTask() {
		if (timerTask == null) {
			setStatus(TASK_STATUS_WAITING);
			timerTask = new TimerTask() {
				@Override
				public void run() {
					scan();
					setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
				}
			};
			return timerTask;
		}
		return null;
	}

	@Override
	public void startTask() {
		if (!isPeriodical()) {
			setStartTime(Calendar.getInstance());
		}
		scan();
		setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
	}

	/**
	 * Scans the range and adds the found devices to the RMA list; one scan at a time, so a run that overlaps another
	 * finds the devices that one listed and does not add them twice.
	 */
	private synchronized void scan() {
		setStatus(TASK_STATUS_RUNNING);
		EventManager.getEventManager().systemEvent(0, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt1172") + " - " + getName());
		DeviceHelpers helpers = new DeviceHelpers();
		long from = helpers.ipToLong(startIp);
		long to = helpers.ipToLong(endIp);
		final List<DeviceObject> found = new ArrayList<DeviceObject>();
		ExecutorService pool = Executors.newFixedThreadPool(16);
		for (long ip = from; from > 0 && ip <= to; ip++) {
			final String address = helpers.longToIp(ip);
			if (DevicesList.getDevicesListInstance().containsDevice(address)) continue;
			pool.execute(() -> {
				DeviceObject device = new DeviceObject(address);
				device.checkDeviceType();
				if (device.getDeviceType() != -1) {
					synchronized (found) {
						found.add(device);
					}
				}
			});
		}
		pool.shutdown();
		try {
			pool.awaitTermination(1, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (found.isEmpty()) return;
		DevicesList devicesList = DevicesList.getDevicesListInstance();
		TreeNode rmaList = devicesList.getLogicTree().getRootNodeWithFlag(3);
		if (rmaList == null) {
			rmaList = devicesList.getLogicTree().addTreeRootNode(RMA_LIST_NAME, false);
			rmaList.setFlag(3, true);
		}
		for (DeviceObject device : found) {
			if (devicesList.getDevicesListSize() >= Nmpv2LicenseManager.getLicenseManager().getMaxPossibleNumberOfManagedDevices()) break;
			rmaList.addChildNode(device.getDeviceAddress(), true, UUID.randomUUID().toString()).setDeviceObject(device, true);
		}
		rmaList.setExpanded(true);
		Nmpv2LicenseManager.getLicenseManager().setManagementModeForManagedDevices();
		devicesList.saveDevicesList(null);
	}

	public String getStartIp() {
		return startIp;
	}

	public void setStartIp(String startIp) {
		this.startIp = startIp;
	}

	public String getEndIp() {
		return endIp;
	}

	public void setEndIp(String endIp) {
		this.endIp = endIp;
	}
}
