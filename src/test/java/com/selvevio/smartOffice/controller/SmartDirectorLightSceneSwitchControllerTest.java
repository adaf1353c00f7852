/*
 * Runs a scene change against a SmartDirectorDevice served on a loopback address and a free port
 * from an XML description, with a matching DeviceObject put into the shared devices list. The
 * active scene is read through the JSON CGI action before and after executeSceneChange, and the
 * smart office status document is then checked for a sensor name. The device is removed from the
 * shared list and the device closed in finally.
 */
package com.selvevio.smartOffice.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import devices.SmartDirectorDevice;

class SmartDirectorLightSceneSwitchControllerTest {

	// a scene change goes to the SmartDirector (stand-in from stubs/devices/smartdirector.xml),
	// which then reports that scene as the active one; the change also reads the smart office
	// documents again
	@Test
	void aChangedSceneIsReportedActive() throws Exception {
		String address = "127.0.0.65";
		int port;
		// Port 0 lets the system pick an unused port; the socket is closed at once so the device
		// can bind that same port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		SmartDirectorDevice stand_in = new SmartDirectorDevice(address, "stubs/devices/smartdirector.xml", port, 0);
		DeviceObject device = new DeviceObject(address);
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(address, device);
		try {
			// G6Actions sends its HTTPS requests to this port, the one the device listens on.
			device.setHttpsCommunicationPort(port);
			G6Actions actions = new G6Actions(device);
			String operate = "App.smartdirector.operate.json_api";
			// The device starts on scene 2, read from the first entry of the result array.
			assertEquals(2, actions.fireCgiJsonApiAction(operate, "{\"cmd\":\"scene\"}").get("result").get(0).get("scene").asInt());

			new SmartDirectorLightSceneSwitchController().executeSceneChange(device, SmartDirectorLightSceneSwitchController.SCENE_IDX_MAX);
			JsonNode scene = actions.fireCgiJsonApiAction(operate, "{\"cmd\":\"scene\"}").get("result").get(0);
			// The reported scene is one higher than the index passed, so SCENE_IDX_MAX is answered
			// as SCENE_IDX_MAX + 1.
			assertEquals(SmartDirectorLightSceneSwitchController.SCENE_IDX_MAX + 1, scene.get("scene").asInt());
			assertEquals("Max", scene.get("name").asText());
			// Reads the first device name in the smart office sensor list, which is expected to be
			// there after the scene change.
			assertEquals("room sensor", XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "smartoffice_status",
					XmlHandler.xpath_status_smartoffice_sensor_list + "/par[@name='device']", 0));
		} finally {
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(address);
			stand_in.close();
		}
	}
}
