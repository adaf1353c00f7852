/*
 * Turns each java.util.logging record into one text line; formatMessage fills in the record's
 * parameters before the message is appended, and the platform line separator ends the line.
 */
package com.selvevio.applicationLogic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One line per log record: time, level and message.
 */
public class LogShortFormatter extends Formatter
{
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Synchronized because the shared SimpleDateFormat field is not thread-safe.
	 */
	@Override
	public synchronized String format(LogRecord lr)
	{
		return format.format(new Date(lr.getMillis())) + " " + lr.getLevel().getName() + ": " + formatMessage(lr) + System.lineSeparator();
	}
}
