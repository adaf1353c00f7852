/*
 * Upgrades the firmware of each switch through SNMP sets, one call of update(address) per switch.
 * update checks that the device is in read-write management mode and in an accepted status, and
 * records the running version. It then writes the TFTP server address, the file name and the
 * upgrade action, waits two minutes, and polls until the switch answers again. Each address moves
 * from ipList through ipListInProgress to ipListFinishedOk or ipListFinishedError, and its
 * progress and result go to a SwitchUpdateInfo kept in the inherited updateInfo map. Subclasses
 * override getOid and getRunningFirmwareVersion to read other object locations, and
 * initTftpFirmwareUpdateProcedure must be called to start anything.
 */
package com.selvevio.device.switch_UTEPO.tools;

import com.selvevio.client_server.server.launcher.websockets.firmwareUpdate.FirmwareUpdateServletController;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.DEFINED_OID;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.firmwareUpdate.FirmwareUpdate;
import com.selvevio.deviceOperationLogic.firmwareUpdate.SwitchUpdateInfo;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.web.common.model.scheduler.ExternalTFTPWrapper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Firmware update of the UTEPO switches: over SNMP each switch is given the TFTP server and the
 * firmware file name and told to upgrade; it loads the file from the external TFTP server itself.
 */
public class UtepoFirmwareUpdate extends FirmwareUpdate {

	/**
	 * Progress bar steps of one device: 1 before the sets, 2 while they are sent, 3 while waiting
	 * for the switch, and bar_max (4) once the device is finished either way.
	 */
	private int bar_max = 4;
	private int STATE_INIT = 1;
	private int STATE_UPGRADE = 2;
	private int STATE_CHECK_UPDATE_STATUS = 3;

	/**
	 * Supplies the TFTP server address, the file path and the firmware name; update reads it only
	 * after initTftpFirmwareUpdateProcedure has found a server address in it.
	 */
	private final ExternalTFTPWrapper externalTftpWrapper;

	public UtepoFirmwareUpdate(String firmwareFilePath, List<String> ipList, boolean multiThread, boolean externalFileServer,
			ExternalTFTPWrapper externalTftpWrapper, boolean scheduledTask, com.selvevio.web.common.model.scheduler.FirmwareUpdate task) {
		// Only firmwareFilePath, ipList, multiThread, scheduledTask and task come from the
		// arguments; the other base-class arguments are fixed values here.
		super(firmwareFilePath, ipList, false, multiThread, false, false, null, scheduledTask, task);
		this.externalTftpWrapper = externalTftpWrapper;
	}

	/**
	 * Starts the update; without a TFTP server nothing is started.
	 */
	public void initTftpFirmwareUpdateProcedure() {
		if (externalTftpWrapper != null && externalTftpWrapper.getTftpServerIp() != null) {
			initStartUpdateProcedure();
		}
	}

	/** File name on the TFTP server: the path (if any) and the firmware name. */
	private String getTftpFileName() {
		String path = externalTftpWrapper.getFilePath();
		String name = externalTftpWrapper.getFirmwareName();
		// Joins path and name with one slash: path "fw" and name "a.bin" give "fw/a.bin", "fw/"
		// gives the same, and a null or empty path gives "a.bin".
		return (path == null || path.isEmpty()) ? name : (path.endsWith("/") ? path : path + "/") + name;
	}

	@Override
	public void update(String deviceAddress) {
		// An unknown address yields null here; that case is reported further down as a failure,
		// without any SNMP set.
		final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		SwitchUpdateInfo switchUpdateInfo = updateInfo.get(deviceAddress);
		// An existing SwitchUpdateInfo for the address is reused; otherwise a new one is made that
		// reports to the servlet controller, unless this is a scheduled task.
		if (switchUpdateInfo == null) {
			switchUpdateInfo = new SwitchUpdateInfo(deviceAddress, (scheduledTask) ? null : FirmwareUpdateServletController.getInstance(), task);
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}
		// The address moves to the in-progress list before the first status report, so the counts
		// passed with status -1 already include this device.
		ipList.remove(deviceAddress);
		ipListInProgress.add(deviceAddress);
		switchUpdateInfo.setSwitchUpdateStatus(-1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
		String message;
		boolean ok = false;
		// A missing device or one not in RW management mode fails with a message and gets no SNMP
		// sets.
		if (deviceObject == null || !deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			message = deviceObject != null ? "READ-ONLY device" : al.bundle.getString("info.txt860");
		} else if (!checkDeviceStatus(deviceObject)) {
			message = al.bundle.getString("info.txt859");
		} else {
			switchUpdateInfo.setProgressBarStatus(STATE_INIT);
			// The old version is taken from the data polled before the upgrade, for comparison
			// with the version read after the switch returns.
			switchUpdateInfo.setSwitchOldFirmware(getRunningFirmwareVersion(deviceObject));
			// The LinkedHashMap keeps the insertion order of the three objects: server address,
			// then file name, then the upgrade action last.
			LinkedHashMap<String, String> data = new LinkedHashMap<>();
			data.put(getOid(DEFINED_OID.systemManagement_firmware_tftpIPConfig, deviceObject), "s" + externalTftpWrapper.getTftpServerIp());
			data.put(getOid(DEFINED_OID.systemManagement_firmware_tftpFirmwareNameConfig, deviceObject), "s" + getTftpFileName());
			data.put(getOid(DEFINED_OID.systemManagement_firmware_aciton, deviceObject), "i" + UtepoHelper.systemManagement_firmware_aciton_upgrade);
			deviceObject.setDeviceStatus(5, true);
			switchUpdateInfo.setProgressBarStatus(STATE_UPGRADE);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
			boolean started = new DeviceGetSetDataSNMP(deviceObject).setSELVEVIODeviceDataUnsort(data, deviceObject.getSnmpVersionNo());
			switchUpdateInfo.setTftpClientMessage(started ? al.bundle.getString("info.txt691") : al.bundle.getString("info.txt697"));
			logger.fine("DEBUG: " + deviceAddress + " => TFTP upgrade request sent = " + started);
			// The two-minute pause happens only when the sets were accepted; a failed set goes
			// straight to the availability check.
			if (started) {
				// the switch loads and installs the file and reboots
				try {
					Thread.sleep(120000);
				} catch (InterruptedException e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
			switchUpdateInfo.setProgressBarStatus(STATE_CHECK_UPDATE_STATUS);
			// With started true the switch gets up to 40 tries 5 s apart (about 200 s); with
			// started false it gets 20.
			boolean available = checkDeviceAvailiability(deviceObject, started, true);
			// The new version is read after checkDeviceAvailiability has polled the device again.
			switchUpdateInfo.setSwitchNewFirmware(getRunningFirmwareVersion(deviceObject));
			// Success needs both the accepted sets and an answering switch; an unchanged version
			// still counts as success, but with its own message.
			if (available && started) {
				ok = true;
				message = switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware()) ? al.bundle.getString("firmwareUpdate.oldEqualsNew") : al.bundle.getString("msg.txt18");
			} else {
				// When the switch answers but the sets failed, the message is the same one given
				// for a failed set; when the switch does not answer, it is a different message.
				message = al.bundle.getString(available ? "info.txt697" : "info.txt698");
			}
		}
		// Every branch reaches this point, including the early failures, so each device gets a
		// final event, ends up in a finished list and raises the total progress.
		switchUpdateInfo.setSwitchUpdateAdditionalMessage(message);
		EventManager.getEventManager().deviceEvent(deviceObject, ok ? 13 : 14, message, false);
		ipListInProgress.remove(deviceAddress);
		(ok ? ipListFinishedOk : ipListFinishedError).add(deviceAddress);
		// The final status is 0 for success and 1 for error, with the counts taken after the
		// address has moved.
		switchUpdateInfo.setSwitchUpdateStatus(ok ? 0 : 1, ipListSize, ipListFinishedOk.size(), ipListInProgress.size(), ipListFinishedError.size());
		switchUpdateInfo.setProgressBarStatus(bar_max);
		if (ok) {
			updateTotalProgress();
		} else {
			updateTotalProgressBarOnError();
		}
		// One semicolon-separated line per device: address, start time, end time, old version, new
		// version, TFTP message with line breaks removed, and result message.
		logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";"
				+ switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "") + ";" + message);
	}

	/** OID of a firmware upgrade object on the switch. */
	protected String getOid(DEFINED_OID oid, DeviceObject device) {
		// By default the OID comes from the DEFINED_OID constant, worked out for the given device.
		return oid.getOid(device);
	}

	/** Firmware version of the polled system state (".2.1.3.0"), "" if not polled. */
	protected String getRunningFirmwareVersion(DeviceObject device) {
		// The key joins a fixed enterprise prefix, the device-specific part from
		// UtepoHelper.getSnmpOID and ".2.1.3.0"; the stored value is turned into text by
		// convertHexToString with ":" as separator.
		String value = device.getDeviceHashMapDataSNMP() == null ? null
				: device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".2.1.3.0");
		return value == null ? "" : UtepoHelper.convertHexToString(value, ":");
	}

	/** Never called: the switches load the firmware from the TFTP server, not over FTP. */
	@Override
	public void startExternalFtpUpdateProcedure(boolean secure, String ip, String port, String user, String pass, String ftpMaxClients, String dataDir, String firmwareFilePath) {
	}

	@Override
	public boolean checkDeviceStatus(DeviceObject device) {
		// A device is accepted only if its type equals this update's deviceType and its status is
		// 3 or 1.
		return device.getDeviceType() == this.deviceType && (device.getDeviceStatus() == 3 || device.getDeviceStatus() == 1);
	}

	/**
	 * Waits until the switch answers again after the upgrade (up to 40 tries 5 s apart after an upgrade, else 20)
	 * and polls its data.
	 */
	@Override
	public boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus) {
		// With applyResetStatus the device is first set to status 4, before any try.
		if (applyResetStatus) {
			device.setDeviceStatus(4, true);
		}
		// On each try checkDeviceType(2, 2) must report this update's type; the device is then set
		// to status 0 and polled, and the check succeeds once the poll leaves status 3.
		for (int x = 0; x < (testEndOfUploadAction ? 40 : 20); x++) {
			if (device.checkDeviceType(2, 2) == this.deviceType) {
				device.setDeviceStatus(0, true);
				device.devicePoolData();
				if (device.getDeviceStatus() == 3) {
					return true;
				}
			}
			// The pause comes after each failed try, so 40 tries span about 200 s and 20 tries
			// about 100 s.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		// The switch did not reach status 3 in any try.
		return false;
	}
}
