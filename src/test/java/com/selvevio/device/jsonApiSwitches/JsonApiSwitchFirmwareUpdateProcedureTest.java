package com.selvevio.device.jsonApiSwitches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;

import java.io.File;
import java.util.ArrayList;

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
}
