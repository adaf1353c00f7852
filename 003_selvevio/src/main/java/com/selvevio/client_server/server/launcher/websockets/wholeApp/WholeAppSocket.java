/*
 * Serves one WebSocket client. The client first sends a JSON message naming its app and user
 * login; the socket records both, registers itself with the WholeAppServletController singleton
 * and triggers the scheduler's licence check. It then pushes starting counters back through that
 * controller: SBM clients get active alarms, unacknowledged events and the device-list lock state,
 * and NMP clients get only unacknowledged events. Closing or erroring removes the socket from the
 * controller again.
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
        // The session is kept for getSession; appName and user stay null until an identifying
        // message arrives.
        setSession(sess);
    }

    @Override
    public void onWebSocketText(String message) {
        try {
            JsonReader jsonReader = Json.createReader(new StringReader(message));
            JsonStructure jsonStructure = jsonReader.read();

            WholeAppServletController wholeAppServletController = WholeAppServletController.getInstance();
            // A JSON array or malformed text throws here or in read(); the catch below logs it and
            // the message still reaches super.
            JsonObject jsonObj = (JsonObject) jsonStructure;
            // Messages lacking either key do nothing, so the socket is not registered until the
            // client identifies itself.
            if (jsonObj.containsKey("appName") && jsonObj.containsKey("userLogin")) {
                String sentAppName = jsonObj.getString("appName");
                String userLogin = jsonObj.getString("userLogin");
                setAppName(sentAppName.toString());
                setUser(UsersController.getUserByLogin(userLogin.toString()));
                // Registration happens on every message carrying both keys, and before the
                // counters are built and sent.
                wholeAppServletController.addUserSocket(this);

                //check licence and update apps
                WholeAppScheduler.getScheduleInstance().checkLicenceAndUpdateApps();

                // App names other than SBM and NMP are still registered and licence-checked but
                // receive no initial payload.
                if (sentAppName.equals(AppName.SBM.toString())) {
                    //get new events amount
                    int alarmsAmount = ActiveAlarmsController.getInstance().getActiveAlarmsAmount();
                    long eventsAmount = EventsController.getEventsController().getUnacknowledgedEventsAmount(AppName.SBM);
                    boolean deviceListLocked = SmartOfficeController.getSmartOfficeController().isConfigLocked();
                    // Empty rather than null when unlocked, so the payload always carries a
                    // lockedByUser string.
                    String lockedByUser = "";
                    if (deviceListLocked) {
                        lockedByUser = SmartOfficeController.getSmartOfficeController().getConfigLocker().getLogin();
                    }
                    final Map<String, Object> valuesMap = new HashMap<>();
                    valuesMap.put("alarmsAmount", alarmsAmount);
                    valuesMap.put("eventsAmount", eventsAmount);
                    valuesMap.put("deviceListLocked", deviceListLocked);
                    valuesMap.put("lockedByUser", lockedByUser);
                    final JsonObject objectToSend = wholeAppServletController.buildJsonFromMap(valuesMap);
                    wholeAppServletController.updateSocket(this, objectToSend.toString());
                } else if (sentAppName.equals(AppName.NMP.toString())) {
                    long eventsAmount = EventsController.getEventsController().getUnacknowledgedEventsAmount(AppName.NMP);
                    final Map<String, Object> valuesMap = new HashMap<>();
                    valuesMap.put("eventsAmount", eventsAmount);
                    final JsonObject objectToSend = wholeAppServletController.buildJsonFromMap(valuesMap);
                    wholeAppServletController.updateSocket(this, objectToSend.toString());
                }
            }
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
        }
        // Reached on every path, including after a caught exception.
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
        // Both error and close call removeUserSocket, so removal may run twice for one connection.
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
