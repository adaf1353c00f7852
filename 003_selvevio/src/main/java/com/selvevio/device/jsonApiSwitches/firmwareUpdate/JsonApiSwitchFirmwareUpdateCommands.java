package com.selvevio.device.jsonApiSwitches.firmwareUpdate;

import com.selvevio.deviceOperationLogic.firmwareUpdate.SwitchUpdateInfo;

/**
 * The steps of a firmware update of a JSON API switch that pulls the file from an FTP server:
 * init, wait until the device answers, pull, install, and check the install status. Each step
 * reports its progress in switchUpdateInfo.
 */
public interface JsonApiSwitchFirmwareUpdateCommands {

	boolean command_Init(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String firmwareName);

	boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo, String ipAddress, int attempt);

	boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String actionString, boolean ftpsEnabled);

	boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName);

	boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName, int attempt);
}
