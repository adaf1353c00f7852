package com.selvevio.tools.scheduler;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.deviceStatusGenerator.SwitchDataGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * Runs the scheduled tasks (firmware updates, configuration backups, status generation, RMA IP range scans) at their
 * start time, once or every period. The task list is kept in scheduler.nmp in the application data folder.
 */
public class Scheduler
{
	private static Scheduler scheduler = null;

	private final ArrayList<ScheduledTask> taskList = new ArrayList<ScheduledTask>();
	private final Timer timer = new Timer("Scheduler", true);
	private boolean tasksFileUnreadable = false;

	private Scheduler()
	{
	}

	public static synchronized Scheduler getScheduler()
	{
		if (scheduler == null)
		{
			scheduler = new Scheduler();
			scheduler.loadTasks();
		}
		return scheduler;
	}

	private File getTasksFile()
	{
		return new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath(), "scheduler.nmp");
	}

	@SuppressWarnings("unchecked")
	private void loadTasks()
	{
		File file = getTasksFile();
		if (!file.exists()) return;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
		{
			for (ScheduledTask task : (ArrayList<ScheduledTask>) in.readObject())
			{
				taskList.add(task);
				schedule(task);
			}
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			if (!file.renameTo(new File(file.getPath() + ".bak"))) tasksFileUnreadable = true;
		}
	}

	private void saveTasks()
	{
		if (tasksFileUnreadable) return;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getTasksFile())))
		{
			out.writeObject(new ArrayList<ScheduledTask>(taskList));
		}
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Puts the task on the timer: a single task only if its start time is still to come, a periodical one at its
	 * next start (start time plus whole periods). A start time of now is not to come: a task saved to be started at
	 * once is run by startTaskNow (or its window), not a second time by the timer.
	 */
	private void schedule(ScheduledTask task)
	{
		if (task.getStartTime() == null || task.getStatus() == ScheduledTask.TASK_STATUS_FINISHED) return;
		long now = System.currentTimeMillis();
		long start = task.getStartTime().getTimeInMillis();
		if (task.isPeriodical() && task.getPeriod() > 0)
		{
			if (start <= now) start += ((now - start) / task.getPeriod() + 1) * task.getPeriod();
			timer.scheduleAtFixedRate(task.initTimerTask(), new Date(start), task.getPeriod());
		}
		else if (start > now)
		{
			timer.schedule(task.initTimerTask(), new Date(start));
		}
	}

	private void unschedule(ScheduledTask task)
	{
		if (task.timerTask != null) task.timerTask.cancel();
		task.timerTask = null;
	}

	public synchronized ArrayList<ScheduledTask> getTaskList()
	{
		return new ArrayList<ScheduledTask>(taskList);
	}

	public synchronized void addTask(ScheduledTask task)
	{
		taskList.add(task);
		schedule(task);
		saveTasks();
	}

	/**
	 * Takes the changed settings of the task (found by its id) and schedules it again.
	 */
	public synchronized void editTimerTask(ScheduledTask task)
	{
		ScheduledTask old = findTask(task.getTaskId());
		if (old != null)
		{
			unschedule(old);
			taskList.set(taskList.indexOf(old), task);
		}
		else
		{
			taskList.add(task);
		}
		unschedule(task);
		task.setStatus(ScheduledTask.TASK_STATUS_NOT_STARTED);
		schedule(task);
		saveTasks();
	}

	public synchronized void removeTask(ScheduledTask task)
	{
		removeTask(task.getTaskId());
	}

	public synchronized void removeTask(long taskId)
	{
		ScheduledTask task = findTask(taskId);
		if (task == null) return;
		unschedule(task);
		taskList.remove(task);
		saveTasks();
	}

	/**
	 * Runs the task at once (in its own thread).
	 */
	public synchronized void startTaskNow(long taskId)
	{
		ScheduledTask task = findTask(taskId);
		if (task != null) new Thread(task::startTask, "Scheduler - " + task.getName()).start();
	}

	/**
	 * True while a task waits for its start or runs.
	 */
	public synchronized boolean anyWaitingTasks()
	{
		for (ScheduledTask task : taskList)
		{
			if (task.getStatus() == ScheduledTask.TASK_STATUS_WAITING || task.getStatus() == ScheduledTask.TASK_STATUS_RUNNING) return true;
		}
		return false;
	}

	public synchronized RmaIpRangeScanTask getRmaIpRangeScanTask()
	{
		for (ScheduledTask task : taskList)
		{
			if (task instanceof RmaIpRangeScanTask) return (RmaIpRangeScanTask) task;
		}
		return null;
	}

	public synchronized SwitchDataGenerator getSwitchDataGeneratorTask()
	{
		for (ScheduledTask task : taskList)
		{
			if (task instanceof SwitchDataGenerator) return (SwitchDataGenerator) task;
		}
		return null;
	}

	private ScheduledTask findTask(long taskId)
	{
		for (ScheduledTask task : taskList)
		{
			if (task.getTaskId() == taskId) return task;
		}
		return null;
	}
}
