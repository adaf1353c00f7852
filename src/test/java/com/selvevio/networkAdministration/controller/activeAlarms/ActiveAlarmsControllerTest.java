/*
 * Checks that ActiveAlarmsController removes only the alarm whose last-seen timestamp equals the
 * given one, on a device it finds by address in the shared DevicesList singleton.
 */
package com.selvevio.networkAdministration.controller.activeAlarms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import org.junit.jupiter.api.Test;

class ActiveAlarmsControllerTest {

	@Test
	void removesTheAlarmOfTheDeviceLastSeenAtTheTimestamp() throws Exception {
		DeviceObject device = new DeviceObject("10.9.8.7");
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put("10.9.8.7", device);
		ActiveAlarm kept = new ActiveAlarm("System alarm");
		// The pause keeps the two alarms' last-seen timestamps apart, so the timestamp passed
		// below matches only the second alarm.
		Thread.sleep(5);
		ActiveAlarm removed = new ActiveAlarm("Fan module alarm");
		device.addActiveAlarm(kept);
		device.addActiveAlarm(removed);
		ActiveAlarmsController controller = ActiveAlarmsController.getActiveAlarmsController();

		// One past the timestamp matches neither alarm, so nothing is removed and false comes
		// back.
		assertFalse(controller.removeActiveAlarm("10.9.8.7", removed.getLastSeenTimestamp() + 1, 0, 0, 0, 0, 0));
		assertTrue(controller.removeActiveAlarm("10.9.8.7", removed.getLastSeenTimestamp(), 0, 0, 0, 0, 0));
		assertEquals(1, device.getAlarmsList().size());
		assertEquals("System alarm", device.getAlarmsList().get(0).getSource());
	}
}
