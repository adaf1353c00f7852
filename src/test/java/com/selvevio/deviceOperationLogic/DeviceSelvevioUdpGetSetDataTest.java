/*
 * Runs a fake G5 switch on a local UDP socket and polls it through DeviceObject. checkDeviceType
 * identifies the switch, devicePoolData fetches its frames, and getUdpData reads the name, address
 * and MAC from hardware frame M. The answering thread echoes the requested frame id in byte 0 and
 * ends with an exception once the try block closes the socket.
 */
package com.selvevio.deviceOperationLogic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class DeviceSelvevioUdpGetSetDataTest {

	// a G5 switch on 127.0.0.1:1025: it answers every frame request [0, id, index] with frame id,
	// the hardware frame M with its name, address and MAC
	@Test
	void aPolledSwitchShowsItsHardwareFrame() throws Exception {
		byte[] m = new byte[320];
		m[0] = 'M';
		System.arraycopy("Hall 2".getBytes(), 0, m, 38, 6);
		// The address bytes are stored lowest first, and getUdpData reverses them into dotted
		// form.
		byte[] ip = { 20, 1, (byte) 168, (byte) 192 };
		System.arraycopy(ip, 0, m, 24, 4);
		byte[] mac = { 0, 0x11, 0x22, 0x33, 0x44, 0x55 };
		System.arraycopy(mac, 0, m, 18, 6);
		try (DatagramSocket device = new DatagramSocket(1025, InetAddress.getByName("127.0.0.1"))) {
			Thread answering = new Thread(() -> {
				try {
					while (true) {
						DatagramPacket request = new DatagramPacket(new byte[16], 16);
						device.receive(request);
						// Byte 1 of a request is the frame id. Frames other than M are answered
						// with 400 zero bytes that carry only that id.
						byte[] frame = request.getData()[1] == 'M' ? m : new byte[400];
						frame[0] = request.getData()[1];
						device.send(new DatagramPacket(frame, frame.length, request.getSocketAddress()));
					}
				} catch (Exception closed) {
				}
			});
			answering.start();

			DeviceObject switch100 = new DeviceObject("127.0.0.1");
			assertEquals(100, switch100.checkDeviceType(1, 1));
			switch100.devicePoolData();
			assertEquals(3, switch100.getDeviceStatus());
			assertEquals("Hall 2", switch100.getDeviceName());
			assertEquals("192.168.1.20", switch100.getUdpData("M", "IP"));
			assertEquals("00-11-22-33-44-55", switch100.getUdpData("M", "MAC"));
		}
	}
}
