/*
 * Writes events into an events database table and keeps in-memory tallies: a total row count,
 * counts of unacknowledged events per severity band, and the time each band last changed. One JDBC
 * connection is shared by all methods. The constructor gets it from DbConnector, and
 * reInitDbConnection replaces it after failures. New events pass through event or
 * event_accumulated into event_insert, which adds a row and then updates the tallies, while a
 * repeated accumulated event rewrites its existing row instead. The acknowledge and delete methods
 * change rows and then lower or reload the tallies, which getEventCounters returns as a map keyed
 * by the public integer constants.
 */
package com.selvevio.eventManager;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.loggers.NmpServerLogger;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.EventsConfig.Source;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.interfaces.AccumulatedDbLogSource;
import com.selvevio.log.NmpLogManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

public class EventRecipient_Database extends EventRecipient {
	
	/**
	 * Shared by every database method. The query and acknowledge methods do nothing while it is
	 * null, whereas event_insert treats null, closed or invalid as a reason to reconnect.
	 */
	private Connection dbConnection = null;
	 
	public EventRecipient_Database(String recipient_id) {
		
		super(recipient_id);
		// Pattern day.month.year, hour:minute:second, used to print the start time inside
		// accumulated event messages.
		sdf = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
		
		try {
		
			this.dbConnection = DbConnector.getDbConnectorInstance().getDbConnection();
			// Instance field initializers have already run at this point, so the values loaded
			// here are not overwritten. If getDbConnection throws, this call is skipped and the
			// counters keep their defaults of 0 and the construction time.
			initEventCounters();
			
		} catch (Exception e) {
						
			NmpLogManager.getLogManager().debugLog(e);
			
		}
	}
	
	@Override
	public void event(long timestamp, Source event_source, String source_id, int event_type, Relevance event_relevance, Severity event_severity, long event_mode, String event_text) {
		
		// Events arriving while the server is locked or a reconnect is running are dropped, not
		// queued.
		if ((DbConnector.getDbConnectorInstance().serverLocked) || (connectionReInitInProgress)) return;
		
		event_insert(timestamp, event_source, source_id, event_type, event_mode, event_text);
		
	}

	/**
	 * Collapses a repeating event into one database row. The source remembers the row id, and each
	 * later call rewrites that row's time, acknowledgement and message instead of inserting a new
	 * row.
	 */
	public void event_accumulated(AccumulatedDbLogSource accumulatedMessageSource, long timestamp, Source event_source, String source_id, int event_type, long event_mode, String event_text) {

		if ((DbConnector.getDbConnectorInstance().serverLocked) || (connectionReInitInProgress)) return;
		
		try {
			
			PreparedStatement pstmt_update;
			
			long accumulatedMessageId = accumulatedMessageSource.getAccumulatedMessageId();
			
			// An id of -1 means no row has been written for this source yet. Because the inserted
			// id is stored back, a failed insert leaves -1 or -2 in the source, and the next call
			// then reaches the update branch, matches no row and inserts again.
			if (accumulatedMessageId == -1) {
				
				accumulatedMessageId = event_insert(timestamp, event_source, source_id, event_type, event_mode, event_text);
				accumulatedMessageSource.setAccumulatedMessageId(accumulatedMessageId);
				
			} else {
				
				sdf.format(new Date());
				
				// Splits the elapsed time since the first occurrence into units by subtracting
				// each unit in turn. For example, 93,784,000 ms gives 1 day, 2 hours, 3 minutes
				// and 4 seconds.
				long duration_ms = System.currentTimeMillis() - accumulatedMessageSource.getInitialAccumulatedMessageTimestamp();
				
				Duration duration = Duration.ofMillis( duration_ms );
				
				long days = duration.toDays();
				duration = duration.minusDays( days );
				long hours = duration.toHours();
				duration = duration.minusHours( hours );
				long minutes = duration.toMinutes();
				duration = duration.minusMinutes( minutes );
				long seconds = duration.getSeconds();

				String message = event_text + " [since " + sdf.format(new Date(accumulatedMessageSource.getInitialAccumulatedMessageTimestamp())) + ", duration: " + days + " day(s), " + hours + " hour(s), " + minutes + " minute(s), " + seconds + " second(s)]";

				// The update is skipped silently when the connection is missing or fails the
				// 2-second validity check. In that case no reconnect is triggered here, unlike in
				// event_insert.
				if ((dbConnection == null) || (dbConnection.isClosed()) || (!dbConnection.isValid(2))) return;
				
				pstmt_update = dbConnection.prepareStatement("UPDATE events SET EVENT_TIME = ?, EVENT_ACK_TIME = ?, EVENT_ACK_USER_ID = ?, EVENT_MESSAGE = ? WHERE EVENT_ID = ? AND EVENT_SRC_ID = ?");
				
				Timestamp timestampObj = new Timestamp(timestamp);
				
				pstmt_update.setTimestamp(1, timestampObj != null ? timestampObj : new Timestamp(System.currentTimeMillis()));	// Eventzeit
				
				// Auto-acknowledged events get the event time as acknowledgement time and "System"
				// as the user. All other events have both columns cleared, so a rewritten row
				// becomes unacknowledged again.
				if (EventManager.getEventManager().isAutoAckMessage(event_type, Severity.valueOf(event_mode & 0xf0L))) {
					
					timestampObj = new Timestamp(timestamp);

					pstmt_update.setTimestamp(2, timestampObj != null ? timestampObj : new Timestamp(System.currentTimeMillis()));	// Ackzeit
					pstmt_update.setString(3, "System"); // Ackbenutzer
					
				} else {
					
					pstmt_update.setNull(2, java.sql.Types.TIMESTAMP);	// Ackzeit
					pstmt_update.setNull(3, java.sql.Types.VARCHAR);		// Ackbenutzer
				}
				
				pstmt_update.setString(4, message);					// Event-Meldung
				pstmt_update.setLong(5, accumulatedMessageId);			// Event-ID
				// The row must match both the stored id and the source id, so an id belonging to
				// another source updates nothing.
				pstmt_update.setString(6, source_id);						// Event-SourceID
				
				int affectedRows = pstmt_update.executeUpdate();
				
				pstmt_update.close();
				
				// A row was rewritten, so the total is unchanged. Only the per-band timestamp is
				// refreshed, through updateEventTimestamp rather than updateEventCounters.
				if (affectedRows != 0) {

					updateEventTimestamp(event_type, event_mode);
					EventsController.getEventsController().actualizeSockets();
					
				} else {

					// No row matched, for example because the row was deleted. A fresh row is
					// inserted with the plain event text, without the duration suffix, and its id
					// replaces the stored one.
					accumulatedMessageId = event_insert(timestamp, event_source, source_id, event_type, event_mode, event_text);
					accumulatedMessageSource.setAccumulatedMessageId(accumulatedMessageId);
					
				}
			}
			
		} catch (Exception e) {
						
			NmpLogManager.getLogManager().debugLog(e);
			// Any database error resets the connection. The stored accumulated id is left
			// unchanged.
			reInitDbConnection();
			
		}
		
	}
	
	/**
	 * Returns the generated EVENT_ID. It returns -1 when the driver reports no key, and -2 when
	 * the connection was unusable or an exception occurred.
	 */
	private long event_insert(long timestamp, Source event_source, String source_id, int event_type, long event_mode, String event_text) {
		
		long msgId = -1;
		
		try {
			
			// An unusable connection is reopened, but this event is not written; it is only
			// counted further down.
			if ((dbConnection == null) || (dbConnection.isClosed()) || (!dbConnection.isValid(2))) { reInitDbConnection(); msgId = -2; } else {
			
				PreparedStatement stmt_insert = dbConnection.prepareStatement("INSERT INTO events (EVENT_TIME, EVENT_ACK_TIME, EVENT_ACK_USER_ID, EVENT_RELEVANCE, EVENT_SEVERITY, EVENT_SRC, EVENT_SRC_ID, EVENT_TYPE, EVENT_MESSAGE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
								
				Timestamp timestampObj = new Timestamp(timestamp);
				
				stmt_insert.setTimestamp(1, timestampObj != null ? timestampObj : new Timestamp(System.currentTimeMillis()));	// Eventzeit
				
				if (EventManager.getEventManager().isAutoAckMessage(event_type, Severity.valueOf(event_mode & 0xf0L))) {
					
					timestampObj = new Timestamp(timestamp);

					stmt_insert.setTimestamp(2, timestampObj != null ? timestampObj : new Timestamp(System.currentTimeMillis()));	// Ackzeit
					stmt_insert.setString(3, "System"); // Ackbenutzer
					
				} else {
					
					stmt_insert.setNull(2, java.sql.Types.TIMESTAMP);	// Ackzeit
					stmt_insert.setNull(3, java.sql.Types.VARCHAR);		// Ackbenutzer
				}
				
				// The low four bits of event_mode are stored as relevance and the next four as
				// severity. For example, 0x43 stores relevance 3 and severity 64.
				stmt_insert.setLong(4, (event_mode & 0x0fL));
				stmt_insert.setLong(5, (event_mode & 0xf0L));
				stmt_insert.setInt(6, event_source.getId());
				stmt_insert.setString(7, source_id);
				stmt_insert.setInt(8, event_type);
				stmt_insert.setString(9, event_text);
				
				stmt_insert.executeUpdate();

				ResultSet rs = stmt_insert.getGeneratedKeys();
				
				if (rs != null && rs.next()) msgId = rs.getLong(1);
				
				if(rs!=null) rs.close();
				
				stmt_insert.close();
				
				EventsController.getEventsController().actualizeSockets();
			}
			
		} catch (Exception e) {
			
			NmpLogManager.getLogManager().debugLog(e);
			reInitDbConnection();
			msgId = -2;
			
		}
		
		// Runs whether or not the insert succeeded, so the in-memory tallies can include events
		// that have no row.
		updateEventCounters(event_type, event_mode);
		
		return msgId;
	}

	@Override
	public void register() {
		
		EventManager.getEventManager().registerRecipient(recipient_id, this);
		
	}
	
	@Override
	public void unregister() {
		
		try {
			
			if(dbConnection != null) {
				
				// Nulling the field makes the query methods stop, and makes a later event_insert
				// reconnect.
				dbConnection.close();
				dbConnection = null;
				
			}
		} catch(Exception e) {
			
			NmpLogManager.getLogManager().debugLog(e);
			
		}
	}
	
	/**
	 * Re-entry guard for reInitDbConnection. While it is set, event and event_accumulated return
	 * immediately.
	 */
	private boolean connectionReInitInProgress = false;

	private void reInitDbConnection() {
		
		if (connectionReInitInProgress) return;
		
		connectionReInitInProgress = true;
		
		try {
			
			if(dbConnection != null) {
				
				dbConnection.close();
				dbConnection = null;
				
			}
		} catch(Exception e) {
			
			NmpLogManager.getLogManager().debugLog(e);
			
		}
		
		try {
			
			// If this fails, dbConnection stays null and the next event_insert tries again.
			dbConnection = DbConnector.getDbConnectorInstance().getDbConnection();
						
		} catch (Exception e) {
						
			NmpLogManager.getLogManager().debugLog(e);
			
		}
		
		connectionReInitInProgress = false;
	}

	/**
	 * Counts all rows without an acknowledgement time. It returns 0 both when there is no
	 * connection and when the query fails.
	 */
	public int checkIfAnyUnacceptedEvent() {
		
		int unacceptedMessagesCount = 0;
		
		if(dbConnection != null) {
			
			try {
				
				Statement s = dbConnection.createStatement();
				
				s.executeQuery("SELECT COUNT(*) FROM APP.EVENTS WHERE EVENT_ACK_TIME IS NULL");
				
				ResultSet rs = s.getResultSet();
				
				if (rs.next()) {
					
					unacceptedMessagesCount = rs.getInt(1);
					
				}
				
				rs.close();
				s.close();
				
			} catch (Exception e) {
				
				NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.SEVERE);
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return unacceptedMessagesCount;
	}

	public int checkIfAnyUnacceptedSmartOfficeEvent() {
		
		String where = "";
		
		where = "EVENT_TYPE IN (2, 1, 0, 22, 23, 24, 25, 26, 4, 5, 6, 7, 9, 8)";
		
		int unacceptedMessagesCount = 0;
		
		if(dbConnection != null) {
			
			try {
				
				Statement s = dbConnection.createStatement();
				
				// Same count as checkIfAnyUnacceptedEvent, limited to the fixed list of event
				// types in where.
				String query = "SELECT COUNT(*) FROM APP.EVENTS WHERE EVENT_ACK_TIME IS NULL" + ((where.equals("") ? "" : " AND " + where));
				s.executeQuery(query);
				
				ResultSet rs = s.getResultSet();
				
				if (rs.next()) {
					
					unacceptedMessagesCount = rs.getInt(1);
					
				}
				
				rs.close();
				s.close();
				
			} catch (Exception e) {
				
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		
		return unacceptedMessagesCount;		
	}
	
	public void ackEvents(Long[] logIds, String usrName) {
		
		// An empty id array returns without touching the database.
		if(logIds.length>0) {
			
			if(dbConnection != null) {
				
				try {
					
					String logIdsList = "";
					
					// Joins the ids into a comma list for the IN clause; for example, {5, 7, 9}
					// becomes "5, 7, 9".
					for (int i = 0; i < logIds.length; i++) {
						
						long logId = logIds[i];
						
						logIdsList += logId + (i < logIds.length - 1 ? ", " : "");
						
					}
					
					Timestamp time = new Timestamp(new Date().getTime());
					
					// Only rows that are still unacknowledged are changed, so ids that were
					// already acknowledged do not lower the counters twice.
					PreparedStatement s = dbConnection.prepareStatement("UPDATE EVENTS SET EVENT_ACK_USER_ID=?, EVENT_ACK_TIME=? WHERE EVENT_ID IN (" + logIdsList + ") AND EVENT_ACK_TIME IS NULL");
					s.setString(1, usrName);
					s.setTimestamp(2, time);
					int tmp = s.executeUpdate();
					
					if(tmp!=0) {
						
						// lower the open counters by the severities of the events just acknowledged
						PreparedStatement q = dbConnection.prepareStatement("SELECT EVENT_SEVERITY FROM EVENTS WHERE EVENT_ID IN (" + logIdsList + ") AND EVENT_ACK_TIME=? AND EVENT_ACK_USER_ID=?");
						// Finds the rows just acknowledged by matching the exact timestamp and
						// user written by the update above.
						q.setTimestamp(1, time);
						q.setString(2, usrName);
						ResultSet rs = q.executeQuery();
						
						while(rs.next()) {
							
							int severity = rs.getInt("EVENT_SEVERITY");
							
							// Each counter is lowered by one per row and never goes below zero, so
							// a counter already marked -1 stays -1.
							if(severity==Severity.CRITICAL.getId() || severity==Severity.ALERT.getId() || severity==Severity.EMERGENCY.getId()) {
								
								if(criticalAndHigherCounter>0) criticalAndHigherCounter --;
								
							} else if(severity==Severity.ERROR.getId()) {
								
								if(errorCounter>0) errorCounter --;
								
							} else if(severity==Severity.WARNING.getId()) {
								
								if(warningCounter>0) warningCounter --;
							}
						}
						rs.close();
						q.close();
					}
					
					s.close();
					
				} catch (Exception e) {
					
					NmpServerLogger.getNmpServerLoggerInstance().logDbMessage(e, NmpServerLogger.SEVERE);
					NmpLogManager.getLogManager().debugLog(e);
					
				}
				
			}
		}
	}
	
	public void ackFilteredEvents(String WHERE_CLAUSULE, String usrName) {
		
		if(dbConnection != null) {
						
			try {
				// WHERE_CLAUSULE is appended directly after the SET list, so it must include its
				// own WHERE keyword, or be empty to affect every row.
				String query = "UPDATE EVENTS SET EVENT_ACK_TIME = CURRENT_TIMESTAMP, EVENT_ACK_USER_ID = ? " + WHERE_CLAUSULE;
				
				PreparedStatement s = dbConnection.prepareStatement(query);
				s.setString(1, usrName);
								
				int tmp = s.executeUpdate();
							
				if(tmp!=0) {
					
					EventManager.getEventManager().systemEvent(0, "User " + usrName + " acknowledged " + tmp + " event(s)");
					// Acknowledging by filter cannot tell which severities were hit, so the
					// counters are reloaded from the database instead.
					initEventCounters();
					
				}
				
			} catch (Exception e) {
				
				NmpLogManager.getLogManager().debugLog(e);
				
			}
		}
	}
	
	public void deleteFilteredEvents(String QUERY, String usrName) {
		
		if(dbConnection != null) {
			
			try {
				
				Statement s = dbConnection.createStatement();
				// QUERY is executed as a complete statement. Counters are reloaded only when it
				// reports changed rows.
				int tmp = s.executeUpdate(QUERY);
				
				if(tmp!=0) {
					
					EventManager.getEventManager().systemEvent(0, "User " + usrName + " deleted " + tmp + " event from database");
					initEventCounters();
					
				}
				
			} catch (Exception e) {
				
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
	}	
	
	/**
	 * Keys of the map returned by getEventCounters.
	 */
	public static int MESSAGE_COUNTER = 1;
	public static int CRITICAL_AND_HIGHER_COUNTER = 2;
	public static int NO_CRITICAL_SINCE = 3;
	public static int ERROR_COUNTER = 4;
	public static int NO_ERROR_SINCE = 5;
	public static int WARNING_COUNTER = 6;
	public static int NO_WARNING_SINCE = 7;
	
	private SimpleDateFormat sdf;
	
	/**
	 * Oldest EVENT_TIME in the table, or 0 when it is empty. It serves as the "since" value for a
	 * band with no acknowledged events.
	 */
	long minTimestamp = 0;
	
	/**
	 * Total row count. The other counters hold unacknowledged events per band, and -1 means
	 * loading them failed. The "since" fields hold epoch milliseconds.
	 */
	private long messageCounter = 0;
	private long criticalAndHigherCounter = 0;
	private long noCriticalSince = System.currentTimeMillis();
	private long errorCounter = 0;
	private long noErrorSince = System.currentTimeMillis();
	private long warningCounter = 0;
	private long noWarningSince = System.currentTimeMillis();
		
	/**
	 * Reloads every tally from the table. Each "since" value is the latest EVENT_TIME among
	 * acknowledged events of that band, falling back to minTimestamp when there are none.
	 */
	private void initEventCounters() {
		
		try {
						
			// A single scan returns the total plus three conditional sums over unacknowledged
			// rows: severities 80 to 112 as "critical", 64 as "error" and 48 as "warning".
			String query = "SELECT COUNT(*) as total, SUM(CASE WHEN EVENT_ACK_TIME is NULL AND EVENT_SEVERITY >= 80 AND EVENT_SEVERITY <= 112 THEN 1 ELSE 0 END) as critical, SUM(CASE WHEN EVENT_ACK_TIME is NULL AND EVENT_SEVERITY = 64 THEN 1 ELSE 0 END) as error, SUM(CASE WHEN EVENT_ACK_TIME is NULL AND EVENT_SEVERITY = 48 THEN 1 ELSE 0 END) as warning FROM  APP.events";
			
			Statement stmt = dbConnection.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			
			// A null result marks the band counters -1. The total keeps its previous value.
			if (rs==null) {
				
				criticalAndHigherCounter = -1;
				errorCounter = -1;
				warningCounter = -1;
				
			} else {
				
				if (rs.next()) {
					
					messageCounter = rs.getInt("total");
					criticalAndHigherCounter = rs.getInt("critical");
					errorCounter = rs.getInt("error");
					warningCounter = rs.getInt("warning");
				}
				
				rs.close();
			}
			
			
			query = "SELECT MIN(EVENT_TIME) FROM APP.events";
			
			rs = stmt.executeQuery(query);
			
			if (rs!=null) {
				
				if (rs.next()) {
					
					minTimestamp = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : 0;
				}
				
				rs.close();
			}
			
			
			query = "SELECT MAX(EVENT_TIME) FROM APP.events WHERE EVENT_ACK_TIME is not NULL AND EVENT_SEVERITY >= 80 AND EVENT_SEVERITY <= 112";
			
			rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				noCriticalSince = -1;
				
			} else {
				
				if (rs.next()) {
					
					// MAX returns one row holding NULL when nothing matches, which is why the
					// fallback is needed.
					noCriticalSince = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : minTimestamp;
				}
				
				rs.close();
			}
			
			
			query = "SELECT MAX(EVENT_TIME) FROM APP.events WHERE EVENT_ACK_TIME is not NULL AND EVENT_SEVERITY = 64";
			
			rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				noErrorSince = -1;
				
			} else {
				
				if (rs.next()) {
					
					noErrorSince = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : minTimestamp;
				}
				
				rs.close();
			}
			

			query = "SELECT MAX(EVENT_TIME) FROM APP.events WHERE EVENT_ACK_TIME is not NULL AND EVENT_SEVERITY = 48";
			
			rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				noWarningSince = -1;
				
			} else {
				
				if (rs.next()) {
					
					noWarningSince = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : minTimestamp;

				}
				
				rs.close();
			}
			
			stmt.close();

			
		} catch (Exception e){
			
			// On any failure, including a null connection, every band value becomes -1.
			// messageCounter and minTimestamp keep their old values.
			criticalAndHigherCounter = -1;
			errorCounter = -1;
			warningCounter = -1;
			
			noCriticalSince = -1;
			noErrorSince = -1;
			noWarningSince = -1;

			NmpLogManager.getLogManager().debugLog(e);
			
		}
		
	}
	
	/**
	 * Only active in server mode. The total rises for every event, but a band counter rises only
	 * for events that are not auto-acknowledged.
	 */
	public void updateEventCounters(int event_type, long event_mode) {
		
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;
		
		messageCounter ++;
		
		boolean autoAckMessage = EventManager.getEventManager().isAutoAckMessage(event_type, Severity.valueOf(event_mode & 0xf0L));
		
		if (!autoAckMessage) {
			
			long event_severity = event_mode & (0xf0L);
			
			if (event_severity == Severity.EMERGENCY.getId()) {
				
				criticalAndHigherCounter ++;
				// A new unacknowledged event moves the band's "since" time to now.
				// initEventCounters, by contrast, takes it from acknowledged rows.
				noCriticalSince = System.currentTimeMillis();
				
			} else if (event_severity == Severity.ALERT.getId()) {
				
				criticalAndHigherCounter ++;
				noCriticalSince = System.currentTimeMillis();
				
			} else if (event_severity == Severity.CRITICAL.getId()) {
				
				criticalAndHigherCounter ++;
				noCriticalSince = System.currentTimeMillis();
				
			} else if (event_severity == Severity.ERROR.getId()) {
				
				errorCounter ++;
				noErrorSince = System.currentTimeMillis();

			} else if (event_severity == Severity.WARNING.getId()) {
				
				warningCounter ++;
				noWarningSince = System.currentTimeMillis();

			}
		}
	}

	/**
	 * Same band selection as updateEventCounters, but it only refreshes the "since" time, for
	 * rewritten accumulated rows that add no new row.
	 */
	public void updateEventTimestamp(int event_type, long event_mode) {
		
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;
		
		boolean autoAckMessage = EventManager.getEventManager().isAutoAckMessage(event_type, Severity.valueOf(event_mode & 0xf0L));
		
		if (!autoAckMessage) {
			
			long event_severity = event_mode & (0xf0L);
			
			if (event_severity == Severity.EMERGENCY.getId()) {
				
				noCriticalSince = System.currentTimeMillis();
				
			} else if (event_severity == Severity.ALERT.getId()) {
				
				noCriticalSince = System.currentTimeMillis();
				
			} else if (event_severity == Severity.CRITICAL.getId()) {
				
				noCriticalSince = System.currentTimeMillis();
				
			} else if (event_severity == Severity.ERROR.getId()) {
				
				noErrorSince = System.currentTimeMillis();

			} else if (event_severity == Severity.WARNING.getId()) {
				
				noWarningSince = System.currentTimeMillis();

			}
		}
	}
	
	/**
	 * Builds a new map on each call from the cached fields, with no database access.
	 */
	public HashMap<Integer, Long> getEventCounters() {
		
		HashMap<Integer, Long> counters = new HashMap<Integer, Long>();
		
		counters.put(MESSAGE_COUNTER, messageCounter);
		
		counters.put(CRITICAL_AND_HIGHER_COUNTER, criticalAndHigherCounter);
		counters.put(NO_CRITICAL_SINCE, noCriticalSince);
		
		counters.put(ERROR_COUNTER, errorCounter);
		counters.put(NO_ERROR_SINCE, noErrorSince);
		
		counters.put(WARNING_COUNTER, warningCounter);
		counters.put(NO_WARNING_SINCE, noWarningSince);
				
		return counters;
	}
	
	/**
	 * Computes the same figures as initEventCounters, limited by the condition where, which must
	 * be a bare condition because WHERE or AND is added here. An empty string returns the cached
	 * values instead.
	 */
	public HashMap<Integer, Long> getEventCounters(String where) {
		
		if (where.equals("")) return getEventCounters();
		
		// These locals shadow the fields, so filtered results never change the cached tallies.
		long minTimestamp = 0;
		
		long messageCounter = -1;
		long criticalCounter = -1;
		long noCriticalSince = -1;
		long errorCounter = -1;
		long noErrorSince = -1;
		long warningCounter = -1;
		long noWarningSince = -1;
	
		try {
						
			String query = "SELECT COUNT(*) as total, SUM(CASE WHEN EVENT_ACK_TIME is NULL AND EVENT_SEVERITY >= 80 AND EVENT_SEVERITY <= 112 THEN 1 ELSE 0 END) as critical, SUM(CASE WHEN EVENT_ACK_TIME is NULL AND EVENT_SEVERITY = 64 THEN 1 ELSE 0 END) as error, SUM(CASE WHEN EVENT_ACK_TIME is NULL AND EVENT_SEVERITY = 48 THEN 1 ELSE 0 END) as warning FROM  APP.events" + ((where.equals("") ? "" : " WHERE " + where));
			
			Statement stmt = dbConnection.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				criticalCounter = -1;
				errorCounter = -1;
				warningCounter = -1;
				
			} else {
				
				if (rs.next()) {
					
					messageCounter = rs.getInt("total");
					criticalCounter = rs.getInt("critical");
					errorCounter = rs.getInt("error");
					warningCounter = rs.getInt("warning");
				}
				
				rs.close();
			}
			
			
			query = "SELECT MIN(EVENT_TIME) FROM APP.events" + ((where.equals("") ? "" : " WHERE " + where));
			
			rs = stmt.executeQuery(query);
			
			if (rs!=null) {
				
				if (rs.next()) {
					
					minTimestamp = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : 0;
				}
				
				rs.close();
			}

			// The filter is ANDed onto the fixed conditions, so a condition containing OR should
			// be wrapped in parentheses by the caller.
			query = "SELECT MAX(EVENT_TIME) FROM APP.events WHERE EVENT_ACK_TIME is not NULL AND EVENT_SEVERITY >= 80 AND EVENT_SEVERITY <= 112" + ((where.equals("") ? "" : " AND " + where));
			
			rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				noCriticalSince = -1;
				
			} else {
				
				if (rs.next()) {
					
					noCriticalSince = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : minTimestamp;
				}
				
				rs.close();
			}
			
			
			query = "SELECT MAX(EVENT_TIME) FROM APP.events WHERE EVENT_ACK_TIME is not NULL AND EVENT_SEVERITY = 64" + ((where.equals("") ? "" : " AND " + where));
			
			rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				noErrorSince = -1;
				
			} else {
				
				if (rs.next()) {
					
					noErrorSince = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : minTimestamp;
				}
				
				rs.close();
			}
			

			query = "SELECT MAX(EVENT_TIME) FROM APP.events WHERE EVENT_ACK_TIME is not NULL AND EVENT_SEVERITY = 48" + ((where.equals("") ? "" : " AND " + where));
			
			rs = stmt.executeQuery(query);
			
			if (rs==null) {
				
				noWarningSince = -1;
				
			} else {
				
				if (rs.next()) {
					
					noWarningSince = rs.getTimestamp(1) != null ? rs.getTimestamp(1).getTime() : minTimestamp;

				}
				
				rs.close();
			}
			
			stmt.close();

			
		} catch (Exception e){
			
			// On failure every band value becomes -1. The total stays -1 unless the first query
			// had already set it.
			criticalCounter = -1;
			errorCounter = -1;
			warningCounter = -1;
			
			noCriticalSince = -1;
			noErrorSince = -1;
			noWarningSince = -1;

			NmpLogManager.getLogManager().debugLog(e);
			
		}

		HashMap<Integer, Long> counters = new HashMap<Integer, Long>();
		
		counters.put(MESSAGE_COUNTER, messageCounter);
		
		counters.put(CRITICAL_AND_HIGHER_COUNTER, criticalCounter);
		counters.put(NO_CRITICAL_SINCE, noCriticalSince);
		
		counters.put(ERROR_COUNTER, errorCounter);
		counters.put(NO_ERROR_SINCE, noErrorSince);
		
		counters.put(WARNING_COUNTER, warningCounter);
		counters.put(NO_WARNING_SINCE, noWarningSince);
				
		return counters;
	}
}
