/*
 * Checks the bit layout of an event mode word: relevance in the lowest nibble, severity in the
 * next, and notify flags one per nibble from bit 12 upward.
 */
package com.selvevio.eventManager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;

import org.junit.jupiter.api.Test;

class EventsConfigTest {

	// the configurator stores the combo position in the severity nibble; the database counters
	// count ERROR as 64 and CRITICAL to EMERGENCY as 80..112
	@Test
	void severityNibbleMatchesComboPositionAndDatabaseCounters() {
		// valueOf takes the nibble already shifted, so combo position 3 shifted by four is WARNING
		// and position 8 is DEBUG.
		assertEquals(Severity.WARNING, Severity.valueOf(3 << 4));
		assertEquals(64, Severity.ERROR.getId());
		assertEquals(80, Severity.CRITICAL.getId());
		assertEquals(112, Severity.EMERGENCY.getId());
		assertEquals(Severity.DEBUG, Severity.valueOf(8 << 4));
	}

	@Test
	void modeSplitsIntoRelevanceSeverityAndNotifications() {
		long mode = Relevance.NEGATIVE.getId() | Severity.ERROR.getId() | EventsConfig.NOTIFY_EMAIL_ENABLED | EventsConfig.NOTIFY_SYSLOG_ENABLED;
		assertEquals(Relevance.NEGATIVE, Relevance.valueOf(mode & 0xfL));
		assertEquals(Severity.ERROR, Severity.valueOf(mode & 0xf0L));
		// The two flags set here read 1 in the nibbles at bits 12 and 16, while the nibble at bit
		// 20 stays 0.
		assertEquals(1L, (mode & 0xf000L) >> 12);
		assertEquals(1L, (mode & 0xf0000L) >> 16);
		assertEquals(0L, (mode & 0xf00000L) >> 20);
	}
}
