/*
 * Routes program events to a set of registered recipients according to a per-type mode word, which
 * holds a relevance, a severity and notification flags. The mode words start from defaults, are
 * overwritten from the program's or server's stored settings, and are written back when a type is
 * changed. Each event reads its mode, is dropped if disabled, and is then handed to a snapshot of
 * the recipients. Syslog, SNMP trap and e-mail recipients receive it only when their flag is set
 * in the mode. The constructor registers recipients only for the desktop program.
 */
package com.selvevio.eventManager;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Receives every event of the program, looks up its configuration (relevance, severity,
 * notifications) by event type and hands it to the registered recipients. Events whose severity
 * is DISABLED are dropped; syslog, SNMP trap and email recipients get only the events whose
 * notification flag is set.
 */
public class EventManager {

	public static final String EVENT_RECIPIENT_DATABASE_ID = "nmp_database";
	public static final String EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID = "nmp_events";
	public static final String EVENT_RECIPIENT_SYSLOG_SERVER_ID = "nmp_syslog_server";
	public static final String EVENT_RECIPIENT_SNMPTRAP_ID = "nmp_snmptrap";
	public static final String EVENT_RECIPIENT_EMAIL_ID = "nmp_email";
	public static final String EVENT_RECIPIENT_GUI_LOG_ID = "nmp_gui_log";

	/**
	 * Prefix of the stored key for each event type, followed by the type number, e.g. eventCfg_5.
	 */
	private static final String CFG_KEY = "eventCfg_";

	private static EventManager eventManager = null;

	/**
	 * Keyed by recipient id, so registering under an id that is already used replaces the earlier
	 * recipient. Guarded by this object's lock.
	 */
	private final Map<String, EventRecipient> recipients = new HashMap<String, EventRecipient>();
	private final HashMap<Integer, Long> eventsConfiguration = new HashMap<Integer, Long>();

	private EventManager() {
		// Fills a default for every type index from 0 to EVENT_TYPES.length-1. loadConfiguration
		// then overwrites only these keys, so a stored type outside the range is never read.
		for (int type = 0; type < EventsConfig.EVENT_TYPES.length; type++) eventsConfiguration.put(type, defaultMode(type));
		loadConfiguration();
		// the desktop program logs its events to the event log file while logging is enabled
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		if (!al.nmpServerMode && "1".equals(al.getApplicationConfigData().get("logEnabled"))) registerRecipient_logFile(EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID);
		// In server mode the constructor registers no recipient; the syslog, SNMP trap and e-mail
		// recipients come from registerNotificationRecipients(true).
		if (!al.nmpServerMode) registerNotificationRecipients(true);
	}

	public static synchronized EventManager getEventManager() {
		// Lazy creation under the class lock, so concurrent first callers share one instance and
		// the constructor's registration runs once.
		if (eventManager == null) eventManager = new EventManager();
		return eventManager;
	}

	/** The logged-in NMP server user in client mode, otherwise the operating system user. */
	public static String getCurrentUserName() {
		if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode && ClientLoginManager.getInstance().getUser() != null)
			return ClientLoginManager.getInstance().getUser();
		return System.getProperty("user.name");
	}

	// ---------------------------------------------------------------- configuration

	private static long defaultMode(int type) {
		// Any type not listed below keeps INFO relevance and INFO severity. For example, type 3
		// gets Relevance.INFO | Severity.INFO.
		Relevance relevance = Relevance.INFO;
		Severity severity = Severity.INFO;
		switch (type) {
		case 1: case 4: case 8: case 13:
			relevance = Relevance.POSITIVE; severity = Severity.NOTICE; break;
		case 2: case 6: case 14: case 15:
			relevance = Relevance.NEGATIVE; severity = Severity.ERROR; break;
		case 9: case 16: case 24:
			relevance = Relevance.NEGATIVE; severity = Severity.WARNING; break;
		case 5:
			relevance = Relevance.NEGATIVE; severity = Severity.CRITICAL; break;
		case 22:
			severity = Severity.DEBUG; break;
		default:
			break;
		}
		// Relevance and severity ids occupy separate bits, which event() separates again with the
		// masks 0xf and 0xf0. For example, type 5 yields NEGATIVE | CRITICAL.
		return relevance.getId() | severity.getId();
	}

	private Map<Object, Object> storage() {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// The server keeps the modes in its server settings; the desktop program keeps them in its
		// application config map, cast raw so that put accepts strings.
		if (al.nmpServerMode) return ServerSettings.getServerSettingsInstance().getConfiguration();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Map<Object, Object> config = (Map) al.getApplicationConfigData();
		return config;
	}

	/** Reads the stored event modes (eventCfg_<type>); called again when the server settings change. */
	public void loadConfiguration() {
		try {
			Map<Object, Object> config = storage();
			for (Integer type : eventsConfiguration.keySet()) {
				Object value = config.get(CFG_KEY + type);
				// Stored values are decimal strings of the whole mode word. A malformed value
				// throws, the exception is caught below, and the loop stops there, so later types
				// keep their current modes.
				if (value != null) eventsConfiguration.put(type, Long.parseLong(value.toString()));
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public ArrayList<Integer> getSupportedEventsList() {
		return new ArrayList<Integer>(eventsConfiguration.keySet());
	}

	public long getEventConfiguration(int event_type) {
		Long mode = eventsConfiguration.get(event_type);
		// Types missing from the map fall back to their computed default, which is not stored.
		return mode != null ? mode : defaultMode(event_type);
	}

	/** Stores the mode of one event type; in server mode it is saved with the server settings. */
	public void setEventConfiguration(int event_type, long event_mode) {
		eventsConfiguration.put(event_type, event_mode);
		// The server persists the value through ServerSettings.setProperties. The desktop program
		// only writes it into the config map.
		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			java.util.Properties p = new java.util.Properties();
			p.setProperty(CFG_KEY + event_type, Long.toString(event_mode));
			ServerSettings.getServerSettingsInstance().setProperties(p);
		} else {
			storage().put(CFG_KEY + event_type, Long.toString(event_mode));
		}
	}

	/** Events below WARNING (and DEBUG) need no acknowledgement by a user. */
	public boolean isAutoAckMessage(int event_type, Severity severity) {
		// The result depends only on the severity: WARNING, ERROR and CRITICAL return false.
		return severity == Severity.DISABLED || severity == Severity.INFO || severity == Severity.NOTICE || severity == Severity.DEBUG;
	}

	// ---------------------------------------------------------------- recipients

	public synchronized void registerRecipient(String recipient_id, EventRecipient recipient) {
		EventRecipient old = recipients.put(recipient_id, recipient);
		// Skips the case where the same object is registered again, as the anonymous log recipient
		// does in register(); otherwise it would unregister itself.
		if (old != null && old != recipient) old.unregister();
	}

	public synchronized void unregisterRecipient(String recipient_id) {
		EventRecipient old = recipients.remove(recipient_id);
		if (old != null) old.unregister();
	}

	public synchronized EventRecipient getEventRecipient(String recipient_id) {
		return recipients.get(recipient_id);
	}

	/** Writes the events to the event manager log file of NmpLogManager. */
	public void registerRecipient_logFile(String recipient_id) {
		registerRecipient(recipient_id, new EventRecipient(recipient_id) {
			@Override
			public void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text) {
				// DEBUG is excluded from the SEVERE branch, so it always maps to FINE. Other
				// severities below ERROR map to INFO, except WARNING.
				Level level = event_severity.getId() >= Severity.ERROR.getId() && event_severity != Severity.DEBUG ? Level.SEVERE
						: event_severity == Severity.WARNING ? Level.WARNING : event_severity == Severity.DEBUG ? Level.FINE : Level.INFO;
				NmpLogManager.getLogManager().getEventManagerLogger().log(level, "[" + event_source + (source_id != null ? " " + source_id : "") + "] ["
						+ EventsConfig.getEventTypeString(event_type) + "] " + event_text);
			}

			@Override
			public void register() {
				// Re-registers this same object under its id. Its unregister does nothing, so
				// removing it only drops it from the map.
				registerRecipient(recipient_id, this);
			}

			@Override
			public void unregister() {
			}
		});
	}

	/**
	 * Registers (register true) or removes the notification recipients: the server has the syslog, SNMP trap and
	 * e-mail recipients, the desktop program the e-mail recipient while its setting "smtpEnable" is 1.
	 */
	public void registerNotificationRecipients(boolean register) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// The e-mail recipient is removed when register is false, and also when register is true
		// but the desktop program's smtpEnable setting is not 1.
		if (register && (al.nmpServerMode || "1".equals(al.getApplicationConfigData().get("smtpEnable"))))
			registerRecipient(EVENT_RECIPIENT_EMAIL_ID, new EventRecipient_Email(EVENT_RECIPIENT_EMAIL_ID));
		else unregisterRecipient(EVENT_RECIPIENT_EMAIL_ID);
		if (register && al.nmpServerMode) {
			registerRecipient(EVENT_RECIPIENT_SYSLOG_SERVER_ID, new EventRecipient_Syslog(EVENT_RECIPIENT_SYSLOG_SERVER_ID));
			registerRecipient(EVENT_RECIPIENT_SNMPTRAP_ID, new EventRecipient_SnmpTrap(EVENT_RECIPIENT_SNMPTRAP_ID));
		} else {
			unregisterRecipient(EVENT_RECIPIENT_SYSLOG_SERVER_ID);
			unregisterRecipient(EVENT_RECIPIENT_SNMPTRAP_ID);
		}
	}

	/** The notification flag a recipient needs in the event mode, 0 if it takes every event. */
	private static long requiredFlag(String recipient_id) {
		// These flags are tested by event(). Other ids return 0, so the database, log file and GUI
		// recipients get every event that is not disabled.
		if (EVENT_RECIPIENT_SYSLOG_SERVER_ID.equals(recipient_id)) return EventsConfig.NOTIFY_SYSLOG_ENABLED;
		if (EVENT_RECIPIENT_SNMPTRAP_ID.equals(recipient_id)) return EventsConfig.NOTIFY_SNMPTRAP_ENABLED;
		if (EVENT_RECIPIENT_EMAIL_ID.equals(recipient_id)) return EventsConfig.NOTIFY_EMAIL_ENABLED;
		return 0;
	}

	// ---------------------------------------------------------------- events

	private void event(Source source, String source_id, int event_type, String event_text, AccumulatedDbLogSource accumulated) {
		long event_mode = getEventConfiguration(event_type);
		// Severity is taken from bits 0xf0 of the mode and relevance from bits 0xf. A DISABLED
		// severity ends delivery before any recipient is looked at.
		Severity severity = Severity.valueOf(event_mode & 0xf0L);
		if (severity == Severity.DISABLED) return;
		Relevance relevance = Relevance.valueOf(event_mode & 0xfL);
		long timestamp = System.currentTimeMillis();
		EventRecipient[] list;
		synchronized (this) {
			// The array is copied under the lock so recipient calls run outside it. Recipients may
			// then register or unregister during delivery without disturbing the iteration.
			list = recipients.values().toArray(new EventRecipient[0]);
		}
		for (EventRecipient recipient : list) {
			long flag = requiredFlag(recipient.recipient_id);
			// All bits of the flag must be set. A flag of 0 always passes.
			if ((event_mode & flag) != flag) continue;
			try {
				// Only the DeviceObject overloads pass a non-null accumulated source. The database
				// recipient then updates its last entry through event_accumulated, which takes no
				// relevance or severity; every other recipient gets the plain event call.
				if (accumulated != null && recipient instanceof EventRecipient_Database)
					((EventRecipient_Database) recipient).event_accumulated(accumulated, timestamp, source, source_id, event_type, event_mode, event_text);
				else
					recipient.event(timestamp, source, source_id, event_type, relevance, severity, event_mode, event_text);
			} catch (Exception e) {
				// A failing recipient is logged at debug level and does not stop delivery to the
				// rest.
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
	}

	public void systemEvent(int event_type, String event_text) {
		event(Source.SYSTEM, "System", event_type, event_text, null);
	}

	public void licenseManagerEvent(int event_type, String event_text) {
		event(Source.LICENSE_MANAGER, "License Manager", event_type, event_text, null);
	}

	public void userEvent(String user, int event_type, String event_text) {
		event(Source.USER, user, event_type, event_text, null);
	}

	/** accumulated: a repeated event of the device updates its last database entry. */
	public void deviceEvent(DeviceObject device, int event_type, String event_text, boolean accumulated) {
		// With device null, both the source id and the accumulated source are null, even when
		// accumulated is true.
		event(Source.DEVICE, device != null ? device.getDeviceAddress() : null, event_type, event_text, accumulated ? device : null);
	}

	public void deviceEvent(String deviceAddress, int event_type, String event_text, boolean accumulated) {
		// An address alone gives no accumulated source, so accumulated has no effect here.
		event(Source.DEVICE, deviceAddress, event_type, event_text, null);
	}

	public void userDeviceEvent(String user, DeviceObject device, int event_type, String event_text, boolean accumulated) {
		// The user name is put in square brackets ahead of the text, because the source id slot
		// holds the device address.
		event(Source.DEVICE, device != null ? device.getDeviceAddress() : null, event_type, "[" + user + "] " + event_text, accumulated ? device : null);
	}

	public void userDeviceEvent(String user, String deviceAddress, int event_type, String event_text, boolean accumulated) {
		event(Source.DEVICE, deviceAddress, event_type, "[" + user + "] " + event_text, null);
	}
}
