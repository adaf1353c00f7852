package com.selvevio.applicationLogic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SelvevioMibDataResolverTest {

	// 10G powers and thresholds are 16 bit two's complement tenths; the tabs parse the text back
	@Test
	void g10ValuesAreShownAsSignedTenths() {
		assertEquals("-3.5", SelvevioMibDataResolver.G10DataResolver("65501", "slot3_.1.3.6.1.4.1.20044.115.9.4.1.1.6.0"));
		assertEquals("35.0", SelvevioMibDataResolver.G10DataResolver("350", "slot3_.1.3.6.1.4.1.20044.50.3.2.16.1.2.0"));
		assertEquals("2", SelvevioMibDataResolver.G10DataResolver("2", "slot3_.1.3.6.1.4.1.20044.50.2.2.3.8.1.2.0"));
		assertEquals("unknown", SelvevioMibDataResolver.G10DataResolver(null, "slot3_.1.3.6.1.4.1.20044.50.3.2.16.1.2.0"));
	}

	// LLDP system capabilities are BITS: bit 0 (other) is the top bit of the first octet, so 20:00 is bridge
	@Test
	void lldpCapabilitiesAreReadFromTheTopBit() {
		assertEquals(" bridge router", SelvevioMibDataResolver.rfcMibDataResolver("28:00", ".1.0.8802.1.1.2.1.4.1.1.12.0.5.1"));
	}
}
