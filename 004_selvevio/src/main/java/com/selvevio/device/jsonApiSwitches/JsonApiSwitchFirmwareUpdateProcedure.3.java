package com.selvevio.device.jsonApiSwitches;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.util.RawValue;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.logging.Logger;
import org.eclipse.swt.widgets.Shell;

/**
 * Moves each address from ipList to ipListInProgress, then to ipListFinishedOk or
 * ipListFinishedError. Each step records the outcome in SwitchUpdateInfo and as a device event.
 */
public class JsonApiSwitchFirmwareUpdateProcedure {

	/**
	 * Stays -1 until set. Only 112, 113 and 114 have special handling.
	 */
	private int deviceType = -1;

	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;

	private Logger logger;
	private boolean debug = true;

	private ApplicationLogic al;

	private Shell parentShell;

	private int bar_max = 5;
	
	

	/**
	 * Proceeds only for a device that is listed, is in RW mode, matches deviceType and has status
	 * 3 or 1. Every other case moves the address to the error list, fills the device bar to
	 * bar_max and returns false.
	 */
	private boolean command_Init(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String firmwareName) {

		boolean init_test = false;

		DeviceObject switchDevice = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		// This event is sent before the null check, so switchDevice can be null here.
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), switchDevice,
				12, al.bundle.getString("msg.txt20"), false);

		if (switchDevice != null && switchDevice.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {

			boolean resetStatus = checkDeviceStatus(switchDevice);

			/* Remove from device list  and put it in the progress list */
			ipList.remove(ipAddress);
			ipListInProgress.add(ipAddress);
			
			// Status -1 marks in progress, 1 marks error and 0 marks success.
			switchUpdateInfo.setSwitchUpdateStatus(-1);

			if (resetStatus) {

				// Firmware version
				String firmware_running_version = getRunningFirmareVersion(switchDevice);
				switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);

				// Firmware file verification
				boolean testFirmwareVersion = true;
				
				// Only type 112 checks the file name (it must end in ".upg"). Other types always
				// pass.
				if(deviceType == 112) {
					try {
						testFirmwareVersion = firmwareName.endsWith(".upg");
					} catch (Exception e) {
						if(debug && logger != null) logger.info("DEBUG: " + ipAddress + " => CheckFirmwareFile " + e.getMessage());
					} 
				}

				if (!(testFirmwareVersion)) {

					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(switchDevice,
							14, "Wrong firmware version for selected device",
							false);
					ipListInProgress.remove(ipAddress);
					ipListFinishedError.add(ipAddress);
					
					// Update total progress bar
					switchUpdateInfo.updateTotalProgressBarOnError();
					
					// Update device progress bar
					switchUpdateInfo.updateProgressBar(bar_max);
					
					// update status
					switchUpdateInfo.setSwitchUpdateStatus(1);					
					

				} else {

					switchUpdateInfo.updateProgressBar(1);
				}
				
				init_test = testFirmwareVersion;

			} else {

				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
				EventManager.getEventManager().deviceEvent(switchDevice, 14,
						al.bundle.getString("info.txt859"), false);
				ipListInProgress.remove(ipAddress);
				ipListFinishedError.add(ipAddress);
				
				// Update total progress bar
				switchUpdateInfo.updateTotalProgressBarOnError();
				
				// Update device progress bar
				switchUpdateInfo.updateProgressBar(bar_max);
					
				// update status
				switchUpdateInfo.setSwitchUpdateStatus(1);
			}

		} else {

			// An RO device gets its own message. A missing device or another mode gets the generic
			// text.
			switchUpdateInfo.setSwitchUpdateAdditionalMessage((switchDevice != null && switchDevice.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device"
					: al.bundle.getString("info.txt860")));
			EventManager.getEventManager().deviceEvent(switchDevice, 14,
					(switchDevice != null && switchDevice.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)
							? "READ-ONLY device"
							: al.bundle.getString("info.txt860")),
					false);
			
			// Move to the error list
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);
			switchUpdateInfo.updateTotalProgressBarOnError();

			switchUpdateInfo.updateProgressBar(bar_max);
			
			// status 
			switchUpdateInfo.setSwitchUpdateStatus(1);
		}

		return init_test;
	}

	private boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo, String ipAddress, int attempt) {

		boolean available = false;

		DeviceObject switchDevice = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		if (switchDevice != null) {

			// In client mode the direct reachability check is skipped and only the API request
			// decides.
			if (!al.nmpClientMode)
				available = switchDevice.isAccesible(5);
			
			if (!available) {

				try {

					JsonApiCommunicationController httpsClient = new JsonApiCommunicationController(switchDevice);

					JsonApiResponseData response = httpsClient
							.getData(httpsClient.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, false);

					available = (response != null && response.isValid());

				} catch (Exception e) {}
			}
		}

		// A failure is recorded only when attempt is 0, so earlier attempts can fail and be
		// retried without moving the address to the error list.
		if (!available && attempt == 0) {

			EventManager.getEventManager().deviceEvent(switchDevice, 14,
					"Device not accessible", false);
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage("Device not accessible");
			
			switchUpdateInfo.setSwitchUpdateStatus(1);
			
			// Update low progress bar
			switchUpdateInfo.updateProgressBar(bar_max);

			switchUpdateInfo.updateTotalProgressBarOnError();
		}

		return available;
	}

	private boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String actionString, boolean ftpsEnabled) {

		boolean pull_status = false;

		DeviceObject switch_Device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		if (switch_Device != null) {

			JsonApiCommunicationController httpsClient = new JsonApiCommunicationController(switch_Device);
			
			ObjectNode rootNode = JsonNodeFactory.instance.objectNode();
			rootNode.put("path", actionString);
			
			if(deviceType == 112) {
				// RawValue writes the flag as a bare JSON literal, so the body reads
				// "ftpsEnabled":true rather than the string "true". Only device type 112 gets this
				// field.
				rootNode.putRawValue("ftpsEnabled", new RawValue(Boolean.valueOf(ftpsEnabled).toString()));
			}

			JsonFactory factory = new JsonFactory();
			JsonGenerator jsonGenerator = null;
			StringWriter stringWriter = new StringWriter();

			try {
				
				jsonGenerator = factory.createGenerator(stringWriter);
				jsonGenerator.setCodec(new ObjectMapper());
				jsonGenerator.writeObject(rootNode);

			} catch (IOException e1) {
				NmpLogManager.getLogManager().debugLog(e1);
			}

			JsonNode data = JsonHandler.getJsonHandler()
					.resourceToJson(stringWriter.toString().getBytes());

			JsonApiResponseData responseData = null;

			// POST for device type 112
			if (deviceType == 112)
				responseData = httpsClient.postData(httpsClient.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, data);

			// PUT for device types 113 and 114, response is taken as OK
			else if (deviceType == 113
					|| deviceType == 114) {
				responseData = httpsClient.putData(httpsClient.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, data);
				// The response code is overwritten with 200, so for types 113 and 114 the code the
				// device sent back is never looked at.
				responseData.setResponseCode(200);
			}

			if (responseData != null && responseData.isValid()) {

				switchUpdateInfo.setSwitchUpdateAdditionalMessage("Firmware file downloaded, installing...");

				pull_status = true;

				switch_Device.setDeviceStatus(5, true);
				switchUpdateInfo.setSwitchUpdateStatus(-1);
				switchUpdateInfo.updateProgressBar(2);
				
				
				

			} else {

				EventManager.getEventManager().deviceEvent(switch_Device, 14,
						"Could not download firmware file", false);
				
				ipListInProgress.remove(ipAddress);
				
				ipListFinishedError.add(ipAddress);

				switchUpdateInfo.setSwitchUpdateAdditionalMessage("Could not download firmware file");

				// Update device progress bar
				switchUpdateInfo.setSwitchUpdateStatus(1);
						
				switchUpdateInfo.updateProgressBar(bar_max);
						
				// Update total progress bar
				switchUpdateInfo.updateTotalProgressBarOnError();

			}
		}

		return pull_status;
	}

	/**
	 * This sends no request. It only advances the message, the progress bar (step 4) and the
	 * device status, and it always returns false.
	 */
	private boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName) {

		DeviceObject switch_Device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		
		boolean command_status = false;

		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Installing new firmware file (" + fileName + ")");

		// Update device progress bar
		switchUpdateInfo.updateProgressBar(4);
					
		switch_Device.setDeviceStatus(4, true);
		
		return command_status;
	}

	private boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName, int attempt) {

		boolean update_status = false;

		DeviceObject switch_Device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		JsonApiCommunicationController httpClient = new JsonApiCommunicationController(switch_Device);

		try {

			JsonApiResponseData response = httpClient
					.getData(httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);

			if (response != null && response.isValid()) {

				// parse data
				switch_Device.setDeviceJsonByteDataFrame(httpClient.staticJsonApiUrls.api_url_system_firmware_data,
						response.getData(), false);

				// Firmware version
				String currentFirmwareString = getRunningFirmareVersion(switch_Device);

				switchUpdateInfo.setSwitchNewFirmware(currentFirmwareString);

				// Success means only that the version string changed. A device whose old version
				// could not be read at init ("") and now reports one counts as updated.
				if (!(switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware()))) {

					// Firmware update successfull
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
					
					String eventText = (al.bundle.getString("msg.txt18") + " ("  + al.bundle.getString("info.txt870")
									  + " = " + switchUpdateInfo.switchOldFirmware + ", " 
									  + al.bundle.getString("info.txt871") + " = "
									  + switchUpdateInfo.switchNewFirmware + ")");
							
					EventManager.getEventManager().deviceEvent(switch_Device, 13,
							eventText, false);
					
					// Update progress bar
					switchUpdateInfo.setSwitchUpdateStatus(0);
					
					ipListInProgress.remove(ipAddress);
					ipListFinishedOk.add(ipAddress);

				} else {

					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));

					// Firmware update failed
					EventManager.getEventManager().deviceEvent(switch_Device,
							12,
							al.bundle.getString("firmwareUpdate.oldEqualsNew"), false);

					switchUpdateInfo.setSwitchUpdateStatus(-1);
					
					ipListInProgress.remove(ipAddress);
					ipListFinishedError.add(ipAddress);
				}
				
				switchUpdateInfo.fillProgressBar();

				// True means a verdict was reached, which includes the case where old and new
				// versions are equal.
				update_status = true;
			}

		} catch (Exception e) {}

		/* Firmware update is not done */
		if (!update_status && attempt == 0) {

			EventManager.getEventManager().deviceEvent(switch_Device, 14,
					al.bundle.getString("info.txt698"), false);
			ipListInProgress.remove(ipAddress);
			ipListFinishedError.add(ipAddress);

			switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
			
			// Update device progress bar
			switchUpdateInfo.updateProgressBar(bar_max);
			
			// Update total progress bar
			switchUpdateInfo.updateTotalProgressBarOnError();
			
			switchUpdateInfo.setSwitchUpdateStatus(1);
			
		}

		// Status 3 is set on every path, and checkDeviceStatus accepts status 3 for a later run.
		switch_Device.setDeviceStatus(3, true);

		return update_status;

	}

	// --------------------------------------------------------

	private boolean checkDeviceStatus(DeviceObject device) {
		if (device.getDeviceType() == deviceType) {
			if (device.getDeviceStatus() == 3 || device.getDeviceStatus() == 1) {
				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceStatus = true");
				return true;
			}
		}
		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceStatus = false");
		return false;
	}

	private boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUpload, boolean applyReset) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability (testEndOfUpload: "
					+ testEndOfUpload + ", applyReset: " + applyReset);

		if (applyReset)
			device.setDeviceStatus(4, true);

		// Wait until the firmware data can be loaded again
		if (testEndOfUpload) {

			// On exit testEndOfUpload is true if the last poll succeeded or data had been seen at
			// some point. It is false if the counter ran out without any valid response. That
			// value picks 40 or 20 reboot checks below.
			boolean logFileWasDetected = false;
			boolean endOfUpdateAction = false;
			int dataNullCounter = 100;

			JsonApiCommunicationController tmp = new JsonApiCommunicationController(device);

			do {

				try {

					// The sleep comes before the request, so the first poll is made no earlier
					// than 10 s after the start.
					Thread.sleep(10 * 1000);

					boolean loginStatus = tmp.login();

					JsonApiResponseData responseData = (loginStatus ? tmp.getData(tmp.staticJsonApiUrls.api_url_system_firmware_data, true) : null);

					if (responseData != null && responseData.isValid()) {

						JsonNode jsonNode = JsonHandler.getJsonHandler()
								.resourceToJson(responseData.getData());

						if (jsonNode != null && jsonNode.has(tmp.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {

							if (debug && logger != null) {
								
								logger.info("DEBUG: " + device.getDeviceAddress()
										+ " => checkDeviceAvailiability " + tmp.staticJsonApiUrls.api_url_system_firmware_data + " loaded, update installed");
							}

							endOfUpdateAction = true;
							testEndOfUpload = true;
						}

						// A valid response that lacks the running-version key resets the counter
						// but does not end the wait.
						dataNullCounter = 100;
						logFileWasDetected = true;

					} else {

						if (debug && logger != null) {

							logger.info("DEBUG: " + device.getDeviceAddress()
									+ " => checkDeviceAvailiability could not load "
									+ tmp.staticJsonApiUrls.api_url_system_firmware_data + " ("
									+ dataNullCounter + ")");
						}

						testEndOfUpload = false;
						dataNullCounter--;
					}


				} catch (Exception e) {

					if (debug && logger != null)
						logger.info("DEBUG: " + device.getDeviceAddress()
								+ " => checkDeviceAvailiability Exception " + e.getMessage() + " (" + dataNullCounter + ")");

					NmpLogManager.getLogManager().debugLog(e);

					dataNullCounter--;
				}

				// This is reached only after 100 failed polls in a row, since every valid response
				// resets the counter. At 10 s per poll that is at least 1000 s.
				if (dataNullCounter == 0 && !endOfUpdateAction) {

					endOfUpdateAction = true;

					if (!logFileWasDetected) {

						if (debug && logger != null) {

							logger.info("DEBUG: " + device.getDeviceAddress()
									+ " => checkDeviceAvailiability end action test ("
									+ dataNullCounter + ")");
						}

					} else {

						testEndOfUpload = true;

						if (debug && logger != null) {
							logger.info("DEBUG: " + device.getDeviceAddress()
									+ " => checkDeviceAvailiability end action test ("
									+ dataNullCounter + ")");
						}
					}
				}

			} while (!endOfUpdateAction);
		}

		boolean testSwitch = false;
		int pollTest = 0;

		// Connection test (after reboot)
		for (int x = 0; x < (testEndOfUpload ? 40 : 20); x++) {

			int type = device.checkDeviceType(2, 2);

			if (type == deviceType)
				testSwitch = device.deviceCheckFirmwareUpdateStatus();

			if (debug && logger != null)
				logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability -> deviceCheckFirmwareUpdateStatus = "
						+ testSwitch + " (" + x + ") devType: " + device.getDeviceType());

			if (testSwitch) {

				device.setDeviceStatus(0, true);
				device.devicePoolData();

				if (device.getDeviceStatus() == 3) {
					testSwitch = true;
					break;

				} else {

					testSwitch = false;

					// Polls that do not reach status 3 are not followed by a sleep. After 5 of
					// them the check gives up.
					if (++pollTest == 5)
						break;
				}
			} else {
				try {
					Thread.sleep(5 * 1000);

				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}

		// Poll test
		if (parentShell != null && !parentShell.isDisposed()) {

			if (!applyReset) {

				try {
					Thread.sleep(5 * 1000);
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}

				for (int x = 0; x < 5; x++) {

					device.setDeviceStatus(0, true);
					device.devicePoolData();

					if (device.getDeviceStatus() == 3) {

						if (device.getDeviceType() == deviceType) {
							testSwitch = device.deviceCheckFirmwareUpdateStatus();

							if (testSwitch)
								break;
						}
					}
				}
			}
		}

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability return = " + testSwitch);

		return testSwitch;
	}

	/**
	 * Returns a user message rather than a flag. Failures are reported as "Error: <code>, <body>"
	 * or as fixed texts.
	 */
	public String httpsClient_SendFile(DeviceObject device, File f, Object progressBar) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile");

		String message = null;

		if (f != null && f.exists()) {

			try {

				JsonApiCommunicationController client = new JsonApiCommunicationController(device);

				JsonApiResponseData responseData = client.uploadFile(
						client.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_local,
						client.staticJsonApiUrls.file_upload_http_method, f,
						client.staticJsonApiUrls.file_upload_form_data_key, f.getName(), null);

				if (responseData != null) {

					// The body is lowercased and "result" and "ok" are searched for separately
					// anywhere in it. For example, {"Result":"OK"} passes.
					message = new String(responseData.getData()).toLowerCase();

					if (responseData.isValid() && responseData.getResponseCode() == 200
							&& (message.contains("result") && message.contains("ok"))) {

						message = al.bundle.getString("info.txt691");

					} else
						message = "Error: " + responseData.getResponseCode() + ", " + message;

				} else
					message = "Some error!";

			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);

				message = al.bundle.getString("info.txt695");
			}

		} else
			message = al.bundle.getString("info.txt693"); // local file not found

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile return = " + message);

		return message;
	}

	/**
	 * Returns "" when the node or key is missing or anything throws, never null.
	 */
	private String getRunningFirmareVersion(DeviceObject deviceObject) {
		String firmware_running_version = "";

		try {

			JsonApiCommunicationController client = new JsonApiCommunicationController(deviceObject);

			JsonNode jsonNode = JsonHandler.getJsonHandler()
					.getDeviceJsonNode(deviceObject,
							client.staticJsonApiUrls.api_url_system_firmware_data);

			if (jsonNode != null && jsonNode.has(client.staticJsonApiUrls.key_system_firmware_data_runningVersion))
				firmware_running_version = jsonNode
						.get(client.staticJsonApiUrls.key_system_firmware_data_runningVersion).asText();

		} catch (Exception e) {}

		if (debug && logger != null)
			logger.info("DEBUG: " + deviceObject.getDeviceAddress() + " => getRunningFirmareVersion = "
					+ firmware_running_version);

		return firmware_running_version;
	}

	/**
	 * Makes up to 20 tries with 15 s between them, at most about 300 s. An exception skips the
	 * sleep, so the next try follows at once. If no try succeeds, the new firmware value is left
	 * as it was.
	 */
	private void waitForFirmwareUpdate(DeviceObject device, SwitchUpdateInfo updateInfo) {

		JsonApiCommunicationController httpClient = new JsonApiCommunicationController(device);

		int retries = 20;
		int timeout = (15 * 1000);
		int i = 0;

		for (; i < retries; i++) {

			try {

				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate counter = " + i);

				JsonApiResponseData responseData = httpClient
						.getData(httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);

				if (responseData != null && responseData.isValid()) {

					device.setDeviceJsonByteDataFrame(httpClient.staticJsonApiUrls.api_url_system_firmware_data,
							responseData.getData(), false);

					String currentFirmwareString = getRunningFirmareVersion(device);

					if (debug && logger != null)
						logger.info("DEBUG: " + device.getDeviceAddress()
								+ " => waitForFirmwareUpdate currentFirmwareString = " + currentFirmwareString);

					updateInfo.setSwitchNewFirmware(currentFirmwareString);

					// stop waiting
					return;

				} else {

					if (debug && logger != null)
						logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate could not load "
								+ httpClient.staticJsonApiUrls.api_url_system_firmware_data);
				}

				Thread.sleep(timeout);

			} catch (Exception e) {}
		}
	}

}
