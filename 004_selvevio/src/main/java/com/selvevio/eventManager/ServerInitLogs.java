package com.selvevio.eventManager;

import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The messages of the server start and of the services (web server, MQTT broker, database) it
 * starts and reloads. Each message is also written to the console and to the listener (the
 * launcher window), if one is set.
 */
public class ServerInitLogs {

	private static final int MAX_MESSAGES = 1000;
	private static ServerInitLogs serverInitLogs = null;

	private final List<ServerInitLog> logs = new ArrayList<ServerInitLog>();
	private Consumer<ServerInitLog> listener = null;

	public static synchronized ServerInitLogs getServerInitLogs() {
		if (serverInitLogs == null) serverInitLogs = new ServerInitLogs();
		return serverInitLogs;
	}

	public void addMessage(Relevance relevance, Severity severity, String message) {
		ServerInitLog log = new ServerInitLog(System.currentTimeMillis(), relevance, severity, message);
		synchronized (logs) {
			if (logs.size() >= MAX_MESSAGES) logs.remove(0);
			logs.add(log);
		}
		System.out.println("[" + severity + "] " + message);
		if (listener != null) listener.accept(log);
	}

	public List<ServerInitLog> getServerInitLogsList() {
		synchronized (logs) {
			return new ArrayList<ServerInitLog>(logs);
		}
	}

	public void setListener(Consumer<ServerInitLog> listener) {
		this.listener = listener;
	}
}
