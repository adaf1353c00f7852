/*
 * Lazily created singleton holding two java.util.logging loggers, one for HTTP and one for
 * database messages. initLogger attaches a rotating file handler to each; before that, messages go
 * to the loggers' parent handlers.
 */
package com.selvevio.client_server.server.loggers;

import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Server loggers of the web server (nmpsHttp_*.log) and the database (nmpsDb_*.log), in the
 * folder of the logPath property (default: user home).
 */
public class NmpServerLogger {

	public static final Level INFO = Level.INFO;
	public static final Level WARNING = Level.WARNING;
	public static final Level SEVERE = Level.SEVERE;

	private static NmpServerLogger nmpServerLogger = null;

	private final Logger httpLogger = Logger.getLogger("NmpServerHttp");
	private final Logger dbLogger = Logger.getLogger("NmpServerDb");
	private boolean initialized = false;

	private NmpServerLogger() {
	}

	public static synchronized NmpServerLogger getNmpServerLoggerInstance() {
		if (nmpServerLogger == null) nmpServerLogger = new NmpServerLogger();
		return nmpServerLogger;
	}

	/** Attaches the log files; called once when the server's loggers are set up. */
	public synchronized void initLogger() {
		if (initialized) return;
		String logPath = System.getProperty("logPath", System.getProperty("user.home"));
		// The non-short-circuit & tries both handlers even when the first fails; initialized
		// becomes true only when both were attached.
		initialized = addFileHandler(httpLogger, logPath + "/nmpsHttp_%g_%u.log") & addFileHandler(dbLogger, logPath + "/nmpsDb_%g_%u.log");
	}

	private boolean addFileHandler(Logger logger, String pattern) {
		try {
			// Each file rotates at 10,000,000 bytes over 5 generations (%g) and is appended to on
			// restart; %u keeps names unique when another process holds the file.
			FileHandler file = new FileHandler(pattern, 10000000, 5, true);
			file.setFormatter(new SimpleFormatter() {
				// Prints ISO date and 24-hour time, the localized level name and the raw message;
				// the thrown exception passed by the Exception overloads is not written, only its
				// toString as message.
				private static final String format = "[%1$tF %1$tT] [%2$s] %3$s%n";

				@Override
				public synchronized String format(LogRecord lr) {
					return String.format(format, new Date(lr.getMillis()), lr.getLevel().getLocalizedName(), lr.getMessage());
				}
			});
			file.setLevel(Level.ALL);
			logger.addHandler(file);
			// Keeps records from also reaching the root logger's handlers once the file handler is
			// in place.
			logger.setUseParentHandlers(false);
			logger.setLevel(Level.ALL);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void logHttpMessage(String message, Level level) {
		httpLogger.log(level, message);
	}

	public void logHttpMessage(Exception e, Level level) {
		httpLogger.log(level, e.toString(), e);
	}

	public void logDbMessage(String message, Level level) {
		dbLogger.log(level, message);
	}

	public void logDbMessage(Exception e, Level level) {
		dbLogger.log(level, e.toString(), e);
	}
}
