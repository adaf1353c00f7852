/*
 * Holds one shared list of open chart sockets and pushes text messages to them. ChartSocket adds
 * itself to the list on connect and removes itself on close or error. Sending happens only when
 * the application runs in server mode; otherwise every broadcast returns without doing anything.
 */
package com.selvevio.client_server.server.launcher.websockets.charts;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChartServletController {
    /**
     * A copy-on-write list, so forEach broadcasts iterate a snapshot while sockets are added or
     * removed.
     */
    private List<ChartSocket> clients;
    private static ChartServletController instance;

    private ChartServletController(){
        clients = new CopyOnWriteArrayList<>();
    }

    public static ChartServletController getInstance(){
        if (instance == null)
            instance = new ChartServletController();
        return instance;
    }

    public List<ChartSocket> getClients() {
        return clients;
    }

    public void addClient(ChartSocket client){
        clients.add(client);
    }

    public void removeClient(ChartSocket client){
        if(clients.contains(client))
            clients.remove(client);
    }

    public void updateWebSocketClients(String message){
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;
        clients.forEach(client -> updateClient(client, message));
    }

    public void updateClientMemoryData(ChartSocket client){
        clients.forEach(cl -> {
            if(cl == client)
                cl = client;
        });
    }

    /**
     * Skips sockets whose session is missing or closed. sendStringByFuture queues the send and its
     * result is not awaited, so a failed send is not seen here.
     */
    public void updateClient(ChartSocket client, String message){
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            return;
        if(client.getSession() != null && client.getSession().isOpen())
            client.getSession().getRemote().sendStringByFuture(message);
    }
}
