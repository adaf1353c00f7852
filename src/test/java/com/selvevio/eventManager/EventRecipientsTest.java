/*
 * Switches the event manager to server mode and its server notification recipients before each
 * test, and back to desktop mode after it. A syslog listener or an SNMP trap receiver is set up on
 * a loopback port and written into the server settings. An event type is given a mode with or
 * without a notify flag, and an event is raised. The test then checks what arrives: one syslog
 * datagram, or one trap whose bindings hold the address and the text. The helper mode changes the
 * event configuration only while server mode is off.
 */
package com.selvevio.eventManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

// the server's notification recipients, reached through the event manager with the notify flags of the event type
class EventRecipientsTest {

	/**
	 * The three fields are shared singletons, so anything a test sets on them has to be undone in
	 * desktop.
	 */
	private final EventManager em = EventManager.getEventManager();
	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private final Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();

	@BeforeEach
	void serverRecipients() {
		// The standard log file recipient is removed before the server recipients are registered.
		em.unregisterRecipient(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
		al.nmpServerMode = true;
		em.registerNotificationRecipients(true);
	}

	@AfterEach
	void desktop() {
		// The desktop recipients are registered again and the four recipient keys are removed, so
		// later tests do not send to ports that are closed by then.
		em.registerNotificationRecipients(false);
		al.nmpServerMode = false;
		for (String key : new String[] { "syslogServerIp", "syslogServerPort", "snmpTrapReceiverIp", "snmpTrapReceiverPort" }) cfg.remove(key);
	}

	// the event type's mode is kept in memory only (the server would save it into its settings file)
	private void mode(int type, long mode) {
		al.nmpServerMode = false;
		em.setEventConfiguration(type, mode);
		// Server mode comes back on, so the next event is sent to the server recipients.
		al.nmpServerMode = true;
	}

	@Test
	void syslogGetsTheFlaggedEventsAsBsdSyslogDatagrams() throws Exception {
		// The listener binds a free loopback port. The 3 second timeout makes receive fail instead
		// of hanging when nothing arrives.
		try (DatagramSocket listener = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			listener.setSoTimeout(3000);
			cfg.setProperty("syslogServerIp", "127.0.0.1");
			cfg.setProperty("syslogServerPort", Integer.toString(listener.getLocalPort()));
			mode(2, Relevance.NEGATIVE.getId() | Severity.ERROR.getId());
			// This event lacks NOTIFY_SYSLOG_ENABLED and must not be sent. Only the first datagram
			// is read, so had it been sent, the endsWith check would see "not flagged" and fail.
			em.systemEvent(2, "not flagged");
			mode(2, Relevance.NEGATIVE.getId() | Severity.ERROR.getId() | EventsConfig.NOTIFY_SYSLOG_ENABLED);
			em.systemEvent(2, "backup failed");

			DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
			listener.receive(p);
			String message = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
			// facility user (1) * 8 + syslog severity error (3)
			assertTrue(message.startsWith("<11>"), message);
			assertTrue(message.endsWith("NMP: [SYSTEM System] [Operation failed] backup failed"), message);
		}
	}

	@Test
	void snmpTrapReceiverGetsTheFlaggedEventsAsV2cTraps() throws Exception {
		BlockingQueue<PDU> traps = new ArrayBlockingQueue<PDU>(4);
		// Port 0 gives the trap receiver a free port, which is read back from the transport below.
		DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
		Snmp receiver = new Snmp(transport);
		receiver.addCommandResponder(new CommandResponder() {
			@Override
			public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
				// The queue holds four PDUs, and add throws when it is full.
				traps.add(event.getPDU());
			}
		});
		receiver.listen();
		try {
			cfg.setProperty("snmpTrapReceiverIp", "127.0.0.1");
			cfg.setProperty("snmpTrapReceiverPort", Integer.toString(transport.getListenAddress().getPort()));
			mode(14, Relevance.NEGATIVE.getId() | Severity.ERROR.getId() | EventsConfig.NOTIFY_SNMPTRAP_ENABLED);
			em.deviceEvent("10.0.0.14", 14, "device offline", false);

			// poll returns null after 3 seconds, and getType then fails the test with a
			// NullPointerException.
			PDU trap = traps.poll(3, TimeUnit.SECONDS);
			assertEquals(PDU.TRAP, trap.getType());
			assertEquals(EventRecipient_SnmpTrap.EVENT_TRAP_OID, trap.getVariable(SnmpConstants.snmpTrapOID));
			assertTrue(trap.getVariableBindings().toString().contains("10.0.0.14"));
			assertTrue(trap.getVariableBindings().toString().contains("device offline"));
		} finally {
			receiver.close();
		}
	}
}
