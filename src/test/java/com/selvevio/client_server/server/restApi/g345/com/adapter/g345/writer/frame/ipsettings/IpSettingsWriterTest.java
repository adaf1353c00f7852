package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.writer.frame.ipsettings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class IpSettingsWriterTest {

	// the general tab sends DHCP as the boolean its GET offers (disabled false, enabled true)
	@Test
	void dhcpEnabledFromTheWebIsWrittenToTheIFrame() throws Exception {
		DeviceChanges changes = new DeviceChanges();
		Map<String, Object> values = new HashMap<>();
		values.put("dhcp", true);
		changes.setDeviceComponentsChanges(values);
		changes.setDeviceTableChanges(new HashMap<>());

		// A zeroed 320-byte frame stands in as the device's current frame, so byte 13 can become 1
		// only through the dhcp change; byte 0 must come out as the letter I.
		byte[] iFrame = new IpSettingsWriter(new CommonUtils()).composeFrame(new byte[320], changes);

		assertEquals('I', iFrame[0]);
		assertEquals(1, iFrame[13]);
	}
}
