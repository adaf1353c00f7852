/*
 * Holds the single shared list of connected devices sockets and broadcasts text to them. Sockets
 * add themselves on connect and remove themselves on close or error. updateWebSocketClients sends
 * one message to each listed socket, and both it and updateClient do nothing unless nmpServerMode
 * is set.
 */
package com.selvevio.client_server.server.launcher.websockets.devices;

import com.selvevio.applicationLogic.ApplicationLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevicesServletController 
{
	/**
	 * Copy-on-write, so a broadcast iterates a snapshot while sockets join or leave.
	 */
	private List<DevicesSocket> clients = new CopyOnWriteArrayList<>();
	private static DevicesServletController instance;
	
	  private DevicesServletController() {
	        
	    }
	    
	    /**
	     * Creates the instance on the first call, and every later call returns the same object.
	     */
	    public static  DevicesServletController getInstance(){
	        if ( instance == null ){
	            instance = new DevicesServletController();
	        }
	        return instance;
	    }
	    
	    public List<DevicesSocket> getClients() {
	        return clients;
	    }

	    public void addClient(DevicesSocket client) {
	        this.clients.add(client);
	    }
	    
	    public void removeClient(DevicesSocket client) {
	        if ( this.clients.contains(client) ){
	            this.clients.remove(client);
	        }
	    }
	    
	    /**
	     * Checks nmpServerMode once before the loop, and updateClient checks it again for each
	     * socket.
	     */
	    public void updateWebSocketClients(String message) {
	    	if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)return;
	        this.clients.forEach((client) -> {
	        	updateClient(client,message);
	        });
	    }

	    public void updateClientMemoryData(DevicesSocket client) {
	        this.clients.forEach((cl) -> {
	            if (cl == client) {
	            	cl = client;
	            }
	        });
	    }
	    
	    public void updateClient(DevicesSocket client, String message) {
	    	 if(!ApplicationLogic.getApplicationLogicInstance().nmpServerMode)return;	
	         // Skips sockets whose session is null or already closed, so a socket that is not yet
	         // removed is passed over.
	         if ( client.getSession() != null && client.getSession().isOpen() ){
	        	 client.getSession().getRemote().sendStringByFuture(message);
	         }
	    }

}
