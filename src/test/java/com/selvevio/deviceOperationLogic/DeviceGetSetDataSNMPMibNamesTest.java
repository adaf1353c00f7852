package com.selvevio.deviceOperationLogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.selvevio.device.SnmpSwitchResponder;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

class DeviceGetSetDataSNMPMibNamesTest {

	// the desktop switch's poll stores its objects under the names of the MIB module it loads, the others under their OID
	@Test
	void desktopSwitchPollStoresTheMibNames() throws Exception {
		try (SnmpSwitchResponder desk = SnmpSwitchResponder.start("127.0.0.26")) {
			// start returns null when port 161 cannot be bound, for example without privileges,
			// and the test is then skipped rather than failed.
			assumeTrue(desk != null, "port 161 cannot be bound here");
			desk.table.put(new OID("1.3.6.1.4.1.3181.10.14.1.1.1.2.2.0"), new IpAddress("127.0.0.26"));
			desk.table.put(new OID("1.3.6.1.4.1.3181.10.14.1.1.3.1.2.1.2.1"), new OctetString("Link up"));
			desk.table.put(new OID("1.3.6.1.4.1.3181.10.14.1.1.4.1.0"), new Integer32(0));
			HashMap<String, String> data = new DeviceGetSetDataSNMP(new DeviceObject("127.0.0.26"))
					.getSELVEVIODeviceData(DeviceTypeAndStatus.SNMP_SWITCH_MS453522M);
			assertEquals("127.0.0.26", data.get("ms453522mIPAddress.0"));
			assertEquals("Link up", data.get("ms453522mPortStatusLink.1"));
			// This object gets no MIB name, so the key is its OID with a leading dot. The
			// Integer32 0 comes back as the text "0".
			assertEquals("0", data.get(".1.3.6.1.4.1.3181.10.14.1.1.4.1.0"));
		}
	}
}
