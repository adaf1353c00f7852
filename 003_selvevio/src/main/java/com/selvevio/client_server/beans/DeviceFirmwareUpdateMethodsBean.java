/*
 * Exposes firmware-update steps as a stateless remote EJB: checking whether a device can be
 * updated, pushing a file over TFTP, FTP or HTTPS, and waiting until the device comes back. Each
 * method first looks up the address in the shared DevicesList singleton and works on that
 * DeviceObject, whose status it may change along the way. Uploads only use files that
 * resolveFirmwareFile finds inside the application's FTP data directory. No method lets an
 * exception escape. Failures come back as 4, false or a localized bundle message, depending on the
 * method. A caller would normally upload first and then call checkAfterUpdateAvailability to wait
 * for the device.
 */
package com.selvevio.client_server.beans;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.jsonApiSwitches.JsonApiSwitchFirmwareUpdateProcedure;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchUpdateFirmwareProcedure;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.TftpClient;

import java.io.File;
import java.io.IOException;

import javax.ejb.Remote;
import javax.ejb.Stateless;

@Stateless
@Remote
public class DeviceFirmwareUpdateMethodsBean implements DeviceFirmwareUpdateMethods {

	/**
	 * Returns null when the canonical form of base plus name falls outside the canonical base
	 * directory. For example, base "/data/FTP/" with name "../x.bin" canonicalizes to
	 * "/data/x.bin", which is not under "/data/FTP", so the caller treats the file as absent. The
	 * two strings are joined directly, so the base must end with a separator, as every caller's
	 * "/FTP/" does.
	 */
	private static File resolveFirmwareFile(String firmwareFilePath, String fileName) throws IOException {
		File baseDir = new File(firmwareFilePath).getCanonicalFile();
		File firmwareFile = new File(firmwareFilePath + fileName);
		if (!firmwareFile.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
			return null;
		}
		return firmwareFile;
	}


	/**
	 * Returns true only for a known device whose status is 3 or 1 and whose type is one of the
	 * listed values. Other types qualify only when checkDeviceUdpDataFrame("Y") holds. A null or
	 * unknown address, another status, or any exception gives false.
	 */
	@Override
	public boolean checkUpdatedDeviceStatus(String deviceAddress) {
		try {
			boolean deviceStatus = false;
			if (deviceAddress != null &&
					DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {

				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
				if (device != null && (device.getDeviceStatus() == 3 ||
						device.getDeviceStatus() == 1)) {
					if (device.getDeviceType() == 110 ||
							device.getDeviceType() == 115) {
						deviceStatus = true;
					} else if (device.getDeviceType() == 100) {
						deviceStatus = true;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
						deviceStatus = true;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) {
						deviceStatus = true;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) {
						deviceStatus = true;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW) {
						deviceStatus = true;
					} else if (device.getDeviceType() == 112) {
						deviceStatus = true;
					} else if (device.getDeviceType() == 113) {
						deviceStatus = true;
					} else if (device.getDeviceType() == 114) {
						deviceStatus = true;
					} else if (device.getDeviceType() == 116) {
						deviceStatus = true;
					} else if (device.getDeviceType() == 117) {
						deviceStatus = true;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
						deviceStatus = true;
					} else if (device.checkDeviceUdpDataFrame("Y")) {
						deviceStatus = true;
					} else {
						deviceStatus = false;
					}

				} else {
					deviceStatus = false;
				}
			}
			return deviceStatus;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Returns 4 for a null or unknown address, a missing device object, a name resolving outside
	 * the FTP directory, a nonexistent file, or any exception. Otherwise it returns whatever code
	 * TftpClient.sendFile produces.
	 */
	@Override
	public int updateDeviceFirmware(String deviceAddress, String firmwareFileName) {
		try {
			String firmwareFilePath = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/FTP/";

			if (deviceAddress == null ||
					!DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
				return 4;
			}

			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			if (device == null) {
				return 4;
			}

			// The status is set to 5 before the file is resolved, so it stays 5 even when 4 is
			// returned because the file is missing.
			device.setDeviceStatus(5, false);
			File firmwareFile = resolveFirmwareFile(firmwareFilePath, firmwareFileName);
			if (firmwareFile != null && firmwareFile.exists()) {
				TftpClient tftpClient = new TftpClient(deviceAddress, firmwareFile.getAbsolutePath());
				int messageCode;
				messageCode = tftpClient.sendFile();
				return messageCode;
			} else {
				return 4;
			}

		} catch (Exception ex) {
			return 4;
		}
	}

	/**
	 * Waits for a device to finish an update and answer again. It sets status 4 first. When
	 * testEndOfUploadAction is true, an optional first phase polls the device until the update
	 * action looks finished. A second phase then checks update status and polls data until the
	 * device reports status 3. The parameter is reused as a flag: its value after phase one picks
	 * 40 or 20 attempts in phase two.
	 */
	@Override
	public boolean checkAfterUpdateAvailability(String deviceAddress, boolean testEndOfUploadAction) {
		try {

			if (deviceAddress != null &&
					DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
				if (device != null) {
					device.setDeviceStatus(4, false);
					if (testEndOfUploadAction) {

						boolean logFileWasDetected = false;
						boolean endOfUpdateAction = false;
						// Counts down on each poll with no data or an exception and is reset to
						// 100 whenever data arrives. Phase one gives up when it reaches 0.
						int dataNullCounter = 100;

						// By Java precedence, && binds tighter than ||, so this matches type 110,
						// type 115, or an LMMP_DEVICE whose UDP frame check with "Y" succeeds.
						if (device.getDeviceType() == 110 || device.getDeviceType() == 115 ||
								device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")) {

							DeviceHttpGetSetData tmp = new DeviceHttpGetSetData(device);

							do {
								try {
									Thread.sleep(2000);
									// Polls the install script log about every 2 seconds.
									byte[] data = tmp.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.install_software_update");

									if (data != null) {
										String log = new String(data);
										// Any of these lowercase marker phrases ends phase one
										// with the flag set to true. A log without them clears the
										// flag, and polling continues.
										if (log.toLowerCase().indexOf("rebooting the device now") != -1 ||
												log.toLowerCase().indexOf("end of action command") != -1 ||
												log.toLowerCase().indexOf("legacy updates not supported") != -1 ||
												log.toLowerCase().indexOf("end of action response") != -1) {
											endOfUpdateAction = true;
											testEndOfUploadAction = true;
										} else {
											testEndOfUploadAction = false;
										}
										// As long as a log keeps arriving without a marker, the
										// counter is reset each time and the loop keeps going.
										dataNullCounter = 100;
										logFileWasDetected = true;
									} else {
										testEndOfUploadAction = false;
										dataNullCounter--;
									}

								} catch (Exception ex) {
									NmpLogManager.getLogManager().debugLog(ex);
									dataNullCounter--;
								}

								// After 100 consecutive misses, at least 200 seconds of sleeps,
								// phase one stops. The flag is forced true only if some log was
								// seen earlier.
								if (dataNullCounter == 0) {
									if (!endOfUpdateAction) {
										endOfUpdateAction = true;
										if (logFileWasDetected) {
											testEndOfUploadAction = true;
										}
									}
								}
							} while (!endOfUpdateAction);

						} else if (device.getDeviceType() == 112 || device.getDeviceType() == 113 ||
								device.getDeviceType() == 114 || device.getDeviceType() == 116 ||
								device.getDeviceType() == 117) {


							JsonApiCommunicationController tmp = new JsonApiCommunicationController(device);

							do {
								try {
									// The listed JSON-API types poll every 10 seconds, logging in
									// each time, so 100 misses take at least 1000 seconds.
									Thread.sleep(10000);
									boolean loginStatus = tmp.login();
									JsonApiResponseData responseData = null;
									if (loginStatus) {
										responseData = tmp.getData(tmp.staticJsonApiUrls.api_url_system_firmware_data, true);
									}
									if (responseData != null && responseData.isValid()) {
										JsonNode jsonNode = JsonHandler.getJsonHandler().resourceToJson(responseData.getData());
										if (jsonNode != null) {
											// Any valid response resets the counter, but only one
											// containing the running-version key ends the loop.
											if (jsonNode.has(tmp.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {
												endOfUpdateAction = true;
												testEndOfUploadAction = true;
											}
										}
										dataNullCounter = 100;
										logFileWasDetected = true;
									} else {
										testEndOfUploadAction = false;
										dataNullCounter--;
									}

								} catch (Exception ex) {
									NmpLogManager.getLogManager().debugLog(ex);
									dataNullCounter--;
								}

								if (dataNullCounter == 0) {
									if (!endOfUpdateAction) {
										endOfUpdateAction = true;
										if (logFileWasDetected) {
											testEndOfUploadAction = true;
										}
									}
								}
							} while (!endOfUpdateAction);

						}
					}

					boolean testSwitch = false;
					int pollTest = 0;
					// Example: a flag left true after phase one allows up to 40 attempts. With 5
					// seconds of sleep on each failed status check, that is at least 200 seconds,
					// against 100 seconds for 20 attempts.
					for (int x = 0; x < (testEndOfUploadAction ? 40 : 20); x++) {
						int type = device.checkDeviceType(2, 2);
						if (type == 110 || type == 115 ||
								type == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y") ||
								type == 112 || type == 113 || type == 114 ||
								type == 116 || type == 117) {
							// Device types outside this list never set testSwitch, so they only
							// sleep until the attempts run out.
							testSwitch = device.deviceCheckFirmwareUpdateStatus();
						}
						if (testSwitch) {
							device.setDeviceStatus(0, false);
							device.devicePoolData();
							// Status 3 after a fresh poll means success. The fifth poll that does
							// not reach 3 returns false early.
							if (device.getDeviceStatus() == 3) {
								testSwitch = true;
								return true;
							} else {
								testSwitch = false;
								pollTest++;
								if (pollTest == 5) {
									return testSwitch;
								}
							}
						} else {
							try {
								Thread.sleep(5000);
							} catch (Exception ex) {
								NmpLogManager.getLogManager().debugLog(ex);
							}
						}
					}
					return testSwitch;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} catch (Exception ex) {
			return false;
		}
	}



	/**
	 * Delegates to the UDP helper's firmware-update rights check for a known device. Otherwise it
	 * returns false, including on any exception.
	 */
	@Override
	public boolean checkDeviceUmacRights(String deviceAddress) {
		try {
			
			if (deviceAddress == null ||
					!DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
				return false;
			}
			
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
			if (device == null) {
				return false;
			}
			
			DeviceSelvevioUdpGetSetData tmp = new DeviceSelvevioUdpGetSetData(device);
			return tmp.checkFirmwareUpdateRights();
		} catch (Exception ex) {
			return false;
		}
	}


	/**
	 * Delegates the FTP server start or stop to the G6 procedure. It returns false for a null or
	 * unknown address, a missing device object, or any exception.
	 */
	@Override
	public boolean changeG6DeviceFtpServerStatus(String deviceAddress, boolean start,
			boolean previousStatus) {
		try {
			boolean status = false;
			if (deviceAddress != null &&
					DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
				if (device != null) {
					
					G6SwitchUpdateFirmwareProcedure procedure = new G6SwitchUpdateFirmwareProcedure();
					status = procedure.setFtpServerStatus(device, start, previousStatus);
				} else {
					status = false;
				}
			}
			return status;
		} catch (Exception ex) {
			return false;
		}
	}


	@Override
	public String uploadG6DeviceFirmwareFile(String deviceAddress, String serverFirmwareFileName,
			String originalFileName, boolean https) {
		// This default message is returned unchanged for a null or unknown address and whenever an
		// exception is caught.
		String status = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
		try {
			String firmwareFilePath = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/FTP/";
			if (deviceAddress != null &&
					DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
				if (device != null) {
					
					// info.txt693 is returned when the name resolves outside the FTP directory or
					// the file does not exist. info.txt640 is returned when the device object is
					// null.
					File firmwareFile = resolveFirmwareFile(firmwareFilePath, serverFirmwareFileName);
					if (firmwareFile != null && firmwareFile.exists()) {
						G6SwitchUpdateFirmwareProcedure procedure = new G6SwitchUpdateFirmwareProcedure();
						
						// The https flag only chooses the transfer method. Both calls pass the
						// original file name and null as the last argument.
						if (!https) {
							status = procedure.ftpClient_SendFile(
									device, firmwareFile, originalFileName, null);
						} else {
							status = procedure.httpsClient_SendFile(
									device, firmwareFile, originalFileName, null);
						}
					} else {
						status = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt693");
					}
				} else {
					status = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt640");
				}
			}
			return status;
		} catch (Exception ex) {
			return status;
		}
	}


	/**
	 * Follows uploadG6DeviceFirmwareFile, with the same fallback messages, but always sends over
	 * HTTPS through the JSON-API procedure and does not pass originalFileName on.
	 */
	@Override
	public String uploadJsonApiDeviceFirmwareFile(String deviceAddress, String serverFirmwareFileName, String originalFileName) {
		String status = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695"); 
		try {
			String firmwareFilePath = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/FTP/";
			if (deviceAddress != null &&
					DevicesList.getDevicesListInstance().containsDevice(deviceAddress)) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
				if (device != null) {				
					
					File firmwareFile = resolveFirmwareFile(firmwareFilePath, serverFirmwareFileName);
					if (firmwareFile != null && firmwareFile.exists()) {
						JsonApiSwitchFirmwareUpdateProcedure procedure = new JsonApiSwitchFirmwareUpdateProcedure();	
						
						status = procedure.httpsClient_SendFile( device, firmwareFile, null);
					} else {
						status = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt693");
					}
				} else {
					status = ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt640");
				}
			}
			return status;
		} catch (Exception ex) {
			return status;
		}
	}


	
}
