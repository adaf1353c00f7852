package com.selvevio.tools.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchedulerTest {

	// the RMA scan window saves its task with the start time now and then runs it itself (Start now):
	// the timer must not run it a second time, which listed every found device twice
	@Test
	void aTaskSavedToStartNowIsNotPutOnTheTimer(@TempDir Path dataPath) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String oldDataPath = al.getAppDataPath();
		al.setAppDataPath(dataPath.toString());
		Scheduler scheduler = Scheduler.getScheduler();
		try {
			for (int i = 0; i < 10; i++) {
				RmaIpRangeScanTask task = new RmaIpRangeScanTask();
				task.setStartIp("127.0.0.250");
				task.setEndIp("127.0.0.250");
				task.setStartTime(Calendar.getInstance());
				scheduler.addTask(task);
				scheduler.removeTask(task);
				assertEquals(ScheduledTask.TASK_STATUS_NOT_STARTED, task.getStatus());
			}
		} finally {
			al.setAppDataPath(oldDataPath);
		}
	}
}
