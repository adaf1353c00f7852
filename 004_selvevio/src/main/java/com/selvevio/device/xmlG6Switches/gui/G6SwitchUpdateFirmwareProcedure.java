/*
 * Runs a firmware update on a list of switches, in one of two ways: it pushes a local firmware
 * file to each device over FTP or HTTPS, or it tells each device to pull the file from an external
 * FTP server. The constructor copies the address list, builds one of two SWT windows or none, and
 * may start the run at once. Start handlers and the start helpers hand each device to update,
 * updateRemote or the UpdateTask state machine, all on worker threads. Addresses move from ipList
 * through ipListInProgress to a finished list under the this_obj lock, and one SwitchUpdateInfo
 * per address holds its row and result. The last worker to end calls finishUpdateProcedure.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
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
import com.selvevio.device.xmlG6Switches.utilities.FirmwareVersion;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.scheduler.ScheduledTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import org.eclipse.swt.widgets.Text;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.network.FtpOperations;
import com.selvevio.network.HttpClient;
import java.io.FileInputStream;
import java.io.IOException;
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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import com.selvevio.applicationLogic.DesEncrypter;
import com.selvevio.gui.MsgBox;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Date;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.eclipse.swt.custom.BusyIndicator;
import com.selvevio.client_server.client.ServerConfigurations;
import com.selvevio.network.FtpsOperations;
import java.io.OutputStream;
import org.apache.commons.net.ftp.FTPReply;

/**
 * One instance serves one update window or one windowless run. Its lists, the updateInfo map and
 * its flags are shared by the SWT thread, a dispatcher thread and per-device threads or executor
 * tasks. Worker code changes the address lists only inside synchronized(this_obj).
 */
public class G6SwitchUpdateFirmwareProcedure
	{
	
	/**
	 * Always the same object as this. Anonymous Runnables and listeners use it to reach fields,
	 * and every worker uses it as the monitor for wait, notify and the list moves.
	 */
	private G6SwitchUpdateFirmwareProcedure this_obj;
	
	/**
	 * False only while the client-mode upload to the server and the server set-up run; the shell
	 * listeners then refuse every close request.
	 */
	private boolean closeAllowed = true;
	/**
	 * True from the start of a run until finishUpdateProcedure clears it. While it is true the
	 * start button acts as a finish button and closing the window asks for confirmation.
	 * UpdateTask steps stop doing work once it turns false.
	 */
	private boolean inProgress = false;
	/**
	 * Set after a scheduled task was registered; closing the window then leaves the server-side
	 * procedure open so that the scheduled task can still use it.
	 */
	private boolean wasScheduled = false;
	/**
	 * Chooses multi_UpdateProcedure over one_by_one_UpdateProcedure for the local-file flows.
	 */
	private boolean multiThread = false;
	/**
	 * The file checks in the window expect a release beginning with "12" when this is true and
	 * with "10" when it is false.
	 */
	private boolean g6NeoHardware = true;
	/**
	 * True sends the file over HTTPS, and in multi mode lets only one upload run at a time. False
	 * sends it over FTP, with the device's own FTP server switched on for the transfer.
	 */
	private boolean https = true;
	/**
	 * Selects the external-FTP window and the UpdateTask flow. It also moves the status text from
	 * table column 5 to column 4.
	 */
	private boolean externalFtp = false;
	
	/**
	 * Holds the thread that walks the list one by one, or the multi-mode dispatcher.
	 * finishUpdateProcedure stops it as its very last step.
	 */
	private Thread updateProcedureThread;
	/**
	 * Per-device threads of multi mode, keyed by address. A thread removes its own entry when it
	 * ends. An empty map together with an empty ipList marks the end of the run.
	 */
	private HashMap<String,Thread> multiUpdateThreads;
	
	/**
	 * The local firmware file. The file chooser, the production-mode preselection or the caller
	 * sets it; it stays null in the external-FTP flow.
	 */
	private File firmware;
	private String originalFileName;
	/**
	 * Text that follows "Release:" in firmware.ver inside the tar file, or "-" when that text is
	 * not found. It stays null until getNewFirmwareReleaseInfo first runs. The per-device checks
	 * compare its first characters with the hardware version.
	 */
	private String releaseVersion;
	/**
	 * Both start at -1. They are derived from the file length and the device count when a file is
	 * chosen, and they set the progress bar maximums.
	 */
	private int fileSize = -1;
	private int maxSize = -1;
	
	/**
	 * External-FTP settings from the caller. When the external window is built, any that are null
	 * are filled from the saved configuration.
	 */
	private String ftpFilePath;
	private String ftpAddress;
	private String ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private String ftpClients;
	/**
	 * Delete the firmware file from the device after the install. The window check box and the
	 * saved "deleteFwFile" value override the caller's value.
	 */
	private boolean deleteFirmware;
	
	/**
	 * Addresses still waiting to start. Worker code moves each address from here to
	 * ipListInProgress and then to ipListFinishedOk or ipListFinishedError, always under the
	 * this_obj lock. A restart returns failed addresses to this list.
	 */
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	/**
	 * Row state per address. The window builders fill it; without a window, update, updateRemote
	 * and UpdateTask create entries on demand.
	 */
	private HashMap<String,SwitchUpdateInfo> updateInfo;

	/**
	 * Null unless a CSV log file was chosen or passed in, and every use checks for null.
	 * finishUpdateProcedure closes its handlers and sets it back to null.
	 */
	private Logger logger;
	private String logFilePath;
	
	/**
	 * Adds "DEBUG:" lines to the CSV log next to the per-device result lines.
	 */
	private boolean debug = true;
	/**
	 * Bound to the reboot check box. When true, a device running 10.4.2 or older is rebooted
	 * before its update.
	 */
	private boolean reboot = true;
	
	/**
	 * Maximum number of per-device threads running at the same time in multi mode.
	 */
	private int maxConcurentProcedures = 10;
	/**
	 * Thread count of the ScheduledThreadPoolExecutor that runs UpdateTask steps.
	 */
	private int maxConcurentProceduresExternalFtp = 20;
	/**
	 * Number of running multi-mode device threads. It changes only under the this_obj lock, and
	 * the dispatcher's wait test reads it there.
	 */
	private int currentConcurentProcedures = 0;
	
	/**
	 * In multi HTTPS mode it is true while one upload runs, and the dispatcher then starts no
	 * further device. update and updateRemote clear it after each upload, and every device thread
	 * clears it again when it ends.
	 */
	private Boolean uploadInProgress = false;
	
	/**
	 * Application singleton. It supplies the resource bundle, the client and server mode flags and
	 * the saved configuration map.
	 */
	private ApplicationLogic al;
	
	private Shell shell;
	private Shell parentShell=null;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate, btFileSelect, btLogFile, btReboot, btScheduleUpdate, btClose;
	private Label lUpdateStatus, lName, lReleaseVer, lStatus;
	private ProgressBar fileUploadBar;
	private Label lLogPath;
	private Button deleteFirmwareFile;
	
	/**
	 * Non-user poll-thread limit saved before a run lowers it to 1. finishUpdateProcedure restores
	 * it.
	 */
	private int maxPollThread;
	
	private HashMap<Integer,String> msg;

	/**
	 * Progress listener for the client-mode upload to the server. It is created once and reused
	 * for later uploads.
	 */
	private CopyStreamAdapter cpLis = null;
	/**
	 * Task that started this run from the scheduler, or null. finishUpdateProcedure marks it
	 * finished and, in server mode, sends its notification first.
	 */
	private FirmwareUpdate scheduledTask;
	
	/**
	 * 
	 * @param g6Neo - selects G6neo hardware
	 * @param ipList - a list of ip address of devices
	 * @param externalFTP - selects the update from an external ftp server
	 * @param httpsUpload - uncheck this to use http instead of https
	 * @param multiThread - updates the devices concurrently instead of one by one
	 * @param parentShell - need the parentShell object, unless you just want to do a firmware update. If parentShell is null the program will try to make an update as autoStart
	 * @param firmareFile - temp file with firmware update
	 * @param logFilePath - the firmware update log file location
	 * @param originalFileName - If the firmware update file passed from global usb nms stick it's not with the original name
	 * @param firmwareFilePath - path to the file on ftp (not in use when we have a physical file)
	 * @param ftpServerIp - ftp server address
	 * @param ftpServerPort - ftp server port
	 * @param ftpUserName - ftp user name
	 * @param ftpUserPass - ftp user password
	 * @param ftpClientsNo - number of ftp clients
	 * @param deleteFirmware - whether the firmware file is to be deleted
	 * @param scheduledTask - the scheduled task of this update
	 */
	public G6SwitchUpdateFirmwareProcedure(boolean g6Neo, ArrayList<String> ipList, boolean externalFTP, boolean httpsUpload, boolean multiThread, 
			Shell parentShell, File firmareFile, String logFilePath, String originalFileName, String firmwareFilePath, String ftpServerIp,
			String ftpServerPort, String ftpUserName, String ftpUserPass, String ftpClientsNo, boolean deleteFirmware, FirmwareUpdate scheduledTask)	
		{
		// Read first, because the bundle texts below and every later step need it.
		this.al = ApplicationLogic.getApplicationLogicInstance();
		
		this.msg = new HashMap<Integer,String>();
		this.msg.put(0, al.bundle.getString("info.txt691"));
		this.msg.put(1, al.bundle.getString("info.txt692"));
		this.msg.put(2, al.bundle.getString("info.txt693"));
		this.msg.put(3, al.bundle.getString("info.txt694"));
		this.msg.put(4, al.bundle.getString("info.txt695"));
		this.msg.put(5, al.bundle.getString("info.txt696"));
		this.msg.put(6, al.bundle.getString("msg.txt16") + " ("+ al.bundle.getString("msg.txt17") +")"); 
		
		this.multiThread = multiThread;
		this.g6NeoHardware = g6Neo;
		this.https = httpsUpload;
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
		
		this.deleteFirmware = deleteFirmware;
		
		this_obj = this;
		
		// Copies the caller's list, because the run removes addresses from ipList as devices
		// start. The caller's list is left as it was.
		this.ipList = new ArrayList<String>();
		for(String ip: ipList)
			{ this.ipList.add(ip); }
		
		this.ipListInProgress = new ArrayList<String>();
		this.ipListFinishedOk = new ArrayList<String>();
		this.ipListFinishedError = new ArrayList<String>();
		this.updateInfo = new HashMap<String,SwitchUpdateInfo>();
		
		this.parentShell = parentShell;
		this.scheduledTask = scheduledTask;
		
		boolean autoStart = false;
		
		// Starts without a click when a firmware file is given, or, for external FTP, when a
		// server address is given.
		if(firmareFile != null || (externalFTP && ftpServerIp != null))
			{ autoStart = true; }
		// With a parent shell, the constructor builds the matching window, may start the run, and
		// then runs eventLoop, so it returns only after the window is disposed. Without one there
		// is no window, and autoStart_NoGui hands the work to background threads and returns.
		if(this.parentShell != null)
			{
			if(!externalFTP)
				{ displayProgressBarWindow(); } 
			else 
				{ displayExternalFtpVersionGui(); }
			
			if(autoStart)
				{ autoStart(); }
			eventLoop();
			}
		else
			{ if(autoStart) autoStart_NoGui(); }
		}
	
	/**
	 * Common start step for both local-file modes. It saves the non-user poll-thread limit in
	 * maxPollThread, lowers it to 1 for the run and sets inProgress. It writes the CSV header
	 * before handing off to one of the two dispatchers.
	 */
	private void startUpdateProcedure(boolean multiThread)
		{
		this.maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);

		this.inProgress = true;
		
		// The seven header columns match the result line that update and updateRemote write for
		// each device.
		if(this.logger != null)
			{ this.logger.info("Device IP address;Start time;End time;Old revision;New revision;FTP Client message;Update status"); }
		
		if(!multiThread)
			{ 
			//one by one update procedure
			if(this.debug && this.logger != null)
				{ this.logger.info("DEBUG: one by one update procedure"); }
			one_by_one_UpdateProcedure(); 
			}
		else
			{
			//multi update procedure
			if(this.debug && this.logger != null)
				{ this.logger.info("DEBUG: multi update procedure"); }
			multi_UpdateProcedure();
			}
		}
	
	/**
	 * Runs all devices in order on one background thread, so each device finishes completely
	 * before the next one starts. finishUpdateProcedure runs once, after the last address.
	 */
	private void one_by_one_UpdateProcedure()
		{
		this.updateProcedureThread = new Thread(new Runnable(){public void run()
			{
			// Takes an array snapshot, because update removes each address from ipList while this
			// loop is still running.
			String[] ipListCopy = new String[this_obj.ipList.size()];
			this_obj.ipList.toArray(ipListCopy);

			for(int i=0;i<ipListCopy.length;i++)
				{
					
				// Client mode routes every device through updateRemote, which works through the
				// server beans; otherwise update talks to the device directly.
				if(al.nmpClientMode) 
					{ updateRemote(ipListCopy[i]); }
				else
					{ update(ipListCopy[i]); }
				}
			finishUpdateProcedure();
			}});
		this.updateProcedureThread.setName("firmware update thread");
		this.updateProcedureThread.start();
		}
	
	
	/**
	 * A dispatcher thread starts one thread per address while fewer than maxConcurentProcedures
	 * run and no HTTPS upload is pending; otherwise it waits on this_obj. With HTTPS the flag is
	 * set before each start, so uploads run one after another while installs overlap. Example:
	 * with HTTPS and three addresses, device 2 starts only after device 1's upload has returned,
	 * while with FTP all three start together.
	 */
	private void multi_UpdateProcedure()
		{
		// A fresh map for each run; finishUpdateProcedure reads it to stop the threads that are
		// still running.
		this.multiUpdateThreads = new HashMap<String,Thread>();
		
		this.updateProcedureThread = new Thread(new Runnable(){public void run()
			{
			while(this_obj.ipList.size() > 0)
				{
				// The dispatcher loop ends when ipList is empty and does not finish the run
				// itself. The last device thread does that.
				if(this_obj.currentConcurentProcedures < this_obj.maxConcurentProcedures && !uploadInProgress)
					{
					uploadInProgress = (https? true: false);	//no need to wait for this flag set to false in http case 
					
					// Address 0 is read here but removed only in the locked block below, before
					// the thread starts, so the next pass of the loop picks the next address.
					final String deviceAddress = this_obj.ipList.get(0);
					Thread updateThread = new Thread(new Runnable(){public void run()
						{
						if(al.nmpClientMode) 
							{ updateRemote(deviceAddress); }
						else
							{ update(deviceAddress); }
						// Cleared again when the device ends. This covers devices that failed
						// before their upload and so never cleared it.
						uploadInProgress = false;

						boolean lastDevice;
						// The counter, the map and the end test change together under one lock, so
						// the dispatcher never sees a slot freed while the map still lists the
						// thread.
						synchronized(this_obj)
							{ 
							this_obj.currentConcurentProcedures--; 
							this_obj.multiUpdateThreads.remove(deviceAddress);
							// Wakes the dispatcher if it is waiting for a free slot or for an
							// upload to end.
							this_obj.notify();
							lastDevice = this_obj.multiUpdateThreads.size() == 0 && this_obj.ipList.size() == 0;
							}
						
						// The device thread that empties the map after every address was handed out
						// runs finishUpdateProcedure.
						if(lastDevice)
							{ finishUpdateProcedure(); }
						}});
					updateThread.setName("update single device thread " + deviceAddress);
					
					// The removal from ipList, the counter and the map entry change in one locked
					// block, so a finishing thread's end test sees either none or all of the
					// change.
					synchronized(this_obj)
						{
						this_obj.ipList.remove(0);
						this_obj.currentConcurentProcedures++;
						this_obj.multiUpdateThreads.put(deviceAddress, updateThread);
						}
					updateThread.start();
					}
				else 
					{
					// Waits only if the slot or upload condition still holds once the lock is
					// taken. A notify from a device thread or from the end of an upload wakes it.
					// An interrupt is logged and the loop tests again.
					synchronized(this_obj)
						{ try {	if(this_obj.currentConcurentProcedures >= this_obj.maxConcurentProcedures || uploadInProgress) this_obj.wait(); } catch(InterruptedException e) { NmpLogManager.getLogManager().debugLog(e); } }
					}
				}
			}});
		this.updateProcedureThread.setName("multi firmware update thread");
		this.updateProcedureThread.start();
		}
	
	
	
	/**
	 * The last of the five progress steps. Failure paths move a row straight to it; success paths
	 * fill it through fillProgressBar.
	 */
	private int bar_max = 5;
	
	// Runs the complete firmware update for one switch: device and memory checks, firmware
	// compatibility check, optional reboot, upload, install and the final result bookkeeping.
	private void update(String deviceAddress){
		// A null device object is allowed here. The event is still sent with it, and the final
		// else branch records the failure.
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		SwitchUpdateInfo switchUpdateInfo = null;
		// Rows built by a window are reused. Without a window the row info is created here under
		// the lock, because parallel device threads share the map.
		synchronized (this_obj) {
			if(updateInfo.containsKey(deviceAddress)){
				switchUpdateInfo = updateInfo.get(deviceAddress);
			}else{
				switchUpdateInfo = new SwitchUpdateInfo();
				updateInfo.put(deviceAddress, switchUpdateInfo);
			}
		}
		// Only read-write devices whose factory_config frame is loaded go on. Read-only devices,
		// missing devices and devices without that frame end in the final else branch.
		if(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && deviceObject.checkDeviceXmlDataFrame("factory_config")){
			if(debug && logger != null)
				logger.info("DEBUG: "+deviceAddress+" => DeviceObject OK, factory_config OK");
			// The status test runs before the address moves to ipListInProgress, but the move
			// happens whatever the result.
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			synchronized (this_obj) {
				ipList.remove(deviceAddress);
				ipListInProgress.add(deviceAddress);
			}
			// Status -1 paints the row black and refreshes the counts label.
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			boolean memoryStatus = true;
			if(deviceStatus){
				if(debug && logger != null)
					logger.info("DEBUG: "+deviceAddress+" => Checking available memory");
				// A null map, or a map that lacks either key, skips the limits and counts as
				// enough memory. Example: 150 on /dev/root and 8 on /dev/ram1 fail, because the
				// flash value is below 200.
				HashMap<String, Double> memTestMap = new G6Actions(deviceObject).fireAction_get_available_memory();
				if(memTestMap != null && memTestMap.containsKey("/dev/root") && memTestMap.containsKey("/dev/ram1")){
					Double freeRoot = memTestMap.get("/dev/root");
					Double freeRam1 = memTestMap.get("/dev/ram1");
					// at least 200 MB flash and 5 MB RAM are needed for the update
					if(freeRoot >= 200.0 && freeRam1 >= 5.0){
						if(debug && logger != null)
							logger.info("INFO: "+deviceAddress+" => memory test OK. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						memoryStatus = true;
					}else{
						if(debug && logger != null)
							logger.info("ERROR: "+deviceAddress+" => not enough memory. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						memoryStatus = false;
					}
				}else if(debug && logger != null){
					logger.info("WARNING: "+deviceAddress+" => Could not check available memory, assume it is OK");
				}
			}
			// Reached with a ready device and enough memory, including the case where the memory
			// could not be read.
			if(deviceStatus && memoryStatus){
				if(debug && logger != null)
					logger.info("DEBUG: "+deviceAddress+" => DeviceStatus OK");
				switchUpdateInfo.updateProgressBar(1L);
				// An exception in this block always leaves testFirmwareVersion true, because in
				// every path the assignments that could make it false come after the last call
				// that can throw. A null releaseVersion or hardware version therefore lets the
				// device pass.
				boolean testFirmwareVersion = true;
				try {
					String hw_version = deviceObject.getDeviceHardwareVersion();
					if(hw_version.startsWith("2")){
						// G6Neo hardware needs a 12.x release
						testFirmwareVersion = releaseVersion.startsWith("12");
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => testFirmware for G6Neo result = "+testFirmwareVersion);
					}else{
						// Hardware versions that do not start with "2" need a release beginning
						// with "10". The extra minimum-build test runs only when that first test
						// passed.
						testFirmwareVersion = releaseVersion.startsWith("10");
						if(testFirmwareVersion){
							String mechanical_features = XmlHandler.getXmlHandlerInstance().getValue_stax(deviceObject, "factory_config", XmlHandler.xpath_config_factory_mechanical_features);
							// devices with this mechanical feature bit need a minimum firmware build
							if((XmlHandler.converter_toLongValue(mechanical_features) & 0x80000L) == 524288L){
								// The minimum build is taken from the local file name, not from
								// releaseVersion.
								String firmwareName = firmware.getName();
								if(firmwareName.indexOf("mf5916v") != -1){
									// After the marker is replaced, every digit left anywhere in
									// the name is joined. Example: "mf5916v100304.tar" becomes
									// "x100304.tar" and then 100304, which meets the 100303 limit.
									String versionNumber = firmwareName.replaceAll("mf5916v", "x").replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if(fv >= 100303)
										testFirmwareVersion = true;
									else
										testFirmwareVersion = false;
								}else if(firmwareName.indexOf("u") != -1 && firmwareName.indexOf("_rc") != -1 && firmwareName.indexOf("u") < firmwareName.indexOf("_rc")){
									String versionNumber = firmwareName.substring(firmwareName.indexOf("u"), firmwareName.indexOf("_rc")).replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if(fv >= 1033)
										testFirmwareVersion = true;
									else
										testFirmwareVersion = false;
								}
							}
						}
					}
				} catch (Exception e) {
					if(debug && logger != null)
						logger.info("DEBUG: "+deviceAddress+" => CheckFirmwareFile "+e.getMessage());
				}
				if(debug && logger != null)
					logger.info("DEBUG: "+deviceAddress+" => testFirmware result = "+testFirmwareVersion);
				// Progress step 2 marks that the firmware check passed.
				if(testFirmwareVersion){
					switchUpdateInfo.updateProgressBar(2L);
					// The running version is shown as the old version in column 2 and compared
					// with the new version at the end.
					String firmware_running_version = getRunningFirmareVersion(deviceObject);
					switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
					try {
						// older firmware versions are rebooted before the update
						if(reboot && FirmwareVersion.parse(firmware_running_version).compareTo(FirmwareVersion.parse("10.4.2")) <= 0){
							switchUpdateInfo.setSwitchUpdateAdditionalMessage("Rebooting...");
							// The reboot action's result is overwritten by the availability wait.
							// Even a false wait result does not stop the update.
							boolean test = new G6Actions(deviceObject).fireAction_reboot_device();
							test = checkDeviceAvailiability(deviceObject, false, true);
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => device reboot result = "+test);
						}
					} catch (Exception e) {
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => device reboot = "+e.getMessage());
					}
					// Sets status 5 on the device object before the transfer.
					// checkDeviceAvailiability later sets 4 and then 0.
					deviceObject.setDeviceStatus(5, true);
					boolean serverStart = true;
					// An FTP transfer needs the device's own FTP server. Its state before the
					// upload is saved on the row so that the same state can be restored
					// afterwards.
					if(!https){
						switchUpdateInfo.setSwitchUpdateAdditionalMessage("Starting FTP Server");
						switchUpdateInfo.setPreviousFtpServerStatus(getCurrentFtpServerStatus(deviceObject));
						serverStart = setFtpServerStatus(deviceObject, true, switchUpdateInfo.isPreviousFtpServerStatus());
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => Device FTP Server start status  = "+serverStart);
					}
					if(serverStart){
						switchUpdateInfo.updateProgressBar(3L);
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
						String messageCode = "";
						if(!https){
							// The returned text decides the outcome: only an exact match with the
							// bundle text info.txt691 counts as an upload. Any other text is shown
							// as the transfer message.
							messageCode = ftpClient_SendFile(deviceObject, this_obj.firmware, this_obj.originalFileName, switchUpdateInfo);
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => FTP File Transfer msgCode = "+messageCode);
							// In FTP mode the dispatcher never set the flag, so clearing it needs
							// no notify.
							uploadInProgress = false;
						}else{
							messageCode = httpsClient_SendFile(deviceObject, this_obj.firmware, this_obj.originalFileName, switchUpdateInfo);
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => HTTPS File Transfer msgCode = "+messageCode);
							// Clearing the flag and notifying lets the dispatcher start the next
							// device as soon as this upload ends, instead of waiting for this
							// device's whole procedure.
							uploadInProgress = false;
							synchronized (this_obj) {
								this_obj.notify();
							}
						}
						switchUpdateInfo.setTftpClientMessage(messageCode);
						boolean testEndOfUpload = false;
						// Only a successful upload triggers the install action and enables the
						// row's log link.
						if(messageCode.equals(al.bundle.getString("info.txt691"))){
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => Install software update ACTION");
							// Installs by originalFileName, the same name the FTP upload stored
							// under /updates/ and the HTTPS upload sent.
							new G6Actions(deviceObject).fireAction_install_software_update(this_obj.originalFileName);
							if(parentShell != null)
								switchUpdateInfo.enableLogLink();
							testEndOfUpload = true;
							// give the device time to install the update
							try {
								// 300000 ms is five minutes, and an interruption only ends the
								// sleep early.
								Thread.sleep(300000L);
							} catch (Exception e) {}
						}else{
							if(debug && logger != null)
								logger.info("DEBUG: "+deviceAddress+" => Firmware file not uploaded???");
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
							testEndOfUpload = false;
						}
						// Progress step 4 marks that the upload and install phase is over.
						switchUpdateInfo.updateProgressBar(4L);
						// With a confirmed upload the wait first follows the install log and then
						// allows up to 40 readiness checks. Otherwise it goes straight to at most
						// 20 checks.
						boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, testEndOfUpload, true);
						if(debug && logger != null)
							logger.info("DEBUG: "+deviceAddress+" => AfterUpdateTest (check device availability) = "+afterUpdateTest);
						if(afterUpdateTest && messageCode.equals(al.bundle.getString("info.txt691"))){
							// Reads system_status again so that the row's new version is set
							// before the comparison below.
							waitForFirmwareUpdate(deviceObject, switchUpdateInfo);
							// A changed version ends green with status 0. An unchanged version
							// gets status -1 and an info event, yet its address still joins
							// ipListFinishedOk.
							if(!switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())){
								if(debug && logger != null)
									logger.info("DEBUG: "+deviceAddress+" => Firmware file updated");
								switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
								EventManager.getEventManager().deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"), false);
								switchUpdateInfo.setSwitchUpdateStatus(0);
							}else{
								if(debug && logger != null)
									logger.info("DEBUG: "+deviceAddress+" => Firmware file updated (the same version)");
								switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
								EventManager.getEventManager().deviceEvent(deviceObject, 12, al.bundle.getString("firmwareUpdate.oldEqualsNew"), false);
								switchUpdateInfo.setSwitchUpdateStatus(-1);
							}
							synchronized (this_obj) {
								ipListInProgress.remove(deviceAddress);
								ipListFinishedOk.add(deviceAddress);
							}
						}else if(afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691"))){
							// The device answered afterwards, but the transfer failed.
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
							EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"), false);
							synchronized (this_obj) {
								ipListInProgress.remove(deviceAddress);
								ipListFinishedError.add(deviceAddress);
							}
							switchUpdateInfo.setSwitchUpdateStatus(1);
						}else{
							// The device did not report ready within the availability checks.
							switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
							EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"), false);
							synchronized (this_obj) {
								ipListInProgress.remove(deviceAddress);
								ipListFinishedError.add(deviceAddress);
							}
							switchUpdateInfo.setSwitchUpdateStatus(1);
						}
						// Restores the device's FTP server to its earlier state: it is switched
						// off again only if it was off before the upload.
						if(!https)
							setFtpServerStatus(deviceObject, false, switchUpdateInfo.isPreviousFtpServerStatus());
						// Deletes the uploaded file from the device by its original name, whatever
						// the outcome of the install.
						if(deleteFirmware)
							new G6Actions(deviceObject).fireAction_delete_firmware_file(this_obj.originalFileName);
						// Fills the row and adds one to the total bar; the failure paths below add
						// to the total through updateTotalProgressBarOnError instead.
						switchUpdateInfo.fillProgressBar();
					}else{
						// Only FTP mode can get here, because serverStart stays true for HTTPS.
						switchUpdateInfo.setSwitchUpdateAdditionalMessage("Remote device not ready");
						EventManager.getEventManager().deviceEvent(deviceObject, 14, "FTP Server not started", false);
						synchronized (this_obj) {
							ipListInProgress.remove(deviceAddress);
							ipListFinishedError.add(deviceAddress);
						}
						switchUpdateInfo.setSwitchUpdateStatus(1);
						switchUpdateInfo.updateProgressBar(bar_max);
						switchUpdateInfo.updateTotalProgressBarOnError();
					}
				}else{
					// A release that does not fit the hardware ends the device before any reboot
					// or upload.
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject, 14, "Wrong firmware version for selected device", false);
					synchronized (this_obj) {
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
					}
					switchUpdateInfo.setSwitchUpdateStatus(1);
					switchUpdateInfo.updateProgressBar(bar_max);
					switchUpdateInfo.updateTotalProgressBarOnError();
				}
			}else{
				if(debug && logger != null){
					if(!deviceStatus)
						logger.info("DEBUG: "+deviceAddress+" => DeviceStatus ERROR");
					if(!memoryStatus)
						logger.info("DEBUG: "+deviceAddress+" => DeviceFreeMemory ERROR");
				}
				// The memory check runs only when deviceStatus is true, so memoryStatus can be
				// false only then, and exactly one of the two messages is set.
				if(!deviceStatus){
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
					EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
				}
				if(!memoryStatus){
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.not_enough_memory"));
					EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.not_enough_memory"), false);
				}
				synchronized (this_obj) {
					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
				}
				switchUpdateInfo.setSwitchUpdateStatus(1);
				switchUpdateInfo.updateProgressBar(bar_max);
				switchUpdateInfo.updateTotalProgressBarOnError();
			}
		}else{
			// Read-only devices get their own text. A null device object, or one without
			// factory_config, gets the bundle text info.txt860.
			if(debug && logger != null)
				logger.info("DEBUG: "+deviceAddress+(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? " => READ-ONLY device" : " => DeviceObject ERROR or factory_config ERROR"));
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject, 14, deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			synchronized (this_obj) {
				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
			}
			switchUpdateInfo.setSwitchUpdateStatus(1);
			switchUpdateInfo.updateProgressBar(bar_max);
			// Failure paths fill the row bar to bar_max and count the device once in the total
			// bar.
			switchUpdateInfo.updateTotalProgressBarOnError();
		}
		// one result line per device: address;start;end;old firmware;new firmware;transfer message;additional message
		if(logger != null)
			logger.info(deviceAddress+";"+switchUpdateInfo.getSwitchUpdateStartTime()+";"+switchUpdateInfo.setSwitchUpdateEndTime()+";"+switchUpdateInfo.getSwitchOldFirmware()+";"+switchUpdateInfo.getSwitchNewFirmware()+";"+switchUpdateInfo.getTftpClientMessage().replaceAll("\n", "")+";"+switchUpdateInfo.getSwitchUpdateAdditionalMessage());
	}



    /**
     * Server-side procedure handle in client mode. It is fetched after the firmware file reaches
     * the server, and it is finished when the run ends or when the window closes without a
     * scheduled task.
     */
    private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
    //endregion

    private void finishUpdateProcedure()
    {
        // Called by the last worker of a run, by the start button while it reads as a finish
        // button, and on a confirmed close during a run. It clears inProgress first, so pending
        // UpdateTask steps stop working, and then undoes the run's settings.
        if (debug && logger != null) logger.info("DEBUG: Finish update procedure");
        inProgress = false;

        // Releases the server-side procedure in client mode; any exception is ignored so that the
        // local clean-up still runs.
        if (al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null)
        {
            try
            {
                deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
            }
            catch (Exception e){}
        }

        // In multi mode, threads still in the map are stopped, and their devices get a background
        // availability check so that their status is refreshed. When the last device thread calls
        // this, the map is already empty and the else branch runs instead.
        if (multiThread && multiUpdateThreads != null && multiUpdateThreads.size() > 0)
        {
            //stop the running update threads and re-check the availability of their devices
            for (Object object : multiUpdateThreads.keySet().toArray())
            {
                Thread thread = multiUpdateThreads.get(object);
                if (thread != null)
                    thread.stop();

                // Map keys are addresses, so each key is cast back to String for the device
                // lookup.
                final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(((String) object));
                if (deviceObject != null)
                {
                    Thread t = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            checkDeviceAvailiability(deviceObject, false, false);
                        }
                    });
                    t.setName("finish update procedure thread");
                    t.start();
                }
            }

            multiUpdateThreads.clear();
        }
        else
        {
            // Devices still in progress or finished with an error each get an availability check
            // on their own thread, without a reset of their status. This method does not wait for
            // these checks.
            for (int i1 = 0; i1 < ipListInProgress.size(); i1++)
            {
                final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListInProgress.get(i1));
                if (deviceObject != null)
                {
                    Thread t = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            checkDeviceAvailiability(deviceObject, false, false);
                        }
                    });
                    t.setName("finish update procedure thread");
                    t.start();
                }
            }


            for (int i = 0; i < ipListFinishedError.size(); i++)
            {
                final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
                if (deviceObject != null)
                {
                    Thread t = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            checkDeviceAvailiability(deviceObject, false, false);
                        }
                    });
                    t.setName("finish update procedure thread");
                    t.start();
                }
            }
        }

		// purge drops cancelled tasks from the queue. With the executor's default policy, delayed
		// UpdateTask steps that are already queued still run after shutdown; with inProgress false
		// they only lower the run counter.
		if (externalFtp)
		{
			if (executor != null)
			{
				executor.purge();
				executor.shutdown();
			}
		}

        // Widgets may be used only on the display thread, so the button states are set through
        // syncExec, which blocks this worker until they are done. The start button gets its start
        // text back but stays disabled, which leaves Close as the only action.
        if (shell != null)
        {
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
                    if (this_obj.btReboot != null && !this_obj.btReboot.isDisposed())
                    {
                       this_obj.btReboot.setEnabled(false);
                    }
                    if (this_obj.btScheduleUpdate != null && !this_obj.btScheduleUpdate.isDisposed())
                    {
                    	// In the standard variant the schedule button was disabled when the window
                    	// was built, so only other variants need this.
                    	if (!Nmpv2LicenseManager.getLicenseManager().isStandardVariant())
                    		this_obj.btScheduleUpdate.setEnabled(false);
                    }
                    if (this_obj.btClose != null && !this_obj.btClose.isDisposed())
                    {
                       this_obj.btClose.setEnabled(true);
                    }
                }
            });
        }

        // Logger.getLogger returns the same named logger to every run, so its handlers are closed
        // and removed here. Otherwise a later run would go on writing to this run's file. Setting
        // the level to OFF and the field to null makes later log calls in workers do nothing.
        if (logger != null)
        {
            Handler handlers[] = logger.getHandlers();
            if (handlers != null)
            {
                for (int i1 = 0; i1 < handlers.length; i1++)
                {
                    handlers[i1].close();
                    logger.removeHandler(handlers[i1]);
                }
            }

            logger.setLevel(Level.OFF);
            logger = null;
        }

        // Zero means startUpdateProcedure or startExternalFtpUpdateProcedure never ran, or the
        // saved limit was zero; the limit is then left unchanged.
        if (maxPollThread != 0)
            GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread);


        // In server mode the summary from getNotification is sent before the task is marked
        // finished.
        if (scheduledTask != null)
        {
        	if (al.nmpServerMode)
        		scheduledTask.sendTaskStatusNotification(getNotification());
            scheduledTask.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
        }

        // Runs last, so every clean-up step above completes first. In one-by-one mode this is the
        // calling thread itself, and nothing follows this call in its run method.
        if (updateProcedureThread != null) updateProcedureThread.stop();
    }

	/**
	 * Created for each external-FTP run. UpdateTask steps reschedule themselves on it, and
	 * finishUpdateProcedure shuts it down.
	 */
	private ScheduledThreadPoolExecutor executor = null;
	// UpdateTask runs that are scheduled or running; the run that brings it to 0 finishes.
	private final AtomicInteger activeUpdateTaskRuns = new AtomicInteger();
	private void startExternalFtpUpdateProcedure(String ftpServerIp, String ftpPort, String ftpUser, String ftpPass, String ftpMaxClients, String filePath, String firmwareName, boolean deleteFwFile)
	{
        if (debug && logger != null) logger.info("DEBUG: Start External FTP Server Update Procedure ("+ftpServerIp + ", " + ftpPort + ", " + ftpMaxClients + ", " + filePath + ", " + firmwareName + ", " + deleteFwFile+")");
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
        // The lowered limit lasts until finishUpdateProcedure restores the value saved in
        // maxPollThread.
        GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);

		inProgress = true;
		/**
		 * Write the header line of the device status log
		 */
        if (logger != null)
        {
        	// This header has six columns, because UpdateTask result lines carry no transfer
        	// message.
        	logger.info("Device IP address;Start time;End time;Old revision;New revision;Update status");
		}

		try
		{
			// A non-numeric limit, such as an empty field, falls back to 10; 0 means no limit in
			// UpdateTask.
			max_ftp_downloads = Integer.parseInt(ftpMaxClients);
		}
		catch (Exception e)
		{
			max_ftp_downloads = 10;
		}

		// A new pool of maxConcurentProceduresExternalFtp threads, 20, for this run.
		executor = new ScheduledThreadPoolExecutor(maxConcurentProceduresExternalFtp);


		// Tasks get a snapshot of the addresses, because command_Init removes each address from
		// ipList when its device starts.
		String[] ipListCopy = new String[this_obj.ipList.size()];

		this_obj.ipList.toArray(ipListCopy );


		for (int i = 0; i < ipListCopy.length; i++)
		{
			UpdateTask task = new UpdateTask(ipListCopy[i], "ftp://"+ftpUser+":"+ftpPass+"@"+ftpServerIp+":"+ftpPort+filePath+firmwareName, firmwareName);
	        if (debug && logger != null) logger.info("DEBUG: Create Update Task for " + ipListCopy[i]);
			// scheduleStep raises activeUpdateTaskRuns before it queues each first step.
			task.scheduleStep(100, TimeUnit.MILLISECONDS);
		}
	}
    /**
     * State numbers for UpdateTask.currentState, in the order a successful device goes through
     * them. STATE_REBOOT is used only when a reboot was sent.
     */
    private int STATE_INIT = 0;
    private int STATE_REBOOT = 1;
    private int STATE_INIT_PULL_FIRMWARE = 2;
    private int STATE_PULL_FIRMWARE = 3;
    private int STATE_FIRMWARE_INSTALL = 4;
    private int STATE_CHECK_UPDATE_STATUS = 5;

	/**
	 * Limit on devices pulling from the external server at the same time, 0 meaning no limit. A
	 * non-numeric limit field falls back to 10.
	 */
	private int max_ftp_downloads = 10;
	/**
	 * Pulls started and not yet ended, counted up when a pull is requested and down when it ends
	 * or times out.
	 */
	private int current_ftp_downloads = 0;


	/**
	 * Fields of the external window. The start and schedule handlers read them;
	 * displayTimeScheduleFirmUpdateWindow reads them only when externalFtp is true.
	 */
	private Text firmwarFilePath;
	private Text firmwarFileName;
	private Text ftpServerAddress;
	private Text ftpServerPort;
	private Text ftpUserName;
	private Text ftpUserPassword;
	private Text ftpMaxClient;
  //endregion


    /*
     * Steps one switch through the firmware update states and reschedules
     * itself on the executor until the update ends or fails.
     */
    class UpdateTask implements Runnable {

        /**
         * Row info shared with the table, found or created by the constructor.
         */
        private SwitchUpdateInfo switchUpdateInfo = null;
        /**
         * Starts at STATE_INIT, 0.
         */
        private int currentState = 0;
        /**
         * Checks left in the current state. Each state sets its own budget: 10 after a reboot, 30
         * for a pull, 60 for the install, 15 for the final status.
         */
        private int counter = 10;
        /**
         * Extra pulls allowed after a pull times out. With 2, a device gets at most three pulls.
         */
        private int ftpPullRetriesCounter = 2;
        private String deviceIp = null;
        private String ftpUrl = null;
        private String fileName = null;

        /**
         * Reuses the row info that the external window created for this address, or creates one
         * for a windowless run.
         */
        public UpdateTask(String aDeviceIp, String aFtpUrl, String aFileName) {
            deviceIp = aDeviceIp;
            ftpUrl = aFtpUrl;
            fileName = aFileName;
            if (updateInfo.containsKey(aDeviceIp)) {
                switchUpdateInfo = updateInfo.get(aDeviceIp);
            } else {
                switchUpdateInfo = new SwitchUpdateInfo();
                updateInfo.put(aDeviceIp, switchUpdateInfo);
            }
        }

        /**
         * Counting before scheduling keeps activeUpdateTaskRuns above zero from the moment a next
         * step is queued. The current run's decrement at its own end therefore cannot bring it to
         * zero while that step waits.
         */
        private void scheduleStep(long delay, TimeUnit unit) {
            activeUpdateTaskRuns.incrementAndGet();
            executor.schedule(this, delay, unit);
        }

        @Override
        public void run() {
            // With inProgress false, after a finish or a close, the step does no work and only
            // releases its count.
            if (inProgress) {
                if (currentState == STATE_INIT) {

                    //initialize the device update
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_INIT");
                        }
                    }
                    // command_Init reports its own errors on the row and in events. A false result
                    // ends this device, and only the result line is written.
                    boolean init_test = command_Init(switchUpdateInfo, deviceIp, fileName);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_INIT = " + init_test);
                        }
                    }
                    if (init_test) {
                        //invoke reboot
                        boolean invoke_reboot = false;
                        try {
                            // The same rule as in the local flow: with reboot on, a device running
                            // 10.4.2 or older is rebooted first. An unparsable old version skips
                            // the reboot.
                            if (reboot && FirmwareVersion.parse(switchUpdateInfo.getSwitchOldFirmware()).compareTo(FirmwareVersion.parse("10.4.2")) <= 0) {
                                invoke_reboot = true;
                            }
                        } catch (Exception ex) {
                            // unparsable firmware version: no reboot
                        }
                        if (invoke_reboot) {

                            // After the reboot command, the first availability check waits 60 s.
                            command_Reboot(switchUpdateInfo, deviceIp);
                            currentState = STATE_REBOOT;
                            scheduleStep(60, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            // Without a reboot, the pull is requested 1 s later.
                            currentState = STATE_INIT_PULL_FIRMWARE;
                            scheduleStep(1, java.util.concurrent.TimeUnit.SECONDS);
                        }
                    } else {
                        //log error
                        if (null != logger) {
                            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                        }
                    }
                } else if (currentState == STATE_REBOOT) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_REBOOT");
                        }
                    }
                    // counter runs from 10 down to 0, so a rebooted device gets 11 checks: one at
                    // 60 s, then one every 10 s, about 160 s plus the time the checks take.
                    // command_CheckIfAvailable records the error only on the call where counter is
                    // 0.
                    boolean available = command_CheckIfAvailable(switchUpdateInfo, deviceIp, counter);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_REBOOT available = " + available + " (after reboot)");
                        }
                    }
                    if (available) {
                        //invoke ftp pull
                        currentState = STATE_INIT_PULL_FIRMWARE;
                        scheduleStep(1, java.util.concurrent.TimeUnit.SECONDS);
                    } else {
                        if (counter != 0) {
                            //one more try
                            counter--;
                            scheduleStep(10, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            if (debug) {
                                if (null != logger) {
                                    logger.info("DEBUG: " + deviceIp + " => STATE_REBOOT device not available after reboot");
                                }
                            }
                            //exit unsuccessfully
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    }
                } else if (currentState == STATE_INIT_PULL_FIRMWARE) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE");
                        }
                    }
                    // Takes a download slot when there is no limit or a slot is free. Otherwise
                    // the step is retried every 5 s, without using up any retry budget. Example:
                    // with limit 10 and ten pulls running, the eleventh device waits.
                    if (max_ftp_downloads == 0 || (max_ftp_downloads != 0 && current_ftp_downloads < max_ftp_downloads)) {
                        //increment semaphore
                        current_ftp_downloads++;
                        //send command to start ftp pull
                        boolean test = command_PullFirmware(switchUpdateInfo, deviceIp, ftpUrl);
                        if (debug) {
                            if (null != logger) {
                                logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE test = " + test + " (command_PullFirmware)");
                            }
                        }
                        // The first completion check runs 30 s after the device accepted the pull.
                        // The slot stays taken until the pull ends or times out.
                        if (test) {
                            //wait for ftp pull to start
                            currentState = STATE_PULL_FIRMWARE;
                            counter = 30;
                            scheduleStep(30, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            //decrement semaphore
                            current_ftp_downloads--;
                            //log error
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    } else {
                        if (debug) {
                            if (null != logger) {
                                logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE = no available FTP Server slots, wait");
                            }
                        }
                        //wait for a free ftp download slot
                        currentState = STATE_INIT_PULL_FIRMWARE;
                        // Waiting for a slot repeats without limit while inProgress stays true.
                        scheduleStep(5, java.util.concurrent.TimeUnit.SECONDS);
                    }
                } else if (currentState == STATE_PULL_FIRMWARE) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_PULL_FIRMWARE");
                        }
                    }
                    // The task passes its file name as the text to look for, so the check searches
                    // the device's file listing for that name. The error is recorded only on the
                    // last check of the last allowed pull.
                    boolean test = command_CheckFirmwarePull(switchUpdateInfo, deviceIp, fileName, counter, (ftpPullRetriesCounter == 0));
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_PULL_FIRMWARE test = " + test + " (command_CheckFirmwarePull)");
                        }
                    }
                    // A file that is found frees the download slot and starts the install. The
                    // first install check waits 480 s, eight minutes, and the pull retry budget is
                    // reset for the row.
                    if (test) {
                        //decrement semaphore
                        current_ftp_downloads--;
                        //run firmware install
                        command_InstallFirmware(switchUpdateInfo, deviceIp, fileName);
                        currentState = STATE_FIRMWARE_INSTALL;
                        counter = 60;
                        ftpPullRetriesCounter = 2;
                        scheduleStep(480, java.util.concurrent.TimeUnit.SECONDS);
                    } else {
                        // counter was set to 30 when the pull started, so one pull gets up to 31
                        // checks 30 s apart, about 15 minutes, before it is retried.
                        if (counter != 0) {
                            //check again later if ftp pull is done
                            counter--;
                            scheduleStep(30, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            //decrement semaphore
                            current_ftp_downloads--;
                            // Each retry goes back through the slot check 5 s after the timeout. A
                            // device gets at most three pulls, and each one must take a free slot
                            // again.
                            if (ftpPullRetriesCounter != 0) {
                                currentState = STATE_INIT_PULL_FIRMWARE;
                                ftpPullRetriesCounter--;
                                scheduleStep(5, java.util.concurrent.TimeUnit.SECONDS);
                            } else {
                                if (debug) {
                                    if (null != logger) {
                                        logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE = firmware file not downloaded");
                                    }
                                }
                                if (null != logger) {
                                    logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                                }
                            }
                        }
                    }
                } else if (currentState == STATE_FIRMWARE_INSTALL) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL");
                        }
                    }
                    //check if firmware is installed
                    boolean installed = command_CheckIfInstalled(switchUpdateInfo, deviceIp, counter);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL installed = " + installed + " (command_CheckIfInstalled)");
                        }
                    }
                    if (installed) {
                        //check firmware installation status
                        currentState = STATE_CHECK_UPDATE_STATUS;
                        // The status check follows 30 s later with a budget of 15.
                        counter = 15;
                        scheduleStep(30, java.util.concurrent.TimeUnit.SECONDS);
                    } else {
                        if (counter != 0) {
                            counter--;
                            scheduleStep(30, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            if (debug) {
                                if (null != logger) {
                                    logger.info("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL check if installed fail");
                                }
                            }
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    }
                } else if (currentState == STATE_CHECK_UPDATE_STATUS) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS");
                        }
                    }
                    // counter is lowered before the call, so the checks run with 14 down to 0.
                    // That gives 15 checks 10 s apart, and the call with 0 records the error.
                    counter--;
                    boolean test = command_CheckFirmwareInstallStatus(switchUpdateInfo, deviceIp, fileName, deleteFirmware, counter);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS test = " + test + " (command_CheckFirmwareInstallStatus)");
                        }
                    }
                    // command_CheckFirmwareInstallStatus has already set the row, the lists and
                    // the events; only the result line remains to be written.
                    if (test) {
                        //exit successfully
                        if (null != logger) {
                            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                        }
                    } else {
                        if (counter != 0) {
                            scheduleStep(10, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            if (debug) {
                                if (null != logger) {
                                    logger.info("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS device not updated");
                                }
                            }
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    }
                }
            }
            // Runs after any rescheduling above, so a task that queued its next step keeps the
            // count above zero. Only the last run to end, with no other run running or scheduled,
            // calls finishUpdateProcedure.
            if (activeUpdateTaskRuns.decrementAndGet() == 0) {
                // May run more than once per run, because steps still queued after a finish also
                // count down to zero.
                finishUpdateProcedure();
            }
        }
    }

	
	
	/**
	 * Initial step: checks management mode, device status, free memory and
	 * whether the firmware fits the device hardware.
	 * 
	 * @param switchUpdateInfo
	 * @param ipAddress
	 * @param firmwareName
	 */
	private boolean command_Init(SwitchUpdateInfo switchUpdateInfo,String ipAddress,String firmwareName)
	{
		// Stays false on every failure path; only the firmware check result below can set it.
		boolean init_test=false;
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipAddress);
		// The event carries the current user's name, as in update.
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),deviceObject,12,al.bundle.getString("msg.txt20"),false);
		
		// The same gate as in update: a read-write device with a loaded factory_config frame.
		if (deviceObject!=null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && deviceObject.checkDeviceXmlDataFrame("factory_config"))
		{
			// The status test runs before the address moves to ipListInProgress, but the move
			// happens whatever the result.
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			synchronized (this_obj) {
				ipList.remove(ipAddress);
				ipListInProgress.add(ipAddress);
			}
			switchUpdateInfo.setSwitchUpdateStatus(-1);
			
			boolean memoryStatus=true;
			if (deviceStatus)
			{
				if (debug && logger!=null)
				{
					logger.info("DEBUG: "+ipAddress+" => Checking available memory");
				}
				HashMap<String, Double> memTestMap = new G6Actions(deviceObject).fireAction_get_available_memory();
				if (memTestMap!=null && memTestMap.containsKey("/dev/root") && memTestMap.containsKey("/dev/ram1"))
				{
					Double freeRoot = memTestMap.get("/dev/root");
					Double freeRam1 = memTestMap.get("/dev/ram1");
					if (freeRoot>=200.0 && freeRam1>=5.0)
					{
						if (debug && logger!=null)
						{
							logger.info("INFO: "+ipAddress+" => memory test OK. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						}
						memoryStatus=true;
					}
					else
					{
						if (debug && logger!=null)
						{
							logger.info("ERROR: "+ipAddress+" => not enough memory. Available Flash = "+freeRoot+"MB, available RAM = "+freeRam1+" MB");
						}
						memoryStatus=false;
					}
				}
				else if (debug && logger!=null)
				{
					logger.info("WARNING: "+ipAddress+" => Could not check available memory, assume it is OK");
				}
			}
			
			if (deviceStatus && memoryStatus)
			{
				// Unlike update, the running version is read before the firmware check, so the old
				// version is known even when the firmware is rejected. STATE_INIT uses it for the
				// reboot rule.
				String firmware_running_version = getRunningFirmareVersion(deviceObject);
				switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);
				
				// An exception in this block always leaves testFirmwareVersion true. In the
				// external flow no local file is read, so releaseVersion is null unless an earlier
				// local-file step set it; the startsWith call below then throws and the device
				// passes.
				boolean testFirmwareVersion=true;
				try
				{
					String hw_version = deviceObject.getDeviceHardwareVersion();
					// hardware version 2.x needs a 12.x release, others a 10.x release
					if (hw_version.startsWith("2"))
					{
						testFirmwareVersion = releaseVersion.startsWith("12");
						if (debug && logger!=null)
						{
							logger.info("DEBUG: "+ipAddress+" => testFirmware for G6Neo result = "+testFirmwareVersion);
						}
					}
					else
					{
						testFirmwareVersion = releaseVersion.startsWith("10");
						if (testFirmwareVersion)
						{
							String mechanical_features = XmlHandler.getXmlHandlerInstance().getValue_stax(deviceObject, "factory_config", XmlHandler.xpath_config_factory_mechanical_features);
							// devices with this mechanical feature bit need a minimum firmware version
							if ((XmlHandler.converter_toLongValue(mechanical_features) & 0x80000L)==524288L)
							{
								// firmwareName is the name entered for the external file. It is
								// parsed the same way as the local file name in update.
								if (firmwareName.indexOf("mf5916v")!=-1)
								{
									String versionNumber = firmwareName.replaceAll("mf5916v", "x").replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if (fv>=100303)
									{
										testFirmwareVersion=true;
									}
									else
									{
										testFirmwareVersion=false;
									}
								}
								else if (firmwareName.indexOf("u")!=-1 && firmwareName.indexOf("_rc")!=-1 && firmwareName.indexOf("u")<firmwareName.indexOf("_rc"))
								{
									String versionNumber = firmwareName.substring(firmwareName.indexOf("u"), firmwareName.indexOf("_rc")).replaceAll("\\D+", "");
									int fv = Integer.parseInt(versionNumber);
									if (fv>=1033)
									{
										testFirmwareVersion=true;
									}
									else
									{
										testFirmwareVersion=false;
									}
								}
							}
						}
					}
				}
				catch (Exception e)
				{
				}
				
				// A rejected firmware ends the device with status 1, and the total bar counts it
				// once.
				if (!testFirmwareVersion)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage("Wrong firmware version for selected device");
					EventManager.getEventManager().deviceEvent(deviceObject,14,"Wrong firmware version for selected device",false);
					synchronized (this_obj) {
						ipListInProgress.remove(ipAddress);
						ipListFinishedError.add(ipAddress);
					}
					switchUpdateInfo.updateTotalProgressBarOnError();
					switchUpdateInfo.updateProgressBar(bar_max);
					switchUpdateInfo.setSwitchUpdateStatus(1);
				}
				else
				{
					switchUpdateInfo.updateProgressBar(1);
				}
				// True only when the device was ready, had enough memory and passed the firmware
				// check.
				init_test=testFirmwareVersion;
			}
			else
			{
				if (debug && logger!=null)
				{
					if (!deviceStatus)
					{
						logger.info("DEBUG: "+ipAddress+" => DeviceStatus ERROR");
					}
					if (!memoryStatus)
					{
						logger.info("DEBUG: "+ipAddress+" => DeviceFreeMemory ERROR");
					}
				}
				// The memory check ran only if the device status was fine, so only one of the two
				// messages is set.
				if (!deviceStatus)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
					EventManager.getEventManager().deviceEvent(deviceObject,14,al.bundle.getString("info.txt859"),false);
				}
				if (!memoryStatus)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.not_enough_memory"));
					EventManager.getEventManager().deviceEvent(deviceObject,14,al.bundle.getString("info.not_enough_memory"),false);
				}
				synchronized (this_obj) {
					ipListInProgress.remove(ipAddress);
					ipListFinishedError.add(ipAddress);
				}
				switchUpdateInfo.updateTotalProgressBarOnError();
				switchUpdateInfo.updateProgressBar(bar_max);
				switchUpdateInfo.setSwitchUpdateStatus(1);
			}
		}
		else
		{
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(deviceObject!=null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			EventManager.getEventManager().deviceEvent(deviceObject,14,deviceObject!=null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"),false);
			synchronized (this_obj) {
				ipListInProgress.remove(ipAddress);
				ipListFinishedError.add(ipAddress);
			}
			switchUpdateInfo.updateTotalProgressBarOnError();
			switchUpdateInfo.updateProgressBar(bar_max);
			switchUpdateInfo.setSwitchUpdateStatus(1);
		}
		return init_test;
	}
    
    /**
     * steps to reboot the devices
     * @param switchUpdateInfo
     * @param ip
     */
    private void command_Reboot(SwitchUpdateInfo switchUpdateInfo,String ip)
    {
        DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ip);
		if (deviceObject!=null)
		{
			// Sets status 4 before sending the reboot. The action's result is not checked here;
			// STATE_REBOOT checks availability instead.
			deviceObject.setDeviceStatus(4, true);
			switchUpdateInfo.setSwitchUpdateAdditionalMessage("Rebooting...");
			new G6Actions(deviceObject).fireAction_reboot_device();
		}
    }
    
    /**
     * Executes the Check if Available command:
     * 
     * If device is accessible, or can retrieve device status after http access, return ok, otherwize error.
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param attempt (errors are only reported when attempt is 0)
     */
    private boolean command_CheckIfAvailable(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress, int attempt)
    {
        boolean available=false;
        DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		if (deviceObject!=null)
		{
			// In client mode the direct access check is skipped, and only the HTTP status download
			// decides.
			if (al.nmpClientMode==false)
			{
				available = deviceObject.isAccesible(5);
			}
			
			// second check done through HTTP get status
			if (available==false)
			{
				try
				{
					DeviceHttpGetSetData httpsClient = new DeviceHttpGetSetData(deviceObject);
		        	byte[] data = httpsClient.downloadDeviceStatusResource(deviceIpAddress, "system_status"); 
		        	// Any non-null status data counts as available. Exceptions leave the result
		        	// false.
		        	available = (data!=null);
				}
				catch (Exception e)
				{
				}
			}
		}
        
        
        // check error
        if (available==false && attempt==0)
        {
        	// The failure is recorded only on the final attempt, so earlier misses leave the row
        	// unchanged. A null device object also ends here with available false.
        	EventManager.getEventManager().deviceEvent(deviceObject,14 ,"Device not accessible",false);
        	synchronized (this_obj) {
	        	ipListInProgress.remove(deviceIpAddress);
	            ipListFinishedError.add(deviceIpAddress);
        	}
            switchUpdateInfo.setSwitchUpdateAdditionalMessage("Device not accessible");
            switchUpdateInfo.setSwitchUpdateStatus(1);
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
        }
        return available;
    }
    
    
    /**
     * Execute Pull Firmware command through Nmp in url address
     * 
     * if return is positive response, move to next status. Otherwize, show error message.
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param ftpUrl
     */
    private boolean command_PullFirmware(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String ftpUrl)
    {
    	
    	boolean pull_status=false;
    	
    	
    	// The action is sent as parameters p1 to p3: the word "action", the download action name,
    	// and the full FTP URL including the user and password.
    	HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("p1", "action");
		parameters.put("p2", "files.firmware.download");
		parameters.put("p3", ftpUrl);
		
		
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		
		if (device!=null)
		{
			G6Actions tmp = new G6Actions(device);
			// Only a positive response moves the row on. Any other response records the device's
			// message on the row and in an event.
			G6XmlResponse response= tmp.fireAction(parameters);
			
			
			// check if the download action was accepted
	    	if (response.isPositiveResponse())
	    	{
	    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Downloading firmware file");
	    		// Status 5 marks the device while its pull runs.
	    		device.setDeviceStatus(5, true);
	    		switchUpdateInfo.setSwitchUpdateStatus(-1);
	    		
	    		switchUpdateInfo.updateProgressBar(2);
	    		
	    		pull_status=true;
	    	}
	    	else
	    	{
	    		EventManager.getEventManager().deviceEvent(device,14 ,"Could not download firmware file ("+response.getResponseMessage()+")",false);
	    		synchronized (this_obj) {
		    		ipListInProgress.remove(deviceIpAddress);
		            ipListFinishedError.add(deviceIpAddress);
	    		}
	    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Could not download firmware file ("+response.getResponseMessage()+")");
	    		switchUpdateInfo.setSwitchUpdateStatus(1);
	    		
	    		switchUpdateInfo.updateProgressBar(bar_max);
	    		switchUpdateInfo.updateTotalProgressBarOnError();
	    	}
		}
		return pull_status;
    }

    
    
    
    /**
     * Waits for the download action to end, then lists the firmware files
     * and checks that the file is there.
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param ftpUrl
     * @param attempt
     * @param command_true
     */
    private boolean command_CheckFirmwarePull(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String ftpUrl,int attempt, boolean command_true)
    {
    	boolean command_status=false;
    	switchUpdateInfo.setSwitchUpdateAdditionalMessage("Checking firmware file");
    	switchUpdateInfo.updateProgressBar(3);
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
    	
    	if (device!=null)
    	{
			
	    	DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
	    	byte[] data=null;
	    	
	    	// noDataCounter starts at 5 and is shared by both polling loops, so failed reads in
	    	// the first loop leave fewer for the second.
	    	int noDataCounter=5;
			boolean endOfDownloadAction=false;
			boolean endOfActionTesting=false;
			
			
			// Polls the download action's log every 2 s until it shows an end marker, or until
			// five reads in all have failed. A read that returns data without a marker does not
			// count, so this loop keeps going for as long as the log keeps arriving without a
			// marker.
			do 
			{
				try	
				{ 
					Thread.sleep(2000); 
					data = httpClient.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.download");
				}
				catch(Exception ex)
				{
					data=null;
				}
				if (data!=null)
				{
					// check if ok or error...
					String log = new String(data);
					// Either end marker is accepted, compared in lower case.
					if (log.toLowerCase().indexOf("end of action command")!=-1 || log.toLowerCase().indexOf("end of action response")!=-1)
					{
						endOfActionTesting=true;
						endOfDownloadAction=true;
					}
				}
				else
				{
					noDataCounter--;
				}
				// Running out of reads ends the loop without setting endOfDownloadAction, so the
				// listing step is skipped and the result stays false.
				if (noDataCounter==0 && endOfActionTesting==false)
				{
					endOfActionTesting=true;
				}
			}
	    	while (endOfActionTesting==false);
			
	    	
	    	// Only a seen end marker leads to the file listing.
	    	if (endOfDownloadAction==true)
	    	{
	    		// now send a list files command and check if firmware is there!!
		    	HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("p1", "action");
				parameters.put("p2", "files.firmware.display_files");
				parameters.put("p3", "0");
				
				
				G6Actions tmp = new G6Actions(device);
				G6XmlResponse response= tmp.fireAction(parameters);
				
				
				// check if the list files action was accepted
		    	if (response.isPositiveResponse())
		    	{
		    		endOfActionTesting=false;
		        	data=null;
		        	
		        	// Polls the listing action's log every 1 s, with the same end markers and the
		        	// rest of the shared failure budget.
		        	do 
		        	{
		        		try	{ 
		        			Thread.sleep(1000); 
		        			data = httpClient.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.display_files");
		        		}
		        		catch(Exception ex)
		        		{
		        			data=null;
		        		}
		        		if (data!=null)
		        		{
		        			// check if ok or error...
		        			String log = new String(data);
		        			if (log.toLowerCase().indexOf("end of action command")!=-1 || log.toLowerCase().indexOf("end of action response")!=-1)
		        			{
		        				endOfActionTesting=true;
		        			}
		        		}
		        		else
		        		{
		        			noDataCounter--;
		        		}
		        		if (noDataCounter==0 && endOfActionTesting==false)
		        		{
		        			endOfActionTesting=true;
		        		}
		        	}
		        	while(endOfActionTesting==false);
		        	
		        	
		        	// Searches the last data that was read. A listing that contains the name
		        	// anywhere counts as a present file.
		        	if (data!=null)
		        	{
		        		String log = new String(data);
		        		command_status = (log.indexOf(ftpUrl)!=-1);
		        	}
		    	}
		    	else
		    	{
		    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("List Files: Action error");
		    	}
	    	}
	    	
		}
    	else
    	{
    		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Internal error, null device");
    	}
    	 
        // check error
        if (command_status==false && attempt==0 && command_true==true)
        {
        	// The failure is recorded only on the last check of the last allowed pull.
        	EventManager.getEventManager().deviceEvent(device,14 ,"Firmware file was not downloaded from FTP server",false);
        	synchronized (this_obj) {
	        	ipListInProgress.remove(deviceIpAddress);
	            ipListFinishedError.add(deviceIpAddress);
        	}
            switchUpdateInfo.setSwitchUpdateAdditionalMessage("Firmware file was not downloaded from FTP server");
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
            switchUpdateInfo.setSwitchUpdateStatus(1);
        }
        
    	return command_status;
    }
    
    
    
    
    
    
    /**
     * Installs the Firmware...
     * 
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param fileName
     */
    private boolean command_InstallFirmware(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String fileName)
    {
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
		// Never changed, so the method always returns false. UpdateTask does not use the result
		// and checks the install with command_CheckIfInstalled instead.
		boolean command_status=false;
		
		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Installing new firmware file ("+fileName+")");
		// Progress step 4 marks that the install has started.
		switchUpdateInfo.updateProgressBar(4);
		
		// Status 4 marks the device while it installs.
		device.setDeviceStatus(4, true);
		
		
		G6Actions tmp = new G6Actions(device);
		tmp.fireAction_install_software_update(fileName);
		
		// The log link is enabled only when a window exists.
		if (parentShell!=null)
		{
			switchUpdateInfo.enableLogLink();
		}
		
		return command_status;
    }
    
    
    
    /**
     * Check if is installed
     * 
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param attempt
     */
    private boolean command_CheckIfInstalled(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,int attempt)
    {
    	byte[] data=null;
    	
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
    	
	    boolean installed=false;
    	DeviceHttpGetSetData tmp = new DeviceHttpGetSetData(device);
		try	
		{
			
			// try 5 times...
			data = tmp.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.install_software_update");
			if (data==null)
			{
				int nullCounter=0;
				for (int i=0;i<5;i++)
				{
					data = tmp.downloadScriptLogsTextFile(device.getDeviceAddress(), "files.firmware.install_software_update");
					if (data==null)
					{
						nullCounter++;
						Thread.sleep(500);
					}
				}
				// no log at all: device is assumed to be rebooting with the new firmware
				if (nullCounter==5)
				{
					// Treated as installed, following the assumption in the comment above.
					installed = true;
				}
			}
			else
			{
				String log = new String(data);
				// Any of the four markers, compared in lower case, means the install action has
				// ended.
				if (log.toLowerCase().indexOf("rebooting the device now")!=-1 || log.toLowerCase().indexOf("end of action command")!=-1 
						|| log.toLowerCase().indexOf("legacy updates not supported")!=-1 
						|| log.toLowerCase().indexOf("end of action response")!=-1)
				{
					installed=true;
				}
			}
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
    	
		
		 // check error
        if (installed==false && attempt==0)
        {
        	// The failure is recorded only on the check where attempt is 0.
        	EventManager.getEventManager().deviceEvent(device,14 ,al.bundle.getString("info.txt698"),false);
        	synchronized (this_obj) {
	        	ipListInProgress.remove(deviceIpAddress);
	            ipListFinishedError.add(deviceIpAddress);
        	}
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
            switchUpdateInfo.setSwitchUpdateStatus(1);
        }
    	
		return installed;
    }
    
 

    /**
     * End command, check if firmware install OK...
     * 
     * 
     * @param switchUpdateInfo
     * @param deviceIpAddress
     * @param fileName
     * @param deleteFwFile
     * @param attempt
     */
    private boolean command_CheckFirmwareInstallStatus(SwitchUpdateInfo switchUpdateInfo,String deviceIpAddress,String fileName,boolean deleteFwFile,int attempt)
    {
    	boolean update_status=false;
    	byte[] data=null;
    	String currentFirmwareString = null;
    	DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIpAddress);
    	
    	DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
    	
    	
    	
		try
		{
			// Fetches a fresh system_status and stores it in the device object, so
			// getRunningFirmareVersion reads the new version and not the cached one.
			data = httpClient.downloadDeviceStatusResource(device.getDeviceAddress(), "system_status");
			if (data!=null)
			{
		    	device.setDeviceXmlByteDataFrame("system_status", data, false);
		    	currentFirmwareString = getRunningFirmareVersion(device);
				switchUpdateInfo.setSwitchNewFirmware(currentFirmwareString);
				
				// ok, old and current are ok and not equal
				// if old and current equal, warning event
				if (switchUpdateInfo.getSwitchOldFirmware().equals(switchUpdateInfo.getSwitchNewFirmware())==false)
				{
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
					EventManager.getEventManager().deviceEvent(device,13 ,al.bundle.getString("msg.txt18")+" ("+al.bundle.getString("info.txt870")+" = "+switchUpdateInfo.switchOldFirmware+", "+al.bundle.getString("info.txt871")+" = "+switchUpdateInfo.switchNewFirmware+")",false);
					
					// A changed version ends green with status 0 and moves the address to
					// ipListFinishedOk.
					switchUpdateInfo.setSwitchUpdateStatus(0);
					synchronized (this_obj) {
						ipListInProgress.remove(deviceIpAddress);
	        			ipListFinishedOk.add(deviceIpAddress);
					}
				}
				else
				{
					// Here an unchanged version joins ipListFinishedError, unlike update, where it
					// joins the OK list.
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("firmwareUpdate.oldEqualsNew"));
					EventManager.getEventManager().deviceEvent(device,12 ,al.bundle.getString("firmwareUpdate.oldEqualsNew"),false);
					
					switchUpdateInfo.setSwitchUpdateStatus(-1);
					synchronized (this_obj) {
						ipListInProgress.remove(deviceIpAddress);
	        			ipListFinishedError.add(deviceIpAddress);
					}
				}
				
				
				// The file is deleted only after a successful status read.
				if (deleteFwFile==true)
				{
					new G6Actions(device).fireAction_delete_firmware_file(fileName);
				}
				
				switchUpdateInfo.fillProgressBar();
				// Any successful status read returns true, whether or not the version changed.
				// Only a failed read keeps the task retrying.
				update_status=true;
			}
		}
		catch (Exception e)
		{
			update_status=false;
		}
        
        
        
		
		 // check error
        if (update_status==false && attempt==0)
        {
        	EventManager.getEventManager().deviceEvent(device,14 ,al.bundle.getString("info.txt698"),false);
        	synchronized (this_obj) {
	        	ipListInProgress.remove(deviceIpAddress);
	            ipListFinishedError.add(deviceIpAddress);
        	}
            switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
            switchUpdateInfo.updateProgressBar(bar_max);
            switchUpdateInfo.updateTotalProgressBarOnError();
            switchUpdateInfo.setSwitchUpdateStatus(1);
        }
        // Status 3 is set on every call, including after a failed read that will be retried.
        device.setDeviceStatus(3, true);
        return update_status;
    }
    
	
    
	private boolean checkDeviceStatus(DeviceObject deviceObject) 
	{
		boolean deviceStatusOK=false;
		// Accepts device types 110 and 115, or LMMP devices whose UDP frame "Y" is present. Only
		// device status 3 or 1 makes the result true; any other pair gives false.
		if (deviceObject.getDeviceType()==110 || 
			deviceObject.getDeviceType()==115 || 
			(deviceObject.getDeviceType()==DeviceTypeAndStatus.LMMP_DEVICE && deviceObject.checkDeviceUdpDataFrame("Y")==true))
		{
			if (deviceObject.getDeviceStatus()==3 || deviceObject.getDeviceStatus()==1)
			{
				deviceStatusOK=true;
			}
			 
		}
		if (debug==true && logger!=null)
		{
			String ipAddress = deviceObject.getDeviceAddress();
			logger.info("DEBUG: "+ipAddress+" => checkDeviceStatus = "+deviceStatusOK);
		}
		return deviceStatusOK;
	}
    
    


    private boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus)
    {
        // Waits until a switch answers again after a reboot or an install. It returns true only
        // when the device reported a finished firmware update and then polled with status 3.
        if (debug && logger != null)
        {
            logger.info(
                    "DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability (testEndOfUpload: " + testEndOfUploadAction
                            + ", applyReset: " + applyResetStatus);
        }
        // update and command paths pass true and set status 4 first. finishUpdateProcedure passes
        // false and leaves the current status alone.
        if (applyResetStatus)
        {
            device.setDeviceStatus(4, true);
        }
        // Polls the install script log every 2 s. The loop ends on an end marker, or when 100
        // reads in a row fail; any read that returns data resets that count to 100. A log that
        // keeps arriving without a marker therefore keeps the loop going.
        if (testEndOfUploadAction)
        {// wait for the upgrade to end
            boolean logFileWasDetected = false;
            boolean endOfUpdateAction = false;
            int dataNullCounter = 100;
            DeviceHttpGetSetData tmp = new DeviceHttpGetSetData(device);
            do
            {
                try
                {
                    Thread.sleep(2000);
                    byte[] data = tmp.downloadScriptLogsTextFile_short_timeout(device.getDeviceAddress(), "files.firmware.install_software_update");
                    if (data != null)
                    {
                        String log = new String(data);
                        if (log.toLowerCase().indexOf("rebooting the device now") != -1 || log.toLowerCase().indexOf("end of action command") != -1
                                || log.toLowerCase().indexOf("legacy updates not supported") != -1 || log.toLowerCase().indexOf("end of action response") != -1)
                        {
                            if (debug && logger != null)
                            {
                                logger.info(
                                        "DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability install_software_update script log file loaded, update installed");
                            }
                            endOfUpdateAction = true;
                            testEndOfUploadAction = true;
                        }
                        else
                        {
                            if (debug && logger != null)
                            {
                                logger.info("DEBUG: " + device.getDeviceAddress()
                                        + " => checkDeviceAvailiability install_software_update script log file loaded, update NOT installed");
                            }
                            // From here on testEndOfUploadAction means that an end marker was
                            // seen. It chooses between 40 and 20 checks in the loop below.
                            testEndOfUploadAction = false;
                        }
                        dataNullCounter = 100;
                        logFileWasDetected = true;
                    }
                    else
                    {
                        if (debug && logger != null)
                        {
                            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability could not load install_software_update script log file ("
                                    + dataNullCounter + ")");
                        }
                        testEndOfUploadAction = false;
                        dataNullCounter--;
                    }
                }
                catch (Exception e)
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability Exception " + e.getMessage() + " (" + dataNullCounter + ")");
                    }
                    NmpLogManager.getLogManager().debugLog(e);
                    dataNullCounter--;
                }

                // A hundred failures in a row with no marker still end the wait. If a log was seen
                // earlier, its disappearance counts as success and selects the longer check loop;
                // if none was ever seen, the short loop follows.
                if (dataNullCounter == 0 && !endOfUpdateAction)
                {// we do not detect log files, so we assume they are already removed => update complete
                    endOfUpdateAction = true;
                    if (!logFileWasDetected)
                    {
                        if (debug && logger != null)
                        {
                            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter + ")");
                        }
                    }
                    else
                    {
                        testEndOfUploadAction = true;
                        if (debug && logger != null)
                        {
                            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter
                                    + ") log file was detected but it was already deleted");
                        }
                    }
                }
            }
            while (!endOfUpdateAction);
        }
        boolean testSwitch = false;
        int pollTest = 0;
        // Up to 40 checks after a seen install end, otherwise 20. Each failed check sleeps 5 s,
        // about 200 s or 100 s plus the time the checks take. Example: the fourth check reports
        // ready and the poll returns status 3, so the loop ends after about 15 s.
        for (int x = 0; x < (testEndOfUploadAction ? 40 : 20); x++)
        {
            // Re-reads the device type with the same type rule as checkDeviceStatus. Only matching
            // types are asked for their update status.
            int type = device.checkDeviceType(2, 2);
            if ((type == 110 || type == 115)
                    || (type == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")))
            {
                testSwitch = device.deviceCheckFirmwareUpdateStatus();
            }
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability -> deviceCheckFirmwareUpdateStatus = " + testSwitch + " (" + x + ") devType: "
                        + device.getDeviceType());
            }
            // A ready device is polled at once. Status 3 ends the loop with true.
            if (testSwitch)
            {// Device online and ready, test status again
                device.setDeviceStatus(0, true);
                device.devicePoolData();
                if (device.getDeviceStatus() == 3)
                {
                    testSwitch = true;
                    break;
                }
                else
                {
                    testSwitch = false;
                    pollTest++;
                    // A ready device that polls with another status is retried without sleeping,
                    // at most 5 times, after which the loop ends with false.
                    if (pollTest == 5)
                        break;
                }
            }
            else
            {
                try
                {
                    Thread.sleep(5000);
                }
                catch (Exception e)
                {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        }
        // Runs only with a window and without a reset. After 5 s, up to 5 polls follow at once. A
        // poll with status 3 but a failed update check sets the result false; five polls without
        // status 3 keep the earlier result.
        if (parentShell != null && !parentShell.isDisposed())
        {
            if (!applyResetStatus)
            {// skipped while the device is still in the reboot process
                try
                {
                    Thread.sleep(5000);
                }
                catch (Exception e)
                {
                    NmpLogManager.getLogManager().debugLog(e);
                }
                for (int x = 0; x < 5; x++)
                {
                    device.setDeviceStatus(0, true);
                    device.devicePoolData();
                    if (device.getDeviceStatus() == 3)
                    {
                        if ((device.getDeviceType() == 110
                                || device.getDeviceType() == 115) || (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE
                                && device.checkDeviceUdpDataFrame("Y")))
                        {
                            testSwitch = device.deviceCheckFirmwareUpdateStatus();
                            if (testSwitch)
                            {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability return = " + testSwitch);
        }
        return testSwitch;
    }

    /**
     * Sends the file to the device via FTP
     * 
     * @param device
     *            {@link DeviceObject} to update
     * @param f
     *            {@link File} is the file that needs to be transmitted
     * @return the transmission status message, or the error string if any is
     *         detected
     */
    public String ftpClient_SendFile(DeviceObject device, File f, String originalFileName, Object progressBar)
    {
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile");
        }
        if ((f != null && f.exists()))
        {
            String host = device.getDeviceAddress();
            String user = device.getSecuredSessionUserNameG6();
            String pass = device.getSecuredSessionUserPasswordG6();
            String path = "/updates/";
            int port = 21;
            FtpOperations ftp = new FtpOperations();
            boolean connectionTest = false;
            // tryCount <= 3 allows four connection attempts, each followed by 500 ms.
            int ftpConnectionsRetriesCount = 3;
            int tryCount = 0;
            do
            {
                connectionTest = ftp.connectAndLogin(host, port, user, pass);
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException ie1)
                {
                }
                tryCount++;
            }
            while (!connectionTest && tryCount <= ftpConnectionsRetriesCount);
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile connectionTest = " + connectionTest);
            }
            if (connectionTest)
            {
                try
                {
                    String message = null;
                    // Passive mode is set through both calls, and binary mode must succeed before
                    // any data is sent.
                    ftp.setPassiveMode(true);
                    ftp.enterLocalPassiveMode();
                    // 1048576 bytes is a 1 MiB transfer buffer.
                    ftp.setBufferSize(1048576);
                    if (ftp.binary())
                    {
                        FileInputStream input = null;
                        try
                        {
                            input = new FileInputStream(f);
                            if (debug && logger != null)
                            {
                                logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile storeFile");
                            }
                            // Stores the file under /updates/ with the original name, which the
                            // install action later uses.
                            boolean test = ftp.storeFile(path + originalFileName, input);
                            if (debug && logger != null)
                            {
                                logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile storeFile result = " + test);
                            }
                            if (!test)
                            {
                                // On a refused store, the server's reply text is returned; update
                                // shows it as the transfer message.
                                message = ftp.getReplyString();
                            }
                            else
                            {
                                message = al.bundle.getString("info.txt691");
                            }
                        }
                        catch (IOException e0)
                        {
                            NmpLogManager.getLogManager().debugLog(e0);
                            message = al.bundle.getString("info.txt693");
                        }
                    }
                    else
                    {// could not enter transfer binary mode
                        message = ftp.getReplyString();
                    }
                    // Logout and disconnect run after both a successful and a refused transfer,
                    // before the message is returned.
                    ftp.logout();
                    ftp.disconnect();
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + message);
                    }
                    return message;
                }
                catch (Exception ftpe)
                {
                    NmpLogManager.getLogManager().debugLog(ftpe);
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + ftpe.getMessage());
                    }
                    // Any exception here, including from logout, returns the exception text, which
                    // callers compare with the success text like any other message.
                    return ftpe.getMessage();
                }
            }
            else
            {
                if (debug && logger != null)
                {
                    logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + al.bundle.getString("msg.txt16") + " ("
                            + al.bundle.getString("msg.txt17") + ")");
                }
                // The connection failed on all four attempts.
                return al.bundle.getString("msg.txt16") + " (" + al.bundle.getString("msg.txt17") + ")";
            }
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + al.bundle.getString("info.txt693"));
        }
        // A null or missing file returns the bundle text info.txt693.
        return al.bundle.getString("info.txt693");
    }

    public String httpsClient_SendFile(DeviceObject device, File f, String originalFileName, Object progressBar)
    {
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile");
        }
        String message = null;
        // A null or missing file skips the upload and returns the same text as the FTP variant.
        if ((f != null && f.exists()))
        {
            String host = device.getDeviceAddress();
            try
            {
                HttpClient client = HttpClient.getHttpClientInstace();
                // Uses the shared client instance; the device's HTTPS port and login level go with
                // the upload.
                FileInputStream fis = new FileInputStream(f);
                // TODO - add the progress bar values
                G6XmlResponse response = client.uploadFirmwarFile(host, device.getHttpsCommunicationPort(), originalFileName, fis, device.loginLevel);
                // The device's response message is returned as it is, and callers treat it as a
                // success only when it equals the success text.
                message = response.getResponseMessage();
            }
            catch (Exception e)
            {
                NmpLogManager.getLogManager().debugLog(e);
                // Any exception returns the bundle text info.txt695, which callers treat as a
                // failed transfer.
                message = al.bundle.getString("info.txt695");
            }
        }
        else
        {
            message = al.bundle.getString("info.txt693");
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile return = " + message);
        }
        return message;
    }

    /**
     * Start turns the server on only if it was off, and stop turns it off only if it was off
     * before, so the server ends where it started. Example: if it was on before, start and stop
     * both return true and send nothing; if it was off, start writes "1" and stop writes "0", each
     * followed by sending files_config.
     */
    public boolean setFtpServerStatus(DeviceObject device, boolean start, boolean previousStatus)
    {
        boolean ftpServerTest = false;
        try
        {
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => setFtpServerStatus " + start);
            }
            // Without a loaded files_config frame nothing is changed and the result is false.
            if (device.checkDeviceXmlDataFrame("files_config"))
            {
                if (start)
                {
                    if (!previousStatus)
                    {// ftp server is currently disabled
                        XmlHandler.getXmlHandlerInstance().setValue(device, "files_config",
                                XmlHandler.xpath_config_files_server_enable_ftp, "1");
                        G6XmlResponse response = XmlHandler.getXmlHandlerInstance().sendConfig(device, "files_config");
                        ftpServerTest = response.isPositiveResponse();
                    }
                    else
                    {// ftp server is currently enabled
                        ftpServerTest = true;
                    }
                }
                else
                {// stop
                    if (!previousStatus)
                    {// ftp server was disabled before the firmware update
                        XmlHandler.getXmlHandlerInstance().setValue(device, "files_config",
                                XmlHandler.xpath_config_files_server_enable_ftp, "0");
                        G6XmlResponse response = XmlHandler.getXmlHandlerInstance().sendConfig(device, "files_config");
                        ftpServerTest = response.isPositiveResponse();
                    }
                    else
                    {// ftp server was enabled before the firmware update
                        ftpServerTest = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
            ftpServerTest = false;
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => setFtpServerStatus status = " + ftpServerTest);
        }
        return ftpServerTest;
    }

    /**
     * Only a value of exactly "1" counts as running. A missing frame, a missing value or an
     * exception count as off, and the stop step then switches the server off.
     */
    private boolean getCurrentFtpServerStatus(DeviceObject device)
    {
        try
        {// check the current status
            if (device.checkDeviceXmlDataFrame("files_config"))
            {
                String value = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "files_config",
                        XmlHandler.xpath_config_files_server_enable_ftp);
                if (value != null)
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus value = " + value);
                    }
                    return value.equals("1");
                }
                else
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus not possible (1)");
                    }
                    return false;
                }
            }
            else
            {
                if (debug && logger != null)
                {
                    logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus not possible (2)");
                }
                return false;
            }
        }
        catch (Exception e)
        {
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus not possible (3) " + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Returns the version from the cached system_status frame, or an empty string when the value
     * is missing or the read fails.
     */
    private String getRunningFirmareVersion(DeviceObject deviceObject)
    {
        String firmware_running_version = "";
        try {
            String value = XmlHandler.getXmlHandlerInstance().getValue_stax(deviceObject, "system_status",
                    XmlHandler.xpath_status_system_firmware_running_version);
            if (value != null)
            {
                firmware_running_version = value;
            }
        }catch (Exception e){}
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + deviceObject.getDeviceAddress() + " => getRunningFirmareVersion = " + firmware_running_version);
        }
        return firmware_running_version;
    }

    /**
     * Makes up to 20 reads 15 s apart, about five minutes, until system_status loads. The first
     * success stores the frame, sets the new version on the row and stops. An exception skips that
     * round's sleep, and the next read follows at once.
     */
    private void waitForFirmwareUpdate(DeviceObject device, SwitchUpdateInfo updateInfo) {
        DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
        int retries = 20;
        int timeout = 15000;
        for(int i = 0; i < retries; ++i){
            try {
                if (debug && logger != null)
                {
                    logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate counter = " + i);
                }
                byte [] xmlData = httpClient.downloadDeviceStatusResource(device.getDeviceAddress(), "system_status");
                if(xmlData != null)
                {
                    device.setDeviceXmlByteDataFrame("system_status", xmlData, false);
                    String currentFirmwareString = getRunningFirmareVersion(device);
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate currentFirmwareString = " + currentFirmwareString);
                    }
                    updateInfo.setSwitchNewFirmware(currentFirmwareString);
                    break;
                }
                else
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate could not load system_status");
                    }
                }
                Thread.sleep(timeout);
            }catch (Exception e){

            }

        }
    }



	/**
	 * Builds the local-file window: file and log settings, the reboot option, a status table with
	 * one row per address, and the start, schedule and close buttons. Listeners are attached after
	 * the window opens. In production mode the last chosen file is selected in advance.
	 */
	private void displayProgressBarWindow()
	{
		// Global flag that the close handler clears.
		GuiApplicationMain.firmwareUpdateInProgress = true;

		if (this.parentShell != null)
		{
			// The window uses the parent's icon.
			this.shell = new Shell(this.parentShell, SWT.SHELL_TRIM | SWT.RESIZE);
			this.shell.setImage(this.parentShell.getImage());
		}
		else
		{
			this.shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.SHELL_TRIM | SWT.RESIZE);
		}
		this.shell.setText(this.al.bundle.getString("popup.dev.txt22"));
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;

		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;

		ScrolledComposite sc = new ScrolledComposite(this.shell, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(shellGd);

		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;

		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);

		Group grp = new Group(container, SWT.NULL);
		grp.setText(this.al.bundle.getString("info.txt861"));
		grp.setLayoutData(new RowData());

		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;

		GridData grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.widthHint = 500;

		this.btFileSelect = new Button(grp, SWT.PUSH);
		this.btFileSelect.setText(this.al.bundle.getString("info.txt862"));
		this.btFileSelect.setLayoutData(grpGd);

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		Label l = new Label(grp, SWT.NULL);
		// The label reads as a status in client mode and as a path otherwise, because lStatus
		// later shows the upload state or the file's folder.
		l.setText(this.al.nmpClientMode ? this.al.bundle.getString("global.status") + ":" : this.al.bundle.getString("info.txt291") + ":");
		l.setLayoutData(grpGd);

		// Only client mode gets the bar that shows the upload to the server.
		if (this.al.nmpClientMode)
		{
			this.lStatus = new Label(grp, SWT.NULL);
			this.lStatus.setText(this.al.bundle.getString("info.txt864"));
			this.lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

			this.fileUploadBar = new ProgressBar(grp, SWT.SMOOTH | SWT.BORDER);
			this.fileUploadBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		}
		else
		{
			this.lStatus = new Label(grp, SWT.NULL);
			this.lStatus.setText(this.al.bundle.getString("info.txt864"));
			this.lStatus.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		}

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt590") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);

		this.lName = new Label(grp, SWT.NULL);
		this.lName.setText(this.al.bundle.getString("info.txt864"));
		this.lName.setLayoutData(grpGd);

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt949") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);

		this.lReleaseVer = new Label(grp, SWT.NULL);
		this.lReleaseVer.setText("");
		this.lReleaseVer.setLayoutData(grpGd);

		grpGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("firmwareUpdate.deleteFileFromDevice") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData(SWT.FILL, GridData.CENTER, true, false);

		this.deleteFirmwareFile = new Button(grp, SWT.CHECK);
		this.deleteFirmwareFile.setLayoutData(grpGd);

		// A saved, non-empty choice overrides the deleteFirmware value passed to the constructor.
		if(!this.al.getApplicationConfigData().get("deleteFwFile").equals("")) {
			deleteFirmware = this.al.getApplicationConfigData().get("deleteFwFile").equals("true");
		}
		this.deleteFirmwareFile.setSelection(this.deleteFirmware);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.horizontalSpan = 2;

		new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(grpGd);

		grpGd = new GridData();

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt865") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData();

		this.btLogFile = new Button(grp, SWT.CHECK);
		this.btLogFile.setLayoutData(grpGd);
		// The log check box stays disabled until a firmware file is chosen.
		this.btLogFile.setEnabled(false);

		grpGd = new GridData();

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt866") + ":");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.lLogPath = new Label(grp, SWT.NULL);
		this.lLogPath.setText(this.al.bundle.getString("info.txt867"));
		this.lLogPath.setLayoutData(grpGd);

		grp.setLayout(grpGl);

		grp = new Group(container, SWT.NULL);
		// The "<= 10.4.2" in the title matches the version rule used for the reboot.
		grp.setText(this.al.bundle.getString("info.txt428") + " (" + this.al.bundle.getString("info.txt37") + " <= 10.4.2)");
		grp.setLayoutData(new RowData());

		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = false;

		grpGd = new GridData();

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("firmwareUpdate.deleteMessage"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();

		this.btReboot = new Button(grp, SWT.CHECK);
		this.btReboot.setText(this.al.bundle.getString("info.txt428"));
		this.btReboot.setLayoutData(grpGd);
		// Checked by default, like the field's starting value; the listener keeps the field in
		// step with the box.
		this.btReboot.setSelection(true);
		this.btReboot.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(final SelectionEvent e)
			{
				G6SwitchUpdateFirmwareProcedure.this.reboot = G6SwitchUpdateFirmwareProcedure.this.btReboot.getSelection();
			}
		});

		grp.setLayout(grpGl);

		grp = new Group(container, SWT.NULL);
		grp.setText(this.al.bundle.getString("info.txt868"));
		grp.setLayoutData(new RowData());

		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = false;

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		grpGd.heightHint = 300;

		this.statusTable = new Table(grp, SWT.BORDER);
		this.statusTable.setHeaderVisible(true);
		this.statusTable.setLinesVisible(true);
		// Seven columns: address, progress bar, old and new version, transfer message, status text
		// and log link. SwitchUpdateInfo writes the texts into columns 2 to 5 by index.
		for (int i = 0; i < 7; i++)
		{
			new TableColumn(this.statusTable, SWT.NULL);
		}

		this.statusTable.getColumn(0).setText(this.al.bundle.getString("ipReq.ip"));
		this.statusTable.getColumn(1).setText(this.al.bundle.getString("info.txt869"));
		this.statusTable.getColumn(2).setText(this.al.bundle.getString("info.txt870"));
		this.statusTable.getColumn(3).setText(this.al.bundle.getString("info.txt871"));
		this.statusTable.getColumn(4).setText(this.al.bundle.getString("info.txt872"));
		this.statusTable.getColumn(5).setText(this.al.bundle.getString("info.txt868"));
		this.statusTable.getColumn(6).setText(this.al.bundle.getString("config.txt27"));
		for (int j = 0; j < this.ipList.size(); j++)
		{
			final String deviceIp = this.ipList.get(j);

			final SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo(); // create new SwitchUpdateInfo

			// Replaces any row info already in the map, so each window starts with fresh records.
			this.updateInfo.put(this.ipList.get(j), switchUpdateInfo);

			TableItem item = new TableItem(this.statusTable, SWT.NULL);
			item.setText(this.ipList.get(j));

			// The progress bar and the log link sit in cells 1 and 6 through TableEditors; the
			// item's own text for those cells stays empty.
			ProgressBar bar = new ProgressBar(this.statusTable, SWT.SMOOTH);
			bar.setSelection(0);

			TableEditor editor = new TableEditor(this.statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(bar, item, 1);

			Link logLink = new Link(this.statusTable, SWT.NULL);
			logLink.setText("<a>" + this.al.bundle.getString("config.txt27") + "</a>");
			logLink.setEnabled(false);
			logLink.addSelectionListener(new SelectionAdapter()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// Status 0 or 1 means the run for this device has ended, so the
					// "last_update_log" resource is shown. Any other status shows the live install
					// script log.
					int test = switchUpdateInfo.getSwitchUpdateStatus();
					DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIp);
					if(device == null) {
						return;
					}

					if((test == 0) || (test == 1))
					{
						// display file
						new G6ActionProgressTester(G6SwitchUpdateFirmwareProcedure.this.parentShell, device,
								"last_update_log").displayActionProgressWindow(false);
					}
					else
					{
						// display file
						new G6ActionProgressTester(G6SwitchUpdateFirmwareProcedure.this.parentShell, device,
								"files.firmware.install_software_update").displayActionProgressWindow(false);
					}
				}
			});
			editor = new TableEditor(this.statusTable);
			editor.grabVertical = true;
			editor.grabHorizontal = true;
			editor.setEditor(logLink, item, 6);

			switchUpdateInfo.setTableItem(item);
			switchUpdateInfo.setProgressBar(bar);
			switchUpdateInfo.setLogLink(logLink);
		}
		this.statusTable.getColumn(0).setWidth(100);
		this.statusTable.getColumn(1).setWidth(100);
		this.statusTable.getColumn(2).setWidth(75);
		this.statusTable.getColumn(3).setWidth(75);
		this.statusTable.getColumn(4).setWidth(150);
		this.statusTable.getColumn(5).setWidth(250);
		this.statusTable.getColumn(6).setWidth(70);

		this.statusTable.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.lUpdateStatus = new Label(grp, SWT.NULL);
		// Counts of waiting, running, finished and failed devices. setSwitchUpdateStatus refreshes
		// this label with the same layout.
		this.lUpdateStatus.setText(this.al.bundle.getString("info.txt868") + ": " + this.ipList.size() + " "
			+ this.al.bundle.getString("info.txt873") + ", " + this.ipListInProgress.size() + " "
			+ this.al.bundle.getString("info.txt874") + ", " + this.ipListFinishedOk.size() + " "
			+ this.al.bundle.getString("info.txt875") + ", " + this.ipListFinishedError.size() + " "
			+ this.al.bundle.getString("info.txt876") + "."); //$NON-NLS-1$
		this.lUpdateStatus.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		l = new Label(grp, SWT.NULL);
		l.setText(this.al.bundle.getString("info.txt877"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.totalBar = new ProgressBar(grp, SWT.SMOOTH);
		this.totalBar.setSelection(0);
		this.totalBar.setLayoutData(grpGd);

		grp.setLayout(grpGl);

		container.pack();
		sc.setContent(container);

		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

		grp = new Group(this.shell, SWT.NULL);
		grp.setLayoutData(shGd);

		grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = true;

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		this.btStartUpdate = new Button(grp, SWT.PUSH);
		this.btStartUpdate.setText(this.al.bundle.getString("info.txt878"));
		this.btStartUpdate.setLayoutData(grpGd);
		// Start stays disabled until a file is chosen.
		this.btStartUpdate.setEnabled(false);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		this.btScheduleUpdate = new Button(grp, SWT.PUSH);
		this.btScheduleUpdate.setText(this.al.bundle.getString("info.txt879"));
		this.btScheduleUpdate.setLayoutData(grpGd);
        this.btScheduleUpdate.setEnabled(false);
		// The standard variant keeps the schedule button disabled and only adds the "pro" image,
		// if one is loaded.
		if(Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
            if(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null) {
                this.btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
            }
        }
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		this.btClose = new Button(grp, SWT.PUSH);
		this.btClose.setText(this.al.bundle.getString("global.buttonClose"));
		this.btClose.setLayoutData(grpGd);

		grp.setLayout(grpGl);

		// Closing is refused while the upload to the server runs. During a run the user must
		// confirm, and a confirmed close finishes the run. Otherwise a client-mode procedure is
		// finished on the server, unless it was scheduled.
		this.shell.addShellListener(new ShellAdapter()
		{
			@Override
			public void shellClosed(ShellEvent e)
			{
				if (G6SwitchUpdateFirmwareProcedure.this.closeAllowed)
				{
					if (G6SwitchUpdateFirmwareProcedure.this.inProgress)
					{
						MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
						mb.setMessage(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt880") + "\n"
							+ G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt881")); //$NON-NLS-1$
						int response = mb.open();
						if (response == SWT.NO)
						{
							e.doit = false;
						}
						else
						{
							e.doit = true;
							GuiApplicationMain.firmwareUpdateInProgress = false;
							G6SwitchUpdateFirmwareProcedure.this.finishUpdateProcedure();
						}
					}
					else
					{
						if ((G6SwitchUpdateFirmwareProcedure.this.al.nmpClientMode) && (G6SwitchUpdateFirmwareProcedure.this.deviceFirmwareUpdateProcedureBean != null) && !G6SwitchUpdateFirmwareProcedure.this.wasScheduled)
						{
							try
							{
								G6SwitchUpdateFirmwareProcedure.this.deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
							}
							catch (Exception ex)
							{
								// ignore
							}
						}
						e.doit = true;
						GuiApplicationMain.firmwareUpdateInProgress = false;
					}
				}
				else
				{
					e.doit = false;
				}
			}
		});

		this.shell.setLayout(shGl);

		// Uses the calculated size when there is one, and the packed size otherwise.
		Point windowSize = GuiActions.calculateWindowSize(this.shell);
		if (windowSize == null)
		{
			this.shell.pack();
		}
		else
		{
			this.shell.setSize(windowSize);
		}

		this.shell.setMinimumSize(450, 300);
		this.shell.open();

		// On a chosen file it saves the folder and name in the configuration and reads the
		// release. It sets the total bar maximum to the device count and each row maximum to 5. A
		// release that does not fit the hardware choice is refused before start is enabled.
		this.btFileSelect.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				FileDialog fd = new FileDialog(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.OPEN | SWT.SINGLE);
				fd.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("popup.dev.txt22"));
				// Opens in the folder used last, if one was saved.
				fd.setFilterPath((G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().get("lastFirmwarePath") != null)
					&& !G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().get("lastFirmwarePath").equals("") ? G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().get("lastFirmwarePath") : null);
				String[] filterExt = {"*"}; //$NON-NLS-1$
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null)
				{
					G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware = new File(selected);
					if (G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware != null)
					{
						G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().put("lastFirmwarePath", G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getParent()); //$NON-NLS-1$
						G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().put("lastFirmwareName", G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getName()); //$NON-NLS-1$

						G6SwitchUpdateFirmwareProcedure.this.getNewFirmwareReleaseInfo();
						G6SwitchUpdateFirmwareProcedure.this.this_obj.originalFileName = G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getName();
						// fileSize is 2.5 times the length: a 1000-byte file gives 2000 + 500 =
						// 2500.
						G6SwitchUpdateFirmwareProcedure.this.this_obj.fileSize = (int) ((G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.length() * 2) + (((int) G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.length()) / 2));
						G6SwitchUpdateFirmwareProcedure.this.this_obj.maxSize = G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size();
						G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.setMaximum(G6SwitchUpdateFirmwareProcedure.this.this_obj.maxSize);
						for (int i = 0; i < G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size(); i++)
						{
							SwitchUpdateInfo deviceInfo = G6SwitchUpdateFirmwareProcedure.this.this_obj.updateInfo.get(G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.get(i));
							if ((deviceInfo != null) && (deviceInfo.getProgressBar() != null) && !deviceInfo.getProgressBar().isDisposed())
							{
								deviceInfo.getProgressBar().setMaximum(5);
							}
						}
						G6SwitchUpdateFirmwareProcedure.this.getNewFirmwareReleaseInfo();
						// getNewFirmwareReleaseInfo never leaves null, so a file without a
						// readable release gets "-" and is refused by whichever branch applies.
						if(G6SwitchUpdateFirmwareProcedure.this.g6NeoHardware && G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion.startsWith("12")) {
							MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
							mb.setMessage("Wrong firmware file for G6 devices with hardware 2.x");
							mb.open();
							return;
						} else if(!G6SwitchUpdateFirmwareProcedure.this.g6NeoHardware && G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion.startsWith("10")) {
							MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
							mb.setMessage("Wrong firmware file for G6 devices with hardware 1.x");
							mb.open();
							return;
						}
						// Client mode first uploads the file to the server, and start is enabled
						// only once the server procedure is ready.
						if (G6SwitchUpdateFirmwareProcedure.this.al.nmpClientMode)
						{
							G6SwitchUpdateFirmwareProcedure.this.startClientServerUpdateProcedure();
						}
						else
						{
							G6SwitchUpdateFirmwareProcedure.this.lStatus.setText(G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getParent());
							G6SwitchUpdateFirmwareProcedure.this.lName.setText(G6SwitchUpdateFirmwareProcedure.this.this_obj.firmware.getName());
							G6SwitchUpdateFirmwareProcedure.this.lReleaseVer.setText((G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion != null ? G6SwitchUpdateFirmwareProcedure.this.this_obj.releaseVersion : "-")); //$NON-NLS-1$
							G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setEnabled(true);
							if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
							    G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(true);
							}
							G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(true);
						}
					}
					else
					{
						G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setEnabled(false);
						G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(false);
						G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(false);
					}
				}
			}
		});

		// ".csv" is added when missing. Cancelling the dialog clears the tick, and clearing the
		// tick drops the path.
		this.btLogFile.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (G6SwitchUpdateFirmwareProcedure.this.btLogFile.getSelection())
				{
					FileDialog fd = new FileDialog(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.SAVE | SWT.SINGLE);
					fd.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt866"));
					String[] filterExt = {"*.csv"}; //$NON-NLS-1$
					fd.setFilterExtensions(filterExt);
					String selected = fd.open();
					if (selected != null)
					{
						File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
						G6SwitchUpdateFirmwareProcedure.this.lLogPath.setText(f.getAbsolutePath());
						// log to the same file that is shown to the user
						G6SwitchUpdateFirmwareProcedure.this.this_obj.logFilePath = f.getAbsolutePath();
					}
					else
					{
						G6SwitchUpdateFirmwareProcedure.this.btLogFile.setSelection(false);
					}
				}
				else
				{
					G6SwitchUpdateFirmwareProcedure.this.lLogPath.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt867")); //$NON-NLS-1$
					G6SwitchUpdateFirmwareProcedure.this.this_obj.logFilePath = null;
				}
			}
		});

		// Handles both start and finish. While a run is going, the button shows the bundle text
		// info.txt205 and a click finishes the run.
		this.btStartUpdate.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (!G6SwitchUpdateFirmwareProcedure.this.inProgress)
				{
					// Checked before failed devices return to ipList, so a click when the list is
					// empty shows the information message.
					if (G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size() > 0)
					{
						// Every row not finished with status 0 is cleared. Only addresses found in
						// the error or in-progress list return to ipList, so a restart retries
						// just those devices.
						for (Object key : G6SwitchUpdateFirmwareProcedure.this.updateInfo.keySet().toArray())
						{
							if (G6SwitchUpdateFirmwareProcedure.this.updateInfo.get(key).getSwitchUpdateStatus() != 0)
							{
								TableItem ti = G6SwitchUpdateFirmwareProcedure.this.updateInfo.get(key).getTableItem();
								if ((ti != null) && !ti.isDisposed())
								{
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3, "");
									ti.setText(4, "");
									ti.setText(5, "");
								}
								ProgressBar pb = G6SwitchUpdateFirmwareProcedure.this.updateInfo.get(key).getProgressBar();
								if ((pb != null) && !pb.isDisposed())
								{
									pb.setSelection(0);
								}
								if (G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedError.contains(key))
								{
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedError.remove(key);
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.add((String) key);
								}
								else if (G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListInProgress.contains(key))
								{
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListInProgress.remove(key);
									G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.add((String) key);
								}
							}
						}
						G6SwitchUpdateFirmwareProcedure.this.lUpdateStatus.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt868") + ": " + G6SwitchUpdateFirmwareProcedure.this.this_obj.ipList.size() + " "
							+ G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt873") + ", " + G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListInProgress.size() + " " + G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt874") + ", "
							+ G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedOk.size() + " " + G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt875") + ", " + G6SwitchUpdateFirmwareProcedure.this.this_obj.ipListFinishedError.size() + " "
							+ G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt876") + "."); //$NON-NLS-1$

						G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setText(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt205"));
						if ((G6SwitchUpdateFirmwareProcedure.this.btFileSelect != null) && !G6SwitchUpdateFirmwareProcedure.this.btFileSelect.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btFileSelect.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btLogFile != null) && !G6SwitchUpdateFirmwareProcedure.this.btLogFile.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btReboot != null) && !G6SwitchUpdateFirmwareProcedure.this.btReboot.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btReboot.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate != null) && !G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(false);
						}
						if ((G6SwitchUpdateFirmwareProcedure.this.btClose != null) && !G6SwitchUpdateFirmwareProcedure.this.btClose.isDisposed())
						{
							G6SwitchUpdateFirmwareProcedure.this.btClose.setEnabled(false);
						}
						G6SwitchUpdateFirmwareProcedure.this.inProgress = true;
						// The named logger is set up for each run and opens the file in append
						// mode. A file that cannot be opened leaves the logger without a file
						// handler.
						if (G6SwitchUpdateFirmwareProcedure.this.btLogFile.getSelection())
						{
							G6SwitchUpdateFirmwareProcedure.this.logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
							G6SwitchUpdateFirmwareProcedure.this.logger.setLevel(Level.INFO);
							try
							{
								G6SwitchUpdateFirmwareProcedure.this.logger.addHandler(new FileHandler(G6SwitchUpdateFirmwareProcedure.this.this_obj.logFilePath, true));
							}
							catch (IOException ex)
							{
							}
							// Only file handlers get the short CSV formatter.
							Handler[] handlers = G6SwitchUpdateFirmwareProcedure.this.logger.getHandlers();
							for (int i = 0; i < handlers.length; i++)
							{
								if (handlers[i] instanceof FileHandler)
								{
									((FileHandler) handlers[i]).setFormatter(new LogShortFormatter());
								}
							}
						}
						// Saves the delete choice for the next window, then copies it to the field
						// that the workers read.
						G6SwitchUpdateFirmwareProcedure.this.al.getApplicationConfigData().put("deleteFwFile", G6SwitchUpdateFirmwareProcedure.this.deleteFirmwareFile.getSelection() ? "true" : "false");
						G6SwitchUpdateFirmwareProcedure.this.deleteFirmware = G6SwitchUpdateFirmwareProcedure.this.deleteFirmwareFile.getSelection();
						G6SwitchUpdateFirmwareProcedure.this.startUpdateProcedure(G6SwitchUpdateFirmwareProcedure.this.this_obj.multiThread);
					}
					else
					{
						MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_INFORMATION);
						mb.setMessage(G6SwitchUpdateFirmwareProcedure.this.al.bundle.getString("info.txt882")); //$NON-NLS-1$
						mb.open();
					}
				}
				else
				{
					G6SwitchUpdateFirmwareProcedure.this.finishUpdateProcedure();
				}
			}
		});

		// Disables the controls before the schedule window opens;
		// displayTimeScheduleFirmUpdateWindow enables them again if scheduling is cancelled or
		// fails.
		this.btScheduleUpdate.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				G6SwitchUpdateFirmwareProcedure.this.btScheduleUpdate.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btStartUpdate.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btFileSelect.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btLogFile.setEnabled(false);
				G6SwitchUpdateFirmwareProcedure.this.btReboot.setEnabled(false);

				G6SwitchUpdateFirmwareProcedure.this.displayTimeScheduleFirmUpdateWindow(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell);
			}
		});

		this.btClose.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.close();
			}
		});

		// In production mode, the last chosen file is selected in advance if it still exists, with
		// the same bar sizing as a manual choice.
		if(Nmpv2LicenseManager.getLicenseManager().isModeProduction()) { // get last selected
			if(!this.al.getApplicationConfigData().get("lastFirmwarePath").equals("") && !this.al.getApplicationConfigData().get("lastFirmwareName").equals("")) {
				try {
					// Joins the saved folder and name with the platform's file separator.
					String path = this.al.getApplicationConfigData().get("lastFirmwarePath") + System.getProperty("file.separator") + this.al.getApplicationConfigData().get("lastFirmwareName");
					File file = new File(path);
					if(file != null && file.exists()) {
						this.this_obj.firmware = file;
						this.this_obj.originalFileName = this.this_obj.firmware.getName();
						this.this_obj.fileSize = (int) ((this.this_obj.firmware.length() * 2) + (((int) this.this_obj.firmware.length()) / 2));
						this.this_obj.maxSize = this.this_obj.ipList.size();
						this.this_obj.totalBar.setMaximum(this.this_obj.maxSize);
						for (int i = 0; i < this.this_obj.ipList.size(); i++)
						{
							SwitchUpdateInfo deviceInfo = this.this_obj.updateInfo.get(this.this_obj.ipList.get(i));
							if ((deviceInfo != null) && (deviceInfo.getProgressBar() != null) && !deviceInfo.getProgressBar().isDisposed())
							{
								deviceInfo.getProgressBar().setMaximum(5);
							}
						}
						this.getNewFirmwareReleaseInfo();
						if (this.al.nmpClientMode)
						{
							this.startClientServerUpdateProcedure();
						}
						else
						{
							this.lStatus.setText(this.this_obj.firmware.getParent());
							this.lName.setText(this.this_obj.firmware.getName());
							this.lReleaseVer.setText((this.this_obj.releaseVersion != null ? this.this_obj.releaseVersion : "-")); //$NON-NLS-1$
							if(this.g6NeoHardware && this.this_obj.releaseVersion != null && !this.this_obj.releaseVersion.startsWith("12")) {
								MessageBox mb = new MessageBox(this.this_obj.shell, SWT.ICON_ERROR);
								mb.setMessage("Wrong firmware file for G6 devices with hardware 2.x");
								mb.open();
							} else if(!this.g6NeoHardware && this.this_obj.releaseVersion != null && !this.this_obj.releaseVersion.startsWith("10")) {
								MessageBox mb = new MessageBox(this.this_obj.shell, SWT.ICON_ERROR);
								mb.setMessage("Wrong firmware file for G6 devices with hardware 1.x");
								mb.open();
							}
							this.btStartUpdate.setEnabled(true);
							if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
		                        this.btScheduleUpdate.setEnabled(true);
		                    }
							this.btLogFile.setEnabled(true);
						}
					}
					else {
						this.btStartUpdate.setEnabled(false);
						this.btScheduleUpdate.setEnabled(false);
						this.btLogFile.setEnabled(false);
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
	}



    /**
     * Builds the external-FTP window: fields for the path, file name, server, port, user, password
     * and client limit, filled from saved settings when the caller gave none. It adds log, reboot
     * and status sections and the buttons. Start saves the fields back to the configuration and
     * calls startExternalFtpUpdateProcedure.
     */
    private void displayExternalFtpVersionGui() {
        GuiApplicationMain.firmwareUpdateInProgress = true;
        //Shell division
        if (parentShell != null) {
            shell = new Shell(parentShell, SWT.SHELL_TRIM);
            shell.setImage(parentShell.getImage());
        } else
            shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.SHELL_TRIM);
        shell.setText(al.bundle.getString("popup.dev.txt22"));
        GridLayout shGl = new GridLayout();
        shGl.numColumns = 1;

        //Composite general data
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = GridData.FILL;
        final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(shellGd);
        RowLayout rl = new RowLayout(SWT.VERTICAL);
        rl.fill = true;
        Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(rl);

        //FTP Data Composite
        Group grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("firmwareUpdateProcedure.groupTitle"));
        grp.setLayoutData(new RowData());
        GridLayout grpGl = new GridLayout();
        grpGl.numColumns = 4;
        grpGl.makeColumnsEqualWidth = false;

        //Firmware File Path
        Label l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt291"));
        l.setLayoutData(new GridData());
        firmwarFilePath = new Text(grp, SWT.BORDER);
        firmwarFilePath.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // The path field shows "/" when neither the caller nor the configuration supplies a path.
        if (ftpFilePath == null && !al.getApplicationConfigData().get("lastFtpFirmwarePath").equals(""))
            ftpFilePath = al.getApplicationConfigData().get("lastFtpFirmwarePath");
        firmwarFilePath.setText((ftpFilePath != null ? ftpFilePath : "/"));

        //Firmware name
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt590"));
        l.setLayoutData(new GridData());
        firmwarFileName = new Text(grp, SWT.BORDER);
        firmwarFileName.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (originalFileName == null && !al.getApplicationConfigData().get("lastFtpFirmwarePath").equals(""))
            originalFileName = al.getApplicationConfigData().get("lastFtpFirmwareName");
        firmwarFileName.setText((originalFileName != null ? originalFileName : ""));


        //FTP Address
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.serverAddress"));
        l.setLayoutData(new GridData());
        ftpServerAddress = new Text(grp, SWT.BORDER);
        ftpServerAddress.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpAddress == null && !al.getApplicationConfigData().get("lastFtpAdress").equals(""))
            ftpAddress = al.getApplicationConfigData().get("lastFtpAdress");
        ftpServerAddress.setText((ftpAddress != null ? ftpAddress : ""));

        //FTP PORT
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.serverPort"));
        l.setLayoutData(new GridData());
        GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
        gd.widthHint = 50;
        ftpServerPort = new Text(grp, SWT.BORDER);
        try {
            // A saved port is used only when it parses as an integer; otherwise the field shows
            // 21.
            if (ftpPort == null && !al.getApplicationConfigData().get("lastFtpPort").equals("")) {
                Integer.parseInt(al.getApplicationConfigData().get("lastFtpPort"));
                ftpPort = al.getApplicationConfigData().get("lastFtpPort");
            }
        } catch (Exception e1) {
        }
        ftpServerPort.setText((ftpPort != null ? ftpPort : "21"));
        ftpServerPort.setLayoutData(gd);

        //User name
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.userName"));
        l.setLayoutData(new GridData());
        ftpUserName = new Text(grp, SWT.BORDER);
        ftpUserName.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpUser == null && !al.getApplicationConfigData().get("lastFtpUser").equals(""))
            ftpUser = al.getApplicationConfigData().get("lastFtpUser");
        ftpUserName.setText((ftpUser != null ? ftpUser : ""));

        //Password
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("ftp.password"));
        l.setLayoutData(new GridData());
        ftpUserPassword = new Text(grp, SWT.BORDER | SWT.PASSWORD);
        ftpUserPassword.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // The password is stored encrypted in the configuration and decrypted here with
        // DesEncrypter. The start handler encrypts it again before saving.
        if (ftpPassword == null && !al.getApplicationConfigData().get("lastFtpPass").equals("")) {
            DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_PASSPHRASE");
            ftpPassword = encrypter.decrypt(al.getApplicationConfigData().get("lastFtpPass"));
        }
        ftpUserPassword.setText((ftpPassword != null ? ftpPassword : ""));

        //Max clients
        l = new Label(grp, SWT.NONE);
        // The "0 = unlimited" note matches UpdateTask, which treats a limit of 0 as no limit.
        l.setText(al.bundle.getString("ftp.maxClients") + " (0 = " + al.bundle.getString("unlimited") + ")");
        l.setLayoutData(new GridData());
        ftpMaxClient = new Text(grp, SWT.BORDER);
        ftpMaxClient.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        if (ftpClients == null && !al.getApplicationConfigData().get("lastFtpClientsNo").equals(""))
            ftpClients = al.getApplicationConfigData().get("lastFtpClientsNo");
        ftpMaxClient.setText((ftpClients != null ? ftpClients : "10"));

        //Delete firmware from device
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("firmwareUpdate.deleteFileFromDevice"));
        l.setLayoutData(new GridData());
        deleteFirmwareFile = new Button(grp, SWT.CHECK);
        deleteFirmwareFile.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // A saved, non-empty choice overrides the caller's delete value, as in the local window.
        if (!al.getApplicationConfigData().get("deleteFwFile").equals(""))
            deleteFirmware = al.getApplicationConfigData().get("deleteFwFile").equals("true") ? true : false;
        deleteFirmwareFile.setSelection(deleteFirmware);

        grp.setLayout(grpGl);

        //Log file path selection
        grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("log.logFile"));
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        grpGl.numColumns = 2;
        grpGl.makeColumnsEqualWidth = false;
        grp.setLayout(grpGl);
        GridData grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt865") + ":");
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        btLogFile = new Button(grp, SWT.CHECK);
        btLogFile.setLayoutData(grpGd);
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt866") + ":");
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        lLogPath = new Label(grp, SWT.NONE);
        lLogPath.setText(al.bundle.getString("info.txt867"));
        lLogPath.setLayoutData(grpGd);

        //Reboot checkbox
        grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("info.txt428") + " (" + al.bundle.getString("info.txt37") + " <= 10.4.2)");
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        grpGl.numColumns = 1;
        grpGl.makeColumnsEqualWidth = false;
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("firmwareUpdate.deleteMessage"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        btReboot = new Button(grp, SWT.CHECK);
        btReboot.setText(al.bundle.getString("info.txt428"));
        btReboot.setLayoutData(grpGd);
        btReboot.setSelection(true);
        btReboot.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                reboot = btReboot.getSelection();
            }
        });
        grp.setLayout(grpGl);


        //Status info
        grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("info.txt868"));
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        grpGl.numColumns = 1;
        grpGl.makeColumnsEqualWidth = false;
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        grpGd.heightHint = 300;
        //Table creation and settings
        statusTable = new Table(grp, SWT.BORDER);
        statusTable.setHeaderVisible(true);
        statusTable.setLinesVisible(true);
        //Column creation
        for (int i = 0; i < 6; i++) {
            new TableColumn(statusTable, SWT.NONE);
        }
        // Six columns: address, progress, old and new version, status text and log link. The
        // status text lands in column 4 because setSwitchUpdateAdditionalMessage checks
        // externalFtp.
        statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
        statusTable.getColumn(1).setText(al.bundle.getString("global.progres"));
        statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
        statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
        statusTable.getColumn(4).setText(al.bundle.getString("info.txt868"));
        statusTable.getColumn(5).setText(al.bundle.getString("config.txt27"));

        //Adding switches from IP list
        for (int i = 0; i < ipList.size(); i++) {
            // Each address gets fresh row info, replacing any entry already in the map.
            final String deviceIp = ipList.get(i);
            final SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
            updateInfo.put(ipList.get(i), switchUpdateInfo);

            TableItem item = new TableItem(statusTable, SWT.NONE);
            item.setText(ipList.get(i));

            ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH);
            bar.setSelection(0);
            // The row maximum is set here to bar_max, because this window has no file-selection
            // step that sets it.
            bar.setMaximum(bar_max);
            TableEditor editor = new TableEditor(statusTable);
            editor.grabVertical = true;
            editor.grabHorizontal = true;
            editor.setEditor(bar, item, 1);

            //Create the link to open the log

            final Link logLink = new Link(statusTable, SWT.NONE);
            logLink.setText("<a>" + al.bundle.getString("config.txt27") + "</a>");
            logLink.setEnabled(false);
            logLink.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    int test = switchUpdateInfo.getSwitchUpdateStatus();
                    DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceIp);
                    if (device != null) {
                        // Status 0 or 1 shows the "last_update_log" resource, and any other status
                        // shows the live install log, as in the local window.
                        if (test != 0 && test != 1) {
                            new G6ActionProgressTester(parentShell, device, "files.firmware.install_software_update").displayActionProgressWindow(false);
                        } else {
                            new G6ActionProgressTester(parentShell, device, "last_update_log").displayActionProgressWindow(false);
                        }
                    }
                }
            });

            editor = new TableEditor(statusTable);
            editor.grabVertical = true;
            editor.grabHorizontal = true;
            editor.setEditor(logLink, item, 5);

            switchUpdateInfo.setTableItem(item);
            switchUpdateInfo.setProgressBar(bar);
            switchUpdateInfo.setLogLink(logLink);
        }
        statusTable.getColumn(0).setWidth(100);
        statusTable.getColumn(1).setWidth(100);
        statusTable.getColumn(2).setWidth(85);
        statusTable.getColumn(3).setWidth(85);
        statusTable.getColumn(4).setWidth(300);
        statusTable.getColumn(5).setWidth(50);

        statusTable.setLayoutData(grpGd);
        {
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            lUpdateStatus = new Label(grp, SWT.NONE);
            lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
            lUpdateStatus.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            l = new Label(grp, SWT.NONE);
            l.setText(al.bundle.getString("firmwareUpdate.progress"));
            l.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            totalBar = new ProgressBar(grp, SWT.SMOOTH);
            totalBar.setSelection(0);
            totalBar.setLayoutData(grpGd);
            // The total bar counts one step per device.
            totalBar.setMaximum(ipList.size());
        }

        grp.setLayout(grpGl);

        container.pack();
        //Some scroll stuff
        sc.setContent(container);

        //Buttons
        GridData shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = GridData.FILL;
        grp = new Group(shell, SWT.NONE);
        grp.setLayoutData(shGd);
        grpGl = new GridLayout();
        grpGl.numColumns = 3;
        grpGl.makeColumnsEqualWidth = true;

        {
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btStartUpdate = new Button(grp, SWT.PUSH);
            btStartUpdate.setText(al.bundle.getString("info.txt878"));
            btStartUpdate.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btScheduleUpdate = new Button(grp, SWT.PUSH);
            btScheduleUpdate.setText(al.bundle.getString("info.txt879"));
            btScheduleUpdate.setLayoutData(grpGd);
            // Only the standard variant disables scheduling here. Start is enabled from the
            // beginning, because the fields are checked only when the run begins.
            if (Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
                btScheduleUpdate.setEnabled(false);
                if (GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null)
                    btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro"));
            }

            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btClose = new Button(grp, SWT.PUSH);
            btClose.setText(al.bundle.getString("global.buttonClose"));
            btClose.setLayoutData(grpGd);

        }
        grp.setLayout(grpGl);
        shell.addShellListener(new ShellAdapter() {
            public void shellClosed(ShellEvent e) {
                // Same close rules as the local window: refuse while closeAllowed is false,
                // confirm during a run, and otherwise release an unscheduled server procedure.
                if (closeAllowed) {
                    if (inProgress) {
                        MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                        mb.setMessage(al.bundle.getString("info.txt880") + "\n" + al.bundle.getString("info.txt881"));
                        int response = mb.open();
                        if (response == SWT.NO) {
                            e.doit = false;
                        } else {
                            e.doit = true;
                            GuiApplicationMain.firmwareUpdateInProgress = false;
                            finishUpdateProcedure();
                        }
                    } else {
                        //Clean up stuff if its not scheduled
                        if (al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null) {
                            if (!wasScheduled) {
                                try {
                                    deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
                                } catch (Exception e1) {
                                }
                            }
                        }
                        e.doit = true;
                        GuiApplicationMain.firmwareUpdateInProgress = false;
                    }
                } else
                    e.doit = false;
            }
        });

        shell.setLayout(shGl);

        // window size: calculated one if available, packed otherwise
        Point windowSize = GuiActions.calculateWindowSize(shell);
        if (windowSize == null) {
            shell.pack();
        } else {
            shell.setSize(windowSize);
        }
        shell.setMinimumSize(450, 300);
        shell.open();

        btStartUpdate.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                //Button is Start
                if (!inProgress) {
                    //2. Check if update ip list is empty
                    if (this_obj.ipList.size() > 0) {
                        // Clears columns 2 to 4 of rows not finished with status 0, and returns
                        // failed or running addresses to ipList.
                        for (Object key : updateInfo.keySet().toArray()) {
                            if (updateInfo.get(key).getSwitchUpdateStatus() != 0) {
                                TableItem ti = updateInfo.get(key).getTableItem();
                                if (ti != null && !ti.isDisposed()) {
                                    ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
                                    ti.setText(2, "");
                                    ti.setText(3, "");
                                    ti.setText(4, "");
                                }
                                ProgressBar pb = updateInfo.get(key).getProgressBar();
                                if (pb != null && !pb.isDisposed())
                                    pb.setSelection(0);
                                if (this_obj.ipListFinishedError.contains(key)) {
                                    this_obj.ipListFinishedError.remove(key);
                                    this_obj.ipList.add((String) key);
                                } else if (this_obj.ipListInProgress.contains(key)) {
                                    this_obj.ipListInProgress.remove(key);
                                    this_obj.ipList.add((String) key);
                                }
                            }
                        }
                        lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
                        btStartUpdate.setText(al.bundle.getString("info.txt205"));
                        if (btReboot != null && !btReboot.isDisposed())
                            btReboot.setEnabled(false);
                        if (btScheduleUpdate != null && !btScheduleUpdate.isDisposed())
                            btScheduleUpdate.setEnabled(false);
                        if (btClose != null && !btClose.isDisposed())
                            btClose.setEnabled(false);
                        // Set before the logger and the tasks start, because UpdateTask steps do
                        // work only while it is true.
                        inProgress = true;
                        if (btLogFile.getSelection()) {
                            logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
                            logger.setLevel(Level.INFO);
                            try {
                                logger.addHandler(new FileHandler(this_obj.logFilePath, true));
                            } catch (IOException e1) {
                            }
                            Handler[] handlers = logger.getHandlers();
                            for (int i = 0; i < handlers.length; i++) {
                                if (handlers[i] instanceof FileHandler) {
                                    ((FileHandler) handlers[i]).setFormatter(new LogShortFormatter());
                                }
                            }
                        }

                        //Saving configuration
                        DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_PASSPHRASE");
                        // The typed settings are saved before starting, so the next window shows
                        // them again.
                        al.getApplicationConfigData().put("lastFtpFirmwarePath", firmwarFilePath.getText());
                        al.getApplicationConfigData().put("lastFtpFirmwareName", firmwarFileName.getText());
                        al.getApplicationConfigData().put("lastFtpAdress", ftpServerAddress.getText());
                        al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
                        al.getApplicationConfigData().put("lastFtpPort", ftpServerPort.getText());
                        al.getApplicationConfigData().put("lastFtpUser", ftpUserName.getText());
                        // Only the encrypted password is stored.
                        al.getApplicationConfigData().put("lastFtpPass", encrypter.encrypt(ftpUserPassword.getText()));
                        al.getApplicationConfigData().put("lastFtpClientsNo", ftpMaxClient.getText());
                        al.getApplicationConfigData().put("deleteFwFile", (deleteFirmwareFile.getSelection() ? "true" : "false"));

                        // The field texts are passed on as typed. Only the client limit is parsed,
                        // with 10 as the fallback; the port goes into the URL unchanged.
                        deleteFirmware = deleteFirmwareFile.getSelection();

                        //Start update procedure
                        startExternalFtpUpdateProcedure(ftpServerAddress.getText(), ftpServerPort.getText(), ftpUserName.getText(), ftpUserPassword.getText(), ftpMaxClient.getText(), firmwarFilePath.getText(), firmwarFileName.getText(), deleteFirmwareFile.getSelection());
                    } else {
                        //1. Display error info window
                        MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_INFORMATION);
                        mb.setMessage(al.bundle.getString("info.txt882"));
                        mb.open();
                    }
                }
                //Button is Finish
                else {
                    finishUpdateProcedure();
                }
            }
        });
        btLogFile.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (btLogFile.getSelection()) {
                    FileDialog fd = new FileDialog(this_obj.shell, SWT.SAVE | SWT.SINGLE);
                    fd.setText(al.bundle.getString("info.txt866"));
                    String[] filterExt = {"*.csv"};

                    fd.setFilterExtensions(filterExt);
                    String selected = fd.open();

                    if (selected != null) {
                        File f = new File(selected.endsWith(".csv") ? selected : selected + ".csv");
                        lLogPath.setText(f.getAbsolutePath());
                        this_obj.logFilePath = f.getAbsolutePath();
                    } else
                        btLogFile.setSelection(false);
                } else {
                    lLogPath.setText(al.bundle.getString("info.txt867"));
                    this_obj.logFilePath = null;
                }
            }
        });
        btScheduleUpdate.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                //Making sure ftp settings fields are not blank
                if (!ftpServerAddress.getText().equals("") && !ftpServerPort.getText().equals("") &&
                        !ftpUserName.getText().equals("") && !ftpUserPassword.getText().equals("") &&
                        !firmwarFilePath.getText().equals("") && !firmwarFileName.getText().equals(""))
                    //Open time scheduler window
                {
                    // All FTP fields and the file path and name must be non-empty; the client
                    // limit is not checked.
                    btScheduleUpdate.setEnabled(false);
                    btStartUpdate.setEnabled(false);
                    btReboot.setEnabled(false);
                    btLogFile.setEnabled(false);
                    ftpServerAddress.setEnabled(false);
                    ftpServerPort.setEnabled(false);
                    ftpUserName.setEnabled(false);
                    ftpUserName.setEnabled(false);
                    ftpUserPassword.setEnabled(false);
                    firmwarFileName.setEnabled(false);
                    firmwarFilePath.setEnabled(false);
                    displayTimeScheduleFirmUpdateWindow(this_obj.shell);
                } else {
                    //Display error dialog
                    MsgBox.displayBox(this_obj.shell, SWT.ICON_ERROR, this_obj.shell.getText(), "FTP Server configuration is needed in order to schedule the firmware update!");
                }
            }
        });

        //Close button
        btClose.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                this_obj.shell.close();
            }
        });
    }


	
	// --------------------------------------------------------------
	private String									serverFileName			= null;									// use
																											// when
																											// operating
																											// on
																											// NMP
																											// in
																											// client/server
																											// mode
	
	// --------------------------------------------------------------
	private void autoStart()
	{
		
		// Fills the window for a file given by the caller, then calls the start button's listener.
		// The run therefore starts as a click would, including the retry reset and the logger
		// set-up.
		if(firmware != null)
		{
			getNewFirmwareReleaseInfo();
			
			lStatus.setText(firmware.getParent());
			lName.setText(firmware.getName());
			lReleaseVer.setText(releaseVersion != null ? releaseVersion : "-");
			
			// Here fileSize is the raw length in bytes, and the row bars get it as their maximum.
			this_obj.fileSize = (int)(this_obj.firmware.length());
			this_obj.maxSize = this_obj.ipList.size() * 1;
			this_obj.totalBar.setMaximum(this_obj.maxSize);
			
			for(int i = 0; i < this_obj.ipList.size(); i++)
			{
				
				SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
				
				if(deviceInfo != null)
				{
					if(deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed())
					{
						deviceInfo.getProgressBar().setMaximum(this_obj.fileSize);
					}
				}
			}
		}
		
		// Ticking the box in code does not run its listener, so logFilePath keeps the caller's
		// path, and the start handler opens the logger on it.
		if(logFilePath != null)
		{
			btLogFile.setSelection(true);
			lLogPath.setText(logFilePath);
		}
		
		// Shows the caller's reboot choice in the check box.
		btReboot.setSelection(reboot);
		
		btStartUpdate.setSelection(true);
		// notifyListeners calls the start listener directly with a null event; the listener does
		// not read its event.
		btStartUpdate.notifyListeners(SWT.Selection, null);
	}
	
	/**
	 * Automatically starts firmware update procedure.
	 * 
	 */
	private void autoStart_NoGui()
	{
		// A given log file path gets the CSV log that the window's start handler attaches when its
		// log box is ticked.
		if(logFilePath != null)
		{
			logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
			logger.setLevel(Level.INFO);
			try
			{
				logger.addHandler(new FileHandler(logFilePath, true));
			}
			catch (IOException e1)
			{
			}
			for(Handler h : logger.getHandlers())
			{
				if(h instanceof FileHandler)
				{
					((FileHandler)h).setFormatter(new LogShortFormatter());
				}
			}
		}
		// Internal FTP Scenario
		if(firmware != null && !externalFtp)
		{
			
			// Here fileSize counts 512-byte blocks plus one: a file of 1048576 bytes gives 2048 +
			// 1 = 2049. maxSize is that value times the device count.
			this_obj.fileSize = (int)(this_obj.firmware.length() / 512L) + 1;
			this_obj.maxSize = this_obj.ipList.size() * this_obj.fileSize;
			
			getNewFirmwareReleaseInfo();
			
			// The constructor is the only caller of this method and inProgress starts false, so
			// the start branch runs.
			if(!inProgress)
			{
				if(this_obj.ipList.size() > 0)
				{
					// prepare list of devices to update
					for(Object key : updateInfo.keySet().toArray())
					{
						// Without a window, updateInfo starts empty, so this loop only matters
						// when rows already exist.
						if(updateInfo.get(key).getSwitchUpdateStatus() != 0)
						{
							if(this_obj.ipListFinishedError.contains(key))
							{
								this_obj.ipListFinishedError.remove(key);
								this_obj.ipList.add((String)key);
							}
							else if(this_obj.ipListInProgress.contains(key))
							{
								this_obj.ipListInProgress.remove(key);
								this_obj.ipList.add((String)key);
							}
						}
					}
					
					inProgress = true;
					startUpdateProcedure(this_obj.multiThread);
					
				}
			}
			else
			{
				finishUpdateProcedure();
			}
		}
		// external FTP Scenario
		else if(externalFtp)
		{
			// The external flow uses the constructor's settings as given; no local file is read,
			// so releaseVersion stays unset.
			startExternalFtpUpdateProcedure(ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClients, ftpFilePath,
											originalFileName, deleteFirmware);
		}
	}
	
	// -------------------------------------------------------------------
	private void getNewFirmwareReleaseInfo()
	{
		// Reads the firmware as a tar archive and looks for an entry named exactly "firmware.ver".
		// The first line that starts with "Release:" gives the version with all spaces removed.
		// Example: "Release: 10.4.3" gives "10.4.3". A file that is not a tar archive, a missing
		// entry or line, or a read error leaves "-".
		releaseVersion = "-";
		
		if(firmware != null)
		{
			try
			{
				FileInputStream fileInputStream = new FileInputStream(firmware);
				TarArchiveInputStream tarArchiveInputStream = new TarArchiveInputStream(fileInputStream);
				
				TarArchiveEntry tarArchiveEntry = null;
				
				String tarFileName = "firmware.ver";
				while((tarArchiveEntry = tarArchiveInputStream.getNextTarEntry()) != null)
				{
					// Directory entries are skipped; only a file entry with the exact name counts,
					// so the same name inside a subfolder does not match.
					if(tarArchiveEntry.isDirectory())
					{
						continue;
					}
					
					if(tarArchiveEntry.getName().equals(tarFileName))
					{
						
						// Reads the entry into a buffer of its declared size with a single read
						// call.
						byte[] file_content = new byte[(int)tarArchiveEntry.getSize()];
						int offset = 0;
						tarArchiveInputStream.read(file_content, offset, file_content.length - offset);
						
						BufferedReader reader = new BufferedReader(new StringReader(new String(file_content)));
						String line = reader.readLine();
						while(line != null)
						{
							if(line.startsWith("Release:"))
							{
								releaseVersion = line.replace("Release:", "").replace(" ", "");
								break;
							}
							
							line = reader.readLine();
						}
						
						reader.close();
						
						// Stops after the first matching entry, whether or not a release line was
						// found in it.
						break;
					}
				}
				
				tarArchiveInputStream.close();
				fileInputStream.close();
			}
			catch(Exception e)
			{
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
	}
	
	private void eventLoop()
	{
		// The usual SWT dispatch loop. It sleeps when no event is waiting and returns when the
		// window is disposed.
		while(!shell.isDisposed())
		{
			if(!shell.getDisplay().readAndDispatch())
			{
				shell.getDisplay().sleep();
			}
		}
	}
	
	private void displayTimeScheduleFirmUpdateWindow(Shell parentShell)
	{
		// Builds the scheduler task from the current settings and opens ScheduledTaskEditor on it.
		// If a start time is set on the task afterwards, scheduling was confirmed; otherwise the
		// window's controls are enabled again.
		FirmwareUpdate fut = new FirmwareUpdate();
		
		fut.setMultiThread(multiThread);
		fut.setG6NeoHadrware(g6NeoHardware);
		fut.setHttps(https);
		fut.setIpList(ipList);
		fut.setFirmwareFilePath(al.nmpClientMode ? null : firmware); // not needed for client/server mode
		fut.setLogFilePath(logFilePath);
		fut.setType(ScheduledTask.TASK_FIRMWARE_UPDATE);
		fut.setDeviceType(FirmwareUpdate.DEVICE_MS_XML_SWITCH);
		// The external flow takes the file name from the text field; the local flow takes the
		// chosen file's name.
		fut.setOriginalFileName(
				externalFtp == true ? firmwarFileName.getText() : originalFileName);
		fut.setExternalFtp(externalFtp);
		fut.setFtpFirmwareFilePath(externalFtp == true ? firmwarFilePath.getText() : "");
		fut.setFtpAddress(externalFtp == true ? ftpServerAddress.getText() : "");
		fut.setFtpPort(externalFtp == true ? ftpServerPort.getText() : "");
		fut.setFtpUser(externalFtp == true ? ftpUserName.getText() : "");
		fut.setFtpPassword(externalFtp == true ? ftpUserPassword.getText() : "");
		// Without external FTP the client limit is fixed at "10".
		fut.setFtpClientsNo(externalFtp == true ? ftpMaxClient.getText() : "10" );
		fut.setDeleteFwFile(deleteFirmware); 
		
		new ScheduledTaskEditor(parentShell, fut, false);
		
		// A start time on the task means the editor confirmed the schedule.
		if(fut.getStartTime() != null)
		{
			// StartTime changed so give info message to devices
			Date startUpdate = fut.getStartTime().getTime();
			// Uses the Date getters: getYear counts from 1900 and getMonth from 0, hence the +1900
			// and +1. Single-digit month, day, hour and minute get a leading zero. Example:
			// getMonth() 2 and getHours() 7 give "03" and "07".
			String sDate =
					(startUpdate.getYear() + 1900)
							+ "."
							+ ((startUpdate.getMonth() + 1) <= 9 ? "0" + (startUpdate.getMonth() + 1)
									: "" + (startUpdate.getMonth() + 1))
							+ "."
							+ (startUpdate.getDate() <= 9 ? "0" + startUpdate.getDate() : ""
									+ startUpdate.getDate());
			String sTime =
					(startUpdate.getHours() <= 9 ? "0" + startUpdate.getHours() : ""
							+ startUpdate.getHours())
							+ ":"
							+ (startUpdate.getMinutes() <= 9 ? "0" + startUpdate.getMinutes() : ""
									+ startUpdate.getMinutes());
			
			// Every row shows the scheduled start as its status text.
			for(Object key : updateInfo.keySet().toArray())
			{
				updateInfo.get(key).setSwitchUpdateAdditionalMessage(
						"Scheduled for " + sDate + " - " + sTime);
			}
			
			// update buttons etc. - mostly like in automatical method call
			btScheduleUpdate.setEnabled(false);
			// Close stays enabled; the other controls stay disabled because the run now belongs to
			// the scheduler.
			btStartUpdate.setEnabled(false);
			if(btFileSelect != null) {
				btFileSelect.setEnabled(false);
			}
			btLogFile.setEnabled(false);
			btReboot.setEnabled(false);
			btClose.setEnabled(true);
			if (externalFtp){
			if (firmwarFilePath != null){
				firmwarFilePath.setEnabled(false);
				}
			if (firmwarFileName != null){
				firmwarFileName.setEnabled(false);
				}
			if (ftpServerAddress != null){
				ftpServerAddress.setEnabled(false);
				}
			if (ftpServerPort != null){
				ftpServerPort.setEnabled(false);
				}
			if (ftpUserName != null){
				ftpUserName.setEnabled(false);
				}
			if (ftpUserPassword != null){
				ftpUserPassword.setEnabled(false);
				}
	      }


			
			// Client mode registers the task with the server's scheduler together with
			// serverFileName, the copy already uploaded; the local path was set to null above. On
			// failure the controls are enabled again and the method returns.
			if(al.nmpClientMode)
			{
				try
				{
					ClientCommands.getClientCommands().getServerScheduler().addNewScheduledFirmwareUpdateTask(fut, serverFileName);
					// Makes a later close leave the server procedure open for the scheduled task.
					wasScheduled = true;
				}
				catch(Exception e)
				{
					MsgBox.displayBox(btScheduleUpdate.getShell(), SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
					fut = null;
					
					// restore buttons etc. - mostly like in automatical method call
					btScheduleUpdate.setEnabled(true);
					btStartUpdate.setEnabled(true);
					if(btFileSelect != null) {
						btFileSelect.setEnabled(true);
					}
					btLogFile.setEnabled(true);
					btReboot.setEnabled(true);
					btClose.setEnabled(true);
					if (externalFtp){
						if (firmwarFilePath != null){
							firmwarFilePath.setEnabled(true);
							}
						if (firmwarFileName != null){
							firmwarFileName.setEnabled(true);
							}
						if (ftpServerAddress != null){
							ftpServerAddress.setEnabled(true);
							}
						if (ftpServerPort != null){
							ftpServerPort.setEnabled(true);
							}
						if (ftpUserName != null){
							ftpUserName.setEnabled(true);
							}
						if (ftpUserPassword != null){
							ftpUserPassword.setEnabled(true);
							}
				      }
					return;
				}
			}
			else
			{
				// Otherwise the task goes to the local scheduler.
				Scheduler.getScheduler().addTask(fut);		
				wasScheduled = true;
			}
		}
		else
		{
			// scheduler was cancelled, so restore this dialog's state from direct before schedule button was clicked
			
			fut = null;
			
			// update buttons etc.
			btScheduleUpdate.setEnabled(true);
			btStartUpdate.setEnabled(true);
			if(btFileSelect != null) {
				btFileSelect.setEnabled(true);
			}
			btLogFile.setEnabled(true);
			btReboot.setEnabled(true);
			btClose.setEnabled(true);
			if (externalFtp){
				if (firmwarFilePath != null){
					firmwarFilePath.setEnabled(true);
					}
				if (firmwarFileName != null){
					firmwarFileName.setEnabled(true);
					}
				if (ftpServerAddress != null){
					ftpServerAddress.setEnabled(true);
					}
				if (ftpServerPort != null){
					ftpServerPort.setEnabled(true);
					}
				if (ftpUserName != null){
					ftpUserName.setEnabled(true);
					}
				if (ftpUserPassword != null){
					ftpUserPassword.setEnabled(true);
					}
		      }
		}
	}
	
	

           
    
    /**
     * Record for one address: times, versions, status, messages and the row's widgets. Setters
     * store the value at once and update the row through asyncExec, so worker threads can call
     * them. Without a row, as in a windowless run, only the stored value changes.
     */
    final class SwitchUpdateInfo {
        private String switchUpdateStartTime;
        private String switchUpdateEndTime;
        private String switchOldFirmware;
        private String switchNewFirmware;
        private int    switchUpdateStatus;
        private String switchUpdateAdditionalMessage;
        private String tftpClientMessage;
        private TableItem tableItem;
        private ProgressBar progressBar;
        private Link logLink;

        /**
         * The start time is taken when the record is created, and the window builders create
         * records when the window opens.
         */
        public SwitchUpdateInfo() {            
            // Get the current time and store as string.
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
            String time = formatterTime.format(now.getTime());
            String date = formatterDate.format(now.getTime());
            switchUpdateStartTime = date + " " + time;
            // Both versions start with the same bundle text until real versions are read.
            switchOldFirmware = al.bundle.getString("info.txt67");
            switchNewFirmware = al.bundle.getString("info.txt67");
            // -1 is the status for a device that has not ended.
            switchUpdateStatus = -1;
            switchUpdateAdditionalMessage = "";
            tftpClientMessage = "";
        }

        public int getSwitchUpdateStatus() {
            return switchUpdateStatus;
        }

        /**
         * Status codes map to row colours on the display thread: -1 black, 1 red, 0 dark green, 2
         * dark yellow. Other values leave the colour as it is. The counts label is refreshed in
         * the same task.
         */
        public void setSwitchUpdateStatus(int switchUpdateStatus) {
            this.switchUpdateStatus = switchUpdateStatus;
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(switchUpdateStatus == -1) {
	            			if(tableItem != null && !tableItem.isDisposed()) {
		            			tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_BLACK));
	            			}
		                } else if(switchUpdateStatus == 1) {
		                	if(tableItem != null && !tableItem.isDisposed()) {
		                		tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_RED));
		                	}
		                } else if(switchUpdateStatus == 0) {
		                	if(tableItem != null && !tableItem.isDisposed()) {
		                		tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
		                	}
		                } else if(switchUpdateStatus == 2) {
		                	if(tableItem != null && !tableItem.isDisposed()) {
		                		tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
		                	}
		                }
	            		lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + (this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + (this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".")));	            		
	            	}
	            });
            }
        }

        public String getSwitchOldFirmware() {
            return switchOldFirmware;
        }

        /**
         * A null version is stored as the text "null", so later comparisons and log lines do not
         * fail.
         */
        public void setSwitchOldFirmware(String switchOldFirmwareTmp) {
            if(switchOldFirmwareTmp == null) {
                switchOldFirmware = "null";
            } else {
                switchOldFirmware = switchOldFirmwareTmp;
            }
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(2, switchOldFirmware);
	            	}
	            });
            }
        }

        public String getSwitchNewFirmware() {
            return switchNewFirmware;
        }

        /**
         * Same null handling as the old version; the text goes to column 3.
         */
        public void setSwitchNewFirmware(String switchNewFirmwareTmp) {
            if(switchNewFirmwareTmp == null) {
                switchNewFirmware = "null";
            } else {
                switchNewFirmware = switchNewFirmwareTmp;
            }
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(3, switchNewFirmware);
	            	}
	            });
            }
        }

        public String getSwitchUpdateAdditionalMessage() {
            return switchUpdateAdditionalMessage;
        }

        public void setSwitchUpdateAdditionalMessage(
                final String switchUpdateAdditionalMessage) {
            this.switchUpdateAdditionalMessage = switchUpdateAdditionalMessage;
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		// The status text goes to column 4 in the external window and to column 5
	            		// in the local one.
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(externalFtp?4:5, switchUpdateAdditionalMessage);
	            	}
	            });
            }
        }

        public String getSwitchUpdateStartTime() {
            return switchUpdateStartTime;
        }

        /**
         * Despite its name it also returns the new time stamp, which the result lines use
         * directly; each call takes a fresh time.
         */
        public String setSwitchUpdateEndTime() {
            // Get the current time and store as string.
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
            SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
            String time = formatterTime.format(now.getTime());
            String date = formatterDate.format(now.getTime());
            switchUpdateEndTime = date + " " + time;
            return switchUpdateEndTime;
        }

        /**
         * Returns "not available" before setSwitchUpdateEndTime has run.
         */
        public String getSwitchUpdateEndTime() {
            if(switchUpdateEndTime != null)
                return switchUpdateEndTime;
            else    
                return "not available";
        }
        
        public String getTftpClientMessage() {
            return tftpClientMessage;
        }
        
        /**
         * The transfer message always goes to column 4, which is the transfer column of the local
         * window.
         */
        public void setTftpClientMessage(String tftpClientMessage) {
            this.tftpClientMessage = tftpClientMessage;
            if(tableItem != null && !tableItem.isDisposed()) {
	            tableItem.getDisplay().asyncExec(new Runnable() {
	            	public void run() {
	            		if(tableItem != null && !tableItem.isDisposed())
	            			tableItem.setText(4, tftpClientMessage);
	            	}
	            });
            }
        }

        public Link getLogLink() {
            return logLink;
        }

        public void setLogLink(Link logLink) {
            this.logLink = logLink;
        }

        /**
         * Enabled on the display thread; the link then opens the device's logs.
         */
        public void enableLogLink() {
            if(logLink != null && !logLink.isDisposed()) {
	        	logLink.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(logLink != null && !logLink.isDisposed())
	        				logLink.setEnabled(true);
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
		 * Sets the row bar to the given step; without a window it does nothing. Example: step 3
		 * with the window's maximum of 5 shows the bar 60 % full.
		 */
		public void updateProgressBar(final long sent) {
			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.isDisposed()) {
	        	G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(progressBar != null && !progressBar.isDisposed()) {
	        				progressBar.setSelection((int) sent);
	        			}
	        		}
	        	});
			}
		}
		
		/**
		 * Fills the row bar and adds one to the total bar, whose maximum is the device count. Each
		 * finished device calls this or updateTotalProgressBarOnError, so with four devices the
		 * total bar ends full.
		 */
		public void fillProgressBar() {
			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.isDisposed()) {
	        	G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(progressBar != null && !progressBar.isDisposed()) {
	        				progressBar.setSelection(progressBar.getMaximum());
	        			}
	        			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.isDisposed()) {
	        				G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.setSelection(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.getSelection() + 1);
	        			}
	        		}
	        	});
			}
		}
		
		/**
		 * The failure counterpart of fillProgressBar: it only adds one to the total bar.
		 */
		public void updateTotalProgressBarOnError() {
			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.isDisposed()) {
	        	G6SwitchUpdateFirmwareProcedure.this.this_obj.shell.getDisplay().asyncExec(new Runnable() {
	        		public void run() {
	        			if(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar != null && !G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.isDisposed()) {
	        				G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.setSelection(G6SwitchUpdateFirmwareProcedure.this.this_obj.totalBar.getSelection() + 1);
	        			}
	        		}
	        	});
			}
		}
        
        /**
         * Kept per device, because parallel threads restore different devices' FTP servers.
         */
        private boolean previousFtpServerStatus = false;
		public boolean isPreviousFtpServerStatus() {
			return previousFtpServerStatus;
		}

		public void setPreviousFtpServerStatus(boolean previousFtpServerStatus) {
			this.previousFtpServerStatus = previousFtpServerStatus;
		}
    }
	    
    /**
     * Sets only al and leaves the lists, the map and the window unset. Members that use only al,
     * debug and logger, such as ftpClient_SendFile and setFtpServerStatus, work on such an object.
     */
    public G6SwitchUpdateFirmwareProcedure() {
        al = ApplicationLogic.getApplicationLogicInstance();
    }
    /**
     * Server-side device methods bean, fetched once the server procedure is ready. The remote
     * helpers treat null as a lost connection.
     */
    private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;     
	    
	/**
	 * Init of client-server update procedure: Uploading file to server and prepare server update bundles for procedure.
	 */
	private void startClientServerUpdateProcedure() {
		
		// File upload process.
		if(cpLis == null) {
			// Created once. It runs on the upload thread and pushes byte counts to the upload bar
			// through syncExec.
			cpLis = new CopyStreamAdapter() {
				public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, final long streamSize) {
					if(fileUploadBar != null) {
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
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
		
		// BusyIndicator runs this on the display thread with a busy cursor. The inner loop keeps
		// dispatching events until the worker sets done, so the window stays responsive during the
		// upload.
		Runnable longJob = new Runnable() {
			boolean done = false;
			
			public void run() {
					// Makes the close handlers refuse closing until the upload and the server
					// set-up have ended.
					closeAllowed = false;
					
					btFileSelect.setEnabled(false);
					btClose.setEnabled(false); 					
					
					btStartUpdate.setEnabled(false);
					btScheduleUpdate.setEnabled(false);
					btLogFile.setEnabled(false);
					btReboot.setEnabled(false);    
					
					lStatus.setText(al.bundle.getString("firmwareUpload.uploading"));
					fileUploadBar.setSelection(0);  
					
					Thread thread = new Thread(new Runnable() {
						public void run() {
							if(shell.isDisposed()) return;							

							// The server copy gets a unique name: the current time in
							// milliseconds, an underscore and the local name, for example
							// "123_fw.tar".
							serverFileName = System.currentTimeMillis()+"_"+this_obj.firmware.getName();
							
							boolean uploadTest = uploadFirmwareFile(this_obj.firmware, serverFileName);
							
							if(uploadTest) {
								
								// Upload done, then prepare the procedure on the server. Update lStatus
			            		shell.getDisplay().syncExec(new Runnable() {
					            	public void run() {
					            		lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					            		lStatus.setText(al.bundle.getString("firmwareUpload.uploaded"));		                		
					            	}
					            });
						        
						        // A one-element array, so that the value set here can be read
						        // inside the Runnable below.
						        boolean[] procedureInitStatus = new boolean[1];
					            try {
                                    if(deviceFirmwareUpdateProcedureBean == null) {
                                        deviceFirmwareUpdateProcedureBean = ClientCommands.getClientCommands().getDeviceFirmwareUpdateProcedureBean();
                                    }
                                
                                    // Prepares the procedure on the server; after that the methods
                                    // bean is fetched once. An exception leaves the status false,
                                    // and the window then shows the failure.
                                    procedureInitStatus[0] = deviceFirmwareUpdateProcedureBean.initUpdateProcedure(serverFileName);
                                
                                    if(procedureInitStatus[0]) {
                                        if(deviceFirmwareUpdateMethodsBean == null) {
                                            deviceFirmwareUpdateMethodsBean = ClientCommands.getClientCommands().getDeviceFirmwareUpdateMethodsBean();
                                            if(deviceFirmwareUpdateMethodsBean != null) {
                                                procedureInitStatus[0] = true;
                                            }
                                        }
                                    }
    					        } catch(Exception ex) {
    					        }
					            
					            shell.getDisplay().syncExec(new Runnable() {
					            	public void run() {
					                    // A release that does not fit the hardware only shows an
					                    // error here; the buttons below are enabled in both cases.
					                    if(procedureInitStatus[0]) {
					                        lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
					                        lStatus.setText(al.bundle.getString("firmwareUpdate.clientServer.procedureReady"));                                
					                        lStatus.pack();
					                        lName.setText(this_obj.firmware.getName());
			                                lReleaseVer.setText(releaseVersion != null ? releaseVersion : "-");
			                                if(g6NeoHardware && this_obj.releaseVersion != null && !this_obj.releaseVersion.startsWith("12")) {
			                                	MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
					            	            mb.setMessage("Wrong firmware file for G6 devices with hardware 2.x");
					            	            mb.open();
					                        } else if(!g6NeoHardware && this_obj.releaseVersion != null && !this_obj.releaseVersion.startsWith("10")) {
					                        	MessageBox mb = new MessageBox(G6SwitchUpdateFirmwareProcedure.this.this_obj.shell, SWT.ICON_ERROR);
					            	            mb.setMessage("Wrong firmware file for G6 devices with hardware 1.x");
					            	            mb.open();
					                        }
					                        btStartUpdate.setEnabled(true);
					                        if(!Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) {
					                        	btScheduleUpdate.setEnabled(true);
					                        }
			                                btLogFile.setEnabled(true);
					                        btReboot.setEnabled(true);
					                    } else {
					                        lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
					                        lStatus.setText(al.bundle.getString("firmwareUpdate.updateFailed"));
					                        MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "NMP Client", "Update procedure failed...");
					                    }
					            	}
					            });
							} else {
								// Upload failed
								shell.getDisplay().syncExec(new Runnable() {
									public void run() {
										lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
										lStatus.setText(al.bundle.getString("firmwareUpload.uploadError"));
					                	fileUploadBar.setSelection(0);
									}
								});
								// An upload failure leaves start disabled; only file selection and
								// close come back.
								MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK, "NMP Client", "Firmware file upload error!");
							}
							// done and wake release the dispatch loop, also when the window was
							// closed in the meantime.
							done = true;
							shell.getDisplay().wake();
						}
					});
					thread.start();
					
					while (!done && !shell.isDisposed()) {
						if(!shell.getDisplay().readAndDispatch()) {
							shell.getDisplay().sleep();
						}
					}
					
					// File selection and close are enabled again whatever the outcome.
					btFileSelect.setEnabled(true);
					btClose.setEnabled(true);						
					closeAllowed = true;			
			}
		};
		BusyIndicator.showWhile(shell.getDisplay(), longJob);
	}

    
	
    
    /**
     * Uploads to the server over FTPS with the server's fixed account. tryCount <= 2 gives three
     * connection attempts 500 ms apart. A missing file, a failed client set-up or any exception
     * returns false.
     */
    private boolean uploadFirmwareFile(File firmwareFile, String serverFileName){
        if (firmwareFile.exists()){
            FtpsOperations ftp = null;
            try{
            	ftp = new FtpsOperations(true);
            }
            catch (Exception e){}
            
            boolean connectionTest = false;
            int tryCount = 0;
            if (ftp != null)
                do {
                    connectionTest = ftp.connectAndLogin(
                    		ClientCommands.getClientCommands().getNmps_ip_address(), 
                    		ServerConfigurations.ftpPort,
                    		ServerConfigurations.ftpUser,
                    		ServerConfigurations.ftpPass);
                    
                    try {Thread.sleep(500);} catch (InterruptedException e) {}
                    tryCount++;
                } while (!connectionTest && tryCount <= 2);

                if (connectionTest) {
                    try{
                        ftp.setBufferSize(1024 * 1024);
                        ftp.setPassiveMode(true);
                        ftp.enterLocalPassiveMode();
                        ftp.setPassiveMode(true);
                        ftp.binary();
                        OutputStream out = ftp.storeFileStream(serverFileName);
                        
                        boolean uploadTest = false;

                        // The data stream is opened first. Only a 1xx preliminary reply lets the
                        // copy start, with progress reported through cpLis.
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
                        return false;
                    }
                }

            return false;
        }

        return false;

    }
    
    
    
    	//Update firmware on one device
    	private void updateRemote(String deviceAddress){
    		// Client-mode version of update: status checks, FTP control and the transfer go
    		// through the server beans, and this side sends actions and follows progress. It skips
    		// update's memory and release checks, and it accepts either info.txt691 or "File
    		// transfer completed." as success.
    		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
    		
    		// Unlike update, the event carries no user name.
    		EventManager.getEventManager().deviceEvent(deviceObject, 12, al.bundle.getString("msg.txt20"), false);

    		 
            SwitchUpdateInfo switchUpdateInfo = null;
            
            synchronized (this_obj) {
            if(updateInfo.containsKey(deviceAddress)){
            	switchUpdateInfo = updateInfo.get(deviceAddress);         	
            }
            else{
            	switchUpdateInfo = new SwitchUpdateInfo();
            	updateInfo.put(deviceAddress, switchUpdateInfo);
            }
            }
            

    		//Controll the state of a current device.
    		// No actions are allowed to be used against READ_ONLY or UNMANAGED devices
    		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)){
    				    			    			
    			//Update progress bar   			
     			switchUpdateInfo.updateProgressBar(1L);
    				    		
	    			//Get initial device state and add it to IP in Progress
	    			//First check if the device is in READY state and add this device state to IP in Progress.
	                boolean deviceStatus = checkRemoteDeviceStatus(deviceObject);
	                // The address moves to ipListInProgress whatever the status result, as in
	                // update.
	                synchronized (this_obj) {
	                //Remove it from IPs
	                ipList.remove(deviceAddress);
	                //Add it to the IP in progress
	                ipListInProgress.add(deviceAddress);
	                }
                
	                switchUpdateInfo.setSwitchUpdateStatus(-1);
                
	                if (deviceStatus) {
	                	
	                	//Update progress bar    			
		    			switchUpdateInfo.updateProgressBar(2L);
		    	
		    			//Get current device Firmware Version
		                //Fire remote client to get the running firmware version.
		                String firmware_running_version = getRunningFirmareVersion(deviceObject);
		                switchUpdateInfo.setSwitchOldFirmware(firmware_running_version);

		                //If selected, reboot devices running firmware 10.4.2 or older before the update
		                try{
		                	// Same reboot rule as update. The availability result is ignored, and
		                	// an exception skips the reboot wait.
		                	if(reboot && FirmwareVersion.parse(firmware_running_version).compareTo(FirmwareVersion.parse("10.4.2")) <= 0 ){
		                		switchUpdateInfo.setSwitchUpdateAdditionalMessage("Rebooting....");
		                		
		                		//Reboot device
		                		new G6Actions(deviceObject).fireAction_reboot_device();
		                		
		                		checkRemoteDeviceAvailiability(deviceObject, false, true);
		                		
		                	}
		                }
		                catch(Exception e){}

		                deviceObject.setDeviceStatus(5, true);

					// --- PART ONE -- Start the Server and Send the file using FTP
					// or HTTPS client
					boolean serverStart = true;
					if (!https) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage("Starting FTP Server");
						//Get FTP server status, e.g. start or stop
						switchUpdateInfo.setPreviousFtpServerStatus(getCurrentFtpServerStatus(deviceObject));
						
						//Set FTP server status
		                serverStart = setRemoteFtpServerStatus(deviceObject, true, switchUpdateInfo.isPreviousFtpServerStatus());
					}					
					if (serverStart) {

		                //Update progress bar    			
		    			switchUpdateInfo.updateProgressBar(3L);
		    			switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
		    			String messageCode = "";
		    			
		    			if(https){
		    				// Uploads are serialized as in update: clearing the flag and notifying
		    				// lets the dispatcher start the next device.
		    				messageCode = httpsRemoteClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);
				            uploadInProgress = false;
				                        
				            synchronized(this_obj){
				                this_obj.notify();
				            }
		    				           
		    			}
		    			else{
		    				messageCode = ftpRemoteClient_SendFile(deviceObject, this_obj.firmware, switchUpdateInfo);
		    				uploadInProgress = false;
		    			}
        
				        //Set message and if the message is correct - start the timer counter
				        switchUpdateInfo.setTftpClientMessage(messageCode);
				                        

				        boolean firmareFileUploaded = false;
				                        
					    // Either success text starts the install; any other text is shown as an
					    // upload failure.
					    if(!messageCode.equals(al.bundle.getString("info.txt691")) && !messageCode.equals("File transfer completed.")){
					    	//Error info Message
					        switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt15"));
					    } else {
					    	//Message
					        switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
					        // Installs by the local file name, the name that the upload call
					        // passed to the server.
					        new G6Actions(deviceObject).fireAction_install_software_update(this_obj.firmware.getName());						       
					        if(parentShell != null){
					        	//Show "LOG Link up"
					        	switchUpdateInfo.enableLogLink();
					        }

					        firmareFileUploaded = true;
					     }

			             //Update progress bar    			
    					switchUpdateInfo.updateProgressBar(4L);
					                        
					    //B: Check after upload availability
			            boolean afterUpdateTest = checkRemoteDeviceAvailiability(deviceObject, firmareFileUploaded, true);

			            // A success needs a ready device and an accepted upload. Any success ends
			            // green; the version comparison made by update is not made here.
			            if (afterUpdateTest && (messageCode.equals(al.bundle.getString("info.txt691")) || messageCode.equals("File transfer completed."))){
			                //Wait for firmware update closure
			                waitForFirmwareUpdate(deviceObject, switchUpdateInfo);

			            	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
			            	EventManager.getEventManager().deviceEvent(deviceObject, 13, al.bundle.getString("msg.txt18"), false);	                                	
			            	synchronized (this_obj) {
				            	ipListInProgress.remove(deviceAddress);
				            	this.ipListFinishedOk.add(deviceAddress);
			            	}
			            	switchUpdateInfo.setSwitchUpdateStatus(0);
					                        
					     } else if (afterUpdateTest && !messageCode.equals(al.bundle.getString("info.txt691")) && !messageCode.equals("File transfer completed.")){
					        	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
					        	EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt697"), false);
					        	synchronized (this_obj) {
						        	ipListInProgress.remove(deviceAddress);
						        	this.ipListFinishedError.add(deviceAddress);
					        	}
					        	switchUpdateInfo.setSwitchUpdateStatus(1);
					     } else {
					        	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
					        	EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt698"), false);
					        	synchronized (this_obj) {
						        	ipListInProgress.remove(deviceAddress);
						        	this.ipListFinishedError.add(deviceAddress);
					        	}
					        	switchUpdateInfo.setSwitchUpdateStatus(1);
	
					     }
					                        
					                      
		                        
					     // Restores the device's FTP server to its earlier state through the
					     // server.
					     if(!https){
					        	setRemoteFtpServerStatus(deviceObject, false, switchUpdateInfo.isPreviousFtpServerStatus());
					     }
					                        
					     switchUpdateInfo.fillProgressBar();
                    
				    } else {
				        	switchUpdateInfo.setSwitchUpdateAdditionalMessage("FTP Server not started");
				        	EventManager.getEventManager().deviceEvent(deviceObject, 14, "FTP Server not started", false);
				        	synchronized (this_obj) {
					        	ipListInProgress.remove(deviceAddress);
					        	this.ipListFinishedError.add(deviceAddress);
				        	}
				        	switchUpdateInfo.setSwitchUpdateStatus(1);
				        	switchUpdateInfo.updateProgressBar(bar_max);
				        	switchUpdateInfo.updateTotalProgressBarOnError();
				     }

			       } else {
			        	switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
			        	EventManager.getEventManager().deviceEvent(deviceObject, 14, al.bundle.getString("info.txt859"), false);
			        	synchronized (this_obj) {
				        	ipListInProgress.remove(deviceAddress);
				        	this.ipListFinishedError.add(deviceAddress);
			        	}
			        	switchUpdateInfo.setSwitchUpdateStatus(1);
			        	switchUpdateInfo.updateProgressBar(bar_max);
			        	switchUpdateInfo.updateTotalProgressBarOnError();
			        }
            
            	} else {
            		switchUpdateInfo.setSwitchUpdateAdditionalMessage((deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860")));
		        	EventManager.getEventManager().deviceEvent(deviceObject, 14, (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860")), false);
		        	synchronized (this_obj) {
			        	ipListInProgress.remove(deviceAddress);
			        	this.ipListFinishedError.add(deviceAddress);
		        	}
		        	switchUpdateInfo.setSwitchUpdateStatus(1);
		        	switchUpdateInfo.updateProgressBar(bar_max);
		        	switchUpdateInfo.updateTotalProgressBarOnError();
    		}
    		
    		// Same seven columns as update's result line, but line breaks in the transfer message
    		// are kept.
    		if(logger != null)
    			logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";"
    				+ switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";"
    					+ switchUpdateInfo.getTftpClientMessage() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());

    	}
    
    	
    	
    	/**
    	 * Helping method to check the remote device ready state through the client-server bean.
    	 * @param device
    	 * @return true if the device is ready, false otherwise or on error
    	 */
    	private boolean checkRemoteDeviceStatus(DeviceObject device){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus");
    		
    		try{

    			// A missing methods bean counts as not ready, and exceptions also return false.
    			if(deviceFirmwareUpdateMethodsBean != null){
    				boolean status = deviceFirmwareUpdateMethodsBean.checkUpdatedDeviceStatus(device.getDeviceAddress());
    				if(debug && logger != null){
    					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: " + status);
            		}
    				
    				return status;
    			}
    			else{
    				if(debug && logger != null){
    					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: client-server connection error");
            		}
    				return false;
    			}
    		}
    		catch(Exception e){
    			if(debug && logger != null){
					logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceStatus: " + e.getMessage());
        		}
    			
    			return false;
    		}
    	}
    	
    	
    	
    	/**
    	 * Helping method to change the remote device FTP Server status through the client-server bean.
    	 * @param device
    	 * @param start - boolean true|false
    	 * @param previousStatus - FTP server status before the update
    	 */
    	private boolean setRemoteFtpServerStatus(DeviceObject device, boolean start, boolean previousStatus){

    		boolean ftpServerTest = false;

    		try{
    			
    			// A missing bean or an exception returns false, which update treats as a server
    			// that did not start.
    			if(deviceFirmwareUpdateMethodsBean != null){
    				ftpServerTest = deviceFirmwareUpdateMethodsBean.changeG6DeviceFtpServerStatus(device.getDeviceAddress(), start, previousStatus);
    			}
    			else{
    				ftpServerTest = false;
    			}
    		}
    		catch(Exception e){}
    		return ftpServerTest;
    	
    	}
    	
    	
    	
    	/**
    	 * Sets status 4 and then asks the server once. A call that throws is tried once more, so
    	 * there are two attempts at most. After an answer the status is reset to 0 and the device
    	 * is refreshed at once, on this thread.
    	 */
    	private boolean checkRemoteDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => checkRemoteDeviceAvailiability");
    		
    		//Set Device status to Updating Firmware Stage Two
    		device.setDeviceStatus(4, true);
    		
    		boolean testSwitch = false;
    		
    		int cnt = 2;
    		for(int i = 0; i < cnt; i++){
	    		try{
	    			if(deviceFirmwareUpdateMethodsBean != null){
	    				testSwitch = deviceFirmwareUpdateMethodsBean.checkAfterUpdateAvailability(device.getDeviceAddress(), testEndOfUploadAction);
	    				
	    				//Reset the device status
	    				device.setDeviceStatus(0, true);
	    				
	    				//Make refresh
	    				GuiActions.getGuiActionsInstance().remoteDeviceRefreshAction_NoThreaded(device);
	    				
	    				break;
	    			}
	    			else{
	    				if(debug && logger != null)
		        			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: client-server connection error (" + i +")");				
	    				
	    				testSwitch = false;
		    		}
	    		}
		    	catch(Exception e){
	    			if(debug && logger != null)
	        			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: " + e.getMessage() + " (" + i +")");
		    		
		    	}
    		}
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => AfterUpdateTest: " + (testSwitch ? " available" : " not available"));
	    	
    		return testSwitch;
    	}
    	
    	
    	
    	private String ftpRemoteClient_SendFile(DeviceObject device, File firmwareFile, SwitchUpdateInfo switchUpdateInfo){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile");
    		
    		//Customize status to uploading firmware
    		device.setDeviceStatus(5, true);
    		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
    		try{ 			
    			if(deviceFirmwareUpdateMethodsBean != null){
    				// Asks the server to send its copy, serverFileName, to the device under the
    				// local file name. It differs from httpsRemoteClient_SendFile only in the
    				// false passed last.
    				String message = deviceFirmwareUpdateMethodsBean.uploadG6DeviceFirmwareFile(device.getDeviceAddress(), serverFileName, firmwareFile.getName(), false);
    				
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile: " + message);
    				
    				return message;
    			}
    			else{
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile: client-server connection error");
    	    		
    				// A missing bean returns the bundle text info.txt695, which callers treat as a
    				// failed transfer.
    				return ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
    			}
    		}
    		catch(Exception e){
    			NmpLogManager.getLogManager().debugLog(e);
    			
    			if(debug && logger != null)
	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpRemoteClient_SendFile: " + e.getMessage());
	    		
    			// Exception messages are returned as they are, so the caller treats them as a
    			// failed transfer; an exception without one gives the fixed error text above.
    			return e.getMessage() != null ? e.getMessage() : ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695"); 
    		}
    	}

    	private String httpsRemoteClient_SendFile(DeviceObject device, File firmwareFile, SwitchUpdateInfo switchUpdateInfo){
    		if(debug && logger != null)
    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile");
    		
    		//Customize status to uploading firmware
    		device.setDeviceStatus(5, true);
    		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
    		
    		try{ 			
    			if(deviceFirmwareUpdateMethodsBean != null){
    				// The same call as the FTP variant, with true as the last argument.
    				String message = deviceFirmwareUpdateMethodsBean.uploadG6DeviceFirmwareFile(device.getDeviceAddress(), serverFileName, firmwareFile.getName(), true);
    				
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + message);
    				
    				return message;
    			}
    			else{
    				if(debug && logger != null)
    	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: client-server connection error");
    	    		
    				return ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695");
    			}
    		}
    		catch(Exception e){
    			NmpLogManager.getLogManager().debugLog(e);
    			if(debug && logger != null)
	    			logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsRemoteClient_SendFile: " + e.getMessage());
	    		
    			return e.getMessage() != null ? e.getMessage() : ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt695"); 
    		}
    	}
	
	
	/*------------------------------------------------------------------------------------------------*/
    
	
	public String getNotification(){
		// Builds the text for a scheduled run's notification. Example: 3 OK and 1 failed give the
		// fixed opening, "3 devices were updated successfully.", the failure sentence and one line
		// " - address(Name: n, Location: l)" for each failed address. Any exception returns null.
		try{
		
			String statInfo = "Scheduled firmware update task has been finished.\n\n"
					//Devices updated successfully
					+ (ipListFinishedOk.size() != 0 ? ipListFinishedOk.size() + " devices were updated successfully.\n\n" : "")
					//Devices not updated
					+ (ipListFinishedError.size() != 0 ? ipListFinishedError.size() + " devices were not updated or NMP Server could not check the device status after the firmware update.\n\nPlease check the "
							+ " following devices:\n" : "");
	
			//Print devices, which were not updated		
			if(ipListFinishedError.size() != 0){
				// A failed address whose device object is gone gets a line without name and
				// location.
				for(int i = 0; i < ipListFinishedError.size(); i++){
					DeviceObject tmp_dev = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
					statInfo += " - " + ipListFinishedError.get(i) 
							+ (tmp_dev != null ? "(Name: " + tmp_dev.getDeviceName() + ", Location: " + tmp_dev.getDeviceLocation() + ")" : "")
							+ "\n";
				}
				
				return statInfo;
			}
			
			return statInfo;
		}
		catch(Exception e){
			return null;
		}
	}
    
} //End of class
