package com.selvevio.client_server.server.restApi.model.nmp;

import lombok.Data;

/** Start time and uptime (ms) of the server and the size of its database. */
@Data
public class ServerStatusDto {
	private long serverStartTime;
	private long serverUptime;
	private String serverDatabaseSize;
}
