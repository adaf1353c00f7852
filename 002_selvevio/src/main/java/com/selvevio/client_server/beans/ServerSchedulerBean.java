package com.selvevio.client_server.beans;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.tools.deviceStatusGenerator.SwitchDataGenerator;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.RmaIpRangeScanTask;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.Scheduler;

import java.io.File;
import java.util.ArrayList;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * 
 *         ServerSchedulerBean is used to provide access to
 *         its Scheduler functions.
 */
@Remote
@Stateless
public class ServerSchedulerBean implements ServerScheduler{

	/**
	 * @return ArrayList of configured tasks
	 */
	public ArrayList<ScheduledTask> getServerTaskList()
	{
		try
		{
			return Scheduler.getScheduler().getTaskList();
		}
		catch(Exception e)
		{
		}
		return null;
	}
	
	/**
	 * @param newTask - newly added ScheduledTask Configuration task
	 */
	public void addNewScheduledTask(ScheduledTask newTask)
	{
		try
		{	
			Scheduler.getScheduler().addTask(newTask);
		}
		catch(Exception e)
		{
		}
		
	}
	
	/**
	 * @param newTask - timer task to add
	 * @param fileName - filename of the firmware to update
	 */
	public void addNewScheduledFirmwareUpdateTask(ScheduledTask newTask, String fileName)
	{
		if(fileName!=null)
		{
			try
			{	
				String ftpFolderPath = ApplicationLogic.getApplicationLogicInstance().getAppDataPath()+"/FTP/";
				File firmwareFile = new File(ftpFolderPath+fileName);
				String ftpFolderCanonical = new File(ftpFolderPath).getCanonicalPath() + File.separator;
				if(firmwareFile.getCanonicalPath().startsWith(ftpFolderCanonical) && firmwareFile.exists())
				{
					((FirmwareUpdate)newTask).setFirmwareFilePath(firmwareFile);
					Scheduler.getScheduler().addTask(newTask);
				}
			}
			catch(Exception e)
			{
			}
		}
		else
			Scheduler.getScheduler().addTask(newTask);
		
	}

	/**
	 * @param taskToDelete - ScheduledTask class to delete
	 */
	public void deleteTask(ScheduledTask taskToDelete)
	{
		try
		{
			Scheduler.getScheduler().removeTask(taskToDelete.getTaskId());
		}
		catch(Exception e)
		{
		}
		
	}

	/**
	 * @return RmaIpRangeScanTask instance
	 */
	public RmaIpRangeScanTask getRmaIpRangeScanTask() 
	{
		try
		{
			return Scheduler.getScheduler().getRmaIpRangeScanTask();
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * @return SwitchDataGenerator instance
	 */
	public SwitchDataGenerator getSwitchDataGeneratorTask() {
		try
		{
			return Scheduler.getScheduler().getSwitchDataGeneratorTask();
		}
		catch(Exception e)
		{
		}
		return null;
	}

	/**
	 * @param taskToStart - starts task immediately, regardless of its configuration
	 */
	public void startTaskNow(final ScheduledTask taskToStart) 
	{
		try
		{			
			new Thread(new Runnable(){
				@Override
				public void run() {
					Scheduler.getScheduler().startTaskNow(taskToStart.getTaskId());
				}
			}).start();
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * @param taskToEdit - timer task with updated settings
	 */
	public void editTask(ScheduledTask taskToEdit)
	{
		try
		{
			Scheduler.getScheduler().editTimerTask(taskToEdit);
		}
		catch(Exception e)
		{
		}
	}
}
