/*
 * Routes the results of a device search to the socket that asked for them. Sockets register here
 * on connect and later send a sessionId. Callers pass that sessionId to initializeClientData,
 * updateDevicesTable or updateProgressBar. Each of these looks the socket up by sessionId and
 * sends a small JSON object through updateClient. A call whose sessionId matches no registered
 * socket sends nothing.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceSearchTool;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

public class DeviceSearchToolSocketController 
{
	
	//TODO: Check Singleton on hard concurrent access
	private List<DeviceSearchToolSocket> clients = new CopyOnWriteArrayList<>();
	private static DeviceSearchToolSocketController instance;
	
	  private DeviceSearchToolSocketController() {
	        
	    }
	    
	    /**
	     * Creates the instance on the first call, and every later call returns the same object.
	     */
	    public static  DeviceSearchToolSocketController getInstance(){
	        if ( instance == null ){
	            instance = new DeviceSearchToolSocketController();
	        }
	        return instance;
	    }
	  
	    
	    /**
	     * The message is dropped without notice unless nmpServerMode is set and the session exists
	     * and is open.
	     */
	    public void updateClient(DeviceSearchToolSocket client, String message) {
	    	 if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)return;	
	         if ( client.getSession() != null && client.getSession().isOpen() ){
	        	 client.getSession().getRemote().sendStringByFuture(message);
	         }
	    }
	    
	    /**
	     * this method will initialize the client data and send some stuff  to know when the list size and its load state 
	     * 
	     * @param sessionId  
	     * @param listSize
	     */
	    public void initializeClientData(String sessionId,int listSize)
	    {
	    	DeviceSearchToolSocket client = getSocketBySessionId(sessionId);
	    	if(client!=null)
	    	{
	    		// Stores the size on the socket before telling the client. For example, listSize
	    		// 254 sends {"listSize":254}.
	    		client.setListSize(listSize);
	        	JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
	        	jsonObjectBuilder.add("listSize",listSize);
	        	
	    		updateClient(client,jsonObjectBuilder.build().toString());
	    	}
	    	
	    }
	    
	    public DeviceSearchToolSocket getSocketBySessionId(String sessionId)
	    {
	    	// Returns the first registered socket whose sessionId equals the argument. Sockets
	    	// without a sessionId are skipped, and null is returned when nothing matches,
	    	// including when the argument is null.
	    	DeviceSearchToolSocket foundSocket = clients.stream()
	    	  .filter(client -> client!=null&&client.getSessionId()!=null &&client.getSessionId().equals(sessionId))
	    	  .findFirst()
	    	  .orElse(null);
	    	return foundSocket;
	    }
	    
        /**
         * update the proper table with some device object
         * 
         * @param sessionId
         * @param ipAddress
         * @param deviceName
         */
	    public void updateDevicesTable(String sessionId,String ipAddress,String deviceName)
	    { 
	    	DeviceSearchToolSocket client = getSocketBySessionId(sessionId);
	    	
	    	if(client!=null)
	    	{
	        	JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
                // The device fields are nested, so the message reads
                // {"device":{"ipAddress":...,"deviceName":...}}. A null ipAddress or deviceName
                // makes the javax.json builder throw.
                JsonObjectBuilder job = Json.createObjectBuilder();
                  job.add("ipAddress", ipAddress);	
                  job.add("deviceName", deviceName);
	        	  JsonObject obj = job.build();
	        	  jsonObjectBuilder.add("device",obj);
	    		updateClient(client,jsonObjectBuilder.build().toString());
	    	}
	    }
	    
	    /**
	     * this method will update the progress bar
	     * 
	     * @param idx
	     * @param sessionId
	     */
	    public void updateProgressBar(int idx,String sessionId)
	    {
	    	DeviceSearchToolSocket client = getSocketBySessionId(sessionId);
	    	
	    	if(client!=null)
	    	{
	    		JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
	    		// For example, idx 17 sends {"count":17} to the matching socket.
	    		jsonObjectBuilder.add("count",idx);
	    		updateClient(client,jsonObjectBuilder.build().toString());
	    	}
	    }
	    
	    public List<DeviceSearchToolSocket> getClients() {
	        return clients;
	    }

	    public void addClient(DeviceSearchToolSocket client) {
	        this.clients.add(client);
	    }
	    
	    public void removeClient(DeviceSearchToolSocket client) {
	        // Removing a socket twice is harmless, because an absent socket leaves the list
	        // unchanged.
	        if ( this.clients.contains(client) ){
	            this.clients.remove(client);
	        }
	    }

}
