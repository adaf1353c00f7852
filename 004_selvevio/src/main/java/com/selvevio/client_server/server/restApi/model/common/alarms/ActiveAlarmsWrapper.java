/*
 * Alarms center answer: filtered and total alarm counts, the categories and the alarms.
 */
package com.selvevio.client_server.server.restApi.model.common.alarms;

import java.util.List;

import lombok.Data;

@Data
public class ActiveAlarmsWrapper {
	private long filteredAmount;
	private long totalAmount;
	private List<AlarmCategoryDTO> alarmCategories;
	private List<ActiveAlarmDTO> alarms;
}
