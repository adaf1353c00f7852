package com.selvevio.tools.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceList.DevicesList;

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

	// an address where no device answers still answers ping (every loopback address does), so the device is
	// accessible but of no type: the RMA scan must not list it
	@Test
	void aScanListsNoAddressWhereNoDeviceAnswers(@TempDir Path dataPath) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String oldDataPath = al.getAppDataPath();
		al.setAppDataPath(dataPath.toString());
		String oldTimeout = al.getApplicationConfigData().put("defSnmpTO", "1");
		String oldRetries = al.getApplicationConfigData().put("defSnmpRet", "1");
		try {
			RmaIpRangeScanTask task = new RmaIpRangeScanTask();
			task.setStartIp("127.0.0.251");
			task.setEndIp("127.0.0.251");
			task.startTask();
			assertNull(DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(3));
		} finally {
			al.getApplicationConfigData().put("defSnmpTO", oldTimeout);
			al.getApplicationConfigData().put("defSnmpRet", oldRetries);
			al.setAppDataPath(oldDataPath);
		}
	}
}
