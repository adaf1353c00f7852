package com.selvevio.deviceOperationLogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.device.jsonApiSwitches.JsonApiActions;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.jsonApiSwitches.StaticJsonApiUrls;
import com.selvevio.deviceDataBeans.DeviceObject;

import org.junit.jupiter.api.Test;

import devices.JsonApiSwitchDevice;

class JsonApiCommunicationControllerPollTest {

	// the G6s switch (stand-in from stubs/devices/g6s-switch.json on https 1025, the port the
	// detection tries first) is told by its article; a poll follows the links from /api/v1 and
	// stores its resources; a new name put and saved reads back from the switch
	@Test
	void detectsAndPollsTheSwitchAndANewNameReadsBack() throws Exception {
		String address = "127.0.0.63";
		JsonApiSwitchDevice stand_in = new JsonApiSwitchDevice(address, "stubs/devices/g6s-switch.json", 1025);
		try {
			DeviceObject device = new DeviceObject(address);
			assertEquals(113, JsonApiCommunicationController.checkDeviceType(device));
			device.setDeviceType(113);
			new JsonApiCommunicationController(device).pollData();
			String snmp = "/api/v1/userinterface/snmp/configuration";
			assertEquals("G6s lab switch", JsonHandler.getJsonHandler().getDeviceJsonNode(device, snmp).get("sysName").asText());
			assertEquals("g6s-lab", JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/system/ipaddress/hostname").get("hostname").asText());

			StaticJsonApiUrls urls = StaticJsonApiUrls.getStaticJsonApiUrls(device);
			assertTrue(JsonApiActions.getJsonApiActions(device).putAndSaveConfig(urls.api_url_sys_name, urls.api_key_sys_name_json_body, "Core 2"));
			assertEquals("Core 2", JsonHandler.getJsonHandler().getDeviceJsonNode(device, snmp).get("sysName").asText());
		} finally {
			stand_in.close();
		}
	}

	// a second poll of the same controller fetches the resources again
	@Test
	void aSecondPollFetchesAgain() throws Exception {
		String address = "127.0.0.64";
		JsonApiSwitchDevice stand_in = new JsonApiSwitchDevice(address, "stubs/devices/g6s-switch.json", 1025);
		try {
			DeviceObject device = new DeviceObject(address);
			device.setDeviceType(JsonApiCommunicationController.checkDeviceType(device));
			JsonApiCommunicationController controller = new JsonApiCommunicationController(device);
			controller.pollData();
			String snmp = "/api/v1/userinterface/snmp/configuration";
			device.setDeviceJsonByteDataFrame(snmp, "{}".getBytes(), false);
			controller.pollData();
			assertEquals("G6s lab switch", JsonHandler.getJsonHandler().getDeviceJsonNode(device, snmp).get("sysName").asText());
		} finally {
			stand_in.close();
		}
	}
}
