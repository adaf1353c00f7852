package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.a;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AFrameWriterTest {

	// setting a static MAC of port 3 keeps that port's learn flags (byte 109 + 2 read, 105 + 2 sent: the sent
	// frame leaves out bytes 1..4) as the device has them
	@Test
	void macChangeKeepsLearnFlagsOfThePort() throws Exception {
		byte[] aFrame = new byte[896];
		aFrame[0] = 'A';
		aFrame[109 + 2] = 0x05;
		LinkedHashMap<String, String> macs = new LinkedHashMap<>();
		macs.put("0", "00:60:A7:05:0A:01");
		Map<String, Object> table = new HashMap<>();
		table.put("portAccessTable~macAddress~2", macs);
		DeviceChanges changes = new DeviceChanges();
		changes.setDeviceComponentsChanges(new HashMap<>());
		changes.setDeviceTableChanges(table);

		byte[] sent = new AFrameWriter(new CommonUtils()).composeFrame(aFrame, changes);

		assertEquals(0x05, sent[105 + 2]);
		assertEquals((byte) 0xA7, sent[121 + 2 * 6 + 2]);
	}
}
