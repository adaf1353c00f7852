/*
 * Writes an inventory CSV for one desktop switch whose SNMP data holds a name and a location, then
 * reads the file back and checks that the device row's fields sit under the named header columns.
 */
package com.selvevio.applicationLogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceListGeneratorTest {

	// a desktop switch's row puts its system location and its uptime under their own headers
	@Test
	void desktopSwitchRowMatchesTheHeader(@TempDir Path dir) throws Exception {
		DeviceObject device = new DeviceObject("127.0.0.41");
		device.setDeviceType(DeviceTypeAndStatus.SNMP_SWITCH_MS453522M);
		HashMap<String, String> snmp = new HashMap<String, String>();
		snmp.put(".1.3.6.1.2.1.1.5.0", "desk-switch");
		snmp.put(".1.3.6.1.2.1.1.6.0", "hall 2");
		device.setDeviceHashMapDataSNMP(snmp);
		HashMap<String, DeviceObject> devices = new HashMap<String, DeviceObject>();
		devices.put("127.0.0.41", device);
		// Seventeen flags, all true, so every optional column is asked for.
		boolean[] info = new boolean[17];
		Arrays.fill(info, true);
		Path csv = dir.resolve("inventory.csv");

		// The remaining boolean arguments are passed as they stand; only the success result is
		// checked here.
		assertTrue(new DeviceListGenerator().generateCVSInventoryList(csv.toString(), devices, true, false, false, false, false, info, false, false));
		List<String> lines = Files.readAllLines(csv);
		// The header is the first line starting with Group;, and the device's row is the line
		// right after it.
		int header = lines.indexOf(lines.stream().filter(l -> l.startsWith("Group;")).findFirst().get());
		List<String> columns = Arrays.asList(lines.get(header).split(";"));
		// The limit -1 keeps trailing empty fields, so the row's indexes line up with the header's
		// columns even when the last cells are empty.
		String[] row = lines.get(header + 1).split(";", -1);
		assertEquals("hall 2", row[columns.indexOf("System location")]);
		assertEquals(device.getDeviceUptime(), row[columns.indexOf("Uptime")]);
	}
}
