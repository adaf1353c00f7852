package com.selvevio.device.jsonApiSwitches;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ServerConfigurations;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpsOperations;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class JsonApiSwitchFirmwareUpdateProcedure {

	private JsonApiSwitchFirmwareUpdateProcedure this_obj;
	private boolean closeAllowed = true;

	private File firmware;
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	private HashMap<String, SwitchUpdateInfo> updateInfo;

	private Logger logger;

	/**
	 * While true, DEBUG lines are written whenever a logger is set.
	 */
	private boolean debug = true;

	private Boolean uploadInProgress = false;

	private ApplicationLogic al;
	private Shell shell;

	private Button btStartUpdate;

	private Button btFileSelect;
	private Button btLogFile;
	private Button btScheduleUpdate;
	private Button btClose;

	private Label lName;
	private Label lStatus;

	private ProgressBar fileUploadBar;

	private CopyStreamAdapter cpLis = null;

	private int bar_max = 5;

	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
	private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;
	private String serverFileName = null;

	private void startClientServerUpdateProcedure() {
		// The listener is created once and reused for every later upload of this dialog.
		if (cpLis == null) {
			cpLis = new CopyStreamAdapter() {

				public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred,
						final long streamSize) {
					if (fileUploadBar != null) {
						// bytesTransferred runs on the upload thread, so widget updates go through
						// syncExec on the UI thread.
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

							@Override
							public void run() {
								fileUploadBar.setMaximum((int) streamSize);
								fileUploadBar.setMinimum(0);
								fileUploadBar.setSelection((int) totalBytesTransferred);
							}
						});
					}
				}

			};
		}

		Runnable longJob = new Runnable() {
			boolean done = false;

			@Override
			public void run() {

				// Cleared for the whole job and set back to true only after the event loop ends.
				closeAllowed = false;
				btFileSelect.setEnabled(false);
				btClose.setEnabled(false);
				btStartUpdate.setEnabled(false);
				btScheduleUpdate.setEnabled(false);
				btLogFile.setEnabled(false);

				lStatus.setText(al.bundle.getString("firmwareUpload.uploading"));
				fileUploadBar.setSelection(0);

				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

						// If the shell is already gone, the worker exits. The event loop also
						// stops on disposal, so done is not needed then.
						if (shell.isDisposed())
							return;

						// The millisecond timestamp prefix gives each upload its own server file
						// name, e.g. "1700000000000_fw.bin". The same name is later passed to
						// initUpdateProcedure and uploadJsonApiDeviceFirmwareFile.
						serverFileName = System.currentTimeMillis() + "_" + this_obj.firmware.getName();

						boolean uploadTest = uploadFirmwareFile(this_obj.firmware, serverFileName);
						if (uploadTest) {
							shell.getDisplay().syncExec(new Runnable() {

								@Override
								public void run() {
									lStatus.setForeground(
											lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
									lStatus.setText(al.bundle.getString("firmwareUpload.uploaded"));
								}
							});

							// A one-element array, because the anonymous Runnables can only
							// capture effectively final locals. The worker writes the result and
							// the UI runnable reads it.
							final boolean[] procedureInitStatus = new boolean[1];
							// Any exception here is swallowed and leaves procedureInitStatus
							// false, so the UI takes the failure branch.
							try {

								if (deviceFirmwareUpdateProcedureBean == null) {
									deviceFirmwareUpdateProcedureBean = ClientCommands.getClientCommands()
											.getDeviceFirmwareUpdateProcedureBean();
								}

								procedureInitStatus[0] = deviceFirmwareUpdateProcedureBean
										.initUpdateProcedure(serverFileName);

								if (procedureInitStatus[0] && deviceFirmwareUpdateMethodsBean == null) {

									deviceFirmwareUpdateMethodsBean = ClientCommands.getClientCommands()
											.getDeviceFirmwareUpdateMethodsBean();
									if (deviceFirmwareUpdateMethodsBean != null) {
										procedureInitStatus[0] = true;
									}

								}

							} catch (Exception e) {
							}

							shell.getDisplay().syncExec(new Runnable() {

								@Override
								public void run() {

									if (procedureInitStatus[0]) {

										lStatus.setForeground(lStatus.getDisplay()
												.getSystemColor(SWT.COLOR_DARK_GREEN));

										lStatus.setText(al.bundle
												.getString("firmwareUpdate.clientServer.procedureReady"));

										lStatus.pack();
										lName.setText(this_obj.firmware.getName());

										btStartUpdate.setEnabled(true);

										// Scheduling is offered only when the license is not the
										// standard variant.
										if (!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
											btScheduleUpdate.setEnabled(true);
										}

										btLogFile.setEnabled(true);
									} else {
										lStatus.setForeground(
												lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
										lStatus.setText(al.bundle.getString("firmwareUpdate.updateFailed"));

										MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "NMP Client",
												"Update procedure failed...");

									}
								}
							});
						} else {

							shell.getDisplay().syncExec(new Runnable() {

								@Override
								public void run() {

									lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
									lStatus.setText(al.bundle.getString("firmwareUpload.uploadError"));
									fileUploadBar.setSelection(0);
								}
							});

							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "NMP Client",
									"Firmware file upload error!");

						}

						done = true;

						// Without this wake, the event loop above could stay asleep until some
						// unrelated UI event arrives.
						shell.getDisplay().wake();
					}
				});
				thread.start();

				// Nested SWT event loop: the UI thread keeps dispatching events until the worker
				// sets done or the shell is disposed. The worker's wake() call wakes sleep() so
				// that done is checked again.
				while (!done && !shell.isDisposed()) {
					if (!shell.getDisplay().readAndDispatch())
						shell.getDisplay().sleep();
				}

				// Only file selection and close are re-enabled here. Start, schedule and log stay
				// disabled unless the success branch enabled them.
				btFileSelect.setEnabled(true);
				btClose.setEnabled(true);

				closeAllowed = true;
			}

		};

		// Runs longJob on the UI thread with a busy cursor. The blocking work is moved to the
		// worker thread inside it.
		BusyIndicator.showWhile(shell.getDisplay(), longJob);
	}

	private boolean uploadFirmwareFile(File firmwareFile, String serverFileName) {
		// Returns false for a missing file, a failed FtpsOperations construction, three failed
		// logins, or any exception during transfer.
		if (firmwareFile.exists()) {

			FtpsOperations ftp = null;

			try {
				ftp = new FtpsOperations(true);
			} catch (Exception e) {
			}

			boolean connectionTest = false;
			int tryCount = 0;

			if (ftp != null) {

				// At most three attempts (tryCount 0, 1, 2). Each attempt is followed by a 500 ms
				// pause, even the one that succeeds.
				do {

					connectionTest = ftp.connectAndLogin(ClientCommands.getClientCommands().getNmps_ip_address(),
							ServerConfigurations.ftpPort, ServerConfigurations.ftpUser,
							ServerConfigurations.ftpPass);

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}

					tryCount++;
				} while (!connectionTest && tryCount <= 2);

			}

			if (connectionTest) {

				try {
					// Uses a 1 MiB transfer buffer and a binary, passive-mode data connection.
					ftp.setBufferSize(1024 * 1024);
					ftp.setPassiveMode(true);
					ftp.enterLocalPassiveMode();
					ftp.setPassiveMode(true);
					ftp.binary();
					OutputStream out = ftp.storeFileStream(serverFileName);

					boolean uploadTest = false;
					// storeFileStream only gives a usable stream after a 1xx preliminary reply.
					// Otherwise the upload is skipped and false is returned.
					if (!FTPReply.isPositivePreliminary(ftp.getReplyCode())) {
						uploadTest = false;
					} else {
						uploadTest = ftp.uploadFile(firmwareFile.getAbsolutePath(), out, cpLis);
					}

					ftp.logout();
					ftp.disconnect();

					return uploadTest;

				} catch (Exception ftpe) {
					NmpLogManager.getLogManager().debugLog(ftpe);
				}

				return false;
			}

			return false;
		}

		return false;
	}

	/**
	 * Updates one device in four progress steps and records the outcome in updateInfo and the
	 * address lists. Status -1 means in progress, 0 succeeded, 1 failed. Ends with one log line
	 * per device.
	 */
	private void updateRemote(String deviceAddress) {
		final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);

		EventManager.getEventManager().deviceEvent(deviceObject, 12,
				al.bundle.getString("msg.txt20"), false);

		SwitchUpdateInfo switchUpdateInfo = null;

		// An existing SwitchUpdateInfo is reused for an address that was seen before.
		if (updateInfo.containsKey(deviceAddress)) {
			switchUpdateInfo = updateInfo.get(deviceAddress);
		} else {
			switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}

		// Only devices in RW management mode are updated. A null device or an RO device goes
		// straight to the error branch.
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {

			// -- 1/4 bar --

			switchUpdateInfo.updateProgressBar(1);

			// connection test
			boolean deviceStatus;

			deviceStatus = checkRemoteDeviceStatus(deviceObject);

			// -------------
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			// -------------

			if (deviceStatus) {

				// ----- 2/4 bar ------

				switchUpdateInfo.updateProgressBar(2);

				// check current version
				String firmware_running_version = getRunningFirmareVersion(deviceObject);

				// --------------------------------------------------------

				switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
				deviceObject.setDeviceStatus(5, true);

				// ---------- 3/4 bar ----------

				switchUpdateInfo.updateProgressBar(3);

				// update device with selected firmware
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));

				String messageCode = httpsRemoteClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);

				// Clears the flag and wakes one thread waiting on this_obj once the transfer call
				// has returned. notify() requires holding the monitor, hence the synchronized
				// block.
				uploadInProgress = false;
				synchronized (this_obj) {
					this_obj.notify();
				}

				switchUpdateInfo.setTftpClientMessage(messageCode);

				boolean firmareFileUploaded = false;
				// A transfer counts as successful if the reply matches either the bundle text or
				// the literal English text. These must stay in sync with what
				// uploadJsonApiDeviceFirmwareFile returns.
				if (messageCode.equals(al.bundle.getString("info.txt691"))
						|| messageCode.equals("File transfer completed.")) {
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
					firmareFileUploaded = true;
				} else {
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
				}

				// ---------- 4/4 bar ----------

				switchUpdateInfo.updateProgressBar(4);

				// verification

				boolean afterUpdateTest = checkRemoteDeviceAvailiability(deviceObject, firmareFileUploaded, true);

				// Three outcomes: reachable and transferred leads to waiting and success;
				// reachable but not transferred gives info.txt697; not reachable gives
				// info.txt698.
				if (afterUpdateTest && (messageCode.equals(al.bundle.getString("info.txt691"))
						|| messageCode.equals("File transfer completed."))) {

					// wait until update is complete

					waitForFirmwareUpdate(deviceObject, switchUpdateInfo);

					// successful update

					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));

					EventManager.getEventManager().deviceEvent(deviceObject,
							13, al.bundle.getString("msg.txt18"), false);

					ipListInProgress.remove(deviceAddress);
					ipListFinishedOk.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(0);

				} else if (afterUpdateTest && (!messageCode.equals(al.bundle.getString("info.txt691"))
						&& !messageCode.equals("File transfer completed."))) {

					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
					EventManager.getEventManager().deviceEvent(deviceObject,
							14,
							al.bundle.getString("info.txt697"), false);

					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1);
				} else {

					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));

					EventManager.getEventManager().deviceEvent(deviceObject,
							14,
							al.bundle.getString("info.txt698"), false);

					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1);
				}

				// ---------- 4/4 bar ----------

				switchUpdateInfo.fillProgressBar();

			} else {

				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));

				EventManager.getEventManager().deviceEvent(deviceObject,
						14,
						al.bundle.getString("info.txt859"), false);

				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1);

				// On failure the bar jumps to bar_max (5), one past the four normal steps, and the
				// total bar is adjusted for the error.
				switchUpdateInfo.updateProgressBar(bar_max);
				switchUpdateInfo.updateTotalProgressBarOnError();

			}
		} else {

			switchUpdateInfo.setSwitchUpdateAdditionalMessage(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ?
			"READ-ONLY device" : al.bundle.getString("info.txt860"));

			EventManager.getEventManager().deviceEvent(deviceObject,
					14,
					deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ?
					"READ-ONLY device" : al.bundle.getString("info.txt860"), false);

			ipListInProgress.remove(deviceAddress);
			ipListFinishedError.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(1);

			switchUpdateInfo.updateProgressBar(bar_max);
			switchUpdateInfo.updateTotalProgressBarOnError();

		}

		// Semicolon-separated record: address;start;end;old firmware;new firmware;transfer
		// message;additional message. setSwitchUpdateEndTime() stamps the end time while building
		// the line.
		if (logger != null)
			logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";"
					+ switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";"
					+ switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage() + ";"
					+ switchUpdateInfo.getSwitchUpdateAdditionalMessage());
	}

	/********** JSON API ********/

	private boolean checkRemoteDeviceStatus(DeviceObject device) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus");

		try {

			if (deviceFirmwareUpdateMethodsBean != null) {

				boolean status = deviceFirmwareUpdateMethodsBean.checkUpdatedDeviceStatus(device.getDeviceAddress());

				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: " + status);

				return status;
			} else {

				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: client-server connection error");
			}
		} catch (Exception e) {
			if (debug && logger != null)
				logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: " + e.getMessage());
		}

		// False whenever the methods bean is missing or the call throws.
		return false;
	}

	private boolean checkRemoteDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction,
			boolean applyResetStatus) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceAvailiability");

		device.setDeviceStatus(4, true);

		boolean testSwitch = false;

		// Up to two tries. The loop breaks after the first call that returns without throwing,
		// whatever its result. A null bean is retried at once without delay.
		int cnt = 2;
		
		for (int i = 0; i < cnt; i++) {
			try {
				if (deviceFirmwareUpdateMethodsBean != null) {

					testSwitch = deviceFirmwareUpdateMethodsBean.checkAfterUpdateAvailability(device.getDeviceAddress(),
							testEndOfUploadAction);

					device.setDeviceStatus(0, true);

					GuiActions.getGuiActionsInstance().remoteDeviceRefreshAction_NoThreaded(device);

					break;

				} else {
					if (debug && logger != null)
						logger.info("DEBUG: " + device.getDeviceAddress()
								+ " => AfterUpdateTest: client-server connection error (" + i + ")");

					testSwitch = false;
				}
			} catch (Exception e) {
				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: " + e.getMessage() + " (" + i + ")");

			}
		}

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: "
					+ (testSwitch ? " available" : " not available"));

		return testSwitch;
	}

	private String httpsRemoteClient_SendFile(DeviceObject device, File firmwareFile,
			SwitchUpdateInfo switchUpdateInfo) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile");

		device.setDeviceStatus(5, true);

		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));

		try {

			if (deviceFirmwareUpdateMethodsBean != null) {

				String message = deviceFirmwareUpdateMethodsBean.uploadJsonApiDeviceFirmwareFile(device.getDeviceAddress(),
						serverFileName, firmwareFile.getName());

				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + message);

				return message;
			} else {
				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress()
							+ " => httpsRemoteClient_SendFile: client-server connection error");

				// This message matches neither success text, so updateRemote treats the device as
				// a failed transfer.
				return ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
			}
		} catch (Exception e) {

			NmpLogManager.getLogManager().debugLog(e);

			if (debug && logger != null)
				logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + e.getMessage());

			// The exception message is passed back as the transfer result and is compared against
			// the success texts by the caller.
			return e.getMessage();
		}
	}

}
