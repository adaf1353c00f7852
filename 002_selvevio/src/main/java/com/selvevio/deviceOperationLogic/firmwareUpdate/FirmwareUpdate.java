/*
 * Runs a firmware update over a list of device addresses, leaving the per-device work, the device
 * checks and the external FTP variant to subclasses. initStartUpdateProcedure checks the list,
 * reports the starting status and fetches the logger. It then either calls startUpdateProcedure or
 * passes the external FTP settings to startExternalFtpUpdateProcedure. startUpdateProcedure calls
 * update for each address, either in turn on one background thread or on one thread per device
 * with at most ten at once. finishUpdateProcedure ends the run: it starts availability checks on
 * leftover devices, shuts the executor, releases the logger and restores the UI and poll settings.
 */
package com.selvevio.deviceOperationLogic.firmwareUpdate;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServletController;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.common.model.scheduler.ExternalFtpWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.http.HttpStatus;

public abstract class FirmwareUpdate {

	/**
	 * Points at this instance so the anonymous Runnables, where this is the Runnable, can lock and
	 * notify the same monitor.
	 */
	public FirmwareUpdate this_obj;
	protected boolean scheduledTask;
	protected ApplicationLogic al;
	/**
	 * Stays -1 unless the constructor finds a listed address that DevicesList knows.
	 */
	protected int deviceType = -1;
	protected String firmwareFilePath;
	protected File firmware;
	protected String originalFileName;
	public boolean deleteFirmware;
	protected List<String> ipList;
	protected int ipListSize;
	protected boolean isHttps = false;
	private boolean multiThread = false;
	private Thread updateProcedureThread;
	private HashMap<String, Thread> multiUpdateThreads;
	public int maxPollThread;
	/**
	 * Caps the device threads of the parallel mode; currentConcurentProcedures counts them and is
	 * changed only while holding this_obj.
	 */
	private int maxConcurentProcedures = 10;
	public int maxConcurentProceduresExternalFtp = 20;
	private int currentConcurentProcedures = 0;
	// The lists and updateInfo are shared by the device threads (or the executor's tasks) of a
	// parallel update, so they are synchronized.
	protected List<String> ipListInProgress;
	protected List<String> ipListFinishedOk;
	protected List<String> ipListFinishedError;
	protected Map<String, SwitchUpdateInfo> updateInfo; //is used to notify UI
	protected boolean userUpdateInProgress = false;
	/**
	 * In the parallel mode with HTTPS this is set when a device thread is dispatched and cleared
	 * when its update returns, so the dispatcher starts no other device meanwhile.
	 */
	protected boolean uploadInProgress = false;
	protected Logger logger;
	public int totalProgressBar;
	public String totalUpdateStatus;
	public boolean externalFtp = false;
	public ScheduledThreadPoolExecutor executor = null;
	protected com.selvevio.web.common.model.scheduler.FirmwareUpdate task;

	public int getTotalProgressBar() {
		return totalProgressBar;
	}

	public void setTotalProgressBar(int totalProgressBar) {
		this.totalProgressBar = totalProgressBar;
	}

	/**
	 * Adds one per finished device; a scheduled task keeps the count here and sends nothing to the
	 * servlet controller.
	 */
	public void updateTotalProgress() {
		int progress = totalProgressBar + 1;
		setTotalProgressBar(progress);
		if(!scheduledTask) {
			FirmwareUpdateServletController.getInstance().updateFirmwareTotalProgress("totalProgress", progress);
		}
	}

	/**
	 * Counts a failed device exactly as a successful one, so the bar reaches the device total
	 * either way.
	 */
	public void updateTotalProgressBarOnError() {
		int progress = totalProgressBar + 1;
		setTotalProgressBar(progress);
		if(!scheduledTask) {
			FirmwareUpdateServletController.getInstance().updateFirmwareTotalProgress("totalProgress", progress);
		}
	}

	public void updateTotalUpdateStatus(String totalUpdateStatus) {
		this.totalUpdateStatus = totalUpdateStatus;
		if(!scheduledTask) {
			FirmwareUpdateServletController.getInstance().updateFirmwareTotalStatus("globalStatusText", totalUpdateStatus);
		}
	}

	private ExternalFtpWrapper externalFtpWrapper;

	public FirmwareUpdate(String firmwareFilePath, List<String> ipList, boolean isHttps, boolean multiThread, boolean externalFtp, boolean deleteFirmware, ExternalFtpWrapper externalFtpWrapper,
			boolean scheduledTask, com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
		this_obj = this;
		this.task = task;
		al = ApplicationLogic.getApplicationLogicInstance();
		this.scheduledTask = scheduledTask;
		ipListInProgress = Collections.synchronizedList(new ArrayList<>());
		ipListFinishedOk = Collections.synchronizedList(new ArrayList<>());
		ipListFinishedError = Collections.synchronizedList(new ArrayList<>());
		updateInfo = Collections.synchronizedMap(new HashMap<>());
		this.firmwareFilePath = firmwareFilePath;
		// The synchronized view is backed by the caller's list, so the removals made by the
		// parallel dispatcher also shrink that list.
		this.ipList = Collections.synchronizedList(ipList);
		// Only the first address that resolves to a known device sets deviceType; later addresses
		// are skipped by the -1 test.
		for (String ip : ipList) {
			if(deviceType == -1){
				DeviceObject dev = DevicesList.getDevicesListInstance().getDeviceObject(ip);
				deviceType = dev != null?dev.getDeviceType():-1;
			}
		}
		// Taken before any dispatch removes entries, so the status text keeps reporting the
		// original device count.
		ipListSize = ipList.size();
		this.isHttps = isHttps;
		this.multiThread = multiThread;
		this.externalFtp = externalFtp;
		this.deleteFirmware = deleteFirmware;
		this.externalFtpWrapper = externalFtpWrapper;
		// The path is appended to the dataDir property as is, e.g. "/data/" + "fw/img.bin" gives
		// "/data/fw/img.bin" and originalFileName "img.bin"; with a null or empty path both fields
		// stay null.
		if(firmwareFilePath != null && !firmwareFilePath.equals("")) {
			String locationPath =  ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dataDir") + firmwareFilePath;
			File file = new File(locationPath);
			originalFileName = file.getName();
			firmware = file;
		}
	}

	public void startUpdateProcedure() {
		// A user-started update saves the non-user thread limit in maxPollThread and drops it to
		// 1; finishUpdateProcedure puts it back when the saved value is not zero.
		if (!scheduledTask) {
			userUpdateInProgress = true;
			maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
			GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);
			FirmwareUpdateServletController.getInstance().updateFirmwareProcessStatus(true);
		}
		if(!multiThread){
			// logger is set by initStartUpdateProcedure, so that method has to run before this
			// one.
			logger.fine("DEBUG: one by one update procedure");
			one_by_one_UpdateProcedure();
		}else{
			logger.fine("DEBUG: multi update procedure");
			multi_UpdateProcedure();
		}
	}

	public void one_by_one_UpdateProcedure() {
		updateProcedureThread	= new Thread(new Runnable() {
			@Override
			public void run() {
				// Iterates a snapshot array, so the loop does not depend on later changes to
				// ipList.
				String []ipListCopy = new String[ipList.size()];
				ipList.toArray(ipListCopy);
				for (int i = 0; i < ipListCopy.length; i++) {
					update(ipListCopy[i]);
				}
				// In this mode finishUpdateProcedure runs on the same thread, once, after the last
				// device.
				finishUpdateProcedure();
			}
		});
		updateProcedureThread.setName("firmware update thread");
		updateProcedureThread.start();
	}

	public void multi_UpdateProcedure() {

		multiUpdateThreads = new HashMap<>();

		updateProcedureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// With 12 addresses over HTTP, ten threads start at once, the dispatcher then
				// waits, and each finishing thread frees a slot for the next address; the loop
				// ends when ipList is empty and leaves finishing to the last device thread.
				while (ipList.size() > 0) {
					if(currentConcurentProcedures < maxConcurentProcedures && !uploadInProgress){
						// With HTTPS the flag blocks further dispatch until this device's update
						// returns, so HTTPS devices are updated one at a time.
						uploadInProgress = isHttps?true:false;
						// The head is only read here; it is removed under the monitor below, and
						// the dispatcher is the only thread that removes entries.
						final String deviceAddress = ipList.get(0);
						Thread updateThread = new Thread(new Runnable() {
							@Override
							public void run() {
								update(deviceAddress);
								uploadInProgress = false;
								boolean lastDevice;
								synchronized (this_obj) {
									currentConcurentProcedures--;
									multiUpdateThreads.remove(deviceAddress);
									this_obj.notify();
									lastDevice = multiUpdateThreads.size() == 0 && ipList.isEmpty();
								}
								// The last device thread to finish ends the whole procedure; the
								// check runs inside the monitor and also requires nothing left to dispatch.
								if(lastDevice) {
									finishUpdateProcedure();
								}
							}
						});
						updateThread.setName("update single device thread " + deviceAddress);
						// Removal, count and registration happen together under the monitor, and
						// the thread starts only afterwards, so its lastDevice check cannot see a
						// half-updated state.
						synchronized (this_obj) {
							ipList.remove(0);
							currentConcurentProcedures++;
							multiUpdateThreads.put(deviceAddress, updateThread);
						}
						updateThread.start();
					}else{
						// Waits until a device thread releases a slot and calls notify; the slot is
						// re-checked under the monitor so a notify sent before the wait is not lost.
						// An interrupt is logged and the loop re-checks.
						synchronized (this_obj) {
							try {
								if(currentConcurentProcedures >= maxConcurentProcedures || uploadInProgress)
									this_obj.wait();
							} catch (InterruptedException e) {
								NmpLogManager.getLogManager().debugLog(e);
							}
						}
					}
				}
			}
		});
		updateProcedureThread.setName("multi firmware update thread");
		updateProcedureThread.start();
	}

	/**
	 * Reached from the last device thread, from the sequential thread, or from
	 * initStartUpdateProcedure when a user update is already running.
	 */
	public void finishUpdateProcedure() {
		logger.fine("DEBUG: Finish update procedure");
		if(!scheduledTask) {
			DevicesList.getDevicesListInstance().unlockDeviceList();
			userUpdateInProgress = false;
		}
		// Device threads still registered are stopped and their devices checked; after a normal
		// parallel run the map is empty and the other branch runs.
		if(multiThread && multiUpdateThreads != null && multiUpdateThreads.size() > 0){
			Object []keySet = multiUpdateThreads.keySet().toArray();
			for (Object object : keySet) {
				Thread thread = multiUpdateThreads.get(object);
				if(thread != null){
					thread.stop();
				}
				final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject((String) object);
				if(deviceObject != null){
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							checkDeviceAvailiability(deviceObject, false, false);
						}
					});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
			multiUpdateThreads.clear();
		}else{
			// Each device still in progress or finished with an error gets its availability check
			// on a separate thread, with both flags false.
			for (int i = 0; i < ipListInProgress.size(); i++) {
				final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListInProgress.get(i));
				if(deviceObject != null){
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							checkDeviceAvailiability(deviceObject, false, false);
						}
					});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
			for (int i = 0; i < ipListFinishedError.size(); i++) {
				final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
				if(deviceObject != null){
					Thread t = new Thread(new Runnable() {
						@Override
						public void run() {
							checkDeviceAvailiability(deviceObject, false, false);
						}
					});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
		}

		// The executor is used only in external FTP mode, so it is purged and shut down only
		// there, and only when it was created.
		if(externalFtp) {
			if(executor != null) {
				executor.purge();
				executor.shutdown();
			}
		}

		if(!scheduledTask) {
			FirmwareUpdateServletController.getInstance().updateFirmwareProcedureFinished();
		}

		// Handlers are closed and removed and the logger is dropped, so another run needs
		// initStartUpdateProcedure to fetch it again.
		if(logger != null){
			Handler[] handlers = logger.getHandlers();
			if(handlers != null){
				for (int i = 0; i < handlers.length; i++) {
					handlers[i].close();
					logger.removeHandler(handlers[i]);
				}
			}
			logger.setLevel(Level.OFF);
			logger = null;
		}
		if(maxPollThread != 0 && !scheduledTask) {
			GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread);
		}
		// In the sequential mode this is the calling thread itself, so the call ends it here and
		// is kept last.
		if(updateProcedureThread != null)
			updateProcedureThread.stop();
	}

	/**
	 * Called once per address on a background thread; in the parallel mode several calls run at
	 * the same time.
	 */
	public abstract void update(String urlOrIpAddress);

	public abstract void startExternalFtpUpdateProcedure(boolean secure, String ip, String port, String user, String pass,
			String ftpMaxClients, String dataDir, String firmwareFilePath);

	public abstract boolean checkDeviceStatus(DeviceObject switchWsInterface);
	public abstract boolean checkDeviceAvailiability(DeviceObject switchWsInterface, boolean isBeforeUpdate, boolean checkIfInOfflineList);
	/**
	 * A call while a user update runs finishes that update instead of starting a new one.
	 */
	public void initStartUpdateProcedure() {
		try {
			if(!userUpdateInProgress) {
				// An empty list throws FU001 with NO_CONTENT, which the catch below only logs, so
				// nothing starts.
				if (ipList.size() > 0) {
					//init update procedure
					String t = al.bundle.getString("info.txt868") + ": " + ipListSize + al.bundle.getString("info.txt873") + ", "
							+ ipListInProgress.size() + al.bundle.getString("info.txt874") + ", " + ipListFinishedOk.size() + " "
							+ al.bundle.getString("info.txt875") + ", " + ipListFinishedError.size() + al.bundle.getString("info.txt876") + ".";
					updateTotalUpdateStatus(t);
					if (!scheduledTask) {
						userUpdateInProgress = true;
						FirmwareUpdateServletController.getInstance().updateFirmwareProcessStatus(true);
					}
				} else {
					throw new CustomException(ExceptionCode.FU001, HttpStatus.NO_CONTENT);
				}

				logger = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);
				// Stores the delete flag as the text "true" or "false" in the application config.
				al.getApplicationConfigData().put("deleteFwFile", deleteFirmware?"true":"false");

				if (!externalFtp) {
					startUpdateProcedure();
				} else {
					// With external FTP selected but no wrapper, nothing is started and no error
					// is raised.
					if(externalFtpWrapper != null) {
						boolean secure = externalFtpWrapper.isFtpsEnabled();
						String ip = externalFtpWrapper.getFtpServerIp();
						String port = externalFtpWrapper.getFtpPort();
						String user = externalFtpWrapper.getFtpUser();
						String pass = externalFtpWrapper.getFtpPass();
						String ftpMaxClients = externalFtpWrapper.getFtpMaxClients();
						String dataDir = externalFtpWrapper.getFilePath();
						String firmwareFilePath = externalFtpWrapper.getFirmwareName();
						startExternalFtpUpdateProcedure(secure, ip, port, user, pass, ftpMaxClients, dataDir, firmwareFilePath);
					}
				}
			}else {
				finishUpdateProcedure();
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

}
