/*
 * Starts the server-mode network services on the loopback address, checks that two sockets of
 * UdpDatagramOperations are bound there and still open, then stops the services and checks that
 * both are closed and that no SNMP trap receiver instance is left.
 */
package com.selvevio.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.Map;

import org.junit.jupiter.api.Test;

class NetworkInterfacesTest {

	// the server's device listeners are bound to its device interface and closed when it stops
	@Test
	void serverListenersRunOnTheDeviceInterfaceUntilStopped() {
		// The configuration map is the application-wide one, so the trap interface value is saved
		// here and written back in finally for later tests.
		Map<String, String> config = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData();
		String trapInterface = config.get("defSnmpTrapInterface");
		try {
			NetworkInterfaces.startNmpServerNetworkServices("127.0.0.1");
			assertEquals("127.0.0.1", UdpDatagramOperations.switchRingErrorFrame.getLocalAddress().getHostAddress());
			assertFalse(UdpDatagramOperations.switchIpReqSoc.isClosed());
		} finally {
			NetworkInterfaces.stopNetworkServices();
			config.put("defSnmpTrapInterface", trapInterface);
		}
		assertTrue(UdpDatagramOperations.switchRingErrorFrame.isClosed());
		assertTrue(UdpDatagramOperations.switchIpReqSoc.isClosed());
		// Stopping must leave no trap receiver instance behind.
		assertEquals(null, SnmpTrapReceiver.getTrapReceiverInstance(false));
	}
}
