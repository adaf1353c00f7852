package com.selvevio.eventManager;

import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** One message of the server start, as shown in the launcher and the web client. */
@Getter
@AllArgsConstructor
public class ServerInitLog {
	private final long time;
	private final Relevance relevance;
	private final Severity severity;
	private final String message;
}
