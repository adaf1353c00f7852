package com.selvevio.tools.scheduler;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceList.DevicesList;

import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import devices.UdpFrameDeviceStandIn;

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
				try {
					assertNull(task.timerTask);
				} finally {
					scheduler.removeTask(task);
				}
			}
		} finally {
			al.setAppDataPath(oldDataPath);
		}
	}

	// an address where no device answers still answers ping (every loopback address does), so the device is
	// accessible but of no type: the RMA scan does not list it (no RMA list is made), while it lists the G5 switch
	// (without a licence the list stays empty)
	@Test
	void aScanListsNoAddressWhereNoDeviceAnswers(@TempDir Path dataPath) throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String oldDataPath = al.getAppDataPath();
		al.setAppDataPath(dataPath.toString());
		String oldTimeout = al.getApplicationConfigData().put("defSnmpTO", "1");
		String oldRetries = al.getApplicationConfigData().put("defSnmpRet", "1");
		UdpFrameDeviceStandIn g5 = new UdpFrameDeviceStandIn();
		g5.load("stubs/devices/ms-switch-g5.frames");
		g5.start("127.0.0.1", 1025, false);
		try {
			RmaIpRangeScanTask task = new RmaIpRangeScanTask();
			task.setStartIp("127.0.0.2");
			task.setEndIp("127.0.0.2");
			task.startTask();
			assertNull(DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(3));
			task.setStartIp("127.0.0.1");
			task.setEndIp("127.0.0.1");
			task.startTask();
			assertNotNull(DevicesList.getDevicesListInstance().getLogicTree().getRootNodeWithFlag(3));
		} finally {
			g5.stop();
			al.getApplicationConfigData().put("defSnmpTO", oldTimeout);
			al.getApplicationConfigData().put("defSnmpRet", oldRetries);
			al.setAppDataPath(oldDataPath);
		}
	}
}
