/*
 * Tracks the websocket connections of logged-in users and pushes JSON messages to them. Sockets
 * are grouped by login in a shared map. addUserSocket registers them, and removeUserSocket drops
 * them after a delay on a background thread, unregistering the user once no socket is left. The
 * update methods build small JSON objects through buildJsonFromMap and send them with
 * updateSocket. Every broadcast does nothing unless the application runs in server mode.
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
	 * Maps each login to that user's sockets. One login can hold several sockets at once.
	 */
	private Map<String, List<WholeAppSocket>> usersSockets = new ConcurrentHashMap<>();
	/**
	 * Logins that have already received the licence-expiration message. An entry is cleared only
	 * when the login's last socket is removed.
	 */
	private List<String> usersInformed = new CopyOnWriteArrayList<>();

	private static WholeAppServletController instance;

	private WholeAppServletController() {

	}

	public static WholeAppServletController getInstance() {

		if (instance == null) {
			instance = new WholeAppServletController();
		}

		return instance;
	}

	/**
	 * Sockets are compared by identity, so adding the same object twice leaves one entry. A socket
	 * with no user is ignored.
	 */
	public void addUserSocket(WholeAppSocket userSocket) {

		if (userSocket != null && userSocket.getUser() != null) {
			Users users = userSocket.getUser();
			String login = users.getLogin();

			List<WholeAppSocket> socketList = usersSockets.get(login);
			if (socketList == null) {
				socketList = new CopyOnWriteArrayList<>();
				socketList.add(userSocket);
				usersSockets.put(login, socketList);
			} else {
				WholeAppSocket socket = socketList.stream().filter(e -> e == userSocket).findFirst().orElse(null);

				if (socket == null) {
					socketList.add(userSocket);
					usersSockets.put(login, socketList);
				}
			}
		}
	}

	public void removeUserSocket(WholeAppSocket socket) {
		if (socket != null && socket.getUser() != null) {
			Users users = socket.getUser();
			String login = users.getLogin();

			List<WholeAppSocket> socketsList = usersSockets.get(login);

			if (socketsList != null && !socketsList.isEmpty()) {
				boolean socketIsStoredInMemory = socketsList.stream().filter(e -> e == socket).findFirst().isPresent();

				if (socketIsStoredInMemory) {

					// Removal runs on a new thread after a 5000 ms pause, so the caller returns at
					// once and the socket keeps its slot during that pause.
					new Thread(() -> {

						try {

							long delay = 5000;
							Thread.sleep(delay);

							// Locks the login's list so the rebuild below does not interleave with
							// another delayed removal of a socket from the same list.
							synchronized (socketsList) {
								List<WholeAppSocket> filtered = socketsList.stream().filter(s -> s != socket)
										.collect(Collectors.toList());

								// When the removed socket was the only one left, the user is
								// unregistered and the login is dropped from both the map and the
								// informed list. Without this, a later login would never see the
								// expiration message again.
								if (filtered.isEmpty()) {
									if (UserManager.getUserManager().isUserRegistered(login)) {
										UserManager.getUserManager().unregisterUser(login);
									}
									usersSockets.remove(login);
									usersInformed.remove(login);
								} else {
									// The remaining sockets are written back into the same list
									// object rather than a new one, so the map entry and the lock
									// object stay the same.
									usersSockets.get(login).clear();
									usersSockets.get(login).addAll(filtered);
								}
							}
						} catch (Exception e) {
							NmpLogManager.getLogManager().debugLog(e);
						}

					}).start();

				}
			}
		}

	}

	/**
	 * Reaches only sockets whose app name equals the SBM value; sockets of other apps are skipped.
	 */
	public void updateSbmClients(String json) {

		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		if (!usersSockets.isEmpty()) {

			usersSockets.forEach((username, userSockets) -> {
				userSockets.forEach(socket -> {
					if (socket.getAppName() != null && socket.getAppName().equals(AppName.SBM.getValue())) {
						updateSocket(socket, json);
					}
				});
			});
		}
	}

	public void updateAllApps(String message) {

		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		if (!usersSockets.isEmpty()) {
			usersSockets.forEach((username, userSockets) -> {
				userSockets.forEach(socket -> {
					if (socket != null && socket.getAppName() != null) {
						updateSocket(socket, message);
					}
				});
			});
		}
	}

	public void updateAllClientsAboutLicenceExpiration(String message) {

		if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
			return;
		}

		if (!usersSockets.isEmpty()) {

			usersSockets.forEach((username, userSockets) -> {

				List<WholeAppSocket> toUpdate = userSockets.stream()
						.filter(socket -> socket != null && socket.getAppName() != null).collect(Collectors.toList());

				// A login is marked as informed only if at least one of its sockets has an app
				// name. For example, a login with two such sockets gets the message on both and is
				// then skipped on later calls.
				if (!usersInformed.contains(username)) {
					toUpdate.forEach(socket -> {
						updateSocket(socket, message);
						if (!usersInformed.contains(username)) {
							usersInformed.add(username);
						}
					});
				}

			});
		}
	}

	/**
	 * Sends only on an open session. Failures are logged at debug level, so one bad socket does
	 * not stop a broadcast loop.
	 */
	public void updateSocket(WholeAppSocket socket, String message) {
		try {
			if (socket.getSession() != null && socket.getSession().isOpen()) {
				socket.getSession().getRemote().sendString(message);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public Map<String, List<WholeAppSocket>> getUsersSockets() {
		return usersSockets;
	}

	public void setUsersSockets(Map<String, List<WholeAppSocket>> usersSockets) {
		this.usersSockets = usersSockets;
	}

	/**
	 * Integer, Long and Boolean values keep their JSON type, and everything else is cast to
	 * String. A value of any other type makes the cast throw, which is logged and turns the result
	 * into null.
	 */
	public JsonObject buildJsonFromMap(Map<String, Object> values) {
		try {
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();

			values.forEach((name, object) -> {

				if (object instanceof Integer) {
					jsonObjectBuilder.add(name, ((Integer) object).intValue());
				} else if (object instanceof Long) {
					jsonObjectBuilder.add(name, ((Long) object).longValue());
				} else if (object instanceof Boolean) {
					jsonObjectBuilder.add(name, ((Boolean) object).booleanValue());
				} else {
					jsonObjectBuilder.add(name, (String) object);
				}

			});

			return jsonObjectBuilder.build();

		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return null;
		}

	}

	public JsonObject singleValueJson(String name, Object value) {
		Map<String, Object> values = new HashMap<>();
		values.put(name, value);

		JsonObject json = buildJsonFromMap(values);
		return json;
	}

	public JsonObject multipleValueJson(JsonMapObject... elements) {

		Map<String, Object> values = new HashMap<>();

		for (JsonMapObject jsonMapObject : elements) {
			values.put(jsonMapObject.getName(), jsonMapObject.getObject());
		}

		JsonObject json = buildJsonFromMap(values);
		return json;
	}

	/**
	 * Builds an object with the keys deviceListLocked and lockedByUser and pushes it to SBM
	 * clients only.
	 */
	public void updateDeviceListStatus(String user, boolean status) {
		JsonMapObject lockedListStatus = new JsonMapObject("deviceListLocked", status);
		JsonMapObject lockedByUser = new JsonMapObject("lockedByUser", user);

		JsonObject json = multipleValueJson(lockedListStatus, lockedByUser);
		updateSbmClients(json.toString());
	}

	public void updateEventsAmount() {
		JsonObject json = singleValueJson("eventsAmount",
				EventsController.getEventsController().getUnacknowledgedEventsAmount());
		updateSbmClients(json.toString());
	}
	
	/**
	 * Updates the number of active alarms present in the system
	 */
	public void updateAlarmsAmount() {
		// Sends an object whose alarmsAmount key holds the controller's current count.
		JsonObject json = singleValueJson("alarmsAmount",
				ActiveAlarmsController.getInstance().getActiveAlarmsAmount());
		updateSbmClients(json.toString());
	}

	/**
	 * Only builds the payload, stamped with the current epoch milliseconds. Sending it is left to
	 * the caller, for example through updateAllApps.
	 */
	public String licenceMissmatchJSON() {
		JsonObject json = singleValueJson("licenceMissmatch",
				new Date().getTime());
		return json.toString();
	}

	public String licenceExpirationJSON() {
		JsonObject json = singleValueJson("licenceExpiration",
				new Date().getTime());
		return json.toString();
	}

}
