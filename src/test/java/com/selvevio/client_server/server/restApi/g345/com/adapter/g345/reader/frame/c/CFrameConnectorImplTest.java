package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.c;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import org.junit.jupiter.api.Test;

class CFrameConnectorImplTest {

	// the number of radius servers is the high nibble of byte 5, as the trap (T) and syslog (D) counts
	@Test
	void threeRadiusServersGiveThreeRows() {
		byte[] cFrame = new byte[405];
		cFrame[5] = 0x31;
		assertEquals(3, new CFrameConnectorImpl(new CommonUtils()).getNumberOfUsedRadius(cFrame));
	}
}
