/*
 * Updates the firmware of one G6 switch per update call. It checks that the switch is writable and
 * in an accepted state, uploads the file over HTTPS and runs the install action. It then
 * optionally reboots the switch and deletes the file, and reads the running version to judge the
 * result. Progress moves through the STATE_ values up to bar_max, and the per-address
 * SwitchUpdateInfo and the inherited address lists are updated before and after the work, so the
 * reported counts stay in step. The inherited uploadInProgress flag and this_obj monitor are
 * released once the upload ends, whatever its outcome.
 */
package com.selvevio.device.xmlG6Switches.firmwareUpdate;

import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServletController;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.firmwareUpdate.FirmwareUpdate;
import com.selvevio.deviceOperationLogic.firmwareUpdate.SwitchUpdateInfo;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;
import com.selvevio.web.common.model.scheduler.ExternalFtpWrapper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Firmware update of the G6 switches: the firmware file is uploaded to each switch over HTTPS and
 * installed with the install_software_update action; then the switch is rebooted and the file
 * deleted from it if so chosen.
 */
public class G6SwitchFirmwareUpdate extends FirmwareUpdate {

	/**
	 * Last progress step, set when a device finishes whether it succeeded or not; one above
	 * STATE_CHECK_UPDATE_STATUS.
	 */
	private int bar_max = 5;
	private int STATE_UPLOAD = 1;
	private int STATE_INSTALL = 2;
	private int STATE_REBOOT = 3;
	private int STATE_CHECK_UPDATE_STATUS = 4;

	/**
	 * When false, the install result alone decides success and the old-equals-new version message
	 * is never chosen.
	 */
	private final boolean reboot;

	public G6SwitchFirmwareUpdate(String firmwareFilePath, List<String> ipList, boolean isHttps, boolean multiThread, boolean externalFtp,
			boolean reboot, boolean deleteFirmware, ExternalFtpWrapper externalFtpWrapper, boolean scheduledTask,
			com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
		super(firmwareFilePath, ipList, isHttps, multiThread, externalFtp, deleteFirmware, externalFtpWrapper, scheduledTask, task);
		this.reboot = reboot;
	}

	@Override
	public void update(String deviceAddress) {
		final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		SwitchUpdateInfo switchUpdateInfo = updateInfo.get(deviceAddress);
		// Reuses the info of an earlier run for this address; for a scheduled task no servlet
		// controller is attached.
		if (switchUpdateInfo == null) {
			switchUpdateInfo = new SwitchUpdateInfo(deviceAddress, (scheduledTask) ? null : FirmwareUpdateServletController.getInstance(), task);
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}
		// The address moves to the in-progress list before any work, so the counts passed with the
		// start status -1 already include it.
		ipList.remove(deviceAddress);
		ipListInProgress.add(deviceAddress);
		switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
		String message;
		boolean ok = false;
		// A missing or non-read-write device fails at once without an upload; the null test comes
		// first, so getMgntMode is never called on null.
		if (deviceObject == null || !deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			message = deviceObject != null ? "READ-ONLY device" : al.bundle.getString("info.txt860");
		} else if (!checkDeviceStatus(deviceObject)) {
			message = al.bundle.getString("info.txt859");
		} else {
			// The old version is read before the upload to give the final comparison a baseline;
			// it is empty if the status can't be read.
			switchUpdateInfo.setSwitchOldFirmware(getRunningFirmwareVersion(deviceObject));
			deviceObject.setDeviceStatus(5, true);
			switchUpdateInfo.setProgressBarStatus(STATE_UPLOAD);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
			G6XmlResponse uploadResponse;
			// Any upload exception becomes a negative response carrying the exception text, since
			// a new G6XmlResponse starts with code -1.
			try (InputStream in = new FileInputStream(firmware)) {
				uploadResponse = HttpClient.getHttpClientInstace().uploadFirmwarFile(deviceAddress, deviceObject.getHttpsCommunicationPort(), originalFileName, in, deviceObject.loginLevel);
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				uploadResponse = new G6XmlResponse();
				uploadResponse.setResponseMessage(e.getMessage());
			}
			// Released after every upload, good or bad, so a thread waiting on this_obj is woken.
			uploadInProgress = false;
			synchronized (this_obj) {
				this_obj.notify();
			}
			boolean uploaded = uploadResponse.isPositiveResponse();
			switchUpdateInfo.setTftpClientMessage(uploaded ? al.bundle.getString("info.txt691") : String.valueOf(uploadResponse.getResponseMessage()));
			logger.fine("DEBUG: " + deviceAddress + " => HTTPS file upload = " + uploaded);
			G6Actions actions = new G6Actions(deviceObject);
			boolean installed = false;
			if (uploaded) {
				switchUpdateInfo.setProgressBarStatus(STATE_INSTALL);
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
				// Install counts only if the action succeeds and the switch answers again within
				// the longer 40-try wait.
				installed = actions.fireAction_install_software_update(originalFileName) && checkDeviceAvailiability(deviceObject, true, false);
				if (installed && reboot) {
					switchUpdateInfo.setProgressBarStatus(STATE_REBOOT);
					// With reboot, the switch is first shown in status 4 and must come back within
					// 40 tries of 5 s.
					installed = actions.fireAction_reboot_device() && checkDeviceAvailiability(deviceObject, true, true);
				}
				// Deletion runs whenever the upload worked, even if install or reboot failed, and
				// its result is not checked.
				if (deleteFirmware) {
					actions.fireAction_delete_firmware_file(originalFileName);
				}
			}
			switchUpdateInfo.setProgressBarStatus(STATE_CHECK_UPDATE_STATUS);
			switchUpdateInfo.setSwitchNewFirmware(getRunningFirmwareVersion(deviceObject));
			if (installed) {
				ok = true;
				// The same version before and after still counts as success, but the oldEqualsNew
				// message needs a reboot; for example, 2.1 to 2.1 without a reboot reports
				// msg.txt18.
				message = switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware()) && reboot ? al.bundle.getString("firmwareUpdate.oldEqualsNew") : al.bundle.getString("msg.txt18");
			} else {
				// The message distinguishes a failed upload (info.txt697) from a failed install or
				// reboot (info.txt698).
				message = al.bundle.getString(uploaded ? "info.txt698" : "info.txt697");
			}
		}
		switchUpdateInfo.setSwitchUpdateAdditionalMessage(message);
		// Event 13 marks success and 14 failure; deviceObject is null here when the address was
		// not in the device list.
		EventManager.getEventManager().deviceEvent(deviceObject, ok ? 13 : 14, message, false);
		ipListInProgress.remove(deviceAddress);
		(ok ? ipListFinishedOk : ipListFinishedError).add(deviceAddress);
		// The final status is 0 for success and 1 for failure, sent after the address moved to its
		// finished list so the counts include it.
		switchUpdateInfo.setSwitchUpdateStatus(ok ? 0 : 1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
		switchUpdateInfo.setProgressBarStatus(bar_max);
		if (ok) {
			updateTotalProgress();
		} else {
			updateTotalProgressBarOnError();
		}
		// One semicolon-separated record per device: address, start, end, old and new firmware,
		// upload message with newlines removed, and result.
		logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";"
				+ switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "") + ";" + message);
	}

	/** Running firmware of the polled system status, "" if unknown. */
	private String getRunningFirmwareVersion(DeviceObject device) {
		try {
			// Reads the version from the system_status document; both null and an exception give
			// an empty string.
			String version = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "system_status", XmlHandler.xpath_status_system_firmware_running_version);
			return version != null ? version : "";
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return "";
		}
	}

	/** Not supported: the G6 switches take the firmware only by HTTPS upload, nothing is started. */
	@Override
	public void startExternalFtpUpdateProcedure(boolean secure, String ip, String port, String user, String pass, String ftpMaxClients, String dataDir, String firmwareFilePath) {
		logger.fine("DEBUG: external FTP update is not supported by the G6 switches");
	}

	@Override
	public boolean checkDeviceStatus(DeviceObject device) {
		// Only devices of this update's type in status 1 or 3 are accepted.
		return device.getDeviceType() == this.deviceType && (device.getDeviceStatus() == 3 || device.getDeviceStatus() == 1);
	}

	/**
	 * Waits until the switch answers again (up to 40 tries 5 s apart after an install or reboot, else 20) and polls
	 * its data; with applyResetStatus the switch is first shown as rebooting.
	 */
	@Override
	public boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus) {
		if (applyResetStatus) {
			device.setDeviceStatus(4, true);
		}
		// Each try sleeps first, so even a quick answer takes at least 5 s; 40 tries is about 200
		// s and 20 about 100 s. An interrupt is only logged, and the loop goes on.
		for (int x = 0; x < (testEndOfUploadAction ? 40 : 20); x++) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
			// The detected type must match this update's type; the status is then reset to 0, and
			// the poll must leave it at 3 for the switch to count as back.
			if (device.checkDeviceType(2, 2) == this.deviceType) {
				device.setDeviceStatus(0, true);
				device.devicePoolData();
				if (device.getDeviceStatus() == 3) {
					return true;
				}
			}
		}
		return false;
	}
}
