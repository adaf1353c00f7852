/*
 * Checks that the silent factory reset action sends its datagram to UDP port 1025 of the switch's
 * address and leaves the device with status 4.
 */
package com.selvevio.device.msSwitches;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SwitchAdditionalActionsTest {

	// the factory reset of an MS switch is the factory reset datagram on the switch's UDP port 1025
	@Test
	void factoryResetSendsItsDatagramToTheSwitch() throws Exception {
		try (DatagramSocket msSwitch = new DatagramSocket(1025, InetAddress.getByName("127.0.0.21"))) {
			// The 3 second timeout makes receive throw rather than hang when nothing is sent.
			msSwitch.setSoTimeout(3000);
			DeviceObject device = new DeviceObject("127.0.0.21");
			new SwitchAdditionalActions(device).deviceFactoryResetAction_silent();
			DatagramPacket in = new DatagramPacket(new byte[64], 64);
			msSwitch.receive(in);
			// Only the received length is compared, since the 64 byte buffer is larger than the
			// datagram.
			assertArrayEquals(new byte[] { 0x00, 0x12 }, Arrays.copyOf(in.getData(), in.getLength()));
			assertEquals(4, device.getDeviceStatus());
		}
	}
}
