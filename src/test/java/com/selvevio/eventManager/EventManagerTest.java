/*
 * Checks EventManager, a singleton that passes each event to its registered recipients according
 * to a per-type mode word of relevance, severity and notify flags. Each test registers Received
 * recipients, sets the mode for one type, raises an event and inspects the recorded arguments.
 * Because the manager is shared, the log file recipient is removed before all tests, and the test
 * recipients are removed after each test.
 */
package com.selvevio.eventManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EventManagerTest {

	/**
	 * Stores each event as an array of source, source id, type, relevance, severity, mode and
	 * text, and the tests read fields by these positions.
	 */
	static class Received extends EventRecipient {
		final List<Object[]> events = new ArrayList<Object[]>();

		Received(String id) {
			super(id);
		}

		@Override
		public void event(long timestamp, Source source, String sourceId, int type, Relevance relevance, Severity severity, long mode, String text) {
			events.add(new Object[] { source, sourceId, type, relevance, severity, mode, text });
		}

		@Override
		public void register() {
		}

		@Override
		public void unregister() {
		}
	}

	private final EventManager em = EventManager.getEventManager();
	private final Received all = new Received("test_all");
	/**
	 * Registered under the syslog server id, so the manager applies the syslog notify flag to this
	 * recipient.
	 */
	private final Received syslog = new Received(EventManager.EVENT_RECIPIENT_SYSLOG_SERVER_ID);

	// the desktop program's event log file recipient would write into the user's home
	@BeforeAll
	static void noLogFile() {
		EventManager.getEventManager().unregisterRecipient(EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
	}

	@AfterEach
	void unregister() {
		em.unregisterRecipient("test_all");
		em.unregisterRecipient(EventManager.EVENT_RECIPIENT_SYSLOG_SERVER_ID);
	}

	// an event goes to every recipient with the configured relevance and severity; the syslog
	// recipient gets it only while its notification flag is set
	@Test
	void routesEventsByTheirConfiguration() {
		em.registerRecipient("test_all", all);
		em.registerRecipient(EventManager.EVENT_RECIPIENT_SYSLOG_SERVER_ID, syslog);
		// Type 2 is set to negative relevance, error severity and syslog notification.
		em.setEventConfiguration(2, Relevance.NEGATIVE.getId() | Severity.ERROR.getId() | EventsConfig.NOTIFY_SYSLOG_ENABLED);

		em.systemEvent(2, "backup failed");
		assertEquals(1, all.events.size());
		Object[] e = all.events.get(0);
		assertEquals(Source.SYSTEM, e[0]);
		assertEquals(Relevance.NEGATIVE, e[3]);
		assertEquals(Severity.ERROR, e[4]);
		assertEquals("backup failed", e[6]);
		// The syslog recipient receives the event only because of the flag. Once the next mode
		// drops the flag, only the general recipient gets the second event.
		assertEquals(1, syslog.events.size());

		em.setEventConfiguration(2, Relevance.NEGATIVE.getId() | Severity.ERROR.getId());
		em.systemEvent(2, "backup failed again");
		assertEquals(2, all.events.size());
		assertEquals(1, syslog.events.size());
	}

	@Test
	void disabledEventsReachNoRecipient() {
		em.registerRecipient("test_all", all);
		// The DISABLED severity alone keeps the event from every recipient, the general one
		// included.
		em.setEventConfiguration(9, Severity.DISABLED.getId());
		em.deviceEvent("10.0.0.9", 9, "setting not changed", false);
		assertTrue(all.events.isEmpty());
	}

	@Test
	void deviceEventsCarryTheDeviceAddress() {
		em.registerRecipient("test_all", all);
		em.setEventConfiguration(8, Relevance.POSITIVE.getId() | Severity.NOTICE.getId());
		// The device address becomes the source id, and the user name is put in brackets before
		// the text.
		em.userDeviceEvent("admin", "10.0.0.8", 8, "port enabled", false);
		assertEquals(Source.DEVICE, all.events.get(0)[0]);
		assertEquals("10.0.0.8", all.events.get(0)[1]);
		assertEquals("[admin] port enabled", all.events.get(0)[6]);
	}

	@Test
	void onlyWarningsAndWorseNeedAcknowledgement() {
		// NOTICE is acknowledged automatically, while WARNING and EMERGENCY are not.
		assertTrue(em.isAutoAckMessage(0, Severity.NOTICE));
		assertTrue(!em.isAutoAckMessage(0, Severity.WARNING));
		assertTrue(!em.isAutoAckMessage(0, Severity.EMERGENCY));
	}
}
