package com.selvevio.client_server.server.launcher.websockets.dataPoints;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataPointsServletController {

    /**
     * The clients.
     */
    private List<DataPointsSocket> clients = new CopyOnWriteArrayList<>();

    private static DataPointsServletController instance;

    /**
     * Creates a new instance of DataPointsServletController.
     */
    private DataPointsServletController()
    {
    }

    /**
     * Gets the single instance of DataPointsServletController.
     *
     * @return single instance of DataPointsServletController
     */
    public static DataPointsServletController getInstance()
    {
        if (instance == null)
        {
            instance = new DataPointsServletController();
        }
        return instance;
    }

    /**
     * Gets the clients.
     *
     * @return The clients.
     */
    public List<DataPointsSocket> getClients()
    {
        return clients;
    }

    /**
     * Adds the client.
     *
     * @param client the client
     */
    public void addClient(DataPointsSocket client)
    {
        clients.add(client);
    }

    /**
     * Removes the client.
     *
     * @param client the client
     */
    public void removeClient(DataPointsSocket client)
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
     * @param obsNodeId the node id
     */
    public void updateWebSocketClients(String message, Integer obsNodeId,long dpId)
    {
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;

        clients.forEach(client ->{
            List<Long> dpsIds = client.getDpsIds();
            Integer nodeId = client.getSelectedRoomId();
            if(nodeId != null){
                if(nodeId.intValue() == obsNodeId.intValue()) updateClient(client, message);
            }else{
                if(dpsIds.stream().anyMatch(x -> x.longValue() == dpId)) updateClient(client, message);
            }
        });
    }

    /**
     * Update client memory data.
     *
     * @param client the client
     */
    public void updateClientMemoryData(DataPointsSocket client)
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
    public void updateClient(DataPointsSocket client, String message)
    {
        if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode) return;
        if(client.getSession() != null && client.getSession().isOpen()){
            client.getSession().getRemote().sendStringByFuture(message);
        }
    }
}
