package com.selvevio.client_server.server.restApi.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceModel;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import org.junit.jupiter.api.Test;

class DeviceServiceTest {

	// a device added over the web API without G6 credentials logs in with the default G6 session
	// user and password, not with empty ones
	@Test
	void aDeviceAddedWithoutG6CredentialsKeepsTheDefaultOnes() {
		DeviceModel model = new DeviceModel();
		model.setIpAddress("127.0.0.67");
		String root = DevicesList.getDevicesListInstance().getLogicTree().addTreeRootNode("Device List", false).getId();
		new DeviceService(null).addNewDevice(model, root);
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject("127.0.0.67");
		assertEquals("admin", device.getSecuredSessionUserNameG6());
		assertEquals("administrator", device.getSecuredSessionUserPasswordG6());
	}
}
