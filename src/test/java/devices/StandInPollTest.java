package devices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * One poll of each stand-in family through the program's own device classes reads the stand-in's data file.
 */
class StandInPollTest {

	static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	// walk file, type the program detects from it, an object the family's poll reads (under its MIB name where the
	// family's MIB module names it) and its value in the file
	@ParameterizedTest
	@CsvSource({ "non-vendor-rfc.walk, SNMP_NON_SELVEVIO, .1.3.6.1.2.1.17.7.1.4.3.1.1.10, office",
			"ms400834m.walk, SNMP_SWITCH_MS400834M, .1.3.6.1.2.1.1.5.0, ms400834m",
			"ms653410mx.walk, SNMP_SWITCH_MS653410MX, .1.3.6.1.2.1.1.5.0, ms653410mx",
			"expert-line-8tx.walk, SNMP_SWITCH_EXPERT_8TX, .1.3.6.1.2.1.1.5.0, expert-8tx",
			"modular-3.walk, SNMP_SWITCH_MODULAR_3, .1.3.6.1.2.1.1.5.0, modular-3",
			"desktop-ms453522m.walk, SNMP_SWITCH_MS453522M, .1.3.6.1.2.1.1.5.0, desktop-ms453522m",
			"utepo-ms400980m.walk, SNMP_SWITCH_UTP_MS400980M, .1.3.6.1.2.1.1.5.0, utepo-ms400980m",
			"scalance-xm408-8c.walk, SCALANCE_XM408_8C, .1.3.6.1.2.1.1.5.0, scalance-xm408",
			"media-converter-12.walk, SNMP_CONV_12_NEW, deviceName.0, mc-chassis-12",
			"access-platform.walk, SNMP_14, artNo.3, MS416303M", "old-converter.walk, SNMP_CONV_24_OLD, flPort08.1, 1",
			"modular-10g.walk, GIGA10_SMALL, .1.3.6.1.2.1.1.5.0, modular-10g",
			"gbe-tdm-mux.walk, GTDM_MUX_2, .1.3.6.1.2.1.1.5.0, tdm-mux",
			"ip-mux.walk, IP_MUX_1, .1.3.6.1.2.1.1.5.0, ip-mux",
			"compact-cwdm.walk, CWDM_8, portLineLink.3, 1" })
	void snmpFamilyIsDetectedAndPolled(String walk, String typeName, String oid, String value) throws Exception {
		int type = DeviceTypeAndStatus.class.getField(typeName).getInt(null);
		int port = freePort();
		SnmpAgentStandIn agent = new SnmpAgentStandIn();
		agent.load("stubs/devices/" + walk);
		agent.start("127.0.0.1", port);
		try {
			DeviceObject device = new DeviceObject("127.0.0.1");
			DeviceGetSetDataSNMP snmp = new DeviceGetSetDataSNMP(device);
			Field f = DeviceGetSetDataSNMP.class.getDeclaredField("port");
			f.setAccessible(true);
			f.set(snmp, "" + port);
			assertEquals(type, snmp.checkSELVEVIODeviceMainType(1000, 2));
			snmp = new DeviceGetSetDataSNMP(device); // as the poll makes it: with the SNMP version detection found
			f.set(snmp, "" + port);
			HashMap<String, String> data = snmp.getSELVEVIODeviceData(type);
			assertNotNull(data);
			assertEquals(value, data.get(oid));
		} finally {
			agent.stop();
		}
	}

	// the G5 switch of ms-switch-g5.frames on 127.0.0.1:1025: detected, polled, renamed with its M frame
	@Test
	void udpSwitchIsDetectedPolledAndRenamed() throws Exception {
		UdpFrameDeviceStandIn stand = new UdpFrameDeviceStandIn();
		stand.load("stubs/devices/ms-switch-g5.frames");
		stand.start("127.0.0.1", 1025, false);
		try {
			DeviceObject device = new DeviceObject("127.0.0.1");
			assertEquals(100, device.checkDeviceType(1, 1));
			device.devicePoolData();
			assertEquals("ms-switch-g5", device.getDeviceName());
			assertEquals("MS450860M", device.getUdpData("M", "ARTNO"));
			assertEquals("127.0.0.3", device.getUdpData("M", "IP"));
			assertEquals("00-60-A7-05-0A-01", device.getUdpData("M", "MAC"));
			device.setDeviceUdpData("M", "UDS", "hall-3");
			assertEquals(-1, new DeviceSelvevioUdpGetSetData(device).sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")));
			device.devicePoolData();
			assertEquals("hall-3", device.getDeviceName());
		} finally {
			stand.stop();
		}
	}

	// a device whose stored type no longer answers (here an SNMP switch replaced by the G5 switch) is detected anew,
	// and the next poll reads the new type's data
	@Test
	void aReplacedDeviceIsDetectedAnewAndPolled() throws Exception {
		UdpFrameDeviceStandIn stand = new UdpFrameDeviceStandIn();
		stand.load("stubs/devices/ms-switch-g5.frames");
		stand.start("127.0.0.1", 1025, false);
		try {
			DeviceObject device = new DeviceObject("127.0.0.1");
			device.setDeviceType(DeviceTypeAndStatus.SNMP_SWITCH_MS400834M);
			device.checkDeviceType();
			assertEquals(100, device.getDeviceType());
			device.devicePoolData();
			assertEquals("ms-switch-g5", device.getDeviceName());
		} finally {
			stand.stop();
		}
	}

	// the UDP converter of udp-converter.frames on 127.0.0.2 (the poll keeps the frames a device answered per address):
	// its poll reads the five converter frames C0..C4
	@Test
	void udpConverterFramesArePolled() throws Exception {
		UdpFrameDeviceStandIn stand = new UdpFrameDeviceStandIn();
		stand.load("stubs/devices/udp-converter.frames");
		stand.start("127.0.0.2", 1025, false);
		try {
			HashMap<String, byte[]> frames = new DeviceSelvevioUdpGetSetData(new DeviceObject("127.0.0.2"), 1, 1).getDataFromConverter();
			assertEquals(5, frames.size());
			assertEquals("MC-CONV-12", new String(frames.get("C0"), 2, 10));
		} finally {
			stand.stop();
		}
	}
}
