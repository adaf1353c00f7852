/*
 * Handles one whole-app WebSocket connection. Connecting only stores the session. The first JSON
 * message naming appName and userLogin sets the app and user, registers the socket with
 * WholeAppServletController, triggers a licence check and sends this client its starting counts.
 * Close and error both hand the socket to the controller for delayed removal.
 */
package com.selvevio.client_server.server.launcher.websockets.wholeApp;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeController;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonStructure;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class WholeAppSocket extends WebSocketAdapter {

	private Session session;
	private String appName;
	private Users user;

	@Override
	public void onWebSocketConnect(Session sess) {
		super.onWebSocketConnect(sess);
		setSession(sess);
	}

	@Override
	public void onWebSocketText(String message) {
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(message));
			JsonStructure jsonStructure = jsonReader.read();
			WholeAppServletController controller = WholeAppServletController.getInstance();

			// The cast fails for a JSON array, and getString throws when a key is missing or is
			// not a string. Any such exception is logged below, and the socket stays unregistered.
			JsonObject object = (JsonObject) jsonStructure;
			String appName = object.getString("appName");
			String userLogin = object.getString("userLogin");

			if (appName != null && userLogin != null) {
				setAppName(appName.toString());
				// If no user is found for the login, addUserSocket returns without storing the
				// socket, so this connection gets no broadcasts.
				setUser(UsersController.getUserByLogin(userLogin.toString()));
				controller.addUserSocket(this);

				WholeAppScheduler.getScheduleInstance().checkLicenceAndUpdateApps();

				// The starting message is chosen by comparing with AppName's toString(), while the
				// controller's broadcasts compare app names with getValue().
				if (appName.equals(AppName.SBM.toString())) {
					int alarmsAmount = ActiveAlarmsController.getInstance().getActiveAlarmsAmount();
					long eventsAmount = EventsController.getEventsController().getUnacknowledgedEventsAmount(AppName.SBM);
					boolean deviceListLocked = SmartOfficeController.getSmartOfficeController().isConfigLocked();
					// When the list is unlocked, lockedByUser is sent as an empty string, so the
					// object always has all four keys.
					String lockedByUser = deviceListLocked ? SmartOfficeController.getSmartOfficeController().getConfigLocker().getLogin() : "";
					Map<String, Object> values = new HashMap<>();
					values.put("alarmsAmount", alarmsAmount);
					values.put("eventsAmount", eventsAmount);
					values.put("deviceListLocked", deviceListLocked);
					values.put("lockedByUser", lockedByUser);
					// For example, an SBM client with 3 active alarms, 12 unacknowledged events
					// and no lock receives alarmsAmount 3, eventsAmount 12, deviceListLocked false
					// and an empty lockedByUser in one object.
					JsonObject json = controller.buildJsonFromMap(values);
					controller.updateSocket(this, json.toString());
				} else if (appName.equals(AppName.NMP.toString())) {
					// An NMP client receives only its own unacknowledged events count.
					long eventsAmount = EventsController.getEventsController().getUnacknowledgedEventsAmount(AppName.NMP);
					Map<String, Object> values = new HashMap<>();
					values.put("eventsAmount", eventsAmount);
					JsonObject json = controller.buildJsonFromMap(values);
					controller.updateSocket(this, json.toString());
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		// The base handler runs after processing, even when the processing threw.
		super.onWebSocketText(message);
	}

	@Override
	public void onWebSocketClose(int statusCode, String reason) {
		super.onWebSocketClose(statusCode, reason);
		WholeAppServletController.getInstance().removeUserSocket(this);
	}

	@Override
	public void onWebSocketError(Throwable cause) {
		super.onWebSocketError(cause);
		// we got close anyway, so just remove "this" client
		WholeAppServletController.getInstance().removeUserSocket(this);
		NmpLogManager.getLogManager().debugLog(cause);
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public Users getUser() {
		return user;
	}

	public void setUser(Users user) {
		this.user = user;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

}
