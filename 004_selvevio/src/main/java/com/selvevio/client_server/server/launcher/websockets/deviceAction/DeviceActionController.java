package com.selvevio.client_server.server.launcher.websockets.deviceAction;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceActionController  {

    /**
     * The clients.
     */
    private List<DeviceActionSocket> clients = new CopyOnWriteArrayList<>();

    private static DeviceActionController instance;



    /**
     * Creates a new instance of DeviceActionController.
     */
    private DeviceActionController()
    {
    }

    /**
     * Gets the single instance of DeviceActionController.
     *
     * @return single instance of DeviceActionController
     */
    public static DeviceActionController getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceActionController();
        }
        return instance;
    }

    /**
     * Gets the clients.
     *
     * @return The clients.
     */
    public List<DeviceActionSocket> getClients()
    {
        return clients;
    }

    /**
     * Adds the client.
     *
     * @param client the client
     */
    public void addClient(DeviceActionSocket client)
    {
        clients.add(client);
    }

    /**
     * Removes the client.
     *
     * @param client the client
     */
    public void removeClient(DeviceActionSocket client)
    {
        if (clients.contains(client))
        {
            clients.remove(client);
        }
    }

    /**
     * Update web socket clients.
     *
     * @param message the message
     */
    public void updateWebSocketClients(String message)
    {
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;
        clients.forEach(client ->{
            updateClient(client, message);
        });
    }


    /**
     * update one client.
     *
     * @param message the message you send when need to update only one client
     * @param userLogin the user login
     */
    public void updateWebSocketClient(String message, String userLogin)
    {
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;

        clients.forEach(client ->{
            if(client.getLogin() != null && client.getLogin().equals(userLogin)){
                updateClient(client, message);
            }
        });
    }

    /**
     * Update client memory data.
     *
     * @param client the client
     */
    public void updateClientMemoryData(DeviceActionSocket client)
    {
        clients.forEach(cl -> {
            if(cl == client)
            {
                cl = client;
            }
        });
    }

    /**
     * Update client.
     *
     * @param client the client
     * @param message the message
     */
    public void updateClient(DeviceActionSocket client, String message)
    {
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;
        if(client.getSession() != null && client.getSession().isOpen()){
            client.getSession().getRemote().sendStringByFuture(message);
        }
    }
}
