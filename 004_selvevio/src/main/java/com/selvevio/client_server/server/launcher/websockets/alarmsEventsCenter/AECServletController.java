package com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description: Controller class for AEC servlet which is used to send update data requests to clients that has subscribed to Websocket
 *
 */

public class AECServletController {

    private List<AECSocket> clients = new CopyOnWriteArrayList<>();
    private static AECServletController instance = null;
    public static int CLIENT_EVENTS = 0;
    public static int CLIENT_ALARMS = 1;

    //private constructor to avoid client applications to use constructor
    private AECServletController() {
    }

    public static AECServletController getInstance() {
        if (instance == null) {
            instance = new AECServletController();

        }
        return instance;
    }

    public List<AECSocket> getClients() {
        return clients;
    }

    /**
     * @param client new connected client (as AECSocket instance which is implementation of Websocket)
     */
    public void addClient(AECSocket client) {
        clients.add(client);
    }

    /**
     * @param client client that unsubscribed from socket connections
     */
    public void removeClient(AECSocket client) {
        if (clients.contains(client)) {
            clients.remove(client);
        }
    }

    public void updateWebSocketClients(int clientType) {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
            return;
        }
        clients.forEach(client -> {
            if (client.getClientType() == clientType) {
                updateClient(client);
            }
        });
    }

    public void updateClientMemoryData(AECSocket client) {
        clients.forEach(cl -> {
            if (cl == client) {
                cl = client;
            }
        });
    }

    /**
     * @param client client to be updated
     */
    public void updateClient(AECSocket client) {
        if (!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
            return;
        }
        if (client.getSession() != null && client.getSession().isOpen()) {
            client.getSession().getRemote().sendStringByFuture("update");
        }
    }
}
