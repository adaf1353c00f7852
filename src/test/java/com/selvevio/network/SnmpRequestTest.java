/*
 * Tests SnmpRequest against an SNMP agent run in this JVM on a loopback UDP port. startDevice()
 * fills a sorted OID table and registers a responder that answers from it. command() puts fixed
 * options ahead of each test's own arguments, and the tests cover a GET, a GETNEXT walk, a typed
 * SET and a request nobody answers. The table is static and the responder writes SET values into
 * it, so those writes stay visible to later tests of the class.
 */
package com.selvevio.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

class SnmpRequestTest {

	// device stand-in on 127.0.0.1: answers GET, GETNEXT and SET from its table
	static final TreeMap<OID, Variable> table = new TreeMap<OID, Variable>();
	static Snmp device;
	static String address;

	@BeforeAll
	static void startDevice() throws Exception {
		// The table holds one scalar, three rows of a column (.2.0 to .2.2 holding 1 to 3) and one
		// scalar after them, so a walk of the ...7.1.2.1.1 subtree meets exactly three entries
		// before it leaves.
		table.put(new OID("1.3.6.1.2.1.1.2.0"), new OID("1.3.6.1.4.1.20044.1"));
		for (int i = 0; i < 3; i++) table.put(new OID("1.3.6.1.4.1.20044.7.1.2.1.1.2." + i), new Integer32(i + 1));
		table.put(new OID("1.3.6.1.4.1.20044.7.1.2.7.0"), new Integer32(0));
		// Port 0 leaves the choice of a free port to the system; the port actually bound is read
		// back after listen().
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		device = new Snmp(transport);
		device.addCommandResponder(new CommandResponder() {
			public <A extends Address> void processPdu(CommandResponderEvent<A> e) {
				PDU request = e.getPDU(), response = new PDU();
				response.setType(PDU.RESPONSE);
				response.setRequestID(request.getRequestID());
				for (VariableBinding vb : request.getVariableBindings()) {
					// A SET stores first, so the lookup below echoes the value just written.
					if (request.getType() == PDU.SET) table.put(vb.getOid(), vb.getVariable());
					Map.Entry<OID, Variable> next = table.higherEntry(vb.getOid());
					Variable value = request.getType() == PDU.GETNEXT ? null : table.get(vb.getOid());
					// GET and SET answer the asked OID with its value, or with noSuchObject.
					// GETNEXT answers with the next OID in the table, or with endOfMibView after
					// the last one. For example, GETNEXT of ...20044.7.1.2.1.1 gives ...1.1.2.0 =
					// 1.
					response.add(request.getType() != PDU.GETNEXT ? new VariableBinding(vb.getOid(), value != null ? value : Null.noSuchObject)
							: next != null ? new VariableBinding(next.getKey(), next.getValue()) : new VariableBinding(vb.getOid(), Null.endOfMibView));
				}
				try {
					e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(), e.getSecurityName(),
							e.getSecurityLevel(), response, e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				e.setProcessed(true);
			}
		});
		device.listen();
		address = "127.0.0.1/" + transport.getListenAddress().getPort();
	}

	@AfterAll
	static void stopDevice() throws Exception {
		device.close();
	}

	static String[] command(String... args) {
		String[] base = {"-d", "OFF", "-r", "0", "-t", "2000", "-v", "2c", "-c", "public"};
		// For example, command("-p", "GET", addr, oid) yields the 10 base options followed by
		// those 4, so 14 entries.
		String[] all = java.util.Arrays.copyOf(base, base.length + args.length);
		System.arraycopy(args, 0, all, base.length, args.length);
		return all;
	}

	// the poll of a 10G chassis reads scalars and walks the board table, keyed "." + OID
	@Test
	void readsValuesAndWalksSubtree() {
		SnmpRequest request = new SnmpRequest(command("-p", "GET", address, "1.3.6.1.2.1.1.2.0"));
		assertEquals("1.3.6.1.4.1.20044.1", request.performSnmpOperation(null).get(".1.3.6.1.2.1.1.2.0"));

		HashMap<String, String> boards = request.performSnmpOperation(command("-p", "GETNEXT", "-Ow", address, "1.3.6.1.4.1.20044.7.1.2.1.1"), null);
		assertEquals(3, boards.size());
		assertEquals("3", boards.get(".1.3.6.1.4.1.20044.7.1.2.1.1.2.2"));
		// the walk option does not stay on for the next request of the same object
		assertEquals(1, request.performSnmpOperation(command("-p", "GET", address, "1.3.6.1.2.1.1.2.0"), null).size());
	}

	// settings are sent as "oid" -> type letter + value, e.g. "i3"
	@Test
	void setsTypedValues() {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(".1.3.6.1.4.1.20044.7.1.2.7.0", "i3");
		data.put(".1.3.6.1.4.1.20044.9.0", "sslot 3");
		// Each value is a type letter followed by the text: "i3" arrives as Integer32 3 and "sslot
		// 3" as the string "slot 3". The second OID is not in the table beforehand, and the
		// responder adds it.
		assertTrue(new SnmpRequest(command("-p", "SET", address)).performSnmpSetOperation(data));
		assertEquals(new Integer32(3), table.get(new OID("1.3.6.1.4.1.20044.7.1.2.7.0")));
		assertEquals(new OctetString("slot 3"), table.get(new OID("1.3.6.1.4.1.20044.9.0")));
	}

	@Test
	void deviceNotAnsweringGivesNull() {
		// The device listens on a system-chosen port, so this test expects nothing to answer on
		// port 9 and the call to give null.
		assertNull(new SnmpRequest(command("-p", "GET", "127.0.0.1/9", "1.3.6.1.2.1.1.2.0")).performSnmpOperation(null));
	}
}
