/*
 * Keeps one process-wide list of connected discovery sockets and pushes text messages to them.
 * Sockets are added to and removed from the shared list. Broadcasts go through updateClient, which
 * sends only when nmpServerMode is set and the session is open.
 */
package com.selvevio.client_server.server.launcher.websockets.deviceDiscovery;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceDiscoveryServletController 
{
	/**
	 * A copy-on-write list lets a broadcast iterate a snapshot while sockets connect or
	 * disconnect, without a ConcurrentModificationException.
	 */
	private List<DeviceDiscoverySocket> clients = new CopyOnWriteArrayList<>();
	private static DeviceDiscoveryServletController instance;
	
	  private DeviceDiscoveryServletController() {
	        
	    }
	    
	    /**
	     * Creates the instance on the first call, and later calls return that same object.
	     */
	    public static  DeviceDiscoveryServletController getInstance(){
	        if ( instance == null ){
	            instance = new DeviceDiscoveryServletController();
	        }
	        return instance;
	    }
	    
	    public List<DeviceDiscoverySocket> getClients() {
	        return clients;
	    }

	    public void addClient(DeviceDiscoverySocket client) {
	        this.clients.add(client);
	    }
	    
	    public void removeClient(DeviceDiscoverySocket client) {
	        // A socket that is not in the list leaves it unchanged, so a close callback followed
	        // by an error callback for the same socket does no harm.
	        if ( this.clients.contains(client) ){
	            this.clients.remove(client);
	        }
	    }
	    
	    public void updateWebSocketClients(String message) {
	    	if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)return;
	        this.clients.forEach((client) -> {
	        	updateClient(client,message);
	        });
	    }

	    public void updateClientMemoryData(DeviceDiscoverySocket client) {
	        this.clients.forEach((cl) -> {
	            if (cl == client) {
	            	cl = client;
	            }
	        });
	    }
	    
	    public void updateClient(DeviceDiscoverySocket client, String message) {
	    	 if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)return;	
	         if ( client.getSession() != null && client.getSession().isOpen() ){
	        	 // The send is asynchronous and the returned future is not kept, so this method
	        	 // returns before delivery.
	        	 client.getSession().getRemote().sendStringByFuture(message);
	         }
	    }

}
