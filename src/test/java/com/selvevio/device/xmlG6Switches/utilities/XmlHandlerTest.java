/*
 * Checks the shared XmlHandler instance against two switch documents stored on a DeviceObject as
 * "hardware_status" and "port_config". Values are read through path constants: singly, by index,
 * as index-to-value maps, or as a par-name-to-map structure. setIndexedValue rewrites the stored
 * bytes, and each test builds a fresh device through device().
 */
package com.selvevio.device.xmlG6Switches.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class XmlHandlerTest {

	/**
	 * Each port index is paired with a slot and a port number: index 0 is slot 1 port 1, and index
	 * 1 is slot 2 port 4.
	 */
	private static final String HARDWARE = "<xml><header version=\"3\"/><status><group name=\"hardware\">"
			+ "<par name=\"num_of_ports\"><val>2</val></par>"
			+ "<array name=\"DEVICE_NO_OF_PORTS\"><struct name=\"port_info\">"
			+ "<par name=\"user_slot\"><val idx=\"0\">1</val><val idx=\"1\">2</val></par>"
			+ "<par name=\"user_port\"><val idx=\"0\">1</val><val idx=\"1\">4</val></par>"
			+ "</struct></array></group></status></xml>";
	/**
	 * The header's version_tool and version_group attributes let the write test check that
	 * setIndexedValue keeps the header.
	 */
	private static final String PORT = "<xml><header version_tool=\"1\" version_group=\"2\"/><config><group name=\"port\">"
			+ "<array name=\"DEVICE_NO_OF_PORTS\"><struct name=\"config\">"
			+ "<par name=\"alias\"><val idx=\"0\">a</val><val idx=\"1\">b</val></par>"
			+ "<par name=\"role\"><val idx=\"0\">1</val><val idx=\"1\">2</val></par>"
			+ "</struct></array></group></config></xml>";

	private DeviceObject device(String address) {
		DeviceObject device = new DeviceObject(address);
		device.setDeviceXmlByteDataFrame("hardware_status", HARDWARE.getBytes(), false);
		device.setDeviceXmlByteDataFrame("port_config", PORT.getBytes(), false);
		return device;
	}

	@Test
	void readsValuesOfTheSwitchDocuments() {
		XmlHandler xh = XmlHandler.getXmlHandlerInstance();
		DeviceObject device = device("192.0.2.11");
		assertEquals("2", xh.getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
		// Index 1 selects the second val of user_port, which is 4.
		assertEquals("4", xh.getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, 1));
		// The map is keyed by the idx attribute, so key 1 gives the second role.
		HashMap<Integer, String> roles = xh.getIndexValueMap_stax(device, "port_config", XmlHandler.xpath_config_port_config_role);
		assertEquals("2", roles.get(1));
		// The outer key is the par name and the inner key is the index, so alias at 1 is "b".
		assertEquals("b", xh.getIndexStructureMap_stax(device, "port_config", "//xml//config//group[@name='port']//struct[@name='config']").get("alias").get(1));
		// a value the document lacks reads as "", never null
		assertEquals("", xh.getValue_stax(device, "lldp_config", XmlHandler.xpath_config_lldp_config_enable_lldp));
	}

	@Test
	void namesPortsBySlotAndPort() {
		DeviceObject device = device("192.0.2.12");
		// The port argument counts from zero: "1" is index 1, which is slot 2 port 4. The unlisted
		// "5" comes back as the one-based number "6".
		assertEquals("2/4", XmlHandler.getXmlHandlerInstance().getPortIndex(device, "1"));
		// a port the hardware status doesn't list keeps its number
		assertEquals("6", XmlHandler.getXmlHandlerInstance().getPortIndex(device, "5"));
	}

	@Test
	void changesOnlyTheIndexedValue() {
		XmlHandler xh = XmlHandler.getXmlHandlerInstance();
		DeviceObject device = device("192.0.2.13");
		// Only the alias at index 1 changes; index 0 keeps "a", and the written bytes still carry
		// the header attribute.
		xh.setIndexedValue(device, "port_config", XmlHandler.xpath_config_port_config_alias, 1, "uplink");
		assertEquals("uplink", xh.getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_alias, 1));
		assertEquals("a", xh.getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_alias, 0));
		assertTrue(new String(device.getDeviceXmlByteArray("port_config")).contains("version_tool=\"1\""));
	}

	@Test
	void masksAreHexOrDecimal() {
		// A "0x" prefix is read as hex, other text as decimal, and an empty string as 0.
		assertEquals(0x80000L, XmlHandler.converter_toLongValue("0x80000"));
		assertEquals(5L, XmlHandler.converter_toLongValue("5"));
		assertEquals(0L, XmlHandler.converter_toLongValue(""));
	}
}
