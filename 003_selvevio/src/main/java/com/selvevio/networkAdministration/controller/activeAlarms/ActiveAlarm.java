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

	public void increaseCount() {
		count++;
	}

	public void setLastSeenTimestamp() {
		lastSeenTimestamp = System.currentTimeMillis();
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
