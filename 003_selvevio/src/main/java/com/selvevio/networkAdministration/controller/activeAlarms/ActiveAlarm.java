package com.selvevio.networkAdministration.controller.activeAlarms;

import java.io.Serializable;

/**
 * An alarm raised by a device: how often it was seen, when last, and whether it is still active.
 */
public class ActiveAlarm implements Serializable {
	private static final long serialVersionUID = 1L;

	private int count = 1;
	private long lastSeenTimestamp = System.currentTimeMillis();
	private boolean active = true;
	private final String source;

	/**
	 * @param source what raised the alarm, e.g. "Slot 3 (msXTP10GTDM2) alarm"; alarms of a device
	 *            are told apart by it
	 */
	public ActiveAlarm(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void increaseCount() {
		count++;
	}

	public void setLastSeenTimestamp() {
		lastSeenTimestamp = System.currentTimeMillis();
	}

	public long getLastSeenTimestamp() {
		return lastSeenTimestamp;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
