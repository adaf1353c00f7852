/*
 * Tracks the open application websocket sockets of each logged-in user, keyed by login, and
 * broadcasts small JSON notifications to SBM sockets, NMP sockets or all sockets. A socket is
 * added once per identity under its user's login. Removal is delayed five seconds on a background
 * thread, and when no sockets remain the user is unregistered from UserManager and forgotten.
 * Every send goes through updateSocket, which requires server mode and an open session. Messages
 * are built with javax.json from name/value maps, and usersInformed ensures each user receives the
 * licence-expiration notice only once while connected.
 */
package com.selvevio.client_server.server.launcher.websockets.wholeApp;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.userManager.UserManager;
import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.log.NmpLogManager;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class WholeAppServletController {

	/**
	 * Login to that user's sockets; every list stored here by addUserSocket is copy-on-write.
	 */
	private Map<String, List<WholeAppSocket>> usersSockets;
	/**
	 * Logins already sent the licence-expiration message; a login is dropped again when its last
	 * socket is removed.
	 */
	private List<String> usersInformed;

	private static WholeAppServletController instance;

	private WholeAppServletController() {
		usersSockets = new ConcurrentHashMap<>();
		usersInformed = new CopyOnWriteArrayList<>();
	}

	public static WholeAppServletController getInstance() {
		if (instance == null) {
			instance = new WholeAppServletController();
		}
		return instance;
	}

	public void addUserSocket(WholeAppSocket userSocket) {
		if (userSocket == null || userSocket.getUser() == null) {
			return; // we need both of this values to add a socket
		}

		Users users = userSocket.getUser();
		String login = users.getLogin();
		List<WholeAppSocket> socketList = usersSockets.get(login);

		if (socketList == null) {
			socketList = new CopyOnWriteArrayList<>();
			socketList.add(userSocket);
			usersSockets.put(login, socketList);
		} else {
			// Duplicates are detected by reference (==), not equals, so the same socket object is
			// stored once per login.
			WholeAppSocket socket = socketList.stream().filter(e -> e == userSocket).findFirst().orElse(null);
			if (socket == null) {
				socketList.add(userSocket);
				usersSockets.put(login, socketList);
			}
		}
	}

	public void removeUserSocket(WholeAppSocket socket) {
		if (socket == null || socket.getUser() == null) {
			return; // we need both of this values to remove a socket
		}

		Users users = socket.getUser();
		String login = users.getLogin();

		List<WholeAppSocket> socketsList = usersSockets.get(login);
		if (socketsList == null || socketsList.isEmpty()) {
			return;
		}

		// Only a socket stored by identity triggers the delayed removal; an unknown socket leaves
		// everything unchanged.
		boolean socketIsStoredInMemory = socketsList.stream().filter(e -> e == socket).findFirst().isPresent();

		if (socketIsStoredInMemory) {
			new Thread(() -> {
				try {
					long delay = 5_000l;
					// wait 5s before updating the user's connections; if none are left,
					// the user gets unregistered
					Thread.sleep(delay);
					// The filtered copy leaves out only this socket. If it is empty, the user is
					// unregistered and both the map entry and the informed flag are cleared;
					// otherwise the list is refilled with the remaining sockets.
					synchronized (socketsList) {
						List<WholeAppSocket> filtered = socketsList.stream().filter(s -> s != socket).collect(Collectors.toList());
						if (filtered.isEmpty()) {
							if (UserManager.getUserManager().isUserRegistered(login)) {
								UserManager.getUserManager().unregisterUser(login);
							}
							usersSockets.remove(login);
							usersInformed.remove(login);
						} else {
							// The existing list object is refilled in place rather than replaced
							// in the map.
							usersSockets.get(login).clear();
							usersSockets.get(login).addAll(filtered);
						}
					}
				} catch (Exception e) {
					// Any exception, including an interrupt during the sleep, is only logged.
					NmpLogManager.getLogManager().debugLog(e);
				}
			}).start();
		}
	}

	/**
	 * Sends only to sockets whose app name equals the SBM value. Nothing is sent outside server
	 * mode or when no user is connected.
	 */
	public void updateSbmClients(String json) {
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		if (usersSockets.isEmpty()) {
			return;
		}
		usersSockets.forEach((e1, userSockets) -> {
			userSockets.forEach(socket -> {
				if (socket.getAppName() != null && socket.getAppName().equals(AppName.SBM.getValue())) {
					updateSocket(socket, json);
				}
			});
		});
	}

	public void updateNmpClients(String json) {
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		if (usersSockets.isEmpty()) {
			return;
		}
		usersSockets.forEach((e1, userSockets) -> {
			userSockets.forEach(socket -> {
				if (socket.getAppName() != null && socket.getAppName().equals(AppName.NMP.getValue())) {
					updateSocket(socket, json);
				}
			});
		});
	}

	/**
	 * Sends to every socket that has an app name, whichever app it belongs to.
	 */
	public void updateAllApps(String message) {
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		if (usersSockets.isEmpty()) {
			return;
		}
		usersSockets.forEach((e1, userSockets) -> {
			userSockets.forEach(socket -> {
				if (socket != null && socket.getAppName() != null) {
					updateSocket(socket, message);
				}
			});
		});
	}

	public void updateAllClientsAboutLicenceExpiration(String message) {
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		if (usersSockets.isEmpty()) {
			return;
		}
		usersSockets.forEach((username, userSockets) -> {
			List<WholeAppSocket> toUpdate = userSockets.stream().filter(socket -> socket != null && socket.getAppName() != null)
					.collect(Collectors.toList());
			// A user is skipped once informed. A user with no app-named sockets is not marked, so
			// that user is still told on a later call.
			if (!usersInformed.contains(username)) {
				toUpdate.forEach(socket -> {
					updateSocket(socket, message);
					usersInformed.add(username);
				});
			}
		});
	}

	public void updateSocket(WholeAppSocket socket, String message) {
		// The server-mode check is repeated here so that direct callers are gated as well.
		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}
		if (socket.getSession() != null && socket.getSession().isOpen()) {
			socket.getSession().getRemote().sendStringByFuture(message);
		}
	}

	public Map<String, List<WholeAppSocket>> getUsersSockets() {
		return usersSockets;
	}

	public void setUsersSockets(Map<String, List<WholeAppSocket>> usersSockets) {
		this.usersSockets = usersSockets;
	}

	/**
	 * Integer, Long and Boolean keep their JSON types, and anything else is cast to String. A
	 * value of another type, such as a Date, throws inside the try and the method returns null
	 * after logging. A null value also makes it return null, because the builder rejects nulls.
	 */
	public JsonObject buildJsonFromMap(Map<String, Object> values) {
		try {
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();

			values.forEach((name, object) -> {
				if (object instanceof Integer) {
					jsonObjectBuilder.add(name, (int) object);
				} else if (object instanceof Long) {
					jsonObjectBuilder.add(name, (long) object);
				} else if (object instanceof Boolean) {
					jsonObjectBuilder.add(name, (boolean) object);
				} else {
					jsonObjectBuilder.add(name, (String) object);
				}
			});

			return jsonObjectBuilder.build();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}

		return null;
	}

	public JsonObject singleValueJson(String name, Object value) {
		Map<String, Object> values = new HashMap<>();
		values.put(name, value);
		return buildJsonFromMap(values);
	}

	/**
	 * Values go through a HashMap, so a repeated name keeps the last value and the key order is
	 * not the argument order.
	 */
	public JsonObject multipleValueJson(JsonMapObject... elements) {
		Map<String, Object> values = new HashMap<>();
		for (JsonMapObject jsonMapObject : elements) {
			values.put(jsonMapObject.getName(), jsonMapObject.getObject());
		}
		return buildJsonFromMap(values);
	}

	public void updateDeviceListStatus(String user, boolean status) {

		// Sent to SBM clients only, e.g. {"deviceListLocked":true,"lockedByUser":"..."}.
		JsonMapObject lockedListStatus = new JsonMapObject("deviceListLocked", status);
		JsonMapObject lockedByUser = new JsonMapObject("lockedByUser", user);

		JsonObject json = multipleValueJson(lockedListStatus, lockedByUser);
		updateSbmClients(json.toString());
	}

	public void updateEventsAmount() {
		// Both apps get the same "eventsAmount" key, but each app's count of unacknowledged events
		// is computed separately.
		JsonObject sbmEvents = singleValueJson("eventsAmount", EventsController.getEventsController().getUnacknowledgedEventsAmount(AppName.SBM));
		JsonObject nmpEvents = singleValueJson("eventsAmount", EventsController.getEventsController().getUnacknowledgedEventsAmount(AppName.NMP));
		updateSbmClients(sbmEvents.toString());
		updateNmpClients(nmpEvents.toString());
	}

	public void updateAlarmsAmount() {
		JsonObject json = singleValueJson("alarmsAmount", ActiveAlarmsController.getInstance().getActiveAlarmsAmount());
		updateSbmClients(json.toString());
	}

	public String licenceMissmatchJSON() {
		// The value is the current time in milliseconds since the epoch. The string is returned to
		// the caller, not sent.
		JsonObject json = singleValueJson("licenceMissmatch", new Date().getTime());
		return json.toString();
	}

	public String licenceExpirationJSON() {
		JsonObject json = singleValueJson("licenceExpiration", new Date().getTime());
		return json.toString();
	}

}
