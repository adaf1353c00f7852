package com.selvevio.client_server.server.restApi.model.common.alarms;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;

/** An active (unacknowledged) alarm as the alarms center shows it. */
@Data
@AllArgsConstructor
public class ActiveAlarmDTO {
	private Long eventId;
	private Date eventTime;
	private long severity;
	private long relevance;
	private int source;
	private String sourceId;
	private int eventType;
	private String message;
	private String category;
	private Long ruleId;
	private Long dataPointId;
}
