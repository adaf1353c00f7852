/*
 * Remote interface through which the NMP client lists, adds, edits, deletes and starts tasks of
 * the server scheduler, and fetches two specific server tasks; it declares no behaviour itself and
 * passes ScheduledTask objects across the client-server boundary.
 */
package com.selvevio.client_server.beans;

import com.selvevio.tools.deviceStatusGenerator.SwitchDataGenerator;
import com.selvevio.tools.scheduler.RmaIpRangeScanTask;
import com.selvevio.tools.scheduler.ScheduledTask;

import java.util.ArrayList;

/**
 * Remote access of the NMP client to the scheduler of the NMP server.
 */
public interface ServerScheduler {
	public ArrayList<ScheduledTask> getServerTaskList();

	public void addNewScheduledTask(ScheduledTask newTask);

	/**
	 * Unlike addNewScheduledTask, this also passes the name of the file the task works with.
	 */
	public void addNewScheduledFirmwareUpdateTask(ScheduledTask newTask, String fileName);

	public void deleteTask(ScheduledTask taskToDelete);

	public RmaIpRangeScanTask getRmaIpRangeScanTask();

	public SwitchDataGenerator getSwitchDataGeneratorTask();

	public void startTaskNow(ScheduledTask taskToStart);

	public void editTask(ScheduledTask taskToEdit);
}
