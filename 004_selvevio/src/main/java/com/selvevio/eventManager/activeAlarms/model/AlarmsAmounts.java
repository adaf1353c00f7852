package com.selvevio.eventManager.activeAlarms.model;

import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController.ActiveAlarm;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** One page of active alarms with the filtered and the total number. */
@Getter
@AllArgsConstructor
public class AlarmsAmounts {
	private long totalAmount;
	private long filteredAmount;
	private List<ActiveAlarm> activeAlarms;
}
