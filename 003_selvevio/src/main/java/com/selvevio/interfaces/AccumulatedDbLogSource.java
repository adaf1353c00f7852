package com.selvevio.interfaces;

/**
 * A source of events whose repeated messages are accumulated into one database log entry: it
 * keeps the id of that entry and the time accumulation started (-1 for both when not
 * accumulating).
 */
public interface AccumulatedDbLogSource {

	/**
	 * @param dbMessageId the log entry accumulated into, or -1 to end accumulation
	 */
	void setAccumulatedMessageId(long dbMessageId);

	long getAccumulatedMessageId();

	long getInitialAccumulatedMessageTimestamp();
}
