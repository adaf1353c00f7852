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

/**
 * Updates firmware on a list of G6 switches, one by one or concurrently, with or without a window.
 */
public class G6SwitchUpdateFirmwareProcedure
	{
	
	private G6SwitchUpdateFirmwareProcedure this_obj;
	
	private boolean closeAllowed = true;
	private boolean inProgress = false;
	private boolean wasScheduled = false;
	private boolean multiThread = false;
	private boolean g6NeoHardware = true;
	private boolean https = true;
	private boolean externalFtp = false;
	
	private Thread updateProcedureThread;
	private HashMap<String,Thread> multiUpdateThreads;
	
	private File firmware;
	private String originalFileName;
	private String releaseVersion;
	private int fileSize = -1;
	private int maxSize = -1;
	
	private String ftpFilePath;
	private String ftpAddress;
	private String ftpPort;
	private String ftpUser;
	private String ftpPassword;
	private String ftpClients;
	private boolean deleteFirmware;
	
	private ArrayList<String> ipList;
	private ArrayList<String> ipListInProgress;
	private ArrayList<String> ipListFinishedOk;
	private ArrayList<String> ipListFinishedError;
	private HashMap<String,SwitchUpdateInfo> updateInfo;

	private Logger logger;
	private String logFilePath;
	
	private boolean debug = true;
	private boolean reboot = true;
	
	private int maxConcurentProcedures = 10;
	private int maxConcurentProceduresExternalFtp = 20;
	private int currentConcurentProcedures = 0;
	
	/**
	 * Shared between the dispatcher and the device threads.
	 */
	private Boolean uploadInProgress = false;
	
	private ApplicationLogic al;
	
	private Shell parentShell, shell;
	private Table statusTable;
	private ProgressBar totalBar;
	private Button btStartUpdate, btFileSelect, btLogFile, btReboot, btScheduleUpdate, btClose;
	private Label lUpdateStatus, lName, lReleaseVer, lStatus;
	private ProgressBar fileUploadBar;
	private Label lLogPath;
	private Button deleteFirmwareFile;
	
	private int maxPollThread;
	
	private HashMap<Integer,String> msg;

	private CopyStreamAdapter cpLis = null;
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
		this.al = ApplicationLogic.getApplicationLogicInstance();
		
		// Status texts keyed 0 to 6.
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
		
		// Lets the anonymous Runnables reach this instance and use it as the wait/notify lock.
		this_obj = this;
		
		// Copied so removals during the multi update never touch the caller's list.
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
		
		// An update starts by itself when a firmware file is given, or for an external FTP server
		// with an address.
		if(firmareFile != null || (externalFTP && ftpServerIp != null))
			{ autoStart = true; }
		// Without a parent shell no window is built and the update runs headless, but only when
		// autoStart is set.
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
	
	private void startUpdateProcedure(boolean multiThread)
		{
		// The current limit is kept in maxPollThread and background polling is held to one thread
		// while the update runs.
		this.maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
		GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);

		this.inProgress = true;
		
		// Header for the semicolon-separated log; each device line follows this column order.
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
	
	private void one_by_one_UpdateProcedure()
		{
		this.updateProcedureThread = new Thread(new Runnable(){public void run()
			{
			// Iterates over a snapshot, so changes to ipList during the run do not affect this
			// loop.
			String[] ipListCopy = new String[this_obj.ipList.size()];
			this_obj.ipList.toArray(ipListCopy);

			for(int i=0;i<ipListCopy.length;i++)
				{
					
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
	
	
	private void multi_UpdateProcedure()
		{
		this.multiUpdateThreads = new HashMap<String,Thread>();
		
		this.updateProcedureThread = new Thread(new Runnable(){public void run()
			{
			while(this_obj.ipList.size() > 0)
				{
				// A new device is started only while fewer than maxConcurentProcedures updates run
				// and no HTTPS upload is pending; otherwise the dispatcher waits.
				if(this_obj.currentConcurentProcedures < this_obj.maxConcurentProcedures && !uploadInProgress)
					{
					// Only HTTPS uploads block the next device: the flag stays true until that
					// device's update returns, so with HTTPS at most one upload runs at a time.
					// Over HTTP the flag stays false and only the concurrency limit applies.
					uploadInProgress = (https? true: false);	//no need to wait for this flag set to false in http case 
					
					final String deviceAddress = this_obj.ipList.get(0);
					Thread updateThread = new Thread(new Runnable(){public void run()
						{
						if(al.nmpClientMode) 
							{ updateRemote(deviceAddress); }
						else
							{ update(deviceAddress); }
						uploadInProgress = false;

						// The counter and map change under the same monitor the dispatcher waits
						// on, so notify reaches it.
						synchronized(this_obj)
							{ 
							this_obj.currentConcurentProcedures--; 
							this_obj.multiUpdateThreads.remove(deviceAddress);
							this_obj.notify();
							}
						
						// The device thread that empties the map runs finishUpdateProcedure.
						if(this_obj.multiUpdateThreads.size() == 0)
							{ finishUpdateProcedure(); }
						}});
					updateThread.setName("update single device thread " + deviceAddress);
					
					// The head entry is removed before the thread starts, so the loop ends once
					// every address has been handed out.
					this_obj.ipList.remove(0);
					this_obj.currentConcurentProcedures++;
					this_obj.multiUpdateThreads.put(deviceAddress, updateThread);
					updateThread.start();
					}
				else 
					{
					// Woken by a finishing device thread after it has decremented the counter, so
					// the limit is checked again.
					synchronized(this_obj)
						{ try {	this_obj.wait(); } catch(InterruptedException e) { NmpLogManager.getLogManager().debugLog(e); } }
					}
				}
			}});
		this.updateProcedureThread.setName("multi firmware update thread");
		this.updateProcedureThread.start();
		}
	
	} //End of class
