/*
 * Checks that setActiveAlarmsList rebuilds the device's active alarm list from the SNMP map on
 * every call, while the full alarm list keeps entries it has seen. The map holds a chassis value
 * under a plain key and a module value under a key prefixed with "slot3_".
 */
package com.selvevio.device.modular10GSystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class Modular10GSystemAdditionlActionsTest {

	// after each poll of a 10G chassis its alarm list follows the alarm status of system and modules
	@Test
	void alarmListFollowsThePolledAlarmStatus() {
		DeviceObject device = new DeviceObject("10.9.8.10");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(".1.3.6.1.4.1.20044.7.2.1.0.9.0", "2");
		data.put(".1.3.6.1.4.1.20044.7.1.2.1.1.2.0", "3");
		data.put(".1.3.6.1.4.1.20044.7.1.2.1.1.3.0", "msXTP10GTDM2");
		data.put(".1.3.6.1.4.1.20044.7.1.2.1.1.7.0", "1.3.6.1.4.1.20044.50.7");
		data.put("slot3_.1.3.6.1.4.1.20044.50.2.1.3.0.9.0", "2");
		device.setDeviceHashMapDataSNMP(data);
		// With both alarm values at "2", the chassis entry and the slot 3 entry are both active.
		Modular10GSystemAdditionlActions.setActiveAlarmsList(device);
		assertEquals(2, device.getActiveAlarmsList().size());

		// Setting the slot 3 value to "1" drops its active entry and leaves only the system alarm,
		// yet getAlarmsList still holds both entries.
		data.put("slot3_.1.3.6.1.4.1.20044.50.2.1.3.0.9.0", "1");
		device.setDeviceHashMapDataSNMP(data);
		Modular10GSystemAdditionlActions.setActiveAlarmsList(device);
		assertEquals(1, device.getActiveAlarmsList().size());
		assertEquals("System alarm", device.getActiveAlarmsList().get(0).getSource());
		assertEquals(2, device.getAlarmsList().size());
	}
}
