package com.selvevio.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocket;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocketController;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.websocket.api.RemoteEndpoint;
import org.eclipse.jetty.websocket.api.Session;
import org.junit.jupiter.api.Test;

class DeviceSearchToolTest {

	// in AND mode a device with an IPv6 address does not match an IPv4 octet criterion
	@Test
	void andSearchByIpv4LeavesOutIpv6Devices() throws Exception {
		List<String> sent = new CopyOnWriteArrayList<String>();
		RemoteEndpoint remote = (RemoteEndpoint) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RemoteEndpoint.class },
				(proxy, method, args) -> {
					if (method.getName().equals("sendStringByFuture"))
						sent.add((String) args[0]);
					return null;
				});
		Session session = (Session) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Session.class },
				(proxy, method, args) -> method.getName().equals("getRemote") ? remote : method.getName().equals("isOpen") ? true : null);
		DeviceSearchToolSocket client = new DeviceSearchToolSocket();
		client.setSession(session);
		client.setSessionId("andSearchByIpv4");
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		boolean serverMode = al.nmpServerMode;
		String[] addresses = { "127.0.0.67", "fd00::67" };
		for (String address : addresses)
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(address, new DeviceObject(address));
		DeviceSearchToolSocketController.getInstance().addClient(client);
		al.nmpServerMode = true;
		try {
			String[] none = { "", "", "", "", "", "" };
			DeviceSearchTool tool = new DeviceSearchTool(true);
			tool.search(new String[] { "127", "", "", "67" }, "", none, new ArrayList<DeviceSearchToolTextSearchFilter>(), none, none, "",
					DeviceSearchTool.TextComparisionMethod.EQUALS, none, false, false, 0, false, false, false, "andSearchByIpv4");
			Field thread = DeviceSearchTool.class.getDeclaredField("searchThread");
			thread.setAccessible(true);
			Thread searchThread = (Thread) thread.get(tool);
			if (searchThread != null)
				searchThread.join(10000);

			List<String> found = new ArrayList<String>();
			for (String message : sent)
				for (String address : addresses)
					if (message.contains("\"ipAddress\":\"" + address + "\""))
						found.add(address);
			assertEquals(Arrays.asList("127.0.0.67"), found);
		} finally {
			al.nmpServerMode = serverMode;
			DeviceSearchToolSocketController.getInstance().removeClient(client);
			for (String address : addresses)
				DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(address);
		}
	}
}
