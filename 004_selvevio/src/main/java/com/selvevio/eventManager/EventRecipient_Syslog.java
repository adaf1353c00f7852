package com.selvevio.eventManager;

import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;
import com.selvevio.log.NmpLogManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * Sends the events whose syslog notification is set to the syslog server of the server settings
 * (syslogServerIp, syslogServerPort, default 514) as one UDP datagram each, in the BSD syslog format
 * (RFC 3164): "<PRI>Mmm dd HH:mm:ss HOST NMP: [source id] [event type] text", PRI = facility 1 (user-level) * 8 +
 * the syslog severity of the event. Nothing is sent while syslogServerIp is empty.
 */
public class EventRecipient_Syslog extends EventRecipient {

	private static final int FACILITY_USER = 1;

	public EventRecipient_Syslog(String recipient_id) {
		super(recipient_id);
	}

	/** The syslog severity (0 emergency ... 7 debug) of an event severity. */
	static int syslogSeverity(Severity severity) {
		switch (severity) {
		case EMERGENCY: case FATAL: return 0;
		case ALERT: return 1;
		case CRITICAL: return 2;
		case ERROR: return 3;
		case WARNING: return 4;
		case NOTICE: return 5;
		case DEBUG: return 7;
		default: return 6;
		}
	}

	static String message(long timestamp, String host, Source event_source, String source_id, int event_type, Severity event_severity, String event_text) {
		return "<" + (FACILITY_USER * 8 + syslogSeverity(event_severity)) + ">" + new SimpleDateFormat("MMM dd HH:mm:ss", Locale.ENGLISH).format(new Date(timestamp))
				+ " " + host + " NMP: [" + event_source + (source_id != null ? " " + source_id : "") + "] [" + EventsConfig.getEventTypeString(event_type) + "] " + event_text;
	}

	@Override
	public void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text) {
		Properties cfg = ServerSettings.getServerSettingsInstance().getConfiguration();
		String server = cfg.getProperty("syslogServerIp", "").trim();
		if (server.isEmpty()) return;
		byte[] data = message(timestamp, cfg.getProperty("deviceInterfaceAddress", "127.0.0.1"), event_source, source_id, event_type, event_severity, event_text).getBytes(StandardCharsets.UTF_8);
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(server), Integer.parseInt(cfg.getProperty("syslogServerPort", "514").trim())));
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	@Override
	public void register() {
		EventManager.getEventManager().registerRecipient(recipient_id, this);
	}

	@Override
	public void unregister() {
	}
}
