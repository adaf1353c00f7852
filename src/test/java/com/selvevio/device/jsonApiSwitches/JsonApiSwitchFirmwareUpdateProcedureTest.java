package com.selvevio.device.jsonApiSwitches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JsonApiSwitchFirmwareUpdateProcedureTest {

	// a scheduled parallel update of 500 addresses that are not in the devices list: each
	// device's thread ends at once with an error, and the procedure ends only after all of them
	@Test
	void aParallelUpdateGoesThroughEveryDevice() throws Exception {
		ArrayList<String> ips = new ArrayList<String>();
		for (int i = 0; i < 500; i++) {
			ips.add("127.0." + (1 + i / 250) + "." + (i % 250));
		}
		File firmware = File.createTempFile("g7-firmware", ".upg");
		firmware.deleteOnExit();
		FirmwareUpdate task = new FirmwareUpdate();
		JsonApiSwitchFirmwareUpdateProcedure procedure = new JsonApiSwitchFirmwareUpdateProcedure(ips, false, true, null, firmware,
				null, firmware.getName(), null, false, null, null, null, null, null, task);
		for (int i = 0; i < 300 && task.getStatus() != ScheduledTask.TASK_STATUS_FINISHED; i++) {
			Thread.sleep(100);
		}
		assertEquals(ScheduledTask.TASK_STATUS_FINISHED, task.getStatus());
		Thread.sleep(500);
		String notification = procedure.getNotification();
		assertTrue(notification.contains("500 devices were not updated"), notification);
	}

	// a G6s switch (type 113) that gives no answer to the FTP download request: its task ends
	// in error and the procedure ends
	@Test
	void anUnansweredFtpDownloadEndsTheUpdate() throws Exception {
		String address = "127.0.3.100";
		DeviceObject device = new DeviceObject(address);
		device.setDeviceType(113);
		device.setDeviceStatus(1, false);
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(address, device);
		try {
			FirmwareUpdate task = new FirmwareUpdate();
			JsonApiSwitchFirmwareUpdateProcedure procedure = new JsonApiSwitchFirmwareUpdateProcedure(new ArrayList<String>(List.of(address)),
					true, false, null, null, null, "fw.bin", "/", false, "127.0.0.1", "21", "u", "p", "10", task);
			for (int i = 0; i < 100 && task.getStatus() != ScheduledTask.TASK_STATUS_FINISHED; i++) {
				Thread.sleep(100);
			}
			assertEquals(ScheduledTask.TASK_STATUS_FINISHED, task.getStatus());
			assertTrue(procedure.getNotification().contains("1 devices were not updated"));
		} finally {
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(address);
		}
	}

	// a scheduled update without a window that names a log file writes its CSV log there
	@Test
	void aScheduledUpdateWithoutWindowWritesItsLog() throws Exception {
		File firmware = File.createTempFile("g7-firmware", ".upg");
		File log = File.createTempFile("g7-update", ".csv");
		firmware.deleteOnExit();
		log.deleteOnExit();
		FirmwareUpdate task = new FirmwareUpdate();
		new JsonApiSwitchFirmwareUpdateProcedure(new ArrayList<String>(List.of("127.0.3.101")), false, false, null, firmware,
				log.getPath(), firmware.getName(), null, false, null, null, null, null, null, task);
		for (int i = 0; i < 100 && task.getStatus() != ScheduledTask.TASK_STATUS_FINISHED; i++) {
			Thread.sleep(100);
		}
		assertTrue(Files.readString(log.toPath()).contains("127.0.3.101;"));
	}
}
