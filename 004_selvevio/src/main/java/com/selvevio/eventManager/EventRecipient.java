package com.selvevio.eventManager;

import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;

/**
 * A receiver of events (database, log file, syslog, email, SNMP trap). It is known to the
 * EventManager under its recipient_id.
 */
public abstract class EventRecipient {

	protected String recipient_id;

	public EventRecipient(String recipient_id) {
		this.recipient_id = recipient_id;
	}

	public abstract void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text);

	public abstract void register();

	public abstract void unregister();
}
