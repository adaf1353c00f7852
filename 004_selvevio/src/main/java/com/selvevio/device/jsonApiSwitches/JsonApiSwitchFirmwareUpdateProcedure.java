/*
 * Updates the firmware of a list of JSON API switches, with a window showing a row, bar and result
 * per device, or headless when no parent shell is given. Local mode pushes the file to each device
 * over HTTPS, one after another or through a dispatcher that keeps a bounded number of worker
 * threads. Client mode first sends the file to a server by FTPS and asks that server to do the
 * per-device steps. External-FTP mode tells each device to pull the file, with one
 * self-rescheduling UpdateTask per device. Devices move through four synchronized lists, each with
 * a SwitchUpdateInfo holding its results, and finishUpdateProcedure ends every mode.
 */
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.scheduler.ScheduledTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import org.eclipse.swt.widgets.Text;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.util.RawValue;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;
import com.selvevio.deviceOperationLogic.JsonApiResponseData;
import java.io.IOException;
import java.io.StringWriter;
import com.selvevio.applicationLogic.LogShortFormatter;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;
import java.util.logging.FileHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.gui.MsgBox;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.selvevio.client_server.client.ServerConfigurations;
import com.selvevio.network.FtpsOperations;
import java.io.OutputStream;
import org.apache.commons.net.ftp.FTPReply;
import org.eclipse.swt.custom.BusyIndicator;

/**
 * Runs the firmware update of JSON API switches, one device after another or several in parallel,
 * and records the result of each device.
 */
public class JsonApiSwitchFirmwareUpdateProcedure {

	/**
	 * Full-scale value of a device progress bar. Error paths jump a bar straight to it, and the
	 * external-FTP table uses it as every bar's maximum. The local window sets its bars to 5 as
	 * well when a file is chosen, so steps 1 to 4 plus the final fill cover the bar.
	 */
	private int bar_max = 5;
	/**
	 * Lets the anonymous runnables and listeners reach this instance. It is also the monitor for
	 * the dispatcher/worker wait and notify, for currentConcurentProcedures, for the worker map
	 * and for pendingUpdateRuns.
	 */
	private JsonApiSwitchFirmwareUpdateProcedure this_obj = null;

	/**
	 * Made false only while a client-mode upload to the server runs; both shell close handlers
	 * then veto closing the window, so the nested event loop in that upload cannot lose its shell.
	 */
	private boolean closeAllowed = true;
	/**
	 * True from the start of a run until finishUpdateProcedure. While it is true, closing the
	 * window asks for confirmation and the start button acts as a stop button. An UpdateTask run
	 * that finds it false does nothing and does not reschedule, which ends every task chain.
	 */
	private boolean inProgress = false;
	/**
	 * Set once the procedure has been handed to a local or server scheduler; the close handlers
	 * then leave the server-side procedure open so the scheduled run can use the uploaded file.
	 */
	private boolean wasScheduled = false;
	/**
	 * Chooses between the sequential worker and the dispatcher with bounded parallel workers; it
	 * is also handed on to a scheduled task.
	 */
	private boolean multiThread = false;
	private boolean externalFtp = false;
	/**
	 * Holds the sequential worker thread or the dispatcher thread, depending on multiThread, so
	 * finishUpdateProcedure can stop it at the end.
	 */
	private Thread            updateProcedureThread  = null;
	/**
	 * Maps a device address to its running worker in parallel mode. The dispatcher adds an entry
	 * and the worker removes its own, both under this_obj, and an empty map with an empty ipList
	 * marks the end of the run.
	 */
	private HashMap<String, Thread> multiUpdateThreads = null;

	private File firmware;
	private String originalFileName;
	private int fileSize = -1;
	private int maxSize = -1;
	/**
	 * Beyond the file check, the same value picks POST or PUT for the FTP pull request, and
	 * checkDeviceStatus and the availability tests compare each device's type with it. It stays -1
	 * when no listed address resolves to a device object.
	 */
	private int deviceType = -1; // type of the first known device, used to validate the firmware file
	/**
	 * FTP settings for external-FTP mode. autoStart_NoGui passes them straight to
	 * startExternalFtpUpdateProcedure, while the external-FTP window uses them to seed its fields,
	 * filling any null one from the last values saved in the application configuration.
	 */
	private String ftpFilePath;
	private String ftpAddress;
	private String ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private String ftpClients;
	private boolean ftps;
	// The lists and updateInfo are shared by the dispatcher and the worker threads of a parallel
	// update, so they are synchronized.
	private List<String> ipList = null;
	/**
	 * A device normally goes from ipList to ipListInProgress when its checks begin, then to
	 * ipListFinishedOk or ipListFinishedError. The start handlers move failed and unfinished
	 * devices back to ipList, so a second start retries only those.
	 */
	private List<String> ipListInProgress = null;
	private List<String> ipListFinishedOk;
	private List<String> ipListFinishedError = null;
	private Map<String,SwitchUpdateInfo> updateInfo = null;
	/**
	 * Non-null only when a CSV log file was requested. Every log call checks it first, and
	 * finishUpdateProcedure closes its handlers and sets it back to null, so later log calls are
	 * skipped.
	 */
	private Logger            logger                  = null;
	private String logFilePath;

	/**
	 * When true and a log file is open, the DEBUG trace lines are written into the same CSV file
	 * as the per-device records.
	 */
	private boolean debug = true;

	/**
	 * Limit on parallel worker threads in the local parallel mode; the dispatcher waits on
	 * this_obj while currentConcurentProcedures is at or above it.
	 */
	private int maxConcurentProcedures = 10;
	/**
	 * Core pool size of the external-FTP executor, which caps how many UpdateTask runs execute at
	 * once. The number of concurrent FTP downloads is capped separately by max_ftp_downloads.
	 */
	private int maxConcurentProceduresExternalFtp = 20;
	/**
	 * Count of running parallel workers. The dispatcher raises it and each worker lowers it, both
	 * under this_obj.
	 */
	private int currentConcurentProcedures = 0;
	private Boolean uploadInProgress = false;
	/**
	 * Application singleton that supplies the resource bundle for all texts, the configuration map
	 * for last-used values, and the client and server mode flags that choose between local and
	 * remote update paths.
	 */
	private ApplicationLogic  al                      = null;

	// GUI
	private Shell parentShell;
	private Shell shell = null;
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
	/**
	 * Saved value of the GuiActions limit on non-user threads, taken before a run lowers it to 1.
	 * finishUpdateProcedure restores it only when it is not 0, so a procedure that never started
	 * leaves the limit alone.
	 */
	private int maxPollThread = 0;

	private HashMap<Integer, String> msg;

	/**
	 * Byte-count listener for the upload to the server; created once on the first client-mode
	 * upload and reused for later ones, it moves fileUploadBar.
	 */
	private CopyStreamAdapter cpLis = null;
	/**
	 * Non-null when the procedure was started by a scheduled task. finishUpdateProcedure marks
	 * that task finished and, in server mode, sends it the text built by getNotification.
	 */
	private FirmwareUpdate scheduledTask = null;

	/**
	 * Blocks when a parent shell is given: after building the window and optionally firing the
	 * start handler, it runs the SWT event loop until the window is disposed. Without a parent
	 * shell it only starts the headless run, which continues on background threads after the
	 * constructor returns.
	 */
	public JsonApiSwitchFirmwareUpdateProcedure(ArrayList<String> ipList, boolean externalFTP, boolean multiThread, Shell parentShell, File firmareFile,
			String logFilePath, String originalFileName, String firmwareFilePath, boolean ftps, String ftpServerIp, String ftpServerPort, String ftpUserName,
			String ftpUserPass, String ftpClientsNo, FirmwareUpdate scheduledTask){
		al = ApplicationLogic.getApplicationLogicInstance();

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

		// The caller's list is copied into a synchronized list, because the update threads remove
		// entries from it while the display thread reads sizes for the status label.
		this.ipList = Collections.synchronizedList(new ArrayList<String>());
		for (String string : ipList) {
			this.ipList.add(string);
			// Only the first address that resolves to a device sets deviceType; an unknown address
			// leaves -1 so the next one is tried. For addresses a (unknown) and b (type 113),
			// deviceType becomes 113 and later devices are not looked up.
			if (deviceType ==-1) {
				DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(string);
				deviceType = device != null ? device.getDeviceType(): -1;
			}
		}
		ipListInProgress = Collections.synchronizedList(new ArrayList<String>());
		ipListFinishedOk = Collections.synchronizedList(new ArrayList<String>());
		ipListFinishedError = Collections.synchronizedList(new ArrayList<String>());

		updateInfo = Collections.synchronizedMap(new HashMap<String, SwitchUpdateInfo>());
		this.parentShell = parentShell;

		this.scheduledTask = scheduledTask;
		boolean autoStart = false;
		// A run starts by itself when a local firmware file was given, or in external-FTP mode
		// when a server address was given; otherwise the window waits for the user.
		if (firmareFile != null || (externalFTP && ftpServerIp != null)) autoStart = true;

		if (parentShell != null) {
			if(!externalFTP) displayProgressBarWindow();
			else displayExternalFtpVersionGui();
			if (autoStart) autoStart();
			// Must come last: it does not return until the window is disposed, so any step after
			// it would run only once the window is gone.
			eventLoop();
		}
		else if (autoStart) autoStart_NoGui();
	}
	/**
	 * Entry point for the local and client-mode runs. Lowering the non-user thread limit to 1
	 * keeps background polling from running in parallel with the update, and finishUpdateProcedure
	 * restores the saved value.
	 */
	private void startUpdateProcedure(boolean multiThread){
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1); // disabling parallel read-cycles during update

		inProgress = true;
		// The header's seven columns match, in order, the record that update and updateRemote
		// write for each device.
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
	 * Runs every device on one background thread, so the display thread stays free for the event
	 * loop. finishUpdateProcedure is called on this same thread after the last device.
	 */
	private void one_by_one_UpdateProcedure(){
		updateProcedureThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Iterates over a copy because update removes each address from ipList while the
				// loop runs; iterating the live list would skip entries.
				String [] ipListCopy = new String[this_obj.ipList.size()];
				this_obj.ipList.toArray(ipListCopy);
				for (int i = 0; i < ipListCopy.length; i++) {
					// Client mode has the server do the device work; otherwise this process talks
					// to the device directly.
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
	 * A dispatcher thread takes devices from the head of ipList and starts one worker per device.
	 * The notify that update sends after its upload wakes a waiting dispatcher, but the count only
	 * drops when a worker ends, so the dispatcher re-checks and waits again. With a limit of 10
	 * and 12 devices, ten workers start and the 11th and 12th start as the first two end.
	 */
	private void multi_UpdateProcedure(){

		multiUpdateThreads = new HashMap<String, Thread>();

		// Start one thread per device while limiting the number of concurrent procedures
		updateProcedureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (this_obj.ipList.size() > 0) {
					// When the limit is reached, wait on this_obj until a worker calls notify,
					// then loop again to re-check the count before starting another device. The
					// count is re-checked under the monitor so a notify sent before the wait is not lost.
					if(this_obj.currentConcurentProcedures >= this_obj.maxConcurentProcedures) {
						synchronized (this_obj) {
							try { if(this_obj.currentConcurentProcedures >= this_obj.maxConcurentProcedures) this_obj.wait();
							} catch (InterruptedException e) { NmpLogManager.getLogManager().debugLog(e);}
							continue;
						}
					}
					uploadInProgress = true;
					// Reads the head without removing it; the removal happens below together with
					// the count and map update, before the worker starts.
					final String deviceAddress = this_obj.ipList.get(0); //get first at each iteration
					Thread updateThread = new Thread(new Runnable() {

						@Override
						public void run() {
							if(al.nmpClientMode) updateRemote(deviceAddress);
							else update(deviceAddress);
							uploadInProgress = false;
							boolean lastDevice;
							synchronized (this_obj) {
								this_obj.currentConcurentProcedures--;
								this_obj.multiUpdateThreads.remove(deviceAddress);
								this_obj.notify();
								lastDevice = this_obj.multiUpdateThreads.size() == 0 && this_obj.ipList.isEmpty();
							}
							// Finishes the procedure once no registered worker is left in the map and
							// nothing is left to dispatch; the check runs inside the monitor.
							if (lastDevice) finishUpdateProcedure();
						}
					});
					updateThread.setName("update single device thread " + deviceAddress);
					// Removing the address, raising the count and registering the worker happen in
					// one synchronized block, so a finishing worker can never see both the list
					// and the map empty while a device is still being dispatched.
					synchronized (this_obj) {
						this_obj.ipList.remove(0);
						this_obj.currentConcurentProcedures++;
						this_obj.multiUpdateThreads.put(deviceAddress, updateThread);
					}
					updateThread.start();
				}
			}
		});
		updateProcedureThread.setName("multi firmware update thread");
		updateProcedureThread.start();
	}
	/**
	 * Updates one device directly. It requires a known device in read-write mode whose type and
	 * status pass checkDeviceStatus, then reads the running version, uploads the file over HTTPS,
	 * waits, checks availability and reads the version again. Each path ends with the device in
	 * one of the finished lists, a status colour, one step of the total bar and one CSV record.
	 */
	private void update(String deviceAddress) {
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);

		SwitchUpdateInfo switchUpdateInfo = null;
		// In windowed mode the entry already exists with its table row and bar; headless runs
		// create a row-less one here.
		if (updateInfo.containsKey(deviceAddress)) switchUpdateInfo = updateInfo.get(deviceAddress);
		else {
			switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => DeviceObject OK");
			// Status is checked before the device is moved to the in-progress list, so even a
			// device that fails this check passes through ipListInProgress on its way to
			// ipListFinishedError.
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			// In parallel mode the dispatcher has already removed the address, so this remove then
			// finds nothing; in sequential mode it is the removal.
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			if (deviceStatus) {
				if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => DeviceStatus OK");
				// The device bar advances in fixed steps: 1 after the status check, 2 after the
				// file check, 3 before the upload, 4 after it, and fillProgressBar at the end,
				// matching the maximum of 5 set when the file is chosen.
				switchUpdateInfo.updateProgressBar(1L);
				boolean testFirmwareVersion = true;
				// devices of type 112 only accept .upg firmware files
				if (deviceType == 112) {
					// A null firmware file throws inside the try; the exception is only logged and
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
					// Read before the upload so the old and new versions can be compared once the
					// device is back.
					String firmware_running_version = getRunningFirmareVersion(deviceObject);
					switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
					deviceObject.setDeviceStatus(5, true);
					switchUpdateInfo.updateProgressBar(3L);
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
					// Returns exactly the bundle text info.txt691 on success, any other text on
					// failure; the branches below test for that exact text.
					String messageCode = httpsClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);
					if (debug && logger!=null) logger.info("DEBUG: " + deviceAddress + " => HTTPS File Transfer msgCode = " + messageCode);
					// Wakes a dispatcher waiting on this_obj, in parallel mode.
					uploadInProgress = false;
					synchronized (this_obj) {
						this_obj.notify();
					}
					switchUpdateInfo.setTftpClientMessage(messageCode);
					boolean testEndOfUpload = false;
					// Only a successful upload leads to the fixed 120 s sleep, giving the device
					// time to install and reboot before polling starts.
					if (messageCode.equals(al.bundle.getString("info.txt691"))) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
						testEndOfUpload = true;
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
					// Passing testEndOfUpload true makes the availability check first poll the
					// firmware data until the device answers, then allows 40 connection tries
					// instead of 20; applyReset true sets the device status to 4 first.
					boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, testEndOfUpload, true);
					if (debug && logger != null) logger.info("DEBUG: " + deviceAddress + " => AfterUpdateTest (check device availability) = " + afterUpdateTest);
					// Short-circuit order matters: waitForFirmwareUpdate, with its up to 20 tries,
					// runs only when the device is reachable and the upload succeeded.
					if (afterUpdateTest && messageCode.equals(al.bundle.getString("info.txt691"))
							&& waitForFirmwareUpdate(deviceObject, switchUpdateInfo)) {
						// An unchanged version gets its own message and status -1, a black row,
						// yet the device still lands in ipListFinishedOk like a changed one.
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
					// Fills the device bar and advances the total bar by one for all three
					// outcomes above. Earlier error paths use updateTotalProgressBarOnError
					// instead, so each device advances the total bar once.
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
			// Covers both a null device and one not in read-write mode. Only a device that exists
			// in read-only mode gets the READ-ONLY text; the others get info.txt860.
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
		// setSwitchUpdateEndTime stamps the current time and returns it, so the end time is
		// written as part of the record. Newlines are stripped from the transfer message to keep
		// each record on one CSV line.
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



	/**
	 * Ends a run of any mode. It is called by the sequential worker after its last device, by the
	 * last parallel worker, by the executor after its last task run, by the start button while
	 * running, by a confirmed window close and by autoStart_NoGui. It is not guarded against
	 * running more than once.
	 */
	private void finishUpdateProcedure(){
		if(debug && logger != null){
			logger.info("DEBUG: Finish update procedure");
		}
		
		inProgress = false;
			
		// Closes the server-side procedure in client mode; any failure there is ignored so the
		// local cleanup below still runs.
		if(al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null){
			try
			{
				deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
			}
			catch (Exception e1)
			{
			}
		}
		
		// Parallel workers still registered are stopped, and each of their devices gets its own
		// thread to re-poll it with checkDeviceAvailiability(false, false), which skips the
		// firmware-data loop and the reset.
		if(multiThread && multiUpdateThreads != null && multiUpdateThreads.size() > 0){
			// Takes a snapshot of the keys so the loop does not iterate the live map while workers
			// remove their own entries.
			Object[] keySet = multiUpdateThreads.keySet().toArray();
			for (Object object : keySet)
			{
				Thread thread = multiUpdateThreads.get(object);
				if(thread != null){
					thread.stop();
				}
				DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject((String)object);
				if(deviceObject != null){
					final DeviceObject deviceObjectFinal = deviceObject;
					Thread t = new Thread(new Runnable()
					{
						public void run()
						{
							checkDeviceAvailiability(deviceObjectFinal, false, false);
						}
					});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
			multiUpdateThreads.clear();
		}
		else{
			for(int i=0;i<ipListInProgress.size();i++){
				DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListInProgress.get(i));
				if(deviceObject != null){
					final DeviceObject deviceObjectFinal = deviceObject;
					Thread t = new Thread(new Runnable()
					{
						public void run()
						{
							checkDeviceAvailiability(deviceObjectFinal, false, false);
						}
					});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
			for(int i=0;i<ipListFinishedError.size();i++){
				DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
				if(deviceObject != null){
					final DeviceObject deviceObjectFinal = deviceObject;
					Thread t = new Thread(new Runnable()
					{
						public void run()
						{
							checkDeviceAvailiability(deviceObjectFinal, false, false);
						}
					});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
		}
		
		// purge drops cancelled entries and shutdown accepts no new tasks; tasks already delayed
		// find inProgress false when they run and return without rescheduling.
		if(externalFtp && executor != null){
			executor.purge();
			executor.shutdown();
		}
		
		// syncExec runs the button changes on the display thread and waits for them. The start
		// button is relabelled and disabled and file and log choices are locked, so a finished
		// window can only be closed.
		if(shell != null){
			shell.getDisplay().syncExec(new Runnable()
			{
				public void run()
				{
					if (this_obj.btStartUpdate != null && !this_obj.btStartUpdate.isDisposed())
					{
						this_obj.btStartUpdate.setText(al.bundle.getString("info.txt878"));
						this_obj.btStartUpdate.setEnabled(false);
					}
					if (this_obj.btFileSelect != null && !this_obj.btFileSelect.isDisposed())
					{
						this_obj.btFileSelect.setEnabled(false);
					}
					if (this_obj.btLogFile != null && !this_obj.btLogFile.isDisposed())
					{
						this_obj.btLogFile.setEnabled(false);
					}
					if (this_obj.btScheduleUpdate != null && !this_obj.btScheduleUpdate.isDisposed())
					{
						// The schedule button is disabled here only outside the standard variant;
						// in the standard variant it is left as it was.
						if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()){
							this_obj.btScheduleUpdate.setEnabled(false);
						}
					}
					if (this_obj.btClose != null && !this_obj.btClose.isDisposed())
					{
						this_obj.btClose.setEnabled(true);
					}
				}
			});
		}
		// Closing and removing each handler flushes and releases the CSV file. Level OFF and null
		// make any log call that is still in flight a no-op, and the next start attaches a fresh
		// handler to the same named logger.
		if(logger != null){
			Handler[] handlers = logger.getHandlers();
			if(handlers != null){
				for(int h=0;h<handlers.length;h++){
					handlers[h].close();
					logger.removeHandler(handlers[h]);
				}
			}
			logger.setLevel(Level.OFF);
			logger = null;
		}
		
		// Gives back the thread limit lowered at the start of the run.
		if(maxPollThread != 0){
			GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread);
		}
		// A scheduled run is reported back to its task: in server mode with the summary from
		// getNotification, and in every case by marking the task finished.
		if(scheduledTask != null){
			if(al.nmpServerMode){
				scheduledTask.sendTaskStatusNotification(getNotification());
			}
			scheduledTask.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
		}
		
		if(updateProcedureThread != null){
			updateProcedureThread.stop();
		}
	}
	
	/**
	 * Created per external-FTP run; UpdateTask instances reschedule themselves on it, and
	 * finishUpdateProcedure shuts it down.
	 */
	private ScheduledThreadPoolExecutor executor = null;
	/**
	 * Runs scheduled but not yet finished, guarded by this_obj; reaching 0 after a run means no
	 * task chain is left.
	 */
	private int pendingUpdateRuns = 0;
	private void startExternalFtpUpdateProcedure(final boolean ftpsEnabled, final String ftpServerIp, final String ftpPort, final String ftpUser, final String ftpPass, final String ftpMaxClients, final String filePath, final String firmwareName){
		if(debug && logger != null){
			logger.info("DEBUG: Start External FTP Server Update Procedure (ftps = "+ftpsEnabled+", "+ftpServerIp+", "+ftpPort+", "+ftpMaxClients+", "+filePath+", "+firmwareName+")");
		}
		
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);
		
		inProgress = true;
		
		if(logger != null){
			logger.info("Device IP address;Start time;End time;Old revision;New revision;Update status");
		}
		
		// A field that is not a number falls back to 10 parallel downloads; 0 means unlimited, as
		// takeFtpSlot reads it.
		try{
			max_ftp_downloads = Integer.parseInt(ftpMaxClients);
		}
		catch(Exception e){
			max_ftp_downloads = 10;
		}
		// The pool size caps concurrently running tasks. The number of simultaneous FTP downloads
		// is limited separately by max_ftp_downloads. Each run of a task is counted from its
		// scheduling to its end, even one that throws; the end of the last run finishes the
		// procedure, on an executor thread, even when inProgress was already false.
		executor = new ScheduledThreadPoolExecutor(maxConcurentProceduresExternalFtp){
			@Override
			public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit){
				synchronized(this_obj){ pendingUpdateRuns++; }
				return super.schedule(command, delay, unit);
			}
			@Override
			protected void afterExecute(Runnable r, Throwable t){
				boolean lastRun;
				synchronized(this_obj){ lastRun = --pendingUpdateRuns == 0; }
				if(lastRun) finishUpdateProcedure();
			}
		};
		
		// Iterates over a copy because command_Init removes each address from ipList as its task
		// runs.
		String[] ipListCopy = new String[this_obj.ipList.size()];
		this_obj.ipList.toArray(ipListCopy);
		
		for(int i=0;i<ipListCopy.length;i++){
			UpdateTask task = new UpdateTask(ipListCopy[i], ftpsEnabled, "ftp://"+ftpUser+":"+ftpPass+"@"+ftpServerIp+":"+ftpPort+filePath+firmwareName, firmwareName);
			
			if(debug && logger != null){
				logger.info("DEBUG: Create Update Task for "+ipListCopy[i]);
			}
			
			executor.schedule(task, 100, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * States of an UpdateTask. The transitions run from STATE_INIT to STATE_INIT_PULL_FIRMWARE,
	 * then STATE_FIRMWARE_INSTALL, then STATE_CHECK_UPDATE_STATUS, each step in a later run of the
	 * same task.
	 */
	private int STATE_INIT                   = 0;
	private int STATE_REBOOT                 = 1;
	private int STATE_INIT_PULL_FIRMWARE     = 2;
	private int STATE_FIRMWARE_INSTALL       = 3;
	private int STATE_CHECK_UPDATE_STATUS    = 4;
	
	/**
	 * Limit on devices pulling the file at the same time; set from the window's maximum-clients
	 * field when a run starts.
	 */
	private int max_ftp_downloads = 10;
	/**
	 * Number of FTP slots held; changed only through takeFtpSlot and releaseFtpSlot.
	 */
	private int current_ftp_downloads = 0;
	/**
	 * Fields of the external-FTP window. The start and schedule handlers read their current text,
	 * so edits made after the window opened take effect.
	 */
	private Text firmwarFilePath = null;
	private Text firmwarFileName = null;
	private Text ftpServerAddress = null;
	private Text ftpServerPort = null;
	private Text ftpUserName = null;
	private Text ftpUserPassword = null;
	private Text ftpMaxClient = null;
	private Button ftpsEnabled;
	
	// Runs the update of one device as a state machine that reschedules itself on the executor
	class UpdateTask implements Runnable
	{
		/**
		 * The device's result holder, shared with the window row when one exists.
		 */
		private SwitchUpdateInfo switchUpdateInfo = null;
		/**
		 * Current state of this device's procedure; one task per device, so states never mix
		 * between devices.
		 */
		private int currentState = 0;
		/**
		 * Retry budget of the current state, reset on each transition: 1 after the pull and 15 for
		 * the status checks.
		 */
		private int counter = 10;
		private String deviceIp = null;
		private String ftpUrl = null;
		private boolean ftpsEnabled = false;
		private String fileName = null;
		public UpdateTask(String deviceIp, boolean ftpsEnabled, String ftpUrl, String fileName){
			this.deviceIp = deviceIp;
			this.ftpUrl = ftpUrl;
			this.ftpsEnabled = ftpsEnabled;
			this.fileName = fileName;
			// The window has already created an entry with its row for every listed device; a
			// headless run creates a row-less one here.
			if(updateInfo.containsKey(deviceIp)){
				switchUpdateInfo = updateInfo.get(deviceIp);
			}
			else{
				switchUpdateInfo = new SwitchUpdateInfo();
				updateInfo.put(deviceIp, switchUpdateInfo);
			}
		}
		
		public void run(){
			// Once finishUpdateProcedure has cleared inProgress, a run neither acts nor
			// reschedules, so every chain ends at its next run.
			if(inProgress){
				if(currentState == STATE_INIT){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_INIT");
					}
					// Does the device, status and file checks; on failure the device has already
					// been moved to the error list and its row updated.
					boolean init_test = command_Init(switchUpdateInfo, deviceIp, fileName);
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_INIT = "+init_test);
					}
					if(init_test){
						currentState = STATE_INIT_PULL_FIRMWARE;
						executor.schedule(this, 1, TimeUnit.SECONDS);
					}
					else{
						// A failed init ends the chain after writing the record; command_Init has
						// already set the status and bars.
						if(logger != null){
							logger.info(deviceIp+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
						}
					}
				}
				else if(currentState == STATE_REBOOT){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_REBOOT");
					}
					boolean available = command_CheckIfAvailable(switchUpdateInfo, deviceIp, counter);

					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_REBOOT available = "+available+" (after reboot)");
					}
					if(available){
						currentState = STATE_INIT_PULL_FIRMWARE;
						executor.schedule(this, 1, TimeUnit.SECONDS);
					}
					else{
						if(counter != 0){
							counter--;
							executor.schedule(this, 10, TimeUnit.SECONDS);
						}
						else{
							if(debug && logger != null){
								logger.info("DEBUG: "+deviceIp+" => STATE_REBOOT device not available after reboot");
							}
							if(logger != null){
								logger.info(deviceIp+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
							}
						}
					}
				}
				else if(currentState == STATE_INIT_PULL_FIRMWARE){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_INIT_PULL_FIRMWARE");
					}
					// a limit of 0 means no limit on parallel FTP downloads; a free slot is taken at
					// once, so two tasks cannot both take the last one
					if(!takeFtpSlot()){
						if(debug && logger != null){
							logger.info("DEBUG: "+deviceIp+" => STATE_INIT_PULL_FIRMWARE = no available FTP Server slots, wait");
						}
						// No slot: the state stays the same and the task tries again in 5 s
						// without touching the device.
						currentState = STATE_INIT_PULL_FIRMWARE;
						executor.schedule(this, 5, TimeUnit.SECONDS);
					}
					else{
						// The slot is already taken here, so every branch below must either keep
						// it for the install state or release it.
						boolean test = command_PullFirmware(switchUpdateInfo, deviceIp, ftpUrl, ftpsEnabled);
						if(debug && logger != null){
							logger.info("DEBUG: "+deviceIp+" => STATE_INIT_PULL_FIRMWARE test = "+test+" (command_PullFirmware)");
						}
						if(test){
							// Does not contact the device; it only shows the install message, sets
							// bar step 4 and marks the device status 4.
							command_InstallFirmware(switchUpdateInfo, deviceIp, fileName);
							currentState = STATE_FIRMWARE_INSTALL;
							counter = 1;
							// The slot stays held during the 60 s wait, so the download limit
							// covers the time the device spends fetching the file.
							executor.schedule(this, 60, TimeUnit.SECONDS);
						}
						else{
							// A refused pull gives the slot back at once so a waiting task can use
							// it.
							releaseFtpSlot();
							if(logger != null){
								logger.info(deviceIp+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
							}
						}
					}
				}
				else if(currentState == STATE_FIRMWARE_INSTALL){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_FIRMWARE_INSTALL");
					}
					// The slot is released when the install state runs, 60 s after the pull
					// request.
					releaseFtpSlot();
					currentState = STATE_CHECK_UPDATE_STATUS;
					// 15 checks, 10 s apart after the first.
					counter = 15;
					executor.schedule(this, 30, TimeUnit.SECONDS);
				}
				else if(currentState == STATE_CHECK_UPDATE_STATUS){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_CHECK_UPDATE_STATUS");
					}
					// Decrementing before the check makes the 15th check pass attempt 0, which is
					// the value at which the check records the final failure.
					counter--;
					
					boolean test = command_CheckFirmwareInstallStatus(switchUpdateInfo, deviceIp, fileName, counter);

					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_CHECK_UPDATE_STATUS test = "+test+" (command_CheckFirmwareInstallStatus)");
					}
					// True means the firmware data was read, whether or not the version changed;
					// the check has already sorted the device into a finished list.
					if(test){
						if(logger != null){
							logger.info(deviceIp+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
						}
					}					
					else{
						if(counter != 0){
							executor.schedule(this, 10, TimeUnit.SECONDS);
						}
						else{
							if(debug && logger != null){
								logger.info("DEBUG: "+deviceIp+" => STATE_CHECK_UPDATE_STATUS device not updated");
							}
							if(logger != null){
								logger.info(deviceIp+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
							}
						}
					}
				}
			}
		}
	}

	// The FTP slot count is shared by the tasks on the executor's threads, so it changes only here.
	private synchronized boolean takeFtpSlot() {
		if (max_ftp_downloads != 0 && current_ftp_downloads >= max_ftp_downloads) {
			return false;
		}
		current_ftp_downloads++;
		return true;
	}

	/**
	 * Called exactly once for each successful takeFtpSlot: on a refused pull or in the install
	 * state.
	 */
	private synchronized void releaseFtpSlot() {
		current_ftp_downloads--;
	}

	/**
	 * Server-side procedure bean, fetched on the first client-mode upload. It starts the server
	 * procedure for the uploaded file, and finishUpdateProcedure or a close handler ends it.
	 */
	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
		

	
	

	/**
	 * Returns true only for a known read-write device whose type and status pass checkDeviceStatus
	 * and whose file name passes the type-112 check. Every false path puts the device in
	 * ipListFinishedError, fills its bar, advances the total bar and sets status 1, so the caller
	 * only has to write the record.
	 */
	private boolean command_Init(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String firmwareName) {

		boolean init_test = false;

		DeviceObject switchDevice = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), switchDevice,
				12, al.bundle.getString("msg.txt20"), false);

		// A null device or one that is not read-write is rejected without being removed from
		// ipList.
		if (switchDevice != null && switchDevice.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {

			// Checked before the move to the in-progress list, so a failed check still passes the
			// device through ipListInProgress on its way to the error list.
			boolean resetStatus = checkDeviceStatus(switchDevice);

			/* Remove from device list  and put it in the progress list */
			ipList.remove(ipAddress);
			ipListInProgress.add(ipAddress);
			
			switchUpdateInfo.setSwitchUpdateStatus(-1);

			if (resetStatus) {

				// Firmware version
				String firmware_running_version = getRunningFirmareVersion(switchDevice);
				switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);

				// Firmware file verification
				boolean testFirmwareVersion = true;
				
				// Only the name given in the FTP fields is tested; a null name throws inside the
				// try and the check stays true.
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
				
				// The result is the file-name check, since the status check has already passed on
				// this branch.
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

			// A device that exists in read-only mode gets the READ-ONLY text; a null device or any
			// other mode gets info.txt860.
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

	/**
	 * Decides whether a device answers again: outside client mode it first tries isAccesible(5),
	 * and otherwise, or when that fails, a valid answer to a GET on the FTP upgrade URL counts.
	 * Only attempt 0 records the final failure, so earlier attempts can fail quietly and be
	 * retried.
	 */
	private boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo, String ipAddress, int attempt) {

		boolean available = false;

		DeviceObject switchDevice = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		if (switchDevice != null) {

			if (!al.nmpClientMode)
				available = switchDevice.isAccesible(5);
			
			if (!available) {

				try {

					// Exceptions from the request are ignored and leave available false.
					JsonApiCommunicationController httpsClient = new JsonApiCommunicationController(switchDevice);

					JsonApiResponseData response = httpsClient
							.getData(httpsClient.staticJsonApiUrls.api_url_maintenance_firmware_upgrade_ftp, false);

					available = (response != null && response.isValid());

				} catch (Exception e) {}
			}
		}

		// The error bookkeeping also runs for a device that could not be found, with a null device
		// passed to the event.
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
			
			// putRawValue inserts the literal text true or false without quotes, so the device
			// receives a JSON boolean.
			ObjectNode rootNode = JsonNodeFactory.instance.objectNode();
			rootNode.put("path", actionString);
			
			if(deviceType == 112) {
				rootNode.putRawValue("ftpsEnabled", new RawValue(Boolean.valueOf(ftpsEnabled).toString()));
			}

			// writeObject hands serialisation to the ObjectMapper set as codec, and the resulting
			// text is parsed back by JsonHandler into the node sent below.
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
				// device sent back is never looked at. No response at all is a failed download.
				if (responseData != null) responseData.setResponseCode(200);
			}

			// For type 112 validity comes from the device's reply; for 113 and 114 it rests on the
			// code forced to 200 above.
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
	 * Sends no request to the device; it only shows the install message, sets bar step 4 and
	 * device status 4. Its only caller ignores the returned value.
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

	/**
	 * Reads the firmware data; once a valid answer arrives it stores the frame in the device,
	 * reads the running version and sorts the device. Unlike update, an unchanged version lands in
	 * ipListFinishedError. Returns true whenever the data was read, and only attempt 0 records the
	 * final failure.
	 */
	private boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo, String ipAddress, String fileName, int attempt) {

		boolean update_status = false;

		DeviceObject switch_Device = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);

		JsonApiCommunicationController httpClient = new JsonApiCommunicationController(switch_Device);

		try {

			// The second argument true is passed the same way by every firmware-data read in this
			// class.
			JsonApiResponseData response = httpClient
					.getData(httpClient.staticJsonApiUrls.api_url_system_firmware_data, true);

			// An exception in this block is swallowed and counts as not done, so the task simply
			// tries again while attempts remain.
			if (response != null && response.isValid()) {

				// parse data
				switch_Device.setDeviceJsonByteDataFrame(httpClient.staticJsonApiUrls.api_url_system_firmware_data,
						response.getData(), false);

				// Firmware version
				String currentFirmwareString = getRunningFirmareVersion(switch_Device);

				switchUpdateInfo.setSwitchNewFirmware(currentFirmwareString);

				// Success means any change of the version string; the comparison does not judge
				// which version is newer.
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
				
				// Fills the bar and advances the total bar once, whichever way the versions
				// compared.
				switchUpdateInfo.fillProgressBar();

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

		// Status 3 is set after every check, including failed ones between retries.
		switch_Device.setDeviceStatus(3, true);

		return update_status;

	}

	// --------------------------------------------------------

	private boolean checkDeviceStatus(DeviceObject device) {
		// A device passes only when its type equals deviceType and its status is 3 or 1. With
		// deviceType 113 from the first listed device, a type-114 device in the same list fails
		// here.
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

	/**
	 * Waits for a device to come back and returns whether it did. With testEndOfUpload it first
	 * polls the firmware data every 10 s; then it tries up to 40 times (20 otherwise) to match the
	 * type and check the update status, polling the device until its status is 3. Without
	 * applyReset and with a live window, a last round of up to 5 polls follows.
	 */
	private boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUpload, boolean applyReset) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability (testEndOfUpload: "
					+ testEndOfUpload + ", applyReset: " + applyReset);

		// Marks the device status 4 while it installs and reboots.
		if (applyReset)
			device.setDeviceStatus(4, true);

		// Wait until the firmware data can be loaded again
		if (testEndOfUpload) {

			// logFileWasDetected records whether any firmware-data read ever succeeded; it decides
			// testEndOfUpload when the retry budget runs out.
			boolean logFileWasDetected = false;
			boolean endOfUpdateAction = false;
			// Budget of failed reads. Each failed read or exception costs one, and a valid read
			// resets it to 100, so 100 failures in a row, each after a 10 s sleep, end the loop
			// after at least 1000 s.
			int dataNullCounter = 100;

			JsonApiCommunicationController tmp = new JsonApiCommunicationController(device);

			do {

				try {

					Thread.sleep(10 * 1000);

					// Logs in again on every round, since the device may have rebooted since the
					// last one.
					boolean loginStatus = tmp.login();

					JsonApiResponseData responseData = (loginStatus ? tmp.getData(tmp.staticJsonApiUrls.api_url_system_firmware_data, true) : null);

					if (responseData != null && responseData.isValid()) {

						JsonNode jsonNode = JsonHandler.getJsonHandler()
								.resourceToJson(responseData.getData());

						// The loop ends only when the answer contains the running-version key; a
						// valid answer without it resets the budget and keeps polling.
						if (jsonNode != null && jsonNode.has(tmp.staticJsonApiUrls.key_system_firmware_data_runningVersion)) {

							if (debug && logger != null) {
								
								logger.info("DEBUG: " + device.getDeviceAddress()
										+ " => checkDeviceAvailiability " + tmp.staticJsonApiUrls.api_url_system_firmware_data + " loaded, update installed");
							}

							endOfUpdateAction = true;
							// Keeping this true gives the connection test below its 40 tries.
							testEndOfUpload = true;
						}

						dataNullCounter = 100;
						logFileWasDetected = true;

					} else {

						if (debug && logger != null) {

							logger.info("DEBUG: " + device.getDeviceAddress()
									+ " => checkDeviceAvailiability could not load "
									+ tmp.staticJsonApiUrls.api_url_system_firmware_data + " ("
									+ dataNullCounter + ")");
						}

						// A failed read sets testEndOfUpload false, so the connection test gets 20
						// tries unless a later read succeeds or the budget runs out after an
						// earlier success.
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

				// Budget used up: the loop stops, and testEndOfUpload is forced true only if some
				// read had succeeded before.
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
		// Counts polls that reached the device but did not give status 3; five of them end the
		// connection test early.
		int pollTest = 0;

		// Connection test (after reboot)
		for (int x = 0; x < (testEndOfUpload ? 40 : 20); x++) {

			// checkDeviceType(2, 2) must return the run's deviceType before the firmware update
			// status is asked for.
			int type = device.checkDeviceType(2, 2);

			if (type == deviceType)
				testSwitch = device.deviceCheckFirmwareUpdateStatus();

			if (debug && logger != null)
				logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability -> deviceCheckFirmwareUpdateStatus = "
						+ testSwitch + " (" + x + ") devType: " + device.getDeviceType());

			if (testSwitch) {

				// Status 0 followed by a poll lets the poll set the real status, which must come
				// back as 3.
				device.setDeviceStatus(0, true);
				device.devicePoolData();

				if (device.getDeviceStatus() == 3) {
					testSwitch = true;
					break;

				} else {

					testSwitch = false;

					if (++pollTest == 5)
						break;
				}
			} else {
				// Only failed tries sleep, so 20 failed tries add about 100 s of waiting on top of
				// the request time.
				try {
					Thread.sleep(5 * 1000);

				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}

		// Poll test
		if (parentShell != null && !parentShell.isDisposed()) {

			// applyReset false is the re-poll path started by finishUpdateProcedure; it waits 5 s
			// and then polls up to 5 times.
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
	 * Uploads the file to the device's local firmware upgrade URL as a multipart form. Success
	 * needs a valid response, code 200 and a body whose lowercased text contains both result and
	 * ok, for example {"result":"OK"}; it then returns exactly info.txt691. Otherwise it returns
	 * "Error: code, body", "Some error!" for no response, info.txt695 for an exception, or
	 * info.txt693 when the file is missing.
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

					// The body is lowercased before the test, so the device's capitalisation does
					// not matter.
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
	 * Reads the running version from the device's stored firmware-data node, so callers store a
	 * fresh frame first when they need a new reading. Returns an empty string when the key is
	 * missing or anything throws.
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
	 * as it was and false is returned.
	 */
	private boolean waitForFirmwareUpdate(DeviceObject device, SwitchUpdateInfo updateInfo) {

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

				// The first valid read ends the wait and returns true whatever version it shows;
				// the callers compare old and new themselves.
				if (responseData != null && responseData.isValid()) {

					// Storing the frame first lets getRunningFirmareVersion read the version from
					// this answer.
					device.setDeviceJsonByteDataFrame(httpClient.staticJsonApiUrls.api_url_system_firmware_data,
							responseData.getData(), false);

					String currentFirmwareString = getRunningFirmareVersion(device);

					if (debug && logger != null)
						logger.info("DEBUG: " + device.getDeviceAddress()
								+ " => waitForFirmwareUpdate currentFirmwareString = " + currentFirmwareString);

					updateInfo.setSwitchNewFirmware(currentFirmwareString);

					// stop waiting
					return true;

				} else {

					if (debug && logger != null)
						logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate could not load "
								+ httpClient.staticJsonApiUrls.api_url_system_firmware_data);
				}

				Thread.sleep(timeout);

			} catch (Exception e) {}
		}
		return false;
	}


	
	/**
	 * Builds the local-file window: a file group, a six-column status table with one row and
	 * progress bar per device, a summary label, a total bar, and start, schedule and close
	 * buttons. Start and schedule stay disabled until a file is chosen, or, in client mode, until
	 * it has reached the server.
	 */
	private void displayProgressBarWindow() {
		// The global flag stays set while this window exists; the close handler clears it.
		GuiApplicationMain.firmwareUpdateInProgress = true;
		
		if(parentShell != null) {
			shell = new Shell(parentShell, SWT.SHELL_TRIM);
			shell.setImage(parentShell.getImage());
		} else
			shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.SHELL_TRIM);
		
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;
		ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(shellGd);
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);
		
		Group grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt861"));
		grp.setLayoutData(new RowData());
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		GridData grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.widthHint = 500;
		
		btFileSelect = new Button(grp, SWT.PUSH);
		btFileSelect.setText(al.bundle.getString("info.txt862"));
		btFileSelect.setLayoutData(grpGd);
		
		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.nmpClientMode ? al.bundle.getString("global.status") + ":" : al.bundle.getString("info.txt291") + ":");
		l.setLayoutData(grpGd);
		
		if(al.nmpClientMode) {			
			lStatus = new Label(grp, SWT.NONE);
			lStatus.setText(al.bundle.getString("info.txt864"));
			lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			
			fileUploadBar = new ProgressBar(grp, SWT.SMOOTH | SWT.BORDER);
			fileUploadBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));		
		} else {
			lStatus = new Label(grp, SWT.NONE);
			lStatus.setText(al.bundle.getString("info.txt864"));
			lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		}
		
		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt590") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);
		lName = new Label(grp, SWT.NONE);
		lName.setText(al.bundle.getString("info.txt864"));
		lName.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 2;
		Label ll = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		ll.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt865") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		
		btLogFile = new Button(grp, SWT.CHECK);
		btLogFile.setLayoutData(grpGd);
		btLogFile.setEnabled(false);
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt866") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lLogPath = new Label(grp, SWT.NONE);
		lLogPath.setText(al.bundle.getString("info.txt867"));
		lLogPath.setLayoutData(grpGd);
		grp.setLayout(grpGl);
		
		grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt868"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = false;
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.heightHint = 300;
		statusTable = new Table(grp, SWT.BORDER);
		statusTable.setHeaderVisible(true);
		statusTable.setLinesVisible(true);
				
		// Columns 0 to 5 are address, progress bar, old version, new version, transfer message and
		// status message; the SwitchUpdateInfo setters write to columns 2, 3, 4 and 5.
		for(int i = 0; i < 6; i++)
			new TableColumn(statusTable, SWT.NONE);
		
		statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
		statusTable.getColumn(1).setText(al.bundle.getString("info.txt869"));
		statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
		statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
		statusTable.getColumn(4).setText(al.bundle.getString("info.txt872"));
		statusTable.getColumn(5).setText(al.bundle.getString("info.txt868"));
		
		// One SwitchUpdateInfo per device is created here with its row and bar, replacing any
		// earlier entry, so the row-drawing setters and the start time work from the beginning of
		// the run.
		for(int i = 0; i < ipList.size(); i++) {			
			SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(ipList.get(i), switchUpdateInfo);

			TableItem item = new TableItem(statusTable, SWT.NONE);
			item.setText(ipList.get(i));
			
			// The bar is placed over column 1 of the row by a TableEditor that grabs the cell's
			// full size.
			ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH);
			bar.setSelection(0);
			TableEditor editor = new TableEditor(statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(bar, item, 1);

			switchUpdateInfo.setTableItem(item);
			switchUpdateInfo.setProgressBar(bar);
		}
		
		statusTable.getColumn(0).setWidth(100);
		statusTable.getColumn(1).setWidth(100);
		statusTable.getColumn(2).setWidth(75);
		statusTable.getColumn(3).setWidth(75);
		statusTable.getColumn(4).setWidth(150);
		statusTable.getColumn(5).setWidth(250);

		statusTable.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lUpdateStatus = new Label(grp, SWT.NONE);
		lUpdateStatus.setText(
				al.bundle.getString("info.txt868") + ": " + 
				ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + 
				ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
				ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
				ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + "."
				);
		lUpdateStatus.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt877"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		totalBar = new ProgressBar(grp, SWT.SMOOTH);
		totalBar.setSelection(0);
		totalBar.setLayoutData(grpGd);
		grp.setLayout(grpGl);
		container.pack();
		
		sc.setContent(container);
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = true;
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btStartUpdate = new Button(grp, SWT.PUSH);
		btStartUpdate.setText(al.bundle.getString("info.txt878"));
		btStartUpdate.setLayoutData(grpGd);
		// Disabled until a firmware file is chosen.
		btStartUpdate.setEnabled(false);
		
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btScheduleUpdate = new Button(grp, SWT.PUSH);
		btScheduleUpdate.setText(al.bundle.getString("info.txt879"));
		btScheduleUpdate.setLayoutData(grpGd);
		btScheduleUpdate.setEnabled(false);
		// In the standard variant the schedule button shows the pro image and is never enabled by
		// the file handlers.
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant() && GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
			btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		grp.setLayout(grpGl);
		
		// Vetoes closing while closeAllowed is false. While a run is active it asks first and, on
		// yes, finishes the run. When idle in client mode it ends the server-side procedure unless
		// the update was scheduled, since a scheduled run still needs the uploaded file.
		shell.addShellListener(new ShellAdapter() {
			public void shellClosed(ShellEvent e) {
				if(closeAllowed) {
					if(inProgress) {
						MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						mb.setMessage(al.bundle.getString("info.txt880") +
									"\n" + al.bundle.getString("info.txt881"));
						int response = mb.open();
						if(response == SWT.NO)
							e.doit = false;
						else {
							e.doit = true;
							GuiApplicationMain.firmwareUpdateInProgress = false;
							finishUpdateProcedure();	
						}				
					} else {
						// finish the server-side procedure when the window is closed
						if(al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null && !wasScheduled) {
							try {
								deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
							} catch (Exception e1) {}
						}
						
						e.doit = true;
						GuiApplicationMain.firmwareUpdateInProgress = false;					
					}
				} else
					e.doit = false;
			}
		});
		
		shell.setLayout(shGl);
		
		// set window size
		Point windowSize = GuiActions.calculateWindowSize(shell);
		// GuiActions may not supply a size, in which case the window takes its packed preferred
		// size.
		if(windowSize == null)			
			shell.pack();
		else
			shell.setSize(windowSize);
		shell.setMinimumSize(450, 300);
		shell.open();
		
		// Stores the chosen folder and name as the last-used values, sets the total bar to one
		// step per device and every device bar to 5. Client mode then uploads the file to the
		// server at once; local mode only shows the file and enables start, schedule and log.
		btFileSelect.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(this_obj.shell, SWT.OPEN | SWT.SINGLE);
		        fd.setText(al.bundle.getString("popup.dev.txt22"));
		        // filter path
		        fd.setFilterPath(al.getApplicationConfigData().get("lastFirmwarePath") != null && !al.getApplicationConfigData().get("lastFirmwarePath").equals("") ?
		        		al.getApplicationConfigData().get("lastFirmwarePath") : null);
		        // filter file type
		        String[] filterExt = { "*" };
		        fd.setFilterExtensions(filterExt);
		        String selected = fd.open();
		        if(selected != null) {
		        	this_obj.firmware = new File(selected);	
		        	if(this_obj.firmware != null) {
		        		al.getApplicationConfigData().put("lastFirmwarePath", this_obj.firmware.getParent());
		        		al.getApplicationConfigData().put("lastFirmwareName", this_obj.firmware.getName());
		        		this_obj.originalFileName = this_obj.firmware.getName();
		        		this_obj.fileSize = (int) (this_obj.firmware.length() * 2 + (int) this_obj.firmware.length() / 2);
		        		this_obj.maxSize = this_obj.ipList.size();
		        		// The total bar counts finished devices, so its maximum is the number of
		        		// devices.
		        		this_obj.totalBar.setMaximum(this_obj.maxSize);
		        		
		    			for(int i = 0; i < this_obj.ipList.size(); i++) {
		    				SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
		    				if(deviceInfo != null)
		    					if(deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed())
		    						deviceInfo.getProgressBar().setMaximum(5);
		    			}

			        	if(al.nmpClientMode) {
							startClientServerUpdateProcedure();
			        	} else {
			        		lStatus.setText(this_obj.firmware.getParent());
			        		lName.setText(this_obj.firmware.getName());
			        		btStartUpdate.setEnabled(true);
			        		if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant())
			        			btScheduleUpdate.setEnabled(true);
			        		btLogFile.setEnabled(true);
			        	}
		        	} else {
		        		btStartUpdate.setEnabled(false);
		        		btScheduleUpdate.setEnabled(false);
		        		btLogFile.setEnabled(false);
		        	}
		        }
			}			
		});
		
		// Ticking asks for a save path and appends .csv when missing, so upd becomes upd.csv;
		// cancelling the dialog unticks the box, and unticking clears the path.
		btLogFile.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(btLogFile.getSelection()) {
					FileDialog fd = new FileDialog(this_obj.shell, SWT.SAVE | SWT.SINGLE);
			        fd.setText(al.bundle.getString("info.txt866"));
			        String[] filterExt = { "*.csv" };
			        fd.setFilterExtensions(filterExt);
			        String selected = fd.open();
			        if(selected != null) {
			        	File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
			        		lLogPath.setText(f.getAbsolutePath());
			        	this_obj.logFilePath = selected.endsWith(".csv") ? selected : selected + ".csv";
			        } else
			        	btLogFile.setSelection(false);
				} else {
					lLogPath.setText(al.bundle.getString("info.txt867"));
					this_obj.logFilePath = null;
				}
			}			
		});
		
		// When idle, every device whose status is not 0 has its row cleared to black with columns
		// 2 to 5 empty and its bar reset. If it sits in the error or in-progress list it is moved
		// back to ipList, so devices already updated are not run again. The handler then locks the
		// other buttons, attaches the CSV log if ticked, and starts; while running, the same
		// button finishes the run.
		btStartUpdate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(!inProgress) {
					if(this_obj.ipList.size() > 0) {			
						for(Object key : updateInfo.keySet().toArray()) {
							if(updateInfo.get(key).getSwitchUpdateStatus() != 0) {
								TableItem ti = updateInfo.get(key).getTableItem();
								if(ti != null && !ti.isDisposed()) {											
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3, "");
									ti.setText(4, "");
									ti.setText(5, "");
								}
								
								// reset progress bar
								ProgressBar pb = updateInfo.get(key).getProgressBar();
								if(pb != null && !pb.isDisposed())
									pb.setSelection(0);
	
								// check which devices in which lists
								if(this_obj.ipListFinishedError.contains(key)) {
									this_obj.ipListFinishedError.remove(key);
									this_obj.ipList.add((String) key);
								} else if(this_obj.ipListInProgress.contains(key)) {
									this_obj.ipListInProgress.remove(key);
									this_obj.ipList.add((String) key);
								}
							}
						}
				
						lUpdateStatus.setText(
								al.bundle.getString("info.txt868") + ": " + 
								this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + 
								this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
								this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
								this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + "."
								);
						
						btStartUpdate.setText(al.bundle.getString("info.txt205"));
						if(btFileSelect != null && !btFileSelect.isDisposed())
							btFileSelect.setEnabled(false);
						if(btLogFile != null && !btLogFile.isDisposed())
							btLogFile.setEnabled(false);
						if(btScheduleUpdate != null && !btScheduleUpdate.isDisposed())
							btScheduleUpdate.setEnabled(false);
						if(btClose != null && !btClose.isDisposed())
							btClose.setEnabled(false);
						
						inProgress = true;
						
			            if(btLogFile.getSelection()) {
			            	// getLogger with a fixed name returns the same logger on every start,
			            	// so a handler is added per run and finishUpdateProcedure removes it.
			            	logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
			            	logger.setLevel(Level.INFO);
			            	try {
			            		// true opens the file in append mode, so repeated runs add records
			            		// to an existing CSV file.
			            		logger.addHandler(new FileHandler(this_obj.logFilePath, true));
			            	} catch(IOException e1) {}
			            	
			            	// get FileHandler and set formatter
			            	Handler[] handlers = logger.getHandlers();
			            	for(int i = 0; i < handlers.length; i++)
			            		if(handlers[i] instanceof FileHandler)
			            			((FileHandler) handlers[i]).setFormatter(new LogShortFormatter());
			            }
			                            
						startUpdateProcedure(this_obj.multiThread);
					} else {
						MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_INFORMATION);
						mb.setMessage(al.bundle.getString("info.txt882"));
						mb.open();
					}
				} else
					finishUpdateProcedure();
			}			
		});
		
		btScheduleUpdate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// All start controls are disabled first; the schedule window re-enables them only
				// when scheduling is cancelled or fails.
				btScheduleUpdate.setEnabled(false);
				btStartUpdate.setEnabled(false);
				btFileSelect.setEnabled(false);
				btLogFile.setEnabled(false);
				
				displayTimeScheduleFirmUpdateWindow(this_obj.shell);
			}			
		});
		
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				this_obj.shell.close();
			}			
		});
		
		// in production mode, preselect the last used firmware file
		if(Nmpv2LicenseManager.getLicenseManager().isModeProduction() &&
				!al.getApplicationConfigData().get("lastFirmwarePath").equals("") &&
				!al.getApplicationConfigData().get("lastFirmwareName").equals("")) {
		  	
			// In production mode the last used file is preselected if it still exists, with the
			// same setup as a manual choice, including the client-mode upload.
			try {
				String path = al.getApplicationConfigData().get("lastFirmwarePath") + System.getProperty("file.separator") +
					al.getApplicationConfigData().get("lastFirmwareName");
									 
				File file = new File(path);
				if(file != null && file.exists()) {
			  		this_obj.firmware = file;
			  		this_obj.originalFileName = this_obj.firmware.getName();
			  		this_obj.fileSize = (int) (this_obj.firmware.length() * 2 + (int) this_obj.firmware.length() / 2);
			  		this_obj.maxSize = this_obj.ipList.size();
			  		this_obj.totalBar.setMaximum(this_obj.maxSize);
			  		
			  		for(int i = 0; i < this_obj.ipList.size(); i++) {
			  			SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
			  			if(deviceInfo != null) {
			  				if(deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed())
			  					deviceInfo.getProgressBar().setMaximum(5);
			  			}
			  		}
			  	
			  		if(al.nmpClientMode) {
			  			startClientServerUpdateProcedure();
			  		} else {
			  			lStatus.setText(this_obj.firmware.getParent());
			  			lName.setText(this_obj.firmware.getName());
			  			btStartUpdate.setEnabled(true);
			  			if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant())
			  				btScheduleUpdate.setEnabled(true);
			  			btLogFile.setEnabled(true);
			  		}
				} else {
					btStartUpdate.setEnabled(false);
					btScheduleUpdate.setEnabled(false);
					btLogFile.setEnabled(false);
				}
			} catch(Exception e1) { NmpLogManager.getLogManager().debugLog(e1); }
		}
	}


	/**
	 * Builds the external-FTP window: FTP fields seeded from the constructor values or the
	 * last-used configuration, a log file choice, a five-column status table and the buttons. Its
	 * start handler saves the fields as last-used values and starts the pull procedure with their
	 * current text.
	 */
	private void displayExternalFtpVersionGui() {
		GuiApplicationMain.firmwareUpdateInProgress = true;
		if(parentShell != null) {
			this.shell = new Shell(this.parentShell,SWT.SHELL_TRIM);
			shell.setImage(this.parentShell.getImage());
		} else {
			this.shell = new Shell(GuiDisplay.getDisplayInstance(),SWT.SHELL_TRIM);
		}
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		GridData shellGd = new GridData();
	    shellGd.grabExcessHorizontalSpace = true;
	    shellGd.horizontalAlignment = GridData.FILL;
	    shellGd.grabExcessVerticalSpace = true;
	    shellGd.verticalAlignment = GridData.FILL;
	    
	    // The status table and its bars are built in the scrolled container; the button row sits
	    // outside it, so the buttons stay visible when the content scrolls.
	    final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL|SWT.V_SCROLL);
	    sc.setLayoutData(shellGd);
	    RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);
	    
	    Group grp = new Group(container,SWT.NONE);
	    grp.setText(al.bundle.getString("firmwareUpdateProcedure.groupTitle"));
	    grp.setLayoutData(new RowData());
	    GridLayout grpGl = new GridLayout();
	    grpGl.numColumns = 4;
	    grpGl.makeColumnsEqualWidth= false;
	    Label l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt291"));
		l.setLayoutData(new GridData());
		firmwarFilePath = new Text(grp,SWT.BORDER);
		firmwarFilePath.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		// A non-empty last-used value fills only a field the constructor left null.
		if(ftpFilePath == null && !al.getApplicationConfigData().get("lastFtpFirmwarePath").equals("")) {
			ftpFilePath = al.getApplicationConfigData().get("lastFtpFirmwarePath");
		}
		firmwarFilePath.setText(ftpFilePath != null ? ftpFilePath : "/");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt590"));
		l.setLayoutData(new GridData());
		firmwarFileName = new Text(grp,SWT.BORDER);
		firmwarFileName.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(originalFileName == null && !al.getApplicationConfigData().get("lastFtpFirmwarePath").equals("")) {
			originalFileName = al.getApplicationConfigData().get("lastFtpFirmwareName");
		}
		firmwarFileName.setText(originalFileName != null ? originalFileName : "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.serverAddress"));
		l.setLayoutData(new GridData());
		ftpServerAddress = new Text(grp,SWT.BORDER);
		ftpServerAddress.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(ftpAddress == null && !al.getApplicationConfigData().get("lastFtpAdress").equals("")) {
			ftpAddress = al.getApplicationConfigData().get("lastFtpAdress");
		}
		ftpServerAddress.setText(ftpAddress != null ? ftpAddress : "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.serverPort"));
		l.setLayoutData(new GridData());
		GridData gd = new GridData(SWT.BEGINNING,GridData.CENTER,true,false);
		gd.widthHint = 50;
		ftpServerPort = new Text(grp,SWT.BORDER);
		try {
			// The stored port is taken only if it parses as an integer; otherwise the field falls
			// back to 21.
			if(ftpPort == null && !al.getApplicationConfigData().get("lastFtpPort").equals("")) {
				// only take the stored port if it is a number
				@SuppressWarnings("unused")
				int value = Integer.parseInt(al.getApplicationConfigData().get("lastFtpPort"));
				ftpPort = al.getApplicationConfigData().get("lastFtpPort");
			}
		} catch(Exception e) {}
		ftpServerPort.setText(ftpPort != null ? ftpPort : "21");
		ftpServerPort.setLayoutData(gd);
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.userName"));
		l.setLayoutData(new GridData());
		ftpUserName = new Text(grp,SWT.BORDER);
		ftpUserName.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(ftpUser == null && !al.getApplicationConfigData().get("lastFtpUser").equals("")) {
			ftpUser = al.getApplicationConfigData().get("lastFtpUser");
		}
		ftpUserName.setText(ftpUser != null ? ftpUser : "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.password"));
		l.setLayoutData(new GridData());
		ftpUserPassword = new Text(grp,SWT.BORDER|SWT.PASSWORD);
		ftpUserPassword.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		// The stored password is kept encrypted in the configuration and decrypted here with the
		// same DesEncrypter setup the start handler uses to save it.
		if(ftpPassword == null && !al.getApplicationConfigData().get("lastFtpPass").equals("")) {
			DesEncrypter encrypter = new DesEncrypter("PASSPHRASE_PLACEHOLDER");
			ftpPassword = encrypter.decrypt(al.getApplicationConfigData().get("lastFtpPass"));
		}
		ftpUserPassword.setText(ftpPassword != null ? ftpPassword: "");
		
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("ftp.maxClients") + " (0 = " + al.bundle.getString("unlimited") + ")");
		l.setLayoutData(new GridData());
		ftpMaxClient = new Text(grp,SWT.BORDER);
		ftpMaxClient.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		if(ftpClients == null && !al.getApplicationConfigData().get("lastFtpClientsNo").equals("")) {
			ftpClients = al.getApplicationConfigData().get("lastFtpClientsNo");
		}
		// Default of 10 parallel downloads when neither the constructor nor the configuration
		// gives a value.
		ftpMaxClient.setText(ftpClients != null ? ftpClients : "10");
		
		l = new Label(grp,SWT.NONE);
		l.setText("FTPS");
		l.setLayoutData(new GridData());
		ftpsEnabled = new Button(grp,SWT.CHECK);
		ftpsEnabled.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false,false));
		// A scheduled run starts with the box as its task stored it.
		ftpsEnabled.setSelection(ftps);
		
		grp.setLayout(grpGl);
		
		grp = new Group(container,SWT.NONE);
		grp.setText(al.bundle.getString("log.logFile"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth= false;
		grp.setLayout(grpGl);
		
		GridData grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt865") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		btLogFile = new Button(grp,SWT.CHECK);
		btLogFile.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt866") + ":");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lLogPath = new Label(grp,SWT.NONE);
		lLogPath.setText(al.bundle.getString("info.txt867"));
		lLogPath.setLayoutData(grpGd);

		grp = new Group(container,SWT.NONE);
		grp.setText(al.bundle.getString("info.txt868"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth= false;

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.heightHint = 300;
		statusTable = new Table(grp,SWT.BORDER);
		statusTable.setHeaderVisible(true);
		statusTable.setLinesVisible(true);
		
		// Columns 0 to 4 are address, progress bar, old version, new version and status message;
		// in this mode the status message goes to column 4.
		for(int i=0;i<5;i++) {
			@SuppressWarnings("unused")
			TableColumn col = new TableColumn(statusTable, SWT.NONE);
		}
		statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
		statusTable.getColumn(1).setText(al.bundle.getString("global.progres"));
		statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
		statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
		statusTable.getColumn(4).setText(al.bundle.getString("info.txt868"));
		
		for(int i=0;i<ipList.size();i++) {
			SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(ipList.get(i),switchUpdateInfo);
			TableItem item = new TableItem(statusTable, SWT.NONE);
			item.setText(ipList.get(i));
			ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH);
			bar.setSelection(0);
			// Bars here use bar_max directly, so UpdateTask's steps 1, 2 and 4 and the final fill
			// line up without a file being chosen.
			bar.setMaximum(bar_max);
			TableEditor editor = new TableEditor(statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(bar, item, 1);
			switchUpdateInfo.setTableItem(item);
			switchUpdateInfo.setProgressBar(bar);
		}
			
		statusTable.getColumn(0).setWidth(100);
		statusTable.getColumn(1).setWidth(100);
		statusTable.getColumn(2).setWidth(85);
		statusTable.getColumn(3).setWidth(85);
		statusTable.getColumn(4).setWidth(300);
		statusTable.setLayoutData(grpGd);
		

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		lUpdateStatus = new Label(grp,SWT.NONE);
		lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " +ipList.size() + " " + al.bundle.getString("info.txt873")+ ", " +
				ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
				ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
				ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
		lUpdateStatus.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		l = new Label(grp,SWT.NONE);
		l.setText(al.bundle.getString("firmwareUpdate.progress"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		totalBar = new ProgressBar(grp, SWT.SMOOTH);
	    totalBar.setSelection(0);
	    totalBar.setLayoutData(grpGd);
	    // One total-bar step per device, as in the local window.
	    totalBar.setMaximum(ipList.size());
		
		grp.setLayout(grpGl);
		
		container.pack();
		sc.setContent(container);
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		
		grp = new Group(shell,SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth= true;
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btStartUpdate = new Button(grp,SWT.PUSH);
		btStartUpdate.setText(al.bundle.getString("info.txt878"));
		btStartUpdate.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btScheduleUpdate = new Button(grp,SWT.PUSH);
		btScheduleUpdate.setText(al.bundle.getString("info.txt879"));
		btScheduleUpdate.setLayoutData(grpGd);
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
			btScheduleUpdate.setEnabled(false);
			if(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")!=null) {
				btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
			}
		}
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		
		grp.setLayout(grpGl);
		
		// Same close rules as the local window: veto during a server upload, confirm and finish
		// while running, and when idle in client mode end the server-side procedure unless the
		// update was scheduled.
		shell.addShellListener(new ShellAdapter() {
			public void shellClosed(ShellEvent e) {
				if(closeAllowed) {
					if(inProgress) {
						MessageBox mb = new MessageBox(this_obj.shell,SWT.ICON_QUESTION|SWT.YES|SWT.NO);
						mb.setMessage(al.bundle.getString("info.txt880") + "\n" + al.bundle.getString("info.txt881"));
						int response = mb.open();
						if(response == SWT.NO) e.doit = false;
						else {
							e.doit = true;
							GuiApplicationMain.firmwareUpdateInProgress = false;
							finishUpdateProcedure();
						}
					} else {
						if(al.nmpClientMode){
							if(deviceFirmwareUpdateProcedureBean != null) {
								if(!wasScheduled) {
									try {
										deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
									} catch(Exception ex) {}
								}
							}
						}
						e.doit = true;
						GuiApplicationMain.firmwareUpdateInProgress = false;
					}
				} else {
					e.doit = false;
				}
			}
		});
		
		shell.setLayout(shGl);
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if(windowSize == null) {
			shell.pack();
		}
		else {
			shell.setSize(windowSize);
		}
		shell.setMinimumSize(450, 300);
		shell.open();
		
		btStartUpdate.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				if(!inProgress) {
					if(this_obj.ipList.size() > 0) {
						// Resets and requeues every device not finished with status 0, as in the
						// local window, before the new run starts.
						for(Object key : updateInfo.keySet().toArray()) {							
							//set default values for in progress procedure evaluation
							if(updateInfo.get(key).getSwitchUpdateStatus() != 0) {
								TableItem ti = updateInfo.get(key).getTableItem();
								if(ti != null && !ti.isDisposed()) {
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3,"");
									ti.setText(4,"");
								}
								ProgressBar pb = updateInfo.get(key).getProgressBar();
								if(pb!= null && !pb.isDisposed()) {
									pb.setSelection(0);
								}
	
								if(this_obj.ipListFinishedError.contains(key)) {
									this_obj.ipListFinishedError.remove(key);
									this_obj.ipList.add((String)key);
								} else {
									if(this_obj.ipListInProgress.contains(key)) {
										this_obj.ipListInProgress.remove(key);
										this_obj.ipList.add((String)key);
									}
								}
							}
						}
						lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873")+ ", " +
							this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " +
							this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + 
							this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
						btStartUpdate.setText(al.bundle.getString("info.txt205"));
						
						if(btScheduleUpdate!= null && !btScheduleUpdate.isDisposed()) {
							btScheduleUpdate.setEnabled(false);
						}
						if(btClose != null && !btClose.isDisposed()) {
							btClose.setEnabled(false);
						}
						inProgress = true;
						// The log file is attached before startExternalFtpUpdateProcedure, so its
						// header and DEBUG lines go into the file.
						if(btLogFile.getSelection()){
							logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
							logger.setLevel(Level.INFO);
							try {
								logger.addHandler(new FileHandler(this_obj.logFilePath,true));
							} catch (IOException e1) {}
							Handler[] h = logger.getHandlers();
							for(int i=0;i<h.length;i++) {
								if(h[i] instanceof FileHandler) {
									((FileHandler)h[i]).setFormatter(new LogShortFormatter());
								}
							}
						}
						// Saves the current fields as last-used values, with the password
						// encrypted, before starting, so the next window opens with them.
						DesEncrypter encrypter = new DesEncrypter("PASSPHRASE_PLACEHOLDER");
						al.getApplicationConfigData().put("lastFtpFirmwarePath", firmwarFilePath.getText());
						al.getApplicationConfigData().put("lastFtpFirmwareName", firmwarFileName.getText());
						al.getApplicationConfigData().put("lastFtpAdress", ftpServerAddress.getText());
						al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
						al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
						al.getApplicationConfigData().put("lastFtpUser", ftpUserName.getText());
						al.getApplicationConfigData().put("lastFtpPass", encrypter.encrypt(ftpUserPassword.getText()));
						al.getApplicationConfigData().put("lastFtpClientsNo", ftpMaxClient.getText());
						
						// Every value comes from the fields as they are now, not from the
						// constructor arguments.
						startExternalFtpUpdateProcedure(ftpsEnabled.getSelection(),ftpServerAddress.getText(),ftpServerPort.getText(),ftpUserName.getText(),ftpUserPassword.getText(),ftpMaxClient.getText(),firmwarFilePath.getText(), firmwarFileName.getText());
					} else {
						MessageBox mb = new MessageBox(this_obj.shell,SWT.ICON_INFORMATION);
						mb.setMessage(al.bundle.getString("info.txt882"));
						mb.open();
					}
				} else {
					finishUpdateProcedure();
				}
			}
		});
		
		btLogFile.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				if(btLogFile.getSelection()){
					FileDialog fd = new FileDialog(this_obj.shell,SWT.SAVE|SWT.SINGLE);
					fd.setText(al.bundle.getString("info.txt866"));
					String[] filterExt = { "*.csv"};
					fd.setFilterExtensions(filterExt);
					String selected = fd.open();
					if(selected != null){
						File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
						lLogPath.setText(f.getAbsolutePath());
						this_obj.logFilePath = selected.endsWith(".csv") ? selected : selected + ".csv";
					}
					else {
						btLogFile.setSelection(false);
					}
				}
				else {
					lLogPath.setText(al.bundle.getString("info.txt867"));
					this_obj.logFilePath = null;
				}
			}
		});
		
		// Scheduling needs all six FTP fields non-empty; the maximum-clients field may stay empty
		// and is read as given.
		btScheduleUpdate.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				if(ftpServerAddress.getText().equals("") || ftpServerPort.getText().equals("") ||
						ftpUserName.getText().equals("") || ftpUserPassword.getText().equals("") || 
						firmwarFilePath.getText().equals("") || firmwarFileName.getText().equals("")) {
					MsgBox.displayBox(this_obj.shell, 1, this_obj.shell.getText(), "FTP Server configuration is needed in order to schedule the firmware update!");
				} else {
					btScheduleUpdate.setEnabled(false);
					btStartUpdate.setEnabled(false);
					btLogFile.setEnabled(false);
					ftpServerAddress.setEnabled(false);
					ftpServerPort.setEnabled(false);
					ftpUserName.setEnabled(false);
					ftpUserName.setEnabled(false);
					ftpUserPassword.setEnabled(false);
					firmwarFileName.setEnabled(false);
					firmwarFilePath.setEnabled(false);
					//open a new window to start the schedule option
					displayTimeScheduleFirmUpdateWindow(this_obj.shell);
				}
			}
		});
		
		btClose .addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				this_obj.shell.close();
			}
		});
	}


  /**
   * Used when the constructor received a firmware file or FTP settings: it fills the labels and
   * bars for a given file, ticks the log box for a given log path, and fires the start button's
   * listeners so the run starts exactly as on a click.
   */
  private void autoStart() {
    if( firmware != null ) {
      lStatus.setText(firmware.getParent());
      lName.setText(firmware.getName());
      // Here the bars take the file length as their maximum.
      this_obj.fileSize = (int) this_obj.firmware.length();
      this_obj.maxSize = this_obj.ipList.size();
      this_obj.totalBar.setMaximum(this_obj.maxSize);
      for( int i = 0; i < this_obj.ipList.size(); i++ ) {
        SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
        if( deviceInfo != null
            && deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed() ) {
          deviceInfo.getProgressBar().setMaximum(this_obj.fileSize);
        }
      }
    }
    if( logFilePath != null ) {
      btLogFile.setSelection(true);
      lLogPath.setText(logFilePath);
    }
    btStartUpdate.setSelection(true);
    // notifyListeners runs the start handler synchronously on the display thread.
    btStartUpdate.notifyListeners(SWT.Selection, null);
  }

  private void autoStart_NoGui() {
    // A given log file path gets the CSV log that the window's start handler attaches when its
    // log box is ticked.
    if( logFilePath != null ) {
      // Same named logger, level and formatter that the window's start handler uses, so headless
      // and windowed runs write the same CSV format.
      logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
      logger.setLevel(Level.INFO);
      try {
        logger.addHandler(new FileHandler(logFilePath, true));
      }
      catch( IOException e1 ) {}
      for( Handler h : logger.getHandlers() ) {
        if( h instanceof FileHandler )
          ((FileHandler) h).setFormatter(new LogShortFormatter());
      }
    }
    if( (firmware != null) && !externalFtp ) {
      // Counts 512-byte blocks plus one: a 1,000,000-byte file gives 1953 + 1 = 1954, and three
      // devices give maxSize 5862.
      this_obj.fileSize = (int) (this_obj.firmware.length() / 512L) + 1;
      this_obj.maxSize = this_obj.ipList.size() * this_obj.fileSize;
      if( !inProgress ) {
        if( this_obj.ipList.size() > 0 ) {
          // move hosts that did not finish successfully (with error or
          // still in progress) back into the ip list
          for( Object key : updateInfo.keySet().toArray() ) {
            // Only devices not finished successfully are moved back to ipList, mirroring the
            // window's start handler.
            if( updateInfo.get(key).getSwitchUpdateStatus() != 0 ) {
              if( this_obj.ipListFinishedError.contains(key) ) {
                this_obj.ipListFinishedError.remove(key);
                this_obj.ipList.add((String) key);
              }
              else if( this_obj.ipListInProgress.contains(key) ) {
                this_obj.ipListInProgress.remove(key);
                this_obj.ipList.add((String) key);
              }
            }
          }
          // Set before the worker starts, so finishUpdateProcedure and UpdateTask see a running
          // procedure from the first step.
          inProgress = true;
          startUpdateProcedure(this_obj.multiThread);
        }
      }
      else
        finishUpdateProcedure();
    }
    else if( externalFtp ) {
      // Uses the stored constructor values; there are no fields to read without a window.
      startExternalFtpUpdateProcedure(ftps, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClients, ftpFilePath, originalFileName);
    }
  }

  /**
   * Standard SWT loop: dispatch pending events and sleep when none are queued, until the window is
   * disposed.
   */
  private void eventLoop() {
    while( !shell.isDisposed() ) {
      if( !shell.getDisplay().readAndDispatch() ) {
        shell.getDisplay().sleep();
      }
    }
  }

  /**
   * Builds a FirmwareUpdate task from the current settings and lets the user set its start time. A
   * task that gets a start time is passed to the server scheduler in client mode or the local
   * Scheduler otherwise, and the window controls stay locked; no start time or a failed hand-over
   * re-enables them.
   */
  private void displayTimeScheduleFirmUpdateWindow(final Shell parentShell) {
    FirmwareUpdate fut = new FirmwareUpdate();
    fut.setMultiThread(multiThread);
    // A copy of ipList, so only devices still waiting at this moment are scheduled.
    fut.setIpList(new ArrayList<String>(ipList));
    // In client mode the file already sits on the server under serverFileName, so no local path is
    // stored.
    fut.setFirmwareFilePath(al.nmpClientMode ? null : firmware);
    fut.setLogFilePath(logFilePath);
    fut.setType(ScheduledTask.TASK_FIRMWARE_UPDATE);
    fut.setDeviceType(FirmwareUpdate.DEVICE_JSON_API_SWITCH);
    // External-FTP values come from the window fields; in local mode the FTP values are empty and
    // the client limit defaults to 10.
    fut.setOriginalFileName(externalFtp ? firmwarFileName.getText() : originalFileName);
    fut.setExternalFtp(externalFtp);
    fut.setFtpFirmwareFilePath(externalFtp ? firmwarFilePath.getText() : "");
    fut.setFtpAddress(externalFtp ? ftpServerAddress.getText() : "");
    fut.setFtpPort(externalFtp ? ftpServerPort.getText() : "");
    fut.setFtpUser(externalFtp ? ftpUserName.getText() : "");
    fut.setFtpPassword(externalFtp ? ftpUserPassword.getText() : "");
    fut.setFtpClientsNo(externalFtp ? ftpMaxClient.getText() : "10"); // default
    // value
    fut.setFtpsEnabled(externalFtp ? ftpsEnabled.getSelection() : ftps);

    new ScheduledTaskEditor(parentShell, fut, false);
    // The start time is read right after the editor returns; null is taken as a cancelled
    // schedule.
    if( fut.getStartTime() != null ) {
      Date startUpdate = fut.getStartTime().getTime();
      // Formats year.MM.dd - HH:mm with zero padding: the Date year adds 1900 and the month index
      // adds 1, so month index 2 becomes 03 and minute 7 becomes 07.
      String updateDate = startUpdate.getYear() + 1900 + "." + (startUpdate.getMonth() + 1 <= 9 ? "0" + (startUpdate.getMonth() + 1) : (startUpdate.getMonth() + 1) + "") + "." + (startUpdate.getDate() <= 9 ? "0" + startUpdate.getDate() : startUpdate.getDate() + "") + " - " + (startUpdate.getHours() <= 9 ? "0" + startUpdate.getHours() : startUpdate.getHours() + "") + ":" + (startUpdate.getMinutes() <= 9 ? "0" + startUpdate.getMinutes() : startUpdate.getMinutes() + "");
      // Every row, not only those waiting in ipList, gets the scheduled message.
      for( Object key : updateInfo.keySet().toArray() ) {
        updateInfo.get((String) key).setSwitchUpdateAdditionalMessage("Scheduled for " + updateDate);
      }
      btScheduleUpdate.setEnabled(false);
      btStartUpdate.setEnabled(false);
      if( btFileSelect != null )
        btFileSelect.setEnabled(false);
      btLogFile.setEnabled(false);
      btClose.setEnabled(true);
      if( externalFtp ) {
        if( firmwarFilePath != null )
          firmwarFilePath.setEnabled(false);
        if( firmwarFileName != null )
          firmwarFileName.setEnabled(false);
        if( ftpServerAddress != null )
          ftpServerAddress.setEnabled(false);
        if( ftpServerPort != null )
          ftpServerPort.setEnabled(false);
        if( ftpUserName != null )
          ftpUserName.setEnabled(false);
        if( ftpUserPassword != null )
          ftpUserPassword.setEnabled(false);
      }
      if( al.nmpClientMode ) { // NMP client mode.
        try {
          // The server receives serverFileName, the name the file was uploaded under, so the
          // scheduled run can find it.
          ClientCommands.getClientCommands().getServerScheduler().addNewScheduledFirmwareUpdateTask(fut, serverFileName);
          wasScheduled = true;
        }
        catch( Exception e ) {
          MsgBox.displayBox(btScheduleUpdate.getShell(), SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\n" + "Restart NMP Client and check NMP Server status.");
          fut = null;

          btScheduleUpdate.setEnabled(true);
          btStartUpdate.setEnabled(true);
          if( btFileSelect != null )
            btFileSelect.setEnabled(true);
          btLogFile.setEnabled(true);
          btClose.setEnabled(true);
          if( externalFtp ) {
            if( firmwarFilePath != null )
              firmwarFilePath.setEnabled(true);
            if( firmwarFileName != null )
              firmwarFileName.setEnabled(true);
            if( ftpServerAddress != null )
              ftpServerAddress.setEnabled(true);
            if( ftpServerPort != null )
              ftpServerPort.setEnabled(true);
            if( ftpUserName != null )
              ftpUserName.setEnabled(true);
            if( ftpUserPassword != null )
              ftpUserPassword.setEnabled(true);
          }
        }
      }
      else { // local scheduler
        // The local Scheduler will later build a procedure from this task, which arrives here
        // again as scheduledTask.
        Scheduler.getScheduler().addTask(fut);
        wasScheduled = true;
      }
    }
    else {
      // Cancelled: every control that was locked for scheduling is enabled again.
      fut = null;
      btScheduleUpdate.setEnabled(true);
      btStartUpdate.setEnabled(true);
      if( btFileSelect != null )
        btFileSelect.setEnabled(true);
      btLogFile.setEnabled(true);
      btClose.setEnabled(true);
      if( externalFtp ) {
        if( firmwarFilePath != null )
          firmwarFilePath.setEnabled(true);
        if( firmwarFileName != null )
          firmwarFileName.setEnabled(true);
        if( ftpServerAddress != null )
          ftpServerAddress.setEnabled(true);
        if( ftpServerPort != null )
          ftpServerPort.setEnabled(true);
        if( ftpUserName != null )
          ftpUserName.setEnabled(true);
        if( ftpUserPassword != null )
          ftpUserPassword.setEnabled(true);
      }
    }
  }

  /**
   * Contains data (progress,messages,status) about the switch update procedure
   * for a switch
   * 
   */
  final class SwitchUpdateInfo {
    /**
     * Set once, when the entry is created. In a window the entries are created with the table, so
     * the CSV start time is when the window opened rather than when the device's update began.
     */
    private String switchUpdateStartTime;
    private String switchUpdateEndTime;
    private String switchOldFirmware;
    private String switchNewFirmware;
    private int switchUpdateStatus;// -1 initial, 0 finished successfully, 1 and 2 other results
    private String switchUpdateAdditionalMessage;
    /**
     * Transfer message shown in column 4 of the local table and written to the CSV; in
     * external-FTP mode column 4 shows the status message instead.
     */
    private String tftpClientMessage;
    private TableItem tableItem;
    private ProgressBar progressBar;

    /**
     * Old and new versions start as bundle text info.txt67 and status starts at -1 until the
     * procedure fills them in.
     */
    public SwitchUpdateInfo() {
      Calendar now = Calendar.getInstance();
      SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
      SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
      String time = formatterTime.format(now.getTime());
      String date = formatterDate.format(now.getTime());
      this.switchUpdateStartTime = date + " " + time;
      this.switchOldFirmware = al.bundle.getString("info.txt67");
      this.switchNewFirmware = al.bundle.getString("info.txt67");
      this.switchUpdateStatus = -1;
      this.switchUpdateAdditionalMessage = "";
      this.tftpClientMessage = "";
    }

    public int getSwitchUpdateStatus() {
      return switchUpdateStatus;
    }

    /**
     * The value is stored at once, but the row colour and summary label change later on the
     * display thread via asyncExec: -1 black, 0 dark green, 1 red, 2 dark yellow. The label reads
     * the list sizes when the runnable runs, so it shows the counts of that moment. Without a row
     * only the value is kept.
     */
    public void setSwitchUpdateStatus(final int switchUpdateStatus) {
      this.switchUpdateStatus = switchUpdateStatus;
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( switchUpdateStatus == -1 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_BLACK));
              }
            }
            else if( switchUpdateStatus == 1 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_RED));
              }
            }
            else if( switchUpdateStatus == 0 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
              }
            }
            else if( switchUpdateStatus == 2 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
              }
            }
            // update the global status text info
            lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
          }
        });
      }
    }

    public String getSwitchOldFirmware() {
      return switchOldFirmware;
    }

    /**
     * A null version is stored as the text null, so later equals calls and CSV records never meet
     * a null.
     */
    public void setSwitchOldFirmware(String switchOldFirmwareTmp) {
      if( switchOldFirmwareTmp == null ) {
        this.switchOldFirmware = "null";
      }
      else {
        this.switchOldFirmware = switchOldFirmwareTmp;
      }
      if( tableItem != null && !tableItem.isDisposed() ) {
        // The queued runnable reads the field when it runs, so if another value is set first the
        // row shows the newer one.
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              tableItem.setText(2, switchOldFirmware);
            }
          }
        });
      }
    }

    public String getSwitchNewFirmware() {
      return switchNewFirmware;
    }

    public void setSwitchNewFirmware(String switchNewFirmwareTmp) {
      if( switchNewFirmwareTmp == null ) {
        this.switchNewFirmware = "null";
      }
      else {
        this.switchNewFirmware = switchNewFirmwareTmp;
      }
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              tableItem.setText(3, switchNewFirmware);
            }
          }
        });
      }
    }

    public String getSwitchUpdateAdditionalMessage() {
      return switchUpdateAdditionalMessage;
    }

    public void setSwitchUpdateAdditionalMessage(final String switchUpdateAdditionalMessage) {
      this.switchUpdateAdditionalMessage = switchUpdateAdditionalMessage;
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              // Column 4 of the five-column external-FTP table, column 5 of the local table.
              tableItem.setText(externalFtp ? 4 : 5, switchUpdateAdditionalMessage);
            }
          }
        });
      }
    }

    public String getSwitchUpdateStartTime() {
      return switchUpdateStartTime;
    }

    /**
     * Stamps now as the end time and returns it, which lets the CSV record write it inline.
     */
    public String setSwitchUpdateEndTime() {
      Calendar now = Calendar.getInstance();
      SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
      SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
      String time = formatterTime.format(now.getTime());
      String date = formatterDate.format(now.getTime());
      switchUpdateEndTime = date + " " + time;
      return switchUpdateEndTime;
    }

    /**
     * Gives a fixed text until setSwitchUpdateEndTime has run once.
     */
    public String getSwitchUpdateEndTime() {
      return (switchUpdateEndTime != null ? switchUpdateEndTime : "not available");
    }

    public String getTftpClientMessage() {
      return tftpClientMessage;
    }

    public void setTftpClientMessage(final String tftpClientMessage) {
      // Null becomes an empty string, so the CSV record and its newline removal always have a
      // string.
      this.tftpClientMessage = (tftpClientMessage == null ? "" : tftpClientMessage);
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              tableItem.setText(4, tftpClientMessage == null ? "" : tftpClientMessage);
            }
          }
        });
      }
    }

    public TableItem getTableItem() {
      return tableItem;
    }

    public void setTableItem(TableItem tableItem) {
      this.tableItem = tableItem;
    }

    public ProgressBar getProgressBar() {
      return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
      this.progressBar = progressBar;
    }

    /**
     * sent is cut to int in the UI thread.
     */
    public void updateProgressBar(final long sent) {
      // Depends on the procedure's window, not on the row: without a window nothing is queued.
      if( this_obj.shell != null && !this_obj.shell.isDisposed() ) {
        this_obj.shell.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( progressBar != null && !progressBar.isDisposed() ) {
              progressBar.setSelection((int) sent);
            }
          }
        });
      }
    }

    public void fillProgressBar() {
      if( this_obj.shell != null && !this_obj.shell.isDisposed() ) {
        this_obj.shell.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( progressBar != null && !progressBar.isDisposed() ) {
              // Sets the bar to its own maximum whatever that is, 5 or the file length.
              progressBar.setSelection(progressBar.getMaximum());
            }
            if( this_obj.totalBar != null && !this_obj.totalBar.isDisposed() ) {
              // One total-bar step per device on the normal paths; error paths use
              // updateTotalProgressBarOnError instead.
              this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + 1);
            }
          }
        });
      }
    }

    public void updateTotalProgressBarOnError() {
      if( this_obj.shell != null && !this_obj.shell.isDisposed() ) {
        this_obj.shell.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( this_obj.totalBar != null && !this_obj.totalBar.isDisposed() ) {
              this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + 1);
            }
          }
        });
      }
    }

  }

  /**
   * Sets only the application singleton; lists and settings stay null, so getNotification on such
   * an instance hits a null list and returns null through its catch.
   */
  public JsonApiSwitchFirmwareUpdateProcedure() {
    al = ApplicationLogic.getApplicationLogicInstance();
  }

  /**
   * Server-side update methods, fetched once after the server procedure started. The remote check,
   * availability and upload calls treat a null bean as a connection error.
   */
  private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;

  /**
   * Name the file was uploaded to the server under: the current time in milliseconds, an
   * underscore and the local name, such as <millis>_fw.upg. Scheduling and the remote upload pass
   * it on.
   */
  private String serverFileName = null;


	/**
	 * Uploads the chosen file to the server and starts the server-side procedure. The job runs
	 * under BusyIndicator on the display thread: it locks the buttons, does the work on a new
	 * thread and spins a nested event loop until that thread is done. The window stays responsive,
	 * and closeAllowed false keeps it open meanwhile.
	 */
	private void startClientServerUpdateProcedure() {
		if (cpLis == null) {
			cpLis = new CopyStreamAdapter() {

				public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred,
						final long streamSize) {
					if (fileUploadBar != null) {
						// syncExec for every chunk makes the upload thread wait until the bar has
						// been redrawn; the bar's maximum follows the stream size reported with
						// each chunk.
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
			// Set by the upload thread when it ends; the nested loop below checks it after each
			// dispatched event or wake.
			boolean done = false;

			@Override
			public void run() {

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

						// Ends at once if the window was closed before the thread got to run.
						if (shell.isDisposed())
							return;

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

							// A one-element array lets the runnables below read the result, which
							// a reassigned local variable could not.
							final boolean[] procedureInitStatus = new boolean[1];
							try {

								if (deviceFirmwareUpdateProcedureBean == null) {
									deviceFirmwareUpdateProcedureBean = ClientCommands.getClientCommands()
											.getDeviceFirmwareUpdateProcedureBean();
								}

								procedureInitStatus[0] = deviceFirmwareUpdateProcedureBean
										.initUpdateProcedure(serverFileName);

								// The methods bean is fetched only once and only after the server
								// accepted the procedure; a null bean leaves the status as init
								// returned it.
								if (procedureInitStatus[0] && deviceFirmwareUpdateMethodsBean == null) {

									deviceFirmwareUpdateMethodsBean = ClientCommands.getClientCommands()
											.getDeviceFirmwareUpdateMethodsBean();
									if (deviceFirmwareUpdateMethodsBean != null) {
										procedureInitStatus[0] = true;
									}

								}

							} catch (Exception e) {
							}

							// Start, schedule and log are enabled only when the server procedure
							// is ready; otherwise the window stays locked apart from file select
							// and close.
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

						// Wakes the display thread so its sleep returns and the loop below sees
						// done.
						shell.getDisplay().wake();
					}
				});
				thread.start();

				while (!done && !shell.isDisposed()) {
					if (!shell.getDisplay().readAndDispatch())
						shell.getDisplay().sleep();
				}

				// Only file select and close come back here; start, schedule and log depend on the
				// outcome shown above.
				btFileSelect.setEnabled(true);
				btClose.setEnabled(true);

				closeAllowed = true;
			}

		};

		BusyIndicator.showWhile(shell.getDisplay(), longJob);
	}

	/**
	 * Sends the file to the server over FTPS under serverFileName and returns true only when the
	 * transfer reports success. A missing file, no connection after three tries, a non-1xx reply
	 * to the store command or an exception all give false.
	 */
	private boolean uploadFirmwareFile(File firmwareFile, String serverFileName) {
		if (firmwareFile.exists()) {

			FtpsOperations ftp = null;

			try {
				ftp = new FtpsOperations(true);
			} catch (Exception e) {
			}

			boolean connectionTest = false;
			int tryCount = 0;

			if (ftp != null) {

				// Three tries at most: tryCount ends at 1, 2 and 3, and the loop stops when it
				// passes 2. Each try is followed by a 500 ms sleep, even a successful one.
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
					ftp.setBufferSize(1024 * 1024);
					ftp.setPassiveMode(true);
					ftp.enterLocalPassiveMode();
					ftp.setPassiveMode(true);
					ftp.binary();
					// Opens the data connection for the upload; the reply code checked next tells
					// whether the server accepted it.
					OutputStream out = ftp.storeFileStream(serverFileName);

					boolean uploadTest = false;
					// Only a positive preliminary (1xx) reply means the server is waiting for
					// data.
					if (!FTPReply.isPositivePreliminary(ftp.getReplyCode())) {
						uploadTest = false;
					} else {
						// Streams the file and reports progress through cpLis to fileUploadBar.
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
	 * Client-mode counterpart of update: the server checks the device, pushes the file stored
	 * under serverFileName and tests availability. The version is then read here with
	 * waitForFirmwareUpdate. There is no 120 s sleep and no old/new comparison, and success is
	 * counted whenever the version can be read.
	 */
	private void updateRemote(String deviceAddress) {
		final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);

		EventManager.getEventManager().deviceEvent(deviceObject, 12,
				al.bundle.getString("msg.txt20"), false);

		SwitchUpdateInfo switchUpdateInfo = null;

		if (updateInfo.containsKey(deviceAddress)) {
			switchUpdateInfo = updateInfo.get(deviceAddress);
		} else {
			switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(deviceAddress, switchUpdateInfo);
		}

		// A null device or one not in read-write mode is rejected, as in update.
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {

			// -- 1/4 bar --

			switchUpdateInfo.updateProgressBar(1);

			// connection test
			boolean deviceStatus;

			// The server checks the device's status; a missing methods bean or any error counts as
			// failed.
			deviceStatus = checkRemoteDeviceStatus(deviceObject);

			// -------------
			ipList.remove(deviceAddress);
			// Bar step 1 is set before the status check here, unlike update.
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

				// Besides the success text info.txt691, the server may answer "File transfer
				// completed.", which the checks below also accept.
				String messageCode = httpsRemoteClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);

				// Wakes a dispatcher waiting on this_obj, as update does after its upload.
				uploadInProgress = false;
				synchronized (this_obj) {
					this_obj.notify();
				}

				switchUpdateInfo.setTftpClientMessage(messageCode);

				// Tells the availability check whether to expect the end of an upload.
				boolean firmareFileUploaded = false;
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

				// Three outcomes: reachable, transferred and the new version read is success;
				// reachable but not transferred gives info.txt697; else info.txt698.
				if (afterUpdateTest && (messageCode.equals(al.bundle.getString("info.txt691"))
						|| messageCode.equals("File transfer completed."))
						&& waitForFirmwareUpdate(deviceObject, switchUpdateInfo)) {

					// the update is complete

					// successful update

					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));

					// The device is counted as updated without a version comparison.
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

				// The server's status check failed: nothing was sent, the bar jumps to full and
				// the total bar advances once.
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));

				EventManager.getEventManager().deviceEvent(deviceObject,
						14,
						al.bundle.getString("info.txt859"), false);

				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1);

				switchUpdateInfo.updateProgressBar(bar_max);
				switchUpdateInfo.updateTotalProgressBarOnError();

			}
		} else {

			// A device that exists in read-only mode gets the READ-ONLY text; every other rejected
			// device gets info.txt860.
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

		// Same seven columns as the header; unlike update, newlines in the transfer message are
		// kept.
		if (logger != null)
			logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";"
					+ switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";"
					+ switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage() + ";"
					+ switchUpdateInfo.getSwitchUpdateAdditionalMessage());
	}

	/********** JSON API ********/

	private boolean checkRemoteDeviceStatus(DeviceObject device) {

		// Asks the server whether the device is ready; false covers a missing bean, a server error
		// and a device that is not ready.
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

		return false;
	}

	private boolean checkRemoteDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction,
			boolean applyResetStatus) {

		if (debug && logger != null)
			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceAvailiability");

		// Sets status 4 on every call, before asking the server.
		device.setDeviceStatus(4, true);

		boolean testSwitch = false;

		// At most two tries; the loop ends after the first call that returns normally, so the
		// second try follows only an exception or a missing bean.
		int cnt = 2;
		
		for (int i = 0; i < cnt; i++) {
			try {
				if (deviceFirmwareUpdateMethodsBean != null) {

					testSwitch = deviceFirmwareUpdateMethodsBean.checkAfterUpdateAvailability(device.getDeviceAddress(),
							testEndOfUploadAction);

					// Status 0 followed by a remote refresh shows the device's state as it is
					// after the update.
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

		// Marks the device status 5 and shows the upload message before asking the server to push
		// the file.
		device.setDeviceStatus(5, true);

		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));

		try {

			if (deviceFirmwareUpdateMethodsBean != null) {

				// The server pushes the file stored under serverFileName to the device and returns
				// its transfer message; the local file only supplies the name.
				String message = deviceFirmwareUpdateMethodsBean.uploadJsonApiDeviceFirmwareFile(device.getDeviceAddress(),
						serverFileName, firmwareFile.getName());

				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + message);

				return message;
			} else {
				if (debug && logger != null)
					logger.info("DEBUG: " + device.getDeviceAddress()
							+ " => httpsRemoteClient_SendFile: client-server connection error");

				// Without the methods bean the failure text info.txt695 is returned, which the
				// caller treats as a failed transfer.
				return ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
			}
		} catch (Exception e) {

			NmpLogManager.getLogManager().debugLog(e);

			if (debug && logger != null)
				logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + e.getMessage());

			// The exception message is passed back as the transfer result and is compared against
			// the success texts by the caller; an exception without one gives the failure text above.
			return e.getMessage() != null ? e.getMessage() : ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
		}
	}



  /**
   * Builds the notification text that reports the outcome of a scheduled firmware update,
   * counting the devices that were updated and listing those that failed, with their names
   * and locations where known.
   */
  public String getNotification() {
    // With 3 devices updated and 1 failed, the text holds the finish line, 3 devices were updated
    // successfully, 1 devices were not updated, and one line for the failed address with the name
    // and location of its known device. The same text is returned whether or not any device
    // failed, and any exception gives null.
    try {
      String statInfo = "Scheduled firmware update task has been finished.\n\n"
              + ((ipListFinishedOk.size() != 0) ? (ipListFinishedOk.size() + " devices were updated successfully.\n\n") : ("")) +
              ((ipListFinishedError.size() != 0) ? (ipListFinishedError.size() + " devices were not updated or NMP Server could not check the device status after the firmware update.\n\nPlease check the  following devices:\n") : (""));
      if (ipListFinishedError.size() != 0) {
        for (int i = 0; i < ipListFinishedError.size(); i++)   {
          DeviceObject tmp_dev = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
          statInfo += " - " + ipListFinishedError.get(i) + ((tmp_dev != null) ? ("(Name: " + tmp_dev.getDeviceName() + ", Location: " + tmp_dev.getDeviceLocation() + ")") : ("")) + "\n";
        }
        return statInfo;
      }
      return statInfo;
    } catch (Exception e) {return null;}
  }
}
