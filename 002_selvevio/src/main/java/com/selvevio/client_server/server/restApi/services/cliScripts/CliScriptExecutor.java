package com.selvevio.client_server.server.restApi.services.cliScripts;

import com.selvevio.client_server.server.launcher.websockets.cliScripts.CliScriptServletController;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Uploads and runs one CLI script on a list of devices from the web client, a pool task per device;
 * the subclasses know how to talk to their switch generation. Progress goes to the web clients
 * through {@link CliScriptServletController}.
 */
public abstract class CliScriptExecutor {

	protected final List<DeviceObject> deviceList;
	protected final File cliScriptFile;
	protected volatile boolean inProgress = false;
	protected ThreadPoolExecutor threadPool;

	public CliScriptExecutor(List<DeviceObject> deviceList, String cliPath) {
		this.deviceList = deviceList;
		this.cliScriptFile = new File(cliPath);
	}

	public abstract void createTask(DeviceObject device);

	public synchronized void startProcedure() {
		threadPool = new ThreadPoolExecutor(20, 20, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		inProgress = true;
		CliScriptServletController.getInstance().updateCliScriptProgress(0);
		CliScriptServletController.getInstance().updateCliScriptStart(true);
		for (DeviceObject device : deviceList) {
			createTask(device);
		}
	}

	public synchronized void stopProcedure() {
		inProgress = false;
		if (threadPool != null) {
			threadPool.shutdownNow();
		}
		CliScriptServletController.getInstance().updateCliScriptFinished();
	}
}
