package com.selvevio.web.nmp.model.topology;

import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceSummary;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.deviceList.DevicesList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

/** Summaries of the third party (non Selvevio SNMP) devices of the topology, by IP address. */
@Getter
public class ThirdPartyDevicesData {

	private final Map<String, DeviceSummary> devices = new LinkedHashMap<String, DeviceSummary>();

	/** Takes the listed devices of the device list that are third party devices; other addresses are skipped. */
	public void loadDevicesData(List<String> devicesIps) {
		for (String ip : devicesIps) {
			DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(ip);
			if (device != null && device.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO) devices.put(ip, new DeviceSummary(device));
		}
	}
}
