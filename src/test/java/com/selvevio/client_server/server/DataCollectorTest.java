/*
 * Lists a switch at a loopback address, asks DataCollector to poll it, and waits until
 * DevicesChangesRepository publishes a summary for that address. The UDP frames loaded from the
 * file answer the poll on port 1025, and the name, mask and gateway asserted below come from those
 * frames.
 */
package com.selvevio.client_server.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceSummary;
import com.selvevio.client_server.server.restApi.repository.DevicesChangesRepository;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;

import org.junit.jupiter.api.Test;

import devices.UdpFrameDeviceStandIn;

class DataCollectorTest {

	// the server's poll of a listed device (UDP frame stand-in from stubs/devices/ms-switch-g5.frames)
	// reads it and hands its summary on to the devices websocket, with the device's name and gateway
	@Test
	void aPollHandsTheDeviceSummaryToTheWebClients() throws Exception {
		// Server mode is set before the poll, so the poll takes the server's path that feeds the
		// changes repository.
		ApplicationLogic.getApplicationLogicInstance().nmpServerMode = true;
		String address = "127.0.0.66";
		UdpFrameDeviceStandIn stand_in = new UdpFrameDeviceStandIn();
		stand_in.load("stubs/devices/ms-switch-g5.frames");
		// The frame device answers on this address at port 1025.
		stand_in.start(address, 1025, false);
		try {
			DevicesLogicTree tree = DevicesList.getDevicesListInstance().getLogicTree();
			DeviceObject device = new DeviceObject(address);
			// The device is added to the shared logic tree before polling it.
			tree.addTreeRootNode("Device List", false).addChildNode(address, true).setDeviceObject(device, true);

			// The poll runs asynchronously; the loop below checks the published changes every 100
			// ms, up to 200 times, which is about 20 seconds.
			DataCollector.getDataCollector().pollRequest(device);
			DeviceSummary summary = null;
			for (int i = 0; i < 200 && summary == null; i++) {
				Thread.sleep(100);
				summary = DevicesChangesRepository.getInstance().publishChangesList().stream()
						.filter(s -> s.getIpAddress().equals(address)).findFirst().orElse(null);
			}
			assertNotNull(summary);
			// The expected status value is compared as it stands.
			assertEquals(3, summary.getStatus());
			assertEquals("ms-switch-g5", summary.getDeviceName());
			assertEquals("255.255.255.0", summary.getSubnetMask());
			assertEquals("127.0.0.1", summary.getGateway());
		} finally {
			stand_in.stop();
		}
	}
}
