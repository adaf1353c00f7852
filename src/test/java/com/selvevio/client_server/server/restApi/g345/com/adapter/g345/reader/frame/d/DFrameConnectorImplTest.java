/*
 * Checks that one syslog server byte of a D frame yields both its enabled flag and its facility.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import org.junit.jupiter.api.Test;

class DFrameConnectorImplTest {

	// an enabled server (bit 7 of its byte from 137) with facility 4 (bits 3-6) shows facility 4
	@Test
	void enabledServerKeepsItsFacility() {
		byte[] dFrame = new byte[257];
		// 0x80 | (4 << 3) = 0x80 | 0x20 = 0xA0, which sets bit 7 and puts 0100 in bits 6 to 3.
		dFrame[137] = (byte) (0x80 | (4 << 3));
		DFrameConnectorImpl reader = new DFrameConnectorImpl(new CommonUtils());
		assertTrue(reader.getEnabledSyslogList(dFrame).get(0));
		assertEquals(4, reader.getFacilityList(dFrame).get(0));
	}
}
