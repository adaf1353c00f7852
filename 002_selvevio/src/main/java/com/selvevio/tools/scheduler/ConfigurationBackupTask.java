/*
 * Runs a configuration backup as a scheduler task. The timer task built by initTimerTask and the
 * run-now path in startTask both call backup, which marks the task running, logs a system event
 * and hands this task to ConfigImportExportTool. Afterwards the status becomes waiting for a
 * periodical task and finished for a one-off.
 */
package com.selvevio.tools.scheduler;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.eventManager.EventManager;
import com.selvevio.tools.ConfigImportExportTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;

/**
 * Scheduled backup of the configuration of the listed devices into a folder, named after the file
 * name type (0 user prefix, 1 ip_devName, 2 devName_ip).
 */
public class ConfigurationBackupTask extends ScheduledTask {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> ipList = new ArrayList<String>();
	private String cfgBackupPath;
	private int fileNameType;
	private String userPrefix;
	private boolean overWriteCfg;

	public ConfigurationBackupTask() {
		setType(TASK_CONFIGURATION_BACKUP);
	}

	@Override
	public TimerTask initTimerTask() {
		// The timer task field is transient, so it is null on a new or deserialized task. A second
		// call returns null instead of the existing timer task, so only the first caller gets
		// something to schedule.
		if (timerTask == null) {
			setStatus(TASK_STATUS_WAITING);
			timerTask = new TimerTask() {
				@Override
				public void run() {
					backup();
					// Runs on the timer's thread; between periodical runs the status goes back to
					// waiting.
					setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
				}
			};
			return timerTask;
		}
		return null;
	}

	@Override
	public void startTask() {
		// A run-now of a one-off task resets its start time to now, while a periodical task keeps
		// its scheduled start.
		if (!isPeriodical()) {
			setStartTime(Calendar.getInstance());
		}
		backup();
		setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
	}

	private void backup() {
		setStatus(TASK_STATUS_RUNNING);
		EventManager.getEventManager().systemEvent(0, ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName());
		new ConfigImportExportTool(this, false);
	}

	public ArrayList<String> getIpList() {
		return ipList;
	}

	public void setIpList(ArrayList<String> ipList) {
		this.ipList = ipList;
	}

	public String getCfgBackupPath() {
		return cfgBackupPath;
	}

	public void setCfgBackupPath(String cfgBackupPath) {
		this.cfgBackupPath = cfgBackupPath;
	}

	public int getFileNameType() {
		return fileNameType;
	}

	public void setFileNameType(int fileNameType) {
		this.fileNameType = fileNameType;
	}

	public String getUserPrefix() {
		return userPrefix;
	}

	public void setUserPrefix(String userPrefix) {
		this.userPrefix = userPrefix;
	}

	public boolean isOverWriteCfg() {
		return overWriteCfg;
	}

	public void setOverWriteCfg(boolean overWriteCfg) {
		this.overWriteCfg = overWriteCfg;
	}
}
