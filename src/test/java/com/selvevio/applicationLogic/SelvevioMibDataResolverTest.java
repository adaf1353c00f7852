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
}
