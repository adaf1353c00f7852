/*
 * Polls a G6XmlSwitchDevice that serves stubs/devices/g6-switch.xml over HTTPS on a free loopback
 * port through DeviceHttpGetSetData. The order is login, then poolData, then reads of the stored
 * documents through XmlHandler. A system name is then changed with setValue, sent with sendConfig,
 * and fetched again with poolSpecifiedData("snmp"). The device is entered in the devices list for
 * the test and removed again in finally, together with the switch.
 */
package com.selvevio.deviceOperationLogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import devices.G6XmlSwitchDevice;

class DeviceHttpGetSetDataPollTest {

	// a poll reads the documents of the G6 switch (stand-in from stubs/devices/g6-switch.xml, logged
	// in with the device's G6 session user); a name written to snmp_config and sent reads back
	// from the switch on the next poll
	@Test
	void pollReadsTheSwitchDocumentsAndASentNameReadsBack() throws Exception {
		String address = "127.0.0.61";
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		G6XmlSwitchDevice stand_in = new G6XmlSwitchDevice(address, "stubs/devices/g6-switch.xml", port, 0);
		DeviceObject device = new DeviceObject(address);
		// The DeviceObject is put into the devices list under its address, where lookups by
		// address can find it. The finally block removes it, so later tests see a list without it.
		DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().put(address, device);
		try {
			// The HTTPS port must point at the switch's free port before DeviceHttpGetSetData
			// connects.
			device.setHttpsCommunicationPort(port);
			DeviceHttpGetSetData http = new DeviceHttpGetSetData(device);
			assertTrue(http.login());
			http.poolData();
			XmlHandler xh = XmlHandler.getXmlHandlerInstance();
			assertEquals("G6 lab switch", xh.getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name));
			// Index 1 selects the first port's alias in port_config.
			assertEquals("desk 1", xh.getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_alias, 1));

			xh.setValue(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name, "Core 1");
			assertTrue(xh.sendConfig(device, "snmp_config").isPositiveResponse());
			// The stored snmp_config is overwritten with an empty document. "Core 1" can then only
			// come from the refetch below, not from the local copy that setValue changed.
			device.setDeviceXmlByteDataFrame("snmp_config", "<xml/>".getBytes(), false);
			http.poolSpecifiedData("snmp");
			assertEquals("Core 1", xh.getValue_stax(device, "snmp_config", XmlHandler.xpath_config_snmp_device_info_sys_name));
		} finally {
			DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().remove(address);
			stand_in.close();
		}
	}
}
