/*
 * Updates switch firmware through the devices' JSON API over HTTP(S), in two ways. update(address)
 * runs one device on the calling thread: it uploads the local firmware file, waits, polls until
 * the device answers, and compares the running version before and after.
 * startExternalFtpUpdateProcedure schedules one UpdateTask per address on a new scheduled
 * executor; each task is a small state machine that asks the device to pull the image from an FTP
 * server and then polls until a version can be read. Both paths keep progress in a per-address
 * SwitchUpdateInfo from the inherited updateInfo map, and move each address from ipList to
 * ipListInProgress and then to ipListFinishedOk or ipListFinishedError. Concurrent FTP pulls are
 * limited by a slot counter, and pendingRuns lets the last finishing run call
 * finishUpdateProcedure.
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
import java.util.concurrent.atomic.AtomicInteger;

public class JsonApiSwitchFirmwareUpdateForWebClient extends FirmwareUpdate implements
    JsonApiSwitchFirmwareUpdateCommands {

  /**
   * Progress value written when a device's update ends in an error, so its bar shows full; the
   * post-upload and post-check paths call fillProgressBar instead.
   */
  private int bar_max = 5; // max progress bar segments
  /**
   * State codes held in UpdateTask.currentState and compared with ==, so each value must stay
   * distinct; the FTP path goes INIT, INIT_PULL_FIRMWARE, FIRMWARE_INSTALL, CHECK_UPDATE_STATUS in
   * that order.
   */
  private int STATE_INIT = 0;
  private int STATE_REBOOT = 1;
  private int STATE_INIT_PULL_FIRMWARE = 2;
  private int STATE_FIRMWARE_INSTALL = 3;
  private int STATE_CHECK_UPDATE_STATUS = 4;
  /**
   * Limit on devices pulling firmware at the same time; startExternalFtpUpdateProcedure overwrites
   * it from ftpMaxClients, and 0 switches the limit off in takeFtpSlot.
   */
  private int max_ftp_downloads = 10;
  /**
   * Slots currently taken; it is changed only in the synchronized takeFtpSlot and releaseFtpSlot,
   * so this object's monitor guards it.
   */
  private int current_ftp_downloads = 0;
  /**
   * Counts UpdateTask runs that are scheduled or running. The run that brings it to 0 finishes the
   * procedure.
   */
  private final AtomicInteger pendingRuns = new AtomicInteger();

  public JsonApiSwitchFirmwareUpdateForWebClient(String firmwareFilePath, List<String> ipList,
      boolean isHttps, boolean multiThread, boolean externalFtp,
      ExternalFtpWrapper externalFtpWrapper, boolean scheduledTask,
      com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
    // All arguments go to FirmwareUpdate unchanged, with false fixed in the sixth position,
    // between externalFtp and externalFtpWrapper.
    super(firmwareFilePath, ipList, isHttps, multiThread, externalFtp, false, externalFtpWrapper,
        scheduledTask, task);
  }

  /**
   * Blocks the calling thread for minutes: it sleeps 120 s after a confirmed upload, then polls in
   * checkDeviceAvailiability and waitForFirmwareUpdate. Every branch ends with the address in
   * ipListFinishedOk or ipListFinishedError and writes one log row.
   */
  @Override
  public void update(String deviceAddress) {

    // Returns null for an unknown address; the event below is still sent with that null, and the
    // null case falls through to the last else branch.
    DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
    EventManager.getEventManager()
        .userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12,
            al.bundle.getString("msg.txt20"), false);
    // Reuses an entry left by an earlier call for the same address, so its progress is kept;
    // scheduled tasks create the entry with a null controller.
    SwitchUpdateInfo switchUpdateInfo = null;
    if (updateInfo.containsKey(deviceAddress)) {
      switchUpdateInfo = updateInfo.get(deviceAddress);
    } else {
      switchUpdateInfo = new SwitchUpdateInfo(deviceAddress,
          scheduledTask ? null : FirmwareUpdateServletController.getInstance(), task);
      updateInfo.put(deviceAddress, switchUpdateInfo);
    }
    // Only RW management mode proceeds; a null device, an RO device or any other mode goes to the
    // last else branch, which reports READ-ONLY only for RO.
    if (deviceObject != null && deviceObject.getMgntMode()
        .equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
      logger.fine("DEBUG: " + deviceAddress + " => DeviceObject OK");

      boolean deviceStatus = checkDeviceStatus(deviceObject);

      // The address leaves ipList and joins ipListInProgress before the first status report, so
      // the counts passed to setSwitchUpdateStatus already include it; this happens even when the
      // status check then fails.
      ipList.remove(deviceAddress);
      ipListInProgress.add(deviceAddress);
      switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(),
          ipListInProgress.size(), ipListFinishedError.size());

      if (deviceStatus) {
        logger.fine("DEBUG: " + deviceAddress + " => DeviceStatus OK");
        // Progress goes 1 after the status check, 2 after the file check, 3 before the upload and
        // 4 before the availability check; fillProgressBar completes it at the end.
        switchUpdateInfo.setProgressBarStatus(1);

        boolean testFirmwareVersion = true;
        // Only for device type 112 must the firmware file name end in .upg, so fw.upg passes and
        // fw.bin fails; other types skip the check. If firmware is null, the exception is logged,
        // the check stays true, and httpsClient_SendFile later returns info.txt693.
        if (deviceType == 112) {
          try {
            String firmwareName = firmware.getName();
            testFirmwareVersion = firmwareName.endsWith(".upg");
          } catch (Exception e) {
            logger.severe("DEBUG: " + deviceAddress + " => CheckFirmwareFile " + e.getMessage());
          }
        }
        logger.fine("DEBUG: " + deviceAddress + " => testFirmware result = " + testFirmwareVersion);
        if (testFirmwareVersion) {
          switchUpdateInfo.setProgressBarStatus(2);

          // An empty string comes back when the version cannot be read, so the stored old version
          // may be empty.
          String firmware_running_version = getRunningFirmareVersion(deviceObject);
          switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
          deviceObject.setDeviceStatus(5, true); // updating...
          switchUpdateInfo.setProgressBarStatus(3);
          switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
          // Waits for the whole upload; the result equals the bundle string for info.txt691 only
          // on a confirmed upload and is some error text otherwise.
          String messageCode = httpsClient_SendFile(deviceObject, firmware, switchUpdateInfo);
          logger.fine(
              "DEBUG: " + deviceAddress + " => HTTPS File Transfer msgCode = " + messageCode);
          // Cleared and signalled after the upload whatever its result, so a thread waiting on
          // this_obj can go on once the transfer is over; notify wakes at most one waiter.
          uploadInProgress = false;
          synchronized (this_obj) {
            this_obj.notify();
          }
          switchUpdateInfo.setTftpClientMessage(messageCode);
          boolean testEndOfUpload = false;
          // Success is detected by equality with the same bundle string that httpsClient_SendFile
          // returns for a good upload.
          if (messageCode.equals(al.bundle.getString("info.txt691"))) {
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
            testEndOfUpload = true;
            try {
              // Fixed 120 s wait before any polling starts; checkDeviceAvailiability adds its own
              // 10 s waits on top of it.
              Thread.sleep(120 * 1000);
            } catch (Exception e) { }
          } else {
            logger.fine("DEBUG: " + deviceAddress + " => Firmware file not uploaded???");
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
            testEndOfUpload = false;
          }
          switchUpdateInfo.setProgressBarStatus(4);
          // testEndOfUpload true makes it poll the firmware data first, and applyReset true sets
          // device status 4 and skips its final re-poll block.
          boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, testEndOfUpload, true);
          logger.fine(
              "DEBUG: " + deviceAddress + " => AfterUpdateTest (check device availability) = "
                  + afterUpdateTest);
          // Counts as success only when the device came back, the upload was confirmed and the new
          // version could be read. If it came back after a failed upload, that is the info.txt697
          // error. If it did not come back or its version could not be read, that is info.txt698.
          if (afterUpdateTest && messageCode.equals(al.bundle.getString("info.txt691"))
              && waitForFirmwareUpdate(deviceObject, switchUpdateInfo)) {
            ipListInProgress.remove(deviceAddress);
            ipListFinishedOk.add(deviceAddress);
            // Compares the version read before the upload with the one waitForFirmwareUpdate
            // stored. 1.0 to 1.1 reports msg.txt18 with status 0; 1.0 to 1.0, or two empty reads,
            // reports oldEqualsNew with status -1. In both cases the address stays in
            // ipListFinishedOk.
            if (!switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())) {
              logger.fine("DEBUG: " + deviceAddress + " => Firmware file updated");
              switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
              EventManager.getEventManager()
                  .deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"),
                      false);
              switchUpdateInfo
                  .setSwitchUpdateStatus(0, ipListSize, ipListFinishedOk.size(),
                      ipListInProgress.size(), ipListFinishedError.size()); // OK
            } else {
              logger.fine("DEBUG: " + deviceAddress + " => Firmware file updated (the same version)");
              switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
              EventManager.getEventManager()
                  .deviceEvent(deviceObject, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"),
                      false);
              switchUpdateInfo
                  .setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(),
                      ipListInProgress.size(), ipListFinishedError.size());
            }
          } else if (afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691"))) {
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
            EventManager.getEventManager()
                .deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"),
                    false);
            ipListInProgress.remove(deviceAddress);
            ipListFinishedError.add(deviceAddress);
            switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
                ipListInProgress.size(), ipListFinishedError.size());
          } else {
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
            EventManager.getEventManager()
                .deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"),
                    false);
            ipListInProgress.remove(deviceAddress);
            ipListFinishedError.add(deviceAddress);
            switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
                ipListInProgress.size(), ipListFinishedError.size());
          }
          // Only the post-upload branches complete the bar and call updateTotalProgress; the early
          // error branches set bar_max and call updateTotalProgressBarOnError instead.
          switchUpdateInfo.fillProgressBar();
          updateTotalProgress();
        } else { // wrong firmware file type
          // A fixed English literal rather than a bundle key, the same text command_Init uses for
          // this case.
          switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
          EventManager.getEventManager()
              .deviceEvent(deviceObject, 14, "Wrong firmware version for selected device", false);
          ipListInProgress.remove(deviceAddress);
          ipListFinishedError.add(deviceAddress);
          switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
              ipListInProgress.size(), ipListFinishedError.size());
          switchUpdateInfo.setProgressBarStatus(bar_max);
          updateTotalProgressBarOnError();
        }
      } else { // device status error
        logger.fine("DEBUG: " + deviceAddress + " => DeviceStatus ERROR");
        switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
        EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"),
            false);
        ipListInProgress.remove(deviceAddress);
        ipListFinishedError.add(deviceAddress);
        switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
            ipListInProgress.size(), ipListFinishedError.size());
        switchUpdateInfo.setProgressBarStatus(bar_max);
        updateTotalProgressBarOnError();
      }
    } else {
      // The same RO test appears three times: RO gives the literal READ-ONLY device, while a null
      // device or any other mode gives info.txt860.
      logger.fine("DEBUG: " + deviceAddress + ((deviceObject != null && deviceObject.getMgntMode()
          .equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? " => READ-ONLY device"
          : " => DeviceObject ERROR or factory_config ERROR"));
      switchUpdateInfo.setSwitchUpdateAdditionalMessage(((deviceObject != null && deviceObject
          .getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device"
          : al.bundle.getString("info.txt860")));
      EventManager.getEventManager()
          .deviceEvent(deviceObject, 14, ((deviceObject != null && deviceObject.getMgntMode()
              .equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device"
              : al.bundle.getString("info.txt860")),
              false);
      ipListInProgress.remove(deviceAddress);
      ipListFinishedError.add(deviceAddress);
      switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(),
          ipListFinishedError.size());
      switchUpdateInfo.setProgressBarStatus(bar_max);
      updateTotalProgressBarOnError();
    }
    // One semicolon-separated row with seven fields, the upload message sitting before the last
    // one; the FTP rows have six. Newlines in the upload message are removed so the row stays on
    // one line, and setSwitchUpdateEndTime is called here for its returned value, so the end time
    // is taken as the row is written.
    logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "") + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
  }

  // =====================================================================================
  @Override
  public void startExternalFtpUpdateProcedure(boolean ftpsEnabled, String ftpServerIp, String ftpPort,
                                                     String ftpUser, String ftpPass, String ftpMaxClients, String filePath,
                                                     String firmwareName) {

    // Sets up the FTP pull procedure and returns at once; all per-device work happens later in
    // UpdateTask runs on the new executor.
    logger.info("DEBUG: Start External FTP Server Update Procedure (ftps = "
        + ftpsEnabled + ", " + ftpServerIp + ", " + ftpPort + ", " + ftpMaxClients + ", " + filePath
        + ", " + firmwareName + ")");

    // The current non-user thread limit is saved in maxPollThread before it is lowered to 1.
    this.maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
    GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);
    // UpdateTask.run only counts down while this flag is false, so it must be set before any task
    // is scheduled.
    userUpdateInProgress = true;
    logger.info("Device IP address;Start time;End time;Old revision;New revision;Update status");

    try {
      // A non-numeric or null ftpMaxClients falls back to 10; "0" parses to 0 and disables the
      // limit in takeFtpSlot.
      max_ftp_downloads = Integer.parseInt(ftpMaxClients);
    } catch (Exception e) {
      max_ftp_downloads = 10;
    }

    // Each call creates a fresh executor with maxConcurentProceduresExternalFtp threads and
    // replaces whatever executor was stored before.
    this.executor = new ScheduledThreadPoolExecutor(maxConcurentProceduresExternalFtp);
    // Iterates over an array copy because command_Init removes addresses from ipList on executor
    // threads while the procedure runs.
    String[] ipListCopy = new String[ipList.size()];
    ipList.toArray(ipListCopy);

    // With an empty ipList no run is scheduled, pendingRuns stays 0, and no run calls
    // finishUpdateProcedure.
    for (int i = 0; i < ipListCopy.length; i++) {

      UpdateTask task = new UpdateTask(ipListCopy[i], ftpsEnabled,
          "ftp://" + ftpUser + ":" + ftpPass + "@" + ftpServerIp + ":" + ftpPort + filePath
              + firmwareName, firmwareName);
      logger.fine("DEBUG: Create Update Task for " + ipListCopy[i]);
      // Every device starts 100 ms from now. Parallelism is bounded by the executor's pool size
      // maxConcurentProceduresExternalFtp.
      task.scheduleStep(100, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * One instance per device, rescheduled on the shared executor after each step; every branch
   * schedules at most one follow-up, so at most one run of an instance is pending at a time. The
   * task ends by not scheduling itself again.
   */
  class UpdateTask implements Runnable {

    private SwitchUpdateInfo switchUpdateInfo = null;
    /**
     * Current step, one of the STATE_ codes; a new task starts at STATE_INIT.
     */
    private int currentState = 0;
    /**
     * Remaining retries of the current waiting step; it is reset to 15 before the status checks.
     */
    private int counter = 10;
    private String deviceIp = null;
    private String ftpUrl = null;
    private boolean ftpsEnabled = false;
    private String fileName = null;

    public UpdateTask(String deviceIp, boolean ftpsEnabled, String ftpUrl, String fileName) {
      this.deviceIp = deviceIp;
      this.ftpUrl = ftpUrl;
      this.ftpsEnabled = ftpsEnabled;
      this.fileName = fileName;
      // Shares the SwitchUpdateInfo with update for the same address, creating it if none exists;
      // this runs on the thread that builds the tasks.
      if (updateInfo.containsKey(deviceIp)) {
        switchUpdateInfo = updateInfo.get(deviceIp);
      } else {
        switchUpdateInfo = new SwitchUpdateInfo(deviceIp,
            scheduledTask ? null : FirmwareUpdateServletController.getInstance(), task);
        updateInfo.put(deviceIp, switchUpdateInfo);
      }
    }

    /**
     * Counts the run before scheduling it, so pendingRuns cannot reach 0 while a follow-up is
     * queued: a run that schedules its next step raises n to n+1 and only then drops back to n.
     */
    private void scheduleStep(long delay, TimeUnit unit) {
      pendingRuns.incrementAndGet();
      executor.schedule(this, delay, unit);
    }

    @Override
    public void run() {

      // While userUpdateInProgress is false, every pending run skips its step and only counts
      // down, so the queue drains and the last run still calls finishUpdateProcedure.
      if (userUpdateInProgress) {

        if (currentState == STATE_INIT) { // start block
          logger.fine("DEBUG: " + deviceIp + " => STATE_INIT");
          // Checks mode, status and file name; on failure command_Init has already recorded the
          // error, and the task only logs its row and stops.
          boolean init_test = command_Init(switchUpdateInfo, deviceIp, fileName);
          logger.fine("DEBUG: " + deviceIp + " => STATE_INIT = " + init_test);
          if (init_test) {
            currentState = STATE_INIT_PULL_FIRMWARE;
            // A passed check moves straight to the pull step after 1 s.
            scheduleStep(1, TimeUnit.SECONDS);
          } else {
            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
          }
        } else if (currentState == STATE_REBOOT) {
          logger.fine("DEBUG: " + deviceIp + " => STATE_REBOOT");
          // counter is passed as the attempt number, and command_CheckIfAvailable records a
          // failure only at 0. Starting from 10, that allows 11 checks 10 s apart.
          boolean available = command_CheckIfAvailable(switchUpdateInfo, deviceIp, counter);
          logger.fine("DEBUG: " + deviceIp + " => STATE_REBOOT available = " + available + " (after reboot)");
          if (available) {
            currentState = STATE_INIT_PULL_FIRMWARE;
            scheduleStep(1, TimeUnit.SECONDS);
          } else if (counter != 0) {
            counter--;
            scheduleStep(10, TimeUnit.SECONDS);
          } else {
            logger.fine("DEBUG: " + deviceIp + " => STATE_REBOOT device not available after reboot");
            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
          }
        } else if (currentState == STATE_INIT_PULL_FIRMWARE) {
          logger.fine("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE");
          // A slot is refused only when a limit is set and all slots are taken. The task then
          // retries every 5 s without taking a slot.
          if (!takeFtpSlot()) {
            logger.fine("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE = no available FTP Server slots, wait");
            currentState = STATE_INIT_PULL_FIRMWARE;
            scheduleStep(5, TimeUnit.SECONDS);
          } else {
            // The slot is held from here through the 60 s install wait and freed in the
            // STATE_FIRMWARE_INSTALL step, or at once if the pull fails.
            boolean test = command_PullFirmware(switchUpdateInfo, deviceIp, ftpUrl, ftpsEnabled);
            logger.fine("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE test = " + test + " (command_PullFirmware)");
            if (test) {
              // Only updates the status and the bar; its result is not read, and the next step
              // always follows 60 s later.
              command_InstallFirmware(switchUpdateInfo, deviceIp, fileName);
              currentState = STATE_FIRMWARE_INSTALL;
              // Replaced by 15 in the next step before it is read.
              counter = 1;
              scheduleStep(60, TimeUnit.SECONDS);
            } else {
              releaseFtpSlot();
              logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
            }
          }
        } else if (currentState == STATE_FIRMWARE_INSTALL) {
          logger.fine("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL");
          // Frees the slot taken before the pull, so a task waiting in STATE_INIT_PULL_FIRMWARE
          // can start its own pull.
          releaseFtpSlot();
          currentState = STATE_CHECK_UPDATE_STATUS;
          // Checks begin 30 s later and repeat every 10 s. counter is decremented before each
          // check, so the attempts carry 14 down to 0: 15 checks, the last about 170 s after this
          // step.
          counter = 15;
          scheduleStep(30, TimeUnit.SECONDS);
        } else if (currentState == STATE_CHECK_UPDATE_STATUS) {
          logger.fine("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS");
          counter--;
          // True means the firmware data was read, whether or not the version changed; with
          // attempt 0 and no read, the callee records the failure.
          boolean test = command_CheckFirmwareInstallStatus(switchUpdateInfo, deviceIp, fileName, counter);
          logger.fine("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS test = " + test + " (command_CheckFirmwareInstallStatus)");
          if (test) {
            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
          } else if (counter != 0) {
            scheduleStep(10, TimeUnit.SECONDS);
          } else {
            logger.fine("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS device not updated");
            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
          }
        }
      }
      // The whole procedure finishes when no other run is running or scheduled.
      // If another task is still scheduled, that task triggers the finish later.
      if (pendingRuns.decrementAndGet() == 0) {
        finishUpdateProcedure();
      }
    }
  }

  // =====================================================================================
  // METHODS

  private synchronized boolean takeFtpSlot() {
    // Grants a slot unless a nonzero limit is reached: with a limit of 2 the first two calls raise
    // the count to 1 and 2 and the third returns false; with 0 every call succeeds and the count
    // keeps rising.
    if (max_ftp_downloads != 0 && current_ftp_downloads >= max_ftp_downloads) {
      return false;
    }
    current_ftp_downloads++;
    return true;
  }

  private synchronized void releaseFtpSlot() {
    // Called once for each successful take: after a failed pull, or in the STATE_FIRMWARE_INSTALL
    // step.
    current_ftp_downloads--;
  }

  /**
   * True only when the device's type equals the configured deviceType and its status is 3 or 1; a
   * matching type with status 0, or any other type, gives false.
   */
  @Override
  public boolean checkDeviceStatus(DeviceObject device) {
    if (device.getDeviceType() == deviceType && (device.getDeviceStatus() == 3 ||
        device.getDeviceStatus() == 1)) {
      logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceStatus = true");
      return true;
    }
    logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceStatus = false");
    return false;
  }

  /**
   * Checks whether the device is reachable again after an update. When the end of the upload is
   * tested, the firmware data is polled via the JSON API until it is available or the retries run
   * out; afterwards the device status is polled.
   *
   * @param device device to check
   * @param testEndOfUploadAction whether to wait for the firmware data after an upload
   * @param applyResetStatus whether to mark the device as resetting first
   * @return true if the device is available
   */
  @Override
  public boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction,
      boolean applyResetStatus) {
    logger.fine("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability (testEndOfUpload: "
        + testEndOfUploadAction + ", applyReset: " + applyResetStatus);
    if (applyResetStatus) {
      // Status 4 is set before polling starts, so the device shows it during the whole wait.
      device.setDeviceStatus(4, true);
    }
    if (testEndOfUploadAction) {
      boolean logFileWasDetected = false;
      boolean endOfUpdateAction = false;
      // Allows 100 failed reads in a row, each after a 10 s sleep, so about 1000 s without an
      // answer ends the loop; any valid response resets it to 100.
      int dataNullCounter = 100;
      JsonApiCommunicationController tmp = new JsonApiCommunicationController(device);
      do {
        try {
          Thread.sleep(10000);
          // Logs in on every attempt; a failed login is counted as a failed read.
          boolean loginStatus = tmp.login();
          JsonApiResponseData responseData = (loginStatus ? tmp.getData(
              tmp.staticJsonApiUrls.api_url_system_firmware_data, true) : null);
          if (responseData != null && responseData.isValid()) {
            JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
            if (jsonNode != null) {
              // The running-version key in the firmware data ends the loop and sets
              // testEndOfUploadAction, which selects 40 rather than 20 status polls below.
              if (jsonNode.has(tmp.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {
                logger.info("DEBUG: " + device.getDeviceAddress()
                    + " => checkDeviceAvailiability " +
                    tmp.staticJsonApiUrls.api_url_system_firmware_data + " loaded, update installed");
                endOfUpdateAction = true;
                testEndOfUploadAction = true;
              }
            }
            dataNullCounter = 100;
            // Marks that at least one read succeeded, which decides the flag when the counter runs
            // out.
            logFileWasDetected = true;
          } else {
            logger.fine("DEBUG: " + device.getDeviceAddress()
                + " => checkDeviceAvailiability could not load " +
                tmp.staticJsonApiUrls.api_url_system_firmware_data +
                " (" + dataNullCounter + ")");
            // The parameter is reused as a result flag: a failed read sets it false, so if the
            // loop later ends by exhaustion with no success ever seen, the polls below run 20
            // times.
            testEndOfUploadAction = false;
            dataNullCounter--;
          }
        } catch (Exception e1) {
          logger.severe("DEBUG: " + device.getDeviceAddress()
              + " => checkDeviceAvailiability Exception " + e1.getMessage() + " (" + dataNullCounter + ")");
          NmpLogManager.getLogManager().debugLog(e1);
          // Exceptions count down like failed reads but leave testEndOfUploadAction unchanged.
          dataNullCounter--;
        }

        // At 0 the loop ends either way; testEndOfUploadAction becomes true only if some read had
        // succeeded.
        if (dataNullCounter == 0) {
          if (!endOfUpdateAction) {
            endOfUpdateAction = true;
            if (!logFileWasDetected) {
              logger.fine("DEBUG: "
                  + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter + ")");
            } else {
              testEndOfUploadAction = true;
              logger.fine("DEBUG: "
                  + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter + ")");
            }
          }
        }

      } while (!endOfUpdateAction);
    }

    boolean testSwitch = false;
    int pollTest = 0;
    // Up to 40 rounds after a confirmed end of upload, else 20. Each round whose status check is
    // negative sleeps 5 s, so at most about 200 s or 100 s are spent sleeping.
    for (int x = 0; x < (testEndOfUploadAction ? 40 : 20); x++) {
      int type = device.checkDeviceType(2, 2);
      if (type == deviceType) {
        testSwitch = device.deviceCheckFirmwareUpdateStatus();
      }
      logger.info("DEBUG: " + device.getDeviceAddress()
          + " => checkDeviceAvailiability -> deviceCheckFirmwareUpdateStatus = " + testSwitch
          + " (" + x + ") devType: " + device.getDeviceType());
      // A positive update status is confirmed by a full data poll that must leave the status at 3;
      // five such polls that do not end with 3 stop the loop with false.
      if (testSwitch) {
        device.setDeviceStatus(0, true);
        // get device -> getDevicePollData
        device.devicePoolData();
        if (device.getDeviceStatus() == 3) {
          testSwitch = true;
          break;
        }
        // A failed confirmation poll retries at once, without the 5 s sleep of the else branch.
        testSwitch = false;
        pollTest++;
        if (pollTest == 5) { // give up after 5 failed polls
          break;
        }
      } else {
        try {
          Thread.sleep(5000);
        } catch (Exception e2) { NmpLogManager.getLogManager().debugLog(e2);}
      }
    }

    // update passes true, so this single 5 s wait and up to five immediate polls run only when the
    // flag is false; they can still turn a false result into true.
    if (!applyResetStatus) {
      try {
        Thread.sleep(5000);
      } catch (Exception e2) { NmpLogManager.getLogManager().debugLog(e2); }
      for (int x = 0; x < 5; x++) {
        device.setDeviceStatus(0, true);
        device.devicePoolData();

        // Here the data poll comes first and the firmware status check second, the reverse of the
        // loop above.
        if (device.getDeviceStatus() == 3
            && device.getDeviceType() == deviceType) {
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
   * Reads the running version through JsonHandler.getDeviceJsonNode and returns an empty string
   * when the node is null, lacks the key or any exception occurs, so callers may compare empty
   * strings.
   */
  private String getRunningFirmareVersion(DeviceObject deviceObject) {
    String firmware_running_version = "";
    try {
      JsonApiCommunicationController client = new JsonApiCommunicationController(deviceObject);
      JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(deviceObject,
          client.staticJsonApiUrls.api_url_system_firmware_data);
      if (jsonNode != null) {
        if (jsonNode.has(client.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {
          firmware_running_version = jsonNode.get(client.staticJsonApiUrls.key_system_firmware_data_runningVersion).asText();
        }
      }
    } catch (Exception e) {
    }
    logger.fine("DEBUG: " + deviceObject.getDeviceAddress() + " => getRunningFirmareVersion = " + firmware_running_version);
    return firmware_running_version;
  }

  /**
   * Uploads f to the local firmware upgrade URL and returns a message, not a flag; callers detect
   * success by comparing it with the info.txt691 bundle string.
   */
  public String httpsClient_SendFile(DeviceObject device, File f, Object progressBar) {

    logger.fine("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile");
    String message = null;
    // A null or missing file returns info.txt693 without contacting the device.
    if (f != null && f.exists()) {
      try {
        JsonApiCommunicationController client = new JsonApiCommunicationController(device);
        JsonApiResponseData responseData = client.uploadFile(client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_local,
                client.staticJsonApiUrls.file_upload_http_method, f, client.staticJsonApiUrls.file_upload_form_data_key, f.getName(), null);
        if (responseData != null) {
          // The body is lowercased before the test, so {"result":"OK"} becomes {"result":"ok"} and
          // passes.
          message = new String(responseData.getData()).toLowerCase();
          // All four must hold: a valid response, HTTP 200, and both words somewhere in the
          // lowercased body; otherwise the text is Error: followed by the code and the body, e.g.
          // Error: 500, and the body.
          if (responseData.isValid() && responseData.getResponseCode() == 200 && message.contains("result") && message.contains("ok")) {
            message = al.bundle.getString("info.txt691");
          } else {
            message = "Error: " + responseData.getResponseCode() + ", " + message;
          }
        } else {
          message = "Some error!";
        }
      } catch (Exception e) {
        NmpLogManager.getLogManager().debugLog(e);
        // Any exception, including one thrown while building the client, returns info.txt695.
        message = al.bundle.getString("info.txt695");
      }
    } else {
      message = al.bundle.getString("info.txt693");
    }
    logger.fine("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile return = " + message);
    return message;
  }

  // wait for firmware update; false when the new version could not be read
  private boolean waitForFirmwareUpdate(DeviceObject device, SwitchUpdateInfo updateInfo) {
    // The updateInfo parameter shadows the inherited map of the same name, so inside this method
    // updateInfo is this device's SwitchUpdateInfo.
    JsonApiCommunicationController httpClient = new JsonApiCommunicationController(device);
    // Up to 20 reads 15 s apart, about 300 s at most; the first valid response ends the wait with
    // true, even if the version read afterwards is empty.
    int retries = 20;
    int timeout = 15000;
    for (int i = 0; i < retries; i++) {
      try {
        logger.fine("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate counter = " + i);
        JsonApiResponseData responseData =
            httpClient.getData(
                httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);
        if (responseData != null && responseData.isValid()) {
          // The raw response is stored on the device under the firmware data URL before the
          // version is read.
          device.setDeviceJsonByteDataFrame(
              httpClient.staticJsonApiUrls.api_url_system_firmware_data,
              responseData.getData(), false);
          String currentFirmwareString = getRunningFirmareVersion(device);
          logger.fine("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate currentFirmwareString = "
              + currentFirmwareString);
          updateInfo.setSwitchNewFirmware(currentFirmwareString);
          return true;
        } else {
          logger.fine("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate could not load "
              + httpClient.staticJsonApiUrls.api_url_system_firmware_data);
        }
        // Reached only after a failed read, since a success returns before it.
        Thread.sleep(timeout);
      } catch (Exception e) {
      }
    }
    return false;
  }

  /**
   * Applies update's checks for the FTP path without uploading anything: RW mode, device status
   * and, for type 112, the .upg suffix on firmwareName. It returns true only when all pass; each
   * failure moves the address to ipListFinishedError, sets the bar to bar_max and reports status
   * 1.
   */
  @Override
  public boolean command_Init(SwitchUpdateInfo switchUpdateInfo, String ipAddress,
      String firmwareName) {
    boolean init_test = false;
    DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
    EventManager.getEventManager()
        .userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12,
            al.bundle.getString("msg.txt20"), false);
    if (deviceObject != null && deviceObject.getMgntMode()
        .equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
      boolean deviceStatus = checkDeviceStatus(deviceObject);
      // As in update, the address moves to ipListInProgress even when the status check then fails.
      ipList.remove(ipAddress);
      ipListInProgress.add(ipAddress);
      switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(),
          ipListInProgress.size(), ipListFinishedError.size());
      if (deviceStatus) { // correct device status
        // The old version is read before the file check, so it is stored even when the file is
        // rejected.
        String firmware_running_version = getRunningFirmareVersion(deviceObject);
        switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
        boolean testFirmwareVersion = true;
        if (deviceType == 112) {
          try {
            // A null firmwareName throws here, is logged, and leaves the check true.
            testFirmwareVersion = firmwareName.endsWith(".upg");
          } catch (Exception e) {
            logger.severe("DEBUG: " + ipAddress + " => CheckFirmwareFile " + e.getMessage());
          }
        }
        if (!testFirmwareVersion) {
          switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
          EventManager.getEventManager()
              .deviceEvent(deviceObject, 14, "Wrong firmware version for selected device",
                  false);
          ipListInProgress.remove(ipAddress);
          ipListFinishedError.add(ipAddress);
          updateTotalProgressBarOnError();
          switchUpdateInfo.setProgressBarStatus(bar_max);
          switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
              ipListInProgress.size(), ipListFinishedError.size());
        } else {
          switchUpdateInfo.setProgressBarStatus(1);
        }
        init_test = testFirmwareVersion;
      } else {
        switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
        EventManager.getEventManager()
            .deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
        ipListInProgress.remove(ipAddress);
        ipListFinishedError.add(ipAddress);
        updateTotalProgressBarOnError();
        switchUpdateInfo.setProgressBarStatus(bar_max);
        switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
            ipListInProgress.size(), ipListFinishedError.size());
      }
    } else {
      switchUpdateInfo.setSwitchUpdateAdditionalMessage(
          ((deviceObject != null && deviceObject.getMgntMode()
              .equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device"
              : al.bundle.getString("info.txt860")));
      EventManager.getEventManager().deviceEvent(deviceObject, 14,
          ((deviceObject != null && deviceObject.getMgntMode()
              .equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device"
              : al.bundle.getString("info.txt860")), false);
      ipListInProgress.remove(ipAddress);
      ipListFinishedError.add(ipAddress);
      updateTotalProgressBarOnError();
      switchUpdateInfo.setProgressBarStatus(bar_max);
      switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
          ipListInProgress.size(), ipListFinishedError.size());
    }
    return init_test;
  }

  /**
   * True when the device answers either check; a false result while attempt is above 0 changes no
   * state, so the caller can retry.
   */
  @Override
  public boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo, String ipAddress,
      int attempt) {
    boolean available = false;

    DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
    if (deviceObject != null) {
      // isAccesible is tried unless al.nmpClientMode is set; in both cases the HTTP GET below
      // follows when it did not succeed.
      if (!al.nmpClientMode) {
        available = deviceObject.isAccesible(5);
      }
      if (!available) { // try again via HTTP/S GET
        try {
          JsonApiCommunicationController httpsClient = new JsonApiCommunicationController(
              deviceObject);
          JsonApiResponseData response = httpsClient
              .getData(httpsClient.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp,
                  false);
          // A valid answer from the FTP upgrade URL counts as available; an exception leaves the
          // result false.
          available = (response != null && response.isValid());
        } catch (Exception e) {
        }
      }
    }
    // attempt 0 is the last try, so the failure is recorded once; for a null device the event is
    // sent with that null.
    if (!available && attempt == 0) { // max retries reached, update status to failed
      EventManager.getEventManager()
          .deviceEvent(deviceObject, 14, "Device not accessible", false);
      ipListInProgress.remove(ipAddress);
      ipListFinishedError.add(ipAddress);
      switchUpdateInfo.setSwitchUpdateAdditionalMessage("Device not accessible");
      switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
          ipListInProgress.size(), ipListFinishedError.size());
      switchUpdateInfo.setProgressBarStatus(bar_max);
      updateTotalProgressBarOnError();
    }

    return available;
  }

  /**
   * True on a valid reply to the pull request. A null device returns false with nothing recorded,
   * while a failed request records the error for the address.
   */
  @Override
  public boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress,
      String actionString, boolean ftpsEnabled) {
    // ask the device to pull the firmware file from the FTP server
    boolean pull_status = false;
    DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
    if (device != null) {
      JsonApiCommunicationController client = new JsonApiCommunicationController(device);
      ObjectNode jsonData = JsonNodeFactory.instance.objectNode();
      jsonData.put("path", actionString);
      if (deviceType == 112) {
        jsonData.putRawValue("ftpsEnabled", new RawValue(Boolean.valueOf(ftpsEnabled).toString()));
      }
      JsonFactory factory = new JsonFactory();
      StringWriter jsonObjectWriter = new StringWriter();
      JsonGenerator generator = null;
      try {
        // The node is written into jsonObjectWriter and that text is parsed back into data; an
        // IOException is only logged.
        generator = factory.createGenerator(jsonObjectWriter);
        generator.setCodec(new ObjectMapper());
        generator.writeObject(jsonData);
      } catch (IOException e1) {
        NmpLogManager.getLogManager().debugLog(e1);
      }
      JsonNode data = JsonHandler.getJsonHandler()
          .resourceToJson(jsonObjectWriter.toString().getBytes());
      JsonApiResponseData responseData = null;
      // Type 112 uses POST; types 113, 114, 116 and 117 use PUT, and the reply's code is then set
      // to 200. For any other type responseData stays null and the pull counts as failed.
      if (deviceType == 112) {
        responseData = client.postData(client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, data);
      } else if (deviceType == 113 || deviceType == 114 || deviceType == 116 || deviceType == 117) {
        responseData = client.putData(client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, data);
        responseData.setResponseCode(200);
      }
      if (responseData != null && responseData.isValid()) {
        switchUpdateInfo.setSwitchUpdateAdditionalMessage("Firmware file downloaded, installing...");
        device.setDeviceStatus(5, true);
        switchUpdateInfo.setProgressBarStatus(-1);
        switchUpdateInfo.setProgressBarStatus(2);
        pull_status = true;
      } else { // failed to pull firmware file

        EventManager.getEventManager()
            .deviceEvent(device, 14, "Could not download firmware file", false);
        ipListInProgress.remove(ipAddress);
        ipListFinishedError.add(ipAddress);
        switchUpdateInfo.setSwitchUpdateAdditionalMessage("Could not download firmware file");
        switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
            ipListInProgress.size(), ipListFinishedError.size());
        switchUpdateInfo.setProgressBarStatus(bar_max);
        updateTotalProgressBarOnError();
      }
    }
    return pull_status;
  }

  @Override
  public boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress,
      String fileName) {
    // Sends no request to the device: it only sets the message, the bar and device status 4, and
    // always returns false.
    DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
    boolean command_status = false;
    switchUpdateInfo.setSwitchUpdateAdditionalMessage(
        "Installing new firmware file (" + fileName + ")");
    switchUpdateInfo.setProgressBarStatus(4); // time for install progress
    device.setDeviceStatus(4, true);
    return command_status;
  }

  /**
   * Makes one status check: true once the firmware data can be read, whatever the version, after
   * which the outcome is written to the lists and the bar is completed.
   */
  @Override
  public boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo,
      String ipAddress, String fileName, int attempt) {
    boolean update_status = false;
    DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
    JsonApiCommunicationController httpClient = new JsonApiCommunicationController(device);
    try {
      JsonApiResponseData response = httpClient
          .getData(httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);
      if (response != null && response.isValid()) {
        device.setDeviceJsonByteDataFrame(
            httpClient.staticJsonApiUrls.api_url_system_firmware_data,
            response.getData(), false);
        String currentFirmwareString = getRunningFirmareVersion(device);
        switchUpdateInfo.setSwitchNewFirmware(currentFirmwareString);
        // Differing versions move the address to ipListFinishedOk with status 0. Equal versions,
        // such as 1.0 before and after, move it to ipListFinishedError with status -1, unlike
        // update, which keeps such a device in ipListFinishedOk.
        if (!switchUpdateInfo.getSwitchOldFirmware()
            .equals(switchUpdateInfo.getSwitchNewFirmware())) {
          switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
          EventManager.getEventManager()
              .deviceEvent(device, 13, al.bundle.getString("msg.txt18") +
                      " (" + al.bundle.getString("info.txt870") + " = " +
                      switchUpdateInfo.getSwitchOldFirmware() + ", " +
                      al.bundle.getString("info.txt871") + " = " +
                      switchUpdateInfo.getSwitchNewFirmware() + ")",
                  false);
          // The status is reported before the lists change, so the counts passed here still show
          // this address as in progress.
          switchUpdateInfo
              .setSwitchUpdateStatus(0, ipListSize, ipListFinishedOk.size(),
                  ipListInProgress.size(), ipListFinishedError.size()); // OK
          ipListInProgress.remove(ipAddress);
          ipListFinishedOk.add(ipAddress);
        } else {
          switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
          EventManager.getEventManager()
              .deviceEvent(device, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"),
                  false);
          switchUpdateInfo
              .setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(),
                  ipListInProgress.size(), ipListFinishedError.size());
          ipListInProgress.remove(ipAddress);
          ipListFinishedError.add(ipAddress);
        }
        switchUpdateInfo.fillProgressBar();
        updateTotalProgress();
        update_status = true;
      }
    } catch (Exception e) {
    }
    // Only the call with attempt 0 records a failure; earlier failed reads just return false so
    // the task retries.
    if (!update_status && attempt == 0) { // failed to update firmware
      EventManager.getEventManager()
          .deviceEvent(device, 14, al.bundle.getString("info.txt698"), false);
      ipListInProgress.remove(ipAddress);
      ipListFinishedError.add(ipAddress);
      switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
      switchUpdateInfo.setProgressBarStatus(bar_max);
      updateTotalProgressBarOnError();
      switchUpdateInfo.setSwitchUpdateStatus(1, ipListSize, ipListFinishedOk.size(),
          ipListInProgress.size(), ipListFinishedError.size());
    }
    // Status 3 is set after every call, including failed attempts that will be retried.
    device.setDeviceStatus(3, true);
    return update_status;
  }

}
