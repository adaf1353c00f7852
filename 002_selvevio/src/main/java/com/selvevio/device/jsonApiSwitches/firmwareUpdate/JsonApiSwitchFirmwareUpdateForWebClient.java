/*
 * Updates the firmware of JSON-API switches for the web client. Progress for each device is
 * reported through a SwitchUpdateInfo entry kept in updateInfo, and each address moves from ipList
 * to ipListInProgress and then to ipListFinishedOk or ipListFinishedError. update handles one
 * device from start to finish on the calling thread: it uploads the local file over HTTPS, waits,
 * polls until the device answers, then compares the old and new running versions.
 * startExternalFtpUpdateProcedure instead schedules one self-rescheduling UpdateTask per address,
 * each asking its device to pull the file from an FTP server, with takeFtpSlot and releaseFtpSlot
 * capping concurrent pulls. The FTP slot and pending-task counters share this object's monitor,
 * and the last task to stop rescheduling calls finishUpdateProcedure.
 */
package com.selvevio.device.jsonApiSwitches.firmwareUpdate;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.util.RawValue;
import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServletController;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.deviceOperationLogic.firmwareUpdate.FirmwareUpdate;
import com.selvevio.deviceOperationLogic.firmwareUpdate.SwitchUpdateInfo;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.common.model.scheduler.ExternalFtpWrapper;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * Switch firmware update
 */
public class JsonApiSwitchFirmwareUpdateForWebClient extends FirmwareUpdate implements JsonApiSwitchFirmwareUpdateCommands {

	/**
	 * Progress-bar value written when a device's run ends early in an error; it is one past
	 * STATE_CHECK_UPDATE_STATUS.
	 */
	private int bar_max = 5;
	/**
	 * The STATE_ values serve twice: as progress steps passed to setProgressBarStatus and as the
	 * states UpdateTask.run switches on.
	 */
	private int STATE_INIT = 0;
	private int STATE_REBOOT = 1;
	private int STATE_INIT_PULL_FIRMWARE = 2;
	private int STATE_FIRMWARE_INSTALL = 3;
	private int STATE_CHECK_UPDATE_STATUS = 4;

	/**
	 * Cap on concurrent FTP pulls, replaced by the parsed ftpMaxClients value; takeFtpSlot treats
	 * 0 as no cap.
	 */
	private int max_ftp_downloads = 10;
	/**
	 * Pulls currently holding a slot; changed only inside the synchronized takeFtpSlot and
	 * releaseFtpSlot, on the same monitor that guards pending_update_tasks.
	 */
	private int current_ftp_downloads = 0;
	/**
	 * UpdateTasks that have not yet reached a terminal state. Guarded by this object.
	 */
	private int pending_update_tasks = 0;

	/**
	 * Passes every argument through to FirmwareUpdate, with a fixed false in the sixth position.
	 */
	public JsonApiSwitchFirmwareUpdateForWebClient(String firmwareFilePath, List<String> ipList, boolean isHttps, boolean multiThread,
			boolean externalFtp, ExternalFtpWrapper externalFtpWrapper,
			boolean scheduledTask, com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
		super(firmwareFilePath, ipList, isHttps, multiThread, externalFtp, false, externalFtpWrapper, scheduledTask, task);
	}

	/**
	 * Update procedure
	 * @param deviceAddress
	 */
	@Override
	public void update(String deviceAddress) {

		// A null result falls to the final else branch, which records a device error.
		final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		SwitchUpdateInfo switchUpdateInfo = null;
		// Reuses the SwitchUpdateInfo already stored for this address, so a repeated run reports
		// to the same entry; a scheduled task gets no servlet controller, an interactive one gets
		// FirmwareUpdateServletController's instance.
		if (updateInfo.containsKey(deviceAddress)) {
			switchUpdateInfo = updateInfo.get(deviceAddress);
		} else {
			switchUpdateInfo = new SwitchUpdateInfo(deviceAddress, (scheduledTask) ? null : FirmwareUpdateServletController.getInstance(), task);
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}
		// Check device status
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			logger.fine("DEBUG: " + deviceAddress + " => DeviceObject OK");
			// The status is checked before the list move, but the move happens either way, so a
			// failed status check still takes the address out of ipList.
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			// Swap device from "pending" to "In progress" list
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			// In this class status 0 marks success, 1 failure and -1 in progress; -1 is also used
			// later for a same-version result.
			switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
			if (deviceStatus) {
				logger.fine("DEBUG: " + deviceAddress + " => DeviceStatus OK");
				switchUpdateInfo.setProgressBarStatus(STATE_REBOOT);
				// Firmware file
				boolean testFirmwareVersion = true;
				// For device type 112 the file name must end in .upg, so fw.upg passes and fw.bin
				// fails; other types skip the check. If firmware is null or its name cannot be
				// read, the catch keeps the default true.
				if (deviceType == 112) {
					try {
						String firmwareName = firmware.getName();
						testFirmwareVersion = firmwareName.endsWith(".upg");
					} catch (Exception e) {
						logger.severe("DEBUG: " + deviceAddress + " => CheckFirmwareFile " + e.getMessage());
					}
				}
				logger.fine("DEBUG: " + deviceAddress + " => testFirmware result = " + testFirmwareVersion);
				// Start firmware update procedure
				if (testFirmwareVersion) {
					// Get Old firmware version
					switchUpdateInfo.setProgressBarStatus(STATE_INIT_PULL_FIRMWARE);
					// An empty string comes back when the version cannot be read, and that empty
					// value becomes the old version compared later.
					String firmware_running_version = getRunningFirmareVersion(deviceObject);
					switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);

					deviceObject.setDeviceStatus(5, true);
					// Set progress bar status
					switchUpdateInfo.setProgressBarStatus(STATE_FIRMWARE_INSTALL);
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
					String messageCode = null;
					{
						// The upload is synchronous; the result is the info.txt691 text only when
						// the device answered 200 with a body holding result and ok, otherwise an
						// error text.
						messageCode = httpsClient_SendFile(deviceObject, firmware, switchUpdateInfo);
						logger.fine("DEBUG: " + deviceAddress + " => HTTPS File Transfer msgCode = " + messageCode);
						// Clearing uploadInProgress and notifying this_obj wakes any thread
						// waiting on that monitor; notify must be called while holding the
						// monitor, which is why it sits in the synchronized block.
						uploadInProgress = false;
						synchronized (this_obj) {
							this_obj.notify();
						}
					}
					switchUpdateInfo.setTftpClientMessage(messageCode);
					boolean testEndOfUpload = false;
					// Equality with the same bundle string that httpsClient_SendFile returns on
					// success is how this method tells a good upload from a failed one.
					if (messageCode.equals(al.bundle.getString("info.txt691"))) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
						testEndOfUpload = true;
						// Firmware file uploaded, wait 2 min before check device status
						try {
							// 120000 ms is two minutes; an interrupt just ends the wait early.
							Thread.sleep(120000);
						} catch (Exception ex) {
						}
					} else {
						logger.fine("DEBUG: " + deviceAddress + " => Firmware file not uploaded???");
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
						testEndOfUpload = false;
					}
					switchUpdateInfo.setProgressBarStatus(STATE_CHECK_UPDATE_STATUS);
					// Set status...
					boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, testEndOfUpload, true);
					logger.fine("DEBUG: " + deviceAddress + " => AfterUpdateTest (check device availability) = " + afterUpdateTest);
					// A new version that cannot be read ends in the info.txt698 failure below.
					if (afterUpdateTest && messageCode.equals(al.bundle.getString("info.txt691")) && waitForFirmwareUpdate(deviceObject, switchUpdateInfo)) {
						// Check if firmware file was updated...
						if (!switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())) {
							// waitForFirmwareUpdate runs only after the first two conditions hold
							// and has just stored the new version, so the version from before the
							// upload is compared with the one read now; for example, 1.2 before
							// and 1.3 after reaches this success branch.
							logger.fine("DEBUG: " + deviceAddress + " => Firmware file updated");
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
							EventManager.getEventManager().deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"), false);
							// Success
							switchUpdateInfo.setSwitchUpdateStatus(0, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
						} else {
							// Equal versions still go to ipListFinishedOk, but the status passed
							// is -1 rather than 0.
							logger.fine("DEBUG: " + deviceAddress + " => Firmware file updated (the same version)");
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
							EventManager.getEventManager().deviceEvent(deviceObject, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"), false);
							// Success
							switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
						}
						ipListInProgress.remove(deviceAddress);
						ipListFinishedOk.add(deviceAddress);
					} else if (afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691"))) {
						// Reached when the device came back but the upload itself reported an
						// error, so the info.txt697 message is used.
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
						EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"), false);
						// Fail
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
					} else {
						// Fail
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
						// Covers a device that never became available again and one whose upload
						// succeeded but whose new version could not be read.
						EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"), false);
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
					}
					// Runs that reached the upload fill the bar and call updateTotalProgress; the
					// earlier error branches instead set bar_max and call
					// updateTotalProgressBarOnError.
					switchUpdateInfo.fillProgressBar();
					updateTotalProgress();
				} else {
					// Fail
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject, 14, "Wrong firmware version for selected device", false);
					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
					switchUpdateInfo.setProgressBarStatus(bar_max);
					updateTotalProgressBarOnError();
				}
			} else {
				logger.fine("DEBUG: " + deviceAddress + " => DeviceStatus ERROR");
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
				EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
				switchUpdateInfo.setProgressBarStatus(bar_max);
				updateTotalProgressBarOnError();
			}
		} else {
			// The RO test is repeated in all three statements, so a read-only device gets its own
			// message, while a null device or any other mode gets info.txt860.
			logger.fine("DEBUG: " + deviceAddress + ((deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? " => READ-ONLY device" : " => DeviceObject ERROR or factory_config ERROR"));
			switchUpdateInfo.setSwitchUpdateAdditionalMessage((deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject, 14, (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			ipListInProgress.remove(deviceAddress);
			ipListFinishedError.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
			switchUpdateInfo.setProgressBarStatus(bar_max);
			updateTotalProgressBarOnError();
		}
		// Writes one semicolon-separated row per device. setSwitchUpdateEndTime both stamps and
		// returns the end time, and newlines are stripped from the transfer message so the row
		// stays on one line.
		logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware()+ ";"
				+ switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "") + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
	}

	/**
	 * Starts the FTP-pull variant and returns at once; the work runs in UpdateTask instances on
	 * executor.
	 */
	@Override
	public void startExternalFtpUpdateProcedure(boolean ftpsEnabled, String ftpServerIp, String ftpPort, String ftpUser, String ftpPass, String ftpMaxClients, String filePath,
			String firmwareName) {
		logger.info("DEBUG: Start External FTP Server Update Procedure (ftps = " + ftpsEnabled + ", " + ftpServerIp + ", " + ftpPort + ", " + ftpMaxClients + ", " + filePath + ", " + firmwareName + ")");
		// The current non-user thread limit is saved in maxPollThread before being lowered to 1.
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);
		// While this flag is false, UpdateTask.run does no work and only counts itself finished,
		// so it is set before any task is scheduled.
		userUpdateInProgress = true;
		// Header for the per-device rows that UpdateTask logs at each terminal state.
		logger.info("Device IP address;Start time;End time;Old revision;New revision;Update status");
		try {
			// A missing or non-numeric ftpMaxClients falls back to 10; a parsed 0 removes the cap.
			max_ftp_downloads = Integer.parseInt(ftpMaxClients);
		} catch (Exception ex) {
			max_ftp_downloads = 10;
		}
		// The pool size bounds how many tasks run at the same moment; max_ftp_downloads only gates
		// the pull step.
		executor = new ScheduledThreadPoolExecutor(maxConcurentProceduresExternalFtp);
		// Tasks remove their address from ipList in command_Init, so the loop walks a snapshot
		// array instead of the live list.
		String ipListCopy[] = new String[ipList.size()];
		ipList.toArray(ipListCopy);
		// The pending count is set to the full task count before the first task is scheduled, so a
		// task that ends early cannot bring the count to zero while others are still being
		// created.
		synchronized (this) {
			pending_update_tasks = ipListCopy.length;
		}
		for (int i = 0; i < ipListCopy.length; i++) {
			UpdateTask task = new UpdateTask(ipListCopy[i], ftpsEnabled, "ftp://" + ftpUser + ":" + ftpPass + "@" + ftpServerIp + ":" + ftpPort + filePath + firmwareName, firmwareName);
			logger.fine("DEBUG: Create Update Task for " + ipListCopy[i]);
			// Each task first runs 100 ms after it is scheduled, as pool threads become free.
			executor.schedule(task, 100, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * One device's FTP update as a state machine: each run handles currentState, then either
	 * schedules itself again on executor or stops, and only stopping is counted against
	 * pending_update_tasks.
	 */
	class UpdateTask implements Runnable {

		private SwitchUpdateInfo switchUpdateInfo = null;
		/**
		 * Holds one of the STATE_ values and starts at STATE_INIT.
		 */
		private int currentState = 0;
		/**
		 * Retry budget for the current state; it starts at 10 for the STATE_REBOOT polls and is
		 * reset on the state changes that need it.
		 */
		private int counter = 10;
		private String deviceIp = null;
		private String ftpUrl = null;
		private boolean ftpsEnabled = false;
		private String fileName = null;

		/**
		 * Shares the SwitchUpdateInfo stored for the address, creating and registering one when
		 * none exists; this runs on the thread that calls startExternalFtpUpdateProcedure.
		 */
		public UpdateTask(String deviceIp, boolean ftpsEnabled, String ftpUrl, String fileName) {
			this.deviceIp = deviceIp;
			this.ftpUrl = ftpUrl;
			this.ftpsEnabled = ftpsEnabled;
			this.fileName = fileName;
			if (updateInfo.containsKey(deviceIp)) {
				switchUpdateInfo = updateInfo.get(deviceIp);
			} else {
				switchUpdateInfo = new SwitchUpdateInfo(deviceIp, (scheduledTask) ? null : FirmwareUpdateServletController.getInstance(), task);
				updateInfo.put(deviceIp, switchUpdateInfo);
			}
		}

		@Override
		public void run() {
			// Only a run that leaves this false decrements pending_update_tasks.
			boolean rescheduled = false;
			// With userUpdateInProgress false, a run does nothing and ends, which still counts the
			// task as finished.
			if (userUpdateInProgress) {
				if (currentState == STATE_INIT) {
					logger.fine("DEBUG: " + deviceIp + " => STATE_INIT");
					// command_Init records any failure on switchUpdateInfo itself, so the else
					// branch only logs the row.
					boolean init_test = command_Init(switchUpdateInfo, deviceIp, fileName);
					logger.fine("DEBUG: " + deviceIp + " => STATE_INIT = " + init_test);
					if (init_test) {
						currentState = STATE_INIT_PULL_FIRMWARE;
						// After a good init, the task goes straight to the pull step one second
						// later.
						executor.schedule(this, 1, TimeUnit.SECONDS);
						rescheduled = true;
					} else {
						logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware()
								+ ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
					}
				} else if (currentState == STATE_REBOOT) {
					logger.fine("DEBUG: " + deviceIp + " => STATE_REBOOT");
					// Each miss costs one counter unit and a 10 s wait; starting from 10 that
					// allows 11 checks, and the check made with counter 0 is the one where
					// command_CheckIfAvailable records the failure.
					boolean available = command_CheckIfAvailable(switchUpdateInfo, deviceIp, counter);
					logger.fine("DEBUG: " + deviceIp + " => STATE_REBOOT available = " + available + " (after reboot)");
					if (available) {
						currentState = STATE_INIT_PULL_FIRMWARE;
						executor.schedule(this, 1, TimeUnit.SECONDS);
						rescheduled = true;
					} else if (counter != 0) {
						counter--;
						executor.schedule(this, 10, TimeUnit.SECONDS);
						rescheduled = true;
					} else {
						logger.fine("DEBUG: " + deviceIp + " => STATE_REBOOT device not available after reboot");
						logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware()
								+ ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
					}
				} else if (currentState == STATE_INIT_PULL_FIRMWARE) {
					logger.fine("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE");
					// With no free slot, the task stays in this state and retries in 5 s without
					// spending its counter, so it waits for as long as every slot stays taken.
					if (!takeFtpSlot()) {
						logger.fine("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE = no available FTP Server slots, wait");
						currentState = STATE_INIT_PULL_FIRMWARE;
						executor.schedule(this, 5, TimeUnit.SECONDS);
						rescheduled = true;
					} else {
						// The slot taken above stays held through a successful pull and into the
						// STATE_FIRMWARE_INSTALL run; a failed pull releases it right away.
						boolean test = command_PullFirmware(switchUpdateInfo, deviceIp, ftpUrl, ftpsEnabled);
						logger.fine("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE test = " + test + " (command_PullFirmware)");
						if (test) {
							// command_InstallFirmware only updates the status and progress here,
							// and its result is not checked; the next state runs 60 s later.
							command_InstallFirmware(switchUpdateInfo, deviceIp, fileName);
							currentState = STATE_FIRMWARE_INSTALL;
							counter = 1;
							executor.schedule(this, 60, TimeUnit.SECONDS);
							rescheduled = true;
						} else {
							releaseFtpSlot();
							logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware()
									+ ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
						}
					}
				} else if (currentState == STATE_FIRMWARE_INSTALL) {
					logger.fine("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL");
					// Release slot, update in progress
					releaseFtpSlot();
					currentState = STATE_CHECK_UPDATE_STATUS;
					// The 15 units are decremented before each check, which gives 15 checks: the
					// first 30 s from now, then one every 10 s, about 170 s in all, with the last
					// one passing attempt 0.
					counter = 15;
					executor.schedule(this, 30, TimeUnit.SECONDS);
					rescheduled = true;
				} else if (currentState == STATE_CHECK_UPDATE_STATUS) {
					logger.fine("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS");
					// Decrementing first makes the check with attempt 0 the final one, and
					// command_CheckFirmwareInstallStatus records the failure itself on that
					// attempt.
					counter--;
					boolean test = command_CheckFirmwareInstallStatus(switchUpdateInfo, deviceIp, fileName, counter);
					logger.fine("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS test = " + test + " (command_CheckFirmwareInstallStatus)");
					// True means the version was read and the outcome, changed or unchanged, is
					// already recorded.
					if (test) {
						logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware()
								+ ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
					} else if (counter != 0) {
						executor.schedule(this, 10, TimeUnit.SECONDS);
						rescheduled = true;
					} else {
						logger.fine("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS device not updated");
						logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware()
								+ ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
					}
				}
			}
			// A run that did not reschedule itself is the last run of its task. The procedure
			// ends only once, when the last pending task reaches that point.
			boolean lastTask = false;
			if (!rescheduled) {
				synchronized (JsonApiSwitchFirmwareUpdateForWebClient.this) {
					// The prefix decrement runs under the outer object's monitor, the same one
					// takeFtpSlot uses; with 3 tasks, the third one to stop sees 0 and is the only
					// one to call finishUpdateProcedure.
					lastTask = --pending_update_tasks == 0;
				}
			}
			if (lastTask) {
				// Called outside the synchronized block, once the count has reached zero.
				finishUpdateProcedure();
			}
		}
	}

	/**
	 * Returns false when the cap is non-zero and reached, for example cap 10 with 10 pulls
	 * running; otherwise it counts one more pull. Each true must be matched by exactly one
	 * releaseFtpSlot.
	 */
	private synchronized boolean takeFtpSlot() {
		if (max_ftp_downloads != 0 && current_ftp_downloads >= max_ftp_downloads) {
			return false;
		}
		current_ftp_downloads++;
		return true;
	}

	/**
	 * Synchronized on the same monitor as takeFtpSlot, so increments and decrements from pool
	 * threads do not interleave.
	 */
	private synchronized void releaseFtpSlot() {
		current_ftp_downloads--;
	}

	/**
	 * A device qualifies only when its type equals the type this update targets and its status is
	 * 3 or 1.
	 */
	@Override
	public boolean checkDeviceStatus(DeviceObject device) {
		if (device.getDeviceType() == this.deviceType && (device.getDeviceStatus() == 3 || device.getDeviceStatus() == 1)) {
			logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceStatus = true");
			return true;
		}
		logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceStatus = false");
		return false;
	}

	/**
	 * Polls a device after an update until it answers and reports a finished firmware update. With
	 * testEndOfUploadAction true, it first loops on the firmware data URL; it then runs up to 40
	 * or 20 type-and-status checks, and with applyResetStatus false five more polls follow. The
	 * flag returned is the value the last of these checks left.
	 */
	@Override
	public boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus) {
		logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability (testEndOfUpload: " + testEndOfUploadAction + ", applyReset: " + applyResetStatus);
		if (applyResetStatus) {
			device.setDeviceStatus(4, true);
		}
		// Phase one logs in and reads the firmware data every 10 s. A read holding the
		// running-version key ends the wait; a valid read without it resets the miss budget to 100
		// and notes that data was seen; a failed read or an exception spends one unit, so 100
		// misses in a row, over 1000 s, end the wait.
		if (testEndOfUploadAction) {
			boolean logFileWasDetected = false;
			boolean endOfUpdateAction = false;
			int dataNullCounter = 100;
			JsonApiCommunicationController client = new JsonApiCommunicationController(device);
			do {
				try {
					Thread.sleep(10000);
					boolean loginStatus = client.login();
					JsonApiResponseData responseData = loginStatus ? client.getData(client.staticJsonApiUrls.api_url_system_firmware_data, true) : null;
					if (responseData != null && responseData.isValid()) {
						//NOTE: if(runningVersion exists) then update is fineshed
						JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
						if (jsonNode != null && jsonNode.has(client.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {
							logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability " + client.staticJsonApiUrls.api_url_system_firmware_data + " loaded, update installed");
							endOfUpdateAction = true;
							testEndOfUploadAction = true;
						}
						dataNullCounter = 100;
						logFileWasDetected = true;
					} else {
						logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability could not load " + client.staticJsonApiUrls.api_url_system_firmware_data + " (" + dataNullCounter + ")");
						// testEndOfUploadAction is reused as a flag: an invalid or missing
						// response clears it, and it is set again only when the key is found or
						// when the budget runs out after data was once seen. Its final value
						// chooses 40 or 20 checks below.
						testEndOfUploadAction = false;
						dataNullCounter--;
					}
				} catch (Exception ex) {
					logger.severe("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability Exception " + ex.getMessage() + " (" + dataNullCounter + ")");
					NmpLogManager.getLogManager().debugLog(ex);
					dataNullCounter--;
				}
				// Budget spent without finding the key: the wait ends anyway, and the number of
				// later checks depends on whether valid data was ever seen.
				if (dataNullCounter == 0 && !endOfUpdateAction) {
					endOfUpdateAction = true;
					if (!logFileWasDetected) {
						logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter + ")");
					} else {
						testEndOfUploadAction = true;
						logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter + ")");
					}
				}
			} while (!endOfUpdateAction);
		}
		boolean testSwitch = false;
		int pollTest = 0;
		// Phase two checks the type with checkDeviceType(2, 2) and, on a match,
		// deviceCheckFirmwareUpdateStatus. A positive answer resets the status to 0 and polls, and
		// status 3 afterwards means success. Five positives that poll to another status end the
		// loop with false; a negative waits 5 s, so 40 negative rounds take at least 200 s.
		for (int x = 0; x < ((testEndOfUploadAction) ? 40 : 20); x++) {
			int type = device.checkDeviceType(2, 2);
			if (type == this.deviceType) {
				testSwitch = device.deviceCheckFirmwareUpdateStatus();
			}
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability -> deviceCheckFirmwareUpdateStatus = " + testSwitch + " (" + x + ") devType: " + device.getDeviceType());
			if (testSwitch) {
				device.setDeviceStatus(0, true);
				device.devicePoolData();
				if (device.getDeviceStatus() == 3) {
					testSwitch = true;
					break;
				}
				testSwitch = false;
				if (++pollTest == 5) {
					break;
				}
			} else {
				try {
					Thread.sleep(5000);
				} catch (Exception ex) {
					NmpLogManager.getLogManager().debugLog(ex);
				}
			}
		}
		// Phase three, only when no reset was applied: after 5 s, up to five polls back to back. A
		// round that finds status 3 and a matching type overwrites testSwitch with the update
		// check, and a positive result ends the loop.
		if (!applyResetStatus) {
			try {
				Thread.sleep(5000);
			} catch (Exception ex) {
				NmpLogManager.getLogManager().debugLog(ex);
			}
			for (int x = 0; x < 5; x++) {
				device.setDeviceStatus(0, true);
				device.devicePoolData();
				if (device.getDeviceStatus() == 3 && device.getDeviceType() == this.deviceType) {
					testSwitch = device.deviceCheckFirmwareUpdateStatus();
					if (testSwitch) {
						break;
					}
				}
			}
		}
		logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability return = " + testSwitch);
		return testSwitch;
	}

	/**
	 * Returns the running-version text from the device's JSON node for the firmware data URL, or
	 * an empty string when the node is missing, lacks the key or anything throws; callers compare
	 * these strings, so two failed reads compare equal.
	 */
	private String getRunningFirmareVersion(DeviceObject deviceObject) {
		String firmware_running_version = "";
		try {
			JsonApiCommunicationController client = new JsonApiCommunicationController(deviceObject);
			JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(deviceObject, client.staticJsonApiUrls.api_url_system_firmware_data);
			if (jsonNode != null && jsonNode.has(client.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {
				firmware_running_version = jsonNode.get(client.staticJsonApiUrls.key_system_firmware_data_runningVersion).asText();
			}
		} catch (Exception ex) {
		}
		logger.fine("DEBUG: " + deviceObject.getDeviceAddress() + " => getRunningFirmareVersion = " + firmware_running_version);
		return firmware_running_version;
	}

	/**
	 * Uploads f to the local firmware-upgrade URL, using the method and form key set in
	 * staticJsonApiUrls. It returns the info.txt691 text on success, Error: code, body on a
	 * rejected answer, Some error! on a null response, info.txt695 on an exception, and
	 * info.txt693 when f is null or does not exist.
	 */
	public String httpsClient_SendFile(DeviceObject device, File f, Object progressBar) {
		logger.fine("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile");
		String message = null;
		if (f != null && f.exists()) {
			try {
				JsonApiCommunicationController client = new JsonApiCommunicationController(device);
				JsonApiResponseData responseData = client.uploadFile(client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_local, client.staticJsonApiUrls.file_upload_http_method,
						f, client.staticJsonApiUrls.file_upload_form_data_key, f.getName(), null);
				if (responseData != null) {
					//NOTE: if(upload was succefull) then responseCode=200 and response data vill be {"result" : "ok"}
					message = new String(responseData.getData()).toLowerCase();
					if ((!responseData.isValid() || responseData.getResponseCode() != 200) || (!message.contains("result") || !message.contains("ok"))) {
						message = "Error: " + responseData.getResponseCode() + ", " + message;
					} else {
						message = al.bundle.getString("info.txt691");
					}
				} else {
					message = "Some error!";
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				message = al.bundle.getString("info.txt695");
			}
		} else {
			message = al.bundle.getString("info.txt693");
		}
		logger.fine("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile return = " + message);
		return message;
	}

	/**
	 * Makes up to 20 tries, 15 s apart (about 5 min), to read the firmware data. On the first
	 * valid read it stores the frame and records the running version as the new firmware. If every
	 * read fails, the new version is left unchanged and false is returned. An exception skips
	 * that try's sleep.
	 */
	private boolean waitForFirmwareUpdate(DeviceObject device, SwitchUpdateInfo updateInfo) {
		JsonApiCommunicationController httpClient = new JsonApiCommunicationController(device);
		int retries = 20;
		int timeout = 15000;
		for (int i = 0; i < retries; i++) {
			try {
				logger.fine("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate counter = " + i);
				JsonApiResponseData responseData = httpClient.getData(httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);
				if (responseData != null && responseData.isValid()) {
					// The new frame is stored on the device before getRunningFirmareVersion reads
					// the device's node for the same URL.
					device.setDeviceJsonByteDataFrame(httpClient.staticJsonApiUrls.api_url_system_firmware_data, responseData.getData(), false);

					String currentFirmwareString = getRunningFirmareVersion(device);
					logger.fine("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate currentFirmwareString = " + currentFirmwareString);
					updateInfo.setSwitchNewFirmware(currentFirmwareString);
					return true;
				}
				logger.fine("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate could not load " + httpClient.staticJsonApiUrls.api_url_system_firmware_data);
				Thread.sleep(timeout);
			} catch (Exception ex) {
			}
		}
		return false;
	}

	/**
	 * First step of the FTP variant, with the same checks that open update: device present and RW,
	 * status accepted by checkDeviceStatus, and the .upg rule for type 112 applied to
	 * firmwareName. It moves the address from ipList to ipListInProgress, records the old version
	 * and returns true only when every check passes; each failure is recorded on switchUpdateInfo,
	 * in an event and in ipListFinishedError.
	 */
	@Override
	public boolean command_Init(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String firmwareName) {
		boolean init_test = false;
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			// Check device status
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			// Swap device from "pending" to "In progress" list
			ipList.remove(ipAddress);
			ipListInProgress.add(ipAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
			if (deviceStatus) {
				// Old firmware
				String firmware_running_version = getRunningFirmareVersion(deviceObject);
				switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
				// Firmware file
				boolean testFirmwareVersion = true;
				if (deviceType == 112) {
					try {
						// A null firmwareName throws here, and the catch leaves the check passing.
						testFirmwareVersion = firmwareName.endsWith(".upg");
					} catch (Exception e) {
						logger.severe("DEBUG: " + ipAddress + " => CheckFirmwareFile " + e.getMessage());
					}
				}
				// If some error??
				if (!testFirmwareVersion) {
					// Fail
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject, 14, "Wrong firmware version for selected device", false);
					ipListInProgress.remove(ipAddress);
					ipListFinishedError.add(ipAddress);
					updateTotalProgressBarOnError();
					switchUpdateInfo.setProgressBarStatus(bar_max);
					switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
				} else {
					switchUpdateInfo.setProgressBarStatus(STATE_REBOOT);
				}
				init_test = testFirmwareVersion;
			} else {
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
				EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
				ipListInProgress.remove(ipAddress);
				ipListFinishedError.add(ipAddress);
				updateTotalProgressBarOnError();
				switchUpdateInfo.setProgressBarStatus(bar_max);
				switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
			}
		} else {
			switchUpdateInfo.setSwitchUpdateAdditionalMessage((deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject, 14, (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);
			updateTotalProgressBarOnError();
			switchUpdateInfo.setProgressBarStatus(bar_max);
			switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
		}
		return init_test;
	}

	/**
	 * Reports whether the device answers. Outside nmpClientMode it first tries isAccesible(5),
	 * then falls back to a GET on the FTP firmware-upgrade URL, where any valid response counts; a
	 * missing device is never available. Only a miss on attempt 0 records the failure, so earlier
	 * misses are left for the caller to retry.
	 */
	@Override
	public boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo, String ipAddress, int attempt) {
		boolean available = false;
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		if (deviceObject != null) {
			if (!al.nmpClientMode) {
				available = deviceObject.isAccesible(5);
			}
			if (!available) {
				try {
					JsonApiCommunicationController httpsClient = new JsonApiCommunicationController(deviceObject);
					JsonApiResponseData response = httpsClient.getData(httpsClient.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, false);
					available = (response != null && response.isValid());
				} catch (Exception ex) {
				}
			}
		}
		if (!available && attempt == 0) {
			EventManager.getEventManager().deviceEvent(deviceObject, 14, "Device not accessible", false);
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage("Device not accessible");
			switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
			switchUpdateInfo.setProgressBarStatus(bar_max);
			updateTotalProgressBarOnError();
		}
		return available;
	}

	@Override
	public boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String actionString, boolean ftpsEnabled) {
		boolean pull_status = false;
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		if (device != null) {
			JsonApiCommunicationController client = new JsonApiCommunicationController(device);
			ObjectNode jsonData = JsonNodeFactory.instance.objectNode();
			jsonData.put("path", actionString);
			if (deviceType == 112) {
				jsonData.putRawValue("ftpsEnabled", new RawValue(Boolean.valueOf(ftpsEnabled).toString()));
			}
			// The node is written to a string through a generator and parsed back with
			// JsonHandler; a write failure is only logged, and the string then holds whatever was
			// written.
			JsonFactory factory = new JsonFactory();
			StringWriter jsonObjectWriter = new StringWriter();
			JsonGenerator generator = null;
			try {
				generator = factory.createGenerator(jsonObjectWriter);
				generator.setCodec(new ObjectMapper());
				generator.writeObject(jsonData);
			} catch (IOException ex) {
				NmpLogManager.getLogManager().debugLog(ex);
			}
			JsonNode data = JsonHandler.getJsonHandler().resourceToJson(jsonObjectWriter.toString().getBytes());
			JsonApiResponseData responseData = null;
			if (deviceType == 112) {
				responseData = client.postData(client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, data);
			} else if (deviceType == 113 || deviceType == 114) {
				//NOTE: if json data are not correct, responseData = null
				responseData = client.putData(client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, data);
				//NOTE: if data are OK & putAction is OK, then the response data can be NULL!?
				if (responseData != null) {
					// For PUT, a non-null response is forced to code 200 before isValid is checked
					// below.
					responseData.setResponseCode(200);
				}
			}
			if (responseData != null && responseData.isValid()) {
				switchUpdateInfo.setSwitchUpdateAdditionalMessage("Firmware file downloaded, installing...");
				device.setDeviceStatus(5, true);
				switchUpdateInfo.setProgressBarStatus(-1);
				switchUpdateInfo.setProgressBarStatus(STATE_INIT_PULL_FIRMWARE);
				pull_status = true;
			} else {
				EventManager.getEventManager().deviceEvent(device, 14, "Could not download firmware file", false);
				ipListInProgress.remove(ipAddress);
				ipListFinishedError.add(ipAddress);
				switchUpdateInfo.setSwitchUpdateAdditionalMessage("Could not download firmware file");
				switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
				switchUpdateInfo.setProgressBarStatus(bar_max);
				updateTotalProgressBarOnError();
			}
		}
		return pull_status;
	}

	/**
	 * Sends no request: it sets the install message and the STATE_CHECK_UPDATE_STATUS progress
	 * step and gives the device status 4. It returns false in every case, and run does not read
	 * the result.
	 */
	@Override
	public boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName) {
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		boolean command_status = false;
		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Installing new firmware file (" + fileName + ")");
		switchUpdateInfo.setProgressBarStatus(STATE_CHECK_UPDATE_STATUS);
		device.setDeviceStatus(4, true);
		return command_status;
	}

	/**
	 * Reads the firmware data once. A valid read stores the frame, records the new version and
	 * settles the outcome: a changed version is success with status 0 into ipListFinishedOk, an
	 * equal one is status -1 into ipListFinishedError, and either way true is returned. A failed
	 * read returns false and, on attempt 0, records the info.txt698 failure. The device status is
	 * then set to 3 whether the check passed or not.
	 */
	@Override
	public boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName, int attempt) {
		boolean update_status = false;
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		JsonApiCommunicationController httpClient = new JsonApiCommunicationController(device);
		try {
			JsonApiResponseData response = httpClient.getData(httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);
			if (response != null && response.isValid()) {
				device.setDeviceJsonByteDataFrame(httpClient.staticJsonApiUrls.api_url_system_firmware_data, response.getData(), false);
				String currentFirmwareString = getRunningFirmareVersion(device);
				switchUpdateInfo.setSwitchNewFirmware(currentFirmwareString);
				// Two empty strings, from reads that both failed, also compare equal, so an
				// unreadable version counts as unchanged.
				if (!switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())) {
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
					EventManager.getEventManager().deviceEvent(device, 13, al.bundle.getString("msg.txt18") + " ("
							+ al.bundle.getString("info.txt870") + " = " + switchUpdateInfo.getSwitchOldFirmware() + ", " + al.bundle.getString("info.txt871") + " = " + switchUpdateInfo.getSwitchNewFirmware() + ")", false);
					// Success
					switchUpdateInfo.setSwitchUpdateStatus(0, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
					ipListInProgress.remove(ipAddress);
					ipListFinishedOk.add(ipAddress);
				} else {
					// Fail
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
					EventManager.getEventManager().deviceEvent(device, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"), false);
					switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
					ipListInProgress.remove(ipAddress);
					ipListFinishedError.add(ipAddress);
				}
				switchUpdateInfo.fillProgressBar();
				updateTotalProgress();
				update_status = true;
			}
		} catch (Exception ex) {
		}
		if (!update_status && attempt == 0) {
			EventManager.getEventManager().deviceEvent(device, 14, al.bundle.getString("info.txt698"), false);
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
			switchUpdateInfo.setProgressBarStatus(bar_max);
			updateTotalProgressBarOnError();
			switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
		}
		device.setDeviceStatus(3, true);
		return update_status;
	}
}
