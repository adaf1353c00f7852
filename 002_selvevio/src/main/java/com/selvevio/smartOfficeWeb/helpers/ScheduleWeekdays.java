package com.selvevio.smartOfficeWeb.helpers;

/**
 * Week days of a weekly schedule; the value counts from Monday = 0.
 */
public enum ScheduleWeekdays {
	Monday(0), Tuesday(1), Wednesday(2), Thursday(3), Friday(4), Saturday(5), Sunday(6);

	private final int value;

	ScheduleWeekdays(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
