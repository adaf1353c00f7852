package com.selvevio.tools.scheduler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimerTask;

import org.eclipse.swt.widgets.Composite;

/**
 * Task run by the {@link Scheduler} at its start time, once or every period. Subclasses build the
 * TimerTask that does the work and run it at once on request. Tasks are sent between NMP client and
 * server, so only the timer task is transient.
 */
public abstract class ScheduledTask implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int TASK_STATUS_NOT_STARTED = 0;
	public static final int TASK_STATUS_WAITING = 1;
	public static final int TASK_STATUS_RUNNING = 2;
	public static final int TASK_STATUS_FINISHED = 3;

	public static final int TASK_FIRMWARE_UPDATE = 1;
	public static final int TASK_CONFIGURATION_BACKUP = 2;
	public static final int TASK_GENERATE_STATUS = 3;
	public static final int TASK_RMA_IP_RANGE_SCAN = 4;

	private static long lastTaskId = 0;

	private final long taskId = nextTaskId();
	private String name;
	private int type;
	private Calendar startTime;
	private boolean periodical;
	/** Period in milliseconds. */
	private long period;
	private int status = TASK_STATUS_NOT_STARTED;

	protected transient TimerTask timerTask = null;

	private static synchronized long nextTaskId() {
		lastTaskId = Math.max(lastTaskId + 1, System.currentTimeMillis());
		return lastTaskId;
	}

	/**
	 * Builds the TimerTask the scheduler runs; only the first call builds one.
	 */
	public abstract TimerTask initTimerTask();

	/**
	 * Runs the task now, on the calling thread.
	 */
	public abstract void startTask();

	/**
	 * Adds the task's own settings to the editor; tasks without own settings add nothing.
	 */
	public void createPanel(Composite parentControl, boolean actionBar) {
	}

	public String getPeriodText() {
		return (period / 3600000L) + " hour(s)";
	}

	public long getTaskId() {
		return taskId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public boolean isPeriodical() {
		return periodical;
	}

	public void setPeriodical(boolean periodical) {
		this.periodical = periodical;
	}

	public long getPeriod() {
		return period;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
