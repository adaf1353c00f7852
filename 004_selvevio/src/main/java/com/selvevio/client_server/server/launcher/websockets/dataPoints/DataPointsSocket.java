/*
 * Keeps one WebSocket client's subscription for data point updates. On connect it adds itself to
 * the DataPointsServletController singleton, and on close or error it removes itself. Each text
 * message may set roomId and replace dpsIds. The controller's updateWebSocketClients sends to a
 * client by room when selectedRoomId is set, and otherwise by matching the data point id against
 * dpsIds.
 */
package com.selvevio.client_server.server.launcher.websockets.dataPoints;

import com.selvevio.log.NmpLogManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonStructure;
import javax.json.JsonValue;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;

public class DataPointsSocket extends WebSocketAdapter{
    private Session session;
    private Integer selectedRoomId;
    /**
     * Starts empty rather than null, so the controller's stream over it matches nothing until ids
     * arrive.
     */
    private List<Long> dpsIds = new ArrayList<>();

    public void onWebSocketConnect(Session sess)
    {
        super.onWebSocketConnect(sess);
        setSession(sess);
        DataPointsServletController.getInstance().addClient(this);
    }


    @Override
    public void onWebSocketText(String message)
    {
        try {
            JsonReader jsonReader = Json.createReader(new StringReader(message));
            JsonStructure o = jsonReader.read();
            JsonObject json = (JsonObject) o;
            JsonValue roomProperty = json.get("roomId");
            if(roomProperty != null){
                // A quoted roomId throws here and is logged. No message resets the room to null,
                // so once a room is set, dpsIds no longer decide delivery.
                Integer selectedRoomId = Integer.parseInt(roomProperty.toString());
                if(selectedRoomId != null){
                    setSelectedRoomId(selectedRoomId);
                }
            }
            JsonValue dpProp = json.get("dpsIds");
            if(dpProp != null){
                // Cleared first, so each message replaces the list rather than appending. An empty
                // array leaves it empty.
                dpsIds.clear();
                // A non-array value throws after the clear, leaving the list empty.
                JsonArray dps = (JsonArray)dpProp;
                if(!dps.isEmpty()){
                    dps.forEach(dp -> {
                        // A bad element stops the loop partway: [4,"x"] adds 4, then throws on the
                        // quoted "x", leaving [4].
                        Long dpId = Long.parseLong(dp.toString());
                        dpsIds.add(dpId);
                    });
                }
            }
        }catch (Exception e){
            NmpLogManager.getLogManager().debugLog(e);
        }
        super.onWebSocketText(message);
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason)
    {
        super.onWebSocketClose(statusCode, reason);
        DataPointsServletController.getInstance().removeClient(this);
    }

    @Override
    public void onWebSocketError(Throwable cause)
    {
        super.onWebSocketError(cause);
        DataPointsServletController.getInstance().removeClient(this);
        NmpLogManager.getLogManager().debugLog(cause);
    }

    public Session getSession() {
        return session;
    }
    public void setSession(Session session) {
        this.session = session;
    }

    public Integer getSelectedRoomId() {
        return selectedRoomId;
    }
    public void setSelectedRoomId(Integer selectedRoomId) {
        this.selectedRoomId = selectedRoomId;
    }

    public List<Long> getDpsIds() {
        return dpsIds;
    }
    public void setDpsIds(List<Long> dpsIds) {
        this.dpsIds = dpsIds;
    }
}
