/*
 * Streams chosen columns of APP.EVENTS as UTF-8 CSV for a given WHERE/ORDER BY text.
 * normalizeWhere repairs that text before it is appended to the SELECT, and csv quotes each cell.
 * exportFilteredEventsPiped turns codes into names and timestamps into dd.MM.yyyy HH:mm:ss.
 */
package com.selvevio.eventManager.repository.controller;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.log.NmpLogManager;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** CSV export of the events table. */
public class DatabaseControl {

	private static DatabaseControl databaseControl = null;

	public static synchronized DatabaseControl getDatabaseInstance() {
		if (databaseControl == null) databaseControl = new DatabaseControl();
		return databaseControl;
	}

	/**
	 * Makes the "WHERE ... ORDER BY ..." text of EventsController.createNativeQueryString valid
	 * SQL: a WHERE without conditions is dropped, a leading AND/OR after it removed.
	 */
	static String normalizeWhere(String selectWhere) {
		// For example, "WHERE AND EVENT_SRC=1 ORDER BY EVENT_TIME" becomes "WHERE EVENT_SRC=1
		// ORDER BY EVENT_TIME". "WHERE OR ORDER BY EVENT_TIME" becomes "WHERE ORDER BY EVENT_TIME"
		// here and "ORDER BY EVENT_TIME" below.
		String s = selectWhere.trim().replaceFirst("^WHERE\\s+(AND|OR)\\b", "WHERE");
		if (s.equals("WHERE")) return "";
		return s.replaceFirst("^WHERE\\s+ORDER BY", "ORDER BY");
	}

	private static String csv(String value) {
		if (value == null) return "";
		// Cells with a comma, quote or newline are wrapped in quotes and inner quotes are doubled,
		// so a,"b becomes "a,""b".
		return value.contains(",") || value.contains("\"") || value.contains("\n") ? "\"" + value.replace("\"", "\"\"") + "\"" : value;
	}

	/** Writes a header line and one line per event with the visible columns; severity, relevance and source by name. */
	public void exportFilteredEventsPiped(String selectWhere, OutputStream out, ArrayList<String> visibleColumns) throws IOException {
		// Only names made of letters, digits and underscores are kept. They form both the header
		// and the select list, so a column dropped here appears in neither.
		List<String> columns = visibleColumns.stream().filter(c -> c.matches("\\w+")).collect(Collectors.toList());
		if (columns.isEmpty()) return;
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		out.write((String.join(",", columns) + "\n").getBytes(StandardCharsets.UTF_8));
		Connection c = DbConnector.getDbConnectorInstance().getDbConnection();
		// Without a connection the output holds only the header line.
		if (c == null) return;
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT " + String.join(", ", columns) + " FROM APP.EVENTS " + normalizeWhere(selectWhere))) {
			while (rs.next()) {
				List<String> line = new ArrayList<String>();
				for (String col : columns) {
					Object v = rs.getObject(col);
					String text;
					// Null and timestamps are checked before the column names, so a null code
					// column gives an empty cell instead of a lookup.
					if (v == null) text = "";
					else if (v instanceof Timestamp) text = sdf.format((Timestamp) v);
					else if (col.equals("EVENT_SEVERITY")) text = EventsConfig.Severity.valueOf(rs.getLong(col)).toString();
					else if (col.equals("EVENT_RELEVANCE")) text = EventsConfig.Relevance.valueOf(rs.getLong(col)).name();
					else if (col.equals("EVENT_SRC")) text = EventsConfig.Source.valueOf(rs.getInt(col)).name();
					else if (col.equals("EVENT_TYPE")) text = EventsConfig.getEventTypeString(rs.getInt(col));
					else text = v.toString();
					line.add(csv(text));
				}
				out.write((String.join(",", line) + "\n").getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			// An error stops the rows and is only logged, so the stream keeps the lines written so
			// far.
			NmpLogManager.getLogManager().debugLog(e);
		} finally {
			try {
				// The finally block closes the connection on every path once it was obtained.
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
