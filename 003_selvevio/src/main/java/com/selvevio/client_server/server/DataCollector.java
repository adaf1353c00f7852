package com.selvevio.client_server.server;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceSummary;
import com.selvevio.client_server.server.restApi.repository.DevicesChangesRepository;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * The server's device poller: every second the devices whose automatic poll time
 * (advancedCounter) has come are queued, and a pool of maxPollThread threads polls them. Requested
 * polls go through the same queue; a device is queued at most once.
 */
public class DataCollector
{
	private static Logger loggerDevicePoll = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DevicePoll);

	private static DataCollector dataCollector = null;

	private final Set<String> queuedAddresses = ConcurrentHashMap.newKeySet();
	private final ThreadPoolExecutor threadPool;
	private final Timer pollTimer = new Timer("DataCollector - Timer", true);

	private DataCollector()
	{
		int maxThreads;
		try
		{
			// Values above 200 become 150, as for the desktop poller.
			maxThreads = Integer.parseInt(ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("maxPollThread", "150"));
			if (maxThreads > 200 || maxThreads < 1)
				maxThreads = 150;
		}
		catch (Exception e)
		{
			maxThreads = 150;
		}
		threadPool = new ThreadPoolExecutor(maxThreads, maxThreads, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

		pollTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				for (DeviceObject device : DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().values())
				{
					if (device.getAutoRefresh() && device.advancedCounter != -1 && device.advancedCounter <= System.currentTimeMillis())
						pollRequest(device);
				}
			}
		}, 1000, 1000);
	}

	public static synchronized DataCollector getDataCollector()
	{
		if (dataCollector == null)
			dataCollector = new DataCollector();
		return dataCollector;
	}

	/**
	 * Queues a poll of the device unless it is queued already.
	 */
	public void pollRequest(DeviceObject device)
	{
		String address = device.getDeviceAddressx();
		if (queuedAddresses.add(address))
		{
			threadPool.execute(() -> {
				try
				{
					devicePollAction(device);
				}
				finally
				{
					queuedAddresses.remove(address);
				}
			});
		}
	}

	/**
	 * Polls the device at once on its own thread, outside the queue.
	 */
	public void devicePollAction_newThread(DeviceObject device)
	{
		new Thread(() -> devicePollAction(device), "DevicePoll - " + device.getDeviceAddressx()).start();
	}

	public void startGroupPolling(ArrayList<DevicesLogicTree.TreeNode> nodes)
	{
		for (DevicesLogicTree.TreeNode node : nodes)
		{
			if (node.isDevice() && node.getDeviceObject() != null)
				pollRequest(node.getDeviceObject());
		}
	}

	public boolean isAtThePollQueue(String deviceAddress)
	{
		return queuedAddresses.contains(deviceAddress);
	}

	public String queueInfo()
	{
		return "queued: " + threadPool.getQueue().size() + ", polling: " + threadPool.getActiveCount() + ", polled: " + threadPool.getCompletedTaskCount();
	}

	/**
	 * Writes the device's poll statistics to the given logger, or to the DevicePoll logger if
	 * none is given.
	 */
	public void saveDeviceStats(DeviceObject device, Logger logger)
	{
		(logger != null ? logger : loggerDevicePoll).info(device.getDeviceAddressx() + ": status = " + device.getDeviceStatus()
				+ ", type = " + device.getDeviceType() + ", last poll = " + device.lastPollTime
				+ ", last response = " + device.lastResponseTime + ", next poll = " + device.advancedCounter
				+ ", queued = " + isAtThePollQueue(device.getDeviceAddressx()) + " (" + queueInfo() + ")");
	}

	/**
	 * The server side of the desktop's poll action: checks the device type, polls the data,
	 * reports a lost or recovered device and schedules the next automatic poll.
	 */
	private void devicePollAction(DeviceObject device)
	{
		String deviceAddress = device.getDeviceAddress();
		if (!DevicesList.getDevicesListInstance().containsDevice(deviceAddress) || device.virtualDevice || deviceAddress.equals("255.255.255.255"))
			return;

		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		loggerDevicePoll.finest(device.getDeviceAddressx() + ": poll");
		try
		{
			device.setAlarmIndicator(false);
			if (!device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.NONE))
			{
				device.checkDeviceType();
				if (device.getDeviceType() == -1 || device.getDeviceStatus() == 2)
				{
					if (device.deviceAccessible)
						EventManager.getEventManager().deviceEvent(device, 0, al.bundle.getString("msg.txt22_3"), true);
					else
						EventManager.getEventManager().deviceEvent(device, (device.isGlobalAlarmConfirmed()) ? 16 : 5, al.bundle.getString("msg.txt22_2"), true);
					device.setAlarmIndicator(true);
				}
				else
				{
					device.devicePoolData();
					if (device.getDeviceStatus() == 3)
						EventManager.getEventManager().deviceEvent(device, 4, al.bundle.getString("msg.txt22"), true);
					else if (device.getDeviceStatus() == 8)
						EventManager.getEventManager().deviceEvent(device, 6, "Authorization error, please check device communication parameters.", true);
				}
			}
			else
			{
				device.setDeviceType(-1);
				device.setDeviceStatus(0, true);
			}
			// the web clients get the polled device: its summary on the devices websocket, its links on the topology websocket
			DevicesChangesRepository.getInstance().putChangedDeviceData(new DeviceSummary(device));
			device.actualizeTopologyLinks();
			// and the building model: the device's nodes and their data points
			SmartOfficeController.getSmartOfficeController().updateSmartDeviceStatus(device);
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}

		// interval in minutes plus 0-60 s, so devices spread out; a negative interval is seconds
		int interval_ms = (device.getAutoRefreshInterval() > 0)
				? (60 * 1000 * device.getAutoRefreshInterval()) + (10 * 1000 * new Random().nextInt(7))
				: (-1) * 1000 * device.getAutoRefreshInterval();
		device.advancedCounter = device.getAutoRefresh() ? System.currentTimeMillis() + interval_ms : -1;
	}
}
