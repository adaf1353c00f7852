/*
 * Holds one shared java.util.logging Logger and configures it. initLogger attaches a rotating file
 * handler and a console handler and then switches the logger OFF, and enableLogging toggles it
 * between ALL and OFF. For anything to be recorded, enableLogging(true) must be called after
 * initLogger.
 */
package com.selvevio.licenseactivationcodegenerator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LicenseActivationCodeGeneratorLogger {
	
	public static Logger logger = Logger.getLogger("LicenseActivationCodeGenerator"); // Creating Logger with the name
	
	public static boolean enableLogging = false;

	public static void initLogger() {
		try {
			
			// Logs go to the logPath property, or to user.home if that is unset, with %g as the
			// rotation generation and %u as a uniqueness number. Up to five files of 10,000,000
			// bytes each rotate, and output is appended to existing files.
			FileHandler filehandler = new FileHandler(System.getProperty("logPath", System.getProperty("user.home")) + 
					"/" + "LicenseActivationCodeGenerator" + "_%g_%u.log", 
				10 * 1000 * 1000, 5, true);
			filehandler.setFormatter(new SimpleFormatter());
			filehandler.setLevel(Level.ALL);
			logger.addHandler(filehandler); // Adding filehandler to the logger
			
			ConsoleHandler consolehandler = new ConsoleHandler();
			consolehandler.setFormatter(new SimpleFormatter());
			consolehandler.setLevel(Level.ALL);
			logger.addHandler(consolehandler);
			// Keeps records away from the root logger's handlers, so each message is printed to
			// the console only once.
			logger.setUseParentHandlers(false);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		logger.setLevel(Level.OFF); // Setting the logger level
	}
	
	public static void enableLogging(boolean enable) {
		enableLogging = enable;
		if (enable) {
			logger.setLevel(Level.ALL);
		} else {
			logger.setLevel(Level.OFF);
		}
	}
	
	/**
	 * Logs the message and then the full stack trace, captured as a string, both at SEVERE.
	 */
	public static void logException(Exception e) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    PrintStream ps = new PrintStream(baos);
	    e.printStackTrace(ps);
	    String output = baos.toString();
		logger.severe(e.getMessage());
		logger.severe(output);
	}
}
