/*
 * Checks MS400834M_OidValueMap.mapOidValue, which names known values of known columns and returns
 * anything else unchanged, and checks that the static ARP inspection table window shows the rows
 * found in the device's map.
 */
package com.selvevio.device.oem_switch_MS400834M;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.device.oem_switch_MS400834M.config.MS400834M_SecurityArpInspectionStaticTable;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class MS400834M_OidValueMapTest {

	@Test
	void interfaceAndMacTableStatesAreNamed() {
		// The interface status column with a row suffix, so mapping must match on the column
		// prefix rather than on the whole OID.
		assertEquals("down", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.2.2.1.8.3", "2"));
		// A forwarding table column whose index suffix runs over several sub-identifiers, still
		// matched by its column.
		assertEquals("learned", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.17.7.1.2.2.1.3.1.0.17.34.51.68.85", "3"));
	}

	@Test
	void unknownValuesAndOidsStayAsTheyAre() {
		// 9 is not a known value of this column, so it is returned as given.
		assertEquals("9", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.2.2.1.7.1", "9"));
		// A non-numeric value also passes through unchanged.
		assertEquals("-", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.2.2.1.7.1", "-"));
		// An OID outside the mapped columns keeps its value even when that value would be named in
		// another column.
		assertEquals("2", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.4.1.3181.1.1.0", "2"));
	}

	// the static ARP table shows the device's rows 2 and 3 that are left after row 1 was deleted
	@Test
	void arpInspectionTableShowsTheRowsLeftAfterADelete() {
		DeviceObject device = new DeviceObject("127.0.0.9");
		HashMap<String, String> data = new HashMap<String, String>();
		// Only rows 2 and 3 are filled, so the window must build its rows from the keys that exist
		// rather than counting from 1.
		for (int row = 2; row <= 3; row++) {
			data.put(".1.3.6.1.4.1.3181.16.5.3.2.4.1.2." + row, "" + row);
			data.put(".1.3.6.1.4.1.3181.16.5.3.2.4.1.3." + row, "10" + row);
			data.put(".1.3.6.1.4.1.3181.16.5.3.2.4.1.6." + row, "1");
		}
		device.setDeviceHashMapDataSNMP(data);
		Shell parent = new Shell(GuiDisplay.getDisplayInstance());
		try {
			new MS400834M_SecurityArpInspectionStaticTable(device, "ARP").open(parent);
			ArrayList<String> vlans = new ArrayList<String>();
			for (Text t : SnmpSwitchResponder.controls(parent.getShells()[0], Text.class))
				if (t.getText().startsWith("10"))
					vlans.add(t.getText());
			assertEquals("[102, 103]", vlans.toString());
		} finally {
			parent.dispose();
		}
	}
}
