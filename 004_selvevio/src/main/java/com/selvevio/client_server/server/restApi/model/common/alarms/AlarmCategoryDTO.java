/*
 * An alarm category's name and id as sent to the web client.
 */
package com.selvevio.client_server.server.restApi.model.common.alarms;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AlarmCategoryDTO {
	private String categoryName;
	private Long alarmCategoryID;
}
