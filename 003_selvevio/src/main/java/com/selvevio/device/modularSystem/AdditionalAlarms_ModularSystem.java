package com.selvevio.device.modularSystem;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The port link alarms a user set on the modules of a modular system: the device's port link
 * alarm map holds, per module number (slot - 1, as checkDeviceLinkStatus takes it), one flag per
 * port index telling whether a lost link of that port is an alarm.
 */
public class AdditionalAlarms_ModularSystem {

	/** 1 when the link of a port with its alarm set is down, otherwise 0. */
	public int checkTdmAlarmStatus(DeviceObject device) {
		if (device.getDevicePortLinkAlarms() == null)
			return 0;
		for (Map.Entry<Integer, ArrayList<Boolean>> module : device.getDevicePortLinkAlarms().entrySet()) {
			ArrayList<Boolean> ports = module.getValue();
			for (int port = 0; ports != null && port < ports.size(); port++)
				if (Boolean.TRUE.equals(ports.get(port)) && !device.checkDeviceLinkStatus(-1, -1, module.getKey(), port))
					return 1;
		}
		return 0;
	}
}
