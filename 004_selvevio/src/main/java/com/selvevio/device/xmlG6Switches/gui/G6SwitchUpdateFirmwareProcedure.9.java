package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class G6SwitchUpdateFirmwareProcedure
{
	private G6SwitchUpdateFirmwareProcedure	this_obj;
	// --------------------------------------------------------------
	
	// state flags
	private boolean									inProgress				= false;
	private boolean									wasScheduled			= false;
	
	private boolean									multiThread				= false;
	private boolean									g6NeoHardware			= true;
	private boolean									https					= true;
	private boolean									externalFtp				= false;
	
	private File									firmware;
	private String									originalFileName;
	private String									releaseVersion;
	
	private String									ftpFilePath;
	private String									ftpAddress;
	private String									ftpPort;
	private String									ftpUser;
	private String									ftpPassword;
	private String									ftpClients;
	private boolean									deleteFirmware;
	
	private ArrayList<String>						ipList;
	private HashMap<String, SwitchUpdateInfo>		updateInfo;
	
	private String									logFilePath;
	private boolean									reboot					= true;
	
	private ApplicationLogic						al;
	
	// --------------------------------------------------------------
	private Shell									shell;
	private Button									btStartUpdate;
	private Button									btFileSelect;
	private Button									btLogFile;
	private Button									btReboot;
	private Button									btScheduleUpdate;
	private Button									btClose;
	
	private Label									lName;
	private Label									lReleaseVer;
	private Label									lStatus;
	private Label									lLogPath;
	
	private Text									firmwarFilePath;
	private Text									firmwarFileName;
	private Text									ftpServerAddress;
	private Text									ftpServerPort;
	private Text									ftpUserName;
	private Text									ftpUserPassword;
	private Text									ftpMaxClient;
	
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
		
		if(firmware != null)
		{
			getNewFirmwareReleaseInfo();
			
			lStatus.setText(firmware.getParent());
			lName.setText(firmware.getName());
			lReleaseVer.setText(releaseVersion != null ? releaseVersion : "-");
			
			// Each device bar counts bytes of the firmware file, while the total bar counts one
			// unit per device in ipList.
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
		
		// A preset log path both ticks the log option and shows the path before the update starts.
		if(logFilePath != null)
		{
			btLogFile.setSelection(true);
			lLogPath.setText(logFilePath);
		}
		
		btReboot.setSelection(reboot);
		
		// Fires the Start button's own selection handler as a user click would, with the button
		// already marked selected, so the automatic and manual paths share one start routine.
		btStartUpdate.setSelection(true);
		btStartUpdate.notifyListeners(SWT.Selection, null);
	}
	
	/**
	 * Automatically starts firmware update procedure.
	 * 
	 */
	private void autoStart_NoGui()
	{
		// Internal FTP Scenario
		if(firmware != null && !externalFtp)
		{
			
			// Progress is counted in 512-byte blocks plus one, so 1,000,000 bytes gives 1953 + 1 =
			// 1954 blocks, and three devices give a total maximum of 5862.
			this_obj.fileSize = (int)(this_obj.firmware.length() / 512L) + 1;
			this_obj.maxSize = this_obj.ipList.size() * this_obj.fileSize;
			
			getNewFirmwareReleaseInfo();
			
			// A second call while an update is running finishes the procedure instead of starting
			// another.
			if(!inProgress)
			{
				// Nothing starts and inProgress stays false when ipList is empty, and in that case
				// no devices are re-queued either.
				if(this_obj.ipList.size() > 0)
				{
					// prepare list of devices to update
					for(Object key : updateInfo.keySet().toArray())
					{
						// Devices with a non-zero status are moved back from the error or
						// in-progress list into ipList so this run updates them again.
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
			startExternalFtpUpdateProcedure(ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClients, ftpFilePath,
											originalFileName, deleteFirmware);
		}
	}
	
	// -------------------------------------------------------------------
	private void getNewFirmwareReleaseInfo()
	{
		// Stays "-" when there is no file, no matching entry, no "Release:" line, or reading
		// fails.
		releaseVersion = "-";
		
		if(firmware != null)
		{
			try
			{
				FileInputStream fileInputStream = new FileInputStream(firmware);
				TarArchiveInputStream tarArchiveInputStream = new TarArchiveInputStream(fileInputStream);
				
				TarArchiveEntry tarArchiveEntry = null;
				
				// The entry name must match exactly, so an entry stored under a directory prefix
				// is not found.
				String tarFileName = "firmware.ver";
				while((tarArchiveEntry = tarArchiveInputStream.getNextTarEntry()) != null)
				{
					if(tarArchiveEntry.isDirectory())
					{
						continue;
					}
					
					if(tarArchiveEntry.getName().equals(tarFileName))
					{
						
						byte[] file_content = new byte[(int)tarArchiveEntry.getSize()];
						int offset = 0;
						tarArchiveInputStream.read(file_content, offset, file_content.length - offset);
						
						BufferedReader reader = new BufferedReader(new StringReader(new String(file_content)));
						String line = reader.readLine();
						while(line != null)
						{
							if(line.startsWith("Release:"))
							{
								// Drops the label and every space, so "Release: 1.2.3" gives
								// "1.2.3".
								releaseVersion = line.replace("Release:", "").replace(" ", "");
								break;
							}
							
							line = reader.readLine();
						}
						
						reader.close();
						
						break;
					}
				}
				
				tarArchiveInputStream.close();
				fileInputStream.close();
			}
			catch(Exception e)
			{
				// A file that is not a readable tar archive only leaves a debug log entry.
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
	}
	
	/**
	 * Standard SWT loop that runs until the shell is disposed, sleeping while no events are
	 * pending.
	 */
	private void eventLoop()
	{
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
		FirmwareUpdate fut = new FirmwareUpdate();
		
		fut.setMultiThread(multiThread);
		fut.setG6NeoHadrware(g6NeoHardware);
		fut.setHttps(https);
		fut.setIpList(ipList);
		fut.setFirmwareFilePath(al.nmpClientMode ? null : firmware); // not needed for client/server mode
		fut.setLogFilePath(logFilePath);
		fut.setType(ScheduledTask.TASK_FIRMWARE_UPDATE);
		fut.setDeviceType(FirmwareUpdate.DEVICE_MS_XML_SWITCH);
		// FTP settings come from the text fields only for an external FTP update; otherwise they
		// are empty and the client count is "10".
		fut.setOriginalFileName(
				externalFtp == true ? firmwarFileName.getText() : originalFileName);
		fut.setExternalFtp(externalFtp);
		fut.setFtpFirmwareFilePath(externalFtp == true ? firmwarFilePath.getText() : "");
		fut.setFtpAddress(externalFtp == true ? ftpServerAddress.getText() : "");
		fut.setFtpPort(externalFtp == true ? ftpServerPort.getText() : "");
		fut.setFtpUser(externalFtp == true ? ftpUserName.getText() : "");
		fut.setFtpPassword(externalFtp == true ? ftpUserPassword.getText() : "");
		fut.setFtpClientsNo(externalFtp == true ? ftpMaxClient.getText() : "10" );
		fut.setDeleteFwFile(deleteFirmware); 
		
		// A null start time afterwards means the editor was cancelled.
		new ScheduledTaskEditor(parentShell, fut, false);
		
		if(fut.getStartTime() != null)
		{
			// StartTime changed so give info message to devices
			Date startUpdate = fut.getStartTime().getTime();
			// Date is formatted as year.month.day and time as hours:minutes, each zero-padded to
			// two digits; month index 2 becomes "03" because Date months start at zero.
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
			
			for(Object key : updateInfo.keySet().toArray())
			{
				updateInfo.get(key).setSwitchUpdateAdditionalMessage(
						"Scheduled for " + sDate + " - " + sTime);
			}
			
			// update buttons etc. - mostly like in automatical method call
			btScheduleUpdate.setEnabled(false);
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


			
			if(al.nmpClientMode)
			{
				try
				{
					// In client mode the task goes to the server scheduler, which receives
					// serverFileName instead of the local firmware file.
					ClientCommands.getClientCommands().getServerScheduler().addNewScheduledFirmwareUpdateTask(fut, serverFileName);
					// wasScheduled is set only after the task has been handed to a scheduler.
					wasScheduled = true;
				}
				catch(Exception e)
				{
					// On a connection error the task is dropped and the dialog returns to its
					// state from before scheduling, leaving wasScheduled false.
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
				// In standalone mode the task is added to the local scheduler.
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
	
	
}
