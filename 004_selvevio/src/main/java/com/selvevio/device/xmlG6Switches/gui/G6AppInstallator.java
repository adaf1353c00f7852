/*
 * appFileUploadAction runs three steps and stops at the first failure. It uploads the file over
 * HTTPS with the device's login level, fires the install action for the file name, then waits for
 * the "files.apps.install" log to show the end of the action. Each outcome, exceptions included,
 * comes back as an ActionResult with a flag and a message.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;

import java.io.File;
import java.io.FileInputStream;

/**
 * Installs an app on a G6 switch: uploads the app file over HTTPS, fires "files.apps.install"
 * and waits for the end of that action.
 */
public class G6AppInstallator {

	/**
	 * Result of the install: the flag is true only when the end of the install action was seen.
	 */
	public static class ActionResult {
		private final boolean actionResult;
		private final String message;

		public ActionResult(boolean actionResult, String message) {
			this.actionResult = actionResult;
			this.message = message;
		}

		public boolean isActionResult() {
			return actionResult;
		}

		public String getMessage() {
			return message;
		}
	}

	public ActionResult appFileUploadAction(DeviceObject device, File appFile) {
		try (FileInputStream fis = new FileInputStream(appFile)) {
			G6XmlResponse response = HttpClient.getHttpClientInstace().uploadFirmwarFile(device.getDeviceAddress(),
					device.getHttpsCommunicationPort(), appFile.getName(), fis, device.loginLevel);
			if (!response.isPositiveResponse())
				return new ActionResult(false, response.getResponseMessage());
			if (!new G6Actions(device).fireAction_install_app(appFile.getName()))
				return new ActionResult(false, "App installation not started!");
			// No parent shell is needed because waitForEndOfAction opens no window; it returns
			// false after five reads without a log.
			boolean test = new G6ActionProgressTester(null, device, "files.apps.install")
					.waitForEndOfAction(new DeviceHttpGetSetData(device), false);
			return new ActionResult(test, test ? "App installed." : "App installation not finished!");
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			// The message is whatever the exception carries, which may be null.
			return new ActionResult(false, e.getMessage());
		}
	}
}
