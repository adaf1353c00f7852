/*
 * Feeds IgmpDataService a hand-built J frame through a FramesServiceImpl whose getJFrame is
 * overridden to return it. It then checks the data type and the shown text of the query address
 * column in the first table of the fourth segment.
 */
package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.JFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.FramesServiceImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.j.JFrameConnectorImpl;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.udp.UdpDatagramReader;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;
import com.selvevio.client_server.server.restApi.g345.com.dto.Column;
import com.selvevio.client_server.server.restApi.g345.com.dto.DataType;
import com.selvevio.client_server.server.restApi.g345.com.dto.DeviceData;

import org.junit.jupiter.api.Test;

class IgmpDataServiceTest {

	// the querier table's query address column holds dotted IPv4 addresses, so it is declared as one
	@Test
	void querierQueryAddressColumnIsAnIpAddress() throws Exception {
		// Every byte stays zero except byte 0, byte 121 and bytes 218 to 221.
		byte[] jFrame = new byte[366];
		jFrame[0] = 'J';
		jFrame[121] = 1;
		// Bytes 218 to 221 carry the octets 192, 168, 0 (left at zero) and 1, which the row must
		// show as 192.168.0.1.
		jFrame[218] = (byte) 192;
		jFrame[219] = (byte) 168;
		jFrame[221] = 1;
		FramesServiceImpl frames = new FramesServiceImpl(new UdpDatagramReader()) {
			@Override
			public byte[] getJFrame(String ipAddress) {
				return jFrame;
			}
		};
		// The address is handed to the overridden getJFrame, which ignores it.
		DeviceData data = new IgmpDataService(frames, new JFrameConnectorImpl(new CommonUtils()), null, null).getIgmpData("127.0.0.3");

		// Segment 3 and table 0 are fixed positions, so a change in segment order breaks this
		// lookup; get() throws if no column has the QUERY_IP_V4 key.
		Column column = data.getSegmentList().get(3).getTableList().get(0).getColumns().stream()
				.filter(c -> c.getKey().equals(JFrameFields.QUERY_IP_V4.toString())).findFirst().get();
		assertEquals(DataType.IP_ADDRESS, column.getDataType());
		assertEquals("192.168.0.1", data.getSegmentList().get(3).getTableList().get(0).getRows().get(0).get(JFrameFields.QUERY_IP_V4.toString()));
	}
}
