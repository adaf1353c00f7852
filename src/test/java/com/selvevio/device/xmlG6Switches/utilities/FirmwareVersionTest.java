/*
 * Checks FirmwareVersion.parse and compareTo, which compare versions number by number. So 10.4.10
 * is above 10.4.2, 10.4.1-7 stays below it, and v10.5 is above it despite its prefix and its
 * shorter length.
 */
package com.selvevio.device.xmlG6Switches.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FirmwareVersionTest {

	// the firmware update reboots switches whose running version is 10.4.2 or lower
	@Test
	void comparesNumberByNumber() {
		FirmwareVersion limit = FirmwareVersion.parse("10.4.2");
		assertEquals(0, FirmwareVersion.parse("10.4.2").compareTo(limit));
		assertTrue(FirmwareVersion.parse("10.4.1-7").compareTo(limit) < 0);
		assertTrue(FirmwareVersion.parse("10.4.10").compareTo(limit) > 0);
		assertTrue(FirmwareVersion.parse("v10.5").compareTo(limit) > 0);
	}

	@Test
	void textWithoutNumberIsNoVersion() {
		// Text with no digits is rejected with IllegalArgumentException instead of yielding a
		// version.
		assertThrows(IllegalArgumentException.class, () -> FirmwareVersion.parse("-"));
	}
}
