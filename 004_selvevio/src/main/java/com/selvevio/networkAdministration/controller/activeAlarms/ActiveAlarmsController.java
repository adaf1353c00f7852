package com.selvevio.networkAdministration.controller.activeAlarms;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import java.util.ArrayList;

/**
 * The active alarms of the devices in the device list (ActiveAlarm, kept in each DeviceObject). This is
 * not the store of eventManager.activeAlarms.controller.ActiveAlarmsController, whose alarms are the
 * unacknowledged smart building events of the database.
 */
public class ActiveAlarmsController {

	private static ActiveAlarmsController activeAlarmsController = null;

	public static synchronized ActiveAlarmsController getActiveAlarmsController() {
		if (activeAlarmsController == null)
			activeAlarmsController = new ActiveAlarmsController();
		return activeAlarmsController;
	}

	/**
	 * Removes the alarm of the device last seen at timestamp; false if the device has no such alarm.
	 * Our ActiveAlarm holds no event group, object source, port, object id or port status subcode (it is
	 * told apart by its source text), so the alarm is found by its device and timestamp alone.
	 */
	public boolean removeActiveAlarm(String deviceAddress, long timestamp, int eventGroup, int objSource, int objPortId, int objObjectId, int portStatusSubcode) {
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		if (device == null || device.getAlarmsList() == null)
			return false;
		for (ActiveAlarm alarm : new ArrayList<ActiveAlarm>(device.getAlarmsList())) {
			if (alarm.getLastSeenTimestamp() == timestamp) {
				device.removeActiveAlarm(alarm);
				return true;
			}
		}
		return false;
	}
}
