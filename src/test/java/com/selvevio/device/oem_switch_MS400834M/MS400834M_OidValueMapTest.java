/*
 * Checks that mapOidValue turns the numeric states of interface and MAC address table OIDs into
 * names. It returns the value unchanged when either the code or the OID has no entry.
 */
package com.selvevio.device.oem_switch_MS400834M;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MS400834M_OidValueMapTest {

	@Test
	void interfaceAndMacTableStatesAreNamed() {
		assertEquals("down", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.2.2.1.8.3", "2"));
		// The OID carries a full table index after the column number, and the name is still found.
		assertEquals("learned", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.17.7.1.2.2.1.3.1.0.17.34.51.68.85", "3"));
	}

	@Test
	void unknownValuesAndOidsStayAsTheyAre() {
		assertEquals("9", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.2.2.1.7.1", "9"));
		assertEquals("-", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.2.1.2.2.1.7.1", "-"));
		assertEquals("2", MS400834M_OidValueMap.mapOidValue(".1.3.6.1.4.1.3181.1.1.0", "2"));
	}
}
