/*
 * Runs a FirmwareUpdate over six loopback addresses with update, the device checks and the
 * external FTP start replaced. No device is contacted, and each update call only records its
 * address. The test waits on a latch that finishUpdateProcedure opens. The recorded list must then
 * equal the input list in the same order, which shows that every device was updated and that the
 * procedure did not finish after the first.
 */
package com.selvevio.deviceOperationLogic.firmwareUpdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class FirmwareUpdateTest {

	// over HTTPS the devices of a multi update go one at a time: the first device's thread ending
	// must not end the whole procedure while devices are still waiting
	@Test
	void aMultiUpdateOverHttpsUpdatesEveryDevice() throws Exception {
		List<String> ips = Arrays.asList("127.0.0.11", "127.0.0.12", "127.0.0.13", "127.0.0.14", "127.0.0.15", "127.0.0.16");
		List<String> updated = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch finished = new CountDownLatch(1);
		// A copy of ips is passed, so the procedure can change its own list while ips stays the
		// expected result.
		FirmwareUpdate fu = new FirmwareUpdate(null, new ArrayList<>(ips), true, true, false, false, null, true, null) {
			@Override
			public void update(String ip) {
				updated.add(ip);
			}
			@Override
			public void finishUpdateProcedure() {
				// The latch opens before super runs, so a finish that comes too early is still
				// seen, and the assert then shows the devices that were not reached.
				finished.countDown();
				super.finishUpdateProcedure();
			}
			@Override
			public void startExternalFtpUpdateProcedure(boolean secure, String ip, String port, String user, String pass,
					String ftpMaxClients, String dataDir, String firmwareFilePath) {
			}
			@Override
			public boolean checkDeviceStatus(DeviceObject d) {
				return true;
			}
			@Override
			public boolean checkDeviceAvailiability(DeviceObject d, boolean isBeforeUpdate, boolean checkIfInOfflineList) {
				return true;
			}
		};
		// The logger is assigned before startUpdateProcedure, because the procedure logs as it
		// runs.
		fu.logger = Logger.getLogger("FirmwareUpdateTest");
		fu.startUpdateProcedure();
		assertTrue(finished.await(10, TimeUnit.SECONDS));
		// The short pause lets any update call racing with the finish be recorded before the lists
		// are compared.
		Thread.sleep(200);
		// List equality checks order too, so the devices must have been updated one after another
		// in input order.
		assertEquals(ips, updated);
	}
}
