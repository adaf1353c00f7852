package com.selvevio.device.jsonApiSwitches;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiActions;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class JsonApiSwitchFirmwareUpdateProcedure
{
	private JsonApiSwitchFirmwareUpdateProcedure this_obj = null;
	private boolean           inProgress         = false;
	private boolean           multiThread        = false;
	private boolean           externalFtp        = false;
	private Thread            updateProcedureThread  = null;
	private HashMap<String, Thread> multiUpdateThreads = null;
	private ArrayList<String> ipListInProgress = null;
	private ArrayList<String> ipListFinishedError = null;
	private HashMap<String,SwitchUpdateInfo> updateInfo = null;
	private Logger            logger                  = null;
	private boolean           debug                  = true;
	private int maxConcurentProceduresExternalFtp = 20;
	private ApplicationLogic  al                      = null;
	private Shell   shell;
	private Button  btStartUpdate;
	private Button btFileSelect;
	private Button btLogFile;
	private Button btScheduleUpdate;
	private Button btClose;
	private int maxPollThread = 0;
	private FirmwareUpdate scheduledTask = null;

	/**
	 * Ends the update: stops worker threads, rechecks each device in its own thread, shuts down
	 * the executor, resets the dialog buttons and releases the log. It also restores the
	 * poll-thread limit and reports to a scheduled task.
	 */
	private void finishUpdateProcedure(){
		if(debug && logger != null){
			logger.info("DEBUG: Finish update procedure");
		}
		
		// Cleared first so running update tasks stop rescheduling while the rest of the shutdown
		// proceeds.
		inProgress = false;
			
		if(al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null){
			try
			{
				deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
			}
			catch (Exception e1)
			{
			}
		}
		
		if(multiThread && multiUpdateThreads != null && multiUpdateThreads.size() > 0){
			// Copies the keys first, so clearing the map afterwards does not interfere with the
			// loop.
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
		
		if(externalFtp && executor != null){
			executor.purge();
			// After shutdown, any further executor.schedule call is rejected with
			// RejectedExecutionException.
			executor.shutdown();
		}
		
		if(shell != null){
			// SWT widgets may only be touched on the display thread. syncExec blocks the caller
			// until the buttons are updated.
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
						// The schedule button is disabled only for variants other than the
						// standard one.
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
		// Closing the handlers releases the log file. Setting logger to null silences every later
		// "logger != null" write in the tasks.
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
		
		// 0 means no limit was saved by startExternalFtpUpdateProcedure, so the poll-thread limit
		// is left alone.
		if(maxPollThread != 0){
			GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread);
		}
		if(scheduledTask != null){
			if(al.nmpServerMode){
				scheduledTask.sendTaskStatusNotification(getNotification());
			}
			scheduledTask.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
		}
		
		// Kept last because stopping the calling thread would end this method.
		if(updateProcedureThread != null){
			updateProcedureThread.stop();
		}
	}
	
	private ScheduledThreadPoolExecutor executor = null;
	private void startExternalFtpUpdateProcedure(final boolean ftpsEnabled, final String ftpServerIp, final String ftpPort, final String ftpUser, final String ftpPass, final String ftpMaxClients, final String filePath, final String firmwareName){
		if(debug && logger != null){
			logger.info("DEBUG: Start External FTP Server Update Procedure (ftps = "+ftpsEnabled+", "+ftpServerIp+", "+ftpPort+", "+ftpMaxClients+", "+filePath+", "+firmwareName+")");
		}
		
		// Saves the background poll-thread limit and drops it to 1 while updating.
		// finishUpdateProcedure restores the saved value.
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);
		
		inProgress = true;
		
		if(logger != null){
			logger.info("Device IP address;Start time;End time;Old revision;New revision;Update status");
		}
		
		try{
			// A missing or non-numeric value falls back to 10 parallel downloads, and 0 means
			// unlimited.
			max_ftp_downloads = Integer.parseInt(ftpMaxClients);
		}
		catch(Exception e){
			max_ftp_downloads = 10;
		}
		// The pool size caps concurrently running tasks. The number of simultaneous FTP downloads
		// is limited separately by max_ftp_downloads.
		executor = new ScheduledThreadPoolExecutor(maxConcurentProceduresExternalFtp);
		
		// Tasks are built from a snapshot, so later changes to ipList do not affect this run.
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
	
	private int bar_max               = 5;

	private int STATE_INIT                   = 0;
	private int STATE_REBOOT                 = 1;
	private int STATE_INIT_PULL_FIRMWARE     = 2;
	private int STATE_FIRMWARE_INSTALL       = 3;
	private int STATE_CHECK_UPDATE_STATUS    = 4;
	
	private int max_ftp_downloads = 10;
	private int current_ftp_downloads = 0;
	private Text firmwarFilePath;
	private Text firmwarFileName;
	private Text ftpServerAddress;
	private Text ftpServerPort;
	private Text ftpUserName;
	private Text ftpUserPassword;
	private Text ftpMaxClient;
	private Button ftpsEnabled;
	
	// Runs the update of one device as a state machine that reschedules itself on the executor
	class UpdateTask implements Runnable
	{
		private SwitchUpdateInfo switchUpdateInfo = null;
		private int currentState = 0;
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
			// Duplicate IPs share one SwitchUpdateInfo entry.
			if(updateInfo.containsKey(deviceIp)){
				switchUpdateInfo = updateInfo.get(deviceIp);
			}
			else{
				switchUpdateInfo = new SwitchUpdateInfo();
				updateInfo.put(deviceIp, switchUpdateInfo);
			}
		}
		
		public void run(){
			// Once inProgress is false, no state reschedules, so the executor queue drains and the
			// procedure can end.
			if(inProgress){
				if(currentState == STATE_INIT){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_INIT");
					}
					boolean init_test = command_Init(switchUpdateInfo, deviceIp, fileName);
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_INIT = "+init_test);
					}
					if(init_test){
						currentState = STATE_INIT_PULL_FIRMWARE;
						executor.schedule(this, 1, TimeUnit.SECONDS);
					}
					else{
						if(logger != null){
							// The result row follows the header written at start: IP;start;end;old
							// revision;new revision;status.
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
						// With counter at 10, the device is checked up to 11 times, 10 s apart,
						// before giving up.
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
					// a limit of 0 means no limit on parallel FTP downloads
					if(max_ftp_downloads != 0 && current_ftp_downloads >= max_ftp_downloads){
						if(debug && logger != null){
							logger.info("DEBUG: "+deviceIp+" => STATE_INIT_PULL_FIRMWARE = no available FTP Server slots, wait");
						}
						currentState = STATE_INIT_PULL_FIRMWARE;
						// Waiting for a slot has no retry counter, so a device can wait here for
						// as long as the procedure stays in progress.
						executor.schedule(this, 5, TimeUnit.SECONDS);
					}
					else{
						current_ftp_downloads++;
						boolean test = command_PullFirmware(switchUpdateInfo, deviceIp, ftpUrl, ftpsEnabled);
						if(debug && logger != null){
							logger.info("DEBUG: "+deviceIp+" => STATE_INIT_PULL_FIRMWARE test = "+test+" (command_PullFirmware)");
						}
						if(test){
							command_InstallFirmware(switchUpdateInfo, deviceIp, fileName);
							currentState = STATE_FIRMWARE_INSTALL;
							counter = 1;
							executor.schedule(this, 60, TimeUnit.SECONDS);
						}
						else{
							// A failed pull releases its slot at once, because this task will not
							// reach STATE_FIRMWARE_INSTALL.
							current_ftp_downloads--;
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
					// Frees the FTP slot taken in STATE_INIT_PULL_FIRMWARE. Every path that
					// increments current_ftp_downloads must decrement it exactly once, or later
					// devices wait for a slot forever.
					current_ftp_downloads--;
					currentState = STATE_CHECK_UPDATE_STATUS;
					// This is decremented before each check, so it gives 15 checks: one after 30
					// s, then up to 14 more every 10 s. The last check runs 170 s after entering
					// this state, or 230 s after the install command.
					counter = 15;
					executor.schedule(this, 30, TimeUnit.SECONDS);
				}
				else if(currentState == STATE_CHECK_UPDATE_STATUS){
					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_CHECK_UPDATE_STATUS");
					}
					counter--;
					
					boolean test = command_CheckFirmwareInstallStatus(switchUpdateInfo, deviceIp, fileName, counter);

					if(debug && logger != null){
						logger.info("DEBUG: "+deviceIp+" => STATE_CHECK_UPDATE_STATUS test = "+test+" (command_CheckFirmwareInstallStatus)");
					}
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
			// getActiveCount includes the thread running this task, so 1 with an empty queue means
			// this is the last live task. finishUpdateProcedure then runs on an executor thread,
			// even when inProgress was already false.
			if(executor.getActiveCount() == 1 && executor.getQueue().size() == 0){
				finishUpdateProcedure();
			}
		}
	}

	private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
		
}
