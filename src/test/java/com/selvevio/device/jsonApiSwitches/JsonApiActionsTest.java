/*
 * Runs JSON API actions against a local switch device that serves resources from a JSON file on
 * port 1025. Each test detects the type, polls all data, then performs one action. The first
 * checks that a configuration import fails when the polled data lacks a key the import sets. The
 * second checks that a system name containing a quote and a backslash comes back unchanged in the
 * device's stored JSON.
 */
package com.selvevio.device.jsonApiSwitches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.JsonApiCommunicationController;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import devices.JsonApiSwitchDevice;

class JsonApiActionsTest {

	// a G6s switch whose SNMP resource has no sysDescr: an imported configuration that sets it
	// cannot take the device value, so the import fails instead of writing an empty sysDescr
	@Test
	void importFailsWhenTheDeviceLacksAKeyOfTheFile() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		// The fixture is copied with one field removed into a temp file, deleted at JVM exit, so
		// the shared stub file stays intact.
		ObjectNode data = (ObjectNode) mapper.readTree(new File("stubs/devices/g6s-switch.json"));
		((ObjectNode) data.get("resources").get("/api/v1/userinterface/snmp/configuration")).remove("sysDescr");
		File dataFile = File.createTempFile("g6s-no-sysdescr", ".json");
		dataFile.deleteOnExit();
		mapper.writeValue(dataFile, data);

		String address = "127.0.0.64";
		JsonApiSwitchDevice stand_in = new JsonApiSwitchDevice(address, dataFile.getPath(), 1025);
		try {
			DeviceObject device = new DeviceObject(address);
			// Type detection and a full poll come first, giving the action the type and polled
			// JSON it is checked against.
			device.setDeviceType(JsonApiCommunicationController.checkDeviceType(device));
			new JsonApiCommunicationController(device).pollData();
			// Two settings, one per line; the second targets sysDescr, the key removed above, so
			// configImport must return false.
			byte[] config = "system.system.hostname='g6s-lab'\nsnmpd.@system[0].sysDescr='G6s'\n".getBytes(StandardCharsets.UTF_8);
			assertFalse(JsonApiActions.getJsonApiActions(device).configImport(config, false));
		} finally {
			stand_in.close();
		}
	}

	// a new name with a quote and a backslash goes to the switch as it was typed and reads back
	@Test
	void aNewNameWithAQuoteAndABackslashReadsBack() throws Exception {
		String address = "127.0.0.65";
		JsonApiSwitchDevice stand_in = new JsonApiSwitchDevice(address, "stubs/devices/g6s-switch.json", 1025);
		try {
			DeviceObject device = new DeviceObject(address);
			device.setDeviceType(JsonApiCommunicationController.checkDeviceType(device));
			new JsonApiCommunicationController(device).pollData();
			StaticJsonApiUrls urls = StaticJsonApiUrls.getStaticJsonApiUrls(device);
			// Holds Core "2" \ A, 12 characters. A JSON body must escape the quotes and the
			// backslash, yet the assertion compares the stored sysName with the string exactly as
			// typed.
			String name = "Core \"2\" \\ A";
			assertTrue(JsonApiActions.getJsonApiActions(device).putAndSaveConfig(urls.api_url_sys_name, urls.api_key_sys_name_json_body, name));
			assertEquals(name, JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/userinterface/snmp/configuration").get("sysName").asText());
		} finally {
			stand_in.close();
		}
	}
}
