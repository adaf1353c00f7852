/*
 * Checks SmartOfficeXmlHelper's state tables. Each state list must be ordered by non-decreasing
 * severity, and a few codes must map to the expected severity and name.
 */
package com.selvevio.smartOffice.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.ToIntFunction;

import org.junit.jupiter.api.Test;

class SmartOfficeXmlHelperTest {

	private final SmartOfficeXmlHelper h = SmartOfficeXmlHelper.getSmartOfficeXmlHelper();

	/**
	 * Compares each neighbouring pair, so severities 0, 0, 2 pass and 2, 1 fail; the whole list
	 * serves as the failure message.
	 */
	private static void risingSeverity(List<String> states, ToIntFunction<String> severity) {
		for (int i = 1; i < states.size(); i++)
			assertTrue(severity.applyAsInt(states.get(i - 1)) <= severity.applyAsInt(states.get(i)), states.toString());
	}

	// SmartDirectorNode takes the state found furthest along a list as the worst one
	@Test
	void stateListsEndWithTheWorstStates() {
		risingSeverity(h.getDeviceOperationalStates(), h::getDeviceOperationalStateSeverity);
		risingSeverity(h.getActorStates(), h::getActorOperationalStateSeverity);
		risingSeverity(h.getSensorStates(), h::getSensorOperationalStateSeverity);
		risingSeverity(h.getGroupStates(), h::getGroupOperationalStateSeverity);
	}

	// severity 1 and 2 make a problem of the node, -1 (an unknown code) removes it
	@Test
	void severityFollowsTheNamedStates() {
		assertEquals(0, h.getSensorOperationalStateSeverity("1"));
		assertEquals("OK", h.getSensorStateString("1"));
		assertEquals(2, h.getSensorOperationalStateSeverity("6"));
		assertEquals("FAILED", h.getSensorStateString("6"));
		// An unknown code, or a non-numeric one like "x" for groups, gives -1 rather than an
		// exception.
		assertEquals(-1, h.getSensorOperationalStateSeverity("9"));
		assertEquals(-1, h.getGroupOperationalStateSeverity("x"));
		// Unlike the sensor names above, the device string carries its code in parentheses.
		assertEquals("ALARM (4)", h.getDeviceOperationalStateString("4"));
	}
}
