package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.a;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AFrameConnectorImplTest {

	// the A frame holds 16 ports: the enabled MAC flags of port 16 are byte 108
	@Test
	void enabledMacsOfPort16() {
		byte[] aFrame = new byte[896];
		aFrame[108] = 0x01;
		assertEquals(16, new AFrameConnectorImpl().getPortEnabledMacList(aFrame).size());
		assertTrue(new AFrameConnectorImpl().getPortEnabledMacList(aFrame).get(15).get(0));
	}
}
