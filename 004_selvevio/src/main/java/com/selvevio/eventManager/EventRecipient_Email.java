package com.selvevio.eventManager;

import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.EmailDelivery;
import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.util.Date;
import java.util.logging.Level;

/**
 * Sends the events whose e-mail notification is set through EmailDelivery (the SMTP settings and recipients of
 * the program, of the server in server mode), each in a background task so the caller does not wait for the
 * mail server.
 */
public class EventRecipient_Email extends EventRecipient {

	public EventRecipient_Email(String recipient_id) {
		super(recipient_id);
	}

	@Override
	public void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text) {
		final String subject = "NMP " + event_severity + ": " + EventsConfig.getEventTypeString(event_type) + (source_id != null ? " (" + source_id + ")" : "");
		final String text = "Time: " + new Date(timestamp) + "\nSource: " + event_source + (source_id != null ? " " + source_id : "") + "\nEvent type: "
				+ EventsConfig.getEventTypeString(event_type) + "\nRelevance: " + event_relevance + "\nSeverity: " + event_severity + "\n\n" + event_text;
		NmpThreadExecutorService.getNmpThreadExecutorService().executeSingleBackgroundTask(new Runnable() {
			@Override
			public void run() {
				EmailDelivery delivery = EmailDelivery.getEmailDelivery(false);
				// the settings as they are now (the server stores them without renewing the delivery)
				delivery.setupEmailDelivery();
				String error = delivery.sendMessageNow(subject, text);
				if (error != null) NmpLogManager.getLogManager().debugLog(EventRecipient_Email.class, "Event e-mail not sent: " + error, Level.WARNING);
			}
		});
	}

	@Override
	public void register() {
		EventManager.getEventManager().registerRecipient(recipient_id, this);
	}

	@Override
	public void unregister() {
	}
}
