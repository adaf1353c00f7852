package com.selvevio.deviceOperationLogic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;
import devices.UdpFrameDeviceStandIn;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class DeviceSelvevioUdpGetSetDataTest {

	private final DeviceSelvevioUdpGetSetData udp = new DeviceSelvevioUdpGetSetData(null);

	// "" is what the getters answer for an unknown value (an empty combo of the editor): the frame stays as it is,
	// but a text field (an emptied alias) is cleared
	@Test
	void anEmptyValueLeavesTheFrameUnchangedButClearsAText() {
		byte[] v = new byte[125];
		v[57] = 10;
		v[109] = 'x';
		udp.setDataTo_VLAN_V_frame("DVID1", v, "");
		udp.setDataTo_VLAN_V_frame("VID2", v, "");
		udp.setDataTo_VLAN_V_frame("AVID1", v, "");
		assertEquals("10", udp.getDataFrom_VLAN_V_frame("DVID1", v));
		assertEquals("", udp.getDataFrom_VLAN_V_frame("AVID1", v));
	}

	// VLAN enable flags VF1..VF16, a bit each, beside the VLAN ids and members
	@Test
	void vlanEnableFlagsAreBitsOfTheVFrame() {
		byte[] v = new byte[110];
		udp.setDataTo_VLAN_V_frame("VF3", v, "1");
		udp.setDataTo_VLAN_V_frame("VF9", v, "1");
		udp.setDataTo_VLAN_V_frame("VID3", v, "30");
		assertEquals("1", udp.getDataFrom_VLAN_V_frame("VF3", v));
		assertEquals("0", udp.getDataFrom_VLAN_V_frame("VF2", v));
		assertEquals("1", udp.getDataFrom_VLAN_V_frame("VF9", v));
		assertEquals("30", udp.getDataFrom_VLAN_V_frame("VID3", v));
	}

	// frame 7: IPv6 mode, addresses, prefix and address detection values written and read back
	@Test
	void ipv6SettingsRoundTripInFrame7() {
		byte[] f = new byte[64];
		udp.setDataTo_IPv6_7_frame("V6MODE1", f, "1");
		udp.setDataTo_IPv6_7_frame("STATIC_DEV_IPV6", f, "fe80::1");
		udp.setDataTo_IPv6_7_frame("PRFX", f, "64");
		udp.setDataTo_IPv6_7_frame("DDRT", f, "36000000");
		assertEquals("1", udp.getDataFrom_IPv6_7_frame("V6MODE1", f));
		assertEquals("0", udp.getDataFrom_IPv6_7_frame("V6MODE0", f));
		assertEquals("fe80:0:0:0:0:0:0:1", udp.getDataFrom_IPv6_7_frame("STATIC_DEV_IPV6", f));
		assertEquals("0:0:0:0:0:0:0:0", udp.getDataFrom_IPv6_7_frame("STATIC_GATE_IPV6", f));
		assertEquals("64", udp.getDataFrom_IPv6_7_frame("PRFX", f));
		assertEquals("36000000", udp.getDataFrom_IPv6_7_frame("DDRT", f));
	}

	// frame L of the G5 stand-in: the voice VLAN the VLAN window shows is read from the polled frame, and the one it
	// applies reaches the device and is read back by the next poll
	@Test
	void theVoiceVlanOfTheLFrameIsReadAndWrittenBack() throws Exception {
		UdpFrameDeviceStandIn stand = new UdpFrameDeviceStandIn();
		stand.load("stubs/devices/ms-switch-g5.frames");
		stand.start("127.0.0.1", 1025, false);
		try {
			DeviceObject device = new DeviceObject("127.0.0.1");
			assertEquals(100, device.checkDeviceType(1, 1));
			device.devicePoolData();
			assertEquals("10", device.getUdpData("L", "VVID"));
			device.setDeviceUdpData("L", "VVID", "20");
			assertEquals(-1, new DeviceSelvevioUdpGetSetData(device).sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L")));
			device.devicePoolData();
			assertEquals("20", device.getUdpData("L", "VVID"));
		} finally {
			stand.stop();
		}
	}

	/** a Y frame: 12 byte header, device section 1 (kind, MAC, texts) and user section 2 (name) */
	private static byte[] yFrame(int kind) {
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.writeBytes(new byte[12]);
		byte[] device = { (byte) kind, 0, 0x0d, (byte) 0xb9, 1, 2, 3, 3, 'M', 'S', '1', 3, '1', '2', '3', 4, '5', '3', '3', '5', 3, '2', '.', '1', 1, '6' };
		f.write(1);
		f.write(0);
		f.write(device.length);
		f.writeBytes(device);
		f.writeBytes(new byte[] { 2, 0, 4, 3, 'g', 'e', 'o' });
		byte[] frame = f.toByteArray();
		frame[0] = 'Y';
		frame[11] = (byte) frame.length;
		return frame;
	}

	// the device section of the discovery frame Y: MAC, article, serial, project number, versions
	@Test
	void theYFrameHoldsTheDeviceData() {
		byte[] y = yFrame(0);
		String[] keys = { "MAC", "ARTNO", "SERNO", "PRJNO", "HWVER", "FWVER", "NAME" };
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			values[i] = udp.getDataFrom_DISCOVERY_Y_frame(keys[i], y);
		assertArrayEquals(new String[] { "00-0D-B9-01-02-03", "MS1", "123", "5335", "2.1", "6", "geo" }, values);
	}

	// a Y frame of device kind 1 comes from the NM3 of a TeraMile chassis (LMMP device), kind 0 from a G6 switch
	@Test
	void anNm3StaysAnLmmpChassis() throws Exception {
		int[] kind = { 1 };
		try (DatagramSocket device = new DatagramSocket(1025, InetAddress.getByName("127.0.0.1"))) {
			Thread answering = new Thread(() -> {
				try {
					while (true) {
						DatagramPacket request = new DatagramPacket(new byte[16], 16);
						device.receive(request);
						byte[] y = yFrame(kind[0]);
						device.send(new DatagramPacket(y, y.length, request.getSocketAddress()));
					}
				} catch (Exception closed) {
				}
			});
			answering.start();
			DeviceSelvevioUdpGetSetData asked = new DeviceSelvevioUdpGetSetData(new DeviceObject("127.0.0.1"));
			assertEquals(DeviceTypeAndStatus.LMMP_DEVICE, asked.isTypeG6OrMSP1000NM3(-1));
			kind[0] = 0;
			assertEquals(110, asked.isTypeG6OrMSP1000NM3(-1));
		}
	}

	// port keys Sn_NAME[bit] of frame B and entry keys NAME[_bit]_ENTRYn of frame W count from 0; W goes out in parts of 16 entries
	@Test
	void portAndEntryKeysAddressTheirRecords() {
		byte[] b = new byte[541], w = new byte[1537];
		udp.setDataTo_RSTP_B_frame("S1_CPC", b, "200000");
		udp.setDataTo_RSTP_B_frame("S1_PTP0", b, "2");
		udp.setDataTo_RSTP_B_frame("S1_ENEP2", b, "1");
		assertEquals("0", udp.getDataFrom_RSTP_B_frame("S0_CPC", b));
		assertEquals("200000", udp.getDataFrom_RSTP_B_frame("S1_CPC", b));
		assertEquals("2", udp.getDataFrom_RSTP_B_frame("S1_PTP0", b));
		assertEquals("1", udp.getDataFrom_RSTP_B_frame("S1_ENEP2", b));
		assertEquals("0", udp.getDataFrom_RSTP_B_frame("S1_ENEP0", b));
		udp.setDataTo_EXT_VLAN_W_frame("VID_ENTRY17", w, "30");
		udp.setDataTo_EXT_VLAN_W_frame("PMV_5ENTRY17", w, "1");
		assertEquals("30", udp.getDataFrom_EXT_VLAN_W_frame("VID_ENTRY17", w));
		assertEquals("0", udp.getDataFrom_EXT_VLAN_W_frame("VID_ENTRY16", w));
		assertEquals("1", udp.getDataFrom_EXT_VLAN_W_frame("PMV_5ENTRY17", w));
		assertEquals("0", udp.getDataFrom_EXT_VLAN_W_frame("PMV_4ENTRY17", w));
		byte[] part = udp.createFrameToSend_EXT_VLAN_W("W1", w);
		assertEquals(1, part[1]);
		assertEquals(30, part[2 + 24 + 1]);
	}

	// port settings in the M and U frames: speed 100 of port bit 0 is bit 7 of byte 34, flow control of port 9 bit 0 of
	// byte 343 (ports 1-8 in 344); VLAN prioritization a flag; ring 2 enabled bit 1 of byte 99, ring coupling enabled 0x04
	// of byte 184
	@Test
	void portSettingBitsAndFlagsSitWhereTheServerHasThem() {
		byte[] m = new byte[320], u = new byte[823];
		udp.setDataTo_HARDWARE_M_frame("SS0", m, "1");
		udp.setDataTo_ENHANCED_PORT_U_frame("FCSEF9", u, "1");
		assertEquals(0x80, m[34] & 0xff);
		assertEquals("0", udp.getDataFrom_HARDWARE_M_frame("SS7", m));
		assertEquals(1, u[343]);
		assertEquals("0", udp.getDataFrom_ENHANCED_PORT_U_frame("FCSEF1", u));
		assertEquals("0", udp.getDataFrom_HARDWARE_M_frame("VPRIO", m));
		udp.setDataTo_HARDWARE_M_frame("VPRIO", m, "1");
		assertEquals("1", udp.getDataFrom_HARDWARE_M_frame("VPRIO", m));
		udp.setDataTo_HARDWARE_M_frame("RIM2", m, "1");
		udp.setDataTo_HARDWARE_M_frame("RCLM_EN", m, "1");
		assertEquals(0x02, m[99]);
		assertEquals(0x04, m[184]);
		assertEquals("0", udp.getDataFrom_HARDWARE_M_frame("RCLM_CC", m));
	}
}
