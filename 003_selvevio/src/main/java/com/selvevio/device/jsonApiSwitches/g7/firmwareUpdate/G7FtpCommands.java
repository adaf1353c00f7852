package com.selvevio.device.jsonApiSwitches.g7.firmwareUpdate;

import com.selvevio.deviceOperationLogic.firmwareUpdate.SwitchUpdateInfo;

/**
* Firmware update commands for G7 switches.
*/
public interface G7FtpCommands {

	/**
	 * @param switchUpdateInfo
	 * @param username
	 * @param password
	 * @return true = successful, false = error
	 */
	boolean command_Init(SwitchUpdateInfo switchUpdateInfo, String username, String password);
	
	/**
	 * @param switchUpdateInfo
	 * @param targetPath
	 * @param retryTimes - times to retry this step
	 * @return true = successful, false = error
	 */
	boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo, String targetPath, int retryTimes);
	
	/**
	 * @param switchUpdateInfo
	 * @param username
	 * @param password
	 * @param showUserDecideOverwriteDialog
	 * @return
	 */
	boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo, String username, String password, boolean showUserDecideOverwriteDialog);
	
	/**
	 * @param switchUpdateInfo
	 * @param username
	 * @param password
	 * @return
	 */
	boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo, String username, String password);
	
	/**
	 * @param switchUpdateInfo
	 * @param username
	 * @param password
	 * @param retryTimes - times to retry this step
	 * @return
	 */
	boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo, String username, String password, int retryTimes);
}
