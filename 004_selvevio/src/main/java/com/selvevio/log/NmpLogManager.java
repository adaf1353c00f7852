/*
 * Sets up java.util.logging for the application through one lazily created instance. init reads
 * logging.properties from the working directory and moves FileHandler patterns into the log
 * folder. It then sets unset default loggers to OFF and attaches handlers to the loggers built in
 * code. A commons-io monitor started by init polls that file and, on change, repeats the reload,
 * reinstalls each known logger's configured handlers and rebuilds the code-built loggers.
 * setLoggerLevel keeps DeviceCommunication in step with DeviceDiscovery and DevicePoll, and
 * getters create the event, replication and debug loggers on first use.
 */
package com.selvevio.log;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.loggers.NmpServerLogger;
import com.selvevio.eventManager.EventManager;
import com.selvevio.tools.g6RescueTool.G6RescueTool;
import com.selvevio.tools.gis_system.gpx.GPXParser;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Iterator;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;

public class NmpLogManager {
	/**
	 * Loggers whose level may come from logging.properties; init sets each to OFF unless the
	 * properties already gave it a level.
	 */
	public static enum DefaultLogger {
		DevicePoll,
		DeviceDiscovery,
		DeviceCommunication,
		FiasController,
		MqttLogger
	}
	
	/**
	 * Loggers built in code with their own handlers; the OFF loop in init does not touch them.
	 */
	public static enum DefaultNoUserConfigurableLogger {
		ServerService,
		ServerReplication,
		DebugLogger
	}
	
	/**
	 * Created on the first getLogManager call and reused afterwards.
	 */
	private static NmpLogManager nmpLogManager = null;
	
	/**
	 * The log folder comes from the logPath system property, else user.home. mkdir creates only
	 * the last directory, so a missing parent leaves it uncreated without an exception.
	 */
	private NmpLogManager() {
		String logPath = System.getProperty("logPath", System.getProperty("user.home"));
		
		try {
			File logPathFolder = new File(logPath);
			if(!logPathFolder.exists()) {
				logPathFolder.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static NmpLogManager getLogManager() {
		if(nmpLogManager == null) {
			nmpLogManager = new NmpLogManager();
		}
		
		return nmpLogManager;
	}
	
	public void init() {
		String logPath = System.getProperty("logPath", System.getProperty("user.home"));

		configChangesListener();
		File file = new File("logging.properties");

		try {
			// readConfiguration resets the LogManager, which removes and closes the handlers of
			// all named loggers. If the file is missing, the exception is printed and the
			// remaining steps still run.
			LogManager.getLogManager().readConfiguration(new FileInputStream(file));

			// updateConfiguration calls this mapper once per key; o is the current value and n the
			// value from the re-read config. Returning o keeps the current value. For example,
			// pattern "%h/app%u.log" with logPath "/var/log" becomes "/var/log/app%u.log".
			Function<String, BiFunction<String, String, String>> consume = new Function<String, BiFunction<String, String, String>>() {
				@Override
				public BiFunction<String, String, String> apply(String k) {
					return new BiFunction<String, String, String>() {
						@Override
						public String apply(String o, String n) {
							// Prefix FileHandler patterns with the log path instead of the home directory placeholder
							if (k.contains("FileHandler.pattern")) {
								o=logPath+o.replaceFirst("%h", "");
							}
							// Return the manipulated or the properties original value
							return o;
						}
					};
				}
			};
			LogManager.getLogManager().updateConfiguration(consume);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a root level in the properties, the root logger passes everything.
		if(LogManager.getLogManager().getProperty(".level")==null) {
			Logger.getLogger("").setLevel(Level.ALL);
		}
		for (NmpLogManager.DefaultLogger defaultLogger : NmpLogManager.DefaultLogger.values()) {
			if(Logger.getLogger(defaultLogger.name()).getLevel()==null) {
				Logger.getLogger(defaultLogger.name()).setLevel(Level.OFF);
			}
		}
		// Set after the configuration, so a level given in the properties for this logger is
		// overridden.
		Logger.getLogger(GPXParser.class.getName()).setLevel(Level.OFF);
		
		
		// This must run after the configuration reset above, or the reset would strip the handlers
		// added here.
		initProgramaticallyDefinedLoggers();
	}
	
	/**
	 * Client mode always builds the event logger. Server mode builds it only if it already
	 * existed, and reattaches replication handlers only once getServerReplicationLogger has
	 * created that logger. The debug logger is built in both modes.
	 */
	private void initProgramaticallyDefinedLoggers() {
		
		if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			initEventManagerLogger();
		} else {
			NmpServerLogger.getNmpServerLoggerInstance().initLogger();
			initServerReplicationLoggerHandlers();
			if(eventManagerLogger!=null) {
				initEventManagerLogger();
			}
		}
		
		initDebugLogger();
	}

	/**
	 * Only the file monitor stops; loggers and their handlers stay open.
	 */
	public void shutdown() {
		stopConfigChangesListener();
	}

	/**
	 * Stops the old monitor before init starts a new one and reloads the configuration.
	 */
	public void reInit() {
		shutdown();
		init();
	}

	public Logger getLogger(String loggerName) {
		return Logger.getLogger(loggerName);
	}
	public Logger getLogger(NmpLogManager.DefaultLogger defaultLogger) {
		return Logger.getLogger(defaultLogger.name());
	}
	
	public void setLoggerLevel(NmpLogManager.DefaultLogger defaultLogger, String levelName) {
		setLoggerLevel(defaultLogger.name(), levelName);
	}
	/**
	 * Level.parse accepts names such as "FINE" or numbers such as "500". Unknown text throws
	 * IllegalArgumentException, which reaches the caller.
	 */
	public void setLoggerLevel(String loggerName, String levelName) {
		Logger.getLogger(loggerName).setLevel(Level.parse(levelName));
		// DeviceCommunication follows the more verbose of DeviceDiscovery and DevicePoll, because
		// a lower intValue means more output. For example, Discovery FINE (500) and Poll WARNING
		// (900) give FINE. If both are OFF, it stays OFF. A logger without a level counts as OFF,
		// the level init gives it.
		if(NmpLogManager.DefaultLogger.DeviceDiscovery.name().equals(loggerName)||NmpLogManager.DefaultLogger.DevicePoll.name().equals(loggerName)) {
			Level deviceDiscoveryLevel = Logger.getLogger(NmpLogManager.DefaultLogger.DeviceDiscovery.name()).getLevel();
			Level devicePollLevel = Logger.getLogger(NmpLogManager.DefaultLogger.DevicePoll.name()).getLevel();
			// OFF has the largest intValue, so any set level below it replaces it.
			Level deviceCommunicationLevel=Level.OFF;
			if(deviceDiscoveryLevel!=null && deviceDiscoveryLevel.intValue()<deviceCommunicationLevel.intValue()) {
				deviceCommunicationLevel=deviceDiscoveryLevel;
			}
			if(devicePollLevel!=null && devicePollLevel.intValue()<deviceCommunicationLevel.intValue()) {
				deviceCommunicationLevel=devicePollLevel;
			}
			Logger.getLogger(NmpLogManager.DefaultLogger.DeviceCommunication.name()).setLevel(deviceCommunicationLevel);
		}
	}

	/**
	 * Ordered ALL, then SEVERE down to FINEST, then OFF; getLevels returns this same array.
	 */
	public static Level[] levels = {Level.ALL,Level.SEVERE,Level.WARNING,Level.INFO,Level.CONFIG,Level.FINE,Level.FINER,Level.FINEST,Level.OFF};
	/**
	 * Stays null until initEventManagerLogger runs; the server branch uses that null to decide
	 * whether to rebuild it.
	 */
	private Logger eventManagerLogger = null;
	private void initEventManagerLogger() {
		// These defaults of 50 MB and 20 files apply when the client config lacks the keys or
		// holds non-numeric text.
		int maxLogSize = 50; //MB
		int maxLogFileCount = 20;
		String logPath = System.getProperty("logPath", System.getProperty("user.home"));

		if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			maxLogSize = ServerSettings.getServerSettingsInstance().maxServerDeviceLogSize_MB;
			maxLogFileCount = ServerSettings.getServerSettingsInstance().maxServerDeviceLogsCount;
		} else {
			// If logSize parses but logFileCount fails, the parsed size is kept and the count
			// stays at 20.
			try {
				maxLogSize = Integer.parseInt(
						ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData()
								.get("logSize"));
				maxLogFileCount = Integer.parseInt(
						ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData()
								.get("logFileCount"));
			} catch (Exception e1) {

			}
		}

			eventManagerLogger = Logger.getLogger("EventManager");

			FileHandler handler;
			try {
				// The limit per file is maxLogSize times 1,000,000 bytes, e.g. 50 gives
				// 50,000,000. %g is the rotation generation and %u a number that keeps concurrent
				// writers apart. Append mode keeps earlier content, and a size above 2147
				// overflows the int product.
				handler = new FileHandler(
						logPath + "/" + EventManager.EVENT_RECIPIENT_STANDARD_NMP_LOG_FILE_ID + "_%g_%u.log",
						maxLogSize * 1000000,
						maxLogFileCount, true);
				handler.setFormatter(new SimpleFormatter() {
					// Writes date and time, level and the raw message; parameters are not
					// substituted and thrown exceptions are not printed.
					private static final String format = "[%1$tc] %2$s: %3$s%n";

					@Override
					public synchronized String format(LogRecord lr) {
						return String.format(format, new Date(lr.getMillis()), lr.getLevel().getLocalizedName(),
								lr.getMessage());
					}
				});

				handler.setLevel(Level.ALL);
				eventManagerLogger.addHandler(handler);
				// Without this, records would also reach the root logger's handlers.
				eventManagerLogger.setUseParentHandlers(false);
				eventManagerLogger.setLevel(Level.ALL);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
	public Logger getEventManagerLogger() {		
		if(eventManagerLogger==null) {
			initEventManagerLogger();
		}
		
		return eventManagerLogger;
	}
	
	/**
	 * Existing handlers are removed first so repeated calls do not write each record twice. Limit
	 * 2048 with count 1 and no append truncates the file at start and reuses that single file once
	 * it passes about 2 KB.
	 */
	public void configureG6RescueToolLogger(String logFile) {
		Logger logger = Logger.getLogger(G6RescueTool.class.getName());
		for(Handler h : logger.getHandlers()) {
			logger.removeHandler(h);
		}
		FileHandler fileHandler;
		try {
			fileHandler = new FileHandler(logFile, 2048, 1, false);
			
			fileHandler.setFormatter(new SimpleFormatter() {
				// Fields are date, time, level, source class and method, message and the thrown
				// exception or an empty string.
				private static final String format = "[%1$tF %1$tT] [%2$s] | (%3$s %4$s) | %5$s|%6$s%n";
				
				@Override
				public synchronized String format(LogRecord lr) {
					return String.format(format,
							new Date(lr.getMillis()),
							lr.getLevel().getLocalizedName(), lr.getSourceClassName(), lr.getSourceMethodName(),
							lr.getMessage(), (lr.getThrown() != null ? lr.getThrown() : ""));
				}
			});
			fileHandler.setLevel(Level.ALL);
			logger.addHandler(fileHandler);
			logger.setUseParentHandlers(false);
			logger.setLevel(Level.ALL);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * Kept so stopConfigChangesListener can stop the running monitor.
	 */
	private FileAlterationObserver observer;
	private FileAlterationMonitor monitor;
	private void configChangesListener() {
		// Changes to the file are picked up within about ten seconds.
		final long pollingInterval = 10000L;
		// Watches the working directory, where init also reads the relative logging.properties.
		final File folder = new File(".");
		if(!folder.exists()) {
			return;
		}

		// only listen to changes in logging.properties file
		IOFileFilter filter = FileFilterUtils.nameFileFilter("logging.properties");
		this.observer = new FileAlterationObserver(folder, filter);
		this.monitor = new FileAlterationMonitor(pollingInterval);
		FileAlterationListener listener = new FileAlterationListenerAdaptor() {
			@Override
			public void onFileChange(File file) {
				try {
					if (file.getName().equals("logging.properties")) {
						LogManager logManager = LogManager.getLogManager();
						logManager.readConfiguration(new FileInputStream(file));
						
						Function<String, BiFunction<String, String, String>> consume = new Function<String, BiFunction<String, String, String>>() {
							@Override
							public BiFunction<String, String, String> apply(String k) {
								return new BiFunction<String, String, String>() {
									@Override
									public String apply(String o, String n) {
										// Prefix FileHandler patterns with the application's log folder instead of the home directory placeholder
										if (k.contains("FileHandler.pattern")) {
											// Unlike init, the reload puts file patterns under the
											// application data path plus "/LOG" rather than the
											// logPath property.
											String logPath = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/LOG";
											o=logPath+o.replaceFirst("%h", "");
										}
										// Return the manipulated or the properties original value
										return o;
									}
								};
							}
						};
						logManager.updateConfiguration(consume);

						//reload the configured handlers of all known loggers
						try {
							// loadLoggerHandlers is private in LogManager and reached by
							// reflection. If access is refused, the exception is printed and only
							// this step is skipped.
							Method loadLoggerHandlers =  LogManager.class.getDeclaredMethod("loadLoggerHandlers", Logger.class, String.class, String.class);
							loadLoggerHandlers.setAccessible(true);
							Iterator<String> loggerNames = logManager.getLoggerNames().asIterator();  
							while(loggerNames.hasNext()) {
								String loggerName = loggerNames.next();
								// The third argument is the property key, e.g.
								// "DevicePoll.handlers".
								loadLoggerHandlers.invoke(logManager,  logManager.getLogger(loggerName), loggerName, loggerName+".handlers");	
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						//reload programatically defined loggers
						initProgramaticallyDefinedLoggers();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		// The listener hangs on the observer and the observer on the monitor; start launches the
		// polling thread.
		this.observer.addListener(listener);
		this.monitor.addObserver(observer);
		try {
			monitor.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any exception is ignored, so shutdown never throws from here; null fields mean the listener
	 * was never set up.
	 */
	private void stopConfigChangesListener() {
		try {
			if(this.monitor!=null) {
				this.monitor.stop();
			}
			
			if(this.observer!=null) {
				this.observer.destroy();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Assigned only by getServerReplicationLogger.
	 */
	private Logger serverReplicationLogger = null;
	/**
	 * Does nothing until the getter has created the logger.
	 */
	private void initServerReplicationLoggerHandlers() {
		if(serverReplicationLogger==null) {
			return;
		}
		try {
			String logPath = System.getProperty("logPath", System.getProperty("user.home"));
			// Ten files of up to 10,000,000 bytes would need count 10; here it is 5 generations in
			// append mode.
			FileHandler file = new FileHandler(logPath+"/serverReplication_%g_%u.log", 10000000, 5, true);
			file.setFormatter(new SimpleFormatter() {
				private static final String format = "[%1$tF %1$tT] [%2$s] | (%3$s %4$s) | %5$s|%6$s%n";

				@Override
				public synchronized String format(LogRecord lr) {
					return String.format(format,
							new Date(lr.getMillis()),
							lr.getLevel().getLocalizedName(), lr.getSourceClassName(), lr.getSourceMethodName(),
							lr.getMessage(), (lr.getThrown() != null ? lr.getThrown() : ""));
				}
			});

			file.setLevel(Level.ALL);
			serverReplicationLogger.addHandler(file);

			serverReplicationLogger.setUseParentHandlers(false);
			serverReplicationLogger.setLevel(Level.ALL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	public Logger getServerReplicationLogger() {
		
		if(serverReplicationLogger==null) {
			serverReplicationLogger=Logger.getLogger(NmpLogManager.DefaultNoUserConfigurableLogger.ServerReplication.name());
			
			initServerReplicationLoggerHandlers();
		}
		
		return serverReplicationLogger;
	}
	
	private Logger debugLogger = null;
	/**
	 * Each call fetches the same named logger and adds a file handler and a console handler.
	 */
	private void initDebugLogger() {
		debugLogger = Logger.getLogger(NmpLogManager.DefaultNoUserConfigurableLogger.DebugLogger.name());

		try {
			String logPath = System.getProperty("logPath", System.getProperty("user.home"));
			FileHandler file = new FileHandler(logPath+"/debug_%g_%u.log", 10000000, 5, true);
			file.setFormatter(new SimpleFormatter() {
				private static final String format = "[%1$tF %1$tT] [%2$s] | (%3$s %4$s) | %5$s|%6$s%n";

				@Override
				public synchronized String format(LogRecord lr) {
					return String.format(format,
							new Date(lr.getMillis()),
							lr.getLevel().getLocalizedName(), lr.getSourceClassName(), lr.getSourceMethodName(),
							lr.getMessage(), (lr.getThrown() != null ? lr.getThrown() : ""));
				}
			});

			file.setLevel(Level.ALL);
			debugLogger.addHandler(file);

			// ConsoleHandler writes to System.err.
			ConsoleHandler console = new ConsoleHandler();
			console.setFormatter(new SimpleFormatter() {
				private static final String format = "[%1$tF %1$tT] [%2$s] | (%3$s %4$s) | %5$s|%6$s%n";
		
				@Override
				public synchronized String format(LogRecord lr) {
					return String.format(format,
							new Date(lr.getMillis()),
							lr.getLevel().getLocalizedName(), lr.getSourceClassName(), lr.getSourceMethodName(),
							lr.getMessage(), (lr.getThrown() != null ? lr.getThrown() : ""));
				}
			});
			console.setLevel(Level.ALL);
			debugLogger.addHandler(console);
			debugLogger.setUseParentHandlers(false);
			debugLogger.setLevel(Level.ALL);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	
	public Logger getDebugLogger() {
		
		if(debugLogger==null) {
			initDebugLogger();
		}
		
		return debugLogger;
	}
	public void debugLog(Throwable e) {
		debugLog(e, Level.SEVERE);
	}
	/**
	 * Builds the stack text by hand, e.g. "java.lang.IllegalStateException -> bad\nStack
	 * Trace:\n\tat a.B.m(B.java:10)\n". Causes are not included, and a null throwable logs
	 * nothing.
	 */
	public void debugLog(Throwable e, Level level) {
		if(debugLogger==null) {
			initDebugLogger();
		}
		if(e!=null) {
			String stack = "Stack Trace:\n";
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				stack += "\tat " + stackTraceElement.getClassName()+ "." + stackTraceElement.getMethodName() +  "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")\n";
			}
			debugLogger.log(level, e.getClass().getName()+" -> "+e.getMessage()+"\n"+stack);
		}
	}
	/**
	 * Java picks this overload for Exception arguments; the output matches the Throwable version.
	 */
	public void debugLog(Exception e) {
		debugLog(e,Level.SEVERE);
	}
	public void debugLog(Exception e, Level level) {
		if(debugLogger==null) {
			initDebugLogger();
		}
		if(e!=null) {
			String stack = "Stack Trace:\n";
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				stack += "\tat " + stackTraceElement.getClassName()+ "." + stackTraceElement.getMethodName() +  "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")\n";
			}
			debugLogger.log(level, e.getClass().getName()+" -> "+e.getMessage()+"\n"+stack);
		}

	}
	/**
	 * A null class throws NullPointerException when its name is read.
	 */
	public void debugLog(Class<?> c, String message, Level level) {
		if(debugLogger==null) {
			initDebugLogger();
		}
		debugLogger.log(level, c.getName()+" -> "+message);
	}

	public Level[] getLevels() {
		return levels;
	}
}
