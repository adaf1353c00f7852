package com.selvevio.client_server.server.restApi.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.restApi.model.nmp.device.DeviceModel;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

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

	// an uploaded devices list is read only with the classes a devices list holds
	@Test
	void anUploadedDevicesListWithAnotherClassIsRefused() throws Exception {
		DevicesLogicTree tree = new DevicesLogicTree();
		HashMap<String, Object> mapSettings = new HashMap<>();
		mapSettings.put("background", new File("map.png"));
		tree.addTreeRootNode("Device List", false).setMapSettings(mapSettings);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(tree);
		}
		assertThrows(InvalidClassException.class, () -> new DeviceService(null).uploadNmpDeviceListFile(bytes.toByteArray()));
	}

	// an uploaded device image is read only with the classes a devices list holds
	@Test
	void anUploadedDeviceImageWithAnotherClassIsRefused() throws Exception {
		DeviceObject image = new DeviceObject("127.0.0.68");
		image.addTreeNode(new File("map.png"));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(image);
		}
		assertEquals(null, ApplicationLogic.getApplicationLogicInstance().loadDeviceImage(bytes.toByteArray()));
	}
}
