package com.selvevio.client_server.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ServerDeviceDiscoveryBeanTest {

	// two clients discover at once: the discovery listeners reach both sessions, and one session's
	// finish leaves the other one running
	@Test
	void twoSessionsDiscoverAtOnce() {
		ServerDeviceDiscoveryBean first = new ServerDeviceDiscoveryBean();
		ServerDeviceDiscoveryBean second = new ServerDeviceDiscoveryBean();
		try {
			first.deviceDiscovery(false, false, false, false, false, false);
			second.deviceDiscovery(false, false, false, false, false, false);
			Set<ServerDeviceDiscoveryBean> running = ServerDeviceDiscoveryBean.serverDeviceDiscoveries;
			assertTrue(running.contains(first) && running.contains(second));

			// as a discovery listener hands over a device that answered
			for (ServerDeviceDiscoveryBean serverDeviceDiscovery : running)
				serverDeviceDiscovery.addDiscoveredDeviceEntry(new byte[] { 'M' }, new String[] { "0", "127.0.0.3", "", "", "", "00-60-A7-00-00-03", "", "" });
			assertEquals(1, first.getDiscoveryResults().size());
			assertEquals(1, second.getDiscoveryResults().size());

			first.finishDiscoveryProcedure();
			assertTrue(!running.contains(first) && running.contains(second));
		} finally {
			first.finishDiscoveryProcedure();
			second.finishDiscoveryProcedure();
		}
	}
}
