/*
 * Runs DeviceSearchTool searches in server mode over devices put into the shared devices list, and
 * reads the results from the messages sent to a web client. The client wraps proxied Jetty Session
 * and RemoteEndpoint objects that record each string sent, and it is registered with the socket
 * controller under the same session id that is passed to search. The search runs on its own
 * thread, which awaitSearch joins through reflection before the messages are checked. Each test
 * restores server mode and removes its client and devices in finally.
 */
package com.selvevio.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocket;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocketController;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.websocket.api.RemoteEndpoint;
import org.eclipse.jetty.websocket.api.Session;
import org.junit.jupiter.api.Test;

class DeviceSearchToolTest {

	// in AND mode a device with an IPv6 address does not match an IPv4 octet criterion
	@Test
	void andSearchByIpv4LeavesOutIpv6Devices() throws Exception {
		// A copy-on-write list, since the search thread adds to it while the test thread reads it.
		List<String> sent = new CopyOnWriteArrayList<String>();
		DeviceSearchToolSocket client = client(sent, "andSearchByIpv4");
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		boolean serverMode = al.nmpServerMode;
		// One IPv4 and one IPv6 address, both ending in 67.
		String[] addresses = { "127.0.0.67", "fd00::67" };
		for (String address : addresses)
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(address, new DeviceObject(address));
		DeviceSearchToolSocketController.getInstance().addClient(client);
		al.nmpServerMode = true;
		try {
			String[] none = { "", "", "", "", "", "" };
			DeviceSearchTool tool = new DeviceSearchTool(true);
			// The IP criterion is given per octet, 127 and 67 with the middle two left empty.
			tool.search(new String[] { "127", "", "", "67" }, "", none, new ArrayList<DeviceSearchToolTextSearchFilter>(), none, none, "",
					DeviceSearchTool.TextComparisionMethod.EQUALS, none, false, false, 0, false, false, false, "andSearchByIpv4");
			awaitSearch(tool);

			// Each message is matched against the exact JSON ipAddress field, so an address that
			// is only a prefix of another does not count.
			List<String> found = new ArrayList<String>();
			for (String message : sent)
				for (String address : addresses)
					if (message.contains("\"ipAddress\":\"" + address + "\""))
						found.add(address);
			// Only the IPv4 device may be found.
			assertEquals(Arrays.asList("127.0.0.67"), found);
		} finally {
			al.nmpServerMode = serverMode;
			DeviceSearchToolSocketController.getInstance().removeClient(client);
			for (String address : addresses)
				DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(address);
		}
	}

	// type 100 MAC table search, at most 1 MAC per port: a hit on port 1 stays when a later entry crowds port 2
	@Test
	void perPortLimitKeepsAHitOnAnotherPort() throws Exception {
		// Entry 0 (MAC ending 10, the hit) is alone on raw port 1, while entries 1 and 2 share
		// port 2; only port 2 is over the limit of one, so the device is still found.
		assertTrue(macTableSearchFinds("127.0.0.70", 1, 2, 2));
	}

	// raw port 7 (shown as 6, above the manager) holding the hit and one more entry is crowded
	@Test
	void perPortLimitCountsAPortAboveTheManager() throws Exception {
		// Both entries are on raw port 7, the hit included, so that port exceeds the limit of one
		// and the device must not be found.
		assertFalse(macTableSearchFinds("127.0.0.71", 7, 7));
	}

	// an MS450860M whose MAC table entry i is 00-60-A7-05-0A-(10 + i) on raw port rawPorts[i], searched for group 6 "10"
	private boolean macTableSearchFinds(String address, int... rawPorts) throws Exception {
		List<String> sent = new CopyOnWriteArrayList<String>();
		DeviceSearchToolSocket client = client(sent, address);
		// M holds the model string from index 1; in N, byte 1 is the entry count and entry i takes
		// 8 bytes from 9 + 8i, six MAC bytes and then the raw port at 15 + 8i, so entry 1 has its
		// MAC at 17 to 22 and its port at 23.
		byte[] m = new byte[320], n = new byte[409];
		System.arraycopy("MS450860M".getBytes(), 0, m, 1, 9);
		n[1] = (byte) rawPorts.length;
		for (int i = 0; i < rawPorts.length; i++) {
			// The last MAC byte is 0x10 + i, so entry 0 ends in 10, the value searched for, and
			// the others end in 11, 12 and so on.
			System.arraycopy(new byte[] { 0, 0x60, (byte) 0xA7, 5, 0x0A, (byte) (0x10 + i) }, 0, n, 9 + 8 * i, 6);
			n[15 + 8 * i] = (byte) rawPorts[i];
		}
		DeviceObject device = new DeviceObject(address);
		device.setDeviceType(100);
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		frames.put("M", m);
		frames.put("N", n);
		device.setDeviceUdpDataMap(frames);
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(address, device);
		DeviceSearchToolSocketController.getInstance().addClient(client);
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		boolean serverMode = al.nmpServerMode;
		al.nmpServerMode = true;
		try {
			String[] none = { "", "", "", "", "", "" };
			DeviceSearchTool tool = new DeviceSearchTool(true);
			// The sixth field of the MAC criterion is 10, the last byte of entry 0.
			tool.search(new String[] { "", "", "", "" }, "", none, new ArrayList<DeviceSearchToolTextSearchFilter>(), none, none, "",
					DeviceSearchTool.TextComparisionMethod.EQUALS, new String[] { "", "", "", "", "", "10" }, false, true, 1, false, false, false, address);
			awaitSearch(tool);
			// A message carrying this device's ipAddress means the device matched.
			return sent.stream().anyMatch(message -> message.contains("\"ipAddress\":\"" + address + "\""));
		} finally {
			al.nmpServerMode = serverMode;
			DeviceSearchToolSocketController.getInstance().removeClient(client);
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(address);
		}
	}

	// a search tool web client with the session id whose sent messages are collected in sent
	private DeviceSearchToolSocket client(List<String> sent, String sessionId) {
		// Only sendStringByFuture is recorded; each other call on the endpoint returns null.
		RemoteEndpoint remote = (RemoteEndpoint) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RemoteEndpoint.class },
				(proxy, method, args) -> {
					if (method.getName().equals("sendStringByFuture"))
						sent.add((String) args[0]);
					return null;
				});
		// getRemote gives the recording endpoint and isOpen answers true; other methods return
		// null.
		Session session = (Session) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Session.class },
				(proxy, method, args) -> method.getName().equals("getRemote") ? remote : method.getName().equals("isOpen") ? true : null);
		DeviceSearchToolSocket client = new DeviceSearchToolSocket();
		client.setSession(session);
		client.setSessionId(sessionId);
		return client;
	}

	private static void awaitSearch(DeviceSearchTool tool) throws Exception {
		// searchThread is private to DeviceSearchTool and read by reflection; a null thread means
		// there is nothing to wait for, and the join waits at most 10 s.
		Field thread = DeviceSearchTool.class.getDeclaredField("searchThread");
		thread.setAccessible(true);
		Thread searchThread = (Thread) thread.get(tool);
		if (searchThread != null)
			searchThread.join(10000);
	}
}
