package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.s;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class SFrameConnectorImplTest {

	// a port that has received 3 GB (counter 0xC0000000 at bytes 2..5) shows "3 GB"
	@Test
	void inOctetsOfThreeGigabytes() {
		byte[] sFrame = new byte[86];
		sFrame[2] = (byte) 0xC0;
		assertEquals("3 GB", new SFrameConnectorImpl().getPortsIfInOctets(Collections.singletonList(sFrame)).get(0));
	}

	// a 64-bit in-octets counter of 2^32 (bytes 62..69) is shown whole, not wrapped to 0
	@Test
	void inOctets64AboveThirtyTwoBits() {
		byte[] sFrame = new byte[86];
		sFrame[65] = 1;
		assertEquals(4294967296L, new SFrameConnectorImpl().getPortsInOctets64(Collections.singletonList(sFrame)).get(0).longValue());
	}
}
