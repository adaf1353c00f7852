/*
 * Defines the numeric layout of an event mode and the relevance, severity and source enums, each
 * of which converts to and from a numeric id. It also holds the table of event type names. The
 * valueOf lookups fall back to a default constant (INFO, DISABLED, SYSTEM) for an unknown id
 * instead of failing. getEventTypeString builds a name for types outside the table. The recipients
 * use the severity names and the type names when they format traps and syslog lines.
 */
package com.selvevio.eventManager;

/**
 * Event codes and the layout of an event mode: bits 0-3 relevance, 4-7 severity, then one nibble
 * each for the sound, email, syslog and SNMP trap notification (1 = enabled).
 */
public class EventsConfig {

	/**
	 * Each ENABLED flag is the lowest bit of its notification's nibble: sound is bit 8, email bit
	 * 12, syslog bit 16 and SNMP trap bit 20. The DISABLED values are zero, so a mode with sound
	 * and syslog on has 0x10100 set.
	 */
	public static final long NOTIFY_SOUND_ENABLED = 0x100L;
	public static final long NOTIFY_SOUND_DISABLED = 0x0L;
	public static final long NOTIFY_EMAIL_ENABLED = 0x1000L;
	public static final long NOTIFY_EMAIL_DISABLED = 0x0L;
	public static final long NOTIFY_SYSLOG_ENABLED = 0x10000L;
	public static final long NOTIFY_SYSLOG_DISABLED = 0x0L;
	public static final long NOTIFY_SNMPTRAP_ENABLED = 0x100000L;
	public static final long NOTIFY_SNMPTRAP_DISABLED = 0x0L;

	/**
	 * The ids fit in the relevance nibble, bits 0-3 of a mode.
	 */
	public enum Relevance {
		INFO(0), POSITIVE(1), NEGATIVE(2);

		private final long id;

		Relevance(long id) {
			this.id = id;
		}

		public long getId() {
			return id;
		}

		/**
		 * This overloads the generated valueOf(String) by its parameter type. It searches values()
		 * linearly, and an id matching no constant, such as 5, reads as INFO.
		 */
		public static Relevance valueOf(long id) {
			for (Relevance r : values())
				if (r.id == id) return r;
			return INFO;
		}
	}

	/** Ids are the severity nibble in place (0x10, 0x20, ...), in the order of the configurator's combo. */
	public enum Severity {
		/**
		 * The second argument is the syslog-style name and the third the ITU-style name. Several
		 * severities share the ITU name "Critical".
		 */
		DISABLED(0x00L, "Disabled", "Disabled"),
		INFO(0x10L, "Info", "Indeterminate"),
		NOTICE(0x20L, "Notice", "Cleared"),
		WARNING(0x30L, "Warning", "Warning"),
		ERROR(0x40L, "Error", "Minor"),
		CRITICAL(0x50L, "Critical", "Major"),
		ALERT(0x60L, "Alert", "Critical"),
		EMERGENCY(0x70L, "Emergency", "Critical"),
		DEBUG(0x80L, "Debug", "Debug"),
		FATAL(0x90L, "Fatal", "Critical");

		private final long id;
		private final String syslogName;
		private final String ituName;

		Severity(long id, String syslogName, String ituName) {
			this.id = id;
			this.syslogName = syslogName;
			this.ituName = ituName;
		}

		public long getId() {
			return id;
		}

		/**
		 * Exact match only. A severity nibble taken from a mode as mode & 0xF0 matches a constant
		 * for 0x00 to 0x90, while 0xA0 to 0xF0 fall back to DISABLED.
		 */
		public static Severity valueOf(long id) {
			for (Severity s : values())
				if (s.id == id) return s;
			return DISABLED;
		}

		@Override
		public String toString() {
			return syslogName;
		}

		/**
		 * With ituStyle true, ERROR reads "Minor" and NOTICE "Cleared"; with false it matches
		 * toString().
		 */
		public String toString(boolean ituStyle) {
			return ituStyle ? ituName : syslogName;
		}
	}

	public enum Source {
		SYSTEM(0), USER(1), DEVICE(2), LICENSE_MANAGER(3), SCHEDULE(4), MQTT(5), RULE(6), SMART_OFFICE(7),
		SMART_OFFICE_ROOM_CTRL(8), SMART_OFFICE_GUEST_CTRL(9), SMART_DIRECTOR(10);

		private final int id;

		Source(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		/**
		 * Unknown ids fall back to SYSTEM.
		 */
		public static Source valueOf(int id) {
			for (Source s : values())
				if (s.id == id) return s;
			return SYSTEM;
		}
	}

	/** Names of the event types, indexed by event type. */
	static final String[] EVENT_TYPES = {
			"Information",							// 0
			"Operation successful",					// 1
			"Operation failed",						// 2
			"SNMP trap received",					// 3
			"Device alarm cleared",					// 4
			"Device alarm",							// 5
			"Device authentication failed",			// 6
			"User action on device",				// 7
			"Device setting changed",				// 8
			"Device setting not changed",			// 9
			"Device configuration backup",			// 10
			"Device configuration backup deleted",	// 11
			"Device firmware update",				// 12
			"Device online",						// 13
			"Device offline",						// 14
			"Device frame timeout",					// 15
			"Device status changed",				// 16
			"Device data",							// 17
			"Device port status",					// 18
			"Device link status",					// 19
			"User login / logout",					// 20
			"Syslog message received",				// 21
			"Internal message",						// 22
			"Datapoint value changed",				// 23
			"Smart office problem",					// 24
			"Smart office room control",			// 25
			"Smart office guest control",			// 26
			"License manager",						// 27
			"Server replication",					// 28
			"Server backup",						// 29
			"Server database",						// 30
			"Server status",						// 31
			"Event rule",							// 32
			"Scheduled task",						// 33
			"MQTT datapoint value changed"			// 34
	};

	public static String getEventTypeString(int eventType) {
		// The table has 35 entries, 0 to 34. For example, 21 gives "Syslog message received",
		// while a negative type or 35 and above gives a generated name such as "Event 40".
		return (eventType >= 0 && eventType < EVENT_TYPES.length) ? EVENT_TYPES[eventType] : "Event " + eventType;
	}
}
