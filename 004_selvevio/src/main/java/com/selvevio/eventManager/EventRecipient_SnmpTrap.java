/*
 * Sends each event handed to this recipient as an SNMPv2c trap over UDP. The receiver address,
 * port and community are read from the server configuration on every event, so changed settings
 * take effect without registering again. trap builds the PDU from the event fields. event resolves
 * the target and sends through one Snmp session, which is opened on first use and guarded by the
 * instance lock. unregister closes that session and clears it, so the next event opens a new one.
 * Parse and send failures only reach the debug log.
 */
package com.selvevio.eventManager;

import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;
import com.selvevio.log.NmpLogManager;

import java.lang.management.ManagementFactory;
import java.util.Properties;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends the events whose SNMP trap notification is set as SNMPv2c traps to the trap receiver of the server
 * settings (snmpTrapReceiverIp, snmpTrapReceiverPort default 162, community snmpTrapCommunity default "public").
 * Nothing is sent while snmpTrapReceiverIp is empty.
 */
public class EventRecipient_SnmpTrap extends EventRecipient {

	/**
	 * The code shows no MIB for the event traps; they are defined here: the trap OID is EVENT_OID.0.1 and the
	 * variables EVENT_OID.1.n are 1 time (ms since 1970), 2 source, 3 source id, 4 event type, 5 event type name,
	 * 6 relevance, 7 severity, 8 text.
	 */
	static final OID EVENT_OID = new OID("1.3.6.1.4.1.3181.10.100");
	/**
	 * The copy constructor matters here: snmp4j's OID.append changes the OID it is called on, so
	 * appending to EVENT_OID directly would alter the shared constant.
	 */
	static final OID EVENT_TRAP_OID = new OID(EVENT_OID).append(0).append(1);

	/**
	 * Null until the first trap is sent and again after unregister. It is only read or replaced
	 * while holding this instance's monitor (the synchronized block in event and the synchronized
	 * unregister).
	 */
	private Snmp snmp = null;

	public EventRecipient_SnmpTrap(String recipient_id) {
		super(recipient_id);
	}

	/**
	 * Builds the trap without sending it. sysUpTime and snmpTrapOID come first, as SNMPv2
	 * notifications require, followed by the eight event variables in a fixed order.
	 */
	static PDU trap(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, String event_text) {
		PDU pdu = new PDU();
		pdu.setType(PDU.TRAP);
		// TimeTicks count hundredths of a second and the JVM uptime is in milliseconds, hence the
		// division: an uptime of 12345 ms is sent as 1234 ticks.
		pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(ManagementFactory.getRuntimeMXBean().getUptime() / 10)));
		pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, EVENT_TRAP_OID));
		// var is EVENT_OID.1. Each binding copies var before appending the variable number, so var
		// stays EVENT_OID.1 for all eight variables.
		OID var = new OID(EVENT_OID).append(1);
		pdu.add(new VariableBinding(new OID(var).append(1), new OctetString(Long.toString(timestamp))));
		pdu.add(new VariableBinding(new OID(var).append(2), new OctetString(event_source.toString())));
		// A null source id is sent as an empty string, and a null text likewise below, so every
		// trap carries all eight variables.
		pdu.add(new VariableBinding(new OID(var).append(3), new OctetString(source_id != null ? source_id : "")));
		pdu.add(new VariableBinding(new OID(var).append(4), new Integer32(event_type)));
		// Through getEventTypeString an unknown type still gets a name, for example "Event 99".
		pdu.add(new VariableBinding(new OID(var).append(5), new OctetString(EventsConfig.getEventTypeString(event_type))));
		pdu.add(new VariableBinding(new OID(var).append(6), new OctetString(event_relevance.toString())));
		pdu.add(new VariableBinding(new OID(var).append(7), new OctetString(event_severity.toString())));
		pdu.add(new VariableBinding(new OID(var).append(8), new OctetString(event_text != null ? event_text : "")));
		return pdu;
	}

	@Override
	public void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text) {
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		// Trimming makes an address of only spaces count as empty, which switches the traps off.
		String receiver = cfg.getProperty("snmpTrapReceiverIp", "").trim();
		if (receiver.isEmpty()) return;
		try {
			// GenericAddress.parse takes "udp:host/port"; for example, host h with the default
			// port becomes "udp:h/162".
			CommunityTarget<?> target = new CommunityTarget<>(GenericAddress.parse("udp:" + receiver + "/" + cfg.getProperty("snmpTrapReceiverPort", "162").trim()),
					new OctetString(cfg.getProperty("snmpTrapCommunity", "public")));
			target.setVersion(SnmpConstants.version2c);
			// The lock serialises lazy creation and use of the shared session against concurrent
			// events and against unregister closing it.
			synchronized (this) {
				if (snmp == null) {
					snmp = new Snmp(new DefaultUdpTransportMapping());
					// listen starts the UDP transport. The session then stays open and is reused
					// for later traps.
					snmp.listen();
				}
				snmp.send(trap(timestamp, event_source, source_id, event_type, event_relevance, event_severity, event_text), target);
			}
		} catch (Exception e) {
			// Any failure is logged at debug level and dropped, so one bad event or address never
			// propagates to the caller of event. This covers address parsing, opening the
			// transport and sending.
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	@Override
	public void register() {
		// Registers under the id given to the constructor, with the same call the syslog recipient
		// uses.
		EventManager.getEventManager().registerRecipient(recipient_id, this);
	}

	@Override
	public synchronized void unregister() {
		try {
			if (snmp != null) snmp.close();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		// Cleared even when close throws, so a later event always starts a fresh session.
		snmp = null;
	}
}
