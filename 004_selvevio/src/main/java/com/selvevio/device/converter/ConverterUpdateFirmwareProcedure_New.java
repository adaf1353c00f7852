package com.selvevio.device.converter;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.FirmwareUpdateProgressBarInterface;
import com.selvevio.applicationLogic.LogShortFormatter;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ServerConfigurations;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;
import com.selvevio.gui.MsgBox;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpsOperations;
import com.selvevio.network.TftpClient;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Window and controller for updating the firmware of converter devices, locally over TFTP or
 * through the NMP Server in client mode. Each address moves from ipList to ipListInProgress and
 * then to ipListFinishedOk or ipListFinishedError.
 */
public class ConverterUpdateFirmwareProcedure_New {
	
	/**
	 * Reference to this instance used by the anonymous classes, and as the lock and wait/notify
	 * monitor for concurrent mode.
	 */
	private ConverterUpdateFirmwareProcedure_New this_obj;
	
	private boolean closeAllowed = true;
	private boolean inProgress = false;
	private boolean wasScheduled = false;
	
	private boolean multiThread = false;
	private Thread updateProcedureThread;
	private HashMap<String, Thread> multiUpdateThreads;
	
	private File firmware;
	/**
	 * Firmware size in 512-byte blocks; -1 until a file is chosen.
	 */
	private int fileSize = -1;
	private int maxSize = -1;
	
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	
	private HashMap<String, SwitchUpdateInfo> updateInfo;
	private Logger logger;
	private String logFilePath;
	
	/**
	 * Upper limit of update threads running at once in concurrent mode.
	 */
	private int maxConcurentTftpClients = 10;
	private int currentConcurentTftpClients = 0;
	
	private ApplicationLogic al;
	
	private Shell parentShell;
	private Shell shell;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate, btFileSelect, btLogFile, btScheduleUpdate, btClose;
	private Label lUpdateStatus, lName, lStatus;
	
	private ProgressBar fileUploadBar;
	private Label lLogPath;
	
	private int maxPollThread;
	
	private HashMap<Integer, String> msg;
	
	private CopyStreamAdapter cpLis = null;
	
	public ConverterUpdateFirmwareProcedure_New(ArrayList<String> ipList, boolean multiThd, Shell parent, File firmareFile, String logFName, FirmwareUpdate sTask) {
		al = ApplicationLogic.getApplicationLogicInstance();
		// prepare TFTP client result messages
		msg = new HashMap<Integer, String>();
		msg.put(0, al.bundle.getString("info.txt691"));
		msg.put(1, al.bundle.getString("info.txt692"));
		msg.put(2, al.bundle.getString("info.txt693"));
		msg.put(3, al.bundle.getString("info.txt694"));
		msg.put(4, al.bundle.getString("info.txt695"));
		msg.put(5, al.bundle.getString("info.txt696"));
		
		// prepare variables
		multiThread = multiThd;
		firmware = firmareFile;
		logFilePath = logFName;
		this_obj = this;
		
		// prepare variables for tracking update destination
		this.ipList = new ArrayList<String>(); for (String string : ipList) { this.ipList.add(string); }
		ipListInProgress = new ArrayList<String>();
		ipListFinishedOk = new ArrayList<String>();
		ipListFinishedError = new ArrayList<String>();
		updateInfo = new HashMap<String, SwitchUpdateInfo>();
		
		parentShell = parent;
		// check if procedure was triggered by scheduler
		scheduledTask = sTask;
		
		// check if parameters for batch mode are available
		boolean autoStart = false; if (firmareFile != null) { autoStart = true; }
		
		// display main procedure window
		displayProgressBarWindow();
		
		// auto start procedure if parameters for batch mode are available
		if (autoStart) { autoStart(); }
		
		// Blocks until the window is disposed, so the constructor returns only after the window is
		// closed.
		eventLoop();
	}
	
	/**
	 * Prepares threaded environment and invokes one by one or concurrent update procedure.
	 * 
	 * @param multiThread
	 */
	private void startUpdateProcedure(boolean multiThread) {
		// Non-user polling is cut to one thread for the duration of the update. The previous value
		// is put back in finishUpdateProcedure, and only when it is non-zero.
		maxPollThread =  GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);
		
		inProgress = true;
		// Header of the CSV log. Its columns follow the order of the semicolon-separated line
		// written at the end of update and updateRemote.
		if (logger != null) { logger.info("Device IP address;Start time;End time;Old revision;New revision;TFTP Client message;Update status"); }
		
		if (! multiThread) { one_by_one_UpdateProcedure(); }
		else { multi_UpdateProcedure(); }
	}
	
	/**
	 * Starts one by one update procedure.
	 */
	private void one_by_one_UpdateProcedure() {
		updateProcedureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String[] ipListCopy = new String[this_obj.ipList.size()]; this_obj.ipList.toArray(ipListCopy);
				for (int i = 0; i < ipListCopy.length; i++) {
					if (al.nmpClientMode) { updateRemote(ipListCopy[i]); }
					else { update(ipListCopy[i]); }
				}
				finishUpdateProcedure();
			}
		});
		updateProcedureThread.setName("firmware update thread");
		updateProcedureThread.start();
	}
	
	/**
	 * Starts multiple updates procedure.
	 */
	private void multi_UpdateProcedure() {
		multiUpdateThreads = new HashMap<String, Thread>();
		updateProcedureThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// This is a counting gate: a new worker starts only while fewer than
				// maxConcurentTftpClients are running. Otherwise the thread waits on this_obj
				// until a finishing worker decrements the count and calls notify.
				while (this_obj.ipList.size() > 0) {
					if (this_obj.currentConcurentTftpClients < this_obj.maxConcurentTftpClients) {
						final String deviceAddress = this_obj.ipList.get(0);
						Thread updateThread = new Thread(new Runnable() {
							@Override
							public void run() {
								if (al.nmpClientMode) { updateRemote(deviceAddress); }
								else { update(deviceAddress); }
								synchronized (this_obj) {
									this_obj.currentConcurentTftpClients --;
									this_obj.multiUpdateThreads.remove(deviceAddress);
									this_obj.notify();
								}
								// The worker that empties multiUpdateThreads ends the whole
								// procedure. finishUpdateProcedure then sees an empty map and
								// re-checks the devices in the in-progress and error lists.
								if (this_obj.multiUpdateThreads.size() == 0) {
									finishUpdateProcedure();
								}
							}
						});
						updateThread.setName("update single device thread " + deviceAddress);
						// The address leaves ipList and the counter is raised before the worker
						// starts, so the loop condition and the limit already count this device.
						this_obj.ipList.remove(0);
						this_obj.currentConcurentTftpClients ++;
						this_obj.multiUpdateThreads.put(deviceAddress, updateThread);
						updateThread.start();
					}
					else {
						synchronized (this_obj) {
							try { this_obj.wait(); }
							catch (InterruptedException e) { NmpLogManager.getLogManager().debugLog(e); }
						}
					}
				}
			}
		});
		updateProcedureThread.setName("multi firmware update thread");
		updateProcedureThread.start();
	}
	
	/**
	 * Performs whole single device update procedure (using TftpClient tool).
	 * 
	 * @param deviceAddress
	 */
	private void update(String deviceAddress) {
		// device update started
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		// The start event is raised before any checks, so it is also recorded for addresses that
		// have no device object.
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		
		SwitchUpdateInfo switchUpdateInfo = null;
		// Entries built for the table are reused so progress goes to the bar shown in that row. A
		// new entry without a table item updates no UI.
		if (updateInfo.containsKey(deviceAddress)) { switchUpdateInfo = updateInfo.get(deviceAddress); }
		else { switchUpdateInfo = new SwitchUpdateInfo(); updateInfo.put(deviceAddress, switchUpdateInfo); }
		
		
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			// check device status and type and proceed with update procedure
			boolean deviceStatus = checkDeviceStatus(deviceObject);
			// add device to in progress list
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1); // progress state
			// When the status check fails, the address has already moved to the in-progress list,
			// so the error branch must remove it from there.
			if (deviceStatus) {
				// store old device firmware
				switchUpdateInfo.setSwitchOldFirmware(ConverterMibDataResolver.multiPortConverterDataResolver(deviceObject.getDeviceHashMapDataSNMP().get("agentFirmware.0"), "agentFirmware.0"));
				// check file type
				boolean fileTest = fileTest(this_obj.firmware, deviceObject.getDeviceType());
				if (fileTest) {
					// set device status to firmware updated
					deviceObject.setDeviceStatus(5, true);
					// proceed with TFTP client update
					TftpClient tftpClient = new TftpClient(deviceAddress, this_obj.firmware.getAbsolutePath());
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
					int messageCode = tftpClient.sendFile(switchUpdateInfo);
					switchUpdateInfo.setTftpClientMessage(msg.get(messageCode));
					// Codes 1 to 4 first set an interim problem message. The branches below
					// replace it with the final result.
					if (messageCode == 1 || messageCode == 2 || messageCode == 3
							|| messageCode == 4) {
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
					}
					else { switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13")); }
					// check device availability after update
					boolean afterUpdateTest = checkDeviceAvailiability(deviceObject, true);
					// Success needs both a device that answers after the update and TFTP result
					// code 0. A device that answers with a non-zero code counts as an error.
					if (afterUpdateTest && messageCode == 0) {
						// store new device firmware
						switchUpdateInfo.setSwitchNewFirmware(ConverterMibDataResolver.multiPortConverterDataResolver(deviceObject.getDeviceHashMapDataSNMP().get("agentFirmware.0"), "agentFirmware.0"));
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
						// update procedure successfully done
						EventManager.getEventManager().deviceEvent(deviceObject, 13, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
						// move update from in progress to finished list with success
						ipListInProgress.remove(deviceAddress);
						ipListFinishedOk.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(0); // no errors state
					}
					else if (afterUpdateTest && messageCode != 0) {
						// update process successfully done, but tftp client reported problem
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
						// update procedure successfully done, but tftp client reported problem
						EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
						// move update from in progress to finished list with error
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1); // error state
					}
					else {
						// update procedure called error
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
						// update procedure finished with error
						EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
						// move update from in progress to finished list with error
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1); // error state
					}
				} else {
					// the selected file is not supported from hardware platform
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt699"));
					// file check finished with error
					EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
					// move update from in progress to finished list with error
					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1); // error state
				}
			} else {
				// the device status is not suited for update
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
				// device status check finished with error
				EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
				// move update from in progress to finished list with error
				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1); // error state
			}
		} else {
			// the device is not suited for update
			switchUpdateInfo.setSwitchUpdateAdditionalMessage(deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			// device status check finished with error
			EventManager.getEventManager().deviceEvent(deviceObject, 14, deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			// move update from in progress to finished list with error
			ipListInProgress.remove(deviceAddress);
			ipListFinishedError.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(1); // error state
		}
		
		// add new log line if log is enabled
		if (logger != null) { logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage()); }
	}
	
	/**
	 * Finishes update procedure by checking status of devices and setting interface buttons
	 * status to default.
	 */
	private void finishUpdateProcedure() {
		// close firmware update procedure bean handler
		if (al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null) {
			try { deviceFirmwareUpdateProcedureBean.finishUpdateProcedure(); }
			catch (Exception ex) { }
		}
		
		// A non-empty map means the procedure was ended from outside, by the stop button or window
		// close, while workers were running. Those workers are stopped and their devices
		// re-checked in the background so their status is reset.
		if (multiThread && multiUpdateThreads != null && multiUpdateThreads.size() > 0) {
			for (Object object : multiUpdateThreads.keySet().toArray()) {
				Thread thread = multiUpdateThreads.get(object);
				if (thread != null) { thread.stop(); }
				final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject((String)object);
				if (deviceObject != null) {
					Thread t = new Thread(new Runnable() { @Override public void run() { checkDeviceAvailiability(deviceObject, false); }});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
			multiUpdateThreads.clear();
		}
		else {
			for (int i = 0; i < ipListInProgress.size(); i++) {
				final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListInProgress.get(i));
				if (deviceObject != null) {
					Thread t = new Thread(new Runnable() { @Override public void run() { checkDeviceAvailiability(deviceObject, false); }});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
			for (int i = 0; i < ipListFinishedError.size(); i++) {
				final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
				if (deviceObject != null) {
					Thread t = new Thread(new Runnable() { @Override public void run() { checkDeviceAvailiability(deviceObject, false); }});
					t.setName("finish update procedure thread");
					t.start();
				}
			}
		}
		
		// syncExec makes worker threads wait until the buttons are updated. When called from the
		// UI thread (stop button, window close), SWT runs the block directly.
		shell.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				if (btStartUpdate != null && ! btStartUpdate.isDisposed()) {
					btStartUpdate.setText(al.bundle.getString("info.txt878"));
					// After a run, start, file, log and schedule buttons stay disabled; the only
					// way on is closing the window.
					btStartUpdate.setEnabled(false);
				}
				if (btFileSelect != null && ! btFileSelect.isDisposed()) { btFileSelect.setEnabled(false); }
				if (btLogFile != null && ! btLogFile.isDisposed()) { btLogFile.setEnabled(false); }
				if (btScheduleUpdate != null && ! btScheduleUpdate.isDisposed() && ! Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) { btScheduleUpdate.setEnabled(false); }
				if (btClose != null && ! btClose.isDisposed()){ btClose.setEnabled(true); }
			}
		});
		
		// shutdown log
		if (logger != null) {
			Handler[] handlers = logger.getHandlers();
			if (handlers != null) {
				for (int i = 0; i < handlers.length; i++) {
					handlers[i].close();
					logger.removeHandler(handlers[i]);
				}
			}
			logger.setLevel(Level.OFF);
			logger = null;
		}
		
		// restore default max poll threads value
		if (maxPollThread != 0) { GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread); }
		
		// send status notification if the procedure was launched by scheduler
		if (scheduledTask != null) {
			scheduledTask .sendTaskStatusNotification(getNotification());
			scheduledTask.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
		}
		
		inProgress = false;
		// Kept last so all cleanup above has run before the controller thread is stopped,
		// including when that thread is the caller.
		if (updateProcedureThread != null) { updateProcedureThread.stop();}
	}
	
	/**
	 * Check if device status and type permits the procedure to proceed.
	 * 
	 * @param device
	 * @return boolean
	 */
	private boolean checkDeviceStatus(DeviceObject device) {
		// Only the four converter types are accepted, and only while their status is 1 or 3.
		if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW ||
				device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
				device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW ||
				device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && 
				(device.getDeviceStatus() == 3 || 
				device.getDeviceStatus() == 1)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Check if device after update (or before shutting down the update procedure) is available again.
	 * 
	 * @param device
	 * @param applyResetStatus
	 * @return boolean
	 */
	private boolean checkDeviceAvailiability(DeviceObject device, boolean applyResetStatus) {
		// wait some time for device to reset (before polling again)
		try { Thread.sleep(2000); } 
		catch (Exception e) { NmpLogManager.getLogManager().debugLog(e); }
		// set as device status to permit polling again
		if (applyResetStatus) { device.setDeviceStatus(4, true); }
		// start device communication check
		boolean testSwitch = false;
		
		int x = 0;
		// A worst case of 2 s initial wait plus 31 failed checks with 5 s pauses takes about 157
		// s. The loop also ends early once the parent shell is gone, so closing the window stops
		// the waiting.
		while (x <= 30) { // up to 31 checks, 5 sec pause after each failed check
			// check if parent shell (from update window) is disposed
			if (parentShell == null || parentShell.isDisposed()) { break; }
			testSwitch = device.deviceCheckFirmwareUpdateStatus();
			if (! testSwitch) { 
				try { Thread.sleep(5000); } 
				catch (Exception e) {} 
			}
			else {
				// Reaching the device is not enough: after a status reset and a fresh poll, the
				// device must report status 3 to count as available.
				device.setDeviceStatus(0, true);
				device.devicePoolData();
				if (device.getDeviceStatus() == 3) { testSwitch = true; }
				else { testSwitch = false; }
				break;
			}
			x++;
		}
		
		// check if parent shell (from update window) is disposed
		if (! (parentShell == null || parentShell.isDisposed()) && applyResetStatus == false) {
			device.setDeviceStatus(0, true);
			device.devicePoolData();
			testSwitch = device.deviceCheckFirmwareUpdateStatus();
		}
		
		return testSwitch;
	}
	
	/**
	 * Check file type matching to device hardware.
	 * 
	 * @param f
	 * @param devType
	 * @return boolean
	 */
	private boolean fileTest(File f, int devType) {
		boolean test = false;
		try {
			RandomAccessFile raf = new RandomAccessFile(f, "r");
			if (devType == DeviceTypeAndStatus.SNMP_CONV_12_NEW ||
					devType == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
					devType == DeviceTypeAndStatus.UDP_CONV_24_NEW ||
					devType == DeviceTypeAndStatus.UDP_CONV_12_NEW) {
				// Bytes 4 and 5 are each turned into hex without zero padding and joined, so
				// "4011" matches only when those bytes are 0x40 and 0x11. A file shorter than six
				// bytes makes read() return -1, which gives "ffffffff" and fails the test.
				raf.seek(0x4);
				String tmp = "";
				tmp = tmp + Integer.toHexString(raf.read());
				tmp = tmp + Integer.toHexString(raf.read());
				if (tmp.equals("4011")) { test = true; }
				else { test = false; }
			}
			else { test = false; } // currently only type test for Converters 12/24 is implemented
			raf.close();
		} catch (IOException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return test;
	}
	
	/**
	 * Displays main procedure window
	 */
	private void displayProgressBarWindow() {
		// Global flag set while the window is open; it is cleared only in the close handler.
		GuiApplicationMain.firmwareUpdateInProgress = true;
		
		// prepare main window
		if (parentShell != null) { // initialize shell with parent
			shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
			shell.setImage(parentShell.getImage());
		}
		else { shell = new Shell(GuiDisplay.getDisplayInstance(), SWT.APPLICATION_MODAL | SWT.SHELL_TRIM); } // initialize shell without parent
		
		shell.setText(al.bundle.getString("popup.dev.txt22"));
		GridLayout shGl = new GridLayout(); shGl.numColumns = 1;
		GridData shellGd = new GridData(); shellGd.grabExcessHorizontalSpace = true; shellGd.horizontalAlignment = GridData.FILL; shellGd.grabExcessVerticalSpace = true; shellGd.verticalAlignment = GridData.FILL;
		
		// add support for scrollbars
		ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(shellGd);
		RowLayout rl = new RowLayout(SWT.VERTICAL); rl.fill = true;
		Composite container = new Composite(sc, SWT.NONE); container.setLayout(rl);
		
		// prepare group with buttons
		Group grp = new Group(container, SWT.NONE); grp.setText(al.bundle.getString("info.txt861")); grp.setLayoutData(new RowData()); GridLayout grpGl = new GridLayout(); grpGl.numColumns = 2; grpGl.makeColumnsEqualWidth = false; GridData grpGd = new GridData(); 
		// add widgets
		grpGd.horizontalSpan = 2; grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; grpGd.widthHint = 500; btFileSelect = new Button(grp, SWT.PUSH); btFileSelect.setText(al.bundle.getString("info.txt862")); btFileSelect.setLayoutData(grpGd);
		grpGd = new GridData( GridData.BEGINNING, GridData.CENTER, false, false); Label l = new Label(grp, SWT.NONE); l.setText(al.nmpClientMode ? al.bundle.getString("global.status")+":" : al.bundle.getString("info.txt291")+":"); l.setLayoutData(grpGd);
		if (al.nmpClientMode) {
			// prepare file upload status label
			lStatus = new Label(grp, SWT.NONE); lStatus.setText(al.bundle.getString("info.txt864")); lStatus.setLayoutData(new GridData( GridData.FILL, GridData.CENTER, true, false) );
			// prepare file upload status bar
			fileUploadBar = new ProgressBar(grp, SWT.SMOOTH | SWT.BORDER); fileUploadBar.setLayoutData(new GridData( GridData.FILL, GridData.CENTER, true, false, 2, 1));
		}
		else { lStatus = new Label(grp, SWT.NONE); lStatus.setText(al.bundle.getString("info.txt864")); lStatus.setLayoutData(new GridData( GridData.FILL, GridData.CENTER, true, false) ); }
		grpGd = new GridData(); l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt590")+":"); l.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; lName = new Label(grp, SWT.NONE); lName.setText(al.bundle.getString("info.txt864")); lName.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; grpGd.horizontalSpan = 2; new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(grpGd);
		grpGd = new GridData(); l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt865")+":"); l.setLayoutData(grpGd);
		grpGd = new GridData(); btLogFile = new Button(grp, SWT.CHECK); btLogFile.setLayoutData(grpGd); btLogFile.setEnabled(false); 
		grpGd = new GridData(); l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt866")+":"); l.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; lLogPath = new Label(grp, SWT.NONE); lLogPath.setText(al.bundle.getString("info.txt867")); lLogPath.setLayoutData(grpGd);
		// add group to parent and pack
		grp.setLayout(grpGl); 
		
		// prepare group with table
		grp = new Group(container, SWT.NONE); grp.setText(al.bundle.getString("info.txt868")); grp.setLayoutData(new RowData()); grpGl = new GridLayout(); grpGl.numColumns = 1; grpGl.makeColumnsEqualWidth = false; grpGd = new GridData();
		// add widgets
		grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; grpGd.heightHint = 300; statusTable = new Table(grp, SWT.BORDER); statusTable.setHeaderVisible(true); statusTable.setLinesVisible(true);
		// Column 0 holds the address, 1 the progress bar, 2 old firmware, 3 new firmware, 4 the
		// TFTP message and 5 the extra message. The setters in SwitchUpdateInfo write into columns
		// 2 to 5 by these indexes.
		for (int i = 0; i < 6; i++) { new TableColumn(statusTable, SWT.NONE); }
		statusTable.getColumn(0).setText(al.bundle.getString("ipReq.ip"));
		statusTable.getColumn(1).setText(al.bundle.getString("info.txt869"));
		statusTable.getColumn(2).setText(al.bundle.getString("info.txt870"));
		statusTable.getColumn(3).setText(al.bundle.getString("info.txt871"));
		statusTable.getColumn(4).setText(al.bundle.getString("info.txt872"));
		statusTable.getColumn(5).setText(al.bundle.getString("info.txt868"));
		// fill table
		for (int i = 0; i < ipList.size(); i++) {
			SwitchUpdateInfo switchUpdateInfo = new SwitchUpdateInfo();
			updateInfo.put(ipList.get(i), switchUpdateInfo);
			TableItem item = new TableItem(statusTable, SWT.NONE); item.setText(ipList.get(i));
			// The progress bar is a separate widget laid over column 1 through a TableEditor, not
			// cell text.
			ProgressBar bar = new ProgressBar(statusTable, SWT.SMOOTH); bar.setSelection(0); TableEditor editor = new TableEditor(statusTable); editor.grabVertical = true; editor.grabHorizontal = true; editor.setEditor(bar, item, 1);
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
		// add status label
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; lUpdateStatus = new Label(grp, SWT.NONE); lUpdateStatus.setText(al.bundle.getString("info.txt868")+": " + ipList.size() + " " + al.bundle.getString("info.txt873") + ", "+ ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + "."); lUpdateStatus.setLayoutData(grpGd);
		// add total progress bar
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt877")); l.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; totalBar = new ProgressBar(grp, SWT.SMOOTH); totalBar.setSelection(0); totalBar.setLayoutData(grpGd);
		// add group to parent and pack
		grp.setLayout(grpGl); 
		
		// pack container and set it as scrolled content
		container.pack();
		sc.setContent(container);
		
		// prepare bottom group with buttons
		GridData shGd = new GridData(); shGd.grabExcessHorizontalSpace = true; shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(shell, SWT.NONE); grp.setLayoutData(shGd); grpGl = new GridLayout(); grpGl.numColumns = 3; grpGl.makeColumnsEqualWidth = true; grpGd = new GridData(); 
		// add widgets
		grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; btStartUpdate = new Button(grp, SWT.PUSH); btStartUpdate.setText(al.bundle.getString("info.txt878")); btStartUpdate.setLayoutData(grpGd); btStartUpdate.setEnabled(false);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; btScheduleUpdate = new Button(grp, SWT.PUSH); btScheduleUpdate.setText(al.bundle.getString("info.txt879")); btScheduleUpdate.setLayoutData(grpGd); btScheduleUpdate.setEnabled(false);
		if (Nmpv2LicenseManager.getLicenseManager().isStandardVariant() && GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro") != null) { btScheduleUpdate.setImage(GuiApplicationMain.getGuiApplicationMainInstance().appImages.get("pro")); }
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL; btClose = new Button(grp, SWT.PUSH); btClose.setText(al.bundle.getString("global.buttonClose")); btClose.setLayoutData(grpGd);
		// add group to parent and pack
		grp.setLayout(grpGl); 
		
		// prepare window close listener
		shell.addShellListener(new ShellAdapter() {
			// window closed
			public void shellClosed(ShellEvent e) {
				// test if closing is allowed
				if (closeAllowed) {
					// Closing during an update asks for confirmation. Confirming runs
					// finishUpdateProcedure, so threads are stopped and devices re-checked before
					// the window goes.
					if (inProgress) { // close during procedure execution
						MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						mb.setMessage(al.bundle.getString("info.txt880") + "\n" + al.bundle.getString("info.txt881"));						
						int response = mb.open();
						if (response == SWT.NO) { e.doit = false; }
						else { e.doit = true; GuiApplicationMain.firmwareUpdateInProgress = false; finishUpdateProcedure(); }
					}
					else {
						// close firmware update procedure bean handler (only if the task was not scheduled)
						if (al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null) {
							// A scheduled task still needs the server-side procedure, so it is
							// finished only when nothing was scheduled.
							if (! wasScheduled) {
								try { deviceFirmwareUpdateProcedureBean.finishUpdateProcedure(); }
								catch (Exception ex) { }
							}
						}
						// close window
						e.doit = true; GuiApplicationMain.firmwareUpdateInProgress = false; // close if procedure not in progress
					}
				}
				else { e.doit = false; } // do not allow closing
			}
		});
		
		// additional window settings
		shell.setLayout(shGl); 
		// When no stored size is available the shell is packed to its preferred size.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if (windowSize == null) { shell.pack(); }
		else { shell.setSize(windowSize); }
		shell.setMinimumSize(400, 300);		
		shell.open();
		
		// prepare listener for button selecting firmware file
		btFileSelect.addSelectionListener(new SelectionAdapter() {
			// original button selected
			public void widgetSelected(SelectionEvent e) {
				// diplay file dialog
				FileDialog fd = new FileDialog(this_obj.shell, SWT.OPEN|SWT.SINGLE);
				fd.setText(al.bundle.getString("popup.dev.txt22"));
				// The last directory is used as filter path only when it is stored and not empty;
				// otherwise the dialog picks its own default.
				fd.setFilterPath((al.getApplicationConfigData().get("lastFirmwarePath") != null && !(al.getApplicationConfigData().get("lastFirmwarePath").equals(""))) ? al.getApplicationConfigData().get("lastFirmwarePath") : null);
				String[] filterExt = { "*" };
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null) {
					// create firmware file object
					this_obj.firmware = new File(selected);
					// set gui information
					if (this_obj.firmware != null) {
						al.getApplicationConfigData().put("lastFirmwarePath", this_obj.firmware.getParent());
						al.getApplicationConfigData().put("lastFirmwareName", this_obj.firmware.getName());
						// fileSize counts 512-byte blocks plus one, for example 1,000,000 bytes /
						// 512 = 1953, + 1 = 1954. maxSize scales this by the device count, so 3
						// devices give a total bar maximum of 5862.
						this_obj.fileSize = (int)(this_obj.firmware.length()/512) + 1;
						this_obj.maxSize = this_obj.ipList.size() * fileSize;
						this_obj.totalBar.setMaximum(maxSize);
						for (int i = 0; i < this_obj.ipList.size(); i++) {
							SwitchUpdateInfo deviceInfo = updateInfo.get(this_obj.ipList.get(i));
							if (deviceInfo != null && deviceInfo.getProgressBar() != null && ! deviceInfo.getProgressBar().isDisposed()) {
								deviceInfo.getProgressBar().setMaximum(fileSize);
							}
						}
						// In client mode the file is first uploaded to the server. The start
						// buttons are enabled only after the server accepts the procedure.
						if (al.nmpClientMode) { // start client-server synchronization
							startClientServerUpdateProcedure();
						}
						else { 
							lStatus.setText(this_obj.firmware.getParent());
							lName.setText(this_obj.firmware.getName());
							btStartUpdate.setEnabled(true);
							// check if enterprise or professional version
							if (! Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) { btScheduleUpdate.setEnabled(true); }
							btLogFile.setEnabled(true);
						}
					}
					else { btStartUpdate.setEnabled(false); btScheduleUpdate.setEnabled(false); btLogFile.setEnabled(false); }
				}
			}
		});
		
		// prepare listener for button selecting log file
		btLogFile.addSelectionListener(new SelectionAdapter() {
			// original button selected
			public void widgetSelected(SelectionEvent e) {
				if (btLogFile.getSelection()) {
					// diplay file dialog
					FileDialog fd = new FileDialog(this_obj.shell, SWT.SAVE|SWT.SINGLE);
					fd.setText(al.bundle.getString("info.txt866"));
					String[] filterExt = { "*.csv" };
					fd.setFilterExtensions(filterExt);
					String selected = fd.open();
					// Cancelling the save dialog unticks the checkbox, so logging is never enabled
					// without a path.
					if (selected != null) { File f = new File(selected); lLogPath.setText(f.getAbsolutePath()); this_obj.logFilePath = selected; }
					else { btLogFile.setSelection(false); }
				}
				else { lLogPath.setText(al.bundle.getString("info.txt867")); this_obj.logFilePath = null; }
			}
		});
		
		// prepare listener for button update
		btStartUpdate.addSelectionListener(new SelectionAdapter() {
			// original button selected
			public void widgetSelected(SelectionEvent e) {
				// while in progress the button stops the procedure
				if (! inProgress) {
					// check if ip list is not empty
					if (this_obj.ipList.size() > 0) {
						// reset update status
						for (Object key : updateInfo.keySet().toArray()) {
							// Only entries not finished OK are reset and moved back into ipList.
							// Devices that already updated successfully are not updated again on a
							// restart.
							if (updateInfo.get(key).getSwitchUpdateStatus() != 0) {
								TableItem ti = updateInfo.get(key).getTableItem();
								if (ti != null && ! ti.isDisposed()) {
									ti.setForeground(ti.getDisplay().getSystemColor(SWT.COLOR_BLACK));
									ti.setText(2, "");
									ti.setText(3, "");
									ti.setText(4, "");
									ti.setText(5, "");
								}
								ProgressBar pb = updateInfo.get(key).getProgressBar();
								if (pb != null && ! pb.isDisposed()) {
									pb.setSelection(0);
								}
								// move ip from finish error list to ip list
								 if (this_obj.ipListFinishedError.contains(key)) { this_obj.ipListFinishedError.remove(key); this_obj.ipList.add((String) key); }
								// move ip from in progress list to ip list
								else if (this_obj.ipListInProgress.contains(key)) { this_obj.ipListInProgress.remove(key); this_obj.ipList.add((String) key); }
							}
						}
						// update information label
						lUpdateStatus.setText(al.bundle.getString("info.txt868")+": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", "+ this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
						
						// update buttons
						btStartUpdate.setText(al.bundle.getString("info.txt205"));						
						if (btFileSelect != null && ! btFileSelect.isDisposed()) { btFileSelect.setEnabled(false); }
						if (btLogFile != null && ! btLogFile.isDisposed()) { btLogFile.setEnabled(false); }
						if (btScheduleUpdate != null && ! btScheduleUpdate.isDisposed()) { btScheduleUpdate.setEnabled(false); }
						if (btClose != null && ! btClose.isDisposed()) { btClose.setEnabled(false); }
						
						inProgress = true;
						
						// start updates
						if (btLogFile.getSelection()) {
							// A logger with a fixed shared name is used. finishUpdateProcedure
							// closes and removes all its handlers, so handlers do not pile up
							// across runs. The FileHandler appends to an existing file. If it
							// cannot be opened, the error is logged and no file output is
							// produced.
							logger = Logger.getLogger(GuiLogicAndAdditionalWindows.class.getName());
							logger.setLevel(Level.INFO);
							try { logger.addHandler(new FileHandler(this_obj.logFilePath, true)); } 
							catch (IOException ex) { NmpLogManager.getLogManager().debugLog(ex); }
							Handler[] handlers = logger.getHandlers();
							for (int i = 0; i < handlers.length; i++) { if (handlers[i] instanceof FileHandler) { ((FileHandler)handlers[i]).setFormatter(new LogShortFormatter()); }}
						}
						startUpdateProcedure(this_obj.multiThread);
					}
					else {
						MessageBox mb = new MessageBox(this_obj.shell, SWT.ICON_INFORMATION);
						mb.setMessage(al.bundle.getString("info.txt882"));
						mb.open();
					}
				}
				else { finishUpdateProcedure(); }
			}
		});
		
		// prepare listener for button schedule update
		btScheduleUpdate.addSelectionListener(new SelectionAdapter() {
			// original button selected
			public void widgetSelected(SelectionEvent e) {
				// All actions are disabled while the schedule editor is open;
				// displayTimeScheduleFirmUpdateWindow enables them again according to the result.
				btScheduleUpdate.setEnabled(false); btStartUpdate.setEnabled(false); btFileSelect.setEnabled(false); btLogFile.setEnabled(false);
				displayTimeScheduleFirmUpdateWindow(this_obj.shell);
			}
		});
		
		// prepare listener for button close
		btClose.addSelectionListener(new SelectionAdapter() {
			// original button selected
			public void widgetSelected(SelectionEvent e) {
				this_obj.shell.close();
			}
		});
		
		// in production mode check if previously used file exists. if yes, then display it.
		if (Nmpv2LicenseManager.getLicenseManager().isModeProduction() && ! al.getApplicationConfigData().get("lastFirmwarePath").equals("") && ! al.getApplicationConfigData().get("lastFirmwareName").equals("")) {
			try {
				String path = ( al.getApplicationConfigData().get("lastFirmwarePath") + System.getProperty("file.separator") + al.getApplicationConfigData().get("lastFirmwareName") );
				File file = new File(path);
				if (file != null && file.exists()) {
					this_obj.firmware = file;
					this_obj.fileSize = (int)(this_obj.firmware.length()/512) + 1;
					this_obj.maxSize = this_obj.ipList.size() * fileSize;
					this_obj.totalBar.setMaximum(maxSize);
					for (int i = 0; i < this_obj.ipList.size(); i++) {
						SwitchUpdateInfo deviceInfo = updateInfo.get(this_obj.ipList.get(i));
						if (deviceInfo != null && deviceInfo.getProgressBar() != null && ! deviceInfo.getProgressBar().isDisposed()) {
							deviceInfo.getProgressBar().setMaximum(fileSize);
						}
					}
					if (al.nmpClientMode) { // start client-server synchronization
						startClientServerUpdateProcedure();
					}
					else { 
						lStatus.setText(this_obj.firmware.getParent());
						lName.setText(this_obj.firmware.getName());
						btStartUpdate.setEnabled(true);
						// check if enterprise or professional version
						if (! Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) { btScheduleUpdate.setEnabled(true); }
						btLogFile.setEnabled(true);
					}
				}
				else { btStartUpdate.setEnabled(false); btScheduleUpdate.setEnabled(false); btLogFile.setEnabled(false); }
			} catch (Exception ex) { NmpLogManager.getLogManager().debugLog(ex); }
		}
	}
	
	/**
	 * Invoke automatic procedure startup.
	 */
	private void autoStart() {
		
		if (firmware != null) {
			lStatus.setText(firmware.getParent());
			lName.setText(firmware.getName());
			this_obj.fileSize = (int)(this_obj.firmware.length()/512) + 1;
			this_obj.maxSize = this_obj.ipList.size() * fileSize;
			this_obj.totalBar.setMaximum(maxSize);
			for (int i = 0; i < this_obj.ipList.size(); i++) {
				SwitchUpdateInfo deviceInfo = updateInfo.get(this_obj.ipList.get(i));
				if (deviceInfo != null && deviceInfo.getProgressBar() != null && ! deviceInfo.getProgressBar().isDisposed()) {
					deviceInfo.getProgressBar().setMaximum(fileSize);
				}
			}
		}
		if (logFilePath != null) {
			btLogFile.setSelection(true); lLogPath.setText(logFilePath);
		}
		
		// invoke button start
		btStartUpdate.setSelection(true);
		// Batch mode simulates a click on the start button. The listener never reads the event, so
		// a null event is fine. The log checkbox selection set just above decides whether logging
		// starts.
		btStartUpdate.notifyListeners(SWT.Selection, null);
	}
	
	/**
	 * Main window event loop.
	 */
	private void eventLoop() {
		while (! shell.isDisposed()) {
			if (! shell.getDisplay().readAndDispatch()) shell.getDisplay().sleep();
		}
	}
	
	/**
	 * Displays the scheduling window and registers the scheduled firmware update task.
	 * 
	 * @param parentShell
	 */
	private void displayTimeScheduleFirmUpdateWindow(Shell parentShell) {
		FirmwareUpdate fut = new FirmwareUpdate();
		fut.setMultiThread(multiThread);
		fut.setIpList(ipList);
		// In client mode no local path is passed; the server-side copy is named by serverFileName.
		fut.setFirmwareFilePath(al.nmpClientMode ? null : firmware);
		fut.setLogFilePath(logFilePath);
		fut.setType(ScheduledTask.TASK_FIRMWARE_UPDATE);
		fut.setDeviceType(FirmwareUpdate.DEVICE_MS_CONVERTER);
		
		new ScheduledTaskEditor(parentShell, fut, false);
		
		// A null start time means the editor was closed without scheduling.
		if (fut.getStartTime() != null) {
			Date startUpdate = fut.getStartTime().getTime();
			// Zero-padded "yyyy.MM.dd - HH:mm": getMonth() is zero-based and getYear() counts from
			// 1900, so month index 2 becomes "03" and hour 9 becomes "09".
			String updateDate = (startUpdate.getYear()+1900) + "." + ((startUpdate.getMonth() + 1) <= 9 ? "0" + (startUpdate.getMonth()+1) : "" + (startUpdate.getMonth()+1) ) + "." + ((startUpdate.getDate()) <= 9 ? "0" + (startUpdate.getDate()) : "" + (startUpdate.getDate()) ) + " - " + ((startUpdate.getHours()) <= 9 ? "0" + (startUpdate.getHours()) : "" + (startUpdate.getHours()) ) + ":" + ((startUpdate.getMinutes()) <= 9 ? "0" + (startUpdate.getMinutes()) : "" + (startUpdate.getMinutes()) );
			
			for (Object key : updateInfo.keySet().toArray()) {
				updateInfo.get(key).setSwitchUpdateAdditionalMessage("Scheduled for " + updateDate);
			}
			
			this_obj.btScheduleUpdate.setEnabled(false);
			this_obj.btStartUpdate.setEnabled(false);
			this_obj.btFileSelect.setEnabled(false);
			this_obj.btLogFile.setEnabled(false);
			this_obj.btClose.setEnabled(true);
			
			// NMP Client - NMP Server - send new scheduled task
			if (al.nmpClientMode) {
				try {
					ClientCommands.getClientCommands().getServerScheduler().addNewScheduledFirmwareUpdateTask(fut, serverFileName);
					wasScheduled = true;
				}
				catch (Exception ex) {
					// NMP Client - NMP Server communication problems
					MsgBox.displayBox(btScheduleUpdate.getShell(), 8, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
					// On a server error the task is dropped and all buttons are enabled again, so
					// the user can retry or start directly.
					fut = null;
					btScheduleUpdate.setEnabled(true); btStartUpdate.setEnabled(true); btFileSelect.setEnabled(true); btLogFile.setEnabled(true); this_obj.btClose.setEnabled(true);
				}
			}
			else {
				Scheduler.getScheduler().addTask(fut);
				wasScheduled = true;
			}
			
		} else {
			fut = null;
			this_obj.btScheduleUpdate.setEnabled(true);
			this_obj.btStartUpdate.setEnabled(true);
			this_obj.btFileSelect.setEnabled(true);
			this_obj.btLogFile.setEnabled(true);
			this_obj.btClose.setEnabled(true);
		}
	}
	
	/**
	 * Information class for storing data and triggering display elements.
	 *
	 */
	final class SwitchUpdateInfo implements FirmwareUpdateProgressBarInterface {
		private String switchUpdateStartTime;
		private String switchUpdateEndTime;
		private String switchOldFirmware;
		private String switchNewFirmware;
		private int switchUpdateStatus;
		private String switchUpdateAdditionalMessage;
		private String tftpClientMessage;
		private TableItem tableItem;
		private ProgressBar progressBar;
		
		/**
		 * The start time is stamped when the entry is created. Entries built with the table
		 * therefore carry the time the window opened.
		 */
		public SwitchUpdateInfo() {
			Calendar now = Calendar.getInstance();
			SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
			SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
			String time = formatterTime.format(now.getTime());
			String date = formatterDate.format(now.getTime());
			switchUpdateStartTime = date + " " + time;
			switchOldFirmware = al.bundle.getString("info.txt67");
			switchNewFirmware = al.bundle.getString("info.txt67");
			// Status -1 means in progress, 0 means finished OK and 1 means finished with error.
			// setSwitchUpdateStatus colours the row from this value.
			switchUpdateStatus = -1;
			switchUpdateAdditionalMessage = "";
			tftpClientMessage = "";
		}
		
		public int getSwitchUpdateStatus() {
			return switchUpdateStatus;
		}
		
		/**
		 * This and the setters below may run on worker threads. They store the value at once and
		 * push the row change to the UI thread with asyncExec.
		 */
		public void setSwitchUpdateStatus(final int switchUpdateStatus) {
			this.switchUpdateStatus = switchUpdateStatus;
			// update UI using display thread
			if (tableItem != null && ! tableItem.isDisposed()) {
				tableItem.getDisplay().asyncExec(new Runnable() {
					public void run() {
						// change color depending on the status
						if (switchUpdateStatus == 1) { tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_RED)); updateTotalProgressBarOnError(); }
						else if (switchUpdateStatus == 0) { tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN)); }
						// update status label
						lUpdateStatus.setText(al.bundle.getString("info.txt868")+": " + ipList.size() + " " + al.bundle.getString("info.txt873") + ", "+ ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
					}
				});
			}
		}
		
		public String getSwitchOldFirmware() {
			return switchOldFirmware;
		}
		
		public void setSwitchOldFirmware(String switchOldFirmwareTmp) {
			// check if info should be set invalid
			if (switchOldFirmwareTmp == null) { switchOldFirmware = "null"; }
			else { switchOldFirmware = switchOldFirmwareTmp; }
			// update UI using display thread
			if (tableItem != null && ! tableItem.isDisposed()) {
				tableItem.getDisplay().asyncExec(new Runnable() {
					public void run() {
						tableItem.setText(2, switchOldFirmware);
					}
				});
			}
		}
		
		public String getSwitchNewFirmware() {
			return switchNewFirmware;
		}
		
		public void setSwitchNewFirmware(String switchNewFirmwareTmp) {
			// check if info should be set invalid
			if (switchNewFirmwareTmp == null) { switchNewFirmware = "null"; }
			else { switchNewFirmware = switchNewFirmwareTmp; }
			// update UI using display thread 
			if (tableItem != null && ! tableItem.isDisposed()) {
				tableItem.getDisplay().asyncExec(new Runnable() {
					public void run() {
						tableItem.setText(3, switchNewFirmware);
					}
				});
			}
		}
		
		public String getSwitchUpdateAdditionalMessage() {
			return switchUpdateAdditionalMessage;
		}
		
		public void setSwitchUpdateAdditionalMessage(String switchUpdateAdditionalMessage) {
			this.switchUpdateAdditionalMessage = switchUpdateAdditionalMessage;
			// update UI using display thread
			if (tableItem != null && ! tableItem.isDisposed()) {
				tableItem.getDisplay().asyncExec(new Runnable() {
					public void run() {
						tableItem.setText(5, switchUpdateAdditionalMessage);
					}
				});
			}
		}
		
		public String getSwitchUpdateStartTime() {
			return switchUpdateStartTime;
		}
		
		/**
		 * Despite its name, this stamps the current time as end time and returns it, so the log
		 * line always carries the moment it was written.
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
		
		public String getSwitchUpdateEndTime() {
			// Returns "not available" until setSwitchUpdateEndTime has been called.
			return switchUpdateEndTime != null ? switchUpdateEndTime : "not available";
		}

		public String getTftpClientMessage() {
			return tftpClientMessage;
		}

		public void setTftpClientMessage(String tftpClientMessage) {
			this.tftpClientMessage = tftpClientMessage;
			// update UI using display thread
			if (tableItem != null && ! tableItem.isDisposed()) {
				tableItem.getDisplay().asyncExec(new Runnable() {
					public void run() {
						tableItem.setText(4, tftpClientMessage);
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
		
		@Override
		public void updateProgressBar(int value) {
			if (this_obj.shell != null && ! this_obj.shell.isDisposed()) {
				this_obj.shell.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (progressBar != null && ! progressBar.isDisposed()) {
							// The value argument is ignored. Each call advances the device bar and
							// the total bar by exactly one step, which is why their maxima are set
							// in 512-byte blocks.
							progressBar.setSelection(progressBar.getSelection() + 1);
						}
						if (this_obj.totalBar != null && ! this_obj.totalBar.isDisposed()) {
							this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + 1);
						}
					}
				});
			}
		}
		
		public void fillProgressBar() {
			if (this_obj.shell != null && ! this_obj.shell.isDisposed()) {
				this_obj.shell.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (progressBar != null && ! progressBar.isDisposed()) { 
							progressBar.setSelection(progressBar.getMaximum());
						}
						if (this_obj.totalBar != null && ! this_obj.totalBar.isDisposed()) {
							// Completing a device adds a full fileSize to the total bar, so the
							// total reaches maxSize when every device has finished.
							this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + this_obj.fileSize);
						}
					}
				});
			}
		}
		
		/**
		 * Updates TOTAL progress bar in case of error in concurrent mode (because errors occur
		 * before progress bar is filled).
		 */
		public void updateTotalProgressBarOnError() {
			if (this_obj.shell != null && ! this_obj.shell.isDisposed()) {
				this_obj.shell.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						if (this_obj.totalBar != null && ! this_obj.totalBar.isDisposed()) {
							// Failed devices still add their share to the total bar, so it can
							// reach its maximum in concurrent mode even when some devices failed.
							this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + this_obj.fileSize);
						}
					}
				});
			}
		}
	}
	
	// Nmp Client                                         						//
	//++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
	
	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
	private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;
	private FirmwareUpdate scheduledTask;
	private String serverFileName = null;
	
	/**
	 * Launches update procedure (NMP Client-Server wise).
	 */
	private void startClientServerUpdateProcedure() {
	    // add progress listener to the file transfer (FTPS)
	    if (cpLis == null) {
			// Created once and reused for later uploads from the same window.
			cpLis = new CopyStreamAdapter() {
				/**
				 * Invoked every time a buffer is transferred; updates the file upload bar.
				 * 
				 * @param totalBytesTransferred The total number of bytes transferred so far.
				 * @param bytesTransferred The number of bytes transferred in the last transfer.
				 * @param streamSize The size of the transferred stream.
				 */
				@Override
				public void bytesTransferred(final long totalBytesTransferred, final int bytesTransferred, final long streamSize) {
					if (fileUploadBar != null) {
						// syncExec makes the upload thread wait until the bar shows the current
						// byte count.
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
		
		// A Runnable object is created for long job
		Runnable longJob = new Runnable() {
			// variables
			boolean done = false;
			
			// code
			public void run() {
				// disable close option
				closeAllowed = false; btFileSelect.setEnabled(false); btClose.setEnabled(false); btStartUpdate.setEnabled(false); btScheduleUpdate.setEnabled(false); btLogFile.setEnabled(false);
				// show upload status and reset upload bar
				lStatus.setText(al.bundle.getString("firmwareUpload.uploading")); fileUploadBar.setSelection(0);
				
				Thread thread = new Thread(new Runnable() {
					public void run() {
						// check if window is still open
						if (shell.isDisposed()) { return ; }
						
						// prepare unique server file name
						serverFileName = System.currentTimeMillis() + "_" + this_obj.firmware.getName();
						// upload file to server using FTPS
						boolean uploadTest = uploadFirmwareFile(this_obj.firmware, serverFileName);
						if (uploadTest) {

							// show success
							shell.getDisplay().syncExec(new Runnable() { public void run() {
								lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
								lStatus.setText(al.bundle.getString("firmwareUpload.uploaded"));
							}});
							
							// mark procedure status
							final boolean[] procedureInitStatus = new boolean[1];
							// get server side procedure control bean
							try { 
								// The procedure bean is fetched once and kept. The command bean is
								// requested only after initUpdateProcedure succeeds.
								if (deviceFirmwareUpdateProcedureBean == null) { deviceFirmwareUpdateProcedureBean = ClientCommands.getClientCommands().getDeviceFirmwareUpdateProcedureBean(); }
								// init procedure using procedure control bean
								procedureInitStatus[0] = deviceFirmwareUpdateProcedureBean.initUpdateProcedure(serverFileName);
								// if procedure was successfully initialized - get command bean
								if (procedureInitStatus[0] && deviceFirmwareUpdateMethodsBean == null) {
									// get requested bean
									deviceFirmwareUpdateMethodsBean = ClientCommands.getClientCommands().getDeviceFirmwareUpdateMethodsBean();
									// success if command bean was received correctly
									if (deviceFirmwareUpdateMethodsBean != null) { procedureInitStatus[0] = true; }
								}
							} 
							catch (Exception e) {} // something is wrong with NMP Client Side or NMP Server Side

							// show result of the update procedure
							shell.getDisplay().syncExec(new Runnable() { public void run() {
								if (procedureInitStatus[0]) {
									lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
									lStatus.setText(al.bundle.getString("firmwareUpdate.clientServer.procedureReady"));
									lStatus.pack();
									lName.setText(this_obj.firmware.getName());
									btStartUpdate.setEnabled(true);
									// check if enterprise or professional version
									if (! Nmpv2LicenseManager.getLicenseManager().isStandardVariant()) { btScheduleUpdate.setEnabled(true); }
									btLogFile.setEnabled(true);
								}
								else {
									lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
									lStatus.setText(al.bundle.getString("firmwareUpdate.updateFailed"));
									// show info
									MsgBox.displayBox(shell, 33, "NMP Client", "Update procedure failed...");
								}
							}});
						}
						// an error occurred during upload
						else { 
							// show info in status label
							shell.getDisplay().syncExec(new Runnable() { public void run() {
								lStatus.setForeground(lStatus.getDisplay().getSystemColor(SWT.COLOR_RED));
								lStatus.setText(al.bundle.getString("firmwareUpload.uploadError"));
								fileUploadBar.setSelection(0); 
							}});
							// show info
							MsgBox.displayBox(shell, 33, "NMP Client", "Firmware file upload error!"); 
						}
						// main while loop condition set
						done = true;
						// wake main thread from sleep
						shell.getDisplay().wake();
					}
				});
				thread.start();
				
				// main code loop for main display thread (used while thread finish for example)
				while (!done && ! shell.isDisposed()) { if (! shell.getDisplay().readAndDispatch()) shell.getDisplay().sleep(); }
				
				btFileSelect.setEnabled(true); btClose.setEnabled(true);
				closeAllowed = true;
			}
		};
		
		// longJob runs on the UI thread under a busy cursor. The actual upload runs on the
		// separate thread started inside it.
		BusyIndicator.showWhile(shell.getDisplay(), longJob);
	}
	
	private boolean uploadFirmwareFile(File firmwareFile, String serverFileName) {
		// A missing local file, or a failure to create FtpsOperations, makes the upload fail
		// without contacting the server.
		if (firmwareFile.exists()) {
			FtpsOperations ftp = null;
	    	try {  ftp = new FtpsOperations(true); }
			catch (Exception e) { } 
	    	boolean connectionTest = false; int tryCount = 0;
			// try to connect - allow 3 connections
			if (ftp != null) {
				// Up to three connection attempts (tryCount 0, 1 and 2), each followed by a 500 ms
				// pause, including a successful one.
				do { 
					connectionTest = ftp.connectAndLogin(ClientCommands.getClientCommands().getNmps_ip_address(), ServerConfigurations.ftpPort, ServerConfigurations.ftpUser, ServerConfigurations.ftpPass);
					try { Thread.sleep(500); } catch (InterruptedException e) {}
					tryCount++; 
				} while (! connectionTest && (tryCount <= 2));
			}
			// if connection was made, get ready for data transfer
			if (connectionTest) {
				try {
					// set passive mode as default
					ftp.setPassiveMode(true);
					// set binary file mode as default
					ftp.binary();
					// prepare local to remote data transfer
					OutputStream out = ftp.storeFileStream(serverFileName);
					// try to upload if preliminary tests were successful
					boolean uploadTest = false;
					// storeFileStream must get a positive preliminary (1xx) reply before data is
					// streamed; anything else counts as a failed upload.
					if (! FTPReply.isPositivePreliminary(ftp.getReplyCode())) { uploadTest = false; }
					else { uploadTest = ftp.uploadFile(firmwareFile.getAbsolutePath(), out, cpLis); }
					// closes the connection
					ftp.logout(); ftp.disconnect();
					return uploadTest;
				}
				catch (Exception ftpe) { NmpLogManager.getLogManager().debugLog(ftpe); return false; }
			}
			else { return false; }
		}
		else { return false; }
	}
	
	/**
	 * Performs whole single device update procedure (using remote TftpClient tool).
	 * 
	 * @param deviceAddress
	 */
	private void updateRemote(String deviceAddress) {
		// device update started
		DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), deviceObject, 12, al.bundle.getString("msg.txt20"), false);
		
		SwitchUpdateInfo switchUpdateInfo = null;
		if (updateInfo.containsKey(deviceAddress)) { switchUpdateInfo = updateInfo.get(deviceAddress); }
		else { switchUpdateInfo = new SwitchUpdateInfo(); updateInfo.put(deviceAddress, switchUpdateInfo); }
		
		// Same flow as update, except that the transfer and the availability check go through the
		// server-side command bean.
		if (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW)) {
			// check device status and type and proceed with update procedure
			boolean deviceStatus = checkRemoteDeviceStatus(deviceObject);
			// add device to in progress list
			ipList.remove(deviceAddress);
			ipListInProgress.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(-1); // progress state
			if (deviceStatus) {
				// store old device firmware
				switchUpdateInfo.setSwitchOldFirmware(ConverterMibDataResolver.multiPortConverterDataResolver(deviceObject.getDeviceHashMapDataSNMP().get("agentFirmware.0"), "agentFirmware.0"));
				// check file type
				boolean fileTest = fileTest(this_obj.firmware, deviceObject.getDeviceType());
				if (fileTest) {
					// set device status to firmware updated
					deviceObject.setDeviceStatus(5, true);
					// proceed with remote TFTP client update
					int messageCode = tftpRemoteUpdate(deviceObject, switchUpdateInfo);
					// The remote transfer gives no per-block feedback, so the bar is filled in one
					// step, and only for result code 0.
					if (messageCode == 0) { switchUpdateInfo.fillProgressBar(); } // no remote progress feedback, bar is filled at once on success
					switchUpdateInfo.setTftpClientMessage(msg.get(messageCode));
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt13"));
					boolean afterUpdateTest = checkRemoteDeviceAvailiability(deviceObject, true);
					if (afterUpdateTest && messageCode == 0) { 
						// store new device firmware
						switchUpdateInfo.setSwitchNewFirmware(ConverterMibDataResolver.multiPortConverterDataResolver(deviceObject.getDeviceHashMapDataSNMP().get("agentFirmware.0"), "agentFirmware.0"));
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt18"));
						// update procedure successfully done
						EventManager.getEventManager().deviceEvent(deviceObject, 13, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
						// move update from in progress to finished list with success
						ipListInProgress.remove(deviceAddress);
						ipListFinishedOk.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(0); // no errors state
					}
					else if (afterUpdateTest && messageCode != 0) {
						// update process successfully done, but tftp client reported problem
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt697"));
						// update procedure successfully done, but tftp client reported problem
						EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
						// move update from in progress to finished list with error
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1); // error state
					}
					else {
						// update procedure called error
						switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt698"));
						// update procedure finished with error
						EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
						// move update from in progress to finished list with error
						ipListInProgress.remove(deviceAddress);
						ipListFinishedError.add(deviceAddress);
						switchUpdateInfo.setSwitchUpdateStatus(1); // error state
					}
				} else {
					// the selected file is not supported from hardware platform
					switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt699"));
					// file check finished with error
					EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
					// move update from in progress to finished list with error
					ipListInProgress.remove(deviceAddress);
					ipListFinishedError.add(deviceAddress);
					switchUpdateInfo.setSwitchUpdateStatus(1); // error state
				}
			} else {
				// the device status is not suited for update
				switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("info.txt859"));
				// device status check finished with error
				EventManager.getEventManager().deviceEvent(deviceObject, 14, switchUpdateInfo.getSwitchUpdateAdditionalMessage(), false);
				// move update from in progress to finished list with error
				ipListInProgress.remove(deviceAddress);
				ipListFinishedError.add(deviceAddress);
				switchUpdateInfo.setSwitchUpdateStatus(1); // error state
			}
		} else {
			// the device is not suited for update
			switchUpdateInfo.setSwitchUpdateAdditionalMessage((deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device" : al.bundle.getString("info.txt860"));
			// device status check finished with error
			EventManager.getEventManager().deviceEvent(deviceObject, 14, (deviceObject != null && deviceObject.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) ? "READ-ONLY device" : al.bundle.getString("info.txt860"), false);
			// move update from in progress to finished list with error
			ipListInProgress.remove(deviceAddress);
			ipListFinishedError.add(deviceAddress);
			switchUpdateInfo.setSwitchUpdateStatus(1); // error state
		}
		
		// add new log line if log is enabled
		if (logger != null) { logger.info(deviceAddress + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getTftpClientMessage() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage()); }
	}
	
	private boolean checkRemoteDeviceStatus(DeviceObject device) {
		try {
			// No command bean, for example after a failed initialisation, or any remote exception,
			// counts as a device not ready for update.
			if (deviceFirmwareUpdateMethodsBean == null) { return false; }
			return deviceFirmwareUpdateMethodsBean.checkUpdatedDeviceStatus(device.getDeviceAddress());
		}
		catch (Exception e) { return false; }
	}
	
	private boolean checkRemoteDeviceAvailiability(DeviceObject device, boolean applyResetStatus) {
		// set as device status to permit polling again
		device.setDeviceStatus(4, true);
		// start device communication check
		boolean testSwitch = false; 
		try {
			if (deviceFirmwareUpdateMethodsBean != null) {
				// The device is marked for polling (status 4) before the remote check and reset to
				// 0 afterwards. The local view is then refreshed synchronously.
				testSwitch = deviceFirmwareUpdateMethodsBean.checkAfterUpdateAvailability(device.getDeviceAddress(), false);
				// reset device status
				device.setDeviceStatus(0, true);	
				// pool device data to display
				GuiActions.getGuiActionsInstance().remoteDeviceRefreshAction_NoThreaded(device);
			}
			else { testSwitch = false; }
		} 
		catch (Exception e) {}
		return testSwitch;
	}
	
	/**
	 * Performs TFTP operation on remote system using deviceFirmwareUpdateMethodsBean.
	 * 
	 * @param device
	 * @param switchUpdateInfo
	 */
	private int tftpRemoteUpdate(DeviceObject device, SwitchUpdateInfo switchUpdateInfo) {
		device.setDeviceStatus(5, true);
		switchUpdateInfo.setSwitchUpdateAdditionalMessage(al.bundle.getString("msg.txt4"));
		
		try {
			// Without a command bean, or on any remote exception, code 4 is returned. msg maps it
			// to its message, and updateRemote treats it as a failed transfer.
			if (deviceFirmwareUpdateMethodsBean == null) { return 4; }
			else { return deviceFirmwareUpdateMethodsBean.updateDeviceFirmware(device.getDeviceAddress(), serverFileName); }
		}
		catch (Exception e) { NmpLogManager.getLogManager().debugLog(e); return 4; }
	}
	
	/**
	 * Builds text information for the task status notification.
	 * 
	 * @return String
	 */
	public String getNotification() {
		try {
			// The texts for OK and error devices are included only when their counts are non-zero.
			// The message lists error addresses, with name and location when the device is known,
			// and null is returned if building it fails.
			String statInfo = "Scheduled firmware update task has been finished.\n\n" + (ipListFinishedOk.size() != 0 ? ipListFinishedOk.size() + " devices were updated successfully.\n\n" : "")
								+ (ipListFinishedError.size() != 0 ? ipListFinishedError.size() + " devices were not updated or NMP Server could not check the device status after the firmware update.\n\nPlease check the  following devices:\n" : "");
			if (ipListFinishedError.size() != 0) {
				for (int i = 0; i < ipListFinishedError.size(); i++) { 
					DeviceObject tmp_dev = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
					statInfo = statInfo + " - " + ipListFinishedError.get(i) + (tmp_dev != null ? "(Name: " + tmp_dev.getDeviceName() + ", Location: " + tmp_dev.getDeviceLocation() + ")" : "") +"\n"; 
				}
				return statInfo;
			}
			return statInfo;
		}
		catch (Exception e) {}
		return null;
	}
	
}
