package com.selvevio.device.jsonApiSwitches;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.scheduler.FirmwareUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

/**
 * Runs the firmware update of JSON API switches, one device after another or several in parallel,
 * and records the result of each device.
 */
public class JsonApiSwitchFirmwareUpdateProcedure {

	private int bar_max = 5;
	private JsonApiSwitchFirmwareUpdateProcedure this_obj;

	private boolean closeAllowed = true;
	private boolean inProgress = false;
	private boolean wasScheduled = false;
	private boolean multiThread = false;
	private boolean externalFtp = false;
	private Thread updateProcedureThread;
	private HashMap<String, Thread> multiUpdateThreads;

	private File firmware;
	private String originalFileName;
	private int fileSize = -1;
	private int maxSize = -1;
	private int deviceType = -1; // type of the first known device, used to validate the firmware file
	private String ftpFilePath;
	private String ftpAddress;
	private String ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private String ftpClients;
	private boolean ftps;
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	private HashMap<String, SwitchUpdateInfo> updateInfo;
	private Logger logger;
	private String logFilePath;

	private boolean debug = true;

	private int maxConcurentProcedures = 10;
	private int maxConcurentProceduresExternalFtp = 20;
	private int currentConcurentProcedures = 0;
	private Boolean uploadInProgress = false;

	private ApplicationLogic al;

	// GUI
	private Shell parentShell;
	private Shell shell;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate;
	private Button btFileSelect;
	private Button btLogFile;
	private Button btScheduleUpdate;
	private Button btClose;
	private Label lUpdateStatus;
	private Label lName;
	private Label lStatus;
	private ProgressBar fileUploadBar;
	private Label lLogPath;
	private int maxPollThread; // poll thread limit before the update procedure lowered it

	private HashMap<Integer, String> msg;

	private CopyStreamAdapter cpLis = null;

	private FirmwareUpdate scheduledTask;

	public JsonApiSwitchFirmwareUpdateProcedure(ArrayList<String> ipList, boolean externalFTP, boolean multiThread, Shell parentShell, File firmareFile,
			String logFilePath, String originalFileName, String firmwareFilePath, boolean ftps, String ftpServerIp, String ftpServerPort, String ftpUserName,
			String ftpUserPass, String ftpClientsNo, FirmwareUpdate scheduledTask){
		al = ApplicationLogic.getApplicationLogicInstance();

		// Message texts by index, 0 to 6.
		msg = new HashMap<Integer, String>();
		msg.put(0, al.bundle.getString("info.txt691"));
		msg.put(1, al.bundle.getString("info.txt692"));
		msg.put(2, al.bundle.getString("info.txt693"));
		msg.put(3, al.bundle.getString("info.txt694"));
		msg.put(4, al.bundle.getString("info.txt695"));
		msg.put(5, al.bundle.getString("info.txt696"));
		msg.put(6, al.bundle.getString("msg.txt16") + " (" + al.bundle.getString("msg.txt17") + ")");

		this.multiThread = multiThread;
		this.externalFtp = externalFTP;
		this.firmware = firmareFile;
		this.originalFileName = originalFileName;
		this.logFilePath = logFilePath;
		this.ftpFilePath = firmwareFilePath;
		this.ftpAddress = ftpServerIp;
		this.ftpPort = ftpServerPort;
		this.ftpUser = ftpUserName;
		this.ftpPassword = ftpUserPass;
		this.ftpClients = ftpClientsNo;
		this.ftps = ftps;

		this_obj = this;

		this.ipList = new ArrayList<String>();
		for (String string : ipList) {
			this.ipList.add(string);
			// deviceType is taken from the first address with a known device object. Unknown
			// addresses leave it at -1, so the next one is tried.
			if (deviceType ==-1) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(string);
				deviceType = device != null ? device.getDeviceType(): -1;
			}
		}
		ipListInProgress = new ArrayList<String>();
		ipListFinishedOk = new ArrayList<String>();
		ipListFinishedError = new ArrayList<String>();

		updateInfo = new HashMap<String, SwitchUpdateInfo>();
		this.parentShell = parentShell;

		this.scheduledTask = scheduledTask;
		boolean autoStart = false;
		// Start without user action when a firmware file is given, or when an external FTP server
		// address is given.
		if (firmareFile != null || (externalFTP && ftpServerIp != null)) autoStart = true;

		// Without a parent shell, no window is built and the update runs only if autoStart is set.
		if (parentShell != null) {
			if(!externalFTP) displayProgressBarWindow();
			else displayExternalFtpVersionGui();
			if (autoStart) autoStart();
			eventLoop();
		}
		else if (autoStart) autoStart_NoGui();
	}
	/**
	 * Lowers the poll thread limit, writes the CSV header of the log and starts the sequential or
	 * parallel procedure.
	 */
	private void startUpdateProcedure(boolean multiThread){
		// Keep the current limit in maxPollThread before lowering it to 1.
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1); // disabling parallel read-cycles during update

		inProgress = true;
		if (logger != null) logger.info("Device IP address;Start time;End time;Old revision;New revision;FTP Client message;Update status");

		if (!multiThread) {
			//one by one updating
			if (debug && logger!=null) logger.info("DEBUG: one by one update procedure");
			one_by_one_UpdateProcedure();
		}
		else {
			if (debug && logger!=null) logger.info("DEBUG: multi update procedure");
			multi_UpdateProcedure();
		}
	}
	/**
	 * Updates the devices one after another on a single background thread, then finishes the
	 * procedure.
	 */
	private void one_by_one_UpdateProcedure(){
		updateProcedureThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Iterate over a copy because update() removes each address from ipList while this
				// loop is running.
				String [] ipListCopy = new String[this_obj.ipList.size()];
				this_obj.ipList.toArray(ipListCopy);
				for (int i = 0; i < ipListCopy.length; i++) {
					if(al.nmpClientMode) updateRemote(ipListCopy[i]);
					else update(ipListCopy[i]); //it will consume current thread ...
				}
				finishUpdateProcedure();
			}
		});
		updateProcedureThread.setName("firmware update thread");
		updateProcedureThread.start();
	}
	/**
	 * Starts one worker thread per device, with at most maxConcurentProcedures running at once.
	 */
	private void multi_UpdateProcedure(){

		multiUpdateThreads = new HashMap<String, Thread>();

		// Start one thread per device while limiting the number of concurrent procedures
		updateProcedureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Dispatcher loop: ipList shrinks only through the remove below, so the loop ends
				// once every address has been handed to a worker thread.
				while (this_obj.ipList.size() > 0) {
					// When the limit is reached, wait on this_obj until a worker calls notify,
					// then loop again to re-check the count before starting another device.
					if(this_obj.currentConcurentProcedures >= this_obj.maxConcurentProcedures) {
						synchronized (this_obj) {
							try { this_obj.wait();
							} catch (InterruptedException e) { NmpLogManager.getLogManager().debugLog(e);}
							continue;
						}
					}
					uploadInProgress = true;
					final String deviceAddress = this_obj.ipList.get(0); //get first at each iteration
					Thread updateThread = new Thread(new Runnable() {

						@Override
						public void run() {
							if(al.nmpClientMode) updateRemote(deviceAddress);
							else update(deviceAddress);
							uploadInProgress = false;
							synchronized (this_obj) {
								this_obj.currentConcurentProcedures--;
								this_obj.multiUpdateThreads.remove(deviceAddress);
								this_obj.notify();
							}
							// Finishes the procedure once no registered worker is left in the map.
							if (this_obj.multiUpdateThreads.size() == 0) finishUpdateProcedure();
						}
					});
					updateThread.setName("update single device thread " + deviceAddress);
					// Remove here, on the dispatcher thread, so the next iteration picks the next
					// address instead of this one again.
					this_obj.ipList.remove(0);
					// Count and register the worker before it starts, so its decrement and map
					// removal can never run ahead of them.
					this_obj.currentConcurentProcedures++;
					this_obj.multiUpdateThreads.put(deviceAddress, updateThread);
					updateThread.start();
				}
			}
		});
		updateProcedureThread.setName("multi firmware update thread");
		updateProcedureThread.start();
	}
	/**
	 * Updates one device and records its status: 0 = updated, 1 = error, -1 = running or same
	 * version. The device ends in either the finished-OK or the finished-error list.
	 */
	private void update(String deviceAddress) {
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);

		SwitchUpdateInfo switchUpdateInfo = null;
		// A repeated address reuses its existing SwitchUpdateInfo.
		if (updateInfo.containsKey(deviceAddress)) switchUpdateInfo = updateInfo.get(deviceAddress);
		else {
			switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}
		// Only devices in RW management mode are updated. A null or read-only device goes to the
		// error branch.
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => DeviceObject OK");
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			if (deviceStatus) {
				if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => DeviceStatus OK");
				// Progress steps 1 to 4 mark the stages. fillProgressBar or bar_max (5) mark the
				// end.
				switchUpdateInfo.updateProgressBar(1L);
				boolean testFirmwareVersion = true;
				// devices of type 112 only accept .upg firmware files
				if (deviceType == 112) {
					// If firmware is null, getName throws, the exception is caught, and
					// testFirmwareVersion stays true.
					try {
						String firmwareName = firmware.getName();
						testFirmwareVersion = firmwareName.endsWith(".upg");
					} catch (Exception e) {
						if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => CheckFirmwareFile " + e.getMessage());
					}
				}
				if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => testFirmware result = " + testFirmwareVersion);
				if (testFirmwareVersion) {
					switchUpdateInfo.updateProgressBar(2L);
					String firmware_running_version = getRunningFirmareVersion(deviceObject);
					switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
					deviceObject.setDeviceStatus(5, true);
					switchUpdateInfo.updateProgressBar(3L);
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
					String messageCode = httpsClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);
					if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => HTTPS File Transfer msgCode = " + messageCode);
					uploadInProgress = false;
					// Wake the dispatcher once the file transfer is over, so it re-checks its
					// limit without waiting for the reboot check.
					synchronized (this_obj) {
						this_obj.notify();
					}
					switchUpdateInfo.setTftpClientMessage(messageCode);
					boolean testEndOfUpload = false;
					// The transfer result is a localized message; success is the text of
					// info.txt691, which is also msg entry 0.
					if (messageCode.equals(al.bundle.getString("info.txt691"))) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
						testEndOfUpload = true;
						// 120000 ms is two minutes. An interrupt only ends the wait early and is
						// otherwise ignored.
						try {
							// give the device time to install the firmware and reboot
							Thread.sleep(120000);
						} catch (Exception e) {}
					}
					else {
						if (debug && logger != null) logger.info("DEBUG: " + deviceAddress + " => Firmware file not uploaded???");
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
						testEndOfUpload = false;
					}
					switchUpdateInfo.updateProgressBar(4L);
					// Runs even after a failed upload, with testEndOfUpload false, so the result
					// says whether the device is still reachable.
					boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, testEndOfUpload, true);
					if (debug && logger != null) logger.info("DEBUG: " + deviceAddress + " => AfterUpdateTest (check device availability) = " + afterUpdateTest);
					if (afterUpdateTest && messageCode.equals(al.bundle.getString("info.txt691"))) {
						waitForFirmwareUpdate(deviceObject, switchUpdateInfo);
						// Success means the running version changed. An unchanged version keeps
						// status -1, but the device still goes to the finished-OK list.
						if (!switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())) {
							if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => Firmware file updated");
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
							EventManager.getEventManager().deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"), false);
							switchUpdateInfo.setSwitchUpdateStatus(0);
						}
						else {
							if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => Firmware file updated (the same version)");
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
							EventManager.getEventManager().deviceEvent(deviceObject, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"), false);
							switchUpdateInfo.setSwitchUpdateStatus(-1);
						}
						ipListInProgress.remove(deviceAddress);
						ipListFinishedOk.add(deviceAddress);
					}
					else if (afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691"))) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
						EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"), false);
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1);
					}
					else {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
						EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"), false);
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1);
					}
					switchUpdateInfo.fillProgressBar();
				}
				else {
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject, 14, "Wrong firmware version for selected device", false);
					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1);
					switchUpdateInfo.updateProgressBar(bar_max);
					switchUpdateInfo.updateTotalProgressBarOnError();
				}
			}
			else {
				if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => DeviceStatus ERROR");
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
				EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1);
				switchUpdateInfo.updateProgressBar(bar_max);
				switchUpdateInfo.updateTotalProgressBarOnError();
			}
		}
		else {
			boolean readOnly = deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO);
			if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + (readOnly ? " => READ-ONLY device" : " => DeviceObject ERROR or factory_config ERROR"));
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(readOnly ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject, 14, readOnly ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			ipListInProgress.remove(deviceAddress);
			ipListFinishedError.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(1);
			switchUpdateInfo.updateProgressBar(bar_max);
			switchUpdateInfo.updateTotalProgressBarOnError();
		}
		// One semicolon-separated row per device, matching the header written at start. Newlines
		// are removed so the row stays on one line.
		if(logger != null) logger.info(
				deviceAddress + ";" +
						switchUpdateInfo.getSwitchUpdateStartTime() + ";" +
						switchUpdateInfo.setSwitchUpdateEndTime() + ";" +
						switchUpdateInfo.getSwitchOldFirmware() + ";" +
						switchUpdateInfo.getSwitchNewFirmware() + ";" +
						switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "") + ";" +
						switchUpdateInfo.getSwitchUpdateAdditionalMessage()
				);
	}

}
