/*
 * Checks the static helpers of ScalanceHelper: table indexes read from the device's SNMP map,
 * bit-string port lists, and address conversions. The index lookups take a table prefix ending in
 * a dot and return the rest of each matching key, sorted as numbers.
 */
package com.selvevio.device.scalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ScalanceHelperTest {

	@Test
	void findsTableRowsInOidOrder() {
		DeviceObject device = new DeviceObject("192.0.2.21");
		String table = ".1.3.6.1.2.1.17.7.1.3.1.1.4.";
		device.getDeviceHashMapDataSNMP().put(table + "10.0.17.34.51.68.85.0", "3");
		device.getDeviceHashMapDataSNMP().put(table + "2.0.17.34.51.68.85.0", "3");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.2.2.1.8.4", "1");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.2.2.1.8.1", "1");
		device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.2.2.1.8.2", "2");
		// "2..." comes before "10..." even though a text sort would put "10" first, and keys of
		// the interface table are left out.
		assertEquals(Arrays.asList("2.0.17.34.51.68.85.0", "10.0.17.34.51.68.85.0"), ScalanceHelper.findTableOidIndexes(device, table));
		assertEquals(Arrays.asList(1, 2, 4), ScalanceHelper.findTableIntIndexes(device, ".1.3.6.1.2.1.2.2.1.8."));
		// Interface indexes 1, 2 and 4 are in use, so the first free one is 3.
		assertEquals(3, ScalanceHelper.findTableFirstFreeIndex(device, ".1.3.6.1.2.1.2.2.1.8."));
	}

	@Test
	void portListsAreBitStringsFromPortOne() {
		// Ports count from one, with the highest bit first, so port 9 is the top bit of the second
		// byte and gives 80 there.
		String list = ScalanceHelper.setPortMemberOfPortList("00:00", 9, true);
		assertEquals("00:80", list);
		assertTrue(ScalanceHelper.isPortMemberOfPortList(list, 9));
		assertFalse(ScalanceHelper.isPortMemberOfPortList(list, 1));
		assertEquals("00:00", ScalanceHelper.setPortMemberOfPortList(list, 9, false));
		// "-" as a port list counts as having no member.
		assertFalse(ScalanceHelper.isAnyPortMemberOfPortList("-"));
		// Here the bits count from zero: 40 in the second byte is the tenth bit, which is VLAN id
		// 9.
		assertEquals(9, ScalanceHelper.getFirstVidMemberOfVidList("00:40"));
	}

	@Test
	void convertsAddresses() {
		assertEquals("192.168.0.1", ScalanceHelper.convertHexToIPv4("c0:a8:00:01", ":"));
		assertEquals("c0:a8:00:01", ScalanceHelper.convertIPv4ToHex("192.168.0.1", ":"));
		// the callers fall back to the text form when the value isn't hex
		assertThrows(RuntimeException.class, () -> ScalanceHelper.convertHexToIPv4("-", ":"));
		// The decimal MAC octets become hex pairs joined by dashes, so 17 becomes 11 and 85
		// becomes 55. The reverse call takes the separator to split on.
		assertEquals("00-11-22-33-44-55", ScalanceHelper.convertDecimalMacAddressStringToHexMacAddressString("0.17.34.51.68.85"));
		assertEquals("0.17.34.51.68.85", ScalanceHelper.convertHexMacAddressStringToDecimalMacAddressOidString("00-11-22-33-44-55", "-"));
	}
}
